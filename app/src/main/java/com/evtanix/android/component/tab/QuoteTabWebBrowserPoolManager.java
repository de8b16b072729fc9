/*
 * Keeps three separate reuse pools of TabBrower instances behind one singleton that is created on
 * first use. A caller obtains a browser from a chosen pool and later recycles it back. Obtaining
 * hands back a pooled browser or builds a new one from the given Context. Recycling resets the
 * browser and stores it while the pool holds fewer than 12. Every method first calls
 * PatchProxy.proxy with the class's changeQuickRedirect; when the result isSupported, the method
 * returns that result (or just returns) and skips its own body. The pools use an unsynchronized
 * HashSet and the entry points are marked @MainThread, so obtain, recycle and clear calls belong
 * on the main thread.
 */
package com.evtanix.android.component.tab;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.core.component.fenshitab.TabBrower;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;

public final class QuoteTabWebBrowserPoolManager {
    /**
     * Static redirect read by every PatchProxy.proxy call in this class; each method acts on its
     * own body only when the proxy result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the single instance held by Holder, unless the PatchProxy result isSupported, in
     * which case that result is returned instead.
     */
    public static QuoteTabWebBrowserPoolManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36730, new Class[0],
                QuoteTabWebBrowserPoolManager.class);
        if (result.isSupported) {
            return (QuoteTabWebBrowserPoolManager) result.result;
        }
        return Holder.instance;
    }

    /**
     * The three pools share no state; a caller picks a pool by method name and should pair
     * obtainXPoolBrowser with recycleToXPool, because the recycle methods do not check where a
     * browser came from.
     */
    private final TabBrowserPool firstPool = new TabBrowserPool();
    private final TabBrowserPool secondPool = new TabBrowserPool();
    private final TabBrowserPool thirdPool = new TabBrowserPool();

    /**
     * Private so that Holder is the only place an instance is built.
     */
    private QuoteTabWebBrowserPoolManager() {

    }

    /**
     * Empties the three sets; browsers already handed out to callers are not touched and can still
     * be recycled afterwards.
     */
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36737, new Class[0], void.class)
                .isSupported) {
            return;
        }
        firstPool.clear();
        secondPool.clear();
        thirdPool.clear();
    }

    /**
     * 获取一个可用的web浏览器
     * @param context context
     * @return 复用的web浏览器或新建的web浏览器
     */
    @MainThread @NonNull public TabBrower obtainSecondPoolBrowser(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36733, new Class[]{Context.class}, TabBrower.class);
        if (result.isSupported) {
            return (TabBrower) result.result;
        }
        // Returns a pooled browser if the second pool has one; otherwise a new TabBrower is built
        // from this context.
        return secondPool.obtain(context);
    }

    /**
     * 获取一个可用的web浏览器
     * @param context context
     * @return 复用的web浏览器或新建的web浏览器
     */
    @MainThread @NonNull public TabBrower obtainThirdPoolBrowser(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36735, new Class[]{Context.class}, TabBrower.class);
        if (result.isSupported) {
            return (TabBrower) result.result;
        }
        return thirdPool.obtain(context);
    }

    /**
     * 获取一个可用的web浏览器
     * @param context context
     * @return 复用的web浏览器或新建的web浏览器
     */
    @MainThread @NonNull public TabBrower obtainFirstPoolBrowser(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36731, new Class[]{Context.class}, TabBrower.class);
        if (result.isSupported) {
            return (TabBrower) result.result;
        }
        return firstPool.obtain(context);
    }

    /**
     * 释放一个web浏览器
     * @param tabBrower tabBrower
     */
    @MainThread public void recycleToSecondPool(@NonNull TabBrower tabBrower) {
        if (PatchProxy.proxy(new Object[]{tabBrower}, this, changeQuickRedirect, false, 36734, new Class[]{TabBrower.class}, void.class).isSupported) {
            return;
        }
        // The browser is reset and kept only while the second pool holds fewer than 12; otherwise
        // it is dropped.
        secondPool.recycle(tabBrower);
    }

    /**
     * 释放一个web浏览器
     * @param tabBrower tabBrower
     */
    @MainThread public void recycleToThirdPool(@NonNull TabBrower tabBrower) {
        if (PatchProxy.proxy(new Object[]{tabBrower}, this, changeQuickRedirect, false, 36736, new Class[]{TabBrower.class}, void.class).isSupported) {
            return;
        }
        thirdPool.recycle(tabBrower);
    }

    /**
     * 释放一个web浏览器
     * @param tabBrower tabBrower
     */
    @MainThread public void recycleToFirstPool(@NonNull TabBrower tabBrower) {
        if (PatchProxy.proxy(new Object[]{tabBrower}, this, changeQuickRedirect, false, 36732, new Class[]{TabBrower.class}, void.class).isSupported) {
            return;
        }
        firstPool.recycle(tabBrower);
    }

    /**
     * One bounded pool of idle browsers; obtain and recycle are private and are reached only
     * through the outer manager's pool-specific methods.
     */
    public static class TabBrowserPool {
        private static final String TAG = "TabBrowserPool";

        /**
         * 最大复用池大小
         */
        private static final int MAX_POOL_SIZE = 12;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A HashSet, so recycling the same instance twice leaves one entry. Its iteration order is
         * unspecified, so obtain returns an arbitrary pooled browser rather than the oldest or
         * newest one.
         */
        private final HashSet<TabBrower> browsers = new HashSet<>();

        private TabBrowserPool() {
        }

        public void clear() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36741, new Class[0], void.class)
                    .isSupported) {
                return;
            }
            browsers.clear();
        }

        /**
         * 获取一个可用的tab web浏览器
         * @param context context
         * @return 可复用的或新建的tab web浏览器
         */
        @MainThread @NonNull private TabBrower obtain(@NonNull Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36738, new Class[]{Context.class}, TabBrower.class);
            if (result.isSupported) {
                return (TabBrower) result.result;
            }
            // The loop returns right after remove, so iteration never continues over the changed
            // set and no ConcurrentModificationException can arise. A null entry is logged and
            // skipped but stays in the set. For example, with {null, b1} the loop returns b1 and
            // leaves {null}.
            for (TabBrower browser : browsers) {
                if (null != browser) {
                    HXLog.quoteLogger().w(TAG, "obtain() from pool");
                    browsers.remove(browser);
                    return browser;
                } else {
                    HXLog.quoteLogger().w(TAG, "obtain() element is null");
                }
            }
            // Reached when the set is empty or holds only nulls; the new browser is not tracked by
            // the pool until it is recycled.
            return new TabBrower(context);
        }

        /**
         * 将一个使用完的tab web浏览器置入池中，底层会对不应该复用的状态进行reset
         * @param tabBrower tabBrower
         */
        @MainThread private void recycle(@NonNull TabBrower tabBrower) {
            if (PatchProxy.proxy(new Object[]{tabBrower}, this, changeQuickRedirect, false, 36739, new Class[]{TabBrower.class}, void.class).isSupported) {
                return;
            }
            // Full means 12 or more entries. With 12 held, a 13th recycle is logged and the
            // browser is neither reset nor stored, so the pool never grows past 12.
            if (browsers.size() >= MAX_POOL_SIZE) {
                HXLog.quoteLogger().i(TAG, "recycle(), pool is full");
                return;
            }
            // The reset happens before the browser enters the set, so any browser later returned
            // by obtain has already been through these steps.
            resetBrowser(tabBrower);
            browsers.add(tabBrower);
        }

        /**
         * 将一个使用完的tab web浏览器不应该被保留的状态进行reset
         * @param tabBrower tabBrower
         */
        private void resetBrowser(@NonNull TabBrower tabBrower) {
            if (PatchProxy.proxy(new Object[]{tabBrower}, this, changeQuickRedirect, false, 36740, new Class[]{TabBrower.class}, void.class).isSupported) {
                return;
            }
            // Stops any load in progress, drops the back/forward history, then points the browser
            // at about:blank so the previous page is not shown to the next user.
            tabBrower.stopLoading();
            tabBrower.clearHistory();
            tabBrower.loadUrl("about:blank");
        }

    }

    /**
     * Holder is initialized, and the instance built, only when getInstance first reads
     * Holder.instance; JVM class initialization runs once, so every thread sees the same instance.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static QuoteTabWebBrowserPoolManager instance = new QuoteTabWebBrowserPoolManager();

        private Holder() {
        }
    }
}
