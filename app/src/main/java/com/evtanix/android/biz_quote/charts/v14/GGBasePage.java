/*
 * Hosts one stock's quote page as a RelativeLayout. After inflation it finds its child views (main
 * curve, bid curve, refresh view, scroll view, headline and price buttons) and wires them to each
 * other and to the navigation bar found in the root view. The container lifecycle drives the rest.
 * Foreground resolves the curve and stock, queues guides, opens or closes the bid view and
 * subscribes to the quote setting. Background undoes the listeners and pending tasks, and remove
 * drops the view references. Each bid open or close re-lays out the main curve through
 * updateFenShiParam. Stock-type flags set frameFlag, which decides whether a one-time dialog in
 * the guide queue appears.
 */
package com.evtanix.android.biz_quote.charts.v14;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.tordabex.VoiceAssistantHalfScreenManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_hangqing.customview.AnimationLabelNaviBar;
import com.evtanix.android.biz_hangqing.customview.GGBasePageButton;
import com.evtanix.android.biz_hangqing.customview.PriceHGTRight;
import com.evtanix.android.biz_hangqing.customview.SHGoldPriceRight;
import com.evtanix.android.biz_hangqing.gmg.USPriceHGTRight;
import com.evtanix.android.biz_hangqing.gmg.hkus.HkUsBankuaipage;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveMinMaxShareManager;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnBidShowOrCloseListener;
import com.evtanix.android.biz_quote.core.component.FenshiPriceGGRight;
import com.evtanix.android.biz_quote.core.component.FenshiRefreshView;
import com.evtanix.android.biz_quote.core.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.biz_quote.core.component.function.FuncProvider;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.setting.generated.anno.EventsDefineAsQuoteUserControlDataEvents;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.BSShareDialog;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.IBSShare;
import com.evtanix.android.biz_quote.tab.bussiness.component.FenShiHeadLineComponent;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.hangqing.BasicHQContainer;
import com.evtanix.android.component.hangqing.IStockTypeView;
import com.evtanix.android.component.hangqing.StockTagsUtil;
import com.evtanix.android.component.hangqing.qiquan.QiQuanBasePageButton;
import com.evtanix.android.component.weituo.StockYDMM;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.android.weituo.component.DialogFactory;
import com.evtanix.android.weituo.view.SuitabilityDialogManager;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.pcscanlogin.qrcode.utils.ScreenUtils;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.uicomponents.dialogplus.DialogPlus;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.evtanix.util.guide.AHexinNewGuide;
import com.evtanix.util.guide.GuideConfig;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.guide.GuideUtils;
import com.evtanix.util.guide.ShowGuidePopRunnable;
import com.landevex.dialog.HexinDialog;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 个股的父布局
 */
