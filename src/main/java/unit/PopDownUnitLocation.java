/*
 * Wraps one reusable PopupWindow whose content view is supplied on each show call. The constructor
 * fixes focus, outside-touch dismissal, full height and the drop-down animation, and each show
 * method sets content and width before displaying.
 */
package unit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dalvenix.fruitfarm.R;

//单纯的下拉框
public class PopDownUnitLocation {

	public PopDownUnitLocation(Context context){
		mContext = context;
		pop = new PopupWindow(mContext);
		pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.anim.roll_down);
	}
	
	public void showUnit(View v, View pView, boolean isMatch){
        pop.setContentView(pView);
		if(isMatch)
			pop.setWidth(LayoutParams.MATCH_PARENT);
		else
			pop.setWidth(LayoutParams.WRAP_CONTENT);
		pop.showAsDropDown(v);
	}
	
	//显示到底部
	public void showBottom(View v, View pView){
        pop.setContentView(pView);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		// This replaces the drop-down animation on the shared popup and nothing restores it, so
		// later showUnit calls keep the bottom style.
		pop.setAnimationStyle(R.style.bottomMenuStyle);
		pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		pop.update();
	}
	
	public void showMatchUnit(View v, View pView){
		showUnit(v, pView, true);
	}
	
	public void showWrapUnit(View v, View pView){
		showUnit(v, pView, false);
	}
	
	public PopupWindow getPop(){
		return pop;
	}

	
	Context mContext;
	PopupWindow pop;
	
}
