/*
 * Lists product processing records under an org node page by page through Service.listProductProc,
 * and opens CreateProductProcFragment for a record when its row is clicked or its edit control
 * posts it on localBus.
 */
package tc.agri.qsc.layout;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.ProductProc;
import tc.agriculture.databinding.ItemQscProductProcBinding;
import tc.data.OrgNode;

public final class ProductProcListFragment
        extends ProductBaseListFragment<ProductProc> {

    public ProductProcListFragment() {
        super(ItemQscProductProcBinding.class, CreateProductProcFragment.class);
    }

    @Override
    @NonNull
    protected Flowable<ProductProc> request(@NonNull OrgNode parent, int pageIndex) {
        return Service.listProductProc(parent, pageIndex, pageSize);
    }

    @Subscribe
    public void onItemClicked(@NonNull final ProductProc item) {
        startActivity(CreateProductProcFragment.class, item);
    }

    @Keep
    public static final void willEditItem(@NonNull View view) {
        final Object item = view.getTag();
        // Only ProductProc tags are posted; a view with any other tag or none does nothing.
        if (item instanceof ProductProc)
            localBus.post(item);
    }
}
