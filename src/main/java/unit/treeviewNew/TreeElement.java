package unit.treeviewNew;

import java.io.Serializable;
import java.util.ArrayList;

public class TreeElement implements Serializable, Comparable<TreeElement> {
    private static final long serialVersionUID = 1L;

    // node id, referenced by the parentId of child elements
    int id;
    int index;
    // id of this element's parent
    Integer parentId;
    // its node title
    String title = "";
    // in case you need an icon for each tree node! Or just leave it as null
    String icon = null;
    // its rowtype, determine views in treeviews
    int rowType;
    boolean hasParent = false;
    boolean hasChild = false;
    boolean childShow = false;
    // depth of this node in the tree
    int level = -1;
    boolean fold = false;
    ArrayList<TreeElement> childElements = new ArrayList<TreeElement>(0);

    /**
     * recursively visits all child elements
     */
    public void traverse() {
        // Level starts at -1, so only a level below -1 stops the descent; the walk itself changes
        // nothing.
        if (level >= -1) {
            // check if this child has current children
            if (childElements != null && !childElements.isEmpty()) {
                for (int i = 0; i < childElements.size(); i++) {
                    TreeElement child = childElements.get(i);
                    child.traverse();
                }
            }
        }
    }


    public boolean isHasMoreParId() {
        // True only for the combination of id -1 and an empty title.
        if (this.getId() == -1 && this.getTitle().equals(""))
            return true;
        else
            return false;
    }

    public void addChildElements(ArrayList<TreeElement> list) {
        // No duplicate check and no parent link is set here, unlike addChildNode.
        childElements.addAll(list);
    }

    public void addChildNode(TreeElement element) {
        try {
            // Duplicates are skipped by equals; the element gets this node as its parent link.
            if (!childElements.contains(element)) {
                childElements.add(element);
                element.setpElement(this);
            }

        } catch (Exception e) {
            // Reached when childElements is null; a new list is made and the element is added to
            // it.
            childElements = new ArrayList<TreeElement>();
            childElements.add(element);
            element.setpElement(this);
        }
    }

    public void initChild() {
        // Restores a usable list after setChildElements(null).
        if (childElements == null)
            childElements = new ArrayList<TreeElement>();
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        // Concatenation never stores null: setTitle(null) stores the text "null".
        this.title = "" + title;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return the hasParent
     */
    public boolean isHasParent() {
        return hasParent;
    }

    /**
     * @param isHaveParent the hasParent to set
     */
    public void setHasParent(boolean isHaveParent) {
        this.hasParent = isHaveParent;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isChildShow() {
        return childShow;
    }

    public void setChildShow(boolean childShow) {
        this.childShow = childShow;
    }

    /**
     * @return the parentId
     */
    public int getParentId() {
        // parentId is an Integer, so calling this before setParentId throws NullPointerException
        // on unboxing.
        return parentId;
    }

    /**
     * @param parentId the parentId to set
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * @return the level
     */
    public int getLevel() {
        return level;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @return the fold
     */
    public boolean isFold() {
        return fold;
    }

    /**
     * @param fold the fold to set
     */
    public void setFold(boolean fold) {
        this.fold = fold;
    }

    /**
     * @return the childElements
     */
    public ArrayList<TreeElement> getChildElements() {
        return childElements;
    }

    /**
     * @param childElements the childElements to set
     */
    public void setChildElements(ArrayList<TreeElement> childElements) {
        this.childElements = childElements;
    }

    public int getTreeCodeSize() {
        return treeCodeSize;
    }

    public void setTreeCodeSize(int treeCodeSize) {
        this.treeCodeSize = treeCodeSize;
    }

    int treeCodeSize;
    public int[] treeCode;

    public int[] getTreeCode() {
        return treeCode;
    }

    public void setTreeCode(int[] treeCode) {
        this.treeCode = treeCode;
    }

    @Override
    public int compareTo(TreeElement another) {

        TreeElement item = another;
        // Orders by parentId only; both elements need parentId set.
        int otherAge = item.getParentId();
        return parentId.compareTo(otherAge);
    }

    public void removeChild(TreeElement child) {
        // The child must be in the list, otherwise indexOf gives -1 and the removal throws.
        removeChildAt(getChildIndex(child));
    }

    public void removeChildAt(int index) {
        TreeElement child = getChildAt(index);
        childElements.remove(index);
        // The parent link is cleared only after the list removal succeeds.
        child.setpElement(null);
    }

    public TreeElement getChildAt(int index) {
        return childElements.get(index);
    }

    public int getChildIndex(TreeElement child) {
        return childElements.indexOf(child);
    }

    public boolean isChild(TreeElement element) {
        if (element == null)
            return false;
        if (getChildElements().size() == 0)
            return false;
        // Membership is judged by the parent link, not by searching childElements.
        return element.getpElement() == this;
    }

    public boolean isLeaf() {
        return getChildElements().size() == 0;
    }

    private TreeElement pElement;

    public TreeElement getpElement() {
        return pElement;
    }

    public void setpElement(TreeElement pElement) {
        this.pElement = pElement;
    }

    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
