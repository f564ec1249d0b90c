package tc.agri.qsc.data;

import java.io.Serializable;
import java.util.List;

/**
 * The units of one unit type ({Items}), as returned by MaterialService.svc/GetUnitByType.
 */
public class UnitType implements Serializable {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One unit: its id and display name.
     */
    public static class ItemsBean implements Serializable {

        private int UnitID;
        private String UnitName;

        public int getUnitID() {
            return UnitID;
        }

        public void setUnitID(int UnitID) {
            this.UnitID = UnitID;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }
    }
}
