/*
 * Farm-level list screen for product processing: the base list is given the farm org type and farm
 * row binding, and it sets the activity's title once the activity exists.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tc.agriculture.databinding.ItemQscFarmListBinding;
import tc.data.OrgType;

public final class ProductProcFarmListFragment
        extends AbsFarmListFragment<ProductProcListFragment> {

    public ProductProcFarmListFragment() {
        super(OrgType.FARM, ItemQscFarmListBinding.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("请选择产品园区");
    }
}
