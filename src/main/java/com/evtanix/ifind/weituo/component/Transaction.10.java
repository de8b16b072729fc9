package com.evtanix.ifind.weituo.component;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoCalculateShouGongJiUtil;
import com.evtanix.ifind.weituo.bse.utils.BSECommonUtils;
import com.evtanix.ifind.weituo.chicang.ChiCangData;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.evtanix.ifind.weituo.interact2.InteractManager;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.view.CangweiTips;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffInteractStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Trade entry screen for buying and selling. The mode is chosen by buyMode and the request-code
 * set in activeRequestCodes. UI work is sent through uiHandler, whose message codes 1 to 17 are
 * handled in MyUIHandler.
 */
public class Transaction extends WeiTuoActionbarFrame implements NetWorkClinet, WeituoLoginManager.WeituoLoginStatusListener, View.OnClickListener, StockWDMMView.StockWDMMSelectChangeListner, WeiTuoChicangStockList.ItemClickStockSelectListner, HomeKeyEventProxy.HomeKeyEventListener, MultipleButton.OnMultipleButtonClickListener, MultipleButton.OnMultipleButtonChangeListener, IChiCangRefreshable, SuitabilityDialogManager.OnCancelSuitabilityListener, YKSyncAccountListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Transaction";
    protected static final int DEFAULT_REQUEST_TYPE = 1;
    protected static final int FLAG_THREE = 0x3;
    /**
     * Upper bound for an order volume: 10,000,000,000.
     */
    private static final long MAX_VOLUME_LIMIT = 10000000000L;
    private static final int flagOne = 1;
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int FLAG_FIVE = 0x5;
    private static final int FLAG_TEN = 0xa;
    private static final int DEFAULT_LIST_SIZE = 0xc;

    protected int cbasPageId = REQUEST_CODES_PRIMARY[0];
    protected int[] activeRequestCodes = BUY_REQUEST_IDS;
    protected EQBasicStockInfo currentStockInfo = null;
    protected boolean buyMode;

    private static final String captionShenzhenHkConnect = "深港通";

    protected MyUIHandler uiHandler;
    protected StockWDMMView wdmmView;
    protected StockSearchClient stockSearchClient;
    protected HexinCommonSoftKeyboard softKeyboard;
    private TextView couldBuyOrSellView;
    private WeiTuoYunyingNotice yunyingNotice;
    protected ZoomInAndOutEditText volumeEdit;
    protected EditText stockCodeEdit;
    protected MultipleButton multipleButton;
    protected WeiTuoChicangStockList chicangStockList;
    private boolean isFirstLoad;
    private boolean isPriceEmpty;
    private BigInteger volumeValue = BigInteger.valueOf(0L);
    private long cachedVolume = 0L;
    private String ctrlRequestText;
    private boolean isCancelable = false;
    private String availableMoney;
    private CangweiTips cangweiTips;
    private String accountId;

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
        submitRequest();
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
        submitRequest();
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

    public class MultipleButtonParseResult {
        int selectedIndex = 0;
        String[] items;

        MultipleButtonParseResult() {
        }
    }

    public class TextStruct {
        public int code;
        public String text;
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
                HexinThreadPool.cancel(this.taskFuture, true);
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
            HexinThreadPool.cancel(this.taskFuture, true);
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
                    showDangerPrompt((StuffTextStruct) msg.obj);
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
        public void onChiCangLoaded(ChiCangData chiCangData) {
            if (PatchProxy.proxy(new Object[]{chiCangData}, this, changeQuickRedirect, false, 89267, new Class[]{ChiCangData.class}, Void.TYPE).isSupported) {
                return;
            }
            Transaction.this.cangweiTips.setZZC(chiCangData.getTotalValue());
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

    public class ClosedAllNoticeListener implements WeiTuoYunyingNotice.OnNoticeClosedListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ClosedAllNoticeListener() {
        }

        void registerAllClosedListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89265, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (Transaction.this.yunyingNotice != null) {
                Transaction.this.yunyingNotice.registerOnAllClosedListener(this);
            }
        }

        @Override
        public void onAllNoticesClosed(final boolean isAll) {
        }

        void unregisterAllClosedListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89266, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (Transaction.this.yunyingNotice != null) {
                Transaction.this.yunyingNotice.removeOnAllClosedListener();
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
