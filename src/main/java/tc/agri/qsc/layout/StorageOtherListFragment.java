/*
 * Lists storage bills filtered by a category passed in through forType, and decides which detail
 * and editor fragments open for a chosen bill. The category is stored in the arguments bundle
 * created by the constructor and is read into type once the activity exists. type then feeds both
 * the paged Service.listStorageBill request and the static CreateStorageFragment.categoryType,
 * which is written each time a class is chosen.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Flowable;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Bill;
import tc.android.util.Log;
import tc.base.data.Category;
import tc.data.OrgNode;

public final class StorageOtherListFragment extends AbstractBillListFragment {

	private Category type;

	public StorageOtherListFragment() {
		setArguments(new Bundle(2));
	}

	@Override
	@NonNull
	protected Flowable<Bill> request(@NonNull OrgNode corp, int pageNumber, int pageSize) {
		return Service.listStorageBill(corp, type, pageNumber, pageSize);
	}

	@Override
	@NonNull
	protected Class<? extends AbstractBillDetailListFragment> detailFragmentClass() {
		CreateStorageFragment.categoryType = type;
		// equals is called on the constants, so a null type is never dereferenced and picks
		// StorageInputDetailListFragment, as any unlisted category does. PESTICIDE, for example,
		// fails the first check and matches the second.
		return Category.FERTILIZE.equals(type)
				? StorageFertilizeDetailListFragment.class
				: Category.PESTICIDE.equals(type)
				? StoragePesticideDetailListFragment.class
				: Category.SEED.equals(type)
				? StorageSeedDetailListFragment.class
				: StorageInputDetailListFragment.class;

	}

	@Override
	@NonNull
	protected Class<? extends AbstractBillEditorFragment> editorFragmentClass() {
		CreateStorageFragment.categoryType = type;
		return CreateStorageFragment.class;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		type = getArguments().getParcelable("type");

		Log.i("", "");

	}

	static final StorageOtherListFragment forType(@NonNull Category type) {
		StorageOtherListFragment fragment = new StorageOtherListFragment();
		fragment.getArguments().putParcelable("type", type);
		return fragment;
	}
}
