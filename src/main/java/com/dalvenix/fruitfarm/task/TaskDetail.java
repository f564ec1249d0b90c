/*
 * Shared base screen for showing one task's details, which subclasses extend. During view setup it
 * reads the Task from the launching intent, binds the four status icons and rebuilds the
 * attachment row from the task. It then builds the drop-down menu from the labels that initMenu
 * supplies. setVal shows the feedback-requirement labels that the task's flags ask for. Helpers
 * build recipient lists that expand and collapse, org rows, status badges and titles, and filter
 * permission items by organisation ID. The attachment list and photo map are static, so every
 * instance of this screen shares them.
 */
package com.dalvenix.fruitfarm.task;

import Static.Appendix;
import Static.Permisson;
import Static.PermissonItem;
import Static.Photo;
import Static.Task;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.PopDownUnit;
import unit.TextUtils;
import unit.Trans;
import unit.attach.AttachmentsUnit;

public abstract class TaskDetail extends MainAct implements View.OnClickListener {
	protected Task task;
	Permisson mpPermisson;
	/**
	 * Shared across all instances; initOtherView and getAttachData both overwrite it, so the last
	 * screen to load decides its contents.
	 */
	public static ArrayList<Appendix> tmpAppendixs;
	/**
	 * Labels for the drop-down menu, filled by initMenu; the list position of a tapped item is
	 * passed to menuOp.
	 */
	protected String[] mType;
	protected ImageView menuImgView;
	LinearLayout vaccineTextView;
	LinearLayout forageTextView;
	ImageView dividImageView;
	TextView phoTextView;
	TextView sourceTextView;
	LinearLayout orgLayout;
	TextView locationTextView;
	TextView noTextView;
	TextView fertilizesTextView;
	TextView spraysTextView;
	TextView farmingTextView;
	TextView stateView;
	TextView ackCycleTextView;
	
	TableRow appendixRow;
	protected LinearLayout appendixLayout;
	
	/**
	 * Read from the intent's result_type extra, but only when the layout has the more-options menu
	 * icon.
	 */
	boolean isFromC;
	
	protected ArrayList<PermissonItem> mPermissonItems;
	
	public static HashMap<Integer, ArrayList<Photo>> allPhoLists;
	
	PopDownUnit popDownUnit;
	protected ArrayList<String> menuStrings;

	// 抄送
	LinearLayout recieverLayoutC;
	TextView moreFlagTextViewC;
	ImageView moreImageViewC;
	TextView reFirstTextViewC;
	protected LinearLayout mContainerViewC;
	
