/*
 * Null-tolerant helpers for arrays, lists and comma-separated strings. Lookups return -1 and the
 * list-building methods return an empty ArrayList when given null, and the empty checks treat null
 * as empty instead of throwing. Element matching lives in containsElement, which uses compareTo
 * for Comparable elements and equals otherwise; containsAllElements, intersect, subtract and
 * equalsIgnoreOrder are all built on it, so changing it changes every set-style result. The
 * indexed setters write only after isValidIntIndex or isValidIndex accepts the index. Most methods
 * first let PatchProxy return a redirected result, while the few without that check always run
 * their own body.
 */
package com.evtanix.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    private static final String TAG = "ListUtils";
    /**
     * Redirect hook consulted by PatchProxy in the methods that call it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Description : 最后一个匹配字符串的索引
     */
    public static int lastIndexOfString(String[] stringArr, String s) {
        // Scans from the end, so for {a,b,a} and a it returns 2. TextUtils.equals lets a null s
        // match a null entry. Returns -1 when nothing matches or the array is null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stringArr, s}, null,
                changeQuickRedirect, true, 110998, new Class[]{String[].class, String.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (stringArr != null) {
            for (int i = stringArr.length - 1; i >= 0; i--) {
                if (TextUtils.equals(s, stringArr[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Description : 整型数组指定位置赋值
     */
    public static void setIntAt(int[] intArr, int index, int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intArr, index, value}, null,
                changeQuickRedirect, true, 111000, new Class[]{int[].class, int.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Null or empty arrays and out-of-range indexes are ignored silently, so a write at index
        // 3 of a three-element array does nothing.
        if (!isValidIntIndex(intArr, index)) {
            return;
        }
        intArr[index] = value;
    }

    /**
     * Description : 数组指定位置赋值
     */
    public static void setElementAt(Object[] objArr, int index, Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objArr, index, obj}, null,
                changeQuickRedirect, true, 110999, new Class[]{Object[].class, int.class, Object.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Same silent guard as setIntAt: the write happens only for an index in 0..length-1 of a
        // non-empty array.
        if (!isValidIndex(objArr, index)) {
            return;
        }
        objArr[index] = obj;
    }

    /**
     * Description : 数组拷贝
     */
    public static <T> T[] copyArrayRange(T[] arr, int start, int end, Class clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arr, start, end, clazz}, null,
                changeQuickRedirect, true, 110982, new Class[]{Object[].class, int.class, int.class, Class.class}, Object[].class);
        if (proxyResult.isSupported) {
            return (T[]) proxyResult.result;
        }
        // end is clamped to the length and start to 0, so for arr of 5 with start -2 and end 9,
        // indexes 0..4 are copied into a new five-element array. arr must not be null, and start
        // must not exceed the clamped end, or the array size would be negative.
        if (end > arr.length) {
            end = arr.length;
        }
        if (start < 0) {
            start = 0;
        }
        // Built by reflection from clazz rather than from arr's own type, so the result's runtime
        // type is whatever clazz names.
        T[] array = (T[]) java.lang.reflect.Array.newInstance(clazz, end - start);
        for (int i = start; i < end; i++) {
            array[i - start] = arr[i];
        }
        return array;
    }

    /**
     * Description : 拷贝List
     */
    public static <T> List<T> subListCopy(List<T> orignList, int start, int end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orignList, start, end}, null,
                changeQuickRedirect, true, 110983, new Class[]{List.class, int.class, int.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<T>) proxyResult.result;
        }
        // Copies references into a new ArrayList rather than returning a view the way List.subList
        // does. With a list of 4, start 1 and end 10, the result holds items 1..3. A start at or
        // past end gives an empty list, and so does a null list.
        List<T> cloneList = new ArrayList<T>();
        if (orignList != null) {
            if (start < 0) {
                start = 0;
            }
            if (end > orignList.size()) {
                end = orignList.size();
            }
            for (int i = start; i < end; i++) {
                cloneList.add(orignList.get(i));
            }
        }
        return cloneList;
    }

    /**
     * Description : List转Array
     */
    public static <T> T[] toTypedArray(List<T> list, Class clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, clazz}, null,
                changeQuickRedirect, true, 110992, new Class[]{List.class, Class.class}, Object[].class);
        if (proxyResult.isSupported) {
            return (T[]) proxyResult.result;
        }
        // Returns null, not an empty array, for a null or empty list; otherwise it returns an
        // array of component type clazz holding the same references in order.
        T[] arr = null;
        if (list != null && list.size() > 0) {
            arr = (T[]) java.lang.reflect.Array.newInstance(clazz, list.size());
            for (int i = 0; i < list.size(); i++) {
                arr[i] = list.get(i);
            }

        }
        return arr;
    }

    /**
     * Description : String按，号分割
     */
    public static String[] splitByComma(String commaStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commaStr}, null,
                changeQuickRedirect, true, 110993, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Only the ASCII comma splits. String.split drops trailing empty pieces, so "a,,b," gives
        // [a, "", b] and "" gives a single empty string; only a null input returns null.
        return commaStr != null ? commaStr.split(",") : null;
    }

    /**
     * Description : String按，号分割
     */
    public static List<String> splitToList(String commaStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commaStr}, null,
                changeQuickRedirect, true, 110994, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // Same splitting as splitByComma, but a null input gives an empty, modifiable list instead
        // of null.
        List<String> list = new ArrayList<String>();
        if (commaStr != null) {
            String[] arr = commaStr.split(",");
            if (arr == null) {
                return list;
            }
            for (String name : arr) {
                list.add(name);
            }
        }
        return list;
    }

    /**
     * Description : List转String
     */
    public static String joinWithComma(List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null,
                changeQuickRedirect, true, 110996, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A comma is added only once the buffer is non-empty, so [a, b] gives "a,b" but ["", b]
        // gives "b", because the check looks at the buffer length rather than at the item's
        // position. A null item is appended as the text null.
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            for (String id : list) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

    /**
     * Description : 数组转String
     */
    public static String joinArray(String[] arr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arr}, null,
                changeQuickRedirect, true, 110995, new Class[]{String[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same joining rule as joinWithComma, applied to an array.
        StringBuffer sb = new StringBuffer();
        if (arr != null) {
            for (String id : arr) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

    /**
     * Returns a zero-filled array of length len with value at index, or null when index is outside
     * 0..len-1; for example (7, 1, 3) gives {0,7,0}.
     */
    public static int[] singleIntArray(int value, int index, int len) {
        int[] array = null;
        if (index < len && index >= 0) {
            array = new int[len];
            array[index] = value;
        }
        return array;
    }

    public static <T> T[] singleElementArray(T t, int index, int len) {
        T[] array = null;
        if (index < len && index >= 0) {
            // Created as Object[] and cast, so the runtime type is Object[] whatever T is; every
            // other slot is null.
            array = (T[]) new Object[len];
            array[index] = t;
        }

        return array;
    }

    public static <T> boolean containsElement(List<T> list, T element) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, element}, null,
                changeQuickRedirect, true, 110988, new Class[]{List.class, Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Comparable elements match when compareTo returns 0, which can differ from equals:
        // BigDecimal 1.0 and 1.00 compare as equal but are not equal. Other elements use
        // e.equals(element). A null list returns false.
        if (list != null) {
            for (T e : list) {
                if (e instanceof Comparable<?>) {
                    if (((Comparable<T>) e).compareTo(element) == 0) {
                        return true;
                    }
                } else if (e.equals(element)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> boolean containsAllElements(List<T> elements, List<T> subElements) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{elements, subElements}, null,
                changeQuickRedirect, true, 110989, new Class[]{List.class, List.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // This tests whether every element of subElements is found in
        // elements. Duplicates are not counted, so [a,a] and [a,b] match in this direction.
        if (elements == subElements)
            return true;
        // Reached only when the two references differ, so one null list gives false. An empty
        // subElements skips the loop and returns true.
        if (elements == null || subElements == null)
            return false;
        for (T subElement : subElements) {
            if (!containsElement(elements, subElement))
                return false;
        }
        return true;
    }

    public static <T> List<T> intersect(List<T> left, List<T> right) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left, right}, null,
                changeQuickRedirect, true, 110991, new Class[]{List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<T>) proxyResult.result;
        }
        // Keeps left's order and duplicates, so left [a,a,b] with right [a] gives [a,a]. Either
        // list being null gives an empty result.
        List<T> result = new ArrayList<T>();
        if (left == null || right == null) {
            return result;
        }
        for (T t : left) {
            if (containsElement(right, t)) {
                result.add(t);
            }
        }
        return result;
    }

    public static <T> List<T> subtract(List<T> minuend, List<T> subtrahend) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{minuend, subtrahend}, null,
                changeQuickRedirect, true, 110990, new Class[]{List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<T>) proxyResult.result;
        }
        // Drops every occurrence found in subtrahend and keeps minuend's order, so [a,b,a,c] minus
        // [a] gives [b,c]. A null subtrahend returns an empty list, not a copy of minuend.
        List<T> result = new ArrayList<T>();
        if (minuend == null || subtrahend == null) {
            return result;
        }
        for (T t : minuend) {
            if (!containsElement(subtrahend, t)) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * Description : 拷贝List
     */
    public static <T> List<T> copyList(List<T> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null,
                changeQuickRedirect, true, 110984, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<T>) proxyResult.result;
        }
        // Shallow copy into a new ArrayList; a null list gives an empty one.
        List<T> result = new ArrayList<>();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    public static <T> boolean equalsIgnoreOrder(List<T> left, List<T> right) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left, right}, null,
                changeQuickRedirect, true, 110987, new Class[]{List.class, List.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Two nulls are equal through this identity check. The size check plus containment in both
        // directions does not compare counts, so [a,a,b] and [a,b,b] are reported equal.
        if (left == right) {
            return true;
        }
        if (left == null || right == null || left.size() != right.size()) {
            return false;
        }
        return containsAllElements(left, right) && containsAllElements(right, left);
    }

    /**
     * Returns the first index holding value, or -1 for a null array or no match.
     */
    public static int indexOfInt(int[] list, int value) {
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (value == list[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Forward counterpart of lastIndexOfString, so {a,b,a} with a gives 0.
     */
    public static int indexOfString(String[] stringArr, String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stringArr, s}, null,
                changeQuickRedirect, true, 110997, new Class[]{String[].class, String.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (stringArr != null) {
            for (int i = 0; i < stringArr.length; i++) {
                if (TextUtils.equals(s, stringArr[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Compares with ==, so an equal but distinct object is not found; returns the first identical
     * slot or -1.
     */
    public static <T> int indexOfReference(T[] list, T value) {
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (value == list[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Null and zero-length arrays both count as empty.
     */
    public static boolean isEmptyIntArray(int[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static boolean isEmptyArray(Object[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static boolean isEmptyList(List list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null,
                changeQuickRedirect, true, 110985, new Class[]{List.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return list == null || list.size() <= 0;
    }

    public static boolean isNotEmptyIntArray(int[] arr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arr}, null,
                changeQuickRedirect, true, 111004, new Class[]{int[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Negation of isEmptyIntArray, so a null array gives false.
        return !isEmptyIntArray(arr);
    }

    public static boolean isNotEmptyArray(Object[] arr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arr}, null,
                changeQuickRedirect, true, 111003, new Class[]{Object[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return !isEmptyArray(arr);
    }

    public static boolean isNotEmptyList(List list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null,
                changeQuickRedirect, true, 110986, new Class[]{List.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return list != null && list.size() > 0;
    }

    public static boolean isValidIntIndex(int[] arr, int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arr, index}, null,
                changeQuickRedirect, true, 111002, new Class[]{int[].class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null or empty array has no valid index; otherwise the index must lie in 0..length-1.
        if (isEmptyIntArray(arr)) {
            return false;
        }
        return index >= 0 && index < arr.length;
    }

    public static boolean isValidIndex(Object[] arr, int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arr, index}, null,
                changeQuickRedirect, true, 111001, new Class[]{Object[].class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (isEmptyArray(arr)) {
            return false;
        }
        return index >= 0 && index < arr.length;
    }

    /**
     * Returns the varargs array itself. A call such as arrayOf(a, b) gets an array built at the
     * call site, while passing an existing array returns that very array, not a copy.
     */
    public static <T> T[] arrayOf(T... args) {
        return args;
    }

    /**
     * Behaves exactly like arrayOf.
     */
    public static <T> T[] arrayOfItems(T... items) {
        return items;
    }
}
