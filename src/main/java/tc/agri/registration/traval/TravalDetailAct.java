/*
 * Shows one trip or outing request, built from a list item passed in the intent, and offers
 * actions that depend on its state and on whether the viewer received the request. initView copies
 * the item's fields into a Traval, adds an info header to the sign list and picks which action bar
 * to show. setVal fills that header and builds the sign-location list, fetching the rows first
 * when the Traval has none. Approve and reject open TravalMarkActivity, and this screen closes
 * when it returns data. Edit opens TravalNewActivity, and ReflashOp redisplays the edited Traval
 * and passes it on to the list screen.
 */
package tc.agri.registration.traval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;

import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONException;
import org.json.JSONObject;

import tc.agri.registration.TravalMarkActivity;
import tc.agriculture.R;

/**
 * 外出/出差详情
 *
 */

public class TravalDetailAct extends MainAct {

	/**
	 * Only one of these bars is made visible, and only while the request is pending (state 0).
	 */
	LinearLayout sendMenuLayout, getMenuLayout;
	ListView signListView;
	public TextView description;
	public TextView date;
	public TextView name;
	public TextView state;
	public TextView type;
	public TextView scale;
	TextView approveName, remark, approveRemark;
	public TableRow scaleLayout;
	TableRow typeRow;
	TableRow remarkRow, approveNameRow, dashedRow;
	boolean isGet, isSign;
	Traval traval;
	/**
	 * Intent boolean key; true selects the title with the applicant's name and the send bar, false
	 * selects the detail title and the get bar.
	 */
	public static final String RESULT_TYPE = "result_type";
	ListDetailAdapter adapter;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.traval_detail);
		// The item must be present under "Traval" or the next line throws; both the leave bill id
		// and the travel id take the trip bill id, and the start date takes the apply time.
		tc.agri.registration.models.Traval.ItemsBean t = (tc.agri.registration.models.Traval.ItemsBean) mIntent
				.getSerializableExtra("Traval");
		traval = new Traval();
		traval.setLeaveBillID(t.getTripBillID());
		traval.setTravalId(t.getTripBillID());
		traval.setApplyUserID(t.getApplyUserID());
		traval.setApplyName(t.getApplyName());
		traval.setAppltTime(t.getApplyTime());
		traval.setApproveRemark(t.getApproveRemark());
		traval.setApproveName(t.getApproveName());
		traval.setStartDate(t.getApplyTime());
		traval.setScale(t.getSignInScope());
		traval.setState(t.getTripStatus());
		// Only an AskSign of 1 means signing is required; any other value maps to false.
		traval.setAskSign(t.getAskSign() == 1);
		traval.setRemark(t.getApplyRemark());
		traval.setApproveRemark(t.getApproveRemark());
		traval.setTravelType(t.getTripType());

		isGet = mIntent.getBooleanExtra(RESULT_TYPE, false);
		signListView = (ListView) findViewById(R.id.listViewSign);
		getMenuLayout = (LinearLayout) findViewById(R.id.linearLayoutGet);
		sendMenuLayout = (LinearLayout) findViewById(R.id.linearLayoutSend);
		initInfoView();
		// For example, a type 7 request seen with isGet true gets the business-trip label, "申请", a
		// tab-separated dash and the applicant's name.
		setTitle(isGet ? (getTypeName(traval.getTravelType()) + "申请\t-\t" + traval
				.getApplyName()) : (getTypeName(traval.getTravelType()) + "详情"));
		if (traval.getState() == 0) {
			if (isGet) {
				sendMenuLayout.setVisibility(View.VISIBLE);
			} else {
				getMenuLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	void initInfoView() {
		// The header is added to the list, so it scrolls with the sign rows; signListView must
		// already be found, which is why initView looks it up before calling this.
		View infoView = mInflater.inflate(R.layout.traval_detail_top, null);
		dashedRow = (TableRow) infoView.findViewById(R.id.TableRowDashed);
		approveNameRow = (TableRow) infoView
				.findViewById(R.id.TableRowApproveName);
		approveName = (TextView) infoView.findViewById(R.id.textViewApproveName);
		remarkRow = (TableRow) infoView.findViewById(R.id.TableRowApproveRemark);
		remark = (TextView) infoView.findViewById(R.id.textViewContent);
		approveRemark = (TextView) infoView
				.findViewById(R.id.textViewApproveRemark);

		name = (TextView) infoView.findViewById(R.id.textViewName);
		scale = (TextView) infoView.findViewById(R.id.textViewScale);
		scaleLayout = (TableRow) infoView.findViewById(R.id.TableRowScale);
		date = (TextView) infoView.findViewById(R.id.textViewDate);
		state = (TextView) infoView.findViewById(R.id.textViewState);
		description = (TextView) infoView.findViewById(R.id.textViewDescription);
		type = (TextView) infoView.findViewById(R.id.textViewType);
		typeRow = (TableRow) infoView.findViewById(R.id.TableRowType);
		// Added here, before setList assigns the adapter.
		signListView.addHeaderView(infoView);

	}

	@Override
	protected void setVal() {
		super.setVal();
		// Any non-pending state shows the approver; state 1 also shows the sign requirement and
		// range, while state -1 hides the type row and shows the approval remark.
		if (traval.getState() != 0) {
			dashedRow.setVisibility(View.VISIBLE);
			approveName.setText(traval.getApproveName());
			approveNameRow.setVisibility(View.VISIBLE);
		}
		if (traval.getState() == 1) {
			type.setText(traval
					.isAskSign() ? "需要签到" : "不需要签到");
			// The range row appears only for a positive value; a scale of 500 is shown as "500米".
			if (traval.getScale() > 0) {
				scale.setText(traval.getScale() + "米");
				scaleLayout.setVisibility(View.VISIBLE);
			}
			typeRow.setVisibility(View.VISIBLE);
		} else if (traval.getState() == -1) {
			typeRow.setVisibility(View.GONE);
			remarkRow.setVisibility(View.VISIBLE);
			approveRemark.setText(traval.getApproveRemark());
		}
		description.setText(getTypeName(traval.getTravelType()) + "说明");
		// getRemark must not be null; an empty remark leaves the layout's default text.
		if (traval.getRemark().length() > 0)
			remark.setText(traval.getRemark());
		Leave.setInfoData(traval, date, type, state, name);
		// With no rows loaded, Traval.getDeviceState fills them and setList runs in its callback;
		// otherwise the list is built at once.
		if (traval.getTravals().size() == 0) {
			Traval.getDeviceState(mContext, traval, new Traval.TravalCallBack() {
				@Override
				public void exe() {
					setList();
				}
			});
		} else {
			setList();
		}
	}

	private String getTypeName(int travelType) {
		// Only type 7 gets the business-trip label; every other type, 9 included, gets the outing
		// label.
		return travelType == TravalNewActivity.TravelType7 ? "出差" : "外出";
	}

	void setList() {
		adapter = new ListDetailAdapter(this, traval.getTravals());
		signListView.setAdapter(adapter);
	}

	/**
	 * The type view's tag must be non-null; a tag string of "1" means signing is required, and the
	 * result is cached in isSign.
	 */
	boolean isSignOp() {
		isSign = type.getTag().toString().equals("1");
		return isSign;
	}

	@Override
	protected void UnLine() {

	}

	public void SignOp(View v) {
		// Flips the tag: "1" becomes 0 and anything else becomes 1.
		v.setTag(v.getTag().toString().equals("1") ? 0 : 1);
		type.setText(isSignOp() ? "需要签到" : "不需要签到");
	}

	/**
	 * Approve and reject both use request code 2; reject also sends result_type false.
	 */
	public void Sure(View v) {
		Intent intent = new Intent(this, TravalMarkActivity.class);
		intent.putExtra("Traval", traval);
		isShowEnter = false;
		startActivityForResult(intent, 2);
	}

	public void NoSure(View v) {
		Intent intent = new Intent(this, TravalMarkActivity.class);
		intent.putExtra("Traval", traval);
		intent.putExtra("result_type", false);
		isShowEnter = false;
		startActivityForResult(intent, 2);
	}

	public void Delete(View v) {

		// On confirm, the travel id is sent as TripBillIDlist to the delete service, and the
		// screen closes only when isSubSuccss reports success.
		showMyDialog("删除" + getTypeName(traval.getTravelType()) + "申请",
				"您确定要删除该条" + getTypeName(traval.getTravelType()) + "申请吗？",
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
						urlHashMap.put("TripBillIDlist", traval.getTravalId());
						new DataAsyn(mContext) {
							@Override
							public void setData(final JSONObject jsonObject)
									throws JSONException {
								if (isSubSuccss(jsonObject))
									finish();
							}
						}.execute(urlHashMap,
								"http://203.0.113.10:8003/TimeManageService.svc/DeleteTripBill");
					}
				});
	}

	public void Update(View v) {
		Intent intent = new Intent(this, TravalNewActivity.class);
		intent.putExtra("Traval", traval);
		startActivityForResultByFlagToReflash(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with data for request 2 closes this screen; a return without data keeps it
		// open.
		if (data != null && requestCode == 2) {
			finish();
		}
	}

	@Override
	protected void ReflashOp(Intent data) throws ClassNotFoundException {
		// The edited Traval replaces the current one, is redisplayed, and is then sent to the list
		// screen.
		traval = (Traval) data.getSerializableExtra("Traval");
		setVal();
		rereshOp(false);
	}

	/**
	 * isDelete travels as DELETE_FLAG next to the Traval under Traval.Refrash_Flag; the calls here
	 * pass false.
	 */
	void rereshOp(boolean isDelete) {
		Intent intent = new Intent(this, TravalActivity.class);
		intent.putExtra("DELETE_FLAG", isDelete);
		intent.putExtra(Traval.Refrash_Flag, traval);
		reflashIntent(intent);
	}

}
