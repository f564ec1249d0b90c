package tc.agri.qsc.data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of product processing records ({Total, Items}). Total is text; callers parse it.
 */
public class ProductProcess implements Serializable {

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
     * One processing record. Serializable because it is passed to the detail screen as an Intent extra.
     */
    public static class ItemsBeanX implements Serializable {

        private int ProcessID;
        private int OrgID;
        private int ProductID;
        private String BatchID;
        private String ProcessContent;
        private String OperatorNickName;
        private String ProcessTime;
        private AttachmentBean Attachment;

        public int getProcessID() {
            return ProcessID;
        }

        public void setProcessID(int ProcessID) {
            this.ProcessID = ProcessID;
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

        public String getProcessContent() {
            return ProcessContent;
        }

        public void setProcessContent(String ProcessContent) {
            this.ProcessContent = ProcessContent;
        }

        public String getOperatorNickName() {
            return OperatorNickName;
        }

        public void setOperatorNickName(String OperatorNickName) {
            this.OperatorNickName = OperatorNickName;
        }

        public String getProcessTime() {
            return ProcessTime;
        }

        public void setProcessTime(String ProcessTime) {
            this.ProcessTime = ProcessTime;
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
