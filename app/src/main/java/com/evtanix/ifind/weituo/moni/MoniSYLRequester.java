/*
 * Fetches return-rate records for simulated accounts over HTTP and feeds them into MoniSYLManager.
 * request either reports the existing cache at once or asks for every account MoniAccountManager
 * lists as needing rates. requestFor asks only for given yybids whose records are expired. Both
 * paths build one URL listing the yybids, fetch it on HexinThreadPool, merge the parsed result
 * into the cache, then fire the Callback, which may therefore run on a pool thread or on the
 * caller's thread.
 */
package com.evtanix.ifind.weituo.moni;

import android.text.TextUtils;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收益率数据的统一查询服务
 */
public class MoniSYLRequester {
    private static final String TAG = "MoniSYLRequester";

    private static final String PATH_USER_MULTI_SYL = "usermultisyl";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_YYBID = "yybid";

    /**
     * Read once at construction. buildRequestUrl appends the path with no slash of its own, so the
     * configured base must supply it.
     */
    private String baseUrl;

    public interface Callback{
        void receive();
    }

    private Callback callback;

    public MoniSYLRequester(Callback callback) {
        this.baseUrl = TradeProxy.getUrlByKey("moni_chaogu_base_url_out", true);
        this.callback = callback;
    }

    /**
     * 过滤得到需要向服务器发起请求的账户列表
     */
    private List<MoniAccount> getAccountsToRequest(List<String> yybids) {
        MoniSYLManager moniSYLManager = MoniSYLManager.getInstance();
        List<MoniAccount> result = new ArrayList<>();
        MoniAccountManager moniAccountManager = MoniAccountManager.getInstance();
        // Yybids with an unexpired record are skipped, as are those with no known account, so the
        // result can be empty.
        for (String yybid : yybids) {
            if (moniSYLManager.isExpired(yybid)) {
                //添加到请求列表中
                MoniAccount account = moniAccountManager.getAccountByYybId(yybid);
                if (account != null) {
                    result.add(account);
                }
            }
        }
        return result;
    }

    /**
     * Returns null when there is no user id or no accounts, and callers treat null as nothing to
     * fetch. Accounts [A, B, C] with user U give baseUrl + "usermultisyl?userid=U&yybid=A,B,C".
     * The first id is appended before the loop so commas only fall between ids.
     */
    private String buildRequestUrl(List<MoniAccount> accounts) {
        String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (accounts == null || accounts.size() == 0) {
            return null;
        }
        MoniAccount first = accounts.get(0);
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(PATH_USER_MULTI_SYL)
                .append("?")
                .append(KEY_USER_ID).append("=").append(userId).append("&")
                .append(KEY_YYBID).append("=").append(first.yybId);
        for (int i = 1; i < accounts.size(); i++) {
            MoniAccount item = accounts.get(i);
            builder.append(",").append(item.yybId);
        }
        return builder.toString();
    }

    /**
     * True only when the cache already holds entries and no account is listed as needing rates. An
     * empty cache always forces a request.
     */
    private boolean hasCached(){
        MoniSYLManager moniSYLManager = MoniSYLManager.getInstance();
        if (moniSYLManager.getCache().isEmpty()) {
            return false;
        }

        if(MoniAccountManager.getInstance().getSylAccounts().size()==0)
        {
            return true;
        }

        return false;
    }


    public void request(){
        if(hasCached())
        {
            Log.debug(TAG,"request: ------hasCached----");
            callback.receive();
        }else
        {
            String url = buildRequestUrl(MoniAccountManager.getInstance().getSylAccounts());

            Log.debug(TAG,"request: ----------"+url);
            // When no URL can be built, the callback is never fired, unlike the cached path.
            if(TextUtils.isEmpty(url)){
                return;
            }
            fetchAsync(url);
        }

    }

    public void requestFor(List<String> yybids) {
        if (yybids == null || yybids.size() == 0) {
            return;
        }
        List<MoniAccount> requestAccounts = getAccountsToRequest(yybids);
        // Every requested record is still fresh, so the callback fires right away on the calling
        // thread with no network call.
        if (requestAccounts.size() == 0) {
            callback.receive();
            return;
        }
        String requestUrl = buildRequestUrl(requestAccounts);
        Log.debug(TAG,"request: ----------"+requestUrl);
        if(TextUtils.isEmpty(requestUrl)){
            return;
        }
        fetchAsync(requestUrl);
    }

    private void fetchAsync(final String url) {

        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. mergeData returns early on a null or empty map, and the
                // callback fires either way, even when nothing was parsed.
                String content = HttpUtils.fetchString(url);
                Log.debug(TAG,"run: ------------"+content);
                HashMap<String, MoniSYLObj> map = MoniDataParseUtil.parseSylMap(content);
                MoniSYLManager.getInstance().mergeData(map);
                callback.receive();
            }
        });


    }
}
