/*
 * Bound to the main looper, this handler delivers a task's result, progress and pre-execute
 * callbacks on the main thread, from messages whose obj is the task. It is also the serial
 * executor: execute queues wrapped runnables and hands one at a time to its own thread pool, and
 * each wrapper schedules the next when it finishes. As the pool's thread factory, it names worker
 * threads with a running counter.
 */
package tc.android.net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tc.android.util.Log;

@SuppressLint("all")
class AsyncTaskInternalHandler extends Handler implements Executor, ThreadFactory {
    private static final int KEEP_ALIVE = 1;
    private static final Log log = AsyncNetworkTask.log;


    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final int MESSAGE_PRE_EXECUTE = 0x3;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: with 4 processors the pool keeps 5 core threads and grows to at most 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    @Override
    public void handleMessage(Message msg) {
        assert msg.obj instanceof AsyncNetworkTask.Task;
        AsyncNetworkTask.Task result = (AsyncNetworkTask.Task)msg.obj;
        switch (msg.what) {
            case MESSAGE_POST_RESULT:
                try {
                    result.finish();
                } catch (Throwable e) {
                    log.warn("%s.%s(%s)", result, "finish", "", e);
                }
                break;
            case MESSAGE_POST_PROGRESS:
                try {
                    result.updateProgress();
                } catch (Exception e) {
                    log.warn("%s.%s(%s)", result, "updateProgress", "", e);
                }
                break;
            case MESSAGE_PRE_EXECUTE:
                try {
                    result.preExecute();
                } catch (Exception e) {
                    log.warn("%s.%s(%s)", result, "preExecute", "", e);
                }
                break;
        }
    }

    /**
     * Posting through the main looper means handleMessage runs on the main thread, whichever
     * thread constructs the handler.
     */
    AsyncTaskInternalHandler() {
        super(Looper.getMainLooper());
    }

    void postResult(AsyncNetworkTask.Task result) {
        obtainMessage(MESSAGE_POST_RESULT, result).sendToTarget();
    }

    void publishProgress(final AsyncNetworkTask.Task progress) {
            obtainMessage(MESSAGE_POST_PROGRESS, progress).sendToTarget();
    }

    /**
     * The posting background thread waits on the task until Task.preExecute notifies it, after
     * onPreExecute has run here.
     */
    void preExecute(final AsyncNetworkTask.Task task) {
        obtainMessage(MESSAGE_PRE_EXECUTE, task).sendToTarget();
    }

    @Override
    public synchronized void execute(final Runnable command) {
        // The finally clause starts the next queued runnable even when the command throws, so the
        // chain does not stall.
        mTasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // A null mActive means no runnable is in flight, so this call must start the chain itself.
        if (mActive == null) {
            scheduleNext();
        }
    }

    Runnable mActive;
    final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();

    private synchronized void scheduleNext() {
        if ((mActive = mTasks.poll()) != null) {
            THREAD_POOL_EXECUTOR.execute(mActive);
        }
    }

    /**
     * Declared before the pool field because instance initializers run in textual order. It holds
     * at most 128 waiting runnables; beyond that, a pool whose maximum threads are busy rejects
     * work.
     */
    private final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(128);

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, this);


    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "AsyncNetowrkTask #"  + mCount.getAndIncrement());
    }
}
