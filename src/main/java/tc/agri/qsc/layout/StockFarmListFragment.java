/*
 * Farm list restricted to CORP nodes, with the corp list item layout and StockListFragment as its
 * type argument. Its title asks the user to choose the company to query.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tc.agriculture.databinding.ItemQscCorpListBinding;
import tc.data.OrgType;

public final class StockFarmListFragment
        extends AbsFarmListFragment<StockListFragment>
{

    public StockFarmListFragment()
    {
        super(OrgType.CORP, ItemQscCorpListBinding.class);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("请选择要查询的公司");
    }
}
