package com.zenvivo.android.b2c.util;

import androidx.annotation.NonNull;

/**
 * 统一回调协议。
 *
 * @param <T> 回调携带的结果类型
 */
public interface Callback<T> {

    /**
     * 成功，携带返回数据。
     *
     * @param data 返回数据，不可为 null
     */
    void onResult(@NonNull T data);

    /**
     * 失败，携带异常信息。
     *
     * @param error 异常对象，不可为 null
     */
    void onError(@NonNull Exception error);

    /**
     * 空回调实现，用于可选回调场景下替代 null 检查。
     */
    @NonNull
    Callback<Object> EMPTY = new Callback<Object>() {
        // Both methods ignore their input, so this instance can stand in for any callback type.
        @Override
        public void onResult(@NonNull Object data) { }
        @Override
        public void onError(@NonNull Exception error) { }
    };
}
