package unit.treeviewNew;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayElement extends ArrayList<TreeElement> {
    TreeElement element;
    ArrayList<TreeElement> treeElements = new ArrayList<TreeElement>();

    @Override
    public boolean add(TreeElement object) {
        // The duplicate check looks in this list.
        if (!contains(object)) {
            return super.add(object);
        } else {
            return false;
        }
    }

    @Override
    public boolean addAll(Collection<? extends TreeElement> collection) {
        // Entries go into this list and into treeElements, and true is returned only when something
        // was added.
        boolean modified = false;
        for (TreeElement treeElement : collection) {
            if (!contains(treeElement)) {
                treeElements.add(treeElement);
                super.add(treeElement);
                modified = true;
            }
        }
        return modified;
    }
}
