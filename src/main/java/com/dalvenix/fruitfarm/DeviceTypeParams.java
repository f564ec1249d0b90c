/*
 * Turns a device's numeric codes (type, sub type, contact status, run status) into display names,
 * unit symbols and the look of its widgets. Callers either pass a Device, whose status the styling
 * methods read fresh on each call, or pass raw codes to getDeviceNameStr, getUnit and
 * getSensorDeviceTypeName. getDeviceTypeUnitName instead reads the type field, which only setType
 * writes. Sensor and farm-detail styling tests contact status 1 with run status 6 or 8 for a
 * warning look, other contact-1 states for a normal look, and any other contact status for an
 * offline or delay look; controller buttons use their own order of tests in
 * setControlRadioBgState. Instance methods resolve strings and colors through the Resources cached
 * from the constructor's Context, while the static helpers take resources from the Context or view
 * passed in.
 */
package com.dalvenix.fruitfarm;

import Static.Device;
import Static.StaticPackage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import tc.android.util.MaskDrawable;

/**
 * 获取设备分类
 */
public class DeviceTypeParams {
    public static final String IMG = "img";
    public static final String MENU_NAME = "menuName";
    /**
     * Context given to the constructor; used for the StaticPackage.getVersion check and for the
     * tc_text_range and tc_text_level strings, while most other lookups go through mResources.
     */
    Context mContext;
    /**
     * Cached from mContext in both constructors, so it is set before any instance method can run;
     * most instance lookups of strings, colors and the MaskDrawable resources go through it.
     */
    Resources mResources;

    /**
     * Leaves type, category and typeMore at 0; call setType before getDeviceTypeUnitName,
     * otherwise type 0 matches no case and the range text is returned.
     */
    public DeviceTypeParams(Context context) {
        mContext = context;
        mResources = mContext.getResources();
    }

    /**
     * Sets category and typeMore but not type, which stays 0 until setType is called;
     * getDeviceTypeUnitName reads only type, so with this constructor alone it returns the range
     * text.
     */
    public DeviceTypeParams(Context context, int category, int typeMore) {
        mContext = context;
        this.category = category;
        this.typeMore = typeMore;
        mResources = mContext.getResources();
    }

    /**
     * Styles a controller's RadioButton: a null device leaves the button untouched; otherwise the
     * icon from Device.getIconRes goes to setControlRadioBgState, which picks tint and background
     * from contact and run status.
     */
    public void FarmDetailControlBg(RadioButton pButton, Device device) {
        if (device != null) {
            int conSusRes = Device.getIconRes(device);
            setControlRadioBgState(pButton, device, conSusRes, 0, 0);
        }
    }

    /**
     * Colors the label and then tints the icon from the same two status values. deTextView is used
     * without a null check, so callers must pass a view; typeImg may be null and is then skipped.
     */
    private void setFarmDetailState(TextView deTextView, ImageView typeImg, Device opDevice, int conSusRes,
                                    int conFalRes, int runFalRes) {
        if (opDevice.getContactStatus() == 1) {
            // Example: contact 1 with run 8 gives warn text; contact 1 with run 3 gives DarkGreen;
            // contact 0 or 2 gives taskDelay whatever the run status.
            if ((opDevice.getRunStatus() == 6) || (opDevice.getRunStatus() == 8)) {
                deTextView.setTextColor(mResources.getColor(R.color.warn));
            } else {
                deTextView.setTextColor(mResources.getColor(R.color.DarkGreen));
            }
        } else {
            deTextView.setTextColor(mResources.getColor(R.color.taskDelay));
        }
        // The icon is handled after the text from the same Device values, so label and icon always
        // agree on the state they show.
        setImgBgState(typeImg, opDevice.getContactStatus(), conSusRes, conFalRes, opDevice.getRunStatus(), runFalRes);
    }

    /**
     * Tints conSusRes with one of three colors chosen by the same rule as the label text, except
     * that the normal connected case uses colorPrimary rather than DarkGreen; a null ImageView is
     * skipped so callers can style text alone.
     */
    private void setImgBgState(ImageView typeImg, int conState, int conSusRes, int conFalRes, int runState, int runFalRes) {
        if (typeImg != null) {
            if (conState == 1) {
                if ((runState == 6) || (runState == 8)) {
                    setTintedRes(typeImg, conSusRes, R.color.warn);
                } else {
                    setTintedRes(typeImg, conSusRes, R.color.colorPrimary);
                }
            } else {
                setTintedRes(typeImg, conSusRes, R.color.taskDelay);
            }
        }
    }


    /**
     * Entry point for a farm detail row: with a null device neither view changes; otherwise the
     * icon resource comes from Device.getIconRes and the styling runs through setFarmDetailState.
     */
    public void setFarmDetailBg(TextView deTextView, ImageView typeImg, Device opDevice) {
        if (opDevice != null) {
            int conSusRes = Device.getIconRes(opDevice);
            setFarmDetailState(deTextView, typeImg, opDevice, conSusRes, 0, 0);
        }
    }

