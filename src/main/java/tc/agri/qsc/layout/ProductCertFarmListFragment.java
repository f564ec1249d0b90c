/*
 * Farm picker parameterized with ProductCertListFragment. It passes OrgType.FARM and the farm-row
 * binding to AbsFarmListFragment and sets a fixed Chinese title after the base setup.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tc.agriculture.databinding.ItemQscFarmListBinding;
import tc.data.OrgType;

public final class ProductCertFarmListFragment extends AbsFarmListFragment<ProductCertListFragment>
{

	public ProductCertFarmListFragment()
	{
			super(OrgType.FARM, ItemQscFarmListBinding.class);
	}

	@Override public void onActivityCreated(@Nullable final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// This runs after the base call, so this title is the one that stays.
		this.getActivity().setTitle("请选择产品园区");
	}

}
