/*
 * Shows a chip distribution panel beside a K-line chart and keeps its figures in step with the
 * chart cursor. A CurveSurfaceView is attached through init or notifyReplaceSurfaceView. Its kline
 * CurveUnit then calls onReceiveJetonData with the series, onCursorPosChange with the cursor and
 * measureFinish after layout. The view feeds these into a JetonObj, whose result for position
 * curPos fills four text fields and the JetonCurve. Shared state is curPos, the showing flag and
 * the global JetonStatusUtils status (0 on close, 1 from the 90 button, 2 from the 70 button); the
 * nested JumpVoiceRobotGuideHelper runs a timed bubble over the help view and a robot dialog. Most
 * methods first offer the call to PatchProxy and skip their own body when it reports the call
 * supported.
 */
package com.evtanix.android.biz_hangqing.subbiz.jeton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.tordabex.hxrobot.HXRobot;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.view.CursorToolbar;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.jeton.JetonStatusUtils;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.component.LandScapeCurvePageContainer;
import com.evtanix.android.biz_quote.core.component.router.HangQingShowAndJumperHelper;
import com.evtanix.android.biz_quote.dependproxy.IJetonView;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.view.JetonCurve;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView;
import com.zenvivo.android.b2c.platform.SelfStockProxyUtil;

/**
 * The view implements the chart callbacks itself, so registeJetonListener hands this same object
 * to the kline unit as cursor listener, data handler and measure listener. The Component and
 * IJetonView methods are driven by the hosting page.
 */
