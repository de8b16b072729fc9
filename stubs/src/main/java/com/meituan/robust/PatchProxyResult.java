/*
 * Stand-in for Meituan Robust (hot-patch runtime, not served by any registry).
 * What PatchProxy.proxy answers: whether a patch took the call, and the patch's result.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
