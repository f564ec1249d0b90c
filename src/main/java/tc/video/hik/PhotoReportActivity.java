/*
 * Lists a device's photos day by day for a chosen date range. A radio group offers today, the last
 * 7 days, the last 30 days or a custom range. The preset options set the start and end strings and
 * call refresh at once; the custom option shows date pickers whose values are applied by
 * setOnClickBySure. refresh runs getData, which asks VideoService for the range, parses the JSON
 * and passes it to setData, which flattens it into one PhotoList per day and fills the adapter on
 * the UI thread. A single reusable DatePickerDialog serves both pickers, which are told apart by
 * the ObservableField stored as the picker's tag.
 */
package tc.video.hik;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.functions.Consumer;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tc.base.TCBaseSuperRecycleViewActivity;
import tc.rxjava2.Disposables;
import tc.rxjava2.Utils;
import tc.service.VideoService;
import tc.util.TimeUtil;
import tc.util.UTCDateTimeFormat;
import tc.video.hik.databinding.ActivityPhotoReportBinding;

/**
 * 图片报表
 */

public class PhotoReportActivity extends TCBaseSuperRecycleViewActivity implements DatePickerDialog.OnDateSetListener {
    private ActivityPhotoReportBinding binding;
    /**
     * Device whose photos are listed. onCreate reads it from the launching intent, and it is 0
     * when the extra is absent.
     */
    private int deviceId;
    @Keep
    public final ObservableField<Date> startDate = new ObservableField<>(new Date());
    @Keep
    public final ObservableField<Date> endDate = new ObservableField<>(new Date());
    private PhotoRecordListAdapter adapter;

    /**
     * Query bounds sent to VideoService. start holds only a date, while end holds a date with
     * hours and minutes.
     */
    private String start = "";
    private String end = "";

    /**
     * Earliest date the pickers allow, computed once in the static block. Calendar.set leaves the
     * current milliseconds field in place.
     */
    private static final long referenceTimeMillis;

    static {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2010, 0, 1,0,0,0);
        referenceTimeMillis = calendar.getTimeInMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getSuperRecyclerView dereferences binding, so binding is inflated before super.onCreate
        // to keep it non-null in case the base class asks for the view there.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_report);
        super.onCreate(savedInstanceState);

