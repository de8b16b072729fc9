/*
 * Queues onboarding guides in three lists and hands them out one at a time through a single lazily
 * created shared instance. Callers add guides and then call triggerShow. showNextGuide picks one
 * guide: from newGuides in new-guide mode, otherwise from queuedGuides while the compact guide has
 * not been recorded as shown, and then from guides. It removes that guide from its list, attaches
 * the shared dismiss listener and sets the showing flags. When a guide reports it is no longer
 * showing, the listener clears those flags and calls showNextGuide again, which chains the queue;
 * showNewGuide instead starts a new guide chosen by pop key.
 */
package com.evtanix.util.guide;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.view.BidVerticalPage;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.HKBidVerticalPage;
import com.evtanix.android.component.weituo.StockBaseMMPriceView;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.zntg.ZntgUIController;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 引导管理类
 */
public class GuideManager {
    @NonNull
    private static final String TAG = "GuideManager";

    public static final int SHOW_DELAY_MS = 250;

    public static final long DISMISS_DELAY_MS = 500;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 关闭气泡数据上报 cbascloetype参数
     */
    public static final int CBAS_CLOSE_TYPE = 2;

    /**
     * Created on the first getInstance call; all queue state and flags live in this one object.
     */
    private static GuideManager instance;

    // 精简引导是否已展示
    public static final String NEW_GUIDE_SHOW_KEY = "new_guide_show";
    // 行情-上证指数引导
    public static final String HANGQING_SZZS_KEY = "hangqing_szzs";
    // 行情-板块引导
    public static final String HANGQING_BK_KEY = "hangqing_bk";

    // 分时-大盘引导
    public static final String FENSHI_DP_KEY = "fenshi_dp";
    //分时-个股引导
    public static final String FENSHI_GG_KEY = "fenshi_gg";
    // 分时-五档引导
    public static final String FENSHI_WD_KEY = "fenshi_wd";
    // 分时-明细引导
    public static final String FENSHI_MX_KEY = "fenshi_mx";

    // K线-个股引导
    public static final String KLINE_GG_KEY = "kline_gg";

    /**
     * The only key the static block below puts in ignoredKeys, so closing a guide with this pop
     * key never sends the close report.
     */
    public static final String GG_SLIDE_LEFT_KEY = "gg_slide_left";

    /**
     * 行情机器人提示
     */
    public static final String HQ_ROBOT_TIP_KEY = "hq_robot_tip";

    // 头部KYC引导
    public static final String KEY_ZX_HEADER_KYC_TIP = "key_zx_header_kyc_tip";

    // 技术指标变更
    public static final String KEY_TECH_CHANGE = "key_tech_change";
    /**
     * 技术指标安装hottip
     */
    public static final String KEY_TECH_INSTALL_TIP = "key_tech_install_tip";

    //老年模式使用提示
    public static final String KEY_OLDER_MODE_TIP = "key_older_mode_tip";

    // 忽略列表
    private static List<String> ignoredKeys = new ArrayList<>();

    static {
        // isIgnoredKey consults this list, and dismissCurrentGuide skips the CBAS report for keys
        // found here.
        ignoredKeys.add(GG_SLIDE_LEFT_KEY);
    }
    /**
     * 其他pop是否显示中
     */
    private boolean otherPopShowing;
    /**
     * 是否有引导显示中
     */
    private boolean isGuideShowing = false;
    /**
     * 引导展示标记，展示状态关闭后重置
     */
    private boolean guideShown = false;
    /**
     * 引导集合 按添加顺序先后显示
     */
    private List<HexinGuide> queuedGuides = Collections.synchronizedList(new ArrayList<HexinGuide>());

    /**
     * 引导集合 按添加顺序先后显示
     */
    @NonNull
    private final List<HexinGuide> guides = Collections.synchronizedList(new ArrayList<HexinGuide>());
    /**
     * Stays null until the first addNewGuide call creates it as a plain ArrayList, so every reader
     * checks it for null first; unlike queuedGuides it accepts duplicates.
     */
    private List<AHexinNewGuide> newGuides;
    /**
     * One listener, created by getDismissListener and attached to every guide that is picked,
     * routes each guide's callbacks back to this manager's flags and lists.
     */
    private OnGuideDismissListener dismissListener;
    //当前newGuide
    private AHexinNewGuide currentNewGuide;

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private GuideManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance; only this method
     * is synchronized, not the queue operations.
     */
    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    /**
     * 从旧数据集合中取下一个
     */
    private HexinGuide peekQueuedGuide() {
        // Returns the head without removing it, because showNextGuide removes it separately after
        // the pick; gives null when the list is empty.
        if (null != queuedGuides && queuedGuides.size() > 0) {
            return queuedGuides.get(0);
        }
        return null;
    }

