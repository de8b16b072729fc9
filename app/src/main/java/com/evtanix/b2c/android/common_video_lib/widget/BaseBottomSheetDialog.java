/*
 * Bottom sheet dialog fragment that lays out its sheet according to fold state and orientation and
 * opens it fully expanded. onCreate picks a theme once. onStart runs after the dialog is shown: it
 * resets the dismiss flag, wires outside-touch cancel and the back key, and calls refreshLayout.
 * refreshLayout computes a Style, sizes the sheet and window for it, and configures the
 * BottomSheetBehavior. Between onResume and onPause the fragment listens to FoldManager, and fold
 * or configuration changes rerun refreshLayout. Dismissal through dismiss() or the dialog's own
 * onDismiss notifies the DismissListener at most once per start.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evtanix.b2c.android.common_video_lib.fold.FoldManager;
import com.evtanix.b2c.android.common_video_lib.fold.FoldObserver;
import com.evtanix.b2c.android.common_video_lib.utils.ScreenFoldStateConfig;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment implements FoldManager.FoldStatusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BaseBottomSheetDialog";
    /**
     * Set by refreshLayout. It is null before the first refresh or when the sheet layout was not
     * found.
     */
    private BottomSheetBehavior<View> behavior;
    /**
     * Null until refreshLayout or getStyle computes it. The fold and configuration callbacks skip
     * relayout while it is null.
     */
    @Nullable
    private Style style;
    @Nullable
    private DismissListener dismissListener;
    /**
     * True once the listener has been notified. It is reset in onStart so a dialog shown again can
     * notify again.
     */
    private boolean dismissed = false;

    private void notifyDismissOnce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set even with no listener, so a listener added afterwards is not called for
        // this dismissal.
        if (!dismissed && this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }

        dismissed = true;
    }

    private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, keyCode, event}, this, changeQuickRedirect, false, 47532, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.dismiss();
            return true;
        } else {
            return false;
        }
    }

    public BottomSheetBehavior<View> getBehavior() {
        // May be null before onStart or when the sheet was not found.
        return behavior;
    }

    @Nullable
    public FrameLayout findBottomSheetLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47516, new Class[0], FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        } else {
            // BottomSheetDialogFragment creates a BottomSheetDialog, which holds the sheet under
            // the material design_bottom_sheet id. Before the dialog exists this method returns
            // null.
            AppCompatDialog dialog = (BottomSheetDialog) this.getDialog();
            if (dialog != null) {
                return (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
            }
        }

        return null;
    }

    private void refreshLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The style is recomputed on every refresh, so fold and orientation changes are picked up.
        this.style = this.computeStyle();
        VLog.getLogger().i(TAG, "onConfigurationChanged  mStyle={}", this.style);

        FrameLayout bottomSheetLayout = this.findBottomSheetLayout();
        if (bottomSheetLayout != null) {
            this.applyLayoutParams(bottomSheetLayout, this.style);
            // The window is adjusted only when the dialog exists. It reads the layout params just
            // applied, so this order matters.
            if (this.getDialog() != null) {
                this.applyWindowAttributes(this.getDialog().getWindow(), bottomSheetLayout);
            }
        }

        if (bottomSheetLayout != null) {
            this.behavior = BottomSheetBehavior.from(bottomSheetLayout);
            // 弹出时直接完全展开
            this.behavior.setPeekHeight(0);
            this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Runs after the expanded state is set, so a subclass can override the peek height or
            // state here.
            this.onBehaviorReady(this.behavior);
        } else {
            this.behavior = null;
        }
    }

    @NonNull
    public Style computeStyle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47525, new Class[0], Style.class);
        if (result.isSupported) {
            return (Style) result.result;
        } else {
            // The order sets the priority. Half-folded wins over everything else. Otherwise a
            // screen that is not fully expanded gives LAND_RIGHT in landscape and NORMAL in
            // portrait, and a fully expanded one gives EXPAND. CUSTOM is never returned here, so a
            // subclass reaches it only by overriding this method.
            if (FoldManager.getInstance().isHalfFolded()) {
                return Style.HALF_FOLD;
            }

            if (!ScreenFoldStateConfig.isFullExpand()) {
                return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Style.LAND_RIGHT : Style.NORMAL;
            }

            return Style.EXPAND;

        }
    }

    @NonNull
    public Style getStyle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47524, new Class[0], Style.class);
        if (result.isSupported) {
            return (Style) result.result;
        } else {
            // Computed lazily and cached; refreshLayout overwrites the cache.
            if (this.style == null) {
                this.style = this.computeStyle();
            }

            return this.style;
        }
    }

    public void applyLayoutParams(@NonNull FrameLayout bottomSheetLayout, @NonNull Style style) {
        if (PatchProxy.proxy(new Object[]{bottomSheetLayout, style}, this, changeQuickRedirect, false, 47519, new Class[]{FrameLayout.class, Style.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();
        // The cast requires the sheet's parent to be a CoordinatorLayout, as in the material
        // bottom sheet layout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
        VLog.getLogger().d(TAG, "BottomSheetLayoutParams params.gravity={} params.width={} params.height={}", layoutParams, layoutParams.width, layoutParams.height);
        if (style == Style.HALF_FOLD) {
            // On a 1080x2340 screen the sheet becomes 540x1170 px, the exact size
            // applyWindowAttributes checks for.
            params.height = this.getResources().getDisplayMetrics().heightPixels / 2;
            params.width = this.getResources().getDisplayMetrics().widthPixels / 2;
            // Pins the half-size sheet to the top-end corner.
            params.gravity = Gravity.TOP | Gravity.END;
        } else if (style == Style.LAND_RIGHT) {
            // Full height and half width against the end edge. The MATCH_PARENT height sends
            // applyWindowAttributes down its full-screen branch.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = this.getResources().getDisplayMetrics().widthPixels / 2;
            params.gravity = Gravity.TOP | Gravity.END;
        } else if (style == Style.CUSTOM) {
            // Defaults are set first, so customizeLayoutParams only overrides what it needs.
            params.gravity = Gravity.NO_GRAVITY;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.customizeLayoutParams(params);
        } else {
            // NORMAL and EXPAND both give a full-width sheet that is as tall as its content.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.NO_GRAVITY;
        }

        bottomSheetLayout.setLayoutParams(params);
    }

    public void applyWindowAttributes(@NonNull Window window, @NonNull FrameLayout bottomSheetLayout) {
        if (PatchProxy.proxy(new Object[]{window, bottomSheetLayout}, this, changeQuickRedirect, false, 47520, new Class[]{Window.class, FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();
        // The half-fold case is detected from the sheet size, not from the style. Only sizes of
        // exactly half the screen in both directions match, such as 540x1170 on a 1080x2340
        // screen.
        if (layoutParams.width == this.getResources().getDisplayMetrics().widthPixels / 2 && layoutParams.height == this.getResources().getDisplayMetrics().heightPixels / 2) {
            attr.width = this.getResources().getDisplayMetrics().widthPixels / 2;
            attr.height = this.getResources().getDisplayMetrics().heightPixels / 2;
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decor. On API 28+, the
            // short-edges cutout mode also lets it use the cutout area, so the top-end corner can
            // reach the screen corner.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            attr.gravity = Gravity.TOP | Gravity.END;
            window.setAttributes(attr);
        } else {
            // The window fills the screen and the sheet positions itself inside it.
            attr.gravity = Gravity.CENTER;
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attr);
        }
    }

    /**
     * Hook called at the end of each refreshLayout that found the sheet, with the configured
     * behavior. It is empty by default.
     */
    public void onBehaviorReady(@NonNull BottomSheetBehavior<View> behavior) {
    }

    /**
     * Hook for the CUSTOM style, called after the width, height and gravity defaults are set and
     * before setLayoutParams.
     */
    public void customizeLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
    }

    public void setDismissListener(@Nullable BaseBottomSheetDialog.DismissListener listener) {
        // Null is accepted; notifyDismissOnce then only sets the flag.
        this.dismissListener = listener;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Further calls do nothing once dismissed, so super.dismiss runs at most once per start.
        if (this.dismissed) {
            return;
        }

        // The listener is notified before the fragment is torn down.
        this.notifyDismissOnce();

        try {
            super.dismiss();
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            VLog.getLogger().e(TAG, "dismiss error", e);
        }
    }

    @Override
    public void onFoldStatusChanged(FoldObserver.FoldStatus oldStatus, boolean isPosture) {
        if (PatchProxy.proxy(new Object[]{oldStatus, isPosture ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 47531, new Class[]{FoldObserver.FoldStatus.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The arguments are not used. A visible, undismissed dialog whose style was already
        // computed is refreshed from the current fold state.
        if (isVisible() && !this.dismissed && this.style != null) {
            this.refreshLayout();
        }
    }

    //横竖屏切换时重新refresh布局
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 47527, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Skipped until the first refresh in onStart has set style.
        if (this.style != null) {
            this.refreshLayout();
        }
    }

    //onCreate中根据屏幕状态设置dialog样式
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 47526, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The theme is chosen only here. The landscape theme matches computeStyle's LAND_RIGHT
        // case; otherwise fold devices get the fullscreen theme. Later changes go only through
        // refreshLayout, not the theme.
        if (!ScreenFoldStateConfig.isFullExpand() && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, com.evtanix.b2c.android.videocommonlib.R.style.base_bottom_sheet_dialog_landscape);
        } else {
            this.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, ScreenFoldStateConfig.isFoldDevice(this.getContext()) ? com.evtanix.b2c.android.videocommonlib.R.style.base_bottom_sheet_dialog_fullscreen : com.evtanix.b2c.android.videocommonlib.R.style.base_bottom_sheet_dialog);
        }

        this.setCancelable(true);
    }

    //onDestroyView中移除监听对象
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Matches the removal in onPause, so no fold callback reaches a fragment whose view is
        // gone.
        FoldManager.getInstance().removeListener(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 47521, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        // Dismissals that bypass dismiss(), such as an outside touch or a cancel, reach the
        // listener here. After dismiss() the flag makes this call a no-op.
        this.notifyDismissOnce();
    }

    //onPause中移除监听对象
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        FoldManager.getInstance().removeListener(this);
    }

    //onResume中添加监听对象
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Registered only while resumed, paired with the removal in onPause.
        FoldManager.getInstance().addListener(this);
    }

    //设置点击外部区域或返回键时dialog消失，并重置dismissed为false
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Reset before refreshLayout so the fold callbacks, which check this flag, work again for
        // a reshown dialog.
        this.dismissed = false;
        if (this.getDialog() != null) {
            this.getDialog().setCanceledOnTouchOutside(true);
            this.getDialog().setOnKeyListener((dialog, keyCode, event) -> this.handleKeyEvent(dialog, keyCode, event));
        }

        // Runs after super.onStart, when the dialog is shown and the sheet view can be found.
        this.refreshLayout();
    }

    /**
     * Layout variants chosen by computeStyle and applied by applyLayoutParams. CUSTOM hands the
     * params to customizeLayoutParams.
     */
    public enum Style {
        NORMAL,
        EXPAND,
        LAND_RIGHT,
        HALF_FOLD,
        CUSTOM;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Called at most once per start, from dismiss() or onDismiss, whichever comes first.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
