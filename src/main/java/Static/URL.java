/*
 * Central table of string constants that the app uses to reach a set of remote .svc services and
 * to name request fields. Nearly every constant is a full endpoint URL made by appending a service
 * file and an operation name to the single PLANT_INDEX base, so the server location is set in one
 * place. PhoneVersion is the only URL on a separate host. A smaller group (PHOTO_COUNT, TIMESPAN,
 * RECEIVER, RECEIVERORGS, TableID, the date keys, Top, Minutes, Days) are bare field names with no
 * base prefix. All values are compile-time constants, so callers hold inlined copies and must be
 * recompiled after any change.
 */
package Static;

public final class URL {

    /**
     * 植物保网址
     */
    private static final String PLANT_INDEX = "http://203.0.113.10:8003/";
    /**
     * Base plus the device-info service file, ending in a slash so an operation name can follow
     * directly.
     */
    private static final String DeviceInfoService = PLANT_INDEX + "DeviceInfoService.svc/";
    /**
     * Base plus the device-setting service file; the service file is spelled DeviceSettingService,
     * without the s of the field name.
     */
    private static final String DeviceSettingsService = PLANT_INDEX + "DeviceSettingService.svc/";
    /**
     * 版本号
     */
    public static final String PhoneVersion = "http://version.example:8003/PhoneVersionService.svc/GetNewestVersion";

    /**
     * Because PLANT_INDEX already ends with a slash, each suffix starts directly with the service
     * file. For example, PLANT_INDEX + "UserAccountService.svc/InDoor" gives the base, then
     * UserAccountService.svc, then /InDoor, with one slash between each part.
     */
    public static final String LOGIN = PLANT_INDEX
            + "UserAccountService.svc/InDoor";
    /**
     * 获取发送者或接收者联系方式、所属组织等信息
     */
    public static final String GetUserInfo = PLANT_INDEX + "UserAccountService.svc/GetUserInfo";
    /**
     * Sends a message through the user message service, the same service used by the inbox, outbox
     * and comment endpoints further down.
     */
    public static final String SendMessage = PLANT_INDEX
            + "UserMessageService.svc/SendMessage";
    // 预警信息
    public static final String ALERTMESSAGES = PLANT_INDEX + "PlantationService.svc/getAlertMessages";
    /**
     * The operation segment keeps its lowercase initial exactly as written, like getAlertMessages
     * above.
     */
    public static final String MONITORSENSOR = PLANT_INDEX + "PlantationService.svc/getMonitorSensor";
    /**
     * A third plantation-service query beside ALERTMESSAGES and MONITORSENSOR, also spelled with a
     * lowercase initial.
     */
    public static final String MONINFO = PLANT_INDEX + "PlantationService.svc/getMonitorInfos";
    //修改设备名称
    public final static String UPDATE_DEVICENAME = PLANT_INDEX + "DeviceInfoService.svc/UpdateDeviceName";
    //设备设置状态
    public final static String UpdateSettingStatus = PLANT_INDEX + "DeviceSettingService.svc/UpdateSettingStatus";
    //获取日出日落时间
    public static final String GetIlluminationTime = PLANT_INDEX + "SensorReportService.svc/GetIlluminationTime";
    //获取所有分组的设备
    public static final String GetGroupedDevices = PLANT_INDEX + "DeviceSettingService.svc/GetDeviceGroupByGroupID";
    //删除分组设备
    public static final String GroupDetele = PLANT_INDEX + "DeviceSettingService.svc/GroupDetele";
    //根据时间戳与设备ID获取传感器推送记录
    public static final String TOPSENSORRECORD = PLANT_INDEX + "SensorReportService.svc/GetTopSensorRecord";
    /**
     * 单体机预览
     */
    public static final String GetDeviceParam = PLANT_INDEX + "VedioMonitorService.svc/GetVideoDeviceByID";
    /**
     * 更新控制状态
     */
    public static final String SendDeviceSetting = PLANT_INDEX + "DeviceSettingService.svc/SendDeviceSetting";

    // /**
    // * 新好的图片地址
    // */
    public static final String NEW_PHO = PLANT_INDEX + "DeviceInfoService.svc/GetTopPhotoRecord";
    /**
     * 查看设备状态
     */
    public static final String CONTROL = PLANT_INDEX + "SensorReportService.svc/GetTopControllerRecord";


