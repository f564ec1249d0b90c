/*
 * Keeps the file paths of up to three photos chosen in a multi-pick gallery and sends them
 * Base64-encoded with the report. A tap on a photo button goes through a class-wide EventBus to
 * the resumed instance, which opens the picker with the current paths preselected.
 * onActivityResult then reconciles items with the new selection. isDataNG requires at least one
 * photo, and setData writes the encoded files and the address.
 */
package tc.agri.task.uar;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONObject;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.agri.task.Service;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTcAgriUarPhotoBinding;
import tc.agriculture.databinding.ItemTcAgriUarPhotoBinding;
import tc.util.StringUtils;

import static android.app.Activity.RESULT_OK;
import static android.support.design.widget.Snackbar.LENGTH_SHORT;
import static android.support.design.widget.Snackbar.make;
import static java.lang.Math.max;

public final class PhotoFragment extends Fragment implements Service.UserActiveReportDataProvider {
    /**
     * Local file paths in selection order, handed to the picker as the preselected set.
     */
    public final ObservableList<String> items = new ObservableArrayList<>();
    public final ObservableField<CharSequence> address = new ObservableField<>();
    public final ObservableBoolean canInput = new ObservableBoolean();
    public final Class<ItemTcAgriUarPhotoBinding> bindingClass = ItemTcAgriUarPhotoBinding.class;

    @NonNull
    private final static EventBus localBus = EventBus.builder().build();

    /**
     * Static, so it needs no fragment reference; only ImageButton sources are forwarded to
     * localBus, and other views are ignored.
     */
    @Keep
    public final static void willShowPhoto(@NonNull View source) {
        if (source instanceof ImageButton) {
            localBus.post(source);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTcAgriUarPhotoBinding binding = FragmentTcAgriUarPhotoBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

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

    @Subscribe
    public void willPickPhoto(@NonNull View source) {
        // Does nothing while input is disabled, as during a submit. The pick is capped at three
        // and seeded with items.
        if (canInput.get()) {
            PickConfig.Builder builder = new PickConfig.Builder(this);
            builder.setPickMode(PickConfig.MODE_MULTIP_PICK)
                    .setMaxPickSize(3)
                    .setSelectedList(items)
                    .build();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and cancelled picks leave items as they are.
        if (PickConfig.isPickRequestCode(requestCode) && resultCode == RESULT_OK) {
            Collection<String> result = PickConfig.getPickResult(getContext(), intent);
            // Walking backwards lets remove(i) leave the unvisited indices intact, so kept paths
            // keep their old order. removeAll then strips already-present paths from the returned
            // collection, and only new ones are appended. For example, items [a, b] with result
            // {b, c}: a is removed, giving [b], and c is added, giving [b, c].
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!result.contains(items.get(i))) {
                    items.remove(i);
                }
            }
            result.removeAll(items);
            items.addAll(result);
        }
    }

    /**
     * With no photos nothing is written. A file whose encoding comes back empty is skipped, and
     * the rest are joined by commas. If every file is skipped, the flag is still set with an empty
     * FileContentList. A null address is sent as "".
     */
    @Override
    public void setData(@NonNull JSONObject data, @NonNull JSONObject entity) {
        if (!items.isEmpty()) {
            StringBuilder buffer = new StringBuilder();
            for (String path : items) {
                File file = new File(path);
                String content = StringUtils.toBase64String(file, getActivity());
                if (!content.isEmpty()) {
                    buffer.append(content).append(',');
                }
            }
            buffer.setLength(max(buffer.length() - 1, 0));
            CharSequence address = this.address.get();
            data.put("IsFeedbackPhotos", 1);
            entity.put("IsFeedbackPhotos", 1);
            entity.put("FileContentList", buffer.toString());
            entity.put("FeedbackAddress", address == null ? "" : address.toString());
        }
    }

    @Override
    public boolean isDataNG(@NonNull View source) {
        boolean NG = items.isEmpty();
        if (NG) {
            make(source, R.string.hint_uar_pick_photo, LENGTH_SHORT).show();
        }
        return NG;
    }

    @Override
    public ObservableBoolean canInput() {
        return canInput;
    }
}
