/*
 * Bill detail list whose only constructor argument is CreateStorageFragment.class.
 */
package tc.agri.qsc.layout;

public final class StorageFertilizeDetailListFragment
        extends AbstractBillDetailListFragment
{
    public StorageFertilizeDetailListFragment()
    {
        super(CreateStorageFragment.class);
    }
}
