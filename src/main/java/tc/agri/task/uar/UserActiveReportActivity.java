/*
 * Screen for composing and submitting a user active report. onCreate requests the farm and user
 * lists and enables input. The user picks a farm, a recipient, a date and time, and writes
 * content; choosing a report type swaps in a fragment that becomes provider, the source of the
 * type-specific fields. willSubmit checks all inputs and sends the report with provider. It keeps
 * this screen and the fragment disabled until the response arrives, then finishes on success or
 * re-enables input.
 */
package tc.agri.task.uar;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.wq.photo.R;

import io.reactivex.functions.Consumer;

import java.util.Date;

import tc.User;
import tc.agri.task.Service;
import tc.agriculture.databinding.ActivityUserActiveReportBinding;
import tc.base.ui.SingleFragmentActivity;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.SimpleResponse;
import tc.util.ObservableDatePickerHelper;
import tc.util.ObservableTimePickerHelper;
import tc.util.ShowAlertDialog;

public final class UserActiveReportActivity extends SingleFragmentActivity {
    /**
     * Guards willSubmit against repeated taps. It is false from the subscription of a submit until
     * a failed response or error.
     */
    public final ObservableBoolean canInput = new ObservableBoolean();
    public final ObservableList<OrgNode> farms = new ObservableArrayList<>();
    public final ObservableInt selectedFarm = new ObservableInt();
    public final ObservableList<User> users = new ObservableArrayList<>();
    public final ObservableInt selectedUser = new ObservableInt();
    /**
     * Starts at the current time. Both picker helpers edit this one field, so the date and the
     * time end up in a single Date.
     */
    public final ObservableField<Date> date = new ObservableField<>(new Date());
    public final ObservableDatePickerHelper willPickDate = new ObservableDatePickerHelper(date);
    public final ObservableTimePickerHelper willPickTime = new ObservableTimePickerHelper(date);
    public final ObservableField<CharSequence> content = new ObservableField<>();
    private final Disposables disposables = new Disposables();
    /**
     * Null until onReportTypeSelected first runs, which willSubmit requires to have happened.
     */
    private Service.UserActiveReportDataProvider provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUserActiveReportBinding binding = ActivityUserActiveReportBinding.inflate(getLayoutInflater()
                , (ViewGroup) findViewById(R.id.fragment), true);
        binding.setActivity(this);
        // The lists start empty and are filled only when these requests deliver; getOrgID and
        // getUserID each handle an empty list differently.
        disposables.add(Service.listFarm().subscribe(ListUtils.sortInto(farms, OrgNode.ByTreeCode), Utils.ignoreError));
        disposables.add(Service.listOrgUsers().subscribe(ListUtils.sortInto(users, User.byPinyin), Utils.ignoreError));
        canInput.set(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying drops any pending request, including an in-flight submit.
        disposables.disposeAll();
    }

