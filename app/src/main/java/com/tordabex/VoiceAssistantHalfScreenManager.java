/*
 * Keeps process-wide state for the voice assistant's half-screen view and for the two robot kinds
 * that can be bound to it. Entry setters record the entry type, channel, first page info and first
 * query. showHalfScreen then builds and lays out the controller's secondary view and hands these
 * values to VoiceAssistantManager, using up the one-shot values. After either bind call, at most
 * one robot is bound, because binding one kind deactivates and drops the other. A changed session
 * sets a pending refresh, which the next successful showHalfScreen turns into half-screen type 2.
 * The remove calls clear a robot whose session matches and destroy the view once neither robot is
 * bound.
 */
package com.tordabex;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tordabex.hxrobot.HXRobot;
import com.tordabex.hxrobot.HXWTRobot;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VoiceAssistantHalfScreenManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * showHalfScreen forwards contentConfigFrom only when it is above this value.
     */
    private static final int DEFAULT_VALUE = 0;

    private static volatile VoiceAssistantHalfScreenManager instance = null;

    private int contentConfigFrom = DEFAULT_VALUE;//内容筛选跳转来源标志

    /**
     * While the value is -1, showHalfScreen leaves the manager's entry type unchanged.
     */
    private int entryType = -1;//前台语音路由入口类型 默认为-1

    private String bundleValue;

    /**
     * showHalfScreen hands this to setKeyword and then nulls it; resetPendingState also clears it.
     */
    private String firstPageInfo;//首次拉起界面信息
    /**
     * showHalfScreen hands this to setPageName and then nulls it.
     */
    private String firstQuery;//首次Query信息

    /**
     * Forwarded with setQuery only when non-empty; resetPendingState clears it.
     */
    private String channel;

    private HXRobot robot = null;

    private HXWTRobot wtRobot = null;

    /**
     * Set when a bound robot is replaced by another session or by the other robot kind, or by
     * markPendingRefresh; cleared only by a showHalfScreen call that gets a view.
     */
    private boolean pendingRefresh = false;

    private boolean didVisit = false;


    public static VoiceAssistantHalfScreenManager getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 366, new Class[0], VoiceAssistantHalfScreenManager.class);
        if (result.isSupported) {
            return (VoiceAssistantHalfScreenManager) result.result;
        }

        // Created on the first call and returned on every later call.
        if (instance == null) {
            instance = new VoiceAssistantHalfScreenManager();
        }
        return instance;
    }

    /**
     * 从语音助手页跳转到某页面
     */
    public void navigateToPage(String url, String s) {

        if (PatchProxy.proxy(new Object[]{url, s}, this, changeQuickRedirect, false, 376, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        VoiceAssistantManager voiceAssistantManager = VoiceAssistantManager.getInstance();
        boolean isNavigation = false;

        // Entry types 6 and 7 both mark the call as navigation, with different come-from values;
        // only 7 also tears down the half-screen view. Example: with entryType 7 and url "abc",
        // come-from becomes 137, the view is removed, the last query and url are not stored, and
        // setContentConfig receives true.
        if (entryType == 6) {
            isNavigation = true;
            voiceAssistantManager.setComeFrom(89);
        } else if (entryType == 7) {
            isNavigation = true;
            voiceAssistantManager.setComeFrom(137);
            removeHalfScreenView();
        }

        if (TextUtils.isEmpty(url)) {
            // With an empty first argument, the category becomes textInput unless come-from is
            // 137, which is always the case after entry type 7.
            if (voiceAssistantManager.getComeFrom() != 137) {
                voiceAssistantManager.setCategory("textInput");
            }
        } else {
            if (this.entryType != 7) {
                voiceAssistantManager.setLastQuery(url);
                voiceAssistantManager.setUrl(s);
            }
        }
        // These three settings apply on every path, including when the entry type is neither 6 nor
        // 7.
        voiceAssistantManager.setContainerType(1);
        voiceAssistantManager.setKeyword(null);
        voiceAssistantManager.setContentConfig(isNavigation, 0);
    }

    /**
     * 两个机器人都已解绑时移除半屏视图
     */
    private void cleanupIfIdle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 380, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The view is destroyed only after both robot references are null.
        if (null == wtRobot && null == robot) {
            removeHalfScreenView();
        }
    }

    public void resetPendingState() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 379, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both bind methods call this first. Entry values set before a bind are therefore lost,
        // and they must be set after binding to reach showHalfScreen.
        VoiceAssistantManager.getInstance().setKeyword(null);
        this.firstPageInfo = null;
        VoiceAssistantManager.getInstance().setPageName(null);
        this.firstQuery = null;
        this.channel = null;
    }

    public void detachHalfScreenView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 377, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only unhooks the view from its parent; unlike removeHalfScreenView, the controller keeps
        // it for reuse.
        View view = VoiceAssistantViewController.getInstance().getSecondaryView();
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
    }

    public void removeHalfScreenView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 378, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        View view = VoiceAssistantViewController.getInstance().getSecondaryView();
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            // The destroy step runs only when the controller still held a view.
            VoiceAssistantViewController.getInstance().destroySecondaryView();
        }
    }

    public boolean getDidVisit() {
        return didVisit;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setBundleValue(String bundleValue) {
        this.bundleValue = bundleValue;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public void setFirstPageInfo(String firstPageInfo) {
        this.firstPageInfo = firstPageInfo;
    }

    public void setFirstQuery(String firstQuery) {
        this.firstQuery = firstQuery;
    }

    public void setDidVisit(boolean didVisit) {
        this.didVisit = didVisit;
    }

    public void setContentConfigFrom(int contentConfigFrom) {
        this.contentConfigFrom = contentConfigFrom;
    }

    public void pauseRobotAsync() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 371, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Posts the work instead of running it inline, so pauseRobot runs after the caller has
        // returned.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 381, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                pauseRobot();
            }
        });
    }

    public void pauseRobot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 372, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (robot != null) {
            // Affects only the HXRobot; pauseWtRobot handles the other kind.
            robot.cancelDialog();
        }
    }

    public void resumeWtRobot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 374, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (wtRobot != null) {
            wtRobot.resumeIfActive();
        }
    }

    public void pauseWtRobot() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 373, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (wtRobot != null) {
            wtRobot.dismissDialog();
        }
    }

    public boolean showHalfScreen() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 375, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        VoiceAssistantManager manager = VoiceAssistantManager.getInstance();

        // 先把半屏视图从原来的父布局中移除，再重新配置
        VoiceAssistantView halfScreenView = VoiceAssistantViewController.getInstance().createSecondaryView();
        // Called after createSecondaryView, so the view the controller now holds is unhooked
        // before new layout params are applied.
        detachHalfScreenView();
        // With no view, the method returns false before touching any state, so the one-shot values
        // and pendingRefresh remain for the next call.
        if (halfScreenView != null) {
            // On wide screens the width is limited to the content width and
            // the view is centered horizontally.
            int screen = RelativeLayout.LayoutParams.MATCH_PARENT;
            if (ModuleProxy.isWideScreen()) {
                screen = UIFrameworkConfig.getContentWidth(MiddlewareProxy.getAppContext());
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screen, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, UIFrameworkConfig.getHalfScreenTopMargin(MiddlewareProxy.getAppContext(), MiddlewareProxy.getDisplayConfig()), 0, 0);
            halfScreenView.setLayoutParams(params);
            halfScreenView.setBackground(MiddlewareProxy.getAppContext().getResources().getDrawable(R.drawable.hx_robot_zx_half_bg));
            halfScreenView.setOnForeground(true);


            EQBasicStockInfo basic = MiddlewareProxy.getCurrentStockInfo();

            // Recognition is stopped before the current stock and entry settings are pushed to the
            // manager.
            manager.stopRecognition();
            manager.setStock(basic);
            // contentConfigFrom is never reset here, so a positive value is forwarded again on
            // every later show.
            if (contentConfigFrom > 0) {
                manager.setComeFrom(contentConfigFrom);
            }
            if (!TextUtils.isEmpty(channel)) {
                manager.setQuery(channel);
            }
            if (entryType != -1) {
                manager.setEntryType(entryType);
            }

            // Null values are forwarded as well. Example: a second show with no new setter calls
            // sets the keyword and page name to null.
            manager.setKeyword(firstPageInfo);
            firstPageInfo = null;

            manager.setPageName(firstQuery);
            firstQuery = null;

            manager.setContainerType(2);

            // The refresh flag is used once: half-screen type 2 is set, then the flag is cleared.
            if (pendingRefresh) {
                VoiceAssistantManager.getInstance().setHalfScreenType(2);

                pendingRefresh = false;
            }

            return true;
        }

        return false;
    }

    public void bindRobot(HXRobot robot) {

        if (PatchProxy.proxy(new Object[]{robot}, this, changeQuickRedirect, false, 367, new Class[]{HXRobot.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs even when the argument is null, so a null bind still clears the entry state and
        // nothing else.
        getInstance().resetPendingState();

        if (robot == null) {
            return;
        }

        // Example: with session "1" bound, binding session "2" deactivates the old robot and sets
        // pendingRefresh. Rebinding session "1" only swaps the reference.
        if (this.robot != null) {
            if (!this.robot.getSessionId().equals(robot.getSessionId())) {
                this.robot.setActive(false);
                this.pendingRefresh = true;
            }
        }

        this.robot = robot;

        // Binding an HXRobot always deactivates and drops any bound HXWTRobot.
        if (this.wtRobot != null) {
            this.wtRobot.setActive(false);
            this.pendingRefresh = true;
            this.wtRobot = null;
        }
    }

    public void bindWtRobot(HXWTRobot wtRobot) {

        if (PatchProxy.proxy(new Object[]{wtRobot}, this, changeQuickRedirect, false, 368, new Class[]{HXWTRobot.class}, Void.TYPE).isSupported) {
            return;
        }

        getInstance().resetPendingState();

        if (wtRobot == null) {
            return;
        }

        // Mirrors bindRobot: a different session deactivates the old HXWTRobot and sets
        // pendingRefresh.
        if (this.wtRobot != null) {
            if (!this.wtRobot.getSessionId().equals(wtRobot.getSessionId())) {
                this.wtRobot.setActive(false);
                this.pendingRefresh = true;
            }
        }

        this.wtRobot = wtRobot;

        // Binding an HXWTRobot always deactivates and drops any bound HXRobot.
        if (this.robot != null) {
            this.robot.setActive(false);
            this.pendingRefresh = true;
            this.robot = null;
        }
    }

    public void removeRobot(HXRobot robot) {
        if (PatchProxy.proxy(new Object[]{robot}, this, changeQuickRedirect, false, 369, new Class[]{HXRobot.class}, Void.TYPE).isSupported) {
            return;
        }

        // A robot whose session does not match the bound one is ignored. A match is dropped
        // without setActive being called.
        if (robot != null && this.robot != null) {
            if (robot.getSessionId().equals(this.robot.getSessionId())) {
                this.robot = null;
                cleanupIfIdle();
            }
        }
    }

    public void removeWtRobot(HXWTRobot wtRobot) {
        if (PatchProxy.proxy(new Object[]{wtRobot}, this, changeQuickRedirect, false, 370, new Class[]{HXWTRobot.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same session check as removeRobot, applied to the HXWTRobot reference.
        if (wtRobot != null && this.wtRobot != null) {
            if (wtRobot.getSessionId().equals(this.wtRobot.getSessionId())) {
                this.wtRobot = null;
                cleanupIfIdle();
            }
        }
    }

    public void markPendingRefresh() {
        // Makes the next showHalfScreen that gets a view set half-screen type 2, even without a
        // robot change.
        pendingRefresh = true;
    }

}
