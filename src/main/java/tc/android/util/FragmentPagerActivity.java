/*
 * Hosts a ViewPager of fragments whose pages are bound one-to-one to RadioButtons in a RadioGroup,
 * with an indicator view that slides under the tabs. A single inner adapter holds the pages and
 * the views, and serves as every listener. onContentChanged wires the views into it, so subclasses
 * may call addPage only after the layout is set. Each page's fragment arguments carry its tab's
 * view id and title. The adapter reads them back to answer item ids and titles, and uses the id to
 * map pager positions to radio buttons and back. The toolbar's navigation click goes to
 * onBackPressed.
 */
package tc.android.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentPagerActivity extends BaseCompatActivity {
	/**
	 * Argument key under which addPage stores the tab's RadioButton id. The adapter also returns
	 * it as the item id, which FragmentPagerAdapter uses to tag fragments, so it must differ per
	 * page.
	 */
	@NonNull
	static final String PageID = "PagerID";
	/**
	 * Title keys: addPage stores either a string resource id or literal text and removes the other
	 * key, so getPageTitle can tell which one applies by which key is present.
	 */
	@NonNull
	static final String PageTitleRes = "PagerTitleRes";
	@NonNull
	static final String PageTitleStr = "PageTitleStr";
	
	/**
	 * The view fields stay null until onContentChanged assigns them. The scroll and check
	 * callbacks dereference them, so the adapter must not be attached before then.
	 */
	private final class PagerAdapter extends FragmentPagerAdapter implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {
		@NonNull
		final List<Fragment> pages = new ArrayList<>(3);
		View indicater;
		RadioGroup tabs;
		ViewPager pager;
		PagerAdapter() {
			super(getSupportFragmentManager());
		}
		@Override
		public Fragment getItem(final int position) {
			return pages.get(position);
		}
		@Override
		public int getCount() {
			return pages.size();
		}
		@Override
		public long getItemId(final int position) {
			// A page without arguments yields an empty Bundle, so its id reads as 0.
			return getArgs(position).getInt(PageID);
		}
		@Override
		public CharSequence getPageTitle(final int position) {
			CharSequence result;
			// Literal text wins when present; otherwise the resource id is resolved. If that
			// throws, for example because no title was stored and the id is 0, the title falls
			// back to "page" plus the index, such as "page2".
			try {
				final Bundle args = getArgs(position);
				result = args.containsKey(PageTitleStr) ? 
						args.getCharSequence(PageTitleStr) : getText(args.getInt(PageTitleRes));
			} catch (final Exception unhandled) {
				result = "page"+position;
			}
			return result;
		}
		@NonNull
		private Bundle getArgs(final int position) {
			Bundle result;
			// Never returns null: an out-of-range position (ArrayList throws) and a fragment
			// without arguments both give an empty Bundle.
			try {
				final Fragment item = getItem(position);
				final Bundle args = item.getArguments();
				result = args==null ? new Bundle(0) : args;
			} catch (final Exception unhandled) {
				result = new Bundle(0);
			}
			return result;
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// With one page there is nothing to slide, so the indicator is left as is. Otherwise
			// the indicator takes the current tab's width and shifts right by the fraction
			// scrolled. For example, a tab spanning 120 to 240 px at offset 0.5 gives width 120
			// and leftMargin 120+60=180.
			if (pages.size()>1) {
				final View tab = tabs.findViewById((int)getItemId(position));
				final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)indicater.getLayoutParams();
				params.width = tab.getRight()-tab.getLeft();
				final int offset = (int)(params.width*positionOffset);
				params.leftMargin = tab.getLeft()+offset;
				indicater.setLayoutParams(params);
				indicater.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onPageSelected(int position) {
			// Keeps the radio group in step when the user swipes. The resulting checked-change
			// callback maps the id back to this same position.
			tabs.check((int)getItemId(position));
		}
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Scans every page for the one whose stored id equals the checked button's id; if none
			// matches, the pager stays where it is.
			for (int item = 0; item<pages.size(); item++) {
				if (getItemId(item)==checkedId) {
					pager.setCurrentItem(item);
				}
			}
		}
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}
	
	@NonNull
	private final PagerAdapter adapter = new PagerAdapter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView triggers onContentChanged below, which wires the views; pages can be
		// added only after this call.
		setContentView(R.layout.activity_fragment_pager_legacy);
	}
	@Override
	public void onContentChanged() {
		final Toolbar bar = (Toolbar)findViewById(R.id.title_layout);
		// These lookups need the content to exist, so they happen here rather than in onCreate;
		// the adapter holds the references for all callbacks.
		adapter.tabs = (RadioGroup)findViewById(android.R.id.tabs);
		adapter.indicater = findViewById(R.id.indicator);
		adapter.pager = (ViewPager)findViewById(android.R.id.tabcontent);
		super.onContentChanged();
		setSupportActionBar(bar);
		bar.setTitleTextColor(getResources().getColor(android.R.color.white));
		bar.setNavigationIcon(R.drawable.ic_cancel);
		bar.setNavigationOnClickListener(adapter);
		adapter.tabs.setOnCheckedChangeListener(adapter);
		// Keeps up to three pages on each side of the current one alive instead of destroying
		// their views.
		adapter.pager.setOffscreenPageLimit(3);
		adapter.pager.setAdapter(adapter);
		adapter.pager.addOnPageChangeListener(adapter);
	}
	
	
	protected final void addPage(@NonNull final Fragment page, @IdRes final int pageID, @StringRes final int string) {
		// The layout must already contain a RadioButton with this id; it is shown and labelled
		// here.
		final RadioButton tab = (RadioButton)adapter.tabs.findViewById(pageID);
		tab.setVisibility(View.VISIBLE);
		tab.setText(string);
		Bundle arguments;
		arguments = page.getArguments();
		if (arguments==null) {
			page.setArguments(arguments=new Bundle(2));
		}
		// Removing the literal-title key makes getPageTitle use the resource id, even if the
		// fragment was previously added with text.
		arguments.remove(PageTitleStr);
		arguments.putInt(PageID, pageID);
		arguments.putInt(PageTitleRes, string);
		
		// Pages are appended, so a page's index is the order of its addPage call; the notify lets
		// the pager pick up the new count.
		adapter.pages.add(page);
		
		adapter.notifyDataSetChanged();
	}
	protected final void addPage(@NonNull final Fragment page, @IdRes final int pageID, final CharSequence string) {
		final RadioButton tab = (RadioButton)adapter.tabs.findViewById(pageID);
		tab.setVisibility(View.VISIBLE);
		tab.setText(string);
		Bundle arguments;
		arguments = page.getArguments();
		if (arguments==null) {
			page.setArguments(arguments=new Bundle(2));
		}
		// Mirror of the resource overload: the resource key is dropped so the literal text takes
		// effect in getPageTitle.
		arguments.remove(PageTitleRes);
		arguments.putInt(PageID, pageID);
		arguments.putCharSequence(PageTitleStr, string);
		
		adapter.pages.add(page);
		
		adapter.notifyDataSetChanged();
	}
}