    /**
     * 从新数据集合中取下一个
     */
    private HexinNewGuide peekNewGuide() {
        // Same head peek as peekQueuedGuide, and it also covers the case where addNewGuide has
        // never created the list.
        if (newGuides != null && newGuides.size() > 0) {
            return newGuides.get(0);
        }
        return null;
    }

    /**
     * Head of the plain guides list, or null when it is empty; the field is final and set at
     * construction, so it is never null.
     */
    @Nullable
    private HexinGuide peekGuide() {
        if (guides != null && guides.size() > 0) {
            return guides.get(0);
        }
        return null;
    }

    private OnGuideDismissListener getDismissListener() {
        if (null == dismissListener) {
            // Callback split: onGuideDismissed removes the guide and forgets currentNewGuide but
            // leaves guideShown set, while onShowStateChanged(false) clears both flags and
            // immediately asks for the next guide.
            dismissListener = new OnGuideDismissListener() {

                /**
                 * 气泡展示状态变化
                 * @param isShow 是否展示中
                 */
                @Override
                public void onShowStateChanged(boolean isShow) {
                    if (!isShow) {
                        isGuideShowing = false;
                        guideShown = false;
                        // Chaining point of the queue. For example, guides holds A and B:
                        // triggerShow picks A and sets isGuideShowing, so a second triggerShow
                        // picks nothing; once A reports isShow false, the flags are cleared here
                        // and B is picked.
                        showNextGuide();
                    }
                }

                @Override
                public void onGuideDismissed(HexinGuide popView) {
                    // currentNewGuide is cleared even when the dismissed guide is not the current
                    // one.
                    removeGuide(popView);
                    currentNewGuide = null;
                }
            };
        }
        return dismissListener;
    }

    /**
     * Empties all three lists without touching the flags; reset clears the flags itself before
     * calling this.
     */
    private void clearGuides() {
        if (null != queuedGuides) {
            queuedGuides.clear();
        }
        if (null != newGuides) {
            newGuides.clear();
        }
        if (null != this.guides) {
            this.guides.clear();
        }
    }

    /**
     * 外部是否有其他弹窗显示
     *
     * @param otherPopShowing 是否显示中
     */
    public void setOtherPopShowing(boolean otherPopShowing) {
        // While true, showNextGuide returns without dequeuing anything; setting it back to false
        // does not resume by itself, so a later triggerShow is needed to pick up waiting guides.
        this.otherPopShowing = otherPopShowing;
    }

    public void triggerShow() {
        /**
         * 触发显示，如果已经在显示中则后续的排队
         * */
        showNextGuide();
    }

    /**
     * 隐藏引导
     *
     * @param sendCbas 是否发送cbas关闭气泡
     */
    public void dismissCurrentGuide(boolean sendCbas) {
        // Only the guide held in currentNewGuide is closed here; guides picked from queuedGuides
        // or guides are not tracked and are left alone.
        if (currentNewGuide != null && currentNewGuide.getGuideConfig2() != null && currentNewGuide.getGuideConfig2().getPopupWindow() != null) {
            GuideConfig guideConfig = currentNewGuide.getGuideConfig2();
            guideConfig.getPopupWindow().dismiss();
            // The close report goes out only when the caller asks for it and the pop key is not in
            // ignoredKeys.
            if (sendCbas && !isIgnoredKey(guideConfig.getPopKey())) {
                GuideUtils.reportGuideCbas(guideConfig, CBAS_CLOSE_TYPE);
            }
        }
    }

