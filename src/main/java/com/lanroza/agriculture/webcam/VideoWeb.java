package com.lanroza.agriculture.webcam;

import Static.Device;

import android.support.annotation.NonNull;

import tc.app.Application;

import unit.X5WebView;

/**
 * 网页直播的摄像机：页面在给定的 WebView 里播放，云台命令按摄像机类型发给服务器
 * （萤石 "ysy" 用 YSY，其余用 Lcym）。
 */
public class VideoWeb {

    @NonNull
    private final X5WebView webView;
    @NonNull
    private final VideoUrl control;

    public VideoWeb(@NonNull X5WebView webView, @NonNull Device device) {
        this.webView = webView;
        this.control = "ysy".equalsIgnoreCase(device.getLastValue())
                ? new YSY(webView.getContext(), device)
                : new Lcym(webView.getContext(), device);
        // The live page is served by the web-file server, keyed by the camera's device id.
        webView.loadUrl(Application.toAbsoluteWebfileURL("/VedioMonitor/Live/Live.html?VDeviceID=" + device.getDeviceID()));
    }

    public void up() {
        control.up();
    }

    public void down() {
        control.down();
    }

    public void left() {
        control.left();
    }

    public void right() {
        control.right();
    }

    public void add() {
        control.add();
    }

    public void dec() {
        control.dec();
    }

    /**
     * Stops the live page; called when the screen goes away.
     */
    public void stop() {
        webView.stopLoading();
        webView.loadUrl("about:blank");
    }
}
