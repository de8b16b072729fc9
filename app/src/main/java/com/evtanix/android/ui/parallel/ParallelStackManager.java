/*
 * Tracks the activities of the two panes of a split-screen layout as a left and a right stack, and
 * caches EQParam jump parameters by target frame id until the launched page takes them. Activities
 * enter and leave the stacks through the add and remove methods. dispatchJump resolves a jump
 * action against the right stack by its jump type: it either steers an activity already in the
 * stack to the frame, finishing what sits above it, or launches a new activity through
 * startJumpActivity, which caches the params and packs tab, stack level and flags into the intent.
 * Other public methods pass configuration changes, tab switches and frame pops to the UI managers
 * of both stacks, or finish their activities. Most methods first call PatchProxy.proxy and return
 * its result instead of running their own body when it reports isSupported; the stacks and the map
 * have no locking, and most public methods are marked @MainThread.
 */
package com.evtanix.android.ui.parallel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import com.evtanix.android.activity.ConfigurationChangeListener;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.fold.FoldableDeviceChecker;
import com.evtanix.android.ui.PageQueue;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.ActivityJumpAction;
import com.evtanix.android.ui.framework.JumpHexinEvent;
import com.evtanix.android.ui.framework.PortraitUIManager;
import com.evtanix.android.ui.framework.SimpleStack;
import com.evtanix.android.ui.framework.Stack;
import com.evtanix.android.ui.framework.UIControllerFactory;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.IUIContainer;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分屏管理类
 */
public final class ParallelStackManager {
    /**
     * Passed to the PatchProxy.proxy calls at the head of this class's methods; each such method
     * runs its own body only when the returned result's isSupported is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Jump parameters keyed by target frame id. startJumpActivity stores an entry before every
     * launch, even a null one, which overwrites any earlier entry for the same id; takeFrameParam
     * reads and removes it so the launched page consumes it once, and init clears the whole map. A
     * missing key and a null value both read back as null.
     */
    @NonNull
    private final Map<Integer, EQParam> frameParams = new HashMap<>();

    /**
     * Lazy holder: INSTANCE is built when this nested class is first initialised, which happens on
     * the first getInstance call, and the JVM's class initialisation makes that creation happen
     * once even across threads.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ParallelStackManager INSTANCE = new ParallelStackManager();

        private SingletonHolder() {}
    }

    public static ParallelStackManager getInstance() {
        // When the proxy result is not supported, the single holder instance is returned, so all
        // callers share the same two stacks and parameter map.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44606, new Class[0], ParallelStackManager.class);
        return proxy.isSupported ? (ParallelStackManager) proxy.result : SingletonHolder.INSTANCE;
    }

    /**
     * Tag used for every log line this class writes to the parallel logger.
     */
    public static final String TAG = "ParallelStackManager";

    /**
     * Left-pane activities; every top-down walk here starts at index size-1 and goes to 0, and a
     * Hexin pushed through addLeftActivity empties the stack first, so it sits at the bottom.
     */
    private final Stack<Activity> leftStack = new SimpleStack<>();
    /**
     * Right-pane activities; dispatchJump and all jump helpers work only on this stack, and
     * getRightStack hands out this same object, so callers' changes act on it directly.
     */
    private final Stack<Activity> rightStack = new SimpleStack<>();

