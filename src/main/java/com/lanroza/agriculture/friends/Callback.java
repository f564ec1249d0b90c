/*
 * Contract for a list screen that supplies an optional header view, the JSONAdapter behind its
 * list, and row click handling.
 */
package com.lanroza.agriculture.friends;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import tc.android.util.JSONAdapter;

interface Callback {
    @Nullable
    View getHeaderView();

    JSONAdapter getAdapter();

    void onListItemClicked(ListView l, View v, int position, long id);
}
