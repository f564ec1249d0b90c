/*
 * Provides a base fragment for a paged list shown in a SuperRecyclerView, with the same contract
 * as the activity variant. Setup runs in onViewCreated, once the fragment's view exists, and gives
 * the list a vertical linear layout plus load-more and pull-to-refresh listeners. A pull calls
 * refresh(). Nearing the end calls nextPage() until getTotal() items are loaded, and
 * refreshComplete stops both spinners.
 */
package tc.base;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public abstract class TCBaseSuperRecyclerViewFragment extends Fragment implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    protected static final int PageSize = 20;
    /**
     * Number of remaining items before the end that makes the list call onMoreAsked.
     */
    public static final int MAX = 2;

    protected int pageNumber = 1;
    protected int total;

    abstract protected SuperRecyclerView getSuperRecyclerView();

    abstract protected void refresh();

    abstract protected void nextPage();

    abstract protected int getTotal();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called after the view exists, so a subclass can return a view it finds inside the
        // inflated layout.
        if (getSuperRecyclerView() == null) {
            throw new NullPointerException("no SuperRecycler found!!!");
        }
        initRecyclerView();
        getSuperRecyclerView().setupMoreListener(this, MAX);
        // A refresh starts only after a 220-pixel pull.
        getSuperRecyclerView().getSwipeToRefresh().setDistanceToTriggerSync(220);
        getSuperRecyclerView().setRefreshListener(this);
    }

    @Keep
    protected void initRecyclerView() {
        // The layout manager takes the host activity as its context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        getSuperRecyclerView().setLayoutManager(linearLayoutManager);
        getSuperRecyclerView().getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Requests more only while the loaded count is below getTotal(); otherwise it turns off
        // the load-more spinner and state.
        if (overallItemsCount < getTotal()) {
            nextPage();
        } else {
            getSuperRecyclerView().hideMoreProgress();
            getSuperRecyclerView().setLoadingMore(false);
        }
    }

    protected void refreshComplete() {
        // Safe to call when the view is gone; it then does nothing.
        if (getSuperRecyclerView() != null) {
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
            getSuperRecyclerView().hideProgress();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

}
