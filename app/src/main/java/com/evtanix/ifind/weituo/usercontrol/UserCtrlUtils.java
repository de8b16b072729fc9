/*
 * Turns switch responses into SwitchData, builds and sends the switch request, and keeps per-user
 * files and preference values. parseSwitchData picks a parser by the "yw" business value, and
 * parseDefault can hand off to parseHq or parseWt again when the object carries a "qslist" or
 * "scheme" array. buildRequestJson and sendRequest form the outgoing side, drawing on getUserId
 * and the current trade account. The user file helpers treat the file name as a format pattern
 * filled by getFileOwner, so setFileSuffix must be called before a read or write that should
 * target a suffixed file. Every non-trivial method first asks PatchProxy and returns its result
 * when the call is reported as supported.
 */
package com.evtanix.ifind.weituo.usercontrol;

import android.os.Build;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCtrlUtils {
    private static final String logTag = "UserCtrlUtils";

    /**
     * Passed as the redirect object to every PatchProxy.proxy call below; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String dataKey = "data";
    public static final String ttlKey = "ttl";

    public static final int codeSuccess = 0;
    public static final String codeKey = "code";

    public static final int defaultLimit = 1000;

    private static final String successValue = "success";

    public static final String planTypeA = "A";
    public static final String planTypeB = "B";

    public static final String businessKey = "yw";
    public static final String quoteBusiness = "hq";
    private static final String tradeBusiness = "wt";

    public static final String switchKey = "switch";
    private static final String errcodeKey = "errcode";
    public static final String qsListKey = "qslist";
    public static final String schemeKey = "scheme";
    public static final String msgKey = "msg";
    public static final String idKey = "id";
    public static final String allKey = "all";
    public static final String actionKey = "action";
    public static final String brokerKey = "broker";

    /**
     * Placed after each field in a dumpSwitchData line, so fields are split by two tabs.
     */
    private static final String separator = "\t\t";

    private static String currentType;
    /**
     * 用户文件名的后缀，为空时用用户id
     */
    private static String fileSuffix;
    private static String currentQsId;

    public interface DialogStatusCallback {
        void onDialogStatus(boolean success);
    }

    /**
     * Fallback for objects whose "yw" is neither quote nor trade, e.g. {"switch":0,"errcode":"E1"}
     * gives switchValue 0, label "E1", detail "" and items left unset.
     */
    private static SwitchData parseDefault(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 97947, new Class[]{JSONObject.class}, SwitchData.class);
        if (result.isSupported) {
            return (SwitchData) result.result;
        }
        // A missing or non-numeric "switch" yields the -1 default, and a literal -1 is treated the
        // same way, so both return null.
        int swt = obj.optInt(switchKey, -1);
        if(swt == -1) {
            return null;
        }
        JSONArray qsListArray = obj.optJSONArray(qsListKey);
        JSONArray planArray = obj.optJSONArray(schemeKey);
        // The "qslist" check comes first, so an object with both arrays goes to parseHq.
        if(qsListArray != null) {
            return parseHq(obj);
        } else if(planArray != null) {
            return parseWt(obj);
        }
        SwitchData data = new SwitchData();
        data.switchValue = swt;
        data.label = "";
        data.detail = "";
        // Only an off value of 0 carries an error code; every other value keeps label empty.
        if(swt == 0) {
            data.label = obj.optString(errcodeKey);
        }
        return data;
    }

    /**
     * Parses quote-business data: items come from the top-level "qslist", and detail is the id of
     * the first scheme whose msg contains "success" and whose id is non-empty.
     */
    private static SwitchData parseHq(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 97945, new Class[]{JSONObject.class}, SwitchData.class);
        if (result.isSupported) {
            return (SwitchData) result.result;
        }
        // Same rule as parseDefault: no usable switch value means a null result rather than an
        // empty SwitchData.
        int swt = obj.optInt(switchKey, -1);
        if(swt == -1) {
            return null;
        }
        SwitchData data = new SwitchData();
        data.switchValue = swt;
        data.label = "";
        data.detail = "";
        // Lists and plan are filled only for switch values 1 or 3; any other value returns with
        // detail empty and items unset.
        if(isSwitchOn(swt)) {
            JSONArray qslistArray = obj.optJSONArray(UserCtrlUtils.qsListKey);
            if (qslistArray != null && qslistArray.length() > 0) {
                // The set drops duplicates and loses array order, e.g. ["56","56","7"] gives two
                // items in no fixed order; a missing element becomes "" and is kept.
                Set<String> qsSet = new HashSet<>();
                for (int i = 0; i < qslistArray.length(); i++) {
                    String qsId = qslistArray.optString(i, "");
                    qsSet.add(qsId);
                }
                data.items = qsSet.toArray(new String[0]);
            }
            JSONArray schemeArray = obj.optJSONArray(UserCtrlUtils.schemeKey);
            if (schemeArray != null && schemeArray.length() >= 1) {
                Log.debug(logTag, "parseHq_planArray: " + schemeArray.toString());
                for (int i = 0; i < schemeArray.length(); i++) {
                    JSONObject schemeJson = schemeArray.optJSONObject(i);
                    if(schemeJson == null) {
                        continue;
                    }
                    String msg = schemeJson.optString(msgKey, "");
                    String id = schemeJson.optString(idKey);
                    Log.debug(logTag, "parseHq_id: " + id + " | msg: " + msg);
                    // contains is a substring test, so any msg holding "success" qualifies; a
                    // matching entry with an empty id is skipped and the search moves on, and
                    // break keeps the first match.
                    if(msg.contains(successValue)) {
                        if(!TextUtils.isEmpty(id)) {
                            data.detail = id;
                            break;
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * Parses trade-business data: detail becomes planTypeA as soon as any scheme succeeds, and
     * items is the union of the "qslist" arrays of all succeeding schemes.
     */
    private static SwitchData parseWt(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 97946, new Class[]{JSONObject.class}, SwitchData.class);
        if (result.isSupported) {
            return (SwitchData) result.result;
        }
        int swt = obj.optInt(switchKey, -1);
        if(swt == -1) {
            return null;
        }
        SwitchData data = new SwitchData();
        data.switchValue = swt;
        data.label = "";
        data.detail = "";

        if(isSwitchOn(swt)) {
            JSONArray planArray = obj.optJSONArray(UserCtrlUtils.schemeKey);
            if(planArray != null && planArray.length() >= 1) {
                Log.debug(logTag, "parseWt_planArray: " + planArray.toString());
                // One set gathers ids across all succeeding schemes; there is no break, so later
                // succeeding schemes still add their lists.
                Set<String> set = new HashSet<>();
                for (int i = 0; i < planArray.length(); i++) {
                    JSONObject plan = planArray.optJSONObject(i);
                    if(plan == null) {
                        continue;
                    }
                    String msg = plan.optString(msgKey, "");
                    String id = plan.optString(idKey);
                    Log.debug(logTag, "parseWt_id: " + id + " | msg: " + msg);
                    if(msg.contains(successValue)) {
                        if(!TextUtils.isEmpty(id)) {
                            // detail is always planTypeA here whatever the id is; nothing in this
                            // class assigns planTypeB.
                            data.detail = planTypeA;
                            JSONArray qsList = plan.optJSONArray(UserCtrlUtils.qsListKey);
                            if (qsList != null && qsList.length() > 0) {
                                Log.debug(logTag, "parseWt_qsList: " + qsList.toString());
                                for (int j = 0; j < qsList.length(); j++) {
                                    String qsId = qsList.optString(j, "");
                                    set.add(qsId);
                                }
                            }
                        }
                    }
                }
                // Set whenever the scheme array is non-empty, so items is an empty array rather
                // than null when no scheme succeeds. Example:
                // [{msg:"success",id:"x",qslist:["1","2"]},{msg:"fail",id:"y",qslist:["3"]}] gives
                // detail "A" and items {"1","2"}.
                data.items = set.toArray(new String[0]);
            }
        }
        return data;
    }

    /**
     * Public entry point; a null object returns null, and a missing "yw" reads as "" and falls
     * through to parseDefault.
     */
    public static SwitchData parseSwitchData(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 97944, new Class[]{JSONObject.class}, SwitchData.class);
        if (result.isSupported) {
            return (SwitchData) result.result;
        }
        if(obj == null) {
            return null;
        }
        String yw = obj.optString(businessKey);
        if(quoteBusiness.equals(yw)) { // 行情业务
            return parseHq(obj);
        } else if(tradeBusiness.equals(yw)) { // 交易业务
            return parseWt(obj);
        }
        return parseDefault(obj);
    }

    /**
     * Returns "" when there is no user id, when switchIds is empty, or when building the JSON
     * fails. Both sets must be non-null, because switchIds.isEmpty() is called and qsIdList is
     * iterated without a check.
     */
    public static String buildRequestJson(Set<String> switchIds, Set<String> qsIdList, int requestId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{switchIds, qsIdList, new Integer(requestId)}, null, changeQuickRedirect, true, 97948, new Class[]{Set.class, Set.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userId = getUserId();
        // converts the build version into the format expected by the server
        String innerVersion = "AF037.08.211.1.1".replace("AF", "G").replace(".1.1", ".1.01");
        // For example, a release string of "13" gives "android13".
        String sv = "android" + Build.VERSION.RELEASE;

        if(TextUtils.isEmpty(userId) || switchIds.isEmpty()) {
            return "";
        }

        Log.debug(logTag, "request req = " + switchIds + ",qs = " + qsIdList);
        JSONObject obj = new JSONObject();
        JSONArray qsArray = new JSONArray();
        JSONArray switchIdArray = new JSONArray();
        // Array order follows each set's iteration order, so it can differ between calls for the
        // same contents.
        for(String qs : qsIdList) {
            qsArray.put(qs);
        }
        for (String switchId : switchIds) {
            switchIdArray.put(switchId);
        }
        try {
            obj.put("requestID", requestId);
            obj.put("userID", userId);
            obj.put("type", "phone");
            obj.put("application", "gsc");
            obj.put("innerVersion", innerVersion);
            obj.put("systemVersion", sv);
            obj.put("qslist", qsArray);
            obj.put("reqSwitch", switchIdArray);
            obj.put("account", TradeProxy.getAccountId());
            return obj.toString();
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return "";
    }

    /**
     * cacheTime is an absolute expiry in epoch milliseconds, not a duration. It counts as expired
     * only once the clock is strictly past it, so cacheTime = now + 60000 stays valid for the next
     * minute and an equal time is still valid.
     */
    public static boolean isCacheExpired(long cacheTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(cacheTime)}, null, changeQuickRedirect, true, 97957, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long current = System.currentTimeMillis();
        Log.debug(logTag, "cacheTime: " + cacheTime + " | current: " + current);
        return current > cacheTime;
    }

    /**
     * The result always holds "56", plus the qsId of every non-null entry in both the ordinary and
     * the rzrq branch lists; duplicates collapse in the set.
     */
    public static Set<String> getQsIdSet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 97958, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set<String>) result.result;
        }
        Set<String> qsIdSet = new HashSet<>();
        qsIdSet.add("56");
        List<WeituoYYBInfo> cachedYYBInfoList = new ArrayList<>();
        // Each list is copied into a new ArrayList before its ids are read, and the copy is what
        // getQsIds walks.
        cachedYYBInfoList.addAll(WeituoYYBProxyBridgeManager.getInstance().getYYBInfoList());
        List<String> qsIdList = getQsIds(cachedYYBInfoList);
        if (qsIdList != null && qsIdList.size() > 0) {
            qsIdSet.addAll(qsIdList);
        }
        List<WeituoYYBInfo> cachedRZLeiRzrqList = new ArrayList<>();
        cachedRZLeiRzrqList.addAll(WeituoYYBProxyBridgeManager.getInstance().getCachedRzrqYYBInfoList());
        List<String> qsIdLeiRzrqList = getQsIds(cachedRZLeiRzrqList);
        if (qsIdLeiRzrqList != null && qsIdLeiRzrqList.size() > 0) {
            qsIdSet.addAll(qsIdLeiRzrqList);
        }
        return qsIdSet;
    }

    /**
     * Returns null, not an empty list, for null or empty input, and both callers check for that.
     * Null entries are skipped, but an entry whose qsId is null is still added.
     */
    private static List<String> getQsIds(List<WeituoYYBInfo> weituoYYBInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{weituoYYBInfos}, null, changeQuickRedirect, true, 97959, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if(weituoYYBInfos == null || weituoYYBInfos.isEmpty()) {
            return null;
        }
        List<String> qs_list = new ArrayList<>();
        for (WeituoYYBInfo yybInfo :weituoYYBInfos) {
            if (yybInfo == null) continue;
            qs_list.add(yybInfo.qsId);
        }
        return qs_list;
    }

    /**
     * Writes one line per non-null entry in keySet order, e.g.
     * "key:\tk1\t\tswitch:\t1\t\tplan:\tA\t\terrcode:\t\t\tqslist:\t1,2\n". A null or empty map
     * gives "".
     */
    public static String dumpSwitchData(Map<String, SwitchData> dataModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataModel}, null, changeQuickRedirect, true, 97960, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        if(dataModel != null && !dataModel.isEmpty()) {
            Set<String> keySet = dataModel.keySet();
            for (String key : keySet) {
                SwitchData data = dataModel.get(key);
                if(data == null) continue;
                builder.append("key:\t").append(key).append(separator);
                builder.append("switch:\t").append(data.switchValue).append(separator);
                builder.append("plan:\t").append(data.detail).append(separator);
                builder.append("errcode:\t").append(data.label).append(separator);
                builder.append("qslist:\t");
                String[] qslist = data.items;
                if(qslist != null && qslist.length > 0) {
                    for (String s : qslist) {
                        builder.append(s).append(",");
                    }
                    // Removes the trailing comma left after the last item; it only runs when at
                    // least one item was appended.
                    builder.deleteCharAt(builder.length() - 1);
                }
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * fileName is a String.format pattern filled with the owner, e.g. "ctrl_%s" with owner "u1"
     * writes "ctrl_u1"; a name without a specifier is used as is. An empty name or null data
     * writes nothing, and the bytes use the platform default charset.
     */
    public static void saveUserFile(String fileName, String data) {
        if (PatchProxy.proxy(new Object[]{fileName, data}, null, changeQuickRedirect, true, 97952, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(TextUtils.isEmpty(fileName) || data == null) return;
        FileUtils.writeInternalBytes(HXCommonContext.getContext(), data.getBytes(), String.format(fileName, getFileOwner()));
    }

    /**
     * Unlike saveUserFile, there is no guard on an empty name or null data before the file is
     * written.
     */
    public static void writeUserFileText(String fileName, String data) {
        if (PatchProxy.proxy(new Object[]{fileName, data}, null, changeQuickRedirect, true, 97951, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileUtils.writeInternalString(HXCommonContext.getContext(), String.format(fileName, getFileOwner()), data);
    }

    /**
     * The name is resolved exactly as on write, so a file is found only while fileSuffix and the
     * user id resolve to the same owner as when it was saved.
     */
    public static String readUserFile(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 97950, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return FileUtils.readFileString(HXCommonContext.getContext(), String.format(fileName, getFileOwner()));
    }

    /**
     * 设置用户文件名的后缀（如账号），null 或空串时恢复为用户id
     */
    public static void setFileSuffix(String suffix) {
        fileSuffix = suffix;
    }

    private static String getFileOwner() {
        // A non-empty suffix wins; clearing it with null or "" switches file names back to the
        // user id.
        return TextUtils.isEmpty(fileSuffix) ? getUserId() : fileSuffix;
    }

    /**
     * Falls back to the stored last-username preference only when TradeProxy returns null; an
     * empty id is returned as is, which makes buildRequestJson return "".
     */
    public static String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 97949, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userId = TradeProxy.getUserId();
        return userId == null ? SPUtils.getString("_sp_last_username","login_userid") : userId;
    }

    /**
     * Sends data as the request text through a default TradeRequestBuilder with fixed frame, page,
     * request type and session values; no response is handled here.
     */
    public static void sendRequest(String data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 97943, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TradeRequestBuilder.createDefault().setFrameId(1002).setPageId(1245184).setRequestType(6).setSessionType(1).setRequestText(data).send();
    }

    /**
     * The key ends with the current user id, so each user keeps a separate tag, and getUserCtrlTag
     * finds it only under the same id.
     */
    public static void saveUserCtrlTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 97954, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putString( "sp_name_web_user_ctrl_tag", "sp_key_web_user_ctrl_tag" + getUserId(),tag);
    }

    public static String getUserCtrlTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 97953, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SPUtils.getString("sp_name_web_user_ctrl_tag", "sp_key_web_user_ctrl_tag" + getUserId());
    }

    public static void saveForeverSwitch(String fileName, Map<String, String> data) {
        // A null or empty map returns early, so an existing file is never overwritten with empty
        // content. The name is used literally, without owner formatting, so this file is shared by
        // all users.
        if (!PatchProxy.proxy(new Object[]{fileName, data}, null, changeQuickRedirect, true, 97955, new Class[]{String.class, Map.class}, Void.TYPE).isSupported && data != null && !data.isEmpty()) {
            try {
                JSONObject newObj = new JSONObject();
                Set<String> keySet = data.keySet();
                for (String s : keySet) {
                    // org.json drops a key whose value is null, so null-valued entries are not
                    // saved.
                    newObj.put(s,data.get(s));
                }
                Log.debug(logTag,"fileKey: " + fileName  + "foreverdata: " +newObj.toString());
                String old = newObj.toString();
                if(old == null) return;
                FileUtils.writeInternalBytes(HXCommonContext.getContext(), old.getBytes(), fileName);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Never returns null unless the proxy answers. A missing file, empty content or malformed JSON
     * all give an empty map, because the parse fails before any entry is added.
     */
    public static Map<String,String> readForeverSwitch(String fileName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 97956, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        String data = FileUtils.readString(new File(HXCommonContext.getContext().getFilesDir(), fileName));
        Map<String,String> map = new HashMap<>();
        if(!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString turns non-string JSON values into their string form, so every
                    // value comes back as a String.
                    map.put(key,obj.optString(key));
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return map;
    }

    /**
     * Only the values 1 and 3 count as on; 0, 2 and every other value count as off. Both parsers
     * pass switch values here.
     */
    public static boolean isSwitchOn(int planType) {
        return planType == 1 || planType == 3;
    }

    /**
     * Plain static value, null until setCurrentType is called, and shared by every caller in the
     * process.
     */
    public static String getCurrentType() {
        return currentType;
    }

    public static void setCurrentType(String type) {
        currentType = type;
    }

    /**
     * Like currentType, this is null until setCurrentQsId is called, and one value is shared
     * process-wide.
     */
    public static String getCurrentQsId() {
        return currentQsId;
    }

    public static void setCurrentQsId(String qsId) {
        currentQsId = qsId;
    }
}