        binding.setActivity(this);
        deviceId = getIntent().getIntExtra("", 0);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter = new PhotoRecordListAdapter(this, R.layout.item_pic_record_layout, BR.item);
        binding.recyclerView.setAdapter(adapter);
        binding.rgTime.setOnCheckedChangeListener(checkedChangedByTime);
        // Checking the 7-day option fires checkedChangedByTime, which performs the first load. The
        // listener is attached one line earlier so that this call reaches it.
        binding.rgTime.check(R.id.rb_7d);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing here drops any request still in flight, so its callbacks do not reach the
        // adapter after the activity stops.
        disposables.disposeAll();
    }

    RadioGroup.OnCheckedChangeListener checkedChangedByTime = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            Log.i("", "");
            // The custom panel is hidden for every option and shown again only for the custom one,
            // whose range waits for setOnClickBySure instead of loading at once.
            binding.llCustom.setVisibility(View.GONE);
            if (i == R.id.rb_today) {
                start = TimeUtil.getUserDate("yyyy-MM-dd");
                end = TimeUtil.getUserDate("yyyy-MM-dd HH:mm");
                refresh();
            } else if (i == R.id.rb_7d) {
                end = TimeUtil.getUserDate("yyyy-MM-dd HH:mm");
                // 7*24*60 is 10080, the number of minutes in seven days. split keeps the text
                // before the first space, so start carries only the date, as in the today case.
                String ts = TimeUtil.getPreTimeByAgo(TimeUtil.getStringDate(), String.valueOf(7 * 24 * 60));
                start = ts.split(" ")[0];
                refresh();
            } else if (i == R.id.rb_30d) {
                end = TimeUtil.getUserDate("yyyy-MM-dd HH:mm");
                String ts = TimeUtil.getPreTimeByAgo(TimeUtil.getStringDate(), String.valueOf(30 * 24 * 60));
                start = ts.split(" ")[0];
                refresh();
            } else if (i == R.id.rb_custom) {
                binding.llCustom.setVisibility(View.VISIBLE);
            }
        }
    };

    public void setOnClickBySure(View view) {
        // start keeps only the day while end keeps minutes, so the check compares start with end's
        // day alone. Zero-padded yyyy-MM-dd strings sort in date order, and an equal day passes.
        start = UTCDateTimeFormat.format(startDate.get(), "yyyy-MM-dd");
        end = UTCDateTimeFormat.format(endDate.get(), "yyyy-MM-dd HH:mm");
        if (start.compareTo(UTCDateTimeFormat.format(endDate.get(), "yyyy-MM-dd")) > 0) {
            Toast.makeText(this, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
        } else {
            refresh();
        }

    }

    private void getData() {
        disposables.add(VideoService.getDevicePhotosByDate(deviceId, start, end).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) throws Exception {
                VideoPhotos photos = JSON.parseObject(json, VideoPhotos.class);
                setData(photos);
                Log.i("", "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error consumer may run off the main thread, so the toast is posted through
                // runOnUiThread, in the same way setData posts its adapter changes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PhotoReportActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }));
    }

    private void setData(VideoPhotos photos) {
        final List<PhotoList> photoLists = new ArrayList<>();
        // Walks days, then points, then photos. Each day becomes one PhotoList whose picList
        // gathers the photos of all its points, in the order received.
        for (VideoPhotos.ItemsBeanXX itemsBeanXX : photos.getItems()) {
            PhotoList photoList = new PhotoList();
            photoList.setDate(itemsBeanXX.getImageDateString());
            List<PhotoList.Pic> picList = new ArrayList<>();
            for (VideoPhotos.ItemsBeanXX.PlacesBean.ItemsBeanX itemsBeanX : itemsBeanXX.getPlaces().getItems()) {
                for (VideoPhotos.ItemsBeanXX.PlacesBean.ItemsBeanX.PhotosBean.ItemsBean itemsBean : itemsBeanX.getPhotos().getItems()) {
                    PhotoList.Pic pic = new PhotoList.Pic();
                    pic.setPhotoPath(itemsBean.getPhotoPath());
                    pic.setThumbnailPath(itemsBean.getThumbnailPath());
                    picList.add(pic);
                }
            }
            photoList.setPicList(picList);
            photoLists.add(photoList);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Old rows are cleared only when the base class's pageNumber is 1. Otherwise the
                // new days are appended after the existing ones.
                if (pageNumber == 1) adapter.clearAll();
                adapter.addAll(photoLists);
                // total is reset to 0 after each load, and getTotal returns it to the base class.
                total = 0;
            }
        });
    }

    @Override
    protected void refresh() {
        getData();
    }

    @Override
    protected void nextPage() {
        // 不支持分页
    }

    @Override
    protected int getTotal() {
        return total;
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        //noinspection unchecked
        ObservableField<Date> tag = (ObservableField<Date>) view.getTag();
        // The tag is set only by willPickDate. A picker without one is ignored.
        if (tag == null) return;

        Date valued = tag.get();
        Date newValue = new Date();
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance starts at the current moment, so only the day changes and the time
        // of day stays current.
        calendar.set(year, month , dayOfMonth);
        newValue = calendar.getTime();

        // Setting the ObservableField updates any layout bound to startDate or endDate.
        tag.set(newValue);
    }

    @Keep
    public final void willPickStartDate(@NonNull View view) {
        willPickDate(startDate);
    }

    @Keep
    public final void willPickEndedDate(@NonNull View view) {
        willPickDate(endDate);
    }

    @NonNull
    private DatePickerDialog getDatePickerDialog() {
        // The cached dialog is held only through a Reference and may already be gone. A live
        // DatePickerDialog is reused; any other dialog is dismissed and replaced.
        Dialog dialog = this.dialog.get();
        if (dialog instanceof DatePickerDialog) {
            dialog = (DatePickerDialog) dialog;
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            // willPickDate replaces the date given here through updateDate before each show.
            DatePickerDialog created = new DatePickerDialog(this, this, 2010, 1, 1);
            // A soft reference lets the cached dialog be reclaimed under memory pressure, and the
            // next call then builds a new one.
            this.dialog = new SoftReference<>(created);
            dialog = created;
        }

        return (DatePickerDialog) dialog;
    }
    /**
     * Subscriptions disposed in onStop.
     */
    private final Disposables disposables = new Disposables();

    /**
     * holding the instanced dialogs.
     */
    @NonNull
    private Reference<Dialog> dialog = new WeakReference<>(null);

    private void willPickDate(@NonNull ObservableField<Date> tag) {
        DatePickerDialog dialog = getDatePickerDialog();

        //
        // using this to tell who we are modifying
        //
        DatePicker ui = dialog.getDatePicker();
        Date date = tag.get();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The field itself is stored as the picker's tag, which is how onDateSet knows whether to
        // write startDate or endDate.
        ui.setTag(tag);
        ui.updateDate(year,month,day);

        // Picks are bounded from referenceTimeMillis up to the present moment.
        ui.setMaxDate(System.currentTimeMillis());
        ui.setMinDate(referenceTimeMillis);

        // Comparing the tag by identity with startDate chooses between the start and end title
        // prefixes.
        dialog.setTitle((tag == startDate ? "开始" : "结束") + "日期");

        dialog.show();
    }
}
