/*
 * Curve unit that stretches one bitmap over its measured bounds. When no size is given, onMeasure
 * takes the size from the bitmap.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 图片模式的按钮图标
 * 
 */
public class CurveImageButton extends CurveView {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    Bitmap bitmap;
    
    
    public CurveImageButton(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public CurveImageButton() {
        
    }

    /**
     * A single rectangle, created lazily and reused on every draw so no allocation happens per
     * frame.
     */
    RectF bounds;

    private void updateBounds(float left, float top, float right, float bottom) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, 8384, new Class[]{float.class, float.class, float.class, float.class}, void.class);
        if (patch.isSupported) {
            return;
        }
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.set(left, top, right, bottom);
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 8382, new Class[]{int.class, int.class, Canvas.class}, void.class);
        if (patch.isSupported) {
            return;
        }
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        // Anything other than VISIBLE skips drawing after the superclass has drawn.
        if (this.mVisibleablity != View.VISIBLE) {
            return;
        }
        canvas.save();
        canvas.translate(mLeft, mTop);
        if (bitmap != null) {
            updateBounds(0, 0, mWidth, mHeight);
            // A null source rectangle draws the whole bitmap scaled into mWidth × mHeight, so a
            // preset size may distort its aspect ratio.
            canvas.drawBitmap(bitmap, null, bounds, mPaint);
        }
        canvas.restore();

    }
    
    @Override
    public int getWidth() {
        return mWidth;
    }


    
    public Bitmap getBitmap() {
        return bitmap;
    }
    
    
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    @Override
    public void onMeasure(int topOfCanvas, int leftOfCanvas) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas}, this, changeQuickRedirect, false, 8383, new Class[]{int.class, int.class}, void.class);
        if (patch.isSupported) {
            return;
        }
        super.onMeasure(topOfCanvas, leftOfCanvas);
        // Only INVISIBLE returns early here; any other state still takes its size from the bitmap.
        if (mVisibleablity == View.INVISIBLE) {
            return;
        }
        // The bitmap size is used only when either dimension is not positive; a preset positive
        // size is kept.
        if (bitmap != null && (mWidth <= 0 || mHeight <= 0)) {
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
        }
    }
    
}
