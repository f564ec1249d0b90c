package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Flowable;

import tc.agriculture.databinding.FragmentTcAgriQscEditStorageOtherBinding;
import tc.base.data.Category;

/**
 * Inbound line editor for other farm inputs.
 */
public final class EditStorageInputItemFragment extends AbsStockDetailEditorFragment {

    @NonNull
    @Override
    protected Flowable<Category> loadCategory() {
        // The category is fixed to OTHER.
        return Flowable.just(Category.OTHER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTcAgriQscEditStorageOtherBinding binding = FragmentTcAgriQscEditStorageOtherBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("其它入库");
    }
}
