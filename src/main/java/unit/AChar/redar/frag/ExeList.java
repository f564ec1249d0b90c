/*
 * Shows users ranked by one metric, taken from the fragment arguments "users" and "intent_index".
 * The first and last users of the list are the reference values, and each row compares its own
 * value with them to show a top or bottom flag. The adapter chooses the metric by index and fills
 * recycled row views through a shared holder. For response time it also colours the progress bar
 * by band.
 */
package unit.AChar.redar.frag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.sta.StaUser;

import java.util.ArrayList;

import unit.Data;
import unit.TextProgress;

/**
 * 人员的综合评比列表
 */
@SuppressLint("ValidFragment")
public class ExeList extends Fragment {

	Context context;
	int index;
	ArrayList<StaUser> staUsers;
	StaUser firstStaUser;
	StaUser lastStaUser;
	
	public ExeList(){}
	
	public ExeList(int index, ArrayList<StaUser> staUsers){
		this.index=index;
		this.staUsers=staUsers;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.exe_list, container,false);
		ListView dataListView=(ListView) rootView.findViewById(R.id.listViewExe);
		Bundle bundle=getArguments();
		// The list must hold at least one user, because the first and last entries are read
		// without a size check. With one user, both references are the same entry.
		ArrayList<StaUser> staUsers=(ArrayList<StaUser>) bundle.getSerializable("users");
		int showIndex=bundle.getInt("intent_index");
		
		firstStaUser=staUsers.get(0);
		lastStaUser=staUsers.get(staUsers.size()-1);
		exeAdapter adapter=new exeAdapter(staUsers,showIndex);
		dataListView.setAdapter(adapter);
		
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}

	
	
	
	class exeAdapter extends MainListAdapter {

		int index;
		
		String valStr;
		double val;
		double firstVal;
		double lastVal;
		double pro;
		
		StaUser user;
		
		String unit_2;
		public exeAdapter(ArrayList mDatas,int index) {
			// The context field must be set through setContext before the view is created, because
			// the adapter is built with it.
			super(ExeList.this.context, mDatas, R.layout.sta_exe_list_item);
			this.index=index;
		}

		public class ListHolder {
			public String id="";
			public TextView obj;
			public TextView val;
			public TextView flag;
			public ImageView state;
			public TextProgress pro;
		}
		/**
		 * Holds the holder of the row being built. setResponseTimePro reads this field, so it must
		 * run only after the field is set for the current row.
		 */
		ListHolder holder;

		@Override
		public View createViewFromResource(int position, View convertView,
				ViewGroup parent, int resource) {

			if (convertView == null) {
				convertView = mInflater.inflate(resource, parent, false);
				holder = new ListHolder();
				holder.obj = (TextView) convertView.findViewById(R.id.textViewObj);
				holder.val = (TextView) convertView.findViewById(R.id.textViewContent);
				holder.flag = (TextView) convertView.findViewById(R.id.textViewFlag);
				holder.pro=(TextProgress) convertView.findViewById(R.id.progressBarRadio);
				holder.state=(ImageView) convertView.findViewById(R.id.imageViewState);
				convertView.setTag(holder);

			} else {
				holder = (ListHolder) convertView.getTag();
			}

			if (mDatas == null) {
				return convertView;
			}

			
			val=pro=0;
			user = (StaUser) getItem(position);
			switch(index){
			case 0:
				val=user.getTaskComfirmTime();
				firstVal=firstStaUser.getTaskComfirmTime();
				lastVal=lastStaUser.getTaskComfirmTime();
				
				// The colour band is chosen from the raw response time, before the progress value
				// is set further down.
				setResponseTimePro(val);
				break;
			case 1:
				val=user.getTaskFinshRate();
				firstVal=firstStaUser.getTaskFinshRate();
				lastVal=lastStaUser.getTaskFinshRate();
				break;
			case 2:
				val=user.getTaskonTimeFinshRate();
				firstVal=firstStaUser.getTaskonTimeFinshRate();
				lastVal=lastStaUser.getTaskonTimeFinshRate();
				break;
			case 3:
				val=user.getReportonTimeRate();
				firstVal=firstStaUser.getReportonTimeRate();
				lastVal=lastStaUser.getReportonTimeRate();
				break;
			}
			
			// The top check runs first, so a value equal to both references, as with a single
			// user, gets the top flag.
			if(val==firstVal){
				holder.state.setImageResource(R.drawable.flag_contrast_great);
				holder.state.setVisibility(View.VISIBLE);
			}else if(val==lastVal){
				holder.state.setImageResource(R.drawable.flag_contrast_lowest);
				holder.state.setVisibility(View.VISIBLE);
			}else{
				holder.state.setVisibility(View.GONE);
			}
			
			
			// For response time the progress shows its grade and the unit is hours. The other
			// metrics use the value itself as a percentage.
			if(index==0){
				pro=user.getTaskComfirmTimeGrade();
				unit_2="小时";
			}else{
				pro=val;
				unit_2="%";
			}
			
			valStr=Data.showFloatVal(val);
				
			holder.obj.setText(user.getName());
			// The cast truncates the progress, so 87.6 becomes 87.
			holder.pro.setProgress((int) pro);
			holder.val.setText(valStr);
			holder.flag.setText(unit_2);
			
			return convertView;
		}
		
		
		
		/**
		 * Each band includes its lower bound: under 4, 4 to under 7, 7 to under 13, 13 to under
		 * 25, and 25 to under 72. Everything else, including 72 and above, is red. A value of 5
		 * gives pro_shness_green.
		 */
		void setResponseTimePro(double pVal){
			int res=0;
			if(pVal<4){
				res=R.drawable.pro_dark_green;
			}else if(pVal>=4&&pVal<7){
				res=R.drawable.pro_shness_green;
			}else if(pVal>=7&&pVal<13){
				res=R.drawable.pro_shness_blue;
			}else if(pVal>=13&&pVal<25){
				res=R.drawable.pro_shnes_yellow;
			}else if(pVal>=25&&pVal<72){
				res=R.drawable.pro_yellow;
				
			}else{
				res=R.drawable.pro_red;
			}
			holder.pro.setProgressDrawable(mResources.getDrawable(res));
		}
	}

	public final Context getContext() {
		return context;
	}

	public final void setContext(Context context) {
		this.context = context;
	}
}
