/*
 * Base search screen with a type picker, start and end date fields, a keyword box, and a
 * pull-to-refresh list with a result count. initOtherView binds the views and resets the filters.
 * initPop builds the type menu from mType and mTypeVals. Sub checks the date order before getData
 * resets paging. otherStateFinish reads the reply's Total into the list and the count label.
 * Picked dates come back through valFinish, keyed by the tapped view's id.
 */
package com.dalvenix.fruitfarm;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.PopDownUnit;
import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

/**
 * MainSearchAct
 */

public class MainSearchAct extends MainAct implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

    public static final String LIST_SEARCH_TYPE = "LIST_SEARCH_TYPE";
    /**
     * mType holds menu labels and mTypeVals the matching values, both indexed by menu position.
     */
    protected String[] mType;
    protected String[] mTypeVals;
    protected int selPosition;
    protected String mTypeVal;
    protected String mTypeStr = "";
    /**
     * Both times stay empty until a date is picked; initTime resets them.
     */
    protected String startTime = "";
    protected String endTime = "";
    protected String keyStr = "";
    protected TextView typeTextView;
    protected TextView startTextView;
    protected TextView endTextView;
    protected TextView countTextView;
    protected LinearLayout countLayout;
    protected RadioGroup mGroup;
    protected PopDownUnit popDownUnit;
    protected EditText keyEditText;
    protected ListView mListView;
    protected PullToRefreshListView mRefreshListView;
    boolean isSetListDivide = true;
    protected int popWidth = 100;

    @Override
    protected void initOtherView() {
        super.initOtherView();
        isConnetctGetData = false;
        initView();
    }

    void initView() {
        countLayout = findViewById(R.id.LinearLayoutSearchCount);
        mGroup = findViewById(R.id.RadioGroupSearch);
        if (mGroup != null)
            mGroup.setOnCheckedChangeListener(this);
        keyEditText = findViewById(R.id.editTextKey);
        typeTextView = findViewById(R.id.textViewType);
        typeTextView.setOnClickListener(this);
        typeTextView.setText(mTypeStr);
        startTextView = findViewById(R.id.textViewStart);
        startTextView.setOnClickListener(this);
        endTextView = findViewById(R.id.textViewEnd);
        endTextView.setOnClickListener(this);
        countTextView = findViewById(R.id.textViewCount);
        mRefreshListView = findViewById(R.id.listViewSearch);
        mRefreshListView.setOnRefreshListener(this);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        // The transparent selector removes the pressed-row highlight.
        mListView.setSelector(new ColorDrawable(mResources.getColor(R.color.transparent)));
        setListDivide();
        mTypeVal = "";
        keyStr = "";
        initTime();
        keyEditText.setText(keyStr);
        setVal();
    }

    void setListDivide() {
        if (isSetListDivide())
            mListView.setDivider(mResources.getDrawable(R.drawable.divide_ccc));
        else
            mListView.setDivider(null);
    }

    /**
     * Re-reads the inner list view and re-registers this class as the refresh listener.
     */
    protected void updateRefrashView() {
        mRefreshListView.setOnRefreshListener(this);
        mListView = mRefreshListView.getRefreshableView();
    }

    protected void initTime() {
        startTextView.setText(getString(R.string.ago));
        // The end field shows the current date from Date.getDate, while endTime stays empty until
        // valFinish runs.
        endTextView.setText(Date.getDate());
        startTime = "";
        endTime = "";
    }

    @Override
    protected void setVal() {
    }

    /**
     * Needs mType and mTypeVals filled with equal lengths first. Choosing position 0 also resets
     * the date range.
     */
    protected void initPop() {
        popDownUnit = new PopDownUnit(mContext, mType, popWidth) {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setValMenuOp(position);
                if (position == 0) initTime();
                mTypeVal = mTypeVals[position];
                typeTextView.setText(mType[position]);
                popDownUnit.getPop().dismiss();
            }

        };
    }

    protected void setValMenuOp(int position) {

    }

    public void Back(View v) {
        onBackPressed();
    }

    public void Sub(View v) {
        if (Date.isDateAfter(startTime, endTime)) {
            showToast(R.string.errorTimeStarMoreEnd);
        } else
            getData();
    }

    /**
     * Keeps the text before the first space, e.g. "a b" gives "a". Text without a space is
     * returned whole.
     */
    protected String formatDateStr(String pDateStr) {
        return pDateStr.split(" ")[0];
    }

    @Override
    public void getData() {
        mRefreshListView.initPageIndex();
        updateRefrashView();
    }

    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        super.otherStateFinish(jsonObject);
        try {
            // If Total is missing or not an integer, the error is logged and the count is left as
            // it was. The count row is still shown, and the refresh still ends.
            int count = Integer.parseInt(jsonObject
                    .getString("Total"));
            mRefreshListView.setCount(count);
            countTextView.setText(String.valueOf(count));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        countLayout.setVisibility(View.VISIBLE);
        mRefreshListView.onRefreshComplete();
    }

    public void TypeOp(View v) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.textViewType) {
            TypeOp(view);
        } else if (id == R.id.textViewStart) {
            // A start field that shows the "ago" text opens the picker with an empty initial
            // value.
            String tmpStart = startTextView.getText().toString();
            if (tmpStart.equals(mResources.getString(R.string.ago)))
                tmpStart = "";
            showValWheelForDate(tmpStart, mResources.getString(R.string.startTime), view);
        } else if (id == R.id.textViewEnd) {
            showValWheelForDate(endTextView.getText().toString(), mResources.getString(R.string.endTime), view);
        }

    }

    @Override
    protected void valFinish(String res, boolean isShow, int flag) {
        if (flag == R.id.textViewStart) {
            startTime = res;
            startTextView.setText(res);
        } else if (flag == R.id.textViewEnd) {
            endTextView.setText(res);
            endTime = res;
        }
        // After the tapped field is stored, both times are re-read from the fields. Start stays
        // empty while it shows "ago", and end always takes the text shown, including the date set
        // by initTime.
        if (!startTextView.getText().toString().equals(mResources.getString(R.string.ago)))
            startTime = startTextView.getText().toString() + "";
        endTime = endTextView.getText().toString() + "";
    }

    public boolean isSetListDivide() {
        return isSetListDivide;
    }

    /**
     * Reapplies the divider immediately so the change shows without rebuilding the list.
     */
    public void setSetListDivide(boolean isSetListDivide) {
        this.isSetListDivide = isSetListDivide;
        setListDivide();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void reflashOP() {
    }

    @Override
    public void onRefreshUpToRefresh() {

    }

    @Override
    public void onRefreshDownToRefresh() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void UnLine() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changing the radio choice resets paging and the dates but does not fetch data.
        mRefreshListView.initPageIndex();
        initTime();
    }
}
