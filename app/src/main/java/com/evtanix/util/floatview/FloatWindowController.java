/*
 * Keeps one process-wide controller that shows a float ball fragment on the activity from
 * AppProvider and opens a popup of float pages when the ball is tapped. Data flows from the data
 * service: once init registers this object as listener and starts loading, onDataChanged and
 * onAuthSuccess read the page list and either hide the ball or show it and pass the page count to
 * the fragment. Orientation changes reach dispatchPageState, which hides the ball in landscape and
 * restores it otherwise. Shared flags (ballShown, hiddenByPage, pendingRestore, popupShowing) pair
 * each hide call with its restore call. Each method except isDisabled first asks PatchProxy.proxy
 * and returns early when it reports isSupported.
 */
package com.evtanix.util.floatview;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.popup.PopupDialogManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.screen.ScreenChangeManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.util.floatview.model.BaseFloatPageModel;
import com.evtanix.util.floatview.pagemanager.FloatViewJumpManager;
import com.evtanix.util.floatview.service.FloatDataService;
import com.evtanix.util.floatview.service.IFloatDataService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.List;

/**
 * 悬浮球控制器
 */
public final class FloatWindowController
        implements IFloatWindowController, FloatDataService.FloatPageDataChangedListener, AuthProcessListener, FloatItemClickListener {
    /**
     * Passed to every PatchProxy.proxy call; when that call reports isSupported, the method
     * returns at once (with the proxied result if it has one) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "FloatWindowController";

    /**
     * 单例
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile FloatWindowController instance; //悬浮球单例

    private static final String defaultSpName = "xfq";
    /**
     * Preference file and key that hold the first-show flag, read in the constructor and set to
     * false after the first toast.
     */
    private static final String spFileName = "sp_float_ball"; //文件名
    private static final String spKeyFirstShow = "sp_key_float_ball_first"; //首次显示标记

    /**
     * 菜单相关
     */
    private PopupDialogManager popupManager; //悬浮菜单弹框
    /**
     * Set true just before the popup is shown and false on dismissal; it blocks a second show and
     * makes tryHideBall refuse to remove the ball.
     */
    private volatile boolean popupShowing; //是否正在显示

    /**
     * 布局相关
     */
    @Nullable
    private View anchorView; //弹框锚点
    @Nullable
    private FloatWindowLayout layout; //内容布局
    @Nullable
    private FloatBallFragment ballFragment; //浮球

    /**
     * 数据相关
     */
    private boolean pendingShow; //等待显示提示
    /**
     * The only assignment here sets it true, after the fragment is created; hideForPage,
     * restoreFromPage, hideAndReset and restoreAfterReset act only while it is true.
     */
    private boolean ballShown; //是否已显示过浮球
    /**
     * Lets hideForPage and restoreFromPage each act once per transition: two landscape changes in
     * a row hide the ball only once.
     */
    private boolean hiddenByPage = false; //因页面状态隐藏
    /**
     * Pairs hideAndReset with restoreAfterReset in the same way as hiddenByPage pairs the page
     * calls.
     */
    private boolean pendingRestore = false; //是否需要恢复
    private boolean firstShow;
    @NonNull
    private IFloatDataService dataService = new FloatDataService();


    /**
     * 私有构造
     */
    private FloatWindowController() {
        // Defaults to true when nothing is stored, so the first toast on a fresh install is
        // flagged as first.
        firstShow = SPConfig.readBoolean(HXCommonContext.getAppContext(), spFileName, spKeyFirstShow, true);
        // Registered once because the constructor runs once; each configuration change ends in
        // dispatchPageState.
        ScreenChangeManager.getInstance().addListener(newConfig -> onConfigurationChanged(newConfig));
    }

    /**
     * 双重校验锁单例
     *
     * @return 返回悬浮球控制器
     */
    public static FloatWindowController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111437, new Class[0],
                FloatWindowController.class);
        if (result.isSupported) {
            return (FloatWindowController) result.result;
        }
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads, and the second check inside the lock stops two threads from both
        // constructing.
        if (null == instance) {
            synchronized (FloatWindowController.class) {
                if (null == instance) {
                    instance = new FloatWindowController();
                }
            }
        }
        return instance;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111438, new Class[0], void.class).isSupported) {
            return;
        }
        if (isDisabled()) {
            return;
        }
        // Set before loadData so that a change reported while loading reaches onDataChanged.
        dataService.setListener(this);
        //发送消息
        ModuleEvent moduleEvent = new ModuleEvent(65636, this);
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
        //加载数据
        dataService.loadData();
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111442, new Class[0], void.class).isSupported) {
            return;
        }
        if (isDisabled()) {
            tryHideBall();
            return;
        }
        // Posted so refreshBallState runs on the handler rather than inside the data service
        // callback.
        GlobalHandler.post(this::refreshBallState);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111439, new Class[0], void.class).isSupported) {
            return;
        }
        // The popup is dismissed first because tryHideBall does nothing while popupShowing is
        // true; dismissPopupSafely clears that flag at once, so the hide that follows goes ahead.
        dismissPopupSafely();
        tryHideBall();
        dataService.setListener(null);
        ModuleEvent stopBrocastIntent = new ModuleEvent(65637, this);
        HxModuleManager.getInstance().dispatch("ifind", stopBrocastIntent);
    }

    public void hidePopupIfAllowed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111440, new Class[0], void.class).isSupported) {
            return;
        }
        if (isDisabled()) {
            return;
        }
        dismissPopupSafely();
    }

    public void hideAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111447, new Class[0], void.class).isSupported) {
            return;
        }
        dismissPopupSafely();
        tryHideBall();
    }

    /**
     * 隐藏悬浮球与菜单
     */
    public void hideForPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111449, new Class[0], void.class).isSupported) {
            return;
        }
        // When the float feature is off, neither flag changes and nothing is hidden.
        if (!FloatViewJumpManager.Companion.isFloatEnabled()) {
            return;
        }
        if (ballShown && !hiddenByPage) {
            hideAll();
            hiddenByPage = true;
        }
    }

    /**
     * 恢复被隐藏的悬浮球
     */
    public void restoreFromPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111448, new Class[0], void.class).isSupported) {
            return;
        }
        if (!FloatViewJumpManager.Companion.isFloatEnabled()) {
            return;
        }
        if (ballShown && hiddenByPage) {
            // Passes false so the current-frame check in showBall is skipped and the ball comes
            // back on any frame.
            showBall(false);
            hiddenByPage = false;
        }
    }

    /**
     * 根据当前状态收起或恢复浮球
     */
    public void dispatchPageState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111436, new Class[0], void.class).isSupported) {
            return;
        }
        // Portrait restores a ball hidden for the page; landscape hides it.
        if (!ModuleProxy.isLandscapeMode()) {
            FloatWindowController.getInstance().restoreFromPage();
        } else {
            FloatWindowController.getInstance().hideForPage();
        }
    }


    /**
     * 隐藏浮球并重置弹框与布局
     */
    public void hideAndReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111450, new Class[0], void.class).isSupported) {
            return;
        }
        if (!FloatViewJumpManager.Companion.isFloatEnabled()) {
            return;
        }
        if (ballShown && !pendingRestore) {
            // Besides hiding, drops the popup manager and the layout so the next ball tap inflates
            // and builds them again; layout.onRemove runs before the reference is cleared.
            hideAll();
            popupManager = null;
            if (layout != null) {
                layout.onRemove();
            }
            layout = null;
            pendingRestore = true;
        }
    }

    /**
     * 重置后恢复浮球显示
     */
    public void restoreAfterReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111451, new Class[0], void.class).isSupported) {
            return;
        }
        if (FloatViewJumpManager.Companion.isFloatEnabled() && ballShown && pendingRestore) {
            // Unlike restoreFromPage, this honours the frame check, so on frame 11121 the ball
            // stays hidden but pendingRestore is still cleared.
            showBall(true);
            pendingRestore = false;
        }
    }


    public void showBallChecked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111444, new Class[0], void.class).isSupported) {
            return;
        }
        showBall(true);
    }

    public void showBall(boolean judgePage) {
        if (PatchProxy.proxy(new Object[]{new Byte(judgePage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                111445, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (!FloatViewJumpManager.Companion.isFloatEnabled()) {
            return;
        }
        // With judgePage true and current frame id 11121 the ball is not created.
        if (judgePage && MiddlewareProxy.getCurrentFrameId() == 11121) {
            return;
        }
        // Fragment work goes to the main thread; createFloatBall does nothing if a fragment
        // already exists.
        GlobalHandler.runOnMain(this::createFloatBall);
    }

    private void setAnchorAndShow(@NonNull View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 111443, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Kept so onItemClick has a context for the jump after the popup closes.
        anchorView = anchor;
        ensureLayout(anchor);
        showPopup(anchor, layout);
        // The ball takes its hidden style while the popup is open; onPopupDismiss switches it to
        // the dot style.
        if (ballFragment != null) {
            ballFragment.setStyle(ballFragment.getStyleHidden());
        }
    }

    @SuppressLint("InflateParams")
    private void ensureLayout(@NonNull View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 111454, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Inflated once with no parent and reused; later taps only refresh its content.
        if (layout == null) {
            LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
            layout = (FloatWindowLayout) inflater.inflate(R.layout.popup_float_page_layout, null);
            layout.setFloatItemClickListener(this);
        } else {
            layout.refreshContent();
        }
    }

    private void showPopup(@NonNull View anchor, View contentLayout) {
        if (PatchProxy.proxy(new Object[]{anchor, contentLayout}, this, changeQuickRedirect, false, 111455,
                new Class[]{View.class, View.class}, void.class).isSupported) {
            return;
        }
        if (popupManager == null) {
            // A view may have only one parent, so the reused layout is detached from any earlier
            // popup before being set as content of the new one.
            if (contentLayout != null && contentLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
            }
            popupManager = new PopupDialogManager.Builder(anchor.getContext())
                    .setHeaderVisible(View.GONE)
                    .setLeftVisible(View.GONE)
                    .setLeftCloseVisible(View.GONE)
                    .setRightVisible(View.GONE)
                    .setHeaderDividerVisible(View.GONE)
                    .setContentView(contentLayout)
                    .setOnDismissListener(this::onPopupDismiss)
                    .build();
        }
        // Repeated taps while the popup is open return here without showing it again.
        if (popupShowing) {
            return;
        }
        popupShowing = true;
        if (!popupManager.isShowing()) {
            MiddlewareProxy.hideSoftKeyboard();
            popupManager.show();
        }
    }

    private void onPopupDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 111460,
                new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // Runs for every dismissal, by the user or through dismissPopup, so the flag and ball
        // style are reset in both cases.
        if (layout != null) {
            layout.floatDialogDismiss();
        }
        popupShowing = false;
        if (ballFragment != null) {
            ballFragment.setStyle(ballFragment.getStyleDot());
        }
    }


    private void showFloatToast(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 111463, new Class[]{Bitmap.class},
                void.class).isSupported) {
            return;
        }
        if (ballFragment != null) {
            try {
                List<BaseFloatPageModel> list = dataService.getPageList();
                // The page count reaches the ball before the toast appears.
                scheduleUpdate(list.size());
                ballFragment.showToast(firstShow, bitmap);
                Log.infoLocal(logTag, "floatToast firstShow={}", firstShow);
                // Cleared in memory and in preferences after the first toast, so later toasts and
                // later launches pass false.
                if (firstShow) {
                    firstShow = false;
                    SPUtils.putBoolean(spFileName, spKeyFirstShow, false);
                }
            } catch (Exception e) {
                Log.errorWithException(logTag, "floatToast fail", e);
            }
        }
    }

    @Override
    public void onItemClick(int type, int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(position)}, this, changeQuickRedirect, false,
                111458, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // The popup closes before any jump; types other than 0 and 1 only close it.
        dismissPopupSafely();
        if (anchorView != null) {
            // Type 0 opens a direct item and type 1 a news item at the given position, each after
            // reporting its own tag.
            if (type == 0) {
                FloatViewJumpManager.Companion.getInstance().reportFloatCbas(".wodezhida");
                FloatViewJumpManager.Companion.getInstance().jumpDirectItem(anchorView.getContext(), position);
            } else if (type == 1) {
                FloatViewJumpManager.Companion.getInstance().reportFloatCbas(".zixun");
                FloatViewJumpManager.Companion.getInstance().jumpNewsItem(anchorView.getContext(), position);
            }
        }
    }

    @Override
    public void onItemToggle(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 111459,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (layout != null) {
            layout.showChangeNameDialog(position);
        }
    }

    @Override
    public void onMenuDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111457, new Class[0], void.class).isSupported) {
            return;
        }
        dismissPopupSafely();
    }

    private void postFloatToast(@Nullable Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 111446, new Class[]{Bitmap.class},
                void.class).isSupported) {
            return;
        }
        GlobalHandler.post(() -> showFloatToast(bitmap));
    }

    private void hideFloatBall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111462, new Class[0], void.class).isSupported) {
            return;
        }
        // With no activity nothing is removed and ballFragment keeps its reference.
        if (AppProvider.INSTANCE.getHexin() == null) {
            return;
        }
        try {
            FloatBallFragment.Companion.removeFloatBall(
                    (FragmentActivity) AppProvider.INSTANCE.getHexin());
            // Cleared only when removal did not throw, so a failed removal leaves the old fragment
            // in place.
            ballFragment = null;
        } catch (Exception e) {
            Log.errorWithException(logTag, "hideFloatBall", e);
        }
    }

    private void createFloatBall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111464, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Creates at most one fragment; with no activity it returns without touching ballShown
            // or pendingShow.
            if (ballFragment == null) {
                if (AppProvider.INSTANCE.getHexin() == null) {
                    return;
                }
                ballFragment =
                        FloatBallFragment.Companion.showFloatBall(
                                (FragmentActivity) AppProvider.INSTANCE.getHexin());
                ballFragment.setOnBallClickListener(this::onBallClick);

                // A toast deferred by an earlier failure is posted once the fragment exists.
                if (pendingShow) {
                    pendingShow = false;
                    postFloatToast(null);
                }
                ballShown = true;
            }
        } catch (Exception e) {
            // The fragment may still be null here; the deferred toast waits for the next
            // successful creation.
            pendingShow = true;
            Log.info(logTag, "showFloatBall" + e);
        }
    }

    private void onBallClick(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 111465, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Opens the popup anchored at the tapped ball, then reports the click with an empty tag
        // and a "cebianLan" click event.
        setAnchorAndShow(anchor);
        FloatViewJumpManager.Companion.getInstance().reportFloatCbas("");
        NewCBASUtil.Companion
                .getInstance()
                .sendEventById("cebianLan", Action.CLICK);
    }

    private void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111461, new Class[0], void.class).isSupported) {
            return;
        }
        popupManager.dismiss();
    }

    private void refreshFragment(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 111467,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (ballFragment != null) {
            ballFragment.setBallState(size);
            ballFragment.refreshView();
        }
    }

    private void refreshBallState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111466, new Class[0], void.class).isSupported) {
            return;
        }
        List<BaseFloatPageModel> list = dataService.getPageList();
        // An empty list hides the ball; for example three pages show it and call setBallState(3)
        // on the main thread.
        if (list.isEmpty()) {
            tryHideBall();
        } else {
            showBallChecked();
            scheduleUpdate(list.size());
        }
    }

    private boolean tryHideBall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111452,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false and leaves the ball in place while the popup is showing; otherwise the
        // removal runs on the main thread and the result is true.
        if (popupManager != null && popupShowing) {
            return false;
        }
        GlobalHandler.runOnMain(this::hideFloatBall);
        return true;
    }

    public void dismissPopupSafely() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111453, new Class[0], void.class).isSupported) {
            return;
        }
        if (popupManager != null && popupShowing) {
            // The flag is cleared at once so a tryHideBall right after this proceeds; the actual
            // dismissal runs later on the main thread.
            popupShowing = false;
            GlobalHandler.runOnMain(this::dismissPopup);
        }
    }

    /**
     * 按页总数调整显示状态
     *
     * @param totalCount 页总数
     */
    private void scheduleUpdate(int totalCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalCount)}, this, changeQuickRedirect, false, 111441,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The count is captured in the lambda and applied on the main thread, since
        // refreshFragment touches the fragment's views.
        GlobalHandler.runOnMain(() -> refreshFragment(totalCount));
    }

    /**
     * 配置变化回调
     */
    private void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 111468,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        } else {
            dispatchPageState();
        }
    }

    @Override
    public void onAuthSuccess(boolean isRefreshPassport) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefreshPassport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 111456, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isDisabled()) {
            tryHideBall();
            return;
        }
        Log.info(logTag, "onAuthSuccess");
        // Same decision as refreshBallState, but it runs on the thread that delivers the auth
        // callback instead of being posted.
        List<BaseFloatPageModel> list = dataService.getPageList();
        if (list.isEmpty()) {
            tryHideBall();
        } else {
            showBallChecked();
            scheduleUpdate(list.size());
        }
    }

    private boolean isDisabled() {
        return false;
    }
}
