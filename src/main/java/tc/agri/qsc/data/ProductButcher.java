package tc.agri.qsc.data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of slaughter records ({Total, Items}). Total is text; callers parse it.
 */
public class ProductButcher implements Serializable {

    private String Total;
    private List<ItemsBean> Items;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One slaughter record. Serializable because it is passed to the detail screen as an Intent extra.
     */
    public static class ItemsBean implements Serializable {

        private int ButcherID;
        private int OrgID;
        private int ProductID;
        private String BatchID;
        private String OperatorNickName;
        private String ButcherDetail;
        private String ButcherTime;

        public int getButcherID() {
            return ButcherID;
        }

        public void setButcherID(int ButcherID) {
            this.ButcherID = ButcherID;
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

        public String getButcherDetail() {
            return ButcherDetail;
        }

        public void setButcherDetail(String ButcherDetail) {
            this.ButcherDetail = ButcherDetail;
        }

        public String getButcherTime() {
            return ButcherTime;
        }

        public void setButcherTime(String ButcherTime) {
            this.ButcherTime = ButcherTime;
        }
    }
}
