/*
 * Shows a paged list of remote assistance requests fetched from a JSON web service, one row per
 * request. The search, date range and status filters plus pageSize and pageNumber are turned into
 * a POST body by getParams. The Task sends that body, turns the reply's Items into Bundles, and on
 * the main thread either replaces mItems (reload) or appends to it (loadNext). updateItem merges a
 * single request returned from another screen into mItems. If a page comes back empty or fails,
 * the page counter is stepped back so the same page is asked for again. list should be set before
 * reload or loadNext so the pull-to-refresh indicator is closed when each request ends.
 */
package com.lanroza.agriculture.remote_assist;

import Static.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.MainAct;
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
import tc.android.util.Log;

import unit.Date;
import unit.pullList.PullToRefreshListView;

/**
 * Adapter whose rows are Bundles keyed by the constants below, which also serve as JSON field
 * names in requests and replies.
 */
@Deprecated
public class SubjectAdapter extends BaseAdapter {
    /**
     * Request and reply field names; ID maps to the server's AssistanceID field, which also
     * becomes the row id.
     */
    public static final String PageSize = "PageSize";
    public static final String PageNumber = "PageNumber";
    public static final String OrgID = "OrgID";
    public static final String FunctionID = "FunctionID";
    public static final String OperateID = "OperateID";
    /**
     * 执行状态
     */
    public static final String State = "Status";
    public static final String SearchText = "SearchText";
    public static final String StartDate = "StartDate";
    public static final String EndDate = "EndDate";
    public static final String SenderName = "SenderName";
    public static final String Sender = "Sender";
    public static final String ExpertID = "ExpertID";
    public static final String ExpertName = "ExpertName";
    public static final String ID = "AssistanceID";
    public static final String OrgIDs = "OrgIDs";
    public static final String OrgNames = "OrgNames";
    public static final String ImageUrl = "ImageUrl";
    public static final String ThumbnailUrl = "ThumbnailUrl";
    public static final String VoiceUrl = "VoiceUrl";
    public static final String CreateTime = "CreateTime";
    public static final String EditTime = "EditTime";
    public static final String RestartTime = "RestartTime";
    public static final String Content = "Content";
    public static final String Describe = "Describe";
    public static final String Receiver = "Receiver";
    public static final String SentTime = "SentTime";
    public static final String ReadStatus = "ReadStatus";

    private static final Log logger = Log.getLogger("Agri.RA.list.adpt");

    final MainAct mContext;

    /**
     * Pull-to-refresh view given to each Task; a null value is tolerated and only skips closing
     * the refresh indicator.
     */
    public volatile PullToRefreshListView list;

    /**
     * Status filter sent with every request; changing it has no effect until the next reload or
     * loadNext.
     */
    public volatile int status = 0;
    private String search = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Ten is also the smallest size setPageSize accepts.
     */
    private int pageSize = 10;
    /**
     * One-based page last requested; loadNext raises it before building the request and
     * rollBackPage lowers it again.
     */
    private int pageNumber = 1;

    final int mLayout = R.layout.remoteassist_subject_item;
    /**
     * Rows shown by the list; setPageSize and updateItem lock on it while reading or changing it.
     */
    final ArrayList<Bundle> mItems = new ArrayList<>();
    private LayoutInflater _inflator = null;

    public SubjectAdapter(@NonNull MainAct context) {
        mContext = context;
    }

