/*
 * Keeps switch entries in memory, keyed by server id, and fills them from a cache file or from a
 * network reply. loadCacheFile (or restoreCache) parses the stored JSON through refreshCaches and
 * parseSwitches into two static maps. requestSwitches then asks the server only for ids that are
 * not held in foreverCache. receive() parses the reply, and saveCache merges the stored
 * foreverCache entries into it on a pool thread, rebuilds both maps and writes the file.
 * getSwitchValue reads the shared map statically, so every instance and static caller sees the
 * same data.
 */
package com.evtanix.ifind.weituo.usercontrol;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 类描述:用户开关业务处理类
 * <p>
 * 功能说明:该类对外入口为loadCacheFile，requestSwitches；
 *         step1:调用loadCacheFile 加载saveCache()中保存的缓存文件，其中包含“forever”状态的开关数据；
 *         step2:加载完毕之后调用requestSwitches进行请求，已缓存“forever”状态的开关不再请求。
 */

public class UserWebCtrlManager implements NetWorkClinet {

    public static final String LOG_TAG = "UserCtrlWeb";
    private static final String CACHE_FILE_FORMAT = "user_web_ctrl_%s.txt";
    /**
     * Static and concurrent because saveCache rebuilds it on a pool thread while getSwitchValue
     * may read it from any thread.
     */
    private static Map<String, SwitchData> switchCache =new ConcurrentHashMap<>();//按照ServerId来存储
    /**
     * Holds the raw JSON text of entries whose SwitchData reports isExtendedState; requestSwitches
     * skips these ids and saveCache writes them back into every saved reply.
     */
    private static Map<String, String> foreverCache =new ConcurrentHashMap<>();//缓存“forever”状态的开关数据


    /**
     * Used by only the next saveCache, which passes it to UserCtrlUtils.setFileSuffix and then
     * resets it to null, so later saves get no suffix unless setCacheSuffix is called again.
     */
    private static String cacheSuffix;

    /**
     * 过滤掉永久状态（如果不为空）的数据，返回发送到服务器的Key列表
     */
    private Set<String> excludeForeverKeys(Set<String> serverIds){
        // With nothing stored, the caller's own set is returned as is, not a copy.
        if(foreverCache.isEmpty()){
            return serverIds;
        }
        Set<String> result=new HashSet<>();
        for(String key:serverIds){
            // Example: input {"a","b"} with "a" in foreverCache yields {"b"}.
            if(!foreverCache.containsKey(key)){
                result.add(key);
            }
        }
        return result;
    }



    /**
     * Purpose: 查询指定的开关的值
     *
     * @param serverId
     *            开关数据中的KEY
     * @param actionType
     *            操作类型，为空时默认为switch
     * @param currentQsId
     *            不为空时，需与开关的qslist其中一个值相等
     * @return switch类型返回开关值，scheme类型且开关生效时返回detail，否则为空字符串
     */
    public static String getSwitchValue(final String serverId, final String actionType, final String currentQsId){


        if (TextUtils.isEmpty(serverId)) {
            Log.debug(LOG_TAG, "param is invalid");
            return  "";
        }

        String targetActionType = actionType;
        // A null or empty action type falls back to "switch".
        if (TextUtils.isEmpty(actionType)) {
            targetActionType = "switch";
        }

        final SwitchData switchData = switchCache.get(serverId);
        if (switchData == null) {
            Log.debug(LOG_TAG, "switchData is null");
            return  "";
        }

        if (!TextUtils.isEmpty(currentQsId)) {
            //指定了qsId时，需在qslist中匹配

            String[] qsList = switchData.items;

            // When a qsId is given, an entry with no items never matches, whatever its value.
            if (qsList == null || qsList.length < 1) {
                Log.debug(LOG_TAG, "no qsList in switchData");
                return "";
            }

            // Matching is exact string equality against each element of items.
            if (!Arrays.asList(qsList).contains(currentQsId)) {
                Log.debug(LOG_TAG, "qsId match failed");
                return "";
            }

        }

        if ("switch".equals(targetActionType)) {
            // The int value is returned as text, so a value of 0 gives "0", not "".
            return String.valueOf(switchData.switchValue);
        }
        // "scheme" returns detail only when isActiveState is true; any other action type, e.g.
        // "foo", falls through to "".
        if ("scheme".equals(targetActionType) && switchData.isActiveState()) {
            return switchData.detail;
        }
        Log.debug(LOG_TAG, "has not matched , key: " + serverId + " | actionType: " + targetActionType +" | qsId:"+currentQsId);

        return "";
    }