    // /**
    // * 各组织信息
    // */
    public static final String ORGSTATES = PLANT_INDEX + "PlantationService.svc/GetPlantations";
    /**
     * Organization state and organization sensor queries on the plantation service, with lowercase
     * operation names unlike GetPlantations just above.
     */
    public static final String ORGSTATE = PLANT_INDEX + "PlantationService.svc/getOrgState";
    public static final String ORGSENSOR = PLANT_INDEX + "PlantationService.svc/getOrgSensor";
    /**
     * 获取新的遥控设备的状态
     */
    public static final String DEVICES_STATE_USER = PLANT_INDEX + "DeviceInfoService.svc/GetDeviceTypesByUser";
    /**
     * Resolves to GetTypeDevicesByUser, while DEVICES_STATE_USER uses GetDeviceTypesByUser; the
     * two operation names differ only in word order.
     */
    public static final String DEVICES_TYPE = PLANT_INDEX + "DeviceInfoService.svc/GetTypeDevicesByUser";
    // /**
    // * 获取所有子设备
    // */
    public static final String GetSubDevicesByOrgID = PLANT_INDEX + "DeviceInfoService.svc/GetSubDevicesByOrgID";

    // /**
    // * 拍照/旋转馈头
    // */
    public static final String TAKE_CAMERA = PLANT_INDEX + "CameraService.svc/ManualPhotograph";
    /**
     * 权限
     */
    public static final String UserFunctions = PLANT_INDEX + "BaseService.svc/GetUserFunctions";
    /**
     * 设备Status
     */
    public static final String DEVICES_STATE = PLANT_INDEX + "DeviceInfoService.svc/GetDevicesStatusByOrgID";
    /**
     * 获取所有组织
     */
    public static final String GetOrgsByUserPermission = PLANT_INDEX + "BaseService.svc/GetOrgsByUserPermission";
    /**
     * Category code lookup on the public code service.
     */
    public static final String GetCategoryCodes = PLANT_INDEX + "PublicCodeService.svc/GetCategoryCodes";
    /**
     * 更新用户信息
     */
    public static final String UpdateUserInfo = PLANT_INDEX + "UserAccountService.svc/UpdateUserInfo";
    /**
     * 更改密码
     */
    public static final String ChangePassword = PLANT_INDEX + "UserAccountService.svc/ChangePassword";
    /**
     * 设备类型
     */
    public static final String GetDeviceTypeNum = PLANT_INDEX + "DeviceSettingService.svc/GetDeviceTypeNum";
    /**
     * 获取设备信息
     */
    public static final String DEVICES = PLANT_INDEX + "DeviceInfoService.svc/GetDevicesByOrgID";
    /**
     * Reads device settings; the create, edit and delete operations for settings are grouped
     * further down.
     */
    public static final String DEVICESETTING = PLANT_INDEX + "DeviceSettingService.svc/GetDeviceSettings";
    /**
     * 获取封装后的组织设备树
     */
    public static final String GetOrgTree = PLANT_INDEX + "BaseService.svc/GetOrgTree";
    /**
     * User tree on the base service; GetOrgandUsersTree, with a similar name, is on the employees
     * service instead.
     */
    public static final String GetOrgUsersTree = PLANT_INDEX + "BaseService.svc/GetOrgUsersTree";

    /**
     * 获取侧拉筐
     */
    public static final String ChildrenMenuByUser = PLANT_INDEX + "BaseService.svc/GetChildrenMenuByUser";
    /**
     * Per-menu organization permissions for the user, on the same base service as
     * ChildrenMenuByUser.
     */
    public static final String UserOrgPermissionByMenu = PLANT_INDEX+"BaseService.svc/GetUserOrgPermissionByMenu";

    /**
     * 根据日期查看设备拍照记录
     */
    public static final String DevicePhotosByDate = PLANT_INDEX + "PhotoRecordService.svc/GetMultiDevicesPhotosByDate";
    /**
     * 根据天数查看设备拍照记录
     */
    public static final String DevicePhotosByDays = PLANT_INDEX + "PhotoRecordService.svc/GetDevicePhotosByDays";
    /**
     * 根据本机设备序列号获取某一页具体设备的所有照片接口    GetCameraPhotos(String deviceID, DateTime startTime, DateTime endTime, Int32 index, Int32 size)
     */
    public static final String GETCAMERAPHOTOS = PLANT_INDEX + "PhotoRecordService.svc/GetCameraPhotos";

