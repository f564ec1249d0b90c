package unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理
 */
public class ImgUtils {

	/**
	 * 能选用的图片文件最大字节数
	 */
	public static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
	/**
	 * 上传前图片缩到的最大边长
	 */
	public static final int MAX_SIDE = 1280;
	/**
	 * 缩略图的最大边长
	 */
	public static final int THUMB_SIDE = 200;
	/**
	 * 上传的 JPEG 质量
	 */
	public static final int QUALITY = 80;

	/**
	 * 图片文件超过 MAX_FILE_SIZE
	 */
	public static class FileTooLargeException extends Exception {
		public FileTooLargeException(String msg) {
			super(msg);
		}
	}

	/**
	 * 图片无法解码
	 */
	public static class ImageDecodeException extends Exception {
		public ImageDecodeException(String msg) {
			super(msg);
		}
	}

	/**
	 * 图片无法压缩
	 */
	public static class ImageCompressException extends Exception {
		public ImageCompressException(String msg) {
			super(msg);
		}
	}

	/**
	 * 透明（不显示）的图
	 */
	public static Drawable getNullDrawble() {
		return new ColorDrawable(Color.TRANSPARENT);
	}

	/**
	 * 位图转 Drawable；null 时为透明的图
	 */
	public static Drawable getImgDrawable(Bitmap bitmap) {
		if (bitmap == null) {
			return getNullDrawble();
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * 解码缩略图用的参数：缩小到 1/4，每像素 2 字节
	 */
	public static BitmapFactory.Options getBitmapOpt() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 4;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return opt;
	}

	/**
	 * 照片的旋转角度（Exif 方向），0、90、180 或 270
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			Log.w("ImgUtils", "failed to read exif of " + path, e);
		}
		return degree;
	}

	/**
	 * 把位图旋转 angle 度
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 读取 uri 的图片，缩到最大边长 MAX_SIDE 后按 JPEG 压缩并转成 Base64。
	 *
	 * @return first 为缩略图，second 为图片的 Base64 文本
	 */
	public static Pair<Bitmap, String> Base64Encode(Context context, Uri uri) throws FileNotFoundException,
			FileTooLargeException, ImageDecodeException, ImageCompressException, IOException {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		long size = 0;
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new FileNotFoundException(String.valueOf(uri));
		}
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				size += read;
			}
		} finally {
			in.close();
		}
		if (size > MAX_FILE_SIZE) {
			throw new FileTooLargeException(uri + ": " + size);
		}

		in = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, opt);
		} finally {
			if (in != null) in.close();
		}
		if (opt.outWidth <= 0 || opt.outHeight <= 0) {
			throw new ImageDecodeException(String.valueOf(uri));
		}
		int sample = 1;
		while (Math.max(opt.outWidth, opt.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		opt = new BitmapFactory.Options();
		opt.inSampleSize = sample;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, opt);
		} finally {
			if (in != null) in.close();
		}
		if (bitmap == null) {
			throw new ImageDecodeException(String.valueOf(uri));
		}
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side > MAX_SIDE) {
			float fit = (float) MAX_SIDE / side;
			bitmap = Bitmap.createScaledBitmap(bitmap,
					Math.max(1, Math.round(bitmap.getWidth() * fit)),
					Math.max(1, Math.round(bitmap.getHeight() * fit)), true);
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
			throw new ImageCompressException(String.valueOf(uri));
		}
		String base64 = Base64.encode(out.toByteArray());

		float scale = Math.min(1f, (float) THUMB_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
				Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		return new Pair<Bitmap, String>(thumb, base64);
	}
}
