/*
 * Sets the activity title to the storage-detail heading once the inherited detail editor has
 * finished its own activity setup.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;

public final class CreateStorageDetailFragment extends AbstractBillDetailEditorFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("入库明细");
    }
}
