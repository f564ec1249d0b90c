/*
 * Plays back recorded video for one or more camera devices, with one fragment per device in a
 * swipeable ViewPager and a start/end time filter. The inner Adapter keeps fragments keyed by
 * device ID. On each initJsonData it drops fragments whose IDs have left oldDeviceIds, and for
 * each new positive ID it asks Service.GetVideoDeviceByID for details, then creates a playback
 * fragment whose kind depends on the returned unit string. Times are clamped so neither start nor
 * end is later than the current minute, and valFinish swaps them if the start is after the end.
 */
package com.dalvenix.fruitfarm.sta;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.farm.detail.Service;
import com.lanroza.agriculture.farm.detail.models.VideoDeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.video.hik.VideoPlaybackFragment;

/**
 * 视频设备
 */
public class WebcamActivity extends StaMainAct {

    ViewPager playbacks;
    /**
     * Created when the activity is constructed so initView can set it on the pager and register it
     * as page listener; its constructor calls getSupportFragmentManager.
     */
    final Adapter adapter = new Adapter();

    TextView textStartDatetime;
    TextView textEndDatetime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.sta_detail_webcam);

        textStartDatetime = (TextView) findViewById(R.id.startTextView);
        textEndDatetime = (TextView) findViewById(R.id.endTextView);

        playbacks = (ViewPager) findViewById(R.id.pager);
        playbacks.setAdapter(adapter);
        playbacks.addOnPageChangeListener(adapter);

        senTypeName = mIntent.getStringExtra(StaMainAct.SENSOR_TYPE);
        // Type 99 is the staTurn case that opens this screen.
        type = 99;
        isShowMatchWidth = true;
    }

    @Override
    protected void initTimeDate() {
        super.initTimeDate();
        checkTimeDate();
    }

    /**
     * Compares times as "yyyy/MM/dd HH:mm" strings, which sort in time order because each field is
     * zero-padded and ordered from year to minute. A start or end later than now is replaced by
     * now, and the result is written to both the filter fields and the header fields. startTime
     * and endTime must already be set, which is why initTimeDate runs the base version first.
     */
    private void checkTimeDate() {
        String now = DateFormat.format("yyyy/MM/dd HH:mm", new Date()).toString(); // yyyy/MM/dd HH:mm
        if (now.compareTo(startTime) < 0) {
            startTime = now;
            startTextView.setText(now);
        }

        if (now.compareTo(endTime) < 0) {
            endTime = now;
            endTextView.setText(now);
        }

        textStartDatetime.setText(startTime);
        textEndDatetime.setText(endTime);
    }

    /**
     * Parses both filter texts with the no-seconds format, swaps them when the start is after the
     * end, then writes the combined range into timeTextView. If parsing fails, the raw texts are
     * logged and timeTextView keeps its old text.
     */
    @Override
    protected void valFinish(String resultTime, boolean isShow, int dataDateType) {
        try {
            super.valFinish(resultTime, isShow, dataDateType);
            String timeStart = startTextView.getText().toString();
            String timeEnd = endTextView.getText().toString();
            SimpleDateFormat format = unit.Date.getTimeForMatNoSec();
            Date d1 = format.parse(timeStart);
            Date d2 = format.parse(timeEnd);
            if (d1.after(d2)) {
                startTextView.setText(timeEnd);
                endTextView.setText(timeStart);
            }

            timeTextView.setText(startTextView.getText() + timeSplit
                    + endTextView.getText());
        } catch (Exception e) {
            Log.e("playback", startTextView.getText() + timeSplit
                    + endTextView.getText(), e);
        }

    }

    /**
     * Replaces the base filter layout with the date-time one and points startTextView and
     * endTextView at its fields, which valFinish and dataOp read.
     */
    @Override
    @SuppressLint("InflateParams")
    protected void ViewOp() {
        super.ViewOp();
        filterView = mInflater.inflate(R.layout.filter_datetime, null);
        startTextView = (TextView) filterView.findViewById(R.id.startTextView);
        endTextView = (TextView) filterView.findViewById(R.id.endTextView);
    }

    /**
     * Request parameters are the current device ID and command 4.
     */
    protected void initUrlParam() {
        urlString = "http://203.0.113.10:8003/VedioMonitorService.svc/GetVideoDeviceByID";
        urlHashMap.put("DeviceID", oldDeviceId);
        urlHashMap.put("CmdID", 4);
    }

    /**
     * Shows the filter as a full-width popup anchored to the bottom of the content view and
     * ignores isMatchWidth. The background drawable together with setOutsideTouchable lets a tap
     * outside close the popup.
     */
    @Override
    protected void showFilter(View v, boolean isMatchWidth) {
        pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setContentView(filterView);// 设置View
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.anim.roll_up);
        // 设置
        // PopupWindow
        // 的显示和消失动画
        pop.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0,
                0);
    }

    /**
     * Takes the device ID and sensor name from the intent; the title shows senTypeName, which
     * initView reads from the intent.
     */
    @Override
    protected void FromMonitor() {
        oldDeviceId = mIntent.getIntExtra("DeviceID", 0);
        deviceName = mIntent.getStringExtra(StaDetailAct.SENSOR);
        String orgName = mIntent.getStringExtra(StaDetailAct.title);
        if (!TextUtils.isEmpty(orgName)) {
        }

        titleTextView.setText(senTypeName);
    }

    /**
     * Refreshes the playback pages before the base load so the fragments follow the current
     * oldDeviceIds.
     */
    @Override
    protected void initJsonData() {
        adapter.refresh();
        super.initJsonData();
    }

    /**
     * Copies non-empty filter texts into startTime and endTime, then clamps them to now via
     * checkTimeDate; an empty text keeps the previous value.
     */
    @Override
    protected void dataOp() {
        CharSequence timeStart = startTextView.getText();
        if (!TextUtils.isEmpty(timeStart))
            startTime = timeStart.toString();
        CharSequence timeEnd = endTextView.getText();
        if (!TextUtils.isEmpty(timeEnd))
            endTime = timeEnd.toString();
        checkTimeDate();

        int currentItem = playbacks.getCurrentItem();
    }

    @Override
    protected void UnLine() {
    }

    /**
     * Pages are the values of playbackFragments in map order, and the device ID is the item ID, so
     * FragmentPagerAdapter reuses a fragment for the same device.
     */
    class Adapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Maps a device ID to its playback fragment. Entries are added from network callbacks that
         * run on the UI thread.
         */
        final ArrayMap<Integer, Fragment> playbackFragments = new ArrayMap<>(1);

        Adapter() {
            super(getSupportFragmentManager());
        }

        /**
         * Finds the page's device ID in oldDeviceIds and takes the name at that index. Any
         * failure, such as an ID missing from the list (index -1), gives an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence charSequence = "";
            try {
                int key = playbackFragments.keyAt(position);
                int i = oldDeviceIds.indexOf(key);
                charSequence = deviceNames.get(i);
            } catch (Exception ignored) {
            }
            return charSequence;
        }

        @Override
        public Fragment getItem(int i) {
            return playbackFragments.valueAt(i);
        }

        @Override
        public long getItemId(int position) {
            return playbackFragments.keyAt(position);
        }

        @Override
        public int getCount() {
            return playbackFragments.size();
        }

        /**
         * Returns the fragment's current index, or POSITION_NONE once it is gone from the map, so
         * notifyDataSetChanged removes pages for devices that were dropped.
         */
        @Override
        public int getItemPosition(Object object) {
            int size = playbackFragments.size();
            for (int i = 0; i < size; i++) {
                if (playbackFragments.valueAt(i) == object) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        /**
         * retainAll keeps only map keys still in oldDeviceIds and reports whether any were
         * removed. Then, for each positive ID without a fragment, device info is requested: an
         * empty unit string or "hknvr" gives the tc.video.hik fragment, "dahuanvr" gives the dahua
         * fragment, and anything else shows a toast. IDs of zero or less are skipped. Setting the
         * adapter again at the end makes the pager rebuild from the remaining pages.
         */
        void refresh() {
            if (playbackFragments.retainAll(oldDeviceIds)) {
                notifyDataSetChanged();
            }

            for (int deviceID : oldDeviceIds) {
                if (!playbackFragments.containsKey(deviceID) && deviceID > 0) {
                    Call<VideoDeviceInfo> call = Service.GetVideoDeviceByID(deviceID);
                    call.enqueue(new Callback<VideoDeviceInfo>() {
                        @Override
                        public void onResponse(Call<VideoDeviceInfo> call, final Response<VideoDeviceInfo> response) {
                            // Map changes and notifyDataSetChanged are posted to the UI thread; a
                            // null body counts as a failed lookup.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoDeviceInfo cameraInfo = response.body();
                                    if (cameraInfo != null) {
                                        String deviceTypeUnit = cameraInfo.getDeviceTypeUnit();
                                        if (TextUtils.isEmpty(deviceTypeUnit)) {
                                            VideoPlaybackFragment playbackFragment = new VideoPlaybackFragment();
                                            playbackFragment.login(deviceID, true);
                                            playbackFragments.put(deviceID, playbackFragment);
                                            notifyDataSetChanged();
                                        } else if (deviceTypeUnit.equals("dahuanvr")) {
                                            tc.video.dahua.VideoPlaybackFragment playbackFragment = new tc.video.dahua.VideoPlaybackFragment();
                                            playbackFragment.login(deviceID, true);
                                            playbackFragments.put(deviceID, playbackFragment);
                                            notifyDataSetChanged();
                                        } else if (deviceTypeUnit.equals("hknvr")) {
                                            VideoPlaybackFragment playbackFragment = new VideoPlaybackFragment();
                                            playbackFragment.login(deviceID, true);
                                            playbackFragments.put(deviceID, playbackFragment);
                                            notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(WebcamActivity.this, "该视频不能回放", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(WebcamActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<VideoDeviceInfo> call, Throwable t) {
                            Toast.makeText(WebcamActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            playbacks.setAdapter(this);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int size = playbackFragments.size();
            for (int i = 0; i < size; i++) {
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
