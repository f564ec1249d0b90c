/*
 * Adds a supplier name and a stock-in date and time to the detail editor, and builds a StockDetail
 * from them. Both picker helpers edit the same stockTime field, so picking a date keeps its time
 * and the reverse. When editing an existing detail, the fields are pre-filled from it in
 * onActivityCreated.
 */
package tc.agri.qsc.layout;

import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;

import tc.agri.qsc.data.Stock;
import tc.agri.qsc.data.StockDetail;
import tc.base.data.Supplier;
import tc.util.ObservableDatePickerHelper;
import tc.util.ObservableTimePickerHelper;

public abstract class AbsStockDetailEditorFragment extends AbstractBillDetailEditorFragment {
    @Keep
    public final ObservableField<CharSequence> supplier = new ObservableField<>();
    @Keep
    public final ObservableField<Date> stockTime = new ObservableField<>(new Date());

    @Keep
    public final ObservableDatePickerHelper willPickStockDate = new ObservableDatePickerHelper(stockTime);
    @Keep
    public final ObservableTimePickerHelper willPickStockTime = new ObservableTimePickerHelper(stockTime);

    @Override
    @NonNull
    protected StockDetail newDetail() {
        final String value = String.valueOf(amount.get());
        final Stock stock = materials.get(selectedMaterial.get());
        // Passing this.detail lets StockDetail keep the existing id and derive the operation type.
        // A null supplier becomes an empty name, and the certificate is always sent empty.
        return new StockDetail(this.detail, stock, value,
                new Supplier(supplier.get() == null ? "" : supplier.get().toString(), ""),
                this.stockTime.get().getTime());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only existing details pre-fill the fields; new ones keep an empty supplier and the
        // creation time.
        if (detail != null) {
            supplier.set(detail.getSupplier());
            stockTime.set(new Date(detail.stockInTime));
        }
    }
}
