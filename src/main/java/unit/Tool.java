/*
 * Gathers Activity-bound helpers for taking, shrinking and converting photos, plus small encoding
 * utilities. makePhoto checks camera and storage permissions, builds a timestamped target file
 * under the photo directory, records its name in fileName and abFileName, and starts the camera
 * for a result. The caller later reads abFileName and can pass it to scaleImg to get a downsampled
 * Bitmap. The converters move data between files, byte arrays, Base64 strings and Bitmaps through
 * the Base64 helper and BitmapFactory. onSaveInstanceState and onRestoreInstanceState carry the
 * pending photo path across Activity recreation, so they belong in the matching Activity callbacks
 * while a capture is outstanding.
 */
package unit;

import Static.StaticField;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * <p>
 * 類型：各種工具<br>
 * 說明：處理圖片bitmap byte base64吓取 與 文件轉存
 * </p>
 */

public class Tool {

    /**
     * Set only by init; the no-argument constructor leaves it null, so toasts, permission checks
     * and makePhoto need one of the Activity constructors.
     */
    Activity myActivity;
    ImageView imgPre;
    private File myCurrentPhotoFile;
    /**
     * Target folder for captured photos; its default comes from StaticField.CACHE_TASK when no
     * directory is given.
     */
    private File PHOTO_DIR;
    private static final int IMG_PRE_DISAPPEAR = 5;
    private ArrayList files = null;
    int upPhotoId = 0;
    public String fileName;
    public String abFileName;
    HashMap<String, Object> hashMap;
    ImgUtils img;
    int photoCount;

    public Tool(){
    }

    public Tool(Activity activity){
        init(activity,StaticField.CACHE_TASK);
    }

    public Tool(Activity activity,String photoDir){
        init(activity,photoDir);
    }

    /**
     * Shared by both Activity constructors so they set the activity and the photo directory in the
     * same way.
     */
    void init(Activity activity,String photoDir){
        this.myActivity = activity;
        PHOTO_DIR = new File(photoDir);
    }

    private Context getContext() {
        return myActivity.getApplicationContext();
    }

    public String getAbFileName() {
        return abFileName;
    }

    public File getPHOTO_DIR() {
        return PHOTO_DIR;
    }

