package com.dalvenix.fruitfarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.msg.MessageAct;
import com.dalvenix.fruitfarm.msg.MessageAct1;
import com.dalvenix.fruitfarm.msg.MsgDetail;
import com.dalvenix.fruitfarm.msg.MsgGetDetail1;
import com.dalvenix.fruitfarm.msg.MsgNew;
import com.dalvenix.fruitfarm.msg.MsgSearch;
import com.dalvenix.fruitfarm.msg.MsgSend;
import com.dalvenix.fruitfarm.msg.MsgSendDetail;
import com.dalvenix.fruitfarm.msg.ReceiverAct;
import com.dalvenix.fruitfarm.task.TaskReply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import Static.Message;
import farmtest.FarmTest;
import net.SocketCon;
import tc.app.Application;
import unit.pullList.PullToRefreshListView;
import unit.treeviewNew.TreeView;

import static com.dalvenix.fruitfarm.StatisticsTest.asked;
import static com.dalvenix.fruitfarm.StatisticsTest.confirmDialog;
import static com.dalvenix.fruitfarm.StatisticsTest.field;
import static com.dalvenix.fruitfarm.StatisticsTest.find;
import static com.dalvenix.fruitfarm.StatisticsTest.items;
import static com.dalvenix.fruitfarm.StatisticsTest.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Section E of the dalvenix jobs, messages and topics: the topic feed (J37), a topic with its comments (J38) and
 * participants (J39), commenting on it (J55), the inbox, outbox and platform notices (J40), a received message (J41),
 * a sent message with its readers (J42), a new topic (J43) with its receivers picked (J45), and search (J44).
 */
public class MessagesTest extends FarmTest {

