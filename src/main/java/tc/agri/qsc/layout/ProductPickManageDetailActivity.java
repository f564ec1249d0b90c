/*
 * Shows one product picking record that arrives as a sticky EventBus event, together with the org
 * node passed in the intent. The event fills product, which the bound layout observes, and a kept
 * copy is wrapped and posted sticky when the edit screen opens. Returning from the edit screen
 * closes this screen, and stopping it clears the sticky record unless the stop is a configuration
 * change. A binding adapter loads photos by their absolute web URL.
 */
package tc.agri.qsc.layout;

import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tc.adapter.DataBindingAdapter;
import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.ProPickingList;
import tc.agri.qsc.data.ProductPickMessageEvent;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductPickManageDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductStorageAttachmentBinding;
import tc.app.Application;
import tc.data.OrgNode;

public class ProductPickManageDetailActivity extends AppCompatActivity {
    private ActivityProductPickManageDetailBinding binding;
    /**
     * Observable, so the bound views update as soon as the sticky event sets it.
     */
    public final ObservableField<ProPickingList.ItemsBeanX> product = new ObservableField<>();
    public final ObservableList<Attachment> attaches = new ObservableArrayList<>();
    private DataBindingAdapter adapter = new DataBindingAdapter<Attachment>(R.layout.item_product_photo, 7);
    public final Class<ItemTcAgriQscProductStorageAttachmentBinding> bindingClass = ItemTcAgriQscProductStorageAttachmentBinding.class;
    private ProPickingList.ItemsBeanX productPick;
    private OrgNode orgNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_pick_manage_detail);
        // Registering in onCreate lets a sticky item posted before launch be delivered straight
        // away on the main thread.
        EventBus.getDefault().register(this);
        setSupportActionBar(binding.toolbar);
        // Gives the layout this activity's public fields and click handlers.
        binding.setActivity(this);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orgNode = getIntent().getParcelableExtra("");
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onManageEvent(ProPickingList.ItemsBeanX productMessageEvent) {
        // Keeps the item both for display and for handing on to the edit screen.
        productPick = productMessageEvent;
        product.set(productMessageEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes whatever the request or result code, so after editing the user goes back to the
        // list, which reloads when it restarts.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the sticky record stops it from being delivered again to a later detail screen;
        // a configuration change keeps it for the recreated screen.
        if (!isChangingConfigurations())
            EventBus.getDefault().removeStickyEvent(ProPickingList.ItemsBeanX.class);
        EventBus.getDefault().unregister(this);
    }

    public void setOnClickByEdit(View view) {
        // The edit screen gets the item wrapped in a ProductPickMessageEvent, posted sticky so it
        // waits until that screen subscribes; request code 0 makes onActivityResult run on return.
        EventBus.getDefault().postSticky(new ProductPickMessageEvent(productPick));
        startActivityForResult(new Intent(ProductPickManageDetailActivity.this, ProductPickManageEditActivity.class)
                .putExtra("", orgNode), 0);
    }

    @BindingAdapter({"filePath"})
    public static void setPhoto(final ImageView imageView, String path) {
        path = Application.toAbsoluteWebfileURL(path);
        Glide.with(imageView.getContext()).load(path).error(com.wq.photo.R.drawable.default_error).into(imageView);
    }
}
