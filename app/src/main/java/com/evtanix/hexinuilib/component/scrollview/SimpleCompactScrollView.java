/*
 * CompactScrollView variant that installs a SimpleTouchProcess as its touchProcess when inflation
 * finishes and exposes methods that forward settings to it. Each forwarding method checks
 * touchProcess for null and otherwise does nothing.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.listview.SimpleTouchProcess;
import com.evtanix.hexinuilib.component.webview.TouchProcess;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleCompactScrollView extends CompactScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleCompactScrollView(Context context) {
        super(context);
    }

    public SimpleCompactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleCompactScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Assigned after super.onFinishInflate, replacing any touch process the superclass set
        // there; the new process is given this view.
        this.touchProcess = new SimpleTouchProcess(this);
    }

    /**
     * Asks the touch process to search for scroll views again on demand.
     */
    public void forceGetParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TouchProcess touchProcess = this.touchProcess;
        if (touchProcess != null) {
            touchProcess.findScrollViews();
        }
    }

    /**
     * The flag is passed to the touch process's setJudgeXScroll.
     */
    public void setJudgeYScroll(boolean judgeYScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(judgeYScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55364, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TouchProcess touchProcess = this.touchProcess;
        if (touchProcess != null) {
            touchProcess.setJudgeXScroll(judgeYScroll);
        }
    }

    /**
     * Forwards the flag to setFirstGetParent on the touch process.
     */
    public void setFirstGetParent(boolean isFirstGetParent) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstGetParent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 55363, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TouchProcess touchProcess = this.touchProcess;
        if (touchProcess != null) {
            touchProcess.setFirstGetParent(isFirstGetParent);
        }
    }
}
