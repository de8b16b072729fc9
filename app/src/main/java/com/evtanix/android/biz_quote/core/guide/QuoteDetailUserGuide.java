/*
 * Decides whether to show two popup guides on the quote detail screen, a head-price guide and a
 * tab-switch guide, builds them as arrow popups below a target view, and records that they were
 * shown. Each request method checks persisted flags and conditions, wraps a register method in a
 * GuideManager.HexinGuide lambda and hands it to the shared GuideManager. When the lambda is
 * invoked, the register method shows the popup, binds Back to dismiss it, and on dismissal reports
 * the guide to the listener it was given. Persistent flags live in the "sp_name_guide"
 * preferences, while currentPeriod and the session flag are static and shared by all instances.
 */
package com.evtanix.android.biz_quote.core.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.guide.GuideManager;
import com.landevex.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.Other.Enum.Position;
import com.zenvivo.android.b2c.libandroid.Other.Listener.GuideChangedListenerImpl;
import com.zenvivo.android.b2c.libandroid.UserGuide;
import com.zenvivo.android.b2c.libandroid.ViewPopGuide.GuideBgLayout;
import com.zenvivo.android.b2c.libandroid.ViewPopGuide.ViewPopGuide;

public final class QuoteDetailUserGuide {
    @NonNull
    private static final String TAG = "QuoteDetailUserGuide";

    @NonNull
    private static final String newFenshiPrefix = "newfenshi_";
    @NonNull
    private static final String maidianSuffix   = ".slidestockmaidian";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to inflate layouts, read dimensions and colors, and build popups; the head-price popup
     * appears only when this is an Activity.
     */
    @NonNull
    private Context                      context;
    /**
     * Set when the tab popup is shown and null until then; it is kept so dismissGuides can close
     * the popup.
     */
    @Nullable
    private ViewPopGuide                 tabPopGuide;
    /**
     * Assigned only in requestHeadPriceGuide and never cleared, so one instance registers this
     * guide at most once; the dismiss callback passes this object back to the listener.
     */
    @Nullable
    private GuideManager.HexinGuide      headPriceGuide;
    /**
     * Set while the head-price guide is built and shown; dismissGuides closes it if present.
     */
    @Nullable
    private ViewPopGuide                 headPricePopGuide;
    /**
     * Plays the same role as headPriceGuide for the tab guide: it is set once in requestTabGuide
     * and passed back through the listener when the tab popup is dismissed.
     */
    @Nullable
    private GuideManager.HexinGuide      tabGuide;
    /**
     * Because this is static, the last value given to setCurrentPeriod applies to every instance;
     * it only names the period in the exposure event.
     */
    private static int                   currentPeriod;

    /**
     * 记录在这一次进程期间，个股详情相关引导是否展示过
     */
    private static boolean               detailGuideShownInSession;

    public QuoteDetailUserGuide(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Inflates the tab-switch layout into an arrow popup below the target, stores it in
     * tabPopGuide, shows it, and then lets Back close it. Unlike the head-price guide, it sets no
     * parent view or guide key and keeps the popup's own target rectangle.
     */
    private void showTabGuide(@NonNull View targetInfo, @NonNull GuideManager.OnGuideDismissListener listener) {
        // When the patch proxy handles the call, the body is skipped; every method here opens with
        // the same check.
        if (PatchProxy.proxy(new Object[]{targetInfo, listener}, this, changeQuickRedirect, false, 12963, new Class[]{View.class, GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        View popContentView = LayoutInflater.from(context).inflate(R.layout.guide_quote_tab_switch, null);
        tabPopGuide = ((ViewPopGuide) UserGuide.viewPopGuide(context)
                .setTargetView(targetInfo)
                .setCorner(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_12))
                .setDismissOnOutsideTouch(true)
                .setPopColor(CommonThemeManager.getColor(context, R.color.bg_ffffff_2b2b2b))
                .setCustomView(popContentView)
                .setDistanceWithTargetView(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4))
                .setArrowHeight(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8))
                .setArrowWidth(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_15))
                .setPadding(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_7))
                .setShowMode(2)
                .setGuideChangedListener(new GuideChangedListenerImpl() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void dismiss(boolean disableShowInThisPeriod) {
                        if (PatchProxy.proxy(new Object[]{disableShowInThisPeriod ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 12975, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.dismiss(disableShowInThisPeriod);
                        targetInfo.setOnKeyListener(null);
                        markDetailGuideShown();
                        // tabGuide is assigned in requestTabGuide before it is added to the
                        // manager, so it is set by the time the popup can be dismissed.
                        if (tabGuide != null) {
                            listener.onGuideDismissed(tabGuide);
                        }
                        HXLog.fenshiLogger().d(TAG, "tabGuide dimiss");
                    }
                }))
                .setPosition(Position.BOTTOM);
        tabPopGuide.show();
        bindBackKeyDismiss(targetInfo, tabPopGuide);
    }

    /**
     * Reads the persisted head-price flag, which stays false until markHeadPriceGuideShown has
     * committed it.
     */
    public static boolean isHeadPriceGuideShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12970, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SPUtils.getBooleanDefault("sp_name_guide", "sp_key_quote_head_price_guide", false);
    }