    /**
     * 页面栈内查找控制器，没有UI管理器肯定就找不到啊！
     *
     * @param activity 页面
     * @return 控制器
     */
    @Nullable
    private UIController findUIController(@NonNull AbstractHexin activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44643, new Class[]{AbstractHexin.class}, UIController.class);
        if (proxy.isSupported) {
            return (UIController) proxy.result;
        }
        // The portrait UI manager's default controller stands for the whole page; findFrameIndex,
        // canPopAboveIndex, jumpByStackLevel and jumpWithoutClearingFrame all read frame ids and
        // stack levels from it.
        AbstractUIManager uiManager = activity.getPortraitUIManager2();
        // Without a UI manager the page cannot be matched, so the missing manager is logged with a
        // stack trace, reported to ParallelMonitor, and null is returned; every caller then skips
        // that activity.
        if (uiManager == null) {
            HXLog.parallelLogger().e(ParallelStackManager.TAG, Log.getStackTraceText(new IllegalStateException("no UIManager to find!!!")));
            ParallelMonitor.getInstance().reportException(new IllegalStateException("no UIManager to find!!!"));
            return null;
        }
        return uiManager.getDefaultUIController();
    }

    /**
     * 查找栈顶目标，如果上栈全是finish，拉个替补
     */
    @Nullable
    private Activity findTopActivity(@NonNull Stack<Activity> stack) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stack}, this, changeQuickRedirect, false, 44639, new Class[]{Stack.class}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        // Activity.finish() only marks an activity as finishing, so pages just finished by
        // popToFrame are still in the stack; the loop skips them and null entries and returns the
        // highest live one.
        int size = stack.size();
        // 选择栈顶目标
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (activity == null || activity.isFinishing()) {
                continue;
            }
            return activity;
        }
        // 替补方案
        return leftStack.peek();
    }

    /**
     * 页面是否至少处于STARTED状态
     */
    public static boolean isActivityStarted(@Nullable Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 44621, new Class[]{Activity.class}, Boolean.TYPE);
        // A null activity or one that is not an androidx ComponentActivity yields false; otherwise
        // the lifecycle state must be STARTED or RESUMED, so created-only or destroyed pages count
        // as not started.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : activity instanceof ComponentActivity ? ((ComponentActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) : false;
    }

    /**
     * 销毁frame上面的页面
     *
     * @param jumpAction 目标
     * @param stack      目标栈
     * @param hasFrame   true，保留目标页面；false，目标页面一并销毁
     * @return 目标所在下标，不存在，返回-1
     */
    private int popToFrame(@NonNull EQGotoFrameAction jumpAction, @NonNull Stack<Activity> stack, boolean hasFrame) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jumpAction, stack, hasFrame ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 44640, new Class[]{EQGotoFrameAction.class, Stack.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The scan runs top-down, so when the frame appears in several activities the highest one
        // is used; -1 means nothing was finished.
        int frameIndex = findFrameIndex(jumpAction, stack);
        if (frameIndex == -1) {
            return -1;
        }
        //清栈
        int size = stack.size();
        // Lowest index to finish. Example: size 4, frameIndex 1: with hasFrame true endIndex is 2
        // and indices 3 and 2 are finished; with false endIndex is 1 and index 1 is finished as
        // well. The entries stay in the stack until removed elsewhere.
        int endIndex = frameIndex + (hasFrame ? 1 : 0);
        for (int i = size - 1; i >= endIndex; i--) {
            Activity activity = stack.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
        return frameIndex;
    }

    /**
     * 从栈顶开始销毁目标之上栈级别不低于目标的页面
     *
     * @param stack        目标栈
     * @param jumpToId     控制器栈级别
     * @param jumpToIndex  目标下标
     * @return true，没有遇到栈级别更低的页面
     */
    private boolean canPopAboveIndex(@NonNull Stack<Activity> stack, int jumpToId, int jumpToIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stack, Integer.valueOf(jumpToId), Integer.valueOf(jumpToIndex)}, this, changeQuickRedirect, false, 44636, new Class[]{Stack.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Walks only the entries strictly above jumpToIndex, top-down, finishing as it goes; an
        // entry that is kept makes the result false but does not stop the loop, so higher-level
        // entries below a kept one are still finished.
        boolean canPop = true;
        int size = stack.size();
        for (int i = size - 1; i > jumpToIndex; i--) {
            Activity activity = stack.get(i);
            if (!(activity instanceof AbstractHexin)) {
                continue;
            }
            UIController uiController = findUIController((AbstractHexin) activity);
            if (uiController != null) {
                int stackLevel = uiController.getStackLevel();
                // Example with jumpToId 2 and entries above at levels 3, 1 and -1: level 3 is
                // finished, level 1 is kept and sets canPop false, and level -1 is finished
                // because negative levels never block.
                if (stackLevel < jumpToId && stackLevel >= 0) {
                    canPop = false;
                } else {
                    activity.finish();
                }
            }
        }
        return canPop;
    }

    /**
     * 根据目标控制器的栈级别判断，是否执行跳转
     *
     * @param stack               目标栈
     * @param stackLevel          目标栈级别
     * @param activityJumpAction  跳转参数
     * @return true，已跳转
     */
    private boolean jumpByStackLevel(@NonNull Stack<Activity> stack, int stackLevel, @NonNull ActivityJumpAction activityJumpAction) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stack, Integer.valueOf(stackLevel), activityJumpAction}, this, changeQuickRedirect, false, 44637, new Class[]{Stack.class, Integer.TYPE, ActivityJumpAction.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Walks the stack top-down, queuing a finish for each page whose controller level is at or
        // above the target level, until it meets a lower level (no jump) or reaches the bottom
        // (jump). Entries that are not AbstractHexin or have no controller are skipped.
        int size = stack.size();
        for (int i = size - 1; i >= 0; i--) {
            final Activity activity = stack.get(i);
            if (!(activity instanceof AbstractHexin)) {
                continue;
            }
            UIController uiController = findUIController((AbstractHexin) activity);
            if (uiController != null) {
                // Example with levels [0, 2, 3] from bottom to top and target level 2: the pages
                // at levels 3 and 2 get queued finishes, then level 0 returns false and the caller
                // launches the new activity instead.
                if (uiController.getStackLevel() < stackLevel) {
                    // 栈级别低于目标，放弃跳转
                    return false;
                }
                // Reaching index 0 means no page in the stack has a lower level. The jump activity
                // is started from the bottom page before that page's finish is queued, so a live
                // activity still exists to launch from.
                if (i == 0) {
                    // 在栈底，先启动一个活动，再销毁
                    startJumpActivity(activity, activityJumpAction);
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44656, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            activity.finish();
                        }
                    });
                    return true;
                }
                // 销毁
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44657, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        activity.finish();
                    }
                });
            }
        }
        // Also reached for an empty stack or when the bottom entry has no usable controller; any
        // finishes queued above still run even though the method reports no jump.
        return false;
    }

    /**
     * 填充跳转参数
     *
     * @param intent             活动意图
     * @param jumpAction         跳转参数
     * @param focusPage          当前页面
     */
    private void fillJumpIntent(
        @NonNull Intent intent, @NonNull EQGotoFrameAction jumpAction, @NonNull final Activity focusPage) {
        if (PatchProxy.proxy(new Object[]{intent, jumpAction, focusPage}, this, changeQuickRedirect, false, 44645, new Class[]{Intent.class, EQGotoFrameAction.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 is sent for both values when the focus page is not an AbstractHexin, has no portrait
        // UI manager, or (for the stack level only) its current controller has no root controller.
        int defaultTabId = -1, stackLevel = -1;
        if (focusPage instanceof AbstractHexin) {
            PortraitUIManager uiManager = ((AbstractHexin) focusPage).getPortraitUIManager2();
            if (uiManager != null) {
                // 保存当前tab
                defaultTabId = uiManager.getDefaultTabIndex();
                // 当前根控制器的栈级别
                UIController rootController = uiManager.getCurrentController().getRootController();
                if (rootController != null) {
                    stackLevel = rootController.getStackLevel();
                }
            }
        }
        // 打包参数
        ParallelParamAnalyser analyser = new ParallelParamAnalyser(intent);
        // All page data travels in the intent through ParallelParamAnalyser: target frame id, the
        // current tab, the navigation frame id and the force-new-page flag, then the stack level,
        // orientation and the foldable flag.
        analyser.setPageParams(jumpAction.getGotoFrameId(), defaultTabId,
                jumpAction.getPageNaviFrameId(),
                jumpAction.ismIsForceCreateNewPage());
        analyser.setStackLevel(stackLevel);
        analyser.setLandscape(jumpAction.isLandscape());
        applyFoldableFlag(focusPage, analyser);
    }

    /**
     * 控制器位于栈顶，执行内部跳转
     */
    private void handleGotoFrameOnTop(@Nullable Activity topPage, @NonNull EQGotoFrameAction jumpAction) {
        if (PatchProxy.proxy(new Object[]{topPage, jumpAction}, this, changeQuickRedirect, false, 44649, new Class[]{Activity.class, EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only AbstractHexin pages can run the in-page jump; any other activity, or null, makes
        // this a no-op.
        if (topPage instanceof AbstractHexin) {
            ((AbstractHexin) topPage).gotoFrameWhileResumed(jumpAction);
        }
    }

    /**
     * 启动跳转活动
     */
    private void startJumpActivity(@Nullable Activity topPage, @NonNull ActivityJumpAction activityJumpAction) {
        if (PatchProxy.proxy(new Object[]{topPage, activityJumpAction}, this, changeQuickRedirect, false, 44644, new Class[]{Activity.class, ActivityJumpAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every launch needs a context activity for the explicit intent, so a null page ends the
        // jump after logging and reporting it, without caching any params.
        if (topPage == null) {
            HXLog.parallelLogger().e(ParallelStackManager.TAG, Log.getStackTraceText(new IllegalStateException("no activity to start jump action!!!")));
            ParallelMonitor.getInstance().reportException(new IllegalStateException("no activity to start jump action!!!"));
            return;
        }
        EQGotoFrameAction action = activityJumpAction.getAction();
        int requestCode = activityJumpAction.getRequestCode();
        Intent intent = new Intent();
        intent.setClass(topPage, activityJumpAction.getJumpClass());
        // FLAG_ACTIVITY_NO_USER_ACTION suppresses the onUserLeaveHint callback on the activity
        // that is in front when this one starts. setFlags replaces any flags already on this fresh
        // intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // 缓存跳转参数
        int gotoFrameId = action.getGotoFrameId();
        Bundle bundle = new Bundle();
        EQParam eqParam = action.getParam();
        // The params are both cached in frameParams under the target id and written into the
        // bundle, so the new page can read them from either place; a null param still overwrites
        // the cache entry.
        putFrameParam(gotoFrameId, eqParam);
        if (eqParam != null) {
            eqParam.writeToBundle(bundle);
        }
        intent.putExtras(bundle);
        // Runs after putExtras so the analyser's entries are added to the intent that already
        // holds the param bundle.
        fillJumpIntent(intent, action, topPage);
        intent.putExtra("requestCode", requestCode);
        // A request code of 19 while ParallelWindowManager reports window mode is sent as a
        // JumpHexinEvent on the bus instead of being started here; every other case starts the
        // intent from topPage.
        if (requestCode == 19 && ParallelWindowManager.getWindowMode()) {
            // 通过事件总线跳转
            sendJumpEvent(intent);
        } else {
            topPage.startActivity(intent);
        }
    }

    /**
     * 控制器位于栈内，执行内部跳转
     */
    private void handleGotoFrameBelow(@Nullable Activity topPage, @NonNull EQGotoFrameAction jumpAction) {
        if (PatchProxy.proxy(new Object[]{topPage, jumpAction}, this, changeQuickRedirect, false, 44650, new Class[]{Activity.class, EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike handleGotoFrameOnTop, this calls gotoFrameAction, the path used when the target
        // page is not the resumed top; non-AbstractHexin pages are ignored.
        if (topPage instanceof AbstractHexin) {
            ((AbstractHexin) topPage).gotoFrameAction(jumpAction);
        }
    }

    /**
     * 通知栈内所有页面配置变化
     */
    private void notifyStackActivities(@NonNull Stack<Activity> stack) {
        if (PatchProxy.proxy(new Object[]{stack}, this, changeQuickRedirect, false, 44622, new Class[]{Stack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Notifies every page in the stack, top-down, whether or not it is started, in contrast to
        // notifyTopActivities.
        int size = stack.size();
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            notifyActivityConfigChange(activity);
        }
    }

    /**
     * 通知页面配置变化
     */
    private void notifyActivityConfigChange(@Nullable Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44620, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only IUIContainer pages with a UI manager are told; others are skipped.
        if (activity instanceof IUIContainer) {
            ConfigurationChangeListener configurationChangeListener
                    = ((IUIContainer) activity).getUiManager();
            if (configurationChangeListener != null) {
                configurationChangeListener.onConfigurationChanged();
            }
        }
    }

    private void finishAllActivities(@NonNull Stack<Activity> stack) {
        if (PatchProxy.proxy(new Object[]{stack}, this, changeQuickRedirect, false, 44629, new Class[]{Stack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pops every entry, so the stack is empty when this returns, even though the finished
        // activities are destroyed later; null entries are popped without action.
        while (stack.size() > 0) {
            Activity pop = stack.pop();
            if (pop == null) {
                continue;
            }
            pop.finish();
        }
    }

    @MainThread
    @Nullable
    public Hexin getLeftHexin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44609, new Class[0], Hexin.class);
        if (proxy.isSupported) {
            return (Hexin) proxy.result;
        }
        // Scans bottom-up, so the lowest Hexin is returned; because addLeftActivity clears the
        // stack when a Hexin is pushed, that Hexin sits at index 0 when pushed that way.
        int size = leftStack.size();
        for (int i = 0; i < size; i++) {
            Activity activity = leftStack.get(i);
            if (activity instanceof Hexin) {
                return (Hexin) activity;
            }
        }
        return null;
    }

    /**
     * 栈顶页面跳转处理
     *
     * @param jumpPage           触发跳转的页面，不一定是栈顶
     * @param activityJumpAction 跳转参数
     * @param stack              目标栈
     */
    private void jumpPopOrStart(
        @NonNull Activity jumpPage, @NonNull ActivityJumpAction activityJumpAction, @NonNull Stack<Activity> stack) {
        if (PatchProxy.proxy(new Object[]{jumpPage, activityJumpAction, stack}, this, changeQuickRedirect, false, 44638, new Class[]{Activity.class, ActivityJumpAction.class, Stack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the target page alive and finishes everything above it; when the frame is not in
        // the stack, nothing is finished.
        EQGotoFrameAction action = activityJumpAction.getAction();
        int index = popToFrame(action, stack, true);
        boolean findFrame = index != -1;
        if (findFrame) {
            // The stack size is unchanged by the finishes just issued, so index == size - 1 means
            // the target was already the top and nothing above it was finished.
            if (index == stack.size() - 1) {
                // 目标在栈顶
                Activity topActivity = findTopActivity(stack);
                handleGotoFrameOnTop(topActivity, action);
            } else {
                // 目标在栈内
                Activity topActivity = findTopActivity(stack);
                handleGotoFrameBelow(topActivity, action);
            }
        } else {
            // The new activity is launched from the page that triggered the jump, not from the
            // stack's top.
            startJumpActivity(jumpPage, activityJumpAction);
        }
    }

    private void applyPopFrame(
        @NonNull Stack<Activity> stack, int gotoFrameId, @Nullable Activity currentActivity) {
        if (PatchProxy.proxy(new Object[]{stack, Integer.valueOf(gotoFrameId), currentActivity}, this, changeQuickRedirect, false, 44625, new Class[]{Stack.class, Integer.TYPE, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asks the UI manager of every stack page, top-down, to clear its pages for gotoFrameId,
        // except currentActivity.
        int size = stack.size();
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (currentActivity != null && currentActivity == activity) {
                HXLog.logLogger().i(ParallelStackManager.TAG, "applyPop: don't pop currentActivity");
                continue;
            }
            if (!(activity instanceof AbstractHexin)) {
                continue;
            }
            PortraitUIManager uiManager = ((AbstractHexin) activity).getPortraitUIManager2();
            // A page without a UI manager ends the whole method, so pages below it in this stack
            // are not cleared.
            if (uiManager == null) {
                return;
            }
            // 清除栈
            uiManager.clearPop(gotoFrameId);
        }
    }

    /**
     * @param frameId 目标页面id
     */
    @MainThread
    public void popFrame(int frameId, @Nullable Activity activity) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), activity}, this, changeQuickRedirect, false, 44624, new Class[]{Integer.TYPE, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The left stack is handled before the right; an empty stack is skipped. Passing null
        // clears every page.
        if (!leftStack.isEmpty()) {
            applyPopFrame(leftStack, frameId, activity);
        }
        if (!rightStack.isEmpty()) {
            applyPopFrame(rightStack, frameId, activity);
        }
    }

    @MainThread
    @Nullable
    public EQParam takeFrameParam(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 44655, new Class[]{Integer.TYPE}, EQParam.class);
        if (proxy.isSupported) {
            return (EQParam) proxy.result;
        }
        // One-shot read: the entry is removed after reading, so a second call for the same id
        // returns null until putFrameParam stores a new one.
        EQParam eqParam = frameParams.get(frameId);
        frameParams.remove(frameId);
        return eqParam;
    }

    /**
     * 移除页面参数缓存
     *
     * @param frameId 目标页面
     */
    public void removeFrameParam(int frameId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 44653, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        frameParams.remove(frameId);
    }

    /**
     * 移出左屏
     *
     * @param leftActivity 活动
     */
    @MainThread
    public void removeLeftActivity(@Nullable Activity leftActivity) {
        if (PatchProxy.proxy(new Object[]{leftActivity}, this, changeQuickRedirect, false, 44612, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only drops the entry from the stack; the activity is not finished. A null argument is
        // passed to the stack as is.
        leftStack.remove(leftActivity);
        HXLog.parallelLogger().d(ParallelStackManager.TAG, "remove left Activity: " + leftActivity);
    }

    /**
     * 移出右屏
     *
     * @param rightActivity 活动
     */
    @MainThread
    public void removeRightActivity(@Nullable Activity rightActivity) {
        if (PatchProxy.proxy(new Object[]{rightActivity}, this, changeQuickRedirect, false, 44614, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        rightStack.remove(rightActivity);
        HXLog.parallelLogger().d(ParallelStackManager.TAG, "remove right Activity: " + rightActivity);
    }

    public void switchTab(int tab, int gotoFrameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(tab), Integer.valueOf(gotoFrameId)}, this, changeQuickRedirect, false, 44626, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Applies the tab change to the left stack, then the right; empty stacks are skipped.
        if (!leftStack.isEmpty()) {
            applyTabSwitch(leftStack, tab, gotoFrameId);
        }
        if (!rightStack.isEmpty()) {
            applyTabSwitch(rightStack, tab, gotoFrameId);
        }
    }

    private void applyTabSwitch(
        @NonNull Stack<Activity> stack, int position, int gotoFrameId) {
        if (PatchProxy.proxy(new Object[]{stack, Integer.valueOf(position), Integer.valueOf(gotoFrameId)}, this, changeQuickRedirect, false, 44627, new Class[]{Stack.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every AbstractHexin page in the stack is told of the new tab position, top-down.
        int size = stack.size();
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (!(activity instanceof AbstractHexin)) {
                continue;
            }
            PortraitUIManager uiManager = ((AbstractHexin) activity).getPortraitUIManager2();
            // As in applyPopFrame, one page without a UI manager stops the walk for the pages
            // below it.
            if (uiManager == null) {
                return;
            }
            uiManager.onTabChanged(position, gotoFrameId);
        }
    }

    @MainThread
    @Nullable
    public EQParam getFrameParam(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 44654, new Class[]{Integer.TYPE}, EQParam.class);
        // Unlike takeFrameParam, this leaves the entry cached.
        return proxy.isSupported ? (EQParam) proxy.result : frameParams.get(frameId);
    }

    public void putFrameParam(int frameId, @Nullable EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), eqParam}, this, changeQuickRedirect, false, 44652, new Class[]{Integer.TYPE, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores null values too, so getFrameParam cannot tell an id stored with null from one
        // never stored.
        frameParams.put(frameId, eqParam);
        HXLog.parallelLogger().d(ParallelStackManager.TAG, "setEQParam: " + (eqParam != null ? eqParam.toString() : null));
    }

    /**
     * 目标控制器在栈内时跳转
     *
     * @param jumpToIndex        目标页面下标
     * @param activityJumpAction 跳转参数
     */
    private void jumpWithoutClearingFrame(@NonNull Stack<Activity> stack, int jumpToIndex, @NonNull ActivityJumpAction activityJumpAction) {
        if (PatchProxy.proxy(new Object[]{stack, Integer.valueOf(jumpToIndex), activityJumpAction}, this, changeQuickRedirect, false, 44634, new Class[]{Stack.class, Integer.TYPE, ActivityJumpAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // jumpToIndex comes from findFrameIndex; the target must be an AbstractHexin with a
        // controller, otherwise the jump is dropped.
        Activity topActivity = stack.get(jumpToIndex);
        if (!(topActivity instanceof AbstractHexin)) {
            return;
        }
        AbstractHexin topHexin = (AbstractHexin) topActivity;
        UIController rootUIController = findUIController(topHexin);
        if (rootUIController == null) {
            return;
        }
        int currentStackLevel = rootUIController.getStackLevel();
        // Runs before the branch choice, so higher-level pages above the target are finished in
        // every branch; when the target is already the top, there is nothing above it and nothing
        // is finished.
        boolean canPop = canPopAboveIndex(stack, currentStackLevel, jumpToIndex);
        // The in-page top jump is used only when the target is both the top entry and resumed; a
        // top entry that is paused falls through to the canPop branches.
        if (jumpToIndex == stack.size() - 1 && topHexin.isResumed()) {
            // 不需要清栈，因为目标在栈顶
            handleGotoFrameOnTop(topActivity, activityJumpAction.getAction());
        } else if (canPop) {
            // All pages above were finished, so the target page itself takes the jump through
            // gotoFrameAction.
            handleGotoFrameBelow(topActivity, activityJumpAction.getAction());
        } else {
            // Some lower-level page above the target survived, so the frame is cleared from every
            // page in both stacks and a new activity is launched with the target page as context.
            jumpAfterClearingFrame(topActivity, activityJumpAction);
        }
    }

    /**
     * 清栈后再跳转
     *
     * @param jumpPage           触发跳转的页面
     * @param activityJumpAction 跳转参数
     */
    private void jumpAfterClearingFrame(@NonNull Activity jumpPage, @NonNull ActivityJumpAction activityJumpAction) {
        if (PatchProxy.proxy(new Object[]{jumpPage, activityJumpAction}, this, changeQuickRedirect, false, 44632, new Class[]{Activity.class, ActivityJumpAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // 清栈
        EQGotoFrameAction topJumpAction = activityJumpAction.getAction();
        int gotoFrameId = topJumpAction.getGotoFrameId();
        // A null current activity means no page is spared, so the target frame is cleared from
        // every page in both stacks before the launch.
        popFrame(gotoFrameId, null);
        // 启动新活动
        startJumpActivity(jumpPage, activityJumpAction);
    }

    /**
     * 根据页面级别，决定跳转
     *
     * @param stack              目标栈
     * @param activityJumpAction 跳转参数
     */
    private void jumpByPageNode(@NonNull Stack<Activity> stack, @NonNull ActivityJumpAction activityJumpAction) {
        if (PatchProxy.proxy(new Object[]{stack, activityJumpAction}, this, changeQuickRedirect, false, 44635, new Class[]{Stack.class, ActivityJumpAction.class}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction action = activityJumpAction.getAction();
        int gotoFrameId = action.getGotoFrameId();
        UIControllerFactory factory = UIControllerFactory.getInstance();
        // The instanceof test fails only when getInstance returns null, so this guards against a
        // missing factory.
        if (!(factory instanceof UIControllerFactory)) {
            return;
        }
        // Without a page node the target's stack level is unknown, so the jump is dropped with no
        // launch.
        EQPageNode eqPageNode = factory.resolvePageNode(gotoFrameId);
        if (eqPageNode == null) {
            return;
        }
        // 按目标页面的栈级别处理，未跳转则启动新活动
        boolean startActivity = !jumpByStackLevel(stack, eqPageNode.getStackLevel(), activityJumpAction);
        if (startActivity) {
            startJumpActivity(findTopActivity(stack), activityJumpAction);
        }
    }

    private void applyFoldableFlag(@NonNull Activity activity, @NonNull ParallelParamAnalyser analyser) {
        if (PatchProxy.proxy(new Object[]{activity, analyser}, this, changeQuickRedirect, false, 44646, new Class[]{Activity.class, ParallelParamAnalyser.class}, Void.TYPE).isSupported) {
            return;
        }
        // 适配折叠屏设备
        if (activity instanceof Hexin && FoldableDeviceChecker.isOPPOFoldable()) {
            // Set only for a Hexin page on a device that FoldableDeviceChecker reports as
            // foldable; otherwise the analyser's setting is left unchanged.
            analyser.setCompatClearStack(true);
        }
    }

    /**
     * 根据查找到的控制器所在栈的下标，决定跳转
     *
     * @param stack              目标栈
     * @param activityJumpAction 跳转参数
     */
    private void jumpWithFrameIndex(@NonNull Stack<Activity> stack, @NonNull ActivityJumpAction activityJumpAction) {
        if (PatchProxy.proxy(new Object[]{stack, activityJumpAction}, this, changeQuickRedirect, false, 44633, new Class[]{Stack.class, ActivityJumpAction.class}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction action = activityJumpAction.getAction();
        int frameIndex = findFrameIndex(action, stack);
        // Found: the existing page handles the jump. Not found: the decision falls to the target
        // page's stack level.
        boolean findFrame = frameIndex >= 0;
        if (findFrame) {
            jumpWithoutClearingFrame(stack, frameIndex, activityJumpAction);
        } else {
            jumpByPageNode(stack, activityJumpAction);
        }
    }

    private void sendJumpEvent(@NonNull Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 44648, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts the intent on the JumpHexinEvent jumpHexin channel of the BusAnno event bus, so
        // whoever observes that event starts the activity.
        BusAnno.Companion.getInstance().createEventProxy(JumpHexinEvent.class).jumpHexin().post(intent);
    }

    private boolean matchesFrame(@NonNull EQGotoFrameAction jumpAction, UIController focusPage) {
        boolean matches = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jumpAction, focusPage}, this, changeQuickRedirect, false, 44642, new Class[]{EQGotoFrameAction.class, UIController.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A PageQueue controller also matches when the frame is one of its queued controllers, but
        // only at an index above zero; index 0, like absence, falls through to the id test.
        if ((focusPage instanceof PageQueue) && ((PageQueue) focusPage).indexOfController(jumpAction.getGotoFrameId()) > 0) {
            return true;
        }
        int id = focusPage.getId();
        int frameId = jumpAction.getGotoFrameId();
        // Example: a controller with id 10 matches an action whose gotoFrameId is 10.
        if (id == frameId) {
            matches = true;
        }
        return matches;
    }

    private int findFrameIndex(@NonNull EQGotoFrameAction jumpAction, @NonNull Stack<Activity> stack) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jumpAction, stack}, this, changeQuickRedirect, false, 44641, new Class[]{EQGotoFrameAction.class, Stack.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int size = stack.size();
        // Returns the index of the highest matching page; pages that are not AbstractHexin or have
        // no controller are skipped, and -1 means no match, which also covers an empty stack.
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (!(activity instanceof AbstractHexin)) {
                continue;
            }
            UIController uiController = findUIController((AbstractHexin) activity);
            if (uiController == null) {
                continue;
            }
            if (matchesFrame(jumpAction, uiController)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isRightPageSpecialFrame() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44651, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Activity top = getRightActivity();
        if (top == null) {
            return false;
        }
        // The right top counts as special only when the controller id read from it equals the
        // fixed value 2052.
        return UIFrameUtils.getControllerIdFromContext(top) == 2052;
    }

    /**
     * 分屏管理类跳转处理
     *
     * @param activityJumpAction 跳转参数
     */
    @MainThread
    public void dispatchJump(@NonNull Activity jumpPage, @NonNull ActivityJumpAction activityJumpAction) {
        if (PatchProxy.proxy(new Object[]{jumpPage, activityJumpAction}, this, changeQuickRedirect, false, 44631, new Class[]{Activity.class, ActivityJumpAction.class}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction action = activityJumpAction.getAction();
        int jumpType = action.getJumpType();
        // Every jump type works on the right stack; the left stack is never changed here.
        Stack<Activity> stack = rightStack;
        switch (jumpType) {
            case 1:
                // 销毁目标及其上面的页面，重新起一个活动
                popToFrame(action, stack, false);
                // This runs even when the frame is not found and nothing was finished, so the
                // launch then starts from the current top.
                startJumpActivity(findTopActivity(stack), activityJumpAction);
                break;
            case 2:
                // 控制器位于栈顶或栈内，分别走不同逻辑
                jumpPopOrStart(jumpPage, activityJumpAction, stack);
                break;
            case 3:
                // 根据目标所在下标，确定跳转方案
                jumpWithFrameIndex(stack, activityJumpAction);
                break;
            case 4:
                // 根据页面栈级别，确定跳转方案
                jumpByPageNode(stack, activityJumpAction);
                break;
            case 5:
                // Skips any stack lookup: the frame is cleared from both stacks and a new activity
                // starts from jumpPage.
                jumpAfterClearingFrame(jumpPage, activityJumpAction);
                break;
            default:
                // Any other jump type always starts a new activity from the triggering page.
                startJumpActivity(jumpPage, activityJumpAction);
                break;
        }
    }

    @Nullable
    public Hexin getTopHexin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44607, new Class[0], Hexin.class);
        if (proxy.isSupported) {
            return (Hexin) proxy.result;
        }
        // Only the left top is checked; a Hexin lower in the left stack gives null here, unlike
        // getLeftHexin.
        Activity activity = getLeftActivity();
        if (activity instanceof Hexin) {
            return (Hexin) activity;
        }
        return null;
    }

    /**
     * @return 左右屏栈顶中已启动的页面列表
     */
    @NonNull
    public List<Activity> getVisibleActivities() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44623, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Holds at most two entries, left top first, each included only when it is at least
        // STARTED.
        List<Activity> activities = new ArrayList<>();
        Activity left = leftStack.peek();
        if (isActivityStarted(left)) {
            activities.add(left);
        }
        Activity right = rightStack.peek();
        if (isActivityStarted(right)) {
            activities.add(right);
        }
        return activities;
    }

    @MainThread
    @Nullable
    public Activity getLeftActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44608, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        return leftStack.peek();
    }

    /**
     * 推入右屏
     *
     * @param rightActivity 活动
     */
    @MainThread
    public void addRightActivity(@Nullable Activity rightActivity) {
        if (PatchProxy.proxy(new Object[]{rightActivity}, this, changeQuickRedirect, false, 44613, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pushed without any check, so a null or an activity already present is added again.
        rightStack.push(rightActivity);
        HXLog.parallelLogger().d(ParallelStackManager.TAG, "add right Activity: " + rightActivity);
    }

    /**
     * 推入左屏
     *
     * @param leftActivity 活动
     */
    @MainThread
    public void addLeftActivity(@Nullable Activity leftActivity) {
        if (PatchProxy.proxy(new Object[]{leftActivity}, this, changeQuickRedirect, false, 44611, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pushing a Hexin empties the left stack without finishing the activities that were in it;
        // other activities are pushed on top of what is there.
        if (leftActivity instanceof Hexin) {
            // Hexin入栈时先清空左栈
            leftStack.clear();
        }
        leftStack.push(leftActivity);
        HXLog.parallelLogger().d(ParallelStackManager.TAG, "add left Activity: " + leftActivity);
    }

    /**
     * 通知左右栈内所有页面
     */
    @MainThread
    public void notifyAllActivities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every page of both stacks is notified, left first.
        notifyStackActivities(leftStack);
        notifyStackActivities(rightStack);
    }

    @MainThread
    public void notifyLeftActivities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyStackActivities(leftStack);
    }

    @MainThread
    public void notifyTopActivities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the started top pages are told, so stopped or backgrounded panes are left out.
        if (isActivityStarted(leftStack.peek())) {
            notifyActivityConfigChange(leftStack.peek());
        }
        if (isActivityStarted(rightStack.peek())) {
            notifyActivityConfigChange(rightStack.peek());
        }
    }

    /**
     * 清右屏
     */
    @MainThread
    public void clearRightStack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stack trace of a new, unthrown exception is logged so the log shows which caller
        // cleared the right pane.
        HXLog.parallelLogger().i(ParallelStackManager.TAG, Log.getStackTraceText(new IllegalStateException()));
        finishAllActivities(rightStack);
    }

    /**
     * 结束除了指定的右分屏中的页面
     *
     * @param selfActivity 保留的页面
     */
    public void finishOtherRightActivities(@NonNull Activity selfActivity) {
        if (PatchProxy.proxy(new Object[]{selfActivity}, this, changeQuickRedirect, false, 44647, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finishes the other pages without removing them from the stack; they leave it only
        // through removeRightActivity. null entries and the kept activity are skipped.
        int size = rightStack.size();
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = rightStack.get(i);
            if (!selfActivity.equals(activity) && activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 分屏栈初始化：清掉上次留下的页面跳转参数，并移出两屏栈中已结束的页面
     */
    @MainThread
    public void init() {
        // Drops all cached jump parameters, then removes null, finishing or destroyed pages from
        // both stacks, so later lookups see only live activities.
        frameParams.clear();
        removeFinishedActivities(leftStack);
        removeFinishedActivities(rightStack);
        HXLog.parallelLogger().d(ParallelStackManager.TAG, "init left size: " + leftStack.size() + ", right size: " + rightStack.size());
    }

    private void removeFinishedActivities(@NonNull Stack<Activity> stack) {
        // Walks backwards so a removal does not shift the entries still to be checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                stack.remove(activity);
            }
        }
    }

    /**
     * 清空左右两屏
     */
    @MainThread
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The right pane is emptied before the left; each stack is popped until empty.
        if (!rightStack.isEmpty()) {
            finishAllActivities(rightStack);
        }
        if (!leftStack.isEmpty()) {
            finishAllActivities(leftStack);
        }
    }

    @MainThread
    @Nullable
    public Activity getRightActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44610, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        return rightStack.peek();
    }

    @MainThread
    @Nullable
    public Activity getPreviousRightActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44615, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        int size = rightStack.size();
        // Returns the entry just below the right top; a stack of zero or one entry gives null.
        return size > 1 ? rightStack.get(size - 2) : null;
    }

    /**
     * 获取右栈的根
     */
    @Nullable
    public Activity getRightRootActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44616, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        // Index 0 is the bottom of the right stack; an empty stack gives null.
        return rightStack.isEmpty() ? null : rightStack.get(0);
    }

    @MainThread
    public Stack<Activity> getRightStack() {
        // The live stack is returned, not a copy, so callers read and change the same object that
        // the jump logic works on.
        return rightStack;
    }
}
