/*
 * Shows one category of storage bills a page at a time and maps that category to the matching
 * detail fragment, with CreateStorageFragment as the editor. The category travels from forType
 * through the arguments bundle into type during onActivityCreated. request passes type to
 * Service.listStorageBill. Both class-choosing methods first write type into the static
 * CreateStorageFragment.categoryType, so the last caller's category is what that field holds.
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

public final class StoragePesticideListFragment extends AbstractBillListFragment {

	private Category type;

	public StoragePesticideListFragment() {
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
		// The category is published before the class is returned, so categoryType already matches
		// this list when the caller receives the class.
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
		// type stays null until this line runs, so any earlier call to request would send a null
		// category.
		type = getArguments().getParcelable("type");

		Log.i("", "");

	}

	static final StoragePesticideListFragment forType(@NonNull Category type) {
		StoragePesticideListFragment fragment = new StoragePesticideListFragment();
		fragment.getArguments().putParcelable("type", type);
		return fragment;
	}
}