    private void saveCache(final JSONObject stocks) {
        if (stocks == null) {
            return;
        }
        HexinThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Stored entries are put back into the reply because refreshCaches drops every key
                // that is absent from the new data. Where the reply has the same key, the stored
                // JSON replaces the reply's value.
                for(Map.Entry<String,String> entry:foreverCache.entrySet()){
                    String strKey=entry.getKey();
                    String strValue=entry.getValue();
                    if(TextUtils.isEmpty(strKey)||TextUtils.isEmpty(strValue)){
                        continue;
                    }
                    try{
                        stocks.put(strKey,new JSONObject(strValue));
                    }catch (Exception e){
                        Log.printStackTrace(e);
                    }
                }

                refreshCaches(stocks);
                Log.debug(LOG_TAG, "save in cache: " + stocks.toString());
                // The suffix must be set before the write so that the file name built from
                // CACHE_FILE_FORMAT uses it.
                UserCtrlUtils.setFileSuffix(cacheSuffix);
                cacheSuffix = null;

                UserCtrlUtils.writeUserFileText(CACHE_FILE_FORMAT, stocks.toString());
            }
        });
    }

    /**
     * 解析开关数据并转化为内存数据简单类SwitchData
     * @param jsonData 开关数据
     */
    private void refreshCaches(JSONObject jsonData) {

        if (jsonData == null) {
            return;
        }
        // Parsing goes into local maps so that a reply with unparsable entries only leaves them
        // out, instead of half-updating the shared maps.
        Map<String,SwitchData> tempSwitchCache=new HashMap<>();
        Map<String,String> tempForeverCache=new HashMap<>();
        parseSwitches(jsonData,tempSwitchCache,tempForeverCache);
        // Put new entries first, then drop stale keys, so a concurrent reader never sees an
        // empty cache.
        switchCache.putAll(tempSwitchCache);
        foreverCache.putAll(tempForeverCache);
        // Keys missing from the new data are removed, so an empty JSON object empties both maps.
        switchCache.keySet().retainAll(tempSwitchCache.keySet());
        foreverCache.keySet().retainAll(tempForeverCache.keySet());
    }

    private void parseSwitches(JSONObject jsonData,Map<String, SwitchData> targetSwitchCache,Map<String, String> targetForeverCache){

        Iterator<String> iter = jsonData.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            JSONObject json = jsonData.optJSONObject(key);
            // Entries for which parseSwitchData returns null are left out of both maps.
            SwitchData data = UserCtrlUtils.parseSwitchData(json);
            if (data != null) {
                if (data.isExtendedState()) {
                    // Kept as JSON text so that saveCache can rebuild a JSONObject from it and
                    // merge it into later replies.
                    targetForeverCache.put(key, json.toString());
                }
                targetSwitchCache.put(key, data);
            }
        }
    }

    private JSONObject parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // optInt gives 0 when "code" is missing, so a reply without a code is accepted. A
                // missing or non-object "data" still yields null.
                if (jsonObject.optInt("code") == 0) {
                    return jsonObject.optJSONObject("data");
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        // Empty input, a parse error or a non-zero code all end here with null, which saveCache
        // ignores.
        Log.debug(LOG_TAG, "received data is invalid !");
        return null;
    }


    /**
     * After clearing, getSwitchValue returns "" for every id until a cache load or a reply refills
     * the maps.
     */
    public static void recycle(){
        Log.debug(LOG_TAG, "recycle");
        if(switchCache!=null){
            switchCache.clear();
        }
        if(foreverCache!=null){
            foreverCache.clear();
        }

    }

    @Override
    public void request() {

    }

    public void restoreCache(){
        loadCacheFile();
    }



    public void setPlan(String plan){
        // Overwrites detail on every cached entry. Those objects are the ones getSwitchValue
        // returns from, so the change shows up there at once.
        if(switchCache!=null&&!switchCache.isEmpty()){
            Iterator<Map.Entry<String, SwitchData>> it=switchCache.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<String, SwitchData> entry=it.next();
                entry.getValue().detail=plan;
            }
        }
    }

    public void setSwitchValue(int switchValue){
        if(switchCache!=null&&!switchCache.isEmpty()){
            Iterator<Map.Entry<String, SwitchData>> it=switchCache.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<String, SwitchData> entry=it.next();
                entry.getValue().switchValue=switchValue;
            }
        }
    }

    public String getCacheString(){
        return UserCtrlUtils.dumpSwitchData(switchCache);
    }
    /**
     * Purpose: 读取缓存数据并且更新到内存。
     */
    public void loadCacheFile() {

        // If the text fails to parse, refreshCaches is never reached and the maps keep their
        // current contents.
        String cacheStr = UserCtrlUtils.readUserFile(CACHE_FILE_FORMAT);
        if (!TextUtils.isEmpty(cacheStr)) {
            Log.debug(LOG_TAG, "cacheStr: " + cacheStr);
            JSONObject json = null;
            try {
                json = new JSONObject(cacheStr);
                refreshCaches(json);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }


    /**
     * Purpose: 发送查询开关的请求
     *
     */
    public void requestSwitches(Set<String> serverKeysSet) {
        // Null or empty input sends nothing.
        if(serverKeysSet==null||serverKeysSet.isEmpty()){
            return;
        }
        Set<String> serverIds=excludeForeverKeys(serverKeysSet);
        // When every id is already in foreverCache, no request is sent at all.
        if(serverIds.isEmpty()){
            return;
        }
        Set<String> qsIds = UserCtrlUtils.getQsIdSet();
        // The id comes from QueueManagement for this object. receive() later removes this client
        // when a reply arrives.
        String requestStr = UserCtrlUtils.buildRequestJson(serverIds, qsIds, QueueManagement.getInstanceId(this));
        UserCtrlUtils.sendRequest(requestStr);

        Log.debug(LOG_TAG, "request send");
    }
    /**
     * 设置缓存文件后缀，用于下次缓存文件命名。
     * @param accountId 后缀，为空时忽略
     */
    public void setCacheSuffix(String accountId) {
        if (!TextUtils.isEmpty(accountId)) {
            cacheSuffix = accountId;
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // Removal happens first, before the type or content of the reply is checked.
        QueueManagement.removeClient(this);
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resource = (StuffResourceStruct) stuffBaseStruct;
            if (resource.getBuffer() != null) {
                // Decoded with the platform default charset.
                String response = new String(resource.getBuffer());
                Log.debug(LOG_TAG, "receive: " + response);
                // A null result from parseResponse makes saveCache return without touching the
                // maps or the file.
                saveCache(parseResponse(response));
            }
        }
    }



}
