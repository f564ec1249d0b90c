/*
 * Backs a ListView of trip entries, one row per Traval in the inherited mDatas list, inflated from
 * traval_item. createViewFromResource binds each row and tags its rows and delete icon with the
 * row position, and some also with the Traval, so a handler can map a view back to its entry. add
 * appends a new entry, update replaces an entry's location, and the delete listener removes by the
 * tagged position. Each change calls notifyDataSetChanged, so rows are rebound with fresh position
 * tags.
 */
package tc.agri.registration.traval;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;

import java.util.ArrayList;
import java.util.Date;

import tc.agri.registration.signin.Location;
import tc.agriculture.R;

/**
 * 出差列表：
 */
public class TravalAdapter extends MainListAdapter {
    /**
     * Null until setListView is called; add only scrolls when it is set.
     */
    ListView   listView;
    /**
     * Overwritten with the item of each row being bound, so it holds only the most recently bound
     * entry.
     */
    Traval traval;
    public static final String defaultAddress = "选择地址";

    public TravalAdapter(Context context, ArrayList mDatas) {
        super(context, mDatas, R.layout.traval_item);
    }

    /**
     * 删除
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer position set on every bind. Parsing it to a primitive int
            // selects the remove-by-index overload, so tag 2 removes the third entry.
            mDatas.remove(Integer.parseInt(v.getTag().toString()));
            TravalAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * Caches a row's child views. It is stored as the row's tag when the row is inflated, so
     * recycled rows skip findViewById.
     */
    public class ListHolder {
        public TextView indexView;
        public TableRow startRow;
        public TableRow endRow;
        public TableRow locationRow;
        public TableRow timeError;
        public ImageView delete;
        public TextView start;
        public TextView address;
        public TextView end;
    }

    @Override
    public View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        ListHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(resource, parent, false);
            holder = new ListHolder();
            holder.delete = (ImageView) convertView.findViewById(R.id.imageViewDelete);//删除
            // Attached once per inflated row. A recycled row still deletes the right entry because
            // its tag is reset to the new position on every bind.
            holder.delete.setOnClickListener(deleteClickListener);
            holder.indexView = (TextView) convertView.findViewById(R.id.textViewIndex);//序号
            holder.start = (TextView) convertView.findViewById(R.id.TextViewStart);//开始时间
            holder.end = (TextView) convertView.findViewById(R.id.TextViewEnd);//结束时间
            holder.startRow = (TableRow) convertView.findViewById(R.id.TableRowStartTime);//开始
            holder.endRow = (TableRow) convertView.findViewById(R.id.TableRowEndTime);//结束
            holder.locationRow = (TableRow) convertView.findViewById(R.id.TableRowLocation);//地址选择
            holder.timeError = (TableRow) convertView.findViewById(R.id.tableRowTimeError);//添加错误提示
            holder.address = (TextView) convertView.findViewById(R.id.TextViewAddress);
            convertView.setTag(holder);
        } else {
            holder = (ListHolder) convertView.getTag();
        }

        if (mDatas != null) {
            traval = (Traval) getItem(position);
            // For position 0 with type TravelType7, this shows the first label, a tab, then 1; any
            // other type shows the second label.
            holder.indexView.setText((traval.getTravelType() == TravalNewActivity.TravelType7 ? "出差" : "外出") + "地\t" + (position + 1));
            // The plain tag carries the position and the R.id.tag_first tag carries the entry, so
            // code reading the row can get both.
            holder.startRow.setTag(Integer.valueOf(position));
            holder.startRow.setTag(R.id.tag_first, traval);

            holder.endRow.setTag(Integer.valueOf(position));
            holder.timeError.setTag(Integer.valueOf(position));

            holder.locationRow.setTag(Integer.valueOf(position));
            holder.locationRow.setTag(R.id.tag_first, traval);

            holder.delete.setTag(Integer.valueOf(position));


            holder.start.setText(traval.getStartTime());
            holder.end.setText(traval.getEndTime());
            holder.address.setText(traval.getLocation().getAddress());

            holder.start.setTag(traval);
            holder.end.setTag(traval);
        }
        return convertView;
    }

    /**
     * 更新选取地点
     */
    public void update(int index,Location location){
        Traval tmpTraval = (Traval) mDatas.get(index);
        tmpTraval.setLocation(location);
        mDatas.set(index, tmpTraval);
        notifyDataSetChanged();
    }

    public void add(int travelType) {
        //结束时间
        String tmpEnd = unit.Date.getDateForMat().format(new Date());
        // The end time defaults to today's date with a fixed 17:30 appended.
        tmpEnd += " 17:30";
        Traval traval = new Traval();
        traval.setExis(false);
        traval.setStartTime(unit.Date.getDateTimeNoSec());
        traval.setEndTime(tmpEnd);
        traval.setTravelType(travelType);
        // Inserting at size appends, so the new entry is last, which is the position setSelection
        // scrolls to.
        mDatas.add(mDatas.size(), traval);
        notifyDataSetChanged();
        if (listView != null) {
            listView.setSelection(mDatas.size() - 1);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
