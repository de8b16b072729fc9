/*
 * Sorts bond table rows by one column and returns a sorted copy. The column is picked by a String
 * key, read through obtainValue, or by an Integer key, used as a position in the row's value list.
 * The sort type decides whether values compare as decimals, as plain strings or not at all. A
 * Robust patch can replace the whole method or the comparator.
 */
package com.evtanix.ifind.market.bond.utils;

import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * 处理数据的排序逻辑的工具类
 */
public class BondDataSortUtils {
    private BondDataSortUtils() {

    }
    public static <T extends HMTableDataListValueModel> List<T> sortModels
            (List<T> models, Object key, String direction, String sortType) {
        // When a registered Robust patch supports this method, its result is returned and none of
        // the code below runs.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{models, key, direction, sortType},
                null, changeQuickRedirect, true, 71304, new Class[]{List.class, Object.class, String.class, String.class},
                List.class);
        if (patchProxyResult.isSupported) {
            return (List<T>) patchProxyResult.result;
        }
        boolean asc = true;
        // Any direction other than "desc" sorts ascending. The switch calls direction.hashCode(),
        // so a null direction throws.
        switch (direction) {
            case "asc":
            default:
                asc = true;
                break;
            case "desc":
                asc = false;
                break;
        }
        final boolean isAsc = asc;
        // The input list is copied, so the caller's list keeps its order.
        ArrayList<T> temp = new ArrayList<>(models);
        Comparator<T> comparator = new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this,
                        changeQuickRedirect, false, 71305, new Class[]{HMTableDataListValueModel.class, HMTableDataListValueModel.class},
                        int.class);
                if (patchProxyResult.isSupported) {
                    return (int) patchProxyResult.result;
                }
                String kStr1;
                String kStr2;
                if (key instanceof String) {
                    kStr1 = o1.obtainValue((String) key);
                    kStr2 = o2.obtainValue((String) key);
                } else if (key instanceof Integer) {
                    int k = (int) key;
                    // A row whose value list is too short for the index is treated like the "--"
                    // placeholder. A null value list makes requireNonNull throw.
                    kStr1 = Objects.requireNonNull(o1.getValue()).size()
                            > k ? o1.getValue().get(k) : "--";
                    kStr2 = Objects.requireNonNull(o2.getValue()).size()
                            > k ? o2.getValue().get(k) : "--";
                } else {
                    kStr1 = "--";
                    kStr2 = "--";
                }
                // The comparator's signs for "--" flip with isAsc, and the descending case then
                // reverses the whole comparator. The two flips cancel, so "--" rows end up last in
                // both directions. For example, ascending on "3", "--", "1" gives "1", "3", "--",
                // and descending gives "3", "1", "--".
                if ("--".equals(kStr1)) {
                    return "--".equals(kStr2) ? 0 : (isAsc ? 1 : -1);
                }
                if ("--".equals(kStr2)) {
                    return isAsc ? -1 : 1;
                }
                int result = 0;
                switch (sortType) {
                    case "number":
                        // Numbers are compared as BigDecimal, so "10" sorts after "9" and "1.50"
                        // ties with "1.5". Non-numeric values go last in the same way as "--", and
                        // two non-numeric values tie.
                        if (HexinUtils.isNumeric(kStr1)) {
                            BigDecimal v1 = new BigDecimal(kStr1);
                            if (HexinUtils.isNumeric(kStr2)) {
                                BigDecimal v2 = new BigDecimal(kStr2);
                                result = v1.compareTo(v2);
                            } else {
                                result = isAsc ? -1 : 1;
                            }
                        } else {
                            result = HexinUtils.isNumeric(kStr2) ? (isAsc ? 1 : -1) : 0;
                        }
                        break;
                    case "string":
                        // Plain String.compareTo orders by UTF-16 code unit, so "10" sorts before
                        // "9".
                        result = kStr1.compareTo(kStr2);
                        break;
                    case "none":
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
                return result;
            }
        };
        // Descending order reverses the same comparator instead of using a second one.
        if (asc) {
            Collections.sort(temp, comparator);
        } else {
            Collections.sort(temp, Collections.reverseOrder(comparator));
        }
        return temp;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
