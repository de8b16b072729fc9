/*
 * Keeps the user's watch list of stocks in a Vector in memory and mirrors it to a private file of
 * '#'-ended records, which the constructor loads once. A full sync arrives as parallel arrays
 * through syncSelfStockAndNotify. That method builds the new list and record string on the
 * caller's thread, then swaps both in on the main thread. Single adds and deletes change the list
 * in place, rewrite the file, and may send a request whose outcome comes back through
 * onStockResult. Listeners hear about syncs, single changes and extended results, and prepareSync
 * pauses the header upload that notifySyncResult turns back on.
 */
package com.evtanix.ifind.market.detail.manager.selfcode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.component.selfCode.AddSelfHeadManager;
import com.evtanix.android.component.selfCode.tableHead.request.AddSelfHeadUpClient;
import com.evtanix.android.component.selfCode.tableHead.request.SelfStockChangeObserver;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeExListener;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListenerEx;
import com.evtanix.middleware.session.SimplePackageDeliverer;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.GetBuilder;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 自选股管理类: 维护自选股列表, 并保存到本地文件
 */
public class SelfStockManager implements SimplePackageDeliverer.SelfStockResultCallback {
    private static final String TAG = "SelfStockManager";
    private static final String LOCAL_FILE_NAME = "selfstock_list";
    /**
     * Static slot that PatchProxy.proxy consults at the start of each method; when it reports a
     * call as supported, the method returns the proxied result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by prepareSync; volatile so a read on another thread sees the latest start
     * time.
     */
    private volatile long lastSyncTime;

    /**
     * Registered listeners, guarded by synchronizing on this list itself; addListener keeps
     * entries unique.
     */
    private final ArrayList<SelfStockChangeListener> listeners = new ArrayList<SelfStockChangeListener>();
    /**
     * The in-memory watch list; compound reads and writes lock on this Vector, and its row order
     * is the order written to the file, with new additions placed at index 0.
     */
    private final Vector<StockInfo> stockList; //自选股列表
    /**
     * Code and alias of the last add or delete sent with a real frameId; onStockResult passes them
     * to listeners when the answer arrives, so a second request sent before the first answer
     * replaces them.
     */
    private String lastStockCode = null;
    private String lastHexinCode = null;
    private Handler mainHandler;
    /**
     * Whether onStockResult shows the result text for the single-stock cases; each add or delete
     * overwrites it, so it applies to whichever answer comes next.
     */
    private boolean isShowSuccess = true;
    private Context context;

    public SelfStockManager(Context context) {
        this.context = context;
        stockList = new Vector<StockInfo>();
        // Handler on the main looper, so the list swap in syncSelfStockAndNotify runs on the UI
        // thread whatever thread calls it.
        mainHandler = new Handler(Looper.getMainLooper());
        // Loading here, while no listener can yet be registered, means the notifySyncSuccess it
        // fires only re-enables the header upload.
        loadLocalStocks();
        // The static slot holds one callback, so the most recently constructed manager receives
        // every later result from SimplePackageDeliverer.
        SimplePackageDeliverer.selfStockResultCallback = this;
    }

