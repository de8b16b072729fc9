package com.evtanix.android.component.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 把文字中的表情文字（如 "[微笑]"）换成表情图片。size 为图片边长，单位 dp。
 */
public class MoonUtil {

    private MoonUtil() {
    }

    /**
     * 显示带表情图片的文字。
     */
    public static void setEmojiText(Context context, TextView textView, String text, int size) {
        textView.setText(makeEmojiText(context, textView, text, size));
    }

    /**
     * 生成带表情图片的文字，文字内容不变，表情文字处加上图片。
     */
    public static SpannableString makeEmojiText(Context context, TextView textView, String text, int size) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        replace(context, spannable, 0, spannable.length(), size);
        return spannable;
    }

    /**
     * 输入框内容变化后，把新输入的 [start, start + count) 中的表情文字换成图片。
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count, int size) {
        if (editable == null || count <= 0 || start >= editable.length()) {
            return;
        }
        replace(context, editable, start, Math.min(editable.length(), start + count), size);
    }

    private static void replace(Context context, Spannable text, int start, int end, int size) {
        int sizePx = (int) (size * context.getResources().getDisplayMetrics().density + 0.5f);
        Matcher matcher = EmojiManager.getPattern().matcher(text.subSequence(start, end));
        while (matcher.find()) {
            Drawable drawable = EmojiManager.loadDrawable(context, matcher.group());
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, sizePx, sizePx);
            int from = start + matcher.start();
            int to = start + matcher.end();
            for (ImageSpan old : text.getSpans(from, to, ImageSpan.class)) {
                text.removeSpan(old);
            }
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), from, to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
