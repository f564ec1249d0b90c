/*
 * Paged distribution-record list for one plot, loaded by Service.listProductDist. Both the menu
 * and a row click open CreateProductDistFragment. For a click, the static willEditItem posts the
 * row's record on the shared bus, and onItemClicked forwards it as the "data" extra so the form
 * opens filled with that record.
 */
package tc.agri.qsc.layout;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.ProductDist;
import tc.agriculture.databinding.ItemQscProductDistBinding;
import tc.data.OrgNode;

public final class ProductDistListFragment extends ProductBaseListFragment<ProductDist>
{

	public ProductDistListFragment()
	{
		super(ItemQscProductDistBinding.class, CreateProductDistFragment.class);
	}

	@Override @NonNull protected Flowable<ProductDist> request(@NonNull final OrgNode plot, int pageNumber)
	{
		return Service.listProductDist(plot, pageNumber, pageSize);
	}

	@Subscribe public void onItemClicked(@NonNull final ProductDist item)
	{
		startActivity(CreateProductDistFragment.class, item);
	}

	// 显示新页面
	@Keep public static final void willEditItem(@NonNull final View view)
	{
		Object tag = view.getTag();
		// Tags that are not distribution records are ignored.
		if (tag instanceof ProductDist)
		{
			localBus.post(tag);
		}
	}

}
