/*
 * Sends branch-detail requests to the trade server and hands the parsed reply to a single
 * listener. A caller sets the listener and then calls one of the requestWith* methods, which build
 * a "reqctrl=1803" text and pass it to sendRequest, tagged with this client's QueueManagement
 * instance id. Replies arrive through receive, which stores the request time and passes resource
 * structs to handleResStruct. That method parses the GBK JSON buffer, checks the content flag, and
 * runs the records through WeituoYYBProxyBridgeManager before calling the listener. release
 * removes the client from QueueManagement and drops the listener; the listener field is guarded by
 * this object's lock.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.util.List;

public class YYBDetailClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replies whose parsed content differs from this flag are ignored.
     */
    private static final String QUERY_YYB_FLAG = "wlh_query_yyb";

    private static final String SEPARATOR = "#!#";

    private static final String TAG = "YYBDetailClient";

    /**
     * The %s is a qsId preceded by an empty wtId; for example, qsId "123" gives
     * "reqctrl=1803\r\nyyblist=#123#!#".
     */
    private static final String REQUEST_FORMAT = "reqctrl=1803\r\nyyblist=#%s#!#";

    private YYBDetailRequestListener requestListener;

    public interface YYBDetailRequestListener {
        void onResult(List<WeituoYYBInfo> list);
    }

    private void handleResStruct(StuffResourceStruct stuffResourceStruct) {
        if (PatchProxy.proxy(new Object[]{stuffResourceStruct}, this, changeQuickRedirect, false, 100581, new Class[]{StuffResourceStruct.class}, void.class).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo("YYBDetailClient", "handleResStruct:");
        // Structs of any other type, or with no buffer, are dropped without calling the listener.
        if (stuffResourceStruct.getType() == 4 && stuffResourceStruct.getBuffer() != null) {
            ParseResult parseResult = new ParseResult();
            HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(stuffResourceStruct.getBuffer()), parseResult);
            String content = parseResult.content;
            if (content != null && content.equals(QUERY_YYB_FLAG)) {
                List<WeituoYYBInfo> parseYYBInfoList = WeituoYYBProxyBridgeManager.getInstance().parseYYBInfoList(parseResult.records);
                // Parsing runs outside the lock and only the listener check and call hold it. The
                // listener therefore cannot become null between the check and the call, and
                // release or setRequestListener on another thread waits until the callback
                // returns.
                synchronized (this) {
                    if (this.requestListener != null) {
                        this.requestListener.onResult(parseYYBInfoList);
                    }
                }
            }
        }
    }

    private void saveRequestTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100580, new Class[0], void.class).isSupported) {
            return;
        }
        String userId = TradeProxy.getUserId();
        // The time is stored under a key ending in the user id and uses server time, not device
        // time; nothing is stored when the user id is empty.
        if (!TextUtils.isEmpty(userId)) {
            SPUtils.putLong("sp_name_yyb_detail", "sp_key_yyb_detail_request_time_" + userId, WeituoDateTimeManager.getInstance().getServerTimeMillis());
        }
    }

    private void sendRequest(String requestText) {
        if (PatchProxy.proxy(new Object[]{requestText}, this, changeQuickRedirect, false, 100578, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        int instanceId = QueueManagement.getInstanceId(this);
        TradeRequestBuilder.createDefault().setFrameId(2019).setPageId(2019).setInstanceId(instanceId).setRequestText(requestText).send();
    }

    public synchronized void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100574, new Class[0], void.class).isSupported) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "remove:");
            QueueManagement.removeClient(this);
            this.requestListener = null;
        }
    }

    @Override
    public void request() {
    }

    public void requestWithAccounts(List<? extends BaseAccount> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 100576, new Class[]{List.class}, void.class).isSupported) {
            int listSize = WeiTuoUtil.listSize(list);
            WeituoYYBProxyBridgeManager.logInfo(TAG, "requestWithAccount:size " + listSize);
            // An empty list sends nothing. Otherwise each account adds "wtId#qsId#!#", so the
            // accounts (w1, q1) and (w2, q2) give "yyblist=w1#q1#!#w2#q2#!#".
            if (listSize > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("reqctrl=1803\r\nyyblist=");
                for (BaseAccount account : list) {
                    sb.append(account.getWtId());
                    sb.append("#");
                    sb.append(account.getQsId());
                    sb.append(SEPARATOR);
                }
                sendRequest(sb.toString());
            }
        }
    }

    public void requestWithQsId(String qsId) {
        if (!PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 100575, new Class[]{String.class}, void.class).isSupported) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "requestWithQsid:qsId " + qsId);
            if (!TextUtils.isEmpty(qsId)) {
                sendRequest(String.format(REQUEST_FORMAT, qsId));
            }
        }
    }

    public void requestWithYYBInfos(List<WeituoYYBInfo> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 100577, new Class[]{List.class}, void.class).isSupported) {
            int listSize = WeiTuoUtil.listSize(list);
            WeituoYYBProxyBridgeManager.logInfo(TAG, "requestWithYYBInfo:size " + listSize);
            if (listSize > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("reqctrl=1803\r\nyyblist=");
                for (WeituoYYBInfo info : list) {
                    // Entries are filtered only after the size check, so a list in which every
                    // entry is skipped still sends the bare header "reqctrl=1803\r\nyyblist=".
                    if (!WeituoYYBInfo.isGetZbSpecial(info.getzb)) {
                        sb.append(info.wtId);
                        sb.append("#");
                        sb.append(info.qsId);
                        sb.append(SEPARATOR);
                    }
                }
                sendRequest(sb.toString());
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 100579, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            // The time is saved for every reply, before the type check, so even a struct that is
            // not a StuffResourceStruct updates it.
            saveRequestTime();
            WeituoYYBProxyBridgeManager.logInfo(TAG, "receive:");
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                handleResStruct((StuffResourceStruct) stuffBaseStruct);
            }
        }
    }

    /**
     * Shares the lock with release and with the callback in handleResStruct, so a listener set
     * here is used from the next reply that is handled after this call.
     */
    public synchronized void setRequestListener(YYBDetailRequestListener listener) {
        this.requestListener = listener;
    }
}
