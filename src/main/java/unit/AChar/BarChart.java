/*
 * Builds achartengine charts for device sensor readings: a line-chart view and a bar-chart view
 * that plot each device's max, average or min value per reading slot, plus a cubic line chart
 * intent over fixed sales data. The two view builders follow the same path. They choose a mode
 * from how many Set groups arrive and size every series to the longest reading list. They fill
 * per-device x/y arrays, add flat threshold lines from the Sets, and then set up a renderer with
 * colors, x labels taken from each reading's category, and axis ranges from the observed extremes.
 * The type given to the constructor selects the plotted statistic.
 */
package unit.AChar;

import Static.Device;
import Static.DeviceSensor;
import Static.Set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;

import unit.Data;
import unit.Trans;

public class BarChart extends AbstractDemoChart {
    public static double[] maxTemp;
    public static double[] minTemp;
    public static double[] temp;

    /**
     * Returns the chart name.
     * 
     * @return the chart name
     */
    public String getName() {
        return "Sales comparison";
    }

    /**
     * Returns the chart description.
     * 
     * @return the chart description
     */
    public String getDesc() {
        return "Monthly sales advance for 2 years (interpolated line and area charts)";
    }

    /**
     * Executes the chart demo.
     * @param context
     *            the context
     * @return the built intent
     */
    public Intent execute(Context context) {
        // Demo path with hard-coded data: two monthly series and their month-by-month difference,
        // drawn as a smoothed line chart.
        String[] titles = new String[] { "Sales for 2008", "Sales for 2007", //
                "Difference between 2008 and 2007 sales" };
        List<double[]> values = new ArrayList<double[]>();
        values.add(new double[] { 14230, 12300, 14240, 15244, 14900, 12200, 11030,
                12000, 12500, 15500, 14600, 15000 });
        values.add(new double[] { 10230, 10900, 11240, 12540, 13500, 14200, 12530,
                11200, 10500, 12500, 11600, 13500 });

        // The third series is computed element by element from the first series' length, e.g.
        // January gives 14230 - 10230 = 4000, so the second array must hold at least as many
        // entries.
        int length = values.get(0).length;
        double[] diff = new double[length];
        for (int i = 0; i < length; i++) {
            diff[i] = (values.get(0))[i] - (values.get(1))[i];
        }
        values.add(diff);
        int[] colors = new int[] { Color.BLUE, Color.CYAN, Color.GREEN };
        PointStyle[] styles = new PointStyle[] { PointStyle.POINT, PointStyle.POINT,
                PointStyle.POINT };
        XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
        // The x range 0.75 to 12.25 leaves a margin around the twelve months, and the y floor of
        // -5000 sits below the most negative difference (12200 - 14200 = -2000).
        setBarChartSettings(renderer, "Monthly sales in the last 2 years", "Month",
                "Units sold", 0.75, 12.25, -5000, 19000, Color.GRAY, Color.LTGRAY);
        renderer.setXLabels(12);
        renderer.setYLabels(10);
        renderer.setChartTitleTextSize(20);
        renderer.setTextTypeface("sans_serif", Typeface.BOLD);
        renderer.setLabelsTextSize(14);
        renderer.setAxisTitleTextSize(15);
        renderer.setLegendTextSize(15);
        // length is reused here to hold the number of series renderers.
        length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer
                    .getSeriesRendererAt(i);
            // Only the last renderer, which lines up with the difference series added last, gets a
            // green fill between its line and the chart bounds.
            if (i == length - 1) {
                FillOutsideLine fill = new FillOutsideLine(
                        FillOutsideLine.Type.BOUNDS_ALL);
                fill.setColor(Color.GREEN);
                seriesRenderer.addFillOutsideLine(fill);
            }
            seriesRenderer.setLineWidth(2.5f);
            seriesRenderer.setDisplayChartValues(true);
            seriesRenderer.setChartValuesTextSize(10);
        }
        // 0.5f is the smoothness passed to the cubic line chart.
        return ChartFactory.getCubicLineChartIntent(context, buildBarDataset(titles,
                values), renderer, 0.5f);
    }

    /**
     * Builds the line-chart view. With exactly one Set group the call is treated as history by
     * time: the first device fixes the slot count and labels, and each Set becomes a flat line at
     * its parsed property value. Otherwise no threshold lines are built, and the device with the
     * most readings fixes both the slot count and the labels.
     */
    @Override
    public GraphicalView execute(Context context, ArrayList<Device> devices, ArrayList<ArrayList<Set>> allSets) {
        mResources = context.getResources();
        int devicesLength = devices.size();
        int sensorLength = 0;
        double maxY = 0.0;
        double minY = 0.0;
        boolean minSet = false;
        ArrayList<ArrayList<Double>> showAllVal = new ArrayList<>();
        int titleIndex = 0;
        List<double[]> values = new ArrayList<double[]>();
        List<double[]> x = new ArrayList<double[]>();
        double[] time;
        double[] val;

        ArrayList<double[]> warnList = new ArrayList<>();
        ArrayList<double[]> warnTime = new ArrayList<>();
        ArrayList<Set> setTmpList = new ArrayList<>();
        int dateIndex = -1;//代表时间轴

        if (allSets.size() == 1) {//说明是按时间查看的历史记录
            dateIndex = 0;
            sensorLength = devices.get(0).getSensorArrayListCount();
            for (ArrayList<Set> sets : allSets) {
                for (Set set : sets) {
                    double[] tmpWarn = new double[sensorLength];
                    double[] tmpTime = new double[sensorLength];
                    // getPropertyValue must parse as a double, or Double.parseDouble throws
                    // NumberFormatException and the build stops.
                    double warVal = Double.parseDouble(set.getPropertyValue());
                    setTmpList.add(set);
                    for (int i = 0; i < tmpWarn.length; i++) {
                        tmpWarn[i] = warVal;
                        tmpTime[i] = i;
                    }
                    warnList.add(tmpWarn);
                    warnTime.add(tmpTime);
                }
            }
        } else {
            for (int deviceIndex = 0; deviceIndex < devices.size(); deviceIndex++) {
                Device tmpDevice = devices.get(deviceIndex);
                // Strict greater-than keeps the earliest device on ties; if every device has zero
                // readings, dateIndex stays -1 and sensorLength stays 0.
                if (tmpDevice.getSensorArrayListCount() > sensorLength) {
                    sensorLength = tmpDevice.getSensorArrayListCount();
                    dateIndex = deviceIndex;
                }
            }
        }

        // One slot per device plus one per threshold line; titles, colors and styles share this
        // indexing, devices first.
        int allLength = devicesLength + warnList.size();
        String[] titles = new String[allLength];
        int[] colors = new int[allLength];
        PointStyle[] styles = new PointStyle[allLength];

        for (Device tmpDevice : devices) {
            ArrayList<DeviceSensor> sensorList = tmpDevice.getSensorArrayList();

            titles[titleIndex] = tmpDevice.getDeviceName();//设备名称
            time = new double[sensorLength];// x轴
            val = new double[sensorLength];// y轴
            ArrayList<Double> showVal = new ArrayList<>();
            //折线颜色
            colors[titleIndex] = colorsSel[titleIndex];
            //折线样式
            styles[titleIndex] = stylesSel[titleIndex];

            //X轴，解决不同设备传回来的数据个数不一致问题,sensorLength是最多的列表数据个数
            for (int i = 0; i < sensorLength; i++) {
                // Every series gets x positions 0 to sensorLength - 1, so devices line up by slot
                // index rather than by time.
                time[i] = i;
                if (i < sensorList.size()) {//说明此时的值是常规值，否则展示最大值
                    DeviceSensor sensor = sensorList.get(i);
                    //Y轴
                    if (type == 0) {//最大值
                        val[i] = sensor.getMaxVal();
                    } else if (type == 1) {//平均值
                        val[i] = sensor.getAvgVal();
                    } else {
                        val[i] = sensor.getMinVal();
                    }
                    // The first reading seeds minY.
                    // maxY starts at 0 and so is never below 0.
                    if (!minSet) {
                        minY = val[i];
                        minSet = true;
                    }
                    if (val[i] > maxY) {
                        maxY = val[i];
                    }
                    if (val[i] < minY) {
                        minY = val[i];
                    }
                    if (i % 3 == 0) {//每三个点标注一次数值
                        showVal.add(val[i]);
                    } else {
                        // Unlabelled slots hold Double.MAX_VALUE so showVal keeps one entry per
                        // reading and its index matches the x slot.
                        showVal.add(Double.MAX_VALUE);
                    }
                } else {
                    // Slots past this device's own readings are padded with Double.MAX_VALUE,
                    // which achartengine treats as a missing value; being in the else branch, they
                    // never touch maxY or minY.
                    val[i] = Double.MAX_VALUE;
                }
            }
            // showAllVal gets one list per device in device order, so its index later doubles as
            // the dataset series index.
            showAllVal.add(showVal);
            titleIndex++;
            x.add(time);
            values.add(val);
        }

        // Threshold series come after all device series, so Set i takes slot devicesLength + i;
        // isHigh == 1 picks the high color and any other value the low one.
        for (int i = 0; i < setTmpList.size(); i++) {
            Set tmpSet = setTmpList.get(i);
            int tmpWarnIndex = devicesLength + i;
            if (tmpSet.getIsHigh() == 1) {
                colors[tmpWarnIndex] = mResources.getColor(R.color.sta_high);
            } else {
                colors[tmpWarnIndex] = mResources.getColor(R.color.sta_low);
            }
            styles[tmpWarnIndex] = PointStyle.POINT;
            titles[tmpWarnIndex] = tmpSet.getSettingName();
        }

        // Added in the same Set order as above, keeping values and x aligned with the titles and
        // colors.
        for (double[] warn : warnList) {
            values.add(warn);
        }
        for (double[] times : warnTime) {
            x.add(times);
        }

        XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
        }
        //X轴日期标签
        String dateUnit = "+";
        // dateIndex is 0 in the single-set branch, otherwise the longest device, or -1 when no
        // device has readings.
        for (int i = 0; dateIndex >= 0 && i < devices.get(dateIndex).getSensorArrayList().size(); i++) {
            DeviceSensor sensor = devices.get(dateIndex).getSensorArrayList().get(i);
            String date = sensor.getRecordCategory();
            // dateUnit holds the day part of the last category that started a new day, and later
            // categories containing it have it removed so only the time shows. Example: "05-01
            // 08:00" sets dateUnit to "05-01" and labels "08:00", a line break, then "05-01";
            // next, "05-01 09:00" becomes " 09:00".
            if (date.contains(dateUnit)) {//说明是同一天
                date = date.replace(dateUnit, "");
            } else {
                // A category without a space is used whole as the label.
                String[] timeStrings = date.split(" ");
                dateUnit = timeStrings[0];
                if (timeStrings.length > 1) {
                    date = timeStrings[1] + "\n" + timeStrings[0];
                }
            }
            // Labels go at x = i, the same slot indices every series uses.
            renderer.addTextLabel(i, date);
        }

        // Vertical padding is 0.3 for narrow ranges and a tenth of the span once the span exceeds
        // 8; e.g. minY 10 and maxY 30 give ySpand 2 and a y axis from 8 to 34.
        double ySpand = 0.3;
        double spandY = maxY - minY;
        if (spandY > 8) {
            ySpand = spandY / 10.0;
        }


        // The first x window ends at slot 6, or at sensorLength - 1 when fewer than six readings
        // exist, e.g. 4 readings end it at 3.
        int showMin = 6;
        if (showMin > sensorLength) {
            showMin = sensorLength - 1;
        }
        double xMin = -1;
        double xMax = sensorLength;
        setChartSettings(context, renderer, xMin,//x轴的最小值
                showMin,//x轴展示的范围
                minY - ySpand,//y轴的最小值
                maxY + 2 * ySpand);
        // Panning and zooming stay within x -1 to sensorLength and y from minY - ySpand to maxY +
        // ySpand, one padding below the initial top.
        renderer.setPanLimits(new double[]{xMin, xMax, minY - ySpand, (maxY + ySpand)});
        renderer.setZoomLimits(new double[]{xMin, xMax, minY - ySpand, (maxY + ySpand)});

        XYMultipleSeriesDataset dataset = buildDataset(titles, x, values);

        Log.e("LoginAct", "showAllVal:" + showAllVal.size());
        // Series i is device i because device series were added first. Each annotation sits half a
        // slot left of its point and half a padding above it, and the Double.MAX_VALUE entries
        // land far above any shown y range.
        for (int i = 0; i < showAllVal.size(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            ArrayList<Double> showList = showAllVal.get(i);
            for (int j = 0; j < showList.size(); j++) {
                Log.e("LoginAct", "val:" + String.valueOf(showList.get(j)));
                series.addAnnotation("" + String.valueOf(showList.get(j)), j - 0.5, showList.get(j) + ySpand / 2);
            }
            Log.e("LoginAct", "===");
        }
        for (Set set : setTmpList) {
            // Each threshold value also gets a y-axis label showing its raw property string.
            renderer.addYTextLabel(Double.parseDouble(set.getPropertyValue()), set.getPropertyValue());
        }
        // 设置一个统计图
        GraphicalView gView = ChartFactory.getLineChartView(context, dataset ,renderer);
        return gView;
    }

    /**
     * type picks the plotted statistic: 0 for max, 1 for average, any other value for min;
     * windowWidth is only stored.
     */
    public BarChart(int type, int windowWidth) {
        this.type = type;
        this.windowWidth = windowWidth;
    }

    /**
     * Builds the bar-chart view with its own four-entry palette. The palette is indexed by device
     * position plus one for the zero series, so this path handles up to three devices. Unlike the
     * line view, the y axis starts at 0 and only maxY is tracked.
     */
    public GraphicalView execute(Context context, ArrayList<Device> devices, ArrayList<ArrayList<Set>> allSets, int showIndex) {
        mResources = context.getResources();
        colorsSel = new int[]{
                mResources.getColor(R.color.sta_line),
                mResources.getColor(R.color.sta_high),
                mResources.getColor(R.color.sta_low),
                mResources.getColor(R.color.transparent),
                };
        stylesSel = new PointStyle[]{PointStyle.POINT, PointStyle.POINT, PointStyle.POINT, PointStyle.POINT};
        int devicesLength = devices.size();
        int sensorLength = 0;
        ArrayList<ArrayList<Double>> showAllVal = new ArrayList<>();
        int titleIndex = 0;
        List<double[]> values = new ArrayList<double[]>();
        List<double[]> x = new ArrayList<double[]>();

        ArrayList<double[]> warnList = new ArrayList<>();
        ArrayList<double[]> warnTime = new ArrayList<>();
        ArrayList<Set> setTmpList = new ArrayList<>();
        int dateIndex = -1;//代表时间轴
        double warVal = 0.0;
        // Same mode choice as the line view; warVal ends as the last parsed threshold, or 0.0 when
        // there are none.
        if (allSets.size() == 1) {//说明是按时间查看的历史记录
            dateIndex = 0;
            sensorLength = devices.get(0).getSensorArrayListCount();
            for (ArrayList<Set> sets : allSets) {
                for (Set set : sets) {
                    double[] tmpWarn = new double[sensorLength];
                    double[] tmpTime = new double[sensorLength];
                    warVal = Double.parseDouble(set.getPropertyValue());
                    setTmpList.add(set);
                    for (int i = 0; i < tmpWarn.length; i++) {
                        tmpWarn[i] = warVal;
                        tmpTime[i] = i;
                    }
                    warnList.add(tmpWarn);
                    warnTime.add(tmpTime);
                }
            }
        } else {
            for (int deviceIndex = 0; deviceIndex < devices.size(); deviceIndex++) {
                Device tmpDevice = devices.get(deviceIndex);
                if (tmpDevice.getSensorArrayListCount() > sensorLength) {
                    sensorLength = tmpDevice.getSensorArrayListCount();
                    dateIndex = deviceIndex;
                }
            }
        }

        // The +1 is the all-zero series that follows the devices; threshold lines come after it.
        int allLength = devicesLength + warnList.size() + 1;
        // Seeding maxY with the last threshold keeps that line inside the y range even when every
        // reading is lower.
        double maxY = warVal;
        String[] titles = new String[allLength];
        int[] colors = new int[allLength];//折线颜色
        PointStyle[] styles = new PointStyle[allLength];//折线样式

        for (int j = 0; j < devices.size() + 1; j++) {
            //折线颜色
            colors[titleIndex] = colorsSel[titleIndex];
            //折线样式
            styles[titleIndex] = stylesSel[titleIndex];
            double[] time;
            double[] val;
            // The pass after the last device builds an untitled series of zeros across all slots,
            // colored by colorsSel[devices.size()].
            if (j == devices.size()) {
                titles[titleIndex] = "";
                time = new double[sensorLength];// x轴
                val = new double[sensorLength];// y轴
                for (int i = 0; i < sensorLength; i++) {
                    time[i] = i;
                    val[i] = 0.0;
                }
            } else {
                Device tmpDevice = devices.get(j);
                ArrayList<DeviceSensor> sensorList = tmpDevice.getSensorArrayList();

                titles[titleIndex] = tmpDevice.getDeviceName();//设备名称
                time = new double[sensorLength];// x轴
                val = new double[sensorLength];// y轴
                ArrayList<Double> showVal = new ArrayList<>();


                //X轴，解决不同设备传回来的数据个数不一致问题,sensorLength是最多的列表数据个数
                for (int i = 0; i < sensorLength; i++) {
                    time[i] = i;
                    if (i < sensorList.size()) {//说明此时的值是常规值，否则展示最大值
                        DeviceSensor sensor = sensorList.get(i);
                        //Y轴
                        if (type == 0) {//最大值
                            val[i] = sensor.getMaxVal();
                        } else if (type == 1) {//平均值
                            val[i] = sensor.getAvgVal();
                        } else {
                            val[i] = sensor.getMinVal();
                        }
                        if (val[i] > maxY) {
                            maxY = val[i];
                        }
                        if (i % 3 == 0) {//每三个点标注一次数值
                            showVal.add(val[i]);
                        } else {
                            showVal.add(Double.MAX_VALUE);
                        }
                    } else {
                        // Same Double.MAX_VALUE padding as the line view for slots past this
                        // device's readings.
                        val[i] = Double.MAX_VALUE;
                    }
                }
                showAllVal.add(showVal);
            }
            titleIndex++;
            x.add(time);
            values.add(val);
        }
        //数值全部为空的附加序列
        double[] time = new double[sensorLength];
        // A further all-Double.MAX_VALUE series is kept as the last element of x and values.
        double[] val = new double[sensorLength];
        for (int i = 0; i < sensorLength; i++) {
            time[i] = i;
            val[i] = Double.MAX_VALUE;
        }
        x.add(time);
        values.add(val);

        for (int i = 0; i < setTmpList.size(); i++) {
            Set tmpSet = setTmpList.get(i);
            // One more than in the line view because the zero series occupies slot devicesLength.
            int tmpWarnIndex = devicesLength + 1 + i;
            if (tmpSet.getIsHigh() == 1) {
                colors[tmpWarnIndex] = mResources.getColor(R.color.sta_warn_high);
            } else {
                colors[tmpWarnIndex] = mResources.getColor(R.color.sta_warn_low);
            }
            styles[tmpWarnIndex] = PointStyle.POINT;
            titles[tmpWarnIndex] = tmpSet.getSettingName();
        }

        for (double[] warn : warnList) {
            // Inserting before the last element keeps the trailing series last while thresholds
            // land in Set order after the zero series. E.g. two devices and two Sets give devices
            // at 0 and 1, zeros at 2, thresholds at 3 and 4, and the trailing series at 5.
            values.add(values.size() - 1, warn);
        }
        for (double[] times : warnTime) {
            x.add(x.size() - 1, times);
        }

        XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer seriesRenderer = (XYSeriesRenderer)renderer.getSeriesRendererAt(i);
            seriesRenderer.setDisplayChartValues(true);
            seriesRenderer.setChartValuesTextSize(10);
        }
        String timeUnit = "时";

        for (int i = 0; dateIndex >= 0 && i < devices.get(dateIndex).getSensorArrayList().size(); i++) {
            DeviceSensor sensor = devices.get(dateIndex).getSensorArrayList().get(i);
            String date = sensor.getRecordCategory();
            // A category "day hour" becomes the day, a line break, then the hour with 时 appended,
            // e.g. "05-01 08" gives 05-01 over 08时; a category without a space stays whole.
            String[] timeStrings = date.split(" ");
            if (timeStrings.length > 1) {
                String unit = timeStrings[0];
                date = timeStrings[0] + "\n" + timeStrings[1] + timeUnit;
            }
            renderer.addTextLabel(i, date);
        }

        double ySpand = maxY / 10;
        int showMin = 4;
        double xMin = 0.0;
        double xMax = sensorLength;
        if (showMin > sensorLength) {
            showMin = sensorLength - 1;
        }
        // The left margin grows with Data.getLength2(maxY), times 10 and passed through
        // Trans.GetPX.
        int marginLeft = Data.getLength2(maxY);
        renderer.setMargins(new int[]{30, Trans.GetPX(marginLeft * 10,context), 30, 10});
        // Zoom and pan are bounded to x -1 to sensorLength, and panning is limited to the
        // horizontal below.
        renderer.setZoomLimits(new double[]{-1,sensorLength,0.0,0.0});
        renderer.setPanLimits(new double[]{-1,sensorLength,0.0,0.0});
        // The y axis runs from 0 to maxY plus a fifth, e.g. maxY 50 gives a top of 60; the x
        // window spans one slot beyond each end of 0 to showMin, so -1 to 5 by default.
        double ySpandMax = maxY / 5;
        float xSpand = (float) 1.0;
        setChartSettings(context, renderer,
                xMin - xSpand, showMin + xSpand,//x轴
                0.0,//y轴最小值
                maxY + ySpandMax);
        renderer.setPanEnabled(true,false);
        XYMultipleSeriesDataset dataset = buildDataset(titles, x, values);
        for (Set set : setTmpList) {
            renderer.addYTextLabel(Double.parseDouble(set.getPropertyValue()), set.getPropertyValue());
        }
        // 设置一个统计图
        GraphicalView gView = ChartFactory.getBarChartView(context, dataset ,
                renderer,org.achartengine.chart.BarChart.Type.DEFAULT);
        return gView;
    }

}
