/*
 * Stock bill editor whose base class is given EditStorageFertilizeItemFragment as its item editor.
 */
package tc.agri.qsc.layout;

public final class EditStorageFertilizeDetailFragment extends AbsStockBillEditorFragment {

    public EditStorageFertilizeDetailFragment() {
        super(EditStorageFertilizeItemFragment.class);
    }

}
