/*
 * Collects a list of fodder entries, each with name, brand, source and amount, from a bound form.
 * willAppendItem adds or updates entries in items, and willDeleteItem removes them by name. The
 * static willEditItem posts a view's tagged entry on a class-private bus, so a resumed fragment
 * loads it back into the form. At report time isDataNG may turn a filled form into the only entry
 * before setData joins every field with '#' onto the entity.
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
import tc.agriculture.databinding.FragmentTcAgriUarFodderBinding;
import tc.agriculture.databinding.ItemTcAgriUarFodderBinding;

public final class FodderFragment extends Fragment implements Service.UserActiveReportDataProvider {
    
    /**
     * Leaves both objects untouched when the list is empty. Otherwise each Forage field is joined
     * across entries with '#' in list order, and the IsFeedbackForage flag is set on data and
     * entity; entries A and B with amounts 3 and 5 give ForageName "A#B" and ForageAmount "3#5".
     */
    @Override
    public void setData(@NonNull final JSONObject data, @NonNull final JSONObject entity) {
        if (!items.isEmpty()) {
            final StringBuilder names = new StringBuilder();
            final StringBuilder brands = new StringBuilder();
            final StringBuilder suppliers = new StringBuilder();
            final StringBuilder amounts = new StringBuilder();
            for (final JSONObject json : items) {
                names.append(json.getString("ForageName")).append('#');
                brands.append(json.getString("ForageBrand")).append('#');
                suppliers.append(json.getString("ForageSource")).append('#');
                amounts.append(json.getString("ForageAmount")).append('#');
            }
            // Drops the '#' left after the last entry; the max with 0 guards against a negative
            // length.
            names.setLength(Math.max(names.length() - 1, 0));
            brands.setLength(Math.max(brands.length() - 1, 0));
            suppliers.setLength(Math.max(suppliers.length() - 1, 0));
            amounts.setLength(Math.max(amounts.length() - 1, 0));
            data.put("IsFeedbackForage", 1);
            entity.put("IsFeedbackForage", 1);
            entity.put("ForageName", names.toString());
            entity.put("ForageBrand", brands.toString());
            entity.put("ForageSource", suppliers.toString());
            entity.put("ForageAmount", amounts.toString());
        }
    }
    
    /**
     * Checks the form only while the list is empty, showing a Snackbar for each missing field, and
     * returns true to reject it. Unlike the fertilizer form, the amount only has to be non-empty
     * and gets no digit check. Once an entry exists the form is ignored and false is returned.
     */
    @Override
    public boolean isDataNG(@NonNull final View view) {
        if (items.size() <= 0) {
            boolean isNG = false;
            final CharSequence foddeName = this.name.get();
            if (TextUtils.isEmpty(foddeName)) {
                isNG = true;
                Snackbar.make(view, R.string.hint_uar_fodder_name, Snackbar.LENGTH_SHORT).show();
            }
            final CharSequence fodderAmount = this.amount.get();
            if (TextUtils.isEmpty(fodderAmount)) {
                isNG = true;
                Snackbar.make(view, R.string.hint_uar_amount, Snackbar.LENGTH_SHORT).show();
            }
            final CharSequence fodderBrand = this.brand.get();
            if (TextUtils.isEmpty(fodderBrand)) {
                isNG = true;
                Snackbar.make(view, R.string.hint_uar_fodder_brand, Snackbar.LENGTH_SHORT).show();
            }
            final CharSequence fodderSource = this.source.get();
            if (TextUtils.isEmpty(fodderSource)) {
                isNG = true;
                Snackbar.make(view, R.string.hint_uar_supplier, Snackbar.LENGTH_SHORT).show();
            }
            // A complete form is added as the single entry so a later setData includes it; the
            // form is not cleared.
            if (!isNG) {
                final JSONObject json = new JSONObject(5);
                json.put("ForageName", foddeName.toString());
                json.put("ForageBrand", fodderBrand.toString());
                json.put("ForageSource", fodderSource.toString());
                json.put("ForageAmount", fodderAmount.toString());
                items.add(json);
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Posts the view's tag on localBus only when it is a JSONObject with a ForageName key; any
     * other tag is ignored. Being static it needs no instance, and the post reaches only instances
     * of this class that are resumed.
     */
    @Keep
    public static void willEditItem(@NonNull final View view) {
        final Object tag = view.getTag();
        if (tag instanceof JSONObject && ((JSONObject) tag).containsKey("ForageName"))
            localBus.post(tag);
    }
    
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final FragmentTcAgriUarFodderBinding binding;
        {
            binding = FragmentTcAgriUarFodderBinding.inflate(inflater, container, false);
        }
        // Binding this fragment exposes its observable fields and handler methods to the layout.
        binding.setFragment(this);
        return binding.getRoot();
    }
    
    /**
     * Validates the same fields as isDataNG, then uses the name as a key. Searching from the end,
     * a matching entry gets its brand, source and amount overwritten; otherwise a new entry is
     * appended. In both cases the four form fields are cleared.
     */
    @Keep
    public void willAppendItem(@NonNull final View view) {
        boolean isNG = false;
        final CharSequence nameStr = this.name.get();
        if (TextUtils.isEmpty(nameStr)) {
            isNG = true;
            Snackbar.make(view, R.string.hint_uar_fodder_name, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence amountStr = this.amount.get();
        if (TextUtils.isEmpty(amountStr)) {
            isNG = true;
            Snackbar.make(view, R.string.hint_uar_amount, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence brandStr = this.brand.get();
        if (TextUtils.isEmpty(brandStr)) {
            isNG = true;
            Snackbar.make(view, R.string.hint_uar_fodder_brand, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence sourceStr = this.source.get();
        if (TextUtils.isEmpty(sourceStr)) {
            isNG = true;
            Snackbar.make(view, R.string.hint_uar_supplier, Snackbar.LENGTH_SHORT).show();
        }
        if (!isNG) {
            for (int idx = items.size() - 1; 0 <= idx; --idx) {
                final JSONObject json = items.get(idx);
                if (TextUtils.equals(nameStr, json.getString("ForageName"))) {
                    // The matching entry's map is updated in place, and its name is left alone
                    // because it already equals the form's name.
                    json.put("ForageBrand", brandStr.toString());
                    json.put("ForageSource", sourceStr.toString());
                    json.put("ForageAmount", amountStr.toString());
                    name.set("");
                    amount.set("");
                    brand.set("");
                    source.set("");
                    return;
                }
            }
            final JSONObject json = new JSONObject(5);
            json.put("ForageName", nameStr.toString());
            json.put("ForageBrand", brandStr.toString());
            json.put("ForageSource", sourceStr.toString());
            json.put("ForageAmount", amountStr.toString());
            items.add(json);
            name.set("");
            amount.set("");
            brand.set("");
            source.set("");
        }
    }
    
    /**
     * Removes the last entry whose name equals the form's name, then clears the form. An empty
     * name shows a warning, and a name with no match does nothing.
     */
    @Keep
    public void willDeleteItem(@NonNull final View view) {
        final CharSequence nameStr = this.name.get();
        if (!TextUtils.isEmpty(nameStr)) {
            for (int idx = items.size() - 1; 0 <= idx; --idx) {
                if (TextUtils.equals(nameStr, items.get(idx).getString("ForageName"))) {
                    items.remove(idx);
                    name.set("");
                    amount.set("");
                    brand.set("");
                    source.set("");
                    return;
                }
            }
        }
        else
            Snackbar.make(view, R.string.warn_uar_delete_fodder, Snackbar.LENGTH_SHORT).show();
    }
    
    /**
     * A bus private to this class and shared by its instances, separate from the default EventBus
     * and from the fertilizer section's bus.
     */
    @NonNull
    private static final EventBus localBus = EventBus.builder().build();
    
    /**
     * Subscribed only while resumed, so posts made while this instance is paused are not delivered
     * to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        localBus.register(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        localBus.unregister(this);
    }
    
    /**
     * Loads an entry posted by the static willEditItem into the form; appending afterwards with
     * the same name updates that entry.
     */
    @Subscribe
    public void willEditItem(@NonNull final JSONObject json) {
        name.set(json.getString("ForageName"));
        brand.set(json.getString("ForageBrand"));
        source.set(json.getString("ForageSource"));
        amount.set(json.getString("ForageAmount"));
    }
    
    public final Class<ItemTcAgriUarFodderBinding> bindingClass = ItemTcAgriUarFodderBinding.class;
    /**
     * Returned by canInput() and never changed here, so it stays false unless set elsewhere.
     */
    public final ObservableBoolean canInput = new ObservableBoolean();
    /**
     * Entries in submission order, keyed by ForageName, with ForageBrand, ForageSource and
     * ForageAmount strings.
     */
    public final ObservableList<JSONObject> items = new ObservableArrayList<>();
    public final ObservableField<CharSequence> name = new ObservableField<>();
    public final ObservableField<CharSequence> brand = new ObservableField<>();
    public final ObservableField<CharSequence> source = new ObservableField<>();
    
    @Override
    public ObservableBoolean canInput() {
        return canInput;
    }
    
    public final ObservableField<CharSequence> amount = new ObservableField<>();
}
