/*
 * Pages usage bills for the selected organization node through Service.listUsageBill, with no
 * category filter. A chosen bill opens in UsageBillDetailFragment for details and in
 * CreateUsageBillFragment for editing.
 */
package tc.agri.qsc.layout;

import android.support.annotation.NonNull;

import io.reactivex.Flowable;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Bill;
import tc.data.OrgNode;

public final class UsageBillListFragment extends AbstractBillListFragment {

	@Override
	@NonNull
	protected final Flowable<Bill> request(@NonNull OrgNode plot, int pageNumber, int pageSize) {
		return Service.listUsageBill(plot, pageNumber, pageSize);
	}

	@Override
	@NonNull
	protected final Class<? extends AbstractBillDetailListFragment> detailFragmentClass() {
		return UsageBillDetailFragment.class;
	}

	@Override
	@NonNull
	protected final Class<? extends AbstractBillEditorFragment> editorFragmentClass() {
		return CreateUsageBillFragment.class;
	}
}
