/*
 * Tells Robust which patch to load and prepares it. The constructor builds the local path from the
 * given directory and the app version name. fetchPatchList returns one Patch pointing there with a
 * fixed class name, and verifyPatch copies the file to the temp path Robust loads from.
 * ensurePatchExist reports the patch as present without checking, so a missing file first surfaces
 * in copy.
 */
package com.evtanix.app.robust;

import android.content.Context;

import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：自定义patch管理
 */
public class PatchManipulateImp extends PatchManipulate {
    private static final String TAG = "PatchesInfoImpl";
    /**
     * Class name Robust is told to load from the patch; it must match the class the patch was
     * built with.
     */
    private static final String PATCH_PACKNAME = "com.evtanix.ifind.robust.PatchesInfoImpl";//自己指定修复包的包路径
    private String localFilePath;//补丁包的本地路径
    private String patchName;

    public PatchManipulateImp(String filePath, Context context) {
        // Ties the patch to the installed version: filePath /data/p/ and version name 5.2.0 give
        // /data/p/patch_5.2.0, joined with no separator.
        patchName = "patch_" + HexinUtils.getVersionName(context);
        localFilePath = filePath + patchName;
    }

    /**
     * Copies in 1024-byte chunks, creating missing parent directories and overwriting any existing
     * target. A missing source throws RuntimeException, I/O errors throw IOException, and both
     * streams close in the finally blocks.
     */
    public void copy(String from, String to) throws IOException {
        File sourceFile = new File(from);
        if (!sourceFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File targetFile = new File(to);
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        InputStream inputSream = new FileInputStream(sourceFile);
        try {
            OutputStream outputSream = new FileOutputStream(targetFile);

            try {
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputSream.read(buffer)) > 0) {
                    outputSream.write(buffer, 0, len);
                }
            } finally {
                outputSream.close();
            }
        } finally {
            inputSream.close();
        }
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        Patch patch = new Patch();
        // A single patch is always returned, under a fixed name.
        patch.setName("ifind_patch");

        patch.setLocalPath(localFilePath);

        patch.setPatchesInfoImplClassFullName(PATCH_PACKNAME);

        List<Patch> patches = new ArrayList<Patch>();
        patches.add(patch);

        return patches;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // Any copy failure is printed and rethrown as RuntimeException naming the temp path, so
        // this never returns false.
        try {
            // 将补丁复制到临时路径供robust加载
            copy(patch.getLocalPath(), patch.getTempPath(context));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath(context));
        }
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        // Always true; the file is only checked when verifyPatch copies it.
        return true;
    }
}
