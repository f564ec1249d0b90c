/*
 * Builds RxJava stages that turn Retrofit String responses into fastjson objects and Java
 * entities. Each response goes through Utils.body and then parseObject. Then getItemsArray takes
 * the "Items" array, and toJavaObject maps each element to the item class. EntityCollection and
 * SimpleResponse do this work on the computation scheduler and deliver on the Android main thread.
 * ParseObject maps a whole body to one class.
 */
package tc.rxjava2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

import tc.service.SimpleResponse;

public final class JSONUtils {
    private JSONUtils() {
    }

    @NonNull
    public static final String Total = "Total";
    @NonNull
    public static final String Items = "Items";

    /**
     * It can be applied to a Single through Single.to, or to a Flowable through compose. Parsing
     * runs off the UI thread in both cases.
     */
    public static final class EntityCollection<T> implements Function<Single<Response<String>>, Flowable<T>>, FlowableTransformer<Response<String>, T> {
        private final Class<T> itemClass;

        private EntityCollection(Class<T> itemClass) {
            this.itemClass = itemClass;
        }

        @Override
        public Flowable<T> apply(Single<Response<String>> upstream) throws Exception {
            // Each element of Items is emitted separately. cast fails if an element is not an
            // object, for example a bare number. A missing Items array gives a null iterable,
            // which RxJava reports as a NullPointerException.
            return upstream
                    .observeOn(Schedulers.computation())
                    .map(Utils.body).map(parseObject)
                    .flattenAsFlowable(getItemsArray).cast(JSONObject.class)
                    .map(toJavaObject(itemClass))
                    .observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Flowable<T> apply(Flowable<Response<String>> upstream) {
            return upstream
                    .observeOn(Schedulers.computation())
                    .map(Utils.body).map(parseObject)
                    .flatMapIterable(getItemsArray).cast(JSONObject.class)
                    .map(toJavaObject(itemClass))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Runs the same steps synchronously on the calling thread through blockingGet and returns an
     * unmodifiable list; for example, {"Items":[{},{}]} gives two elements. Errors are rethrown
     * from blockingGet.
     */
    @NonNull
    public static final <T> List<T> parseEntityCollection(@NonNull JSONObject jsonObject, @NonNull Class<T> itemClass) {
        return Collections.unmodifiableList(Single.just(jsonObject)
                .flattenAsFlowable(getItemsArray).cast(JSONObject.class)
                .map(toJavaObject(itemClass))
                .toList()
                .blockingGet());
    }

    @NonNull
    public static final <T> EntityCollection<T> EntityCollection(@NonNull Class<T> itemClass) {
        return new EntityCollection<>(itemClass);
    }

    /**
     * Used with Single.compose, it parses the body straight into target; used as a Function, it
     * maps a String that is already extracted. A null parse result makes map fail.
     */
    public static final class ParseObject<T> implements SingleTransformer<Response<String>, T>, Function<String, T> {
        private final Class<T> target;

        ParseObject(@NonNull Class<T> target) {
            this.target = target;
        }

        @Override
        public SingleSource<T> apply(Single<Response<String>> upstream) {
            return upstream.map(Utils.body).map(this);
        }

        @Override
        public T apply(String s) throws Exception {
            return JSON.parseObject(s, target);
        }
    }

    @NonNull
    public static final <T> ParseObject<T> parseObject(@NonNull Class<T> target) {
        return new ParseObject<>(target);
    }

    /**
     * Fails on input that parses to null, with a NullPointerException, or to an empty object such
     * as "{}", with a JSONException; the failing text goes into the message.
     */
    @NonNull
    public static final Function<String, JSONObject> parseObject = new Function<String, JSONObject>() {
        @Override
        public JSONObject apply(String s) throws Exception {
            JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject == null) {
                throw new NullPointerException("parsed null json object: " + s);
            } else if (jsonObject.isEmpty()) {
                throw new JSONException("parsed empty json object: " + s);
            } else {
                return jsonObject;
            }
        }
    };

    /**
     * An empty string or "null" in any letter case counts as absent. With assertNonNull this
     * throws; otherwise the value is returned unchanged, and in a map stage a null result is an
     * error.
     */
    @NonNull
    public static final Function<JSONObject, String> getString(@NonNull final String key, final boolean assertNonNull){
        return new Function<JSONObject, String>() {
            @Override
            public String apply(JSONObject jsonObject) throws Exception {
                final String String = jsonObject.getString(key);
                if(TextUtils.isEmpty(String) || "null".equalsIgnoreCase(String)) {
                    if(assertNonNull) {
                        throw new JSONException("null string for key:" + key);
                    }
                }
                return String;
            }
        };
    }

    @NonNull
    public static final Function<JSONObject, String> getString(@NonNull final String key){
        return getString(key, false);
    }

    @NonNull
    public static final Function<JSONObject, JSONArray> getJSONArray(@NonNull final String key){
        return new Function<JSONObject, JSONArray>() {
            @Override
            public JSONArray apply(JSONObject jsonObject) throws Exception {
                return jsonObject.getJSONArray(key);
            }
        };
    }

    @NonNull
    public static final Function<JSONObject, JSONObject> getJSONObject(@NonNull final String key) {
        return new Function<JSONObject, JSONObject>() {
            @Override
            public JSONObject apply(JSONObject jsonObject) throws Exception {
                return jsonObject.getJSONObject(key);
            }
        };
    }

    /**
     * Converts with fastjson's own JSONObject-to-bean mapping into target.
     */
    @NonNull
    public static final <T> Function<JSONObject, T> toJavaObject(@NonNull final Class<T> target) {
        return new Function<JSONObject, T>() {
            @Override
            public T apply(JSONObject jsonObject) throws Exception {
                return jsonObject.toJavaObject(target);
            }
        };
    }

    @NonNull
    public static final String REMARK = "Remark";

    /**
     * Like EntityCollection, it parses on the computation scheduler and delivers on the main
     * thread, but into one SimpleResponse.
     */
    @NonNull
    public static final SingleTransformer<Response<String>, SimpleResponse> SimpleResponse = new SingleTransformer<Response<String>, SimpleResponse>() {
        @Override
        public SingleSource<SimpleResponse> apply(Single<Response<String>> upstream) {
            return upstream.observeOn(Schedulers.computation())
                    .map(Utils.body)
                    .map(parseObject(SimpleResponse.class))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Declared last, but it is read only when a stage is built or run, after class initialisation.
     */
    @NonNull
    public static final Function<JSONObject, JSONArray> getItemsArray = getJSONArray(Items);
}
