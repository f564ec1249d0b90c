package com.lanroza.agriculture.farm.group;

import Static.Device;

import android.support.v4.app.Fragment;

/**
 * Irrigation groups of a farm are built from valves.
 */
public class FarmCreateIrrigationGroupFragment extends Fragment {

    /**
     * 是否阀门：控制器类型（100 至 104）且子类型为阀门、电磁阀或脉冲阀。
     */
    public static boolean isValv(int deviceType, int deviceTypeMore) {
        final boolean isController = deviceType >= Device.Control.TYPE && deviceType <= Device.Control.TOGGLE_PULSE_TYPE;
        return isController && (deviceTypeMore == Device.Control.VALVE
                || deviceTypeMore == Device.Control.ELECT_VALVE_NT
                || deviceTypeMore == Device.Control.PULSE_VALVE_NT);
    }
}
