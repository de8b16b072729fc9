/*
 * Links trade accounts to request packages so that response data can carry the account that sent
 * the request. When request info arrives, it reads the "wt_account" extra and pulls each bracketed
 * instance id from the ask text. WeiTuoRequestResultHandler then records the account under the
 * request id and each instance id. When package data arrives, it removes the request's content
 * record and takes the account stored under the request id and the head's page id. It attaches
 * that account to the data as "requestAccount". The two callbacks pair up only through matching
 * request ids and the instance id and page id values.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.protocol.RequestInfo;
import com.evtanix.middleware.session.IRequestPackageInfoListener;
import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.session.RequestContentRecordManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TradeRuquestPackageImp implements IRequestPackageInfoListener {
    /**
     * Captures the digits inside brackets. "reqPage=7\r\n[7]\r\nid=20" yields ["7"], the section
     * line that TradeRequestImp writes.
     */
    private static final Pattern INSTANCE_ID_PATTERN = Pattern.compile("\\[(\\d+)\\]");
    private static final String TAG = "TradeRuquestPackageImp";
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<String> parseInstanceIds(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 86890, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Null or empty text returns null rather than an empty list, while text without brackets
        // returns an empty list.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Matcher matcher = INSTANCE_ID_PATTERN.matcher(text);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return arrayList;
    }

    private BaseAccount extractAccount(RequestInfo requestInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestInfo}, this, changeQuickRedirect, false, 86889, new Class[]{RequestInfo.class}, BaseAccount.class);
        if (proxy.isSupported) {
            return (BaseAccount) proxy.result;
        }
        if (requestInfo != null) {
            // The extra is cast to BaseAccount, so any other type stored under "wt_account" throws
            // ClassCastException.
            return (BaseAccount) requestInfo.getExtParam("wt_account");
        }
        return null;
    }

    private void recordRequestAccount(String packageId, RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{packageId, requestInfo}, this, changeQuickRedirect, false, 86888, new Class[]{String.class, RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "recordRequestAccount: start packageId = " + packageId);
        // requestInfo must be non-null here, because it is dereferenced for logging before
        // extractAccount checks it.
        Log.info(TAG, "recordRequestAccount: start requestInfo = " + requestInfo.getFrameId() + "_" + requestInfo.getAskText());
        BaseAccount extractAccount = extractAccount(requestInfo);
        // Requests without an account record nothing.
        if (extractAccount == null) {
            return;
        }
        List<String> parseInstanceIds = parseInstanceIds(requestInfo.getAskText());
        if (parseInstanceIds == null) {
            Log.info(TAG, "recordRequestAccount: instanceids == null requestInfo = " + requestInfo.getFrameId() + "_" + requestInfo.getAskText());
            return;
        }
        // The same account is recorded once for each instance id found, and repeated ids are
        // recorded again.
        for (String instanceId : parseInstanceIds) {
            WeiTuoRequestResultHandler.getInstance().recordAccount(packageId, instanceId, extractAccount);
        }
    }

    @Override
    public void onPackageData(MiniDataHead miniDataHead, StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{miniDataHead, stuffBaseStruct}, this, changeQuickRedirect, false, 86887, new Class[]{MiniDataHead.class, StuffBaseStruct.class}, Void.TYPE).isSupported || miniDataHead == null) {
            return;
        }
        // The content record is removed first, even when the data or the account turns out to be
        // missing.
        RequestContentRecordManager.getInstance().remove(miniDataHead.getRequestId());
        String requestId = String.valueOf(miniDataHead.getRequestId());
        String pageId = String.valueOf(miniDataHead.getPageId());
        WeiTuoRequestResultHandler weiTuoRequestResultHandler = WeiTuoRequestResultHandler.getInstance();
        BaseAccount takeAccount = weiTuoRequestResultHandler.takeAccount(requestId, pageId);
        // With no data or no recorded account, nothing is attached.
        if (stuffBaseStruct == null || takeAccount == null) {
            return;
        }
        stuffBaseStruct.putExtendedData("requestAccount", takeAccount);
    }

    @Override
    public void onRequestInfo(int sessionType, MiniDataHead miniDataHead, RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(sessionType), miniDataHead, requestInfo}, this, changeQuickRedirect, false, 86886, new Class[]{Integer.TYPE, MiniDataHead.class, RequestInfo.class}, Void.TYPE).isSupported || miniDataHead == null) {
            return;
        }
        // The request id is turned into a string the same way as in onPackageData, so both
        // callbacks use matching keys.
        recordRequestAccount(String.valueOf(miniDataHead.getRequestId()), requestInfo);
    }
}
