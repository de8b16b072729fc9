/*
 * Persists the split-screen switch through SPUtils under group "sp_key_parallel" and key
 * "parallel-switch". updateSwitch asks ParallelWindowManager for the current state and saves it,
 * while isSwitchOn reads the saved value back, defaulting to false. The Context is only logged and
 * passed along; it does not choose the storage location.
 */
package com.evtanix.android.ui.parallel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 谷歌版分屏开关，updateSwitch(Context) 保存当前开关状态，
 * isSwitchOn(Context) 读取保存的开关状态。
 */
public final class SwitchInstanceForGoogle {
    private static final String TAG = "SwitchInstanceForGoogle";
    private static final String KEY_SWITCH_PARALLEL = "parallel-switch";
    public static ChangeQuickRedirect changeQuickRedirect;

    private SwitchInstanceForGoogle() {
    }

    /**
     * Returns false until updateSwitch has saved a value.
     */
    public static boolean isSwitchOn(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 44713, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean boolValue = SPUtils.getBoolean("sp_key_parallel", KEY_SWITCH_PARALLEL, false);
        HXLog.parallelLogger().d(TAG, "getSwitch: context = {}, value = {}", context, boolValue);
        return boolValue;
    }

    public static void updateSwitch(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 44711, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saves whatever ParallelWindowManager reports for this context at the moment of the call;
        // later changes need another call.
        saveSwitch(context, ParallelWindowManager.getInstance().isParallelSwitchOn(context));
    }

    private static void saveSwitch(@NonNull Context context, boolean isSwitchOn) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isSwitchOn ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 44712, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.parallelLogger().d(TAG, "saveSwitch: context = {}, isSwitchOn = {}", context, isSwitchOn);
        // Writes to the same group and key that isSwitchOn reads.
        SPUtils.putBoolean("sp_key_parallel", KEY_SWITCH_PARALLEL, isSwitchOn);
    }
}
