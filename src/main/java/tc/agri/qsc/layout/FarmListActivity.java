/*
 * Hosts one FarmListFragment and sends clicks on organisation-tree rows to a pager activity chosen
 * by the node's type. The fragment is added only on a fresh start. The click handler reads the
 * row's OrgNode tag, maps its type to CorpPagerActivity or PlotPagerActivity, and passes the node
 * under the same extra key that PlotPagerActivity reads back.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import tc.base.ui.SingleFragmentActivity;
import tc.data.OrgNode;
import tc.data.OrgType;

@Deprecated @SuppressWarnings("unused")
public final class FarmListActivity extends SingleFragmentActivity
{
	@Override protected final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The fragment is added only on a fresh start, because after recreation the restored
		// fragment is already present and adding again would stack a second copy.
		if (savedInstanceState == null)
		{
			add(new FarmListFragment());
		}
	}

	@Keep public final void onClickOrgNode(@NonNull final View view)
	{
		Object tag = view.getTag();
		// Views whose tag is not an OrgNode are ignored.
		if (tag instanceof OrgNode)
		{
			OrgNode org = (OrgNode)tag;
			Class<? extends Activity> target = getTarget(org.type);
			// If the node's type has no mapped screen, nothing is started.
			if (target != null)
			{
				startActivity(new Intent(this, target).putExtra("", org));
			}
		}
	}

	@Nullable private Class<? extends Activity> getTarget(@NonNull final OrgType type)
	{
		Class<? extends Activity> target;
		// CORP and ORGS map to the corp pager, FARM and PLOT map to the plot pager, and any other
		// type yields null.
		switch (type)
		{
			case CORP: target = CorpPagerActivity.class;break;
			case ORGS: target = CorpPagerActivity.class;break;
			case FARM: target = PlotPagerActivity.class;break;
			case PLOT: target = PlotPagerActivity.class;break;
			default: target = null;break;
		}
		return target;
	}

}
