/*
 * Stand-in for BGAQRCode (cn.bingoogolapple; no registry serves it). QR codes are made and read
 * with ZXing (served); scanning through the camera is a device that is not rebuilt: opening the
 * camera reports an error to the delegate.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The frame over the camera picture, with a tip text. */
public class ScanBoxView extends View {

    private String tipText;

    public ScanBoxView(Context context) {
        super(context);
    }

    public ScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }
}
