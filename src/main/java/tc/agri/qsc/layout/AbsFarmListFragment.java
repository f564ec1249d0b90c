/*
 * Shows an organisation tree from Service.getOrgTree and opens the editor fragment F for a node of
 * one OrgType. onRefresh filters nodes through ByOrgType, which also records every exactly
 * matching node in validItems, and sorts the results into items by tree code. After the stream
 * ends, SegueIfOnlyOne opens the node directly when exactly one matched. An item click launches
 * SingleFragmentActivity hosting F, using the row index as the request code. On return, the screen
 * finishes if the list had a single match, or otherwise scrolls back to that row. Collapse and
 * expand remove child rows from items and later put them back.
 */
package tc.agri.qsc.layout;

import android.content.ComponentName;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tc.agri.qsc.Service;
import tc.base.ui.RecyclerViewFragment;
import tc.base.ui.SingleFragmentActivity;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

/**
 * F is not passed in; initTarget reads it from the subclass's generic declaration.
 */
abstract class AbsFarmListFragment<F extends RecyclerViewFragment> extends RecyclerViewFragment<OrgNode> {
    /**
     * The only OrgType whose nodes can be opened; other nodes are at most shown as tree context.
     */
    private final OrgType type;
    /**
     * Nodes matching type from the latest refresh; ByOrgType fills it while filtering.
     */
    private final List<OrgNode> validItems = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    /**
     * Runs during field initialisation, before the constructor body. It relies on getClass(), so
     * it sees the concrete subclass.
     */
    private final Class<F> target = initTarget();
    // 需要隐藏或者展示的节点列表
    List<OrgNode> removedChilds = new ArrayList<>();
    /**
     * Maps a collapsed parent node to the child rows removed from items when it was collapsed.
     */
    ArrayMap<OrgNode, List<OrgNode>> removedChildsGroupMap = new ArrayMap<>();

    /**
     * Climbs from the runtime class to the class that directly extends AbsFarmListFragment and
     * returns its first type argument. For example, X extends AbsFarmListFragment<Y> gives
     * Y.class. That argument must be a plain class, or the casts fail.
     */
    private Class<F> initTarget() {
        Class theClass = getClass();
        Class superClass = theClass.getSuperclass();
        while (!AbsFarmListFragment.class.equals(superClass)) {
            theClass = superClass;
            superClass = theClass.getSuperclass();
        }
        Type genericSuperclass = theClass.getGenericSuperclass();
        Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        return (Class<F>) type;
    }

    protected <VDB extends ViewDataBinding> AbsFarmListFragment(@NonNull OrgType type, @NonNull Class<VDB> bindingClass) {
        super(bindingClass);
        this.type = type;
    }

    /**
     * 隐藏或者展示基层点的方法
     * @param orgNode 组织结构树的节点
     */
    private void hideOrOpenOfOrgs(OrgNode orgNode){
        //获取点击节点下的子节点集合
        List<OrgNode> orgNodeChilds = getOrgNodesOfOrgs(orgNode);
        // A non-empty result means the children are currently visible, so this call hides them;
        // otherwise it tries to restore hidden ones.
        if(orgNodeChilds.size() > 0){
            //当前节点下存在子节点的时候，则进行隐藏操作
            for (OrgNode orgNode1 : orgNodeChilds) {
                items.remove(orgNode1);
                if(!removedChilds.contains(orgNode1)){
                    removedChilds.add(orgNode1);
                }
            }
        }else if (removedChilds.size() > 0) {
            //当前节点下存在之前被隐藏的子节点，则将其找出并新增到列表当前节点
            int i = 0;
            for (OrgNode o : removedChilds) {
                // Here restoring matches on parentID equal to this node's orgID, unlike the corp
                // variant, which uses isChildOf.
                if(o.parentID == orgNode.orgID){
                    i++;
                    // Each match goes one slot further after the node: with the node at index 3,
                    // two matches land at 4 and 5, in removedChilds order.
                    items.add(items.indexOf(orgNode) + i, o);
                }
            }
        }
    }

    /**
     * Collects the contiguous run of rows right after the node that pass isChildOf, stopping at
     * the first row that does not. This depends on items being sorted by tree code. If the node is
     * absent, indexOf gives -1 and the scan starts at row 0.
     */
    private List<OrgNode> getOrgNodesOfOrgs(OrgNode orgNode){
        //当前节点的索引
        int i = items.indexOf(orgNode);
        //items总长度
        int findCount = items.size();
        //需要删除的节点集合
        List<OrgNode> orgNodeChilds = new ArrayList<>();
        for (int j = i + 1; j < findCount; ++j) {
            OrgNode o = items.get(j);
            if (!o.isChildOf(orgNode)) {
                break;
            } else {
                orgNodeChilds.add(o);
            }
        }
        return orgNodeChilds;
    }

    /**
     * Same toggle as hideOrOpenOfOrgs, except that restoring selects hidden nodes by isChildOf.
     */
    private void hideOrOpenOfCorp(OrgNode orgNode){
        //获取点击节点下的子节点集合
        List<OrgNode> orgNodeChilds = getOrgNodesOfCorp(orgNode);
        if(orgNodeChilds.size() > 0){
            //当前节点下存在子节点的时候，则进行隐藏操作
            for (OrgNode orgNode1 : orgNodeChilds) {
                items.remove(orgNode1);
                if(!removedChilds.contains(orgNode1)){
                    removedChilds.add(orgNode1);
                }
            }
        }else if (removedChilds.size() > 0) {
            //当前节点下存在之前被隐藏的子节点，则将其找出并新增到列表当前节点
            int i = 0;
            for (OrgNode o : removedChilds) {
                if(o.isChildOf(orgNode)){
                    i++;
                    items.add(items.indexOf(orgNode) + i, o);
                }
            }
        }
    }

