package com.evtanix.ifind.weituo.yyb;

import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoBindingClient;
import com.evtanix.ifind.weituo.keeplogin.TokenClient;
import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * Process-wide singleton that starts and cancels broker account binding clients, starts token
 * requests and forwards binding results to a listener. getInstance creates the instance lazily
 * under the class lock, and resetInstance drops it so the next call builds a fresh one. Each
 * createBindingClient call makes a new WeituoBindingClient and starts its binding at once; the
 * caller keeps the client to pass to cancelBinding later.
 */
public class WeiTuoBindingManager {

    private WeiTuoBindingManager() {

    }
    private static WeiTuoBindingManager instance;

    public static synchronized void resetInstance(){
        if (instance != null) {
            instance = null;
        }
    }
    public synchronized static WeiTuoBindingManager getInstance() {
        if (instance == null) {
            instance = new WeiTuoBindingManager();
        }
        return instance;
    }

    public interface WeituoBindingStateListener {
        public void onWeituoBindingSuccess(String qsid,String wtid, TransLoginInfo transInfo);

        public void onWeituoBindingFaild(String qsid,String wtid, TransLoginInfo transInfo);

        public void handleReceiveData(StuffBaseStruct data, TransLoginInfo info);
    }

    public WeituoBindingClient createBindingClient(WeituoBindingStateListener listener,TransLoginInfo info, WeituoYYBInfo yybInfo,
                                                   int accountNatureType, String devId, String qsId,String wtId, int bindType) {

        // A new client is made for every binding, so separate bindings do not share request state.
        WeituoBindingClient client = new WeituoBindingClient();
        client.startBinding(info,yybInfo,accountNatureType,devId,qsId,wtId,listener,bindType);
        return client;
    }
    public void cancelBinding(WeituoBindingClient client) {
        // A null client is ignored; otherwise reset stops that client's binding.
        if (client != null) {
            client.reset();
        }
    }
    public void requestToken(TransLoginInfo transLogin,WeituoYYBInfo
            yybInfo, int accountNatureType
            , String devId, String qsId, String wtId) {
        // A new TokenClient is made for each request and is not kept here.
        TokenClient tokenClient = new TokenClient();
        tokenClient.requestToken(transLogin,yybInfo, accountNatureType, devId, qsId, wtId);

    }

    /**
     * Reports success first and then passes the raw reply to handleReceiveData; a null listener
     * means nothing is reported.
     */
    synchronized public void notifyBindingSuccess(StuffBaseStruct struct, String wtid, String qsid,TransLoginInfo info, int accountNatureType, WeituoBindingStateListener listener) {
        if (listener != null) {
            listener.onWeituoBindingSuccess(wtid,qsid,info);
            listener.handleReceiveData(struct,info);
        }
    }

    /**
     * Same order as the success path: the failure callback first, then the raw reply; synchronized
     * with it so the two paths never interleave.
     */
    synchronized public void notifyBindingFailed(StuffBaseStruct struct,String wtid,String qsid, TransLoginInfo info, WeituoBindingStateListener listener) {
        if (listener != null) {
            listener.onWeituoBindingFaild(wtid,qsid,info);
            listener.handleReceiveData(struct,info);
        }
    }

}
