package tc.agri.qsc;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import tc.agri.qsc.layout.ProductDistributionActivity;
import tc.agri.qsc.layout.ProductProcessActivity;
import tc.agri.qsc.layout.ProductSlaughterRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J29 processing, J30 sales, J31 slaughter: records of a product batch, kept per farm. */
public class ProductHandlingTest extends QscTest {

    /** The record screen the list opens (its add button, or a tap on a row), once farm, product and batch are loaded. */
    private static <T extends Activity> T detail(Activity list) throws Exception {
        T detail = follow(list);
        waitShown(detail, "B20240");
        return detail;
    }

    private static void fill(Activity detail, String... texts) {
        for (int i = 0; i < texts.length; i++) views(detail, EditText.class).get(i).setText(texts[i]);
    }

    @Test
    public void processingRecordIsAddedForABatch() throws Exception {
        signInFarmer();
        ProductProcessActivity list = start(ProductProcessActivity.class, new Intent());
        assertNotNull(waitShown(list, "清洗、分级、打蜡"));
        views(list, FloatingActionButton.class).get(0).performClick();
        Activity detail = detail(list);
        fill(detail, "冷库预冷", "张农");
        tap(detail, "提交");
        waitClosed(detail);

        JSONObject record = lastRow("qscProcessRecords");
        assertEquals("冷库预冷", record.getString("ProcessContent"));
        assertEquals("B202409001", record.getString("BatchID"));
        assertEquals(2, record.getIntValue("OrgID"));
    }

    @Test
    public void salesRecordIsEditedFromTheList() throws Exception {
        signInFarmer();
        ProductDistributionActivity list = start(ProductDistributionActivity.class, new Intent());
        tap(list, waitShown(list, "杭州市农副产品物流中心").getText().toString());
        Activity detail = detail(list);
        assertEquals("王经理", views(detail, EditText.class).get(1).getText().toString());
        views(detail, EditText.class).get(1).setText("赵经理");
        tap(detail, "提交");
        waitClosed(detail);

        JSONObject record = server.store.find("qscDistributionRecords", "DistributionID", 1401);
        assertEquals("赵经理", record.getString("RecipientNickName"));
        assertEquals("杭州市农副产品物流中心", record.getString("DistributionAdress"));
    }

    @Test
    public void slaughterRecordIsAddedForABatch() throws Exception {
        signInFarmer();
        ProductSlaughterRecordActivity list = start(ProductSlaughterRecordActivity.class, new Intent());
        assertNotNull(waitShown(list, "检疫合格，分割包装"));
        views(list, FloatingActionButton.class).get(0).performClick();
        final Activity detail = follow(list);
        // the first farm's products (it keeps no livestock) are loaded before another farm is picked
        waitUntil(() -> views(detail, Spinner.class).get(1).getAdapter() != null);
        select(views(detail, Spinner.class).get(0), "二号果园");
        waitShown(detail, "B202407003");
        fill(detail, "放血、脱毛、分割", "李师傅");
        final int before = server.store.table("qscButcherRecords").size();
        tap(detail, "提交");
        waitUntil(() -> server.store.table("qscButcherRecords").size() > before && detail.isFinishing());

        JSONObject record = lastRow("qscButcherRecords");
        assertEquals("放血、脱毛、分割", record.getString("ButcherDetail"));
        assertEquals("B202407003", record.getString("BatchID"));
        assertEquals(3, record.getIntValue("OrgID"));
    }
}
