/*
 * Base fragment that wires a SuperRecyclerView for pull-to-refresh and load-more paging, while
 * subclasses supply the view, the total item count and the loading itself. onViewCreated sets a
 * vertical linear layout and registers the fragment as both the refresh and the load-more
 * listener. onRefresh forwards to refresh(). onMoreAsked compares the items already loaded with
 * getTotal() to decide whether nextPage() runs. Subclasses call refreshComplete() when a load
 * ends, or loadFailed() from any thread on error.
 */
package tc.agri.registration;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * 下拉刷新 上拉加载更多
 */
public abstract class SignInBaseFragment extends Fragment implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclasses must have their SuperRecyclerView ready by now, for example bound in
        // onCreateView; otherwise the fragment fails here.
        if (getSuperRecyclerView() == null) {
            throw new NullPointerException("no SuperRecycler found!!!");
        }

        initRecyclerView();

        // MAX is passed as the library's load-more threshold, the distance from the end of the
        // list at which more items are asked for.
        getSuperRecyclerView().setupMoreListener(this, MAX);
        // The pull distance is given in pixels: the list must be dragged 220 px before a refresh
        // starts.
        getSuperRecyclerView().getSwipeToRefresh().setDistanceToTriggerSync(220);// 设置滑动到多少出来现下拉的顾虑
        getSuperRecyclerView().setRefreshListener(this);

    }


    /**
     * Load-more threshold used in onViewCreated.
     */
    public static final int MAX = 2;

    /**
     * Expected to return the full number of items available, which onMoreAsked compares with the
     * count already loaded.
     */
    protected abstract int getTotal();


    protected abstract SuperRecyclerView getSuperRecyclerView();


    @Override
    public void onRefresh() {
        refresh();
    }


    /**
     * 加载更多
     *
     * @param overallItemsCount
     * @param itemsBeforeMore
     * @param maxLastVisiblePosition
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

        // With a total of 25, an adapter holding 20 items asks for the next page, while 25 items
        // stop the loader and hide its progress.
        if (overallItemsCount < getTotal()) {
            nextPage();
        } else {
            getSuperRecyclerView().hideMoreProgress();
            getSuperRecyclerView().setLoadingMore(false);
        }
    }


    protected abstract void refresh();

    protected abstract void nextPage();


    @Keep
    protected void initRecyclerView() {
        // Overridable; it runs before the listeners are attached, so a subclass may swap the
        // layout manager or animator here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        getSuperRecyclerView().setLayoutManager(linearLayoutManager);
        getSuperRecyclerView().getRecyclerView().setItemAnimator(new DefaultItemAnimator());

    }


    protected void refreshComplete() {
        // The null check lets this run after the view has been torn down without failing.
        if (getSuperRecyclerView() != null) {
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
            getSuperRecyclerView().hideProgress();
        }
    }

    /**
     * A page that failed to load ends the refresh with a message, unless the fragment has already
     * left its activity.
     */
    protected void loadFailed() {
        final Activity activity = getActivity();
        if (activity == null) return;
        // Posted to the UI thread so network callbacks on background threads can report a failure.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                refreshComplete();
            }
        });
    }
}
