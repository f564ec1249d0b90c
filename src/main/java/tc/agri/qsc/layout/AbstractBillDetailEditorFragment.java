/*
 * Edits one stock detail line of a bill: the user picks a material category, then a material
 * within it, and types an amount, all held in observable fields that the inflated data-binding
 * layout reads and writes. An existing detail passed in the launching intent is shown first in
 * both lists, and loaded categories and materials are filtered so that it is not repeated.
 * Choosing a category reloads the materials through loadMaterial, which subclasses may override
 * along with loadCategory. Submit checks material, then amount, and returns a new detail with
 * RESULT_OK, while delete returns result code 1; canInput enables or disables both menu items.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.Stock;
import tc.agri.qsc.data.StockDetail;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTcAgriQscBillDetailEditorBinding;
import tc.base.data.Category;
import tc.data.OrgNode;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

public abstract class AbstractBillDetailEditorFragment extends Fragment {

	@Nullable
	protected StockDetail detail;

	@NonNull
	protected OrgNode org = OrgNode.NONE;

	@NonNull
	protected final Disposables disposables = new Disposables();

	@Keep
	public final ObservableBoolean canInput = new ObservableBoolean();

	// 物料类别列表
	@Keep
	public final ObservableList<Category> categories = new ObservableArrayList<>();

	// 已选取的物料类别
	@Keep
	public final ObservableInt selectedCategory = new ObservableInt();

	/**
	 * Reloads the material list for the category at the chosen position. The start index passed is
	 * 1 when a detail was supplied, matching the one material prefilled at position 0, and the
	 * material predicate drops that same stock from the loaded results. The subscription is kept
	 * in disposables so onStop cancels it.
	 */
	@Keep
	public final AdapterViewBindingAdapter.OnItemSelected onSelectedCategory
			= new AdapterViewBindingAdapter.OnItemSelected() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Category category = categories.get(position);
			disposables.add(
					loadMaterial(category).filter(material)
							.subscribeWith(ListUtils.setTo(materials, detail == null ? 0 : 1, Utils.ignoreError))
			);
		}
	};

	// 类别下对应的物料
	@Keep
	public final ObservableList<Stock> materials = new ObservableArrayList<>();

	// 已选取的物料
	@Keep
	public final ObservableInt selectedMaterial = new ObservableInt();

	// 用量
	@Keep
	public final ObservableField<CharSequence> amount = new ObservableField<>();

	@NonNull
	protected Flowable<Category> loadCategory() {
		return Service.listAllCategory();
	}

	@NonNull
	protected Flowable<Stock> loadMaterial(@NonNull Category category) {
		return Service.searchMaterial(org, category, null);
	}

	/**
	 * Keeps every category when no detail was supplied; otherwise it drops the detail's own
	 * category, which onActivityCreated already placed at position 0.
	 */
	private final Predicate<Category> category = new Predicate<Category>() {
		@Override
		public boolean test(Category match) throws Exception {
			return detail == null || !detail.stock.category.equals(match);
		}
	};

	/**
	 * Keeps every material when no detail was supplied; otherwise it drops the detail's own stock,
	 * which is already at position 0.
	 */
	private final Predicate<Stock> material = new Predicate<Stock>() {
		@Override
		public boolean test(Stock match) throws Exception {
			return detail == null || !detail.stock.equals(match);
		}
	};

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		FragmentTcAgriQscBillDetailEditorBinding binding = FragmentTcAgriQscBillDetailEditorBinding.inflate(inflater, container, false);
		binding.setFragment(this);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Activity activity = getActivity();
		final Intent intent = activity.getIntent();

		detail = intent.getParcelableExtra("");
		// The existing detail is put into both lists and the amount before anything loads, so it
		// shows at index 0 while the rest arrive.
		if (detail != null) {
			categories.add(detail.stock.category);
			materials.add(detail.stock);
			amount.set(detail.strAmount());
		}

		org = intent.getParcelableExtra("org");
		activity.setTitle(org.orgName);

		// Categories load asynchronously, using the same start index and filter rule as the
		// material reload.
		disposables.add(
				loadCategory().filter(category)
						.subscribeWith(ListUtils.setTo(categories, detail == null ? 0 : 1, Utils.ignoreError))
		);

		// Turning canInput on is what enables submit and delete in onPrepareOptionsMenu.
		canInput.set(true);
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_tc_agri_qsc_edit_storage_detail, menu);
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Submit and delete share one flag. Each item is looked up by id and skipped when the
		// inflated menu lacks it.
		boolean enabled = canInput.get();
		MenuItem item = menu.findItem(tc.base.ui.R.id.menu_submit);
		if (item != null)
			item.setEnabled(enabled);
		item = menu.findItem(tc.base.ui.R.id.menu_delete);
		if (item != null)
			item.setEnabled(enabled);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return item.getItemId() == tc.base.ui.R.id.menu_submit ? willSubmit()
				: item.getItemId() == tc.base.ui.R.id.menu_delete ? willDelete()
				: super.onOptionsItemSelected(item);
	}

	protected boolean willSubmit() {
		return willCommit();
	}

	protected boolean willDelete() {
		// result code 1 tells the caller the detail was deleted
		getActivity().setResult(1);
		getActivity().finish();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// While resumed, every change of canInput calls invalidateOptionsMenu so
		// onPrepareOptionsMenu reads the flag again. The callback is removed in onPause, so it
		// never fires for a paused fragment.
		canInput.addOnPropertyChangedCallback(invalidateMenu);
	}

	@Override
	public void onPause() {
		super.onPause();
		canInput.removeOnPropertyChangedCallback(invalidateMenu);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels pending category and material loads so their results no longer reach the lists
		// after the fragment stops.
		disposables.disposeAll();
	}

	/**
	 * Returns true when the amount does not parse or is not above zero, and shows a message if a
	 * view exists. A null amount becomes the text "null" and fails to parse. "0" and "NaN" both
	 * parse but fail the > 0 test, because any comparison with NaN is false.
	 */
	protected boolean amountInvalid() {
		boolean invalid = false;
		View view = getView();
		String value = String.valueOf(amount.get());

		try {
			float input = Float.parseFloat(value);
			if (!(input > 0)) {
				if (view != null) Snackbar.make(view, "数量需要大于0", Snackbar.LENGTH_LONG).show();
				invalid = true;
			}
		} catch (Exception e) {
			if (view != null) Snackbar.make(view, "数量格式不对", Snackbar.LENGTH_LONG).show();
			invalid = true;
		}

		return invalid;
	}

	protected final boolean materialInvalid() {
		// Starts as invalid and is cleared only when at least one material exists and the selected
		// index lies inside the list. With three materials, an index of 3 or -1 stays invalid.
		boolean invalid = true;
		View view = getView();
		int size = materials.size();
		if (size < 1) {
			if (view != null) Snackbar.make(view, "没有物料可选", Snackbar.LENGTH_LONG).show();
		} else {
			int used = selectedMaterial.get();
			if (used < 0 || used >= size) {
				if (view != null) Snackbar.make(view, "必需选择物料", Snackbar.LENGTH_LONG).show();
			} else {
				invalid = false;
			}
		}
		return invalid;
	}

	@NonNull
	protected StockDetail newDetail() {
		String value = String.valueOf(amount.get());
		Stock material = materials.get(selectedMaterial.get());
		return new StockDetail(detail, material, value);
	}

	protected final void setResultAndFinish() {
		final Intent intent = new Intent().putExtra("", newDetail());
		Activity activity = getActivity();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	private boolean willCommit() {
		boolean committed = false;
		// Material is checked first. Because of short-circuit evaluation, the amount check and its
		// message run only when the material is valid, so at most one message shows.
		if (!materialInvalid() && !amountInvalid()) {
			setResultAndFinish();
			committed = true;
		}
		return committed;
	}

	private final Observable.OnPropertyChangedCallback invalidateMenu = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable sender, int ignored) {
			getActivity().invalidateOptionsMenu();
		}
	};
}