    //根据一天的时间（多个设备）查看传感器记录
    public static final String DevicesRecordPerHourByDate = PLANT_INDEX + "SensorReportService.svc/GetDevicesRecordPerHourByDate";
    //查看设备的日累计数据
    public static final String DeviceRecordByDate = PLANT_INDEX + "SensorReportService.svc/GetDeviceRecordByDateMinutes";
    //根据天数查询累积数据
    public static final String DeviceRecordByDays = PLANT_INDEX + "SensorReportService.svc/GetDeviceRecordByDays";
    //根据一天的时间（多个设备）分钟级的传感器记录
    public static final String GetDevicesRecordByDateMinutes = PLANT_INDEX + "SensorReportService.svc/GetDevicesRecordByDateMinutes";
    /**
     * UpdateDeviceGroup on the next line holds this same SaveDeviceInfo URL.
     */
    public final static String SaveDeviceInfo = PLANT_INDEX + "DeviceInfoService.svc/SaveDeviceInfo";
    /**
     * Same URL as SaveDeviceInfo, so group updates and device saves reach one operation; editing
     * one constant does not change the other.
     */
    public final static String UpdateDeviceGroup = PLANT_INDEX + "DeviceInfoService.svc/SaveDeviceInfo";
    /**
     * Lists device groups; the deprecated GetDeviceGroup below calls a different operation.
     */
    public final static String GetDeviceGroups = PLANT_INDEX + "DeviceSettingService.svc/GetDeviceGroupList";
    /**
     * Marked deprecated, so javac warns wherever it is referenced.
     */
    @Deprecated
    public final static String GetDeviceGroup = PLANT_INDEX + "DeviceSettingService.svc/GetDeviceGroup";
    /**
     * Same URL as GetGroupedDevices above.
     */
    public final static String GetDeviceGroupByGroupID = PLANT_INDEX + "DeviceSettingService.svc/GetDeviceGroupByGroupID";
    /**
     * Same URL as CreateDeviceInfo on the next line: group creation is sent to the device creation
     * operation.
     */
    public final static String CreateDeviceGroup = PLANT_INDEX + "DeviceInfoService.svc/CreateDeviceInfo";
    public final static String CreateDeviceInfo = PLANT_INDEX + "DeviceInfoService.svc/CreateDeviceInfo";
    //用户消息部分
    public static final String InboxMessages = PLANT_INDEX + "UserMessageService.svc/GetInboxMessages";
    /**
     * Inbox message types with their counts; OutMessageTypeAndCount is the outbox counterpart.
     */
    public static final String InMessageTypeAndCount = PLANT_INDEX + "UserMessageService.svc/GetInMessageTypeAndCount";
    public static final String InMessageStatus = PLANT_INDEX + "UserMessageService.svc/GetInMessageStatus";
    /**
     * Outbox list, the counterpart of InboxMessages.
     */
    public static final String OutboxMessages = PLANT_INDEX + "UserMessageService.svc/GetOutboxMessages";
    public static final String OutMessageTypeAndCount = PLANT_INDEX + "UserMessageService.svc/GetOutMessageTypeAndCount";
    /**
     * Receivers of a message the user sent.
     */
    public static final String OutMessageReceivers = PLANT_INDEX + "UserMessageService.svc/GetOutMessageReceivers";
    /**
     * Marks every notice read in one call.
     */
    public static final String ReadAllNotices =PLANT_INDEX + "UserMessageService.svc/ReadAllNotices";
    public static final String GetNoticeComments =PLANT_INDEX + "UserMessageService.svc/GetNoticeComments";
    public static final String GetAllNoticeRelatedToMe =PLANT_INDEX + "UserMessageService.svc/GetAllNoticeRelatedToMe";
    /**
     * New notice comments; the next constant asks for just their count.
     */
    public static final String GetAllNewNoticeComments = PLANT_INDEX + "UserMessageService.svc/GetAllNewNoticeComments";
    public static final String GetAllNewNoticeCommentsCount = PLANT_INDEX + "UserMessageService.svc/GetAllNewNoticeCommentsCount";
    public static final String UpdateCommentStatus = PLANT_INDEX + "UserMessageService.svc/UpdateCommentStatus";
    /**
     * Sending tasks uses UserTaskSendService, while receiving, records and feedback use
     * UserTaskReceiveService and UserTaskRecordService below.
     */
    public static final String GetSentTasks = PLANT_INDEX + "UserTaskSendService.svc/GetSentTasks";
    public static final String GetCCMeTasks = PLANT_INDEX + "UserTaskSendService.svc/GetCCMeTasks";
    public static final String CreateTask = PLANT_INDEX + "UserTaskSendService.svc/CreateTask";
    /**
     * Task creation variant that carries attachments, next to the plain CreateTask.
     */
    public static final String CreateAttachmentsTask = PLANT_INDEX + "UserTaskSendService.svc/CreateAttachmentsTask";
    public static final String UpdateTask = PLANT_INDEX + "UserTaskSendService.svc/UpdateTask";
    public static final String FavoritesMessage =PLANT_INDEX + "UserMessageService.svc/FavoritesMessage";
    /**
     * Message actions on the user message service: read state, forwarding, comments and deletion.
     */
    public static final String ChangeReadStatus = PLANT_INDEX + "UserMessageService.svc/ChangeReadStatus";
    public static final String TransMitMessage = PLANT_INDEX + "UserMessageService.svc/TransMitMessage";
    public static final String AddComment = PLANT_INDEX + "UserMessageService.svc/AddComment";
    public static final String DeleteComment = PLANT_INDEX + "UserMessageService.svc/DeleteComment";
    public static final String DeleteMessage = PLANT_INDEX + "UserMessageService.svc/DeleteMessage";
    public static final String OrgMessageCount = PLANT_INDEX + "UserMessageService.svc/GetOrgMessageCount";
    public static final String UserOrgOrderByMessageCount = PLANT_INDEX +"UserMessageService.svc/GetUserOrgOrderByMessageCount";
    /**
     * Calls CalcDataByOrgs on the message service; GetUserOrgOrderByCompleterate calls an
     * operation of the same name on the task receive service, so only the service file tells them
     * apart.
     */
    public static final String UserOrgOrderByReadrate = PLANT_INDEX + "UserMessageService.svc/CalcDataByOrgs";
    /**
     * Sets a device's control mode on the device info service.
     */
    public static final String SetDeviceControlModel = PLANT_INDEX + "DeviceInfoService.svc/SetDeviceControlModel";
    public static final String GetAttachments =PLANT_INDEX + "AttachmentService.svc/GetAttachments";
    public static final String GetCarInfoByDeviceID =PLANT_INDEX + "CarInfoService.svc/GetCarInfoByDeviceID";
    public static final String GetEmployeeInfo = PLANT_INDEX +"EmployeesService.svc/GetEmployeeInfo";
    /**
     * Organization and user tree from the employees service, separate from GetOrgUsersTree on the
     * base service.
     */
    public static final String GetOrgandUsersTree =PLANT_INDEX + "EmployeesService.svc/GetOrgandUsersTree";
    /**
     * Trip bill detail, deletion and creation on the time management service.
     */
    public static final String GetTripBillDetail =PLANT_INDEX +  "TimeManageService.svc/GetTripBillDetail";
    public static final String DeleteTripBill =PLANT_INDEX +  "TimeManageService.svc/DeleteTripBill";
    public static final String CreateTripBill =PLANT_INDEX + "TimeManageService.svc/CreateTripBill";
    public static final String GetOrgCustomFunctions =PLANT_INDEX + "DeviceInfoService.svc/GetOrgCustomFunctions";
    /**
     * Warning messages and per-organization warning counts on the message service.
     */
    public static final String GetWarningMessages = PLANT_INDEX +"MessageService.svc/GetWarningMessages";
    public static final String GetOrgWarningMessageCount = PLANT_INDEX +"MessageService.svc/GetOrgWarningMessageCount";
    /**
     * The operation behind this field is GetMultiOrgsDeepMessageCount, so it counts across
     * multiple organizations.
     */
    public static final String GetOrgDeepMessageCount = PLANT_INDEX +"MessageService.svc/GetMultiOrgsDeepMessageCount";
    public static final String GetOrgDeepTaskCount =PLANT_INDEX+"TaskReceiveService.svc/GetMultiOrgsDeepTaskCount";
    /**
     * Report query on the comprehensive report service.
     */
    public static final String GetExecuteReport = PLANT_INDEX + "ComprehensiveReportService.svc/GetExecuteReport";

