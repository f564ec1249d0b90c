/*
 * Stock bill editor whose base class is given EditStoragePesticideItemFragment as its item editor.
 */
package tc.agri.qsc.layout;

public final class EditStoragePesticideDetailFragment extends AbsStockBillEditorFragment {

    public EditStoragePesticideDetailFragment() {
        super(EditStoragePesticideItemFragment.class);
    }
}
