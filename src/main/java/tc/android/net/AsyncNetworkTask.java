package tc.android.net;

import android.os.Looper;
import android.support.v4.util.SimpleArrayMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import tc.android.annotations.ForOverride;
import tc.android.util.Log;

/**
 * This class was designed to use {@link HttpURLConnection}.<br/>
 * Way of this class is very similar to {@link AsyncTask}.
 * <br/><br/>
 * Example of use:<br/>
 * AsyncNetworkTask<Param, Void, Void> task = new AsyncNetworkTask<>(URL) {
 *
 *    @Override
 *    protected Void doInput(HttpURLConnection http, InputStream is, Void result) throws Exception {
 *        // decode InputStream.
 *        return result;
 *    }
 *
 * };
 * <pre>
 * <code>
 * boolean result;
 * result = task.execute(param).get();
 * result = task.setHeader(name, value).execute(param).get();
 * task.setHeader(name, value);
 * task.execute(param);
 * result = task.get();
 * </code>
 * </pre>
 */
@Deprecated
public abstract class AsyncNetworkTask<Params, Progress, Result> {

    private static final String LOG_TAG = "AsyncTask";


    /**
     * One handler on the main looper is shared by every task. It owns the thread pool and the
     * serial queue.
     */
    private static final AsyncTaskInternalHandler sHandler = new AsyncTaskInternalHandler();

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR = sHandler.THREAD_POOL_EXECUTOR;

    /**
     * An {@link Executor} that executes tasks one at a time in serial
     * order.  This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR = sHandler;

    /**
     * Volatile, so a new default from setDefaultExecutor is seen by execute on any thread.
     */
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;

    /**
     * Forces initialization of the internal handler.
     */
    public static final void init() {
        // Any static access loads the class, which creates sHandler and its pool. The call itself
        // adds nothing more.
        sHandler.getLooper(); // Force to Initializing.
    }

