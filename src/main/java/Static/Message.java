/*
 * Represents one inbox, outbox, notice or comment entry as a serializable value that screens pass
 * to each other through intent extras. Static helpers build the paged request maps, parse server
 * JSON arrays into lists of these objects, and keep a list and its adapter in step when another
 * screen hands an entry back. setData(JSONArray) stamps each entry with its list position in
 * index, and refreshOp later reads that position back to update or remove the row. Mark sends a
 * favorite toggle through DataAsyn and changes the local flag only when the reply echoes the
 * requested value. The string constants serve both as JSON field names and as intent extra keys.
 */
package Static;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.widget.ImageView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.MsgNew;
import com.dalvenix.fruitfarm.task.TaskReply;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.attach.AttachmentsUnit;
import unit.img.download.ImageManager2;

/**
 * Serializable so a whole Message can be put into an Intent under MessageKey and read back with
 * getSerializableExtra; identity for equals and hashCode is messageID alone.
 */
public class Message implements Serializable {

	
	/**
	 * Box type codes chosen by callers of urlParam and setData(JSONArray,int); TPYE_SEND is also
	 * stored as readStatus for outbox rows and compared against messageType in isSend.
	 */
	public static final int TPYE_GET = 0;//收件
	
	public static final int TPYE_SEND = 1;//发件
	
	public static final int TPYE_NOTICE = 2;//通知
	
	/**
	 * Resend and Notice put the Message under this key, and refreshOp reads the returned Message
	 * from the result Intent under the same key.
	 */
	public static  final String MessageKey = "Message";//message 传递 intent key
	
	public static  final String Total = "Total";
	
	/**
	 * These names are read as JSON fields by both setData overloads; Notice also reuses
	 * CommentContent and TypeID as intent extra keys.
	 */
	public static final String MessageID = "MessageID";
	public static final String MessageCount = "MessageCount";
	public static final String TypeID = "TypeID";
	public static final String Title = "Title";
	public static final String Content = "Content";
	public static final String SendID = "SendID";
	public static final String SendName = "SendName";
	public static final String SenderID = "SenderID";
	public static final String SendTime = "SendTime";
	public static final String SenderName = "SenderName";
	public static final String TypeName = "TypeName";
	public static final String ReceiverName = "ReceiverName";
	public static final String RecieverNames = "RecieverNames";
	public static final String RecieversID = "RecieversID";
	public static final String RecieverOrgID = "RecieverOrgID";
	public static final String ReadStatus = "ReadStatus";
	public static final String ReadCount = "ReadCount";
	public static final String UnReadCount = "UnReadCount";
	public static final String TotalCount = "TotalCount";
	public static final String ReadRatio = "ReadRatio";
	
	public static final String RecieveOrgName = "RecieveOrgName";
	public static final String Mobile = "Mobile";
	public static final String ContactName = "ContactName";
	public static final String ReadTime = "ReadTime";
	public static final String NickName = "NickName";
	public static final String Level = "Level";
	public static final String ParentID = "ParentID";
	public static final String BackCommentUserid = "BackCommentUserid";
	public static final String BackCommentUserName = "BackCommentUserName";
	
	public static final String TreeCode = "TreeCode";
	
	public static final String UserMobile = "UserMobile";
	public static final String HeadUrl = "HeadUrl";
	
	public static final String ReceiverID = "ReceiverID";
	public static final String Favorites = "Favorites";
	public static final String Priority = "Priority";
	public static final String StartDate = "StartDate";
	public static final String EndDate = "EndDate";
	public static final String TotalMessageCount = "TotalMessageCount";
	public static final String ReadMessageCount = "ReadMessageCount";
	
	public static final String NoticeID = "NoticeID";
	
	public static final String NoticeDate = "NoticeDate";
	public static final String NoticeContent = "NoticeContent";
	public static final String NoticeCommentID = "NoticeCommentID";
	public static final String PermissionType = "PermissionType";
	
