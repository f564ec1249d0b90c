/*
 * Edits one stock bill. It loads an existing bill's date, number, remark and detail list, or
 * starts an empty list when there is no bill, and lets the user add, replace or remove detail
 * items before submitting. Detail items live in two lists kept in step, the displayed items and
 * the bill's MaterialList, and each change here touches both. Submit and delete run as Single
 * requests whose results ShowAndFinish reports in a Snackbar, finishing the activity with
 * RESULT_OK or RESULT_FIRST_USER on success. canInput is cleared while a request is pending and
 * gates the menu.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.wq.photo.R;

import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;

import java.lang.reflect.Field;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.data.MaterialList;
import tc.agri.qsc.data.StockDetail;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.service.SimpleResponse;
import tc.util.ObservableDatePickerHelper;
import tc.util.ObservableTimePickerHelper;
import tc.util.ShowAlertDialog;

/**
 * 出入库明细编辑
 */
public abstract class AbstractBillEditorFragment extends AbstractBillDetailListFragment {

    /**
     * Cleared when a request is subscribed and set again on failure or in onStop. Menu enablement
     * reads it, and ShowAndFinish finds it by reflection under this exact public name.
     */
    @Keep
    public final ObservableBoolean canInput = new ObservableBoolean();
    @Keep
    public final ObservableField<CharSequence> number = new ObservableField<>();
    @Keep
    public final ObservableField<CharSequence> remark = new ObservableField<>();
    /**
     * Starts at the current time and is overwritten with the bill's date when a bill is being
     * edited. Both picker listeners below write into this same field.
     */
    @Keep
    public final ObservableField<Date> dateTime = new ObservableField<>(new Date());
    @Keep
    public final View.OnClickListener willPickDate = new ObservableDatePickerHelper(dateTime);
    @Keep
    public final View.OnClickListener willPickTime = new ObservableTimePickerHelper(dateTime);
    /**
     * Must stay declared after canInput: field initializers run in order, so the reflective lookup
     * in ShowAndFinish reads the already-created ObservableBoolean rather than null.
     */
    private final BiConsumer<SimpleResponse, Throwable> submitAndFinish = new ShowAndFinish(this, Activity.RESULT_OK);
    /**
     * Works like submitAndFinish but finishes with RESULT_FIRST_USER after a successful delete.
     */
    private final BiConsumer<SimpleResponse, Throwable> deleteAndFinish = new ShowAndFinish(this, Activity.RESULT_FIRST_USER);
    /**
     * Holds each pending create, update or delete subscription until onStop disposes them.
     */
    private final Disposables disposables = new Disposables();
    /**
     * Computed once during construction from the runtime subclass, and decides whether the delete
     * menu item can be shown.
     */
    private final boolean willDelete = willDelete(MenuItem.class);
    /**
     * Either the bill's own detail list or a new empty one. It is set in onActivityCreated, so it
     * is null before then.
     */
    protected MaterialList list;

    protected <VDB extends ViewDataBinding, F extends Fragment> AbstractBillEditorFragment(
            @NonNull Class<VDB> fragmentTcAgriQscStockEditMpcBindingCLass,
            @NonNull Class<F> stockMpcItemEditFragmentClass) {

        super(fragmentTcAgriQscStockEditMpcBindingCLass, stockMpcItemEditFragmentClass, null);
    }

    /**
     * 请求删除该详情项时调用，通知 编辑Fragment
     */
    public static final void willDeleteItemDetail(@NonNull StockDetail item) {
        // Posts the item on the event bus so that a subscribed editor's onDeleteItem removes it.
        eventBus.post(item);
    }

    /**
     * 详情项删除时调用
     */
    @Subscribe
    public final void onDeleteItem(@NonNull StockDetail item) {
        // Removes the item from both the displayed items and the bill's detail list so the two
        // stay in step.
        items.remove(item);
        list.remove(item);
    }

    @NonNull
    protected Single<SimpleResponse> requestDelete() {
        // Subclasses that support deletion override this. willDelete(Class) detects whether an
        // override is declared; it does not call the method.
        return null;
    }

