package Static;

import android.os.Environment;

/**
 * 应用在存储卡上的目录（都以 "/" 结尾，后面直接接文件名）。MainMenuAct.initImgPath 按顺序逐级创建。
 */
public class StaticField {

	/**
	 * 应用根目录，下载的安装包也放在这里
	 */
	public static final String FileDir = Environment.getExternalStorageDirectory().getPath() + "/TCAgriculture/";
	/**
	 * 图片缓存
	 */
	public static final String CACHE = FileDir + "cache/";
	/**
	 * 大图缓存
	 */
	public static final String CACHE_Big = CACHE + "big/";
	/**
	 * 任务汇报拍的照片
	 */
	public static final String CACHE_TASK = CACHE + "task/";
	/**
	 * 下载的附件
	 */
	public static final String Appendix = FileDir + "appendix/";
}