    /**
     * Builds the sensor button drawable as a MaskDrawable over the device icon, with a foreground
     * and background drawable pair picked by status: the warning pair for contact 1 with run 6 or
     * 8, the connect pair for other contact-1 states, and the warning foreground over the offline
     * background for any other contact status.
     */
    private void setSensorRadioBgState(RadioButton typeButton, Device opDevice, int susRes, int falRes, int runstopFal) {
        if (opDevice.getContactStatus() == 1) {
            if ((opDevice.getRunStatus() == 6) || (opDevice.getRunStatus() == 8)) {
                typeButton.setButtonDrawable(
                        new MaskDrawable(mResources, susRes, R.drawable.icfg_device_warning, R.drawable.icbg_device_warning));
            } else {
                typeButton.setButtonDrawable(
                        new MaskDrawable(mResources, susRes, R.drawable.icfg_device_connect, R.drawable.icbg_device_connect));
            }
        } else {
            typeButton.setButtonDrawable(
                    new MaskDrawable(mResources, susRes, R.drawable.icfg_device_warning, R.drawable.icbg_device_offline));
        }
    }

    /**
     * Chooses the controller look in a fixed order: contact 0 is tested first, so an offline
     * device never shows as working; then run status 1, or run status 2 when Device.IsTurnDevice
     * accepts the device, selects the working background; everything else gets the connect
     * background. Unlike the sensor version, contact values other than 0 count as online here.
     */
    private void setControlRadioBgState(RadioButton typeButton, Device opDevice, int susRes, int runStopRes,
                                        int ContactFalRes) {
        /**
         * 控制按钮背景
         */
        int maskColor;
        int bkColor;
        if (opDevice.getContactStatus() == 0) {
            /** 0：离线*/
            bkColor = R.drawable.icbg_device_offline_actived;
            maskColor = R.color.white;
        } else if ((opDevice.getRunStatus() == 1) || ((Device.IsTurnDevice(opDevice)) && (opDevice.getRunStatus() == 2))) {
            // Example: contact 1 with run 2 shows as working only for a device IsTurnDevice
            // accepts; any other device in that state shows the connect look.
            bkColor = R.drawable.icbg_device_working_actived;
            maskColor = R.color.device_working_actived;
        } else {
            /** 1：联机*/
            bkColor = R.drawable.icbg_device_connect_actived;
            maskColor = R.color.colorPrimary;
        }
        // The chosen color and background go to MaskDrawable together with the icon resource,
        // replacing whatever button drawable the RadioButton had before.
        typeButton.setButtonDrawable(new MaskDrawable(mResources, susRes, maskColor, bkColor));
    }

    /**
     * Maps a sensor type code to its display name and returns the empty string for any code
     * without a case, e.g. 25, 57 or a controller code such as 100, so callers can test isEmpty
     * rather than null.
     */
    public String getSensorDeviceTypeName(int typeIdex) {
        String title = "";
        switch (typeIdex) {
            case 1:
                title = mResources.getString(R.string.temp);
                break;
            case 2:
                title = mResources.getString(R.string.humidity);
                break;
            case 3:
                // Version 8 renames code 3 to water_temp, every other version keeps soil_temp;
                // deviceChartNameStringRes and getDeviceNameStr apply the same split, so the three
                // stay consistent only if all are changed together.
                if (StaticPackage.getVersion(mContext) == 8)
                    title = mResources.getString(R.string.water_temp);
                else
                    title = mResources.getString(R.string.soil_temp);
                break;
            case 4:
                title = mResources.getString(R.string.soil_humidity);
                break;
            case 5:
                title = mResources.getString(R.string.lux);
                break;
            case 6:
                title = mResources.getString(R.string.co2);
                break;
            case 7:
                title = mResources.getString(R.string.rain);
                break;
            case 8:
                title = mResources.getString(R.string.wind);
                break;
            case 10:
                title = mResources.getString(R.string.windOra);
                break;
            case 13:
                title = mResources.getString(R.string.level);
                break;
            case 14:
                title = mResources.getString(R.string.ph);
                break;
            case 15:
                title = mResources.getString(R.string.timeFlow);
                break;
            case 16:
                title = mResources.getString(R.string.wetness);
                break;
            // Cases appear out of numeric order, but a switch matches by value, so reordering them
            // changes nothing.
            case 9:
                title = mResources.getString(R.string.flow);
                break;
            case 11:
                title = mResources.getString(R.string.pressure);
                break;
            case 12:
                title = mResources.getString(R.string.airpressure);
                break;
            case 17:
                title = mResources.getString(R.string.noise);
                break;
            case 20:
                title = mResources.getString(R.string.h2s);
                break;
            case 21:
                title = mResources.getString(R.string.NH3);
                break;
            case 22:
                title = mResources.getString(R.string.SAP);
                break;
            case 23:
                title = mResources.getString(R.string.PAR);
                break;
            case 24:
                title = mResources.getString(R.string.evaporation);
                break;
            case 30:
                title = mResources.getString(R.string.oxygen);
                break;
            case 31:
                title = mResources.getString(R.string.co2gen);
                break;
            case 32:
                title = mResources.getString(R.string.mathane);
                break;
            case 33:
                title = mResources.getString(R.string.co);
                break;
            case 34:
                title = mResources.getString(R.string.no2);
                break;
            case 35:
                title = mResources.getString(R.string.so2);
                break;
            case 36:
                title = mResources.getString(R.string.dust);
                break;
            case 42:
                title = mResources.getString(R.string.ec);
                break;
            case 43:
                title = mResources.getString(R.string.dissolved_oxygen);
                break;
            case 52:
                title = mResources.getString(R.string.cod);
                break;
            case 53:
                title = mResources.getString(R.string.nh3);
                break;
            case 54:
                title = mResources.getString(R.string.soil_tension);
                break;
            case 56:
                title = mResources.getString(R.string.soil_ec);
                break;
            case 99:
                title = mResources.getString(R.string.webcam);
                break;

        }
        return title;
    }

