/*
 * Loads images into ImageViews from a memory LruCache, a disk cache, a local file or an HTTP
 * download, and shows them on the main thread. displayImage sets a placeholder and records the
 * wanted URL on the view under URL_TAG. It then either serves a memory-cache hit at once or queues
 * an ImageRequest. LoadImageHandler sends one request at a time to a worker HandlerThread, which
 * decodes a downscaled bitmap and caches it, then replies to the main looper. There the bitmap is
 * shown only if the view still wants that URL, and the next waiting request is sent. One manager
 * and one handler are created statically and shared through from().
 */
package unit.img.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.Stack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import tc.android.util.CircleImageView;
import tc.app.Application;
import tc.android.util.DDNSUtil;

/**
 * 图片加载器
 * <p/>
 * 有内存缓存和磁盘缓存, 减少服务器流量和等待时间.<br/>
 * 只有一个后台线程, 从Stack中取出最新的请求加载一张图.<br/>
 * 同一个View的旧请求会被新请求替换.<br/>
 */
public final class ImageManager2 {

    /**
     * Ignores the context and returns the manager held by LoadImageHandler; the first use of that
     * class creates both the handler with its worker thread and the manager.
     */
    @NonNull
    public final static ImageManager2 from(Context context) {
        return LoadImageHandler.manager;
    }

    /**
     * Key under which each view stores the URL it currently wants; displayImage writes it and
     * viewBitmap checks it to drop stale results.
     */
    public static final int URL_TAG = 2114445438;
    @NonNull
    private static final String tag = "image_loader";
    /**
     * Pixel cap for either side of a bitmap: it bounds the screen-based decode limits and triggers
     * rescaling of oversized results.
     */
    private static final int MAX_BITMAP_SIZE = 2048;
    @NonNull
    public final LruCache<String, Bitmap> mMemoryCache;
    @Nullable
    public final DiskLruCache mDiskCache;
    private static final int DISK_CACHE_SIZE = 20 * 1024 * 1024;
    @NonNull
    private static final String DISK_CACHE_SUBDIR = "thumbnails";
    /**
     * Decode limits are the screen size capped at MAX_BITMAP_SIZE, e.g. 1080 x 1920 on a 1080 x
     * 1920 screen and 2048 x 2048 on anything larger.
     */
    final int maxBitmapW;// 屏幕像素的最大值
    final int maxBitmapH;// 屏幕像素的最大值

    ImageManager2(@NonNull Context context) {
        // The memory cache gets one eighth of the memory class in MiB, with the class capped at
        // 32: a class of 64 gives 32 * 1024 * 1024 / 8 = 4 MiB, and a class of 16 gives 2 MiB.
        int memClass = Application.getMemoryClass();
        if (memClass > 32)
            memClass = 32;
        int memoryCacheSize = 1024 * 1024 * memClass / 8;
        mMemoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            // Entries are weighed in bytes (row bytes times height), the same unit as
            // memoryCacheSize, so the limit is a byte budget rather than an entry count.
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        // The disk cache lives in a "thumbnails" subdirectory with a 20 MiB budget; mDiskCache may
        // be null, and every use checks for that.
        File diskCacheDir = Application.getDiskCacheDir(DISK_CACHE_SUBDIR);
        mDiskCache = DiskLruCache
                .openCache(context, diskCacheDir, DISK_CACHE_SIZE);
        DisplayMetrics displayMetrics = Application.appResources()
                .getDisplayMetrics();
        this.maxBitmapW = Math.min(MAX_BITMAP_SIZE, displayMetrics.widthPixels);
        this.maxBitmapH = Math
                .min(MAX_BITMAP_SIZE, displayMetrics.heightPixels);
        Log.i("ImageManager", "instanciated");
    }

