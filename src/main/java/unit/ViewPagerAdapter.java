package unit;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以视图列表为页面的 PagerAdapter。列表按引用保存，加入或移除页面后调用 notifyDataSetChanged 即可。
 */
public class ViewPagerAdapter extends PagerAdapter {

	private final List<View> mListViews;

	public ViewPagerAdapter(List<View> listViews) {
		this.mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews == null ? 0 : mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 页面不在列表中（已移除）时返回 POSITION_NONE，让 ViewPager 重新取页
	 */
	@Override
	public int getItemPosition(Object object) {
		int index = mListViews.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}
}
