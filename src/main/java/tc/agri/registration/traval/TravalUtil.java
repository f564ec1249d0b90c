/*
 * Backs the travalData binding attribute on a TextView. It wraps the bound item's trip bill ID in
 * a Traval from this package and passes it to Traval.getDeviceState. When the callback runs, it
 * writes the first entry's time range and address into the view.
 */
package tc.agri.registration.traval;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.widget.TextView;

public class TravalUtil {


    @BindingAdapter("travalData")
    public static void setTravalData(TextView view, tc.agri.registration.models.Traval.ItemsBean traval) {
        // Traval here is the class in this package, not the model, which is named in full.
        final Traval t = new Traval();
        t.setTravalId(traval.getTripBillID());
        getDeviceState(view.getContext(), view, t);
    }


    private static void getDeviceState(Context mContext, final TextView view, final Traval pTraval) {

        Traval.getDeviceState(mContext, pTraval, new Traval.TravalCallBack() {
            @Override
            public void exe() {
                showFirstSign(pTraval, view);
            }
        });
    }

    private static void showFirstSign(Traval pTraval, TextView view){
        // With no entries, the view's text is left as it was.
        if (pTraval.getTravals().size() > 0) {
            Traval signTraval = pTraval.getTravals().get(0);
            // Example: a start of 08:00 and an end of 09:00 give "08:00-09:00", with the address
            // on the next line.
            String time = signTraval.getStartTime() + "-" + signTraval.getEndTime();
            String location = signTraval.getLocation().getAddress();
            view.setText(time + "\n" + location);
        }
    }
}
