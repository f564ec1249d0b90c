/*
 * Detail list for usage bills; it gives the superclass the bill-detail item binding, null, and
 * CreateUsageBillFragment.
 */
package tc.agri.qsc.layout;

import tc.agriculture.databinding.ItemTcAgriQscBillDetailBinding;

public final class UsageBillDetailFragment extends AbstractBillDetailListFragment {

	public UsageBillDetailFragment() {
		super(ItemTcAgriQscBillDetailBinding.class, null, CreateUsageBillFragment.class);
	}
}
