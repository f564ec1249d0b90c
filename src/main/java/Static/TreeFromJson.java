/*
 * Converts the Items array of a JSON response into a flat, display-ordered list of TreeElement
 * nodes, built in the constructor and read through getAllTreeData. setData maps each item to a
 * Farm and then to a TreeElement, and splits them into items with a dotted TreeCode and items
 * without one. Coded items are sorted by code, sortData hangs uncoded items under them by matching
 * parent IDs, and formatTree walks each coded item depth-first. As it walks, formatTree appends
 * nodes and numbers them through the shared index field. Because index is an instance field,
 * running setData again on the same object continues numbering where the previous run stopped.
 */
package Static;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.treeviewNew.TreeElement;

public class TreeFromJson {

    /**
     * Compares elements by treeCode number by number, puts null elements last, and places a
     * shorter code before a longer one it prefixes. For example, [1,2] precedes [1,10] because 2 <
     * 10, and [1,2] precedes [1,2,3].
     */
    public class ComparatorTreeElement implements Comparator<TreeElement> {
        @Override
        public int compare(TreeElement o1, TreeElement o2) {
            if (o1 == null) {
                return o2 == null ? 0 : 1;
            }
            if (o2 == null) {
                return -1;
            }
            int length = Math.min(o1.treeCode.length, o2.treeCode.length);
            for (int k = 0; k < length; k++) {
                if (o1.treeCode[k] < o2.treeCode[k]) {
                    return -1;
                } else if (o1.treeCode[k] > o2.treeCode[k]) {
                    return 1;
                }
            }
            return o1.treeCode.length < o2.treeCode.length ? -1 : o1.treeCode.length > o2.treeCode.length ? 1 : 0;
        }

    }

    ArrayList<TreeElement> allTreeData;
    JSONObject jsonObject;
    boolean isUser = true;

    /**
     * isUser picks the JSON key that supplies each node's ID: OrigValue when true, OrgID
     * otherwise. The one-argument constructor keeps the default true.
     */
    public TreeFromJson(JSONObject jsonObject, boolean isUser) {
        this.isUser = isUser;
        this.jsonObject = jsonObject;
        allTreeData = setData(jsonObject);
    }

    public TreeFromJson(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        allTreeData = setData(jsonObject);
    }

    public ArrayList<TreeElement> setData(JSONObject jsonObject) {

        ArrayList<TreeElement> parNode = null;
        parNode = new ArrayList<TreeElement>();
        try {
            JSONArray pList = jsonObject.getJSONArray("Items");

            ArrayList<TreeElement> allTreeElements = new ArrayList<TreeElement>();
            ArrayList<TreeElement> allTreeCodes = new ArrayList<TreeElement>();
            ArrayList<TreeElement> allNoTreeCodes = new ArrayList<TreeElement>();
            if (pList.length() > 0) {
                HashSet<Integer> parIdSet = new HashSet<Integer>();// 用于保存含有子节点的父Id

                HashSet<Integer> leHashSet = new HashSet<Integer>();

                for (int i = 0; i < pList.length(); i++) {

                    JSONObject jsonObj = (JSONObject) pList.opt(i);

                    Farm tmpFarm = new Farm();
                    if (isUser) {
                        tmpFarm.setOrgId(jsonObj.getInt("OrigValue"));
                    } else {

                        tmpFarm.setOrgId(jsonObj.getInt("OrgID"));
                    }
                    tmpFarm.setName("" + jsonObj.getString("Name"));
                    // pId takes precedence over ParentOrgID; when both are null, the Farm's parent
                    // ID is left unset.
                    if (jsonObj.isNull("pId")) {
                        if (!jsonObj.isNull("ParentOrgID")) {
                            tmpFarm.setParentOrgID(jsonObj
                                    .getInt("ParentOrgID"));
                        }
                    } else {
                        tmpFarm.setParentOrgID(jsonObj.getInt("pId"));
                    }

                    TreeElement tmpElement = new TreeElement();
                    tmpElement.setParentId(tmpFarm.getParentOrgID());
                    tmpElement.setFold(true);
                    tmpElement.setTitle(tmpFarm.getName());

                    tmpElement.setId(tmpFarm.getOrgId());

                    // optString gives "" for a missing key, so a missing, empty or literal "null"
                    // HeadUrl clears the icon. A path starting with "/" gets a fixed server base
                    // prepended, and other values are used as given.
                    String icon = jsonObj.optString("HeadUrl");
                    if (icon.length() >= 1 && !("null".equalsIgnoreCase(icon))) {
                        if (icon.startsWith("/")) {
                            tmpElement.setIcon("http://203.0.113.1:8002" + icon);
                        } else {
                            tmpElement.setIcon(icon);
                        }

                    } else {
                        tmpElement.setIcon(null);
                    }
                    // A missing RowType defaults to 2, which sortData treats as a node that cannot
                    // receive children.
                    if (jsonObj.isNull("RowType")) {
                        tmpElement.setRowType(2);
                    } else {
                        tmpElement.setRowType(jsonObj.getInt("RowType"));
                    }

                    if (!jsonObj.isNull("Level")) {
                        // The stored level is the JSON Level plus one, so 0 becomes 1.
                        tmpElement.setLevel(jsonObj.getInt("Level") + 1);
                    }

                    if (!jsonObj.isNull("TreeCode")) {
                        // The fallback value is read from OrgID even when isUser takes the ID from
                        // OrigValue; a missing OrgID throws JSONException here.
                        int[] treeCode = split(jsonObj.getString("TreeCode"),
                                jsonObj.getInt("OrgID"));

                        tmpElement.setTreeCode(treeCode);
                        allTreeCodes.add(tmpElement);
                    } else {
                        allNoTreeCodes.add(tmpElement);
                    }
                    leHashSet.add(tmpElement.getLevel());
                    parIdSet.add(tmpElement.getParentId());
                    allTreeElements.add(tmpElement);

                }

                // Sorting the coded elements fixes the order in which their subtrees appear in the
                // output.
                Collections.sort(allTreeCodes, new ComparatorTreeElement());

                // Only elements without a TreeCode are searched as children, so coded elements are
                // never attached under one another.
                for (TreeElement treeElement : allTreeCodes) {
                    sortData(treeElement, allNoTreeCodes);
                }

                for (TreeElement e : allTreeCodes) {
                    formatTree(e, allTreeElements, parNode);
                }

            }

        } catch (JSONException e) {
            // A JSONException stops parsing before formatTree runs, so the returned list is empty.
            e.printStackTrace();
        }

        return parNode;
    }

