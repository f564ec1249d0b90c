/*
 * Mutable bean for a batch listing: a Total and an Info string plus a list of ItemsBean rows. Each
 * row is a flat set of batch fields with one getter and one setter per field. Nothing here
 * validates or converts values, so Total stays text rather than a count and the times stay
 * unparsed strings.
 */
package tc.agri.qsc.data;

import java.util.List;

public class ProductBatch {

    private String Total;
    private String Info;
    /**
     * Null until setItems is called; no empty list is created by default.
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

    /**
     * Returns the stored list itself, so changes made through it change this object, and it may be
     * null.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One batch row. Bean property names come from these getter and setter names, so renaming any
     * of them changes the property a bean-based mapper sees.
     */
    public static class ItemsBean {
        /**
         * Leading underscores are kept as they stand in the getter and setter names get__type and
         * set__type.
         */
        private String __type;
        private String BatchID;
        /**
         * Primitive int fields default to 0 when never set, unlike the String fields, which
         * default to null.
         */
        private int BatchNo;
        private String BatchGuid;
        private int ProductID;
        private String BarCode;
        private String QrCode;
        private int CreateUserID;
        private String CreateTime;
        private String Remark;
        private int Status;
        private String Color;
        private String Powder;
        private int Weight;
        private int SugarScale;
        /**
         * Kept as unparsed text, like CreateTime; no date handling takes place in this class.
         */
        private String HarvestTime;
        private String ReservedCol;
        private int CropVarietyID;
        private int CropID;
        private int RecordType;
        private String BatchDesCribe;
        /**
         * An int flag rather than a boolean; its accessors keep the same spelling, getIsVisble and
         * setIsVisble.
         */
        private int IsVisble;
        private String QrImgPath;
        private String BrImgPath;
        /**
         * The only lower-case field, so its accessors are getLevel and setLevel.
         */
        private int level;
        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        public String getBatchID() {
            return BatchID;
        }

        public void setBatchID(String BatchID) {
            this.BatchID = BatchID;
        }

        public int getBatchNo() {
            return BatchNo;
        }

        public void setBatchNo(int BatchNo) {
            this.BatchNo = BatchNo;
        }

        public String getBatchGuid() {
            return BatchGuid;
        }

        public void setBatchGuid(String BatchGuid) {
            this.BatchGuid = BatchGuid;
        }

        public int getProductID() {
            return ProductID;
        }

        public void setProductID(int ProductID) {
            this.ProductID = ProductID;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String BarCode) {
            this.BarCode = BarCode;
        }

        public String getQrCode() {
            return QrCode;
        }

        public void setQrCode(String QrCode) {
            this.QrCode = QrCode;
        }

        public int getCreateUserID() {
            return CreateUserID;
        }

        public void setCreateUserID(int CreateUserID) {
            this.CreateUserID = CreateUserID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public String getPowder() {
            return Powder;
        }

        public void setPowder(String Powder) {
            this.Powder = Powder;
        }

        public int getWeight() {
            return Weight;
        }

        public void setWeight(int Weight) {
            this.Weight = Weight;
        }

        public int getSugarScale() {
            return SugarScale;
        }

        public void setSugarScale(int SugarScale) {
            this.SugarScale = SugarScale;
        }

        public String getHarvestTime() {
            return HarvestTime;
        }

        public void setHarvestTime(String HarvestTime) {
            this.HarvestTime = HarvestTime;
        }

        public String getReservedCol() {
            return ReservedCol;
        }

        public void setReservedCol(String ReservedCol) {
            this.ReservedCol = ReservedCol;
        }

        public int getCropVarietyID() {
            return CropVarietyID;
        }

        public void setCropVarietyID(int CropVarietyID) {
            this.CropVarietyID = CropVarietyID;
        }

        public int getCropID() {
            return CropID;
        }

        public void setCropID(int CropID) {
            this.CropID = CropID;
        }

        public int getRecordType() {
            return RecordType;
        }

        public void setRecordType(int RecordType) {
            this.RecordType = RecordType;
        }

        public String getBatchDesCribe() {
            return BatchDesCribe;
        }

        public void setBatchDesCribe(String BatchDesCribe) {
            this.BatchDesCribe = BatchDesCribe;
        }

        public int getIsVisble() {
            return IsVisble;
        }

        public void setIsVisble(int IsVisble) {
            this.IsVisble = IsVisble;
        }

        public String getQrImgPath() {
            return QrImgPath;
        }

        public void setQrImgPath(String QrImgPath) {
            this.QrImgPath = QrImgPath;
        }

        public String getBrImgPath() {
            return BrImgPath;
        }

        public void setBrImgPath(String BrImgPath) {
            this.BrImgPath = BrImgPath;
        }
        /**
         * Plain accessor pair with no range check, so any int, negative included, is stored as
         * given.
         */
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
