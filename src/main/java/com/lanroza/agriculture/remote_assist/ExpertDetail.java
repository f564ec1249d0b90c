/*
 * Shows one expert's profile. initView asks for the user record of the ExpertID passed in the
 * intent, and stateFinish fills the layout from the first entry of the response's Items array, or
 * shows a warning toast when there is none.
 */
package com.lanroza.agriculture.remote_assist;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import org.json.JSONObject;

import unit.img.download.ImageManager2;

@Deprecated
public class ExpertDetail extends MainAct {

	@Override
	protected void initView(Bundle savedInstanceState) {

		setContentView(R.layout.remoteassist_expert_detail);
		((TextView) findViewById(R.id.title_main_text))
				.setText(R.string.remoteassist_pro_title);

		// These pairs are the query parameters sent with the request; UserID falls back to 0 when
		// the intent carries no ExpertID.
		urlHashMap.put("Additional", "experts");
		urlHashMap.put("UserType", 2);
		urlHashMap.put("AssistanceStatus", 5);
		urlHashMap.put("CloseStatus", 4);
		urlHashMap.put("UserID", mIntent.getIntExtra("ExpertID", 0));
		getData(
				"http://203.0.113.10:8003/BaseService.svc/GetBaseUsers",
				urlHashMap);
	}

	static final String Items = "Items";

	@Override
	protected void stateFinish(JSONObject d) {
		super.stateFinish(d);
		// A null response or one without an Items array stops here with a warning, and only the
		// first element of Items is ever shown.
		if (d == null || d.optJSONArray(Items) == null) {
			showToast(getString(R.string.warn_expert_detail));
			return;
		}
		JSONObject expert = d.optJSONArray(Items).optJSONObject(0);
		if (expert == null) {
			showToast(getString(R.string.warn_expert_detail));
			return;
		}

		// HeadUrl is appended straight after the host and port to form the photo address.
		ImageManager2.from(this).displayImage(
				(ImageView) findViewById(R.id.remoteassist_pro_photo),
				"http://203.0.113.10:8002" + expert.optString("HeadUrl"),
				R.drawable.bg_remote_photo);
		((TextView) findViewById(R.id.remoteassist_pro_name)).setText(expert.optString("NickName"));
		((TextView) findViewById(R.id.remoteassist_pro_email))
				.setHint(expert.optString("Email"));
		((TextView) findViewById(R.id.remoteassist_pro_phone))
				.setHint(expert.optString("Mobile"));

		((TextView) findViewById(R.id.remoteassist_pro_answerd))
				.setText(expert.optString("AnswerCount"));

		// The solve rate is a whole percent, truncated by integer division: CloseCount 8 and
		// SloveCount 6 give 600 / 8 = 75, shown as "75%". If either count is 0 or missing, the
		// rate stays 0.
		int rate = 0;
		int closed = expert.optInt("CloseCount");
		int solved = expert.optInt("SloveCount");
		if (closed > 0 && solved > 0) {
			rate = solved * 100 / (closed * 1);
		}
		((TextView) findViewById(R.id.remoteassist_pro_rate)).setText(rate
				+ "%");

		((TextView) findViewById(R.id.remoteassist_pro_education))
				.setText(expert.optString("Education"));
		((TextView) findViewById(R.id.remoteassist_pro_direction))
				.setText(expert.optString("ResearchField"));
		((TextView) findViewById(R.id.remoteassist_pro_workplace))
				.setText(expert.optString("WorkDepart"));
		((TextView) findViewById(R.id.remoteassist_pro_jobtitle))
				.setText(expert.optString("Title"));

		((TextView) findViewById(R.id.remoteassist_pro_introduct))
				.setText(expert.optString("Introduction"));
	}

	@Override
	protected void UnLine() {
	}
}
