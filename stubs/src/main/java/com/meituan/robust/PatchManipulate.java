/*
 * Stand-in for Meituan Robust (hot-patch runtime, not served by any registry).
 * The app's side of patch loading: which patches there are, whether one exists, and whether it
 * passes the app's checks. Robust's hot-patch runtime is not rebuilt, so no patch is ever applied.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
