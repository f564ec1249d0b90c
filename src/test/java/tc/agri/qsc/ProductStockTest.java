package tc.agri.qsc;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.wq.photo.widget.PickConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import tc.agri.qsc.data.InventoryRecordsList;
import tc.agri.qsc.data.ProPickingList;
import tc.agri.qsc.layout.ProductPickManageActivity;
import tc.agri.qsc.layout.ProductPickManageDetailActivity;
import tc.agri.qsc.layout.ProductStorageActivity;
import tc.agri.qsc.layout.ProductStorageDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 product warehousing and J33 picking records, listed for an organisation and all below it. */
public class ProductStockTest extends QscTest {

    /** The warehousing editor from the list's add button, once its last picker is filled. */
    private static Activity newWarehousing() throws Exception {
        ProductStorageActivity list = start(ProductStorageActivity.class, new Intent());
        assertNotNull(waitShown(list, "红富士苹果"));
        views(list, FloatingActionButton.class).get(0).performClick();
        final Activity edit = follow(list);
        waitUntil(() -> views(edit, Spinner.class).get(2).getCount() > 0);
        return edit;
    }

    @Test
    public void warehousingOfABatchIsAdded() throws Exception {
        signInFarmer();
        Activity edit = newWarehousing();
        views(edit, EditText.class).get(0).setText("300");
        views(edit, EditText.class).get(1).setText("张农");
        tap(edit, "提交");
        waitClosed(edit);

        JSONObject record = lastRow("qscInventoryRecords");
        assertEquals(300, record.getIntValue("InventoryNumber"));
        assertEquals(310, record.getIntValue("UnitID"));
        assertEquals("B202409001", record.getString("BatchID"));
        assertEquals(2, record.getIntValue("OrgID"));
    }

    /** Leaves the editor that details just opened and hands its result back, as Android does for a non-negative request code. */
    private static void returnFromEditor(Activity details) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(details).peekNextStartedActivityForResult();
        Activity edit = follow(details);
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        if (asked.requestCode >= 0)
            shadowOf(details).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void detailsCloseOnReturnFromTheirEditor() throws Exception {
        signInFarmer();
        EventBus.getDefault().postSticky(JSON.toJavaObject(
                server.store.find("qscInventoryRecords", "InventoryID", 1601), InventoryRecordsList.ItemsBeanX.class));
        ProductStorageDetailsActivity storage = start(ProductStorageDetailsActivity.class, new Intent());
        waitShown(storage, "张农");
        storage.setOnClickByEdit(null);
        returnFromEditor(storage);
        assertTrue(storage.isFinishing());

        EventBus.getDefault().postSticky(JSON.toJavaObject(
                server.store.find("qscPickingRecords", "PickingID", 1701), ProPickingList.ItemsBeanX.class));
        ProductPickManageDetailActivity picking = start(ProductPickManageDetailActivity.class, new Intent());
        waitShown(picking, "东区红富士采摘");
        picking.setOnClickByEdit(null);
        returnFromEditor(picking);
        assertTrue(picking.isFinishing());
    }

    /** The screen as start opens it, then recreated as a rotation of the device recreates it. */
    private static <T extends Activity> T rotated(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().recreate().get();
    }

    @Test
    public void detailsStayShownWhenTheDeviceIsRotated() throws Exception {
        signInFarmer();
        EventBus.getDefault().postSticky(JSON.toJavaObject(
                server.store.find("qscInventoryRecords", "InventoryID", 1601), InventoryRecordsList.ItemsBeanX.class));
        waitShown(rotated(ProductStorageDetailsActivity.class), "张农");

        EventBus.getDefault().postSticky(JSON.toJavaObject(
                server.store.find("qscPickingRecords", "PickingID", 1701), ProPickingList.ItemsBeanX.class));
        waitShown(rotated(ProductPickManageDetailActivity.class), "东区红富士采摘");
    }

    @Test
    public void pickingRecordIsDeletedFromItsScreen() throws Exception {
        signInFarmer();
        ProductPickManageActivity list = start(ProductPickManageActivity.class, new Intent());
        tap(list, waitShown(list, "东区红富士采摘").getText().toString());
        final Activity edit = follow(list);
        waitShown(edit, "红富士苹果");
        shadowOf(edit).clickMenuItem(R.id.menu_delete);
        waitClosed(edit);
        assertNull(server.store.find("qscPickingRecords", "PickingID", 1701));
    }

    @Test
    public void storedPictureDeselectedInThePickerIsRemoved() throws Exception {
        signInFarmer();
        JSONObject record = server.store.find("qscInventoryRecords", "InventoryID", 1601);
        record.getJSONArray("Attachments").add(new JSONObject().fluentPut("AttachmentID", 1699).fluentPut("FilePath", "/UpFiles/a.png"));
        ProductStorageActivity list = start(ProductStorageActivity.class, new Intent());
        tap(list, waitShown(list, "500 ").getText().toString());
        final Activity edit = follow(list);
        waitUntil(() -> views(edit, ImageView.class).size() > 2);
        waitUntil(() -> views(edit, Spinner.class).get(2).getCount() > 0);
        Intent picker = openPicker(edit);
        assertEquals("[/UpFiles/a.png]", String.valueOf(picker.getStringArrayListExtra(PickConfig.EXTRA_SELECTED_LIST)));
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAYLIST, new ArrayList<>()));
        tap(edit, "提交");
        waitClosed(edit);
        assertTrue(record.getJSONArray("Attachments").isEmpty());
    }

    @Test
    public void warehousingOfADecimalQuantityIsRefused() throws Exception {
        signInFarmer();
        Activity edit = newWarehousing();
        views(edit, EditText.class).get(0).setText("12.5");
        views(edit, EditText.class).get(1).setText("张农");
        tap(edit, "提交");
        assertEquals("请填写整数", ShadowToast.getTextOfLatestToast());
    }
}