	View.OnClickListener menuClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showUnit(v);
		}
	};
	
	Drawable drawaNewReply;
	Drawable drawableFinish;
	Drawable drawableReject;
	Drawable drawableStop;
	
	/**
	 * Reused scratch view: setRecData and addOrg each reassign it for every view they create.
	 */
	TextView tmpTextView;
	
	@Override
	protected void UnLine() {

	}
	
	@Override
	protected void initOtherView() {
		super.initOtherView();
		
		// Without a Task extra an empty Task is used, so the setVal getters do not run on null.
		task = (Task) this.mIntent.getSerializableExtra("Task");
		if (task == null) {
			task = new Task();
		}
		
		mPermissonItems = new ArrayList<PermissonItem>();

		drawaNewReply = mResources.getDrawable(R.drawable.tips_green);
		drawaNewReply
				.setBounds(0, 0, drawaNewReply.getMinimumWidth(),
						drawaNewReply.getMinimumHeight());

		drawableFinish = mResources.getDrawable(R.drawable.ic_task_statistics_done);
		drawableFinish.setBounds(0, 0, drawableFinish.getMinimumWidth(), drawableFinish.getMinimumHeight());
		drawableReject = mResources.getDrawable(R.drawable.ic_task_statistics_reject);
		drawableReject.setBounds(0, 0, drawableReject.getMinimumWidth(), drawableReject.getMinimumHeight());
		drawableStop = mResources.getDrawable(R.drawable.ic_task_statistics_stop);
		drawableStop.setBounds(0, 0, drawableStop.getMinimumWidth(), drawableStop.getMinimumHeight());
		
		// Layouts without this icon get no menu listener, and isFromC keeps its default false.
		menuImgView = (ImageView) findViewById(R.id.imageViewMoreOp);
		if (menuImgView != null) {
			isFromC = this.mIntent.getBooleanExtra("result_type", false);
			menuImgView.setOnClickListener(menuClickListener);
		}
		
		// The attachments come first from the Task passed in; getAttachData can later replace them
		// with the server's list.
		tmpAppendixs = task.getAppendixs();
		setAppendix();		
		
		// initMenu must run before PopDownUnit is built, because the constructor receives mType;
		// filling mType later would not change the menu.
		initMenu();
		popDownUnit = new PopDownUnit(mContext, mType,
				Trans.GetPX(90.0, mContext)) {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes mType, and subclasses act on it by overriding
				// menuOp; the popup is closed after the action runs.
				menuOp(position);
				popDownUnit.getPop().dismiss();

			}
		
		};
	}
	
	/**
	 * Asks the attachment service for the files whose owner is this task (owner type 1). The
	 * request runs asynchronously, and setData replaces the shared list and redraws the row once
	 * the reply arrives.
	 */
	protected void getAttachData() {
		HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
		urlHashMap.put("OwnerID", task.getTaskID());
		urlHashMap.put("OwnerType", 1);
		new DataAsyn(this) {

			@Override
			public void setData(JSONObject jsonObject) throws JSONException {
				// A reply without an Items array throws JSONException from here, and the
				// attachment row is then left unchanged.
				JSONArray jsonArray = jsonObject.getJSONArray("Items");
				tmpAppendixs = AttachmentsUnit.getAttachList(jsonArray);
				setAppendix();
			}
		}.execute(
				urlHashMap,
				"http://203.0.113.10:8003/AttachmentService.svc/GetAttachments");
	}
	
	/**
	 * Lists one underlined, clickable name per attachment. The row is hidden when the list is null
	 * or empty, and the whole method does nothing when appendixRow is unbound.
	 */
	void setAppendix() {
		if (appendixRow != null) {
			if (tmpAppendixs != null) {
				if (tmpAppendixs.size() > 0) {
					// Old entries are removed only on this non-empty path; an empty list just
					// hides the row and keeps its previous children.
					appendixLayout.removeAllViews();
					for (Appendix item : tmpAppendixs) {
						TextView appendixTextView = new TextView(mContext);
						appendixTextView.setText(item.getName());
						// The Appendix is stored in the view's tag, so the shared click listener
						// can find which file was tapped.
						appendixTextView.setTag(item);

						// 下划线
						TextUtils.setUnlineByHtml(appendixTextView);
						appendixTextView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								AttachmentsUnit opeanFile = new AttachmentsUnit(mContext);
								Appendix tmpAppendix = (Appendix) v.getTag();
								opeanFile.openFile(tmpAppendix.getFile(),
										tmpAppendix.getName(), (TextView) v);
							}
						});
						appendixLayout.addView(appendixTextView);
					}
					appendixRow.setVisibility(View.VISIBLE);
				} else {
					appendixRow.setVisibility(View.GONE);
				}
			} else {
				appendixRow.setVisibility(View.GONE);
			}
		}
	}
	
	protected void appendDixView(){
		
	}
	
	protected void initRec(View v){
		moreFlagTextViewC = (TextView) v.findViewById(R.id.imageViewMoreFlagC);
		reFirstTextViewC = (TextView) v.findViewById(R.id.textViewReFirstC);
		moreImageViewC = (ImageView) v.findViewById(R.id.imageViewMoreC);
		moreImageViewC.setOnClickListener(this);
		mContainerViewC = (LinearLayout) v.findViewById(R.id.linearLayoutReC);
		recieverLayoutC = (LinearLayout) v.findViewById(R.id.linearLayoutRecieverC);
		recieverLayoutC.setOnClickListener(this);
	}
	
	protected void initMenu() {
		mType = new String[] { "修改", "全部中止" };
		
	}
	
	protected void menuOp(int position) {

	}
	
	/**
	 * Keeps only the items whose org ID exactly equals pOrgId, then wraps them in a Permisson.
	 */
	protected Permisson getPermissonGet(int pOrgId,
			ArrayList<PermissonItem> permissonItems) {
		ArrayList<PermissonItem> tmpPermissonItems = new ArrayList<PermissonItem>();
		for (PermissonItem item : permissonItems) {
			if (pOrgId == item.getOrgId()) {
				tmpPermissonItems.add(item);
			}
		}
		return new Permisson(tmpPermissonItems);
	}
	
	/**
	 * pOrgId is treated as text and matched by substring. For example, "12,30" keeps items with
	 * org IDs 1, 2, 12, 3 and 30, because each of those appears inside the string. A null pOrgId
	 * throws.
	 */
	protected Permisson getPermissonSend(String pOrgId,
			ArrayList<PermissonItem> permissonItems) {
		ArrayList<PermissonItem> tmpPermissonItems = new ArrayList<PermissonItem>();
		for (PermissonItem item : permissonItems) {
			if (pOrgId.contains(String.valueOf(item.getOrgId()))) {
				tmpPermissonItems.add(item);
			}
		}
		return new Permisson(tmpPermissonItems);
	}
	
	/**
	 * Uses the same substring match as getPermissonSend but returns the raw list instead of a
	 * Permisson.
	 */
	protected ArrayList<PermissonItem> getControlPermissons(String pOrgId,
			ArrayList<PermissonItem> permissonItems) {
		ArrayList<PermissonItem> tmpPermissonItems = new ArrayList<PermissonItem>();
		for (PermissonItem item : permissonItems) {
			if (pOrgId.contains(String.valueOf(item.getOrgId()))) {
				tmpPermissonItems.add(item);
			}
		}
		return tmpPermissonItems;
	}
	
	/**
	 * Its filter is the same as getPermissonSend's.
	 */
	protected Permisson getPermissonControl(String pOrgId,
			ArrayList<PermissonItem> permissonItems) {
		ArrayList<PermissonItem> tmpPermissonItems = new ArrayList<PermissonItem>();
		for (PermissonItem item : permissonItems) {
			if (pOrgId.contains(String.valueOf(item.getOrgId()))) {
				tmpPermissonItems.add(item);
			}
		}
		return new Permisson(tmpPermissonItems);
	}
	
	protected void initView(){
		
	}
	
	@Override
	protected void setVal() {
		super.setVal();
		if(sourceTextView != null){
			sourceTextView.setText(task.getFlowStructName());
		}

		
		// The no-feedback label appears only when none of the eight requirements is set. Photos
		// and coordinates are int flags counted as set only when equal to 1; the other six are
		// booleans.
		if (task.getIsFeedbackPhotos() != 1
				&& task.getIsFeedbackCoordinates() != 1
				&& task.isFeedbackFertilizes() != true
				&& task.isFeedbackSprays() != true
				&& task.isFeedbackForage() != true
				&& task.isFeedbackVaccine() != true
				&& task.isWorkFarm() != true
				&& task.isAckCycle() != true) {
			if (noTextView != null) {
				noTextView.setVisibility(View.VISIBLE);
			}

		}
		// Unlike sourceTextView and noTextView, these labels are not null-checked, so a subclass
		// must bind each one whose flag can be set.
		if (task.getIsFeedbackPhotos() == 1) {
				phoTextView.setVisibility(View.VISIBLE);
		}
		
		if (task.getIsFeedbackCoordinates() == 1) {
			locationTextView.setVisibility(View.VISIBLE);
		}
		
		if (task.isFeedbackFertilizes() == true) {
			fertilizesTextView.setVisibility(View.VISIBLE);
		}
		
		if (task.isFeedbackSprays() == true) {
			spraysTextView.setVisibility(View.VISIBLE);
		}
		
		if (task.isWorkFarm() == true) {
			farmingTextView.setVisibility(View.VISIBLE);
		}
		
		if (task.isAckCycle() == true) {
			ackCycleTextView.setVisibility(View.VISIBLE);
		}
		
		if (task.isFeedbackForage() == true) {
			forageTextView.setVisibility(View.VISIBLE);
		}
		
		if (task.isFeedbackVaccine() == true) {
			vaccineTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Turns a task state code into a label and a background on the given view, and stores the code
	 * in the view's tag. For example, 30 gives the running string on green, and 42 gives the
	 * finished string on gray.
	 */
	protected void setViewByStatus(int pState, TextView pStateTextView) {
		String stateRes = "";
		// Blue is the fallback, so state 20 and any unlisted code keep it. Unlisted codes also
		// keep an empty label.
		int stateBg = R.drawable.bg_task_state_blue;
		switch (pState) {
		case 0:
			stateRes = mResources.getString(R.string.taskUnStart);
			stateBg = R.drawable.bg_task_state_blue;
			break;
		case 1:
			stateRes = mResources.getString(R.string.taskDelay);
			stateBg = R.drawable.bg_task_state_red;
			break;
		case 20:
			stateRes = "确认";
			break;
		case 30:
			stateRes = mResources.getString(R.string.taskRunning);
			stateBg = R.drawable.bg_task_state_green;
			break;
		case 34:
			stateRes = mResources.getString(R.string.taskStop);
			stateBg = R.drawable.bg_task_state_dark;
			break;
		case 40:
			 stateRes = mResources.getString(R.string.taskWaiting);
			stateBg = R.drawable.bg_task_state_gray;
			 break;
		case 42:
			stateRes = mResources.getString(R.string.taskFinish);
			stateBg = R.drawable.bg_task_state_gray;
			break;
		}
		pStateTextView.setText(stateRes);
		pStateTextView.setTag(pState);
		pStateTextView.setBackgroundResource(stateBg);			
	}
	
	/**
	 * Each state in the list may replace the left icon, so when several match, the last matching
	 * one wins; the title text is set afterwards.
	 */
	protected TextView addTitle(String title, ArrayList<Integer> states) {
		TextView tmpTextView = new TextView(mContext);
		tmpTextView.setTextSize(16);
		for(int state : states){
			textSpOp(tmpTextView, state);
		}
		tmpTextView.setText(title);
		return tmpTextView;
	}
	
	/**
	 * Only 42, 50 and 34 have icons, and each icon also enlarges the text to 18 and fakes bold;
	 * other states leave the view as it is.
	 */
	protected void textSpOp(TextView pTextView, int state) {
		boolean isChange = false;
		if(state == 42){
			pTextView.setCompoundDrawables(drawableFinish, null, null, null);
			isChange = true;
		}else if(state == 50){
			pTextView.setCompoundDrawables(drawableReject, null, null, null);
			isChange = true;
		}else if(state == 34){
			pTextView.setCompoundDrawables(drawableStop, null, null, null);
			isChange = true;
		}
		
		if(isChange){
			pTextView.setTextSize(18);
			pTextView.getPaint().setFakeBoldText(true);
		}
	}
	
	protected void showUnit(View v) {
		popDownUnit.showType(v);
	}

	/**
	 * Tapping either the arrow or the recipient row toggles the extra-recipient list: a hidden
	 * list opens, and an open one is collapsed by reMoreOpC.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageViewMoreC:
		case R.id.linearLayoutRecieverC:
			if (mContainerViewC.getVisibility() == View.GONE) {
				mContainerViewC.setVisibility(View.VISIBLE);
				moreFlagTextViewC.setVisibility(View.GONE);
				moreImageViewC.setImageResource(R.drawable.arrow_ex_select);
			} else {
				reMoreOpC();
			}
			break;
		}
	}
	
	/**
	 * Collapses the extra recipients. The more-indicator and arrow stay visible only when there
	 * are extra names to reveal; otherwise both are hidden.
	 */
	protected void reMoreOpC() {
		mContainerViewC.setVisibility(View.GONE);
		reFirstTextViewC.setText(reFirstTextViewC.getText().toString());
		if (mContainerViewC.getChildCount() > 0) {
			moreFlagTextViewC.setVisibility(View.VISIBLE);
			moreImageViewC.setVisibility(View.VISIBLE);
			moreImageViewC.setImageResource(R.drawable.arrow_co_select);
		} else {
			moreFlagTextViewC.setVisibility(View.GONE);
			moreImageViewC.setVisibility(View.GONE);
		}
	}

	protected void setRecData(String ReCNames) {
		setRecData(ReCNames, mContainerViewC, reFirstTextViewC);
	}
	
	/**
	 * Splits a comma-separated name list: the first name goes into pFirstTextView and the rest
	 * become grey views in pContainerView. Example: "A,B,C" puts A first and adds B at index 0 and
	 * C at index 1.
	 */
	protected void setRecData(String ReCNames, LinearLayout pContainerView,
			TextView pFirstTextView) {
		if (pContainerView.getChildCount() > 0) {
			pContainerView.removeAllViews();
		}
		// A single name with no comma fills only the first view, and an empty string leaves that
		// view's old text as it was.
		if (ReCNames.contains(",")) {
			String[] reCNames = ReCNames.split(",");
			initReText(pFirstTextView, reCNames[0]);
			for (int i = 1; i < reCNames.length; i++) {
				tmpTextView = new TextView(mContext);
				tmpTextView.setLayoutParams(Trans.getViewWrapParams());
				initReText(tmpTextView, reCNames[i]);
				pContainerView.addView(tmpTextView, i - 1);
			}
		} else {
			if (!ReCNames.equals("")) {
				initReText(pFirstTextView, ReCNames);
			}

		}
		// Always ends collapsed, and it collapses the C-suffixed views even when another container
		// was passed in.
		reMoreOpC();
	}
	
	/**
	 * Builds a vertical layout holding one org-name cell. Tasks with new feedback get the green
	 * tip icon on the left; tasks without it get no icon and a leading tab.
	 */
	protected LinearLayout addOrg(String orgName, TableRow.LayoutParams params, Task task) {
		orgLayout = new LinearLayout(mContext);
		orgLayout.setOrientation(LinearLayout.VERTICAL);
		tmpTextView = new TextView(mContext);
		tmpTextView.setLayoutParams(params);
		tmpTextView.setTextSize(16);
		tmpTextView.setMaxEms(5);
		tmpTextView.setMinHeight(30);
		tmpTextView.setSingleLine(false);
		tmpTextView.setGravity(Gravity.CENTER_VERTICAL);
		tmpTextView.setTextColor(mResources
				.getColor(R.color.c333333));
		if (task.getNewFeedbackCount() > 0) {
			tmpTextView.setCompoundDrawables(
					drawaNewReply,
							null, null, null);
		} else {
			tmpTextView.setCompoundDrawables(
					null,
					null, null, null);
			orgName = "\t" + orgName;
		}
		tmpTextView.setText(orgName);
		orgLayout.addView(tmpTextView);
		return orgLayout;
	}
	
	protected void initReText(TextView pTextView, String res) {
		pTextView.setText(res);
		pTextView.setTextColor(mResources.getColor(R.color.c999999));
	}
}
