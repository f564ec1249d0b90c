/*
 * Shows the user's warning messages page by page from Service.GetUserWarningMessages, using the
 * base activity's pageNumber and total. refresh resets to page 1 and nextPage loads the next page;
 * both go through getData, whose result reaches setData on the main thread. Tapping an item copies
 * its bean into a Message, asks the server to mark it read if it was unread, and opens
 * MsgGetDetail1 with that Message.
 */
package tc.agri.harvest;

import Static.Message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dalvenix.fruitfarm.msg.MsgGetDetail1;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import tc.adapter.DataBindingAdapter;
import tc.agri.harvest.modes.WarningMessages;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityWarnListBinding;
import tc.base.TCBaseSuperRecycleViewActivity;
import tc.rxjava2.Disposables;
import tc.rxjava2.Utils;

public class WarnListActivity extends TCBaseSuperRecycleViewActivity {
    private ActivityWarnListBinding binding;
    private DataBindingAdapter adapter = new DataBindingAdapter<>(R.layout.item_warn_message, 7);
    private Disposables disposables = new Disposables();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and binding are set before super.onCreate, so binding is already
        // non-null for anything the base onCreate does through getSuperRecyclerView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_warn_list);
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);
        refresh();
    }

    @Override
    protected void refresh() {
        pageNumber = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.disposeAll();
    }

    /**
     * No request counter is kept here, so every response that reaches the callback is handed to
     * refreshComplete and, when non-null, to setData, whichever page request produced it.
     */
    private void getData(){
        disposables.add(Service.GetUserWarningMessages(pageNumber).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WarningMessages>() {
            @Override
            public void accept(WarningMessages data) throws Exception {
                refreshComplete();
                if (data != null){
                    setData(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                refreshComplete();
            }
        }));
    }

    /**
     * Page 1 replaces the adapter contents and later pages append; for example, after page 1 with
     * Total "40", total becomes 40 and pageNumber becomes 2. Total must be a plain integer string
     * for Integer.parseInt.
     */
    private void setData(WarningMessages data) {
        if (pageNumber == 1){
            adapter.clearAll();
        }
        adapter.addAll(data.getItems());
        total = Integer.parseInt(data.getTotal());
        pageNumber++;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object o = view.getTag();
            if (o instanceof WarningMessages.ItemsBean){
                WarningMessages.ItemsBean bean = (WarningMessages.ItemsBean) o;
                // The Message copies the bean's read status before changeReadStatus below alters
                // the bean, so an unread item reaches the detail screen with status 0.
                Message tmpMessage = new Message();
                tmpMessage.setReadStatus(bean.getReadStatus());
                tmpMessage.setTitle(bean.getTitle());
                tmpMessage.setContent(bean.getContent());
                tmpMessage.setSendTime(bean.getSendTime());
                tmpMessage.setSenderName(bean.getTitle());
                tmpMessage.setMessageID(bean.getMessageID());
                // Only unread items, status 0, trigger the server update.
                if (bean.getReadStatus() == 0)
                    changeReadStatus(bean);
                Intent intent = new Intent(view.getContext(),MsgGetDetail1.class);
                intent.putExtra("Message",tmpMessage);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void nextPage() {
        getData();
    }

    @Override
    protected int getTotal() {
        return total;
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }

    private void changeReadStatus(WarningMessages.ItemsBean msg) {
        // The bean is marked read locally before the request is sent, whatever the outcome; the
        // returned string is discarded and errors go to Utils.ignoreError.
        msg.setReadStatus(1);
        disposables.add(Service.ChangeReadStatus(msg.getMessageID()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }, Utils.ignoreError));
    }
}
