/*
 * Holds typed references to the views of the sta_detail_webcam layout: a menu row, a filter button
 * and image, labels for count, time and type, a pager with a tab strip, and labels for the start
 * and end dates. The constructor has mapBindings fill a twelve-slot array and casts each slot to
 * its field, with slot 0 as the root. It also stores a VideoPlaybackFragment variable. Setting it
 * sets no dirty bit and requests no rebind, and executeBindings only clears the flags, so no data
 * is ever written into the layout; callers work with the view fields directly.
 */
package com.dalvenix.fruitfarm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerTabStrip;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.agriculture.R;
import tc.video.dahua.VideoPlaybackFragment;

import unit.MyViewPager;

public class StaDetailWebcamBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout LinearLayoutDate;
    public final LinearLayout LinearLayoutMenu;
    public final Button buttonFilter;
    public final TextView endTextView;
    public final ImageView imageButtonFilter;
    public final View includeHead;
    private VideoPlaybackFragment mDahuaFragment;
    /**
     * Starts at -1 and becomes 2 in invalidateAll; no bit is ever read, because executeBindings
     * only resets it to 0.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    public final MyViewPager pager;
    public final TextView startTextView;
    public final TextView textViewCount;
    public final TextView textViewTime;
    public final TextView textViewType;
    public final PagerTabStrip titles;

    public StaDetailWebcamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root in slot 0 and the eleven views mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.LinearLayoutDate = (LinearLayout) bindings[9];
        this.LinearLayoutMenu = (LinearLayout) bindings[1];
        this.buttonFilter = (Button) bindings[3];
        this.endTextView = (TextView) bindings[11];
        this.imageButtonFilter = (ImageView) bindings[6];
        // includeHead and mboundView0 are both cast from slot 0, so they are the same root
        // LinearLayout, and the second setTag(null) repeats the first.
        this.includeHead = (View) bindings[0];
        this.includeHead.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager = (MyViewPager) bindings[7];
        this.startTextView = (TextView) bindings[10];
        this.textViewCount = (TextView) bindings[2];
        this.textViewTime = (TextView) bindings[4];
        this.textViewType = (TextView) bindings[5];
        this.titles = (PagerTabStrip) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.LinearLayoutMenu, 1);
        sViewsWithIds.put(R.id.textViewCount, 2);
        sViewsWithIds.put(R.id.buttonFilter, 3);
        sViewsWithIds.put(R.id.textViewTime, 4);
        sViewsWithIds.put(R.id.textViewType, 5);
        sViewsWithIds.put(R.id.imageButtonFilter, 6);
        sViewsWithIds.put(tc.common.ui.R.id.pager, 7);
        sViewsWithIds.put(com.dalvenix.fruitfarm.R.id.titles, 8);
        sViewsWithIds.put(R.id.LinearLayoutDate, 9);
        sViewsWithIds.put(R.id.startTextView, 10);
        sViewsWithIds.put(R.id.endTextView, 11);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings and again after each
     * invalidateAll; setDahuaFragment never makes it true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only variable id 2 and casts it to VideoPlaybackFragment; any other id returns
     * false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setDahuaFragment((VideoPlaybackFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only stores the fragment: it sets no dirty bit and requests no rebind, so the reference is
     * reachable only through getDahuaFragment.
     */
    public void setDahuaFragment(@Nullable VideoPlaybackFragment DahuaFragment) {
        this.mDahuaFragment = DahuaFragment;
    }

    @Nullable
    public VideoPlaybackFragment getDahuaFragment() {
        return this.mDahuaFragment;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Resets the flags under the lock and writes nothing to the views, since no view in this
        // layout takes a bound value.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static StaDetailWebcamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StaDetailWebcamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which builds the binding class registered for this layout,
        // then casts the result to this type.
        return (StaDetailWebcamBinding) DataBindingUtil.inflate(inflater, R.layout.sta_detail_webcam, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StaDetailWebcamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StaDetailWebcamBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.sta_detail_webcam, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static StaDetailWebcamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StaDetailWebcamBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that is not tagged with this layout's marker throws RuntimeException instead of
        // being bound.
        if ("layout/sta_detail_webcam_0".equals(view.getTag())) {
            return new StaDetailWebcamBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