    /**
     * 删除本地保存的自选股文件
     */
    private void deleteLocalFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a context there is no files directory to resolve, so nothing is deleted; an
        // exception while deleting is only printed.
        if (context != null) {
            try {
                File mFile = getLocalFile(context);
                if (mFile != null && mFile.exists()) {
                    mFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 填充Stock数据
     */
    private String fillStocks(String[] codes, String[] names, String[] markets, String[] hexins,
                              Vector<StockInfo> stockTmpList) {
        // Walks codes by index and reads the other arrays at the same index only where they are
        // long enough, so null or shorter arrays give null fields. Empty codes are skipped
        // entirely. For example, codes {"A","","B"}, names {"N"}, hexins null and valid markets
        // {"M1","M2","M3"} give "A,N,M1,null#B,null,M3,null#".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{codes, names, markets, hexins, stockTmpList}, this, changeQuickRedirect, false, 74662, new Class[]{String[].class, String[].class, String[].class, String[].class, Vector.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        List<String> noNameCodes = new ArrayList<String>();
        List<String> noNameMarkets = new ArrayList<String>();
        if (codes != null) {
            for (int i = 0, len = codes.length; i < len; ++i) {
                if (TextUtils.isEmpty(codes[i])) {
                    continue;
                }
                String stockName = (names != null && i < names.length) ? names[i] : null;
                String hexinCodeAlias = (hexins != null && i < hexins.length) ? hexins[i] : null;
                String stockMarket = null;
                // An invalid market id is replaced by the one derived from the code, but when
                // markets is null or too short the market stays null and no lookup is made.
                if (markets != null && i < markets.length) {
                    if (HexinUtils.isValidMarketId(markets[i])) {
                        stockMarket = markets[i];
                    } else {
                        stockMarket = ModuleProxy.getMarketIdByCode(codes[i]);
                    }
                }

                // Rows with a market but no name are collected as code and market pairs; rows
                // lacking both are not.
                if (stockName == null && !TextUtils.isEmpty(stockMarket)) {
                    noNameCodes.add(codes[i]);
                    noNameMarkets.add(stockMarket);
                }
                stockTmpList.add(new StockInfo(codes[i], stockName, hexinCodeAlias, stockMarket));
                //拼接本地的数据(同步到本地文件)
                sb.append(codes[i]).append(",").append(stockName).append(",")
                        .append(stockMarket).append(",").append(hexinCodeAlias).append("#");
            }
        }

        return sb.toString();
    }

    //获取自选列表数据文件
    private File getLocalFile(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74665, new Class[]{Context.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (context != null) {
            // getFilesDir is the directory openFileOutput writes into, so this path and the stream
            // in saveToLocalFile refer to the same file.
            return new File(context.getFilesDir() + File.separator + LOCAL_FILE_NAME);
        }
        return null;
    }

    /**
     * 空字符串转为null
     */
    private String emptyToNull(String item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 74667, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both an empty field and the literal text "null" become null, while any other text such
        // as "N" is returned as is.
        if (TextUtils.isEmpty(item) || "null".equals(item)) {
            return null;
        }
        return item;
    }

    /**
     * 读取本地文件中的自选股数据 存入stocklist中
     */
    private void loadLocalStocks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the whole file with one read call sized by available(); a missing file or an
        // IOException leaves data null and the list untouched.
        File mLocalFile = getLocalFile(context);
        byte[] data = null;
        FileInputStream fis = null;
        if (mLocalFile != null) {
            try {
                if (mLocalFile.exists()) {
                    fis = new FileInputStream(mLocalFile);
                    data = new byte[fis.available()];
                    fis.read(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (data != null) {
            // Each record ends in '#' and holds code,name,market,hexinCode joined by ','. A null
            // field is written as the text "null", and emptyToNull reads that text or an empty
            // field back as null.
            final String[] stockLines = new String(data).split("#");
            final int len = stockLines.length;
            // split("#") drops trailing empty strings, so the final '#' adds no empty record; an
            // empty file still yields one empty record, which is logged as bad.
            if (len > 0) { //从本地同步数据到自选stocklist

                {
                    for (int i = 0; i < len; ++i) {
                        // split(",") also drops trailing empty fields, so a record whose last
                        // field was an empty string, like "A,N,M1,", splits into three parts and
                        // is logged and skipped.
                        final String[] line = stockLines[i].split(",");//4个字段
                        if (line != null) {
                            if (line.length > 3) {
                                String stockCode = emptyToNull(line[0]);
                                String stockName = emptyToNull(line[1]);
                                String stockMarket = emptyToNull(line[2]);
                                String hexinCode = emptyToNull(line[3]);
                                // A record whose code is empty or the text "null" is not added.
                                if (!TextUtils.isEmpty(stockCode)) {
                                    stockList.add(
                                            new StockInfo(stockCode, hexinCode, stockName,
                                                    null, stockMarket, null));
                                }
                            } else {
                                Log.d(TAG,
                                        "loadLocalSelfStocks()......  local selfstock data is error#####################");
                            }
                        }
                    }
                    // Fired once after all records are read, even when every record was skipped.
                    notifySyncSuccess();
                }
            }
        }
    }

    /**
     * 保存自选股列表字段数据到本地文件
     */
    private boolean saveToLocalFile(String stockData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockData}, this, changeQuickRedirect, false, 74663, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true only when the write finished; a missing context, a failed createNewFile or
        // a write IOException all give false.
        if (context != null) {
            File mFile = getLocalFile(context);
            if (mFile != null) {
                boolean isFileExist = false;
                if (mFile.exists()) {
                    isFileExist = true;
                } else {
                    try {
                        isFileExist = mFile.createNewFile();
                    } catch (IOException e) {
                    }
                }
                if (isFileExist) {
                    FileOutputStream fos = null;
                    try {
                        // MODE_PRIVATE replaces existing content, so the file holds exactly
                        // stockData rather than older records with new ones appended.
                        fos = context.openFileOutput(mFile.getName(), Context.MODE_PRIVATE);
                        fos.write(stockData.getBytes());
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 全量同步开始前调用: 记下同步时间, 并在同步结果(notifySyncResult)回来之前暂停表头基表的上传
     */
    public void prepareSync() {
        // The pause lasts until notifySyncResult runs; a sync made with notify false does not end
        // it.
        lastSyncTime = System.currentTimeMillis();
        AddSelfHeadManager.INSTANCE.setUploadEnabled(false);
    }

    /**
     * 同步自选股列表,直接全量取代本地数据,并通知同步成功
     */
    public void syncSelfStock(String[] codes, String[] names, String[] hexins, String[] markets) {
        if (PatchProxy.proxy(new Object[]{codes, names, hexins, markets}, this, changeQuickRedirect, false, 74660, new Class[]{String[].class, String[].class, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Always notifies, so listeners are told and the header upload paused by prepareSync is
        // re-enabled once the swap runs.
        syncSelfStockAndNotify(codes, names, hexins, markets, true);
    }

    /**
     * 全量覆盖自选股列表及本地文件, notify为true时通知同步成功
     */
    public void syncSelfStockAndNotify(String[] codes, String[] names, String[] hexins, String[] markets, final boolean notify) {
        if (PatchProxy.proxy(new Object[]{codes, names, hexins, markets, new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74661, new Class[]{String[].class, String[].class, String[].class, String[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The file, the new list and the record string are all prepared on the calling thread, so
        // the main thread only deletes, writes and swaps.
        final File localFile = getLocalFile(context);
        final Vector<StockInfo> stockTmpList = new Vector<StockInfo>();
        final String stockStr = fillStocks(codes, names, markets, hexins, stockTmpList);
        Log.i(TAG, "SelfStockManager_syncSelfStock() : after fillstock() return stockStr = " + stockStr);
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74672, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Deleting first and then saving means a failed save leaves no file rather than a
                // stale one, and deleteLocalFile removes a partly written file. The in-memory list
                // is replaced even then, so memory and file can differ until the next save.
                synchronized (stockList) {
                    //同步到本地stocklist模型的同时也要同步到本地文件保存
                    if (localFile != null && localFile.exists()) {
                        localFile.delete();
                    }

                    if (!saveToLocalFile(stockStr)) {
                        deleteLocalFile();
                        Log.errorLocal(TAG, "保存自选股列表失败后删除本地自选股列表", true);
                    }

                    // Clearing and refilling inside one lock lets readers that lock stockList see
                    // either the old list or the new one, never a half-filled one.
                    if (stockList != null) {
                        stockList.clear();
                        stockList.addAll(stockTmpList);
                    }
                    // With notify false, listeners hear nothing and the header upload paused by
                    // prepareSync stays off.
                    if (notify) {
                        notifySyncSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void onStockResult(int functionId, String stockResultDesc) {
        if (PatchProxy.proxy(new Object[]{new Integer(functionId), stockResultDesc}, this, changeQuickRedirect, false, 74670, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids 1000 and 1001 report success or failure of the last single add or delete to all
        // listeners. Ids 1012 and 1013 go to extended listeners only and trigger a network
        // refresh. Any other id returns without a dialog.
        boolean forceShowMessage = false;
        switch (functionId) {
            case 1000:
                notifyListeners(true, lastStockCode, lastHexinCode);
                break;
            case 1001:
                notifyListeners(false, lastStockCode, lastHexinCode);
                break;
            case 1012:
                forceShowMessage = true;
                notifyExListeners(true);
                if (ModuleManager.getNetWorkClient() != null) {
                    ModuleManager.getNetWorkClient().request();//发个刷新
                }
                break;
            case 1013:
                forceShowMessage = true;
                notifyExListeners(false);
                if (ModuleManager.getNetWorkClient() != null) {
                    ModuleManager.getNetWorkClient().request();//发个刷新
                }
                break;
            default:
                return;
        }
        // The result text is shown when the last add or delete asked for it through isShowSuccess,
        // and always for 1012 and 1013.
        if (isShowSuccess || forceShowMessage) {
            ModuleManager.getModuleProxy().showDialog(stockResultDesc, true, false);
        }
    }

    /**
     * 添加自选股: 加入列表并保存到本地, frameId不为-1时发送添加请求
     */
    public void addSelfStock(@NonNull EQBasicStockInfo stockInfo, int frameId, boolean isShowSuccess, @NonNull OnRequestIntercept onRequestIntercept) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(frameId), new Byte(isShowSuccess ? (byte) 1 : (byte) 0), onRequestIntercept}, this, changeQuickRedirect, false, 74657, new Class[]{EQBasicStockInfo.class, Integer.TYPE, Boolean.TYPE, OnRequestIntercept.class}, Void.TYPE).isSupported) {
            return;
        }
        final String stockCode = stockInfo.mStockCode;
        final String stockName = stockInfo.mStockName;
        final String stockMarket = stockInfo.getMarketId();
        final String hexinCodeAlias = stockInfo.getmHexinCode();

        // Empty codes, the placeholder "--" and market ids rejected by isValidMarketId stop here
        // with an error dialog, before the list, the file or isShowSuccess change.
        if (TextUtils.isEmpty(stockCode) || "--".equals(stockCode) || !HexinUtils.isValidMarketId(stockMarket)) {
            ModuleManager.getModuleProxy().showDialog(ResFinder.getStringResource(context, R.string.add_self_code_error_tip), true, false);
            return;
        }

        this.isShowSuccess = isShowSuccess;
        StringBuilder sb = new StringBuilder();

        // No duplicate check is made. The new row goes first, and the whole list is serialized
        // under the same lock so the file matches this exact state.
        synchronized (stockList) {
            stockList.add(0, new StockInfo(stockCode, hexinCodeAlias, stockName, null, stockMarket, null));
            int i = 0, len = stockList.size();
            for (; i < len; ++i) {
                sb.append(stockList.get(i).getCode()).append(",")
                        .append(stockList.get(i).getName()).append(",")
                        .append(stockList.get(i).getMarket()).append(",")
                        .append(stockList.get(i).getHexinCodeAlias()).append("#");
            }
        }
        // The list holds at least the new row here, so the save always runs.
        if (sb.length() > 0) {
            saveToLocalFile(sb.toString());
        }

        // frameId -1 stops after the local change: no request, no change notice, no observer call,
        // and lastStockCode keeps its old value.
        if (frameId == -1) {
            return;
        }

        lastStockCode = stockCode;
        lastHexinCode = hexinCodeAlias;

        // Interception suppresses only the request; the change notice and the observer call below
        // still run.
        if (!onRequestIntercept.shouldIntercept()){
            ModuleProxy.sendRequest(frameId, -1, -1, "reqctrl=1401\nstockcode="
                    + stockCode + "\nmarketid=" + stockMarket, true, false);
        }

        sendChangeNotice();

        // The header observer is told about every add that reaches here, whether or not the
        // request was sent.
        SelfStockChangeObserver stockChangeObserver = AddSelfHeadUpClient.Companion.getStockChangeObserver();
        if (stockChangeObserver != null) {
            stockChangeObserver.onStockAdded(stockCode, stockMarket);
        }
    }

    /**
     * Equal listeners are added once; the check and the add share the list lock.
     */
    public void addListener(SelfStockChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 74649, new Class[]{SelfStockChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Clears memory only. The file and listeners are untouched, so a manager constructed later
     * loads the old rows from the file again.
     */
    public void clearSelfStocks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (stockList) {
            stockList.clear();
        }
    }


    /**
     * 删除自选股: 从列表中移除并更新本地文件, frameId不为-1时发送删除请求
     */
    public void deleteSelfStock2(@NonNull EQBasicStockInfo tmpStockInfo, int frameId, boolean isShowSuccess, @NonNull OnRequestIntercept onRequestIntercept) {
        if (PatchProxy.proxy(new Object[]{tmpStockInfo, new Integer(frameId), new Byte(isShowSuccess ? (byte) 1 : (byte) 0), onRequestIntercept}, this, changeQuickRedirect, false, 74659, new Class[]{EQBasicStockInfo.class, Integer.TYPE, Boolean.TYPE, OnRequestIntercept.class}, Void.TYPE).isSupported) {
            return;
        }
        final String stockCode = tmpStockInfo.mStockCode;
        final String stockMarket = tmpStockInfo.getMarketId();
        Log.i(TAG, "deleteSelfStock(" + stockCode + ")");

        this.isShowSuccess = isShowSuccess;
        StringBuffer stringBuffer = new StringBuffer();

        final Iterator<StockInfo> stockIterator = stockList.iterator();

        //从列表中删除该股票,其余的拼接成本地文件数据
        synchronized (stockList) {
            // With a market, only rows matching both code and market are removed; without one,
            // every row with that code goes. For example, deleting "A" with no market from rows
            // A/M1, B/M1 and A/M2 removes both A rows and leaves only the B record for the file.
            if (null != stockMarket && !stockMarket.isEmpty()) {
                while (stockIterator.hasNext()) {
                    StockInfo stockInfo = stockIterator.next();
                    if (stockInfo.getCode() != null && stockInfo.getCode().equals(stockCode) &&
                            stockMarket.equals(stockInfo.getMarket())) {
                        stockIterator.remove();
                    } else {
                        stringBuffer.append(stockInfo.getCode()).append(",")
                                .append(stockInfo.getName()).append(",")
                                .append(stockInfo.getMarket()).append(",")
                                .append(stockInfo.getHexinCodeAlias()).append("#");
                    }
                }
            } else {
                while (stockIterator.hasNext()) {
                    StockInfo stockInfo = stockIterator.next();
                    if (stockInfo.getCode() != null && stockInfo.getCode().equals(stockCode)) {
                        stockIterator.remove();
                    } else {
                        stringBuffer.append(stockInfo.getCode()).append(",")
                                .append(stockInfo.getName()).append(",")
                                .append(stockInfo.getMarket()).append(",")
                                .append(stockInfo.getHexinCodeAlias()).append("#");
                    }
                }
            }
        }

        //更新本地文件数据
        saveToLocalFile(stringBuffer.toString());

        // As in addSelfStock, frameId -1 ends after the local change. The save above has already
        // run even when nothing matched, and an emptied list leaves an empty file.
        if (frameId == -1) {
            return;
        }

        // Delete updates both lastStockCode and lastHexinCode.
        lastStockCode = stockCode;
        lastHexinCode = tmpStockInfo.getmHexinCode();

        // Interception again skips only the request; the notice and the observer call still run.
        if (!onRequestIntercept.shouldIntercept()) {
            ModuleProxy.sendRequest(frameId, -1, -1, "reqctrl=1402\nstockcode="
                    + stockCode + "\nmarketid=" + stockMarket, true, false);
        }

        sendChangeNotice();

        // The header observer is told about the removal whether or not the request was sent.
        SelfStockChangeObserver stockChangeObserver = AddSelfHeadUpClient.Companion.getStockChangeObserver();
        if (stockChangeObserver != null) {
            stockChangeObserver.onStockRemoved(stockCode, stockMarket);
        }
    }

    public String[] getStockCodes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74668, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Returns null, not an empty array, for an empty list; otherwise it returns codes in list
        // order, newest additions first.
        final int size = stockList.size();
        String[] codes = null;
        if (size > 0) {
            codes = new String[size];
            for (int i = 0; i < size; ++i) {
                codes[i] = stockList.get(i).getCode();
            }
        }
        return codes;
    }

    public String[][] getStockCodesAndMarkets() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74669, new Class[0], String[][].class);
        if (proxyResult.isSupported) {
            return (String[][]) proxyResult.result;
        }
        final int size = stockList.size();
        String[][] result = null;
        if (size > 0) {
            // Array.newInstance with dimensions {2, size} makes a String[2][size] where row 0
            // holds codes and row 1 markets, so with three stocks result[0][2] and result[1][2]
            // describe the third. An empty list gives null.
            result = (String[][]) Array.newInstance(String.class, new int[]{2, size});
            for (int i = 0; i < size; ++i) {
                result[0][i] = stockList.get(i).getCode();
                result[1][i] = stockList.get(i).getMarket();
            }
        }
        return result;
    }

    public Vector<StockInfo> getStockList() {
        // Returns the live Vector rather than a copy; iterating it while other threads change it
        // needs a lock on the returned object, the same one this class locks.
        return stockList;
    }

    /**
     * 根据hexincode/stock/market判断是否在列表中
     */
    public boolean containsStock(EQBasicStockInfo selfStock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selfStock}, this, changeQuickRedirect, false, 74656, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With a valid hexin code, only the alias is compared. Otherwise the second alternative of
        // the condition accepts any row with the same code, so a row with that code and a
        // different market also counts as present. A null argument gives false.
        synchronized (stockList) {
            int i = 0, size = stockList.size();
            if (null != selfStock) {
                for (; i < size; ++i) {
                    if (selfStock.isHexinCodeValiable()) {//内部码才有
                        if (selfStock.mHexinCode.equals(stockList.get(i).getHexinCodeAlias())) {
                            return true;
                        }
                    } else {
                        // 代码和市场都匹配,或仅代码匹配
                        if (selfStock.isMarketIdValiable() && selfStock.isStockCodeValiable()
                                && selfStock.mStockCode.equals(stockList.get(i).getCode()) && selfStock.mMarket.equals(stockList.get(i).getMarket())
                                || selfStock.isStockCodeValiable() && selfStock.mStockCode.equals(stockList.get(i).getCode())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据code和market去判断此自选股是否已存在
     */
    public boolean hasStock(String stockCode, String stockMarket) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, stockMarket}, this, changeQuickRedirect, false, 74655, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        synchronized (stockList) {
            final int size = stockList.size();
            // When a market is given, code and market must both match; when the market is null or
            // empty, the code alone decides. A null stockCode never matches, so the result is
            // false.
            if (null != stockMarket && !stockMarket.isEmpty()) {
                for (int i = 0; i < size; ++i) {

                    if (stockCode != null && stockCode.equals(stockList.get(i).getCode()) && stockMarket.equals(stockList.get(i).getMarket())) {
                        return true;
                    }
                }
            } else {
                for (int i = 0; i < size; ++i) {
                    if (stockCode != null && stockList.get(i) != null && stockList.get(i).getCode() != null && stockCode.equals(stockList.get(i).getCode())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void notifyListeners(boolean success, String code, String hexinCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), code, hexinCode}, this, changeQuickRedirect, false, 74651, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Iterates a copy, so a listener that calls addListener or removeListener from its
        // callback on this thread, where the lock is reentrant, does not disturb the loop.
        synchronized (listeners) {
            if (listeners.size() > 0) {
                ArrayList<SelfStockChangeListener> list = new ArrayList<SelfStockChangeListener>(listeners);
                for (int i = 0; i < list.size(); ++i) {
                    final SelfStockChangeListener listener = list.get(i);
                    if (null != listener) {
                        // Extended listeners get the code with its alias only when the alias is
                        // non-empty; otherwise they receive the plain selfStockChange call like
                        // every other listener.
                        if (listener instanceof SelfStockChangeListenerEx && !TextUtils.isEmpty(hexinCode)) {
                            ((SelfStockChangeListenerEx) listener).onSelfStockCodesChanged(success, code, hexinCode);
                        } else {
                            listener.selfStockChange(success, code);
                        }
                    }
                }
            }
        }
    }

    public void notifyExListeners(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74652, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listeners) {
            if (listeners.size() > 0) {
                ArrayList<SelfStockChangeListener> list = new ArrayList<SelfStockChangeListener>(listeners);
                for (int i = 0; i < list.size(); ++i) {
                    // Only SelfStockChangeExListener instances are told; other listeners and null
                    // entries are passed over.
                    if (list.get(i) instanceof SelfStockChangeExListener) {
                        ((SelfStockChangeExListener) list.get(i)).onSelfStockChangedEx(success);
                    }
                }
            }
        }
    }

    public void notifySyncSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifySyncResult(true);
    }

    public void notifySyncResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74654, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Re-enables the upload paused by prepareSync before listeners run, for both true and
        // false results; listeners receive syncSelfStockSuccess whatever the value of success.
        AddSelfHeadManager.INSTANCE.setUploadEnabled(true);

        synchronized (listeners) {
            if (listeners.size() > 0) {
                ArrayList<SelfStockChangeListener> list = new ArrayList<SelfStockChangeListener>(listeners);
                for (int i = 0; i < list.size(); ++i) {
                    final SelfStockChangeListener listener = list.get(i);
                    if (null != listener) {
                        listener.syncSelfStockSuccess();
                    }
                }
            }
        }
    }

    public void removeListener(SelfStockChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 74650, new Class[]{SelfStockChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a listener that is not registered does nothing.
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    public void sendChangeNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The notice is sent only when the stored switch, which defaults to on, is enabled, and
        // only when the auth map holds a sessionid list with at least two entries.
        if (CodeSwitch.getStoredSwitchFlag("switch_self_code_change_notice", true)) {
            Map<String, Object> authMapInfo = HXAuthorManager.getInstance().getAuth("sessionid",null);
            ArrayList<String> sessionidList = null;
            if (authMapInfo != null && authMapInfo.containsKey("sessionid")) {
                sessionidList = (ArrayList<String>) authMapInfo.get("sessionid");
            }

            // The GET carries the app cookie and its body is never read. Failures are ignored, and
            // a response is closed at once to release its connection.
            if (sessionidList != null && sessionidList.size() > 1) {
                ((GetBuilder) OkHttpUtils.get()
                        .addHeader("cookie", AppProvider.instance.getCookie("")))
                        .url(AppProvider.instance.getServer("self_stock_change_notice_url"))
                        .build(null).execute(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                    }
                });
            }
        }
    }

    /**
     * Sets the flag onStockResult checks for the single-stock result dialog; the next add or
     * delete overwrites it.
     */
    public void setShowSuccess(boolean showSuccess) {
        isShowSuccess = showSuccess;
    }

    /**
     * Asked before add and delete requests are sent. Returning true skips only the sending, while
     * the local change, the change notice and the observer call still happen.
     */
    public interface OnRequestIntercept{
        boolean shouldIntercept();
    }
}
