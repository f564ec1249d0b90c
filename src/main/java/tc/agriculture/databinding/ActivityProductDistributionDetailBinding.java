/*
 * Connects the views of the product distribution detail layout to a
 * ProductDistributionDetailActivity, copying its observable fields into text, enabled and
 * clickable state, click handlers and list visibility. The activity and each of the six observed
 * values own one bit of mDirtyFlags. A change sets its bit, requestRebind schedules
 * executeBindings, and that method reads the bits to refresh only the views that depend on what
 * changed. Views are located once by mapBindings in the constructor, and instances come from the
 * static inflate and bind factories.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

import tc.agri.qsc.data.AttachmentEntity;
import tc.agri.qsc.layout.ProductDistributionDetailActivity;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

public class ActivityProductDistributionDetailBinding extends ViewDataBinding {    
	private static final ViewDataBinding.IncludedLayouts sIncludes;    
	/**
	 * Views that have an id but no binding expression, mapped to slots 11–14 of the bindings array
	 * so mapBindings can still reach them.
	 */
	private static final SparseIntArray sViewsWithIds;    
	static    {        
		sIncludes = null;        
		sViewsWithIds = new SparseIntArray();        
		sViewsWithIds.put(R.id.toolbar, 11);        
		sViewsWithIds.put(R.id.fragment_tc_agri_qsc_create_product_cert, 12);        
		sViewsWithIds.put(R.id.tv_live_picture, 13);        
		sViewsWithIds.put(R.id.ll_live_picture, 14);    
	}        
// views    
public final EditText editDistributionAdress;    
public final EditText editOperatorNickName;    
public final EditText editRecipientNickName;    
public final NestedScrollView fragmentTcAgriQscCreateProductCert;    
public final LinearLayout llLivePicture;    
/**
 * Views with binding expressions but no id are reachable only through these private fields; each
 * number is the view's slot in the bindings array.
 */
private final LinearLayout mboundView0;    
private final Button mboundView10;    
private final TextView mboundView4;    
private final ImageButton mboundView8;    
private final RecyclerView mboundView9;    
public final Spinner spinner1;    
public final Spinner spinner2;    
public final Spinner spinner3;    
public final Toolbar toolbar;    
public final TextView tvLivePicture;    
	/**
	 * The only layout variable; every bound value is read from its fields on each pass.
	 */
	private ProductDistributionDetailActivity mActivity;    
	/**
	 * Cached so the image button's click handler is not reallocated on each pass; setValue points
	 * it at the current activity.
	 */
	private OnClickListenerImpl mActivityWillPickAttachAndroidViewViewOnClickListener;    
	/**
	 * Starts with all bits set, so any check before the constructor's invalidateAll sees pending
	 * work. Bits 0x1–0x20 belong to slots 0–5, 0x40 to the activity and 0x80 to a full refresh.
	 */
	private long mDirtyFlags = -1;    
	public ActivityProductDistributionDetailBinding(DataBindingComponent bindingComponent, View root) {        
		// 6 is the number of observable slots, matching localFieldId 0–5 in onFieldChange.
		super(bindingComponent, root, 6);        
		// 15 slots in total: 0–10 hold views with expressions and 11–14 come from sViewsWithIds.
		final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);        
		this.editDistributionAdress = (EditText) bindings[5];        
		// Clears the tag mapBindings used to find the view, leaving the view's tag free for other
		// use.
		this.editDistributionAdress.setTag(null);        
		this.editOperatorNickName = (EditText) bindings[7];        
		this.editOperatorNickName.setTag(null);        
		this.editRecipientNickName = (EditText) bindings[6];        
		this.editRecipientNickName.setTag(null);        
		this.fragmentTcAgriQscCreateProductCert = (NestedScrollView) bindings[12];        
		this.llLivePicture = (LinearLayout) bindings[14];        
		this.mboundView0 = (LinearLayout) bindings[0];        
		this.mboundView0.setTag(null);        
		this.mboundView10 = (Button) bindings[10];        
		this.mboundView10.setTag(null);        
		this.mboundView4 = (TextView) bindings[4];        
		this.mboundView4.setTag(null);        
		this.mboundView8 = (ImageButton) bindings[8];        
		this.mboundView8.setTag(null);        
		this.mboundView9 = (RecyclerView) bindings[9];        
		this.mboundView9.setTag(null);        
		this.spinner1 = (Spinner) bindings[2];        
		this.spinner1.setTag(null);        
		this.spinner2 = (Spinner) bindings[3];        
		this.spinner2.setTag(null);        
		this.spinner3 = (Spinner) bindings[1];        
		this.spinner3.setTag(null);        
		this.toolbar = (Toolbar) bindings[11];        
		this.tvLivePicture = (TextView) bindings[13];        
		setRootTag(root);        
		// Schedules the first full pass so every view gets its initial value.
		invalidateAll();    
	}        
	/**
	 * 0x80 appears in every mask in executeBindings, so the next pass refreshes all views and
	 * re-registers every observable. Assigning it instead of OR-ing drops the other bits, which
	 * 0x80 already covers.
	 */
	@Override    public void invalidateAll() {       
		synchronized (this) {           
			mDirtyFlags = 0x80L;       
		}        
		requestRebind();   
	}    
	/**
	 * True from any change until executeBindings clears the flags.
	 */
	@Override    public boolean hasPendingBindings() {       
		synchronized (this) {           
			if (mDirtyFlags != 0) {               
				return true;           
			}       
		}       
		return false;   
	}            
	/**
	 * Id 1 is the activity variable. Any other id returns false so the caller knows this layout
	 * has no such variable; a value of the wrong type for id 1 fails at the cast.
	 */
	@Override   public boolean setVariable(int variableId, Object variable) {           
	boolean variableSet = true;       
	switch(variableId) {                  
		case 1 :               
			setActivity((ProductDistributionDetailActivity) variable);               
			break;           
		default:               
			variableSet = false;        
   }   return variableSet;}

    /**
     * Marks 0x40, which every mask includes, so a new activity refreshes all views and moves the
     * registrations of slots 0–5 onto its observables. notifyPropertyChanged(1) reports the
     * variable change to observers of this binding.
     */
    public void setActivity(ProductDistributionDetailActivity activity) {    	this.mActivity = activity;        		synchronized(this) {    			mDirtyFlags |= 0x40L;    		}        	notifyPropertyChanged(1);        super.requestRebind();    }    public ProductDistributionDetailActivity getActivity() {    	return mActivity;    }    
	/**
	 * localFieldId is the slot passed to updateRegistration: 0 address, 1 operator nickname, 2
	 * canInput, 3 recipient nickname, 4 attachments, 5 date. True asks for a rebind; unknown slots
	 * return false.
	 */
	@Override    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {       
		switch (localFieldId) {           
			case 0 :               
				return onChangeActivityDistributionAdress((ObservableField<String>) object, fieldId);           
			case 1 :               
				return onChangeActivityOperatorNickName((ObservableField<String>) object, fieldId);           
			case 2 :               
				return onChangeActivityCanInput((ObservableBoolean) object, fieldId);           
			case 3 :               
				return onChangeActivityRecipientNickName((ObservableField<String>) object, fieldId);           
			case 4 :               
				return onChangeActivityAttaches((ObservableList<AttachmentEntity>) object, fieldId);           
			case 5 :               
				return onChangeActivityDate((ObservableField<Date>) object, fieldId);       
		}       
		return false;   }

