/*
 * Network client that sends the current trade user's stored passport token to the server and
 * passes back a time string. request reads the bind time and token from SixPassportEncryptModel,
 * builds a tagged binary packet, starts the timeout task and sends the packet in the background
 * with this client's queue instance id. receiveData then either gives the first six characters of
 * the text reply to the listener, or clears the stored token and reports an error. The listener
 * must be set before request runs, as requestDecrypt2 does.
 */
package com.evtanix.ifind.weituo.keeplogin.sixpassport;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.keeplogin.DataArriveListener;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.data.HXDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SixPassportDecryptClient extends WeituoBaseNetworkClient {
    private static final String TAG = "SixPassportDecryptClient ";
    private static final int VERSION = 4;
    private DataArriveListener listener;

    /**
     * Packet layout: a short version, then four fields, each made of a tag byte from 0 to 3, a
     * short length and the bytes. For example, token abc is written as byte 0, short 3 and three
     * bytes, six bytes in all. On IOException the bytes written so far are returned.
     */
    private byte[] buildDecryptPacket(String token, String devId, String bindTime, String instanceService) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        HXDataOutputStream hos = new HXDataOutputStream(baos);
        try {
            hos.writeShort(VERSION);
            //token
            hos.writeByte(0);
            hos.writeShort(token.length());
            hos.write(token.getBytes());

            hos.writeByte(1);
            hos.writeShort(devId.length());
            hos.write(devId.getBytes());

            hos.writeByte(2);
            hos.writeShort(bindTime.length());
            hos.write(bindTime.getBytes());

            hos.writeByte(3);
            hos.writeShort(instanceService.length());
            hos.write(instanceService.getBytes());

            return baos.toByteArray();
        } catch (IOException e) {
            Log.printStackTrace(e);
        } finally {
            try {
                hos.close();
                baos.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
        return baos.toByteArray();
    }

    public void requestDecrypt2(DataArriveListener successlistener) {
        Log.i("PublicKeep", "SixPassportDecryptClient requestDecrypt()");
        setListener(successlistener);
        request();
    }

    public void setListener(DataArriveListener successlistener) {
        this.listener = successlistener;
    }

    @Override
    public void receiveData(StuffBaseStruct data) {
        if (data instanceof StuffTextStruct) {
            int id = ((StuffTextStruct) data).getId();
            // Only text id 3056 is passed to onDataArrive. Any other text id clears the user's
            // token and calls onError. Replies that are not text are ignored.
            if (id == 3056) {
                // The content must hold at least six characters for this substring to succeed.
                String liveTime = ((StuffTextStruct) data).getContent().substring(0, 6);
                listener.onDataArrive(liveTime);
            } else {
                SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
                listener.onError();
            }
        }
    }

    @Override
    public void request() {
        String time = SixPassportEncryptModel.getInstance().getBindTime(TradeProxy.getUserId());
        String token = SixPassportEncryptModel.getInstance().getToken(TradeProxy.getUserId());
        // A missing bind time or token calls onError before any timeout task starts or anything is
        // sent.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(token)) {
            listener.onError();
            return;
        }
        // This instance id routes the reply and is also sent as the fourth packet field.
        int instanceService = QueueManagement.getInstanceId(this);

        byte[] bytes = buildDecryptPacket(token, YKBindingAccountsManager.getDeviceSuid(), time, String.valueOf(instanceService));
        startOverTimeTask();
        TradeRequestBuilder.createLegacy(false).setFrameId(2656).setPageId(2656).setRequestType(65536).setBuffer(bytes).setInstanceId(instanceService).sendInBackground();
    }

    @Override
    public long getOutTime() {
        //超时12s
        return 12 * 1000;
    }

}
