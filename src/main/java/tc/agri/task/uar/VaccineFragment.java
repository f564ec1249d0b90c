/*
 * Collects vaccine entries for a user report as JSONObjects in an observable list, and edits them
 * through five observable text fields that the inflated layout binds to. willAppendItem and
 * willDeleteItem add, replace or remove list entries by vaccine name and then clear the fields.
 * Tapping a row goes through the static willEditItem, which posts the row's JSONObject on a
 * private EventBus; the bus hands it to the instance method of the same name while the fragment is
 * resumed, and that method refills the fields. When the report is built, isDataNG turns filled
 * fields into the first item if the list is still empty, and setData joins every item's values
 * into the entity.
 */
package tc.agri.task.uar;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.agri.task.Service;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTcAgriUarVaccineBinding;
import tc.agriculture.databinding.ItemTcAgriUarVaccineBinding;

public final class VaccineFragment extends Fragment implements Service.UserActiveReportDataProvider {

    /**
     * Shared by all instances and built apart from the default bus, so row taps reach only
     * fragments of this class that are registered, that is, resumed, when the tap happens.
     */
    @NonNull
    private static final EventBus localBus = EventBus.builder().build();

    /**
     * Handed out through canInput(); no method in this class sets or reads it.
     */
    public final ObservableBoolean canInput = new ObservableBoolean();

    /**
     * Each entry holds the keys VaccineName, VaccineBatch, VaccineSource, VaccineDose and
     * VaccineImmunization as strings. Append and delete match entries on VaccineName, so the name
     * acts as the entry's key.
     */
    public final ObservableList<JSONObject> items = new ObservableArrayList<>();

    public final ObservableField<CharSequence> name = new ObservableField<>();

    public final ObservableField<CharSequence> amount = new ObservableField<>();

    public final ObservableField<CharSequence> source = new ObservableField<>();

    public final ObservableField<CharSequence> batch = new ObservableField<>();

    public final ObservableField<CharSequence> immunization = new ObservableField<>();

    public final Class<ItemTcAgriUarVaccineBinding> bindingClass = ItemTcAgriUarVaccineBinding.class;

    /**
     * Does nothing when the list is empty, so values still pending in the inputs reach entity only
     * after isDataNG has turned them into an item. Otherwise each of the five values is joined
     * across items in list order with '#', and the feedback flag is set to 1 in both objects.
     */
    @Override
    public void setData(@NonNull JSONObject data, @NonNull JSONObject entity) {
        if (!items.isEmpty()) {
            final StringBuilder name = new StringBuilder();
            // Collects the VaccineBatch values and is written back under the VaccineBatch key.
            final StringBuilder brand = new StringBuilder();
            final StringBuilder source = new StringBuilder();
            final StringBuilder amount = new StringBuilder();
            final StringBuilder immunization = new StringBuilder();
            // An item missing a key yields null from getString, which StringBuilder appends as the
            // text null.
            for (JSONObject item : items) {
                name.append(item.getString("VaccineName")).append('#');
                brand.append(item.getString("VaccineBatch")).append('#');
                source.append(item.getString("VaccineSource")).append('#');
                amount.append(item.getString("VaccineDose")).append('#');
                immunization.append(item.getString("VaccineImmunization")).append('#');
            }
            // Drops the trailing separator: items named A and B build "A#B#", which becomes "A#B".
            // Every builder holds at least one '#' here because the list is non-empty.
            name.setLength(Math.max(name.length() - 1, 0));
            brand.setLength(Math.max(brand.length() - 1, 0));
            source.setLength(Math.max(source.length() - 1, 0));
            amount.setLength(Math.max(amount.length() - 1, 0));
            immunization.setLength(Math.max(immunization.length() - 1, 0));

            data.put("IsFeedbackVaccine", 1);
            entity.put("IsFeedbackVaccine", 1);
            entity.put("VaccineName", name.toString());
            entity.put("VaccineBatch", brand.toString());
            entity.put("VaccineSource", source.toString());
            entity.put("VaccineDose", amount.toString());
            entity.put("VaccineImmunization", immunization.toString());
        }
    }

    /**
     * Returns true when the data is not usable. It only checks the inputs while the list is empty;
     * with at least one item it returns false without looking at the fields. Each empty field
     * posts its own hint.
     */
    @Override
    public boolean isDataNG(@NonNull View view) {
        boolean NG = false;
        if (items.size() <= 0) {
            final CharSequence name = this.name.get();
            if (TextUtils.isEmpty(name)) {
                NG = true;
                Snackbar.make(view, R.string.hint_uar_vaccine_name, Snackbar.LENGTH_SHORT).show();
            }

            final CharSequence amount = this.amount.get();
            if (TextUtils.isEmpty(amount)) {
                NG = true;
                Snackbar.make(view, R.string.hint_uar_vaccine_amount, Snackbar.LENGTH_SHORT).show();
            }

            final CharSequence batch = this.batch.get();
            if (TextUtils.isEmpty(batch)) {
                NG = true;
                Snackbar.make(view, R.string.hint_uar_vaccine_batch, Snackbar.LENGTH_SHORT).show();
            }

            final CharSequence source = this.source.get();
            if (TextUtils.isEmpty(source)) {
                NG = true;
                Snackbar.make(view, R.string.hint_uar_vaccine_brand, Snackbar.LENGTH_SHORT).show();
            }

            final CharSequence immunization = this.immunization.get();
            if (TextUtils.isEmpty(immunization)) {
                NG = true;
                Snackbar.make(view, R.string.hint_uar_vaccine_immunization, Snackbar.LENGTH_SHORT).show();
            }

            // On success the fields become the list's single item, so a following setData has
            // something to write. The inputs are left as they are.
            if (!NG) {
                JSONObject item = new JSONObject(5);
                item.put("VaccineName", name.toString());
                item.put("VaccineBatch", batch.toString());
                item.put("VaccineSource", source.toString());
                item.put("VaccineDose", amount.toString());
                item.put("VaccineImmunization", immunization.toString());
                items.add(item);
            }
        }
        return NG;
    }

