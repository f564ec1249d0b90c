/*
 * Shows the product-management submenu and opens each section only when the stored user
 * permissions allow it. onCreate inflates the menu into the fragment container. loadUserAuth then
 * reads a JSON permission tree from SharedPreferences, and otherStateFinish turns the children of
 * function 1900 into six boolean flags. The shared click listener checks the flag for the tapped
 * button and either calls that section's handler or shows a no-permission toast. Each handler
 * records its function id in FunctionID before launching, because the fragment-launching helper
 * copies that field into the intent.
 */
package tc.agri.qsc.layout;

import Static.FunctionUtil;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.agriculture.R;
import tc.agriculture.databinding.ActivityTcAgriQscSubMenuBinding;
import tc.base.ui.SingleFragmentActivity;

public final class SubMenuActivity extends SingleFragmentActivity {

	private ActivityTcAgriQscSubMenuBinding binding;
	private boolean isOnProductInputManage;// 产品投入管理
	private boolean isOnProductCert;// 产品认证管理
	private boolean isOnProductTest;// 产品检测管理
	private boolean isOnProductProc;// 产品加工管理
	private boolean  isOnProductDist;// 产品销售管理
	private boolean isOnSlaughterRecord;// 屠宰记录管理

	/**
	 * Id of the most recently chosen section. It is read only by the fragment-launching
	 * startActivity, so it must be assigned before that call.
	 */
	private int FunctionID;


	private LinearLayout korlaLayout;
	private LinearLayout otherLayout;
	/**
	 * Flags are read at click time, not when the listener is attached, so their values after
	 * loadUserAuth decide every outcome. A flag that was never set stays false, and the tap only
	 * shows the toast.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.onProductInputManage://投入品管理
					if (isOnProductInputManage){
						onProductInputManage(v);
					}else {
						Toast.makeText(v.getContext(),"你没有操作的权限",Toast.LENGTH_SHORT).show();
					}
					break;
 				case R.id.onProductTest://产品合格证报检管理
					if (isOnProductTest){
						onProductTest(v);
					}else {
						Toast.makeText(v.getContext(),"你没有操作的权限",Toast.LENGTH_SHORT).show();
					}
					break;

				case R.id.onProductCert://产品认证管理
					if (isOnProductCert){
						onProductCert(v);
					}else {
						Toast.makeText(v.getContext(),"你没有操作的权限",Toast.LENGTH_SHORT).show();
					}
					break;

				case      R.id.onProductProc://	产品加工管理
					if (isOnProductProc){
						onProductProc(v);
					}else {
						Toast.makeText(v.getContext(),"你没有操作的权限",Toast.LENGTH_SHORT).show();
					}
					break;


				case      R.id.onProductDist://		产品营销管理
					if (isOnProductDist){
						onProductDist(v);
					}else {
						Toast.makeText(v.getContext(),"你没有操作的权限",Toast.LENGTH_SHORT).show();
					}
					break;

				case R.id.onSlaughterRecord://屠宰记录管理
					if (isOnSlaughterRecord){
						// onSlaughterRecord takes no View, so v is not passed on here.
						onSlaughterRecord();
					}else {
						Toast.makeText(v.getContext(),"你没有操作的权限",Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup root = (ViewGroup) findViewById(com.wq.photo.R.id.fragment);
		// Inflated before loadUserAuth runs, because granting function 1935 changes the visibility
		// of binding.onSlaughterRecord.
		binding = ActivityTcAgriQscSubMenuBinding.inflate(getLayoutInflater(), root, true);
		binding.setActivity(this);
		// 获取权限ID
		loadUserAuth();

		// 设置监听
		binding.onProductInputManage.setOnClickListener(listener);
		binding.onProductCert.setOnClickListener(listener);
		binding.onProductTest.setOnClickListener(listener);
		binding.onProductProc.setOnClickListener(listener);

		binding.onProductDist.setOnClickListener(listener);
		binding.onSlaughterRecord.setOnClickListener(listener);


	}

	/**
	 * 加载用户的菜单权限
	 */
	private void loadUserAuth() {

		SharedPreferences pref = getSharedPreferences("User_Info", MODE_PRIVATE);

		// When no permission string has been saved, the default holds an empty Items array, so
		// parsing succeeds and every flag stays false.
		String json = pref.getString(FunctionUtil.class.getSimpleName(), "{\"Items\":[]}");

		if (json == null) {
			Log.w("loadUserAuth", String.valueOf(pref.getAll()), new NullPointerException("null json string"));
		} else try {
				// A malformed string makes the JSONObject constructor throw. That exception is
				// caught below and logged, again leaving all flags false.
				otherStateFinish(new JSONObject(json));
		} catch (Exception e) {
			Log.w("loadUserAuth", json, e);
		}

	}

