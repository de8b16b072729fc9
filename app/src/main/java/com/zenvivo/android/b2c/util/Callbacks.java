package com.zenvivo.android.b2c.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link Callback} 静态工具方法。
 */
public final class Callbacks {

    /**
     * 返回一个空回调实例，避免使用 null。
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> Callback<T> empty() {
        // Sound only because EMPTY never reads or returns values of T.
        return (Callback<T>) Callback.EMPTY;
    }

    /**
     * 若调用方未传入回调，返回空回调实例，调用方无需 null 检查。
     *
     * @param callback 可为 null 的回调
     */
    @NonNull
    public static <T> Callback<T> orEmpty(@Nullable Callback<T> callback) {
        // Lets callers invoke the result without a null check.
        return callback != null ? callback : empty();
    }
}