    @Keep
    public void willSubmit(@NonNull final View source) {
        // getOrgID and getUserID show their own toasts first, then content is checked. In the
        // condition below, provider.isDataNG is evaluated first and always runs. It shows its
        // Snackbars, and for PesticideFragment may add an entry, even when other fields fail.
        if (canInput.get()) {
            int orgID = getOrgID(), userID = getUserID();
            CharSequence content = this.content.get();
            boolean NG = TextUtils.isEmpty(content);
            if (NG) {
                show(getString(tc.agriculture.R.string.hint_uar_content));
            }
            // orgID 0, from an empty farm list, passes while -1 does not. userID must be positive,
            // so the 0 from getUserID blocks the submit.
            if (!provider.isDataNG(source) && orgID >= 0 && userID > 0 && !NG) {
                final ShowAlertDialog dialog = new ShowAlertDialog(this);
                dialog.showSubmiting();
                // The doOnSubscribe calls disable this screen and the fragment once the request is
                // subscribed, so further taps stop at the canInput check.
                disposables.add(Service.sendUserActiveReport(orgID, userID, date.get(), content, provider)
                        .doOnSubscribe(BindingUtils.set(canInput, false))
                        .doOnSubscribe(BindingUtils.set(provider.canInput(), false))
                        .subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse response) throws Exception {
                                dialog.dismissDialog();
                                // Success closes the screen and failure re-enables both inputs;
                                // the status text is shown in either case.
                                if (response.isSucceed()) {
                                    finish();
                                } else {
                                    canInput.set(true);
                                    provider.canInput().set(true);
                                }
                                show(response.StatusText);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error also re-enables input, so the user can retry.
                                dialog.dismissDialog();
                                show(throwable.getLocalizedMessage());
                                canInput.set(true);
                                provider.canInput().set(true);
                            }
                        }));
            }
        }
    }

    /**
     * Position i goes through ReportType.valueOf, so an unknown position gets the OTHER fragment.
     * The new provider inherits the current canInput and stays disabled if a submit is in flight.
     */
    @Keep
    public void onReportTypeSelected(AdapterView<?> adapterView, View v, int i, long l) {
        Fragment fragment = getFragment(i);
        getSupportFragmentManager().beginTransaction()
                .replace(tc.agriculture.R.id.user_active_report_data, fragment).commit();
        provider = (Service.UserActiveReportDataProvider) fragment;
        provider.canInput().set(canInput.get());
    }

    /**
     * Only FARM-type nodes are accepted. Any other node shows a hint and moves the spinner back to
     * the last accepted position.
     */
    @Keep
    public void onFarmSelected(AdapterView<?> adapterView, View view, int position, long id) {
        OrgNode farm = farms.get(position);
        if (farm.type == OrgType.FARM) {
            selectedFarm.set(position);
        } else {
            show(getString(tc.agriculture.R.string.hint_uar_task_farm));
            adapterView.setSelection(selectedFarm.get());
        }
    }

    // Fragments are created on first use and reused afterwards.
    @NonNull
    private Fragment getFragment(int type) {
        Fragment fragment;
        switch (ReportType.valueOf(type)) {
            case PHOTO:
                if (photoFragment != null) {
                    fragment = photoFragment;
                } else {
                    fragment = photoFragment = new PhotoFragment();
                }
                break;
            case FERTILIZE:
                if (fertilizeFragment != null) {
                    fragment = fertilizeFragment;
                } else {
                    fragment = fertilizeFragment = new FertilizeFragment();
                }
                break;
            case PESTICIDE:
                if (pesticideFragment != null) {
                    fragment = pesticideFragment;
                } else {
                    fragment = pesticideFragment = new PesticideFragment();
                }
                break;
            default:
                if (emptyFragment != null) {
                    fragment = emptyFragment;
                } else {
                    fragment = emptyFragment = new EmptyFragment();
                }
                break;
        }
        return fragment;
    }

    /**
     * -1 means invalid and blocks the submit. An empty farm list gives 0, which willSubmit
     * accepts. A non-farm node or an out-of-range selection gives -1, with a hint.
     */
    private int getOrgID() {
        int orgID = -1;
        if (farms.isEmpty()) {
            orgID = 0;
        } else {
            int selected = selectedFarm.get();
            if (selected >= 0 && selected < farms.size()) {
                OrgNode farm = farms.get(selected);
                if (farm.type != OrgType.FARM) {
                    show(getString(tc.agriculture.R.string.hint_uar_task_farm));
                } else {
                    orgID = farm.orgID;
                }
            } else {
                show(getString(tc.agriculture.R.string.hint_uar_task_farm));
            }
        }
        return orgID;
    }

    /**
     * 0 means no recipient. An empty list shows a warning and an out-of-range selection shows a
     * hint; otherwise the selected user's userID is returned.
     */
    private int getUserID() {
        int userID = 0;
        if (users.isEmpty()) {
            show(getString(tc.agriculture.R.string.warn_uar_task_report_to));
        } else {
            int selected = selectedUser.get();
            if (selected >= 0 && selected < users.size()) {
                User user = users.get(selected);
                userID = user.userID;
            } else {
                show(getString(tc.agriculture.R.string.hint_uar_task_report_to));
            }
        }
        return userID;
    }

    /**
     * Kept across type switches, so a fragment's entered items and photos survive leaving its type
     * and coming back.
     */
    @Nullable
    private Fragment pesticideFragment, fertilizeFragment, photoFragment, emptyFragment;

    private void show(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
}
