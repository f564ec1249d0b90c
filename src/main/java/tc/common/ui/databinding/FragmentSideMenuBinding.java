/*
 * Fills the side menu from a tc.User: the avatar view gets user.icon through
 * GlideImageViewBindingAdapter, and the name view gets user.name. The settings button opens
 * UserSettingsActivity. setUser and invalidateAll set bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears them under the lock and applies them. The user's fields are
 * read directly rather than observed, so changes inside the same User object appear only after
 * setUser is called again or the binding is invalidated.
 */
package tc.common.ui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.GlideImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.user.layout.UserSettingsActivity;

public class FragmentSideMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final de.hdodenhof.circleimageview.CircleImageView avatarView;
    private final android.widget.LinearLayout menuLayout;
    private final android.widget.TextView nameView;
    private final android.widget.Button settingsButton;
    private tc.User mUser;
    private OnClickListenerImpl mSettingsClickListener;
    /**
     * Bit 0 is the user variable and bit 1 is a full refresh. It starts as all ones, but the
     * constructor's invalidateAll resets it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSideMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots means nothing is registered for change events, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Four tagged views, at indexes 0 to 3, as the casts below expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatarView = ((de.hdodenhof.circleimageview.CircleImageView) bindings[1]);
        this.avatarView.setTag(null);
        this.menuLayout = ((android.widget.LinearLayout) bindings[0]);
        this.menuLayout.setTag(null);
        this.nameView = ((android.widget.TextView) bindings[2]);
        this.nameView.setTag(null);
        this.settingsButton = ((android.widget.Button) bindings[3]);
        this.settingsButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 1 is enough: its mask 0x2 attaches the click listener, and 0x3 also covers
                // it, so icon and name are refreshed too.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 13 :
                setUser((tc.User) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setUser(tc.User User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0 makes the next executeBindings re-read icon and name. The click listener is
            // not touched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public tc.User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step keeps a concurrent setUser from being wiped
            // before it is applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // user
        tc.User user = mUser;
        // user.icon
        java.lang.String userIcon = null;
        // user.name
        java.lang.String userName = null;

        // Either bit refreshes icon and name. With a null user, both stay null, and those nulls
        // are still passed to the two adapters.
        if ((dirtyFlags & 0x3L) != 0) {

                if (user != null) {
                    // read user.icon
                    userIcon = user.icon;
                    // read user.name
                    userName = user.name;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            GlideImageViewBindingAdapter.setImageURL(this.avatarView, userIcon);
            TextViewBindingAdapter.setText(this.nameView, userName);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only a full refresh reaches this block. The listener is created on first use and
            // then reused, since it holds no per-user state.
            if (mSettingsClickListener == null) {
                mSettingsClickListener = new OnClickListenerImpl();
            }
            this.settingsButton.setOnClickListener(mSettingsClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Passes the clicked view to UserSettingsActivity.start. The listener keeps no reference
         * to the bound user.
         */
        @Override
        public void onClick(android.view.View view) {
            UserSettingsActivity.start(view);
        }
    }
    public static FragmentSideMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSideMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding.
        return android.databinding.DataBindingUtil.<FragmentSideMenuBinding>inflate(inflater, tc.common.ui.R.layout.fragment_side_menu, root, attachToRoot, bindingComponent);
    }
    public static FragmentSideMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSideMenuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check applies.
        return bind(inflater.inflate(tc.common.ui.R.layout.fragment_side_menu, null, false), bindingComponent);
    }
    public static FragmentSideMenuBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSideMenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not inflated from this layout fails the tag comparison and throws
        // RuntimeException before any view is mapped.
        if (!"layout/fragment_side_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSideMenuBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
