/*
 * A report section with no input of its own: it inflates a fixed layout, never rejects the form,
 * and when the report is assembled it only marks the data object with IsWorkFarm set to 1.
 */
package tc.agri.task.uar;

import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import tc.agri.task.Service;
import tc.agriculture.R;

public final class EmptyFragment extends Fragment implements Service.UserActiveReportDataProvider {
    
    @Override
    public void setData(@NonNull final JSONObject data, @NonNull final JSONObject entity) {
        // Only data is touched; entity is left exactly as passed in, unlike the fertilizer and
        // fodder sections, which fill both.
        data.put("IsWorkFarm", 1);
    }
    
    @Override
    public boolean isDataNG(@NonNull final View view) {
        return false;
    }
    
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tc_agri_uar_empty, container, false);
    }
    
    /**
     * Returned by canInput(); nothing in this class sets it, so it stays false unless other code
     * changes it.
     */
    public final ObservableBoolean canInput = new ObservableBoolean();
    
    @Override
    public ObservableBoolean canInput() {
        return canInput;
    }
}
