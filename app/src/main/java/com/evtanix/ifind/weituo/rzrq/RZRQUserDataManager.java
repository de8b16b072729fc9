/*
 * Keeps, for the whole process, a map from trade account to bound rzrq account and a per-account
 * cache of market price entries fetched from the server. The account map is stored as one JSON
 * object in a private file, converted through WeiTuoUtil's secure string and byte helpers.
 * getRzrqAccount loads that file on first use; bindAccount and removeAccount change the in-memory
 * map and rewrite the whole file on the thread pool, but only once it has been loaded.
 * queryMarketPrice sends a one-shot MarketPrice request whose receive callback fills
 * marketPriceMap and notifies the single registered listener, and getMarketPrices then reads that
 * entry.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RZRQUserDataManager {
    /**
     * When PatchProxy.proxy reports a call as supported through this field, its result replaces
     * the method body; each guarded method here returns early in that case.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ACCOUNT_FILE_NAME = "rzrq_account_file.txt";
    /**
     * Null until getRzrqAccount triggers loadAccounts; bindAccount and removeAccount silently do
     * nothing while it is null, so a binding made before the first lookup is not stored.
     */
    private Map<String/*=weituoAccount*/, String/*=rzrqAccount*/> accountCache;
    /**
     * Keyed by accountKey of the account a response was requested for; a present entry stops
     * queryMarketPrice from asking again for that account.
     */
    private final Map<String/*=account*/, Map<String,String>> marketPriceMap = new HashMap<>();

    /**
     * Held by reference from the caller of setQsList; isInQsList sorts this very array in place.
     */
    private String[] qsList;

    // 最近一次直接登录融资融券的沪深账号
    private String hsAccount;

    /**
     * Single listener slot: a new registration replaces the old one and clearListener empties it.
     */
    private OnMarketPriceStrategyReceiveListener marketPriceListener;

    public interface OnMarketPriceStrategyReceiveListener {
        void onMarketPriceReceive();
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is first initialized, which the JVM does lazily and once,
         * so getInstance needs no locking.
         */
        private final static RZRQUserDataManager INSTANCE = new RZRQUserDataManager();

        private SingletonHolder() {
        }
    }

    public static RZRQUserDataManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 97257, new Class[0], RZRQUserDataManager.class);
        if (proxy.isSupported) {
            return (RZRQUserDataManager) proxy.result;
        }
        return SingletonHolder.INSTANCE;
    }

    private RZRQUserDataManager() {
    }

    /**
     * Builds "qsId_account_nature"; for qsId 12, account A1 and nature 2 the key is "12_A1_2". A
     * null account gives "", so every lookup without an account shares that one key.
     */
    private String accountKey(BaseAccount account) {
        PatchProxyResult perf = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 97259, new Class[]{BaseAccount.class}, String.class);
        if (perf.isSupported) {
            return (String) perf.result;
        }
        if (account == null) {
            return "";
        }
        return account.getQsId() + "_" + account.getAccount() + "_" + account.getAccountNature();
    }

    private void loadAccounts(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 97264, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or unreadable file yields null here and leaves the cache empty rather than
        // null, so loading is not retried.
        String bytesToSecureString = WeiTuoUtil.bytesToSecureString(FileUtils.readFileBytes(context, ACCOUNT_FILE_NAME));
        accountCache = new HashMap();
        if (bytesToSecureString != null) {
            try {
                JSONObject jsonObject = new JSONObject(bytesToSecureString);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String string = jsonObject.getString(next);
                    accountCache.put(next, string);
                }
            } catch (JSONException e) {
                // On a parse error the cache keeps only the entries put before the exception,
                // possibly none.
                Log.printStackTrace(e);
            }
        }
    }

    private void saveAccounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies the map so the background write serializes a snapshot while callers keep changing
        // accountCache.
        final HashMap hashMap = new HashMap(this.accountCache);
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97267, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The file is replaced with the full map on every save, not appended to.
                    byte[] bytes = WeiTuoUtil.stringToSecureBytes(new JSONObject(hashMap).toString());
                    OutputStream outputStream = FileUtils.openFileOutput(HXCommonContext.getAppContext(), ACCOUNT_FILE_NAME);
                    try {
                        outputStream.write(bytes);
                        outputStream.flush();
                    } catch (IOException e) {
                        Log.printStackTrace(e);
                    } finally {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            Log.printStackTrace(e);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a failed open, is only logged; the in-memory map
                    // stays changed while the file may keep the older content.
                    Log.printStackTrace(e);
                }
            }
        });
    }

    public void setQsList(String[] qsList) {
        this.qsList = qsList;
    }

    public void clearQsList() {
        this.qsList = null;
    }

    public Map<String, String> getMarketPrices() {
        PatchProxyResult perf = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97265, new Class[0], Map.class);
        if (perf.isSupported) {
            return (Map) perf.result;
        }
        // Returns null until a response for the latest account has been received.
        return this.marketPriceMap.get(accountKey(WeituoAccountUtils.getLatestAccount(119)));
    }

    public String getRzrqAccount(Context context, String weituoAccount) {
        PatchProxyResult perf = PatchProxy.proxy(new Object[]{context, weituoAccount}, this, changeQuickRedirect, false, 97261, new Class[]{Context.class, String.class}, String.class);
        if (perf.isSupported) {
            return (String) perf.result;
        }
        // The first call loads the file; later calls read only memory.
        if (this.accountCache == null) {
            loadAccounts(context);
        }
        return this.accountCache.get(weituoAccount);
    }

    /**
     * A margin user is a trade account with a margin account bound to it.
     */
    public boolean isRzrqUser(String weituoAccount) {
        // A missing binding and an empty bound value both count as not bound.
        return !TextUtils.isEmpty(getRzrqAccount(HXCommonContext.getAppContext(), weituoAccount));
    }

    public void queryMarketPrice(int frameId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 97258, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a logged-in account nothing is sent and no listener call follows.
        if (!WeituoAccountUtils.hasLoggedInAccount()) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        // Requests only when nothing is cached for this account, so each account is fetched at
        // most once per process unless an earlier reply stored no map.
        if (this.marketPriceMap.get(accountKey(account)) == null) {
            new MarketPrice().requestMarketPrice(frameId);
        }
    }

    public boolean isInQsList(String qsId) {
        PatchProxyResult perf = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 97266, new Class[]{String.class}, Boolean.TYPE);
        if (perf.isSupported) {
            return ((Boolean) perf.result).booleanValue();
        }
        if (TextUtils.isEmpty(qsId) || WeiTuoUtil.arrayLength(this.qsList) <= 0) {
            return false;
        }
        // binarySearch needs sorted input; sorting here also reorders the array the caller passed
        // to setQsList.
        Arrays.sort(this.qsList);
        return Arrays.binarySearch(this.qsList, qsId) >= 0;
    }

    public void clearListener() {
        this.marketPriceListener = null;
    }

    public void removeAccount(String weituoAccount) {
        if (PatchProxy.proxy(new Object[]{weituoAccount}, this, changeQuickRedirect, false, 97262, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = this.accountCache;
        // Before the cache is loaded the removal is dropped and the file is left untouched.
        if (map != null) {
            map.remove(weituoAccount);
            saveAccounts();
        }
    }

    public void setMarketPriceListener(OnMarketPriceStrategyReceiveListener listener) {
        this.marketPriceListener = listener;
    }

    /**
     * 直接登录融资融券成功（未保存融资融券账号）时记下所用的沪深账号
     */
    public void saveHsAccount(String weituoAccount) {
        this.hsAccount = weituoAccount;
    }

    public void bindAccount(String weituoAccount, String rzrqAccount) {
        // A null on either side is ignored, as is any call made before the cache is loaded.
        if (PatchProxy.proxy(new Object[]{weituoAccount, rzrqAccount}, this, changeQuickRedirect, false, 97260, new Class[]{String.class, String.class}, Void.TYPE).isSupported || weituoAccount == null || rzrqAccount == null) {
            return;
        }
        Map<String, String> map = this.accountCache;
        if (map != null) {
            map.put(weituoAccount, rzrqAccount);
            saveAccounts();
        }
    }

    /**
     * One instance per request: it registers through QueueManagement.getInstanceId when sending
     * and unregisters itself on the first reply.
     */
    public class MarketPrice implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MarketPrice() {
        }

        public void requestMarketPrice(int frameId) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 97270, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Passing this object's instance id routes the reply back to receive below.
            TradeProxy.sendRequestInBackground(frameId, 2020, QueueManagement.getInstanceId(this), new CtrlRequestTextBuilder().addEntry("36890", "1").toString(), false, true);
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            int i = 0;
            if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 97268, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                // Removed before any checks, so a reply of the wrong type or id still ends this
                // request with no retry.
                QueueManagement.removeClient(this);
                if (stuffBaseStruct != null && (stuffBaseStruct instanceof StuffTextStruct)) {
                    StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffBaseStruct;
                    if (stuffTextStruct.getId() != 3057) {
                        return;
                    }
                    String content = stuffTextStruct.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        // Content holds entries separated by ";", each "name1#value"; an entry
                        // "X1#Y" whose name contains the first market text becomes marketname1=X
                        // and marketdeicde1=Y.
                        String[] split = content.split(";");
                        // Content made only of separators, such as ";;", splits to zero parts, so
                        // no map is stored but the listener below still fires.
                        if (split.length > 0) {
                            Map map = new HashMap();
                            // The map is stored before it is filled, keyed by the account attached
                            // to the response under "requestAccount".
                            RZRQUserDataManager.this.marketPriceMap.put(RZRQUserDataManager.this.accountKey((BaseAccount) stuffBaseStruct.getExtendedData("requestAccount")), map);
                            while (true) {
                                int index = i;
                                if (index >= split.length) {
                                    break;
                                }
                                String[] marketParts = split[index].split("1#");
                                // Entries without exactly one "1#" separator are skipped; a value
                                // that itself contains "1#" splits into more parts and is dropped
                                // too.
                                if (marketParts.length == 2) {
                                    String parseMarketCode = parseMarketCode(marketParts[0]);
                                    // A name matching no market gives code "", so such entries
                                    // share the keys "marketname" and "marketdeicde" and the last
                                    // one wins.
                                    map.put("marketname" + parseMarketCode, marketParts[0]);
                                    map.put("marketdeicde" + parseMarketCode, marketParts[1]);
                                }
                                i = index + 1;
                            }
                        }
                        if (RZRQUserDataManager.this.marketPriceListener != null) {
                            RZRQUserDataManager.this.marketPriceListener.onMarketPriceReceive();
                        }
                    }
                }
            }
        }

        /**
         * The three market texts are tested in this order, so a name containing more than one maps
         * to the first that matches.
         */
        private String parseMarketCode(String marketString) {
            String marketCode = "";
            PatchProxyResult perf = PatchProxy.proxy(new Object[]{marketString}, this, changeQuickRedirect, false, 97269, new Class[]{String.class}, String.class);
            if (perf.isSupported) {
                return (String) perf.result;
            }
            if (marketString.contains("上海")) {
                marketCode = "1";
            } else if (marketString.contains("深圳")) {
                marketCode = "0";
            } else if (marketString.contains("科创板")) {
                marketCode = "100";
            }
            return marketCode;
        }

        @Override
        public void request() {
        }
    }
}
