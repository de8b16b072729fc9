/*
 * Null-tolerant list helpers: a null list counts as empty with size 0. wrapInList returns a new
 * mutable ArrayList holding the element, or an empty one when the element is null.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CollectionsUtils {


    public static boolean isEmptyList(final List<?> list) {
        return list == null || list.isEmpty();
    }


    /**
     * 将单个对象包装成列表（如果对象不为null）
     *
     * @param element 要包装的对象
     * @param <T>     元素类型
     * @return 包含最多一个元素的可变列表
     */
    @NonNull
    public static <T> List<T> wrapInList(T element) {
        List<T> list = new ArrayList<>();
        if (element != null) {
            list.add(element);
        }
        return list;
    }

    public static int sizeOf(List<?> list) {
        return list != null ? list.size() : 0;
    }
}
