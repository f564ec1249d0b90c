package tc.agri;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import tc.agri.psc.WebInfo;
import tc.agri.psc.WebInfoListActivity;
import tc.agri.qtf.FarmListActivity;
import tc.agriculture.R;
import tc.base.ui.SingleFragmentActivity;
import tc.base.ui.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 portal sites, J2 traceability documents by farm, J3 traceability query by code. */
public class PortalAndTraceabilityTest extends AgriTest {

    @Test
    public void portalListOpensTheSiteOfTheCompany() throws Exception {
        signInFarmer();
        final WebInfoListActivity sites = open(".PSC");
        waitUntil(() -> shown(sites, "绿源农业门户") != null);

        // the site's logo and page are served
        WebInfo site = (WebInfo) ((View) shown(sites, "绿源农业门户").getParent().getParent()).getTag();
        assertEquals("image/png", new URL(site.logo).openConnection().getContentType());
        tap(sites, "绿源农业门户");
        Intent page = shadowOf(sites).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.webPort() + "/Web/index.html?id=1", page.getDataString());
        assertTrue(read(page.getDataString()).contains("<title>绿源农业门户</title>"));
    }

    @Test
    public void farmTreeLeadsToTheProductsBatchesAndTheirDocument() throws Exception {
        signInFarmer();
        final FarmListActivity farms = open(".QTF");
        waitUntil(() -> shown(farms, "一号果园") != null);
        tap(farms, "一号果园");

        final SingleFragmentActivity products = follow(farms);
        waitUntil(() -> shown(products, "B202409001") != null);
        assertNotNull(shown(products, "红富士苹果"));
        tap(products, "溯源档案");
        Intent page = shadowOf(products).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("B202409001", page.getData().getQueryParameter("batchid"));
        // the document is built from the batch's product, farm and records
        String document = read(page.getDataString());
        for (String shown : new String[]{"红富士苹果", "产地：一号果园", "采收日期：2024-09-01", "产品加工：清洗、分级、打蜡", "产品检测：杭州市农产品质量检测中心"})
            assertTrue(shown + " in " + document, document.contains(shown));
    }

    @Test
    public void codeQueryOpensTheBatchDocumentOrSaysThereIsNone() throws Exception {
        signInFarmer();
        FarmListActivity farms = open(".QTF");
        shadowOf(farms).clickMenuItem(R.id.menu_tc_agri_qtf_qr);
        final Activity query = follow(farms);
        EditText code = first(query, EditText.class);

        code.setText("0000000000000");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("不存在该溯源码。请重新输入。", ShadowToast.getTextOfLatestToast());

        code.setText("9100000000000012345");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> {
            Intent next = shadowOf(query).getNextStartedActivity();
            // (the scanner below asks for the camera first)
            return next != null && next.getComponent() != null
                    && WebViewActivity.class.getName().equals(next.getComponent().getClassName())
                    && ("http://127.0.0.1:" + server.webPort() + "/AgriProTraceability/m_TraceMobile/m_Index.html?batchid=B202409001")
                    .equals(next.getDataString());
        });
    }

    private static String read(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
