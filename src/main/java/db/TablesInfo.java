/*
 * Keeps one boolean flag per table name in a private SharedPreferences file named by TABLE_INFO.
 * isSave reads a flag, which is false when it was never set, and saveTableName or firstSave set it
 * to true.
 */
package db;

import android.content.Context;
import android.content.SharedPreferences;

public class TablesInfo {
	Context tContext;
	SharedPreferences tPreferences;
	public final static String TABLE_INFO="tables";
	public final static String FARM="farm";
	public final static String DEVICE="device";
	public final static String PHOTO="photo";
	public final static String STATISTICS="statistics";
	
	public TablesInfo(Context context){
		tContext=context;
		tPreferences=tContext.getSharedPreferences(TABLE_INFO,Context.MODE_PRIVATE);
	}
	
	public boolean isSave(String tableName) {
		return tPreferences.getBoolean(tableName,false);
	}
	public void saveTableName(String tableName){
		// commit writes synchronously, so the caller blocks until the flag is stored.
		tPreferences.edit().putBoolean(tableName, true).commit();
	}
	public void firstSave(String tableName){
		if(!isSave(tableName)){
			saveTableName(tableName);
		}
	}

}
