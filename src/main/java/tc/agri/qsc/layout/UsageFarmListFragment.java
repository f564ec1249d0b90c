/*
 * Lists corporation-type organizations using ItemQscCorpListBinding rows, typed to
 * UsageBillListFragment. It titles the screen asking the user to choose the company to ship goods
 * out from.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tc.agriculture.databinding.ItemQscCorpListBinding;
import tc.data.OrgType;

public final class UsageFarmListFragment extends AbsFarmListFragment<UsageBillListFragment> {
	public UsageFarmListFragment() {
		super(OrgType.CORP, ItemQscCorpListBinding.class);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle("请选择要出库的公司");
	}
}
