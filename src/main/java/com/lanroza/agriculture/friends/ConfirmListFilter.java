/*
 * Loads permission requests for the current user on the Filter worker thread: received items, sent
 * items or both, as the division bits select. Each blocking get passes this filter as transformer.
 * The transformer unwraps the Items array, counts waiting entries into unread and makes relative
 * HeadUrl values absolute. The rows come back as a JSONObject array in values, with the waiting
 * count in count, and subclasses supply publishResults.
 */
package com.lanroza.agriculture.friends;

import Static.User;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Filter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tc.android.annotations.ForOverride;
import tc.android.net.NetworkEngine;

public abstract class ConfirmListFilter extends Filter implements NetworkEngine.ResultTransformer<List<JSONObject>> {
	private int division;
	/**
	 * Volatile so that reads on other threads see the value from the latest transform.
	 */
	private volatile int unread=0;

	protected ConfirmListFilter(int division) {
		this.division = division;
	}

	@Override
	protected FilterResults performFiltering(@Nullable CharSequence constraint) {
		FilterResults ret=new FilterResults();
		JSONObject params=new JSONObject(2);
		List<JSONObject> result=new ArrayList<>(0);

		params.put("UserID", User.UserID);
		if (needMyReceivedItems()) {
			params.put(Constants.Division, Constants.divisionMyReceived);
			result.addAll(ContactBaseActivity.mNetworkEngine.get(Constants.SearchUserPermission, params, this));
			// This is the waiting count of the received list, read right after its transform.
			ret.count=unread;
			// Only a String constraint equal to the SearchCompanyPermission URL also counts
			// waiting company requests. Their rows are dropped and only their count is added.
			if (Constants.SearchCompanyPermission.equals(constraint)) {
				unread=0;
				params.put(Constants.Status, Constants.confirmWaiting);
				ContactBaseActivity.mNetworkEngine.get(Constants.SearchCompanyPermission, params, this);
				ret.count+=unread;
			}
		}
		if (needMySendItems()) {
			// params is reused, so after the company query its Status filter is sent with this
			// request too. The transform here also resets unread.
			params.put(Constants.Division, Constants.divisionMySent);
			result.addAll(ContactBaseActivity.mNetworkEngine.get(Constants.SearchUserPermission, params, this));
		}
		ret.values=result.toArray(new JSONObject[result.size()]);
		return ret;
	}

	@Override public List<JSONObject> transform(@Nullable CharSequence data, @Nullable String url) {
		ArrayList<JSONObject> arrayList;
		try {
			// Reset on each call, so unread reflects the last response parsed.
			unread=0;
			JSONObject json1 = JSON.parseObject(String.valueOf(data));
			JSONObject ret=json1.getJSONObject("UserPermission");
			if (ret==null) {
				Log.d("network filter",url+"\n"+json1.get("StatusText"));
				return new ArrayList<>(0);
			}
			JSONArray data1=ret.getJSONArray("Items");
			arrayList=new ArrayList<>(data1.size());
			for (Object d : data1){
				if (d instanceof JSONObject){
					final JSONObject dd= (JSONObject) d;
					if (dd.getIntValue(Constants.Status)==Constants.confirmWaiting)
						unread++;
					final String headUrl = dd.getString("HeadUrl");
					// Paths starting with "/" are prefixed with the server's base address, and
					// absolute URLs are left as they are.
					if (headUrl!=null && headUrl.startsWith("/")) {
						dd.put("HeadUrl", "http://203.0.113.10:8002"+headUrl);
					}
					arrayList.add(dd);
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing Items array, yields an empty list after the hook
			// runs.
			onTransformException(data, url, e);
			arrayList=new ArrayList<>(0);
		}
		return arrayList;
	}
    @ForOverride
    protected void onTransformException(@Nullable CharSequence data, @Nullable String url, Exception e) {
        Log.e("network filter",url+"\n"+data,e);
    }

	public final void resetDivision(final int division) {
		this.division = division;
	}

	protected final int getUnreadCount() {
		return unread;
	}

	protected final boolean needMyReceivedItems() {
		// Bit test: division 3 selects both received and sent items.
		return Constants.divisionMyReceived == (division & Constants.divisionMyReceived);
	}
	protected final boolean needMySendItems() {
		return Constants.divisionMySent == (division & Constants.divisionMySent);
	}
}
