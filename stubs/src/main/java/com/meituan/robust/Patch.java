/*
 * Stand-in for Meituan Robust (hot-patch runtime, not served by any registry).
 * One patch as the app's PatchManipulate describes it: its name, the local file it comes from,
 * the PatchesInfo class it would name, and the temporary copy Robust would load. Robust's
 * hot-patch runtime is not rebuilt, so no patch is ever applied.
 */
package com.meituan.robust;

import android.content.Context;

import java.io.File;

public class Patch {
    private String name;
    private String localPath;
    private String patchesInfoImplClassFullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }

    /**
     * Where the patch is copied before loading: "<name>_temp.jar" in the app's private "robust"
     * directory.
     */
    public String getTempPath(Context context) {
        File dir = context.getDir("robust", Context.MODE_PRIVATE);
        return new File(dir, name + "_temp.jar").getAbsolutePath();
    }
}
