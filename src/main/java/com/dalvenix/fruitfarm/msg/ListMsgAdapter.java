/*
 * Binds Message items to rows of one fixed layout through MainListAdapter's createViewFromResource
 * hook: sender, time, HTML content, receivers, mark icon, avatar, comment and attachment badges,
 * and a background that depends on read status. The adapter is itself the click listener for the
 * mark icon and the row background, and the row's Message is stored as the tag of both so a click
 * acts on that row's message. Tapping the mark hands the message to Message.Mark and redraws the
 * list on callback. Tapping the background first clears the unread comment count through an async
 * request and then opens MsgDetail through MainAct, so the context must be a MainAct.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;
import Static.PermissonUnit;
import Static.User;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONException;
import org.json.JSONObject;

public class ListMsgAdapter extends MainListAdapter implements View.OnClickListener {
    String name = "";
    String task = "";
    String place = "";
    String orgTitle = "";
    String date = "";
    String content = "";
    Message message, msg;
    int bgRes;
    TextView noticeTextView;
    PermissonUnit permissonUnit;
    /**
     * These initializers run after the MainListAdapter constructor returns, so they read
     * mResources as that constructor left it.
     */
    String[] types = mResources.getStringArray(R.array.msg_state);
    int typeColor = mResources.getColor(R.color.otherSubTextColor);
    public ListMsgAdapter(Context context, ArrayList<Message> data) {
        super(context, data, R.layout.message_get_item_new);
    }

    @Override
    public View createViewFromResource(int position, View currentView,
                                       ViewGroup parent, int curResource) {
        ListHolder holder;

        if (currentView == null) {
            currentView = mInflater.inflate(curResource, parent, false);
            holder = new ListHolder();
            holder.mark = (ImageView) currentView
                    .findViewById(R.id.imageViewMark);
            // The listeners are set only once at inflation because they do not depend on the row;
            // which message they act on comes from the tag set at each bind.
            holder.mark.setOnClickListener(this);
            holder.bgLayout = (LinearLayout) currentView
                    .findViewById(R.id.LinearLayoutBg);
            holder.bgLayout.setOnClickListener(this);
            holder.title = (TextView) currentView
                    .findViewById(R.id.textViewMsgTitle);
            holder.date = (TextView) currentView.findViewById(R.id.textViewDate);
            holder.notice = (TextView) currentView.findViewById(R.id.textViewNotice);
            holder.revicer = (TextView) currentView.findViewById(R.id.textViewReciver);
            holder.content = (TextView) currentView.findViewById(R.id.textViewContent);
            holder.reply=(TextView) currentView.findViewById(R.id.textViewNewReply);
            holder.replyLayout=(LinearLayout)currentView.findViewById(R.id.LinearLayoutNewReply);
            holder.attach=(TextView)currentView.findViewById(R.id.textViewAttach);

            holder.attachPic=(TextView)currentView.findViewById(R.id.textViewAttachPic);
            holder.icon=(ImageView)currentView.findViewById(R.id.imageViewUser);
            currentView.setTag(holder);
        } else {
            holder = (ListHolder) currentView.getTag();
        }
        // With no data, the row is returned unbound, whether it is freshly inflated or recycled.
        if (mDatas != null) {
            message = (Message) getItem(position);
            // Tags are renewed on every bind, so a recycled row's clicks go to the message now
            // shown.
            holder.mark.setTag(message);
            holder.bgLayout.setTag(message);

            holder.title.setText(message.getSendName());

            holder.date.setText(message.getSendTime());
            holder.content.setText(Html.fromHtml(message.getContent()));
            holder.revicer.setText(message.showReceiver(message));
            message.setMark(holder.mark, message);
            message.setUserIcon(mContext,holder.icon,message);
            // An unread count above zero shows the new-reply badge and hides the total. Otherwise
            // a total of zero or more shows the total and hides the badge, and a negative total
            // hides the badge without touching the notice view.
            if(message.getUnReadCommentTotal()>0)
            {
                holder.reply.setText(String.valueOf(message.getUnReadCommentTotal()));
                holder.notice.setVisibility(View.GONE);
                holder.replyLayout.setVisibility(View.VISIBLE);
            }else {

                if (message.getCommentTotal() >=0) {
                    holder.notice.setText(String.valueOf(message.getCommentTotal()));
                    holder.notice.setVisibility(View.VISIBLE);
                    holder.replyLayout.setVisibility(View.GONE);
                } else
                    holder.replyLayout.setVisibility(View.GONE);
            }
            if(message.getAttachCountNoImg()>0) {
                holder.attach.setText(String.valueOf(message.getAttachCountNoImg()));
                holder.attach.setVisibility(View.VISIBLE);
            }
            else
                holder.attach.setVisibility(View.GONE);

            // Images are counted as all appendixes minus non-image ones: 5 appendixes with 2
            // non-image give 3 in the picture badge. attachCount and attachVis are adapter fields
            // reused as scratch for each row.
            attachCount=message.getAppendixs().size()-message.getAttachCountNoImg();
            if(attachCount>0) {

                holder.attachPic.setText(String.valueOf(attachCount));

                attachVis=View.VISIBLE;
            }
            else
                attachVis=View.GONE;

            holder.attachPic.setVisibility(attachVis);
            showGet(holder,message);
        }

        return currentView;
    }
    int attachVis,attachCount,imgVis;

    void showGet(ListHolder holder,Message message)
    {
        // A read status of 0 gets the green item background and primary-colour date; any other
        // value gets white and the grey date colour.
        if(message.getReadStatus()==0) {
            holder.bgLayout.setBackgroundResource(R.drawable.bg_msg_item_green);
            holder.date.setTextColor(mResources.getColor(R.color.colorPrimary));
        }
        else
        {
            holder.bgLayout.setBackgroundColor(mResources.getColor(R.color.white));
            holder.date.setTextColor(mResources.getColor(R.color.aa));
        }
    }
    @Override
    public void onClick(View v) {
        // This is the row's message set as the tag in createViewFromResource; both clickable views
        // carry it.
        Message tmpMessage = (Message) v.getTag();
        switch (v.getId()) {
            case R.id.imageViewMark:
                // The row's message is passed explicitly, and the callback redraws so the mark
                // icon reflects the new state.
                message.Mark(tmpMessage, mContext, new Message.MessageCallBack() {
                    @Override
                    public void exe(Message callBackMessage) {
                        notifyDataSetChanged();
                    }
                });
                break;
            case R.id.LinearLayoutBg:
                intentOp(tmpMessage);
                break;

        }
    }

    private void intentOp(Message tmpMessage) {
        // The unread count is cleared and the list redrawn before the detail screen starts.
        refrashNotice(tmpMessage);
        Intent intent = new Intent();
        intent.setClass(mContext, MsgDetail.class);
        // The extras are a fixed false, then the two mode flags set on this adapter, then the
        // message itself; putExtra accepts it only if Message is Serializable or Parcelable.
        intent.putExtra("result_type", false);
        intent.putExtra("result_type_1", isSendMsg);
        intent.putExtra("platform", isFromPlatform);
        intent.putExtra("Message", tmpMessage);
        ((MainAct) mContext)
                .startActivityForResultByFlagToReflash(intent);
    }

    void refrashNotice(Message message)
    {
        // The request is sent only when there are unread comments. The count is zeroed locally
        // right after execute, without waiting for the response, whose handler does nothing.
        if(message.getUnReadCommentTotal()>0){
            HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
            urlHashMap.put("UserID", User.UserID);
            // The message's send id is what goes out as NoticeID.
            urlHashMap.put("NoticeID", message.getSendID());
            DataAsyn asyn = new DataAsyn(mContext) {
                @Override
                public void setData(JSONObject json) throws JSONException {
                }
            };
            asyn.execute(urlHashMap, "http://203.0.113.10:8003/UserMessageService.svc/UpdateCommentStatus");
            message.setUnReadCommentTotal(0);

            notifyDataSetChanged();

        }
    }
    /**
     * Fills a caller's intent for MsgGetDetail with the same flags intentOp uses, but adds no
     * Message extra and does not start it.
     */
    void getIntentOp(Intent intent)
    {
        intent.setClass(mContext , MsgGetDetail.class);
        intent.putExtra("result_type", false);
        intent.putExtra("result_type_1", isSendMsg);
        intent.putExtra("platform", isFromPlatform);
    }
    /**
     * Copied into every detail intent this adapter builds.
     */
    boolean isFromPlatform, isSendMsg;

    public final boolean isFromPlatform() {
        return isFromPlatform;
    }

    public final void setFromPlatform(boolean isFromPlatform) {
        this.isFromPlatform = isFromPlatform;
    }

    public boolean isSendMsg() {
        return isSendMsg;
    }

    public void setSendMsg(boolean isSendMsg) {
        this.isSendMsg = isSendMsg;
    }

    public TextView getNoticeTextView() {
        return noticeTextView;
    }

    public void setNoticeTextView(TextView noticeTextView) {
        this.noticeTextView = noticeTextView;
    }

    public PermissonUnit getPermissonUnit() {
        return permissonUnit;
    }

    public void setPermissonUnit(PermissonUnit permissonUnit) {
        this.permissonUnit = permissonUnit;
    }

    /**
     * Caches one row's views; created only on inflation and reused through the row's tag.
     */
    public class ListHolder {
        public TextView title,notice;
        public TextView date,reply,revicer,content,attach;
        public TextView attachPic;
        public ImageView mark,icon;
        public LinearLayout bgLayout,replyLayout;

    }
}
