/*
 * Builds the chart settings page for the time-share and K-line views and stores each choice the
 * moment the user changes it. onFinishInflate runs initViews to find the rows and switches and
 * load their saved states, then draws the red tips and theme colours. onForeground refreshes the
 * DK switch, attaches listeners, registers for theme changes and rebuilds every tab bar with its
 * saved selection. Switch and tab handlers write to CloudConfigProvider through CurveNeedProxyUtil
 * or to SharedPreferences through SPUtils, and some also post BusAnno quick-setting events.
 * onRemove builds one CBAS report string by reading the same stored values back, then detaches
 * listeners. Most methods first call PatchProxy.proxy and return its result instead of running
 * their own body when it reports isSupported.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_ui.HXSwitchButtonNew;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.subbiz.bidchange.BidIntroduceView;
import com.evtanix.android.biz_hangqing.subbiz.bidchange.KBSIntroduceView;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.BaseSetting;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorActionHelper;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechActionHelper;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechCountHelper;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.hexinuilib.component.tabconfig.RedTipTextView;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UIFrameworkConfig;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 分时/K线指标设置页面
 */
public class MyTechSetting extends RelativeLayout implements Component, View.OnClickListener,
        ComponentContainer, UserChangeListener, OnThemeChangeListener {
    /**
     * Handle passed to the PatchProxy.proxy calls in this class. The anonymous classes below
     * declare their own static field with the same name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 日志标签 */
    public static final String C_TAG = "MyTechSetting";

    /* ========== BID 配置 ========== */
    /** BID 默认状态：自动 */
    public static final int BID_ZN_OPEN = 0;
    /** BID 持续开启 */
    public static final int BID_KEEP_OPEN = 1;
    /** BID 持续关闭 */
    public static final int BID_KEEP_CLOSE = 2;

    /**
     * These are the values the BID tab listener writes to the fenshi_bid cloud key. Tab positions
     * 0, 1 and 2 map to auto, open and close, in the same order as BID_ZN_OPEN, BID_KEEP_OPEN and
     * BID_KEEP_CLOSE.
     */
    public static final String BID_ZN_OPEN_STR = "auto";
    public static final String BID_KEEP_OPEN_STR = "open";
    public static final String BID_KEEP_CLOSE_STR = "close";

    /* ========== 蜡烛图样式常量 ========== */
    public static final String CANDLE_STICK_SOLID = "solid";
    /**
     * The candle tab writes this value for every position other than 0. getTabIndex treats any
     * stored value other than "solid" as index 1, so a missing key and "hollow" both select the
     * second tab.
     */
    public static final String CANDLE_STICK_HOLLOW = "hollow";

    /* ========== 云控/CBAS 标识 ========== */
    public static final String TAG = "curvedata";
    public static final String CBAS_LATEST_PRICE = "latestprice";

    // ======================== Tab 数据源 ========================

    /** 指标数量页签文本：1~4 */
    private final String[] tabItems = {"1", "2", "3", "4"};

    /** BID Tab 数据源 */
    private BaseSetting bidSetting = new BaseSetting(
            getContext().getString(R.string.bid_point_name), 3, 2, "bidauto",
            "sp_name_bid_switch_statu", "sp_key_bid_switch_setting", "",
            new String[] {
                    getContext().getString(R.string.bid_zn_open),
                    getContext().getString(R.string.bid_keep_open),
                    getContext().getString(R.string.bid_keep_close)});

    /** CFQ (复权) Tab 数据源 */
    private BaseSetting cfqSetting = new BaseSetting(
            getContext().getString(com.fennevex.R.string.kline_set_cfq), 3, 8, "",
            "sp_cfq_setting", "sp_key_new_cfq_setting", "",
            new String[] {
                    getContext().getString(com.fennevex.R.string.kline_set_qfq),
                    getContext().getString(com.fennevex.R.string.kline_set_cq),
                    getContext().getString(R.string.kline_set_hfq)});

    /** 蜡烛图 Tab 数据源 */
    private BaseSetting candleSetting = new BaseSetting(
            getContext().getString(R.string.setting_kline_candle), 3, 15, "",
            "sp_name_kline_candle", "sp_key_kline_candle", "",
            new String[] {
                    getContext().getString(R.string.setting_kline_candle_solid),
                    getContext().getString(R.string.setting_kline_candle_hollow)});

    /** 分时图高度方案 Tab 数据源 */
    private BaseSetting fenshiAltitudeSetting = new BaseSetting(
            getContext().getString(R.string.time_share_chart_altitude_scheme_tx), 3, 21, "",
            "sp_name_fenshi_al", "sp_key_fenshi_al", "",
            new String[] {
                    getContext().getString(R.string.altitude_scheme_dynamic_title),
                    getContext().getString(R.string.altitude_scheme_fixed_title)});

    /** K线图高度方案 Tab 数据源 */
    private BaseSetting klineAltitudeSetting = new BaseSetting(
            getContext().getString(R.string.kline_chart_altitude_scheme_tx), 3, 22, "",
            "sp_name_kline_al", "sp_key_kline_al", "",
            new String[] {
                    getContext().getString(R.string.altitude_scheme_dynamic_title),
                    getContext().getString(R.string.altitude_scheme_fixed_title)});

    // ======================== UI 控件引用 ========================

    /** 设置列表顶层容器 */
    private LinearLayout techHead;

    /** 其他设置分组容器 */
    private LinearLayout otherSettingLayout;

    /** 均线设置行容器 */
    private LinearLayout settingLayout;

    /** BID 设置行容器（含说明图标 + TabCornerBar） */
    private View bidLayout;

    /** 九转信号开关 */
    private HXSwitchButtonNew switchSqjz;
    /** 九转信号帮助图标 */
    private ImageView sqjzHelpIcon;

    /** 复权设置行容器（含说明图标 + TabCornerBar） */
    private View cfqLine;

    /** 蜡烛图设置行容器（含 TabCornerBar） */
    private View klineCandleItem;

    /** "分时"分组标题 TextView */
    private TextView fenshiSettingText;

    /** "K线"分组标题 TextView */
    private TextView klineSettingText;

    /** 分时图指标数量 Tab 行容器 */
    private View fenshiSubPictureIndex;

    /** K线图指标数量 Tab 行容器 */
    private View klineSubPictureIndex;

    /** 分时图高度方案设置行容器 */
    private View timeShareAltitudeScheme;

    /** K线图高度方案设置行容器 */
    private View klineChartAltitudeScheme;

    /** 虚拟成交量行容器 */
    private LinearLayout virtualVolLayout;

    /** K线图均线开关 */
    private HXSwitchButtonNew switchKlineMa;

    /** K线缺口开关 */
    private HXSwitchButtonNew switchGap;

    /** 融资融券 KBS 点位开关 */
    private HXSwitchButtonNew switchRzrqKbsPoint;

    /** 虚拟成交量开关 */
    private HXSwitchButtonNew switchVirtualVol;

    /** "成交额"开关 */
    @Nullable
    private HXSwitchButtonNew switchShowAmount;

    /** OSD 配置行容器 */
    private RelativeLayout osdConfigLayout;

    /** OSD 配置分割线 */
    private View osdBottomLine;
    /** OSD 配置副标题文本 */
    private TextView osdSubText;

    /** 分时/K线指标联动开关 */
    private HXSwitchButtonNew switchTechChange;

    /** 极图开关 */
    private HXSwitchButtonNew switchShowJitu;

    /** K线图（缺口）设置名称 */
    private RedTipTextView gapSetName;

    /** K线图（多空）设置名称 */
    private RedTipTextView klineDkSetName;

    /** 多空设置帮助行容器 */
    private LinearLayout layoutHelpDk;

    /** K线图多空开关 */
    private HXSwitchButtonNew switchDk;

    /** K线图缺口行容器 */
    private LinearLayout gapInfoLayout;

    /** 融资融券设置名称 */
    private TextView rzrqKbsPointText;

    /** 融资融券帮助行容器 */
    private LinearLayout rzrqKbsHelpLayout;

    /** K线指标设置入口文本 */
    private TextView klineIndicatorSettingText;

    /** 主图指标设置入口文本 */
    private TextView klineMainIndicatorSettingText;

    /** 周期设置入口 */
    private View periodSettingItem;

    // ======================== 构造 ========================

    public MyTechSetting(Context context, AttributeSet attrs, int defStyle) {
        // Java runs the field initializers right after this super call, so getContext() is already
        // valid when the BaseSetting fields look up their labels. Child views are bound later, in
        // onFinishInflate.
        super(context, attrs, defStyle);
    }

    // ======================== Tab 索引解析 ========================

    /**
     * 根据 Setting 的 idValue 和当前存储状态，计算应选中的 Tab 索引。
     *
     * 逻辑说明：
     *   - BID (idValue=2)   → 直接映射到 0/1/2
     *   - CFQ (idValue=8)   → 使用 mapCfqToIndex 将复权状态值映射到 0/1/2
     *   - 蜡烛图 (idValue=15) → solid = 0, 其他 = 1
     *   - 分时/K线图高度方案 (idValue=21/22) → ratio = 0，其他 = 1
     */
    private int getTabIndex(@NotNull BaseSetting setting) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{setting},this, changeQuickRedirect, false, 12885,new Class[]{BaseSetting.class},int.class);
        if (result.isSupported)
            return (Integer) result.result;
        // The ids handled here are 2, 8, 15, 21 and 22, the same numbers passed to bidSetting,
        // cfqSetting, candleSetting, fenshiAltitudeSetting and klineAltitudeSetting when they are
        // built.
        int idValue = setting.getId();
        switch (idValue) {
            case 2:
                // The BID switch state is used directly as the tab index, so it has to fall
                // between 0 and 2 to match one of the three BID labels.
                return BidUtil.getBidSwitchState();
            case 8:
                // The stored adjustment value is translated to a position: 10 gives 0, 0 gives 1,
                // and 1 (or anything else) gives 2. This is the inverse of what the CFQ tab
                // listener writes (10, 0 and 1).
                return mapCfqToIndex(MiddlewareProxy.getCfqSetting());
            case 15:
                // The query defaults to "hollow", so an unset key selects index 1. Only the exact
                // string "solid" selects index 0.
                return !CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryConfig("kline_candleStick",
                        "hollow").equals("solid") ? 1 : 0;
            case 21:
                // The default is "ratio", so an unset key selects index 0. The listener writes
                // "fix" for index 1, but any stored value other than "ratio" also lands on index
                // 1.
                return !CurveNeedProxyUtil.curveNeedProxyApi
                        .CloudConfigProvider_queryConfig("fenshi_mainGraphHeight", "ratio")
                        .equals("ratio") ? 1 : 0;
            case 22:
                return !CurveNeedProxyUtil.curveNeedProxyApi
                        .CloudConfigProvider_queryConfig("kline_mainGraphHeight", "ratio")
                        .equals("ratio") ? 1 : 0;
            // An unknown id drops to the final return, which selects the first tab.
            default:
                break;
        }
        return 0;
    }

    // ======================== Altitude Tab 初始化 ========================

    /**
     * 初始化 K 线图高度方案设置：Tab 页签 + 说明图标
     */
    private void initKlineAltitudeTab() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12879,new Class[0],void.class).isSupported)
            return;
        // 创建 Tab 页签
        TabCornerBar tabBar = createTabBar(klineChartAltitudeScheme,
                getContext().getResources().getString(R.string.kline_chart_altitude_scheme_tx),
                klineAltitudeSetting);

        // initTechSwitches finds this row and makes it visible during initViews, so this method
        // depends on initViews having run first. The icon and tab listener below are attached only
        // if the row exists.
        if (klineChartAltitudeScheme != null) {
            // 说明图标
            ImageView introductionImage = klineChartAltitudeScheme.findViewById(R.id.item_introduction);
            introductionImage.setImageResource(CommonThemeManager.getDrawableRes(
                    getContext(), R.drawable.icon_install_list_info));
            introductionImage.setVisibility(VISIBLE);
            introductionImage.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v},null, changeQuickRedirect, true, 12894,new Class[]{View.class},void.class).isSupported)
                    return;
                // false opens the K-line variant of the altitude explanation; the time-share row
                // passes true.
                MultipleTechActionHelper.INSTANCE.openAltitudeIntroduction(false);
            });
            // 监听页签点击事件
            tabBar.setOnTabClickListener((position, item) -> {
                if (PatchProxy.proxy(new Object[]{new Integer(position), item},null, changeQuickRedirect, true, 12893,new Class[]{Integer.TYPE, String.class},void.class).isSupported)
                    return;
                // Position 0 stores "ratio" and every other position stores "fix". getTabIndex
                // reads the same key back, so reopening the page reselects the saved tab.
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyConfig("kline_mainGraphHeight",
                        position == 0 ? "ratio" : "fix");
                // Posting kLineAltSchemeChange(true) after the write means a subscriber that
                // rereads kline_mainGraphHeight sees the new scheme.
                BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class)
                        .kLineAltSchemeChange().post(true);
            });
        }
    }

    // ======================== 页面 View 初始化 ========================

    /**
     * 从布局中查找各控件，完成基础视图绑定和初始值加载。
     *
     * 涵盖：均线开关、DK 开关、GAP 开关、RZRQ 开关、虚拟成交量、成交额、
     * OSD 配置、子图指标（含指标联动开关）等。
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12824,new Class[0],void.class).isSupported)
            return;
        // These three rows are only looked up here. Their tab bars are built later, in
        // onForeground, through initBidTabBar, initCfqTabBar and initCandleTabBar.
        bidLayout = findViewById(R.id.bidlayout);
        cfqLine = findViewById(R.id.cfqline);
        klineCandleItem = findViewById(R.id.kline_candle);

        // techHead holds most of the rows below. A lookup through techHead searches only inside
        // it, while findViewById on this view searches the whole page.
        techHead = (LinearLayout) findViewById(R.id.tech_head);
        otherSettingLayout = techHead.findViewById(R.id.other_setting);
        settingLayout = techHead.findViewById(R.id.layout_setting);

        settingLayout = techHead.findViewById(R.id.layout_setting);
        switchKlineMa = techHead.findViewById(R.id.switch_button);
        // The moving-average switch takes its initial state from QuoteRuntimeDataManager, not from
        // cloud config. The content description names the action the next tap will perform, so a
        // checked switch gets the "close" text.
        if (QuoteRuntimeDataManager.INSTANCE.isMovingAverageOn()) {
            switchKlineMa.setChecked(true);
            switchKlineMa.setContentDescription(
                    getContext().getString(com.fennevex.R.string.close_kline_MA));
        } else {
            switchKlineMa.setChecked(false);
            switchKlineMa.setContentDescription(
                    getContext().getString(com.fennevex.R.string.open_kline_MA));
        }

        layoutHelpDk = techHead.findViewById(R.id.layout_help_dk);
        switchDk = techHead.findViewById(R.id.switch_button_dk);
        klineDkSetName = techHead.findViewById(R.id.kline_dk_setname);
        klineDkSetName.setDrawMid(true);

        gapInfoLayout = techHead.findViewById(R.id.ll_gap_info);
        switchGap = techHead.findViewById(R.id.switch_gap);
        // The gap switch reads the kline_gap cloud key, which defaults to off, and pairs its
        // description the same way as the moving-average switch.
        if (getGapStatus()) {
            switchGap.setChecked(true);
            switchGap.setContentDescription(
                    getContext().getString(com.fennevex.R.string.close_gap_display));
        } else {
            switchGap.setChecked(false);
            switchGap.setContentDescription(
                    getContext().getString(com.fennevex.R.string.open_gap_display));
        }
        gapSetName = techHead.findViewById(R.id.tv_gap_setname);
        gapSetName.setDrawMid(true);

        rzrqKbsHelpLayout = techHead.findViewById(R.id.layout_rzrq_kbs_point_help);
        rzrqKbsPointText = techHead.findViewById(R.id.tv_rzrq_kbs_point);
        switchRzrqKbsPoint = techHead.findViewById(R.id.switch_rzrq_kbs_point);
        // With both flags true, the RZRQ branch in getBspointSwitch wins, so this reads
        // sp_key_rzrq_kbspoint_show_switch, which defaults to on.
        switchRzrqKbsPoint.setChecked(getBspointSwitch(true, true));

        fenshiSettingText = (TextView) findViewById(R.id.setting_fenshi);
        klineSettingText = (TextView) findViewById(R.id.setting_kline);

        // Order matters. initTechSwitches fills switchTechChange, the indicator-count rows and
        // both altitude rows, which bindListeners, initSubPages and applyItemColor dereference
        // later. initOsdConfigViews fills osdConfigLayout and osdSubText, which applyThemeColors
        // uses right after initViews returns.
        initVirtualVolSwitch();
        initShowAmountSwitch();
        initJituSwitch();
        initTechSwitches();
        initSqjzSwitch();
        initKlineMainIndicatorLayout();
        initOsdConfigViews();

        periodSettingItem = findViewById(R.id.period_setting_item);
        // A method reference sends clicks on this row to onPeriodSettingClick instead of the id
        // switch in onClick.
        periodSettingItem.setOnClickListener(this::onPeriodSettingClick);
    }

    /** 隐藏 OSD 配置分组 */
    private void hideOsdConfig() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12831,new Class[0],void.class).isSupported)
            return;
        // The row and its bottom divider are hidden together so no separator line is left behind.
        // onForeground calls this on every pass.
        osdConfigLayout.setVisibility(GONE);
        osdBottomLine.setVisibility(GONE);
    }

    private void initVirtualVolSwitch() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12843,new Class[0],void.class).isSupported)
            return;
        virtualVolLayout = findViewById(R.id.ll_virtual_vol);
        switchVirtualVol = findViewById(R.id.switch_virtual_vol);
        // The initial state comes from getVirtualVolStatus, which reads the kline_virtualVolume
        // cloud key and defaults to on. The description again names the opposite action.
        if (getVirtualVolStatus()) {
            switchVirtualVol.setChecked(true);
            switchVirtualVol.setContentDescription(
                    getContext().getString(R.string.virtual_vol_close));
        } else {
            switchVirtualVol.setChecked(false);
            switchVirtualVol.setContentDescription(
                    getContext().getString(R.string.virtual_vol_open));
        }
    }

    /**
     * 查询 BS 点/KBS/RZRQ 点位开关状态。
     *
     * @param isKBSPoint 是否为 KBS 点位
     * @param isRZRQ     是否为融资融券
     * @return 对应开关的当前状态
     */
    private boolean getBspointSwitch(boolean isKBSPoint, boolean isRZRQ) {
        // The booleans are boxed as Byte 1 or 0 for the PatchProxy argument array, matching the
        // Boolean.TYPE entries in clsArr.
        Object[] objArr = {new Byte(isKBSPoint ? (byte)1 : (byte)0), new Byte(isRZRQ ? (byte)1 : (byte)0)};
        ChangeQuickRedirect changeQuickRedirect = MyTechSetting.changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Boolean.TYPE;
        clsArr[1] = Boolean.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr,this, changeQuickRedirect, false, 12864,clsArr,Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        String key;
        // Key precedence: isRZRQ wins whatever isKBSPoint is. (true, false) reads the KBS key, and
        // only (false, false) reads the plain BS key that buildCbasString checks.
        if (isRZRQ) {
            key = "sp_key_rzrq_kbspoint_show_switch";
        } else if (isKBSPoint) {
            key = "sp_key_kbspoint_show_switch";
        } else {
            key = "sp_key_switch_bspoint";
        }
        // The three keys share the sp_tech_bspoint preference file and default to true, so a
        // switch the user never touched reads as on.
        return SPUtils.getBooleanDefault("sp_tech_bspoint", key, true);
    }

    private boolean getJituStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12837,new Class[0],Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // The L2 signal defaults to on when the fenshi_jitu key has never been written.
        return CurveNeedProxyUtil.curveNeedProxyApi
                .CloudConfigProvider_queryBooleanConfig("fenshi_jitu", true);
    }

    // ======================== 状态查询方法 ========================

    /** 查询成本线开关状态 */
    private boolean getCostlineStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12863,new Class[0],Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // A stored int of 1 (also the default) means on; any other value means off. For example, 0
        // returns false, so "costc" is left out of the report.
        switch (SPUtils.getInt(getContext(), "sp_costline_setting", "sp_tech_costline_state", 1)) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    /** 查询 K 线图缺口开关状态 */
    private boolean getGapStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12862,new Class[0],Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // This is the same key that setGapConfig writes and the gap switch shows, so the report
        // and the switch agree.
        return CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("kline_gap", false);
    }

    /** 查询 K 线图均线开关状态 */
    private boolean getAverageStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12865,new Class[0],Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // This reads the sp_kline_average_open preference with a default of true. The
        // moving-average switch itself reads and writes QuoteRuntimeDataManager, and the "jun"
        // token in the report follows this preference value.
        return SPUtils.getBoolean(getContext(), "sp_kline_average_open", "sp_key_kline_average_open", true);
    }

    // ======================== 打开外部页面 ========================

    /** 打开指标帮助页面 */
    private void openTechFrame(int techId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId)},this, changeQuickRedirect, false, 12889,new Class[]{Integer.TYPE},void.class).isSupported)
            return;
        // Frame 20005 receives techId as its EQGotoParam value. onClick passes 2001, 2002, 2005,
        // 7101 and 7102 here.
        EQAction action = new EQGotoFrameAction(1, 20005);
        action.setParam(new EQGotoParam(0, techId));
        // The action runs against the activity that owns this view's context.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    private void openThsExpress() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12868,new Class[0],void.class).isSupported)
            return;
        // The URL comes from UnifyUrlManager by resource id. BrowserHelper wraps it with the title
        // as a type-19 param, and setAddToStackDirect(true) is set before the frame 2804 action
        // runs.
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2804);
        String htmlUrl = UnifyUrlManager.getInstance().getUrl(R.string.fenshi_ths_express_setting);
        String title = getResources().getString(R.string.ths_express);
        eQGotoFrameAction.setParam(new EQGotoParam(19,
                BrowserHelper.createWithTitle(title, htmlUrl)));
        eQGotoFrameAction.setAddToStackDirect(true);
        MiddlewareProxy.executeAction(
                ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
    }

    /** 打开主图指标设置 */
    private void openMainIndicatorSetting() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12869,new Class[0],void.class).isSupported)
            return;
        // Delegates to MainIndicatorActionHelper with argument 2; this view adds no state of its
        // own.
        MainIndicatorActionHelper.INSTANCE.openIndicatorFrame(2);
    }

    private void openOsdConfig() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12870,new Class[0],void.class).isSupported)
            return;
        // Frame 2581 is opened with no parameter. hideOsdConfig hides the row that triggers this.
        final EQGotoFrameAction action = new EQGotoFrameAction(1, 2581);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    private void openTechIntroduce(TechIntroducePage.TechIntroduceModel model) {
        if (PatchProxy.proxy(new Object[]{model},this, changeQuickRedirect, false, 12890,new Class[]{TechIntroducePage.TechIntroduceModel.class},void.class).isSupported)
            return;
        // Frame 20006 receives the whole TechIntroduceModel. The BID, KBS and SQJZ help entries
        // all open through here.
        EQAction action = new EQGotoFrameAction(1, 20006);

        action.setParam(new EQGotoParam(0, model));

        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /** 极图开关状态变化处理 */
    private void onJituSwitchChanged(HXSwitchButtonNew view, boolean checked) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12898,new Class[]{HXSwitchButtonNew.class, Boolean.TYPE},void.class).isSupported)
            return;
        // Writes the fenshi_jitu cloud key; no event is posted and the content description is not
        // updated here.
        saveJituConfig(checked);
    }

    /** 九转信号开关状态变化处理 */
    private void onSqjzSwitchChanged(HXSwitchButtonNew view, boolean checked) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12897,new Class[]{HXSwitchButtonNew.class, Boolean.TYPE},void.class).isSupported)
            return;
        // Writes fenshikline_magicSeq, the same key getSQJZStatus reads for the "jiuzhuan" report
        // token.
        saveSqjzConfig(checked);
    }

    // ======================== 开关变化处理 ========================

    /** 均线开关状态变化处理 */
    private void onKlineMaSwitchChanged(HXSwitchButtonNew view, boolean checked) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12904,new Class[]{HXSwitchButtonNew.class, Boolean.TYPE},void.class).isSupported)
            return;
        // The runtime manager is updated first, for both on and off.
        QuoteRuntimeDataManager.INSTANCE.setMovingAverageEnabled(checked);
        // Only turning the switch on also saves "KLINE" as the main indicator type. Turning it off
        // leaves the saved main indicator type as it was.
        if (checked) {
            switchKlineMa.setContentDescription(
                    getContext().getString(com.fennevex.R.string.close_kline_MA));
            // 开启均线时，保存主指标类型为 KLINE
            MainIndicatorSettingUtil.saveMainIndicatorType("KLINE");
        } else {
            switchKlineMa.setContentDescription(
                    getContext().getString(com.fennevex.R.string.open_kline_MA));
        }
    }

    /** DK（多空）开关状态变化处理 */
    private void onDkSwitchChanged(HXSwitchButtonNew view, boolean checked) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12903,new Class[]{HXSwitchButtonNew.class, Boolean.TYPE},void.class).isSupported)
            return;
        // setDkSwitch may store nothing: when user info is missing it opens the goto activity
        // instead. The description below still follows the switch's checked state.
        setDkSwitch(getContext(), checked);
        if (checked) {
            switchDk.setContentDescription(
                    getContext().getString(com.fennevex.R.string.close_dk));
        } else {
            switchDk.setContentDescription(
                    getContext().getString(com.fennevex.R.string.open_dk));
        }
    }

    /** GAP（K线缺口）开关状态变化处理 */
    private void onGapSwitchChanged(HXSwitchButtonNew view, boolean checked) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12902,new Class[]{HXSwitchButtonNew.class, Boolean.TYPE},void.class).isSupported)
            return;
        // The boolean becomes 1 or 0 for setGapConfig, which stores state == 1.
        if (checked) {
            setGapConfig(1);
            switchGap.setContentDescription(
                    getContext().getString(com.fennevex.R.string.close_gap_display));
        } else {
            setGapConfig(0);
            switchGap.setContentDescription(
                    getContext().getString(com.fennevex.R.string.open_gap_display));
        }
        // This runs for both on and off, so the first change in either direction commits the
        // one-shot key and hides the gap red tip.
        showGapGuideTip();
    }

    /** RZRQ（融资融券 KBS 点位）开关状态变化处理 */
    private void onRzrqKbsSwitchChanged(HXSwitchButtonNew view, boolean checked) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12901,new Class[]{HXSwitchButtonNew.class, Boolean.TYPE},void.class).isSupported)
            return;
        // (checked, true, true) selects the RZRQ key in saveBspointSwitch. The function point name
        // differs by direction, so opens and closes are counted separately.
        saveBspointSwitch(checked, true, true);
        HexinCBASUtil.reportFunctionPointForPage(
                checked ? "rzrqsetkxian.open" : "rzrqsetkxian.close");
    }

    /** 虚拟成交量开关状态变化处理 */
    private void onVirtualVolSwitchChanged(HXSwitchButtonNew view, boolean checked) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12900,new Class[]{HXSwitchButtonNew.class, Boolean.TYPE},void.class).isSupported)
            return;
        // saveVirtualVolPref writes both SharedPreferences and the kline_virtualVolume cloud key.
        saveVirtualVolPref(checked);
    }

    // ======================== 监听绑定 ========================

    /** 绑定监听器 */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12845,new Class[0],void.class).isSupported)
            return;
        // These rows pass this view as their listener, so their clicks go through the id switch in
        // onClick. onForeground calls this method, and onBackground undoes part of it through
        // removeListeners.
        settingLayout.setOnClickListener(this);
        layoutHelpDk.setOnClickListener(this);
        gapInfoLayout.setOnClickListener(this);
        rzrqKbsHelpLayout.setOnClickListener(this);
        osdConfigLayout.setOnClickListener(this);
        virtualVolLayout.setOnClickListener(this);

        switchKlineMa.setOnChangedListener(
                (view, checked) -> onKlineMaSwitchChanged(view, checked));
        switchDk.setOnChangedListener(
                (view, checked) -> onDkSwitchChanged(view, checked));
        switchGap.setOnChangedListener(
                (view, checked) -> onGapSwitchChanged(view, checked));
        switchRzrqKbsPoint.setOnChangedListener(
                (view, checked) -> onRzrqKbsSwitchChanged(view, checked));
        switchVirtualVol.setOnChangedListener(
                (view, checked) -> onVirtualVolSwitchChanged(view, checked));
        // The lock-tech switch writes fenshikline_lockTech directly, the key initTechSwitches
        // reads for its initial state.
        switchTechChange.setOnChangedListener((view, checked) -> {
            if (PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte)1 : (byte)0)},null, changeQuickRedirect, true, 12899,new Class[]{HXSwitchButtonNew.class, Boolean.TYPE},void.class).isSupported)
                return;
            CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("fenshikline_lockTech", checked);
        });
        // Paired with removeUserChangeListener in onRemove. While registered, user-name changes
        // reach onNameChanged.
        ChannelAuth.INSTANCE.addUserChangeListener(this);
        switchShowJitu.setOnChangedListener(
                (view, checked) -> onJituSwitchChanged(view, checked));
        // The SQJZ help icon goes through onClick's iv_sqjz_help case.
        sqjzHelpIcon.setOnClickListener(this);
        switchSqjz.setOnChangedListener(
                (view, checked) -> onSqjzSwitchChanged(view, checked));
    }

    // ======================== CBAS 数据上报 ========================

    /**
     * 根据当前开关状态构建 CBAS 上报字符串。
     *
     * <p>格式：func_zbset.done.{bid状态}[^bs][^jiuzhuan][^cnntb]^MACDFS^{生效开关串}</p>
     */
    private String buildCbasString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12873,new Class[0],String.class);
        if (result.isSupported)
            return (String) result.result;
        StringBuilder cbasBuilder = new StringBuilder();
        // The prefix ends in a dot and the BID token follows with no separator. For example, BID
        // state 1 gives "func_zbset.done.bidopen".
        cbasBuilder.append("func_zbset").append(".").append("done").append(".");
        String bidCbas = getBidCbasStr();
        if (!TextUtils.isEmpty(bidCbas)) {
            cbasBuilder.append(bidCbas);
        }
        // (false, false) reads the plain BS point key, not the KBS or RZRQ keys.
        if (getBspointSwitch(false, false)) {
            cbasBuilder.append("^").append("bs");
        }
        if (getSQJZStatus()) {
            cbasBuilder.append("^").append("jiuzhuan");
        }
        // "cnntb" needs both user info flag 27 set and the AI signal switch on; either one alone
        // adds nothing.
        if (HexinUtils.isUserInfoFlagAt(27) && getAiSignalStatus()) {
            cbasBuilder.append("^").append("cnntb");
        }
        // "MACDFS" is always appended, followed by the caret-joined switch string. With BID auto,
        // BS and jiuzhuan off, the result looks like "func_zbset.done.bidauto^MACDFS^fu^costc".
        cbasBuilder.append("^").append("MACDFS");
        cbasBuilder.append("^").append(getEffectiveSwitchString());
        return cbasBuilder.toString();
    }

    // ======================== 设置持久化 ========================

    /** 设置复权模式 */
    private void setCfqState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)},this, changeQuickRedirect, false, 12858,new Class[]{Integer.TYPE},void.class).isSupported)
            return;
        // If the runtime data manager is absent, the tab still moves but nothing is stored, and
        // getTabIndex reselects the previously stored value next time.
        if (MiddlewareProxy.getRuntimeDataManager() != null) {
            // Writes the middleware copy, which getTabIndex and the report both read.
            MiddlewareProxy.saveCfqSetting(state);
        }
    }

    private void onShowAmountSwitchChanged(HXSwitchButtonNew view, boolean checked) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12905,new Class[]{HXSwitchButtonNew.class, Boolean.TYPE},void.class).isSupported)
            return;
        // The value is saved before the event is posted, so a subscriber that rereads
        // fenshi_amountShowWay on amountShowWay gets the new value.
        setShowTradeAmountStatus(checked);
        postShowAmountEvent(checked);
    }

    /** 保存 K 线图缺口开关状态 */
    private void setGapConfig(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)},this, changeQuickRedirect, false, 12861,new Class[]{Integer.TYPE},void.class).isSupported)
            return;
        // Only state 1 stores true; 0 and any other int store false.
        CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("kline_gap", state == 1);
    }

    /** 查询分时 AI 信号开关状态 */
    private boolean getAiSignalStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12841,new Class[0],Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Defaults to on. buildCbasString only consults it when user info flag 27 is set.
        return CurveNeedProxyUtil.curveNeedProxyApi
                .CloudConfigProvider_queryBooleanConfig("fenshi_AICNNSignal", true);
    }

    /**
     * 获取 BID 开关的 CBAS 标识字符串
     * @return 对应当前状态的 CBAS 标识；无匹配状态时为空串
     */
    private String getBidCbasStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12874,new Class[0],String.class);
        if (result.isSupported)
            return (String) result.result;
        // States 0, 1 and 2 map to bidauto, bidopen and bidclose. Any other state returns "",
        // which buildCbasString skips through its isEmpty check.
        int bidState = BidUtil.getBidSwitchState();
        if (bidState == 0) {
            return "bidauto";
        }
        if (bidState == 1) {
            return "bidopen";
        }
        if (bidState == 2) {
            return "bidclose";
        }
        return "";
    }

    /** 获取 CFXF 技术状态 */
    private int getCFXFTechState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12856,new Class[0],Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        // Defaults to 0. getEffectiveSwitchString maps 0 to "duokong" and 1 to "xianfeng", and
        // adds nothing for other values.
        return SPUtils.getIntDefault("sp_name_cfxf_tech", "sp_key_cfxf_tech_type", 0);
    }

    /** 获取当前登录用户 ID */
    private String getCurrentUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12866,new Class[0],String.class);
        if (result.isSupported)
            return (String) result.result;
        // Returns null when MiddlewareProxy reports user info missing; otherwise returns the id
        // from UserInfoProvider.
        String userNumber = MiddlewareProxy.isUserInfoMissing()
                ? null
                : UserInfoProvider.INSTANCE.getUserId();
        return userNumber;
    }

    // ======================== CBAS 工具方法 ========================

    private String getEffectiveSwitchString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12857,new Class[0],String.class);
        if (result.isSupported)
            return (String) result.result;
        // Each token is appended with a trailing caret, and the last caret is trimmed at the end.
        // "duokong" can appear twice, once from the DK status and once from CFXF state 0.
        StringBuffer stringBuffer = new StringBuffer();

        // The stored value 0 gives "chu" and 1 gives "hou". Everything else, including the 10 that
        // CFQ tab position 0 writes, gives "fu".
        int cfqState = MiddlewareProxy.getCfqSetting();
        if (cfqState == 0) {
            stringBuffer.append("chu").append("^");
        } else if (cfqState == 1) {
            stringBuffer.append("hou").append("^");
        } else {
            stringBuffer.append("fu").append("^");
        }
        if (getCostlineStatus()) {
            stringBuffer.append("costc").append("^");
        }
        if (getKLineDkStatus()) {
            stringBuffer.append("duokong").append("^");
        }
        if (getGapStatus()) {
            stringBuffer.append("quekou").append("^");
        }
        if (getAverageStatus()) {
            stringBuffer.append("jun").append("^");
        }
        if (KlineBSPointUtils.isBsPointRealtimeEnabled()) {
            stringBuffer.append("kxbs").append("^");
        }
        int cfxfTechState = getCFXFTechState();
        if (cfxfTechState == 0) {
            stringBuffer.append("duokong").append("^");
        } else if (cfxfTechState == 1) {
            stringBuffer.append("xianfeng").append("^");
        }
        if (getVirtualVolStatus()) {
            stringBuffer.append("XNCJL").append("^");
        }
        // The adjustment token is always appended, so the buffer is never empty here. Example: 10,
        // costline 1, DK, gap and average off, no realtime BS, CFXF 2, virtual volume off builds
        // "fu^costc^", which is trimmed to "fu^costc".
        if (stringBuffer.length() > 0) {
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        }

        return stringBuffer.toString();
    }

    /** 查询多空（DK）状态 */
    private boolean getKLineDkStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12860,new Class[0],Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Defaults to off. onForeground reads it to reset the DK switch, and the report uses it
        // for the "duokong" token.
        return CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("kline_dkCurve", false);
    }

    // ======================== 其他 ========================

    /**
     * 判断 K 线蜡烛图是否为实心模式。
     *
     * 仅当蜡烛图配置为 solid、主指标不是自定义类型且 curveObj 为空或不满足 hasRequiredFields 时返回 true。
     */
    public static boolean getKlineCandleSetting(CurveObj curveObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj},null, changeQuickRedirect, true, 12842,new Class[]{CurveObj.class},Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // The default is "hollow", so an unset key counts as not solid.
        boolean isSolid = CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryConfig("kline_candleStick",
                "hollow").equals("solid");
        // A null curveObj counts as having no required fields, which leaves solid drawing
        // possible.
        boolean hasRequiredFields = curveObj != null ? curveObj.hasRequiredFields() : false;
        // Example: solid, no custom main indicator and a null curveObj gives true. Any single one
        // of custom type, required fields or a non-solid setting gives false.
        return !(MainIndicatorSettingUtil.isCustomTypeSelected() || hasRequiredFields || !isSolid);
    }

    /** 查询九转信号是否开启 */
    private boolean getSQJZStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12834,new Class[0],Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Defaults to off. This drives the SQJZ switch's initial state and the "jiuzhuan" report
        // token.
        return CurveNeedProxyUtil.curveNeedProxyApi
                .CloudConfigProvider_queryBooleanConfig("fenshikline_magicSeq", false);
    }

    private boolean getShowTradeAmountStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12838,new Class[0],Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Defaults to off. initShowAmountSwitch uses it for the initial check state and
        // description.
        return CurveNeedProxyUtil.curveNeedProxyApi
                .CloudConfigProvider_queryBooleanConfig("fenshi_amountShowWay", false);
    }

    /** 查询虚拟成交量开关状态 */
    private boolean getVirtualVolStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12844,new Class[0],Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Defaults to on, read from cloud config. saveVirtualVolPref writes this same cloud config
        // key as well as SharedPreferences.
        return CurveNeedProxyUtil.curveNeedProxyApi
                .CloudConfigProvider_queryBooleanConfig("kline_virtualVolume", true);
    }

    private void setDkConfig(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)},this, changeQuickRedirect, false, 12859,new Class[]{Integer.TYPE},void.class).isSupported)
            return;
        // Only state 1 stores true. setDkSwitch passes 1 or 0 from the switch state.
        CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("kline_dkCurve",
                state == 1);
    }

    // ======================== 事件监听 ========================

    /** 将复权状态值映射为 Tab 索引：10 → 0, 0 → 1, 其余 → 2 */
    private int mapCfqToIndex(int srcState) {
        // Inverse of the CFQ tab listener, which writes 10, 0 and 1 for positions 0, 1 and 2;
        // other stored values also fall to position 2.
        return srcState == 10 ? 0 : (srcState == 0 ? 1 : 2);
    }

    /**
     * 设置 Tab 控件宽度为 dp_192，使页签均匀分布。
     */
    private void setTabWidthWide(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView},this, changeQuickRedirect, false, 12880,new Class[]{View.class},void.class).isSupported)
            return;
        // The existing layout params are edited in place and set again so the new width takes
        // effect. This relies on the view already having params from inflation.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_192);
        itemView.setLayoutParams(params);
    }

    private void setTabWidthNarrow(@NotNull View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView},this, changeQuickRedirect, false, 12828,new Class[]{View.class},void.class).isSupported)
            return;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Used for the indicator-count tabs in initFenshiIndicatorTabs and initKlineIndicatorTabs;
        // createTabBar uses the wider dp_192 width instead.
        params.width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_162);
        itemView.setLayoutParams(params);
    }

    /** 首次操作缺口设置后记录状态并隐藏红点 */
    private void showGapGuideTip() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12891,new Class[0],void.class).isSupported)
            return;
        // One-shot: only the first call commits true and hides the gap tip. updateRedTips reads
        // the same key, so the tip stays hidden from then on.
        if (!SPUtils.getBoolean(getContext(), "_sp_addtechguid_tip", "kgaptechguid_tip",
                false)) {
            SPUtils.commitBoolean(getContext(), "_sp_addtechguid_tip", "kgaptechguid_tip",
                    true);
            gapSetName.setRedTipVisibility(INVISIBLE);
        }
    }

    // ======================== 核心工厂：创建 TabCornerBar ========================

    /**
     * 创建并初始化一个 TabCornerBar 组件。
     *
     * 包含标题文本、Tab 栏设置、初始选中索引计算和宽度设置。
     *
     * @param layout  Tab 行容器
     * @param title   Tab 行标题文本
     * @param setting Tab 数据源配置
     * @return 已初始化的 TabCornerBar 实例
     */
    @NotNull
    private TabCornerBar createTabBar(View layout, String title, BaseSetting setting) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout, title, setting},this, changeQuickRedirect, false, 12884,new Class[]{View.class, String.class, BaseSetting.class},TabCornerBar.class);
        if (result.isSupported)
            return (TabCornerBar) result.result;
        // 设置标题文本
        TextView textView = layout.findViewById(com.fennevex.R.id.item_text);
        textView.setText(title);
        textView.setTextColor(CommonThemeManager.getColor(getContext(),
                com.fennevex.R.color.systemsetting_text));
        // 初始化 Tab 控件
        TabCornerBar tabs = layout.findViewById(R.id.item_tab);
        // Every tab bar built here gets the wide dp_192 width.
        setTabWidthWide(tabs);
        tabs.setBackground();
        // The dp_12 dimension is converted to pixels and passed as a float; the multiplication by
        // 1.0F leaves it unchanged.
        tabs.setTextSize((float) DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_12) * 1.0F);
        // The labels come from the BaseSetting, and getTabIndex picks the selection from stored
        // config. Because onForeground rebuilds these bars, the selection is refreshed on every
        // foreground.
        tabs.setItems(setting.getTabItems(), getTabIndex(setting));
        return tabs;
    }

    /**
     * 设置分时/K线图高度方案行的背景色。
     */
    private void applyItemColor(final int itemColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemColor)},this, changeQuickRedirect, false, 12854,new Class[]{Integer.TYPE},void.class).isSupported)
            return;
        // Both altitude rows must already be bound, which initTechSwitches does during initViews.
        timeShareAltitudeScheme.setBackgroundColor(itemColor);
        klineChartAltitudeScheme.setBackgroundColor(itemColor);
    }

    private void applyThemeColors() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12853,new Class[0],void.class).isSupported)
            return;
        // techHead is declared as a LinearLayout, so this check is false only when techHead is
        // null.
        if (techHead instanceof LinearLayout) {
            techHead.setBackgroundColor(
                    CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_191919));
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.global_bg));
        gapSetName.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        // bgColorJI is the row background shared by most groups, and colorHH below is the divider
        // colour applied to each separator id.
        int bgColorJI = CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_191919);
        ((TextView) techHead.findViewById(R.id.kline_setname)).setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        klineDkSetName.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        otherSettingLayout.setBackgroundColor(bgColorJI);
        int colorHH = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.divide_bg);
        // Each divider id is looked up on the whole page, so the layout has to contain all of them
        // for these calls to succeed.
        findViewById(R.id.departline3).setBackgroundColor(colorHH);
        findViewById(R.id.departline5).setBackgroundColor(colorHH);
        findViewById(R.id.departline9).setBackgroundColor(colorHH);
        findViewById(R.id.id_kline_indicator_setting_bottom_line).setBackgroundColor(colorHH);
        findViewById(R.id.id_osd_config_vg_bottom_line).setBackgroundColor(colorHH);
        findViewById(R.id.id_average_klineline_bottom_line).setBackgroundColor(colorHH);
        findViewById(R.id.id_period_setting_item_bottom_line).setBackgroundColor(colorHH);
        findViewById(R.id.id_bidlayout_bottom_line).setBackgroundColor(colorHH);
        findViewById(R.id.id_layout_sqjz_bottom_line).setBackgroundColor(colorHH);
        findViewById(R.id.id_cfqline_bottom_line).setBackgroundColor(colorHH);
        findViewById(R.id.id_kline_candle_bottom_line).setBackgroundColor(colorHH);
        findViewById(R.id.id_ths_express_line).setBackgroundColor(colorHH);
        findViewById(R.id.divider_below_rzrq_kbs_point).setBackgroundColor(colorHH);
        findViewById(R.id.divider_below_ji_tu).setBackgroundColor(colorHH);
        findViewById(R.id.divider_below_show_trade_amount).setBackgroundColor(colorHH);
        applyItemColor(bgColorJI);
        // 蜡烛图、CFQ、BID 行背景色均来自 white_FFFFFF_191919（与 other_setting 同色）
        bidLayout.setBackgroundColor(bgColorJI);
        cfqLine.setBackgroundColor(bgColorJI);
        klineCandleItem.setBackgroundColor(bgColorJI);
        // "分时"、"K线" 分组标题行
        fenshiSettingText.setBackgroundColor(bgColorJI);
        klineSettingText.setBackgroundColor(bgColorJI);
        fenshiSettingText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        klineSettingText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        periodSettingItem.setBackgroundColor(bgColorJI);
        osdConfigLayout.setBackgroundColor(bgColorJI);
        TextView osdConfigMainText = (TextView) findViewById(R.id.id_osd_config_main_tv);
        TextView periodTitleText = (TextView) findViewById(R.id.id_period_title_tv);
        osdConfigMainText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        periodTitleText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        TextView virtualVolText = (TextView) findViewById(R.id.tv_virtual_vol);
        virtualVolText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        findViewById(R.id.layout_show_amount).setBackgroundColor(bgColorJI);
        TextView amountText = (TextView) findViewById(R.id.tv_show_amount);
        amountText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        findViewById(R.id.layout_sqjz).setBackgroundColor(bgColorJI);
        TextView sqjzText = (TextView) findViewById(R.id.tv_sqjz);
        sqjzText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        klineIndicatorSettingText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        klineMainIndicatorSettingText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        findViewById(R.id.layout_show_ji_tu).setBackgroundColor(bgColorJI);
        TextView jituText = (TextView) findViewById(R.id.tv_show_ji_tu);
        jituText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        osdConfigLayout.setBackgroundColor(bgColorJI);
        osdSubText.setTextColor(
                CommonThemeManager.getColor(getContext(), com.fennevex.R.color.theme_style_gray_10));
        // onRemove nulls switchKlineMa, switchDk and switchGap, so each switch is null-checked
        // before invalidate redraws it in the new theme.
        if (switchKlineMa != null) {
            switchKlineMa.invalidate();
        }
        if (switchGap != null) {
            switchGap.invalidate();
        }
        if (switchVirtualVol != null) {
            switchVirtualVol.invalidate();
        }
        if (switchDk != null) {
            switchDk.invalidate();
        }
        if (switchSqjz != null) {
            switchSqjz.invalidate();
        }
        if (switchShowAmount != null) {
            switchShowAmount.invalidate();
        }
    }

    /**
     * 更新蜡烛图设置行的可见性：CFXF 指标开启时隐藏。
     */
    private void updateCandleVisibility() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12887,new Class[0],void.class).isSupported)
            return;
        if (klineCandleItem != null) {
            // The candle-style row is shown only when CFXFSettingUtil reports no active CFXF tech;
            // otherwise it is GONE.
            klineCandleItem.setVisibility(toVisibility(!CFXFSettingUtil.isAnyTechActive()));
        }
    }

    // ======================== 生命周期 ========================

    /**
     * 页面移除时：同步指标配置、上报 CBAS 数据、释放开关监听。
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12886,new Class[0],void.class).isSupported)
            return;
        // Pending tech configs are synced before the report is built, and listeners are detached
        // after both.
        TechConfigManager.Companion.getInstance().syncPendingTechs();
        // The report string is built from stored config, not from switch widgets, so it reflects
        // what was saved at removal.
        reportSettingsCbas();
        // Only these three switches lose their listener, are cleared and then nulled. Later code
        // that touches them has to null-check, as applyThemeColors does.
        switchKlineMa.setOnChangedListener(null);
        switchKlineMa.clear();
        switchKlineMa = null;
        switchDk.setOnChangedListener(null);
        switchDk.clear();
        switchDk = null;
        switchGap.setOnChangedListener(null);
        switchGap.clear();
        switchGap = null;
        // These undo addUserChangeListener in bindListeners and addThemeChangeListener in
        // onForeground.
        ChannelAuth.INSTANCE.removeUserChangeListener(this);
        CommonThemeManager.removeThemeChangeListener(this);
    }

    /** 上报指标设置页面的最终状态到 CBAS */
    private void reportSettingsCbas() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12888,new Class[0],void.class).isSupported)
            return;
        // The report is sent with operate type 1 and a null extra argument.
        HexinCBASUtil.sendOperateCbasWithPage(1,
                buildCbasString(), null, false);
    }

    // ======================== 红点处理 ========================

    /** 更新红点状态（多空 DK 和 K 线缺口） */
    private void updateRedTips() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12852,new Class[0],void.class).isSupported)
            return;
        // Each tip stays visible until its key is committed true. The DK key is written by
        // setDkSwitch and the layout_help_dk click; the gap key by showGapGuideTip.
        boolean isNewStatus = SPUtils.getBoolean(getContext(), "_sp_addtechguid_tip",
                "kline_dk_zhibiao_tip", false);
        if (!isNewStatus) {
            klineDkSetName.setRedTipVisibility(VISIBLE);
        } else {
            klineDkSetName.setRedTipVisibility(INVISIBLE);
        }
        if (!SPUtils.getBoolean(getContext(), "_sp_addtechguid_tip", "kgaptechguid_tip", false)) {
            gapSetName.setRedTipVisibility(VISIBLE);
        } else {
            gapSetName.setRedTipVisibility(INVISIBLE);
        }
    }

    /** 初始化 BID Tab 栏：创建 Tab、绑定说明图标和页签点击监听 */
    private void initBidTabBar() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12881,new Class[0],void.class).isSupported)
            return;

        // The title and the initial selection come from bidSetting through createTabBar and
        // getTabIndex.
        TabCornerBar tabBar = createTabBar(bidLayout, getContext().getResources().getString(R.string.bid_point_name), bidSetting);

        // 说明图标
        ImageView introductionImage = bidLayout.findViewById(R.id.item_introduction);
        introductionImage.setImageResource(CommonThemeManager.getDrawableRes(
                getContext(), R.drawable.icon_install_list_info));
        introductionImage.setVisibility(VISIBLE);
        // This anonymous listener declares its own changeQuickRedirect and passes this (the
        // listener) to PatchProxy, not the outer view.
        introductionImage.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false, 12910,new Class[]{View.class},void.class).isSupported)
                    return;
                showBidIntroduce();
            }
        });

        // 监听页签点击事件
        tabBar.setOnTabClickListener(new TabCornerBar.OnTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTabClick(int position, String item) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), item},this, changeQuickRedirect, false, 12911,new Class[]{Integer.TYPE, String.class},void.class).isSupported)
                    return;
                // "auto" covers position 0 and any unexpected position. Position 1 stores "open"
                // and 2 stores "close", each after its behaviour CBAS is sent.
                String bidValue = "auto";
                if (position == 0) {
                    HexinCBASUtil.sendBehaviorCbas("bidauto", true);
                } else if (position == 1) {
                    HexinCBASUtil.sendBehaviorCbas("bidopen", true);
                    bidValue = "open";
                } else if (position == 2) {
                    HexinCBASUtil.sendBehaviorCbas("bidclose", true);
                    bidValue = "close";
                }
                // The stored values match BID_ZN_OPEN_STR, BID_KEEP_OPEN_STR and
                // BID_KEEP_CLOSE_STR.
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyConfig("fenshi_bid", bidValue);
            }
        });
    }

    /** 打开 BID 说明页 */
    private void showBidIntroduce() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12871,new Class[0],void.class).isSupported)
            return;
        // The "biddes" behaviour event is sent before the explanation page opens.
        HexinCBASUtil.sendBehaviorCbas("biddes", true);
        String title = getResources().getString(R.string.bid_point_name);
        // The model carries the title, an explanation image, a BidIntroduceView body and the CBAS
        // id of the explanation frame.
        openTechIntroduce(new TechIntroducePage.TechIntroduceModel(title, R.drawable.img_detail_explain_bid, null,
                new BidIntroduceView(getContext()), "func_zbset.biddes"));
    }

    private void initSqjzSwitch() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12833,new Class[0],void.class).isSupported)
            return;
        switchSqjz = (HXSwitchButtonNew) findViewById(R.id.switch_sqjz);
        sqjzHelpIcon = findViewById(R.id.iv_sqjz_help);
        // The initial state comes from fenshikline_magicSeq, which defaults to off; bindListeners
        // attaches the change listener later.
        if (getSQJZStatus()) {
            switchSqjz.setChecked(true);
            switchSqjz.setContentDescription(getContext().getString(R.string.setting_sqjz_close));
        } else {
            switchSqjz.setChecked(false);
            switchSqjz.setContentDescription(getContext().getString(R.string.setting_sqjz_open));
        }
    }

    // ======================== 蜡烛图/CFQ 单 Tab 初始化 ========================

    /** 初始化蜡烛图 Tab 栏：创建 Tab 并绑定页签点击监听 */
    private void initCandleTabBar() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12883,new Class[0],void.class).isSupported)
            return;

        TabCornerBar tabBar = createTabBar(klineCandleItem, getContext().getResources().getString(R.string.setting_kline_candle), candleSetting);

        // 监听页签点击事件
        tabBar.setOnTabClickListener(new TabCornerBar.OnTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabClick(int position, String item) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), item},this, changeQuickRedirect, false, 12914,new Class[]{Integer.TYPE, String.class},void.class).isSupported)
                    return;

                // Position 0 stores "solid" and every other position stores "hollow".
                // getKlineCandleSetting and getTabIndex read this key back.
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyConfig("kline_candleStick",
                        position == 0 ? CANDLE_STICK_SOLID : CANDLE_STICK_HOLLOW);
            }
        });
    }

    private void initJituSwitch() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12836,new Class[0],void.class).isSupported)
            return;
        switchShowJitu = (HXSwitchButtonNew) findViewById(R.id.switch_show_ji_tu);
        // When the feature is disabled the row is GONE, but the switch is still looked up, so
        // bindListeners can attach its listener either way.
        if (HexinUtils.isFeatureEnabled()) {
            findViewById(R.id.layout_show_ji_tu).setVisibility(VISIBLE);
            if (getJituStatus()) {
                switchShowJitu.setChecked(true);
                switchShowJitu.setContentDescription(getContext().getString(R.string.setting_l2_ji_tu_signal_open));
            } else {
                switchShowJitu.setChecked(false);
                switchShowJitu.setContentDescription(getContext().getString(R.string.setting_l2_ji_tu_signal_close));
            }
        } else {
            findViewById(R.id.layout_show_ji_tu).setVisibility(GONE);
        }
    }

    /** 初始化 CFQ Tab 栏：创建 Tab 并绑定页签点击监听 */
    private void initCfqTabBar() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12882,new Class[0],void.class).isSupported)
            return;

        // The CFQ row shares the createTabBar path; its initial tab comes from mapCfqToIndex.
        TabCornerBar tabBar = createTabBar(cfqLine, getContext().getResources().getString(com.fennevex.R.string.kline_set_cfq), cfqSetting);

        ImageView introductionImage = cfqLine.findViewById(R.id.item_introduction);
        introductionImage.setImageResource(CommonThemeManager.getDrawableRes(
                getContext(), R.drawable.icon_install_list_info));
        introductionImage.setVisibility(VISIBLE);
        introductionImage.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false, 12912,new Class[]{View.class},void.class).isSupported)
                    return;
                // Opens the explanation URL from UnifyUrlManager with an empty title in frame
                // 2804.
                ClientHtmlJump.openBrowserPage(UnifyUrlManager.getInstance().getUrl(R.string.cfq_introduction),
                        "", 2804);
            }
        });

        // 监听页签点击事件
        tabBar.setOnTabClickListener(new TabCornerBar.OnTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabClick(int position, String item) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), item},this, changeQuickRedirect, false, 12913,new Class[]{Integer.TYPE, String.class},void.class).isSupported)
                    return;

                // Example: a tap on position 1 stores 0, which getEffectiveSwitchString later
                // reports as "chu", and also sends the "fu" function point. Position 2 (or any
                // other) stores 1.
                if (position == 0) {
                    setCfqState(10);
                } else if (position == 1) {
                    setCfqState(0);
                    HexinCBASUtil.reportFunctionPointForPage("fu");
                } else {
                    setCfqState(1);
                }
            }
        });
    }

    /** 初始化"成交额"开关 */
    private void initShowAmountSwitch() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12835,new Class[0],void.class).isSupported)
            return;
        // Unlike the other switches, this listener is attached during initViews rather than in
        // bindListeners, so removeListeners leaves it in place while in the background.
        switchShowAmount = (HXSwitchButtonNew) findViewById(R.id.switch_show_amount);
        boolean state = getShowTradeAmountStatus();
        switchShowAmount.setChecked(state);
        switchShowAmount.setContentDescription(
                getContext().getString(state ? R.string.setting_amount_close : R.string.setting_amount_open));
        switchShowAmount.setOnChangedListener((view, checked) -> onShowAmountSwitchChanged(view, checked));
    }

    /** 初始化分时图高度方案设置：Tab 页签 + 说明图标 */
    private void initFenshiAltitudeTab() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12878,new Class[0],void.class).isSupported)
            return;
        TabCornerBar tabBar = createTabBar(timeShareAltitudeScheme,
                getContext().getResources().getString(R.string.time_share_chart_altitude_scheme_tx),
                fenshiAltitudeSetting);

        // The row's tab bar is built above before this check, so the row has to exist for
        // createTabBar to succeed.
        if (timeShareAltitudeScheme != null) {
            // 说明图标
            ImageView introductionImage = timeShareAltitudeScheme.findViewById(R.id.item_introduction);
            introductionImage.setImageResource(CommonThemeManager.getDrawableRes(
                    getContext(), R.drawable.icon_install_list_info));
            introductionImage.setVisibility(VISIBLE);
            introductionImage.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view},null, changeQuickRedirect, true, 12896,new Class[]{View.class},void.class).isSupported)
                    return;
                // true opens the time-share variant; the K-line row passes false.
                MultipleTechActionHelper.INSTANCE.openAltitudeIntroduction(true);
            });
            // 监听页签点击事件
            tabBar.setOnTabClickListener((position, item) -> {
                if (PatchProxy.proxy(new Object[]{new Integer(position), item},null, changeQuickRedirect, true, 12895,new Class[]{Integer.TYPE, String.class},void.class).isSupported)
                    return;
                // Same mapping as the K-line row: 0 stores "ratio" and any other position stores
                // "fix".
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyConfig("fenshi_mainGraphHeight",
                        position == 0 ? "ratio" : "fix");
                BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class)
                        .fenShiAltSchemeChange().post(true);
            });
        }
    }

    // ======================== 子图指标分组 ========================

    /**
     * 初始化指标数量与高度方案设置。
     *
     * 创建顺序：
     * 1. 分时图指标数量 Tab（TabCornerBar）
     * 2. K线图指标数量 Tab（TabCornerBar）
     * 3. 分时图高度方案设置
     * 4. K线图高度方案设置
     */
    private void initSubPages() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12877,new Class[0],void.class).isSupported)
            return;
        // The indicator-count tabs were first built in initTechSwitches during initViews;
        // rebuilding them here reloads their selection from the current counts on every
        // foreground.
        initFenshiIndicatorTabs();
        initKlineIndicatorTabs();
        initFenshiAltitudeTab();
        initKlineAltitudeTab();
    }

    /**
     * 保存 BSPoint 开关状态。
     *
     * @param isOn       开关状态
     * @param isKBSPoint 是否为 KBS 点位
     * @param isRZRQ     是否为融资融券
     */
    private void saveBspointSwitch(boolean isOn, boolean isKBSPoint, boolean isRZRQ) {
        // Three booleans are boxed as Byte 1 or 0, matching the three Boolean.TYPE entries in
        // clsArr.
        Object[] objArr = {new Byte(isOn ? (byte)1 : (byte)0), new Byte(isKBSPoint ? (byte)1 : (byte)0),
                new Byte(isRZRQ ? (byte)1 : (byte)0)};
        ChangeQuickRedirect changeQuickRedirect = MyTechSetting.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Boolean.TYPE;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = Boolean.TYPE;
        if (PatchProxy.proxy(objArr,this, changeQuickRedirect, false, 12850,clsArr,void.class).isSupported)
            return;
        String keyName;
        // Same key precedence as getBspointSwitch, so a read and a write with the same flags hit
        // the same key.
        if (isRZRQ) {
            keyName = "sp_key_rzrq_kbspoint_show_switch";
        } else if (isKBSPoint) {
            keyName = "sp_key_kbspoint_show_switch";
        } else {
            keyName = "sp_key_switch_bspoint";
        }
        // The value is committed first, then logged together with the key name.
        SPUtils.commitBoolean(getContext(), "sp_tech_bspoint", keyName, isOn);
        HXLog.quoteLogger().i(C_TAG,
                "the statue of k line or bs point switch changed, the spKeyName is = {}, the status is = {}",
                keyName, Boolean.valueOf(isOn));
    }

    /**
     * 初始化分时图指标数量 Tab。
     * 选中索引取 TechCountHelper.getTechCountBySubType("fenshi") - 1。
     */
    private void initFenshiIndicatorTabs() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12827,new Class[0],void.class).isSupported)
            return;
        // The row is bound in initTechSwitches; without it no tab bar is built and no listener is
        // attached.
        if (fenshiSubPictureIndex == null) {
            return;
        }
        TabCornerBar fenshiTabBar = fenshiSubPictureIndex.findViewById(
                R.id.all_setting_figure_indicator);
        fenshiTabBar.setBackground();
        fenshiTabBar.setTextSize((float) DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_16) * 1.0F);

        // 页签宽度
        setTabWidthNarrow(fenshiTabBar);
        // A stored count of 1 to 4 becomes a tab index of 0 to 3; for example, a count of 3
        // selects the third label.
        fenshiTabBar.setItems(tabItems,
                TechCountHelper.INSTANCE.getTechCountBySubType("fenshi") - 1);
        fenshiTabBar.setOnTabClickListener((position, item) -> {
            if (PatchProxy.proxy(new Object[]{new Integer(position), item},null, changeQuickRedirect, true, 12907,new Class[]{Integer.TYPE, String.class},void.class).isSupported)
                return;
            // Position + 1 is stored, so tapping "2" (index 1) stores 2. The event posted after it
            // carries 19 here and 20 in the K-line version.
            CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyIntConfig("fenshi_multiTechCount", position + 1);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class)
                    .techCountSetting().post(19);
        });
    }

    private void saveJituConfig(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12846,new Class[]{Boolean.TYPE},void.class).isSupported)
            return;
        // Writes fenshi_jitu, the key getJituStatus reads when the switch is initialized.
        CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("fenshi_jitu", isOpen);
    }

    /**
     * 初始化 K 线图指标数量 Tab。
     * 选中索引取 TechCountHelper.getTechCountBySubType("kline") - 1。
     */
    private void initKlineIndicatorTabs() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12829,new Class[0],void.class).isSupported)
            return;
        if (klineSubPictureIndex == null) {
            return;
        }
        TabCornerBar klineTabBar = klineSubPictureIndex.findViewById(
                R.id.kline_all_setting_figure_indicator);
        klineTabBar.setBackground();
        klineTabBar.setTextSize((float) DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_16) * 1.0F);
        // 页签宽度
        setTabWidthNarrow(klineTabBar);
        // The K-line count uses the same 1-to-4 mapping as the time-share tabs.
        klineTabBar.setItems(tabItems,
                TechCountHelper.INSTANCE.getTechCountBySubType("kline") - 1);
        klineTabBar.setOnTabClickListener((position, item) -> {
            if (PatchProxy.proxy(new Object[]{new Integer(position), item},null, changeQuickRedirect, true, 12906,new Class[]{Integer.TYPE, String.class},void.class).isSupported)
                return;
            // Writes kline_multiTechCount, then posts techCountSetting with 20.
            CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyIntConfig("kline_multiTechCount", position + 1);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class)
                    .techCountSetting().post(20);
        });
    }

    /** 保存 DK 开关状态；用户信息缺失时改为跳转 */
    private void setDkSwitch(Context context, boolean state) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(state ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12849,new Class[]{Context.class, Boolean.TYPE},void.class).isSupported)
            return;
        // With user info missing, nothing is saved and the red tip is left as it was; the goto
        // activity opens instead.
        if (MiddlewareProxy.isUserInfoMissing()) {
            MiddlewareProxy.openGotoActivity(context);
        } else {
            // The guide key is committed and the DK tip hidden before the config is saved,
            // matching what the layout_help_dk click does.
            SPUtils.commitBoolean(getContext(), "_sp_addtechguid_tip", "kline_dk_zhibiao_tip", true);
            if (klineDkSetName != null) {
                klineDkSetName.setRedTipVisibility(INVISIBLE);
            }
            setDkConfig(state ? 1 : 0);
        }
    }

    private void saveSqjzConfig(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12847,new Class[]{Boolean.TYPE},void.class).isSupported)
            return;
        // fenshikline_magicSeq is also read by getSQJZStatus for the initial state and the CBAS
        // token.
        CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("fenshikline_magicSeq", isOpen);
    }

    // ======================== 指标设置入口 ========================

    /** 初始化 K 线图指标设置入口行 */
    private void initIndicatorLayouts() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12826,new Class[0],void.class).isSupported)
            return;
        RelativeLayout klineIndicatorSetting = (RelativeLayout) findViewById(R.id.kline_indicator_setting);
        klineIndicatorSettingText = (TextView) findViewById(R.id.kline_indicator_setting_tv);
        // Clicks on this row reach the kline_indicator_setting case in onClick.
        klineIndicatorSetting.setOnClickListener(this);
    }

    /** 初始化主指标设置入口行 */
    private void initKlineMainIndicatorLayout() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12832,new Class[0],void.class).isSupported)
            return;
        RelativeLayout klineMainIndicatorSetting = (RelativeLayout) findViewById(R.id.kline_main_indicator_setting);
        klineMainIndicatorSettingText = (TextView) findViewById(R.id.kline_main_indicator_setting_tv);
        // Clicks on this row reach the kline_main_indicator_setting case in onClick. initViews and
        // initTechSwitches both call this method, and each call finds the same views again.
        klineMainIndicatorSetting.setOnClickListener(this);
    }

    /** 初始化 OSD 配置行控件 */
    private void initOsdConfigViews() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12830,new Class[0],void.class).isSupported)
            return;
        // These three views are needed by hideOsdConfig, bindListeners and applyThemeColors.
        osdConfigLayout = (RelativeLayout) findViewById(R.id.id_osd_config_vg);
        osdBottomLine = findViewById(R.id.id_osd_config_vg_bottom_line);
        osdSubText = (TextView) findViewById(R.id.id_osd_config_sub_tv);
    }

    private void saveVirtualVolPref(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12851,new Class[]{Boolean.TYPE},void.class).isSupported)
            return;
        // Writes both SharedPreferences and the cloud key; getVirtualVolStatus reads only the
        // cloud key.
        SPUtils.commitBoolean(getContext(), "sp_name_virtual_vol", "sp_key_virtual_vol", open);
        CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("kline_virtualVolume", open);
    }

    private void setShowTradeAmountStatus(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12839,new Class[]{Boolean.TYPE},void.class).isSupported)
            return;
        // Writes the key that getShowTradeAmountStatus reads; the caller posts the event
        // afterwards.
        CurveNeedProxyUtil.curveNeedProxyApi
                .CloudConfigProvider_modifyBooleanConfig("fenshi_amountShowWay", b);
    }

    private void initTechSwitches() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12825,new Class[0],void.class).isSupported)
            return;
        // This row and the rows found below are forced visible, whatever the layout XML sets.
        RelativeLayout layoutTechChange = (RelativeLayout) findViewById(R.id.layout_tech_change);
        layoutTechChange.setVisibility(VISIBLE);
        // The lock-tech state defaults to on. switchTechChange is found inside techHead.
        boolean techStatus = CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshikline_lockTech", true);
        switchTechChange = (HXSwitchButtonNew) techHead.findViewById(R.id.switch_tech_change);
        switchTechChange.setChecked(techStatus);

        fenshiSubPictureIndex = findViewById(R.id.fenshi_sub_picture_index);
        fenshiSubPictureIndex.setVisibility(VISIBLE);
        // The indicator tabs are built once here; initSubPages rebuilds them on each foreground.
        initFenshiIndicatorTabs();

        klineSubPictureIndex = findViewById(R.id.kline_sub_picture_index);
        klineSubPictureIndex.setVisibility(VISIBLE);
        initKlineIndicatorTabs();

        klineChartAltitudeScheme = findViewById(R.id.kline_chart_altitude_scheme);
        klineChartAltitudeScheme.setVisibility(VISIBLE);
        timeShareAltitudeScheme = findViewById(R.id.time_share_chart_altitude_scheme);
        timeShareAltitudeScheme.setVisibility(VISIBLE);

        RelativeLayout fenshiIndicatorSetting = (RelativeLayout) findViewById(R.id.fenshi_indicator_setting);
        fenshiIndicatorSetting.setVisibility(VISIBLE);
        // Clicks reach the fenshi_indicator_setting case in onClick, which opens the tech frame in
        // time-share mode.
        fenshiIndicatorSetting.setOnClickListener(this);
        initIndicatorLayouts();
        initKlineMainIndicatorLayout();
    }

    private void postShowAmountEvent(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte)1 : (byte)0)},this, changeQuickRedirect, false, 12840,new Class[]{Boolean.TYPE},void.class).isSupported)
            return;
        // Subscribers receive the new show-amount flag as the event payload.
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class)
                .amountShowWay().post(isShow);
    }

    /** 后台时解绑点击和开关监听 */
    private void removeListeners() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12848,new Class[0],void.class).isSupported)
            return;
        // Undoes part of bindListeners. Rows and switches not listed here keep their listeners
        // while in the background, and bindListeners attaches everything again on the next
        // onForeground.
        settingLayout.setOnClickListener(null);
        layoutHelpDk.setOnClickListener(null);
        gapInfoLayout.setOnClickListener(this);
        switchKlineMa.setOnChangedListener(null);
        switchGap.setOnChangedListener(null);
        switchDk.setOnChangedListener(null);
        virtualVolLayout.setOnClickListener(null);
    }

    // ======================== Constructor ========================

    public MyTechSetting(Context context, AttributeSet attrs) {
        // Like the three-argument constructor, this only calls the superclass; field initializers
        // run next and children are bound in onFinishInflate.
        super(context, attrs);
    }

    public MyTechSetting(Context context) {
        super(context);
    }

    /**
     * 将布尔可见性转换为 View.VISIBLE / View.GONE。
     */
    private int toVisibility(boolean visible) {
        // Maps the boolean to VISIBLE or GONE, never INVISIBLE, so a hidden row takes no space.
        return visible ? VISIBLE : GONE;
    }

    /**
     * 点击事件分发。
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect, false, 12867,new Class[]{View.class},void.class).isSupported)
            return;
        // Only views that were given this as their click listener reach this switch; other ids
        // fall to the empty default.
        switch (v.getId()) {
            case R.id.fenshi_indicator_setting:
                // true opens the time-share tech frame; the K-line entry passes false.
                MultipleTechActionHelper.INSTANCE.gotoTechFrame(2, true);
                break;
            case R.id.ths_express:
                HexinCBASUtil.sendJumpCbasWithPage("fenshi.notice.sdset", new CbasJumpPageModel(
                        String.valueOf(2804), null, "free_func_sdset"), false);
                openThsExpress();
                break;
            case R.id.id_osd_config_vg:
                openOsdConfig();
                break;
            case R.id.image_setting:
                openTechFrame(7102);
                break;
            case R.id.kline_indicator_setting:
                // The guide key depends on whether UIFrameworkConfig reports a tablet, so each
                // device type clears its own tip key.
                String guidKey = UIFrameworkConfig.isTablet(ApplicationUtil.getApplication())
                        ? "addtechguid_tip"
                        : "addtechguid_cje_tip";
                // The guide key is committed, then an operate CBAS and a frame-goto CBAS are sent
                // for frame 20004, and only then does the tech frame open.
                SPUtils.commitBoolean(getContext(), "_sp_addtechguid_tip", guidKey, true);
                HexinCBASUtil.sendOperateCbasWithPage(1,
                        "func_zbset.zbkxian", null, false);
                HexinCBASUtil.sendFrameGotoCbas("func_zbset.zbkxian",
                        20004, false);
                MultipleTechActionHelper.INSTANCE.gotoTechFrame(2, false);
                break;
            case R.id.kline_main_indicator_setting:
                openMainIndicatorSetting();
                break;
            case R.id.layout_help_dk:
                // Committing this key hides the DK red tip on the next updateRedTips call.
                SPUtils.commitBoolean(getContext(), "_sp_addtechguid_tip",
                        "kline_dk_zhibiao_tip", true);
                openTechFrame(2001);
                break;
            case R.id.layout_rzrq_kbs_point_help:
                String title = getResources().getString(R.string.kbs_point_name);
                // The KBS explanation is built like the BID one but without a CBAS id.
                openTechIntroduce(new TechIntroducePage.TechIntroduceModel(title,
                        R.drawable.img_kbs_explain, null, new KBSIntroduceView(getContext())));
                break;
            case R.id.layout_setting:
                openTechFrame(7101);
                break;
            case R.id.iv_sqjz_help:
                // This model is built from a layout resource and a CBAS id rather than a title and
                // image.
                openTechIntroduce(new TechIntroducePage.TechIntroduceModel(
                        R.layout.layout_tech_sqjz, "func_explain_jiuzhuan"));
                break;
            case R.id.ll_gap_info:
                // Opens the gap help frame, then the one-shot tip update hides the gap red tip.
                openTechFrame(2002);
                showGapGuideTip();
                break;
            case R.id.ll_virtual_vol:
                openTechFrame(2005);
                break;
            default:
        }
    }

    /**
     * 布局填充完成：初始化控件、红点状态与主题色。
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12823,new Class[0],void.class).isSupported)
            return;
        // initViews has to run first, because updateRedTips and applyThemeColors dereference the
        // fields it fills. super.onFinishInflate runs after all three.
        initViews();
        updateRedTips();
        applyThemeColors();
        super.onFinishInflate();
    }

    /**
     * 回到前台：刷新多空开关状态、绑定监听器、更新红点和蜡烛图可见性，
     * 并初始化各 Tab 栏。
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12876,new Class[0],void.class).isSupported)
            return;
        // The DK switch is reset from kline_dkCurve on every foreground. Its change listener is
        // not attached at this point on either the first pass or later ones, because
        // removeListeners clears it in onBackground.
        if (getKLineDkStatus()) {
            switchDk.setChecked(true);
            switchDk.setContentDescription(
                    getContext().getString(com.fennevex.R.string.close_dk));
        } else {
            switchDk.setChecked(false);
            switchDk.setContentDescription(
                    getContext().getString(com.fennevex.R.string.open_dk));
        }

        bindListeners();
        updateRedTips();
        updateCandleVisibility();
        // 注册主题变化监听
        CommonThemeManager.addThemeChangeListener(this);
        // 非展开状态且配置开启时显示周期设置入口
        if (!ScreenFoldConfigure.isExpand() && QuoteConfigure.getInstance().isTtoEnabled()) {
            // The period entry is shown only when the screen is not expanded and QuoteConfigure
            // reports it enabled; otherwise it is GONE.
            periodSettingItem.setVisibility(VISIBLE);
        } else {
            periodSettingItem.setVisibility(GONE);
        }
        // The OSD row is hidden on every foreground even though bindListeners gives it a click
        // listener.
        hideOsdConfig();
        // The tab bars are rebuilt on every foreground, so a selection changed elsewhere shows up
        // when the page returns.
        initBidTabBar();
        initCfqTabBar();
        initCandleTabBar();
        initSubPages();
    }

    /**
     * 周期设置入口点击：跳转周期设置页
     */
    private void onPeriodSettingClick(View view) {
        if (PatchProxy.proxy(new Object[]{view},this, changeQuickRedirect, false, 12908,new Class[]{View.class},void.class).isSupported)
            return;
        // Uses the single-argument EQGotoFrameAction with frame 1728 and no parameter.
        final EQGotoFrameAction action = new EQGotoFrameAction(1728);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * 回到后台：解绑页面事件监听器。
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12875,new Class[0],void.class).isSupported)
            return;
        // Only removeListeners runs here; the user and theme listeners stay registered until
        // onRemove.
        removeListeners();
    }

    /**
     * Session id events are ignored; only onNameChanged reacts to user changes.
     */
    @Override
    public void onReceiveSid(String sid) {

    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    /**
     * 用户名变化回调 — 投递到主线程，刷新多空 DK 和缺口红点状态。
     *
     * {@inheritDoc}
     */
    @Override
    public void onNameChanged(String oldUserName, String newUserName) {
        if (PatchProxy.proxy(new Object[]{oldUserName, newUserName},this, changeQuickRedirect, false, 12872,new Class[]{String.class, String.class},void.class).isSupported)
            return;
        // The Runnable declares its own changeQuickRedirect and reruns updateRedTips, which
        // rereads both guide keys from SharedPreferences.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12909,new Class[0],void.class).isSupported)
                    return;
                updateRedTips();
            }
        });
    }

    // ======================== OnThemeChangeListener ========================

    /** 接收主题变化通知：刷新所有颜色 */
    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 12892,new Class[0],void.class).isSupported)
            return;
        // Reapplies every row, text and divider colour and redraws the remaining switches.
        applyThemeColors();
    }

    // ===================== Component implementation (unused stubs) =====================

    /** {@inheritDoc} */
    @Override
    public int OnNotifyProcess(String notifyMsg) {
        // 未使用
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // 未使用
    }

    /** {@inheritDoc} */
    @Override
    public void lock() {
        // 未使用
    }

    /** {@inheritDoc} */
    @Override
    public void unlock() {
        // 未使用
    }

    // ===================== ComponentContainer implementation =====================

    /** {@inheritDoc} */
    @Override
    public TitleBarStruct getTitleStruct() {
        // 未使用
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean getBottomVisiable() {
        // 未使用
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void onActivity() {
        // 未使用
    }

    /** {@inheritDoc} */
    @Override
    public void onComponentContainerForeground() {
        // 未使用
    }

    /** {@inheritDoc} */
    @Override
    public void onComponentContainerBackground() {
        // 未使用
    }

    /** {@inheritDoc} */
    @Override
    public void onComponentContainerRemove() {
        // 未使用
    }

    /** {@inheritDoc} */
    @Override
    public boolean onInnerBack() {
        // 未使用
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // 未使用
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void onPageFinishInflate() {
        // 未使用
    }

    /** {@inheritDoc} */
    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
        // 未使用
    }

}
