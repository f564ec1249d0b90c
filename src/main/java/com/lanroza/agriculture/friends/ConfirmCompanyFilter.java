/*
 * Loads company permission requests for the signed-in user on the filter's worker thread. A
 * numeric constraint becomes a Status condition. Division 1 and Division 2 items are fetched as
 * the two needMy checks allow, then joined into one JSONObject array.
 */
package com.lanroza.agriculture.friends;

import Static.User;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class ConfirmCompanyFilter extends ConfirmListFilter {

    protected ConfirmCompanyFilter(int division) {
        super(division);
    }

    @Override
    protected FilterResults performFiltering(@Nullable CharSequence constraint) {
        final FilterResults result = new FilterResults();
        JSONObject params = new JSONObject(2);
        List<JSONObject> items = new ArrayList<>(0);
        params.put("UserID", User.UserID);
        try {
            // Text such as "2" adds Status 2; empty or non-numeric text leaves Status out.
            params.put("Status", Integer.parseInt(constraint + ""));
        } catch (Exception ignored) {
        }

        if (needMyReceivedItems()) {
            params.put("Division", 1);
            items.addAll(ContactBaseActivity.mNetworkEngine.get("http://203.0.113.1:8003/UserPermitService.svc/SearchCompanyPermission", params, this));
            result.count = getUnreadCount();
        }

        if (needMySendItems()) {
            // The same params object is reused, so this put replaces Division 1 before the second
            // request.
            params.put("Division", 2);
            items.addAll(ContactBaseActivity.mNetworkEngine.get("http://203.0.113.1:8003/UserPermitService.svc/SearchCompanyPermission", params, this));
        }

        JSONObject[] values = new JSONObject[items.size()];
        result.values = items.toArray(values);
        return result;
    }
}
