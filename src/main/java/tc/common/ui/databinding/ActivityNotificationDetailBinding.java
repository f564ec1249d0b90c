/*
 * Binds the notification detail screen by wiring a NotificationDetailActivity variable and a
 * Notification variable into a Toolbar, two TextViews, a RichText view and a Button. Setting
 * either variable marks a bit in mDirtyFlags and requests a rebind, and executeBindings consumes
 * those bits to refresh only the affected views. The activity feeds the toolbar's navigation
 * click. The Notification feeds the title, send time and rich content, plus the button's
 * visibility, which depends on whether an org is present. Every static inflate and bind method
 * creates the binding through the constructor.
 */
package tc.common.ui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.base.widget.RichText;
import tc.common.ui.R;
import tc.notif.data.Notification;
import tc.notif.layout.NotificationDetailActivity;

public class ActivityNotificationDetailBinding extends ViewDataBinding {
  
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final LinearLayout activityNotificationDetail;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  /**
   * This view is a RichText and gets its text through setRichText rather than the TextView
   * adapter.
   */
  @NonNull
  private final RichText mboundView4;
  @NonNull
  private final Button mboundView5;
  @NonNull
  public final Toolbar toolbar;
  // variables
  @Nullable
  private NotificationDetailActivity mActivity;
  @Nullable
  private Notification mData;
  // listeners
  private OnClickListenerImpl mActivityOnNavigationClickAndroidViewViewOnClickListener;
  // dirty flags: 0x1 activity, 0x2 data, 0x4 initial binding
  private long mDirtyFlags = -1L;

  /**
   * Pulls six views out of the root with mapBindings: index 0 is the LinearLayout root, 1 is the
   * toolbar, and 2 to 5 are the bound views. Each tag is cleared after the cast.
   */
  public ActivityNotificationDetailBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.activityNotificationDetail = (LinearLayout) bindings[0];
    this.activityNotificationDetail.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (RichText) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (Button) bindings[5];
    this.mboundView5.setTag(null);
    this.toolbar = (Toolbar) bindings[1];
    this.toolbar.setTag(null);
    setRootTag(root);
    // The first requested pass therefore has bit 0x4 set and fills every view, even while both
    // variables are still null.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work while any bit is set, which holds from construction until the first
      // executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // A variable of the wrong type for id 1 or 3 fails the cast with ClassCastException. Unknown
    // ids are ignored and reported with false.
    switch(variableId) {
      case 1 :
        setActivity((NotificationDetailActivity) variable);
        break;
      case 3 :
        setData((Notification) variable);
        break;
      default:
        variableSet = false;
        break;
    }
    return variableSet;
  }
  
  public void setActivity(@Nullable NotificationDetailActivity activity) {
    this.mActivity = activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Nullable
  public NotificationDetailActivity getActivity() {
    return mActivity;
  }
  
  public void setData(@Nullable Notification data) {
    this.mData = data;
    synchronized(this) {
      // Only bit 0x2 is added, so the toolbar listener is not rebuilt when just the Notification
      // changes.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Nullable
  public Notification getData() {
    return mData;
  }

  /**
   * With nothing observed, changes made inside a Notification after setData stay invisible until
   * setData is called again.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking the flags and zeroing them in one locked step means bits set by a setter mid-pass
    // survive for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence dataContent = null;
    int dataOrgViewVISIBLEViewGONE = 0;
    tc.notif.layout.NotificationDetailActivity activity = mActivity;
    android.view.View.OnClickListener activityOnNavigationClickAndroidViewViewOnClickListener = null;
    tc.notif.data.Notification data = mData;
    java.lang.CharSequence dataTitle = null;
    java.lang.CharSequence dataSendTime = null;
    tc.data.OrgNode dataOrg = null;
    java.lang.String dataContentJavaLangStringValueOf = null;
    boolean dataOrgNull = false;

    // Bit 0x1 or 0x4 rebuilds the toolbar listener. For example, the first pass, with flags 0x4,
    // passes both this test and the 0x6 test.
    if ((dirtyFlags & 0x5L) != 0) {



            // The single OnClickListenerImpl is reused across passes, and setValue swaps in the
            // current activity.
            if (activity != null) {
                // read activity::onNavigationClick
                OnClickListenerImpl onNavigationClickAndroidViewViewOnClickListener = (mActivityOnNavigationClickAndroidViewViewOnClickListener == null) ? (mActivityOnNavigationClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnNavigationClickAndroidViewViewOnClickListener;
                activityOnNavigationClickAndroidViewViewOnClickListener = onNavigationClickAndroidViewViewOnClickListener.setValue(activity);
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {



            // Null data leaves title, send time, content and org all null.
            if (data != null) {
                // read data.content
                dataContent = data.content;
                // read data.org
                dataOrg = data.org;
                // read data.title
                dataTitle = data.title;
                // read data.sendTime
                dataSendTime = data.sendTime;
            }


        // read String.valueOf(data.content)
        dataContentJavaLangStringValueOf = java.lang.String.valueOf(dataContent);
        // read (data.org) == (null)
        dataOrgNull = (dataOrg) == (null);
        if((dirtyFlags & 0x6L) != 0) {
            if(dataOrgNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read (data.org) == (null) ? android.view.View.GONE : android.view.View.VISIBLE
        dataOrgViewVISIBLEViewGONE = ((dataOrgNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataTitle);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataSendTime);
        // The text comes from String.valueOf, which takes the Object overload for a CharSequence,
        // so null content reaches setRichText as the four-character text "null".
        this.mboundView4.setRichText(dataContentJavaLangStringValueOf);
        // Example: a null org, or null data, makes dataOrgNull true and the button GONE; any
        // non-null org shows it.
        this.mboundView5.setVisibility(dataOrgViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // With no activity the listener is null, and the toolbar's navigation listener is cleared.
        this.toolbar.setNavigationOnClickListener(activityOnNavigationClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private NotificationDetailActivity value;
    public OnClickListenerImpl setValue(NotificationDetailActivity value) {
      this.value = value;
      // The null return lets executeBindings hand the toolbar no listener at all when the activity
      // is null.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the navigation click and the clicked view to the activity held in value.
      this.value.onNavigationClick(arg0);
    }
  }
  /**
   * Uses DataBindingUtil's default component. The four-argument form inflates
   * activity_notification_detail into root when attachToRoot is true.
   */
  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
      return (ActivityNotificationDetailBinding)DataBindingUtil.<ActivityNotificationDetailBinding>inflate(inflater,
              R.layout.activity_notification_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates without a parent and hands the view to bind, so the tag check below runs on it.
   */
  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
      return bind(inflater.inflate(R.layout.activity_notification_detail, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityNotificationDetailBinding bind(@NonNull android.view.View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityNotificationDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root tagged for activity_notification_detail is accepted; anything else throws a
    // RuntimeException naming the tag found.
    if (!"layout/activity_notification_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityNotificationDetailBinding(bindingComponent, view);
  }
}
