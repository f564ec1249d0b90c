package tc.agri;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tc.agri.registration.RegistrationMainActivity;
import tc.agri.registration.signin.RegistrationAct;
import tc.agri.registration.signin.RegistrationDetailAct;
import tc.agri.registration.signin.RegistrationMarkAct;
import tc.agriculture.R;
import unit.pullList.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 registration home, J6 GPS sign-in list and sign-in, J8 confirming a sign-in. */
public class RegistrationTest extends AgriTest {

    @Before
    public void deviceWithLocation() throws Exception {
        signInFarmer();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // the phone stands at the gate of farm 1, a sign-in place
        app.getSharedPreferences("baidu_location_stub", Context.MODE_PRIVATE).edit()
                .putString("latitude", "30.2741").putString("longitude", "120.1551").putString("address", "果园路1号").commit();
        RegistrationMarkAct.isTodaySigned = false;
    }

    /** J5 then J6: the sign-in screen with the user's records. */
    private static RegistrationAct signInScreen() throws Exception {
        RegistrationMainActivity home = open(".Registration");
        tap(home, "签到");
        final RegistrationAct screen = follow(home);
        waitUntil(() -> shown(screen, "一号果园大门") != null);
        return screen;
    }

    private static int records(RegistrationAct screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.listViewReg)).getRefreshableView().getAdapter().getCount();
    }

    @Test
    public void signInLocatesTheUserAtAPlaceAndAsksToConfirm() throws Exception {
        final RegistrationAct screen = signInScreen();
        screen.setOnClickRegistration(null);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RegistrationMarkAct mark = follow(screen);
        assertNotNull(shown(mark, "一号果园大门"));
        assertNotNull(shown(mark, "果园路1号"));
        assertTrue(((RadioButton) mark.findViewById(R.id.RadioButtonOn)).isChecked());
    }

    @Test
    public void withoutLocationPermissionSignInAsksForItAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final RegistrationAct screen = signInScreen();
        screen.setOnClickRegistration(null);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void awayFromAnyPlaceTheNearbyPlacesAreListedToPick() throws Exception {
        // the phone stands 400 m north of the gate, outside its 300 m sign-in scope
        RuntimeEnvironment.getApplication().getSharedPreferences("baidu_location_stub", Context.MODE_PRIVATE).edit()
                .putString("latitude", "30.2777").commit();
        final RegistrationAct screen = signInScreen();
        screen.setOnClickRegistration(null);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        final RegistrationDetailAct nearby = follow(screen);
        waitUntil(() -> shown(nearby, "浙江省杭州市西湖区果园路1号") != null);
        assertNotNull(shown(nearby, "一号果园大门"));
    }

    @Test
    public void afterSigningOnTodayTheNextSignInIsOffDuty() throws Exception {
        JSONObject onDuty = new JSONObject();
        onDuty.put("SignInRecordID", server.store.newID());
        onDuty.put("UserID", 1);
        onDuty.put("SignInTime", "/Date(" + System.currentTimeMillis() + "+0800)/");
        onDuty.put("SignInAddress", "一号果园大门");
        onDuty.put("SignInType", 1);
        server.store.table("signInRecords").add(onDuty);
        final RegistrationAct screen = signInScreen();

        screen.setOnClickRegistration(null);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RegistrationMarkAct mark = follow(screen);
        assertTrue(((RadioButton) mark.findViewById(R.id.RadioButtonOff)).isChecked());
        server.store.table("signInRecords").remove(onDuty);
    }

    @Test
    public void confirmedSignInIsStoredAndListed() throws Exception {
        final RegistrationAct screen = signInScreen();
        final int listed = records(screen);
        screen.setOnClickRegistration(null);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).peekNextStartedActivity();
        final RegistrationMarkAct mark = follow(screen);

        // the phone has a SIM card
        shadowOf((TelephonyManager) mark.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860012345678901234");
        ((RadioButton) mark.findViewById(R.id.RadioButtonOff)).setChecked(true);
        ((EditText) mark.findViewById(R.id.editTextContent)).setText("收工");
        tap(mark, "提交");
        waitUntil(mark::isFinishing);

        JSONObject record = (JSONObject) server.store.table("signInRecords").get(server.store.table("signInRecords").size() - 1);
        assertEquals(2, record.getIntValue("SignInType"));
        assertEquals("一号果园大门", record.getString("SignInAddress"));
        assertEquals(1, record.getIntValue("SignInSettingsID"));
        assertEquals("收工", record.getString("Remark"));
        assertEquals(1, record.getIntValue("UserID"));

        // back on the sign-in screen the list is loaded again and holds the new record
        shadowOf(screen).receiveResult(started, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        waitUntil(() -> records(screen) == listed + 1);
    }
}
