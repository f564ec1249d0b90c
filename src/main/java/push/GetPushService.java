/*
 * A started service that runs a repeating timer on a Handler: onCreate schedules mTasks, which
 * calls log every five seconds and reschedules itself until onDestroy removes it. log adds up the
 * waited time in five-second steps and starts over after 60 seconds. Binding is refused.
 */
package push;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

@Deprecated
public class GetPushService extends Service {

    private static final String TAG = "GetPushService";     //调试标签

    public static final Intent ACTION_START = null;

    boolean running;
    /**
     * The Handler is bound to the thread that creates the service, so mTasks and log run on that
     * thread.
     */
    Handler handler = new Handler();
    private int delay = 5 * 1000;
    private Runnable mTasks = new Runnable() {
        public void run() {
            log();
            // Rescheduling from inside run keeps the loop alive, and only removeCallbacks in
            // onDestroy ends it.
            handler.postDelayed(mTasks, delay);
        }
    };

    /**
     * 已等待的秒数
     */
    int time;


    @Override
    public IBinder onBind(Intent arg0) {
        // ignore -- we don't want to be bound.
        return null;
    }

    @Override
    public boolean onUnbind(Intent i) {
        // ignore -- we don't want to be bound.
        return false;
    }

    @Override
    public void onRebind(Intent i) {
        // ignore -- we don't want to be bound.
    }

    @Override
    public void onCreate() {
        handler.postDelayed(mTasks, delay);
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(mTasks);
    }

    protected String mTimeoutMessage;//超时提示信息
    protected String mCanceldMessage;//取消提示信息
    protected String mSucceedMessage;//成功提示信息
    protected String mWaitingMessage;//等待提交信息
    private static final String TIMEOUT = "Timeout, please try again later";
    private static final String CANCELD = "Canceled";
    private static final String SUCCEED = "Succeed";
    private static final String WAITING = "Submitting";
    NotificationManager nm;

    public void log() {

        //未在提交时，开始提交
        if (!running) {
            // running is set just before it is tested, so the counting branch runs on every tick.
            // time goes 5, 10 … 60, then resets to 0 with running false, and the next tick starts
            // a new 12-tick cycle. The exact test against 60 holds because time moves only in
            // steps of 5 from 0.
            running = true;
        }
        //如果任务在提交过程中，每5秒累计一次等待时间
        if (running) {
            time += 5;

            //最长等待60秒
            if (time == 60) {
                time = 0;
                running = false;
            }
        }
    }

}
