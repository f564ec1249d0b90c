/*
 * Holds one page of harvest tasks: a string Total plus ItemsBean rows. TaskFinishedFragment lists
 * these rows and puts one into an Intent extra through the Serializable overload, which both
 * classes support. Most row getters return the stored values. The three date getters return
 * UTCDateTimeFormat.parse of the stored string with a yyyy-MM-dd pattern, and Subject and Standard
 * fall back to "--" when empty.
 */
package tc.agri.harvest.modes;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import tc.util.UTCDateTimeFormat;

public class HarvestTaskList implements Serializable {

    private String Total;
    private String Info;
    private List<ItemsBean> Items;

    /**
     * Total is kept as a string; TaskFinishedFragment.setData converts it with Integer.parseInt to
     * limit paging.
     */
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

    public static class ItemsBean implements Serializable {

        private String __type;
        private int MissionID;
        private int PlanID;
        private int UserID;
        private String StartTime;
        private String EndTime;
        private int Amount;
        private int Status;
        private int OrgID;
        private int CropID;
        private int CropVarietyID;
        private double Acreage;
        private String StartPlantingTime;
        private String Subject;
        private String Standard;
        private String CropName;
        private String CropVarietyName;
        private String OrgName;

        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        public int getMissionID() {
            return MissionID;
        }

        public void setMissionID(int MissionID) {
            this.MissionID = MissionID;
        }

        public int getPlanID() {
            return PlanID;
        }

        public void setPlanID(int PlanID) {
            this.PlanID = PlanID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        /**
         * The stored text is not returned as is: it goes through UTCDateTimeFormat.parse with the
         * yyyy-MM-dd pattern on every call, while the setter stores the raw value unchanged.
         * getEndTime and getStartPlantingTime work the same way.
         */
        public String getStartTime() {
            return UTCDateTimeFormat.parse(StartTime, "yyyy-MM-dd");
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return UTCDateTimeFormat.parse(EndTime, "yyyy-MM-dd");
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getOrgID() {
            return OrgID;
        }

        public void setOrgID(int OrgID) {
            this.OrgID = OrgID;
        }

        public int getCropID() {
            return CropID;
        }

        public void setCropID(int CropID) {
            this.CropID = CropID;
        }

        public int getCropVarietyID() {
            return CropVarietyID;
        }

        public void setCropVarietyID(int CropVarietyID) {
            this.CropVarietyID = CropVarietyID;
        }

        /**
         * Acreage is returned as the raw double here, not as the two-decimal string that the other
         * record classes in this package return.
         */
        public double getAcreage() {
            return Acreage;
        }

        public void setAcreage(double Acreage) {
            this.Acreage = Acreage;
        }

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int Amount) {
            this.Amount = Amount;
        }

        public String getStartPlantingTime() {
            return UTCDateTimeFormat.parse(StartPlantingTime, "yyyy-MM-dd");
        }

        public void setStartPlantingTime(String StartPlantingTime) {
            this.StartPlantingTime = StartPlantingTime;
        }

        /**
         * TextUtils.isEmpty is true for both null and zero-length text, so either gives "--"; any
         * other text, even whitespace, is returned unchanged.
         */
        public String getSubject() {
            return TextUtils.isEmpty(Subject) ? "--" : Subject;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        /**
         * Same fallback as getSubject: a null or zero-length Standard gives "--".
         */
        public String getStandard() {
            return TextUtils.isEmpty(Standard) ? "--" : Standard;
        }

        public void setStandard(String Standard) {
            this.Standard = Standard;
        }

        public String getCropName() {
            return CropName;
        }

        public void setCropName(String CropName) {
            this.CropName = CropName;
        }

        public String getCropVarietyName() {
            return CropVarietyName;
        }

        public void setCropVarietyName(String CropVarietyName) {
            this.CropVarietyName = CropVarietyName;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String OrgName) {
            this.OrgName = OrgName;
        }
    }
}
