package com.solnedex.android.theme.skin.util;

import java.util.Collection;

/**
 * Collection helpers of the skin library.
 */
public class ListUtils {

	/** True for a null or empty collection. */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
