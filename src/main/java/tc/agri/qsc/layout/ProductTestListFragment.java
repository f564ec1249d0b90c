/*
 * Lists detection records for a plot page by page and opens a detail screen when a record is
 * tapped. The shared click listener reads the record from the clicked view's tag and posts it on
 * the local event bus. onItemClicked is subscribed to that bus, receives the record and starts
 * ProductTestDetailFragment with it.
 */
package tc.agri.qsc.layout;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Detection;
import tc.agriculture.databinding.ItemQscProductTestBinding;
import tc.data.OrgNode;

public final class ProductTestListFragment
        extends ProductBaseListFragment<Detection.Record>
{
    @Keep
    public final static View.OnClickListener willShowDetail = new View.OnClickListener()
    {
        @Override
        public void onClick(@NonNull final View v)
        {
            Object tag = v.getTag();

            if (tag instanceof Detection.Record)
            {
                localBus.post(tag);
            }
        }
    };


    public ProductTestListFragment()
    {
        super(ItemQscProductTestBinding.class, CreateProductTestFragment.class);
    }


    @Override
    @NonNull
    protected Flowable<Detection.Record> request(@NonNull final OrgNode plot,
                                                 final int pageNumber)
    {
        // pageSize is inherited from the base list fragment, and pageNumber is passed through
        // unchanged.
        return Service.listDetectionRecords(plot, pageNumber, pageSize);
    }


    @Subscribe
    public void onItemClicked(@NonNull Detection.Record item)
    {
        startActivity(ProductTestDetailFragment.class, item);
    }
}
