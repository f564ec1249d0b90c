/*
 * Holds one page of harvest records: a string Total, an Info string and a list of ItemsBean rows.
 * Each row stores its weights and acreage as doubles but returns them as two-decimal strings built
 * by math2str. The four free-text getters for distribution and comments return an empty string
 * instead of null. Both classes implement Serializable, so an instance can be put in an Intent
 * extra or a Bundle.
 */
package tc.agri.harvest.modes;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class HarvestRecordEntity implements Serializable {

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

    public static class ItemsBean implements Serializable {

        private int OrgID;
        private int CropID;
        private double HarvestWeight;
        private double LostWeight;
        private int ArchiveID;
        private int CropVarietyID;
        private String OrgName;
        private double Acreage;
        private String Comments;
        private String HarvestTime;
        private String DistributionArea;
        private String DistributionMethod;
        private String Distributor;
        private String CropName;
        private String CropVarietyName;
        private int RecordID;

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

        public int getOrgID() {
            return OrgID;
        }

        public void setOrgID(int OrgID) {
            this.OrgID = OrgID;
        }

        public int getCropVarietyID() {
            return CropVarietyID;
        }

        public void setCropVarietyID(int CropVarietyID) {
            this.CropVarietyID = CropVarietyID;
        }

        public String getHarvestTime() {
            return HarvestTime;
        }

        public void setHarvestTime(String HarvestTime) {
            this.HarvestTime = HarvestTime;
        }

        /**
         * The getter returns text while the setter takes a double; for example, 2.5 is returned as
         * "2.50".
         */
        public String getAcreage() {
            return math2str(Acreage);
        }

        public void setAcreage(double Acreage) {
            this.Acreage = Acreage;
        }

        public String getDistributionArea() {
            // Null becomes an empty string here and in the next three getters, so their callers
            // never receive null.
            return DistributionArea == null ? "" : DistributionArea;
        }

        public void setDistributionArea(String DistributionArea) {
            this.DistributionArea = DistributionArea;
        }

        public String getDistributionMethod() {
            return DistributionMethod == null ? "" : DistributionMethod;
        }

        public void setDistributionMethod(String DistributionMethod) {
            this.DistributionMethod = DistributionMethod;
        }

        public String getDistributor() {
            return Distributor == null ? "" : Distributor;
        }

        public void setDistributor(String Distributor) {
            this.Distributor = Distributor;
        }

        public String getComments() {
            return Comments == null ? "" : Comments;
        }

        public void setComments(String Comments) {
            this.Comments = Comments;
        }

        public int getArchiveID() {
            return ArchiveID;
        }

        public void setArchiveID(int archiveID) {
            ArchiveID = archiveID;
        }

        public int getCropID() {
            return CropID;
        }

        public void setCropID(int cropID) {
            CropID = cropID;
        }

        public String getHarvestWeight() {
            return math2str(HarvestWeight);
        }

        public void setHarvestWeight(double harvestWeight) {
            HarvestWeight = harvestWeight;
        }

        public String getLostWeight() {
            return math2str(LostWeight);
        }

        public void setLostWeight(double lostWeight) {
            LostWeight = lostWeight;
        }

        /**
         * Net weight is computed on each call as harvest minus loss; for example, 120.5 and 3.25
         * give "117.25", and a loss larger than the harvest gives a negative value such as
         * "-2.00".
         */
        public String getRealityWeight(){
            return math2str(HarvestWeight - LostWeight);
        }

        public String getCropName() {
            return CropName;
        }

        public void setCropName(String cropName) {
            CropName = cropName;
        }

        public String getCropVarietyName() {
            return CropVarietyName;
        }

        public void setCropVarietyName(String cropVarietyName) {
            CropVarietyName = cropVarietyName;
        }
    }
    /**
     * The pattern #0.00 gives at least one integer digit, exactly two decimals and no grouping:
     * 0.5 becomes "0.50" and 1234.567 becomes "1234.57". DecimalFormat rounds half-even by
     * default, so 0.125 becomes "0.12". It uses the default locale's symbols, so the decimal
     * separator can be a comma. A new formatter is built on each call.
     */
    public static String math2str(double d){
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }
}
