/*
 * Lists the organization tree as a flat list sorted by tree code and lets the user collapse or
 * expand a node's children by clicking its image. Collapsing relies on the sort order: a node's
 * descendants sit right after it, so they can be collected as one contiguous run. Removed runs are
 * kept in removedChildsGroupMap, keyed by the clicked node, so that expanding can reinsert them in
 * their original order.
 */
package tc.agri.qtf;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tc.agriculture.databinding.ItemQtfFarmListBinding;
import tc.base.ui.RecyclerViewFragment;
import tc.data.OrgNode;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

public final class QueryTraceabilityFarmListFragment extends
        RecyclerViewFragment<OrgNode> {

    public QueryTraceabilityFarmListFragment() {
        super(ItemQtfFarmListBinding.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View v = view.findViewById(android.R.id.list);
        // Leaves a 1-pixel gap above and below the list content.
        v.setPadding(0, 1, 0, 1);
    }

    @Override
    public void onRefresh() {
        // Sorting by ByTreeCode places each node's children right after it, which
        // onImageViewItemClicked depends on. Load errors are ignored.
        disposables.add(Service.getOrgTree()
                .doOnSubscribe(BindingUtils.set(isRefreshing, true))
                .doFinally(BindingUtils.set(isRefreshing, false))
                .subscribe(ListUtils.sortInto(items, OrgNode.ByTreeCode), Utils.ignoreError));
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.disposeAll();
    }

    @Override
    protected void onImageViewItemClicked(@NonNull View view) {
        // Lookups and removals below go through List.indexOf and remove, so they match nodes by
        // equals.
        OrgNode clickOrgNode = (OrgNode) view.getTag();
        final int clickOrgNodeIndex = items.indexOf(clickOrgNode);
        final int itemsCount = items.size();
        List<OrgNode> childsOrgNodeList = new ArrayList<OrgNode>();
        // 查询所有的子节点
        for (int i = clickOrgNodeIndex + 1; i < itemsCount; ++i) {
            OrgNode tempOrgNode = items.get(i);
            // -- display list sort by OrgNode.ByTreeCode asc
            if (!tempOrgNode.isChildOf(clickOrgNode)) {
                break;
            }

            childsOrgNodeList.add(tempOrgNode);
        }

        //若该点击项已展开子节点，则移除（收起）所有子节点，否则重新插入之前移除的子节点
        if (childsOrgNodeList.size() > 0) {
            // remove the entire subtree list
            if (removedChildsGroupMap.containsKey(clickOrgNode)) {
                removedChildsGroupMap.remove(clickOrgNode);
            }
            // Stores the run before removal; any earlier list for this node is replaced.
            removedChildsGroupMap.put(clickOrgNode, childsOrgNodeList);

            for( OrgNode temp : childsOrgNodeList ) {
                items.remove(temp);
            }

        } else {
            // If the node was never collapsed, get returns null and nothing is inserted.
            List<OrgNode> removedChildsOrgNodeList = new ArrayList<OrgNode>();
            removedChildsOrgNodeList = removedChildsGroupMap.get(clickOrgNode);
            if(removedChildsOrgNodeList != null && removedChildsOrgNodeList.size() > 0) {
                // Reinsertion starts right below the clicked node and keeps the stored order. Only
                // nodes that still pass isChildOf are put back. The map entry stays until the next
                // collapse overwrites it.
                int inserIndex = clickOrgNodeIndex + 1;
                for(int i = 0; i < removedChildsOrgNodeList.size(); ++i) {
                    OrgNode tempRemoveOrgNode = removedChildsOrgNodeList.get(i);
                    if(tempRemoveOrgNode.isChildOf(clickOrgNode)) {
                        items.add(inserIndex++, tempRemoveOrgNode);
                    }
                }
            }
        }
    }

    private final Disposables disposables = new Disposables();

    List<OrgNode> removedChilds = new ArrayList<OrgNode>();
    /**
     * the removed child nodes of each collapsed node
     */
    ArrayMap<OrgNode, List<OrgNode>> removedChildsGroupMap = new ArrayMap<OrgNode, List<OrgNode>>();
}
