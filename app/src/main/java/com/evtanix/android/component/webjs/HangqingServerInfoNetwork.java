/*
 * Asks the server for quote-host status through the middleware queue and passes the text reply to
 * a listener. requestHQServerInfo registers this object as a queue client to get an instance id,
 * sends the request with that id, and posts a 20-second timeout on the main looper. receive
 * cancels that timeout, stores a non-empty text reply in the runtime data manager, then notifies
 * the listener and unregisters the client. If the timeout fires first, the handler unregisters the
 * client instead.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

/**
 * 向服务器请求行情主机状态
 */

public class HangqingServerInfoNetwork implements NetWorkClinet{

    private static final int HANDLER_TIME_OUT = 1;//请求超时

    private static final long TIME_INTERVAL_TWENTY_SEC = 20*1000;//请求超时时间


    /**
     * 监听器
     */
    public static interface OnHangqingServerInfoReceiveListener{
        /**
         * 监听行情主机状态
         * @param content 行情主机信息
         */
        public void onHangqingServerInfoReceive(String content);
    }

    private OnHangqingServerInfoReceiveListener mHqInfoListener;

    /**
     * The only message this class posts is the timeout. Handling it removes this client from the
     * queue, so an unanswered request does not leave it registered.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            QueueManagement.removeClient(HangqingServerInfoNetwork.this);
            return ;
        }
    };

    /**
     * 构造函数
     */
    public HangqingServerInfoNetwork(){

    }

    /**
     * Returns -1 when the queue is full and no id could be assigned; no request is sent with that
     * -1.
     */
    private int getInstanceid(){
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // Cancels the pending timeout first, so it cannot fire after this reply has already been
        // handled.
        mHandler.removeMessages(HANDLER_TIME_OUT);
        if(stuffBaseStruct instanceof StuffTextStruct){
            StuffTextStruct tmpText = (StuffTextStruct)stuffBaseStruct;
            String content = tmpText.getContent();
            // Null or empty text, and replies that are not text, are skipped, but the client is
            // still removed below.
            if(content!=null && !"".equals(content)){
                RuntimeDataManager dataManager = MiddlewareProxy.getRuntimeDataManager();
                if(dataManager!=null){
                    dataManager.setHangqingInfo(content);
                }

                if(mHqInfoListener!=null){
                    mHqInfoListener.onHangqingServerInfoReceive(content);
                }
            }
        }
        QueueManagement.removeClient(this);
    }

    @Override
    public void request() {

    }

    /**
     * 请求行情主机信息
     */
    public void requestHQServerInfo(){
        int instanceId = getInstanceid();
        if (instanceId == -1) {
            return;
        }
        MiddlewareProxy.sendRequestWithAck(7001, 1256, instanceId, "", true, true, false);
        // Posted only after the send, and only when an instance id was obtained; a reply within 20
        // seconds removes it in receive.
        mHandler.sendEmptyMessageDelayed(HANDLER_TIME_OUT, TIME_INTERVAL_TWENTY_SEC);
    }

    public OnHangqingServerInfoReceiveListener getmHqInfoListener() {
        return mHqInfoListener;
    }

    public void setmHqInfoListener(OnHangqingServerInfoReceiveListener mHqInfoListener) {
        this.mHqInfoListener = mHqInfoListener;
    }
}
