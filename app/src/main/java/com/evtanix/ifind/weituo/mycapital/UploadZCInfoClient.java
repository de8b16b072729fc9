/*
 * Uploads one account's current profit and asset figures to the server in a single request. The
 * constructor captures the user, account and dealer ids, the profit, zzc, zsz and zjye figures,
 * and a fixed ver value. request() builds a plain-text request with buildRequestString, passes it
 * to TradeProxy.sendRequestWithWait under this client's queue id, and then removes the client from
 * QueueManagement. receive() does nothing with a reply.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 上传当前资产盈亏信息
 */
public class UploadZCInfoClient implements NetWorkClinet {
    public static final String TAG = "UploadZCInfoClient";
    /**
     * The path ends in "?" so buildRequestString can append the first query parameter directly
     * after it.
     */
    public static final String UPLOAD_URL_PATH = "uploadCurrentProfit.php?";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String userId;
    private String account;
    private String dealerId;
    private String profit;
    private String zzc;
    private String zsz;
    private String zjye;
    private String version;

    public UploadZCInfoClient(String userid, String account, String dealerid, String profit, String zzc, String zsz, String zjye) {
        this.userId = userid;
        this.account = account;
        this.dealerId = dealerid;
        this.profit = profit;
        this.zzc = zzc;
        this.zsz = zsz;
        this.zjye = zjye;
        // The version string is sent unchanged as the ver query parameter.
        this.version = "AF037.08.211.1.1";
    }

    /**
     * Builds three newline-separated lines: host, URL and method. For userid 42, account A1,
     * dealerid 7, profit -12.5, zzc 1000, zsz 800 and zjye 200, the result is "Host=mammon", then
     * "Url=uploadCurrentProfit.php?userid=42&account=A1&dealerid=7&profit=-12.5&zzc=1000&zsz=800&zjye=200&ver=…",
     * then "flag=get". Values are appended as given, and a null field appears as the text "null".
     */
    private String buildRequestString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96624, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer requestText = new StringBuffer();
        requestText.append("Host=mammon");
        requestText.append("\n");
        requestText.append("Url=");
        requestText.append(UPLOAD_URL_PATH);
        requestText.append("userid=");
        requestText.append(this.userId);
        requestText.append("&account=");
        requestText.append(this.account);
        requestText.append("&dealerid=");
        requestText.append(this.dealerId);
        requestText.append("&profit=");
        requestText.append(this.profit);
        requestText.append("&zzc=");
        requestText.append(this.zzc);
        requestText.append("&zsz=");
        requestText.append(this.zsz);
        requestText.append("&zjye=");
        requestText.append(this.zjye);
        requestText.append("&ver=");
        requestText.append(this.version);
        requestText.append("\n");
        requestText.append("flag=get");
        return requestText.toString();
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String content = buildRequestString();
        if (!TextUtils.isEmpty(content)) {
            // The queue id is taken from this client before removeClient runs on the next line.
            TradeProxy.sendRequestWithWait(4216, 1101, QueueManagement.getInstanceId(this), content, true, true, false);
            QueueManagement.removeClient(this);
        }
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public void receive(StuffBaseStruct stuffBaseStruct) {
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96625, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Lists the same fields, in the same order, as the request query.
        return "UploadZCInfoClient [userid=" + this.userId + ", account=" + this.account + ", dealerid=" + this.dealerId + ", profit=" + this.profit + ", zzc=" + this.zzc + ", zsz=" + this.zsz + ", zjye=" + this.zjye + ", ver=" + this.version + "]";
    }
}