    private void showNextGuide() {
        // Picks at most one guide per call and does not display it; it only removes the guide from
        // its list, attaches the listener and marks the showing state.
        HXLog.logLogger().d(TAG, "isGuideShowing:" + isGuideShowing);
        // An external popup or a showing ZntgUIController blocks guides entirely, and nothing is
        // dequeued, so waiting guides stay in place for a later call.
        if (otherPopShowing) {
            //外部有弹窗显示时不展示引导
            return;
        }
        if (ZntgUIController.getInstance().isShowing()) {
            //ZntgUIController显示中时不展示引导
            return;
        }

        // Persistent flag written below the first time an AHexinNewGuide is picked; once it is
        // true, the queuedGuides branch never runs again.
        boolean newGuideShown = GuideUtils.getSpBoolean(NEW_GUIDE_SHOW_KEY, false);
        HexinGuide guide = null;
        // In new-guide mode the newGuides head wins; only isGuideShowing is checked here, not
        // guideShown.
        if (MiddlewareProxy.isNewGuideMode()) {
            if (null != this.newGuides && this.newGuides.size() > 0 && !isGuideShowing) {
                guide = peekNewGuide();
                if (guide == null) {
                    return;
                }
                // Removal clears isGuideShowing, but the flag is set back to true at the end of
                // this method once the pick is complete.
                removeFromNewGuides(guide);
            }
        }
        //精简引导和其他引导互斥
        if (!MiddlewareProxy.isNewGuideMode() && guide == null && !newGuideShown) {
            // Queued guides run only outside new-guide mode, when nothing was picked above and the
            // compact guide has never been recorded as shown; guideShown also holds this list back
            // until the current guide reports it has closed.
            if (null != this.queuedGuides && this.queuedGuides.size() > 0 && !isGuideShowing && !guideShown) {
                guide = peekQueuedGuide();
                if (guide == null) {
                    return;
                }
                removeFromQueuedGuides(guide);
            }
        }

        // The plain guides list is checked last and is used only when nothing was picked above,
        // so an earlier pick that was already removed from its list is still shown.
        if (guide == null && null != this.guides && this.guides.size() > 0 && !isGuideShowing) {
            guide = peekGuide();
            if (guide == null) {
                return;
            }
            removeFromGuides(guide);
        }

        if (guide == null) {
            return;
        }

        // Every guide picked here gets the same shared listener, so its later callbacks update
        // this manager.
        guide.attachDismissListener(getDismissListener());

        // Only AHexinNewGuide picks become current and mark the compact guide as shown; any other
        // HexinGuide leaves currentNewGuide unchanged.
        if (guide instanceof AHexinNewGuide) {
            if (!newGuideShown) {
                GuideUtils.setGuideShowedSp(NEW_GUIDE_SHOW_KEY, true);
            }
            currentNewGuide = (AHexinNewGuide) guide;
        }

        // Both flags stay true until onShowStateChanged(false) or reset clears them;
        // onGuideDismissed clears only isGuideShowing.
        isGuideShowing = true;
        guideShown = true;
    }

    /**
     * 添加单个引导到旧数据集合末尾
     *
     * @param guide 引导
     */
    public void addQueuedGuide(HexinGuide guide) {
        // With NewTTOConfig disabled, all three add methods drop the guide, so nothing is ever
        // queued.
        if (!NewTTOConfig.isEnabled()) {
            return;
        }
        if (null == queuedGuides) {
            queuedGuides = new ArrayList<HexinGuide>();
        }

        // Null guides and guides already queued (by equals) are ignored, so adding the same guide
        // twice keeps one entry.
        if (null != guide && !queuedGuides.contains(guide)) {
            queuedGuides.add(guide);
        }
    }

    /**
     * 添加单个引导到新数据集合末尾
     *
     * @param guide 引导
     */
    public void addNewGuide(AHexinNewGuide guide) {
        if (!NewTTOConfig.isEnabled()) {
            return;
        }
        if (null == newGuides) {
            newGuides = new ArrayList<AHexinNewGuide>();
        }

        // Unlike addQueuedGuide there is no duplicate check, so the same guide added twice is
        // picked twice.
        if (null != guide) {
            newGuides.add(guide);
        }
    }

    /**
     * 添加引导到数据集合末尾
     *
     * @param guide 引导
     */
    public void addGuide(@Nullable HexinGuide guide) {
        if (!NewTTOConfig.isEnabled()) {
            return;
        }
        // Appended at the tail, so plain guides are picked in insertion order, but only when the
        // other two lists yield nothing.
        if (null != guide) {
            guides.add(guide);
        }
    }

