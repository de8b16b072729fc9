/*
 * Drives the tab strip on the intraday chart page that switches between five/ten-level order book
 * quotes, trade details and an optional capital statistics tab, and keeps exactly one content view
 * requesting data. A tab change goes through selectTab, then switchTab, which stores the tab in
 * HexinApplication, restyles the headers from currentTab, cancels the requests of every content
 * view, hides them all and then shows and starts the one for the chosen tab. Because the chosen
 * tab is stored in the application, selectTabByAppState can restore it when the view is attached
 * or re-themed. Clicks on the strip cycle through the tabs, long clicks go to the order book
 * views, and the Level2 entry opens a separate page. Callers must set currentTab before selectTab,
 * since updateTabStyles and the visibility checks read the field rather than the argument.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.level2.Level2Grade500Entry;
import com.evtanix.android.biz_hangqing.level2.Level2TradeDetailEntry;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedManager;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.android.component.weituo.StockCJTJ;
import com.evtanix.android.component.weituo.StockSDMM;
import com.evtanix.android.component.weituo.StockWDMM;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.guide.AHexinNewGuide;
import com.evtanix.util.guide.GuideConfig;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.guide.GuideUtils;
import com.landevex.utils.CommonUtils;
import com.fennevex.R;
import com.galdabex.utils.PSConfig;

/**
 * 分时页五档/十档、明细、资金页签切换控件
 */
public class GGBasePageButton extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnLongClickListener {

    /**
     * Tag values put on the detail header by updateTabStyles, so code holding the header can tell
     * whether the detail tab is selected: CHECK only on the detail tab, UNCHECK on the other two.
     */
    public static final String CHECK = "check";
    public static final String UNCHECK = "uncheck";

    /**
     * 页签
     */
    private static final int SHIDANG_TAB = 1;
    /**
     * Tab ids run from 1 to 3 and are the same numbers that are written to and read from
     * HexinApplication's toggle control type, so their values must not change independently of
     * that stored state.
     */
    private static final int MINGXI_TAB = 2;
    private static final int ZIJIN_TAB = 3;

    /**
     * 引导类型
     */
    private static final int WUDANG_GUIDE_TYPE = 0;
    /**
     * Guide types choose both the preference key in showTabGuide and the item suffix in
     * createGuideConfig; any other value gets an empty suffix and no config.
     */
    private static final int SHIDANG_GUIDE_TYPE = 1;
    private static final int MINGXI_GUIDE_TYPE = 2;

    /**
     * 页签标题
     */
    private TextView wudangHead, mingxiHead, zijinHead;
    /**
     * Border and divider views that setBgStyle recolours together; topBorder is shown only in
     * projection mode.
     */
    private View topBorder,leftBorder, bottomBorder, rightBorder, divideHead, headContentBorder;
    /**
     * 五档，明细
     */

    private StockWDMM fiveBuySale;
    /**
     * Content views of the tabs: five-level and ten-level quotes share the first tab, trade
     * details the second, and capital statistics the third; only one set is visible after
     * switchTab.
     */
    private StockSDMM sdmmView;
    private StockCJMX mingxiComponent;
    private StockCJTJ cjtjComponent;
    private View sdmmLayout;
    private View mingxiLayout;
    /**
     * 当前选中页
     */
    private int currentTab = SHIDANG_TAB;


    /**
     * When true, isLevel10Available returns false whatever the login and permission state, forcing
     * the five-level view.
     */
    private boolean withoutPermission;
    private ScrollView scrollView;

    private Level2Grade500Entry grade500Entry;
    private Level2TradeDetailEntry tradeDetailEntry;
    /**
     * Guide popups created by createGuideConfig; the five-level and ten-level guide types both
     * write shidangPopup, so the later one replaces the earlier reference that dismissPop can
     * close.
     */
    private PopupWindow shidangPopup;
    private PopupWindow mingxiPopup;
    /**
     * Whether the third tab exists; it caps the click cycle and decides where a detail item click
     * leads.
     */
    private boolean supportCjtj;


    public GGBasePageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGBasePageButton(Context context) {
        super(context);
    }

