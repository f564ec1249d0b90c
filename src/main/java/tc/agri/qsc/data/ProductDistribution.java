package tc.agri.qsc.data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of product distribution (sales) records ({Total, Items}). Total is text; callers parse it.
 */
public class ProductDistribution implements Serializable {

    private String Total;
    private List<ItemsBeanX> Items;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public List<ItemsBeanX> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBeanX> Items) {
        this.Items = Items;
    }

    /**
     * One distribution record. Serializable because it is passed to the detail screen as an Intent extra.
     */
    public static class ItemsBeanX implements Serializable {

        private int DistributionID;
        private int OrgID;
        private int ProductID;
        private String BatchID;
        private String OperatorNickName;
        private String DistributionAdress;
        private String RecipientNickName;
        private String DistributionTime;
        private AttachmentBean Attachment;

        public int getDistributionID() {
            return DistributionID;
        }

        public void setDistributionID(int DistributionID) {
            this.DistributionID = DistributionID;
        }

        public int getOrgID() {
            return OrgID;
        }

        public void setOrgID(int OrgID) {
            this.OrgID = OrgID;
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

        public String getOperatorNickName() {
            return OperatorNickName;
        }

        public void setOperatorNickName(String OperatorNickName) {
            this.OperatorNickName = OperatorNickName;
        }

        public String getDistributionAdress() {
            return DistributionAdress;
        }

        public void setDistributionAdress(String DistributionAdress) {
            this.DistributionAdress = DistributionAdress;
        }

        public String getRecipientNickName() {
            return RecipientNickName;
        }

        public void setRecipientNickName(String RecipientNickName) {
            this.RecipientNickName = RecipientNickName;
        }

        public String getDistributionTime() {
            return DistributionTime;
        }

        public void setDistributionTime(String DistributionTime) {
            this.DistributionTime = DistributionTime;
        }

        public AttachmentBean getAttachment() {
            return Attachment;
        }

        public void setAttachment(AttachmentBean Attachment) {
            this.Attachment = Attachment;
        }

        public static class AttachmentBean implements Serializable {

            private List<ItemsBean> Items;

            public List<ItemsBean> getItems() {
                return Items;
            }

            public void setItems(List<ItemsBean> Items) {
                this.Items = Items;
            }

            /**
             * One attached file; FilePath is relative to the web file server.
             */
            public static class ItemsBean implements Serializable {

                private int AttachmentID;
                private int OwnerID;
                private String FileName;
                private String FilePath;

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
