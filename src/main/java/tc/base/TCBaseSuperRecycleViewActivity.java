/*
 * Provides a base activity for a paged list shown in a SuperRecyclerView. Subclasses supply the
 * view, the total item count and the refresh and next-page loads. onCreate gives the list a
 * vertical linear layout and wires both load-more and pull-to-refresh back to this class. A pull
 * calls refresh(). Nearing the list end calls nextPage() while fewer items than getTotal() are
 * loaded. Subclasses call refreshComplete once a load ends.
 */
package tc.base;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public abstract class TCBaseSuperRecycleViewActivity extends AppCompatActivity implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    protected static final int PageSize = 20;
    /**
     * Passed to setupMoreListener as the threshold of remaining items that triggers onMoreAsked.
     */
    public static final int MAX = 2;

    protected int pageNumber = 1;
    protected int total;

    abstract protected SuperRecyclerView getSuperRecyclerView();

    abstract protected void refresh();

    abstract protected void nextPage();

    abstract protected int getTotal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs inside super.onCreate of a subclass, so getSuperRecyclerView must already return
        // the view before any code the subclass places after its super.onCreate call.
        if (getSuperRecyclerView() == null) {
            throw new NullPointerException("no SuperRecycler found!!!");
        }
        initRecyclerView();
        getSuperRecyclerView().setupMoreListener(this, MAX);
        // Sets the pull distance needed to start a refresh to 220 pixels.
        getSuperRecyclerView().getSwipeToRefresh().setDistanceToTriggerSync(220);
        getSuperRecyclerView().setRefreshListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Keep
    protected void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        getSuperRecyclerView().setLayoutManager(linearLayoutManager);
        getSuperRecyclerView().getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // With getTotal() 45 and 40 items loaded, the next page is requested; at 45 the load-more
        // spinner is hidden and loading stops.
        if (overallItemsCount < getTotal()) {
            nextPage();
        } else {
            getSuperRecyclerView().hideMoreProgress();
            getSuperRecyclerView().setLoadingMore(false);
        }
    }

    protected void refreshComplete() {
        // Tolerates a missing view, so a late load callback does not fail here.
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
