/*
 * Adapts sent messages to an expandable list. Each message is a group row showing the receiving
 * organisation and its read state. Under each group sits one child row with reader or contact
 * details, taken from that message's contact info. Tapping the child's SMS or phone area opens a
 * text prefilled with smsStr, or a call, to the number stored in that area's tag. Inflated rows
 * are reused through a ViewHolder kept in the view tag.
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

public class MessageAdapter extends BaseExpandableListAdapter{
	ArrayList<Message> messages;
	ArrayList<ArrayList<String>> child;
	ArrayList<String> group;
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private Resources mResources;
	Message childMessage;
	int index,position,dateState;
	String smsStr;
	/**
	 * These are fields rather than locals, so they carry over between binds. date is only assigned
	 * for read rows; an unread row keeps the last value, but its date layout is hidden.
	 */
	String contactName = "";
	String cTitle = "";
	String phone = "";
	String readPerson = "";
	String date = "";
	/**
	 * smsStr becomes the body of every SMS started from a child row.
	 */
	public MessageAdapter(Context context,ArrayList<Message> messages,String smsStr){
		mContext = context;
		this.messages = messages;
		mInflater = LayoutInflater.from(mContext);
		this.smsStr = smsStr;
		mResources = mContext.getResources();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return messages.get(groupPosition).getContactInfo().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its holder built only when there is no recycled view; click
		// listeners are attached once at that point.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.msg_send_child, null);
			holder = new ViewHolder();
			holder.mContact = (TextView) convertView.findViewById(R.id.textViewContact);
			holder.mContactTitle = (TextView) convertView.findViewById(R.id.textViewContactTitle);		
			holder.mPhone = (TextView) convertView.findViewById(R.id.textViewPhone);
			holder.mDate = (TextView) convertView.findViewById(R.id.textViewDate);
			holder.mDateLinearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayoutDate);
			
			holder.smsLinearLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutSms);
			// Both listeners are shared by all rows and learn the number from the tag set on each
			// bind.
			holder.smsLinearLayout.setOnClickListener(smsClickListener);
			holder.phoneLinearLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutPhone);
			holder.phoneLinearLayout.setOnClickListener(phoneClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		index = convertView.getId();
			childMessage = messages.get(groupPosition).getContactInfo().get(childPosition);
			contactName = childMessage.getContactName();
			// A read status of 1 means the row shows the reader: nickname, read time and the
			// user's mobile. Any other status shows the contact name and mobile, with the date
			// hidden.
			if(childMessage.getReadStatus() == 1){
				contactName = childMessage.getNickName();
				cTitle = "阅读人";
				date = childMessage.getReadTime();
				dateState = View.VISIBLE;
				phone = childMessage.getUserMobile();
			}else {
				dateState = View.GONE;
				cTitle = "联系人";
				phone = childMessage.getMobile();					
			}
		holder.mContact.setText(contactName);
		holder.mContactTitle.setText(cTitle);
		holder.mDate.setText(date);
		holder.mDateLinearLayout.setVisibility(dateState);
		// The number is stored on both tappable areas so that the shared listeners know whom to
		// text or call.
		holder.smsLinearLayout.setTag(phone);
		holder.phoneLinearLayout.setTag(phone);
		holder.mPhone.setText(phone);
		return convertView;
	}
	View.OnClickListener smsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An ACTION_SENDTO with an smsto URI opens a messaging app to that number, and the
			// sms_body extra prefills the text.
			Uri smsToUri = Uri.parse("smsto:"+v.getTag().toString());
			Intent intent = new Intent(Intent.ACTION_SENDTO,smsToUri);
			intent.putExtra("sms_body", smsStr);
			mContext.startActivity(intent);
		}
	}; 
	View.OnClickListener phoneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The CALL action places the call directly rather than opening the dialer.
			// FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is not an activity.
			Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+v.getTag().toString()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}; 

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, so getChild is asked only for index 0 of the contact
		// info.
		return 1;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return messages.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return messages.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.msg_send_group, null);
			holder = new ViewHolder();
			holder.mGroupName = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.mFlag = (TextView) convertView.findViewById(R.id.textViewFlag);
			holder.mReadFlag = (ImageView) convertView.findViewById(R.id.textViewFlagRead);
			holder.mGroupIcon = (ImageView) convertView.findViewById(R.id.ImageViewType);
			holder.mGroupArrow = (ImageView) convertView.findViewById(R.id.imageViewArrow);
			// The id is set only when the row is inflated, so a recycled row keeps the position it
			// was first created for.
			convertView.setId(groupPosition);
			holder.mGroupLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutBg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
		if (messages != null) {
			holder.mGroupName.setText(messages.get(groupPosition).getRecieveOrgName());
			// Read messages get the read icon and background with the warning flag hidden; any
			// other status shows the warning-coloured flag and the unread icon.
			if(messages.get(groupPosition).getReadStatus() == 1){
				holder.mFlag.setBackgroundResource(R.drawable.msg_normal_select);
				holder.mFlag.setVisibility(View.GONE);
				holder.mReadFlag.setVisibility(View.VISIBLE);
				holder.mGroupIcon.setImageResource(R.drawable.ic_msg_read);
				holder.mGroupLayout.setBackgroundResource(R.drawable.list_item_bg_select);
			}else {
				holder.mFlag.setBackgroundColor(mResources.getColor(R.color.msgWarn));
				holder.mFlag.setVisibility(View.VISIBLE);
				holder.mReadFlag.setVisibility(View.GONE);
				holder.mGroupIcon.setImageResource(R.drawable.ic_msg_unread);
				holder.mGroupLayout.setBackgroundResource(R.drawable.msg_warn_select);
			}
			if(isExpanded){
				holder.mGroupArrow.setImageResource(R.drawable.arrow_msglist_expand);
			}else {
				holder.mGroupArrow.setImageResource(R.drawable.arrow_msglist_contract);
			}
		}	
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which change when the list changes, so they are reported as
		// unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	private class ViewHolder {		
		private TextView mGroupName,mFlag,mContact,mContactTitle,mPhone,mDate;	
		private ImageView mGroupIcon,mReadFlag,mGroupArrow;		
		private LinearLayout phoneLinearLayout,smsLinearLayout,mGroupLayout,mDateLinearLayout;
	}
}
