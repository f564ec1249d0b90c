/*
 * Models a farm device or device group built from server JSON, and drives the user flow for
 * sending that device a control command. The static factories newDevice, newDeviceGroup and
 * newGroupedDevices, and the instance parsers setGroupData and setDeviceData, build Device objects
 * and record sensors in the shared maps held by FarmDetailed. For control, controlOp takes the
 * target device from a clicked view's tags and checks its state. It then either opens a value
 * picker activity, which is followed by controlOp(String, int), or shows a confirm dialog; both
 * paths end in controlOp(HashMap, String), which posts the request and schedules a refresh. The
 * controlling instance keeps opDevice, opState, context and refrashBack across these calls, so
 * those fields must be set before the later steps run.
 */
package Static;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;
import com.lanroza.agriculture.farm.detail.models.VideoDeviceInfo;
import com.lanroza.agriculture.farm.group.FarmCreateIrrigationGroupFragment;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.DataAsyn;
import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.CustomDialog;
import unit.Data;
import unit.WheelValAct;

/**
 * Each instance plays one of two roles. It can be a plain data record, whose fields are filled by
 * the parsers and read by the is* and get* helpers. It can also be a controller, built with a
 * Context and callback or prepared by setup, whose opDevice may be a different Device taken from a
 * view tag. The string constants are JSON key names; the int constants are server codes for run
 * status, group type and protocol.
 */
public class Device implements Serializable, Cloneable {
    public static final String RouteNo = "RouteNo";
    private String deviceName = "";
    /**
     * DEVICE_ID_DEFAULT (-1) marks a device whose ID has not been set; isSupportLocalControl
     * requires an ID above zero, so such a device never counts as locally controllable.
     */
    private int deviceID = DEVICE_ID_DEFAULT;
    private int oldDeviceID = DEVICE_ID_DEFAULT;
    private int orgID;
    private int deviceNo;
    private int deviceType;
    private int deviceStatus;
    private int contactStatus;
    private int deviceCategory;
    private int runStatus;
    private int deviceTypeMore;
    private int disabled;
    private float minVal;
    private float maxVal;
    /**
     * Holds the latest reading as text and defaults to "0". For webcam-type records newDevice
     * replaces it with the DeviceTypeUnit string, which the is*Webcam checks then compare against.
     */
    String lastValue = "0";
    public double totolVal;
    private int number;
    private int groupDeviceCount;
    /**
     * Protocol code from the server: 400 and 401 make IsShowView false, 400 also enables the
     * auto-control block in controlOp, and 500 is the only value that allows local control.
     */
    int protocolVersion;
    /**
     * Callback run about ten seconds after a command reply with status 1 or 115, on a separate
     * thread; controlOp(Context, View, ...) replaces it with the caller's callback before a
     * request is built.
     */
    protected controlCallBack refrashBack;
    /**
     * Device that the pending command targets. controlOp sets it from a view tag, or setup sets it
     * to this, and every later control step reads it, so those steps throw NullPointerException if
     * neither has run first.
     */
    protected Device opDevice;
    int isRemoteControl;
    /**
     * Requested action parsed from the button's plain tag: 0 is stop, 1 is start and 2 is close.
     * It is kept between launching the picker and the later call to controlOp(String, int).
     */
    int opState;
    /**
     * Set from opDevice's DeviceTypeMore on the refresh thread just before it sleeps, so it holds
     * the subtype of the device acted on while refrashBack runs.
     */
    public int opType;
    int deviceVer = 100;
    /**
     * Stays null on instances made with the no-arg constructor until setup, the context
     * constructor or controlOpAndToast fills it. Dialogs, toasts and requests all use it.
     */
    Context context;
    Resources resources;
    /**
     * IsGroup values: 1 is a regular group, 10 an irrigation group and 20 an irrigation sub-group.
     * isGroupDevice treats any value above zero as a group.
     */
    public static final int GroupType_regular = 1;
    public static final int GroupType_irrigation = 10;
    public static final int GroupType_irrigation_subGroup = 20;
    /**
     * Both contact statuses start at 1, the same value that isOffline accepts as online for
     * contactStatus.
     */
    private int sensorContactStatus = 1;
    private int controllerContactStatus = 1;
    public static final String OldDeviceID = "OldDeviceID";
    public static final String DeviceNo = "DeviceNo";
    public static final String TypeName = "TypeName";
    public static final String RunStatus = "RunStatus";
    public static final String LastValue = "LastValue";
    public static final String DeviceType = "DeviceType";
    public static final String DeviceTypeMore = "DeviceTypeMore";
    public static final String DeviceStatus = "DeviceStatus";
    public static final String DeviceName = "DeviceName";
    public static final String DeviceID = "DeviceID";
    public static final String ContactStatus = "ContactStatus";
    public static final String OrgID = "OrgID";
    private int sensorRunStatus = 0;
    private int readMessageCount;

    private int readRatio;

    private int isGroup;
    /**
     * Members of a group device, filled by setGroupData and newGroupedDevices. It stays null for
     * plain devices; getGroupedDevices hides this by returning an empty list.
     */
    private ArrayList<Device> stateArrayList;
    private ArrayList<DeviceSensor> sensorArrayList;
    private ArrayList<Set> warnList;
    private ArrayList<Device> runArrayList;
    /**
     * Last dialog opened by showMyDialog. Both the back listener and the confirm listeners dismiss
     * whatever this field refers to, so opening a second dialog before the first closes replaces
     * the reference.
     */
    CustomDialog dialog;

    private VideoDeviceInfo deviceInfo;

    public static final String DEVICES = "Devices";
    public static final String DeviceCategory = "DeviceCategory";
    public static final String DeviceVer = "DeviceVer";
    public static final String RunningControllers = "RunningControllers";
    public static final String SensorContactStatus = "SensorContactStatus";
    public static final String ControllerContactStatus = "ControllerContactStatus";
    public static final String SensorContactStatusName = "SensorContactStatusName";
    public static final String SensorRunStatus = "SensorRunStatus";
    public static final String AllDevicesStatus = "AllDevicesStatus";
    public static final String MinValue = "MinValue";
    public static final String MaxValue = "MaxValue";
    public static final String IsGroup = "IsGroup";
    public static final String IsRemoteControl = "IsRemoteControl";
    public static final String Disabled = "Disabled";
    public static final String OrgName = "OrgName";
    public static final String ParentOrgName = "ParentOrgName";
    public static final String ProtocolVersion = "ProtocolVersion";
    public static final String Device_2 = "Device";

    public static final int DEVICE_ID_DEFAULT = -1;
    /**
     * Run status codes 238 and 239 count as errors in isError, along with BREAKDOWN (12) and 120.
     * controlOp refuses to send a command while the run status is BREAKDOWN.
     */
    public static final int ERROR_open = 238;
    public static final int ERROR_close = 239;
    public static final int BREAKDOWN = 12;

    /**
     * LOCK (10) is the run status for which controlOp shows the interlock message and sends
     * nothing.
     */
    public static final int LOCK = 10;
    public static final int REFRASH_TIME = 10;

    /**
     * Reversible devices (window pulse and sunshade level types) report 0 when stopped, 1 when
     * working and 2 when reversing. controlOpAndToast compares these with the requested action to
     * skip repeat commands.
     */
    public static final int ReversibleState_Stopped = 0;
    public static final int ReversibleState_Working = 1;
    public static final int ReversibleState_Revsing = 2;
    public static final int ControllerState_Stopped = 0;
    public static final int ControllerState_Working = 1;
    /**
     * Only protocol 500 supports local control; both isSupportLocalControl and IsLocalDevice
     * compare against this value.
     */
    public static final int LocalControlSupportedProtocolVersion = 500;

    /**
     * Values of isRemoteControl. setGroupData and newDeviceGroup always assign RemoteControl;
     * newDevice defaults a present but unreadable value to 1.
     */
    public static final int RemoteControl = 1;

    public static final int LocalControl = 0;
    private int IsAutoControl;

    /**
     * Position of a group within its parent list, read from GroupIndex; GroupIndexComparator sorts
     * by it, and records without the key get 0.
     */
    private int mGroupIndex;

