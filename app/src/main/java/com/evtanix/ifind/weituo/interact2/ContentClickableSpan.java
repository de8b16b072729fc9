/*
 * Clickable span for a link inside body text. It paints the link text in one fixed colour. When
 * tapped, it tells an optional status listener the state is off, calls InteractManager's
 * setInteractAction(true) and runs its EQGotoFrameAction on the main thread.
 */
package com.evtanix.ifind.weituo.interact2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 正文中携带的链接
 */
public class ContentClickableSpan extends ClickableSpan {
    private int color;

    private EQGotoFrameAction gotoFrameAction;
    private ClickProtocolStatusListener statusListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ContentClickableSpan(int color, EQGotoFrameAction gotoFrameAction){
        this.color = color;
        this.gotoFrameAction = gotoFrameAction;
    }

    public void setStatusListener(ClickProtocolStatusListener listener){
        this.statusListener = listener;
    }

    /**
     * super is not called, so the span gets neither ClickableSpan's default underline nor its link
     * colour.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        if(PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 94505, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        ds.setColor(this.color);
    }

    @Override
    public void onClick(View widget) {
        if(PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 94506, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no action the tap is ignored entirely, listener included; otherwise listener and
        // InteractManager are updated before the action is handed over.
        if(gotoFrameAction != null){
            if(statusListener != null){
                statusListener.onStatusChanged(false);
            }
            InteractManager.getInstance().setInteractAction(true);
            TradeProxy.runOnMainThread(gotoFrameAction);
        }
    }
}
