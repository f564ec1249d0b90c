/*
 * Lets the user pick a detection type and enter a value, then returns a Detection to the calling
 * activity. The allowed types come from the EXTRA_TYPES extra. An existing Detection under
 * EXTRA_DATA switches the page to editing, with its type and value preloaded. Submitting returns
 * RESULT_OK with the new or rebuilt Detection under EXTRA_DATA; deleting returns RESULT_FIRST_USER
 * with no data. Both paths hide the soft keyboard before finishing.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;

import java.util.Collection;

import tc.agri.qsc.data.Detection;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTcAgriQscCreateDetectionItemBinding;

public final class CreateDetectionItemFragment extends Fragment {

    /**
     * 可选的检测项目，通过 Detection.Type 列表类型的 Intent Extra 指定
     */
    public static final String EXTRA_TYPES = "type";
    /**
     * 若从检测结果项编辑，则通过 Detection 类型的 Intent Extra 指定
     */
    public static final String EXTRA_DATA = "data";

    @Keep
    public final ObservableBoolean canInput = new ObservableBoolean(true);
    /**
     * True when no Detection was passed in.
     */
    @Keep
    public final ObservableBoolean isCreate = new ObservableBoolean();
    @Keep
    public final ObservableList<Detection.Type> types = new ObservableArrayList<>();
    /**
     * An index into types. It starts at 0, which is the edited item's type when editing.
     */
    @Keep
    public final ObservableInt selectedType = new ObservableInt();
    @Keep
    public final ObservableField<CharSequence> value = new ObservableField<>();
    private Detection item;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final FragmentTcAgriQscCreateDetectionItemBinding binding = FragmentTcAgriQscCreateDetectionItemBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        final Collection<Detection.Type> options = intent.getParcelableArrayListExtra(EXTRA_TYPES);
        item = intent.getParcelableExtra(EXTRA_DATA);
        isCreate.set(item == null);
        if (item != null) {
            // Moves the edited item's type to the front so the default index 0 selects it: options
            // A, B, C with item type B give types B, A, C.
            options.remove(item.type);
            types.add(item.type);
            value.set(item.value.toString());
        }
        // Requires the EXTRA_TYPES extra to be present.
        types.addAll(options);
    }

    @Keep
    public void willDelete(@NonNull View view) {
        final Activity activity = getActivity();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
    }

    @Keep
    public void willSubmit(@NonNull View view) {
        final CharSequence value = this.value.get();
        // An empty value is rejected with a hint, and the page stays open.
        if (TextUtils.isEmpty(value)) {
            Snackbar.make(view, R.string.hint_test_value, Snackbar.LENGTH_LONG).show();
        } else {
            Detection.Type type = types.get(selectedType.get());
            // Creating builds a new Detection; editing builds one from the old item with the
            // chosen type and value.
            if (item == null) {
                item = new Detection(type, value);
            } else {
                item = new Detection(item, type, value);
            }
            final Activity activity = getActivity();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            final Intent data = new Intent();
            data.putExtra(EXTRA_DATA, item);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
