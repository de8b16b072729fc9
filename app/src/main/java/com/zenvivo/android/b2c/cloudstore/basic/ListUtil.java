/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.zenvivo.android.b2c.cloudstore.basic;

import java.util.List;

/**
 * 集合工具类
 *
 */
public class ListUtil {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