    /**
     * 派生类是否声明了 requestDelete()
     */
    private boolean willDelete(@NonNull Class paramClass) {
        boolean flag = false;
        Class theClass = getClass();
        // Walks from the runtime class up to, but not including, this class. getDeclaredMethod
        // throws when the current class does not declare the method itself, which moves the walk
        // to the superclass. The first class that declares it sets the flag and stops the walk.
        // For C extends B extends this class, with only B overriding requestDelete, C throws, B
        // matches and the result is true.
        while (!AbstractBillEditorFragment.class.equals(theClass)) {
            try {
                if (theClass.getDeclaredMethod("requestDelete") != null) {
                    flag = true;
                }
                break;
            } catch (Exception e) {
                theClass = theClass.getSuperclass();
            }
        }
        return flag;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bill means a new bill: an empty detail list is used and the other fields keep
        // their defaults.
        if (bill == null) {
            list = new MaterialList(new JSONArray(0));
        } else {
            list = bill.detail;
            dateTime.set(new Date(bill.date));
            number.set(bill.num);
            remark.set(bill.remark);
        }
        canInput.set(true);
        setHasOptionsMenu(false);
    }

    @NonNull
    protected abstract Single<SimpleResponse> requestCreate();

    @NonNull
    protected abstract Single<SimpleResponse> requestUpdate();

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Read once so all three items agree: nothing is enabled while input is blocked or a
        // refresh is running.
        boolean enabled = canInput.get() && !isRefreshing.get();
        super.onPrepareOptionsMenu(menu);
        final MenuItem willCreate = menu.findItem(R.id.menu_create_item);
        if (willCreate != null) {
            willCreate.setEnabled(enabled);
        }
        final MenuItem willSubmit = menu.findItem(tc.base.ui.R.id.menu_submit);
        if (willSubmit != null) {
            // An existing bill may be submitted with no items, but a new one needs at least one.
            willSubmit.setEnabled(enabled && (bill != null || !items.isEmpty()));
        }
        final MenuItem willDelete = menu.findItem(tc.base.ui.R.id.menu_delete);
        if (willDelete != null) {
            // Delete is shown only for an existing bill, and only in a subclass that declares
            // requestDelete.
            willDelete.setEnabled(enabled).setVisible(this.willDelete && bill != null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;
        if (item.getItemId() == tc.base.ui.R.id.menu_submit) {
            if (canInput.get()) {
                result = willSubmit();
            } else {
                // While a request is pending, the tapped item is disabled instead. setEnabled
                // returns the item itself, so the result is true and the click counts as handled.
                result = item.setEnabled(false) != null;
            }
        } else if (item.getItemId() == tc.base.ui.R.id.menu_delete) {
            if (canInput.get()) {
                result = willDelete();
            } else {
                result = item.setEnabled(false) != null;
            }
        } else {
            if (canInput.get()) {
                // Other items, such as create, reach the parent only while input is allowed.
                result = super.onOptionsItemSelected(item);
            } else {
                result = item.setEnabled(false) != null;
            }
        }
        return result;
    }

    private boolean willDelete() {
        // Input is blocked as soon as the request is subscribed. The result goes to
        // deleteAndFinish, and the disposable is kept so onStop can cancel it.
        disposables.add(
                requestDelete()
                        .doOnSubscribe(BindingUtils.set(canInput, false))
                        .subscribe(deleteAndFinish)
        );
        return true;
    }

    private boolean willSubmit() {
        final Single<SimpleResponse> request;
        // An existing bill is updated; otherwise a new one is created.
        if (bill != null) {
            request = requestUpdate();
        } else {
            try {
                request = requestCreate();
            } catch (final Exception cause) {
                // If building the create request throws, the click still counts as handled,
                // nothing is sent and input stays enabled.
                return true;
            }
        }
        disposables.add(
                request
                        .doOnSubscribe(BindingUtils.set(canInput, false))
                        .subscribe(submitAndFinish)
        );
        return true;
    }

    @Override
    protected boolean willCreateItem(@NonNull MenuItem menuItem) {
        // Uses the current item count as the request code. That value is one past the last index,
        // so onActivityResult appends the returned item: with 3 items the code is 3 and the result
        // lands at index 3.
        startActivityForResult(newIntent().putExtra("org", farm), items.size());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries a StockDetail under the empty key. A request code inside the item
        // range replaces that entry, and any other code appends. Both lists change together.
        if (resultCode == Activity.RESULT_OK) {
            final StockDetail item = (StockDetail) data.getParcelableExtra("");
            if (item != null) {
                if (requestCode >= 0 && requestCode < items.size()) {
                    items.set(requestCode, item);
                    list.set(requestCode, item);
                } else {
                    items.add(item);
                    list.add(item);
                }
            }
        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            if (requestCode >= 0 && requestCode < items.size()) {
                final StockDetail item = items.remove(requestCode);
                list.remove(item);
            }
        }
        // Refreshes the menu, since the item count decides whether submit is enabled.
        if (invalidateMenu != null) {
            invalidateMenu.onPropertyChanged(null, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending create, update and delete requests are dropped when the fragment stops, and
        // input is enabled again.
        disposables.disposeAll();
        canInput.set(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (invalidateMenu != null) {
            // While the fragment is resumed, each change of canInput refreshes the menu.
            canInput.addOnPropertyChangedCallback(invalidateMenu);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (invalidateMenu != null) {
            canInput.removeOnPropertyChangedCallback(invalidateMenu);
        }
    }

    /**
     * 显示请求结果，成功后以 resultCode 结束页面
     */
    static final class ShowAndFinish extends Snackbar.Callback implements BiConsumer<SimpleResponse, Throwable> {
        private final Fragment fragment;
        private final int resultCode;
        /**
         * The fragment's public canInput field, found by reflection. It is null when no such
         * public ObservableBoolean exists, and in that case input is never re-enabled from here.
         */
        private final ObservableBoolean canInput;
        /**
         * Set by accept and read in onDismissed to decide whether to finish the activity.
         */
        private boolean isSucceed;
        /** The submitting dialog its caller shows, closed with the result. */
        ShowAlertDialog dialog;

        ShowAndFinish(@NonNull Fragment fragment, int resultCode) {
            this.fragment = fragment;
            this.resultCode = resultCode;
            this.canInput = canInput(fragment);
        }

        private static ObservableBoolean canInput(@NonNull Fragment fragment) {
            ObservableBoolean canInput = null;
            try {
                // getField only finds public fields, including inherited ones. A lookup failure of
                // any kind is ignored and leaves the result null.
                Field targetField = fragment.getClass().getField("canInput");
                if (ObservableBoolean.class.isAssignableFrom(targetField.getType())) {
                    canInput = (ObservableBoolean) targetField.get(fragment);
                }
            } catch (Exception e) {
            }
            return canInput;
        }

        @Override
        public void accept(SimpleResponse response, Throwable throwable) throws Exception {
            // Without a view, nothing is shown, input is not re-enabled and the activity never
            // finishes, because finishing waits for the Snackbar to be dismissed.
            final View view = fragment.getView();
            if (dialog != null) dialog.dismissDialog();
            if (view != null) {
                // A null response means the request failed: input is re-enabled and the error's
                // message is shown.
                if (response == null) {
                    if (null != canInput) {
                        canInput.set(true);
                    }
                    Snackbar.make(
                            view,
                            throwable.getLocalizedMessage(),
                            Snackbar.LENGTH_LONG
                    ).show();
                } else {
                    // On success, input stays blocked and this object listens to the Snackbar, so
                    // the activity finishes only once the message is dismissed.
                    if (isSucceed = response.isSucceed()) {
                        Snackbar.make(view, response.StatusText, Snackbar.LENGTH_SHORT)
                                .addCallback(this)
                                .show();
                    } else {
                        Snackbar.make(
                                view,
                                response.StatusText,
                                Snackbar.LENGTH_LONG
                        ).show();
                        if (null != canInput) {
                            canInput.set(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onDismissed(Snackbar transientBottomBar, int event) {
            super.onDismissed(transientBottomBar, event);
            // Detaches itself once the bar is dismissed.
            transientBottomBar.removeCallback(this);
            if (dialog != null) dialog.dismissDialog();
            if (isSucceed) {
                final Activity activity = fragment.getActivity();
                if (activity == null) {
                    Log.d(
                            ShowAndFinish.class.getSimpleName(),
                            fragment.getClass().getSimpleName() + " activity already finished?"
                    );
                } else {
                    // A fragment implementing ProvidesResultData sends its Intent back with the
                    // result code; any other fragment returns the code alone.
                    if (fragment instanceof ProvidesResultData) {
                        activity.setResult(resultCode, ((ProvidesResultData) fragment).data());
                        activity.finish();
                    } else {
                        activity.setResult(resultCode);
                        activity.finish();
                    }
                }
            }
        }

        /**
         * Implemented by an editor that must return data together with the success result code.
         */
        interface ProvidesResultData {
            @NonNull
            Intent data();
        }
    }
}
