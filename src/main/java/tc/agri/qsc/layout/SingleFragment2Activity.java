/*
 * Hosts one fragment, chosen by class name, below a toolbar with an organization spinner. onCreate
 * reads the FunctionID and OrgType extras and loads the org tree for that function, keeping CORP,
 * ORGS, FARM and PLOT nodes. Each node is handed to ListUtils.sortInto with orgNodes and the
 * tree-code ordering. When the load completes, the spinner is filled with node names. Each
 * selection stores the chosen node in the launching intent under the empty key and rebuilds the
 * hosted fragment from that intent, replacing the previous one. The fragment class comes from a
 * ComponentName extra.
 */
package tc.agri.qsc.layout;

import android.content.ComponentName;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import tc.agri.qsc.Service;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivitySingleFragment2Binding;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

public class SingleFragment2Activity extends AppCompatActivity {

    /**
     * Used both as the extra key holding the fragment's ComponentName and as the tag under which
     * the hosted fragment is added.
     */
    public static final String EXTRA_FRAGMENT = "fragment";
    private ActivitySingleFragment2Binding binding;


    @Keep
    public void onNavigationClick(final View view)
    {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ActivitySingleFragment2Binding) DataBindingUtil.setContentView(this, R.layout.activity_single_fragment2);
        setSupportActionBar(binding.toolbar);
        // The toolbar's navigation icon finishes the activity directly rather than going through
        // onBackPressed.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spinner = binding.spinner;
        spinner.setVisibility(View.VISIBLE);

        mIntent = getIntent();
        // Defaults to 0 when the extra is missing, and is passed to Service.getOrgTree to choose
        // the tree that is loaded.
        functionID = mIntent.getIntExtra(FunctionID, 0);
        int mOrgType = mIntent.getIntExtra(ORGTYPE, 0);
        // Only the value 2 selects CORP. Any other value, including 0 from a missing extra, gives
        // FARM.
        orgType = mOrgType == 2 ? OrgType.CORP : OrgType.FARM;

