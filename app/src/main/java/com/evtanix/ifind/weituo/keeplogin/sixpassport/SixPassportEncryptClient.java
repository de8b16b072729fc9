/*
 * Sends a passport secret to the server together with a live time, this client's instance id and
 * the device id, and stores the JSON reply as the current user's token. request uses the binding
 * key kept for the current user, while requestEncryptWithPwd takes the secret from the caller.
 * Both paths build the same tagged packet, start the timeout task and send it in the background.
 * receiveData adds the live time in minutes to the reply, saves it through SixPassportEncryptModel
 * and sets the status to 2.
 */
package com.evtanix.ifind.weituo.keeplogin.sixpassport;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.data.HXDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:6位密码加解锁
 */
public class SixPassportEncryptClient extends WeituoBaseNetworkClient {
    private static final String TAG = "SixPassport";
    private static final int VERSION = 4;

    /**
     * Same layout as the decrypt packet: short version 4, then tags 0 to 3 for the secret, live
     * time, service id and device field, each followed by a short length and its bytes. On
     * IOException the bytes written so far are returned.
     */
    private byte[] buildEncryptPacket(String sixPassport, String liveTime, String service, String deviceID) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        HXDataOutputStream hos = new HXDataOutputStream(baos);
        try {
            hos.writeShort(VERSION);
            //sixPassport
            hos.writeByte(0);
            hos.writeShort(sixPassport.length());
            hos.write(sixPassport.getBytes());

            hos.writeByte(1);
            hos.writeShort(liveTime.length());
            hos.write(liveTime.getBytes());


            hos.writeByte(2);
            hos.writeShort(service.length());
            hos.write(service.getBytes());

            hos.writeByte(3);
            hos.writeShort(deviceID.length());
            hos.write(deviceID.getBytes());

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

    @Override
    public void receiveData(StuffBaseStruct data) {
        // Only resource replies are handled. The buffer is decoded with the platform charset and
        // must hold a JSON object; otherwise the exception is logged and nothing is saved or
        // changed.
        if (data instanceof StuffResourceStruct) {
            int status = 2;
            byte[] temp = ((StuffResourceStruct) data).getBuffer();
            String test = new String(temp);

            try {
                JSONObject json = new JSONObject(test);
                // The live time is read again when the reply arrives, so a status changed after
                // the request is the one that gets saved.
                json.put("livetime", getLiveTime());
                SixPassportEncryptModel.getInstance().saveToken(TradeProxy.getUserId(), json.toString());
                SixPassportEncryptModel.getInstance().setStatus(status);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    @Override
    public void request() {
        requestEncryptFromStore();
    }

    private void requestEncryptFromStore() {
        // With no binding key for the current user, nothing is sent and no timeout task starts.
        String result = YKBindingAccountsManager.getInstance().getBindingKey(TradeProxy.getUserId());
        if (result == null) {
            return;
        }
        requestEncrypt(result);
    }

    public void requestEncryptWithPwd(String pwd) {
        requestEncrypt(pwd);
    }

    private void requestEncrypt(String sixPassport) {
        int instanceService = QueueManagement.getInstanceId(this);
        // The device field is the text devId= followed by the device suid.
        String deviceId = "devId=" + YKBindingAccountsManager.getDeviceSuid();
        // Minutes from the saved keep-login status, written as a decimal string.
        String liveTime = String.valueOf(getLiveTime());
        Log.i("PublicKeep", "SixPassport requestEncrypt " + liveTime);
        byte[] data = buildEncryptPacket(sixPassport, liveTime, String.valueOf(instanceService), deviceId);
        startOverTimeTask();
        TradeRequestBuilder.createLegacy(false).setFrameId(2655).setPageId(2655).setRequestType(65536).setInstanceId(instanceService).setBuffer(data).sendInBackground();

    }

    @Override
    public long getOutTime() {
        //超时12s
        return 12 * 1000;
    }


    private int getLiveTime() {
        // The status defaults to 0 when the preference is absent, and PublicKeep.statusToMinutes
        // converts it to minutes.
        int status = SPUtils.getInt("sp_wt_keep_login_new", "sixpwd_keep_status", 0);
        return PublicKeep.statusToMinutes(status);
    }
}