    /**
     * Parses a dotted code such as "1.2.10" into [1,2,10]. Any non-numeric segment, as in "1.a",
     * makes the whole code fall back to the single value [orgID].
     */
    private static int[] split(String treeCode, int orgID) {
        int[] codes;
        try {
            String[] tree = treeCode.split("\\.");
            codes = new int[tree.length];
            for (int i = 0; i < tree.length; i++) {
                codes[i] = Integer.parseInt(tree[i]);
            }
        } catch (Exception e) {
            codes = new int[]{orgID};
        }
        return codes;
    }

    int index = 0;

    /**
     * Appends element to tmpArrayList with the next index unless the list already contains it,
     * then recurses into its children. The result is a pre-order listing in which each node is
     * followed by its whole subtree, and the contains check stops a node from being added twice.
     */
    private void formatTree(TreeElement element,
                             ArrayList<TreeElement> allTreeElements,
                             ArrayList<TreeElement> tmpArrayList) {
        ArrayList<TreeElement> childArrayList = element.getChildElements();

        if (false == tmpArrayList.contains(element)) {
            element.setIndex(index);

            tmpArrayList.add(element);
            index++;
        }

        if (childArrayList.size() > 0) {
            for (TreeElement treeElement : childArrayList) {
                if (false == tmpArrayList.contains(element)) {
                    treeElement.setIndex(index);

                    tmpArrayList.add(treeElement);
                    index++;
                }


                formatTree(treeElement, allTreeElements, tmpArrayList);
            }
        }


    }

    /**
     * Scratch fields for sortData. They are reassigned at the start of every loop iteration, so
     * recursive calls that overwrite them do not affect the caller's next comparison.
     */
    private int treeElementId = 0;
    private int treeElementRowType = 0;
    private int tempTreeElementId = 0;

    /**
     * Attaches each element of treeElementList whose parent ID equals element's ID as a child of
     * element, unless element's row type is 2. It then recurses so grandchildren are attached to
     * those children. Each attachment adds one to the child's tree-code size, and an exception is
     * swallowed, keeping whatever was attached before it.
     */
    private void sortData(TreeElement element,
                         ArrayList<TreeElement> treeElementList) {
        try {


            for (int i = 0; i < treeElementList.size(); i++) {

                TreeElement tempTreeElement = treeElementList.get(i);

                treeElementId = element.getId();
                tempTreeElementId = tempTreeElement.getParentId();
                treeElementRowType = element.getRowType();
                if (treeElementId == tempTreeElementId
                        && treeElementRowType != 2) {

                    tempTreeElement.setTreeCodeSize(tempTreeElement
                            .getTreeCodeSize() + 1);
                    element.setHasChild(true);
                    element.addChildNode(tempTreeElement);

                    sortData(tempTreeElement, treeElementList);
                }
            }
        } catch (Exception e) {
        }

    }

    public ArrayList<TreeElement> getAllTreeData() {
        return allTreeData;
    }

    public void setAllTreeData(ArrayList<TreeElement> allTreeData) {
        this.allTreeData = allTreeData;
    }

    private class TreeElementComparator implements Comparator<TreeElement> {
        @Override
        public int compare(TreeElement leftTreeElement,
                           TreeElement rightTreeElement) {
            int leftLevel = leftTreeElement.getLevel();
            int rightLevel = rightTreeElement.getLevel();
            return leftLevel - rightLevel;
        }
    }

}
