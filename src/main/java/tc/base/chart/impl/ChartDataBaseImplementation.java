package tc.base.chart.impl;

import android.databinding.ObservableField;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

import tc.app.Application;
import tc.base.Device;
import tc.base.DeviceType;
import tc.util.UTCDateTimeFormat;

/**
 * Loads one device's records for a date range into chart data. The x value of an entry is the
 * record's time in hours since 1970-01-01 00:00 UTC, so one x unit is one hour.
 */
public abstract class ChartDataBaseImplementation {

    private static final String TAG = "ChartData";
    private static final float MILLIS_PER_X = 60 * 60 * 1000f;
    /**
     * The record's own time, "yyyy-MM-dd HH:mm[:ss]" or "/Date(millis+zone)/".
     */
    private static final String RECORD_DATE = "RecordCategory";

    @NonNull protected final DeviceType type;
    @NonNull protected final ObservableField<CombinedData> data;

    /**
     * The request in flight. A new request or onStop disposes it.
     */
    @NonNull private Disposable request = Disposables.disposed();

    ChartDataBaseImplementation(@NonNull DeviceType type, @NonNull ObservableField<CombinedData> data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Wind direction is drawn as arrows; every other type as lines.
     */
    @NonNull
    public static ChartDataBaseImplementation forDeviceType(int type, @NonNull ObservableField<CombinedData> data) {
        final DeviceType deviceType = DeviceType.valueOf(type);
        if (deviceType == DeviceType.WindDirect) {
            return new WindChartDataImplementation(data);
        }
        return new LineChartDataImplementation(deviceType, data);
    }

    @NonNull
    public static Date fromXValue(float value) {
        return new Date(Math.round((double) value * MILLIS_PER_X));
    }

    /**
     * Throws IllegalArgumentException when the record has no readable time.
     */
    static float fromLineEntryDate(@NonNull JSONObject json) {
        final String text = json.getString(RECORD_DATE);
        Date date = null;
        if (text != null) {
            date = new UTCDateTimeFormat(UTCDateTimeFormat.DEFAULT_SHORT_DATETIME_FORMAT, Locale.CHINA)
                    .parse(text, new ParsePosition(0));
        }
        if (date == null) {
            throw new IllegalArgumentException("no " + RECORD_DATE + " in " + json);
        }
        return (float) (date.getTime() / (double) MILLIS_PER_X);
    }

    static int getColor(@ColorRes int id) {
        return ResourcesCompat.getColor(Application.appResources(), id, null);
    }

    /**
     * The fragment sets the options shared by every chart; subclasses add their own axis setup.
     */
    public void setupChart(@NonNull CombinedChart chart) {
    }

    public void onStart() {
    }

    public void onStop() {
        request.dispose();
    }

    /**
     * Fetches all records from start to endAt and, on the main thread, replaces data with a chart
     * built from them. A failed request leaves data as it was.
     */
    public final void getChartData(int orgID, @NonNull Device device, @NonNull Date start, @NonNull Date endAt) {
        final String startText = UTCDateTimeFormat.format(start, UTCDateTimeFormat.DEFAULT_DATETIME_FORMAT);
        final String endText = UTCDateTimeFormat.format(endAt, UTCDateTimeFormat.DEFAULT_DATETIME_FORMAT);
        // topNum 0 asks for every record in the range, not only the latest ones.
        final Entity entity = newEntity(orgID, device, startText, endText, 0);

        request.dispose();
        request = getChartData(entity, newEmptyCombinedData(false))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CombinedData, CombinedData>() {
                    @Override
                    public CombinedData apply(CombinedData filled) throws Exception {
                        return copyCombinedData(filled);
                    }
                })
                .subscribe(new Consumer<CombinedData>() {
                    @Override
                    public void accept(CombinedData combinedData) throws Exception {
                        data.set(combinedData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.w(TAG, "failed to load " + entity.toJSONString(), throwable);
                    }
                });
    }

    @NonNull
    protected abstract Entity newEntity(int orgID, @NonNull Device device, @NonNull String start,
                                        @NonNull String endAt, int getTop);

    /**
     * Emits currentData once every record has been added to it.
     */
    @NonNull
    protected abstract Single<CombinedData> getChartData(@NonNull Entity e, @NonNull CombinedData currentData);

    @NonNull
    protected abstract CombinedData newEmptyCombinedData(boolean isLatestData);

    @NonNull
    protected abstract CombinedData copyCombinedData(@NonNull CombinedData currentData);
}
