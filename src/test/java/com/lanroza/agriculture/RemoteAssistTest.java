package com.lanroza.agriculture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.FilterAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.sta.StaMainAct;
import com.lanroza.agriculture.remote_assist.CreateSubject;
import com.lanroza.agriculture.remote_assist.ExpertDetail;
import com.lanroza.agriculture.remote_assist.ReplySubject;
import com.lanroza.agriculture.remote_assist.SubjectDetail;
import com.lanroza.agriculture.remote_assist.SubjectList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import farmtest.FarmTest;
import tc.common.ui.SignInTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43 questions, J44 ask a question, J45 a question's detail, J46 reply, J47 the expert (com.lanroza.agriculture.remote_assist). */
public class RemoteAssistTest extends FarmTest {

    private static final String[] TABLES = {"assistances", "assistanceReplies"};
    private final Map<String, JSONArray> saved = new HashMap<>();

    @Before
    public void signIn() throws Exception {
        for (String table : TABLES) saved.put(table, (JSONArray) JSON.parse(server.store.table(table).toJSONString()));
        signIn("farmer", "farm123");
    }

    @After
    public void restore() {
        for (String table : TABLES) {
            server.store.table(table).clear();
            server.store.table(table).addAll(saved.get(table));
        }
    }

    /** The question list, loaded. */
    private static SubjectList questions() throws Exception {
        final SubjectList list = Robolectric.buildActivity(SubjectList.class).setup().get();
        waitUntil(() -> SignInTest.shown(list, "梨树今年开花少") != null && SignInTest.shown(list, "苹果叶片") != null);
        return list;
    }

    /** The detail of the question whose text is shown in the list. */
    private static SubjectDetail open(SubjectList list, String question) throws Exception {
        ContactsTest.clickRow(list, (ListView) list.findViewById(R.id.pagerMsg).findViewById(android.R.id.list), question);
        return follow(list);
    }

    /**
     * The dialog the screen asked for with showDialog(id), as Android makes it: through onCreateDialog(int, Bundle)
     * (Robolectric's showDialog calls only the one-argument form, which here gives the loading dialog).
     */
    private static AlertDialog dialog(Activity activity, int id) throws Exception {
        java.lang.reflect.Method create = Activity.class.getDeclaredMethod("onCreateDialog", int.class, android.os.Bundle.class);
        create.setAccessible(true);
        AlertDialog dialog = (AlertDialog) create.invoke(activity, id, null);
        dialog.show();
        return dialog;
    }

    private static JSONObject question(int id) {
        return server.store.find("assistances", "AssistanceID", id);
    }

    @Test
    public void questionsAreListedAndFiltered() throws Exception {
        final SubjectList list = questions();
        // 待处理 (status 1) only
        list.onTypeSelected(1);
        waitUntil(() -> SignInTest.shown(list, "苹果叶片") == null);
        assertNotNull(SignInTest.shown(list, "梨树今年开花少"));
    }

