/*
 * List adapter for a message's comments. Each row shows the sender, time, content and attachments,
 * and a top-level comment with replies gets a nested NoticeAdapter for those replies. The
 * constructor sorts the caller's list in place by note-time string: descending for root comments,
 * ascending for replies. Tapping a row's date opens a menu to reply, or also to delete when the
 * comment is the current user's own. Delete asks for confirmation, posts the comment ID and level,
 * and on success removes the row, sets MainMenuAct.isReflashMsg and notifies onClickByDelete and
 * callBack.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;
import Static.User;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONException;
import org.json.JSONObject;

import tc.android.util.CircleImageView;

import unit.CustomDialog;
import unit.LinearLayoutForListView;
import unit.attach.AttachmentsUnit;

public class NoticeAdapter extends MainListAdapter {
	/**
	 * Holds the reply adapter most recently built; each bound row that has replies replaces it.
	 */
	NoticeAdapter adapter;
	private OnClickByDelete onClickByDelete;
	public LinearLayoutForListView getNotice() {
		return notice;
	}
	public void setNotice(LinearLayoutForListView notice) {
		this.notice = notice;
	}
	CustomDialog dialog;
	AttachmentsUnit opeanFile;
	/**
	 * Root rows show the icon and the sender; reply rows hide the icon and show "X回复了Y".
	 */
	boolean isParent;	//是否根评论
	LinearLayoutForListView notice;
	Message.MessageCallBack callBack;
	String[] menu;
	Message infoMessage, message;
	String name = "";
	/**
	 * Sorting changes the order of the caller's list as well. This form takes no delete listener,
	 * and it is the one used for nested replies.
	 */
	public NoticeAdapter(Context context, ArrayList<Message> data, Message.MessageCallBack callBack, boolean isParent) {
		super(context, data, R.layout.message_get_item_info);
		opeanFile = new AttachmentsUnit(mContext);
		this.callBack = callBack;
		this.isParent = isParent;
		if (isParent) {
			Collections.sort(data, new Comparator<Message>() {

				@Override
				public int compare(Message lhs, Message rhs) {
					// Returns rhs compared with lhs, giving descending string order: a note time
					// "b" sorts before "a".
					String str1 = rhs.getNoteTime();
					String str2 = lhs.getNoteTime();
					return str1.compareTo(str2);
				}
			});
		} else {
			Collections.sort(data, new Comparator<Message>() {

				@Override
				public int compare(Message lhs, Message rhs) {
					// Returns lhs compared with rhs, so reply times sort ascending.
					String str1 = rhs.getNoteTime();
					String str2 = lhs.getNoteTime();
					return str2.compareTo(str1);
				}
			});
		}
	}
	
	
	/**
	 * Same as the other constructor, but also keeps onClickByDelete, which is told after a
	 * successful delete.
	 */
	public NoticeAdapter(Context context, OnClickByDelete onClickByDelete, ArrayList<Message> data, Message.MessageCallBack callBack, boolean isParent) {
		super(context, data, R.layout.message_get_item_info);
		this.onClickByDelete = onClickByDelete;
		opeanFile = new AttachmentsUnit(mContext);
		this.callBack = callBack;
		this.isParent = isParent;
		if (isParent) {
			Collections.sort(data, new Comparator<Message>() {
	
				@Override
				public int compare(Message lhs, Message rhs) {
					String str1 = rhs.getNoteTime();
					String str2 = lhs.getNoteTime();
					return str1.compareTo(str2);
				}
			});
		} else {
			Collections.sort(data, new Comparator<Message>() {
	
				@Override
				public int compare(Message lhs, Message rhs) {
					String str1 = rhs.getNoteTime();
					String str2 = lhs.getNoteTime();
					return str2.compareTo(str1);
				}
			});
		}
	}
	

	
	@Override
	public View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		ListHolder holder;
		// Inflates and caches the views once per recycled row, and attaches the date click
		// listener only at that point.
		if (convertView == null) {
			convertView = mInflater.inflate(resource, parent, false);
			holder = new ListHolder();
			holder.notices = (LinearLayoutForListView) convertView.findViewById(R.id.listViewNotices);
			holder.icon = (CircleImageView) convertView.findViewById(R.id.imageViewUser);
			holder.title = (TextView) convertView.findViewById(R.id.textViewMsgTitle);
			holder.date = (TextView) convertView.findViewById(R.id.textViewDate);
			holder.date.setOnClickListener(notcieClickListener);
			holder.content = (TextView) convertView.findViewById(R.id.textViewContent);
			holder.appendixLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutAppendix);
			holder.appendixRow = (TableRow) convertView.findViewById(R.id.tableRowAppendix);
			convertView.setTag(holder);
		} else{
			holder = (ListHolder) convertView.getTag();
		}
		if (mDatas != null) {
			// This field is overwritten on every bind, so it holds the last bound row. The click
			// path uses the date's tag instead.
			message = (Message) getItem(position);
			holder.date.setText(message.getNoteTime());
			// The tag carries this row's Message to notcieClickListener.
			holder.date.setTag(message);
			holder.content.setText(message.getContent());
			if (isParent) {
				Message.setUserIcon(mContext, holder.icon, message);
				holder.icon.setVisibility(View.VISIBLE);
				holder.title.setText(message.getSenderName());
			} else {
				holder.icon.setVisibility(View.GONE);
				holder.title.setText(message.getSenderName() + "回复了" + message.getBackCommentUserName());
			}
			//显示附件
			if (null != message.getAppendixs()) {
				if (message.getAppendixs().size() > 0) {
					opeanFile.setInfoAttachView(holder.appendixLayout, message.getAppendixs(), message, 91);
					holder.appendixRow.setVisibility(View.VISIBLE);
				} else {
					holder.appendixRow.setVisibility(View.GONE);
				}
			} else {
				holder.appendixRow.setVisibility(View.GONE);
			}
			//如果有回复内容，则显示
			if (message.getComments().size() > 0 && Message.isFirstParComment(message)) {
				adapter = new NoticeAdapter(mContext, message.getComments(), callBack, false);
				holder.notices.setAdapter(adapter);
				holder.notices.setVisibility(View.VISIBLE);
			} else {
				holder.notices.setVisibility(View.GONE);
			}
			
			
		}
		return convertView;
	}
	
	View.OnClickListener notcieClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			showMyDialog((Message) view.getTag());
		}
	};
	
	/**
	 * 	点击评论日期，显示操作菜单
	 * @param message
	 */
	public void showMyDialog(final Message message) {
		// Delete is offered only when the comment's sender ID equals User.UserID.
		boolean isCanDelete = message.getSenderID() == User.UserID ? true : false;
		if (isCanDelete) {
			menu = new String[]{"回复评论", "删除评论"};
		} else {
			menu = new String[]{"回复评论"};
		}
		dialog = new CustomDialog(mContext);
		dialog.setTitle("操作菜单");
		dialog.setItems(menu);
		dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.cancel();
				// Position 0 is reply in both menus, and any other position exists only in the
				// two-entry menu, so it means delete.
				if (position == 0) {
					// Opens a reply to this comment under its parent message.
					Message.Notice(mContext, message.getParMessage(), message, true, false);
				} else {
					deleteComment(message);
				}
			}
		});
		dialog.setBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	
	void deleteComment(final Message message) {
		String tmpMsg = "您确定要删除该评论吗？";
		// The warning is extended when the comment has replies, since those are deleted with it.
		if (message.getComments().size() > 0) {
			tmpMsg += "\n评论删除后，该评论的回复内容也一起删除。";
		}
		dialog = new CustomDialog(mContext);
		dialog.setTitle("删除该评论");
		dialog.setMsg(tmpMsg);
		dialog.setBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setSureClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteOp(message);
			}
		});
		dialog.show();
	}
	
	void deleteOp(final Message message) {
		HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
		// The server identifies the comment by its ID together with its level.
		urlHashMap.put("CommentID", message.getNoticeCommentID());
		urlHashMap.put("Level", message.getLevel());
		new DataAsyn(mContext){
			
			@Override
			public void setData(JSONObject jsonObject) throws JSONException {
				// Local data changes only after the server reports success; on failure the list
				// and dialog stay as they are.
				if (MainAct.isSubOk(jsonObject)) {
					Toast.makeText(NoticeAdapter.this.mContext, jsonObject.getString("StatusText"), Toast.LENGTH_SHORT).show();
					//在消息取得界面|已发送界面更改
					MainMenuAct.isReflashMsg = true;
					if (null != onClickByDelete) {
						onClickByDelete.onClickItemByDeleteMsg(null);
					}
					// Removes by message.getIndex(), so that stored index must match the item's
					// position in mDatas after the constructor's sort.
					mDatas.remove(message.getIndex());
					notifyDataSetChanged();
					if (null != callBack) {
						callBack.exe(message);
					}
					// The dialog field at this point is the confirmation dialog made by
					// deleteComment.
					NoticeAdapter.this.dialog.dismiss();
				}
			}
		}.execute(urlHashMap, "http://203.0.113.10:8003/UserMessageService.svc/DeleteComment");
	}
	
	public Message getInfoMessage() {
		return infoMessage;
	}
	public void setInfoMessage(Message infoMessage) {
		this.infoMessage = infoMessage;
	}
	
	
	/**
	 * 	列表控件组合
	 *
	 */

	public class ListHolder {
		public TextView title;
		public TextView date;
		public TextView content;
		public LinearLayout appendixLayout;
		public LinearLayoutForListView notices;
		public CircleImageView icon;
		TableRow appendixRow;
	}
	
	/**
	 * Owner callback, called with a null view after a delete succeeds.
	 */
	public interface OnClickByDelete {
		public void onClickItemByDeleteMsg(View view);
	}


	
}
