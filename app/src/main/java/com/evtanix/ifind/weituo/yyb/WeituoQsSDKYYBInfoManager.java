/*
 * Keeps the trading-SDK broker branch records (infos) and a map of which broker ids the SDK
 * supports, and stores both in app files. The records are written by saveInfos and read back by
 * readInfosFromFile, with the bytes passed through WeiTuoUtil.processSecretBytes on each side. The
 * support map is filled from a cached string when the object is built. It is refreshed when
 * requestSupportList sends a network request whose reply, in receive, is parsed, cached and passed
 * to the listener. The infos list is guarded by locking on the list itself. Most methods first run
 * a PatchProxy.proxy check, and when that reports isSupported they return its result and skip
 * their own body.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
 * SDK券商营业部信息和支持券商数据管理类
 * 负责数据的读取、存储、请求更新和反馈给其他模块
 */
public class WeituoQsSDKYYBInfoManager {
    /**
     * Passed to every PatchProxy.proxy call in the outer class. When the returned result reports
     * isSupported, the calling method returns straight away.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only receive calls this listener, after the support map has been parsed and cached. It may
     * be null, because clearListener sets it so and it starts unset.
     */
    private NotifySupportSDKDataArriveListener listener;
    private static final String SDK_QS_KEY = "sdkqs";// 支持的SDK券商key
    /**
     * Guarded by synchronized(infos) in the mutating and searching methods. getInfos returns this
     * same list object, not a copy.
     */
    private final List<WeituoYYBInfo> infos = new ArrayList<>();// SDK券商营业部信息
    /**
     * Filled only by loadFileInfos, which locks on this list rather than on infos.
     */
    private final List<WeituoYYBInfo> fileInfos = new ArrayList<>();// 本地存储的SDK券商营业部信息
    private static final String LOG_TAG = "WeituoQsSDKYYBInfoManager";
    /**
     * Maps a broker id to a ';'-separated string of SDK broker ids, or to null when the id was
     * listed without any. Only parseSupportData writes it, and it clears the map first.
     */
    private Map<String, String> supportQsMap = new HashMap<>();// 可以支持的SDKqsid与sdkqsid映射关系

    /**
     * 构造函数
     */
    WeituoQsSDKYYBInfoManager(){
        // Loads the cached support data here, so isSupportSdk and getSdkList can answer before any
        // network reply arrives.
        loadSupportData();
    }

