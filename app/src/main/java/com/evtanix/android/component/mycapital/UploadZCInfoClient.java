/*
 * Sends one upload of seven account values (user, account, dealer, profit and three asset figures)
 * through the middleware and only logs any reply. request builds a three-line text: a host line, a
 * URL line with the values as query parameters, and a flag line. It then sends that text under an
 * ID that getQueueId gets by registering this object with QueueManagement. The client is removed
 * from the queue as soon as the send call returns.
 */
package com.evtanix.android.component.mycapital;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.util.Log;

/**
 * 上传资产信息（盈亏、总资产、总市值、资金余额）的请求客户端
 */

public class UploadZCInfoClient implements NetWorkClinet
{
    /**
     * 用户ID
     */
    private String userId;
    
    /**
     * 登录帐号
     */
    private String account;
    
    /**
     * 经纪商ID
     */
    private String dealerId;
    
    /**
     * 盈亏
     */
    private String profit;
    
    /**
     * 总资产
     */
    private String zzc;
    
    /**
     * 总市值
     */
    private String zsz;
    
    /**
     * 资金余额
     */
    private String zjye;

    public static final String TAG="UploadZCInfoClient";
    
    public static final String UPLOAD_PATH = "uploadCurrentProfit.php?";
    
    /**
     * 构造函数
     */
    public UploadZCInfoClient(String userid, String account, String dealerid, String profit, String zzc, String zsz, String zjye)
    {
        // Values are kept exactly as passed with no checks; StringBuffer.append writes a null one
        // as the text "null".
        this.userId = userid;
        this.account = account;
        this.dealerId = dealerid;
        this.profit = profit;
        this.zzc = zzc;
        this.zsz = zsz;
        this.zjye = zjye;
    }
    
    /**
     * 获取队列Id
     */
    private int getQueueId()
    {
        // Stays -1 when the queue is full, and request passes that -1 to the send call unchanged.
        int id = -1;
        try
        {
            id = QueueManagement.getInstanceId(this);
        }
        catch (QueueFullException e)
        {
            e.printStackTrace();
        }
        return id;
    }
    
    
    private String buildRequestString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Host=").append("mammon").append("\n");
        // For example, userid u1, account a1, dealerid d1, profit 5, zzc 100, zsz 80 and zjye 20
        // give
        // "Url=uploadCurrentProfit.php?userid=u1&account=a1&dealerid=d1&profit=5&zzc=100&zsz=80&zjye=20".
        sb.append("Url=").append(UPLOAD_PATH)
            .append("userid=").append(this.userId).append("&")
            .append("account=").append(this.account).append("&")
            .append("dealerid=").append(this.dealerId).append("&")
            .append("profit=").append(this.profit).append("&")
            .append("zzc=").append(this.zzc).append("&")
            .append("zsz=").append(this.zsz).append("&")
            .append("zjye=").append(this.zjye).append("\n");
        sb.append("flag=get");
        
        return sb.toString();
    }
    
    @Override
    public void request()
    {
        String reqStr = buildRequestString();
        // The host, URL and flag text are always appended, so the built string is never empty and
        // this check always passes.
        if (!TextUtils.isEmpty(reqStr))
        {
            // getQueueId runs as an argument, so this object joins the queue just before sending
            // and leaves it on the next line.
            MiddlewareProxy.sendRequestWithAck(4216, 1101, getQueueId(), reqStr, true, true, false);
            QueueManagement.removeClient(this);
        }
    }
    
    @Override
    public void receive(StuffBaseStruct stuffbasestruct)
    {
        // The reply is only logged; nothing is parsed or stored.
        Log.verbose(TAG, "receive:"+stuffbasestruct.toString());
    }
    
    @Override
    public String toString()
    {
        return "UploadZCInfoClient [userid=" + userId + ", account=" + account + ", dealerid=" + dealerId + ", profit="
                + profit + ", zzc=" + zzc + ", zsz=" + zsz + ", zjye=" + zjye + "]";
    }
   
}
