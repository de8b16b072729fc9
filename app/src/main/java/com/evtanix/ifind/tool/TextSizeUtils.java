package com.evtanix.ifind.tool;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <PRE>
 * desc   : 用于判断屏幕适配的相关处理工具类
 * </PRE>
 */
public class TextSizeUtils {

    /**
     * Step in pixels by which the text size shrinks per try in fitTextView and measureFittingSize.
     */
    public static final float HALF_DECLINED_SIZE = 0.5f;
    public static final float FULL_TEXT_SIZE = 1f;
    public static final float SMALL_DECLINED_SIZE = 0.2f;

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * textView的适配， 其实就是缩放文字
     *
     * @param textView 文字对象
     * @param allSize  可用的最大长度
     */
    public static void fitTextView(TextView textView, float allSize) {
        // When a runtime patch is installed it handles the call and the local body is skipped; the
        // same applies to every PatchProxy check below.
        if (PatchProxy.proxy(new Object[]{textView, new Float(allSize)}, null, changeQuickRedirect, true, 84599, new Class[]{TextView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fitTextViewWithDecline(textView, allSize, HALF_DECLINED_SIZE);
    }

    /**
     * 具有递减
     *
     * @param textView 显示文字的对象
     * @param allSize  总长度
     * @param decline  每次递减的大小
     */
    public static void fitTextViewWithDecline(TextView textView, float allSize, float decline) {
        if (PatchProxy.proxy(new Object[]{textView, new Float(allSize), new Float(decline)}, null, changeQuickRedirect, true, 84600, new Class[]{TextView.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing to fit: the view is left at its current size.
        if (textView == null || allSize <= 0 || TextUtils.isEmpty(textView.getText())) {
            return;
        }

        String text = textView.getText().toString();

        //复制原有的paint对象用于测量
        Paint paint = new Paint();
        paint.set(textView.getPaint());
        //修改字体大小（单位为PX）
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, computeFittingSize(text, allSize, textView.getTextSize(), paint, decline));
    }

    /**
     * 查找一个合适的大小
     *
     * @param text         文字
     * @param allSize      总长度
     * @param textSize     初始字体大小
     * @param minTextSize  最小文字大小
     * @param paint        paint对象
     * @param declineSize  递减字体的大小
     */
    public static float findFittingTextSize(String text, float allSize, float textSize, float minTextSize, Paint paint, float declineSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Float(allSize), new Float(textSize), new Float(minTextSize), paint, new Float(declineSize)}, null, changeQuickRedirect, true, 84598, new Class[]{String.class, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // A zero declineSize would never shrink and so never end; zero is returned for any
        // unusable input.
        if (text == null || textSize == 0 || paint == null || declineSize == 0) {
            return 0;
        }

        // 递减
        while (textSize > 0) {
            paint.setTextSize(textSize);
            // 文字长度是否大于可用长度
            if (paint.measureText(text) > allSize && textSize > minTextSize) {
                textSize -= declineSize;
            } else {
                // Returns the size that was measured to fit, never below minTextSize.
                return Math.max(textSize, minTextSize);
            }
        }
        // Reached only when the steps drive textSize to zero or below.
        return textSize;
    }

    /**
     * 计算
     *
     * @param text  文字
     * @param size  最大长度
     * @param textSize 文字大小
     * @param paint paint
     */
    public static float measureFittingSize(String text, float size, float textSize, Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Float(size), new Float(textSize), paint}, null, changeQuickRedirect, true, 84596, new Class[]{String.class, Float.TYPE, Float.TYPE, Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return computeFittingSize(text, size, textSize, paint, HALF_DECLINED_SIZE);
    }

    /**
     * 针对具体细节进行计算
     *
     * @param text         文字
     * @param size         最大长度
     * @param textSize     初始字体大小
     * @param paint        paint
     * @param declineSize  递减的大小
     */
    public static float computeFittingSize(String text, float size, float textSize, Paint paint, float declineSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Float(size), new Float(textSize), paint, new Float(declineSize)}, null, changeQuickRedirect, true, 84597, new Class[]{String.class, Float.TYPE, Float.TYPE, Paint.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // A zero declineSize would loop forever, so it returns 0 instead.
        if (text == null || textSize == 0 || paint == null || declineSize == 0) {
            return 0;
        }

        // 递减至一定大小
        while (textSize > declineSize) {
            paint.setTextSize(textSize);
            boolean beyondRange = paint.measureText(text) > size;
            if (beyondRange) {
                textSize -= declineSize;
            } else {
                break;
            }
        }
        // If the text is still too wide, the size one step below the last one measured is
        // returned: at most declineSize, but still positive.
        return textSize;
    }
}
