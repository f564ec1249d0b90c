/*
 * Carries one InventoryRecordsList.ItemsBeanX product as a mutable event payload, read and
 * replaced through its getter and setter.
 */
package tc.agri.qsc.data;

public class OrgIDMessageEvent {
    private InventoryRecordsList.ItemsBeanX product;

    public OrgIDMessageEvent(InventoryRecordsList.ItemsBeanX product){
        this.product = product;
    }

    public InventoryRecordsList.ItemsBeanX getProduct() {
        return product;
    }

    public void setProduct(InventoryRecordsList.ItemsBeanX product) {
        this.product = product;
    }
}
