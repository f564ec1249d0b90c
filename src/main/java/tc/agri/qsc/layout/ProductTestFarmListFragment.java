/*
 * Farm list for product tests: passes OrgType.FARM and the farm item binding to
 * AbsFarmListFragment, typed on ProductTestListFragment, and sets the activity title once the
 * activity is created.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tc.agriculture.databinding.ItemQscFarmListBinding;
import tc.data.OrgType;

final public class ProductTestFarmListFragment extends AbsFarmListFragment<ProductTestListFragment> { public ProductTestFarmListFragment() { super(OrgType.FARM, ItemQscFarmListBinding.class); }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("请选择产品园区");
    }
}
