/*
 * Detail editor for a usage bill: it sets the screen title and rejects an amount that does not
 * parse, is not above 0, or exceeds the stock of the selected material. Each rejection shows a
 * Snackbar when a view is available.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;

import tc.agri.qsc.data.Stock;

public final class CreateUsageDetailFragment extends AbstractBillDetailEditorFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("出库明细");
    }

    /**
     * Returns true when the amount is invalid. For example, "abc" fails the parse, "0" fails the
     * positive check, and 12 against a stock of 10 fails the stock check.
     */
    @Override
    protected boolean amountInvalid() {
        View view = getView();
        float amount;
        try {
            amount = Float.parseFloat(String.valueOf(this.amount.get()));
        } catch (Exception e) {
            if (view != null) {
                Snackbar.make(view, "数量格式不对", Snackbar.LENGTH_LONG).show();
            }
            return true;
        }
        if (amount <= 0) {
            if (view != null) {
                Snackbar.make(view, "数量需要大于0", Snackbar.LENGTH_LONG).show();
            }
            return true;
        }
        final Stock stock = materials.get(selectedMaterial.get());
        if (amount > stock.amount.floatValue()) {
            if (view != null) {
                Snackbar.make(view, "数量超过了库存", Snackbar.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }
}
