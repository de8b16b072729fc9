/*
 * Holds the chart cursor's display state in a LiveData that starts as HIDE and answers which
 * cursor parts to draw. The draw flags come from the CursorStatus enum. The state can move only
 * along a set path: showTemporary sets SHOW_TEMPORARY from any state, showPermanent works only
 * from SHOW_TEMPORARY, and hide resets to HIDE.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.cusor;

import androidx.lifecycle.MutableLiveData;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CursorUiStateHolder {

    private static final String LOG_TAG = "CursorUiState";

    /**
     * Robust patch hook. When a patch sets it and PatchProxy reports isSupported, the patched
     * result replaces each method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Seeded with HIDE in the constructor, so getValue has a status before any setter runs.
     * setValue is a LiveData call that must run on the main thread.
     */
    private final MutableLiveData<CursorStatus> statusLiveData;

    public CursorUiStateHolder() {
        statusLiveData = new MutableLiveData<>(CursorStatus.HIDE);
    }

    private CursorStatus currentStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13538, new Class[0], CursorStatus.class);
         if (proxy.isSupported) {
             return (CursorStatus) proxy.result;
         }
        return statusLiveData.getValue();
    }

    /**
     * Only SHOW_PERMANENT draws the dashed line. SHOW_TEMPORARY draws the horizontal line and both
     * floaters, and HIDE draws nothing.
     */
    public boolean isDrawDash2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13536, new Class[0], Boolean.TYPE);
         if (proxy.isSupported) {
             return ((Boolean) proxy.result).booleanValue();
         }
        return currentStatus().isDrawDash();
    }

    public boolean isDrawHorizontal2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13535, new Class[0], Boolean.TYPE);
         if (proxy.isSupported) {
             return ((Boolean) proxy.result).booleanValue();
         }
        return currentStatus().isDrawHorizontal();
    }

    /**
     * The X floater is the one part drawn in both shown states. SHOW_TEMPORARY gives true,
     * SHOW_PERMANENT gives true, and HIDE gives false.
     */
    public boolean isDrawXFloater2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13534, new Class[0], Boolean.TYPE);
         if (proxy.isSupported) {
             return ((Boolean) proxy.result).booleanValue();
         }
        return currentStatus().isDrawXFloater();
    }

    public boolean isDrawYFloater2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13533, new Class[0], Boolean.TYPE);
         if (proxy.isSupported) {
             return ((Boolean) proxy.result).booleanValue();
         }
        return currentStatus().isDrawYFloater();
    }

    public boolean isPermanentlyShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13539, new Class[0], Boolean.TYPE);
         if (proxy.isSupported) {
             return ((Boolean) proxy.result).booleanValue();
         }
        return currentStatus() == CursorStatus.SHOW_PERMANENT;
    }

    public void hide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13537, new Class[0], Void.TYPE);
         if (proxy.isSupported) {
             return;
        }
        statusLiveData.setValue(CursorStatus.HIDE);
    }

    /**
     * Requires a prior showTemporary. From HIDE, or when already SHOW_PERMANENT, the state is left
     * unchanged and a warning is logged. So calling hide and then showPermanent leaves the cursor
     * hidden.
     */
    public void showPermanent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13532, new Class[0], Void.TYPE);
         if (proxy.isSupported) {
             return;
        }
        if (currentStatus() == CursorStatus.SHOW_TEMPORARY) {
            statusLiveData.setValue(CursorStatus.SHOW_PERMANENT);
        } else {
            HXLog.curveLogger().w(LOG_TAG, "setShowPermanent status not update due to unexpected previous status {}", currentStatus());
        }
    }

    public void showTemporary() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13531, new Class[0], Void.TYPE);
         if (proxy.isSupported) {
             return;
        }
        statusLiveData.setValue(CursorStatus.SHOW_TEMPORARY);
    }

    /**
     * The status decides what gets drawn. TEMPORARY draws the horizontal line and the X and Y
     * floaters. PERMANENT draws the dash and the X floater only. HIDE draws nothing.
     */
    public enum CursorStatus {
        /**
         * 临时显示
         */
        SHOW_TEMPORARY,

        /**
         * 永久展示
         */
        SHOW_PERMANENT,

        /**
         * 隐藏所有指示以及浮标
         */
        HIDE;

        public static ChangeQuickRedirect changeQuickRedirect;

        //虚线
        private boolean isDrawDash() {
            return this == SHOW_PERMANENT;
        }

        //水平指示线
        private boolean isDrawHorizontal() {
            return this == SHOW_TEMPORARY;
        }

        //浮标
        private boolean isDrawXFloater() {
            return this == SHOW_TEMPORARY || this == SHOW_PERMANENT;
        }

        //浮标
        private boolean isDrawYFloater() {
            return this == SHOW_TEMPORARY;
        }
    }
}
