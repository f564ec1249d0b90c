/*
 * Keeps the sign-in screen's views in step with a SignInActivity's observable fields: the username
 * and password edits, the sign-in button and the progress bar. Observable changes and setActivity
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, re-registers the observables whose bits are set, and pushes only the affected
 * values into the views. The two edits also bind back: their text watchers copy each edit into
 * activity.username or activity.password. Build it through inflate or bind, which check the layout
 * tag before the constructor maps the views.
 */
package tc.common.ui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AutoCompleteAdapter;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import tc.common.ui.SignInActivity;

public class ActivitySignInBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings locates views only by their binding tags, with no included
     * layouts or id-only views to track.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout activitySignIn;
    public final MaterialEditText editPassword;
    public final MaterialAutoCompleteTextView editUsername;
    /**
     * Called by the password edit's text watcher, which executeBindings attaches on a full
     * refresh. It copies the edit's current text, as a String, into activity.password. If no
     * activity is set, or its password field is null, the edit is dropped instead of throwing.
     */
    private InverseBindingListener editPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.password.get()
            //         is activity.password.set((CharSequence) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editPassword);
            // localize variables for thread safety
            // activity
            SignInActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.password
            android.databinding.ObservableField<CharSequence> activityPassword = null;
            // activity.password != null
            boolean activityPasswordJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                activityPassword = activity.password;

                activityPasswordJavaLangObjectNull = (activityPassword) != (null);
                if (activityPasswordJavaLangObjectNull) {




                    // Setting the field notifies its observers, including this binding's slot 3
                    // registration. That marks bit 0x8, so the next executeBindings writes the
                    // same text back to editPassword.
                    activityPassword.set(((CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip as the password listener, for the auto-complete username edit and
     * activity.username.
     */
    private InverseBindingListener editUsernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.username.get()
            //         is activity.username.set((CharSequence) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editUsername);
            // localize variables for thread safety
            // activity.username != null
            boolean activityUsernameJavaLangObjectNull = false;
            // activity
            SignInActivity activity = mActivity;
            // activity.username
            android.databinding.ObservableField<CharSequence> activityUsername = null;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                activityUsername = activity.username;

                activityUsernameJavaLangObjectNull = (activityUsername) != (null);
                if (activityUsernameJavaLangObjectNull) {




                    // The set marks bit 0x2 through registration slot 1, which re-pushes the
                    // username text on the next rebind.
                    activityUsername.set(((CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The one bound variable, null until setActivity. While it is null, both edits get null text,
     * all three inputs are disabled and the progress bar is VISIBLE.
     */
    private tc.common.ui.SignInActivity mActivity;
    private final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    private final android.widget.Button signInButton;
    /**
     * Pending-change bits, laid out in the flag mapping at the end of the class: bits 0–3 are the
     * four observables, bit 4 is the activity variable and bit 5 is a full refresh. It is read and
     * written only inside synchronized(this). It starts as all ones, but the constructor's
     * invalidateAll replaces that with 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySignInBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots. updateRegistration uses indexes 0 to 3, and
        // onFieldChange switches on the same indexes.
        super(bindingComponent, root, 4);
        // Collects the layout's five tagged views into bindings, indexed 0 to 4 as the casts below
        // expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activitySignIn = ((android.widget.RelativeLayout) bindings[0]);
        this.activitySignIn.setTag(null);
        this.editPassword = ((com.rengwuxian.materialedittext.MaterialEditText) bindings[2]);
        this.editPassword.setTag(null);
        this.editUsername = ((com.rengwuxian.materialedittext.MaterialAutoCompleteTextView) bindings[1]);
        this.editUsername.setTag(null);
        this.signInButton = ((android.widget.Button) bindings[3]);
        this.signInButton.setTag(null);
        this.progressBar = ((android.support.v4.widget.ContentLoadingProgressBar) bindings[4]);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks a full refresh, so the first executeBindings reads every field and attaches both
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x20 alone is enough, because every section mask in executeBindings (0x31, 0x32,
                // 0x34, 0x38 and 0x20 itself) includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings. It is also true after any
            // setActivity or observed change, until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setActivity((tc.common.ui.SignInActivity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(tc.common.ui.SignInActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 4 makes all four field sections re-read from the new activity and move their
            // registrations to its observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.common.ui.SignInActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 userLogs, 1 username, 2
        // canInput, 3 password. Any other slot returns false, meaning nothing became dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityUserLogs((ObservableList<CharSequence>) object, fieldId);
            case 1 :
                return onChangeActivityUsername((ObservableField<CharSequence>) object, fieldId);
            case 2 :
                return onChangeActivityCanInput((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeActivityPassword((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityUserLogs(ObservableList<CharSequence> ActivityUserLogs, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; any other id returns false. The three
        // handlers below follow the same rule for their own bits: 0x2, 0x4 and 0x8.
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
    private boolean onChangeActivityUsername(ObservableField<CharSequence> ActivityUsername, int fieldId) {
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
    private boolean onChangeActivityCanInput(ObservableBoolean ActivityCanInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActivityPassword(ObservableField<CharSequence> ActivityPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change that arrives while the
        // views are being updated sets a fresh bit. That change then gets its own rebind instead
        // of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // activity
        SignInActivity activity = mActivity;
        // activity.userLogs
        android.databinding.ObservableList<CharSequence> activityUserLogs = null;
        // activity.username
        android.databinding.ObservableField<CharSequence> activityUsername = null;
        // activity.canInput
        ObservableBoolean activityCanInput = null;
        // activity.password
        android.databinding.ObservableField<CharSequence> activityPassword = null;
        // activity.password.get()
        CharSequence activityPasswordGet = null;
        // activity.username.get()
        CharSequence activityUsernameGet = null;
        // activity.canInput.get()
        boolean activityCanInputGet = false;
        // activity.canInput.get() ? View.GONE : View.VISIBLE
        int activityCanInputViewGONEViewVISIBLE = 0;

        // 0x3f covers bits 0–5. When none of them is set, nothing is read, and every apply section
        // below is skipped too.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Each section re-reads one field when its own bit, bit 4 (new activity) or bit 5
            // (full refresh) is set. For example, a username change gives flags 0x2, so only the
            // 0x32 section runs and only editUsername's text is rewritten.
            if ((dirtyFlags & 0x31L) != 0) {

                if (activity != null) {
                    // read activity.userLogs
                    activityUserLogs = activity.userLogs;
                }
                // Moves slot 0 to the current list. When the activity or list is null, the slot
                // holds nothing, so a replaced list no longer reaches this binding.
                updateRegistration(0, activityUserLogs);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (activity != null) {
                    // read activity.username
                    activityUsername = activity.username;
                }
                updateRegistration(1, activityUsername);

                if (activityUsername != null) {
                    // read activity.username.get()
                    activityUsernameGet = activityUsername.get();
                }
            }
            // Example: canInput true gives all three inputs enabled and the progress bar GONE.
            // canInput false, or a missing activity or field, leaves the value false, so the
            // inputs are disabled and the progress bar is VISIBLE.
            if ((dirtyFlags & 0x34L) != 0) {

                if (activity != null) {
                    // read activity.canInput
                    activityCanInput = activity.canInput;
                }
                updateRegistration(2, activityCanInput);

                if (activityCanInput != null) {
                    // read activity.canInput.get()
                    activityCanInputGet = activityCanInput.get();
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(activityCanInputGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read activity.canInput.get() ? View.GONE : View.VISIBLE
                activityCanInputViewGONEViewVISIBLE = ((activityCanInputGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (activity != null) {
                    // read activity.password
                    activityPassword = activity.password;
                }
                updateRegistration(3, activityPassword);

                if (activityPassword != null) {
                    // read activity.password.get()
                    activityPasswordGet = activityPassword.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // One flag drives both enabling and progress, so the inputs and the sign-in button are
            // disabled exactly while the progress bar shows.
            this.editPassword.setEnabled(activityCanInputGet);
            this.editUsername.setEnabled(activityCanInputGet);
            this.signInButton.setEnabled(activityCanInputGet);
            this.progressBar.setVisibility(activityCanInputViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.editPassword, activityPasswordGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only bit 5 reaches this block, so the watchers are attached on construction and
            // after each invalidateAll, not on ordinary value changes.
            TextViewBindingAdapter.setTextWatcher(this.editPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editUsername, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editUsernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.editUsername, activityUsernameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Feeds the userLogs entries to the username edit's auto-complete dropdown. It re-runs
            // when the list signals a change, a new activity is set or a full refresh runs.
            AutoCompleteAdapter.setEntries(this.editUsername, BindingViewAdapter.toObservableList(activityUserLogs));
        }
    }
    public static ActivitySignInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySignInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding it creates.
        return android.databinding.DataBindingUtil.<ActivitySignInBinding>inflate(inflater, tc.common.ui.R.layout.activity_sign_in, root, attachToRoot, bindingComponent);
    }
    public static ActivitySignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySignInBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so bind's tag check applies to the new root.
        return bind(inflater.inflate(tc.common.ui.R.layout.activity_sign_in, null, false), bindingComponent);
    }
    public static ActivitySignInBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySignInBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view inflated from any other layout throws
        // RuntimeException before any view is mapped.
        if (!"layout/activity_sign_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignInBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity.userLogs
        flag 1 (0x2L): activity.username
        flag 2 (0x4L): activity.canInput
        flag 3 (0x8L): activity.password
        flag 4 (0x10L): activity
        flag 5 (0x20L): null
        flag 6 (0x40L): activity.canInput.get() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): activity.canInput.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
