/*
 * Lists CORP nodes with the corp list item layout and sets a title asking which company to stock
 * in. Tapping a node opens CorpPagerActivity with the chosen node under the empty key.
 */
package tc.agri.qsc.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import tc.agriculture.databinding.ItemQscCorpListBinding;
import tc.data.OrgNode;
import tc.data.OrgType;

public final class StockInFarmListFragment
        extends AbsFarmListFragment<StockListFragment>
{
    public StockInFarmListFragment()
    {
        super(OrgType.CORP, ItemQscCorpListBinding.class);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("请选择要入库的公司");
    }


    @Override
    protected void onItemClicked(@NonNull OrgNode item, int position)
    {
        // The row position is the request code, so a result can be matched to the tapped row.
        // Positions must stay below 65536, the limit for fragment request codes.
        startActivityForResult(
                new Intent(getActivity(), CorpPagerActivity.class)
                        .putExtra("", item), position);
    }
}