    /**
     * Same contiguous scan as getOrgNodesOfOrgs.
     */
    @NonNull
    private List<OrgNode> getOrgNodesOfCorp(@NonNull OrgNode orgNode) {
        //当前节点的索引
        int i = items.indexOf(orgNode);
        //items总长度
        int findCount = items.size();
        //需要删除的节点集合
        List<OrgNode> orgNodeChilds = new ArrayList<>();
        for (int j = i + 1; j < findCount; ++j) {
            OrgNode o = items.get(j);
            if (!o.isChildOf(orgNode)) {
                break;
            } else {
                orgNodeChilds.add(o);
            }
        }
        return orgNodeChilds;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View list = view.findViewById(android.R.id.list);
        list.setPadding(0, 1, 0, 1);
    }

    @Override
    public void onRefresh() {
        // ByOrgType only appends, so the previous refresh's matches must be dropped first.
        validItems.clear();
        // isRefreshing goes true on subscribe and false in doFinally. SegueIfOnlyOne runs after
        // success or error, and errors are otherwise ignored. Each passing node is sorted into
        // items by OrgNode.ByTreeCode, the order the child scans rely on.
        disposables.add(
                Service.getOrgTree(null)
                        .filter(new ByOrgType())
                        .doOnSubscribe(BindingUtils.set(isRefreshing, true))
                        .doFinally(BindingUtils.set(isRefreshing, false))
                        .doAfterTerminate(new SegueIfOnlyOne())
                        .subscribe(ListUtils.sortInto(items, OrgNode.ByTreeCode), Utils.ignoreError)
        );
    }

    @Override
    protected void onItemClicked(@NonNull OrgNode item, int index) {
        // Rows of other types, shown only in the farm list, produce a toast such as "请选择<type>"
        // instead of opening.
        if (!item.type.equals(type)) {
            Toast.makeText(getActivity(), String.format("请选择%s", type), Toast.LENGTH_SHORT).show();
            return;
        }
        // The request code is the row index, which onActivityResult uses to scroll back to the
        // row.
        ComponentName fragment = new ComponentName(getActivity(), target);
        startActivityForResult(new Intent(getActivity(), SingleFragmentActivity.class)
                .putExtra("fragment", fragment)
                .putExtra("org", item)
                .putExtra("", item), index);
    }

    @Override
    protected void onImageViewItemClicked(@NonNull View view) {
        // The clicked view's tag carries its OrgNode. The same contiguous-children scan then
        // decides whether to collapse or expand.
        final OrgNode clickOrgNode = (OrgNode) view.getTag();
        final int clickOrgNodeIndex = items.indexOf(clickOrgNode);
        int itemsCount = items.size();
        final List<OrgNode> childsOrgNodeList = new ArrayList<>();
        for (int i = clickOrgNodeIndex + 1; i < itemsCount; i++) {
            OrgNode tempOrgNode = items.get(i);
            if (!tempOrgNode.isChildOf(clickOrgNode)) {
                break;
            }
            childsOrgNodeList.add(tempOrgNode);
        }
        // Visible children mean collapse: store them under the parent, replacing any earlier list,
        // and drop them from items.
        if (childsOrgNodeList.size() > 0) {
            // 收起子节点
            if (removedChildsGroupMap.containsKey(clickOrgNode)) {
                removedChildsGroupMap.remove(clickOrgNode);
            }
            removedChildsGroupMap.put(clickOrgNode,childsOrgNodeList);
            for (OrgNode o : childsOrgNodeList) {
                items.remove(o);
            }
        } else {
            // 展开子节点
            List<OrgNode> removedChildsOrgNodeList = removedChildsGroupMap.get(clickOrgNode);
            if (removedChildsOrgNodeList != null && removedChildsOrgNodeList.size() > 0) {
                // With the parent at index 2 and stored children [a, b], a goes to 3 and b to 4,
                // keeping the collapsed order. The map entry stays until the next collapse
                // overwrites it.
                int inserIndex = clickOrgNodeIndex + 1;
                for (int i = 0; i < removedChildsOrgNodeList.size(); i++) {
                    OrgNode tempRemoveOrgNode = removedChildsOrgNodeList.get(i);
                    if (tempRemoveOrgNode.isChildOf(clickOrgNode)) {
                        items.add(inserIndex, tempRemoveOrgNode);
                        inserIndex++;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a single valid node the editor was opened automatically, so returning closes this
        // list rather than showing it.
        if (validItems.size() == 1) {
            getActivity().finish();
        } else if (requestCode < items.size()) {
            final View root = getView();
            if (root != null) {
                final View list = root.findViewById(android.R.id.list);
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(requestCode);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any refresh still running, so no callbacks touch the list after the fragment
        // stops.
        disposables.disposeAll();
    }

    /**
     * Acts as a click on the only matching node, passing its current row index as the request
     * code.
     */
    private final class SegueIfOnlyOne implements Action {
        @Override
        public void run() throws Exception {
            if (validItems.size() == 1) {
                final OrgNode item = validItems.get(0);
                onItemClicked(item, items.indexOf(item));
            }
        }
    }

    /**
     * Matching nodes are recorded and pass. Non-matching nodes pass only when the target type is
     * FARM, so that list shows the whole tree while the others show only matches.
     */
    private final class ByOrgType implements Predicate<OrgNode> {
        @Override
        public boolean test(OrgNode orgNode) throws Exception {
            final boolean pass;
            if (orgNode.type.equals(type)) {
                validItems.add(orgNode);
                pass = true;
            } else {
                pass = type.equals(OrgType.FARM);
            }
            return pass;
        }
    }
}
