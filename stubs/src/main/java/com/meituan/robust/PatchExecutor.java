/*
 * Stand-in for Meituan Robust (hot-patch runtime, not served by any registry).
 * Robust's hot-patch runtime is not rebuilt, so no patch is ever applied. On its own thread the
 * executor runs its manipulate's steps (fetch the patch list, make sure each patch exists, verify
 * it) and then applies nothing: every patch is reported to the callback as not applied, and any
 * exception from those steps goes to exceptionNotify.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                if (!patchManipulate.ensurePatchExist(patch)) {
                    robustCallBack.logNotify("patch does not exist: " + patch.getName(), "PatchExecutor.run");
                } else if (!patchManipulate.verifyPatch(context, patch)) {
                    robustCallBack.logNotify("patch failed verification: " + patch.getName(), "PatchExecutor.run");
                } else {
                    robustCallBack.logNotify("patch runtime not available, patch not applied: " + patch.getName(),
                            "PatchExecutor.run");
                }
                robustCallBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
