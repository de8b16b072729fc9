/*
 * Provides the network side of the apply-stock screen through three inner clients, each created
 * once by its getter and then kept in a field. LimitNetworkClient fetches apply limits,
 * DayNewStockInfoClient fetches a stock-info table, and OneKeyApplyClient submits a one-key apply
 * guarded by a timeout. Each client stores the IApplyStockCallBack passed with its send. On reply,
 * the client turns the middleware struct into a map with one of the outer class's parsers and
 * reports it with code 1 (limits), 2 (table or message) or 3 (apply tips). onRemove detaches all
 * three clients from QueueManagement, and requestApply has an empty body in this class.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.ApplyConstants;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class CommonApplyStockModel implements IApplyStockModel {
    /**
     * Both request strings declare ctrlcount=1 followed by the id and value of that single
     * control, and both are sent exactly as written.
     */
    private static final String KCB_INFO_REQUEST_PARAMS = "ctrlcount=1\nctrlid_0=3130\nctrlvalue_0=kcbwt_info_simple";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LIMIT_REQUEST_PARAMS = "ctrlcount=1\nctrlid_0=36776\nctrlvalue_0=1";
    /**
     * These fields are null until their getter first runs. Each client keeps a single callback, so
     * a newer send overwrites it and a reply still pending from an earlier send goes to the newer
     * callback.
     */
    DayNewStockInfoClient dayNewStockInfoClient;
    LimitNetworkClient limitClient;
    OneKeyApplyClient oneKeyApplyClient;

    public class DayNewStockInfoClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        IApplyStockCallBack callBack;

        DayNewStockInfoClient() {
        }

        /**
         * Requests go out only through sendDayNewStockInfoRequest, so this interface method is
         * left empty.
         */
        @Override
        public void request() {
        }

        void sendDayNewStockInfoRequest(int frameId, int pageId, IApplyStockCallBack callBack) {
            if (PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(pageId), callBack}, this, changeQuickRedirect, false, 88179, new Class[]{Integer.TYPE, Integer.TYPE, IApplyStockCallBack.class}, Void.TYPE).isSupported) {
                return;
            }
            // The callback is stored before sending so that receive can find it when the reply
            // arrives.
            this.callBack = callBack;
            // The request is tagged with this client's QueueManagement instance id, and receive
            // removes the client again when it runs.
            TradeProxy.sendRequestInBackground(frameId, pageId, QueueManagement.getInstanceId(this), CommonApplyStockModel.KCB_INFO_REQUEST_PARAMS, true, false);
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 88180, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // The client is removed first, whatever the struct type and even when no callback is
            // set.
            QueueManagement.removeClient(this);
            if (this.callBack != null) {
                // A table reply is delivered as data with code 2, built by toTableMap. A text
                // reply is delivered as a status change with code 2, carrying a title and content
                // map. Any other struct type produces no callback.
                if (struct instanceof StuffTableStruct) {
                    this.callBack.onDataReceived(2, CommonApplyStockModel.this.toTableMap((StuffTableStruct) struct));
                } else if (struct instanceof StuffTextStruct) {
                    this.callBack.onStatusChanged(2, CommonApplyStockModel.this.toTitleContentMap((StuffTextStruct) struct));
                }
            }
        }
    }

    public class LimitNetworkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        IApplyStockCallBack callBack;

        LimitNetworkClient() {
        }

        @Override
        public void request() {
        }

        void sendLimitRequest(int frameId, int pageId, IApplyStockCallBack callBack) {
            if (PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(pageId), callBack}, this, changeQuickRedirect, false, 88181, new Class[]{Integer.TYPE, Integer.TYPE, IApplyStockCallBack.class}, Void.TYPE).isSupported) {
                return;
            }
            this.callBack = callBack;
            // This works like the stock-info request but carries LIMIT_REQUEST_PARAMS, and its
            // reply goes through the account check in receive.
            TradeProxy.sendRequestInBackground(frameId, pageId, QueueManagement.getInstanceId(this), CommonApplyStockModel.LIMIT_REQUEST_PARAMS, true, false);
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 88182, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            QueueManagement.removeClient(this);
            // An account mismatch is reported with status 1, and the body is not parsed or
            // delivered.
            if (!CommonApplyStockModel.this.isRequestAccountValid(struct)) {
                if (this.callBack != null) {
                    this.callBack.onStatusChanged(1);
                }
                return;
            }
            // Only text replies carry limits. A table or other struct with a valid account is
            // ignored without notifying the callback.
            if (struct instanceof StuffTextStruct) {
                if (this.callBack != null) {
                    this.callBack.onDataReceived(1, CommonApplyStockModel.this.parseStockLimit((StuffTextStruct) struct));
                }
            }
        }
    }

    public class OneKeyApplyClient extends WeituoBaseNetworkClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        IApplyStockCallBack callBack;

        OneKeyApplyClient() {
        }

        void sendOneKeyApply(int frameId, int pageId, IApplyStockCallBack callBack, String requestParam) {
            if (PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(pageId), callBack, requestParam}, this, changeQuickRedirect, false, 88183, new Class[]{Integer.TYPE, Integer.TYPE, IApplyStockCallBack.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The callback is stored, the event notification is sent and the timeout task is
            // started, all before sending, so a send that gets no reply ends in onTimeOut. Unlike
            // the other two clients, the request body comes from the caller as requestParam and is
            // sent through sendSimpleRequest.
            this.callBack = callBack;
            TradeProxy.notifyEvent4131();
            startOverTimeTask();
            TradeProxy.sendSimpleRequest(frameId, pageId, QueueManagement.getInstanceId(this), requestParam);
        }

        @Override
        public void onTimeOut() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88185, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A timeout only calls onComplete and sends no data or status code.
            if (this.callBack != null) {
                this.callBack.onComplete();
            }
        }

        @Override
        public void receiveData(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 88184, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each reply is delivered with code 3 as a tip map. This method does not remove the
            // client from QueueManagement.
            if (this.callBack != null) {
                this.callBack.onDataReceived(3, CommonApplyStockModel.this.toTipMap((StuffTextStruct) struct));
            }
        }
    }

    CommonApplyStockModel() {
    }

    @Override
    public void requestApply(int requestCode, IApplyStockCallBack callBack, Object... objects) {
    }

    /**
     * Each getter creates its client on the first call and returns that same instance afterwards.
     * The clients are inner classes, so they reach this model's parsers.
     */
    public LimitNetworkClient getLimitClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88172, new Class[0], LimitNetworkClient.class);
        if (proxyResult.isSupported) {
            return (LimitNetworkClient) proxyResult.result;
        }
        if (this.limitClient == null) {
            this.limitClient = new LimitNetworkClient();
        }
        return this.limitClient;
    }

    public DayNewStockInfoClient getDayNewStockInfoClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88173, new Class[0], DayNewStockInfoClient.class);
        if (proxyResult.isSupported) {
            return (DayNewStockInfoClient) proxyResult.result;
        }
        if (this.dayNewStockInfoClient == null) {
            this.dayNewStockInfoClient = new DayNewStockInfoClient();
        }
        return this.dayNewStockInfoClient;
    }

    public OneKeyApplyClient getOneKeyApplyClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88174, new Class[0], OneKeyApplyClient.class);
        if (proxyResult.isSupported) {
            return (OneKeyApplyClient) proxyResult.result;
        }
        if (this.oneKeyApplyClient == null) {
            this.oneKeyApplyClient = new OneKeyApplyClient();
        }
        return this.oneKeyApplyClient;
    }

    private Map parseStockLimit(StuffTextStruct struct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 88175, new Class[]{StuffTextStruct.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        int id = struct.getId();
        String content = struct.getContent();
        Log.i("AM_TRADE", "parseStockLimit: content = " + content);
        HashMap hashMap = new HashMap();
        // isEDuHidden is true only when the struct id is 3128.
        hashMap.put("isEDuHidden", Boolean.valueOf(id == 3128));
        // Empty or null content returns null instead of the map, so the callback receives null.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // Every match of ApplyCommUtil.NUMBER_PATTERN is collected in order. The first match is
        // used as HU_LIMIT, the second as SHEN_LIMIT and an optional third as KE_LIMIT; for
        // example, matches "5000", "3000" and "2000" give those three values. With fewer than two
        // matches, no limit is stored.
        Matcher matcher = ApplyCommUtil.NUMBER_PATTERN.matcher(content);
        while (matcher.find()) {
            arrayList.add(matcher.group());
        }
        if (arrayList.size() >= 2) {
            // Each value is stored only if its match is all digits. A match that fails this check
            // is skipped while the other values are still stored.
            if (StringUtils.isDigits((String) arrayList.get(0))) {
                hashMap.put("HU_LIMIT", Long.valueOf(Long.parseLong((String) arrayList.get(0))));
            }
            if (StringUtils.isDigits((String) arrayList.get(1))) {
                hashMap.put("SHEN_LIMIT", Long.valueOf(Long.parseLong((String) arrayList.get(1))));
            }
            if (arrayList.size() >= 3 && StringUtils.isDigits((String) arrayList.get(2))) {
                hashMap.put("KE_LIMIT", Long.valueOf(Long.parseLong((String) arrayList.get(2))));
            }
        }
        return hashMap;
    }

    private Map<String, Object> toTitleContentMap(StuffTextStruct stuffTextStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffTextStruct}, this, changeQuickRedirect, false, 88176, new Class[]{StuffTextStruct.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        HashMap hashMap = new HashMap();
        if (stuffTextStruct != null) {
            String caption = stuffTextStruct.getCaption();
            String content = stuffTextStruct.getContent();
            // A null struct or empty content gives an empty map; otherwise the map holds the
            // caption as "title" and the content.
            if (TextUtils.isEmpty(content)) {
                return hashMap;
            }
            hashMap.put("title", caption);
            hashMap.put("content", content);
        }
        return hashMap;
    }

    private Map<String, Object> toTableMap(StuffTableStruct stuffTableStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 88177, new Class[]{StuffTableStruct.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        HashMap hashMap = new HashMap();
        if (stuffTableStruct != null) {
            int row = stuffTableStruct.getRow();
            // Columns follow the order of ApplyConstants.FUNCTION_IDS and rows follow the table's
            // row count, so values[j][i] is row j of the column whose id is FUNCTION_IDS[i].
            int length = ApplyConstants.FUNCTION_IDS.length;
            if (row > 0) {
                // For example, 3 rows and 5 ids give a 3x5 array. A column that is missing from
                // the table, or shorter than the row count, leaves null cells.
                String[][] values = (String[][]) Array.newInstance(String.class, row, length);
                for (int i = 0; i < length; i++) {
                    String[] data = stuffTableStruct.getData(ApplyConstants.FUNCTION_IDS[i]);
                    if (data != null) {
                        for (int j = 0; j < row && j < data.length; j++) {
                            values[j][i] = data[j];
                        }
                    }
                }
                // With zero rows the map stays empty, so "values" and every entry below are
                // absent.
                hashMap.put("values", values);
                String dialogLine1 = (String) stuffTableStruct.getExtData(2111);
                String dialogLine2 = (String) stuffTableStruct.getExtData(2112);
                String dialogLine3 = (String) stuffTableStruct.getExtData(2113);
                // The dialog text is added only when all three lines are present, and the lines
                // are joined with CRLF.
                if (!(dialogLine1 == null || dialogLine2 == null || dialogLine3 == null)) {
                    hashMap.put("oneKeyResultDialogContent", dialogLine1 + "\r\n" + dialogLine2 + "\r\n" + dialogLine3);
                }
                String eduSyncTip = (String) stuffTableStruct.getExtData(2115);
                String canApplyNumberFlag = (String) stuffTableStruct.getExtData(2116);
                String newCanApplyNumberFlag = (String) stuffTableStruct.getExtData(2117);
                // These three entries are put even when their ext data is null.
                hashMap.put("eduSyncTip", eduSyncTip);
                hashMap.put("canApplyNumberFlag", canApplyNumberFlag);
                hashMap.put("newCanApplyNumberFlag", newCanApplyNumberFlag);
            }
        }
        return hashMap;
    }

    private boolean isRequestAccountValid(StuffBaseStruct stuffBaseStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 88171, new Class[]{StuffBaseStruct.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The check passes only when both the latest account fetched with 99 and the account
        // stored on the reply under "requestAccount" exist, and matchesAccount accepts the reply's
        // account, type and nature. Any null gives false.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(99);
        BaseAccount baseAccount = (BaseAccount) stuffBaseStruct.getExtendedData("requestAccount");
        if (account == null || baseAccount == null || !account.matchesAccount(baseAccount.getAccount(), baseAccount.getAccountType(), baseAccount.getAccountNature())) {
            return false;
        }
        return true;
    }

    @Override
    public void onRemove() {
        // The check is inverted here: the removals run only when no patch handled the call. All
        // three fields are passed to QueueManagement.removeClient.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88170, new Class[0], Void.TYPE).isSupported) {
            QueueManagement.removeClient(this.limitClient);
            QueueManagement.removeClient(this.dayNewStockInfoClient);
            QueueManagement.removeClient(this.oneKeyApplyClient);
        }
    }

    private Map<String, Object> toTipMap(StuffTextStruct stuffTextStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffTextStruct}, this, changeQuickRedirect, false, 88178, new Class[]{StuffTextStruct.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        HashMap hashMap = new HashMap();
        if (stuffTextStruct != null) {
            // This works like toTitleContentMap but also adds the struct id as "tipId". Empty
            // content still gives an empty map, with no tipId.
            int id = stuffTextStruct.getId();
            String caption = stuffTextStruct.getCaption();
            String content = stuffTextStruct.getContent();
            if (TextUtils.isEmpty(content)) {
                return hashMap;
            }
            hashMap.put("tipId", Integer.valueOf(id));
            hashMap.put("title", caption);
            hashMap.put("content", content);
        }
        return hashMap;
    }
}