        getOrgTreeByUser();
    }

    public Spinner spinner;

    private Intent mIntent;
    private int functionID;
    public static final String FunctionID = "FunctionID";
    public static final String ORGTYPE = "OrgType";
    private OrgType orgType;

    private final List<tc.data.OrgNode> validItems = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    /**
     * Handle to the org-tree load, kept separately so onDestroy can cancel it. It is also
     * registered in disposables.
     */
    private Disposable orgTree;

    @Override
    protected void onDestroy() {
        // orgTree stays null if the load was never started.
        if (orgTree != null)
            orgTree.dispose();
        super.onDestroy();
    }
    /**
     * Holds the nodes from the tree load. The spinner's positions index this list as it stood when
     * initOrgNode built the adapter.
     */
    public final ObservableList<tc.data.OrgNode> orgNodes = new ObservableArrayList<>();

    /**
     * Replaces whatever is in the fragment container with the given support fragment, tagged
     * EXTRA_FRAGMENT, and returns the value of commit().
     */
    protected final int add(@NonNull final Fragment fragment)
    {
        return getSupportFragmentManager().beginTransaction()
                .replace(com.wq.photo.R.id.fragment, fragment, EXTRA_FRAGMENT)
                .commit();
    }

    /**
     * Does the same replacement for a platform android.app fragment, through the platform fragment
     * manager.
     */
    protected final int add(@NonNull final android.app.Fragment fragment)
    {
        return getFragmentManager().beginTransaction()
                .replace(com.wq.photo.R.id.fragment, fragment, EXTRA_FRAGMENT)
                .commit();
    }

    /**
     * Builds the hosted fragment from an intent. The class is named by a ComponentName under
     * EXTRA_FRAGMENT, or failing that under the empty key. If neither extra is a ComponentName,
     * nothing happens.
     */
    private void createFragment(final Intent extra)
    {
        final Parcelable fragment = extra.getParcelableExtra(EXTRA_FRAGMENT);
        final ComponentName name;
        if (fragment instanceof ComponentName)
            name = (ComponentName) fragment;
        else
        {
            final Parcelable self = extra.getParcelableExtra("");
            if (self instanceof ComponentName)
                name = (ComponentName) self;
            else
                return;
        }

        // This local variable is named Fragment. In Fragment.class, in the casts and in the
        // declarations below, that name still means the support Fragment type. In
        // Fragment.getConstructor() it means this Class object.
        final Class<?> Fragment;
        try
        {
            Fragment = Class.forName(name.getClassName());
        }
        catch (ClassNotFoundException e)
        {
            // If the named class is missing, the stack trace is printed and the current fragment
            // stays in place.
            e.printStackTrace();
            return;
        }

        // Platform fragments are checked first. A class that is neither kind of fragment is
        // ignored.
        if (android.app.Fragment.class.isAssignableFrom(Fragment))
        {
            try
            {
                // The class needs a public no-argument constructor. Any reflective or transaction
                // failure is printed and swallowed.
                final android.app.Fragment
                        f = (android.app.Fragment) Fragment.getConstructor()
                        .newInstance();
                // Intent extras are merged into any arguments the constructor already set,
                // overwriting equal keys. This way the fragment also sees the selected org node
                // under the empty key.
                final Bundle args = f.getArguments();
                if (args == null)
                    f.setArguments(extra.getExtras());
                else
                    args.putAll(extra.getExtras());
                add(f);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return;
        }
        else if (Fragment.class.isAssignableFrom(Fragment))
        {
            try
            {
                final Fragment
                        f = (Fragment) Fragment.getConstructor().newInstance();
                final Bundle args = f.getArguments();
                if (args == null)
                    f.setArguments(extra.getExtras());
                else
                    args.putAll(extra.getExtras());
                add(f);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return;
        }
    }

    /* 获取分公司名称 */
    private void getOrgTreeByUser() {
        // Loads the org tree for functionID, passing null as the first argument. Nodes are
        // filtered, delivered on the main thread and collected into orgNodes, and the spinner is
        // built only after completion, so it sees the whole list at once. Errors are ignored. On
        // failure the completion action does not run and the spinner gets no adapter.
        disposables.add(orgTree = Service.getOrgTree(null, functionID)
                .filter(new ByOrgType())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(  new Action() {
                    @Override
                    public void run() throws Exception {
                        initOrgNode(spinner, orgNodes);
                    }
                })
                .subscribe(ListUtils.sortInto(orgNodes, OrgNode.ByTreeCode),
                        Utils.ignoreError));
    }


    /**
     * Labels are built from orgNodes at call time, so later changes to orgNodes are not shown by
     * the adapter. String.valueOf turns a null orgName into the text "null". With a non-empty
     * list, setting the adapter makes the Spinner report position 0 as selected, so the first
     * node's fragment is created without a tap.
     */
    private void initOrgNode(Spinner farm_spinner, final ObservableList<tc.data.OrgNode> orgNodes){
        ArrayList<String> list_name = new ArrayList<String>();
        for (final tc.data.OrgNode node : orgNodes) {
            list_name.add(String.valueOf(node.orgName));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(farm_spinner.getContext(), R.layout.spinner_item_layout, list_name);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);//第二个就是单条的资源文件
        farm_spinner.setAdapter(adapter);
        farm_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // pos indexes orgNodes directly. This matches the adapter only while orgNodes is
                // unchanged since the adapter was built.
                tc.data.OrgNode orgNode = orgNodes.get(pos);
                // The node replaces any earlier selection under the empty key. The whole intent,
                // including the FunctionID and OrgType extras, becomes the fragment's arguments.
                mIntent.putExtra("", orgNode);
                createFragment(mIntent);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Accepts nodes whose type is CORP, ORGS, FARM or PLOT and drops every other type. The type
     * must be non-null, because equals is called on it.
     */
    private final class ByOrgType implements Predicate<tc.data.OrgNode>
    {
        @Override
        public boolean test(final tc.data.OrgNode orgNode) throws Exception {
            return orgNode.type.equals(OrgType.CORP)||orgNode.type.equals(OrgType.ORGS)||orgNode.type.equals(OrgType.FARM)||orgNode.type.equals(OrgType.PLOT);
        }
    }
}
