/*
 * Provides static bitmap helpers: one reads a picture's EXIF orientation as a rotation in degrees,
 * and the other draws one line of text onto a transparent bitmap sized to fit it. The two share
 * only the cached device model, which createTextBitmap reads.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextPaint;

import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * 主要是创建Bitmap
 */

public class BitmapUtil {
    /**
     * Build.MODEL, read lazily on the first createTextBitmap call.
     */
    private static String deviceModel;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * On this model textSize is used as given; on every other model it is converted from dp to px.
     */
    private static final String kSpecialDeviceModel = "XT1085";

    /**
     * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees. Other values, a missing tag
     * (which defaults to 1) or an IOException give 0.
     */
    public static int getExifRotation(String imgPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 68911, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int rotate = exifInterface.getAttributeInt("Orientation", 1);
            switch (rotate) {
                case 3:
                    rotation = 180;
                    break;
                case 6:
                    rotation = 90;
                    break;
                case 8:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    public static Bitmap createTextBitmap(String text, int textColor, int textSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(textColor), new Integer(textSize)}, null, changeQuickRedirect, true, 68910, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (deviceModel == null) {
            deviceModel = Build.MODEL;
        }
        if (!kSpecialDeviceModel.equals(deviceModel)) {
            textSize = DpToPXUtil.dpToPx(PublicInterface.getCurrentActivity(), textSize);
        }
        TextPaint paint = new TextPaint();
        paint.setColor(textColor);
        Log.i("BitmapUtil", "switchStringToBitmap textSize= " + textSize);
        paint.setTextSize((float) textSize);
        // Adds 2 px of padding on each side, e.g. text measuring 50.7 px truncates to 50 and
        // yields a width of 54.
        int width = 4 + ((int) paint.measureText(text));
        int height = textSize + 4;
        // The bitmap is cleared to transparent by drawColor(0) before drawing.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0);
        // Draws at x = 2 with the baseline 2 px above textSize, e.g. a textSize of 30 gives a
        // height of 34 and a baseline at y = 28.
        canvas.drawText(text, 2.0f, (float) (textSize - 2), paint);
        return bitmap;
    }
}
