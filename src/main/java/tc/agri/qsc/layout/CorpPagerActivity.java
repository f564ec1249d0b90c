/*
 * Hosts the organization's pages in a tabbed pager and swaps the page set from the navigation
 * menu. onCreate builds four groups: one storage tab per category, and single tabs for stock,
 * usage and return bills. The storage group is placed in the inherited pages before
 * super.onCreate, so it is the set shown first. Selecting a navigation item clears pages and adds
 * the matching group. The title is the organization name read from the intent under the empty key.
 */
package tc.agri.qsc.layout;

import android.databinding.adapters.FragmentTabsPagerAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collection;

import tc.agriculture.R;
import tc.base.data.Category;
import tc.base.ui.FragmentPagerActivity;
import tc.data.OrgNode;

/**
 * 分区显示列表
 */
public final class CorpPagerActivity extends FragmentPagerActivity {

    private final Collection<FragmentTabsPagerAdapter.FragmentPage> stock_pages = new ArrayList<>(1);
    private final Collection<FragmentTabsPagerAdapter.FragmentPage> usage_pages = new ArrayList<>(1);
    private final Collection<FragmentTabsPagerAdapter.FragmentPage> return_pages = new ArrayList<>(1);
    /**
     * The capacity matches the four category tabs added in onCreate.
     */
    private final Collection<FragmentTabsPagerAdapter.FragmentPage> storage_pages = new ArrayList<>(4);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        storage_pages.clear();
        storage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(StorageListFragment.forType(Category.SEED), getString(R.string.title_seed_storage)));
        storage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(StorageListFragment.forType(Category.FERTILIZE), getString(R.string.title_fertilize_storage)));
        storage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(StorageListFragment.forType(Category.PESTICIDE), getString(R.string.title_pesticide_storage)));
        storage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(StorageListFragment.forType(Category.OTHER), getString(R.string.title_other_storage)));
        stock_pages.clear();
        stock_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new StockListFragment(), getString(R.string.title_stock_list)));
        usage_pages.clear();
        usage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new UsageBillListFragment(), getString(R.string.title_usage_list)));
        return_pages.clear();
        return_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new ReturnBillListFragment(), getString(R.string.title_return_list)));
        pages.clear();
        // The storage tabs are the starting set.
        this.pages.addAll(storage_pages);
        super.onCreate(savedInstanceState);
        // 主题为分区名
        final OrgNode corp = getIntent().getParcelableExtra("");
        setTitle(corp.orgName);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        final boolean result;
        if (menuItem.getItemId() == R.id.menu_tc_agri_qsc_stock_list) {
            pages.clear();
            // The result is the return value of addAll, which is true here because each group
            // holds at least one page.
            result = this.pages.addAll(stock_pages);
        } else if (menuItem.getItemId() == R.id.menu_tc_agri_qsc_usage_list) {
            pages.clear();
            result = this.pages.addAll(usage_pages);
        } else if (menuItem.getItemId() == R.id.menu_tc_agri_qsc_return_list) {
            pages.clear();
            result = this.pages.addAll(return_pages);
        } else if (menuItem.getItemId() == R.id.menu_tc_agri_qsc_input_storage) {
            pages.clear();
            result = this.pages.addAll(storage_pages);
        } else {
            // Any other item falls back to the options-menu handling.
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }
}
