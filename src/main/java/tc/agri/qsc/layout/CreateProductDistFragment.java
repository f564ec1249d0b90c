/*
 * Edits a product distribution record: a ProductDist passed in the intent prefills product, batch,
 * time, address, receiver, operator and attachments, and submit then updates it instead of
 * creating one. Validation requires an address, receiver and operator on top of the base product
 * check. Attachments are picked in bulk through PickConfig, started from a static data-binding
 * handler that posts the view on a private EventBus to the resumed fragment. Delete is visible and
 * active only for an existing record.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.wq.photo.widget.PickConfig;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.ProductDist;
import tc.agriculture.databinding.FragmentQscEditProductDistBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductProcAttachmentBinding;
import tc.base.ui.R;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.SimpleResponse;

public final class CreateProductDistFragment extends CreateProductBaseFragment {

    /**
     * Receiver name, checked for emptiness in dataInvalid and sent with the other form values on
     * submit.
     */
    @Keep public final ObservableField<CharSequence> receiver = new ObservableField<>();

    @Keep public final ObservableList<Attachment> attaches = new ObservableArrayList<>();
    @Keep public final Class<ItemTcAgriQscProductProcAttachmentBinding> bindingClass = ItemTcAgriQscProductProcAttachmentBinding.class;

    private final Consumer<List<String>> pickAttach = new Consumer<List<String>>() {
        @Override
        public void accept(List<String> paths) throws Exception {
            new PickConfig.Builder(CreateProductDistFragment.this).
                    setPickMode(PickConfig.MODE_MULTIP_PICK).
                    setMaxPickSize(10).
                    setSelectedList(paths).build();
        }
    };

    /**
     * Record being edited, or null for a new one; it chooses between update and create and gates
     * delete.
     */
    private ProductDist data;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentQscEditProductDistBinding binding = FragmentQscEditProductDistBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        data = getActivity().getIntent().getParcelableExtra("data");
        // Unlike the cert editor, the title always comes from plot, even when editing.
        getActivity().setTitle(plot.orgName);
        if (data != null) {
            // Existing product and batch are added ahead of any loaded lists; the base keeps them
            // because orgId is set when editing.
            products.add(data.product);
            batches.add(data.batch);
            date.set(new Date(data.time));
            content.set(data.address);
            receiver.set(data.receiver.name);
            operator.set(data.operator.name);
            attaches.addAll(data.filePath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible fragment takes a pick result; each returned path becomes an Attachment
        // appended to attaches.
        if (getUserVisibleHint() && resultCode == Activity.RESULT_OK && PickConfig.isPickRequestCode(requestCode)) {
            Flowable.fromIterable(PickConfig.getPickResult(getContext(), data)).
                    map(Attachment.toAttachment).
                    subscribeWith(ListUtils.setTo(attaches, Utils.ignoreError));
        }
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

    @Keep
    public static void willShowAttach(@NonNull View v) {
        v.setId(v.hashCode());
        localBus.post(v);
    }

    @Subscribe
    public void willPickAttach(@NonNull View v) {
        Flowable.fromIterable(attaches).map(Attachment.toOriginalPath).toList().subscribe(pickAttach);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem delete = menu.findItem(R.id.menu_delete);
        // Adds visibility on top of the base class's enabled state, so delete appears only when
        // editing.
        if (delete != null) delete.setVisible(data != null);
    }

    private static final EventBus localBus = EventBus.builder().build();

    @Override
    protected boolean dataInvalid(View anchor) {
        boolean NG = false;
        if (TextUtils.isEmpty(content.get())) {
            Snackbar.make(anchor, tc.agriculture.R.string.hint_deliver_address, Snackbar.LENGTH_LONG).show();
            NG = true;
        }
        if (TextUtils.isEmpty(receiver.get())) {
            Snackbar.make(anchor, tc.agriculture.R.string.hint_receiver_name, Snackbar.LENGTH_LONG).show();
            NG = true;
        }
        if (TextUtils.isEmpty(operator.get())) {
            Snackbar.make(anchor, tc.agriculture.R.string.hint_deliver_name, Snackbar.LENGTH_LONG).show();
            NG = true;
        }
        return super.dataInvalid(anchor) || NG;
    }

    @Override
    protected Single<SimpleResponse> willSubmit(@NonNull Batch batch) {
        // Existing records are updated with the chosen batch and form values, otherwise a new one
        // is created from the same values.
        return data != null ?
                Service.updateProductDist(data, batch, date.get(), content.get(), receiver.get(), operator.get(), attaches) :
                Service.createProductDist(batch, date.get(), content.get(), receiver.get(), operator.get(), attaches);
    }

    @Override
    protected Single<SimpleResponse> willDelete(MenuItem item) {
        return data == null ? null : Service.deleteProductDist(data);
    }
}
