/*
 * Models one node of an organisation tree, built from fastjson input, from a plain id and name, or
 * from a Parcel. The dotted tree code is parsed into an int array, which drives indentation,
 * ancestry checks and the ByTreeCode ordering. Identity rests on orgID alone, and as JSON a node
 * writes only that id. Company-type nodes built from JSON go into a static soft-reference map, so
 * a node can look up its parent's name by parentID.
 */
package tc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * 企业组织节点
 */
public class OrgNode implements Parcelable, JSONAware {
    /**
     * Shared placeholder with id 0; the Parcel creator returns this same instance for any
     * unparcelled node whose id is 0.
     */
    public static final OrgNode NONE = new OrgNode(0, "");
    @NonNull
    public final OrgType type;
    @JSONField
    public final int orgID;
    @JSONField
    public final CharSequence orgName;
    @JSONField
    public final String imagePath;
    @JSONField
    public final int parentID;
    @NonNull
    private final int[] treeCode;
    @JSONField(serialize = false)
    public final boolean isHide;

    @JSONField(serialize = false)
    public final Flowable<Integer> treeCode() {
        final ArrayList<Integer> result = new ArrayList<>(treeCode.length);
        for (int code : treeCode) if (code != 100) result.add(code);
        return Flowable.fromIterable(result);
    }

    /**
     * 计算节点缩进的幅度
     *
     * @return 节点缩进的幅度
     */
    @JSONField(serialize = false)
    public final int indent() {
        // One or two levels give no indent; from three levels on the indent is length minus 2 plus
        // 2, so length 3 gives 3 and length 4 gives 4.
        final int level = treeCode.length - 2;
        return level < 1 ? 0 : level + 2;
    }

    /**
     * 判断节点是否是指定节点的子节点
     *
     * @param parent 指定的父节点
     * @return 如果是子节点，则返回true；否则返回false
     */
    public final boolean isChildOf(@NonNull final OrgNode parent) {
        // A child needs a strictly longer code whose leading entries equal the whole parent code,
        // so [1, 5, 7] is a child of [1, 5] and of [1], but a node is never its own child.
        if (treeCode.length <= parent.treeCode.length) return false;
        for (int i = 0; i < parent.treeCode.length; i++)
            if (treeCode[i] != parent.treeCode[i]) return false;
        return true;
    }

    /**
     * Process-wide map from orgID to company nodes, filled by the JSON constructor; soft
     * references let cached nodes be collected, and a later node with the same id replaces the
     * earlier entry.
     */
    @NonNull
    private static final SparseArray<Reference<OrgNode>> cachedParents = new SparseArray<>();

    @JSONCreator
    public OrgNode(@JSONField(name = OrgID) final int orgID,
                   @JSONField(name = OrgName) final String orgName,
                   @JSONField(name = ImagePath) final String imagePath,
                   @JSONField(name = ParentID) final int parentID,
                   @JSONField(name = TreeCode) final String treeCode,
                   @JSONField(name = OrgType_2) final int orgType,
                   @JSONField(name = IsHideInMonitor) final Integer isHide) {
        super();
        this.orgID = orgID;
        this.orgName = orgName;
        this.imagePath = imagePath != null ? imagePath : "";
        this.parentID = parentID;
        // A code not listed in OrgType falls back to ROOT.
        this.type = OrgType.valueOf(orgType);
        if (type == OrgType.CORP) cachedParents.append(orgID, new SoftReference<>(this));
        this.treeCode = split(treeCode, orgID);
        // Only the value 1 marks a node hidden; null or any other value leaves it visible.
        this.isHide = isHide != null && isHide == 1;
    }

    /**
     * For example "1.5.7" gives [1, 5, 7]; a null code or any part that is not an integer makes
     * the whole result the single entry [orgID].
     */
    private static int[] split(final String treeCode, final int orgID) {
        try {
            final String[] codes = treeCode.split("\\.");
            final int[] result = new int[codes.length];
            for (int i = 0; i < codes.length; i++) result[i] = Integer.parseInt(codes[i]);
            return result;
        } catch (Exception e) {
            return new int[]{orgID};
        }
    }

