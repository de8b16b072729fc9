/*
 * Keeps process-wide quote state in one lazily created instance: flags for list stock switching,
 * real-time push and a dirty mark, a share-data string, and a pair of portfolio tab indexes. A
 * caller records a requested tab with setTriggerPorTabIndex and, once it is handled, echoes it
 * through setProcessedPorTabIndex; hasTabIndexChanged reports whether the two still differ. The
 * feature checks form a chain in which each adds a condition: TTO config, then the time-sequence
 * switch, then the CPU switch together with not being in parallel window mode. Several members
 * return fixed values or do nothing.
 */
package com.evtanix.android.biz_quote.core.setting;

import android.os.Build;

import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QuoteConfigure {

    private static final String TAG = "QuoteConfigure";
    /**
     * volatile lets a thread that sees a non-null instance also see its constructed state, which
     * the double-checked lock in getInstance relies on.
     */
    private static volatile QuoteConfigure instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 列表切换股票
     */
    private boolean scrollChangeStock = false;
    /**
     * 实时股票行情推送
     */
    private boolean stopRealTimeData;
    /**
     * 无效
     */
    private static final int INVALID_INDEX = -1;

    /**
     * 是否需要切换组合tab
     */
    public int triggerPorTabIndex = INVALID_INDEX;

    /**
     * 组合tab切换 是否处理了
     */
    public int processedPorTabIndex = INVALID_INDEX;

    /**
     * 微信分享数据
     */
    private String weixinData;

    public static QuoteConfigure getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13079, new Class[0], QuoteConfigure.class);
        if (result.isSupported) {
            return (QuoteConfigure) result.result;
        }
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (QuoteConfigure.class) {
                if (instance == null) {
                    instance = new QuoteConfigure();
                }
            }
        }
        return instance;
    }

    public int getTriggerPorTabIndex() {
        return triggerPorTabIndex;
    }

    public String getWeixinData() {
        return weixinData;
    }

    public boolean isCpuPerfAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13081, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Gives the same answer as isCpuPerfEnabled unless one of the two is patched.
        return isCpuPerfEnabled();
    }

    public boolean isCpuPerfEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13084, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Short-circuit order means the switch lookup and the parallel-mode query run only when
        // time-sequence and TTO are both on; parallel window mode turns the result off.
        return isTimeSeqPerfEnabled() && HeXinUserControlKeys.HQ_QUOTE_CPU_PERF.isSwitchOn() && !ParallelWindowManager.getInstance().isParallelMode();
    }

    public boolean isTimeSeqPerfEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13083, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return HeXinUserControlKeys.HQ_PERF_TIME_SEQ.isSwitchOn() && isTtoEnabled();
    }

    public boolean isTtoEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13080, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return NewTTOConfig.isEnabled();
    }

    public boolean isScrollChangeStock() {
        return scrollChangeStock;
    }

    public boolean isStopRealTimeData() {
        return stopRealTimeData;
    }

    /**
     * 看行情触发祖和tab的index是否有变化
     */
    public boolean hasTabIndexChanged() {
        // Both indexes start at INVALID_INDEX (-1), so this is false until a trigger is set. With
        // trigger 2 and processed -1 it is true, and setProcessedPorTabIndex(2) makes it false
        // again.
        return triggerPorTabIndex != processedPorTabIndex;
    }

    /**
     * 行情T0开启且系统版本高于 Android 8.1
     */
    public boolean isOreoMr1OrLater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13082, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // SDK_INT must exceed O_MR1 (API 27), so this holds from API 28 up, and only while TTO is
        // enabled.
        return isTtoEnabled() && Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1;
    }

    public void setProcessedPorTabIndex(int processedPorTabIndex) {
        this.processedPorTabIndex = processedPorTabIndex;
    }

    public void setScrollChangeStock(boolean scrollChangeStock) {
        this.scrollChangeStock = scrollChangeStock;
    }

    public void setStopRealTimeData(boolean stopRealTimeData) {
        this.stopRealTimeData = stopRealTimeData;
    }

    public void setTriggerPorTabIndex(int triggerPorTabIndex) {
        this.triggerPorTabIndex = triggerPorTabIndex;
    }

    public void setWeixinData(String weixinData) {
        this.weixinData = weixinData;
    }

    /**
     * 组合tab配置
     */
    public boolean isTabSupported(int tabId) {
        // Returns false for every tabId.
        return false;
    }

    public boolean isCacheValid() {
        return false;
    }

    /**
     * Ignores its argument and changes no state.
     */
    public void updateSameScreen(boolean isSameScreen) {
    }

    /**
     * Quote settings changed since the quote page last flushed its requests.
     */
    private boolean dirty;

    /**
     * The price header is re-laid out on every foreground; off, it changes through its setters.
     */
    private boolean headVisibilityRefreshEnabled = false;

    /**
     * Missing header values show blank (not "--") until the first data arrives; off.
     */
    private boolean emptyPlaceholder = false;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * CBAS events go out through the new sending logic (the server's code switch).
     */
    public boolean isNewCbas() {
        // Reads the CBASUtil static flag on each call, so it follows any later change to that
        // flag.
        return com.evtanix.ifind.tool.bean.cbas.CBASUtil.useNewCbasSendLogic;
    }

    public boolean isHeadVisibilityRefreshEnabled() {
        return headVisibilityRefreshEnabled;
    }

    public boolean isEmptyPlaceholder() {
        return emptyPlaceholder;
    }

    /**
     * The user's AI signal setting, kept where the cloud settings store it; off until set.
     */
    public boolean isAiSignalEnabled() {
        // Reads the stored value on every call instead of caching it; false applies when the key
        // is absent.
        return com.evtanix.hxutils.util.SPUtils.getBooleanDefault("sp_name_ai_signal", "sp_key_ai_signal", false);
    }
}
