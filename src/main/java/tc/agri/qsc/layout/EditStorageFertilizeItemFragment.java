package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Flowable;

import tc.agriculture.databinding.FragmentTcAgriQscEditStorageFertilizeBinding;
import tc.base.data.Category;

/**
 * Inbound fertilizer line editor: supplier name and stock-in time besides the material and amount.
 */
public final class EditStorageFertilizeItemFragment extends AbsStockDetailEditorFragment {

    @NonNull
    @Override
    protected Flowable<Category> loadCategory() {
        // The category is fixed to FERTILIZE.
        return Flowable.just(Category.FERTILIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTcAgriQscEditStorageFertilizeBinding binding = FragmentTcAgriQscEditStorageFertilizeBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("化肥入库");
    }
}
