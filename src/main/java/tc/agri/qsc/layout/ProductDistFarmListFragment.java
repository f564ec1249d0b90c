/*
 * Farm picker parameterized with ProductDistListFragment. It passes OrgType.FARM and the farm-row
 * binding to AbsFarmListFragment and sets a fixed Chinese title after the base setup.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tc.agriculture.databinding.ItemQscFarmListBinding;
import tc.data.OrgType;

public final class ProductDistFarmListFragment extends AbsFarmListFragment<ProductDistListFragment>
{

	public ProductDistFarmListFragment()
	{
		super(OrgType.FARM, ItemQscFarmListBinding.class);
	}

	@Override public void onActivityCreated(@Nullable final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		this.getActivity().setTitle("请选择产品园区");
	}
}
