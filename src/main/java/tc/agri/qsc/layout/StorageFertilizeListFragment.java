/*
 * Pages storage bills of one category and chooses which detail and editor fragments open for them.
 * forType stores the category in the arguments bundle the constructor creates, onActivityCreated
 * copies it into type, and request sends type to Service.listStorageBill. Before returning a
 * class, both class-choosing methods write type into the static
 * CreateStorageFragment.categoryType. Every list fragment here writes that same field, so it holds
 * the value from the most recent call.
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

public final class StorageFertilizeListFragment extends AbstractBillListFragment {

	private Category type;

	public StorageFertilizeListFragment() {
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
        // Null, or any category other than these three, falls through to
        // StorageInputDetailListFragment. With SEED, the first two equals checks fail and the
        // third returns StorageSeedDetailListFragment.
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

	static final StorageFertilizeListFragment forType(@NonNull Category type) {
		StorageFertilizeListFragment fragment = new StorageFertilizeListFragment();
		fragment.getArguments().putParcelable("type", type);
		return fragment;
	}
}
