/*
 * Holds one page of leave bills from the leave services: a Total count kept as a String, an Info
 * string and the Items list. ItemsBean is a single bill. Its getters turn the server's
 * "/Date(...)/" timestamps into display text through UTCDateTimeFormat, and getDate and getDay
 * split the apply date for display. Both classes are Serializable, which lets LeavePassedFragment
 * pass an ItemsBean in an Intent extra.
 */
package tc.agri.registration.models;

import java.io.Serializable;
import java.util.List;

import tc.util.UTCDateTimeFormat;

public class Leave implements Serializable {
    public static final int LeaveFaile = -1; //审核不通过
    public static final int LeaveSuccess = 1;//审核通过
    public static final int LeaveWaiting = 0; //审核中

    /**
     * Kept as text; LeavePassedFragment turns it into an int with Integer.valueOf, so it must hold
     * digits only.
     */
    private String Total;
    private String Info;
    /**
     * The list fragment calls size() on this without a null check, so a response needs an Items
     * array, even an empty one.
     */
    private List<ItemsBean> Items;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One leave bill. The sample block below shows the server's key names and value forms, and the
     * field names copy those keys letter for letter.
     */
    public static class ItemsBean implements Serializable {
        /**
         * RowIndex : 1
         * LeaveBillID : 12
         * LeaveType : 4
         * StartTime : /Date(1487174400000-0000)/
         * EndTime : /Date(1487260800000-0000)/
         * ApplyTime : /Date(1487243683000-0000)/
         * ApproveTime : /Date(1487243771000-0000)/
         * ApproveUserID : 4
         * ApplyUserID : 1
         * ApplyRemark : 申请备注
         * ApproveRemark : 批准备注
         * LeaveStatus : 1
         * IsRead : 1
         */

        private String __type;
        private int RowIndex;
        private int LeaveBillID;
        private int LeaveType;
        private String StartTime;
        private String EndTime;
        private String ApplyTime;
        private String ApproveTime;
        private int ApproveUserID;
        private String ApproveName;
        private int ApplyUserID;
        private String ApplyName;
        private String ApplyRemark;
        private String ApproveRemark;
        private int LeaveStatus;
        private int IsRead;  // 0 未读 1 已读

        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        public int getRowIndex() {
            return RowIndex;
        }

        public void setRowIndex(int RowIndex) {
            this.RowIndex = RowIndex;
        }

        public int getLeaveBillID() {
            return LeaveBillID;
        }

        public void setLeaveBillID(int LeaveBillID) {
            this.LeaveBillID = LeaveBillID;
        }

        public int getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(int LeaveType) {
            this.LeaveType = LeaveType;
        }

        public String getStartTime() {
            // Only values containing "Date", such as the sample's "/Date(...-0000)/" form, are
            // parsed into "yyyy/MM/dd HH:mm" text; any other string is returned unchanged. A null
            // StartTime throws NullPointerException at contains.
            return StartTime.contains("Date") ? UTCDateTimeFormat.parse(StartTime, "yyyy/MM/dd HH:mm") : StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            // EndTime follows the same rule as StartTime.
            return EndTime.contains("Date") ? UTCDateTimeFormat.parse(EndTime, "yyyy/MM/dd HH:mm") : EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getApplyTime() {
            // Unlike StartTime, ApplyTime always goes to the parser with no "Date" check, and the
            // result is day-only "yyyy-MM-dd" text.
            return UTCDateTimeFormat.parse(ApplyTime, "yyyy-MM-dd");
        }

        public void setApplyTime(String ApplyTime) {
            this.ApplyTime = ApplyTime;
        }

        public String getApproveTime() {
            // Returned as received, with no formatting.
            return ApproveTime;
        }

        public void setApproveTime(String ApproveTime) {
            this.ApproveTime = ApproveTime;
        }

        public int getApproveUserID() {
            return ApproveUserID;
        }

        public void setApproveUserID(int ApproveUserID) {
            this.ApproveUserID = ApproveUserID;
        }

        public String getApproveName() {
            return ApproveName;
        }

        public void setApproveName(String ApproveName) {
            this.ApproveName = ApproveName;
        }

        public int getApplyUserID() {
            return ApplyUserID;
        }

        public void setApplyUserID(int ApplyUserID) {
            this.ApplyUserID = ApplyUserID;
        }

        public String getApplyName() {
            return ApplyName;
        }

        public void setApplyName(String ApplyName) {
            this.ApplyName = ApplyName;
        }

        public String getApplyRemark() {
            return ApplyRemark;
        }

        public void setApplyRemark(String ApplyRemark) {
            this.ApplyRemark = ApplyRemark;
        }

        public String getApproveRemark() {
            return ApproveRemark;
        }

        public void setApproveRemark(String ApproveRemark) {
            this.ApproveRemark = ApproveRemark;
        }

        public int getLeaveStatus() {
            return LeaveStatus;
        }

        public void setLeaveStatus(int LeaveStatus) {
            this.LeaveStatus = LeaveStatus;
        }

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int IsRead) {
            this.IsRead = IsRead;
        }

        public String getDate() {
            // Relies on the "yyyy-MM-dd" pattern giving three dash-separated parts: for
            // "2020-03-05" it returns "2020/03". A result with fewer than two parts throws
            // ArrayIndexOutOfBoundsException.
            String date = UTCDateTimeFormat.parse(ApplyTime, "yyyy-MM-dd");
            String[] dates = date.split("-");
            return dates[0] + "/" + dates[1];
        }

        public String getDay() {
            String date = UTCDateTimeFormat.parse(ApplyTime, "yyyy-MM-dd");
            String[] dates = date.split("-");
            // Third part of the same split, so "2020-03-05" gives "05" with its leading zero kept.
            return dates[2];
        }

        /**
         * Takes the code as an argument rather than reading the LeaveType field. Codes 1 to 7 map
         * to fixed Chinese labels, and any other value, 0 included, gives an empty string.
         */
        public String getLeaveType(int leaveType) {
            String name = "";
            switch (leaveType) {
                case 1:
                    name = "事假";
                    break;
                case 2:
                    name = "病假";
                    break;
                case 3:
                    name = "婚假";
                    break;
                case 4:
                    name = "丧假";
                    break;
                case 5:
                    name = "产假";
                    break;
                case 6:
                    name = "年休假";
                    break;
                case 7:
                    name = "调休假";
                    break;
            }
            return name;
        }
    }
}