    /**
     * Plain field name with no base prefix, unlike the endpoint constants around it.
     */
    public final static String PHOTO_COUNT = "PhotoCount";

    /**
     * Another bare field name, not a URL.
     */
    public final static String TIMESPAN = "TimeSpan";

    /**
     * Sends a control command; the service file is spelled DeviceControllService, with a double l,
     * and the path keeps that spelling.
     */
    public final static String CONTROL_DEVIDE = PLANT_INDEX + "DeviceControllService.svc/ControllController";
    /**
     * Newest status of one device by id, on the device info service.
     */
    public final static String CONTROL_DEVIDE_STATE = PLANT_INDEX + "DeviceInfoService.svc/GetNewestStatusById";
    //setting
    public final static String DEVICESETTING_CREATE_SEN = PLANT_INDEX +"DeviceSettingService.svc/CreateDeviceSetting";
    public final static String DEVICESETTING_EDIT_SEN = PLANT_INDEX +"DeviceSettingService.svc/EditDeviceSetting";
    public final static String DEVICESETTING_DELETE = PLANT_INDEX +"DeviceSettingService.svc/DeleteDeviceSetting";
    /**
     * Time-based settings use their own create and edit operations, separate from the ones above;
     * DEVICESETTING_DELETE is the only delete operation.
     */
    public final static String DEVICESETTING_CREATE_CON = PLANT_INDEX +"DeviceSettingService.svc/CreateDeviceTimeSetting";
    public final static String DEVICESETTING_EDIT_CON = PLANT_INDEX +"DeviceSettingService.svc/EditDeviceTimeSetting";

