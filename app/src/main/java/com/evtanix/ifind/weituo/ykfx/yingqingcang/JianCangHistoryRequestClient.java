/*
 * Builds position-history requests for the latest account and passes the reply to one
 * JianCangHistoryPage.OnDataReceiveListener. Both request methods need an AccountHS account with
 * user id, qsId and login account present, and the stock variant also needs a stock code;
 * otherwise nothing is sent. Replies arrive through the YKGetBusinessDataListener methods, and the
 * listener is cleared after its first call, so setListener must be called before each request.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

/**
 * 股票建仓/清仓记录页面数据请求客户端
 */
public class JianCangHistoryRequestClient implements YKGetBusinessDataListener {
    private JianCangHistoryPage.OnDataReceiveListener listener;

    public void requestChiCangData() {
        String userId = TradeProxy.getUserId();
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        String qsId = "";
        String zjzh = "";
        if (account != null) {
            qsId = account.getQsId();
            zjzh = account.getLoginAccount();
        }
        // A null account also fails this check, so the empty defaults above never reach a request.
        if (!(account instanceof AccountHS)) {
            return;
        }
        // If any field is empty, nothing is sent and the listener is never called.
        if (WeiTuoUtil.allNotEmpty(userId, qsId, zjzh)) {
            String header = "Host=dataserver_jiancang\n";
            String requestBodyFormat = "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s";
            String contentType = "&terminal=2&version=AF037.08.211.1.1\nflag=post";
            // YKUtils assembles the request text from the host header, the body format and the
            // trailing options.
            String params = YKUtils.buildRequestStrForBase(account, header, requestBodyFormat, contentType);
            YKManagerProxy.requestYKBusinessData(account,
                    2167,
                    false, params, this);
        }
    }

    /**
     * 查询指定股票的建仓情况。
     */
    public void requestStockPositionData(String stockCode) {
        String userId = TradeProxy.getUserId();
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        String qsId = "";
        String zjzh = "";
        if (account != null) {
            qsId = account.getQsId();
            zjzh = account.getLoginAccount();
        }
        if (!(account instanceof AccountHS)) {
            return;
        }
        // An empty stock code, which the page sends when it has no stock, also stops the request
        // here.
        if (WeiTuoUtil.allNotEmpty(userId, qsId, zjzh, stockCode)) {
            String header = "Host=dataserver_jiancang\n";
            String requestBodyFormat = "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s";
            // Unlike requestChiCangData, the trailing options include a stockcode placeholder, and
            // the code is passed to the builder as an extra argument.
            String contentType = "&stockcode=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";
            String params = YKUtils.buildRequestStrForBase(account, header, requestBodyFormat, contentType, stockCode);
            YKManagerProxy.requestYKBusinessData(account,
                    2167,
                    false, params, this);
        }
    }

    @Override
    public void receiveYKBusinessResouceData(YKAccount ykAccount, String responseData) {
        // Any resource reply is forwarded as success text, whatever its error_code.
        if (listener != null) {
            listener.onDataReceived(responseData);
            //回调一次后置空。
            listener = null;
        }
    }

    @Override
    public void receiveYKBusinessTextData(YKAccount ykAccount, String textData) {
        // A text reply is reported as a failure and its content is dropped.
        if (listener != null) {
            listener.onDataReceiveFail();
            //回调一次后置空。
            listener = null;
        }
    }

    @Override
    public void receiveYKBusinessTimeOut(YKAccount subaccount) {
        // A timeout is reported the same way as a text reply.
        if (listener != null) {
            listener.onDataReceiveFail();
            //回调一次后置空。
            listener = null;
        }
    }

    /**
     * Must be set before a request; replies that arrive with no listener set are dropped.
     */
    public void setListener(JianCangHistoryPage.OnDataReceiveListener listener) {
        this.listener = listener;
    }
}
