/*
 * Keeps the picking-record edit screen in step with a ProductPickManageEditActivity, whose
 * observable fields supply the operator name, the picking content, a date, an attachment list and
 * an input-allowed flag. Changes are recorded as bits in mDirtyFlags through setActivity,
 * onFieldChange or invalidateAll. executeBindings later copies and clears the bits, re-reads only
 * the affected fields and sets only the matching views. The canInput flag enables or disables the
 * edit texts and sets whether the spinners, buttons and date text take clicks. The date is shown
 * as formatted text, and the attachment list both feeds a RecyclerView and decides whether that
 * view is visible.
 */
package tc.agriculture.databinding;

import android.view.LayoutInflater;
import android.view.View;

import tc.agriculture.R;

public class ActivityProductPickManageEditBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found only by id: the toolbar goes to slot 9 and the scroll view to slot 10, after the
     * bound views in slots 0 to 8.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.fragment_tc_agri_qsc_create_product_cert, 10);
    }
    // views
    public final android.widget.EditText editOperatorNickName;
    /**
     * Slot 4 holds the picking content and slot 5 the operator name. executeBindings only pushes
     * text and enabled state into them, and nothing in this class reads user edits back.
     */
    public final android.widget.EditText editPickingContent;
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriQscCreateProductCert;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Its click listener comes from the shared OnClickListenerImpl, which forwards to the
     * activity's willPickAttach.
     */
    private final android.widget.ImageButton mboundView6;
    /**
     * Attachment list; it is hidden with GONE whenever the list is empty or missing.
     */
    private final android.support.v7.widget.RecyclerView mboundView7;
    /**
     * The only property bound on this button here is clickability.
     */
    private final android.widget.Button mboundView8;
    public final android.widget.Spinner spinner1;
    public final android.widget.Spinner spinner2;
    /**
     * Shows the formatted date and carries the activity's willPickDate listener.
     */
    public final android.widget.TextView textView11;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private tc.agriculture.databinding.ActivityProductPickManageEditBinding.OnClickListenerImpl mWillPickAttachListener;
    /**
     * Written through setActivity or setVariable; executeBindings reads it once per pass.
     */
    private tc.agri.qsc.layout.ProductPickManageEditActivity mActivity;

    public ActivityProductPickManageEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five observable objects can be watched at once, one for each local id 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5);
        // Eleven slots: 0 to 8 come from layout tags, and 9 and 10 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.editOperatorNickName = (android.widget.EditText) bindings[5];
        this.editOperatorNickName.setTag(null);
        this.editPickingContent = (android.widget.EditText) bindings[4];
        this.editPickingContent.setTag(null);
        this.fragmentTcAgriQscCreateProductCert = (android.support.v4.widget.NestedScrollView) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.support.v7.widget.RecyclerView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        // The slots cross over: spinner1 is slot 2 and spinner2 is slot 1.
        this.spinner1 = (android.widget.Spinner) bindings[2];
        this.spinner1.setTag(null);
        this.spinner2 = (android.widget.Spinner) bindings[1];
        this.spinner2.setTag(null);
        this.textView11 = (android.widget.TextView) bindings[3];
        this.textView11.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[9];
        // Stores this binding on the root view so a later lookup from the root returns it.
        setRootTag(root);
        // Schedules the first full bind so the views show the activity's values without waiting
        // for a change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs. 0x40 lies in every mask that executeBindings tests
                // (0x60, 0x61, 0x62, 0x64, 0x68 and 0x70), so this single bit redraws all bound
                // views.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only id handled here; any other id returns false.
        switch(variableId) {
            case 1 :
                setActivity((tc.agri.qsc.layout.ProductPickManageEditActivity) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setActivity(tc.agri.qsc.layout.ProductPickManageEditActivity Activity) {
        mActivity = Activity;
        synchronized(this) {
            // Bit 0x20 is also in every mask, so switching the activity re-reads all of its
            // fields, moves all five registrations and retargets the attach listener.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that variable 1 changed, then asks for a rebind pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.agri.qsc.layout.ProductPickManageEditActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids follow the updateRegistration calls: 0 operator name, 1 canInput, 2 attachments,
        // 3 date, 4 picking content. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityOperatorNickName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeActivityCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeActivityAttaches((android.databinding.ObservableList<tc.agri.qsc.data.AttachmentEntity>) object, fieldId);
            case 3 :
                return onChangeActivityDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 4 :
                return onChangeActivityPickingContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityOperatorNickName(android.databinding.ObservableField<java.lang.String> activityOperatorNickName, int fieldId) {
        // Only fieldId 0, meaning the whole object changed, marks it dirty; any other id returns
        // false and causes no rebind.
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
    private boolean onChangeActivityCanInput(android.databinding.ObservableBoolean activityCanInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2 is matched by mask 0x62, which redoes the enabled and clickable
                    // state of the input views.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityAttaches(android.databinding.ObservableList<tc.agri.qsc.data.AttachmentEntity> activityAttaches, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x4 is matched by mask 0x64, which recomputes list size, visibility and
                    // adapter.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityDate(android.databinding.ObservableField<java.util.Date> activityDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x8 is matched only by mask 0x68, so a new date just reformats the date
                    // text.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityPickingContent(android.databinding.ObservableField<java.lang.String> activityPickingContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x10 is matched only by mask 0x70, so only the picking content text is
                    // reset.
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
        // Takes and clears the bits in one locked step. A change during the pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean activityAttachesEmpty0 = false;
        int activityAttachesVisibilityViewVISIBLEViewGONE1 = 0;
        boolean activityCanInput1 = false;
        android.databinding.ObservableList<tc.agri.qsc.data.AttachmentEntity> activityAttaches = null;
        tc.agri.qsc.layout.ProductPickManageEditActivity activity = mActivity;
        android.databinding.ObservableBoolean activityCanInput = null;
        java.lang.String activityOperatorNickName = null;
        java.lang.String activityPickingContentGet = null;
        java.lang.String activityDateTxt = null;
        android.databinding.ObservableField<java.lang.String> activityPickingContent = null;
        java.lang.String activityPickingContentGetActivityDate = null;
        int activityAttachesSize1 = 0;
        android.view.View.OnClickListener activityCanInputWillPickDate = null;
        android.view.View.OnClickListener activityWillPickAttach = null;
        java.util.Date activityDate = null;
        java.lang.Class<tc.agriculture.databinding.ItemTcAgriQscProductPicAttachmentBinding> activityBindingClass = null;
        android.databinding.ObservableField<java.util.Date> activityDate1 = null;
        android.databinding.ObservableField<java.lang.String> activityOperatorNickName1 = null;

        // 0x7f covers the seven bits that can be set from outside this method; 0x80 and 0x100 are
        // set only on the local copy further down.
        if ((dirtyFlags & 0x7fL) != 0) {
                // 0x64 is attachments, activity and full refresh. For example, with 3 attachments
                // the size is 3, 3 > 0 holds and the list becomes VISIBLE. A null activity or null
                // list leaves the size at 0, so the list becomes GONE.
                if ((dirtyFlags & 0x64L) != 0) {
                    if (activity != null) {
                        // read activity.bindingClass
                        activityBindingClass = activity.bindingClass;
                        // read activity.attaches
                        activityAttaches = activity.attaches;
                    }
                    // Moves the listener under local id 2 onto the current list; a null value
                    // drops the old registration.
                    updateRegistration(2, activityAttaches);


                    if (activityAttaches != null) {
                        // read activity.attaches.size()
                        activityAttachesSize1 = activityAttaches.size();
                    }


                        // read activity.attaches.size() > 0
                        activityAttachesEmpty0 = (activityAttachesSize1) > (0);
                    if((dirtyFlags & 0x64L) != 0) {
                        if(activityAttachesEmpty0) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read activity.attaches.size() > 0 ? View.VISIBLE : View.GONE
                        activityAttachesVisibilityViewVISIBLEViewGONE1 = ((activityAttachesEmpty0) ? (View.VISIBLE) : (View.GONE));
                }
                // 0x62 is canInput, activity and full refresh. willPickDate is read here as a
                // plain field, so the date listener only changes when one of these bits is set.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (activity != null) {
                        // read activity.canInput
                        activityCanInput = activity.canInput;
                        // read activity::willPickDate
                        activityCanInputWillPickDate = activity.willPickDate;
                    }
                    updateRegistration(1, activityCanInput);


                    // A null activity or null flag leaves activityCanInput1 false, which disables
                    // every input view below.
                    if (activityCanInput != null) {
                        // read activity.canInput.get()
                        activityCanInput1 = activityCanInput.get();
                    }
                }
                // 0x61 is operator name, activity and full refresh.
                if ((dirtyFlags & 0x61L) != 0) {
                    if (activity != null) {
                        // read activity.operatorNickName
                        activityOperatorNickName1 = activity.operatorNickName;
                    }
                    updateRegistration(0, activityOperatorNickName1);


                    if (activityOperatorNickName1 != null) {
                        // read activity.operatorNickName.get()
                        activityOperatorNickName = activityOperatorNickName1.get();
                    }
                }
                // 0x68 is date, activity and full refresh. The date is formatted with the pattern
                // yyyy-MM-dd through UTCDateTimeFormat.format.
                if ((dirtyFlags & 0x68L) != 0) {
                    if (activity != null) {
                        // read activity.date
                        activityDate1 = activity.date;
                    }
                    updateRegistration(3, activityDate1);


                    if (activityDate1 != null) {
                        // read activity.date.get()
                        activityDate = activityDate1.get();
                    }


                    // read tc.util.UTCDateTimeFormat.format(activity.date.get(), "yyyy-MM-dd")
                    activityDateTxt = tc.util.UTCDateTimeFormat.format(activityDate, "yyyy-MM-dd");
                }
                // 0x70 is picking content, activity and full refresh. Concatenating with an empty
                // string gives setText a String.
                if ((dirtyFlags & 0x70L) != 0) {
                    if (activity != null) {
                        // read activity.pickingContent
                        activityPickingContent = activity.pickingContent;
                    }
                    updateRegistration(4, activityPickingContent);


                    if (activityPickingContent != null) {
                        // read activity.pickingContent.get()
                        activityPickingContentGet = activityPickingContent.get();
                    }


                    // read ("") + (activity.pickingContent.get())
                    activityPickingContentGetActivityDate = ("") + (activityPickingContentGet);
                }
                // 0x60 holds only the activity and full-refresh bits, because willPickAttach is a
                // method with nothing observable to watch. A single OnClickListenerImpl is created
                // lazily and reused, with only its target swapped. setValue returns null for a
                // null activity, which clears the button's listener below.
                if ((dirtyFlags & 0x60L) != 0) {
                    if (activity != null) {
                        // read activity::willPickAttach
                        activityWillPickAttach = (((mWillPickAttachListener == null) ? (mWillPickAttachListener = new OnClickListenerImpl()) : mWillPickAttachListener).setValue(activity));
                    }
                }
        }
        // When canInput is false, both edit texts are disabled and the other views stop taking
        // clicks. The date text still gets its listener, but setOnClick also sets its clickability
        // to false.
        if ((dirtyFlags & 0x62L) != 0) {

            this.editOperatorNickName.setEnabled(activityCanInput1);
            this.editPickingContent.setEnabled(activityCanInput1);
            this.mboundView6.setClickable(activityCanInput1);
            this.mboundView8.setClickable(activityCanInput1);
            this.spinner1.setClickable(activityCanInput1);
            this.spinner2.setClickable(activityCanInput1);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.textView11, activityCanInputWillPickDate, activityCanInput1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // One-way only: the text comes from the activity's field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editOperatorNickName, activityOperatorNickName);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editPickingContent, activityPickingContentGetActivityDate);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Receives either the shared listener or null, set in the 0x60 block above.
            this.mboundView6.setOnClickListener(activityWillPickAttach);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Visibility and adapter are both taken from the list read under mask 0x64.
            this.mboundView7.setVisibility(activityAttachesVisibilityViewVISIBLEViewGONE1);
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView7, activityAttaches, android.databinding.adapters.BindingViewAdapter.creator(activityBindingClass));
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Shows the date string formatted in the 0x68 block.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, activityDateTxt);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of every click; set through setValue during executeBindings.
         */
        private tc.agri.qsc.layout.ProductPickManageEditActivity value;
        /**
         * Returns this for a non-null activity, so the call can be used directly as the listener;
         * for null it returns null, so the view ends up with no listener.
         */
        public OnClickListenerImpl setValue(tc.agri.qsc.layout.ProductPickManageEditActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity's willPickAttach.
            value.willPickAttach(arg0)
            ;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.operatorNickName
        flag 1 (0x2L): activity.canInput
        flag 2 (0x4L): activity.attaches
        flag 3 (0x8L): activity.date
        flag 4 (0x10L): activity.pickingContent
        flag 5 (0x20L): activity
        flag 6 (0x40L): null
        flag 7 (0x80L): activity.attaches.size() > 0 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): activity.attaches.size() > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
    public static ActivityProductPickManageEditBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProductPickManageEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding itself, without going through
        // the tag check in bind.
        return android.databinding.DataBindingUtil.<ActivityProductPickManageEditBinding>inflate(inflater, tc.agriculture.R.layout.activity_product_pick_manage_edit, root, attachToRoot, bindingComponent);
    }
    public static ActivityProductPickManageEditBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProductPickManageEditBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates and binds the result through
        // bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_product_pick_manage_edit, null, false), bindingComponent);
    }
    public static ActivityProductPickManageEditBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProductPickManageEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view fails fast here instead of
        // having its views cast into the wrong slots.
        if (!"layout/activity_product_pick_manage_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityProductPickManageEditBinding(bindingComponent, view);
    }
}
