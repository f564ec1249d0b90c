/*
 * Downloads the file whose path arrives under UpdateAct.Path from the update server, showing
 * progress in a DownloadProgress bar after making sure StaticField.FileDir exists. Outside touches
 * and the back key are both ignored, so the user cannot close the screen either way while the
 * download runs.
 */
package com.dalvenix.fruitfarm;

import Static.StaticField;

import android.os.Bundle;

import java.io.File;

import tc.android.util.DDNSUtil;

import unit.DownloadFileAsync;
import unit.DownloadProgress;

public class UpdateInfoAct extends MainAct {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.update_info);

        setFinishOnTouchOutside(false);

        File disFile = new File(StaticField.FileDir);
        if (!disFile.exists()) {
            disFile.mkdirs();
        }
        String path = mIntent.getStringExtra(UpdateAct.Path);
        DownloadProgress bar = (DownloadProgress) findViewById(R.id.pgsBar);
        DownloadFileAsync download = new DownloadFileAsync(this, bar);
        // The full URL is passed through DDNSUtil.fix before the task receives it.
        download.execute(DDNSUtil.fix("http://sa.orchard-app.example:8002" + path));
    }

    @Override
    protected void UnLine() {

    }

    @Override
    public void onBackPressed() {

    }
}
