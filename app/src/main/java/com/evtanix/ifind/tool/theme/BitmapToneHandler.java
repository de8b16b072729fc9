/*
 * Draws a bitmap through a ColorMatrix filter that multiplies red, green and blue by one fixed
 * factor and leaves alpha alone, returning a darker ARGB_8888 copy of the same size. The Paint and
 * the matrix are kept in fields and reused by every call.
 */
package com.evtanix.ifind.tool.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.SoftReference;

/**
 * 按比例调暗位图的色调
 */

public class BitmapToneHandler{

    public static final int DEFAULT_MODE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Channel multiplier: with 0.8 an opaque pixel (200, 100, 50) becomes (160, 80, 40), and its
     * alpha stays 255.
     */
    private float scale = 0.8f;
    private ColorMatrix colorMatrix;
    private Paint paint;

    public BitmapToneHandler(){
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public Bitmap applyTone(Bitmap source){
        // If the patch proxy reports the call as supported, its result is returned and the drawing
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 85324,
                new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);

        if ( colorMatrix == null )
        {
            colorMatrix = new ColorMatrix();
        }
        colorMatrix.reset();

        colorMatrix.setScale(scale,scale, scale, 1f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        c.drawBitmap(source, 0, 0, paint);
        return new SoftReference<>( result ).get();
    }
}
