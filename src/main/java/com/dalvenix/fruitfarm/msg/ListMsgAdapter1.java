/*
 * Binds Message items to a caller-chosen layout in one of two modes fixed at construction.
 * Received mode shows the sender, type-prefixed content, an unread flag and a background picked by
 * read status. Sent mode shows a receiving-organization summary, the total count, the unread count
 * and a read-ratio progress bar. The holder looks up a different set of view ids in each mode, so
 * the layout passed in must contain the ids for the chosen mode. In both modes the content text is
 * then run through unit.TextUtils, which highlights the msg_state strings in typeColor.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

public class ListMsgAdapter1 extends MainListAdapter {
    String name = "";
    String task = "";
    String place = "";
    String orgTitle = "";
    Message message, msg;
    int bgRes;
    boolean isGet;
    ColorStateList dateList;
    String[] types,orgNames;
    int typeColor;
    public ListMsgAdapter1(Context context, ArrayList<Message> data,int resource,boolean isGet) {
        super(context, data,resource);
        // isGet chooses both which views are looked up at inflation and which branch binds them,
        // so it must not change after rows exist.
        this.isGet=isGet;
        types = mResources.getStringArray(R.array.msg_state);
        typeColor=mResources.getColor(R.color.otherSubTextColor);
    }
    @Override
    public View createViewFromResource(int position, View currentView,
                                       ViewGroup parent, int curResource) {
        ListHolder holder;

        if (currentView == null) {
            currentView = mInflater.inflate(curResource, parent, false);
            holder = new ListHolder();

            holder.title = (TextView) currentView
                    .findViewById(R.id.textViewTitle);
            holder.date = (TextView) currentView.findViewById(R.id.textViewDate);

            holder.content = (TextView) currentView.findViewById(R.id.textViewContent);
            holder.bgLayout = (LinearLayout) currentView
                    .findViewById(R.id.LinearLayoutBg);

            // Only the current mode's views are found; the other mode's holder fields stay null.
            if(isGet){
                holder.flag=(TextView)currentView.findViewById(R.id.textViewFlag);}
            else{
                holder.orgCount=(TextView)currentView.findViewById(R.id.textViewOrgCount);
                holder.unReadCount=(TextView)currentView.findViewById(R.id.textViewUnRead);
                holder.read=(ProgressBar)currentView.findViewById(R.id.progressBarRead);
                holder.readRadio=(TextView)currentView.findViewById(R.id.textViewRead);
            }
            currentView.setTag(holder);
        } else {
            holder = (ListHolder) currentView.getTag();
        }
        if (mDatas != null) {
            message = (Message) getItem(position);

            holder.date.setText(message.getSendTime());

            if(isGet) {
                String typeName=message.getTypeName();
                // An empty type name shows the content alone, keeping the HTML spans. Joining a
                // type name with + makes a plain String, so that branch drops the HTML styling.
                if(TextUtils.isEmpty(typeName))
                    holder.content.setText( Html.fromHtml(message.getContent()));
                else
                    holder.content.setText(message.getTypeName()+"-"+ Html.fromHtml(message.getContent()));
                holder.title.setText(message.getSenderName());
                // A read status of 0 turns the flag, date and background to the warn styles; any
                // other value clears the flag and uses the normal selector.
                if(message.getReadStatus()==0) {
                    holder.flag.setBackgroundColor(mResources.getColor(R.color.msgWarn));
                    dateList=mResources.getColorStateList(R.color.msgWarn);
                    holder.bgLayout.setBackgroundResource(R.drawable.msg_warn_select);
                }
                else
                {
                    holder.flag.setBackgroundColor(mResources.getColor(R.color.transparent));
                    dateList=mResources.getColorStateList(R.color.aa);
                    holder.bgLayout.setBackgroundResource(R.drawable.list_item_select);

                }
                holder.date.setTextColor(dateList);
            }else {
                // Multiple receivers collapse to the first name plus a suffix: "A,B,C" shows A
                // followed by the suffix. A single name, or an empty string, which splits to one
                // element, is shown whole.
                orgNames=message.getRecieveOrgName().split(",");
                if(orgNames.length>1)
                    orgTitle=orgNames[0]+"等";
                else
                    orgTitle=message.getRecieveOrgName();
                holder.title.setText(orgTitle);
                holder.orgCount.setText("[" + message.getTotalCount() + "]");
                holder.unReadCount.setText(String.valueOf(message.getUnReadCount()));
                holder.read.setProgress(message.getReadRadio());
                // The text reads the progress back from the bar, which clamps it to the bar's
                // range, so the percentage always matches what the bar draws.
                holder.readRadio.setText(holder.read.getProgress() + "%");
                holder.content.setText( message.getTypeName()+"-"+Html.fromHtml(message.getContent()));
            }
            // The highlight runs after the content is set in either branch, so it applies to the
            // final text of the row.
            unit.TextUtils tu=new unit.TextUtils(holder.content);
            tu.setHighlight_TEXT(types, typeColor);
            }


        return currentView;
    }

    public class ListHolder {
        public TextView title;
        public TextView date,orgCount,unReadCount,readRadio;
        public TextView content,flag;
        public ProgressBar read;
        public String id = "";
        public LinearLayout bgLayout;

    }
}
