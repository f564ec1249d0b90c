/*
 * Collects pesticide entries, each a JSONObject with PesticideName, PesticideBrand,
 * PesticideSoucre and SprayAumont, from four bound input fields. willAppendItem adds the inputs as
 * an entry or updates the entry with the same name, and willDeleteItem removes an entry by name.
 * Tapping a listed entry goes through a class-wide EventBus back into the input fields. isDataNG
 * checks the inputs while the list is empty, and setData writes every entry into the report joined
 * by '#'. The bus reaches an instance only between onResume and onPause.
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
import tc.agriculture.databinding.FragmentTcAgriUarPesticideBinding;
import tc.agriculture.databinding.ItemTcAgriUarPesticideBinding;

import static android.support.design.widget.Snackbar.LENGTH_SHORT;
import static android.support.design.widget.Snackbar.make;
import static android.text.TextUtils.isEmpty;
import static java.lang.Math.max;

public final class PesticideFragment extends Fragment implements Service.UserActiveReportDataProvider {
    public final Class<ItemTcAgriUarPesticideBinding> bindingClass = ItemTcAgriUarPesticideBinding.class;
    public final ObservableField<CharSequence> name = new ObservableField<>(), brand = new ObservableField<>()
            , source = new ObservableField<>(), amount = new ObservableField<>();
    /**
     * Names stay unique here: willAppendItem updates a same-named entry instead of adding one, and
     * isDataNG adds only to an empty list.
     */
    public final ObservableList<JSONObject> items = new ObservableArrayList<>();
    public final ObservableBoolean canInput = new ObservableBoolean();

    @Override
    public void setData(@NonNull final JSONObject data, @NonNull final JSONObject entity) {
        if (!items.isEmpty()) {
            StringBuilder nameBuffer = new StringBuilder(), brandBuffer = new StringBuilder()
                    , sourceBuffer = new StringBuilder(), amountBuffer = new StringBuilder();
            for (JSONObject item : items) {
                nameBuffer.append(item.getString("PesticideName")).append('#');
                brandBuffer.append(item.getString("PesticideBrand")).append('#');
                sourceBuffer.append(item.getString("PesticideSoucre")).append('#');
                amountBuffer.append(item.getString("SprayAumont")).append('#');
            }
            // Drops the trailing '#'; max keeps the length from going below zero.
            nameBuffer.setLength(max(nameBuffer.length() - 1, 0));
            brandBuffer.setLength(max(brandBuffer.length() - 1, 0));
            sourceBuffer.setLength(max(sourceBuffer.length() - 1, 0));
            amountBuffer.setLength(max(amountBuffer.length() - 1, 0));
            data.put("IsFeedbackSprays", 1);
            entity.put("IsFeedbackSprays", 1);
            entity.put("PesticideName", nameBuffer.toString());
            entity.put("PesticideBrand", brandBuffer.toString());
            entity.put("PesticideSoucre", sourceBuffer.toString());
            entity.put("SprayAumont", amountBuffer.toString());
        }
    }

    // With no items yet, the current input must be complete and is taken as the only item.
    @Override
    public boolean isDataNG(@NonNull View source) {
        // All four checks run even after one fails, each with its own Snackbar, so one call can
        // report several fields. The inputs are not cleared after being added. Once items has any
        // entry, the method returns false without reading the inputs, so a repeated call after a
        // failed submit passes.
        boolean NG = false;
        if (items.size() <= 0) {
            CharSequence string = name.get();
            if (isEmpty(string)) {
                NG = true;
                make(source, R.string.hint_uar_pesticide_name, LENGTH_SHORT).show();
            }
            CharSequence amount = this.amount.get();
            if (isEmpty(amount)) {
                NG = true;
                make(source, R.string.hint_uar_amount, LENGTH_SHORT).show();
            }
            CharSequence brand = this.brand.get();
            if (isEmpty(brand)) {
                NG = true;
                make(source, R.string.hint_uar_pesticide_brand, LENGTH_SHORT).show();
            }
            CharSequence supplier = this.source.get();
            if (isEmpty(supplier)) {
                NG = true;
                make(source, R.string.hint_uar_supplier, LENGTH_SHORT).show();
            }
            if (!NG) {
                JSONObject item = new JSONObject(5);
                item.put("PesticideName", string.toString());
                item.put("PesticideBrand", brand.toString());
                item.put("PesticideSoucre", supplier.toString());
                item.put("SprayAumont", amount.toString());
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
     * The view is used only as the Snackbar anchor. The same four fields are checked as in
     * isDataNG, whatever the list size. If an entry has the same name, its brand, source and
     * amount are replaced in place; otherwise a new entry is appended. The inputs are cleared only
     * on success; a failed check keeps them.
     */
    @Keep
    public void willAppendItem(@NonNull View source) {
        boolean NG = false;
        CharSequence string = name.get();
        if (isEmpty(string)) {
            NG = true;
            make(source, R.string.hint_uar_pesticide_name, LENGTH_SHORT).show();
        }
        CharSequence amount = this.amount.get();
        if (isEmpty(amount)) {
            NG = true;
            make(source, R.string.hint_uar_amount, LENGTH_SHORT).show();
        }
        CharSequence brand = this.brand.get();
        if (isEmpty(brand)) {
            NG = true;
            make(source, R.string.hint_uar_pesticide_brand, LENGTH_SHORT).show();
        }
        CharSequence supplier = this.source.get();
        if (isEmpty(supplier)) {
            NG = true;
            make(source, R.string.hint_uar_supplier, LENGTH_SHORT).show();
        }
        if (!NG) {
            JSONObject item;
            for (int index = items.size() - 1; index >= 0; --index) {
                item = items.get(index);
                // TextUtils.equals compares content, so a CharSequence input matches the stored
                // String name.
                if (TextUtils.equals(string, item.getString("PesticideName"))) {
                    item.put("PesticideBrand", brand.toString());
                    item.put("PesticideSoucre", supplier.toString());
                    item.put("SprayAumont", amount.toString());
                    name.set("");
                    this.amount.set("");
                    this.brand.set("");
                    this.source.set("");
                    return;
                }
            }
            item = new JSONObject(5);
            item.put("PesticideName", string.toString());
            item.put("PesticideBrand", brand.toString());
            item.put("PesticideSoucre", supplier.toString());
            item.put("SprayAumont", amount.toString());
            items.add(item);
            name.set("");
            this.amount.set("");
            this.brand.set("");
            this.source.set("");
        }
    }

    /**
     * Removes the entry whose name equals the name input, then clears all inputs. An empty name
     * shows a warning instead. A name that matches no entry leaves both the list and the inputs
     * unchanged.
     */
    @Keep
    public void willDeleteItem(@NonNull View source) {
        CharSequence name = this.name.get();
        if (!isEmpty(name)) {
            JSONObject item;
            for (int index = items.size() - 1; index >= 0; --index) {
                item = items.get(index);
                if (TextUtils.equals(name, item.getString("PesticideName"))) {
                    items.remove(index);
                    this.name.set("");
                    amount.set("");
                    brand.set("");
                    this.source.set("");
                    return;
                }
            }
        } else {
            make(source, R.string.warn_uar_delete_pesticide, LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTcAgriUarPesticideBinding binding = FragmentTcAgriUarPesticideBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    /**
     * Built with EventBus.builder(), so it is separate from EventBus.getDefault() and shared by
     * every instance of this fragment; entry taps reach only a registered PesticideFragment.
     */
    @NonNull
    private final static EventBus localBus = EventBus.builder().build();

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a post made while no instance is registered reaches no
        // subscriber, and the static bus does not keep a paused fragment.
        localBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        localBus.unregister(this);
    }

    /**
     * Loads a tapped entry into the inputs without removing it. Appending with the name unchanged
     * then updates that entry. It runs on the posting thread, the EventBus default.
     */
    @Subscribe
    public void willEditItem(@NonNull JSONObject item) {
        name.set(item.getString("PesticideName"));
        brand.set(item.getString("PesticideBrand"));
        source.set(item.getString("PesticideSoucre"));
        amount.set(item.getString("SprayAumont"));
    }

    /**
     * Takes the entry from the view's tag. Tags that are not JSONObjects, or that lack
     * PesticideName, are ignored. Being static, it needs no fragment reference and reaches the
     * instance through localBus.
     */
    @Keep
    public static void willEditItem(@NonNull View source) {
        Object item = source.getTag();
        if (item instanceof JSONObject && ((JSONObject) item).containsKey("PesticideName")) {
            localBus.post(item);
        }
    }
}
