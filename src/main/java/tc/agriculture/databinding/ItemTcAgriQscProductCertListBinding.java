/*
 * Shows one product certificate as a card: its number, type, product, issue date and validity date
 * go into five text views, and a tap on the card goes to ProductCertListFragment.willShowDetail.
 * setItem records the certificate and marks bit 0x1, and invalidateAll marks bit 0x2.
 * executeBindings takes and clears the flags under the object's lock before it writes the views.
 * Both dates are long values rendered through UTCDateTimeFormat with the yyyy-MM-dd pattern, and
 * the type and product go through their own convert methods. The click listener is attached only
 * on bit 0x2, while the card's tag is refreshed with the item on every rebind.
 */
package tc.agriculture.databinding;

public class ItemTcAgriQscProductCertListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.support.v7.widget.CardView itemTcAgriQscProductCertList;
    /**
     * The card, text1 and text2 are public fields; the number, type and validity views are private
     * and change only through binding.
     */
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    // variables
    private tc.agri.qsc.data.ProductCert mItem;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full rebind; the constructor's invalidateAll call
     * replaces -1 with 0x2.
     */
    private long mDirtyFlags = -1;

    private final android.widget.TextView numberView;
    private final android.widget.TextView typeView;
    private final android.widget.TextView validUntilView;
    public ItemTcAgriQscProductCertListBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root)
    {

        super(bindingComponent, root, 0);

        // The six slots are 0 card, 1 number, 2 text1, 3 type, 4 text2 and 5 validity; text1
        // receives the product and text2 the issue date.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemTcAgriQscProductCertList = (android.support.v7.widget.CardView) bindings[0];
        this.itemTcAgriQscProductCertList.setTag(null);
        this.numberView = (android.widget.TextView) bindings[1];
        this.numberView.setTag(null);
        this.typeView = (android.widget.TextView) bindings[3];
        this.typeView.setTag(null);
        this.validUntilView = (android.widget.TextView) bindings[5];
        this.validUntilView.setTag(null);
        this.text1 = (android.widget.TextView) bindings[2];
        this.text1.setTag(null);
        this.text2 = (android.widget.TextView) bindings[4];
        this.text2.setTag(null);
            this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll()
    {

        synchronized(this) {
                // This overwrites the flags, but the 0x3 mask includes 0x2, so the item views are
                // rebound as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings()
    {

        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId)
    {

        return false;
    }


    public boolean setVariable(int variableId, Object variable)
    {

            switch(variableId)
            {
                // Only id 7, the item, is accepted; a value that is not a ProductCert throws
                // ClassCastException at the cast.
                case 7 :
                {

                        setItem((tc.agri.qsc.data.ProductCert) variable);
                }
                return true;
            }

        return false;
    }

    public void setItem(tc.agri.qsc.data.ProductCert Item) {

            this.mItem = Item;
        synchronized(this) {
            // Only bit 0x1 is added, so the next pass rewrites the texts and the tag but does not
            // reassign the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * @return The data binding variable value
     */
    public tc.agri.qsc.data.ProductCert getItem() {

        return this.mItem;
    }

    @Override
    protected void executeBindings()
    {

        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a setItem that arrives during binding
            // schedules another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long itemIssuedDate = 0;
        java.lang.CharSequence itemNumber = null;
        java.lang.String toStringIssuedDateItemIssuedDate = null;
        long itemValidUntil = 0;
        java.lang.String toStringValidUntilItemValidUntil = null;
        tc.agri.qsc.data.Product itemProduct = null;
        tc.agri.qsc.data.ProductCert.Type itemType = null;
        tc.agri.qsc.data.ProductCert item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the item is null, both dates stay 0 and the number, type and product stay
                // null, and all of them still flow on to the views.
                if (item != null) {
                    // read item.product
                    itemProduct = item.product;
                    // read item.issuedDate
                    itemIssuedDate = item.issuedDate;
                    // read item.type
                    itemType = item.type;
                    // read item.number
                    itemNumber = item.number;
                    // read item.validUntil
                    itemValidUntil = item.validUntil;
                }

                    // Formatting runs whenever bit 0x1 or 0x2 is set, even for a null item, in
                    // which case the value 0 is formatted.
                    toStringIssuedDateItemIssuedDate = tc.util.UTCDateTimeFormat.format(itemIssuedDate, "yyyy-MM-dd");

                    toStringValidUntilItemValidUntil = tc.util.UTCDateTimeFormat.format(itemValidUntil, "yyyy-MM-dd");
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // The listener is the fragment's static field as read at bind time; if that field
                // is reassigned later, the card keeps the old listener until a full rebind.
                this.itemTcAgriQscProductCertList.setOnClickListener(tc.agri.qsc.layout.ProductCertListFragment.willShowDetail);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Storing the certificate on the card lets the shared listener find the tapped
                // item from the view alone.
                this.itemTcAgriQscProductCertList.setTag(item);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.numberView, itemNumber);
                // The type enum and the product are turned into text by their convert methods,
                // which receive null when there is no item.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.typeView, tc.agri.qsc.data.ProductCert.Type.convert(itemType));
                android.databinding.adapters.TextViewBindingAdapter.setText(this.validUntilView, toStringValidUntilItemValidUntil);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, tc.agri.qsc.data.Product.convert(itemProduct));
                android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, toStringIssuedDateItemIssuedDate);
        }
    }

    public static ItemTcAgriQscProductCertListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot)
    {

        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductCertListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent)
    {

        return android.databinding.DataBindingUtil.<ItemTcAgriQscProductCertListBinding>inflate(inflater, tc.agriculture.R.layout.item_tc_agri_qsc_product_cert_list, root, attachToRoot, bindingComponent);
    }

    public static ItemTcAgriQscProductCertListBinding inflate(android.view.LayoutInflater inflater)
    {

        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductCertListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
    {

        // Inflates with no parent and without attaching, then checks the root tag in bind.
        return bind(inflater.inflate(tc.agriculture.R.layout.item_tc_agri_qsc_product_cert_list, null, false), bindingComponent);
    }

    public static ItemTcAgriQscProductCertListBinding bind(android.view.View view)
    {

        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemTcAgriQscProductCertListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) 
    {

        // the root view must carry this layout's tag
        if (!"layout/item_tc_agri_qsc_product_cert_list_0".equals(view.getTag())) {
            // A view from any other layout fails the tag check and throws before a binding is
            // built.
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTcAgriQscProductCertListBinding(bindingComponent, view);
    }
}
