/*
 * Shows a paged list of products for one organization and opens a web traceability page for a
 * tapped batch. A refresh reloads page 1 into the list, and each next-page load writes its results
 * starting at the end of the pages loaded so far. All requests share one Disposables, which is
 * cleared when the fragment stops.
 */
package tc.agri.qtf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.Product;
import tc.agriculture.databinding.ItemTcAgriQtfProductListBinding;
import tc.base.ui.RecyclerViewFragment;
import tc.base.ui.WebViewActivity;
import tc.data.OrgNode;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

public final class ProductListFragment extends
        RecyclerViewFragment<Product.Detail> {
    private OrgNode org = OrgNode.NONE;

    public ProductListFragment() {
        super(ItemTcAgriQtfProductListBinding.class, 5);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Takes the organization passed under the "" key by FarmListActivity, replacing the NONE
        // default.
        org = getActivity().getIntent().getParcelableExtra("");
    }

    @Override
    public void onRefresh() {
        // Resetting pageNumber to 1 restarts paging, and the results replace the list contents.
        // isRefreshing stays true from subscribe until the call ends either way. Errors are
        // swallowed, so the list stays as it was.
        disposables.add(Service.listProduct(org, pageNumber = 1, pageSize)
                .doOnSubscribe(BindingUtils.set(isRefreshing, true))
                .doFinally(BindingUtils.set(isRefreshing, false))
                .subscribeWith(ListUtils.setTo(items, Utils.ignoreError)));
    }

    @Override
    public void onLoadNextPage() {
        // The start is computed before the increment. For example, with pageNumber 2 and pageSize
        // 10, start is 20, page becomes 3, and page 3's rows are written from index 20.
        int start = pageNumber * pageSize;

        final int page = ++pageNumber;
        disposables.add(Service.listProduct(org, page, pageSize)
                .doOnError(pageFailed(page))
                .subscribeWith(ListUtils.setTo(items, start, Utils.ignoreError)));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing on stop cancels in-flight loads, so no result lands after the screen is
        // hidden.
        disposables.disposeAll();
    }

    /**
     * Static and View-only so it can serve as a click handler. The batch id comes either from a
     * Batch tag or from the batch inside a Batch.Detail tag.
     */
    @Keep
    public static final void willShowTraceabilityDocument(@NonNull View v) {
        CharSequence id;

        Object tag = v.getTag();
        if (tag instanceof Batch) {
            id = ((Batch) tag).id;
        } else if (tag instanceof Batch.Detail) {
            id = ((Batch.Detail) tag).batch.id;
        } else {
            return;
        }
        Context context = v.getContext();
        // Uses the same base address as QueryTraceabilityFragment.baseURL, run through
        // DDNSUtil.fix before it is parsed.
        context.startActivity(new Intent(context, WebViewActivity.class)
                .setData(Uri.parse(tc.android.util.DDNSUtil.fix("http://traceability.example/AgriProTraceability/m_TraceMobile/m_Index.html?batchid=" + id))));
    }

    private final Disposables disposables = new Disposables();

}