    /**
     * Builds the request body; empty filter strings are left out, so clearing a filter widens the
     * query instead of matching empty text.
     */
    private String getParams() {
        try {
            JSONStringer JS = new JSONStringer().object();

            if (!TextUtils.isEmpty(search)) {
                JS.key(SearchText).value(search);
            }
            if (!TextUtils.isEmpty(startDate)) {
                JS.key(StartDate).value(startDate);
            }
            if (!TextUtils.isEmpty(endDate)) {
                JS.key(EndDate).value(endDate);
            }
            // Experts get the requests addressed to them by ExpertID; everyone else gets the
            // requests they sent.
            if (isProUser()) {
                JS.key(ExpertID).value(User.UserID);
            } else {
                JS.key(Sender).value(User.UserID);
            }
            JS.key(PageSize).value(pageSize)
                    .key(PageNumber).value(pageNumber);
            // OrgID, FunctionID and OperateID are fixed values sent on every request.
            JS.key(State).value(status)
                    .key(OrgID).value(0)
                    .key(FunctionID).value(50)
                    .key(OperateID).value(10);

            return JS.endObject().toString();
        } catch (Exception e) {
            logger.warning("failed to convert params to JSON.{%s:%s,%s:%s,%s:%s,%s:%d,%s:%d,%s:%d}", SearchText, search, StartDate, startDate, EndDate, endDate, PageSize, pageSize, PageNumber, pageNumber, Sender, User.UserID, e);
            // An empty object is still sent, so the request goes ahead without filters or paging.
            return "{}";
        }
    }

    /**
     * Sizes below 10 are rejected and an unchanged size is ignored, both with only a log entry.
     */
    public void setPageSize(int ps) {
        final int MIN = 10;
        if (ps < MIN) {
            logger.warning("pageSize(%d) should not be less than %d", ps, MIN);
        } else if (ps == pageSize) {
            logger.info("pageSize(%d) not changed.", ps);
        } else {
            synchronized (mItems) {
                // If the loaded rows do not fill whole pages of the new size, paging restarts from
                // page 1; e.g. 25 rows with ps 20 leaves 5 over, so the list reloads.
                if (mItems.size() % ps != 0) {
                    pageSize = ps;
                    reload();
                } else {
                    pageSize = ps;
                    // Rows fill whole pages, so they are kept and the counter points at the last
                    // full page; e.g. 40 rows with ps 20 gives page 2, so loadNext asks for page
                    // 3.
                    pageNumber = mItems.size() / ps;
                }
            }
        }
    }

