/*
 * Sends a currency-exchange confirmation and forwards the text reply to a Handler.
 * sendExchangeRequest registers this client with QueueManagement, builds a key=value body from six
 * values and sends it. receive wraps a text reply in a Message with what = 2, sends it to the
 * handler given by setHandler, and then unregisters. setHandler must be called before a text reply
 * arrives.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurrencyExchangeConfirmNetWorkClinet implements NetWorkClinet {

    private static final String requestTypeHeader = "reqtype=196608\r\n";
    private static final String srcAmountKey = "srcAmount=";
    private static final String destAmountKey =  "\r\ndestAmount=";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String feeKey =  "\r\nfee=";
    private static final String maxUsdAmountKey =  "\r\nmaxUSDAmount=";
    private static final String maxHkdAmountKey =  "\r\nmaxHKDAmount=";
    private static final String dhlxKey =  "\r\ndhlx=";

    private Handler handler;

    private String buildRequestText (String srcAmount, String destAmount, String dhlx, String fee, String maxUsdAmount, String maxHkdAmount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcAmount, destAmount, dhlx, fee, maxUsdAmount, maxHkdAmount }, this, changeQuickRedirect, false, 93914, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Values are appended as given, with no escaping, and a null becomes the text null. For
        // example, srcAmount 100 and destAmount 12.8 start the body with reqtype=196608,
        // srcAmount=100 and destAmount=12.8 on CRLF-separated lines. Then come dhlx, fee,
        // maxUSDAmount and maxHKDAmount, so dhlx precedes fee, unlike in the parameter list.
        return requestTypeHeader +
                srcAmountKey + srcAmount +
                destAmountKey + destAmount +
                dhlxKey + dhlx +
                feeKey + fee +
                maxUsdAmountKey + maxUsdAmount +
                maxHkdAmountKey + maxHkdAmount;
    }

    public void sendExchangeRequest(String srcAmount, String destAmount, String dhlx, String fee, String maxUsdAmount, String maxHkdAmount) {
        if (PatchProxy.proxy(new Object[]{srcAmount, destAmount, dhlx, fee, maxUsdAmount, maxHkdAmount }, this, changeQuickRedirect, false, 93913, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays -1 if the queue is full, and the request is still sent with that id.
        int queueId = -1;
        try {
            queueId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }

        TradeProxy.sendSimpleRequest(
                3723,
                22045,
                queueId,
                buildRequestText(srcAmount, destAmount, dhlx, fee, maxUsdAmount, maxHkdAmount)
        );
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93912, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffBaseStruct;
            // The handler gets what = 2, with the StuffTextStruct itself carried in obj.
            Message message = new Message();
            message.what = 2;
            message.obj = stuffTextStruct;
            handler.sendMessage(message);
        }
        // Unregisters after any reply type, so each new sendExchangeRequest registers again.
        QueueManagement.removeClient(this);
    }

    @Override
    public void request() {
    }
}
