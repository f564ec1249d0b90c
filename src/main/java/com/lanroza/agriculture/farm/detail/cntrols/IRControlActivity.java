package com.lanroza.agriculture.farm.detail.cntrols;

import Static.Device;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.databinding.ActivityIrcontrolBinding;
import com.lanroza.agriculture.farm.detail.Service;
import com.lanroza.agriculture.webcam.Submit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import tc.rxjava2.Disposables;

/**
 * 空调遥控（红外控制器）。Extra "Device" is the controller. Like a remote, every command sends the
 * whole state: on or off, mode, wind speed, temperature and swing. The screen shows the state of
 * the last command the server accepted.
 */
public class IRControlActivity extends AppCompatActivity {

    private static final String[] OPERATION_MODES = {"自动", "制冷", "制热", "除湿", "送风"};
    private static final String[] WIND_SPEEDS = {"自动", "低速", "中速", "高速"};
    private static final String[] SCAVENGING_MODES = {"关闭", "上下扫风", "左右扫风"};
    private static final int MIN_TEMPERATURE = 16;
    private static final int MAX_TEMPERATURE = 30;

    /**
     * 模式、风速、温度、扫风可调：设备在线、已开机且没有命令在执行。
     */
    @Keep
    public final ObservableBoolean can = new ObservableBoolean();
    /**
     * 开关可用：设备在线且没有命令在执行。
     */
    @Keep
    public final ObservableBoolean canControl = new ObservableBoolean();

    private final Disposables disposables = new Disposables();
    private ActivityIrcontrolBinding binding;
    private Device device;

    private boolean isOn;
    private int operationMode;
    private int windSpeed;
    private int temperature = 26;
    private int scavengingMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = (Device) getIntent().getSerializableExtra("Device");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ircontrol);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (device == null) {
            Toast.makeText(this, "没有设备", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setTitle(device.getDeviceName());
        // Run status 0 is stopped; any other status counts as running.
        isOn = device.getRunStatus() != 0;
        binding.setActivity(this);
        showState(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.disposeAll();
    }

    public void setOnClickByOn(View view) {
        send(true, operationMode, windSpeed, temperature, scavengingMode);
    }

    public void setOnClickByOff(View view) {
        send(false, operationMode, windSpeed, temperature, scavengingMode);
    }

    public void setOnClickByOperationMode(View view) {
        choose("模式", OPERATION_MODES, operationMode, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                send(isOn, which, windSpeed, temperature, scavengingMode);
            }
        });
    }

    public void setOnClickByWindSpeed(View view) {
        choose("风速", WIND_SPEEDS, windSpeed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                send(isOn, operationMode, which, temperature, scavengingMode);
            }
        });
    }

    public void setOnClickByTemperature(View view) {
        final String[] temperatures = new String[MAX_TEMPERATURE - MIN_TEMPERATURE + 1];
        for (int i = 0; i < temperatures.length; i++) {
            temperatures[i] = (MIN_TEMPERATURE + i) + "°C";
        }
        choose("温度", temperatures, temperature - MIN_TEMPERATURE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                send(isOn, operationMode, windSpeed, MIN_TEMPERATURE + which, scavengingMode);
            }
        });
    }

    public void setOnClickByScavengingMode(View view) {
        choose("扫风", SCAVENGING_MODES, scavengingMode, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                send(isOn, operationMode, windSpeed, temperature, which);
            }
        });
    }

    private void choose(String title, String[] items, int checked, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, listener)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The new state is kept only when the server accepts the command (Status 115).
     */
    private void send(final boolean on, final int mode, final int wind, final int temp, final int swing) {
        showState(false);
        final JSONObject state = new JSONObject();
        state.put("Controll", on ? 1 : 0);
        state.put("OperationMode", mode);
        state.put("WindSpeed", wind);
        state.put("Temperature", temp);
        state.put("ScavengingMode", swing);
        disposables.add(Service.ControllController(device.getDeviceID(), device.getIsGroup(), state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Submit>() {
                    @Override
                    public void accept(Submit submit) throws Exception {
                        if (submit.isSuccess()) {
                            isOn = on;
                            operationMode = mode;
                            windSpeed = wind;
                            temperature = temp;
                            scavengingMode = swing;
                            device.setRunStatus(on ? 1 : 0);
                            toast("操作成功");
                        } else {
                            toast(TextUtils.isEmpty(submit.getStatusText()) ? "操作失败" : submit.getStatusText());
                        }
                        showState(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        toast("操作失败");
                        showState(true);
                    }
                }));
    }

    /**
     * @param idle false while a command is on its way, which disables every control
     */
    private void showState(boolean idle) {
        final boolean online = !device.isOffline();
        canControl.set(idle && online);
        can.set(idle && online && isOn);
        binding.toolbar.setSubtitle(!online ? "离线" : isOn ? "已开机" : "已关机");
        binding.tvOperationMode.setText(OPERATION_MODES[operationMode]);
        binding.tvWindSpeed.setText(WIND_SPEEDS[windSpeed]);
        binding.tvTemperature.setText(temperature + "°C");
        binding.tvScavengingMode.setText(SCAVENGING_MODES[scavengingMode]);
    }

    private void toast(@NonNull CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