    /** The signed-in user sends a message of a type to receivers, as MsgNew does; gives its SendID. */
    static int send(int type, String receivers, String content) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("RecieveOrgList", receivers);
        map.put("TypeID", type);
        map.put("SenderID", Static.User.UserID);
        map.put("Title", "");
        map.put("Content", content);
        String reply = SocketCon.getData(Application.getBaseURL() + "UserMessageService.svc/SendMessage", map);
        assertTrue(reply, reply.contains("115"));
        for (Object row : server.store.table("workMessages"))
            if (content.equals(((JSONObject) row).getString("Content"))) return ((JSONObject) row).getIntValue("SendID");
        throw new AssertionError(content);
    }

    /** An intent as it arrives on a phone: parcelled, its lists copies rather than the sender's own. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Ticks a person in the org-tree picker the screen opened and hands the choice back to the screen. */
    static void pickPerson(Activity screen, String name) throws Exception {
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        FilterRec picker = follow(screen);
        final TreeView tree = field(picker, "orgTreeView");
        waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
        int person = -1;
        for (int i = 0; i < tree.getAdapter().getCount(); i++)
            if (name.equals(text(tree.getAdapter().getView(i, null, tree), R.id.tree_view_item_title))) person = i;
        find(tree.getAdapter().getView(person, null, tree), CheckBox.class, null).performClick();
        picker.findViewById(R.id.buttonSub).performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
    }

    /** A user's receipt of a message. */
    static JSONObject receipt(int sendID, int userID) {
        for (Object row : server.store.table("workMessageReceipts"))
            if (((JSONObject) row).getIntValue("SendID") == sendID && ((JSONObject) row).getIntValue("UserID") == userID)
                return (JSONObject) row;
        return null;
    }

    static int comments(int topic) {
        int count = 0;
        for (Object row : server.store.table("workComments")) if (((JSONObject) row).getIntValue("NoticeID") == topic) count++;
        return count;
    }

    /** The rows of a pull-to-refresh list once its adapter is there. */
    static ListView rows(MainAct screen, int listID) throws Exception {
        final ListView list = ((PullToRefreshListView) screen.findViewById(listID)).getRefreshableView();
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The position of the row showing a text. */
    static int rowWith(ListView list, int id, String text) {
        for (int i = 0; i < items(list).getCount(); i++)
            if (text(items(list).getView(i, null, list), id).contains(text)) return i;
        throw new AssertionError("no row with " + text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static MsgDetail openTopic(MessageAct feed, String content) throws Exception {
        ListView list = rows(feed, R.id.listViewMsg);
        items(list).getView(rowWith(list, R.id.textViewContent, content), null, list).findViewById(R.id.LinearLayoutBg).performClick();
        return follow(feed);
    }

    @Test
    public void topicFeedShowsNewRepliesAndMarksFavouritesAndReadTopics() throws Exception {
        signIn("visitor", "visit123");
        final int topic = send(20, "1", "东区果树今天开始刷白。");
        HashMap<String, Object> comment = new HashMap<>();
        comment.put("NoticeID", topic);
        comment.put("Level", 1);
        comment.put("CommentContent", "石灰已经备好。");
        SocketCon.getData(Application.getBaseURL() + "UserMessageService.svc/AddComment", comment);
        signIn("farmer", "farm123");
        MessageAct feed = Robolectric.buildActivity(MessageAct.class).setup().get();
        ListView list = rows(feed, R.id.listViewMsg);
        final View row = items(list).getView(rowWith(list, R.id.textViewContent, "开始刷白"), null, list);
        assertEquals("李访", text(row, R.id.textViewMsgTitle));
        assertEquals("1", text(row, R.id.textViewNewReply));
        assertEquals("发给:张农", text(row, R.id.textViewReciver));

        row.findViewById(R.id.imageViewMark).performClick();
        waitUntil(() -> ((Message) row.findViewById(R.id.imageViewMark).getTag()).isMark());
        assertEquals(1, receipt(topic, 1).getIntValue("Favorites"));
        row.findViewById(R.id.LinearLayoutBg).performClick();
        final MsgDetail detail = follow(feed);
        waitUntil(() -> receipt(topic, 1).getIntValue("ReadStatus") == 1
                && receipt(topic, 1).getJSONArray("SeenComments").size() == 1);
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.textViewCountNotice).equals("1条评论"));
        assertEquals("取消收藏", text(detail.getWindow().getDecorView(), R.id.textViewMark));
    }

    @Test
    public void topicShowsItsParticipantsAndTakesAComment() throws Exception {
        signIn("farmer", "farm123");
        final int topic = send(20, "2", "下周一集中清园。");
        signIn("visitor", "visit123");
        HashMap<String, Object> read = new HashMap<>();
        read.put("MessageID", receipt(topic, 2).getIntValue("MessageID"));
        SocketCon.getData(Application.getBaseURL() + "UserMessageService.svc/ChangeReadStatus", read);
        signIn("farmer", "farm123");
        MessageAct feed = Robolectric.buildActivity(MessageAct.class).setup().get();
        final MsgDetail detail = openTopic(feed, "集中清园");
        waitUntil(() -> field(detail, "messageReceivers") != null);
        detail.findViewById(R.id.textViewReceiver).performClick();
        ReceiverAct participants = follow(detail);
        ListView people = participants.findViewById(R.id.listViewRec);
        View person = people.getAdapter().getView(0, null, people);
        assertEquals("一号果园", text(person, R.id.textViewMsgTitle));
        assertEquals(R.drawable.ic_msg_read, shadowOf(((ImageView) person.findViewById(R.id.imageViewFlag)).getDrawable()).getCreatedFromResId());

        final int before = comments(topic);
        detail.Notice(null);
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        TaskReply comment = follow(detail);
        ((EditText) comment.findViewById(R.id.editTextContent)).setText("我带两把修枝剪。");
        comment.Send(null);
        waitUntil(comment::isFinishing);
        assertEquals(before + 1, comments(topic));
        shadowOf(detail).receiveResult(asked, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.textViewCountNotice).equals((before + 1) + "条评论"));
    }

    @Test
    public void authorDeletesATopic() throws Exception {
        signIn("farmer", "farm123");
        int topic = send(20, "2", "这条话题发错了。");
        MessageAct feed = Robolectric.buildActivity(MessageAct.class).setup().get();
        MsgDetail detail = openTopic(feed, "发错了");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imageViewDelete).getVisibility());
        detail.Delete(null);
        confirmDialog();
        waitUntil(detail::isFinishing);
        assertNull(server.store.find("workMessages", "SendID", topic));
        assertNull(receipt(topic, 2));
    }

    @Test
    public void feedDropsEachOfTwoTopicsTheAuthorDeletes() throws Exception {
        signIn("farmer", "farm123");
        send(20, "2", "第一条发错的话题。");
        send(20, "2", "第二条发错的话题。");
        MessageAct feed = Robolectric.buildActivity(MessageAct.class).setup().get();
        ListView list = rows(feed, R.id.listViewMsg);
        final int before = items(list).getCount();
        for (int i = 0; i < 2; i++) {
            items(list).getView(rowWith(list, R.id.textViewContent, "发错的话题"), null, list).findViewById(R.id.LinearLayoutBg).performClick();
            Intent asked = shadowOf(feed).peekNextStartedActivityForResult().intent;
            MsgDetail detail = follow(feed);
            detail.Delete(null);
            confirmDialog();
            waitUntil(detail::isFinishing);
            shadowOf(feed).receiveResult(asked, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        }
        assertEquals(before - 2, items(list).getCount());
        for (int i = 0; i < items(list).getCount(); i++)
            assertTrue(!text(items(list).getView(i, null, list), R.id.textViewContent).contains("发错的话题"));
    }

    @Test
    public void inboxOutboxAndPlatformNotices() throws Exception {
        signIn("visitor", "visit123");
        final int received = send(20, "1", "明早八点领取农资。");
        send(40, "1", "平台将于今晚维护。");
        signIn("farmer", "farm123");
        int sentByMe = send(20, "2", "农资已经领完。");
        MessageAct1 box = Robolectric.buildActivity(MessageAct1.class).setup().get();
        ListView inbox = rows(box, R.id.listViewItem);
        int position = rowWith(inbox, R.id.textViewContent, "领取农资");
        assertEquals("李访", text(items(inbox).getView(position, null, inbox), R.id.textViewTitle));
        inbox.performItemClick(null, position + 1, 0);
        final MsgGetDetail1 message = follow(box);
        message.findViewById(R.id.LinearLayoutRead).performClick();
        waitUntil(() -> receipt(received, 1).getIntValue("ReadStatus") == 1);
        waitUntil(() -> "已读".equals(text(message.getWindow().getDecorView(), R.id.textViewRead)));
        message.findViewById(R.id.textViewTurn).performClick();
        MsgNew forward = follow(message);
        assertEquals("明早八点领取农资。", ((EditText) forward.findViewById(R.id.editTextContent)).getText().toString());

        List<View> pages = field(box, "mList");
        final ListView outbox = ((PullToRefreshListView) pages.get(1).findViewById(R.id.listViewItem)).getRefreshableView();
        waitUntil(() -> outbox.getAdapter() != null);
        position = rowWith(outbox, R.id.textViewContent, "农资已经领完");
        assertEquals("1", text(items(outbox).getView(position, null, outbox), R.id.textViewUnRead));
        outbox.performItemClick(null, position + 1, 0);
        final MsgSend readers = follow(box);
        waitUntil(() -> MsgSend.messages != null && MsgSend.messages.size() == 1);
        readers.findViewById(R.id.LinearLayoutCount).performClick();
        MsgSendDetail byOrg = follow(readers);
        assertEquals("1", text(byOrg.getWindow().getDecorView(), R.id.textViewUnRead));
        assertEquals(0, receipt(sentByMe, 2).getIntValue("ReadStatus"));

        final MessageAct1 platform = Robolectric.buildActivity(MessageAct1.class,
                new Intent().putExtra(MessageAct1.PLATFORM, true)).setup().get();
        ListView notices = rows(platform, R.id.listViewItem);
        position = rowWith(notices, R.id.textViewContent, "平台通知-平台将于今晚维护。");
        notices.performItemClick(null, position + 1, 0);
        MsgGetDetail1 notice = follow(platform);
        assertEquals(View.GONE, notice.findViewById(R.id.textViewTurn).getVisibility());
        waitUntil(() -> platform.findViewById(R.id.buttonAllRead).getVisibility() == View.VISIBLE);
        platform.findViewById(R.id.buttonAllRead).performClick();
        waitUntil(() -> MainMenuAct.PlatformTotal == 0);
        for (Object row : server.store.table("workMessageReceipts"))
            if (((JSONObject) row).getIntValue("UserID") == 1 && server.store.find("workMessages", "SendID",
                    ((JSONObject) row).get("SendID")).getIntValue("TypeID") == 40)
                assertEquals(1, ((JSONObject) row).getIntValue("ReadStatus"));
    }

    @Test
    public void readersTappedBeforeTheirReplyShowNoneOfAnEarlierMessagesReaders() throws Exception {
        signIn("farmer", "farm123");
        send(20, "2", "上午给西区果树疏花。");
        send(20, "3", "下午请来看看叶片黄化。");
        MessageAct1 box = Robolectric.buildActivity(MessageAct1.class).setup().get();
        final List<View> pages = field(box, "mList");
        waitUntil(() -> pages.size() > 1);
        final ListView outbox = ((PullToRefreshListView) pages.get(1).findViewById(R.id.listViewItem)).getRefreshableView();
        waitUntil(() -> outbox.getAdapter() != null);
        outbox.performItemClick(null, rowWith(outbox, R.id.textViewContent, "疏花") + 1, 0);
        follow(box);
        waitUntil(() -> MsgSend.messages != null && MsgSend.messages.size() == 1);

        synchronized (server.requests) { // the server holds its replies meanwhile
            outbox.performItemClick(null, rowWith(outbox, R.id.textViewContent, "叶片黄化") + 1, 0);
            MsgSend second = follow(box);
            second.findViewById(R.id.LinearLayoutCount).performClick();
            MsgSendDetail readers = follow(second);
            assertEquals(0, ((android.widget.ExpandableListView) readers.findViewById(R.id.expandableListViewMsg))
                    .getExpandableListAdapter().getGroupCount());
        }
    }

    @Test
    public void outboxPulledDownShowsAMessageSentMeanwhile() throws Exception {
        signIn("farmer", "farm123");
        MessageAct1 box = Robolectric.buildActivity(MessageAct1.class).setup().get();
        final List<View> pages = field(box, "mList");
        waitUntil(() -> pages.size() > 1);
        PullToRefreshListView pull = pages.get(1).findViewById(R.id.listViewItem);
        final ListView outbox = pull.getRefreshableView();
        waitUntil(() -> outbox.getAdapter() != null);
        final Object before = items(outbox);
        send(20, "2", "明天上午检修水泵。");
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}})
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
        waitUntil(() -> items(outbox) != before);
        rowWith(outbox, R.id.textViewContent, "检修水泵");
    }

    @Test
    public void newTopicGoesToThePersonPicked() throws Exception {
        signIn("farmer", "farm123");
        FilterRec.RecArrayList = null;
        MessageAct feed = Robolectric.buildActivity(MessageAct.class).setup().get();
        settled(feed);
        feed.New(null);
        MsgNew topic = follow(feed);
        topic.findViewById(R.id.imageViewAdd).performClick();
        // The tree offers the people of the farms: 李访 is under 一号果园.
        pickPerson(topic, "李访");

        ((EditText) topic.findViewById(R.id.editTextContent)).setText("周五统一采购防冻布。");
        topic.Send(null);
        waitUntil(topic::isFinishing);
        JSONObject sent = null;
        for (Object row : server.store.table("workMessages"))
            if ("周五统一采购防冻布。".equals(((JSONObject) row).getString("Content"))) sent = (JSONObject) row;
        assertEquals("2", sent.getString("Receivers"));
        assertTrue(MainMenuAct.isReflashMsg);
        assertEquals(0, receipt(sent.getIntValue("SendID"), 2).getIntValue("ReadStatus"));
    }

    /** Signs in as the farmer and opens the receiver picker from a new topic. */
    private FilterRec openReceiverPicker() throws Exception {
        signIn("farmer", "farm123");
        MsgNew topic = Robolectric.buildActivity(MsgNew.class).setup().get();
        topic.findViewById(R.id.imageViewAdd).performClick();
        return follow(topic);
    }

    @Test
    public void tickingEveryPersonTicksTheSelectAllBox() throws Exception {
        FilterRec picker = openReceiverPicker();
        final TreeView tree = field(picker, "orgTreeView");
        waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            CheckBox box = find(tree.getAdapter().getView(i, null, tree), CheckBox.class, null);
            if (box.getVisibility() == View.VISIBLE) box.performClick();
        }
        CheckBox all = field(picker, "orgBox");
        assertTrue(all.isChecked());
    }

    @Test
    public void receiverPickerOpensItsContactsTab() throws Exception {
        FilterRec picker = openReceiverPicker();
        picker.findViewById(R.id.RadioButtonContract).performClick();
        assertEquals("在0个联系人中搜索", ((EditText) picker.findViewById(R.id.editTextSearchInfo)).getHint().toString());
    }

    @Test
    public void searchFindsTopicsByText() throws Exception {
        signIn("farmer", "farm123");
        MessageAct feed = Robolectric.buildActivity(MessageAct.class).setup().get();
        settled(feed);
        feed.Search(null);
        MsgSearch search = follow(feed);
        ((EditText) search.findViewById(R.id.editTextKey)).setText("滴灌");
        search.Sub(null);
        settled(search);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.listViewSearch)).getRefreshableView();
        assertEquals(1, items(found).getCount());
        assertTrue(text(items(found).getView(0, null, found), R.id.textViewContent).contains("滴灌管道"));
    }

    @Test
    public void aTopicWithoutReceiversIsNotSent() throws Exception {
        signIn("farmer", "farm123");
        MsgNew topic = Robolectric.buildActivity(MsgNew.class).setup().get();
        ((EditText) topic.findViewById(R.id.editTextContent)).setText("没人收到的话题");
        long before = asked("SendMessage");
        topic.Send(null);
        assertEquals("请选择接收者", ShadowToast.getTextOfLatestToast());
        assertEquals(before, asked("SendMessage"));
        assertTrue(!topic.isFinishing());
    }
}
