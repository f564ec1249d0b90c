/*
 * Specialises the bill editor for storage bills: detail rows use the storage detail binding.
 * Delete, create and update map to the matching Service storage-bill calls, using the number,
 * date, farm, remark and detail list held by AbstractBillEditorFragment.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import io.reactivex.Single;

import tc.User;
import tc.agri.qsc.Service;
import tc.agriculture.databinding.ItemTcAgriQscStorageDetailBinding;
import tc.base.ui.R;
import tc.service.SimpleResponse;
import tc.util.UTCDateTimeFormat;

abstract class AbsStockBillEditorFragment extends AbstractBillEditorFragment {
    protected <F extends Fragment> AbsStockBillEditorFragment(@NonNull Class<F> fragmentClass) {
        super(ItemTcAgriQscStorageDetailBinding.class, fragmentClass);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Activity activity = getActivity();
        final ViewGroup group = (ViewGroup) activity.findViewById(R.id.app_bar_layout);
        // A new bill gets the number "RKD" followed by the current time as 14 digits in
        // yyyyMMddHHmmss.
        if (bill == null) {
            number.set("RKD" + UTCDateTimeFormat.format(System.currentTimeMillis(), "yyyyMMddHHmmss"));
        }
        // The title always shows the bill number, whether generated here or loaded from an
        // existing bill.
        activity.setTitle(number.get());
    }

    @Override
    @NonNull
    protected Single<SimpleResponse> requestDelete() {
        return Service.deleteStorageBill(bill);
    }

    @Override
    @NonNull
    protected Single<SimpleResponse> requestCreate() {
        // Creation records the logged-in user; update sends only date, remark and details for the
        // existing bill.
        return Service.createStorageBill(number, dateTime, farm, User.currentUser(), remark, list);
    }

    @Override
    @NonNull
    protected Single<SimpleResponse> requestUpdate() {
        return Service.updateStorageBill(bill, dateTime, remark, list);
    }
}
