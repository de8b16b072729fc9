package com.evtanix.ifind.weituo.component;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.textview.AutoAdapterContentEditText;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.search.WTStockSearch;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.view.CangweiTips;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.view.WeituoAdjustButton;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransButton;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;
import java.util.ArrayList;

import rx.Observable;

public class Transaction extends WeiTuoActionbarFrame implements
        NetWorkClinet, WeituoLoginManager.WeituoLoginStatusListener,
        View.OnClickListener, StockWDMMView.StockWDMMSelectChangeListner,
        WeiTuoChicangStockList.ItemClickStockSelectListner,
        HomeKeyEventProxy.HomeKeyEventListener, MultipleButton.OnMultipleButtonClickListener,
        MultipleButton.OnMultipleButtonChangeListener, IChiCangRefreshable,
        SuitabilityDialogManager.OnCancelSuitabilityListener,
        YKSyncAccountListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public class TextStruct {
        public String content;
        public int actionType;
    }

    private static final String BUY_TEXT = "买入";

    private static final int FLAG_FIVE = 5;

    private static final int DEFAULT_LIST_SIZE = 12;

    private static final int FIFTEEN_VALUE = 15;

    private static final int FLAG_TWO_ALT = 2;

    private static final String[] BUTTON_LABELS = {"可买", "可卖"};

    protected MyUIHandler uiHandler;

    protected ListNestedScrollView scrollView;

    protected StockWDMMView wdmmView;

    protected WeiTuoChicangStockList chicangStockList;

    protected HexinCommonSoftKeyboard softKeyboard;

    protected EditText stockCodeEdit;

    protected ZoomInAndOutEditText priceEdit;

    protected ZoomInAndOutEditText volumeEdit;

    protected WeituoAdjustButton minusButton;

    protected WeituoAdjustButton plusButton;

    private WTStockSearch stockSearch;

    protected MultipleButton multipleButton;

    private WeituoAdjustButton buttonAdjustPrice;

    private WeituoAdjustButton buttonAdjustVolume;

    private VoiceTransButton voiceTransButton;

    protected boolean buyMode;

    /**
     * The default trading lot size, used when no channel-specific step applies.
     */
    protected BigInteger defaultNumStep = BigInteger.valueOf(100L); // 默认的买卖数量单位

    private String defaultMaxPrice;
    private String defaultMinPrice;

    private String numStepText;
    private EQGGTStockInfo ggtStockInfo = null;
    /**
     * Last volume value, kept as a BigInteger so large share counts do not overflow.
     */
    private BigInteger volumeValue = BigInteger.valueOf(0);

    private CangweiTips cangweiTips;

    private boolean isCancelable = false;

    private boolean hasNotice = false;

    /**
     * An empty or null code counts as no code.
     */
    private boolean hasStockCode(String stockcode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockcode}, this, changeQuickRedirect, false, 89112,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(stockcode);
    }

    /**
     * A null volume is never valid. Buy mode uses parseVolumeLevel and sell mode uses
     * getStockVolumeType; only level 3 is accepted by either.
     */
    private boolean isValidVolumeForMode(String stockvolumn) {
        int volumeType;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockvolumn}, this, changeQuickRedirect, false, 89114,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (stockvolumn == null) {
            return false;
        }
        if (this.buyMode) {
            volumeType = parseVolumeLevel(stockvolumn);
            if (volumeType == 3) {
                return true;
            }
        } else if (getStockVolumeType(stockvolumn) == 3) {
            return true;
        }
        return false;
    }

    /**
     * While the search popup is showing, the focus change only closes it and drops focus from the
     * code field, so the popup is not reopened at once. On gaining focus, the page scrolls to the
     * top. The soft keyboard is hidden before the search opens, and the five-level quote view
     * stops refreshing while searching.
     */
    private void onInputFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                89212, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (this.stockSearch.isSearchShowing()) {
            this.stockSearch.setSearchShowing(false);
            this.stockCodeEdit.clearFocus();
            return;
        }
        if (hasFocus) {
            if (this.scrollView != null) {
                this.scrollView.smoothScrollTo(0, 0);
            }
            this.softKeyboard.hideSoftKeyboard();
            this.stockSearch.showSearch();
            this.wdmmView.setIsForbidenfreshView(true);
        }
    }

    /**
     * The closing-price variant applies when isCancelable is set. hasNotice adds a simulation
     * suffix, and the suffix differs between the two variants.
     */
    @NonNull
    private String getButtonString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89140, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String buttonString;
        if (isCancelable) {
            buttonString = buyMode ? "收盘定价买入" : "收盘定价卖出";
            buttonString = hasNotice ? buttonString + "(模拟)" : buttonString;

        } else {
            buttonString = buyMode ? "买 入" : "卖 出";
            buttonString = hasNotice ? buttonString + "(模拟炒股)" : buttonString;
        }
        return buttonString;
    }

    private String getBuyOrSalePrefix() {
        return this.buyMode ? BUTTON_LABELS[0] : BUTTON_LABELS[1];
    }

    private String getCbasPrefix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89206, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The prefix always ends with a dot, so callers can append an event name directly.
        return String.format(buyMode ? "jiaoyi_mairu_%s." : "jiaoyi_maichu_%s.", "agu");
    }

    /**
     * Created once and cached. Clicking it logs the refresh event before handling it. Refresh
     * stays enabled after the holdings list has had a response, even if the base handler would
     * disable it.
     */
    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89088, new Class[0],
                CommonRefreshClickHandler.class);
        if (result.isSupported) {
            return (CommonRefreshClickHandler) result.result;
        }
        if (commonRefreshClickHandler == null) {
            OnClickListener clickListener = new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89214,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    sendCbas("refresh", "");
                    handleRefreshEvent();
                }
            };

            commonRefreshClickHandler = new CommonRefreshClickHandler(clickListener) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isRefreshEnabled() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89215,
                            new Class[0], boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    return chicangStockList.hasReceivedResponse() || super.isRefreshEnabled();
                }
            };
        }
        return commonRefreshClickHandler;
    }

    @NonNull
    private String getConfirmTitleString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89187, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str;
        int resId;
        if (isCancelable) {
            resId = buyMode ? R.string.kcb_confirm_dialog_buy_title : R.string.kcb_confirm_dialog_sale_title;
        } else {
            resId = buyMode ? R.string.weituo_transation_confirm_dialog_buy_title
                    : R.string.weituo_transation_confirm_dialog_sale_title;
        }
        str = getResources().getString(resId);
        return str;
    }

    /**
     * Returns how far the container must move up so the keyboard does not cover the holdings list.
     * The list top is measured in screen coordinates. If softKeyboard is null, the height stays -1
     * and no keyboard space is reserved. If the keyboard reports 0, it is estimated as four key
     * rows plus 6 px. For example, with key_height 100 this gives 406. A negative result means the
     * keyboard already fits below the list.
     */
    private int getContainerMoveY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89202, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RelativeLayout view = (RelativeLayout) findViewById(R.id.chicang_stock_list);
        Rect editRect = new Rect();
        view.getGlobalVisibleRect(editRect);
        int visibleScreenHeight = getResources().getDisplayMetrics().heightPixels - editRect.top;
        int keyboardHeight = -1;
        if (softKeyboard != null) {
            keyboardHeight = softKeyboard.getKeyboardHeight();
        }
        // A zero height means the keyboard has not been laid out yet, so an estimate is used in
        // its place.
        if (keyboardHeight == 0) {
            keyboardHeight = 6 + 4 * getResources().getDimensionPixelSize(R.dimen.key_height);
        }
        int moveY = keyboardHeight - visibleScreenHeight;
        return moveY;
    }

    private String getDefaultCouldbuyOrSellText() {
        return buyMode ? "可买0股" : "可卖0股";
    }

    /**
     * The step comes from numStepText only when channel permission holds and the text is numeric;
     * otherwise it is defaultNumStep (100). Long.parseLong throws on numeric text beyond the long
     * range.
     */
    private BigInteger getNumStep() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89121, new Class[0],
                BigInteger.class);
        if (result.isSupported) {
            return (BigInteger) result.result;
        }
        if (hasTradeChannelPermission() && StringUtils.isNumeric(numStepText)) {
            return BigInteger.valueOf(Long.parseLong(numStepText));
        } else {
            return defaultNumStep;
        }
    }

    /**
     * Emits the current ggtStockInfo, which may be null.
     */
    private Observable<EQGGTStockInfo> getSpecifyGGTStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89149, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return Observable.just(ggtStockInfo);
    }

    /**
     * For the price field, the volume field or an auto-adapting field, the IME action submits the
     * order. Invalid input stops here and leaves the keyboard open. For any other view, the action
     * only hides the keyboard.
     */
    private void handleOnImeActionEvent(int actionId, View edit) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionId), edit}, this, changeQuickRedirect, false, 89130,
                new Class[]{int.class, View.class}, void.class).isSupported) {
            return;
        }
        if (edit == priceEdit.getEditText() || edit == volumeEdit.getEditText()
                || edit instanceof AutoAdapterContentEditText) {
            if (!isInputValid()) {
                return;
            } else {
                if (softKeyboard != null) {
                    softKeyboard.hideSoftKeyboard();
                }
            }
            // An empty code posts message 4 with a prompt text, and no order request is made.
            String stockCode = getStockCodeString();
            if (TextUtils.isEmpty(stockCode)) {
                TextStruct ts = new TextStruct();
                Message msg = new Message();
                ts.actionType = 0;
                ts.content = getResources().getString(R.string.stock_input_first);
                msg.what = 4;
                msg.obj = ts;
                uiHandler.sendMessage(msg);
                return;
            }
            // The code is stored in the runtime data for the side being traded before the request
            // is sent. A null manager only skips the store.
            if (buyMode) {
                RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setBuyStockCode(stockCode);
                }
                requestBuyStock();
            } else {
                RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setSaleStockCode(stockCode);
                }
                requestSaleStock();
            }
        } else {
            if (softKeyboard != null) {
                softKeyboard.hideSoftKeyboard();
            }
        }
    }

    private void refreshPriceDisplay(boolean isSupportShowPriceLimit, String priceLimitString) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSupportShowPriceLimit ? (byte) 1 : (byte) 0), priceLimitString},
                this, changeQuickRedirect, false, 89211, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        applyPriceLimit(isSupportShowPriceLimit, priceLimitString);
    }

    /**
     * The buy and sell modes use separate backgrounds for the inputs, the multiple button and the
     * voice button, so this must run again after buyMode changes. The tip view is optional and
     * styled only if present.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89084, new Class[0], void.class).isSupported) {
            return;
        }
        int textColor = HxThemeManager.getSkinColor(
                getContext(), R.color.ifind_text_dark_color);
        int hintColor = HxThemeManager.getSkinColor(
                getContext(), R.color.weituo_hint_text_color);
        chicangStockList.initTheme();
        chicangStockList.setTopDividerVisible(false);
        buttonAdjustPrice.initTransationTheme();
        buttonAdjustVolume.initTransationTheme();
        minusButton.initTransationTheme();
        plusButton.initTransationTheme();
        volumeEdit.setHintTextColor(hintColor);
        volumeEdit.setTextColor(textColor);
        priceEdit.setHintTextColor(hintColor);
        priceEdit.setTextColor(textColor);
        if (buyMode) {
            stockCodeEdit.setBackground(SkinManager.getInstance()
                    .getDrawable(R.drawable.wt_transation_buy_input_bg_color));
            this.findViewById(R.id.stockvolume_layout).setBackground(SkinManager
                    .getInstance().getDrawable(R.drawable.wt_transation_buy_input_bg_color));
            this.findViewById(R.id.layout_stockprice).setBackground(SkinManager
                    .getInstance().getDrawable(R.drawable.wt_transation_buy_input_bg_color));
            multipleButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            multipleButton.setDialogBackgroundResId(HxThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            multipleButton.setMulipleSplitColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_rzrq_muliple_split_color));
            voiceTransButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_trade_btn_yuyin));
        } else {
            stockCodeEdit.setBackground(SkinManager
                    .getInstance().getDrawable(R.drawable.wt_transation_sale_input_bg_color));
            this.findViewById(R.id.stockvolume_layout).setBackground(SkinManager
                    .getInstance().getDrawable(R.drawable.wt_transation_sale_input_bg_color));
            this.findViewById(R.id.layout_stockprice).setBackground(SkinManager
                    .getInstance().getDrawable(R.drawable.wt_transation_sale_input_bg_color));
            multipleButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_btn_sale_corner_bg));
            multipleButton.setDialogBackgroundResId(HxThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            multipleButton.setMulipleSplitColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_rzrq_muliple_split_sale_color));
            voiceTransButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_trade_btn_sale_yuyin));
        }
        TextView testView = (TextView) findViewById(R.id.tip);
        if (testView != null) {
            testView.setTextColor(textColor);
            testView.setBackgroundColor(HxThemeManager.getSkinColor(
                    getContext(), R.color.apply_item_bg));
        }
        initZhangDieTingTheme();
    }

    /**
     * Decides whether the Hong Kong channel (hgt true for the first, false for the second) is
     * offered for the current stock. The account must be an AccountHS with that channel enabled;
     * otherwise the answer is always false.
     */
    private boolean isTradableInChannel(int flags, boolean hgt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(flags), new Byte(hgt ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 89154, new Class[]{int.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        if (!(baseAccount instanceof AccountHS)) {
            return false;
        }
        AccountHS ahs = (AccountHS) baseAccount;
        if (hgt) {
            if (!ahs.isHgtEnabled()) {
                return false;
            }
            // When selling, a held stock whose ggtStockInfo trade channel has bit 0 set is offered
            // on this channel even if the code flags do not mark it. With trade channel 3, both
            // channels pass this check.
            if (!buyMode && ggtStockInfo != null) {
                int local = ggtStockInfo.getTradeChannel() & 1;
                if (local == 1) {
                    return true;
                }
            }
            // 如果有港股通权限，额外判断是不是沪股通代码
            if ((flags & (1 << 5)) != (1 << 5)) {
                return false;
            }
        } else {
            if (!ahs.isSgtEnabled()) {
                return false;
            }
            if (!buyMode && ggtStockInfo != null) {
                int local = ggtStockInfo.getTradeChannel() & 2;
                if (local == 2) {
                    return true;
                }
            }
            // 如果有深港通权限，额外判断是不是深港通代码
            if ((flags & (1 << 6)) != (1 << 6)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hides the keyboard after 800 ms, not at once. Nothing happens when there is no keyboard.
     */
    private void hideKeyboardDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89131, new Class[0], void.class).isSupported) {
            return;
        }
        if (softKeyboard != null) {
            softKeyboard.hideSoftKeyboardDelayed(800);
        }
    }

    /**
     * The exchange limit replaces the default bound only while both support and trading time hold;
     * otherwise the default max (buy) or min (sell) price is restored. The labels are updated
     * first so they match the bound that is set.
     */
    private void applyPriceLimit(boolean isSupportShowPriceLimit, String priceLimitString) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSupportShowPriceLimit ? (byte) 1 : (byte) 0), priceLimitString},
                this, changeQuickRedirect, false, 89167, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        // Outside trading time, the limit string is ignored even when supported.
        boolean priceLimitVisible = isSupportShowPriceLimit && PriceLimitManager.INSTANCE.isInTradingTime();
        updatePriceLimitLabels(priceLimitVisible);

        if (isBuy()) {
            setViewMaxPrice(!priceLimitVisible ? defaultMaxPrice : priceLimitString);
        } else {
            setViewMinPrice(!priceLimitVisible ? defaultMinPrice : priceLimitString);
        }
    }

    public class MultipleButtonParseResult {
        String[] items;
        int selectedIndex = 0;

        MultipleButtonParseResult() {}
    }

    /**
     * Builds the multiple-button labels: one entry per tradable channel, first the 沪港通 entry, then
     * the 深港通 entry. When neither channel applies, the single entry is the plain button text. The
     * items array is never empty.
     */
    private MultipleButtonParseResult parseMultipleButtonItems(Integer flags, EQGGTStockInfo ggtStockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{flags, ggtStockInfo}, this, changeQuickRedirect,
                false, 89153, new Class[]{Integer.class, EQGGTStockInfo.class}, MultipleButtonParseResult.class);
        if (proxyResult.isSupported) {
            return (MultipleButtonParseResult) proxyResult.result;
        }
        MultipleButtonParseResult result = new MultipleButtonParseResult();

        ArrayList<String> list = new ArrayList<>();
        String buttonString = getButtonString();
        String buyOrSale = buyMode ? "买入" : "卖出";
        if (isTradableInChannel(flags, true)) {
            list.add("沪港通" + buyOrSale);
        }

        if (isTradableInChannel(flags, false)) {
            list.add("深港通" + buyOrSale);
        }
        if (list.size() == 0) {
            list.add(buttonString);
        }
        result.items = list.toArray(new String[list.size()]);

        // The preselected entry follows ggtStockInfo only when it describes the code now in the
        // input. Bit 0 wins over bit 1. If that label is not in the list, the first entry is
        // chosen.
        if (ggtStockInfo != null && ggtStockInfo.getTradeChannel() != 0
                && ggtStockInfo.mStockCode.equals(getStockCodeString())) {
            String currentTitle = null;
            if ((ggtStockInfo.getTradeChannel() & 1) == 1) {
                currentTitle = "沪港通" + buyOrSale;
            } else if ((ggtStockInfo.getTradeChannel() & 2) == 2) {
                currentTitle = "深港通" + buyOrSale;
            }
            int cur = list.indexOf(currentTitle);
            if (cur == -1) {
                cur = 0;
            }
            result.selectedIndex = cur;
        }
        return result;
    }


    private void appendTradeChannelParam(CtrlRequestTextBuilder requestTextBuilder) {
        if (PatchProxy.proxy(new Object[]{requestTextBuilder}, this, changeQuickRedirect, false, 89161,
                new Class[]{CtrlRequestTextBuilder.class}, void.class).isSupported) {
            return;
        }
        if (hasTradeChannelPermission()) {
            // The value depends only on the label prefix. Any title not starting with 深港通,
            // including the plain button text, sends "8". Renaming the labels built in
            // parseMultipleButtonItems changes what is sent.
            requestTextBuilder.addEntry("2167", multipleButton.getCurrentTitle().startsWith("深港通") ? "9" : "8");
        }
    }

    private void updateCangweiTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89177, new Class[0], void.class).isSupported) {
            return;
        }
        // The tips show only for special-market stocks with a non-empty code. The volume is passed
        // as a double converted from volumeValue, so very large values lose precision. Levels 4
        // and 5 of the quote view supply the extra prices.
        if (isSpecialMarketStock()) {
            // 设置code和price
            String code = getStockCodeString();
            if (!TextUtils.isEmpty(code)) {
                cangweiTips.displayOrHideCangweiTips(true);
                String price = getStockPriceString();
                String volume = getStockVolumeString();
                String cPrice = wdmmView.getPrice(4);
                String dPrice = wdmmView.getPrice(5);
                cangweiTips.setCalculateData(code, price, volume, cPrice, dPrice, Double.parseDouble(volumeValue.toString()));
                cangweiTips.refreshCangweiTips();
            }
        } else {
            cangweiTips.displayOrHideCangweiTips(false);
        }
    }

    /**
     * The connection is set before the refresh so the request uses it. The request id depends on
     * buy or sell mode.
     */
    private void setZhzcConnectionAndRefresh(WeiTuoChicangPage.ZHZCConnection zhzcConnection) {
        if (PatchProxy.proxy(new Object[]{zhzcConnection}, this, changeQuickRedirect, false, 89207,
                new Class[]{WeiTuoChicangPage.ZHZCConnection.class}, void.class).isSupported) {
            return;
        }
        chicangStockList.setZHZCConnection(zhzcConnection);
        if (buyMode) {
            chicangStockList.requestByRefresh(2631);
        } else {
            chicangStockList.requestByRefresh(2632);
        }
    }
}