    @Test
    public void questionsAreSearchedInACustomDateRange() throws Exception {
        final SubjectList list = questions();
        list.findViewById(R.id.textViewSearch).performClick();
        Intent asked = shadowOf(list).peekNextStartedActivityForResult().intent;
        final FilterAct filter = follow(list);
        filter.findViewById(R.id.RadioButtonCustom).performClick();
        filter.findViewById(R.id.textViewStart).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "2020/01/01".equals(((TextView) filter.findViewById(R.id.textViewStart)).getText().toString()));
        String today = ((TextView) filter.findViewById(R.id.textViewEnd)).getText().toString();
        filter.findViewById(R.id.buttonSub).performClick();
        shadowOf(list).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        final JSONObject[] request = {null};
        waitUntil(() -> {
            synchronized (server.requests) {
                for (String[] r : server.requests)
                    if (r[0].endsWith("/AssistanceService.svc/GetAssistance")
                            && "2020/01/01 00:00:00".equals(JSON.parseObject(r[1]).getString("StartDate")))
                        request[0] = JSON.parseObject(r[1]);
            }
            return request[0] != null;
        });
        assertEquals(today + " 23:59:59", request[0].getString("EndDate"));
    }

    @Test
    public void questionIsAskedAboutAFarm() throws Exception {
        // the farmer may ask (function 50, operate 150): the list offers the new question
        final SubjectList list = questions();
        final View ask = list.findViewById(R.id.textViewNew);
        waitUntil(() -> ask.getVisibility() == View.VISIBLE);
        ask.performClick();
        final CreateSubject create = follow(list);
        create.findViewById(R.id.linearLayoutRe).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        // the farm picker answers with 一号果园
        Intent picked = new Intent(create, CreateSubject.class)
                .putExtra("typeRe", picker.intent.getStringExtra("typeRe"))
                .putIntegerArrayListExtra(StaMainAct.IDS, new ArrayList<>(Collections.singletonList(2)))
                .putStringArrayListExtra(StaMainAct.NAMES, new ArrayList<>(Collections.singletonList("一号果园")))
                .putIntegerArrayListExtra("friend ids", new ArrayList<Integer>())
                .putStringArrayListExtra("friend names", new ArrayList<String>());
        shadowOf(create).receiveResult(picker.intent, 1, picked);
        ((EditText) create.findViewById(R.id.editTextContent)).setText("桃树流胶怎么办？");
        SignInTest.click(create, "发送");
        waitUntil(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        JSONObject asked = server.store.find("assistances", "Describe", "桃树流胶怎么办？");
        assertEquals("2", asked.getString("OrgIDs"));
        assertEquals(1, asked.getIntValue("Status"));
    }

    @Test
    public void questionWithoutFarmOrTextIsNotSent() throws Exception {
        final CreateSubject create = Robolectric.buildActivity(CreateSubject.class).setup().get();
        final int before = server.requests.size();
        SignInTest.click(create, "发送");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) create.findViewById(R.id.editTextContent)).getError() != null);
        assertEquals(before, server.requests.size());
    }

    @Test
    public void answeredQuestionIsRatedSolved() throws Exception {
        final SubjectDetail detail = open(questions(), "苹果叶片");
        waitUntil(() -> SignInTest.shown(detail, "像是苹果褐斑病") != null);
        assertEquals(detail.getString(R.string.remoteassist_state_ongoing), ((TextView) detail.findViewById(R.id.item_status)).getText().toString());

        SignInTest.click(detail, "确认问题已解决");
        dialog(detail, R.string.remoteassist_dlg_comfirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(detail, R.string.remoteassist_dlg_score).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> question(901).getIntValue("Status") == 5);
        assertEquals(4f, question(901).getFloatValue("Grade"), 0.01);
        waitUntil(() -> detail.getString(R.string.remoteassist_state_resolve).equals(((TextView) detail.findViewById(R.id.item_status)).getText().toString()));
    }

    @Test
    public void replyIsAdded() throws Exception {
        final SubjectDetail detail = open(questions(), "苹果叶片");
        waitUntil(() -> SignInTest.shown(detail, "像是苹果褐斑病") != null);
        SignInTest.click(detail, "回复");
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        final ReplySubject reply = Robolectric.buildActivity(ReplySubject.class, asked.intent).setup().get();
        ((EditText) reply.findViewById(R.id.edit_descript)).setText("补充：今年春天倒春寒");
        SignInTest.click(reply, "发送");
        waitUntil(reply::isFinishing);
        shadowOf(detail).receiveResult(asked.intent, shadowOf(reply).getResultCode(), null);
        waitUntil(() -> SignInTest.shown(detail, "补充：今年春天倒春寒") != null);
        JSONObject added = server.store.find("assistanceReplies", "Content", "补充：今年春天倒春寒");
        assertEquals(901, added.getIntValue("AssistanceID"));
        assertEquals(3, added.getIntValue("Receiver"));
        assertEquals(1, added.getIntValue("Sender"));
    }

    @Test
    public void expertSignsInAndTakesAWaitingQuestion() throws Exception {
        signIn("expert", "expert123");
        final SubjectDetail detail = open(questions(), "梨树今年开花少");
        SignInTest.click(detail, "回复");
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        final ReplySubject reply = Robolectric.buildActivity(ReplySubject.class, asked.intent).setup().get();
        ((EditText) reply.findViewById(R.id.edit_descript)).setText("花期遇低温，来年花前喷硼肥");
        SignInTest.click(reply, "发送");
        waitUntil(reply::isFinishing);
        assertEquals(3, question(902).getIntValue("ExpertID"));
        assertEquals(3, question(902).getIntValue("Status"));
        assertEquals(1, server.store.find("assistanceReplies", "Content", "花期遇低温，来年花前喷硼肥").getIntValue("Receiver"));
    }

    @Test
    public void expertOfAReplyIsShown() throws Exception {
        final SubjectDetail detail = open(questions(), "苹果叶片");
        waitUntil(() -> SignInTest.shown(detail, "像是苹果褐斑病") != null);
        ContactsTest.clickRow(detail, (ListView) detail.findViewById(R.id.reply_list), "像是苹果褐斑病");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("ExpertID", 0));
        final ExpertDetail expert = Robolectric.buildActivity(ExpertDetail.class, next).setup().get();
        waitUntil(() -> "王专家".equals(((TextView) expert.findViewById(R.id.remoteassist_pro_name)).getText().toString()));
        assertEquals("1", ((TextView) expert.findViewById(R.id.remoteassist_pro_answerd)).getText().toString());
        assertEquals("研究员", ((TextView) expert.findViewById(R.id.remoteassist_pro_jobtitle)).getText().toString());
    }
}
