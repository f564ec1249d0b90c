/*
 * Hosts a tab strip over a ViewPager whose four pages are the leave list fragments All, Approval,
 * Passed and NotPass, each created with isGet false. onViewCreated builds the fragment list, wraps
 * it in SectionsPagerAdapter on the child fragment manager and links the TabLayout to the pager.
 * The TabLayout takes its tab labels from getPageTitle. The activity is kept in a static field and
 * passed to each child's newInstance.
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
import tc.agriculture.databinding.FragmentLeaveSendBinding;

public class LeaveSendFragment extends Fragment {


    /**
     * Static, so every instance shares it; newInstance and onCreateView set it and onDestroy
     * clears it.
     */
    private static Activity mActivity;

    public static LeaveSendFragment newInstance(Activity activity) {
        LeaveSendFragment fragment = new LeaveSendFragment();
        mActivity = activity;
        return fragment;
    }


    private FragmentLeaveSendBinding binding;
    private List<Fragment> fragmentList = new ArrayList<>();

    public LeaveSendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leave_send, container, false);
        mActivity = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again whenever the view is recreated, and this clear keeps the list
        // from growing past four entries.
        fragmentList.clear();
        // The order here fixes each page's position, and getPageTitle assigns labels by the same
        // positions 0 to 3.
        fragmentList.add(LeaveAllFragment.newInstance(mActivity, false));
        fragmentList.add(LeaveApprovalFragment.newInstance(mActivity, false));
        fragmentList.add(LeavePassedFragment.newInstance(mActivity, false));
        fragmentList.add(LeaveNotPassFragment.newInstance(mActivity, false));
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = binding.container;
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = binding.tabs;
        // The tabs are built from the adapter's count and titles, so the adapter must already be
        // set on the pager.
        tabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 3 leaves str null, which gives a tab with no title.
            String str = null;
            switch (position) {
                case 0:
                    str = getString(R.string.tab_all);
                    break;
                case 1:
                    str = getString(R.string.tab_not_approval);
                    break;
                case 2:
                    str = getString(R.string.tab_passed);
                    break;
                case 3:
                    str = getString(R.string.tab_not_pass);
                    break;
            }
            return str;
        }
    }

}
