/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.utils;

import com.didi.hummer.HummerSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** c: the text of an asset, or null when it can't be read. */
public class AssetsUtil {

    public static String c(String assetPath) {
        if (HummerSDK.b == null || assetPath == null) {
            return null;
        }
        try (InputStream in = HummerSDK.b.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
