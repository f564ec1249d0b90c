/*
 * Stock bill editor whose base class is given EditStorageSeedItemFragment as its item editor.
 */
package tc.agri.qsc.layout;

public final class EditStorageSeedDetailFragment extends AbsStockBillEditorFragment {

    public EditStorageSeedDetailFragment() {
        super(EditStorageSeedItemFragment.class);
    }

}
