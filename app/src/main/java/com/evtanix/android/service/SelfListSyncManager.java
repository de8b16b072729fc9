/*
 * Keeps the local self stock list in step with results fetched through MiddlewareProxy requests.
 * request sends a codes-only query under the id from registerQueue. A table reply reaches receive,
 * which on a HexinThreadPool thread reads four columns, adds this object as a self-stock listener
 * and batch-updates local data. syncSelfStockSuccess then drops the listener, marks the list
 * synced and notifies successListener. Text replies go through onTextReceived and
 * updateLocalSelfStock, which either request a custom group or parse a comma-and-pipe string;
 * isSynced is read and written under the class lock.
 */
package com.evtanix.android.service;

import android.text.TextUtils;

import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.listener.OnAppExitListener;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelfListSyncManager implements NetWorkClinet, OnAppExitListener, SelfStockChangeListener {
    /**
     * Written by both getInstance and the public constructor, so the most recently constructed
     * object becomes the instance that onAppExit and stopSync act on.
     */
    private static SelfListSyncManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guarded by the SelfListSyncManager class lock in isSynced, setSynced and stopSync.
     */
    private boolean isSynced = false;
    private InterfaceSelfSynSuccess successListener;

    public interface InterfaceSelfSynSuccess {
        void onSelfSynSuccess();
    }

    public SelfListSyncManager() {
        instance = this;
    }

    private void requestOnlyCodes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the fixed query text with the queue id from registerQueue, which is -1 when the
        // queue is full.
        MiddlewareProxy.sendRequest(5212, 1254, registerQueue(), "onlycode=1", true, true);
    }

    /**
     * Checks run in order. The update is skipped when isOnHexinPage is true, which the log treats
     * as the app exiting. Group content is requested when user info is not missing. Otherwise sync
     * is prepared and the string is applied.
     */
    private void updateLocalSelfStock(final String stockData) {
        if (PatchProxy.proxy(new Object[]{stockData}, this, changeQuickRedirect, false, 43356, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.isOnHexinPage()) {
            Log.info("am_selfcode", "SelfListSyncManager_updateLocalSelfStock() : app is exiting so stop sync code.");
        } else if (!MiddlewareProxy.isUserInfoMissing()) {
            SelfCodeCustomGroupManager.getInstance().requestGroupContent("33", null);
        } else {
            // prepareSync runs on the caller's thread before either batch update below.
            MiddlewareProxy.getSelfStockManager().prepareSync();
            if (stockData != null && stockData.trim().length() > 0) {
                Log.info("am_selfcode", "SelfListSyncManager_updateLocalSelfStock() : stock string length > 0");
                // Parsing and the batch update run on a new thread; the empty case below stays on
                // the caller's thread.
                new Thread("selfListSyncManager") {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43365, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Checked again because the thread may start after this state has changed.
                        if (MiddlewareProxy.isOnHexinPage()) {
                            Log.info("am_selfcode", "SelfListSyncManager_updateLocalSelfStock() : app is exiting so stop sync code.");
                            return;
                        }
                        // first part holds the codes, the optional second part is passed as the fourth column
                        String[] parts = stockData.split(",");
                        // split never returns null. A string such as "," passes the trim check yet
                        // splits to zero parts, because trailing empty strings are dropped.
                        if (parts == null || parts.length <= 0) {
                            Log.warn("am_selfcode", "SelfListSyncManager_updateLocalSelfStock() : data Array is empty.");
                            return;
                        }
                        // The pipe is escaped because split takes a regex. For example, "A|B,x|y"
                        // gives codes [A, B] and fourth argument [x, y], while "A|B" alone passes
                        // null as the fourth argument.
                        MiddlewareProxy.updateSelfStockBatch(parts[0].split("\\|"), null, null, parts.length > 1 ? parts[1].split("\\|") : null);
                    }
                }.start();
            } else {
                Log.info("am_selfcode", "SelfListSyncManager_updateLocalSelfStock() : stock string is empty.");
                // An empty or whitespace-only string applies a batch with all four arrays null.
                MiddlewareProxy.updateSelfStockBatch(null, null, null, null);
            }
        }
    }

    public static SelfListSyncManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43353, new Class[0], SelfListSyncManager.class);
        if (proxy.isSupported) {
            return (SelfListSyncManager) proxy.result;
        }
        // Double-checked: the outer test skips the lock once the instance is set, and the inner
        // one stops two threads from both constructing.
        if (instance == null) {
            synchronized (SelfListSyncManager.class) {
                if (instance == null) {
                    instance = new SelfListSyncManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAppExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the static instance from the request queue, which may be a different object from
        // this one.
        QueueManagement.removeClient(instance);
    }

    public void stopSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same lock as isSynced, so the reset cannot interleave with setSynced.
        synchronized (SelfListSyncManager.class) {
            SelfListSyncManager selfListSyncManager = instance;
            if (selfListSyncManager != null) {
                QueueManagement.removeClient(selfListSyncManager);
                MiddlewareProxy.removeSelfStockListener(instance);
                this.isSynced = false;
            }
        }
    }

    public int registerQueue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43360, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Stays -1 when getInstanceId throws QueueFullException. Callers pass that value on to the
        // request unchanged.
        int id = -1;
        try {
            id = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return id;
    }

    public boolean isSynced() {
        boolean synced;
        synchronized (SelfListSyncManager.class) {
            synced = this.isSynced;
        }
        return synced;
    }

    /**
     * Single add or remove events are ignored; only the sync-success callback is acted on.
     */
    @Override
    public void selfStockChange(boolean isAddSelfStock, String stockCode) {
    }

    public void setSuccessListener(InterfaceSelfSynSuccess interfaceSelfSynSuccess) {
        this.successListener = interfaceSelfSynSuccess;
    }

    @Override
    public void syncSelfStockSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering first means later sync events no longer reach this object until receive
        // registers it again.
        MiddlewareProxy.removeSelfStockListener(this);
        setSynced(true);
        InterfaceSelfSynSuccess interfaceSelfSynSuccess = this.successListener;
        if (interfaceSelfSynSuccess != null) {
            interfaceSelfSynSuccess.onSelfSynSuccess();
        }
    }

    public void setSynced(boolean isSynOk) {
        synchronized (SelfListSyncManager.class) {
            this.isSynced = isSynOk;
        }
    }

    /**
     * Only StuffTextStruct input is handled; other types are logged and dropped.
     */
    public void onTextReceived(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 43355, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTextStruct) {
            String content = ((StuffTextStruct) stuffBaseStruct).getContent();
            Log.info("am_selfcode", "SelfListSyncManager_receive() : text struct and content = [" + content + "]");
            if (TextUtils.isEmpty(content)) {
                // Empty content triggers a full refresh, and the empty value still goes on to
                // updateLocalSelfStock.
                MiddlewareProxy.refreshSelfStock();
            }
            updateLocalSelfStock(content);
            return;
        }
        Log.debug("am_selfcode", "SelfListSyncManager_receive() : nerther text struct nor table struct.");
    }

    /**
     * A null codeStr is sent as an empty value. For example, "A|B" produces ctrlvalue_0=A|B
     * between the other CRLF-separated fields.
     */
    public void uploadSelfCodes(String codeStr) {
        if (PatchProxy.proxy(new Object[]{codeStr}, this, changeQuickRedirect, false, 43359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (codeStr == null) {
            codeStr = "";
        }
        String requestText = "\r\nctrlcount=1\r\nctrlvalue_0=" + codeStr + "\r\nreqctrl=4555";
        MiddlewareProxy.sendRequestText2(5212, 1254, registerQueue(), requestText);
    }

    @Override
    public void receive(final StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 43354, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Table replies are processed on HexinThreadPool, off the caller's thread; other struct
        // types are ignored here.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            HexinThreadPool.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43364, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
                    // Each column is fetched by id and passed unchanged, in this order, to
                    // updateSelfStockBatch.
                    String[] column4 = stuffTableStruct.getData(4);
                    String[] column55 = stuffTableStruct.getData(55);
                    String[] column36018 = stuffTableStruct.getData(36018);
                    String[] column36103 = stuffTableStruct.getData(36103);
                    try {
                        // The listener is added before the batch update, so it is registered for
                        // any syncSelfStockSuccess that follows. The queue client is removed only
                        // if the update does not throw; an exception skips that line and is only
                        // printed.
                        MiddlewareProxy.addSelfStockListener(SelfListSyncManager.getInstance());
                        MiddlewareProxy.updateSelfStockBatch(column4, column55, column36018, column36103);
                        QueueManagement.removeClient(SelfListSyncManager.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestOnlyCodes();
    }
}
