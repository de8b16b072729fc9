/*
 * Sends a legacy trade request with empty request text for this client's frame and page,
 * optionally in the background and for a given account. On each table or text response it stores a
 * new WTDRCJDataItem snapshot through the latest account's data cache manager.
 * onBackgroundRequest, requestWithListener and request all funnel into requestWithAccount, which
 * clears dataReceived, stores a one-shot WTDataUpdateListener and arms the base 20-second timeout.
 * Responses reach receiveTableStruct or receiveTextStruct on the main thread through the base
 * handler. Each hands the struct to the base callback first and only then updates the cache.
 */
package com.evtanix.ifind.weituo.networkclient;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WTDRCJDataItem;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.interfacemoudle.proxy.callback.weituo.WTDataUpdateListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TodayDealNetworkClient extends WeituoBaseListNetoworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TodayDealNetworkClient";
    /**
     * One-shot listener: set per request, called after the next cache update that finds an account
     * with a cache manager, then cleared.
     */
    private WTDataUpdateListener dataUpdateListener;

    private void updateCache(StuffBaseStruct stuffBaseStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 96764, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            // A text response gives an item with null data, so a text reply still produces a new
            // snapshot item, just without table rows.
            AbsWTDataItem item = new WTDRCJDataItem();
            if (stuffBaseStruct instanceof StuffTableStruct) {
                item.setData((StuffTableStruct) stuffBaseStruct);
            } else {
                item.setData(null);
            }
            item.setSnapshotId(AbsWTDataCacheManager.nextSequence());
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            // With no account or no cache manager the update is skipped and the listener is
            // neither called nor cleared; it stays until the next request overwrites it.
            if (!(account == null || account.getDataCacheManager() == null)) {
                account.getDataCacheManager().removeDataItem(item);
                Log.i(TAG, "weituo bspoint drcj cache has update");
                if (this.dataUpdateListener != null) {
                    this.dataUpdateListener.onDataUpdated();
                    this.dataUpdateListener = null;
                }
            }
        }
    }

    @Override
    public void receiveTableStruct(StuffBaseStruct stuffBaseStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 96762, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            super.receiveTableStruct(stuffBaseStruct);
            updateCache(stuffBaseStruct);
        }
    }

    @Override
    public void receiveTextStruct(StuffTextStruct stuffTextStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffTextStruct}, this, changeQuickRedirect, false, 96763, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            super.receiveTextStruct(stuffTextStruct);
            updateCache(stuffTextStruct);
        }
    }

    @Override
    public void onBackgroundRequest(boolean requestInBackground) {
        if (!PatchProxy.proxy(new Object[]{new Byte(requestInBackground ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 96766, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // A background request carries no update listener.
            requestWithListener(requestInBackground, null);
        }
    }

    public void requestWithListener(boolean requestInBackground, WTDataUpdateListener wtDataUpdateListener) {
        if (!PatchProxy.proxy(new Object[]{new Byte(requestInBackground ? (byte) 1 : 0), wtDataUpdateListener}, this, changeQuickRedirect, false, 96767, new Class[]{Boolean.TYPE, WTDataUpdateListener.class}, Void.TYPE).isSupported) {
            requestWithAccount(requestInBackground, wtDataUpdateListener, null);
        }
    }

    public void requestWithAccount(boolean requestInBackground, WTDataUpdateListener wtDataUpdateListener, BaseAccount baseAccount) {
        if (!PatchProxy.proxy(new Object[]{new Byte(requestInBackground ? (byte) 1 : 0), wtDataUpdateListener, baseAccount}, this, changeQuickRedirect, false, 96768, new Class[]{Boolean.TYPE, WTDataUpdateListener.class, BaseAccount.class}, Void.TYPE).isSupported) {
            // Marks a request as pending and overwrites any listener from an earlier request that
            // has not been called yet.
            this.dataReceived = false;
            this.dataUpdateListener = wtDataUpdateListener;
            startTimeout();
            TradeRequestBuilder builder = TradeRequestBuilder.createLegacy(true).setInstanceId(QueueManagement.getInstanceId(this))
                    .setFrameId(this.frameId).setPageId(this.pageId).setRequestText("").setRequestInBackground(requestInBackground);
            // The account is attached only when given; with null the request goes out without the
            // wt_account extension parameter.
            if (baseAccount != null) {
                builder.putExtParamLegacy("wt_account", baseAccount);
            }
            builder.send();
        }
    }

    @Override
    public void request() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96765, new Class[0], Void.TYPE).isSupported) {
            // A plain request is a foreground request with no listener and no explicit account.
            onBackgroundRequest(false);
        }
    }
}
