/*
 * Lets a user write a reply to an assistance request and post it. Send checks the text, builds the
 * reply JSON from the intent extras and the logged-in user, and hands it to sendDataOp.
 * stateFinish closes the screen with RESULT_OK on success or shows the server's error. Voice input
 * needs the RECORD_AUDIO permission first, and onActivityResult appends the text returned by the
 * fertilizer, drug and pest screens to the reply.
 */
package com.lanroza.agriculture.remote_assist;

import Static.User;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.task.DrugNew;
import com.dalvenix.fruitfarm.task.FertilizerNew;
import com.dalvenix.fruitfarm.task.PestsNew;

import org.json.JSONObject;

import tc.android.util.Log;

import unit.KedaUnit;

/**
 * 回答问题
 *
 */
@Deprecated
public class ReplySubject extends MainAct {
    @Override
    protected void initView(Bundle savedInstanceState) {
        // 回答问题
        setContentView(R.layout.remoteassist_reply_subject);
        ((TextView) findViewById(R.id.title_main_text))
             .setText(R.string.remoteassist_reply_title);
        // contentText must be set before KedaUnit is built, because the unit is given this field.
        contentText = (EditText) findViewById(R.id.edit_descript);
        // 初始化科大开发的语音输入的类
        kedaUnit = new KedaUnit(mContext, contentText);
    }

    EditText contentText; // 回答问题的内容
    KedaUnit kedaUnit; // 语音输入的类
    /**
     * Because & binds tighter than |, the low 15 bits of the layout id are kept and bit 15 is set,
     * giving a code from 0x8000 to 0xFFFF; for low bits 0x1234 the code is 0x9234.
     */
    public static final int RequestCode = R.layout.remoteassist_reply_subject & 0x7FFF | 0x8000;

    public void Send(View v) {

        assert contentText != null;

        final CharSequence content = contentText.getText();
        // Empty text and text over 500 characters each put their own message both on the field as
        // an error and in a toast, and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            String error = getString(R.string.warn_reply_content);

            contentText.setError(error);
            showToast(error);

        }
        else if (content.length() > 500) {

            String error = getString(R.string.warn_reply_toolong);
            contentText.setError(error);
            showToast(error);

        }
        else {

           // Clears an error left on the field by an earlier rejected attempt.
           contentText.setError(null);
           assert mIntent != null;

           JSONObject json = new JSONObject();
           try {
            json.put("AssistanceID", mIntent
                    .getIntExtra("AssistanceID", 0))
                    .put("Sender", Static.User.UserID)
                    .put("Content", content.toString())
                    .put("OrigStatus",
                            mIntent.getIntExtra("Status", 0));
            final int creator = mIntent.getIntExtra("Sender", 0);
            // The user counts as a replying expert only when UserType is 2 and someone else
            // created the question. For creator 12 and expert user 30, the body gets ExpertID 30
            // and Receiver 12; any other sender addresses the intent's ExpertID instead.
            final boolean ImPro = creator != Static.User.UserID && Static.User.UserType == 2;

            if (ImPro) {
                // 专家回复时，接收者为创建问题的用户
                json
                        .put("ExpertID", Static.User.UserID)
                        .put("Receiver", creator);

            } else {
                json.put("Receiver", mIntent.getIntExtra("ExpertID", 0));
            }
           } catch (Exception e) {
            // A JSON error is shown as a toast and the reply is not sent.
            showToast(this + "Send() " + e);
            return;
           }


           urlString = "http://203.0.113.10:8003/AssistanceService.svc/CreateAssistanceProcedure";
           sendDataOp(urlString, json.toString(), 1);
        }
    }

    @Override
    protected void stateFinish(JSONObject d) {
        super.stateFinish(d);

        // Status 115 marks a successful send; the caller gets RESULT_OK and this screen closes.
        if (d.optInt("Status") == 115) {
           // 发送成功
           setResult(RESULT_OK);
           finish();

        }
        else {
           // 发送失败
           String error = d.optString("StatusText");
           // A StatusText of "-2" is replaced by the already-replied message; any other text is
           // shown unchanged.
           if ("-2".equals(error)) {
            error = getString(R.string.warn_already_replied);
           }
           showToast(error);
        }
    }

    protected void UnLine() {
    }



    public void voiceInput(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            // The literal 100 must stay equal to requestPermissionCode, or
            // onRequestPermissionsResult ignores the grant and voice input never starts.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);

        } else {
            kedaUnit.voice();
        }
    }

    private static final int requestPermissionCode = 100;

    @Override
    public void onRequestPermissionsResult(
        int requestCode,// 请求码，通过比较这个码，可以区分返回数据是对应的哪个请求
        @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        // 注意：这个函数的第一个参数，也就是请求码，一定要与发送时候的请求码一样，否则没有任何反应!

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 注意：这个判断语句，requestCode也要和发送的一样，另外，因为最后一个参数int[]是第一个参数申请的结果的集合，因为只申请一个参数，因此长度为1
        // int[] grantResults参数如果已经有权限，那么就是0，如果没有，就是负数，，所以就判断是不是0
        if (requestCode == requestPermissionCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限开启成功,执行相应操作
            kedaUnit.voice();
        }
    }

    /**
     * 添加化肥
     */
    public void insertFertilize(View view) {
        // All three insert screens use request code 2 and pass TAG as CLASS_FLAG, so
        // onActivityResult handles their results the same way.
        startActivityForResult(new Intent(ReplySubject.this, FertilizerNew.class)
                .putExtra("CLASS_FLAG", TAG), 2);
    }

    /**
     * 添加农药
     */
    public void insertMedicine(View view) {
        startActivityForResult(new Intent(ReplySubject.this, DrugNew.class)
                .putExtra("CLASS_FLAG", TAG), 2);
    }
    
    /**
     * 添加病虫害
     */
    public void insertDisease(View view) {
        startActivityForResult(new Intent(ReplySubject.this, PestsNew.class)
                .putExtra("CLASS_FLAG", TAG), 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data are ignored, as are request codes other than 2.
        if (data != null){
            switch (requestCode) {
                case 2:
                try {
                    String val = data.getStringExtra("value");
                    contentText.setText(contentText.getText() + val);
                    // Moves the cursor to the end so typing continues after the inserted text.
                    contentText.setSelection(contentText.getText().length());
                 } catch (Exception e) {
                    Log.w(TAG, "uncaught " + e + " when OTHER_STATE_FINISH", e);
                 }
                break;
            }
        }
    }
}
