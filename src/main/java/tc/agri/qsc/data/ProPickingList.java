package tc.agri.qsc.data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of product picking records ({Total, Items}). Total is text; callers parse it.
 */
public class ProPickingList implements Serializable {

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
     * One picking record. Serializable because it is passed to the edit screen as an Intent extra.
     */
    public static class ItemsBeanX implements Serializable {

        private int PickingID;
        private int OrgID;
        private int ProductID;
        private String ProductName;
        private String OperatorNickName;
        private String PickingContent;
        private String PickingTime;
        private AttachmentBean Attachment;

        public int getPickingID() {
            return PickingID;
        }

        public void setPickingID(int PickingID) {
            this.PickingID = PickingID;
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

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getOperatorNickName() {
            return OperatorNickName;
        }

        public void setOperatorNickName(String OperatorNickName) {
            this.OperatorNickName = OperatorNickName;
        }

        public String getPickingContent() {
            return PickingContent;
        }

        public void setPickingContent(String PickingContent) {
            this.PickingContent = PickingContent;
        }

        public String getPickingTime() {
            return PickingTime;
        }

        public void setPickingTime(String PickingTime) {
            this.PickingTime = PickingTime;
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
