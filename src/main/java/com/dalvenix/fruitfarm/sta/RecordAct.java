/*
 * Shows control-operation records for several devices as swipeable pages, one per device, with a
 * row of radio-button tabs kept in step with the pager. getData asks the server for each device's
 * first page through getRecord, which parses the reply with setData and appends a recItem holding
 * the device's name, id and total. sort then builds one tab and one pull-to-refresh list page per
 * device. The lists pListViews, listViews, adapters, allRecordHashMap and recItems must stay
 * aligned by page index, because tab ids, pager positions and GetDataTask all look entries up by
 * that index. Pulling up on a page runs GetDataTask, which fetches the next page and appends it to
 * that page's record list.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Record;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.recItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.ImgUtils;
import unit.ListAdapter;
import unit.Trans;
import unit.ViewPagerAdapter;
import unit.pullList.PullToGetDataTask;
import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

public class RecordAct extends StaMainAct implements AdapterView.OnItemClickListener {

    public static ArrayList<HashMap<String, Object>> reList;
    ListView listView;
    PullToRefreshListView pListView;
    /**
     * Shared by all instances as the page requested on the first load; onStop puts it back to 1.
     */
    static int pageIndex = 1;
    View moreViewHui;

    Button loadMoreBtnRoad;

    ArrayList<PullToRefreshListView> pListViews;
    ArrayList<ListView> listViews;
    ArrayList<ListAdapter> adapters;
    ViewPagerAdapter mAdapter;
    ArrayList<View> mList;
    TextView updateTextView;
    ViewPager viewPager;
    public static final String content = "content";
    /**
     * Map keys for the date and time halves of OperateTime0; initGetView binds these same keys to
     * row views.
     */
    public static String time = "time";
    public static String date = "date";
    RadioGroup group;
    RadioButton pointButton;
    HorizontalScrollView scrollView;
    /**
     * Scroll target for the tab strip, recomputed each time the pager settles in
     * onPageScrollStateChanged.
     */
    int width = 0;
    /**
     * Page index from the last settled state; starting at -1 makes the first settle count as a
     * move to the right.
     */
    int direction = -1;
    View infoView;
    int count;
    /**
     * Per-device record lists, index-aligned with recItems; each inner list is also the list
     * backing that page's adapter.
     */
    ArrayList<ArrayList<HashMap<String, Object>>> allRecordHashMap;
    ArrayList<recItem> recItems;
    int placeIndex ;

    @Override
    protected void UnLine() {
        }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.record);
        updateTextView = (TextView) findViewById(R.id.textViewCount);
        viewPager = (ViewPager) findViewById(R.id.ViewPagerRec);

        group = (RadioGroup) findViewById(R.id.RadiogroupRec);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewRec);

        // sort sets each tab's id to its page position, so the checked id can be used directly as
        // the pager item.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                viewPager.setCurrentItem(checkedId);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state, so the tab is synced only once a swipe has
                // settled.
                if (state == 0) {
                    int index = viewPager.getCurrentItem();
                    RadioButton child = (RadioButton) group.getChildAt(index);
                    width = child.getWidth();
                    child.setChecked(true);
                    // Moving right scrolls so the tab's right edge sits one tab width past the
                    // strip's right side; moving left puts its left edge one tab width in from the
                    // left. Example: tab width 100, right 600, strip 400 gives 100 + 600 - 400 =
                    // 300; going left with left 200 gives 200 - 100 = 100.
                    if (index > direction) {
                        width += child.getRight() - scrollView.getWidth();
                    } else {
                        width = child.getLeft() - width;
                    }
                    scrollView.smoothScrollTo(width, 0);
                    direction = index;
                }
            }
        });
        isShowMatchWidth = true;
    }

    @Override
    protected void ViewOp() {
        super.ViewOp();
        // Hides the type selector and titles the screen with the SENSOR_TYPE string from the
        // launching intent.
        typeLayout.setVisibility(View.GONE);
        String titleStr = mIntent.getStringExtra(SENSOR_TYPE);
        titleTextView.setText(titleStr);
    }

    @Override
    protected void getFirstData() {
        super.getFirstData();
        getData();
    }

    /**
     * Rebuilds every per-page list from scratch and fetches each device in deviceIds one after
     * another; each getRecord call blocks until its reply arrives.
     */
    @Override
    protected void getData() {
        super.getData();
        allRecordHashMap = new ArrayList<ArrayList<HashMap<String, Object>>>();
        pListViews = new ArrayList<PullToRefreshListView>();
        listViews = new ArrayList<ListView>();
        adapters = new ArrayList<ListAdapter>();
        recItems = new ArrayList<recItem>();
        for (Integer device : deviceIds) {
            int itemCount = recItems.size();
            ArrayList<HashMap<String, Object>> records = getRecord(mContext, device, startTime, endTime, pageIndex, recItems);
            // Records are kept only when getRecord appended a recItem, so allRecordHashMap and
            // recItems stay index-aligned; a device whose reply could not be parsed gets no page.
            if (recItems.size() > itemCount) {
                allRecordHashMap.add(records);
            }
        }

        // With no parsed device, the old tabs and pages are left as they were.
        if (recItems.size() > 0) {
            sort(allRecordHashMap, recItems);
        }

        // Tabs are shown for any opType other than 0; FromMonitor hides them.
        if (opType != 0) {
            group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the request body for one page of ten records of a device between startTime and
     * endTime; both getRecord and GetDataTask use it.
     */
    HashMap<String, Object> getParam(int pDeviceID, int pIndex) {
        HashMap<String, Object> tmp = new HashMap<>();
        tmp.put("DeviceID", pDeviceID);
        tmp.put("StartDateTime", startTime);
        tmp.put("EndDateTime", endTime);
        tmp.put("PageIndex", pIndex);
        tmp.put("PageSize", 10);
        return tmp;
    }

    /**
     * Turns the Items array into row maps for ListAdapter, going through a Record so the times are
     * formatted first.
     */
    private ArrayList<HashMap<String, Object>> setData(JSONArray pList) throws JSONException {
        ArrayList<HashMap<String, Object>> tmpList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < pList.length(); i++) {
            Record record = new Record();
            HashMap<String, Object> reMap = new HashMap<String, Object>();
            JSONObject jsonObj = (JSONObject) pList.opt(i);
            record.setId(jsonObj.getInt("ID"));

            record.setTime0(unit.Date.getDateTimeFormatMillis(jsonObj.getString("OperateTime0")));
            // The formatted start time is split at spaces; element 0 becomes the date and element
            // 1 the time, so the format must contain a space.
            String[] dateStr = record.getTime0().split(" ");
            reMap.put(date, dateStr[0]);
            reMap.put(time, dateStr[1]);
            record.setTime1(unit.Date.getDateTimeFormatMillis(jsonObj.getString("OperateTime1")));
            record.setTypeName(jsonObj.getString("RecordTypeName"));
            record.setControlNmae(jsonObj.getString("ControlNmae"));
            // org.json represents a JSON null as JSONObject.NULL, which equals null, so a null
            // LastTime becomes an empty string in the row.
            if (!jsonObj.get("LastTime").equals(null)) {
                record.setSpandTime(jsonObj.getString("LastTime"));
                reMap.put("LastTime", record.getSpandTime());
            } else {
                reMap.put("LastTime", "");
            }

            reMap.put("ID", record.getId());
            reMap.put("OperateTime0", record.getTime0());
            reMap.put("OperateTime1", record.getTime1());
            reMap.put("RecordTypeName", record.getTypeName());
            reMap.put("ControlNmae", record.getControlNmae());
            tmpList.add(reMap);
        }
        return tmpList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the shared first page so the next load starts again from page 1.
        pageIndex = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void record() {
        super.record();
    }


    /**
     * Builds one tab and one page per device. Old tabs and pages are removed first, and the check
     * is cleared so the later check(0) counts as a change. Each tab's id is its loop index,
     * matching the page's position in mList.
     */
    private void sort(ArrayList<ArrayList<HashMap<String, Object>>> allRecordHashMap, ArrayList<recItem> recItems) {
        mList = new ArrayList<View>();
        if (group.getChildCount() > 0) {
            group.removeAllViews();
            group.check(-1);
            viewPager.removeAllViews();
        }
        for (int i = 0; i < allRecordHashMap.size(); i++) {
            recItem item = recItems.get(i);
            pointButton = new RadioButton(this);

            pointButton.setButtonDrawable(ImgUtils.getNullDrawble());
            pointButton.setTextSize(Trans.GetPX(8, mContext));
            String pointStr = item.getDeviceName();
            pointButton.setText(pointStr);

            pointButton.setBackgroundResource(R.drawable.s_menu_select);
            pointButton.setTextAppearance(this, R.style.phoView);
            pointButton.setId(i);
            group.addView(pointButton, params);

            mList.add(initInfoView(i));
        }

        // The first device's tab starts selected.
        group.check(0);
        mAdapter = new ViewPagerAdapter(mList);
        viewPager.setAdapter(mAdapter);
    }

    /**
     * Inflates one page and registers its pull list and inner ListView in pListViews and
     * listViews; sort calls it in index order, so positions match. The ListView tag carries the
     * device id that GetDataTask later sends, and the pull list gets the device's total count and
     * name.
     */
    private View initInfoView(int index) {
        infoView = mInflater.inflate(R.layout.record_info_item, null);
        pListView = (PullToRefreshListView) infoView.findViewById(R.id.listViewRecord);
        pListView.setTag(index);
        pListView.setCount(recItems.get(index).getCount());
        pListView.setType(recItems.get(index).getDeviceName());
        pListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefreshUpToRefresh() {
                // Looks up the page by the pager's current item and loads its next page in the
                // background.
                int index = viewPager.getCurrentItem();
                GetDataTask _GetDataTask = new GetDataTask(mContext, index);
                _GetDataTask.execute();
            }

            @Override
            public void onRefreshDownToRefresh() {
            }
        });

        pListViews.add(pListView);

        listView = pListView.getRefreshableView();
        listView.setSelector(new ColorDrawable(mResources.getColor(R.color.transparent)));
        listView.setDivider(ImgUtils.getImgDrawable(null));
        listView.setTag(recItems.get(index).getDeviceId());
        listViews.add(listView);
        initGetView(index, pListView, listView);
        return infoView;
    }

    /**
     * Holds the adapter most recently built by initGetView; each one is also kept in adapters.
     */
    ListAdapter adapter = null;

    /**
     * The adapter gets the same list object stored in allRecordHashMap, and that list is also
     * handed to the pull list and later to GetDataTask, so rows appended there appear on this
     * page.
     */
    private void initGetView(int index, PullToRefreshListView pListView, final ListView listView) {
        adapter = new ListAdapter(this, allRecordHashMap.get(index), R.layout.record_item,
                new String[]{"LastTime", date, time,
                        "RecordTypeName", "ControlNmae"}, new int[]
                {R.id.textViewSpand, R.id.textViewDate, R.id.textViewBeginTemp,
                        R.id.textViewType, R.id.textViewControlType});

        listView.setAdapter(adapter);

        pListView.setCleanCallBack(allRecordHashMap.get(index));
        adapters.add(adapter);

        pListView.onRefreshComplete();
    }

    /**
     * Loads further pages for one device page; the constructor picks that page's pull list,
     * adapter, ListView and record list by the same index, so all four lists must hold the page at
     * that position.
     */
    public class GetDataTask extends PullToGetDataTask {
        int mIndex;

        public GetDataTask(Context mContext, int index) {
            super(mContext, pListViews.get(index), adapters.get(index), listViews.get(index), allRecordHashMap
                    .get(index));
            mIndex = index;
        }

        @Override
        public ArrayList loadData(JSONArray pDataArray) throws JSONException {
            return setData(pDataArray);
        }

        @Override
        public void setUrlParam(Object... params) throws JSONException {
            url = "http://203.0.113.10:8003/ControllerReportService.svc/GetOperateRecordByDate";
            // The device id comes from the ListView tag set in initInfoView, and the page number
            // comes from the pull list's own counter, which onActivityResult resets.
            int deviceId = Integer.parseInt(mListView.getTag().toString());
            urlHashMap = getParam(deviceId, mRefreshListView.getPageIndex());
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                JSONArray setDataArray = result.getJSONObject("Record").getJSONArray("Items");
                // Total may be JSON null, in which case the count stays 0.
                int count = 0;
                if (!result.getJSONObject("Record").get("Total").equals(null)) {
                    count = Integer.parseInt(result.getJSONObject("Record").getString("Total"));
                }
                dataOp(setDataArray, count);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs even when parsing fails, so the pull indicator always stops.
                mRefreshListView.onRefreshComplete();
            }

        }
    }

    /**
     * Fetches one page of records for a device on a one-thread pool and waits on the Future, so
     * the caller blocks until the reply is in. On success it appends a recItem with the reply's
     * device name, id and total and returns the parsed rows. On failure it returns an empty list,
     * with a recItem only if parsing got that far.
     */
    public ArrayList<HashMap<String, Object>> getRecord(final Context rContext, final int rDeviceId, String startTime,
                                                        String endTime, int pPageIndex, ArrayList<recItem> recItems) {

        ExecutorService pool = Executors.newFixedThreadPool(1);
        class MyCallable implements Callable {
            int rDeviceId;

            public MyCallable(int rDeviceId) {
                this.rDeviceId = rDeviceId;
            }

            @Override
            public Object call() throws Exception {
                String urlString = "http://203.0.113.10:8003/ControllerReportService.svc/GetOperateRecordByDate";
                HashMap<String, Object> urlHashMap = getParam(rDeviceId, pPageIndex);
                new SocketCon();
                return SocketCon.getData(urlString, urlHashMap);
            }
        }

        ArrayList<HashMap<String, Object>> tmpList = new ArrayList<HashMap<String, Object>>();
        MyCallable m = new MyCallable(rDeviceId);
        Future f;
        try {
            f = pool.submit(m);
            String res = f.get().toString();
            try {
                JSONObject jsonObject = new JSONObject(res);
                JSONArray setDataArray = jsonObject.getJSONObject("Record").getJSONArray("Items");
                String deviceName = jsonObject.getString("DeviceName");
                int deviceId = jsonObject.getInt("DeviceID");
                int count = 0;
                if (!jsonObject.getJSONObject("Record").get("Total").equals(null)) {
                    count = Integer.parseInt(jsonObject.getJSONObject("Record").getString("Total"));
                }
                recItem item = new recItem();
                item.setDeviceName(deviceName);
                item.setCount(count);
                item.setDeviceId(deviceId);
                recItems.add(item);

                // The recItem is added before the rows are parsed, so a row parse failure still
                // leaves an item paired with an empty list.
                tmpList.addAll(setData(setDataArray));
                // An empty Items array still creates the recItem and its page; the user is told
                // there is no data.
                if (setDataArray.length() == 0) {
                    Toast.makeText(rContext, deviceName + getString(R.string.no_data), Toast.LENGTH_LONG).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } finally {
            // The pool is shut down on every path so its thread does not linger.
            pool.shutdown();
        }
        return tmpList;
    }

    @Override
    protected void FromMonitor() {
        menuLayout.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        // Used when the screen is opened from monitoring for one device: hides the menu and tabs,
        // titles the screen with the device name, and takes DeviceID from the intent, or 0 if it
        // is absent.
        titleTextView.setText(mIntent.getStringExtra("DeviceName") + getString(R.string.controlRecordTitle));
        deviceId = mIntent.getIntExtra("DeviceID", 0);
    }

    @Override
    protected void dataOp() {
        super.dataOp();
        // Reloads all pages, rebuilding the tabs and lists.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Page counters are reset on every page list before the superclass handles the result; the
        // lists stay null until getData has run.
        if (pListViews != null) {
            for (PullToRefreshListView item : pListViews) {
                item.initPageIndex();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