    /**
     * Full-size variant: results are cached under the bare URL and decoded to at most maxBitmapW x
     * maxBitmapH.
     */
    public void displayImage(ImageView view, String url, int defaultRes) {
        if (view == null) {
            Log.w(tag, new IllegalArgumentException("null imageView"));
            return;
        }
        // If the view already wants this exact URL, nothing is redone, so binding a recycled row
        // to the same URL again keeps its current image.
        Object oldUrl = view.getTag(URL_TAG);
        if (oldUrl != null && oldUrl.equals(url)) {
            return;
        }

        // Placeholder step: a defaultRes of zero or less leaves the view's current drawable;
        // animated placeholders are started, and a resource that fails to load is ignored.
        if (defaultRes > 0) {
            try {
                final Resources r = view.getResources();
                final Drawable drawable = r.getDrawable(defaultRes);

                view.setImageDrawable(drawable);
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                } else if (drawable instanceof TransitionDrawable) {
                    ((TransitionDrawable) drawable).startTransition(300);
                } else if (drawable instanceof RotateDrawable) {
                    // A RotateDrawable placeholder is spun by raising its level every 10 ms, and
                    // the loop ends as soon as the view shows a different drawable, such as the
                    // loaded bitmap.
                    view.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (view.getDrawable() != drawable) {
                                    return;
                                }
                                drawable.setLevel(drawable.getLevel() + 1);
                                view.postDelayed(this, 10);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
        // The tag is set before the URL checks, so even a null or empty URL replaces the
        // previously wanted one, and a pending result for the old URL is then dropped in
        // viewBitmap.
        view.setTag(URL_TAG, url);// 防止闪烁

        // A null or empty URL, or the server prefix with no file path, leaves only the
        // placeholder.
        if (url == null || url.equals("") || url.equals("http://203.0.113.10:8002"))
            return;

        // A live memory-cache hit is shown at once without fading; a recycled entry falls through
        // to a reload.
        Bitmap bitmap = mMemoryCache.get(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(view, bitmap, defaultRes, false);
            return;
        }


        // Only queues the job; loading happens later on the worker thread.
        LoadImageHandler.instance.enqueue(new ImageRequest(view, url,
                defaultRes));
    }

    /**
     * Thumbnail variant: same flow, with the requested size as decode limit and a separate cache
     * key; RotateDrawable placeholders are not spun here.
     */
    public void displayImage(ImageView view, String url,
                             @DrawableRes int defaultRes, int reqWidth, int reqHeight) {
        if (view == null) {
            Log.w(tag, new IllegalArgumentException("null imageView"));
            return;
        }
        Object oldUrl = view.getTag(URL_TAG);
        if (oldUrl != null && oldUrl.equals(url)) {
            return;
        }

        if (defaultRes > 0) {
            try {
                final Resources r = view.getResources();
                final Drawable drawable = r.getDrawable(defaultRes);

                view.setImageDrawable(drawable);
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                } else if (drawable instanceof TransitionDrawable) {
                    ((TransitionDrawable) drawable).startTransition(300);
                }
            } catch (Exception e) {
            }
        }
        view.setTag(URL_TAG, url);// 防止闪烁

        if (url == null || url.equals("") || url.equals("http://203.0.113.10:8002"))
            return;

        // Sizes below 10, including 0 or negative, are raised to 10, so this path always makes a
        // thumbnail request and never a full-size one.
        int thumbW = Math.max(10, reqWidth);
        int thumbH = Math.max(10, reqHeight);

        // The key is the URL with width and height appended as text, e.g. ".../a.jpg" at 100 x 100
        // becomes ".../a.jpg100100", the same form requestBitmap uses when storing.
        Bitmap bitmap = mMemoryCache.get((url + thumbW) + thumbH);
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(view, bitmap, defaultRes, false);
            return;
        }

        LoadImageHandler.instance.enqueue(new ImageRequest(view, url,
                defaultRes, thumbW, thumbH));
    }