    /**
     * Returns the manager to idle, with no guide marked as showing and all lists empty;
     * currentNewGuide and otherPopShowing keep their values.
     */
    public void reset() {
        isGuideShowing = false;
        guideShown = false;
        clearGuides();
    }

    /**
     * 根据key展示新引导
     *
     * @param newGuideKey key
     */
    public void showNewGuide(String newGuideKey) {
        // Lookup by key works only in new-guide mode; in any other mode this returns without
        // effect.
        if (!MiddlewareProxy.isNewGuideMode()) {
            return;
        }
        // The guide is found but not removed from newGuides, so showNextGuide can still pick it
        // later.
        AHexinNewGuide newGuide = getNewGuide(newGuideKey);
        if (null == newGuide) {
            return;
        }

        GuideConfig guideConfig = newGuide.getGuideConfig2();
        if (null == guideConfig || null == guideConfig.getPopupWindow()) {
            return;
        }
        // Returning here when the guide is already showing avoids dismissing and reporting the
        // very guide about to be started.
        if (guideConfig.getPopupWindow().isShowing()) {
            return;
        }

        // 发起引导前需要先让现有的引导消失
        dismissCurrentGuide(true);
        newGuide.attachDismissListener(getDismissListener());
        // Neither showing flag is set here, so getCurrentGuideQuestion returns null for this guide
        // while isGuideShowing is false.
        currentNewGuide = newGuide;
    }

    /**
     * 寻找页面上可见的CurveSurfaceView
     *
     * @param rootView 最外层的View
     * @return 找到的部件
     */
    public CurveSurfaceView findVisibleCurveSurfaceView(View rootView) {
        // Depth-first pre-order search in child index order. A ViewGroup that is not VISIBLE is
        // not descended into, so a chart inside a hidden or gone container is never returned; a
        // null root gives null.
        CurveSurfaceView surfaceView = null;
        if (null == rootView) {
            return surfaceView;
        }
        if (rootView instanceof CurveSurfaceView) {
            if (rootView.getVisibility() == View.VISIBLE) {
                surfaceView = (CurveSurfaceView) rootView;
                return surfaceView;
            }
        }

        if (rootView instanceof ViewGroup) {
            if (rootView.getVisibility() == View.VISIBLE) {
                ViewGroup rootChild = (ViewGroup) rootView;
                for (int i = 0; i < rootChild.getChildCount(); i++) {
                    surfaceView = findVisibleCurveSurfaceView(rootChild.getChildAt(i));
                    // A null result means no match in that child's subtree, so the loop continues
                    // with the next sibling.
                    if (surfaceView instanceof CurveSurfaceView &&
                            ((View) surfaceView).getVisibility() == View.VISIBLE) {
                        return surfaceView;
                    }
                }
            }
        }
        return surfaceView;

    }

    /**
     * 找页面上可见且不为五档组件的CurveSurfaceView
     *
     * @param rootView 最外层的View
     * @return 找到的部件
     */
    public CurveSurfaceView findVisibleNonBidCurveSurfaceView(View rootView) {
        // Same walk as findVisibleCurveSurfaceView, except that a BidVerticalPage coming back from
        // a child is rejected and the search moves on to the next sibling; gives null when nothing
        // else qualifies.
        CurveSurfaceView surfaceView = null;
        if (null == rootView) {
            return surfaceView;
        }
        if (rootView instanceof CurveSurfaceView) {
            if (rootView.getVisibility() == View.VISIBLE) {
                surfaceView = (CurveSurfaceView) rootView;
                return surfaceView;
            }
        }

        if (rootView instanceof ViewGroup) {
            if (rootView.getVisibility() == View.VISIBLE) {
                ViewGroup rootChild = (ViewGroup) rootView;
                for (int i = 0; i < rootChild.getChildCount(); i++) {
                    surfaceView = findVisibleNonBidCurveSurfaceView(rootChild.getChildAt(i));
                    if (null != surfaceView
                            && !(surfaceView instanceof BidVerticalPage)
                            && ((View) surfaceView).getVisibility() == View.VISIBLE) {
                        return surfaceView;
                    }
                }
            }
        }
        return null;

    }

