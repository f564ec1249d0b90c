/*
 * Sends pan, tilt and zoom commands for one camera service. Each direction or zoom override first
 * calls the empty VideoUrl hook and then action with an op code. action turns the code into x, y
 * and z axis values and sends them with the op to Service.LCYStartPtzControl. The request runs on
 * an IO thread and the reply is handled on the main thread, where a null reply or an error shows
 * the failure toast.
 */
package com.lanroza.agriculture.webcam;

import Static.Device;

import android.content.Context;

import com.lanroza.agriculture.farm.detail.Service;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class Lcym extends VideoUrl {

    public Lcym(Context context, Device device) {
        super(context, device);
    }


    @Override
    public void up() {
        super.up();
        action(0);
    }

    @Override
    public void down() {
        super.down();
        action(1);
    }

    @Override
    public void left() {
        super.left();
        action(2);
    }

    @Override
    public void right() {
        super.right();
        action(3);
    }

    @Override
    public void add() {
        super.add();
        action(8);
    }


    @Override
    public void dec() {
        super.dec();
        action(9);
    }

    /**
     * PTZ 摄像机控制
     *
     * @param op 0: 向上  1: 向下  2: 向左  3: 向右  8:放大  9:缩小
     */
    void action(int op) {
        int xaxis, yaxis, zaxis;
        // All axes start at zero and only the axis for the op is set, e.g. op 2 (left) sends x -1,
        // y 0, z 0; an unlisted op sends all zeros.
        xaxis = yaxis = zaxis = 0;
        switch (op) {
            case 0:
                yaxis = 1;
                break;
            case 1:
                yaxis = -1;
                break;
            case 2:
                xaxis = -1;
                break;
            case 3:
                xaxis = 1;
                break;
            case 8:
                // Both zoom ops send a positive z, 10 for op 8 and 2 for op 9; the op code itself
                // is sent too.
                zaxis = 10;
                break;
            case 9:
                zaxis = 2;
                break;
        }
        Service.LCYStartPtzControl(device.getDeviceID(), op, xaxis, yaxis, zaxis)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Submit>() {
                    @Override
                    public void accept(Submit response) throws Exception {
                        if (response == null) {
                            showActionError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showActionError();
                    }
                });
    }
}
