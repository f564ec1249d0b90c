/*
 * Composes a new message or forwards an existing one to organizations, friends and phone contacts.
 * setVal enters forward mode when sendState is 1, filling the content and attachments from the
 * Message extra and locking the type. send checks allowSubmit. It then posts SendMessage for any
 * org or friend receivers and texts each phone contact by SMS, recording the text in the device's
 * sent box; both can happen in one send. A successful SendMessage reply sets the main menu's
 * refresh flag and closes the screen.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Appendix;
import Static.Message;
import Static.User;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.SendAct;

import java.util.ArrayList;

import org.json.JSONObject;

public class MsgNew extends SendAct implements View.OnClickListener {
   TextView phoTextView;
   LinearLayout typeRow;
   TextView typeTextView,titleTmpTextView;
   /**
    * Sent as TypeID with every SendMessage request; nothing in this class reassigns it.
    */
   int typeId = 20;
   int viewCount;
   boolean isResend;//是否是转发话题
   ViewGroup newView;
   ImageButton deleteImageButton;
   public static final String TRUN="TRUN";//消息转发
   @Override
   protected void initView(Bundle savedInstanceState) {
      super.initView(savedInstanceState);
      setContentView(R.layout.msg_new);
      type = FilterRec.FilterType.MsgRec.ordinal();
      phoTextView = (TextView) findViewById(R.id.textViewPho);
      contactNames = new ArrayList<>();
      contactNums = new ArrayList<>();
      typeTextView = (TextView) findViewById(R.id.TextViewType);
      typeTextView.setOnClickListener(this);
   }
   @Override
   protected void initOtherView() {
      super.initOtherView();
      attachmentsUnit.initAttachViews(this);
   }

   @Override
   protected void setVal() {
      super.setVal();
      String titleStr= mResources.getString(R.string.msgNew);
      if(sendState==1) {
         isResend=true;
         Message tmpMessage=(Message) mIntent.getSerializableExtra("Message");
         typeTextView.setText(mResources.getString(R.string.business));
         typeTextView.setEnabled(false);
         // Forwarded content is stored as HTML, so it is rendered through Html.fromHtml before
         // editing.
         contentText.setText(Html.fromHtml(tmpMessage.getContent()));
         titleStr= "转发话题";
         if(tmpMessage.getAppendixs()!=null){
            for(Appendix appendix:tmpMessage.getAppendixs()){
               // Each attachment of the forwarded message is shown; the last argument is true only
               // for appendix type 2.
               attachmentsUnit.showAttachToLayout(appendix, true,appendix.getType()==2);
            }
         }
      }
      titleTextView.setText(titleStr);
   }

   @Override
   protected boolean reIsNull() {
      boolean isNull = false;
      // Empty only when organizations, phone contacts and friends are all unselected; any one
      // receiver is enough.
      if (orgIds.size() < 1 && contactNums.size() < 1&&friendsIds.size()<1) {
         isNull = true;
      }
      return isNull;
   }
   private boolean allowSubmit() { // 判断能否提交
      boolean z = false;
      // The receiver check runs before the content check, so with both missing only the receiver
      // toast is shown.
      if (reIsNull()) {
         showToast("请选择接收者");
      } else if (EditIsNull(contentText)) {
         showToast("请输入话题内容");
      } else
         z = true;
      return z;
   }

   @Override
   protected void send() {
      if(allowSubmit()){
         if (orgIds.size() > 0||friendsIds.size()>0) {
            String orgList=toString(orgIds,friendsIds);
            urlString = "http://203.0.113.10:8003/UserMessageService.svc/SendMessage";
            urlHashMap.put("RecieveOrgList",orgList);
            urlHashMap.put("TypeID", typeId);
            urlHashMap.put("SenderType", 1);
            urlHashMap.put("ReceiverType", 1);
            urlHashMap.put("SenderID", User.UserID);
            urlHashMap.put("Title","");
            urlHashMap.put("Content", contentText.getText().toString());
            attachmentsUnit.setMsgAttachArray(urlHashMap, sendState);//设置附件参数
            subOtherState(urlString, urlHashMap);
         }
         if (contactNums.size() > 0) {
            SmsManager smsManager = SmsManager.getDefault();
            StringBuilder nameStr = new StringBuilder();
            for (int i = 0; i < contactNums.size(); i++) {
               // Names are joined with a trailing comma that is cut off later, e.g. two names
               // become "A,B," and then "A,B".
               nameStr.append(contactNames.get(i)).append(",");
               sms(smsManager, contactNums.get(i), contentText.getText().toString());
            }
            // The isFinishing guard avoids a second finish; the rest of this method still runs
            // after it.
            if (!isFinishing()) finish();
            ContentValues values = new ContentValues();
            values.put("date", System.currentTimeMillis());
            values.put("read", 0);
            values.put("type", 2);// 1：收件箱 2：发件箱
            values.put("address", nameStr.substring(0, nameStr.length() - 1));
            values.put("body", contentText.getText().toString());
            getContentResolver().insert(Uri.parse("content://sms/sent"), values);
            showToast("通知已经以短信形式发送");
         }
      }
   }
   private void sms(SmsManager smsManager,String num,String smsStr){
      /*短信发送与接收系统广播*/
      Intent sentIntent = new Intent("SENT_SMS_ACTION");
      /*创建PendingIntent对象*/
      PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
      Intent deliverIntent = new Intent("DELIVERED_SMS_ACTION");
      PendingIntent deliverPI = PendingIntent.getBroadcast(this, 0, deliverIntent, 0);
      // Long text is split into parts, and one copy of each PendingIntent is added per part, e.g.
      // three parts get three of each.
      ArrayList<String> parts = smsManager.divideMessage(smsStr);
      ArrayList<PendingIntent> sentPIs = new ArrayList<>();
      ArrayList<PendingIntent> deliverPIs = new ArrayList<>();
      for (int i = 0; i < parts.size(); i++) {
         sentPIs.add(sentPI);
         deliverPIs.add(deliverPI);
      }
      smsManager.sendMultipartTextMessage(num,null,parts,sentPIs,deliverPIs);
   }
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results are passed on to attachmentsUnit after the base class handles them.
      attachmentsUnit.resultOpMore(requestCode, resultCode, data);
   }
   @Override
   protected void otherStateFinish(JSONObject jsonObject) {
      super.otherStateFinish(jsonObject);
      if (isSubSuccss(jsonObject)) {
         // Sets the main menu's message refresh flag before closing.
         MainMenuAct.isReflashMsg = true;
         finish();
      }
   }
}
