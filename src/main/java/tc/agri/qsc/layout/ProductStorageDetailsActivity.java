/*
 * Shows one inventory record that arrives as a sticky EventBus event and lets the user open it for
 * editing. Registering in onCreate delivers any sticky ItemsBeanX to onManageEvent on the main
 * thread, which stores it and sets product for the bound layout. The edit button re-posts the
 * record as a sticky OrgIDMessageEvent and then starts ProductStorageEditActivity, and any result
 * from that screen closes this one. The static setPhoto binding adapter loads the layout's image
 * paths through Glide.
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
import tc.agri.qsc.data.InventoryRecordsList;
import tc.agri.qsc.data.OrgIDMessageEvent;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductStorageDetailsBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductStorageAttachmentBinding;
import tc.app.Application;

public class ProductStorageDetailsActivity extends AppCompatActivity {
    private ActivityProductStorageDetailsBinding binding;
    /**
     * Read by the layout through setActivity and set from the sticky event.
     */
    public final ObservableField<InventoryRecordsList.ItemsBeanX> product = new ObservableField<InventoryRecordsList.ItemsBeanX>();
    private DataBindingAdapter adapter = new DataBindingAdapter<>(R.layout.item_product_photo, 7);
    public final ObservableList<Attachment> attaches = new ObservableArrayList<>();
    public final Class<ItemTcAgriQscProductStorageAttachmentBinding> bindingClass = ItemTcAgriQscProductStorageAttachmentBinding.class;

    /**
     * Record handed on to the edit screen; it stays null if no sticky record was posted before
     * this screen opened.
     */
    private InventoryRecordsList.ItemsBeanX selectedRecord;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sticky record already posted is delivered during this call, before the layout exists.
        // Because product is an ObservableField, the layout picks the record up once
        // binding.setActivity runs.
        EventBus.getDefault().register(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_storage_details);
        setSupportActionBar(binding.toolbar);
        binding.setActivity(this);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onManageEvent(InventoryRecordsList.ItemsBeanX itemsBeanX) {
        this.selectedRecord = itemsBeanX;
        product.set(itemsBeanX);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the sticky record stops a later opening of this screen from showing it again;
        // the copy already in product is kept. A configuration change keeps it for the recreated screen.
        if (!isChangingConfigurations())
            EventBus.getDefault().removeStickyEvent(InventoryRecordsList.ItemsBeanX.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference to the destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        if (!isChangingConfigurations())
            EventBus.getDefault().removeStickyEvent(InventoryRecordsList.ItemsBeanX.class);
    }

    public void setOnClickByEdit(View view){
        // The edit screen gets the record through the bus rather than the intent; a sticky post
        // lets it read the event whenever it registers.
        EventBus.getDefault().postSticky(new OrgIDMessageEvent(selectedRecord));
        startActivityForResult(new Intent(this, ProductStorageEditActivity.class),0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen for any request code or result, including a cancel.
        finish();
    }

    @BindingAdapter(value = {"filePath"})
    public static void setPhoto(ImageView imageView, String url) {
        // Turns the stored path into an absolute web URL; if loading fails, Glide shows the photo
        // library's error drawable.
        String path = Application.toAbsoluteWebfileURL(url);
        Glide.with(imageView.getContext())
                .load(path)
                .error(com.wq.photo.R.drawable.default_error)
                .into(imageView);
    }
}
