/*
 * Stand-in for Huawei HMS push / AGConnect (no registry serves them). Push needs HMS Core on the
 * device and Huawei's servers; it is not rebuilt: no token is issued and no message arrives.
 */
package com.huawei.hms.common.internal;

/** Null-safe equality and hashing. */
public final class Objects {

    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hashCode(Object... values) {
        return java.util.Arrays.hashCode(values);
    }
}