public class GGBasePage extends RelativeLayout implements ComponentContainer, OnThemeChangeListener,
        IStockTypeView, OnBidShowOrCloseListener, FenshiPriceGGRight.FenShiPriceOpenListener {

    /**
     * 组件TAG标识
     */
    public static final String TAG = "GGBasePage";

    /**
     * Passed to every PatchProxy.proxy call in this class. When a call reports isSupported, the
     * method returns at once, giving proxy.result for non-void methods, so the rest of its body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 分時線
     */
    protected CurveSurfaceView curveView;

    /**
     * Set in onFinishInflate from fenshi_refresh and linked to curveView in bindRefreshView.
     * Cleared, together with its link, in onComponentContainerRemove.
     */
    private FenshiRefreshView refreshView;
    /**
     * Found by id in onFinishInflate. If its parent is a FenshiFrameLayout, that parent becomes
     * frameLayout.
     */
    protected FenshiOutScrollView scrollView;
    private FenshiFrameLayout frameLayout;
    /**
     * Starts as page_gg_price_button. Foreground may replace it with page_gg_center_right when
     * that view is an SHGoldPriceRight. All callers test its concrete type with instanceof before
     * using it.
     */
    private View priceButton;
    /**
     * Looked up lazily from the root view by initNavibar. The lookup stops once it is non-null.
     */
    protected AnimationLabelNaviBar naviBar;
    protected FenShiHeadLineComponent headLineComponent;

    /**
     * Second curve, slid in and out by openBidView and closeBidView. Its visibility is the state
     * that updateFenShiParam lays the main curve out against.
     */
    protected CurveSurfaceView bidView;

    /**
     * Created once in registerPopGuide and queued again with GuideManager on every call.
     */
    private GuideManager.HexinGuide hexinGuide;
    private GuideManager.HexinGuide slideLeftGuide;
    private GuideManager.OnGuideDismissListener guideDismissListener;
    /**
     * Built lazily by the slide-left guide's getGuideConfig and reused afterwards.
     * showSlideLeftGuide does nothing while it is still null.
     */
    private PopupWindow guidePopup;
    private PopupWindow slideLeftPopup;
    private GuideManager.OnGuideDismissListener slideLeftDismissListener;

    /**
     * 股票代码、名称
     */
    protected EQBasicStockInfo stockInfo;

    /**
     * Kept so onComponentContainerBackground can remove a guide popup that was posted but has not
     * run yet.
     */
    private ShowGuidePopRunnable showGuideRunnable;
    private String pendingFlag;

    /**
     * Read from the XML attribute by parseFrameFromAttr2. Stays -1 when built from code or when
     * the attribute is absent. bindRefreshView uses it to decide the headline linking and whether
     * to hide the refresh children.
     */
    private int frameId = -1;
    /**
     * Result of convertFlagToFrame on the last stock type received. Reset to -1 in onActivity and
     * on background, so the guide dialog check fails until a new stock type arrives.
     */
    private int frameFlag = -1;
    private FenShiHeadLineView headLineView;
    private View yidangPriceButton;
    private View centerRightView;
    /**
     * The one-time dialog from showGzyDialog. Dismissed on background if it is still showing.
     */
    private HexinDialog dialog;

    /**
     * Only the most recent delayed share-dialog task is held here. That task is the one background
     * removes from GlobalHandler.
     */
    private Runnable dialogRunnable;
    /**
     * The dialog last handed over by BSShareDialog. While it is showing, showBidShareDialog does
     * not request another.
     */
    private DialogPlus dialogPlus;


    /**
     * False until the first foreground finishes. Later foregrounds use it to go back when trading
     * is enabled.
     */
    private boolean firstForeground = false;
    //是否订阅了顶牌一些开关事件
    private boolean bidSubscribed = false;

    /**
     * Created lazily by getTitleStruct and then returned on every call.
     */
    private TitleBarStruct titleStruct;


    /**
     * 报价开关事件监听
     */
    private Observer<Boolean> quoteConfigObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            // The observer is held in a field so the same instance that observeForever added can
            // be removed in unsubscribeQuoteConfig. An observeForever observer stays active until
            // it is removed.
            onQuoteConfigChanged(aBoolean);
        }
    };

    /**
     * Both XML constructors read frameId from the attributes. The code-only constructor below
     * leaves it at -1.
     */
    public GGBasePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseFrameFromAttr2(context, attrs);
    }

    public GGBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseFrameFromAttr2(context, attrs);
    }


    public GGBasePage(Context context) {
        super(context);
    }

    /**
     * Does nothing without a bid view. If the stock does not support bid, it force-closes instead.
     * The animation and layout change only run when the view is not already visible, so repeated
     * opens are no-ops. isZNopen is true only on updateBidView's auto-open path, and in that case
     * the bid view is also brought to foreground.
     */
    private void openBidView(boolean isZNopen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isZNopen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10300, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || bidView == null) {
            return;
        }
        if (!BidUtil.isSupportBid(this.stockInfo)) {
            closeBidView(true);
            return;
        }
        if (bidView.getVisibility() != View.VISIBLE) {
            // Re-attaches this page as listener, so the bid view's closeOrOpenBid and
            // notifyShowTitle callbacks reach this page even when it was found after inflation.
            bidView.setOnBidShowOrCloseListener(this);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
            animation.setInterpolator(new DecelerateInterpolator());
            // Cancels any slide still running, so the new slide-in starts from its first frame.
            bidView.clearAnimation();
            bidView.startAnimation(animation);
            bidView.setVisibility(View.VISIBLE);
            if (isZNopen) {
                bidView.onForeground();
            }
            // Passing true lets upDataChildByBidStatus give the bid view its child params and
            // narrow the main curve.
            updateFenShiParam(true);
        }
    }

    /**
     * Reads index 0 of the StockSearch styleable as an int, defaulting to -1. The TypedArray must
     * be recycled after reading.
     */
    private void parseFrameFromAttr2(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 10281, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.StockSearch);
        frameId = array.getInt(0, -1);
        Log.info(TAG, "parseFrameFromAttr():frameid=" + frameId);
        array.recycle();
    }

    /**
     * Guides are registered at once, but the popup runnable is posted 500 ms later on this view's
     * handler. It is stored so background can cancel it. Only called from foreground when
     * NewTTOConfig is enabled.
     */
    private void showGuideDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerGuides();
        int delayTime = 500;
        showGuideRunnable = new ShowGuidePopRunnable();
        postDelayed(showGuideRunnable, delayTime);
    }

    /**
     * 跳到个股页
     */
    private void gotoStockFrame(EQBasicStockInfo stockInfo) {
        // Returns early on null info or an empty code. Otherwise it builds a fresh stock info from
        // the name and the HKUSTradeUtils-normalized code, wraps it in a goto param for frame 2205
        // with defaults reset, and executes the action against the hosting activity.
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 10282, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported || stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        String vStockCode = HKUSTradeUtils.normalizeStockCode(stockInfo.mStockCode);
        EQBasicStockInfo vStock = new EQBasicStockInfo(stockInfo.mStockName, vStockCode);
        EQAction action = new EQGotoUnknownFrameAction(1, 2205, (byte) 1, null);
        EQRunTimeParam runTimeParam = new EQGotoParam(1, vStock);
        runTimeParam.resetDefaults();
        action.setParam(runTimeParam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()), action);
    }


    private void registerPopGuide(@NonNull final CurveSurfaceView surfaceView) {
        // Skipped once the stored flag sp_key_gzy_guide is true. showGzyDialog commits that flag
        // right after showing, so the dialog appears at most once while the preference persists.
        if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 10317, new Class[]{CurveSurfaceView.class}, Void.TYPE).isSupported || SPUtils.getBooleanDefault("sp_name_gzy", "sp_key_gzy_guide", false)) {
            return;
        }
        if (hexinGuide == null) {
            hexinGuide = new GuideManager.HexinGuide() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void attachDismissListener(GuideManager.OnGuideDismissListener listener) {
                    if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10331, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Kept so the dialog branch can report its state later. The other branch
                    // reports "not shown" right away.
                    guideDismissListener = listener;
                    // Shows the dialog only when frameFlag is 262144 and the curve mode is a guide
                    // mode and a fenshi mode. Otherwise it reports false so GuideManager can move
                    // on. Example: onStockTypeReceive("16384") gives frameFlag 262144, and in
                    // fenshi guide mode this branch opens the dialog.
                    if (frameFlag != 262144 || CurveConfig.isNoGuideMode(surfaceView.getmRid()) || !CurveConfig.isFenshi(surfaceView.getmRid())) {
                        guideDismissListener.onShowStateChanged(false);
                    } else {
                        showGzyDialog();
                    }
                }
            };
        }
        GuideManager.getInstance().addQueuedGuide(hexinGuide);
    }

    /**
     * Needs curveView, whose mode picks the guides. In guide modes it queues the page guide, the
     * curve's guide, the price button's guide and, in fenshi mode, the slide-left guide. If the MM
     * price view is a StockYDMM, it returns before the K-line toolbar step. Example: a K-line
     * guide mode without a StockYDMM registers both the guide-mode guides and the toolbar guide.
     */
    private void registerGuides() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10297, new Class[0], Void.TYPE).isSupported || curveView == null) {
            return;
        }
        int mMode = curveView.getmRid();
        boolean isGuideMode = !CurveConfig.isNoGuideMode(mMode);
        if (isGuideMode) {
            registerPopGuide(this.curveView);
            this.curveView.registerPopGuide();
            if (this.priceButton != null && (this.priceButton instanceof GGBasePageButton)) {
                ((GGBasePageButton) priceButton).registerGuide();
            }
            if (CurveConfig.isFenshi(mMode)) {
                registerSlideLeftGuide();
            }
            if (GuideManager.getInstance().findMMPriceView(this) instanceof StockYDMM) {
                return;
            }
        }
        boolean isK = CurveConfig.isKline(mMode);
        if (isK) {
            KlineVerticalToolBar verticalToolBar = GuideManager.getInstance().findKlineVerticalToolBar(this);
            if (verticalToolBar != null) {
                verticalToolBar.registerPopGuide();
            }
        }
    }

    private void registerSlideLeftGuide() {
        // Skipped once the gg_slide_left key is stored true. Each call creates and adds a new
        // AHexinNewGuide. The popup it uses is shared through guidePopup.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10298, new Class[0], Void.TYPE).isSupported || GuideUtils.getSpBoolean("gg_slide_left", false)) {
            return;
        }
        AHexinNewGuide newGuide = new AHexinNewGuide() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void attachDismissListener(GuideManager.OnGuideDismissListener listener) {
                if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10330, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Showing is delegated to showSlideLeftGuide, which gets both this guide and the
                // manager's listener.
                showSlideLeftGuide(this, listener);
            }

            @Override
            public GuideConfig getGuideConfig() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10329, new Class[0], GuideConfig.class);
                if (proxy.isSupported) {
                    return (GuideConfig) proxy.result;
                }
                // Builds a fresh config on each request. The popup is created on the first
                // request, with 10000L and the dp_130 dimension, and attached to every later
                // config.
                GuideConfig config = GuideConfig.createForStock(GGBasePage.this.getContext(), "gg_slide_left", "fenshi_yindao.tokxian", GGBasePage.this.stockInfo);
                if (guidePopup == null) {
                    guidePopup = GuideUtils.createGuidePopWindow(GGBasePage.this.getContext(), config, 10000L, com.fennevex.R.dimen.dp_130);
                }
                config.setPopupWindow(guidePopup);
                return config;
            }
        };
        GuideManager.getInstance().addNewGuide(newGuide);
    }

    private void unsubscribeQuoteConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the observer and clears the flag, so the next subscribeQuoteConfig adds it
        // again.
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteUserControlDataEvents.class).observeQuoteOn().removeObserver(quoteConfigObserver);
        this.bidSubscribed = false;
    }

    private void bindFenshiHead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks price_title up again rather than using headLineComponent. Nothing is bound unless
        // the view is a FenShiHeadLineComponent, the curve exists and the headline has a curve
        // text view.
        View view = this.findViewById(com.evtanix.ifind.android.R.id.price_title);
        if (view instanceof FenShiHeadLineComponent) {
            FenShiHeadLineComponent fenShiHeadLineComponent = (FenShiHeadLineComponent) view;
            if (this.curveView != null) {
                CurveColorView curveTextView = fenShiHeadLineComponent.getCurveTextView();
                if (curveTextView != null) {
                    // The curve text view becomes the curve's head view. Then both it and
                    // headLineComponent are passed to setOnCursorVisibleListener.
                    this.curveView.setFenshiHeadView(curveTextView);
                    this.curveView.setOnCursorVisibleListener(curveTextView);
                    this.curveView.setOnCursorVisibleListener(headLineComponent);
                }
            }
        }
    }

    private void showGzyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String dialogTitle = getContext().getResources().getString(com.evtanix.ifind.android.R.string.dialog_gyz_title);
        String dialogTip = getContext().getResources().getString(com.evtanix.ifind.android.R.string.dialog_gzy_content);
        String dialogBtn = getContext().getResources().getString(com.evtanix.ifind.android.R.string.i_got_it);
        // All three texts come from resources. The OK button only cancels the dialog.
        dialog = DialogFactory.createSimpleDialog(getContext(), dialogTitle, dialogTip, dialogBtn);
        dialog.findViewById(com.fennevex.R.id.ok_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10332, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.cancel();
            }
        });
        dialog.show();
        // Committed right after show, so registerPopGuide skips this dialog on every later
        // registration.
        SPUtils.commitBooleanDefault("sp_name_gzy", "sp_key_gzy_guide", true);
    }

    private void showSlideLeftGuide(AHexinNewGuide newGuide, GuideManager.OnGuideDismissListener listener) {
        // Needs the curve and a popup already built by getGuideConfig, and does nothing while that
        // popup is showing.
        if (PatchProxy.proxy(new Object[]{newGuide, listener}, this, changeQuickRedirect, false, 10299, new Class[]{AHexinNewGuide.class, GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported || this.curveView == null || guidePopup == null || guidePopup.isShowing()) {
            return;
        }
        int[] location = new int[2];
        int guidePopY;
        curveView.getLocationOnScreen(location);
        int[] viewSize = CommonUtils.getViewSize(curveView);
        int[] popViewSize = CommonUtils.getViewSize(guidePopup.getContentView());
        // Centers the popup vertically on the curve's bottom edge: screen top plus curve height
        // minus half the popup height. Example: top 300, height 800, popup 120 gives 1040.
        guidePopY = location[1] + viewSize[1] - popViewSize[1] / 2;
        int mBottomHeight = DimensHelper.Companion.getDimensionPixelSize(R.dimen.stock_bottom_height);
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // Keeps the popup above the bottom bar. Example: screen 1920 and bar 150 give a limit of
        // 1770. With curve top 1000, Y is 1740; 1740 + 120 reaches 1770, so Y becomes 1770 − 120 =
        // 1650.
        if (guidePopY + popViewSize[1] >= screenHeight - mBottomHeight) {
            guidePopY = screenHeight - mBottomHeight - popViewSize[1];
        }
        // Passes the screen width as the x position and 0 as the last argument.
        GuideUtils.showGuideAtLocationNoArrow(guidePopup, this, listener, newGuide, ScreenUtils.getScreenWidth(getContext()), guidePopY, 0);
    }

    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Executes a back action with argument 1 on the activity hosting this view.
        EQAction action = new EQBackAction(1);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()), action);
    }


    private boolean isCurrentStock(EQBasicStockInfo shareStockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareStockInfo}, this, changeQuickRedirect, false, 10294, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when the shared stock is non-null, the curve exists, the stock matches
        // stockInfo and the curve is not in background. The delayed share dialog checks this so it
        // does not appear after a stock switch or after leaving the page.
        return !(shareStockInfo == null || curveView == null || !shareStockInfo.isSameStockInfo(stockInfo) || curveView.isOnBackground());
    }

    private void closeBidView(boolean isNeedForceOnBackGround) {
        // No-op when there is no bid view or it is not visible, so closing twice is harmless.
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedForceOnBackGround ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10301, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || bidView == null || bidView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Clears the CurveMinMaxShareManager fenshi data for the stock that curveView currently
        // reports.
        CurveMinMaxShareManager.getInstance().clearFenShi(getStockInfo());
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        animation.setInterpolator(new DecelerateInterpolator());
        bidView.clearAnimation();
        bidView.startAnimation(animation);
        // Only forced closes put the bid view in background. A close from
        // onComponentContainerRemove passes false.
        if (isNeedForceOnBackGround) {
            bidView.onBackground();
        }
        bidView.setVisibility(View.GONE);
        // Relays out the main curve without the bid view, then hides the bid name in the headline.
        updateFenShiParam(false);
        if (headLineComponent != null) {
            headLineComponent.closeBidNameView();
        }
    }

    /**
     * Switch state 0 opens only during the morning bid period for supported stocks, and passes
     * isAutoOpen on. State 1 opens for any supported stock, always with false. Any other state
     * closes. isNeedForce only controls whether a close puts the bid view in background. Example:
     * closeOrOpenBid(true) in state 0 outside the period becomes closeBidView(false).
     */
    private void updateBidView(boolean isNeedForce, boolean isAutoOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedForce ? (byte) 1 : (byte) 0),
                new Byte(isAutoOpen ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10295, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void
                .TYPE).isSupported) {
            return;
        }
        int switchState = BidUtil.getBidSwitchState();
        if (switchState == 0) {
            if (BidUtil.isInMorningBidPeriod() && BidUtil.isSupportBid(this.stockInfo)) {
                openBidView(isAutoOpen);
            } else {
                closeBidView(isNeedForce);
            }
        } else if (switchState == 1) {
            if (BidUtil.isSupportBid(this.stockInfo)) {
                openBidView(false);
            } else {
                closeBidView(isNeedForce);
            }
        } else {
            closeBidView(isNeedForce);
        }
    }

    private void showBidShareDialog() {
        // Only in fenshi mode with a curve present.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10293, new Class[0], Void.TYPE).isSupported || curveView == null || !CurveConfig.isFenshi(curveView.getmRid())) {
            return;
        }
        if (dialogPlus == null || !dialogPlus.isShowing()) {
            // BSShareDialog is given the current frame id and stockInfo. When it builds a dialog,
            // onDialogReady stores it and schedules its display.
            BSShareDialog.Companion.shareBsPoint(new IBSShare() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDialogReady(@NotNull DialogPlus dialog, @NonNull final EQBasicStockInfo stockInfos) {
                    if (PatchProxy.proxy(new Object[]{dialog, stockInfos}, this, changeQuickRedirect, false, 10327, new Class[]{DialogPlus.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialogPlus = dialog;
                    dialogRunnable = new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10328, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Rechecked 500 ms later: it shows only if the dialog is not already
                            // up and the page still shows the same stock in foreground.
                            if (dialogPlus != null && !dialogPlus.isShowing() && isCurrentStock(stockInfos)) {
                                dialogPlus.show();
                            }
                        }
                    };
                    // Posted on GlobalHandler rather than this view, so background removes it
                    // through GlobalHandler.removeCallback.
                    GlobalHandler.postDelayed(dialogRunnable, 500L);
                }
            }, getContext(), MiddlewareProxy.getCurrentFrameId(), stockInfo, 0, null);
        }
    }

    private void subscribeQuoteConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag stops repeated foregrounds from adding the same observer again.
        if (!bidSubscribed) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteUserControlDataEvents.class).observeQuoteOn().observeForever(quoteConfigObserver);
            this.bidSubscribed = true;
        }
    }


    /**
     * Returns -1 for flags that isValidFlag rejects and for text that is not an integer. Example:
     * "16384" gives 16384, while "--" and "12a" give -1.
     */
    private int parseFlagInt(String flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 10320, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!isValidFlag(flag)) {
            Log.info(TAG, "getFlagInt: stockFlag valid " + flag);
            return -1;
        }
        try {
            return Integer.parseInt(flag);
        } catch (NumberFormatException e) {
            Log.info(TAG, "getFlagInt: NumberFormatException " + flag);
            return -1;
        }
    }


    private void bindRefreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both views are required. The refresh view always gets the curve, then frameId decides
        // the extra steps.
        if (this.curveView != null && this.refreshView != null) {
            this.refreshView.setSurfaceView(this.curveView);

            // Only pages built from XML with a frame attribute link the headline and register the
            // refresh view with the curve.
            if (frameId != -1) {
                this.refreshView.setHkHeadline(headLineComponent);
                this.curveView.addRefreshViewReference(refreshView);
            }

            // For frameId 2340 both refresh children are hidden, and only when both are found.
            if (this.frameId == 2340) {
                View refreshDisplayView = this.refreshView.findViewById(com.evtanix.ifind.android.R.id.refreshDisplayView);
                // This local is a child of the field refreshView and shadows the field inside this
                // block.
                View refreshView = this.refreshView.findViewById(com.evtanix.ifind.android.R.id.refreshView);

                if (refreshDisplayView != null && refreshView != null) {
                    refreshDisplayView.setVisibility(View.GONE);
                    refreshView.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isValidFlag(String stockFlag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockFlag}, this, changeQuickRedirect, false, 10321, new Class[]{String.class}, Boolean.TYPE);
        // TextUtils.isEmpty covers null and "", so trim() never runs on null. The trim check
        // rejects whitespace-only flags, and "--" is also rejected.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !(TextUtils.isEmpty(stockFlag) || "--".equals(stockFlag) || "".equals(stockFlag.trim()));
    }

    private void onQuoteConfigChanged(Boolean aBoolean) {
        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 10326, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Leaves the page only when the event carries true and QuoteConfigure also reports TTO
        // enabled.
        if (aBoolean && QuoteConfigure.getInstance().isTtoEnabled()) {
            goBack();
        }
    }

    private void smoothScrollTabbarTo(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 10325, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Scrolls vertically to height, keeping x at 0.
        scrollView.smoothScrollTo(0, height);
    }


    @Override
    public void closeOrOpenBid(boolean isToOpenBid) {
        if (PatchProxy.proxy(new Object[]{new Byte(isToOpenBid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10316, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Open uses the auto-open path without forcing. Close forces the bid view into background.
        if (isToOpenBid) {
            updateBidView(false, true);
        } else {
            updateBidView(true, false);
        }
    }

    public void closeSlideLeftGuideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses the slide-left popup through GuideUtils.
        GuideUtils.dismissPopWindow(guidePopup);
    }

    public int getBgColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10287, new Class[0], Integer.TYPE);
        // Same color onComponentContainerForeground sets as background.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_CURVE_BG);
    }

    public CurveSurfaceView getCurfaceView() {
        return curveView;
    }

    public FenShiHeadLineComponent getFenshiHead() {
        return headLineComponent;
    }

    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10312, new Class[0], EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        // Reads the stock from curveView rather than the stockInfo field. Returns null after
        // onComponentContainerRemove has cleared the curve.
        return curveView != null ? curveView.getStockInfo() : null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10306, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // Built once with the title bar hidden, and the same instance is returned afterwards.
        if (this.titleStruct == null) {
            this.titleStruct = new TitleBarStruct();
            this.titleStruct.setTitleBarVisible(false);
        }
        return this.titleStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    public void initNavibar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view;
        // Searches the root view, since the nav bar is looked for outside this layout. If it is
        // absent, naviBar stays null and later calls try again.
        if (this.naviBar == null && (view = this.getRootView()) != null) {
            //如果有 Navigation Bar 做 unit 的监听处理
            View naviView = view.findViewById(com.evtanix.ifind.android.R.id.navi_bar);
            if (naviView instanceof AnimationLabelNaviBar) {
                this.naviBar = (AnimationLabelNaviBar) naviView;
                if (headLineComponent != null) {
                    headLineComponent.setStockNameListener(this.naviBar);
                }
                // Uses the curveview id, not the fenshi id behind curveView, and skips it when it
                // has no K-line unit.
                CurveSurfaceView curveSurfaceView = (CurveSurfaceView) findViewById(com.evtanix.ifind.android.R.id.curveview);
                if (curveSurfaceView != null && curveSurfaceView.getKlineUnit() != null) {
                    curveSurfaceView.getKlineUnit().setStockNameListener(this.naviBar);
                }
            }
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void initStockInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the previous stock when there is no curve.
        if (this.curveView != null) {
            stockInfo = curveView.getStockInfo();
        }
    }

    @Override
    public void notifyShowTitle(int bidWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(bidWidth)}, this, changeQuickRedirect, false, 10315, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (headLineComponent != null) {
            // Passes the bid view's width to the headline so it can show the bid name.
            headLineComponent.showBidNameView(bidWidth);
        }
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the background, then re-themes the child views.
        this.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF_CURVE_BG));

        setTheme();
    }

    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10313, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Cleared so the guide dialog waits for a fresh stock type on this activity.
        frameFlag = -1;

        setTheme();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers this page as an IStockTypeView with the stock type presenter of the quote
        // root, if that root is a BasicHQContainer.
        super.onAttachedToWindow();
        View view = getRootView().findViewById(com.evtanix.ifind.android.R.id.id_hq_root);
        if (view instanceof BasicHQContainer) {
            ((BasicHQContainer) view).getStockTypePresenter().addStockTypeView(this);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches the nav bar from the scroll view and headline so they stop updating it.
        if (this.scrollView != null) {
            this.scrollView.setOnFenShiTitleBarTextChangeListener(null);
        }
        if (this.headLineView != null) {
            headLineView.removeOnFenShiZhangDieChangeListener(naviBar);
            headLineView.removeOnFenShiCursorChangeListener(naviBar);
        }
        // Pending guide and share-dialog tasks are cancelled first so neither fires on a hidden
        // page. Then the popups are dismissed and GuideManager is reset.
        removeCallbacks(showGuideRunnable);
        GlobalHandler.removeCallback(dialogRunnable);
        GuideUtils.dismissPopWindow(guidePopup);
        GuideManager.getInstance().reset();
        // 停掉语音助手
        VoiceAssistantHalfScreenManager.getInstance().pauseWtRobot();
        GuideUtils.dismissPopWindow(slideLeftPopup);
        if (this.priceButton != null && (this.priceButton instanceof GGBasePageButton)) {
            ((GGBasePageButton) this.priceButton).dismissPop();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Reset so a dialog check after returning needs a new stock type.
        frameFlag = -1;

        CommonThemeManager.removeThemeChangeListener(this);
        // Pairs with subscribeQuoteConfig in foreground, so the observer is active only while the
        // page is in front.
        unsubscribeQuoteConfig();
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order matters: the curve is resolved before initStockInfo, and stockInfo is set
        // before the guides and the bid lookup use it.
        setBackgroundColor(getBgColor());
        CommonThemeManager.addThemeChangeListener(this);

        if (this.curveView == null) {
            // Falls back to GuideManager's search for a visible non-bid curve when inflation found
            // none.
            this.curveView = GuideManager.getInstance().findVisibleNonBidCurveSurfaceView(this);
        }

        initStockInfo();
        if (NewTTOConfig.isEnabled()) {
            showGuideDelayed();
        }

        // A GGBasePageButton only refreshes its permission style. Otherwise an SHGoldPriceRight
        // center view is adopted as priceButton, so setTheme's null check on priceButton passes.
        if (this.priceButton != null && (this.priceButton instanceof GGBasePageButton)) {
            ((GGBasePageButton) this.priceButton).checkPermissionAndSetStyle();
        } else {
            View tempView = findViewById(R.id.page_gg_center_right);
            if (tempView != null && (tempView instanceof SHGoldPriceRight)) {
                this.priceButton = tempView;

                ((SHGoldPriceRight) this.priceButton).setBgStyle();
            }
        }

        if (this.centerRightView != null && (this.centerRightView instanceof FenshiPriceGGRight)) {
            ((FenshiPriceGGRight) this.centerRightView).setFenShiPriceOpenListener(this);
        }

        if (this.frameLayout != null) {
            this.frameLayout.initTheme();
        }
        if (this.scrollView != null) {
            scrollView.notifyTopViewMode();
        }
        setOnFenShiTitleBarTextChangeAndHangQingDataArriveListener();

        FuncProvider.getInstance().loadIfSupported();

        // Looks up the bid view only when inflation found none and the stock supports bid.
        if (this.bidView == null && BidUtil.isSupportBid(stockInfo)) {
            this.bidView = GuideManager.getInstance().findBidVerticalPage(this);
            if (this.bidView != null) {
                this.bidView.setOnBidShowOrCloseListener(this);
            }
        }
        // Evaluated after the bid lookup, so a newly found bid view is opened or closed right
        // away.
        refreshBidSurfaceView();
        showBidShareDialog();
        SuitabilityDialogManager.showDialog();

        // Subscribed before the back check below, so the observer stays active even when that
        // check leaves the page.
        subscribeQuoteConfig();

        boolean isStockTradeVisible = QuoteConfigure.getInstance().isTtoEnabled();
        // Only repeat foregrounds go back, and HkUsBankuaipage is exempt. The first foreground
        // instead loads the "gegu" spot once and sets the flag.
        if (firstForeground && isStockTradeVisible && !(this instanceof HkUsBankuaipage)) {
            goBack();
            return;
        }
        if (!firstForeground) {
            HxNativeWebEngineInitializaor.getInstance().loadSpotAsync("gegu");
        }
        firstForeground = true;
    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10307, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Closes without forcing background, then drops the references so later calls see null
        // views.
        if (this.bidView != null) {
            closeBidView(false);
            this.bidView = null;
        }
        if (this.curveView != null) {
            this.curveView.addRefreshViewReference(null);
            this.curveView = null;
        }
        if (this.refreshView != null) {
            this.refreshView.setSurfaceView(null);
            this.refreshView = null;
        }
        if (this.scrollView != null) {
            this.scrollView.scrollTo(0, 0);
        }
        if (this.naviBar != null) {
            this.naviBar.setOnRefreshClickListener(null);
        }
        // Removes the ThemeManager listener added in onFinishInflate.
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onFenShiPriceVisibilityChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recomputes the curve layout from the price view's visibility, passing false for the bid.
        updateFenShiParam(false);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lookups run in dependency order: the headline and refresh view come before
        // bindRefreshView, and the headline comes before bindFenshiHead and initNavibar.
        super.onFinishInflate();
        ThemeManager.addThemeChangeListener(this);
        this.headLineView = (FenShiHeadLineView) this.findViewById(com.evtanix.ifind.android.R.id.fenshi_headline_view);
        this.scrollView = (FenshiOutScrollView) findViewById(com.evtanix.ifind.android.R.id.fenshiScroll);
        priceButton = findViewById(R.id.page_gg_price_button);
        View fenshiTab = this.findViewById(com.evtanix.ifind.android.R.id.price_title);
        if (fenshiTab instanceof FenShiHeadLineComponent) {
            headLineComponent = (FenShiHeadLineComponent) fenshiTab;
        }
        this.curveView = (CurveSurfaceView) findViewById(com.evtanix.ifind.android.R.id.fenshi);
        // The bid view found here gets this page as listener at once, and foreground can still
        // find one later.
        this.bidView = (CurveSurfaceView) findViewById(com.evtanix.ifind.android.R.id.bid);
        if (this.bidView != null) {
            this.bidView.setOnBidShowOrCloseListener(this);
        }
        this.refreshView = (FenshiRefreshView) findViewById(com.evtanix.ifind.android.R.id.fenshi_refresh);
        yidangPriceButton = findViewById(com.evtanix.ifind.android.R.id.page_gg_price_button_yidang);
        bindRefreshView();

        if (scrollView != null && scrollView.getParent() instanceof FenshiFrameLayout) {
            this.frameLayout = (FenshiFrameLayout) scrollView.getParent();
        }

        centerRightView = findViewById(R.id.page_gg_center_right);

        bindFenshiHead();
        initNavibar();
        if (this.headLineComponent != null) {
            headLineComponent.setCurveSurfaceView(curveView);
        }
    }

    @Override
    public void onStockExxpandTypeReceive(List list) {
        // Stock tags are applied by StockTagsUtil.
        StockTagsUtil.applyStockTags(this, list);
    }

    @Override
    public void onStockTypeReceive(String stockFlag, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockFlag, stockInfo}, this, changeQuickRedirect, false, 10319, new Class[]{String.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the flag is used. Example: "16392" is 0x4008 and gives 262144, because the 0x4000
        // bit is tested before bit 8.
        frameFlag = convertFlagToFrame(parseFlagInt(stockFlag));
    }

    public void refreshBidSurfaceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a bid view, re-decides open or close without forcing or auto-opening. Without one,
        // only lays out the curve as having no bid.
        if (bidView != null) {
            updateBidView(false, false);
        } else {
            updateFenShiParam(false);
        }
    }

    public void scrollTabbarTo(final int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 10310, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Posted so the scroll runs after pending layout of the scroll view.
        scrollView.post(() -> smoothScrollTabbarTo(height));
    }

    public void sendFenshiHeadRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10305, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.headLineComponent != null) {
            // Asks the headline to request data as if the refresh button had been pressed.
            headLineComponent.requestTriggerByFreshButton();
        }
    }

    public void setOnFenShiTitleBarTextChangeAndHangQingDataArriveListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tries the nav bar lookup again first. Without a nav bar nothing is attached.
        initNavibar();
        if (naviBar != null) {
            if (scrollView != null) {
                this.scrollView.setOnFenShiTitleBarTextChangeListener(naviBar);
            }
            if (headLineView != null) {
                this.headLineView.setOnFenShiZhangDieChangeListener(naviBar);
                this.headLineView.setOnFenShiCursorChangeListener(naviBar);
            }
        }
    }

    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The center-right view is themed only inside the priceButton null check, so it is skipped
        // when there is no price button.
        if (this.frameLayout != null) {
            this.frameLayout.initTheme();
        }
        if (this.priceButton != null) {
            if (this.priceButton instanceof GGBasePageButton) {
                ((GGBasePageButton) priceButton).setTheme();
            }
            if (this.priceButton instanceof PriceHGTRight) {
                ((PriceHGTRight) priceButton).setBgStyle();
            }
            if (this.priceButton instanceof USPriceHGTRight) {
                ((USPriceHGTRight) priceButton).setTheme();
            }
            if (this.priceButton instanceof QiQuanBasePageButton) {
                ((QiQuanBasePageButton) priceButton).setTheme();
            }
            if (this.centerRightView instanceof SHGoldPriceRight) {
                ((SHGoldPriceRight) this.centerRightView).setBgStyle();
            }
            if (this.centerRightView instanceof FenshiPriceGGRight) {
                ((FenshiPriceGGRight) this.centerRightView).setTheme();
            }
        }
        if (this.yidangPriceButton != null && this.yidangPriceButton instanceof USPriceHGTRight) {
            ((USPriceHGTRight) yidangPriceButton).setTheme();
        }
    }

    public void upDataChildByBidStatus(boolean isShowBid, boolean needDrawRightEdge) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowBid ? (byte) 1 : (byte) 0),
                new Byte(needDrawRightEdge ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10303, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void
                .TYPE).isSupported) {
            return;
        }

        // Showing the bid gives the bid view its params and narrows the main curve, with
        // needDrawRightEdge passed on. Hiding it gives the main curve the two-argument params.
        if (isShowBid) {
            if (bidView != null) {
                bidView.updateChildParam(true, false);
            }
            curveView.updateChildParam(false, false, needDrawRightEdge);
        } else {
            curveView.updateChildParam(true, false);
        }
    }

    public void updateFenShiParam(boolean isShowBid) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowBid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10302, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a curve nothing can be laid out.
        if (curveView == null) {
            return;
        }

        // A priceButton of one of the four listed types wins, then a USPriceHGTRight yidang
        // button, else the center-right view. Example: a GONE GGBasePageButton while the bid is
        // shown leads to curveView.updateChildParam(false, false, true).
        View priceView = this.centerRightView;
        if (priceButton != null && (priceButton instanceof PriceHGTRight
                | priceButton instanceof USPriceHGTRight | priceButton instanceof QiQuanBasePageButton
                | priceButton instanceof GGBasePageButton)) {
            priceView = priceButton;
        } else if (yidangPriceButton != null && yidangPriceButton instanceof USPriceHGTRight) {
            priceView = yidangPriceButton;
        }
        if (priceView == null) {
            return;
        }
        // A price view that is not VISIBLE means the curve must draw its own right edge.
        boolean priceGone = priceView.getVisibility() != VISIBLE;
        upDataChildByBidStatus(isShowBid, priceGone);
    }

    /**
     * The bits are tested in a fixed order and the first match wins, so a flag with several bits
     * maps by its earliest listed bit. Example: 0x4008 gives 262144, 9 gives 128, and 0 gives -1.
     */
    private int convertFlagToFrame(int flagInt) {
        if ((flagInt & 0x20000) == 0x20000) {
            return 2097152;
        } else if ((flagInt & 0x200000) == 0x200000) {
            return 33554432;
        } else if ((flagInt & 0x400000) == 0x400000) {
            return 67108864;
        } else if ((flagInt & 0x4000) == 0x4000) {
            return 262144;
        } else if ((flagInt & 8) == 8) {
            return 128;
        } else if ((flagInt & 0x10) == 0x10) {
            return 256;
        } else if ((flagInt & 1) == 1) {
            return 8;
        } else {
            return -1;
        }
    }
}
