/*
 * Keeps the picking-record detail screen in step with a ProductPickManageDetailActivity. It looks
 * up the layout's views once, then redraws them from the activity's observable fields. Changes are
 * recorded as bits in mDirtyFlags by setActivity, by onFieldChange when the product field or the
 * attachment list reports a change, or by invalidateAll. requestRebind then schedules a pass in
 * which the framework calls executeBindings, which copies and clears the bits and sets only the
 * views whose bits are set. The product's name, picking time, content and operator fill four text
 * views, and the attachment list feeds a RecyclerView adapter.
 */
package tc.agriculture.databinding;

import android.view.LayoutInflater;
import android.view.View;

import tc.agriculture.R;

public class ActivityProductPickManageDetailBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots for views that have an id but no binding expression: the toolbar goes
     * to slot 6 and the add button to slot 7, after the six tagged views in slots 0 to 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.add, 7);
    }
    // views
    public final android.widget.ImageButton add;
    /**
     * Slots 0 to 5 are the views the layout binds expressions to; they stay private because only
     * executeBindings writes to them.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    /**
     * Shows the activity's attachment list through the adapter set at the end of executeBindings.
     */
    private final android.support.v7.widget.RecyclerView mboundView5;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private tc.agri.qsc.layout.ProductPickManageDetailActivity mActivity;

    /**
     * Expects root to be an inflated activity_product_pick_manage_detail layout; bind checks the
     * root's tag before calling this.
     */
    public ActivityProductPickManageDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is how many observable objects this binding can watch at once: the attachment list
        // under local id 0 and the product field under local id 1.
        super(bindingComponent, root, 2);
        // Walks the view tree once and returns 8 views indexed by slot, so later code needs no
        // findViewById.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.add = (android.widget.ImageButton) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag that mapBindings used to find this view; toolbar and add were
        // found by id and are left alone.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.support.v7.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        // Stores this binding on the root view so a later lookup from the root returns it.
        setRootTag(root);
        // Schedules the first full bind; without it the views would stay empty until a variable or
        // field changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs. Bit 0x8 lies inside both masks that executeBindings
                // tests (0xd and 0xe), so this one bit redraws every bound view.
                mDirtyFlags = 0x8L;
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
        // Variable id 1 is the only id handled here; any other id returns false so the caller
        // knows nothing was applied.
        switch(variableId) {
            case 1 :
                setActivity((tc.agri.qsc.layout.ProductPickManageDetailActivity) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setActivity(tc.agri.qsc.layout.ProductPickManageDetailActivity Activity) {
        mActivity = Activity;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new activity re-reads its product and its attachments
            // and moves both listener registrations.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 1 changed, then asks for a rebind pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.agri.qsc.layout.ProductPickManageDetailActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids match the first argument of updateRegistration in executeBindings: 0 is
        // the attachment list and 1 is the product field. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityAttaches((android.databinding.ObservableList<tc.agri.qsc.data.Attachment>) object, fieldId);
            case 1 :
                return onChangeActivityProduct((android.databinding.ObservableField<tc.agri.qsc.data.ProPickingList.ItemsBeanX>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityAttaches(android.databinding.ObservableList<tc.agri.qsc.data.Attachment> activityAttaches, int fieldId) {
        // Only fieldId 0, meaning the observed object as a whole changed, marks the list dirty;
        // any other id returns false and causes no rebind.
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
    private boolean onChangeActivityProduct(android.databinding.ObservableField<tc.agri.qsc.data.ProPickingList.ItemsBeanX> activityProduct, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2 falls only in mask 0xe, so a new product redraws the four texts and
                    // leaves the attachment adapter alone.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. A change that arrives while the views are
        // being set raises fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<tc.agri.qsc.data.Attachment> activityAttaches = null;
        tc.agri.qsc.layout.ProductPickManageDetailActivity activity = mActivity;
        java.lang.String pickingContentTxt = null;
        java.lang.String activityProductPickingTime = null;
        java.lang.String pickingTimeTxt = null;
        java.lang.String activityProductOperatorNickName = null;
        tc.agri.qsc.data.ProPickingList.ItemsBeanX activityProduct = null;
        android.databinding.ObservableField<tc.agri.qsc.data.ProPickingList.ItemsBeanX> activityProductJavaLangObjectNull = null;
        java.lang.Class<tc.agriculture.databinding.ItemTcAgriQscProductStorageAttachmentBinding> activityBindingClass = null;
        java.lang.String operatorNickNameTxt = null;
        java.lang.String activityProductPickingContent = null;
        java.lang.String pickingTime = null;
        java.lang.String activityProductProductName = null;
        java.lang.String productNameTxt = null;

        // 0xf covers every defined bit; when none is set there is nothing to read or write.
        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is bits 0x1, 0x4 and 0x8. For example, a list change gives 0x1 & 0xd = 0x1,
                // so this block runs, while 0x1 & 0xe = 0, so the product block below is skipped.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (activity != null) {
                        // read activity.attaches
                        activityAttaches = activity.attaches;
                        // read activity.bindingClass
                        activityBindingClass = activity.bindingClass;
                    }
                    // Moves the listener under local id 0 onto the list just read; with a null
                    // activity the value stays null and the old registration is dropped.
                    updateRegistration(0, activityAttaches);
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (activity != null) {
                        // read activity.product
                        activityProductJavaLangObjectNull = activity.product;
                    }
                    // Same for the product field under local id 1, so later calls to set on that
                    // field reach onFieldChange.
                    updateRegistration(1, activityProductJavaLangObjectNull);


                    if (activityProductJavaLangObjectNull != null) {
                        // read activity.product.get()
                        activityProduct = activityProductJavaLangObjectNull.get();
                    }


                    // With no product, the four source strings stay null and are still joined to
                    // their fixed labels below.
                    if (activityProduct != null) {
                        // read activity.product.get().pickingContent
                        activityProductPickingContent = activityProduct.getPickingContent();
                        // read activity.product.get().pickingTime
                        activityProductPickingTime = activityProduct.getPickingTime();
                        // read activity.product.get().productName
                        activityProductProductName = activityProduct.getProductName();
                        // read activity.product.get().operatorNickName
                        activityProductOperatorNickName = activityProduct.getOperatorNickName();
                    }


                    // read ("采摘记录:  ") + (activity.product.get().pickingContent)
                    pickingContentTxt = ("采摘记录:  ") + (activityProductPickingContent);
                    // read tc.util.UTCDateTimeFormat.parse(activity.product.get().pickingTime, "yyyy-MM-dd")
                    pickingTime = tc.util.UTCDateTimeFormat.parse(activityProductPickingTime, "yyyy-MM-dd");
                    // read ("产品名称:  ") + (activity.product.get().productName)
                    productNameTxt = ("产品名称:  ") + (activityProductProductName);
                    // read ("采摘人员:  ") + (activity.product.get().operatorNickName)
                    operatorNickNameTxt = ("采摘人员:  ") + (activityProductOperatorNickName);
                    // read ("采摘时间:  ") + (tc.util.UTCDateTimeFormat.parse(activity.product.get().pickingTime, "yyyy-MM-dd"))
                    pickingTimeTxt = ("采摘时间:  ") + (pickingTime);
                }
        }
        // Uses the same mask as the read block, so the texts are only set when their strings were
        // just recomputed: slots 1 to 4 receive name, time, content and operator, in that order.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, productNameTxt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, pickingTimeTxt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, pickingContentTxt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, operatorNickNameTxt);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes the list and a creator made from the activity's bindingClass; a null activity
            // passes null for both.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView5, activityAttaches, android.databinding.adapters.BindingViewAdapter.creator(activityBindingClass));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.attaches
        flag 1 (0x2L): activity.product
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
    flag mapping end*/
    public static ActivityProductPickManageDetailBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProductPickManageDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding itself, without going through
        // the tag check in bind.
        return android.databinding.DataBindingUtil.<ActivityProductPickManageDetailBinding>inflate(inflater, tc.agriculture.R.layout.activity_product_pick_manage_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityProductPickManageDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProductPickManageDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates and binds the result through
        // bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.activity_product_pick_manage_detail, null, false), bindingComponent);
    }
    public static ActivityProductPickManageDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProductPickManageDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view fails fast here instead of
        // having its views cast into the wrong slots.
        if (!"layout/activity_product_pick_manage_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityProductPickManageDetailBinding(bindingComponent, view);
    }
}
