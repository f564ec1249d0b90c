/*
 * Shows an editable list of TaskOperation input items, one row per item, and writes the user's
 * edits straight back into those objects. createViewFromResource inflates a row once and reuses
 * it; initView attaches the text watchers and click listeners to a new row, and setVal binds a row
 * to its current item on every display. Each editor carries its TaskOperation as a view tag, so
 * myTextWatcher and the type dialog update whichever item the row shows at that moment. The
 * adapter's fixed type chooses which rows, labels and units appear, and isFromReport switches
 * between editable rows with delete buttons and read-only rows. add and the delete button change
 * mDatas and then refresh the list.
 */
package com.dalvenix.fruitfarm.task;

import Static.TaskOperation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import unit.CustomDialog;

/**
 * 投入品adapter
 */
public class TaskOperatorAdapter extends MainListAdapter implements
		View.OnClickListener {
	
	/**
	 * Position of the row whose editor was last released after a touch; -1 means no row has been
	 * touched yet.
	 */
	int touchIndex = -1; 
	/**
	 * Replaced by each showType call; the dialog's own listeners cancel whatever instance this
	 * field holds at that moment.
	 */
	CustomDialog dialog;
	/**
	 * 投入品状态：是否为编辑状态
	 */
	boolean isFromReport;
	/**
	 * 0是施肥，3是免疫
	 */
	int type;
	/**
	 * 化肥类型
	 */
	String[] fertilizes;
	/**
	 * 化肥类型视图
	 */
	ArrayList<TextView> typeList;
	/**
	 * 投入品
	 */
	TaskOperation operation;

	/**
	 * @param context
	 *            上下文
	 * @param mDatas
	 *            数据源
	 * @param type
	 *            投入品类型
	 * @param isFromReport
	 *            是否为编辑状态
	 */
	public TaskOperatorAdapter(Context context, ArrayList mDatas, int type,
			boolean isFromReport) {
		super(context, mDatas, R.layout.task_operator_item);
		this.isFromReport = isFromReport;
		this.type = type;
		// showType uses the same array for the dialog items, so a chosen dialog position is always
		// a valid index here when setVal reads it back.
		fertilizes = this.mResources.getStringArray(R.array.fertilizes);
		typeList = new ArrayList<TextView>();
	}

	/**
	 * 初始化视图
	 * 
	 * @param convertView
	 * @param holder
	 */
	private void initView(View convertView, ExpandableListHolder holder) {
		holder.name = (EditText) convertView.findViewById(R.id.EditTextName);
		holder.type = (TextView) convertView.findViewById(R.id.textViewType);
		holder.typeRow = (TableRow) convertView.findViewById(R.id.TableRowType);
		holder.tableRowImmunization = (TableRow) convertView
				.findViewById(R.id.TableRowImmunization);
		holder.tableRowBatch = (TableRow) convertView
				.findViewById(R.id.TableRowBatch);
		holder.tableRowTypeBrand = (TableRow) convertView
				.findViewById(R.id.TableRowTypeBrand);
		holder.batch = (EditText) convertView.findViewById(R.id.textViewBatch);
		holder.immunization = (EditText) convertView
				.findViewById(R.id.textViewImmunization);
		holder.textViewSource = (TextView) convertView
				.findViewById(R.id.textViewSource);
		holder.textViewAmount = (TextView) convertView
				.findViewById(R.id.textViewAmount);
		holder.amount = (EditText) convertView
				.findViewById(R.id.EditTextAmount);
		holder.unit = (TextView) convertView.findViewById(R.id.textViewUnit);
		holder.brand = (EditText) convertView.findViewById(R.id.textViewBrand);
		holder.source = (EditText) convertView
				.findViewById(R.id.EditTextSource);
		holder.sourceRow = (TableRow) convertView
				.findViewById(R.id.TableRowSource);
		holder.deleteView = (ImageView) convertView
				.findViewById(R.id.imageViewDelete);
		// Each row gets its watchers only once, when it is inflated; they find their item through
		// the view tag, which setVal resets whenever the row is reused.
		holder.name.addTextChangedListener(new myTextWatcher(holder.name));
		holder.brand.addTextChangedListener(new myTextWatcher(holder.brand));
		holder.source.addTextChangedListener(new myTextWatcher(holder.source));
		holder.amount.addTextChangedListener(new myTextWatcher(holder.amount));
		holder.batch.addTextChangedListener(new myTextWatcher(holder.batch));
		holder.immunization.addTextChangedListener(new myTextWatcher(
				holder.immunization));
		holder.type.setOnClickListener(this);
		holder.deleteView.setOnClickListener(this);
		convertView.setTag(holder);
	}

	/**
	 * 为视图设置值
	 * 
	 * @param operation
	 * @param holder
	 * @param index
	 */
	private void setVal(final TaskOperation operation,
			ExpandableListHolder holder, final int index) {
		// The tags must be set before the setText calls below, because setText fires
		// afterTextChanged; with the tags set first, the watchers write the shown values back into
		// this same item rather than the row's previous one.
		holder.name.setTag(operation);
		holder.brand.setTag(operation);
		holder.amount.setTag(operation);
		holder.source.setTag(operation);
		holder.batch.setTag(operation);
		holder.immunization.setTag(operation);
		holder.name.setText(operation.getName());
		holder.brand.setText(operation.getBrand());
		holder.amount.setText(String.valueOf(operation.getAmount()));
		// Puts the cursor after the last character of the amount.
		holder.amount.setSelection(holder.amount.length());
		holder.source.setText(String.valueOf(operation.getSource()));
		holder.name.setEnabled(isFromReport);
		holder.brand.setEnabled(isFromReport);
		holder.amount.setEnabled(isFromReport);
		holder.source.setEnabled(isFromReport);
		holder.type.setClickable(isFromReport);
		holder.batch.setEnabled(isFromReport);
		holder.immunization.setEnabled(isFromReport);
		if (isFromReport) {
			// Stores the row position so onClick can remove the matching item; for example, tag 2
			// removes mDatas element 2.
			holder.deleteView.setTag(index);
			holder.deleteView.setVisibility(View.VISIBLE);
		} else {
			holder.deleteView.setVisibility(View.GONE);
			holder.name.setBackgroundColor(mResources
					.getColor(R.color.transparent));
			holder.brand.setBackgroundColor(mResources
					.getColor(R.color.transparent));
			holder.amount.setBackgroundColor(mResources
					.getColor(R.color.transparent));
			holder.source.setBackgroundColor(mResources
					.getColor(R.color.transparent));
			holder.batch.setBackgroundColor(mResources
					.getColor(R.color.transparent));
			holder.immunization.setBackgroundColor(mResources
					.getColor(R.color.transparent));
			holder.type.setCompoundDrawables(null, null, null, null);
			holder.name.setGravity(Gravity.RIGHT);
			holder.brand.setGravity(Gravity.RIGHT);
			holder.amount.setGravity(Gravity.RIGHT);
			holder.source.setGravity(Gravity.RIGHT);
			holder.batch.setGravity(Gravity.RIGHT);
			holder.immunization.setGravity(Gravity.RIGHT);
		}
		holder.type.setTag(operation);
		// The row position sits under a second tag key, so the item object stays under the default
		// tag that showType reads.
		holder.type.setTag(R.id.tag_first, index);
		typeList.add(holder.type);
		if (type == TaskOperation.TASK_OPERATION_FERTILIZES) {
			// operation.getType() must lie within 0 to fertilizes.length - 1, or this index
			// throws.
			holder.type.setText(fertilizes[operation.getType()]);
			holder.typeRow.setVisibility(View.VISIBLE);
			holder.unit.setText("千克/亩");
		} else {
			holder.typeRow.setVisibility(View.GONE);
			holder.unit.setText("克/亩");
		}
		// For vaccine lists this runs after the else branch above, so its empty unit replaces the
		// per-area unit set there.
		if (type == TaskOperation.TASK_OPERATION_VACCINE) {
			holder.tableRowTypeBrand.setVisibility(View.GONE);
			holder.tableRowBatch.setVisibility(View.VISIBLE);
			holder.tableRowImmunization.setVisibility(View.VISIBLE);
			holder.batch.setText(operation.getBatch());
			holder.immunization.setText(operation.getImmunization());
			holder.textViewSource.setText("疫苗生产商");
			holder.textViewAmount.setText("免疫剂量");
			holder.unit.setText("");
		}
		// Forage only relabels the amount and clears the unit; the rows chosen by the branches
		// above stay as they are.
		if (type == TaskOperation.TASK_OPERATION_FORAGE) {
			holder.textViewAmount.setText("投入量");
			holder.unit.setText("");
		}

	}

	@Override
	public View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		ExpandableListHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and set up;
		// otherwise the holder saved by initView comes back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(resource, parent, false);
			holder = new ExpandableListHolder();
			initView(convertView, holder);
		} else {
			holder = (ExpandableListHolder) convertView.getTag();
		}
		if (mDatas != null) {
			// The shared operation field ends up holding whichever item was bound most recently.
			operation = (TaskOperation) mDatas.get(position);
			setVal(operation, holder, position);
		}
		return convertView;
	}

	/**
	 * 记录被触摸的输入框位置，并恢复其焦点
	 * 
	 * @param editText
	 * @param position
	 */
	void getEditFocus(final EditText editText, final int position) {
		// Returning false lets the EditText still handle the touch itself. The listener only
		// records the position on ACTION_UP.
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					touchIndex = position;
				}
				return false;
			}
		});
		// Focus is cleared first and then given back only to the row at the last touched position,
		// so after the list refreshes focus goes back to the field the user tapped.
		editText.clearFocus();
		if (touchIndex != -1) {
			if (touchIndex == position) {
				editText.requestFocus();
			}
		}
		editText.setSelection(editText.getText().length());
	}

	public class ExpandableListHolder {
		/**
		 * 投入品--名称
		 */
		public EditText name;
		/**
		 * 投入品--品牌
		 */
		public EditText brand;
		/**
		 * 删除按钮
		 */
		public ImageView deleteView;
		/**
		 * 投入量
		 */
		public EditText amount;
		/**
		 * 原产地
		 */
		public EditText source;
		/**
		 * 投入品--化肥
		 */
		public TextView type;
		/**
		 * 化肥--行
		 */
		public TableRow typeRow;
		/**
		 * 生产地Row
		 */
		public TableRow sourceRow;
		/**
		 * 单位
		 */
		public TextView unit;
		/**
		 * 投入量
		 */
		public TextView textViewAmount;
		/**
		 * 生产地
		 */
		public TextView textViewSource;
		/**
		 * 免疫Row
		 */
		public TableRow tableRowImmunization;
		/**
		 * 批号Row
		 */
		public TableRow tableRowBatch;
		/**
		 * 品牌Row，免疫时隐藏。
		 */
		public TableRow tableRowTypeBrand;
		/**
		 * 批次
		 */
		public EditText batch;
		/**
		 * 免疫剂量
		 */
		public EditText immunization;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.textViewType) {// 选择化肥
			showType(view);
		} else if (id == R.id.imageViewDelete) {// 删除
			int tmpIndex = Integer.parseInt(view.getTag().toString());
			// After removal every later item moves up one place; notifyDataSetChanged rebinds the
			// rows, so their delete tags match the new positions.
			mDatas.remove(tmpIndex);
			notifyDataSetChanged();
		}
	}

	/**
	 * @param typeTextView
	 *            化肥类型view
	 */
	void showType(final View typeTextView) {
		final TextView tmpTextView = (TextView) typeTextView;
		dialog = new CustomDialog(mContext);
		dialog.setTitle("化肥类型");
		// The dialog lists the same fertilizes array that setVal indexes, so the clicked position
		// is also the value stored as the item's type.
		dialog.setItems(fertilizes);
		dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The item comes from the view's tag at click time, so the choice goes to
				// whichever item the row showed when the dialog opened.
				TaskOperation tmpOperation = (TaskOperation) typeTextView
						.getTag();
				Integer.parseInt(typeTextView.getTag(
						R.id.tag_first).toString());
				tmpTextView.requestFocus();
				tmpTextView.setText(fertilizes[position]);
				tmpOperation.setType(position);
				dialog.cancel();
			}
		});
		dialog.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 添加，点击事件
	 */
	public void add() {
		// Inserting at index mDatas.size() adds a blank TaskOperation at the end of the list.
		mDatas.add(mDatas.size(), new TaskOperation());
		notifyDataSetChanged();
	}

	/**
	 * TextWatcher 自定义监听 name,brand,amount,source,batch,immunization 监听
	 */
	class myTextWatcher implements TextWatcher {
		EditText editText;

		public myTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Picks the setter from the watched view's id; the target is the item tagged by the
			// latest setVal, not one fixed when the watcher was made.
			TaskOperation tmpOperation = (TaskOperation) editText.getTag();
			int id = editText.getId();
			if (id == R.id.EditTextName) {
				tmpOperation.setName(s.toString());
			} else if (id == R.id.textViewBrand) {
				tmpOperation.setBrand(s.toString());
			} else if (id == R.id.EditTextAmount) {
				// The amount is stored as the raw typed text, so an empty field is passed on as an
				// empty string.
				tmpOperation.setAmount(s.toString());
			} else if (id == R.id.EditTextSource) {
				tmpOperation.setSource(s.toString());
			// 免疫
			} else if (id == R.id.textViewBatch) {
				tmpOperation.setBatch(s.toString());
			} else if (id == R.id.textViewImmunization) {
				tmpOperation.setImmunization(s.toString());
			}
		}
	}
}
