/*
 * Renders nearby Location candidates as list rows with an address, a name and a checkbox, reusing
 * row views through a tag-stored holder. The checkbox reflects one selected index held in
 * selIndex, so at most one row appears checked at a time.
 */
package tc.agri.registration.signin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;

import java.util.ArrayList;

import tc.agriculture.R;

public class ListNearLocationAdapter extends MainListAdapter {

    /**
     * Starts at 0, so the first row is shown checked until another index is set.
     */
    int selIndex = 0;
    boolean isGet;
    Location location;

    public ListNearLocationAdapter(Context context, ArrayList<Location> data) {
        super(context, data, R.layout.registration_item_near);
    }

    /**
     * A new row is inflated and its views are cached in a ListHolder only when no recycled view is
     * given; recycled rows reuse the cached views, avoiding repeated findViewById.
     */
    @Override
    public View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        ListHolder listHolder;
        if (convertView == null) {
            // 组装layout
            convertView = mInflater.inflate(resource, parent, false);
            listHolder = new ListHolder();
            listHolder.address = (TextView) convertView.findViewById(R.id.textViewAddress);
            listHolder.location = (TextView) convertView.findViewById(R.id.textViewLocation);
            listHolder.locationBox = (CheckBox) convertView.findViewById(R.id.checkBoxLocation);
            convertView.setTag(listHolder);
        } else {
            listHolder = (ListHolder) convertView.getTag();
        }
        // When mDatas is null the row keeps whatever text it last showed.
        if (mDatas != null) {
            location = (Location) getItem(position);
            listHolder.address.setText(location.getAddress());
            listHolder.location.setText(location.getLocation());
            // Binding recomputes the check for every row, so a recycled view never keeps a stale
            // check from its previous position.
            listHolder.locationBox.setChecked(position == selIndex);
        }
        return convertView;
    }

    public int getSelIndex() {
        return selIndex;
    }

    /**
     * Only stores the index; rows already drawn keep their old check until they are bound again.
     */
    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    public class ListHolder {
        public TextView address, location;
        public CheckBox locationBox;
    }
}
