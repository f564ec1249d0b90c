/*
 * Base for paged product lists belonging to one plot. Subclasses supply the row binding, the
 * create-form fragment and a request for one page. The plot and FunctionID are read from the host
 * activity's intent in onActivityCreated and forwarded to every screen opened from here, whether
 * the create form from the menu or a per-item fragment. Refresh reloads page 1, and later pages
 * are written from their offset. Subclasses receive row clicks through a shared static EventBus
 * while they are resumed.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;

import tc.base.ui.RecyclerViewFragment;
import tc.base.ui.SingleFragmentActivity;
import tc.data.OrgNode;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

abstract class ProductBaseListFragment<E extends Parcelable> extends RecyclerViewFragment<E>
{
	/**
	 * The bus is static and shared by all subclasses, so a post from a static click handler
	 * reaches whichever list is registered between onResume and onPause.
	 */
	@SuppressWarnings("WeakerAccess") protected static final EventBus localBus = EventBus.builder().build();
	private final Disposables disposables = new Disposables();
	private final Class<? extends CreateProductBaseFragment> fragmentClass;
	private OrgNode plot;
	private int functionID;

	// 启动新页面（主要是为了传递 plot）
	protected final <F extends Fragment> void startActivity(@NonNull final Class<F> target
		, @NonNull final E item)
	{
		// The host receives the fragment component, the clicked item under "data", FunctionID and
		// the plot, so the opened fragment stays tied to the same plot.
		Activity thisActivity = getActivity();
		ComponentName fragment = new ComponentName(thisActivity, target);
		startActivity(new Intent(thisActivity, SingleFragmentActivity.class)
			.putExtra("fragment", fragment)
			.putExtra("data", item)
			.putExtra("FunctionID", functionID)
			.putExtra("", plot));
	}

	protected <VDB extends ViewDataBinding, F extends CreateProductBaseFragment>
	ProductBaseListFragment(@NonNull final Class<VDB> bindingClass, @NonNull final Class<F> fragmentClass)
	{
		super(bindingClass, 5);
		this.fragmentClass = fragmentClass;
	}

	abstract @NonNull protected Flowable<E> request(@NonNull final OrgNode plot, int pageNumber);

	@Override public void onActivityCreated(@Nullable final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// These values are read here because the activity's intent is available now. plot must be
		// non-null for the title line below.
		plot = getActivity().getIntent().getParcelableExtra("");
		functionID = getActivity().getIntent().getIntExtra("FunctionID",0);
		getActivity().setTitle(plot.orgName);
	}

	@Override public boolean willCreateItem(@NonNull final MenuItem menuItem)
	{
		Activity thisActivity = getActivity();
		ComponentName fragment = new ComponentName(thisActivity, fragmentClass);
		// Unlike startActivity, this passes no "data" extra, so the form opens empty for a new
		// entry.
		startActivity(new Intent(thisActivity, SingleFragmentActivity.class)
			.putExtra("fragment", fragment)
			.putExtra("FunctionID", functionID)
			.putExtra("", plot));
		return true;
	}

	@Override public void onRefresh()
	{
		// pageNumber is reset to 1 inside the call, so the next onLoadNextPage requests page 2.
		disposables.add(request(plot, pageNumber = 1)
			.doOnSubscribe(BindingUtils.set(isRefreshing, true))
			.doFinally(BindingUtils.set(isRefreshing, false))
			.subscribeWith(ListUtils.setTo(items, Utils.ignoreError)));
	}

	@Override public void onLoadNextPage()
	{
		// The offset is computed before the increment: with pageNumber 2 and pageSize 10, start is
		// 20, page 3 is requested and its rows are written from index 20.
		final int start = pageNumber * pageSize;
		final int page = ++pageNumber;
		disposables.add(request(plot, page)
			.doOnError(pageFailed(page))
			.subscribeWith(ListUtils.setTo(items, start, Utils.ignoreError)));
	}

	@Override public void onStop()
	{
		super.onStop();
		disposables.disposeAll();
	}

	@Override public void onResume()
	{
		super.onResume();
		// Registration follows the visible lifetime, so only the resumed list acts on posted
		// clicks.
		localBus.register(this);
	}

	@Override public void onPause()
	{
		super.onPause();
		localBus.unregister(this);
	}

}
