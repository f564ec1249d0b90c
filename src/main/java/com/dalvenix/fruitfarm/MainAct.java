/*
 * Serves as the base screen for the app's activities, wiring up screen setup, network requests,
 * loading dialogs, value-picker screens and dialogs. onCreate stores the context, resources,
 * intent and display metrics, registers the activity in the lists held by the shared instance from
 * getInstance(), and then runs initAllView, which calls the subclass's initView, sets up the title
 * and the message-warning icon, and calls the initOtherView and setVal hooks. Requests go through
 * exGetHandleData or exSendData, which may show a loading dialog chosen by a state code and start
 * a GetData or SetData worker with mHandler. mHandler checks the reply in isFinish, turns it into
 * a JSONObject, and passes it to the overridable callback for that state code. Screens opened by
 * showValWheel return their value through onActivityResult to valFinish.
 */
package com.dalvenix.fruitfarm;

import Static.Permisson;
import Static.PermissonItem;
import Static.User;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dalvenix.fruitfarm.monitor.MonitorAct;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.msg.MessageAct1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.DataAsyn;
import net.GetData;
import net.SetData;

import org.json.JSONException;
import org.json.JSONObject;

import tc.android.util.BaseActivity;

import unit.Base64;
import unit.Convertor;
import unit.CustomDialog;
import unit.Date;
import unit.NetUnit;
import unit.WheelValAct;
import unit.treeviewNew.TreeElement;

/**
 * Subclasses supply initView, which builds the layout, and UnLine, which runs whenever a request
 * is skipped because there is no network.
 */
public abstract class MainAct extends BaseActivity
{

	public static final String INTENT_INDEX = "intent_index";

	public static final String SEARCH = "search";

	/**
	 * Static and shared by every screen: startActivityForResult plays the enter animation only
	 * while this is true and sets it back to true after each launch, so clearing it suppresses the
	 * animation for one launch only.
	 */
	public static boolean isShowEnter = true;

	protected int MainId;

	/**
	 * Kept so that tokenOp can run initAllView again with the same bundle after a new login.
	 */
	Bundle mSavedInstanceState;

	protected Intent mIntent;

	/**
	 * Read from the launching intent's CLASS_FLAG extra, which startActivityForResultByFlag fills
	 * with the caller's TAG.
	 */
	protected String classFlag;

	protected ConnectivityManager cm;

	int maxSize;

	/**
	 * Cleared when any reply reaches mHandler, and when the map form of exGetHandleData or
	 * exSendData finds no network.
	 */
	protected boolean isSubing;

	protected boolean noShowDialog;

	/**
	 * Static, so it holds the resources of whichever MainAct ran onCreate last; static helpers
	 * such as setListSelector depend on it being set.
	 */
	protected static Resources mResources;

	String title = "";

	public final String INTETNT_STR = "intetnt_str";

	/**
	 * Filled in onCreate with the default display's metrics.
	 */
	protected DisplayMetrics dm;

	protected ArrayList<HashMap<String, Object>> tmpFarmDataList;

	/**
	 * Created lazily by getInstance as an anonymous subclass built with new rather than launched,
	 * so in the code here it only holds the two activity lists.
	 */
	private static MainAct instance;

	/**
	 * Every registered activity except MainMenuAct and MonitorAct; exit() finishes these.
	 */
	protected List<Activity> actList = new LinkedList<Activity>();

	/**
	 * Every registered activity, with no exceptions; exitAll() finishes these.
	 */
	protected List<Activity> allList = new LinkedList<Activity>();

	protected TextView titleTextView;

	/**
	 * Class.toString gives "class " followed by the full class name; the same string serves as the
	 * log tag, the intent action for the wheel screen and the CLASS_FLAG value.
	 */
	protected String TAG = getClass().toString();

	/**
	 * A subclass must set this during initView, because initWanrView reads it right after and
	 * binds the warning views only when it is true.
	 */
	protected boolean isInitWarnView;

	protected ImageView warnImageView;

	protected ImageView warnFlagImageView;

	protected FrameLayout warnFrameLayout;

	public MainAct()
	{

	}

	protected LinearLayout diaView;

	// 点击提醒图标打开平台消息
	View.OnClickListener platformClickListener = new View.OnClickListener()
	{

		// Attached to the warning frame by initWanrView; opens the message screen with the
		// platform extra set to true.
		@Override
		public void onClick(View v)
		{

			Intent intent = new Intent(mContext, MessageAct1.class);
			intent.putExtra("platform", true);
			startActivity(intent);
		}
	};

	/**
	 * Writes into the shared urlString and urlHashMap before sending. Keys left by earlier calls
	 * stay in the map until mHandler resets it on the next reply.
	 */
	protected void getPermission(int functionID, int state)
	{

		urlString = "http://203.0.113.1:8003/BaseService.svc/GetUserOrgPermissionByMenu";
		urlHashMap.put("UserID", User.UserID);
		urlHashMap.put("FunctionID", functionID);
		exGetHandleData(urlString, urlHashMap, state);

	}

	/**
	 * Same request and fields as getPermission.
	 */
	protected void getPermissionPro(int functionID, int state)
	{

		urlString = "http://203.0.113.1:8003/BaseService.svc/GetUserOrgPermissionByMenu";
		urlHashMap.put("UserID", User.UserID);
		urlHashMap.put("FunctionID", functionID);
		exGetHandleData(urlString, urlHashMap, state);

	}

	/**
	 * When offline it also closes the loading dialog and calls UnLine before returning false, so
	 * callers only need to test the result.
	 */
	protected boolean checkConnetct()
	{

		boolean conn = NetUnit.isConnect(mContext);
		if (!conn)
		{
			hide();
			UnLine();
		}

		return conn;
	}

	/**
	 * Shared request URL; mHandler clears it through initUrlParam when each reply arrives.
	 */
	protected String urlString = "";

	/**
	 * Shared request parameters; replaced with an empty map when each reply arrives and by
	 * getTokenOp.
	 */
	protected HashMap<String, Object> urlHashMap = new HashMap<String, Object>();

	protected ArrayList<PermissonItem> mPermissonItems;

	protected Permisson mPermisson;