    @Override
    public ObservableBoolean canInput() {
        return canInput;
    }

    /**
     * Every empty field posts its hint, and nothing changes unless all five fields are filled.
     */
    @Keep
    public void willAppendItem(@NonNull View view) {
        boolean NG = false;
        final CharSequence name = this.name.get();
        if (TextUtils.isEmpty(name)) {
            NG = true;
            Snackbar.make(view, R.string.hint_uar_vaccine_name, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence amount = this.amount.get();
        if (TextUtils.isEmpty(amount)) {
            NG = true;
            Snackbar.make(view, R.string.hint_uar_vaccine_amount, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence batch = this.batch.get();
        if (TextUtils.isEmpty(batch)) {
            NG = true;
            Snackbar.make(view, R.string.hint_uar_vaccine_batch, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence source = this.source.get();
        if (TextUtils.isEmpty(source)) {
            NG = true;
            Snackbar.make(view, R.string.hint_uar_vaccine_brand, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence immunization = this.immunization.get();
        if (TextUtils.isEmpty(immunization)) {
            NG = true;
            Snackbar.make(view, R.string.hint_uar_vaccine_immunization, Snackbar.LENGTH_SHORT).show();
        }

        if (!NG) {
            //VaccineName,VaccineBatch,VaccineSource,VaccineDose,VaccineImmunization
            for (int i = items.size() - 1; i >= 0; i--) {
                // Scans from the end, so with duplicate names the last matching item is the one
                // updated. A match takes the four other values in place, the inputs are cleared,
                // and the list's size stays the same.
                final JSONObject item = items.get(i);
                if (TextUtils.equals(name, item.getString("VaccineName"))) {
                    item.put("VaccineBatch", batch.toString());
                    item.put("VaccineSource", source.toString());
                    item.put("VaccineDose", amount.toString());
                    item.put("VaccineImmunization", immunization.toString());

                    this.name.set("");
                    this.amount.set("");
                    this.batch.set("");
                    this.source.set("");
                    this.immunization.set("");
                    return;
                }
            }
            // No item has this name, so a new one is appended at the end.
            JSONObject item = new JSONObject(5);
            item.put("VaccineName", name.toString());
            item.put("VaccineBatch", batch.toString());
            item.put("VaccineSource", source.toString());
            item.put("VaccineDose", amount.toString());
            item.put("VaccineImmunization", immunization.toString());
            items.add(item);

            this.name.set("");
            this.amount.set("");
            this.batch.set("");
            this.source.set("");
            this.immunization.set("");
        }
    }

    /**
     * Removes the last item whose name equals the name field and clears all inputs. A name that
     * matches no item changes nothing and shows no message, while an empty name shows the delete
     * warning.
     */
    @Keep
    public void willDeleteItem(@NonNull View view) {
        final CharSequence name = this.name.get();
        if (!TextUtils.isEmpty(name)) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(name, items.get(i).getString("VaccineName"))) {
                    items.remove(i);

                    this.name.set("");
                    amount.set("");
                    batch.set("");
                    source.set("");
                    immunization.set("");
                    return;
                }
            }
        } else {
            Snackbar.make(view, R.string.warn_uar_delete_vaccine, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentTcAgriUarVaccineBinding binding = FragmentTcAgriUarVaccineBinding.inflate(inflater, container, false);
        // The layout reaches this fragment's fields and handlers through this variable.
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so the fragment is subscribed only while resumed
        // and is never registered twice, which EventBus would reject with an exception.
        localBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        localBus.unregister(this);
    }

    /**
     * Receives the JSONObject posted by the static willEditItem and copies its five values into
     * the inputs, so a later append with the same name updates that item.
     */
    @Subscribe
    public void willEditItem(@NonNull JSONObject item) {
        name.set(item.getString("VaccineName"));
        batch.set(item.getString("VaccineBatch"));
        source.set(item.getString("VaccineSource"));
        amount.set(item.getString("VaccineDose"));
        immunization.set(item.getString("VaccineImmunization"));
    }

    /**
     * Reads the tapped view's tag. Only JSONObject tags holding a VaccineName key are posted, so
     * other tags and untagged views are ignored.
     */
    @Keep
    public static void willEditItem(@NonNull View view) {
        final Object tag = view.getTag();
        if (tag instanceof JSONObject) {
            if (((JSONObject) tag).containsKey("VaccineName")) {
                localBus.post(tag);
            }
        }
    }
}
