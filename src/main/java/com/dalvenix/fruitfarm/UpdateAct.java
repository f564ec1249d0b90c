/*
 * Shows the app version offered by an update check next to the installed one, and lets the user
 * download the new APK while a progress dialog tracks it. onCreate reads the version, date,
 * description and path extras from the launching intent and fills the text views. It hides the
 * update button when the offered version is not newer. Download progress reaches the activity as
 * UpdateEvent posts that onMsgEvent handles on the main thread. EventBus registration in onStart
 * and unregistration in onDestroy limit those events to this activity's lifetime.
 */
package com.dalvenix.fruitfarm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tc.android.util.BaseActivity;

import unit.APKDownloader;
import unit.NetUnit;
import unit.UpdateInfo;

public class UpdateAct extends BaseActivity {
    /**
     * Keys for intent extras; onCreate reads Verision, Date, Description and Path, and
     * UpdateInfoAct also reads Path.
     */
    public final static String Verision = "Version";
    public final static String Date = "VersionTime";
    public final static String Description = "Description";
    public final static String IS_UPDATE = "is_update";
    public final static String Path = "APKPath";
    public final static String UPDATE_TYPE = "updateType";
    /**
     * Created by showDownloader when an opening event arrives and null before that, so the
     * progress and dismiss paths check for null first.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update);
        Intent intent = getIntent();
        final TextView tv_private = (TextView) findViewById(R.id.tv_privacy);

        tv_private.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(UpdateAct.this, H5Activity.class).putExtra(H5Activity.URL,"http://sa.orchard-app.example:8002/privacy.html"));
            }
        });
        update = (Button) findViewById(R.id.buttonUpdate);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A download starts only when connected; otherwise a long toast with the netError
                // text is the only effect.
                if (NetUnit.isConnect(UpdateAct.this)) {
                    // The task gets the application context rather than the activity, and its
                    // result is not read here; this activity only learns of progress through
                    // onMsgEvent.
                    new APKDownloader(getApplicationContext()).execute(new UpdateInfo[]{ UpdateInfo.updateInfo });
                } else
                    Toast.makeText(UpdateAct.this, getResources().getString(R.string.netError), Toast.LENGTH_LONG).show();
            }
        });
        TextView currentTextView = (TextView) findViewById(R.id.textViewVersionCurrent);
        TextView newTextView = (TextView) findViewById(R.id.textViewVersion);
        TextView dateTextView = (TextView) findViewById(R.id.textViewDate);
        TextView contentTextView = (TextView) findViewById(R.id.textViewContent);
        currentTextView.setText(getString(R.string.text_current_version, getVersion(this)));
        String ver = intent.getStringExtra(Verision);
        // A literal "null" string counts as no version, so the label is blank and isUpdate
        // compares an empty string.
        if (ver.equals("null"))
            ver = "";
        newTextView.setText(ver);
        dateTextView.setText(intent.getStringExtra(Date));
        String content = intent.getStringExtra(Description);
        if (content.equals("null"))
            content = "";
        // When the offered version is not newer, the description is replaced by the up-to-date
        // message and the button is hidden, so no download can be started from this screen.
        if (isUpdate(ver, this)) {
            contentTextView.setText(content);
        } else {
            contentTextView.setText(getString(R.string.text_current_is_new_version));
            update.setVisibility(View.GONE);
        }
        path = intent.getStringExtra(Path);
    }

    private Button update;

    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the closing animation with right_out and no animation for the screen being
        // returned to.
        overridePendingTransition(0, R.anim.right_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground but unregistration happens only in
        // onDestroy, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A dialog still showing when the activity is destroyed is dismissed so its window does
        // not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    String path;

    /**
     * MAIN thread mode lets this handler touch views even when the event is posted from a
     * background download thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(UpdateEvent updateEvent) {
        if (updateEvent != null) {
            // The button stays disabled while progress events arrive and is enabled again once a
            // stop event comes, so a second download cannot begin mid-progress.
            update.setEnabled(updateEvent.isStopProgressUpdate());
            // The opening flag is checked first; otherwise stopProgressUpdate false means a
            // progress tick and true means the download ended. For example, UpdateEvent(false,
            // 1048576, 524288) sets the dialog max to 1048576 and progress to 524288.
            if (updateEvent.isOnCreate())
                showDownloader();
            else {
                if (!updateEvent.isStopProgressUpdate())
                    setProgressValue(updateEvent.getMax(), updateEvent.getValue());
                else {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // The intent carried by a stop event is started only when present, so a stop
                    // event without one just closes the dialog.
                    Intent intent = updateEvent.getIntent();
                    if (intent != null)
                        startActivity(intent);
                }
            }
        }
    }

    /**
     * Compares NewVersion with the installed versionName through tc.base.UpdateInfo.isNewer; true
     * means the offered version counts as newer.
     */
    public static boolean isUpdate(String NewVersion, Context context) {
        return tc.base.UpdateInfo.isNewer(NewVersion, getVersion(context));
    }

    /**
     * Returns the installed versionName, or "" when the package lookup throws.
     */
    public static String getVersion(Context context) {
        String ver = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            ver = info.versionName;
        } catch (Exception e) {
        }

        return ver;
    }

    private void showDownloader() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.text_new_version_update));
        progressDialog.setMessage(getString(R.string.text_connecting_service));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog ignores back presses and outside touches, so only a stop event or onDestroy
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void setProgressValue(int max, int progress) {
        if (progressDialog != null) {
            progressDialog.setMax(max);
            // Negative progress is clamped to 0 before it is set and formatted into the message.
            if (progress <= 0)
                progress = 0;
            progressDialog.setProgress(progress);
            progressDialog.setMessage(getString(R.string.text_downloading) + APKDownloader.FormetFileSize(progress) + " / " + APKDownloader.FormetFileSize(max));
        }
    }


    /**
     * Event for onMsgEvent: the three-argument constructor opens or finishes the dialog with an
     * optional intent, the one-argument constructor only sets the stop flag, and the max/value
     * constructor carries a progress tick.
     */
    public static class UpdateEvent {
        private int max;
        private int value;
        private boolean isOnCreate;
        private boolean stopProgressUpdate;
        private Intent intent;

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean isOnCreate() {
            return isOnCreate;
        }

        public void setOnCreate(boolean onCreate) {
            isOnCreate = onCreate;
        }

        public boolean isStopProgressUpdate() {
            return stopProgressUpdate;
        }

        public void setStopProgressUpdate(boolean stopProgressUpdate) {
            this.stopProgressUpdate = stopProgressUpdate;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

        public UpdateEvent(boolean isOnCreate, boolean stopProgressUpdate, Intent intent) {
            this.isOnCreate = isOnCreate;
            this.stopProgressUpdate = stopProgressUpdate;
            this.intent = intent;
        }

        public UpdateEvent(boolean stopProgressUpdate) {
            this.stopProgressUpdate = stopProgressUpdate;
        }

        public UpdateEvent(boolean stopProgressUpdate, int max, int value) {
            this.stopProgressUpdate = stopProgressUpdate;
            this.max = max;
            this.value = value;
        }
    }
}
