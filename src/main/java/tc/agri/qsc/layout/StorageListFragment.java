/*
 * Pages storage bills of one category and picks the detail and editor fragments for them. The
 * category goes into the one-entry arguments bundle in forType, is read back into type in
 * onActivityCreated, and filters Service.listStorageBill in request. Both class-choosing methods
 * write type to the static CreateStorageFragment.categoryType first, so that field keeps the value
 * from the latest call by any list fragment.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Flowable;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Bill;
import tc.base.data.Category;
import tc.data.OrgNode;

public final class StorageListFragment extends AbstractBillListFragment {

	private Category type;

	public StorageListFragment() {
		setArguments(new Bundle(1));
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
		// Must use the same key that forType writes; getParcelable returns null for a missing key,
		// which leaves type null.
		type = getArguments().getParcelable("");
	}

	static final StorageListFragment forType(@NonNull Category type) {
		StorageListFragment fragment = new StorageListFragment();
		fragment.getArguments().putParcelable("", type);
		return fragment;
	}
}
