/*
 * Sends the user's bound trade accounts to the server in a request with functionid "015", either
 * for one BindingWTInfo or for a list. Both request methods first start the timeout timer. Each
 * then builds a dataserver_function request string holding the user id, account, qsId, wtId,
 * device id, device model and optType, and sends it with this client's QueueManagement id. The
 * list form joins each field with commas through joinField. Replies and timeouts are only logged.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.os.Build;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 负责主动发送绑定委托账号给server端
 */

public class YKBindingRemainsClient extends WeituoBaseNetworkClient {
    private static final String TAG = "YKBindingRemainsClient ";

    public static ChangeQuickRedirect changeQuickRedirect;

    public YKBindingRemainsClient() {
    }

    /**
     * Selectors telling joinField which BindingWTInfo field to join.
     */
    private static final int TYPE_QS_ID = 1;
    private static final int TYPE_WT_ID = 2;
    private static final int TYPE_ACCOUNT_STR = 3;

    /**
     * Joins one field of every entry with commas and no trailing separator. A null or empty list,
     * or an unknown type, gives "". Example: qsIds "11" and "22" with TYPE_QS_ID give "11,22".
     */
    private String joinField(List<BindingWTInfo> bindingWTInfos, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bindingWTInfos, new Integer(type)}, this, changeQuickRedirect, false, 99690, new Class[]{List.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        int size = bindingWTInfos != null ? bindingWTInfos.size() : 0;
        for (int i = 0; i < size; i++) {
            BindingWTInfo bindingWTInfo = bindingWTInfos.get(i);
            if (type == TYPE_ACCOUNT_STR) {
                if (i == 0) {
                    result = bindingWTInfo.accountStr;
                } else {
                    result = result + "," + bindingWTInfo.accountStr;
                }
            } else if (type == TYPE_WT_ID) {
                if (i == 0) {
                    result = bindingWTInfo.wtId;
                } else {
                    result = result + "," + bindingWTInfo.wtId;
                }
            } else if (type == TYPE_QS_ID) {
                if (i == 0) {
                    result = bindingWTInfo.qsId;
                } else {
                    result = result + "," + bindingWTInfo.qsId;
                }
            }

        }
        return result;
    }

    public void requestSingleBinding(int optType, BindingWTInfo bindingWTInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(optType), bindingWTInfo}, this, changeQuickRedirect, false, 99687, new Class[]{Integer.TYPE, BindingWTInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "request");
        // The timer starts before the request is sent, so a reply that never arrives still ends in
        // onTimeOut.
        startOverTimeTask();
        // Spaces in Build.MODEL are replaced by underscores before it goes into the query string,
        // and optType is sent as text.
        String requestText = YKUtils.buildRequestStrNoAccount("Host=dataserver_function\n",
                "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                "&udid=%s&unittype=%s&opttype=%s&functionid=%s&terminal=2&version=AF037.08.211.1.1\nflag=post",
                TradeProxy.getUserId(),
                bindingWTInfo.accountStr,
                bindingWTInfo.qsId,
                bindingWTInfo.wtId, YKBindingAccountsManager.getDeviceSuid(),
                Build.MODEL.replace(" ", "_"), String.valueOf(optType), "015");

        // Sent on frame 2156 with this client's instance id. requestBatchBinding uses the same
        // call and flags.
        TradeProxy.sendRequestWithWait(2156, 1101, getInstanceId(), requestText, true, true, false);
    }

    public void requestBatchBinding(int optType, List<BindingWTInfo> bindingWTInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(optType), bindingWTInfo}, this, changeQuickRedirect, false, 99688, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "request2");
        startOverTimeTask();
        String userId = TradeProxy.getUserId();
        String deviceSuid = YKBindingAccountsManager.getDeviceSuid();
        String unitType = Build.MODEL.replace(" ", "_");
        if (unitType != null) {
            unitType = unitType.trim();
        }
        // All three joined strings come from the same list in the same order, so the n-th entries
        // of zjzh, qsid and wtid describe the same binding.
        String qsidArray = joinField(bindingWTInfo, TYPE_QS_ID);
        String wtidArray = joinField(bindingWTInfo, TYPE_WT_ID);
        String requestText = YKUtils.buildRequestStrNoAccount("Host=dataserver_function\n",
                "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                "&udid=%s&unittype=%s&opttype=%s&functionid=%s&terminal=2&version=AF037.08.211.1.1\nflag=post",
                userId,
                joinField(bindingWTInfo, TYPE_ACCOUNT_STR),
                qsidArray,
                wtidArray, deviceSuid, unitType, String.valueOf(optType), "015");
        TradeProxy.sendRequestWithWait(2156, 1101, getInstanceId(), requestText, true, true, false);
    }

    /**
     * 获取QueueManagement设置的唯一id
     */
    public int getInstanceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99691, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Looks the id up in QueueManagement for this object; both request methods pass it as the
        // instance id of their request.
        return QueueManagement.getInstanceId(this);
    }

    @Override
    public void onTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only logs; no caller is told of the timeout.
        Log.info("ykfx_", TAG + "requestTimeOut");


    }

    @Override
    public void receiveData(StuffBaseStruct baseStruct) {
        if (PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false, 99686, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "receive");

    }
}
