package tc.base.chart.impl;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONAware;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request body built key by key. fastjson writes it as one JSON object, keys in insertion order.
 */
public final class Entity implements JSONAware {

    @NonNull
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Entity() {
    }

    @NonNull
    public static Entity with(@NonNull String key, Object value) {
        return new Entity().put(key, value);
    }

    /**
     * A key put again replaces its earlier value. Returns this entity, so calls can be chained.
     */
    @NonNull
    public Entity put(@NonNull String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toJSONString() {
        return JSON.toJSONString(values);
    }
}
