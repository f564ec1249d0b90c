package tc.agri.qsc;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wq.photo.widget.PickConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import tc.agri.qsc.layout.ProductDistributionActivity;
import tc.agri.qsc.layout.ProductProcessActivity;
import tc.agri.qsc.layout.ProductSlaughterRecordActivity;
import tc.app.Application;
import tc.util.ShowImageActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29 processing, J30 sales, J31 slaughter: records of a product batch, kept per farm. */
public class ProductHandlingTest extends QscTest {

    /** The record screen the list opens (its add button, or a tap on a row), once farm, product and batch are loaded. */
    private static <T extends Activity> T detail(Activity list) throws Exception {
        T detail = follow(list);
        waitShown(detail, "B20240");
        return detail;
    }

    /** A new slaughter record from the list's add button, with 二号果园 picked and its batch shown. */
    private static Activity newSlaughterOnTheSecondFarm() throws Exception {
        ProductSlaughterRecordActivity list = start(ProductSlaughterRecordActivity.class, new Intent());
        assertNotNull(waitShown(list, "检疫合格，分割包装"));
        views(list, FloatingActionButton.class).get(0).performClick();
        final Activity detail = follow(list);
        // the first farm's products (it keeps no livestock) are loaded before another farm is picked
        waitUntil(() -> views(detail, Spinner.class).get(1).getAdapter() != null);
        select(views(detail, Spinner.class).get(0), "二号果园");
        waitShown(detail, "B202407003");
        return detail;
    }

    private static void fill(Activity detail, String... texts) {
        for (int i = 0; i < texts.length; i++) views(detail, EditText.class).get(i).setText(texts[i]);
    }

    /** A picture picked with the screen's add-picture button, besides those the picker shows as picked. */
    private static byte[] pickPicture(Activity detail) throws Exception {
        return pickPicture(detail, ".png");
    }

    /** The same, with the picture's file name ending in the suffix. */
    private static byte[] pickPicture(Activity detail, String suffix) throws Exception {
        Intent picker = openPicker(detail);
        File picture = File.createTempFile("box", suffix);
        picture.deleteOnExit();
        Files.copy(Paths.get("src/main/res/drawable/ic_flag_gray.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> picked = picker.getStringArrayListExtra(PickConfig.EXTRA_SELECTED_LIST);
        picked.add(picture.getPath());
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAYLIST, picked));
        return Files.readAllBytes(picture.toPath());
    }

