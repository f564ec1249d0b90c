/*
 * Shows one topic message passed in the launching intent, fills its header, body, attachments and
 * mark state, then fires background requests that mark it read, load its receiver list and load
 * its comments. initOtherView binds the views and reads the message, and setVal then fills them
 * and starts the requests. Comments are rebuilt into a two-level tree of top-level comments and
 * their replies, which NoticeAdapter renders. Delete, mark, read and comment-removal results are
 * pushed back to the calling list screen through reflashIntent. A scroll listener pins a second
 * comment-count header at the top once the comment section scrolls past.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Appendix;
import Static.Message;
import Static.Photo;
import Static.User;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.ifly.MyTTS;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.android.util.CircleImageView;

import unit.Date;
import unit.LinearLayoutForListView;
import unit.MyScrollView;
import unit.attach.AttachmentsUnit;

public class MsgDetail extends MainAct implements View.OnClickListener, MyScrollView.OnScrollListener, NoticeAdapter.OnClickByDelete {

    LinearLayout noticeInfoLayout;
    Message message;
    LinearLayout noticeLayout;
    LinearLayoutForListView notice;
    TextView noticeInfoCount, noticeCount;
    NoticeAdapter adapter;
    /**
     * Count of all comments, top-level and replies together; it starts as the fetched list size
     * and drops when the adapter reports a deletion.
     */
    int commentTotal;
    public TextView sender;
    protected LinearLayout appendixLayout;
    TableRow appendixRow;
    AttachmentsUnit opeanFile;
    public TextView date;
    public TextView content;
    public TextView receiverTextView;
    LinearLayout noticeTopLayout;
    ImageView mark;
    TextView markTextView;
    CircleImageView userIcon;
    MyScrollView detailScrollView;
    ImageView deleteImageView;
    /**
     * Filled only when the receivers reply arrives, so it stays null until then.
     */
    ArrayList<Message> messageReceivers;
    boolean isFromPlatform, isFromFarm, isSend;
    MyTTS myTTS;

    @Override
    protected void UnLine() {

    }

    @Override
    protected void initOtherView() {
        super.initOtherView();
        // The Message extra is a precondition, because every later step dereferences message
        // without a null check.
        message = (Message) mIntent.getSerializableExtra("Message");
        opeanFile = new AttachmentsUnit(mContext);
        isFromPlatform = mIntent.getBooleanExtra("platform", false);
        initTitleText();
        titleTextView.setText("话题详情");
        deleteImageView = (ImageView) findViewById(R.id.imageViewDelete);
        markTextView = (TextView) findViewById(R.id.textViewMark);
        mark = (ImageView) findViewById(R.id.imageViewMark);
        sender = (TextView) findViewById(R.id.textViewMsgTitle);
        date = (TextView) findViewById(R.id.textViewDate);
        appendixLayout = (LinearLayout) findViewById(R.id.LinearLayoutAppendix);
        appendixRow = (TableRow) findViewById(R.id.tableRowAppendix);
        noticeLayout = (LinearLayout) findViewById(R.id.LinearLayoutCountNotice);
        noticeInfoLayout = (LinearLayout) findViewById(R.id.LinearLayoutCountInfo);
        noticeTopLayout = (LinearLayout) findViewById(R.id.noticeTop);
        detailScrollView = (MyScrollView) findViewById(R.id.ScrollViewDetail);
        content = (TextView) findViewById(R.id.textViewContent);
        receiverTextView = (TextView) findViewById(R.id.textViewReceiver);
        receiverTextView.setOnClickListener(this);
        notice = (LinearLayoutForListView) findViewById(R.id.listViewNotice);
        noticeInfoCount = (TextView) findViewById(R.id.textViewCountInfoNotice);
        noticeCount = (TextView) findViewById(R.id.textViewCountNotice);
        noticeLayout.setOnClickListener(this);
        userIcon = (CircleImageView) findViewById(R.id.imageViewUser);

    }


    /**
     * Label and icon both follow message.isMark(), and this runs again after Mark's callback so
     * they track the new state.
     */
    void initMark() {
        String s = "收藏";
        if (message.isMark()) {
            s = "取消收藏";
        }
        markTextView.setText(s);
        Message.setMark(mark, message);
    }


    /**
     * Header fields come from the local message first; the three network requests then run
     * concurrently and fill their parts of the screen whenever each reply lands.
     */
    @Override
    protected void setVal() {
        super.setVal();
        initMark();
        Message.setUserIcon(this, userIcon, message);
        // The delete icon appears only when the topic's sender is the logged-in user.
        deleteImageView.setVisibility(message.getSenderID() == User.UserID ? View.VISIBLE : View.GONE);
        date.setText(message.getSendTime());
        // The content is stored as HTML, so it is rendered rather than shown raw.
        content.setText(Html.fromHtml(message.getContent()));
        sender.setText(message.getSendName());
        receiverTextView.setText(Message.showReceiver(message));
        detailScrollView.setOnScrollListener(this);
        // The listener is re-run after every layout pass, so the pinned header is placed correctly
        // when the loaded comments or attachments change the page height without any scroll. It is
        // never removed.
        findViewById(R.id.LinearLayoutMain).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(detailScrollView.getScrollY());
            }
        });
        getTalk();
        setAppendix();
        getData();
        readMsg();
    }

    /**
     * Only unread messages (status 0) are reported. A positive Total in the reply means the server
     * changed the status, and only then is the local copy set to read and sent back to the list
     * screen chosen by classFlag.
     */
    void readMsg() {
        if (message.getReadStatus() == 0) {
            HashMap<String, Object> urlHashMap = new HashMap<>();
            urlHashMap.put("UserID", User.UserID);
            urlHashMap.put("MessageID", message.getMessageID());
            new DataAsyn(this) {
                @Override
                public void setData(JSONObject jsonObject)
                        throws JSONException {

                    String res = jsonObject.getString("Total");
                    int resState = Integer.parseInt(res);
                    if (resState > 0) {
                        Intent intent = new Intent();
                        if (classFlag.contains("MsgSearch")) {
                            intent.setClass(mContext, MsgSearch.class);
                        } else if (classFlag.contains("MessageAct")) {
                            intent.setClass(mContext, MessageAct.class);
                        }
                        message.setReadStatus(1);
                        intent.putExtra("Message", message);
                        reflashIntent(intent);
                    }
                }
            }.execute(urlHashMap, "http://203.0.113.1:8003/UserMessageService.svc/ChangeReadStatus");
        }
    }

    /**
     * The attachment row is shown only for a non-null, non-empty list; both other cases hide it.
     */
    void setAppendix() {
        if (message.getAppendixs() != null) {
            if (message.getAppendixs().size() > 0) {
                opeanFile.setInfoAttachView(appendixLayout, message.getAppendixs(), message, 90);
                appendixRow.setVisibility(View.VISIBLE);
            } else {
                appendixRow.setVisibility(View.GONE);
            }
        } else {
            appendixRow.setVisibility(View.GONE);
        }

    }

    @Override
    protected void getData() {
        getReceivers();
    }

    /**
     * Each receiver becomes a lightweight Message holding just the organisation name and read
     * status, and the list is replaced wholesale on every reply.
     */
    void getReceivers() {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("SendID", message.getSendID());
        new DataAsyn(this) {
            @Override
            public void setData(JSONObject jsonObject)
                    throws JSONException {
                JSONArray jsonArray = jsonObject.getJSONArray("Items");
                messageReceivers = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Message tmpMessage = new Message();
                    tmpMessage.setReceiverName(object.getString("ReceiverOrgName"));
                    tmpMessage.setReadStatus(object.getInt("ReadStatus"));
                    messageReceivers.add(tmpMessage);
                }
            }
        }.execute(urlHashMap, "http://203.0.113.1:8003/UserMessageService.svc/GetOutMessageReceivers");
    }

    public static HashMap<Integer, ArrayList<Photo>> allNoticePhoLists;
    public static HashMap<Integer, ArrayList<Photo>> allInfoPhoLists;

    /**
     * The topic's SendID is used as NoticeID. JSON parsing and tree building run in a nested
     * AsyncTask, off the UI thread, and onPostExecute installs a fresh adapter. This is re-run
     * after request code 4 returns and after an adapter item deletion.
     */
    protected void getTalk() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("NoticeID", message.getSendID());
        new DataAsyn(this) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A placeholder is shown in the inline count until the comments arrive.
                noticeInfoCount.setText("正在加载评论...");
            }

            @Override
            public void setData(JSONObject jsonObject)
                    throws JSONException {
                new AsyncTask<Void, Void, ArrayList<Message>>() {

                    // Set to the number of parsed comments at both levels, not just top-level
                    // ones.
                    int total;
                    // Top-level comments in server order; onPostExecute reads this field directly
                    // rather than its result argument.
                    ArrayList<Message> parMessages = new ArrayList();

                    @Override
                    protected ArrayList<Message> doInBackground(Void... params) {
                        try {
                            ArrayList<Message> messages = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Items");
                            int parIndex = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Message tmpMessage = new Message();
                                if (!object.isNull("HeadUrl")) {
                                    // Relative avatar paths are made absolute with the image
                                    // server's base.
                                    tmpMessage.setHeadUrl("http://203.0.113.1:8002" + object.getString("HeadUrl"));
                                }
                                // Topic ids are copied so each comment knows its topic; SenderID
                                // is overwritten just below by the commenter's id.
                                tmpMessage.setSendID(message.getSendID());
                                tmpMessage.setSenderID(message.getSenderID());
                                tmpMessage.setReceiverIds(message.getReceiverIds());
                                if (!object.isNull("ParentID")) {
                                    tmpMessage.setParId(object.getInt("ParentID"));
                                }
                                tmpMessage.setSenderID(object.getInt("CommentUserID"));
                                tmpMessage.setNoticeCommentID(object.getInt("NoticeCommentID"));
                                tmpMessage.setLevel(object.getInt("Level"));
                                if (!object.isNull("BackCommentUserid")) {
                                    tmpMessage.setBackCommentUserid(object.getInt("BackCommentUserid"));
                                    tmpMessage.setBackCommentUserName(object.getString("BackCommentUserName"));
                                    tmpMessage.setTreeCode(object.getString("TreeCode"));
                                }
                                tmpMessage.setSenderName(object.getString("CommentUserName"));
                                tmpMessage.setContent(object.getString("CommentContent"));
                                // Top-level comments get a full date-time, a running index, an
                                // empty TreeCode and themselves as parent. Replies get a time
                                // only.
                                if (Message.isFirstParComment(tmpMessage)) {
                                    tmpMessage.setNoteTime(Date.getDateTimeFormatNoSec(object.getString("CommentTime")));
                                    tmpMessage.setIndex(parIndex);
                                    tmpMessage.setTreeCode("");
                                    tmpMessage.setParMessage(tmpMessage);
                                    parMessages.add(tmpMessage);
                                    parIndex++;
                                } else {
                                    tmpMessage.setNoteTime(Date.getTimeFormatNoSec(object.getString("CommentTime")));
                                }
                                // The pair holds the attachment list and the count of non-image
                                // attachments.
                                Pair<ArrayList<Appendix>, Integer> tmpPair = AttachmentsUnit.setJsonAppendixs(object);
                                tmpMessage.setAppendixs(tmpPair.first);
                                tmpMessage.setAttachCountNoImg(tmpPair.second);
                                messages.add(tmpMessage);
                            }

                            total = messages.size();
                            // Pairwise pass that links each reply to the comment whose
                            // NoticeCommentID equals its ParentID.
                            for (Message parItem : messages) {
                                for (Message item : messages) {
                                    if (!Message.isFirstParComment(item) && item.getParId() == parItem.getNoticeCommentID()) {
                                        item.setParMessage(parItem);
                                    }
                                }
                            }
                            // Replies are grouped under each top-level comment by TreeCode prefix.
                            // The code must start with the parent id and then end or continue with
                            // a non-digit. For parent 12, "12" and "12-5" match but "123-4" does
                            // not, because '3' follows. The index restarts at 0 for each parent.
                            for (Message pMessage : parMessages) {
                                int index = 0;
                                for (Message message : messages) {
                                    String pId = String.valueOf(pMessage.getNoticeCommentID());
                                    String code = message.getTreeCode();
                                    if (code.startsWith(pId) && (code.length() == pId.length() || !Character.isDigit(code.charAt(pId.length())))) {
                                        message.setIndex(index);
                                        // The contains check keeps a reply from being added twice
                                        // to the same parent.
                                        if (!pMessage.getComments().contains(message)) {
                                            pMessage.getComments().add(message);
                                            index++;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return parMessages;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<Message> result) {
                        // On deletion the removed comment and its replies are subtracted: total 7,
                        // removing a top-level comment with 2 replies, gives 7 - 3 = 4. The new
                        // count is then stored, the list screen is told, and the adapter is reset
                        // to redraw.
                        adapter = new NoticeAdapter(mContext, MsgDetail.this, parMessages, new Message.MessageCallBack() {
                            @Override
                            public void exe(Message callBackMessage) {
                                commentTotal -= callBackMessage.getComments().size() + 1;
                                message.setCommentTotal(commentTotal);
                                setCommentTotal();
                                rereshOp(false);
                                notice.setAdapter(adapter);
                            }
                        }, true);
                        adapter.setNotice(notice);
                        adapter.setInfoMessage(message);
                        notice.setAdapter(adapter);
                        commentTotal = total;
                        setCommentTotal();
                    }
                }.execute();
            }
        }.execute(map,
                "http://203.0.113.1:8003/UserMessageService.svc/GetNoticeComments");

    }

    /**
     * The same text goes to the inline label and to the pinned copy.
     */
    void setCommentTotal() {
        String count = commentTotal + "条评论";
        noticeCount.setText(count);
        noticeInfoCount.setText(count);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewMore:
            case R.id.linearLayoutReciever:
                break;
            // Opens the receiver screen with whatever getReceivers has loaded so far.
            case R.id.textViewReceiver:
                Intent intent = new Intent(this, ReceiverAct.class);
                intent.putExtra("RecieverNames", messageReceivers);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * The threshold is the comment section's top plus 16 per non-image attachment. With top 800
     * and 2 such attachments it is 832. At scrollY 500 the inline header shows and the pinned one
     * is laid at 832. At scrollY 900 the pinned one shows, laid at 900, so it sticks to the
     * visible top.
     */
    @Override
    public void onScroll(int scrollY) {
        int tmpLayoutTop = noticeLayout.getTop() + (int) Math.ceil(message.getAttachCountNoImg()) * 16;
        int tmpTop = Math.max(scrollY, tmpLayoutTop);
        if (scrollY < tmpLayoutTop) {
            noticeInfoLayout.setVisibility(View.VISIBLE);
            noticeTopLayout.setVisibility(View.GONE);
        } else {
            noticeInfoLayout.setVisibility(View.INVISIBLE);
            noticeTopLayout.setVisibility(View.VISIBLE);
        }
        // layout() moves the view directly without requesting a new layout pass.
        noticeTopLayout.layout(0, tmpTop, noticeTopLayout.getWidth(), noticeTopLayout.getHeight() + tmpTop);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with non-null result data reloads the comments.
        if (data != null) {
            switch (requestCode) {
                case 4:
                    getTalk();
                    break;
            }
        }


    }

    /**
     * After confirmation the topic is deleted by SendID. Only on success is the list screen told
     * with DELETE_FLAG true, and this screen closes.
     */
    public void Delete(View v) {
        String msg = "您确定要删除该话题吗？\n话题删除后，该话题的评论内容也一起删除。";
        showMyDialog("删除该话题", msg, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, Object> urlHashMap = new HashMap<>();
                urlHashMap.put("SendID", message.getSendID());
                new DataAsyn(mContext) {
                    @Override
                    public void setData(JSONObject jsonObject) throws JSONException {
                        if (isSubSuccss(jsonObject)) {
                            rereshOp(true);
                            finish();
                        }
                    }
                }.execute(urlHashMap, "http://203.0.113.1:8003/UserMessageService.svc/DeleteMessage");
            }
        });

    }

    /**
     * Message.Mark toggles the mark; its callback refreshes the label and icon and tells the list
     * screen.
     */
    public void Mark(View v) {
        Log.e(TAG, "mark");
        Message.Mark(message, this, new Message.MessageCallBack() {
            @Override
            public void exe(Message callBackMessage) {
                initMark();
                rereshOp(false);
            }
        });
    }

    /**
     * The target is picked by classFlag substring, as in readMsg; the intent carries the current
     * message and the delete flag.
     */
    void rereshOp(boolean isDelete) {
        Intent intent = new Intent();
        if (classFlag.contains("MsgSearch")) {
            intent.setClass(mContext, MsgSearch.class);
        } else if (classFlag.contains("MessageAct")) {
            intent.setClass(mContext, MessageAct.class);
        }
        intent.putExtra("DELETE_FLAG", isDelete);
        intent.putExtra("Message", message);
        reflashIntent(intent);
    }


    public void ReSend(View v) {
        Message.Resend(this, message);
    }

    public void Notice(View v) {
        Message.Notice(this, message, true);
    }

    /**
     * Sets the detail layout and reads the source flags from the intent.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.msg_get_detail_new);
        isFromPlatform = mIntent.getBooleanExtra("platform", false);
        isFromFarm = mIntent.getBooleanExtra("result_type", false);
        isSend = mIntent.getBooleanExtra("result_type_1", false);
    }

    /**
     * Any comment removal reloads the whole comment tree from the server.
     */
    @Override
    public void onClickItemByDeleteMsg(View view) {
        getTalk();
    }
}
