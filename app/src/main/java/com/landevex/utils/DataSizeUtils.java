/*
 * Returns the element count of a collection, an object array or a JSON array, giving 0 for null so
 * callers need no null check first.
 */
package com.landevex.utils;

import org.json.JSONArray;

import java.util.Collection;

/**
 * 判空的集合、数组长度：为null时长度为0
 */
public class DataSizeUtils {

    private DataSizeUtils() {
    }

    public static int sizeOfList(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int sizeOfArray(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * A null argument resolves to the Object[] overload unless cast, since both array overloads
     * accept null.
     */
    public static int sizeOfArray(JSONArray array) {
        return array == null ? 0 : array.length();
    }
}
