/*
 * Sends trade query requests for one frame and page through TradeProxy, in the foreground, in the
 * background, or as a paged history request with caller-supplied parameters, and handles each
 * reply. Every send clears dataReceived and starts the timeout before dispatching.
 * sendHistoryRequest uses dataReceived to refuse a new page while an earlier one is unanswered,
 * unless forced. On receive, the reply is wrapped with a fresh snapshot sequence and handed to the
 * data cache manager of the latest account.
 */
package com.evtanix.ifind.weituo.networkclient;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.WTCDLBDataItem;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeituoQueryNetworkClient extends WeituoBaseListNetoworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void request() {
        // Each method first asks the patch proxy; when it reports support, the patched code has
        // already run and the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dataReceived = false;
        startTimeout();
        TradeProxy.sendSimpleRequest(frameId, pageId, QueueManagement.getInstanceId(this), "");
    }

    @Override
    public void onBackgroundRequest(boolean isSilence) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSilence ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96786, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dataReceived = false;
        startTimeout();
        TradeProxy.sendRequestInBackground(frameId, pageId, QueueManagement.getInstanceId(this), "", isSilence, true);
    }

    public void sendHistoryRequest(String params, boolean isHistoryForceRefresh) {
        if (PatchProxy.proxy(new Object[]{params, Byte.valueOf(isHistoryForceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96785, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without the force flag, a page is sent only once dataReceived is true again, so history
        // pages cannot overlap; a forced refresh sends regardless.
        if (!dataReceived && !isHistoryForceRefresh) {
            Log.i("HistoryLoadMore", "history weituo is not receive response and no need send...");
        } else {
            dataReceived = false;
            if (isHistoryForceRefresh) {
                // A forced send can come while an earlier timer is still running, so that timer is
                // cancelled before a new one starts.
                cancelTimeout();
            }
            startTimeout();
            TradeProxy.sendSimpleRequest(frameId, pageId, QueueManagement.getInstanceId(this), params);
        }
    }

    @Override
    public void receive(StuffBaseStruct bs) {
        if (PatchProxy.proxy(new Object[]{bs}, this, changeQuickRedirect, false, 96787, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receive(bs);
        // A reply that is not a table still produces an item with null data, so the cache manager
        // is called for every reply that reaches this point.
        WTCDLBDataItem wtCDLBDataItem = new WTCDLBDataItem();
        if (bs instanceof StuffTableStruct) {
            wtCDLBDataItem.setData((StuffTableStruct) bs);
        } else {
            wtCDLBDataItem.setData(null);
        }
        wtCDLBDataItem.setSnapshotId(AbsWTDataCacheManager.nextSequence());
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null && account.getDataCacheManager() != null) {
            account.getDataCacheManager().removeDataItem(wtCDLBDataItem);
        }
    }
}
