/*
 * Hosts a tabbed pager of four request lists (all, not approved, passed, not passed), each list
 * built with the host activity and true. The static mActivity is set by newInstance, replaced by
 * the attached activity in onCreateView, handed to each child list in onViewCreated and cleared in
 * onDestroy. Because the field is static, every instance shares it. The inner adapter serves pages
 * from fragmentList through the child fragment manager, and the TabLayout takes its titles from
 * getPageTitle.
 */
package tc.agri.registration.traval;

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
import tc.agriculture.databinding.FragmentTravalGetBinding;

public class TravalGetFragment extends Fragment {
    /**
     * Inflated from fragment_traval_get; its container and tabs views are used in onViewCreated.
     */
    private FragmentTravalGetBinding binding;

    /**
     * Fragment所属父类
     */
    private static Activity mActivity;
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * Backs the pager adapter; its index order must match the title cases 0 to 3 in getPageTitle.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public TravalGetFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the activity in the shared static field; the fragment itself carries no arguments.
     */
    public static TravalGetFragment newInstance(Activity activity) {
        mActivity = activity;
        return new TravalGetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_traval_get, container, false);
        // Replaces the value from newInstance with the activity actually attached, so the child
        // lists created in onViewCreated get the current host.
        mActivity = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first so that recreating the view does not append a second set of four, which
        // would give eight pages.
        fragmentList.clear();
        fragmentList.add(TravalAllFragment.newInstance(mActivity, true));
        fragmentList.add(TravalApprovalFragment.newInstance(mActivity, true));
        fragmentList.add(TravalPassedFragment.newInstance(mActivity, true));
        fragmentList.add(TravalNotPassFragment.newInstance(mActivity, true));
        // 根据ChildFragmentManager创建pageAdapter
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager = binding.container;
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = binding.tabs;
        // The tab labels come from SectionsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps it from holding the destroyed activity.
        mActivity = null;
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to fragmentList.size() - 1.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 to 3 gets a null title.
            String title = null;
            switch (position) {
                case 0:
                    title = getString(R.string.tab_all);
                    break;
                case 1:
                    title = getString(R.string.tab_not_approval);
                    break;
                case 2:
                    title = getString(R.string.tab_passed);
                    break;
                case 3:
                    title = getString(R.string.tab_not_pass);
                    break;
            }
            return title;
        }
    }
}
