/*
 * Keeps the signed-in user's list of WeituoYYBInfo entries and their accounts in memory, and saves
 * it to a per-user file as JSON that WeiTuoUtil.processSecretBytes transforms. It also keeps that
 * list in step with a cloud udata record stored under the key "mobile,custom,yyblistnew". Local
 * account additions and deletions are queued as increments (type 0, 1 or 2) in a second file. When
 * a download arrives, handleDownloadResult merges the pending increments into it, replaces the
 * in-memory list, saves it, and uploads again if increments remain; a successful upload clears
 * them. Detail requests through YYBDetailClient complete the entries, and incomplete entries whose
 * getzb is not supported are dropped afterwards. A separate moni entry, the qsId "56"/wtId "555"
 * pair, has its own file and expiry fields.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.group.PushMulDataListener;
import com.evtanix.ifind.weituo.group.RequestLatestManager;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.keeplogin.TokenInfo;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.evtanix.middleware.protocol.cloudstore.HXUploadResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集中管理营业部信息
 */
public class WeituoYYBInfoManager {
    /**
     * Passed to most PatchProxy.proxy calls below. When PatchProxy reports isSupported, the method
     * returns the supplied result and skips its own body. Each anonymous and inner class declares
     * its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Readers and writers synchronize on this list object itself, not on the manager. Its contents
     * are replaced wholesale by loadYYBInfoNew, migrateYYBInfoFile and notifyNewYYBListReceive,
     * while getYYBInfoList hands out this live instance.
     */
    private final List<WeituoYYBInfo> yybInfoList = new ArrayList<WeituoYYBInfo>();//营业部信息
    /**
     * Filled only by loadYYBInfoWhenNotLogin and guarded by synchronizing on itself. It is never
     * merged into yybInfoList.
     */
    private final List<WeituoYYBInfo> notLoginYYBInfoList = new ArrayList<WeituoYYBInfo>(); // 未登录时使用的营业部信息
    /**
     * Non-null while an upload is outstanding. sendUploadRequest starts one only when this is
     * null, so at most one upload runs at a time. handleUploadResult and handleUploadFail reset it
     * through clearUploadClient before doing anything else.
     */
    private UploadUdataYybClient uploadClient;
    /**
     * Same single-slot rule as uploadClient: requestSyncUdata does nothing while this is set. It
     * is cleared by clearSyncClient or clearAllWeituoInfo.
     */
    private SyncUdataYybClient syncClient;
    /**
     * Udata version. It is read from the "version" field of the local file when loaded with
     * isCurrent true, and set from download and upload responses. saveYybInfoToLocal writes it
     * back as a string, and requestSyncUdata and the upload paths send it. clearAllWeituoInfo
     * resets it to 0.
     */
    private long version = 0;
    private static WeituoYYBInfoManager instance;
    /**
     * Incremented by requestYYBDetailIfNeeded and reset to 0 by resetRequestCount when a detail
     * result arrives, and by clearAllWeituoInfo.
     */
    private int detailRequestCount = 0;  // 营业部详情request次数
    private YYBDetailClient yybDetailClient;
    /**
     * The last Base64 udata payload that was uploaded successfully or already in step with the
     * server. requestUploadUdata skips a request whose payload equals it, so repeated saves of an
     * unchanged list cause no traffic.
     */
    private String lastUdataString = null;
    /**
     * Push flag stored by setUdataFlagAndListener. resetUdataSync hands it to RequestLatestManager
     * and then blanks it, so each flag is reported once.
     */
    private String udataFlag = "";
    /**
     * Counterpart of udataFlag for detail pushes, consumed by uploadYybDetailUpdate after a detail
     * result.
     */
    private String yybDetailFlag = "";
    /**
     * Set when an upload could not start because one was already in flight. handleRequestAgain
     * retries once the outstanding upload reports back. handleUploadFail clears it when the server
     * holds a newer version.
     */
    private boolean needRequestAgain = false; // 是否需要再次请求
    private PushMulDataListener yybDetailListener = null;
    private PushMulDataListener udataListener = null;
    /**
     * Null until it is loaded from moni_yybinfo.dat or copied in by updateMoniYYBInfo.
     * hasMoniYYBInfo additionally requires isInfoComplete, and a missing or incomplete value makes
     * detail requests add the placeholder pair.
     */
    private MoniYYBInfo moniYYBInfo; // 模拟台信息
    private WeituoYYBInfo currentYYBInfo = null;

    private static final String TAG = "WeituoYYBInfoManager";
    private static final int SYNC_FLAG_ON = 1;
    /**
     * Pending local changes not yet confirmed by a successful upload. All access is meant to
     * synchronize on this list. It is written to weituo_yybinfo_increment.dat after every change
     * and emptied by clearLocalAllYYBIncrement.
     */
    private final List<WeituoYYbInfoIncrement> yybInfoIncrements = new ArrayList<>();

    // 自定义增量
    public class WeituoYYbInfoIncrement {
        /**
         * Each increment's info is built by addYybInfoIncrementToLocal or addAccountsIncrement as
         * a copy of one entry holding exactly one account. The merge code only ever reads account
         * 0. mergeIncrementToDownloadYYBList treats types 0 and 2 alike, as an add-or-update, and
         * type 1 as a delete.
         */
        private WeituoYYBInfo info;
        private int type = 0; // 0 - 查询，1 - 删除， 2 - 添加
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeituoYYbInfoIncrement() {
        }

        public WeituoYYBInfo getInfo() {
            return info;
        }

        public int getType() {
            return type;
        }

        public void setInfo(WeituoYYBInfo info) {
            this.info = info;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Compared with >, so counts 0 through 10 pass. That allows up to 11 calls of
     * requestYYBDetailIfNeeded between resets.
     */
    private static final int MAX_DETAIL_REQUEST_COUNT = 10;
    /**
     * Checked against TradeProxy.getIntEvent8() in isSpecialTradeType. A match stops
     * handleCurrentAccountChange from logging out and switching accounts.
     */
    private static final int[] SPECIAL_TRADE_TYPES = {2602, 2250, 2644, 2601, 2623, 2622, 2603, 2697};

    WeituoYYBInfoManager() {
    }

    /**
     * 分类港美股
     */
    private void classifyYYBList(List<WeituoYYBInfo> modeList, List<WeituoYYBInfo> guanfangList, List<WeituoYYBInfo> itemlist) {
        // Splits itemlist in place. Known-broker entries move to modeList, other entries whose
        // getzb is supported move to guanfangList, and the rest stay in itemlist. The loop runs
        // from the end so that remove(i) never shifts an index still to be visited, which also
        // leaves the output lists in reverse input order. For example, [A known, B plain, C getzb]
        // gives modeList [A], guanfangList [C] and itemlist [B]. A null itemlist leaves both
        // output lists untouched.
        if (PatchProxy.proxy(new Object[]{modeList, guanfangList, itemlist}, this, changeQuickRedirect, false, 100481, new Class[]{List.class, List.class, List.class}, Void.TYPE).isSupported || itemlist == null) {
            return;
        }
        for (int i = itemlist.size() - 1; i >= 0; i--) {
            WeituoYYBInfo weituoYYBInfo = itemlist.get(i);
            if (HkUsLoginTradeConfigDataManager.getInstance().isKnownBroker(weituoYYBInfo)) { //港美股处理
                modeList.add(weituoYYBInfo);
                itemlist.remove(i);
            } else if (WeituoYYBInfo.isGetZbSupported(weituoYYBInfo.getzb)) {//非港美股的管理处理
                guanfangList.add(weituoYYBInfo);
                itemlist.remove(i);
            }
        }
    }

    /**
     * Called from the shared detail listener after each result, so the retry budget in
     * requestYYBDetailIfNeeded starts again. WeituoAccountManager is then told the detail has
     * arrived.
     */
    private void resetRequestCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100505, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 营业部详情下载完毕，重置请求营业部详情次数
        detailRequestCount = 0;
        WeituoAccountManager.getInstance().onReceiveYYBDetail();
    }

    /**
     * 移除无效营业部信息
     */
    private boolean removeInvalidYYBInfos() {
        // An entry is dropped only when both tests fail: its getzb is not supported and detail has
        // not completed it. Getzb-supported entries are kept even if incomplete. The return value
        // tells the detail callback whether the list shrank, and therefore whether udata must be
        // uploaded as well as saved locally.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100428, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean needUpdate = false;

        synchronized (yybInfoList) {
            Iterator itor = yybInfoList.iterator();
            while (itor.hasNext()) {
                WeituoYYBInfo info = (WeituoYYBInfo) itor.next();
                // 非官方且未经营业部详情补全的营业部，需要进行删除
                if (!WeituoYYBInfo.isGetZbSupported(info.getzb) && !info.isInfoComplete()) {
                    needUpdate = true;
                    itor.remove();
                }
            }
        }
        return needUpdate;
    }

    /**
     * 删除没有账户的营业部信息
     */
    private void removeYYBWithoutAccounts(List<WeituoYYBInfo> yybList) {
        // Walks backwards and skips null slots. remove(Object) removes the first element equal to
        // the entry, which is the same object when the list holds no equal duplicates. An empty or
        // null list returns at once via listSize.
        if (PatchProxy.proxy(new Object[]{yybList}, this, changeQuickRedirect, false, 100494, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        int size = WeiTuoUtil.listSize(yybList);
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                WeituoYYBInfo yybInfo = yybList.get(i);
                if (yybInfo == null) {
                    continue;
                }
                if (WeiTuoUtil.listSize(yybInfo.getAccountList()) == 0) {
                    yybList.remove(yybInfo);
                }
            }
        }
    }