    /**
     * 寻找五档图部件
     *
     * @param rootView 最外层的View
     * @return 找到的部件
     */
    public CurveSurfaceView findBidVerticalPage(View rootView) {
        // Visibility is not checked here, and a CurveSurfaceView is returned as soon as it is
        // reached, without searching inside it; the loop stops at the first BidVerticalPage among
        // the children's results.
        CurveSurfaceView surfaceView = null;
        if (null == rootView) {
            return surfaceView;
        }
        if (rootView instanceof CurveSurfaceView) {
            surfaceView = (CurveSurfaceView) rootView;
            return surfaceView;
        }

        if (rootView instanceof ViewGroup) {
            ViewGroup rootChild = (ViewGroup) rootView;
            for (int i = 0; i < rootChild.getChildCount(); i++) {
                surfaceView = findBidVerticalPage(rootChild.getChildAt(i));
                if (surfaceView instanceof BidVerticalPage) {
                    return surfaceView;
                }
            }
        }
        return surfaceView;
    }

    /**
     * 寻找港股五档图部件
     *
     * @param rootView 最外层的View
     * @return 找到的部件
     */
    public CurveSurfaceView findHKBidVerticalPage(View rootView) {
        // Same walk as findBidVerticalPage, but the loop stops on an HKBidVerticalPage instead.
        CurveSurfaceView surfaceView = null;
        if (null == rootView) {
            return surfaceView;
        }
        if (rootView instanceof CurveSurfaceView) {
            surfaceView = (CurveSurfaceView) rootView;
            return surfaceView;
        }

        if (rootView instanceof ViewGroup) {
            ViewGroup rootChild = (ViewGroup) rootView;
            for (int i = 0; i < rootChild.getChildCount(); i++) {
                surfaceView = findHKBidVerticalPage(rootChild.getChildAt(i));
                if (surfaceView instanceof HKBidVerticalPage) {
                    return surfaceView;
                }
            }
        }
        return surfaceView;
    }

    /**
     * 寻找可见的买卖价位档部件
     *
     * @param rootView 最外层的View
     * @return 找到的部件
     */
    public StockBaseMMPriceView findMMPriceView(View rootView) {
        // Same visible-only depth-first walk as findVisibleCurveSurfaceView, applied to
        // StockBaseMMPriceView.
        StockBaseMMPriceView surfaceView = null;
        if (null == rootView) {
            return surfaceView;
        }
        if (rootView instanceof StockBaseMMPriceView) {
            if (rootView.getVisibility() == View.VISIBLE) {

                surfaceView = (StockBaseMMPriceView) rootView;
                return surfaceView;
            }
        }

        if (rootView instanceof ViewGroup) {
            if (rootView.getVisibility() == View.VISIBLE) {
                ViewGroup rootChild = (ViewGroup) rootView;
                for (int i = 0; i < rootChild.getChildCount(); i++) {
                    surfaceView = findMMPriceView(rootChild.getChildAt(i));
                    if (surfaceView instanceof StockBaseMMPriceView &&
                            ((View) surfaceView).getVisibility() == View.VISIBLE) {
                        return surfaceView;
                    }
                }
            }
        }
        return surfaceView;
    }

    /**
     * @param newGuideKey 通过pop key获取一个新guide对象
     * @return 对应的guide
     */
    @Nullable
    public AHexinNewGuide getNewGuide(String newGuideKey) {
        // Linear scan in insertion order, where the first guide whose config pop key matches wins.
        // An empty or null key, or a list that was never created, gives null.
        if (!TextUtils.isEmpty(newGuideKey) && null != this.newGuides) {
            for (AHexinNewGuide guide : this.newGuides) {
                if (guide.getGuideConfig2() != null && TextUtils.equals(guide.getGuideConfig2().getPopKey(), newGuideKey)) {
                    return guide;
                }
            }
        }

        return null;
    }

    /**
     * 寻找K线竖向工具条
     *
     * @param rootView 最外层的View
     * @return K线竖向工具条部件
     */
    public KlineVerticalToolBar findKlineVerticalToolBar(View rootView) {
        // rootView must be non-null because findViewById is called on it directly, and the cast
        // requires the view with that id to be a KlineVerticalToolBar.
        KlineVerticalToolBar klineView = (KlineVerticalToolBar) rootView.findViewById(R.id.verticaltoolbar);
        if (null != klineView) {
            return klineView;
        }
        return null;
    }

