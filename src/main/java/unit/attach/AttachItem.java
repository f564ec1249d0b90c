package unit.attach;

/**
 * One kind of attachment offered in the add-attachment grid: its label and icon.
 */
public class AttachItem {

    String name;
    int res;

    public AttachItem(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() { return name; }

    public int getRes() { return res; }
}
