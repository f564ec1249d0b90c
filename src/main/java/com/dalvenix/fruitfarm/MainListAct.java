/*
 * Empty MainAct subclass: initView and UnLine do nothing, and the refresh receiver ignores every
 * broadcast it gets.
 */
package com.dalvenix.fruitfarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * MainListAct
 */
public class MainListAct extends MainAct {

    BroadcastReceiver reflashReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void UnLine() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