/**
 * Only fieldId 0, a change of the whole observable, sets bit 0x1 and asks for a rebind; other
 * field ids are ignored. The five handlers below follow the same scheme with bits 0x2 through
 * 0x20.
 */
private boolean onChangeActivityDistributionAdress(ObservableField<String> ActivityDistributionAdress, int fieldId) {           
	switch (fieldId) {               
		case 0: {                   
			synchronized(this) {                           
				mDirtyFlags |= 0x1L;                       
			}                       
			return true;               
		}           
	}           
	return false;   }    
private boolean onChangeActivityOperatorNickName(ObservableField<String> ActivityOperatorNickName, int fieldId) {           
	switch (fieldId) {               
		case 0: {                   
			synchronized(this) {                           
				mDirtyFlags |= 0x2L;                       
			}                       
			return true;               
		}           
	}           
	return false;   }    
private boolean onChangeActivityCanInput(ObservableBoolean ActivityCanInput, int fieldId) {           
	switch (fieldId) {               
		case 0: {                   
			synchronized(this) {                           
				mDirtyFlags |= 0x4L;                       
			}                       
			return true;               
		}           
	}           
	return false;   }    
private boolean onChangeActivityRecipientNickName(ObservableField<String> ActivityRecipientNickName, int fieldId) {           
	switch (fieldId) {               
		case 0: {                   
			synchronized(this) {                           
				mDirtyFlags |= 0x8L;                       
			}                       
			return true;               
		}           
	}           
	return false;   }    
private boolean onChangeActivityAttaches(ObservableList<AttachmentEntity> ActivityAttaches, int fieldId) {           
	switch (fieldId) {               
		case 0: {                   
			synchronized(this) {                           
				mDirtyFlags |= 0x10L;                       
			}                       
			return true;               
		}           
	}           
	return false;   }    
