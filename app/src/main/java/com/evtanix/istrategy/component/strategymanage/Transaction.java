/*
 * Runs a buy-or-sell stock order form. The user picks a stock by typed code, by a debounced server
 * search, from recent searches (buy side) or from held positions (sell side). The form then loads
 * limit prices, the current price and the available amount over HTTP, checks the price and volume,
 * builds an order URL, confirms it in a popup and sends it. Middleware packets arrive through
 * receive and HTTP replies through NotifyHttpFinish; both hand work to the UI thread through
 * MyUIHandler, searchHandler or post. The request-id fields, currentStockInfo and availableAmount
 * carry state between these steps, and initTransactionView must run, from onFinishInflate, before
 * any other method touches the views.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.market.net.StockListAdapter;
import com.evtanix.android.component.market.net.StockSearcher;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.view.HXToast;
import com.evtanix.android.view.SearchLogListAdapter;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.struct.EQMenuEventInfo;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.exception.QueueFullException;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.view.PositionsAdapter;
import com.evtanix.hexinuilib.component.view.SearchLogStockInfo;
import com.evtanix.hexinuilib.component.view.StockWDMMView;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.interfacemoudle.proxy.callback.StockWDMMSelectChangeListner;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffInteractStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.NumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the frame, middleware-client, HTTP-callback, click, five-level-quote and
 * position-list callbacks itself, so one instance receives every event for the form. The side, buy
 * or sell, is fixed by isBuy, which init reads from a styled attribute. Both the two- and
 * three-argument constructors call init, but the one-argument constructor does not, so an instance
 * built that way works as the sell side.
 */
