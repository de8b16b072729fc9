/*
 * A process-wide singleton holding StockOperationInfo, which maps a stock code and market to an
 * icon URL and a link URL. Data comes from two sources. ensureOperationInfoLoaded reads a cached
 * JSON file on a thread pool and installs it on the main thread only if nothing is loaded yet.
 * updateTimestamp compares a server timestamp with the stored one and fetches over HTTP when it is
 * newer or nothing is loaded; a parsed response is installed on the main thread, written to the
 * file, and its timestamp is stored. All writes to operationInfo go through
 * GlobalHandler.postToMain, and the getters read it directly.
 */
package com.evtanix.android.biz_quote.core.component.fenshinavi;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class StockNameIconManager {
    public static final String LOG_TAG = "StockNameIcon";
    private static final String OPERATION_INFO_FILE = "StockOperationInfo.json";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the file or the network supplies parsed data; getIconUrl and getJumpUrl return
     * null while it is null.
     */
    private StockOperationInfo operationInfo;

    /**
     * The holder class is initialised by the JVM on first access, so the instance is created
     * lazily and only once.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final StockNameIconManager INSTANCE = new StockNameIconManager();

        private InstanceHolder() {}
    }

    private void fetchOperationInfo(long timestamp) {
        if (PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, 11287, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The timestamp is formatted into the URL template taken from the stock_operation
        // resource.
        final String url = String.format(UnifyUrlManager.getInstance().getUrl(R.string.stock_operation), Long.valueOf(timestamp));
        OkHttpUtils.get().url(url).build(HxHttpTools.okhttpTcpDnsService()).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private void setOperationInfo(StockOperationInfo stockOperationInfo) {
                if (PatchProxy.proxy(new Object[]{stockOperationInfo}, this, changeQuickRedirect, false, 11296, new Class[]{StockOperationInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                operationInfo = stockOperationInfo;
            }

            @Override // okhttp3.Callback
            public void onFailure(@NotNull Call call, @NotNull IOException iOException) {
                if (PatchProxy.proxy(new Object[]{call, iOException}, this, changeQuickRedirect, false, 11294, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.debug(StockNameIconManager.LOG_TAG, "stock operation info request fail !");
            }

            @Override // okhttp3.Callback
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 11295, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a 200 response with a body is parsed; the body is read fully before it is
                // closed.
                if (response.code() == 200 && response.body() != null) {
                    String body = response.body().string();
                    response.body().close();
                    final StockOperationInfo info = StockOperationInfo.parse(body);
                    // When parsing fails, neither memory nor file is updated, so the stored
                    // timestamp stays old and the next refresh fetches again.
                    if (info != null) {
                        // Network data replaces whatever is loaded, while file data is installed
                        // only if nothing is there yet.
                        GlobalHandler.postToMain(() -> setOperationInfo(info));
                        // The file is written on the OkHttp callback thread, while memory is
                        // updated later on the main thread.
                        StockNameIconManager.this.saveOperationInfo(body, timestamp);
                        return;
                    }
                    return;
                }
                Log.debug(StockNameIconManager.LOG_TAG, "has response, but invalid code:" + response.code() + "body: " + response.body());
                response.close();
            }
        });
    }

    @NonNull
    public static StockNameIconManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11284, new Class[0], StockNameIconManager.class);
        if (proxy.isSupported) {
            return (StockNameIconManager) proxy.result;
        }
        return InstanceHolder.INSTANCE;
    }

    private void refreshOperationInfo(long timestamp, long savedTimestamp) {
        Object[] args = {new Long(timestamp), new Long(savedTimestamp)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 11292, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Refetch when the server data is newer than the cached copy or nothing is loaded yet
        if (timestamp > savedTimestamp || this.operationInfo == null) {
            fetchOperationInfo(timestamp);
        }
    }

    private void setOperationInfoIfAbsent(StockOperationInfo stockOperationInfo) {
        // Runs on the main thread, so data from the network that arrived first is not replaced by
        // the older file copy.
        if (this.operationInfo == null) {
            this.operationInfo = stockOperationInfo;
        }
    }

    private void loadOperationInfoFromFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String cachedContent = readCachedContent();
        if (!TextUtils.isEmpty(cachedContent)) {
            final StockOperationInfo info = StockOperationInfo.parse(cachedContent);
            // parse may return null, and posting null leaves the field as it was.
            GlobalHandler.postToMain(() -> setOperationInfoIfAbsent(info));
        }
    }

    /**
     * Both file methods lock on the singleton, so a read cannot interleave with a write.
     */
    private synchronized String readCachedContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11288, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return FileUtils.readCacheText(OPERATION_INFO_FILE, HexinApplication.getApplication());
    }

    private synchronized void saveOperationInfo(String content, long timestamp) {
        if (PatchProxy.proxy(new Object[]{content, new Long(timestamp)}, this, changeQuickRedirect, false, 11289, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The timestamp is committed only after the file was written, so a failed write leaves
        // the old timestamp stored and the next refresh refetches.
        if (FileUtils.writeCacheText(HexinApplication.getApplication(), OPERATION_INFO_FILE, content)) {
            // Same preference keys that updateTimestamp reads back.
            SPUtils.commitLongMultiProcessDefault("sp_add_stock_ope", "sp_key_stock_ope", timestamp);
        }
    }

    @Nullable
    public String getIconUrl(String code, String market) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, market}, this, changeQuickRedirect, false, 11290, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StockOperationInfo stockOperationInfo = this.operationInfo;
        if (stockOperationInfo != null) {
            return stockOperationInfo.getIconUrl(code, market);
        }
        return null;
    }

    @Nullable
    public String getJumpUrl(String code, String market) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, market}, this, changeQuickRedirect, false, 11291, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StockOperationInfo stockOperationInfo = this.operationInfo;
        if (stockOperationInfo != null) {
            return stockOperationInfo.getJumpUrl(code, market);
        }
        return null;
    }

    public void updateTimestamp(final long timestamp) {
        if (PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, 11286, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The stored value is read on the caller's thread, and the comparison with operationInfo
        // and any fetch happen on the main thread.
        final long savedTimestamp = SPUtils.getLongMultiProcessDefault("sp_add_stock_ope", "sp_key_stock_ope");
        GlobalHandler.postToMain(() -> refreshOperationInfo(timestamp, savedTimestamp));
    }

    public void ensureOperationInfoLoaded() {
        // The null check is not tied to the posted update, so two early calls may both read the
        // file; setOperationInfoIfAbsent keeps the first result.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11285, new Class[0], Void.TYPE).isSupported || this.operationInfo != null) {
            return;
        }
        HexinThreadPool.getThreadPool().execute(() -> loadOperationInfoFromFile());
    }
}
