/*
 * Shows paged bills for one organization, read from the hosting activity's intent under the empty
 * key; the organization's name becomes the title. onRefresh reloads page 1 into items, and
 * onLoadNextPage writes the next page at its offset. A tap on a bill row posts the row view on a
 * shared static EventBus; every resumed list fragment receives it, and only the visible fragment
 * that owns that view opens the subclass's detail fragment. Create opens the subclass's editor
 * fragment. Both open in SingleFragmentActivity with the organization attached.
 */
package tc.agri.qsc.layout;

import android.content.ComponentName;
import android.content.Intent;
import android.databinding.BindingConversion;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.User;
import tc.agri.qsc.data.Bill;
import tc.agriculture.databinding.ItemQscBillDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQscBillListBinding;
import tc.base.ui.RecyclerViewFragment;
import tc.base.ui.SingleFragmentActivity;
import tc.data.OrgNode;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.util.UTCDateTimeFormat;

public abstract class AbstractBillListFragment extends RecyclerViewFragment<Bill> {

    public final static Class<ItemQscBillDetailBinding> bindingCLass = ItemQscBillDetailBinding.class;
    @Keep
    public static final View.OnClickListener willShowDetail = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View v) {
            final Object tag = v.getTag();
            if (tag instanceof Bill) {
                AbstractBillListFragment.eventBus.post(v);
            }
        }
    };
    private final static EventBus eventBus = EventBus.getDefault();
    private final Disposables disposables = new Disposables();
    private OrgNode corp;

    AbstractBillListFragment() {
        super(ItemTcAgriQscBillListBinding.class, 5);
        // Gives the fragment an empty arguments bundle.
        setArguments(new Bundle(1));
    }

    @Override
    public final boolean willCreateItem(@NonNull MenuItem menuItem) {
        ComponentName componentName = new ComponentName(getActivity(), editorFragmentClass());
        startActivityForResult(new Intent(getActivity(), SingleFragmentActivity.class).putExtra("fragment", componentName).putExtra("org", corp), 0);
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        corp = getActivity().getIntent().getParcelableExtra("");
        getActivity().setTitle(corp.orgName);
    }

    @Override
    public final void onRefresh() {
        // Resets paging to page 1 and replaces items with the result. isRefreshing is set for the
        // request's duration, and errors are ignored.
        int pageNumber = this.pageNumber = 1;
        disposables.add(
                request(this.corp, pageNumber, this.pageSize)
                        .doOnSubscribe(BindingUtils.set(isRefreshing, true))
                        .doFinally(BindingUtils.set(isRefreshing, false))
                        .subscribeWith(ListUtils.setTo(items, Utils.ignoreError))
        );
    }

    @Override
    public final void onLoadNextPage() {
        // The offset is computed from the old page number before incrementing. With pageNumber 2
        // and pageSize 5, start is 10 and page 3 is requested.
        int start = pageNumber * pageSize;
        int pageNumber = ++this.pageNumber;
        disposables.add(
                request(this.corp, pageNumber, pageSize)
                        .doOnError(pageFailed(pageNumber))
                        .subscribeWith(ListUtils.setTo(items, start, Utils.ignoreError))
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a paused fragment receives no click events.
        eventBus.register(this);
    }

    @Override
    @Subscribe
    public final void onItemClicked(@NonNull View view) {
        // Several list fragments may be registered at once. Only a visible one whose own view tree
        // holds the clicked view acts on it.
        if (getUserVisibleHint()) {
            final View root = getView();
            if (root != null) {
                final Object tag = view.getTag();
                if (root.findViewWithTag(tag) == view && tag instanceof Bill) {
                    final Bill bill = (Bill) tag;
                    final ComponentName componentName = new ComponentName(getActivity(), detailFragmentClass());
                    this.startActivityForResult(
                            new Intent(getActivity(), SingleFragmentActivity.class)
                                    .putExtra("fragment", componentName)
                                    .putExtra("bill", bill)
                                    .putExtra("org", corp),
                            0
                    );
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.disposeAll();
    }

    @BindingConversion
    public static final CharSequence convert(@NonNull User user) {
        // Lets data binding show a User wherever text is expected, using its string form; a null
        // user becomes the text null.
        return String.valueOf(user);
    }

    @NonNull
    public final static String getUsageTime(Bill bill) {
        // The label is chosen from the bill number: CK is outbound, RK inbound and TL returned
        // material, and any other number gets no label. A bill numbered RK001 yields 入库时间：
        // followed by its date as yyyy-MM-dd.
        String tmp = "";
        if (bill.num.startsWith("CK")) tmp = "出库时间：";
        else if (bill.num.startsWith("RK")) tmp = "入库时间：";
        else if (bill.num.startsWith("TL")) tmp = "退料时间：";
        return tmp + UTCDateTimeFormat.format(bill.date, "yyyy-MM-dd");
    }

    @NonNull
    protected abstract Class<? extends AbstractBillEditorFragment> editorFragmentClass();

    @NonNull
    protected abstract Class<? extends AbstractBillDetailListFragment> detailFragmentClass();

    /**
     * Emits the bills of one page for the organization; a subclass decides the source.
     */
    @NonNull
    protected abstract Flowable<Bill> request(@NonNull OrgNode organization, int pageNumber, int pageSize);
}
