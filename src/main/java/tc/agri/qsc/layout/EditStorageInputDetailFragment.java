/*
 * Stock bill editor whose base class is given EditStorageInputItemFragment as its item editor.
 */
package tc.agri.qsc.layout;

public final class EditStorageInputDetailFragment extends AbsStockBillEditorFragment{

    public EditStorageInputDetailFragment() {
        super(EditStorageInputItemFragment.class);
    }
}
