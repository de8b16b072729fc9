/*
 * Process-wide entry point for trade logging. One instance holds the send and transfer switches,
 * the cache and timing settings, a presenter that stores and sends logs, and a table of network
 * clients keyed by request id. recordLog hands each LogBean to the presenter and to
 * WTModuleManager. The constructor loads cached logs through the presenter and flushes it whenever
 * the home key is pressed; startLogging and stopLogging call save and flush, and initWithContext
 * attaches a Context. The client table methods are synchronized on the instance, so id assignment
 * and removal don't interleave.
 */
package com.evtanix.ifind.weituo.log;

import android.content.Context;
import android.util.SparseArray;

import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.log.model.TradeLogNetWorkClient;
import com.evtanix.ifind.weituo.log.presenter.ILogPresenter;
import com.evtanix.ifind.weituo.log.presenter.TradeLogPresenter;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 日志管理类，及入口类
 */
public class TradeLogManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to true; setAllowSendLog forces it to true while the wtmodule log switch is on.
     */
    private boolean allowSendLog = true;
    private boolean recordLogToCache = false;

    /**
     * Request ids go up to this value and then wrap to 0 in addClient.
     */
    private static final int MAX_REQUEST_ID = 65535;
    /**
     * Every read and write of this table happens inside a synchronized method.
     */
    private final SparseArray<TradeLogNetWorkClient> clients = new SparseArray<>();
    /**
     * Last id handed out; the first addClient returns 1.
     */
    private int requestIdCounter = 0;

    /**
     * The holder is initialized on the first getInstance call, and class initialization guarantees
     * a single INSTANCE across threads.
     */
    public static class SingletonHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final TradeLogManager INSTANCE = new TradeLogManager();

        private SingletonHolder() {}
    }

    public static TradeLogManager getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null , changeQuickRedirect, true, 94741, new Class[0], TradeLogManager.class);
        if(result.isSupported){
            return (TradeLogManager) result.result;
        }
        return SingletonHolder.INSTANCE;
    }

    public void startLogging() {
        if(PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 94744, new Class[0], Void.TYPE).isSupported){
            return;
        }
        presenter.save();
    }

    public void stopLogging() {
        if(PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 94743, new Class[0], Void.TYPE).isSupported){
            return;
        }
        presenter.flush();
    }

    public int getCacheNum() {
        return cacheNum;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public boolean isAllowSendLog() {
        return allowSendLog;
    }

    public boolean isWtModuleLogSwitchOn(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 94742, new Class[0], Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // Reads sp_key_log_wtmudule from sp_name_wtmodule; if it is absent the switch counts as
        // off.
        return SPUtils.getBoolean("sp_name_wtmodule", "sp_key_log_wtmudule", false);
    }

    public boolean isLogSwitchOff() {
        return logSwitchOff;
    }

    public boolean isRecordLogToCache() {
        return recordLogToCache;
    }

    public boolean isTransferInfo() {
        return transferInfo;
    }

    public boolean isTransferWarning() {
        return transferWarning;
    }

    public boolean isTransferWtwg() {
        return transferWtwg;
    }

    public void recordLog(LogBean log) {
        if(PatchProxy.proxy(new Object[]{log}, this , changeQuickRedirect, false, 94747, new Class[]{LogBean.class}, Void.TYPE).isSupported){
            return;
        }
        // The presenter gets the record first, then WTModuleManager receives the same object.
        presenter.addLog(log);
        WTModuleManager.getInstance().handleLog(log);
    }

    /**
     * 取消所有请求
     */
    public synchronized void cancelAllRequests() {
        if(PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 94749, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Null slots are skipped, and the table is emptied after every client has been cancelled.
        for (int i = 0, size = clients.size(); i < size; i++) {
            TradeLogNetWorkClient client = clients.valueAt(i);
            if (client != null) {
                client.cancel();
            }
        }
        clients.clear();

    }

    /**
     * 取消请求
     */
    public synchronized void cancelRequest(int requestId) {
        if(PatchProxy.proxy(new Object[]{new Integer(requestId)}, this , changeQuickRedirect, false, 94750, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // An unknown id is a no-op.
        TradeLogNetWorkClient client = clients.get(requestId);
        if (client != null) {
            client.cancel();
            clients.remove(requestId);
        }
    }

    public synchronized void removeClient(TradeLogNetWorkClient client) {
        if(PatchProxy.proxy(new Object[]{client}, this , changeQuickRedirect, false, 94751, new Class[]{TradeLogNetWorkClient.class}, Void.TYPE).isSupported){
            return;
        }
        // SparseArray.indexOfValue compares by reference with a linear scan; a client that is not
        // in the table leaves it unchanged.
        int index = clients.indexOfValue(client);
        if (index >= 0) {
            clients.removeAt(index);
        }
    }

    public synchronized int addClient(TradeLogNetWorkClient client) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{client}, this , changeQuickRedirect, false, 94748, new Class[]{TradeLogNetWorkClient.class}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // Adding a client that is already present returns its existing id and uses up no new one.
        int index = clients.indexOfValue(client);
        if (index >= 0) {
            return clients.keyAt(index);
        }
        else {
            // Example: the counter goes from 65534 to 65535. For the next new client, 65535 is not
            // below the limit, so the counter resets to 0 and that id is used, then 1, 2 and so
            // on. put replaces any client still held under a reused id.
            if (requestIdCounter < MAX_REQUEST_ID) {
                requestIdCounter++;
            }
            else {
                requestIdCounter = 0;
            }
            clients.put(requestIdCounter, client);
            return requestIdCounter;
        }
    }

    public void setAllowSendLog(boolean allowSendLog) {
        if(PatchProxy.proxy(new Object[]{new Byte(allowSendLog ? (byte)1 : (byte)0)}, this , changeQuickRedirect, false, 94746, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // While the wtmodule log switch is on, the argument is ignored and sending stays allowed.
        if(!isWtModuleLogSwitchOn()){
            this.allowSendLog = allowSendLog;
        } else {
            this.allowSendLog = true;
        }
    }

    public void setCacheNum(int cacheNum) {
        this.cacheNum = cacheNum;
    }

    public void setLogSwitchOff(boolean isLogSwitchOff) {
        this.logSwitchOff = isLogSwitchOff;
    }

    public void setRecordLogToCache(boolean recordLogToCache) {
        this.recordLogToCache = recordLogToCache;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setTransferInfo(boolean transferInfo) {
        this.transferInfo = transferInfo;
    }

    public void setTransferWarning(boolean transferWarning) {
        this.transferWarning = transferWarning;
    }

    public void setTransferWtwg(boolean transferWtwg) {
        this.transferWtwg = transferWtwg;
    }

    /**
     * These defaults hold until the matching setter is called.
     */
    private int cacheNum = 20;
    private int timeSpan = 5;
    private boolean transferInfo = false;
    private boolean transferWtwg = false;
    private boolean transferWarning = false;
    private boolean logSwitchOff = false;

    /**
     * Field initializers run before the constructor body, so presenter already exists when the
     * constructor calls load().
     */
    private ILogPresenter presenter = new TradeLogPresenter();

    public void initWithContext(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this , changeQuickRedirect, false, 94745, new Class[]{Context.class}, Void.TYPE).isSupported){
            return;
        }
        presenter.attachView(context);
    }

    private TradeLogManager(){
        //从缓存加载数据
        presenter.load();

        // Registered once, because the private constructor runs only for the holder's INSTANCE;
        // nothing here removes the listener.
        HomeKeyEventProxy.getInstance().addListener(new HomeKeyEventProxy.HomeKeyEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void homeKeyClick() {
                if(PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 94752, new Class[0], Void.TYPE).isSupported){
                    return;
                }
                //点击Home按键时触发
                presenter.flush();
            }
        });
    }
}
