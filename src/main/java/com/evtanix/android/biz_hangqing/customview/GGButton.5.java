package com.evtanix.android.biz_hangqing.customview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.tab_container.ThsFuturesUtils;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponent;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.component.JumpAppUtils;
import com.evtanix.android.component.JumpToFuturesDialog;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrder;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.android.weituo.ordermark.OrderMarkEvent;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.moni.AccountMoniRZRQ;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldDataManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldTradeUtils;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Quote-page action bar. Every non-trivial method first asks PatchProxy whether a hot patch
 * replaces it; if isSupported, the patched result is returned and the body below never runs.
 */
public class GGButton extends LinearLayout implements Component, View.OnClickListener,
        ClearDataListener, SelfStockChangeListener, OnThemeChangeListener, CurveUnit.OnCurveZoneClickListener, IChiCangRefreshable, WeituoLoginMoniManager.MoniGoldLoginSuccessListener, UnitiveFrameidChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_ITEM_COUNT = 50;
    private static final int RETRY_COUNT = 3;
    private static final int DELAY_MS = 200;
    private static final long SHORT_DELAY_MS = 1000L;
    private static final long DISMISS_DELAY_MS = 3000L;
    private static final int FLASH_ORDER_STATE_A = 4;
    private static final int FLASH_ORDER_STATE_GGT = 5;
    private static final int DEFAULT_VISIBLE = 3;
    private static final int DEFAULT_HIDDEN = 5;

    private static final String KEY_ACTION_FROM = "actionFrom";


    protected PopupWindow moreMenuPopup;
    protected EQBasicStockInfo stockInfo;
    protected View anchorView;
    protected SimpleIndexView indexView;

    protected View moniGoldView;
    private View addButtonView;
    private View containerView;
    private View contentView;
    private ImageView iconView;

    private CommonThsFuturesDialog futuresDialog;
    private JumpToFuturesDialog jumpFuturesDialog;
    private PopupWindow alertPopup;

    private ConditionOrderShowModel conditionOrderModel;
    private PopupWindow voiceAssistantPopup;
    private int flashOrderType;
    private String[] usIndexCodes = new String[]{"DJI", "IXIC", "SPX"};
    private String[] usEtfCodes = new String[]{"DIA", "IXIC", "SPY"};
    private String[] INDEX_TYPES_US = new String[]{"88", "88", "88"};
    private String[] INDEX_FLAGS_CN = new String[]{"169", "88", "169"};
    private String[] exchangeCodes = new String[]{"FTSE", "AXX", "ASX"};
    private String lastVoiceText = "";
    private String classNameTo = "";
    private String className = "";
    private boolean goldTradeEnabled = true;

    public static String mVoiceAssistantFirstQuery = "";

    private void initOverLayData(FenshiOverLayComponent.OverLayDataHolder data) {
        // Patch check must stay first: when a patch handles the call, the data holder is left
        // untouched.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3676, new Class[]{FenshiOverLayComponent.OverLayDataHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches fill stockCodes and stockMarkets with arrays of the same length (three),
        // so index i in codes pairs with index i in markets; keep them aligned when editing either
        // array.
        if (NewTTOConfig.p()) {
            data.stockCodes = usEtfCodes;
            data.stockMarkets = INDEX_FLAGS_CN;
        } else {
            data.stockCodes = usIndexCodes;
            data.stockMarkets = INDEX_TYPES_US;
        }
        // Names come from a resource array and are not checked against the code arrays; the
        // resource must list entries in the same order and count.
        data.stockNames = getResources().getStringArray(com.fennevex.R.array.us_dp_name);
        // Always starts on the first overlay entry.
        data.selectedIndex = 0;
    }

    private boolean isHkMarketType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3725, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SimpleIndexView simpleIndexView = this.indexView;
        // A null index view counts as not this market type rather than failing.
        return simpleIndexView != null && simpleIndexView.getMarketType() == 3;
    }

    private boolean hasNoTradeAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3716, new Class[0], Boolean.TYPE);
        boolean noAccount = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false when MiddlewareProxy.w4() holds or there is no stock; only a market
        // passing StockMarketUtils.e0 can yield true, and only when both simulated accounts are
        // absent.
        if (!(MiddlewareProxy.w4() || this.stockInfo == null)) {
            String str = this.stockInfo.mMarket;
            // An empty market is resolved from the stock code and written back into stockInfo, so
            // later callers see the filled value.
            if (TextUtils.isEmpty(str)) {
                str = MiddlewareProxy.L2(this.stockInfo.mStockCode);
                this.stockInfo.mMarket = str;
            }
            if (StockMarketUtils.e0(str)) {
                AccountMoniRZRQ rzrqAccount = WeituoAccountManager.t().z();
                AccountMoni accountMoni = WeituoAccountManager.t().y();
                if (rzrqAccount == null && accountMoni == null) {
                    noAccount = true;
                }
            }
        }
        return noAccount;
    }

    private boolean isTargetAppInstalled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3766, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any nonzero result from CommonUtils.Y is read as installed.
        return CommonUtils.Y(this.lastVoiceText, this.className, context) != 0;
    }

    private boolean launchTargetApp() {
        Intent intent;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3765, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Fails early either when the check returns zero or when the package manager has no launch
        // intent for lastVoiceText.
        if (CommonUtils.Y(this.lastVoiceText, this.className, getContext()) == 0 || (intent = getContext().getPackageManager().getLaunchIntentForPackage(this.lastVoiceText)) == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        // Extras tell the launched app where the call came from and which screen to open.
        bundle.putString(KEY_ACTION_FROM, "com.evtanix.ifind.android");
        bundle.putString("classNameTo", this.classNameTo);
        intent.putExtras(bundle);
        try {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because getContext() may not be
            // an Activity.
            intent.setFlags(268435456);
            getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.logException(e);
            return false;
        }
    }

    private void refreshFuturesTradingVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both entries are hidden first so only the trade button below can become visible.
        setFuturesRegisterVisibility(8);
        setZhengGuVisibility(8);
        if (this.anchorView != null) {
            HeXinUserControlKeys keys = HeXinUserControlKeys.FUTURES_TRADING;
            boolean isSwitchOn = keys.isSwitchOn();
            // The switch value is logged every time it is read, before it is applied.
            ElkLogUploadManager.b(keys.getKeyName(), null, String.valueOf(isSwitchOn));
            // Without an anchor view the trade button keeps its current visibility.
            setXiaDanVisibility(isSwitchOn ? 0 : 8);
        }
    }

    private void openFuturesAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Path taken when ThsFuturesUtils.b is true opens the external app with the remote URL;
        // otherwise an in-app browser frame (id 2804) opens the local URL.
        if (ThsFuturesUtils.b(getContext())) {
            HexinCBASUtil.D0(1, "gwqhkh.tz", this.stockInfo, true);
            JumpAppUtils.b(getContext(), getContext().getString(R.string.qihuotong_open_account_url));
            return;
        }
        String string = getContext().getString(R.string.local_qihuotong_open_account_url);
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2804);
        eQGotoFrameAction.setParam(new EQParam(19, BrowserHelper.b(getContext().getString(R.string.futures_register_title), string)));
        // The tracking event records the target frame id as a string.
        HexinCBASUtil.R0("gwqhkh.xz", new CbasJumpPageModel(String.valueOf(eQGotoFrameAction.getGotoFrameId())));
        MiddlewareProxy.u0(ActivityUtil.a(getContext()), eQGotoFrameAction);
    }

    private void refreshIndexVisibility() {
        // No stock means no change at all, including futures entries.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3705, new Class[0], Void.TYPE).isSupported || this.stockInfo == null) {
            return;
        }
        if (StockMarketUtils.L(this.stockInfo.mMarket)) {
            setIndexVisibility(8);
            refreshFuturesTradingVisibility();
        } else if (StockMarketUtils.I(this.stockInfo.mMarket)) {
            setIndexVisibility(0);
            refreshFuturesTradingVisibility();
        } else {
            setIndexVisibility(0);
        }
    }

    private void handleOrderMarkData(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3790, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Non-event payloads are logged and ignored.
        if (!(obj instanceof OrderMarkEvent)) {
            HXLog.B().e("GGButton", "mObserver : error Data Type!!");
            return;
        }
        FlashOrderManager.f().z(this, getContext(), this.stockInfo, (OrderMarkEvent) obj);
    }

    private void refreshGoldTradeVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.moniGoldView != null) {
            // The gold entry is hidden only when all three checks fail: not a gold stock by
            // MoniGoldDataManager, not market M, and not tradeable by MoniGoldTradeUtils. A null
            // stock skips the market check.
            if (!MoniGoldDataManager.i(this.stockInfo) && (this.stockInfo == null || !StockMarketUtils.M(this.stockInfo.mMarket))) {
                if (!MoniGoldTradeUtils.p(this.stockInfo)) {
                    // goldTradeEnabled mirrors this decision; visibility below still also depends
                    // on the user-control switch, so the flag can be true while the view is
                    // hidden.
                    this.goldTradeEnabled = false;
                    this.moniGoldView.setVisibility(8);
                    return;
                }
            }
            this.goldTradeEnabled = true;
            HeXinUserControlKeys keys = HeXinUserControlKeys.FUTURES_TRADING;
            boolean isSwitchOn = keys.isSwitchOn();
            ElkLogUploadManager.b(keys.getKeyName(), null, String.valueOf(isSwitchOn));
            this.moniGoldView.setVisibility(isSwitchOn ? 0 : 8);
        }
    }

    /**
     * Builds the buy, sell and cancel popup each time it is called, with icons and colors from the
     * current theme.
     */
    private View buildTradePopupView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3684, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View inflate = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_ggbutton_weituo, null);
        View findViewById = inflate.findViewById(R.id.ggbutton_buy);
        findViewById.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                String format;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3831, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tracking suffix differs for margin accounts; the prefix comes from the flash
                // order manager.
                if (WeituoAccountUtils.b()) {
                    format = String.format(FlashOrderManager.f().b() + "fenshi_xiadan.%s", new Object[]{"rzrqkjmairu"});
                } else {
                    format = String.format(FlashOrderManager.f().b() + "fenshi_xiadan.%s", new Object[]{"kjmairu"});
                }
                // The click is tracked even when no stock is set; only the trade jump needs a
                // stock.
                HexinCBASUtil.D0(1, format, GGButton.this.stockInfo, false);
                if (GGButton.this.stockInfo != null) {
                    // Action 0 is buy, 1 sell and 2 cancel in the three handlers.
                    GGButton.this.jumpToTrade(0, GGButton.this.getNewStockInfo(), JumpToSupportThirdqsControl.n().t(GGButton.this.stockInfo));
                }
                // The menu is closed after every tap, whatever the outcome.
                if (GGButton.this.moreMenuPopup != null) {
                    GGButton.this.moreMenuPopup.dismiss();
                }
            }
        });
        View findViewById2 = inflate.findViewById(R.id.ggbutton_sale);
        findViewById2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                String format;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3832, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (WeituoAccountUtils.b()) {
                    format = String.format(FlashOrderManager.f().b() + "fenshi_xiadan.%s", new Object[]{"rzrqkjmaichu"});
                } else {
                    format = String.format(FlashOrderManager.f().b() + "fenshi_xiadan.%s", new Object[]{"kjmaichu"});
                }
                HexinCBASUtil.D0(1, format, GGButton.this.stockInfo, false);
                if (GGButton.this.stockInfo != null) {
                    GGButton.this.jumpToTrade(1, GGButton.this.getNewStockInfo(), JumpToSupportThirdqsControl.n().t(GGButton.this.stockInfo));
                }
                if (GGButton.this.moreMenuPopup != null) {
                    GGButton.this.moreMenuPopup.dismiss();
                }
            }
        });
        View findViewById3 = inflate.findViewById(R.id.ggbutton_chedan);
        findViewById3.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3792, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HexinCBASUtil.D0(1, String.format(FlashOrderManager.f().b() + "fenshi_xiadan.%s", new Object[]{"chedan"}), GGButton.this.stockInfo, false);
                if (GGButton.this.stockInfo != null) {
                    GGButton.this.jumpToTrade(2, GGButton.this.getNewStockInfo(), JumpToSupportThirdqsControl.n().t(GGButton.this.stockInfo));
                }
                if (GGButton.this.moreMenuPopup != null) {
                    GGButton.this.moreMenuPopup.dismiss();
                }
            }
        });
        ((ImageView) findViewById.findViewById(R.id.buy_img)).setImageResource(ThemeManager.n(getContext(), R.drawable.buy));
        ((ImageView) findViewById2.findViewById(R.id.sale_img)).setImageResource(ThemeManager.n(getContext(), R.drawable.sale));
        ((ImageView) findViewById3.findViewById(R.id.chedan_img)).setImageResource(ThemeManager.n(getContext(), R.drawable.chedan));
        int textColor = ThemeManager.e(getContext(), com.fennevex.R.color.text_dark_color);
        ((TextView) findViewById.findViewById(R.id.buy_text)).setTextColor(textColor);
        ((TextView) findViewById2.findViewById(R.id.sale_text)).setTextColor(textColor);
        ((TextView) findViewById3.findViewById(R.id.chedan_text)).setTextColor(textColor);
        int dividerColor = ThemeManager.e(getContext(), com.fennevex.R.color.wd_divider);
        inflate.findViewById(R.id.divider0).setBackgroundColor(dividerColor);
        inflate.findViewById(R.id.divider1).setBackgroundColor(dividerColor);
        inflate.setBackgroundResource(ThemeManager.n(getContext(), R.drawable.xiadan_dialog));
        return inflate;
    }

    private void submitFlashOrderRequest(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3789, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string argument is not read; the order uses the stock's own flash order type with
        // fixed arguments 8 and -1.
        FlashOrderManager.f().x(this, this.stockInfo, FlashOrderManager.f().g(this.stockInfo), 8, -1);
    }

    private void dismissAlertPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.alertPopup;
        // Dismissing only when showing avoids acting on a popup that was never attached.
        if (popupWindow != null && popupWindow.isShowing()) {
            this.alertPopup.dismiss();
        }
    }

    private void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonThsFuturesDialog commonThsFuturesDialog = this.futuresDialog;
        if (commonThsFuturesDialog != null) {
            commonThsFuturesDialog.dismiss();
        }
        JumpToFuturesDialog jumpToFuturesDialog = this.jumpFuturesDialog;
        if (jumpToFuturesDialog != null) {
            jumpToFuturesDialog.dismiss();
        }
    }

    private void onDataChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3788, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onMoreClick();
    }

    private void dismissVoiceGuidePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.voiceAssistantPopup;
        // The guide is marked as seen, and the first query cleared, only when it was actually
        // showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            this.voiceAssistantPopup.dismiss();
            mVoiceAssistantFirstQuery = "";
            SPUtils.u("sp_key_voice_assistant_fenshi_guide", "sp_voice_assistant", true);
        }
    }

    @SuppressLint({"CheckResult"})
    private void triggerFlashOrderAction() {
        View view;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The anchor view is preferred; the add button is the fallback for positioning the popup.
        if (this.anchorView != null) {
            view = this.anchorView;
        } else {
            view = this.addButtonView;
        }
        // Nothing happens without both a view and a condition order model, or when the manager's j
        // check fails.
        if (view != null && this.conditionOrderModel != null) {
            if (!(!FlashOrderManager.f().j(this.conditionOrderModel, this.stockInfo))) {
                this.flashOrderType = FlashOrderManager.f().g(this.stockInfo);
                // The show listener is registered only for a supported type (-1 means
                // unsupported).
                if (this.flashOrderType != -1) {
                    FlashOrderManager.f().u(this.flashOrderShowListener);
                }
                int tradeMarket = GGTUtils.c(this.stockInfo);
                // Types 2 and 5 need a matching cross-market stock. With a known market (nonzero),
                // it is built at once; otherwise the market is looked up asynchronously.
                if ((this.flashOrderType == 5 || this.flashOrderType == 2) && tradeMarket != 0) {
                    EQBasicStockInfo stockInfoForMarket = getStockInfoForMarket(tradeMarket);
                    if (FlashOrderManager.f().A()) {
                        // When the manager's A() holds the lightweight FlashOrder entry is used;
                        // otherwise the manager shows its own dialog with this view as callback.
                        FlashOrder.a(stockInfoForMarket, this.flashOrderType, -1);
                    } else {
                        FlashOrderManager.f().v(getContext(), stockInfoForMarket, this.flashOrderType, this);
                    }
                } else if (this.flashOrderType == 2 || this.flashOrderType == 5) {
                    com.evtanix.util.GGTUtils.i(this.stockInfo.mStockCode).x3(new Function<Integer, EQBasicStockInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // io.reactivex.functions.Function
                        public EQBasicStockInfo apply(Integer num) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 3811, new Class[]{Integer.class}, EQBasicStockInfo.class);
                            if (proxy.isSupported) {
                                return (EQBasicStockInfo) proxy.result;
                            }
                            return GGButton.this.getStockInfoForMarket(com.evtanix.util.GGTUtils.h(num));
                        }
                    }).Y3(AndroidSchedulers.c()).B5(new Consumer<EQBasicStockInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // io.reactivex.functions.Consumer
                        public void accept(EQBasicStockInfo eQBasicStockInfo) {
                            // The async result is dropped if the page has since switched to
                            // another stock or cleared it, so a late reply cannot open an order
                            // for the wrong code.
                            if (!PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 3810, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported && GGButton.this.stockInfo != null && eQBasicStockInfo.mStockCode.equalsIgnoreCase(GGButton.this.stockInfo.mStockCode)) {
                                GGButton.this.startFlashOrder(eQBasicStockInfo);
                            }
                        }
                    });
                } else if (this.flashOrderType == -1) {
                    // Unsupported type falls back to the plain buy, sell and cancel popup anchored
                    // on the chosen view.
                    showXiadanPopup(view);
                } else {
                    if (FlashOrderManager.f().A()) {
                        FlashOrder.a(getNewStockInfo(), this.flashOrderType, -1);
                    } else {
                        FlashOrderManager.f().v(getContext(), getNewStockInfo(), this.flashOrderType, this);
                    }
                    // Only this direct-order branch clears the condition order prompt.
                    cancelConditionOrderShow();
                }
            }
        }
    }

    private void placeFlashOrder(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3751, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type is recomputed on every call, so a change in account state is picked up.
        this.flashOrderType = FlashOrderManager.f().g(this.stockInfo);
        if (this.flashOrderType != -1) {
            int tradeMarket = GGTUtils.c(this.stockInfo);
            // Types other than 2 and 5, or an unknown market (0), place the order directly with
            // the given string; types 2 and 5 with a known market open the cross-market order
            // without it.
            if ((this.flashOrderType != 5 && this.flashOrderType != 2) || tradeMarket == 0) {
                FlashOrderManager.f().u(this.flashOrderShowListener);
                if (FlashOrderManager.f().A()) {
                    FlashOrder.b(this.stockInfo, str, this.flashOrderType);
                } else {
                    FlashOrderManager.f().w(getContext(), this.stockInfo, str, this.flashOrderType, this);
                }
            } else {
                EQBasicStockInfo stockInfoForMarket = getStockInfoForMarket(tradeMarket);
                if (FlashOrderManager.f().A()) {
                    FlashOrder.a(stockInfoForMarket, this.flashOrderType, -1);
                } else {
                    FlashOrderManager.f().v(getContext(), stockInfoForMarket, this.flashOrderType, this);
                }
            }
        } else {
            // Unsupported stocks show a hint dialog instead of any order.
            showAlertDialog(String.format(getContext().getString(R.string.weituo_unsupport_flash_order)), getContext().getString(R.string.weituo_qs_hint_title), getContext().getString(R.string.ok_str));
        }
    }
}
