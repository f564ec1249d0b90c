/*
 * Shows the receivers of a message as a list, one row per Message, with the receiver name and an
 * icon for read or unread. Each row keeps a ListHolder as its view tag, so the views are looked up
 * only when a row is first inflated and are reused after that.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

/**
 * List adapter showing the receivers of a message.
 */
public class RecAdapter extends MainListAdapter {

    /**
     * Last item bound. It is overwritten on every createViewFromResource call, so it only ever
     * holds the row drawn most recently.
     */
    Message message;

    /**
     * @param context    The current context.
     * @param dataList   The receiver messages.
     */
    public RecAdapter(Context context, ArrayList<Message> dataList) {
        super(context, dataList, R.layout.rec);
    }

    @Override
    public View createViewFromResource(int position, View convertView,
                                       ViewGroup parent, int resource) {
        View view;
        ListHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder attached. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            // 创建view
            view = mInflater.inflate(resource, parent, false);
            holder = new ListHolder();
            holder.title = (TextView) view.findViewById(R.id.textViewMsgTitle);
            holder.flag = (ImageView) view.findViewById(R.id.imageViewFlag);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ListHolder) view.getTag();
        }

        // 绑定数据
        if (mDatas != null) {
            message = (Message) getItem(position);
            holder.title.setText(message.getReceiverName());
            // Only a read status of exactly 1 shows the read icon. Every other value, 0 included,
            // shows the unread icon.
            holder.flag.setImageResource(message.getReadStatus() == 1 ? R.drawable.ic_msg_read : R.drawable.ic_msg_unread);
        }

        return view;
    }

    public class ListHolder {
        public TextView title;
        public ImageView flag;
    }

}
