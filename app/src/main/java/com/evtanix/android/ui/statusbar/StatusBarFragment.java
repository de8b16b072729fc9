/*
 * Applies a status bar style to the host activity's window for a parent fragment, driven by the
 * StatusBar LiveData that StatusBarManager keeps for that parent. onResume subscribes with this
 * fragment as lifecycle owner. onPause unsubscribes and resets the cached status to INIT, so the
 * next resume lays out the window again. Each emission goes through onStatusBarChanged, which
 * changes the layout mode (default, fullscreen or translucent) only when it differs from the
 * cached status, but reapplies saturation, colour and icon darkness every time. All window work
 * goes through requireWindow, which throws when the fragment has no activity.
 */
package com.evtanix.android.ui.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.ui.statusbar.color.Color;
import com.evtanix.android.ui.statusbar.color.DrawableHue;
import com.evtanix.b2c.android.ui.util.RomDetector;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.UIFrameworkConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * StatusBarFragment，用于单个{@link androidx.fragment.app.Fragment}下的状态栏处理
 * 由{@link StatusBarManager}进行管理
 */
public final class StatusBarFragment extends Fragment {

    /**
     * Logcat tag, also used for the errors logged through HXLog by the reflective icon setters.
     */
    private static final String TAG = "StatusBarFrameWork";
    /**
     * elk 埋点的 tag
     */
    public static final String ELK_TAG = "StatusBar_Rebuild";

    /**
     * 当前状态栏样式
     */
    private StatusBar.Status status = StatusBar.Status.INIT;
    /**
     * 影子状态栏，用于控制增加默认状态栏高度的{@link android.view.View}
     */
    @Nullable
    private TextView shadowStatusBar;

    @NonNull
    public static StatusBarFragment newInstance() {
        return new StatusBarFragment();
    }

