package tc.agri.qsc;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;

import android.app.Activity;
import android.widget.Spinner;

import tc.agri.qsc.layout.CategoryListBillActivity;
import tc.agri.qsc.layout.ReturnBillListFragment;
import tc.agri.qsc.layout.SingleFragment2Activity;
import tc.agri.qsc.layout.UsageBillListFragment;
import tc.agri.qsc.layout.StockInFarmListActivity;
import tc.agri.qsc.layout.StockListFragment;
import tc.base.ui.SingleFragmentActivity;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 stock query, J25 stock-in bills, J26 usage and return bills. */
public class StockBillsTest extends QscTest {

    private static Intent centre(Class<?> fragment) {
        return new Intent()
                .putExtra("fragment", new ComponentName(RuntimeEnvironment.getApplication(), fragment))
                .putExtra("FunctionID", 1905)
                .putExtra("OrgType", 5);
    }

    @Test
    public void stockQueryListsWhatTheCompanyHolds() throws Exception {
        signInFarmer();
        SingleFragment2Activity screen = start(SingleFragment2Activity.class, centre(StockListFragment.class));
        // the company's whole catalogue with what its store holds
        assertNotNull(waitShown(screen, "防虫网"));
        assertNotNull(shown(screen, "500 米"));
        assertNotNull(shown(screen, "200 千克"));
    }

    @Test
    public void stockInListsTheSeedBillsAndANewBillIsStored() throws Exception {
        signInFarmer();
        StockInFarmListActivity pages = start(StockInFarmListActivity.class, new Intent());
        // the company's seed bills come first
        assertNotNull(waitShown(pages, "RKD20240310080000"));

        shadowOf(pages).clickMenuItem(R.id.menu_create_item);
        SingleFragmentActivity editor = follow(pages);
        tap(editor, "添加物料");
        waitShown(editor, "红富士苹果苗");
        views(editor, EditText.class).get(0).setText("120");
        tap(editor, "保存");
        waitUntil(editor::isFinishing);

        JSONObject bill = lastRow("qscStockInBills");
        assertTrue(bill.getString("BillNo").startsWith("RKD"));
        assertEquals(300, bill.getIntValue("MaterialCategory"));
        JSONObject line = bill.getJSONArray("Lines").getJSONObject(0);
        assertEquals(1005, line.getIntValue("MaterialID"));
        assertEquals(120, line.getIntValue("RealQty"));
    }

    /** The editor of a listed bill, opened from its detail screen's edit item, once it shows a line's material. */
    private static SingleFragmentActivity editorOf(Activity list, String bill, String material) throws Exception {
        tap(list, waitShown(list, bill).getText().toString());
        SingleFragmentActivity detail = follow(list);
        waitShown(detail, material);
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        SingleFragmentActivity editor = follow(detail);
        waitShown(editor, material);
        return editor;
    }

