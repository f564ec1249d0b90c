/*
 * Shows the sent-side trip bill lists in four tabs. onViewCreated builds four child list
 * fragments, all with isGet false, in the order all, awaiting approval, passed, not passed. It
 * hands them to a FragmentPagerAdapter on the child FragmentManager and links the ViewPager to the
 * TabLayout. Titles come from getPageTitle by position, so the list order must match its switch.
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
import tc.agriculture.databinding.FragmentTravalSendBinding;

/**
 * 出差-发出
 */
public class TravalSendFragment extends Fragment {

    /**
     * Static and shared by all instances; newInstance sets it, onCreateView replaces it with
     * getActivity(), and onDestroy clears it.
     */
    private static Activity mActivity;
    private FragmentTravalSendBinding binding;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Holds the pages in tab order; getItem and getCount read it, so it is filled before the
     * adapter is attached.
     */
    private List<Fragment> fragmentList = new ArrayList<>();


    public TravalSendFragment() {
    }

    public static TravalSendFragment newInstance(Activity activity) {
        mActivity = activity;
        return new TravalSendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_traval_send, container, false);
        // Takes the current host activity just before onViewCreated passes it to each child's
        // newInstance.
        mActivity = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clearing first keeps the list at four entries when the view of this same fragment
        // instance is created again.
        fragmentList.clear();
        fragmentList.add(TravalAllFragment.newInstance(mActivity, false));
        fragmentList.add(TravalApprovalFragment.newInstance(mActivity, false));
        fragmentList.add(TravalPassedFragment.newInstance(mActivity, false));
        fragmentList.add(TravalNotPassFragment.newInstance(mActivity, false));

        // Create the adapter that will return a fragment for each of the
        // sections of this fragment.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = binding.container;
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = binding.tabs;
        // Runs after setAdapter, so the tabs are built from the adapter's pages and the titles
        // from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This static field is shared, so clearing it here clears it for every instance.
        mActivity = null;
    }

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The child FragmentManager calls this only for positions it does not already hold a
         * fragment for; fragments it already holds are reattached instead.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Show 4 total pages.
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 to 3 falls through the switch and returns null, which leaves
            // that tab without a title.
            String tab = null;
            switch (position) {
                case 0:
                    tab = getString(R.string.tab_all);
                    break;
                case 1:
                    tab = getString(R.string.tab_not_approval);
                    break;
                case 2:
                    tab = getString(R.string.tab_passed);
                    break;
                case 3:
                    tab = getString(R.string.tab_not_pass);
                    break;
            }
            return tab;
        }
    }
}
