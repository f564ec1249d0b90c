/*
 * Binds a read-only product certificate detail screen with six text views and a recycler view. The
 * text views show the certificate's number, type, product, institute, issue date and expiry date;
 * the recycler view lists its attachments. The data comes from the fragment's cert observable, and
 * a change to it, a new fragment or a full invalidation each set a dirty bit. Any set bit makes
 * executeBindings reread the whole certificate and refill every view, formatting both dates as
 * yyyy-MM-dd through UTCDateTimeFormat.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import tc.agri.qsc.layout.ProductCertDetailFragment;
import tc.util.UTCDateTimeFormat;

public class FragmentTcAgriQscProductCertDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private ProductCertDetailFragment mFragment;
    /**
     * Bits: 0x1 cert changed, 0x2 new fragment, 0x4 full invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    private final NestedScrollView mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final RecyclerView mboundView7;

    
    /**
     * Mapped to slot 8 because it has an id, but no binding expression writes to it.
     */
    public final TableLayout fragmentTcAgriQscProductCertDetail;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tc.agriculture.R.id.fragment_tc_agri_qsc_product_cert_detail, 8);
    }

    public FragmentTcAgriQscProductCertDetailBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field, local id 0, the cert observable. The nine slots are 0 scroll view, 1
        // to 6 text views, 7 recycler view and 8 table layout.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fragmentTcAgriQscProductCertDetail = (TableLayout) bindings[8];
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RecyclerView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set; with no included layouts there is nothing further to
                // invalidate.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setFragment((tc.agri.qsc.layout.ProductCertDetailFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setFragment(tc.agri.qsc.layout.ProductCertDetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public tc.agri.qsc.layout.ProductCertDetailFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentCert((android.databinding.ObservableField<tc.agri.qsc.data.ProductCert>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentCert(android.databinding.ObservableField<tc.agri.qsc.data.ProductCert> FragmentCert, int fieldId) {
        // Field id 0 is the whole-value change reported by set(); it sets 0x1 so the next pass
        // rereads the certificate.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock, so a change arriving mid-pass triggers
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // fragment.cert
        android.databinding.ObservableField<tc.agri.qsc.data.ProductCert> fragmentCert = null;
        // These 0 and null defaults remain when the fragment, the observable or its value is null,
        // and they are still written to the views.
        long fragmentCertValidUntil = 0;
        long fragmentCertIssuedDate = 0;
        java.lang.CharSequence fragmentCertInstitute = null;
        // fragment.cert.type
        tc.agri.qsc.data.ProductCert.Type fragmentCertType = null;
        java.lang.String dateFormatFragmentCertValidUntilDateDEFAULTDATEFORMAT = null;
        // UTCDateTimeFormat.format(fragment.cert.get().issuedDate, "yyyy-MM-dd")
        java.lang.String dateFormatFragmentCertIssuedDateDateDEFAULTDATEFORMAT = null;
        // fragment.cert.get().filePath
        java.util.List<tc.agri.qsc.data.Attachment> fragmentCertFilePath = null;
        tc.agri.qsc.layout.ProductCertDetailFragment fragment = mFragment;
        // fragment.bindingClass
        java.lang.Class<tc.agriculture.databinding.ItemTcAgriQscProductCertDetailAttachmentBinding> fragmentBindingClass = null;
        // fragment.cert.get()
        tc.agri.qsc.data.ProductCert fragmentCertGet = null;
        // fragment.cert.get().product
        tc.agri.qsc.data.Product fragmentCertGetProduct = null;
        java.lang.CharSequence fragmentCertNumber = null;

        // 0x7 covers all three bits, so whichever bit is set, everything below is recomputed,
        // since every view depends on the same certificate value.
        if ((dirtyFlags & 0x7L) != 0) {


                // bindingClass is read here alongside cert because the attachment adapter needs
                // both.
                if (fragment != null) {
                    // read fragment.cert
                    fragmentCert = fragment.cert;
                    // read fragment.bindingClass
                    fragmentBindingClass = fragment.bindingClass;
                }
            // Registers local id 0 on the current fragment's cert, so after a fragment swap the
            // new observable is watched.
            updateRegistration(0, fragmentCert);


                if (fragmentCert != null) {
                    // read fragment.cert.get()
                    fragmentCertGet = fragmentCert.get();
                }


                // With a null certificate every field keeps its default. Both dates are still
                // formatted after this block, so a missing certificate yields whatever
                // UTCDateTimeFormat gives for 0.
                if (fragmentCertGet != null) {
                    // read fragment.cert.get().product
                    fragmentCertGetProduct = fragmentCertGet.product;
                    // read fragment.cert.get().type
                    fragmentCertType = fragmentCertGet.type;
                    // read fragment.cert.get().filePath
                    fragmentCertFilePath = fragmentCertGet.filePath;
                    // read fragment.cert.get().validUntil
                    fragmentCertValidUntil = fragmentCertGet.validUntil;
                    // read fragment.cert.get().issuedDate
                    fragmentCertIssuedDate = fragmentCertGet.issuedDate;
                    // read fragment.cert.get().number
                    fragmentCertNumber = fragmentCertGet.number;
                    // read fragment.cert.get().institute
                    fragmentCertInstitute = fragmentCertGet.institute;
                }
            // read UTCDateTimeFormat.format(fragment.cert.get().validUntil, "yyyy-MM-dd")
            dateFormatFragmentCertValidUntilDateDEFAULTDATEFORMAT = UTCDateTimeFormat.format(fragmentCertValidUntil, "yyyy-MM-dd");
            // read UTCDateTimeFormat.format(fragment.cert.get().issuedDate, "yyyy-MM-dd")
            dateFormatFragmentCertIssuedDateDateDEFAULTDATEFORMAT = UTCDateTimeFormat.format(fragmentCertIssuedDate, "yyyy-MM-dd");
        }
        // Type and product are turned into text by their convert methods, which receive null when
        // no certificate is present.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, fragmentCertNumber);
            TextViewBindingAdapter.setText(this.mboundView2, tc.agri.qsc.data.ProductCert.Type.convert(fragmentCertType));
            TextViewBindingAdapter.setText(this.mboundView3, tc.agri.qsc.data.Product.convert(fragmentCertGetProduct));
            TextViewBindingAdapter.setText(this.mboundView4, fragmentCertInstitute);
            TextViewBindingAdapter.setText(this.mboundView5, dateFormatFragmentCertIssuedDateDateDEFAULTDATEFORMAT);
            TextViewBindingAdapter.setText(this.mboundView6, dateFormatFragmentCertValidUntilDateDEFAULTDATEFORMAT);
            // The attachment list goes through toObservableList and is shown with a creator built
            // from the fragment's binding class. Both arguments are null when the fragment or
            // certificate is missing.
            BindingViewAdapter.setAdapter(this.mboundView7, BindingViewAdapter.toObservableList(fragmentCertFilePath), BindingViewAdapter.creator(fragmentBindingClass));
        }
    }

    public static FragmentTcAgriQscProductCertDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQscProductCertDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTcAgriQscProductCertDetailBinding)DataBindingUtil.<FragmentTcAgriQscProductCertDetailBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_qsc_product_cert_detail, root, attachToRoot, bindingComponent);
    }
    public static FragmentTcAgriQscProductCertDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent or attachment, then binds through bind.
     */
    public static FragmentTcAgriQscProductCertDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_qsc_product_cert_detail, null, false), bindingComponent);
    }
    public static FragmentTcAgriQscProductCertDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag differs from this layout's tag is rejected with an exception naming the tag
     * found; otherwise a new binding is built on it.
     */
    public static FragmentTcAgriQscProductCertDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_tc_agri_qsc_product_cert_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscProductCertDetailBinding(bindingComponent, view);
    }
}
