/*
 * Hosts the farm list, opens a farm's product list when a farm row is clicked, and offers a menu
 * item that opens the traceability-code query screen. The clicked farm's OrgNode travels to
 * ProductListFragment as an intent extra under an empty-string key. ProductListFragment reads that
 * same key back from its host activity's intent.
 */
package tc.agri.qtf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import tc.agriculture.R;
import tc.base.ui.SingleFragmentActivity;
import tc.data.OrgNode;

public final class FarmListActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment manager restores existing fragments on recreation, so the list is added
        // only on a first start; otherwise a second copy would stack.
        if (savedInstanceState == null) {
            add(new QueryTraceabilityFarmListFragment());
        }
    }

    @Keep
    public void onClickOrgNode(@NonNull View view) {
        Object tag = view.getTag();

        // Only views tagged with an OrgNode open a product list; any other tag does nothing.
        if (tag instanceof OrgNode) {
            OrgNode org = (OrgNode) tag;

            // The generic host learns which fragment to show from the "fragment" ComponentName.
            // The "" key must match the one ProductListFragment reads.
            startActivity(new Intent(this, SingleFragmentActivity.class)
                    .putExtra("fragment", new ComponentName(this, ProductListFragment.class))
                    .putExtra("", org));
        }
    }

    public void onImageViewClick(View view) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tc_agri_qtf_qr, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true, meaning the QR item was handled; other items fall through to the
        // superclass.
        boolean rtn = true;

        if (item.getItemId() == R.id.menu_tc_agri_qtf_qr) {
            startActivity(new Intent(this, SingleFragmentActivity.class)
                    .putExtra("fragment", new ComponentName(this, QueryTraceabilityFragment.class)));
        } else {
            rtn = super.onOptionsItemSelected(item);
        }
        return rtn;
    }
}
