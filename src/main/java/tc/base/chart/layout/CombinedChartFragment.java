/*
 * Shows chart data for a date range in a combined chart and fetches it again whenever that range
 * changes. startDate and endAtDate are observable, and the callbacks registered in onCreate call
 * getChartData. That method forwards the range, an org id and the Device from the host activity's
 * intent to a ChartDataBaseImplementation, which onActivityCreated chose by device type and handed
 * the data field. setData is the binding adapter that pushes a CombinedData into the chart.
 * Lifecycle order matters: the binding exists from onCreateView, the implementation from
 * onActivityCreated, and onStart both starts the implementation and triggers the first fetch.
 */
package tc.base.chart.layout;

import android.databinding.BindingAdapter;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;

import tc.base.Device;
import tc.base.chart.databinding.FragmentCombinedChartBinding;
import tc.base.chart.impl.ChartDataBaseImplementation;
import tc.base.chart.impl.LineChartDataImplementation;

public final class CombinedChartFragment extends Fragment {

    /**
     * Defaults to six hours before construction: 6 * 60 * 60 * 1000L is 21,600,000 ms, and the L
     * suffix keeps the product in long arithmetic.
     */
    @Keep @NonNull public final ObservableField<Date> startDate = new ObservableField<>(new Date(System.currentTimeMillis() - 6 * 60 * 60 * 1000L));
    @Keep @NonNull public final ObservableField<Date> endAtDate = new ObservableField<>(new Date());
    /**
     * Passed to the implementation in onActivityCreated; setData draws a null value as an empty
     * chart.
     */
    @Keep @NonNull public final ObservableField<CombinedData> data = new ObservableField<>();

    /**
     * Also held strongly in xValueFormatterStrong, so the formatter stays alive until setupXAxis
     * runs. When no formatter has been set, the axis keeps its own formatter.
     */
    @NonNull private Reference<IAxisValueFormatter> xValueFormatter = new WeakReference<>(null);
    @Nullable private IAxisValueFormatter xValueFormatterStrong;
    /**
     * A single Description whose text the constructor sets empty; setup gives it to the chart so
     * the description text is blank.
     */
    private final Description empty = new Description();
    private transient FragmentCombinedChartBinding binding;
    private ChartDataBaseImplementation implementation;

    /**
     * Applies the formatter at once if the view already exists; otherwise setupXAxis picks it up
     * when the view is created. Either way the latest call wins.
     */
    public final void setXValueFormatter(@NonNull IAxisValueFormatter Formatter) {
        if (binding != null) {
            binding.chart.getXAxis().setValueFormatter(Formatter);
        }
        xValueFormatterStrong = Formatter;
        xValueFormatter = new WeakReference<>(Formatter);
    }

    /**
     * Returns null while no implementation exists yet, or when it is not the line-chart kind.
     */
    public final @Nullable LineChartDataImplementation getImpl() {
        return implementation instanceof LineChartDataImplementation ? (LineChartDataImplementation) implementation : null;
    }

    public CombinedChartFragment() {
        super();
        empty.setText("");
    }

    /**
     * A single listener instance shared by both date fields, so onDestroy can remove it from each.
     */
    private final Observable.OnPropertyChangedCallback getChartData = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            getChartData();
        }
    };

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view or implementation exists; getChartData returns early until
        // onActivityCreated has set the implementation.
        startDate.addOnPropertyChangedCallback(getChartData);
        endAtDate.addOnPropertyChangedCallback(getChartData);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // Kept in binding so later lifecycle steps and setXValueFormatter can reach the chart.
        return (binding = FragmentCombinedChartBinding.inflate(inflater, container, false)).getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets layout expressions read this fragment's observable fields.
        binding.setFragment(this);
        setup(binding.chart);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the Device the host activity was started with; its type selects the
        // implementation.
        final Device device = getActivity().getIntent().getParcelableExtra("");
        implementation = ChartDataBaseImplementation.forDeviceType(device.type, data);      //传入监测仪的类型
        // Relies on binding from onCreateView, which runs earlier in the fragment lifecycle.
        implementation.setupChart(binding.chart);
    }

    @Override
    public void onStart() {
        super.onStart();
        implementation.onStart();
        // First fetch for the current range; after this, fetches come from date changes.
        getChartData();
    }

    @Override
    public void onStop() {
        super.onStop();
        implementation.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback added in onCreate so the date fields stop calling into this
        // fragment.
        startDate.removeOnPropertyChangedCallback(getChartData);
        endAtDate.removeOnPropertyChangedCallback(getChartData);
    }

    @SuppressWarnings("WeakerAccess")
    @BindingAdapter("android:data")
    public static final void setData(@NonNull CombinedChart chart, CombinedData Data) {
        chart.setData(Data == null ? new CombinedData() : Data);
        chart.postInvalidate();
    }

    private void setup(CombinedChart chart) {
        chart.setDescription(empty);
        // Limits the visible span to between 7 and 24 x units; with dragging enabled, the rest can
        // be scrolled into view.
        chart.setVisibleXRange(7, 24);                              //设置在图表中实际可见的 X 轴范围
        chart.setDragEnabled(true);                           //手势拖拽
        // Lets the left axis take its range from the data.
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisRight().setDrawLabels(false);                   //右侧Y轴不绘制文本标签
        chart.getAxisRight().setDrawGridLines(false);               //不绘制网格线
        // Runs last so that a formatter stored by setXValueFormatter before the view existed gets
        // applied here.
        setupXAxis(chart.getXAxis());                                 //设置X轴
    }

    private void setupXAxis(@NonNull XAxis xAxis) {
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);              //X轴的文本位置是在图表的下面
        xAxis.setSpaceMin(0.1f);
        xAxis.setSpaceMax(0.1f);
        xAxis.setGranularityEnabled(true);                          //启用粒度
        // Null when setXValueFormatter was never called, which leaves the chart's default
        // formatter in place.
        final IAxisValueFormatter Formatter = xValueFormatter.get();
        if (Formatter != null) {
            xAxis.setValueFormatter(Formatter);
        }
    }

    private void getChartData() {
        // Skips the fetch until the implementation is set, and also when the range is inverted,
        // for example when a start was picked after the end.
        if (implementation == null || startDate.get().after(endAtDate.get())) {
            return;
        }
        // The org id falls back to 0 when the intent has no OrgID extra.
        final int orgID = getActivity().getIntent().getIntExtra("OrgID", 0);
        final Device device = getActivity().getIntent().getParcelableExtra("");
        implementation.getChartData(orgID, device, startDate.get(), endAtDate.get());
    }
}
