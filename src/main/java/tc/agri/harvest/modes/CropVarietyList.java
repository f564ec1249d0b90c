package tc.agri.harvest.modes;

import java.io.Serializable;
import java.util.List;

/**
 * The varieties of one crop ({Items}).
 */
public class CropVarietyList implements Serializable {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One crop variety: its id and name.
     */
    public static class ItemsBean implements Serializable {

        private int CropVarietyID;
        private String CropVarietyName;

        public int getCropVarietyID() {
            return CropVarietyID;
        }

        public void setCropVarietyID(int CropVarietyID) {
            this.CropVarietyID = CropVarietyID;
        }

        public String getCropVarietyName() {
            return CropVarietyName;
        }

        public void setCropVarietyName(String CropVarietyName) {
            this.CropVarietyName = CropVarietyName;
        }
    }
}
