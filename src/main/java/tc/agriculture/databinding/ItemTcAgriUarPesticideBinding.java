/*
 * Binds one pesticide record, a fastjson JSONObject, to a card layout with four text views, and
 * sends taps on the card to PesticideFragment.willEditItem. setItem and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object's lock. Depending on which bits were set, it copies the PesticideName, PesticideSoucre,
 * SprayAumont and PesticideBrand values into the text views, stores the item as the card's tag,
 * and attaches the card's click listener. The static inflate and bind methods build an instance
 * from the item_tc_agri_uar_pesticide layout once the root view's tag has been checked.
 */
package tc.agriculture.databinding;

public class ItemTcAgriUarPesticideBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both stay null, so mapBindings has no included layouts and no id-only views to collect, and
     * finds views only by their binding index.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created on the first pass that sees the invalidate-all bit and reused after that, so each
     * binding keeps a single listener instance.
     */
    private OnClickListenerImpl mFragmentWillEditItemAndroidViewViewOnClickListener;
    /**
     * Card at binding index 0; each item pass sets its tag to the current item, and invalidate-all
     * passes give it the click listener.
     */
    public final android.support.v7.widget.CardView itemTcAgriUarPesticide;
    /**
     * Private views: mboundView1 shows PesticideName and mboundView4 shows PesticideSoucre.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView4;
    /**
     * text1 shows SprayAumont and text2 shows PesticideBrand, found at binding indexes 2 and 3.
     */
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    // variables
    private com.alibaba.fastjson.JSONObject mItem;
    // requirement flags, include invalidate any
    private long mDirtyFlags = -1;

    /**
     * Replaces the flags with 0x2 instead of OR-ing it in. That alone redoes every binding,
     * because executeBindings tests 0x3 for the text block and 0x2 for the listener. It also
     * overwrites the -1 the field starts with.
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
        // Any set bit counts as pending, including the initial -1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ItemTcAgriUarPesticideBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The count of 5 covers indexes 0 to 4: the card, then PesticideName, SprayAumont,
        // PesticideBrand and PesticideSoucre in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemTcAgriUarPesticide = ((android.support.v7.widget.CardView) bindings[0]);
        // Each view's tag is cleared once it has been found.
        this.itemTcAgriUarPesticide.setTag(null);
        this.mboundView1 = ((android.widget.TextView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView4 = ((android.widget.TextView) bindings[4]);
        this.mboundView4.setTag(null);
        this.text1 = ((android.widget.TextView) bindings[2]);
        this.text1.setTag(null);
        this.text2 = ((android.widget.TextView) bindings[3]);
        this.text2.setTag(null);
        setRootTag(root);
        // Starts the first pass with everything dirty, so the card gets its listener even before
        // any setItem call.
        invalidateAll();
    }

    /**
     * Only id 7, the same id setItem reports through notifyPropertyChanged, is accepted. The value
     * must be a JSONObject or null, or the cast throws ClassCastException. Any other id returns
     * false and changes nothing.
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
     * ORs in 0x1, so a pending invalidate-all bit survives. A pass that sees only 0x1 rewrites the
     * texts and the tag but leaves the listener alone.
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
     * The super constructor was given 0 observable fields, so no field change ever marks anything
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A setItem that runs after the clear sets its bit
        // again and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once, so every view in this pass shows the same record.
        com.alibaba.fastjson.JSONObject Item = mItem;
        java.lang.Object itemPesticideSourceJSONObject2 = null;
        java.lang.Object itemPesticideBrandJSONObject3 = null;
        java.lang.Object itemPesticideNameJSONObject4 = null;
        java.lang.Object itemSprayAumontJSONObject1 = null;

        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 = 1, so the values are read;
        // after invalidateAll they are 0x2, giving 2, so they are read too. A null item leaves all
        // four values null.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (Item != null) {
                        // read item.PesticideSoucre
                        itemPesticideSourceJSONObject2 = Item.get("PesticideSoucre");
                    }
                    if (Item != null) {
                        // read item.PesticideBrand
                        itemPesticideBrandJSONObject3 = Item.get("PesticideBrand");
                    }
                    if (Item != null) {
                        // read item.PesticideName
                        itemPesticideNameJSONObject4 = Item.get("PesticideName");
                    }
                    if (Item != null) {
                        // read item.SprayAumont
                        itemSprayAumontJSONObject1 = Item.get("SprayAumont");
                    }
        }
        // Each cast needs the stored value to be a CharSequence such as a String, or absent; a
        // missing key passes null on to the view.
        if ((dirtyFlags & 0x3L) != 0) {
                this.itemTcAgriUarPesticide.setTag(Item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (java.lang.CharSequence)itemPesticideNameJSONObject4);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, (java.lang.CharSequence)itemPesticideSourceJSONObject2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, (java.lang.CharSequence)itemSprayAumontJSONObject1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, (java.lang.CharSequence)itemPesticideBrandJSONObject3);
        }
        // Only the invalidate-all bit installs the listener.
        if ((dirtyFlags & 0x2L) != 0) {
                if (this.mFragmentWillEditItemAndroidViewViewOnClickListener == null) {
                    this.mFragmentWillEditItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                this.itemTcAgriUarPesticide.setOnClickListener(this.mFragmentWillEditItemAndroidViewViewOnClickListener);
        }
    }

    /**
     * Uses the default binding component; the four-argument overload does the inflation.
     */
    public static ItemTcAgriUarPesticideBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriUarPesticideBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTcAgriUarPesticideBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_uar_pesticide, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriUarPesticideBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attach, then passes the result through the tag check in bind.
     */
    public static ItemTcAgriUarPesticideBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_uar_pesticide, null, false), bindingComponent);
    }

    public static ItemTcAgriUarPesticideBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriUarPesticideBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here with a RuntimeException that
        // shows the tag it had, null when there is none.
        if (!"layout/item_tc_agri_uar_pesticide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriUarPesticideBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds no state; each click passes the tapped card to the static
         * PesticideFragment.willEditItem.
         */
        @Override
        public void onClick(android.view.View arg0) {
            tc.agri.task.uar.PesticideFragment.willEditItem(arg0);
        }
    }

}
