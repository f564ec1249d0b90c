package Static;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * 安装包的版本信息，取自清单（AndroidManifest.xml）application 下的 meta-data：
 * VerType 是版本类型（检查更新时作为 Type 发送；为 8 时 3 类传感器称作水温），IsIndustry 为 true 时是工业版（不显示好友、通讯录）。
 */
public class StaticPackage {

	public static final String VER_TYPE = "VerType";
	public static final String IS_INDUSTRY = "IsIndustry";

	/**
	 * 工业版
	 */
	public static boolean IsIndustry = false;

	/**
	 * 进入应用的界面（启动页、登录、主菜单）创建时读取安装包的版本设置
	 */
	public static void activitOp(Activity pActivity) {
		Bundle metaData = getMetaData(pActivity);
		IsIndustry = metaData != null && metaData.getBoolean(IS_INDUSTRY, false);
	}

	/**
	 * 版本类型；清单里没有时为 0
	 */
	public static Integer getVersion(Context pContext) {
		Bundle metaData = getMetaData(pContext);
		return metaData == null ? 0 : metaData.getInt(VER_TYPE, 0);
	}

	private static Bundle getMetaData(Context pContext) {
		try {
			ApplicationInfo info = pContext.getPackageManager().getApplicationInfo(
					pContext.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("StaticPackage", "no package info", e);
			return null;
		}
	}
}