    /**
     * 控制记录
     */
    public static final String CONTROL_REPORT = PLANT_INDEX + "ControllerReportService.svc/GetOperateRecordByDate";


    /**
     * From here to Minutes, the constants are field names with no base, e.g. RECEIVER is just
     * ReceiverID.
     */
    public static final String RECEIVER = "ReceiverID";
    public static final String RECEIVERORGS = "ReceiverOrgs";
    public static final String TableID = "TableID";
    /**
     * Two pairs of date keys exist: StartDateTime/EndDateTime and StartDate/EndDate (STDATE,
     * EDDATE). They are distinct strings and cannot be swapped for each other.
     */
    public static final String StartDateTime = "StartDateTime";
    public static final String EndDateTime = "EndDateTime";
    public static final String STDATE = "StartDate";
    public static final String EDDATE = "EndDate";
    public static final String Top = "Top";
    public static final String Minutes = "Minutes";
    /**
     * Same URL as GetOrgTree.
     */
    public static final String OrgStructs = PLANT_INDEX +"BaseService.svc/GetOrgTree";

    /**
     * Four per-kind operation queries (forage, spraying, vaccine, fertilizer) on the task receive
     * service.
     */
    public static final String GetForageOperation = PLANT_INDEX + "UserTaskReceiveService.svc/GetForageOperation";
    public static final String GetSprayingOperation = PLANT_INDEX + "UserTaskReceiveService.svc/GetSprayingOperation";
    public static final String GetVaccineOperation = PLANT_INDEX + "UserTaskReceiveService.svc/GetVaccineOperation";
    public static final String GetFertilizerOperation = PLANT_INDEX + "UserTaskReceiveService.svc/GetFertilizerOperation";
    /**
     * Task record insert, reads, status change and paged task list for the receiving side.
     */
    public static final String InsertTaskRecord = PLANT_INDEX + "UserTaskReceiveService.svc/InsertTaskRecord";
    public static final String GetTaskRecord = PLANT_INDEX + "UserTaskReceiveService.svc/GetTaskRecord";
    public static final String GetTaskRecordReply = PLANT_INDEX + "UserTaskReceiveService.svc/GetTaskRecordReply";
    public static final String ChangeTaskStatus = PLANT_INDEX + "UserTaskReceiveService.svc/ChangeTaskStatus";
    public static final String GetReceiveTasksPage = PLANT_INDEX + "UserTaskReceiveService.svc/GetReceiveTasksPage";

