/*
 * Shows the user's web-site entries in a list, reloads them on refresh and opens a tapped entry's
 * page in WebViewActivity.
 */
package tc.agri.psc;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import tc.agriculture.databinding.ItemTcAgriPscWebInfoListBinding;
import tc.base.ui.RecyclerViewFragment;
import tc.base.ui.WebViewActivity;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

public final class WebInfoListFragment extends RecyclerViewFragment<WebInfo> {
    private final Disposables disposables = new Disposables();

    @SuppressWarnings("unchecked")
    public WebInfoListFragment() {
        // The raw Class cast hands the generated row binding type to the base constructor, which
        // is why unchecked warnings are suppressed.
        super((Class) ItemTcAgriPscWebInfoListBinding.class);
    }

    @Override
    public void onRefresh() {
        // isRefreshing is set true on subscribe and false in doFinally, so the indicator clears on
        // success, error or disposal; loaded entries go to items through ListUtils.setTo.
        disposables.add(
                Service.listWebInfo()
                        .doOnSubscribe(BindingUtils.set(isRefreshing, true))
                        .doFinally(BindingUtils.set(isRefreshing, false))
                        .subscribeWith(ListUtils.<WebInfo>setTo(items, Utils.ignoreError))
        );
    }

    @Override
    protected void onItemClicked(@NonNull WebInfo item, int index) {
        final String url = item.url;
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disposing here cancels any refresh still running, so results never arrive after the
        // fragment stops.
        disposables.disposeAll();
    }
}
