/*
 * Shows photos full size: a thumbnail strip (gallery) sits over an image switcher that displays
 * the selected photo large. initView picks the photo list from one of several static lists, using
 * the intent's type and grid index. It then uses one ImageAdapter as both the gallery's data
 * source and its selection listener, and selects the starting index. Each selection updates the
 * point and time text. It then loads the big image either from the cache directory (BmpTask) or by
 * downloading it there first (ImgTask); both decode through decode() and post the bitmap or a
 * placeholder to the switcher. makeView supplies the switcher's MyImageView children, RotateImg
 * turns the current one, and onDestroy recycles their bitmaps.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Photo;
import Static.StaticField;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.MsgDetail;
import com.dalvenix.fruitfarm.task.TaskGetDetailAct;
import com.dalvenix.fruitfarm.task.TaskSendReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import unit.FileUnit;
import unit.ImgUtils;
import unit.MyImageView;
import unit.Trans;
import unit.img.download.ImageManager2;
import unit.pho.MyGallery;
import tc.android.util.DDNSUtil;

public class BigPhotoAct extends MainAct implements ViewSwitcher.ViewFactory {

    /**
     * Filled from the default display in initView; its density then sets FLINGTHRESHOLD.
     */
    final DisplayMetrics dm = new DisplayMetrics();

    /**
     * Degrees per rotation step; RotateImg multiplies it by the step count stored in the current
     * view's tag.
     */
    int rotate = 45;


    public static final String PHOINDEX = "phoIndex";
    public static final String GRID_INDEX = "grid_index";
    public static final String TYPE = "type";
    public static final String pName = "pName";
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * 20 dp in pixels, set in initView and rounded to nearest: density 1.5 gives (int)(30 + 0.5) =
     * 30. Being static, it is shared by every instance.
     */
    public static int FLINGTHRESHOLD;

    TextView pointTextView;
    TextView timeTextView;

    ProgressBar imgBar;

    RelativeLayout titleLayout;

    MyGallery gallery;
    ImageSwitcher mSwitcher;

    ArrayList<Photo> photos;

    /**
     * isShowDate is set only in initView's fallback branch; isRotate comes from the "result_type"
     * extra and is handed to each view made in makeView.
     */
    boolean isShowDate, isRotate;

    /**
     * Decodes a big image that is already in the cache directory off the main thread, showing the
     * progress bar while it runs.
     */
    private final class BmpTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            imgBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return decode(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                mSwitcher.setImageDrawable(ImgUtils.getImgDrawable(result));
            } else {
                showToast(R.string.bigImgError);
                mSwitcher.setImageResource(R.drawable.pic_big);
            }

            imgBar.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads a big image into the cache directory, then decodes it. params[0] is the image path
     * relative to the server base, and params[1] is the local file path, which is kept in
     * fileName.
     */
    class ImgTask extends AsyncTask<String, Integer, Bitmap> {
        String fileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            imgBar.setProgress(0);
            imgBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The progress is the first published value, or 0 when none was passed.
            int val = 0;
            if (values != null && values.length >= 1) {
                val = values[0];
            }
            imgBar.setProgress(val);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                String imgUrl = params[0];
                fileName = params[1];

                // The relative path is appended to a fixed base, and the whole URL goes through
                // DDNSUtil.fix before it is opened.
                URL url = new URL(DDNSUtil.fix("http://203.0.113.10:8002" + imgUrl));
                URLConnection conn = url.openConnection();
                conn.setDoInput(true);
                conn.connect();

                try {
                    // getContentLength returns -1 when the server gives no length; the completion
                    // test below accepts that case.
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    // The stream is closed in the finally block even if reading fails. A file left
                    // incomplete is deleted there, so the next selection downloads it again.
                    OutputStream fos = new FileOutputStream(fileName);

                    byte[] bs = new byte[1024];
                    int len = 0, count = 0;
                    boolean complete = false;
                    try {
                        while ((len = is.read(bs)) > 0) {
                            count += len;
                            // Percent done in integer math: 51200 of 204800 bytes gives 5120000 /
                            // 204800 = 25.
                            publishProgress((count * 100 / length));
                            fos.write(bs, 0, len);
                        }
                        // Complete means the length was unknown or at least that many bytes
                        // arrived; otherwise the finally block deletes the file.
                        complete = length < 0 || count >= length;

                    } finally {
                        fos.flush();
                        fos.close();
                        if (!complete) {
                            new File(fileName).delete();
                        }
                    }
                } finally {
                    ((HttpURLConnection) conn).disconnect();
                }

                // Decoding reads back the file just written; a null result makes onPostExecute
                // show the error toast and the placeholder.
                return decode(fileName);

            } catch (Exception e) {
                // Any failure (bad URL, connect or read error) ends up here and returns null,
                // which leads to the same toast and placeholder.
                Log.e(TAG, "ImgTask", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                mSwitcher.setImageDrawable(ImgUtils.getImgDrawable(result));
            } else {
                showToast(R.string.bigImgError);
                mSwitcher.setImageResource(R.drawable.pic_big);
            }

            imgBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the load error and placeholder, then removes the given path through
     * FileUnit.deleteFoder.
     */
    void imgFileLoad(String fileName) {
        showToast(R.string.bigImgError);
        mSwitcher.setImageResource(R.drawable.pic_big);
        FileUnit.deleteFoder(new File(fileName));
    }

    /**
     * Decodes a file into a bitmap that is at most 2048 px on its longer side. It returns null,
     * and may delete the file, when the file cannot be read as an image or memory runs out.
     * BmpTask and ImgTask call it on a background thread.
     */
    final Bitmap decode(String fileName) {
        Bitmap bmp = null;
        try {

            Log.i("bmp", "start decode " + fileName);


            final BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixel memory is allocated.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, opt);

            Log.i("bmp", "width  " + opt.outWidth);
            Log.i("bmp", "height " + opt.outHeight);
            Log.i("bmp", "===");


            // A missing or undecodable file leaves the sizes below 1. Deleting it here makes the
            // next selection download it again instead of retrying a broken cache file.
            if (opt.outWidth < 1 || opt.outHeight < 1) {
                boolean delete = new File(fileName).delete();
                Log.e("bmp", "error decode. delete " + fileName + " " + delete);
                return null;
            }

            opt.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, at the cost of the alpha channel.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inInputShareable = true;
            opt.inPurgeable = true;

            // Images larger than 2048px on either side are sampled down and then scaled to fit
            if (opt.outWidth > 2048.0 || opt.outHeight > 2048.0) {

                // The scale fits the larger side to 2048: for 8192x4096 it is min(0.25, 0.5) =
                // 0.25, giving w = 2048 and h = 1024.
                final double scale = Math.min(2048.0 / opt.outWidth,
                        2048.0 / opt.outHeight);

                final int w = (int) (opt.outWidth * scale);
                final int h = (int) (opt.outHeight * scale);

                opt.inSampleSize = 1;
                // The sample size doubles while twice it times the scale stays under 1. For scale
                // 0.25: 1 -> 2, then 2*2*0.25 = 1 stops the loop, so 4096x2048 is decoded and then
                // scaled down. The sampled bitmap therefore stays larger than the target, and the
                // scaling step only shrinks.
                while (opt.inSampleSize * 2 * scale < 1) {
                    opt.inSampleSize *= 2;
                }

                Bitmap sBmp = BitmapFactory.decodeFile(fileName, opt);

                try {
                    bmp = Bitmap.createScaledBitmap(sBmp, w, h, true);
                    sBmp.recycle();

                    Log.i("bmp", "scale: " + scale);
                    Log.i("bmp", "width  " + w);
                    Log.i("bmp", "height " + h);

                } catch (OutOfMemoryError e) {
                    bmp = sBmp;
                    Log.e("bmp", "error scale" + fileName, e);

                } catch (NullPointerException e) {
                    Log.e("bmp", "NullPointerException" + fileName, e);
                    FileUnit.deleteFoder(new File(fileName));
                    return null;
                }

            } else {
                bmp = BitmapFactory.decodeFile(fileName, opt);
            }

        } catch (OutOfMemoryError e) {
            Log.e("bmp", "error decode " + fileName, e);
            return null;

        } finally {
            Log.i("bmp", "finish decode " + fileName);
        }

        return bmp;
    }

    @Override
    public View makeView() {
        Log.e(TAG, "makeView");
        MyImageView iView = new MyImageView(mContext);
        iView.setRotate(isRotate);
        iView.setmActivity(this);
        iView.setDrawingCacheEnabled(true);
        iView.setTag(R.id.tag_first, Integer.valueOf(1));
        iView.setTitleView(titleLayout);
        iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));

        // Measures the status bar height from the visible frame's top and gives the view the
        // screen size below it. state_height stays 0 until frame.top is positive, so the
        // measurement repeats on each layout until then.
        iView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect frame = new Rect();
            private int state_height;

            @Override
            public void onGlobalLayout() {
                if (state_height <= 0) {
                    BigPhotoAct.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    state_height = frame.top;
                    Display display = getWindowManager().getDefaultDisplay();
                    int window_width = display.getWidth();
                    int window_height = display.getHeight();

                    iView.setScreen_H(window_height - state_height);
                    iView.setScreen_W(window_width);
                }
            }
        });

        return iView;
    }

    /**
     * Gallery items are big-photo paths, but the cells show small thumbnails; selecting a cell
     * loads the big image into the switcher.
     */
    private final class ImageAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {

        final int mGalleryItemBackground;
        final int mImageSizeDip = 80;
        final int mImagePixel;

        public ImageAdapter() {
            // The thumbnail cell size is 80 dp converted to pixels; the same 80 is passed to
            // ImageManager2 as the requested size.
            mImagePixel = Trans.GetPX(mImageSizeDip, mContext);

            // Reads the platform gallery item background through the Gallery1 styleable; 0 if it
            // is not set.
            TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);

            mGalleryItemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
            a.recycle();
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position).getBigPho();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(mContext);
                Gallery.LayoutParams params = new Gallery.LayoutParams(mImagePixel, mImagePixel);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView = (ImageView) convertView;
            }

            // A position beyond the list, or a null list, uses a placeholder name. That name, a
            // null path or any path containing "default" shows the local small drawable; other
            // paths load through ImageManager2 with that drawable as fallback.
            String pho = null;
            if (photos != null && position < photos.size()) {
                pho = photos.get(position).getPho();

            } else {
                pho = "camera_default";
            }

            if (pho == null || pho.contains("default")) {
                imageView.setImageResource(R.drawable.pic_small);

            } else {
                ImageManager2.from(mContext).displayImage(imageView, "http://203.0.113.10:8002" + pho, R.drawable.pic_small,
                        mImageSizeDip, mImageSizeDip);
            }

            imageView.setBackgroundResource(mGalleryItemBackground);

            return imageView;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.e(TAG, "onItemSelected");
            Photo photo = photos.get(position);

            pointTextView.setText(photo.getPointName());

            // The date is shown only for photos taken from PhotoAct's list; other sources show the
            // time alone.
            if (isShowDate) {
                timeTextView.setText(photo.getCreateDate() + "\t" + photo.getCreateTime());
            } else {
                timeTextView.setText(photo.getCreateTime());
            }

            // The cache file is named after the last path segment, so ".../2/123.jpg" becomes
            // CACHE_Big + "123.jpg". Photos whose paths end alike therefore share one cache file.
            String[] split = photo.getBigPho().split("/");
            String filePath = StaticField.CACHE_Big + split[split.length - 1];

            File file = new File(filePath);

            if (file.exists() && file.isFile()) {
                new BmpTask().execute(filePath);

            } else {
                new ImgTask().execute(photo.getBigPho(), filePath);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }


    @Override
    protected void UnLine() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.new_big_pho);
        initTitleText();

        gallery = (MyGallery) findViewById(R.id.gallery);

        mSwitcher = (ImageSwitcher) findViewById(R.id.switcher);

        // The metrics must be filled before FLINGTHRESHOLD is computed from dm.density below.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Creates the big-image cache directory if needed. A failure is only logged; a later
        // download into it then throws and ImgTask shows the error.
        File file = new File(StaticField.CACHE_Big);
        if (!file.exists() || !file.isDirectory()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                Log.e("BigPhoto", "failed to create " + file);
            }
        }

        imgBar = (ProgressBar) findViewById(R.id.progressBarImg);
        titleLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutTitle);
        pointTextView = (TextView) findViewById(R.id.textViewPoint);
        timeTextView = (TextView) findViewById(R.id.textViewTime);


        final float scale = dm.density;
        FLINGTHRESHOLD = (int) (20 * scale + 0.5f);

        mSwitcher.setInAnimation(this, android.R.anim.fade_in);
        mSwitcher.setOutAnimation(this, android.R.anim.fade_out);

        int point = mIntent.getIntExtra("PicPoint", 0);
        int grid_index = mIntent.getIntExtra(GRID_INDEX, 0);
        int index = mIntent.getIntExtra(PHOINDEX, 0);
        isRotate = mIntent.getBooleanExtra("result_type", false);
        // setFactory is called only after isRotate is read and titleLayout found, since makeView
        // uses both when the switcher creates its views.
        mSwitcher.setFactory(this);
        // Type defaults to 31. Types 31, 33, 90 and 91 pick static lists by grid_index; any other
        // type indexes PhotoAct's nested list by point and then grid_index, and turns on the date.
        int type = mIntent.getIntExtra(TYPE, 31);

        if (type == 31) {
            photos = TaskGetDetailAct.allPhoLists.get(grid_index);

        } else if (type == 33) {
            photos = TaskSendReport.allPhoLists.get(grid_index);

        } else if (type == 90) {
            photos = MsgDetail.allInfoPhoLists.get(grid_index);

        } else if (type == 91) {
            photos = MsgDetail.allNoticePhoLists.get(grid_index);

        } else {
            photos = PhotoAct.allBigPhoArrayList.get(point).get(grid_index);

            isShowDate = true;
        }

        if (photos == null || photos.size() <= 0) {
            showToast(R.string.bigImgErrorNoData);

        } else {
            ImageAdapter adapter = new ImageAdapter();

            gallery.setAdapter(adapter);
            gallery.setOnItemSelectedListener(adapter);

            Photo photo = photos.get(0);
            // The title shows the first photo's date whatever the starting index is.
            titleTextView.setText(photo.getCreateDate());

            // Only the selection listener loads the big image and text; this call just moves to
            // the starting photo.
            gallery.setSelection(index, true);

        }
    }

    /**
     * Rotates the current view's drawing cache by rotate times the tag's step and shows the
     * result, doing nothing if there is no cache. The step then counts 1, 2, 3, 4, 5 (45 to 225
     * degrees), resets to 0 after 5, then goes back to 1.
     */
    public void RotateImg(View v) {

        MyImageView tmp = (MyImageView) mSwitcher.getCurrentView();
        int tmpRo = Integer.parseInt(tmp.getTag(R.id.tag_first).toString());

        if (tmp.getDrawingCache() != null) {

            Log.e(TAG, "tmp.getDrawingCache() .getWidth():" + tmp.getDrawingCache().getWidth());
            Log.e(TAG, "tmp.getDrawingCache() .getHeight():" + tmp.getDrawingCache().getHeight());

            Matrix mat = new Matrix();
            mat.preRotate(rotate * tmpRo);
            Bitmap bitmap = Bitmap.createBitmap(tmp.getDrawingCache(), 0, 0, tmp.getDrawingCache().getWidth(), tmp
                    .getDrawingCache().getHeight(), mat, true);

            tmp.setImageBitmap(bitmap);

            if (tmpRo > 4) {
                tmpRo = 0;
            } else {
                tmpRo++;
            }
            tmp.setTag(R.id.tag_first, Integer.valueOf(tmpRo));
        }
    }

    /**
     * Recycles the bitmaps still shown in the switcher's image views so their memory is freed when
     * the activity goes away; bitmaps already recycled are skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        int count = mSwitcher.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mSwitcher.getChildAt(i);
            if (child instanceof ImageView) {
                Drawable drawable = ((ImageView) child).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                        Log.i("bmp", this + " recycled " + bmp + " in onDestroy()");
                    }
                }
            }
        }
    }

}
