package unit.img.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import unit.img.FileNameGenerator;

/**
 * Bitmaps kept as files in one folder, at most maxByteSize bytes together; the least recently used
 * ones are deleted first. A key's file is FileNameGenerator.generator(key) + ".0".
 */
public final class DiskLruCache {

	private static final String TAG = "DiskLruCache";
	private static final String FILE_SUFFIX = ".0";

	private final File cacheDir;
	private final long maxByteSize;
	private long cacheByteSize = 0;
	/** Files by name, in access order, with their sizes. */
	private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(32, 0.75f, true);

	private DiskLruCache(File cacheDir, long maxByteSize) {
		this.cacheDir = cacheDir;
		this.maxByteSize = maxByteSize;
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().endsWith(FILE_SUFFIX)) {
					entries.put(file.getName(), file.length());
					cacheByteSize += file.length();
				}
			}
		}
		trimToSize();
	}

	/**
	 * The cache in cacheDir (made when missing), or null when the folder cannot be written.
	 */
	public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
		if (cacheDir == null) {
			return null;
		}
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			return null;
		}
		if (!cacheDir.isDirectory() || !cacheDir.canWrite()) {
			return null;
		}
		return new DiskLruCache(cacheDir, maxByteSize);
	}

	public synchronized Bitmap get(String key) {
		String name = fileName(key);
		if (!entries.containsKey(name)) {
			return null;
		}
		File file = new File(cacheDir, name);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			remove(name);
		}
		return bitmap;
	}

	public synchronized void put(String key, Bitmap bitmap) {
		String name = fileName(key);
		File file = new File(cacheDir, name);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			if (!bitmap.compress(format, 90, out)) {
				out.close();
				out = null;
				file.delete();
				return;
			}
		} catch (IOException e) {
			Log.w(TAG, "cannot write " + file, e);
			file.delete();
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.w(TAG, "cannot close " + file, e);
				}
			}
		}
		Long old = entries.put(name, file.length());
		if (old != null) {
			cacheByteSize -= old;
		}
		cacheByteSize += file.length();
		trimToSize();
	}

	private void remove(String name) {
		Long size = entries.remove(name);
		if (size != null) {
			cacheByteSize -= size;
		}
		new File(cacheDir, name).delete();
	}

	private void trimToSize() {
		Iterator<Map.Entry<String, Long>> iterator = entries.entrySet().iterator();
		while (cacheByteSize > maxByteSize && iterator.hasNext()) {
			Map.Entry<String, Long> eldest = iterator.next();
			cacheByteSize -= eldest.getValue();
			new File(cacheDir, eldest.getKey()).delete();
			iterator.remove();
		}
	}

	private static String fileName(String key) {
		return FileNameGenerator.generator(key) + FILE_SUFFIX;
	}
}