    /**
     *編譯編碼URL
     *@param  code 需要編碼的URL編碼 charset 為編碼方式 返回編碼後的URL
     **/
    public String UrlEncode(String code,String charset){
        // Stays empty when the charset name is unsupported, so callers get "" instead of an
        // exception.
        String rs = "";
        try {
            rs = URLEncoder.encode(code,charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * 將返回base64字符串還原為圖片byte[數據
     **/
    public static byte[] base64ToImg(String imgStr) {
        return Base64.decode(imgStr);
    }

    /**
     * 判斷是否是Base64字符串文件
     **/
    public static boolean isBase64(String imgStr) {
        // An empty string starts as false, so only a non-empty string whose every character passes
        // Base64.isBase64 returns true.
        boolean isOk = imgStr.length() > 0;
        for (int i =0; i < imgStr.length(); i++) {
            if (!Base64.isBase64(imgStr.charAt(i))) {
                isOk = false;
            }
        }
        return isOk;
    }

    /**
     * 將圖片文件轉換成二進制文件用Base64轉化成base64編碼
     **/
    public String imgFormatToBase64(File f) {
        byte[] imgByte = getBytesFromFile(f);
        return Base64.encode(imgByte);
    }

    /**
     * 獲取文件的二進制文件
     **/
    public byte[] getBytesFromFile(File f){
        // Stays null for a null file or when reading fails, which callers must check before using
        // the result.
        byte[] bs = null;
        if (f != null) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(f);
                // The buffer is presized to ten million bytes and grows past that if needed; the
                // file is copied into it in 1 KB chunks.
                ByteArrayOutputStream out = new ByteArrayOutputStream(10000000);
                byte[] b = new byte[1024];
                int len;
                while((len=stream.read(b)) != -1) {
                    out.write(b,0,len);
                }
                stream.close();
                out.close();
                return out.toByteArray();
            } catch (IOException e) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return bs;
    }

    private String getPhotoFileName(){
        // Month-day-hour-minute-second has a resolution of one second, so two captures in the same
        // second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MM-dd-HH-mm-ss", Locale.US);
        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
        return dateFormat.format(date) + ".jpg";
    }

    /**
     *調用相機拍照 保存圖片到SD卡 路徑PHOTO_DIR
     **/
    public void makePhoto(){
        boolean camera;
        // Both flags mean a permission is still missing; they pick which of the three permission
        // requests below to send.
        if(ContextCompat.checkSelfPermission(myActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            camera = true;
        }else{
            camera = false;
        }
        boolean SDCard;
        if(ContextCompat.checkSelfPermission(myActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            SDCard = true;
        }else{
            SDCard = false;
        }
        if(camera && SDCard){
            // Every request branch uses code 2001 and returns without opening the camera, so the
            // caller must call makePhoto again after permission is granted.
            ActivityCompat.requestPermissions(myActivity,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},2001);
        }else if(camera){
            ActivityCompat.requestPermissions(myActivity,new String[]{Manifest.permission.CAMERA},2001);
        }else if(SDCard){
            ActivityCompat.requestPermissions(myActivity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2001);
        }else{
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                // These three fields are set before the camera starts so the path is known when
                // the result for request 17 comes back.
                fileName = getPhotoFileName();
                abFileName = PHOTO_DIR + "/" + fileName;
                myCurrentPhotoFile = new File(PHOTO_DIR, fileName);
                Intent intent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent = new Intent("android.media.action.IMAGE_CAPTURE",null);
                    Uri uri = FileProvider.getUriForFile(myActivity, myActivity.getPackageName() + ".fileProvider", myCurrentPhotoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }else{
                    intent = getTakePickIntent(myCurrentPhotoFile);
                }
                // The grant flags let the camera app write to the content Uri.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                myActivity.startActivityForResult(intent, 17);
            } else {
                Toast.makeText(myActivity, "请插入SD卡", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     *壓縮圖片
     *@param storePath 圖片的儲存路徑
     *@return bitmap 返回壓縮後的Bitmap
     **/
    public Bitmap scaleImg(String storePath) {
        // Shows a toast first; getSmallBitmap shows a second one before it decodes.
        Toast.makeText(myActivity,"正在压缩图片",Toast.LENGTH_LONG).show();
        return getSmallBitmap(storePath);
    }

    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0){
            be = 1;
        }
        newOpts.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);
    }

    private Bitmap compressImage(Bitmap image) {
        Log.e("SenSet","room:"+image.getRowBytes() * image.getHeight());
        // The loop tests the decoded pixel size (row bytes times height), not the file size,
        // against 100 KB.
        while ((image.getRowBytes() * image.getHeight()) > 1024 * 100) {
            // try lower JPEG quality until the data fits in 100 KB
            for (int i = 90; i >= 50; i -= 10) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, i, baos);
                // The first quality level whose JPEG output fits in 100 KB wins; that data is
                // decoded back into a new Bitmap and the input is recycled.
                if (baos.toByteArray().length <= 1024 * 100) {
                    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
                    image.recycle();
                    return bitmap;
                }
            }
            int w = image.getWidth();
            int h = image.getHeight();
            // When no quality from 90 down to 50 fits, both sides are halved and the loop checks
            // the smaller Bitmap again.
            Bitmap scaled = Bitmap.createScaledBitmap(image, w / 2, h / 2, true);
            image.recycle();
            image = scaled;
        }
        Toast.makeText(myActivity,"压缩图片结束",Toast.LENGTH_LONG).show();
        return image;
    }

    public Bitmap comp(Bitmap image) {
        Toast.makeText(myActivity,"正在压缩图片",Toast.LENGTH_LONG).show();
        return compressImage(image);
    }

    public  Bitmap getSmallBitmap( String filePath){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The target box is 480 wide by 800 high.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        Toast.makeText(myActivity,"图片压缩结束",Toast.LENGTH_LONG).show();
        return BitmapFactory.decodeFile(filePath, options);
    }

    public  int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height/ (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Uses the smaller rounded ratio, so the result stays at least as large as the box on
            // one side. For example, 3000x4000 against 480x800 gives a height ratio of 5 and a
            // width ratio of round(6.25) = 6, so it picks 5.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 將圖片base64編碼轉換成Bitmap
     **/
    public Bitmap getBitmap(String pImgBase64Str){
        Bitmap bitmap = null;
        // An empty string gives null; a null argument throws NullPointerException here.
        // BitmapFactory also returns null when the bytes are not an image.
        if (!pImgBase64Str.equals("")) {
            byte[] imgByte = base64ToImg(pImgBase64Str);
            bitmap =  BitmapFactory.decodeByteArray(imgByte,0,imgByte.length);;
        }
        return bitmap;
    }

    /**
     * Bitmap 轉 BitmapDrawable
     **/
    public BitmapDrawable getBitmapDrawable(Bitmap pBitmap){
        return new BitmapDrawable(pBitmap);
    }

    public void setAbFileName(String fileName) {
        this.abFileName = fileName;
    }

    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE",null);
        // Used for devices before Android N, where a plain file Uri can be passed to the camera.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 保存对象
     */
    public void onSaveInstanceState(Bundle outState){
        // The keys are prefixed with "Tool." so they don't clash with other entries in the same
        // Bundle.
        outState.putString("Tool.fileName",fileName);
        outState.putString("Tool.abFileName",abFileName);
        outState.putSerializable("Tool.PHOTO_DIR",PHOTO_DIR);
        outState.putSerializable("Tool.myCurrentPhotoFile",myCurrentPhotoFile);
    }

    /**
     * 恢复对象
     */
    public void onRestoreInstanceState(Bundle state){
        // A null Bundle, as on a first launch, leaves the current values unchanged.
        if (state != null) {
            fileName = state.getString("Tool.fileName");
            abFileName = state.getString("Tool.abFileName");
            PHOTO_DIR = (File) state.getSerializable("Tool.PHOTO_DIR");
            myCurrentPhotoFile = (File) state.getSerializable("Tool.myCurrentPhotoFile");
        }
    }
}
