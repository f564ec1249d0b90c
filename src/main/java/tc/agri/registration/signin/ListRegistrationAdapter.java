/*
 * Shows sign-in records as rows of time plus sign-in kind, with the address beneath, reusing row
 * views through a tag-stored holder. The time is shortened to its second space-separated part when
 * Date.isToday reports it as today, then tagged with a full-width-parenthesised label chosen by
 * the record's sign-in type.
 */
package tc.agri.registration.signin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;

import java.util.ArrayList;

import tc.agriculture.R;

import unit.Date;

public class ListRegistrationAdapter extends MainListAdapter {

    public ListRegistrationAdapter(Context context, ArrayList<Location> data) {
        super(context, data, R.layout.registration_item);
    }

    @Override
    public View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        ListHolder listHolder;
        if (convertView == null) {
            // 组装layout
            convertView = mInflater.inflate(resource, parent, false);
            listHolder = new ListHolder();
            listHolder.time = (TextView) convertView.findViewById(R.id.textViewTime);
            listHolder.location = (TextView) convertView.findViewById(R.id.textViewLocation);
            convertView.setTag(listHolder);
        } else {
            listHolder = (ListHolder) convertView.getTag();
        }
        // With null data the recycled row keeps its previous text.
        if (mDatas != null) {
            registration = (Location) getItem(position);
            // A today value needs at least one space, since index 1 of the split is read; for
            // example "day 08:30:00" with SignOn shows as 08:30:00（上班）.
            if(Date.isToday(registration.getTime())) {
                time = registration.getTime().split(" ")[1];
            } else {
                time = registration.getTime();
            }
            time += "（";
            // Types other than the three handled cases, such as SignAuto (0), add no label,
            // leaving empty parentheses.
            switch (registration.getSignInType()) {
                case RegistrationMarkAct.SignOn:
                    time += "上班";
                    break;
                case RegistrationMarkAct.SignOff:
                    time += "下班";
                    break;
                case RegistrationMarkAct.SignOther:
                    time += "汇报位置";
                    break;
            }
            time += "）";
            listHolder.time.setText(time);
            listHolder.location.setText(registration.getAddress());
        }
        return convertView;
    }

    public class ListHolder {
        public TextView time,location;
    }
    /**
     * Scratch fields overwritten on each bind; they hold no state between rows.
     */
    Location registration;
    String time;
}
