/*
 * Base for camera control back ends. It holds the device and context, has empty direction and zoom
 * hooks that subclasses override, and shows a short failure toast on the context.
 */
package com.lanroza.agriculture.webcam;

import Static.Device;

import android.content.Context;
import android.widget.Toast;

public class VideoUrl {

    protected Device device;
    protected Context context;

    public VideoUrl(Context context, Device device) {
        this.device = device;
        this.context = context;

    }

    public void up() {


    }

    public void down() {


    }

    public void left() {


    }

    public void right() {


    }

    public void add() {


    }

    public void dec() {


    }


    protected void showActionError() {

        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();

    }
}
