/*
 * Builds the buy/sell entry block of a new condition order: the user picks the buy or sell side, a
 * price type from a bottom dialog, and money or share-quantity entry through a custom soft
 * keyboard and step buttons, while a line below shows how much can be bought or sold. The flags
 * isBuy and isMoneyMode select one of four remembered input texts, kept by afterTextChanged, and
 * one of two remembered price types, so switching side or mode restores what was typed there. Mode
 * and price choices are also persisted as NewOrderUtil indices and read back whenever a side's
 * theme is applied. onFinishInflate binds views, resets state and attaches listeners; the host
 * then supplies a NotifyNewPlacePageListener for stock info, price, focus and scrolling, feeds
 * available amounts through setCanuseData (buy money arrives later via request and receive), and
 * reads the entry back with getTabData.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.custom.CommonDivider;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.PlaceTabData;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.NotifyNewPlacePageListener;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.ifind.weituo.view.WeituoAdjustButton;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

/**
 * 条件单/下单买入/卖出模块
 * 用于切换买入和卖出模式、选择价格类型、输入金额或数量的组件，包含相关操作和展示逻辑。
 */
public class PlaceBuyAndSellTab extends RelativeLayout implements View.OnClickListener,TextWatcher,NetWorkClinet,
        DialogInterface.OnDismissListener{
    /**
     * Passed to the PatchProxy.proxy check at the top of the methods; whenever a check reports
     * isSupported, the method returns at once, with the proxy's result if it has one, and its own
     * body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 买入 */
    private TextView buyTabView;
    /** 卖出 */
    private TextView sellTabView;
    /**
     * Static label beside the price picker; only its text color is set, in setTheme.
     */
    private TextView priceLabel;
    /** 价格选择 */
    private RelativeLayout priceSelectLayout;
    /** 价格类型显示 */
    private TextView pricePickerText;

    /** 金额/数量 */
    private TextView moneyModeText;
    /**
     * Quantity-mode switch; its selected state, color and bold face are kept opposite to
     * moneyModeText by showMoneyMode and showNumberMode.
     */
    private TextView numberModeText;
    /** 金额/数量编辑框 */
    private NullMenuEditText priceInput;
    /**
     * Step-up button; adds STEP_LARGE in money mode and STEP_SMALL in quantity mode, and is
     * re-themed for the side in applyBuyTheme and applySellTheme.
     */
    private WeituoAdjustButton addButton;
    /**
     * Step-down button; subtracts STEP_LARGE in money mode and STEP_SMALL in quantity mode,
     * clearing the input instead of going below zero.
     */
    private WeituoAdjustButton subButton;
    /** 几档价选择框箭头 */
    private ImageView priceArrowImage;
    /** 输入窗口键盘 */
    protected HexinCommonSoftKeyboard keyboard;

    /** 买入/卖出 选中下划线 */
    private Drawable redUnderline;
    /** 是否同时显示买入/卖出两个标签 */
    private boolean isSplitTab;
    /** 是否是买入模式 */
    private boolean isBuy;
    /** 是否是金额模式 */
    private boolean isMoneyMode;

    /** 可买资金/数量，可卖数量/股 */
    private TextView canUseText;
    /** 分割线 */
    private TextView dividerView;

    /**
     * Buy-side available money as text; resetState sets it to "0", and while it equals "0"
     * setCanuseData requests it from the network instead of recomputing buyCanUseNumber.
     */
    private String buyCanUseMoney;
    /**
     * Buy-side available count, derived in setCanUseBuyNumber from buyCanUseMoney and the current
     * stock price, rounded down to a multiple of PRICE_STEP.
     */
    private String buyCanUseNumber;
    /**
     * Sell-side money value copied from key 2125 of the array given to setCanuseData; shown when
     * selling in money mode.
     */
    private String sellCanUseMoney;
    /**
     * Sell-side count copied from key 2121 of the array given to setCanuseData; shown when selling
     * in quantity mode.
     */
    private String sellCanUseNumber;
    /**
     * The row view in the price dialog currently painted red; bindQualityItem sets it while
     * binding and swaps it on each row click.
     */
    private TextView selectedQualityView;
    private String selectedQuality;// 保存选择的专业档位
    private String buyPlacePrice;// 买入时价格
    private String buyMoneyText;// 记录买入的时候输入的金额
    private String buyNumberText;// 记录买入的时候输入的数量
    private Dialog priceDialog;// 价位选择
    private String sellPlacePrice;// 卖出时价格
    private String sellMoneyText;// 记录卖出的时候输入的金额
    private String sellNumberText;// 记录卖出的时候输入的数量

    /**
     * Host callback set through setNotifyNewPlacePageListener and cleared by remove; supplies
     * stock info and price and receives focus, scroll and bottom-theme requests.
     */
    private NotifyNewPlacePageListener pageListener;

    /**
     * Buy counts must be whole multiples of this: a quantity that is not is cleared when the
     * keyboard closes, refused by confirmInput, and setCanUseBuyNumber rounds down to it.
     */
    private static final int PRICE_STEP = 100;

    /**
     * Money-mode step for the add and subtract buttons; quantity mode uses STEP_SMALL.
     */
    private static final int STEP_LARGE = 1000;
    private static final int STEP_SMALL = 100;
    /**
     * Distance the host was scrolled up when the keyboard last opened, set by getContainerMoveY;
     * the keyboard-dismiss handler scrolls back by its negative when it is positive.
     */
    private int containerMoveOffset;

    /**
     * Action codes for recordPlaceCbas; each selects the suffix appended to the current page id
     * for the event.
     */
    private static final int CBAS_BUY_TAB = 0; //买入
    private static final int CBAS_SELL_TAB = 1; //卖出
    private static final int CBAS_CHANGE_PRICE = 2; //更改价格
    private static final int CBAS_PRICE = 3; //价格
    private static final int CBAS_NUMBER = 4; //数量
    private static final int CBAS_SPIN = 5; //数字增减
    private static final String ZERO_TEXT = "0";

    /**
     * Keys for NewOrderUtil saved indices: the two PRICE settings hold the chosen price-type
     * position per side, the two TAB settings hold the money or quantity entry mode per side.
     */
    private static final int SELL_PRICE_SETTING = 6; // 卖出模式下，报价模式设置
    private static final int BUY_PRICE_SETTING = 5; // 买入模式下，报价模式设置
    private static final int SELL_TAB_SETTING = 8; // 卖出模式下， 输入框模式设置标识 金额模式/数量模式
    private static final int BUY_TAB_SETTING = 7; // 买入模式下， 输入框模式设置标识 金额模式/数量模式

    public PlaceBuyAndSellTab(Context context) {
        super(context);
    }

    public PlaceBuyAndSellTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the component into buy side, money mode, single-tab layout with all available amounts
     * at "0"; needs priceInput bound, so onFinishInflate calls it after bindViews.
     */
    private void resetState(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Single-tab layout until the host calls setTabOneOrTwo; the side themes read this flag to
        // choose between the underlined two-tab style and the single-tab style.
        isSplitTab = false;
        isBuy = true;
        isMoneyMode = true;
        priceInput.setHint(R.string.new_order_place_money_hint);// 默认为金额输入模式
        priceInput.clearFocus();
        // "0" here makes the first setCanuseData call issue a request for buy money rather than
        // recompute from an unknown amount.
        buyCanUseMoney = ZERO_TEXT;
        buyCanUseNumber = ZERO_TEXT;
        sellCanUseMoney = ZERO_TEXT;
        sellCanUseNumber = ZERO_TEXT;
        // No scroll offset is pending, so a keyboard dismissal before any show scrolls nothing
        // back.
        containerMoveOffset = 0;
    }

    /**
     * Wires click, key and text listeners; needs bound views, and the keyboard listener fields
     * used by initKeyboard are already set because field initializers run in the constructor,
     * before onFinishInflate.
     */
    private void bindListeners(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buyTabView.setOnClickListener(this);
        sellTabView.setOnClickListener(this);
        priceSelectLayout.setOnClickListener(this);
        moneyModeText.setOnClickListener(this);
        numberModeText.setOnClickListener(this);
        // Created here, before the key listener, so the back-key handler below finds a keyboard to
        // hide.
        initKeyboard();
        priceInput.setOnKeyListener(new OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, 91238, new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The back key is consumed on press: with the keyboard open it only closes it;
                // otherwise focus is handed back to the host through reSetFocus(true). Key-up and
                // other keys return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyboard != null && keyboard.isKeyboardShowing()) {
                        keyboard.hideKeyboardIfShown();
                    } else {
                        pageListener.reSetFocus(true);
                    }
                    return true;
                }
                return false;
            }
        });
        // From here on every edit to priceInput, including the setText calls in this class, runs
        // afterTextChanged and updates the remembered text for the current side and mode.
        priceInput.addTextChangedListener(this);
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Sets up the custom soft keyboard for priceInput and hands it to TradeProxy; repeat calls
     * return early while the current keyboard reports all its listeners attached.
     */
    private void initKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (keyboard != null && keyboard.hasAllListeners()) {
            return;
        }
        keyboard = new HexinCommonSoftKeyboard(getContext());
        // Registers priceInput with the keyboard; the 18 is passed through as given.
        HexinCommonSoftKeyboard.HexinEditTextHolder editTextHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(
                priceInput,
                18);
        keyboard.addEditText(editTextHolder);
        keyboard.setEditAndKeyboardListener(imeActionListener);
        keyboard.setKeyboardListener(keyboardListener);
        keyboard.setThemeCallback(keyboardThemeCallBack);
        // Hands the configured keyboard to TradeProxy once all three listeners are attached.
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    /**
     * Only the IME action code -101 triggers confirmInput; other action codes are ignored.
     */
    HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener imeActionListener =
            new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onHexinImeAction(int imeType, View view) {
                    if (PatchProxy.proxy(new Object[]{imeType, view}, this, changeQuickRedirect, false, 91244, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // confirmInput validates a buy count and trims leading zeros, which also
                    // closes the keyboard.
                    if (imeType == -101) {
                        confirmInput();
                    }
                }
            };

    /**
     * Colors only the key with code 100001: its background comes from the skin color and its
     * pressed state from the day-mode drawable; every other key gets -1 from all three methods.
     */
    HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack keyboardThemeCallBack =
            new HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getKeyBackgroundColor(int keyCode) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode}, this, changeQuickRedirect, false, 91245, new Class[]{int.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    if (keyCode == 100001) {
                        return HxThemeManager.getSkinColor(getContext(), R.color.ifind_switch_circle);
                    }
                    // Keys other than 100001 get -1.
                    return -1;
                }

                @Override
                public int getKeyTextColor(int keyCode) {
                    return -1;
                }

                @Override
                public int getKeyPressedColor(int keyCode) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode}, this, changeQuickRedirect, false, 91246, new Class[]{int.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    if (keyCode == 100001) {
                        return HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                    }
                    return -1;
                }
            };

    /**
     * Reacts only to the keyboard showing for priceInput: it logs a CBAS input event and scrolls
     * the host so the entry is not covered. On dismissal it validates buy counts, trims zeros,
     * returns focus and undoes the scroll.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onKeyBoardShow(int fromType, View focusView) {
            if (PatchProxy.proxy(new Object[]{fromType, focusView}, this, changeQuickRedirect, false, 91247, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (focusView == priceInput) {
                String pageId = TradeCBASUtil.getCurrentPageId();
                // Event id from side and mode, e.g. selling in money mode gives pageId +
                // ".sell.price.input".
                String activityName = isBuy ? (isMoneyMode ? pageId + ".buy.price.input" : pageId + ".buy.num.input")
                        : (isMoneyMode ? pageId + ".sell.price.input" : pageId + ".sell.num.input");
                TradeCBASUtil.sendStandardFunctionCbas(1, activityName, pageListener.getStockInfo(), false);
                // Also stores the offset in containerMoveOffset, which the dismissal handler uses
                // to scroll back.
                int move = getContainerMoveY();
                // Zero or negative means the available-amount line is already far enough above the
                // keyboard, so the host is not scrolled.
                if (move > 0) {
                    pageListener.reScroll(move);
                }
            }

        }

        @Override
        public void onKeyBoardDismiss(int fromType, View focusView) {
            if (PatchProxy.proxy(new Object[]{fromType, focusView}, this, changeQuickRedirect, false, 91248, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Read before validation so the later zero trimming works on the text that survives
            // the buy-count check.
            String noZeroStr = priceInput.getText().toString();
            // 买入数量时，必须为100股的整数倍
            if (isBuy && !isMoneyMode) {
                // Empty or non-numeric text counts as 0 here, which the next check then clears.
                int temp = StringUtils.isNumeric(noZeroStr) ? Integer.valueOf(noZeroStr) : 0;
                // For example 250 shares or an empty field is cleared, while 300 is kept because
                // 300 % 100 == 0.
                if (temp % PRICE_STEP != 0 || temp == 0) {
                    // 买入股数不是整百的话，清空
                    priceInput.setText("");
                    noZeroStr = "";
                }
                // Buy-count entry drops focus here before zero trimming; the other three side and
                // mode combinations reach the shared clearFocus below.
                priceInput.clearFocus();
            }
            // This receives the text left after the check above, so a kept count that started
            // with zero is trimmed; for example "0300" becomes "300".
            trimLeadingZeros(noZeroStr);
            // Focus is dropped after trimming so that the setText calls made by the trim happen
            // while the field is still the keyboard's target.
            priceInput.clearFocus();
            // reSetFocus(false) tells the host the entry closed, as opposed to the back-key path's
            // reSetFocus(true).
            if (pageListener != null) {
                pageListener.reSetFocus(false);
                // 弹起键盘布局时，页面拉升，键盘收起时将布局还原
                if (containerMoveOffset > 0) {
                    pageListener.reScroll(-containerMoveOffset);
                }
            }
        }
    };

    /**
     * Looks up every child view from the inflated layout; must run before resetState and
     * bindListeners, which both use these references.
     */
    private void bindViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buyTabView = (TextView) findViewById(R.id.tv_new_place_tab_mairu);
        sellTabView = (TextView) findViewById(R.id.tv_new_place_tab_maichu);
        dividerView = (TextView) findViewById(R.id.tv_new_place_tab_splite);
        priceLabel = (TextView) findViewById(R.id.tv_new_place_price);
        priceSelectLayout = (RelativeLayout) findViewById(R.id.rl_place_price_select);
        pricePickerText = (TextView) findViewById(R.id.tv_place_price_select);
        priceArrowImage = (ImageView) findViewById(R.id.iv_place_price_select);
        moneyModeText = (TextView) findViewById(R.id.tv_new_place_money);
        numberModeText = (TextView) findViewById(R.id.tv_new_place_number);
        priceInput = (NullMenuEditText) findViewById(R.id.et_new_place_money);
        subButton = (WeituoAdjustButton) findViewById(R.id.content_price_sub);
        addButton = (WeituoAdjustButton) findViewById(R.id.content_price_add);
        canUseText = (TextView) findViewById(R.id.tv_canuse);
        // Labels the done action with the confirm string; the custom keyboard reports its own
        // actions through imeActionListener.
        priceInput.setImeActionLabel(getResources().getString(R.string.confirm_button), EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Order matters: views are bound first, then defaults that touch priceInput are set, then
     * listeners and the keyboard are attached.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
        resetState();
        bindListeners();
    }

    /**
     * 买入/卖出模式
     *
     * @param buyOrSell true为买入
     */
    public void setTabMaiRuOrMaiChu(boolean buyOrSell){
        if (PatchProxy.proxy(new Object[]{new Byte(buyOrSell ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91192, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any cached price dialog is dropped so the next open rebuilds its list from the new
        // side's price-type array.
        isBuy = buyOrSell;
        // The cached dialog holds the previous side's list, so a new one is built on the next
        // open.
        priceDialog = null;
        if (isBuy) {
            applyBuyTheme();
        } else {
            applySellTheme();
        }
    }

    /**
     * 是否同时显示买入/卖出两个标签
     *
     * @param oneOrTwo  是否同时显示两个标签
     * @param maiRuOrMaiChu 只显示一个时，true为只显示买入
     */
    public void setTabOneOrTwo(boolean oneOrTwo, boolean maiRuOrMaiChu){
        if (PatchProxy.proxy(new Object[]{new Byte(oneOrTwo ? (byte) 1 : (byte) 0), new Byte(maiRuOrMaiChu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91191, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only visibility changes here; the side themes read isSplitTab, so call this before
        // setTabMaiRuOrMaiChu or setTheme for the matching tab style.
        isSplitTab = oneOrTwo;
        // In two-tab mode both tabs are shown; otherwise only the tab named by maiRuOrMaiChu is
        // visible and the other becomes GONE.
        if (isSplitTab) {// 两个模块都显示
            if (buyTabView.getVisibility() == View.GONE) {
                buyTabView.setVisibility(View.VISIBLE);
            }
            if (sellTabView.getVisibility() == View.GONE) {
                sellTabView.setVisibility(View.VISIBLE);
            }
        } else {
            if (maiRuOrMaiChu) {// 只显示买入按钮
                if (buyTabView.getVisibility() == View.GONE) {
                    buyTabView.setVisibility(View.VISIBLE);
                }
                if (sellTabView.getVisibility() == View.VISIBLE) {
                    sellTabView.setVisibility(View.GONE);
                }
            } else {// 只显示卖出按钮
                if (buyTabView.getVisibility() == View.VISIBLE) {
                    buyTabView.setVisibility(View.GONE);
                }
                if (sellTabView.getVisibility() == View.GONE) {
                    sellTabView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Styles every part for the sell side, restores the sell price type, restores the saved entry
     * mode and refreshes the input and available-amount line through the mode's show method.
     */
    private void applySellTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two-tab mode: sell is red with the underline and buy is grey; until setTheme creates
        // redUnderline the underline drawable is null and no line appears.
        if (isSplitTab) {
            buyTabView.setTextColor(getThemeColor(R.color.gray_666666));
            buyTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            buyTabView.setCompoundDrawables(null, null, null, null);// 买入无下划线
            sellTabView.setTextColor(getThemeColor(R.color.ifind_red_E93030));
            sellTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            sellTabView.setCompoundDrawables(null, null, null, redUnderline);// 卖出有下划线
        } else {
            // Single-tab mode uses the larger font and no underline on either tab.
            sellTabView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
            sellTabView.setCompoundDrawables(null, null, null, null);// 单独显示时，卖出无下划线
            sellTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_32));
            buyTabView.setCompoundDrawables(null, null, null, null);// 卖出选中无下划线
        }
        // The picker and input backgrounds switch to the sell drawable, paired with blue arrows in
        // changeArrowStatus.
        priceSelectLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_place_select_sell_bg));
        // The price dialog is closed when sides change, so the arrow starts pointing down.
        changeArrowStatus(false);
        // An empty sellPlacePrice makes selectPlacePrice fall back to the saved sell price index.
        selectPlacePrice(sellPlacePrice, false);
        priceInput.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_place_select_sell_bg));
        // The step buttons read isBuy, which the caller has already set to false, for their
        // coloring.
        subButton.setBuy(isBuy);
        subButton.setAdd(false);
        subButton.initTransationTheme();
        addButton.setBuy(isBuy);
        addButton.setAdd(true);
        addButton.initTransationTheme();
        // The stored value 0 means money mode and 1 means quantity mode (nothing saved reads as
        // 0); any other value keeps the current isMoneyMode.
        int setting = NewOrderUtil.getSavedIndex(SELL_TAB_SETTING, -1);
        if (setting == 0) {// 只恢复金额/数量 模式设置
            isMoneyMode = true;
        } else if (setting == 1) {
            isMoneyMode = false;
        }
        // The show method also loads the remembered sell text for the mode into priceInput and
        // refreshes the available-amount line.
        if (isMoneyMode) {// 只恢复金额/数量 模式设置
            showMoneyMode();
        } else {
            showNumberMode();
        }
        // Tells the host to switch its bottom area to the sell style.
        if(pageListener!=null) {
            pageListener.changeBottomTheme(false);
        }
    }

    /**
     * Buy-side counterpart of applySellTheme: red styling, the buy price type, and the saved buy
     * entry mode.
     */
    private void applyBuyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two-tab mode: buy is red with the underline and sell is grey.
        if (isSplitTab) {
            buyTabView.setTextColor(getThemeColor(R.color.ifind_red_E93030));
            buyTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            buyTabView.setCompoundDrawables(null, null, null, redUnderline);// 买入有下划线
            sellTabView.setTextColor(getThemeColor(R.color.gray_666666));
            sellTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            sellTabView.setCompoundDrawables(null, null, null, null);// 卖出无下划线
        } else {// 单独显示时，买入无下划线
            buyTabView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
            buyTabView.setCompoundDrawables(null, null, null, null);// 买入无下划线
            buyTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_32));
            sellTabView.setCompoundDrawables(null, null, null, null);// 卖出无下划线
        }

        // Buy uses the buy background drawable for the picker and input, paired with red arrows.
        priceSelectLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_place_select_buy_bg));
        changeArrowStatus(false);
        // An empty buyPlacePrice makes selectPlacePrice fall back to the saved buy price index.
        selectPlacePrice(buyPlacePrice, true);

        priceInput.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_place_select_buy_bg));
        // The step buttons take the buy coloring from isBuy, already true here.
        subButton.setBuy(isBuy);
        subButton.setAdd(false);
        subButton.initTransationTheme();
        addButton.setBuy(isBuy);
        addButton.setAdd(true);
        addButton.initTransationTheme();
        // Same 0 and 1 mapping as the sell side, stored under BUY_TAB_SETTING.
        int setting = NewOrderUtil.getSavedIndex(BUY_TAB_SETTING, -1);
        if (setting == 0) {// 只恢复金额/数量 模式设置
            isMoneyMode = true;
        } else if (setting == 1) {
            isMoneyMode = false;
        }
        // Loads the remembered buy text for the mode and refreshes the available-amount line.
        if (isMoneyMode) {// 只恢复金额/数量 模式设置
            showMoneyMode();
        } else {
            showNumberMode();
        }
        // Tells the host to switch its bottom area to the buy style.
        if(pageListener!=null) {
            pageListener.changeBottomTheme(true);
        }
    }

    /** 保存上次进入的状态 */
    private void saveTabSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called while isMoneyMode still holds the mode being left, so leaving money mode writes
        // 1, which the side themes read back as quantity mode: the stored value names the mode
        // being entered.
        if (isBuy) {
            // Each side writes its own key, so buy and sell keep independent modes.
            if (isMoneyMode) {// 保存买入输入模式
                NewOrderUtil.saveIndex(BUY_TAB_SETTING, 1);
            } else {
                NewOrderUtil.saveIndex(BUY_TAB_SETTING, 0);
            }
        } else {
            if (isMoneyMode) {// 保存卖出输入模式
                NewOrderUtil.saveIndex(SELL_TAB_SETTING, 1);
            } else {
                NewOrderUtil.saveIndex(SELL_TAB_SETTING, 0);
            }
        }
    }

    /**
     * 金额模式选择
     */
    private void showMoneyMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Callers set isMoneyMode to true before calling, so the setText below passes through
        // afterTextChanged into the money slot it was read from.
        priceInput.setHint(R.string.new_order_place_money_hint);// 切换输入框提示
        moneyModeText.setSelected(true);// 切换金额/数量背景
        moneyModeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        moneyModeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        numberModeText.setSelected(false);// 切换金额/数量背景
        numberModeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        numberModeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The input shows the remembered money text of the current side, or is cleared if none was
        // typed, with the cursor placed at its end.
        if (isBuy) {// 切换输入框中为买入金额
            if (!TextUtils.isEmpty(buyMoneyText)) {
                priceInput.setText(buyMoneyText);
                setInputETSelection(buyMoneyText.length());
            } else {
                priceInput.setText("");
            }
        } else {// 切换输入框中为卖出金额
            if (!TextUtils.isEmpty(sellMoneyText)) {
                priceInput.setText(sellMoneyText);
                setInputETSelection(sellMoneyText.length());
            } else {
                priceInput.setText("");
            }
        }
        // The available-amount line switches to the money wording for the current side.
        refreshCanUseText();
    }

    /** 股数模式选择*/
    private void showNumberMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Callers set isMoneyMode to false first, so restoring text writes back into the quantity
        // slot.
        priceInput.setHint(R.string.new_order_place_number_hint);// 切换输入框提示
        moneyModeText.setSelected(false);// 切换金额/数量背景
        moneyModeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        moneyModeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        numberModeText.setSelected(true);// 切换金额/数量背景
        numberModeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        numberModeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The input shows the remembered count of the current side, or is cleared, with the cursor
        // at its end.
        if (isBuy) {// 切换输入框中为买入股数
            if (!TextUtils.isEmpty(buyNumberText)) {
                priceInput.setText(buyNumberText);
                setInputETSelection(buyNumberText.length());
            } else {
                priceInput.setText("");
            }
        } else {// 切换输入框中为卖出股数
            if (!TextUtils.isEmpty(sellNumberText)) {
                priceInput.setText(sellNumberText);
                setInputETSelection(sellNumberText.length());
            } else {
                priceInput.setText("");
            }
        }
        // The available-amount line switches to the count wording for the current side.
        refreshCanUseText();
    }

    /** 金额减少1000 */
    private void decreaseThousand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Works on the raw field text; text that fails StringUtils.isNumeric leaves the field
        // untouched.
        String currentText = priceInput.getText().toString();
        // An empty field steps from zero, so subtracting 1000 from it clears the field.
        if (TextUtils.isEmpty(currentText)) {
            currentText = ZERO_TEXT;
        }
        if (StringUtils.isNumeric(currentText)) {
            int currentNumber = Integer.valueOf(currentText);
            // For example 2500 becomes 1500, while 600 would go negative and clears the field.
            int decreased = currentNumber - STEP_LARGE;
            if (decreased < 0) {
                priceInput.setText("");
                setInputETSelection(0);
            } else {
                priceInput.setText(String.valueOf(decreased));
                // The cursor lands before the last digit, e.g. between "150" and "0" for 1500.
                setInputETSelection(priceInput.getText().length() - 1);
            }
        }
    }

    /** 股数减少100 */
    private void decreaseHundred() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same pattern as decreaseThousand with a step of STEP_SMALL; non-numeric text is left
        // unchanged.
        String currentText = priceInput.getText().toString();
        if (TextUtils.isEmpty(currentText)) {
            currentText = ZERO_TEXT;
        }
        if (StringUtils.isNumeric(currentText)) {
            int currentNumber = Integer.valueOf(currentText);
            // For example 300 becomes 200, and 50 would go below zero so the field is cleared.
            int decreased = currentNumber - STEP_SMALL;
            if (decreased < 0) {
                priceInput.setText("");
                setInputETSelection(0);
            } else {
                priceInput.setText(String.valueOf(decreased));
                // The cursor lands before the last digit of the new count.
                setInputETSelection(priceInput.getText().length() - 1);
            }
        }
    }

    /** 获取键盘弹起后，父容器需要移动的距离
     * @return offset
     */
    private int getContainerMoveY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91223, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With no keyboard the height is -1; a reported height of 0 falls back to four key
        // heights.
        int keyboardHeight = keyboard != null ? keyboard.getKeyboardHeight() : -1;
        if (keyboardHeight == 0) {
            keyboardHeight = 4 * getResources().getDimensionPixelSize(R.dimen.key_height);
        }
        // The distance the bottom of the available-amount line would need: keyboard height plus a
        // 28dp margin.
        int move = keyboardHeight + getResources().getDimensionPixelSize(R.dimen.dp_28);
        // 键盘的高度 - (屏幕高度 - 标签距顶高度)
        int[] location = new int[2];
        // The vertical screen position of canUseText is compared with the screen height to see how
        // much room lies below it.
        canUseText.getLocationOnScreen(location);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // A view positioned below the bottom of the screen counts as having no room beneath it.
        int deltaHeight = screenHeight >= location[1] ? screenHeight - location[1] : 0;
        // E.g. keyboard 800px plus margin 84px gives 884; with a 2400px screen and the line at
        // 1800px, 600px remain, so the offset is 284. At 1000px, 1400px remain and the offset is
        // negative, so nothing scrolls.
        containerMoveOffset = move - deltaHeight;
        return containerMoveOffset;
    }

    /**
     * 股数增加100
     */
    private void increaseHundred() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same numeric guard as the decrease methods; an empty field counts as zero, so the first
        // press gives 100.
        String inputText = priceInput.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            inputText = ZERO_TEXT;
        }
        if (StringUtils.isNumeric(inputText)) {
            int number = Integer.valueOf(inputText);
            // For example 300 becomes 400.
            int increased = number + STEP_SMALL;
            // Results longer than eight digits are refused, e.g. 99999950 + 100 = 100000050 has
            // nine digits and the field stays as it was.
            if (String.valueOf(increased).length() <= 8) {
                priceInput.setText(String.valueOf(increased));
                // The cursor moves to the end of the new value.
                setInputETSelection(priceInput.getText().length());
            }
        }
    }

    /**
     * 金额增加1000
     */
    private void increaseThousand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String inputText = priceInput.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            inputText = ZERO_TEXT;
        }
        if (StringUtils.isNumeric(inputText)) {
            int number = Integer.valueOf(inputText);
            // Money-mode step of STEP_LARGE; e.g. an empty field becomes 1000.
            int increased = number + STEP_LARGE;
            // Values past eight digits are refused, as in increaseHundred.
            if (String.valueOf(increased).length() <= 8) {
                priceInput.setText(String.valueOf(increased));
                setInputETSelection(priceInput.getText().length());
            }
        }
    }

    /** 计算并显示可用数量文字 */
    private void refreshCanUseText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks one of four formatted strings by side and mode, filled with the matching
        // available-amount field.
        String canUseAmountText = getDefaultCouldbuyOrSellText();
        // 数值在提示文字中的起始位置
        int startIndex = isBuy ? (isMoneyMode ? 7 : 6)
                : (isMoneyMode ? 7 : 5);
        // The start offsets 7, 6 and 5 depend on the prefix length of each format string, and the
        // span ends one character before the end, so the final character stays in the normal
        // color; changing those strings needs matching offsets here.
        SpannableStringBuilder canuseAmount = buildColoredText(canUseAmountText, startIndex,
                canUseAmountText.length() - 1, R.color.ifind_orange_FF801A);
        canUseText.setText(canuseAmount);
    }

    /**
     * 设置用于计算的 可用股份/金额数据
     *
     * @param sparseArray 有【可卖数量/股】【可用资金/元】
     */
    public void setCanuseData(SparseArray<String> sparseArray) {
        if (PatchProxy.proxy(new Object[]{sparseArray}, this, changeQuickRedirect, false, 91214, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null array leaves the sell values as they are; empty entries also keep the previous
        // values.
        if (sparseArray != null) {
            // The entry keyed 2125 becomes the sell-side money amount.
            String tempValue = sparseArray.get(2125);
            if (!TextUtils.isEmpty(tempValue)) {
                sellCanUseMoney = tempValue;
            }
            // The entry keyed 2121 becomes the sell-side count.
            tempValue = sparseArray.get(2121);
            if (!TextUtils.isEmpty(tempValue)) {
                sellCanUseNumber = tempValue;
            }
        }
        // Buy money still at "0" means it was never received, so it is requested first; receive
        // later fills it and recomputes the buy count.
        if (ZERO_TEXT.equals(buyCanUseMoney)) {
            Log.debug("TJD", "setCanuseData: request chicang capital");
            // The reply arrives asynchronously in receive; the refresh below shows the sell values
            // and the current buy values meanwhile.
            request();
            refreshCanUseText();
        } else {// 若可买资金不为0直接发送运算
            // With buy money already known, only the buyable count is recomputed, posted through
            // GlobalHandler to run later.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91242, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setCanUseBuyNumber();
                }
            });
        }
    }

    /**
     * 设置最大可用数量
     */
    public void setCanUseBuyNumber() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a host listener there is no stock price, so nothing is computed and the line is
        // not refreshed.
        if (pageListener == null) {
            return;
        }
        // The host's current stock price is the divisor for the buyable count.
        String currentPrice = pageListener.getStockPrice();
        // If either value fails StringUtils.isNumeric, buyCanUseNumber keeps its previous value
        // and only the display is refreshed.
        if (StringUtils.isNumeric(buyCanUseMoney) && StringUtils.isNumeric(currentPrice)) {
            if (ZERO_TEXT.equals(buyCanUseMoney)) {
                // When available money is still "0", the buyable number is "0" as well.
                buyCanUseNumber = ZERO_TEXT;
            } else {
                // Truncated toward zero, e.g. 10000 available at a price of 37 gives 270.
                int canBuyNumber = (int) (Double.valueOf(buyCanUseMoney) / Double.valueOf(currentPrice));
                // Rounded down to whole lots, so 270 becomes 200.
                canBuyNumber = (canBuyNumber / PRICE_STEP) * PRICE_STEP;
                // Money for less than one lot, e.g. 3000 at 35 giving 85 and then 0, reports "0".
                if (canBuyNumber >= PRICE_STEP) {
                    this.buyCanUseNumber = String.valueOf(canBuyNumber);
                } else {
                    this.buyCanUseNumber = "0";
                }
            }
        }
        refreshCanUseText();
    }

    /**
     * Only afterTextChanged does any work; the other two TextWatcher methods are left empty.
     */
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Stores the field's text in the slot picked by the current side and mode, so the show methods
     * can restore it after a side or mode switch.
     */
    @Override public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 91232, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flags must already name the new side and mode when setText runs, or the text is
        // stored in the wrong slot.
        if (isBuy) {
            if (isMoneyMode) {
                buyMoneyText = s.toString();
            } else {
                buyNumberText = s.toString();
            }
        } else {
            if (isMoneyMode) {
                sellMoneyText = s.toString();
            } else {
                sellNumberText = s.toString();
            }
        }
    }

    /** 清除数据 */
    public void clearInputData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the field first stores "" in the current slot through afterTextChanged; the
        // four slots are then emptied directly so no side or mode restores old text.
        priceInput.setText("");
        buyMoneyText = "";
        buyNumberText = "";
        sellMoneyText = "";
        sellNumberText = "";
    }

    /** 获取页面组件数据 */
    public PlaceTabData getTabData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91208, new Class[0], PlaceTabData.class);
        if (result.isSupported) {
            return (PlaceTabData) result.result;
        }
        // A fresh snapshot each call; later edits do not change an object already returned.
        PlaceTabData data = new PlaceTabData();
        // The price type is the picker's displayed text, not an index.
        String priceType = pricePickerText.getText().toString();
        // The input is passed on as typed, without the buy-count check.
        String amountVal = priceInput.getText().toString();
        data.setBuy(isBuy);
        data.setPrice(priceType);
        data.setMoney(isMoneyMode);
        data.setInputValue(amountVal);
        return data;
    }

    /** 从已有条件单带入信息 */
    public void setDataFormMyOrder(ConditionOrderData data){
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 91209, new Class[]{ConditionOrderData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Entrust type 1 selects buy and 2 selects sell; any other value keeps the current side,
        // and the side theme is not reapplied here.
        long type = data.getEntrusttype();
        if (type == 1) {
            isBuy = true;
        } else if (type == 2) {
            isBuy = false;
        }
        // The order's price type is turned into display text and stored as the current side's
        // price type.
        setPlacePriceTVData(NewOrderUtil.getPriceTypeText(data.getExecpricetype()));
        String temp = data.getExecamounttype();
        // Amount type "2" switches to quantity entry and "3" to money entry; any other type leaves
        // the mode as it is and clears the input.
        switch (temp){
            case "2": // 股数
                // performClick goes through onClick, which switches mode only if money mode was
                // active, logging the event and saving the mode.
                numberModeText.performClick();
                // The order's share count, converted to text.
                temp = data.getExecamount().toString();
                break;
            case "3": // 金额
                moneyModeText.performClick();
                // Money is truncated to a whole number, e.g. 1234.56 becomes "1234".
                temp = String.valueOf((int) data.getExecmoney().doubleValue());
                break;
            default:
                temp = "";
                break;
        }
        // Runs after the mode switch so it replaces the text restored by the show method, and
        // afterTextChanged stores it for the chosen side and mode.
        priceInput.setText(temp);
    }

    /** 设置价格类型显示 */
    public void setPlacePriceTVData(String price){
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 91206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text is set first and then read back, so the remembered values match what the picker
        // shows.
        pricePickerText.setText(price);
        // Only the current side's remembered price type changes; the other side keeps its own.
        if (isBuy) {
            buyPlacePrice = pricePickerText.getText().toString();
        } else {
            sellPlacePrice = pricePickerText.getText().toString();
        }
        // Keeps the dialog's red highlight on the row matching the shown price type.
        selectedQuality = pricePickerText.getText().toString();
    }

    /**
     * 设置输入框内容
     *
     * @param isMoney 金额/数量模式
     * @param s 数值
     */
    public void setInputData(boolean isMoney, String s) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMoney ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, 91188, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The inverse flag is set briefly so saveTabSettings writes the same value a mode switch
        // in onClick would.
        isMoneyMode = !isMoney;
        // Settings are saved as in onClick, with isMoneyMode holding the mode being left.
        saveTabSettings();
        isMoneyMode = isMoney;
        // The show method restores the remembered text and styles the switches; the value s then
        // replaces that text.
        if (isMoney) {
            showMoneyMode();
            moneyModeText.setSelected(true);// 切换金额/数量背景
            moneyModeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            moneyModeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            numberModeText.setSelected(false);// 切换金额/数量背景
            numberModeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
            numberModeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Through afterTextChanged the given value becomes the remembered money text for the
            // current side.
            priceInput.setText(s);
        } else {
            showNumberMode();
            moneyModeText.setSelected(false);// 切换金额/数量背景
            moneyModeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
            moneyModeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            numberModeText.setSelected(true);// 切换金额/数量背景
            numberModeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            numberModeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            priceInput.setText(s);
        }
    }

    /**
     * 供引用方设置
     *
     * @param notifyNewPlacePageListener 子组件对应的消息通知方法
     */
    public void setNotifyNewPlacePageListener(NotifyNewPlacePageListener notifyNewPlacePageListener) {
        // Stored as is; with a null listener setCanUseBuyNumber does nothing and the theme methods
        // skip the bottom-theme call.
        this.pageListener = notifyNewPlacePageListener;
    }

    /**
     * 改变价格选择框的上下箭头图标
     *
     * @param isUp = true:向上箭头
     */
    public void changeArrowStatus(boolean isUp) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91197, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Buy uses red arrows and sell blue ones; the up arrow marks an open price dialog and
        // onDismiss turns it back down.
        if (isBuy) {
            if (isUp) {
                priceArrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(getThemeDrawable(R.drawable.arrow_up_red)));
            } else {
                priceArrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(getThemeDrawable(R.drawable.arrow_down_red)));
            }
        } else {
            if (isUp) {
                priceArrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(getThemeDrawable(R.drawable.arrow_up_blue)));
            } else {
                priceArrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(getThemeDrawable(R.drawable.arrow_down_blue)));
            }
        }
    }

    /** 选择一个报价模式 */
    public void selectPlacePrice(String placePriceType, boolean isBuy) {
        if (PatchProxy.proxy(new Object[]{placePriceType, new Byte(isBuy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91195, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The isBuy parameter, not the field, chooses the array and which side's remembered value
        // is updated.
        if (TextUtils.isEmpty(placePriceType)) {// 上次选择为空时取保存的档位
            String[] quality = getResources().getStringArray(isBuy ? R.array.condition_place_mairu
                                                                : R.array.condition_place_maichu);
            // The stored setting is an index into the price-type array; an unsaved or
            // out-of-range index reads as NewOrderUtil's default for the side.
            placePriceType = quality[NewOrderUtil.getSavedIndex(isBuy ? BUY_PRICE_SETTING :
                                                            SELL_PRICE_SETTING, quality.length)];
        }
        // The shown text, selectedQuality and the side's remembered value are all set to the same
        // string.
        pricePickerText.setText(placePriceType);
        // The dialog paints the row equal to this string red.
        selectedQuality = placePriceType;
        // Uses the parameter, so a call for the other side updates that side's stored price type.
        if (isBuy) {
            buyPlacePrice = placePriceType;
        } else {
            sellPlacePrice = placePriceType;
        }
    }

    /*
     * 主题适配方法
     */
    public void setTheme(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any previous underline is discarded and rebuilt in the current theme's red.
        if (redUnderline != null){
            redUnderline = null;
        }
        // Created before the side theme runs because the two-tab style attaches this drawable.
        redUnderline = HxDrawableUtil.createShapeDrawable(getThemeColor(R.color.ifind_red_E93030), 0, 0, 0);
        int underlineWidth = getResources().getDimensionPixelSize(R.dimen.dp_70);
        int underlineHeight = getResources().getDimensionPixelSize(R.dimen.dp_2);
        // setCompoundDrawables draws a drawable with the bounds it already has, so the size must
        // be set here.
        redUnderline.setBounds(0, 0, underlineWidth, underlineHeight);// 设置下划线的长宽
        dividerView.setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));
        priceLabel.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        pricePickerText.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        moneyModeText.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_tab_left_bg));
        numberModeText.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_tab_right_bg));
        priceInput.setHintTextColor(getThemeColor(R.color.ifind_gray_CCCCCC));
        priceInput.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        canUseText.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        // The side theme restyles tabs, picker, buttons and entry mode for the current side.
        if (isBuy) {
            applyBuyTheme();
        } else {
            applySellTheme();
        }
    }

    /** 收起键盘 */
    public void hideSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides only if shown; relies on keyboard still existing, so it belongs before remove.
        if (keyboard.isKeyboardShowing()) {
            keyboard.hideKeyboardIfShown();
        }
    }

    /** 关闭价位弹窗并收起键盘 */
    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the price dialog first; its dismiss listener turns the arrow back down.
        if (priceDialog != null && priceDialog.isShowing()) {
            priceDialog.dismiss();
        }
        // Then closes the keyboard, whose dismissal handler validates the input and scrolls the
        // host back.
        if (keyboard != null && keyboard.isKeyboardShowing()) {
            keyboard.hideKeyboardIfShown();
        }
    }

    /** 清理 */
    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared so later callbacks cannot reach the host.
        pageListener = null;
        // The dialog reference is dropped; showPriceDialog would build a new one.
        priceDialog = null;
        buyTabView.setOnClickListener(null);
        sellTabView.setOnClickListener(null);
        moneyModeText.setOnClickListener(null);
        numberModeText.setOnClickListener(null);
        subButton.setOnClickListener(null);
        addButton.setOnClickListener(null);
        priceInput.setOnKeyListener(null);
        priceInput.removeTextChangedListener(this);
        priceSelectLayout.setOnClickListener(null);
        // The keyboard is hidden and released, then set to null, so initKeyboard would create a
        // new one.
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
            keyboard.release(); // 释放
            keyboard = null;
        }
    }

    /**
     * Cleans up the entered text and closes the keyboard: an empty field only closes it, an
     * all-zero field is cleared, and a field starting with zero loses its leading zeros.
     */
    private void trimLeadingZeros(String originalText) {
        if (PatchProxy.proxy(new Object[]{originalText}, this, changeQuickRedirect, false, 91222, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 处理前导0的情况
        if (TextUtils.isEmpty(originalText)) {
            // Nothing to trim, so only the keyboard is closed.
            if (keyboard.isKeyboardShowing()) { // 收起键盘
                keyboard.hideKeyboardIfShown();
            }
            return;
        }
        // Removing every "0" shows whether any other character exists.
        String checkedText = originalText.replaceAll(ZERO_TEXT, "");
        // An all-zero entry such as "000" is cleared; this branch returns without closing the
        // keyboard.
        if (TextUtils.isEmpty(checkedText)) {
            priceInput.setText("");
            return;
        }
        // Text without a leading zero, such as "300", is left unchanged.
        if (originalText.startsWith(ZERO_TEXT)) {
            // Strips the run of leading zeros, e.g. "00500" becomes "500".
            checkedText = originalText.replaceFirst("^0*", "");
            if (TextUtils.isEmpty(checkedText)) {
                checkedText = "";
            }
            priceInput.setText(checkedText);
        }
        // The keyboard is closed after any trimming so the corrected text is what remains shown.
        if (keyboard.isKeyboardShowing()) { // 收起键盘
            keyboard.hideKeyboardIfShown();
        }
    }

    /**
     * Resolves a color resource through the theme manager for the current skin.
     */
    private int getThemeColor(int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorId}, this, changeQuickRedirect, false, 91224, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return HxThemeManager.getSkinColor(getContext(), colorId);
    }

    /**
     * Resolves a drawable resource to its day-mode id, which SkinManager then loads.
     */
    private int getThemeDrawable(int drawableId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawableId}, this, changeQuickRedirect, false, 91225, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return HxThemeManager.resolveDayKey(getContext(), drawableId);
    }

    /**
     * Colors originText from start up to but not including end with the given skin color.
     */
    private SpannableStringBuilder buildColoredText(String originText, int start, int end, int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originText, start, end, colorId}, this, changeQuickRedirect, false, 91212, new Class[]{String.class, int.class, int.class, int.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // The builder holds a copy of the string so the span can be attached without changing
        // originText.
        SpannableStringBuilder spannable = new SpannableStringBuilder(originText);
        // setSpan's end index is exclusive, so with end = length - 1 the final character keeps the
        // default color.
        spannable.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), colorId)), start,
                end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * One of four format strings chosen by side and mode, filled with the matching
     * available-amount value.
     */
    private String getDefaultCouldbuyOrSellText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91213, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Buy shows money or count from buyCanUseMoney or buyCanUseNumber; sell shows
        // sellCanUseMoney or sellCanUseNumber.
        if (isBuy) {
            if (isMoneyMode) {
                return String.format(getResources().getString(R.string.new_order_place_price_can_buy_money), buyCanUseMoney);
            } else {
                return String.format(getResources().getString(R.string.new_order_place_price_can_buy_number), buyCanUseNumber);
            }
        } else {
            if (isMoneyMode) {
                return String.format(getResources().getString(R.string.new_order_place_price_can_sell_money), sellCanUseMoney);
            } else {
                return String.format(getResources().getString(R.string.new_order_place_price_can_sell_number), sellCanUseNumber);
            }
        }
    }

    /**
     * The list order is the dialog's row order and therefore the position saved by
     * setPriceSelectToSP and mapped by the CBAS helpers.
     */
    private String[] getQuality() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91205, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Buy and sell use separate arrays, so the same position names different price types on
        // each side.
        return isBuy ? getResources().getStringArray(R.array.condition_place_mairu)
                : getResources().getStringArray(R.array.condition_place_maichu);
    }

    /**
     * 点击事件处理
     * @param v view
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91231, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatch is by view id, so every view registered in bindListeners must have one of these
        // ids.
        int id = v.getId();
        if (id == R.id.tv_new_place_tab_mairu) {//买入
            // Tapping the tab of the side already active does nothing.
            if (!isBuy) {
                // Logged before isBuy flips; this action's event id does not depend on the side.
                recordPlaceCbas(CBAS_BUY_TAB);
                isBuy = true;
                // Drops the dialog built for the sell list so the next open shows buy price types.
                priceDialog = null;
                applyBuyTheme();
                // Shows the remembered buy price type again and makes it the dialog's selection.
                setPlacePriceTVData(buyPlacePrice);
            }
        } else if (id == R.id.tv_new_place_tab_maichu) {//卖出
            // Tapping sell while already selling does nothing.
            if (isBuy) {
                recordPlaceCbas(CBAS_SELL_TAB);
                isBuy = false;

                // The cached buy-list dialog is discarded for the same reason as above.
                priceDialog = null;
                applySellTheme();
                setPlacePriceTVData(sellPlacePrice);
            }
        } else if (id == R.id.rl_place_price_select) {//价格选择
            // The price dialog opens on every tap, reusing the cached dialog when one exists, and
            // the arrow turns up.
            recordPlaceCbas(CBAS_CHANGE_PRICE);
            // If the current activity is missing or finishing, no dialog opens but the arrow still
            // turns up.
            showPriceDialog();
            changeArrowStatus(true);
        } else if (id == R.id.tv_new_place_money) { //金额
            // Tapping the active mode does nothing, so no setting is saved.
            if (!isMoneyMode) {
                recordPlaceCbas(CBAS_PRICE);
                // Must run before the flag flips; see saveTabSettings.
                saveTabSettings();
                // Set before showMoneyMode so the restored text is written back to the money slot.
                isMoneyMode = true;
                showMoneyMode();
            }
        } else if (id == R.id.tv_new_place_number) {//数量
            if (isMoneyMode) {
                recordPlaceCbas(CBAS_NUMBER);
                saveTabSettings();
                isMoneyMode = false;
                showNumberMode();
            }
        } else if (id == R.id.content_price_sub) {//减少
            // The step size follows the entry mode: money moves by 1000, count by 100.
            recordPlaceCbas(CBAS_SPIN);
            // Money mode steps by 1000; quantity mode by 100.
            if (isMoneyMode) {
                decreaseThousand();
            } else {
                decreaseHundred();
            }
        } else if (id == R.id.content_price_add) {//添加
            // Same mode split as the subtract branch.
            recordPlaceCbas(CBAS_SPIN);
            if (isMoneyMode) {
                increaseThousand();
            } else {
                increaseHundred();
            }
        }
    }

    /**
     * Runs on the keyboard's confirm action: a buy count that is not a whole lot is refused with a
     * toast and the keyboard stays open; any other entry is trimmed and the keyboard closes.
     */
    private void confirmInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read here because validation and trimming both work on the current field text.
        String originText = priceInput.getText().toString();
        if (isBuy && !isMoneyMode) {// 买入数量需检验
            // Non-numeric or empty text counts as 0, and 0 % 100 is 0, so it passes this check.
            int number = StringUtils.isNumeric(originText) ? Integer.valueOf(originText) : 0;
            // For example 150 shows the toast for two seconds and returns; 200 passes on to
            // trimming.
            if (number % PRICE_STEP != 0) {
                String text = getResources().getString(R.string.new_order_place_price_sell_number_toast);
                ToastUtil.showTextToastOnMain(getContext(), text, 2000);
                // Returning leaves the text and keyboard unchanged so the user can correct the
                // count.
                return;
            }
        }
        // Trimming also closes the keyboard, which runs the dismissal handler.
        trimLeadingZeros(originText);
    }

    /**
     * 显示底部弹窗
     */
    private void showPriceDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A cached dialog already holds the current side's list, since side changes drop it.
        if (priceDialog != null) {
            priceDialog.show();
            return;
        }
        // No dialog is built without a live activity.
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Inflating against this view without attaching lets the layout's root parameters resolve
        // while the view stays free for the dialog.
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_conditionorder_new_place_price, this, false);
        dialogLayout.setBackgroundColor(getThemeColor(R.color.ifind_white_FFFFFF));
        // Built with the view's context and kept in priceDialog for reuse until a side change or
        // remove.
        priceDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
        priceDialog.setContentView(dialogLayout);

        // Without a window the dialog is not positioned or shown, but stays cached for the next
        // tap.
        Window window = priceDialog.getWindow();
        if (window == null) {
            return;
        }
        // The dialog sits at the bottom of the screen with its own enter and exit animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.conditionorder_new_setting_quality_dialog);

        // The view's context must be an Activity for this cast.
        WindowManager manager = ((Activity) getContext()).getWindowManager();
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);

        // The dialog spans the full screen width and is as tall as its content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // The price-type list is a vertical RecyclerView with one-pixel dividers between rows.
        RecyclerView recyclerView = dialogLayout.findViewById(R.id.condition_quality);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        CommonDivider divider = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.line_height_1px),
                getThemeColor(R.color.qjbj_page_listitem_selected_bg));
        // No divider after the last row.
        divider.setDrawLast(false);
        recyclerView.addItemDecoration(divider);

        // The list is fixed when the dialog is built; the side that was active then decides which
        // array is used.
        List<String> dataList = Arrays.asList(getQuality());
        // Each row is bound by bindQualityItem, which handles highlighting and selection.
        recyclerView.setAdapter(new CommonAdapter<String>(getContext(), dataList,
                R.layout.item_new_order_setting_quality) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(CommonViewHolder holder, String entity) {
                if (PatchProxy.proxy(new Object[]{holder, entity}, this, changeQuickRedirect, false, 91239, new Class[]{CommonViewHolder.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Binding for each row is delegated to bindQualityItem.
                bindQualityItem(holder, entity);
            }
        });
        TextView titleView = dialogLayout.findViewById(R.id.condition_title);
        titleView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        View dividerView = dialogLayout.findViewById(R.id.condition_title_splite);
        dividerView.setBackgroundColor(getThemeColor(R.color.qjbj_page_listitem_selected_bg));
        View bottomDividerView = dialogLayout.findViewById(R.id.splite);
        bottomDividerView.setBackgroundColor(getThemeColor(R.color.ifind_gray_F5F5F5));
        TextView cancelView = dialogLayout.findViewById(R.id.condition_cancel);
        cancelView.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        // The cancel row only closes the dialog, leaving the price type as it was.
        cancelView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91240, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissal runs onDismiss, which turns the arrow back down.
                priceDialog.dismiss();
            }
        });

        // The dismiss listener is attached after the first show and stays on the cached dialog for
        // later shows.
        priceDialog.show();
        // This component's onDismiss becomes the listener, resetting the arrow each time the
        // dialog closes.
        priceDialog.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91236, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Turns the picker arrow back down whenever the price dialog closes, by cancel, row choice
        // or hideView.
        changeArrowStatus(false);
    }

    /**
     * Binds one price-type row: it paints the row red if it matches selectedQuality, and on click
     * records the choice, moves the highlight, saves the position and updates the picker.
     */
    private void bindQualityItem(final CommonViewHolder viewHolder, final String quality) {
        if (PatchProxy.proxy(new Object[]{viewHolder, quality}, this, changeQuickRedirect, false, 91204, new Class[]{CommonViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry leaves the row unbound and without a click handler.
        if (quality != null) {
            final TextView textView = (TextView) viewHolder.getView(R.id.tv_condition_quality);
            textView.setText(quality);
            // String equality with the shown price type decides the highlight.
            if (quality.equals(selectedQuality)) {
                textView.setTextColor(getThemeColor(R.color.ifind_red_E93030));// 当前选中项标红
                // Remembered so the next click can repaint this row in the normal color.
                selectedQualityView = textView;
            } else {
                // Every other row gets the normal list color.
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.condition_new_setting_quality_text));
            }
            viewHolder.setOnClickListener(R.id.tv_condition_quality, new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91241, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The adapter position, taken at click time, picks the CBAS event suffix for
                    // the current side.
                    setQualityDialogCbasInfo(viewHolder.getAdapterPosition());// 记录cbas
                    // The same position is saved as the index selectPlacePrice reads back when a
                    // side has no remembered type.
                    setPriceSelectToSP(viewHolder.getAdapterPosition());
                    // The previously highlighted row returns to the normal color before the
                    // clicked row is painted red.
                    selectedQualityView.setTextColor(SkinManager.getInstance().getColor(R.color.condition_new_setting_quality_text));
                    // Updated before the picker text so rebinding keeps the new row highlighted.
                    selectedQuality = quality;
                    selectedQualityView = (TextView) viewHolder.getView(R.id.tv_condition_quality);
                    selectedQualityView.setTextColor(getThemeColor(R.color.ifind_red_E93030));
                    // Dismissing first turns the arrow down through onDismiss; then the chosen
                    // type is shown and stored for the side.
                    priceDialog.dismiss();
                    // Stores the choice as the current side's price type and selection.
                    setPlacePriceTVData(quality);
                }
            });
        }
    }

    /**
     * Persists the chosen row position for the current side; selectPlacePrice uses it as an index
     * into that side's price-type array.
     */
    private void setPriceSelectToSP(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 91200, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Buy and sell positions are stored under separate keys.
        if (isBuy) {
            NewOrderUtil.saveIndex(BUY_PRICE_SETTING, position);
        } else {
            NewOrderUtil.saveIndex(SELL_PRICE_SETTING, position);
        }
    }

    /**
     * 记录报价弹框cbas
     * @param position  postion
     */
    private void setQualityDialogCbasInfo(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 91227, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Picks the side-specific helper that maps the row position to an event name.
        if (isBuy) {
            setMaiRuCbasInfo(position);
        } else {
            setMaiChuCbasInfo(position);
        }
    }

    /**
     * Builds a CBAS event id from the current page id and the action, then sends it with the
     * host's stock info.
     */
    private void recordPlaceCbas(int action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 91226, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The current page id is the base of every event name.
        String pageId = TradeCBASUtil.getCurrentPageId();
        // Requires a host listener to supply the stock info sent with the event.
        EQBasicStockInfo stockInfo = pageListener.getStockInfo();
        // Side and mode decide the suffix; e.g. selling in quantity mode with CBAS_SPIN gives
        // pageId + ".sell.num.spin".
        switch (action) {
            case CBAS_BUY_TAB:// buy
                pageId += ".buy";
                break;
            case CBAS_SELL_TAB:// sell
                pageId += ".sell";
                break;
            case CBAS_CHANGE_PRICE:// change price
                pageId = isBuy ? (pageId + ".buy.chagprice")
                        : (pageId + ".sell.chagprice");
                break;
            case CBAS_PRICE:// 价格
                pageId = isBuy ? (pageId + ".buy.price") : (pageId + ".sell.price");
                break;
            case CBAS_NUMBER:// 数量
                pageId = isBuy ? (pageId + ".buy.num") : (pageId + ".sell.num");
                break;
            // The spin suffix depends on both side and mode, e.g. buying in money mode gives
            // ".buy.price.spin".
            case CBAS_SPIN://数字增减
                pageId = isBuy ? (isMoneyMode ? pageId + ".buy.price.spin" : pageId + ".buy.num.spin")
                        : (isMoneyMode ? pageId + ".sell.price.spin" : pageId + ".sell.num.spin");
                break;
            // Unknown action codes send the bare page id.
            default:
                break;
        }
        // Every action sends exactly one event.
        TradeCBASUtil.sendStandardFunctionCbas(1, pageId, stockInfo, false);
    }

    /**
     * 记录买入的专业档位CBAS
     * @param position position
     */
    private void setMaiRuCbasInfo(int position){
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 91228, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps a buy dialog row position to its event name.
        String pageId = TradeCBASUtil.getCurrentPageId();
        EQBasicStockInfo stockInfo = pageListener.getStockInfo();
        String time_stamp = null;
        // Positions 0 to 6 each have a fixed suffix in the order of the buy list; keep this in
        // step with the buy array.
        switch (position) {
            case 0:
                time_stamp = pageId + ".buy.chagprice.zhangting";
                break;
            case 1:
                time_stamp = pageId + ".buy.chagprice.sell5";
                break;
            case 2:
                time_stamp = pageId + ".buy.chagprice.sell4";
                break;
            case 3:
                time_stamp = pageId + ".buy.chagprice.sell3";
                break;
            case 4:
                time_stamp = pageId + ".buy.chagprice.sell2";
                break;
            case 5:
                time_stamp = pageId + ".buy.chagprice.sell1";
                break;
            case 6:
                time_stamp = pageId + ".buy.chagprice.zuixin";
                break;
        }
        // Positions outside 0 to 6 send no event.
        if (time_stamp != null) {
            TradeCBASUtil.sendStandardFunctionCbas(1, time_stamp, stockInfo, false);
        }
    }

    /**
     * 记录卖出专业档位CBAS
     * @param position position
     */
    private void setMaiChuCbasInfo(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 91229, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps a sell dialog row position to its event name.
        String pageId = TradeCBASUtil.getCurrentPageId();
        EQBasicStockInfo stockInfo = pageListener.getStockInfo();
        String time_stamp = null;
        // Fixed suffixes for positions 0 to 6, in the order of the sell list.
        switch (position) {
            case 0:
                time_stamp = pageId + ".sell.chagprice.zuixin";
                break;
            case 1:
                time_stamp = pageId + ".sell.chagprice.buy1";
                break;
            case 2:
                time_stamp = pageId + ".sell.chagprice.buy2";
                break;
            case 3:
                time_stamp = pageId + ".sell.chagprice.buy3";
                break;
            case 4:
                time_stamp = pageId + ".sell.chagprice.buy4";
                break;
            case 5:
                time_stamp = pageId + ".sell.chagprice.buy5";
                break;
            case 6:
                time_stamp = pageId + ".sell.chagprice.dieting";
                break;
        }
        // Other positions send nothing.
        if (time_stamp != null) {
            TradeCBASUtil.sendStandardFunctionCbas(1, time_stamp, stockInfo, false);
        }
    }

    /**
     * Sends the request for buy money, tagged with this component's QueueManagement instance id so
     * the reply comes back to receive.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The ids and the control string are passed through unchanged.
        TradeProxy.sendSimpleRequest(2605, 1807,
                QueueManagement.getInstanceId(this), "reqctrl=2012");
    }

    /**
     * Handles the reply to request: this client is removed from the queue first, and only a table
     * reply updates the buy money.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 91234, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removed on any reply, so a new request is needed to receive another.
        QueueManagement.removeClient(this);
        // Replies that are not a StuffTableStruct are dropped without changing any value.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            setCanUseBuyMoney((StuffTableStruct) stuffBaseStruct);
        }
    }

    /**
     * Takes the buy money from the reply and posts the update to the view's thread, where the
     * buyable count is recomputed.
     */
    private void setCanUseBuyMoney(StuffTableStruct tempStruct) {
        if (PatchProxy.proxy(new Object[]{tempStruct}, this, changeQuickRedirect, false, 91216, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null table leaves buy money unchanged.
        if (tempStruct == null) {
            return;
        }
        // The column with id 36625 is read now; only its first entry is used later.
        String[][] values = {tempStruct.getData(36625)};
        // Posted with View.post so the fields and text views change on the view's thread.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91243, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The first entry is validated by ChiCangSyncManagerUtil and the result replaces
                // buyCanUseMoney.
                buyCanUseMoney = ChiCangSyncManagerUtil.validNumberOrDefault(values[0][0]);
                // Recomputes the whole-lot count from the new money and the current price, then
                // refreshes the line.
                setCanUseBuyNumber();// 设置可买数量
            }
        });
    }

    /**
     * 设置输入框光标位置
     *
     * @param index 光标位置，小于0时取0
     */
    private void setInputETSelection(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 91233, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The decrease methods pass length - 1, which is 0 for a one-character value.
        if (index <= 0) {
            index = 0;
        }
        // Sets the cursor in priceInput; the index must not exceed the text length.
        priceInput.setSelection(index);
    }

}
