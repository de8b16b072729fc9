package com.evtanix.ifind.weituo.component;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.AvailableMoneyNetWorkClient;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.component.search.TransactionSearchStockLayout;
import com.evtanix.ifind.weituo.component.search.WTStockSearch;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Transaction extends WeiTuoActionbarFrame implements NetWorkClinet, WeituoLoginManager.WeituoLoginStatusListener, View.OnClickListener, StockWDMMView.StockWDMMSelectChangeListner, WeiTuoChicangStockList.ItemClickStockSelectListner, HomeKeyEventProxy.HomeKeyEventListener, MultipleButton.OnMultipleButtonClickListener, MultipleButton.OnMultipleButtonChangeListener, IChiCangRefreshable, SuitabilityDialogManager.OnCancelSuitabilityListener, YKSyncAccountListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected static final int DEFAULT_REQUEST_TYPE = 1;

    protected static final int FLAG_THREE = 3;

    private static final String captionConfirmBuy = "确认买入";
    private static final String captionConfirmSell = "确认卖出";

    private static final long MAX_VOLUME_LIMIT = 10000000000L;

    private static final int flagOne = 1;
    private static final int FRAME_ID_TRANSACTION = 3047;
    private static final int DEFAULT_LIST_SIZE = 12;
    private static final int FIFTEEN_VALUE = 15;
    private static final String SELL_LABEL = "卖出";
    private static final String buyLabel = "买 入";
    private static final String captionShenzhenHkConnect = "深港通";
    private static final int FLAG_THREE2 = 3;

    private static final int FLAG_TWO_ALT = 2;

    private RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();

    protected boolean buyMode;

    protected ZoomInAndOutEditText priceEdit;

    protected ZoomInAndOutEditText volumeEdit;

    private EQGGTStockInfo ggtStockInfo = null;

    protected StockWDMMView wdmmView;

    protected MyUIHandler uiHandler;

    protected EditText stockCodeEdit;

    protected HexinCommonSoftKeyboard softKeyboard;

    private static final Pattern DIGITS_PATTERN2 = Pattern.compile("[0-9]*");

    private boolean integerOnly = false;

    private String lastMoneyInput;

    private String availableMoney;

    private static final Pattern PATTERN_DECIMAL = Pattern.compile("[0-9]\\d*\\.\\d+");

    private BigInteger volumeValue = BigInteger.valueOf(0);

    protected EQBasicStockInfo currentStockInfo = null;

    private WTStockSearch stockSearch;

    private String accountId;

    private static final int FLAG_FIVE = 5;

    private static final int FLAG_NINE = 9;

    private static final int FLAG_TEN = 10;

    /**
     * IME option 6 is the "done" action; its label follows the trade direction so the action key
     * reads buy or sell.
     */
    private void updateImeActionLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        priceEdit.setImeOptions(6);
        volumeEdit.setImeOptions(6);
        if (buyMode) {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), 6);
            volumeEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), 6);
        } else {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), 6);
            volumeEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), 6);
        }
    }

    /**
     * Switches the volume field between the money keyboard (19) and the plain volume keyboard (12)
     * so it matches what the current market allows.
     */
    private void refreshKeyboardType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softKeyboard != null) {
            WTFlagManager flagManager = WTFlagManager.getInstance();
            EQBasicStockInfo stockInfo = this.currentStockInfo;
            boolean isJineInputSupported = flagManager.isJineInputSupported(stockInfo != null ? stockInfo.mMarket : null);
            // The money keyboard is offered only in buy mode, and only when the market supports
            // amount input and it is not already active.
            if (buyMode && isJineInputSupported && !isMoneyKeyboardShown()) {
                // A visible keyboard is swapped in place; otherwise only the holder's type changes
                // so the next time it opens it uses the new layout.
                if (this.softKeyboard.isKeyboardShowing()) {
                    this.softKeyboard.changeKeyboardType(19);
                } else {
                    this.softKeyboard.findHolder(this.volumeEdit.getEditText()).setKeyboardType(19);
                }
            } else if (isMoneyKeyboardShown() && !isJineInputSupported) {
                if (this.softKeyboard.isKeyboardShowing()) {
                    this.softKeyboard.changeKeyboardType(12);
                } else {
                    this.softKeyboard.findHolder(this.volumeEdit.getEditText()).setKeyboardType(12);
                }
            }
        }
    }

    /**
     * Picking a stock from the list or the quick search loads it into the form and refreshes the
     * position tips; a list pick clears ggtStockInfo, so stale sell channels are not used.
     */
    private void initSearchListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.stockSearch.setOnItemClickListener(new TransactionSearchStockLayout.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(Object object, boolean isSearch) {
                if (PatchProxy.proxy(new Object[]{object, new Byte(isSearch ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 89217, new Class[]{Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (object instanceof EQBasicStockInfo) {
                    EQBasicStockInfo stockInfo = (EQBasicStockInfo) object;
                    Transaction.this.stockSearch.dismiss();
                    Transaction.this.handleStockInfo(stockInfo, 13);
                    Transaction.this.updateCangweiTips();
                    // Only a selection made through search triggers a full refresh of stock info.
                    if (isSearch) {
                        Transaction.this.refreshStockInfo(stockInfo);
                    }
                    Transaction.this.ggtStockInfo = null;
                }
            }
        });
        this.stockSearch.setQuickSearchListener(new TransactionSearchStockLayout.QuickSearchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onQuickSearch(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 89218, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (object instanceof EQBasicStockInfo) {
                    EQBasicStockInfo stockInfo = (EQBasicStockInfo) object;
                    Transaction.this.stockSearch.dismiss();
                    Transaction.this.handleStockInfo(stockInfo, 13);
                    Transaction.this.updateCangweiTips();
                    Transaction.this.refreshStockInfo(stockInfo);
                } else if ("".equals(object)) {
                    Transaction.this.uiHandler.sendEmptyMessage(12);
                    if (Transaction.this.runtimeDataManager != null) {
                        Transaction.this.runtimeDataManager.setStockInfo(null);
                        Transaction.this.currentStockInfo = null;
                    }
                }
            }
        });
        this.stockSearch.setSearchFinishListener(new WTStockSearch.SearchFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89219, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StockWDMMView stockWDMMView = Transaction.this.wdmmView;
                if (stockWDMMView != null) {
                    // Quotes refresh again once search ends.
                    stockWDMMView.setIsForbidenfreshView(false);
                }
            }
        });
    }

    /**
     * Builds the keyboard only when none exists or when it lacks its listeners, so repeated calls
     * do not attach duplicate watchers.
     */
    private void initKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCommonSoftKeyboard keyboard = this.softKeyboard;
        if (keyboard == null || !keyboard.hasAllListeners()) {
            this.softKeyboard = new HexinCommonSoftKeyboard(getContext());
            this.stockCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public final void onFocusChange(View view, boolean hasFocus) {
                    Transaction.this.onInputFocusChange(view, hasFocus);
                }
            });
            this.stockCodeEdit.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void afterTextChanged(Editable editable) {
                    if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 89220, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Transaction.this.setStockCodeAndNamePosition(editable.toString());
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            // The price field starts on keyboard type 13 and the volume field on type 12;
            // refreshKeyboardType may later move volume to 19.
            final HexinCommonSoftKeyboard.HexinEditTextHolder hexinEditTextHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(this.priceEdit.getEditText(), 13);
            this.softKeyboard.addEditText(hexinEditTextHolder);
            HexinCommonSoftKeyboard.HexinEditTextHolder hexinEditTextHolder2 = new HexinCommonSoftKeyboard.HexinEditTextHolder(this.volumeEdit.getEditText(), 12);
            this.softKeyboard.addEditText(hexinEditTextHolder2);
            this.softKeyboard.setKeyboardListener(this.keyboardListener);
            HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener editAndKeyboardListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSpecialKey(int keyCode, View view, int[] keyCodes) {
                    if (PatchProxy.proxy(new Object[]{new Integer(keyCode), view, keyCodes}, this, changeQuickRedirect, false, 89222, new Class[]{Integer.TYPE, View.class, int[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Transaction.this.onAmountKeyPressed(keyCode, (EditText) view, true);
                }

                public void onFocusChange2(View view, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 89224, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (hasFocus && (view instanceof EditText)) {
                        Transaction.this.refreshKeyboardType();
                        Transaction.this.resetKeyboardType();
                    }
                }

                public boolean onKey2(View view, int keyCode, KeyEvent keyEvent) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 89225, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    return Transaction.this.handleKeyDown(keyCode, keyEvent);
                }

                public void onClick2(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89223, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Transaction.this.refreshKeyboardType();
                    Transaction.this.resetKeyboardType();
                }

                public void onHexinImeAction(int keyCode, View view) {
                    if (PatchProxy.proxy(new Object[]{new Integer(keyCode), view}, this, changeQuickRedirect, false, 89221, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Transaction.this.handleOnImeActionEvent(keyCode, view);
                }
            };

            HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack themeCallBack = new HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int getKeyTextColor(int viewKey) {
                    return -1;
                }

                public int getKeyBackgroundColor(int viewKey) {
                    Object[] objArr = {new Integer(viewKey)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[1];
                    PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 89226, clsArr, clsArr[0] = Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    // Key 100001 is the confirm key; its colour and background show whether the
                    // current input is valid and, in buy mode, use the buy style.
                    if (viewKey == 100001) {
                        return Transaction.this.isInputValid() ? HxThemeManager.getSkinColor(Transaction.this.getContext(), R.color.lingzhanggu_select_textcolor) : HxThemeManager.getSkinColor(Transaction.this.getContext(), R.color.input_key_label_color);
                    }
                    return -1;
                }

                public int getKeyPressedColor(int viewKey) {
                    Object[] objArr = {new Integer(viewKey)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[1];
                    PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 89227, clsArr, clsArr[0] = Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    if (viewKey == 100001) {
                        return Transaction.this.isInputValid() ? Transaction.this.buyMode ? HxThemeManager.getDrawableRes(Transaction.this.getContext(), R.drawable.wt_red_button_background) : HxThemeManager.getDrawableRes(Transaction.this.getContext(), R.drawable.jiaoyi_btn_sale_bg) : HxThemeManager.getDrawableRes(Transaction.this.getContext(), R.drawable.input_key_image_bg);
                    }
                    return -1;
                }
            };
            this.softKeyboard.setEditAndKeyboardListener(editAndKeyboardListener);
            this.softKeyboard.setThemeCallback(themeCallBack);
            this.softKeyboard.setBeforeKeyboardChangeListener(new SoftKeyboard.OnBeforeKeyboardChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onBeforeKeyboardChange(int oldKeyboardType, int newKeyboardType, View view) {
                    Object[] objArr = {new Integer(oldKeyboardType), new Integer(newKeyboardType), view};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[3];
                    clsArr[1] = Integer.TYPE;
                    clsArr[0] = Integer.TYPE;
                    clsArr[2] = View.class;
                    if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 89228, clsArr, Void.TYPE).isSupported) {
                        // Any keyboard switch throws away the last typed amount so that an old
                        // value is not reused.
                        Transaction.this.lastMoneyInput = null;
                        // Entering the money keyboard (20) loads available funds; if no cached
                        // value exists, "0" is shown until the network reply replaces it.
                        if (newKeyboardType == 20) {
                            Transaction.this.availableMoney = WeiTuoUtil.getAccountExtValue();
                            if (Transaction.this.availableMoney == null) {
                                Transaction.this.availableMoney = "0";
                                new AvailableMoneyNetWorkClient(new AvailableMoneyNetWorkClient.OnAvailableMoneyReceiveListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onAvailableMoneyReceived(String avaMoney) {
                                        if (!PatchProxy.proxy(new Object[]{avaMoney}, this, changeQuickRedirect, false, 89229, new Class[]{String.class}, Void.TYPE).isSupported) {
                                            Transaction.this.availableMoney = avaMoney;
                                            Transaction.this.setAvaMoneyToKeyboard();
                                        }
                                    }
                                });
                            }
                            final WeituoMoneyKeyboardTopView weituoMoneyKeyboardTopView = (WeituoMoneyKeyboardTopView) LayoutInflater.from(Transaction.this.getContext()).inflate(R.layout.keyboard_topview_money_transaction, null);
                            weituoMoneyKeyboardTopView.setOnMoneyEditChangeListener(new WeituoMoneyKeyboardTopView.OnMoneyEditChangeListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onMoneyChanged(String money) {
                                    if (!PatchProxy.proxy(new Object[]{money}, this, changeQuickRedirect, false, 89230, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        if (TextUtils.isEmpty(money)) {
                                            Transaction.this.volumeEdit.setText("");
                                        } else {
                                            // The amount is turned into a quantity using the
                                            // current price, a trading unit resolved from "100"
                                            // for this market and account, the available funds and
                                            // the current volume.
                                            final BigInteger calcMaxBuyQuantity = WeiTuoUtil.calcMaxBuyQuantity(money, Transaction.this.getStockPriceString(), WTFlagManager.getInstance().resolveUnit("100", Transaction.this.currentStockInfo != null ? Transaction.this.currentStockInfo.mMarket : null, Transaction.this.accountId), Transaction.this.availableMoney, Transaction.this.volumeValue.toString(), Transaction.this.accountId);
                                            Transaction.this.volumeEdit.setRunAnimator(true);
                                            // The text is set in a posted runnable so it runs
                                            // after the animator flag set above has taken effect.
                                            Transaction.this.post(new Runnable() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                public void run() {
                                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89231, new Class[0], Void.TYPE).isSupported) {
                                                        Transaction.this.volumeEdit.setText(calcMaxBuyQuantity.toString());
                                                    }
                                                }
                                            });
                                        }
                                        Transaction.this.lastMoneyInput = money;
                                    }
                                }
                            });
                            Transaction.this.softKeyboard.setKeyboardTopView(weituoMoneyKeyboardTopView);
                            Transaction.this.setAvaMoneyToKeyboard();
                            // Focus moves from the form to the amount field in the top view, so
                            // keystrokes go there.
                            Transaction.this.clearFocus();
                            weituoMoneyKeyboardTopView.editTextRequestFocus();
                        } else {
                            // Leaving the money keyboard removes the amount top view.
                            Transaction.this.softKeyboard.setKeyboardTopView(null);
                        }
                    }
                }
            });
            TradeProxy.sendKeyboardEvent(this.softKeyboard);
        }
    }

    /**
     * Preset position keys work only while the money keyboard (type 20) is active and its view is
     * the money top view; each key picks a fraction of the position, 1 for full, 2 for half, 3 for
     * a third and 4 for a quarter.
     */
    private boolean handleStorageKey(int keyCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 89136, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int storage = -1;
        String cangKey = null;
        if (this.softKeyboard != null && this.softKeyboard.getCurrentKeyboardType() == 20) {
            View keyboardView = this.softKeyboard.getKeyboardView();
            if (keyboardView instanceof WeituoMoneyKeyboardTopView) {
                WeituoMoneyKeyboardTopView weituoMoneyKeyboardTopView = (WeituoMoneyKeyboardTopView) keyboardView;
                switch (keyCode) {
                    case -60000:
                        storage = 1;
                        cangKey = "cang100";
                        break;
                    case -60001:
                        storage = 2;
                        cangKey = "cang50";
                        break;
                    case -60002:
                        storage = 3;
                        cangKey = "cang33";
                        break;
                    case -60003:
                        storage = 4;
                        cangKey = "cang25";
                        break;
                    default:
                        storage = -1;
                        break;
                }
                // A handled key is consumed (true) and logged; unknown keys fall through so the
                // caller can process them.
                if (storage != -1) {
                    weituoMoneyKeyboardTopView.setStorage(storage);
                    TradeCBASUtil.sendBehaviorCbas("shujine." + cangKey, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when a stock is selected and its market is one of the two special market groups.
     */
    private boolean isSpecialMarketStock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89178, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.currentStockInfo == null || (!StockMarketUtils.isStockCodeMarket(this.currentStockInfo.mMarket) && !StockMarketUtils.isSecondSpecialMarket(this.currentStockInfo.mMarket))) {
            return false;
        }
        return true;
    }

    private boolean hasTradeChannelPermission() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89082, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        // Only an AccountHS can carry channel permissions; any other account, or none, yields
        // false before the code is read.
        if (!(account instanceof AccountHS)) {
            return false;
        }
        AccountHS accountHS = (AccountHS) account;
        if (!accountHS.hasAnyPermission()) {
            return false;
        }
        String stockCodeString = getStockCodeString();
        // An empty code or a missing data manager means the code type cannot be resolved, so the
        // channel is treated as closed.
        if (TextUtils.isEmpty(stockCodeString) || this.runtimeDataManager == null) {
            return false;
        }
        int codeType = this.runtimeDataManager.getCodeType(stockCodeString);
        boolean firstChannelOpen = false;
        boolean secondChannelOpen = false;
        // When selling a stock with known trade channels, those channels decide
        if (!this.buyMode && this.ggtStockInfo != null) {
            if ((this.ggtStockInfo.getTradeChannel() & 1) == 1 && accountHS.hasFirstPermission()) {
                firstChannelOpen = true;
            }
            if ((this.ggtStockInfo.getTradeChannel() & 2) == 2 && accountHS.hasSecondPermission()) {
                secondChannelOpen = true;
            }
            return firstChannelOpen || secondChannelOpen;
        }
        // Otherwise the code type decides: bit 32 pairs with the first permission and bit 64 with
        // the second, and either match is enough.
        if ((codeType & 32) == 32 && accountHS.hasFirstPermission()) {
            firstChannelOpen = true;
        }
        if ((codeType & 64) == 64 && accountHS.hasSecondPermission()) {
            secondChannelOpen = true;
        }
        return firstChannelOpen || secondChannelOpen;
    }

    /**
     * Types 20 and 19 both count as the money keyboard; a missing keyboard counts as not shown.
     */
    private boolean isMoneyKeyboardShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89135, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.softKeyboard == null || !(this.softKeyboard.getCurrentKeyboardType() == 20 || this.softKeyboard.getCurrentKeyboardType() == 19)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for empty or rejected integer-only input, 2 for a non-numeric string when decimals
     * are allowed, 1 for a number outside (0, 10000] and 3 for accepted input; for example "0"
     * gives 1, "12.5" gives 3 and "abc" gives 2.
     */
    private int validateInput(String input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 89113, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!TextUtils.isEmpty(input)) {
            Matcher matcher = DIGITS_PATTERN2.matcher(input);
            Matcher matcher2 = PATTERN_DECIMAL.matcher(input);
            // When integerOnly is false, the range check below runs; when it is true, only the
            // pattern match matters and no range is enforced.
            if (!this.integerOnly) {
                // The decimal pattern needs digits on both sides of the point, so "5." and ".5"
                // fail both patterns and return 2.
                if (!matcher.matches() && !matcher2.matches()) {
                    return 2;
                }
                // A parse failure is still counted as accepted input (3), because the patterns
                // have already filtered the text.
                try {
                    if (Float.parseFloat(input) <= 0.0f || Float.parseFloat(input) > 10000.0f) {
                        return 1;
                    }
                    return 3;
                } catch (Exception ignored) {
                    return 3;
                }
            } else if (matcher.matches() || matcher2.matches()) {
                return 3;
            }
        }
        return 0;
    }

    private boolean isBlankPrice(String stockPrice) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockPrice}, this, changeQuickRedirect, false, 89175, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true for a blank string, for null or for a numeric string; a non-blank,
        // non-numeric price returns false.
        if ((stockPrice == null || !TextUtils.equals(stockPrice.trim(), "")) && !StringUtils.isNumeric(stockPrice)) {
            return false;
        }
        return true;
    }
}
