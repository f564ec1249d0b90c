/* Stand-in for the com.wq.photo picker's PickConfig: builds the request that opens PhotoPickActivity and reads the picked paths from its result. */
package com.wq.photo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.wq.photo.PhotoPickActivity;

import java.util.ArrayList;
import java.util.Collection;

public class PickConfig {
    public static final int PICK_REQUEST_CODE = 10607;

    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;

    public static final String EXTRA_PICK_MODE = "extra_pick_mode";
    public static final String EXTRA_MAX_SIZE = "extra_max_size";
    public static final String EXTRA_SELECTED_LIST = "extra_selected_list";
    /** The result: the picked paths, as a String ArrayList. */
    public static final String EXTRA_STRING_ARRAYLIST = "extra_string_array_list";

    public static boolean isPickRequestCode(int requestCode) {
        return requestCode == PICK_REQUEST_CODE;
    }

    /** The picked paths, in pick order; empty when the intent carries none. The list is the caller's to change. */
    public static ArrayList<String> getPickResult(Context context, Intent data) {
        ArrayList<String> result = data == null ? null : data.getStringArrayListExtra(EXTRA_STRING_ARRAYLIST);
        return result == null ? new ArrayList<String>() : new ArrayList<>(result);
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private int pickMode = MODE_SINGLE_PICK;
        private int maxPickSize = 9;
        private final ArrayList<String> selected = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        /** MODE_SINGLE_PICK (the default) or MODE_MULTIP_PICK. */
        public Builder setPickMode(int mode) {
            pickMode = mode;
            return this;
        }

        public Builder setMaxPickSize(int size) {
            maxPickSize = size;
            return this;
        }

        /** Paths shown as already picked; empty entries are left out. */
        public Builder setSelectedList(Collection<String> list) {
            selected.clear();
            if (list != null) {
                for (String path : list) {
                    if (path != null && !path.isEmpty() && !selected.contains(path)) selected.add(path);
                }
            }
            return this;
        }

        /** Opens the picker; the result arrives in onActivityResult with PICK_REQUEST_CODE. */
        public void build() {
            Context context = activity != null ? activity : fragment.getActivity();
            Intent intent = new Intent(context, PhotoPickActivity.class)
                    .putExtra(EXTRA_PICK_MODE, pickMode)
                    .putExtra(EXTRA_MAX_SIZE, pickMode == MODE_SINGLE_PICK ? 1 : maxPickSize)
                    .putStringArrayListExtra(EXTRA_SELECTED_LIST, selected);
            if (activity != null) {
                activity.startActivityForResult(intent, PICK_REQUEST_CODE);
            } else {
                fragment.startActivityForResult(intent, PICK_REQUEST_CODE);
            }
        }
    }
}
