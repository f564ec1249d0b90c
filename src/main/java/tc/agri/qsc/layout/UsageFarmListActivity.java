/*
 * Lets the user pick an organization from a spinner and shows that organization's usage bills.
 * onCreate binds the layout and requests the user's org tree. When that stream completes,
 * initOrgNode fills the spinner from orgNodes. Selecting an entry calls getData, which clears
 * items and loads the first page of usage bills for the chosen node. orgNodes and items are public
 * observable lists, so the bound layout sees their changes.
 */
package tc.agri.qsc.layout;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Bill;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityUsageFarmListBinding;
import tc.data.OrgNode;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

public class UsageFarmListActivity extends AppCompatActivity {

    /**
     * Kept in the same order as the spinner labels, so a spinner position indexes straight into
     * this list.
     */
    public final ObservableList<OrgNode> orgNodes = new ObservableArrayList<>();

    public final ObservableList<Bill> items = new ObservableArrayList<>();

    private final Disposables disposables = new Disposables();

    private ActivityUsageFarmListBinding binding;

    private int pageNumber;

    private int pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_usage_farm_list);
        binding.setActivity(this);

        setSupportActionBar(binding.toolbar);
        getOrgTreeByUser();
    }

    public void onNavigationClick(View view) {
        onBackPressed();
    }

    private void getOrgTreeByUser() {
        // getOrgTree is called with null. The spinner is built in doOnComplete, so it is filled
        // only after every node has arrived, and an error ends the stream without building it.
        disposables.add(Service.getOrgTree(null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        initOrgNode(binding.spinner, orgNodes);
                    }
                })
                .subscribeWith(ListUtils.<OrgNode>setTo(orgNodes, Utils.ignoreError)));
    }

    private Flowable<Bill> request(@NonNull OrgNode corp, int pageNumber, int pageSize) {
        return null;
    }

    private void getData(OrgNode orgNode) {
        // Clearing first removes the previous organization's bills as soon as a new one is picked.
        items.clear();
        // The inline assignment resets pageNumber to 1 and passes that value, so every selection
        // starts from the first page.
        disposables.add(Service.listUsageBill(orgNode,
                this.pageNumber = 1, this.pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribeWith(ListUtils.<Bill>setTo(items, Utils.ignoreError)));
    }

    private void initOrgNode(Spinner s, final ObservableList<OrgNode> orgNode) {
        ArrayList<String> list = new ArrayList<>();
        for (OrgNode e : orgNode) {
            // String.valueOf turns a null orgName into the text "null" instead of throwing.
            list.add(String.valueOf(e.orgName));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(s.getContext(), R.layout.spinner_item_layout, list);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        s.setAdapter(adapter);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                orgNode.get(position);
                getData(orgNode.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
