/*
 * Starts the traceability-code query screen, adding QueryTraceabilityFragment only on a first
 * start so a recreated activity keeps its restored fragment.
 */
package tc.agri.qtf;

import android.os.Bundle;

import tc.base.ui.SingleFragmentActivity;

public final class QueryTraceabilityActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            add(new QueryTraceabilityFragment());
        }
    }
}
