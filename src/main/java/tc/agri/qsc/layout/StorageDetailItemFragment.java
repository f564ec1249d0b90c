/*
 * Shows one stock detail entry in the storage item layout. The entry is taken from the hosting
 * activity's intent under the empty key. The binding is inflated in onCreateView and filled in
 * onActivityCreated, which relies on that order.
 */
package tc.agri.qsc.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tc.agri.qsc.data.StockDetail;
import tc.agriculture.databinding.FragmentTcAgriQscStorageItemBinding;

public final class StorageDetailItemFragment
        extends Fragment
{
    private FragmentTcAgriQscStorageItemBinding binding;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        binding = FragmentTcAgriQscStorageItemBinding
                .inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A missing extra binds null.
        final StockDetail item = getActivity().getIntent().getParcelableExtra("");
        binding.setItem(item);
    }
}
