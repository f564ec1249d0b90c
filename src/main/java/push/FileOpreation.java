/*
 * Reads text from a classpath resource or a file into a String in a given charset. readFile and
 * fileToStr only open the stream, and both hand it to streamToStr, which decodes it in 1024-char
 * chunks and closes it.
 */
package push;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * 从资源目录下读文件
 */
public class FileOpreation {
    String path;//文件路径
    String contextFormat;//格式
    Context mContext;

    public FileOpreation(String path, String contextFormat) {
        this.path = path;
        this.contextFormat = contextFormat;
    }

  
    /**
     * 读文件
     * @return 文件内容
     */
    public String readFile() {
        //读取资源文件
        InputStream in = FileOpreation.class.getResourceAsStream(path);
        // Class.getResourceAsStream resolves path relative to the push package unless it starts
        // with '/'.
        return streamToStr(in, contextFormat);
    }
  
    /**
     * 从文件中读取字符串
     * @param f 数据文件
     * @param charsetName 编码格式
     * @return 文件内容，文件不存在时为null
     */
    public static String fileToStr(File f, String charsetName) {
        String res = null;
        try {
            // A missing file yields null. Otherwise streamToStr reads the stream and closes the
            // FileInputStream.
            res = streamToStr(new FileInputStream(f), charsetName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 从输入流中读取字符串
     * @param in 数据输入流
     * @param charsetName 编码格式
     * @return 读取到的内容
     */
    public static String streamToStr(InputStream in, String charsetName) {
        // An unsupported charset is caught and falls through, so the untouched buffer gives an
        // empty string. A read IOException returns null instead, and any partial content is
        // dropped.
        StringBuffer sb = new StringBuffer();
        Reader reader = null;
        try {
            reader = new InputStreamReader(in, charsetName);
            char[] buffer = new char[1024];
            int length;
            while ((length = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, length);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closing the reader also closes the wrapped stream. The raw stream is closed
                // directly only when the reader was never built, as after an unsupported charset.
                if (reader != null) {
                    reader.close();
                } else if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
