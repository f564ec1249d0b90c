/*
 * Detail list picked for the SEED category; it hands CreateStorageFragment to its superclass
 * constructor.
 */
package tc.agri.qsc.layout;

public final class StorageSeedDetailListFragment extends AbstractBillDetailListFragment {

    public StorageSeedDetailListFragment() {
        super(CreateStorageFragment.class);
    }
}
