package unit;

import java.io.File;

/**
 * 文件操作
 */
public class FileUnit {

	/**
	 * 删除文件；是目录时连同其中的文件和子目录一起删除
	 */
	public static void deleteFoder(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File item : files) {
					deleteFoder(item);
				}
			}
		}
		if (!file.delete()) {
			android.util.Log.w("FileUnit", "failed to delete " + file);
		}
	}
}