    /** The server's attachments hold the picture, uploaded to its files. */
    private static void assertUploaded(byte[] picture, JSONArray attachments) throws Exception {
        String path = attachments.getJSONObject(attachments.size() - 1).getString("FilePath");
        try (InputStream in = new URL(Application.toAbsoluteWebfileURL(path)).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    /** The farmer opens a new processing record from the list and fills it in. */
    private Activity newProcessingRecord() throws Exception {
        signInFarmer();
        ProductProcessActivity list = start(ProductProcessActivity.class, new Intent());
        assertNotNull(waitShown(list, "清洗、分级、打蜡"));
        views(list, FloatingActionButton.class).get(0).performClick();
        Activity detail = detail(list);
        fill(detail, "冷库预冷", "张农");
        return detail;
    }

    @Test
    public void processingRecordIsAddedForABatch() throws Exception {
        Activity detail = newProcessingRecord();
        byte[] picture = pickPicture(detail);
        tap(detail, "提交");
        waitClosed(detail);

        JSONObject record = lastRow("qscProcessRecords");
        assertEquals("冷库预冷", record.getString("ProcessContent"));
        assertEquals("B202409001", record.getString("BatchID"));
        assertEquals(2, record.getIntValue("OrgID"));
        assertUploaded(picture, record.getJSONArray("Attachments"));
    }

    @Test
    public void pictureNamedWithoutAnExtensionIsUploaded() throws Exception {
        Activity detail = newProcessingRecord();
        // a picture a camera app saved without a file extension
        byte[] picture = pickPicture(detail, "");
        tap(detail, "提交");
        waitClosed(detail);
        assertUploaded(picture, lastRow("qscProcessRecords").getJSONArray("Attachments"));
    }

    @Test
    public void aPictureAddedToAStoredOneIsTheOnlyOneSent() throws Exception {
        signInFarmer();
        for (int i = 0; i < 2; i++) {
            ProductProcessActivity list = start(ProductProcessActivity.class, new Intent());
            tap(list, waitShown(list, "清洗、分级、打蜡").getText().toString());
            Activity detail = detail(list);
            pickPicture(detail);
            tap(detail, "提交");
            waitClosed(detail);
        }
        JSONArray pictures = server.store.find("qscProcessRecords", "ProcessID", 1301).getJSONArray("Attachments");
        assertEquals(2, pictures.size());
        assertNotEquals(pictures.getJSONObject(0).getString("FilePath"), pictures.getJSONObject(1).getString("FilePath"));
    }

    @Test
    public void salesRecordIsEditedFromTheList() throws Exception {
        signInFarmer();
        ProductDistributionActivity list = start(ProductDistributionActivity.class, new Intent());
        tap(list, waitShown(list, "杭州市农副产品物流中心").getText().toString());
        Activity detail = detail(list);
        assertEquals("王经理", views(detail, EditText.class).get(1).getText().toString());
        views(detail, EditText.class).get(1).setText("赵经理");
        byte[] picture = pickPicture(detail);
        tap(detail, "提交");
        waitClosed(detail);

        JSONObject record = server.store.find("qscDistributionRecords", "DistributionID", 1401);
        assertEquals("赵经理", record.getString("RecipientNickName"));
        assertEquals("杭州市农副产品物流中心", record.getString("DistributionAdress"));
        assertUploaded(picture, record.getJSONArray("Attachments"));
        int stored = record.getJSONArray("Attachments").getJSONObject(0).getIntValue("AttachmentID");

        // the stored picture opens in the viewer, and its delete button removes it
        list = start(ProductDistributionActivity.class, new Intent());
        tap(list, waitShown(list, "杭州市农副产品物流中心").getText().toString());
        final Activity again = detail(list);
        // the toolbar's back button, the add-picture button, and the stored picture's delete button
        waitUntil(() -> views(again, ImageButton.class).size() == 3);
        ImageButton delete = views(again, ImageButton.class).get(2);
        ((View) delete.getParent().getParent()).performClick();
        assertEquals(ShowImageActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        delete.performClick();
        tap(again, "提交");
        waitClosed(again);
        assertTrue(lastRequest("SaveProductDistribution").contains("\"DeleteAr\":\"" + stored + "\""));
        assertTrue(server.store.find("qscDistributionRecords", "DistributionID", 1401).getJSONArray("Attachments").isEmpty());
    }

    @Test
    public void slaughterRecordIsAddedForABatch() throws Exception {
        signInFarmer();
        final Activity detail = newSlaughterOnTheSecondFarm();
        fill(detail, "放血、脱毛、分割", "李师傅");
        final int before = server.store.table("qscButcherRecords").size();
        tap(detail, "提交");
        waitUntil(() -> server.store.table("qscButcherRecords").size() > before && detail.isFinishing());

        JSONObject record = lastRow("qscButcherRecords");
        assertEquals("放血、脱毛、分割", record.getString("ButcherDetail"));
        assertEquals("B202407003", record.getString("BatchID"));
        assertEquals(3, record.getIntValue("OrgID"));
    }

    @Test
    public void slaughterForAFarmWithoutLivestockIsNotSentWithTheOtherFarmsProduct() throws Exception {
        signInFarmer();
        final Activity detail = newSlaughterOnTheSecondFarm();
        // back to the first farm, which keeps no livestock
        select(views(detail, Spinner.class).get(0), "一号果园");
        waitUntil(() -> views(detail, Spinner.class).get(1).getCount() == 0);
        fill(detail, "放血、脱毛、分割", "李师傅");
        tap(detail, "提交");
        assertEquals("没有产品可选", ShadowToast.getTextOfLatestToast());
    }
}
