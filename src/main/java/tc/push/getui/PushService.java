package tc.push.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The app's own service that the push SDK runs in; AppCreationReceiver hands it to
 * PushManager.initialize. TAG is also the notification extra that carries the push type name.
 */
public final class PushService extends Service {

    public static final String TAG = "PushService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
    }

    /**
     * Sticky, so the push connection comes back after the system stops the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }
}
