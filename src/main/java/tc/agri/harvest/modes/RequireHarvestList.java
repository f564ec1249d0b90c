/*
 * Holds one page of crops awaiting harvest: a string Total, an Info string and ItemsBean rows.
 * Rows keep the raw values and add derived display text. Acreage and weights go through
 * HarvestRecordEntity.math2str for two decimals, and the harvested and remaining weights get a "
 * kg" suffix. getHarvestCountdown turns MaturingTime and the current date string into a day count
 * through TimeUtil. Unlike the other page classes here, neither class implements Serializable.
 */
package tc.agri.harvest.modes;

import java.util.List;

import tc.util.TimeUtil;
import tc.util.UTCDateTimeFormat;

public class RequireHarvestList {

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

    public static class ItemsBean {
        private double HarvestWeight;
        private double LostWeight;
        private int RecordID;
        private int ArchiveID;
        private String MatureYear;
        private String BearTime;
        private String MaturingTime;
        private double Yield;
        private int OrgID;
        private int CropID;
        private int CropVarietyID;
        private double Acreage;
        private int Amount;
        /**
         * Subject is held as an untyped Object and returned unchanged by its getter.
         */
        private Object Subject;
        private int row_number;
        private String StartPlantingTime;
        private int Status;
        private String CropName;
        private String CropVarietyName;
        private String OrgName;

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String orgName) {
            OrgName = orgName;
        }

        public int getRecordID() {
            return RecordID;
        }

        public void setRecordID(int RecordID) {
            this.RecordID = RecordID;
        }

        public int getArchiveID() {
            return ArchiveID;
        }

        public void setArchiveID(int ArchiveID) {
            this.ArchiveID = ArchiveID;
        }

        public String getMatureYear() {
            return MatureYear;
        }

        public void setMatureYear(String MatureYear) {
            this.MatureYear = MatureYear;
        }

        public String getBearTime() {
            return BearTime;
        }

        public void setBearTime(String BearTime) {
            this.BearTime = BearTime;
        }

        /**
         * Only MaturingTime goes through UTCDateTimeFormat.parse; MatureYear, BearTime and
         * StartPlantingTime are returned as stored.
         */
        public String getMaturingTime() {
            return UTCDateTimeFormat.parse(MaturingTime, "yyyy-MM-dd");
        }

        public void setMaturingTime(String MaturingTime) {
            this.MaturingTime = MaturingTime;
        }

        public double getYield() {
            return Yield;
        }

        public void setYield(double Yield) {
            this.Yield = Yield;
        }

        public int getRow_number() {
            return row_number;
        }

        public void setRow_number(int row_number) {
            this.row_number = row_number;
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
         * Formatted with the shared two-decimal helper, so 3.0 becomes "3.00", while setAcreage
         * takes the double.
         */
        public String getAcreage() {
            return HarvestRecordEntity.math2str(Acreage);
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

        public Object getSubject() {
            return Subject;
        }

        public void setSubject(Object Subject) {
            this.Subject = Subject;
        }

        public String getStartPlantingTime() {
            return StartPlantingTime;
        }

        public void setStartPlantingTime(String StartPlantingTime) {
            this.StartPlantingTime = StartPlantingTime;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        /**
         * Returns the raw double; getHarvestedWeight below gives the formatted text with its unit.
         */
        public double getHarvestWeight() {
            return HarvestWeight;
        }

        public void setHarvestWeight(double harvestWeight) {
            HarvestWeight = harvestWeight;
        }

        public double getLostWeight() {
            return LostWeight;
        }

        public void setLostWeight(double lostWeight) {
            LostWeight = lostWeight;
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

        /**
         * For example, a HarvestWeight of 120.5 gives "120.50 kg".
         */
        public String getHarvestedWeight() {
            return HarvestRecordEntity.math2str(HarvestWeight) + " kg";
        }

        /**
         * The remaining weight is expected yield minus harvested weight, recomputed on each call.
         * For example, Yield 500 and HarvestWeight 120.5 give "379.50 kg", and a harvest above the
         * yield shows a negative figure such as "-20.00 kg".
         */
        public String getWaitHarvestWeight() {
            return HarvestRecordEntity.math2str(Yield - HarvestWeight) + " kg";
        }

        public String getHarvestCountdown() {
            // MaturingTime is first formatted to yyyy-MM-dd by UTCDateTimeFormat.parse. The second
            // date is the string from TimeUtil.getStringDate, and TimeUtil.getDays receives the
            // two in that order.
            String mStartTime = UTCDateTimeFormat.parse(MaturingTime, "yyyy-MM-dd");
            String mEndTime = TimeUtil.getStringDate();
            long l = TimeUtil.getDays(mStartTime, mEndTime);
            // A count of zero or more is shown as digits, so 12 becomes "12"; a negative count
            // gives "--".
            if (l >= 0) {
                return l + "";
            }
            return "--";
        }

    }
}
