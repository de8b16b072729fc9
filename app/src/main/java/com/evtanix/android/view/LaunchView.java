/*
 * Holds a launch image that, while marked as showing, is rescaled on each measure pass to fit
 * inside the measured width and 78% of the measured height. Callers supply the source bitmap with
 * setBitmap and turn scaling on with setAdShowStatus. recycleBitmap swaps the image view's
 * background for a skin drawable, recycles the old bitmap and drops the view reference.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LaunchView extends LinearLayout {

    /**
     * Hot-patch redirect for the PatchProxy guards; a supported call skips the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView adImage = null;
    private boolean adShowing = false;
    private Bitmap bitmap;

    public LaunchView(Context context) {
        super(context);
    }

    public LaunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LaunchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the aspect ratio by using the smaller scale. For example, a 1080x1920 bitmap with
     * width 1080 and height 1560 gives 1.0 and 0.8125, so the result is about 877x1560. The bitmap
     * must be set first.
     */
    private Bitmap createScaledBitmap(float imgHeight, int imgWidht) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(imgHeight), new Integer(imgWidht)}, this, changeQuickRedirect, false, 45255, new Class[]{Float.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        float h1 = (float) bitmap.getWidth();
        float h2 = (float) bitmap.getHeight();
        float scale1 = (((float) imgWidht) * 1.0f) / h1;
        float scale2 = (imgHeight * 1.0f) / h2;
        if (scale1 < scale2) {
            scale2 = scale1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale2, scale2);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) h1, (int) h2, matrix, true);
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45253, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            adImage = (ImageView) findViewById(R.id.launch_ad);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 45254, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int h = getMeasuredHeight();
            int w = getMeasuredWidth();
            // Runs on each measure pass while the ad is showing, creating a new scaled bitmap each
            // time.
            if (adShowing && h > 0) {
                Resources res = getResources();
                Bitmap scaledBitmap = createScaledBitmap((float) (h * 0.78d), w);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(res, scaledBitmap);
                adImage.setImageDrawable(bitmapDrawable);
            }
        }
    }

    public void recycleBitmap() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45256, new Class[0], Void.TYPE).isSupported) {
            // Recycles the bitmap behind the image view's background, not its image drawable,
            // after swapping in the skin background.
            BitmapDrawable bd = (BitmapDrawable) adImage.getBackground();
            adImage.setBackground(SkinManager.getInstance().getBackgroundDrawable(0));
            if (bd != null) {
                bd.setCallback(null);
                bd.getBitmap().recycle();
            }
            // Dropping the reference means this method and any measure pass with the ad still
            // marked showing rely on it not having run yet.
            adImage = null;
        }
    }

    public void setAdShowStatus(boolean isShowing) {
        this.adShowing = isShowing;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
