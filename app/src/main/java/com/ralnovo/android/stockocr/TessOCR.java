/*
 * Wraps one TessBaseAPI instance for English text recognition. The constructor makes sure
 * eng.traineddata exists in a tesseract/tessdata folder under the storage root, copying it from
 * the assets when it is absent, then initializes the engine with that folder's parent. recognize
 * runs the engine on a bitmap and release shuts it down, so release must come last.
 */
package com.ralnovo.android.stockocr;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TessOCR {
    private TessBaseAPI tessApi;
    private static final String trainedDataFileName = "eng.traineddata";

    public TessOCR(Context context) {
        // A null context leaves tessApi null, so recognize would throw, while release tolerates
        // it.
        if (context != null) {
            this.tessApi = new TessBaseAPI();
            String dataPath = FileConfig.getStorageRootPath() + File.separator + "tesseract" + File.separator;
            File folder = new File(dataPath + "tessdata" + File.separator);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Copy the bundled training data on first use
            File trainedDataFile = new File(dataPath + "tessdata" + File.separator + "eng.traineddata");
            // Copies only when the file is absent; a failed copy removes its partly written file
            // so a later start copies it again.
            if (!trainedDataFile.exists()) {
                this.copyTrainedData(context, dataPath + "tessdata" + File.separator);
            }

            // Runs after the copy because init reads eng.traineddata from the tessdata folder
            // under dataPath. The segmentation mode and the character blacklist are set here,
            // before any recognize call.
            this.tessApi.init(dataPath, "eng");
            this.tessApi.setPageSegMode(11);
            this.tessApi.setVariable("tessedit_char_blacklist", "xkcwuonvzpsjm");
        }
    }

    private void copyTrainedData(Context context, String dataPath) {
        if (PatchProxy.proxy(new Object[]{context, dataPath}, this, changeQuickRedirect, false, 111917, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            AssetManager am = context.getAssets();
            File trainedDataFile = new File(dataPath, "eng.traineddata");

            try (InputStream is = am.open("eng.traineddata");
                 FileOutputStream fos = new FileOutputStream(trainedDataFile)) {
                // Copies in 1024-byte chunks until read returns -1; try-with-resources closes both
                // streams even when a step fails.
                byte[] buffer = new byte[1024];

                int count;
                while((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // If the asset itself cannot be opened, the output file was never created and
                // delete does nothing.
                trainedDataFile.delete();
            }

        }
    }

    public String recognize(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 111918, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Each call replaces the image from the previous call on the shared engine.
            this.tessApi.setImage(bitmap);
            return this.tessApi.getUTF8Text();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111919, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            if (this.tessApi != null) {
                this.tessApi.end();
            }

        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