public class Transaction extends WeiTuoActionbarFrame implements Component, NetWorkClinet, IHttpNofity,
        View.OnClickListener, AdapterView.OnItemClickListener, StockWDMMSelectChangeListner,
        WeiTuoChicangStockList.ItemClickStockSelectListner, OnHideSoftKeyboardListener {
    /**
     * Matches the value checkPriceInput returns when the text fits neither the whole-number
     * pattern nor the decimal pattern; buildOrderString then shows a board-dependent format
     * notice.
     */
    private static final int PRICE_FORMAT_ERROR = 2;
    private static final String BUNDLE_KEY_NAME = "bundle_key";
    /**
     * Label of the confirm button in the buy-side follow-up dialog that showTextDialog opens for
     * packet ids 3016 and 3020; CONFIRM_SALE_TEXT is its sell-side twin.
     */
    private static final String CONFIRM_BUY_TEXT = "\u786e\u8ba4\u4e70\u5165";
    private static final String CONFIRM_SALE_TEXT = "\u786e\u8ba4\u5356\u51fa";
    /**
     * VOLUME_* names the result codes of getBuyVolumeType and getSaleVolumeType: 0 not a positive
     * whole number, 1 above MAX_VOLUME, 3 acceptable, 4 above availableAmount. Only 3 lets
     * checkVolumeInput pass. Those methods return literal numbers, so these constants must be kept
     * equal to them.
     */
    private static final int VOLUME_TOO_SMALL = 2;
    private static final int VOLUME_LEGAL = 3;
    private static final int VOLUME_ILLEGAL = 0;
    private static final String TAG = "Transaction";
    /**
     * Static, so it is shared by every Transaction instance. showErrorDialog sets it just before
     * showing its dialog, and that dialog's dismiss listener reads it back for the log call.
     */
    private static int frameIdValue = 2604;
    /**
     * Upper bound for a typed volume. It is larger than Integer.MAX_VALUE, so volumes are parsed
     * and compared as long; any typed value above it gives volume code 1.
     */
    private static long MAX_VOLUME = 10000000000L;
    /**
     * Hook for the PatchProxy guard at the top of each method. When a patch is installed for a
     * method's id, isSupported is true and the method returns the patch result instead of running
     * its own body; the nested classes carry their own copy of this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SPECIAL = 1;
    /**
     * OP_CODE_* and FUNC_ID_* name numbers that also appear as literals in the code: 1835 and 1837
     * in the dialog requests, 3047 and 3049 in receive, and 3004 to 3007 in handleOrderResult. A
     * change to one must be made to the other.
     */
    private static final int OP_CODE_CONFIRM_BUY = 1835;
    private static final int OP_CODE_CONFIRM_SALE = 1837;
    private static final int FUNC_ID_TEXT_DIALOG = 3047;
    private static final int FUNC_ID_INTERACT = 3049;
    private static final int FUNC_ID_ORDER_SUCCESS = 3004;
    private static final int FUNC_ID_ORDER_FAIL = 3005;
    private static final int VOLUME_OVER_MAX = 1;
    private static final int SEARCH_DELAY_MS = 500;
    private static final int FUNC_ID_ORDER_RESET = 3006;
    private static final int FUNC_ID_ORDER_RESET_ALT = 3007;
    /**
     * MSG_* names the what codes that MyUIHandler switches on, 1 to 11. Senders post the literal
     * numbers, so these constants and the switch cases must stay in step.
     */
    private static final int MSG_SET_CTRL_STRUCT = 1;
    private static final int MSG_SHOW_TEXT_DIALOG = 2;
    private static final int MSG_REQUEST_STOCK = 3;
    private static final int MSG_SHOW_ERROR = 4;
    private static final int MSG_LOGIN_FIRST = 5;
    private static final int MSG_SELECT_STOCK = 6;
    private static final int MSG_POSITION_TABLE = 7;
    private static final int MSG_INPUT_STOCK = 8;
    private static final int MSG_DANGER_DIALOG = 9;
    private static final int PRICE_OUT_OF_RANGE = 1;
    private static final int VOLUME_OVER_AVAILABLE = 4;
    private static final int MSG_INTERACT_DIALOG = 10;
    private static final int MSG_SET_AVAILABLE = 11;
    private static final int DECIMALS_THREE = 3;
    private static final int DECIMALS_TWO = 2;
    /**
     * Shared two-decimal format that getPriceFormat returns for fewer than three decimal digits.
     * Every caller runs on the UI thread, so the single instance is not used by two threads at
     * once.
     */
    private static final DecimalFormat DECIMAL_FORMAT_2 = new DecimalFormat("#0.00");
    /**
     * Accepts only whole numbers above zero with no leading zero. "100" matches, while "0",
     * "0100", "" and "1.5" do not, so isDigital rejects a volume of zero.
     */
    private static final Pattern VOLUME_PATTERN = Pattern.compile("[1-9]\\d*");
    /**
     * Matches digits only, and also the empty string. checkPriceInput uses it to accept
     * whole-number prices such as "12".
     */
    private static final Pattern DIGIT_PATTERN = Pattern.compile("[0-9]*");
    /**
     * Not final: checkPriceInput replaces it on every call with a pattern that allows any number
     * of decimal digits before matching, so "1.2345" is accepted there.
     */
    private static Pattern PRICE_PATTERN = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
    /**
     * Prefix for the available-amount label: index 0 on the buy side and index 1 on the sell side,
     * picked by getBuyOrSalePrefix.
     */
    private static final String[] BUY_SALE_LABELS = {"\u53ef\u4e70", "\u53ef\u5356"};
    private TextView stockNameView;
    private ListView stockInfoList;
    private PositionsAdapter positionsAdapter;
    private SearchLogListAdapter searchLogAdapter;
    private Animation pushLeftOutAnimation;
    private TextView stockPriceSubButton;
    private TextView stockPriceAddButton;
    private TextView couldBuyTextView;
    /**
     * Created in initTransactionView on the UI thread, so it stays null until inflation finishes.
     * receive checks it for null before posting.
     */
    private MyUIHandler myUiHandler;
    private TextView couldBuyVolumnText;
    private ImageView titleRightImage;
    private LinearLayout historyFooterLayout;
    private Button deleteStockHistoryButton;
    /**
     * True for the buy side. init reads it from the first styled attribute, with a default of
     * true, and nearly every branch between buy and sell behaviour tests it.
     */
    private boolean isBuy;
    private String stockName;
    private String limitDownPrice;
    private String interestPrice;
    private String fullPrice;
    private String limitUpPrice;
    private String priceUnit;
    /**
     * Shares or lots the user may trade. It is set from the HTTP available_amount field and from
     * message 11, and it is read by the volume checks, the quick-fill keys and the tap on the
     * available label. Unparseable HTTP text counts as zero.
     */
    private int availableAmount;
    /**
     * Released in onRemove when set; its request only sends on the buy side.
     */
    private PriceChangeRequestClient priceChangeClient;
    private int inputMarginLeft;
    private int inputMarginRight;
    /**
     * Latest text of the code field while searching. A delayed search message runs only if its
     * text still equals this field, which drops searches for text the user has since changed.
     */
    private String searchString;
    private LinearLayout stockSearchLayout;
    private WeiTuoChicangStockList chicangStockList;
    private HexinCommonSoftKeyboard keyboard;
    /**
     * Time of the last accepted title-bar refresh, passed to WTFlagManager.canRefresh to limit how
     * often refreshes run.
     */
    private long lastRefreshTime;
    private EditText stockCodeEdit;
    private EditText stockPriceEdit;
    private StrockSearchListAdapter searchListAdapter;
    private StockWDMMView stockWdmmView;
    private ListView searchResultList;
    private EditText stockVolume;
    private TextView stockDownPriceView;
    private TextView stockUpPriceView;
    private TextView limitDownTextTitle;
    private TextView limitUpTextTitle;
    private TextView submitButton;
    private StockListAdapter stockListAdapter;
    /**
     * Code-field text captured before each edit. saveSearchLog passes it, with the chosen code, to
     * TradeCBASUtil.logCodeText.
     */
    private String inputTextBeforeChange;
    /**
     * Code prefixes that getStockBoardType treats as board type 2, which means two price decimals.
     * Filled in initTransactionView from a colon-separated resource string, or from a built-in
     * list when the resource is null.
     */
    private String[] stockCodePrefixes = null;
    /**
     * Step for the price plus and minus buttons. setAddAndSubButtonText derives it from the
     * decimals of the server price. Fund stocks use priceStepFund instead.
     */
    private double priceStep = 0.01;
    private double priceStepFund = 0.001;
    /**
     * The stock the form works on. HTTP info requests read its code, and the order, search and
     * position callbacks replace it. After a successful order it is set back to null.
     */
    private EQBasicStockInfo currentStockInfo = null;
    /**
     * Set by setCtrlStruct when the price fields come from the alternate control ids. In that mode
     * checkPriceInput checks only the format and skips the range test.
     */
    private boolean isJip = false;
    /**
     * Set in onBackground and cleared in onForeground. While it is set, receive drops control
     * packets so a hidden form is not refilled.
     */
    private boolean isInBackground = false;
    /**
     * Guards initTransactionView so its listeners and adapters are created only once.
     */
    private boolean isUse = false;
    private View inputContainer = null;
    /**
     * True between enterSearchMode and exitSearchMode. The code-field text watcher starts searches
     * only while it is set, so code text set by the program outside search mode does not start a
     * search.
     */
    private boolean isSearching = false;
    /**
     * Last parsed volume, kept so onForeground can put the volume back when the user returns to
     * the same stock; 0 means nothing to restore.
     */
    private long volumnText = 0L;
    /**
     * Code of currentStockInfo saved in onBackground, compared in onForeground to decide whether
     * to restore the volume.
     */
    private String lastStockCode = null;
    /**
     * Ids returned by EQHttpManager.sendRequest for each request kind. NotifyHttpFinish matches
     * the reply index against them, and -1 means that kind has not been sent yet.
     */
    private int priceRequestId = -1;
    private int orderRequestId = -1;
    private int buyAmountRequestId = -1;
    private int searchRequestId = -1;
    /**
     * Account value passed as the first argument of every request URL format. parseRuntimeParam
     * sets it from value type 122 or 124.
     */
    private String accountParam = "";
    private PopupWindow confirmPopup = null;
    /**
     * Runs on the main looper, so search results handled here can touch views. what 1 runs a
     * debounced search, 2 shows a local cursor, 3 shows server results and 4 makes the submit
     * button clickable again.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 102039,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Log.info("AM_SEARCHER", "Transaction HANDLER_REQUEST_DATA");
                    // The text watcher queues what 1 with the text of that moment; a search is
                    // dispatched only if searchString still holds the same text.
                    if (Transaction.this.searchString != null && Transaction.this.searchString.equals((String) msg.obj)) {
                        Transaction transaction = Transaction.this;
                        transaction.dispatchSearchRequest(transaction.searchString);
                    }
                    break;
                case 2:
                    Log.info("AM_SEARCHER", "Transaction HANDLER_SHOW_CURSOR_DATA");
                    // Cursor results from a local search; the key string is read from the
                    // message's bundle under the same literal that BUNDLE_KEY_NAME holds.
                    Transaction.this.showCursorData((Cursor) msg.obj, SecurityBundleUtils.getString(msg.getData(), "bundle_key"));
                    break;
                case 3:
                    Log.info("AM_SEARCHER", "Transaction HANDLER_SHOW_SERVICE_DATA");
                    Transaction.this.showServiceData((ArrayList) msg.obj, SecurityBundleUtils.getString(msg.getData(), "bundle_key"));
                    break;
                case 4:
                    // Message 4 makes the submit button clickable again; showTextDialog removes
                    // any pending 4 when its own dismiss listener will do this.
                    Transaction.this.submitButton.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Scrolls the input container so the custom keyboard does not hide it, and scrolls it back on
     * dismiss. Show and dismiss use the same amounts in opposite directions, so one must change
     * only with the other or the container drifts.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onKeyBoardDismiss(int keyboardDialogType, View currentFoucsEditText) {
            if (PatchProxy.proxy(new Object[]{new Integer(keyboardDialogType), currentFoucsEditText}, this, changeQuickRedirect, false, 102061,
                    new Class[]{int.class, View.class}, void.class).isSupported) {
                return;
            }
            // The container is found at the end of initTransactionView; before that there is
            // nothing to scroll.
            if (Transaction.this.inputContainer == null) {
                return;
            }
            // A positive value means the keyboard is taller than the space below the stock list,
            // by that many pixels.
            int moveY = Transaction.this.getContainerMoveY();
            // Keyboard type 2, the price keyboard, scrolls by a fixed dimension; types 3 and 4,
            // the volume keyboards, scroll by exactly the overlap.
            if (keyboardDialogType == 2) {
                if (moveY > 0) {
                    int height = Transaction.this.getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height);
                    // A negative distance undoes the upward scroll made in onKeyBoardShow.
                    Transaction.this.inputContainer.scrollBy(Transaction.this.getLeft(), -height);
                }
            } else if ((keyboardDialogType == 3 || keyboardDialogType == 4) && moveY > 0) {
                Transaction.this.inputContainer.scrollBy(Transaction.this.getLeft(), -moveY);
            }
        }

        @Override
        public void onKeyBoardShow(int keyboardDialogType, View currentFoucsEditText) {
            if (PatchProxy.proxy(new Object[]{new Integer(keyboardDialogType), currentFoucsEditText}, this, changeQuickRedirect, false, 102060,
                    new Class[]{int.class, View.class}, void.class).isSupported) {
                return;
            }
            if (Transaction.this.inputContainer == null) {
                return;
            }
            int moveY = Transaction.this.getContainerMoveY();
            // For example, with an overlap of 80 px on a type 3 keyboard the container scrolls up
            // 80 px here and down 80 px on dismiss, if the overlap is the same then.
            if (keyboardDialogType == 2) {
                if (moveY > 0) {
                    int height = Transaction.this.getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height);
                    Transaction.this.inputContainer.scrollBy(Transaction.this.getLeft(), height);
                }
            } else if ((keyboardDialogType == 3 || keyboardDialogType == 4) && moveY > 0) {
                Transaction.this.inputContainer.scrollBy(Transaction.this.getLeft(), moveY);
            }
        }
    };

    /**
     * Reads the buy or sell side from the layout attributes through init.
     */
    public Transaction(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context, attr);
    }

    public Transaction(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    /**
     * Does not call init, so isBuy keeps its default false and the form behaves as the sell side.
     */
    public Transaction(Context context) {
        super(context);
    }

    /**
     * Checks code, price and volume in that order and stops at the first failure. It posts a
     * TextStruct to MyUIHandler as message 4 and returns null; the struct's type tells
     * showErrorDialog which field to focus. When every check passes, it returns the filled order
     * URL.
     */
    private String buildOrderString(boolean isBuy2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isBuy2 ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 101986, new Class[]{boolean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getText().toString() gives a String even for empty fields, so empty input reaches the
        // checks as "".
        String code = stockCodeEdit.getText().toString();
        String price = stockPriceEdit.getText().toString();
        String volume = stockVolume.getText().toString();
        TextStruct text = new TextStruct();
        Message msg = new Message();
        msg.what = 4;
        // isStockCodePresent tests for null only; an empty code is stopped earlier, in onClick,
        // before this runs.
        if (!isStockCodePresent(code)) {
            text.type = 0;
            text.message = getResources().getString(com.evtanix.ifind.android.R.string.stock_not_exist);
            msg.obj = text;
            myUiHandler.sendMessage(msg);
            return null;
        }
        // 2 when the code starts with a known prefix, otherwise 3; the price messages below depend
        // on it.
        int boardType = getStockBoardType(code);
        int priceCheck = checkPriceInput(price, boardType);
        // checkPriceInput returns 3 when the price passes; 0 means empty, 1 outside (0, 10000] and
        // 2 bad format.
        if (priceCheck != 3) {
            text.type = 1;
            if (priceCheck == 0) {
                if (isBuy2) {
                    text.message = getResources().getString(com.evtanix.ifind.android.R.string.buy_price_notice);
                } else {
                    text.message = getResources().getString(com.evtanix.ifind.android.R.string.sale_price_notice);
                }
            } else if (priceCheck == 1) {
                text.message = getResources().getString(com.fennevex.R.string.transaction_price_notice1);
            } else if (priceCheck == 2) {
                if (boardType == 3) {
                    text.message = getResources().getString(com.fennevex.R.string.transaction_price_notice2);
                } else {
                    text.message = getResources().getString(com.fennevex.R.string.transaction_price_notice3);
                }
            }
            msg.obj = text;
            myUiHandler.sendMessage(msg);
            return null;
        }
        // Passes only when the side's volume type is 3; the next branch picks the notice from that
        // type.
        if (!checkVolumeInput(volume)) {
            text.type = 2;
            if (isBuy2) {
                if (getBuyVolumeType(volume) == 1) {
                    text.message = getResources().getString(com.fennevex.R.string.transaction_volume_notice);
                } else if (getBuyVolumeType(volume) == 2) {
                    text.message = getResources().getString(com.evtanix.ifind.android.R.string.buy_volume_notice1);
                } else if (getBuyVolumeType(volume) == 0) {
                    text.message = getResources().getString(com.evtanix.ifind.android.R.string.buy_volume_notice);
                } else if (getBuyVolumeType(volume) == 4) {
                    text.message = getResources().getString(com.evtanix.ifind.android.R.string.buy_volume_large_notice);
                }
            } else if (getSaleVolumeType(volume) == 1) {
                text.message = getResources().getString(com.fennevex.R.string.transaction_volume_notice);
            } else if (getSaleVolumeType(volume) == 0) {
                text.message = getResources().getString(com.evtanix.ifind.android.R.string.sale_volume_notice);
            } else if (getSaleVolumeType(volume) == 4) {
                text.message = getResources().getString(com.evtanix.ifind.android.R.string.sale_volume_large_notice);
            }
            msg.obj = text;
            myUiHandler.sendMessage(msg);
            return null;
        }
        // The URL format takes account, code, side ("1" buy, "2" sell), price and volume in that
        // order. For example, a buy of 200 of "000001" at "10.50" formats with (accountParam,
        // "000001", "1", "10.50", "200").
        String orderUrl = PublicInterface.getRequestUrl("istrategy_buy_or_sale");
        String cls = isBuy2 ? "1" : "2";
        return String.format(orderUrl, accountParam, code, cls, price, volume);
    }

    /**
     * Hides the keyboard, makes currentStockInfo a code-only stock, and starts the five-level
     * quote for it. It then posts msgwhat, 6 for a chosen code or 8 for a typed code, so
     * MyUIHandler clears the form and loads the stock's trading info.
     */
    private void requestStockInfo(String code, int msgwhat) {
        if (PatchProxy.proxy(new Object[]{code, new Integer(msgwhat)}, this, changeQuickRedirect, false, 102011,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        HexinCommonSoftKeyboard hexinCommonSoftKeyBoard = this.keyboard;
        if (hexinCommonSoftKeyBoard != null) {
            hexinCommonSoftKeyBoard.hideKeyboardIfShown();
        }
        // The new stock is set before the null check, so a null code still clears the name and
        // sets a null code on the quote view.
        EQBasicStockInfo info = currentStockInfo = new EQBasicStockInfo(null, code);
        stockWdmmView.setStockInfo(info);
        stockWdmmView.request();
        if (code != null) {
            Message msg = new Message();
            msg.what = msgwhat;
            msg.obj = code;
            myUiHandler.sendMessage(msg);
        }
    }

    /**
     * Runs when a field gains focus. The volume field gets its keyboard type chosen, and the code
     * field gets its cursor moved to the end and switches the form into search mode.
     */
    private void onEditFocusChanged(View currentFoucsEditText, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{currentFoucsEditText, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 101996, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (hasFocus && currentFoucsEditText instanceof EditText) {
            updateKeyboardHolder(currentFoucsEditText);
            EditText editText = this.stockCodeEdit;
            if (currentFoucsEditText == editText) {
                Editable etext = editText.getText();
                if (etext != null) {
                    String string = etext.toString();
                    if (string != null) {
                        // Puts the cursor after the last character so the keyboard edits at the
                        // end of the existing code.
                        Selection.setSelection(etext, string.length());
                    }
                }
                // enterSearchMode must come before hideLayouts: hideLayouts reloads the search
                // log, which fills the area search mode uncovers.
                enterSearchMode();
                hideLayouts();
            }
        }
    }

    /**
     * Fills the volume field from a quick-fill key. Buy quantities are rounded down to whole lots
     * of 100 by integer division. For example, with availableAmount 1050: quarter gives
     * 1050/4=262, 262/100=2, 2*100=200; third gives 300; half gives 500; full gives 1000 on the
     * buy side and 1050 on the sell side.
     */
    private void onKeyboardFillVolume(int keyBoardDialogType, View currentFoucsEditText, int[] mKeyArry) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyBoardDialogType), currentFoucsEditText, mKeyArry}, this, changeQuickRedirect, false, 102008,
                new Class[]{int.class, View.class, int[].class}, void.class).isSupported) {
            return;
        }
        if (currentFoucsEditText instanceof EditText) {
            EditText stockVolumeEdit = (EditText) currentFoucsEditText;
            // Prefix for the behaviour log, "jybuy." or "jysell.", joined to the key's suffix
            // below.
            String cbasCode = getCbasPerfixString();
            int newCount = 0;
            int couldBuyStockVolume = availableAmount;
            switch (keyBoardDialogType) {
                case -60003:
                    cbasCode = cbasCode + "jp.1/4cang";
                    newCount = couldBuyStockVolume / 4 / 100 * 100;
                    break;
                case -60002:
                    cbasCode = cbasCode + "jp.1/3cang";
                    newCount = couldBuyStockVolume / 3 / 100 * 100;
                    break;
                case -60001:
                    cbasCode = cbasCode + "jp.bancang";
                    newCount = couldBuyStockVolume / 2 / 100 * 100;
                    break;
                // The full key rounds to lots only when buying; a sale may use the whole odd
                // amount.
                case -60000:
                    cbasCode = cbasCode + "jp.quancang";
                    if (isBuy) {
                        newCount = couldBuyStockVolume / 100 * 100;
                        break;
                    }
                    newCount = couldBuyStockVolume;
                    break;
                // Any other key type leaves newCount at 0, so the field is set to "0" and the bare
                // prefix is logged.
                default:
                    break;
            }
            stockVolumeEdit.setText(String.valueOf(newCount));
            if (cbasCode != null) {
                HexinCBASUtil.sendBehaviorCbas(cbasCode, true);
            }
        }
    }

    /**
     * Runs on the keyboard's action key. Only the code field's IME action id 7 is handled: it
     * picks the first search result if there are any, or else loads the typed code if it looks
     * like a valid stock code.
     */
    private void onKeyboardImeAction(int keyBoardDialogType, View currentFoucsEditText) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyBoardDialogType), currentFoucsEditText}, this, changeQuickRedirect, false, 102007,
                new Class[]{int.class, View.class}, void.class).isSupported) {
            return;
        }
        EditText editText = this.stockCodeEdit;
        if (editText == null) {
            return;
        }
        if (editText.getImeActionId() == 7) {
            int searchListSize = 0;
            String selectStockCode = null;
            // Results come from the server-search adapter; its first row becomes currentStockInfo
            // and the code to load.
            StrockSearchListAdapter adapter = this.searchListAdapter;
            if (adapter != null) {
                searchListSize = adapter.getCount();
                selectStockCode = this.searchListAdapter.getStockCode(0);
                currentStockInfo = this.searchListAdapter.getStockInfo(0);
            }
            if (searchListSize > 0) {
                // A failure while saving the log or starting the request is swallowed so the
                // keyboard action still returns normally.
                try {
                    saveSearchLog(currentStockInfo);
                    requestStockInfo(selectStockCode, 6);
                } catch (Exception e) {
                }
            } else {
                // With no results the raw text is used, through message 8, which keeps the typed
                // code when the form is cleared.
                String mcodestock = this.stockCodeEdit.getText().toString();
                if (HexinUtils.isValidStockCode(mcodestock)) {
                    requestStockInfo(mcodestock, 8);
                }
            }
        }
    }

    /**
     * Handles keys from the custom keyboard. Only key-down events are handled; for back it hides
     * the keyboard, and when the code field was being edited, the return value becomes whether
     * search mode was left.
     */
    private boolean onKeyboardKey(View currentFoucsEditText, int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentFoucsEditText, new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 101998, new Class[]{View.class, int.class, KeyEvent.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The frame's own key handling runs first, and its result is the default return value.
            boolean flag = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                HexinCommonSoftKeyboard hexinCommonSoftKeyBoard = this.keyboard;
                if (hexinCommonSoftKeyBoard != null) {
                    flag = hexinCommonSoftKeyBoard.hideKeyboardIfShown();
                    // hideSearchPanel returns true only if search mode was active, so a second
                    // back press while not searching is not consumed here.
                    if (this.keyboard.getCurrentView() == stockCodeEdit) {
                        flag = hideSearchPanel(false);
                    }
                }
            }
            return flag;
        }
        return false;
    }

    /**
     * Copies position rows into the positions adapter on the sell side. Each row takes the values
     * of columns 2103 and 2102 at that row; a column with no data gives null for its key, and a
     * null cell becomes "".
     */
    private void showPositionTable(StuffTableStruct stuffTableStruct) {
        if (PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 102019,
                new Class[]{StuffTableStruct.class}, void.class).isSupported) {
            return;
        }
        PositionsAdapter adapter = positionsAdapter;
        if (adapter != null && stuffTableStruct != null) {
            int[] keyNameIds = {2103, 2102};
            ArrayList<SearchLogStockInfo> positionsData = adapter.getStockList();
            if (positionsData == null) {
                return;
            }
            int row = stuffTableStruct.getRow();
            // Old rows are cleared only when the new table has rows, so an empty table keeps the
            // previous list.
            if (row > 0) {
                positionsData.clear();
            }
            for (int i = 0; i < row; i++) {
                SearchLogStockInfo item = new SearchLogStockInfo();
                for (int j = 0; j < 2; j++) {
                    String[] rowDatas = stuffTableStruct.getData(keyNameIds[j]);
                    String data = null;
                    if (rowDatas != null && rowDatas.length > 0) {
                        // Assumes each column array has at least getRow() entries.
                        data = rowDatas[i];
                        if (data == null) {
                            data = "";
                        }
                    }
                    item.setValueByKey(keyNameIds[j], data);
                }
                positionsData.add(item);
            }
            positionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves search mode visually: it restores the panels that hideLayouts made INVISIBLE
     * (visibility 4) and slides the search layout out when it is VISIBLE (0).
     */
    private void showBuySalePanel(final boolean isAnimation) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 102005,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        RelativeLayout layout2 = (RelativeLayout) findViewById(com.evtanix.ifind.weituo.R.id.content_buy_stock);
        if (layout2.getVisibility() == 4) {
            layout2.setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(com.evtanix.ifind.android.R.id.stock_list)).setVisibility(View.VISIBLE);
        }
        if (stockSearchLayout.getVisibility() == 0) {
            // The layout becomes GONE only when the slide ends, so it stays in place while it
            // animates out.
            pushLeftOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 102040,
                            new Class[]{Animation.class}, void.class).isSupported) {
                        return;
                    }
                    Transaction.this.stockSearchLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });
            stockSearchLayout.startAnimation(pushLeftOutAnimation);
        }
    }

    /**
     * Finds the views, attaches the text watchers and click listeners, and builds the adapters. It
     * runs once, from onFinishInflate; isUse makes later calls return at once.
     */
    private void initTransactionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101973, new Class[0], void.class).isSupported) {
            return;
        }
        if (isUse) {
            return;
        }
        isUse = true;
        Resources resources = getContext().getResources();
        inputMarginLeft = (int) resources.getDimension(R.dimen.weituo_transaction_input_margin_left);
        inputMarginRight = (int) resources.getDimension(R.dimen.weituo_transaction_input_margin_right);
        // The colon-separated resource string gives the prefixes for two-decimal boards; for
        // example "60:00" gives {"60", "00"}.
        String codeList = resources.getString(com.evtanix.ifind.android.R.string.stock_codes);
        stockSearchLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.stock_search);
        // Built-in prefixes, used only when the resource lookup returns null.
        if (codeList == null) {
            stockCodePrefixes = new String[]{"00", "01", "02", "09", "104", "105", "106", "107", "110", "113", "12", "13", "19", "200",
                    "203", "40", "43", "3", "6"};
        } else {
            stockCodePrefixes = codeList.split(":");
        }
        // The handler is bound to the current thread's looper, which is the UI thread during
        // inflation.
        myUiHandler = new MyUIHandler();
        stockWdmmView = (StockWDMMView) findViewById(com.evtanix.ifind.android.R.id.five_buy_sale);
        stockWdmmView.addStockWDMMSelectChangeListner(this);
        searchListAdapter = new StrockSearchListAdapter(getContext());
        stockCodeEdit = (EditText) findViewById(com.evtanix.ifind.android.R.id.auto_stockcode);
        // Drives the search as the code is typed: each change cancels any pending search and
        // queues a new one 500 ms later.
        stockCodeEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable stockCode) {
                if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 102055,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // Changes made outside search mode, such as filling the code after a pick, must
                // not start a search.
                if (!Transaction.this.isSearching) {
                    return;
                }
                Transaction.this.searchString = stockCode.toString();
                // Debounce: typing "6", "60" and "600" within 500 ms leaves only the message for
                // "600", and the handler checks again that the text is unchanged.
                Transaction.this.searchHandler.removeMessages(1);
                if (Transaction.this.searchString.length() > 0) {
                    Transaction.this.stockSearchLayout.setVisibility(View.INVISIBLE);
                    Transaction.this.searchResultList.setVisibility(View.VISIBLE);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = Transaction.this.searchString;
                    Transaction.this.searchHandler.sendMessageDelayed(msg, 500L);
                } else {
                    // Clearing the text hides the results. On the buy side the clear-history
                    // footer shows only if there is history.
                    Transaction.this.searchResultList.setVisibility(View.GONE);
                    if (Transaction.this.isBuy && Transaction.this.searchLogAdapter != null && Transaction.this.searchLogAdapter.getCount() > 0) {
                        Transaction.this.historyFooterLayout.setVisibility(View.VISIBLE);
                    } else if (Transaction.this.isBuy) {
                        Transaction.this.historyFooterLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this,
                        changeQuickRedirect, false, 102054,
                        new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Kept for the search-log entry written when a result is picked.
                Transaction.this.inputTextBeforeChange = s.toString();
                if (Transaction.this.isBuy) {
                    PublicInterface.recordBehavior("af_icl_gl_mr_gp");
                } else {
                    PublicInterface.recordBehavior("af_icl_gl_mc_gp");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        searchResultList = (ListView) findViewById(com.evtanix.ifind.android.R.id.stock_search_list);
        searchResultList.setOnItemClickListener(this);
        searchResultList.setDividerHeight(1);
        stockNameView = (TextView) findViewById(R.id.stockname);
        stockInfoList = (ListView) findViewById(com.fennevex.R.id.listView);
        stockInfoList.setOnItemClickListener(this);
        // Hides the keyboard when the user scrolls the history or positions list.
        stockInfoList.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false,
                        102065, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                int action = event.getAction();
                // Action 2 is MotionEvent.ACTION_MOVE; returning false lets the list still scroll.
                if (v == Transaction.this.stockInfoList && 2 == action && Transaction.this.keyboard != null) {
                    Transaction.this.keyboard.hideKeyboardIfShown();
                }
                return false;
            }
        });
        stockInfoList.setDividerHeight(1);
        List<EQBasicStockInfo> listCursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogListAdapter(getContext(), null);
        searchLogAdapter.setStockList(listCursor);
        historyFooterLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(com.evtanix.ifind.android.R.layout.istrategy_layout_view_delete_stock_history_layout, stockInfoList, false);
        deleteStockHistoryButton = (Button) historyFooterLayout.findViewById(com.evtanix.ifind.android.R.id.delete_stock_history_btn);
        deleteStockHistoryButton.setOnClickListener(this);
        // The buy side lists recent searches with a clear-history footer, and the sell side lists
        // positions. On the buy side the list adapter is attached in refreshSearchLog when that
        // method has to create a new log adapter.
        if (isBuy) {
            if (searchLogAdapter.getCount() <= 0) {
                stockSearchLayout.setVisibility(View.GONE);
                historyFooterLayout.setVisibility(View.GONE);
            } else {
                historyFooterLayout.setVisibility(View.VISIBLE);
            }
            // The footer is added even when hidden, so it appears once history exists, without
            // being added again.
            stockInfoList.addFooterView(historyFooterLayout);
        } else {
            positionsAdapter = new PositionsAdapter(getContext());
            stockInfoList.setAdapter(positionsAdapter);
        }
        pushLeftOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        stockPriceSubButton = (TextView) findViewById(com.evtanix.ifind.android.R.id.content_price_sub);
        stockPriceAddButton = (TextView) findViewById(com.evtanix.ifind.android.R.id.content_price_add);
        stockPriceSubButton.setOnClickListener(this);
        stockPriceAddButton.setOnClickListener(this);
        couldBuyTextView = (TextView) findViewById(com.evtanix.ifind.android.R.id.couldbuy);
        couldBuyTextView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102066, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                // Tapping the visible available label copies the whole availableAmount into the
                // volume field.
                if (Transaction.this.couldBuyTextView.getVisibility() == 0) {
                    String volume = String.valueOf(Transaction.this.availableAmount);
                    Transaction.this.stockVolume.setText(volume);
                }
            }
        });
        couldBuyVolumnText = (TextView) findViewById(com.evtanix.ifind.android.R.id.couldbuy_volumn);
        limitDownTextTitle = (TextView) findViewById(com.evtanix.ifind.android.R.id.dieting_title);
        limitUpTextTitle = (TextView) findViewById(com.evtanix.ifind.android.R.id.zhangting_title);
        stockDownPriceView = (TextView) findViewById(com.evtanix.ifind.android.R.id.dietingprice);
        stockUpPriceView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zhangtingprice);
        stockVolume = (EditText) findViewById(com.evtanix.ifind.android.R.id.stockvolume);
        // Updates the total-cost label and the saved volume whenever the volume text changes.
        stockVolume.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 102068,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                String noticeText = s.toString();
                String priceString = Transaction.this.stockPriceEdit.getText().toString();
                // Total = price × volume, formatted with the price's decimals. For example, "10.5"
                // × "200" = 2100.0, which shows as "2100.00" after the sign.
                if (noticeText != null && !"".equals(noticeText) && priceString != null && !"".equals(priceString)) {
                    try {
                        double couldBuyTotalPriceDouble = Double.parseDouble(priceString) * Long.parseLong(noticeText);
                        Transaction.this.couldBuyVolumnText.setText("\uffe5" + Transaction.this.getPriceFormat(priceString).format(couldBuyTotalPriceDouble));
                        if (Transaction.this.couldBuyVolumnText.getVisibility() == 4) {
                            // Color -1 is opaque white, set only when the label first becomes
                            // visible.
                            Transaction.this.couldBuyVolumnText.setTextColor(-1);
                            Transaction.this.couldBuyVolumnText.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    Transaction.this.couldBuyVolumnText.setVisibility(View.INVISIBLE);
                }
                // Keeps the value for onForeground to restore; text that HexinUtils.isDigitString
                // rejects is saved as 0.
                if (HexinUtils.isDigitString(noticeText)) {
                    Transaction.this.volumnText = Long.valueOf(noticeText);
                } else {
                    Transaction.this.volumnText = 0L;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this,
                        changeQuickRedirect, false, 102067,
                        new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                if (Transaction.this.isBuy) {
                    PublicInterface.recordBehavior("af_icl_gl_mr_sl");
                } else {
                    PublicInterface.recordBehavior("af_icl_gl_mc_sl");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        submitButton = (TextView) findViewById(com.evtanix.ifind.android.R.id.btn_transaction);
        submitButton.setOnClickListener(this);
        chicangStockList = (WeiTuoChicangStockList) findViewById(com.evtanix.ifind.android.R.id.chicang_stock_list);
        chicangStockList.setInTransaction(true);
        chicangStockList.addItemClickStockSelectListner(this);
        stockPriceEdit = (EditText) findViewById(com.evtanix.ifind.android.R.id.stockprice);
        // Keeps the price text to one dot that is not the first character, updates the total, and
        // asks for a new buy amount when the price changes.
        stockPriceEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // lastPriceString is the last text restored after a rejected edit; priceString is the
            // text from before the current edit.
            private String lastPriceString = null;
            private String priceString = null;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 102070,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                String priceString2 = s.toString();
                boolean hasError = true;
                StringBuffer tipString = new StringBuffer();
                // Skips the second call caused by the restoring setText below, since that text
                // equals lastPriceString.
                if (priceString2 != null && !priceString2.equals(lastPriceString)) {
                    // a leading dot or a second dot restores the text from before the edit
                    int dianIndex = 0;
                    int dianCount = 0;
                    // Scans for dots: ".5" fails at index 0 and "1.2.3" fails on the second dot at
                    // index 3; "10.5" ends the loop with hasError false.
                    while (true) {
                        if (dianIndex >= priceString2.length()) {
                            hasError = false;
                            break;
                        }
                        if (priceString2.charAt(dianIndex) == '.') {
                            if (dianIndex == 0) {
                                tipString.append(Transaction.this.getResources()
                                        .getString(com.fennevex.R.string.weituo_price_notice1));
                                break;
                            }
                            dianCount++;
                        }
                        if (dianCount > 1) {
                            tipString.append(Transaction.this.getResources()
                                    .getString(com.fennevex.R.string.weituo_price_notice2));
                            break;
                        }
                        dianIndex++;
                    }
                    if (hasError) {
                        // Puts back the text from before the edit; this setText calls the watcher
                        // again, and the check above then skips it.
                        lastPriceString = priceString;
                        Transaction.this.stockPriceEdit.setText(lastPriceString);
                        return;
                    }
                    String volumnString = Transaction.this.stockVolume.getText().toString();
                    if (!"".equals(priceString2) && !"".equals(volumnString)) {
                        try {
                            // The volume is parsed as int here, so a volume outside int range
                            // throws, is caught, and leaves the total as it was.
                            double couldBuyTotalPriceDouble = Double.parseDouble(priceString2) * Integer.parseInt(volumnString);
                            Transaction.this.couldBuyVolumnText.setText("\uffe5" + Transaction.this.getPriceFormat(priceString2).format(couldBuyTotalPriceDouble));
                            if (Transaction.this.couldBuyVolumnText.getVisibility() == 4) {
                                Transaction.this.couldBuyVolumnText.setVisibility(View.VISIBLE);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without both values the total is hidden; an empty price also hides the
                        // available label.
                        Transaction.this.couldBuyVolumnText.setVisibility(View.INVISIBLE);
                        if ("".equals(priceString2)) {
                            Transaction.this.couldBuyTextView.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (!"".equals(priceString2)) {
                        // On the buy side the amount that can be bought depends on the price, so
                        // each new price asks the server again; the label is shown when the reply
                        // comes.
                        if (Transaction.this.isBuy) {
                            Transaction.this.requestBuyAmount();
                            return;
                        }
                        if (Transaction.this.couldBuyTextView.getVisibility() == 4) {
                            Transaction.this.couldBuyTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this,
                        changeQuickRedirect, false, 102069,
                        new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                priceString = s.toString();
                if (Transaction.this.isBuy) {
                    PublicInterface.recordBehavior("af_icl_gl_mr_jg");
                } else {
                    PublicInterface.recordBehavior("af_icl_gl_mc_jg");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Scrolled by keyboardListener; it stays null until this point, and the listener checks
        // for that.
        inputContainer = findViewById(com.evtanix.ifind.android.R.id.inputcontainer);
    }

    /**
     * Builds the custom keyboard for the three fields and wires its callbacks to this form's
     * handlers. It is skipped when a keyboard already exists with every listener set, so calling
     * it on each onForeground does not rebuild it.
     */
    private void initKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102006, new Class[0], void.class).isSupported) {
            return;
        }
        HexinCommonSoftKeyboard hexinCommonSoftKeyBoard = this.keyboard;
        if (hexinCommonSoftKeyBoard != null && hexinCommonSoftKeyBoard.hasAllListeners()) {
            return;
        }
        this.keyboard = new HexinCommonSoftKeyboard(getContext());
        // The second argument is the keyboard type for each field: 0 for the code, 2 for the price
        // and 4 for the volume. updateKeyboardHolder later changes the volume field's type to 3 or
        // 4.
        HexinCommonSoftKeyboard.HexinEditTextHolder keyboardHolder1 = new HexinCommonSoftKeyboard.HexinEditTextHolder(stockCodeEdit, 0);
        this.keyboard.addEditText(keyboardHolder1);
        HexinCommonSoftKeyboard.HexinEditTextHolder keyboardHolder2 = new HexinCommonSoftKeyboard.HexinEditTextHolder(stockPriceEdit, 2);
        this.keyboard.addEditText(keyboardHolder2);
        HexinCommonSoftKeyboard.HexinEditTextHolder keyboardHolder3 = new HexinCommonSoftKeyboard.HexinEditTextHolder(stockVolume, 4);
        this.keyboard.addEditText(keyboardHolder3);
        // keyboardListener scrolls the input container; the listener below sends keys, focus,
        // clicks and actions to this form's methods.
        this.keyboard.setKeyboardListener(keyboardListener);
        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener editListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSpecialKey(int keyBoardDialogType, View currentFoucsEditText, int[] mKeyArry) {
                if (PatchProxy.proxy(new Object[]{new Integer(keyBoardDialogType), currentFoucsEditText, mKeyArry}, this, changeQuickRedirect,
                        false, 102042, new Class[]{int.class, View.class, int[].class}, void.class).isSupported) {
                    return;
                }
                Transaction.this.onKeyboardFillVolume(keyBoardDialogType, currentFoucsEditText, mKeyArry);
            }

            @Override
            public void onFocusChange2(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 102044, new Class[]{View.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                Transaction.this.onEditFocusChanged(v, hasFocus);
            }

            @Override
            public boolean onKey2(View view, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 102045, new Class[]{View.class, int.class, KeyEvent.class},
                        boolean.class);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                return Transaction.this.onKeyboardKey(view, keyCode, event);
            }

            @Override
            public void onClick2(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102043, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                // A click on a field that already has focus gives no focus change, so clicks
                // repeat the work of onEditFocusChanged.
                if (v instanceof EditText) {
                    Transaction.this.updateKeyboardHolder(v);
                    if (v == Transaction.this.stockCodeEdit) {
                        Transaction.this.enterSearchMode();
                        Transaction.this.hideLayouts();
                    }
                }
            }

            @Override
            public void onHexinImeAction(int keyboardDialogType, View currentFoucsEditText) {
                if (PatchProxy.proxy(new Object[]{new Integer(keyboardDialogType), currentFoucsEditText}, this, changeQuickRedirect, false, 102041,
                        new Class[]{int.class, View.class}, void.class).isSupported) {
                    return;
                }
                Transaction.this.onKeyboardImeAction(keyboardDialogType, currentFoucsEditText);
            }
        };
        this.keyboard.setEditAndKeyboardListener(editListener);
        // Registers the keyboard with the page so it can be reached from outside this view.
        PublicInterface.setPageKeyboard(this.keyboard);
    }

    /**
     * Applies the skin colors and the buy or sell drawables. It runs on every onForeground so a
     * skin change since the last visit takes effect.
     */
    private void initTransactionTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101974, new Class[0], void.class).isSupported) {
            return;
        }
        setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_global_bg));
        int hintColor = ThemeManager.getSkinColorForTheme(getContext(), 1, com.fennevex.R.color.text_light_color);
        int textColor = ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_text_dark_color);
        int greenColor = ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_new_green);
        int redColor = ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_new_red);
        int yellowColor = ThemeManager.getSkinColorForTheme(getContext(), 1, com.fennevex.R.color.new_yellow);
        chicangStockList.initTheme();
        // setBackground applies the drawable's own padding, so the left padding is read first and
        // set back after, with zero on the other sides.
        int paddingLeft = stockCodeEdit.getPaddingLeft();
        stockCodeEdit.setHintTextColor(hintColor);
        stockCodeEdit.setTextColor(textColor);
        if (isBuy) {
            stockCodeEdit.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.jiaoyi_input_buy_bg));
        } else {
            stockCodeEdit.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.jiaoyi_input_sale_bg));
        }
        stockCodeEdit.setPadding(paddingLeft, 0, 0, 0);
        stockNameView.setTextColor(textColor);
        couldBuyTextView.setTextColor(yellowColor);
        limitDownTextTitle.setTextColor(textColor);
        limitUpTextTitle.setTextColor(textColor);
        stockDownPriceView.setTextColor(greenColor);
        stockUpPriceView.setTextColor(redColor);
        // Read from the code field after its padding was set, so the volume field gets the same
        // left padding.
        int volumePaddingLeft = stockCodeEdit.getPaddingLeft();
        stockVolume.setHintTextColor(hintColor);
        stockVolume.setTextColor(textColor);
        if (isBuy) {
            stockVolume.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.jiaoyi_input_buy_bg));
        } else {
            stockVolume.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.jiaoyi_input_sale_bg));
        }
        stockVolume.setPadding(volumePaddingLeft, 0, 0, 0);
        if (isBuy) {
            submitButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.jiaoyi_btn_buy_bg));
        } else {
            submitButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.jiaoyi_btn_sale_bg));
        }
        stockPriceEdit.setHintTextColor(hintColor);
        stockPriceEdit.setTextColor(textColor);
        if (isBuy) {
            stockPriceEdit.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.jiaoyi_input_buy_bg));
        } else {
            stockPriceEdit.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.jiaoyi_input_sale_bg));
        }
        stockSearchLayout.setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_global_bg));
        TextView tipView = (TextView) findViewById(com.evtanix.ifind.android.R.id.tip);
        tipView.setTextColor(textColor);
        tipView.setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.fennevex.R.color.apply_item_bg));
        stockInfoList.setDivider(new ColorDrawable(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_list_divide_color)));
        stockInfoList.setDividerHeight(1);
        stockInfoList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        searchResultList.setDivider(new ColorDrawable(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_list_divide_color)));
        searchResultList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        deleteStockHistoryButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.stocksearch_background));
        deleteStockHistoryButton.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_text_dark_color));
    }

    /**
     * Returns 3 for an accepted price, 2 for bad format, 1 for out of range and 0 for empty. For
     * example, "10.50" passes both checks and gives 3, "0" and "12345" give 1, and "1.2.3" gives
     * 2. When isJip is set, only the format is checked, and a mismatch gives 0.
     */
    private int checkPriceInput(String priceString, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priceString, new Integer(type)}, this, changeQuickRedirect, false, 101987,
                new Class[]{String.class, int.class}, int.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (priceString != null && priceString.length() > 0) {
            // Replaces the static pattern so that any count of decimal digits matches, e.g.
            // "3.1415".
            PRICE_PATTERN = Pattern.compile("[0-9]\\d*\\.\\d+");
            Matcher matcher2 = DIGIT_PATTERN.matcher(priceString);
            Matcher matcher = PRICE_PATTERN.matcher(priceString);
            if (!isJip) {
                // A whole number such as "12" passes through DIGIT_PATTERN, and a decimal such as
                // "12.5" through PRICE_PATTERN.
                if (!matcher2.matches() && !matcher.matches()) {
                    return 2;
                }
                try {
                    // Accepts prices above 0 and up to 10000, inclusive.
                    if (!(Float.parseFloat(priceString) <= 0.0F) && !(Float.parseFloat(priceString) > 10000.0F)) {
                        return 3;
                    }
                    return 1;
                } catch (Exception e) {
                }
                // Reached only when parsing throws, in which case the price is treated as
                // accepted.
                return 3;
            }
            if (matcher2.matches() || matcher.matches()) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * True only when the side's volume type is 3, meaning a positive whole number no larger than
     * MAX_VOLUME or availableAmount; a null volume gives false.
     */
    private boolean checkVolumeInput(String stockVolume) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockVolume}, this, changeQuickRedirect, false, 101988,
                new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (stockVolume != null) {
            if (isBuy) {
                if (getBuyVolumeType(stockVolume) == 3) {
                    return true;
                }
            } else if (getSaleVolumeType(stockVolume) == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads the ten recent searches on the buy side. If releaseAdapters dropped the log adapter,
     * it makes a new one, registers it for self-stock updates and attaches it to the list; the
     * footer then follows whether there is history.
     */
    private void refreshSearchLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102004, new Class[0], void.class).isSupported) {
            return;
        }
        if (isBuy) {
            List<EQBasicStockInfo> stockLogInfos = getSearchLogCursor();
            SearchLogListAdapter searchLogListAdapter = searchLogAdapter;
            if (searchLogListAdapter != null) {
                searchLogListAdapter.setStockList(stockLogInfos);
            } else {
                searchLogAdapter = new SearchLogListAdapter(getContext(), null);
                searchLogAdapter.setStockList(stockLogInfos);
                MiddlewareProxy.addSelfStockListener(searchLogAdapter);
                stockInfoList.setAdapter(searchLogAdapter);
                searchLogAdapter.notifyDataSetChanged();
            }
            SearchLogListAdapter searchLogListAdapter2 = searchLogAdapter;
            if (searchLogListAdapter2 != null && searchLogListAdapter2.getCount() > 0) {
                historyFooterLayout.setVisibility(View.VISIBLE);
            } else {
                historyFooterLayout.setVisibility(View.GONE);
            }
        } else {
            // The sell side keeps a log adapter that is not attached to any list.
            searchLogAdapter = new SearchLogListAdapter(getContext(), null);
        }
    }

    /**
     * Clears the search history. It acts only while the footer is showing, which is the case only
     * when there is history.
     */
    private void clearStockLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101994, new Class[0], void.class).isSupported) {
            return;
        }
        if (historyFooterLayout.getVisibility() == 0) {
            // Closes the middleware database before the list is emptied.
            MiddlewareProxy.closeDatabase();
            SearchLogListAdapter searchLogListAdapter = searchLogAdapter;
            if (searchLogListAdapter != null) {
                searchLogListAdapter.setStockList(null);
                searchLogAdapter.notifyDataSetChanged();
                historyFooterLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends nothing directly: a valid buy order is shown in the confirm popup first.
     */
    private void submitBuy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101983, new Class[0], void.class).isSupported) {
            return;
        }
        String finalStr = buildOrderString(true);
        if (finalStr == null) {
            return;
        }
        showConfirmPopup(finalStr);
    }

    /**
     * Asks the server how much can be bought for the current code and price text; the reply is
     * matched through buyAmountRequestId and updates availableAmount.
     */
    private void requestBuyAmount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102036, new Class[0], void.class).isSupported) {
            return;
        }
        String stockCode = stockCodeEdit.getText().toString();
        if (stockCode != null && !"".equals(stockCode)) {
            String urlFormat = PublicInterface.getRequestUrl("istrategy_buy_amount");
            String price = stockPriceEdit.getText().toString();
            // Arguments in order: account, code, side "1", price. The 15000 passed below is the
            // request timeout.
            String url = String.format(urlFormat, accountParam, stockCode, "1", price);
            buyAmountRequestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_buy_amount", url), null, 15000,
                    PublicInterface.getCookie(), this);
        }
    }

    /**
     * Loads trading info for the current side. The code argument is only checked for null; the
     * request itself uses currentStockInfo's code.
     */
    private void onStockCodeSet(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 102013, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (stockCodeEdit != null && code != null) {
            if (isBuy) {
                requestStockInfoByType(true);
            } else {
                requestStockInfoByType(false);
            }
        }
    }

    private void submitSale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101984, new Class[0], void.class).isSupported) {
            return;
        }
        String saleString = buildOrderString(false);
        if (saleString == null) {
            return;
        }
        showConfirmPopup(saleString);
    }

    /**
     * Requests limit prices, current price, name and available amount for currentStockInfo, which
     * must not be null; the reply is matched through priceRequestId.
     */
    private void requestStockInfoByType(boolean isBuy2) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBuy2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                102035, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        String urlFormat = PublicInterface.getRequestUrl("istrategy_get_stock_info");
        String cls = isBuy2 ? "1" : "2";
        String url = String.format(urlFormat, accountParam, currentStockInfo.mStockCode, cls);
        priceRequestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_get_stock_info", url), null, 15000,
                PublicInterface.getCookie(), this);
    }

    /**
     * Sends a search for up to 10 suggestions as form fields; it runs on a pool thread, from
     * dispatchSearchRequest.
     */
    private void requestSearchSuggest(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 102037, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        String searchUrl = PublicInterface.getRequestUrl("istrategy_search");
        List paramlist = new ArrayList<>();
        paramlist.add(new BasicNameValuePair("type", "istrategy"));
        paramlist.add(new BasicNameValuePair("k", "0"));
        paramlist.add(new BasicNameValuePair("query", str));
        paramlist.add(new BasicNameValuePair("max", "10"));
        searchRequestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_search", searchUrl), paramlist, 15000,
                PublicInterface.getCookie(), this);
    }

    /**
     * Records the picked stock in recent searches, reloads the list and logs the text that was
     * typed before the pick. A null stock is ignored.
     */
    private void saveSearchLog(EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 102012,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        MiddlewareProxy.recordStock(info);
        searchLogAdapter.setStockList(getSearchLogCursor());
        TradeCBASUtil.logCodeText(inputTextBeforeChange, info.mStockCode);
    }

    /**
     * Leaves search mode if it is active, which is shown by the quote view being GONE (8), and
     * returns whether it did. Back-key handling uses the result as "consumed".
     */
    private boolean hideSearchPanel(final boolean isFinish) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isFinish ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 101999, new Class[]{boolean.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean isShow = true;
        if (stockWdmmView.getVisibility() == 8) {
            exitSearchMode();
            showBuySalePanel(isFinish);
        } else {
            isShow = false;
        }
        return isShow;
    }

    /**
     * Shows a server prompt. Type 0 gives a plain confirm dialog and type 1 gives a dialog with
     * HTML content; any other type shows nothing. Missing caption or button texts fall back to
     * resource strings.
     */
    private void showInteractDialog(StuffInteractStruct mInteractStruct) {
        if (PatchProxy.proxy(new Object[]{mInteractStruct}, this, changeQuickRedirect, false, 102025,
                new Class[]{StuffInteractStruct.class}, void.class).isSupported) {
            return;
        }
        if (mInteractStruct == null) {
            return;
        }
        String str = mInteractStruct.getContent();
        if (str == null) {
            return;
        }
        int type = mInteractStruct.getType();
        String caption = mInteractStruct.getCaption() != null ? mInteractStruct.getCaption()
                : getResources().getString(com.evtanix.ifind.android.R.string.danger_tip);
        String confirm = mInteractStruct.getConfirmText() != null ? mInteractStruct.getConfirmText()
                : getResources().getString(com.evtanix.ifind.android.R.string.continue_buy);
        String cancel = mInteractStruct.getCancelText() != null ? mInteractStruct.getCancelText()
                : getResources().getString(com.fennevex.R.string.button_cancel);
        if (type != 0) {
            if (type == 1) {
                View noticeView = LayoutInflater.from(getContext())
                        .inflate(com.evtanix.ifind.weituo.R.layout.view_webview_notice, null);
                final CustomDialog dialog = DialogFactory.createCustomViewDialog(getContext(), caption, noticeView, cancel, confirm, false);
                Browser mBrowser = (Browser) noticeView.findViewById(com.evtanix.ifind.android.R.id.webviewnotice);
                // When the embedded page's back stack is cleared, the dialog is dismissed.
                mBrowser.setBackStackClearListener(new Browser.onBackStackClearListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBackStackClear() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102057, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        Dialog customDialog = dialog;
                        if (customDialog != null && customDialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                mBrowser.loadData(str, "text/html;charset=UTF-8", null);
                // The OK button sends the middleware request 2633/1837 and the cancel button just
                // dismisses.
                setOnDialogClickListener(dialog);
                dialog.show();
            }
        } else {
            CustomDialog dialog2 = DialogFactory.createConfirmDialog(getContext(), caption, str, cancel, confirm);
            setOnDialogClickListener(dialog2);
            dialog2.show();
        }
    }

    /**
     * Warning dialog for text packet 3047. Continue sends request 2617/1835 with an empty body;
     * cancel only dismisses.
     */
    private void showDangerDialog(StuffTextStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 102024,
                new Class[]{StuffTextStruct.class}, void.class).isSupported) {
            return;
        }
        if (struct == null) {
            return;
        }
        String content = struct.getContent();
        if (content == null) {
            return;
        }
        String title = getResources().getString(com.evtanix.ifind.android.R.string.danger_prompt);
        String confirmButton = getResources().getString(com.evtanix.ifind.android.R.string.continue_buy);
        String cancelButton = getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createConfirmDialog(getContext(), title, content, cancelButton, confirmButton);
        ((Button) dialog.findViewById(com.fennevex.R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102053, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                MiddlewareProxy.sendRequest(2617, 1835, Transaction.this.getInstanceId(), "");
                CustomDialog customDialog = dialog;
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        ((Button) dialog.findViewById(com.fennevex.R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102056, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                CustomDialog customDialog = dialog;
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Attaches the local-search adapter when the cursor is null or has rows, and shows a toast
     * when the cursor exists but is empty.
     */
    private void showCursorData(Cursor cursor, String searchKey) {
        if (PatchProxy.proxy(new Object[]{cursor, searchKey}, this, changeQuickRedirect, false, 102033,
                new Class[]{Cursor.class, String.class}, void.class).isSupported) {
            return;
        }
        if (cursor == null || cursor.getCount() >= 1) {
            searchResultList.setAdapter(stockListAdapter);
            stockListAdapter.setKeyboardListener(this);
            return;
        }
        HXToast.makeToast(getContext(), getResources().getString(R.string.transaction_search_notice), 4000, 0).show();
    }

    /**
     * Shows the order for confirmation in a centered popup; the details shown are read from the
     * fields at this moment. OK sends the already built order URL and records orderRequestId;
     * cancel just closes the popup.
     */
    private void showConfirmPopup(final String finalStr) {
        if (PatchProxy.proxy(new Object[]{finalStr}, this, changeQuickRedirect, false, 101985, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        String code = stockCodeEdit.getText().toString();
        String price = stockPriceEdit.getText().toString();
        String volume = stockVolume.getText().toString();
        LinearLayout buyView = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(com.evtanix.ifind.android.R.layout.istrategy_buyorsale_confirm, null);
        Button okButton = (Button) buyView.findViewById(R.id.btn_ok);
        Button cancelButton = (Button) buyView.findViewById(R.id.btn_cancel);
        TextView title = (TextView) buyView.findViewById(com.evtanix.form.R.id.title);
        if (isBuy) {
            title.setText("\u59d4\u6258\u4e70\u5165\u786e\u8ba4");
            okButton.setText("\u786e\u5b9a\u4e70\u5165");
        } else {
            title.setText("\u59d4\u6258\u5356\u51fa\u786e\u8ba4");
            okButton.setText("\u786e\u5b9a\u5356\u51fa");
        }
        ((TextView) buyView.findViewById(com.evtanix.ifind.android.R.id.mingcheng)).setText(stockName);
        ((TextView) buyView.findViewById(com.evtanix.ifind.android.R.id.daima)).setText(code);
        ((TextView) buyView.findViewById(com.evtanix.ifind.android.R.id.shuliang)).setText(volume);
        ((TextView) buyView.findViewById(com.evtanix.ifind.android.R.id.jiage)).setText(price);
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102072, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                // The reply comes to NotifyHttpFinish, which clears the form on success or only
                // the volume on failure.
                Transaction.this.orderRequestId = EQHttpManager.sendRequest(new EQHttpReqContent(finalStr), null, 15000,
                        PublicInterface.getCookie(), Transaction.this);
                Transaction.this.confirmPopup.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102073, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                Transaction.this.confirmPopup.dismiss();
            }
        });
        confirmPopup = new PopupWindow(buyView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key and touch input, and with outside touch enabled a tap
        // outside closes it.
        confirmPopup.setFocusable(true);
        confirmPopup.setOutsideTouchable(true);
        confirmPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs on the main thread through searchHandler: it swaps in the server-result adapter and
     * gives it the rows.
     */
    private void showServiceData(ArrayList<StructModel> searchModels, String searchKey) {
        if (PatchProxy.proxy(new Object[]{searchModels, searchKey}, this, changeQuickRedirect, false, 102034,
                new Class[]{ArrayList.class, String.class}, void.class).isSupported) {
            return;
        }
        Log.info("AM_SEARCHER", "Transaction showServiceData");
        searchResultList.setAdapter(searchListAdapter);
        searchListAdapter.setData(searchModels);
        searchListAdapter.setKeyboardListener(this);
    }

    /**
     * Undoes enterSearchMode: it shows the quote, name and title icon again, hides the results and
     * sets the code row's right margin back to inputMarginRight. titleRightImage comes from
     * getTitleStruct, which must have run first.
     */
    private void exitSearchMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102002, new Class[0], void.class).isSupported) {
            return;
        }
        isSearching = false;
        StockListAdapter stockListAdapter2 = this.stockListAdapter;
        if (stockListAdapter2 != null) {
            stockListAdapter2.setSearchMode(false);
        }
        stockWdmmView.setVisibility(View.VISIBLE);
        searchResultList.setVisibility(View.GONE);
        stockNameView.setVisibility(View.VISIBLE);
        titleRightImage.setVisibility(View.VISIBLE);
        RelativeLayout layout3 = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.content_stock);
        RelativeLayout.LayoutParams layoutBarParams = (RelativeLayout.LayoutParams) layout3.getLayoutParams();
        layoutBarParams.rightMargin = inputMarginRight;
        layout3.setLayoutParams(layoutBarParams);
    }

    /**
     * Makes the code row wider for typing by hiding the quote, name and title icon and using the
     * smaller right margin. isSearching lets the text watcher start searches.
     */
    private void enterSearchMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102001, new Class[0], void.class).isSupported) {
            return;
        }
        isSearching = true;
        stockWdmmView.setVisibility(View.GONE);
        stockNameView.setVisibility(View.GONE);
        titleRightImage.setVisibility(View.GONE);
        RelativeLayout layout3 = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.content_stock);
        RelativeLayout.LayoutParams layoutBarParams = (RelativeLayout.LayoutParams) layout3.getLayoutParams();
        layoutBarParams.rightMargin = inputMarginLeft;
        layout3.setLayoutParams(layoutBarParams);
        StockListAdapter stockListAdapter2 = this.stockListAdapter;
        if (stockListAdapter2 != null) {
            stockListAdapter2.setSearchMode(true);
        }
    }

    private String getBuyOrSalePrefix() {
        if (isBuy) {
            return BUY_SALE_LABELS[0];
        }
        return BUY_SALE_LABELS[1];
    }

    private String getCbasPerfixString() {
        if (isBuy) {
            return "jybuy.";
        }
        return "jysell.";
    }

    /**
     * Pixels by which the keyboard overlaps the area from the stock list's top to the bottom of
     * the screen. For example, a 1920 px screen with the list at 1200 leaves 720; an 800 px
     * keyboard gives 80. With no keyboard the height is -1, so the result is negative and nothing
     * scrolls.
     */
    private int getContainerMoveY() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102030,
                new Class[0], int.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        LinearLayout stockListContainer = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.stock_list);
        Rect r = new Rect();
        stockListContainer.getGlobalVisibleRect(r);
        int containerHeight = getResources().getDisplayMetrics().heightPixels - r.top;
        int keyboardH = -1;
        HexinCommonSoftKeyboard hexinCommonSoftKeyBoard = this.keyboard;
        if (hexinCommonSoftKeyBoard != null) {
            keyboardH = hexinCommonSoftKeyBoard.getKeyboardHeight();
        }
        // A reported height of 0 is replaced by four key heights plus 6 px.
        return (keyboardH == 0 ? getResources().getDimensionPixelSize(com.fennevex.R.dimen.key_height) * 4 + 6 : keyboardH) - containerHeight;
    }

    /**
     * Id under which middleware requests from this form are queued; it stays -1 when the queue is
     * full.
     */
    private int getInstanceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102014,
                new Class[0], int.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        int i = -1;
        try {
            i = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Classifies a buy volume. For example, with availableAmount 500: "600" gives 4, "500" gives
     * 3, "0" or "abc" gives 0, and "20000000000" gives 1. A digit string too long for a long fails
     * to parse and gives 0. Callers pass non-null text, since the pattern match cannot take null.
     */
    private int getBuyVolumeType(String stockVolume) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockVolume}, this, changeQuickRedirect, false, 101990,
                new Class[]{String.class}, int.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (isDigital(stockVolume)) {
            long longVolume;
            int available;
            try {
                longVolume = Long.parseLong(stockVolume);
                if (longVolume > MAX_VOLUME) {
                    return 1;
                }
                available = availableAmount;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            } catch (Exception e2) {
                e2.printStackTrace();
                return 0;
            }
            // The bound is compared as long, so a volume just above int range is still compared
            // correctly.
            if (longVolume > available) {
                return 4;
            }
            return 3;
        }
        return 0;
    }

    /**
     * Same checks and return codes as getBuyVolumeType, so both sides are bounded by
     * availableAmount.
     */
    private int getSaleVolumeType(String stockVolume) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockVolume}, this, changeQuickRedirect, false, 101989,
                new Class[]{String.class}, int.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (isDigital(stockVolume)) {
            long longVolume;
            int available;
            try {
                longVolume = Long.parseLong(stockVolume);
                if (longVolume > MAX_VOLUME) {
                    return 1;
                }
                available = availableAmount;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            } catch (Exception e2) {
                e2.printStackTrace();
                return 0;
            }
            if (longVolume > available) {
                return 4;
            }
            return 3;
        }
        return 0;
    }

    /**
     * Updates the form after an order-result packet. 3004 and 3006 stop the quote and clear the
     * form and stock; 3005 and 3007 clear only the volume and reload the current stock, which must
     * not be null.
     */
    private void handleOrderResult(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 102020,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        switch (id) {
            case 3004:
            case 3006:
                stockWdmmView.requestStopRealTimeData();
                clearStockData();
                clear(true);
                stockVolume.setText(null);
                stockPriceEdit.setText(null);
                currentStockInfo = null;
                break;
            case 3005:
            case 3007:
                stockVolume.setText(null);
                onStockCodeSet(currentStockInfo.mStockCode);
                break;
            default:
                break;
        }
    }

    /**
     * Same outcome as handleOrderResult, for the HTTP order reply: success clears everything,
     * failure only the volume.
     */
    private void handleOrderResponse(boolean bSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(bSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                102021, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (bSuccess) {
            stockWdmmView.requestStopRealTimeData();
            clearStockData();
            clear(true);
            stockVolume.setText(null);
            stockPriceEdit.setText(null);
            currentStockInfo = null;
        } else {
            stockVolume.setText(null);
        }
    }

    private void clearStockData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102010, new Class[0], void.class).isSupported) {
            return;
        }
        stockWdmmView.clearData();
    }

    /**
     * Drops the search-log adapter and unregisters it; onRemove also passes true to drop the
     * local-search adapter. Because the log adapter becomes null, the next refreshSearchLog builds
     * and attaches a new one.
     */
    private void releaseAdapters(boolean onRemove) {
        if (PatchProxy.proxy(new Object[]{new Byte(onRemove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 101992, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (onRemove) {
            BaseAdapter adapter = this.stockListAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                this.stockListAdapter.setKeyboardListener(null);
                this.stockListAdapter = null;
            }
        }
        SearchLogListAdapter searchLogListAdapter = searchLogAdapter;
        if (searchLogListAdapter != null) {
            MiddlewareProxy.removeSelfStockListener(searchLogListAdapter);
            searchLogListAdapter.clearStockList();
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    /**
     * Handles a text packet that has both a caption and content. It first applies
     * handleOrderResult for its id, then shows an alert, or, for ids 3016 and 3020, a confirm
     * dialog whose OK resends the order request.
     */
    private void showTextDialog(StuffTextStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 102022,
                new Class[]{StuffTextStruct.class}, void.class).isSupported) {
            return;
        }
        if (struct == null) {
            return;
        }
        // Final so the dismiss listener can test it after this method returns.
        final int id = struct.getId();
        String caption = struct.getCaption();
        // getContent is trimmed only when present, so a null content is skipped by the check below.
        String content = struct.getContent() != null ? struct.getContent().trim() : null;
        if (caption != null && content != null) {
            // The form is cleared or reloaded before the dialog shows, so it already shows the new
            // state behind it.
            handleOrderResult(id);
            if (id != 3016 && id != 3020) {
                String buttonOkText = getResources().getString(com.fennevex.R.string.button_ok);
                final CustomDialog dialog2 = DialogFactory.createAlertDialog(getContext(), caption, content, buttonOkText, true);
                ((Button) dialog2.findViewById(com.fennevex.R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102049,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        CustomDialog customDialog = dialog2;
                        if (customDialog != null) {
                            customDialog.dismiss();
                        }
                    }
                });
                dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 102050,
                                new Class[]{DialogInterface.class}, void.class).isSupported) {
                            return;
                        }
                        TradeCBASUtil.logDialogCbas(2682, 2);
                        // After a filled order the quote subscription is dropped and the positions
                        // list is refreshed.
                        if (id == 3006 || id == 3004) {
                            Transaction.this.stockWdmmView.removeRequestToRealdataBuff();
                            if (Transaction.this.chicangStockList != null) {
                                Transaction.this.chicangStockList.requestByRefresh();
                            }
                        }
                    }
                });
                dialog2.show();
            } else {
                // Side-dependent confirm label and title for the resend dialog.
                String confirm = isBuy ? CONFIRM_BUY_TEXT : CONFIRM_SALE_TEXT;
                String sub = getResources().getString(com.fennevex.R.string.button_cancel);
                getResources().getString(com.evtanix.ifind.weituo.R.string.wt_buy_title);
                String title = isBuy ? getResources().getString(com.evtanix.ifind.weituo.R.string.wt_buy_title)
                        : getResources().getString(com.evtanix.ifind.weituo.R.string.wt_sale_title);
                final CustomDialog dialog = DialogFactory.createConfirmDialog(getContext(), title, content, sub, confirm);
                ((Button) dialog.findViewById(com.fennevex.R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102046,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // The buy and sell sides send different request and page ids with their
                        // own bodies; the dialog closes after either.
                        if (Transaction.this.isBuy) {
                            MiddlewareProxy.sendRequest(2617, 1820, Transaction.this.getInstanceId(),
                                    "reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
                        } else {
                            MiddlewareProxy.sendRequest(2618, 1821, Transaction.this.getInstanceId(), "reqctrl=4626");
                        }
                        CustomDialog customDialog = dialog;
                        if (customDialog != null) {
                            customDialog.dismiss();
                        }
                    }
                });
                ((Button) dialog.findViewById(com.fennevex.R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102047,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        Message msg = new Message();
                        TextStruct text = new TextStruct();
                        CustomDialog customDialog = dialog;
                        if (customDialog != null) {
                            customDialog.dismiss();
                        }
                        // Cancel with a code shorter than 6 characters shows the unknown-stock
                        // error; otherwise message 3 reloads that code.
                        if (Transaction.this.stockCodeEdit.getText().toString().length() < 6) {
                            text.type = 0;
                            text.message = Transaction.this.getResources()
                                    .getString(com.evtanix.ifind.android.R.string.stock_not_exist);
                            msg.what = 4;
                            msg.obj = text;
                            Transaction.this.myUiHandler.sendMessage(msg);
                        } else {
                            msg.what = 3;
                            msg.obj = Transaction.this.stockCodeEdit.getText().toString();
                            Transaction.this.myUiHandler.sendMessage(msg);
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 102048,
                                new Class[]{DialogInterface.class}, void.class).isSupported) {
                            return;
                        }
                        // Dismissal in any way makes the submit button clickable again.
                        Transaction.this.submitButton.setClickable(true);
                        TradeCBASUtil.logDialogCbas(2604, 1);
                    }
                });
                dialog.show();
                // A pending searchHandler message 4 would re-enable submit early, so it is removed
                // while this dialog is open.
                searchHandler.removeMessages(4);
            }
        }
    }

    /**
     * Sets priceStep to one unit in the last decimal of the given price. For example, "10.50"
     * gives 0.01 and "3.125" gives 0.001. With no dot, indexOf is -1 and the whole string is
     * counted, so "10" also gives 0.01.
     */
    private void setAddAndSubButtonText(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 102016, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (value == null) {
            return;
        }
        int length = value.substring(value.indexOf(".") + 1).length();
        double d = 1.0;
        for (int i = 0; i < length; i++) {
            d /= 10.0;
        }
        priceStep = d;
    }

    /**
     * Fills the form from a control packet. Each field's content is split on newlines, and the
     * second line holds the value, so content with a single line is used as it is.
     */
    private void setCtrlStruct(StuffCtrlStruct ctrlStruct) {
        if (PatchProxy.proxy(new Object[]{ctrlStruct}, this, changeQuickRedirect, false, 102015,
                new Class[]{StuffCtrlStruct.class}, void.class).isSupported) {
            return;
        }
        if (ctrlStruct == null) {
            return;
        }
        // Each content is split on newlines and the second line is kept when present; the name
        // goes to the name view.
        String stockNameContent = ctrlStruct.getCtrlContent(2103);
        stockName = stockNameContent;
        if (stockNameContent != null) {
            String[] mStockNames = stockNameContent.split("\n");
            if (mStockNames.length > 1) {
                stockName = mStockNames[1];
            }
            TextView textView = stockNameView;
            if (textView != null) {
                textView.setText(stockName);
            }
        }
        // With no code field the board type stays 3, which leaves prices unformatted.
        int stockBoardType = 3;
        EditText editText = this.stockCodeEdit;
        if (editText != null) {
            stockBoardType = getStockBoardType(editText.getText().toString());
        }
        String limitDownContent = ctrlStruct.getCtrlContent(36617);
        limitDownPrice = limitDownContent;
        if (limitDownContent != null) {
            String[] mStockDownPrices = limitDownContent.split("\n");
            if (mStockDownPrices.length > 1) {
                limitDownPrice = formatPrice(mStockDownPrices[1], stockBoardType);
            }
            if (stockDownPriceView != null) {
                // isJip is set by whichever of the price blocks below runs last: 36617 and 36616
                // clear it, 36657 and 36656 set it. The order of these blocks therefore decides
                // how checkPriceInput treats the price.
                isJip = false;
                limitDownTextTitle.setText("\u8dcc\u505c");
                stockDownPriceView.setText(limitDownPrice);
            }
        }
        String interestContent = ctrlStruct.getCtrlContent(36657);
        interestPrice = interestContent;
        if (interestContent != null) {
            String[] fPrices = interestContent.split("\n");
            if (fPrices.length > 1) {
                interestPrice = fPrices[1];
            }
            if (stockDownPriceView != null) {
                // The alternate field takes over the lower price view, with red text and another
                // title.
                isJip = true;
                int redColor = ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_new_red);
                stockDownPriceView.setTextColor(redColor);
                limitDownTextTitle.setText("\u5229\u606f");
                stockDownPriceView.setText(interestPrice);
            }
        }
        String limitUpContent = ctrlStruct.getCtrlContent(36616);
        limitUpPrice = limitUpContent;
        if (limitUpContent != null) {
            String[] mStockUpPrices = limitUpContent.split("\n");
            if (mStockUpPrices.length > 1) {
                limitUpPrice = formatPrice(mStockUpPrices[1], stockBoardType);
            }
            if (stockUpPriceView != null) {
                isJip = false;
                limitUpTextTitle.setText("\u6da8\u505c");
                stockUpPriceView.setText(limitUpPrice);
            }
        }
        String fullPriceContent = ctrlStruct.getCtrlContent(36656);
        fullPrice = fullPriceContent;
        if (fullPriceContent != null) {
            String[] fPrices2 = fullPriceContent.split("\n");
            if (fPrices2.length > 1) {
                fullPrice = fPrices2[1];
            }
            if (stockUpPriceView != null) {
                isJip = true;
                limitUpTextTitle.setText("\u5168\u4ef7");
                stockUpPriceView.setText(fullPrice);
            }
        }
        // For example, "a\n1200\nunit" gives volume "1200" and its unit. A two-line content uses
        // the default unit, and a single line is taken whole.
        String couldStockVolumnText = ctrlStruct.getCtrlContent(36620);
        if (couldStockVolumnText != null) {
            String[] priceArray = couldStockVolumnText.split("\n");
            String couldStockVolumn;
            if (priceArray.length > 2) {
                couldStockVolumn = priceArray[1];
                priceUnit = priceArray[2];
            } else {
                couldStockVolumn = priceArray.length > 1 ? priceArray[1] : couldStockVolumnText;
                priceUnit = "\u80a1";
            }
            // The handler's case 11 parses the amount and updates the label; 36614 below posts the
            // same message kind.
            Message message = myUiHandler.obtainMessage(11, couldStockVolumn);
            myUiHandler.sendMessage(message);
        }
        String couldStockVolumnText2 = ctrlStruct.getCtrlContent(36614);
        if (couldStockVolumnText2 != null) {
            String[] priceArray2 = couldStockVolumnText2.split("\n");
            String couldStockVolumn2;
            if (priceArray2.length > 2) {
                couldStockVolumn2 = priceArray2[1];
                priceUnit = priceArray2[2];
            } else {
                couldStockVolumn2 = priceArray2.length > 1 ? priceArray2[1] : couldStockVolumnText2;
                priceUnit = "\u80a1";
            }
            Message message = myUiHandler.obtainMessage(11, couldStockVolumn2);
            myUiHandler.sendMessage(message);
        }
        String stockPrice = ctrlStruct.getCtrlContent(2127);
        if (stockPrice != null) {
            String[] mStockPrices = stockPrice.split("\n");
            if (mStockPrices.length > 1) {
                stockPrice = formatPrice(mStockPrices[1], stockBoardType);
            }
            // Newlines are removed in case the content was used whole.
            if (stockPrice != null) {
                stockPrice = stockPrice.replaceAll("\n", "");
            }
            if (stockPriceEdit != null) {
                EQBasicStockInfo info = currentStockInfo;
                // A stock that came with a price and order count fills both fields once and then
                // clears them, so later packets set the server price.
                if (info != null && info.isNeedFillPriceAndOrderNum()) {
                    stockPriceEdit.setText("" + currentStockInfo.mPrice);
                    stockVolume.setText("" + currentStockInfo.mWTOrderNum);
                    currentStockInfo.clearPriceAndOrderNumData();
                } else {
                    stockPriceEdit.setText(stockPrice);
                }
            }
            // The step follows the server price's decimals, even when the field was filled from
            // the stock's own price.
            setAddAndSubButtonText(stockPrice);
        }
    }

    /**
     * Wires a server-built dialog: OK sends request 2633/1837 and cancel just dismisses; missing
     * buttons are skipped.
     */
    private void setOnDialogClickListener(final CustomDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 102026, new Class[]{CustomDialog.class},
                void.class).isSupported) {
            return;
        }
        Button btnOK = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        Button btnCancel = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        if (btnOK != null) {
            btnOK.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102058,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    MiddlewareProxy.sendRequest(2633, 1837, Transaction.this.getInstanceId(), "");
                    CustomDialog customDialog = dialog;
                    if (customDialog != null) {
                        customDialog.dismiss();
                    }
                }
            });
        }
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102059,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    CustomDialog customDialog = dialog;
                    if (customDialog != null) {
                        customDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shows a validation error. Its OK button moves focus to the field named by the struct type (1
     * price, 2 volume, 0 none) and dismisses the dialog.
     */
    private void showErrorDialog(TextStruct mTextStruct) {
        if (PatchProxy.proxy(new Object[]{mTextStruct}, this, changeQuickRedirect, false, 102023,
                new Class[]{TextStruct.class}, void.class).isSupported) {
            return;
        }
        if (mTextStruct == null) {
            return;
        }
        // Captured so the OK handler can pick the field after the method returns.
        final int type = mTextStruct.type;
        String content = mTextStruct.message;
        String title = getResources().getString(com.fennevex.R.string.system_info);
        String confirmButton = getResources().getString(com.fennevex.R.string.button_ok);
        final CustomDialog dialog = DialogFactory.createAlertDialog(getContext(), title, content, confirmButton, true);
        ((Button) dialog.findViewById(com.fennevex.R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102051, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                if (type == 1) {
                    Transaction.this.clearFocus();
                    Transaction.this.stockPriceEdit.requestFocus();
                } else if (type == 2) {
                    Transaction.this.clearFocus();
                    Transaction.this.stockVolume.requestFocus();
                }
                CustomDialog customDialog = dialog;
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        if (!isBuy) {
            // This changes a static field, so each error dialog sets the frame id of its own side.
            Transaction.frameIdValue = 2682;
        } else {
            Transaction.frameIdValue = 2604;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 102052,
                        new Class[]{DialogInterface.class}, void.class).isSupported) {
                    return;
                }
                TradeCBASUtil.logDialogCbas(Transaction.frameIdValue, 0);
            }
        });
        dialog.show();
    }

    /**
     * Returns 2 when the code starts with any configured prefix and 3 otherwise, including empty
     * or null codes. With the built-in list, "600000" matches "6" and gives 2. The result is also
     * used as the decimal count in formatPrice.
     */
    private int getStockBoardType(String mstockcode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mstockcode}, this, changeQuickRedirect, false, 102018,
                new Class[]{String.class}, int.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (mstockcode != null && mstockcode.length() != 0) {
            String[] strArr = stockCodePrefixes;
            if (strArr != null && strArr.length != 0) {
                int len = strArr.length;
                for (int i = 0; i < len; i++) {
                    if (mstockcode.startsWith(stockCodePrefixes[i])) {
                        return 2;
                    }
                }
            }
        }
        return 3;
    }

    private void hideLayouts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102003, new Class[0], void.class).isSupported) {
            return;
        }
        ((RelativeLayout) findViewById(com.evtanix.ifind.weituo.R.id.content_buy_stock)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(com.evtanix.ifind.android.R.id.stock_list)).setVisibility(View.INVISIBLE);
        refreshSearchLog();
    }

    /**
     * Pads or cuts a price to type decimals, except for type 3, which returns it unchanged. For
     * type 2: "10.5" becomes "10.50", "10" becomes "10.00", and ".5", whose dot is at index 0,
     * becomes "0.00".
     */
    private String formatPrice(String price, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{price, new Integer(type)}, this, changeQuickRedirect, false, 102017,
                new Class[]{String.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (price != null && type != 3) {
            int dianIndex = price.indexOf(".");
            StringBuffer sbSet = new StringBuffer();
            StringBuffer sbTmp = new StringBuffer();
            if (dianIndex > 0) {
                sbTmp.append(price.substring(0, dianIndex));
                String tmpStr = price.substring(dianIndex);
                int length = tmpStr.length();
                // The fraction keeps its dot, so two decimals need three characters.
                int wantedLength = type + 1;
                // A longer fraction is cut by HexinUtils.subString to wantedLength characters,
                // such as ".567" to ".56".
                if (length >= wantedLength) {
                    String tmpStr2 = HexinUtils.subString(tmpStr, 0, wantedLength);
                    if (tmpStr2 != null) {
                        sbTmp.append(tmpStr2);
                    }
                } else {
                    // A shorter fraction is padded with zeros: ".5" needs one more, giving ".50".
                    int dertValue = wantedLength - length;
                    if (dertValue > 0) {
                        sbTmp.append(tmpStr);
                        for (int i = 0; i < dertValue; i++) {
                            sbTmp.append("0");
                        }
                    }
                }
                sbSet.append(sbTmp);
            } else if (dianIndex < 0) {
                sbSet.append(price);
                sbSet.append(".");
                for (int i2 = 0; i2 < type; i2++) {
                    sbSet.append("0");
                }
            } else {
                sbSet.append("0.");
                for (int i3 = 0; i3 < type; i3++) {
                    sbSet.append("0");
                }
            }
            price = sbSet.toString();
        }
        return price;
    }

    /**
     * Runs the search request on a pool thread so the network call stays off the UI thread; with
     * no network it only logs.
     */
    private void dispatchSearchRequest(final String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 102031, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102062, new Class[0], void.class).isSupported) {
                    return;
                }
                if (HXNetworkManager.isNetworkConnected()) {
                    Transaction.this.requestSearchSuggest(key);
                } else {
                    Log.info("Transaction", "no network");
                }
            }
        });
    }

    /**
     * Chooses the volume keyboard: type 3 when the code is empty or its market is not special, 4
     * when StockInfoManager reports a special market. Focus on other fields is ignored.
     */
    private void updateKeyboardHolder(View currentFoucsEditText) {
        if (PatchProxy.proxy(new Object[]{currentFoucsEditText}, this, changeQuickRedirect, false, 102000, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (currentFoucsEditText != stockVolume) {
            return;
        }
        HexinCommonSoftKeyboard.HexinEditTextHolder holder = null;
        HexinCommonSoftKeyboard hexinCommonSoftKeyBoard = this.keyboard;
        if (hexinCommonSoftKeyBoard != null) {
            holder = hexinCommonSoftKeyBoard.findHolder(currentFoucsEditText);
        }
        if (holder != null && holder.getEditText() != null) {
            EditText editText = this.stockCodeEdit;
            if ((editText == null || editText.getText() == null || "".equals(this.stockCodeEdit.getText().toString()))
                    && holder.getEditText() == stockVolume) {
                holder.setKeyboardType(3);
                return;
            }
            EditText editText2 = this.stockCodeEdit;
            if (editText2 == null) {
                return;
            }
            // keyboardListener scrolls by the same 3 or 4 type when the keyboard shows.
            if (!StockInfoManager.getInstance().isSpecialMarket(MiddlewareProxy.getMarketId(editText2.getText().toString()))) {
                holder.setKeyboardType(3);
            } else {
                holder.setKeyboardType(4);
            }
        }
    }

    /**
     * Formats with the number of decimals in s. "0.01" uses the shared two-decimal format, while
     * "0.001" gives "#0.000"; two or fewer decimals always use two places.
     */
    private DecimalFormat getPriceFormat(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 101995,
                new Class[]{String.class}, DecimalFormat.class);
        if (proxy.isSupported) {
            return (DecimalFormat) proxy.result;
        }
        int decLength = s.substring(s.indexOf(".") + 1).length();
        if (decLength < 3) {
            return DECIMAL_FORMAT_2;
        }
        StringBuffer buffer = new StringBuffer("#0.");
        for (int i = 0; i < decLength; i++) {
            buffer.append("0");
        }
        return new DecimalFormat(buffer.toString());
    }

    /**
     * Takes each HTTP reply and sends it by request id to the stock-info, order, buy-amount or
     * search handling. Only status 200 with a non-empty body is read; other replies and JSON
     * errors are dropped. View changes go through post or searchHandler so they run on the UI
     * thread.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect,
                false, 102038, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }
        if (200 == nStatusCode && ret != null && !ret.toString().equals("")) {
            if (nIndex == priceRequestId) {
                try {
                    JSONObject object = new JSONObject(ret.toString());
                    String errno = object.optString("errno");
                    String error = object.optString("error");
                    JSONObject data = object.optJSONObject("data");
                    // errno "0" with data fills the form; "1" shows the server error; other values
                    // do nothing.
                    if (errno.equals("0") && data != null) {
                        limitUpPrice = data.optString("limitup_price");
                        limitDownPrice = data.optString("limitdown_price");
                        final String currentPrice = data.optString("current_price");
                        stockName = data.optString("name");
                        final String availableText = data.optString("available_amount");
                        // An empty or non-integer amount counts as none.
                        availableAmount = NumberUtils.toIntOrDefault(availableText, 0);
                        priceUnit = "\u80a1";
                        // Strings are read here and the views are set in a Runnable on the UI
                        // thread.
                        post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102063,
                                        new Class[0], void.class).isSupported) {
                                    return;
                                }
                                // Puts the code back in the field. Outside search mode this does
                                // not start a search.
                                if (Transaction.this.stockCodeEdit != null && Transaction.this.currentStockInfo != null) {
                                    Transaction.this.stockCodeEdit.setText(Transaction.this.currentStockInfo.mStockCode);
                                }
                                Transaction.this.stockDownPriceView.setText(Transaction.this.limitDownPrice);
                                Transaction.this.stockUpPriceView.setText(Transaction.this.limitUpPrice);
                                Transaction.this.couldBuyTextView.setText(Transaction.this.getBuyOrSalePrefix() + availableText
                                        + Transaction.this.priceUnit);
                                Transaction.this.stockPriceEdit.setText(currentPrice);
                                Transaction.this.stockNameView.setText(Transaction.this.stockName);
                                if (Transaction.this.couldBuyTextView.getVisibility() == 4) {
                                    Transaction.this.couldBuyTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else if (errno.equals("1")) {
                        ToastUtil.showToast(getContext(), error, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (nIndex == orderRequestId) {
                try {
                    JSONObject object = new JSONObject(ret.toString());
                    String errno = object.optString("errno");
                    String error = object.optString("error");
                    String data = object.optString("data");
                    // Success resets the form and shows the server's data text; errno "1" clears
                    // only the volume and shows the error.
                    if (errno.equals("0")) {
                        handleOrderResponse(true);
                        ToastUtil.showToast(getContext(), data, Toast.LENGTH_SHORT);
                    } else if (errno.equals("1")) {
                        handleOrderResponse(false);
                        ToastUtil.showToast(getContext(), error, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (nIndex == buyAmountRequestId) {
                try {
                    JSONObject object = new JSONObject(ret.toString());
                    String errno = object.optString("errno");
                    JSONObject data = object.optJSONObject("data");
                    // Updates only availableAmount and its label; the price fields stay as they
                    // are.
                    if (errno.equals("0") && data != null) {
                        final String availableText = data.optString("available_amount");
                        availableAmount = NumberUtils.toIntOrDefault(availableText, 0);
                        priceUnit = "\u80a1";
                        post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102064,
                                        new Class[0], void.class).isSupported) {
                                    return;
                                }
                                Transaction.this.couldBuyTextView.setText(Transaction.this.getBuyOrSalePrefix() + availableText
                                        + Transaction.this.priceUnit);
                                if (Transaction.this.couldBuyTextView.getVisibility() == 4) {
                                    Transaction.this.couldBuyTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        errno.equals("1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (nIndex == searchRequestId) {
                try {
                    JSONObject object = new JSONObject(ret.toString());
                    JSONArray codeArray = object.optJSONArray("thscode");
                    // suggestions and data are required and throw if missing; the code and market
                    // arrays are optional. Rows are built only when the code and data counts match
                    // and are non-zero. A missing market array gives empty market codes.
                    JSONArray suggestionArray = object.getJSONArray("suggestions");
                    JSONArray dataArray = object.getJSONArray("data");
                    JSONArray marketArray = object.optJSONArray("marketcode");
                    int codeLength;
                    if (codeArray != null) {
                        codeLength = codeArray.length();
                    } else {
                        codeLength = 0;
                    }
                    int dataLength;
                    if (dataArray != null) {
                        dataLength = dataArray.length();
                    } else {
                        dataLength = 0;
                    }
                    // Rows are built only when codes and data have the same non-zero count; e.g. 3
                    // and 3 give three rows, while 0 and 0 or 3 and 2 give none.
                    if (codeLength == dataLength && dataLength > 0) {
                        ArrayList<StructModel> searchModels = new ArrayList<>();
                        for (int i = 0; i < codeLength; i++) {
                            String code = codeArray.optString(i);
                            String suggestion = suggestionArray.optString(i);
                            String data = dataArray.optString(i);
                            String market = marketArray != null ? marketArray.optString(i) : "";
                            searchModels.add(new StructModel(code, suggestion, data, market));
                        }
                        dispatchShowServiceData(searchModels);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets the labels, clears the prices and hides the available and total labels. The code is
     * cleared only when removeStockCode is true, and the runtime trade stock is cleared.
     * currentStockInfo and the volume are kept.
     */
    public void clear(boolean removeStockCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(removeStockCode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 102009, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        stockNameView.setText("\u80a1\u7968\u540d\u79f0");
        limitDownTextTitle.setText("\u8dcc\u505c\u4ef7");
        limitUpTextTitle.setText("\u6da8\u505c\u4ef7");
        stockDownPriceView.setText("");
        stockUpPriceView.setText("");
        limitDownPrice = null;
        limitUpPrice = null;
        couldBuyTextView.setVisibility(View.INVISIBLE);
        couldBuyVolumnText.setVisibility(View.INVISIBLE);
        // Message 8 passes false so a typed code stays in the field while its info loads.
        if (removeStockCode) {
            stockCodeEdit.setText(null);
        }
        EditText priceEdit = this.stockPriceEdit;
        if (priceEdit != null) {
            priceEdit.setText(null);
        }
        clearFocus();
        RuntimeDataManager runtimedata = MiddlewareProxy.getRuntimeDataManager();
        if (runtimedata != null) {
            runtimedata.setTransStock(null);
        }
    }

    /**
     * Called from the HTTP callback; it hands the rows to searchHandler as what 3 so they are
     * shown on the main thread.
     */
    public void dispatchShowServiceData(ArrayList<StructModel> searchModels) {
        if (PatchProxy.proxy(new Object[]{searchModels}, this, changeQuickRedirect, false, 102032,
                new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        Log.info("AM_SEARCHER", "Transaction dispatchShowServiceData");
        Message msg = new Message();
        msg.what = 3;
        msg.obj = searchModels;
        msg.setData(new Bundle());
        searchHandler.sendMessage(msg);
    }

    /**
     * Returns up to ten recent stocks from StockSearcher, despite the name.
     */
    public List<EQBasicStockInfo> getSearchLogCursor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101975,
                new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return StockSearcher.getInstance().queryRecentStocks(10);
    }

    /**
     * Builds the title bar. Refresh reloads positions and re-adds the quote subscription at most
     * as often as WTFlagManager allows. The right view is kept for the search-mode toggles.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101976,
                new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        WeituoTitleBuilder builder = new WeituoTitleBuilder();
        builder.setTitle("\u8c03\u4ed3");
        builder.setRefreshListener(new WeituoTitleBuilder.RefreshOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 102071, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                if (WTFlagManager.getInstance().canRefresh(Transaction.this.lastRefreshTime)) {
                    if (Transaction.this.chicangStockList != null) {
                        Transaction.this.chicangStockList.requestByRefresh();
                    }
                    if (Transaction.this.stockWdmmView != null) {
                        Transaction.this.stockWdmmView.addRequestToRealdataBuff();
                    }
                    Transaction.this.lastRefreshTime = System.currentTimeMillis();
                }
            }
        });
        TitleBarStruct titleStruct = builder.getTitleStruct(getContext());
        titleRightImage = (ImageView) titleStruct.getRightView();
        return titleStruct;
    }

    /**
     * Hides the keyboard and returns false, so the caller still does its own handling.
     */
    @Override
    public boolean hideSoftKeyboard() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102029,
                new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        HexinCommonSoftKeyboard hexinCommonSoftKeyBoard = this.keyboard;
        if (hexinCommonSoftKeyBoard != null) {
            hexinCommonSoftKeyBoard.hideKeyboardIfShown();
        }
        return false;
    }

    /**
     * Index 0 of the styleable gives the side, with a default of true; the typed array is recycled
     * after the read.
     */
    public void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 101971,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.evtanix.ifind.android.R.styleable.Transaction);
        isBuy = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    /**
     * True only for positive whole numbers without leading zeros, through VOLUME_PATTERN.
     */
    public boolean isDigital(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 101991,
                new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (VOLUME_PATTERN.matcher(str).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Fills the price from a tapped quote level; empty text and "--" are ignored. The price
     * watcher then updates the total and, on the buy side, the amount.
     */
    @Override
    public void notifySelectPrice(String stockPrice) {
        if (PatchProxy.proxy(new Object[]{stockPrice}, this, changeQuickRedirect, false, 102027, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (stockPrice != null && !"".equals(stockPrice) && !"--".equals(stockPrice)) {
            stockPriceEdit.setText(stockPrice);
            stockPriceEdit.requestFocus();
            Editable etext = stockPriceEdit.getText();
            if (etext != null) {
                String string = etext.toString();
                if (string != null) {
                    Selection.setSelection(etext, string.length());
                }
            }
        }
    }

    /**
     * Loads a stock picked from the positions list: the volume is cleared, the quote starts, and
     * message 3 clears the form and requests trading info.
     */
    @Override
    public void notifySelectStock(EQBasicStockInfo stockInfoForStockList) {
        if (PatchProxy.proxy(new Object[]{stockInfoForStockList}, this, changeQuickRedirect, false, 102028,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        stockVolume.setText(null);
        currentStockInfo = stockInfoForStockList;
        stockWdmmView.setStockInfo(stockInfoForStockList);
        stockWdmmView.request();
        clearFocus();
        Message msg = new Message();
        msg.what = 3;
        msg.obj = stockInfoForStockList.mStockCode;
        myUiHandler.sendMessage(msg);
    }

    /**
     * Quiets the form when it is hidden. Control packets are dropped from now on, search mode
     * ends, the log adapter is released, and the stock code is saved so onForeground can tell
     * whether the volume should come back.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101977, new Class[0], void.class).isSupported) {
            return;
        }
        isInBackground = true;
        HexinCommonSoftKeyboard hexinCommonSoftKeyBoard = this.keyboard;
        if (hexinCommonSoftKeyBoard != null) {
            hexinCommonSoftKeyBoard.hideKeyboardIfShown();
        }
        hideSearchPanel(false);
        if (stockSearchLayout.getVisibility() == 0) {
            stockSearchLayout.setVisibility(View.GONE);
        }
        releaseAdapters(false);
        stockWdmmView.clearData();
        MiddlewareProxy.notifyPage(2250);
        EQBasicStockInfo info = currentStockInfo;
        if (info != null) {
            String mStockCode = info.mStockCode;
            if (mStockCode != null) {
                lastStockCode = mStockCode;
            }
        }
    }

    /**
     * Handles the submit, price step and clear-history buttons. Submit hides the keyboard, stops
     * on an empty code, records the code in runtime data and then runs the side's
     * check-and-confirm path.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 101993, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        TextStruct text = new TextStruct();
        Message msg = new Message();
        if (v == submitButton) {
            if (isBuy) {
                PublicInterface.recordBehavior("af_icl_gl_mr_mr");
            } else {
                PublicInterface.recordBehavior("af_icl_gl_mc_mc");
            }
            HexinCommonSoftKeyboard hexinCommonSoftKeyBoard = this.keyboard;
            if (hexinCommonSoftKeyBoard != null) {
                hexinCommonSoftKeyBoard.hideKeyboardIfShown();
            }
            String mcodestock = stockCodeEdit.getText().toString();
            // An empty code gets its own message before any other check.
            if (mcodestock == null || "".equals(mcodestock)) {
                text.type = 0;
                text.message = getResources().getString(com.evtanix.ifind.android.R.string.stock_input_first);
                msg.what = 4;
                msg.obj = text;
                myUiHandler.sendMessage(msg);
                return;
            }
            if (isBuy) {
                RuntimeDataManager runtimedata = MiddlewareProxy.getRuntimeDataManager();
                if (runtimedata != null) {
                    runtimedata.setBuyStockCode(mcodestock);
                }
                submitBuy();
            } else {
                RuntimeDataManager runtimedata2 = MiddlewareProxy.getRuntimeDataManager();
                if (runtimedata2 != null) {
                    runtimedata2.setSaleStockCode(mcodestock);
                }
                submitSale();
            }
        } else if (v == stockPriceSubButton) {
            String priceString = stockPriceEdit.getText().toString();
            if (priceString != null && !"".equals(priceString)) {
                double subPrice = priceStep;
                EQBasicStockInfo eQBasicStockInfo = currentStockInfo;
                // Fund stocks step by priceStepFund instead of the price-derived step.
                if (eQBasicStockInfo != null && MiddlewareProxy.isFundStock(eQBasicStockInfo.mStockCode, eQBasicStockInfo.mHexinCode)) {
                    subPrice = priceStepFund;
                }
                stockPriceEdit.requestFocus();
                double priceDouble = Double.parseDouble(priceString);
                double priceOfDouble = priceDouble - subPrice;
                // The price never goes to zero or below: at 0.01 with a 0.01 step the result 0.0
                // is rejected and the price stays 0.01.
                double newPrice = priceOfDouble > 0.0 ? priceOfDouble : priceDouble;
                // Formatted with the step's decimals, e.g. 10.50 - 0.01 shows "10.49", and a 0.001
                // step gives three places.
                stockPriceEdit.setText(getPriceFormat("" + subPrice).format(newPrice));
                Editable etext = stockPriceEdit.getText();
                if (etext != null) {
                    String string = etext.toString();
                    if (string != null) {
                        Selection.setSelection(etext, string.length());
                    }
                }
            }
        } else if (v == stockPriceAddButton) {
            String priceString2 = stockPriceEdit.getText().toString();
            if (priceString2 != null && !"".equals(priceString2)) {
                double addPrice = priceStep;
                EQBasicStockInfo eQBasicStockInfo2 = currentStockInfo;
                if (eQBasicStockInfo2 != null && MiddlewareProxy.isFundStock(eQBasicStockInfo2.mStockCode, eQBasicStockInfo2.mHexinCode)) {
                    addPrice = priceStepFund;
                }
                stockPriceEdit.requestFocus();
                double newPrice = Double.parseDouble(priceString2) + addPrice;
                stockPriceEdit.setText(getPriceFormat("" + addPrice).format(newPrice));
                Editable etext2 = stockPriceEdit.getText();
                if (etext2 != null) {
                    String string2 = etext2.toString();
                    if (string2 != null) {
                        Selection.setSelection(etext2, string2.length());
                    }
                }
            }
        } else if (v == deleteStockHistoryButton) {
            clearStockLog();
            HexinCBASUtil.sendBehaviorCbas("qingchu", true);
        }
    }

    /**
     * The views exist only after inflation, so initTransactionView is called here.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101972, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        initTransactionView();
    }

    /**
     * Prepares the form each time it is shown: theme, listeners, positions refresh, keyboard and
     * the saved volume. initKeyboard needs the fields found by initTransactionView.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101978, new Class[0], void.class).isSupported) {
            return;
        }
        initTransactionTheme();
        MiddlewareProxy.addSelfStockListener(searchLogAdapter);
        MiddlewareProxy.addSelfStockListener(this.stockListAdapter);
        isInBackground = false;
        chicangStockList.onForeground();
        // Each side refreshes positions with its own frame id: 2682 for buy, 2604 for sell.
        if (isBuy) {
            chicangStockList.requestByRefreshByFrameid(2682);
        } else {
            chicangStockList.requestByRefreshByFrameid(2604);
        }
        StockListAdapter stockListAdapter2 = this.stockListAdapter;
        if (stockListAdapter2 != null) {
            stockListAdapter2.setSearchMode(false);
        }
        showBuySalePanel(false);
        clearFocus();
        initKeyboard();
        submitButton.setClickable(true);
        // restore the typed volume only when returning to the same stock
        boolean isSameStock = currentStockInfo != null && !TextUtils.isEmpty(lastStockCode)
                && lastStockCode.equals(currentStockInfo.mStockCode);
        // Zero means nothing was saved, so the field is emptied instead of showing "0".
        if (isSameStock && volumnText != 0L) {
            stockVolume.setText("" + volumnText);
        } else {
            stockVolume.setText(null);
        }
        if (isBuy) {
            PublicInterface.recordBehavior("af_icl_gl_mr");
        } else {
            PublicInterface.recordBehavior("af_icl_gl_mc");
        }
    }

    /**
     * Takes a pick from the history, positions or search list, sets the code and asks MyUIHandler,
     * through message 6, to leave search and load it. A click from any other list gives a null
     * code, and no message is posted.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect,
                false, 101997, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        String stockCodeStr = null;
        if (parent == stockInfoList) {
            if (isBuy) {
                SearchLogListAdapter searchLogListAdapter = searchLogAdapter;
                if (searchLogListAdapter == null) {
                    return;
                }
                stockCodeStr = searchLogListAdapter.getStockCode(position);
                EQBasicStockInfo stockInfo = searchLogAdapter.getItem(position);
                // History rows that are SearchLogStockInfo become a new current stock carrying
                // their name, code and market id.
                if ((Object) stockInfo instanceof SearchLogStockInfo) {
                    SearchLogStockInfo stockSearchLogInfo = (SearchLogStockInfo) (Object) stockInfo;
                    if (stockSearchLogInfo != null) {
                        currentStockInfo = new EQBasicStockInfo(stockSearchLogInfo.stockName, stockSearchLogInfo.stockCode, "",
                                String.valueOf(stockSearchLogInfo.marketId));
                    }
                }
                saveSearchLog(currentStockInfo);
                HexinCBASUtil.sendBehaviorCbas("lishidianji", true);
            } else {
                PositionsAdapter positionsAdapter2 = positionsAdapter;
                if (positionsAdapter2 == null) {
                    return;
                }
                stockCodeStr = positionsAdapter2.getStockCode(position);
            }
        } else {
            // The list may hold the local or the server adapter; only the server adapter gives a
            // code here.
            ListView resultList = this.searchResultList;
            if (parent == resultList) {
                ListAdapter adapter = resultList.getAdapter();
                stockCodeStr = adapter instanceof StrockSearchListAdapter ? ((StrockSearchListAdapter) adapter).getStockCode(position) : null;
                stockVolume.setText(null);
            }
        }
        requestStockInfo(stockCodeStr, 6);
    }

    /**
     * Tears the form down: it unregisters listeners, drops the keyboard and adapters, stops the
     * quote and position views, and clears both handlers so queued messages do not reach removed
     * views.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101979, new Class[0], void.class).isSupported) {
            return;
        }
        MiddlewareProxy.removeSelfStockListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockListener(stockListAdapter);
        StrockSearchListAdapter adapter = this.searchListAdapter;
        if (adapter != null) {
            adapter.setKeyboardListener(null);
        }
        keyboard = null;
        releaseAdapters(true);
        StockWDMMView wdmmView = this.stockWdmmView;
        if (wdmmView != null) {
            wdmmView.onRemove();
            this.stockWdmmView.removeStockWDMMSelectChangeListner(this);
        }
        QueueManagement.removeClient(this);
        PriceChangeRequestClient priceChangeRequestClient = priceChangeClient;
        if (priceChangeRequestClient != null) {
            priceChangeRequestClient.release();
        }
        WeiTuoChicangStockList weiTuoChicangStockList = this.chicangStockList;
        if (weiTuoChicangStockList != null) {
            weiTuoChicangStockList.onRemove();
            this.chicangStockList.removeItemClickStockSelectListner(this);
        }
        // Clears pending debounced searches and UI updates as well.
        myUiHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        volumnText = 0L;
    }

    /**
     * Value type 30 is a menu event (6812 opens frame 1722, 6813 hides the keyboard and refreshes
     * positions). 122 gives the account. 124 gives an array of account, name and code, and picks
     * that stock.
     */
    @Override
    public void parseRuntimeParam(EQParam mParam) {
        if (PatchProxy.proxy(new Object[]{mParam}, this, changeQuickRedirect, false, 101980, new Class[]{EQParam.class},
                void.class).isSupported) {
            return;
        }
        if (mParam != null) {
            int mValueType = mParam.getValueType();
            if (mValueType == 30) {
                int menuId = ((EQMenuEventInfo) mParam.getValue()).getMenuId();
                if (menuId != 6812) {
                    if (menuId == 6813) {
                        HexinCommonSoftKeyboard custKeyboard = this.keyboard;
                        if (custKeyboard != null) {
                            custKeyboard.hideKeyboardIfShown();
                        }
                        this.chicangStockList.requestByRefresh();
                    }
                } else {
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 1722);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                }
            } else if (mValueType == 122) {
                accountParam = (String) mParam.getValue();
                EQBasicStockInfo info = currentStockInfo;
                if (info != null) {
                    stockWdmmView.setStockInfo(info);
                    stockWdmmView.request();
                }
                WeiTuoChicangStockList weiTuoChicangStockList = this.chicangStockList;
                if (weiTuoChicangStockList != null) {
                    weiTuoChicangStockList.parseRuntimeParam(mParam);
                }
            } else if (mValueType == 124) {
                // Assumes at least three entries: account, name, code.
                String[] nameCodeArr = (String[]) mParam.getValue();
                accountParam = nameCodeArr[0];
                String name = nameCodeArr[1];
                String code = nameCodeArr[2];
                notifySelectStock(new EQBasicStockInfo(name, code));
                WeiTuoChicangStockList weiTuoChicangStockList2 = this.chicangStockList;
                if (weiTuoChicangStockList2 != null) {
                    weiTuoChicangStockList2.parseRuntimeParam(mParam);
                }
            }
        }
    }

    /**
     * May run off the UI thread, so each packet kind is only posted to MyUIHandler: control as 1,
     * text as 2 or 9 for 3047, tables as 7, and interact 3049 as 10. Interact packets with other
     * ids are ignored.
     */
    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 101981,
                new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        if (struct instanceof StuffCtrlStruct) {
            // A hidden form ignores control packets so they cannot overwrite it.
            if (isInBackground) {
                return;
            }
            StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) struct;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = ctrlStruct;
            Handler handler = myUiHandler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } else if (struct instanceof StuffTextStruct) {
            StuffTextStruct text = (StuffTextStruct) struct;
            int id = text.getId();
            Message msg2 = new Message();
            if (id != 3047) {
                msg2.what = 2;
                msg2.obj = text;
                Handler handler2 = myUiHandler;
                if (handler2 != null) {
                    handler2.sendMessage(msg2);
                }
            } else {
                msg2.what = 9;
                msg2.obj = text;
                Handler handler3 = myUiHandler;
                if (handler3 != null) {
                    handler3.sendMessage(msg2);
                }
            }
        } else if (struct instanceof StuffTableStruct) {
            StuffTableStruct eQTable = (StuffTableStruct) struct;
            Message msg3 = new Message();
            msg3.what = 7;
            msg3.obj = eQTable;
            Handler handler4 = myUiHandler;
            if (handler4 != null) {
                handler4.sendMessage(msg3);
            }
        } else if (struct instanceof StuffInteractStruct) {
            StuffInteractStruct interact = (StuffInteractStruct) struct;
            int id = interact.getId();
            Message msg4 = new Message();
            if (id == 3049) {
                msg4.what = 10;
                msg4.obj = interact;
                Handler handler5 = myUiHandler;
                if (handler5 != null) {
                    handler5.sendMessage(msg4);
                }
            }
        }
    }

    /**
     * Runs only with a logged-in account and a current stock; it re-adds the quote subscription
     * and reloads trading info through message 3.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101982, new Class[0], void.class).isSupported) {
            return;
        }
        if (TradeMethod.getCurrentAccount() != null) {
            EQBasicStockInfo info = currentStockInfo;
            if (info != null) {
                stockWdmmView.setStockInfo(info);
                stockWdmmView.addRequestToRealdataBuff();
                Message msg = new Message();
                msg.what = 3;
                msg.obj = currentStockInfo.mStockCode;
                myUiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Only a null test; empty codes are stopped before this is called.
     */
    private boolean isStockCodePresent(String code) {
        return code != null;
    }

    /**
     * The remaining callbacks are empty: HTTP data arrives only through NotifyHttpFinish and
     * middleware data through receive.
     */
    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void unlock() {
    }

    /**
     * Sends the typed price to the middleware and reads the updated available amount from the
     * reply. request is buy-side only and delays sending by 20 ms; a new call cancels a pending
     * send, so quick edits give one request.
     */
    public class PriceChangeRequestClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ScheduledFuture<?> priceFuture = null;
        private long priceInterval = 20L;
        private TimeUnit priceTimeUnit = TimeUnit.MILLISECONDS;

        private int getInstanceIdForClient() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102075,
                    new Class[0], int.class);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int i = -1;
            try {
                i = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            return i;
        }

        /**
         * The request body carries control 2127 set to the current price text, plus the given
         * reqctrl value.
         */
        private String buildPriceRequest(String reqctrlValue) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reqctrlValue}, this, changeQuickRedirect, false,
                    102079, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "reqtype=262144\nctrlcount=1\nctrlid_0=2127\nctrlvalue_0=" + Transaction.this.stockPriceEdit.getText().toString()
                    + "\nreqctrl=" + reqctrlValue;
        }

        /**
         * Unregisters from the queue and cancels any pending send so nothing is sent after
         * removal.
         */
        public void release() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102077, new Class[0], void.class).isSupported) {
                return;
            }
            QueueManagement.removeClient(this);
            Log.info("AM_TRADE", "Transaction_PriceChangeRequestClient_onRemove:taskFuture=" + priceFuture);
            HexinThreadPool.cancelFuture(priceFuture, true);
            priceFuture = null;
        }

        /**
         * Reads control 36614 like setCtrlStruct does and posts message 11 with the amount.
         */
        @Override
        public void receive(StuffBaseStruct netPacket) {
            if (PatchProxy.proxy(new Object[]{netPacket}, this, changeQuickRedirect, false, 102076,
                    new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
                return;
            }
            Log.debug("KOP", "PriceChangeRequestClient receive()");
            if (netPacket instanceof StuffCtrlStruct) {
                String couldStockVolumnText = ((StuffCtrlStruct) netPacket).getCtrlContent(36614);
                if (couldStockVolumnText != null) {
                    String[] priceArray = couldStockVolumnText.split("\n");
                    String couldStockVolumn;
                    if (priceArray.length > 2) {
                        couldStockVolumn = priceArray[1];
                        Transaction.this.priceUnit = priceArray[2];
                    } else {
                        couldStockVolumn = priceArray.length > 1 ? priceArray[1] : couldStockVolumnText;
                        Transaction.this.priceUnit = "\u80a1";
                    }
                    Message message = Transaction.this.myUiHandler.obtainMessage(11, couldStockVolumn);
                    Transaction.this.myUiHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102078, new Class[0], void.class).isSupported) {
                return;
            }
            String requestText = null;
            // Only the buy side builds a request; the sell side returns without sending.
            if (Transaction.this.isBuy) {
                requestText = buildPriceRequest("4492");
            }
            if (requestText == null) {
                return;
            }
            final String requestText2 = requestText;
            Runnable priceRun = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102080, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    MiddlewareProxy.sendFrameRequest(2682, 1804, PriceChangeRequestClient.this.getInstanceIdForClient(), requestText2, true, false);
                }
            };
            // Cancels the previous scheduled send before scheduling the new one.
            HexinThreadPool.cancelFuture(this.priceFuture, true);
            this.priceFuture = HexinThreadPool.getThreadPool().schedule(priceRun, priceInterval, priceTimeUnit);
        }
    }

    /**
     * Runs every form update posted by receive, the HTTP paths and the pickers on the UI thread.
     */
    public class MyUIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The no-argument Handler constructor binds to the looper of the creating thread, which is
         * the UI thread in initTransactionView.
         */
        MyUIHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 102074,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Transaction.this.setCtrlStruct((StuffCtrlStruct) msg.obj);
                    break;
                case 2:
                    Transaction.this.showTextDialog((StuffTextStruct) msg.obj);
                    break;
                // 3: clear the whole form and load the stock's info for the current side.
                case 3:
                    Transaction.this.clear(true);
                    Transaction.this.searchResultList.setVisibility(View.GONE);
                    Transaction.this.onStockCodeSet((String) msg.obj);
                    break;
                case 4:
                    Transaction.this.showErrorDialog((TextStruct) msg.obj);
                    break;
                case 5:
                    HXToast.makeToast(Transaction.this.getContext(),
                            Transaction.this.getContext().getResources().getString(com.fennevex.R.string.login_first),
                            4000, 1).show();
                    break;
                // 6: a stock was picked; leave search, clear the form, put the picked code in the
                // field and load it.
                case 6: {
                    Transaction.this.hideSearchPanel(true);
                    Transaction.this.clear(true);
                    Transaction.this.clearFocus();
                    if (Transaction.this.stockCodeEdit != null) {
                        Transaction.this.stockCodeEdit.setText((String) msg.obj);
                    }
                    Transaction.this.clearFocus();
                    Transaction.this.onStockCodeSet((String) msg.obj);
                    Transaction.this.searchResultList.setVisibility(View.GONE);
                    break;
                }
                // 7: fill positions; with no rows the search layout and results are hidden.
                case 7: {
                    Object obj = msg.obj;
                    if (obj instanceof StuffTableStruct) {
                        Transaction.this.showPositionTable((StuffTableStruct) obj);
                    }
                    if (Transaction.this.positionsAdapter != null && Transaction.this.positionsAdapter.getCount() > 0) {
                        break;
                    }
                    Transaction.this.stockSearchLayout.setVisibility(View.GONE);
                    Transaction.this.searchResultList.setVisibility(View.GONE);
                    break;
                }
                // 8: like 6, but keeps the typed code, through clear(false).
                case 8: {
                    Transaction.this.hideSearchPanel(false);
                    Transaction.this.clear(false);
                    Transaction.this.searchResultList.setVisibility(View.GONE);
                    Transaction.this.onStockCodeSet((String) msg.obj);
                    break;
                }
                case 9:
                    Transaction.this.showDangerDialog((StuffTextStruct) msg.obj);
                    break;
                case 10:
                    Transaction.this.showInteractDialog((StuffInteractStruct) msg.obj);
                    break;
                case 11: {
                    Object obj = msg.obj;
                    // 11: available amount text; a parse failure keeps the previous amount but the
                    // label is still rewritten.
                    if (obj instanceof String) {
                        try {
                            Transaction.this.availableAmount = Integer.parseInt((String) obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Transaction.this.couldBuyTextView != null) {
                            Transaction.this.couldBuyTextView.setText(Transaction.this.getBuyOrSalePrefix() + Transaction.this.availableAmount
                                    + Transaction.this.priceUnit);
                            if (Transaction.this.couldBuyTextView.getVisibility() == 4) {
                                Transaction.this.couldBuyTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Error message for showErrorDialog; type names the field that gets focus (0 none, 1 price, 2
     * volume).
     */
    public class TextStruct {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int type;
        private String message;

        TextStruct() {
        }
    }
}