    /**
     * A null argument keeps that filter as it is, while an empty string clears it (it is then left
     * out of getParams); e.g. search("", null, null) after searching "apple" reloads without text.
     */
    public void search(@Nullable String s, @Nullable String from, @Nullable String end) {
        boolean modified = false;
        if (s != null && !s.equals(search)) {
            search = s;
            modified = true;
        }
        if (from != null && !from.equals(startDate)) {
            startDate = from;
            modified = true;
        }
        if (end != null && !end.equals(endDate)) {
            endDate = end;
            modified = true;
        }

        if (modified) {
            reload();
        } else {
            // Nothing changed, so no request is sent and the user is told why.
            Toast.makeText(mContext, R.string.msg_unchanged_search, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets to page 1; the Task is created with the reload flag, so its results replace mItems
     * instead of being appended.
     */
    public void reload() {
        pageNumber = 1;
        new Task(true, list).execute(getParams());
    }

    /**
     * The counter goes up before getParams reads it, and the new Task captures this value for
     * rollBackPage.
     */
    public void loadNext() {
        ++pageNumber;
        new Task(list).execute(getParams());
    }

    /**
     * Merges the result of another screen; an intent without AssistanceID is ignored.
     */
    public void updateItem(@Nullable Intent data) {
        if (data == null || !data.hasExtra("AssistanceID")) {
            return;
        }

        synchronized (mItems) {
            final int id = data.getIntExtra("AssistanceID", 0);

            // A matching row only takes the new EditTime and Status, and the row's Status sets its
            // state icon in getView.
            if (id > 0) {
                for (int i = 0, size = mItems.size(); i < size; ++i) {
                    Bundle item = mItems.get(i);
                    if (id == item.getInt("AssistanceID")) {
                        try {
                            item.putString("EditTime", data.getStringExtra("EditTime"));
                            item.putInt("Status", data.getIntExtra("Status", 0));
                            SubjectAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            logger.warning("failed to update item:%s", data.getExtras(), e);
                        }
                        return;
                    }
                }
            }
            // not in the list yet: put it on top
            mItems.add(0, data.getExtras());
            SubjectAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * A user counts as an expert if UserType is 2 or if the hosting activity's intent names this
     * user as ExpertID.
     */
    private boolean isProUser() {
        boolean isExpert = User.UserType == 2;
        if (!isExpert) {
            isExpert = mContext.getIntent().getIntExtra("ExpertID", 0) == User.UserID;
        }
        return isExpert;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    @NonNull
    public Bundle getItem(int position) {
        Bundle b = mItems.get(position);
        assert b != null;
        return b != null ? b : new Bundle();
    }

    @Override
    public long getItemId(int position) {
        // The server's AssistanceID serves as the row id.
        return mItems.get(position).getInt("AssistanceID");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if its tag is a ViewHolder, which the ViewHolder
        // constructor sets.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflate(parent);
            holder = new ViewHolder(convertView);
        }

        Bundle item = getItem(position);

        holder.content.setText(item.getString("Describe"));
        holder.name.setText(item.getString("SenderName"));
        holder.time.setText(item.getString("RestartTime"));
        // The unread marker shows only for ReadStatus 0; doInput stores -1 when the field is
        // missing, so those rows stay hidden.
        if (item.getInt("ReadStatus") == 0)
            holder.count.setVisibility(View.VISIBLE);
        else
            holder.count.setVisibility(View.GONE);

        // Status 1 gets the white icon, 3 the green one, and every other value, including 2, 4 and
        // unknown codes, the gray one.
        switch (item.getInt("Status")) {
            case 1:
                holder.state.setBackgroundResource(R.drawable.ic_state_white);
                break;
            case 3:
                holder.state.setBackgroundResource(R.drawable.ic_state_green);
                break;
            case 2:
            case 4:
            default:
                holder.state.setBackgroundResource(R.drawable.ic_state_gray);
                break;
        }
        return convertView;
    }

    @NonNull
    View inflate(ViewGroup root) {
        // The inflater is created on first use and kept for later rows.
        if (_inflator == null) {
            _inflator = LayoutInflater.from(mContext);
        }
        // The parent is passed only for layout parameters; the list view attaches the row itself.
        View view = _inflator.inflate(mLayout, root, false);
        // A fresh view must have no tag, so the tag check in getView only matches views that
        // already carry a ViewHolder.
        assert null == view.getTag();
        return view;
    }

    /**
     * One POST request for a page; the reply is parsed off the main thread and the adapter is
     * notified in onPostExecute.
     */
    class Task extends AsyncNetworkTask<String, Integer, Integer> {
        private final boolean isReload;
        private final PullToRefreshListView list;
        /**
         * Snapshot of pageNumber taken when the Task is built, after loadNext has raised it.
         */
        private final int page = pageNumber;

        /**
         * Undoes loadNext's increment only for page loads and only if no later loadNext has moved
         * the counter since; e.g. an empty page 3 sets pageNumber back to 2, so the next loadNext
         * asks for page 3 again.
         */
        private void rollBackPage() {
            if (!isReload && page == pageNumber) {
                --pageNumber;
            }
        }

        Task(PullToRefreshListView listView) {
            this(false, listView);
        }

        Task(boolean reload, PullToRefreshListView listView) {
            super("http://203.0.113.10:8003/AssistanceService.svc/GetAssistance");
            setHeader("Content-Type", "application/json; charset=UTF-8");
            // The user's token goes with every request as a header.
            setHeader("Token", User.Token);
            isReload = reload;
            list = listView;
        }

        @Override
        protected void onFinished() {
            super.onFinished();
            if (list != null) {
                list.onRefreshComplete();
            }
        }

        @Override
        protected void doOutput(HttpURLConnection connection, OutputStream os, String... args) throws Exception {
            assert args != null && args.length > 0;
            assert os != null;

            // The request body is the JSON string that getParams built before the Task ran.
            os.write(args[0].getBytes());
        }

        @Override
        protected Integer doInput(HttpURLConnection connection, InputStream is, Integer result) throws Exception {
            assert is != null;

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // Only the first line of the reply is read, so the whole JSON object is expected on
            // one line.
            String line = reader.readLine();
            JSONObject json = new JSONObject(line);
            JSONArray Items = json.getJSONArray("Items");

            ArrayList<Bundle> items = new ArrayList<>();

            for (int i = 0, size = Items.length(); i < size; ++i) {
                JSONObject jo = Items.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the count returned can be less
                // than the array length.
                if (jo == null) {
                    continue;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("AssistanceID", jo.optInt(ID));
                bundle.putString("ImageUrl", jo.optString(ImageUrl));
                bundle.putString("ThumbnailUrl", jo.optString(ThumbnailUrl));
                bundle.putString("VoiceUrl", jo.optString(VoiceUrl));
                bundle.putString("Describe", jo.optString(Describe));
                // Dates are reformatted by helpers before display; CreateTime uses a different
                // format from EditTime and RestartTime.
                String time = Date.getDateFormatMillis(jo.optString(CreateTime));
                bundle.putString("CreateTime", time);
                time = Date.getDateTimeFormatNoSec(jo.optString(EditTime));
                bundle.putString("EditTime", time);
                time = Date.getDateTimeFormatNoSec(jo.optString("RestartTime"));

                bundle.putString("RestartTime", time);
                bundle.putInt("ExpertID", jo.optInt("ExpertID"));
                bundle.putString("ExpertName", jo.optString("ExpertName"));
                bundle.putInt("Sender", jo.optInt(Sender));
                bundle.putString("SenderName", jo.optString(SenderName));

                String orgs = jo.optString(OrgIDs);
                bundle.putString("OrgIDs", orgs);

                // OrgIDs is a comma-separated list; entries that are not numbers are logged and
                // dropped, e.g. "3,7,x" gives [3, 7] and an empty string gives an empty list.
                String[] orgIDs = orgs.split(",");
                ArrayList<Integer> orgIDArray = new ArrayList<>(orgIDs.length);
                for (String orgID : orgIDs) {
                    try {
                        orgIDArray.add(Integer.parseInt(orgID));
                    } catch (Exception e) {
                        logger.warn("invalid org id %s", orgID);
                    }
                }
                bundle.putIntegerArrayList("Orgs", orgIDArray);
                bundle.putString("OrgNames", jo.optString(OrgNames));

                bundle.putInt("ReadStatus", jo.optInt(ReadStatus, -1));
                bundle.putInt("Status", jo.optInt("Status"));

                items.add(bundle);
            }

            // 刷新首页, on the main thread, where the list reads the items
            final ArrayList<Bundle> loaded = items;
            // mItems is changed on the main thread, where the list reads it, and a reload clears
            // it before the new rows are added.
            mContext.runOnUiThread(new Runnable() { @Override public void run() {
                if (isReload) {
                    SubjectAdapter.this.mItems.clear();
                }
                SubjectAdapter.this.mItems.addAll(loaded);
            }});

            // The number of parsed rows becomes the result handed to onPostExecute.
            return items.size();
        }

        @Override
        protected void onPostExecute(Integer result) {
            assert result != null;
            SubjectAdapter.this.notifyDataSetChanged();

            // An empty result ends paging for now: page loads step the counter back, while a
            // reload keeps page 1.
            if (result < 1) {
                rollBackPage();
                Toast.makeText(mContext, R.string.msg_nomore_reply, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onException(Throwable tr, Integer result) {
            // On failure the page counter is stepped back as for an empty page, and the exception
            // text and stack trace are shown.
            rollBackPage();
            Toast.makeText(mContext, tr + Arrays.toString(tr.getStackTrace()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds each row's views, found once, and stores itself as the row's tag so getView can reuse
     * it.
     */
    private static final class ViewHolder {
        final TextView name;
        final TextView time;
        final TextView content;
        final View state;
        final TextView count;

        ViewHolder(@NonNull View view) {
            state = view.findViewById(R.id.remoteassist_subject_item_state);
            name = (TextView) view.findViewById(R.id.remoteassist_subject_item_name);
            time = (TextView) view.findViewById(R.id.remoteassist_subject_item_time);
            count = (TextView) view.findViewById(R.id.remoteassist_subject_item_count);
            content = (TextView) view.findViewById(R.id.remoteassist_subject_item_content);

            view.setTag(this);
        }
    }
}