    /**
     * Sets the default executor.
     * @param exec
     */
    public static final void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }


    /**
     * Indicates the current status of the task. Each status will be set only once
     * during the lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link AsyncNetworkTask#onPostExecute} has finished.
         */
        FINISHED,
    }


    /**
     * Runs on the main thread before doInBackground.
     */
    protected void onPreExecute() {
        log.trace("()");
    }

    /**
     * Runs on the main thread only when the task was not cancelled and no error was recorded.
     */
    @ForOverride
    protected void onPostExecute(Result result) {
        log.trace("(%s)", result);
    }

    @ForOverride
    protected void onProgressUpdate(final Progress... values) {
        log.trace(Arrays.toString(values));
    }

    @ForOverride
    protected void onCancelled(Result result) {
        log.trace("(%s)", result);
    }

    /**
     * Receives anything thrown by doInBackground, including wrapped network and URL failures.
     */
    @ForOverride
    protected void onException(Throwable e, Result result) {
        log.trace("(%s)", result, e);
    }

    /**
     * Runs after whichever result hook ran, once the status is FINISHED.
     */
    @ForOverride
    protected void onFinished() {
    }



    private volatile Status mStatus = Status.PENDING;
    /**
     * Inside Task, isCancelled resolves to the FutureTask method, not to this flag.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final SimpleArrayMap<String, String> mHeader = new SimpleArrayMap<>();

    protected static final Log log = Log.getLogger(LOG_TAG);

    private final String url;
    private final Task mFuture;

    public final Status getStatus() {
        return mStatus;
    }


    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * The flag is set before cancelling, so publishProgress stops posting even when the future is
     * already done.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        log.info("%s.%s(%s)", this, "cancel", mayInterruptIfRunning);
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Never throws for doInBackground failures, because call catches them. It then returns null,
     * and the error goes to onException.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    /**
     * Executes the task with the specified parameters. The task returns
     * itself (this) so that the caller can keep a reference to it.
     * @param params
     * @return {@link AsyncNetworkTask<Params, Progress, Result>}
     */
    @SuppressWarnings({"unchecked"})
    public final AsyncNetworkTask<Params,Progress,Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    public static void execute(Runnable runnable) {
        sDefaultExecutor.execute(runnable);
    }

    /**
     * This method can be invoked from doInBackground to
     * publish updates on the UI thread while the background computation is
     * still running. Each call to this method will trigger the execution of
     * {@link AsyncNetworkTask#onProgressUpdate} on the UI thread.
     * @param values
     */
    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            // Only the latest values are kept. Several posts that are handled later all see the
            // last array.
            mFuture.values = values;
            sHandler.publishProgress(mFuture);
        }
    }

    /**
     * Executes the task with the specified parameters. The task returns
     * itself (this) so that the caller can keep a reference to it.
     * @param params
     * @return {@link AsyncNetworkTask<Params, Progress, Result>}
     */
    @SuppressWarnings({"unchecked"})
    public final AsyncNetworkTask<Params,Progress,Result> executeOnExecutor(Executor exec, Params... params) {
        // An instance runs at most once. A second execute throws whether the task is running or
        // finished.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        mStatus = Status.RUNNING;
        // Params are stored before submission, and the executor hand-off publishes them to the
        // worker.
        mFuture.mParams = params;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mFuture.preExecute();
            mFuture.mPreExecuted = true;
        }
        exec.execute(mFuture);
        return this;
    }

    public final AsyncNetworkTask<Params, Progress, Result> setHeader(final String name, final String value) {
        mHeader.put(name, value);
        return this;
    }


    protected Result doInBackground(final Params... params) throws Exception {
        try {
            URL url = new URL(tc.android.util.DDNSUtil.fix(this.url));
            return javaNet(toResult, url, params);
        } catch (MalformedURLException e) {
            log.warn(this.url, e);
            throw new RuntimeException(e);
        }
    }

    protected Result javaNet(Result result, URL url, Params... params) throws Exception {
        try {
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            // The read timeout is 10 s and the connect timeout is 15 s.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setUseCaches(false);

            // Any params send a POST whose body is written by doOutput. Null or empty params send
            // a GET.
            final boolean willDoOutput =  params != null && params.length > 0;
            conn.setRequestMethod(willDoOutput ? "POST" : "GET");
            conn.setDoInput(true);
            conn.setDoOutput(willDoOutput);
            for (int i = 0, size = mHeader.size(); i < size; ++i) {
                conn.setRequestProperty(mHeader.keyAt(i), mHeader.valueAt(i));
            }
            conn.connect();
            try {
                if (willDoOutput) {
                    doOutput(conn, conn.getOutputStream(), params);
                }
                // An HTTP error status makes getInputStream throw IOException, which becomes a
                // RuntimeException and reaches onException.
                return doInput(conn, conn.getInputStream(), result);
            } finally {
                // Disconnects after doInput returns, so doInput must finish reading the stream.
                conn.disconnect();
            }
        } catch (IOException e) {
            log.warn("%s.getResponseFrom(%s); failed open connection to %s.", this, url, url, e);
            throw new RuntimeException(e);
        }

    }

    public static final String JSON_CONTENT = "application/json; charset=UTF-8";

    /**
     * By default writes no body, so a POST is sent empty unless this is overridden.
     */
    protected void doOutput(HttpURLConnection http, OutputStream os, Params... params) throws Exception {
    }

    protected abstract Result doInput(HttpURLConnection http, InputStream is, Result result) throws Exception;

    private Result toResult;

    public AsyncNetworkTask(String url) {
        this.url = url;
        // On the worker, the callable marks itself invoked so done does not post a second result.
        // It then waits for onPreExecute and posts exactly one result or error.
        mFuture = new Task(new Callable<Result>() {

            @Override
            public Result call() {
                try {
                    mFuture.mTaskInvoked.set(true);
                    mFuture.syncPreExecute();
                    mFuture.result = doInBackground(mFuture.mParams);
                    sHandler.postResult(mFuture);
                } catch (Throwable e) {
                    mFuture.lastError = e;
                    sHandler.postResult(mFuture);
                }
                return mFuture.result;
            }
        });
    }

    class Task extends FutureTask<Result> {

        @Override
        protected void done() {
            try {
                postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
                android.util.Log.w(LOG_TAG, e);
            } catch (ExecutionException e) {
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                postResultIfNotInvoked(null);
            }
        }


        Params[] mParams;
        final AtomicBoolean mTaskInvoked = new AtomicBoolean();
        boolean mPreExecuted;
        Throwable lastError;
        Result result;
        Progress[] values;

        /**
         * Runs on the main thread and calls exactly one of onCancelled, onException or
         * onPostExecute. Each is guarded, so a throwing hook still reaches FINISHED and
         * onFinished.
         */
        void finish() {
            if (isCancelled()) {
                try {
                    onCancelled(result);
                } catch (Throwable e) {
                    log.warn("%s.%s(%s)", AsyncNetworkTask.this, "onCancelled", result, e);
                }
            }  else if (lastError != null) {
                try {
                    onException(lastError, result);
                } catch (Throwable e) {
                    log.warn("%1$s.%2$s(%3$s, %4$s)", AsyncNetworkTask.this, "onException", result, lastError, e);
                }
            } else {
                try {
                    onPostExecute(result);
                } catch (Throwable e) {
                    log.warn("%s.%s(%s)", AsyncNetworkTask.this, "onPostExecute", result, e);
                }
            }
            mStatus = Status.FINISHED;
            try {
                onFinished();
            } catch (Exception e) {
                log.warn("%s.%s()", AsyncNetworkTask.this, "onFinished", e);
            }
        }

        void updateProgress() {
            try {
                onProgressUpdate(values);
            } catch (Exception e) {
                log.warn("%s.%s(%s)", AsyncNetworkTask.this, "onProgressUpdate", values, e);
            }

        }

        synchronized void preExecute() {
            try {
                onPreExecute();
            } catch (Exception e) {
                log.warn("%s.%s(%s)", AsyncNetworkTask.this, "onPreExecute", "", e);
            } finally {
                // Notifies in finally, so the waiting worker wakes even if the hook throws.
                notify();
            }
        }

        Task(Callable<Result> callable) {
            super(callable);
        }

        void postResultIfNotInvoked(Result result) {
            boolean wasTaskInvoked = mTaskInvoked.get();
            if (!wasTaskInvoked) {
                this.result = result;
                sHandler.postResult(mFuture);
            }
        }

        /**
         * Holds the monitor from posting until wait releases it. preExecute therefore cannot
         * notify before the worker is waiting.
         */
        synchronized void syncPreExecute() {
            if (mPreExecuted) {
                return;
            }
            sHandler.preExecute(this);
            try {
                wait();
            } catch (InterruptedException e) {
                log.info("%s.%s(%s)", AsyncNetworkTask.this, "syncPreExecute", "", e);
                throw new CancellationException();
            }
        }


    }

}
