package com.evtanix.android.ui.parallel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.window.embedding.SplitController;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分体式（平行视界）窗口状态：设备是否支持分屏显示、用户的分体式开关，以及当前是否处于分屏状态。
 * The split state comes from the embedding listener (ParallelChangeCallback); the user's switch
 * is kept in the "sp_key_parallel" preferences beside the guide's and the start-up switch's keys.
 */
public final class ParallelWindowManager {
    private static final String TAG = "ParallelWindowManager";
    private static final String KEY_PARALLEL_OPEN = "parallel-open";
    private static final ParallelWindowManager INSTANCE = new ParallelWindowManager();

    private static volatile boolean splitShowing;

    /**
     * Root page ids of the main activity's tabs, handed over by the tab manager in split mode.
     */
    private volatile List<Integer> tabPageIds = new ArrayList<>();

    /**
     * Pages that never open in the detail window even in split mode; none unless set.
     */
    private volatile List<Integer> excludedFrameIds = new ArrayList<>();

    private ParallelWindowManager() {
    }

    public static ParallelWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * 分屏状态变化回调：true 表示当前页面与详情页左右并排显示
     */
    public static void onSplitStateChanged(boolean isSplit) {
        HXLog.parallelLogger().d(TAG, "onSplitStateChanged: {}", isSplit);
        splitShowing = isSplit;
    }

    /**
     * Whether the pages are shown side by side right now.
     */
    public boolean isParallelMode() {
        return splitShowing;
    }

    /**
     * Whether the device can show two activities side by side (activity embedding).
     */
    public boolean isParallelSupported() {
        return SplitController.getInstance().isSplitSupported();
    }

    /**
     * 用户设置中的分体式总开关，默认关闭
     */
    public boolean isParallelOpen(@NonNull Context context) {
        return SPUtils.getBoolean(context, "sp_key_parallel", KEY_PARALLEL_OPEN, false);
    }

    public void setParallelOpen(@NonNull Context context, boolean open) {
        SPUtils.putBoolean(context, "sp_key_parallel", KEY_PARALLEL_OPEN, open);
    }

    /**
     * The switch in force: the user has it open and the device supports split display.
     */
    public boolean isParallelSwitchOn(@NonNull Context context) {
        return isParallelSupported() && isParallelOpen(context);
    }

    /**
     * The window state reported with router jumps: true while the pages are side by side.
     */
    public static boolean getWindowMode() {
        return splitShowing;
    }

    public void setTabPageIds(List<Integer> pageIds) {
        tabPageIds = pageIds == null ? new ArrayList<>() : new ArrayList<>(pageIds);
    }

    /**
     * Whether the page stays in the main (tab) window in split mode: the root page of a tab.
     * Other pages open in the detail window beside it.
     */
    public boolean isMainWindowPage(int pageId) {
        return tabPageIds.contains(pageId);
    }

    /**
     * Whether the page opens in the detail window in split mode: every page that is not a tab root.
     */
    public boolean isDetailFrame(int pageId) {
        return !isMainWindowPage(pageId);
    }

    public void setExcludedFrameIds(List<Integer> frameIds) {
        excludedFrameIds = frameIds == null ? new ArrayList<>() : new ArrayList<>(frameIds);
    }

    /**
     * Marks a page as one that stays out of the detail window (while its requests go out, for
     * example), until removeSpecialPage.
     */
    public synchronized void addSpecialPage(int frameId) {
        if (!excludedFrameIds.contains(frameId)) {
            List<Integer> frameIds = new ArrayList<>(excludedFrameIds);
            frameIds.add(frameId);
            excludedFrameIds = frameIds;
        }
    }

    public synchronized void removeSpecialPage(int frameId) {
        List<Integer> frameIds = new ArrayList<>(excludedFrameIds);
        frameIds.remove(Integer.valueOf(frameId));
        excludedFrameIds = frameIds;
    }

    public boolean isExcludedFrame(int frameId) {
        return excludedFrameIds.contains(frameId);
    }

    /**
     * Whether the page is in the parallel (detail) window: the split is showing and the page is
     * one that opens there.
     */
    public boolean containsFrame(int frameId) {
        return isParallelMode() && isDetailFrame(frameId) && !isExcludedFrame(frameId);
    }

    /**
     * A back press that would close a window of the split asks for confirmation first, while the
     * split is showing.
     */
    public boolean needExitConfirm(@NonNull android.app.Activity activity) {
        return isParallelMode() && !activity.isFinishing();
    }
}
