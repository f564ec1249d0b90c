/*
 * Searches companies by name and lets the user pick one. Pressing the editor action with a
 * non-blank name sends a GET with a CompanyName parameter through mNetwork. transform then turns
 * the reply's Items array into JSONObjects on the network side, and received puts them into the
 * list adapter. Tapping a row opens CompanyDetailActivity with the row's id, name and address. An
 * OK result from that screen closes this one as well.
 */
package com.lanroza.agriculture.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import tc.android.net.NetworkEngine;
import tc.android.util.JSONAdapter;

/**
 * 搜索公司
 */
public class SearchCompanyActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener,
        View.OnClickListener, AdapterView.OnItemClickListener,
        NetworkEngine.ResultCallback<JSONObject[]> {

    @NonNull
    private static final String orgs = "http://203.0.113.10:8003/BaseService.svc/GetCompanyInfoByCompanyName";

    /**
     * A shared zero-length result, used for empty, failed or rejected replies, so the adapter is
     * never given null.
     */
    @NonNull
    private static final JSONObject[] empty = new JSONObject[0];
    private TextView orgName;
    private View clearButton;

    @NonNull
    private final JSONAdapter adapter = new JSONAdapter("OrgID") {

        @LayoutRes
        private final Integer layout = R.layout.search_company_item;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The tag holds this same Integer object, so the reference comparison matches only
            // views this adapter inflated; any other recycled view is replaced.
            if (convertView == null || convertView.getTag(layout) != layout) {
                convertView = getLayoutInflater().inflate(layout, parent, false);
                convertView.setTag(layout, layout);
            }
            // The company name is set as the hint, not the text, of the row.
            if (convertView instanceof TextView) {
                ((TextView) convertView).setHint(getItem(position).getString("Name"));
            }
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        orgName = (EditText) findViewById(android.R.id.inputArea);
        orgName.addTextChangedListener(this);
        orgName.setOnEditorActionListener(this);
        clearButton = findViewById(android.R.id.closeButton);
        clearButton.setOnClickListener(this);
        // The layout must hold a ListFragment with this id; its list gets the adapter, the row
        // click handler and the divider.
        ListFragment list = (ListFragment) getSupportFragmentManager().findFragmentById(android.R.id.widget_frame);
        list.setListAdapter(adapter);
        list.getListView().setOnItemClickListener(this);
        list.getListView().setDivider(getResources().getDrawable(R.color.c999999));
    }

    /**
     * One map reused for every search; each search overwrites its single CompanyName key.
     */
    @NonNull
    private final JSONObject params = new JSONObject(1);

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while the field has text, e.g. typing "a" shows it and
        // deleting it hides it again; INVISIBLE keeps its space.
        boolean enabled = s != null && s.length() > 0;
        clearButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        CharSequence name = orgName.getText();
        // A name of only spaces, e.g. "  ", sends nothing and returns false so default editor
        // handling goes on; a valid name is sent untrimmed.
        boolean enabled = name != null && name.toString().trim().length() > 0;
        if (enabled) {
            params.put("CompanyName", "" + name);
            mNetwork.getAsync(orgs, params, this);
        }
        return enabled;
    }

    @Override
    public void onClick(View v) {
        if (v != null && v == clearButton) {
            orgName.setText("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject org = adapter.getItem(position);
        Bundle data = new Bundle();
        // The list's row id is passed as OrgID, together with the name and address read from the
        // row's JSON.
        data.putLong("OrgID", id);
        data.putCharSequence("Name", org.getString("Name"));
        data.putCharSequence("Address", org.getString("Address"));
        startForResult(CompanyDetailActivity.class, data, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the detail screen started above; confirming there also closes the
        // search.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Keeps only object entries of Items, so Items of [{...}, 5, {...}] yields two objects. Bad
     * JSON, or a reply without Items (items is then null), ends in the catch block, which logs and
     * returns the empty array.
     */
    @Override
    public JSONObject[] transform(CharSequence response, String forURL) {
        JSONObject[] orgs;
        try {
            JSONObject data = JSON.parseObject("" + response);
            JSONArray items = data.getJSONArray("Items");
            ArrayList<JSONObject> list = new ArrayList<>(items.size());
            for (Object item : items) {
                if (item instanceof JSONObject) list.add((JSONObject) item);
            }
            int length = list.size();
            if (length < 1) {
                orgs = empty;
            } else {
                orgs = new JSONObject[length];
                list.toArray(orgs);
            }
        } catch (Exception e) {
            Log.e("join org", "error response " + response + " for " + forURL, e);
            orgs = empty;
        }
        return orgs;
    }

    @Override
    public void received(JSONObject[] result, String forURL) {
        // Two or more results are listed as they are; a single result may instead be a status
        // record.
        if (result.length > 1) {
            adapter.swap(result);
        } else if (result.length == 1) {
            JSONObject org = result[0];
            // Status 0 means the lone object is listed as a company; any other code clears the
            // list and shows StatusText as a toast.
            int code = org.getIntValue("Status");
            if (code == 0) {
                adapter.swap(result);
            } else {
                adapter.swap(empty);
                toast(org.getString("StatusText"));
            }
        } else {
            adapter.swap(empty);
        }
    }
}
