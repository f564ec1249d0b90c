/*
 * Dialog-style activity for renaming a device or a group. initView reads the Device and group_flag
 * extras, fills the title and edit box with the current name, and words the hint and message for
 * either a group or a device. Pressing the sure button runs sub, which checks the name and sends
 * DeviceID, DeviceName and OrgID through DataAsyn. Only a reply Status of 115 updates the local
 * Device, hands it back with result code 3 and closes the screen.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmDetailChangedName extends MainAct implements View.OnClickListener{

	EditText contentEditText;
	protected boolean isFromGroup;
	Device device;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.my_dialog);
		contentEditText = (EditText)this.findViewById(R.id.editTextContent);
		
		TextView textViewTitle = (TextView)this.findViewById(R.id.textViewTitle);
		TextView textViewMessage = (TextView)this.findViewById(R.id.textViewMessage);
		
		
		Button buttonBack = (Button)this.findViewById(R.id.buttonBack);
		Button buttonSure = (Button)this.findViewById(R.id.buttonSure);
		buttonBack.setOnClickListener(this);
		buttonSure.setOnClickListener(this);
		
		isFromGroup = mIntent.getBooleanExtra("group_flag", false);
		// The Device extra must be present, because its name is read right away.
		device = (Device) mIntent.getSerializableExtra("Device");
		textViewTitle.setText(device.getDeviceName());

		contentEditText.setText(device.getDeviceName());
		String str = "";
		if (isFromGroup) 
		{
			str = getString(R.string.farmDetailedGroup);
		}else {
			str = getString(R.string.device);
		}
		
		contentEditText.setHint(getString(R.string.setTipsEnter)+str+getString(R.string.changeNameName));
		
		textViewMessage.setText(str+getString(R.string.changeNameError));

	}
	
	private void sub() 
	{
		// Declared final so the response callback below can store it on the Device.
		final String tmpName = contentEditText.getText().toString();		
		// An empty name shows the hint as the warning, and a name over 20 characters shows
		// changeNameError2; a name made only of spaces passes both checks.
		if(tmpName.length() == 0 || tmpName.equals(""))
		{
			showToast(contentEditText.getHint().toString());
		}else if(tmpName.length()>20)
		{
			showToast(getString(R.string.changeNameError2));
		}else {
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("DeviceID", device.getDeviceID());
			tmpMap.put("DeviceName", tmpName);
			tmpMap.put("OrgID", device.getOrgID());
			
			new DataAsyn(mContext) {
				
				@Override
				public void setData(JSONObject jsonObject) throws JSONException 
				{
					int sus = jsonObject.getInt("Status");
					String res = jsonObject.getString("StatusText");
					// The server's StatusText is shown whatever the status, so a failed rename is
					// reported without closing the screen.
					showToast(res);
					if(sus == 115)
					{
						// The renamed Device goes back to the caller in the result intent, under
						// the same Device key it arrived with.
						device.setDeviceName(tmpName);
						Intent intent = new Intent(FarmDetailChangedName.this.mContext,FarmDetailed.class);
						intent.putExtra("Device", device);
						FarmDetailChangedName.this.setResult(3, intent);	
						FarmDetailChangedName.this.finish();
					}
				}
			}.execute(
					tmpMap,
					"http://203.0.113.10:8003/DeviceInfoService.svc/UpdateDeviceName");
		}
		
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.buttonBack:
			finish();
			break;
		case R.id.buttonSure:
			sub();
			break;
		default:
			break;
		}
	}


	
	@Override
	protected void UnLine() {
		
	}
}
