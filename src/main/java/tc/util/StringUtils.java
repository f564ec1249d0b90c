/*
 * Base64 helpers: one encodes the text of a CharSequence, and the other reads a whole local file
 * into memory and encodes its bytes. The file variant reports each problem through show instead of
 * throwing, then returns an empty string. show uses a long toast when a Context is given and a
 * warning log otherwise.
 */
package tc.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unit.Base64;

public final class StringUtils {

    private StringUtils() { }

    @NonNull
    public static final String toBase64String(CharSequence content) {
        // String.valueOf turns null into the text null, and getBytes uses the platform default
        // charset, so the encoded bytes depend on that charset.
        return Base64.encode(String.valueOf(content).getBytes()) + "";
    }

    /**
     * 将本地文件内容转成Base64文本
     *
     * @return 出错时返回空串
     */
    @NonNull
    public static final String toBase64String(@NonNull File imageFile, @Nullable Context context) {
        String imageString;
        // A missing path or a directory is reported and gives an empty string without opening
        // anything.
        if (!imageFile.exists()) {
            show(context, imageFile + "不存在");
            imageString = "";
        } else if (!imageFile.isFile()) {
            show(context, imageFile + "不是文件");
            imageString = "";
        } else {
            imageFile.length();

            try {
                final FileInputStream fis = new FileInputStream(imageFile);

                final int fileLength;
                byte[] bytes = null;

                try {
                    // The buffer is sized from available(), and a single read must fill it. A
                    // shorter read is turned into an AssertionError, so it takes the same
                    // report-and-return-empty path as the other failures.
                    fileLength = fis.available();
                    bytes = new byte[fileLength];

                    final int length = fis.read(bytes);
                    if (length != fileLength) {
                        throw new AssertionError();
                    }

                    imageString = Base64.encode(bytes);
                } catch (IOException e) {
                    show(context, imageFile + "文件打不开", e);
                    imageString = "";
                } catch (OutOfMemoryError e) {
                    show(context, imageFile + "文件太大", e);
                    imageString = "";
                } catch (AssertionError e) {
                    show(context, imageFile + "文件读不出来", e);
                    imageString = "";
                } finally {
                    //释放
                    try {
                        // Runs on every path once the stream is open; a close failure is only
                        // reported and leaves the chosen result unchanged.
                        fis.close();
                    } catch (IOException e) {
                        show(context, imageFile + "文件没关上", e);
                    }
                }
            } catch (FileNotFoundException e) {
                show(context, "找不到文件：" + imageFile, e);
                imageString = "";
            }
        }
        return imageString;
    }

    /**
     * The varargs lets callers leave out the exception. Only the first throwable is logged, and
     * none is used when a toast is shown.
     */
    private static void show(@Nullable Context context, @NonNull String string, @NonNull Throwable... throwable) {
        if (context != null) Toast.makeText(context, string, Toast.LENGTH_LONG).show();
        else Log.w("toBase64String", string, throwable.length > 0 ? throwable[0] : null);
    }
}
