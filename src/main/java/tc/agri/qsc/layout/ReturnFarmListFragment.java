/*
 * Farm list restricted to CORP nodes, with the corp list item layout and ReturnBillListFragment as
 * its type argument. Once the activity exists, it sets the title asking the user to choose the
 * company to return materials to.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tc.agriculture.databinding.ItemQscCorpListBinding;
import tc.data.OrgType;

public final class ReturnFarmListFragment
        extends AbsFarmListFragment<ReturnBillListFragment>
{
    public ReturnFarmListFragment()
    {
        super(OrgType.CORP, ItemQscCorpListBinding.class);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("请选择要退料的公司");
    }
}
