/*
 * Holds a paged inventory listing as plain Serializable beans that store exactly what their
 * setters receive, with no checks or derived values. The outer object has a Total count, an Info
 * string and a list of ItemsBeanX entries. Each entry describes one inventory action: product,
 * batch, quantity, unit, org and operator, plus an AttachmentBean that repeats the same Total,
 * Info and Items shape for file attachments. Every nested class also implements Serializable, so
 * the whole tree can be serialized in one piece.
 */
package tc.agri.qsc.data;

import java.io.Serializable;
import java.util.List;

public class InventoryRecordsList implements Serializable  {

    /**
     * Total is kept as a String here, even though Record.DetectionDtlList writes its Total as a
     * number. Compare it as text or parse it before using it as a count.
     */
    private String Total;
    private String Info;
    /**
     * Null until setItems is called. The getter returns the same list instance, so changes made by
     * a caller show up here.
     */
    private List<ItemsBeanX> Items;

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

    public List<ItemsBeanX> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBeanX> Items) {
        this.Items = Items;
    }

    public static class ItemsBeanX implements Serializable {

        /**
         * A type tag carried in each entry. It is stored as given, and nothing in these classes
         * reads it.
         */
        private String __type;
        private int InventoryID;
        private String OperatorNickName;
        private String ProductName;
        private int ProductID;
        private String BatchID;
        /**
         * The only lower-case field name among these beans, so a getter-based mapper sees the key
         * "level" here.
         */
        private int level;
        /**
         * Stored as the raw text received. Unlike Record's date, nothing here parses it into
         * milliseconds.
         */
        private String InventoryTime;
        /**
         * Held as an int, so the quantity has no fractional part. UnitID and UnitName describe its
         * unit.
         */
        private int InventoryNumber;
        private int UnitID;
        private String BillNo;
        private String UnitName;
        private String NickName;
        private String OrgName;
        private int OrgID;
        /**
         * Can be null when an entry has no attachment collection. Check before calling getItems on
         * it.
         */
        private AttachmentBean Attachment;
        /**
         * A positional index stored as received. The beans do not keep it in step with the entry's
         * place in Items.
         */
        private int RecordIndex;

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

        public int getInventoryID() {
            return InventoryID;
        }

        public void setInventoryID(int InventoryID) {
            this.InventoryID = InventoryID;
        }

        public String getOperatorNickName() {
            return OperatorNickName;
        }

        public void setOperatorNickName(String OperatorNickName) {
            this.OperatorNickName = OperatorNickName;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public int getProductID() {
            return ProductID;
        }

        public void setProductID(int ProductID) {
            this.ProductID = ProductID;
        }

        public String getBatchID() {
            return BatchID;
        }

        public void setBatchID(String BatchID) {
            this.BatchID = BatchID;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getInventoryTime() {
            return InventoryTime;
        }

        public void setInventoryTime(String InventoryTime) {
            this.InventoryTime = InventoryTime;
        }

        public int getInventoryNumber() {
            return InventoryNumber;
        }

        public void setInventoryNumber(int InventoryNumber) {
            this.InventoryNumber = InventoryNumber;
        }

        public int getUnitID() {
            return UnitID;
        }

        public void setUnitID(int UnitID) {
            this.UnitID = UnitID;
        }

        public String getBillNo() {
            return BillNo;
        }

        public void setBillNo(String BillNo) {
            this.BillNo = BillNo;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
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

        public int getOrgID() {
            return OrgID;
        }

        public void setOrgID(int OrgID) {
            this.OrgID = OrgID;
        }

        public AttachmentBean getAttachment() {
            return Attachment;
        }

        public void setAttachment(AttachmentBean Attachment) {
            this.Attachment = Attachment;
        }

        /**
         * Same Total, Info and Items envelope as the outer list, one level down for one inventory
         * entry's files.
         */
        public static class AttachmentBean implements Serializable{

            private String __type;
            private String Total;
            private String Info;
            private List<ItemsBean> Items;

            public String get__type() {
                return __type;
            }

            public void set__type(String __type) {
                this.__type = __type;
            }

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
             * One attachment file. OwnerID is stored beside AttachmentID, and FileName and
             * FilePath are kept as plain strings without checks.
             */
            public static class ItemsBean implements Serializable{

                private String __type;
                private int AttachmentID;
                private int OwnerID;
                private String FileName;
                private String FilePath;

                public String get__type() {
                    return __type;
                }

                public void set__type(String __type) {
                    this.__type = __type;
                }

                public int getAttachmentID() {
                    return AttachmentID;
                }

                public void setAttachmentID(int AttachmentID) {
                    this.AttachmentID = AttachmentID;
                }

                public int getOwnerID() {
                    return OwnerID;
                }

                public void setOwnerID(int OwnerID) {
                    this.OwnerID = OwnerID;
                }

                public String getFileName() {
                    return FileName;
                }

                public void setFileName(String FileName) {
                    this.FileName = FileName;
                }

                public String getFilePath() {
                    return FilePath;
                }

                public void setFilePath(String FilePath) {
                    this.FilePath = FilePath;
                }
            }
        }
    }
}