    /**
     * Reads the persisted flag written by markDetailGuideShown; requestTabGuide returns early once
     * it is true.
     */
    public static boolean isDetailGuideShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12968, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SPUtils.getBooleanDefault("sp_name_guide", "sp_key_quote_detail_guide", false);
    }

    /**
     * 当前进程，进入详情页引导是否显示过
     */
    public static boolean isDetailGuideShownInSession() {
        // Unlike isDetailGuideShown, this flag lives in memory only, so it starts false in each
        // new process even when the persisted flag is true.
        return detailGuideShownInSession;
    }

    private boolean isSwitchCountAchieved() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12961, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reads today's stock-switch counters, which QuoteUserGuideViewModel.recordSwitchStock
        // writes; both keys end in the server date as yyyyMMdd, so each new day starts from 0.
        String todayDate = DateUtil.formatMillisAs(ServerTimeProvider.Companion.getServerTime(), "yyyyMMdd");
        int normalCount = SPUtils.getInt(HXCommonContext.getContext(), "_sp_stock_switch_guide_config", "sp_ss_noraml_prefix_" + todayDate, 0);
        int topCount = SPUtils.getInt(HXCommonContext.getContext(), "_sp_stock_switch_guide_config", "sp_ss_top_prefix_" + todayDate, 0);
        HXLog.fenshiLogger().d(TAG, "headPriceSwitchCountAchieve normal:{},top:{}", Integer.valueOf(normalCount), Integer.valueOf(topCount));
        // True only after at least 10 normal switches and no top switches today: 10 normal and 0
        // top gives true, 12 normal and 1 top gives false, and 9 normal and 0 top gives false.
        return normalCount >= 10 && topCount <= 0;
    }

    private boolean isInGuideTimeWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12962, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The range is in minutes of the day: 990 is 16:30, and 1440 lies past the largest
        // possible value, 1439 for 23:59, so the window runs from 16:30 to the end of the day.
        return AbstractGuides.isNowInRange(990, 1440);
    }

    private boolean isTabGuideBlocked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12956, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The tab guide is skipped when either middleware check returns true.
        return MiddlewareProxy.isUserInfoMissing() || MiddlewareProxy.isAvailable();
    }

    /**
     * Closes whichever popups this instance has created; postDismissGuides reaches it through
     * GlobalHandler.postToMain.
     */
    private void dismissGuides() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabPopGuide != null) {
            tabPopGuide.dismiss(false);
        }
        if (headPricePopGuide != null) {
            headPricePopGuide.dismiss(false);
        }
    }

    private void registerHeadPriceGuide(View targetInfo, GuideManager.OnGuideDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{targetInfo, listener}, this, changeQuickRedirect, false, 12973, new Class[]{View.class, GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing, persisting the flag and reporting run in this order inside one try, so an
        // exception while showing skips the flag and the report and is only logged. If the context
        // is not an Activity, showHeadPriceGuide draws nothing, but the flag is still set and the
        // exposure still sent.
        try {
            this.showHeadPriceGuide(targetInfo, listener);
            this.markHeadPriceGuideShown();
            this.reportHeadPriceGuideExposure();
        } catch (Exception e) {
            HXLog.fenshiLogger().e(TAG, "registerHeadPriceGuide error:", e);
        }
    }

    private void registerTabGuide(View targetInfo, GuideManager.OnGuideDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{targetInfo, listener}, this, changeQuickRedirect, false, 12974, new Class[]{View.class, GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // When blocked, the guide is still marked as shown so requestTabGuide will not ask again,
        // and onShowStateChanged(false) tells the listener that nothing appeared.
        if (!isTabGuideBlocked()) {
            showTabGuide(targetInfo, listener);
        } else {
            markDetailGuideShown();
            listener.onShowStateChanged(false);
        }
        HXLog.fenshiLogger().d(TAG, "registerTabGuide show guide");
    }

    private void bindBackKeyDismiss(@NonNull View target, @NonNull ViewPopGuide popGuide) {
        if (PatchProxy.proxy(new Object[]{target, popGuide}, this, changeQuickRedirect, false, 12966, new Class[]{View.class, ViewPopGuide.class}, Void.TYPE).isSupported) {
            return;
        }
        // The target is made focusable and given focus so its key listener receives Back while the
        // popup is up.
        target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        target.requestFocus();

        target.setOnKeyListener((v, keyCode, event) -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{popGuide, target, v, new Integer(keyCode), event}, null, changeQuickRedirect, true, 12971, new Class[]{ViewPopGuide.class, View.class, View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Only Back on key down dismisses the popup, clears focus and consumes the event; the
            // matching key up and all other keys pass through.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                popGuide.dismiss(false);
                target.clearFocus();
                return true;
            }
            return false;
        });
    }

    private void markHeadPriceGuideShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is committed right after the popup is shown, so the head-price guide counts as seen
        // even if it is closed at once.
        SPUtils.commitBooleanDefault("sp_name_guide", "sp_key_quote_head_price_guide", true);
    }

    private void markDetailGuideShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes the persisted flag and the in-memory session flag together, so both queries
        // report true afterwards.
        SPUtils.commitBooleanDefault("sp_name_guide", "sp_key_quote_detail_guide", true);
        detailGuideShownInSession = true;
    }

    private void reportHeadPriceGuideExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event name is newFenshiPrefix, then the name of the static currentPeriod at the
        // moment of showing, then maidianSuffix.
        HexinCBASUtil.sendOperateCbasWithPage(0, newFenshiPrefix + HexinCBASUtil.getPeriodName(currentPeriod) + maidianSuffix, null, false);
    }

    /**
     * This is a static setter, so set it before the head-price guide is shown for the exposure
     * event to carry the intended period.
     */
    public static void setCurrentPeriod(int mCurrentPeriod) {
        currentPeriod = mCurrentPeriod;
    }

    private void addHeadPriceAnimation(@NonNull Context context, @NonNull GuideBgLayout bgLayout, int top) {
        if (PatchProxy.proxy(new Object[]{context, bgLayout, new Integer(top)}, this, changeQuickRedirect, false, 12965, new Class[]{Context.class, GuideBgLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adds a looping Lottie view of 185 by 80 dp, centered horizontally in the popup's
        // background layout, with its top dp_15 below the given top; for a top of 300 px, and
        // dp_15 resolving to 45 px, the margin is 345 px.
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_185), context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_80));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_15) + top;
        bgLayout.addView(lottieAnimationView, layoutParams);
        // A night theme selects guide_head_price_night, and any other theme selects
        // guide_head_price.
        lottieAnimationView.setAnimation(CommonThemeManager.isNightTheme() ? R.raw.guide_head_price_night : R.raw.guide_head_price);
        lottieAnimationView.playAnimation();
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
    }

    private void showHeadPriceGuide(@NonNull final View targetInfo, @NonNull final GuideManager.OnGuideDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{targetInfo, listener}, this, changeQuickRedirect, false, 12964, new Class[]{View.class, GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The popup is parented to the Activity's content view, so with any other Context nothing
        // is shown.
        if (context instanceof Activity) {
            ViewGroup mRootView = ((Activity) context).findViewById(android.R.id.content);
            // The target must already be measured, because these sizes come from its last measure
            // pass.
            int targetWidth = targetInfo.getMeasuredWidth();
            int targetHeight = targetInfo.getMeasuredHeight();
            View popContentView = LayoutInflater.from(context).inflate(R.layout.guide_quote_price_head, null);
            // Builds the popup, keeps it in headPricePopGuide and reads back the target rectangle
            // the popup computed; the guide key is the same string as the persisted head-price
            // flag.
            Rect targetRect = (headPricePopGuide = (ViewPopGuide) ((ViewPopGuide) UserGuide.viewPopGuide(context)
                    .setCorner(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_12))
                    .setTargetView(targetInfo)
                    .setParentView(mRootView)
                    .setDismissOnOutsideTouch(true)
                    .setPopColor(CommonThemeManager.getColor(context, R.color.bg_ffffff_2b2b2b))
                    .setCustomView(popContentView)
                    .setDistanceWithTargetView(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4))
                    .setArrowHeight(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8))
                    .setArrowWidth(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_15))
                    .setPadding(context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_7))
                    .setShowMode(2)
                    .setGuideChangedListener(new GuideChangedListenerImpl() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void dismiss(boolean disableShowInThisPeriod) {
                            if (PatchProxy.proxy(new Object[]{disableShowInThisPeriod ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 12976, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.dismiss(disableShowInThisPeriod);
                            targetInfo.setOnKeyListener(null);
                            if (headPriceGuide != null) {
                                listener.onGuideDismissed(headPriceGuide);
                            }
                            HXLog.fenshiLogger().d(TAG, "headPriceGuide dimiss");
                        }
                    }))
                    .setPosition(Position.BOTTOM)
                    .setGuideKey("sp_key_quote_head_price_guide")).getTargetRect();
            // Replaces that rectangle with one that starts at x 0 and spans the measured width and
            // height from the same top: top 300, width 1080 and height 120 give Rect(0, 300, 1080,
            // 420).
            Rect realRect = new Rect(0, targetRect.top, targetWidth, targetRect.top + targetHeight);
            headPricePopGuide.setTargetRect(realRect);
            // Clears the popup's dismiss listener before showing; this class handles dismissal
            // through the guide-changed listener's dismiss override.
            headPricePopGuide.setDismissListener(null);
            headPricePopGuide.show();
            // The animation is positioned from the target rectangle's top after show(), and only
            // when that rectangle exists.
            if (headPricePopGuide.getTargetRect() != null) {
                addHeadPriceAnimation(context, headPricePopGuide.getBgLayout(), headPricePopGuide.getTargetRect().top);
            }
            bindBackKeyDismiss(targetInfo, headPricePopGuide);
        }
    }

    public void postDismissGuides() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissal is handed to GlobalHandler.postToMain instead of calling dismissGuides
        // directly.
        GlobalHandler.postToMain(this::dismissGuides);
    }

    public void requestHeadPriceGuide(@NonNull View targetInfo) {
        if (PatchProxy.proxy(new Object[]{targetInfo}, this, changeQuickRedirect, false, 12958, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early when the guide is already persisted as shown, the time is outside 16:30 to
        // the end of the day, today's switch counts do not qualify, or this instance already
        // registered the guide.
        if (isHeadPriceGuideShown() || !isInGuideTimeWindow() || !isSwitchCountAchieved() || headPriceGuide != null) {
            return;
        }

        // The lambda captures targetInfo, so the popup is built only when the lambda is invoked
        // with a dismiss listener.
        headPriceGuide = listener -> registerHeadPriceGuide(targetInfo, listener);
        GuideManager.getInstance().reset();
        GuideManager.getInstance().addGuide(headPriceGuide);
        GuideManager.getInstance().triggerShow();
    }

    public void requestTabGuide(@NonNull View targetInfo) {
        if (PatchProxy.proxy(new Object[]{targetInfo}, this, changeQuickRedirect, false, 12957, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the persisted detail flag and the instance field gate this guide; time and switch
        // counts play no part.
        if (isDetailGuideShown()) {
            HXLog.fenshiLogger().d(TAG, "registerTabGuide already showed");
            return;
        }
        if (tabGuide != null) {
            return;
        }

        tabGuide = listener -> registerTabGuide(targetInfo, listener);
        GuideManager.getInstance().reset();
        GuideManager.getInstance().addGuide(tabGuide);
        GuideManager.getInstance().triggerShow();
    }
}
