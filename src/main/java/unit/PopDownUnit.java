/*
 * Shows a list of strings in a PopupWindow that drops down or rises up. The constructor inflates
 * the list layout, binds the name array to a ListView through an ArrayAdapter and registers this
 * object as the row-click listener. It then wraps the view in one popup that both showType
 * overloads reuse. Subclasses supply onItemClick and can pass the clicked position to get to read
 * the chosen string; dismiss closes the popup.
 */
package unit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvenix.fruitfarm.R;

public abstract class PopDownUnit implements AdapterView.OnItemClickListener{
	
	public PopDownUnit(Context context, String[] name){
		// WRAP_CONTENT is not positive, so the popup width wraps its content.
		this(context, name,  ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public PopDownUnit(Context context, String[] name, int width){
		assert context != null;
		assert name != null;
		mContext = context;
		pName = name;
		view = initTypeView();
		// A positive width is passed through Trans.GetPX; zero or negative gives WRAP_CONTENT.
		// Height always wraps.
		pop = new PopupWindow(view, width > 0 ? Trans.GetPX(width, context): ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Called from the constructor after mContext and pName are set, since both are read here; the
	 * inflated layout must contain listViewType.
	 */
	protected View initTypeView(){
        LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View view = mInflater.inflate(R.layout.filter_task_type, null);
        
        ListView tmpListView = (ListView) view.findViewById(R.id.listViewType);
        // A transparent selector hides the pressed highlight on tapped rows.
        tmpListView.setSelector(new ColorDrawable(mContext.getResources().getColor(
				R.color.transparent)));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.pop_list_item,
	                      R.id.textViewContent, pName);  
        tmpListView.setAdapter(adapter);
        // Row taps reach this object's onItemClick, which a subclass must implement.
        tmpListView.setOnItemClickListener(this);
		return view;
	}
	
	/**
	 * @param v
	 * @category 使v俯视PopupWindow向下展开.
	 */
	public void showType(View v){
        pop.setContentView(view);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // The popup is given a background so that touches outside it can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.anim.roll_down);
		pop.showAsDropDown(v);
	}
	
	/**
	 * 
	 * @category 使PopupWindow向上展开.
	 */
	public void showType(){
        pop.setContentView(view);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.anim.roll_up);
		// mContext must be an Activity here, or this cast throws ClassCastException; the popup is
		// pinned to the bottom-left of its content view and raised by 75 pixels.
		View parent = ((Activity)mContext).findViewById(android.R.id.content);
		pop.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 75);
	}

	public final String get(int index){
		// Out-of-range positions give null rather than throwing: with three names, both 3 and -1
		// return null.
		return index >=0 && index < pName.length ? pName[index]: null;
	}
	
	/**
	 * @category 取消显示PopupWindow.
	 */
	public final void dismiss(){
		pop.dismiss();
	}

	@Deprecated
	public final PopupWindow getPop(){
		return pop;
	}
	
    final String[] pName;
	final PopupWindow pop;
	final Context mContext;
	final View view;
}
