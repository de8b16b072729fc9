/*
 * Keeps the wanted status-bar state as a ViewModel whose LiveData<StatusBar>, read through
 * getStatusLiveData, carries each published state to its observers. obtain climbs from any
 * fragment to its top-level ancestor and fetches the manager scoped there, so a whole fragment
 * tree shares one state, while register installs LifecycleController callbacks on an activity's
 * fragment manager. withColor, applyColor, withDarkMode and withStatus copy the current state
 * through StatusBar.toBuilder with one field replaced, and every setter ends in apply, which
 * publishes and returns this for chaining.
 */
package com.evtanix.android.ui.statusbar;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.evtanix.android.ui.statusbar.color.Color;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class StatusBarManager extends ViewModel {
    private static final String TAG = "StatusBarManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set false only through the one-argument constructor, which obtain uses for its fallback
     * instance; while false, apply publishes nothing.
     */
    private boolean enabled = true;

    /**
     * Null until the first published state; currentStatusBar covers that gap with the default, and
     * outside callers only get it as read-only LiveData.
     */
    @NonNull
    private MutableLiveData<StatusBar> statusLiveData = new MutableLiveData<>();

    /**
     * 注册FragmentLifecycleCallbacks
     *
     * @param activity activity
     */
    public static void register(FragmentActivity activity) {
        // When PatchProxy reports the call as supported, the method returns at once, with the
        // proxy's result where it has one; each such guard in this class follows this pattern.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 44778, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // recursive is false, so the callbacks hear about fragments held directly by the
        // activity's fragment manager, not about child fragments nested inside them.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                LifecycleController.newInstance(), false);
    }

    /**
     * 通过Fragment(最顶层的父Fragment)获得StatusBarManager句柄
     *
     * @param fragment Fragment实例
     * @return 状态管理器
     */
    @NonNull
    public static StatusBarManager obtain(@NonNull Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 44777, new Class[]{Fragment.class}, StatusBarManager.class);
        if (proxy.isSupported) {
            return (StatusBarManager) proxy.result;
        }
        // Climbs to the top-level fragment: for C nested in B nested in A the loop stops at A, so
        // calls made from A, B or C all reach the same manager held in A's ViewModel store.
        Fragment parentFragment = fragment;
        while (parentFragment.getParentFragment() != null) {
            parentFragment = parentFragment.getParentFragment();
        }
        try {
            return ViewModelProviders.of(parentFragment).get(StatusBarManager.class);
        } catch (Exception exp) {
            // Any failure to fetch the ViewModel is logged and answered with a fresh disabled
            // manager, so callers always get a non-null object, but nothing they set reaches
            // observers.
            HXLog.logLogger().e(TAG, "Fail to getViewModel {}", exp);
            return new StatusBarManager(false);
        }
    }

    /**
     * Used by the default ViewModel factory, which needs a public no-argument constructor; enabled
     * stays true.
     */
    public StatusBarManager() {
    }

    public StatusBarManager(boolean enabled) {
        this.enabled = enabled;
    }

    @NonNull
    public LiveData<StatusBar> getStatusLiveData() {
        return statusLiveData;
    }

    /**
     * 修改状态栏背景颜色
     *
     * @param colorInt int类型颜色值
     * @return a reference to this object.
     */
    public StatusBarManager withColor(@ColorInt int colorInt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{colorInt}, this, changeQuickRedirect, false, 44780, new Class[]{Integer.TYPE}, StatusBarManager.class);
        if (proxy.isSupported) {
            return (StatusBarManager) proxy.result;
        }
        // Wraps the raw int in an IntegerColor and lets applyColor merge it into the current
        // state.
        return applyColor(Color.ofColor(colorInt));
    }


    /**
     * 修改状态栏背景颜色
     *
     * @param color Color 颜色
     * @return a reference to this object.
     */
    public StatusBarManager applyColor(@NonNull Color color) {
        // Replaces only the color and starts from the current state, so earlier settings (short
        // edges included) survive a color change.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 44781, new Class[]{Color.class}, StatusBarManager.class);
        if (proxy.isSupported) {
            return (StatusBarManager) proxy.result;
        }
        // currentStatusBar is read once per field; before anything is published each read builds a
        // new default with equal values, so the result is the default with only the color
        // replaced.
        return apply(StatusBar.toBuilder(currentStatusBar())
                .setColor(color)
                .setStatus(currentStatusBar().getStatus())
                .setDarkMode(currentStatusBar().isDarkMode())
                .setSaturation(currentStatusBar().getSaturation())
                .build());
    }

    /**
     * 修改状态栏深色模式
     *
     * @param statusBarDark flag
     * @return a reference to this object.
     */
    public StatusBarManager withDarkMode(boolean statusBarDark) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(statusBarDark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44783, new Class[]{Boolean.TYPE}, StatusBarManager.class);
        if (proxy.isSupported) {
            return (StatusBarManager) proxy.result;
        }
        // Only the dark-mode flag changes; the builder starts from the current state, so the other
        // fields are carried over.
        return apply(StatusBar.toBuilder(currentStatusBar())
                .setColor(currentStatusBar().getColor())
                .setStatus(currentStatusBar().getStatus())
                .setDarkMode(statusBarDark)
                .setSaturation(currentStatusBar().getSaturation())
                .build());
    }

    /**
     * 修改状态栏背景颜色为常态颜色
     *
     * @return a reference to this object.
     */
    public StatusBarManager withDefaultColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44779, new Class[0], StatusBarManager.class);
        if (proxy.isSupported) {
            return (StatusBarManager) proxy.result;
        }
        // Uses the same title-bar color resource as defaultStatusBar, but unlike reset it leaves
        // status, dark mode and saturation as they are.
        return applyColor(Color.ofColorRes(StatusBarFragment.getTitleBarColorRes()));
    }

    /**
     * 重置状态栏
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        apply(defaultStatusBar());
    }


    /**
     * 修改状态栏饱和度
     *
     * @param saturation 饱和度
     * @return a reference to this object.
     */
    public StatusBarManager withSaturation(@FloatRange(from = 0f, to = 1f) float saturation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(saturation)}, this, changeQuickRedirect, false, 44784, new Class[]{Float.TYPE}, StatusBarManager.class);
        if (proxy.isSupported) {
            return (StatusBarManager) proxy.result;
        }
        // Delegates to StatusBar.withSaturation on the current state; the 0 to 1 range is only
        // annotated, not checked here.
        return apply(currentStatusBar().withSaturation(saturation));
    }

    /**
     * 修改状态栏状态
     *
     * @param status 状态
     * @return a reference to this object.
     */
    public StatusBarManager withStatus(@NonNull StatusBar.Status status) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 44782, new Class[]{StatusBar.Status.class}, StatusBarManager.class);
        if (proxy.isSupported) {
            return (StatusBarManager) proxy.result;
        }
        return apply(StatusBar.toBuilder(currentStatusBar())
                .setColor(currentStatusBar().getColor())
                .setStatus(status)
                .setDarkMode(currentStatusBar().isDarkMode())
                .setSaturation(currentStatusBar().getSaturation())
                .build());
    }

    /**
     * 应用当前StatusBar
     *
     * @param statusBar StatusBar
     * @return a reference to this object.
     */
    public StatusBarManager apply(@NonNull StatusBar statusBar) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{statusBar}, this, changeQuickRedirect, false, 44785, new Class[]{StatusBar.class}, StatusBarManager.class);
        if (proxy.isSupported) {
            return (StatusBarManager) proxy.result;
        }
        // A disabled manager never stores a value, so each chained call starts again from the
        // default: in withColor(c).withDarkMode(true) the second call does not see c, and
        // observers receive neither state.
        if (enabled) {
            statusLiveData.setValue(statusBar);
        }
        // Returns this even when nothing was published, so chains keep working on a disabled
        // manager.
        return this;
    }

    /**
     * 刷新一下StatusBar
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Republishes the current value; LiveData delivers setValue to active observers even for
        // the same object, and with nothing published yet this publishes the default.
        apply(currentStatusBar());
    }

    @NonNull
    private StatusBar currentStatusBar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44788, new Class[0], StatusBar.class);
        if (proxy.isSupported) {
            return (StatusBar) proxy.result;
        }
        StatusBar value = statusLiveData.getValue();
        return value == null ? defaultStatusBar() : value;
    }

    private StatusBar defaultStatusBar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44789, new Class[0], StatusBar.class);
        if (proxy.isSupported) {
            return (StatusBar) proxy.result;
        }
        // Title-bar color resource, dark mode off, DEFAULT status and full saturation; reset
        // publishes exactly this.
        return StatusBar.newBuilder()
                .setColor(Color.ofColorRes(StatusBarFragment.getTitleBarColorRes()))
                .setDarkMode(false)
                .setStatus(StatusBar.Status.DEFAULT)
                .setSaturation(1f)
                .build();
    }
}
