/*
 * Static helpers for turning dp values into pixels, zero-padding numbers and building LinearLayout
 * parameters for equal-width, wrap or match layouts.
 */
package unit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * <p>
 * 類型：取得設備參數　設定佈局<br>
 * 說明：取得設備參數　設定佈局
 * </p>
 */
public final class Trans {
	//預設設定
	DisplayMetrics dm ; 
	public static int GetPX(double Indip,Context context) //設定列表高度，設備像素
	{
		return getPX(context,Indip);
	}
	public static int getPX(Context context, double dip)
	{
	    // The result is dip times screen density plus 0.5, truncated to round to the nearest
	    // pixel. For example, 9 dp at density 1.5 gives 13.5 + 0.5 = 14 px.
	    float scale = 0; //縮放
	    int padding_in_px = 0; //新的像素單位
	    scale = context.getResources().getDisplayMetrics().density;
	    padding_in_px = (int) ((dip * scale) + 0.5);
	    return padding_in_px;
	}
	/** 改變日期成為字符串 */
	public static String TransDate(int len, int InDate)
	{
		String sDate = String.valueOf(InDate);
		// Pads with leading zeros up to len. For example, len 2 and 5 gives "05", while a value
		// already len digits or longer stays unchanged.
		if (sDate.length() < len)
		{
			StringBuilder builder = new StringBuilder(len);
			for (int i = sDate.length(); i < len; i++)
			{
				builder.append('0');
			}
			builder.append(sDate);
			sDate = builder.toString();
		}
		return sDate;
	}
	//取得平均分配容器
	public static LinearLayout.LayoutParams getAvgParams(Context mContext,DisplayMetrics dm,int count){
		// A count of zero is treated as one, which avoids division by zero and gives the full
		// width. For example, 1080 px over 3 gives 360 px per item.
		if(count==0)
			count++;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels/count, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Adds 10 dp of margin on both the left and the right of each item.
		params.setMargins(getPX(mContext,10), 0, getPX(mContext,10), 0);
		params.gravity = Gravity.CENTER;
		return params;
	}
	
	/**
	 * 取得容器全包貼合
	 */
	public static ViewGroup.LayoutParams getViewWrapParams(){
		return  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 取得容器全部填滿
	 */
	public static ViewGroup.LayoutParams getViewMatchParams(){
		return  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * 取得寛度填滿
	 */
	public static ViewGroup.LayoutParams getViewWidthMatchParams(){
		return  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
}
