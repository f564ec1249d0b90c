/*
 * Hosts two TaskFinishedFragment pages, built with arguments 0 and 1, in a ViewPager under a fixed
 * TabLayout. initView fills the private ViewPagerAdapter with the fragment list and a matching
 * title list, attaches it to the pager and then links the tabs to the pager.
 */
package tc.agri.harvest;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;

import tc.agriculture.R;
import tc.agriculture.databinding.ActivityHarvestTaskBinding;

public class HarvestTaskActivity extends AppCompatActivity {
    private ActivityHarvestTaskBinding binding;
    /**
     * Built at field initialization with the activity's support FragmentManager. It holds no data
     * until initView sets its lists.
     */
    private ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_harvest_task);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        TabLayout tabLayout = binding.tabLayout;
        ViewPager viewPager = binding.viewPager;
        // Position i in this list pairs with title i in the strings list. Both lists must have the
        // same length, because getCount uses only fragments while getPageTitle indexes strings.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(TaskFinishedFragment.newInstance(0));
        fragments.add(TaskFinishedFragment.newInstance(1));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so these tab
        // texts are replaced by the strings list.
        tabLayout.addTab(tabLayout.newTab().setText("未完成"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        adapter.setStrings(new ArrayList<String>() {{
            add("未完成");
            add("已完成");
        }});
        // Both lists must be set before setAdapter, because the pager calls getCount and getItem,
        // which dereference fragments.
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Returns the prebuilt fragments by position rather than constructing new ones in getItem.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        ArrayList<String> strings;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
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
