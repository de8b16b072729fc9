/*
 * A single-line text view whose marquee scrolls while the view is selected rather than focused.
 * Callers drive the scrolling with start and pause, and other views can keep the focus meanwhile.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * <pre>
 *
 *     desc   : 无需焦点的单行跑马灯，由 start/pause 控制滚动
 * </pre>
 */
public class MarqueeTextViewNoFocus extends AppCompatTextView {

    public MarqueeTextViewNoFocus(@NonNull Context context) {
        this(context, null);
    }

    public MarqueeTextViewNoFocus(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll without end until pause deselects the
        // view.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * 开始滚动：跑马灯在选中状态下滚动，不需要获得焦点
     */
    public void start() {
        setSelected(true);
    }

    /**
     * 暂停滚动
     */
    public void pause() {
        setSelected(false);
    }
}
