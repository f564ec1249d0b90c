package unit.treeviewNew;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayElement extends ArrayList<TreeElement> {
    TreeElement element;
    ArrayList<TreeElement> treeElements = new ArrayList<TreeElement>();

    @Override
    public boolean add(TreeElement object) {
        // The duplicate check looks in treeElements, not in this list, and only addAll puts
        // entries there.
        if (!treeElements.contains(object)) {
            return super.add(object);
        } else {
            return false;
        }
    }

    @Override
    public boolean addAll(Collection<? extends TreeElement> collection) {
        // Entries go into treeElements, not into this list, and true is returned even when nothing
        // was added.
        for (TreeElement treeElement : collection) {
            if (!treeElements.contains(treeElement)) {
                treeElements.add(treeElement);
            }
        }
        return true;
    }
}
