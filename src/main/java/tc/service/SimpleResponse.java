/*
 * Status and StatusText reply envelope, built by fastjson through the annotated constructor or by
 * the succeed and failed factories. A response counts as successful only when Status equals
 * STATUS_SUCCEED.
 */
package tc.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class SimpleResponse {

    /**
     * 调用成功
     */
    public static final int STATUS_SUCCEED = 115;

    @NonNull
    public static final String STATUS = "Status";
    @NonNull
    public static final String STATUS_TEXT = "StatusText";
    @NonNull
    public static final SimpleResponse DUMMY = new SimpleResponse(STATUS_SUCCEED, "测试用");

    public static final
    @NonNull
    SimpleResponse succeed(@NonNull String message) {
        return new SimpleResponse(STATUS_SUCCEED, message);
    }

    public static final
    @NonNull
    SimpleResponse failed(@NonNull String message) {
        // Uses 0, and any status other than STATUS_SUCCEED counts as failure.
        return new SimpleResponse(0, message);
    }

    public final int Status;
    @NonNull
    public final String StatusText;

    @JSONCreator
    protected SimpleResponse(@JSONField(name = STATUS) int Status,
                          @JSONField(name = STATUS_TEXT) String StatusText) {
        this.Status = Status;
        // A null or missing StatusText becomes the text "null", so the field is never null.
        this.StatusText = String.valueOf(StatusText);
    }

    public boolean isSucceed() {
        return Status == STATUS_SUCCEED;
    }
}