    /**
     * With fade true, cross-fades from the placeholder to the bitmap over 300 ms; cache hits pass
     * false, and a CircleImageView always gets the bitmap directly.
     */
    static void setImageBitmap(@NonNull ImageView view, @NonNull Bitmap bitmap,
                               @DrawableRes int defaultRes, boolean fade) {
        if (!fade || view instanceof CircleImageView) {
            view.setImageBitmap(bitmap);
        } else {
            Resources r = view.getResources();
            Drawable emptyDrawable;
            try {
                emptyDrawable = r.getDrawable(defaultRes);
            } catch (Exception e) {
                // An unusable defaultRes, such as 0, makes getDrawable throw, so the fade starts
                // from a transparent layer instead.
                emptyDrawable = new ColorDrawable(0);
            }
            Drawable[] layers = new Drawable[2];
            layers[0] = emptyDrawable;
            layers[1] = new BitmapDrawable(r, bitmap);
            TransitionDrawable trans = new TransitionDrawable(layers);
            trans.setCrossFadeEnabled(true);
            view.setImageDrawable(trans);
            trans.startTransition(300);
        }
    }

    /**
     * Cancels only the requests still waiting; see LoadImageHandler.stop.
     */
    public static void stop() {
        LoadImageHandler.instance.stop();
    }

    /**
     * One load job: target view, URL, placeholder, requested size (0 x 0 means full size), and the
     * bitmap the worker fills in before replying.
     */
    private static final class ImageRequest {

        @NonNull
        final ImageView view;
        @NonNull
        final String url;
        @DrawableRes
        final int resId;
        final int width;
        final int height;
        @Nullable
        Bitmap bitmap;

        ImageRequest(@NonNull ImageView view, @NonNull String url,
                     @DrawableRes int resId) {
            this.view = view;
            this.url = url;
            this.resId = resId;
            this.width = 0;
            this.height = 0;
        }

        ImageRequest(@NonNull ImageView view, @NonNull String url,
                     @DrawableRes int resId, int thumbW, int thumbH) {
            this.view = view;
            this.url = url;
            this.resId = resId;
            this.width = thumbW;
            this.height = thumbH;
        }
    }

    /**
     * Serves as callback for both the main-thread reply handler and the worker request handler;
     * handleMessage tells them apart by what and by checking the current looper.
     */
    private static final class LoadImageHandler implements Handler.Callback {

        @NonNull
        static final LoadImageHandler instance = new LoadImageHandler();
        @NonNull
        static final ImageManager2 manager = new ImageManager2(
                MyApplication.mDemoApp);
        private static final int MSG_REQUEST = 1;
        private static final int MSG_REPLY = 2;
        private static final int MSG_STOP = 3;

        /**
         * Starts a new HandlerThread named after tag and returns its looper; only MSG_STOP
         * handling quits that looper.
         */
        private final static Looper newLooper() {
            HandlerThread worker = new HandlerThread(tag);
            worker.start();
            return worker.getLooper();
        }

        // 等待中的请求, 后进先出
        @NonNull
        private final Stack<ImageRequest> mWaitingQueue = new Stack<>();
        // 正在后台加载的请求
        @NonNull
        private final Queue<ImageRequest> mRequestQueue = new LinkedList<>();

        @NonNull
        private final Handler mReplyHandler;// 子线程完成请求后, 回复到主线程.
        @NonNull
        private final Handler mRequestHandler;// 在后台线程请求图片

        /**
         * The reply handler runs on the main looper and the request handler on a fresh worker
         * looper, so one object carries work in both directions.
         */
        private LoadImageHandler() {
            mReplyHandler = new Handler(Looper.getMainLooper(), this);
            mRequestHandler = new Handler(newLooper(), this);
            Log.i(tag, "instanciated");
        }

        /**
         * Drops any waiting request for the same view, so only its newest URL is loaded, pushes
         * the new one on top so it is served first, then tries to dispatch.
         */
        void enqueue(@NonNull ImageRequest req) {
            Iterator<ImageRequest> iterator = mWaitingQueue.iterator();
            while (iterator.hasNext()) {
                ImageRequest info = iterator.next();
                if (info.view == req.view) {
                    iterator.remove();
                }
            }
            mWaitingQueue.push(req);
            sendRequest();
        }

