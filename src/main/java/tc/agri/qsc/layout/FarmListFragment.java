/*
 * Lists organisation-tree nodes filtered by the bindable search text, loading them from Service on
 * refresh and sorting them into the list by tree code. The refreshing flag is raised on subscribe
 * and cleared when the stream ends, whether it completes or fails. Errors are dropped, and all
 * pending loads are disposed in onStop.
 */
package tc.agri.qsc.layout;

import android.databinding.ObservableField;
import android.support.annotation.Keep;

import tc.agri.qsc.Service;
import tc.agriculture.databinding.ItemTcAgriQscFarmListBinding;
import tc.base.ui.RecyclerViewFragment;
import tc.data.OrgNode;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

@Deprecated @SuppressWarnings("unused")
public final class FarmListFragment extends RecyclerViewFragment<OrgNode>
{
	/**
	 * Bound from the layout and handed to the request as the observable field itself, not a
	 * snapshot of its text.
	 */
	@Keep public final ObservableField<CharSequence> searchText = new ObservableField<>();
	private final Disposables disposables = new Disposables();

	@SuppressWarnings("WeakerAccess") public FarmListFragment()
	{
		super(ItemTcAgriQscFarmListBinding.class);
	}

	@Override public void onRefresh()
	{
		// Each refresh adds a new subscription, and earlier ones stay alive until onStop disposes
		// them all.
		disposables.add(Service.getOrgTree(searchText)
			.doOnSubscribe(BindingUtils.set(isRefreshing, true))
			.doFinally(BindingUtils.set(isRefreshing, false))
			.subscribe(ListUtils.sortInto(items, OrgNode.ByTreeCode), Utils.ignoreError));
	}

	@Override public void onStop()
	{
		super.onStop();
		disposables.disposeAll();
	}

}
