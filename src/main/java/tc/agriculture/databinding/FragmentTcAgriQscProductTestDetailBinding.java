package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tc.agri.qsc.layout.ProductTestDetailFragment;
import tc.agriculture.BR;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

/**
 * Binds the product test detail view: six text rows, the detection items and the attachments,
 * all read from fragment.record.
 */
public class FragmentTcAgriQscProductTestDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final RecyclerView mboundView7;
    @NonNull
    private final RecyclerView mboundView8;
    // variables
    @Nullable
    private ProductTestDetailFragment mFragment;
    /**
     * Bit 0x1 means the record value changed, 0x2 the fragment was set and 0x4 a full rebind. Any
     * bit rebinds every view, because the mask is 0x7.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTcAgriQscProductTestDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: local id 0 is fragment.record.
        super(bindingComponent, root, 1);
        // Nine slots: the root and the eight bound views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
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
        this.mboundView8 = (RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.fragment:
                setFragment((ProductTestDetailFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(@Nullable ProductTestDetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Nullable
    public ProductTestDetailFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFragmentRecord((android.databinding.ObservableField<tc.agri.qsc.data.Detection.Record>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, a change of the whole value, marks the record dirty.
     */
    private boolean onChangeFragmentRecord(android.databinding.ObservableField<tc.agri.qsc.data.Detection.Record> FragmentRecord, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // fragment.record
        android.databinding.ObservableField<tc.agri.qsc.data.Detection.Record> fragmentRecord = null;
        // fragment.record.get()
        tc.agri.qsc.data.Detection.Record fragmentRecordGet = null;
        tc.agri.qsc.data.Product fragmentRecordGetProduct = null;
        tc.agri.qsc.data.Batch fragmentRecordGetBatch = null;
        tc.agri.qsc.data.Detection.Type fragmentRecordGetType = null;
        // Stays 0 when there is no record; the date formatter still runs on it.
        long fragmentRecordGetDate = 0;
        java.lang.String fragmentRecordGetInstitute = null;
        java.lang.String fragmentRecordGetUser = null;
        java.util.List<tc.agri.qsc.data.Detection> fragmentRecordGetDetail = null;
        java.util.List<tc.agri.qsc.data.Attachment> fragmentRecordGetAttach = null;
        java.lang.String dateFormatFragmentRecordGetDate = null;
        java.lang.Class<ItemTcAgriQscProductTestDetailBinding> fragmentBindingDetail = null;
        java.lang.Class<ItemTcAgriQscEditDetectionDetailAttachmentBinding> fragmentBindingClass = null;
        ProductTestDetailFragment fragment = mFragment;

        if ((dirtyFlags & 0x7L) != 0) {
            // The item binding classes are read only when a fragment is set. Otherwise the
            // adapter creators receive null and the lists keep their adapters.
            if (fragment != null) {
                // read fragment.record
                fragmentRecord = fragment.record;
                // read fragment.bindingDetail
                fragmentBindingDetail = fragment.bindingDetail;
                // read fragment.bindingClass
                fragmentBindingClass = fragment.bindingClass;
            }
            // Re-registered on every pass, so after a fragment swap the new fragment's record is
            // the one whose changes set bit 0x1.
            updateRegistration(0, fragmentRecord);

            if (fragmentRecord != null) {
                // read fragment.record.get()
                fragmentRecordGet = fragmentRecord.get();
            }

            // With no record every text and both lists stay null.
            if (fragmentRecordGet != null) {
                // read fragment.record.get().product
                fragmentRecordGetProduct = fragmentRecordGet.product;
                // read fragment.record.get().batch
                fragmentRecordGetBatch = fragmentRecordGet.batch;
                // read fragment.record.get().type
                fragmentRecordGetType = fragmentRecordGet.type;
                // read fragment.record.get().date
                fragmentRecordGetDate = fragmentRecordGet.date;
                // read fragment.record.get().institute
                fragmentRecordGetInstitute = fragmentRecordGet.institute;
                // read fragment.record.get().user
                fragmentRecordGetUser = fragmentRecordGet.user;
                // read fragment.record.get().detail
                fragmentRecordGetDetail = fragmentRecordGet.detail;
                // read fragment.record.get().attach
                fragmentRecordGetAttach = fragmentRecordGet.attach;
            }
            // read UTCDateTimeFormat.format(fragment.record.get().date, "yyyy-MM-dd")
            dateFormatFragmentRecordGetDate = UTCDateTimeFormat.format(fragmentRecordGetDate, "yyyy-MM-dd");
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, tc.agri.qsc.data.Product.convert(fragmentRecordGetProduct));
            TextViewBindingAdapter.setText(this.mboundView2, tc.agri.qsc.data.Batch.convert(fragmentRecordGetBatch));
            TextViewBindingAdapter.setText(this.mboundView3, tc.agri.qsc.data.Detection.Type.convert(fragmentRecordGetType));
            TextViewBindingAdapter.setText(this.mboundView4, dateFormatFragmentRecordGetDate);
            TextViewBindingAdapter.setText(this.mboundView5, fragmentRecordGetInstitute);
            TextViewBindingAdapter.setText(this.mboundView6, fragmentRecordGetUser);
            BindingViewAdapter.setAdapter(this.mboundView7, BindingViewAdapter.toObservableList(fragmentRecordGetDetail), fragmentBindingDetail == null ? null : BindingViewAdapter.creator(fragmentBindingDetail));
            BindingViewAdapter.setAdapter(this.mboundView8, BindingViewAdapter.toObservableList(fragmentRecordGetAttach), fragmentBindingClass == null ? null : BindingViewAdapter.creator(fragmentBindingClass));
        }
    }

    @NonNull
    public static FragmentTcAgriQscProductTestDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriQscProductTestDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTcAgriQscProductTestDetailBinding>inflate(inflater, R.layout.fragment_tc_agri_qsc_product_test_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTcAgriQscProductTestDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriQscProductTestDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_tc_agri_qsc_product_test_detail, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTcAgriQscProductTestDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTcAgriQscProductTestDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view was inflated from this layout and carries its layout tag.
        if (!"layout/fragment_tc_agri_qsc_product_test_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQscProductTestDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment.record
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