    /**
     * 填充开户券商的SDK券商营业部
     * 1.若当前SDK支持的券商不为空则进行填充
     * 2.若accounts为null则立即返回
     * @param accounts 开户券商集合
     */
    void fillAccounts(List<BaseAccount> accounts) {
        // Returns early when the proxy handles the call, when infos is empty, or when accounts is
        // null. Otherwise each info is wrapped in a new AccountSDK and appended to the end of
        // accounts in list order, which puts the most recently added first because addInfo inserts
        // at index 0.
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 100322, new Class[]{List.class}, Void.TYPE).isSupported || infos.isEmpty() || accounts == null) {
            return;
        }
        for (WeituoYYBInfo sy : infos) {
            AccountSDK info = new AccountSDK();
            info.setWeituoYYBInfo(sy);
            accounts.add(info);
        }
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    void setListener(NotifySupportSDKDataArriveListener listener) {
        this.listener = listener;
    }

    /**
     * 移除指定的SDK券商营业部
     * 加锁移除qsid与指定信息相同的SDK券商营业部
     * @param yybInfo SDK券商营业部
     */
    void removeInfo(@NotNull WeituoYYBInfo yybInfo) {
        if (PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 100315, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every entry whose qsId equals yybInfo.qsId is removed, not just the first, using the
        // iterator so the list is not changed under the loop. The file is not rewritten here; only
        // saveInfos does that.
        synchronized (infos) {
            Iterator<WeituoYYBInfo> iterator = infos.iterator();
            while (iterator.hasNext()) {
                WeituoYYBInfo item = iterator.next();
                // Entries with a null qsId are skipped. If yybInfo.qsId is null, equals always
                // fails, so nothing is removed.
                if (item == null || item.qsId == null || !item.qsId.equals(yybInfo.qsId)) {
                    continue;
                }
                iterator.remove();
            }
        }
    }

    /**
     * 根据券商id获取它支持的sdk券商列表
     * 1.若qsid为空或者supportQsMap为空，则返回空的列表
     * 2.根据qsid获取到对应的sdkqs字符串，按照;切割返回列表
     * @param qsid 券商id
     * @return 券商id对应的sdk券商列表
     */
    List<String> getSdkList(String qsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 100326, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> result = new ArrayList<>();
        // An empty qsid or an empty map gives an empty, non-null list, so callers can iterate
        // without a null check.
        if (TextUtils.isEmpty(qsid) || this.supportQsMap.size() <= 0) {
            return result;
        }
        String sdkqss = this.supportQsMap.get(qsid);
        if (!TextUtils.isEmpty(sdkqss)) {
            // Example: with the map entry "A" -> "x;y", getSdkList("A") returns ["x", "y"]. An id
            // stored with a null value returns an empty list.
            for (String str: sdkqss.split(";")) {
                result.add(str);
            }
        }
        return result;
    }

    /**
     * 获取SDK券商营业部列表
     * @return SDK券商营业部列表
     */
    List<WeituoYYBInfo> getInfos() {
        // Returns the live list, so changes made by addInfo, removeInfo or loadInfos show up in
        // it.
        return this.infos;
    }

    /**
     * 获取本地存文件的SDK券商营业部列表
     * @return SDK券商营业部列表
     */
    List<WeituoYYBInfo> getFileInfos() {
        return this.fileInfos;
    }

    /**
     * 根据指定的标识获取指定的SDK券商营业部
     * 1.若标识为空，则返回null
     * 2.加锁返回指定标识的SDK券商营业部
     * @param qsid 标识
     * @return SDK券商营业部
     */
    WeituoYYBInfo findInfo(String qsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 100316, new Class[]{String.class}, WeituoYYBInfo.class);
        if (proxyResult.isSupported) {
            return (WeituoYYBInfo) proxyResult.result;
        }
        if (TextUtils.isEmpty(qsid)) {
            return null;
        }
        // Linear search under the list lock that returns the first entry whose qsId matches, or
        // null when none does.
        synchronized (infos) {
            for (WeituoYYBInfo item : infos) {
                if (qsid.equals(item.qsId)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 添加SDK券商营业部
     * 1.加锁判断是否已经存在该SDk券商营业部，若是直接返回
     * 2.获取当前时间，并设置为SDK券商选取时间
     * 3.添加SDK券商营业部到SDK券商营业部列表
     * @param yybInfo SDk券商营业部
     * @return 是否添加成功
     */
    boolean addInfo(final WeituoYYBInfo yybInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 100314, new Class[]{WeituoYYBInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        synchronized (infos) {
            boolean isExist = false;
            int size = infos.size();
            int i = 0;
            // Linear scan for an existing entry with the same qsId. When one is found, isExist
            // ends the loop and the method returns false without changing the list.
            while (true) {
                if (i >= size) {
                    break;
                } else if (infos.get(i).qsId.equals(yybInfo.qsId)) {
                    isExist = true;
                    break;
                } else {
                    i++;
                }
            }
            if (isExist) {
                return false;
            }
            // The new entry is stamped with server time and put at the head of the list. saveInfos
            // then rewrites the whole file. It locks infos again, which is allowed because Java
            // monitors are reentrant.
            yybInfo.setLastSelect(WeituoDateTimeManager.getInstance().getServerTimeMillis());
            infos.add(0, yybInfo);
            saveInfos();
            return true;
        }
    }

    /**
     * 判断SDK券商营业部列表中是否包含指定的SDK券商id
     * 1.加锁遍历SDK券商营业部列表，若找到指定的id则返回true
     * 2.否则返回false
     * @param qsid SDk券商id
     * @return 是否包含指定的SDK券商id
     */
    boolean containsQsId(String qsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 100320, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        synchronized (infos) {
            for (WeituoYYBInfo item : infos) {
                // TextUtils.equals treats two nulls as equal, so containsQsId(null) is true when
                // any entry has a null qsId.
                if (TextUtils.equals(item.qsId, qsid)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 判断是否支持指定的SDK券商
     * 1.若qsid为空或者supportQsMap为空，则返回false
     * 2.supportQsMap包含指定qsid的key则返回true，否则返回false
     * @param qsid 券商id
     * @return 是否支持
     */
    boolean isSupportSdk(String qsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 100327, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // An id listed without a '|' part is still supported here, because containsKey is true for
        // a null value. Example: for the data "A|x;y,B", isSupportSdk("B") is true but
        // getSdkList("B") is empty.
        return !TextUtils.isEmpty(qsid) && this.supportQsMap.size() > 0 && this.supportQsMap.containsKey(qsid);
    }

    /**
     * 从SDK券商文件中读取SDK券商营业部列表
     * 1.若文件不存在或者文件名为空，则返回null
     * 2.获取文件内数据到byte数组，若byte数组为空则返回null
     * 3.解密byte数组
     * 4.创建列表用于存储从文件中读取的SDK券商营业部
     * 5.解析byte数组为JSONObject，从中获取JsonArray,为空则返回null
     * 6.遍历JsonArray，获取SDK券商营业部信息，拷贝到WeituoYybInfo，若SDK券商营业部为指定样式则添加列表中
     * 7.返回SDK券商营业部列表
     * @param fileName 文件名
     * @return SDK券商营业部列表
     */
    synchronized List<WeituoYYBInfo> readInfosFromFile(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 100319, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Both a missing file and an empty name give null rather than an empty list. Callers such
        // as loadInfos check for null and for size together.
        if (TextUtils.isEmpty(fileName) || !WeituoYYBInfoManager.fileExists(fileName)) {
            return null;
        }
        byte[] buffer = FileUtils.readFileBytes(HXCommonContext.getAppContext(), fileName);
        if (buffer == null) {
            return null;
        }
        // Called with false here and with true in saveInfos, so the two steps are paired. The
        // buffer is changed in place before it is decoded as UTF-8.
        WeiTuoUtil.processSecretBytes(buffer, 0, buffer.length, false);
        List<WeituoYYBInfo> resultList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(new String(buffer, "utf-8")).optJSONArray("yyblist");
            // A missing or empty "yyblist" array also returns null, so the caller sees it as a
            // failed load.
            if (jsonArray == null || jsonArray.length() <= 0) {
                return null;
            }
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                WeituoYYBInfo info = new WeituoYYBInfo();
                info.qsId = jsonObject.optString("qsid");
                info.qsName = jsonObject.optString("qsname");
                info.pinyin = jsonObject.optString("pinyin");
                info.yybName = jsonObject.optString("yybname");
                info.accountType = jsonObject.optString("accounttype");
                info.dtklType = jsonObject.optString("dtkltype");
                info.getzb = jsonObject.optString("getzb");
                info.zzType = jsonObject.optString("zztype");
                info.yybFunc = jsonObject.optString("yybfunc");
                // optLong gives 0 when "last_select" is absent, and the opt getters give empty
                // strings for missing text fields.
                info.lastSelect = jsonObject.optLong("last_select");
                // Only records that WeituoYYBInfo.isGetZbSpecial accepts for their getzb value are
                // kept. Other saved records are dropped on load, and the result can be an empty
                // list.
                if (WeituoYYBInfo.isGetZbSpecial(info.getzb)) {
                    resultList.add(info);
                }
            }
            return resultList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * 从SDK券商文件中加载SDK券商营业部列表
     * 1.加锁获取SDK券商文件名
     * 2.加锁清空SDK券商营业部列表
     * 3.若SDK券商文件不存在，则返回false
     * 4.从SDK券商文件中读SDK券商营业部列表，若为空则返回false
     * 5.添加SDK券商营业部列表到SDK券商营业部列表
     * @return 是否成功
     */
    synchronized boolean loadInfos() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100317, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reads the prefixed file name, which is the one saveInfos writes. loadFileInfos instead
        // picks the latest matching file in the files directory.
        String fileName = WeituoYYBInfoManager.getFileNameWithPrefix("weituo_qssdk.dat");
        synchronized (infos) {
            // The list is cleared before the file is checked, so any failed load leaves infos
            // empty, not holding the old contents.
            infos.clear();
            if (!WeituoYYBInfoManager.fileExists(fileName)) {
                return false;
            }
            List<WeituoYYBInfo> list = readInfosFromFile(fileName);
            if (list == null || list.size() <= 0) {
                return false;
            }
            infos.addAll(list);
            return true;
        }
    }

    /**
     * 加载本地SDK券商文件中存储的SDK券商营业部列表
     * 1.加锁获取最新的SDk券商营业部文件名
     * 2.加锁清空本地存储的SDK券商营业部列表
     * 3.判断文件是否为空或者文件名不存在，则返回false
     * 4.从文件中读取SDK券商营业部列表，为空则返回false
     * 5.添加SDk券商营业部列表到本地SDK券商营业部列表
     * @return 是否成功
     */
    synchronized boolean loadFileInfos() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100318, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        File file = HXCommonContext.getAppContext().getFilesDir();
        // Searches the app files directory for the latest file matching this name. The result may
        // be empty, and that is checked below.
        String fileName = CommonUtils.findLatestFileName(file, "weituo_qssdk.dat");
        synchronized (fileInfos) {
            // Cleared before validation, as in loadInfos, so a failed load leaves fileInfos empty.
            fileInfos.clear();
            if (TextUtils.isEmpty(fileName) || !WeituoYYBInfoManager.fileExists(fileName)) {
                return false;
            }
            List<WeituoYYBInfo> list = readInfosFromFile(fileName);
            if (list == null || list.size() <= 0) {
                return false;
            }
            fileInfos.addAll(list);
            return true;
        }
    }

    /**
     * 从文件中读取可支持的券商SDK信息
     * 1.加载存储在文件中支持的券商SDK数据
     * 2.若不为空则解析数据
     */
    void loadSupportData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the raw string that saveSupportData cached from the last network reply. When
        // nothing was cached, the map stays empty.
        String dataFile = FileUtils.readCacheString("weituo_sdk_qs.dat", HXCommonContext.getAppContext());
        if (!TextUtils.isEmpty(dataFile)) {
            parseSupportData(dataFile);
        }
    }

    /**
     * 解析支持SDK券商数据
     * 1.若数据为空，则直接返回
     * 2.清空supportQsMap
     * 3.创建JSONObject对象，解析data获取sdkqs字段值
     * 4.若sdkqs对应的数据不为空，以“，”为分离符切割sdkqs的数据得到qsid和sdkqs数据
     * 5.以“|”为分离符号，若只有一个切割结果，则存储qsid和null对应到supportQsMap
     * 6.若有两个切割结果，则存储qsid和sdkqs
     * @param data 支持SDK券商数据
     */
    void parseSupportData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 100325, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            try {
                // The map is cleared before the JSON is parsed. If the data is not valid JSON, the
                // exception is caught and the map is left empty.
                this.supportQsMap.clear();
                String sdkqs = new JSONObject(data).optString(SDK_QS_KEY);
                if (sdkqs != null) {
                    // Example: the sdkqs value "A|x;y,B" splits into "A|x;y" and "B". These give
                    // the entries A -> "x;y" and B -> null.
                    String[] qsnames = sdkqs.split(",");
                    for (String qsname : qsnames) {
                        String[] qsnameAndOther = qsname.split("\\|");
                        // Items with more than one '|', which split into three or more parts,
                        // match neither branch and are ignored.
                        if (qsnameAndOther.length == 1) {
                            this.supportQsMap.put(qsnameAndOther[0], null);
                        } else if (qsnameAndOther.length == 2) {
                            this.supportQsMap.put(qsnameAndOther[0], qsnameAndOther[1]);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除监听器对象
     */
    void clearListener() {
        listener = null;
    }

    /**
     * 保存SDK券商营业部列表到文件
     * 1.加锁对SDK券商营业部列表处理
     * 2.创建JSONObject对象，及每个SDK券商营业部信息到JSONARRAY
     * 3.将SDk券商营业部信息添加到JSONObject中
     * 4.加密byte数组
     * 5.将byte数组写到文件输出流中
     * 6.关闭文件输出流
     */
    void saveInfos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (infos) {
            try {
                JSONObject rootJson = new JSONObject();
                // Entries are written in list order, so readInfosFromFile gets them back in the
                // same order, apart from any that fail the getzb filter.
                int count = infos.size();
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = null;
                for (int i = 0; i < count; i++) {
                    jsonObject = new JSONObject();
                    WeituoYYBInfo info = infos.get(i);
                    jsonObject.put("qsname", info.qsName);
                    jsonObject.put("pinyin", info.pinyin);
                    jsonObject.put("yybname", info.yybName);
                    jsonObject.put("accounttype", info.accountType);
                    jsonObject.put("qsid", info.qsId);
                    jsonObject.put("dtkltype", info.dtklType);
                    jsonObject.put("getzb", info.getzb);
                    jsonObject.put("zztype", info.zzType);
                    jsonObject.put("yybfunc", info.yybFunc);
                    jsonObject.put("last_select", info.getLastSelect());
                    jsonArray.put(jsonObject);
                }
                rootJson.put("yyblist", jsonArray);
                // The JSON text is passed through processSecretBytes with true, the counterpart of
                // the false used when reading, before it goes to disk.
                byte[] data = rootJson.toString().getBytes();
                WeiTuoUtil.processSecretBytes(data, 0, data.length, true);
                // The stream is closed whether or not write throws; both catches only log, so the
                // caller is never told the save failed.
                try (DataOutputStream outputStream = new DataOutputStream(FileUtils.openFileOutput(HXCommonContext.getAppContext(), WeituoYYBInfoManager.getFileNameWithPrefix("weituo_qssdk.dat")))) {
                    outputStream.write(data);
                }
            } catch (IOException e) {
                Log.d(LOG_TAG, "saveInfo IOException " + e.getMessage());
            } catch (Exception e2) {
                Log.d(LOG_TAG, "saveInfo Exception " + e2.getMessage());
            }
        }
    }

    /**
     * 将支持的sdk券商信息写入文件
     * @param data 支持的sdk券商数据
     */
    void saveSupportData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 100324, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Caches the raw reply string, so the next loadSupportData call rebuilds the same map
        // without a network request.
        FileUtils.writeCacheString(HXCommonContext.getAppContext(), "weituo_sdk_qs.dat", data);
    }

    /**
     * 请求支持的sdk券商列表
     */
    void requestSupportList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call creates a new client. That client removes itself from QueueManagement when its
        // reply arrives.
        new QuerySupportQsSDKListNetworkClient().request();
    }

    /**
     * 查询支持的sdk券商列表网络客户端
     */
    public class QuerySupportQsSDKListNetworkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String REQUEST_PARAMS = "type=sdkqs\r\nsupportFilter=1";

        QuerySupportQsSDKListNetworkClient() {
        }

        /**
         * 接收请求回复的数据
         * 1.若请求回复的数据不是资源数据，则立即返回
         * 2.注销该网络客户端
         * 3.获取返回的数据，若为空，则立即返回
         * 4.解析返回的数据，将其存储到指定的地址
         * 5.回调监听器同步数据
         * @param stuffBaseStruct 请求回复的数据
         */
        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 100328, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            WeituoYYBProxyBridgeManager.logInfo(WeituoQsSDKYYBInfoManager.LOG_TAG, "receive:");
            // The client is unregistered before the reply is checked, so even an empty or
            // non-resource reply ends this client.
            QueueManagement.removeClient(this);
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                byte[] buffer = ((StuffResourceStruct) stuffBaseStruct).getBuffer();
                if (buffer == null) {
                    return;
                }
                try {
                    String result = new String(buffer, "UTF-8");
                    // Parses before saving and notifying, so the map is already updated when
                    // onDataArrive runs. The listener is given the raw reply string.
                    WeituoQsSDKYYBInfoManager.this.parseSupportData(result);
                    WeituoQsSDKYYBInfoManager.this.saveSupportData(result);
                    if (WeituoQsSDKYYBInfoManager.this.listener != null) {
                        WeituoQsSDKYYBInfoManager.this.listener.onDataArrive(result);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 发起请求获取支持的SDK券商列表
         * 通过TradeProxy的sendSimpleRequest发送请求
         */
        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100329, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            WeituoYYBProxyBridgeManager.logInfo(WeituoQsSDKYYBInfoManager.LOG_TAG, "request:");
            // The two request parameters are separated by CRLF. The instance id comes from
            // QueueManagement for this client, and it routes the reply to this object's receive.
            TradeProxy.sendSimpleRequest(2022, 2023, QueueManagement.getInstanceId(this), "type=sdkqs\r\nsupportFilter=1");
        }
    }

    /**
     * 接收更新SDK券商支持列表监听器
     */
    public interface NotifySupportSDKDataArriveListener {
        /**
         * 接收通知新的数据
         * @param data 数据
         */
        void onDataArrive(String data);
    }
}
