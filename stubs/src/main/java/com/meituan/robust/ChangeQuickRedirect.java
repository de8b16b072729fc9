/*
 * Stand-in for Meituan Robust (hot-patch runtime, not served by any registry).
 * A patch, when present, would be held in a class's static changeQuickRedirect field; this build
 * never installs one, so every field stays null and every method runs its own body.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupported(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
