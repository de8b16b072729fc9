/*
 * Singleton that sends two kinds of market requests and fans the responses out to registered
 * listeners. requestStockLinkage sends type 1735 through a lazily created inner client, whose
 * receive feeds relatedListeners and relatedLastData. requestRelatedStock sends type 4057 with
 * this object as the client, so its receive feeds listeners and lastData. Each list caches the
 * latest struct and replays it to a listener when that listener is added. Removing the last
 * listener of a list stops that list's request and drops its cache. The add and remove methods and
 * both receive methods lock this instance.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 联动数据请求
 */
public class StockLinkageRequestManager implements NetWorkClinet {
    /**
     * Every PatchProxy.proxy call below passes this field together with the method's own id, so a
     * registered patch can replace that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String MARKET_ID_PARAM = "marketid=";
    private static final String STOCK_CODE_PARAM = "stockcode=";
    private static StockLinkageRequestManager INSTANCE;
    /**
     * Created on the first requestStockLinkage call and reused afterwards, so its queue instance
     * id stays stable and cancelRequest can remove the earlier 1735 request. While it is null,
     * cancelRequest does nothing.
     */
    private NetWorkClinet requestCallback;
    /**
     * Copy-on-write, so the loops in receive iterate over a snapshot. A listener that removes
     * itself during notification cannot cause a ConcurrentModificationException.
     */
    private List<IStockLinkageDataListener> listeners = new CopyOnWriteArrayList();
    private List<IStockLinkageDataListener> relatedListeners = new CopyOnWriteArrayList();
    /**
     * Latest structs from the two channels. They are replayed to newly added listeners and cleared
     * when their list empties.
     */
    private StuffBaseStruct lastData;
    private StuffBaseStruct relatedLastData;

