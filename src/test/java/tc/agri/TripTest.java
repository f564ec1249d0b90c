package tc.agri;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tc.agri.registration.RegistrationMainActivity;
import tc.agri.registration.TravalMarkActivity;
import tc.agri.registration.signin.RegistrationDetailAct;
import tc.agri.registration.traval.TravalActivity;
import tc.agri.registration.traval.TravalDetailAct;
import tc.agri.registration.traval.TravalNewActivity;
import tc.agriculture.R;
import unit.CustomDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 trip lists, J14 editing a trip, J15 a trip's detail, J7 picking a stop on the map, J12 approving a trip. */
public class TripTest extends AgriTest {

    @Before
    public void signIn() throws Exception {
        signInFarmer();
    }

    /** A waiting trip of the user to one address, applied for just now. */
    private static JSONObject trip(int applicant, String address) {
        JSONObject stop = new JSONObject();
        stop.put("TripStartTime", "/Date(1719792000000+0800)/");
        stop.put("TripEndTime", "/Date(1719824400000+0800)/");
        stop.put("TripAddress", address);
        stop.put("Y", 30.25);
        stop.put("X", 120.17);
        JSONObject bill = new JSONObject();
        bill.put("TripBillID", server.store.newID());
        bill.put("ApplyUserID", applicant);
        bill.put("ApproveUserID", 1);
        bill.put("TripType", 7);
        bill.put("TripStatus", 0);
        bill.put("AskSign", 0);
        bill.put("SignInScope", 0);
        bill.put("ApplyTime", "/Date(" + System.currentTimeMillis() + "+0800)/");
        bill.put("ApplyRemark", "去看看");
        bill.put("IsRead", 1);
        bill.put("Stops", new JSONArray());
        bill.getJSONArray("Stops").add(stop);
        server.store.table("tripBills").add(bill);
        return bill;
    }

    private static TravalActivity tripScreen() throws Exception {
        RegistrationMainActivity home = open(".Registration");
        tap(home, "出差 / 外出");
        return follow(home);
    }

    /** J13 then J15: the detail of the listed trip to the address (in the requests to approve if asked). */
    private static TravalDetailAct detailOf(String address, boolean toApprove) throws Exception {
        final TravalActivity trips = tripScreen();
        if (toApprove) {
            waitUntil(() -> shown(trips, "我的审批") != null);
            ((RadioButton) trips.findViewById(R.id.radioButton2)).setChecked(true);
        }
        waitUntil(() -> shown(trips, address) != null);
        tap(trips, address);
        final TravalDetailAct detail = follow(trips);
        waitUntil(() -> shown(detail, address) != null);
        return detail;
    }

    @Test
    public void listShowsMyTripsWithTheirFirstStop() throws Exception {
        final TravalActivity trips = tripScreen();
        waitUntil(() -> shown(trips, "杭州农资市场") != null);
        assertNotNull(shown(trips, "张农"));
    }

    @Test
    public void stopPickedOnTheMapGoesIntoANewTrip() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("baidu_location_stub", Context.MODE_PRIVATE).edit()
                .putString("latitude", "30.26").putString("longitude", "120.13").putString("address", "杭州市西湖区龙井路").commit();
        TravalActivity trips = tripScreen();
        trips.findViewById(R.id.fab1).performClick();
        final TravalNewActivity trip = follow(trips);
        tap(trip, "选择地址");
        Intent started = shadowOf(trip).peekNextStartedActivity();
        final RegistrationDetailAct map = follow(trip);

        draw(map);
        map.findViewById(R.id.bmapView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(map.isFinishing());
        shadowOf(trip).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertNotNull(shown(trip, "杭州市西湖区龙井路"));

        pick(trip, "开始时间", "2030/01/10 09:00");
        pick(trip, "结束时间", "2030/01/11 17:00");
        ((EditText) trip.findViewById(R.id.editTexRemark)).setText("看茶园");
        trip.Sub(null);
        waitUntil(trip::isFinishing);
        JSONObject bill = server.store.find("tripBills", "ApplyRemark", "看茶园");
        assertEquals(7, bill.getIntValue("TripType"));
        assertEquals("杭州市西湖区龙井路", bill.getJSONArray("Stops").getJSONObject(0).getString("TripAddress"));
        assertEquals(30.26, bill.getJSONArray("Stops").getJSONObject(0).getDoubleValue("Y"), 1e-6);
    }

    @Test
    public void editedTripIsStoredAgain() throws Exception {
        JSONObject bill = trip(1, "富阳果园");
        TravalDetailAct detail = detailOf("富阳果园", false);
        tap(detail, "编辑");
        final TravalNewActivity edit = follow(detail);
        assertNotNull(shown(edit, "富阳果园"));

        ((EditText) edit.findViewById(R.id.editTexRemark)).setText("改去富阳果园两天");
        edit.Sub(null);
        waitUntil(edit::isFinishing);
        assertEquals("改去富阳果园两天", bill.getString("ApplyRemark"));
        assertEquals("富阳果园", bill.getJSONArray("Stops").getJSONObject(0).getString("TripAddress"));
    }

    @Test
    public void detailShowsTheStopsAndDeletesTheTrip() throws Exception {
        JSONObject bill = trip(1, "临安山核桃基地");
        final TravalDetailAct detail = detailOf("临安山核桃基地", false);

        tap(detail, "删除");
        ((CustomDialog) ShadowDialog.getLatestDialog()).alertSureButton.performClick();
        waitUntil(detail::isFinishing);
        assertNull(server.store.find("tripBills", "TripBillID", bill.get("TripBillID")));
    }

    @Test
    public void approvalTakesASignInRangeUpTo10km() throws Exception {
        JSONObject bill = trip(2, "萧山苗圃");
        TravalDetailAct detail = detailOf("萧山苗圃", true);
        tap(detail, "同意");
        final TravalMarkActivity mark = follow(detail);

        EditText scale = mark.findViewById(R.id.editTextScale);
        scale.setText("200000");
        mark.Submit(null);
        assertEquals("签到精度的值不能大于10km", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bill.getIntValue("TripStatus"));

        scale.setText("300.5");
        mark.Submit(null);
        waitUntil(mark::isFinishing);
        assertEquals(1, bill.getIntValue("TripStatus"));
        assertEquals(1, bill.getIntValue("AskSign"));
        assertEquals(300, bill.getIntValue("SignInScope"));
    }
}
