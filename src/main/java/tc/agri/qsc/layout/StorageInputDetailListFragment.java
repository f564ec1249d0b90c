/*
 * Detail list used for any storage category other than fertilizer, pesticide or seed, and for a
 * null one; it hands CreateStorageFragment to its superclass constructor.
 */
package tc.agri.qsc.layout;

public final class StorageInputDetailListFragment extends AbstractBillDetailListFragment {

    public StorageInputDetailListFragment() {
        super(CreateStorageFragment.class);
    }
}
