package tc.agri;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import tc.agri.registration.RegistrationMainActivity;
import tc.agri.registration.TravalMarkActivity;
import tc.agri.registration.leave.LeaveActivity;
import tc.agri.registration.leave.LeaveDetailActivity;
import tc.agri.registration.leave.LeaveNewActivity;
import tc.agriculture.R;
import unit.WheelValAct;
import unit.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 leave lists, J10 a new leave request, J11 approving one, J12 refusing one with a remark. */
public class LeaveTest extends AgriTest {

    @Before
    public void signIn() throws Exception {
        signInFarmer();
    }

    /** A request of the visitor waiting for the farmer, applied for just now. */
    private static JSONObject visitorAsksForLeave(String reason) {
        JSONObject bill = new JSONObject();
        bill.put("LeaveBillID", server.store.newID());
        bill.put("ApplyUserID", 2);
        bill.put("ApproveUserID", 1);
        bill.put("LeaveType", 3);
        bill.put("StartTime", "/Date(1719792000000+0800)/");
        bill.put("EndTime", "/Date(1720051200000+0800)/");
        bill.put("ApplyTime", "/Date(" + System.currentTimeMillis() + "+0800)/");
        bill.put("ApplyRemark", reason);
        bill.put("LeaveStatus", 0);
        bill.put("IsRead", 1);
        server.store.table("leaveBills").add(bill);
        return bill;
    }

    private static LeaveActivity leaveScreen() throws Exception {
        RegistrationMainActivity home = open(".Registration");
        tap(home, "请假");
        return follow(home);
    }

    /** J9 "to approve", then J11: the newest request's detail. */
    private static LeaveDetailActivity newestToApprove() throws Exception {
        final LeaveActivity leave = leaveScreen();
        waitUntil(() -> shown(leave, "请假审批") != null);
        ((RadioButton) leave.findViewById(R.id.radioButton2)).setChecked(true);
        waitUntil(() -> shown(leave, "婚假") != null);
        tap(leave, "婚假");
        return follow(leave);
    }

    @Test
    public void listsShowMyRequestsAndThoseIApprove() throws Exception {
        final LeaveActivity leave = leaveScreen();
        waitUntil(() -> shown(leave, "病假") != null);
        assertNotNull(shown(leave, "张农"));

        ((RadioButton) leave.findViewById(R.id.radioButton2)).setChecked(true);
        waitUntil(() -> shown(leave, "李访") != null);
        assertNotNull(shown(leave, "事假"));
    }

    @Test
    public void newRequestIsStoredForTheApprover() throws Exception {
        LeaveActivity leave = leaveScreen();
        leave.findViewById(R.id.fab).performClick();
        final LeaveNewActivity request = follow(leave);
        waitUntil(() -> shown(request, "事假") != null);

        ((EditText) request.findViewById(R.id.editTextContent)).setText("看病");
        request.findViewById(R.id.submit).performClick();
        waitUntil(request::isFinishing);

        JSONObject bill = server.store.find("leaveBills", "ApplyRemark", "看病");
        assertEquals(1, bill.getIntValue("ApplyUserID"));
        assertEquals(1, bill.getIntValue("ApproveUserID"));
        assertEquals(1, bill.getIntValue("LeaveType"));
        assertEquals(0, bill.getIntValue("LeaveStatus"));
    }

    @Test
    public void requestEndingBeforeItStartsIsNotSent() throws Exception {
        LeaveActivity leave = leaveScreen();
        leave.findViewById(R.id.fab).performClick();
        final LeaveNewActivity request = follow(leave);
        waitUntil(() -> shown(request, "事假") != null);
        ((EditText) request.findViewById(R.id.editTextContent)).setText("回家");

        pick(request, "开始时间", "2030/01/11 09:00");
        pick(request, "结束时间", "2030/01/10 09:00");
        assertNotNull(shown(request, "开始时间不能大于结束时间"));
        int requests = server.requests.size();
        request.findViewById(R.id.submit).performClick();
        assertEquals("请重新选择开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests.size());
        assertNull(server.store.find("leaveBills", "ApplyRemark", "回家"));
    }

    @Test
    public void dayPastTheEndOfTheNewMonthIsPulledIntoIt() throws Exception {
        LeaveActivity leave = leaveScreen();
        leave.findViewById(R.id.fab).performClick();
        final LeaveNewActivity request = follow(leave);
        waitUntil(() -> shown(request, "事假") != null);
        tap(request, "开始时间");
        WheelValAct wheel = follow(request);
        wheel(wheel, "va1WheelView").setCurrentItem(0);
        wheel(wheel, "va2WheelView").setCurrentItem(30);
        wheel(wheel, "va1WheelView").setCurrentItem(1);
        wheel.Sure(null);
        String picked = shadowOf(wheel).getResultIntent().getStringExtra(WheelValAct.WHEEL);
        assertTrue(picked, picked.matches("\\d{4}/02/2[89] .*"));
    }

    private static WheelView wheel(WheelValAct act, String name) throws Exception {
        Field field = WheelValAct.class.getDeclaredField(name);
        field.setAccessible(true);
        return (WheelView) field.get(act);
    }

    @Test
    public void approverGrantsAWaitingRequest() throws Exception {
        JSONObject bill = visitorAsksForLeave("喝喜酒");
        final LeaveDetailActivity detail = newestToApprove();
        assertNotNull(shown(detail, "李访"));

        detail.Sure(null);
        waitUntil(detail::isFinishing);
        assertEquals(1, bill.getIntValue("LeaveStatus"));
        assertEquals("允许请假", bill.getString("ApproveRemark"));
    }

    @Test
    public void approverRefusesWithARemark() throws Exception {
        JSONObject bill = visitorAsksForLeave("旅游");
        LeaveDetailActivity detail = newestToApprove();
        detail.NoSure(null);
        Intent started = shadowOf(detail).peekNextStartedActivity();
        final TravalMarkActivity mark = follow(detail);

        ((EditText) mark.findViewById(R.id.editTextContent)).setText("农忙季节");
        mark.Submit(null);
        waitUntil(mark::isFinishing);
        assertEquals(-1, bill.getIntValue("LeaveStatus"));
        assertEquals("农忙季节", bill.getString("ApproveRemark"));

        shadowOf(detail).receiveResult(started, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        assertTrue(detail.isFinishing());
    }
}
