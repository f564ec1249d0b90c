/*
 * Lets the user pick up to two devices from a searchable, checkable list and returns the choice to
 * the calling screen. Rows come from the static StaMainAct.orgDevices list, limited to the
 * organisation ids in the Orgs extra when any are given. Each text change rebuilds the adapter
 * over the matching rows. The selection lives in three parallel lists of ids, old ids and names,
 * kept at the same length and order. Every adapter takes its check states from the id list, so
 * choices survive filtering, and confirming returns the three lists as the activity result.
 */
package com.dalvenix.fruitfarm;

import Static.Device;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.sta.StaDetailAct;
import com.dalvenix.fruitfarm.sta.StaMainAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unit.Data;

public class FilterDevice extends MainAct {
	ArrayList<Device> tmpDevices = null;
	ArrayList<HashMap<String,Object>> tmpContentList = null;
	/**
	 * Full, unfiltered rows; each map holds the keys title, content, id and OldDeviceID.
	 */
	ArrayList<HashMap<String,Object>> deviceList;	
	ListView deviceListView;
	MyAdapter adapter;
	ImageButton searchButton; 
	EditText contentText;
	/**
	 * Selected device ids; oldDeviceIds and deviceNames hold the matching entries at the same
	 * index.
	 */
	ArrayList<Integer> deviceIds;
	ArrayList<Integer> oldDeviceIds;
	ArrayList<String> deviceNames;
	ImageView deleteSearchImageView; 
	/**
	 * Organisation ids from the Orgs extra; when non-empty, only devices of these organisations
	 * are listed.
	 */
	ArrayList<Integer> assitOrgIdsArrayList;
	
