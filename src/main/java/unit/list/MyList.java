package unit.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unit.Trans;

/**
 * A list to pick one entry from. Subclasses fill dataArrayList with maps holding "title" (the text
 * shown and returned) and "SORT_KEY" (a code that can also be typed into the word filter), then
 * call setDataAdapter(). Tapping an entry ends the screen with its title as extra "value".
 */
public class MyList extends MainAct implements AdapterView.OnItemClickListener {

	protected ArrayList<HashMap<String, String>> dataArrayList = new ArrayList<HashMap<String, String>>();
	protected ListView listView;
	protected EditText wordEditText;

	@Override
	protected void initView(Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		titleTextView = new TextView(this);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTextSize(18);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setBackgroundColor(mResources.getColor(R.color.titleColor));
		int padding = Trans.GetPX(12, this);
		titleTextView.setPadding(padding, padding, padding, padding);
		layout.addView(titleTextView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		wordEditText = new EditText(this);
		wordEditText.setHint("输入名称或代码筛选");
		wordEditText.setSingleLine(true);
		wordEditText.setVisibility(View.GONE);
		wordEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDataAdapter();
			}
		});
		layout.addView(wordEditText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		listView = new ListView(this);
		listView.setOnItemClickListener(this);
		layout.addView(listView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		setContentView(layout);
	}

	@Override
	protected void UnLine() {
	}

	/**
	 * Starts loading the list.
	 */
	@Override
	protected void setVal() {
		super.setVal();
		getData();
	}

	/**
	 * Clears the entries and the request parameters; subclasses then set urlString and urlHashMap
	 * and send the request.
	 */
	@Override
	protected void getData() {
		super.getData();
		dataArrayList.clear();
		urlHashMap.clear();
	}

	/**
	 * Shows the entries of dataArrayList that match the word filter.
	 */
	protected void setDataAdapter() {
		String word = wordEditText.getVisibility() == View.VISIBLE
				? wordEditText.getText().toString().trim().toLowerCase(Locale.getDefault()) : "";
		ArrayList<HashMap<String, String>> shown = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> item : dataArrayList) {
			if (word.length() == 0 || contains(item.get("title"), word) || contains(item.get("SORT_KEY"), word)) {
				shown.add(item);
			}
		}
		listView.setAdapter(new SimpleAdapter(this, shown, R.layout.mylist_item,
				new String[] { "title" }, new int[] { R.id.textViewContent }));
	}

	private static boolean contains(String text, String word) {
		return text != null && text.toLowerCase(Locale.getDefault()).contains(word);
	}

	/**
	 * Shows or hides the word filter above the list.
	 */
	protected void setShowWordFilter(boolean isShow) {
		wordEditText.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("value", item.get("title"));
		setResult(RESULT_OK, intent);
		finish();
	}
}