    /** A new bill from the list's create entry: the farm picked, one material row of the category, the amount. */
    private static SingleFragmentActivity newBill(Activity list, String farm, String category, String material, String amount) throws Exception {
        shadowOf(list).clickMenuItem(R.id.menu_create_item);
        SingleFragmentActivity editor = follow(list);
        waitUntil(() -> views(editor, Spinner.class).get(0).getCount() == 2);
        select(views(editor, Spinner.class).get(0), farm);
        tap(editor, "添加物料");
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent pick = shadowOf(editor).peekNextStartedActivity();
        CategoryListBillActivity categories = follow(editor);
        tap(categories, category);
        shadowOf(editor).receiveResult(pick, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        final Spinner materials = views(editor, Spinner.class).get(1);
        waitUntil(() -> materials.getCount() > 0);
        select(materials, material);
        views(editor, EditText.class).get(0).setText(amount);
        tap(editor, "保存");
        return editor;
    }

    @Test
    public void usageHandsInputsToAFarmAndTheFarmReturnsWhatIsLeft() throws Exception {
        signInFarmer();
        SingleFragment2Activity usage = start(SingleFragment2Activity.class, centre(UsageBillListFragment.class));
        assertNotNull(waitShown(usage, "CKD20240315080000"));
        SingleFragmentActivity editor = newBill(usage, "二号果园", "农药", "吡虫啉", "15");
        waitUntil(editor::isFinishing);
        JSONObject bill = lastRow("qscPickOutBills");
        assertEquals(1, bill.getIntValue("OutOrgID"));
        assertEquals(3, bill.getIntValue("PickOrgID"));
        assertEquals(15, bill.getJSONArray("Lines").getJSONObject(0).getIntValue("RealQty"));

        SingleFragment2Activity returns = start(SingleFragment2Activity.class, centre(ReturnBillListFragment.class));
        assertNotNull(waitShown(returns, "TLD20240320080000"));
        editor = newBill(returns, "二号果园", "农药", "吡虫啉", "5");
        waitUntil(editor::isFinishing);
        bill = lastRow("qscPickInBills");
        assertEquals(1, bill.getIntValue("InOrgID"));
        assertEquals(3, bill.getIntValue("OutOrgID"));
        assertEquals(1001, bill.getJSONArray("Lines").getJSONObject(0).getIntValue("MaterialID"));
    }

    @Test
    public void usageBeyondWhatTheStoreHoldsIsRefusedBeforeSending() throws Exception {
        signInFarmer();
        SingleFragment2Activity usage = start(SingleFragment2Activity.class, centre(UsageBillListFragment.class));
        waitShown(usage, "CKD20240315080000");
        SingleFragmentActivity editor = newBill(usage, "一号果园", "农药", "多菌灵", "31");
        draw(editor);
        assertEquals("多菌灵 - 的数量值不能大于库存量！", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(lastRequest("StockService.svc/CreateStockPickOut"));
    }

    @Test
    public void aRefusedUsageEditKeepsItsRowsAndCanBeSavedCorrected() throws Exception {
        signInFarmer();
        SingleFragment2Activity usage = start(SingleFragment2Activity.class, centre(UsageBillListFragment.class));
        SingleFragmentActivity editor = editorOf(usage, "CKD20240315080000", "复合肥");
        // 一号果园 has already given 5 of its 20 复合肥 back, so 4 is refused
        views(editor, EditText.class).get(1).setText("4");
        tap(editor, "保存");
        waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        views(editor, EditText.class).get(1).setText("6");
        tap(editor, "保存");
        waitUntil(editor::isFinishing);
        JSONArray lines = server.store.find("qscPickOutBills", "BillID", 2101).getJSONArray("Lines");
        assertEquals(2, lines.size());
        assertEquals(1003, lines.getJSONObject(1).getIntValue("MaterialID"));
        assertEquals(6, lines.getJSONObject(1).getIntValue("RealQty"));
    }

    @Test
    public void stockInWhoseGoodsWereHandedOutCannotBeDeleted() throws Exception {
        signInFarmer();
        StockInFarmListActivity pages = start(StockInFarmListActivity.class, new Intent());
        waitShown(pages, "RKD20240310080000");
        tap(pages, "农药入库");
        waitUntil(() -> {
            draw(pages);
            android.support.v4.view.ViewPager pager = views(pages, android.support.v4.view.ViewPager.class).get(0);
            return pager.getScrollX() == 2 * pager.getWidth();
        });
        SingleFragmentActivity editor = editorOf(pages, "RKD20240301090000", "吡虫啉");
        shadowOf(editor).clickMenuItem(R.id.menu_delete);
        // the company's store handed out part of the pesticide, so its stock-in bill stays
        assertNotNull(waitShown(editor, "库存不足，不能删除该单据"));
        assertFalse(editor.isFinishing());
        assertNotNull(server.store.find("qscStockInBills", "BillID", 2001));
    }
}
