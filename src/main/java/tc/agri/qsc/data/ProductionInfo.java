/*
 * Plain mutable bean mirroring a paged listing: Total and Info sit beside a list of ItemsBean
 * rows, each row a flat set of fields. The field names match the JSON keys, including the
 * capitalised ones, and each has a getter and setter. No field is parsed or checked, and any value
 * not set keeps Java's default: null for objects, 0 for ints.
 */
package tc.agri.qsc.data;

import java.util.List;

public class ProductionInfo {

    /**
     * Total is kept as text, not a number, so any arithmetic on it needs an explicit parse by the
     * caller.
     */
    private String Total;
    private String Info;

    /**
     * Stays null until setItems is called; getItems returns this same list reference, not a copy.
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
     * One row of the listing; it holds values only, with no equality, ordering or validation of
     * its own.
     */
    public static class ItemsBean {

        /**
         * Each int field reads 0 when its key is absent, which cannot be told apart from an
         * explicit 0.
         */
        private int RecordIndex;
        private int ProductID;
        private String ProductName;
        private int ChildOrgID;
        private int CropVarietyID;
        private int OrgID;
        private int RecordType;
        /**
         * StartTime, EndTime and CreateTime stay as raw strings here, unlike ProductDist and
         * ProductProc, which convert their times to epoch milliseconds.
         */
        private String StartTime;
        private String EndTime;
        private int CreateUserID;
        private String CreateTime;
        private String Remark;
        private int Status;
        private String Name;
        private String CropVarietyName;
        private String NickName;
        private String OrgName;
        private int CropID;
        private String CropName;
        private int ProQuarter;
        private String LogoIcon;
        private String ProductManager;
        private String FlowStructName;
        private int FlowStructID;
        /**
         * StructType and FlowStructStatus are typed Object, so whatever value the parser produces
         * is stored without conversion, and callers must check its runtime type.
         */
        private Object StructType;
        private int BatchCount;
        private Object FlowStructStatus;
        private String Address;
        private String OrgAddress;
        private int ReleaseStatus;
        /**
         * The field name ProductMoudleNum is used as it stands by its getter and setter, so the
         * key it maps to carries the same spelling.
         */
        private int ProductMoudleNum;
        private int DataModule;
        private String ChildOrgName;
        /**
         * The field __type follows the same naming pattern as the others; its getter and setter
         * are named get__type and set__type.
         */
        private String __type;
        private int ProductType;

        /**
         * Returns the __type value exactly as it was set.
         */
        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        public int getRecordIndex() {
            return RecordIndex;
        }

        public void setRecordIndex(int RecordIndex) {
            this.RecordIndex = RecordIndex;
        }

        public int getProductID() {
            return ProductID;
        }

        public void setProductID(int ProductID) {
            this.ProductID = ProductID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public int getChildOrgID() {
            return ChildOrgID;
        }

        public void setChildOrgID(int ChildOrgID) {
            this.ChildOrgID = ChildOrgID;
        }

        public int getCropVarietyID() {
            return CropVarietyID;
        }

        public void setCropVarietyID(int CropVarietyID) {
            this.CropVarietyID = CropVarietyID;
        }

        public int getOrgID() {
            return OrgID;
        }

        public void setOrgID(int OrgID) {
            this.OrgID = OrgID;
        }

        public int getRecordType() {
            return RecordType;
        }

        public void setRecordType(int RecordType) {
            this.RecordType = RecordType;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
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

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCropVarietyName() {
            return CropVarietyName;
        }

        public void setCropVarietyName(String CropVarietyName) {
            this.CropVarietyName = CropVarietyName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String OrgName) {
            this.OrgName = OrgName;
        }

        public int getCropID() {
            return CropID;
        }

        public void setCropID(int CropID) {
            this.CropID = CropID;
        }

        public String getCropName() {
            return CropName;
        }

        public void setCropName(String CropName) {
            this.CropName = CropName;
        }

        public int getProQuarter() {
            return ProQuarter;
        }

        public void setProQuarter(int ProQuarter) {
            this.ProQuarter = ProQuarter;
        }

        public String getLogoIcon() {
            return LogoIcon;
        }

        public void setLogoIcon(String LogoIcon) {
            this.LogoIcon = LogoIcon;
        }

        public String getProductManager() {
            return ProductManager;
        }

        public void setProductManager(String ProductManager) {
            this.ProductManager = ProductManager;
        }

        public String getFlowStructName() {
            return FlowStructName;
        }

        public void setFlowStructName(String FlowStructName) {
            this.FlowStructName = FlowStructName;
        }

        public int getFlowStructID() {
            return FlowStructID;
        }

        public void setFlowStructID(int FlowStructID) {
            this.FlowStructID = FlowStructID;
        }

        public Object getStructType() {
            return StructType;
        }

        public void setStructType(Object StructType) {
            this.StructType = StructType;
        }

        public int getBatchCount() {
            return BatchCount;
        }

        public void setBatchCount(int BatchCount) {
            this.BatchCount = BatchCount;
        }

        public Object getFlowStructStatus() {
            return FlowStructStatus;
        }

        public void setFlowStructStatus(Object FlowStructStatus) {
            this.FlowStructStatus = FlowStructStatus;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getOrgAddress() {
            return OrgAddress;
        }

        public void setOrgAddress(String OrgAddress) {
            this.OrgAddress = OrgAddress;
        }

        public int getReleaseStatus() {
            return ReleaseStatus;
        }

        public void setReleaseStatus(int ReleaseStatus) {
            this.ReleaseStatus = ReleaseStatus;
        }

        public int getProductMoudleNum() {
            return ProductMoudleNum;
        }

        public void setProductMoudleNum(int ProductMoudleNum) {
            this.ProductMoudleNum = ProductMoudleNum;
        }

        public int getDataModule() {
            return DataModule;
        }

        public void setDataModule(int DataModule) {
            this.DataModule = DataModule;
        }

        public String getChildOrgName() {
            return ChildOrgName;
        }

        public void setChildOrgName(String ChildOrgName) {
            this.ChildOrgName = ChildOrgName;
        }

        public int getProductType() {
            return ProductType;
        }

        /**
         * The parameter name differs in case from the field, so the unqualified ProductType on the
         * left refers to the field.
         */
        public void setProductType(int productType) {
            ProductType = productType;
        }
    }
}
