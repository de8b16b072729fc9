package com.evtanix.b2c.android.voiceplayercomponent.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ListUtils {

    /**
     * Returned by indexOf for a null key, a null list or no match.
     */
    public static final int NOT_FOUND = -1;

    /**
     * list过滤器
     *
     * @param <T> 对象类型
     */
    public interface ListFilter<T> {
        /**
         * 判断元素是否需要过滤，返回true则从list删除
         *
         * @param object 测试对象
         * @return 是否过滤掉
         */
        boolean test(T object);
    }

    /**
     * 元素比较接口
     *
     * @param <T> list元素类型
     * @param <K> 比较元素类型
     */
    public interface Compare<T, K> {
        boolean matches(@Nullable T item, @NonNull K element);
    }

    /**
     * 过滤list，可能返回{@code null}
     *
     * @param originalList origin
     * @param listFilter   过滤规则，返回true则删除对象
     * @param <T>          list元素类型
     * @return 过滤后的list
     */
    public static <T> List<T> filterOut(List<T> originalList, ListFilter<T> listFilter) {
        // With no filter or no list the same list instance is returned, so the result is null only
        // when the input was null.
        if (listFilter == null || originalList == null) {
            return originalList;
        }
        // A new list is built, so the caller's list is never modified.
        List<T> rlt = new ArrayList<>();
        for (T item : originalList) {
            if (!listFilter.test(item)) {
                rlt.add(item);
            }
        }
        return rlt;
    }

    /**
     * 依据比较规则 查找元素的下标, 有则返回下标，否则返回-1
     *
     * @param collection list
     * @param key        key
     * @param compare    比较规则
     * @param <T>        list元素类型
     * @param <K>        比较元素类型
     * @return index, if not found返回-1
     */
    public static <T, K> int indexOf(List<T> collection, K key, Compare<T, K> compare) {
        if (key == null || collection == null) {
            return NOT_FOUND;
        }
        for (int i = 0; i < collection.size(); i++) {
            // Without a Compare, key.equals is called on each element, so a null element never
            // matches; with one, the matcher alone decides.
            if (compare == null && key.equals(collection.get(i))
                    || compare != null && compare.matches(collection.get(i), key)) {
                return i;
            }
        }
        return NOT_FOUND;
    }
}
