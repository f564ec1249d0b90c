/*
 * A DataThread fixed to the GetUserOrgPermissionByMenu endpoint; callers supply the map and
 * callback, and toasts stay off.
 */
package net;

import android.content.Context;

import java.util.HashMap;

/**
 * 按菜单获取用户的组织权限
 *
 */
public class DataPerAsyn extends DataThread {

    public DataPerAsyn(Context context, HashMap<String, Object> urlMap, DataThreadCallBack back) {
        super(context, "http://203.0.113.1:8003/BaseService.svc/GetUserOrgPermissionByMenu", urlMap, back);
    }
}
