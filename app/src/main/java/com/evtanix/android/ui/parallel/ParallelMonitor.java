/*
 * Reports split-screen events through two channels. HXEventMonitor receives a router data monitor
 * and error events under the parallel_monitor module, while HexinCBASUtil sends jump events for
 * page jumps and split requests. A single instance is created lazily through SingletonHolder. Its
 * constructor registers the router monitor with four dimension names, which reportRouterJump then
 * fills in the same order with one count per jump. The error and exception reports share the error
 * event type and differ only in their data keys.
 */
package com.evtanix.android.ui.parallel;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.monitor.customize.HXEventMonitor;
import com.evtanix.android.monitor.customize.monitor.data.factory.DataMonitorBuilder;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 分屏监测工具。
 */
public final class ParallelMonitor {

    /**
     * Module under which both the router monitor and the error events are filed.
     */
    public static final String MODULE_NAME = "parallel_monitor";
    public static final String TYPE_ERROR = "error";
    public static final String KEY_EXCEPTION = "exception";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_FRAME_ID = "frame_id";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_ROUTER = "router";
    public static final String KEY_CUR_FRAME_ID = "jump_curframeid";
    public static final String KEY_GOTO_FRAME_ID = "jump_gotoframeid";
    public static final String KEY_JUMP_TYPE = "jump_type";
    public static final String KEY_JUMP_PARALLEL = "jump_parallel";

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SingletonHolder() {}
        /**
         * The JVM initializes this holder class on the first getInstance call, so the monitor and
         * its router registration are created once, and only when first needed.
         */
        private static final ParallelMonitor INSTANCE = new ParallelMonitor();
    }

    public static ParallelMonitor getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 44584, new Class[]{}, ParallelMonitor.class);
        if (proxyResult.isSupported) {
            return (ParallelMonitor) proxyResult.result;
        }
        return SingletonHolder.INSTANCE;
    }

    public void reportRouterJump(int curFrameId, int gotoFrameId, int jumpType, boolean isParallelState) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(curFrameId), Integer.valueOf(gotoFrameId), Integer.valueOf(jumpType), new Byte(isParallelState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44587, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dimensions 1 to 4 carry the current frame, target frame, jump type and split flag as
        // strings, matching the names registered in the constructor. record(1) counts this jump
        // once.
        HXEventMonitor.instance.getDataMonitorFactory(MODULE_NAME)
                .getMonitor(KEY_ROUTER)
                .setDimension1(String.valueOf(curFrameId))
                .setDimension2(String.valueOf(gotoFrameId))
                .setDimension3(String.valueOf(jumpType))
                .setDimension4(String.valueOf(isParallelState))
                .record(1);
    }

    public void reportJumpPage(int curFrameId, int gotoFrameId, int jumpType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(curFrameId), Integer.valueOf(gotoFrameId), Integer.valueOf(jumpType)}, this, changeQuickRedirect, false, 44588, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel cbasModel = new CbasJumpPageModel();
        cbasModel.setmFrameId(String.valueOf(curFrameId));
        // String.format with %s turns the ints into text, so 2201 to 2205 with type 1 gives
        // "parallel_2201_to_2205_type_1".
        String param = String.format("parallel_%s_to_%s_type_%s", curFrameId, gotoFrameId, jumpType);
        HexinCBASUtil.sendJumpCbasWithPage(param, cbasModel, false);
    }

    public void reportParallelRequest(@NonNull Map<String, String> extra) {
        if (PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 44589, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Map.toString renders the extras, so {a=b} produces "parallel-request_{a=b}", with
        // entries in the given map's iteration order.
        String param = "parallel-request_" + extra.toString();
        // Unlike reportJumpPage, no frame id is set on the model.
        CbasJumpPageModel cbasModel = new CbasJumpPageModel();
        HexinCBASUtil.sendJumpCbasWithPage(param, cbasModel, false);
    }

    public void reportError(int frameId, @NonNull String message, @Nullable Map<String, String> extra) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), message, extra}, this, changeQuickRedirect, false, 44585, new Class[]{Integer.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put(KEY_FRAME_ID, String.valueOf(frameId));
        data.put(KEY_MESSAGE, message);
        if (extra != null) {
            // Extras are merged after the fixed keys, so an extra named frame_id or message
            // replaces them.
            data.putAll(extra);
        }
        HXEventMonitor.instance.onEvent(MODULE_NAME, TYPE_ERROR, data);
    }

    public void reportException(@NonNull Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 44586, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole stack trace, as text, is the only data sent.
        HXEventMonitor.instance.onEvent(MODULE_NAME, TYPE_ERROR, Collections.singletonMap(KEY_EXCEPTION, Log.getStackTraceString(exception)));
    }

    private ParallelMonitor() {
        DataMonitorBuilder builder = new DataMonitorBuilder()
                .setMonitorName(KEY_ROUTER)
                .setDimension1(KEY_CUR_FRAME_ID)
                .setDimension2(KEY_GOTO_FRAME_ID)
                .setDimension3(KEY_JUMP_TYPE)
                .setDimension4(KEY_JUMP_PARALLEL);

        HXEventMonitor.instance.getDataMonitorFactory(MODULE_NAME)
                .createMonitor(builder);
    }

}
