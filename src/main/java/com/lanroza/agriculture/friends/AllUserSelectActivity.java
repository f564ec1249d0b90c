/*
 * Lets the user search other users by nickname and open one's profile. Typing in the search bar,
 * an editor action or search() all run networkFilter, which requests matching users on a worker
 * thread. transform() turns the reply into rows, and those rows are swapped into adapter on the UI
 * thread. Picking a row starts UserProfileActivity with that user's fields and closes this screen.
 */
package com.lanroza.agriculture.friends;

import Static.User;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.user.UserProfileActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tc.android.net.NetworkEngine;
import tc.android.util.BaseActivity;
import tc.android.util.JSONAdapter;

import unit.img.download.ImageManager2;

public class AllUserSelectActivity extends ListActivity implements NetworkEngine.ResultTransformer<List<JSONObject>>, TextView.OnEditorActionListener, TextWatcher {
    @Override
    protected void onStart() {
        BaseActivity.consumeRestartFlag();
        super.onStart();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView adds content; requesting
        // it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_all_user_select);

        ((TextView) findViewById(R.id.title_main_text)).setText(R.string.title_activity_user_list);

        TextView input = (TextView) findViewById(R.id.search_bar);
        input.setOnEditorActionListener(this);

        txtInput = input;
        txtInput.addTextChangedListener(this);

        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // finish() below ends the screen after the first pick, so taps arriving while it finishes
        // are ignored and only one profile opens.
        if (isFinishing()) return;

        final JSONObject user = adapter.getItem(position);
        // Fields come from the row's JSON, with OrgName sent under the CompanyName key; the UserID
        // extra is the row id passed in by the list, not a JSON field.
        startActivity(new Intent(this, UserProfileActivity.class)
                .putExtra("HeadUrl", user.getString("HeadUrl"))
                .putExtra("NickName", user.getString("NickName"))
                .putExtra("Remark", user.getString("Remark"))
                .putExtra("Email", user.getString("Email"))
                .putExtra("CompanyName", user.getString("OrgName"))
                .putExtra("UserID", id));
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        adapter.getFilter().filter(v.getText());
        // Returning false leaves the event unconsumed, so the editor's default action handling
        // still runs.
        return false;
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        // Each edit starts a filter run; the Filter drops runs still waiting, so fast typing does
        // not queue one request per keystroke.
        adapter.getFilter().filter(s);
    }

    TextView txtInput;

    public void search(View v) {
        adapter.getFilter().filter(txtInput.getText());
    }

    public void onBack(@SuppressWarnings("unused") View v) {
        super.onBackPressed();
    }

    /**
     * getFilter is overridden so every search goes through networkFilter's network request rather
     * than any local filtering.
     */
    final JSONAdapter adapter = new JSONAdapter("UserID") {
        @Nullable
        private ImageManager2 mManager = null;

        private final Integer layoutRes = R.layout.user_item;

        @Override
        public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
            final View itemView;
            final Holder holder;
            // A recycled row is reused only when its tag is a Holder, which Holder's constructor
            // sets; anything else is inflated fresh.
            if (convertView != null && convertView.getTag() instanceof Holder) {
                itemView = convertView;
                holder = (Holder) convertView.getTag();
            } else {
                itemView = getLayoutInflater().inflate(layoutRes, parent, false);
                holder = new Holder(itemView);
            }
            JSONObject item = getItem(position);
            holder.name.setText(item.getString("NickName"));

            String url = item.getString("HeadUrl");
            // The image manager is created on the first row drawn and kept for later rows; a
            // missing HeadUrl is passed as an empty string.
            if (mManager != null) {
                mManager.displayImage(holder.icon, url != null ? url : "", R.drawable.bg_contact_avatar_48, 48, 48);
            } else {
                mManager = ImageManager2.from(getApplication());
                mManager.displayImage(holder.icon, url != null ? url : "", R.drawable.bg_contact_avatar_48, 48, 48);
            }
            return itemView;
        }

        @Override
        public Filter getFilter() {
            return networkFilter;
        }
    };

    final Filter networkFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(@Nullable CharSequence constraint) {
            final FilterResults result = new FilterResults();
            // Null or empty text sends no request and yields no rows, so clearing the search bar
            // clears the list.
            if (constraint == null || constraint.length() < 1) {
                result.count = 0;
                result.values = Collections.emptyList();
            } else {
                // For input "ann" the request carries {"NickName":"ann"}, and this activity's
                // transform() builds the row list from the reply.
                JSONObject params = new JSONObject(1);
                params.put("NickName", constraint.toString());
                List<JSONObject> filteredDatas = ContactBaseActivity.mNetworkEngine.get("http://203.0.113.1:8003/UserService.svc/SearchUser", params, AllUserSelectActivity.this);
                result.count = filteredDatas.size();
                result.values = filteredDatas;
            }
            return result;
        }

        @Override
        protected void publishResults(@Nullable CharSequence constraint, FilterResults results) {
            adapter.swap((Collection<JSONObject>) results.values);
            if (adapter.getCount() == 1) {

            }
        }
    };


    /**
     * The constructor stores the holder as the row's tag so getView can find it when the row is
     * recycled.
     */
    static final class Holder {
        final TextView name;
        final ImageView icon;

        Holder(View itemView) {
            itemView.setTag(this);
            name = (TextView) itemView.findViewById(R.id.NickName);
            icon = (ImageView) itemView.findViewById(R.id.HeadUrl);
        }
    }

    @Override
    public List<JSONObject> transform(@Nullable CharSequence response, @Nullable String forURL) {
        ArrayList<JSONObject> datas = new ArrayList<>(0);
        try {
            JSONArray items = JSON.parseObject(response.toString()).getJSONObject("User")
                    .getJSONArray("Items");
            datas.ensureCapacity(items.size());
            for (Object item : items) {
                if (!(item instanceof JSONObject)) continue;
                JSONObject user = (JSONObject) item;
                int userID = user.getIntValue("UserID");
                // getIntValue gives 0 for a missing UserID, so rows without an id are dropped
                // along with the signed-in user's own entry.
                if (userID == 0 || userID == User.UserID) continue;

                String icon = user.getString("HeadUrl");
                // Relative avatar paths are made absolute: "/a.png" becomes the image server's
                // base address followed by "/a.png".
                if (icon != null && icon.startsWith("/")) {
                    user.put("HeadUrl", "http://203.0.113.1:8002" + icon);
                }
                datas.add(user);
            }
        } catch (Exception e) {
            Log.e("network filter", forURL + "\n" + response, e);
        }
        return datas;
    }
}
