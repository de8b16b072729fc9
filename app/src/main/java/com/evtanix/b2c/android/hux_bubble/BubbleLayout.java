/*
 * Gives the library bubble a translucent black fill with the arrow on the bottom, and on each
 * resize moves the arrow to a fixed 10 dp from the right edge.
 */
package com.evtanix.b2c.android.hux_bubble;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;

/**
 * 气泡背景的容器：圆角矩形，底部靠右有一个指向锚点的箭头
 */
public class BubbleLayout extends com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout {

    /**
     * #CC000000 is black with alpha 0xCC, about 80 percent opaque.
     */
    private static final int BUBBLE_COLOR = Color.parseColor("#CC000000");

    /**
     * 箭头尖端距右边缘的距离
     */
    private final float arrowRightOffset;

    public BubbleLayout(@NonNull Context context) {
        this(context, null);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 10 dp in pixels, fixed at construction; at density 3 it is 30 px.
        arrowRightOffset = 10 * context.getResources().getDisplayMetrics().density;
        setArrowDirection(ArrowDirection.BOTTOM);
        setBubbleColor(BUBBLE_COLOR);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on each size change because it depends on w; e.g. w 300, offset 30 and arrow
        // width 24 give 300 - 30 - 12 = 258, and very narrow views clamp to 0.
        setArrowPosition(Math.max(0, w - arrowRightOffset - getArrowWidth() / 2));
    }
}
