/*
 * Offers an available update as a notification and starts the download when that notification is
 * tapped. showNotification wraps the UpdateInfo in a broadcast PendingIntent aimed at this
 * receiver; onReceive then cancels the notification and runs APKDownloader.
 */
package unit;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.dalvenix.fruitfarm.R;

public final class APKUpdateListener extends BroadcastReceiver {

    static public final int REQUEST_CODE = 1000;

    @Override
    public void onReceive(Context context, Intent intent) {

        with(context).cancel(REQUEST_CODE);
        // Reads the UpdateInfo back under the same extra key that showNotification stored it with;
        // a missing extra means nothing is downloaded.
        UpdateInfo update = (UpdateInfo) intent.getSerializableExtra("");
        if (update != null)
            new APKDownloader(context.getApplicationContext()).execute(update);
    }

    static public final void showNotification(@NonNull Context context, @NonNull UpdateInfo update) {

        String transfer = context.getPackageName() + ".download";
        Intent action = new Intent(transfer, null, context, APKUpdateListener.class);
        NotificationCompat.Builder notify = new NotificationCompat.Builder(context);
        notify.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("新版本：" + update.version)
                .setContentText(update.content.replace("\n", " "))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(PendingIntent.getBroadcast(context, REQUEST_CODE,
                        action.putExtra("", update), PendingIntent.FLAG_UPDATE_CURRENT));
        with(context).notify(REQUEST_CODE, notify.build());
    }

    static private NotificationManager with(@NonNull Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