    /**
     * RadioButton的背景以及状态判断
     */
    public void setRadioBg(RadioButton typeButton, Device opDevice) {
        // A null device leaves the button as it was; otherwise the icon from Device.getIconRes is
        // masked by setSensorRadioBgState according to contact and run status.
        if (opDevice != null) {
            int susRes = Device.getIconRes(opDevice);
            setSensorRadioBgState(typeButton, opDevice, susRes, 0, 0);
        }
    }


    /**
     * Static helper for the task-state row: pState 0 selects pSusRes as the icon background, any
     * other value pFalRes, and both views are set visible afterwards so a row hidden by an earlier
     * setStaMap call shows again. setStaMap still uses it for type -1.
     */
    @Deprecated
    private static void setStaState(TextView nameTextView, ImageView iconView, String pTtitle, int pState, int pSusRes,
                                    int pFalRes) {
        nameTextView.setText(pTtitle);
        if (pState == 0) {
            iconView.setBackgroundResource(pSusRes);
        } else {
            iconView.setBackgroundResource(pFalRes);
        }
        // 显示TextView和ImageView控件，不显示空白
        nameTextView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves the chart name for the device's type and, when one exists, writes it into the
     * device with setDeviceName, so the call changes the Device. With no mapped resource the
     * existing name is kept and tested instead. The result is true unless the name equals the
     * empty string; a null name counts as present because String.equals returns false for null.
     */
    public static final boolean isHasDevice(Context context, Device device) {
        int deviceRes = deviceChartNameStringRes(context, device);
        if (deviceRes != 0) {
            device.setDeviceName(context.getResources().getString(deviceRes));
        }
        return !"".equals(device.getDeviceName());
    }

    /**
     * Returns the string resource id of a device's chart name, or 0 when the type, or for types
     * 100 to 102 the sub type, has no entry; callers treat 0 as no name. Types 101 and 102 fall
     * through into the next case. Example: type 101 with sub type 17 returns windowPulse, with 16
     * it reaches the 102 switch and returns sunshadeLevel, and with 2 it reaches 100 and returns
     * fan.
     */
    @StringRes
    private static int deviceChartNameStringRes(Context context, Device device) {
        int res = 0;
        switch (device.getDeviceType()) {
            case 1:
                res = R.string.temp;
                break;
            case 2:
                res = R.string.humidity;
                break;
            case 3:
                if (StaticPackage.getVersion(context) == 8) {
                    res = R.string.water_temp;
                } else {
                    res = R.string.soil_temp;
                }
                break;
            case 4:
                res = R.string.soil_humidity;
                break;
            case 5:
                res = R.string.lux;
                break;
            case 6:
                res = R.string.co2;
                break;
            case 7:
                res = R.string.rain;
                break;
            case 8:
                res = R.string.wind;
                break;
            case 9:
                res = R.string.flow;
                break;
            case 10:
                res = R.string.windOra;
                break;
            case 11:
                res = R.string.pressure;
                break;
            case 12:
                res = R.string.airpressure;
                break;
            case 13:
                res = R.string.level;
                break;
            case 14:
                res = R.string.ph;
                break;
            case 15:
                res = R.string.timeFlow;
                break;
            case 16:
                res = R.string.wetness;
                break;
            case 17:
                res = R.string.noise;
                break;
            case 20:
                res = R.string.h2s;
                break;
            case 21:
                res = R.string.NH3;
                break;
            case 22:
                res = R.string.SAP;
                break;
            case 23:
                res = R.string.PAR;
                break;
            case 24:
                res = R.string.evaporation;
                break;
            case 25:
                res = R.string.sun_radiate;
                break;
            case 26:
                res = R.string.negative_oxygen_ion;
                break;
            case 30:
                res = R.string.oxygen;
                break;
            case 31:
                res = R.string.co2gen;
                break;
            case 32:
                res = R.string.mathane;
                break;
            case 33:
                res = R.string.co;
                break;
            case 34:
                res = R.string.no2;
                break;
            case 35:
                res = R.string.so2;
                break;
            case 36:
                res = R.string.dust;
                break;
            case 37:
                res = R.string.HCI;
                break;
            case 42:
                res = R.string.ec;
                break;
            case 43:
                res = R.string.dissolved_oxygen;
                break;
            case 52:
                res = R.string.cod;
                break;
            case 53:
                res = R.string.nh3;
                break;
            case 54:
                res = R.string.soil_tension;
                break;
            case 55:
                res = R.string.led_screen;
                break;
            case 56:
                res = R.string.soil_ec;
                break;
            case 57:
                res = R.string.salinity;
                break;
            case 60:
                res = R.string.pest_forecast_lamp;
                break;
            case 61:
                res = R.string.water_ammonia_nitrogen;
                break;
            case 62:
                res = R.string.ic_water_turbidity;
                break;
            case 63:
                res = R.string.water_residual_chlorine;
                break;
            case 64:
                res = R.string.ORP;
                break;
            case 65:
                res = R.string.chlorophyll;
                break;
            case 67:
                res = R.string.SOIL_Nitrogen;
                break;
            case 68:
                res = R.string.SOIL_Phosphorus;
                break;
            case 69:
                res = R.string.SOIL_Potassium;
                break;
            case 99:
                res = R.string.webcam;
                break;
            // Special sub types return straight from the method rather than breaking, which is
            // what lets every other sub type drop through to the next case.
            case 101: {
                switch (device.getDeviceTypeMore()) {
                    case 17:
                        return R.string.windowPulse;
                }
            }
            // other sub types continue with the level and general names
            case 102: {
                // Also reached by type 101, so a type 101 with sub type 16 gets sunshadeLevel too.
                switch (device.getDeviceTypeMore()) {
                    case 16:
                        return R.string.sunshadeLevel;
                    case 17:
                        return R.string.windowLevel;
                }
            }
            // other sub types continue with the general names
            case 100:
                // Sub types below 100 and their 1xx counterparts mostly share one name, e.g. 2 and
                // 102 both give fan; 3, 5, 8 and 14 have separate 103, 105, 108 and 114 names, 19
                // and 119 map to different names, and 155 has no partner below 100. An unlisted
                // sub type leaves res at 0.
                switch (device.getDeviceTypeMore()) {
                    case 1:
                    case 101:
                        res = R.string.spray;
                        break;
                    case 2:
                    case 102:
                        res = R.string.fan;
                        break;
                    case 3:
                        res = R.string.water;
                        break;
                    case 4:
                    case 104:
                        res = R.string.alert;
                        break;
                    case 5:
                        res = R.string.lighting;
                        break;
                    case 6:
                    case 106:
                        res = R.string.humidifier;
                        break;
                    case 7:
                    case 107:
                        res = R.string.aglitator;
                        break;
                    case 8:
                        res = R.string.waterpump;
                        break;
                    case 9:
                    case 109:
                        res = R.string.conveyor;
                        break;
                    case 10:
                    case 110:
                        res = R.string.airpump;
                        break;
                    case 11:
                    case 111:
                        res = R.string.crusher;
                        break;
                    case 12:
                    case 112:
                        res = R.string.grabloader;
                        break;
                    case 13:
                    case 113:
                        res = R.string.cracker;
                        break;
                    case 14:
                        res = R.string.electricmotors;
                        break;
                    case 15:
                    case 115:
                        res = R.string.shade;
                        break;
                    case 16:
                    case 116:
                        res = R.string.sunshade;
                        break;
                    case 17:
                    case 117:
                        res = R.string.window;
                        break;
                    case 18:
                    case 118:
                        res = R.string.valve;
                        break;
                    case 19:
                        res = R.string.switcher;
                        break;
                    case 20:
                        res = R.string.rollQuilt;
                        break;

                    case 119:
                        res = R.string.rollWindow;
                        break;

                    case 155:
                        res = R.string.lightingTEMPNT;
                        break;

                    case 103:
                        res = R.string.waterNT;
                        break;
                    case 105:
                        res = R.string.lightingNT;
                        break;
                    case 108:
                        res = R.string.waterpumpNT;
                        break;
                    case 114:
                        res = R.string.electricmotorsNT;
                        break;
                }

                // Leaves the outer switch for types 100, 101 and 102 alike, since 101 and 102 only
                // arrive here by falling through.
                break;

            case 300:
                res = R.string.camera;
                break;
            // Negative codes name the exeSta and taskSta rows; setStaMap handles -1 itself before
            // looking at this result.
            case -1:
                res = R.string.exeSta;
                break;
            case -2:
                res = R.string.taskSta;
                break;
        }
        return res;
    }

    /**
     * Tints an icon on an ImageView. mutate() gives the drawable its own state so the tint does
     * not spread to other users of the same resource, DrawableCompat.wrap lets setTint work on
     * older API levels, and the color is resolved with the view's Context so theme-dependent
     * colors follow the view.
     */
    public static final void setTintedRes(@NonNull ImageView view, @DrawableRes int icon, @ColorRes int tint) {
        Resources resources = view.getResources();
        Drawable drawable = DrawableCompat.wrap(resources.getDrawable(icon).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(view.getContext(), tint));
        view.setImageDrawable(drawable);
    }

    /**
     * Status icon for a named device: the icon is always tinted white, and the background is the
     * active badge when state is 0 and the inactive badge otherwise. setStaMap passes
     * device.getDisabled(), so a disabled value of 0 shows as active.
     */
    private final void setStaIcon(int state, @NonNull TextView name, @StringRes int nameRes,
                                  @NonNull ImageView icon, @DrawableRes int iconRes) {
        // getText keeps any styling in the string resource, which getString would drop.
        name.setText(mResources.getText(nameRes));
        setTintedRes(icon, iconRes, R.color.white);
        if (state == 0) {
            icon.setBackgroundResource(R.drawable.icbg_device_sta_actived);
        } else {
            icon.setBackgroundResource(R.drawable.icbg_device_sta_inactiv);
        }
        // 显示TextView和ImageView控件，不显示空白
        name.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
    }

    /**
     * Fills one status row for a device. Type -1 goes to setStaState with the exeSta label and the
     * normal or gray task icon; any other type without a chart name hides both views with GONE so
     * the row takes no space; the rest go through setStaIcon. Because both helpers set the views
     * VISIBLE again, a reused row hidden by an earlier call reappears when bound to a named
     * device.
     */
    public void setStaMap(@NonNull TextView nameTextView, @NonNull ImageView iconView,
                          @NonNull Device device) {
        int iconRes = Device.getIconRes(device);
        // Uses the TextView's Context for the version check rather than mContext; both feed the
        // same name table.
        int nameRes = deviceChartNameStringRes(nameTextView.getContext(), device);
        if (device.getDeviceType() == -1) {
            setStaState(nameTextView, iconView, mResources.getString(R.string.exeSta),
                    device.getDisabled(), R.drawable.ic_re_task_normal, R.drawable.ic_re_task_gray);
        } else if (nameRes == 0) {
            nameTextView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        } else {
            setStaIcon(device.getDisabled(), nameTextView, nameRes, iconView, iconRes);
        }
    }

    /**
     * 设备单位
     */
    public String getDeviceTypeUnitName() {
        // Default for any type without a case: a leading space plus the tc_text_range string.
        // Reads the type field, not a parameter, so setType must run first; e.g. after setType(5)
        // the result is unitLux, after setType(44) the range text.
        String typeName = " " + mContext.getString(R.string.tc_text_range);
        switch (type) {
            case 1:
                typeName = mResources.getString(R.string.unitTmp);
                break;
            case 2:
            // Code 99 shares the humidity unit with code 2.
            case 99:
                typeName = mResources.getString(R.string.unitHum);
                break;
            case 3:
                typeName = mResources.getString(R.string.unitTmp);
                break;
            case 4:
                typeName = mResources.getString(R.string.unitHum);
                break;
            case 5:
                typeName = mResources.getString(R.string.unitLux);
                break;
            case 6:
                typeName = mResources.getString(R.string.unitDesity);
                break;
            case 7:
                typeName = mResources.getString(R.string.unitRain);
                break;
            case 8:
                typeName = mResources.getString(R.string.unitWind);
                break;
            case 10:
                typeName = mResources.getString(R.string.unitWind);
                break;
            case 9:
                typeName = mResources.getString(R.string.unitFlow);
                break;
            case 11:
                typeName = mResources.getString(R.string.pressure);
                break;
            case 56:
                typeName = mResources.getString(R.string.unitSoilEC);
                break;
        }

        return typeName;
    }

    /**
     * Returns the unit for a sensor type code in one of two forms. With isAddUnit true most units
     * come from string resources and an unknown code returns the code itself as text, e.g.
     * getUnit(44, true) gives 44; with isAddUnit false the symbols are literals and an unknown
     * code gives an empty string. Code 14 is empty in both forms.
     */
    public String getUnit(int type, boolean isAddUnit) {
        String unitStr = "";
        if (isAddUnit) {
            switch (type) {
                /**
                 * 空气温度
                 */
                case 1:
                    unitStr = mResources.getString(R.string.unitTempFlag);
                    break;
                case 2:
                // Cases 2, 16, 4, 30, 31 and 32 fall through the comment lines to one shared
                // percent unit.
                case 16:
                    // 多个类型的单位为: % 如氧气\二氧化碳
                case 4:
                    // 土壤水分
                case 30:
                case 31:
                case 32:
                    unitStr = mResources.getString(R.string.unitPerFlag);
                    break;
                /**
                 * 泥土温度
                 */
                case 3:
                    unitStr = mResources.getString(R.string.unitTempFlag);
                    break;
                /**
                 * 光照强度
                 */
                case 5:
                    unitStr = mResources.getString(R.string.unitLuxFlag);
                    break;
                /**
                 * 二氧化碳浓度
                 */
                case 6:
                case 33:
                case 34:
                case 35:
                case 20:
                case 21:
                    unitStr = mResources.getString(R.string.unitPerPFlag);
                    break;
                /**
                 * 降雨量
                 */
                case 7:
                case 24:
                    unitStr = mResources.getString(R.string.unitRainFlag);
                    break;
                /**
                 * 风向风速
                 */
                case 8:
                    unitStr = mResources.getString(R.string.unitWindFlag);
                    break;
                case 9:
                case 18:
                    unitStr = mResources.getString(R.string.unitFlowFlag);
                    break;
                case 15:
                    unitStr = mResources.getString(R.string.unitFlowTimeFlag);
                    break;
                case 14:
                    break;
                case 26:
                    // Units without a string resource are hard-coded literals, so they are not
                    // swapped per locale like the resource-based ones.
                    unitStr = "个/cm³";
                    break;
                case 22:
                case 12:
                case 11:
                    unitStr = "kPa";
                    break;
                case 13:
                    unitStr = mResources.getString(R.string.unitLevelFlag);
                    break;
                case 23:
                    // PAR
                    unitStr = "μmol㎡/秒";
                    break;
                case 25:
                    // 太阳辐射
                    unitStr = "w/m2(瓦/平方米)";
                    break;
                case 36:
                    unitStr = "μg/m³(微克/立方)";
                    break;
                case 37:
                    unitStr = "PPM";
                    break;
                case 43:
                case 52:
                case 53:
                case 57:
                    unitStr = mResources.getString(R.string.unitcodFlag);
                    break;
                case 56:
                    unitStr = mResources.getString(R.string.unitSoilECFlag);
                    break;
                case 54:
                    unitStr = "kPa";
                    break;
                case 42:
                    unitStr = mResources.getString(R.string.unitECFlag);
                    break;
                case 60:
                    unitStr = "只";
                    break;
                case 62:
                    unitStr = "NTU";
                    break;
                case 64:
                    unitStr = "mv";
                    break;
                case 63:
                case 61:
                    unitStr = "ppm";
                    break;
                case 65:
                    unitStr = "ug/L";
                    break;
                case 67:
                case 68:
                case 69:
                    unitStr = "mg/kg";
                    break;
                default:
                    // Concatenating with the empty string turns the numeric code into text, so an
                    // unmapped type shows its number rather than a blank.
                    unitStr = "" + type;
                    break;
            }
        } else {
            // This table has no case for 43, so code 43 gets a unit only in the resource form
            // above and falls to the empty default here.
            switch (type) {
                /**
                 * 空气温度
                 */
                case 1:
                    unitStr = "°C";
                    break;
                case 2:
                case 16:
                    // 多个类型的单位为: % 如氧气\二氧化碳
                case 4:
                    // 土壤水分
                case 30:
                case 31:
                case 32:
                    unitStr = "%";
                    break;
                /**
                 * 泥土温度
                 */
                case 3:
                    unitStr = "°C";
                    break;
                /**
                 * 光照强度
                 */
                case 5:
                    unitStr = "lux";
                    break;
                /**
                 * 二氧化碳浓度
                 */
                case 6:
                case 33:
                case 34:
                case 35:
                case 20:
                case 21:
                    unitStr = "PPM";
                    break;
                /**
                 * 降雨量
                 */
                case 7:
                case 24:
                    unitStr = "mm";
                    break;
                /**
                 * 风向风速
                 */
                case 8:
                    unitStr = "km/h";
                    break;
                case 9:
                case 18:
                    unitStr = "m³";
                    break;
                case 15:
                    unitStr = "m³/h";
                    break;
                case 14:
                    break;
                case 22:
                case 12:
                case 11:
                    unitStr = "kPa";
                    break;
                case 13:
                    unitStr = "m";
                    break;
                case 23:
                    // PAR
                    unitStr = "μmol㎡/秒";
                    break;
                case 25:
                    // 太阳辐射
                    unitStr = "w/m2";
                    break;
                case 26:
                    unitStr = "个/cm³";
                    break;
                case 42:
                    unitStr = "mS/cm";
                    break;
                case 56:
                    unitStr = "μS/cm";
                    break;
                case 54:
                    unitStr = "kPa";
                    break;
                case 60:
                    unitStr = "只";
                    break;
                case 36:
                    unitStr = "μg/m³";
                    break;
                case 37:
                    unitStr = "PPM";
                    break;
                case 52:
                case 53:
                case 57:
                    unitStr = "mg/L";
                    break;
                case 65:
                    unitStr = "ug/L";
                    break;
                case 61:
                case 63:
                    unitStr = "ppm";
                    break;
                case 62:
                    unitStr = "NTU";
                    break;
                case 64:
                    unitStr = "mv";
                    break;
                case 67:
                case 68:
                case 69:
                    unitStr = "mg/kg";
                    break;
                default:
                    unitStr = "";
                    break;
            }
        }
        return unitStr;
    }

    /**
     * 返回数据表中的ID
     */
    public static int getTableId(int pDeviceType) {
        // Identity mapping: the device type code is returned unchanged as the table id, e.g. 5
        // stays 5.
        return pDeviceType;
    }

    /**
     * Type code read by getDeviceTypeUnitName; only setType writes it, so it is 0 on a fresh
     * instance.
     */
    int type;
    /**
     * Category code set by the three-argument constructor or setCategory; getDeviceTypeNameStr
     * takes its own category parameter, which shadows this field.
     */
    int category;
    /**
     * Sub-type code set by the three-argument constructor or setTypeMore; getDeviceName and
     * getDeviceNameStr take typeMore as a parameter instead, which shadows it.
     */
    int typeMore;

    /**
     * 设备名称
     */
    private String getDeviceName(int typeMore, int type) {
        // Builds the display name for a type and sub type without the version-8 rename, which
        // getDeviceNameStr adds on top. Sensor codes map to one string; codes 100, 101, 102 and
        // 104 start from a prefix and append a sub-type name; anything unmatched at either level
        // becomes name_null.
        String tmpRes = "";
        String WINDOW_PULSE_TYPE = "";
        // Looked up on every call, even for sensor codes that never use it.
        String SUNSHADE_LEVEL_TYPE = mContext.getString(R.string.tc_text_level);
        String TOGGLE_PULSE_TYPE = "";
        switch (type) {
            case 1:
                tmpRes = intToString(R.string.temp);
                break;
            case 2:
                tmpRes = intToString(R.string.humidity);
                break;
            case 3:
                tmpRes = intToString(R.string.soil_temp);
                break;
            case 4:
                tmpRes = intToString(R.string.soil_humidity);
                break;
            case 7:
                tmpRes = intToString(R.string.rain);
                break;
            case 5:
                tmpRes = intToString(R.string.lux);
                break;
            case 8:
                tmpRes = intToString(R.string.wind);
                break;
            case 9:
                tmpRes = intToString(R.string.flow);
                break;
            case 10:
                tmpRes = intToString(R.string.windOra);
                break;
            case 6:
                tmpRes = intToString(R.string.co2);
                break;
            case 11:
                tmpRes = intToString(R.string.pressure);
                break;
            case 12:
                tmpRes = intToString(R.string.airpressure);
                break;
            case 13:
                tmpRes = intToString(R.string.level);
                break;
            case 14:
                tmpRes = intToString(R.string.ph);
                break;
            case 15:
                tmpRes = intToString(R.string.timeFlow);
                break;
            case 17:
                tmpRes = intToString(R.string.sunUmbrella);
                break;
            case 20:
                tmpRes = intToString(R.string.h2s);
                break;
            case 21:
                tmpRes = intToString(R.string.NH3);
                break;
            case 22:
                tmpRes = intToString(R.string.SAP);
                break;
            case 23:
                tmpRes = intToString(R.string.PAR);
                break;
            case 24:
                tmpRes = intToString(R.string.evaporation);
                break;
            case 25:
                tmpRes = intToString(R.string.sun_radiate);
                break;
            case 26:
                tmpRes = intToString(R.string.negative_oxygen_ion);
                break;
            case 30:
                tmpRes = intToString(R.string.oxygen);
                break;
            case 31:
                tmpRes = intToString(R.string.co2gen);
                break;
            case 32:
                tmpRes = intToString(R.string.mathane);
                break;
            case 33:
                tmpRes = intToString(R.string.co);
                break;
            case 34:
                tmpRes = intToString(R.string.no2);
                break;
            case 35:
                tmpRes = intToString(R.string.so2);
                break;
            case 36:
                tmpRes = intToString(R.string.dust);
                break;
            case 37:
                tmpRes = intToString(R.string.HCI);
                break;
            case 42:
                tmpRes = intToString(R.string.ec);
                break;
            case 43:
                tmpRes = intToString(R.string.dissolved_oxygen);
                break;
            case 52:
                tmpRes = intToString(R.string.cod);
                break;
            case 53:
                tmpRes = intToString(R.string.nh3);
                break;
            case 54:
                tmpRes = intToString(R.string.soil_tension);
                break;
            case 55:
                tmpRes = intToString(R.string.led_screen);
                break;
            case 56:
                tmpRes = intToString(R.string.soil_ec);
                break;
            case 57:
                tmpRes = intToString(R.string.salinity);
                break;
            case 60:
                tmpRes = intToString(R.string.pest_forecast_lamp);
                break;
            case 61:
                tmpRes = intToString(R.string.water_ammonia_nitrogen);
                break;
            case 62:
                tmpRes = intToString(R.string.ic_water_turbidity);
                break;
            case 63:
                tmpRes = intToString(R.string.water_residual_chlorine);
                break;
            case 64:
                tmpRes = intToString(R.string.ORP);
                break;
            case 65:
                tmpRes = intToString(R.string.chlorophyll);
                break;
            case 99:
                tmpRes = intToString(R.string.webcam);
                break;
            case 100:
            case 104:
            case 102:
            case 101: {
                // Prefix chosen from type: 102 starts with the level text, 101 and 104 with their
                // own prefix constants, and 100 keeps tmpRes as initialized.
                if (type == 102) {
                    tmpRes = SUNSHADE_LEVEL_TYPE;
                } else if (type == 101) {
                    tmpRes = WINDOW_PULSE_TYPE;
                } else if (type == 104) {
                    tmpRes = TOGGLE_PULSE_TYPE;
                }
                // Matched sub types append to the prefix with +=, e.g. type 102 with sub type 16
                // yields the level text followed by name_sunshade; an unmatched sub type assigns
                // name_null instead, dropping the prefix.
                switch (typeMore) {
                    /**
                     * 喷雾
                     */
                    case 1:
                        tmpRes += intToString(R.string.name_spray);
                        break;
                    case 2:
                        tmpRes += intToString(R.string.name_fan);
                        break;
                    case 3:
                        tmpRes += intToString(R.string.name_water);
                        break;
                    case 5:
                        tmpRes += intToString(R.string.name_lighting);
                        break;
                    case 6:
                        tmpRes += intToString(R.string.name_humidifier);
                        break;
                    case 7:
                        tmpRes += intToString(R.string.name_aglitator);
                        break;
                    case 8:
                        tmpRes += intToString(R.string.name_waterpump);
                        break;
                    case 9:
                        tmpRes += intToString(R.string.name_conveyor);
                        break;
                    case 10:
                        tmpRes += intToString(R.string.name_airpump);
                        break;
                    case 11:
                        tmpRes += intToString(R.string.name_crusher);
                        break;
                    case 12:
                        tmpRes += intToString(R.string.name_grabloader);
                        break;
                    case 13:
                        tmpRes += intToString(R.string.name_cracker);
                        break;
                    case 14:
                        tmpRes += intToString(R.string.name_electricmotors);
                        break;
                    /**
                     * 遮阳卷膜
                     */
                    case 15:
                        tmpRes += intToString(R.string.name_shade);
                        break;
                    case 16:
                        tmpRes += intToString(R.string.name_sunshade);
                        break;
                    case 17:
                        tmpRes += intToString(R.string.name_window);
                        break;
                    /**
                     * 阀
                     */
                    case 18:
                        tmpRes += intToString(R.string.name_valve);
                        break;
                    case 4:
                        tmpRes += intToString(R.string.alert);
                        break;
                    case 20:
                        tmpRes += intToString(R.string.name_roll_quilt);
                        break;
                    case 19:
                        // only the pulse controller names this sub type
                        if (type == 101) {
                            tmpRes += intToString(R.string.name_roll_window);
                        } else {
                            // Assignment rather than append: for type 100, 102 or 104 the prefix
                            // is discarded and the whole name becomes name_null.
                            tmpRes = intToString(R.string.name_null);
                        }
                        break;
                    /**
                     * NT
                     */
                    case 101:
                        tmpRes += intToString(R.string.name_spray_NT);
                        break;
                    case 102:
                        tmpRes += intToString(R.string.name_fan_NT);
                        break;
                    case 104:
                        tmpRes += intToString(R.string.alert_NT);
                        break;
                    case 103:
                        tmpRes += intToString(R.string.name_water_NT);
                        break;
                    case 105:
                        tmpRes += intToString(R.string.name_lighting_NT);
                        break;
                    case 106:
                        tmpRes += intToString(R.string.name_humidifier_NT);
                        break;
                    case 107:
                        tmpRes += intToString(R.string.name_aglitator_NT);
                        break;
                    case 108:
                        tmpRes += intToString(R.string.name_waterpump_NT);
                        break;
                    case 109:
                        tmpRes += intToString(R.string.name_conveyor_NT);
                        break;
                    case 110:
                        tmpRes += intToString(R.string.name_airpump_NT);
                        break;
                    case 111:
                        tmpRes += intToString(R.string.name_crusher_NT);
                        break;
                    case 112:
                        tmpRes += intToString(R.string.name_grabloader_NT);
                        break;
                    case 113:
                        tmpRes += intToString(R.string.name_cracker_NT);
                        break;
                    case 114:
                        tmpRes += intToString(R.string.name_electricmotors_NT);
                        break;
                    /**
                     * 遮阳卷膜
                     */
                    case 115:
                        tmpRes += intToString(R.string.name_shade_NT);
                        break;
                    case 116:
                        tmpRes += intToString(R.string.name_sunshade_NT);
                        break;
                    case 117:
                        tmpRes += intToString(R.string.name_window_NT);
                        break;
                    /**
                     * 阀
                     */
                    case 118:
                        tmpRes += intToString(R.string.name_valve_NT);
                        break;
                    case 119:
                        tmpRes += intToString(R.string.name_roll_window_NT);
                        break;
                    case 120:
                        // only the pulse controller names this sub type
                        if (type == 101) {
                            tmpRes += intToString(R.string.name_roll_quilt_NT);
                        } else {
                            // Same replacement as for sub type 19, here for sub type 120 on any
                            // type other than 101.
                            tmpRes = intToString(R.string.name_null);
                        }
                        break;
                    case 155:
                        tmpRes += intToString(R.string.name_heat_light);
                        break;
                    default:
                        tmpRes = intToString(R.string.name_null);
                        break;
                }
            }
            // Leaves the outer switch after a controller sub-type case; the inner breaks only end
            // the inner switch, so without this control would fall into case 300 and overwrite the
            // name with name_pho.
            break;
            case 300:
                tmpRes = intToString(R.string.name_pho);
                break;
            // 105 sits outside the controller group above, so it ignores typeMore and gets a
            // single name.
            case 105:
                tmpRes = intToString(R.string.name_IRC);
                break;
            case 67:
                tmpRes = intToString(R.string.SOIL_Nitrogen);
                break;
            case 68:
                tmpRes = intToString(R.string.SOIL_Phosphorus);
                break;
            case 69:
                tmpRes = intToString(R.string.SOIL_Potassium);
                break;
            default:
                tmpRes = intToString(R.string.name_null);
                break;
        }
        return tmpRes;
    }

    /**
     * Resolves a string resource id through mResources; concatenating with the empty string yields
     * the same text as a String. An id that is not a string resource makes getString throw
     * Resources.NotFoundException.
     */
    private String intToString(int INT) {
        return "" + mResources.getString(INT);
    }

    @NonNull
    public String getDeviceNameStr(int typeMore, int type) {
        // Version 8 with type 3 returns water_temp without calling getDeviceName, which would
        // otherwise give soil_temp; typeMore plays no part for type 3.
        return (StaticPackage.getVersion(mContext) == 8 && type == 3) ?
                "" + mResources.getString(R.string.water_temp) :
                getDeviceName(typeMore, type);
    }

    /**
     * 设备分类
     */
    public String getDeviceTypeNameStr(int category) {
        // Category 0 gives the sensor label, 1 the controller label, any other value an empty
        // string; the parameter shadows the category field, so setCategory has no effect on this
        // result.
        String tmpStr = "";
        switch (category) {
            case 0:
                tmpStr = mResources.getString(R.string.sensor);
                break;
            case 1:
                tmpStr = mResources.getString(R.string.controller);
                break;
        }
        return tmpStr;
    }

    public int getTypeMore() {
        return typeMore;
    }

    public void setTypeMore(int typeMore) {
        this.typeMore = typeMore;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
