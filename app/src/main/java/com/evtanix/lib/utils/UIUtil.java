package com.evtanix.lib.utils;

import android.graphics.BitmapFactory;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UIUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置View宽度，并按图片比例缩放高度
     *
     * @param view    需要缩放的view
     * @param resid   图片资源id
     * @param swidth  需要设置的view宽度
     */
    public static void scaleViewToImageRatio(final View view, int resid, int swidth) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resid), new Integer(swidth)}, null, changeQuickRedirect, true, 104686, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        // With inJustDecodeBounds only the bitmap dimensions are read and no pixels are allocated;
        // outWidth and outHeight are -1 if the resource cannot be decoded.
        BitmapFactory.decodeResource(view.getResources(), resid, options);
        int width=options.outWidth;
        int height=options.outHeight;
        ViewGroup.LayoutParams layoutParam=view.getLayoutParams();
        // A non-positive swidth keeps the layout's current width, which may be MATCH_PARENT (-1)
        // or WRAP_CONTENT (-2) and would give a negative height.
        if(swidth>0){
            layoutParam.width=swidth;
        }
        // Integer arithmetic truncates: a 300x200 image at width 500 gives 500*200/300 = 333. A
        // zero width throws ArithmeticException.
        layoutParam.height=layoutParam.width*height/width;
        view.setLayoutParams(layoutParam);
    }
    
    /**
     * 文字宽度加5.0px不小于直径时，逐次将字号减1，直到文字能放下。
     *
     * @param textView
     *            文本控件
     * @param context
     *            传进的文字
     * @param default_size
     *            当前文字大小
     * @param diameter
     *            可用宽度（直径）
     */
    public static void shrinkTextToFit(TextView textView, String context, float default_size, float diameter) {
        if (PatchProxy.proxy(new Object[]{textView, context, new Float(default_size), new Float(diameter)}, null, changeQuickRedirect, true, 104684, new Class[]{TextView.class, String.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float default_textSize;
        // The text size is reduced by 1 on each recursion until the text width plus 5 fits. For
        // example, at size 14, text 95px wide with a 100px diameter shrinks to 13 and is measured
        // again. Shrinking stops once the next size would no longer be positive.
        if (default_size - 1 > 0 && measureTextWidth(textView, context) + 5.0f >= diameter) {
            default_textSize = default_size - 1;
            // The single-argument setTextSize uses sp units, while default_size is treated as the
            // current size in those units.
            textView.setTextSize(default_textSize);
            shrinkTextToFit(textView, context, default_textSize, diameter);
        }
    }

    /**
     * 计算文字在TextView中所占宽度（含左右内边距）
     *
     * @param textView 文本控件
     * @param text 传进的文字
     */
    private static float measureTextWidth(TextView textView, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, text}, null, changeQuickRedirect, true, 104685, new Class[]{TextView.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            if (textView == null) {
                // With a null view the width reads as 0, so the shrinking stops instead of
                // throwing here.
                return 0;
            }
            TextPaint paint = textView.getPaint();
            float width = textView.getPaddingLeft() + textView.getPaddingRight() + paint.measureText(text);
            return width;
        }
    }

}
