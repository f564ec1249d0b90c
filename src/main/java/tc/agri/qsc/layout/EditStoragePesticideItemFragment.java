package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Flowable;

import tc.agriculture.databinding.FragmentTcAgriQscEditStoragePesticideBinding;
import tc.base.data.Category;

/**
 * Inbound pesticide line editor.
 */
public final class EditStoragePesticideItemFragment extends AbsStockDetailEditorFragment {

    @NonNull
    @Override
    protected Flowable<Category> loadCategory() {
        // The category is fixed to PESTICIDE.
        return Flowable.just(Category.PESTICIDE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTcAgriQscEditStoragePesticideBinding binding = FragmentTcAgriQscEditStoragePesticideBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("农药入库");
    }
}