    /**
     * Double-checked locking on the class object creates the single instance on the first call,
     * and later calls skip the lock.
     */
    public static StockLinkageRequestManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 75977, new Class[0], StockLinkageRequestManager.class);
        if (proxy.isSupported) {
            return (StockLinkageRequestManager) proxy.result;
        }
        if (INSTANCE == null) {
            synchronized (StockLinkageRequestManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StockLinkageRequestManager();
                }
            }
        }
        return INSTANCE;
    }

    private StockLinkageRequestManager() {
        
    }

    /**
     * Removes the pending 1735 request keyed by the current page id and the inner client's
     * instance id. Only the 1735 channel is affected.
     */
    private void cancelRequest(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 75985, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService instance = CommunicationService.getInstance();
        if (instance == null || requestCallback == null) {
            
            return;
        }
        instance.removeRequest(AppProvider.instance.getCurrentPageIdOpt(context), 1735, QueueManagement.getInstanceId(requestCallback));
    }

    /**
     * Replays relatedLastData to the new listener before adding it. Both steps run under the
     * instance lock, so no response can arrive between the replay and the registration. Null and
     * already registered listeners are ignored.
     */
    public synchronized void addRelatedListener(IStockLinkageDataListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 75980, new Class[]{IStockLinkageDataListener.class}, Void.TYPE).isSupported && relatedListeners != null && listener != null && !relatedListeners.contains(listener)) {
            if (relatedLastData != null) {
                listener.notifyDataArrive(relatedLastData);
            }
            relatedListeners.add(listener);
        }
    }

    public synchronized void addListener(IStockLinkageDataListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 75978, new Class[]{IStockLinkageDataListener.class}, Void.TYPE).isSupported && listeners != null && listener != null && !listeners.contains(listener)) {
            if (lastData != null) {
                listener.notifyDataArrive(lastData);
            }
            listeners.add(listener);
        }
    }

    /**
     * Returns true when any argument is null or empty, which means the caller must not send. For
     * example, an empty linkCode gives true, and both request methods then return early.
     */
    public boolean checkParams(Context context, String code, String market, String linkCode, String linkMarket) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, code, market, linkCode, linkMarket}, this, changeQuickRedirect, false, 75982, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return context == null || TextUtils.isEmpty(code) || TextUtils.isEmpty(market) || TextUtils.isEmpty(linkCode) || TextUtils.isEmpty(linkMarket);
    }

    /**
     * Cancels the 1735 request and clears relatedLastData whenever the list ends up empty, even if
     * the given listener was never registered, so a later listener gets no stale replay.
     */
    public synchronized void removeRelatedListener(IStockLinkageDataListener listener, Context context) {
        if (!PatchProxy.proxy(new Object[]{listener, context}, this, changeQuickRedirect, false, 75981, new Class[]{IStockLinkageDataListener.class, Context.class}, Void.TYPE).isSupported) {
            if (relatedListeners != null && listener != null && relatedListeners.contains(listener)) {
                relatedListeners.remove(listener);
            }
            if (relatedListeners == null || relatedListeners.isEmpty()) {
                cancelRequest(context);
                relatedLastData = null;
            }
        }
    }

    /**
     * When listeners becomes empty, removes this object's client from QueueManagement and clears
     * lastData. Here removeClient is used rather than cancelRequest.
     */
    public synchronized void removeListener(IStockLinkageDataListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 75979, new Class[]{IStockLinkageDataListener.class}, Void.TYPE).isSupported) {
            if (listeners != null && listener != null && listeners.contains(listener)) {
                listeners.remove(listener);
            }
            if (listeners == null || listeners.isEmpty()) {
                QueueManagement.removeClient(this);
                lastData = null;
            }
        }
    }

    public void requestStockLinkage(Context context, String code, String market, String linkCodes, String linkMarkets) {
        if (PatchProxy.proxy(new Object[]{context, code, market, linkCodes, linkMarkets}, this, changeQuickRedirect, false, 75984, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkParams(context, code, market, linkCodes, linkMarkets)) {
            
            return;
        }
        // The body is made of key=value lines joined by CRLF. For code 600000, market 1, linkCodes
        // L and linkMarkets M, the lines are stockcode=600000, marketid=1, stocklist=L and
        // marketlist=M.
        String request = STOCK_CODE_PARAM + code + "\r\n" + MARKET_ID_PARAM + market + "\r\nstocklist=" + linkCodes + "\r\n" + "marketlist=" + linkMarkets;
        if (requestCallback == null) {
            // A separate client for the 1735 channel, so its responses reach relatedListeners
            // rather than listeners.
            requestCallback = new NetWorkClinet() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void request() {

                }

                @Override
                public void receive(StuffBaseStruct struct) {
                    if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 75988, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Locks the outer instance, as the add and remove methods do, so the two
                    // exclude each other.
                    synchronized (StockLinkageRequestManager.this) {
                        StockLinkageRequestManager.this.relatedLastData = struct;
                        for (IStockLinkageDataListener listener : StockLinkageRequestManager.this.relatedListeners) {
                            listener.notifyDataArrive(struct);
                        }
                        
                    }
                }
            };
        }
        // Cancelling first replaces any earlier 1735 request from the same client instead of
        // leaving both registered.
        cancelRequest(context);
        // Using the inner client's id routes the responses to that client's receive.
        int d = QueueManagement.getInstanceId(requestCallback);
        int currentPageIdOpt = AppProvider.instance.getCurrentPageIdOpt(context);
        // The same body is sent twice, once buffered and once with acknowledgement, with the same
        // page id, type and instance id.
        MarketRequest.sendBufferedRequest(currentPageIdOpt, 1735, d, request);
        MarketRequest.sendRequestWithAck(currentPageIdOpt, 1735, d, request, true, true);
    }

    /**
     * Sends a 4057 request with relatestockcode and relatemarketid lines, using this object as the
     * client so responses reach the receive below and the listeners list. Nothing is cancelled
     * beforehand.
     */
    public void requestRelatedStock(Context context, String code, String market, String linkCode, String linkMarket) {
        if (PatchProxy.proxy(new Object[]{context, code, market, linkCode, linkMarket}, this, changeQuickRedirect, false, 75983, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkParams(context, code, market, linkCode, linkMarket)) {
            
            return;
        }
        String request = STOCK_CODE_PARAM + code + "\r\n" + MARKET_ID_PARAM + market + "\r\nrelatestockcode=" + linkCode + "\r\nrelatemarketid=" + linkMarket;
        int d = QueueManagement.getInstanceId(this);
        int currentPageIdOpt = AppProvider.instance.getCurrentPageIdOpt(context);
        MarketRequest.sendBufferedRequest(currentPageIdOpt, 4057, d, request);
        MarketRequest.sendRequestWithAck(currentPageIdOpt, 4057, d, request, true, true);
    }

    @Override
    public void request() {

    }

    /**
     * Removes only this object's client registration. The inner client's 1735 request is left
     * untouched.
     */
    public void cancelAllRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
    }

    /**
     * Caches the struct as lastData and notifies every listener while holding the instance lock,
     * so add and remove calls cannot interleave with delivery.
     */
    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 75987, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            lastData = struct;
            for (IStockLinkageDataListener listener : listeners) {
                listener.notifyDataArrive(struct);
            }
            
        }
    }
}
