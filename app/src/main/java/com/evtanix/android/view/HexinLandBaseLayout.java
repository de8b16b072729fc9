/*
 * A RelativeLayout whose draw and inflate hooks defer to the superclass, plus getActimeTime, which
 * counts whole seconds elapsed since a fixed origin. onFinishInflate also creates a fresh
 * StringBuffer after the superclass finishes.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;

public class HexinLandBaseLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long startTime;
    private int frameCount;
    private int touchCount;
    private int pendingCount;
    private int layoutWidth;
    private int layoutHeight;
    private long lastUpdateTime;
    private StringBuffer buffer;

    public HexinLandBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HexinLandBaseLayout(Context context) {
        super(context);
    }

    public HexinLandBaseLayout(Context context, AttributeSet attrs,
                               int defstyle) {
        super(context, attrs, defstyle);

    }

    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy
                .proxy(new Object[]{canvas}, this, changeQuickRedirect,
                        false, 45140, new Class[]{Canvas.class},
                        void.class).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);

    }

    /**
     * 自2011-01-01 00:00:00起经过的秒数
     *
     * @return
     */
    public long getActimeTime() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 45139, new Class[]{},
                        long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // The pattern has no zone, so the origin is parsed in the default time zone and means
        // local midnight. Any parse failure returns 0 instead of throwing.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        long origin = 0;
        try {
            origin = sdf.parse("01/01/2011 00:00:00").getTime();
            // Integer division truncates the elapsed milliseconds, so 10999 ms gives 10 seconds.
            return (System.currentTimeMillis() - origin) / 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    public void onFinishInflate() {
        if (PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 45138, new Class[]{}, void.class)
                .isSupported) {
            return;
        }
        super.onFinishInflate();
        // Created only on inflation. A layout built in code through a constructor keeps buffer
        // null.
        buffer = new StringBuffer();
    }
}