private boolean onChangeActivityDate(ObservableField<Date> ActivityDate, int fieldId) {           
	switch (fieldId) {               
		case 0: {                   
			synchronized(this) {                           
				mDirtyFlags |= 0x20L;                       
			}                       
			return true;               
		}           
	}           
	return false;   }    
	@Override    protected void executeBindings() {        
		long dirtyFlags = 0;        
		// Copy and clear under the lock so a change arriving mid-pass sets a fresh bit and
		// schedules another pass instead of being lost.
		synchronized(this) {            
			dirtyFlags = mDirtyFlags;            
			mDirtyFlags = 0;        
		}        
		// These defaults (false, null, 0) are what the views receive when the activity is null.
		boolean activityCanInputGet = false;
		ObservableField<String> activityDistributionAdress = null;
		ProductDistributionDetailActivity activity = mActivity;
		Class<ItemTcAgriQscProductDistributionAttachmentBinding> activityBindingClass = null;
		String activityRecipientNickNameGet = null;
		ObservableField<String> activityOperatorNickName = null;
		String activityOperatorNickNameGet = null;
		String activityDistributionAdressGet = null;
		ObservableBoolean activityCanInput = null;
		View.OnClickListener activityWillPickDateAndroidViewViewOnClickListener = null;
		String activityDistributionAdressString = null;
		Date activityDateGet = null;
		ObservableField<String> activityRecipientNickName = null;
		String activityDateFormatted = null;
		int mboundView9VISIBLEVISIBLEGONE = 0;
		ObservableList<AttachmentEntity> activityAttaches = null;
		ObservableField<Date> activityDate = null;
		int activityAttachesSize = 0;
		View.OnClickListener activityWillPickAttachAndroidViewViewOnClickListener = null;
		// bits 0x1..0x20: observed fields, 0x40: activity, 0x80: invalidate all
		if ((dirtyFlags & 0xffL) != 0) {
			// 0xc1 is 0x80 | 0x40 | 0x1: the address is refreshed on a full refresh, a new
			// activity or its own change.
			if ((dirtyFlags & 0xc1L) != 0) {
				if (activity != null) {
					activityDistributionAdress = activity.distributionAdress;
				}
				// Moves slot 0's listener onto the current observable, or drops it when null, so
				// later changes reach onChangeActivityDistributionAdress.
				updateRegistration(0, activityDistributionAdress);
				if (activityDistributionAdress != null) {
					activityDistributionAdressGet = activityDistributionAdress.get();
				}
				// String concatenation turns a null value into the text "null" and passes any
				// other text through unchanged.
				activityDistributionAdressString = "" + activityDistributionAdressGet;
			}
			// The attachment list and bindingClass are read together because the list adapter
			// needs both.
			if ((dirtyFlags & 0xd0L) != 0) {
				if (activity != null) {
					activityBindingClass = activity.bindingClass;
					activityAttaches = activity.attaches;
				}
				updateRegistration(4, activityAttaches);
				if (activityAttaches != null) {
					activityAttachesSize = activityAttaches.size();
				}
				// For example, 3 attachments gives true and VISIBLE; a null list leaves the size
				// at 0, giving GONE.
				boolean booleanActivityAttachesSizePos0 = (activityAttachesSize) > (0);
				if ((dirtyFlags & 0xd0L) != 0) {
					if (booleanActivityAttachesSizePos0) {
						dirtyFlags |= 0x200L;
					} else {
						dirtyFlags |= 0x100L;
					}
				}
				mboundView9VISIBLEVISIBLEGONE = (booleanActivityAttachesSizePos0) ? View.VISIBLE : View.GONE;
			}
			if ((dirtyFlags & 0xc2L) != 0) {
				if (activity != null) {
					activityOperatorNickName = activity.operatorNickName;
				}
				updateRegistration(1, activityOperatorNickName);
				if (activityOperatorNickName != null) {
					activityOperatorNickNameGet = activityOperatorNickName.get();
				}
			}
			// canInput and willPickDate are read together because the date view's click setup
			// takes both.
			if ((dirtyFlags & 0xc4L) != 0) {
				if (activity != null) {
					activityCanInput = activity.canInput;
					activityWillPickDateAndroidViewViewOnClickListener = activity.willPickDate;
				}
				updateRegistration(2, activityCanInput);
				if (activityCanInput != null) {
					activityCanInputGet = activityCanInput.get();
				}
			}
			if ((dirtyFlags & 0xc8L) != 0) {
				if (activity != null) {
					activityRecipientNickName = activity.recipientNickName;
				}
				updateRegistration(3, activityRecipientNickName);
				if (activityRecipientNickName != null) {
					activityRecipientNickNameGet = activityRecipientNickName.get();
				}
			}
			if ((dirtyFlags & 0xe0L) != 0) {
				if (activity != null) {
					activityDate = activity.date;
				}
				updateRegistration(5, activityDate);
				if (activityDate != null) {
					activityDateGet = activityDate.get();
				}
				// The date is shown as year-month-day text through UTCDateTimeFormat.
				activityDateFormatted = UTCDateTimeFormat.format(activityDateGet, "yyyy-MM-dd");
			}
			// The attach listener depends only on the activity. With no activity it stays null,
			// and the image button's handler is cleared.
			if ((dirtyFlags & 0xc0L) != 0 && activity != null) {
				// Reuses the cached instance; setValue points it at the current activity and
				// returns it.
				activityWillPickAttachAndroidViewViewOnClickListener = ((this.mActivityWillPickAttachAndroidViewViewOnClickListener == null) ? (this.mActivityWillPickAttachAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mActivityWillPickAttachAndroidViewViewOnClickListener).setValue(activity);
			}
		}
		// For example, canInput false disables the three edit texts, makes the button, image
		// button and spinners unclickable, and sets the date view's listener with clickable false.
		if ((dirtyFlags & 0xc4L) != 0) {
			this.editDistributionAdress.setEnabled(activityCanInputGet);
			this.editOperatorNickName.setEnabled(activityCanInputGet);
			this.editRecipientNickName.setEnabled(activityCanInputGet);
			this.mboundView10.setClickable(activityCanInputGet);
			// ViewBindingAdapter.setOnClick sets the listener and the clickable flag in one step.
			ViewBindingAdapter.setOnClick(this.mboundView4, activityWillPickDateAndroidViewViewOnClickListener, activityCanInputGet);
			this.mboundView8.setClickable(activityCanInputGet);
			this.spinner1.setClickable(activityCanInputGet);
			this.spinner2.setClickable(activityCanInputGet);
			this.spinner3.setClickable(activityCanInputGet);
		}
		if ((dirtyFlags & 0xc1L) != 0) {
			TextViewBindingAdapter.setText(this.editDistributionAdress, activityDistributionAdressString);
		}
		if ((dirtyFlags & 0xc2L) != 0) {
			TextViewBindingAdapter.setText(this.editOperatorNickName, activityOperatorNickNameGet);
		}
		if ((dirtyFlags & 0xc8L) != 0) {
			TextViewBindingAdapter.setText(this.editRecipientNickName, activityRecipientNickNameGet);
		}
		if ((dirtyFlags & 0xe0L) != 0) {
			TextViewBindingAdapter.setText(this.mboundView4, activityDateFormatted);
		}
		// 0xc0 covers only a full refresh or a new activity, since the attach listener depends on
		// nothing else.
		if ((dirtyFlags & 0xc0L) != 0) {
			this.mboundView8.setOnClickListener(activityWillPickAttachAndroidViewViewOnClickListener);
		}
		// Shows or hides the list and hands it an adapter that builds rows from the activity's
		// bindingClass.
		if ((dirtyFlags & 0xd0L) != 0) {
			this.mboundView9.setVisibility(mboundView9VISIBLEVISIBLEGONE);
			BindingViewAdapter.setAdapter(this.mboundView9, activityAttaches, BindingViewAdapter.creator(activityBindingClass));
		}
	}    
public static ActivityProductDistributionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }    
	/**
	 * DataBindingUtil.inflate creates the views under root, attaching them only when attachToRoot
	 * is true.
	 */
	public static ActivityProductDistributionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {        return (ActivityProductDistributionDetailBinding)DataBindingUtil.<ActivityProductDistributionDetailBinding>inflate(inflater, tc.agriculture.R.layout.activity_product_distribution_detail, root, attachToRoot, bindingComponent);    
	}    
	public static ActivityProductDistributionDetailBinding inflate(LayoutInflater inflater) {        return inflate(inflater, DataBindingUtil.getDefaultComponent());    
	}    
	/**
	 * Inflates without a parent, so no parent layout params apply, then binds the new root.
	 */
	public static ActivityProductDistributionDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {        return bind(inflater.inflate(tc.agriculture.R.layout.activity_product_distribution_detail, null, false), bindingComponent);    
	}    
	public static ActivityProductDistributionDetailBinding bind(View view) {        return bind(view, DataBindingUtil.getDefaultComponent());    
	}    
	/**
	 * A root from this layout carries that tag; any other view throws RuntimeException instead of
	 * yielding a binding with mismatched casts.
	 */
	public static ActivityProductDistributionDetailBinding bind(View view, DataBindingComponent bindingComponent) {        if (!"layout/activity_product_distribution_detail_0".equals(view.getTag())) {            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());        }        return new ActivityProductDistributionDetailBinding(bindingComponent, view);    
	}    
	/**
	 * Forwards each click to willPickAttach on the activity it holds.
	 */
	public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ProductDistributionDetailActivity value;
        public OnClickListenerImpl setValue(ProductDistributionDetailActivity value) {
            this.value = value;
            // Returns null for a null activity, so the caller installs no listener rather than one
            // with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.willPickAttach(arg0); 
        }
    }
}
