/*
 * Lets the current user send a friend request to an existing user, or invite someone to register,
 * after picking a group to file the contact under. onCreate picks the mode from the UserID extra.
 * Sub opens the group picker, onActivityResult posts the request, and received closes the screen
 * on success. The remark field starts with a greeting that uses the user's nickname. When the
 * shared User data has no nickname, GetNickNameHelper fetches it in the background and writes it
 * back into User.
 */
package com.lanroza.agriculture.friends;

import Static.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.user.BaseActivity;

import java.util.Collections;

import tc.android.net.NetworkEngine;

public class ConfirmFriendActivity extends BaseActivity implements NetworkEngine.ResultCallback<JSONObject>  {

    private static final String registURL = Constants.UserService + "InvateRegister";
    private final GetNickNameHelper getNickName=new GetNickNameHelper();
    private long friendID;

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        // The ID may arrive as a long or as an int. Bundle returns the default 0 for a key stored
        // under another type, so the int read covers callers that stored an int. A value still at
        // or below 0 selects invitation mode.
        friendID=mExtras.getLong("UserID");
        if (friendID <=0)
            friendID =mExtras.getInt("UserID");
        setContentView(R.layout.activity_confirm_friend);
        // In invitation mode the title joins the action_invate text with the invitee's
        // display_name extra.
        if (friendID <=0)
            setTitle(getString(R.string.action_invate)+
                    mExtras.getString("display_name")+"注册");
    }

    /**
     * Called after setContentView, so the toolbar send item exists; it is turned into the "confirm
     * next" button.
     */
    @Override
    public void onContentChanged() {
        TextView v= (TextView) findViewById(R.id.menu_item_send);
        v.setVisibility(View.VISIBLE);
        v.setText(R.string.action_confirm_next);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a nickname the remark shows UserName for now. It is replaced once the helper's
        // fetch publishes a non-empty nickname.
        final boolean notNickName=TextUtils.isEmpty(User.UserNickName);
        if (notNickName)
            getNickName.filter(null);
        ((TextView) findViewById(R.id.Remark))
                .setText(getString(R.string.hint_I_am,
                        notNickName?User.UserName:User.UserNickName));
    }



    /**
     * Request code 0 is the one onActivityResult checks, and this screen's extras are passed on to
     * the group picker.
     */
    public void Sub(View v) {
        startForResult(UserGroupSelectActivity.class,mExtras,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==0)
        if (resultCode!=RESULT_CANCELED&&data!=null) {
            // This is the group the new contact goes into; it is 0 when the picker returns no
            // OrgID.
            final long theOrgID = data.getLongExtra(Constants.OrgID,0);

            final TextView txtRemark = (TextView) findViewById(R.id.Remark);
            CharSequence remark = txtRemark.getText();
            // An untouched remark field falls back to its hint text.
            if (TextUtils.isEmpty(remark))
                remark = txtRemark.getHint();
            JSONObject params=new JSONObject(4);
            // Friend mode asks the existing user for permission with Ask and Reply fields.
            // Otherwise the invitation carries the UserName extra for registration.
            if (friendID >0) {
                params.put(Constants.AskUserID, User.UserID);
                params.put(Constants.AskOrgID, theOrgID);
                params.put(Constants.ReplyUserID, friendID);
                params.put(Constants.Remark, String.valueOf(remark));
                mNetwork.postAsync(Constants.AddUserPermission, params, this);
            }else {
                params.put("UserID", User.UserID);
                params.put(Constants.OrgID, theOrgID);
                params.put("UserName", mExtras.getString("UserName"));
                params.put(Constants.Remark, String.valueOf(remark));
                mNetwork.postAsync(Constants.UserService+"InvateRegister", params, this);
            }
        }
    }

    @Override
    public JSONObject transform(@Nullable CharSequence data, @Nullable String url) {
        return (JSONObject)super.transform(data,url);
    }

    @Override
    public void received(JSONObject data, String url) {
        // Success is read from the serialized text. Any "true" anywhere finishes at once;
        // otherwise status 115 counts only if no "false" appears. For example,
        // {"Status":115,"StatusText":"ok"} finishes, and in friend mode it also opens the list
        // with Division 2, the sent-requests view.
        String str=data.toJSONString();
        if (str.contains("true")) {
            setResult(RESULT_OK);
            finish();
        } else if (!str.contains("false") &&
                data.getIntValue(Constants.Status) == 115) {// 115正确返回
            setResult(RESULT_OK);
            finish();
            if (friendID >0){//邀请好友
                Bundle bundle = new Bundle(1);
                bundle.putInt(Constants.Division, 2);
                start(ConfirmListActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        // Runs for every response, so failures also show the server's StatusText.
        toast(data.getString("StatusText"));
    }

    /**
     * Runs the user-info request on the Filter worker thread, so the blocking get does not hold
     * the UI thread. publishResults then applies a non-empty nickname to the remark.
     */
    private final class GetNickNameHelper extends Filter implements NetworkEngine.ResultTransformer<CharSequence> {
        @Override
        protected FilterResults performFiltering(@Nullable CharSequence constraint) {
            FilterResults ret=new FilterResults();
            ret.values=ContactBaseActivity.mNetworkEngine.get(Constants.getUserInfo,
                    Collections.singletonMap("UserID", User.UserID), this);
            return ret;
        }

        @Override
        protected void publishResults(@Nullable CharSequence constraint,
                                      @Nullable final FilterResults results) {
            final Object values= results !=null? results.values :null;
            if (values instanceof CharSequence && ((CharSequence)values).length()>0)
                ((TextView) findViewById(R.id.Remark)).setText(getString(R.string.hint_I_am, values));
        }

        @Override
        public CharSequence transform(@Nullable CharSequence data, @Nullable String url) {
            final String NickName;
            try {
                // ""+data turns a null response into the text null, which fails to parse and lands
                // in the catch.
                JSONObject result = JSON.parseObject(""+data);
                if ((NickName=result.getString("NickName")) ==null)
                    return "";
                // Concatenation stores a missing Email or Mobile as the text null. The nickname is
                // saved last, so any later onStart finds it and skips the fetch.
                User.UserEmail="" + result.getString("Email");
                User.UserPhone="" + result.getString("Mobile");
                User.UserNickName=NickName;
            } catch (Exception e) {
                Log.e("get my NickName","error response "+data+" for "+url,e);
                return "";
            }
            return NickName;
        }
    }

}
