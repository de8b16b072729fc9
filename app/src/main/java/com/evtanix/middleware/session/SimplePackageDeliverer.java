/*
 * Routes parsed packages from the connection layer to their consumers. parseStruct hands raw bytes
 * of connection types 0 and 1 to the DataReceiveHandler, with this object as the callback, and
 * onPackageReceived then dispatches each result. Text packages with certain ids are diverted to
 * the module proxy or to the static self-stock callback. Every other package goes to the clients
 * QueueManagement keeps for its instance id, with a fallback for resource packages on instance 0.
 */
package com.evtanix.middleware.session;

import android.util.Log;

import com.evtanix.android.ui.ITCPClient;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.netmodule.util.ModuleManager;

import java.util.Vector;

public class SimplePackageDeliverer extends PackageDeliverer {

    private AMConnectionManager connectionManager;
    DataReceiveHandler dataReceiveHandler;

    /**
     * Static, so every deliverer shares one callback and the last assignment wins; while it is
     * null, matching text results are dropped.
     */
    public static SelfStockResultCallback selfStockResultCallback;

    public interface SelfStockResultCallback {
        void onStockResult(int textId, String content);
    }

    public SimplePackageDeliverer(AMConnectionManager connectionManager,
                                  DataReceiveHandler mDataReceiveHandler) {
        this.connectionManager = connectionManager;

        this.dataReceiveHandler = mDataReceiveHandler;
    }

    private void sendContent(String data) {
        ModuleManager.getModuleProxy().showDialog(data, true, false);
    }

    private void sendText(StuffTextStruct stuffStruct) {
        ModuleManager.getModuleProxy().handleTextStuff(stuffStruct);
    }

    private static final String TAG = "SimplePackageDeliverer";


    private void sendResource(StuffResourceStruct resource) {
        ModuleManager.getModuleProxy().handleResourceStuff(resource);
    }

    @Override
    public void onPackageReceived(StuffBaseStruct pkg) {
        if (pkg != null) {
            if (pkg instanceof StuffTextStruct) {
                StuffTextStruct textStuff = (StuffTextStruct) pkg;
                int textId = textStuff.getId();
                // 需要先登录委托
                if (textId == 3000) {
                    ModuleManager.getModuleProxy().onStuffReceived(pkg);
                    Log.e("AM_TRADE", "dispatch: textId == EQConstants.MSD_ID_LOGIN_FIRST error 请先登录委托");
                    return;
                }
                // 这些结果交给自选股回调处理
                if (textId == 1000 || textId == 1012
                        || textId == 1001 || textId == 1013) {
                    if (selfStockResultCallback != null) {
                        selfStockResultCallback.onStockResult(textId, textStuff.getContent());
                    }

                    return;
                }
            }

            int instanceId = pkg.getInstanceId();
            Vector<ITCPClient> clients = QueueManagement.getClients(instanceId);
            // A null list means no clients are registered for the instance; an empty non-null list
            // delivers nothing and also skips the fallback below.
            if (clients != null) {
                for (ITCPClient client : clients) {
                    if (client != null) {
                        client.receive(pkg);
                    }
                }
            } else {
                // Only a resource with instance id 0 and type 1 gets this fallback; for example, a
                // type 1 resource on instance 5 with no clients is dropped.
                if (instanceId == 0 && pkg instanceof StuffResourceStruct) {
                    StuffResourceStruct resource = (StuffResourceStruct) pkg;
                    if (resource.getType() == 1) {
                        ModuleManager.getModuleProxy().handleResourceStuff(resource);
                    }
                }
            }
        }
    }

    /**
     * 只解析会话类型 0 和 1 的数据，并以自身作为回调
     *
     * @param data        接收的数据
     * @param type        连接类型
     * @param socketId    socket
     * @param bufMiniHead minihead
     */
    @Override
    public StuffBaseStruct parseStruct(byte[] data, int type, int socketId,
                                       byte[] bufMiniHead) {
        // The whole array is parsed from offset 0, so data must be non-null for these types; other
        // types return null without touching the handler.
        if (type == 0 || type == 1) {
            return dataReceiveHandler.parseData(data, 0, data.length, type,
                    socketId, bufMiniHead, this);
        } else {
            return null;
        }
    }
}
