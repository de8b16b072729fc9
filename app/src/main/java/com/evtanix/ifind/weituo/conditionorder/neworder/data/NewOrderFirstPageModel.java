/*
 * Shows how many people use each condition-order item on the first page, reading a daily cache
 * first and falling back to a network request. loadUseNum reads the cache file on a pool thread
 * and hands the text through handler to handleUseNumInfo. That method shows the cached counts and
 * asks the server again only when the cache is absent or was not stamped today. A server reply
 * arrives in FirstPageClient.receive, is posted to GlobalHandler, applied to the view and then
 * written back to the cache with today's date. client holds the one outstanding request and
 * useNumMap holds the last formatted counts.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderFirstPage;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderFirstPageModel;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderFirstPageModel implements INewOrderFirstPageModel {

    /**
     * Key read from the cached JSON to find the day it was saved; saveUseNumCache stamps that day.
     */
    private static final String DATE_KEY = "date";
    private static final String USE_NUM_FILE_NAME = "usenum";
    /**
     * Template in which "--" is replaced by the formatted count.
     */
    public static final String USE_NUM_FORMAT = "--人在用";
    private static final String CACHE_SUB_DIR = "/conditionorder/";

    private static final int MSG_LOAD_CACHE = 1;
    private static final int MSG_SAVE_CACHE = 2;
    private static final int TEN_THOUSAND = 10000;

    private Handler handler;
    private FirstPageClient client;

    /**
     * Handles only MSG_LOAD_CACHE, whose obj is the cache text or null; the message sent after a
     * save keeps what at 0 and is ignored here.
     */
    private Handler.Callback innerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_CACHE) {
                handleUseNumInfo((String)msg.obj);
            }
            return false;
        }
    };
    private INewOrderFirstPage view;
    /**
     * One instance is cleared, refilled and passed to the view on every update, so the view always
     * receives the same object.
     */
    private SparseArray<String> useNumMap;

    public NewOrderFirstPageModel(INewOrderFirstPage view) {
        this.view = view;
        // The Handler binds to the looper of the thread that constructs the model, so the cache
        // callback runs on that thread.
        handler = new Handler(innerCallback);
        useNumMap = new SparseArray<>();
    }

    @Override
    public void loadUseNum() {
        handleCacheTask(MSG_LOAD_CACHE, null);
    }

    @Override
    public void clearUseNum() {
        if (client != null) {
            QueueManagement.removeClient(client);
            client = null;
        }
    }

    private void handleUseNumInfo(String info) {
        // A null read, such as when there is no cache yet, goes straight to the network.
        if (info == null) {
            requestUseNum();
        } else {
            // A stale or unparseable cache is still shown first and then refreshed. saveCache is
            // false in both cases so the old data is not re-stamped with today's date.
            if (isCacheValid(info)) {
                Log.debug("TJD","checkUseNumCache: use cache usenum");
                applyUseNumInfo(info, false);
            } else {
                //先显示过期的数据
                applyUseNumInfo(info, false);
                requestUseNum();
            }
        }
    }

    /**
     * Counts of 10000 or more are shown in units of 万 with one decimal. For example, 12345 becomes
     * 1.2345, formats as "1.2" and gives "1.2万人在用", while 9999 gives "9999人在用".
     */
    private String formatUseNum(int userNum) {
        if (userNum >= TEN_THOUSAND) {
            DecimalFormat df = new DecimalFormat("##0.0");
            double person = userNum/10000.0;
            return USE_NUM_FORMAT.replace("--", df.format(person) + "万");
        } else {
            return USE_NUM_FORMAT.replace("--", String.valueOf(userNum));
        }
    }

    /**
     * Valid only when the JSON parses and its date field equals today as yyyyMMdd. Bad JSON, a
     * missing date or an earlier day all return false.
     */
    private boolean isCacheValid(String info) {
        JSONObject json = null;
        try {
            json = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return false;
        }
        String date = json.optString(DATE_KEY,"");
        String today = NewOrderUtil.getFormatTime(true, "yyyyMMdd");
        if (TextUtils.isEmpty(date) || !date.equals(today)) {
            return false;
        } else {
            return true;
        }
    }

    private String readUseNumCache() {
        File file = new File(getCacheDirPath() + USE_NUM_FILE_NAME);
        return FileUtils.readString(file);
    }


    private String getCacheDirPath() {
        return HXCommonContext.getAppContext().getCacheDir() + CACHE_SUB_DIR;
    }

    /**
     * Returns null if building the JSON fails, and request() then sends nothing.
     */
    private String buildUseNumRequest(boolean isSplitTrans, boolean isSupportQuickCounter) {
        JSONObject json = new JSONObject();
        String data = null;
        try {
            json.put("funcid", "700017");
            json.put("flag", 1);
            data = NewOrderUtil.buildRequestParam(json,isSplitTrans,isSupportQuickCounter);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return data;
    }

    private void postUseNumUpdate(final String useNumInfo) {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                applyUseNumInfo(useNumInfo, true);
            }
        });
    }

    private void requestUseNum() {
        Log.debug("TJD","initNetClient: request usenum");
        // Drops any earlier client first, so only the newest request can deliver a reply.
        if (client != null) {
            clearUseNum();
        }
        client = new FirstPageClient();
        sendRequest();
    }

    /**
     * Runs the file I/O off the calling thread and always sends a message back. For a save, the
     * message carries what 0, which the callback ignores.
     */
    private void handleCacheTask(final int msg, final String data) {
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                if (msg == MSG_LOAD_CACHE) {
                    String info = readUseNumCache();
                    message.obj = info;
                    message.what = MSG_LOAD_CACHE;
                } else if (msg == MSG_SAVE_CACHE) {
                    saveUseNumCache(data);
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Only statistics whose source is "3" are counted. Items 100401, 100402 and 100404 are summed
     * under 100404; for example 300 and 200 give 500 and "500人在用". Any other item keeps the last
     * count seen for it. A null bean, a missing result or malformed JSON throws and is caught, so
     * the view and useNumMap are left unchanged.
     */
    private void applyUseNumInfo(String info, boolean saveCache) {
        int key= 0;
        Gson gson = new Gson();
        UseNumBean bean = null;
        try {
            bean = gson.fromJson(info, UseNumBean.class);
            String useNumStr = null;
            int list = bean.getResult().getStatistics().size();
            //Default 0
            SparseIntArray hashMap = new SparseIntArray();
            for (int i = 0; i < list; i++) {
                Statistic statistic = bean.getResult().getStatistics().get(i);
                if ("3".equals(statistic.getSource())) {
                    // 100401, 100402 and 100404 are counted together under 100404
                    if (statistic.getStatisticalitem() == 100401 || statistic.getStatisticalitem() == 100402 || statistic.getStatisticalitem() == 100404) {
                        key = 100404;
                        // SparseIntArray.get returns 0 for an absent key, so the first addend
                        // starts from zero.
                        hashMap.put(key, hashMap.get(key) + statistic.getUsercount());
                    } else {
                        hashMap.put(statistic.getStatisticalitem(), statistic.getUsercount());
                    }
                }
            }
            list = hashMap.size();
            //clear previous values before update
            useNumMap.clear();
            for (int i = 0; i < list; i++) {
                useNumStr = formatUseNum(hashMap.valueAt(i));
                key = hashMap.keyAt(i);
                useNumMap.put(key, useNumStr);
            }
            view.setUseNum(useNumMap);
            // Only data fresh from the server is saved, which stamps it with today's date.
            if (saveCache) {
                handleCacheTask(MSG_SAVE_CACHE, info);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    private void sendRequest() {
        client.request();
    }

    private void saveUseNumCache(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Re-serialises through the bean so that the date can be added before the file is
            // written.
            UseNumBean bean = GsonUtil.fromJsonClass(data, UseNumBean.class);
            if (bean != null) {
                String date = NewOrderUtil.getFormatTime(true, "yyyyMMdd");
                bean.setDate(date);
                FileUtils.writeString(new File(getCacheDirPath() + USE_NUM_FILE_NAME), GsonUtil.toJson(bean));
            }
        }
    }


    public class FirstPageClient implements NetWorkClinet {

        private FirstPageClient() {}

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Deregisters this client as soon as any reply arrives, so each request is answered
            // only once.
            clearUseNum();
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                StuffResourceStruct struct = (StuffResourceStruct) stuffBaseStruct;
                if (struct.getBuffer() == null)
                    return;
                // Only type 4 buffers are decoded. The bytes are decoded with the platform default
                // charset and trimmed before they are posted.
                if (struct.getType() == 4) {
                    String info = new String(struct.getBuffer()).trim();
                    postUseNumUpdate(info);
                }
            }
        }

        @Override
        public void request() {
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            // With no account nothing is sent, and loading stops with whatever the cache showed.
            if (WeiTuoUtil.allNotNull(account)) {
                boolean isSplitTrans = WTModuleManager.getInstance().isYybAllowedWithModule(account.getWeituoYYBInfo());
                boolean isSupportQuickCounter = account.isSupportQuickCounter();
                String requestData = buildUseNumRequest(isSplitTrans,isSupportQuickCounter);
                if (!TextUtils.isEmpty(requestData)) {
                    // the request page depends on the trade channel and counter type
                    TradeRequestBuilder builder = isSplitTrans && !isSupportQuickCounter ?
                            TradeRequestBuilder.createDefault().setFrameId(4234).setPageId(1101) :
                            TradeRequestBuilder.createLegacy(true).setFrameId(3026).setPageId(1842);
                    // The instance id from QueueManagement is what routes the reply back to this
                    // client's receive.
                    builder.setInstanceId(QueueManagement.getInstanceId(this))
                            .setRequestInBackground(true)
                            .setRequestText(requestData)
                            .send();
                }
            }
        }
    }
}
