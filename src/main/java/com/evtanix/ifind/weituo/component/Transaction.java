package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.evtanix.ifind.weituo.component.search.WTStockSearch;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.view.CangweiTips;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.view.WeituoAdjustButton;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransButton;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func2;

public class Transaction extends WeiTuoActionbarFrame implements NetWorkClinet
        , WeituoLoginManager.WeituoLoginStatusListener
        , View.OnClickListener
        , StockWDMMView.StockWDMMSelectChangeListner
        , WeiTuoChicangStockList.ItemClickStockSelectListner
        , HomeKeyEventProxy.HomeKeyEventListener
        , MultipleButton.OnMultipleButtonClickListener
        , MultipleButton.OnMultipleButtonChangeListener
        , IChiCangRefreshable
        , SuitabilityDialogManager.OnCancelSuitabilityListener,
        YKSyncAccountListener {

    public class ClosedAllNoticeListener implements WeiTuoYunyingNotice.OnNoticeClosedListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ClosedAllNoticeListener() {}

        void register() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89265, new Class[0], void.class).isSupported) {
                return;
            }
            if (Transaction.this.yunyingNotice != null) {
                Transaction.this.yunyingNotice.registerOnAllClosedListener(this);
            }
        }

        void unregister() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89266, new Class[0], void.class).isSupported) {
                return;
            }
            // Mirrors register(): with no notice view there is nothing to detach from.
            if (Transaction.this.yunyingNotice != null) {
                Transaction.this.yunyingNotice.removeOnAllClosedListener();
            }
        }

        @Override
        public void onNoticeClosed(final boolean isAll) {}
    }

    /**
     * Holds the choices for the multiple button and which one starts selected; the index defaults
     * to the first item.
     */
    public class MultipleButtonParseResult {
        String[] items;
        int selectedIndex = 0;

        MultipleButtonParseResult() {}
    }

    private static final String buyLabel = "\u4e70 \u5165";
    private static final String captionClosePriceSell = "\u6536\u76d8\u5b9a\u4ef7\u5356\u51fa";
    private static final String captionConfirmBuy = "\u786e\u8ba4\u4e70\u5165";
    private static final String captionConfirmSell = "\u786e\u8ba4\u5356\u51fa";
    private static final String captionZeroBuyable = "\u53ef\u4e700\u80a1";
    private static final String captionShenzhenHkConnect = "\u6df1\u6e2f\u901a";
    private static final String captionSell = "\u5356 \u51fa";
    private static final String shHkConnectCode = "hugangtong";
    private static final String szHkConnectCode = "shengangtong";
    public static final String MONEY_MINI_UNIT_DEFAULT = "100";
    public static final String PARAM_SPDJ = "spdj";
    private static final String captionZeroSellable = "\u53ef\u53560\u80a1";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Transaction";
    protected static final int DEFAULT_REQUEST_TYPE = 1;
    protected static final int FLAG_THREE = 3;
    private static final long MAX_VOLUME_LIMIT = 10000000000L;
    private static final int STATE_ZERO = 0;
    private static final int STATE_ONE = 1;
    private static final String CODE_MARKET_NINE = "9";
    private static final int FRAME_ID_TRANSACTION = 3047;
    private static final int FUNCTION_ID_QUERY_SECONDARY = 3049;
    private static final String captionShanghaiHkConnect = "\u6caa\u6e2f\u901a";
    private static final String BUY_TEXT = "\u4e70\u5165";
    private static final int STATE_ONE_ALT = 1;
    private static final int STATE_TWO = 2;
    protected static final int FLAG_FOUR = 4;
    private static final int FLAG_FIVE = 5;
    private static final int FLAG_NINE = 9;
    private static final int FLAG_TEN = 10;
    private static final int MODE_NORMAL = 0;
    private static final int ELEVEN_VALUE = 11;
    private static final int FLAG_TWO_ALT = 2;
    private static final int FLAG_TWELVE = 12;
    private static final String CODE_MARKET_EIGHT = "8";
    private static final int MODE_SECONDARY = 1;
    protected static final int DEFAULT_DELAY_MS = 5000;
    private static final int FLAG_THIRTEEN = 13;
    private static final int FLAG_FOURTEEN = 14;
    private static final int FIFTEEN_VALUE = 15;
    private static final String SELL_LABEL = "\u5356\u51fa";
    private static final String captionClosePriceBuy = "\u6536\u76d8\u5b9a\u4ef7\u4e70\u5165";
    protected static final int FLAG_SIXTEEN = 16;
    private static final int FLAG_SEVENTEEN = 17;
    private static final int FLAG_THREE2 = 3;
    private static final int FLAG_TWO = 2;
    private static final Pattern DIGITS_PATTERN = Pattern.compile("[1-9]\\d*");
    private static final Pattern DIGITS_PATTERN2 = Pattern.compile("[0-9]*");
    private static final Pattern PATTERN_DECIMAL = Pattern.compile("[0-9]\\d*\\.\\d+");
    private static final String[] BUTTON_LABELS = {"\u53ef\u4e70", "\u53ef\u5356"};
    /**
     * The buy and sell code arrays below line up by index, so a buy code and the sell code at the
     * same position belong to the same trade mode.
     */
    protected static final int[] REQUEST_CODES_PRIMARY = {2682, 2604};
    protected static final int[] BUY_REQUEST_IDS = {1804, 1804, 1804, 1820};
    protected static final int[] REQUEST_CODES_SELL = {1805, 1805, 1805, 1821};
    protected static final int[] REQUEST_CODES_EXTENDED_BUY = {22927, 1804, 22915, 22916};
    protected static final int[] REQUEST_CODES_EXTENDED_SELL = {22928, 1805, 22917, 22918};
    protected static final BigInteger BIG_MONEY_UNIT_100 = BigInteger.valueOf(100L);
    private static final BigInteger BIG_STEP_200 = BigInteger.valueOf(200L);
    private static final BigInteger STEP_100 = BigInteger.valueOf(100L);
    protected static boolean initialized = false;
    protected int defaultDimenPx;
    protected int inputMarginLeft;
    private Dialog confirmDialog;
    private SuitabilityDialogManager.SuitabilityDialog suitabilityDialog;
    protected MyUIHandler uiHandler;
    protected ListNestedScrollView scrollView;
    protected StockWDMMView stockWDMMView;
    protected WeiTuoChicangStockList chicangStockList;
    protected HexinCommonSoftKeyboard softKeyboard;
    protected EditText stockCodeEdit;
    private long lastRefreshTime;
    protected ZoomInAndOutEditText priceEdit;
    protected ZoomInAndOutEditText volumeEdit;
    protected WeituoAdjustButton minusButton;
    protected WeituoAdjustButton plusButton;
    protected TextView labelStockName;
    protected TextView stockNameView;
    protected TextView labelMaxVolume;
    protected StockSearchClient stockSearchClient;
    protected TextView labelBalance;
    protected TextView labelPosition;
    private String confirmRequestText;
    protected TextView labelAvailable;
    private WTStockSearch stockSearch;
    protected MultipleButton multipleButton;
    protected TextView labelAvailableValue;
    private String pendingStockCode;
    private WeituoAdjustButton buttonAdjustPrice;
    private String pendingInputText;
    private WeituoAdjustButton buttonAdjustVolume;
    private TextView upLimitText;
    private TextView downLimitText;
    private WeiTuoYunyingNotice yunyingNotice;
    private TextView accountText;
    private ClosedAllNoticeListener closedAllNoticeListener;
    private TextView marketText;
    private VoiceTransButton voiceTransButton;
    private TextView tradeTimeText;
    private TextView feeText;
    private boolean isNoticeClosed;
    private View bgViewPrimary;
    private boolean isVoiceEnabled;
    private View bgViewSecondary;
    protected ImageView stockCodeClearIcon;
    private TextView holdDaysText;
    private TextView tipText;
    protected boolean isBuy;
    protected View footerView;
    public onBackActionOnTopListener mOnBackActionOnTopListener;
    private CangweiTips cangweiTips;
    protected View actionView;
    protected View bottomBar;
    private String titleText;
    private String subTitleText;
    private String noticeText;
    private String tipMessage;
    private String extraMessage;
    private String riskConfirmFlag;
    private PriceChangeRequestClient priceChangeRequestClient;
    protected int cbasPageId = Transaction.REQUEST_CODES_PRIMARY[0];
    protected int[] activeRequestCodes = Transaction.BUY_REQUEST_IDS;
    protected BigInteger defaultNumStep = BigInteger.valueOf(100L);
    private String[] specialCodePrefixes = null;
    /**
     * Used as the price step only when hasTradeChannelPermission() is false.
     */
    private double defaultPriceStep = 0.01;
    private boolean isPriceEmpty = false;
    private EQGGTStockInfo ggtStockInfo = null;
    /**
     * Starts at zero so volume checks have a value before any query answers.
     */
    private BigInteger availableVolume = BigInteger.valueOf(0L);
    private boolean isPriceChanged = false;
    private View containerView = null;
    protected EQBasicStockInfo currentStockInfo = null;
    private long lastRequestTime = 0L;
    protected String initStockCode = null;
    protected String pageName = "null";
    private WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();
    protected boolean isInitDone = false;
    private boolean isEnabled = true;
    private boolean isCancelable = false;
    private RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
    protected int limitStatus = 0;
    private boolean hasNotice = false;
    private boolean isAutoRefresh = true;
    private boolean isKcbStock = false;
    private boolean isGgtStock = false;
    private boolean isFirstLoad = false;
    private boolean isFirstShow = true;
    /**
     * Bound to the main looper, so the request below is always sent from the UI thread, whichever
     * thread posts the message.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 89213, new Class[]{Message.class},
                    void.class).isSupported) {
                return;
            }
            // Every result whose name and code both match the current stock overwrites the market,
            // so the last match wins. The request is still sent when nothing matches or the list
            // is null, keeping whatever market was set before.
            if (msg.what == 1005) {
                // Take the market of the matching search result before sending the request
                if (Transaction.this.currentStockInfo != null) {
                    Object obj = msg.obj;
                    if (obj != null) {
                        for (EQBasicStockInfo info : (ArrayList<EQBasicStockInfo>) obj) {
                            if (TextUtils.equals(info.mStockName, Transaction.this.currentStockInfo.mStockName)
                                    && TextUtils.equals(info.mStockCode, Transaction.this.currentStockInfo.mStockCode)) {
                                Transaction.this.currentStockInfo.mMarket = info.mMarket;
                            }
                        }
                    }
                }
                Transaction.this.sendTradeRequest();
            }
        }
    };
    /**
     * Show and dismiss scroll the container by the same amount in opposite directions, so the
     * layout returns to where it was. Both must keep the same type rules, or the view drifts after
     * each show and hide.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onKeyBoardDismiss(int type, View view) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), view}, this, changeQuickRedirect, false, 89255,
                    new Class[]{int.class, View.class}, void.class).isSupported) {
                return;
            }
            // Any half-typed text is dropped once the keyboard closes.
            Transaction.this.pendingInputText = null;
            // The keyboard type is saved only for the stock code field, so the next visit reopens
            // the same layout; price and volume fields keep their defaults.
            if (view == Transaction.this.stockCodeEdit) {
                SPUtils.putInt("sp_weituo", "sp_key_weituo_soft_key_board_type", type);
                HexinCommonSoftKeyboard.HexinEditTextHolder holder = Transaction.this.softKeyboard.getEditTextHolder(view);
                if (holder != null) {
                    holder.setKeyboardType(type);
                }
            }
            // Without a container there is nothing to scroll back.
            if (Transaction.this.containerView == null) {
                return;
            }
            int i = Transaction.this.getContainerMoveY();
            // Types 3 and 4 move by the measured offset; type 2 moves by the fixed component
            // height; other types leave the scroll alone. A zero or negative offset means no move.
            if (type != 2) {
                if ((type == 3 || type == 4) && i > 0) {
                    Transaction.this.containerView.scrollBy(Transaction.this.getLeft(), -i);
                }
            } else if (i > 0) {
                int dimensionPixelSize = Transaction.this.getResources()
                        .getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.weituo_buysale_component_height);
                Transaction.this.containerView.scrollBy(Transaction.this.getLeft(), -dimensionPixelSize);
            }
        }

        @Override
        public void onKeyBoardShow(int type, View view) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), view}, this, changeQuickRedirect, false, 89254,
                    new Class[]{int.class, View.class}, void.class).isSupported) {
                return;
            }
            if (Transaction.this.containerView == null) {
                return;
            }
            int i = Transaction.this.getContainerMoveY();
            if (type != 2) {
                if ((type == 3 || type == 4) && i > 0) {
                    Transaction.this.containerView.scrollBy(Transaction.this.getLeft(), i);
                }
            } else if (i > 0) {
                int dimensionPixelSize = Transaction.this.getResources()
                        .getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.weituo_buysale_component_height);
                Transaction.this.containerView.scrollBy(Transaction.this.getLeft(), dimensionPixelSize);
            }
            // The analytics event is sent only for the price and volume fields, after any
            // scrolling.
            if (view == Transaction.this.priceEdit.getEditText()) {
                Transaction.this.sendCbas("price", "input");
            } else if (view == Transaction.this.volumeEdit.getEditText()) {
                Transaction.this.sendCbas("number", "input");
            }
        }
    };

    public Transaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Returns 2 when the code starts with one of the special prefixes, else 3.
     */
    private int getStockCodeType(String stockCode) {
        // Null, empty, or no configured prefixes all give 3; a match on any prefix gives 2,
        // checked in array order.
        Object[] os = new Object[1];
        int i = 0;
        os[0] = stockCode;
        PatchProxyResult result = PatchProxy.proxy(os, this, changeQuickRedirect, false, 89180,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (stockCode != null && stockCode.length() != 0) {
            String[] ss = specialCodePrefixes;
            if (ss != null && ss.length != 0) {
                int length = ss.length;
                for (; i < length; i++) {
                    if (stockCode.startsWith(specialCodePrefixes[i])) {
                        return 2;
                    }
                }
            }
        }
        return 3;
    }

    private void showDangerPromptDialog(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 89192,
                new Class[]{StuffTextStruct.class}, void.class).isSupported) {
            return;
        }
        // No dialog is shown when there is no struct or it has no content.
        if (textStruct == null) {
            return;
        }
        String content = textStruct.getContent();
        if (content == null) {
            return;
        }
        String string1 = getResources().getString(com.evtanix.ifind.weituo.R.string.danger_prompt);
        String string2 = getResources().getString(com.evtanix.ifind.weituo.R.string.continue_buy);
        String string3 = getResources().getString(com.evtanix.ifind.weituo.R.string.button_cancel);
        Dialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), string1, content, string3, string2);
        ((Button) dialog.findViewById(com.evtanix.ifind.weituo.R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89248, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                int instanceId = Transaction.this.getInstanceId();
                TradeProxy.sendRequest(Transaction.this.cbasPageId, 1835, instanceId, "");
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(com.evtanix.ifind.weituo.R.id.cancel_btn))
                .setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89249, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the order text, using 4491 for a buy and 4514 for a sell, and sends it with the first
     * code of the active set. Nothing is sent when the text cannot be built.
     */
    private void sendTradeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89159, new Class[0], void.class).isSupported) {
            return;
        }
        String requestEdit;
        if (isBuy) {
            requestEdit = getRequestEdit("4491", true);
        } else {
            requestEdit = getRequestEdit("4514", false);
        }
        if (requestEdit == null) {
            return;
        }
        isKcbStock = WeiTuoUtil.isKcbStock(getStockCodeString());
        // A new order starts without a risk confirmation, so a flag from an earlier order is never
        // carried into this one's confirm request.
        riskConfirmFlag = null;
        // Any open suitability dialog is closed first, so it cannot be confirmed against the new
        // order.
        SuitabilityDialogManager.SuitabilityDialog dialog = suitabilityDialog;
        if (dialog != null && dialog.isShowing()) {
            suitabilityDialog.dismiss();
        }
        int instanceId = getInstanceId();
        TradeProxy.sendRequest(cbasPageId, activeRequestCodes[0], instanceId, requestEdit);
    }

    private void setTipTextVisible(boolean visible) {
        Object[] os = new Object[1];
        Byte b = new Byte(visible ? (byte) 1 : (byte) 0);
        int i = 0;
        os[0] = b;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 89173, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        TextView tipView = this.tipText;
        if (tipView != null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so a hidden tip takes no layout space.
            tipView.setVisibility(!visible ? 8 : i);
        }
    }

    private String formatPrice(String price, int decimals) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price, new Integer(decimals)}, this,
                changeQuickRedirect, false, 89179, new Class[]{String.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A numeric price is shown with two decimals unless three are asked for; for example
        // "12.5" becomes "12.50", while with decimals 3 the text is returned unchanged, as is any
        // non-numeric text.
        return StringUtils.isNumeric(price) && decimals != 3 ? new DecimalFormat("#0.00").format(Double.parseDouble(price))
                : price;
    }

    /**
     * Type 20 is replaced with 19. While the keyboard is showing it switches at once; otherwise
     * the current field's holder is updated so the next show uses 19.
     */
    private void resetKeyboardType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89133, new Class[0], void.class).isSupported) {
            return;
        }
        HexinCommonSoftKeyboard keyboard = softKeyboard;
        if (keyboard != null && keyboard.getKeyboardType() == 20) {
            if (softKeyboard.isShowing()) {
                softKeyboard.switchKeyboardType(19);
            } else if (softKeyboard.getCurrentHolder() != null) {
                softKeyboard.getCurrentHolder().setKeyboardType(19);
            }
        }
    }

    /**
     * Returns the trimmed text after the first ':' of the given line, or "" when absent.
     */
    private String getLineValue(String[] source, int dataIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(dataIndex)}, this,
                changeQuickRedirect, false, 89190, new Class[]{String[].class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An out-of-range index or a line without ':' gives "". Only the part between the first
        // and second ':' is kept, so " code : 600000 : x" gives "600000".
        if (source != null && source.length > dataIndex) {
            String[] ss = source[dataIndex].split(":");
            if (ss.length < 2) {
                return "";
            }
            return ss[1].trim();
        }
        return "";
    }

    private Observable<MultipleButtonParseResult> loadStockParseResult(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 89147,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // zip pairs the two sources in order and emits only when both have emitted, so one missing
        // result means no parse result at all.
        return Observable.zip(queryAvailableNum(stockCode), getSpecifyGGTStockInfo(),
                new Func2<Integer, EQGGTStockInfo, MultipleButtonParseResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MultipleButtonParseResult call(Integer stockType, EQGGTStockInfo stockInfo) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{stockType, stockInfo}, this,
                        changeQuickRedirect, false, 89236, new Class[]{Integer.class, EQGGTStockInfo.class},
                        MultipleButtonParseResult.class);
                if (result.isSupported) {
                    return (MultipleButtonParseResult) result.result;
                }
                return Transaction.this.parseMultipleButtonItems(stockType, stockInfo);
            }
        });
    }

    /**
     * Builds the text used to confirm the order. Buy and sell use different control values and
     * field ids, and content lines 1, 3 and 4 supply the three field values, so the content must
     * keep that line order.
     */
    private void buildConfirmRequestText(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 89189, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
        if (isBuy) {
            builder.appendRaw("reqctrl=2001").append(36641, "1");
            // The risk flag is sent only for a buy, and only when one was set since the last
            // order.
            if (!TextUtils.isEmpty(riskConfirmFlag)) {
                builder.append(36651, riskConfirmFlag);
            }
        } else {
            builder.appendRaw("reqctrl=4626");
        }
        int i = isBuy ? 36615 : 36621;
        String[] ss = content.split("\n");
        builder.append(2102, getLineValue(ss, 1)).append(2127, getLineValue(ss, 3)).append(i, getLineValue(ss, 4));
        confirmRequestText = builder.toString();
    }

    /**
     * Computes the volume after pressing the minus or plus button; null when the step is not positive.
     */
    private String getAdjustedVolume(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89123,
                new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Zero or negative steps are rejected, so a bad step never changes the volume.
        BigInteger numStep = getNumStep();
        if (BigInteger.ZERO.compareTo(numStep) >= 0) {
            return null;
        }
        String stockVolumeString = getStockVolumeString();
        BigInteger integer = BigInteger.valueOf(0L);
        if (v == minusButton) {
            if (StringUtils.isNumeric(stockVolumeString)) {
                BigInteger integer1 = BigInteger.valueOf(Long.parseLong(stockVolumeString));
                // For these stocks the minus step is 200 while the volume is 200 or less, else
                // 100. For example 250 gives 150, 200 gives 0, and 150 gives 0.
                if (isKcbStock) {
                    numStep = BIG_STEP_200;
                    if (numStep.compareTo(integer1) < 0) {
                        numStep = STEP_100;
                    }
                }
                // The result never goes below zero; a non-numeric volume also gives "0".
                integer = integer1.compareTo(numStep) > 0 ? integer1.subtract(numStep) : BigInteger.valueOf(0L);
            }
        } else if (v == plusButton) {
            if (StringUtils.isNumeric(stockVolumeString)) {
                BigInteger integer1 = BigInteger.valueOf(Long.parseLong(stockVolumeString));
                // For these stocks the plus step is 200 while the volume is 100 or less, else 100.
                // For example 0 gives 200, 100 gives 300, and 150 gives 250.
                if (isKcbStock) {
                    numStep = STEP_100;
                    if (numStep.compareTo(integer1) >= 0) {
                        numStep = BIG_STEP_200;
                    }
                }
                integer = integer1.add(numStep);
            } else {
                // An empty or non-numeric volume starts from one step, or from 200 for these
                // stocks.
                integer = isKcbStock ? BIG_STEP_200 : numStep;
            }
        }
        return integer.toString();
    }

    /**
     * isSubAction tells HexinUtils whether the step is for decreasing the price, since the tick
     * size can depend on which side of a price band it falls.
     */
    private double getPriceStep(boolean isSubAction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSubAction ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 89120, new Class[]{boolean.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // With trade channel permission the step depends on the current price, and a non-numeric
        // price is treated as 0.0. Without it, the fixed default step is used.
        if (hasTradeChannelPermission()) {
            String stockPriceString = getStockPriceString();
            return HexinUtils.getPriceStep(StringUtils.isNumeric(stockPriceString) ? Double.valueOf(stockPriceString).doubleValue() : 0.0,
                    isSubAction);
        }
        return defaultPriceStep;
    }
}
