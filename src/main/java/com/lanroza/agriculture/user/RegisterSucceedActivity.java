/*
 * Shows the screen that confirms a registration. onContentChanged puts the stored User.UserName
 * into the account hint once the layout is set. One button handler goes straight to the main menu.
 * The other opens the main menu and then the profile screen.
 */
package com.lanroza.agriculture.user;

import Static.User;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;

public class RegisterSucceedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_succeed);
    }

    @Override
    protected void onRestartFromBackground() {

    }


    @Override
    public void onContentChanged() {
        // Android calls this after each setContentView, so the hint is filled as soon as onCreate
        // has set the layout.
        TextView account = (TextView) findViewById(R.id.hint_account);
        account.setText(User.UserName);
    }

    public void updateMyProfile(View v) {
        finish();
        start(MainMenuAct.class);
        start(UserProfileActivity.class);
    }

    public void gotoMainMenu(View v) {
        start(MainMenuAct.class);
        finish();
    }


}