	/**
	 * Returns false for a null reply and for replies that match a known network or login failure,
	 * showing a toast for each. Any other text, even text that is not JSON, returns true. For
	 * example "Connection timed out after 10s" contains "Connection timed out", so it shows the
	 * timeout toast and returns false.
	 */
	private boolean isFinish(String res)
	{

		boolean isOk = true;
		if (res == null)
		{
			isOk = false;
		} else
		{
			try
			{
				if (res.equals("data to big"))
				{
					showToast("对不起,数据流过大,请到web端查看");
					isOk = false;
				} else if (res.contains("Connection timed out")
						|| res.contains("Timeout"))
				{
					showToast("连接超时");
					isOk = false;
				} else if (res.contains("No route to host"))
				{
					showToast("连接超时");
					isOk = false;
				} else if (res.contains("Connection refused"))
				{
					showToast("连接失败");
					isOk = false;
				} else if (res
						.contains("Sorry.But please sent requests after you have logined"))
				{
					// A reply saying a login is needed starts a new login. The current reply is
					// still treated as failed.
					getTokenOp();
					isOk = false;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				isOk = false;
				showToast("连接超时,请稍后重试");
			}

		}

		// Closes the loading dialog only on failure; on success mHandler closes it after the
		// callback.
		if (!isOk)
		{
			hide();
		}

		// Runs after every check, pass or fail.
		dataError();

		return isOk;
	}

	/**
	 * 重新登录获取Token
	 */
	@Deprecated
	protected void getTokenOp()
	{

		// Only runs when a password is saved. It sends the username and password bytes through
		// Base64.encode and, if a Token comes back, stores the token and nickname and then runs
		// the whole screen setup again through tokenOp.
		if (User.Pwd.equals(""))
		{
			showToast(mResources.getString(R.string.netTokenPwdError));
		} else
		{
			// Replaces the shared map, so parameters still waiting there from earlier calls are
			// dropped.
			urlHashMap = new HashMap<String, Object>();
			urlHashMap.put("UserName",
					Base64.encode(User.UserName.getBytes()).toString());
			urlHashMap.put("Password",
					Base64.encode(User.Pwd.getBytes()).toString());
			urlHashMap.put("LoginType", 1);
			urlHashMap.put("ClientVer", UpdateAct.getVersion(this));
			if (!User.UserName.equals("") && !User.Pwd.equals(""))
			{
				new DataAsyn(mContext)
				{

					@Override
					public void setData(JSONObject jsonObject)
							throws JSONException
					{

						// A reply with no Token is shown to the user through its StatusText.
						if (jsonObject.isNull("Token"))
						{
							showToast(jsonObject.getString("StatusText"));

						} else
						{
							User.Token = "" + jsonObject.getString("Token");
							User.UserNickName = ""
									+ jsonObject.optString("NickName");
							tokenOp();
						}

					}
				}.execute(urlHashMap, "http://203.0.113.1:8003/UserAccountService.svc/InDoor");
			}

		}
	}

	/**
	 * Runs initAllView again, so the subclass's initView runs a second time on the same activity.
	 */
	private void tokenOp()
	{

		initAllView(mSavedInstanceState);
	}

	/**
	 * Called from onActivityResult when the request code is REFLASH_STATE_FINISH and data is
	 * non-null.
	 */
	protected void ReflashOp(Intent data) throws ClassNotFoundException
	{

	}

	/**
	 * Hook run by isFinish after every reply check, whatever the outcome.
	 */
	protected void dataError()
	{
	};

	/**
	 * The order of steps matters. The window feature must be requested before initView sets the
	 * content view, and mContext, mResources, mIntent and mInflater must be set before
	 * initAllView, because subclass hooks use them.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{

		mSavedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Adds this activity to the shared instance's lists, so exit() and exitAll() can finish it
		// later.
		getInstance().addAct(this);
		mContext = this;
		mResources = mContext.getResources();
		mIntent = getIntent();
		mInflater = getLayoutInflater();
		classFlag = mIntent.getStringExtra(CLASS_FLAG);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		initAllView(mSavedInstanceState);

	}

	/**
	 * If initView throws, the activity is finished, but the title, warning and setVal steps still
	 * run.
	 */
	private void initAllView(Bundle savedInstanceState)
	{

		try
		{
			initView(savedInstanceState);
		} catch (Exception e)
		{
			e.printStackTrace();
			finish();
		}

		// 如果没有实例标题
		if (titleTextView == null)
		{
			// Used only when the subclass did not call setTitleTextView during initView.
			initTitleText();
		}
		// 外部没有设置title，用户内部设置
		if (titleTextView != null)
		{
			// The text from setTitle fills the title only when the view's text is still empty.
			// Clicks then go to titleClick instead of the listener that initTitleText set.
			if (titleTextView.getText().toString().equals(""))
			{
				titleTextView.setText(title);
				titleTextView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						titleClick(v);
					}
				});
			}

		}
		// Runs after initView so that isInitWarnView and the layout are already in place; setVal
		// comes last, once every view exists.
		initWanrView();
		initOtherView();
		setVal();
	}

	/**
	 * 为true时，网络恢复后调用netConnectOp()重新获取数据
	 * 需先调用registConnectBro()注册广播 */
	protected boolean isConnetctGetData = true;

	/**
	 * Listens for connectivity changes. unregisterReceiver throws IllegalArgumentException for a
	 * receiver that is not registered, so call unRegistConnectBro only after this.
	 */
	protected void registConnectBro()
	{

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(connectionReceiver, filter);
	}

	protected void unRegistConnectBro()
	{

		if (connectionReceiver != null)
		{
			this.unregisterReceiver(connectionReceiver);
		}
	}

	/**
	 * When offline it shows the disconnect toast. When online it refetches through netConnectOp,
	 * which calls getData, but only while isConnetctGetData is true.
	 */
	BroadcastReceiver connectionReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(final Context context, Intent intent)
		{
			// 网络未连接
			if (!NetUnit.isConnect(context))
			{
				Log.i(TAG, "unconnect");
				showToast(mResources.getString(R.string.netDisConnet));
			} else if (isConnetctGetData)
			{
				// 网络已连接
				Log.i(TAG, "connect");
				netConnectOp();
			}
		}
	};

	/**
	 * Defaults to going back; subclasses can override it to give the title another action.
	 */
	public void titleClick(View v)
	{

		onBackPressed();
	}

	/**
	 * The first call creates the holder instance, and every later call returns that same one.
	 */
	public static MainAct getInstance()
	{

		if (instance == null)
		{
			instance = new MainAct()
			{

				@Override
				protected void initView(Bundle savedInstanceState)
				{

				}

				@Override
				protected void UnLine()
				{

				}
			};
		}
		return instance;
	}

	// 入栈
	public void addAct(Activity pActivity)
	{

		// Compares exact classes, so subclasses of MainMenuAct or MonitorAct still go into
		// actList.
		if (pActivity.getClass() != MainMenuAct.class
				&& pActivity.getClass() != MonitorAct.class)
		{
			actList.add(pActivity);
		}

		allList.add(pActivity);
	}

	// 关闭除主菜单和监控外的窗口
	public void exit()
	{

		// Clears only actList, so allList still holds the activities finished here.
		for (Activity act : actList)
		{
			act.finish();
		}
		actList.clear();
	}

	// 对外退出所有窗口的方法
	public void exitAll()
	{

		// Clears only allList, so actList keeps its entries.
		for (Activity act : allList)
		{
			act.finish();
		}
		allList.clear();
	}

	/**
	 * 初始化一般布局
	 *
	 * @param savedInstanceState
	 *            保存的状态 */
	protected abstract void initView(Bundle savedInstanceState);

	/**
	 * 实例化其他窗口
	 */
	protected void initOtherView()
	{

	}

	/**
	 * 设置初始值
	 */
	protected void setVal()
	{

	}

	/**
	 * Takes a View so it can serve as a click handler; it does the same as a back press.
	 */
	public void onBack(View v)
	{

		onBackPressed();
	}

	/**
	 * Only stores the text; initAllView applies it, so call it before or during initView. A String
	 * argument picks this overload over Activity.setTitle(CharSequence).
	 */
	protected void setTitle(String pTitle)
	{

		title = pTitle;
	}

	// 返回时带退出动画
	@Override
	public void onBackPressed()
	{

		super.onBackPressed();
		// Replaces the default transition with the right-out exit animation.
		overridePendingTransition(0, R.anim.right_out);
	}

	@Override
	public void startActivity(Intent intent)
	{

		// Any exception while launching is caught, and the same fixed toast about no map app being
		// installed is shown, whatever the intent was.
		try
		{
			super.startActivity(intent);
			enter();
		} catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(mContext, "您没有安装地图应用，暂时不能显示位置信息", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{

		// Request code 3 or a cleared isShowEnter skips the enter animation, and the flag is then
		// set back to true. For example, showValWheel clears it, launches with no animation, and
		// later launches animate again.
		super.startActivityForResult(intent, requestCode);
		// 请求码为3时不显示进入动画
		if (requestCode == 3)
		{
			isShowEnter = false;
		}
		if (isShowEnter)
		{
			enter();
		}
		isShowEnter = true;
	}

	/**
	 * 跳入并返回，带上当前类标志
	 *
	 * @param intent
	 * @param requestCode */
	public void startActivityForResultByFlag(Intent intent, int requestCode)
	{

		// Lets the opened screen read which class launched it from the CLASS_FLAG extra.
		intent.putExtra(CLASS_FLAG, TAG);
		startActivityForResult(intent, requestCode);
	}

	public void reflashIntent(Intent intent)
	{

		// Sets REFLASH_STATE_FINISH as the result code. onActivityResult here sends to ReflashOp
		// by request code, which startActivityForResultByFlagToReflash sets to the same value.
		setResult(REFLASH_STATE_FINISH, intent);
	}

	public void startActivityForResultByFlagToReflash(Intent intent)
	{

		startActivityForResultByFlag(intent, REFLASH_STATE_FINISH);
	}

	public void enter()
	{

		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	protected void subData(String pUrlString, HashMap<String, Object> pUrlHashMap, int state)
	{

		// With the map form of exGetHandleData, SUB_STATE_FINISH and SUB_OTHER_STATE_FINISH_1 send
		// the request without a loading dialog, while SUB_OTHER_STATE_FINISH shows one.
		exGetHandleData(pUrlString, pUrlHashMap, state);
	}

	protected void subState(String pUrlString, HashMap<String, Object> pUrlHashMap)
	{

		subData(pUrlString, pUrlHashMap, SUB_STATE_FINISH);

	}

	protected void subOtherState(String pUrlString, HashMap<String, Object> pUrlHashMap)
	{

		subData(pUrlString, pUrlHashMap, SUB_OTHER_STATE_FINISH);

	}

	protected void subOtherState1(String pUrlString, HashMap<String, Object> pUrlHashMap)
	{

		subData(pUrlString, pUrlHashMap, SUB_OTHER_STATE_FINISH_1);

	}

	protected void getData(String pUrlString, HashMap<String, Object> pUrlHashMap)
	{

		// STATE_FINISH with a map shows no loading dialog; only the string form of exGetHandleData
		// shows one for this state.
		exGetHandleData(pUrlString, pUrlHashMap, STATE_FINISH);

	}

	protected void getOtherData(String pUrlString, HashMap<String, Object> pUrlHashMap)
	{

		exGetHandleData(pUrlString, pUrlHashMap, OTHER_STATE_FINISH);

	}

	protected void getOtherData(String pUrlString, String pUrlParm)
	{

		// Uses the string-parameter path, which shows the loading dialog for OTHER_STATE_FINISH.
		getDataOp(pUrlString, pUrlParm, OTHER_STATE_FINISH);

	}

	protected void getOtherData1(String pUrlString, HashMap<String, Object> pUrlHashMap)
	{

		exGetHandleData(pUrlString, pUrlHashMap, OTHER_STATE_FINISH_1);

	}

	protected void getOtherData2(String pUrlString, HashMap<String, Object> pUrlHashMap)
	{

		exGetHandleData(pUrlString, pUrlHashMap, OTHER_STATE_FINISH_2);

	}

	protected void getOtherData3(String pUrlString, HashMap<String, Object> pUrlHashMap)
	{

		exGetHandleData(pUrlString, pUrlHashMap, OTHER_STATE_FINISH_3);

	}

	/**
	 * Set to this in onCreate; almost every helper here uses it, so none may run before onCreate.
	 */
	protected Context mContext;

	protected LayoutInflater mInflater;

	/**
	 * 创建加载等待框，按请求状态显示提示文字
	 *
	 * @param id 请求状态
	 * @return 等待框
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{

		// The Activity calls this through showDialog and keeps the dialog it returns for each id.
		// The text is chosen by id: 8 to 10 give "submitting", 11 gives "logging in", 17 gives
		// "uploading", and any other id keeps the default loading text. loadingDialog ends up
		// holding the last dialog created here, and that is the one hide() dismisses.
		int msgStr = R.string.loading;
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.loading, null); // 得到加载view
		LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.LinearLayoutLoading); // 加载布局
		TextView tipTextView = (TextView) v.findViewById(R.id.textViewContent);
		loadingDialog = new Dialog(this, R.style.loading_dialog); // 创建自定义样式dialog
		loadingDialog.setContentView(layout1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); // 设置布局
		switch (id)
		{
		case LOGIN_STATE_FINISH:
			msgStr = R.string.logining;
			break;
		case STATE_FINISH:
			msgStr = R.string.loading;
			break;
		case OTHER_STATE_FINISH:
			msgStr = R.string.loading;
			break;
		case OTHER_STATE_FINISH_1:
			msgStr = R.string.loading;
			break;
		case SUB_STATE_FINISH:
			msgStr = R.string.submiting;
			break;
		case SUB_OTHER_STATE_FINISH:
			msgStr = R.string.submiting;
			break;
		case SUB_OTHER_STATE_FINISH_1:
			msgStr = R.string.submiting;
			break;
		case ATTACH_STATE_FINISH:
			msgStr = R.string.uploadingAttachments;
			break;
		default:
			break;
		}
		tipTextView.setText(getString(msgStr));
		return loadingDialog;
	}

	protected void sendDataOp(String pUrlString, String pJsonStr, int state)
	{

		// Unlike the request paths, exSendData always shows the loading dialog and does not catch
		// errors from showDialog.
		exSendData(pUrlString, pJsonStr, state);
	}

	protected void getDataOp(String pUrlString, String pJsonStr, int state)
	{

		exGetHandleData(pUrlString, pJsonStr, state);

	}

	/**
	 * Takes a parameter map. Only states 2, 9, 11 and 17 show the loading dialog. When offline no
	 * request is made, so mHandler and its callbacks never run for this call.
	 */
	protected void exGetHandleData(String pUrlString, HashMap<String, Object> pUrlHashMap, int pState)
	{

		if (NetUnit.isConnect(mContext))
		{
			if (pState == OTHER_STATE_FINISH
					|| pState == LOGIN_STATE_FINISH
					|| pState == ATTACH_STATE_FINISH
					|| pState == SUB_OTHER_STATE_FINISH)
			{
				try
				{
					// BadTokenException happens when the window can no longer show dialogs; it is
					// ignored so the request still goes out.
					showDialog(pState);
				} catch (WindowManager.BadTokenException e)
				{
				}
			}
			// The worker gets mHandler and the state, and mHandler later reads "state" and "res"
			// from the message bundle to choose a callback.
			new GetData(mHandler, pUrlString, pUrlHashMap, pState).start();
		} else
		{
			isSubing = false;
			UnLine();
		}

	}

	/**
	 * Takes a string parameter. The dialog shows for every state except 12, 14 and 15, so state 20
	 * or 21 still shows it.
	 */
	protected void exGetHandleData(String pUrlString, String pParamString, int pState)
	{

		if (NetUnit.isConnect(mContext))
		{
			if (pState != OTHER_STATE_FINISH_NO_SHOW_DIALOG
					&& pState != OTHER_STATE_FINISH_1_NO_SHOW_DIALOG
					&& pState != OTHER_STATE_FINISH_2_NO_SHOW_DIALOG)
			{
				try
				{
					showDialog(pState);
				} catch (Exception e)
				{
				}
			}
			new SetData(mHandler, pUrlString, pParamString, pState).start();
		} else
		{
			UnLine();
		}

	}

	protected void exSendData(String pUrlString, String pSubString, int pState)
	{

		if (NetUnit.isConnect(mContext))
		{
			showDialog(pState);

			new SetData(mHandler, pUrlString, pSubString, pState).start();
		} else
		{
			isSubing = false;
			UnLine();
		}
	}

	protected static boolean isConnect(Context pContext)
	{

		return NetUnit.isConnect(pContext);
	}

	/**
	 * Built on the looper of the thread that creates the activity. For each reply it resets the
	 * shared request fields, clears isSubing, checks the reply with isFinish, and turns it into a
	 * JSONObject for the callback of its state.
	 */
	protected Handler mHandler = new Handler(Looper.myLooper())
		{

			@Override
			public void handleMessage(Message msg)
			{

				int state = msg.getData().getInt("state");
				String res = msg.getData().getString("res");
				// Done before the callback, so a callback that fills urlHashMap for its next
				// request starts with an empty map.
				initUrlParam();
				isSubing = false;
				if (isFinish(res))
				{
					JSONObject jsonObject;
					// A worker may hand over an already parsed object in msg.obj; otherwise the
					// raw reply text is parsed.
					if (msg.obj instanceof JSONObject)
					{
						jsonObject = (JSONObject) msg.obj;
					} else
					{
						try
						{
							jsonObject = new JSONObject(res);
						} catch (JSONException e)
						{
							// 返回不是JSON时，正数视为成功
							int id = Convertor.tryInt((res)
									.replaceAll("\n", "")) > 0 ? 1 : 0;
							// Builds a reply in the same shape as a JSON one. For example, if
							// "12\n" becomes "12" and reads as 12, Status becomes 115 and isSubOk
							// treats it as success; text that does not give a positive number gets
							// Status 0.
							jsonObject = new JSONObject();
							try
							{
								jsonObject.put("Status", id > 0 ? 115 : 0);
								jsonObject.put("StatusText", res);
							} catch (Exception e2)
							{
								Log.e(TAG, res, e2);
							}
						}

					}
					try
					{

						// Function_FINISH and VAL_FINISH are both 0, so state 0 goes to
						// FuctionIdStateFinish. States 18 to 21 and any other code reach no
						// callback.
						switch (state)
						{
						case FILTER_STATE_FINISH:
							break;
						case Function_FINISH:
							FuctionIdStateFinish(jsonObject);
							break;
						case STATE_FINISH:
						case SUB_STATE_FINISH:
						case STATE_FINISH_NO_SHOW_DIALOG:
							stateFinish(jsonObject);
							break;
						case LOGIN_STATE_FINISH:
						case OTHER_STATE_FINISH_NO_SHOW_DIALOG:
						case OTHER_STATE_FINISH:
						case SUB_OTHER_STATE_FINISH:
							otherStateFinish(jsonObject);
							break;
						case OTHER_STATE_FINISH_1:
						case SUB_OTHER_STATE_FINISH_1:
						case OTHER_STATE_FINISH_1_NO_SHOW_DIALOG:
							otherStateFinish1(jsonObject);
							break;
						case OTHER_STATE_FINISH_2_NO_SHOW_DIALOG:
						case OTHER_STATE_FINISH_2:
							otherStateFinish2(jsonObject);
							break;
						case OTHER_STATE_FINISH_3:
							otherStateFinish3(jsonObject);
							break;
						case ATTACH_STATE_FINISH:
							attachStateFinish(jsonObject);
							break;
						default:
							break;
						}
					} catch (Exception e)
					{
						// An exception in a callback is only logged; the finally block still
						// closes the loading dialog.
						Log.e(TAG, res, e);
					} finally
					{
						hide();
					}
				} else
				{
					hide();
				}
			}
		};

	/**
	 * 初始化保存的URL和参数
	 */
	private void initUrlParam()
	{

		// A fresh map instead of clear(), so any object that still holds the old map keeps its
		// contents.
		urlString = "";
		urlHashMap = new HashMap<String, Object>();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Results with null data are ignored, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null)
		{
			if (requestCode == VAL_FINISH)
			{
				String res = data.getStringExtra("WheelVal");
				boolean isShow = data.getBooleanExtra("show",
						false);
				int flag = data
						.getIntExtra("flag",
								0);
				// A flag of 0 goes to the two-argument valFinish; any other flag goes to the
				// three-argument one.
				if (flag == 0)
				{
					valFinish(res, isShow);
				} else
				{
					valFinish(res, isShow, flag);
				}

			} else if (requestCode == REFLASH_STATE_FINISH)
			{
				try
				{
					ReflashOp(data);
				} catch (ClassNotFoundException e)
				{
					e.printStackTrace();
				}
			} else if (requestCode == PUSH_FOR_BACK)
			{
				// A screen opened with PUSH_FOR_BACK leads to the main menu when it returns with
				// data.
				startActivity(new Intent(this, MainMenuAct.class));
			}

		}

	}

	/**
	 * 关闭等待框
	 */
	protected void hide()
	{

		// Safe to call before any loading dialog exists, since it checks for null first.
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}

	}

	public static final int STATE_FINISH = 1;

	/**
	 * VAL_FINISH is a request code for onActivityResult, and Function_FINISH is a state code for
	 * mHandler. Both are 0 and never meet because they go down separate paths.
	 */
	public static final int VAL_FINISH = 0;

	public static final int Function_FINISH = 0;

	public static final int OTHER_STATE_FINISH = 2;

	public static final int OTHER_STATE_FINISH_1 = 3;

	public static final int OTHER_STATE_FINISH_2 = 4;

	public static final int OTHER_STATE_FINISH_3 = 5;

	public static final int FILTER_STATE_FINISH = 6;

	/**
	 * Used both as a request code and as the result code set by reflashIntent.
	 */
	public static final int REFLASH_STATE_FINISH = 7;

	protected static final int SUB_STATE_FINISH = 8;

	protected static final int SUB_OTHER_STATE_FINISH = 9;

	protected static final int SUB_OTHER_STATE_FINISH_1 = 10;

	public static final int LOGIN_STATE_FINISH = 11;

	protected static final int OTHER_STATE_FINISH_NO_SHOW_DIALOG = 12;

	protected static final int STATE_FINISH_NO_SHOW_DIALOG = 13;

	public static final int OTHER_STATE_FINISH_1_NO_SHOW_DIALOG = 14;

	public static final int OTHER_STATE_FINISH_2_NO_SHOW_DIALOG = 15;

	protected static final int PUSH_FOR_BACK = 16;

	public static final int ATTACH_STATE_FINISH = 17;

	public static final int LOCATION_STATE = 18;

	public static final int LOCATION_SEARCH_STATE = 19;

	public static final int OTHER_STATE_FINISH_3_NO_SHOW_DIALOG = 20;

	public static final int OTHER_STATE_FINISH_4_NO_SHOW_DIALOG = 21;

	public static final String CLASS_FLAG = "CLASS_FLAG";

	public static final String DELETE_FLAG = "DELETE_FLAG";

	public static final String RESULT_TYPE = "result_type";

	public static final String RESULT_TYPE_1 = "result_type_1";

	public static final int RESULT_FINISH = -2;

	public static final int ACTIVITY_RESULT_FINISH = -5;

	public static final int ACTIVITY_RESULT_FINISH_1 = -6;

	public static final String ACTIVITY_RESULT = "activity_result";

	/**
	 * When true, checkPlatformState updates only the red flag and leaves the icon image alone.
	 */
	boolean isMainMenu;

	/**
	 * 滚轮选值结束后执行的动作
	 */
	protected void valFinish(String res, boolean isShow)
	{

	}

	/**
	 * 滚轮选值结束后执行的动作
	 */
	protected void valFinish(String res, boolean isShow, int flag)
	{

	}

	/**
	 * 结束后执行的动作
	 */
	protected void otherStateFinish(JSONObject jsonObject)
	{

	}

	/**
	 * 结束后执行的动作
	 */
	protected void otherStateFinish1(JSONObject jsonObject)
	{

	}

	/**
	 * 结束后执行的动作
	 */
	protected void otherStateFinish2(JSONObject jsonObject)
	{

	}

	/**
	 * 结束后执行的动作
	 */
	protected void otherStateFinish3(JSONObject jsonObject)
	{

	}

	/**
	 * 提示文字
	 *
	 * @param strRes
	 *            文字资源 */
	protected void showToast(int strRes)
	{

		Toast.makeText(mContext, strRes, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 提示文字
	 *
	 * @param pStr
	 *            文字 */
	protected void showToast(String pStr)
	{

		Toast.makeText(mContext, pStr, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 结束后执行的动作
	 *
	 * @param jsonObject
	 *            请求的Json结果 */
	protected void finishState(JSONObject jsonObject)
	{

	}

	File disFile1;

	/**
	 * 附件上传结束后执行的动作
	 *
	 * @param jsonObject
	 *            请求的Json结果 */
	protected void attachStateFinish(JSONObject jsonObject)
	{

	}

	/**
	 * EditText 为空时判断
	 */
	protected boolean EditIsNull(EditText editText)
	{

		boolean isNull = false;
		// Whitespace counts as text here, unlike TextViewIsNull, which trims first; so "  " is not
		// empty here but is empty there.
		if (editText.getText().toString().equals("")
				|| editText.getText().length() == 0)
		{
			isNull = true;
		}

		return isNull;
	}

	/**
	 * TextView 为空时判断
	 */
	protected boolean TextViewIsNull(TextView textView)
	{

		boolean isNull = false;
		if (textView.getText().toString().trim().length() == 0)
		{
			isNull = true;
		}

		return isNull;
	}

	/**
	 * 功能权限请求结束后执行的动作
	 *
	 * @param jsonObject
	 *            请求的Json结果 */
	protected void FuctionIdStateFinish(JSONObject jsonObject)
	{

	}

	/**
	 * 结束后执行的动作
	 *
	 * @param jsonObject 请求的Json结果 */
	protected void stateFinish(JSONObject jsonObject)
	{

	}

	protected CustomDialog dialog;

	protected TimePicker picker;

	protected String timeString = "";

	protected String getPickerStr()
	{

		// picker must be set before this call; each part is formatted by Date.formatTime and then
		// joined with a colon.
		return Date.formatTime(picker.getCurrentHour()) + ":"
		+ Date.formatTime(picker.getCurrentMinute());
	}

	public void showMyDialogToCancel(String title, String msg)
	{

		// The confirm button clears the user's data, resets the menu index and filter list,
		// finishes every registered activity and opens the login screen with RESULT_TYPE true.
		showMyDialog(title, msg, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				dialog.dismiss();
			}
		}, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				dialog.dismiss();

				User.ClearCurrentUserData(MainAct.this);
				MainMenuAct.readIndex = 0;
				FilterRec.RecArrayList = null;
				MainAct.getInstance().exitAll();
				Intent cancelIntent = new Intent(MainAct.this, LoginAct.class);
				cancelIntent.putExtra(RESULT_TYPE, true);
				startActivityForResult(cancelIntent, LOGIN_STATE_FINISH);

			}
		});
	}

	public void showMyDialog(String pTitle, String pMsg, View.OnClickListener pBackClickListener,
			View.OnClickListener pSureClickListener)
	{

		// Only one dialog is kept in the field, so a dialog that is still showing is dismissed
		// first; the default listeners dismiss whatever the field holds when they are clicked.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		dialog = new CustomDialog(this);
		dialog.setTitle(pTitle);
		dialog.setMsg(pMsg);
		dialog.setBackClickListener(pBackClickListener);
		dialog.setSureClickListener(pSureClickListener);
		dialog.show();
	}

	public void showMyDialog(String pTitle, String pMsg, View.OnClickListener pBackClickListener,
			View.OnClickListener pSureClickListener, boolean isMighty)
	{

		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		dialog = new CustomDialog(this);
		dialog.setTitle(pTitle);
		dialog.setMsg(pMsg);
		dialog.setBackClickListener(pBackClickListener);
		dialog.setSureClickListener(pSureClickListener);

		// The same as the four-argument version, except that the dialog is made not cancellable.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void showMyDialog(String pTitle, String pMsg, View.OnClickListener pSureClickListener)
	{

		// The back button only closes the dialog.
		showMyDialog(pTitle, pMsg, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				dialog.dismiss();
			}
		}, pSureClickListener);
	}

	public void showMySureDialog(String pTitle, String pMsg, View.OnClickListener pBackClickListener,
			View.OnClickListener pSureClickListener)
	{

		showMyDialog(pTitle, pMsg, pBackClickListener, pSureClickListener,
				true);
	}

	public void showMyCancelDialog(String pTitle, String pMsg, View.OnClickListener pBackClickListener)
	{

		showMyDialog(pTitle, pMsg, pBackClickListener, null);
	}

	// 显示提示窗口
	public void showMyDialog(String pMsg)
	{

		// Uses the prompt string as the title and a back button that only closes the dialog.
		showMyCancelDialog(mResources.getString(R.string.prompt), pMsg,
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						dialog.dismiss();
					}
				});
	}

	public void setTitleTextView(TextView titleTextView)
	{

		// Call this during initView so that initAllView skips looking the title view up.
		this.titleTextView = titleTextView;
	}

	protected void setAfterText(TextView pStarTextView,
			TextView pEndTextView,
			int days)
	{

		// The end view gets today's date and the start view gets today plus days. For example,
		// days 7 puts the date a week ahead in the start view.
		pEndTextView.setText(Date.getDate());
		String end = Date.getDateForMat().format(
				Date.getDateAfter(new java.util.Date(), days));
		pStarTextView.setText(end);
	}

	protected void setBeforeText(TextView pStarTextView,
			TextView pEndTextView,
			int days)
	{

		// The start view gets today, and the end view gets getDateBefore called with -days.
		pStarTextView.setText(Date.getDate());
		String end = Date.getDateForMat().format(
				Date.getDateBefore(new java.util.Date(), -days));
		pEndTextView.setText(end);
	}

	protected void showValWheel(String val,
			String val1,
			String titleStr,
			boolean isShow,
			boolean isStart,
			String typeStr,
			int flag,
			int typeMore,
			int type,
			int typeIndex,
			String unitStr)
	{

		// Every value goes to the picker screen as an extra. The key "titile" is used exactly as
		// written, and the action is this class's TAG.
		Intent intent = new Intent(mContext, WheelValAct.class);
		intent.setAction(TAG);
		intent.putExtra("value", val);
		intent.putExtra("value1", val1);
		intent.putExtra("titile", titleStr);
		intent.putExtra("show", isShow);
		intent.putExtra("flag", flag);
		//0:val 1: hour:minute 2: date 3: days 4: camera
		intent.putExtra("type", typeIndex);
		intent.putExtra("flag_start", isStart);
		intent.putExtra("flag_type", typeStr);
		intent.putExtra("DeviceTypeMore", typeMore);
		intent.putExtra("DeviceType", type);
		intent.putExtra("flag_unit", unitStr);
		// Cleared so that the launch below plays no enter animation; startActivityForResult sets
		// it back to true.
		isShowEnter = false;
		startActivityForResult(intent, VAL_FINISH);
	}

	/*----------------------【设置值】-------------------------*/
	/**
	 * 数值滚轮选择
	 *
	 * @param val
	 *            当前值
	 * @param titleStr
	 *            标题
	 * @param typeStr
	 *            后置文字
	 * @param v
	 *            当前V */
	protected void showValWheel(String val,
			String titleStr,
			String typeStr,
			View v,
			int typeMore,
			int type)
	{

		// Sends the view's id as the flag, and 0 as the type index.
		showValWheel(val,
				"0",
				titleStr,
				true,
				false,
				typeStr,
				v.getId(),
				typeMore,
				type,
				0,
				"");
	}

	/**
	 * 时间滚轮选择0:0
	 *
	 * @param val
	 *            当前值
	 * @param titleStr
	 *            标题
	 * @param typeStr
	 *            后置文字
	 * @param v
	 *            当前V */
	protected void showValWheelForHour(String val,
			String titleStr,
			String typeStr,
			View v,
			int typeMore,
			int type)
	{

		// Type index 1 chooses the hour:minute wheel.
		showValWheel(val,
				"0",
				titleStr,
				true,
				false,
				typeStr,
				v.getId(),
				typeMore,
				type,
				1,
				"");
	}

	/**
	 * 时间滚轮选择0:0，带两个初始值
	 *
	 * @param val
	 *            当前值
	 * @param titleStr
	 *            标题
	 * @param typeStr
	 *            后置文字
	 * @param v
	 *            当前V */
	protected void showValWheelForHourTwo(String val,
			String val1,
			String titleStr,
			String typeStr,
			View v,
			int typeMore,
			int type)
	{

		// Same as showValWheelForHour, but with a second start value.
		showValWheel(val,
				val1,
				titleStr,
				true,
				false,
				typeStr,
				v.getId(),
				typeMore,
				type,
				1,
				"");
	}

	/**
	 * 日期滚轮选择
	 *
	 * @param val
	 *            当前值
	 * @param titleStr
	 *            标题
	 * @param v
	 *            当前V */
	protected void showValWheelForDate(String val, String titleStr, View v)
	{

		// Type index 2 chooses the date wheel; the two device type values are -1.
		showValWheel(val, "0", titleStr, true, false, "", v.getId(), -1, -1, 2, "");
	}

	/**
	 * 摄像机滚轮
	 *
	 * @param val
	 *            当前值
	 * @param titleStr
	 *            标题
	 * @param v
	 *            当前V */
	protected void showValWheelForWebCamera(String val, String titleStr, View v)
	{

		// Type index 4 chooses the camera wheel.
		showValWheel(val, "0", titleStr, true, false, "", v.getId(), -1, -1, 4, "");
	}

	/**
	 * 直接显示滚轮
	 *
	 * @param titleStr
	 *            标题
	 * @param typeStr
	 *            后置文字 */
	protected void showValWheel(String titleStr, boolean isShow, String typeStr, int typeMore, int type)
	{

		// Sends an empty value, flag 0 and isStart true, since no view is involved.
		showValWheel("", "0", titleStr, isShow, true, typeStr, 0, typeMore, type, 0, "");
	}

	/**
	 * 数值滚轮，单位x100
	 *
	 * @param val
	 *            当前值
	 * @param titleStr
	 *            标题
	 * @param v
	 *            当前V */
	protected void showValWheelForLight(int val, String titleStr, View v)
	{

		// The int value is sent as text, with the tc_text_achieve suffix and the unit "x100".
		showValWheel(String.valueOf(val),
				"0",
				titleStr,
				true,
				true,
				getString(R.string.tc_text_achieve),
				v.getId(),
				-1,
				-1,
				0, "x100");
	}

	protected void showValWheel(String val,
			String titleStr,
			View v,
			int typeMore,
			int type)
	{

		// Uses the setSpand string as the suffix and type index 0.
		showValWheel(val,
				"0",
				titleStr,
				true,
				false,
				MainAct.mResources.getString(R.string.setSpand),
				v.getId(),
				typeMore,
				type,
				0, "");
	}

	/**
	 * 显示周期天
	 *
	 * @param val
	 *            当前值
	 * @param titleStr
	 *            标题
	 * @param v
	 *            当前V */
	protected void showValWheelForDays(String val, String titleStr, View v)
	{

		// Type index 3 chooses the days wheel, with the setSpand suffix.
		showValWheel(val,
				"0",
				titleStr,
				true,
				false,
				MainAct.mResources.getString(R.string.setSpand),
				v.getId(),
				-1,
				-1,
				3, "");
	}

	/**
	 * 判断提交是否成功，并提示返回文字
	 *
	 * @param jsonObject
	 *            json
	 * @return boolean 成功或失败 */
	protected boolean isSubSuccss(JSONObject jsonObject)
	{

		// Reads StatusText first. If StatusText or Status is missing, a JSONException skips the
		// toast and the method returns false.
		boolean isSub = false;
		try
		{
			String res = jsonObject.getString("StatusText");
			isSub = isSubOk(jsonObject);
			showToast(res);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return isSub;
	}

	public static final boolean isSubOk(JSONObject jsonObject)
			throws JSONException
	{

		boolean isSub = false;
		// Only a Status of exactly 115 counts as success, the same value mHandler writes for
		// positive plain-text replies; getInt throws when Status is missing.
		if (jsonObject.getInt("Status") == 115)
		{
			isSub = true;
		}

		return isSub;
	}

	public List<View> getAllChildViews()
	{

		// Starts from the window's decor view, so the result covers every view on the screen, not
		// counting the decor view itself.
		View view = getWindow().getDecorView();
		return getAllChildViews(view);
	}

	protected void setCurrentViewNoEnable()
	{

		// ViewGroups are disabled too; only views with the id TextViewBack stay enabled, so the
		// user can still go back.
		for (View view : getAllChildViews())
		{
			if (view.getId() != R.id.TextViewBack)
			{
				view.setEnabled(false);
			}
		}
	}

	public List<View> getAllChildViews(View pView)
	{

		List<View> allChildren = new ArrayList<View>();
		if (pView instanceof ViewGroup)
		{
			ViewGroup vp = (ViewGroup) pView;
			// Each child is listed before its own descendants. For a group holding A, which holds
			// B, followed by C, the list is A, B, C.
			for (int i = 0; i < vp.getChildCount(); i++)
			{
				View viewchild = vp.getChildAt(i);
				allChildren.add(viewchild);
				// 再次 调用本身（递归）
				allChildren.addAll(getAllChildViews(viewchild));
			}
		}
		return allChildren;
	}

	/*--------------------------【判断】-----------------------*/
	/**
	 * 判断索引是否存在
	 *
	 * @param pIndex
	 *            索引值
	 * @return 布尔 */
	public boolean IndexIsNotNull(int pIndex)
	{

		// Any index of 0 or more counts as present, so -1, the usual "not found" result, gives
		// false.
		boolean isNotNull = false;
		if (pIndex > -1)
		{
			isNotNull = true;
		}
		return isNotNull;
	}

	/**
	 * 判断是否带有删除标志
	 *
	 * @param data
	 *            返回的intent
	 * @return 布尔 */
	public static final boolean isDelete(Intent data)
	{

		boolean isdelete = false;
		// data must not be null; a missing extra reads as false.
		isdelete = data.getBooleanExtra(DELETE_FLAG, false);
		return isdelete;

	}

	/**
	 * 获取机构ID列表，以逗号分隔
	 *
	 * @param pElements
	 *            机构
	 * @return 机构ID字符串 */
	protected String getOrg(ArrayList<TreeElement> pElements)
	{

		String orgList = "";
		// The trailing comma is cut off after the loop. For example, ids 3 and 5 give "3,5,",
		// which becomes "3,5"; an empty list gives "".
		if (pElements.size() > 0)
		{
			for (TreeElement element : pElements)
			{
				orgList += element.getId() + ",";
			}
			orgList = orgList.substring(0, orgList.length() - 1);
		}
		return orgList;
	}

	/**
	 * 获取机构ID列表，以逗号分隔
	 *
	 * @param pElements
	 *            机构ID
	 * @return 机构ID字符串 */
	protected String getOrgByInt(ArrayList<Integer> pElements)
	{

		String orgList = "";
		// Builds the list the same way as getOrg; for example [4] gives "4".
		if (pElements.size() > 0)
		{
			for (Integer id : pElements)
			{
				orgList += id + ",";
			}
			orgList = orgList.substring(0, orgList.length() - 1);
		}
		return orgList;
	}

	/**
	 * 列表选中不显示颜色
	 *
	 * @param pListView
	 *            列表 */
	public void clearnListSelector(ListView pListView)
	{
		// A transparent selector hides the highlight on the pressed row.
		pListView.setSelector(new ColorDrawable(mResources
				.getColor(R.color.transparent)));
	}

	// 初始化标题
	protected void initTitleText()
	{

		// Null when the layout has no textViewTitle view; clicking the title otherwise goes back,
		// unless initAllView later swaps in titleClick.
		titleTextView = (TextView) this.findViewById(R.id.textViewTitle);
		if (titleTextView != null)
		{
			titleTextView.setOnClickListener(new View.OnClickListener()
			{

				// 当点内容文字后也可以进行后退操作
				@Override
				public void onClick(View v)
				{

					onBackPressed();
				}
			});
		}
	}

	/**
	 * 有网络连接操作
	 */
	protected void netConnectOp()
	{

		// Run by connectionReceiver when the network comes back, as long as isConnetctGetData is
		// true.
		getData();
	}

	/**
	 * 网络连接操作，开始获取网络数据
	 *      */
	protected void getData()
	{

	}

	/**
	 * 断网操作
	 */
	protected abstract void UnLine();

	private void initWanrView()
	{

		// When the flag is set the layout must contain FrameLayoutWarn, imageViewWarn and
		// imageViewFlag, since the frame is used without a null check.
		if (isInitWarnView)
		{
			warnFrameLayout = (FrameLayout) findViewById(R.id.FrameLayoutWarn);
			warnFrameLayout.setOnClickListener(platformClickListener);
			warnImageView = (ImageView) findViewById(R.id.imageViewWarn);
			warnFlagImageView = (ImageView) findViewById(R.id.imageViewFlag);
			checkPlatformState();
		}
	}

	protected void checkPlatformState()
	{

		if (isInitWarnView && warnImageView != null)
		{
			int tmpRes;
			// PlatformTotal is static and shared by every screen; any count above 0 shows the
			// active icon and the red flag.
			if (MainMenuAct.PlatformTotal > 0)
			{
				tmpRes = R.drawable.ic_actionbar_bulletin_active;
				warnFlagImageView.setVisibility(View.VISIBLE);
			} else
			{
				tmpRes = R.drawable.ic_actionbar_bulletin_normal;
				warnFlagImageView.setVisibility(View.GONE);
			}
			if (!isMainMenu)
			{
				warnImageView.setImageResource(tmpRes);
			}
		}
	}

	protected void getPlatformData()
	{
		String token = User.Token;
		// No request is made without a token. Otherwise it asks for one item with TypeID 40 and
		// ReadStatus 0, and only the reply's Total is used.
		if (!TextUtils.isEmpty(token))
		{
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("UserID", User.UserID);
			tmpMap.put("TypeID", "40");
			tmpMap.put("ReadStatus", "0");
			tmpMap.put("StartDate", "");
			tmpMap.put("EndDate", "");
			tmpMap.put("PageNumber", 1);
			tmpMap.put("PageSize", 1);
			new DataAsyn(this) {
				@Override
				public void setData(JSONObject jsonObject) throws JSONException
				{
					// Stores the count in MainMenuAct's shared static and refreshes this screen's
					// icon at once.
					MainMenuAct.PlatformTotal = jsonObject.getInt("Total");
					checkPlatformState();
				}
			}.execute(tmpMap, "http://203.0.113.1:8003/UserMessageService.svc/GetInboxMessages");
		}
	}

	Dialog loadingDialog;

	@Override
	protected void onStart()
	{

		super.onStart();
		// Runs each time the activity becomes visible, so the warning icon follows the latest
		// count.
		getPlatformData();
	}

	View hideView;

	public static final void setListSelector(AbsListView pListView)
	{

		// Static, so it relies on mResources having been set by some MainAct's onCreate.
		pListView.setSelector(new ColorDrawable(
				mResources.getColor(R.color.transparent)));

	}

	public String getStringById(int res)
	{

		// Reads from the shared static resources, not from this activity's own resources.
		return mResources.getString(res);
	}

}
