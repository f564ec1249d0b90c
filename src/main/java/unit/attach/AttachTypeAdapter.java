/*
 * Shows the attachment types as a grid of icon-and-name cells, and opens the chosen type's
 * attachments when either part of a cell is tapped. Each bind stores the cell's position as the
 * view id of both widgets. One shared click listener hands that id to
 * AttachmentsUnit.showAttachments, so the unit receives a position in the adapter's data.
 */
package unit.attach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

public class AttachTypeAdapter extends MainListAdapter {

    AttachmentsUnit unit;
    /**
     * Holds the item bound most recently; it is overwritten on every bind and read only within
     * that same bind.
     */
    AttachItem item;

    public AttachTypeAdapter(Context context, ArrayList<AttachItem> data, AttachmentsUnit unit) {
        super(context, data, R.layout.appendix_more_grid_item);
        this.unit = unit;
    }

    @Override
    public View createViewFromResource(int position, View convertView, ViewGroup parent, int resId) {
        ListHolder listHolder;
        // A holder is built only when a cell is inflated; reused cells get their widgets back from
        // the tag, so findViewById runs once per cell view.
        if (convertView == null) {
            convertView = mInflater.inflate(resId, parent, false);
            listHolder = new ListHolder();
            listHolder.name = (TextView) convertView.findViewById(R.id.textViewName);
            listHolder.icon = (ImageButton) convertView.findViewById(R.id.imageButtonIcon);
            convertView.setTag(listHolder);

        } else {
            listHolder = (AttachTypeAdapter.ListHolder) convertView.getTag();
        }

        item = (AttachItem) mDatas.get(position);
        listHolder.name.setText(item.getName());
        listHolder.icon.setImageResource(item.getRes());

        // 用位置作为 id, 点击时据此找到附件类型
        listHolder.name.setId(position);
        listHolder.icon.setId(position);
        listHolder.name.setOnClickListener(attachClickListener);
        listHolder.icon.setOnClickListener(attachClickListener);

        return convertView;
    }

    /**
     * One listener serves every cell; it relies on the id set at bind time, so a cell reused for
     * another position reports its new position.
     */
    View.OnClickListener attachClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            unit.showAttachments(v.getId());
        }
    };


    public class ListHolder {
        public ImageButton icon; // 图标
        public TextView name; // 名称
    }
}
