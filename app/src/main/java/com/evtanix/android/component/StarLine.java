/*
 * TextView that shows five stars in gray and paints the first N yellow for a given star count.
 * Both setStarCount overloads end in a span built over the star string. Counts outside one to five
 * leave all stars gray, and one code replaces the stars with a blank.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class StarLine extends TextView {
    private static final String starSymbols = "★★★★★";
    private static final int highlightColor = android.graphics.Color.YELLOW;
    private static final int defaultColor = 0xff808080; // 灰色

    public StarLine(Context context) {
        super(context);
    }

    public StarLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StarLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The initial gray stars appear only once inflation from XML finishes.
        initView(getContext());
    }

    private void initView(Context context) {
        setTextColor(defaultColor);
        setText(starSymbols);
    }

    private CharSequence buildHighlightedText(String text, int start, int end) {
        // An invalid range, or one that runs past the end of the text, returns the text unchanged
        // with no span.
        if (text == null || start < 0 || end <= start || text.length() < end) {
            return text;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);

        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Null or unparseable input counts as zero stars, which leaves every star gray. The empty code
     * passed on never matches the special case.
     */
    public void setStarCount(String starCount) {
        int count;
        try {
            count = Integer.parseInt(starCount);
        } catch (Exception e) {
            count = 0;
        }
        setStarCount(count, "");
    }

    public void setStarCount(int starCount, String code) {
        // 特殊处理300033
        int start = 0;
        if ("300033".equals(code)) {
            setText(" "); // 隐藏星级
        } else {
            // A count of 3 colors "★★★" yellow and leaves two stars gray. A count of 0 or 6
            // returns the plain text in the default gray.
            setText(buildHighlightedText(starSymbols, start, starCount));
        }
    }
}
