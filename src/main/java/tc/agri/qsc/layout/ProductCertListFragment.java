/*
 * Paged certificate list for one plot, with pages loaded by Service.listProductCert using the base
 * page size. The menu opens CreateProductCertFragment, and a row click opens
 * ProductCertDetailFragment. Clicks go through a static listener that posts the row's certificate
 * on the shared bus, where onItemClicked receives it while the list is resumed.
 */
package tc.agri.qsc.layout;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.ProductCert;
import tc.agriculture.databinding.ItemQscProductCertBinding;
import tc.data.OrgNode;

public final class ProductCertListFragment extends ProductBaseListFragment<ProductCert>
{

	public ProductCertListFragment()
	{
		super(ItemQscProductCertBinding.class, CreateProductCertFragment.class);
	}

	@Override @NonNull protected Flowable<ProductCert> request(@NonNull final OrgNode plot, int pageNumber)
	{
		return Service.listProductCert(plot, pageNumber, pageSize);
	}

	// 显示新页面
	@Keep public static final View.OnClickListener willShowDetail = new View.OnClickListener()
	{
		@Override public void onClick(@NonNull final View v)
		{
			Object tag = v.getTag();
			// Tags that are not certificates are ignored.
			if (tag instanceof ProductCert)
			{
				localBus.post(tag);
			}
		}
	};

	@Subscribe public void onItemClicked(@NonNull final ProductCert item)
	{
		// The clicked certificate is sent as the "data" extra that the detail fragment reads.
		startActivity(ProductCertDetailFragment.class, item);
	}

}
