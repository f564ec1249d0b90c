/*
 * Searches stock materials for the company stored in the hosting activity's intent and shows the
 * results in a recycler list. onActivityCreated reads that company and uses it as the title.
 * Refreshes and search-box events call Service.searchMaterial with the company, a category that is
 * null throughout this class and the search field, replacing the list contents with the results.
 * Each search cancels the previous one, and any running search is cancelled on stop.
 */
package tc.agri.qsc.layout;

import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Stock;
import tc.agriculture.databinding.FragmentTcAgriQscStockListBinding;
import tc.agriculture.databinding.ItemTcAgriQscStockListBinding;
import tc.base.data.Category;
import tc.base.ui.RecyclerViewFragment;
import tc.data.OrgNode;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

public final class StockListFragment
        extends RecyclerViewFragment<Stock>
        implements SearchView.OnQueryTextListener
{
    @Keep
    public final ObservableField<CharSequence> searchText = new ObservableField<>();

    private OrgNode corp;
    private final Disposables disposables = new Disposables();
    private Category type = null;


    public StockListFragment()
    {
        super(ItemTcAgriQscStockListBinding.class, 5);
    }


    @Override
    public void onRefresh()
    {
        // Cancels any search still running, so an older response cannot overwrite the newer list.
        // isRefreshing turns true on subscribe and back to false when the search ends by success,
        // error or cancellation.
        disposables.disposeAll();
        disposables.add(
                Service.searchMaterial(corp, type, searchText)
                        .doOnSubscribe(BindingUtils.set(isRefreshing, true))
                        .doFinally(BindingUtils.set(isRefreshing, false))
                        .subscribeWith(ListUtils.setTo(items,
                                                       Utils.ignoreError))
                      );
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        final FragmentTcAgriQscStockListBinding binding =
                FragmentTcAgriQscStockListBinding
                        .inflate(inflater, container, false);
        // Exposes this fragment to the layout's data binding.
        binding.setFragment(this);
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Precondition: the hosting activity's intent carries an OrgNode under the empty key.
        // Otherwise corp is null and reading orgName on the next line throws.
        corp = getActivity().getIntent().getParcelableExtra("");
        getActivity().setTitle(corp.orgName);
        // The category stays null, so these searches are not narrowed by category.
        type = null;
    }


    @Override
    public boolean onQueryTextSubmit(final String newText)
    {
        // Submitting stores the text and searches at once, and returning true marks the submit as
        // handled.
        searchText.set(newText);
        onRefresh();
        return true;
    }


    @Override
    public boolean onQueryTextChange(final String newText)
    {
        // Typing only stores the text, and a search runs just when the box becomes empty. For
        // example, "ur" sends no request, while clearing to "" refreshes with empty text and
        // returns true.
        searchText.set(newText);
        boolean submit = TextUtils.isEmpty(newText);
        if (submit)
            onRefresh();
        return submit;
    }


    @Override
    public void onStop()
    {
        super.onStop();
        // Cancels any running search once the fragment stops. onRefresh starts a new one later.
        disposables.disposeAll();
    }
}
