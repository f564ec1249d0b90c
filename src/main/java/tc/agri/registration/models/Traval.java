/*
 * Holds one page of trip bills in the same shape as Leave: Total as a String, Info and an Items
 * list. ItemsBean is one bill. getApplyTime, getDate and getDay format the apply timestamp through
 * UTCDateTimeFormat, and isNeed tests two status fields together. Both classes are Serializable,
 * so they can be put into Intents and Bundles.
 */
package tc.agri.registration.models;

import java.io.Serializable;
import java.util.List;

import tc.util.UTCDateTimeFormat;

public class Traval implements Serializable {

    /**
     * Text form of the count; a caller that needs a number must parse it.
     */
    private String Total;
    private String Info;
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
     * One trip bill; the field names copy the server keys shown in the sample below.
     */
    public static class ItemsBean implements Serializable {
        /**
         * RowIndex : 1
         * TripBillID : 12
         * SignInScope : 4
         * ApplyTime : /Date(1487174400000-0000)/
         * ApproveTime : /Date(1487243683000-0000)/
         * ApproveUserID : 4
         * ApproveRemark : 批准备注
         * ApplyUserID : 1
         * ApplyRemark : 申请备注
         * TripStatus : 1
         * TripType : 1
         * AskSign : 2
         * Name : 打招呼
         * Orgid : 222
         */
        private String __type;
        private int RowIndex;
        private int TripBillID;
        private int SignInScope;
        private String ApplyTime;
        private String ApproveTime;
        private int ApproveUserID;
        private String ApproveName;
        private int ApplyUserID;
        private String ApplyName;
        private String ApplyRemark;
        private String ApproveRemark;
        private int TripStatus;
        private int TripType;
        private int AskSign;
        private String Name;
        private int Orgid;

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

        public int getTripBillID() {
            return TripBillID;
        }

        public void setTripBillID(int TripBillID) {
            this.TripBillID = TripBillID;
        }

        public int getSignInScope() {
            return SignInScope;
        }

        public void setSignInScope(int SignInScope) {
            this.SignInScope = SignInScope;
        }

        public String getApplyTime() {
            // Always parsed, with no check of the value's form, into day-only "yyyy-MM-dd" text.
            return UTCDateTimeFormat.parse(ApplyTime, "yyyy-MM-dd");
        }

        public void setApplyTime(String ApplyTime) {
            this.ApplyTime = ApplyTime;
        }

        public String getApproveTime() {
            // Returned as received, unlike ApplyTime.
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

        public String getApproveRemark() {
            return ApproveRemark;
        }

        public void setApproveRemark(String ApproveRemark) {
            this.ApproveRemark = ApproveRemark;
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

        public String getApproveName() {
            return ApproveName;
        }

        public void setApproveName(String approveName) {
            ApproveName = approveName;
        }

        public String getApplyRemark() {
            return ApplyRemark;
        }

        public void setApplyRemark(String ApplyRemark) {
            this.ApplyRemark = ApplyRemark;
        }

        public int getTripStatus() {
            return TripStatus;
        }

        public void setTripStatus(int TripStatus) {
            this.TripStatus = TripStatus;
        }

        public int getTripType() {
            return TripType;
        }

        public void setTripType(int TripType) {
            this.TripType = TripType;
        }

        public int getAskSign() {
            return AskSign;
        }

        public void setAskSign(int AskSign) {
            this.AskSign = AskSign;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getOrgid() {
            return Orgid;
        }

        public void setOrgid(int Orgid) {
            this.Orgid = Orgid;
        }

        public String getDate() {
            // For a parsed apply date of "2020-03-05" this returns "2020/03". It depends on the
            // parser output having at least two dash-separated parts.
            String date = UTCDateTimeFormat.parse(ApplyTime, "yyyy-MM-dd");
            String[] dates = date.split("-");
            return dates[0] + "/" + dates[1];
        }

        public String getDay() {
            String date = UTCDateTimeFormat.parse(ApplyTime, "yyyy-MM-dd");
            String[] dates = date.split("-");
            // Third part of the same split: "05" for "2020-03-05", with the leading zero kept.
            return dates[2];
        }

        public boolean isNeed(){
            // Both values must be exactly 1. The sample bill, with TripStatus 1 and AskSign 2,
            // gives false.
            return getTripStatus() == 1 && getAskSign() == 1;
        }
    }
}
