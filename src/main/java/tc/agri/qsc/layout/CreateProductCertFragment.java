/*
 * Edits a product certificate: when the launching intent holds a ProductCert, its fields prefill
 * the form and submit updates it, otherwise submit creates one under plot. Certificate types come
 * from the service, and attachments are image paths chosen through PickConfig, up to 10 at a time.
 * Static data-binding handlers post views or attachments to a private EventBus, and this fragment
 * receives them only while resumed. After an update the replaced cert is returned to the caller
 * through data().
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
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
import android.widget.Toast;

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
import tc.agri.qsc.data.Product;
import tc.agri.qsc.data.ProductCert;
import tc.agriculture.databinding.FragmentQscEditProductCertBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductCertAttachmentBinding;
import tc.base.ui.R;
import tc.data.OrgNode;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.SimpleResponse;
import tc.util.ObservableDatePickerHelper;
import tc.util.ObservableTimePickerHelper;
import tc.util.ShowImageActivity;

public final class CreateProductCertFragment extends CreateProductBaseFragment implements AbstractBillEditorFragment.ShowAndFinish.ProvidesResultData {

    /**
     * When editing, the cert's own type is added first, and types loaded later are appended after
     * passing the notIn filter.
     */
    @Keep public final ObservableList<ProductCert.Type> types = new ObservableArrayList<>();
    @Keep public final ObservableInt selectedType = new ObservableInt();

    @Keep public final ObservableField<Date> validUntil = new ObservableField<>(new Date());
    @Keep public final View.OnClickListener willPickUntilDate = new ObservableDatePickerHelper(validUntil);
    @Keep public final View.OnClickListener willPickUntilTime = new ObservableTimePickerHelper(validUntil);

    @Keep public final ObservableList<Attachment> attaches = new ObservableArrayList<>();
    /**
     * Item binding class used by the layout to render each entry of attaches.
     */
    @Keep public final Class<ItemTcAgriQscProductCertAttachmentBinding> bindingClass = ItemTcAgriQscProductCertAttachmentBinding.class;

    @Keep public final ObservableList<OrgNode> farms = new ObservableArrayList<>();

    private ProductCert cert;

    /**
     * Opens the multi-pick image picker with the given paths preselected, capped at 10; the picked
     * files come back through onActivityResult.
     */
    private final Consumer<List<String>> pickAttach = new Consumer<List<String>>() {
        @Override
        public void accept(List<String> paths) throws Exception {
            new PickConfig.Builder(CreateProductCertFragment.this).
                    setPickMode(PickConfig.MODE_MULTIP_PICK).
                    setMaxPickSize(10).
                    setSelectedList(paths).build();
        }
    };

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentQscEditProductCertBinding binding = FragmentQscEditProductCertBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Present only when editing; it also controls whether delete is visible and whether submit
        // updates or creates.
        cert = getActivity().getIntent().getParcelableExtra(EXTRA_DATA);
        if (cert != null) {
            getActivity().setTitle(cert.orgName);
            types.add(cert.type);
            products.add(cert.product);
            date.set(new Date(cert.issuedDate));
            content.set(cert.number);
            operator.set(cert.institute);
            validUntil.set(new Date(cert.validUntil));
            // Existing attachments are shown straight away so the picker opens with them
            // preselected.
            attaches.addAll(cert.filePath);
        } else {
            getActivity().setTitle(plot.orgName);
        }

        disposables.add(Service.listCertType().
                filter(ListUtils.notIn(types)).
                subscribeWith(ListUtils.setTo(types, 1, Utils.ignoreError)));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem delete = menu.findItem(R.id.menu_delete);
        // Visibility here layers on the base class's enabled state, so delete shows only for an
        // existing cert and is greyed out during requests.
        if (delete != null) delete.setVisible(cert != null);
    }

    @Override
    protected Single<SimpleResponse> willDelete(MenuItem item) {
        return cert == null ? null : Service.deleteProductCert(cert);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user-visible check limits handling to the fragment on screen; picked paths are
        // mapped to Attachment objects and added to attaches.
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
        Attachment holder = (Attachment) v.getTag();
        if (holder != null) {
            Intent intent = new Intent(v.getContext(), ShowImageActivity.class).putExtra("imagePath", holder.thumb);
            startActivityForResult(intent, -1);
        } else {
            Flowable.fromIterable(attaches).map(Attachment.toOriginalPath).toList().subscribe(pickAttach);
        }
    }

    @Keep
    public static void willDeleteAttach(@NonNull View v) {
        Attachment holder = (Attachment) v.getTag();
        localBus.post(holder);
    }

    @Subscribe
    public void willUpdateAttach(@NonNull Attachment holder) {
        attaches.remove(holder);
    }

    static final String EXTRA_DATA = "data";
    /**
     * Private to this class, so posts from this fragment's static handlers never reach other
     * subscribers.
     */
    private static final EventBus localBus = EventBus.builder().build();

    @Override
    protected boolean dataInvalid(View anchor) {
        CharSequence number = this.content.get();
        boolean NG;
        if (TextUtils.isEmpty(number) && attaches.isEmpty()) {
            Snackbar.make(anchor, "请上传证书或者填写证书编号", Snackbar.LENGTH_LONG).show();
            NG = true;
            super.dataInvalid(anchor);
        } else {
            NG = super.dataInvalid(anchor);
        }
        return NG;
    }

    @Override
    protected Single<SimpleResponse> willSubmit(@NonNull Batch batch) {
        // Returning null makes the base willSubmit skip the request; compareTo >= 0 means equal
        // dates pass, while validUntil one day before date fails.
        if (!isDateOk()) {
            Toast.makeText(getContext(), "有效日期不能小于认证日期", Toast.LENGTH_SHORT).show();
            return null;
        }
        ProductCert.Type certType = types.get(selectedType.get());
        Product product = products.get(selectedProduct.get());
        // Editing replaces cert with a new object built from the old one and the form values, so
        // data() returns the updated version to the caller.
        if (cert != null) {
            cert = new ProductCert(cert, certType, product, this.content.get(),
                    this.date.get(), this.operator.get(), this.validUntil.get(), attaches);
            return Service.updateProductCert(cert, orgNode);
        } else {
            return Service.createProductCert(plot, certType, product, this.content.get(),
                    this.date.get(), this.operator.get(), this.validUntil.get(), attaches, orgNode);
        }
    }

    private boolean isDateOk() {
        Date until = this.validUntil.get();
        Date start = this.date.get();
        return until.compareTo(start) >= 0;
    }

    @NonNull
    @Override
    public Intent data() {
        Intent data = new Intent();
        if (cert != null)
            data.putExtra(EXTRA_DATA, cert);
        return data;
    }
}