	public static final String OrgIDList="OrgIDList";
	
	public static final String CommentTotal = "CommentTotal";
	public static final String CommentContent = "CommentContent";
	
	
	public static final String UnReadCommentTotal = "UnReadCommentTotal";
	
	static final int updateError = -1;
	
	private int replyType;
	
	private String commentDate = "";
	private String commentSender = "";
	
	/**
	 * Filled from the count that AttachmentsUnit.setJsonAppendixs returns in the second slot of
	 * its pair, next to the attachment list.
	 */
	private int attachCountNoImg;
	
	private String appendix = "";
	
	private String headUrl = "";
	
	private String commentContent = "";
	
	/**
	 * Favorite flag: IsMark sets it true when the JSON Favorites value is 1, and Mark flips it
	 * after the server confirms.
	 */
	boolean isMark;
	
	private int messageID;
	private int typeID;
	private String appendixName = "";
	private int commentTotal;
	
	/**
	 * level 1 marks a top-level comment (see isFirstParComment); parId and parMessage link a
	 * comment to its parent.
	 */
	private int level;
	private int parId;
	
	private Message parMessage;
	
	private int backCommentUserid;
	private String backCommentUserName = "";
	private String treeCode = "";
	private String title = "";
	private String content = "";
	/**
	 * Both ids start at -1, so an entry whose JSON has a null SendID keeps -1 in
	 * setData(JSONArray,int).
	 */
	private int sendID = -1;
	private int senderID = -1;
	private int total;
	private String sendTime = "";

	private String noteTime = "";
	private int readStatus;
	
	public final String getNoteTime() {
		return noteTime;
	}


	public final void setNoteTime(String noteTime) {
		this.noteTime = noteTime;
	}
	int noticeCommentID;//notice 的 评论里的 id

	private int readCount;
	private int unReadCount;
	private int readRatio;
	
	private int totalCount;
	/**
	 * Receives the read percentage that setData computes for outbox rows; readRatio is a separate
	 * field that neither parser fills.
	 */
	private int readRadio;
	/*
	 * 接收机构名称
	 */
	private String recieveOrgName = "";
	private String mobile = "";
	private String contactName = "";
	private ArrayList<Message> contactInfo;
	private String readStatusStr= "";
	
	private String recieverOrgID = "";
	private String receiverName = "";
	private String receiverIds = "";//多个接收者id，“，”隔开
	
	private String nickName = "";
	private String userMobile = "";
	
	private ArrayList<Appendix> appendixs;
	
	private int commentStatus;
	
	/**
	 * Starts as an empty list, so getComments returns a list rather than null until setComments
	 * replaces it.
	 */
	private ArrayList<Message> comments = new ArrayList<Message>();
	
	/**
	 * Set by setData(JSONArray) and renumbered by refreshOp after a delete; refreshOp uses it
	 * directly as the adapter position.
	 */
	private int index;//在arraylist 里的index
	
	
	private String sendName = "";
	private String senderName = "";
	
	/**
	 * Filled from the notice JSON field IsSender; isSend treats the value 1 (TPYE_SEND) as a sent
	 * entry.
	 */
	int messageType;
	
	/**
	 * Called by Mark after a confirmed toggle and by refreshOp after the list changes, with the
	 * affected Message.
	 */
	public interface MessageCallBack{
		void exe(Message message);
	}
	

