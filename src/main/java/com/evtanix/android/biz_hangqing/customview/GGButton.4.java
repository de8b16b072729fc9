package com.evtanix.android.biz_hangqing.customview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.actions.ActionParamForTrade;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.tab_container.ThsFuturesUtils;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.component.GGButtonHelper;
import com.evtanix.android.component.JumpAppUtils;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GGButton extends LinearLayout implements Component
        , View.OnClickListener
        , ClearDataListener
        , SelfStockChangeListener
        , OnThemeChangeListener
        , CurveUnit.OnCurveZoneClickListener
        , IChiCangRefreshable
        , WeituoLoginMoniManager.MoniGoldLoginSuccessListener
        , UnitiveFrameidChangedListener {

    private static final int FLASH_ORDER_STATE_A = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_ACTION_FROM = "actionFrom";

    private ImageView addButtonIcon;
    private TextView addButtonText;
    private TextView maijijinText;
    protected SimpleIndexView indexView;
    private View ssjpView;
    protected LinearLayout indexLayout;
    protected View zhenguView;
    protected View moreView;
    protected EQBasicStockInfo stockInfo;
    private CommonThsFuturesDialog futuresDialog;
    private ImageView redSpotView;
    protected View anchorView;
    private View maijijinView;
    private View futuresRegisterView;
    protected View moniGoldView;
    private View addButtonView;
    private View addButtonContainer;

    private String[] INDEX_CODES_A = new String[]{"1A0001", "399001", "399006"};
    private String[] INDEX_TYPES_A = new String[]{"16", "32", "32"};
    private String[] INDEX_CODES_B = new String[]{"1A0001", "899001", "899002"};
    private String[] INDEX_TYPES_B = new String[]{"16", "144", "144"};

    private boolean isFangdai = false;

    protected TabHandler tabHandler;

    /**
     * 处理参数中携带的智能交易动作
     */
    private void handleSmartTradeParam(EQParam param) {
        // Every method first offers its call to PatchProxy; when the proxy reports isSupported the
        // replacement has already run, so the body below must be skipped. The int passed is this
        // method's own key and must stay unique within the class.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3745, new Class[]{EQParam.class},
                void.class).isSupported) {
            return;
        }
        // The "SmartTrade" extra may be absent or null; only a non-null ActionParamForTrade is
        // acted on. Any other type under that key fails the cast with a ClassCastException.
        ActionParamForTrade extraValue = (ActionParamForTrade) param.getExtraValue("SmartTrade");
        if (extraValue != null) {
            handleSmartTransaction(extraValue);
        }
    }

    private void jumpToThirdqs(int type, EQBasicStockInfo stockInfo, int currentWtSystemIndex) {
        if (PatchProxy.proxy(new Object[]{type, stockInfo, currentWtSystemIndex}, this, changeQuickRedirect, false,
                3687, new Class[]{int.class, EQBasicStockInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        JumpToSupportThirdqsControl.getInstance().jumpWithoutAccounts(type, stockInfo, currentWtSystemIndex, "");
    }

    /**
     * 模拟期货下单
     */
    private void openSimulationFutures() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3668, new Class[0], void.class).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }

        HexinCBASUtil.sendOperateCbasWithPage(1, "mnxd", stockInfo, true);

        // The dialog is created lazily and reused, so later calls for a different stock reuse the
        // same instance with new texts.
        if (futuresDialog == null) {
            futuresDialog = new CommonThsFuturesDialog(getContext());
        }
        if (ThsFuturesUtils.isFuturesAppInstalled(getContext())) {
            // The "never show" flag is kept per stock code, so the tip dialog appears once for
            // each futures code, and after that the installed app is opened directly.
            boolean isNeverShow = SPUtils.getBooleanDefault("sp_name_moni_future_flag", "sp_key_moni_order_" + stockInfo.mStockCode, false);
            if (isNeverShow) {
                JumpAppUtils.jumpToUrl(getContext(), getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_enter_url));
            } else {
                futuresDialog.show(getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_simulation_dialog_enter_tip),
                        getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_simulation_dialog_enter),
                        getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_dialog_tip_local),
                        1,
                        "mnxd.tz", stockInfo);
                // The flag is written as soon as the dialog is shown, not when the user confirms
                // it, so even a dismissed dialog counts as seen.
                SPUtils.commitBooleanDefault("sp_name_moni_future_flag", "sp_key_moni_order_" + stockInfo.mStockCode, true);
            }
        } else {
            futuresDialog.show(getContext().getString(com.evtanix.ifind.android.R.string.download_qihuotong_dialog_title_abroad),
                    getContext().getString(com.evtanix.ifind.android.R.string.download_qihuotong_dialog_button),
                    getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_dialog_tip_local),
                    0,
                    "mnxd.xz", stockInfo);
        }
    }

    /**
     * 更新下单按钮文字，或在无放贷按钮时更新下单按钮的可见性
     */
    private void updateXiadanText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3755, new Class[0], void.class).isSupported) {
            return;
        }
        // A non-null addButtonView means the layout has the "fangdai" button. Its label switches
        // between ordering and lending, and its visibility is left alone.
        if (addButtonView != null) {
            isFangdai = isFangdaiStock();
            if (!isFangdai) {
                ((TextView) addButtonView.findViewById(com.evtanix.ifind.android.R.id.xiadan_text))
                        .setText(getResources().getString(com.fennevex.R.string.stock_xiadan));
            } else {
                ((TextView) addButtonView.findViewById(com.evtanix.ifind.android.R.id.xiadan_text))
                        .setText(getResources().getString(com.evtanix.ifind.android.R.string.fangdai_str));
            }
        } else {
            // Without the fangdai button, the order button is hidden only for restricted markets,
            // and only when the order anchor exists.
            if (StockMarketUtils.isAnyRestrictedMarket(stockInfo) && anchorView != null) {
                setXiaDanVisibility(GONE);
            } else {
                setXiaDanVisibility(VISIBLE);
            }
        }
    }

    private void jumpToTrade(int type, EQBasicStockInfo stockInfo, int currentWtSystemIndex) {
        if (PatchProxy.proxy(new Object[]{type, stockInfo, currentWtSystemIndex}, this, changeQuickRedirect, false,
                3685, new Class[]{int.class, EQBasicStockInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        jumpToThirdqsWithCbas(type, stockInfo, currentWtSystemIndex, "");
    }

    /**
     * 打开微邦界面
     */
    private void openWeibangPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3663, new Class[0], void.class).isSupported) {
            return;
        }
        // Opening the page clears the order red dot for good. The stored flag is read again by
        // updateXiadanRedDot, which then keeps the dot hidden.
        View reddotView = findViewById(com.fennevex.R.id.reddot);
        if (reddotView != null && reddotView.getVisibility() == View.VISIBLE) {
            reddotView.setVisibility(View.INVISIBLE);
            SPUtils.commitBooleanDefault("sp_status", "sp_key_xiadan_reddot", true);
        }
        HexinCBASUtil.sendFrameCbas("fenshi.xiadan.weibang", 2012, false);
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2012);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoFrameAction);
    }

    private void jumpToThirdqsWithCbas(int type, EQBasicStockInfo stockInfo, int currentWtSystemIndex, String stat) {
        if (PatchProxy.proxy(new Object[]{type, stockInfo, currentWtSystemIndex, stat}, this, changeQuickRedirect,
                false, 3686, new Class[]{int.class, EQBasicStockInfo.class, int.class, String.class},
                void.class).isSupported) {
            return;
        }
        JumpToSupportThirdqsControl.getInstance().jumpWithoutAccounts(type, stockInfo, currentWtSystemIndex, stat);
    }

    /**
     * 快速下单
     */
    @SuppressLint("CheckResult")
    private void onXiadanClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3658, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Market checks run in this order: futures markets 88 and 129 go to the account-opening
        // page, then the Uagm market goes to the deposit page, and everything else, including a
        // null stockInfo, takes the default order flow.
        if (stockInfo != null && (StockMarketUtils.isMarket88(stockInfo.mMarket) || StockMarketUtils.isMarket129(stockInfo.mMarket))) {
            openQhzxkhPage();
        } else if (stockInfo != null && StockMarketUtils.isUagmMarket(stockInfo.mMarket)) {
            openDepositPage();
        } else {
            onDefaultXiadanClick(v);
        }
    }

    /**
     * 查找底部按钮并绑定点击事件、调整子控件尺寸
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3694, new Class[0], void.class).isSupported) {
            return;
        }
        // Each button may be missing in a given bottom layout, so each lookup is null-checked. The
        // cached field is still overwritten with null, which clears references left from an
        // earlier inflated layout.
        View view = findViewById(com.evtanix.ifind.android.R.id.xiadan);
        anchorView = view;
        if (view != null) {
            view.setOnClickListener(this);
            resizeChildView(anchorView,
                    new int[]{com.evtanix.ifind.android.R.id.xiadan_img, com.evtanix.ifind.android.R.id.xiadan_text});
        }
        View zhengu = findViewById(com.evtanix.ifind.android.R.id.zhengu);
        zhenguView = zhengu;
        if (zhengu != null) {
            zhengu.setOnClickListener(this);
            resizeChildView(zhenguView,
                    new int[]{com.evtanix.ifind.android.R.id.zhengu_img, com.evtanix.ifind.android.R.id.zhengu_text});
        }
        View more = findViewById(com.evtanix.ifind.android.R.id.more_vg);
        moreView = more;
        if (more != null) {
            resizeChildView(more,
                    new int[]{com.evtanix.ifind.android.R.id.fun_img, com.evtanix.ifind.android.R.id.fun_text});
        }
        View futuresRegister = findViewById(com.evtanix.ifind.android.R.id.futures_register);
        futuresRegisterView = futuresRegister;
        if (futuresRegister != null) {
            futuresRegister.setOnClickListener(this);
            resizeChildView(futuresRegisterView,
                    new int[]{com.evtanix.ifind.android.R.id.futures_register_img,
                            com.evtanix.ifind.android.R.id.futures_register_text});
        }
        View moniGold = findViewById(com.evtanix.ifind.android.R.id.moni_gold_jiaoyi);
        moniGoldView = moniGold;
        if (moniGold != null) {
            moniGold.setOnClickListener(this);
            resizeChildView(moniGoldView,
                    new int[]{com.evtanix.ifind.android.R.id.moni_gold_jiaoyi_image,
                            com.evtanix.ifind.android.R.id.moni_gold_jiaoyi_text});
        }
        View introduction = findViewById(com.evtanix.ifind.android.R.id.introduction);
        if (introduction != null) {
            introduction.setOnClickListener(this);
            resizeChildView(introduction,
                    new int[]{com.evtanix.ifind.android.R.id.introduction_img,
                            com.evtanix.ifind.android.R.id.introduction_text});
        }
        // maijijinText is looked up on its own, so it can be non-null even when its container is
        // missing.
        maijijinView = findViewById(com.evtanix.ifind.android.R.id.ll_maijijin);
        maijijinText = (TextView) findViewById(com.evtanix.ifind.android.R.id.text_maijijin);
        if (maijijinView != null) {
            maijijinView.setOnClickListener(this);
            resizeChildView(maijijinView,
                    new int[]{com.evtanix.ifind.android.R.id.img_maijijin, com.evtanix.ifind.android.R.id.text_maijijin});
        }
        // This must run after the views above are found and before the fangdai lookup. It needs
        // the current layout's zixuan container, or null if the layout has none.
        initAddRemoveZixuanView();
        View setLayout = findViewById(com.evtanix.ifind.android.R.id.setlayout);
        if (setLayout != null) {
            setLayout.setOnClickListener(this);
        }
        ImageView redSpot = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_red_spot);
        redSpotView = redSpot;
        if (redSpot != null) {
            redSpot.setImageResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.red_spot));
        }
        View ssjp = findViewById(com.evtanix.ifind.android.R.id.ssjp);
        ssjpView = ssjp;
        if (ssjp != null) {
            ssjp.setOnClickListener(this);
            resizeChildView(ssjpView, new int[]{com.evtanix.ifind.android.R.id.ssjpbt, com.evtanix.ifind.android.R.id.ssjpbt_text});
        }
        indexLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.index_layout);
        SimpleIndexView simpleIndexView = (SimpleIndexView) findViewById(com.evtanix.ifind.android.R.id.indexview);
        indexView = simpleIndexView;
        if (simpleIndexView != null) {
            simpleIndexView.setOnClickListener(this);
            if (GGButtonHelper.isBottomClickBgEnabled()) {
                indexView.setBackgroundResource(com.evtanix.ifind.android.R.drawable.bg_stockbottom_click);
            }
        }
        // The fangdai button reuses the xiadan image and text ids, so resizing it only touches
        // children inside this button.
        View fangdai = findViewById(com.evtanix.ifind.android.R.id.fangdai);
        addButtonView = fangdai;
        if (fangdai != null) {
            fangdai.setOnClickListener(this);
            resizeChildView(addButtonView,
                    new int[]{com.evtanix.ifind.android.R.id.xiadan_img, com.evtanix.ifind.android.R.id.xiadan_text});
        }
    }

    /**
     * 按市场替换底部布局
     */
    private void inflateMarketLayout(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 3742,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        // Inflating replaces every child view, so initViews must run again afterward to rebind
        // listeners and refresh the cached view fields. stockInfo must not be null.
        if (StockMarketUtils.isUagmMarket(stockInfo.mMarket)) {
            removeAllViews();
            // The user-control switch picks between the full and the gray version of the jicunjin
            // bottom bar.
            if (HeXinUserControlKeys.KEY_JICUNJIN_SETTING.isSwitchOn()) {
                LayoutInflater.from(getContext())
                        .inflate(com.evtanix.ifind.android.R.layout.fragment_fenshi_bottom_jicunjin, this, true);
            } else {
                LayoutInflater.from(getContext())
                        .inflate(com.evtanix.ifind.android.R.layout.fragment_fenshi_bottom_jicunjin_gray_version, this,
                                true);
            }
            initViews();
        }
        // This is a separate if rather than an else. If a market matched both checks, the London
        // metal layout would replace the one inflated just above.
        if (StockMarketUtils.isLondonMetalMarket(stockInfo.mMarket)) {
            removeAllViews();
            LayoutInflater.from(getContext())
                    .inflate(com.evtanix.ifind.android.R.layout.fragment_fenshi_bottom_lundun_mdetal, this, true);
            initViews();
        }
    }

    /**
     * 更新下单按钮上的红点
     */
    private void updateXiadanRedDot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3715, new Class[0], void.class).isSupported) {
            return;
        }
        View reddotView = findViewById(com.fennevex.R.id.reddot);
        if (reddotView != null) {
            // The dot shows only while the stored "seen" flag is still false and the feature is
            // enabled; any other case hides it. INVISIBLE keeps its layout space, unlike GONE.
            if (!SPUtils.getBooleanDefault("sp_status", "sp_key_xiadan_reddot", false) && isXiadanRedDotEnabled()) {
                reddotView.setVisibility(View.VISIBLE);
            } else {
                reddotView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private boolean isUsIndexShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3727, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // getMarketType values used here: 1 for Shanghai–Shenzhen, 2 for Hong Kong, 5 for US. A
        // missing indexView counts as not shown.
        return indexView != null && indexView.getMarketType() == 5;
    }

    private String[] getDapanHSCodes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3680, new Class[0],
                String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // The code list, the market-type list and the name array must come from the same set (A or
        // B). They are matched by position, so all three methods use the same isSanBanGGButton
        // test.
        if (isSanBanGGButton()) {
            return INDEX_CODES_B;
        }
        return INDEX_CODES_A;
    }

    private String[] getDapanHSMarkets() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3681, new Class[0],
                String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        if (isSanBanGGButton()) {
            return INDEX_TYPES_B;
        }
        return INDEX_TYPES_A;
    }

    private int getDpName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3682, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (isSanBanGGButton()) {
            return com.evtanix.ifind.android.R.array.sanban_dp_name;
        }
        return com.fennevex.R.array.dp_name;
    }

    private EQBasicStockInfo getNewStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3774, new Class[0],
                EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // A clone is handed out so the caller can change it without altering this view's
        // stockInfo. Returns null when no stock is set.
        return stockInfo != null ? (EQBasicStockInfo) stockInfo.clone() : null;
    }

    private String getStockSecondarySource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3775, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // stockInfo must not be null here; unlike the other accessors, this method does not check
        // it.
        if (StockMarketUtils.isHkMarket(stockInfo.mMarket)) {
            return "hkstock";
        }
        if (StockMarketUtils.isUsMarket(stockInfo.mMarket)) {
            return "usstock";
        }
        return "stock";
    }

    /**
     * 语音助手按钮在窗口中的位置和尺寸：x, y, 宽, 高
     */
    private int[] getVoiceAssistantLocation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3720, new Class[0],
                int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Layout is x, y in window coordinates, then width and height. The result stays all zeros
        // when the current activity is not Hexin or the voice button is not found.
        int[] location = new int[4];
        if (MiddlewareProxy.getCurrentActivity() instanceof Hexin) {
            View view = MiddlewareProxy.getCurrentActivity().findViewById(com.evtanix.ifind.android.R.id.voice_assistant);
            if (view != null) {
                int[] windowLocation = new int[2];
                view.getLocationInWindow(windowLocation);
                location[0] = windowLocation[0];
                location[1] = windowLocation[1];
                location[2] = view.getWidth();
                location[3] = view.getHeight();
            }
        }
        return location;
    }

    private boolean isHkIndexShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3724, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return indexView != null && indexView.getMarketType() == 2;
    }

    private boolean isHsIndexShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3726, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return indexView != null && indexView.getMarketType() == 1;
    }

    /**
     * 代码以 204 或 1318 开头的品种显示放贷按钮
     */
    private boolean isFangdaiStock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3770, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            // The check is a prefix match on the raw code, for example "204001" or "131810". A
            // null stockInfo or code yields false.
            if (stockCode != null && (stockCode.startsWith("204") || stockCode.startsWith("1318"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化加/删自选按钮
     */
    private void initAddRemoveZixuanView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3695, new Class[0], void.class).isSupported) {
            return;
        }
        View view = findViewById(com.evtanix.ifind.android.R.id.ll_add_remove_zixuan);
        addButtonContainer = view;
        if (view != null) {
            view.setOnClickListener(this);
            addButtonIcon = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_add_remove_zixuan);
            // The icon's layout params are changed in place without a later requestLayout. This
            // relies on running before the first layout pass, as initViews does.
            ViewGroup.LayoutParams layoutParams = addButtonIcon.getLayoutParams();
            DimensHelper.Companion dimens = DimensHelper.Companion;
            layoutParams.height = dimens.getPixelSize(com.evtanix.ifind.weituo.R.dimen.bar_icon_height);
            addButtonIcon.getLayoutParams().width = dimens.getPixelSize(com.evtanix.ifind.weituo.R.dimen.bar_icon_height);
            // Margins are set only when the params support them, so a parent whose params lack
            // margins just keeps its default spacing.
            if (addButtonIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) addButtonIcon.getLayoutParams()).topMargin = dimens.getPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margin);
            }
            addButtonText = (TextView) findViewById(com.evtanix.ifind.android.R.id.tv_add_remove_zixuan);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, since the dimension is already in pixels.
            addButtonText.setTextSize(0, dimens.getPixelSize(com.evtanix.form.R.dimen.stock_bottom_button_textsize));
            if (addButtonText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) addButtonText.getLayoutParams()).topMargin = dimens.getPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margintop);
                ((ViewGroup.MarginLayoutParams) addButtonText.getLayoutParams()).bottomMargin = dimens.getPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margin);
            }
        }
    }

    /**
     * 是否显示买基金入口
     */
    private boolean shouldShowMaijijin(@NonNull EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 3729,
                new Class[]{EQBasicStockInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no maijijin view in the current layout, the entry is never shown.
        if (maijijinView == null) {
            return false;
        }
        // Stocks outside both fund markets fall back to a per-stock fund check. Exchange and
        // off-exchange fund markets instead depend on whether fund trading is supported at all.
        if (!StockMarketUtils.isOnExchangeFundMarket(stockInfo.mMarket) && !StockMarketUtils.isOffExchangeFundMarket(stockInfo.mMarket)) {
            return StockMarketUtils.isFundStock(stockInfo);
        }
        return MiddlewareProxy.isFundTradeSupported();
    }
}
