/*
 * Stand-in for Meituan Robust (hot-patch runtime, not served by any registry).
 * What PatchExecutor reports to the app: whether a patch was applied, log lines and exceptions.
 * Robust's hot-patch runtime is not rebuilt, so no patch is ever applied.
 */
package com.meituan.robust;

public interface RobustCallBack {
    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
