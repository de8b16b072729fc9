/*
 * Keeps one network client per frame id, sends a request for that id on demand, and passes every
 * received data struct to all registered listeners. request3 creates or reuses the client in the
 * clients map. The client registers itself with QueueManagement under its frame id and asks the
 * module proxy to open that frame; receive then forwards to notifyListeners. Listeners share one
 * list and get data from every frame id, with no filtering by id. The singleton also holds two
 * connection-info strings, which this class only sets, returns and clears.
 */
package com.evtanix.middleware.session;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.netmodule.inter.NetModuleProxyInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按frameId管理单一请求，并将收到的数据通知给所有监听者。
 * */
public class AMMiniHeadRequestManager {
    /**
     * Created on the first getInstance call and reused after that; reset clears its contents but
     * keeps the object.
     */
    private static AMMiniHeadRequestManager instance;

    private String hangQingConnectInfo;
    private String weituoConnectInfo;

    /**
     * Robust patch hook: when PatchProxy reports a method as supported by an installed patch, the
     * patch's result replaces the method body, which is why each method below can return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 监听者
     */
    private ArrayList<AMMiniHeadRequestListener> listeners = new ArrayList<AMMiniHeadRequestListener>();

    /**
     * One client per frame id; request3 fills this map and reset empties it, so the first request3
     * after a reset builds a fresh client.
     */
    private HashMap<Integer,MyNetWorkClient> clients = new HashMap<>();



    public static AMMiniHeadRequestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106448, new Class[0],
                AMMiniHeadRequestManager.class);
        if (result.isSupported) {
            return (AMMiniHeadRequestManager) result.result;
        }
        if(instance==null) {
            instance = new AMMiniHeadRequestManager();
        }
        return instance;
    }

    /**
     * 反初始化数据
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106453, new Class[0], void.class).isSupported) {
            return;
        }
        // Listeners are kept; only the connection info and the per-id clients are dropped.
        weituoConnectInfo=null;
        hangQingConnectInfo=null;
        clients.clear();
    }

    /**
     * 获取行情长连接的信息
     */
    public String getHangQingConnectInfo(){
        return hangQingConnectInfo;
    }

    /**
     * 获取交易长连接的信息
     */
    public String getWeituoConnectInfo(){
        return weituoConnectInfo;
    }

    /**
     * 通知所有监听者接收数据
     *
     * @param stuff
     */
    public void notifyListeners(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 106451,
                new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        // Every listener receives every struct, whichever frame id produced it, so a listener that
        // wants one frame must filter for itself.
        for (AMMiniHeadRequestListener receiver : listeners) {
            receiver.notifyReceiveSucc(stuff);
        }
    }

    /**
     * 移除监听
     *
     * @param receiver
     */
    public void removeListener(AMMiniHeadRequestListener receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 106452,
                new Class[]{AMMiniHeadRequestListener.class}, void.class).isSupported) {
            return;
        }
        // Matches by identity, not equals; the loop breaks right after remove so it never keeps
        // iterating over the changed list, and a receiver that is not in the list is ignored.
        for (AMMiniHeadRequestListener iReceiver : listeners) {
            if (iReceiver == receiver) {
                listeners.remove(receiver);
                break;
            }
        }
    }

    public void setHangQingConnectInfo(String hangQingConnectInfo) {
        this.hangQingConnectInfo = hangQingConnectInfo;
    }

    /**
     * 添加监听
     *
     * @param receiver
     */
    public void addListener(AMMiniHeadRequestListener receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 106450,
                new Class[]{AMMiniHeadRequestListener.class}, void.class).isSupported) {
            return;
        }
        // The identity check keeps a receiver from being added twice; adding the same object again
        // leaves the list unchanged.
        boolean iscon = false;
        for (AMMiniHeadRequestListener iReceiver : listeners) {
            if (iReceiver == receiver) {
                iscon = true;
            }
        }
        if (!iscon) {
            listeners.add(receiver);
        }
    }

    /**
     *    发送指定frameId的请求
     * */
    public void request3(int funcId) {
        if (PatchProxy.proxy(new Object[]{new Integer(funcId)}, this, changeQuickRedirect, false, 106449,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Example: two calls to request3(5) build one client for id 5 and reuse it the second
        // time, but request() runs on both calls, so the id is registered and the frame opened
        // again each time.
        MyNetWorkClient client=clients.get(funcId);
        if(client==null) {
            client = new MyNetWorkClient(funcId);
            clients.put(funcId,client);
        }
        client.request();
    }

    public void setWeituoConnectInfo(String weituoConnectInfo) {
        this.weituoConnectInfo = weituoConnectInfo;
    }

    /**
     * request incoming info
     */
    public class
    MyNetWorkClient implements NetWorkClinet {

        /**
         * Used both as the QueueManagement registration id and as the frame id passed to
         * showPopup.
         */
        private int frameId;

        public static ChangeQuickRedirect changeQuickRedirect;

        public MyNetWorkClient(int frameId) {
            this.frameId = frameId;
        }

        private void registerClient(int frameId) {
            if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 106456,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            try {
                // A registration failure is printed and swallowed, so request() still goes on to
                // open the frame.
                QueueManagement.registerClient(this, frameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void receive(StuffBaseStruct stuff) {
            if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 106454,
                    new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
                return;
            }
            // Calls the enclosing manager's notifyListeners, since this inner non-static class is
            // bound to the manager that created it.
            notifyListeners(stuff);
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106455, new Class[0], void.class).isSupported) {
                return;
            }
            // Registering first puts this client in QueueManagement before the frame is opened.
            registerClient(frameId);
            NetModuleProxyInterface moduleProxyInterface=ModuleManager.getModuleProxy();
            // The frame id is passed twice, with fixed values and empty text; what each argument
            // means is defined by NetModuleProxyInterface.
            moduleProxyInterface.showPopup(frameId,0xff00,frameId,0xf0000,"");
        }
    }

    /**
     * 监听
     */
    public interface AMMiniHeadRequestListener {
        /**
         * 通知已经收到数据
         *
         * @param stuffTableStruct
         */
        void notifyReceiveSucc(StuffBaseStruct stuffTableStruct);
    }
}
