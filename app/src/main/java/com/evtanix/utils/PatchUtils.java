package com.evtanix.utils;

import com.tencent.tinker.bsdiff.BSPatch;

import java.io.File;
import java.io.IOException;

/**
 * 差量更新：用 bsdiff 差量文件把旧文件合成新文件（由 Tinker 的 BSPatch 完成）。
 */
public class PatchUtils {

    private PatchUtils() {
    }

    /**
     * @param oldPath   旧文件
     * @param newPath   合成出的新文件
     * @param patchPath 差量文件
     * @throws IOException 旧文件、差量文件不可用或写新文件失败
     */
    public static void patch(String oldPath, String newPath, String patchPath) throws IOException {
        int result = BSPatch.patchFast(new File(oldPath), new File(newPath), new File(patchPath), 0);
        if (result != BSPatch.RETURN_SUCCESS) {
            throw new IOException("patch failed: " + result + " (" + patchPath + ")");
        }
    }
}
