/*
 * Binds one ProductCert to a card that shows its number, type, product, and validity date, plus a
 * label-prefixed copy of that date. Changes flow through a two-bit dirty mask: setItem sets bit 1
 * and invalidateAll sets bit 2. executeBindings then copies and clears the mask under the lock and
 * writes the views. The card's click listener comes from the static field
 * ProductCertListFragment.willShowDetail. It is set only on bit 2, while the item-dependent text
 * and the card's tag are set on either bit. The static inflate and bind factories check the
 * layout's tag string before constructing a binding.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tc.agri.qsc.data.ProductCert;
import tc.agri.qsc.layout.ProductCertListFragment;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

public class ItemQscProductCertBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the icon is registered, by android.R.id.icon at index 6. It is looked up by id,
     * receives no bound value, and keeps its own tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(android.R.id.icon, 6);
    }

    private ProductCert mItem;
    private long mDirtyFlags = -1L;

    public final ImageView icon;
    public final CardView itemTcAgriQscProductCertList;
    private final TextView number;
    private final TextView type;
    private final TextView validUntil;
    public final TextView text1;
    public final TextView text2;

    public ItemQscProductCertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has seven slots: 0 is the card, 1 number, 2 text1, 3 type, 4 text2, 5
        // validUntil and 6 icon.
        Object bindings[] = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        icon = (ImageView) bindings[6];
        itemTcAgriQscProductCertList = (CardView) bindings[0];
        itemTcAgriQscProductCertList.setTag(null);
        number = (TextView) bindings[1];
        number.setTag(null);
        type = (TextView) bindings[3];
        type.setTag(null);
        validUntil = (TextView) bindings[5];
        validUntil.setTag(null);
        text1 = (TextView) bindings[2];
        text1.setTag(null);
        text2 = (TextView) bindings[4];
        text2.setTag(null);
        setRootTag(root);
        // Ensures the first pass runs with bit 2 set, which is the only way the card's click
        // listener gets attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
        // Any id other than 7 is refused with false.
        case 7 :
            setItem((tc.agri.qsc.data.ProductCert) variable);
            variableSet= true;
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setItem(ProductCert Item) {
        mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public ProductCert getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so edits made inside a ProductCert do not rebind the
        // card until setItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the mask under the lock lets a concurrent setItem schedule a
            // fresh pass instead of being merged into this one.
            mDirtyFlags = 0;
        }
        long itemIssuedDate = 0;
        tc.agri.qsc.data.Product itemProduct = null;
        long itemValidUntil = 0;
        java.lang.String stringValidUntilLabel = null;
        java.lang.CharSequence itemNumber = null;
        java.lang.String convertItemIssuedDate = null;
        java.lang.String convertItemValidUntil = null;
        tc.agri.qsc.data.ProductCert item = mItem;
        tc.agri.qsc.data.ProductCert.Type itemType = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // For a null item both dates stay 0 and product, number and type stay null. These
            // defaults are still passed to UTCDateTimeFormat.format and to the two convert
            // methods.
            if (item != null) {
                // read item.issuedDate
                itemIssuedDate = item.issuedDate;
                // read item.product
                itemProduct = item.product;
                // read item.validUntil
                itemValidUntil = item.validUntil;
                // read item.number
                itemNumber = item.number;
                // read item.type
                itemType = item.type;
            }
            // read UTCDateTimeFormat.format(item.issuedDate, "yyyy-MM-dd")
            convertItemIssuedDate = UTCDateTimeFormat.format(itemIssuedDate, "yyyy-MM-dd");
            // read UTCDateTimeFormat.format(item.validUntil, "yyyy-MM-dd")
            convertItemValidUntil = UTCDateTimeFormat.format(itemValidUntil, "yyyy-MM-dd");
            // read @string/label_valid_until_date + UTCDateTimeFormat.format(item.validUntil, "yyyy-MM-dd")
            stringValidUntilLabel = ((text2.getResources().getString(R.string.label_valid_until_date)) + (convertItemValidUntil));
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // Runs only on a full invalidation, which happens in the constructor. A setItem
                // call does not re-read willShowDetail, so a later reassignment of that static
                // field reaches this card only after another invalidateAll.
                this.itemTcAgriQscProductCertList.setOnClickListener(ProductCertListFragment.willShowDetail);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The card carries the current certificate as its tag, so the shared click listener
            // can reach the item through the clicked View.
            this.itemTcAgriQscProductCertList.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.number, itemNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.type, tc.agri.qsc.data.ProductCert.Type.convert(itemType));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.validUntil, convertItemValidUntil);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, tc.agri.qsc.data.Product.convert(itemProduct));
            // The same formatted validity date is written twice: bare into validUntil, and after
            // the label_valid_until_date string in text2.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, stringValidUntilLabel);
        }
    }
    public static ItemQscProductCertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQscProductCertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemQscProductCertBinding)DataBindingUtil.<ItemQscProductCertBinding>inflate(inflater, R.layout.item_qsc_product_cert, root, attachToRoot, bindingComponent);
    }
    public static ItemQscProductCertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQscProductCertBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then routes through bind so the tag
        // check still applies.
        return bind(inflater.inflate(R.layout.item_qsc_product_cert, null, false), bindingComponent);
    }
    public static ItemQscProductCertBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQscProductCertBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker causes a RuntimeException naming the actual
        // tag.
        if (!"layout/item_qsc_product_cert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQscProductCertBinding(bindingComponent, view);
    }
}
