/*
 * Binds list rows for StaUser statistics, with listIndex (0 to 3) choosing which getter supplies
 * each row's value. Each row shows the name, the formatted value, a unit (hours for index 0, "%"
 * otherwise) and a progress bar. A flag marks rows whose value equals the first or last item's
 * value. exeComparator orders users from high to low by the same getter, so when the list is
 * sorted with it, the first item is the highest and the last the lowest.
 */
package com.dalvenix.fruitfarm.sta;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Comparator;

import unit.Data;
import unit.TextProgress;

public class ExeAdapter extends MainListAdapter {

    /**
     * Scratch state for the row being bound, overwritten on every createViewFromResource call.
     */
    double val, pro, firstVal, lastVal;
    String valStr;
    int listIndex;
    StaUser user, firstStaUser, lastStaUser;
    ListHolder holder;

    String unit_2;

    /**
     * mDatas must hold at least one item, since the first and last are read here; an empty list
     * throws.
     */
    public ExeAdapter(Context context, ArrayList<StaUser> mDatas, int listIndex) {
        super(context, mDatas, R.layout.sta_exe_list_item);

        this.listIndex = listIndex;
        this.firstStaUser = mDatas.get(0);
        this.lastStaUser = mDatas.get(mDatas.size() - 1);

        if (this.listIndex == 1) {
        }
    }

    @Override
    public View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {

            convertView = mInflater.inflate(resource, parent, false);

            holder = new ListHolder();

            holder.obj = (TextView) convertView.findViewById(R.id.textViewObj);
            holder.val = (TextView) convertView.findViewById(R.id.textViewContent);
            holder.flag = (TextView) convertView.findViewById(R.id.textViewFlag);
            holder.pro = (TextProgress) convertView.findViewById(R.id.progressBarRadio);
            holder.state = (ImageView) convertView.findViewById(R.id.imageViewState);

            convertView.setTag(holder);

        } else {
            holder = (ListHolder) convertView.getTag();
        }

        if (mDatas != null) {
            pro = 0.0;
            val = 0.0;
            user = (StaUser) this.getItem(position);
            switch (listIndex) {
            case 0:
                val = user.getTaskComfirmTime();
                firstVal = firstStaUser.getTaskComfirmTime();
                lastVal = lastStaUser.getTaskComfirmTime();
                break;
            case 1:
                val = user.getTaskFinshRate();
                firstVal = firstStaUser.getTaskFinshRate();
                lastVal = lastStaUser.getTaskFinshRate();
                break;
            case 2:
                val = user.getTaskonTimeFinshRate();
                firstVal = firstStaUser.getTaskonTimeFinshRate();
                lastVal = lastStaUser.getTaskonTimeFinshRate();
                break;
            case 3:
                val = user.getReportonTimeRate();
                firstVal = firstStaUser.getReportonTimeRate();
                lastVal = lastStaUser.getReportonTimeRate();
                break;

            }

            // Flag the best and the lowest entries; recycled rows may have been hidden before
            if (val == firstVal) {
                // When a value equals both first and last (for example a one-item list), the
                // "great" flag wins; every row tied with the first gets it.
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setImageResource(R.drawable.flag_contrast_great);
            } else if (val == lastVal) {
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setImageResource(R.drawable.flag_contrast_lowest);
            } else {
                holder.state.setVisibility(View.GONE);
            }

            pro = val;

            // For index 0 the bar shows the grade rather than the raw time. The cast to int
            // truncates, so 67.9 fills to 67.
            if (listIndex == 0) {
                pro = user.getTaskComfirmTimeGrade();
                unit_2 = mResources.getString(R.string.unitHour);
            } else {
                unit_2 = "%";
            }

            valStr = Data.showFloatVal(val);

            holder.obj.setText(user.getName());
            holder.pro.setProgress((int) pro);
            holder.val.setText(valStr);
            holder.flag.setText(unit_2);
        }
        return convertView;
    }

    /**
     * Colors the current holder's bar by a value in hours: under 4 dark green, 4 to under 13 the
     * same lighter green from two branches, 13 to under 25 pale yellow, 25 to under 72 yellow,
     * otherwise red. For example, 30 gives pro_yellow, and NaN falls through to red. It acts on
     * the last bound holder, so it must run after that row's holder is set.
     */
    void setResponseTimePro(double pVal) {
        int res;

        if (pVal < 4) {
            res = R.drawable.pro_dark_green;

        } else if (pVal >= 4 && pVal < 7) {
            res = R.drawable.pro_shness_green;

        } else if (pVal >= 7 && pVal < 13) {
            res = R.drawable.pro_shness_green;

        } else if (pVal >= 13 && pVal < 25) {
            res = R.drawable.pro_shnes_yellow;

        } else if (pVal >= 25 && pVal < 72) {
            res = R.drawable.pro_yellow;

        } else {
            res = R.drawable.pro_red;
        }
        holder.pro.setProgressDrawable(mResources.getDrawable(res));
    }

    /**
     * Sorts from high to low by the metric for listIndex: 80 against 60 returns -1, so 80 comes
     * first. Equal values, and any comparison with NaN, return 0.
     */
    class exeComparator implements Comparator<StaUser> {

        @Override
        public int compare(StaUser lhs, StaUser rhs) {
            double val1 = 0, val2 = 0;

            switch (listIndex) {
            case 0:
                val1 = lhs.getTaskComfirmTime();
                val2 = rhs.getTaskComfirmTime();
                break;
            case 1:
                val1 = lhs.getTaskFinshRate();
                val2 = rhs.getTaskFinshRate();
                break;
            case 2:
                val1 = lhs.getTaskonTimeFinshRate();
                val2 = rhs.getTaskonTimeFinshRate();
                break;
            case 3:
                val1 = lhs.getReportonTimeRate();
                val2 = rhs.getReportonTimeRate();
                break;

            }

            if (val1 < val2) {
                return 1;

            } else if (val1 > val2) {
                return -1;

            } else {
                return 0;
            }
        }

    }

    /**
     * Views of one row, found once and kept in the row's tag so recycled rows skip findViewById;
     * id starts empty and is not set in this adapter.
     */
    public class ListHolder {
        public TextView obj, val, flag;
        public TextProgress pro;
        public ImageView state;
        public String id = "";
    }
}