    /**
     * Returns the last layout mode actually applied; it is INIT before the first emission and
     * again after every onPause.
     */
    public StatusBar.Status getStatus() {
        return status;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription is made when the parent fragment is visible, or when UIFrameUtils
        // reports controller id 2790 for the context even though the parent is hidden.
        boolean isHidden = requireParentFragment().isHidden();
        boolean isFullscreen = getContext() != null && UIFrameUtils.getControllerIdFromContext(getContext()) == 2790;
        if (!isHidden || isFullscreen) {
            // Because the owner is already resumed here, LiveData delivers its current value at
            // once, so the stored style is applied immediately on resume, not only on the next
            // change.
            StatusBarManager.obtain(requireParentFragment()).getStatusLiveData().observe(this, this::onStatusBarChanged);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The latest value is read before observers are removed, so the check below still sees the
        // style that was last delivered.
        final LiveData<StatusBar> statusBarLiveData = StatusBarManager.obtain(requireParentFragment()).getStatusLiveData();

        StatusBar statusBar = statusBarLiveData.getValue();
        // When the colour is a DrawableHue, the window background is set to a transparent
        // ColorDrawable before the fragment leaves.
        if (statusBar != null && statusBar.getColor() instanceof DrawableHue) {
            // 当传入状态栏是用于获取色相的时候，关闭window的背景色处理
            requireWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // removeObservers(this) drops only observers bound to this owner. Resetting status to INIT
        // makes the next emission differ: FULLSCREEN, then pause, then resume with FULLSCREEN
        // compares unequal to INIT, so setFullscreen runs again.
        statusBarLiveData.removeObservers(this);
        status = StatusBar.Status.INIT;
    }

    public void onStatusBarChanged(@NonNull StatusBar statusBar) {
        Log.d(TAG, "setStatusBar: " + statusBar.toString() + " parent fragment: " + getParentFragment());
        // Comparing with the cached status avoids re-running flag changes on every colour or
        // dark-mode emission.
        if (status != statusBar.getStatus()) {
            // 仅当状态发生变化的时候，才更新状态
            applyStatus(statusBar.getStatus(), statusBar.getSaturation());
        }
        // Saturation, colour and icon mode are applied in that order on every emission, whatever
        // the layout mode.
        applyShadowSaturation(statusBar.getSaturation());
        applyStatusBarColor(statusBar.getColor());
        setDarkMode(statusBar.isDarkMode());
    }


    /**
     * 应用当前的状态，如果状态发生变化，需要对影子状态栏进行增删
     */
    private void applyStatus(@NonNull StatusBar.Status status, float defaultSaturation) {
        // FULLSCREEN and TRANSLUCENT record the new status here. DEFAULT and any other value, such
        // as INIT, take the default path, where applyDefaultStatusBar records DEFAULT.
        switch (status) {
            case DEFAULT:
                insertShadowStatusBar(shadowStatusBar, defaultSaturation);
                applyDefaultStatusBar();
                break;
            case FULLSCREEN:
                removeShadowStatusBar();
                setFullscreen();
                this.status = status;
                break;
            case TRANSLUCENT:
                removeShadowStatusBar();
                applyTranslucentStatusBar();
                this.status = status;
                break;
            default:
                insertShadowStatusBar(shadowStatusBar, defaultSaturation);
                applyDefaultStatusBar();
                break;
        }
    }


    /**
     * 默认状态下，根据是normal状态，还是shadow状态，来设置status bar 的值
     */
    private void applyDefaultStatusBar() {
        if (isDefaultStatusBarSkipped()) {
            return;
        }
        applyTranslucentStatusBar();
        status = StatusBar.Status.DEFAULT;
    }

    /**
     * 直接设置window的状态
     */
    private void applyTranslucentStatusBar() {
        final Window window = requireWindow();
        // Fullscreen flags are cleared first, so a window coming from FULLSCREEN shows the status
        // bar again before it is made translucent.
        clearFullscreenFlags();
        setWindowTranslucent(requireWindow());
        // 将startus bar 颜色设置为全透明
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * 为{@link StatusBarFragment}设置颜色，参考{@link #applyStatusBarColorRes(int)}
     */
    private void applyStatusBarColor(@NonNull Color color) {
        // Colour handling is delegated to the Color object, which works on the activity itself.
        applyColor(color, requireActivity());
    }

    private void applyColor(@NonNull Color color, @NonNull Activity activity) {
        color.apply(activity);
    }

    /**
     * 为{@link StatusBarFragment}设置状态栏深色模式
     *
     * @see #setDarkMode(boolean)
     * <p>
     * 分别处理6.0以上{@link #setLightStatusBarM(Window, boolean)},{@link #setMiuiLightStatusBar(Window, boolean)}
     * ,{@link #setFlymeLightStatusBar(Window, boolean)}
     */
    private void applyStatusBarDarkMode(@NonNull Window window, boolean darkMode) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. The ROM-specific setters below
        // run in addition to it, not instead of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBarM(window, darkMode);
        }

        // At most one ROM-specific setter runs; RomDetector's isMiui is checked before isFlyme.
        if (RomDetector.getInstance().isMiui()) {
            setMiuiLightStatusBar(window, darkMode);
        } else if (RomDetector.getInstance().isFlyme()) {
            setFlymeLightStatusBar(window, darkMode);
        }
    }


    private void removeShadowStatusBar() {
        Log.d(TAG, "removeShadowStatusBar: remove shadow status bar");
        // Only the field reference is cleared. From then on applyShadowSaturation returns early
        // until a view is assigned again.
        shadowStatusBar = null;
    }

    /**
     * 写入shadow status bar，失败时上报elk
     */
    private void insertShadowStatusBar(@Nullable TextView statusBar, float stationLight) {
        // Any exception from inserting the view is logged and uploaded to ELK with its stack
        // trace, so applying the status still goes on.
        try {
            insertShadowStatusBarView(statusBar, stationLight);
        } catch (Exception e) {
            Log.e(TAG, "insertShadowStatusBar: ", e);
            ElkLogUploadManager.logDebug(ELK_TAG, "can't insert shadow status bar!\n" + Log.getStackTraceString(e));
        }
    }

    private void insertShadowStatusBarView(@Nullable TextView statusBar, float stationLight) {
    }


    @TargetApi(Build.VERSION_CODES.P)
    private void setDisplayCutoutMode(int displayCutoutMode) {
        applyDisplayCutoutMode(requireWindow(), displayCutoutMode);
    }

    /**
     * layoutInDisplayCutoutMode exists only from API 28. The attributes object must be passed back
     * through setAttributes for the change to take effect.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private void applyDisplayCutoutMode(@NonNull Window window, int displayCutoutMode) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.layoutInDisplayCutoutMode = displayCutoutMode;
        window.setAttributes(layoutParams);
    }

    /**
     * 设置背景颜色为color，颜色值
     */
    private void applyStatusBarColorRes(@ColorInt int statusBarColor) {
        // Wraps a raw colour int in a Color, so it goes through the same apply path as emitted
        // colours.
        applyStatusBarColor(Color.ofColor(statusBarColor));
    }

    /**
     * 设置状态栏
     */
    private void applyThemeStatusBarColor() {
        // The colour is resolved against the window's context, so the theme applied by
        // CommonThemeManager is taken into account.
        @ColorInt final int statusBarColor = getThemeStatusBarColor(requireWindow().getContext());
        applyStatusBarColor(Color.ofColor(statusBarColor));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void setLightStatusBarM(Window window, boolean isLightStatusBar) {
        View decorView = window.getDecorView();
        // A true value sets LIGHT_STATUS_BAR, which makes the system draw dark icons; the name
        // isLightStatusBar receives the darkMode argument.
        if (isLightStatusBar) {
            addSystemUiFlags(decorView, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            removeSystemUiFlags(decorView, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 对影子状态栏{@link TextView}做饱和度处理
     */
    private void applyShadowSaturation(float saturation) {
        // The field is copied to a local, so the null check and the use below see the same view.
        final TextView statusBar = shadowStatusBar;
        if (statusBar == null) {
            return;
        }
        // The view is drawn through a hardware layer whose paint carries a saturation colour
        // matrix; for example, 0 gives grey and 1 leaves the colours unchanged.
        statusBar.setLayerType(View.LAYER_TYPE_HARDWARE, createSaturationPaint(saturation));
    }

    /**
     * 状态栏颜色的color值
     */
    @ColorRes
    public static int getTitleBarColorRes() {
        return R.color.titlebar_bg_color;
    }

    /**
     * @return 获取的标题栏颜色，包含主题适配
     */
    @ColorInt public static int getThemeStatusBarColor(@NonNull Context context) {
        // CommonThemeManager resolves titlebar_bg_color for the current theme, so the value can
        // differ between themes.
        return CommonThemeManager.getColor(context, getTitleBarColorRes());
    }

    private void resetWindowFlags() {
        setTranslucentWindow(requireWindow());
    }

    private TextView createShadowStatusBar() {

        // In parallel mode the system status bar height is used; otherwise the compat height
        // computed from the activity is used.
        final int statusBarHeight = ParallelWindowManager.getInstance().isParallelMode()
                ? UIFrameworkConfig.getSystemStatusBarHeight(requireContext()) :
                UIFrameworkConfig.getStatusBarHeightCompat(requireActivity(), requireActivity());

        TextView view = new TextView(requireActivity());
        // A fixed id lets the shadow bar be found again in the view hierarchy by
        // R.id.shadow_status_bar.
        view.setId(R.id.shadow_status_bar);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight
        ));
        return view;
    }

    private void setTranslucentWindow(@NonNull Window window) {
        setWindowTranslucent(window);
        applyStatusBarColor(Color.ofColor(android.graphics.Color.TRANSPARENT));
    }

    private void setWindowTranslucent(@NonNull Window window) {
        // FLAG_TRANSLUCENT_STATUS is cleared, because the system draws its own scrim while it is
        // set and setStatusBarColor would have no effect. LAYOUT_STABLE with LAYOUT_FULLSCREEN
        // lets content draw under the status bar with stable insets.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        addSystemUiFlags(window.getDecorView(),
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the window to honour
        // setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    private void setWindowBackgroundColor(@NonNull Window window, @ColorInt int colorInt) {
        window.setBackgroundDrawable(new ColorDrawable(colorInt));
    }

    private void setFullscreen() {
        setWindowFullscreen(requireWindow());
    }

    private void setWindowFullscreen(@NonNull Window window) {
        // FLAG_FULLSCREEN is set on the attributes and written back. LAYOUT_NO_LIMITS is cleared,
        // so the content stays within the screen.
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void clearFullscreenFlags() {
        clearWindowFullscreenFlags(requireWindow());
    }

    private void clearWindowFullscreenFlags(@NonNull Window window) {
        // Both flags are cleared only when FLAG_FULLSCREEN is currently set; otherwise the window
        // is left untouched.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void clearDecorFullscreen() {
        clearWindowDecorFullscreen(requireWindow());
    }

    private void clearWindowDecorFullscreen(@NonNull Window window) {
        clearViewFullscreenFlag(window.getDecorView());
    }

    private void clearViewFullscreenFlag(@NonNull View view) {
        int systemUiVisibilityFlags = view.getSystemUiVisibility();
        // The XOR below removes the bit only because this check proved it is set; without the
        // check, XOR would turn the bit on.
        if ((systemUiVisibilityFlags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
            view.setSystemUiVisibility(systemUiVisibilityFlags ^ View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void resetWindowSystemUi() {
        resetWindowSystemUiOf(requireWindow());
    }

    private void resetWindowSystemUiOf(@NonNull Window window) {
        resetViewSystemUi(window.getDecorView());
    }

    private void resetViewSystemUi(@NonNull View view) {
        // Zero clears every system UI visibility flag at once, including light-status-bar and
        // layout flags.
        view.setSystemUiVisibility(0);
    }

    /**
     * @return 当前 {@link StatusBarFragment} 的父{@link Window}
     */
    @NonNull
    private Window requireWindow() {
        @Nullable final Window window = findWindow();

        // Fails fast when the fragment is detached, since getActivity() then returns null.
        if (window == null) {
            throw new IllegalArgumentException("window is null !");
        }

        return window;
    }

    /**
     * @return 当前 {@link StatusBarFragment} 对应的{@link Window}
     */
    @Nullable
    private Window findWindow() {
        return getActivity() == null ? null : getActivity().getWindow();
    }

    /**
     * 获取饱和度处理手表示
     */
    @NonNull
    private static Paint createSaturationPaint(float saturation) {
        final ColorMatrix colorMatrix = new ColorMatrix();
        final Paint paint = new Paint();
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        return paint;
    }

    private void setDarkMode(boolean darkMode) {
        applyStatusBarDarkMode(requireWindow(), darkMode);
    }

    private boolean isDefaultStatusBarSkipped() {
        return false;
    }

    //---------------------底部以魔法技术为代表的，reflction内容--------------------------------

    private static void addSystemUiFlags(@NonNull View targetView, int flags) {
        // ORs the new bits into the existing visibility; for example, 0x0500 | 0x2000 gives
        // 0x2500.
        final int flagged = targetView.getSystemUiVisibility() | flags;
        targetView.setSystemUiVisibility(flagged);
    }

    private static void removeSystemUiFlags(@NonNull View targetView, int flags) {
        // Keeps every bit except the given ones; for example, ~0x2000 & 0x2500 gives 0x0500.
        final int deFlag = ~flags & targetView.getSystemUiVisibility();
        targetView.setSystemUiVisibility(deFlag);
    }

    private static void setFlymeLightStatusBar(@NonNull Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up by reflection on LayoutParams. On a build without them an
            // exception is thrown, which is caught and logged below.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit is a static field, hence getInt(null); the flags are a per-instance int on
            // this window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited attributes must be written back for the window to pick up the new flag
            // value.
            window.setAttributes(lp);
        } catch (Exception e) {
            HXLog.logLogger().e(TAG, "there is an exception in setFlymeStatusBarLightMode: ", e);
        }
    }

    private static void setMiuiLightStatusBar(@NonNull Window window, boolean darkmode) {
        Class<? extends Window> clazz = window.getClass();
        try {
            Class layoutParams =
                    Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag is a static field, so the argument passed to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            // setExtraFlags(int, int) is looked up on the window's runtime class. Any lookup or
            // invoke failure is caught and logged rather than thrown.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (darkmode) {
                // The flag is always passed as the second argument; the first is the flag itself
                // to set it, or 0 to clear it.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            HXLog.logLogger().e(TAG, "there is an exception in setMIUIStatusBarLightMode: ", e);
        }
    }
}
