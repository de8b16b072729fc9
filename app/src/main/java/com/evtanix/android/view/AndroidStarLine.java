/*
 * A TextView that shows a rating as five star characters. After inflation all stars are drawn in
 * gray, and setStarCount recolors the first count stars yellow with a foreground span while the
 * rest keep the gray text color. The String overload parses its argument and delegates to the int
 * overload.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 评级星级显示控件
 */
public class AndroidStarLine extends TextView {
    /**
     * The highlight range in setStarCount counts character positions in this string.
     */
    private static final String starText = "★★★★★";
    private static final int highlightColor = Color.YELLOW;
    private static final int dimColor = 0xFF808080;
    public static ChangeQuickRedirect changeQuickRedirect;
    public AndroidStarLine(Context context) {
        super(context);
    }

    public AndroidStarLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidStarLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private CharSequence highlightRange(String text, int start, int end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(end)}, this, changeQuickRedirect,
                false, 45059,
                new Class[]{String.class, int.class, int.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }

        // Only a valid range inside the text gets a span; otherwise the plain text comes back and
        // every star stays gray. For the five stars, count 3 colors stars 0 to 2, while count 0, a
        // negative count or 6 colors none.
        if (text != null && start >= 0 && end > start && text.length() >= end) {
            SpannableStringBuilder styledText = new SpannableStringBuilder(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
            styledText.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return styledText;
        }
        return text;
    }

    private void applyDefaultStyle(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 45056, new Class[]{Context.class},
                void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The gray text color is the base that the yellow span draws over; the context argument is
        // not used.
        setTextColor(dimColor);
        setText(starText);
    }

    @Override
    public void onFinishInflate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 45055, new Class[0],
                void.class);
        if (proxyResult.isSupported) {
            return;
        }
        super.onFinishInflate();
        applyDefaultStyle(getContext());
    }

    public void setStarCount(int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect,
                false, 45057, new Class[]{int.class},
                void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // Each call replaces the whole text, so a lower count removes earlier highlighting.
        setText(highlightRange(starText, 0, count));
    }

    public void setStarCount(String count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect,
                false, 45058, new Class[]{String.class},
                void.class);
        if (proxyResult.isSupported) {
            return;
        }
        int parseInt = 0;
        // A null, empty or non-integer string such as "3.5" fails to parse and leaves 0, so all
        // stars show gray.
        try {
            parseInt = Integer.parseInt(count);
        } catch (Exception e) {
        }
        setStarCount(parseInt);
    }
}
