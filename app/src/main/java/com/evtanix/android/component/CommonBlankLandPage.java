/*
 * Blank transitional page that sends the user on once it is shown. parseRuntimeParam stores either
 * a target frame with its parameter or an Intent, and onDraw and onForeground act only on that
 * stored state, so the parameter must arrive first. For a frame, onDraw waits for a draw where the
 * view is wider than tall, then posts one goto-frame action. For an Intent, onForeground starts it
 * for a result shortly afterwards; with nothing pending, it may run a one-shot back action
 * instead.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonBlankLandPage extends CommonBlankPage {
    /**
     * 延迟跳转时间
     */
    private static final long LAND_SWITCH_DELAY_MS = 160 + 60;
    private static final long FOREGROUND_DELAY_MS = 10L;
    public static ChangeQuickRedirect changeQuickRedirect;

    String logTag = "CommonBlankLandPage";

    /**
     * -1 means no frame target, and onDraw will not navigate until parseRuntimeParam stores a real
     * id.
     */
    private int frameId = -1;
    private EQParam targetParam = null;
    /**
     * Cleared once the launch is scheduled, so a later onForeground does not start the same Intent
     * again even though pendingIntent keeps its value.
     */
    private boolean hasPendingIntent = false;
    private Intent pendingIntent = null;
    private boolean waitingForLandscape = false;
    /**
     * Latches true on the first landscape draw that has a target and is never reset here, so each
     * instance navigates at most once.
     */
    private boolean landscapeHandled = false;

    public CommonBlankLandPage(Context context) {
        super(context);
    }

    public CommonBlankLandPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonBlankLandPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When a Robust patch covers this method, the patch handles the call and the body below is
        // skipped; the other methods open with the same guard.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 18038, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (!this.landscapeHandled) {
            int w = this.getMeasuredWidth();
            int h = this.getMeasuredHeight();
            Log.info(this.logTag, "width = " + w + "--" + "height=" + h);
            // A 1920x1080 view passes this check, while 1080x1920 fails it and is checked again on
            // the next draw after rotation.
            if (this.frameId != -1 && this.waitingForLandscape && w > h) {
                landscapeHandled = true;
                Log.info(this.logTag, "onDraw time=" + System.currentTimeMillis());
                // Posting moves the navigation out of the draw pass to a later turn of the UI
                // thread's queue.
                this.post(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18040, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        Log.info(CommonBlankLandPage.this.logTag, "onDraw run time=" + System.currentTimeMillis());
                        EQAction action = new EQGotoFrameAction(1, frameId);
                        action.setParam(targetParam);
                        MiddlewareProxy.executeActionNoRedirect(ActivityUtil.getActivity(CommonBlankLandPage.this.getContext()), action);
                    }
                });
                this.waitingForLandscape = false;
            }
        }
    }


    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        Log.info(this.logTag, "onforground time=" + System.currentTimeMillis());
        Context context = getContext();
        // The Intent is started through this Hexin activity, so a page in any other host does
        // nothing beyond the base class.
        if (context instanceof Hexin) {
            // A waiting Intent takes priority, and the back action is only considered when none is
            // pending.
            if (this.pendingIntent != null && hasPendingIntent) {
                this.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18039, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Log.info(CommonBlankLandPage.this.logTag, "onforground time=" + System.currentTimeMillis());
                        ((Hexin) CommonBlankLandPage.this.getContext()).startActivityForResult(pendingIntent, 1);
                    }
                }, FOREGROUND_DELAY_MS);
                // Cleared at once rather than inside the runnable, so a second foreground inside
                // the 10 ms gap cannot schedule another launch.
                hasPendingIntent = false;
            } else if (MiddlewareProxy.getRuntimeDataManager() != null && MiddlewareProxy.getRuntimeDataManager().isExecuteBackOnBlankPage()) {
                // The flag is reset before the back action runs, so each request fires it only
                // once.
                MiddlewareProxy.getRuntimeDataManager().setExecuteBackOnBlankPage(false);
                MiddlewareProxy.executeActionNoRedirect(ActivityUtil.getActivity(context), new EQBackAction(1));
            }
        }
    }


    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 18036, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(param);
        if (param != null) {
            // Type 166 holds a frame id under key 5 and an optional nested EQParam; a null or
            // non-Integer value under key 5 throws when it is unboxed to int.
            if (param.getValueType() == 166) {
                frameId = (Integer) param.getValue(5);
                targetParam = param.getValue() == null ? null : (EQParam) param.getValue();
                this.waitingForLandscape = true;
            } else if (param.getValueType() == 67) {
                pendingIntent = (Intent) param.getValue();
                hasPendingIntent = true;
            }
        }
    }
}
