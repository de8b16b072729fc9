/*
 * Keeps a locally cached XinGu configuration JSON file in step with the server. checkAndRequest
 * asks needsRefresh whether to skip. If it does not skip, requestXinGu sends a WTModuleFileNetWork
 * request whose listener, built by createReceiveListener, compares the reply with the cached file,
 * rewrites the file when the two differ, and tells the caller's IXinGuDataReceiveListener whether
 * anything changed. Only a change stores a request time in shared preferences, and needsRefresh
 * later tests that time against a same-day 9:15 cutoff. Failures and timeouts go to statistics
 * and, when asked, to an error dialog that is reused.
 */
package com.evtanix.ifind.weituo.wtmodule;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * Used as a process-wide singleton, so isFirstCheck and the cached dialog are shared by every
 * caller of getInstance.
 */
public class WTModuleFileManager {
    
    /**
     * Slot that the Robust patch hooks in this class consult before running each method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private boolean isFirstCheck = true;
    private Dialog dialog;
    private static final String EMPTY_JSON = "{}";
    
    /**
     * 将返回的新股json写入本地存储
     *
     * @param xgInfo 新股json
     * @return 是否写入成功
     */
    private boolean writeXinGuJson(String xgInfo) {
        // Robust hook: when a loaded patch supports this method, its result is returned instead of
        // the body below; every method in both files opens with the same check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{xgInfo}, this, changeQuickRedirect, false, 98896, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String dirStr = String.valueOf(HXCommonContext.getAppContext().getFilesDir());
        // This path and file name must stay identical to the ones in readLocalXinGu, or changes
        // would never be detected.
        dirStr = dirStr + File.separator + "resources/scripts/project/conf";
        File dirFile = new File(dirStr);
        // The mkdirs result is not checked; if the directory still cannot be made, opening the
        // FileOutputStream throws and the method returns false.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The string is turned into bytes with the platform charset and read back as UTF-8, which
        // are the same on Android, then written as GBK to match the GBK read in readLocalXinGu.
        // FileOutputStream truncates any previous file content.
        try (InputStream is = new ByteArrayInputStream(xgInfo.getBytes());
             Reader reader = new InputStreamReader(is, "UTF-8");
             Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dirStr + File.separator + "xin_gu_shen_gou_json_100.txt")), "GBK")) {
            char[] buff = new char[1024];
            int length;
            while ((length = reader.read(buff)) != -1) {
                writer.write(buff, 0, length);
            }
            // The try-with-resources close (and flush) runs after this line; if closing throws,
            // the catch below turns the result into false.
            return true;
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return false;
    }
    
    /**
     * 创建文件接收监听
     *
     * @param isNeedTipWhenFail 失败或超时时是否弹框提示
     * @param listener 新股配置变更监听
     */
    private IWTModuleFileDataReceiveListener createReceiveListener(final boolean isNeedTipWhenFail, final IXinGuDataReceiveListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeedTipWhenFail ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 98886, new Class[]{boolean.class, IXinGuDataReceiveListener.class}, IWTModuleFileDataReceiveListener.class);
        if (proxyResult.isSupported) {
            return (IWTModuleFileDataReceiveListener) proxyResult.result;
        }
        // The anonymous listener captures isNeedTipWhenFail and the caller's listener, and each
        // network client gets its own copy.
        return new IWTModuleFileDataReceiveListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onDataReceived(Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 98900, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (WeiTuoUtil.mapSize(map) > 0) {
                    // A non-empty map without a usable XIN_GU_KEY value ends here with no callback
                    // to the listener.
                    String value = map.get(XIN_GU_KEY);
                    if (!TextUtils.isEmpty(value)) {
                        String oldXinGuStr = readLocalXinGu();
                        // With the cached file holding {"a":1} and a reply of {"a":2}, the file is
                        // rewritten and the listener gets true; an equal reply gives false without
                        // touching the file.
                        if (isXinGuChanged(oldXinGuStr, value)) {
                            // If the write fails, neither the listener nor the stored request time
                            // is updated, so the next check requests again.
                            if (writeXinGuJson(value)) {
                                notifyResult(true, listener);
                            }
                        } else {
                            notifyResult(false, listener);
                        }
                    }
                } else {
                    // An empty map comes from a reply that lacked every requested key, or from one
                    // whose JSON failed to parse in WTModuleFileNetWork; it resets the cache to an
                    // empty object instead of counting as failure.
                    handleEmptyResponse(listener);
                }
            }
            
            
            @Override
            public void onFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98901, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Failure and timeout differ only in the statistics tag; both then go through
                // notifyFailure.
                reportRequestFail();
                notifyFailure(isNeedTipWhenFail);
            }
            
            
            @Override
            public void onTimeOut() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98902, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                reportRequestTimeout();
                notifyFailure(isNeedTipWhenFail);
            }
            
        };
    }
    
    
    private static final String XIN_GU_KEY = "XinGu100";
    private static final String TIME_ZONE_GMT8 = "GMT+8";
    
    /**
     * 判断上次新股请求时间是否仍然有效
     * 与当前时间在同一天内时有效，但当前时间已过9:15而请求时间早于9:15时视为失效
     *
     * @param requestTime 上次新股请求时间
     * @return 请求时间是否仍然有效
     */
    private boolean isRefreshDue(long requestTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(requestTime)}, this, changeQuickRedirect, false, 98895, new Class[]{long.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Both times are compared against server time from WeituoDateTimeManager, not the device
        // clock.
        long currentTime = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        boolean isSameDay = WeituoDateTimeManager.getInstance().isWithinDay(requestTime, true);
        if (isSameDay) {
            // 当前时间已过9:15且请求时间早于9:15时，请求时间失效
            Calendar halfMorTime = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE_GMT8));
            halfMorTime.setTimeInMillis(currentTime);
            // Only year, month, date, hour, minute and second are set, so the millisecond field
            // keeps the value taken from currentTime.
            halfMorTime.set(halfMorTime.get(Calendar.YEAR), halfMorTime.get(Calendar.MONTH),
                    halfMorTime.get(Calendar.DATE), 9, 15, 0);
            long halfMorningTimeInmillis = halfMorTime.getTimeInMillis();
            // Example in GMT+8: a request at 08:50 checked at 10:00 is stale and returns false; a
            // request at 09:30 checked at 10:00, or one at 08:00 checked at 09:00, stays valid and
            // returns true.
            if (currentTime >= halfMorningTimeInmillis) {
                if (requestTime < halfMorningTimeInmillis) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * 判断新股配置是否发生变动
     *
     * @param oldValue 本地新股配置
     * @param newValue 新的新股配置
     * @return 是否发生变动
     */
    private boolean isXinGuChanged(String oldValue, String newValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oldValue, newValue}, this, changeQuickRedirect, false, 98898, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // An empty side never counts as a change, so such input leads to notifyResult(false) and
        // no write.
        if (TextUtils.isEmpty(oldValue) || TextUtils.isEmpty(newValue)) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            JsonElement oldJson = parser.parse(oldValue);
            JsonElement newJson = parser.parse(newValue);
            boolean isXinGuChange = false;
            if (WeiTuoUtil.allNotNull(oldJson, newJson)) {
                // Only two JSON objects are compared, member by member through JsonObject.equals,
                // independent of member order; arrays or primitives on either side give false.
                if (oldJson.isJsonObject() && newJson.isJsonObject()) {
                    isXinGuChange = !oldJson.getAsJsonObject().equals(newJson.getAsJsonObject());
                }
            }
            return isXinGuChange;
        } catch (Exception e) {
            // A parse error is reported as unchanged rather than thrown.
            Log.printStackTrace(e);
        }
        return false;
    }
    
    /**
     * 处理为空内容，置默认值
     * 此处特殊处理，返回为空时不认定为失败
     *
     * @param listener 新股配置变更监听
     */
    private void handleEmptyResponse(IXinGuDataReceiveListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 98888, new Class[]{IXinGuDataReceiveListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 如果本地已经是{}，则不需要写入
        String oldXinGuStr = readLocalXinGu();
        if (isXinGuChanged(oldXinGuStr, EMPTY_JSON)) {
            if (!writeXinGuJson(EMPTY_JSON)) {
                // A failed write returns without notifying the listener or storing a request time.
                return;
            }
            notifyResult(true, listener);
        } else {
            notifyResult(false, listener);
        }
    }
    
    /**
     * 通知请求结果
     *
     * @param isConfigChanged 新股配置是否发生变化
     * @param listener 新股配置变更监听
     */
    private void notifyResult(boolean isConfigChanged, IXinGuDataReceiveListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isConfigChanged ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 98887, new Class[]{boolean.class, IXinGuDataReceiveListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is null when the request came from checkAndRequest; the request time below
        // is still stored.
        if (listener != null) {
            listener.onRefresh(isConfigChanged);
        }
        
        // Unchanged replies keep the previous stored time, so needsRefresh goes on judging from
        // the last time the configuration actually changed.
        if (isConfigChanged) {
            // 只有在新股配置发生变化的时候更新新股请求时间
            SPUtils.putLong("sp_name_wtmodule", "sp_key_xingu_request_time"
                    , ServerTimeProvider.Companion.getCurrentTimeMillis());
        }
    }
    
    /**
     * 新股配置变更通知
     */
    public interface IXinGuDataReceiveListener {
        /**
         * 是否需要刷新
         *
         * @param neeRefresh 新股配置是否发生变化
         */
        void onRefresh(boolean neeRefresh);
    }
    
    /**
     * 从本地文件读出新股配置的字符串
     *
     * @return 新股配置，文件读取不到时为{}
     */
    private String readLocalXinGu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98897, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String dirStr = String.valueOf(HXCommonContext.getAppContext().getFilesDir());
        dirStr = dirStr + File.separator + "resources/scripts/project/conf" + File.separator + "xin_gu_shen_gou_json_100.txt";
        // Read as GBK to match the encoding writeXinGuJson uses.
        String dataStr = FileUtils.readString(new File(dirStr), "GBK");
        if (dataStr == null) {
            // A null read result is replaced by {}, so callers always get a non-null string.
            dataStr = EMPTY_JSON;
        }
        return dataStr;
    }
    
    /**
     * 发送服务器请求失败统计
     */
    private void reportRequestFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event id is the current page id followed by "_iporequest.fail".
        TradeCBASUtil.sendStandardFunctionCbas(0, TradeCBASUtil.getCurrentPageId() + String.format("_iporequest.%s", "fail"),
                null, false);
    }
    
    /**
     * 发送服务器请求超时统计
     */
    private void reportRequestTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event id is the current page id followed by "_iporequest.timeout".
        TradeCBASUtil.sendStandardFunctionCbas(0, TradeCBASUtil.getCurrentPageId() + String.format("_iporequest.%s", "timeout"),
                null, false);
    }
    
    /**
     * 弹出新股请求失败提示对话框
     */
    private void showErrorDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is bound to whichever activity is current when it is created, and reused on
        // later failures while that activity stays current. It is not created when no activity is available.
        Activity activity = TradeProxy.getCurrentActivity();
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dialog = null;
            if (activity != null) {
                dialog = HXDialogFactory.createStandardTipDialog(activity, "",
                        activity.getResources().getString(R.string.xingu_request_error_tip),
                        null, null,
                        activity.getResources().getString(R.string.button_ok));
                dialog.setOwnerActivity(activity);
            }
        }
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98903, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    
    /**
     * 通知请求失败
     *
     * @param isNeedTip 是否弹框提示
     */
    private void notifyFailure(boolean isNeedTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedTip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98885, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is posted through GlobalHandler instead of being shown directly from the
        // network callback; without a tip, failure is only reported to statistics.
        if (isNeedTip) {
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98899, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showErrorDialog();
                }
            });
        }
    }
    
    /**
     * 通知股票信息状态变更
     */
    public interface IStockInfoStatusListener {
        void onStatusChanged();
    }
    
    /**
     * 单例
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The holder class is initialized, and the instance created, on the first access from
         * getInstance, with class-initialization locking making that creation happen once.
         */
        private static final WTModuleFileManager INSTANCE = new WTModuleFileManager();
        
        private SingletonHolder() {
        }
    }
    
    
    public static WTModuleFileManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98884, new Class[0], WTModuleFileManager.class);
        if (proxyResult.isSupported) {
            return (WTModuleFileManager) proxyResult.result;
        }
        return SingletonHolder.INSTANCE;
    }
    
    private WTModuleFileManager() {
    }
    
    /**
     * 判断本地新股数据是否无需再请求
     *
     * @return true时不需要请求新股
     */
    public boolean needsRefresh() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98894, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // false is the default and makes checkAndRequest send a request.
        boolean needRefresh = false;
        // 第一次调用时不校验账户
        if (isFirstCheck) {
            // The flag is cleared on the shared instance, so only the very first call in the
            // process skips the account check.
            isFirstCheck = false;
        } else {
            BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
            // 账号获取不到的情况，依然走正常流程判断逻辑
            if (account != null) {
                // 当前账户不允许请求时直接返回
                if (!WTModuleManager.getInstance().isAccountRequestAllowed(account)) {
                    // Returning true here makes checkAndRequest skip the request regardless of the
                    // stored time.
                    return true;
                }
            }
        }
        
        long requestTime = SPUtils.getLong("sp_name_wtmodule", "sp_key_xingu_request_time");
        // 请求时间为0表示尚未记录过新股请求时间
        if (requestTime != 0) {
            // A time stored at 09:30 today and checked at 10:00 makes this true and skips the
            // request; a time stored yesterday gives false and a request follows.
            if (isRefreshDue(requestTime)) {
                needRefresh = true;
            }
        }
        return needRefresh;
    }
    
    /**
     * 请求新股文件，失败或超时且isNeedTipWhenFail为true时弹框提示
     *
     * @param isNeedTipWhenFail 失败或超时时是否弹框提示
     * @param listener 新股配置变更监听
     */
    public void requestXinGu(boolean isNeedTipWhenFail, IXinGuDataReceiveListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedTipWhenFail ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 98893, new Class[]{Boolean.TYPE, IXinGuDataReceiveListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh client per call; the listener is set before requestKeys so replies and timeouts
        // reach it.
        WTModuleFileNetWork client = new WTModuleFileNetWork();
        client.setListener(createReceiveListener(isNeedTipWhenFail, listener));
        client.requestKeys(WTModuleConstants.xinGuProducts);
    }
    
    /**
     * 检查并在需要时请求新股
     */
    public void checkAndRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!needsRefresh()) {
            // Background refresh: no error dialog and no listener.
            requestXinGu(false, null);
        }
        
    }
}
