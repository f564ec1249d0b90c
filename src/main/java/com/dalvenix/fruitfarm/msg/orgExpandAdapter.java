/*
 * Feeds an expandable list in which each group is one Message for a receiving organization and its
 * children are the Message entries from that group's getContactInfo() list. Group rows show the
 * organization name, a read or unread flag with a matching background, and an expand or collapse
 * arrow. Child rows show the contact, its phone number and, once read, the read time. The SMS and
 * phone areas of each child carry that row's number as their view tag. Two click listeners, built
 * once in the constructor and shared by all rows, read that tag to start an SMS or a call.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

/**
 * 功能描述：Expandable list adapter of receiving organizations and their contacts.
 */
public class orgExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Used both to inflate rows and to start the SMS and call activities.
     */
    private Context mContext = null;
    private LayoutInflater mInflater = null;

    ArrayList<Message> messages;
    ArrayList<String> group;
    ArrayList<ArrayList<String>> child;
    View.OnClickListener smsClickListener;
    View.OnClickListener phoneClickListener;
    /**
     * Body text put into every SMS started from a child row.
     */
    String smsStr;

    private Resources mResources = null;

    /**
     * Per-bind scratch values shared across getChildView calls. Each is reassigned for every
     * child, except date, which only the read branch sets.
     */
    String contactName = "";
    String phone = "";
    String readPerson = "";
    String date = "";
    int iconRes;
    int dateState;

    /**
     * Organization information construction method.
     * @param context
     * @param messages
     * @param smsStr
     */
    public orgExpandAdapter(Context context, ArrayList<Message> messages, String smsStr) {
        mContext = context;
        this.messages = messages;
        mInflater = LayoutInflater.from(mContext);
        this.smsStr = smsStr;
        mResources = mContext.getResources();

        // Reads the number from the clicked view's tag, which getChildView sets, and opens a
        // send-to screen for it with smsStr as the draft body.
        smsClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri smsToUri = Uri.parse("smsto:" + v.getTag().toString());
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                smsIntent.putExtra("sms_body", orgExpandAdapter.this.smsStr);
                mContext.startActivity(smsIntent);
            }
        };

        // Uses ACTION_CALL, so the dial starts straight away for the tagged number. NEW_TASK is
        // added because the context may not be an Activity.
        phoneClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + v.getTag().toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        };
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is a Message from the group's contact list. getChildView relies on the
        // same indexing.
        return this.messages
                .get(groupPosition)
                .getContactInfo()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions only, which matches hasStableIds returning false.
        return childPosition;
    }


    int index;
    Message childMessage;
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the list supplies the row's layout params. Listeners
            // are attached once here, and recycled rows keep them.
            convertView = this.mInflater.inflate(R.layout.msg_send_child, null);
            holder = new ViewHolder();
            holder.mContact = (TextView) convertView.findViewById(R.id.textViewContact);
            holder.mUserIcon = (ImageView) convertView.findViewById(R.id.imageViewUser);
            holder.mPhone = (TextView) convertView.findViewById(R.id.textViewPhone);
            holder.mDate = (TextView) convertView.findViewById(R.id.textViewDate);
            holder.mDateLinearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayoutDate);
            holder.smsLinearLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutSms);
            holder.smsLinearLayout.setOnClickListener(smsClickListener);
            holder.phoneLinearLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutPhone);
            holder.phoneLinearLayout.setOnClickListener(phoneClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        index = convertView.getId();

        /** get contact info. */
        childMessage = this.messages.get(groupPosition).getContactInfo().get(childPosition);
        contactName = childMessage.getContactName();
        // Read status 1 means the contact has read the message. The row then shows the nickname,
        // user icon, read time and user mobile. Any other status shows the contact name, the
        // contacts icon, the plain mobile number, and hides the date row.
        if (childMessage.getReadStatus() == 1) {
            contactName = childMessage.getNickName();
            iconRes = R.drawable.ic_sidebar_user;
            date = childMessage.getReadTime();
            dateState = LinearLayout.VISIBLE;
            phone = childMessage.getUserMobile();
        } else {
            iconRes = R.drawable.ic_msg_contacts;
            // date is not cleared in this branch, but its container is GONE, so any earlier read
            // time stays hidden.
            dateState = LinearLayout.GONE;

            /** get phone num. */
            phone = childMessage.getMobile();
        }

        holder.mContact.setText(contactName); // contact name
        holder.mUserIcon.setImageResource(iconRes); // contact head image
        holder.mDate.setText(date); // read time
        holder.mDateLinearLayout.setVisibility(dateState); // date state
        // The same number goes on both tappable areas, because the shared listeners take it from
        // the tag of the view clicked.
        holder.smsLinearLayout.setTag(phone); // phone num
        holder.phoneLinearLayout.setTag(phone); // phone num
        holder.mPhone.setText(phone); // phone num

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes getContactInfo() is non-null for every group. A group with an empty list expands
        // to no children.
        return this.messages.get(groupPosition).getContactInfo().size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return this.messages.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return this.messages.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // The id is set to the group position only when the row is first inflated.
            convertView = this.mInflater.inflate(R.layout.msg_send_group, null);
            holder = new ViewHolder();
            holder.mGroupName = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.mFlag = (TextView) convertView.findViewById(R.id.textViewFlag);
            holder.mReadFlag = (ImageView) convertView.findViewById(R.id.textViewFlagRead);
            holder.mGroupIcon = (ImageView) convertView.findViewById(R.id.ImageViewType);
            holder.mGroupArrow = (ImageView) convertView.findViewById(R.id.imageViewArrow);
            convertView.setId(groupPosition);
            holder.mGroupLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutBg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /** Data bind. */
        if (this.messages != null) {
            /** Set organization name. */
            holder.mGroupName.setText(messages.get(groupPosition).getRecieveOrgName());

            /** set background color and flag. */
            if (messages.get(groupPosition).getReadStatus() == 1) {
                holder.mFlag.setVisibility(View.GONE);
                holder.mReadFlag.setVisibility(View.VISIBLE);
                holder.mGroupIcon.setImageResource(R.drawable.ic_msg_read); // icon
                holder.mGroupLayout.setBackgroundResource(R.drawable.msg_normal_select);
            } else {
                holder.mFlag.setBackgroundColor(mResources.getColor(R.color.msgWarn));
                holder.mFlag.setVisibility(View.VISIBLE);
                holder.mReadFlag.setVisibility(View.GONE);
                holder.mGroupIcon.setImageResource(R.drawable.ic_msg_unread); // icon
                holder.mGroupLayout.setBackgroundResource(R.drawable.msg_warn_select);
            }

            /** Expand or collapse arrow. */
            if (isExpanded) {
                holder.mGroupArrow.setImageResource(R.drawable.arrow_msglist_expand);
            } else {
                holder.mGroupArrow.setImageResource(R.drawable.arrow_msglist_contract);
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positional, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder
     */
    private class ViewHolder {
        /*** The group name. */
        private TextView mGroupName;
        /** The phone. */
        private TextView mPhone;
        /** The date. */
        private TextView mDate;
        /**  The contact name.  */
        private TextView mContact;
        /**  The date group.  */
        private LinearLayout mDateLinearLayout;
        /*** The sms group. */
        private LinearLayout smsLinearLayout;
        /**  The phone group. */
        private LinearLayout phoneLinearLayout;


        /*** Contact head icon. */
        private ImageView mUserIcon;
        /*** The unread flag. */
        private TextView mFlag;
        /*** The read flag. */
        private ImageView mReadFlag;
        /*** Type icon. */
        private ImageView mGroupIcon;
        /*** Switch arrow. */
        private ImageView mGroupArrow;
        /**  The group layout.  */
        private LinearLayout mGroupLayout;
    }
}
