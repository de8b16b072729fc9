/*
 * Requests profit and record data for the latest account and passes the reply to
 * GuoZhaiProfitAndRecordDataManager. requestProfitAndRecord hands this object to the proxy as the
 * listener, and each of the three reply callbacks reports to the data manager and then removes
 * this listener. A JSON reply is parsed and saved, while a text reply, a parse error or a timeout
 * each mark the data as failed with code 2.
 */
package com.evtanix.ifind.weituo.guozhai;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoZhaiProfitAndRecordRequestClient implements YKGetBusinessDataListener {
    public void requestProfitAndRecord() {
        String key2 = TradeProxy.getUserId();
        BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
        // The account-derived keys default to empty, so a null account fails the non-empty check
        // below and no request is sent.
        String key1 = "";
        String key3 = "";
        if (account != null) {
            key1 = account.getQsId();
            key3 = account.getLoginAccount();
        }

        // Only AccountHS accounts whose user id, qs id and login account pass allNotEmpty are
        // requested; otherwise the method returns quietly and nothing reaches the data manager.
        if (account instanceof AccountHS && WeiTuoUtil.allNotEmpty(key2, key1, key3)) {
            // The URL template carries four %s placeholders; the request string is built by
            // YKUtils.buildRequestStrForBase from the account together with the host part and the
            // version and post-flag suffix.
            String url = YKUtils.buildRequestStrForBase(account, "Host=dataserver_treasury\n",
                    "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                    "&terminal=2&version=AF037.08.211.1.1\nflag=post");
            YKManagerProxy.requestYKBusinessData(account, 2160,
                    false, url, this);
        }
    }

    @Override
    public void receiveYKBusinessResouceData(YKAccount ykAccount, String s) {
        try {
            JSONObject object = new JSONObject(s);
            GuoZhaiProfitAndRecordDataManager.getInstance().parseAndSaveProfitData(object);
        } catch (JSONException e) {
            Log.printStackTrace(e);
            GuoZhaiProfitAndRecordDataManager.getInstance().setDataFailed(2);
        }
        // Removal runs after both the parse branch and the error branch, so a malformed reply does
        // not leave this listener registered.
        YKManagerProxy.removeYKGetBusinessDataListener(this);
    }

    @Override
    public void receiveYKBusinessTextData(YKAccount ykAccount, String s) {
        GuoZhaiProfitAndRecordDataManager.getInstance().setDataFailed(2);
        YKManagerProxy.removeYKGetBusinessDataListener(this);
    }

    @Override
    public void receiveYKBusinessTimeOut(YKAccount ykAccount) {
        refreshOnTimeout();
        YKManagerProxy.removeYKGetBusinessDataListener(this);
    }

    /**
     * A timeout is reported the same way as a text reply.
     */
    private void refreshOnTimeout() {
        GuoZhaiProfitAndRecordDataManager.getInstance().setDataFailed(2);
    }
}