    public GGBasePageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The whole strip is clickable, so a tap anywhere that no child consumes advances the tab
        // cycle in onClick.
        setOnClickListener(this);
        /**
         * 边框
         */
        leftBorder = findViewById(com.evtanix.ifind.android.R.id.left_border);
        bottomBorder = findViewById(com.evtanix.ifind.android.R.id.bottom_border);
        rightBorder = findViewById(com.evtanix.ifind.android.R.id.right_border);
        headContentBorder = findViewById(com.evtanix.ifind.android.R.id.head_content_border);
        // In landscape, a zero bottom margin dimension means the component touches the edge below,
        // so the bottom border is hidden rather than drawn twice.
        if (HexinUtils.isLandscape()) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.land_curve_wdmx_margin_bottom);
            if (dimensionPixelSize == 0) {
                bottomBorder.setVisibility(View.INVISIBLE);
            }
        }

        topBorder = findViewById(com.evtanix.ifind.android.R.id.top_border);
        divideHead = findViewById(com.evtanix.ifind.android.R.id.divide_head);
        /**
         * 页签
         */
        fiveBuySale = (StockWDMM) findViewById(com.evtanix.ifind.android.R.id.five_buy_sale_new);
        scrollView = (ScrollView) findViewById(com.evtanix.ifind.android.R.id.scroll_view);
        sdmmLayout = findViewById(com.evtanix.ifind.android.R.id.sdmmLayout);
        mingxiLayout = findViewById(com.evtanix.ifind.android.R.id.mingxilayout);
        sdmmView = (StockSDMM) findViewById(com.evtanix.ifind.android.R.id.sdmm);
        // The ten-level view gets both listeners itself because it consumes touches; without them
        // taps on it would neither switch tabs nor reach its long-click handling.
        sdmmView.setOnClickListener(this);
        setOnLongClickListener(this);
        sdmmView.setOnLongClickListener(this);
        mingxiComponent = (StockCJMX) findViewById(com.evtanix.ifind.android.R.id.cjmx_component);
        mingxiComponent.setOnItemClickListener(this);
        cjtjComponent = (StockCJTJ) findViewById(com.evtanix.ifind.android.R.id.id_stock_cjtj);
        wudangHead = (TextView) findViewById(com.evtanix.form.R.id.head_wudang);
        mingxiHead = (TextView) findViewById(com.evtanix.ifind.android.R.id.head_mingxi);
        zijinHead = (TextView) findViewById(com.evtanix.ifind.android.R.id.head_zijin);
        // Projection mode resizes only the first two headers, while landscape also resizes the
        // capital header; portrait keeps the sizes from the layout.
        if (PSConfig.isProjectionMode) {
            int tabHeight = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.view_ps_mode_switch_btn_height);
            CommonUtils.setViewSize(wudangHead, tabHeight, 1);
            CommonUtils.setViewSize(mingxiHead, tabHeight, 1);
            int tabFontSize = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.view_ps_ten);
            wudangHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabFontSize);
            mingxiHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabFontSize);
        } else if (HexinUtils.isLandscape()) {
            int tabHeight = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_wdmx_head_height);
            CommonUtils.setViewSize(wudangHead, tabHeight, 1);
            CommonUtils.setViewSize(mingxiHead, tabHeight, 1);
            CommonUtils.setViewSize(zijinHead, tabHeight, 1);
            int textSize = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_stock_wd_mx_tj_textsize);
            wudangHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mingxiHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            zijinHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        /**
         * Level2 入口
         */
        grade500Entry = (Level2Grade500Entry) findViewById(com.evtanix.ifind.android.R.id.grade500entry_layout);
        grade500Entry.setOnClickListener(this);

        tradeDetailEntry = (Level2TradeDetailEntry) findViewById(com.evtanix.ifind.android.R.id.zhubimingxi_layout);
        // Projection mode hides both Level2 entries here and again after every permission check
        // and tab switch, because those paths may change visibility.
        if (PSConfig.isProjectionMode) {
            grade500Entry.setVisibility(View.GONE);
            tradeDetailEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the tab stored in the application so a newly attached instance opens on the tab
        // the user chose last, and starts that tab's request.
        selectTabByAppState();

        // After a 200 ms delay, once layout has given both views heights, the scroll view is moved
        // so the ten-level list is centred: for a 600 px list in a 400 px scroll view the offset
        // is (600 - 400) / 2 = 100 px. A list shorter than the viewport gives a negative offset.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null && sdmmView.getVisibility() == VISIBLE) {
                    int diff = (sdmmView.getHeight() - scrollView.getHeight()) / 2;
                    scrollView.smoothScrollTo(0, diff);
                }
            }
        },200);
    }

    /**
     * Maps the stored toggle type to a tab; the capital tab is accepted only while it is
     * supported, and any other stored value, such as an unset one, falls back to the first tab.
     */
    private void selectTabByAppState() {
        if (HexinApplication.getInstance().getToggleControlType()
                == SHIDANG_TAB) {
            currentTab = SHIDANG_TAB;
            selectTab(SHIDANG_TAB);
        } else if (HexinApplication.getInstance().getToggleControlType()
                == MINGXI_TAB) {
            currentTab = MINGXI_TAB;
            selectTab(MINGXI_TAB);
        } else if (HexinApplication.getInstance().getToggleControlType()
                == ZIJIN_TAB && isSupportCJTJ()) {
            currentTab = ZIJIN_TAB;
            selectTab(ZIJIN_TAB);
        } else {
            currentTab = SHIDANG_TAB;
            selectTab(SHIDANG_TAB);
        }
    }

    @Nullable
    private GuideConfig createGuideConfig(String mKey, int guideType) {
        GuideConfig guideConfig = null;
        // Example: SHIDANG_GUIDE_TYPE gives the item "fenshi_yindao.shidang"; an unknown type
        // gives "fenshi_yindao." with nothing after the dot.
        String item = "fenshi_yindao." + (guideType == WUDANG_GUIDE_TYPE ? "wudang" :
                (guideType == SHIDANG_GUIDE_TYPE ? "shidang" :
                        (guideType == MINGXI_GUIDE_TYPE ? "mingxi" : "")));
        switch (guideType) {
            case SHIDANG_GUIDE_TYPE:
                guideConfig = GuideConfig.createGuideConfig(getContext(), mKey, item, guideType, sdmmView.getStockInfo());
                shidangPopup = GuideUtils.createGuidePopWindow(getContext(),
                        guideConfig, 0, R.dimen.dp_220);
                guideConfig.setPopupWindow(shidangPopup);
                break;
            case MINGXI_GUIDE_TYPE:
                guideConfig = GuideConfig.createForStock(getContext(), mKey, item, mingxiComponent.getStockInfo());
                mingxiPopup = GuideUtils.createGuidePopWindow(getContext(),
                        guideConfig, 0, R.dimen.dp_220);
                guideConfig.setPopupWindow(mingxiPopup);
                break;
            case WUDANG_GUIDE_TYPE:
                guideConfig = GuideConfig.createGuideConfig(getContext(), mKey, item, guideType, fiveBuySale.getStockInfo());
                shidangPopup = GuideUtils.createGuidePopWindow(getContext(),
                        guideConfig, 0, R.dimen.dp_220);
                guideConfig.setPopupWindow(shidangPopup);
                break;
            default:
                break;
        }
        return guideConfig;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        setBgStyle();

    }

    /**
     * 根据十档权限切换五档/十档的显示，并刷新样式
     */
    public void checkPermissionAndSetStyle() {

        if (currentTab == SHIDANG_TAB) {
            if (isLevel10Available()) {
                fiveBuySale.setVisibility(INVISIBLE);
                sdmmView.setVisibility(View.VISIBLE);
                sdmmLayout.setVisibility(View.VISIBLE);

            } else {
                fiveBuySale.setVisibility(View.VISIBLE);
                sdmmView.setVisibility(INVISIBLE);
                sdmmLayout.setVisibility(INVISIBLE);
            }
        }

        if (isLevel10Available()) {
            wudangHead.setText("十档");
        } else {
            wudangHead.setText("五档");
        }

        if (PSConfig.isProjectionMode) {
            grade500Entry.setVisibility(View.GONE);
            tradeDetailEntry.setVisibility(View.GONE);
        }
        setBgStyle();
    }


    /**
     * 移除请求
     */
    private void removeAllRequests() {
        // Cancels every tab's data requests, including the full-speed manager's, so that after
        // switchTab only the newly shown view keeps requesting; otherwise hidden tabs would keep
        // asking for updates.
        fiveBuySale.removeRequestStruct();
        sdmmView.removeRequestStruct();
        mingxiComponent.removeRequestStruct();
        FullSpeedManager.getInstance().stopRequest();
        cjtjComponent.removeRequestStruct();
    }

    /**
     * 上报cbas
     *
     * @param currentTab
     */
    private void reportTabStat(int currentTab) {
        // Reports the tab the click cycle leads to when no capital tab is shown: on the first tab
        // it reports "mingxi" with the detail view's stock; on the detail tab it reports "shidang"
        // or "wudang" depending on which quote view is visible. On the capital tab neither case
        // matches, so "wudang" is sent with null stock info.
        String cbasId = "wudang";
        EQBasicStockInfo mStockInfo = null;
        switch (currentTab) {
            case SHIDANG_TAB:
                cbasId = "mingxi";
                mStockInfo = mingxiComponent.getStockInfo();
                break;
            case MINGXI_TAB:
                if (sdmmView.getVisibility() == View.VISIBLE) {
                    mStockInfo = sdmmView.mStockInfo;
                    cbasId = "shidang";
                } else {
                    mStockInfo = fiveBuySale.mStockInfo;
                }
                break;
            default:
                break;
        }

        HexinCBASUtil.sendOperateCbas(1, cbasId, mStockInfo);
    }

    /**
     * 更新UI效果
     */
    private void updateTabStyles() {
        // Styles the headers from currentTab, not from any argument: the selected header gets the
        // checked text colour, the selected drawable and bold text, the others get the unchecked
        // colour, the plain background and normal text. An unknown tab value leaves every header
        // unchanged.
        switch (currentTab) {
            case SHIDANG_TAB:
                wudangHead.setTextColor(CommonThemeManager
                        .getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color));
                mingxiHead.setTextColor(CommonThemeManager
                        .getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color_uncheck));
                zijinHead.setTextColor(CommonThemeManager
                        .getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color_uncheck));
                wudangHead.setBackgroundResource(CommonThemeManager
                        .getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.quote_wudang_bg));
                mingxiHead.setBackgroundColor(
                        CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
                zijinHead.setBackgroundColor(
                        CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
                wudangHead.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mingxiHead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                zijinHead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mingxiHead.setTag(UNCHECK);
                break;
            case MINGXI_TAB:
                wudangHead.setTextColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color_uncheck));
                zijinHead.setTextColor(CommonThemeManager
                        .getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color_uncheck));
                mingxiHead.setTextColor(CommonThemeManager
                        .getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color));
                wudangHead.setBackgroundColor(
                        CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
                zijinHead.setBackgroundColor(
                        CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
                mingxiHead.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.quote_wudang_bg));
                wudangHead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                zijinHead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mingxiHead.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mingxiHead.setTag(CHECK);

                break;
            case ZIJIN_TAB:
                wudangHead.setTextColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color_uncheck));
                mingxiHead.setTextColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color_uncheck));
                zijinHead.setTextColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.cjmx_text_color));

                wudangHead.setBackgroundColor(
                        CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
                mingxiHead.setBackgroundColor(
                        CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
                zijinHead.setBackgroundResource(CommonThemeManager
                        .getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.quote_wudang_bg));
                wudangHead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mingxiHead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                zijinHead.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                mingxiHead.setTag(UNCHECK);
                break;
        }

    }

    /**
     * 显示指定的页签的引导 判断该引导是否已经显示了 -- GuideUtils.isGuideShown()
     */
    private void showTabGuide(final int guideType) {
        // The five-level and ten-level types share the key "fenshi_wd"; every other type, the
        // detail type included, maps to "fenshi_mx".
        final String guideKey = guideType == WUDANG_GUIDE_TYPE || guideType == SHIDANG_GUIDE_TYPE ? "fenshi_wd" : "fenshi_mx";
        boolean show = GuideUtils.getSpBoolean(guideKey, false);

        // Taken case by case, the "fenshi_mx" key and the five-level type both return here, so
        // only the ten-level guide type goes on to registration.
        if (guideKey.equals("fenshi_mx")) {
            return;
        } else if (guideKey.equals("fenshi_wd") && guideType == WUDANG_GUIDE_TYPE) {
            return;
        }

        // The stored flag for the key records that the guide was already shown; then nothing is
        // registered.
        if (show) {
            return;
        }

        final String mKey = guideKey;
        // The guide is registered with GuideManager and displayed later: getGuideConfig builds the
        // config and popup lazily through createGuideConfig, and attachDismissListener shows the
        // popup with the manager's dismiss listener.
        AHexinNewGuide mGuide = new AHexinNewGuide() {
            @Override
            public void attachDismissListener(GuideManager.OnGuideDismissListener listener) {
                GuideConfig guideConfig = getGuideConfig2();
                // 显示引导
                showGuidePopup(this, guideConfig, listener);
            }

            @Override
            public GuideConfig getGuideConfig() {
                return createGuideConfig(mKey, guideType);
            }

        };

        GuideManager.getInstance().addNewGuide(mGuide);
    }

    /**
     * 关闭引导弹窗
     */
    public void dismissPop() {
        GuideUtils.dismissPopWindow(shidangPopup);
        GuideUtils.dismissPopWindow(mingxiPopup);
    }

    /**
     * 在五档标题左侧显示引导弹窗
     */
    private void showGuidePopup(GuideManager.HexinNewGuide guide, GuideConfig guideConfig,
                                final GuideManager.OnGuideDismissListener dismissListener) {
        // The popup is shown only if it exists and is not already showing, and only when the
        // five-level header lies below the top boundary, so it never overlaps the bar above.
        // Example: header at x = 300, y = 500, 40 px high, popup 200 px wide and 120 px high gives
        // x = 300 - 200 = 100 and y = 500 - 60 + 20 = 460.
        PopupWindow popupWindow = guideConfig.getPopupWindow();
        if (popupWindow != null && !popupWindow.isShowing()) {
            int topBoundary = GuideUtils.getLayoutBottomOffset(getContext());
            int[] location_content = new int[2];
            wudangHead.getLocationOnScreen(location_content);
            if (location_content[1] < topBoundary) {
                return;
            }

            int[] location_popup = CommonUtils.getViewSize(popupWindow.getContentView());
            int[] location_relative = CommonUtils.getViewSize(wudangHead);

            // The popup sits to the left of the five-level header with its arrow pointing right.
            // It is vertically centred on the header: header top minus half the popup height plus
            // half the header height.
            GuideUtils.showGuideAtLocation(popupWindow, this,
                    dismissListener, guide, location_popup[1] / 2,
                    ArrowDirection.RIGHT,
                    location_content[0] - popupWindow.getWidth(),
                    location_content[1] - location_popup[1] / 2 + location_relative[1] / 2, 0);
        }

    }

    /**
     * 切换页签：更新样式、移除旧请求并显示对应内容
     *
     * @param position
     */
    private void switchTab(int position) {
        // Storing the position first lets selectTabByAppState restore it later, here or in another
        // instance.
        HexinApplication.getInstance().setToggleControlType(position);
        updateTabStyles();
        removeAllRequests();
        // Hiding every content view before showing one keeps the rule that one tab's content is
        // visible at a time.
        setViewVisible(INVISIBLE);

        switch (position) {
            case MINGXI_TAB:
                mingxiLayout.setVisibility(VISIBLE);
                mingxiComponent.setVisibility(VISIBLE);
                // Each tab's view starts its own request once visible; this pairs with
                // removeAllRequests above, so exactly one view is requesting.
                mingxiComponent.requestOnClickToVisible();
                break;
            case SHIDANG_TAB:
                if (isLevel10Available()) {
                    // The first tab re-checks the permission on every switch, so the header text
                    // and the chosen quote view follow the current login and permission state.
                    wudangHead.setText("十档");
                    sdmmLayout.setVisibility(View.VISIBLE);
                    sdmmView.setVisibility(View.VISIBLE);
                    sdmmView.requestOnClickToVisible();
                } else {
                    wudangHead.setText("五档");
                    fiveBuySale.setVisibility(View.VISIBLE);
                    fiveBuySale.requestOnClickToVisible();
                }
                break;
            case ZIJIN_TAB:
                cjtjComponent.setVisibility(VISIBLE);
                cjtjComponent.request();
                break;
            default:
                break;
        }
        if (PSConfig.isProjectionMode) {
            grade500Entry.setVisibility(View.GONE);
            tradeDetailEntry.setVisibility(View.GONE);
        }

    }

    /**
     * 选中指定页签，投屏模式下同时更新标题背景
     */
    private void selectTab(int position) {
        // Projection mode uses its own selected and unselected colours for the first two headers;
        // the capital tab gets no projection colours here.
        if (PSConfig.isProjectionMode) {
            if (position == SHIDANG_TAB) {
                wudangHead.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
                mingxiHead.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_wdmx_unselect));
            } else if (position == MINGXI_TAB) {
                wudangHead.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_wdmx_unselect));
                mingxiHead.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
            }
        }

        switchTab(position);
    }

    private void markGuideSeen() {
        // Before the tab changes, the guide key of the other guide is passed to GuideManager:
        // "fenshi_mx" when leaving the first tab and "fenshi_wd" when leaving the detail tab;
        // nothing is passed from the capital tab.
        if (currentTab == SHIDANG_TAB) {
            GuideManager.getInstance().showNewGuide("fenshi_mx");
        } else if (currentTab == MINGXI_TAB) {
            GuideManager.getInstance().showNewGuide("fenshi_wd");
        }
    }

    /***
     * 统一设置各页签内容的可见性
     *
     * @param visible
     */
    private void setViewVisible(int visible) {
        // Applies one visibility to every content view, including the layouts that wrap the
        // ten-level and detail views, so no wrapper stays visible while its child is hidden.
        fiveBuySale.setVisibility(visible);
        sdmmLayout.setVisibility(visible);
        sdmmView.setVisibility(visible);
        mingxiLayout.setVisibility(visible);
        mingxiComponent.setVisibility(visible);
        cjtjComponent.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        // The Level2 entry is handled first and returns, so tapping it never advances the tabs. In
        // portrait it opens the Level2 page through a frame action carrying the entry's stock; in
        // landscape the entry navigates itself.
        if (v == grade500Entry) {
            FullSpeedManager.getInstance().setStockInfo(grade500Entry.stockInfo, false);
            HexinCBASUtil.sendOperateCbas(1, "wubaidang", grade500Entry.stockInfo);
            if(!HexinUtils.isLandscape()){
                EQAction action = new EQGotoFrameAction(1, 2346, false);
                action.setParam(new EQGotoParam(1, grade500Entry.stockInfo));
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            }else {
                // 横屏下由入口自行跳转
                grade500Entry.gotoGrade500OrDetailsFromLandScape(2346);
            }
            return;
        }

        // Each click moves one step through the tabs and wraps to the first. Without the capital
        // tab max is 2, so 1 goes to 2 and 2 back to 1; with it max is 3 and the cycle is 1, 2, 3,
        // 1. A stored currentTab above max also wraps to 1.
        if (v == this || v == sdmmView || v == cjtjComponent) {
            reportTabStat(currentTab);
            markGuideSeen();
            int max = isSupportCJTJ() ? ZIJIN_TAB : MINGXI_TAB;
            currentTab = currentTab >= max ? SHIDANG_TAB : currentTab + 1;
            selectTab(currentTab);
        }
    }

    /**
     * 当前是否为五档/十档页签
     */
    public boolean isWDMM() {
        return currentTab == SHIDANG_TAB;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        reportTabStat(currentTab);
        // A tap on a detail list item skips the usual cycle: it goes to the capital tab when
        // supported, otherwise back to the first tab.
        currentTab = isSupportCJTJ() ? ZIJIN_TAB : SHIDANG_TAB;
        selectTab(currentTab);
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on the strip goes to the five-level view; any other source, the ten-level
        // view included, goes to the ten-level view. The result tells Android whether the press
        // was consumed.
        if (v == this) {
            if (fiveBuySale != null) {
                return fiveBuySale.handleLongClickEvent();
            }
        }
        if (sdmmView != null) {
            return sdmmView.handleLongClickEvent();
        }
        return false;
    }

    /**
     * 注册引导内容，仅在控件可见时注册
     */
    public void registerGuide() {
        // Guides are registered only while the component is visible, so a hidden strip never
        // queues a popup anchored to its headers.
        if (getVisibility() != VISIBLE) {
            return;
        }

        showTabGuide(isLevel10Available() ? SHIDANG_GUIDE_TYPE : WUDANG_GUIDE_TYPE);
        showTabGuide(MINGXI_GUIDE_TYPE);
    }

    /**
     * Ten-level quotes need a logged-in, non-guest user holding the permission checked here;
     * withoutPermission overrides all of these.
     */
    private boolean isLevel10Available() {
        if (withoutPermission) {
            return false;
        }

        return UserInfoProvider.instance.isLoggedIn()
                && !UserInfoProvider.instance.isGuest()
                && HexinUtils.hasPermission(12);
    }

    /**
     * 设置背景及分割线样式
     */
    public void setBgStyle() {
        // Portrait paints the normal curve background; in landscape this step is skipped and only
        // projection mode below sets a background.
        if (!HexinUtils.isLandscape()) {
            setBackgroundColor(CommonThemeManager
                    .getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
        }

        int color;
        // Projection mode shows the top border, uses the night divider colour and its own header
        // and component colours; otherwise the divider colour comes from the current theme.
        if (PSConfig.isProjectionMode) {
            topBorder.setVisibility(View.VISIBLE);
            color = getResources().getColor(R.color.wd_divider_night);
            wudangHead.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
            mingxiHead.setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_wdmx_unselect));
            setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
        } else {
            topBorder.setVisibility(View.INVISIBLE);
            color = ThemeManager.getThemeColor(getContext(), R.color.gray_EEEEEE_CURVE_DIVIDE);
        }

        leftBorder.setBackgroundColor(color);
        bottomBorder.setBackgroundColor(color);
        rightBorder.setBackgroundColor(color);
        divideHead.setBackgroundColor(color);
        headContentBorder.setBackgroundColor(color);
        // Runs last so the tab headers follow currentTab after the background and border colours
        // are set.
        updateTabStyles();

    }

    public void setWithoutPermission(boolean withoutPermission) {
        this.withoutPermission = withoutPermission;
    }

    /**
     * 刷新主题
     */
    public void setTheme() {
        // Reselecting the stored tab restyles the headers and also cancels and restarts the data
        // request before the child views apply the new theme.
        selectTabByAppState();
        setBgStyle();
        if (mingxiComponent != null) {
            mingxiComponent.setTheme();
        }
        if (grade500Entry != null) {
            grade500Entry.setTheme();
        }
        if (tradeDetailEntry != null) {
            tradeDetailEntry.setTheme();
        }
    }


    /**
     * 仅在明细页签且有明细时显示明细列表
     *
     * @param isShow
     */
    public void setMingxiVisible(boolean isShow) {
        // The detail list becomes visible only when the detail tab is current and the caller says
        // there are details to show; every other case hides it.
        if (currentTab == MINGXI_TAB && isShow) {
            mingxiComponent.setVisibility(View.VISIBLE);
        } else {
            mingxiComponent.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {

        // The visibility is passed on to the children, so hiding the strip also hides its quote
        // views.
        super.setVisibility(visibility);

        if (mingxiComponent != null) {
            mingxiComponent.setVisibility(visibility);
        }

        // A non-visible state is copied to the five-level and ten-level views and stops here;
        // becoming visible instead shows only the quote view allowed by the current permission,
        // and only when the first tab is current.
        if (visibility !=  VISIBLE) {
            fiveBuySale.setVisibility(visibility);
            sdmmView.setVisibility(visibility);
            sdmmLayout.setVisibility(visibility);
            return;
        }

        // 当组件被Visible时再进行如下的设置
        if (currentTab == SHIDANG_TAB) {
            if (isLevel10Available()) {
                fiveBuySale.setVisibility(INVISIBLE);
                sdmmView.setVisibility(View.VISIBLE);
                sdmmLayout.setVisibility(View.VISIBLE);

            } else {
                fiveBuySale.setVisibility(View.VISIBLE);
                sdmmView.setVisibility(INVISIBLE);
                sdmmLayout.setVisibility(INVISIBLE);
            }
        }
    }

    public boolean isSupportCJTJ() {
        return supportCjtj;
    }

    /**
     * Turning support off while the capital tab is current first falls back to the first tab, so
     * currentTab never points at a hidden tab; the capital header is then found again by id and
     * hidden.
     */
    public void setIsSupportCJTJ(boolean isSupportCjtj) {
        this.supportCjtj = isSupportCjtj;
        if (supportCjtj) {
            findViewById(com.evtanix.ifind.android.R.id.id_head_zijin).setVisibility(View.VISIBLE);
        } else {
            if (currentTab == ZIJIN_TAB) {
                currentTab = SHIDANG_TAB;
                selectTab(currentTab);
            }
            findViewById(com.evtanix.ifind.android.R.id.id_head_zijin).setVisibility(View.GONE);
        }
    }
}
