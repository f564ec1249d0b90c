/*
 * Seed stock detail editor: the category is fixed to SEED, and one certificate file is kept in
 * NON_GMO. Picking through PickConfig stores the picked file's URI. On submit the amount and
 * material are validated, the file is uploaded, NON_GMO is replaced by the upload result, and then
 * the result is set and the activity finished. newDetail builds the StockDetail from the selected
 * material, the amount, the supplier name with NON_GMO as its certificate, and the stock time.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wq.photo.widget.PickConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Collections;

import tc.agri.qsc.data.Stock;
import tc.agri.qsc.data.StockDetail;
import tc.agriculture.databinding.FragmentTcAgriQscEditStorageSeedBinding;
import tc.base.data.Category;
import tc.base.data.Supplier;
import tc.rxjava2.BindingUtils;
import tc.service.FileUploader;

public final class EditStorageSeedItemFragment extends AbsStockDetailEditorFragment {

    @Keep
    public final ObservableField<String> NON_GMO = new ObservableField<>();

    @Keep
    public final View.OnClickListener willPickNONGMO = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the picker with the current certificate preselected.
            new PickConfig.Builder(EditStorageSeedItemFragment.this)
                    .setSelectedList(Collections.singleton(NON_GMO.get()))
                    .build();
        }
    };

    @NonNull
    @Override
    protected Flowable<Category> loadCategory() {
        // A single SEED category is emitted, so the material list only offers seeds.
        return Flowable.just(Category.SEED);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTcAgriQscEditStorageSeedBinding binding = FragmentTcAgriQscEditStorageSeedBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("种子入库");
        if (detail != null) {
            NON_GMO.set(detail.getExtraCert());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && PickConfig.isPickRequestCode(requestCode)) {
            String path = "";
            // Only the first picked file is used. If the pick returns nothing, NON_GMO is set to
            // "".
            for (String element : PickConfig.getPickResult(getContext(), data)) {
                path = new File(element).toURI().toASCIIString();
                break;
            }
            NON_GMO.set(path);
        }
    }

    @Override
    protected boolean willSubmit() {
        if (amountInvalid()) {
            return false;
        }
        if (materialInvalid()) {
            return false;
        }
        // Returns true at once while the upload runs. Input is disabled during the upload and
        // enabled again when it ends. The finish step runs only on a successful upload; errors are
        // shown through showError.
        this.disposables.add(FileUploader.upload(NON_GMO.get())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(BindingUtils.set(canInput, false))
                .doOnSuccess(BindingUtils.setTo(NON_GMO))
                .doFinally(BindingUtils.set(canInput, true))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        setResultAndFinish();
                    }
                }, BindingUtils.showError(EditStorageSeedItemFragment.this)));
        return true;
    }

    @NonNull
    @Override
    protected StockDetail newDetail() {
        String amount = String.valueOf(this.amount.get());
        Stock stock = materials.get(this.selectedMaterial.get());

        //依次为：原明细，物料对象，数量，供应商对象（名称， 证书）， 入库时间
        return new StockDetail(detail, stock, amount, new Supplier(supplier.get() == null ? "" : supplier.get().toString(), NON_GMO.get()),
                stockTime.get().getTime());
    }
}
