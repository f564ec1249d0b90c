/*
 * Shows one received message with its date, body and sender, reads it aloud through MyTTS, and
 * tracks its read status against the message service. initView binds the views and stores three
 * intent flags that decide what setVal does. Farm messages skip read handling. Platform messages
 * still unread are marked read on open. Sent non-platform messages get a forward button. The
 * receiver list is rebuilt by stateFinish from an Items array, and otherStateFinish acts on the
 * Total count after a read request. urlString and urlHashMap are shared by every request here, so
 * keys written by one request stay in the map for the next.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;
import Static.User;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.ifly.MyTTS;
import com.dalvenix.fruitfarm.ifly.TTS;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Trans;

public class MsgGetDetail extends MsgDetail1 implements View.OnClickListener {
    MyTTS myTTS;
    TextView turnImageView, dateTextView, contentTextView;
    LinearLayout readLayout, menuLayout, stopLayout, recieverLayout;
    ImageButton playImageView;
    TextView readTextView;
    TextView readStateTextView;
    Drawable imgReadB;
    Drawable imgUnReadB;
    LinearLayout.LayoutParams readTextParams;
    /**
     * Read once in initView and false when the extra is absent; setVal, setState and stateFinish
     * branch on them.
     */
    boolean isFromPlatform, isFromFarm, isSend;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.msg_get_detail);
        isFromPlatform = mIntent.getBooleanExtra("platform", false);
        isFromFarm = mIntent.getBooleanExtra("result_type", false);
        isSend = mIntent.getBooleanExtra("result_type_1", false);
        myTTS = new MyTTS(mContext);
        readStateTextView = (TextView) findViewById(R.id.textViewReadState);
        playImageView = (ImageButton) findViewById(R.id.imageViewPlay);
        playImageView.setOnClickListener(this);
        menuLayout = (LinearLayout) findViewById(R.id.linearLayoutPlayMenu);
        stopLayout = (LinearLayout) findViewById(R.id.linearLayoutStop);
        stopLayout.setOnClickListener(this);
        readTextView = (TextView) findViewById(R.id.textViewRead);
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds;
        // without them the icon readOp attaches would have no size.
        imgReadB = getResources().getDrawable(R.drawable.ic_msg_detail_read_b);
        imgReadB.setBounds(0, 0, imgReadB.getMinimumWidth(), imgReadB.getMinimumHeight());
        imgUnReadB = getResources().getDrawable(R.drawable.ic_msg_detail_unread_b);
        imgUnReadB.setBounds(0, 0, imgUnReadB.getMinimumWidth(), imgUnReadB.getMinimumHeight());
        recieverLayout = (LinearLayout) findViewById(R.id.linearLayoutReciever);
        recieverLayout.setOnClickListener(this);
        dateTextView = (TextView) findViewById(R.id.textViewDate);
        contentTextView = (TextView) findViewById(R.id.textViewContent);
        // Stored in a static field on TTS; the WeakReference keeps that static from holding this
        // screen's menu layout alive.
        TTS.layout = new WeakReference<LinearLayout>(menuLayout);
        readLayout = (LinearLayout) findViewById(R.id.LinearLayoutRead);
        readTextParams = (LinearLayout.LayoutParams) readLayout.getLayoutParams();
        readLayout.setOnClickListener(this);
        turnImageView = (TextView) findViewById(R.id.textViewTurn);
        turnImageView.setOnClickListener(this);
    }

    @Override
    protected void setVal() {
        super.setVal();
        if (message != null) {
            dateTextView.setText(message.getSendTime());
            contentTextView.setTag(0);
            // Each <br/> tag becomes a blank line, so "a<br/>b" displays as a, an empty line, then
            // b.
            String contentStr = message.getContent().replace("<br/>", "\n\n");
            contentTextView.setText(contentStr);
            titleTextView.setText(message.getSenderName());
            if (!isFromFarm) {
                if (isFromPlatform && message.getReadStatus() == 0) {
                    // A separate map keeps this one-off request from writing into the shared
                    // urlHashMap.
                    HashMap<String, Object> tmpHashMap = new HashMap<>();
                    tmpHashMap.put("UserID", User.UserID);
                    tmpHashMap.put("MessageID", message.getMessageID());
                    new SocketCon();
                    SocketCon.getData("http://203.0.113.10:8003/UserMessageService.svc/ChangeReadStatus", tmpHashMap);
                    // changeReadStateOp sets the status to 1, so the status check below then sees
                    // 1 and calls readOp: an unread platform message opens already showing as
                    // read.
                    changeReadStateOp();
                }
                getOrgState();
                readLayout.setVisibility(LinearLayout.VISIBLE);
                if (message.getReadStatus() == 1) readOp();
            }
            if (isSend && (!isFromPlatform)) turnImageView.setVisibility(TextView.VISIBLE);
        }
    }

    @Override
    protected void setState() {
        super.setState();
        if (isFromFarm) recRow.setVisibility(LinearLayout.GONE);
    }

    private void initUrlOrgDate() {
        urlString = "http://203.0.113.10:8003/UserMessageService.svc/GetInMessageStatus";
        // A send ID of -1 queries by message ID alone. Any other ID, e.g. 42, sends an empty
        // MessageID plus SendID 42 and the receiver org list.
        if (message.getSendID() == -1)
            urlHashMap.put("MessageID", message.getMessageID());
        else {
            urlHashMap.put("MessageID", "");
            urlHashMap.put("SendID", message.getSendID());
            urlHashMap.put("RecieveOrgList", message.getRecieverOrgID());
        }
    }

    private void getOrgState() {
        initUrlOrgDate();
        getData(urlString, urlHashMap);
    }

    @Override
    protected void stateFinish(JSONObject jsonObject) {
        super.stateFinish(jsonObject);
        try {
            // Existing rows are cleared first so a repeated status reply, such as the one
            // requested after marking read, does not stack duplicate rows.
            if (mContainerView.getChildCount() > 0) mContainerView.removeAllViews();
            JSONArray jsonArray = jsonObject.getJSONArray("Items");
            ArrayList<Message> messages = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Message tmpMessage = new Message();
                tmpMessage.setReceiverName(object.getString("ReceiverName"));
                tmpMessage.setReadStatus(object.getInt("ReadStatus"));
                messages.add(tmpMessage);
                // Item 0 goes into reFirstTextView below; later items become new views at index i
                // - 1, so with three items, items 1 and 2 land at container positions 0 and 1.
                if (i > 0) {
                    TextView tmpTextView = new TextView(mContext);
                    tmpTextView.setLayoutParams(Trans.getViewWrapParams());
                    initReText(true, tmpTextView, tmpMessage, isFromFarm);
                    mContainerView.addView(tmpTextView, i - 1);
                }
            }
            if (messages.isEmpty()) {
                recieverLayout.setEnabled(false);
                return;
            }
            initReText(true, reFirstTextView, messages.get(0), isFromFarm);
            // Only two or more receivers show the more icon and run reMoreOp; a single receiver
            // disables the row.
            if (messages.size() > 1) {
                moreImageView.setVisibility(View.VISIBLE);
                reMoreOp();
            } else recieverLayout.setEnabled(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void readOp() {
        readTextView.setText("已读");
        readTextView.setCompoundDrawables(imgReadB, null, null, null);
        readTextParams.width = Trans.GetPX(100, mContext);
        readLayout.setLayoutParams(readTextParams);
        // Disabling readLayout stops it from taking further clicks once the message shows as read.
        readLayout.setEnabled(false);
    }

    public void Turn() {
        Intent intent = new Intent(mContext, MsgNew.class);
        intent.putExtra("Message", message);
        intent.putExtra("result_type_1", 1);
        startActivity(intent);
    }

    public void Read() {
        // Replaces UserID and MessageID in the shared map; any SendID or RecieveOrgList from an
        // earlier status query stays in it.
        urlString = "http://203.0.113.10:8003/UserMessageService.svc/ChangeReadStatus";
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("MessageID", message.getMessageID());
        subOtherState(urlString, urlHashMap);
    }

    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        super.otherStateFinish(jsonObject);
        try {
            // Total arrives as a string; "1" parses to 1 and counts as success, "0" as failure.
            String res = jsonObject.getString("Total");
            int resState = Integer.parseInt(res);
            if (resState > 0) {
                // The status parameters are rebuilt first because Read left urlString pointing at
                // ChangeReadStatus.
                initUrlOrgDate();
                exGetHandleData(urlString, urlHashMap, 1);
                showToast("操作成功");
                changeReadStateOp();
                readOp();
                getOrgState();

            } else showToast("操作失败");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void changeReadStateOp() {
        Intent intent = new Intent();
        // The return screen is picked by substring of classFlag; if neither name matches, the
        // intent gets no target class.
        if (classFlag.contains("MsgSearch")) {
            intent.setClass(mContext, MsgSearch.class);
        } else if (classFlag.contains("MessageAct")) {
            intent.setClass(mContext, MessageAct.class);
        }
        // Status is set to 1 before the message is attached, so the intent carries the read state.
        message.setReadStatus(1);
        intent.putExtra("Message", message);
        reflashIntent(intent);
    }

    @Override
    protected void UnLine() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linearLayoutStop:
                myTTS.stop();
                menuLayout.setVisibility(LinearLayout.GONE);
                playImageView.setBackgroundResource(R.drawable.btn_circle_black_normal);
                break;
            case R.id.imageViewPlay:
                myTTS.play(menuLayout, playImageView, contentTextView);
                break;
            case R.id.LinearLayoutRead:
                // A message already at status 1 only gets a toast; any other status sends a read
                // request.
                if (message.getReadStatus() != 1) Read();
                else showToast("该消息已经为已读状态");
                break;
            case R.id.textViewTurn:
                Turn();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Speech is stopped after the base back handling runs.
        TTS.stopSpeak(mContext);
    }
}
