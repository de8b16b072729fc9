/*
 * Provides static helpers for arrays, lists and comma-separated strings; many of them answer a
 * null input with -1, an empty list, false or null instead of throwing. The set-like list
 * operations containsItem, isSameElements, intersect, subtract and isEqualList all rely on
 * containsItem, which compares Comparable elements with compareTo and all others with equals. The
 * index setters check their index with isValidIntIndex or isValidObjectIndex and ignore
 * out-of-range writes. Most methods begin with a PatchProxy.proxy guard that returns the proxy's
 * result when it is supported.
 */
package com.evtanix.ifind.tool.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListUtils {
	private static final String TAG = "ListUtils";
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Scans from the last element backwards; TextUtils.equals treats two nulls as equal, so a null
	 * target finds the last null slot. For {"a","b","a"} and "a" the result is 2.
	 */
	public static int lastIndexOfString(String[] paramArrayOfString, String paramString) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramArrayOfString, paramString}, null,
				changeQuickRedirect, true, 85985,
				new Class[]{String[].class, String.class}, Integer.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Integer) localPatchProxyResult.result).intValue();
		}
		if (paramArrayOfString == null) return -1;

		int i = paramArrayOfString.length - 1;
		while (true) {
			if (i < 0) {
				return -1;
			}
			if (TextUtils.equals(paramString, paramArrayOfString[i])) {
				return i;
			}
			i -= 1;
		}
	}

	/**
	 * An out-of-range index or an empty or null array makes this a silent no-op; for example index
	 * 3 on a length-3 array changes nothing.
	 */
	public static void setIntAt(int[] paramArrayOfInt, int paramInt1, int paramInt2) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
				new Object[]{paramArrayOfInt, new Integer(paramInt1), new Integer(paramInt2)}, null,
				changeQuickRedirect, true, 85987,
				new Class[]{int[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
		if (localPatchProxyResult.isSupported) {
			return;
		}

		if (isValidIntIndex(paramArrayOfInt, paramInt1)) {
			paramArrayOfInt[paramInt1] = paramInt2;
		}
	}

	public static void setObjectAt(Object[] paramArrayOfObject, int paramInt, Object paramObject) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramArrayOfObject, new Integer(paramInt), paramObject}, null,
				changeQuickRedirect, true, 85986,
				new Class[]{Object[].class, Integer.TYPE, Object.class}, Void.TYPE);
		if (localPatchProxyResult.isSupported) {
			return;
		}
		if (isValidObjectIndex(paramArrayOfObject, paramInt)) {
			paramArrayOfObject[paramInt] = paramObject;
		}
	}

	/**
	 * Copies the half-open range [start, end) into a new array whose component type is paramClass,
	 * after clamping start to 0 and end to the array length. For a length-5 array, (-2, 10) copies
	 * all five elements.
	 */
	public static <T> T[] subArray(T[] paramArrayOfT, int paramInt1, int paramInt2, Class paramClass) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramArrayOfT, new Integer(paramInt1), new Integer(paramInt2), paramClass},
				null, changeQuickRedirect, true, 85969,
				new Class[]{Object[].class, Integer.TYPE, Integer.TYPE, Class.class}, Object[].class);
		if (localPatchProxyResult.isSupported) {
			return (T[]) localPatchProxyResult.result;
		}
		if (paramInt2 > paramArrayOfT.length) {
			paramInt2 = paramArrayOfT.length;
		}

		if (paramInt1 < 0) {
			paramInt1 = 0;
		}
		// A start still greater than end after clamping gives a negative length, which
		// Array.newInstance rejects with NegativeArraySizeException.
		Object[] arrayOfObject = (Object[]) Array.newInstance(paramClass, paramInt2 - paramInt1);
		int i = paramInt1;
		while (true) {
			if (i >= paramInt2) {
				return (T[]) arrayOfObject;
			}
			arrayOfObject[(i - paramInt1)] = paramArrayOfT[i];
			i += 1;
		}
	}

	/**
	 * Returns a new ArrayList, not a view, so later changes to either list do not affect the
	 * other. For a 4-element list, (2, 9) is clamped to (2, 4) and yields elements 2 and 3; start
	 * at or beyond end yields an empty list.
	 */
	public static <T> List<T> subList(List<T> paramList, int paramInt1, int paramInt2) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList, new Integer(paramInt1), new Integer(paramInt2)},
				null, changeQuickRedirect, true, 85970,
				new Class[]{List.class, Integer.TYPE, Integer.TYPE}, List.class);
		if (localPatchProxyResult.isSupported) {
			return (List) localPatchProxyResult.result;
		}
		List localArrayList = new ArrayList();
		if (paramList == null) {
			return localArrayList;
		}
		if (paramInt1 < 0) {
			paramInt1 = 0;
		}
		if (paramInt2 > paramList.size()) {
			paramInt2 = paramList.size();
		}
		int i = paramInt1;
		while (true) {
			if (i >= paramInt2) {
				return localArrayList;
			}
			localArrayList.add(paramList.get(i));
			i += 1;
		}
	}

	/**
	 * A null or empty list gives null, not an empty array. Each element is stored into an array of
	 * paramClass, so an element of another type raises ArrayStoreException.
	 */
	public static <T> T[] toTypedArray(List<T> paramList, Class paramClass) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList, paramClass}, null,
				changeQuickRedirect, true, 85979,
				new Class[]{List.class, Class.class}, Object[].class);
		if (localPatchProxyResult.isSupported) {
			return (T[]) localPatchProxyResult.result;
		}
		Object[] localObject = null;
		if ((paramList == null) || (paramList.size() <= 0)) {
			return (T[]) localObject;
		}

		localObject = (Object[]) Array.newInstance(paramClass, paramList.size());
		int i = 0;
		while (true) {
			if (i >= paramList.size()) {
				return (T[]) localObject;
			}
			localObject[i] = paramList.get(i);
			i += 1;
		}
	}

	/**
	 * String.split takes a regex and drops trailing empty strings: "a,,b," gives ["a","","b"], and
	 * "" gives one empty string. A null input returns null.
	 */
	public static String[] splitToArray(String paramString) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString}, null,
				changeQuickRedirect, true, 85980,
				new Class[]{String.class}, String[].class);
		if (localPatchProxyResult.isSupported) {
			return (String[]) localPatchProxyResult.result;
		}
		if (paramString != null) {
			return paramString.split(",");
		}
		return null;
	}

	/**
	 * Splits the same way as splitToArray, but a null input gives an empty list instead of null.
	 */
	public static List<String> splitToList(String paramString) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramString}, null,
				changeQuickRedirect, true, 85981,
				new Class[]{String.class}, List.class);
		if (localPatchProxyResult.isSupported) {
			return (List) localPatchProxyResult.result;
		}
		ArrayList localArrayList = new ArrayList();
		if (paramString == null) {
			return localArrayList;
		}

		String[] arrayOfObject = paramString.split(",");
		if (arrayOfObject != null) {
			int len = arrayOfObject.length;
			int i = 0;
			while (true) {
				if (i >= len) {
					return localArrayList;
				}
				localArrayList.add(arrayOfObject[i]);
				i += 1;
			}
		}

		return localArrayList;
	}

	/**
	 * Whether a comma is added depends on the buffer's length, not on the item's position, so an
	 * empty first item gets no separator: ["", "b"] joins to "b", not ",b". A null list gives "".
	 */
	public static String joinList(List<String> paramList) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList}, null,
				changeQuickRedirect, true, 85983,
				new Class[]{List.class}, String.class);
		if (localPatchProxyResult.isSupported) {
			return (String) localPatchProxyResult.result;
		}
		StringBuffer localStringBuffer = new StringBuffer();
		if (paramList != null) {
			Iterator localIterator = paramList.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					break;
				}
				String localObject = (String) localIterator.next();
				if (localStringBuffer.length() != 0) {
					localStringBuffer.append(",");
				}
				localStringBuffer.append((String) localObject);
			}

		}

		return localStringBuffer.toString();
	}

	/**
	 * Uses the same buffer-length rule as joinList; for example {"a","b"} gives "a,b" and a null
	 * array gives "".
	 */
	public static String joinArray(String[] paramArrayOfString) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramArrayOfString}, null,
				changeQuickRedirect, true, 85982,
				new Class[]{String[].class}, String.class);
		if (localPatchProxyResult.isSupported) {
			return (String) localPatchProxyResult.result;
		}
		StringBuffer localStringBuffer = new StringBuffer();
		if (paramArrayOfString != null) {
			int len = paramArrayOfString.length;
			int i = 0;
			while (true) {
				if (i >= len) {
					return localStringBuffer.toString();
				}
				String localObject = paramArrayOfString[i];
				if (localStringBuffer.length() != 0) {
					localStringBuffer.append(",");
				}
				localStringBuffer.append(localObject);
				i += 1;
			}
		}

		return localStringBuffer.toString();
	}

	/**
	 * Returns a size-length array with data at index and 0 in every other slot, or null when index
	 * is outside [0, size); (7, 1, 3) gives {0,7,0}.
	 */
	public static int[] newIntArrayWithValue(int data, int index, int size) {
		int[] arrayOfInt = null;
		if ((index < size) && (index >= 0)) {
			arrayOfInt = new int[size];
			arrayOfInt[index] = data;
		}

		return arrayOfInt;
	}

	/**
	 * Same rule as the int version: the other slots stay null, and an index outside [0, size)
	 * returns null; ("x", 0, 2) gives a String[] {"x", null}.
	 */
	public static <T> T[] newArrayWithValue(T data, int index, int size) {
		Object[] arrayOfObject = null;
		if ((index < size) && (index >= 0)) {
			// The result is created with the runtime class of data, or as Object[] when data is
			// null, in which case assigning it to a concrete array type throws ClassCastException.
			arrayOfObject = (data != null) ? (Object[]) Array.newInstance(data.getClass(), size) : new Object[size];
			arrayOfObject[index] = data;
		}

		return (T[]) arrayOfObject;
	}

	/**
	 * A Comparable element is matched when compareTo returns 0 even if equals disagrees: new
	 * BigDecimal("1.0") finds new BigDecimal("1.00"). A data value of another type can make
	 * compareTo throw ClassCastException, and a null element reaches equals and throws
	 * NullPointerException.
	 */
	public static <T> boolean containsItem(List<T> paramList, T data) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList, data}, null,
				changeQuickRedirect, true, 85975,
				new Class[]{List.class, Object.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}

		boolean ret = false;
		if (paramList == null) {
			return ret;
		}
		Iterator localIterator = paramList.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				return ret;
			}
			Object localObject = localIterator.next();
			if (localObject instanceof Comparable) {
				if (((Comparable) localObject).compareTo(data) != 0)
					continue;
				return true;
			}
			if (localObject.equals(data)) {
				return true;
			}
		}
	}

	/**
	 * Sizes must match, then every element of the second list must be found in the first; counts
	 * are not compared, so [a,a,b] and [a,b,b] give true. Identical references, including both
	 * null, give true.
	 */
	public static <T> boolean isSameElements(List<T> paramList1, List<T> paramList2) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList1, paramList2}, null,
				changeQuickRedirect, true, 85976,
				new Class[]{List.class, List.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}

		boolean ret = false;
		if (paramList1 == paramList2) {
			ret = true;
			return ret;
		}

		if ((paramList1 == null) || (paramList2 == null) || (paramList1.size() != paramList2.size())) {
			return ret;
		}

		Iterator localIterator = paramList2.iterator();
		while (true) {
			if (!localIterator.hasNext())
				return true;
			if (!containsItem(paramList1, (T) localIterator.next()))
				break;
		}

		return ret;
	}

	/**
	 * Keeps the first list's order and duplicates: [a,a,b] intersected with [a] gives [a,a].
	 * Either list being null gives an empty list.
	 */
	public static <T> List<T> intersect(List<T> paramList1, List<T> paramList2) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList1, paramList2}, null,
				changeQuickRedirect, true, 85978,
				new Class[]{List.class, List.class}, List.class);
		if (localPatchProxyResult.isSupported) {
			return (List) localPatchProxyResult.result;
		}
		ArrayList localArrayList = new ArrayList();
		if ((paramList1 == null) || (paramList2 == null)) {
			return localArrayList;
		}
		Iterator localIterator = paramList1.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				return localArrayList;
			}
			Object localObject = localIterator.next();
			if (!containsItem(paramList2, (T) localObject)) {
				continue;
			}
			localArrayList.add(localObject);
		}
	}

	/**
	 * Keeps the first list's elements that are not found in the second, in order and with
	 * duplicates; a null second list gives an empty result, not a copy of the first.
	 */
	public static <T> List<T> subtract(List<T> paramList1, List<T> paramList2) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList1, paramList2}, null,
				changeQuickRedirect, true, 85977,
				new Class[]{List.class, List.class}, List.class);
		if (localPatchProxyResult.isSupported) {
			return (List) localPatchProxyResult.result;
		}
		ArrayList localArrayList = new ArrayList();
		if ((paramList1 == null) || (paramList2 == null)) {
			return localArrayList;
		}
		Iterator localIterator = paramList1.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				return localArrayList;
			}
			Object localObject = localIterator.next();
			if (containsItem(paramList2, (T) localObject)) {
				continue;
			}
			localArrayList.add(localObject);
		}
	}

	/**
	 * Builds a shallow copy by index, so the elements themselves are shared with the source list.
	 */
	public static <T> List<T> copyList(List<T> paramList) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList}, null,
				changeQuickRedirect, true, 85971,
				new Class[]{List.class}, List.class);
		if (localPatchProxyResult.isSupported) {
			return (List) localPatchProxyResult.result;
		}
		ArrayList localArrayList = new ArrayList();
		if (paramList == null) {
			return localArrayList;
		}
		int size = paramList.size();
		int i = 0;
		while (true) {
			if (i >= size) {
				return localArrayList;
			}
			Object localObject = paramList.get(i);
			localArrayList.add(localObject);
			i += 1;
		}
	}

	/**
	 * Runs the containment check in both directions, so order is ignored and multiplicity is still
	 * not compared: [a,a,b] and [a,b,b] count as equal.
	 */
	public static <T> boolean isEqualList(List<T> paramList1, List<T> paramList2) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList1, paramList2}, null,
				changeQuickRedirect, true, 85974,
				new Class[]{List.class, List.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}

		boolean ret = false;
		if (paramList1 == paramList2) {
			ret = true;
			return ret;
		}

		if ((paramList1 == null) || (paramList2 == null) || (paramList1.size() != paramList2.size())) {
			return ret;
		}
		if ((!isSameElements(paramList1, paramList2)) || (!isSameElements(paramList2, paramList1))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the first index holding paramInt, or -1 when it is absent or the array is null.
	 */
	public static int indexOfInt(int[] paramArrayOfInt, int paramInt) {
		if (paramArrayOfInt != null) {
			int i = 0;
			while (true) {
				if (i >= paramArrayOfInt.length) {
					return -1;
				}
				if (paramInt == paramArrayOfInt[i]) {
					return i;
				}
				i += 1;
			}
		}
		return -1;
	}

	/**
	 * Finds the first match using TextUtils.equals, so a null target matches the first null
	 * element.
	 */
	public static int indexOfString(String[] paramArrayOfString, String paramString) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramArrayOfString, paramString}, null,
				changeQuickRedirect, true, 85984,
				new Class[]{String[].class, String.class}, Integer.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Integer) localPatchProxyResult.result).intValue();
		}
		if (paramArrayOfString != null) {
			int i = 0;
			while (true) {
				if (i >= paramArrayOfString.length) {
					return -1;
				}
				if (TextUtils.equals(paramString, paramArrayOfString[i])) {
					return i;
				}
				i += 1;
			}
		}

		return -1;
	}

	/**
	 * Matches by reference (==), not equals, so a distinct String with the same text is not found.
	 */
	public static <T> int indexOfReference(T[] paramArrayOfT, T data) {
		if (paramArrayOfT != null) {
			int i = 0;
			while (true) {
				if (i >= paramArrayOfT.length) {
					return -1;
				}
				if (data == paramArrayOfT[i]) {
					return i;
				}
				i += 1;
			}
		}

		return -1;
	}

	/**
	 * A null array and a zero-length array both count as empty.
	 */
	public static boolean isEmptyIntArray(int[] paramArrayOfInt) {
		if ((paramArrayOfInt == null) || (paramArrayOfInt.length <= 0)) {
			return true;
		}
		return false;
	}

	public static boolean isEmptyObjectArray(Object[] paramArrayOfObject) {
		if ((paramArrayOfObject == null) || (paramArrayOfObject.length <= 0)) {
			return true;
		}
		return false;
	}

	public static boolean isEmptyList(List paramList) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList}, null,
				changeQuickRedirect, true, 85972,
				new Class[]{List.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}

		if ((paramList == null) || (paramList.size() <= 0)) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmptyIntArray(int[] paramArrayOfInt) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramArrayOfInt}, null,
				changeQuickRedirect, true, 85991,
				new Class[]{int[].class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}
		return !isEmptyIntArray(paramArrayOfInt);
	}

	public static boolean isNotEmptyObjectArray(Object[] paramArrayOfObject) {

		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramArrayOfObject}, null,
				changeQuickRedirect, true, 85990,
				new Class[]{Object[].class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}

		return !isEmptyObjectArray(paramArrayOfObject);
	}

	public static boolean isNotEmptyList(List paramList) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{paramList}, null,
				changeQuickRedirect, true, 85973,
				new Class[]{List.class}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}
		if ((paramList != null) && (paramList.size() > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * An empty or null array has no valid index; otherwise the index must lie in [0, length).
	 */
	public static boolean isValidIntIndex(int[] arr, int index) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{arr, new Integer(index)}, null,
				changeQuickRedirect, true, 85989,
				new Class[]{int[].class, Integer.TYPE}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}

		if (isEmptyIntArray(arr)) {
			return false;
		}

		if ((index >= 0) && (index < arr.length)) {
			return true;
		}
		return false;
	}

	public static boolean isValidObjectIndex(Object[] arr, int paramInt) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{arr, new Integer(paramInt)}, null,
				changeQuickRedirect, true, 85988,
				new Class[]{Object[].class, Integer.TYPE}, Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}
		if (isEmptyObjectArray(arr)) {
			return false;
		}

		if ((paramInt >= 0) && (paramInt < arr.length)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the varargs array itself; passing an existing array returns that same array, not a
	 * copy.
	 */
	public static <T> T[] arrayOf(T... paramVarArgs) {
		return paramVarArgs;
	}

	public static <T> T[] wrapArray(T... paramVarArgs) {
		return paramVarArgs;
	}
}
