package unit.pullList;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import net.SocketCon;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the next page of a PullToRefreshListView. execute(params) hands params to setUrlParam,
 * which sets url and urlHashMap (usually with mRefreshListView.getPageIndex()); the reply
 * {Total, Items} is turned into rows by loadData and added to the shown list.
 */
public abstract class PullToGetDataTask extends AsyncTask<Object, Void, JSONObject> {

	private static final String TAG = "PullToGetDataTask";

	protected Context mContext;
	protected PullToRefreshListView mRefreshListView;
	protected BaseAdapter mAdapter;
	protected ListView mListView;
	/** The rows shown; the new page is added to it. */
	@SuppressWarnings("rawtypes")
	protected ArrayList mDataList;

	protected String url = "";
	protected HashMap<String, Object> urlHashMap = new HashMap<String, Object>();

	@SuppressWarnings("rawtypes")
	public PullToGetDataTask(Context context, PullToRefreshListView refreshListView, BaseAdapter adapter,
			ListView listView, ArrayList dataList) {
		mContext = context;
		mRefreshListView = refreshListView;
		mAdapter = adapter;
		mListView = listView;
		mDataList = dataList;
	}

	/**
	 * The rows of one page.
	 */
	@SuppressWarnings("rawtypes")
	public abstract ArrayList loadData(JSONArray pDataArray) throws JSONException;

	/**
	 * Sets url and urlHashMap for the page to load, from the values given to execute.
	 */
	public abstract void setUrlParam(Object... params) throws JSONException;

	@Override
	protected JSONObject doInBackground(Object... params) {
		try {
			setUrlParam(params);
			String res = SocketCon.getData(url, urlHashMap);
			return res == null ? null : new JSONObject(res);
		} catch (Exception e) {
			Log.e(TAG, url, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		try {
			if (result == null) {
				mRefreshListView.pageLoadFailed();
				Toast.makeText(mContext, R.string.netError, Toast.LENGTH_SHORT).show();
				return;
			}
			dataOp(result.getJSONArray("Items"), result.optInt("Total", 0));
		} catch (JSONException e) {
			Log.e(TAG, url, e);
			mRefreshListView.pageLoadFailed();
		} finally {
			mRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Adds the rows of pDataArray to the list and the adapter; count is the server's total.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void dataOp(JSONArray pDataArray, int count) throws JSONException {
		ArrayList rows = loadData(pDataArray);
		mRefreshListView.setCount(count);
		if (rows == null || rows.isEmpty()) {
			mRefreshListView.pageLoadFailed();
			Toast.makeText(mContext, R.string.no_data, Toast.LENGTH_SHORT).show();
			return;
		}
		if (mAdapter instanceof MainListAdapter) {
			((MainListAdapter) mAdapter).addNewsItem(rows);
		}
		if (mDataList != null) {
			for (Object row : rows) {
				if (!mDataList.contains(row)) {
					mDataList.add(row);
				}
			}
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
