/*
 * Menu screen for input-product management that inflates its binding into the fragment container.
 * Stock search, usage bills and return bills open as fragments hosted in SingleFragment2Activity,
 * carrying the fragment component plus fixed FunctionID 1905 and OrgType 5 extras. Stock-in opens
 * StockInFarmListActivity directly. initTarget walks the class hierarchy to read a generic type
 * argument.
 */
package tc.agri.qsc.layout;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.wq.photo.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import tc.agriculture.databinding.ActivityInputProductManageLayoutBinding;
import tc.base.ui.SingleFragmentActivity;

/**
 * Description: 投入管理活动
 */
public class InputProductManageActivity extends SingleFragmentActivity
{

	/**
	 * 加载布局
	 *
	 * @param savedInstanceState 状态保存参数
	 */
		@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewGroup linearLayout = (ViewGroup)findViewById(R.id.fragment);
		// Passing true attaches the inflated binding directly inside the container view from the
		// base layout.
		ActivityInputProductManageLayoutBinding.inflate(this.getLayoutInflater(), linearLayout, true);
	}

	/** 回退按钮响应 */
	@Override @Keep public void onNavigationClick(View view)
	{
		// The navigation arrow behaves like the back key.
		onBackPressed();
	}

	/** 库存查询 */
	@Keep public void onSearchStock(View view) //库存查询
	{
		startActivity(StockListFragment.class);
	}

	/** 入库操作 */
	@Keep public void onStockIn(View view) //入库操作
	{
		// Stock-in goes to its own activity instead of through the fragment host.
		this.startActivity(new Intent(this,StockInFarmListActivity.class));
	}

	/** 出库操作 */
	@Keep public void onStockUsage(View view) //出库操作
	{
		startActivity(UsageBillListFragment.class);
	}

	/** 退货管理 */
	@Keep public void onStockReturn(View view) //退货操作
	{
		startActivity(ReturnBillListFragment.class);
	}


	//跳转到相应链接界面
	private <F extends Fragment> void startActivity(@NonNull final Class<F> target)
	{
		// The fragment class travels as a ComponentName so the host activity can create it by
		// name.
		ComponentName fragment = new ComponentName(this, target);
		startActivity(new Intent(this, SingleFragment2Activity.class)
			.putExtra("fragment", fragment)
			.putExtra("FunctionID",1905)
			.putExtra("OrgType",5));
	}

	//初始化
	@SuppressWarnings("unchecked")
	private Class initTarget()
	{
		Class theClass = getClass();
		Class superClass =theClass.getSuperclass();
		// Climbs superclasses until the immediate parent is AbsFarmListFragment, since only that
		// level's generic superclass carries the type argument.
		while (!AbsFarmListFragment.class.equals(superClass))
		{
			theClass = superClass;
			superClass = theClass.getSuperclass();
		}
		Type genericSuperclass = theClass.getGenericSuperclass();
		// This is the first type argument; for example, a class declared as
		// AbsFarmListFragment<ProductCertListFragment> yields ProductCertListFragment.
		Type type = ((ParameterizedType)genericSuperclass).getActualTypeArguments()[0];
		return (Class)type;
	}

}
