/*
 * Collects a list of fertilizer entries for a report from a bound form of name, type, brand,
 * source and amount. willAppendItem adds or updates entries in the observable items list, and
 * willDeleteItem removes them by name. The static willEditItem posts a view's tagged entry on a
 * bus private to this class, and a fragment registered between onResume and onPause copies it back
 * into the form. At report time isDataNG checks the form only when the list is empty and then
 * turns it into the single entry, and setData flattens all entries into '#'-joined strings on the
 * entity.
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
import tc.agriculture.databinding.FragmentTcAgriUarFertilizerBinding;
import tc.agriculture.databinding.ItemTcAgriUarFertilizeBinding;

public final class FertilizeFragment extends Fragment implements Service.UserActiveReportDataProvider {
    
    /**
     * Does nothing when the list is empty, so neither object gets the IsFeedbackFertilizes flag.
     * Otherwise each field becomes one string with entries in list order joined by '#', so
     * position n in every string belongs to the same entry: two entries named A and B with types 0
     * and 1 give FertilizerName "A#B" and FertilizerType "0#1".
     */
    @Override
    public void setData(@NonNull final JSONObject data, @NonNull final JSONObject entity) {
        if (!items.isEmpty()) {
            final StringBuilder types = new StringBuilder();
            final StringBuilder names = new StringBuilder();
            final StringBuilder brands = new StringBuilder();
            final StringBuilder suppliers = new StringBuilder();
            final StringBuilder amounts = new StringBuilder();
            for (final JSONObject json : items) {
                names.append(json.getString("FertilizerName")).append('#');
                types.append(json.getIntValue("FertilizerType")).append('#');
                brands.append(json.getString("FertilizerBrand")).append('#');
                suppliers.append(json.getString("FertilizerSource")).append('#');
                amounts.append(json.getString("FertilizerAmount")).append('#');
            }
            // Each loop pass leaves a trailing '#', so one character is dropped; the max with 0
            // keeps setLength from going negative.
            names.setLength(Math.max(names.length() - 1, 0));
            types.setLength(Math.max(types.length() - 1, 0));
            brands.setLength(Math.max(brands.length() - 1, 0));
            suppliers.setLength(Math.max(suppliers.length() - 1, 0));
            amounts.setLength(Math.max(amounts.length() - 1, 0));
            data.put("IsFeedbackFertilizes", 1);
            entity.put("IsFeedbackFertilizes", 1);
            entity.put("FertilizerName", names.toString());
            entity.put("FertilizerType", types.toString());
            entity.put("FertilizerBrand", brands.toString());
            entity.put("FertilizerSource", suppliers.toString());
            entity.put("FertilizerAmount", amounts.toString());
        }
    }
    
    /**
     * Returns true, rejecting the section, only when the list is empty and the form is incomplete;
     * with any entry present the form is ignored and false is returned. Every failing field shows
     * its own Snackbar instead of stopping at the first one. The empty and non-digit amount checks
     * are alternatives, so at most one amount message appears, and isDigitsOnly rejects values
     * such as "12.5" or "-3".
     */
    @Override
    public boolean isDataNG(@NonNull final View view) {
        if (items.size() <= 0) {
            boolean isNG = false;
            final CharSequence fertilizeName = this.name.get();
            if (TextUtils.isEmpty(fertilizeName)) {
                isNG = true;
                Snackbar.make(view, R.string.hint_uar_fertlize_name, Snackbar.LENGTH_SHORT).show();
            }
            final CharSequence fertilizeAmount = this.amount.get();
            if (TextUtils.isEmpty(fertilizeAmount)) {
                isNG = true;
                Snackbar.make(view, R.string.hint_uar_amount, Snackbar.LENGTH_SHORT).show();
            }
            else if (!TextUtils.isDigitsOnly(fertilizeAmount)) {
                isNG = true;
                Snackbar.make(view, R.string.warn_uar_amount, Snackbar.LENGTH_SHORT).show();
            }
            final CharSequence fertilizeBrand = this.brand.get();
            if (TextUtils.isEmpty(fertilizeBrand)) {
                isNG = true;
                Snackbar.make(view, R.string.hint_uar_fertilize_brand, Snackbar.LENGTH_SHORT).show();
            }
            final CharSequence fertilizeSource = this.source.get();
            if (TextUtils.isEmpty(fertilizeSource)) {
                isNG = true;
                Snackbar.make(view, R.string.hint_uar_supplier, Snackbar.LENGTH_SHORT).show();
            }
            // A valid form becomes the only entry, so a following setData reports it even though
            // willAppendItem was never called; the form fields are not cleared here.
            if (!isNG) {
                final JSONObject json = new JSONObject(5);
                json.put("FertilizerName", fertilizeName.toString());
                json.put("FertilizerType", type.get());
                json.put("FertilizerBrand", fertilizeBrand.toString());
                json.put("FertilizerSource", fertilizeSource.toString());
                json.put("FertilizerAmount", fertilizeAmount.toString());
                items.add(json);
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Being static, it needs no fragment instance. It forwards the view's tag only when that tag
     * is a JSONObject with a FertilizerName key, and the post reaches whichever instances of this
     * class are currently registered on localBus.
     */
    @Keep
    public static void willEditItem(@NonNull final View view) {
        final Object tag = view.getTag();
        if (tag instanceof JSONObject &&
                ((JSONObject) tag).containsKey("FertilizerName"))
            localBus.post(tag);
    }
    
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final FragmentTcAgriUarFertilizerBinding binding;
        {
            binding = FragmentTcAgriUarFertilizerBinding.inflate(inflater, container, false);
        }
        // Passing this fragment to the binding is what connects the public observable fields and
        // handler methods below to the inflated layout.
        binding.setFragment(this);
        return binding.getRoot();
    }
    
    /**
     * Validates the form with the same rules and messages as isDataNG, then treats the name as the
     * key. The list is scanned from the end, and the first entry with an equal name is replaced;
     * otherwise a new entry is appended. In both cases name, amount, brand and source are cleared
     * while type keeps its value, so the next entry starts with the previous type.
     */
    @Keep
    public void willAppendItem(@NonNull final View view) {
        boolean isNG = false;
        final CharSequence nameStr = this.name.get();
        if (TextUtils.isEmpty(nameStr)) {
            isNG = true;
            Snackbar.make(view, R.string.hint_uar_fertlize_name, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence amountStr = this.amount.get();
        if (TextUtils.isEmpty(amountStr)) {
            isNG = true;
            Snackbar.make(view, R.string.hint_uar_amount, Snackbar.LENGTH_SHORT).show();
        }
        else if (!TextUtils.isDigitsOnly(amountStr)) {
            isNG = true;
            Snackbar.make(view, R.string.warn_uar_amount, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence brandStr = this.brand.get();
        if (TextUtils.isEmpty(brandStr)) {
            isNG = true;
            Snackbar.make(view, R.string.hint_uar_fertilize_brand, Snackbar.LENGTH_SHORT).show();
        }
        final CharSequence sourceStr = this.source.get();
        if (TextUtils.isEmpty(sourceStr)) {
            isNG = true;
            Snackbar.make(view, R.string.hint_uar_supplier, Snackbar.LENGTH_SHORT).show();
        }
        if (!isNG) {
            for (int idx = items.size() - 1; 0 <= idx; --idx) {
                final JSONObject json = items.get(idx);
                if (TextUtils.equals(nameStr, json.getString("FertilizerName"))) {
                    // The replacement is a new JSONObject built from the old one with four fields
                    // overwritten, and set() puts it back at the same index, so the observable
                    // list reports a change at that position.
                    final JSONObject newJSON = new JSONObject(json);
                    newJSON.put("FertilizerType", type.get());
                    newJSON.put("FertilizerBrand", brandStr.toString());
                    newJSON.put("FertilizerSource", sourceStr.toString());
                    newJSON.put("FertilizerAmount", amountStr.toString());
                    items.set(idx, newJSON);
                    name.set("");
                    amount.set("");
                    brand.set("");
                    source.set("");
                    return;
                }
            }
            final JSONObject json = new JSONObject(5);
            json.put("FertilizerName", nameStr.toString());
            json.put("FertilizerType", type.get());
            json.put("FertilizerBrand", brandStr.toString());
            json.put("FertilizerSource", sourceStr.toString());
            json.put("FertilizerAmount", amountStr.toString());
            items.add(json);
            name.set("");
            amount.set("");
            brand.set("");
            source.set("");
        }
    }
    
    /**
     * Removes the entry whose name equals the form's name, searching from the end, then clears
     * every form field except type. An empty name shows a warning; a non-empty name with no
     * matching entry does nothing and leaves the form as it is.
     */
    @Keep
    public void willDeleteItem(@NonNull final View view) {
        final CharSequence nameStr = this.name.get();
        if (!TextUtils.isEmpty(nameStr)) {
            for (int idx = items.size() - 1; 0 <= idx; --idx) {
                if (TextUtils.equals(nameStr, items.get(idx).getString("FertilizerName"))) {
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
            Snackbar.make(view, R.string.warn_uar_delete_fertilize, Snackbar.LENGTH_SHORT).show();
    }
    
    /**
     * One bus per class, shared by all its instances and built apart from the default EventBus, so
     * only this class's edit posts reach its subscribers.
     */
    @NonNull
    private static final EventBus localBus = EventBus.builder().build();
    
    /**
     * Registering only while resumed means an edit posted while this fragment is paused is not
     * delivered to it.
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
     * Receives the entry posted by the static willEditItem and loads it into the form, including
     * type; a later willAppendItem with the same name then replaces that entry.
     */
    @Subscribe
    public void willEditItem(@NonNull final JSONObject json) {
        type.set(json.getIntValue("FertilizerType"));
        name.set(json.getString("FertilizerName"));
        brand.set(json.getString("FertilizerBrand"));
        source.set(json.getString("FertilizerSource"));
        amount.set(json.getString("FertilizerAmount"));
    }
    
    public final Class<ItemTcAgriUarFertilizeBinding> bindingClass = ItemTcAgriUarFertilizeBinding.class;
    /**
     * Entries in display and submission order, each holding FertilizerName, an int FertilizerType,
     * FertilizerBrand, FertilizerSource and FertilizerAmount; names stay unique while entries are
     * added only through willAppendItem and isDataNG.
     */
    public final ObservableList<JSONObject> items = new ObservableArrayList<>();
    /**
     * Handed out by canInput(); this class never changes it, so it stays false unless other code
     * sets it.
     */
    public final ObservableBoolean canInput = new ObservableBoolean();
    public final ObservableInt type = new ObservableInt();
    public final ObservableField<CharSequence> name = new ObservableField<>();
    public final ObservableField<CharSequence> brand = new ObservableField<>();
    public final ObservableField<CharSequence> source = new ObservableField<>();
    
    @Override
    public ObservableBoolean canInput() {
        return canInput;
    }
    
    public final ObservableField<CharSequence> amount = new ObservableField<>();
}
