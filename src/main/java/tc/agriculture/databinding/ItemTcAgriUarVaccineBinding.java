/*
 * Binds one vaccine record, a fastjson JSONObject, to a card with five text views showing
 * VaccineName, VaccineDose, VaccineSource, VaccineBatch and VaccineImmunization, and sends card
 * taps to VaccineFragment.willEditItem. setItem marks bit 0x1 and invalidateAll bit 0x2.
 * executeBindings swaps the flags out under the lock. When either bit is set, it reads all five
 * keys and stores the item as the card's tag; it attaches the card listener only for 0x2. The
 * static inflate and bind methods build the binding from the item_tc_agri_uar_vaccine layout after
 * checking the root view's tag.
 */
package tc.agriculture.databinding;

public class ItemTcAgriUarVaccineBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created lazily on the first invalidate-all pass and kept for the life of the binding.
     */
    private OnClickListenerImpl mFragmentWillEditItemAndroidViewViewOnClickListener;
    /**
     * The card at binding index 0; it holds both the item tag and the click listener.
     */
    public final android.support.v7.widget.CardView itemTcAgriUarFodder;
    /**
     * mboundView1 shows VaccineName and mboundView5 shows VaccineImmunization; both are private.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView5;
    /**
     * text1 shows VaccineDose, text2 VaccineSource and text21 VaccineBatch.
     */
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    public final android.widget.TextView text21;
    // variables
    private com.alibaba.fastjson.JSONObject mItem;
    // requirement flags, include invalidate any
    private long mDirtyFlags = -1;

    /**
     * Overwrites the flags with 0x2, which satisfies both the 0x3 test for texts and tag and the
     * 0x2 test for the listener, so every binding is redone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work for any nonzero flags, including the initial -1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ItemTcAgriUarVaccineBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The count of 6 covers indexes 0 to 5: card, name, dose, source, batch, immunization.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemTcAgriUarFodder = ((android.support.v7.widget.CardView) bindings[0]);
        // Tags are cleared on every view once it has been found.
        this.itemTcAgriUarFodder.setTag(null);
        this.mboundView1 = ((android.widget.TextView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView5 = ((android.widget.TextView) bindings[5]);
        this.mboundView5.setTag(null);
        this.text1 = ((android.widget.TextView) bindings[2]);
        this.text1.setTag(null);
        this.text2 = ((android.widget.TextView) bindings[3]);
        this.text2.setTag(null);
        this.text21 = ((android.widget.TextView) bindings[4]);
        this.text21.setTag(null);
        setRootTag(root);
        // Starts the first pass with the invalidate-all bit set, so the card listener is in place
        // before any item is set.
        invalidateAll();
    }

    /**
     * Accepts only id 7, casting the value to JSONObject; a value of another type throws
     * ClassCastException, and any other id returns false without side effects.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 7 :
                setItem((com.alibaba.fastjson.JSONObject) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * ORs in 0x1 so an earlier invalidate-all bit still pending is kept; on its own, 0x1 refreshes
     * texts and tag but not the listener.
     */
    public void setItem(com.alibaba.fastjson.JSONObject Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public com.alibaba.fastjson.JSONObject getItem() {
        return mItem;
    }

    /**
     * No observable fields exist, because the constructor passed 0 to the super constructor, so
     * this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step; a setItem that lands after this sets
        // its bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of the item keeps all five texts and the tag from the same record within a
        // pass.
        com.alibaba.fastjson.JSONObject Item = mItem;
        java.lang.Object itemVaccineNameJSONObject5 = null;
        java.lang.Object itemVaccineSourceJSONObject4 = null;
        java.lang.Object itemVaccineDoseJSONObject2 = null;
        java.lang.Object itemVaccineBatchJSONObject3 = null;
        java.lang.Object itemVaccineImmunizationJSONObject1 = null;

        // Example: flags 0x1 or 0x2 both give a nonzero result with 0x3, so the keys are read;
        // with a null item every value stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (Item != null) {
                        // read item.VaccineName
                        itemVaccineNameJSONObject5 = Item.get("VaccineName");
                    }
                    if (Item != null) {
                        // read item.VaccineSource
                        itemVaccineSourceJSONObject4 = Item.get("VaccineSource");
                    }
                    if (Item != null) {
                        // read item.VaccineBatch
                        itemVaccineBatchJSONObject3 = Item.get("VaccineBatch");
                    }
                    if (Item != null) {
                        // read item.VaccineDose
                        itemVaccineDoseJSONObject2 = Item.get("VaccineDose");
                    }
                    if (Item != null) {
                        // read item.VaccineImmunization
                        itemVaccineImmunizationJSONObject1 = Item.get("VaccineImmunization");
                    }
        }
        // Every value is cast to CharSequence, so each key must hold a String or similar, or be
        // absent; absent keys pass null to the view.
        if ((dirtyFlags & 0x3L) != 0) {
                // The tag is replaced on each item pass, so it always holds the item last bound
                // here, or null.
                this.itemTcAgriUarFodder.setTag(Item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (java.lang.CharSequence)itemVaccineNameJSONObject5);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, (java.lang.CharSequence)itemVaccineImmunizationJSONObject1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, (java.lang.CharSequence)itemVaccineDoseJSONObject2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, (java.lang.CharSequence)itemVaccineSourceJSONObject4);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text21, (java.lang.CharSequence)itemVaccineBatchJSONObject3);
        }
        // The listener is attached only on invalidate-all passes; setItem alone never reaches this
        // block.
        if ((dirtyFlags & 0x2L) != 0) {
                if (this.mFragmentWillEditItemAndroidViewViewOnClickListener == null) {
                    this.mFragmentWillEditItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                this.itemTcAgriUarFodder.setOnClickListener(this.mFragmentWillEditItemAndroidViewViewOnClickListener);
        }
    }

    /**
     * Uses the default binding component.
     */
    public static ItemTcAgriUarVaccineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriUarVaccineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriUarVaccineBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_uar_vaccine, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriUarVaccineBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attach, then checks the root tag in bind.
     */
    public static ItemTcAgriUarVaccineBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_uar_vaccine, null, false), bindingComponent);
    }

    public static ItemTcAgriUarVaccineBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriUarVaccineBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this exact layout marker, including none, throws a RuntimeException
        // that shows the tag found.
        if (!"layout/item_tc_agri_uar_vaccine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriUarVaccineBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds no state; each tap passes the clicked card to the static
         * VaccineFragment.willEditItem.
         */
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.task.uar.VaccineFragment.willEditItem(arg0);
        }
    }

}