    /**
     * super.clone copies fields shallowly, so the copy shares its lists, context, dialog and
     * callback with the original. Because the class implements Cloneable, the catch branch is not
     * reached and the result is non-null.
     */
    @Override
    public Object clone() {
        Device o = null;
        try {
            o = (Device) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * No-arg constructor used by every parser. It leaves context null, so the control methods need
     * setup or a context argument first.
     */
    public Device() {
    }

    /**
     * Controller constructor. The context must be non-null because getResources is called on it at
     * once.
     */
    public Device(Context context, controlCallBack callBack) {
        this.context = context;
        this.resources = context.getResources();

        this.refrashBack = callBack;
    }

    /**
     * Scans for the first entry with the same device ID, replaces it in place with pdDevice and
     * returns its index. It returns -1 and leaves the list unchanged when no ID matches. For
     * example, IDs [4, 7, 9] and a pdDevice with ID 7 give index 1, with that entry swapped.
     */
    public static int getIntIndex(ArrayList<Device> pDevices, Device pdDevice) {
        int retInt = -1;
        for (int i = 0; i < pDevices.size(); i++) {
            if (pDevices.get(i).getDeviceID() == pdDevice.getDeviceID()) {
                pDevices.set(i, pdDevice);
                retInt = i;
                break;
            }
        }
        return retInt;
    }

    /**
     * Builds a new CustomDialog on this.context, so context must already be set. The back button
     * only dismisses; the confirm listener decides for itself whether to dismiss.
     */
    public void showMyDialog(String pTitle, String pMsg, View.OnClickListener pSureClickListener) {
        dialog = new CustomDialog(context);
        dialog.setTitle(pTitle);
        dialog.setMsg(pMsg);
        dialog.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setSureClickListener(pSureClickListener);
        dialog.show();
    }

    /**
     * Parses group records into Devices that each carry their members. Every group is marked
     * remote-controlled and gets its member count from GroupDevices.Items. Each group is also put
     * into FarmDetailed.devicesGroupSensorMap under its ID, whatever its category, replacing any
     * earlier entry with that ID. A missing required key throws JSONException and aborts the whole
     * list.
     */
    public ArrayList<Device> setGroupData(JSONArray pList) throws JSONException {
        ArrayList<Device> tmpDevices = new ArrayList<>();
        for (int i = 0; i < pList.length(); i++) {
            JSONObject jsonObj = pList.getJSONObject(i);
            Device device = new Device();
            device.setDeviceID(jsonObj.getInt("DeviceID"));
            device.setDeviceName(jsonObj.getString("DeviceName"));
            device.setDeviceType(jsonObj.getInt("DeviceType"));
            device.setDeviceTypeMore(jsonObj.getInt("DeviceTypeMore"));
            // This key is read in lower case, unlike the DeviceCategory key read by setDeviceData
            // and newDevice.
            device.setDeviceCategory(jsonObj.getInt("devicecategory"));
            device.setDeviceStatus(jsonObj.getInt("DeviceStatus"));
            device.setOrgID(jsonObj.getInt("OrgID"));
            device.setIsRemoteControl(RemoteControl);
            JSONArray groups = jsonObj.getJSONObject("GroupDevices").getJSONArray("Items");
            device.setGroupDeviceCount(groups.length());
            device.setIsGroup(jsonObj.getInt("IsGroup"));
            // MinValue and MaxValue are optional here; when they are absent or null the defaults
            // of 0 stay.
            if (!jsonObj.isNull("MinValue")) {
                device.setMinVal((float) jsonObj.getDouble("MinValue"));
            }
            if (!jsonObj.isNull("MaxValue")) {
                device.setMaxVal((float) jsonObj.getDouble("MaxValue"));
            }
            ArrayList<Device> gDevices = new ArrayList<>();
            // Members get only their ID, name and the two type codes; their category, status and
            // readings stay at defaults.
            for (int j = 0; j < groups.length(); j++) {
                Device gDevice = new Device();
                JSONObject gJsonObject = groups.getJSONObject(j);
                gDevice.setDeviceID(gJsonObject.getInt("DeviceID"));
                gDevice.setDeviceName(gJsonObject.getString("DeviceName"));
                gDevice.setDeviceType(gJsonObject.getInt("DeviceType"));
                gDevice.setDeviceTypeMore(gJsonObject.getInt("DeviceTypeMore"));
                gDevices.add(gDevice);
                // The group's run status comes from its members: each member that has a RunStatus
                // overwrites it, so the last such member wins. For example, members with statuses
                // 1, null and 0 leave the group at 0.
                if (!gJsonObject.isNull("RunStatus")) {
                    device.setRunStatus(gJsonObject.getInt("RunStatus"));
                }
            }
            device.setStateArrayList(gDevices);
            tmpDevices.add(device);
            FarmDetailed.devicesGroupSensorMap.put(device.getDeviceID(), device);
        }
        return tmpDevices;
    }

    /**
     * Parses full device records, fills defaults for the optional values, runs pBack on each
     * device once it is complete, and returns the devices in input order. Unlike newDevice, most
     * keys are required here, and a single missing key throws JSONException for the whole array.
     */
    public ArrayList<Device> setDeviceData(JSONArray pList, callBack pBack) throws JSONException {
        ArrayList<Device> tmpDevices = new ArrayList<>();
        for (int i = 0; i < pList.length(); i++) {
            JSONObject jsonObj = pList.getJSONObject(i);
            Device device = new Device();
            device.setDeviceID(jsonObj.getInt("DeviceID"));
            device.setOrgID(jsonObj.getInt("OrgID"));
            device.setDeviceNo(jsonObj.getInt("DeviceNo"));
            device.setDeviceName(jsonObj.getString("DeviceName"));
            device.setDeviceType(jsonObj.getInt("DeviceType"));
            device.setDeviceCategory(jsonObj.getInt("DeviceCategory"));
            device.setDeviceStatus(jsonObj.getInt("DeviceStatus"));
            device.setContactStatus(jsonObj.getInt("ContactStatus"));
            device.setTypeName(jsonObj.getString("TypeName"));
            device.setNumber(jsonObj.getInt("DeviceNo"));
            device.setIsAutoControl(jsonObj.getInt("IsAutoControl"));
            device.setProtocolVersion(jsonObj.getInt("ProtocolVersion"));
            device.setIsGroup(jsonObj.getInt("IsGroup"));
            device.setRouteNo(jsonObj.getInt("RouteNo"));
            device.setIsRemoteControl(jsonObj.getInt("IsRemoteControl"));
            // A null or empty LastValue becomes "0", so the wind conversion and later display
            // always get a numeric string when the server sends nothing.
            String val;
            if (jsonObj.isNull("LastValue")) {
                val = "0";
            } else if (jsonObj.getString("LastValue").length() == 0) {
                val = "0";
            } else {
                val = jsonObj.getString("LastValue");
            }
            device.setLastValue(val);
            if (!jsonObj.isNull("DeviceTypeMore")) {
                device.setDeviceTypeMore(jsonObj.getInt("DeviceTypeMore"));
            } else {
                device.setDeviceTypeMore(0);
            }
            // setMinVal and setMaxVal ignore zero, so these 0.0f defaults only work because a new
            // Device already holds 0.
            if (!jsonObj.isNull("MinValue")) {
                device.setMinVal((float) jsonObj.getDouble("MinValue"));
            } else {
                device.setMinVal(0.0f);
            }
            if (!jsonObj.isNull("MaxValue")) {
                device.setMaxVal((float) jsonObj.getDouble("MaxValue"));
            } else {
                device.setMaxVal(0.0f);
            }
            // wind speed values are scaled by 3.6
            if (device.getDeviceType() == Sensor.WIND) {
                // The range is scaled before the reading is parsed, so a non-numeric LastValue
                // leaves the range scaled and the text unchanged, with the exception swallowed.
                // For example, max 10 and reading "5" become 36 and 18 before Data.getDoubleVal; a
                // min of 0 stays 0.
                try {
                    device.setMinVal((float) (device.getMinVal() * 3.6));
                    device.setMaxVal((float) (device.getMaxVal() * 3.6));
                    double tmpVal = Double.parseDouble(val);
                    device.setLastValue(String.valueOf(Data.getDoubleVal(3.6 * tmpVal)));
                } catch (Exception e) {
                }
            }
            if (!jsonObj.isNull("RunStatus")) {
                device.setRunStatus(jsonObj.getInt("RunStatus"));
            } else {
                device.setRunStatus(0);
            }
            // pBack may be null. When it is given, it sees each device after every field,
            // including the wind conversion and run status, has been set.
            if (pBack != null) {
                pBack.exe(device);
            }
            tmpDevices.add(device);
        }
        return tmpDevices;
    }

    /**
     * Entry point for a control button. The target device comes from the view's R.id.tag_first
     * tag, and the action comes from its plain tag, which controlOpAndToast reads. Four checks run
     * in order: offline non-group, auto-controlled non-group on protocol 400, breakdown, then
     * interlock. The first match shows its message after the device name and sends nothing.
     * Otherwise the request flow starts, and viewOpBack runs straight away when isExe is true,
     * before any dialog is confirmed.
     */
    public void controlOp(Context context, View v, controlCallBack viewOpBack, boolean isExe) {
        opDevice = (Device) v.getTag(R.id.tag_first);
        String name = opDevice.getDeviceName();
        Resources tmpResources = context.getResources();
        HashMap<String, Object> sub = new HashMap<>();
        sub.put("DeviceID", opDevice.getDeviceID());
        boolean isShowToast = true;
        String tmpStr;
        // A contactStatus of 0 blocks only plain devices; groups skip both the offline check and
        // the auto-control check.
        if (opDevice.getContactStatus() == 0 && opDevice.getIsGroup() == 0) {
            tmpStr = tmpResources.getString(R.string.deviceOfBroken);
        } else if (opDevice.isIsAutoControl() == 1 && opDevice.getIsGroup() == 0
                && opDevice.getProtocolVersion() == 400) {
            tmpStr = tmpResources.getString(R.string.deviceOfNotControl);
        } else if (opDevice.getRunStatus() == BREAKDOWN) {
            tmpStr = tmpResources.getString(R.string.deviceOfFailed);
        } else if (opDevice.getRunStatus() == LOCK) {
            tmpStr = tmpResources.getString(R.string.deviceOfInterlock);
        } else {
            // Storing the caller's callback here means the delayed refresh after a successful
            // reply calls that callback.
            refrashBack = viewOpBack;
            tmpStr = controlOpAndToast(v, context);
            // An empty result means a confirm dialog or the value picker was opened, so no toast
            // is shown; a non-empty one is shown after the device name.
            if (tmpStr.equals("")) {
                isShowToast = false;
            } else {
                isShowToast = true;
            }
            if (viewOpBack != null && isExe) {
                viewOpBack.exe();
            }
        }
        if (isShowToast) {
            Toast.makeText(context, name + tmpStr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request map and returns a message to toast, which is empty when the user is
     * handed a dialog or the picker. Cameras get a confirm dialog for a photograph. For other
     * devices, opState is parsed from the view's plain tag, which must hold an integer string or
     * parseInt throws. A reversible device already in the requested state yields a fixed message
     * and nothing opens. Devices on protocols other than 400 and 401 that are neither reversible
     * nor NT go to the picker; all others get a confirm dialog.
     */
    String controlOpAndToast(View v, Context context) {
        boolean isExe = true;
        // An existing context is kept and only a missing one is filled, so a controller built with
        // a context keeps using that one.
        if (this.context == null) {
            this.context = context;
        }
        String toastStr = "";
        String name = opDevice.getDeviceName();
        final HashMap<String, Object> sub = new HashMap<>();
        sub.put("DeviceID", opDevice.getDeviceID());
        sub.put("IsGroup", opDevice.getIsGroup());
        if (opDevice.getDeviceCategory() == Control.CAMERE_CATEGORY) {
            // Confirming sends only DeviceID and IsGroup to the camera photograph endpoint and
            // then dismisses the dialog. No Controll or LastTime values are added on this path.
            showMyDialog(name, "开始拍照", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controlOp(sub, "http://203.0.113.10:8003/CameraService.svc/ManualPhotograph");
                    dialog.dismiss();
                }
            });
        } else {
            String startStr = "";
            boolean isShowWheel = true;
            opState = Integer.parseInt(v.getTag().toString());
            sub.put("Controll", opState);
            // Stop hides the picker's value wheel, while start and close leave it shown. Any other
            // tag value sends its number as Controll with no state check.
            switch (opState) {
                case 0:
                    isShowWheel = false;
                    startStr = context.getResources().getString(R.string.opStop);
                    if (IsTurnDevice(opDevice) && opDevice.getRunStatus() == ReversibleState_Stopped) {
                        toastStr = "已经是停止状态";
                    }
                    break;
                case 1:
                    isShowWheel = true;
                    startStr = context.getResources().getString(R.string.opStart);
                    // For start, regular groups skip the already-working check, so a group
                    // containing reversible devices can always be started again.
                    if (!isGroup(opDevice) && IsTurnDevice(opDevice) && opDevice.getRunStatus() == ReversibleState_Working) {
                        toastStr = "已经是打开状态";
                    }
                    break;
                case 2:
                    startStr = context.getResources().getString(R.string.opClose);
                    if (IsTurnDevice(opDevice) && opDevice.getRunStatus() == ReversibleState_Revsing) {
                        toastStr = "已经是关闭状态";
                    }
                    break;
                default:
                    break;
            }
            String title = startStr + name;
            // Any message set above stops both the picker and the dialog, and the caller then
            // shows it as a toast.
            if (!toastStr.equals("")) {
                isExe = false;
            }
            // Example, for a control-category device that is not reversible: type 100 with
            // DeviceTypeMore 3 on protocol 300 goes to the picker. The same device with
            // DeviceTypeMore 103, or on protocol 400, gets the confirm dialog instead.
            if (IsShowView(opDevice.getProtocolVersion()) && !IsTurnDevice(opDevice) && !IsNTDevice(opDevice)) {
                if (isExe) {
                    showValWheel(context, v, title, isShowWheel, startStr, opDevice.getDeviceTypeMore(),
                            opDevice.getDeviceType());
                }
            } else if (isExe) {
                sub.put("Controll", opState);
                // LastTime is chosen from the current state. A device with run status 0 gets 1440.
                // Otherwise a reversible device gets 2 when stopping, or 1440 with Controll
                // rewritten as "0," plus the action, for example "0,2" for close. Anything else
                // gets 0.
                if (opDevice.getRunStatus() == 0) {
                    sub.put("LastTime", 1440);
                } else if (opDevice.getRunStatus() == 0) {
                    sub.put("LastTime", 1440);
                } else if (IsTurnDevice(opDevice)) {
                    if (opState == 0) {
                        sub.put("LastTime", 2);
                    } else {
                        sub.put("Controll", "0," + opState);
                        sub.put("LastTime", 1440);
                    }
                } else {
                    sub.put("LastTime", 0);
                }
                // The listener captures the map, so the request is sent exactly as built here when
                // the user confirms. The title is the action text followed by the name, and the
                // message is null.
                showMyDialog(title, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controlOp(sub, "http://203.0.113.10:8003/DeviceControllService.svc/ControllController");
                        dialog.dismiss();
                    }
                });
            }
        }
        return toastStr;
    }

    /**
     * True only for regular groups (IsGroup 1); irrigation groups and sub-groups return false.
     * Unlike the instance helpers further down, it tests the device passed in, not this.
     */
    public boolean isGroup(Device pDevice) {
        return pDevice.getIsGroup() == GroupType_regular;
    }

    /**
     * Both overloads pass the stored context on, so it must be set first or the getResources call
     * in controlOp fails on null.
     */
    public void controlOp(View v, controlCallBack viewOpBack) {
        controlOp(context, v, viewOpBack, true);
    }

    public void controlOp(View v, controlCallBack viewOpBack, boolean isExe) {
        controlOp(context, v, viewOpBack, isExe);
    }

    /**
     * Starts the picker with an empty value, "0" as the second value, the start flag true, type
     * index 0 and no unit. The clicked view's ID is passed as the flag, the same kind of ID that
     * controlOp(String, int) compares its flag with.
     */
    protected void showValWheel(Context context, View v, String titleStr, boolean isShow, String typeStr, int typeMore,
            int type) {
        showValWheel(context, "", "0", titleStr, isShow, true, typeStr, v.getId(), typeMore, type, 0, "");
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. The picker is started
     * for a result with request code 0, and the intent action is set to the caller's class string.
     * When the caller is MainAct, its static isShowEnter flag is cleared first.
     */
    private static void showValWheel(Context context, String val, String val1, String titleStr, boolean isShow,
            boolean isStart, String typeStr, int flag, int typeMore, int type, int typeIndex, String unitStr) {
        Intent intent = new Intent(context, WheelValAct.class);
        intent.setAction(context.getClass().toString());
        intent.putExtra("value", val);
        intent.putExtra("value1", val1);
        intent.putExtra("titile", titleStr);
        intent.putExtra("show", isShow);
        intent.putExtra("flag", flag);
        intent.putExtra("type", typeIndex);
        intent.putExtra("flag_start", isStart);
        intent.putExtra("flag_type", typeStr);
        intent.putExtra("DeviceTypeMore", typeMore);
        intent.putExtra("DeviceType", type);
        intent.putExtra("flag_unit", unitStr);
        if (context instanceof MainAct) {
            MainAct.isShowEnter = false;
        }
        ((Activity) context).startActivityForResult(intent, 0);
    }

    /**
     * Second step after the picker; res must be an integer string or parseInt throws. The opState
     * saved earlier decides the duration: stop always sends 0. Start or close with a value of 0
     * shows a prompt and sends nothing. Otherwise IsGroup, DeviceID, Controll and LastTime go to
     * the control service. For example, opState 1 with res "30" sends LastTime 30, and opState 0
     * with res "30" sends 0.
     */
    public void controlOp(String res, int flag) {
        HashMap<String, Object> sub = new HashMap<>();
        boolean isExe = true;
        int exeTime = Integer.parseInt(res);
        switch (opState) {
            case 0:
                exeTime = 0;
                break;
            case 1:
            case 2:
                if (exeTime == 0) {
                    String toastStr;
                    // The prompt names the action from the button ID: ButtonClose gives the close
                    // text, ButtonStart the open text, and any other ID the start text.
                    if (flag == R.id.ButtonClose) {
                        toastStr = context.getString(R.string.opClose);
                    } else if (flag == R.id.ButtonStart) {
                        toastStr = context.getString(R.string.opOpen);
                    } else {
                        toastStr = context.getString(R.string.opStart);
                    }
                    toastStr = "请选择" + toastStr + "时间";
                    Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
                    isExe = false;
                }
                break;
            default:
                break;
        }
        if (isExe) {
            sub.put("IsGroup", opDevice.getIsGroup());
            sub.put("DeviceID", opDevice.getDeviceID());
            sub.put("Controll", opState);
            sub.put("LastTime", exeTime);
            controlOp(sub, "http://203.0.113.10:8003/DeviceControllService.svc/ControllController");
        }
    }

    /**
     * Posts sub to url through DataAsyn, whose setData receives the parsed reply. A null reply
     * shows the network error string with result 0. Result and message come from Flag and Error
     * when Status is absent or null, and from Status and StatusText otherwise. For non-camera
     * devices on protocol 400 or 401, the server text is replaced by a fixed message.
     */
    void controlOp(HashMap<String, Object> sub, String url) {
        new DataAsyn(context) {
            @Override
            public void setData(JSONObject jsonObject) throws JSONException {
                int result;
                String message;
                if (jsonObject == null) {
                    result = 0;
                    message = Device.this.context.getResources().getString(R.string.netError);
                } else if (jsonObject.isNull("Status")) {
                    result = jsonObject.optInt("Flag");
                    message = jsonObject.optString("Error");
                } else {
                    result = jsonObject.optInt("Status");
                    message = jsonObject.optString("StatusText");
                    // opDevice is read when the reply arrives, so a later controlOp call that
                    // changes opDevice before the reply changes which device these checks and the
                    // refresh use.
                    if (Device.this.opDevice.getDeviceType() != Control.CAMERA
                            && !IsShowView(Device.this.opDevice.getProtocolVersion())) {
                        message = "指令已发出，等待设备响应";
                    }
                }
                showToast(message);
                // Only result codes 1 and 115 schedule the refresh; any other code just shows the
                // message.
                if (result == 115 || result == 1) {
                    // refresh the device state after a short delay
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Device.this.opType = Device.this.opDevice.getDeviceTypeMore();
                                Thread.sleep(10000L);
                                if (Device.this.refrashBack != null) {
                                    // The callback runs on this background thread, not on the UI
                                    // thread, so any view work it does must be posted to the main
                                    // thread.
                                    Device.this.refrashBack.exe();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        }.execute(sub, url);
    }

    /**
     * Callback with no arguments, used both for the delayed refresh after a command and for the
     * view callback in controlOp.
     */
    public interface controlCallBack {
        void exe();
    }


    /**
     * Per-device hook that setDeviceData runs on each device as it is parsed, before the device is
     * added to the result.
     */
    public interface callBack {
        void exe(Device device);
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getOldDeviceID() {
        return oldDeviceID;
    }

    public void setOldDeviceID(int oldDeviceID) {
        this.oldDeviceID = oldDeviceID;
    }

    public VideoDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(VideoDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(int deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public int getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }

    public int getDeviceTypeMore() {
        return deviceTypeMore;
    }

    public void setDeviceTypeMore(int deviceTypeMore) {
        this.deviceTypeMore = deviceTypeMore;
    }

    public int getSensorContactStatus() {
        return sensorContactStatus;
    }

    public void setSensorContactStatus(int sensorContactStatus) {
        this.sensorContactStatus = sensorContactStatus;
    }

    public int getControllerContactStatus() {
        return controllerContactStatus;
    }

    public void setControllerContactStatus(int controllerContactStatus) {
        this.controllerContactStatus = controllerContactStatus;
    }

    public ArrayList<Device> getStateArrayList() {
        return stateArrayList;
    }

    public void setStateArrayList(ArrayList<Device> stateArrayList) {
        this.stateArrayList = stateArrayList;
    }

    public float getMinVal() {
        return minVal;
    }

    /**
     * 0.0f and 0.000f are the same float, so the test reduces to minVal != 0. Passing zero keeps
     * the previous value: after setMinVal(5), a call to setMinVal(0) leaves 5. NaN passes the test
     * and is stored.
     */
    public void setMinVal(float minVal) {
        if (minVal != 0.0f || minVal != 0.000f) {
            this.minVal = minVal;
        }
    }

    public float getMaxVal() {
        return maxVal;
    }

    /**
     * Same rule as setMinVal: a zero argument is ignored and the old maximum is kept.
     */
    public void setMaxVal(float maxVal) {
        if (maxVal != 0.0f || maxVal != 0.000f) {
            this.maxVal = maxVal;
        }
    }

    public ArrayList<Device> getRunArrayList() {
        return runArrayList;
    }

    public void setRunArrayList(ArrayList<Device> runArrayList) {
        this.runArrayList = runArrayList;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getParentOrgName() {
        return parentOrgName;
    }

    public void setParentOrgName(String parentOrgName) {
        this.parentOrgName = parentOrgName;
    }

    public int getSensorRunStatus() {
        return sensorRunStatus;
    }

    public void setSensorRunStatus(int sensorRunStatus) {
        this.sensorRunStatus = sensorRunStatus;
    }

    public ArrayList<DeviceSensor> getSensorArrayList() {
        return sensorArrayList;
    }

    /**
     * Throws NullPointerException when no sensor list has been set, since sensorArrayList starts
     * out null.
     */
    public int getSensorArrayListCount() {
        return sensorArrayList.size();
    }

    public void setSensorArrayList(ArrayList<DeviceSensor> sensorArrayList) {
        this.sensorArrayList = sensorArrayList;
    }

    public ArrayList<Set> getWarnList() {
        return warnList;
    }

    public void setWarnList(ArrayList<Set> warnList) {
        this.warnList = warnList;
    }

    public int getReadRatio() {
        return readRatio;
    }

    public void setReadRatio(int readRatio) {
        this.readRatio = readRatio;
    }

    private int totalMessageCount;

    public int getTotalMessageCount() {
        return totalMessageCount;
    }

    public void setTotalMessageCount(int totalMessageCount) {
        this.totalMessageCount = totalMessageCount;
    }

    public int getReadMessageCount() {
        return readMessageCount;
    }

    public void setReadMessageCount(int readMessageCount) {
        this.readMessageCount = readMessageCount;
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }

    public double getTotolVal() {
        return totolVal;
    }

    public void setTotolVal(double totolVal) {
        this.totolVal = totolVal;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Returns the raw int flag; controlOp treats 1, on non-group devices with protocol 400, as
     * blocking manual control.
     */
    public int isIsAutoControl() {
        return IsAutoControl;
    }

    public void setIsAutoControl(int isAutoControl) {
        IsAutoControl = isAutoControl;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public int getGroupDeviceCount() {
        return groupDeviceCount;
    }

    public void setGroupDeviceCount(int groupDeviceCount) {
        this.groupDeviceCount = groupDeviceCount;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public controlCallBack getRefrashBack() {
        return refrashBack;
    }

    public void setRefrashBack(controlCallBack refrashBack) {
        this.refrashBack = refrashBack;
    }

    public Device getOpDevice() {
        return opDevice;
    }

    public int getIsRemoteControl() {
        return isRemoteControl;
    }

    public void setIsRemoteControl(int isRemoteControl) {
        this.isRemoteControl = isRemoteControl;
    }

    public int getRouteNo() {
        return routeNo;
    }

    public void setRouteNo(int routeNo) {
        this.routeNo = routeNo;
    }

    int routeNo;

    public final int getDeviceVer() {
        return deviceVer;
    }

    public final void setDeviceVer(int deviceVer) {
        this.deviceVer = deviceVer;
    }

    private String orgName;
    private String parentOrgName;
    private String typeName;


    /**
     * Compares two beans by the value of a public no-argument getter named methodName, or compares
     * the objects themselves when no name is given. As a non-static inner class, it needs an
     * enclosing Device instance to be constructed.
     */
    public class ListComparator implements Comparator {
        String methodName = null;

        public ListComparator() {
        }

        public ListComparator(String methodName) {
            this.methodName = methodName;
        }

        /**
         * Looks up the public getter by name and invokes it. It throws when the method does not
         * exist or cannot be called, and compare turns that into -1.
         */
        public Object getValue(Object bean, String methodName) throws Exception {
            java.lang.reflect.Method getMethod = bean.getClass().getMethod(
                    methodName);
            return getMethod.invoke(bean);
        }

        /**
         * Any reflection failure is printed and the result stays -1.
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            int val = -1;

            try {
                if (methodName == null) {
                    val = _compare(obj1, obj2);
                } else {
                    val = _compare(getValue(obj1, methodName),
                            getValue(obj2, methodName));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return val;
        }

        /**
         * Calls compareTo reflectively, using obj1's runtime class as the parameter type. That
         * works for classes such as String and Integer, which declare compareTo for their own
         * type. It returns 1 only when obj1 is non-null and obj2 is null; it returns -1 in the
         * other null cases and when obj1 is not Comparable.
         */
        @SuppressWarnings("rawtypes")
        public int _compare(Object obj1, Object obj2) throws Exception {
            int order = -1;
            if (obj1 != null && obj2 != null) {
                Class clazz = obj1.getClass();
                if (obj1 instanceof Comparable) {
                    java.lang.reflect.Method getMethod = obj1.getClass()
                            .getMethod("compareTo", clazz);
                    order = (Integer) getMethod.invoke(obj1, obj2);
                }
            } else if (obj1 != null) {
                order = 1;
            }

            return order;
        }
    }

    /**
     * False for protocols 400 and 401 and true for all others. It decides between the value picker
     * and a direct dialog, and whether the reply text from the server is kept.
     */
    public static boolean IsShowView(int pProtoclVersion) {
        return pProtoclVersion != 400 && pProtoclVersion != 401;
    }

    public static boolean IsLocalDevice(int pProtoclVersion) {
        return pProtoclVersion == LocalControlSupportedProtocolVersion;
    }

    /**
     * True for anything outside control category, for a control-category device whose type is not
     * 100, and for DeviceTypeMore from 101 to 199. For example, category 1 with type 101 returns
     * true, while category 1, type 100, more 18 returns false.
     */
    public static boolean IsNTDevice(Device pDevice) {
        return pDevice.getDeviceCategory() != Control.CONTROL_CATEGORY || pDevice.getDeviceType() != Control.TYPE
                || (pDevice.getDeviceTypeMore() > 100 && pDevice.getDeviceTypeMore() < 200);
    }

    /**
     * True only for types 101 and 102; TOGGLE_PULSE_TYPE (104) is not treated as reversible.
     */
    public static boolean IsTurnDevice(Device pDevice) {
        return pDevice.getDeviceType() == Control.WINDOW_PULSE_TYPE || pDevice.getDeviceType() == Control.SUNSHADE_LEVEL_TYPE;
    }

    /**
     * Online means a contactStatus of 1 or 100. Every other value, including the default 0 of a
     * new object, counts as offline.
     */
    public final boolean isOffline() {
        return (contactStatus != 1 && contactStatus != 100);
    }

    /**
     * Warning run statuses are 3, 6, 8, 160 and 180; none of them is also an error code in
     * isError.
     */
    public final boolean isWarning() {
        return (getRunStatus() == 3
                || getRunStatus() == 6
                || getRunStatus() == 8
		|| getRunStatus() == 180
		|| getRunStatus() == 160
		);
    }

    /**
     * Error run statuses are 12, 120, 238 and 239.
     */
    public final boolean isError() {
        return (getRunStatus() == BREAKDOWN
                || getRunStatus() == ERROR_open
                || getRunStatus() == ERROR_close
		|| getRunStatus() == 120
		);
    }

    /**
     * Any positive IsGroup value counts, so regular groups, irrigation groups and irrigation
     * sub-groups all return true.
     */
    public final boolean isGroupDevice() {
        return (getIsGroup() > 0);
    }


    public final boolean isRegularDeviceGroup() {
        return (getIsGroup() == GroupType_regular);
    }


    public final boolean isIrrigationGroup() {
        return (getIsGroup() == GroupType_irrigation);
    }

    public final boolean isIrrigationSubGroup() {
        return (getIsGroup() == GroupType_irrigation_subGroup);
    }

    /**
     * Combines the sub-group type with a valve test from FarmCreateIrrigationGroupFragment,
     * applied to this object's two type codes.
     */
    public final boolean isIrrigationValvGroup() {
        return (getIsGroup() == GroupType_irrigation_subGroup && FarmCreateIrrigationGroupFragment.isValv(deviceType, deviceTypeMore));
    }

    /**
     * Never returns null. When no members are set it returns a new empty list, so items added to
     * that list are not kept.
     */
    @NonNull
    public final List<Device> getGroupedDevices() {
        return stateArrayList != null ? stateArrayList : new ArrayList<Device>(0);
    }

    public final boolean isSensorDevice() {
        return (getDeviceCategory() == Sensor.CATEGORY);
    }

    public final boolean isCntrolDevice() {
        return (getDeviceCategory() == Control.CONTROL_CATEGORY);
    }

    public final boolean isWebcamDevice() {
        return (getDeviceCategory() == Control.CAMERE_CATEGORY);
    }

    /**
     * The webcam subtype checks read lastValue, which newDevice fills from DeviceTypeUnit for
     * webcam-type records. The comparison ignores case, and non-webcam categories always return
     * false.
     */
    public final boolean isM3U8Webcam() {
        return isWebcamDevice() && ("LCYM".equalsIgnoreCase(lastValue) || "ysy".equalsIgnoreCase(lastValue));
    }

    public final boolean isDaHuaWebcam() {
        return isWebcamDevice() && "dahuanvr".equalsIgnoreCase(lastValue);
    }

    public final boolean isIVMS9600Webcam() {
        return isWebcamDevice() && "ivms9600".equalsIgnoreCase(lastValue);
    }

    public final boolean isHikWebcam() {
        return isWebcamDevice() && "hknvr".equalsIgnoreCase(lastValue);
    }

    public final boolean isCameraDevice() {
        return (getDeviceType() == Control.CAMERA);
    }


    public final boolean isReversibleDevice() {
        return IsTurnDevice(this);
    }

    public final boolean isControlerWorking() {
        return (getRunStatus() == ControllerState_Working);
    }

    public final boolean isControlerStopped() {
        return (getRunStatus() == ControllerState_Stopped);
    }

    public final boolean isControlerReversing() {
        return isReversibleDevice() && (getRunStatus() == ReversibleState_Revsing);
    }

    public final String getRemainTimeText() {
        return "";
    }

    public final int getPrimaryProgress() {
        return 0;
    }

    public final int getSecondaryProgress() {
        return 0;
    }

    public final Drawable getIconDrawable(Resources res) {
        return getIconDrawable(res, getIconRes());
    }

    /**
     * Returns null instead of throwing when the resource ID is not found, so callers must handle a
     * null drawable. It uses the older Resources.getDrawable(int) overload.
     */
    public static final Drawable getIconDrawable(Resources res, @DrawableRes int dri) {
        Drawable ret = null;
        try {
            ret = res.getDrawable(dri);
        } catch (Resources.NotFoundException ex) {
        }
        return ret;
    }


    public @DrawableRes
    final int getIconRes() {
        return getIconRes(this);
    }


    /**
     * Falls back to the generic section icon when neither type code matches a case below.
     */
    public @DrawableRes
    static final int getIconRes(@NonNull Device device) {
        return getIconRes(
                device.getDeviceType(),
                device.getDeviceTypeMore(),
                R.drawable.ic_section_default);
    }

    /**
     * Maps type codes to an icon. Sensor types map directly. Control types 100, 101, 102 and 104
     * choose by DeviceTypeMore, where each base code and its NT code, base plus 100, share an
     * icon: 3 and 103 both give the irrigation icon. Type -1 gets the gray task icon, and
     * unmatched codes return defResId.
     */
    public @DrawableRes
    static final int getIconRes(int deviceType, int deviceTypeMore, @DrawableRes int defResId) {
        @DrawableRes
        int imgid = defResId;
        switch (deviceType) {
            case -1:
                imgid = R.drawable.ic_re_task_gray;
                break;
            case Sensor.TEMP:
                imgid = R.drawable.ic_air_temperature;
                break;
            case Sensor.HUMIDITY:
                imgid = R.drawable.ic_air_humidity;
                break;
            case Sensor.SOILTEMP:
                imgid = R.drawable.ic_soil_temperature;
                break;
            case Sensor.SOILHUMIDITY:
                imgid = R.drawable.ic_soil_humidity;
                break;
            case Sensor.LUX:
                imgid = R.drawable.ic_sensor_lux;
                break;
            case Sensor.CO2:
                imgid = R.drawable.ic_content_co2;
                break;
            case Sensor.RAIN:
                imgid = R.drawable.ic_rain_fall;
                break;
            case Sensor.WIND:
                imgid = R.drawable.ic_wind_speed;
                break;
            case Sensor.FLOW:
                imgid = R.drawable.ic_total_flow;
                break;
            case Sensor.WIND_ORA:
                imgid = R.drawable.ic_wind_direction;
                break;
            case Sensor.PRESSURE:
                imgid = R.drawable.ic_section_pressure;
                break;
            case Sensor.AIRPRESSURE:
                imgid = R.drawable.ic_air_pressure;
                break;
            case Sensor.LEVEL:
                imgid = R.drawable.ic_water_level;
                break;
            case Sensor.PH:
                imgid = R.drawable.ic_water_ph;
                break;
            case Sensor.TIME_FLOW:
                imgid = R.drawable.ic_water_flow;
                break;
            case Sensor.WETNESS:
                imgid = R.drawable.ic_leaf_dew;
                break;
            case Sensor.NOISE:
                imgid = R.drawable.ic_sensor_nosie;
                break;

            case Sensor.H2S:
                imgid = R.drawable.ic_content_h2s;
                break;
            case Sensor.NH3:
                imgid = R.drawable.ic_content_nh3;
                break;
            case Sensor.SAP:
                imgid = R.drawable.ic_barometric_pressure;
                break;
            case Sensor.PAR:
                imgid = R.drawable.ic_leaf_photosynthetic;
                break;
            case Sensor.EVAPORATION:
                imgid = R.drawable.ic_sensor_evaporation;
                break;
            case Sensor.SUN_RADIATE:
                imgid = R.drawable.ic_sun_radiate;
                break;
            case Sensor.NOI:
                imgid = R.drawable.ic_negative_oxygen_ions;
                break;
            case Sensor.OXYGEN:
                imgid = R.drawable.ic_content_o2;
                break;
            case Sensor.CO2GEN:
                imgid = R.drawable.ic_content_co2;
                break;
            case Sensor.MATHANE:
                imgid = R.drawable.ic_content_ch4;
                break;
            case Sensor.CO:
                imgid = R.drawable.ic_content_co;
                break;
            case Sensor.NO2:
                imgid = R.drawable.ic_content_co2;
                break;
            case Sensor.SO2:
                imgid = R.drawable.ic_content_so2;
                break;
            case Sensor.DUST:
                imgid = R.drawable.ic_content_stive;
                break;
            case Sensor.HCI:
                imgid = R.drawable.ic_section_hci;
                break;
            case Sensor.EC:
                imgid = R.drawable.ic_conductivity;
                break;
            case Sensor.DO:
                imgid = R.drawable.ic_dissolved_o2;
                break;
            case Sensor.COD:
                imgid = R.drawable.ic_content_cod;
                break;
            case Sensor.ANC:
                imgid = R.drawable.ic_content_nh3n;
                break;
            case Sensor.SOIL_TENSION:
                imgid = R.drawable.ic_soil_tension;
                break;
            case Sensor.LED:
                imgid = R.drawable.ic_led_screen;
                break;
            case Sensor.SOIL_EC:
                imgid = R.drawable.ic_soil_contence;
                break;
            case Sensor.SALINITY:
                imgid = R.drawable.ic_salinity;
                break;
            case Sensor.PEST_FORECAST_LAMP:
                imgid = R.drawable.ic_worm_light;
                break;
            case Sensor.NH3_N:
                imgid = R.drawable.ic_water_ammonia_nitrogen;
                break;
            case Sensor.TURBIDITY:
                imgid = R.drawable.ic_water_turbidity;
                break;
            case Sensor.Cl:
                imgid = R.drawable.ic_water_residual_chlorine;
                break;
            case Sensor.ORP:
                imgid = R.drawable.ic_orp;
                break;
            case Sensor.CHLOROPHYLL:
                imgid = R.drawable.ic_chlorophyll;
                break;
            case Sensor.SOIL_Nitrogen:
                imgid = R.drawable.ic_turangdanhanliang;
                break;
            case Sensor.SOIL_Phosphorus:
                imgid = R.drawable.ic_turanglinhanliang;
                break;
            case Sensor.SOIL_Potassium:
                imgid = R.drawable.ic_turangjiahanliang;
                break;
            case Sensor.WEBCAM:
                imgid = R.drawable.ic_remote_surveillance;
                break;
            case Device.Control.TYPE:
            case Device.Control.WINDOW_PULSE_TYPE:
            case Device.Control.SUNSHADE_LEVEL_TYPE:
            case Device.Control.TOGGLE_PULSE_TYPE:

                // A control device whose DeviceTypeMore matches none of these cases keeps
                // defResId. Names that share a value, such as WINDOW and SunUmbrella at 17, are
                // covered by the one case label.
                switch (deviceTypeMore) {
                    case Control.SPRAY:
                    case Control.SPRAY_NT:
                        imgid = R.drawable.ic_drop_temperature;
                        break;
                    case Control.FAN:
                    case Control.FAN_NT:
                        imgid = R.drawable.ic_exhaust;
                        break;
                    case Control.WATER:
                    case Control.WATER_NT:
                        imgid = R.drawable.ic_section_irrigation;
                        break;
                    case Control.Alert:
                    case Control.ALERT_NT:
                        imgid = R.drawable.ic_section_alert;
                        break;
                    case Control.LIGHTING:
                    case Control.LIGHTING_NT:
                    case Control.Light_TEMP_NT:
                        imgid = R.drawable.ic_section_light;
                        break;
                    case Control.HUMIDIFIER:
                    case Control.HUMIDIFIER_NT:
                        imgid = R.drawable.ic_humidification;
                        break;
                    case Control.AGLITATOR:
                    case Control.AGLITATOR_NT:
                        imgid = R.drawable.ic_agitator;
                        break;
                    case Control.WATERPUMP:
                    case Control.WATERPUMP_NT:
                        imgid = R.drawable.ic_section_pump;
                        break;
                    case Control.CONVEYOR:
                    case Control.CONVEYOR_NT:
                        imgid = R.drawable.ic_section_conveyor;
                        break;
                    case Control.AIRPUMP:
                    case Control.AIRPUMP_NT:
                        imgid = R.drawable.ic_draught_fan;
                        break;
                    case Control.CRUSHER:
                    case Control.CRUSHER_NT:
                        imgid = R.drawable.ic_section_crusher;
                        break;
                    case Control.GRABLOADER:
                    case Control.GRABLOADER_NT:
                        imgid = R.drawable.ic_section_grabloader;
                        break;
                    case Control.CRACKER:
                    case Control.CRACKER_NT:
                        imgid = R.drawable.ic_section_cracker;
                        break;
                    case Control.ELECTRICMOTORS:
                    case Control.ELECTRICMOTORS_NT:
                        imgid = R.drawable.ic_section_electricmotors;
                        break;
                    case Control.SHADE:
                    case Control.SHADE_NT:
                        imgid = R.drawable.ic_shade;
                        break;
                    case Control.SUNSHADE:
                    case Control.SUNSHADE_NT:
                        imgid = R.drawable.ic_external_sunshade;
                        break;
                    case Control.WINDOW:
                    case Control.WINDOW_NT:
                        imgid = R.drawable.ic_windowing;
                        break;
                    case Control.VALVE:
                    case Control.VALVE_NT:
                        imgid = R.drawable.ic_section_valve;
                        break;
                    case Control.ROLL_WINDOW:
                    case Control.ROLL_WINDOW_NT:
                        imgid = R.drawable.ic_roller_blind;
                        break;
                    case Control.ROLL_QUILT:
                        imgid = R.drawable.ic_roll_quilt;
                        break;
                    case Control.MIC:
                        imgid = R.drawable.ic_section_mic;
                        break;
                    case Control.AIR_CONDITIONER_MORE:
                        imgid = R.drawable.ic_air_conditioner;
                        break;
                    case Control.ROLL_QUILT_NT:
                        imgid = R.drawable.ic_roll_quilt;
                        break;
                    default:
                        break;
                }
                break;
            case Device.Control.AIR_CONDITIONER:
                imgid = R.drawable.ic_air_conditioner;
                break;
            case Device.Control.CAMERA:
                imgid = R.drawable.ic_remote_camera;
                break;
            default:
                break;
        }

        return imgid;
    }

    /**
     * Lenient parser for one device record: only DeviceID is required, and each other field is set
     * when its key name appears. The presence check is a substring test over the whole serialized
     * object, so "DeviceType" also matches a record that has only DeviceTypeMore. In that case
     * getInt throws for the missing key, while the keys read with optInt fall back to 0. Non-group
     * sensor devices go into FarmDetailed.devicesSensorMap under their ID, replacing any earlier
     * entry.
     */
    @NonNull
    public static final Device newDevice(JSONObject jsonObj) throws JSONException, NullPointerException {
        final String data = jsonObj.toString();
        Device device = new Device();
        device.setDeviceID(jsonObj.getInt("DeviceID"));

        // OrgID is skipped when it is absent or JSON null, leaving 0.
        if (!jsonObj.isNull("OrgID")) {
            device.setOrgID(jsonObj.getInt("OrgID"));
        }
        if (data.contains("DeviceNo")) {
            device.setDeviceNo(jsonObj.optInt("DeviceNo"));
        }
        if (data.contains("DeviceName")) {
            device.setDeviceName(jsonObj.getString("DeviceName"));
        }
        if (data.contains("DeviceType")) {
            device.setDeviceType(jsonObj.getInt("DeviceType"));
        }
        if (data.contains("DeviceCategory")) {
            device.setDeviceCategory(jsonObj.optInt("DeviceCategory"));
        }
        if (data.contains("DeviceStatus")) {
            device.setDeviceStatus(jsonObj.getInt("DeviceStatus"));
        }

        if (data.contains("ContactStatus")) {
            device.setContactStatus(jsonObj.getInt("ContactStatus"));
        }
        if (data.contains("TypeName")) {
            device.setTypeName(jsonObj.optString("TypeName"));
        }
        // number mirrors DeviceNo here, just as it does in setDeviceData.
        if (data.contains("DeviceNo")) {
            device.setNumber(jsonObj.optInt("DeviceNo"));
        }

        if (data.contains("IsAutoControl")) {
            device.setIsAutoControl(jsonObj.getInt("IsAutoControl"));
        }
        if (data.contains("ProtocolVersion")) {
            device.setProtocolVersion(jsonObj.optInt("ProtocolVersion"));
        }
        if (data.contains("IsGroup")) {
            device.setIsGroup(jsonObj.getInt("IsGroup"));
        }

        if (data.contains("RouteNo")) {
            device.setRouteNo(jsonObj.getInt("RouteNo"));
        }

        // A present but null or non-numeric value defaults to 1, remote control, rather than 0.
        if (data.contains(IsRemoteControl)) {
            device.setIsRemoteControl(jsonObj.optInt(IsRemoteControl, 1));
        }

        // Null and empty values are handled as in setDeviceData, and a record without the key also
        // gets "0".
        String val = "0";
        if (data.contains("LastValue")) {
            if (jsonObj.isNull("LastValue")) {
                val = "0";
            } else if (jsonObj.getString("LastValue").length() == 0) {
                val = "0";
            } else {
                val = jsonObj.getString("LastValue");
            }
        }

        device.setLastValue(val);


        if (data.contains("RunStatus")) {
            device.setRunStatus(jsonObj.optInt("RunStatus"));
        }

        if (data.contains("DeviceTypeMore")) {
            device.setDeviceTypeMore(jsonObj.optInt("DeviceTypeMore"));
        }

        // optDouble falls back to 0 for a missing or non-numeric value, and the setter then
        // ignores that 0.
        if (data.contains("MinValue")) {
            device.setMinVal((float) jsonObj.optDouble("MinValue", 0));
        }
        if (data.contains("MaxValue")) {
            device.setMaxVal((float) jsonObj.optDouble("MaxValue", 0));
        }
        // Same wind conversion as setDeviceData, with failures swallowed. For example, a reading
        // of "2.5" is multiplied to 9.0 before Data.getDoubleVal.
        if (device.getDeviceType() == Sensor.WIND) {
            try {
                device.setMinVal((float) (device.getMinVal() * 3.6));
                device.setMaxVal((float) (device.getMaxVal() * 3.6));
                double tmpVal = Double.parseDouble(val);

                device.setLastValue(String.valueOf(Data.getDoubleVal(tmpVal * 3.6)));

            } catch (Exception e) {
            }
        }

        // Webcam-type records take lastValue from DeviceTypeUnit, overwriting the reading; the
        // is*Webcam checks depend on this string.
        if (device.getDeviceType() == Device.Sensor.WEBCAM && data.contains("DeviceTypeUnit")) {
            device.setLastValue(jsonObj.optString("DeviceTypeUnit"));
        }

        // The category must be sensor (0); a record without DeviceCategory also keeps 0 and is
        // therefore registered.
        if (!device.isGroupDevice() &&
                device.getDeviceCategory() == Sensor.CATEGORY) {
            FarmDetailed.devicesSensorMap.put(device.getDeviceID(), device);
        }

        return device;
    }

    /**
     * Parses one group or sub-group header. ID, OrgID, name, type, status, contact status and
     * IsGroup are required, and a missing one throws JSONException. The category is never read; it
     * is derived from the type, and the result is always marked remote-controlled. Groups in
     * sensor category are stored in FarmDetailed.devicesGroupSensorMap.
     */
    @NonNull
    public static final Device newDeviceGroup(JSONObject jsonObj) throws JSONException, NullPointerException {
        Device device = new Device();
        device.setDeviceID(jsonObj.getInt("DeviceID"));
        device.setOrgID(jsonObj.getInt("OrgID"));
        device.setDeviceNo(jsonObj.optInt("DeviceNo"));
        device.setDeviceName(jsonObj.getString("DeviceName"));
        device.setDeviceType(jsonObj.getInt("DeviceType"));
        device.setDeviceStatus(jsonObj.getInt("DeviceStatus"));
        device.setContactStatus(jsonObj.getInt("ContactStatus"));
        device.setIsGroup(jsonObj.getInt("IsGroup"));
        device.setGroupIndex(jsonObj.optInt("GroupIndex"));

        // Category by type: 99 gives camera, below 99 gives sensor, 100 to 199 give control, 300
        // gives camera, and anything else gives sensor. For example, type 101 gives control and
        // type 250 gives sensor.
        if (device.getDeviceType() == Device.Sensor.WEBCAM) {
            device.setDeviceCategory(Control.CAMERE_CATEGORY);
        } else if (device.getDeviceType() < Device.Sensor.WEBCAM) {
            device.setDeviceCategory(Sensor.CATEGORY);
        } else if (device.getDeviceType() < Device.Control.NET) {
            device.setDeviceCategory(Control.CONTROL_CATEGORY);
        } else if (device.getDeviceType() == Device.Control.CAMERA) {
            device.setDeviceCategory(Control.CAMERE_CATEGORY);
        } else {
            device.setDeviceCategory(Sensor.CATEGORY);
        }

        device.setIsRemoteControl(RemoteControl);

        device.setNumber(device.getDeviceNo());


        String val;
        if (jsonObj.isNull("LastValue")) {
            val = "0";
        } else if (jsonObj.getString("LastValue").length() == 0) {
            val = "0";
        } else {
            val = jsonObj.getString("LastValue");
        }

        // Unlike newDevice, the wind reading is not passed through Data.getDoubleVal and is not
        // guarded, so a non-numeric LastValue throws NumberFormatException out of this method. A
        // reading of "5" becomes "18.0".
        if (device.getDeviceType() == Device.Sensor.WIND) {
            String s = String.valueOf(Float.valueOf(val) * 3.6);
            device.setLastValue(s);
        } else {
            device.setLastValue(val);
        }

        // The range uses the 3.6 factor only for wind; a missing value gives 0, which the setters
        // then ignore.
        device.setMinVal((float) (jsonObj.optDouble("MinValue", 0) * (device.getDeviceType() == Device.Sensor.WIND ? 3.6 : 1)));
        device.setMaxVal((float) (jsonObj.optDouble("MaxValue", 0) * (device.getDeviceType() == Device.Sensor.WIND ? 3.6 : 1)));


        device.setRunStatus(jsonObj.optInt("RunStatus"));

        device.setDeviceTypeMore(jsonObj.optInt("DeviceTypeMore"));


        // Only headers that are groups and in sensor category are registered. This mirrors the
        // non-group check in newDevice, so the two maps never receive the same record.
        if (device.isGroupDevice() &&
                device.getDeviceCategory() == Sensor.CATEGORY) {
            FarmDetailed.devicesGroupSensorMap.put(device.getDeviceID(), device);
        }

        return device;
    }

    public void setGroupIndex(int anInt) {
        mGroupIndex = anInt;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    /**
     * Orders by group index ascending, with nulls first. Equal indexes compare as 0, and because
     * Collections.sort is stable, such entries keep their input order.
     */
    @NonNull
    public static final Comparator<Device> GroupIndexComparator = new Comparator<Device>() {
        @Override
        public int compare(Device lhs, Device rhs) {
            boolean lhsIsNull = lhs == null;
            boolean rhsIsNull = rhs == null;
            int order = 0;
            if (lhsIsNull) {
                if (!rhsIsNull) order = -1;
            } else if (rhsIsNull) {
                order = 1;
            } else {
                int lidx = lhs.getGroupIndex(), ridx = rhs.getGroupIndex();
                if (lidx != ridx) order = lidx > ridx ? 1 : -1;
            }
            return order;
        }
    };

    /**
     * Builds the sorted list of groups from a JSON array, parsing each group's members with
     * newDevice. A null or empty array gives an empty list. A bad item is logged and skipped, and
     * a bad member is logged and left out of its group, so one malformed record does not stop the
     * rest. Items without GroupDevices.Items are added with a null member list and a count of 0.
     */
    @NonNull
    public static ArrayList<Device> newGroupedDevices(JSONArray items) throws NullPointerException, JSONException {
        ArrayList<Device> result = new ArrayList<>(0);
        if (items != null) {
            int count = items.length();
            if (count >= 1) {
                result.ensureCapacity(count);
                for (int index = 0; index < count; ++index) {
                    try {
                        // optJSONObject returns null for entries that are not objects; these are
                        // skipped without logging.
                        JSONObject item = items.optJSONObject(index);
                        if (item != null) {
                            Device subGroup = Device.newDeviceGroup(item);
                            JSONObject collection = item.optJSONObject("GroupDevices");
                            JSONArray groupedDevices = collection == null ? null : collection.optJSONArray("Items");
                            if (groupedDevices == null) {
                                result.add(subGroup);
                            } else {
                                int cnt = groupedDevices.length();
                                subGroup.setGroupDeviceCount(cnt);
                                ArrayList<Device> devices = new ArrayList<Device>(cnt);
                                for (int idx = 0; idx < cnt; ++idx) {
                                    try {
                                        devices.add(Device.newDevice(groupedDevices.getJSONObject(idx)));
                                    } catch (Exception ex) {
                                        Log.e("解析灌溉分组详细数据", "" + groupedDevices.get(idx), ex);
                                    }
                                }
                                subGroup.setStateArrayList(devices);
                                result.add(subGroup);
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("解析设备分组详细数据", "" + items.get(index), ex);
                    }
                }
                // Sorting runs once, after all items are parsed. Groups without GroupIndex hold 0
                // and therefore sort before those with positive indexes.
                Collections.sort(result, GroupIndexComparator);
            }
        }
        return result;
    }

    /**
     * Despite its name, it orders by device type first, then by the pinyin spelling of the name,
     * then by ID. Two entries with the same ID always compare equal, and nulls sort first. For
     * example, two type-1 devices with different Chinese names are ordered by their pinyin
     * strings.
     */
    @NonNull
    public static final Comparator<Device> DeviceNameComparator = new Comparator<Device>() {
        @Override
        public int compare(Device lhs, Device rhs) {
            boolean lhsIsNull = lhs == null;
            boolean rhsIsNull = rhs == null;
            int order = 0;
            if (lhsIsNull) {
                if (!rhsIsNull) order = -1;
            } else if (rhsIsNull) {
                order = 1;
            } else {
                int lID = lhs.getDeviceID(), rID = rhs.getDeviceID();
                if (lID != rID) {
                    int lType = lhs.getDeviceType(), rType = rhs.getDeviceType();
                    if (lType != rType) {
                        // The types are known to differ at this point, so the >= test is a plain
                        // ascending comparison.
                        order = lType >= rType ? 1 : -1;
                    } else {
                        String lpy = toPinYin(lhs.getDeviceName()), rpy = toPinYin(rhs.getDeviceName());
                        int result = lpy.compareTo(rpy);
                        order = result == 0 ? (lID >= rID ? 1 : -1) : result;
                    }
                }
            }
            return order;
        }
    };

    /**
     * Produces text such as Device{id:5,type:1~100~3,Pump,online:1,run:0,isGroup:0,}. Groups add
     * their member IDs in brackets before the closing brace, for example [7,8]. The prefix is the
     * runtime class's simple name.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append('{');
        sb.append("id").append(':').append(deviceID).append(',');
        sb.append("type").append(':').append(deviceCategory).append('~').append(deviceType).append('~').append(deviceTypeMore).append(',');
        sb.append(getDeviceName()).append(',');
        sb.append("online").append(':').append(contactStatus).append(',');
        sb.append("run").append(':').append(runStatus).append(',');
        sb.append("isGroup").append(':').append(getIsGroup()).append(',');
        ArrayList<Device> group = getStateArrayList();
        if (group != null && group.size() > 0) {
            sb.append('[');
            append(sb, group.get(0));
            for (int index = 1; index < group.size(); ++index) {
                sb.append(',');
                append(sb, group.get(index));
            }
            sb.append(']');
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Writes "null" for a missing member and otherwise only the member's ID.
     */
    private static void append(@NonNull StringBuilder sb, Device item) {
        if (item == null) {
            sb.append("null");
        } else {
            sb.append(item.getDeviceID());
        }
    }

    /**
     * Prepares this object to control itself. It sets the context, resources and action code, and
     * makes opDevice this object, so controlOp(String, int) and controlOp(HashMap, String) can run
     * without a clicked view.
     */
    public void setup(@NonNull Context context, int opState) {
        this.context = context;
        this.resources = context.getResources();
        this.opState = opState;
        opDevice = this;
    }

    /**
     * Creates a new DeviceTypeParams on every call and asks it for the name that matches this
     * object's subtype and type pair.
     */
    @NonNull
    public final String getDeviceTypeName(Context context) {
        DeviceTypeParams p = new DeviceTypeParams(context);
        return p.getDeviceNameStr(deviceTypeMore, deviceType);
    }

    /**
     * Replaces each character that pinyin4j maps with its first reading and keeps other characters
     * unchanged; null gives "". DeviceNameComparator uses the result as a sort key.
     */
    @NonNull
    public static final String toPinYin(String deviceName) {
        StringBuilder pinyin = new StringBuilder();
        if (deviceName != null) {
            for (int index = 0; index < deviceName.length(); ++index) {
                char theChar = deviceName.charAt(index);
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(theChar);
                if (pinyins == null) {
                    pinyin.append(theChar);
                } else {
                    pinyin.append(pinyins[0]);
                }
            }
        }
        return pinyin + "";
    }

    /**
     * True unless the device supports local control and its flag is 0. For example, a control
     * device on protocol 500 with flag 0 is local, while the same device on protocol 400 is remote
     * whatever its flag.
     */
    public boolean isRemoteControl() {
        return !isSupportLocalControl() || getIsRemoteControl() == RemoteControl;
    }

    /**
     * Requires a positive ID, control category (1) and protocol 500; any default-ID device fails
     * the first test.
     */
    public boolean isSupportLocalControl() {
        return getDeviceID() > 0 && isCntrolDevice() && getProtocolVersion() == LocalControlSupportedProtocolVersion;
    }

    /**
     * Control device constants: category codes, base type codes (100, 101, 102, 104, 105, 200 and
     * 300), and DeviceTypeMore codes. Each NT subtype is its base code plus 100, for example FAN 2
     * and FAN_NT 102, which IsNTDevice detects through the 101 to 199 range. Type codes and
     * subtype codes overlap in value but come from different fields.
     */
    public class Control {
        public final static int CONTROL_CATEGORY = 1;
        public final static int CAMERE_CATEGORY = 2;
        public final static int NET_CATEGORY = 3;
        public final static int TYPE = 100;
        public final static int SPRAY = 1;
        public final static int FAN = 2;
        public final static int WATER = 3;
        public final static int Alert = 4;

        public final static int WINDOW_PULSE_TYPE = 101;
        public final static int TOGGLE_PULSE_TYPE = 104;
        public final static int SUNSHADE_LEVEL_TYPE = 102;

        public final static int LIGHTING = 5;
        public final static int HUMIDIFIER = 6;
        public final static int AGLITATOR = 7;
        public final static int WATERPUMP = 8;
        public final static int CONVEYOR = 9;
        public final static int AIRPUMP = 10;
        public final static int CRUSHER = 11;
        public final static int GRABLOADER = 12;
        public final static int CRACKER = 13;
        public final static int ELECTRICMOTORS = 14;
        public final static int SHADE = 15;
        public final static int SUNSHADE = 16;
        public final static int WINDOW = 17;
        public final static int SunUmbrella = 17;
        public final static int VALVE = 18;
        public final static int ROLL_WINDOW = 19;
        public final static int SWITCH = 19;
        public final static int ROLL_QUILT = 20;
        public final static int MIC = 21;
        public final static int CAMERA = 300;
        public final static int NET = 200;
        public final static int AIR_CONDITIONER_MORE = 25;
        public final static int AIR_CONDITIONER = 105;
        public final static int Light_TEMP_NT = 155;

        public final static int SPRAY_NT = 101;
        public final static int FAN_NT = 102;
        public final static int WATER_NT = 103;
        public final static int ALERT_NT = 104;

        public final static int LIGHTING_NT = 105;
        public final static int HUMIDIFIER_NT = 106;
        public final static int AGLITATOR_NT = 107;
        public final static int WATERPUMP_NT = 108;
        public final static int CONVEYOR_NT = 109;
        public final static int AIRPUMP_NT = 110;
        public final static int CRUSHER_NT = 111;
        public final static int GRABLOADER_NT = 112;
        public final static int CRACKER_NT = 113;
        public final static int ELECTRICMOTORS_NT = 114;
        public final static int SHADE_NT = 115;
        public final static int SUNSHADE_NT = 116;
        public final static int WINDOW_NT = 117;
        public final static int VALVE_NT = 118;
        public final static int ELECT_VALVE_NT = 118;
        public final static int PULSE_VALVE_NT = 117;
        public final static int ROLL_WINDOW_NT = 119;
        public final static int ROLL_QUILT_NT = 120;
    }


    /**
     * Sensor type codes for DeviceType, all in category 0. WEBCAM (99) is the boundary
     * newDeviceGroup uses to split sensor types from control types, and the codes skip some
     * numbers.
     */
    public class Sensor {
        public final static int CATEGORY = 0;
        public final static int TEMP = 1;
        public final static int HUMIDITY = 2;
        public final static int SOILTEMP = 3;
        public final static int SOILHUMIDITY = 4;
        public final static int LUX = 5;
        public final static int CO2 = 6;
        /**
         * WIND is the only type whose reading and range are multiplied by 3.6 while parsing.
         */
        public final static int RAIN = 7;
        public final static int WIND = 8;
        public final static int FLOW = 9;
        public final static int WIND_ORA = 10;
        public final static int PRESSURE = 11;
        public final static int AIRPRESSURE = 12;
        public final static int LEVEL = 13;
        public final static int PH = 14;
        public final static int TIME_FLOW = 15;
        public final static int WETNESS = 16;
        public final static int NOISE = 17;
        public final static int NH3 = 21;
        public final static int SAP = 22;
        public final static int PAR = 23;
        public final static int EVAPORATION = 24;
        public final static int SUN_RADIATE = 25;
        public final static int NOI = 26;

        public final static int WEBCAM = 99;
        public final static int H2S = 20;

        public final static int OXYGEN = 30;
        public final static int CO2GEN = 31;
        public final static int MATHANE = 32;
        public final static int CO = 33;
        public final static int NO2 = 34;
        public final static int SO2 = 35;
        public final static int DUST = 36;

        public final static int HCI = 37;
        public final static int EC = 42;
        public final static int DO = 43;

        public final static int COD = 52;
        public final static int ANC = 53;
        public final static int SOIL_TENSION = 54;
        public final static int LED = 55;
        public final static int SOIL_EC = 56;
        public final static int SALINITY = 57;
        public final static int PEST_FORECAST_LAMP = 60;
        public final static int NH3_N = 61;
        public final static int TURBIDITY = 62;
        public final static int Cl = 63;
        public final static int ORP = 64;
        public final static int CHLOROPHYLL = 65;

        public static final int SOIL_Nitrogen = 67;
        public static final int SOIL_Phosphorus = 68;
        public static final int SOIL_Potassium = 69;
    }
}