	private void otherStateFinish(JSONObject jsonObject) {
		try {
			// Flags are only ever set to true here, so several 1900 entries or repeated child ids
			// simply grant the union.
			JSONArray items = jsonObject.getJSONArray("Items");//获取根权限组
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				// Only children of root id 1900 count; child ids outside the six cases are
				// ignored.
				if (item.getInt("FunctionID") == 1900) {//根权限
					JSONArray subItems = item.getJSONObject("Children").getJSONArray("Items");
					for (int j = 0; j < subItems.length(); j++) {
						JSONObject subItem = subItems.getJSONObject(j);
						switch (subItem.getInt("FunctionID")) {
							case 1905://1.产品投入品管理
								isOnProductInputManage = true;
								break;

							case 1915://2.产品认证管理
								isOnProductCert = true;
								break;
							case 1920://3.产品检测报检管理
								isOnProductTest = true;
								break;
							case 1925://4	产品加工管理
								isOnProductProc = true;
								break;

							case 1930://5.产品出库管理(销售管理)
								isOnProductDist = true;
								break;
							case 1935://6.屠宰记录管理
								isOnSlaughterRecord = true;
								// The only grant that also changes a view.
								binding.onSlaughterRecord.setVisibility(View.VISIBLE);
								break;
							default:
								break;
						}
					}
				}
			}
		} catch (JSONException e) {
			// Parsing stops at the first malformed entry but keeps flags already set. With
			// children 1905, 1915, then one lacking FunctionID, input management and certification
			// stay enabled and the rest remain false.
			e.printStackTrace();
		}
	}

	@Override
	@Keep
	public void onNavigationClick(View view) {
		onBackPressed();
	}

	/**
	 * 1.产品投入品管理
	 *
	 * @param view view
	 */
	@Keep
	public void onProductInputManage(View view) {
		FunctionID = 1905;
		startActivity(new Intent(this, InputProductManageActivity.class));
	}

	/**
	 * 2.产品入库管理
	 *
	 * @param view view
	 */
	@Keep
	public void onProductStorage(View view) {
		// Starts its activity directly, without consulting a permission flag or changing
		// FunctionID.
		startActivity(new Intent(this, ProductStorageActivity.class));
	}

	/**
	 * 3.产品出库管理
	 *
	 * @param view view
	 */
	@Keep
	public void onProductPickManage(View view) {
		startActivity(new Intent(this, ProductPickManageActivity.class));
	}

	/**
	 * 4.农畜产品认证管理
	 *
	 * @param view view
	 */
	@Keep
	public void onProductCert(View view) {
		FunctionID = 1915;

		// Calls the private generic overload, which opens ProductCertListFragment inside
		// SingleFragment2Activity instead of starting its own activity.
		startActivity(ProductCertListFragment.class);

	}

	/**
	 * 5.合格证报检管理
	 *
	 * @param view view
	 */
	@Keep
	public void onProductTest(View view) {
		FunctionID = 1920;
		startActivity(ProductTestListFragment.class);
	}

	/**
	 * 6.农畜产品加工管理
	 *
	 * @param view view
	 */
	@Keep
	public void onProductProc(View view) {
		FunctionID = 1925;

		startActivity(new Intent(this, ProductProcessActivity.class));
	}

	/**
	 * 7.农畜产品营销管理
	 *
	 * @param view view
	 */
	@Keep
	public void onProductDist(View view) {
		FunctionID = 1930;
  		startActivity(new Intent(this,ProductDistributionActivity.class));
	}

	/**
	 * 8.屠宰登记管理
	 *
	 */
	@Keep
	public void onSlaughterRecord() {
		FunctionID = 1935;
		startActivity(new Intent(this,ProductSlaughterRecordActivity.class));
	}

	/**
	 * 在单Fragment页面中打开目标Fragment
	 *
	 * @param target the target
	 */

	private <F extends Fragment> void startActivity(@NonNull Class<F> target) {
		// The fragment class travels as a ComponentName extra named fragment, together with the
		// current FunctionID and an OrgType of 5. onProductCert and onProductTest use this path.
		ComponentName fragment = new ComponentName(this, target);
		startActivity(new Intent(this, SingleFragment2Activity.class)
				.putExtra("fragment", fragment)
				.putExtra("FunctionID",FunctionID)
				.putExtra("OrgType",5));
	}
}
