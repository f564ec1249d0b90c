/*
 * Binds a photo screen layout to a PhotoFragment: an image button, a RecyclerView of item strings
 * and an address EditText. The fragment's address field and items list are observed, and each
 * change sets a bit in mDirtyFlags and requests a rebind. executeBindings then copies those bits,
 * clears them, reads only the fragment values the bits cover, and pushes them into the views.
 * Edits typed into the EditText travel back through an inverse listener into fragment.address. The
 * mapping comment at the end of the class lists the meaning of each bit.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agriculture.R;

public class FragmentTcAgriUarPhotoBinding extends android.databinding.ViewDataBinding  {

    /**
     * With no included layouts and no id map, the views are located only through their binding
     * tags, giving the four entries read in the constructor.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageButton mboundView1;
    private final android.support.v7.widget.RecyclerView mboundView2;
    private final android.widget.EditText mboundView3;
    // variables
    private tc.agri.task.uar.PhotoFragment mFragment;
    // listeners
    private OnClickListenerImpl mFragmentWillPickPhotoOnClickListener;
    /**
     * Runs when the EditText text changes and writes that text back into fragment.address. That
     * set() notifies the registered field listener, which sets flag 0x1 and schedules a rebind.
     */
    private android.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.address: writes the edited text back into fragment.address
            java.lang.CharSequence callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            // Reads mFragment into a local once so that a concurrent setFragment cannot switch the
            // fragment partway through this callback.
            tc.agri.task.uar.PhotoFragment viewModel = mFragment;
            boolean viewModelSetAddressJavaLangObjectNull = false;
            android.databinding.ObservableField<java.lang.CharSequence> viewModelSetAddressObject = null;
            java.lang.CharSequence viewModelSetAddressCallbackArg0 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSetAddressObject = viewModel.address;
                viewModelSetAddressCallbackArg0 = callbackArg_0;

                // If either the fragment or its address field is null, the typed text is dropped
                // and nothing is written.
                viewModelSetAddressJavaLangObjectNull = (viewModelSetAddressObject) != (null);
                if (viewModelSetAddressJavaLangObjectNull) {



                    viewModelSetAddressObject.set((java.lang.CharSequence) (viewModelSetAddressCallbackArg0));
                }
            }
        }
    };

    public FragmentTcAgriUarPhotoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots, local field ids 0 (address) and 1 (items), matching
        // the ids passed to updateRegistration.
        super(bindingComponent, root, 2);
        // Collects the four tagged views of the layout into an array indexed 0 to 3, which the
        // following lines cast to their widget types.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once the view has been collected, so the tags are not read again
        // later.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets flag 0x8 and schedules the first executeBindings, which then fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, but 0x8 is part of every mask tested in
                // executeBindings, so all branches run anyway.
                mDirtyFlags = 0x8L;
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

    /**
     * Accepts only variable id 4, the fragment, and returns false for any other id so the caller
     * can tell the variable was not applied.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 is the id of the "fragment" variable
        if (4 == variableId) {
            setFragment((tc.agri.task.uar.PhotoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The new fragment is stored before flag 0x4 is set, so the coming rebind reads it. Flag 0x4
     * falls inside masks 0xe, 0xd and 0xc, so items, address and click listener are all reread.
     */
    public void setFragment(tc.agri.task.uar.PhotoFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public tc.agri.task.uar.PhotoFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the address field and 1 for
        // the items list.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentAddress((android.databinding.ObservableField<CharSequence>) object, fieldId);
            case 1 :
                return onChangeFragmentItems((android.databinding.ObservableList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentAddress(android.databinding.ObservableField<CharSequence> FragmentAddress, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change of the whole value, marks the address dirty. Any other id
            // returns false and causes no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentItems(android.databinding.ObservableList<java.lang.String> FragmentItems, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes that arrive while views are
        // updated set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Class<ItemTcAgriUarPhotoBinding> fragmentBindingClass = null;
        int androidxDatabindingViewDataBindingSafeUnboxFragmentItemsSize1 = 0;
        int booleanIsEmptyFragmentItems1ViewGONEViewVISIBLE = 0;
        java.lang.CharSequence fragmentAddressGet = null;
        int booleanIsEmptyFragmentItems1ViewVISIBLEViewGONE = 0;
        tc.agri.task.uar.PhotoFragment fragment = mFragment;
        android.databinding.ObservableList<java.lang.String> fragmentItems = null;
        int androidxDatabindingViewDataBindingSafeUnboxFragmentItemsSize = 0;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentAddress = null;
        OnClickListenerImpl fragmentWillPickPhotoOnClickListener = null;
        boolean booleanIsEmptyFragmentItems1 = false;

        if ((dirtyFlags & 0xfL) != 0) {



                // Mask 0xe means items, fragment or a full invalidation changed.
                if ((dirtyFlags & 0xeL) != 0) {


                            if (fragment != null) {
                                // read fragment.bindingClass
                                fragmentBindingClass = fragment.bindingClass;
                                // read fragment.items
                                fragmentItems = fragment.items;
                            }


                            // Moves the list listener in slot 1 to the current list, so later list
                            // changes set 0x2. When the list is null, nothing stays observed in
                            // that slot.
                            updateRegistration(1, fragmentItems);


                            if (fragmentItems != null) {
                                // read fragment.items.size()
                                androidxDatabindingViewDataBindingSafeUnboxFragmentItemsSize = fragmentItems.size();
                            }


                            // A null fragment or list leaves the size at 0, so that case is
                            // treated as empty.
                            androidxDatabindingViewDataBindingSafeUnboxFragmentItemsSize1 = androidxDatabindingViewDataBindingSafeUnboxFragmentItemsSize;
                            // read fragment.items.size() < 1
                            booleanIsEmptyFragmentItems1 = (androidxDatabindingViewDataBindingSafeUnboxFragmentItemsSize1) < (1);
                        if((dirtyFlags & 0xeL) != 0) {
                            if(booleanIsEmptyFragmentItems1) {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x40L;
                            }
                        }


                            // read fragment.items.size() < 1 ? View.GONE : View.VISIBLE
                            booleanIsEmptyFragmentItems1ViewGONEViewVISIBLE = ((booleanIsEmptyFragmentItems1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                            // read fragment.items.size() < 1 ? View.VISIBLE : View.GONE
                            booleanIsEmptyFragmentItems1ViewVISIBLEViewGONE = ((booleanIsEmptyFragmentItems1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xdL) != 0) {


                            if (fragment != null) {
                                // read fragment.address
                                fragmentAddress = fragment.address;
                            }


                            // Same as slot 1: the address field is observed in slot 0, so set()
                            // calls on it raise flag 0x1.
                            updateRegistration(0, fragmentAddress);


                            if (fragmentAddress != null) {
                                // read fragment.address.get()
                                fragmentAddressGet = fragmentAddress.get();
                            }
                }
                // Mask 0xc covers only a new fragment or a full invalidation, because the click
                // target depends on nothing else.
                if ((dirtyFlags & 0xcL) != 0) {






                    if (fragment != null) {
                        // read (fragment::willPickPhoto)
                        if (mFragmentWillPickPhotoOnClickListener == null) {
                            mFragmentWillPickPhotoOnClickListener = new OnClickListenerImpl();
                        }
                        // A single listener object is reused and pointed at the current fragment.
                        // setValue returns null for a null fragment, which removes the button's
                        // click handler.
                        fragmentWillPickPhotoOnClickListener = mFragmentWillPickPhotoOnClickListener.setValue(fragment);
                    }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setOnClickListener(fragmentWillPickPhotoOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The button and the list get opposite visibilities, so only one of them shows.
            this.mboundView1.setVisibility(booleanIsEmptyFragmentItems1ViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(booleanIsEmptyFragmentItems1ViewGONEViewVISIBLE);
            // Each bind hands the current list and the fragment's bindingClass to the adapter
            // helper, so a new class or list rebuilds the adapter.
            android.databinding.adapters.BindingViewAdapter.setAdapter(this.mboundView2, fragmentItems, android.databinding.adapters.BindingViewAdapter.creator(fragmentBindingClass));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, fragmentAddressGet);
        }
        // The text watcher is attached only on a full invalidation, in practice the first bind,
        // and stays on the view afterwards.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }

    public static FragmentTcAgriUarPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The four-argument form inflates through
        // DataBindingUtil and casts the result.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriUarPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTcAgriUarPhotoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tc_agri_uar_photo, root, attachToRoot, bindingComponent);
    }

    public static FragmentTcAgriUarPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriUarPhotoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds through bind(), which checks the root tag first.
        return bind(inflater.inflate(R.layout.fragment_tc_agri_uar_photo, null, false), bindingComponent);
    }

    public static FragmentTcAgriUarPhotoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTcAgriUarPhotoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag is not the one this layout sets, so a different layout
        // cannot be bound by mistake.
        if (!"layout/fragment_tc_agri_uar_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriUarPhotoBinding(bindingComponent, view);
    }

    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The fragment that click events are forwarded to, reassigned by setValue on each rebind.
         */
        private tc.agri.task.uar.PhotoFragment value;
        public OnClickListenerImpl setValue(tc.agri.task.uar.PhotoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the fragment's willPickPhoto.
            this.value.willPickPhoto(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.address
        flag 1 (0x2L): fragment.items
        flag 2 (0x4L): fragment
        flag 3 (0x8L): text watcher for fragment.address
        flags 4, 6 (0x10L, 0x40L): fragment.items.size() < 1 is false
        flags 5, 7 (0x20L, 0x80L): fragment.items.size() < 1 is true
    flag mapping end*/
}
