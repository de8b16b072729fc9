/*
 * Decides which frame a stock jump should open when the stock's market may still be unknown. The
 * static helpers turn an origin frame id and a market id into a concrete frame through the app's
 * EQFrameSwitchManager, with extra remapping for special stocks in market "88". createEQAction
 * returns a plain action when the market id is valid and otherwise returns an instance of this
 * class. That instance receives stock info in dispathStockInfo, rewrites its frame id and its
 * param's stock fields, and then jumps. For market "73" with runtime data older than 30 minutes,
 * it first queues an HGTJiaoYiRiZTClient request and waits: onReceiveZT re-dispatches, or run
 * jumps after one second, sharing the client and tempStockInfo fields.
 */
package com.evtanix.app.event.action;

import android.text.TextUtils;

import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.EQAppFrame;
import com.evtanix.app.EQFrameSwitchManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.HGTJiaoYiRiZTClient;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.StockInfoHttpClient;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQGotoUnknownFrameAction extends com.evtanix.ifind.tool.action.EQGotoFrameAction implements StockInfoHttpClient.StockInfoCallBack, HGTJiaoYiRiZTClient.OnReceiveJiaoYiZT, Runnable {
    /**
     * Robust hot-patch hook; a supported PatchProxy call replaces the body with the patch's
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final byte SWITCH_FRAMEID_FROM_PARAM = 2;
    /**
     * The switch type that createEQAction gives to the actions it builds when the market is not
     * yet known.
     */
    public static final byte SWITCH_STOCK_GROUP = 1;
    private HGTJiaoYiRiZTClient hgtJiaoYiRiZTClient;
    /**
     * -1 when the caller gave no switch type.
     */
    private byte mSwitchType = -1;
    /**
     * Starts as the constructor's market id and is replaced by a received stock's market;
     * dispathStockInfo compares it with "73".
     */
    private String mMarketId = null;
    /**
     * Holds the stock across the status request so onReceiveZT can pass it back into
     * dispathStockInfo.
     */
    private EQBasicStockInfo tempStockInfo = null;
    private StockInfoHttpClient stockMarketIdNetWorkClient;

    @Override // com.evtanix.ifind.tool.action.EQGotoFrameAction
    public int getClassType() {
        return 7510;
    }

    public static int getFrame(int originFrameId, String marketId) {
        return 0;
    }

    public EQGotoUnknownFrameAction(int sysEventType, int gotoFrameId, byte switchType) {
        super(sysEventType, gotoFrameId);
        this.mSwitchType = switchType;
    }

    public EQGotoUnknownFrameAction(int sysEventType, int gotoFrameId, byte switchType, String marketId) {
        super(sysEventType, gotoFrameId);
        this.mSwitchType = switchType;
        this.mMarketId = marketId;
    }

    public byte getSwitchType() {
        return this.mSwitchType;
    }

    @Override // com.evtanix.middleware.StockInfoHttpClient.StockInfoCallBack
    public void dispathStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 46567, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("EQGotoUnknownFrameAction", "dispathStockInfo stockInfo=" + stockInfo);
        // A null stockInfo skips the frame and param update, but the status check and the jump
        // below still run.
        if (stockInfo != null) {
            // This switchFrame call also writes the market into the param's stock info when the
            // value type is 1 or 21.
            setGotoFrameId(switchFrame(getGotoFrameId(), getParam(), stockInfo.mMarket));
            // The param's own stock object is updated in place, and mMarketId is refreshed only
            // when that value is an EQBasicStockInfo.
            if (!(getParam() == null || !(getParam().getValue() instanceof EQBasicStockInfo))) {
                EQBasicStockInfo value = (EQBasicStockInfo) getParam().getValue();
                value.mMarket = stockInfo.mMarket;
                value.mStockName = stockInfo.mStockName;
                value.mStockPingY = stockInfo.mStockPingY;
                getParam().setValue(value);
                this.mMarketId = stockInfo.mMarket;
            }
        }
        StockInfoHttpClient stockInfoHttpClient = this.stockMarketIdNetWorkClient;
        if (stockInfoHttpClient != null) {
            stockInfoHttpClient.reset();
        }
        // 1800000 ms is 30 minutes. For example, data last updated 40 minutes ago gives 2400000 >
        // 1800000, so the status is requested before the jump.
        if (TextUtils.equals(this.mMarketId, "73") && System.currentTimeMillis() - MiddlewareProxy.getRuntimeDataManager().getLastUpdateTime() > 1800000) {
            HGTJiaoYiRiZTClient client = new HGTJiaoYiRiZTClient();
            this.hgtJiaoYiRiZTClient = client;
            client.setListener(this);
            this.hgtJiaoYiRiZTClient.sendQueueData();
            // Kept so that the reply path can call dispathStockInfo again with the same stock.
            this.tempStockInfo = stockInfo;
            // One-second timeout: if no reply arrives, run makes the jump; onReceiveZT removes
            // this pending callback when the reply comes first.
            MiddlewareProxy.getUiHandler().postDelayed(this, 1000);
            return;
        }
        // Opens the frame through the UI manager of the main activity that MiddlewareProxy
        // returns.
        AppEntryHolder.getAppFrame().gotoFrame(this, UIFrameUtils.getUIManagerFromActivity(MiddlewareProxy.getHexin()));
    }

    @Override // com.evtanix.middleware.HGTJiaoYiRiZTClient.OnReceiveJiaoYiZT
    public void onReceiveZT(String jiaoyiZT) {
        if (PatchProxy.proxy(new Object[]{jiaoyiZT}, this, changeQuickRedirect, false, 46570, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels the timeout before dispatching again, so the jump is not made by both the reply
        // path and the timeout path.
        MiddlewareProxy.getUiHandler().removeCallbacks(this);
        QueueManagement.removeClient(this.hgtJiaoYiRiZTClient);
        // The re-dispatch is posted, so it runs on the UI handler's thread.
        MiddlewareProxy.getUiHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46575, new Class[0], Void.TYPE).isSupported) {
                    EQGotoUnknownFrameAction action = EQGotoUnknownFrameAction.this;
                    action.dispathStockInfo(action.tempStockInfo);
                }
            }
        });
    }

    @Override // com.evtanix.middleware.HGTJiaoYiRiZTClient.OnReceiveJiaoYiZT
    public void onReceiveZTUpdateTime(long time) {
    }

    /**
     * Timeout path: it drops the queued request and goes on with the jump without a fresh status.
     * The update time is still old, so the jump is made directly rather than dispatched again.
     */
    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46571, new Class[0], Void.TYPE).isSupported) {
            QueueManagement.removeClient(this.hgtJiaoYiRiZTClient);
            AppEntryHolder.getAppFrame().gotoFrame(this, UIFrameUtils.getUIManagerFromActivity(MiddlewareProxy.getHexin()));
        }
    }

    /**
     * Resolves only through getSameScreenRealFrame and never touches a param.
     */
    public static int switchFrame(int originFrameId, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(originFrameId), marketId}, null, changeQuickRedirect, true, 46569, new Class[]{Integer.TYPE, String.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getSameScreenRealFrame(originFrameId, marketId);
    }

    /**
     * A valid market id gives a ready action for the resolved frame. Otherwise it returns an
     * EQGotoUnknownFrameAction that keeps the origin frame and waits for stock info to learn its
     * market.
     */
    public static com.evtanix.ifind.tool.action.EQGotoFrameAction createEQAction(int originFrameId, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(originFrameId), marketId}, null, changeQuickRedirect, true, 46572, new Class[]{Integer.TYPE, String.class}, com.evtanix.ifind.tool.action.EQGotoFrameAction.class);
        if (proxy.isSupported) {
            return (com.evtanix.ifind.tool.action.EQGotoFrameAction) proxy.result;
        }
        if (HexinUtils.isValidMarketId(marketId)) {
            int switchFrame = getSameScreenRealFrame(originFrameId, marketId);
            com.evtanix.ifind.tool.action.EQGotoFrameAction gotoFrameAction = new com.evtanix.ifind.tool.action.EQGotoFrameAction(1, switchFrame);
            // For the resolved frame 5350, the action replaces the old frame and is pushed
            // directly onto the stack.
            if (switchFrame == 5350) {
                gotoFrameAction.setReplaceOld(true);
                gotoFrameAction.setAddToStackDirect(true);
            }
            // The origin frame id, not the resolved one, decides the default period.
            writeToBundle(gotoFrameAction, originFrameId);
            return gotoFrameAction;
        }
        return new EQGotoUnknownFrameAction(1, originFrameId, (byte) 1, marketId);
    }

    /**
     * Returns originFrameId unchanged when the market is invalid or empty or when param is null.
     * Resolution is done only for value types 1 and 21, unlike getSameScreenRealFrame, which
     * resolves whatever the param.
     */
    public static int switchFrame(int originFrameId, EQParam param, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(originFrameId), param, marketId}, null, changeQuickRedirect, true, 46568, new Class[]{Integer.TYPE, EQParam.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!HexinUtils.isValidMarketId(marketId) || param == null) {
            return originFrameId;
        }
        if (TextUtils.isEmpty(marketId)) {
            return originFrameId;
        }
        EQAppFrame appFrame = AppEntryHolder.getAppFrame();
        int valueType = param.getValueType();
        if (valueType == 1 || valueType == 21) {
            // Assumes that value types 1 and 21 carry an EQBasicStockInfo; another value type
            // would fail this cast.
            EQBasicStockInfo stockInfo = (EQBasicStockInfo) param.getValue();
            // The market is written into the stock info even when the frame id ends up unchanged.
            stockInfo.mMarket = marketId;
            if (marketId != null && !"".equals(marketId.trim())) {
                EQFrameSwitchManager frameSwitchManager = appFrame.getFrameSwitchManager();
                if (frameSwitchManager != null) {
                    originFrameId = frameSwitchManager.resolveFrameId(originFrameId, marketId);
                }
            }
            // The remap is checked against the already resolved id. For example, a resolved 5207
            // becomes 2348, and ids not listed here are returned as resolved.
            if ("88".equals(stockInfo.mMarket) && EQFrameSwitchManager.isSpecialStock(stockInfo.mStockCode)) {
                if (originFrameId == 2210) {
                    return 2340;
                }
                if (originFrameId == 5207) {
                    return 2348;
                }
                if (originFrameId == 5209) {
                    return 2344;
                }
                if (originFrameId == 5214) {
                    return 2341;
                }
                if (originFrameId != 5216) {
                    return originFrameId;
                }
                return 2345;
            }
        }
        return originFrameId;
    }

    /**
     * Gives the action a default "extra:selectPeriod" unless its param arguments already contain
     * one.
     */
    public static void writeToBundle(com.evtanix.ifind.tool.action.EQAction gotoFrameAction, int originFrameId) {
        if (!PatchProxy.proxy(new Object[]{gotoFrameAction, new Integer(originFrameId)}, null, changeQuickRedirect, true, 46573, new Class[]{com.evtanix.ifind.tool.action.EQAction.class, Integer.TYPE}, Void.TYPE).isSupported) {
            EQParam param = gotoFrameAction.getParam();
            // A period already present in the arguments is kept. Otherwise it defaults to 5 or 20,
            // depending on whether the original frame is a K-line page.
            if (param == null || param.getArguments() == null || !param.getArguments().containsKey("extra:selectPeriod")) {
                gotoFrameAction.putInt("extra:selectPeriod", HexinCBASUtil.isKlinePageType(originFrameId) ? 5 : 20);
            }
        }
    }

    /**
     * Returns originFrameId when the market id is invalid or empty or when the app has no frame
     * switch manager.
     */
    public static int getSameScreenRealFrame(int originFrameId, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(originFrameId), marketId}, null, changeQuickRedirect, true, 46574, new Class[]{Integer.TYPE, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!HexinUtils.isValidMarketId(marketId)) {
            return originFrameId;
        }
        if (!TextUtils.isEmpty(marketId)) {
            EQFrameSwitchManager frameSwitchManager = AppEntryHolder.getAppFrame().getFrameSwitchManager();
            if (frameSwitchManager != null) {
                originFrameId = frameSwitchManager.resolveFrameId(originFrameId, marketId);
            }
        }
        return originFrameId;
    }
}
