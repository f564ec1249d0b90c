/*
 * Tabbed pager for one plot with four list pages: certificates, tests, processing and
 * distribution. The page list is rebuilt before super.onCreate runs, and the title is then taken
 * from the OrgNode extra that FarmListActivity sends.
 */
package tc.agri.qsc.layout;

import android.databinding.adapters.FragmentTabsPagerAdapter;
import android.os.Bundle;

import tc.agriculture.R;
import tc.base.ui.FragmentPagerActivity;
import tc.data.OrgNode;

@Deprecated @SuppressWarnings("unused")
public final class PlotPagerActivity extends FragmentPagerActivity
{
	@Override protected final void onCreate(final Bundle savedInstanceState)
	{
		// Starts from an empty list so that exactly these four tabs appear, in this order.
		pages.clear();
		pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new ProductCertListFragment()
			, getString(R.string.menu_tc_agri_qsc_product_cert)));
		pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new ProductTestListFragment()
			, getString(R.string.title_product_test)));
		pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new ProductProcListFragment()
			, getString(R.string.title_product_proc)));
		pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new ProductDistListFragment()
			, getString(R.string.title_product_dist)));
		super.onCreate(savedInstanceState);
		// The activity expects to be started with the plot node extra, because its orgName becomes
		// the title.
		final OrgNode plot = getIntent().getParcelableExtra("");
		this.setTitle(plot.orgName);
	}

}
