/*
 * Builds a text view's content piece by piece. Each append method wraps one string in a
 * SpannableString, styles a range of it and appends it to the current text. It then returns the
 * view so calls can chain. The styling covers foreground colour, bold, taps, inline images drawn
 * over a placeholder string, background drawables and absolute font size. Nothing here resets the
 * text, so pieces build up in call order. Each append method first offers the call to PatchProxy,
 * and when that reports it as supported, the proxy's result is returned instead of running the
 * body.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 多个span的textview
 * 1. 支持点击事件
 */
public class MultiSpanTextView extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;//patch热修复插桩全局变量

    /**
     * Text appended for each image. The image span covers all of it, so the view shows the
     * drawable, while getText() still contains these characters.
     */
    private static final String ICON_PLACEHOLDER = "[icon]";

    public MultiSpanTextView(@NonNull Context context) {
        super(context);
    }

    public MultiSpanTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpanTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 1. 支持改变前景色
     * 2. 支持加粗
     * 3. 支持点击事件
     */
    @NonNull
    public MultiSpanTextView appendForegroundColorSpan(@NonNull String content,
                                                       @ColorInt int color,
                                                       boolean bBold,
                                                       int start,
                                                       int end,
                                                       @Nullable OnClickListener clickListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, color, (byte) (bBold ? 1 : 0), start, end, clickListener}, this, changeQuickRedirect, false, 47686, new Class[]{String.class, int.class, boolean.class, int.class, int.class, OnClickListener.class}, MultiSpanTextView.class);
        if (proxy.isSupported) {
            return (MultiSpanTextView) proxy.result;
        }

        // Both bounds index into content, and end must not exceed content.length() or setSpan
        // throws. A range that fails this check drops the whole string, not just its styling.
        // Example: content "Price 12" with start 6 and end 8 colours, and optionally bolds, "12".
        if (start >= 0 && end > start) {
            SpannableString spannableString = new SpannableString(content);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bBold) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickListener != null) {
                // The click span covers the same range as the colour, so only the styled
                // characters respond to taps.
                CommonClickableSpan clickableSpan = new CommonClickableSpan();
                clickableSpan.setClickListener(clickListener);
                spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A ClickableSpan only receives taps when the view uses LinkMovementMethod. The
                // method stays installed for all text appended later.
                MultiSpanTextView.this.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Appends to the existing text rather than replacing it.
            MultiSpanTextView.this.append(spannableString);
        }
        return this;
    }

    /**
     * 1. 支持改变前景色
     * 2. 支持加粗
     */
    @NonNull
    public MultiSpanTextView appendForegroundColorSpan(@NonNull String content,
                                                       @ColorInt int color,
                                                       boolean bBold,
                                                       int start,
                                                       int end) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, color, (byte) (bBold ? 1 : 0), start, end}, this, changeQuickRedirect, false, 47685, new Class[]{String.class, int.class, boolean.class, int.class, int.class}, MultiSpanTextView.class);
        if (proxy.isSupported) {
            return (MultiSpanTextView) proxy.result;
        }

        // Same range rule as the clickable overload: end must not exceed content.length(), and a
        // failed check appends nothing. No movement method is set here.
        if (start >= 0 && end > start) {
            SpannableString spannableString = new SpannableString(content);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bBold) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            MultiSpanTextView.this.append(spannableString);
        }
        return this;
    }

    @NonNull
    public MultiSpanTextView appendImageSpan(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 47684, new Class[]{Drawable.class}, MultiSpanTextView.class);
        if (proxy.isSupported) {
            return (MultiSpanTextView) proxy.result;
        }

        // A null drawable appends nothing and still returns the view for chaining.
        if (drawable != null) {
            SpannableString ss = new SpannableString(ICON_PLACEHOLDER);
            // A right edge of zero or less means the bounds were never set, and an unbounded
            // drawable would take no space, so it gets its intrinsic size. Bounds the caller set
            // beforehand are kept.
            if (drawable.getBounds().right <= 0) {
                drawable.setBounds(0,
                        0,
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            }
            ss.setSpan(new AlignedImageSpan(drawable), 0, ICON_PLACEHOLDER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            MultiSpanTextView.this.append(ss);
        }
        return MultiSpanTextView.this;
    }

    /**
     * Appends backgroundColorContent with a BackgroundDrawableSpan and an AbsoluteSizeSpan over
     * start..end. Each span is skipped when its input is absent: a null drawable, or a fontSize of
     * zero or less. With neither, the string is appended plain.
     */
    public MultiSpanTextView appendSizeAndBackgroundSpan(String backgroundColorContent, Drawable drawable, int fontSize, int start, int end) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{backgroundColorContent, drawable, fontSize, start, end}, this, changeQuickRedirect, false, 47687, new Class[]{String.class, Drawable.class, int.class, int.class, int.class}, MultiSpanTextView.class);
        if (proxy.isSupported) {
            return (MultiSpanTextView) proxy.result;
        }

        // Null content, or a start or end outside the string, appends nothing. Example: "HOT" with
        // start 0 and end 3 spans the whole word.
        if (backgroundColorContent != null && start >= 0 && end <= backgroundColorContent.length()) {
            SpannableString spannableString = new SpannableString(backgroundColorContent);
            if (drawable != null) {
                BackgroundDrawableSpan backgroundSpan = new BackgroundDrawableSpan(drawable);
                spannableString.setSpan(backgroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (fontSize > 0) {
                // The one-argument AbsoluteSizeSpan reads fontSize as pixels.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(fontSize);
                spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            MultiSpanTextView.this.append(spannableString);
        }
        return MultiSpanTextView.this;
    }

    /**
     * Styles the entire string, from 0 to its length. Null content appends nothing.
     */
    public MultiSpanTextView appendSizeAndBackgroundSpan(String backgroundColorContent, Drawable drawable, int fontSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{backgroundColorContent, drawable, fontSize}, this, changeQuickRedirect, false, 47688, new Class[]{String.class, Drawable.class, int.class}, MultiSpanTextView.class);
        if (proxy.isSupported) {
            return (MultiSpanTextView) proxy.result;
        }

        if (backgroundColorContent != null) {
            return appendSizeAndBackgroundSpan(backgroundColorContent, drawable, fontSize, 0, backgroundColorContent.length());
        }
        return MultiSpanTextView.this;
    }
}
