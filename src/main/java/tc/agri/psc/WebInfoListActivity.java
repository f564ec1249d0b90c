/*
 * Hosts one WebInfoListFragment, adding it only on first creation because after a restore the
 * saved fragment is brought back.
 */
package tc.agri.psc;

import android.os.Bundle;

import tc.base.ui.SingleFragmentActivity;

public final class WebInfoListActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null == savedInstanceState) {
            add(new WebInfoListFragment());
        }
    }
}
