/*
 * Loads the emoji package on a pool thread and extracts it into the app files directory only when
 * its content has changed. startEmojiUpdate hands the work to HexinThreadPool, and
 * loadEmojiPackage asks FileUpdateCtrl for the package. The listener checks for a content-hash
 * marker file under EmoticonHexin, and if there is none it deletes the directory and extracts
 * again. For any non-null stream a new EmojiProxyImp is installed as the emoji module, but
 * EmojiManager only gets the emoji directory when the marker already existed or extraction
 * succeeded.
 */
package com.evtanix.util;

import android.content.res.AssetManager;

import com.evtanix.android.component.emoji.EmojiManager;
import com.evtanix.android.component.emoji.EmojiModuleProxy;
import com.evtanix.android.component.supercall.component.EmojiProxyImp;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StartUpFileUpdateDeal {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startEmojiUpdate() {
        // When the patch proxy reports the call as supported, a loaded patch has already run in
        // place of this body, so the method returns at once; the same guard opens every patchable
        // method in this file.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs off the calling thread, so the caller returns before any hashing or unzipping
        // happens.
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public final void run() {
                StartUpFileUpdateDeal.loadEmojiPackage();
            }
        });
    }

    public static void loadEmojiPackage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The path is relative to the file-update store; the type of stream handed to the listener
        // is what tells the code below where the package came from.
        FileUpdateCtrl.getInstance().loadFile("items/EmoticonHexin_android.zip", new OnFileLoadSucceedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 111097, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null stream returns without installing any emoji module.
                if (inputStream == null) {
                    return;
                }
                // The MD5 of the package stream is used as the marker file name, so a changed
                // package yields a new marker and forces extraction.
                String marker = FileUtil.getMd5(inputStream);
                String filesDir = HXCommonContext.getContext().getFilesDir().getAbsolutePath();
                String emojiDir = filesDir + "/EmoticonHexin";
                String separator = File.separator;
                // A marker file named after the package content means it was already extracted
                String markerPath = emojiDir + separator + marker;
                if (new File(markerPath).exists()) {
                    // Already extracted: point EmojiManager at the directory, with a trailing
                    // separator, and skip extraction entirely.
                    EmojiManager.setEmojiDir(emojiDir + separator);
                    EmojiModuleProxy.setModule(new EmojiProxyImp());
                    return;
                }
                // The old directory, including any older marker, is removed first so that stale
                // files from a previous package are not left beside the new ones.
                File file = new File(emojiDir);
                if (file.exists()) {
                    FileUtils.deleteRecursively(file);
                }
                // For a downloaded package the zip is read again from disk at the update save
                // path, not from the given stream.
                String updateDir = FileUpdateCtrl.getInstance().getSavePath(HXCommonContext.getContext(), 0);
                String zipPath = updateDir + separator + "items/EmoticonHexin_android.zip";
                boolean success = true;
                // A FileInputStream means a downloaded file, and an AssetInputStream means the
                // copy bundled in assets under fileupdate/; any other stream type counts as
                // failure.
                if (inputStream instanceof FileInputStream) {
                    try {
                        // Extracts into filesDir, not emojiDir; createNewFile then throws
                        // IOException if the archive did not create EmoticonHexin, which also
                        // counts as failure and leaves no marker, so the next start extracts
                        // again.
                        FileUtil.unzip(new File(zipPath), filesDir);
                        new File(markerPath).createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        success = false;
                    }
                } else if (inputStream instanceof AssetManager.AssetInputStream) {
                    try {
                        FileUtil.unzipAsset(HXCommonContext.getContext(), "fileupdate/items/EmoticonHexin_android.zip", filesDir);
                        new File(markerPath).createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        success = false;
                    }
                } else {
                    success = false;
                }
                // On failure EmojiManager is not given a directory, but the module is still
                // installed below.
                if (success) {
                    EmojiManager.setEmojiDir(emojiDir + File.separator);
                }
                EmojiModuleProxy.setModule(new EmojiProxyImp());
            }
        });
    }
}