	OnClickListener deleteClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			contentText.setText("");
		}		
	};
	
	/**
	 * Confirming needs at least one selected device; otherwise an error toast is shown and the
	 * screen stays open.
	 */
	OnClickListener subClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(deviceIds.size() == 0){
				showToast(R.string.staSelectDeviceError);
			}
			else {
				staOp();
			}
		}		
	};
	
	@Override
	protected void UnLine() {
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.filter_device);
		
		deleteSearchImageView = (ImageView)findViewById(R.id.ImageButtonDelete);		
		deleteSearchImageView.setOnClickListener(deleteClickListener);
		
		assitOrgIdsArrayList = mIntent.getIntegerArrayListExtra("Orgs");
		// When the caller passes IDS, its lists are reused so earlier choices start checked;
		// oldIDS and NAMES are read as if they match IDS in length and order.
		if(mIntent.getIntegerArrayListExtra(StaMainAct.IDS) != null) {	
			deviceIds = mIntent.getIntegerArrayListExtra(StaMainAct.IDS);	
			oldDeviceIds = mIntent.getIntegerArrayListExtra(StaMainAct.oldIDS);
			deviceNames = mIntent.getStringArrayListExtra(StaMainAct.NAMES);
		}
		else { 
			deviceIds = new ArrayList<Integer>();
			oldDeviceIds = new ArrayList<Integer>();
			deviceNames = new ArrayList<String>();
		}			
		
		contentText = (EditText)findViewById(R.id.editTextSearchInfo);
		
		titleTextView = (TextView)findViewById(R.id.textViewTitle);
		titleTextView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		TextView subButton = (TextView)findViewById(R.id.buttonSub);
		subButton.setOnClickListener(subClickListener);
		
		contentText.addTextChangedListener(mTextWatcher);

		// 设备链表
		deviceListView = (ListView) findViewById(R.id.listViewDevice);
		
		// If the shared list is null, initData builds no rows and the text watcher returns early
		// on every change.
		tmpDevices = StaMainAct.orgDevices;
		titleTextView.setText(getString(R.string.staSelectDevice));

		initData();		
	}

	private void initData() {
		if(tmpDevices != null)
		{
			deviceList = new ArrayList<HashMap<String,Object>>();
			// With organisation ids given, a device adds its state entries once for each listed id
			// equal to its own org id.
			if(assitOrgIdsArrayList.size() > 0){
				for(Device device : tmpDevices) {
	    			String orgName = device.getOrgName();
	    			String pOrgName = device.getParentOrgName(); 			
	    			
	    			for(Integer aOrgId : assitOrgIdsArrayList){
		    			if(device.getOrgID() == aOrgId){
				    		for (Device item : device.getStateArrayList()) {
				        		HashMap<String,Object> map = new HashMap<String,Object>();
				        		// Title example: parent "North" and org "Plot A" give "North-Plot
				        		// A"; an empty parent name gives just "Plot A".
				        		map.put("title", pOrgName.equals("")? orgName : pOrgName + "-" + orgName);
				        		map.put("content", item.getDeviceName());
				        		map.put("id", item.getDeviceID());
				        		map.put("OldDeviceID", item.getOldDeviceID());
				        		// HashMap equality compares contents, so a row identical to one
				        		// already added, as when an org id is listed twice, is skipped.
				        		if(!deviceList.contains(map)) {
				        			deviceList.add(map);
				        		}
				        	}
		    			}
	    			}
				}
			}
			else{
				// Without organisation ids, every state entry of every device is added, with no
				// duplicate check.
				for(Device device : tmpDevices) {
	    			String orgName = device.getOrgName();
	    			String pOrgName = device.getParentOrgName(); 			
	    			
		    		for (Device item : device.getStateArrayList()) {
		        		HashMap<String,Object> map = new HashMap<String,Object>();
		        		map.put("title", pOrgName.equals("")? orgName : pOrgName + "-" + orgName);
		        		map.put("content", item.getDeviceName());
		        		map.put("id", item.getDeviceID());
		        		map.put("OldDeviceID", item.getOldDeviceID());
		    			deviceList.add(map);
		        	}
				}
			}
			
			// The hint puts the total row count between two text resources.
			contentText.setHint(getString(R.string.staSearchPre) +deviceList.size()+getString(R.string.staSearchLast));
			
			setList(deviceList);
		}
	}
		
	/**
	 * A new adapter is built on each call, so check states are recomputed from deviceIds rather
	 * than carried over.
	 */
	private void setList(ArrayList<HashMap<String,Object>> pList) {
    	adapter = new MyAdapter(mContext, pList, titleTextView);    	
		deviceListView.setAdapter(adapter);		
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (deviceList == null || deviceList.size() < 1) {
				return;
			}

			// Non-empty text shows the filtered rows and the clear icon; empty text restores the
			// full list and hides the icon.
			if (s.length() > 0) {
				tmpContentList = new ArrayList<HashMap<String, Object>>();
				String tmpContentText = contentText.getText().toString();
				watcherOp(tmpContentList, deviceList, tmpContentText);
				deleteSearchImageView.setVisibility(View.VISIBLE);
			} else {
				setList(deviceList);
				deleteSearchImageView.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Case-sensitive substring match on title or device name; the matching maps are the same
	 * objects as in the full list, kept in their original order. Example: filter "Plot" keeps a
	 * row titled "North-Plot A".
	 */
	private void watcherOp(ArrayList<HashMap<String,Object>> pTmpContentList, ArrayList<HashMap<String,Object>> pContentList, String pFilterStr) {
		for (HashMap<String,Object> map : pContentList) { 			
			String tmpTitle = map.get("title").toString();
			String tmpContent = map.get("content").toString();
			
       	 	if (tmpTitle.contains(pFilterStr)||tmpContent.contains(pFilterStr)) {   
       	 		map.put("title", tmpTitle);
       	 		map.put("content", tmpContent);
       	 		map.put("id", map.get("id"));
       	 		pTmpContentList.add(map);  
	        }
		}
		setList(pTmpContentList);
	}
	
	public class MyAdapter extends BaseAdapter {
		List<HashMap<String,Object>> mData;
        HashSet<String> deleteList;
        ArrayList<String> tmpDeleteList;        
        ArrayList<TextView> titleViews;
        ArrayList<Boolean> checkStateList;
        private LayoutInflater mInflater;
        private Context mContext;
        Resources mResources;
        TextView mTitleView;        
        String mTitle;
        String mContent;
        int deviceId;
        int oldDeviceId;
        String tagSecond;
        String mSubTitle;
    
        /**
         * checkStateList parallels mData by position; a row starts checked when its id is in
         * deviceIds.
         */
        public MyAdapter(Context mContext, ArrayList<HashMap<String,Object>> mData, TextView titleView) {
            this.mContext = mContext;
            this.mResources = mContext.getResources();
            this.mTitleView = titleView;
            this.titleViews = new ArrayList<TextView>();
            this.mInflater = LayoutInflater.from(mContext); 
            this.mData = mData;   
            this.checkStateList = new ArrayList<Boolean>();
            
            for (int i = 0; i < mData.size(); i++) {
            	checkStateList.add(false);
            }
            
            for(int dId : deviceIds) {
        		for (int j = 0; j < mData.size(); j++) {
        			// The id is parsed from its text form, so each stored id must print as an
        			// integer.
        			if (Integer.parseInt(mData.get(j).get("id").toString()) == dId) {
        				if(!checkStateList.get(j)){
        					checkStateList.set(j, true);
        				}
        			}
                }	        		
	        }	            
        }       
        
		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * One holder field is shared by all getView calls and reassigned on each one.
		 */
		ViewHolder holder = null;

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();					
				
				convertView = mInflater.inflate(R.layout.filter_device_item, null);				
				holder.title = (TextView)convertView.findViewById(R.id.textViewOrg);
                holder.content = (TextView)convertView.findViewById(R.id.textViewDevice);
                holder.sel = (CheckBox)convertView.findViewById(R.id.checkBoxSel);
                holder.itemLinearLayout = (LinearLayout) convertView.findViewById(R.id.itemLinearLayout);  
                
                convertView.setTag(holder);
	         }
	         else {
	        	 holder = (ViewHolder)convertView.getTag();
	         }
			
			mTitle = mData.get(position).get("title").toString();
			mContent = mData.get(position).get("content").toString();
			deviceId = Integer.parseInt(mData.get(position).get("id").toString());
			oldDeviceId = Integer.parseInt(mData.get(position).get("OldDeviceID").toString());
			tagSecond = mTitle + "-" + mContent;
			
			// setId(position) lets checkOp read the row index through getId; the tags carry id,
			// "title-content" label and old id, so checkOp needs no lookup in mData.
			holder.sel.setId(position);  
			holder.sel.setTag(R.id.tag_first, deviceId);
			holder.sel.setTag(R.id.tag_second, tagSecond);
			holder.sel.setTag(R.id.tag_thrid, oldDeviceId);
	         
			holder.itemLinearLayout.setId(position);
			holder.itemLinearLayout.setTag(R.id.tag_first, deviceId);
			holder.itemLinearLayout.setTag(R.id.tag_second, tagSecond);
			holder.itemLinearLayout.setTag(R.id.tag_thrid, oldDeviceId);
				
			holder.title.setText(mTitle);
			// The list only grows, holding each distinct title view the adapter has bound.
			if (!titleViews.contains(holder.title)) {
				titleViews.add(holder.title);
			}
            // An empty device name hides the content view instead of showing a blank line.
            if(mContent.equals("")) {
            	holder.content.setVisibility(View.GONE);
            }
            else {
            	holder.content.setVisibility(View.VISIBLE);
            	holder.content.setText(mContent);
            }            
            // The box shows checkStateList, not its own click state; checkOp's
            // notifyDataSetChanged redraws it afterward.
            holder.sel.setChecked(checkStateList.get(position));
            
            // Both the row and its check box route to checkOp, so tapping either one toggles the
            // device.
            holder.itemLinearLayout.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				checkOp(v);
    			}            	
            });
            
			holder.sel.setOnClickListener(new OnClickListener(){
				@Override
    			public void onClick(View v) {
    				checkOp(v);
    			}
			});
			
			return convertView;
		}
		
		// Toggles the row; at most two devices can be selected at once
		private void checkOp (View v) {
			// The index is a position in this adapter's data, which may be the filtered list.
			int indexState = v.getId();
			boolean isCheck = checkStateList.get(indexState);

			int settId = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			int oldDeviceID = Integer.parseInt(v.getTag(R.id.tag_thrid).toString());
			String settName = v.getTag(R.id.tag_second).toString();

			checkStateList.set(indexState, !isCheck);
			if (checkStateList.get(indexState)) {
				// Example: with deviceIds [5, 9], checking a third row reverts it and shows the
				// toast, leaving the lists unchanged. An id already present leaves the row checked
				// with nothing added.
				if (deviceIds.size() < 2) {
					if (!deviceIds.contains(settId)) {
						deviceIds.add(settId);
						oldDeviceIds.add(oldDeviceID);
						deviceNames.add(settName);
					}
				} else { checkStateList.set(indexState, false);
					showToast("只能同时查看2个设备");
				}
			} else {
				if (deviceIds.contains(settId)) {
					// Removing at one shared index keeps the three lists aligned.
					int index = Data.getIntIndex(deviceIds, settId);
					deviceIds.remove(index);
					oldDeviceIds.remove(index);
					deviceNames.remove(index);
				}
			}
						
			// The title shows how many devices are selected after this toggle.
			setFTitle(mTitleView, deviceIds.size());
			
			notifyDataSetChanged();	
		}
		
		/**
		 * Returns one device's org name, device name and id with result code 1, then closes the
		 * screen.
		 */
		private void staOp(String pOrgName, String pDeviceName, int pDeviceId) {
			Intent intent = new Intent(mContext, StaDetailAct.class);
    		intent.putExtra("OrgName", pOrgName);
    		intent.putExtra("DeviceName", pDeviceName);
    		intent.putExtra("DeviceID", pDeviceId);    		
    		setResult(1, intent);
    		finish();
		}
		
		public final class ViewHolder { 
            public TextView title;
            public TextView content;
            public CheckBox sel;
            public LinearLayout itemLinearLayout;
        }
	}

	/**
	 * Shows a prefix, the count and a device label when count is positive, else the default
	 * selection title.
	 */
	private void setFTitle(TextView pTitleView, int count) {
		if(count > 0) {
			pTitleView.setText(getString(R.string.staSearchPre2)+ count+getString(R.string.deviceTotalPre)+getString(R.string.device));
		}
		else {
			pTitleView.setText(getString(R.string.staSelectDevice));
		}
	}
	
	/**
	 * Returns the three selection lists with result code 1, the same code the single-device
	 * variant uses, then closes the screen.
	 */
	private void staOp() {
		Intent intent = new Intent();
		intent.setClass(mContext, StaDetailAct.class);
		intent.putIntegerArrayListExtra(StaMainAct.IDS, deviceIds);
		intent.putIntegerArrayListExtra(StaMainAct.oldIDS, oldDeviceIds);
		intent.putStringArrayListExtra(StaMainAct.NAMES, deviceNames);
		setResult(1, intent);
		finish();	
	}
}
