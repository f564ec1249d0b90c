package com.dalvenix.fruitfarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.user.PwdAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import farmtest.FarmTest;
import tc.app.Application;
import unit.CustomDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Section A of the dalvenix jobs: splash with auto sign-in (J1), sign-in (J2), main menu (J3), update screen (J4),
 * mandatory update (J5, started as MainMenuAct.updateMust would, which nothing calls), password change (J6).
 * J7 (UserInfoAct1 and its editor, never started) is unreachable; J8 (value picker) is tested with the settings
 * editors that use it.
 */
public class AccountTest extends FarmTest {

    /** What the system sends when the network comes up; MainMenuAct loads its data on it. */
    static void networkUp() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The main menu of a signed-in user, once it shows that the server offers version 2.10.0. */
    static ActivityController<MainMenuAct> menuOfANewerVersion(JSONObject version) throws Exception {
        version.put("Version", "2.10.0");
        signIn("farmer", "farm123");
        ActivityController<MainMenuAct> below = Robolectric.buildActivity(MainMenuAct.class).setup();
        networkUp();
        waitUntil(() -> below.get().findViewById(R.id.LinearLayoutNew).getVisibility() == View.VISIBLE);
        return below;
    }

    static SharedPreferences userInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(LoginAct.UserInfo, Context.MODE_PRIVATE);
    }

    private static LoginAct loginWith(String name, String password) {
        // As when the app starts: nobody is signed in.
        Static.User.UserID = -1;
        Static.User.Token = "";
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextName)).setText(name);
        ((EditText) login.findViewById(R.id.editTextPwd)).setText(password);
        login.go(null);
        return login;
    }

    @Test
    public void signInStoresTheAccountAndOpensTheMainMenu() throws Exception {
        final LoginAct login = loginWith("farmer", "farm123");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainMenuAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("farmer", userInfo().getString("uName", ""));
        assertEquals("farm123", userInfo().getString("pwd", ""));
        assertEquals(1, userInfo().getInt("UserID", -1));
        assertEquals(Static.User.Token, userInfo().getString("Token", ""));
        assertEquals(Static.User.Token, tc.User.currentUser().token);
    }

    @Test
    public void wrongPasswordShowsTheServersTextAndStaysOnSignIn() throws Exception {
        final LoginAct login = loginWith("farmer", "wrong");
        waitUntil(() -> ShadowToast.showedToast("用户名或密码错误"));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        // The screen takes a second attempt.
        ((EditText) login.findViewById(R.id.editTextPwd)).setText("farm123");
        login.go(null);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @Test
    public void namesListKeepsEachNameOnceNewestFirst() throws Exception {
        for (String[] account : new String[][]{{"farmer", "farm123"}, {"visitor", "visit123"}, {"farmer", "farm123"}}) {
            final LoginAct login = loginWith(account[0], account[1]);
            waitUntil(() -> shadowOf(login).getNextStartedActivity() != null);
        }
        assertEquals("farmer-visitor-", userInfo().getString("users", ""));

        // The names drop down; the user deletes the newest one.
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.UserFliter(null);
        ListView names = MonitorTest.find(login.popDownUnitLocation.getPop().getContentView(), ListView.class);
        assertEquals("visitor", MonitorTest.items(names).getItem(1));
        MonitorTest.find(MonitorTest.rowOf(names, 0), ImageView.class).performClick();
        assertEquals("visitor-", userInfo().getString("users", ""));
    }

    @Test
    public void offlineSignInDialogClosesOnCancelAfterThePrivacyPromptWasAccepted() throws Exception {
        Application.sharedPreferences().edit().putBoolean("IsShowDialogPrivacyPermission", false).commit();
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.go(null);

        CustomDialog offline = MonitorTest.customDialog();
        assertTrue(offline.isShowing());
        MonitorTest.find(offline.getWindow().getDecorView(), android.widget.Button.class).performClick(); // 取消
        assertFalse(offline.isShowing());
    }

    @Test
    public void splashSignsInAgainWithTheStoredAccount() throws Exception {
        final LoginAct login = loginWith("farmer", "farm123");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The app is started again: nothing but the stored account is left.
        Static.User.UserID = -1;
        Static.User.Token = "";
        Static.User.Pwd = "";
        userInfo().edit().putString("Token", "").commit(); // so that the token awaited is the new sign-in's

        WelcomeScreen splash = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        waitUntil(() -> !Static.User.Token.isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuAct.class.getName(), next.getComponent().getClassName());
        assertEquals("farmer", next.getStringExtra("uName"));
        assertEquals(1, Static.User.UserID);
    }

    @Test
    public void mainMenuShowsOnlyTheTilesOfTheUsersFunctions() throws Exception {
        signIn("visitor", "visit123");
        final MainMenuAct menu = Robolectric.buildActivity(MainMenuAct.class).setup().get();
        networkUp();
        waitUntil(() -> menu.isHasUser);

        assertEquals(View.VISIBLE, menu.findViewById(R.id.LinearLayoutMonitor).getVisibility());
        for (int id : new int[]{R.id.LinearLayoutSta, R.id.LinearLayoutTask, R.id.LinearLayoutMsg, R.id.LinearLayoutQSC,
                R.id.LinearLayoutQTF, R.id.LinearLayoutPSC, R.id.HarvestLayoutRegistration})
            assertEquals(menu.getResources().getResourceEntryName(id), View.GONE, menu.findViewById(id).getVisibility());
        // A visitor (UserType 10) has no contacts and no settings.
        assertEquals(View.GONE, menu.findViewById(R.id.LinearLayoutFriend).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.bt_setting).getVisibility());

        menu.Monitor(null);
        assertEquals("com.dalvenix.fruitfarm.monitor.MonitorAct",
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSignInWithoutStoredPasswordSendsToSignIn() throws Exception {
        signIn("farmer", "farm123");
        Static.User.Token = "";
        Static.User.Pwd = "";
        MainMenuAct menu = Robolectric.buildActivity(MainMenuAct.class).setup().get();
        networkUp();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        CustomDialog dialog = MonitorTest.customDialog();
        assertTrue(dialog.isShowing());
        dialog.alertSureButton.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("result_type", false));
        assertEquals(-1, Static.User.UserID);
        assertEquals("", userInfo().getString("pwd", "x"));
    }

    @Test
    public void expiredTokenIsRenewedWithTheStoredPassword() throws Exception {
        signIn("visitor", "visit123");
        // The session has run out on the server: the phone's token is no longer known there.
        final String oldToken = Static.User.Token = "expired" + Static.User.Token;
        PwdAct screen = Robolectric.buildActivity(PwdAct.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextPwdAgo)).setText("visit123");
        ((EditText) screen.findViewById(R.id.editTextPwd1)).setText("visit456");
        ((EditText) screen.findViewById(R.id.editTextPwd2)).setText("visit456");
        screen.Sub(null);

        // The refused request makes the screen sign in again with the stored name and password.
        waitUntil(() -> !Static.User.Token.equals(oldToken));
        assertEquals("visit123", server.store.find("users", "UserName", "visitor").getString("Password"));
        assertNotEquals("", Static.User.Token);
    }

    @Test
    // StaticField.FileDir and FileProvider's roots are fixed once per sandbox, from the storage of the test that
    // reads them first: a download that ends in an install URI runs in a sandbox of its own.
    @Config(instrumentedPackages = "unit.APKDownloader")
    public void updateScreenShowsTheNewerVersionFromTheMainMenu() throws Exception {
        JSONObject version = server.store.data.getJSONObject("version");
        JSONObject current = (JSONObject) version.clone();
        version.put("Description", "修复已知问题");
        try {
            ActivityController<MainMenuAct> below = menuOfANewerVersion(version);
            final MainMenuAct menu = below.get();
            menu.Update(null);
            final Activity update = follow(menu);
            assertEquals("当前版本：2.9.39", ((TextView) update.findViewById(R.id.textViewVersionCurrent)).getText().toString());
            assertEquals("2.10.0", ((TextView) update.findViewById(R.id.textViewVersion)).getText().toString());
            assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.textViewContent)).getText().toString());
            final View button = update.findViewById(R.id.buttonUpdate);
            assertEquals(View.VISIBLE, button.getVisibility());

            // The update screen covers the menu: it alone follows the download, which starts the installer once.
            below.pause().stop();
            shadowOf(update).clearNextStartedActivities(); // the menu's permission request
            button.performClick();
            assertFalse(button.isEnabled());
            waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
            assertEquals("application/vnd.android.package-archive", shadowOf(update).getNextStartedActivity().getType());
            assertNull(shadowOf(update).peekNextStartedActivity());
            assertTrue(button.isEnabled());
        } finally {
            version.putAll(current);
        }
    }

    @Test
    @Config(instrumentedPackages = "unit.UpdateInfo") // a sandbox of its own, as above
    public void updateDownloadEndingWhileTheAppIsAwayStillStartsTheInstaller() throws Exception {
        JSONObject version = server.store.data.getJSONObject("version");
        JSONObject current = (JSONObject) version.clone();
        try {
            ActivityController<MainMenuAct> below = menuOfANewerVersion(version);
            final MainMenuAct menu = below.get();
            menu.Update(null);
            final ActivityController<UpdateAct> update = Robolectric.buildActivity(UpdateAct.class, shadowOf(menu).getNextStartedActivity()).setup();
            below.pause().stop();
            shadowOf(update.get()).clearNextStartedActivities();
            update.get().findViewById(R.id.buttonUpdate).performClick();
            // The user leaves the app while the download runs.
            update.pause().stop();
            waitUntil(() -> shadowOf(update.get()).peekNextStartedActivity() != null);
            assertEquals("application/vnd.android.package-archive", shadowOf(update.get()).getNextStartedActivity().getType());
        } finally {
            version.putAll(current);
        }
    }

    @Test
    @Config(instrumentedPackages = "unit.DownloadFileAsync") // a sandbox of its own, as above
    public void mandatoryUpdateDownloadsTheApkAndStartsItsInstall() throws Exception {
        File apk = new File(Static.StaticField.FileDir + "TCAgriculture.apk");
        final UpdateInfoAct screen = Robolectric.buildActivity(UpdateInfoAct.class, new Intent()
                .putExtra(UpdateAct.Path, server.store.data.getJSONObject("version").getString("APKPath"))).setup().get();
        waitUntil(screen::isFinishing);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/APK/TC.Agriculture.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void passwordChangeIsStoredOnTheServerAndOnThePhone() throws Exception {
        signIn("visitor", "visit123");
        try {
            PwdAct screen = Robolectric.buildActivity(PwdAct.class).setup().get();
            ((EditText) screen.findViewById(R.id.editTextPwdAgo)).setText("visit123");
            ((EditText) screen.findViewById(R.id.editTextPwd1)).setText("visit456");
            ((EditText) screen.findViewById(R.id.editTextPwd2)).setText("visit456");
            screen.Sub(null);
            waitUntil(screen::isFinishing);

            assertEquals("visit456", server.store.find("users", "UserName", "visitor").getString("Password"));
            assertEquals("visit456", userInfo().getString("pwd", ""));
            assertTrue(ShadowToast.showedToast("修改成功"));
        } finally {
            server.store.find("users", "UserName", "visitor").put("Password", "visit123");
        }
    }

    @Test
    public void passwordChangeRefusals() throws Exception {
        signIn("visitor", "visit123");
        final PwdAct screen = Robolectric.buildActivity(PwdAct.class).setup().get();
        ((EditText) screen.findViewById(R.id.editTextPwdAgo)).setText("nope123");
        ((EditText) screen.findViewById(R.id.editTextPwd1)).setText("visit456");
        ((EditText) screen.findViewById(R.id.editTextPwd2)).setText("visit457");
        int changes = MonitorTest.asked("UserAccountService.svc/ChangePassword").size();
        screen.Sub(null);
        // A confirmation that differs is refused on the phone.
        assertEquals("新密码和确认密码不匹配", ShadowToast.getTextOfLatestToast());
        assertEquals(changes, MonitorTest.asked("UserAccountService.svc/ChangePassword").size());

        // A wrong old password is refused by the server, whose text is shown.
        ((EditText) screen.findViewById(R.id.editTextPwd2)).setText("visit456");
        screen.Sub(null);
        waitUntil(() -> ShadowToast.showedToast("原密码错误"));
        assertFalse(screen.isFinishing());
        assertEquals("visit123", server.store.find("users", "UserName", "visitor").getString("Password"));
    }

    @Test
    public void privacyLinkShowsThePolicyFromTheWebFileServer() throws Exception {
        Application.sharedPreferences().edit().putBoolean("IsShowDialogPrivacyPermission", true).commit();
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);

        H5Activity page = follow(login);
        WebView web = MonitorTest.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("http://127.0.0.1:" + server.webPort() + "/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8).contains("<h1>隐私政策</h1>"));
    }
}
