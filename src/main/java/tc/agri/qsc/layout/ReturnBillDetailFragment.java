/*
 * Bill detail list bound to the shared bill detail item layout, passing null as the second
 * constructor argument and CreateReturnBillFragment as the third.
 */
package tc.agri.qsc.layout;

import tc.agriculture.databinding.ItemTcAgriQscBillDetailBinding;

public final class ReturnBillDetailFragment
        extends AbstractBillDetailListFragment
{

    public ReturnBillDetailFragment()
    {
        super(ItemTcAgriQscBillDetailBinding.class,
              null, CreateReturnBillFragment.class
             );
    }
}
