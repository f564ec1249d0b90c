/*
 * Shows four leave-list tabs, and every page fragment is created with the flag true. onViewCreated
 * rebuilds the page list and attaches a FragmentPagerAdapter on the child fragment manager to the
 * binding's ViewPager. It then links the TabLayout, which takes its labels from getPageTitle. The
 * static activity reference is set in newInstance, replaced in onCreateView and cleared in
 * onDestroy. It must be set before onViewCreated, which passes it to each page.
 */
package tc.agri.registration.leave;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tc.agriculture.R;
import tc.agriculture.databinding.FragmentLeaveGetBinding;

/** 收到的请假 */
public class LeaveGetFragment extends Fragment {

    private FragmentLeaveGetBinding binding;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Static, so every instance shares it, and onDestroy of any instance nulls it for all of them.
     */
    private static Activity mActivity;
    /**
     * The adapter's backing list, and its order sets the tab positions 0 to 3 that getPageTitle
     * labels.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public LeaveGetFragment() {
    }

    public static LeaveGetFragment newInstance(Activity activity) {
        LeaveGetFragment fragment = new LeaveGetFragment();
        mActivity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leave_get, container, false);
        // Replaces the value stored by newInstance, so the pages get the activity this fragment is
        // attached to.
        mActivity = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first keeps exactly four pages when the view is recreated, otherwise getCount
        // would return 8 on the second pass.
        fragmentList.clear();
        fragmentList.add(LeaveAllFragment.newInstance(mActivity,true));
        fragmentList.add(LeaveApprovalFragment.newInstance(mActivity,true));
        fragmentList.add(LeavePassedFragment.newInstance(mActivity,true));
        fragmentList.add(LeaveNotPassFragment.newInstance(mActivity,true));
        // The child fragment manager makes this fragment, not the activity, own the page
        // fragments.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager = binding.container;
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = binding.tabs;
        // Creates one tab per adapter page and titles it from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 to 3 falls through the switch and gets a null title.
            String string = null;
            switch (position) {
                case 0:
                    string = getString(R.string.tab_all);
                    break;
                case 1:
                    string = getString(R.string.tab_not_approval);
                    break;
                case 2:
                    string = getString(R.string.tab_passed);
                    break;
                case 3:
                    string = getString(R.string.tab_not_pass);
                    break;
            }
            return string;
        }
    }
}