    public OrgNode(final int orgID, final String orgName) {
        super();
        this.orgID = orgID;
        this.orgName = String.valueOf(orgName);
        this.imagePath = "";
        this.parentID = 0;
        this.type = OrgType.ROOT;
        this.treeCode = new int[]{orgID};
        this.isHide = false;
    }

    /**
     * Equality and the hash below use only orgID, so nodes with the same id but different names or
     * codes collapse in sets and maps.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final OrgNode orgNode = (OrgNode) o;
        return orgID == orgNode.orgID;
    }

    @Override
    public int hashCode() {
        return orgID;
    }

    @Override
    public String toString() {
        return String.valueOf(orgName);
    }

    @Nullable
    private CharSequence getParentName() {
        final Reference<OrgNode> ref = cachedParents.get(parentID);
        if (ref == null) return null;
        final OrgNode group = ref.get();
        return group == null ? null : group.orgName;
    }

    /**
     * fastjson calls this instead of writing fields, so a node is written as its bare id, for
     * example 42.
     */
    @Override
    public String toJSONString() {
        return String.valueOf(orgID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly; a null name is written as the text
     * "null", and the length goes first because the reader sizes its array from it before
     * readIntArray fills it.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeInt(orgID);
        dest.writeString(String.valueOf(orgName));
        dest.writeString(imagePath);
        dest.writeInt(parentID);
        dest.writeParcelable(type, flags);
        dest.writeInt(treeCode.length);
        dest.writeIntArray(treeCode);
        dest.writeInt(isHide ? 1 : 0);
    }

    public static final Parcelable.Creator<OrgNode> CREATOR = new Parcelable.Creator<OrgNode>() {
        @Override
        public final OrgNode createFromParcel(final Parcel source) {
            // Since equality is by id, any node with id 0 is swapped for NONE.
            final OrgNode node = new OrgNode(source);
            return node.equals(NONE) ? NONE : node;
        }

        @Override
        public final OrgNode[] newArray(final int size) {
            return new OrgNode[size];
        }
    };

    protected OrgNode(@NonNull final Parcel in) {
        super();
        this.orgID = in.readInt();
        this.orgName = in.readString();
        this.imagePath = in.readString();
        this.parentID = in.readInt();
        this.type = in.readParcelable(OrgType.class.getClassLoader());
        final int size = in.readInt();
        this.treeCode = new int[size];
        in.readIntArray(this.treeCode);
        this.isHide = in.readInt() == 1;
    }

    /**
     * 按treeCode逐级递增的方式排序的比较器
     */
    @NonNull
    public static final Comparator<OrgNode> ByTreeCode = new Comparator<OrgNode>() {
        @Override
        public int compare(final OrgNode o1, final OrgNode o2) {
            // Nulls sort after all nodes; otherwise entries are compared in turn and a prefix
            // comes first, so [1, 5] precedes [1, 5, 7], which precedes [1, 6].
            if (o1 == null) return o2 == null ? 0 : 1;
            if (o2 == null) return -1;
            final int c = Math.min(o1.treeCode.length, o2.treeCode.length);
            for (int i = 0; i < c; i++) {
                if (o1.treeCode[i] < o2.treeCode[i]) return -1;
                else if (o1.treeCode[i] > o2.treeCode[i]) return 1;
            }
            if (o1.treeCode.length < o2.treeCode.length) return -1;
            else if (o1.treeCode.length > o2.treeCode.length) return 1;
            else return 0;
        }
    };

    //region JSON常量
    public static final String OrgID = "OrgID";

    public static final String OrgType_2 = "OrgType";

    public static final String TreeCode = "TreeCode";

    public static final String ParentID = "ParentOrgID";

    public static final String OrgName = "name";

    public static final String ImagePath = "ImagePath";

    public static final String IsHideInMonitor = "IsHideInMonitor";
    //endregion

    @NonNull
    public static final Predicate<OrgNode> NotHideInMonitor = new Predicate<OrgNode>() {

        @Override
        public final boolean test(final OrgNode node) throws Exception {
            return !node.isHide;
        }
    };
}
