/*
 * Binds a CoordinatorLayout screen with a toolbar, tab strip and ViewPager to a
 * FragmentPagerActivity variable. Setting the activity, or a change to its observable pages list,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those
 * bits, pushes the page list into the ViewPager, shows the tabs only when there is more than one
 * page, and points the toolbar navigation button at the activity. Bit 0x1 means the pages list
 * changed, 0x2 the activity was replaced and 0x4 a full invalidation. Every bind and inflate
 * overload ends in the constructor.
 */
package tc.base.ui.databinding;

import tc.base.ui.R;

public class ActivityFragmentPagerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of untagged views to their slots in the bindings array; slots 0 to 3 hold
     * the tagged root, toolbar, tab layout and pager.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 4);
        sViewsWithIds.put(com.wq.photo.R.id.spinner, 5);
        sViewsWithIds.put(com.wq.photo.R.id.bottom_navigation, 6);
    }
    // views
    public final android.support.design.widget.CoordinatorLayout activityFragmentPager;
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.support.design.widget.BottomNavigationView bottomNavigation;
    public final android.widget.Spinner spinner;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private tc.base.ui.FragmentPagerActivity mActivity;
    /**
     * Kept across rebinds so one listener object is reused and only its target activity is
     * swapped.
     */
    private OnClickListenerImpl mActivityOnNavigationClickAndroidViewViewOnClickListener;

    public ActivityFragmentPagerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 reserves one observed-field slot, local id 0, which executeBindings fills with
        // activity.pages.
        super(bindingComponent, root, 1);
        // 7 is the total slot count: four tagged views plus the three id-mapped ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.activityFragmentPager = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.activityFragmentPager.setTag(null);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[4];
        this.bottomNavigation = (android.support.design.widget.BottomNavigationView) bindings[6];
        this.spinner = (android.widget.Spinner) bindings[5];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.tabLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
        this.viewPager.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the views reflect the initial, possibly null, activity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 is the full-invalidation bit, and both masks in
                // executeBindings (0x7 and 0x6) include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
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
            // Variable id 1 is the activity; any other id returns false so the caller can tell
            // nothing was applied.
            case 1 :
                setActivity((tc.base.ui.FragmentPagerActivity) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(tc.base.ui.FragmentPagerActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 is inside both the 0x7 and 0x6 masks, so a new activity reruns both the
            // pages/tabs work and the toolbar-listener work.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.base.ui.FragmentPagerActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the pages list registered in executeBindings; other local ids
                // report no change.
                return onChangeActivityPages((android.databinding.ObservableList<android.databinding.adapters.FragmentTabsPagerAdapter.FragmentPage>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityPages(android.databinding.ObservableList<android.databinding.adapters.FragmentTabsPagerAdapter.FragmentPage> ActivityPages, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the list dirty with bit 0x1; other field ids return false, so
            // the library requests no rebind.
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
        synchronized(this) {
            // The snapshot and clear happen under the lock, so a change that arrives mid-bind sets
            // a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int activityPagesSize = 0;
        android.view.View.OnClickListener activityOnNavigationClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableList<android.databinding.adapters.FragmentTabsPagerAdapter.FragmentPage> activityPages = null;
        boolean activityPagesSizeInt1 = false;
        int activityPagesSizeInt1ViewVISIBLEViewGONE = 0;

        tc.base.ui.FragmentPagerActivity activity = mActivity;

        // Any of the three bits re-reads the list, because a new activity or a full invalidation
        // can also mean a different list.
        if ((dirtyFlags & 0x7L) != 0) {


                if (activity != null) {
                    // read activity.pages
                    activityPages = activity.pages;
                }
                // Re-registers the observer on the current list, or drops it when the list is
                // null, so later mutations reach onFieldChange with local id 0.
                updateRegistration(0, activityPages);


                if (activityPages != null) {
                    // read ActivityPages.size()
                    activityPagesSize = activityPages.size();
                }


                // read ActivityPages.size()
                activityPagesSizeInt1 = (activityPagesSize) > (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(activityPagesSizeInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read ActivityPages.size() > 1 ? View.VISIBLE : View.GONE
                activityPagesSizeInt1ViewVISIBLEViewGONE = activityPagesSizeInt1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Only an activity change or a full invalidation rebuilds the listener; a list mutation
        // alone (bit 0x1) leaves the toolbar handler as it was.
        if ((dirtyFlags & 0x6L) != 0) {



                    if (activity != null) {
                        // read activity::onNavigationClick
                        if (mActivityOnNavigationClickAndroidViewViewOnClickListener == null) {
                            mActivityOnNavigationClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        // With a null activity this branch is skipped and the local listener stays
                        // null, so the toolbar handler is cleared below.
                        activityOnNavigationClickAndroidViewViewOnClickListener = mActivityOnNavigationClickAndroidViewViewOnClickListener.setValue(activity);
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.tabLayout.setVisibility(activityPagesSizeInt1ViewVISIBLEViewGONE);
            // Runs on every list, activity or full change, right after the tab visibility is set.
            android.databinding.adapters.FragmentTabsPagerAdapter.setPages(this.viewPager, android.databinding.adapters.BindingViewAdapter.toObservableList(activityPages));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.toolbar.setNavigationOnClickListener(activityOnNavigationClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private tc.base.ui.FragmentPagerActivity value;
        public OnClickListenerImpl setValue(tc.base.ui.FragmentPagerActivity value) {
            this.value = value;
            // Returning null for a null target lets the caller clear the handler instead of
            // installing one that would dereference null on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNavigationClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * With a parent, DataBindingUtil inflates and binds in one step; the view is attached to the
     * parent only when attachToRoot is true.
     */
    public static ActivityFragmentPagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFragmentPagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityFragmentPagerBinding)android.databinding.DataBindingUtil.<ActivityFragmentPagerBinding>inflate(inflater, tc.base.ui.R.layout.activity_fragment_pager, root, attachToRoot, bindingComponent);
    }
    public static ActivityFragmentPagerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFragmentPagerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates and binds through bind.
        return bind(inflater.inflate(tc.base.ui.R.layout.activity_fragment_pager, null, false), bindingComponent);
    }
    public static ActivityFragmentPagerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFragmentPagerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker, so a view from another layout is
        // never cast into these fields.
        if (!"layout/activity_fragment_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFragmentPagerBinding(bindingComponent, view);
    }
}
