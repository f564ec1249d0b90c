/*
 * Specializes the generic bill list for return bills. Pages are fetched from
 * Service.listReturnBill for the given org node, and the base class is pointed at
 * ReturnBillDetailFragment and CreateReturnBillFragment for its detail and editor screens.
 */
package tc.agri.qsc.layout;

import android.support.annotation.NonNull;

import io.reactivex.Flowable;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Bill;
import tc.data.OrgNode;

public final class ReturnBillListFragment
        extends AbstractBillListFragment
{
    @NonNull
    @Override
    protected final Flowable<Bill> request(@NonNull OrgNode plot,
                                           int pageNumber,
                                           int pageSize)
    {
        // pageNumber and pageSize are passed straight through from the base class's paging.
        return Service.listReturnBill(plot, pageNumber, pageSize);
    }


    @Override
    @NonNull
    protected final Class<? extends AbstractBillDetailListFragment> detailFragmentClass()
    {
        return ReturnBillDetailFragment.class;
    }


    @Override
    @NonNull
    protected final Class<? extends AbstractBillEditorFragment> editorFragmentClass()
    {
        return CreateReturnBillFragment.class;
    }
}
