package tc.android.net;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 网络引擎
 */
public interface NetworkEngine {

    ExecutorService mExecutor = Executors.newCachedThreadPool();
    String CONTENT_TYPE_JSON = "application/json; charset=UTF-8";

    interface ResultStreamTransformer<Result> {
        Result transform(InputStream in, String forURL) throws IOException;
    }

    interface ResultTransformer<Result> {
        /**
         * transform text message to Result.
         *
         * @param resulText network String result.can be null
         * @param forURL    which url of the Engine.get request for
         */
        Result transform(@Nullable CharSequence resulText, String forURL);
    }

    interface ResultCallback<Result> extends ResultTransformer<Result> {
        /**
         * This method will performed main thread.
         * <p>
         * 如果result要在主线程中对UI进行修改，就需要通过本方法获取结果。
         *
         * @param result transformed result
         * @param forURL which url of this rest request for
         */
        void received(Result result, String forURL);
    }

    /**
     * @param url          URL string for request
     * @param transformer  自定义的 结果 转换器。可以得到网络端的直接结果（文字信息），将其转换成Result对象。
     * @param <Result>     网络处理结果（一般是自定义的类）
     * @param parameters   put parameters into the POST body.同 extraHeaders
     * @param extraHeaders extraHeaders to be put into the http header.同 parameters
     */
    public <Result> Result get(String url, @Nullable Map<String, Object> parameters, @Nullable Map<String, String> extraHeaders, ResultTransformer<Result> transformer);

    public <Result> Result get(String url, @Nullable Map<String, Object> parameters, ResultTransformer<Result> transformer);

    public <Result> Result get(String url, ResultTransformer<Result> transformer);

    public <Result> Future<Result> getAsync(String url, @Nullable Map<String, Object> parameters, @Nullable Map<String, String> extraHeaders, ResultTransformer<Result> transformer);

    public <Result> Future<Result> getAsync(String url, @Nullable Map<String, Object> parameters, ResultTransformer<Result> transformer);

    public <Result> Future<Result> getAsync(String url, ResultTransformer<Result> transformer);

    public <Result> Result post(String url, Map<String, Object> parameters, ResultTransformer<Result> transformer);

    public <Result> Result post(String url, Map<String, Object> parameters, @Nullable Map<String, String> extraHeaders, ResultTransformer<Result> transformer);

    public <Result> Future<Result> postAsync(String url, Map<String, Object> parameters, ResultTransformer<Result> transformer);

    public <Result> Future<Result> postAsync(String url, Map<String, Object> parameters, @Nullable Map<String, String> extraHeaders, ResultTransformer<Result> transformer);

}