    /**
     * Turns the downloaded udata value back into entries. Null content gives an empty list. A JSON
     * parse failure returns null, so handleDownloadResult skips the whole merge.
     */
    private List<WeituoYYBInfo> parseUdataContent(ByteString content) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 100504, new Class[]{ByteString.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<WeituoYYBInfo>) proxyResult.result;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "parseUdataContent:");
        if (content == null) {
            return new ArrayList<WeituoYYBInfo>();
        }
        List<WeituoYYBInfo> yybInfoList = null;
        String myStr = null;
        try {
            // The value is read as GBK, matching buildUploadUdataString, which encodes it as GBK.
            // It is then re-encoded with the platform default charset, read as UTF-8, and finally
            // URL-decoded as UTF-8.
            myStr = new String(content.toByteArray(), "GBK");
            myStr = new String(myStr.getBytes(), "UTF-8");
            myStr = URLDecoder.decode(myStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
        try {
            JSONArray jsonArray = new JSONArray(myStr);
            if (jsonArray.length() == 0) {
                yybInfoList = new ArrayList<WeituoYYBInfo>();
            } else {
                List<WeituoYYBInfo> tempYYBInfoList = new ArrayList<WeituoYYBInfo>();
                WeituoYYBInfo yybInfo;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries for which fromYybInfoJson returns null are dropped. An element that
                    // is not a JSON object throws ClassCastException, which this method does not
                    // catch, so it reaches the catch in handleDownloadResult.
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    yybInfo = WeituoYYBInfo.fromYybInfoJson(object, false);
                    if (yybInfo != null) {
                        tempYYBInfoList.add(yybInfo);
                    }
                }

                yybInfoList = tempYYBInfoList;
            }
        } catch (JSONException e) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "parseUdataContent:JSONException");
            // Runs once per install, guarded by this preference. When the downloaded text is
            // non-empty but not a JSON array, the local weituonew_third_new.dat list is uploaded
            // instead, provided it has any entries. The method still returns null afterwards.
            String spKey = "sp_key_yyb_list_first_download";
            if (!TextUtils.isEmpty(myStr) && !SPUtils.getBoolean("sp_name_yyb_list", spKey, false)) {
                SPUtils.putBoolean("sp_name_yyb_list", spKey, true);
                List<WeituoYYBInfo> localYYBInfoList = loadYYBInfoFromFile(getFileNameWithPrefix("weituonew_third_new.dat"));
                if (WeiTuoUtil.listSize(localYYBInfoList) > 0) {
                    // 将已经拥有账号密码的数据上传
                    String udataString = buildUploadUdataString(localYYBInfoList);
                    requestUploadUdata(udataString, version);
                }
            }
            Log.printStackTrace(e);
        }

        return yybInfoList;
    }

    /**
     * Keeps the first entry for each qsId; wtId is ignored. The inner loop runs from the end so
     * that removing index j never skips a later candidate. For example, [A qs1, B qs2, C qs1]
     * gives i=0, j=2 removes C, leaving [A, B]. Lists with one entry or none return unchanged.
     */
    private void removeDuplicateYYBInfos(List<WeituoYYBInfo> infos) {
        if (PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 100482, new Class[]{List.class}, Void.TYPE).isSupported
                || WeiTuoUtil.listSize(infos) <= 1) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            WeituoYYBInfo yybInfo = infos.get(i);
            for (int j = infos.size() - 1; j > i; j--) {
                WeituoYYBInfo toCheck = infos.get(j);
                if (toCheck == null || yybInfo == null) {
                    continue;
                }
                if (TextUtils.equals(yybInfo.qsId, toCheck.qsId)) {
                    infos.remove(j);
                }
            }
        }
    }

    /**
     * Serializes an entry for the increment file. It uses the same keys as saveYybInfoToLocal but
     * has no last_select. AccountKH accounts go under "khaccounts", which is written only when
     * non-empty, and all others go under "accountlist". A JSONException leaves the fields added so
     * far in the returned object.
     */
    private JSONObject yybInfoToJson(WeituoYYBInfo info) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 100477, new Class[]{WeituoYYBInfo.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("area", info.area);
            jsonObject.put("qsname", info.qsName);
            jsonObject.put("pinyin", info.pinyin);
            jsonObject.put("yybname", info.yybName);
            jsonObject.put("accounttype", info.accountType);
            jsonObject.put("wtid", info.wtId);
            jsonObject.put("qsid", info.qsId);
            jsonObject.put("dtkltype", info.dtklType);
            jsonObject.put("getzb", info.getzb);
            jsonObject.put("zztype", info.zzType);
            jsonObject.put("yybfunc", info.yybFunc);
            jsonObject.put("pluginurlandroid", info.pluginUrlAndroid);
            jsonObject.put("pluginverandroid", info.pluginVerAndroid);
            JSONArray accList = new JSONArray();
            JSONArray khList = new JSONArray();
            for (BaseAccount account : info.getAccountList()) {
                JSONObject jobj = new JSONObject();
                account.writeToJson(jobj, true);
                if (account instanceof AccountKH) {
                    khList.put(jobj);
                } else {
                    accList.put(jobj);
                }
            }
            jsonObject.put("accountlist", accList);
            if (khList.length() > 0) {
                jsonObject.put("khaccounts", khList);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }

        return jsonObject;
    }

    /**
     * 获取人名前缀的文件名
     */
    private String getUserFileName(String file) {
        // Every file in this class that is read or written through here gets a name that depends
        // on the current account type. The two listed type values use the user-name and port form;
        // any other value uses the user-id prefix form. Both the load and save paths call this, so
        // they agree as long as the type does not change between them.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 100458, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String accType = TradeProxy.getEventStringFor4244();
        if ("9530".equals(accType) || "9628".equals(accType)) {
            return getFileNameWithDefaultPort(file);
        } else {
            return getFileNameWithPrefix(file);
        }
    }

    /**
     * Produces "<trimmed userId>_<fileName>", or just fileName when there is no user id.
     * migrateYYBInfoFile and the JSON-error path in parseUdataContent call this directly,
     * bypassing the type check in getUserFileName.
     */
    static String getFileNameWithPrefix(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 100455, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userId_YYBId = TradeProxy.getUserId();
        if (userId_YYBId != null) {
            return userId_YYBId.trim() + "_" + fileName;
        }
        return fileName;
    }

    /**
     * 请求上传UData信息
     */
    private synchronized boolean requestUploadUdata(String udataStr, long ver) {
        // Returns whether the caller can stop waiting. True means nothing needs retrying: the
        // payload matches lastUdataString, is empty, or belongs to a temp user. Otherwise the
        // result of sendUploadRequest is returned, and false means another upload is already in
        // flight. Callers store the negation in needRequestAgain. do/while(false) only gives break
        // a block to leave.
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{udataStr, ver}, this, changeQuickRedirect, false, 100445, new Class[]{String.class, long.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean hasReq = true;
        do {
            if (!TextUtils.isEmpty(lastUdataString) && TextUtils.equals(lastUdataString, udataStr)) {
                // 和上次数据相同，不请求
                hasReq = true;
                WeituoYYBProxyBridgeManager.logInfo(TAG, "requestUploadUdataYYBInfo:mUdataString not OK");
                break;
            }

            if (!TextUtils.isEmpty(udataStr) && !TradeProxy.isTempUser()) {
                hasReq = sendUploadRequest(udataStr, ver);
            } else {
                hasReq = true; // udata string为空或不可上传，不做请求
                WeituoYYBProxyBridgeManager.logInfo(TAG, "requestUploadUdataYYBInfo:other is not OK");
                break;
            }
        } while (false);

        return hasReq;
    }

    /**
     * Resolves the port from TradeProxy.getEventStringFor4244 via getFileNameWithPort.
     */
    private String getFileNameWithDefaultPort(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 100456, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getFileNameWithPort(fileName, null);
    }

    /**
     * Builds "<trimmed userName>_<port>_<fileName>", or "<port>_<fileName>" when there is no
     * UserInfo. An empty or null port falls back to the current event string. migrateYYBInfoFile
     * passes "9528" explicitly, giving for example "name_9528_weituonew_third_new.dat".
     */
    private String getFileNameWithPort(String fileName, String port) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, port}, this, changeQuickRedirect, false, 100457, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fixedPort = TextUtils.isEmpty(port) ? TradeProxy.getEventStringFor4244() : port;
        UserInfo userInfo = TradeProxy.getUserInfo();
        if (userInfo != null) {
            return userInfo.getUserName().trim() + "_" + fixedPort + "_" + fileName;
        }
        return fixedPort + "_" + fileName;
    }

    /**
     * 营业部详情请求结束，更新本地push状态，清楚push监听
     */
    private void uploadYybDetailUpdate() {
        // Reports the stored detail push flag under the key "<userId>_yybdetail_update", then
        // drops the listener and flag. A second call before a new flag is set passes an empty flag
        // and a null listener.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String pushKey = TradeProxy.getUserId() + "_" + "yybdetail_update";
        RequestLatestManager.getInstance().notifyOrSaveFlag(yybDetailFlag, pushKey, yybDetailListener, "upYybDetail");
        yybDetailListener = null;
        yybDetailFlag = "";
    }

    /**
     * Each entity id is turned into text with the default charset and URL-decoded as GBK before
     * comparison with the udata key. The first match's value is returned, and null means the
     * download did not contain this record. An id that fails to decode is logged and skipped.
     */
    private ByteString findUdataEntityValue(List<HXEntityFileFactory.EntityFile> fileList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileList}, this, changeQuickRedirect, false, 100491, new Class[]{List.class}, ByteString.class);
        if (result.isSupported) {
            return (ByteString) result.result;
        }
        for (HXEntityFileFactory.EntityFile entity : fileList) {
            String udataKey = null;
            ByteString keyByte = entity.getId();
            try {
                udataKey = URLDecoder.decode(new String(keyByte.toByteArray()), "GBK");
                if (TextUtils.equals(udataKey, "mobile,custom,yyblistnew")) {
                    return entity.getValue();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Rewrites the whole increment file from memory while holding the increments lock. Each record
     * stores "type" and "yybinfo", where yybinfo is the entry's JSON as a string, not a nested
     * object; loadLocalYYBIncrement parses it back the same way. The bytes are transformed in
     * place before writing. On failure the error is only logged, so memory and file can differ
     * until the next save.
     */
    private void saveYYBIncrementToLocal() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (yybInfoIncrements) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "saveYYBInfoIncrementToLocal:size " + yybInfoIncrements.size());

            try {
                JSONObject jsonRoot = new JSONObject();
                JSONObject object;
                JSONArray array = new JSONArray();
                for (WeituoYYbInfoIncrement info : yybInfoIncrements) {
                    object = new JSONObject();
                    JSONObject subObj = yybInfoToJson(info.getInfo());
                    object.put("type", info.getType());
                    object.put("yybinfo", subObj.toString());
                    array.put(object);
                }
                jsonRoot.put("increment", array);

                byte[] jsonBytes = jsonRoot.toString().getBytes();
                WeiTuoUtil.processSecretBytes(jsonBytes, 0, jsonBytes.length, true);
                String fileName = getUserFileName("weituo_yybinfo_increment.dat");
                try (OutputStream fos = FileUtils.openFileOutput(HXCommonContext.getContext(), fileName)) {
                    fos.write(jsonBytes);
                }
            } catch (IOException e) {
                WeituoYYBProxyBridgeManager.logInfo(TAG, "saveYYBInfoIncrementToLocal:IOException");
            } catch (Exception e) {
                WeituoYYBProxyBridgeManager.logInfo(TAG, "saveYYBInfoIncrementToLocal:Exception");
            }
        }
    }

    /**
     * Uses a fresh client with the caller's listener each time. The client is not stored in
     * yybDetailClient, so clearAllWeituoInfo neither releases nor replaces it.
     */
    private void requestYYBDetailList(List<WeituoYYBInfo> list, YYBDetailClient.YYBDetailRequestListener yybDetailRequestListener) {
        if (PatchProxy.proxy(new Object[]{list, yybDetailRequestListener}, this, changeQuickRedirect, false, 100520, new Class[]{List.class, YYBDetailClient.YYBDetailRequestListener.class}, Void.TYPE).isSupported || WeiTuoUtil.listSize(list) == 0) {
            return;
        }
        YYBDetailClient mDetailNewClient;
        mDetailNewClient = new YYBDetailClient();
        mDetailNewClient.setRequestListener(yybDetailRequestListener);
        mDetailNewClient.requestWithYYBInfos(list);
    }

    /**
     * Requires an exact String.equals match on both wtId and qsId of the stored entry. This is
     * unlike findYYBInfo, which delegates to WeituoYYBInfo.matches.
     */
    private WeituoYYBInfo findInfoByIds(String wtId, String qsId) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{wtId, qsId}, this, changeQuickRedirect, false, 100431, new Class[]{String.class, String.class}, WeituoYYBInfo.class);
        if (proxyResult.isSupported) {
            return (WeituoYYBInfo) proxyResult.result;
        }
        synchronized (yybInfoList) {
            Iterator itor = yybInfoList.iterator();
            while (itor.hasNext()) {
                WeituoYYBInfo info = (WeituoYYBInfo) itor.next();
                if (info.wtId.equals(wtId) && info.qsId.equals(qsId)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 发送上传Udata请求
     */
    private boolean sendUploadRequest(String udataStr, long ver) {
        // Creates the client and starts the upload only when no upload client exists. Otherwise it
        // returns false without queuing anything; the caller records this in needRequestAgain and
        // retries after the current upload reports back.
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{udataStr, ver}, this, changeQuickRedirect, false, 100446, new Class[]{String.class, long.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean hasReq = false;
        if (uploadClient == null) {
            uploadClient = new UploadUdataYybClient(this);
            uploadClient.upload(udataStr, ver);
            hasReq = true;
        }

        WeituoYYBProxyBridgeManager.logInfo(TAG, "sendUploadRequest hasSend:" + hasReq);
        return hasReq;
    }

    /**
     * Reads the increment file back into new WeituoYYbInfoIncrement objects. A missing file or
     * failed read yields an empty list. A JSON or charset error stops at the failing element and
     * returns the records parsed so far.
     */
    private List<WeituoYYbInfoIncrement> loadLocalYYBIncrement() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100497, new Class[0], List.class);
        if (result.isSupported) {
            return (List<WeituoYYbInfoIncrement>) result.result;
        }
        List<WeituoYYbInfoIncrement> list = new ArrayList<>();
        String fileName = getUserFileName("weituo_yybinfo_increment.dat");
        if (!fileExists(fileName)) {
            return list;
        }

        byte[] buf = FileUtils.readFileBytes(HXCommonContext.getContext(), fileName);
        if (buf == null) {
            return list;
        }
        // 解密
        WeiTuoUtil.processSecretBytes(buf, 0, buf.length, false);
        String strBuf = null;
        try {
            strBuf = new String(buf, "UTF-8");
            JSONObject jsonRoot = new JSONObject(strBuf);
            JSONArray jsonArray = jsonRoot.optJSONArray("increment");
            if (WeiTuoUtil.jsonArrayLength(jsonArray) > 0) {
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    WeituoYYbInfoIncrement subIncrement = new WeituoYYbInfoIncrement();
                    JSONObject info = jsonArray.getJSONObject(i);
                    WeituoYYBInfo tempInfo = WeituoYYBInfo.fromYybInfoJson(new JSONObject(info.optString("yybinfo")), false);

                    subIncrement.setType(Integer.valueOf(info.optString("type")));
                    subIncrement.setInfo(tempInfo);
                    list.add(subIncrement);
                }
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }


        return list;
    }

    /**
     * 请求下载营业部详情
     */
    private void requestYYBDetail(List<WeituoYYBInfo> params) {
        // Lazily creates a single shared detail client, and sets its listener only at creation, so
        // later calls reuse both. An empty or null params list returns before touching the client.
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 100452, new Class[]{List.class}, Void.TYPE).isSupported || WeiTuoUtil.listSize(params) == 0) {
            return;
        }
        YYBDetailClient mDetailClient = yybDetailClient;
        if (mDetailClient == null) {
            mDetailClient = new YYBDetailClient();
            yybDetailClient = mDetailClient;
            yybDetailClient.setRequestListener(new YYBDetailClient.YYBDetailRequestListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(List<WeituoYYBInfo> yybInfoList) {
                    if (PatchProxy.proxy(new Object[]{yybInfoList}, this, changeQuickRedirect, false, 100525, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The callback uses its argument only for this log line. Cleanup, saving and
                    // notification all work on this manager's own yybInfoList.
                    WeituoYYBProxyBridgeManager.logInfo(TAG, "requestYYBDetail:succ size " + WeiTuoUtil.listSize(yybInfoList));

                    // Removal must run first, because its result decides whether udata also has to
                    // be uploaded. Otherwise the trimmed list would exist only locally and the
                    // next download would bring the dropped entries back.
                    boolean reload = removeInvalidYYBInfos();

                    if (reload) {
                        saveYybInfoToUdataAndLocal();
                    } else {
                        // 仅存储到本地
                        saveYybInfoToLocal();
                    }

                    // Ordering after the save: modules are notified, the pending detail push flag
                    // is reported, and only then is the retry counter reset.
                    WTModuleManager.getInstance().notifyInit(null);
                    uploadYybDetailUpdate();
                    resetRequestCount();


                }
            });
        }
        mDetailClient.requestWithYYBInfos(params);
    }

    /**
     * 当前沪深账户已不在营业部列表中时，切换账户
     */
    private void handleCurrentAccountChange(final BaseAccount currentHSAccount) {
        // Runs only when an account is logged in and the current module is not listed in
        // SPECIAL_TRADE_TYPES. All HS accounts are logged out and switchOrRelogin(null) picks what
        // comes next. The currentHSAccount argument is not read.
        if (PatchProxy.proxy(new Object[]{currentHSAccount}, this, changeQuickRedirect, false, 100484, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (WeituoAccountUtils.hasLoggedInAccount() && !isSpecialTradeType()) {
            WeituoAccountUtils.logoutHsAccounts();
            WeituoSwitchAccountManager.getInstance().switchOrRelogin(null);
        }
    }

    /**
     * 复制已经设置过密码的账户的密码到新用户中
     *
     * @param changedYYBInfo   改变的营业部信息
     * @param account          已经设置过密码的用户
     * @param otherYYBInfoList 营业部信息
     */
    private void copyAccountPassword(List<WeituoYYBInfo> otherYYBInfoList, WeituoYYBInfo changedYYBInfo, BaseAccount account, String pwd) {
        // Does nothing if any argument is null or pwd is empty. For every entry in
        // otherYYBInfoList that is the same yyb as changedYYBInfo, each account matching account
        // with an empty password receives account's password and is marked to save it. Accounts
        // that already hold a password keep it.
        if (PatchProxy.proxy(new Object[]{otherYYBInfoList, changedYYBInfo, account, pwd}, this, changeQuickRedirect, false, 100468, new Class[]{List.class, WeituoYYBInfo.class, BaseAccount.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (otherYYBInfoList == null || changedYYBInfo == null || account == null || TextUtils.isEmpty(pwd)) {
            return;
        }
        for (WeituoYYBInfo weituoYYBInfo : otherYYBInfoList) {
            if (!changedYYBInfo.isSameYyb(weituoYYBInfo)) {
                continue;
            }
            for (BaseAccount subAccount : weituoYYBInfo.getAccountList()) {
                if (account.isSameAccount(subAccount) && TextUtils.isEmpty(subAccount.getComPwd())) {
                    subAccount.setSavePwd(true);
                    subAccount.setComPwd(account.getComPwd());
                }
            }
        }
    }

    /**
     * Called after an upload finishes, either successfully or failing on an older server version.
     * It retries with the current list and clears the flag only when the retry did not hit a busy
     * client.
     */
    private void handleRequestAgain() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "handleRequestAgain:mIsNeedRequestAgain " + needRequestAgain);
        if (needRequestAgain) {
            String udataString = getUdataString();
            needRequestAgain = !requestUploadUdata(udataString, version);
        }
    }

    /**
     * 更新模拟台营业部信息
     */
    private void updateMoniYYBInfo(WeituoYYBInfo info) {
        // The passed info is copied into the existing object, or into a new one on first use, so
        // references from getMoniYYBInfo stay valid. The file write runs on the thread pool.
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 100514, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moniYYBInfo == null) {
            moniYYBInfo = new MoniYYBInfo();
        }
        moniYYBInfo.copyFromInfo(info);

        HexinThreadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100526, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                saveMoniYYBInfoToLocal();
            }
        });
    }

    /**
     * Posts a check 60 000 ms later on GlobalHandler. It tests only whether increments are
     * pending, and if so moves the actual upload onto the thread pool. It does not request detail.
     * loadYYBInfo schedules it after loading increments from file, so leftovers from an earlier
     * session get uploaded.
     */
    private void scheduleDelayedDetailRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 延迟1分钟，若存在增量则上传udata
        GlobalHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100523, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                boolean empty = isIncrementEmpty();
                if (!empty) {
                    HexinThreadPool.execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100524, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            requestUploadUdataNow();
                        }
                    });
                }
            }
        }, 60 * 1000);
    }

    /**
     * Linear scan of the eight listed values against the current module number.
     */
    private boolean isSpecialTradeType() {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100485, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int currentModule = TradeProxy.getIntEvent8();
        for (int moduleType : SPECIAL_TRADE_TYPES) {
            if (currentModule == moduleType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the runtime passport sync flag with fixed arguments when a runtime data manager
     * exists. It then reports the stored udata push flag under "<userId>_udata_update" and drops
     * the listener and flag, so each flag is reported once.
     */
    private void resetUdataSync() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 复位同步键值
        if (TradeProxy.getRuntimeDataManager() != null) {
            TradeProxy.getRuntimeDataManager().updatePassportSyncFlag(4, HXCommonContext.getContext(), 2);
        }
        String pushKey = TradeProxy.getUserId() + "_" + "udata_update";
        RequestLatestManager.getInstance().notifyOrSaveFlag(udataFlag, pushKey, udataListener, "upUdata");
        udataListener = null;
        udataFlag = "";
    }

    /**
     * Adds the entry at index 0 only when no stored entry has the same wtId and qsId. Only new
     * entries are reported to WTModuleManager.uploadYybNature. When a match exists, the passed
     * object is not stored at all; addAccount calls this only after findYYBInfo returned null.
     */
    private void insertYybInfo(final WeituoYYBInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 100437, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (yybInfoList) {
            boolean isOldQS = false;
            int size = yybInfoList.size();
            for (int i = 0; i < size; i++) {
                if (yybInfoList.get(i).wtId.equals(info.wtId) && yybInfoList.get(i).qsId.equals(info.qsId)) {
                    isOldQS = true;
                    break;
                }
            }

            if (!isOldQS) {
                yybInfoList.add(0, info);
                WTModuleManager.getInstance().uploadYybNature(info, null, false);
            }
            WeituoYYBProxyBridgeManager.logInfo(TAG, "insertYybInfo:size " + yybInfoList.size());
        }
    }

    /**
     * True for an empty list, and null slots are ignored. A single incomplete entry makes
     * requestYYBDetailForAll request detail for the entire list.
     */
    private boolean isAllYYBDetailLoaded() {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100429, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isYybDetailed = true;
        synchronized (yybInfoList) {
            for (WeituoYYBInfo info : yybInfoList) {
                if (info != null && !info.isInfoComplete()) {
                    isYybDetailed = false;
                    break;
                }
            }
        }
        return isYybDetailed;
    }

    /**
     * 马上upload udata oss
     */
    private void requestUploadUdataNow() {
        // Builds the payload from the current list, without merging increments, and records
        // whether a retry is needed. Both the delayed upload and saveYybInfoToUdataAndLocal come
        // through here.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100444, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String udataStr = getUdataString();
        boolean canRequest = requestUploadUdata(udataStr, version);
        needRequestAgain = !canRequest;

    }

    /**
     * False for an empty list. With exactly one match, the binding is valid only if it has a
     * fingerprint password, and in that case its plain encryptedPwd is cleared as a side effect.
     * Two or more matches return true without inspection. The caller clears all of the user's
     * bindings on false.
     */
    private boolean checkBindingPwdValid(List<BindingWTInfo> dataList) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 100509, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (WeiTuoUtil.listSize(dataList) <= 0) {
            return false;
        }

        if (dataList.size() == 1) {
            // 删除绑定信息中的普通密码，如果存在指纹密码未删除
            if (dataList.get(0).encryptedFingerPrintPwd != null) {
                dataList.get(0).encryptedPwd = null;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Resolves the name against the app's internal files directory, the same place FileUtils reads
     * and writes here.
     */
    static boolean fileExists(String myStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{myStr}, null, changeQuickRedirect, true, 100453, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        File file = new File(HXCommonContext.getContext().getFilesDir(), myStr);

        if (file.exists()) {
            return true;
        }

        return false;
    }

    /**
     * An object that exists but is incomplete counts as missing, so detail requests still include
     * the placeholder pair.
     */
    private boolean hasMoniYYBInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100461, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return moniYYBInfo != null && moniYYBInfo.isInfoComplete();
    }

    /**
     * Parses the stored version text. "123" becomes 123, while text that StringUtils.isNumeric
     * rejects, such as "" or "abc", gives defaultValue. Any exception from BigDecimal also falls
     * back to defaultValue.
     */
    private long amendVersionValue(String result, long defaultValue) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{result, defaultValue}, this, changeQuickRedirect, false, 100447, new Class[]{String.class, long.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "amendVersionValue:tmpVersion " + result + ",defVersion " + defaultValue);
        long version = defaultValue;
        if (StringUtils.isNumeric(result)) {
            try {
                BigDecimal bg = new BigDecimal(result);
                version = bg.longValue();
            } catch (Exception e) {
                version = defaultValue;
            }
        }
        return version;
    }

    /**
     * Compares qsId only, so an entry with the same qsId but a different wtId still counts as
     * present. addAccount calls this before inserting, so its return reflects the list before the
     * new account.
     */
    private boolean isQsNotInList(String qsId) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 100433, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        synchronized (yybInfoList) {
            for (WeituoYYBInfo info : yybInfoList) {
                if (TextUtils.equals(info.qsId, qsId))
                    return false;
            }
        }

        return true;
    }

    /**
     * Keeps only the bindings that match some current account by qsId, account, type code and
     * nature. No accounts at all clears every binding. Outside module 2939, an invalid match set
     * also clears every binding; in module 2939 checkBindingPwdValid is skipped, so a single
     * binding keeps its encryptedPwd. Otherwise the unmatched bindings are removed and saved. For
     * example, with 3 bindings and 2 matches, the check passes and 1 binding is removed.
     */
    private void checkAndUpdateBindingPwd(List<BaseAccount> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 100508, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        String userId = TradeProxy.getUserId();
        List<BindingWTInfo> infoList = (ArrayList) YKBindingAccountsManager.getInstance().getBindingInfos(userId);
        if (WeiTuoUtil.listSize(infoList) > 0) {
            List<BindingWTInfo> targetList = new ArrayList<>();

            if (accounts.size() > 0) {
                // 通过当前全部的账号列表，过滤需要删除的绑定信息
                for (BindingWTInfo bindingInfo : infoList) {

                    for (BaseAccount baseAccount : accounts) {
                        if (bindingInfo.isSameWTAccount(baseAccount.getQsId(), baseAccount.getAccount(), baseAccount.getAccountTypeCode(), baseAccount.getAccountNature())) {
                            targetList.add(bindingInfo);
                            break;
                        }
                    }
                }
                // 绑定信息无效时，删除全部绑定账号信息
                if (TradeProxy.getIntEvent8() != 2939 && !checkBindingPwdValid(targetList)) {
                    WeituoYYBProxyBridgeManager.logInfo(TAG, "checkAndUpdateBindingPwd:clear all invalid binding data");
                    YKBindingAccountsManager.getInstance().clearUserBinding(userId);
                } else if (WeiTuoUtil.listSize(targetList) != WeiTuoUtil.listSize(infoList)) {
                    // Removes the kept bindings from a copy, leaving exactly the unmatched ones.
                    List<BindingWTInfo> needRemoveList = (List<BindingWTInfo>) ((ArrayList) infoList).clone();
                    needRemoveList.removeAll(targetList);

                    int size = needRemoveList.size();
                    if (size > 0) {
                        WeituoYYBProxyBridgeManager.logInfo(TAG, "checkAndUpdateBindingPwd:clear binding data size " + size);
                        // 删除失效的绑定账号信息
                        YKBindingAccountsManager.getInstance().removeBindingInfos(userId, needRemoveList);
                        YKBindingAccountsManager.getInstance().saveBindingInfos(userId, true, false);
                    }
                }
            } else {
                WeituoYYBProxyBridgeManager.logInfo(TAG, "checkAndUpdateBindingPwd:clear all binding data");
                YKBindingAccountsManager.getInstance().clearUserBinding(userId);
            }
        }
    }

    private boolean isYYBListChanged(List<WeituoYYBInfo> yybInfoList) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{yybInfoList}, this, changeQuickRedirect, false, 100496, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (yybInfoList == null)
            return true;
        synchronized (this.yybInfoList) {
            if (WeiTuoUtil.listSize(yybInfoList) != WeiTuoUtil.listSize(this.yybInfoList))
                return true;
            for (WeituoYYBInfo info : yybInfoList) {
                boolean flag = false;
                Iterator<WeituoYYBInfo> iterator = this.yybInfoList.iterator();
                while (iterator.hasNext()) {
                    WeituoYYBInfo instanceInfo = iterator.next();
                    if (TextUtils.equals(instanceInfo.qsId, info.qsId)) {
                        flag = true;
                        break;
                    }
                }

                if (!flag) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 根据当前账户更新token
     *
     * @param accounts 更新后的账户
     */
    private void checkAndUpdateTokens(List<BaseAccount> accounts) {
        // With no accounts, all of the user's tokens are cleared. Otherwise each token without a
        // matching account, by TokenInfo.isSameAccount, is collected and removed in one call.
        // removeTokens runs even when the collection is empty.
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 100510, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (WeiTuoUtil.listSize(accounts) == 0) {
            TokenManager.getInstance().clearTokens(TradeProxy.getUserId());
        } else {
            List<TokenInfo> tokenList = TokenManager.getInstance().getTokens(TradeProxy.getUserId());
            List<TokenInfo> needRemoveList = new ArrayList<TokenInfo>();
            // 通过当前全部的账号列表，过滤需要删除的token
            if (WeiTuoUtil.listSize(tokenList) > 0) {
                Iterator<TokenInfo> tokenIterator = tokenList.iterator();
                while (tokenIterator.hasNext()) {
                    TokenInfo tokenInfo = tokenIterator.next();
                    boolean isExist = false;
                    Iterator<BaseAccount> accountIterator = accounts.iterator();
                    while (accountIterator.hasNext()) {
                        BaseAccount account = accountIterator.next();
                        if (tokenInfo.isSameAccount(account)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        needRemoveList.add(tokenInfo);
                    }
                }
            }
            TokenManager.getInstance().removeTokens(TradeProxy.getUserId(), needRemoveList);
        }

    }

    /**
     * The interval is in days and defaults to 1. On the first check the stored time is 0, so the
     * current time is saved and the method returns true. An interval of 0 or less, or no user id,
     * always counts as up to date. For example, with interval 1 and a stored time 25 hours old,
     * the difference 90 000 000 exceeds 86 400 000, so it returns false.
     */
    private boolean isYYBDetailUpToDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100465, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        String userId = TradeProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            int expireTimeInterval = SPUtils.getInt("sp_name_yyb_detail", "sp_key_yyb_detail_update_time_interval", 1);
            long checkTime = SPUtils.getLong("sp_name_yyb_detail", "sp_key_yyb_detail_request_time_" + userId);
            long curTime = WeituoDateTimeManager.getInstance().getCurrentTimeMillis();
            if (checkTime == 0) {
                checkTime = curTime;
                SPUtils.putLong("sp_name_yyb_detail", "sp_key_yyb_detail_request_time_" + userId, curTime);
            }
            // 第一次未写入过时间值或者已经在规定天数内，不重新下载
            if (expireTimeInterval <= 0 || (curTime - checkTime <= expireTimeInterval * 86400000L)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * True when no increments are pending. This decides whether a downloaded list must be uploaded
     * again and whether the delayed upload runs.
     */
    private boolean isIncrementEmpty() {
        boolean empty = false;
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100478, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            empty = (boolean) proxyResult.result;
        } else {
            empty = WeiTuoUtil.listSize(yybInfoIncrements) == 0;
        }
        return empty;
    }


    /**
     * If any entry is incomplete, the whole list is queued, not just the incomplete entries. A
     * placeholder with only qsId "56" and wtId "555" is appended when there is no complete moni
     * info. When both checks pass, the list is empty and requestYYBDetail returns without a
     * request.
     */
    private void requestYYBDetailForAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100460, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean hasAllDetails = isAllYYBDetailLoaded();
        boolean hasMoniQs = hasMoniYYBInfo();
        List<WeituoYYBInfo> toQueryInfoList = new ArrayList<>();

        // 先请求添加的营业部信息
        if (!hasAllDetails) {
            toQueryInfoList.addAll(yybInfoList);

        }
        if (!hasMoniQs) {
            // 添加模拟台
            WeituoYYBInfo tempInfo = new WeituoYYBInfo();
            tempInfo.qsId = "56";
            tempInfo.wtId = "555";
            toQueryInfoList.add(tempInfo);
        }

        requestYYBDetail(toQueryInfoList);
    }

    /**
     * The file is read outside the lock, then memory is replaced wholesale under it. Increments
     * added since the last save are lost.
     */
    private void loadYYBIncrementToMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "loadLocalYYBInfoIncrement:");
        List<WeituoYYbInfoIncrement> infos = loadLocalYYBIncrement();
        synchronized (yybInfoIncrements) {
            yybInfoIncrements.clear();
            if (WeiTuoUtil.listSize(infos) > 0) {
                yybInfoIncrements.addAll(infos);
            }
        }
    }

    /**
     * 加载模拟台信息
     */
    private void loadMoniYYBInfoFromFile() {
        // A missing file or failed read leaves the current moniYYBInfo untouched. A file that
        // fails to parse sets it to null, because parseMoniYYBInfo returns null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String fileName = getUserFileName("moni_yybinfo.dat");
        if (!fileExists(fileName)) {
            return;
        }
        byte[] buf = FileUtils.readFileBytes(HXCommonContext.getContext(), fileName);
        if (buf == null) {
            return;
        }
        // 解密
        WeiTuoUtil.processSecretBytes(buf, 0, buf.length, false);
        String strBuf = null;
        try {
            strBuf = new String(buf, "UTF-8");
            moniYYBInfo = parseMoniYYBInfo(strBuf);
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Empties memory first, then saves. The file ends up holding {"increment":[]} rather than
     * being deleted.
     */
    private void clearLocalAllYYBIncrement() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "clearLocalAllYYBInfoIncrement:");
        synchronized (yybInfoIncrements) {
            yybInfoIncrements.clear();
        }
        saveYYBIncrementToLocal();
    }

    /**
     * Loads the main list file and, because isCurrent is true, also overwrites version from it.
     */
    private List<WeituoYYBInfo> loadYYBInfoFromFile(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 100470, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<WeituoYYBInfo>) result.result;
        }
        return loadYYBInfoFileContent(fileName, true);
    }

    /**
     * Returns null when the name is empty, the file is missing or unreadable, the "yyblist" array
     * is absent or empty, or parsing fails partway. The partial list is only assigned after the
     * loop. With isCurrent true, version is set before the array is read, even if the result is
     * null. Unlike parseUdataContent, entries are added without a null check.
     */
    private List<WeituoYYBInfo> loadYYBInfoFileContent(String fileName, boolean isCurrent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, new Byte(isCurrent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100471, new Class[]{String.class, boolean.class}, List.class);
        if (result.isSupported) {
            return (List<WeituoYYBInfo>) result.result;
        }
        List<WeituoYYBInfo> yybInfos = null;
        if (TextUtils.isEmpty(fileName) || !fileExists(fileName)) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "loadYYBInfoNew:fileName error");
            return yybInfos;
        }
        // 从文件中读取营业部信息
        byte[] buf = FileUtils.readFileBytes(HXCommonContext.getContext(), fileName);
        if (buf == null) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "loadYYBInfoNew:buf is null");
            return yybInfos;
        }
        // 解密
        WeiTuoUtil.processSecretBytes(buf, 0, buf.length, false);
        String strBuf = null;
        try {
            List<WeituoYYBInfo> list = new ArrayList<WeituoYYBInfo>();
            strBuf = new String(buf, "UTF-8");
            JSONObject jsonRoot = new JSONObject(strBuf);
            if (isCurrent) {
                String tmpVersion = jsonRoot.optString("version");
                version = amendVersionValue(tmpVersion, 0);
            }
            JSONArray jsonArray = jsonRoot.optJSONArray("yyblist");
            if (WeiTuoUtil.jsonArrayLength(jsonArray) > 0) {
                int count = jsonArray.length();
                WeituoYYBInfo info;
                for (int i = 0; i < count; i++) {
                    info = WeituoYYBInfo.fromYybInfoJson(jsonArray.getJSONObject(i), false);
                    list.add(info);
                }
                yybInfos = list;
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "loadYYBInfoNew:Exception");
            Log.printStackTrace(e);
        }

        return yybInfos;
    }

    /**
     * 加载营业部信息
     */
    private synchronized boolean loadYYBInfoNew() {
        // Migration runs first, because it may rewrite the current user's file. The in-memory list
        // is cleared before the existence check, so a missing file leaves it empty and returns
        // false. loadYYBInfo then resets the state and writes an empty file. An existing file
        // returns true even when it holds no entries.
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100466, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "loadYYBInfoNew:");
        // 兼容旧版本
        migrateYYBInfoFile();

        String fileName = getUserFileName("weituonew_third_new.dat");
        synchronized (yybInfoList) {
            yybInfoList.clear();
            if (!fileExists(fileName)) {
                WeituoYYBProxyBridgeManager.logInfo(TAG, "loadYYBInfoNew:file not exist");
                return false;
            }
            List<WeituoYYBInfo> infos = loadYYBInfoFromFile(fileName);
            if (WeiTuoUtil.listSize(infos) > 0) {
                yybInfoList.addAll(infos);
            }
            WeituoYYBProxyBridgeManager.logInfo(TAG, "loadYYBInfoNew:size " + yybInfoList.size());
        }

        return true;
    }

    /**
     * Synchronized on the manager, like requestUploadUdata, so clearing cannot interleave with the
     * check-and-start in sendUploadRequest reached through that method.
     */
    private synchronized void clearUploadClient() {
        uploadClient = null;
    }

    /**
     * Copies the list so that building the payload works on a snapshot. The copy itself is not
     * taken under the list lock.
     */
    private String getUdataString() {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100500, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        List<WeituoYYBInfo> list = new ArrayList<WeituoYYBInfo>();
        list.addAll(yybInfoList);
        String udataStr = buildUploadUdataString(list);

        return udataStr;
    }

    /**
     * Deletes the increment's account, matched with isSameAccount, from every downloaded entry
     * with the same qsId, removing at most one account per entry. Entries left without accounts
     * are then dropped, including unrelated ones that were already empty. For example, if X is
     * deleted from entry E holding [X], E is removed from the list.
     */
    private void mergeDeleteIncrement(WeituoYYbInfoIncrement incrementInfo, List<WeituoYYBInfo> downloadYybList) {
        if (PatchProxy.proxy(new Object[]{incrementInfo, downloadYybList}, this, changeQuickRedirect, false, 100493, new Class[]{WeituoYYbInfoIncrement.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBInfo yybInfo = incrementInfo.getInfo();
        if (yybInfo == null || yybInfo.getAccountList().size() <= 0) {
            return;
        }
        BaseAccount tempAccount = yybInfo.getAccountList().get(0);
        if (tempAccount == null) {
            return;
        }
        for (int i = 0; i < downloadYybList.size(); i++) {
            WeituoYYBInfo tempYybInfo = downloadYybList.get(i);
            if (tempYybInfo != null && TextUtils.equals(tempYybInfo.qsId, yybInfo.qsId)) {
                List<BaseAccount> list = tempYybInfo.getAccountList();
                for (int j = 0; j < list.size(); j++) {
                    BaseAccount item = list.get(j);
                    if (tempAccount.isSameAccount(item)) {
                        list.remove(item);
                        break;
                    }
                }
            }
        }
        removeYYBWithoutAccounts(downloadYybList);
    }

    /**
     * With no moni info the result is an empty JSON object, which saveMoniYYBInfoToLocal still
     * writes. Text fields are turned from null into "", a missing yybFunc becomes "1", and the wts
     * fields are stored as they are.
     */
    private JSONObject buildMoniYYBInfoJson() {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100435, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject json = new JSONObject();
        try {
            if (moniYYBInfo != null) {
                json.put("wtid", WeiTuoUtil.nullToEmpty(moniYYBInfo.wtId));
                json.put("qsid", WeiTuoUtil.nullToEmpty(moniYYBInfo.qsId));
                json.put("yybname", WeiTuoUtil.nullToEmpty(moniYYBInfo.yybName));
                json.put("accounttype", WeiTuoUtil.nullToEmpty(moniYYBInfo.accountType));
                json.put("dtkltype", WeiTuoUtil.nullToEmpty(moniYYBInfo.dtklType));
                json.put("area", WeiTuoUtil.nullToEmpty(moniYYBInfo.area));
                json.put("qsname", WeiTuoUtil.nullToEmpty(moniYYBInfo.qsName));
                json.put("pinyin", WeiTuoUtil.nullToEmpty(moniYYBInfo.pinyin));
                json.put("getzb", WeiTuoUtil.nullToEmpty(moniYYBInfo.getzb));
                json.put("zztype", WeiTuoUtil.nullToEmpty(moniYYBInfo.zzType));
                json.put("yybfunc", moniYYBInfo.yybFunc == null ? "1" : moniYYBInfo.yybFunc);
                json.put("wtsSessionId", moniYYBInfo.wtsSessionId);
                json.put("wtsAddr", moniYYBInfo.wtsAddr);
                json.put("wtsCheckId", moniYYBInfo.wtsCheckId);
                json.put("wtsExpirationTime", moniYYBInfo.wtsExpirationTime);
            }

        } catch (JSONException e) {
            Log.printStackTrace(e);
        }

        return json;
    }

    /**
     * Applies increments in the order they were recorded, mutating and returning the same list.
     * Later increments therefore see the effect of earlier ones. The increments themselves stay
     * pending until an upload succeeds.
     */
    private List<WeituoYYBInfo> mergeIncrementToDownloadYYBList(List<WeituoYYBInfo> downloadYybList) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{downloadYybList}, this, changeQuickRedirect, false, 100492, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<WeituoYYBInfo>) proxyResult.result;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "mergeIncrementToDownloadYYBList:size " + downloadYybList.size());
        synchronized (yybInfoIncrements) {
            for (WeituoYYbInfoIncrement info : yybInfoIncrements) {
                if (info.getType() == 0 || info.getType() == 2) {
                    // 查询或添加的增量，合并到下载的营业部列表中
                    mergeAddIncrement(info, downloadYybList);
                } else if (info.getType() == 1) {
                    mergeDeleteIncrement(info, downloadYybList);
                }
            }
        }

        return downloadYybList;
    }

    /**
     * Only entries that are neither known brokers nor getzb-supported go to udata, so those two
     * kinds live only in the local file and are re-added by mergeNewYYBList. An empty or null list
     * gives "[]", which is not empty, so an empty list is still uploaded.
     */
    private String createUdataJsonString(List<WeituoYYBInfo> infoList) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{infoList}, this, changeQuickRedirect, false, 100502, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONArray jsonArray = new JSONArray();
        if (WeiTuoUtil.listSize(infoList) <= 0) {
            try {
                return new String(jsonArray.toString().getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                Log.printStackTrace(e1);
            }
        }

        JSONObject jsonObject = null;
        for (int i = 0; i < infoList.size(); i++) {
            WeituoYYBInfo info = infoList.get(i);
            if ((!HkUsLoginTradeConfigDataManager.getInstance().isKnownBroker(info) && !WeituoYYBInfo.isGetZbSupported(info.getzb))) {
                jsonObject = info.toJson();
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
        }

        try {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "createUdataJsonString:size " + jsonArray.length());
            return new String(jsonArray.toString().getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Scans downloaded entries with the same qsId. The last one that isSameYyb is remembered, and
     * the first account matching the increment's account is overwritten via copyFrom. If no
     * account matched, the account is appended to the remembered entry; if no such entry exists,
     * the whole increment entry is added. For example, if account Y is added under a yyb absent
     * from the download, the entry holding [Y] is appended.
     */
    private void mergeAddIncrement(WeituoYYbInfoIncrement incrementInfo, List<WeituoYYBInfo> downloadYybList) {
        if (PatchProxy.proxy(new Object[]{incrementInfo, downloadYybList}, this, changeQuickRedirect, false, 100495, new Class[]{WeituoYYbInfoIncrement.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBInfo yybInfo = incrementInfo.getInfo();
        if (yybInfo == null || yybInfo.getAccountList().size() <= 0) {
            return;
        }
        BaseAccount tempAccount = yybInfo.getAccountList().get(0);
        if (tempAccount == null) {
            return;
        }

        boolean hasAccount = false;
        WeituoYYBInfo yybAccount = null;
        for (int i = 0; i < downloadYybList.size(); i++) {
            WeituoYYBInfo tempYybInfo = downloadYybList.get(i);
            if (tempYybInfo != null && TextUtils.equals(tempYybInfo.qsId, yybInfo.qsId)) {
                if (tempYybInfo.isSameYyb(yybInfo)) {
                    yybAccount = tempYybInfo;
                }
                if (!hasAccount) {
                    List<BaseAccount> list = tempYybInfo.getAccountList();
                    for (int j = 0; j < list.size(); j++) {
                        BaseAccount item = list.get(j);
                        if (tempAccount.isSameAccount(item)) {
                            item.copyFrom(tempAccount);
                            hasAccount = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!hasAccount) {
            if (yybAccount != null) {
                yybAccount.getAccountList().add(tempAccount);
            } else {
                downloadYybList.add(yybInfo);
            }
        }
    }

    private String buildUploadUdataString(List<WeituoYYBInfo> downloadList) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{downloadList}, this, changeQuickRedirect, false, 100501, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String udataStr = null;

        // Null or empty JSON means nothing to upload, and null is returned so requestUploadUdata
        // treats the payload as empty.
        String jsonString = createUdataJsonString(downloadList);
        if (jsonString == null || TextUtils.isEmpty(jsonString)) {
            return udataStr;
        }

        // 按照EntityFileFactory中的数据封装
        HXEntityFileFactory.EntityFile.Builder entityFileBuilder = null;
        ByteString keyByte = null;
        ByteString valueByte = null;
        HXEntityFileFactory.UploadRequest.Builder requestBuilder = null;
        try {
            // udata key和value必须编为GBK
            String udataKey = "mobile,custom,yyblistnew";
            String key = new String(udataKey.getBytes(), "GBK");
            keyByte = ByteString.copyFrom(key.getBytes());
            valueByte = ByteString.copyFrom(jsonString.getBytes("GBK"));
        } catch (UnsupportedEncodingException e1) {
            Log.printStackTrace(e1);
        }

        if (keyByte == null || valueByte == null) {
            return udataStr;
        }

        entityFileBuilder = HXEntityFileFactory.EntityFile.newBuilder().setId(keyByte).setValue(valueByte);
        boolean isSet = entityFileBuilder.hasId();
        if (!isSet) {
            return udataStr;
        }

        // buildPartial skips required-field checks; hasId above is the only check made before
        // serializing.
        HXEntityFileFactory.EntityFile entity = entityFileBuilder.buildPartial();
        requestBuilder = HXEntityFileFactory.UploadRequest.newBuilder().addFile(entity);
        HXEntityFileFactory.UploadRequest buildPartial = requestBuilder.buildPartial();

        final byte[] requestData = buildPartial.toByteArray();
        // Base64编码
        String base64Data = Base64.encodeToString(requestData, 0);
        udataStr = base64Data.replace("\r", "").replace("\n", "");
        return udataStr;
    }

    /**
     * 当前账户重新从服务器获取到了账户信息，复制需要记录的一些字段信息
     */
    private void copyAccountSettings(List<BaseAccount> newList, List<BaseAccount> currentList) {
        // For each new account, copies the save-password flag, password, record state and record
        // info from every current account that matches by account, type and nature. With several
        // matches, the last one wins. Null lists do nothing.
        if (PatchProxy.proxy(new Object[]{newList, currentList}, this, changeQuickRedirect, false, 100480, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.allNotNull(newList, currentList)) {
            for (BaseAccount subAccount : newList) {
                for (BaseAccount orgAccount : currentList) {
                    if (subAccount.matchesAccount(orgAccount.getAccount(), orgAccount.getAccountType(), orgAccount.getAccountNature())) {
                        subAccount.setSavePwd(orgAccount.isSavePwd());
                        subAccount.setComPwd(orgAccount.getComPwd());
                        subAccount.setRecordState(orgAccount.getRecordState());
                        subAccount.setRecordInfo(orgAccount.getRecordInfo());
                    }
                }
            }
        }
    }

    /**
     * Returns whether the latest account (from getLatestAccount(119)) is missing from the new
     * list; it starts true only when the current list is non-empty. If that account is null,
     * nothing can clear the flag. As a side effect, classifyYYBList strips known-broker and getzb
     * entries out of currentYYBList, and they are appended to newYYBList afterwards, the
     * known-broker ones deduplicated by qsId. Only the remaining current entries supply qsName and
     * account settings.
     */
    private boolean mergeNewYYBList(List<WeituoYYBInfo> newYYBList, List<WeituoYYBInfo> currentYYBList) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{newYYBList, currentYYBList}, this, changeQuickRedirect, false, 100479, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        WeituoYYBInfo currInfo = null;
        BaseAccount acc = WeituoAccountUtils.getLatestAccount(119);
        if (acc != null) {
            currInfo = acc.getWeituoYYBInfo();
        }
        boolean needRelogin = !currentYYBList.isEmpty();

        if (WeiTuoUtil.allNotNull(newYYBList, currentYYBList)) {
            List<WeituoYYBInfo> modelYybList = new ArrayList<>();
            List<WeituoYYBInfo> guanfangYybList = new ArrayList<>();
            classifyYYBList(modelYybList, guanfangYybList, currentYYBList);
            int newListSize = newYYBList.size();
            // Read after classifyYYBList has shrunk currentYYBList, so the copy loop sees only the
            // entries that udata actually carries.
            int currentListSize = currentYYBList.size();

            for (int i = 0; i < newListSize; i++) {
                WeituoYYBInfo infoN = newYYBList.get(i);
                if (needRelogin) {
                    for (BaseAccount accN : infoN.getAccountList()) {
                        if (infoN.isSameYyb(currInfo) && acc != null && acc.isSameAccount(accN)) {
                            needRelogin = false;
                        }
                    }
                }

                for (int j = 0; j < currentListSize; j++) {
                    WeituoYYBInfo infoO = currentYYBList.get(j);
                    // 若营业部相同，则复制该营业部下密码相关字段至新营业部信息accountlist
                    if (infoN.isSameYyb(infoO)) {
                        infoN.qsName = infoO.qsName;

                        // 复制accounts信息
                        copyAccountSettings(infoN.getAccountList(), infoO.getAccountList());
                    }
                }
            }
            // 添加港美股及官方营业部信息
            removeDuplicateYYBInfos(modelYybList);
            newYYBList.addAll(modelYybList);
            newYYBList.addAll(guanfangYybList);
        }

        return needRelogin;
    }

    /**
     * The boolean result of File.delete is ignored. migrateYYBInfoFile has already set its done
     * flag by the time this runs.
     */
    private void deleteFile(String file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 100454, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        new File(HXCommonContext.getContext().getFilesDir(), file).delete();
        return;
    }

    /**
     * One-time move from the port-9528 named file, guarded by a preference. If the old file cannot
     * be read, it returns without setting the flag, so it tries again on the next load. Saved
     * passwords from the prefix-named file fill empty passwords in the old list, which then
     * replaces memory and is saved. Only a successful save sets the flag and deletes the old file.
     */
    private void migrateYYBInfoFile() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isMigrated = SPUtils.getBoolean("sp_weituo", "sp_weituo_migrate_yyb", false);
        String oldFileName = getFileNameWithPort("weituonew_third_new.dat", "9528");
        if (fileExists(oldFileName) && !isMigrated) {
            List<WeituoYYBInfo> oldYYBInfoList = loadYYBInfoFileContent(oldFileName, true);
            if (oldYYBInfoList == null) {
                return;
            }
            String newFileName = getFileNameWithPrefix("weituonew_third_new.dat");
            List<WeituoYYBInfo> newYYBInfo = loadYYBInfoFileContent(newFileName, false);
            if (newYYBInfo != null) {
                // copy password
                for (WeituoYYBInfo info : newYYBInfo) {
                    for (BaseAccount account : info.getAccountList()) {
                        if (account.isSavePwd() && !TextUtils.isEmpty(account.getComPwd())) {
                            copyAccountPassword(oldYYBInfoList, info, account, account.getComPwd());
                        }
                    }

                }
            }

            synchronized (yybInfoList) {
                yybInfoList.clear();
                yybInfoList.addAll(oldYYBInfoList);
                if (saveYybInfoToLocal()) {
                    SPUtils.putBoolean("sp_weituo", "sp_weituo_migrate_yyb", true);
                    deleteFile(oldFileName);
                }
            }
        }
    }

    /**
     * Removes only the first stored entry that isSameYyb as info. A null info does nothing.
     */
    private void removeYybInfo(WeituoYYBInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 100438, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null)
            return;
        synchronized (yybInfoList) {
            Iterator itor = yybInfoList.iterator();
            while (itor.hasNext()) {
                WeituoYYBInfo instanceInfo = (WeituoYYBInfo) itor.next();
                if (instanceInfo != null && instanceInfo.isSameYyb(info)) {
                    itor.remove();
                    break;
                }
            }
        }
    }

    /**
     * The latest account is captured before the merge. Merge and replacement happen under the list
     * lock; account, binding and token refresh happen after it, using the new list. The account
     * switch runs last, only when the merge reported the latest account missing.
     */
    private void notifyNewYYBListReceive(@NotNull List<WeituoYYBInfo> infoList) {
        if (PatchProxy.proxy(new Object[]{infoList}, this, changeQuickRedirect, false, 100483, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "notifyNewYYBListReceive:size " + infoList.size());

        boolean needRelogin;
        BaseAccount acc = WeituoAccountUtils.getLatestAccount(119);
        synchronized (yybInfoList) {
            needRelogin = mergeNewYYBList(infoList, yybInfoList);
            WeituoYYBProxyBridgeManager.logInfo(TAG, "notifyNewYYBListReceive:old size " + yybInfoList.size() + ",new size " + infoList.size());
            yybInfoList.clear();
            yybInfoList.addAll(infoList);
        }
        refreshAccountsAndTokens();

        // 当前沪深账户不在新营业部列表中时，处理账户切换
        if (needRelogin) {
            handleCurrentAccountChange(acc);
        }
    }

    /**
     * Missing keys read as "" and a missing expiration time as 0 through the opt getters. Empty
     * input or invalid JSON returns null.
     */
    MoniYYBInfo parseMoniYYBInfo(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 100436, new Class[]{String.class}, MoniYYBInfo.class);
        if (result.isSupported) {
            return (MoniYYBInfo) result.result;
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                MoniYYBInfo yybInfo = new MoniYYBInfo();
                JSONObject jsonRoot = new JSONObject(str);
                yybInfo.wtId = jsonRoot.optString("wtid");
                yybInfo.qsId = jsonRoot.optString("qsid");
                yybInfo.yybName = jsonRoot.optString("yybname");
                yybInfo.accountType = jsonRoot.optString("accounttype");
                yybInfo.dtklType = jsonRoot.optString("dtkltype");
                yybInfo.area = jsonRoot.optString("area");
                yybInfo.qsName = jsonRoot.optString("qsname");
                yybInfo.pinyin = jsonRoot.optString("pinyin");
                yybInfo.getzb = jsonRoot.optString("getzb");
                yybInfo.zzType = jsonRoot.optString("zztype");
                yybInfo.yybFunc = jsonRoot.optString("yybfunc");
                yybInfo.wtsSessionId = jsonRoot.optString("wtsSessionId");
                yybInfo.wtsCheckId = jsonRoot.optString("wtsCheckId");
                yybInfo.wtsAddr = jsonRoot.optString("wtsAddr");
                yybInfo.wtsExpirationTime = jsonRoot.optLong("wtsExpirationTime");
                return yybInfo;
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * Looks up an existing entry, by qsId alone for special getzb values and by both ids
     * otherwise, and overwrites its fields in place. A match therefore changes the object already
     * held in yybInfoList. Missing values become "", yybFunc defaults to "1" and pluginVerAndroid
     * to "0". A new entry is created when nothing matches.
     */
    WeituoYYBInfo parseYYBInfoFromMap(final Map<String, String> dataMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 100434, new Class[]{Map.class}, WeituoYYBInfo.class);
        if (result.isSupported) {
            return (WeituoYYBInfo) result.result;
        }
        String wtid = WeiTuoUtil.nullToEmpty(dataMap.get("wtid"));
        String qsid = WeiTuoUtil.nullToEmpty(dataMap.get("qsid"));

        WeituoYYBInfo yybInfo = null;

        if (WeituoYYBInfo.isGetZbSpecial(WeiTuoUtil.nullToEmpty(dataMap.get("getzb")))) {
            yybInfo = findYYBInfoByQsid(qsid);
        } else {
            // 在账户列表中寻找数据
            yybInfo = findInfoByIds(wtid, qsid);
        }

        if (yybInfo == null) {
            yybInfo = new WeituoYYBInfo();
        }

        yybInfo.yybName = WeiTuoUtil.nullToEmpty(dataMap.get("yybname"));
        yybInfo.accountType = WeiTuoUtil.nullToEmpty(dataMap.get("accounttype"));
        yybInfo.wtId = wtid;
        yybInfo.qsId = qsid;
        yybInfo.dtklType = WeiTuoUtil.nullToEmpty(dataMap.get("dtkltype"));
        yybInfo.area = WeiTuoUtil.nullToEmpty(dataMap.get("area"));
        yybInfo.qsName = WeiTuoUtil.nullToEmpty(dataMap.get("qsname"));
        yybInfo.pinyin = WeiTuoUtil.nullToEmpty(dataMap.get("pinyin"));
        yybInfo.getzb = WeiTuoUtil.nullToEmpty(dataMap.get("getzb"));
        yybInfo.zzType = WeiTuoUtil.nullToEmpty(dataMap.get("zztype"));
        yybInfo.yybFunc = dataMap.get("yybfunc") == null ? "1" : dataMap.get("yybfunc");
        yybInfo.pluginUrlAndroid = WeiTuoUtil.nullToEmpty(dataMap.get("pluginurlandroid"));
        yybInfo.pluginVerAndroid = dataMap.get("pluginverandroid") == null ? "0" : dataMap.get("pluginverandroid");
        yybInfo.setQsName(yybInfo.qsName);

        return yybInfo;
    }

    /**
     * 获取所有账户
     */
    @NonNull
    List<BaseAccount> getAllAccountsInCurrentUser() {
        // Flattens all entries' accounts into a new list of the same account objects. Null
        // accounts are skipped, as are non-AccountKH accounts with a null account number. Each
        // account kept is stamped with its entry's qsId, qsName, wtId and account type name, which
        // mutates the shared objects.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100507, new Class[0], List.class);
        if (result.isSupported) {
            return (List<BaseAccount>) result.result;
        }
        List<BaseAccount> subAccountList = new ArrayList<BaseAccount>();
        synchronized (yybInfoList) {
            int size = WeiTuoUtil.listSize(yybInfoList);
            for (int i = 0; i < size; i++) {

                WeituoYYBInfo info = yybInfoList.get(i);
                if (info == null)
                    continue;
                List<BaseAccount> list = info.getAccountList();
                int listSize = WeiTuoUtil.listSize(list);
                for (int j = 0; j < listSize; j++) {
                    BaseAccount accInfo = list.get(j);
                    if (accInfo == null || (!(accInfo instanceof AccountKH) && accInfo.getAccount() == null)) {
                        continue;
                    }
                    accInfo.setQsId(info.qsId);
                    accInfo.setQsName(info.qsName);
                    accInfo.setWtId(info.wtId);
                    accInfo.setAccountTypeName(info.getAccountTypeName(accInfo.getAccountType()));
                    subAccountList.add(accInfo);
                }
            }
        }

        WeituoYYBProxyBridgeManager.logInfo(TAG, "getAllAccountsInCurrentUser:size " + subAccountList.size());

        return subAccountList;
    }

    /**
     * 请求同步UData信息
     */
    void requestSyncUdata() {
        // Temp users never sync. While a sync client exists the call is ignored, so repeated
        // triggers produce one request carrying the current version.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TradeProxy.isTempUser()) {
            return;
        }

        if (syncClient == null) {
            syncClient = new SyncUdataYybClient(this);
            syncClient.requestVersion(version);
        }
    }

    public WeituoYYBInfo getCurrentYYBInfo() {
        return currentYYBInfo;
    }

    /**
     * 根据本地文件状态，请求UData数据
     */
    void requestUdataByLocalFileState() {
        // An existing local file is treated as good enough, so syncing is left to other triggers.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "requestUdataYYBInfoByLocalFileState:");
        String file = getUserFileName("weituonew_third_new.dat");
        if (fileExists(file)) {
            return;
        }

        // 本地没有营业部信息文件时，请求同步
        requestSyncUdata();
    }

    /**
     * 请求营业部详情
     */
    void requestYYBDetailIfNeeded() {
        // Skipped when the list is empty or the retry budget is used up. For example, after 11
        // calls without a result, detailRequestCount is 11 and later calls return until
        // resetRequestCount runs. The live list, not a copy, is handed to the request.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (yybInfoList.size() <= 0) {
            return;
        }

        WeituoYYBProxyBridgeManager.logInfo(TAG, "requestYYBDetail:");
        // 如果请求次数超过一定次数，直接退出
        if (detailRequestCount > MAX_DETAIL_REQUEST_COUNT) {
            return;
        }
        ++detailRequestCount;

        List<WeituoYYBInfo> params = yybInfoList;
        requestYYBDetail(params);

    }

    /**
     * Compares against the stored expiration time. Once past it, the session id, address and check
     * id are blanked and saved, while the expiration time itself is kept. No moni info means
     * nothing to check.
     */
    public void checkMoniYYBInfoExpired() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (moniYYBInfo == null) {
            return;
        }

        long current = WeituoDateTimeManager.getInstance().getTimeMillis(true);
        if (current > moniYYBInfo.getWtsExpirationTime()) {
            moniYYBInfo.setWtsSessionId("");
            moniYYBInfo.setWtsAddr("");
            moniYYBInfo.setWtsCheckId("");
            saveMoniYYBInfoToLocal();
        }
    }

    /**
     * @return 未登录时使用的营业部列表
     */
    List<WeituoYYBInfo> getNotLoginYYBList() {
        // Live list; callers iterating it should synchronize on it, as loadYYBInfoWhenNotLogin
        // does when refilling it.
        return notLoginYYBInfoList;
    }

    /**
     * 登录前，需要重置同步flag值
     */
    void resetSyncData() {
        // Runs resetUdataSync so that the pending udata push flag is reported and cleared.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "resetSyncData:");
        resetUdataSync();
    }

    MoniYYBInfo getMoniYYBInfo() {
        return moniYYBInfo;
    }

    /**
     * Writes synchronously on the calling thread. updateMoniYYBInfo and updateMoniYYBInfoAndSave
     * move this onto the thread pool, while checkMoniYYBInfoExpired and refreshMoniYYBInfo call it
     * directly. The null check never fires, because buildMoniYYBInfoJson always returns an object.
     */
    public void saveMoniYYBInfoToLocal() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = buildMoniYYBInfoJson();
        if (jsonObject == null) {
            return;
        }
        byte[] jsonBytes = jsonObject.toString().getBytes();
        WeiTuoUtil.processSecretBytes(jsonBytes, 0, jsonBytes.length, true);
        String filePath = getUserFileName("moni_yybinfo.dat");
        try (OutputStream fos = FileUtils.openFileOutput(HXCommonContext.getContext(), filePath)) {
            fos.write(jsonBytes);
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
    }

    long getVersion() {
        return version;
    }

    /**
     * Returns null for a null or empty result set. Each map goes through parseYYBInfoFromMap, so
     * returned items may be objects already in yybInfoList, updated in place.
     */
    List<WeituoYYBInfo> parseYYBInfoList(List<HashMap<String, String>> result) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 100427, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<WeituoYYBInfo>) proxyResult.result;
        }
        // 将营业部的字符表转换为数据
        if (result == null || result.isEmpty()) {
            return null;
        }

        List<WeituoYYBInfo> infoList = new ArrayList<WeituoYYBInfo>();

        int infoCount = result.size();
        WeituoYYBInfo yybInfo = null;
        for (int i = 0; i < infoCount; i++) {
            Map<String, String> dataMap = result.get(i);

            yybInfo = parseYYBInfoFromMap(dataMap);
            infoList.add(yybInfo);

        }

        return infoList;
    }

    /**
     * 将营业部信息直接保存到本地
     */
    boolean saveYybInfoToLocal() {
        // Rewrites the whole file from memory while holding the list lock for the duration of the
        // file write. The version is stored as a string and read back through amendVersionValue,
        // and last_select is saved here but not in increments. Any exception returns false;
        // migrateYYBInfoFile relies on that result before deleting the old file.
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100472, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        synchronized (yybInfoList) {
            try {
                WeituoYYBProxyBridgeManager.logInfo(TAG, "saveYybInfoToLocal:size " + yybInfoList.size());
                JSONObject jsonRoot = new JSONObject();
                jsonRoot.put("version", String.valueOf(version));
                int size = yybInfoList.size();
                JSONObject object;
                WeituoYYBInfo info;
                JSONArray array = new JSONArray();
                for (int i = 0; i < size; i++) {
                    object = new JSONObject();
                    info = yybInfoList.get(i);
                    object.put("area", info.area);
                    object.put("qsname", info.qsName);
                    object.put("pinyin", info.pinyin);
                    object.put("yybname", info.yybName);
                    object.put("accounttype", info.accountType);
                    object.put("wtid", info.wtId);
                    object.put("qsid", info.qsId);
                    object.put("dtkltype", info.dtklType);
                    object.put("getzb", info.getzb);
                    object.put("zztype", info.zzType);
                    object.put("yybfunc", info.yybFunc);
                    object.put("pluginurlandroid", info.pluginUrlAndroid);
                    object.put("pluginverandroid", info.pluginVerAndroid);
                    object.put("last_select", info.getLastSelect());

                    JSONArray subArray = new JSONArray();
                    JSONArray khArray = new JSONArray();
                    for (BaseAccount account : info.getAccountList()) {
                        JSONObject jobj = new JSONObject();
                        account.writeToJson(jobj, true);
                        if (account instanceof AccountKH) {
                            khArray.put(jobj);
                        } else {
                            subArray.put(jobj);
                        }
                    }
                    object.put("accountlist", subArray);

                    if (khArray.length() > 0) {
                        object.put("khaccounts", khArray);
                    }

                    array.put(object);
                }
                jsonRoot.put("yyblist", array);

                byte[] jsonBytes = jsonRoot.toString().getBytes();
                WeiTuoUtil.processSecretBytes(jsonBytes, 0, jsonBytes.length, true);
                String fileName = getUserFileName("weituonew_third_new.dat");
                try (OutputStream fos = FileUtils.openFileOutput(HXCommonContext.getContext(), fileName)) {
                    fos.write(jsonBytes);
                }
            } catch (IOException e) {
                WeituoYYBProxyBridgeManager.logInfo(TAG, "saveYybInfoToLocal:IOException");
                return false;
            } catch (Exception e) {
                WeituoYYBProxyBridgeManager.logInfo(TAG, "saveYybInfoToLocal:Exception");
                return false;
            }
        }

        return true;
    }

    /**
     * Uses WeituoYYBInfo.matches for the comparison and returns the first match, or null.
     */
    public WeituoYYBInfo findYYBInfo(String wtId, String qsId) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{wtId, qsId}, this, changeQuickRedirect, false, 100432, new Class[]{String.class, String.class}, WeituoYYBInfo.class);
        if (proxyResult.isSupported) {
            return (WeituoYYBInfo) proxyResult.result;
        }
        synchronized (yybInfoList) {
            Iterator itor = yybInfoList.iterator();
            while (itor.hasNext()) {
                WeituoYYBInfo info = (WeituoYYBInfo) itor.next();
                if (info.matches(wtId, qsId)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 保存营业部信息到udata和本地数据
     */
    void saveYybInfoToUdataAndLocal() {
        // The upload starts first, from the in-memory list. If an upload is already in flight, it
        // is only flagged for retry; the local save still happens either way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "saveYybInfoToUdataAndLocal");
        // 发送增量上传请求
        requestUploadUdataNow();
        // 保存至本地
        saveYybInfoToLocal();
    }

    /**
     * First entry with an equal qsId. TextUtils.equals makes a null qsId match an entry whose qsId
     * is also null.
     */
    WeituoYYBInfo findYYBInfoByQsid(String qsId) {
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 100430, new Class[]{String.class}, WeituoYYBInfo.class);
        if (proxyResult.isSupported) {
            return (WeituoYYBInfo) proxyResult.result;
        }
        synchronized (yybInfoList) {
            Iterator itor = yybInfoList.iterator();
            while (itor.hasNext()) {
                WeituoYYBInfo info = (WeituoYYBInfo) itor.next();
                if (info != null && TextUtils.equals(info.qsId, qsId)) {
                    return info;
                }
            }

            return null;
        }


    }

    /**
     * Live list. Code outside this class that iterates it should synchronize on it, as every
     * method here does.
     */
    public List<WeituoYYBInfo> getYYBInfoList() {
        return yybInfoList;
    }

    /**
     * 用登录成功的账户，尝试填充本地的营业部信息
     */
    boolean updateAccountFromYYB(BaseAccount acc) {
        // Only AccountHS accounts are handled. The stored entry is located by the account's wtId
        // and qsId, and the first stored account matching by account, type and nature receives the
        // new wts address. Nothing is saved here; the return value only tells whether a stored
        // account was updated.
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{acc}, this, changeQuickRedirect, false, 100441, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (acc == null || acc.getWeituoYYBInfo() == null) {
            return false;
        }

        WeituoYYBInfo nInfo = acc.getWeituoYYBInfo(); // 解析后的账号

        boolean replace = false;
        if (acc instanceof AccountHS) {
            // 更新本地营业部信息
            WeituoYYBInfo root = findYYBInfo(nInfo.wtId, nInfo.qsId);
            if (root != null) {
                List<BaseAccount> orgList = root.getAccountList();
                if (orgList.size() > 0) {
                    for (BaseAccount item : orgList) {
                        if (item != null && item.matchesAccount(acc.getAccount(), acc.getAccountType(), acc.getAccountNature())) {
                            item.setWtsAddr(acc.getWtsAddr());
                            replace = true;
                            break;
                        }
                    }
                }
            }
        }
        return replace;
    }

    /**
     * 处理push下载成功后的逻辑
     */
    void handleDownloadResult(byte[] rawData) {
        // Code 200 stores the server version, then takes the udata value, parses it, merges
        // pending increments, and replaces the list. It uploads again only if increments are still
        // pending, then saves and requests detail. Code 404 uploads the current list with the
        // response version. Any Exception or Error is logged. The finally block always reports the
        // current module info to WTModuleManager.
        if (PatchProxy.proxy(new Object[]{rawData}, this, changeQuickRedirect, false, 100489, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isChanged = false;
        try {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "handleDownloadResult:");
            HXEntityFileFactory.DownloadResponse response = HXEntityFileFactory.DownloadResponse.parseFrom(rawData);
            if (response != null) {
                WeituoYYBProxyBridgeManager.logInfo(TAG, "handleDownloadResult:response code " + response.getCode());
                if (response.getCode() == 200) {
                    setVersion(response.getVersion());
                    List<HXEntityFileFactory.EntityFile> fList = response.getFileList();
                    if (fList != null) {
                        ByteString respValueRaw = findUdataEntityValue(fList);
                        if (respValueRaw != null) {
                            List<WeituoYYBInfo> downloadYybList = parseUdataContent(respValueRaw);
                            if (downloadYybList != null) {
                                List<WeituoYYBInfo> yybInfoList = mergeIncrementToDownloadYYBList(downloadYybList);
                                // Must be computed before notifyNewYYBListReceive replaces
                                // yybInfoList, because the comparison is against the old contents.
                                isChanged = isYYBListChanged(yybInfoList);
                                notifyNewYYBListReceive(yybInfoList);

                                String udataString = getUdataString();
                                boolean incrementEmpty = isIncrementEmpty();
                                // With no pending increments the downloaded list already matches
                                // the server, so sent stays true and its payload becomes
                                // lastUdataString. This prevents an immediate redundant upload on
                                // the next save.
                                boolean sent = true;
                                if (!incrementEmpty) {
                                    sent = sendUploadRequest(udataString, response.getVersion());
                                    if (!sent) {
                                        needRequestAgain = true;
                                    }
                                }
                                if (sent) {
                                    lastUdataString = udataString;
                                }
                                saveYybInfoToLocal();

                                // An empty list would make requestYYBDetailIfNeeded return without
                                // any result callback, so WeituoAccountManager is told directly
                                // that detail is done.
                                if (WeiTuoUtil.listSize(this.yybInfoList) == 0) {
                                    WeituoAccountManager.getInstance().onReceiveYYBDetail();
                                } else {
                                    requestYYBDetailIfNeeded();
                                }

                                if (isChanged) {
                                    WeituoYYBProxyBridgeManager.getInstance().notifyQsIdListChanged(true);
                                }
                            }

                        }
                    }
                } else if (response.getCode() == 404) {
                    String udataString = getUdataString();
                    requestUploadUdata(udataString, response.getVersion());
                }
            }
        } catch (Exception e) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "handleDownloadResult:Exception");
            e.printStackTrace();
        } catch (Error e) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "handleDownloadResult:Error");
            e.printStackTrace();
        } finally {
            // 重置下载中标识符
            WTModuleManager.getInstance().uploadYybNature(WTModuleManager.getInstance().getCurrentYybInfo(), null, false);
        }
    }


    /**
     * A null listener keeps the previously stored one, while the flag is always replaced.
     */
    void setUdataFlagAndListener(String flag, PushMulDataListener listener) {
        udataFlag = flag;

        if (listener != null) {
            udataListener = listener;
        }
    }

    /**
     * 强制请求营业部刷新
     */
    public void requestYYBDetailForUser(YYBDetailClient.YYBDetailRequestListener yybDetailRequestListener) {
        // Requires a listener. When complete moni info already exists, the listener is called at
        // once on this thread with null. Otherwise a one-off client requests only the placeholder
        // pair, leaving the shared detail client and retry counter untouched.
        if (PatchProxy.proxy(new Object[]{yybDetailRequestListener}, this, changeQuickRedirect, false, 100519, new Class[]{YYBDetailClient.YYBDetailRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (yybDetailRequestListener == null) {
            return;
        }

        boolean hasMoniQs = hasMoniYYBInfo();
        List<WeituoYYBInfo> toQueryInfoList = new ArrayList<>();

        if (!hasMoniQs) {
            // 添加模拟台
            WeituoYYBInfo tempInfo = new WeituoYYBInfo();
            tempInfo.qsId = "56";
            tempInfo.wtId = "555";
            toQueryInfoList.add(tempInfo);
            requestYYBDetailList(toQueryInfoList, yybDetailRequestListener);
        } else {
            yybDetailRequestListener.onResult(null);
        }
    }

    /**
     * Ignored while the list is empty, so no detail flag is kept before login. As with udata, a
     * null listener keeps the previous one.
     */
    void setYYBDetailFlagAndListener(String flag, PushMulDataListener listener) {
        if (PatchProxy.proxy(new Object[]{flag, listener}, this, changeQuickRedirect, false, 100450, new Class[]{String.class, PushMulDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 未登录时，没有营业部列表
        if (yybInfoList.size() <= 0)
            return;
        yybDetailFlag = flag;
        if (listener != null) {
            yybDetailListener = listener;
        }
    }

    /**
     * 将模拟台信息提取出来
     */
    void extractMonitorYYB(List<WeituoYYBInfo> infos) {
        // Takes the first entry with qsId "56" and wtId "555", copies it into moniYYBInfo, and
        // removes it from infos, so the caller's list no longer contains it. checkMonitorYYBInfo
        // does the same copy but leaves the list intact.
        if (PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 100512, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.listSize(infos) > 0) {
            WeituoYYBInfo moni = null;
            for (WeituoYYBInfo subInfo : infos) {
                if (TextUtils.equals(subInfo.qsId, "56") && TextUtils.equals(subInfo.wtId, "555")) {
                    moni = subInfo;
                    break;
                }
            }
            if (moni != null) {
                updateMoniYYBInfo(moni);
                infos.remove(moni);
            }

        }
    }

    /**
     * Updates memory only; the value reaches the file at the next saveYybInfoToLocal.
     */
    void setVersion(long ver) {
        if (PatchProxy.proxy(new Object[]{ver}, this, changeQuickRedirect, false, 100426, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "setVersion:ver " + ver);

        version = ver;
    }

    /**
     * The expiration time is updated immediately, and the file write is moved onto the thread
     * pool. No moni info means nothing happens.
     */
    void updateMoniYYBInfoAndSave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (moniYYBInfo != null) {
            moniYYBInfo.updateExpirationTime();
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100527, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    saveMoniYYBInfoToLocal();
                }
            });
        }
    }

    /**
     * 处理upload失败的逻辑
     */
    void handleUploadFail(long changeVer) {
        // A server version above the local one means the local list is stale. The retry is dropped
        // in favour of a sync, so the next download can merge the increments, which are still
        // pending. For example, local version 5 with server version 7 syncs, while server version
        // 5 runs handleRequestAgain instead.
        if (PatchProxy.proxy(new Object[]{changeVer}, this, changeQuickRedirect, false, 100499, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "handleUploadFail:old ver " + version + ",new ver " + changeVer);
        clearUploadClient();
        // 上传版本是否大于当前版本
        if (version < changeVer) {
            needRequestAgain = false;
            requestSyncUdata();
        } else {
            handleRequestAgain();
        }

    }

    /**
     * 处理upload结果
     */
    void handleUploadResult(byte[] rawData, String mLastUdataString) {
        // The client is cleared first so that a retry can start. On code 200, the payload the
        // client sent becomes lastUdataString, and the server version is stored and saved.
        // Increments are cleared only after this confirmation, then any flagged retry runs. Other
        // codes go to handleUploadFail. A parse failure is only logged, which leaves
        // needRequestAgain and the increments as they were.
        if (PatchProxy.proxy(new Object[]{rawData, mLastUdataString}, this, changeQuickRedirect, false, 100498, new Class[]{byte[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "handleUploadResult:");
        clearUploadClient();

        try {
            HXUploadResponse.UploadResponse response = HXUploadResponse.UploadResponse.parseFrom(rawData);
            if (response != null) {
                WeituoYYBProxyBridgeManager.logInfo(TAG, "handleUploadResult:code " + response.getCode());
                if (response.getCode() == 200) {
                    lastUdataString = mLastUdataString;
                    setVersion(response.getVersion());
                    saveYybInfoToLocal();
                    // udata上传成功后，清空本地增量
                    clearLocalAllYYBIncrement();
                    handleRequestAgain();
                } else {
                    handleUploadFail(response.getVersion());
                }
            }
        } catch (Exception e) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "handleUploadResult:Exception");
        } catch (Error e) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "handleUploadResult:Error");
        }
    }

    /**
     * Copies the first moni pair entry into moniYYBInfo and leaves infos unchanged.
     */
    void checkMonitorYYBInfo(List<WeituoYYBInfo> infos) {
        if (PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 100513, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // 更新模拟台信息

        if (WeiTuoUtil.listSize(infos) > 0) {
            WeituoYYBInfo moni = null;
            for (WeituoYYBInfo subInfo : infos) {
                if (TextUtils.equals(subInfo.qsId, "56") && TextUtils.equals(subInfo.wtId, "555")) {
                    moni = subInfo;
                    break;
                }
            }

            if (moni != null) {
                updateMoniYYBInfo(moni);
            }
        }
    }

    /**
     * Updates the first entry with this qsId and rewrites the whole list file. An unknown qsId
     * changes nothing and saves nothing.
     */
    void updateQsLastSelect(String qsId, long time) {
        if (PatchProxy.proxy(new Object[]{qsId, time}, this, changeQuickRedirect, false, 100511, new Class[]{String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "updateQsInfoLastSelect:qsid " + qsId);
        //查找营业部
        WeituoYYBInfo info = findYYBInfoByQsid(qsId);
        //更新营业部的最后选择时间
        if (info != null) {
            info.setLastSelect(time);
            saveYybInfoToLocal();
        }
    }

    /**
     * 检查营业部详情是否过期，过期则重新下载营业部详情
     */
    void requestYYBDetailIfExpired() {
        // Once detail is stale, every entry plus the moni placeholder is requested, even when
        // complete moni info exists; requestYYBDetailForAll, by contrast, checks it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isYYBDetailUpToDate()) {
            List<WeituoYYBInfo> params = new ArrayList<>();
            params.addAll(yybInfoList);
            // 添加模拟台
            WeituoYYBInfo tempInfo = new WeituoYYBInfo();
            tempInfo.qsId = "56";
            tempInfo.wtId = "555";
            params.add(tempInfo);

            requestYYBDetail(params);
        }
    }

    /**
     * 如果券商id不存在，那么返回为true
     */
    boolean addAccount(@NotNull final BaseAccount account) {
        // Returns whether no entry with this qsId existed beforehand; this is computed before any
        // insert. When no entry has the same wtId and qsId, the account's own WeituoYYBInfo object
        // gets the account and the current time, and is inserted at the front. Otherwise the
        // account joins the stored entry. For example, a first account at a new qsId returns true,
        // and a second one returns false.
        PatchProxyResult proxyResult;
        proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 100439, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (account.getWeituoYYBInfo() == null)
            return false;
        WeituoYYBProxyBridgeManager.logInfo(TAG, "addAccount:");
        WeituoYYBInfo accQsInfo = account.getWeituoYYBInfo();
        WeituoYYBInfo qsInfo = findYYBInfo(accQsInfo.wtId, accQsInfo.qsId);

        boolean needUpdateOSS;
        needUpdateOSS = isQsNotInList(accQsInfo.qsId);
        if (qsInfo == null) {
            accQsInfo.addAccount(account);
            accQsInfo.setLastSelect(WeituoDateTimeManager.getInstance().getCurrentTimeMillis());
            insertYybInfo(accQsInfo);
        } else {
            qsInfo.addAccount(account);
        }

        // 港股和美股只保存到本地
        if (account instanceof AccountUS || account instanceof AccountHK) {
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100521, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    saveYybInfoToLocal();
                }
            });
        } else {
            if (!TradeProxy.isTempUser()) {
                HexinThreadPool.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100522, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        addYybInfoIncrementToLocal(2, account);
                        saveYybInfoToUdataAndLocal();
                    }
                });
            }
        }

        return needUpdateOSS;
    }

    /**
     * Builds a one-account copy of the account's entry, then scans pending increments backwards
     * for the same yyb and same first account. For type 1 or 2, an existing increment of the other
     * type is removed and nothing new is added; a same-type one is left as it is. For example,
     * adding X while a delete of X is pending cancels both. For type 0, an existing non-delete
     * increment is replaced by a query appended at the end, while a pending delete blocks the
     * query.
     */
    void addYybInfoIncrementToLocal(int type, BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), account}, this, changeQuickRedirect, false, 100474, new Class[]{int.class, BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "addYybInfoIncrementToLocal:");
        WeituoYYBInfo tempInfo = new WeituoYYBInfo();
        tempInfo.copyFrom(account.getWeituoYYBInfo());
        tempInfo.getAccountList().clear();
        // 可以直接使用accounts的原引用
        tempInfo.getAccountList().add(account);

        synchronized (yybInfoIncrements) {
            boolean exist = false;
            for (int i = yybInfoIncrements.size() - 1; i >= 0; i--) {
                WeituoYYbInfoIncrement subIncrement = yybInfoIncrements.get(i);
                WeituoYYBInfo info1 = subIncrement.getInfo();

                if (info1 != null && tempInfo.isSameYyb(info1) && info1.getAccountList().size() > 0) {
                    BaseAccount item0 = info1.getAccountList().get(0);
                    if (item0.isSameAccount(account)) {
                        exist = true;
                        if (type == 1 || type == 2) {
                            if (type != subIncrement.getType())
                                yybInfoIncrements.remove(i);
                        } else if (type == 0) { //如果本地已经存在要删除的增量不能执行query
                            if (subIncrement.getType() != 1) {
                                yybInfoIncrements.remove(i);
                                WeituoYYbInfoIncrement temp = new WeituoYYbInfoIncrement();
                                temp.setType(type);
                                temp.setInfo(tempInfo);
                                yybInfoIncrements.add(temp);
                            }
                        }
                    }
                }
            }

            if (!exist) {
                WeituoYYbInfoIncrement temp = new WeituoYYbInfoIncrement();
                temp.setType(type);
                temp.setInfo(tempInfo);
                yybInfoIncrements.add(temp);
            }
        }
        saveYYBIncrementToLocal();
    }

    /**
     * Records deletes for several accounts under one lock and saves once at the end. Matching uses
     * the first account only and ignores the yyb, unlike addYybInfoIncrementToLocal. A pending
     * query or add for the same account is removed and no delete is recorded, because the server
     * never received it. A pending delete is kept as it is. Accounts with no pending increment get
     * a type 1 increment.
     */
    void addAccountsIncrement(List<BaseAccount> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 100473, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "addYybInfoIncrementToLocal:");

        synchronized (yybInfoIncrements) {

            for (BaseAccount account : accounts) {
                WeituoYYBInfo tempInfo = new WeituoYYBInfo();
                tempInfo.copyFrom(account.getWeituoYYBInfo());
                tempInfo.getAccountList().clear();
                // 可以直接使用accounts的原引用
                tempInfo.getAccountList().add(account);

                boolean exist = false;
                for (int i = yybInfoIncrements.size() - 1; i >= 0; i--) {
                    WeituoYYbInfoIncrement subIncrement = yybInfoIncrements.get(i);
                    WeituoYYBInfo info1 = subIncrement.getInfo();

                    if (info1 != null && info1.getAccountList().size() > 0) {
                        BaseAccount item0 = info1.getAccountList().get(0);
                        if (item0.isSameAccount(account)) {
                            exist = true;
                            // 已存在的查询或添加增量被移除
                            if (subIncrement.getType() == 0 || subIncrement.getType() == 2)
                                yybInfoIncrements.remove(i);
                        }
                    }
                }

                if (!exist) {
                    // 没有相同账户的增量时，添加删除增量
                    WeituoYYbInfoIncrement temp = new WeituoYYbInfoIncrement();
                    temp.setType(1);
                    temp.setInfo(tempInfo);
                    yybInfoIncrements.add(temp);
                }
            }


        }
        saveYYBIncrementToLocal();
    }

    /**
     * 刷新用户账号密码和token数据（如果在登陆、营业部信息由push更新后需要调用）
     */
    void refreshAccountsAndTokens() {
        // The account list is taken after the stamping in getAllAccountsInCurrentUser. Bindings
        // are checked before tokens, and both use that same list.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<BaseAccount> accounts = getAllAccountsInCurrentUser();
        // 校验绑定账号的密码
        checkAndUpdateBindingPwd(accounts);
        checkAndUpdateTokens(accounts);
    }

    /**
     * Clears the list and version together under the list lock. The shared detail client is
     * released, and the sync client is taken off its queue, so their results no longer arrive. The
     * retry counter is reset. Increments, moni info, the upload client and the push flags are left
     * as they are.
     */
    void clearAllWeituoInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "clearAllWeituoInfo:");
        synchronized (yybInfoList) {
            yybInfoList.clear();
            version = 0;
        }
        if (yybDetailClient != null) {
            yybDetailClient.release();
            yybDetailClient = null;
        }
        if (syncClient != null) {
            syncClient.removeFromQueue();
            syncClient = null;
        }
        detailRequestCount = 0;
    }

    /**
     * Loads the list first. On success, pending increments are loaded and a delayed upload is
     * scheduled; on failure, the state is cleared and an empty file written. Moni info is then
     * loaded before requestYYBDetailForAll, so that a complete saved moni entry keeps the
     * placeholder out of the request.
     */
    synchronized void loadYYBInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean canLoadInfo = loadYYBInfoNew();
        if (canLoadInfo) {
            loadYYBIncrementToMemory();
            scheduleDelayedDetailRequest();
        } else {
            clearAllWeituoInfo();
            saveYybInfoToLocal();
        }
        loadMoniYYBInfoFromFile();
        requestYYBDetailForAll();
    }

    /**
     * Clears memory only; the moni file stays until the next save writes an empty object over it.
     */
    public void clearMoniYYBInfo() {
        moniYYBInfo = null;
    }

    /**
     * Synchronized on the manager, like the other client-slot helpers.
     */
    synchronized void clearSyncClient() {
        syncClient = null;
    }

    /**
     * Blanks the session fields through clearWtsInfo, saves synchronously, and tells
     * WTModuleManager the expiration for this qsId/wtId pair is 0. No moni info means nothing
     * happens.
     */
    public void refreshMoniYYBInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (moniYYBInfo != null) {
            moniYYBInfo.clearWtsInfo();
            saveMoniYYBInfoToLocal();
            WTModuleManager.getInstance().updateExpirationTime(moniYYBInfo.qsId, moniYYBInfo.wtId, 0L);
        }

    }

    /**
     * 加载未登录时使用的营业部信息
     */
    synchronized void loadYYBInfoWhenNotLogin() {
        // The file name comes from CommonUtils.findLatestFileName over the files directory. The
        // list is cleared first, so an empty name leaves it empty. isCurrent is false, so version
        // is not touched.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 100469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "loadYYBInfoNewWhenNotLogin:");
        String uName = CommonUtils.findLatestFileName(HXCommonContext.getContext().getFilesDir(), "weituonew_third_new.dat");
        synchronized (notLoginYYBInfoList) {
            notLoginYYBInfoList.clear();
            if (TextUtils.isEmpty(uName)) {
                return;
            }
            List<WeituoYYBInfo> infos = loadYYBInfoFileContent(uName, false);
            if (infos != null && infos.size() > 0) {
                notLoginYYBInfoList.addAll(infos);
            }
        }

    }

    /**
     * Removes the account both from the account's own WeituoYYBInfo and from the stored entry with
     * the same ids, and drops the stored entry once it has no accounts left. Nothing is saved or
     * recorded as an increment here.
     */
    void deleteAccount(BaseAccount acc) {
        if (PatchProxy.proxy(new Object[]{acc}, this, changeQuickRedirect, false, 100440, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(TAG, "delAccount:");
        if (acc == null || acc.getWeituoYYBInfo() == null)
            return;
        WeituoYYBInfo accQsInfo = acc.getWeituoYYBInfo();
        accQsInfo.removeAccount(acc);
        WeituoYYBInfo qsInfo = findYYBInfo(accQsInfo.wtId, accQsInfo.qsId);
        if (qsInfo != null) {
            qsInfo.removeAccount(acc);
            if (qsInfo.getAccountList().size() <= 0) {
                removeYybInfo(qsInfo);
            }
        }
    }
}
