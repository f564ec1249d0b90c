/*
 * Wraps a layout whose root is a NestedScrollView and holds a SingleFragmentDialog variable.
 * setActivity only stores the reference: it sets no dirty bit and requests no rebind.
 * executeBindings just snapshots and clears mDirtyFlags without touching any view, so the variable
 * affects no view here. Instances come from bind or the inflate overloads, and bind checks the
 * root tag first.
 */
package tc.base.ui.databinding;

public class DialogSingleFragmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no id-mapped views; the single slot is the tagged root.
        sViewsWithIds = null;
    }
    // views
    public final android.support.v4.widget.NestedScrollView fragment;
    // variables
    private tc.base.ui.SingleFragmentDialog mActivity;

    public DialogSingleFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // One slot: the root view at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.fragment = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the binding tag used to locate the root.
        this.fragment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit set anywhere in this binding; hasPendingBindings reports
                // it until the next executeBindings.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                // Id 1 accepts only a SingleFragmentDialog; other ids return false.
                setActivity((tc.base.ui.SingleFragmentDialog) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(tc.base.ui.SingleFragmentDialog Activity) {
        // Stored only; no rebind follows, so views are not refreshed by this call.
        this.mActivity = Activity;
    }
    public tc.base.ui.SingleFragmentDialog getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The reset clears the pending state that hasPendingBindings reports; no view is
            // updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static DialogSingleFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogSingleFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the given parent and attaches only when attachToRoot is true.
        return (DialogSingleFragmentBinding)android.databinding.DataBindingUtil.<DialogSingleFragmentBinding>inflate(inflater, tc.base.ui.R.layout.dialog_single_fragment, root, attachToRoot, bindingComponent);
    }
    public static DialogSingleFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogSingleFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(tc.base.ui.R.layout.dialog_single_fragment, null, false), bindingComponent);
    }
    public static DialogSingleFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogSingleFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout fails this tag check and throws a RuntimeException naming the
        // tag it found.
        if (!"layout/dialog_single_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSingleFragmentBinding(bindingComponent, view);
    }
}