    /**
     * 获取当前显示引导的question
     *
     * @return question，没有则为null
     */
    public String getCurrentGuideQuestion() {
        // A question is returned only while a current guide is marked as showing; an empty
        // question becomes null.
        if (currentNewGuide != null && isGuideShowing && currentNewGuide.getGuideConfig2() != null) {
            String question = currentNewGuide.getGuideConfig2().getQuestion();
            if (!TextUtils.isEmpty(question)) {
                return question;
            }
        }
        return null;
    }

    /**
     * 根据key判断当前显示的引导是否相同
     *
     * @param entity pop key
     * @return 是否相同
     */
    public boolean isCurrentGuide(String entity) {
        if (currentNewGuide == null || currentNewGuide.getGuideConfig2() == null) {
            return false;
        }

        // TextUtils.equals treats two nulls as equal, so a null entity matches a current guide
        // whose pop key is null.
        return TextUtils.equals(currentNewGuide.getGuideConfig2().getPopKey(), entity);
    }

    /**
     * 判断该key是否被忽略，忽略的话不报cbas
     * @param popKey pop key
     * @return 是否被忽略
     */
    public static boolean isIgnoredKey(String popKey) {
        // Static so it can be checked without the instance; the list is filled once in the static
        // block.
        return ignoredKeys.contains(popKey);
    }

    /**
     * 新手引导
     */
    public interface HexinGuide {
        /**
         * 监听关闭状态
         *
         * @param listener 监听
         */
        void attachDismissListener(OnGuideDismissListener listener);
    }

    /**
     * removeGuide uses this interface to decide whether the dismissed guide should also be removed
     * from newGuides.
     */
    public interface HexinNewGuide extends HexinGuide {

        /**
         * 获取新引导配置
         * @return 引导配置
         */
        GuideConfig getGuideConfig();
    }


    /**
     * 新手引导关闭状态监听
     *
     */
    public interface OnGuideDismissListener {

        /**
         * 关闭状态
         *
         * @param guide 关闭的引导
         */
        void onGuideDismissed(HexinGuide guide);

        /**
         * 展示状态
         *
         * @param isShow 是否展示中
         */
        void onShowStateChanged(boolean isShow);
    }

    /**
     * 从列表中移除引导
     *
     * @param guide 引导
     */
    private void removeGuide(HexinGuide guide) {

        // Removes the guide from every list it may sit in, since the dismiss callback does not say
        // which list it came from.
        if (queuedGuides == null) {
            return;
        }
        if (queuedGuides.contains(guide)) {
            queuedGuides.remove(guide);
        }

        // newGuides may still be null here if addNewGuide was never called, so it is checked
        // before use.
        if (guide instanceof HexinNewGuide && null != newGuides && newGuides.contains(guide)) {
            newGuides.remove(guide);

        }

        if (null != guides) {
            guides.remove(guide);
        }

        // Only isGuideShowing is cleared; guideShown stays true, so queuedGuides stay held back
        // until onShowStateChanged(false) or reset.
        isGuideShowing = false;
    }

    /**
     * 从guides集合中移除
     * @param guide 引导
     */
    private void removeFromGuides(@Nullable HexinGuide guide) {
        // Clearing isGuideShowing here lasts only during a pick, because showNextGuide sets it
        // back to true right after.
        if (guide != null) {
            guides.remove(guide);
            isGuideShowing = false;
        }
    }

    private void removeFromQueuedGuides(HexinGuide queuedGuide) {
        if (queuedGuide != null) {
            queuedGuides.remove(queuedGuide);
            isGuideShowing = false;
        }
    }

    /**
     * 从新数据集合中移除引导
     *
     * @param guide 引导
     */
    private void removeFromNewGuides(HexinGuide guide) {

        // The instanceof test also rejects null; a guide of any other type is left in newGuides,
        // and isGuideShowing is not cleared.
        if (guide instanceof AHexinNewGuide && guide != null) {
            newGuides.remove(guide);
            isGuideShowing = false;

        }
    }
}
