/*
 * Lets the user invite a phone contact's number or email, or any typed text, as a friend. Input
 * changes go through filter, which queues a message to a background HandlerThread. handleMessage
 * runs backgroundSearch there: blank input reloads every contact's numbers and emails into cache,
 * and other input filters cache. Results return to the UI thread as Swap runnables posted through
 * the search view. A footer row echoes the typed text so it can be invited directly, network
 * results decide whether to close or open a profile, and onDestroy stops the background looper.
 */
package com.lanroza.agriculture.user;

import Static.User;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.friends.ConfirmFriendActivity;

import java.util.ArrayList;

import tc.android.net.NetworkEngine;
import tc.android.util.JSONAdapter;

public class InvateContactActivity extends BaseActivity implements TextView.OnEditorActionListener,
		TextWatcher, View.OnClickListener, BaseColumns, AdapterView.OnItemClickListener,
		NetworkEngine.ResultCallback<JSONObject>, Handler.Callback {

	/**
	 * Request code for the READ_CONTACTS prompt; onRequestPermissionsResult handles only results
	 * carrying this value and passes the rest to super.
	 */
	private static final int RequestCode = 10;

	@NonNull
	private static final String emailSelection = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? ";

	/**
	 * Limits phone rows to the given contact and to a fixed set of values in the data2 type
	 * column, so searchPhone never returns numbers of other types.
	 */
	@NonNull
	private static final String phoneSelection = "contact_id = ? AND ( data2 = 12 OR data2 = 17 OR data2 = 7 OR data2 = 0 OR data2 = 2 )";

	/**
	 * Read by index in backgroundSearch: column 0 is the contact id passed to the number and email
	 * queries, column 1 the display name.
	 */
	@NonNull
	private static final String[] contactsProjection = {_ID, ContactsContract.Contacts.DISPLAY_NAME};

	@NonNull
	private static final String[] phoneProjection = {ContactsContract.CommonDataKinds.Phone.NUMBER};

	@NonNull
	private static final String[] emailProjection = {ContactsContract.CommonDataKinds.Email.ADDRESS};

	TextView btSearch;

	TextView name;

	/**
	 * Footer row built from the item layout; it shows the current input in name, invites that text
	 * when clicked, and is hidden while the input is blank.
	 */
	View empty;

	private View clear;

	private TextView search;

	@NonNull
	final JSONAdapter adapter = new JSONAdapter("_id") {

		private final Integer itemLayout;
		{
			itemLayout = R.layout.confirm_item;
		}

		/**
		 * 列表项视图，显示联系人名称和号码
		 */
		@SuppressLint("InlinedApi")
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ImageView headurl;
			TextView nickname, remark;
			// A recycled view is reused only if it carries this layout tag; otherwise a new row is
			// inflated and its child views are cached in tags, so later reuse skips findViewById.
			if (v == null || v.getTag(itemLayout) != itemLayout) {
				v = getLayoutInflater().inflate(itemLayout, parent, false);
				v.setTag(itemLayout, itemLayout);
				v.setBackgroundResource(R.color.e5);
				headurl = (ImageView) v.findViewById(R.id.HeadUrl);
				v.setTag(R.id.HeadUrl, headurl);

				nickname = (TextView) v.findViewById(R.id.NickName);
				v.setTag(R.id.NickName, nickname);

				remark = (TextView) v.findViewById(R.id.Remark);
				v.setTag(R.id.Remark, remark);

				TextView status = (TextView) v.findViewById(R.id.Status);
				// The status label gets fixed text once per inflated row and is made
				// non-clickable, so taps fall through to the list's item click.
				status.setText(R.string.action_invate);
				status.setClickable(false);
			} else {
				headurl = (ImageView) v.getTag(R.id.HeadUrl);
				nickname = (TextView) v.getTag(R.id.NickName);
				remark = (TextView) v.getTag(R.id.Remark);
			}
			JSONObject json = getItem(position);
			// Entries built in backgroundSearch carry no photo_thumb_uri, so for them the image is
			// left as the layout provides it.
			String url = json.getString("photo_thumb_uri");
			if (url != null) {
				headurl.setImageURI(Uri.parse(url));
			}
			nickname.setText(json.getString("display_name"));
			remark.setText(json.getString(""));
			return v;
		}

	};

	/**
	 * 在后台线程上执行联系人搜索的handler
	 */
	private final Handler handler = new Handler(newLooper(""), this);

	@NonNull
	final ArrayList<JSONObject> cache = new ArrayList<>(0);

	/**
	 * 设置联系人界面显示
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invate_contact);
	}

	/**
	 * 初始化界面控件
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		clear = findViewById(android.R.id.closeButton);
		clear.setOnClickListener(this);
		btSearch = (TextView) findViewById(R.id.search);
		btSearch.setVisibility(View.GONE);
		search = (TextView) findViewById(android.R.id.inputArea);
		search.setOnEditorActionListener(this);
		search.addTextChangedListener(this);
		search.setHint(R.string.hint_invate);

		ListView list = (ListView) findViewById(android.R.id.list);
		// The footer is produced by calling the adapter's getView with no recycled view, so it has
		// the same child views as a row; name points at its nickname text.
		empty = adapter.getView(0, null, list);
		name = (TextView) empty.findViewById(R.id.NickName);

		empty.setOnClickListener(this);
		empty.setVisibility(View.GONE);
		// Added before setAdapter, which older platform versions require for footer views.
		list.addFooterView(empty, null, true);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	/**
	 * 检查读取联系人权限，已授权则按输入内容过滤
	 */
	@Override
	protected void onStart() {
		super.onStart();
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
		// Without the permission, the first load waits for onRequestPermissionsResult; with it,
		// the list loads from the current text, which is blank on first start and so reads all
		// contacts.
		if (result != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, RequestCode);
		} else {
			filter(search.getText());
		}
	}

	/**
	 * 当权限允许时，重新过滤号码
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		if (requestCode == RequestCode) {
			// Every returned permission is checked; only a granted READ_CONTACTS starts a load,
			// and a denial starts none.
			for (int i = permissions.length - 1; i >= 0; --i) {
				if (Manifest.permission.READ_CONTACTS.equalsIgnoreCase(permissions[i])) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						filter(search.getText());
						break;
					}
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 利用缓存里的数据进行搜索
	 */
	@NonNull
	static final ArrayList<JSONObject> searchContact(@NonNull ArrayList<JSONObject> cache, CharSequence filter) {
		// Case-sensitive substring match on the name or the number/email. For example, filter "13"
		// keeps an entry whose number contains "13" even if the name does not; capacity is the
		// whole cache as an upper bound.
		ArrayList<JSONObject> array = new ArrayList<JSONObject>(cache.size());
		for (JSONObject json : cache) {
			if (json.getString("display_name").contains(filter) || json.getString("").contains(filter)) {
				array.add(json);
			}
		}
		return array;
	}

	/**
	 * 查询指定联系人的电话号码
	 */
	@NonNull
	private static ArrayList<String> searchPhone(ContentResolver cr, String id, CharSequence constraint) {
		ArrayList<String> arrays = new ArrayList<String>(0);
		// One query per contact. A number is kept when there is no constraint or it contains the
		// constraint, and a row whose read throws is skipped while the loop goes on.
		Cursor numbers = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, phoneSelection, new String[]{id}, null);
		try {
			if (numbers != null && numbers.moveToFirst()) {
				do {
					try {
						String number = numbers.getString(0);
						if (constraint == null || number.contains(constraint)) {
							arrays.add(number);
						}
					} catch (Exception e) {
						
					}
				} while (numbers.moveToNext());
			}
		} finally {
			if (numbers != null) {
				// Closed in finally, so the cursor is released even when iteration throws.
				numbers.close();
			}
		}
		return arrays;
	}

	@NonNull
	private static ArrayList<String> searchEmail(ContentResolver cr, String id, CharSequence constraint) {
		ArrayList<String> arrays = new ArrayList<String>(0);
		// Same pattern as searchPhone, but over the contact's email rows with no type restriction.
		Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection, emailSelection, new String[]{id}, null);
		try {
			if (emails != null && emails.moveToFirst()) {
				do {
					try {
						String email = emails.getString(0);
						if (constraint == null || email.contains(constraint)) {
							arrays.add(email);
						}
					} catch (Exception e) {
						
					}
				} while (emails.moveToNext());
			}
		} finally {
			if (emails != null) {
				emails.close();
			}
		}
		return arrays;
	}

	/**
	 * 输入变化后，切换清除按钮的显示并重新过滤
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only input counts as blank and hides the clear button, with INVISIBLE keeping
		// its layout space; the untrimmed text still goes to filter.
		boolean has = s != null && s.toString().trim().length() > 0;
		clear.setVisibility(has ? View.VISIBLE : View.INVISIBLE);
		filter(s);
	}

	/**
	 * 清空输入，或邀请输入的号码/邮箱
	 */
	@Override
	public void onClick(View v) {
		if (v == clear) {
			// Clearing the text fires afterTextChanged, which refilters with blank input and hides
			// the footer.
			search.setText("");
		} else if (v == empty) {
			String invate = "" + name.getText();
			// The user's own phone or email cannot be invited; any other text goes to
			// ConfirmFriendActivity as both UserName and display name.
			if (invate.equals(User.UserPhone)) {
				Toast.makeText(this, "请输入其它号码", Toast.LENGTH_SHORT).show();
			} else if (invate.equals(User.UserEmail)) {
				Toast.makeText(this, "请输入其它邮箱", Toast.LENGTH_SHORT).show();
			} else {
				Bundle b = new Bundle(2);
				b.putString("UserName", invate);
				b.putString(ContactsContract.Contacts.DISPLAY_NAME, invate);
				start(ConfirmFriendActivity.class, b);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		filter(search.getText());
		// Returning false lets the editor's default action handling run after the refilter.
		return false;
	}

	/**
	 * 点击联系人项，跳转到确认好友页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject json = adapter.getItem(position);
		// The chosen number or email is checked against the user's own, then sent along with the
		// contact's display name.
		String invate = "" + json.getString("");
		if (invate.equals(User.UserPhone)) {
			Toast.makeText(this, "请选择其它号码", Toast.LENGTH_SHORT).show();
		} else if (invate.equals(User.UserEmail)) {
			Toast.makeText(this, "请选择其它邮箱", Toast.LENGTH_SHORT).show();
		} else {
			Bundle b = new Bundle(2);
			b.putString("UserName", invate);
			b.putString(ContactsContract.Contacts.DISPLAY_NAME, json.getString("display_name"));
			start(ConfirmFriendActivity.class, b);
		}
	}

	/**
	 * 利用转码方法将字符串转成JSONObject
	 */
	@Override
	public JSONObject transform(CharSequence response, String forURL) {
		// Narrows the inherited transform result to JSONObject to match the ResultCallback type.
		return (JSONObject) super.transform(response, forURL);
	}

	/**
	 * 处理网络请求的结果
	 */
	@Override
	public void received(JSONObject result, String forURL) {
		int st = result.getIntValue("Status");
		// Status 115 shows the server text and closes with RESULT_OK; -1 opens the returned user's
		// profile with request code 0; any other status only shows the text.
		if (st == 115) {
			toast(result.getString("StatusText"));
			setResult(RESULT_OK);
			finish();
		} else if (st == -1) {
			Bundle b = new Bundle(10);
			b.putLong("UserID", result.getLongValue("UserID"));
			b.putString("HeadUrl", result.getString("HeadUrl"));
			b.putString("NickName", result.getString("NickName"));
			b.putString("SexType", result.getString("SexType"));
			b.putString("Email", result.getString("Email"));
			b.putString("Mobile", result.getString("Mobile"));
			b.putString("Remark", result.getString("Remark"));
			b.putString("CompanyName", result.getString("CompanyName"));
			startForResult(UserProfileActivity.class, b, 0);
		} else {
			toast(result.getString("StatusText"));
		}
	}

	/**
	 * 重写onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the profile opened from received, so a successful return from it
		// closes this screen with RESULT_OK as well.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the background thread so it does not outlive the activity; Looper.quit drops any
		// messages still queued.
		handler.getLooper().quit();
		super.onDestroy();
	}

	/**
	 * 启动一个后台线程并返回其Looper
	 */
	protected static final Looper newLooper(String name) {
		// getLooper blocks until the started thread has prepared its looper, so the returned
		// looper is ready for the Handler.
		HandlerThread thread = new HandlerThread(name);
		thread.start();
		return thread.getLooper();
	}

	/**
	 * 搜索并处理结果
	 */
	private void filter(CharSequence filter) {
		// The search runs later on the handler thread, while the footer text and visibility change
		// right away on the calling thread.
		handler.sendMessage(handler.obtainMessage(1, filter));
		name.setText(filter);
		empty.setVisibility(isEmpty(filter) ? View.GONE : View.VISIBLE);
	}

	@Override
	public final boolean handleMessage(final Message msg) {
		final boolean has;
		switch (msg.what) {
			// what 0 quits the looper from its own thread; filter sends only what 1, which runs
			// the search.
			case 0:
				handler.getLooper().quit();
				has = true;
				break;
			case 1:
				backgroundSearch((CharSequence) msg.obj);
				has = true;
				break;
			default:
				has = false;
				break;
		}
		return has;
	}

	private void backgroundSearch(CharSequence filter) {
		// Blank input reloads all contacts from the provider; non-blank input filters what cache
		// already holds.
		boolean changed = isEmpty(filter);
		if (!changed) {
			ArrayList<JSONObject> array = searchContact(cache, filter);
			// Posted through the search view so the adapter changes on the UI thread.
			search.post(new Swap(array));
		} else {
			ContentResolver cr = getContentResolver();
			Cursor contacts = cr.query(ContactsContract.Contacts.CONTENT_URI, contactsProjection, null, null, null);
			try {
				if (contacts != null) {
					// Cache is cleared and refilled here; a non-blank search queued meanwhile
					// waits on this thread and then filters whatever has been loaded.
					cache.clear();
					cache.ensureCapacity(contacts.getCount());
					search.post(new Runnable() {
						@Override
						public void run() {
							// Switches the ListFragment in widget_frame to its shown state on the
							// UI thread once the contacts query succeeds.
							ListFragment lf = (ListFragment) getSupportFragmentManager().findFragmentById(android.R.id.widget_frame);
							lf.setListShown(true);
						}
					});
					if (contacts.moveToFirst()) {
						do {
							try {
								String _id = contacts.getString(0), disname = contacts.getString(1);
								// On this branch the filter is blank, so all is true and every
								// number and email of each contact is kept.
								boolean all = changed || disname.contains(filter);
								ArrayList<String> numbers = searchPhone(cr, _id, all ? null : filter);
								for (String number : numbers) {
									JSONObject json = new JSONObject(3);
									json.put("display_name", disname);
									// Each number or email is a separate entry, so a contact with
									// two numbers and one email gives three rows.
									json.put("", number);
									cache.add(json);
								}
								numbers = searchEmail(cr,_id, all ? null : filter);
								for (String email : numbers) {
									JSONObject json = new JSONObject(3);
									json.put("display_name", disname);
									json.put("", email);
									cache.add(json);
								}
								// Shows progress while loading: a Swap is posted when the size
								// lands on a multiple of 10, such as 10 or 20, but not when one
								// contact moves it from 9 to 11.
								if (cache.size() % 10 == 0) {
									search.post(new Swap(cache));
								}
							} catch (Exception e) {
								
							}
						} while (!handler.hasMessages(1) && contacts.moveToNext());
					}
					search.post(new Swap(cache));
				}
			} finally {
				if (contacts != null) {
					contacts.close();
				}
			}
		}
	}

	/**
	 * 判断字符串是否为空
	 */
	protected static final boolean isEmpty(CharSequence filter) {
		// Whitespace-only text counts as empty; for example, three spaces trim to length 0.
		return filter == null || filter.toString().trim().length() < 1;
	}

	/**
	 * Copies the list on the background thread and hands the copy to the adapter when run on the
	 * UI thread, so later cache changes never reach the adapter's list.
	 */
	private final class Swap implements Runnable {

		@NonNull
		private final ArrayList<JSONObject> items;

		Swap(@NonNull ArrayList<JSONObject> items) {
			this.items = new ArrayList<>(items);
		}

		@Override
		public void run() {
			adapter.swap(items);
		}
	}
}
