/*
 * Sets the activity title to the return-detail heading once the inherited detail editor has
 * finished its own activity setup.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;

public final class CreateReturnDetailFragment extends AbstractBillDetailEditorFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("退料明细");
    }
}
