package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import java.util.HashMap;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;
import androidx.core.widget.NestedScrollView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.YYWConstant;
import android.view.LayoutInflater;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.weituo.AvailableMoneyNetWorkClient;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.component.search.TransactionSearchStockLayout;
import java.util.regex.Matcher;
import android.graphics.Rect;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdapterContentEditText;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.pricelimit.WTDataHandleCommonFunUtil;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.util.HttpUtils;
import android.content.DialogInterface;
import android.text.Html;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.evtanix.ifind.weituo.IWeituoConfirmDataHandler;
import com.evtanix.ifind.weituo.WeituoConfirmDialogManager;
import com.evtanix.ifind.weituo.datacollection.WeituoDealDataCollectHelper;
import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.middleware.data.mobile.StuffInteractStruct;
import android.content.res.TypedArray;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.bse.utils.BSECommonUtils;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.usercontrol.WTNightMarketSwitchHandler;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.interact2.InteractManager;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.weituo.WeiTuoCalculateShouGongJiUtil;
import com.evtanix.ifind.weituo.chicang.ChiCangData;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 交易页面基类，包括买入，卖出
 * Trade entry screen for buying and selling. The mode is chosen by buyMode and the request-code
 * set in activeRequestCodes. UI work is sent through uiHandler, whose message codes 1 to 17 are
 * handled in MyUIHandler.
 */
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

        @Override
        public void onAllNoticesClosed(boolean isShow) {
        }

        void registerAllClosedListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89265,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (yunyingNotice != null) {
                yunyingNotice.registerOnAllClosedListener(this);
            }
        }

        void unregisterAllClosedListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89266,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (yunyingNotice != null) {
                yunyingNotice.removeOnAllClosedListener();
            }
        }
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
                HexinCommonSoftKeyboard.HexinEditTextHolder holder = Transaction.this.softKeyboard.findHolder(view);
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
                TradeProxy.sendSimpleRequest(Transaction.this.cbasPageId, 1835, instanceId, "");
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
        if (buyMode) {
            requestEdit = getRequestEdit("4491", true);
        } else {
            requestEdit = getRequestEdit("4514", false);
        }
        if (requestEdit == null) {
            return;
        }
        isKcbStock = WTFlagManager.getInstance().isKcbStock(getStockCodeString());
        // A new order starts without a risk confirmation, so a flag from an earlier order is never
        // carried into this one's confirm request.
        riskConfirmFlag = null;
        // Any open suitability dialog is closed first, so it cannot be confirmed against the new
        // order.
        SuitabilityDialogManager.SuitabilityDialog dialog = suitabilityDialog;
        if (dialog != null && dialog.isAnyShowing()) {
            suitabilityDialog.dismissAll();
        }
        int instanceId = getInstanceId();
        TradeProxy.sendSimpleRequest(cbasPageId, activeRequestCodes[0], instanceId, requestEdit);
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
        if (keyboard != null && keyboard.getCurrentKeyboardType() == 20) {
            if (softKeyboard.isKeyboardShowing()) {
                softKeyboard.changeKeyboardType(19);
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
        if (buyMode) {
            builder.appendLine("reqctrl=2001").addEntry(36641, "1");
            // The risk flag is sent only for a buy, and only when one was set since the last
            // order.
            if (!TextUtils.isEmpty(riskConfirmFlag)) {
                builder.addEntry(36651, riskConfirmFlag);
            }
        } else {
            builder.appendLine("reqctrl=4626");
        }
        int i = buyMode ? 36615 : 36621;
        String[] ss = content.split("\n");
        builder.addEntry(2102, getLineValue(ss, 1)).addEntry(2127, getLineValue(ss, 3)).addEntry(i, getLineValue(ss, 4));
        ctrlRequestText = builder.toString();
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
        // price is treated as 0.0. Without it, the step from the last server price is used.
        if (hasTradeChannelPermission()) {
            String stockPriceString = getStockPriceString();
            return HexinUtils.getPriceTick(StringUtils.isNumeric(stockPriceString) ? Double.valueOf(stockPriceString).doubleValue() : 0.0,
                    isSubAction);
        }
        return defaultPriceStep;
    }
    private static final int flagOne = 1;
    private static final int DEFAULT_LIST_SIZE = 12;
    protected boolean buyMode;
    private String accountId;
    
    private SpannableStringBuilder buildColoredSpannable(String prefix, int start, int end, int colorId) {
        // When the patch proxy reports the call as supported, its result is returned and the body
        // below is skipped. Every method here starts with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefix, new Integer(start), new Integer(end), new Integer(colorId)}, this, changeQuickRedirect, false, 89083, new Class[]{String.class, int.class, int.class, int.class}, SpannableStringBuilder.class);
        if (result.isSupported){
            return (SpannableStringBuilder) result.result;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(prefix);
        ForegroundColorSpan spannable = new ForegroundColorSpan(
                HxThemeManager.getSkinColor(getContext(), colorId));
        // EXCLUSIVE_INCLUSIVE: text typed at the end of the span takes the color, while text
        // inserted at its start does not.
        spannableString.setSpan(spannable, start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
    
    /**
     * Holding quantity that the ratio keys divide. It starts at zero, so every ratio gives 0 until
     * this is set.
     */
    private BigInteger volumeValue = BigInteger.valueOf(0);
    private Observable<Integer> queryAvailableNum(final String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 89148, new Class[]{String.class}, Observable.class);
        if (result.isSupported){
            return (Observable) result.result;
        }
        return Observable.create(new Observable.OnSubscribe<Integer>(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 89237, new Class[]{Subscriber.class}, Void.TYPE).isSupported){
                    return;
                }
                BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                // Stays 1 unless the account is an AccountHS with query enabled. Inside that
                // branch, a missing runtime manager or a zero cached value falls back to
                // loadStockCodeMatch.
                int availableNum = 1;
                if(account instanceof  AccountHS
                        && ((AccountHS) account).hasAnyPermission()){
                    if(runtimeDataManager!= null){
                        availableNum = runtimeDataManager.getCodeType(stockCode);
                    }else {
                        availableNum = 0;
                    }
                    if(availableNum == 0){
                        availableNum = loadStockCodeMatch(stockCode);
                    }
                }
                subscriber.onNext(availableNum);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }
    
    private void sendRefreshAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89118, new Class[0], Void.TYPE).isSupported){
            return;
        }
        
        // The UI message is queued before the frame jump. The jump is marked as not running on the
        // UI thread.
        Message msg = new Message();
        msg.what = 5;
        uiHandler.sendMessage(msg);
        
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2602);
        action.setRuningInUIThread(false);
        TradeProxy.sendGotoFrame(action);
    }
    
    private void handleStockInfo(EQBasicStockInfo stockInfo, int y) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(y)}, this, changeQuickRedirect, false, 89142, new Class[]{EQBasicStockInfo.class, int.class}, Void.TYPE).isSupported){
            return;
        }
        // The keyboard is hidden even when stockInfo is null.
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        if (stockInfo == null) {
            Log.d("Transaction", "stockinfo is null when Transaction.handleCode()");
            return;
        }
        // The update flag is set before the change handlers run, so they see it.
        setNeedUpdateStockPrice(true);
        handleChangeStockInfo(stockInfo);
        handleStockCodeChangeEvent(stockInfo.mStockCode, y);
    }

    /**
     * Ratio keys round the count down to whole steps only while the volume is counted in shares;
     * with the unit "手" (lots) the count is already in lots.
     */
    private boolean needRoundByStep() {
        return !"手".equals(accountId);
    }

    /**
     * Whether the current code trades through the HK connect channels, whose market the multiple
     * button switches.
     */
    private boolean isGgtTrade() {
        return GGTUtils.isGgtStockCode(getStockCodeString());
    }

    /**
     * Requests the current stock's order data again (quote, limits, available volume).
     */
    private void refreshStockData() {
        if (currentStockInfo != null) {
            requestEditStockCode(currentStockInfo.mStockCode);
        }
    }

    /**
     * The keyboard released in onBackground is built again, with the IME labels of the trade
     * direction.
     */
    private void refreshViewsOnForeground() {
        initKeyboard();
        updateImeActionLabels();
    }

    /**
     * The five-level quote view, detached in onBackground, reports prices to this page again
     * (added once), and the volume keyboard follows the current market.
     */
    private void refreshStateOnForeground() {
        if (wdmmView != null) {
            wdmmView.removeStockWDMMSelectChangeListner(this);
            wdmmView.addStockWDMMSelectChangeListner(this);
        }
        refreshKeyboardType();
    }

    /**
     * In the background the form is left quiet: the keyboard is closed, focus dropped, and a load
     * in progress no longer counts (it is requested again on return).
     */
    private void resetOnBackground() {
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        clearFocus();
        isLoading = false;
    }

    private void refreshHoldDaysVisibility(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89100, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The hold-days column follows isYkEnabled. Nothing happens when the list is not created
        // yet.
        boolean showHoldDays = this.isYkEnabled();
        WeiTuoChicangStockList chicangStockList = this.chicangStockList;
        if (chicangStockList != null) {
            chicangStockList.setHoldDaysVisible(showHoldDays);
        }
    }
    
    private void onAmountKeyPressed(int keyCode, EditText editText, boolean fromKeyBoard) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyCode), editText, new Byte(fromKeyBoard ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89132, new Class[]{int.class, EditText.class, boolean.class}, Void.TYPE).isSupported){
            return;
        }
        // These two codes only switch keyboards and then return, before any amount handling. The
        // second one also focuses the volume field and puts the caret at the end of its text.
        if (keyCode == -60005 || keyCode == -60006) {
            if (softKeyboard == null) {
                return;
            }
            if (keyCode == -60005) {
                softKeyboard.changeKeyboardType(20);
            } else {
                softKeyboard.changeKeyboardType(19);
                if (volumeEdit != null) {
                    EditText edit = volumeEdit.getEditText();
                    if (edit != null) {
                        edit.requestFocus();
                        edit.setSelection(edit.getText() != null ? edit.getText().length() : 0);
                    }
                }
            }
            return;
        }
        
        if (editText == null) {
            return;
        }
        // Keys taken by handleStorageKey are not treated as ratio keys.
        if (handleStorageKey(keyCode)) {
            return;
        }
        if (editText.getParent() instanceof ZoomInAndOutEditText) {
            ZoomInAndOutEditText zoomInAndOutEditText = (ZoomInAndOutEditText) (editText.getParent());
            zoomInAndOutEditText.setRunAnimator(true);
            BigInteger count = BigInteger.valueOf(0);
            BigInteger numStep = this.getNumStep();
            // A step of zero or less returns early. Without it, the divide calls below would
            // throw.
            if (numStep.compareTo(BigInteger.ZERO) <= 0) {
                return;
            }
            boolean isChuangYeKeBan = false;
            boolean isKcbAndRzrqFlag = false;
            String captionValue = "";
            if (currentStockInfo != null) {
                isChuangYeKeBan = WTFlagManager.getInstance().isKcbStock(currentStockInfo.mStockCode);
                isKcbAndRzrqFlag = WTFlagManager.getInstance().isKcbAndRzrq(currentStockInfo.mStockCode);
                // For these stocks the step is forced to 1, so the ratio keys below never round;
                // only the 200 floor further down applies.
                if (isChuangYeKeBan || isKcbAndRzrqFlag) {
                    numStep = new BigInteger("1");
                }
            }
            switch (keyCode) {
                case -60000:
                    count = volumeValue;
                    // Full position. Buying always rounds down to a whole step. Selling rounds
                    // only when the volume is at least one step, so a remainder can still be sold:
                    // with 150 shares and a step of 100, a sell gives 150 and a buy gives 100.
                    if (needRoundByStep()) {
                    	if (buyMode || volumeValue.compareTo(numStep) >= 0) {
    						count = count.divide(numStep).multiply(numStep);
    					} 
					}
                    captionValue = "cang100";
                    break;
                
                case -60001:
                    // Half position, floored to the step. Example: 1250 / 2 = 625, which becomes
                    // 600 with a step of 100.
                    count = volumeValue.divide(BigInteger.valueOf(2)).divide(numStep).multiply(numStep);
                    captionValue = "cang50";
                    break;
                case -60002:
                    
                    // One third, floored to the step. Example: 1000 / 3 = 333, which becomes 300.
                    count = volumeValue.divide(BigInteger.valueOf(3)).divide(numStep).multiply(numStep);
                    captionValue = "cang33";
                    break;
                case -60003:
                    // One quarter, floored to the step. Example: 1000 / 4 = 250, which becomes
                    // 200.
                    count = volumeValue.divide(BigInteger.valueOf(4)).divide(numStep).multiply(numStep);
                    captionValue = "cang25";
                    break;
                case -60004:
                    // Two thirds. Multiplying before dividing keeps precision: 1000 * 2 = 2000,
                    // 2000 / 3 = 666, which becomes 600 with a step of 100.
                    count = volumeValue.multiply(BigInteger.valueOf(2)).divide(BigInteger.valueOf(3)).divide(numStep).multiply(numStep);
                    captionValue = "cang67";
                default:
                    break;
            }
            // A zero result, or no current stock, clears the field: "0" while a stock is set,
            // otherwise empty text.
            if (count.compareTo(BigInteger.ZERO) > 0 && currentStockInfo != null) {
                // For these stocks, a result under 200 shows 0 and returns before logging. The one
                // exception is selling the full position, which may stay below 200.
                if ((isChuangYeKeBan || isKcbAndRzrqFlag) && WTFlagManager.getInstance().isKcbStock(currentStockInfo.mStockCode)) {
                    // amounts below 200 are reset to zero here
                    if((buyMode || keyCode != -60000)
                            && BIG_STEP_200.compareTo(count) >0 ){
                        if (currentStockInfo != null) {
                            zoomInAndOutEditText.setText(String.valueOf(0));
                        } else {
                            zoomInAndOutEditText.setText("");
                        }
                        return;
                    }
                    
                    
                }
                zoomInAndOutEditText.setText(count.toString());
                setSelection(zoomInAndOutEditText.getEditText());
            } else {
                if (currentStockInfo != null) {
                    zoomInAndOutEditText.setText(String.valueOf(0));
                } else {
                    zoomInAndOutEditText.setText("");
                }
            }
            // The log tag tells whether the amount came from the soft keyboard or from the ratio
            // buttons.
            if(fromKeyBoard){
                sendCbas("input",
                        captionValue);
            }else{
                sendCbas("number",
                        captionValue);
            }
        }
    }
    
    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 89124, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // Only ACTION_DOWN events are handled; everything else returns false. For Back, the result
        // becomes whether the keyboard hide consumed the key, replacing the super result.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean ret = super.onKeyDown(keyCode, event);
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (softKeyboard != null) {
                        ret = softKeyboard.hideKeyboardIfShown();
                    }
                    break;
            }
            return ret;
        }
        return false;
    }
    
    /**
     * 请求多按钮的字符串信息
     */
    private void requestButtonParseResult(String stockCode){
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 89145, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Results are delivered on the main thread because the callback updates views and requests
        // edit focus.
        loadStockParseResult(stockCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MultipleButtonParseResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(MultipleButtonParseResult parseResult) {
                        if (PatchProxy.proxy(new Object[]{parseResult}, this, changeQuickRedirect, false, 89235, new Class[]{MultipleButtonParseResult.class}, Void.TYPE).isSupported){
                            return;
                        }
                        updateMultipleButton(parseResult);
                        requestEdit();
                    }
                });
    }



    
    private void updateOrderNumFromParams(String stockPrice, String stockLimit, BigInteger stockNum){
        if (PatchProxy.proxy(new Object[]{stockPrice, stockLimit, stockNum}, this, changeQuickRedirect, false, 89197, new Class[]{String.class, String.class, BigInteger.class}, Void.TYPE).isSupported){
            return;
        }
        if(currentStockInfo == null){
            return;
        }
        String tempStockInfoPrice = stockPrice;
        // The price on the current stock info wins over the passed price when it is non-empty. If
        // the two differ, isEnabled and isFirstLoad are reset to true.
        if(!TextUtils.isEmpty(currentStockInfo.mPrice)){
            tempStockInfoPrice = currentStockInfo.mPrice;
        }
        if(!TextUtils.equals(stockPrice, tempStockInfoPrice)){
            isEnabled = true;
            isFirstLoad = true;
        }
        
        HashMap<String, String> moreParam = currentStockInfo.getMoreParams();
        
        // wt_unit selects the input. "元" reads wt_money and converts it by price and step. An
        // empty unit reads wt_granary as a position share. "股" or "手" reads wt_number. A
        // non-numeric value leaves mWTOrderNum unchanged.
        if(moreParam != null){
            String tempQuantityType = moreParam.get("wt_unit");
            boolean isYuan = "元".equals(tempQuantityType);
            if(isYuan){
                String tempEntrustMoney = moreParam.get("wt_money");
                boolean isLegaMoney = StringUtils.isNumeric(tempEntrustMoney);
                if(isLegaMoney){
                    String tempAction = moreParam.get("wt_action");
                    String tempStep = WTFlagManager.getInstance().getTradeUnit("100", currentStockInfo.mMarket, accountId);
                    BigInteger amount = VoiceTransManager.getInstance().calcAmountByMoney(tempEntrustMoney, tempStockInfoPrice, stockLimit, tempAction, tempStep, accountId);
                    // intValue keeps only the low 32 bits, so an amount beyond int range does not
                    // keep its value.
                    currentStockInfo.mWTOrderNum = amount.intValue();
                }
            }else if("".equals(tempQuantityType)){
                String tempEntrustGranary = moreParam.get("wt_granary");
                if(StringUtils.isNumeric(tempEntrustGranary)){
                    BigInteger amount = VoiceTransManager.getInstance().calcVolumeByGranary(tempEntrustGranary, stockLimit, stockNum);
                    currentStockInfo.mWTOrderNum = amount.intValue();
                }
            }else if("股".equals(tempQuantityType) || "手".equals(tempQuantityType)){
                String tempEntrustQuantity = moreParam.get("wt_number");
                if(StringUtils.isNumeric(tempEntrustQuantity)){
                    BigInteger amount = VoiceTransManager.getInstance().calcQuantity(tempQuantityType, tempEntrustQuantity, stockLimit, stockNum);
                    currentStockInfo.mWTOrderNum = amount.intValue();
                }
            }
        }
    }

    //--------------------------语音交易数据接口-----------------------------


    private void startVoiceTrans(boolean isLongPress) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLongPress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89080, new Class[]{boolean.class}, Void.TYPE).isSupported){
            return;
        }

        VoiceTransManager.Config c = new VoiceTransManager.Config(getContext(), VoiceTransManager.Function.TYPE_MRMC);
        c.setLongPress(isLongPress)
                .setCbasPrefix(getCbasPrefix())
                .setRecognizeCallback(new VoiceTransCallBackImpl());

        // The page's own button is the anchor (the app makes no global voice button).
        c.setAnchorView(voiceTransButton);
        VoiceTransManager.getInstance().start(c);
    }

    /**
     * 更新语音按钮显示
     */
    private void updateVoiceButton(final View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 89079, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        if(anchor == null){
            return;
        }

        if(VoiceTransManager.getInstance().isSecondaryAccountSupported()){
            if(voiceTransButton != null){
                voiceTransButton.setVisibility(View.VISIBLE);
                // The guide shows while the stored flag is true, and the flag defaults to true
                // when unset. It is posted so it runs after the current layout pass, once the
                // anchor can be measured.
                boolean isFirstShow = SPUtils.getBoolean("sp_name_voice_trans", "sp_key_voice_trans", true);
                if(isFirstShow){
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89264, new Class[0], Void.TYPE).isSupported){
                                return;
                            }
                            VoiceTransManager.getInstance().showGuide(getContext(), anchor);
                        }
                    });
                }
            }
        }else{
            if(voiceTransButton != null){
                voiceTransButton.setVisibility(View.GONE);
            }
        }
    }
    
    //---------------------------UI相关操作部分--------------------------------

    private void dismissPopupDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89098, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Dismiss is called only on a dialog that is showing.
        if(confirmDialog != null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
    }
    /**
     * 五档买卖
     */
    protected StockWDMMView wdmmView;
    private TextView couldBuyOrSellView;
    private TextView couldBuyVolumeView;
    protected TextView dieTingPriceView;
    protected TextView dieTingLabelView;
    protected TextView dropPriceView;
    protected TextView dealPriceView;
    private TextView hintLabel;

    private long cachedVolume = 0;
    protected ImageView imageIcon;

    private TextView exchangeRateView;

    private TextView allChicangView;
    private TextView halfChicangView;

    protected String cachedPrice = "null";
    private PriceChangeRequestClient priceChangeClient;


    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89078,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This registers the page with login-status and home-key event sources. The matching
        // removal has to happen when the page is torn down.
        WeituoLoginManager.getInstance().addLoginStatusListener(this);
        HomeKeyEventProxy.getInstance().addListener(this);

        Resources resources = getContext().getResources();
        inputMarginLeft = (int) resources
                .getDimension(R.dimen.weituo_transaction_input_margin_left);
        defaultDimenPx = (int) resources.getDimension(R.dimen.default_360dp_of_8);

        // The notice layout may be absent from some layouts, so it is null-checked here. The
        // global-layout listener below reads it without a check.
        yunyingNotice = findViewById(R.id.wt_yunying_notice_layout);
        if (yunyingNotice != null) {
            yunyingNotice.setPageStatus(true);
            if (buyMode) {
                yunyingNotice.showAt(YYWConstant.PageShowNotice.NORMAL_BUY_PAGE);
            } else {
                yunyingNotice.showAt(YYWConstant.PageShowNotice.NORMAL_SELL_PAGE);
            }
        }

        // Colon-separated code prefixes from resources, kept for later checks on entered stock
        // codes.
        specialCodePrefixes = resources.getString(R.string.stock_codes)
                .split(":");

        uiHandler = new MyUIHandler();
        wdmmView = findViewById(R.id.five_buy_sale);
        // 注册五档买卖监听事件
        wdmmView.addStockWDMMSelectChangeListner(this);
        stockCodeEdit = findViewById(R.id.auto_stockcode);
        stockCodeEdit.setCursorVisible(false);
        Typeface typeface = FontManager.getInstance().getMoneyTypeface();
        stockCodeEdit.setTypeface(typeface);
        stockNameView = findViewById(R.id.stockname);
        buttonAdjustPrice = findViewById(R.id.content_price_sub);
        buttonAdjustPrice.setBuy(buyMode);
        buttonAdjustPrice.setAdd(false);
        buttonAdjustPrice.setOnClickListener(this);
        buttonAdjustVolume = findViewById(R.id.content_price_add);
        buttonAdjustVolume.setBuy(buyMode);
        buttonAdjustVolume.setAdd(true);
        buttonAdjustVolume.setOnClickListener(this);
        couldBuyOrSellView = findViewById(R.id.couldbuy);
        String s = getDefaultCouldbuyOrSellText();
        // The colored span runs from index 2 up to, but not including, the last character of the
        // default "could buy/sell" text.
        int end = s.length() - 1;
        couldBuyOrSellView.setText(buildColoredSpannable(s, 2, end, R.color.new_yellow));
        couldBuyVolumeView = findViewById(R.id.couldbuy_volumn);
        labelStockName = findViewById(R.id.dieting_title);
        dieTingPriceView = findViewById(R.id.zhangting_title);
        labelMaxVolume = findViewById(R.id.xianjia_title);
        dieTingLabelView = findViewById(R.id.zhangtingprice);
        dropPriceView = findViewById(R.id.dietingprice);
        dealPriceView = findViewById(R.id.xianjiaprice);
        minusButton = findViewById(R.id.stockvolume_sub);
        minusButton.setBuy(buyMode);
        minusButton.setAdd(false);
        minusButton.setOnClickListener(this);
        plusButton = findViewById(R.id.stockvolume_add);
        plusButton.setBuy(buyMode);
        plusButton.setAdd(true);
        plusButton.setOnClickListener(this);
        volumeEdit = findViewById(R.id.stockvolume);
        volumeEdit.setTypeFace(FontManager.getInstance().getMoneyTypeface());
        // Both price and volume inputs use the same 0.2 scaling factor.
        volumeEdit.setScaling(0.2);
        volumeEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 89232,
                        new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String volumeString = s.toString();
                // 价格
                String priceString = getStockPriceString();

                updateCangweiTips();

                // The amount label is shown only when both price and volume parse as numbers. For
                // example, price 10.5 times volume 200 gives 2100.0, formatted with the decimal
                // places taken from the price string. In every other case the label is hidden.
                if (StringUtils.isNumeric(priceString) && StringUtils.isNumeric(volumeString)) {
                    try {
                        double price = Double
                                .parseDouble(priceString);
                        long volume = Long
                                .parseLong(volumeString);
                        // Volume passes through passThroughNum before it is multiplied, so the
                        // product uses that result and not the raw typed count.
                        double couldBuy = price * passThroughNum(volume);
                        couldBuyVolumeView.setText(StringUtils
                                .getDecimalFormat(priceString).format(
                                        couldBuy));
                        if (couldBuyVolumeView.getVisibility() == View.INVISIBLE) {
                            couldBuyVolumeView.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        // A numerical string that still fails to parse, such as a volume too large
                        // for a long, keeps whatever the label last showed.
                        Log.printStackTrace(e);
                    }
                } else {
                    couldBuyVolumeView.setVisibility(View.INVISIBLE);
                }

                // cachedVolume falls back to 0 for empty or non-digit input, so readers of it
                // never see a stale value after the field is cleared.
                if (StringUtils.isDigits(volumeString)) {
                    cachedVolume = Long.valueOf(volumeString);
                } else {
                    cachedVolume = 0;
                }
                hideKeyboardDelayed();
            }
        });
        multipleButton = findViewById(R.id.btn_transaction);
        String buttonTitle = getButtonString();
        multipleButton.setMultipleButtonTitles(new String[]{buttonTitle});
        multipleButton.setOnMultipleButtonClickListener(this);
        multipleButton.setOnMultipleButtonChangeListener(this);
        multipleButton.setOnMultipleButtonExpandIconClickListener(
                new MultipleButton.OnMultipleButtonExpandIconClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onExpandIconClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89243,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (softKeyboard != null) {
                            softKeyboard.hideKeyboardIfShown();
                        }
                    }
                });
        //持仓的初始化
        chicangStockList = findViewById(R.id.chicang_stock_list);
        chicangStockList.setInTransaction(true);
        //持仓股票选中时的监听
        chicangStockList.setOnChiCangStockSelectListner(this);
        chicangStockList.setOnChiCangListener(new MyChiCangListener());
        scrollView = findViewById(R.id.main_scroller);
        // The holdings RecyclerView is registered as the inner scrolling child, so nested
        // scrolling passes between the page and the list.
        scrollView.setSlidingRecyclerView(chicangStockList.getChiCangList().getRecyclerView());
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                89253, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // One-shot listener: it is removed on its first pass, so the heights are
                        // measured only once after the first layout. Later changes to the notice's
                        // visibility do not update the top height.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View separateView = findViewById(R.id.transaction_view);
                        int transactionViewHeight = separateView.getHeight();
                        // The operations notice sits above the order area. When it is visible its
                        // height is added, so the scroll view knows where the holdings list
                        // begins.
                        if (yunyingNotice.getVisibility() == View.VISIBLE) {
                            transactionViewHeight += yunyingNotice.getHeight();
                        }
                        scrollView.setTopViewHeight(transactionViewHeight);
                        chicangStockList.setExpectedHeight(scrollView.getHeight());
                    }
                });
        priceEdit = findViewById(R.id.stockprice);
        priceEdit.setTypeFace(FontManager.getInstance().getMoneyTypeface());
        priceEdit.setScaling(0.2);
        priceEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String lastText = null;
            private String pendingText = null;
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Object[] objArr = {s, new Integer(start), new Integer(count), new Integer(after)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class[] clsArr = new Class[4];
                clsArr[0] = CharSequence.class;
                Class cls = Integer.TYPE;
                clsArr[1] = cls;
                clsArr[2] = cls;
                clsArr[3] = cls;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 89256, clsArr,
                        Void.TYPE).isSupported) {
                    return;
                }
                selectionStart = priceEdit.getSelectionStart();
                pendingText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 89257,
                        new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String price2 = s.toString();
                cachedPrice = price2;
                int statLength = price2.length();
                boolean needToast = false;
                StringBuffer cue = new StringBuffer();
                // Equal text means this callback came from our own revert above. Skipping it
                // avoids a repeated toast and a second caret move.
                if (!price2.equals(lastText)) {
                    updateCangweiTips();
                    int i = 0;
                    // 小数点个数
                    int dotCount = 0;
                    // Scans the price once. A leading '.' and a second '.' each stop the scan with
                    // their own notice. A single dot anywhere but first is accepted.
                    while (true) {
                        if (i >= price2.length()) {
                            break;
                        }
                        if (price2.charAt(i) == '.') {
                            // The leading-dot check runs before the dot is counted, so ".5"
                            // reports the first notice rather than reaching the count check.
                            if (i == 0) {
                                cue.append(getResources()
                                        .getString(R.string.weituo_price_notice1));
                                needToast = true;
                                break;
                            }
                            dotCount++;
                        }
                        if (dotCount > 1) {
                            cue.append(getResources()
                                    .getString(R.string.weituo_price_notice2));
                            needToast = true;
                            break;
                        }
                        i++;
                    }
                    if (needToast) {
                        // On a bad price, the field is reverted to the text captured in
                        // beforeTextChanged. lastText is set first, so the afterTextChanged fired
                        // by this programmatic set sees equal text and skips validation instead of
                        // recursing.
                        lastText = pendingText;
                        int curLength = lastText.length();
                        setStockPriceContent(lastText);
                        Editable editable = priceEdit.getText();
                        if (editable != null) {
                            // After rejecting an edit, the caret moves back by the number of
                            // characters removed. For example, if "12.3" becomes "12.3." with the
                            // caret at 5, the text reverts to 4 characters and the caret goes to
                            // min(5 - (5 - 4), 4) = 4. The cap at the text length keeps the index
                            // in range.
                            Selection.setSelection(editable, Math.min((selectionStart - (statLength
                                            - curLength)),
                                    editable.toString().length()));
                            priceEdit.invalidate();

                            ToastUtil.showToast(getContext(),
                                    cue.toString(), 4000);
                        }
                    } else {
                        String volumeString = getStockVolumeString();

                        if (StringUtils.isNumeric(price2)
                                && StringUtils.isNumeric(volumeString)) {
                            try {
                                double priceValue = Double
                                        .parseDouble(price2);
                                long volume = Long.valueOf(volumeString);
                                double couldBuy = priceValue * passThroughNum(volume);
                                couldBuyVolumeView.setText(StringUtils
                                        .getDecimalFormat(price2).format(
                                                couldBuy));
                                if (couldBuyVolumeView.getVisibility() == View.INVISIBLE) {
                                    couldBuyVolumeView.setVisibility(View.VISIBLE);
                                }
                            } catch (NumberFormatException e) {
                                Log.printStackTrace(e);
                            }
                        } else {
                            if (couldBuyVolumeView.getVisibility() == View.VISIBLE) {
                                couldBuyVolumeView.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (hasTradeChannelPermission()) {
                            buttonAdjustPrice.setTransationText(""
                                    + getPriceStep(true));
                            buttonAdjustVolume.setTransationText(""
                                    + getPriceStep(false));
                        }


                        // Only buy mode asks for a new buyable amount after a price change, and
                        // only for a positive numeric price. An empty or zero price instead posts
                        // message 11 with "0", which resets the shown amount.
                        if (buyMode) {
                            isPriceEmpty = false;
                            if (StringUtils.isNumeric(price2)
                                    && Float.valueOf(price2) > 0) {
                                // isEnabled works as a one-shot skip. When it is false, this price
                                // change sends no request and re-arms the flag, so the next change
                                // requests again.
                                if (isEnabled) {
                                    // The request client is created lazily on the first positive
                                    // price and reused afterwards.
                                    if (priceChangeClient == null) {
                                        priceChangeClient = new PriceChangeRequestClient();
                                    }
                                    priceChangeClient.request();
                                } else {
                                    isEnabled = true;
                                }
                            } else {
                                // A non-positive or non-numeric price clears the stored volume to
                                // zero before any message is posted.
                                volumeValue = BigInteger.valueOf(0);
                                if (TextUtils.isEmpty(price2)
                                        || (StringUtils.isNumeric(price2)
                                        && HexinUtils.isFloatEqual(Float
                                        .valueOf(price2),
                                        0.0f))) {
                                    isPriceEmpty = true;
                                    uiHandler.obtainMessage(
                                            11,
                                            volumeValue.toString()).sendToTarget();
                                }
                            }
                        }
                    }

                    hideKeyboardDelayed();
                }
            }
        });
        containerView = findViewById(R.id.container);
        bgViewPrimary = findViewById(R.id.zhangting_layout);
        bgViewPrimary.setOnClickListener(this);
        bgViewSecondary = findViewById(R.id.dieting_layout);
        bgViewSecondary.setOnClickListener(this);

        hintLabel = findViewById(R.id.night_market_title);

        exchangeRateView = findViewById(R.id.tv_huilv);
        // With trade-channel permission the exchange-rate label replaces the limit-up and
        // limit-down backgrounds. These are made INVISIBLE rather than GONE, so the layout keeps
        // their space.
        if (hasTradeChannelPermission()) {
            exchangeRateView.setVisibility(View.VISIBLE);
            // 隐藏涨跌停背景
            bgViewPrimary.setVisibility(View.INVISIBLE);
            bgViewSecondary.setVisibility(View.INVISIBLE);
        } else {
            exchangeRateView.setVisibility(View.INVISIBLE);
            // 显示涨跌停背景
            bgViewPrimary.setVisibility(View.VISIBLE);
            bgViewSecondary.setVisibility(View.VISIBLE);
        }
        actionView = findViewById(R.id.xianjia_layout);
        dealPriceLayout = actionView;
        if (actionView != null) {
            actionView.setOnClickListener(this);
        }

        allChicangView = findViewById(R.id.all_chicang);
        // The negative string tags identify the position-fraction shortcuts (all, half, one third,
        // one quarter) to the shared click handler. They must stay distinct from one another.
        allChicangView.setTag("-60000");//全部持仓

        halfChicangView = findViewById(R.id.half_chicang);
        halfChicangView.setTag("-60001");//半仓

        labelBalance = findViewById(R.id.one_third_chicang);
        labelBalance.setTag("-60002");//三分之一仓

        labelPosition = findViewById(R.id.one_four_chicang);
        labelPosition.setTag("-60003");//四分之一仓

        allChicangView.setOnClickListener(this);
        halfChicangView.setOnClickListener(this);
        labelPosition.setOnClickListener(this);
        labelBalance.setOnClickListener(this);


        footerView = findViewById(R.id.right_view_layout);
        cangweiTips = findViewById(R.id.rl_gap_tips);
        cangweiTips.setBuy(buyMode);

        // 创建关闭所有提示的listener
        closedAllNoticeListener = new ClosedAllNoticeListener();

        // The search type is 1 in buy mode and 2 in sell mode.
        stockSearch = new WTStockSearch(getContext(), buyMode ? 1 : 2);

        initSearchListeners();

        mOnBackActionOnTopListener = new onBackActionOnTopListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89258,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When the search panel is open, back first hides it. The page-level back action
                // runs 200 ms later, after the panel is dismissed. With no panel open, the back
                // action runs immediately.
                if (stockSearch.isShowing()) {
                    stockSearch.hideSearch();
                    postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy
                                    .proxy(new Object[0], this, changeQuickRedirect, false, 89259,
                                            new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            stockSearch.dismiss();
                            TradeProxy.runOnMainThread(new EQBackAction(1));
                        }
                    }, 200);
                } else {
                    TradeProxy.runOnMainThread(new EQBackAction(1));
                }
            }
        };

        // 记录滚动条是否位于顶部
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldx, int oldy) {
                Object[] objArr = {v, new Integer(x), new Integer(y), new Integer(oldx),
                        new Integer(oldy)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class[] clsArr = new Class[5];
                clsArr[0] = NestedScrollView.class;
                Class cls = Integer.TYPE;
                clsArr[1] = cls;
                clsArr[2] = cls;
                clsArr[3] = cls;
                clsArr[4] = cls;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 89260, clsArr,
                        Void.TYPE).isSupported) {
                    return;
                }
                // Auto refresh is allowed only while the page is scrolled fully to the top. Any
                // offset turns it off until the view returns to y == 0.
                if (y == 0) {
                    // 已经到达顶部
                    isAutoRefresh = true;
                } else {
                    isAutoRefresh = false;
                }
            }
        });

        voiceTransButton = findViewById(R.id.voice_assistant);
        final View layout = findViewById(R.id.transaction_layout);
        Drawable drawableMicrophone = SkinManager.getInstance()
                .getDrawable(R.drawable.icon_trade_yuying);
        voiceTransButton.setImageDrawable(drawableMicrophone);
        updateVoiceButton(layout);
        voiceTransButton.setOnPressListener(new VoiceTransButton.OnPressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89261,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The guide appears on a plain click until a long press has started voice input
                // once. The long press sets the preference that suppresses the guide.
                if (!SPUtils.getBoolean("sp_name_voice_trans_click",
                        "sp_key_voice_trans_click", false)) {
                    VoiceTransManager.getInstance().showGuide(getContext(), layout);
                }
                VoiceTransManager.getInstance().reportDefaultCbas(getCbasPrefix());
            }

            @Override
            public void onLongPress() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89262,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                startVoiceTrans(true);
                SPUtils.putBoolean("sp_name_voice_trans_click",
                        "sp_key_voice_trans_click", true);
            }

            @Override
            public void onLongPressRelease() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89263,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VoiceTransManager.getInstance().dismissComponent();
            }
        });

        // Search results are delivered through mainHandler, which is used here and so must already
        // exist when initViews runs.
        stockSearchClient = new StockSearchClient(mainHandler);

        // isFirstLoad is cleared at the end of view setup.
        isFirstLoad = false;
        imageIcon = findViewById(R.id.info_tips);
        imageIcon.setOnClickListener(this);
        tipText = findViewById(R.id.tip);
    }

    private boolean integerOnly = false;

    private String lastMoneyInput;

    private String availableMoney;

    /**
     * IME option 6 is the "done" action; its label follows the trade direction so the action key
     * reads buy or sell.
     */
    private void updateImeActionLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        priceEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        volumeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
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
            boolean isJineInputSupported = flagManager.isSupportAmountInput(stockInfo != null ? stockInfo.mMarket : null);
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
                        return Transaction.this.isInputValid() ? Transaction.this.buyMode ? HxThemeManager.resolveDayKey(Transaction.this.getContext(), R.drawable.wt_red_button_background) : HxThemeManager.resolveDayKey(Transaction.this.getContext(), R.drawable.jiaoyi_btn_sale_bg) : HxThemeManager.resolveDayKey(Transaction.this.getContext(), R.drawable.input_key_image_bg);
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
                                            final BigInteger calcMaxBuyQuantity = WeiTuoUtil.calcMaxBuyQuantity(money, Transaction.this.getStockPriceString(), WTFlagManager.getInstance().getTradeUnit("100", Transaction.this.currentStockInfo != null ? Transaction.this.currentStockInfo.mMarket : null, Transaction.this.accountId), Transaction.this.availableMoney, Transaction.this.volumeValue.toString(), Transaction.this.accountId);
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
        if (this.currentStockInfo == null || (!StockMarketUtils.isPrimaryMarketStock(this.currentStockInfo) && !StockMarketUtils.isSecondaryMarketStock(this.currentStockInfo))) {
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

    public class TextStruct {
        public String content;
        public int actionType;
        public int code;
        public String text;
    } // 默认的买卖数量单位

    private String defaultMaxPrice;
    private String defaultMinPrice;

    private String numStepText;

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
            if (volumeType == FLAG_THREE) {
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
        if (this.stockSearch.isShowing()) {
            this.stockSearch.hideSearch();
            this.stockCodeEdit.clearFocus();
            return;
        }
        if (hasFocus) {
            if (this.scrollView != null) {
                this.scrollView.smoothScrollTo(0, 0);
            }
            this.softKeyboard.hideKeyboardIfShown();
            this.stockSearch.show();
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
        if (refreshClickHandler == null) {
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

            refreshClickHandler = new CommonRefreshClickHandler(clickListener) {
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
        return refreshClickHandler;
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
                    softKeyboard.hideKeyboardIfShown();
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
                softKeyboard.hideKeyboardIfShown();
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
            multipleButton.setDialogBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_input_buy_bg));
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
            multipleButton.setDialogBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_input_sale_bg));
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
            if (!ahs.hasFirstPermission()) {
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
            if (!ahs.hasSecondPermission()) {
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
    private String exchangeRate;
    protected boolean isLoading = false;
    private boolean isVisibleFlag = true;

    /**
     * Starts limit-price updates for the current stock; each result refreshes the price display
     * with the same support flag.
     */
    private void requestPriceLimit(boolean isSupportShowPriceLimit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSupportShowPriceLimit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89166, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PriceLimitManager.INSTANCE.startUpdate(this.currentStockInfo, this.defaultMaxPrice, this.defaultMinPrice, isBuy(), price -> refreshPriceDisplay(isSupportShowPriceLimit, price));
    }

    /**
     * Styles the selector for buy or sell. With channel permission it shows the exchange rate and
     * the step texts; without it, it clears every adjust-button text.
     */
    private void updateMultipleButton(MultipleButtonParseResult multipleButtonParseResult) {
        if (PatchProxy.proxy(new Object[]{multipleButtonParseResult}, this, changeQuickRedirect, false, 89155, new Class[]{MultipleButtonParseResult.class}, Void.TYPE).isSupported) {
            return;
        }
        this.multipleButton.setMultipleButtonTitles(multipleButtonParseResult.items);
        this.multipleButton.setCurrentIndex(multipleButtonParseResult.selectedIndex);
        if (this.buyMode) {
            this.multipleButton.setBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_buy_corner_button_background));
            this.multipleButton.setDialogBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_input_buy_bg));
            this.multipleButton.setMulipleSplitColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_rzrq_muliple_split_color));
        } else {
            this.multipleButton.setBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.wt_btn_sale_corner_bg));
            this.multipleButton.setDialogBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_input_sale_bg));
            this.multipleButton.setMulipleSplitColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_rzrq_muliple_split_sale_color));
        }
        if (hasTradeChannelPermission()) {
            this.exchangeRateView.setVisibility(View.VISIBLE);
            this.bgViewPrimary.setVisibility(View.INVISIBLE);
            this.bgViewSecondary.setVisibility(View.INVISIBLE);
            this.hintLabel.setVisibility(View.INVISIBLE);
            this.buttonAdjustPrice.setTransationText(getPriceStep(true) + "");
            this.buttonAdjustVolume.setTransationText(getPriceStep(false) + "");
            // An empty step text keeps whatever the minus button showed before.
            if (!TextUtils.isEmpty(this.numStepText)) {
                this.minusButton.setTransationText(this.numStepText);
            }
            if (!TextUtils.isEmpty(this.exchangeRate)) {
                this.exchangeRateView.setText(String.format(getContext().getString(R.string.ggt_huilv_a_2_hk), this.exchangeRate));
            }
        } else {
            this.exchangeRateView.setVisibility(View.INVISIBLE);
            this.bgViewPrimary.setVisibility(View.VISIBLE);
            this.bgViewSecondary.setVisibility(View.VISIBLE);
            this.buttonAdjustPrice.setTransationText("");
            this.buttonAdjustVolume.setTransationText("");
            this.minusButton.setTransationText("");
            this.plusButton.setTransationText("");
        }
    }

    /**
     * When flag is true, the alternate limit labels and the icon are shown; otherwise the standard
     * limit-up and limit-down labels are used and the icon is removed from layout.
     */
    private void updatePriceLimitLabels(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89171, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.labelStockName != null && this.dieTingPriceView != null) {
            TextView textView = this.dieTingPriceView;
            textView.setText(getResources().getString(flag ? R.string.kcb_price_limit_top : R.string.weituo_zhangting));
            this.labelStockName.setText(getResources().getString(flag ? R.string.kcb_price_limit_down : R.string.weituo_dieting));
        }
        ImageView imageView = this.imageIcon;
        if (imageView != null) {
            imageView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Despite the name, this only updates defaultPriceStep to the tick size for the given price;
     * no button text is set here.
     */
    private void setAddAndSubButtonText(String price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 89176, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.defaultPriceStep = WeiTuoUtil.getPriceStep(price);
    }

    /**
     * Applies one server reply to the screen. Each field is a "\n"-separated string whose second
     * segment is the value; a single-segment field is used whole, so "x\n10.50" gives "10.50" and
     * "10.50" stays "10.50". Blocks run in order, and a later block overwrites labels an earlier
     * one set.
     */
    private void setCtrlStruct(StuffCtrlStruct stuffCtrlStruct) {
        String[] split;
        if (!PatchProxy.proxy(new Object[]{stuffCtrlStruct}, this, changeQuickRedirect, false, 89163, new Class[]{StuffCtrlStruct.class}, Void.TYPE).isSupported && stuffCtrlStruct != null) {
            HashMap<String, String> buildStockInfoMap = WTDataHandleCommonFunUtil.buildStockInfoMap(isBuy(), stuffCtrlStruct, this.currentStockInfo);
            String ctrlContent2 = stuffCtrlStruct.getCtrlContent(2103);
            if (ctrlContent2 != null) {
                split = ctrlContent2.split("\n");
                if (split.length > 1) {
                    ctrlContent2 = split[1];
                }
                if (this.stockNameView != null) {
                    this.stockNameView.setText(WeiTuoUtil.truncateStockName(ctrlContent2));
                }
            }
            int decimals = getStockCodeType(getStockCodeString());
            String ctrlContent3 = stuffCtrlStruct.getCtrlContent(36617);
            // The raw, unsplit text is stored before the limitStatus check, so when limitStatus is
            // non-zero the default stays as received and is never formatted.
            this.defaultMinPrice = ctrlContent3;
            if (ctrlContent3 != null && this.limitStatus == 0) {
                split = ctrlContent3.split("\n");
                if (split.length > 1) {
                    this.defaultMinPrice = formatPrice(split[1], decimals);
                }
                if (this.dropPriceView != null) {
                    this.integerOnly = false;
                    this.labelStockName.setText("跌停");
                    this.dropPriceView.setText(this.defaultMinPrice);
                    // integerOnly is reset here and set again by the interest and full-price
                    // blocks below, so the last field present decides its value.
                    initZhangDieTingTheme();
                }
            }
            String ctrlContent4 = stuffCtrlStruct.getCtrlContent(36661);
            if (ctrlContent4 != null) {
                String[] split1 = ctrlContent4.split("\n");
                if (split1.length > 1) {
                    ctrlContent4 = split1[1];
                }
            }
            // The hint shows only when the value is longer than 2 characters; null, empty, or 1 to
            // 2 characters hide it.
            if (ctrlContent4 == null || ctrlContent4.length() <= 2) {
                setTipTextVisible(false);
            } else {
                setTipTextVisible(true);
            }
            String ctrlContent5 = stuffCtrlStruct.getCtrlContent(36657);
            if (ctrlContent5 != null) {
                String[] split2 = ctrlContent5.split("\n");
                if (split2.length > 1) {
                    ctrlContent5 = split2[1];
                }
                // This runs after the limit-down block, so when both fields arrive the same label
                // shows interest instead of the limit-down price.
                if (this.dropPriceView != null) {
                    this.integerOnly = true;
                    this.dropPriceView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red));
                    this.labelStockName.setText("利息");
                    this.dropPriceView.setText(ctrlContent5);
                }
            }
            String ctrlContent6 = stuffCtrlStruct.getCtrlContent(36616);
            this.defaultMaxPrice = ctrlContent6;
            if (ctrlContent6 != null && this.limitStatus == 0) {
                split = ctrlContent6.split("\n");
                if (split.length > 1) {
                    this.defaultMaxPrice = formatPrice(split[1], decimals);
                }
                if (this.dieTingLabelView != null) {
                    this.integerOnly = false;
                    this.dieTingPriceView.setText("涨停");
                    this.dieTingLabelView.setText(this.defaultMaxPrice);
                    initZhangDieTingTheme();
                }
            }
            String ctrlContent7 = stuffCtrlStruct.getCtrlContent(36656);
            if (ctrlContent7 != null) {
                String[] split3 = ctrlContent7.split("\n");
                if (split3.length > 1) {
                    ctrlContent7 = split3[1];
                }
                // This overrides the limit-up text set just above when both fields are present.
                if (this.dieTingLabelView != null) {
                    this.integerOnly = true;
                    this.dieTingPriceView.setText("全价");
                    this.dieTingLabelView.setText(ctrlContent7);
                }
            }
            String availableNum;
            String ctrlContent8 = stuffCtrlStruct.getCtrlContent(36620);
            // With 3 or more segments the third becomes accountId; with exactly 2 the unit "股" is
            // used; with 1 the whole text is the quantity and accountId is left unchanged.
            if (ctrlContent8 != null) {
                availableNum = ctrlContent8;
                String[] split4 = ctrlContent8.split("\n");
                if (split4.length > 2) {
                    availableNum = split4[1];
                    this.accountId = split4[2];
                } else if (split4.length > 1) {
                    availableNum = split4[1];
                    this.accountId = "股";
                }
                // Message 11 carries the available quantity to the UI handler.
                Message obtainMessage = this.uiHandler.obtainMessage(11, availableNum);
                this.uiHandler.sendMessage(obtainMessage);
            } else {
                availableNum = "";
            }
            // When this field is present it replaces the quantity from the previous block and
            // disables the screen. The handler can then receive message 11 twice, and the later
            // value is the one shown.
            String ctrlContent9 = stuffCtrlStruct.getCtrlContent(36614);
            if (ctrlContent9 != null) {
                String[] split5 = ctrlContent9.split("\n");
                if (split5.length > 2) {
                    availableNum = split5[1];
                    this.accountId = split5[2];
                } else if (split5.length > 1) {
                    availableNum = split5[1];
                    this.accountId = "股";
                } else {
                    availableNum = ctrlContent9;
                }
                this.isEnabled = false;
                Message obtainMessage2 = this.uiHandler.obtainMessage(11, availableNum);
                this.uiHandler.sendMessage(obtainMessage2);
            }
            // numStepText keeps the raw text when the field has only one segment, and becomes null
            // when the field is absent.
            String ctrlContent10 = stuffCtrlStruct.getCtrlContent(36648);
            this.numStepText = ctrlContent10;
            if (ctrlContent10 != null) {
                String[] split6 = ctrlContent10.split("\n");
                if (split6.length > 1) {
                    this.numStepText = split6[1];
                }
                if (hasTradeChannelPermission()) {
                    this.minusButton.setTransationText(this.numStepText);
                    this.plusButton.setTransationText(this.numStepText);
                }
            }
            String ctrlContent11 = stuffCtrlStruct.getCtrlContent(2127);
            if (ctrlContent11 != null) {
                String[] split7 = ctrlContent11.split("\n");
                if (split7.length > 1) {
                    ctrlContent11 = formatPrice(split7[1], decimals);
                }
                // Any leftover newlines are removed so the price can be parsed and placed into the
                // edit box.
                String replaceAll = ctrlContent11.replaceAll("\n", "");
                updateOrderNumFromParams(replaceAll, availableNum, getNumStep());
                if (this.priceEdit != null) {
                    // Price source priority: prefilled price and quantity from the stock info
                    // (cleared after use), then the stock info quantity with the server price,
                    // then the cached price, then the current text when the view is not flagged
                    // for refresh, and finally the server price.
                    if (this.currentStockInfo != null && this.currentStockInfo.isNeedFillPriceAndOrderNum()) {
                        setStockPriceContent(this.currentStockInfo.mPrice);
                        this.volumeEdit.setText(String.valueOf(this.currentStockInfo.mWTOrderNum));
                        this.currentStockInfo.clearPriceAndOrderNumData();
                    } else if (this.currentStockInfo != null && this.currentStockInfo.mWTOrderNum > 0) {
                        setStockPriceContent(replaceAll);
                        this.volumeEdit.setText(String.valueOf(this.currentStockInfo.mWTOrderNum));
                        this.currentStockInfo.clearPriceAndOrderNumData();
                    } else if (this.cachedVolume > 0 && isBlankPrice(this.cachedPrice)) {
                        setStockPrice(this.cachedPrice);
                    } else if (!this.isVisibleFlag) {
                        setStockPriceContent(getStockPriceString());
                    } else {
                        setStockPrice(replaceAll);
                    }
                }
                // This must follow the fill above, because the flag is derived from the price text
                // just written.
                setNeedUpdateStockPrice(true);
                // Updates the price tick from the new price before the limit-price handling runs.
                setAddAndSubButtonText(replaceAll);
                handlePriceLimit(isSupportShowPriceLimit(buildStockInfoMap), buildStockInfoMap);
            }
            String ctrlContent12 = stuffCtrlStruct.getCtrlContent(36649);
            this.exchangeRate = ctrlContent12;
            if (ctrlContent12 != null) {
                String[] split8 = ctrlContent12.split("\n");
                if (split8.length > 1) {
                    this.exchangeRate = split8[1];
                }
                if (hasTradeChannelPermission()) {
                    this.exchangeRateView.setText(String.format(getContext().getString(R.string.ggt_huilv_a_2_hk), this.exchangeRate));
                }
            }
            String ctrlContent13 = stuffCtrlStruct.getCtrlContent(36650);
            String ctrlContent14 = stuffCtrlStruct.getCtrlContent(36652);
            String ctrlContent15 = stuffCtrlStruct.getCtrlContent(36653);
            String ctrlContent16 = stuffCtrlStruct.getCtrlContent(36654);
            String ctrlContent17 = stuffCtrlStruct.getCtrlContent(36655);
            // The suitability dialog opens only when the main text is non-empty; the other four
            // fields may be null.
            if (!TextUtils.isEmpty(ctrlContent13)) {
                this.suitabilityDialog = SuitabilityDialogManager.showSuitabilityDialog(getContext(), ctrlContent13, this, "jiaoyi_mairu_agu", ctrlContent14, ctrlContent15, ctrlContent16, ctrlContent17);
            }
            String ctrlContent18 = stuffCtrlStruct.getCtrlContent(36651);
            // An empty value keeps the previous riskConfirmFlag rather than clearing it.
            if (!TextUtils.isEmpty(ctrlContent18)) {
                this.riskConfirmFlag = ctrlContent18;
            }
        }
    }

    /**
     * isVisibleFlag becomes true whenever the price box is empty, whatever flag is passed in.
     * Nothing changes when the price box is absent.
     */
    private void setNeedUpdateStockPrice(boolean flag) {
        if (!PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89204, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.priceEdit != null) {
            this.isVisibleFlag = TextUtils.isEmpty(getStockPriceString()) || flag;
        }
    }

    /**
     * Both buttons are optional in the dialog layout. OK sends the request before dismissing, and
     * cancel only dismisses.
     */
    private void setOnDialogClickListener(final Dialog dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89195, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            TextView textView = (TextView) dialog.findViewById(R.id.ok_btn);
            TextView textView2 = (TextView) dialog.findViewById(R.id.cancel_btn);
            if (textView != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    public
                    static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89250, new Class[]{View.class}, Void.TYPE).isSupported) {
                            TradeProxy.sendSimpleRequest(2633, 1837, Transaction.this.getInstanceId(), "");
                            dialog.dismiss();
                        }
                    }
                });
            }
            if (textView2 != null) {
                textView2.setOnClickListener(new View.OnClickListener() {
                    public
                    static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89251, new Class[]{View.class}, Void.TYPE).isSupported) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Moves the cursor to the end of the text; does nothing for a null view or null text.
     */
    private void setSelection(EditText editText) {
        Editable text;
        if (!PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 89137, new Class[]{EditText.class}, Void.TYPE).isSupported && editText != null && (text = editText.getText()) != null) {
            Selection.setSelection(text, text.toString().length());
        }
    }


    /**
     * CENTER_VERTICAL|LEFT is used when a name is shown beside the code, and CENTER for the empty
     * hint state.
     */
    private void setStockCodeAndNamePosition(String stockCodeText) {
        if (!PatchProxy.proxy(new Object[]{stockCodeText}, this, changeQuickRedirect, false, 89081, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(stockCodeText)) {
                this.stockCodeEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                this.stockCodeEdit.setPadding(getResources().getDimensionPixelOffset(R.dimen.weituo_transaction_input_margin_left), 0, 0, 0);
                this.stockNameView.setVisibility(View.VISIBLE);
                return;
            }
            this.stockCodeEdit.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_hint_text_color));
            this.stockCodeEdit.setGravity(Gravity.CENTER);
            this.stockCodeEdit.setPadding(0, 0, 0, 0);
            this.stockNameView.setVisibility(View.GONE);
        }
    }


    /**
     * A price already held by the current stock info wins over the argument; the argument is used
     * only when that price is null or empty.
     */
    private void setStockPrice(String price) {
        if (!PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 89172, new Class[]{String.class}, Void.TYPE).isSupported) {
            EQBasicStockInfo eQBasicStockInfo = this.currentStockInfo;
            String currentPrice = "";
            if (eQBasicStockInfo != null) {
                currentPrice = eQBasicStockInfo.mPrice;
            }
            if (TextUtils.isEmpty(currentPrice)) {
                setStockPriceContent(price);
            } else {
                setStockPriceContent(currentPrice);
            }
        }
    }

    /**
     * The change animation runs only for the first fill after a load, because isLoading is cleared
     * afterward.
     */
    private void setStockPriceContent(String price) {
        if (!PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 89198, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.priceEdit.setRunAnimator(this.isLoading);
            this.priceEdit.setText(price);
            this.isLoading = false;
        }
    }


    /**
     * Volume results longer than 11 characters are not written. Focus, cursor placement and the
     * click event still happen.
     */
    private void setStockVolume(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89122, new Class[]{View.class}, Void.TYPE).isSupported) {
            String computeStepVolume = getAdjustedVolume(view);
            if (computeStepVolume != null) {
                this.volumeEdit.requestFocus();
                if (computeStepVolume.length() <= 11) {
                    this.volumeEdit.setRunAnimator(false);
                    this.volumeEdit.setText(computeStepVolume);
                }
                Editable text = this.volumeEdit.getText();
                if (text != null) {
                    String volumeText = text.toString();
                    if (!TextUtils.isEmpty(volumeText)) {
                        // Puts the cursor at the end so further typing appends.
                        Selection.setSelection(text, volumeText.length());
                    }
                }
                sendCbas("number", "spin");
            }
        }
    }

    private void setViewMaxPrice(String maxPrice) {
        if (!PatchProxy.proxy(new Object[]{maxPrice}, this, changeQuickRedirect, false, 89169, new Class[]{String.class}, Void.TYPE).isSupported) {
            TextView textView = this.dieTingLabelView;
            if (textView != null) {
                textView.setText(maxPrice);
            }
        }
    }

    private void setViewMinPrice(String minPrice) {
        if (!PatchProxy.proxy(new Object[]{minPrice}, this, changeQuickRedirect, false, 89170, new Class[]{String.class}, Void.TYPE).isSupported) {
            TextView textView = this.dropPriceView;
            if (textView != null) {
                textView.setText(minPrice);
            }
        }
    }

    private boolean isInputValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89138, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String stockCodeString = getStockCodeString();
        String stockPriceString = getStockPriceString();
        String stockVolumeString = getStockVolumeString();
        // The price is parsed as a float and must be above 0. The volume must be all digits and
        // above 0, so "0" or "1.5" fail.
        return !TextUtils.isEmpty(stockCodeString) && !TextUtils.isEmpty(stockPriceString) && !TextUtils.isEmpty(stockVolumeString) && StringUtils.isNumeric(stockPriceString) && StringUtils.isDigits(stockVolumeString) && ((double) Float.valueOf(stockPriceString).floatValue()) > 0.0d && Double.valueOf(stockVolumeString).doubleValue() > 0.0d;
    }

    private void requestEdit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89146, new Class[0], Void.TYPE).isSupported) {
            if (this.buyMode) {
                requestBuyEdit();
            } else {
                requestSaleEdit();
            }
        }
    }

    /**
     * Returns 1 for digit strings above 10,000,000,000 and FLAG_THREE for other digit strings.
     * Non-digit input, or a digit string too long for a long, such as 20 nines, returns 0.
     */
    private int parseVolumeLevel(String volume) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 89116, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (isDigital(volume)) {
            try {
                long parseLong = Long.parseLong(volume);
                if (parseLong > 10000000000L) {
                    return 1;
                }
                return FLAG_THREE;
            } catch (NumberFormatException e2) {
                Log.printStackTrace(e2);
            } catch (Exception e3) {
                Log.printStackTrace(e3);
            }
        }
        return 0;
    }

    /**
     * Looks up the code over the network and returns its code type only when the parsed reply
     * matches the code currently in the input. If the input changed meanwhile, or the reply is
     * empty, it returns 1.
     */
    private int loadStockCodeMatch(final String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 89156, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        String fetchString = HttpUtils.fetchString(String.format(TradeProxy.getUrlByKey("stock_search_url_extended_new", true), new Object[]{stockCode, 1, 0, TradeProxy.getUserId()}).trim());
        if (!TextUtils.isEmpty(fetchString) && getStockCodeString().equals(WeiTuoUtil.parseStockSearchResult(fetchString))) {
            RuntimeDataManager runtimeDataManager2 = this.runtimeDataManager;
            if (runtimeDataManager2 != null) {
                return runtimeDataManager2.getCodeType(stockCode);
            }
        }
        return 1;
    }

    /**
     * 当前操作的股票代码
     */
    protected String currentStockCodeText = null;

    // 非数字或解析失败返回0
    private int getStockVolumeType(String stockVolume) {
        // Every method first offers its arguments to PatchProxy; if a hot patch is registered for
        // this id, its result is returned and the body below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockVolume}, this, changeQuickRedirect, false, 89115, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only strings that pass isDigital are parsed. Anything else, including text that
        // isDigital accepts but Long.parseLong rejects, yields 0.
        if (isDigital(stockVolume)) {
            long volume;
            try {
                volume = Long.parseLong(stockVolume);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                return 0;
            } catch (Exception e) {
                Log.printStackTrace(e);
                return 0;
            }
            // Volumes strictly above 10000000000 map to 1 and every other parsed value maps to 3,
            // so 10000000000 itself gives 3 and 10000000001 gives 1.
            if (volume > 10000000000L) {
                return 1;
            }
            return 3;
        }
        return 0;
    }

    private void refreshStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 89126, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The trade proxy is only updated and synced when HexinUtils accepts the stock info, so an
        // invalid record leaves the proxy's previous stock in place.
        if (HexinUtils.isStockInfoValid(stockInfo)) {
            TradeProxy.cacheStockInfo(stockInfo);
            TradeProxy.postStockInfoEvent(stockInfo);
        }
    }

    public void clearStockInfo() {
        this.currentStockInfo = null;
    }

    private void resetInput(boolean needChangeData, boolean hideKeyboard) {
        if (PatchProxy.proxy(new Object[]{new Byte(needChangeData ? (byte) 1 : (byte) 0), new Byte(hideKeyboard ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89183, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden before the fields are cleared. With hideKeyboard false it stays
        // open, as it does whenever softKeyboard is null.
        if (hideKeyboard && softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        // With needChangeData false the current stock info is kept, and only the typed code,
        // price, volume and labels are reset.
        if (needChangeData) {
            clearStockInfo();
        }
        currentStockCodeText = null;
        volumeValue = BigInteger.valueOf(0l);
        setStockPriceContent("");
        volumeEdit.setText("");
        // clear(true) also empties the stock code box, resets the button texts and the confirm
        // title, and drops the runtime manager's trans stock.
        clear(true);
        clearFocus();
    }

    private void updateGgtStockInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String stockCode = getStockCodeString();
        int channel;
        // The cached info is rebuilt only when the code changes, so the channel set below is
        // applied to the same object for repeated calls on one stock.
        if (this.ggtStockInfo == null || !ggtStockInfo.mStockCode.equals(stockCode)) {
            this.ggtStockInfo = new EQGGTStockInfo("", stockCode);
        }
        // A title starting with "深港通" selects channel 2, and any other title selects channel 1.
        if (multipleButton.getCurrentTitle().startsWith("深港通")) {
            channel = 2;
        } else {
            channel = 1;
        }
        this.ggtStockInfo.setTradeChannel(channel);
    }

    private void hidePriceLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imageIcon != null) {
            imageIcon.setVisibility(View.GONE);
        }
        // Hiding the icon alone is not enough; the shared PriceLimitManager state is reset as
        // well, so a later stock does not reuse old limits.
        PriceLimitManager.INSTANCE.reset();
    }

    private void updatePriceLimit(HashMap<String, String> priceLimit, boolean isDisplay) {
        if (PatchProxy.proxy(new Object[]{priceLimit, new Byte(isDisplay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89168, new Class[]{HashMap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String priceStr = "--";
        // The CBAS event is sent even when isDisplay is false, so it counts each time limits
        // arrive for a matching code, not each time they are shown.
        if (currentStockInfo != null && WTFlagManager.getInstance().isCybStock(currentStockInfo.mStockCode)) {
            // 统计创业板打开重要风险提示书发送率
            TradeCBASUtil.sendStandardFunctionCbas(flagOne, "cybsxx.show", null, false);
        }
        boolean b = isBuy();
        // A buy reads the "shangxian" entry and a sell reads "xiaxian". A missing key shows "--",
        // and only one side is ever written per call.
        if (b) {
            priceStr = priceLimit.get("shangxian");
            if (priceStr == null) {
                priceStr = "--";
            }
            if (isDisplay) {
                setViewMaxPrice(priceStr);
            }
        } else {
            priceStr = priceLimit.get("xiaxian");
            if (priceStr == null) {
                priceStr = "--";
            }
            if (isDisplay) {
                setViewMinPrice(priceStr);
            }
        }
    }

    /**
     * This function will display a dialog with the given stuff text struct.
     *
     * @param textStruct The text struct from the server.
     */
    private void showStuffTextDialog(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 89186, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is skipped when the struct is null or when WeiTuoUtil rejects the caption or
        // the trimmed content.
        if (null == textStruct) {
            return;
        }
        final int dialogId = textStruct.getId();
        String title = textStruct.getCaption();
        String text = null;
        if (null != textStruct.getContent()) {
            text = textStruct.getContent().trim();
        }
        if (!WeiTuoUtil.allNotEmpty(title, text)) {
            return;
        }
        // Dialog id 0 drops the stock info, but only when a runtime manager exists; without one,
        // currentStockInfo is also left unchanged.
        if (dialogId == 0) {
            if (null != runtimeDataManager) {
                runtimeDataManager.setStockInfo(null);
                currentStockInfo = null;
            }
        }
        // 3016、3020 弹出交易确认框
        if (dialogId == 3016 || dialogId == 3020) {
            buildConfirmRequestText(text);
            title = getConfirmTitleString();
            String confirmString = buyMode ? "确认买入" : "确认卖出";
            int themeId = buyMode ? R.color.weituo_buy_button_bg_color : R.color.weituo_sell_button_bg_color;
            // The text passed here is the trimmed content after buildCtrlRequestText has been
            // called on it, and the title is replaced by the confirm title.
            confirmDialog = createConfirmDialog(text, title, confirmString, getResources().getString(R.string.button_cancel), themeId);
            TextView titleView = (TextView) confirmDialog.findViewById(R.id.dialog_title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.default_320dp_of_17));
            final Button okBtn = (Button) confirmDialog.findViewById(R.id.ok_btn);
            okBtn.getPaint().setFakeBoldText(false);
            okBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), themeId));
            okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.default_360dp_of_17));
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89240, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The CBAS event and the push manager are given currentStockInfo before the
                    // fields are cleared below, because clearStockInfo nulls it.
                    sendCbas(getCBASWeituoConfirmStr(), null, currentStockInfo);
                    // 点击交易确认按钮， 通知推送管理器
                    ServerDialogPushManager.getInstance().stockInfo = currentStockInfo;
                    ServerDialogPushManager.getInstance().defaultPriority = 1;
                    // The confirmation is requested first, and only then are the real-time data
                    // stopped and the form emptied, so the request is built from the still-filled
                    // state.
                    requestConfirm();
                    stopRealTimeData();
                    clear(true);
                    volumeEdit.setText(null);
                    setStockPriceContent(null);
                    clearStockInfo();
                    volumeValue = BigInteger.valueOf(0l);
                    confirmDialog.dismiss();
                }
            });
            Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancel_btn);
            cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.default_360dp_of_17));
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89241, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog is dismissed through the dismiss listener, so multipleButton is
                    // unlocked whether the dialog closes by cancel, by confirm, or some other way.
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89242, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    multipleButton.unlock();
                    TradeCBASUtil.logDialogCbas(2604, 1);
                }
            });
            confirmDialog.show();
            // A pending FLAG_SIXTEEN message is dropped once the confirm dialog is showing.
            uiHandler.removeMessages(FLAG_SIXTEEN);
        } else {
            String okStr = getResources().getString(R.string.button_ok);
            final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, text, okStr);
            // The prompt factory may return null here, and then no dialog appears. For ids 3006
            // and 3004 the order data is not collected in that case either.
            if (dialog == null) {
                return;
            }
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89244, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            if ((dialogId == 3006) || (dialogId == 3004)) {
                // Ids 3006 and 3004 record the order text for the current account. When the dialog
                // is closed they refresh through setZhzcConnectionAndRefresh instead of stopping
                // real-time data.
                WeituoDealDataCollectHelper.asyncAddCurrentXiaDanData(WeituoAccountUtils.getLatestAccount(119), text);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89245, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TradeCBASUtil.logDialogCbas(2682, 2);
                    if ((dialogId == 3006) || (dialogId == 3004)) {
                        setZhzcConnectionAndRefresh(null);
                    } else {
                        stopRealTimeData();
                    }
                }
            });
            dialog.show();
        }
    }

    private boolean isYkEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89101, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        // If local calculation is available for the account, this returns false before any of the
        // checks below are made.
        if (LocalCalUtil.isAccountAvailable(account)) {
            return false;
        }
        return account != null && !YKUtils.isSpecialAccount(account) && YKUtils.isZhanghufenxiSupportedQs(account)
                && YKUtils.isYkActiveForBase(account);
    }

    private void showTextStructDialog(TextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 89191, new Class[]{TextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == textStruct) {
            return;
        }
        final int actionType = textStruct.actionType;
        String text = textStruct.content;
        String title = getResources().getString(R.string.system_info);
        String okStr = getResources().getString(R.string.button_ok);
        final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, text, okStr);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89246, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 0: 清除股票信息, 1: 价格输入框获取焦点, 2: 数量输入框获取焦点
                switch (actionType) {
                    case 0:
                        // As with dialog id 0, the stock info is cleared only when a runtime
                        // manager exists.
                        if (runtimeDataManager != null) {
                            runtimeDataManager.setStockInfo(null);
                            currentStockInfo = null;
                        }
                        break;
                    case 1:
                        // Focus is cleared first so that the requested field becomes the single
                        // focused input.
                        clearFocus();
                        priceEdit.getEditText().requestFocus();
                        break;
                    case 2:
                        clearFocus();
                        volumeEdit.getEditText().requestFocus();
                        break;
                }
                dialog.dismiss();

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89247, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.logDialogCbas(cbasPageId, 0);
            }
        });
        dialog.show();
    }

    /**
     * another dialog show with left and right buttons
     */
    private void showInteractDialog(StuffInteractStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 89193, new Class[]{StuffInteractStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == struct) {
            return;
        }
        String content = struct.getContent();
        // Empty content shows nothing. Empty caption or button texts fall back to the danger-tip,
        // continue-buy and cancel strings.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int mTypeInteract = struct.getType();
        String caption = !TextUtils.isEmpty(struct.getCaption()) ? struct.getCaption() : getResources().getString(R.string.danger_tip);
        String okButtonName = !TextUtils.isEmpty(struct.getConfirmText()) ? struct.getConfirmText() : getResources().getString(R.string.continue_buy);
        String cancelButtonName = !TextUtils.isEmpty(struct.getCancelText()) ? struct.getCancelText() : getResources().getString(R.string.button_cancel);
        Dialog dialog;
        // Type 0 shows the content as plain text and type 1 renders it as HTML in a TextView. Any
        // other type shows no dialog.
        switch (mTypeInteract) {
            case 0:
                // Cancel is passed before OK, which matches the argument order these factory
                // methods use.
                dialog = HXDialogFactory.createTwoBtnDialog(getContext(), caption,
                        content, cancelButtonName, okButtonName);
                setOnDialogClickListener(dialog);
                dialog.show();
                break;
            case 1:
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setText(Html.fromHtml(content));
                textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_34));
                textView.setLineSpacing(getResources().getDimension(R.dimen.dp_6), 1.0f);

                dialog = HXDialogFactory.createStandardTwoBtnDialogByView(getContext(), caption, textView, cancelButtonName, okButtonName);
                setOnDialogClickListener(dialog);
                // Only this branch checks the factory result for null before calling show.
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    public void clear(boolean all) {
        if (PatchProxy.proxy(new Object[]{new Byte(all ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89139, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // clear(false) resets the name, price limits, default min and max prices and the
        // could-buy-or-sell text, but keeps the code box, the button texts and the title.
        stockNameView.setText("股票名称");
        hidePriceLimit();
        clearZhangDieTingData(true);
        defaultMinPrice = null;
        defaultMaxPrice = null;
        couldBuyVolumeView.setVisibility(View.INVISIBLE);
        String text = getDefaultCouldbuyOrSellText();
        // The highlight covers characters 2 to length-1 of the default text, so that text must
        // have at least 3 characters.
        SpannableStringBuilder builder = buildColoredSpannable(text, 2, text.length() - 1, R.color.new_yellow);
        couldBuyOrSellView.setText(builder);
        if (all) {
            cangweiTips.displayOrHideCangweiTips(false);
            stockCodeEdit.setText(null);
            exchangeRateView.setVisibility(View.INVISIBLE);
            bgViewPrimary.setVisibility(View.VISIBLE);
            bgViewSecondary.setVisibility(View.VISIBLE);
            buttonAdjustPrice.setTransationText("");
            buttonAdjustVolume.setTransationText("");
            minusButton.setTransationText("");
            plusButton.setTransationText("");
            String title = getButtonString();
            // The button is reduced to a single title. Code that checks getCurrentTitle, such as
            // the ggt channel check, then sees only this default.
            multipleButton.setMultipleButtonTitles(new String[] { title});
        }
        clearFocus();
        RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setTransStock(null);
        }
    }

    public void clearWDMMView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        wdmmView.clearData();
    }

    /**
     * 清除跌停板数据
     */
    public void clearZhangDieTingData(boolean reset) {
        if (PatchProxy.proxy(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89086, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The reset flag is not read here; the labels and backgrounds are cleared the same way in
        // every case.
        labelStockName.setText("--");
        dropPriceView.setText("");
        dieTingPriceView.setText("--");
        dieTingLabelView.setText("");
        bgViewPrimary.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        bgViewSecondary.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        hintLabel.setVisibility(View.GONE);
    }

    /**
     * 创建确认弹窗默认IWeituoConfirmDataHandler
     */
    public Dialog createConfirmDialog(String message, String title, String okText, String cancelText, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, title, okText, cancelText, new Integer(color)}, this, changeQuickRedirect, false, 89188, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        } else {
            // The handler passed in reports type -1 and the key ":". The dialog comes from the
            // shared WeituoConfirmDialogManager, and cancel is passed before OK.
            return WeituoConfirmDialogManager.getInstance().showConfirmDialogWithColor(getContext(), title, message, cancelText, okText, color, new IWeituoConfirmDataHandler() {
                @Override
                public int getType() {
                    return -1;
                }

                @Override
                public String getKey() {
                    return ":";
                }
            });
        }
    }
    private boolean homeKeyPressed = false;

    public String getCBASWeituoConfirmStr() {
        if (hasTradeChannelPermission()){
            // The confirm string depends only on the title prefix: "深港通" gives "oksgt" and any
            // other title gives "okhgt". It is "ok" whenever there is no channel permission.
            if (multipleButton.getCurrentTitle().startsWith("深港通")){
                return "oksgt";
            }else {
                return "okhgt";
            }
        }
        return "ok";
    }

    public int getInstanceId() {
        return QueueManagement.getInstanceId(this);
    }

    /**
     * 拼接股票代码查询的请求参数
     */
    public String getRequestEdit(String reqctrlValue, boolean isBuy) {
        String stockCodeString = getStockCodeString();
        // Returns null when there is no stock info or the code field is empty. Callers must handle
        // null.
        if (currentStockInfo != null && !TextUtils.isEmpty(stockCodeString)) {
            CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
            builder.appendLine("reqtype=262144").appendLine("reqctrl=" + reqctrlValue).addEntry("2102", stockCodeString).addEntry("2218", "1");
            if (currentStockInfo.isMarketIdValiable()) {
                builder.addEntry("2108", currentStockInfo.mMarket);
            }
            // The night-market field is added only when the current account has the night market
            // switched on.
            if (WTNightMarketSwitchHandler.isNightMarketOpen(TradeProxy.getCurrentAccount())) {
                //添加2219字段启用夜市
                builder.addEntry("2219", "1");
            }
            String shaInfo = currentStockInfo.getMoreParamValue("param_sha", "");
            // The param_sha value is sent only on sell requests, and only when the stock carries
            // one.
            if (!isBuy && !TextUtils.isEmpty(shaInfo)) {
                builder.addEntry("2220", shaInfo);
            }
            appendTradeChannelParam(builder);
            return builder.toString();
        }
        return null;
    }


    /**
     * 拼接请求参数
     */
    public String getRequestStock(String ctrlid2Value, String reqctrlValue, boolean buy, int requestType) {
        // On failure, validation has already sent a what=4 message carrying a TextStruct to
        // uiHandler, so callers only need to stop on null.
        if (!judgeRequestParamValid()) {
            return null;
        }
        String stockCodeString = getStockCodeString();
        String stockPriceString = getStockPriceString();
        String stockVolumeString = getStockVolumeString();
        CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
        builder.appendLine("reqctrl=" + reqctrlValue).addEntry("2102", stockCodeString)
                .addEntry("2127", stockPriceString)
                .addEntry(ctrlid2Value, stockVolumeString);
        // Only request type 3 adds the channel field, chosen by whether the current button title
        // starts with "深港通".
        if (requestType == FLAG_THREE) {
            String code = multipleButton.getCurrentTitle().startsWith("深港通") ? "shengangtong" : "hugangtong";
            builder.addEntry("2215", code);
        }

        if (currentStockInfo != null) {
            String shaInfo = currentStockInfo.getMoreParamValue("param_sha", "");
            if (!buy && !TextUtils.isEmpty(shaInfo)) {
                builder.addEntry("2220", shaInfo);
            }
        }
        //发起请求后，切换按钮锁定
        multipleButton.lock();
        return builder.toString();
    }



    public String getStockCodeString() {
        if (stockCodeEdit != null) {
            return stockCodeEdit.getText().toString();
        }
        return "";
    }

    public String getStockPriceString() {
        if (priceEdit != null) {
            return priceEdit.getText().toString();
        }
        return "";
    }

    public String getStockVolumeString() {
        if (volumeEdit != null) {
            return volumeEdit.getText().toString();
        }
        return "";
    }

    /**
     * 一屏的标题栏
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        View view = HxViewUtil.createTitleBarImage(getContext(), R.drawable.trade_refresh_img);
        RefreshButtonContainer.attach(view.findViewById(R.id.title_bar_img), getCommonRefreshClickHandler());
        // The cancelable variant builds its own title with a fixed string and skips the login and
        // account-switch listeners.
        if (isCancelable) {
            TitleBarStruct titleBarStruct = new TitleBarStruct();
            titleBarStruct.setTitle(getResources().getString(R.string.kcb_spdj_title));
            titleBarStruct.setRightView(view);
            bottomBar = titleBarStruct.getRightView();
            return titleBarStruct;
        }
        titleBuilder.setTitle(null);
        titleBuilder.setRightView(view);
        TitleBarStruct titleBarStruct = titleBuilder.getTitleBarWithListeners(getContext(), loginStatusCallBack, accountSwitchListener);
        // The builder may return null. bottomBar then keeps its previous value.
        if (titleBarStruct != null) {
            bottomBar = titleBarStruct.getRightView();
        }
        return titleBarStruct;
    }

    @Override
    public void gotoRzrqFirstPage() {
        int accountType = 0;
        // Jumps with account type 0 for buy and 1 for sell.
        if (!buyMode) {
            accountType = 1;
        }
        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(), accountType, null, 2, "");
    }

    /**
     * 保存当前股票信息并标记需要更新价格
     */
    public void handleChangeStockInfo(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            // Keeps its own clone rather than the caller's instance, so later changes the caller
            // makes to that object do not reach the stored stock. A null stockInfo leaves both the
            // current stock and the price-update flag unchanged.
            currentStockInfo = (EQBasicStockInfo) stockInfo.clone();
            setNeedUpdateStockPrice(true);
        }
    }

    @Override
    public void handleLoginFailEvent() {
        dismissPopupDialog();
        stockSearch.dismiss();
    }

    @Override
    public void handleLoginSuccssEvent(String oldAccount, String newAccount) {
        dismissPopupDialog();
        if (stockSearch != null) {
            stockSearch.dismiss();
        }
        // After an account switch, the price is not refreshed automatically for the old stock.
        setNeedUpdateStockPrice(false);
    }

    public void handlePriceLimit(boolean isSupportShowPriceLimit, HashMap<String, String> values) {
        // Labels are shown only when the market supports limits and it is trading time. The limit
        // is still updated and requested whenever support is reported, even outside trading time.
        boolean isShowPriceLimit = isSupportShowPriceLimit && PriceLimitManager.INSTANCE.isInTradingTime();
        updatePriceLimitLabels(isShowPriceLimit);
        if (isSupportShowPriceLimit) {
            updatePriceLimit(values, isShowPriceLimit);
            requestPriceLimit(isSupportShowPriceLimit);
        } else {
            // Without support, the shared PriceLimitManager state is cleared so another stock's
            // limits are not shown.
            PriceLimitManager.INSTANCE.reset();
        }
    }

    public void handleRefreshEvent() {
        // Refreshes that arrive before the lock interval since lastRefreshTime has expired are
        // dropped completely, including the cachedPrice reset.
        if (!WTFlagManager.getInstance().canRefresh(lastRefreshTime)) {
            return;
        }
        setZhzcConnectionAndRefresh(null);
        cachedPrice = "null";
        if (currentStockInfo != null) {
            isLoading = true;
            if (wdmmView != null) {
                wdmmView.request();
            }
            // The timestamp is updated only when a stock is loaded. With no stock, the next
            // refresh is not throttled.
            lastRefreshTime = System.currentTimeMillis();
            requestEditStockCode(currentStockInfo.mStockCode);
        }
    }

    public void handleStockCodeChangeEvent(String stockCode, int msgWhat) {
        if (stockCode == null) {
            return;
        }
        // A null code sends nothing. The message's what value is chosen by the caller, for example
        // 13 on stock selection.
        Message message = new Message();
        message.what = msgWhat;
        message.obj = stockCode;
        uiHandler.sendMessage(message);
    }

    @Override
    public boolean hideSoftKeyboard (){
        if (softKeyboard != null){
            softKeyboard.hideKeyboardIfShown();
        }
        return false;
    }

    @Override
    public void homeKeyClick() {
        // This flag is only set here. It records that the home key was pressed while this page was
        // active.
        homeKeyPressed = true;
    }

    /**
     * 自定义属性，区分买入和卖出
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Transaction);
        // transType defaults to buy when the attribute is absent. It selects both the CBAS page id
        // and the request-code table.
        buyMode = typedArray.getBoolean(R.styleable.Transaction_transType, true);
        if (buyMode) {
            cbasPageId = REQUEST_CODES_PRIMARY[0];
            activeRequestCodes = BUY_REQUEST_IDS;
        } else {
            cbasPageId = REQUEST_CODES_PRIMARY[1];
            activeRequestCodes = REQUEST_CODES_SELL;
        }
        // The TypedArray must be recycled after reading. It is not used after this line.
        typedArray.recycle();
        initialized = true;

        stockSearchClient = new StockSearchClient(mainHandler);
    }

    /**
     * 涨跌停主题变化
     */
    public void initZhangDieTingTheme() {
        // If either limit text is empty, both backgrounds fall back to plain white. Otherwise both
        // use the position drawable.
        if ((
                TextUtils.isEmpty(dropPriceView.getText()) || TextUtils.isEmpty(dieTingLabelView.getText())
        ))
        {
            bgViewPrimary.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_white_FFFFFF));
            bgViewSecondary.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_white_FFFFFF));
        } else {
            bgViewPrimary.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_transation_cangwei_bg));
            bgViewSecondary.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_transation_cangwei_bg));
        }
    }

    public boolean isBuy() {
        return buyMode;
    }


    public boolean isInterceptBuyOrSellEvent(String code) {
        return BSECommonUtils.isSupportedCode(code);
    }

    public boolean isDigital(String valueStr) {
        Matcher matchResult = DIGITS_PATTERN.matcher(valueStr);
        if (matchResult.matches()) {
            return true;
        }
        return false;
    }

    public boolean isSupportShowPriceLimit(HashMap<String, String> values) {
        String pricelimit = values.get("pricelimit");
        // Only the exact value "1" enables price limits. A missing key or any other value disables
        // them.
        return "1".equals(pricelimit);
    }

    public boolean judgeRequestParamValid() {
        String stockCode = getStockCodeString();
        String price = getStockPriceString();
        String volum = getStockVolumeString();
        TextStruct content = new TextStruct();
        Message message = new Message();
        message.what = 4;
        // The checks run in the order code, price, volume, and only the first failure is reported.
        // actionType tells the UI which field to focus.
        if (!hasStockCode(stockCode)) {
            content.actionType = 0;
            content.content = getResources().getString(R.string.stock_not_exist);
            message.obj = content;
            uiHandler.sendMessage(message);
            return false;
        }
        int code = getStockCodeType(stockCode);
        int priceFlag = validateInput(price);
        // Only FLAG_THREE means the price is acceptable. Flags 0, 1 and 2 each choose a different
        // notice, and flag 2 varies with the stock class.
        if (priceFlag != FLAG_THREE) {
            content.actionType = 1;
            if (priceFlag == 0) {
                if (buyMode) {
                    content.content = getResources().getString(R.string.buy_price_notice);
                } else {
                    content.content = getResources().getString(R.string.sale_price_notice);
                }
            } else if (priceFlag == 1) {
                content.content = getResources().getString(R.string.transaction_price_notice1);
            } else if (priceFlag == 2) {
                if (code == 3) {
                    content.content = getResources().getString(R.string.transaction_price_notice2);
                } else {
                    content.content = getResources().getString(R.string.transaction_price_notice3);
                }
            }
            message.obj = content;
            uiHandler.sendMessage(message);
            return false;
        }
        if (!isValidVolumeForMode(volum)) {
            content.actionType = 2;
            if (buyMode) {
                // Buy mode checks volume levels 1, 2 and 0. Sell mode uses getStockVolumeType and
                // only checks 1 and 0.
                if (parseVolumeLevel(volum) == 1) {
                    content.content = getResources().getString(R.string.transaction_volume_notice);
                } else if (parseVolumeLevel(volum) == 2) {
                    content.content = getResources().getString(R.string.buy_volume_notice1);
                } else if (parseVolumeLevel(volum) == 0) {
                    content.content = getResources().getString(R.string.buy_volume_notice);
                }
            } else {
                if (getStockVolumeType(volum) == 1) {
                    content.content = getResources().getString(R.string.transaction_volume_notice);
                } else if (getStockVolumeType(volum) == 0) {
                    content.content = getResources().getString(R.string.sale_volume_notice);
                }
            }
            message.obj = content;
            uiHandler.sendMessage(message);
            return false;
        }
        return true;
    }

    @Override
    public void notifySelectPrice(String price) {
        // Empty quotes, and "--" used for a missing level, are ignored so they never overwrite the
        // price field.
        if (price == null || "".equals(price) || "--".equals(price)) {
            return;
        }
        isLoading = true;
        setStockPriceContent(price);
        // 键盘类型为 20 且已输入金额时，按新价格换算委托数量
        if (softKeyboard != null
                && softKeyboard.getCurrentKeyboardType() == 20
                && !TextUtils.isEmpty(lastMoneyInput)) {
            // "100" is the default unit handed to resolveUnit, which may replace it using the
            // market and account. A null market is passed when no stock is selected.
            String volumeUnit = WTFlagManager.getInstance().getTradeUnit("100", currentStockInfo != null ? currentStockInfo.mMarket : null, accountId);
            final BigInteger result = WeiTuoUtil.calcMaxBuyQuantity(lastMoneyInput, price, volumeUnit, availableMoney, volumeValue.toString(), accountId);
            volumeEdit.setRunAnimator(true);
            // The quantity is computed now against the selected price, but the text is set on a
            // later pass of the view's message queue, after the animator flag has been switched
            // on.
            post(new Runnable() {
                @Override
                public void run() {
                    volumeEdit.setText(result.toString());
                }
            });
        }
        sendCbas("price", "dangwei");
    }

    @Override
    public void notifySelectStock(EQBasicStockInfo stockInfo,int position) {
        hideSoftKeyboard();
        // The volume is cleared before the new stock is applied so a quantity from the previous
        // stock cannot be submitted.
        volumeEdit.setText(null);
        // GGT info is kept only for EQGGTStockInfo and cleared otherwise, so stale GGT data never
        // outlives a stock change.
        if(stockInfo instanceof  EQGGTStockInfo){
            ggtStockInfo =  (EQGGTStockInfo)stockInfo.clone();
        }else{
            ggtStockInfo = null;
        }
        handleChangeStockInfo(stockInfo);
        handleStockCodeChangeEvent(stockInfo.mStockCode, 13);
        stockSearch.clearSearchResult();
        scrollView.smoothScrollTo(0,0);
        chicangStockList.getChiCangList().getRecyclerView().scrollToPosition(0);
        // The behaviour tag uses a one-based position: list position 0 is reported as "stock.1".
        TradeCBASUtil.sendBehaviorCbas( "stock"+"."+(position+ 1) , true);
    }

    @Override
    public void notifySyncSucc() {
        // The refresh is posted through GlobalHandler, so it runs as a posted task rather than
        // directly on the sync callback's thread.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHoldDaysVisibility();
            }
        });
    }

	/** 成交价布局 */
	protected View dealPriceLayout;
	/** 是否在后台 */
	private boolean inBackground = false;
	
	/** 资产信息返回后是否需要请求价格变动 */
	private boolean needPriceChangeRequest = false;
	
	/** 当前账户是否为模拟账户 */
	private boolean isMoniAccount = false;
	
	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89097, new Class[0], void.class).isSupported) {
			return;
		}
		super.onBackground();
		if (TradeProxy.getTitleBar(getContext()) != null) {
			TradeProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
		}
		if (yunyingNotice != null) {
			yunyingNotice.onBackground();
		}
		inBackground = true;
		chicangStockList.onBackground();
		clearWDMMView();
		TradeProxy.notifyRefreshFrame(2250);
		EQBasicStockInfo stockInfo = currentStockInfo;
		if (stockInfo != null) {
			String stockCode = stockInfo.mStockCode;
			if (stockCode != null) {
				currentStockCodeText = stockCode;
			}
		}
		if (runtimeDataManager != null && stockInfo != null) {
			// The stock info is cleared only after it has been saved; onForeground reloads it from
			// runtimeDataManager when currentStockInfo is null.
			runtimeDataManager.setStockInfo(stockInfo);
			currentStockInfo = null;
		}
		if (getParent() != null) {
			ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent())
					.findViewById(com.evtanix.ifind.weituo.R.id.navi_buttonbar);
			if (runtimeDataManager != null && buttonBar != null) {
				runtimeDataManager.setTradeNaviIndex(buttonBar.getSelectedIndex());
			}
		}
		// A Home key press keeps the scroll position and top view, so the page looks unchanged on
		// return; every other way into the background resets them.
		if (!homeKeyPressed) {
			scrollView.smoothScrollTo(0, 0);
			chicangStockList.getChiCangList().getRecyclerView().scrollToPosition(0);
			hideTopView();
		}
		resetOnBackground();
		if (TradeProxy.getCurrentLoginInfo() != null && TradeProxy.getCurrentLoginInfo().loginType != 5) {
			stockSearch.hideSearch();
		}
	}
	
	@Override
	public void onCancelSuitability(boolean isNeedClearStockInfo) {
		if (PatchProxy.proxy(new Object[]{new Byte(isNeedClearStockInfo ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 89151, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		stopRealTimeData();
		resetInput(true, true);
		wdmmView.setStockInfo(null);
	}
	
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89119, new Class[]{View.class},
				void.class).isSupported) {
			return;
		}
		if (v == buttonAdjustPrice) {
			String priceUseful = getStockPriceString();
			if (StringUtils.isNumeric(priceUseful)) {
				priceEdit.getEditText().requestFocus();
				double xianJia = Double.parseDouble(priceUseful);
				// The step comes from getPriceStep(true); when the result would be zero or
				// negative, the current price is kept. For example, 0.01 minus a 0.01 step gives
				// 0.0, so 0.01 stays.
				double jianDouble = xianJia - getPriceStep(true);
				// 减价后不为正时保持原价
				double newPrice = jianDouble > 0.0 ? jianDouble : xianJia;
				// The step value also drives the decimal format, so the new price shows as many
				// decimals as the step, e.g. a 0.001 step gives three decimals.
				setStockPriceContent(StringUtils.getDecimalFormat("" + getPriceStep(true)).format(newPrice));
				Editable editable = priceEdit.getText();
				if (editable != null) {
					// The cursor moves to the end so further typing appends to the adjusted price.
					Selection.setSelection(editable, editable.toString().length());
				}
			}
			sendCbas("price", "spin");
		} else if (v == buttonAdjustVolume) {
			String priceUseful = getStockPriceString();
			if (StringUtils.isNumeric(priceUseful)) {
				priceEdit.getEditText().requestFocus();
				// Raising the price has no upper bound here; each tap adds one step from
				// getPriceStep(false).
				double xianJia = Double.parseDouble(priceUseful) + getPriceStep(false);
				setStockPriceContent(StringUtils.getDecimalFormat("" + getPriceStep(false)).format(xianJia));
				Editable editable = priceEdit.getText();
				if (editable != null) {
					Selection.setSelection(editable, editable.toString().length());
				}
			}
			sendCbas("price", "spin");
		} else if (v != minusButton && v != plusButton) {
			if (v.getId() == com.evtanix.ifind.weituo.R.id.zhangting_layout) {
				String zhangting = dieTingLabelView.getText().toString();
				// "--" is the placeholder for a missing limit price and must not be copied into
				// the price field.
				if (!TextUtils.isEmpty(zhangting) && !"--".equals(zhangting)) {
					// isLoading is set before the price is written so the change is treated as
					// programmatic, not as typing.
					isLoading = true;
					setStockPriceContent(zhangting);
				}
				sendCbas("price", "rose");
			} else if (v.getId() == com.evtanix.ifind.weituo.R.id.dieting_layout) {
				String dieting = dropPriceView.getText().toString();
				if (!TextUtils.isEmpty(dieting) && !"--".equals(dieting)) {
					isLoading = true;
					setStockPriceContent(dieting);
				}
				sendCbas("price", "drop");
			} else if (v == dealPriceLayout) {
				String dealPrice = dealPriceView.getText().toString();
				if (!TextUtils.isEmpty(dealPrice) && !"--".equals(dealPrice)) {
					isLoading = true;
					setStockPriceContent(dealPrice);
				}
				sendCbas("price", "deal");
			} else if (v != allChicangView && v != labelPosition && v != labelBalance && v != halfChicangView) {
				if (v.getId() == com.evtanix.ifind.weituo.R.id.info_tips) {
					sendCbas("outpricets", null);
					PriceLimitManager.INSTANCE.showLimitTip(currentStockInfo);
				}
			} else {
				// 仓位按钮的 tag 为对应的键值
				String amountKeyCode = (String) v.getTag();
				resetKeyboardType();
				// The tag is parsed with Integer.valueOf, so each position button needs a numeric
				// string tag; a null or non-numeric tag throws.
				onAmountKeyPressed(Integer.valueOf(amountKeyCode), volumeEdit.getEditText(), false);
			}
		} else {
			// Volume buttons do nothing until a stock is selected, but the keyboard type is still
			// reset.
			if (currentStockInfo != null) {
				setStockVolume(v);
			}
			resetKeyboardType();
		}
	}
	
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89077, new Class[0], void.class).isSupported) {
			return;
		}
		super.onFinishInflate();
		initViews();
		clearZhangDieTingData(true);
		if (chicangStockList != null) {
			chicangStockList.setOuterScrollView(scrollView);
		}
	}
	
	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89099, new Class[0], void.class).isSupported) {
			return;
		}
		super.onForeground();
		if (TradeProxy.getTitleBar(getContext()) != null) {
			TradeProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(mOnBackActionOnTopListener);
		}
		YKManagerProxy.addYKSyncAccountListener(this);
		initTheme();
		inBackground = false;
		refreshHoldDaysVisibility();
		chicangStockList.onForeground();
		if (yunyingNotice != null) {
			yunyingNotice.onForeground();
		}
		if (closedAllNoticeListener != null) {
			closedAllNoticeListener.registerAllClosedListener();
		}
		// Account 119 is looked up on each foreground, so isMoniAccount follows account switches
		// made while in the background.
		BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
		isMoniAccount = account instanceof AccountMoni;
		WTDataCacheManager cacheManager;
		// 有缓存数据时直接刷新，否则重新请求持仓
		if (account != null && (cacheManager = (WTDataCacheManager) account.getDataCacheManager()) != null
				&& cacheManager.getCacheData(WTDataCacheManager.CHICANG_STOCK_LIST_KEY) != null) {
			handleRefreshEvent();
		} else {
			updateChiCangData();
		}
		clearFocus();
		refreshViewsOnForeground();
		refreshStateOnForeground();
		multipleButton.unlock();
		// A stock passed in by parseRuntimeParam wins; the saved stock is used only when none was
		// set.
		if (currentStockInfo == null) {
			if (runtimeDataManager != null) {
				currentStockInfo = runtimeDataManager.getStockInfo();
			}
		}
		// The cached volume and price are restored only when the stock is the same one shown
		// before going to the background; any other stock starts with an empty volume and a fresh
		// price.
		if (currentStockInfo != null && !TextUtils.isEmpty(currentStockCodeText)
				&& currentStockCodeText.equals(currentStockInfo.mStockCode)) {
			// A cached volume of 0 means nothing was entered, so the field is cleared instead of
			// showing "0".
			if (cachedVolume != 0L) {
				volumeEdit.setRunAnimator(false);
				volumeEdit.setText("" + cachedVolume);
				// cachedPrice starts as the text "null", so the price is restored only when
				// isValidPrice accepts it.
				if (validateInput(cachedPrice) == FLAG_THREE) {
					setStockPriceContent(cachedPrice);
				}
			} else {
				volumeEdit.setText(null);
			}
		} else {
			setNeedUpdateStockPrice(true);
			volumeEdit.setText(null);
		}
		homeKeyPressed = false;
		updateVoiceButton(findViewById(com.evtanix.ifind.weituo.R.id.transaction_layout));
	}
	
	@Override
	public void onMultipleButtonClick(View v, int index) {
		if (PatchProxy.proxy(new Object[]{v, new Integer(index)}, this, changeQuickRedirect, false, 89181,
				new Class[]{View.class, int.class}, void.class).isSupported) {
			return;
		}
		TextStruct textStruct = new TextStruct();
		// Handler message codes used here: 4 shows a text prompt, 1 a control struct, 2 a text
		// struct, 9 text id 3047 and 10 interaction id 3049.
		Message msg = new Message();
		if (softKeyboard != null)
			softKeyboard.hideKeyboardIfShown();
		String stockCode = getStockCodeString();
		// Without a stock code no order is sent; the user gets the "enter stock first" prompt.
		if (TextUtils.isEmpty(stockCode)) {
			textStruct.actionType = 0;
			textStruct.content = getResources().getString(com.evtanix.ifind.weituo.R.string.stock_input_first);
			msg.what = 4;
			msg.obj = textStruct;
			uiHandler.sendMessage(msg);
		} else if (this.buyMode) {
			RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
			if (dataManager != null)
				dataManager.setBuyStockCode(stockCode);
			requestBuyStock();
		} else {
			RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
			if (dataManager != null)
				dataManager.setSaleStockCode(stockCode);
			requestSaleStock();
		}
	}
	
	@Override
	public void onMultipleButtonSelected(int index, boolean isSlide) {
		if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(isSlide ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 89182, new Class[]{int.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// Switching markets only matters for GGT trading; index 1 maps to "sgt" and any other
		// index to "hgt".
		if (isGgtTrade()) {
			TradeCBASUtil.sendStockOperateCbas(isSlide ? 2 : 1, index == 1 ? "sgt" : "hgt", currentStockInfo);
			refreshStockData();
			updateGgtStockInfo();
		}
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89102, new Class[0], void.class).isSupported) {
			return;
		}
		WeituoLoginManager.getInstance().removeLoginStatusListener(this);
		HomeKeyEventProxy.getInstance().removeListener(this);
		YKManagerProxy.removeYKSyncAccountListener(this);
		if (yunyingNotice != null) {
			yunyingNotice.onRemove();
		}
		if (closedAllNoticeListener != null) {
			closedAllNoticeListener.unregisterAllClosedListener();
		}
		if (softKeyboard != null) {
			softKeyboard.release();
			softKeyboard = null;
		}
		if (wdmmView != null) {
			wdmmView.onRemove();
			wdmmView.removeStockWDMMSelectChangeListner(this);
		}
		// Listeners and the network client are removed before state is cleared, so late responses
		// cannot reach a page being torn down.
		QueueManagement.removeClient(this);
		if (priceChangeClient != null)
			priceChangeClient.removeFromQueue();
		if (chicangStockList != null)
			chicangStockList.onRemove();
		// Messages already queued are dropped, since they refer to views and state reset below.
		uiHandler.removeCallbacksAndMessages(null);
		titleBuilder.switchAccount();
		volumeValue = BigInteger.valueOf(0L);
		removeStockInfo();
		ggtStockInfo = null;
		CommonRefreshClickHandler clickHandler = this.refreshClickHandler;
		if (clickHandler != null)
			clickHandler.cancelCooldown();
		stockSearch.hideSearch();
		stockSearch.clearKeyboardListener();
	}
	
	@Override
	public boolean onWeituoSwitchAccountSuccess(String wtId, String qsId, TransLoginInfo transLoginInfo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{wtId, qsId, transLoginInfo}, this, changeQuickRedirect,
				false, 89094, new Class[]{String.class, String.class, TransLoginInfo.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// When the parent class handles the switch it returns true; this page then stops and
		// returns false.
		if (super.onWeituoSwitchAccountSuccess(wtId, qsId, transLoginInfo)) {
			return false;
		}
		setNeedUpdateStockPrice(false);
		if (TradeProxy.getTitleBar(getContext()) != null) {
			TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), null);
		}
		updateViewDataOnAccountChange();
		// The refresh is posted to the UI thread so it runs after the view updates for the account
		// change.
		GlobalHandler.post(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89216, new Class[0], void.class).isSupported) {
					return;
				}
				Transaction.this.refreshHoldDaysVisibility();
				Transaction.this.findViewById(com.evtanix.ifind.weituo.R.id.focus).requestFocus();
				WeiTuoChicangStockList list = Transaction.this.chicangStockList;
				if (list != null) {
					list.sendServiceStatusCBAS();
				}
				View layout = Transaction.this.findViewById(com.evtanix.ifind.weituo.R.id.transaction_layout);
				Transaction.this.updateVoiceButton(layout);
			}
		});
		return true;
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 89104, new Class[]{EQParam.class},
				void.class).isSupported) {
			return;
		}
		if(param != null) {
			Object obj = param.getValue();
			if(obj instanceof EQGGTStockInfo){
				// The GGT info is cloned so later changes to the passed object do not affect this
				// page.
				ggtStockInfo = (EQGGTStockInfo)((EQGGTStockInfo)obj).clone();
			}
			if(obj instanceof EQBasicStockInfo){
				EQBasicStockInfo tempStockInfo = (EQBasicStockInfo)obj;
				// Only a stock with a valid code is taken; the param value is then cleared so the
				// same stock is not applied again.
				if (tempStockInfo.isStockCodeValiable()) {
					currentStockInfo = (EQBasicStockInfo)tempStockInfo.clone();
					param.setValue(null);
					isGgtStock = GGTUtils.isGgtStockCode(currentStockInfo.mStockCode);
				}
			}
			// 申报结果列表点击撤单进入
			if (isCancelable = "spdj".equals(obj)) {
				// buyMode must already be set when this runs, or the wrong code set is chosen.
				if (buyMode) {
					activeRequestCodes = REQUEST_CODES_EXTENDED_BUY;
				} else {
					activeRequestCodes = REQUEST_CODES_EXTENDED_SELL;
				}
			}
		}
	}
	
	@Override
	public void receive(StuffBaseStruct stuffBaseStruct) {
		if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 89105,
				new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
			return;
		}
		if(stuffBaseStruct instanceof StuffResourceStruct) {
			// Resource responses handled by InteractManager stop here; others are ignored.
			if (InteractManager.getInstance().handleResponse((StuffResourceStruct) stuffBaseStruct,this)) {
				return;
			}
		}
		else if (stuffBaseStruct instanceof StuffCtrlStruct) {
			// Control updates are dropped while in the background, since onForeground refreshes
			// the page anyway.
			if(inBackground) return;
			StuffCtrlStruct ctrlStruct = (StuffCtrlStruct)stuffBaseStruct;
			Message msg = new Message();
			msg.what = 1;
			msg.obj = ctrlStruct;
			Handler handler = uiHandler;
			if(handler != null)
				handler.sendMessage(msg);
		}
		else if(stuffBaseStruct instanceof StuffTextStruct ) {
			StuffTextStruct textStruct = (StuffTextStruct)stuffBaseStruct;
			int id = textStruct.getId();
			Message msg = new Message();
			// Text id 3047 goes to its own message code (9); all other texts use code 2.
			if(id != 3047){
				msg.what = 2;
				msg.obj = textStruct;
				Handler handler = uiHandler;
				if(handler != null)
					handler.sendMessage(msg);
			}else{
				msg.what = 9;
				msg.obj = textStruct;
				Handler handler = uiHandler;
				if(handler != null)
					handler.sendMessage(msg);
			}
		}
		else if (stuffBaseStruct instanceof StuffInteractStruct) {
			StuffInteractStruct interactStruct =  (StuffInteractStruct) stuffBaseStruct;
			int id = interactStruct.getId();
			Message msg = new Message();
			if (id == 3049) {
				msg.what = 10;
				msg.obj = interactStruct;
				Handler handler = uiHandler;
				if(handler != null)
					handler.sendMessage(msg);
			}
		}
	}
	
	@Override
	public void refreshChiCang() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89150, new Class[0], void.class).isSupported) {
			return;
		}
		if (currentStockInfo != null) {
			if (buyMode) {
				// The flag makes the price-change request run once per refresh, even if the asset
				// callback fires more than once.
				needPriceChangeRequest = true;
				setZhzcConnectionAndRefresh(new WeiTuoChicangPage.ZHZCConnection() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void setZCXX(String zzc, String zyk, String zsz, String kq, String ky, String ggt,
							String ggtYk, String ggtKy, String dryk) {
						if (PatchProxy.proxy(new Object[]{zzc, zyk, zsz, kq, ky, ggt, ggtYk, ggtKy, dryk}, this,
								changeQuickRedirect, false, 89238,
								new Class[]{String.class, String.class, String.class, String.class, String.class,
								String.class, String.class, String.class, String.class}, void.class).isSupported) {
							return;
						}
						// 资产信息返回后只请求一次价格变动
						if (Transaction.this.needPriceChangeRequest) {
							Transaction.this.needPriceChangeRequest = false;
							// The client is created lazily and reused on later refreshes; onRemove
							// releases it.
							if (Transaction.this.priceChangeClient == null) {
								Transaction transaction = Transaction.this;
								transaction.priceChangeClient = transaction.new PriceChangeRequestClient();
							}
							Transaction.this.priceChangeClient.request();
						}
					}

					@Override
					public boolean isHaveZCXX() {
						return true;
					}
				});
			} else {
				// In sell mode there is no price-change request; stock data is refreshed right
				// away without updating the price field.
				setZhzcConnectionAndRefresh(null);
				setNeedUpdateStockPrice(false);
				refreshStockData();
			}
		} else {
			setZhzcConnectionAndRefresh(null);
		}
	}
	
	public void removeStockInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89103, new Class[0], void.class).isSupported) {
			return;
		}
		currentStockInfo = null;
		// The shared dialog manager holds the stock too, so it is cleared along with this page's
		// stock.
		if (ServerDialogPushManager.getInstance().stockInfo != null) {
			ServerDialogPushManager.getInstance().stockInfo = null;
		}
	}
    private String ctrlRequestText;

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no alternate account id a full refresh is sent. Otherwise the current stock is
        // reloaded, or the form is cleared when no stock is selected.
        Object alt = TradeProxy.getAccountIdAlt();
        if (alt == null) {
            sendRefreshAction();
        } else if (this.currentStockInfo != null) {
            this.wdmmView.setStockInfo(this.currentStockInfo);
            this.wdmmView.addRequestToRealdataBuff();
            Message msg = new Message();
            // Message 15 clears the form, then re-enters the stock code and requests it again on
            // the UI thread.
            msg.what = 15;
            msg.obj = this.currentStockInfo.mStockCode;
            this.uiHandler.sendMessage(msg);
        } else {
            clearWDMMView();
            clear(true);
            this.volumeEdit.setText((String) null);
            setStockPriceContent(null);
        }
    }

    public void requestBuyEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the market id is missing, the market info is filled in first instead of submitting.
        // The list may hold a null element when no stock is selected.
        if (this.currentStockInfo == null || !this.currentStockInfo.isMarketIdValiable()) {
            ArrayList<EQBasicStockInfo> stockInfoList = new ArrayList<>();
            stockInfoList.add(this.currentStockInfo);
            this.stockSearchClient.fillMarketInfo(stockInfoList);
            return;
        }
        sendTradeRequest();
    }

    public void requestBuyStock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Some stocks are rejected before any request is built. The user sees the unsupported
        // dialog instead.
        if (isInterceptBuyOrSellEvent(getStockCodeString())) {
            BSECommonUtils.showUnsupportedDialog(getContext());
            return;
        }
        // Type 3 is used when the account has trade-channel permission, and type 1 otherwise.
        int requestType = hasTradeChannelPermission() ? FLAG_THREE : 1;
        String text = getRequestStock("36615", "4507", true, requestType);
        // A null request text means the input could not form a request, so nothing is sent and the
        // button is not scheduled to unlock.
        if (text == null) {
            return;
        }
        int instanceId = getInstanceId();
        TradeProxy.sendSimpleRequest(this.cbasPageId, this.activeRequestCodes[2], instanceId, text);
        // Message 16 unlocks the multiple button after 5 seconds, so it does not stay locked if no
        // reply arrives.
        this.uiHandler.sendEmptyMessageDelayed(16, 5000);
    }

    public void requestConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Confirmation uses request code index 3, while buy and sell use index 2. The stored
        // ctrlRequestText is sent as it is.
        int instanceId = QueueManagement.getInstanceId(this);
        // The request is saved before it is sent, so the interaction layer holds the same text and
        // ids as the request in flight.
        InteractManager.getInstance().saveRequestInfo(this.cbasPageId, this.activeRequestCodes[3], instanceId, this.ctrlRequestText);
        TradeProxy.sendSimpleRequest(this.cbasPageId, this.activeRequestCodes[3], instanceId, this.ctrlRequestText);
    }

    public void requestEditStockCode(final String stockCode) {
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 89144, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.stockCodeEdit != null && stockCode != null) {
            requestButtonParseResult(stockCode);
        }
        // The notice is updated on the global handler even when stockCode is null. handleStockCode
        // receives the value unchanged.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89234, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (Transaction.this.yunyingNotice != null) {
                    Transaction.this.yunyingNotice.handleStockCode(stockCode);
                }
            }
        });
    }

    public void requestSaleEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.currentStockInfo == null || !this.currentStockInfo.isMarketIdValiable()) {
            ArrayList<EQBasicStockInfo> infos = new ArrayList<>();
            infos.add(this.currentStockInfo);
            this.stockSearchClient.fillMarketInfo(infos);
            return;
        }
        sendTradeRequest();
    }

    public void requestSaleStock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInterceptBuyOrSellEvent(getStockCodeString())) {
            BSECommonUtils.showUnsupportedDialog(getContext());
            return;
        }
        int requestType = hasTradeChannelPermission() ? FLAG_THREE : 1;
        String ret = getRequestStock("36621", "4530", false, requestType);
        if (ret == null) {
            return;
        }
        int instanceId = getInstanceId();
        TradeProxy.sendSimpleRequest(this.cbasPageId, this.activeRequestCodes[2], instanceId, ret);
        this.uiHandler.sendEmptyMessageDelayed(16, 5000);
    }

    public void sendCbas(String type, String extraValue, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{type, extraValue, stockInfo}, this, changeQuickRedirect, false, 89209, new Class[]{String.class, String.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String cur = getCbasPrefix();
        if (!TextUtils.isEmpty(type)) {
            cur = cur + type;
        }
        if (!TextUtils.isEmpty(extraValue)) {
            cur = cur + "." + extraValue;
        }
        // The ".spdj" suffix is added only when isCancelable is set and the built code is not
        // empty. An empty type and an empty extra leave just the prefix.
        TradeCBASUtil.sendStandardFunctionCbas(1, (!this.isCancelable || TextUtils.isEmpty(cur)) ? cur : cur + ".spdj", stockInfo, false);
    }

    public void setAvaMoneyToKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-numeric or missing balance is ignored, so Double.valueOf never sees bad input.
        if (!StringUtils.isNumeric(this.availableMoney)) {
            return;
        }
        final String obj = WeiTuoCalculateShouGongJiUtil.formatTwoDecimals(Double.valueOf(this.availableMoney));
        // Posted to this view's thread, because the keyboard top view is touched from UI code
        // only.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89233, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (Transaction.this.softKeyboard != null) {
                    View keyboardTop = Transaction.this.softKeyboard.getKeyboardView();
                    // The balance is shown only when the keyboard's top view is the money variant.
                    // Other keyboards are left unchanged.
                    if (keyboardTop instanceof WeituoMoneyKeyboardTopView) {
                        ((WeituoMoneyKeyboardTopView) keyboardTop).setAvailableMoney(obj);
                    }
                }
            }
        });
    }

    public void stopRealTimeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.wdmmView.requestStopRealTimeData();
    }

    public void updateChiCangData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The connection is reset before refreshing. 2631 is used in buy mode and 2632 in sell
        // mode.
        this.chicangStockList.setZHZCConnection(null);
        if (this.buyMode) {
            this.chicangStockList.requestByRefreshByFrameid(2631);
        } else {
            this.chicangStockList.requestByRefreshByFrameid(2632);
        }
    }

    public void updateViewDataOnAccountChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On an account switch the old realtime requests and data are dropped first, so no figures
        // from the previous account stay visible.
        this.chicangStockList.clearRealdataRequest();
        this.chicangStockList.clearData();
        setZhzcConnectionAndRefresh(null);
        if (this.wdmmView != null) {
            this.wdmmView.request();
        }
        // The selected stock is requested again under the new account.
        if (this.currentStockInfo != null) {
            requestEditStockCode(this.currentStockInfo.mStockCode);
        }
    }

    public void sendCbas(String type, String extraValue) {
        if (PatchProxy.proxy(new Object[]{type, extraValue}, this, changeQuickRedirect, false, 89210, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendCbas(type, extraValue, null);
    }

    public class VoiceTransCallBackImpl implements VoiceTransManager.VoiceRecognizeCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        VoiceTransCallBackImpl() {
        }

        @Override
        public void onRecognized(final EQBasicStockInfo stockInfo) {
            if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 89276, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89277, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    EQBasicStockInfo eQBasicStockInfo = stockInfo;
                    if (eQBasicStockInfo != null) {
                        // A recognised code that differs from the one shown goes through the full
                        // switch (13). The same code only refreshes its details (14).
                        if (!Transaction.this.getStockCodeString().equals(eQBasicStockInfo.mStockCode)) {
                            Transaction.this.handleStockInfo(eQBasicStockInfo, 13);
                        } else {
                            Transaction.this.handleStockInfo(eQBasicStockInfo, 14);
                        }
                    }
                }
            });
        }
    }

    public class PriceChangeRequestClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ScheduledFuture<?> taskFuture = null;
        private long delayMillis = 20L;
        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 89271, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.debug("KOP", "PriceChangeRequestClient receive()");
            if (stuffBaseStruct instanceof StuffCtrlStruct) {
                StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) stuffBaseStruct;
                String content = ctrlStruct.getCtrlContent(36614);
                if (content != null) {
                    String[] temp = content.split("\n");
                    String count;
                    // The reply is split into lines. Line 1 holds the count and line 2 the unit
                    // suffix shown after it. With three or fewer fields missing, the count falls
                    // back to "0" with the share unit.
                    if (temp.length > 2) {
                        count = temp[1];
                        accountId = temp[2];
                    } else {
                        accountId = "股";
                        count = "0";
                    }
                    Message msg = uiHandler.obtainMessage(11, count);
                    uiHandler.sendMessage(msg);
                    // Message 17 is sent after message 11, so volumeValue is already updated when
                    // the first-load order number is computed.
                    uiHandler.obtainMessage(17).sendToTarget();
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89273, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String content = null;
            // Only buy mode builds a price request. In sell mode content stays null and nothing is
            // sent.
            if (buyMode) {
                content = buildPriceRequest("4492");
            }
            if (content != null && currentStockInfo != null) {
                final String requestContent = content;
                Runnable runnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89275, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs on the scheduled executor thread, not the UI thread. It uses
                        // request code index 1 and this client's own queue id, so the reply comes
                        // back to receive() here.
                        TradeProxy.sendRequestInBackground(Transaction.this.cbasPageId, Transaction.this.activeRequestCodes[1], PriceChangeRequestClient.this.getQueueId(), requestContent, true, false);
                    }
                };
                // This debounces price edits. Any pending request is cancelled and a new one is
                // scheduled delayMillis (20 ms) later, so fast typing sends only the last price.
                HexinThreadPool.cancelFuture(this.taskFuture, true);
                this.taskFuture = HexinThreadPool.getScheduledExecutor().schedule(runnable, this.delayMillis, this.timeUnit);
            }
        }

        private String buildPriceRequest(String reqctrl) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reqctrl}, this, changeQuickRedirect, false, 89274, new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            String price = getStockPriceString();
            // An empty price means there is nothing to query, and null tells request() to skip the
            // call.
            if (TextUtils.isEmpty(price)) {
                return null;
            }
            CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
            builder.appendLine("reqtype=262144").appendLine("reqctrl=" + reqctrl).addEntry("2127", price);
            Transaction.this.appendTradeChannelParam(builder);
            return builder.toString();
        }

        public void removeFromQueue() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89272, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The client is removed from the queue before the pending task is cancelled, so a late
            // reply has no receiver to reach.
            QueueManagement.removeClient(this);
            Log.info("AM_TRADE", "Transaction_PriceChangeRequestClient_onRemove:taskFuture=" + this.taskFuture);
            HexinThreadPool.cancelFuture(this.taskFuture, true);
            this.taskFuture = null;
        }

        private int getQueueId() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89270, new Class[0], Integer.TYPE);
            return proxyResult.isSupported ? (Integer) proxyResult.result : QueueManagement.getInstanceId(this);
        }
    }

    public class MyUIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 89269, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    setCtrlStruct((StuffCtrlStruct) msg.obj);
                    return;
                case 2:
                    showStuffTextDialog((StuffTextStruct) msg.obj);
                    return;
                case 4:
                    showTextStructDialog((TextStruct) msg.obj);
                    return;
                case 5:
                    ToastUtil.showTextToastOnMain(Transaction.this.getContext(), Transaction.this.getContext().getResources().getString(com.evtanix.ifind.weituo.R.string.login_first), 4000);
                    return;
                case 9:
                    showDangerPromptDialog((StuffTextStruct) msg.obj);
                    return;
                case 10:
                    showInteractDialog((StuffInteractStruct) msg.obj);
                    return;
                case 11:
                    if (!TextUtils.isEmpty(getStockCodeString()) && (msg.obj instanceof String)) {
                        try {
                            // The server count is parsed as a BigInteger, so values beyond the
                            // long range do not overflow. A malformed string is logged and the
                            // previous volumeValue is kept.
                            Transaction.this.volumeValue = new BigInteger((String) msg.obj);
                            // Without a price no quantity can be afforded or sold, so the
                            // displayed count is forced to zero even when the server sent a
                            // number.
                            if (Transaction.this.isPriceEmpty) {
                                Transaction.this.volumeValue = BigInteger.ZERO;
                            }
                        } catch (Exception e) {
                            Log.printStackTrace(e);
                        }
                        updateCangweiTips();
                        // The text is built as prefix + count + unit. The highlight runs from
                        // index 2 to length - 1, so it assumes a two-character prefix and a
                        // one-character unit. For example, with a two-character prefix, "12" and a
                        // one-character unit, only "12" is coloured.
                        String format = Transaction.this.getBuyOrSalePrefix() + Transaction.this.volumeValue.toString() + Transaction.this.accountId;
                        // Skipping the update when the text is unchanged avoids resetting the span
                        // on every price tick.
                        if (!TextUtils.equals(format, Transaction.this.couldBuyOrSellView.getText())) {
                            Transaction.this.couldBuyOrSellView.setText(Transaction.this.buildColoredSpannable(format, 2, format.length() - 1, com.evtanix.ifind.weituo.R.color.new_yellow));
                        }
                    }
                    return;
                case 12:
                    resetInput(true, false);
                    // Zeroing cachedVolume together with the input reset keeps a stale quantity
                    // from carrying over.
                    Transaction.this.cachedVolume = 0;
                    stopRealTimeData();
                    return;
                case 13:
                    // Switching stock resets the input, clears the quote view, sets the code, and
                    // then points the quote view at the current stock and requests it.
                    resetInput(false, true);
                    clearWDMMView();
                    if (Transaction.this.stockCodeEdit != null) {
                        Transaction.this.stockCodeEdit.setText((String) msg.obj);
                    }
                    requestEditStockCode((String) msg.obj);
                    Transaction.this.wdmmView.setStockInfo(Transaction.this.currentStockInfo);
                    Transaction.this.wdmmView.request();
                    return;
                case 14:
                    requestEditStockCode((String) msg.obj);
                    return;
                case 15:
                    clear(true);
                    if (Transaction.this.stockCodeEdit != null) {
                        Transaction.this.stockCodeEdit.setText((String) msg.obj);
                    }
                    requestEditStockCode((String) msg.obj);
                    return;
                case 16:
                    Transaction.this.multipleButton.unlock();
                    return;
                case 17:
                    // This runs only once per load. isFirstLoad is cleared afterwards, so later
                    // count updates do not overwrite what the user typed.
                    if (Transaction.this.isFirstLoad) {
                        Transaction.this.updateOrderNumFromParams(getStockPriceString(), Transaction.this.volumeValue.toString(), getNumStep());
                        if (Transaction.this.currentStockInfo != null) {
                            Transaction.this.volumeEdit.setText(String.valueOf(Transaction.this.currentStockInfo.mWTOrderNum));
                            // The carried-over price and order number are cleared after being
                            // applied, so they cannot be applied a second time.
                            Transaction.this.currentStockInfo.clearPriceAndOrderNumData();
                        }
                        Transaction.this.isFirstLoad = false;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public class MyChiCangListener implements WeiTuoChicangStockList.OnChiCangListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyChiCangListener() {
        }

        @Override
        public void onChiCangDataChanged(ChiCangData chiCangData) {
            if (PatchProxy.proxy(new Object[]{chiCangData}, this, changeQuickRedirect, false, 89267, new Class[]{ChiCangData.class}, Void.TYPE).isSupported) {
                return;
            }
            Transaction.this.cangweiTips.setZZC(chiCangData.getZzc());
            Transaction.this.cangweiTips.setStockList(chiCangData.getStockModels());
            // The position tips are refreshed on the global handler only for special-market
            // stocks.
            if (Transaction.this.isSpecialMarketStock()) {
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89268, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Transaction.this.cangweiTips.refreshCangweiTips();
                    }
                });
            }
            // 0 is View.VISIBLE, so a hidden notice is not told about the list change.
            if (Transaction.this.yunyingNotice != null && Transaction.this.yunyingNotice.getVisibility() == 0) {
                Transaction.this.yunyingNotice.notifyStockListChanged();
            }
        }
    }

    public Transaction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public void notifyUpdateCurrentPrice(double last_price, int color) {
    }

    private long passThroughNum(long number) {
        return number;
    }
}
