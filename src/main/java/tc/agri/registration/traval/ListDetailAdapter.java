/*
 * Binds each Traval in the adapter's data to a traval_detail_list_item row, showing its start and
 * end time and its location address. Rows are recycled through a ListHolder stored as the view
 * tag, so the two TextViews are looked up only when a row is first inflated.
 */
package tc.agri.registration.traval;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;

import java.util.ArrayList;

import tc.agriculture.R;

public class ListDetailAdapter extends MainListAdapter
{
    /**
     * Holds the most recently bound item; each call to createViewFromResource replaces it.
     */
    Traval traval;
    public ListDetailAdapter(Context context, ArrayList mDatas)
    {
        super(context, mDatas, R.layout.traval_detail_list_item);
    }

    @Override
    public View createViewFromResource(int position, View convertView, ViewGroup parent, int resource)
    {
        ListHolder holder=null;
        if(convertView==null)
        {
            convertView=mInflater.inflate(resource,parent,false);
            holder=new ListHolder();
            holder.location = (TextView) convertView.findViewById(R.id.textViewLocation);
            holder.time = (TextView) convertView.findViewById(R.id.textViewTime);
            convertView.setTag(holder);
        }
        else
            holder= (ListHolder) convertView.getTag();
        // Every item must be a Traval with a non-null location, since the cast and getAddress run
        // on each bind.
        if(mDatas!=null)
        {
            traval = (Traval) getItem(position);
            holder.time.setText(traval.getStartTime() + "-" + traval.getEndTime());
            holder.location.setText(traval.getLocation().getAddress());
        }
        return convertView;
    }

    public class ListHolder{
        public TextView time;
        public TextView location;
    }
}
