/*
 * Connects the product storage edit layout to a ProductStorageEditActivity. It holds the layout's
 * views, watches five observable fields of the activity and pushes their values into the views.
 * setActivity, or a change in a watched field, sets a bit in mDirtyFlags and asks for a rebind;
 * executeBindings then takes and clears those bits and refreshes only the views tied to them. The
 * activity's canInput flag turns editing and clicking on or off across the form, and the activity
 * receives the attachment and date clicks. Instances come from the static inflate and bind
 * methods, which check the root view's tag first.
 */
package tc.agriculture.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import tc.agri.qsc.layout.ProductStorageEditActivity;
import tc.agriculture.R;

/**
 * Bit layout of mDirtyFlags: 0x1 operatorNickName, 0x2 inventoryNumber, 0x4 canInput, 0x8
 * attaches, 0x10 date, 0x20 the activity variable, 0x40 a full invalidate. Each view group in
 * executeBindings is tested against its own bit plus 0x20 and 0x40.
 */
public class ActivityProductStorageEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached by id rather than by a binding tag, mapped to their slots in the bindings
     * array (10 to 13); mapBindings finds slots 0 to 9 by their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.delete, 11);
        sViewsWithIds.put(R.id.fragment_tc_agri_qsc_create_product_cert, 12);
        sViewsWithIds.put(R.id.tvUnitName, 13);
    }
    // views
    @NonNull
    public final android.widget.ImageButton delete;
    @NonNull
    public final android.widget.EditText editInventoryNumber;
    @NonNull
    public final android.widget.EditText editOperatorNickName;
    @NonNull
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriQscCreateProductCert;
    @NonNull
    public final android.widget.Spinner spinner1;
    @NonNull
    public final android.widget.Spinner spinner2;
    @NonNull
    public final android.widget.Spinner spinner3;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private ProductStorageEditActivity mActivity;
    /**
     * Created on the first pass that has a non-null activity and reused afterwards; each pass
     * points it at the current activity.
     */
    private OnClickListenerImpl mAttachClickListener;

    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageButton mboundView7;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    public final android.widget.TextView tvUnitName;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x40, which still
     * passes every mask in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityProductStorageEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable fields this binding can register, matching local field
        // ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5);
        // 14 is the number of view slots; each cast below picks one slot, and setTag(null) clears
        // the binding tag from views that were found by tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.delete = (android.widget.ImageButton) bindings[11];
        this.editInventoryNumber = (android.widget.EditText) bindings[5];
        this.editInventoryNumber.setTag(null);
        this.editOperatorNickName = (android.widget.EditText) bindings[6];
        this.editOperatorNickName.setTag(null);
        this.fragmentTcAgriQscCreateProductCert = (android.support.v4.widget.NestedScrollView) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.support.v7.widget.RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.spinner1 = (android.widget.Spinner) bindings[2];
        this.spinner1.setTag(null);
        this.spinner2 = (android.widget.Spinner) bindings[3];
        this.spinner2.setTag(null);
        this.spinner3 = (android.widget.Spinner) bindings[1];
        this.spinner3.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[10];
        this.tvUnitName = (android.widget.TextView) bindings[13];
        setRootTag(root);
        // Schedules the first pass; until setActivity is called, passes run with a null activity,
        // which leaves the inputs disabled and the attachment list hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set here, yet every mask in executeBindings includes it, so all
                // views are refreshed on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a field change since the last pass, means some
            // view is out of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity; any other id returns false so the caller knows it did not
        // apply.
        switch (variableId) {
            case 1 :
                setActivity((ProductStorageEditActivity) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setActivity(@Nullable ProductStorageEditActivity Activity) {
        mActivity = Activity;
        synchronized(this) {
        // 0x20 marks the activity itself as changed, and every group in executeBindings tests it,
        // so each view is re-read from the new activity.
        mDirtyFlags |= 0x20L;
        }
        // Tells listeners of this binding that variable 1 changed, then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ProductStorageEditActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 nickname, 1
        // inventory number, 2 canInput, 3 attaches, 4 date. Returning true tells the base class a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityOperatorNickName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeActivityInventoryNumber((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeActivityCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeActivityAttaches((android.databinding.ObservableList<tc.agri.qsc.data.AttachmentEntity>) object, fieldId);
            case 4 :
                return onChangeActivityDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityOperatorNickName(android.databinding.ObservableField<java.lang.String> ActivityOperatorNickName, int fieldId) {
        // Only fieldId 0 marks the bit; any other property id returns false and starts no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityInventoryNumber(android.databinding.ObservableField<java.lang.Integer> ActivityInventoryNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityCanInput(android.databinding.ObservableBoolean ActivityCanInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityAttaches(android.databinding.ObservableList<tc.agri.qsc.data.AttachmentEntity> ActivityAttaches, int fieldId) {
        // Bit 0x8 drives both the list's visibility and its adapter.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only the date text; the date view's click handler is tied to canInput
     * instead.
     */
    private boolean onChangeActivityDate(android.databinding.ObservableField<java.util.Date> ActivityDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a change arriving during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> activityOperatorNickName = null;
        java.lang.String activityInventoryNumberInt0 = null;
        tc.agri.qsc.layout.ProductStorageEditActivity activity = mActivity;
        android.databinding.ObservableField<java.lang.Integer> activityInventoryNumber = null;
        boolean activityCanInputGetValueCanInput = false;
        java.lang.Class<tc.agriculture.databinding.ItemTcAgriQscProductStorageAttachmentBinding> activityBindingClass = null;
        android.databinding.ObservableBoolean activityCanInput = null;
        int activityAttachesSize = 0;
        android.view.View.OnClickListener activityAttachClick = null;
        java.lang.Integer activityInventoryNumberGet = null;
        java.lang.String activityOperatorNickNameGet = null;
        android.databinding.ObservableList<tc.agri.qsc.data.AttachmentEntity> activityAttaches = null;
        android.databinding.ObservableField<java.util.Date> activityDate = null;
        android.view.View.OnClickListener activityWillPickDate = null;
        java.util.Date activityDateGet = null;
        java.lang.String activityDateText = null;
        int activityAttachesVisibility = 0;

        // 0x7f covers all seven bits, so this block runs on any change; each inner test reads only
        // the activity fields its views need.
        if ((dirtyFlags & 0x7fL) != 0) {

                // 0x68 means attaches (0x8), a new activity (0x20) or a full refresh (0x40).
                if ((dirtyFlags & 0x68L) != 0) {
                    if (activity != null) {
                        // read activity.bindingClass
                        activityBindingClass = activity.bindingClass;
                        // read activity.attaches
                        activityAttaches = activity.attaches;
                    }
                    // Re-registers slot 3 on the current list so its later changes reach
                    // onFieldChange; with a null activity the list is null and the old
                    // registration is dropped.
                    updateRegistration(3, activityAttaches);

                    if (activityAttaches != null) {
                        // read activity.attaches.size()
                        activityAttachesSize = activityAttaches.size();
                    }

                    // read activity.attaches.size() > 0 ? View.VISIBLE : View.GONE
                    activityAttachesVisibility = ((activityAttachesSize > 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // 0x61 means the nickname bit, a new activity or a full refresh; a null field
                // leaves the text null.
                if ((dirtyFlags & 0x61L) != 0) {
                    if (activity != null) {
                        // read activity.operatorNickName
                        activityOperatorNickName = activity.operatorNickName;
                    }
                    updateRegistration(0, activityOperatorNickName);
                    // read activity.operatorNickName.get()
                    if (activityOperatorNickName != null) {
                    activityOperatorNickNameGet = activityOperatorNickName.get();
                    }
                }

                if ((dirtyFlags & 0x62L) != 0) {
                    if (activity != null) {
                        // read activity.inventoryNumber
                        activityInventoryNumber = activity.inventoryNumber;
                    }
                    updateRegistration(1, activityInventoryNumber);
                    // read activity.inventoryNumber.get()
                    if (activityInventoryNumber != null) {
                    activityInventoryNumberGet = activityInventoryNumber.get();
                    }
                    // String concatenation turns the Integer into text, e.g. 25 becomes "25".
                    activityInventoryNumberInt0 = "" + activityInventoryNumberGet;
                }

                // canInput and willPickDate are read together because both feed the same group of
                // views below; a null activity leaves canInput false.
                if ((dirtyFlags & 0x64L) != 0) {
                    if (activity != null) {
                        // read activity.canInput
                        activityCanInput = activity.canInput;
                        // read activity.willPickDate
                        activityWillPickDate = activity.willPickDate;
                    }
                    updateRegistration(2, activityCanInput);
                    // read activity.canInput.get()
                    if (activityCanInput != null) {
                    activityCanInputGetValueCanInput = activityCanInput.get();
                    }
                }

                // 0x70 means the date bit, a new activity or a full refresh.
                if ((dirtyFlags & 0x70L) != 0) {
                    if (activity != null) {
                        // read activity.date
                        activityDate = activity.date;
                    }
                    updateRegistration(4, activityDate);

                    if (activityDate != null) {
                        // read activity.date.get()
                        activityDateGet = activityDate.get();
                    }
                    // Formats with the pattern yyyy-MM-dd through tc.util.UTCDateTimeFormat; the
                    // date is passed even when it is null.
                    activityDateText = tc.util.UTCDateTimeFormat.format(activityDateGet, "yyyy-MM-dd");
                }
                // The listener depends only on the activity, so it is rebuilt just for a new
                // activity or a full refresh; with a null activity activityAttachClick stays null
                // and the button loses its listener.
                if ((dirtyFlags & 0x60L) != 0) {
                    if (activity != null) {
                        if (mAttachClickListener == null) {
                            mAttachClickListener = new OnClickListenerImpl();
                        }
                        mAttachClickListener.setValue(activity);
                        // read activity::willPickAttach
                        activityAttachClick = mAttachClickListener;
                    }
                }

        }
        // Views are written after all reads, each under the same mask that guarded its value, so a
        // pass touching only the date leaves the other views unchanged.
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.editInventoryNumber, activityInventoryNumberInt0);
        }
        // With canInput false, both text fields are disabled and the image button, the button and
        // all three spinners stop taking clicks.
        if ((dirtyFlags & 0x64L) != 0) {
                this.editInventoryNumber.setEnabled(activityCanInputGetValueCanInput);
                this.editOperatorNickName.setEnabled(activityCanInputGetValueCanInput);
                // Sets willPickDate on the date text and makes it clickable only when canInput is
                // true.
                ViewBindingAdapter.setOnClick(this.mboundView4, activityWillPickDate, activityCanInputGetValueCanInput);
            this.mboundView7.setClickable(activityCanInputGetValueCanInput);
            this.mboundView9.setClickable(activityCanInputGetValueCanInput);
            this.spinner1.setClickable(activityCanInputGetValueCanInput);
            this.spinner2.setClickable(activityCanInputGetValueCanInput);
            this.spinner3.setClickable(activityCanInputGetValueCanInput);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, activityDateText);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView7.setOnClickListener(activityAttachClick);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.editOperatorNickName, activityOperatorNickNameGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.mboundView8.setVisibility(activityAttachesVisibility);
            // The adapter is rebuilt from the current list and a creator made from
            // activity.bindingClass.
            BindingViewAdapter.setAdapter(this.mboundView8, activityAttaches, BindingViewAdapter.creator(activityBindingClass));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.agri.qsc.layout.ProductStorageEditActivity value;
        /**
         * Returns this when the value is non-null and null otherwise; executeBindings calls it
         * only with a non-null activity.
         */
        public OnClickListenerImpl setValue(tc.agri.qsc.layout.ProductStorageEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
            public void onClick(android.view.View arg0) {
                // Forwards the click to the activity's willPickAttach; value is set before the
                // listener is attached, which executeBindings ensures.
                this.value.willPickAttach(arg0); 
            }
        }
    @NonNull
    public static ActivityProductStorageEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductStorageEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil so the layout can be attached to root; the cast relies
        // on that layout producing this binding class.
        return (ActivityProductStorageEditBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, tc.agriculture.R.layout.activity_product_storage_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductStorageEditBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductStorageEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result, which passes through the tag check in
        // bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_product_storage_edit, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProductStorageEditBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductStorageEditBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag names this layout can be bound; any other view, including one with
        // no tag, throws.
        if (!"layout/activity_product_storage_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProductStorageEditBinding(bindingComponent, view);
    }
}
