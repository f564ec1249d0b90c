package tc.agri.qsc;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.widget.TextView;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tc.agri.qsc.layout.ProductCertListFragment;
import tc.agri.qsc.layout.ProductTestListFragment;
import tc.base.ui.SingleFragmentDialog;
import tc.agri.qsc.layout.SingleFragment2Activity;
import tc.base.ui.SingleFragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J27 certification and J28 tests: lists of a company's farms, and records made from them. */
public class ProductRecordsTest extends QscTest {

    private static Intent centre(Class<?> fragment, int functionID) {
        return new Intent()
                .putExtra("fragment", new ComponentName(RuntimeEnvironment.getApplication(), fragment))
                .putExtra("FunctionID", functionID)
                .putExtra("OrgType", 5);
    }

    @Test
    public void certificatesOfTheCompanyAndANewOne() throws Exception {
        signInFarmer();
        SingleFragment2Activity list = start(SingleFragment2Activity.class, centre(ProductCertListFragment.class, 1915));
        assertNotNull(waitShown(list, "LB-18-2403011234"));

        shadowOf(list).clickMenuItem(R.id.menu_create_item);
        SingleFragmentActivity editor = follow(list);
        waitShown(editor, "红富士苹果");
        final Spinner types = views(editor, Spinner.class).get(1);
        waitUntil(() -> types.getCount() == 4);
        select(types, "有机产品");
        views(editor, EditText.class).get(0).setText("OF-2024-0099");
        views(editor, EditText.class).get(1).setText("中绿华夏有机食品认证中心");
        tap(editor, "提交");
        waitClosed(editor);

        JSONObject cert = lastRow("qscCertificates");
        assertEquals("OF-2024-0099", cert.getString("CertifiedNo"));
        assertEquals(3, cert.getIntValue("CertifiedType"));
        assertEquals(31, cert.getIntValue("ProductID"));
        assertEquals(2, cert.getIntValue("OrgID"));
    }

    @Test
    public void certificateCardShowsWhenItExpires() throws Exception {
        signInFarmer();
        SingleFragment2Activity list = start(SingleFragment2Activity.class, centre(ProductCertListFragment.class, 1915));
        waitShown(list, "LB-18-2403011234");
        // the seed's certificate was issued on 2024-03-01 and is valid until 2027-03-01
        assertNotNull(waitShown(list, "有效期至：2027-03-01"));
    }

    @Test
    public void certificateValidUntilBeforeItsIssueIsNotSent() throws Exception {
        signInFarmer();
        SingleFragment2Activity list = start(SingleFragment2Activity.class, centre(ProductCertListFragment.class, 1915));
        waitShown(list, "LB-18-2403011234");
        shadowOf(list).clickMenuItem(R.id.menu_create_item);
        SingleFragmentActivity editor = follow(list);
        waitShown(editor, "红富士苹果");
        views(editor, EditText.class).get(0).setText("OF-2024-0100");

        // the valid-until date (the second date shown) is set to the day before the issue date
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<TextView> dates = new ArrayList<>();
        for (TextView view : views(editor, TextView.class))
            if (!(view instanceof EditText) && today.equals(view.getText().toString())) dates.add(view);
        dates.get(1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        int sent = server.requests.size();
        tap(editor, "提交");

        assertEquals("有效日期不能小于认证日期", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void testsOfTheCompanyAndANewOneWithAnIndicator() throws Exception {
        signInFarmer();
        SingleFragment2Activity list = start(SingleFragment2Activity.class, centre(ProductTestListFragment.class, 1920));
        assertNotNull(waitShown(list, "农药残留"));

        shadowOf(list).clickMenuItem(R.id.menu_create_item);
        SingleFragmentActivity editor = follow(list);
        waitShown(editor, "B202409001");
        final Spinner types = views(editor, Spinner.class).get(3);
        waitUntil(() -> types.getCount() == 2);
        select(types, "重金属");
        views(editor, EditText.class).get(0).setText("杭州市农产品质量检测中心");
        views(editor, EditText.class).get(1).setText("王检测");

        tap(editor, "添加检测指标");
        Intent add = shadowOf(editor).peekNextStartedActivity();
        SingleFragmentDialog indicator = follow(editor);
        select(views(indicator, Spinner.class).get(0), "镉");
        views(indicator, EditText.class).get(0).setText("0.02");
        tap(indicator, "确定");
        shadowOf(editor).receiveResult(add, shadowOf(indicator).getResultCode(), shadowOf(indicator).getResultIntent());
        tap(editor, "提交");
        waitClosed(editor);

        JSONObject record = lastRow("qscDetectionRecords");
        assertEquals(2, record.getIntValue("DetectionTypeId"));
        assertEquals("B202409001", record.getString("BatchID"));
        assertEquals("王检测", record.getString("DetectionUser"));
        JSONObject detail = record.getJSONArray("Details").getJSONObject(0);
        assertEquals(22, detail.getIntValue("DetectionTypeId"));
        assertEquals(0.02, detail.getDoubleValue("DetectionValue"), 1e-9);
    }

    @Test
    public void aTestOfTheSecondTypeShowsItsVerdictAndIsEditedAsItIs() throws Exception {
        signInFarmer();
        SingleFragment2Activity list = start(SingleFragment2Activity.class, centre(ProductTestListFragment.class, 1920));
        // the seeded heavy-metal test of 3 September
        tap(list, waitShown(list, "2024-09-03").getText().toString());
        SingleFragmentActivity detail = follow(list);
        // cadmium 0.02 mg/kg is under its limit of 0.05
        waitShown(detail, "镉");
        assertNotNull(shown(detail, "合格"));
        assertNull(shown(detail, "不合格"));

        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        SingleFragmentActivity editor = follow(detail);
        waitShown(editor, "重金属");
        waitShown(editor, "镉");
        views(editor, EditText.class).get(1).setText("李检测");
        tap(editor, "提交");
        waitClosed(editor);

        JSONObject record = server.store.find("qscDetectionRecords", "DetectionRecordId", 1202);
        assertEquals(2, record.getIntValue("DetectionTypeId"));
        assertEquals("李检测", record.getString("DetectionUser"));
        assertEquals(22, record.getJSONArray("Details").getJSONObject(0).getIntValue("DetectionTypeId"));
    }
}
