/*
 * Shows a camera's web view and its control buttons through data binding. The Device comes from an
 * intent extra with an empty key. Only when the Device and its VideoDeviceInfo are both present is
 * a VideoWeb made for the X5WebView and the two public observable flags set. Button handlers
 * refuse an offline device. Capture asks VideoService for a picture and shows the reply in a
 * toast. PTZ buttons map view ids to methods that forward to VideoWeb. onDestroy releases
 * collected subscriptions and stops the VideoWeb.
 */
package com.lanroza.agriculture.webcam;

import Static.Device;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.databinding.ActivityWebBinding;
import com.lanroza.agriculture.farm.detail.models.VideoDeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import tc.rxjava2.Disposables;
import tc.service.VideoService;

import unit.X5WebView;

public class WebActivity extends Activity {

    private ActivityWebBinding binding;

    /**
     * Both flags start false and stay false when the device or its info is absent.
     */
    public ObservableBoolean canControlPTZ = new ObservableBoolean();
    public ObservableBoolean canCapture = new ObservableBoolean();

    private X5WebView webView;
    private VideoWeb web;
    Device device;
    /**
     * Collects each capture subscription so onDestroy can release them together.
     */
    Disposables disposables = new Disposables();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        binding.setActivity(this);
        webView = binding.fragment;
        device = (Device) getIntent().getSerializableExtra("");
        if (device != null) {
            VideoDeviceInfo deviceInfo = device.getDeviceInfo();
            if (deviceInfo != null) {
                web = new VideoWeb(webView, device);
                // Only a value of exactly 1 enables capture or PTZ; any other value leaves the
                // flag false.
                canCapture.set(deviceInfo.getInt4() == 1);
                canControlPTZ.set(deviceInfo.getIsPTZ() == 1);
            }
        }
    }


    public void willCaptureScreen(View v) {
        if (device != null) {
            if (device.isOffline()) {
                Toast.makeText(this, "设备掉线，不能操作", Toast.LENGTH_SHORT).show();
            } else {
                Disposable disposable = VideoService
                        .getCapturePicture(device.getDeviceID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<JSONObject>() {
                            @Override
                            public void accept(JSONObject jsonObject) throws Exception {
                                Log.i("", "");
                                // Appending "" turns a missing codeText into the text "null"
                                // instead of passing null.
                                Toast.makeText(WebActivity.this, jsonObject.getString("codeText") + "", Toast.LENGTH_SHORT).show();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(WebActivity.this, "截图失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                disposables.add(disposable);

            }

        }

    }

    public void willControlPTZ(View v) {
        if (device != null) {
            if (device.isOffline()) {
                Toast.makeText(this, "设备掉线，不能操作", Toast.LENGTH_SHORT).show();
            } else {
                // Zoom-out maps to dec and zoom-in to add; an id not listed here does nothing.
                int id = v.getId();
                if (id == R.id.action_ptz_up) { //上
                    up();
                } else if (id == R.id.action_ptz_down) { //下
                    down();
                } else if (id == R.id.action_ptz_left) { //左
                    left();
                } else if (id == R.id.action_ptz_right) { //右
                    right();
                } else if (id == R.id.action_zoom_out) { //缩小
                    dec();
                } else if (id == R.id.action_zoom_in) { //放大
                    add();
                }
            }
        }
    }

    /**
     * 云台控制上升
     */
    public boolean up() {
        // Each control method forwards to VideoWeb and returns true; willControlPTZ ignores the
        // result.
        web.up();
        return true;

    }

    /**
     * 云台控制下降
     */
    public boolean down() {
        web.down();
        return true;
    }

    /**
     * 云台控制向左
     */
    public boolean left() {
        web.left();
        return true;


    }

    /**
     * 云台控制向右
     */
    public boolean right() {
        web.right();
        return true;

    }

    /**
     * 云台控制放大
     */
    public boolean add() {
        web.add();
        return true;
    }

    /**
     * 云台控制缩小
     */
    public boolean dec() {
        web.dec();
        return true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions are released first, and the VideoWeb is stopped only if onCreate made one.
        disposables.disposeAll();
        if (web != null) {
            web.stop();
        }
    }
}
