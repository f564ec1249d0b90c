/*
 * Wraps one ProPickingList.ItemsBeanX in a mutable holder, so a single picked item can travel as
 * one event object.
 */
package tc.agri.qsc.data;

public class ProductPickMessageEvent {

    private ProPickingList.ItemsBeanX product;

    public ProductPickMessageEvent(ProPickingList.ItemsBeanX product) {
        this.product = product;
    }

    public ProPickingList.ItemsBeanX getProduct() {
        return product;
    }

    public void setProduct(ProPickingList.ItemsBeanX product) {
        this.product = product;
    }
}
