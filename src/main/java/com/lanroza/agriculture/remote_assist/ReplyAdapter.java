/*
 * Backs the list of replies to one assistance request. reload starts a Task that posts the
 * AssistanceID and parses the response's Items off the main thread. The Task reformats each
 * SentTime, reports expert senders to SubjectDetail and swaps the replies into mItems on the main
 * thread. onPostExecute then refreshes the list, and getView draws each reply as a balloon styled
 * by whether an expert sent it.
 */
package com.lanroza.agriculture.remote_assist;

import Static.User;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

import tc.android.net.AsyncNetworkTask;

import unit.Date;

@Deprecated
public class ReplyAdapter extends BaseAdapter {

    /**
     * Holds the replies in display order. Each reload replaces the whole list, and the list reads
     * it through getCount, getItem and getView.
     */
    final ArrayList<JSONObject> mItems = new ArrayList<JSONObject>();
    final int assistID;
    final SubjectDetail mContext;

    public ReplyAdapter(@NonNull SubjectDetail context) {
        this.mContext = context;
        // Read once at construction, and 0 when the intent has no AssistanceID; every reload
        // reuses it.
        assistID = mContext.getIntent().getIntExtra("AssistanceID", 0);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        JSONObject i = mItems.get(position);
        // Expert replies (UserType 2) use the sender id as item id, and every other reply returns
        // 0, so ids are not unique across rows.
        return i.optInt("UserType") == 2 ? i.optLong("Sender") : 0;
    }

    private LayoutInflater mInflater = null;
    private final static int mItemLayout = R.layout.remoteassist_reply_item;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A fresh row and holder are built whenever no view is offered for reuse or the offered
        // view's tag is not a ViewHolder.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {

            convertView = inflate(parent);
            holder = new ViewHolder(convertView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final JSONObject data = getItem(position);
        holder.name.setText(data.optString("SenderName"));
        holder.text.setText(data.optString("Content"));
        holder.time.setText(data.optString("SentTime"));

        // Both branches set visibility and background, so a reused row never keeps the previous
        // reply's style; UserType 2 marks an expert reply.
        boolean ImPro = data.optInt("UserType") == 2;
        if (ImPro) {
            holder.iPro.setVisibility(View.VISIBLE);
            convertView
                .setBackgroundResource(R.drawable.bg_balloon_green);
        } else {
            holder.iPro.setVisibility(View.GONE);
            convertView
                .setBackgroundResource(R.drawable.bg_balloon_white_r);
        }

        return convertView;
    }

    public void reload() {
        new Task().execute(assistID);
    }

    class Task extends AsyncNetworkTask<Integer, Integer, Integer> {

        Task() {
            // The Token header takes the user's token when the task is built, and reload builds a
            // new Task each time.
            super("http://203.0.113.10:8003/AssistanceService.svc/GetAssistanceProcedureList");
            setHeader("Content-Type", "application/json; charset=UTF-8");
            setHeader("Token", Static.User.Token);
        }

        @Override
        protected void doOutput(@NonNull HttpURLConnection conn,
                                @NonNull OutputStream output, Integer... params) throws Exception {

           assert output != null;
           assert params != null
                && params.length == 1;
           // The body is one JSON object; for AssistanceID 37 it is {"AssistanceID":37}.
           output.write(new JSONStringer().object()
            .key("AssistanceID").value(params[0]).endObject()
            .toString().getBytes());
        }

        @Override
        protected Integer doInput(@NonNull HttpURLConnection conn,
                                  @NonNull InputStream input, Integer re) throws Exception {

           assert input != null;
           BufferedReader br = new BufferedReader(new InputStreamReader(
            input));
           // Only the first line is read, so the whole JSON response must arrive on one line.
           String response = br.readLine();

           JSONObject json = new JSONObject(response);

           // getJSONArray throws when Items is missing or not an array, so doInput ends with an
           // exception instead of an empty list.
           JSONArray Items = json.getJSONArray("Items");

           ArrayList<JSONObject> items = new ArrayList<JSONObject>(
            Items.length());

           String time;
           int size = Items.length();

           for (int i = 0; i < size; i++) {

            JSONObject item = Items.optJSONObject(i);

            if (item != null) {
             time = item.optString("SentTime");
             // SentTime is rewritten in place to the format without seconds before the item is
             // kept, and getView shows it as it is.
             time = Date.getDateTimeFormatNoSec(time);
             item.putOpt("SentTime", time);


             items.add(item);

             // Called once for every expert reply, in list order, from this background thread.
             if (item.optInt("UserType") == 2) {
                 mContext.updateExpertID(item.optInt("Sender"));
             }
            }
           }

           // on the main thread, where the list reads the items
           mContext.runOnUiThread(new Runnable() { @Override public void run() {
               // Clearing before addAll makes this a full replacement, so a response with no items
               // empties the list.
               mItems.clear();
               mItems.addAll(items);
           }});

           return items.size();
        }

        @Override
        protected void onPostExecute(Integer result) {

           ReplyAdapter.this.notifyDataSetChanged();


           assert result != null;
           // A count of 0 shows the no-more-replies toast after the list has been refreshed.
           if (result < 1) {
            Toast.makeText(mContext, R.string.msg_nomore_reply,
                    Toast.LENGTH_SHORT)
             .show();
           }
        }

        @Override
        protected void onException(Throwable tr, Integer params) {
           // Any failure is shown to the user as the throwable's text followed by its full stack
           // trace.
           Toast.makeText(mContext, tr + Arrays.toString(tr.getStackTrace()), Toast.LENGTH_LONG).show();
        }

    }

    @NonNull
    private View inflate(ViewGroup parent) {

        if (mInflater == null) {
            mInflater = mContext.getLayoutInflater();
        }

        View v = mInflater.inflate(mItemLayout, parent, false);

        assert v.getTag() == null;

        return v;
    }

    private static final class ViewHolder {

        final View iPro;
        final TextView name;
        final TextView time;
        final TextView text;

        ViewHolder(@NonNull View convertView) {

            iPro = convertView
                .findViewById(R.id.remoteassist_reply_ispro);
            name = (TextView) convertView
                .findViewById(R.id.remoteassist_reply_name);
            time = (TextView) convertView
                .findViewById(R.id.remoteassist_reply_time);
            text = (TextView) convertView
                .findViewById(R.id.remoteassist_reply_text);

        }

    }

}