public class JetonView extends RelativeLayout
        implements Component, View.OnClickListener, CurveUnit.onJetonCursorChanged,
        CurveUnit.JetonDataHandler, CurveUnit.OnCursorVisibleListener, CurveUnit.onKlineMeasureListener, IJetonView {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; when a call is reported
     * supported, the method returns at once, with the proxy's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True between notifyJetonShow(true) and notifyJetonShow(false). refreshJeton and
     * onCursorPosChange return early while it is false, and onForeground only posts the guide
     * while it is true.
     */
    private boolean showing = false;           // 是否已经显示
    /**
     * Created on the first onReceiveJetonData and reused afterwards; clean sets it back to null,
     * and the refresh paths skip their work while it is null.
     */
    private JetonObj jetonObj = null;          // 处理数据的对象
    private JetonCurve jetonCurve = null;      // 筹码分布曲线
    private CurveSurfaceView curveSurfaceView; // 当前在使用的曲线
    private TextView closeWinText = null;      // 收盘获利
    private TextView favgWinText = null;       // 平均成本
    private TextView priceRangeText = null;    // 价格区间
    private TextView densityText = null;       // 筹码集中度
    private TextView btn90 = null;              //90类型按钮
    private TextView btn70 = null;              //70类型按钮
    private TextView noSupportTipView = null;  //不支持A股
    /**
     * Divisor for the kline unit's heightPercent in setJetonCurveHeight, so heightPercent is read
     * as a share out of 100.
     */
    private static final int maxPercent = 100;
    /**
     * notifyJetonShow joins low and high prices with this text and bindResult with the short form;
     * resetValues puts this text alone into each value field as an empty placeholder.
     */
    private static final String cursorSeparatorText = " -- "; // 十字光标下竖线两侧用的文字
    private static final String cursorSeparatorShortText = " - "; // 十字光标下竖线两侧用的文字
    /**
     * curPos counts bars back from the end of the series, as computed in syncCurPos. Stock change,
     * close, background, remove and cursor show all return to this value.
     */
    private static final int defaultWindowPos = 1;     // 默认显示窗口的条数
    private DrawableTextView helpView = null;
    private static final String adsSlotKey = "cmfb";
    private PopupWindow guidePopup = null;
    private DrawableTextView selectStockView;
    private DrawableTextView closeView;
    private int curPos = defaultWindowPos;                                // 光标位置，默认为1
    /**
     * Last height given to jetonCurve by setJetonCurveHeight. Starting at 1 means the first
     * computed height applies unless it is exactly 1, and later equal heights skip
     * setLayoutParams.
     */
    private int curveHeight = 1; // 曲线高度

    /**
     * One helper per view. It holds the guide bubble, the robot dialog and their pending timers,
     * and onRemove dismisses its guide.
     */
    private JumpVoiceRobotGuideHelper jumpRobotHelper = new JumpVoiceRobotGuideHelper();
    /**
     * Added to the graph top in changeJetonViewTitleHeight; it is set from outside through
     * setExtraTopHeight and is zero until then.
     */
    private int extraTopHeight = 0;

    public JetonView(Context context) {
        super(context);
    }

    public JetonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JetonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * bindViews must run before applyTheme, because applyTheme colours the fields that bindViews
     * looks up and also looks up noSupportTipView, which checkStockSupport then uses.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    /**
     * On return to the foreground a showing guide popup is resized to the current screen width and
     * height and colours are reapplied. When the panel is visible the robot guide is tried again.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.guidePopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.guidePopup.update(UIFrameworkConfig.getHexinScreenWidth(ApplicationUtil.getApplicationContext()), UIFrameworkConfig.getScreenHeight(ApplicationUtil.getApplicationContext()));
        }
        applyTheme();
        if (showing) {
            // Posting queues the guide on the help view's message queue so it runs after
            // onForeground returns. The helper then waits shortDelay and rechecks canShowGuide
            // before showing anything.
            helpView.post(this::showJumpGuideDelayed);
        }
    }

    /**
     * Returns the panel to the latest bar with no history request; refreshJeton itself does
     * nothing while the panel is hidden.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        curPos = defaultWindowPos;
        refreshJeton(false);
    }

    /**
     * Resets the cursor position and cancels the helper's guide and timers. The view's own
     * guidePopup reference is only dropped, not dismissed.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        curPos = 1;
        guidePopup = null;
        jumpRobotHelper.dismissGuide();
    }

    /**
     * The teaching-click handler for slot cmfb gets the first chance; when it takes the click,
     * only the analytics event is sent. Otherwise a config switch chooses between the robot dialog
     * and the teaching page.
     */
    private void onHelpClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HangQingShowAndJumperHelper.handleTeachingClick(adsSlotKey)) {
            EQBasicStockInfo stockInfo = getStockInfo();
            HexinCBASUtil.sendOperateCbasWithPage(1, "kxian_jeton.des", stockInfo, false);
            return;
        }
        boolean jumpRobotEnable = NewTTOConfig.isJumpRobotEnabled();
        if (jumpRobotEnable) {
            showRobotGuide();
        } else {
            jumpTeach();
        }

    }

    /**
     * Status 2 makes bindResult show the narrow figures and select btn70. The refresh keeps the
     * current cursor position and may request missing history bars.
     */
    private void onClick70() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = getStockInfo();
        HexinCBASUtil.sendOperateCbasWithPage(1, "kxian_jeton.ratio7", stockInfo, false);
        JetonStatusUtils.INSTANCE.setStatus(2);
        refreshByPos(curPos, true);
    }

    /**
     * Status 1 is the wide mode; bindResult treats any status other than 2 the same way and
     * selects btn90.
     */
    private void onClick90() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = getStockInfo();
        HexinCBASUtil.sendOperateCbasWithPage(1, "kxian_jeton.ratio9", stockInfo, false);
        JetonStatusUtils.INSTANCE.setStatus(1);
        refreshByPos(curPos, true);
    }

    /**
     * Opens the stock-picking page named by a string resource through the client's URL loader.
     */
    private void jumpSelectStock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = getResources().getString(R.string.jeton_select_stock_url);
        SelfStockProxyUtil.selfStockProxyApi.new_HxURLIntent_clientUrlLoading(url);
    }

    /**
     * Status is set to 0 and the event is sent even when no surface is attached, and the method
     * stops there in that case. With a surface, the panel is hidden either by the landscape
     * container or by the steps below.
     */
    private void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        curPos = defaultWindowPos;
        JetonStatusUtils.INSTANCE.setStatus(0);
        EQBasicStockInfo info = getStockInfo();
        HexinCBASUtil.sendOperateCbasWithPage(1, "jeton.shouqi", info, true);
        if (curveSurfaceView == null) {
            return;
        }
        FenshiKlineUnitiveContainer container = curveSurfaceView.getmFenshiKlineUnitiveContainer();
        // A landscape page container is asked to hide the panel in place of the steps below.
        if (container instanceof LandScapeCurvePageContainer) {
            ((LandScapeCurvePageContainer) container).hideJetonView();
        } else {
            // The chart is told the cursor state and showing is cleared, which also clears the
            // flag on the cursor toolbar, before the view is hidden.
            handleCursorStatus();
            notifyJetonShow(false);
            setVisibility(View.GONE);
            // Listeners are removed before init(null), because after it curveSurfaceView no longer
            // reaches the kline unit; notifyDraw redraws the chart in between.
            removeJetonListener(curveSurfaceView.getKlineUnit());
            curveSurfaceView.notifyDraw();
            // init(null) clears curveSurfaceView, so getStockInfo returns null and the helper's
            // stock info is null until init runs again with a surface.
            init(null);
        }//直接关闭筹码分布 恢复初始状态
    }

    /**
     * Called from onFinishInflate. Touch handling is set up first; the 70 and 90 buttons, the help
     * view and the close view send clicks to onClick, and the select-stock view is hidden from the
     * start.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTouchListener();
        jetonCurve = (JetonCurve) findViewById(R.id.jeton_curve);
        closeWinText = (TextView) findViewById(R.id.tv_close_win_value);
        favgWinText = (TextView) findViewById(R.id.tv_favg_win_value);
        priceRangeText = (TextView) findViewById(R.id.tv_price_qujian_value);
        densityText = (TextView) findViewById(R.id.tv_jizhongdu_value);

        btn70 = (TextView) findViewById(R.id.btn_jeton_70);
        btn90 = (TextView) findViewById(R.id.btn_jeton_90);
        btn70.setOnClickListener(this);
        btn90.setOnClickListener(this);
        helpView = (DrawableTextView) findViewById(R.id.tv_jeton_help);
        helpView.setOnClickListener(this);
        selectStockView = (DrawableTextView) findViewById(R.id.tv_jeton_select_stock);
        hideSelectStock();
        closeView = (DrawableTextView) findViewById(R.id.tv_jeton_close);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        // With the module enabled, the switch container height and three top margins are changed
        // in place. This runs from onFinishInflate, before the first layout pass, and no
        // setLayoutParams call follows.
        if (HexinUtils.isModuleEnabled()) {
            ViewGroup switchContainer = (ViewGroup) findViewById(R.id.rl_jeton_switch_container);
            if (switchContainer != null) {
                ViewGroup.LayoutParams params = switchContainer.getLayoutParams();
                params.height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.jeton_switch_container_width);
            }
            TextView closeWin = (TextView) findViewById(R.id.tv_close_win);
            if (closeWin.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) closeWin.getLayoutParams();
                params.topMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_1);
            }
            TextView favgWin = (TextView) findViewById(R.id.tv_favg_win);
            if (favgWin.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) favgWin.getLayoutParams();
                params.topMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_1);
            }
            TextView price = (TextView) findViewById(R.id.tv_price_qujian);
            if (price.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) price.getLayoutParams();
                params.topMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_1);
            }
        }
    }

    /**
     * Resolves each colour and drawable again through CommonThemeManager; it is called from
     * onFinishInflate and onForeground. It needs the fields that bindViews fills, since btn70,
     * btn90, helpView, selectStockView and closeView are used without null checks.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int bgColorID;
        // Module-enabled layouts take the landscape chart background; the same flag picks the
        // divider colour further down.
        if (HexinUtils.isModuleEnabled()) {
            bgColorID = com.fennevex.R.color.land_curve_bg;
        } else {
            bgColorID = com.fennevex.R.color.white_FFFFFF_CURVE_BG;
        }
        int bgColor = CommonThemeManager.getColor(getContext(), bgColorID);

        // 设置背景颜色
        setBackgroundColor(bgColor);
        // 红色文字
        ((TextView) findViewById(R.id.tv_close_win)).setTextColor(CommonThemeManager.getColor(
                getContext(), R.color.jeton_text_color_red));
        closeWinText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.jeton_text_color_red));

        // 橙色
        ((TextView) findViewById(R.id.tv_favg_win)).setTextColor(CommonThemeManager.getColor(
                getContext(), R.color.jeton_text_color_yellow));
        favgWinText.setTextColor(
                CommonThemeManager.getColor(getContext(), R.color.jeton_text_color_yellow));

        // 切换框和开关按钮
        View switchView = findViewById(R.id.layout_jeton_switch_container);
        if (switchView != null) {
            switchView.setBackgroundResource(
                    CommonThemeManager.getDrawableRes(getContext(), R.drawable.shape_jeton_type_bg));
        }
        btn90.setTextColor(CommonThemeManager.getColorStateList(
                getContext(), R.drawable.selector_jeton_percent_textcolor));
        btn70.setTextColor(CommonThemeManager.getColorStateList(
                getContext(), R.drawable.selector_jeton_percent_textcolor));

        btn70.setBackgroundResource(
                CommonThemeManager.getDrawableRes(getContext(), R.drawable.selector_jeton_70));
        btn90.setBackgroundResource(
                CommonThemeManager.getDrawableRes(getContext(), R.drawable.selector_jeton_90));

        // 黑色字
        ((TextView) findViewById(R.id.tv_price_qujian)).setTextColor(CommonThemeManager.getColor(
                getContext(), R.color.jeton_text_color_light_black));
        priceRangeText.setTextColor(
                CommonThemeManager.getColor(getContext(), R.color.jeton_text_color_dark_black));
        ((TextView) findViewById(R.id.tv_jizhongdu)).setTextColor(CommonThemeManager.getColor(
                getContext(), R.color.jeton_text_color_light_black));
        densityText.setTextColor(
                CommonThemeManager.getColor(getContext(), R.color.jeton_text_color_dark_black));

        // 下方help
        helpView.setTextColor(
                CommonThemeManager.getColor(getContext(), R.color.jeton_text_color_light_black));
        selectStockView.setTextColor(CommonThemeManager.getColor(
                getContext(), R.color.jeton_select_stock_textColor));
        selectStockView.setBackgroundResource(
                CommonThemeManager.getDrawableRes(getContext(), R.drawable.shape_jeton_select_stock_bg));
        closeView.setTextColor(
                CommonThemeManager.getColor(getContext(), R.color.jeton_normal_textColor));
        // In landscape the close button is a bare icon on a transparent background; in portrait it
        // uses a shaped background.
        if (SelfStockProxyUtil.selfStockProxyApi.HexinUtils_isLandscape()) {
            closeView.setBackgroundColor(Color.TRANSPARENT);
            closeView.setDrawable(2,
                                  ResourcesCompat.getDrawable(getResources(),
                                                              CommonThemeManager.getDrawableRes(getContext(),
                                                                                   R.drawable.icon_jeton_close),
                                                              null)); // 横屏
        } else {
            closeView.setBackgroundResource(
                    CommonThemeManager.getDrawableRes(getContext(), R.drawable.shape_jeton_close_bg));
        }

        // 设置分割线颜色
        int dividerColorID;
        if (HexinUtils.isModuleEnabled()) {
            dividerColorID = R.color.jeton_divider_line;
        } else {
            dividerColorID = R.color.divider_color_curve;
        }
        int dividerColor = CommonThemeManager.getColor(getContext(), dividerColorID);
        findViewById(R.id.tv_divider_left).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_jetonview).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_right).setBackgroundColor(dividerColor);
        findViewById(R.id.tv_divider_top).setBackgroundColor(dividerColor);

        View bottom = findViewById(R.id.tv_divider_bottom); // 底部分割线
        if (bottom != null) {
            bottom.setBackgroundColor(dividerColor);
        }

        // 不支持A股tip
        noSupportTipView = (TextView) findViewById(R.id.tv_no_support_tip);
        // noSupportTipView is looked up just above rather than in bindViews, so checkStockSupport
        // depends on applyTheme having run at least once.
        noSupportTipView.setTextColor(
                CommonThemeManager.getColor(getContext(), R.color.jeton_text_color_black));
        noSupportTipView.setBackgroundColor(bgColor);

        // icon
        Bitmap iconBitmap = getIconBitmap();
        // getIconBitmap returns a bitmap only when the teaching icon is already cached. On null
        // the default help drawable is shown, and messageHandler swaps in the bitmap when its
        // download completes.
        if (iconBitmap != null) {
            helpView.setBitmap(2, iconBitmap);
        } else {
            helpView.setDrawable(2, getResources().getDrawable(
                    CommonThemeManager.getDrawableRes(getContext(), R.drawable.land_jeton_help)));
        }
    }

    /**
     * Hides the select-stock entry but still sets its click listener, so a click reaches
     * jumpSelectStock if the entry becomes visible again.
     */
    private void hideSelectStock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (selectStockView != null) {
            selectStockView.setVisibility(View.GONE);
            selectStockView.setOnClickListener(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only in portrait are the middle scroll view's touches routed through onTouch, so the
        // views around the panel do not take over its scrolling.
        if (!SelfStockProxyUtil.selfStockProxyApi.HexinUtils_isLandscape()) {
            HXVerticalScrollView view = (HXVerticalScrollView) findViewById(R.id.sv_jeton_middle);
            if (view != null) {
                view.setOnTouchListener((v, event) -> JetonView.this.onTouch(v, event));
            }
        }

    }

    /**
     * Asks the parent not to intercept the gesture and returns false, so the scroll view still
     * handles the event itself. getParent must be non-null here.
     */
    private boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4970, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Used on activity start, period change and stock change. Placeholder text replaces the
     * figures, and the JetonObj keeps its instance but drops its data, so the next
     * onReceiveJetonData refills it through setData.
     */
    public void cleanCacheData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetValues();
        if (jetonObj != null) {
            jetonObj.clearData();
        }
    }

    /**
     * Each field is null-checked, and jetonCurve is null after clean. The curve is cleared and
     * redrawn at once.
     */
    private void resetValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (closeWinText != null) {
            closeWinText.setText(cursorSeparatorText);
        }
        if (favgWinText != null) {
            favgWinText.setText(cursorSeparatorText);
        }
        if (priceRangeText != null) {
            priceRangeText.setText(cursorSeparatorText);
        }
        if (densityText != null) {
            densityText.setText(cursorSeparatorText);
        }
        if (jetonCurve != null) {
            jetonCurve.cleanData();
            jetonCurve.invalidate();
        }
    }

    /**
     * Records the flag and passes it to the cursor toolbar; a hide stops there. On show, the
     * buttons and the range text are brought into line with the stored status before the full
     * refresh.
     */
    @Override
    public void notifyJetonShow(boolean show) {
        if (PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4948, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showing = show;
        showCursorToolBar(show);
        if (!show) {
            return;
        }

        // Status 2 with btn90 still selected: the narrow figures are shown straight from the
        // result for curPos and btn70 is selected. Nothing changes when there is no result.
        if (JetonStatusUtils.INSTANCE.getStatus() == 2) { // 2类型进来时没有切换到另一个类型
            if (btn90.isSelected()) {
                if (jetonObj != null) {
                    JetonObj.JetonResultModel resultModel = jetonObj.getResultByTime(curPos);
                    if (resultModel != null) {
                        priceRangeText.setText(
                                resultModel.narrowLowPrice + cursorSeparatorText + resultModel.narrowHighPrice);
                        densityText.setText(resultModel.narrowRatio);
                        btn70.setSelected(true);
                        btn90.setSelected(false);
                    }
                }
            }
        } else {
            // For any other status, a selected btn70 is switched to the wide figures, and any
            // status but 1 becomes 1. A panel reopened after close, with status 0, therefore
            // starts in the wide mode.
            if (btn70.isSelected()) {
                btn90.setSelected(true);
                if (jetonObj != null) {
                    JetonObj.JetonResultModel resultModel = jetonObj.getResultByTime(curPos);
                    if (resultModel != null) {
                        priceRangeText.setText(
                                resultModel.wideLowPrice + cursorSeparatorText + resultModel.wideHighPrice);
                        densityText.setText(resultModel.wideRatio);
                        btn70.setSelected(false);
                        btn90.setSelected(true);
                    }
                }
            }
            if (JetonStatusUtils.INSTANCE.getStatus() != 1) {
                JetonStatusUtils.INSTANCE.setStatus(1);
            }
        }
        // refreshJeton(true) rebinds everything with the short separator and may request missing
        // history; the guide is posted so it runs after this call has returned.
        refreshJeton(true);
        helpView.post(this::showJumpGuide);
    }

    /**
     * In portrait the select-stock view is left as it is.
     */
    private void hideSelectStockIfLandscape() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (SelfStockProxyUtil.selfStockProxyApi.HexinUtils_isLandscape()) {
            hideSelectStock();
        }
    }

    /**
     * Also toggles the unsupported-stock tip as a side effect. With no surface attached it returns
     * false and leaves the tip as it was; refreshJeton, refreshByPos and changeStock only go on
     * when it returns true.
     */
    private boolean checkStockSupport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4944, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (curveSurfaceView != null) {
            if (StockMarketUtils.isJetonSupported(curveSurfaceView.getStockInfo())) {
                noSupportTipView.setVisibility(View.GONE);
                hideSelectStockIfLandscape();
                return true;
            } else {
                noSupportTipView.setVisibility(View.VISIBLE);
                hideSelectStockInLandscape();
            }
        }
        return false;
    }

    /**
     * Converts the chart's window cursor into a count from the end of the series. Example: 250
     * bars, drawStart 200 and window position 49 give index 249 and curPos 250 - 249 = 1, the last
     * bar; window position 40 gives curPos 10.
     */
    private void syncCurPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveSurfaceView == null) {
            return;
        }
        CurveUnit curveUnit = curveSurfaceView.getKlineUnit();
        if (curveUnit == null || jetonObj == null) {
            return;
        }

        int windowPos = curveSurfaceView.getCurrentWindowPos();
        int start = curveUnit.getDrawStart();
        int currentIndex = windowPos + start;

        CurveDataBase curve = curveUnit.getCurveObj();
        if (curve != null) {
            int pos = curve.getItemCount() - currentIndex;
            if (curPos != pos) {
                curPos = pos;
            }
        }
    }

    /**
     * Redraws only when the panel is showing, the stock is supported and data is present.
     * refreshByPos repeats the support check because the button clicks and cursor moves call it
     * directly.
     */
    private void refreshJeton(boolean needReqHistoryKline) {
        if (PatchProxy.proxy(new Object[]{needReqHistoryKline ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4943, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShow()) {
            return;
        }
        if (checkStockSupport()) {
            if (jetonObj == null) {
                return;
            }
            refreshByPos(curPos, needReqHistoryKline);
        }

    }

    /**
     * Looks up the JetonObj result for a position and binds it; pos counts from the end of the
     * series in the same way as curPos.
     */
    private void refreshByPos(int pos, boolean needReqHistoryKline) {
        if (PatchProxy.proxy(new Object[]{pos, needReqHistoryKline ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4929, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!checkStockSupport()) {
            return;
        }

        if (jetonObj != null) {
            JetonObj.JetonResultModel jetonResultModel = jetonObj.getResultByTime(pos);
            bindResult(jetonResultModel, jetonObj, needReqHistoryKline);
        }
    }

    /**
     * The cursor goes back to the default first, then the decimal precision is set for the new
     * market while jetonObj still exists, and finally text, curve and data are cleared until new
     * data arrives.
     */
    public void changeStock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //切股时恢复默认位置
        curPos = defaultWindowPos;
        if (checkStockSupport()) {
            updateTypeByMarket();
        }
        cleanCacheData();
    }

    /**
     * Precision follows the market: 3 decimals for markets listed in either three-decimal array, 2
     * for any other. Nothing changes when there is no data or no market id.
     */
    private void updateTypeByMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (jetonObj == null) return;

        String marketId = getMarketId();
        if (marketId == null) {
            return;
        }

        if (StockMarketUtils.isMarketInArray(marketId, ProtocalDef.THREE_DECIMAL_MARKETS) || StockMarketUtils.isMarketInArray(marketId, ProtocalDef.THREE_DECIMAL_MARKETS_OTHER)) {
            jetonObj.setPrecision(3);
        } else {
            jetonObj.setPrecision(2);
        }
    }

    /**
     * Writes the profit ratio and average cost, then the range and concentration for the mode held
     * in JetonStatusUtils, selects the matching button and redraws the curve. A null result leaves
     * everything as it was.
     */
    private void bindResult(JetonObj.JetonResultModel res, JetonObj jetonObj, boolean needReqHistoryKline) {
        if (PatchProxy.proxy(new Object[]{res, jetonObj, (byte) (needReqHistoryKline ? 1 : 0)}, this, changeQuickRedirect, false, 4949, new Class[]{JetonObj.JetonResultModel.class, JetonObj.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (res == null || jetonObj == null) {
            return;
        }

        // Only when the caller allows it, a positive shortfallCount asks the kline unit for that
        // many more history bars; a shortfall of 0 or less sends no request.
        if (needReqHistoryKline) {
            if (res.shortfallCount > 0 && curveSurfaceView != null) {
                curveSurfaceView.getKlineUnit().requestHistoryData(true, res.shortfallCount);
            }
        }

        closeWinText.setText(res.profitRatio);
        favgWinText.setText(jetonObj.formatAmount(res.averageCost));
        if (JetonStatusUtils.INSTANCE.getStatus() == 2) {
            priceRangeText.setText(
                    res.narrowLowPrice + cursorSeparatorShortText + res.narrowHighPrice);
            densityText.setText(res.narrowRatio);
            btn70.setSelected(true);
            btn90.setSelected(false);
        } else {
            priceRangeText.setText(
                    res.wideLowPrice + cursorSeparatorShortText + res.wideHighPrice);
            densityText.setText(res.wideRatio);
            btn70.setSelected(false);
            btn90.setSelected(true);
        }

        refreshCurve(res, jetonObj);
    }

    /**
     * The curve receives curPos before the result, so it draws for the same position the text
     * fields show.
     */
    private void refreshCurve(JetonObj.JetonResultModel res, JetonObj jetonObj) {
        if (PatchProxy.proxy(new Object[]{res, jetonObj}, this, changeQuickRedirect, false, 4950, new Class[]{JetonObj.JetonResultModel.class, JetonObj.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jetonCurve != null) {
            jetonCurve.setCurPos(curPos);
            jetonCurve.updateJetonCurve(res, jetonObj);
        }
    }

    /**
     * 弹出windows
     */
    private void showRobotGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The helper decides whether to hand back to portrait first or to open the robot dialog at
        // once; the click event is sent on both paths.
        jumpRobotHelper.onLandscapeBack();
        EQBasicStockInfo stockInfo = getStockInfo();
        HexinCBASUtil.sendOperateCbasWithPage(1, "kxian_jeton.des", stockInfo, false);
    }

    /**
     * Same effect as hideSelectStockIfLandscape, but the view is found by id and its click
     * listener is not set again.
     */
    private void hideSelectStockInLandscape() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (SelfStockProxyUtil.selfStockProxyApi.HexinUtils_isLandscape()) {
            View selectStock = findViewById(R.id.tv_jeton_select_stock);
            if (selectStock != null) {
                selectStock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Landscape shows the instruction fragment in place; portrait opens the teaching URL from
     * UnifyUrlManager through the client's HTML jump.
     */
    private void jumpTeach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String jumpURL = UnifyUrlManager.getInstance().getUrl(R.string.jeton_teach_url);
        if (SelfStockProxyUtil.selfStockProxyApi.HexinUtils_isLandscape()) {
            showInstructionFragment();
        } else {
            SelfStockProxyUtil.selfStockProxyApi.ClientHtmlJump_jumpToUrl(jumpURL, "", 2804);
        }
    }

    /**
     * getContext must be a FragmentActivity, or the cast throws ClassCastException.
     */
    private void showInstructionFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        new ChipDistributionInstructionFragment().show(activity.getSupportFragmentManager(), "ChipDistributionInstructionFragment");
    }

    /**
     * Cursor moves are ignored while the panel is hidden or before any data has arrived. Otherwise
     * the position becomes curPos and is bound with a history request allowed.
     */
    @Override
    public void onCursorPosChange(int pos) {
        if (PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 4933, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!showing) return;
        if (jetonObj == null) return;

        curPos = pos;
        boolean needReqHistoryKline = true;
        refreshByPos(pos, needReqHistoryKline);
    }

    /**
     * When the cursor is hidden, the panel is refreshed at the last curPos. When it appears on a
     * visible panel, curPos goes back to 1 without a refresh, until onCursorPosChange sets a new
     * position.
     */
    @Override
    public void onCursorVisible(boolean visible) {
        boolean needReqHistoryKline = true;
        if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4947, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!visible) {
            refreshJeton(needReqHistoryKline);
        }
        if (visible && isShow()) {
            curPos = defaultWindowPos;
        }
    }

    /**
     * Reads the series from the base file, builds the JetonObj once (setting the precision only
     * then) or refills it, tags it with the market, aligns curPos with the chart cursor and
     * refreshes.
     */
    @Override
    public void onReceiveJetonData(CurveDataBean cdm) {

        if (PatchProxy.proxy(new Object[]{cdm}, this, changeQuickRedirect, false, 4936, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cdm == null) {
            return;
        }
        CurveDataBase curveObj = cdm.getCurveObj();
        if (curveObj == null) return;
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        // The ids are passed to getData as they are, and the arrays go to JetonObj in the order
        // its constructor and setData take them.
        double[] dates = baseFile.getData(13);
        double[] prices = baseFile.getData(19);
        double[] openPrices = baseFile.getData(8);
        double[] highPrices = baseFile.getData(9);
        double[] lowPrices = baseFile.getData(1);
        double[] volumes = baseFile.getData(407);
        double[] visibleVolumes = baseFile.getData(11);
        if (jetonObj == null) {
            jetonObj = new JetonObj(dates, prices, lowPrices, openPrices, highPrices, lowPrices, volumes, visibleVolumes);
            updateTypeByMarket();
        } else {
            jetonObj.setData(dates, prices, lowPrices, openPrices, highPrices, lowPrices, volumes, visibleVolumes);
        }
        jetonObj.setMarketId(getMarketId());

        syncCurPos();
        // History is requested only when the data is neither from the local cache nor real data;
        // for cached or real data, refreshJeton binds without asking for more bars.
        boolean needReqHistoryKline = !baseFile.isLocalCache() && !baseFile.isRealData();
        refreshJeton(needReqHistoryKline);
    }

    /**
     * Portrait alignment: the top divider's margin follows the kline graph's top, and layout is
     * only requested again when the value changes.
     */
    public void changeJetonViewTopMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveSurfaceView != null && curveSurfaceView.getKlineUnit() != null && curveSurfaceView.getKlineUnit().getCurveGraph() != null) {
            CurveUnit curveUnit = curveSurfaceView.getKlineUnit();
            TextView topDividerView = (TextView) findViewById(R.id.tv_divider_top);
            LayoutParams layoutParams = (LayoutParams) topDividerView.getLayoutParams();
            int top = curveUnit.getCurveGraph().mTop;
            int topMargin = layoutParams.topMargin;
            if (topMargin != top) {
                layoutParams.topMargin = top;
                topDividerView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Landscape alignment: the title height becomes the graph top plus extraTopHeight. Example: a
     * graph top of 48px and an extraTopHeight of 12 give a title height of 60px.
     */
    public void changeJetonViewTitleHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveSurfaceView != null && curveSurfaceView.getKlineUnit() != null && curveSurfaceView.getKlineUnit().getCurveGraph() != null) {
            CurveUnit curveUnit = curveSurfaceView.getKlineUnit();
            RelativeLayout titleLayout = findViewById(R.id.rl_jeton_title);
            if (titleLayout != null) {
                LayoutParams layoutParams = (LayoutParams) titleLayout.getLayoutParams();
                int top = curveUnit.getCurveGraph().mTop;
                int topMargin = layoutParams.height;
                if (topMargin != top) {
                    layoutParams.height = top + extraTopHeight;
                    titleLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }


    /**
     * The curve height tracks the kline area of the surface; titleHeight is subtracted only in
     * landscape, where a negative graph top counts as 0.
     */
    public void setJetonCurveHeight() {
        int titleHeight;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveSurfaceView != null) {
            if (curveSurfaceView.getKlineUnit() != null && curveSurfaceView.getKlineUnit().getCurveGraph() != null) {
                JetonCurve jetonCurve = (JetonCurve) findViewById(R.id.jeton_curve);
                ViewGroup.LayoutParams tempLayoutParams = jetonCurve.getLayoutParams();
                KlineUnit klineUnit = curveSurfaceView.getKlineUnit();
                int surfaceHeight = curveSurfaceView.getHeight();
                int canvasHeight = surfaceHeight;
                int bottomHeight = 0;
                // marginBottom stays 0 when the kline unit has no view group or no params.
                if (klineUnit.getCurveViewGroup() != null && klineUnit.getCurveViewGroup().getParams() != null) {
                    bottomHeight = klineUnit.getCurveViewGroup().getParams().marginBottom;
                }
                if (SelfStockProxyUtil.selfStockProxyApi.HexinUtils_isLandscape()) {
                    titleHeight = Math.max(klineUnit.getCurveGraph().mTop, 0);
                } else {
                    titleHeight = 0;
                }

                int percentage = klineUnit.getParams().heightPercent;
                // The chip curve fills the kline's share of the surface, minus the bottom margin
                // kept for the time bar, the landscape title and 1dp. For example, a surface of
                // 1000px at 60% with a 40px bottom and a 30px title gives 600 - 40 - 30 - dp(1).
                int jetonHeight = (canvasHeight * percentage / maxPercent) - bottomHeight - titleHeight - CommonUtils.dpToPx(getContext(), 1.0F);
                if (curveHeight != jetonHeight) { // 比较是否和之前的高度一样，一样则不更新
                    curveHeight = jetonHeight;
                    tempLayoutParams.height = jetonHeight;
                    jetonCurve.setLayoutParams(tempLayoutParams);
                }
            }
        }
    }

    /**
     * Null when there is no surface, no stock info or no market set. updateTypeByMarket then
     * leaves the precision unchanged, and onReceiveJetonData passes null to setMarketId.
     */
    private String getMarketId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4938, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        EQBasicStockInfo info = getStockInfo();
        if (info != null) {
            String marketId = info.mMarket;
            if (marketId != null) {
                return marketId;
            }
        }
        return null;
    }

    /**
     * Reads through the current surface, so it returns null before init and after init(null).
     */
    private EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4935, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        return curveSurfaceView == null ? null : curveSurfaceView.getStockInfo();
    }

    /**
     * The cursor toolbar sits on the tech unit; the flag is passed on only when both exist.
     */
    public void showCursorToolBar(boolean show) {
        if (PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4951, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (curveSurfaceView != null && curveSurfaceView.getTechUnit() != null) {
            CursorToolbar cursorToolbar = curveSurfaceView.getTechUnit().getCursorToolbar();
            if (cursorToolbar != null) {
                cursorToolbar.setJetonShow(show);
            }
        }
    }

    /**
     * Single click entry for the views bound in bindViews. bt_close comes from a popup layout and
     * only dismisses the view's own guidePopup.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4923, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_jeton_help:
                onHelpClick();
                break;
            case R.id.btn_jeton_70:
                onClick70();
                break;
            case R.id.btn_jeton_90:
                onClick90();
                break;
            case com.evtanix.form.R.id.bt_close: // 弹出的关闭按钮
                if (guidePopup != null) {
                    guidePopup.dismiss();
                }
                break;
            case R.id.tv_jeton_select_stock:
                jumpSelectStock();
                break;
            case R.id.tv_jeton_close:
                close();
                break;
        }
    }

    public boolean isShow() {
        return showing;
    }

    /**
     * Entering the page starts with empty figures and cleared data.
     */
    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cleanCacheData();
    }

    /**
     * K线初始化调用筹码曲线初始化
     */
    @Override
    public void init(CurveSurfaceView hqPageCurve) {
        if (PatchProxy.proxy(new Object[]{hqPageCurve}, this, changeQuickRedirect, false, 4961, new Class[]{CurveSurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null detaches, and the curve loses its surface as well. With a surface, the unit's
        // current data handler gets the current data model at once, so a chart that already has
        // data fills the panel straight away. curPos is reset to 1 only after that push, replacing
        // any value syncCurPos set during it.
        curveSurfaceView = hqPageCurve;
        if (curveSurfaceView != null) {
            CurveUnit curveUnit = curveSurfaceView.getKlineUnit();
            if (curveUnit != null) {
                CurveUnit.JetonDataHandler jetonDataHanlder = curveUnit.getJetonDataHanlder();
                if (jetonDataHanlder != null) {
                    jetonDataHanlder.onReceiveJetonData(curveUnit.getDataModel());
                }
                showCursorToolBar(showing);
            }
            curPos = defaultWindowPos;
        }
        if (jetonCurve != null) {
            jetonCurve.setCurveSurfaceView(hqPageCurve);
        }
        jumpRobotHelper.setStockInfo(getStockInfo());
    }


    /**
     * init runs before the listeners are registered, so the data push inside init reaches whatever
     * handler the new kline unit already had. hqPageCurve must not be null, since its kline unit
     * is read directly.
     */
    public void notifyReplaceSurfaceView(CurveSurfaceView hqPageCurve) {
        if (PatchProxy.proxy(new Object[]{hqPageCurve}, this, changeQuickRedirect, false, 4964, new Class[]{CurveSurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        curveSurfaceView = hqPageCurve;
        init(hqPageCurve);
        registeJetonListener(hqPageCurve.getKlineUnit());
    }

    /**
     * Unlike cleanCacheData, this drops both objects. The next onReceiveJetonData builds a new
     * JetonObj, while jetonCurve stays null, so refreshCurve and resetValues skip the curve from
     * then on.
     */
    public void clean() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (jetonObj != null) {
            jetonObj.clearData();
        }
        if (jetonCurve != null) {
            jetonCurve.cleanData();
        }
        jetonCurve = null;
        jetonObj = null;
    }

    /**
     * Makes this view the unit's cursor listener, data handler and measure listener in one step;
     * removeJetonListener clears the same three.
     */
    @Override
    public void registeJetonListener(CurveUnit curveUnit) {
        if (PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 4962, new Class[]{CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveUnit != null) {
            curveUnit.setJetonCursorChangeListener(this);
            curveUnit.setJetonDataHanlder(this);
            curveUnit.setKlineMeasureListener(this);
        }
    }

    public void removeJetonListener(CurveUnit curveUnit) {
        if (PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 4963, new Class[]{CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveUnit != null) {
            curveUnit.setJetonCursorChangeListener(null);
            curveUnit.setJetonDataHanlder(null);
            curveUnit.setKlineMeasureListener(null);
        }
    }

    /**
     * After the chart lays out, landscape matches the title height and portrait matches the top
     * divider to the graph top; the curve height is then computed again.
     */
    @Override
    public void measureFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (SelfStockProxyUtil.selfStockProxyApi.HexinUtils_isLandscape()) {
            changeJetonViewTitleHeight();
        } else {
            changeJetonViewTopMargin();
        }
        setJetonCurveHeight();
    }

    /**
     * The message is taken from messageHandler's pool but sent through the surface's handler,
     * which becomes its target, so messageHandler never receives it. what and arg1 are both 4.
     */
    public void handleCursorStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveSurfaceView != null) {
            Handler handler = curveSurfaceView.getHandler();
            if (handler != null) {
                Message msg = messageHandler.obtainMessage();
                msg.arg1 = 4;
                msg.what = 4;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 接收帮助图标下载完成的消息
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper. Only what 1 is handled: a DownloadModel that carries a Bitmap
        // and a non-null url replaces the help icon, and other messages or results are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4971, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == 1) {
                BitmapCacheManager.DownloadModel downloadModel = null;
                Object obj = msg.obj;
                if (obj instanceof BitmapCacheManager.DownloadModel) {
                    downloadModel = (BitmapCacheManager.DownloadModel) obj;
                }
                if (downloadModel != null) {
                    Object object = downloadModel.bitmap;
                    if (object instanceof Bitmap && downloadModel.url != null) {
                        Bitmap bitmap = (Bitmap) object;
                        helpView.setBitmap(2, bitmap);
                    }
                }
            }
        }
    };

    /**
     * Each call also reports the slot to HangQingShowAndJumperHelper, so each applyTheme reports
     * once. An empty teaching URL gives null at once, and a cached bitmap that is not recycled is
     * returned. Otherwise an async load starts with messageHandler as receiver, and null is
     * returned.
     */
    private Bitmap getIconBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4922, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        HangQingShowAndJumperHelper.reportAdClick(adsSlotKey);
        String url = AdsManager.getInstance().getTeachingText(adsSlotKey);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap cachedBitmap = BitmapCacheManager.getInstance().getBitmapByUrl(0, url);
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            return cachedBitmap;
        }
        BitmapCacheManager.DownloadModel model = BitmapCacheManager.DownloadModel.create(null, messageHandler, url, 0, 1);
        BitmapCacheManager.getInstance().loadModelAsync(0, model);
        return null;
    }

    /**
     * Arrow offset inside the help view: the start of its right compound drawable, or the middle
     * when there is none. Example: a 200px view with a 40px icon gives 160; without the icon it
     * gives 100.
     */
    private int getJumpRobotPopupWindowArrowPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4958, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Drawable[] drawables = helpView.getCompoundDrawables();

        int helpViewWidth = helpView.getWidth();
        Drawable rightDrawable = drawables[2];
        if (rightDrawable != null) {
            return helpViewWidth - rightDrawable.getIntrinsicWidth();
        } else {
            return helpViewWidth / 2;
        }
    }

    private void showJumpGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both show paths compute the arrow offset at once and leave the delay and the recheck to
        // the helper.
        int arrowPosition  = getJumpRobotPopupWindowArrowPosition();
        jumpRobotHelper.showGuide(helpView, arrowPosition);
    }

    private void showJumpGuideDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from onForeground; it does the same work as showJumpGuide.
        int arrowPosition = getJumpRobotPopupWindowArrowPosition();
        jumpRobotHelper.showGuide(helpView, arrowPosition);
    }

    @Override
    public void onPeriodChange() {
        // A period change clears the figures and data in the same way as onActivity.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cleanCacheData();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Holds the once-only bubble guide above the help view and the robot dialog. showGuide waits
     * shortDelay, showGuidePopup shows the bubble and arms a guideDismissDelay timer, and a tap
     * within floatClickWindow of that show is reported as a float click.
     */
    public static class JumpVoiceRobotGuideHelper {
        /**
         * All three are milliseconds: 500 ms before showing, 3 s before auto-dismiss, and 5 s for
         * counting a tap as coming from the bubble.
         */
        public static final long shortDelay = 500L;
        public static final long guideDismissDelay = 3000L;
        public static final long floatClickWindow = 5000L;
        public static ChangeQuickRedirect changeQuickRedirect;
        private PopupWindow guidePopup = null;
        private HXRobot robot;
        /**
         * Main-looper handler for the delayed show and dismiss; dismissGuide clears every pending
         * callback on it.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private EQBasicStockInfo stockInfo;
        /**
         * Time of the last bubble show, 0 until then. With 0 the float check in showRobotTip
         * compares against the epoch and is false.
         */
        private long lastShowTime = 0L;
        /**
         * Set in onLandscapeBack from HexinUtils.isModuleEnabled and read by stopRobot.
         */
        private boolean isLandscape;

        @Nullable
        private LandscapeBackToPortraitListener backListener = null;

        /**
         * The constructor is private, but the enclosing JetonView can still call it, which is how
         * its single instance is made.
         */
        private JumpVoiceRobotGuideHelper() {
        }

        /**
         * Removing every callback first also cancels a pending delayed show, so a dismiss before
         * shortDelay has passed keeps the bubble from appearing.
         */
        private void dismissGuide() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4979, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            handler.removeCallbacksAndMessages(null);
            if (guidePopup != null) {
                guidePopup.dismiss();
                guidePopup = null;
            }
        }

        /**
         * All must hold: no bubble already showing, no robot dialog open, the user-control switch
         * on, the once-only preference still true and today a trading day. It is checked before
         * scheduling and again when the delay fires.
         */
        private boolean canShowGuide() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4980, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (guidePopup != null && guidePopup.isShowing()) {
                return false;
            }
            if (robot != null && robot.isDialogShowing()) {
                return false;
            }
            if (!HeXinUserControlKeys.KEY_HQ_JETON_ROBOT.isSwitchOn()) {
                return false;
            }
            // Defaults to true, so the bubble can appear until showGuidePopup writes false after
            // its first display.
            boolean isShowGuide = SPUtils.getBooleanDefault("sp_key_jeton_help_is_show_guide",
                                                            "sp_key_jeton_help_is_show_guide",
                                                            true);
            if (!isShowGuide) {
                return false;
            }
            if (!TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(true)) {
                return false;
            }
            return true;
        }

        /**
         * Opens the robot dialog as a normal click, not as one coming from the bubble.
         */
        private void refreshRobotGuide() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4983, new Class[0], Void.TYPE).isSupported)
                return;
            showRobotTip(false);
        }

        /**
         * A tap on the bubble opens the robot and always counts as a float click.
         */
        private void onGuideClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4981, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            showRobotTip(true);
        }

        /**
         * Runs when the shortDelay timer fires; showGuidePopup rechecks canShowGuide, since the
         * state may have changed during the wait.
         */
        private void showGuideDelayed(View helpView, int popupWindowArrowPos) {
            if (PatchProxy.proxy(new Object[]{helpView, popupWindowArrowPos}, this, changeQuickRedirect, false, 4982, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            showGuidePopup(helpView, popupWindowArrowPos);
        }

        /**
         * The bubble is closed first, the robot is created on first use and reset before each
         * dialog. Example: bubble shown at t and help tapped at t+3000 ms counts as float; tapped
         * at t+6000 ms it counts as a normal click.
         */
        private void showRobotTip(boolean isFromPopup) {
            if (PatchProxy.proxy(new Object[]{isFromPopup ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4973, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dismissGuide();
            if (robot == null) {
                robot = new HXRobot();
            }
            robot.resetData();
            robot.showDialog(176);
            boolean isFloat = isFromPopup || System.currentTimeMillis() - lastShowTime < floatClickWindow;
            EQBasicStockInfo stockInfo = this.stockInfo;
            HexinCBASUtil.sendOperateCbasWithPage(1,
                                                  isFloat ? "i_kxian_dialog.choumaduihua.float.click" : "i_kxian_dialog.choumaduihua.click",
                                                  stockInfo, false);
        }

        /**
         * Places the bubble centred above the help view with its arrow over the icon. Example:
         * popup 300px wide, help view 200px wide at x 100, arrow offset 160: the arrow is at (300
         * - 200) / 2 + 160 = 210 and x = 100 + 100 - 150 = 50.
         */
        private void showGuidePopup(View helpView, int arrowOffset) {
            if (PatchProxy.proxy(new Object[]{helpView, arrowOffset}, this, changeQuickRedirect, false, 4978, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (helpView == null || !canShowGuide()) {
                return;
            }
            Context context = helpView.getContext();
            guidePopup = HexinUtils.createGuidePopup(context, R.string.jeton_jump_robot_guide);
            View contentView = guidePopup.getContentView();
            contentView.setContentDescription(context.getString(R.string.jeton_jump_robot_guide));
            BubbleLayout bl;
            if (contentView instanceof BubbleLayout) {
                bl = ((BubbleLayout) contentView);
            } else {
                bl = ((BubbleLayout) contentView.findViewById(com.evtanix.ifind.market.R.id.bubble_guide_layout));
            }
            // The content view is either the bubble itself or holds it. Without a BubbleLayout the
            // popup is not shown, and no timer, preference or event is recorded.
            if (bl == null) return;

            bl.setOnClickListener(this::onGuideClick);
            int[] popupContentSize = CommonUtils.getViewSize(contentView);
            int helperWidth = helpView.getWidth();
            int arrowPos = (popupContentSize[0] - helperWidth) / 2 + arrowOffset;
            bl.setArrowPosition(arrowPos);

            int[] loc = new int[2];
            helpView.getLocationInWindow(loc);
            int xPos = loc[0] + helperWidth / 2 - popupContentSize[0] / 2;
            // yPos is the help view's top minus the popup height, so the bubble sits directly
            // above it.
            int yPos = loc[1] - popupContentSize[1];
            guidePopup.showAtLocation(helpView, Gravity.NO_GRAVITY, xPos, yPos);

            // After this write canShowGuide fails on the preference, so the bubble appears only
            // once; it closes itself after guideDismissDelay.
            SPUtils.commitBooleanDefault("sp_key_jeton_help_is_show_guide",
                                         "sp_key_jeton_help_is_show_guide", false);
            handler.postDelayed(() -> dismissGuide(), guideDismissDelay);

            EQBasicStockInfo stockInfo = this.stockInfo;
            HexinCBASUtil.sendOperateCbasWithPage(1, "i_kxian_dialog.choumaduihua.show",
                                                  stockInfo, false);
            // Starts the floatClickWindow that showRobotTip checks.
            this.lastShowTime = System.currentTimeMillis();
        }

        /**
         * Pause and resume act only on a robot that showRobotTip has already created.
         */
        public void pauseRobot() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4975, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (robot != null) {
                robot.cancelDialog();
            }
        }

        public void resumeRobot() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4974, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (robot != null) {
                robot.resumeDialog();
            }
        }

        /**
         * The guide is always dismissed. The robot is closed through onUserClose only while
         * isLandscape is false, which holds until onLandscapeBack first sees the module enabled.
         */
        public void stopRobot() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4976, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (robot != null && !isLandscape) {
                // 横屏不销毁实例
                robot.onUserClose();
            }
            dismissGuide();
        }

        /**
         * With the module enabled and a listener set, the listener runs first and the robot opens
         * on a later GlobalHandler turn; otherwise the robot opens at once. Both paths end in
         * showRobotTip(false).
         */
        public void onLandscapeBack() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4972, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            isLandscape = HexinUtils.isModuleEnabled();
            if (isLandscape && backListener != null) {
                backListener.onBack();
                GlobalHandler.post(() -> refreshRobotGuide());
            } else {
                showRobotTip(false);
            }
        }

        public void setStockInfo(EQBasicStockInfo mStockInfo) {
            this.stockInfo = mStockInfo;
        }

        /**
         * Does nothing for a null view or when canShowGuide fails now. Otherwise it schedules the
         * show after shortDelay on the helper's handler, where dismissGuide can cancel it.
         */
        public void showGuide(View helpView, int popupWindowArrowPos) {
            if (PatchProxy.proxy(new Object[]{helpView, popupWindowArrowPos}, this, changeQuickRedirect, false, 4977, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (helpView != null && canShowGuide()) {
                handler.postDelayed(() -> showGuideDelayed(helpView, popupWindowArrowPos), shortDelay);
            }
        }
    }

    /**
     * Only read by changeJetonViewTitleHeight, so it takes effect at the next landscape
     * measureFinish.
     */
    public void setExtraTopHeight(int extraTopHeight) {
        this.extraTopHeight = extraTopHeight;
    }

    /**
     * Stored on the helper, where onLandscapeBack calls it; with null, the help button opens the
     * robot directly even when the module is enabled.
     */
    public void setLandscapeBackToPortraitListener(@Nullable LandscapeBackToPortraitListener backListener) {
        if (PatchProxy.proxy(new Object[]{backListener}, this, changeQuickRedirect, false, 4939, new Class[]{LandscapeBackToPortraitListener.class}, Void.TYPE).isSupported) {
            return;
        }
        jumpRobotHelper.backListener = backListener;
    }

}
