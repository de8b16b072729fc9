/*
 * Stores the gray-theme on/off flag as a boolean in a private SharedPreferences file and reports
 * changes to it. The static readers isSwitchOn and isGrayThemeOn open the file on each call and
 * treat a missing key as off. Instances from getInstance hold the file for setSwitchOn,
 * startListening and stopListening. getInstance builds a new object on every call, so a listener
 * can only be unregistered through the instance that registered it.
 */
package com.evtanix.android.component.graytheme;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 灰化主题开关 存取
 */
public final class GrayThemeSwitch {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor and isSwitchOn use the same file name, so instance writes and static reads
     * see one store.
     */
    private static final String PREFS_NAME = "sp_gray_theme_switch";
    private static final String KEY_SWITCH_ON = "gray_theme_switch_on";
    @NonNull
    private final SharedPreferences prefs;
    /**
     * Null until startListening runs, and null again after stopListening.
     */
    @Nullable
    private OnSharedPreferenceChangeListener prefListener;

    private GrayThemeSwitch(@NonNull final Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * 创建实例
     *
     * @param context 上下文
     * @return 实例对象
     */
    @NonNull
    public static GrayThemeSwitch getInstance(@NonNull final Context context) {

        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22974, new Class[]{Context.class}, GrayThemeSwitch.class);
        if (patch.isSupported)
            return (GrayThemeSwitch) patch.result;

        // There is no caching: each call returns a separate instance with its own listener slot.
        return new GrayThemeSwitch(context);
    }

    /**
     * 使用应用上下文创建实例
     *
     * @return 实例对象
     */
    @NonNull
    public static GrayThemeSwitch getInstance() {

        PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22973, new Class[0], GrayThemeSwitch.class);
        if (patch.isSupported)
            return (GrayThemeSwitch) patch.result;

        // Uses the context from HXCommonContext, for callers that have no Context at hand.
        return getInstance(HXCommonContext.getAppContext());
    }

    /**
     * 开关是否打开
     *
     * @param context 上下文
     * @return true打开 false关闭
     */
    public static boolean isSwitchOn(@NonNull final Context context) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22977, new Class[]{Context.class}, Boolean.TYPE);
        if (patch.isSupported)
            return (Boolean) patch.result;

        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // An absent key reads as false, so gray stays off until true has been stored.
        return prefs.getBoolean(KEY_SWITCH_ON, false);
    }

    /**
     * 灰化主题是否开启
     *
     * @return true打开, false关闭
     */
    public static boolean isGrayThemeOn() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22976, new Class[0], Boolean.TYPE);
        if (patch.isSupported)
            return (Boolean) patch.result;

        return isSwitchOn(HXCommonContext.getAppContext());
    }

    /**
     * Receives the flag value that is read after a change.
     */
    public interface OnChangedListener {
        void onSwitchChanged(boolean isOn);
    }

    /**
     * 开始监听灰化主题开关变化
     *
     * @param onChangedListener 监听回调
     */
    public void startListening(@NonNull final OnChangedListener onChangedListener) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{onChangedListener}, this, changeQuickRedirect, false, 22978, new Class[]{OnChangedListener.class}, Void.TYPE);
        if (patch.isSupported)
            return;

        // SharedPreferences keeps registered listeners only weakly, so this field holds the strong
        // reference that keeps the wrapper alive. A second call overwrites the field, and
        // stopListening then reaches only the newest wrapper.
        prefListener = new OnSharedPreferenceChangeListener(onChangedListener);
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
    }

    /**
     * 停止监听灰化主题开关变化
     */
    public void stopListening() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22979, new Class[0], Void.TYPE);
        if (patch.isSupported)
            return;

        // Makes stopListening a no-op when nothing is registered, including on repeated calls.
        if (prefListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
            prefListener = null;
        }
    }

    /**
     * 设置开关
     *
     * @param isOn true打开 false关闭
     */
    public void setSwitchOn(final boolean isOn) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22975, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (patch.isSupported)
            return;

        // apply updates the in-memory map at once and writes to disk in the background; registered
        // listeners are notified of the change.
        prefs.edit().putBoolean(KEY_SWITCH_ON, isOn).apply();
    }

    /**
     * sp变化监听
     */
    public static final class OnSharedPreferenceChangeListener
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        @NonNull
        private final OnChangedListener callback;

        /**
         * The constructor is private, so wrappers come only from startListening.
         */
        private OnSharedPreferenceChangeListener(@NonNull final OnChangedListener callback) {
            this.callback = callback;
        }

        @Override
        public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{sharedPreferences, key}, this, changeQuickRedirect, false, 22980, new Class[]{SharedPreferences.class, String.class}, Void.TYPE);
            if (patch.isSupported)
                return;

            // Fires for a change to any key in the file, not only the switch key, and rereads the
            // flag each time. The callback can therefore receive an unchanged value.
            final boolean isOn = sharedPreferences.getBoolean(KEY_SWITCH_ON, false);
            callback.onSwitchChanged(isOn);
        }
    }
}
