/*
 * Lists attachments picked for upload, either as image thumbnails or as file names depending on
 * isPic, each with a delete button. Binding fills the visible pair of widgets from an Appendix and
 * puts the item on the delete button as its tag and the position as its id. Tapping delete removes
 * the item at that position from the adapter's data and tells AttachmentsUnit which item went and
 * in which mode. It then refreshes the list so that positions are reassigned.
 */
package unit.attach;

import Static.Appendix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import unit.img.download.ImageManager2;

public class AttachUploadAdapter extends MainListAdapter {

    ImageView add;
    FrameLayout divid;
    ListView otherListView;
    int showName;
    int showIcon;
    AttachmentsUnit unit;
    Appendix item;
    /**
     * Fixed for the adapter's lifetime: true selects image mode (thumbnail plus delete icon),
     * false selects name mode (text plus delete icon).
     */
    boolean isPic;

    public AttachUploadAdapter(Context context, int ResId, AttachmentsUnit unit, ArrayList<Appendix> data, boolean isPic) {
        super(context, data, ResId);
        this.isPic = isPic;
        this.unit = unit;
    }

    public AttachUploadAdapter(Context context, AttachmentsUnit unit, ArrayList<Appendix> data, boolean isPic) {
        super(context, data, R.layout.appendix_upload_item);
        this.isPic = isPic;
        this.unit = unit;
    }

    @Override
    public View createViewFromResource(int position, View convertView, ViewGroup parent, int resId) {
        ListHolder listHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(resId, parent, false);
            listHolder = new ListHolder();
            listHolder.name = (TextView) convertView.findViewById(R.id.textViewName);
            listHolder.icon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
            listHolder.deleteName = (ImageView) convertView.findViewById(R.id.imageViewDeleteName);
            listHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.imageViewDeleteIcon);
            // Visibility is set only when a row is inflated, which is enough because isPic never
            // changes for an adapter; showName and showIcon are always opposite, so exactly one
            // widget pair is shown.
            if (isPic) {
                showName = View.GONE;
                showIcon = View.VISIBLE;
            } else {
                showName = View.VISIBLE;
                showIcon = View.GONE;
            }
            listHolder.name.setVisibility(showName);
            listHolder.deleteName.setVisibility(showName);
            listHolder.icon.setVisibility(showIcon);
            listHolder.deleteIcon.setVisibility(showIcon);
            convertView.setTag(listHolder);
        } else {
            listHolder = (ListHolder) convertView.getTag();
        }

        item = (Appendix) mDatas.get(position);
        if (isPic) {
            // A resent image is fetched from the server by its file path as a 100 x 100 thumbnail,
            // with pic_small shown meanwhile; otherwise the scaled bitmap already held by the item
            // is shown.
            if (item.isResend()) {
                ImageManager2.from(mContext).displayImage(listHolder.icon, "http://203.0.113.10:8002" + item.getFile(), R.drawable.pic_small, 100, 100);
            } else {
                listHolder.icon.setImageBitmap(item.getScaleBm());
            }
            listHolder.deleteIcon.setTag(item);

        } else {
            listHolder.name.setText(item.getName());
            listHolder.deleteName.setTag(item);
        }

        // Both delete buttons get the position as id whichever one is visible, because the
        // listener removes by that index.
        listHolder.deleteName.setId(position);
        listHolder.deleteIcon.setId(position);
        listHolder.deleteName.setOnClickListener(delete);
        listHolder.deleteIcon.setOnClickListener(delete);

        return convertView;
    }


    public class ListHolder {
        public ImageView deleteIcon; // 删除图片附件的图标
        public ImageView icon; // 附件图标
        public ImageView deleteName; // 删除附件的图标
        public TextView name; // 附件名字
    }

    public ListView getOtherListView() {
        return otherListView;
    }

    public void setOtherListView(ListView otherListView) {
        this.otherListView = otherListView;
    }

    public FrameLayout getDivid() {
        return divid;
    }

    public void setDivid(FrameLayout divid) {
        this.divid = divid;
    }

    public ImageView getAdd() {
        return add;
    }

    public void setAdd(ImageView add) {
        this.add = add;
    }

    View.OnClickListener delete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Appendix tmpAppendix = (Appendix) v.getTag();
            // getId returns an int, so this is remove by index, not by object;
            // notifyDataSetChanged afterwards rebinds the rows so the stored ids match the
            // shortened list.
            mDatas.remove(v.getId());
            unit.showDeleteAttachView(tmpAppendix, isPic);
            AttachUploadAdapter.this.notifyDataSetChanged();
        }
    };


}
