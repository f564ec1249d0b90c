/*
 * Binds a record-detail screen to the observable fields of a ProductSlaughterRecordDetailActivity.
 * Changes reach the views through one dirty-bit word: each bit is one source, where 1 is the
 * operator nickname, 2 canInput, 4 date, 8 task content, 16 the activity itself and 32 a full
 * refresh. Observable callbacks and setActivity only set bits and request a rebind.
 * executeBindings later reads and clears the bits, re-reads only the affected fields, and pushes
 * text, enabled and clickable state into the views. The views must come from the
 * activity_product_slaughter_record_detail layout, and bind checks the root tag for it.
 */
package tc.agriculture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

import tc.agri.qsc.layout.ProductSlaughterRecordDetailActivity;
import tc.agriculture.R;
import tc.util.UTCDateTimeFormat;

public class ActivityProductSlaughterRecordDetailBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id rather than by
     * binding tag; the static block fills it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the first executeBindings refreshes everything even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public final EditText editContent;
    public final EditText editOperatorNickName;
    public final NestedScrollView fragmentTcAgriQscCreateProductCert;
    public final Spinner spinner1;
    public final Spinner spinner2;
    public final Spinner spinner3;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;
    private final TextView dateText;
    private final Button actionButton;

    /**
     * Source of every bound value; null is allowed, and then each bound value falls back to null
     * or false.
     */
    private ProductSlaughterRecordDetailActivity mActivity;

    static {
        // Toolbar and scroll view carry no expressions, so they are looked up by id into slots 8
        // and 9 of the 10-slot array.
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.fragment_tc_agri_qsc_create_product_cert, 9);
    }

    public ActivityProductSlaughterRecordDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots, matching localFieldId 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Fills a 10-slot array from the view tree; slot 0 is the root, slots 1 to 7 are tagged
        // bound views, and slots 8 and 9 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.editContent = (EditText) bindings[5];
        // Clears the binding tag placed on the view by the layout so the tag is free for other
        // use; the same is done for each bound view below.
        this.editContent.setTag(null);
        this.editOperatorNickName = (EditText) bindings[6];
        this.editOperatorNickName.setTag(null);
        this.fragmentTcAgriQscCreateProductCert = (NestedScrollView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        this.actionButton = (Button) bindings[7];
        this.actionButton.setTag(null);
        this.spinner1 = (Spinner) bindings[2];
        this.spinner1.setTag(null);
        this.spinner2 = (Spinner) bindings[3];
        this.spinner2.setTag(null);
        this.spinner3 = (Spinner) bindings[1];
        this.spinner3.setTag(null);
        this.toolbar = (Toolbar) bindings[8];
        // Marks the root with this binding so it can be found from the view later.
        setRootTag(root);
        // Forces a full refresh on the first frame.
        invalidateAll();
    }

    /**
     * Sets only bit 32, which is part of every mask in executeBindings, so all four sections and
     * all view updates run.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, until executeBindings clears the word.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0L) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    /**
     * Variable id 1 is the activity; any other id is reported as not handled by returning false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean z;
        switch (variableId) {
            case 1:
                setActivity((ProductSlaughterRecordDetailActivity) variable);
                z = true;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Replacing the activity sets bit 16, which is part of masks 49, 50, 52 and 56, so every field
     * is re-read and re-registered against the new object.
     */
    public void setActivity(ProductSlaughterRecordDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // Notifies listeners of property 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ProductSlaughterRecordDetailActivity getActivity() {
        return this.mActivity;
    }

                /**
                 * Routes a change callback to its handler by registration slot: 0 nickname, 1
                 * canInput, 2 date, 3 task content, the same slots used in the updateRegistration
                 * calls.
                 */
                protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                    boolean z;
                    switch (localFieldId) {
                        case 0:
                            z = onChangeActivityOperatorNickName((ObservableField) object, fieldId);
                            break;
                        case 1:
                            z = onChangeActivityCanInput((ObservableBoolean) object, fieldId);
                            break;
                        case 2:
                            z = onChangeActivityDate((ObservableField) object, fieldId);
                            break;
                        case 3:
                            z = onChangeActivityTaskContent((ObservableField) object, fieldId);
                            break;
                        default:
                            z = false;
                            break;
                    }
                    return z;
                }

                /**
                 * Only fieldId 0, the whole-value change, sets the nickname bit 1; other ids are
                 * ignored and return false, so no rebind follows.
                 */
                private boolean onChangeActivityOperatorNickName(ObservableField<String> ActivityOperatorNickName, int fieldId) {
                    boolean z;
                    switch (fieldId) {
                        case 0:
                            synchronized (this) {
                                this.mDirtyFlags |= 1;
                            }
                            z = true;
                            break;
                        default:
                            z = false;
                            break;
                    }
                    return z;
                }

                /**
                 * Whole-value changes of canInput set bit 2.
                 */
                private boolean onChangeActivityCanInput(ObservableBoolean ActivityCanInput, int fieldId) {
                    boolean z;
                    switch (fieldId) {
                        case 0:
                            synchronized (this) {
                                this.mDirtyFlags |= 2;
                            }
                            z = true;
                            break;
                        default:
                            z = false;
                            break;
                    }
                    return z;
                }

                /**
                 * Whole-value changes of the date set bit 4.
                 */
                private boolean onChangeActivityDate(ObservableField<Date> ActivityDate, int fieldId) {
                    boolean z;
                    switch (fieldId) {
                        case 0:
                            synchronized (this) {
                                this.mDirtyFlags |= 4;
                            }
                            z = true;
                            break;
                        default:
                            z = false;
                            break;
                    }
                    return z;
                }

                /**
                 * Whole-value changes of the task content set bit 8.
                 */
                private boolean onChangeActivityTaskContent(ObservableField<String> ActivityTaskContent, int fieldId) {
                    boolean z;
                    switch (fieldId) {
                        case 0:
                            synchronized (this) {
                                this.mDirtyFlags |= 8;
                            }
                            z = true;
                            break;
                        default:
                            z = false;
                            break;
                    }
                    return z;
                }

                /**
                 * Each value is recomputed only if its own bit, bit 16 (new activity) or bit 32
                 * (full refresh) is set. For example, flags 4 match mask 52 only, so only the date
                 * text is reformatted and set.
                 */
                protected void executeBindings() {
                    long dirtyFlags;
                    boolean activityCanInputGet = false;
                    String activityOperatorNickNameGet = null;
                    Date activityDateGet = null;
                    String formattedDate = null;
                    View.OnClickListener willPickDate = null;
                    // Takes and clears the flags under the lock, so changes that arrive during
                    // this pass set fresh bits and cause a later rebind instead of being lost.
                    synchronized (this) {
                        dirtyFlags = this.mDirtyFlags;
                        this.mDirtyFlags = 0L;
                    }
                    ProductSlaughterRecordDetailActivity Activity = this.mActivity;
                    String activityTaskContentGet = null;
                    // 63 covers all six bits; when none is set, nothing is read.
                    if ((63L & dirtyFlags) != 0) {
                        // 49 is bits 32, 16 and 1.
                        if ((49L & dirtyFlags) != 0) {
                            ObservableField<String> operatorNickName;
                            if (Activity != null) {
                                operatorNickName = Activity.operatorNickName;
                            } else {
                                operatorNickName = null;
                            }
                            // Re-registers slot 0 on the current field, so a new activity's field
                            // is observed and the old one no longer triggers bit 1.
                            updateRegistration(0, operatorNickName);
                            if (operatorNickName != null) {
                                activityOperatorNickNameGet = operatorNickName.get();
                            }
                        }
                        // 50 is bits 32, 16 and 2; the date click listener is read here because
                        // its use depends on canInput.
                        if ((50L & dirtyFlags) != 0) {
                            ObservableBoolean canInput;
                            if (Activity != null) {
                                canInput = Activity.canInput;
                                // willPickDate is read only when the activity is present;
                                // otherwise it stays null.
                                willPickDate = Activity.willPickDate;
                            } else {
                                canInput = null;
                            }
                            updateRegistration(1, canInput);
                            if (canInput != null) {
                                activityCanInputGet = canInput.get();
                            }
                        }
                        if ((52L & dirtyFlags) != 0) {
                            ObservableField<Date> date;
                            if (Activity != null) {
                                date = Activity.date;
                            } else {
                                date = null;
                            }
                            updateRegistration(2, date);
                            if (date != null) {
                                activityDateGet = date.get();
                            }
                            // Formats the date as year-month-day through UTCDateTimeFormat.format
                            // even when the activity or the date is null.
                            formattedDate = UTCDateTimeFormat.format(activityDateGet, "yyyy-MM-dd");
                        }
                        if ((56L & dirtyFlags) != 0) {
                            ObservableField<String> taskContent;
                            if (Activity != null) {
                                taskContent = Activity.taskContent;
                            } else {
                                taskContent = null;
                            }
                            updateRegistration(3, taskContent);
                            if (taskContent != null) {
                                activityTaskContentGet = taskContent.get();
                            }
                            // Appending to an empty StringBuilder turns the value into a String
                            // before it is set as text.
                            activityTaskContentGet = new StringBuilder().append("").append(activityTaskContentGet).toString();
                        }
                    }
                    // One canInput flag drives the enabled state of both text fields and the
                    // clickability of the date text, button and spinners, so all inputs lock or
                    // unlock together.
                    if ((50L & dirtyFlags) != 0) {
                        this.editContent.setEnabled(activityCanInputGet);
                        this.editOperatorNickName.setEnabled(activityCanInputGet);
                        // Installs willPickDate on the date text and sets its clickable state to
                        // canInput.
                        ViewBindingAdapter.setOnClick(this.dateText, willPickDate, activityCanInputGet);
                        this.actionButton.setClickable(activityCanInputGet);
                        this.spinner1.setClickable(activityCanInputGet);
                        this.spinner2.setClickable(activityCanInputGet);
                        this.spinner3.setClickable(activityCanInputGet);
                    }
                    // Each view write below uses the same mask as the read above it, so values are
                    // only set after they have been computed in this pass.
                    if ((56L & dirtyFlags) != 0) {
                        TextViewBindingAdapter.setText(this.editContent, activityTaskContentGet);
                    }
                    if ((49L & dirtyFlags) != 0) {
                        TextViewBindingAdapter.setText(this.editOperatorNickName, activityOperatorNickNameGet);
                    }
                    if ((52L & dirtyFlags) != 0) {
                        TextViewBindingAdapter.setText(this.dateText, formattedDate);
                    }
                }

                /**
                 * Inflates with the default binding component through DataBindingUtil, which
                 * returns this binding type for the layout.
                 */
                public static ActivityProductSlaughterRecordDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
                    return (ActivityProductSlaughterRecordDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_product_slaughter_record_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
                }

                public static ActivityProductSlaughterRecordDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
                    return (ActivityProductSlaughterRecordDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_product_slaughter_record_detail, root, attachToRoot, bindingComponent);
                }

                public static ActivityProductSlaughterRecordDetailBinding inflate(LayoutInflater inflater) {
                    return inflate(inflater, DataBindingUtil.getDefaultComponent());
                }

                public static ActivityProductSlaughterRecordDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
                    // Inflates without a parent and binds the resulting root, so the tag check in
                    // bind applies.
                    return bind(inflater.inflate(R.layout.activity_product_slaughter_record_detail, null, false), bindingComponent);
                }

                public static ActivityProductSlaughterRecordDetailBinding bind(View view) {
                    return bind(view, DataBindingUtil.getDefaultComponent());
                }

                public static ActivityProductSlaughterRecordDetailBinding bind(View view, DataBindingComponent bindingComponent) {
                    // The root's tag must name this layout's first variant; any other view is
                    // rejected with a RuntimeException that shows the tag found.
                    if ("layout/activity_product_slaughter_record_detail_0".equals(view.getTag())) {
                        return new ActivityProductSlaughterRecordDetailBinding(bindingComponent, view);
                    }
                    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                }
            }
