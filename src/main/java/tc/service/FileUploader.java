/*
 * Uploads a local file to the server's upload handler as a multipart form and emits the string
 * taken from the JSON reply under the key "path". Empty input emits "", and a path that is not an
 * existing regular file is emitted unchanged, so already-remote paths pass through. Host and port
 * come from app metadata defaults, overridden by shared preferences that Server rewrites after
 * connection failures. The Iterable overload runs each path through the upload function field and
 * collects the results in completion order, which need not match input order.
 */
package tc.service;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import tc.app.Application;
import tc.rxjava2.JSONUtils;
import tc.rxjava2.Utils;

public final class FileUploader {

    interface WebUploader {

        @Multipart
        @POST("http://{host}:{port}/Plugins/WebUploader/FileUpload.ashx")
        Single<Response<String>> FileUpload(
                @Path("host") String host,
                @Path("port") int port,

                @Part MultipartBody.Part SavePath,
                @Part MultipartBody.Part id,
                @Part MultipartBody.Part name,
                @Part MultipartBody.Part type,
                @Part MultipartBody.Part lastModifiedDate,
                @Part MultipartBody.Part size,
                @Part MultipartBody.Part file
        );

    }

    private FileUploader() {
    }

    /**
     * Returns the proxy cached by Server.getService, which is rebuilt after a base URL refresh.
     */
    private static WebUploader uploader() {
        synchronized (WebUploader.class) {
            return Server.getService(WebUploader.class);
        }
    }

    /**
     * Gives one folder per upload day, such as "/UpFiles/Attachments/" plus a yyyy-MM-dd date.
     */
    private static final DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static final Single<String> upload(@NonNull String filePath) {
        if (TextUtils.isEmpty(filePath)) return Single.just("");

        File file;
        // URL-form paths go through URI, and new File(URI) throws for a non-file scheme before any
        // Single exists.
        if (Application.isAbsoluteURL(filePath)) {
            file = new File(URI.create(filePath));
        } else file = new File(filePath);
        if (!file.exists() || !file.isFile()) return Single.just(filePath);

        final String SavePath = "/UpFiles/Attachments/" + format.format(new Date());
        final String name = file.getName();
        // lastIndexOf gives -1 when there is no dot, so the whole name becomes the extension:
        // "a.jpg" gives "jpg", but "README" gives "README".
        final String ext = name.substring(name.lastIndexOf(".") + 1, name.length());
        final String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        final String type = mime != null ? mime : "application/octet-stream";
        // Date.toString output, formatted in the device's default time zone.
        final String date = new Date(file.lastModified()).toString();
        final String size = Long.toString(file.length());

        String ip = Application.getMetaString("SERVICE_HOST", "172.16.200.192");
        int port = Application.getMetaInt("WEBFILE_PORT", 8002);

        // Stored preferences win over metadata, so a host written by Server's refresh applies to
        // the next upload.
        SharedPreferences preferences = Application.sharedPreferences();
        ip = preferences.getString("SERVICE_HOST", ip);
        port = preferences.getInt("WEBFILE_PORT", port);
        // The reply goes through Utils.body, then JSONUtils.parseObject, then JSONUtils.getString
        // for "path", so any failure in those steps errors the Single.
        return uploader().FileUpload(ip, port,
                MultipartBody.Part.createFormData("SavePath", SavePath),
                MultipartBody.Part.createFormData("id", "WU_FILE_1"),                      // WebUploader id
                MultipartBody.Part.createFormData("name", name),
                MultipartBody.Part.createFormData("type", type),
                MultipartBody.Part.createFormData("lastModifiedDate", date),
                MultipartBody.Part.createFormData("size", size),
                MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse(type), file))
        ).map(Utils.body).map(JSONUtils.parseObject).map(JSONUtils.getString("path", true));
    }

    /**
     * Wraps upload(String) as an RxJava Function so flatMapSingle can use it.
     */
    public static final Function<String, SingleSource<String>> upload = new Function<String, SingleSource<String>>() {
        @Override
        public SingleSource<String> apply(String s) throws Exception {
            return upload(s);
        }
    };

    /**
     * An empty iterable yields an empty list, and the first failed upload errors the whole list.
     */
    public static final Single<List<String>> upload(@NonNull Iterable<String> filePaths) {
        return Flowable.fromIterable(filePaths).flatMapSingle(upload).toList();
    }

}