	int unReadCommentTotal;
	private String readTime = "";
	private String typeName = "";

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + messageID;
		return messageID;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Message other = (Message) obj;
		if (messageID != other.messageID)
			return false;
		return true;
	}

	/**
	 * Favorites：1  收藏，0  取消收藏
	 */
	public static void Mark(final Message message, final Context context,final MessageCallBack callBack){
		// Asks the server for the opposite of the current flag: a marked entry sends Favorites 0
		// and an unmarked one sends 1, along with both sender ids and the current user.
		HashMap<String, Object> param = new HashMap<String, Object>();
		final int favorites;
		if(message.isMark()){
			favorites = 0;
		}else{
			favorites = 1;
		}
		param.put("MessageID", message.getMessageID());
		param.put("Favorites", favorites);
		param.put("SenderID", message.getSenderID());
		param.put("SendID", message.getSendID());
		param.put("UserID", User.UserID);
		// setData in this anonymous DataAsyn receives the parsed JSON reply to the
		// FavoritesMessage request.
		new DataAsyn(context){
			@Override
			public void setData(JSONObject jsonObj) throws JSONException {
				int tmpFavorites = jsonObj.getInt("Favorites");
				// A reply whose Favorites differs from the requested value is ignored, so neither
				// the flag nor the callback changes; for example, requesting 0 and getting 0 back
				// sets isMark false via IsMark.
				if(favorites == tmpFavorites){
					message.setMark(IsMark(jsonObj));;
					if(callBack != null){
						callBack.exe(message);
					}
				}
			}
		}.execute(param, "http://203.0.113.1:8003/UserMessageService.svc/FavoritesMessage");
	}
	
	/**
	 * 重发
	 */
	public static void Resend(Context context,Message message){
		// Opens the compose screen with the whole message as an extra and result_type_1 set to 1;
		// the Context must be an Activity because of the cast below, or the call throws
		// ClassCastException.
		Intent intent = new Intent(context, MsgNew.class);
		intent.putExtra(MessageKey, message);
		intent.putExtra("result_type_1", 1);
		((Activity)context).startActivity(intent);
	}
	/**
	 * 增加评论
	 */
	public static void Notice(Context context,Message message,boolean isForResult){
		// Starts a new comment: no comment to reply to, and isNew is true.
		Notice(context, message, null, isForResult,true);
	}

	public static void Notice(Context context,Message message,Message commentContent,boolean isForResult,boolean isNew){
		// Opens the reply screen in MSG_TALK mode, passing the message, the comment being answered
		// (null for a new one) and isNew under the TypeID key; with isForResult the caller gets
		// request code 4 back in onActivityResult.
		Intent intent = new Intent(context,TaskReply.class);
		intent.putExtra("result_type", TaskReply.MSG_TALK);
		intent.putExtra(MessageKey, message);
		intent.putExtra(CommentContent, commentContent);
		intent.putExtra(TypeID, isNew);
		if(isForResult){
			((Activity)context).startActivityForResult(intent,4);
		}else{
			((Activity)context).startActivity(intent);
		}
		
	}
	
	
	public static final  String showReceiver(Message message){
		// Splits on the ASCII comma; with "A,B,C" the result is "发给:A，以及其它2位...", and an empty
		// name yields one empty element, so the text becomes just "发给:".
		String[] revicer = message.getReceiverName().split(",");;
		String title = "发给:";
		if(revicer.length > 1){
			title  = title + revicer[0]+"，以及其它"+(revicer.length-1)+"位...";
		}else{
			title = title + message.getReceiverName();
		}
		return title;
	}
	
	
	public static final HashMap<String, Object> urlParam(int type,String pTypeId,String pReadStatus,String pStartTime,String pEndTime,int pPageIndex,String searchStr,String orgStr){
		// ReadStatus is sent only for TPYE_GET and ReceiverOrgs only for TPYE_SEND, so a
		// TPYE_NOTICE call carries neither; PageSize is fixed at 10, so pPageIndex counts pages of
		// ten.
		HashMap<String, Object> tmpParam = new HashMap<String, Object>();
		tmpParam.put("UserID", User.UserID);
		tmpParam.put("TypeID", pTypeId);
		//是收件箱
		if(type == TPYE_GET){
			tmpParam.put("ReadStatus", pReadStatus);
		}else if(type == TPYE_SEND){
			tmpParam.put("ReceiverOrgs", orgStr);
		}
		tmpParam.put("StartDate", pStartTime);
		tmpParam.put("EndDate", pEndTime);
		tmpParam.put("PageNumber", pPageIndex);
		tmpParam.put("PageSize", 10);
		tmpParam.put("SearchText", searchStr);
		return tmpParam;
	}
	public static final HashMap<String, Object> urlNoticeParam(
			int favorites,String pReadStatus,String pStartTime,String pEndTime,int pPageIndex,String searchStr){
		HashMap<String, Object> tmpParam = new HashMap<String, Object>();
		// Any value other than 1 leaves Favorites out of the map, so the query is not filtered by
		// favorites.
		if(favorites == 1){
			//收藏才设置   Favorites：1  收藏，0  取消收藏
			tmpParam.put("Favorites", favorites);
		}
		tmpParam.put("UserID", User.UserID);
		tmpParam.put("ReadStatus", pReadStatus);
		tmpParam.put("StartDate", pStartTime);
		tmpParam.put("EndDate", pEndTime);
		tmpParam.put("PageNumber", pPageIndex);
		tmpParam.put("PageSize", 10);
		tmpParam.put("SearchText", searchStr);
		return tmpParam;
	}
	
	public static final ArrayList<Message> setData(JSONArray pList,int type) throws JSONException{
		// Fills the fields that suit each box type, then the shared fields SenderID, Content,
		// SendTime and Title, which getInt/getString require; one missing key throws JSONException
		// and no list is returned.
		ArrayList<Message> tmpArrayList = new ArrayList<Message>();
		for (int i = 0; i <  pList.length(); i++) {
			Message message = new Message();
			// Each array element must be a JSON object, or the cast throws ClassCastException.
			JSONObject jsonObj = (JSONObject) pList.opt(i);
			// TypeID and SendID are optional; TypeName is read only when TypeID is present.
			if(!jsonObj.isNull(TypeID)){
					//类型
					message.setTypeID(jsonObj.getInt(Message.TypeID));
					message.setTypeName(jsonObj.getString(Message.TypeName));
			}
			if(!jsonObj.isNull(SendID)){
				message.setSendID(jsonObj.getInt(Message.SendID));
			}
			//收件箱
			if(type == TPYE_GET){
				// Only inbox rows read MessageID here; outbox and notice rows keep 0, which is
				// what equals and getIntIndex then compare.
				message.setMessageID(jsonObj.getInt(Message.MessageID));
				message.setReadStatus(jsonObj.getInt(Message.ReadStatus));
				message.setSenderName(jsonObj.getString(Message.SenderName));
					Pair<ArrayList<Appendix>, Integer> tmpPair = AttachmentsUnit.setJsonAppendixs(jsonObj);
				message.setAppendixs(tmpPair.first);
				message.setAttachCountNoImg(tmpPair.second);
				message.setReceiverName(jsonObj.getString(ReceiverName));
				message.setRecieverOrgID(jsonObj.getString(RecieverOrgID));
			}else if(type == TPYE_SEND){
				//附件数
					Pair<ArrayList<Appendix>, Integer> tmpPair = AttachmentsUnit.setJsonAppendixs(jsonObj);
				message.setAppendixs(tmpPair.first);
				message.setAttachCountNoImg(tmpPair.second);
				//发件箱
				message.setReadStatus(TPYE_SEND);
				//已读人数
				float unRead = jsonObj.getInt(UnReadCount);
				float total = jsonObj.getInt(TotalCount);
				message.setUnReadCount((int)unRead);
				message.setTotalCount((int)total);
				//已读占比
				float readRadio = ((total - unRead)/total )*100;
				int read = (int) readRadio;
				message.setReadRadio(read);
				message.setRecieveOrgName(jsonObj.getString("RecieverOrgName"));
				//显示接收者
				message.setSenderName(message.getRecieveOrgName().split(",")[0]);
			}else if(type == TPYE_NOTICE){
				// Notice rows are always stored with read status 1, and IsSender decides whether
				// the row shows the receiving organisation or the sender name.
				message.setReadStatus(1);
				//评论
				message.setCommentSender(jsonObj.getString("CommentName"));
				message.setCommentContent(jsonObj.getString(CommentContent));
				message.setMessageType(jsonObj.getInt("IsSender"));
				message.setCommentDate(Date.getDateTimeFormatNoSec(jsonObj.getString("CommentTime")));
				if(!jsonObj.isNull("Status")){
					message.setCommentStatus(jsonObj.getInt("Status"));
				}
				
				if(isSend(message)){
					message.setRecieveOrgName(jsonObj.getString("RecieverOrgName"));
					message.setSenderName(message.getRecieveOrgName().split(",")[0]);
				}else{
					message.setSenderName(jsonObj.getString(Message.SenderName));
				}
			}
			//发送者id
			message.setSenderID(jsonObj.getInt(Message.SenderID));
			message.setContent(jsonObj.getString(Message.Content));
			message.setSendTime(Date.getDateTimeFormatNoSec(jsonObj.getString(Message.SendTime)));
			message.setTitle(jsonObj.getString(Message.Title));
			tmpArrayList.add(message);
		}
		return tmpArrayList;
	}
	public static final ArrayList<Message> setData(JSONArray pList) throws JSONException{
		// Used for lists whose rows can be edited elsewhere: index is set to the array position so
		// refreshOp can find the row later.
		ArrayList<Message> tmpArrayList = new ArrayList<Message>();
		for (int i = 0; i <  pList.length(); i++) {
			Message message = new Message();
			message.setIndex(i);
			JSONObject jsonObj = pList.getJSONObject(i);
			// A present HeadUrl is a path appended to the image server base; when it is absent
			// headUrl stays "" and setUserIcon shows the placeholder.
			if(!jsonObj.isNull(HeadUrl)){
				message.setHeadUrl("http://203.0.113.1:8002"+jsonObj.getString(HeadUrl));
			}
			message.setSenderID(jsonObj.getInt(SenderID));
			message.setSendID(jsonObj.getInt(SendID));
			message.setMark(IsMark(jsonObj));
			// MessageID may be null here, leaving 0; SenderName goes into sendName, not
			// senderName, and the comma-separated receiver names feed showReceiver.
			if(!jsonObj.isNull(MessageID)){
			message.setMessageID(jsonObj.getInt(MessageID));
			}
			message.setReadStatus(jsonObj.getInt(ReadStatus));
			message.setSendName(jsonObj.getString(SenderName));
			
				Pair<ArrayList<Appendix>, Integer> tmpPair = AttachmentsUnit.setJsonAppendixs(jsonObj);
			message.setAppendixs(tmpPair.first);
			message.setAttachCountNoImg(tmpPair.second);
			//接收者
			message.setReceiverName(jsonObj.getString(RecieverNames));
			message.setReceiverIds(jsonObj.getString(RecieversID));
			message.setCommentTotal(jsonObj.getInt(CommentTotal));
			message.setUnReadCommentTotal(jsonObj.getInt(UnReadCommentTotal));
			message.setContent(jsonObj.getString(Message.Content));
			message.setSendTime(Date.getDateTimeFormatNoSec(jsonObj.getString(Message.SendTime)));
			tmpArrayList.add(message);
		}
		return tmpArrayList;
	}

	public static final int getIntIndex(ArrayList<Message> pMessages,Message pMessage,Intent data){
		// Without a delete flag, the first entry with a matching messageID is replaced and its
		// position returned; with a delete flag, every match is removed and the result is -1, so
		// ids [5,7,5] become [7].
		boolean isDelete =  MainAct.isDelete(data);
		for (int i = 0; i < pMessages.size(); i++) {
			if(pMessages.get(i).getMessageID() == pMessage.getMessageID()){
				if(!isDelete){
					pMessages.set(i, pMessage);
					return i;
				}else{
					pMessages.remove(i);
					// Steps back after a removal so the element that shifts into slot i is checked
					// too.
					i--;
				}
			}
		}
		return -1;
	}
	
	/*
	 * 评论，标签更新ListView 中的item value
	 */
	public static final  void refreshOp(MainListAdapter  listAdapter,ArrayList<Message> pMessages,Intent data){
		refreshOp(listAdapter, pMessages, data, null);
	}
	/**
	 * Trusts the index carried inside the returned Message, which setData(JSONArray) set to the
	 * item's list position. A delete removes by that position and renumbers the items after it.
	 * A negative index leaves the list and adapter untouched and skips the callback.
	 */
	public static final void refreshOp(MainListAdapter  listAdapter,ArrayList<Message> pMessages,Intent data,MessageCallBack pBack){
		boolean isDelete =  MainAct.isDelete(data);
		Message tmpMessage = (Message) data.getSerializableExtra(MessageKey);
		if(tmpMessage.getIndex() > -1){
					if(!isDelete){
					listAdapter.update(tmpMessage, tmpMessage.getIndex());
					}else{
						pMessages.remove(tmpMessage.getIndex());
						// Deleting index 1 from four rows leaves three rows, and the former rows 2
						// and 3 are renumbered to 1 and 2, so their stored index matches the
						// adapter position again.
						for (int j = tmpMessage.getIndex(); j < pMessages.size(); j++) {
							pMessages.get(j).setIndex(j);
						}
					}
				listAdapter.notifyDataSetChanged();
				if(pBack != null){
					pBack.exe(tmpMessage);
				}
		}
	}

	public static final boolean IsMark(JSONObject jsonObj) throws JSONException{
		// Favorites must be present or getInt throws JSONException; any value other than 1 counts
		// as not marked.
		return jsonObj.getInt(Message.Favorites) == 1;
	}
	
	public static boolean isSend(Message message){
		return message.getMessageType() == TPYE_SEND;
	}

	public static final void setUserIcon(Context mContext,ImageView circleImageView,Message message){
		// An empty headUrl uses the placeholder directly; otherwise ImageManager2 loads the URL
		// and uses the same drawable as its placeholder.
		if(message.getHeadUrl().equals("")){
			circleImageView.setImageResource(R.drawable.bg_contact_avatar_48);
		}else{
			ImageManager2.from(mContext).displayImage(
					circleImageView, message.getHeadUrl(), R.drawable.bg_contact_avatar_48);
		}
	}
	
	public static final boolean isFirstParComment(Message message){
		return message.getLevel()  == 1;
	}
	
	
	public static final void setMark(ImageView markImageView,Message message){
		int mark ;
		// The hot icon is shown for a favorite entry and the normal icon otherwise.
		if(message.isMark()){
			mark = R.drawable.ic_content_mark_hot;
		}else{
			mark = R.drawable.ic_content_mark_normal;
		}
		markImageView.setImageResource(mark);
	}
	
	
	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public int getReadRatio() {
		return readRatio;
	}

	public void setReadRatio(int readRatio) {
		this.readRatio = readRatio;
	}
	
	public int getMessageID() {
		return messageID;
	}
	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	public int getTypeID() {
		return typeID;
	}
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		// Title, content, read status text, receiver org id and receiver name all pass through
		// isNull, so a JSON null read as text is stored as an empty string.
		this.title = isNull(title);
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = isNull(content);
	}
	public int getSendID() {
		return sendID;
	}
	public void setSendID(int sendID) {
		this.sendID = sendID;
	}
	public int getSenderID() {
		return senderID;
	}
	public void setSenderID(int senderID) {
		this.senderID = senderID;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public String getReadTime() {
		return readTime;
	}
	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public int getReadStatus() {
		return readStatus;
	}
	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public String getSendName() {
		return sendName;
	}
	public void setSendName(String sendName) {
		this.sendName = sendName;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getReadRadio() {
		return readRadio;
	}
	public void setReadRadio(int readRadio) {
		this.readRadio = readRadio;
	}
	public String getRecieveOrgName() {
		return recieveOrgName;
	}
	public void setRecieveOrgName(String recieveOrgName) {
		this.recieveOrgName = recieveOrgName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public ArrayList<Message> getContactInfo() {
		return contactInfo;
	}
	public void setContactInfo(ArrayList<Message> contactInfo) {
		this.contactInfo = contactInfo;
	}
	public String getReadStatusStr() {
		return readStatusStr;
	}
	public void setReadStatusStr(String readStatusStr) {
		this.readStatusStr = isNull(readStatusStr);
	}
	public String getRecieverOrgID() {
		return recieverOrgID;
	}
	public void setRecieverOrgID(String recieverOrgID) {
		this.recieverOrgID = isNull(recieverOrgID);
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = isNull(receiverName);
	}
	/**
	 * The org.json getString call returns the text "null" for a JSON null value, so that exact
	 * text becomes ""; a Java null argument throws NullPointerException.
	 */
	public String isNull(String pStr){
		pStr = (pStr.equals("null") ? "" : pStr);
		return pStr;
	}

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public String getAppendix() {
		return appendix;
	}
	public void setAppendix(String appendix) {
		this.appendix = appendix;
	}
	public String getAppendixName() {
		return appendixName;
	}
	public void setAppendixName(String appendixName) {
		this.appendixName = appendixName;
	}

	public final String getCommentContent() {
		return commentContent;
	}
	public final void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public final int getMessageType() {
		return messageType;
	}

	public final void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public ArrayList<Appendix> getAppendixs() {
		return appendixs;
	}

	public void setAppendixs(ArrayList<Appendix> appendixs) {
		this.appendixs = appendixs;
	}
	public int getReplyType() {
		return replyType;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}

	public String getCommentSender() {
		return commentSender;
	}

	public void setCommentSender(String commentSender) {
		this.commentSender = commentSender;
	}

	public int getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}

	public int getNoticeCommentID() {
		return noticeCommentID;
	}

	public void setNoticeCommentID(int noticeCommentID) {
		this.noticeCommentID = noticeCommentID;
	}

	public int getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(int commentTotal) {
		this.commentTotal = commentTotal;
	}

	public final int getUnReadCommentTotal() {
		return unReadCommentTotal;
	}

	public final void setUnReadCommentTotal(int unReadCommentTotal) {
		this.unReadCommentTotal = unReadCommentTotal;
	}

	public String getReceiverIds() {
		return receiverIds;
	}

	public void setReceiverIds(String receiverIds) {
		this.receiverIds = receiverIds;
	}

	public int getAttachCountNoImg() {
		return attachCountNoImg;
	}

	public void setAttachCountNoImg(int attachCountNoImg) {
		this.attachCountNoImg = attachCountNoImg;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public boolean isMark() {
		return isMark;
	}

	public void setMark(boolean isMark) {
		this.isMark = isMark;
	}

	public int getIndex() {
		// Position of this row in its list: refreshOp uses it as the index to update or remove,
		// and negative values make refreshOp do nothing.
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTreeCode() {
		return treeCode;
	}

	public void setTreeCode(String treeCode) {
		this.treeCode = treeCode;
	}

	public int getBackCommentUserid() {
		return backCommentUserid;
	}

	public void setBackCommentUserid(int backCommentUserid) {
		this.backCommentUserid = backCommentUserid;
	}

	public String getBackCommentUserName() {
		return backCommentUserName;
	}

	public void setBackCommentUserName(String backCommentUserName) {
		this.backCommentUserName = backCommentUserName;
	}

	public ArrayList<Message> getComments() {
		return comments;
	}

	public void setComments(ArrayList<Message> comments) {
		this.comments = comments;
	}

	public Message getParMessage() {
		return parMessage;
	}

	public void setParMessage(Message parMessage) {
		this.parMessage = parMessage;
	}

	public int getParId() {
		return parId;
	}

	public void setParId(int parId) {
		this.parId = parId;
	}
	
	
}