    //获取一个任务的所有接收人
    public static final String GetReceivers = PLANT_INDEX + "UserTaskReceiveService.svc/GetReceivers";
    /**
     * Receive-task statistics; the next line reads sensor thresholds from the device setting
     * service instead.
     */
    public static final String StatisticalReceiveTasks =PLANT_INDEX + "UserTaskReceiveService.svc/StatisticalReceiveTasks";
    public static final String SensorThresholds = PLANT_INDEX + "DeviceSettingService.svc/GetSensorThresholds";
    //按管理者分派的所有未完成的任务
    public static final String GetNoCompleteTasksPage =PLANT_INDEX + "UserTaskReceiveService.svc/GetNoCompleteTasksPage";
    //获取某个用户的任务在不同的组织下的完成率和任务次数
    public static final String GetUserOrgOrderByCompleterate =PLANT_INDEX + "UserTaskReceiveService.svc/CalcDataByOrgs";
    /**
     * Orders the user's organizations by task count, next to the completion-rate query above.
     */
    public static final String GetUserOrgOrderByTaskCount = PLANT_INDEX + "UserTaskReceiveService.svc/GetUserOrgOrderByTaskCount";
    //通过发布人获取任务的反馈情况
    public static final String GetTaskExecutersFeedbacks = PLANT_INDEX + "UserTaskRecordService.svc/GetTaskExecutersFeedbacks";
    //通过发布人获取某一组种植员工对某一农事操作的工作记录
    public static final String GetTaskExecRecord = PLANT_INDEX + "UserTaskRecordService.svc/GetTaskExecRecord";
    //发布者收到反馈，开始执行
    public static final String PassExecTask =PLANT_INDEX + "UserTaskRecordService.svc/PassExecTask";
    //发布者收到反馈，停止执行任务
    public static final String RejectExecTask = PLANT_INDEX + "UserTaskRecordService.svc/RejectExecTask";
    /**
     * Reply to a task feedback on the task record service.
     */
    public static final String ReplyFeedback = PLANT_INDEX + "UserTaskRecordService.svc/ReplyFeedback";
    //结束任务
    public static final String StopExecTask =PLANT_INDEX + "UserTaskRecordService.svc/StopExecTask";
    /**
     * StopTask and StopExecTask above are separate operations on the same record service.
     */
    public static final String StopTask = PLANT_INDEX + "UserTaskRecordService.svc/StopTask";
    /**
     * Cumulative sensor totals, wind direction counts and accumulated records from the sensor
     * report service.
     */
    public static final String GetTotalAddUp = PLANT_INDEX + "SensorReportService.svc/GetTotalAddUp";
    public static final String GetWindDirectionCount = PLANT_INDEX + "SensorReportService.svc/GetWindDirectionCount";
    public static final String GetAddUpRecord = PLANT_INDEX + "SensorReportService.svc/GetAddUpRecord";
    //用户建议的待回复数量
    public static final String GetNewFeedbacks =PLANT_INDEX + "UserTaskSendService.svc/GetNewFeedbacks";
    //通过用户id和发布者id获得建议的反馈（任务的发布情况）
    public static final String ReadFeedbacks =PLANT_INDEX + "UserTaskRecordService.svc/ReadFeedbacks";

    /**
     * Sign-in records by date, adding a record, address matching and deletion by id, all on the
     * GPS service.
     */
    public static final String GetSignInRecordByDate = PLANT_INDEX + "GpsService.svc/GetSignInRecordByDate";
    public static final String AddNewSignInRecord = PLANT_INDEX + "GpsService.svc/AddNewSignInRecord";
    public static final String GetMatchAddress = PLANT_INDEX + "GpsService.svc/GetMatchAddress";
    public static final String DeleteSignInRecordByID = PLANT_INDEX + "GpsService.svc/DeleteSignInRecordByID";
    /**
     * Bare field name, like the key group above.
     */
    public static final  String Days = "Days";

    /**
     * Folded task counts on the task send service.
     */
    public static final  String GetFoldTaskCounts = PLANT_INDEX + "UserTaskSendService.svc/GetFoldTaskCounts";
    /**
     * The operation names on this and the following lines start with lowercase letters, kept
     * exactly as written.
     */
    public static final  String getReceiverFlowStruct = PLANT_INDEX + "UserTaskReceiveService.svc/getReceiverFlowStruct";
    public static final  String GetTaskFeedbackDates = PLANT_INDEX + "UserTaskReceiveService.svc/GetTaskFeedbackDates";

    /**
     * Cycle task info and task organization, both on the task receive service.
     */
    public static final  String getCycleTaskInfo = PLANT_INDEX + "UserTaskReceiveService.svc/getCycleTaskInfo";
    public static final  String getTaskOrg = PLANT_INDEX + "UserTaskReceiveService.svc/getTaskOrg";
}
