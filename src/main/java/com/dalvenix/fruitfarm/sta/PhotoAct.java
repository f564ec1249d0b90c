/*
 * Fetches camera photo records for a date range and shows them grouped by camera point and by day.
 * getFirstData and dataOp send a request built by getData(int) from the inherited startTime,
 * endTime and moreArray. The reply reaches otherStateFinish, which clears the old views and passes
 * the items to setData. setData flattens them into Photo objects and sort builds one radio button
 * and one ViewPager page per point, each page holding collapsible per-day thumbnail grids. The
 * public static lists are indexed by point, then day grid, then photo, and those same indices
 * travel in the intent when a thumbnail is tapped.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import db.TablesInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Data;
import unit.Date;
import unit.ImgUtils;
import unit.MyGridView;
import unit.Trans;
import unit.ViewPagerAdapter;
import unit.img.download.GridImageAdapter;

public class PhotoAct extends StaMainAct implements View.OnClickListener {

	/**
	 * Extra keys for the result intent returned when the screen is used to pick a photo.
	 */
	public static final String ThumbURL = "ThumbnailUrl";
	public static final String ImageURL = "ImageUrl";

	ViewPager phoPager;

	RadioGroup phoGroup;

	RadioButton pointButton;

	HorizontalScrollView phoView;

	String place = "";

	TablesInfo tablesInfo;

	/**
	 * Flat list of every photo in the last reply, replaced on each setData call.
	 */
	public static ArrayList<Photo> photoArrayList;

	ArrayList<RadioButton> pointArrayList;

	ArrayList<ImageView> dividerArrayList;

	// 每个pager
	ArrayList<View> mList;

	int days = 5;

	/**
	 * One entry per point, in button order, each holding that point's day-grid adapters in display
	 * order.
	 */
	public static ArrayList<ArrayList<GridImageAdapter>> allGridAdpterList;

	/**
	 * Point index, then day-grid index within the point, then the photo position inside that grid;
	 * the item click handler reads it with the grid's id, tag and position.
	 */
	public static ArrayList<ArrayList<ArrayList<Photo>>> allBigPhoArrayList;

	/**
	 * Gets one entry per distinct date for each point, and every entry holds all of that point's
	 * photos.
	 */
	public static ArrayList<ArrayList<Photo>> allPointPhoList;

	public static ArrayList<Photo> bigPhotos;

	/**
	 * Horizontal offset last scrolled to in the point button bar.
	 */
	int width = 0;

	/**
	 * Page index of the last idle page, starting at -1 so the first settle counts as a move
	 * forward.
	 */
	int direction = -1;

	@Override
	protected void UnLine() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.photo);
		phoView = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewPho);
		tablesInfo = new TablesInfo(mContext);
		phoPager = (ViewPager) findViewById(R.id.pho_pager);
		phoGroup = (RadioGroup) findViewById(R.id.phoRadiogroup);
		isShowMatchWidth = true;
	}

	@Override
	protected void ViewOp() {
		super.ViewOp();
		typeLayout.setVisibility(View.GONE);
		String titleStr = mIntent.getStringExtra(StaMainAct.SENSOR_TYPE);
		titleTextView.setText(titleStr);
	}

	public void Type(View v) {

	}

	/**
	 * Old buttons and pages are removed before rebuilding, and check(-1) clears the selection. On
	 * an empty reply a toast is shown; when opType is nonzero, a single button named after the
	 * first device is added with one-slot layout params. A JSONException is only logged, which
	 * leaves the screen cleared.
	 */
	@Override
	protected void otherStateFinish(JSONObject jsonObject) {
		try {
			JSONArray dataArray = jsonObject.getJSONArray("Items");
			if (phoGroup.getChildCount() > 0) {
				phoGroup.removeAllViews();
				phoGroup.check(-1);
				phoPager.removeAllViews();
			}
			if (dataArray.length() == 0) {
				showToast(R.string.bigImgErrorNoData);
				if (opType != 0) {
					params = Trans.getAvgParams(mContext, dm, 1);
					initRadionParam(deviceNames.get(0), 0);
				}
			} else {
				setData(dataArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects Items[] with CreateDate and Places.Items[], each with PointName, DeviceName and
	 * Photos.Items[] carrying the photo fields. Distinct dates and point labels go into sets. A
	 * point or date still enters its set when it has no photos, so a point with no photos gets a
	 * button and an empty page.
	 */
	private void setData(JSONArray pList) throws JSONException {
		photoArrayList = new ArrayList<Photo>();// 图片信息
		HashSet<String> dateSet = new HashSet<String>();
		HashSet<String> points = new HashSet<String>();
		for (int i = 0; i < pList.length(); i++) {
			JSONObject jsonObj = (JSONObject) pList.opt(i);
			// The group date and each photo's CreateDate pass through the same formatter, because
			// sort matches them with equals.
			String date = Date.getDateFormatMillis(jsonObj
					.getString("CreateDate"));
			JSONArray array = jsonObj.getJSONObject("Places")
					.getJSONArray("Items");
			// 二级排重
			dateSet.add(date);
			if (array.length() > 0) {
				for (int j = 0; j < array.length(); j++) {
					JSONObject jsonObject2 = (JSONObject) array.opt(j);
					// 点和相机名
					String pointName = jsonObject2.getString("PointName")
							+ "\n(" + jsonObject2.getString("DeviceName") + ")";
					// 图片列表
					JSONArray array1 = jsonObject2.getJSONObject("Photos")
							.getJSONArray("Items");
					points.add(pointName);
					if (array1.length() > 0) {
						for (int k = 0; k < array1.length(); k++) {
							JSONObject jsonObject3 = (JSONObject) array1.opt(k);

							Photo photo = new Photo();
							photo.setCreateDate(Date.getDateFormatMillis(jsonObject3.getString("CreateDate")));
							photo.setCreateTime(Date.getTimeFormatNoSec(jsonObject3.getString("CreateTime")));
							photo.setBigPho(jsonObject3.getString("PhotoPath"));
							photo.setPho(jsonObject3.getString("ThumbnailPathForPhoneMid"));
							photo.setPicPoint(jsonObject3.getInt("PicPoint"));
							photo.setPointName(pointName);
							photo.setPicStatus(jsonObject3.getInt("PicStatus"));
							photoArrayList.add(photo);
						}

					}
				}
			}
		}
		try {
			// A ParseException from date parsing in sort is only logged and can leave pages half
			// built.
			sort(dateSet, points, photoArrayList);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化参数
	 */
	private void initRadionParam(String s, int i) {
		pointButton = new RadioButton(this);
		pointButton.setButtonDrawable(ImgUtils.getNullDrawble());
		pointButton.setTextSize(Trans.GetPX(8.0, mContext));
		pointButton.setBackgroundResource(R.drawable.s_menu_select);
		pointButton.setText(s);
		pointButton.setTextAppearance(this, R.style.phoView);
		pointButton.setId(i);
		phoGroup.addView(pointButton, params);
		phoGroup.check(0);
	}

	/**
	 * For each point label, in the order Data.sortIteStr returns, it adds a button and a page. For
	 * each date it filters the photos by label and date, and every non-empty day gets a header row
	 * and a thumbnail grid.
	 */
	private void sort(HashSet<String> dateSet, HashSet<String> points,
					  ArrayList<Photo> photos) throws ParseException {

		Iterator<String> point = Data.sortIteStr(points, false);

		// 所有gridview
		ArrayList<View> myGridViews = new ArrayList<View>();
		// 每个组的箭头按钮
		ArrayList<RadioButton> arrowList = new ArrayList<RadioButton>();

		// Number of columns in each thumbnail grid.
		int index1 = 3;// 分列数
		if (-1 > index1) {
			index1 = -1;
		}
		// Button id and page position of the current point; index2 counts day groups across all
		// points; index3 counts them within one point.
		int index = 0;

		dividerArrayList = new ArrayList<ImageView>();

		mList = new ArrayList<View>();

		// 每个pokntnam 的button
		pointArrayList = new ArrayList<RadioButton>();

		// 所有点的adapter(每个adapter以point划分)
		allGridAdpterList = new ArrayList<ArrayList<GridImageAdapter>>();

		// 所有表格中的图片
		// 第一维为point,第二维为gridview(当前pager),第三维为该gridview中的图片
		allBigPhoArrayList = new ArrayList<ArrayList<ArrayList<Photo>>>();

		allPointPhoList = new ArrayList<ArrayList<Photo>>();

		int mHorizontalSpacing = 3;

		int index2 = 0;

		int index3 = 0;

		// 设置 pointButton
		params = Trans.getAvgParams(mContext, dm, points.size());

		while (point.hasNext()) {
			String pointStr = point.next();
			pointButton = new RadioButton(this);
			pointButton.setButtonDrawable(ImgUtils.getNullDrawble());
			pointButton.setTextSize(Trans.GetPX(8.0, mContext));
			pointButton.setBackgroundResource(R.drawable.s_menu_select);
			pointButton.setText(pointStr);
			pointButton.setTextColor(mResources
					.getColor(R.color.pho_radio_color_select));
			pointButton.setTextAppearance(this, R.style.phoView);
			// The id equals the page position, so the checked-change listener can pass checkedId
			// straight to setCurrentItem.
			pointButton.setId(index);

			int pointTypeIndex = index;

			pointButton.setGravity(Gravity.CENTER);

			phoGroup.addView(pointButton, params);

			index++;

			// Replaced on every pass, but each copy does the same thing: it turns the checked id
			// into a page.
			phoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					phoPager.setCurrentItem(checkedId);
				}
			});

			// ViewPager 中的gridview,有多row多column
			ScrollView scrollView = new ScrollView(mContext);
			scrollView.setScrollbarFadingEnabled(true);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			LinearLayout mLayout = new LinearLayout(mContext);
			mLayout.setOrientation(LinearLayout.VERTICAL);
			// A fresh iterator for each point, because the previous one has been used up.
			Iterator<String> dateIterator = Data.sortIteStr(dateSet, true);

			ArrayList<Integer> imgCount = new ArrayList<Integer>();

			ArrayList<GridImageAdapter> tmpCurrentAdapterList = new ArrayList<GridImageAdapter>();

			ArrayList<ArrayList<Photo>> tmpCurrentBigPhoList = new ArrayList<ArrayList<Photo>>();

			index3 = 0;

			while (dateIterator.hasNext()) {
				String dateStr = dateIterator.next();
				// The string must parse with Date.getDateForMat(), otherwise the exception aborts
				// the rest of the build.
				java.util.Date date = Date.getDateForMat().parse(dateStr);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);

				// 每个组下的图片
				ArrayList<Photo> tmpArrayList = new ArrayList<Photo>();
				ArrayList<String> phoPathList = new ArrayList<String>();

				// 该point下的所有图片信息
				ArrayList<Photo> tmpPointPhoArrayList = new ArrayList<Photo>();

				for (int i = 0; i < photos.size(); i++) {
					Photo photo = photos.get(i);

					if (photo.getPointName().equals(
							pointButton.getText().toString())) {

						tmpPointPhoArrayList.add(photo);

						if (photo.getCreateDate().equals(dateStr)) {
							tmpArrayList.add(photo);
							phoPathList.add(photo.getPho());
						}
					}
				}

				allPointPhoList.add(tmpPointPhoArrayList);

				// Days with no photos for this point get no header or grid, so index3 counts only
				// shown grids and stays aligned with tmpCurrentBigPhoList.
				if (tmpArrayList.size() > 0) {// 当前组的图片不为零()

					final View gView = getLayoutInflater().inflate(
							R.layout.pho_group_item, null);

					ImageView dividerImageView = (ImageView) gView
							.findViewById(R.id.ImageViewDivier);

					// 分割线集合
					dividerArrayList.add(dividerImageView);

					final RadioButton arrowButton = (RadioButton) gView
							.findViewById(R.id.radioButtonArrow);

					arrowList.add(arrowButton);

					LinearLayout groupLayout = (LinearLayout) gView
							.findViewById(R.id.groupLinearLayout);
					// The global index2 tag picks the grid, arrow and divider at the same position
					// in myGridViews, arrowList and dividerArrayList, which are appended in this
					// same step.
					groupLayout.setTag(index2);
					groupLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int index4 = Integer.parseInt(v.getTag().toString());
							View gridView = myGridViews.get(index4);
							RadioButton aButton = arrowList.get(index4);
							ImageView dividImageView = dividerArrayList
									.get(index4);
							// Collapsing hides the grid, shows the divider and unchecks the arrow;
							// expanding does the reverse.
							if (gridView.getVisibility() == View.VISIBLE) {
								gridView.setVisibility(View.GONE);
								aButton.setChecked(false);
								dividImageView.setVisibility(View.VISIBLE);
							} else {
								gridView.setVisibility(View.VISIBLE);
								dividImageView.setVisibility(View.GONE);
								aButton.setChecked(true);
							}
						}
					});

					TextView dayTextView = (TextView) gView
							.findViewById(R.id.textViewDay);
					dayTextView.setText(String.valueOf(calendar
							.get(Calendar.DAY_OF_MONTH)));

					TextView moonTextView = (TextView) gView
							.findViewById(R.id.textViewMoon);
					// Calendar.MONTH is zero-based, so March gives 2 + 1 = 3.
					int month = calendar.get(Calendar.MONTH) + 1;

					moonTextView.setText(month + getString(R.string.unitMonth));

					TextView yearTextView = (TextView) gView
							.findViewById(R.id.textViewYear);
					yearTextView
							.setText(String.valueOf(calendar
									.get(Calendar.YEAR)));

					TextView countTextView = (TextView) gView
							.findViewById(R.id.textViewCount);

					countTextView.setText(getString(R.string.imgTitlePre)
							+ tmpArrayList.size()
							+ getString(R.string.imgTitleLast));

					imgCount.add(tmpArrayList.size());

					mLayout.addView(gView);

					// 每个组下面的图片
					View cView = getLayoutInflater().inflate(
							R.layout.pho_child_item, null);

					MyGridView gridView = (MyGridView) cView
							.findViewById(R.id.gridViewChild);

					// The id is the point index and the tag is the grid index within that point.
					// E.g. the fifth photo in the third grid of the second point is
					// allBigPhoArrayList.get(1).get(2).get(4).
					gridView.setId(pointTypeIndex);

					gridView.setTag(index3);

					index3++;

					gridView.setNumColumns(index1);
					gridView.setHaveScrollbar(false);
					gridView.setFadingEdgeLength(0);
					// 设置行间距
					gridView.setVerticalSpacing(mHorizontalSpacing);
					// 设置列间距
					gridView.setHorizontalSpacing(mHorizontalSpacing);

					gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
					GridImageAdapter imgAdpter = new GridImageAdapter(mContext,
							phoPathList);
					gridView.setAdapter(imgAdpter);

					tmpCurrentAdapterList.add(imgAdpter);

					tmpCurrentBigPhoList.add(tmpArrayList);

					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// When the ASSIST_PARAM extra is true, the tap returns the full and
							// thumbnail paths to the caller and closes; otherwise BigPhotoAct
							// opens with the point, grid and photo indices and type 10.
							boolean InterfaceType = mIntent.getBooleanExtra(StatisticsAct.ASSIST_PARAM, false);
							if (InterfaceType) {
								int grid = Integer.parseInt(arg0.getTag().toString());
								Photo p = allBigPhoArrayList.get(arg0.getId()).get(grid).get(arg2);
								setResult(RESULT_OK, new Intent().putExtra(ImageURL, p.getBigPho()).putExtra(ThumbURL, p.getPho()));
								finish();
							} else {
								Intent intent = new Intent(mContext, BigPhotoAct.class);
								intent.putExtra("PicPoint", arg0.getId());
								intent.putExtra("grid_index",
										Integer.parseInt(arg0.getTag()
												.toString()));
								intent.putExtra("phoIndex", arg2);
								intent.putExtra("type", 10);
								startActivity(intent);
							}
						}
					});
					mLayout.addView(cView);
					// Stores the inflated container, so collapsing hides the whole child block.
					myGridViews.add(cView);
					index2++;

				}
			}
			// 每个point只加入一次，保证第一维与point下标对应
			allGridAdpterList.add(tmpCurrentAdapterList);
			allBigPhoArrayList.add(tmpCurrentBigPhoList);
			phoGroup.check(0);
			scrollView.addView(mLayout);
			// 每个point下的gridview
			mList.add(scrollView);

			tablesInfo.firstSave("photo");

		}

		// 设置pager

		phoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

				// State 0 is idle. E.g. with 120-px buttons, settling forward gives width 240 and
				// settling backward gives 0. Checking the button also fires the group listener,
				// which sets the same page again.
				if (arg0 == 0) {
					int index = phoPager.getCurrentItem();
					RadioButton child = (RadioButton) phoGroup.getChildAt(index);
					width = child.getWidth();
					child.setChecked(true);
					if (index > direction) {
						width += child.getWidth();
					} else {
						width -= child.getWidth();
					}
					phoView.smoothScrollTo(width, 0);
					direction = index;
				}

			}
		});
		// Pages appear in mList order, which is also button order.
		ViewPagerAdapter mAdapter = new ViewPagerAdapter(mList);
		phoPager.setAdapter(mAdapter);
	}

	/**
	 * Sends DeviceID and the time range through getOtherData instead of the JSON body path used by
	 * getData(int).
	 */
	void getData(int pDeviceID, String pStartTime, String endTime) {
		urlString = "http://203.0.113.10:8003/PhotoRecordService.svc/GetMultiDevicesPhotosByDate";
		urlHashMap.put("DeviceID", pDeviceID);
		urlHashMap.put("StartDateTime", pStartTime);
		urlHashMap.put("EndDateTime", endTime);
		getOtherData(urlString, urlHashMap);
	}

	@Override
	protected void getData() {
		super.getData();
		getData(deviceId);
	}

	/**
	 * The request body holds StartDateTime and EndDateTime from getParam plus Devices from
	 * moreArray. It is formatted by SocketCon and sent with mode 2, and the reply arrives in
	 * otherStateFinish.
	 */
	private void getData(int pDeviceID) {
		urlString = "http://203.0.113.10:8003/PhotoRecordService.svc/GetMultiDevicesPhotosByDate";
		// Replaces urlHashMap, which drops any DeviceID left by the three-argument overload.
		urlHashMap = getParam(pDeviceID);
		moreObject = new JSONObject(urlHashMap);
		try {
			moreObject.put("Devices", moreArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getDataOp(urlString, SocketCon.formatStr(moreObject.toString()), 2);
	}

	/***
	 * 获取参数
	 *
	 * @param pDeviceID 设备ID
	 */
	private HashMap<String, Object> getParam(int pDeviceID) {
		// Builds the map from the inherited startTime and endTime fields.
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		tmp.put("StartDateTime", startTime);
		tmp.put("EndDateTime", endTime);
		return tmp;
	}

	@Override
	protected void FromMonitor() {
		setTitle(mIntent.getStringExtra("DeviceName"));
		titleTextView.setText(mIntent.getStringExtra("DeviceName"));
		phoGroup.setVisibility(View.GONE);
		typeLayout.setVisibility(View.GONE);
		deviceId = mIntent.getIntExtra("DeviceID", 0);
	}

	@Override
	protected void getFirstData() {
		super.getFirstData();
		// Any exception while building the first request is logged rather than thrown.
		try {
			getData(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void dataOp() {
		// Reloads through getData() after the inherited dataOp step.
		super.dataOp();
		getData();
	}

}
