/*
 * Lists the stock details of a bill taken from the launching intent and opens either a per-item
 * fragment or a bill editor, each hosted in SingleFragmentActivity. A card click goes through the
 * static willShowItemDetail listener to the default EventBus, and every fragment registered while
 * resumed receives it. Only the one that is visible and owns the clicked card starts the item
 * fragment, using the card's integer tag as both list index and request code. Subclasses choose
 * the item binding, item fragment and editor through the constructors; when an editor is given,
 * the edit menu opens it and an OK or code 1 result closes this screen.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.data.Bill;
import tc.agri.qsc.data.StockDetail;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTcAgriQscBillDetailBinding;
import tc.agriculture.databinding.ItemQscBillDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQscStorageDetailBinding;
import tc.base.ui.RecyclerViewFragment;
import tc.base.ui.SingleFragmentActivity;
import tc.data.OrgNode;
import tc.util.UTCDateTimeFormat;

public abstract class AbstractBillDetailListFragment extends RecyclerViewFragment<StockDetail> {
    public static final String EXTRA_ORG = "org";
    protected static final EventBus eventBus = EventBus.getDefault();
    public final static Class<ItemQscBillDetailBinding> bindingCLass = ItemQscBillDetailBinding.class;
    @Nullable
    private final Class<? extends Fragment> fragmentClass;
    @Nullable
    private final Class<? extends AbstractBillEditorFragment> editorClass;
    protected OrgNode farm;
    protected Bill bill;
    private FragmentTcAgriQscBillDetailBinding binding;

    @MenuRes
    private final int menu;

    /**
     * Picks the edit-detail menu when no editor class is given and the detail-list menu otherwise.
     * Options are turned on in onActivityCreated only when an editor class exists.
     */
    protected <B extends ViewDataBinding, F extends Fragment, T extends AbstractBillEditorFragment> AbstractBillDetailListFragment(@NonNull Class<B> bindingClass, @Nullable Class<F> clazz, @Nullable Class<T> EditorClass) {
        super(bindingClass);
        fragmentClass = clazz;
        editorClass = EditorClass;
        this.menu = EditorClass == null ? R.menu.menu_tc_agri_qsc_edit_storage_detail
                : R.menu.menu_tc_agri_qsc_storage_detail_list;
    }

    /**
     * Uses the storage-detail item binding and StorageDetailItemFragment for items, always with
     * the detail-list menu.
     */
    protected <T extends AbstractBillEditorFragment> AbstractBillDetailListFragment(@NonNull Class<T> EditorClass) {
        super(ItemTcAgriQscStorageDetailBinding.class);
        fragmentClass = StorageDetailItemFragment.class;
        editorClass = EditorClass;
        menu = R.menu.menu_tc_agri_qsc_storage_detail_list;
    }

    @Keep
    public static final View.OnClickListener willShowItemDetail  = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View view) {
            Object id = view.getTag();   // requestCode
            if (id instanceof Integer) {
                eventBus.post(view);    // 通知子类显示明细
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Activity activity = getActivity();
        final Intent intent = activity.getIntent();
        farm = intent.getParcelableExtra(EXTRA_ORG);
        bill = intent.getParcelableExtra(EXTRA_BILL);
        // The bill's details fill the list and the bill is bound to the header, and the title
        // becomes the bill number. Without a bill the list stays empty.
        if (bill != null) {
            items.addAll(bill.detail.Items());
            if (binding != null) binding.setItem(bill);
            activity.setTitle(bill.num);
        }
        // The options menu, and with it the edit entry, exists only when an editor class was
        // supplied.
        if (editorClass != null) {
            setHasOptionsMenu(true);
            activity.findViewById(tc.base.ui.R.id.app_bar_layout);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(this.menu, menu);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTcAgriQscBillDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        if (item.getItemId() == tc.base.ui.R.id.menu_edit) {
            Activity activity = getActivity();
            // editorClass is non-null here because the menu is enabled only when one was supplied.
            // The editor receives the farm and the whole bill, with request code 0.
            ComponentName cn = new ComponentName(activity, editorClass);
            startActivityForResult(new Intent(activity, SingleFragmentActivity.class).putExtra("fragment", cn)
                    .putExtra(EXTRA_ORG, farm).putExtra(EXTRA_BILL, bill), 0);
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    // result code 1 means the editor deleted the item
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so an OK or code 1 result from either the editor or an
        // item fragment closes this screen whenever an editor class is set.
        if (editorClass != null && (resultCode == 1 || resultCode == Activity.RESULT_OK))
            getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus is the shared default instance. Registering only while resumed keeps paused
        // fragments from reacting to clicks.
        eventBus.register(this);
    }

    @Subscribe
    public void onItemClickedEvent(@NonNull CardView view) {
        // Several list fragments may be registered at once. getUserVisibleHint limits handling to
        // the visible one, and findViewWithTag returning this exact card confirms that the card is
        // in this fragment's view tree.
        if (getUserVisibleHint() && fragmentClass != null) {
            View parent = getView();
            if (parent != null) {
                Object tag = view.getTag(); // requestCode
                View recent = parent.findViewWithTag(tag);
                if (recent == view && tag instanceof Integer) {
                    Integer requestCode = (Integer) tag;
                    // The tag serves as both index and request code: a tag of 2 opens the third
                    // item with request code 2.
                    StockDetail detail = items.get(requestCode);
                    startActivityForResult(newIntent().putExtra(EXTRA_ORG, farm).putExtra("", detail),
                            requestCode);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @NonNull
    protected final Intent newIntent() {
        Activity activity = getActivity();
        ComponentName cn = new ComponentName(activity, fragmentClass);
        return new Intent(activity, SingleFragmentActivity.class)
                .putExtra("fragment", cn);
    }

    public static final String EXTRA_BILL = "bill";

    @NonNull
    public static final String getUsageTime(Bill bill) {
        String status = "";
        if (bill.num.startsWith("CK")) {
            status = "出库时间：";
        } else if (bill.num.startsWith("RK")) {
            status = "入库时间：";
        } else if (bill.num.startsWith("TL")) {
            status = "退料时间：";
        }
        return status + UTCDateTimeFormat.format(bill.date, "yyyy-MM-dd");
    }
}
