package tc.agri.qsc;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import tc.agri.qsc.layout.InputProductManageActivity;
import tc.agri.qsc.layout.ProductCertListFragment;
import tc.agri.qsc.layout.SingleFragment2Activity;
import tc.agri.qsc.layout.StockListFragment;
import tc.agri.qsc.layout.SubMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J22 the centre's menu and J23 the farm-input menu. */
public class QscMenuTest extends QscTest {

    @Test
    public void mainMenuOpensTheCentreWithTheGrantedEntries() throws Exception {
        signInFarmer();
        final MainMenuAct menu = Robolectric.buildActivity(MainMenuAct.class).setup().get();
        waitUntil(() -> menu.findViewById(R.id.LinearLayoutQSC).getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.LinearLayoutQSC).performClick();
        SubMenuActivity centre = follow(menu);

        // the farmer holds the slaughter grant, so its entry shows
        assertNotNull(shown(centre, "屠宰登记管理"));
        tap(centre, "产品认证管理");
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(SingleFragment2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(ProductCertListFragment.class.getName(), ((ComponentName) next.getParcelableExtra("fragment")).getClassName());
        assertEquals(1915, next.getIntExtra("FunctionID", 0));
    }

    @Test
    public void inputMenuOpensTheStockQueryForItsCompanies() throws Exception {
        signInFarmer();
        InputProductManageActivity inputs = start(InputProductManageActivity.class, new Intent());
        tap(inputs, "库存查询");
        Intent next = shadowOf(inputs).getNextStartedActivity();
        assertEquals(StockListFragment.class.getName(), ((ComponentName) next.getParcelableExtra("fragment")).getClassName());
        assertEquals(1905, next.getIntExtra("FunctionID", 0));
        assertEquals(5, next.getIntExtra("OrgType", 0));
    }
}
