/*
 * A relative layout that reports each touch phase to CurveCtrlNew before normal dispatch. It also
 * wraps drawing, touch dispatch and measuring so that specific runtime exceptions are logged
 * instead of propagating. Every method first consults PatchProxy and returns its result when that
 * result is supported.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.hexinuilib.component.immersion.ImmerseRelativeLayout;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexinBaseLayout extends ImmerseRelativeLayout {
    private static final String TAG = "HexinBaseLayout";
    public static ChangeQuickRedirect changeQuickRedirect;

    public HexinBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinBaseLayout(Context context) {
        super(context);
    }

    public HexinBaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy
                .proxy(new Object[]{canvas}, this, changeQuickRedirect,
                        false, 45136, new Class[]{Canvas.class},
                        void.class).isSupported) {
            return;
        }
        // A NullPointerException while drawing children is logged and swallowed. Children not yet
        // drawn are simply missing from that frame.
        try {
            super.dispatchDraw(canvas);
        } catch (NullPointerException e) {
            Log.debug(TAG, "dispatchDraw error: " + e.getMessage());
            Log.printStackTrace(e);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy
                .proxy(new Object[]{ev}, this, changeQuickRedirect,
                        false, 45135,
                        new Class[]{MotionEvent.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Stays false if any caught exception is thrown, either in the CurveCtrlNew calls or in
        // the superclass dispatch, so the event is reported as unconsumed.
        boolean result = false;
        try {
            // getAction is compared unmasked, so CANCEL and pointer actions fall to default and
            // are not reported to CurveCtrlNew.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    CurveCtrlNew.getInstance()
                            .setTouchAction(MotionEvent.ACTION_DOWN);
                    // Down and up also write a speed log entry; they differ only in the fourth
                    // argument, 0 or 1, and the label.
                    Log.speedLog(-1, -1, -1, 0, "ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    CurveCtrlNew.getInstance()
                            .setTouchAction(MotionEvent.ACTION_MOVE);
                    break;

                case MotionEvent.ACTION_UP:
                    CurveCtrlNew.getInstance().setTouchAction(MotionEvent.ACTION_UP);
                    Log.speedLog(-1, -1, -1, 1, "ACTION_UP");
                    break;
                default:
                    break;
            }
            result = super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            Log.printStackTrace(e);
        } catch (IllegalStateException e) {
            Log.printStackTrace(e);
        } catch (IllegalArgumentException e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    public void onFinishInflate() {
        if (PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 45134, new Class[]{}, void.class)
                .isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(
                new Object[]{widthMeasureSpec, heightMeasureSpec},
                this, changeQuickRedirect, false, 45137,
                new Class[]{int.class, int.class}, void.class)
                .isSupported) {
            return;
        }
        // An ArrayIndexOutOfBoundsException during measuring is uploaded under the tag "AM_FRAME"
        // and swallowed, so measure returns normally.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {
            ElkLogUploadManager.uploadLog("AM_FRAME", TAG + ": onMeasure exception = " + e.getMessage());
        }
    }
}
