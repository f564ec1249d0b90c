package Static;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 附件。file 是附件在文件服务器上的路径（重发的附件）或本机文件路径（新加的附件），
 * type 为 2 时是图片；scaleBm 是图片的缩略图，不随对象序列化。
 */
public class Appendix implements Serializable {

	/**
	 * 图片类型
	 */
	public static final int TYPE_PIC = 2;

	private String file = "";
	private String name = "";
	private int type;
	private boolean resend;
	private transient Bitmap scaleBm;

	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * true 表示附件已在服务器上（转发、编辑时带回的附件），由 file 路径取图
	 */
	public boolean isResend() {
		return resend;
	}
	public void setResend(boolean resend) {
		this.resend = resend;
	}
	public Bitmap getScaleBm() {
		return scaleBm;
	}
	public void setScaleBm(Bitmap scaleBm) {
		this.scaleBm = scaleBm;
	}
}
