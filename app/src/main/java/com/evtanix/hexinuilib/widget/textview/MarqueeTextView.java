/*
 * A single-line text view whose text scrolls endlessly when it is wider than the view. The
 * constructor sets up the marquee, and isFocused keeps it running.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯 TextView：文字超出宽度时滚动显示，无需获得焦点。
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without limit.
        setMarqueeRepeatLimit(-1);
        // Being selected also lets the marquee start.
        setSelected(true);
    }

    /** 跑马灯只在获得焦点时滚动，这里始终视为已获得焦点 */
    @Override
    public boolean isFocused() {
        return true;
    }
}
