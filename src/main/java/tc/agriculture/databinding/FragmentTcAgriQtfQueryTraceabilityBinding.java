/*
 * Connects one layout, a LinearLayout holding a MaterialEditText, to a QueryTraceabilityFragment
 * so that the edit text shows and edits the fragment's traceabilityCode, is enabled by its
 * canInput flag, and forwards editor actions to willSearchTraceabilityFile. Setters and
 * observable-field callbacks only set bits in mDirtyFlags and request a rebind, and
 * executeBindings later reads and clears those bits to decide which view properties to refresh.
 * Bit 0x1 marks a text change, 0x2 an enabled change, 0x4 a new fragment and 0x8 a full refresh.
 * Typing flows back through the inverse listener into traceabilityCode, which in turn marks bit
 * 0x1 again.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentTcAgriQtfQueryTraceabilityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final com.rengwuxian.materialedittext.MaterialEditText mboundView1;
    // variables
    private tc.agri.qtf.QueryTraceabilityFragment mFragment;
    // listeners
    private OnEditorActionListenerImpl mFragmentWillSearchTraceabilityFileAndroidWidgetTextViewOnEditorActionListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragmentTraceabilityCodeGet = fragment.traceabilityCode.get()
            //         is fragment.traceabilityCode.set((java.lang.CharSequence) callbackArg_0)
            java.lang.CharSequence fragmentTraceabilityCodeGet = TextViewBindingAdapter.getTextString(mboundView1);
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;
            // fragment
            tc.agri.qtf.QueryTraceabilityFragment fragment = mFragment;


            fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {

                // fragment.traceabilityCode != null
                boolean fragmentTraceabilityCodeJavaLangObjectNull = false;
                // fragment.traceabilityCode
                android.databinding.ObservableField<java.lang.CharSequence> fragmentTraceabilityCode = fragment.traceabilityCode;


                fragmentTraceabilityCodeJavaLangObjectNull = (fragmentTraceabilityCode) != (null);
                if (fragmentTraceabilityCodeJavaLangObjectNull) {


                    fragmentTraceabilityCode.set(((java.lang.CharSequence) (fragmentTraceabilityCodeGet)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x8.
     * Access is guarded by synchronized (this) because observer callbacks and setters may run off
     * the thread that executes bindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentTcAgriQtfQueryTraceabilityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots: slot 0 watches traceabilityCode and slot 1
        // watches canInput, matching the ids used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout's tags leaves the views free for other uses once they have been
        // mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.rengwuxian.materialedittext.MaterialEditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only 0x8 is needed, because every mask tested in executeBindings includes it, so
                // a full refresh updates the text, enabled state, listener and fixed character
                // limits.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the "fragment" variable
        if (4 == variableId) {
            setFragment((tc.agri.qtf.QueryTraceabilityFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(tc.agri.qtf.QueryTraceabilityFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // With 0x4 set and 0x8 clear, the next executeBindings re-reads the text, enabled
            // state and listener (masks 0xd, 0xe, 0xc) but skips the one-time limits and text
            // watcher under 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public tc.agri.qtf.QueryTraceabilityFragment getFragment() {
        return mFragment;
    }

    public static FragmentTcAgriQtfQueryTraceabilityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQtfQueryTraceabilityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentTcAgriQtfQueryTraceabilityBinding)android.databinding.DataBindingUtil.<FragmentTcAgriQtfQueryTraceabilityBinding>inflate(inflater, tc.agriculture.R.layout.fragment_tc_agri_qtf_query_traceability, root, attachToRoot, bindingComponent);
    }
    public static FragmentTcAgriQtfQueryTraceabilityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and without attaching, then checks and wraps the view through
     * bind.
     */
    public static FragmentTcAgriQtfQueryTraceabilityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.agriculture.R.layout.fragment_tc_agri_qtf_query_traceability, null, false), bindingComponent);
    }
    public static FragmentTcAgriQtfQueryTraceabilityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTcAgriQtfQueryTraceabilityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, is
        // rejected with a RuntimeException.
        if (!"layout/fragment_tc_agri_qtf_query_traceability_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTcAgriQtfQueryTraceabilityBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits in one locked step, so changes that arrive while
            // views are updating set fresh bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence fragmentTraceabilityCodeGet = null;
        boolean fragmentCanInputGet = false;
        tc.agri.qtf.QueryTraceabilityFragment fragment = mFragment;
        // fragment.canInput
        android.databinding.ObservableBoolean fragmentCanInput = null;
        // fragment::willSearchTraceabilityFile
        android.widget.TextView.OnEditorActionListener fragmentWillSearchTraceabilityFileAndroidWidgetTextViewOnEditorActionListener = null;
        // fragment.traceabilityCode
        android.databinding.ObservableField<java.lang.CharSequence> fragmentTraceabilityCode = null;

        // 0xf covers all four bits; each inner mask pairs one field bit with 0x4 and 0x8. For
        // example, dirtyFlags 0x2 matches only 0xe, so just the enabled state is refreshed.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                    if (fragment != null) {
                        // read fragment.traceabilityCode
                        fragmentTraceabilityCode = fragment.traceabilityCode;
                    }


                    // Moves slot 0's observer to the current field, or drops it when the field is
                    // null, so later changes to traceabilityCode arrive in onFieldChange.
                    updateRegistration(0, fragmentTraceabilityCode);


                    if (fragmentTraceabilityCode != null) {
                        // read fragment.traceabilityCode.get()
                        fragmentTraceabilityCodeGet = fragmentTraceabilityCode.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (fragment != null) {
                        // read fragment.canInput
                        fragmentCanInput = fragment.canInput;
                    }


                    // Same for slot 1 and canInput; with no fragment, fragmentCanInputGet stays
                    // false and the edit text is disabled.
                    updateRegistration(1, fragmentCanInput);


                    if (fragmentCanInput != null) {
                        // read fragment.canInput.get()
                        fragmentCanInputGet = fragmentCanInput.get();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {



                    // The listener object is created once and reused; with no fragment, the local
                    // stays null and the edit text's editor listener is cleared.
                    if (fragment != null) {
                        // read fragment::willSearchTraceabilityFile
                        fragmentWillSearchTraceabilityFileAndroidWidgetTextViewOnEditorActionListener = (((mFragmentWillSearchTraceabilityFileAndroidWidgetTextViewOnEditorActionListener == null) ? (mFragmentWillSearchTraceabilityFileAndroidWidgetTextViewOnEditorActionListener = new OnEditorActionListenerImpl()) : mFragmentWillSearchTraceabilityFileAndroidWidgetTextViewOnEditorActionListener).setValue(fragment));
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setEnabled(fragmentCanInputGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setOnEditorActionListener(fragmentWillSearchTraceabilityFileAndroidWidgetTextViewOnEditorActionListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, fragmentTraceabilityCodeGet);
        }
        // Set only on a full refresh: the fixed character limits and the text watcher that drives
        // the inverse listener do not depend on the fragment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setMaxCharacters(20);
            this.mboundView1.setMinCharacters(13);
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids come from updateRegistration; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentTraceabilityCode((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeFragmentCanInput((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentTraceabilityCode(android.databinding.ObservableField<java.lang.CharSequence> FragmentTraceabilityCode, int fieldId) {
        // fieldId 0 is the whole-object id that ObservableField and ObservableBoolean send from
        // set, so only that marks the text dirty; returning true asks for a rebind.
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
    private boolean onChangeFragmentCanInput(android.databinding.ObservableBoolean FragmentCanInput, int fieldId) {
        // Same rule for canInput, marking bit 0x2 so only the enabled state is refreshed.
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
    /**
     * Holds the fragment so one listener instance can be reused across rebinds rather than
     * capturing a new fragment each time.
     */
    public static class OnEditorActionListenerImpl implements android.widget.TextView.OnEditorActionListener{
        private tc.agri.qtf.QueryTraceabilityFragment value;
        public OnEditorActionListenerImpl setValue(tc.agri.qtf.QueryTraceabilityFragment value) {
            this.value = value;
            // Returning null for a null fragment lets executeBindings install no listener instead
            // of one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public boolean onEditorAction(android.widget.TextView textView, int actionId, android.view.KeyEvent event) { return this.value.willSearchTraceabilityFile(textView, actionId, event); }
    }
}
