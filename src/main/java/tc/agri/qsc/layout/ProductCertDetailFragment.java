/*
 * Shows one product certificate passed under the "data" extra, with an edit menu item and
 * attachment thumbnails that open a full image. Editing relaunches the host with
 * CreateProductCertFragment and the same extras, then finishes this activity. A RESULT_OK result
 * replaces the shown certificate, and result code 1 closes the screen. Thumbnail clicks go through
 * a static handler that posts the view on a private EventBus, which delivers it to this fragment
 * while it is resumed.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.ProductCert;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTcAgriQscProductCertDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductCertDetailAttachmentBinding;
import tc.base.ui.SingleFragmentActivity;
import tc.util.ShowImageActivity;

public final class ProductCertDetailFragment extends Fragment
{
	/**
	 * This bus is separate from the list fragments' bus, so posted views reach only this fragment.
	 */
	@SuppressWarnings("WeakerAccess") private static final EventBus localBus = EventBus.builder().build();
	/**
	 * The layout binds to this field, so setting a new certificate refreshes the view.
	 */
	@Keep public final ObservableField<ProductCert> cert = new ObservableField<>();
	/**
	 * Exposed so the layout can bind the attachment items with this binding type.
	 */
	@Keep public final Class<ItemTcAgriQscProductCertDetailAttachmentBinding> bindingClass
		= ItemTcAgriQscProductCertDetailAttachmentBinding.class;

	@Nullable @Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		FragmentTcAgriQscProductCertDetailBinding binding = FragmentTcAgriQscProductCertDetailBinding.inflate(inflater, container, false);
		binding.setFragment(this);
		return binding.getRoot();
	}

	@Override public void onActivityCreated(@Nullable final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		//获取前一页面传递过来的参数
		final Intent intent = getActivity().getIntent();
		// The certificate is used without a null check. Its orgName replaces the title only when
		// it is non-empty; otherwise the existing title stays.
		final ProductCert cert = intent.getParcelableExtra("data");
		this.cert.set(cert);
		if (!TextUtils.isEmpty(cert.orgName))
		{
			this.getActivity().setTitle(cert.orgName);
		}
		setHasOptionsMenu(true);
	}

	//创建列表框
	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_tc_agri_qsc_storage_detail_list,menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item )
	{
		boolean ret = false;
		if(item.getItemId() == tc.base.ui.R.id.menu_edit)
		{
			ProductCert assistant = cert.get();
			Activity thisActivity = getActivity();
			ComponentName fragment = new ComponentName(thisActivity, CreateProductCertFragment.class);
			startActivityForResult(new Intent(thisActivity, SingleFragmentActivity.class)
				.putExtras(thisActivity.getIntent().putExtra("fragment",fragment)), 0);
			// The detail activity is finished right after the editor is started.
			thisActivity.finish();
			ret = true;
		}
		else
		{
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 closes the host, while RESULT_OK carries an updated certificate under
		// "data".
		if (1 == resultCode)
		{
			this.getActivity().finish();
		}
		else if (Activity.RESULT_OK == resultCode)
		{
			ProductCert cert = data.getParcelableExtra("data");
			this.cert.set(cert);
		}
	}

	@Override public void onResume()
	{
		super.onResume();
		localBus.register(this);
	}

	@Override public void onPause()
	{
		super.onPause();
		localBus.unregister(this);
	}

	@Subscribe public void willPickAttach(@NonNull final View view)
	{
		// The attachment comes from the view's tag, and a null tag is ignored.
		Attachment entity = (Attachment)view.getTag();//获取关联对象
		// A negative request code returns no result, so this only opens the image viewer with the
		// thumbnail path.
		if (entity != null)
		{
			//点击附件缩略图，浏览大图
			startActivityForResult(new Intent(view.getContext(), ShowImageActivity.class)
				.putExtra("imagePath", entity.thumb), -1);
		}
	}

	@Keep public static void willShowAttach(@NonNull final View v)
	{
		// The view gets an id from its hash code and is then posted for willPickAttach to handle.
		v.setId(v.hashCode());
		localBus.post(v);
	}

}
