/*
 * Connects the activity_product_process_detail layout to a ProductProcessDetailActivity, which is
 * the single binding variable. The activity's observable nickname, content, can-input flag,
 * attachment list and date are shown in the layout's edit texts, buttons, spinners, date text and
 * attachment list. A long bitmask records what has changed: setActivity and the five field
 * callbacks OR bits into it, invalidateAll sets a catch-all bit, and each change asks for a
 * rebind. executeBindings then takes and clears the mask under the object's lock, reads only the
 * fields whose bits are set, re-registers those observables under local ids 0 to 4, and pushes the
 * values to the views. Instances come from the static inflate and bind methods, which require the
 * root view to carry the layout's tag.
 */
package tc.agriculture.databinding;

import android.view.View;

import tc.agriculture.R;

public class ActivityProductProcessDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 10 and 11 of the bindings array to the toolbar and the scroll view, which no
     * expression below writes to.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.fragment_tc_agri_qsc_create_product_cert, 11);
    }
    // views
    public final android.widget.EditText editOperatorNickName;
    public final android.widget.EditText editProcessContent;
    public final android.support.v4.widget.NestedScrollView fragmentTcAgriQscCreateProductCert;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView dateView;
    private final android.widget.ImageButton attachButton;
    private final android.support.v7.widget.RecyclerView attachesList;
    private final android.widget.Button actionButton;
    public final android.widget.Spinner spinner1;
    public final android.widget.Spinner spinner2;
    public final android.widget.Spinner spinner3;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private tc.agri.qsc.layout.ProductProcessDetailActivity mActivity;
    private tc.agriculture.databinding.ActivityProductProcessDetailBinding.OnClickListenerImpl mAttachClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x40 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityProductProcessDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable local fields, ids 0 to 4, used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 5);
        // Fills 12 slots, one for each view read below; the toolbar and the scroll view take their
        // slots from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.editOperatorNickName = (android.widget.EditText) bindings[6];
        // Each view's tag is reset to null once it is mapped; the toolbar and the scroll view keep
        // theirs.
        this.editOperatorNickName.setTag(null);
        this.editProcessContent = (android.widget.EditText) bindings[5];
        this.editProcessContent.setTag(null);
        this.fragmentTcAgriQscCreateProductCert = (android.support.v4.widget.NestedScrollView) bindings[11];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateView = (android.widget.TextView) bindings[4];
        this.dateView.setTag(null);
        this.attachButton = (android.widget.ImageButton) bindings[7];
        this.attachButton.setTag(null);
        this.attachesList = (android.support.v7.widget.RecyclerView) bindings[8];
        this.attachesList.setTag(null);
        this.actionButton = (android.widget.Button) bindings[9];
        this.actionButton.setTag(null);
        this.spinner1 = (android.widget.Spinner) bindings[2];
        this.spinner1.setTag(null);
        this.spinner2 = (android.widget.Spinner) bindings[3];
        this.spinner2.setTag(null);
        this.spinner3 = (android.widget.Spinner) bindings[1];
        this.spinner3.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[10];
        setRootTag(root);
        // Schedules the first pass, which binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 lies inside every mask tested in executeBindings
                // (0x60, 0x61, 0x62, 0x64, 0x68, 0x70), so this one bit forces every view update
                // and supersedes any earlier bits.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set that executeBindings has not yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 1 is the activity variable; any other id is ignored and reported with false.
            if (1 == variableId) {
                setActivity((tc.agri.qsc.layout.ProductProcessDetailActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores the activity before taking the lock, then sets bit 0x20, which, like 0x40, is in
     * every mask in executeBindings, so a new activity rereads all of its fields.
     * notifyPropertyChanged(1) reports the change of variable 1.
     */
    public void setActivity(tc.agri.qsc.layout.ProductProcessDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.agri.qsc.layout.ProductProcessDetailActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings registered the observable under: 0 nickname,
        // 1 canInput, 2 processContent, 3 attaches, 4 date. A true result marks the change as
        // needing a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityOperatorNickName((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeActivityCanInput((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeActivityProcessContent((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeActivityAttaches((android.databinding.ObservableList<tc.agri.qsc.data.AttachmentEntity>) object, fieldId);
            case 4 :
                return onChangeActivityDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityOperatorNickName(android.databinding.ObservableField<String> ActivityOperatorNickName, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other field id leaves the flags alone.
        // The four handlers below follow the same rule for their own bits.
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
    private boolean onChangeActivityCanInput(android.databinding.ObservableBoolean ActivityCanInput, int fieldId) {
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
    private boolean onChangeActivityProcessContent(android.databinding.ObservableField<String> ActivityProcessContent, int fieldId) {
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
        switch (fieldId) {
            // Any list notice arriving with fieldId 0 sets bit 0x8, which both rebuilds the
            // adapter and recomputes the list's visibility.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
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
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change that arrives while the
            // views are being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringProcessContent = null;
        android.view.View.OnClickListener ActivityWillPickDateAndroidViewViewOnClickListener = null;
        // Reads the activity once. If it is null, every observable read below stays null and the
        // derived values stay false or 0, so inputs are disabled and the list is hidden.
        tc.agri.qsc.layout.ProductProcessDetailActivity Activity = mActivity;
        java.lang.String activityOperatorNickNameGet = null;
        java.util.Date activityDateGet = null;
        tc.agriculture.databinding.ActivityProductProcessDetailBinding.OnClickListenerImpl ActivityWillPickAttachAndroidViewViewOnClickListener = null;
        java.lang.String javaLangStringProcessContentActivityProcessContentGet = null;
        java.lang.Class<tc.agriculture.databinding.ItemTcAgriQscProductProcessAttachmentBinding> activityBindingClass = null;
        java.lang.String UTCDateTimeFormatFormatActivityDateGetYyyyMMDd = null;
        boolean activityCanInputGet = false;
        android.databinding.ObservableField<java.lang.String> activityOperatorNickName = null;
        android.databinding.ObservableBoolean activityCanInput = null;
        android.databinding.ObservableField<java.lang.String> activityProcessContent = null;
        android.databinding.ObservableList<tc.agri.qsc.data.AttachmentEntity> activityAttaches = null;
        int ActivityAttachesSizeInt0RecyclerViewVISIBLERecyclerViewGONE = 0;
        android.databinding.ObservableField<java.util.Date> activityDate = null;
        int activityAttachesSize = 0;
        boolean activityAttachesSizeInt0 = false;

        // 0x7f covers flags 0 to 6; with none of them set nothing is read, and the view updates
        // below are skipped too, since all their masks fall inside it.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x68 joins the attachment bit 0x8 with the activity bit 0x20 and the catch-all bit
            // 0x40.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (Activity != null) {
                        // read activity.bindingClass
                        activityBindingClass = Activity.bindingClass;
                        // read activity.attaches
                        activityAttaches = Activity.attaches;
                    }
                    // Ties this list to local id 3, so its change notices come back through
                    // onFieldChange case 3.
                    updateRegistration(3, activityAttaches);
                    // read activity.attaches.size()
                    activityAttachesSize = 0;
                    // A null list counts as size 0. Example: three attachments give size 3, 3 > 0
                    // is true and the list becomes VISIBLE; an empty or null list gives GONE.
                    if (activityAttaches != null) {
                        activityAttachesSize = activityAttaches.size();
                    }


                    // read activity.attaches.size() > 0
                    activityAttachesSizeInt0 = (activityAttachesSize) > (0);
                // Records which branch was taken, 0x100 for a non-empty list and 0x80 for an empty
                // one, in the local copy only.
                if((dirtyFlags & 0x68L) != 0) {
                    if(activityAttachesSizeInt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read activity.attaches.size() > 0 ? RecyclerView.VISIBLE : RecyclerView.GONE
                    ActivityAttachesSizeInt0RecyclerViewVISIBLERecyclerViewGONE = ((activityAttachesSizeInt0) ? (android.support.v7.widget.RecyclerView.VISIBLE) : (android.support.v7.widget.RecyclerView.GONE));
            }

            // read activity.operatorNickName
            if ((dirtyFlags & 0x61L) != 0) {
                if (Activity != null) {
                    activityOperatorNickName = Activity.operatorNickName;
                }
                updateRegistration(0, activityOperatorNickName);

                    // read activity.operatorNickName.get()
                    activityOperatorNickNameGet = null;
                if (activityOperatorNickName != null) {
                    activityOperatorNickNameGet = activityOperatorNickName.get();
                }
            }
            // read activity.canInput
            if ((dirtyFlags & 0x62L) != 0) {
                // canInput and the date-picker listener are read under the same bits, so toggling
                // canInput also refreshes the listener given to dateView.
                if (Activity != null) {
                    activityCanInput = Activity.canInput;
                    // read activity::willPickDate
                    ActivityWillPickDateAndroidViewViewOnClickListener = Activity.willPickDate;
                }
                updateRegistration(1, activityCanInput);

                    // read activity.canInput.get()
                    activityCanInputGet = false;
                if (activityCanInput != null) {
                    activityCanInputGet = activityCanInput.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (Activity != null) {
                    // read activity.processContent
                    activityProcessContent = Activity.processContent;
                }
                updateRegistration(2, activityProcessContent);
                    // read activity.processContent.get()
                    javaLangStringProcessContentActivityProcessContentGet = null;
                if (activityProcessContent != null) {
                    javaLangStringProcessContentActivityProcessContentGet = activityProcessContent.get();
                }


                    // read ("") + (activity.processContent.get())
                    javaLangStringProcessContent = ("") + (javaLangStringProcessContentActivityProcessContentGet);
            }
            // read activity.date
            if ((dirtyFlags & 0x70L) != 0) {
                if (Activity != null) {
                    activityDate = Activity.date;
                }
                updateRegistration(4, activityDate);

                    // read activity.date.get()
                    activityDateGet = null;
                if (activityDate != null) {
                    activityDateGet = activityDate.get();
                }


                    // read UTCDateTimeFormat.format(activity.date.get(), "yyyy-MM-dd")
                    UTCDateTimeFormatFormatActivityDateGetYyyyMMDd = tc.util.UTCDateTimeFormat.format(activityDateGet, "yyyy-MM-dd");
            }
            // The attach listener depends only on the activity, so it is rebuilt only for bits
            // 0x20 and 0x40.
            if ((dirtyFlags & 0x60L) != 0) {
                if (Activity != null) {
                    // read activity::willPickAttach, reusing the cached listener
                    ActivityWillPickAttachAndroidViewViewOnClickListener = (((mAttachClickListener == null) ? (mAttachClickListener = new tc.agriculture.databinding.ActivityProductProcessDetailBinding.OnClickListenerImpl()) : mAttachClickListener).setValue(Activity));
                }
            }
        }
        // Every input control follows canInput: the edit texts are enabled or disabled, and the
        // buttons and spinners made clickable or not.
        if ((dirtyFlags & 0x62L) != 0) {

            this.editOperatorNickName.setEnabled(activityCanInputGet);
            this.editProcessContent.setEnabled(activityCanInputGet);
            // dateView gets the willPickDate listener, with its clickable state set from canInput.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.dateView, ActivityWillPickDateAndroidViewViewOnClickListener, activityCanInputGet);
            this.attachButton.setClickable(activityCanInputGet);
            this.actionButton.setClickable(activityCanInputGet);
            this.spinner1.setClickable(activityCanInputGet);
            this.spinner2.setClickable(activityCanInputGet);
            this.spinner3.setClickable(activityCanInputGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editOperatorNickName, activityOperatorNickNameGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editProcessContent, javaLangStringProcessContent);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, UTCDateTimeFormatFormatActivityDateGetYyyyMMDd);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // When the activity is null the local listener stays null, so any earlier listener on
            // the attach button is removed.
            this.attachButton.setOnClickListener(ActivityWillPickAttachAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Visibility and the adapter are both refreshed under 0x68, so a change in the list's
            // contents updates them together.
            this.attachesList.setVisibility(ActivityAttachesSizeInt0RecyclerViewVISIBLERecyclerViewGONE);
            // Passes the current list and a creator built from the activity's bindingClass, the
            // row binding type for the attachment items.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.attachesList, activityAttaches, android.databinding.adapters.BindingViewAdapter.creator(activityBindingClass));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.agri.qsc.layout.ProductProcessDetailActivity value;
        /**
         * Returns itself only when value is non-null, so callers get null instead of a listener
         * with no target.
         */
        public OnClickListenerImpl setValue(tc.agri.qsc.layout.ProductProcessDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity's willPickAttach.
            this.value.willPickAttach(arg0); 
        }
    }
    public static ActivityProductProcessDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProductProcessDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityProductProcessDetailBinding>inflate(inflater, tc.agriculture.R.layout.activity_product_process_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityProductProcessDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProductProcessDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then lets bind check the root's tag.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_product_process_detail, null, false), bindingComponent);
    }
    public static ActivityProductProcessDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProductProcessDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout carries a different tag and is rejected with a
        // RuntimeException that shows the tag it found.
        if (!"layout/activity_product_process_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProductProcessDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity.operatorNickName
        flag 1 (0x2L): activity.canInput
        flag 2 (0x4L): activity.processContent
        flag 3 (0x8L): activity.attaches
        flag 4 (0x10L): activity.date
        flag 5 (0x20L): activity
        flag 6 (0x40L): null
        flag 7 (0x80L): activity.attaches.size() > 0 ? RecyclerView.VISIBLE : RecyclerView.GONE
        flag 8 (0x100L): activity.attaches.size() > 0 ? RecyclerView.VISIBLE : RecyclerView.GONE
    flag mapping end*/
}
