/*
 * Shows a single tab holding the product certificate list and titles the screen with the same
 * string resource. The page list is filled before super.onCreate runs, and the title is set after
 * it.
 */
package tc.agri.qsc.layout;

import android.databinding.adapters.FragmentTabsPagerAdapter;
import android.os.Bundle;

import tc.agriculture.R;
import tc.base.ui.FragmentPagerActivity;

@Deprecated @SuppressWarnings("unused")
public final class FarmPagerActivity extends FragmentPagerActivity
{
	@Override protected final void onCreate(final Bundle savedInstanceState)
	{
		pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new ProductCertListFragment()
			, getString(R.string.menu_tc_agri_qsc_product_cert)));
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.menu_tc_agri_qsc_product_cert);
	}

}