        /**
         * Dispatches the newest waiting request only when none is in flight, so at most one load
         * runs at a time; mRequestQueue holds that request until viewBitmap removes it.
         */
        private void sendRequest() {
            int requesting = mRequestQueue.size();
            if (requesting < 1 && mWaitingQueue.size() > 0) {
                ImageRequest req = mWaitingQueue.pop();
                Message msg = mRequestHandler.obtainMessage(MSG_REQUEST, req);
                mRequestHandler.sendMessage(msg);
                mRequestQueue.add(req);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg == null) {
                Log.w(tag, "ignored null msg");
                return false;
            }
            switch (msg.what) {
                case MSG_REQUEST:
                    // 在后台取Bitmap
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Log.w(tag, "ignored foreground MSG_REQUEST "
                                + msg);
                        return false;
                    }
                    // On the worker thread the bitmap is loaded synchronously, and the same
                    // request object is posted back to the main looper with the result attached.
                    if (msg.obj instanceof ImageRequest) {// always true
                        ImageRequest req = (ImageRequest) msg.obj;
                        req.bitmap = requestBitmap(req);
                        msg = mReplyHandler.obtainMessage(MSG_REPLY, req);
                        return mReplyHandler.sendMessage(msg);
                    }
                    Log.w(tag, "ignored Illegal " + msg);
                    break;
                case MSG_REPLY:
                    // 在主线程显示图像
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Log.w(tag,
                                "ignored background MSG_REPLY " + msg);
                        return false;
                    }
                    if (msg.obj instanceof ImageRequest) {// always true
                        // viewBitmap removes the request from mRequestQueue first, which is what
                        // lets the following sendRequest dispatch again.
                        viewBitmap((ImageRequest) msg.obj);
                        // 下一个任务
                        sendRequest();
                        return true;
                    }
                    Log.w(tag, "ignored Illegal " + msg);
                    break;
                // Quits the worker looper; it is refused on the main thread so that the UI looper
                // is never stopped.
                case MSG_STOP:
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Log.w(tag, "ignored main thread MSG_STOP "
                                + msg);
                        return false;
                    }
                    Looper.myLooper().quit();
                    break;
            }
            return false;
        }

        // 在主线程显示Bitmap
        private static void viewBitmap(@NonNull ImageRequest req) {
            // With one request in flight, the head of mRequestQueue is expected to be req; a
            // mismatch is only logged and handling goes on.
            ImageRequest imageRef = instance.mRequestQueue.remove();
            if (imageRef != req) {
                Log.e(tag, "发生了竞争，要想办法解决");
            }

            // The comparison is by reference: the tag and req.url are the same String object from
            // displayImage, so a later displayImage with a different URL makes this result stale
            // and it is dropped.
            Object holderUrl = req.view.getTag(URL_TAG);
            if (holderUrl != req.url) {
                Log.d(tag, "任务已失效.最新任务是" + holderUrl);
                return;
            }

            Bitmap bitmap = req.bitmap;
            // On failure the tag is cleared, so a later displayImage with the same URL passes the
            // equality check and tries again.
            if (bitmap == null) {
                Log.w(tag, "取Bitmap失败");
                req.view.setTag(URL_TAG, null);
                return;
            }
            setImageBitmap(req.view, bitmap, req.resId, true);
        }

        /**
         * Runs on the worker thread; returns the decoded bitmap or null, and stores any result in
         * the memory cache under the key displayImage looks up.
         */
        @Nullable
        private static Bitmap requestBitmap(ImageRequest req) {
            Bitmap bitmap = null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inInputShareable = true;
            options.inPurgeable = true;

            float max_width;
            float max_height;
            String key;
            String url = req.url;
            // A thumbnail request clamps its size to the screen limits and uses the suffixed key;
            // a full-size request uses the screen limits and the bare URL.
            if (req.width > 0 && req.height > 0) {
                max_width = Math.min(req.width, manager.maxBitmapW);
                max_height = Math.min(req.height, manager.maxBitmapH);
                key = url + req.width + req.height;
            } else {
                max_width = manager.maxBitmapW;
                max_height = manager.maxBitmapH;
                key = url;
            }

            Locale locale = req.view.getResources().getConfiguration().locale;
            // 本地相册图片直接从文件解码
            if (url.toLowerCase(locale).contains("dcim")) {
                // URLs containing "dcim" in any letter case are decoded straight from the local
                // file, without the disk cache or a download.
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(url, options);
                // Two-pass decode: bounds only, then a sample size from the larger ratio of source
                // to limit. For example, 4000 x 3000 with limits 1080 x 1920 gives max(3.70,
                // 1.56), so 3, which the decoder rounds down to 2; 800 x 600 gives 0, which it
                // treats as 1.
                options.inSampleSize = (int) Math.max(options.outWidth
                        / max_width, options.outHeight / max_height);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(url, options);
            } else {
                try {
                    // 先查磁盘缓存
                    if (manager.mDiskCache != null) {
                        // A disk hit skips the download and is used as stored, without resampling;
                        // disk and memory share the same key.
                        bitmap = manager.mDiskCache.get(key);
                    }
                    if (bitmap == null || bitmap.isRecycled()) {

                        // Downloads the whole body into memory through the shared HTTP client
                        // after DDNSUtil.fix adjusts the URL, then decodes it with the same
                        // two-pass sampling.
                        HttpGet httpGet = new HttpGet(DDNSUtil.fix(url));
                        HttpResponse response = MyApplication.getHttpClient().execute(
                                httpGet);
                        HttpEntity mEntity = response.getEntity();
                        byte[] data = EntityUtils.toByteArray(mEntity);
                        if (data == null) {
                            return null;
                        }
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length,
                                options);
                        options.inSampleSize = (int) Math.max(options.outWidth
                                / max_width, options.outHeight / max_height);
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeByteArray(data, 0,
                                data.length, options);
                        if (bitmap != null && manager.mDiskCache != null) {
                            manager.mDiskCache.put(key, bitmap);
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable from the cache, the network or decoding, out-of-memory
                    // included, is logged here, and the method carries on to the null check below.
                    Log.e(tag, req.url, e);
                }
            }

            if (bitmap == null) {
                Log.e(tag, req.url + " 后台取不到Bitmap");
                return null;
            }

            int bitmapW = bitmap.getWidth();
            int bitmapH = bitmap.getHeight();
            Log.d(tag, "load bitmap#" + Integer.toHexString(bitmap.hashCode())
                    + " from " + req.url + " width" + bitmapW + " (max"
                    + max_width + ") height" + bitmapH + " (max" + max_height
                    + ")");

            // Power-of-two sampling and unsampled disk hits can still leave a side above
            // MAX_BITMAP_SIZE; the bitmap is then rescaled keeping its aspect ratio, e.g. 3000 x
            // 1500 becomes 2048 x 1024.
            if (bitmapW > MAX_BITMAP_SIZE || bitmapH > MAX_BITMAP_SIZE) {
                try {
                    int scaledWidth;
                    int scaledHeight;
                    if (bitmapW > bitmapH) {
                        scaledWidth = MAX_BITMAP_SIZE;
                        scaledHeight = scaledWidth * bitmapH / bitmapW;
                    } else {
                        scaledHeight = MAX_BITMAP_SIZE;
                        scaledWidth = scaledHeight * bitmapW / bitmapH;
                    }
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                            scaledWidth, scaledHeight, true);
                    // The original is recycled only once a scaled copy exists; if scaling fails,
                    // the unscaled bitmap is kept and cached.
                    if (scaled != null) {
                        bitmap.recycle();
                        bitmap = scaled;
                        Log.w(tag, "bitmap size over limit. scaled to "
                                + scaledWidth + 'x' + scaledHeight);
                    }
                } catch (Throwable e) {
                    Log.w(tag, "failed to scale " + req.url, e);
                }
            }
            // 保存在Cache中备用
            Bitmap old = manager.mMemoryCache.put(key, bitmap);
            if (old != null && !old.isRecycled()) {
                // 不回收旧图: 它可能仍在其他View中显示.
            }
            return bitmap;
        }

        /**
         * Clears only the waiting stack: the in-flight request still completes and is displayed,
         * and the worker thread keeps running.
         */
        public void stop() {
            mWaitingQueue.clear();
        }
    }
}
