/*
 * Catalogues the supported device types, each keyed by a numeric type id and carrying full and
 * short names, a default unit and unit label, a default chart range, and format strings for value
 * labels and axis labels. A SparseArray filled once in the static block maps type ids to constants
 * for valueOf(int). Each constant also serves MPAndroidChart directly as both the axis formatter
 * and the value formatter for its own data.
 */
package tc.base;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public enum DeviceType implements IAxisValueFormatter, IValueFormatter {
    /**
     * Type ids are not contiguous (24, 54, 99, 100 and 104 appear), which is why lookup goes
     * through a keyed map instead of ordinals.
     */
    Unknown(0, "还未支持的设备类型", "不明", "", "", 0, 0, "", ""),
    AirTemperature(1, "空气温度传感器", "空温", "°C", "温度", -40, 80, "%.1f", "%.1f"),
    AirHumidity(2, "空气湿度传感器", "空湿", "%", "湿度", 0, 100, "%.0f", "%.0f"),
    SoilTemperature(3, "土壤温度传感器", "土温", "°C", "温度", -40, 80, "%.1f", "%.1f"),
    SoilHumidity(4, "土壤水分传感器", "土水", "%", "水分", 0, 101, "%.0f", "%.0f"),
    Illuminate(5, "光照传感器", "光照", "lux", "光照度", 0, 200000, "%.0f", "%.0f"),
    CO2(6, "二氧化碳传感器", "二氧化碳", "", "", 0, 100, "%.1f", "%.1f"),
    Rainfall(7, "降雨量传感器", "降雨量", "毫米", "降雨量", 0, 20, "%.1f", "%.1f"),
    WindSpeed(8, "风速传感器", "风速", "公里/时", "风速", 0, 45, "%.1f", "%.1f"),
    Flow(9, "流量传感器", "流量", "立方", "流量", 0, 100, "%.1f", "%.1f"),
    WindDirect(10, "风向传感器", "风向", "", "风向", 0, 360, "%s", ""),
    Pressure(11, "水压传感器", "水压", "千帕", "水压", 0, 100, "%.1f", "%.1f"),
    Evaporation(24, "蒸发量", "蒸发量", "mm", "蒸发量", 0, 50, "%.2f", "%.1f"),
    SoilTension(54, "土壤张力传感器", "张力", "千帕", "张力", 0, 100, "%.0f", "%.0f"),
    Surveillance(99, "视频监控", "枪机", "", "", 0, 0, "", ""),
    NormalSwitch(100, "一般开关", "开关", "", "状态", 0, 1, "%s", ""),
    PalsSwitch(104, "脉冲开关", "开关", "", "状态", 0, 1, "%s", "");

    /**
     * Sized to the number of constants; filled in the static block only after every constant
     * exists.
     */
    private static final SparseArray<DeviceType> values = new SparseArray<>(values().length);

    static {
        for (DeviceType detail : values()) {
            values.put(detail.typeID, detail);
        }
    }

    public final String defaultUnit;
    public final int defaultRangeMin;
    public final int defaultRangeMax;

    final int typeID;
    final String shortName;
    final String fullName;
    final String defaultUnitName;
    final String defaultValueFormat;
    final String defaultYAxisFormat;

    @NonNull
    public static final DeviceType valueOf(int type) {
        // Ids with no constant fall back to Unknown, e.g. valueOf(12) returns Unknown.
        DeviceType deviceType = values.get(type, Unknown);
        return null == deviceType ? Unknown : deviceType;
    }

    DeviceType(int typeID, String full, String shortName, String unit, String unitName, int min, int max, String format, String axisFormat) {
        this.typeID = typeID;
        this.fullName = full;
        this.shortName = shortName;
        this.defaultUnit = unit;
        this.defaultUnitName = unitName;
        this.defaultRangeMin = min;
        this.defaultRangeMax = max;
        this.defaultValueFormat = format;
        this.defaultYAxisFormat = axisFormat;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Uses Locale.US so the decimal separator is always a dot: AirTemperature formats 23.456
        // as "23.5". Types with an empty axis format, such as WindDirect and the switches, produce
        // empty labels.
        return String.format(Locale.US, defaultYAxisFormat, value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Value labels use the per-type value format; with "%s" a float such as 1 prints as "1.0".
        return String.format(Locale.US, defaultValueFormat, value);
    }
}
