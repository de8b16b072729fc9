/*
 * Builds request URLs for a user's simulated games from a configured base URL and the current user
 * id, then fetches them on HexinThreadPool. Each reply is parsed into MoniAccount objects, merged
 * into MoniAccountManager's yybId index, and reported through the CallBack given at construction.
 * The three request methods share the same fetch, parse, store and callback sequence and differ
 * only in the URL. Callbacks run on the pool thread, not the caller's. When the base URL or user
 * id is empty, nothing is fetched and no callback fires.
 */
package com.evtanix.ifind.weituo.moni;

import android.text.TextUtils;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.util.HttpUtils;

import java.util.List;

/**
 * 请求模拟交易账号
 */
public class MoniAccountRequester {
    private static final String logTag = "MoniAccountRequest";

    /**
     * Read once when the requester is created. Paths are appended straight after it, so the stored
     * value must already end where a path can follow.
     */
    private String baseUrl = TradeProxy.getUrlByKey("moni_chaogu_base_url_out", true);

    private static final String allGamePath = "userallgame";

    private static final String singleGamePath = "usersinglegame";

    private CallBack callback;

    public MoniAccountRequester(CallBack callback) {
        this.callback = callback;
    }

    private static final String userIdParam = "userid";
    private static final String yybIdParam = "yybid";
    private static final String limitParam = "limit";
    /**
     * Sent only with the in-progress list. The finished list sends an offset instead of a limit.
     */
    private static final String pageLimit = "100";
    private static final String offsetParam = "offset";
    private static final String dataTypeParam = "datatype";
    private static final String jsonFormat = "json";
    private static final String typeParam = "type";
    private static final String doingGameType = "1";
    private static final String finishGameType = "2";

    /**
     * 构建正在进行中的模拟比赛列表请求地址
     */
    public String buildDoingGameUrl() {
        // With base "B" and user "u1" the result is
        // "Buserallgame?userid=u1&type=1&datatype=json&limit=100". Values are appended without URL
        // encoding.
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }

        String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(allGamePath).append("?")
                .append(userIdParam).append("=").append(userId)//用户id
                .append("&")
                .append(typeParam).append("=").append(doingGameType)//正在参与的
                .append("&")
                .append(dataTypeParam).append("=").append(jsonFormat)//json格式
                .append("&")
                .append(limitParam).append("=").append(pageLimit)//一页数据量大小
        ;
        Log.debug(logTag, "getUrlForDoingGame: ---------" + builder.toString());
        return builder.toString();
    }

    /**
     * 构建模拟历史比赛列表请求地址
     */
    public String buildFinishGameUrl(int offsetCount) {

        // With offsetCount 20 the query ends "type=2&datatype=json&offset=20". The count is passed
        // through unchecked.
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }

        String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(allGamePath).append("?")
                .append(userIdParam).append("=").append(userId)//用户id
                .append("&")
                .append(typeParam).append("=").append(finishGameType)//已经结束的
                .append("&")
                .append(dataTypeParam).append("=").append(jsonFormat)//json格式
                .append("&")
                .append(offsetParam).append("=").append(offsetCount)//分页偏移
        ;
        Log.debug(logTag, "getUrlForFinishGame: ---------" + builder.toString());
        return builder.toString();
    }

    /**
     * 构建单个比赛请求地址
     */
    private String buildSingleGameUrl(String yybid) {
        // Sends only userid and yybid, with no type, format or paging parameters.
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }

        String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(singleGamePath).append("?")
                .append(userIdParam).append("=").append(userId)//用户id
                .append("&")
                .append(yybIdParam).append("=").append(yybid);//券商id

        Log.debug(logTag, "getUrlForFinishGame: ---------" + builder.toString());
        return builder.toString();
    }

    /**
     * 请求历史比赛列表
     */
    public void requestFinishGame(final int offsetCount) {
        // A null URL is logged and the method returns, so the caller gets no callback in that
        // case.
        final String url = buildFinishGameUrl(offsetCount);
        if (TextUtils.isEmpty(url)) {
            Log.debug(logTag, "requestFinishGame: url is " + url);
            return;
        }
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The fetched content goes to the parser unchecked. A failed or empty fetch
                // depends on parseAccounts to produce an empty or null list.
                String content = HttpUtils.fetchString(url);
                Log.debug(logTag, "requestFinishGame: --------------" + content);
                // 解析数据
                List<MoniAccount> accounts = MoniDataParseUtil.parseAccounts(content);
                // 保存数据
                boolean noNewFound = storeAccounts(accounts);
                if (callback != null) {
                    callback.receiveAllGame(noNewFound, accounts);
                }
            }
        });

    }

    /**
     * 请求正在进行中的比赛列表
     */
    public void requestRealDoingGame() {
        final String url = buildDoingGameUrl();
        if (TextUtils.isEmpty(url)) {
            Log.debug(logTag, "requestRealDoingGame: url is " + url);
            return;
        }
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String content = HttpUtils.fetchString(url);
                Log.debug(logTag, "requestRealDoingGame: --------------" + content);
                // 解析数据
                List<MoniAccount> accounts = MoniDataParseUtil.parseAccounts(content);
                // 保存数据
                boolean noNewFound = storeAccounts(accounts);
                if (callback != null) {
                    callback.receiveAllGame(noNewFound, accounts);
                }
            }
        });
    }

    /**
     * 请求某个比赛
     */
    public void requestSingleGame(String yybid) {
        // An empty id returns before any URL is built, without logging.
        if (TextUtils.isEmpty(yybid)) {
            return;
        }
        final String url = buildSingleGameUrl(yybid);
        if (TextUtils.isEmpty(url)) {
            Log.debug(logTag, "requestSingleGame: url is " + url);
            return;
        }
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String content = HttpUtils.fetchString(url);
                Log.debug(logTag, "requestRealDoingGame: --------------" + content);
                // 解析数据
                List<MoniAccount> accounts = MoniDataParseUtil.parseAccounts(content);
                // 保存数据
                boolean noNewFound = storeAccounts(accounts);
                if (callback != null) {
                    callback.receiveAllGame(noNewFound, accounts);
                }
            }
        });
    }

    /**
     * 存储模拟券商
     */
    private boolean storeAccounts(List<MoniAccount> list) {
        // Returns false for a null or empty result, so "nothing parsed" and "a new account
        // arrived" report the same value.
        if (list == null || list.size() == 0) {
            return false;
        }
        // Starts true and only ever flips to false. For a list [A, B] where A is already held and
        // B is new, the loop turns it false at B.
        boolean noNewFound = true;
        MoniAccountManager accountManager = MoniAccountManager.getInstance();
        for (int i = 0; i < list.size(); i++) {
            MoniAccount account = list.get(i);
            // Becomes false when an account was not held before this addAccount.
            if (!accountManager.hasAccount(account.yybId)) {
                noNewFound = false;
            }
            accountManager.addAccount(account);
        }
        return noNewFound;
    }

    /**
     * noNewFound is true only when every returned account's yybId was already held. Accounts is
     * the parsed list, which may be null.
     */
    public interface CallBack {
        public void receiveAllGame(boolean noNewFound, List<MoniAccount> accounts);
    }
}
