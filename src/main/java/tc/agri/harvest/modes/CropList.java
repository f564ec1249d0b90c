package tc.agri.harvest.modes;

import java.io.Serializable;
import java.util.List;

/**
 * The crops offered for a harvest record ({Items}).
 */
public class CropList implements Serializable {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One crop: its id and name.
     */
    public static class ItemsBean implements Serializable {

        private int CropID;
        private String CropName;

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
    }
}
