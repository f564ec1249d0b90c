package tc.agri.harvest;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.MainMenuAct;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tc.agriculture.R;
import tc.agriculture.databinding.ActivityHarvestBinding;
import tc.android.util.Log;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.WarningMsgService;

/**
 * Harvest screen with tabs for the fragments the user is permitted to see. The chosen org is
 * broadcast to them over EventBus.
 */
public class HarvestActivity extends AppCompatActivity {

    private ActivityHarvestBinding binding;
    /**
     * Static, and replaced by this activity's own list once loading completes, so other screens
     * can read the last loaded orgs.
     */
    public static ObservableList<OrgNode> orgNodeList = new ObservableArrayList<>();
    private ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
    Disposables disposables = new Disposables();
    public final ObservableList<OrgNode> orgNodes = new ObservableArrayList<>();
    private OrgNode orgNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_harvest);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initView();
        getOrgTreeByUser();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getUserWarningMessageCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.disposeAll();
        EventBus.getDefault().post(new WarningMsgService());
    }

    private void getOrgTreeByUser() {
        // Keeps only CORP, ORGS, FARM and PLOT nodes and sorts them into orgNodes by tree code.
        // Errors are swallowed, and then doOnComplete never runs and the spinner stays empty.
        disposables.add(tc.agri.qsc.Service.getOrgTree(null, 200)
                .filter(new ByOrgType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after every node has been sorted in, so the spinner sees the
                        // complete list.
                        orgNodeList = orgNodes;
                        initOrgNode(orgNodeList);
                    }
                })
                .subscribe(ListUtils.sortInto(orgNodes, OrgNode.ByTreeCode), Utils.ignoreError));
    }

    private void initOrgNode(final ObservableList<OrgNode> orgNodes) {
        ArrayList<String> strings = new ArrayList<>();
        for (OrgNode orgNode : orgNodes) {
            strings.add(String.valueOf(orgNode.orgName));
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(binding.spinner.getContext(), R.layout.spinner_item_layout, strings);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        // A spinner with items also reports its initial selection, so fragments receive the first
        // org without any user action.
        binding.spinner.setAdapter(arrayAdapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                orgNode = orgNodes.get(position);
                // A plain post, not sticky: only fragments already registered receive it.
                // HarvestListFragment registers in onCreate for this reason.
                EventBus.getDefault().post(orgNode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initView() {
        TabLayout tabLayout = binding.tabLayout;
        ViewPager viewPager = binding.viewPager;

        // Without a permissions array, no tabs or fragments are set up at all. Index 0 enables the
        // pending list and index 1 enables the records.
        if (MainMenuAct.HarvestChildPermisson != null) {
            ArrayList<Fragment> fragments = new ArrayList<>();
            if (MainMenuAct.HarvestChildPermisson[0])
                fragments.add(HarvestListFragment.newInstance());

            if (MainMenuAct.HarvestChildPermisson[1])
                fragments.add(HarvestRecordFragment.newInstance());

            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.addTab(tabLayout.newTab().setText("待采收"));
            tabLayout.addTab(tabLayout.newTab().setText("采收列表"));
            // Titles are looked up by position in the fragments list.
            adapter.setStrings(new ArrayList<String>() {{
                add("待采收");
                add("采收列表");
            }});
            adapter.setFragments(fragments);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    public void setOnClickByWarnList(View view) {
        startActivity(new Intent(this, WarnListActivity.class));
    }

    /**
     * Runs in onStart, so the badge updates on return from WarnListActivity. A missing UnReadCount
     * reads as 0 and hides the badge.
     */
    private void getUserWarningMessageCount() {
        disposables.add(WarningMsgService.GetUserWarningMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        Log.i("", "");
                        if (jsonObject != null) {
                            boolean b = jsonObject.getIntValue("UnReadCount") > 0;
                            binding.status.setVisibility(b ? View.VISIBLE : View.GONE);
                        }
                    }
                }));
    }

    private final class ByOrgType implements Predicate<OrgNode> {
        @Override
        public boolean test(final OrgNode orgNode) throws Exception {
            // Only these four org types reach the spinner.
            return orgNode.type.equals(OrgType.CORP)
                    || orgNode.type.equals(OrgType.ORGS)
                    || orgNode.type.equals(OrgType.FARM)
                    || orgNode.type.equals(OrgType.PLOT);
        }
    }

    /**
     * setFragments and setStrings must both be called before setAdapter, since getCount and
     * getPageTitle read those lists.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;
        ArrayList<String> strings;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings.get(position);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        public void setStrings(ArrayList<String> strings) {
            this.strings = strings;
        }
    }
}
