/*
 * Detail list picked for the PESTICIDE category; it hands CreateStorageFragment to its superclass
 * constructor.
 */
package tc.agri.qsc.layout;

public final class StoragePesticideDetailListFragment extends AbstractBillDetailListFragment {

    public StoragePesticideDetailListFragment() {
        super(CreateStorageFragment.class);
    }
}
