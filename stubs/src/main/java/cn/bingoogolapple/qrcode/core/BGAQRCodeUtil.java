/*
 * Stand-in for BGAQRCode (cn.bingoogolapple; no registry serves it). QR codes are made and read
 * with ZXing (served); scanning through the camera is a device that is not rebuilt: opening the
 * camera reports an error to the delegate.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;

public class BGAQRCodeUtil {

    /** dp to px. */
    public static int g(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
