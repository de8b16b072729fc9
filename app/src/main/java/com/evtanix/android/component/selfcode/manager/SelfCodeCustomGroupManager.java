/*
 * Singleton that holds the user's stock groups in memory, caches them in a per-user JSON file, and
 * sends the server requests that list, create, edit and reorder groups and the stocks inside them.
 * Group-list requests go through sendGroupUrlsRequest and parseGroupJson; item requests go through
 * sendGroupRequest and parseGroupContentJson. In both, a response whose version differs from
 * groupVersion (or arrives while forceRefresh is set) replaces groupBeans, rewrites the cache and
 * notifies tab listeners. updateGroupVersion can raise forceRefresh ahead of such a response.
 * Recently used group ids are kept in memory and in SPConfig under the current user id.
 */
package com.evtanix.android.component.selfcode.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.selfcode.RealDataSelfGroupInterface;
import com.evtanix.android.component.selfcode.SelfCodeConfig;
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean;
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean;
import com.evtanix.android.component.selfcode.first.SelfCodeListManagerEntriy;
import com.evtanix.android.component.selfcode.first.SynSelfList;
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.MiddlewareProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as a self-stock listener in the constructor; both listener callbacks below have
 * empty bodies.
 */
public class SelfCodeCustomGroupManager implements SelfStockChangeListener {

    public static final String groupIsEditableKey = "selfcode_group_is_editable";
    public static final String groupIdKey = "selfcode_group_id";
    public static final String groupNameKey = "selfcode_group_name";
    public static final String groupSelfCodesKey = "selfcode_group_self_codes";
    public static final String groupIsCustomKey = "selfcode_group_is_custom";
    public static final String groupIsCustomSettingKey = "selfcode_group_is_custom_setting";
    /**
     * Compared by isAllGroupName and getGroupItems; only a group with exactly this name has its
     * items returned by getGroupItems.
     */
    public static final String allGroupName = "全部";
    public static final String comeFromNotSelfCodeKey = "come_from_not_self_code";
    public static final String groupFirstByRequestKey = "group_first_by_request";
    /**
     * Joins recent group ids before they are written to SPConfig. Also terminates each code in the
     * lists that adjustGroupOrder builds.
     */
    public static final String groupIdSeparator = ",";
    /**
     * saveRecentGroup ignores this id, so it never enters the recent list.
     */
    public static final String allGroupId = "quanbu";
    public static final String itemClickHistoryKey = "group_item_click_history";
    public static final String historySearchCodeOrderKey = "group_history_search_code_order";
    /**
     * Upper bound on recentGroupIds; saveRecentGroup drops entries from the tail beyond this
     * count.
     */
    private static final int maxRecentGroups = 6;
    /**
     * Prefixed with the user id in getCacheFileName, so each user gets a separate cache file.
     */
    private static final String selfTabListFileName = "self_tab_list.json";
    /**
     * errno is compared as a string, so a numeric 0 in the JSON only matches after optString turns
     * it into "0".
     */
    private static final String successErrno = "0";
    private static final String errnoKey = "errno";
    private static final String idsKey = "ids";
    private final String logTagPrefix = "SelfCodeCustomGroupManager ";
    private final String idParamKey = "id";
    private final String thsCodeParam = "thscode";
    private final String stockCodeParam = "stockCode";
    private final String needReturnAllParam = "needReturnAll";
    private final String typeParam = "type";
    private final String appType = "app";
    private final String mtypeParam = "mtype";
    private final String topsType = "tops";
    private final String thsCodeTopsParam = "thscodetops";
    private final String pinTypeParam = "pintype";
    private final String topValue = "top";
    private final String bottomValue = "bottom";
    private static final String adjustOrderUrlKey = "selfcode_custom_group_adjust_order";
    /**
     * Created eagerly during class initialisation. The constructor therefore runs the first time
     * the class is touched, and needs an application context available at that moment.
     */
    private static final SelfCodeCustomGroupManager instance = new SelfCodeCustomGroupManager();
    /**
     * Weak references let a registered tab page be collected without calling remove. The list is
     * created lazily by the first add call.
     */
    private List<WeakReference<OnSelfCodeTabChangedListener>> tabChangeListeners;
    private List<WeakReference<OnSelfCodeTabChangedListener>> tabSwitchListeners;
    /**
     * A Vector so add and remove from different threads do not corrupt the list; it is created on
     * the first addRealDataListener call.
     */
    private Vector<RealDataSelfGroupInterface> realDataGroupListeners;
    /**
     * Server group list. Successful responses replace this field with a fresh list of copies
     * instead of editing it in place. It stays null if the constructor found no context, until
     * loadGroupCache assigns it.
     */
    private List<SelfCodeGroupBean> groupBeans;
    /**
     * 本地默认分组
     */
    private SelfCodeGroupBean defaultGroupBean;
    /**
     * Contents of the "all" group, replaced only inside mergeAndSyncItems under syncLock.
     */
    private List<SelfCodeGroupItemBean> allGroupItems = new ArrayList<>();
    /**
     * An empty string means no version is known yet; hasGroupVersion and updateGroupVersion test
     * for that. The value is sent as the "v" parameter on group-list requests.
     */
    private String groupVersion = "";
    /**
     * Zero-length array used only as the monitor for mergeAndSyncItems.
     */
    private final Byte[] syncLock = new Byte[0];
    int currentTabIndex;
    String currentTabName;
    /**
     * 最近使用的分组id
     */
    private final List<String> recentGroupIds;
    /**
     * Holds the id of the last queryGroupsOfCodes request, so the next call can cancel it; -1
     * until the first query is sent.
     */
    private int pendingRequestId = -1;

    /**
     * The sync request currently in flight; mergeAndSyncItems dequeues it before starting a new
     * one.
     */
    SynSelfList synSelfList;
    /**
     * Set by updateGroupVersion after it has already stored the new version. Without it, the next
     * response carrying that same version would look unchanged and be skipped. Each response that
     * applies a group update clears it.
     */
    boolean forceRefresh;

    /**
     * Callback for item requests. It receives the toast text, a payload (an item list, an ids
     * string or null), the group-changed flag computed during parsing, and a DATA_TYPE.
     */
    public interface OnSelfCodeDataRequestListener {
        /**
         * Tells the receiver how to read the payload argument of dataReceive.
         */
        enum DATA_TYPE {
            //自选个股
            CUSTOM_GROUP_CONTENT,

            DEFAULT_GROUP_CONTENT,

            /**
             * Sent with a null payload when the HTTP status is not 200, and with the parsed item
             * list when errno is not "0".
             */
            DATA_REQUEST_FAILED,

            /**
             * Payload is the ids string from the first element of the response's data array.
             */
            QUERY_CUSTOM_GROUP
        }

        void dataReceive(String actionName, Object data, boolean oldDataChanged, DATA_TYPE dataType);
    }


    /**
     * Called when a group-list request fails at the HTTP level, or returns a toast that
     * sendGroupUrlsRequest treats as an error.
     */
    public interface OnSelfCodeCustomGroupUrlsReqFailedListener {
        void customGroupReqFailed();
    }

    /**
     * Built-in groups become non-ZDY and editable. Other groups keep their own editable flag,
     * become ZDY, and get the second author name as session key, but only when exactly two names
     * are returned; otherwise the key is just logged as missing. The version always comes from the
     * singleton's current groupVersion.
     */
    public static SelfCodeListManagerEntriy toListManagerEntry(SelfCodeGroupBean groupBean) {
        SelfCodeListManagerEntriy entriy = new SelfCodeListManagerEntriy();
        entriy.setVersion(getInstance().getGroupVersion());
        entriy.setId(groupBean.getId());
        entriy.setName(groupBean.getName());
        entriy.setShortName(groupBean.getShortName());

        if (groupBean.isBuiltIn()) {
            entriy.setZDY(false);
            entriy.setEditable(true);
        } else {
            entriy.setEditable(groupBean.isEditable());
            entriy.setZDY(true);
            List<String> jgbList = HXAuthorManager.getInstance().getAuthorNames();
            if (jgbList != null && jgbList.size() == 2) {
                entriy.setSessionkey(jgbList.get(1));
            } else {
                com.evtanix.util.Log.info("SelfCodeCustomGroupMgr", "jgbsessionid is null");
            }
        }

        return entriy;
    }

    public static SelfCodeCustomGroupManager getInstance() {
        return instance;
    }

    @Override
    public void selfStockChange(boolean isAddSelfStock, String selfCodeFromPlugin) {

    }

    @Override
    public void syncSelfStockSuccess() {

    }

    /**
     * Tries MiddlewareProxy for the context first and HXCommonContext second. The local default
     * group is built from the string resource and the configured default id. If neither source
     * yields a context, defaultGroupBean and groupBeans are not created here.
     */
    private SelfCodeCustomGroupManager() {
        Context applicationContext = MiddlewareProxy.getAppContext();
        if (applicationContext == null) {
            applicationContext = HXCommonContext.getAppContext();
        }
        recentGroupIds = new ArrayList<>();

        if (applicationContext != null) {
            defaultGroupBean = new SelfCodeGroupBean(ResFinder.getStringResource(applicationContext, R.string.selfcodeall), "0", SelfCodeConfig.INSTANCE.getDefaultGroupId(), true);
            this.groupBeans = new ArrayList<>();
        }
        // Passes this from inside the constructor, so the listener registry sees the instance
        // before getInstance can return it.
        MiddlewareProxy.addSelfStockListener(this);
    }

    /**
     * A null input gives an empty list; names keep the order of the beans.
     */
    private List<String> convertToNames(List<SelfCodeGroupBean> selfCodeGroupBeans) {
        List<String> list = new ArrayList<>();
        if (selfCodeGroupBeans != null) {
            for (SelfCodeGroupBean groupBean : selfCodeGroupBeans) {
                list.add(groupBean.getName());
            }
        }
        return list;
    }

    /**
     * 判断 新版本号 是否大于 旧版本号
     *
     * @param newVersion 接口返回的最新版本号
     * @param oldVersion 本地最新版本号
     * @return true：接口返回的最新版本号比本地最新版本号大；否则false
     */
    private boolean isVersionNewer(String newVersion, String oldVersion) {
        boolean result = false;
        try {
            if (Double.valueOf(newVersion) > Double.valueOf(oldVersion)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Nullable
    private HashMap<String, Object> parseGroupContentJson(String json) {
        if (json == null) {
            Log.errorLocal("self_stock",
                    logTagPrefix + "parseCustomGroupContentData 数据异常 content = null", true);
            return null;
        }

        HashMap<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray returns null when "data" is an object rather than an array, so the same
            // key can carry either the item list or a wrapper that holds "tree".
            JSONArray itemsItem = jsonObject.optJSONArray("data");
            JSONArray treeItems = jsonObject.optJSONArray("tree");

            map = new HashMap<>();
            map.put("toast", jsonObject.optString("error"));
            map.put(errnoKey, jsonObject.optString(errnoKey));
            String version = jsonObject.optString("version");
            // A missing or empty version becomes "-1". The changeGroup branch in sendGroupRequest
            // then still sees a non-null version that differs from any real one.
            map.put("version", TextUtils.isEmpty(version) ? "-1" : version);
            if (itemsItem != null) {
                List<SelfCodeGroupItemBean> itemBeans = new ArrayList<>();
                for (int i = 0; i < itemsItem.length(); i++) {
                    SelfCodeGroupItemBean codeGroupItemBean = new SelfCodeGroupItemBean();
                    JSONObject item = itemsItem.optJSONObject(i);
                    // Non-object entries are skipped, so the item list can be shorter than the
                    // JSON array.
                    if (item != null) {
                        codeGroupItemBean.setThsCode(item.optString("thscode"));
                        codeGroupItemBean.setItemName(item.optString("name"));
                        codeGroupItemBean.setItemCode(item.optString("hqcode"));
                        codeGroupItemBean.setMarketId(item.optString("market"));
                        codeGroupItemBean.setStickyTopFromValue(item.optString("tops"));
                        itemBeans.add(codeGroupItemBean);
                    }
                }
                map.put("data", itemBeans);
            }

            if (treeItems != null) {
                map.put("tree", parseTree(treeItems));
            } else {
                // Fallback layout: "tree" is nested under a "data" object instead of sitting at
                // the top level.
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    JSONArray dataTree = dataObj.optJSONArray("tree");
                    if (dataTree != null) {
                        map.put("tree", parseTree(dataTree));
                    }
                }
            }

        } catch (JSONException e) {
            Log.errorLocal("self_stock",
                    logTagPrefix + "parseCustomGroupContentData json异常 " + e.getMessage(), true);

            // map is still null when the JSONObject constructor itself threw, so a fresh map is
            // needed before the error values are added.
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("toast",
                    MiddlewareProxy.getAppContext().getResources().getString(com.evtanix.form.R.string.http_request_error));
            map.put(errnoKey, "-1");
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Reads a wrapper that must be an object under "data" holding "version" and "tree". Unlike the
     * content parser, an absent version key adds no "version" entry, and callers then see a null
     * newVersion.
     */
    private HashMap<String, Object> parseGroupJson(String json) {
        if (json == null) {
            Log.errorLocal("self_stock",
                    logTagPrefix + "parseCustomGroupData 异常 content = null", true);
            return null;
        }

        HashMap<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject obj = jsonObject.optJSONObject("data");


            map = new HashMap<>();
            map.put("toast", jsonObject.optString("error"));
            map.put(errnoKey, jsonObject.optString(errnoKey));
            if (obj != null) {
                if (obj.has("version")) {
                    String version = obj.optString("version");
                    map.put("version", TextUtils.isEmpty(version) ? "-1" : version);
                }
                JSONArray array = obj.optJSONArray("tree");
                if (array == null) {
                    Log.errorLocal("self_stock",
                            logTagPrefix + "parseCustomGroupData 数据中无tree标签", true);
                    // Returns without a "tree" entry, so sendGroupUrlsRequest finds a null list
                    // and takes its no-new-data path.
                    return map;
                }
                map.put("tree", parseTree(array));
            }

        } catch (JSONException e) {
            Log.errorLocal("self_stock",
                    logTagPrefix + "parseCustomGroupData json 解析异常 " + e.getMessage(), true);
            e.printStackTrace();
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("toast",
                    MiddlewareProxy.getAppContext().getResources().getString(com.evtanix.form.R.string.http_request_error));
            map.put(errnoKey, "-1");
        }
        return map;
    }

    /**
     * Copies name, count, syncombine, id and categories of each element into a new bean, in array
     * order; count is kept as a string.
     */
    private List<SelfCodeGroupBean> parseTree(JSONArray treeObj) {
        List<SelfCodeGroupBean> selfTabDataList = new ArrayList<>();
        for (int i = 0; i < treeObj.length(); i++) {
            SelfCodeGroupBean tabBean = new SelfCodeGroupBean();
            JSONObject jsonObject = treeObj.optJSONObject(i);
            tabBean.setName(jsonObject.optString("name"));
            tabBean.setCount(jsonObject.optString("count"));//数量
            tabBean.setSyncombine(jsonObject.optString("syncombine"));
            tabBean.setId(jsonObject.optString("id"));
            tabBean.setCategories(jsonObject.optString("categories"));
            selfTabDataList.add(tabBean);
        }
        return selfTabDataList;
    }

    /**
     * Item request that may also replace the group list when the response carries a tree and a new
     * version.
     */
    private int requestGroupData(String url, HashMap<String, String> requestParams
            , final OnSelfCodeDataRequestListener listener, final boolean showToast) {
        return sendGroupRequest(url, requestParams, listener, showToast, true);
    }

    /**
     * onParse parses the body and, when changeGroup is set, compares the parsed tree with the
     * current groupBeans. NotifyHttpFinish then applies any group update, shows toasts and calls
     * the listener. Returns the request id from sendFormPost, so callers can keep or cancel it.
     */
    private int sendGroupRequest(String url, HashMap<String, String> requestParams
            , final OnSelfCodeDataRequestListener listener, final boolean showToast, final boolean changeGroup) {
        EQHttpReqContent content = new EQHttpReqContent("requestCustomGroupContentUrls", url);
        return EQHttpManager.sendFormPost(content, requestParams, null, 5000, MiddlewareProxy.getLoginCookie(),
                null, new IHttpNofity() {
                    // Per-request flag written in onParse and read in NotifyHttpFinish. It
                    // reflects groupBeans as they were before this response replaced them.
                    boolean groupChanged = false;

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object param, int nStatusCode) {
                        if (nStatusCode == HttpStatus.SC_OK) {
                            // A null or non-map result, such as the null parseGroupContentJson
                            // returns for a null body, ends the callback without notifying the
                            // listener.
                            if (param == null || !(param instanceof HashMap<?, ?>)) {
                                return;
                            }
                            HashMap<String, Object> hashMap = (HashMap<String, Object>) param;
                            String toastText = (String) hashMap.get("toast");
                            String errno = (String) hashMap.get(errnoKey);
                            String newVersion = (String) hashMap.get("version");
                            // Taken from the request parameters rather than the response, and null
                            // for requests sent without an id.
                            String groupId = requestParams.get(idParamKey);
                            Object resultObj = hashMap.get("tree");
                            // Normalised so the contains and equals checks below never see null.
                            if (TextUtils.isEmpty(errno)) {
                                errno = "";
                            }
                            //请求成功且分组版本变化时，更新本地分组列表
                            if (successErrno.equals(errno) && changeGroup && resultObj instanceof List<?> && newVersion != null) {
                                if (forceRefresh || !newVersion.equals(groupVersion)) {
                                    forceRefresh = false;
                                    groupVersion = newVersion;
                                    MiddlewareProxy.refreshSelfStock();
                                    List<SelfCodeGroupBean> list = (List<SelfCodeGroupBean>) resultObj;
                                    // Stores copies made with the copy constructor, so groupBeans
                                    // does not share instances with the parsed result.
                                    List<SelfCodeGroupBean> cloneList = new ArrayList<>();
                                    for (SelfCodeGroupBean bean : list) {
                                        cloneList.add(new SelfCodeGroupBean(bean));
                                    }
                                    groupBeans = cloneList;
                                    saveGroupCache();
                                    // 不在默认分组里,默认分组不需要发消息
                                    if (!SelfCodeConfig.INSTANCE.getDefaultGroupId().equals(groupId)) {
                                        notifyTabChanged(SelfCodeTabbarConstants.NOTIFY_TYPE_GROUP_CONTENT_CHANGED);
                                    }
                                }
                            }

                            List<SelfCodeGroupItemBean> itemBeans = (List<SelfCodeGroupItemBean>) hashMap.get("data");

                            // Any errno containing "-", such as the "-1" set on a parse failure,
                            // shows the toast even when showToast is false.
                            if (showToast || errno.contains("-")) {
                                ToastManager.showShortActivityToast(toastText);
                            }

                            if (listener != null) {
                                if (successErrno.equals(errno)) {
                                    // Only default-group responses push their items into the
                                    // middleware stock store; the listener is called in either
                                    // case.
                                    if (SelfCodeConfig.INSTANCE.getDefaultGroupId().equals(groupId)) {
                                        syncItemsToMiddleware(itemBeans);
                                    }

                                    listener.dataReceive(toastText, itemBeans, groupChanged,
                                            SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT);

                                } else {
                                    listener.dataReceive(toastText, itemBeans, groupChanged, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.DATA_REQUEST_FAILED);
                                }
                            }
                        } else {
                            // Non-200 status: a generic error toast, then the listener receives an
                            // empty toast, null data and DATA_REQUEST_FAILED.
                            MiddlewareProxy.showToast(MiddlewareProxy.getAppContext().getResources().getString(com.evtanix.form.R.string.http_request_error), Toast.LENGTH_SHORT);
                            if (listener != null) {
                                listener.dataReceive("", null, false, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.DATA_REQUEST_FAILED);

                            }
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String strJson) {
                        HashMap<String, Object> map = parseGroupContentJson(strJson);
                        if (changeGroup && map != null) {
                            ArrayList<SelfCodeGroupBean> trees = (ArrayList<SelfCodeGroupBean>) map.get("tree");
                            if (trees != null) {
                                groupChanged = isGroupListChanged(groupBeans, trees);
                            }
                        }
                        return map;
                    }

                    @Override
                    public Object onProcessControl(int nFlags) {
                        return null;
                    }
                });
    }

    /**
     * 请求分组URL
     */
    private void requestGroupUrls(String url, HashMap<String, String> requestParams
            , final boolean showToast, final OnSelfCodeCustomGroupUrlsReqFailedListener listener, String notifyType) {
        sendGroupUrlsRequest(url, requestParams, showToast, listener, false, notifyType);
    }

    /**
     * Group-list request. A new tree is applied when its version differs from groupVersion, when
     * forceRefresh is set, or when notifyType is one of the force types. Tab requests pass the
     * groupChanged flag computed in onParse; other requests always report a change. Responses that
     * apply nothing produce noNewData.
     */
    private void sendGroupUrlsRequest(String url, HashMap<String, String> requestParams
            , final boolean showToast, final OnSelfCodeCustomGroupUrlsReqFailedListener listener,
                                      final boolean isTab, final String notifyType) {
        EQHttpReqContent content = new EQHttpReqContent("requestCustomGroupUrls", url);
        EQHttpManager.sendFormPost(content, requestParams, null, 5000, MiddlewareProxy.getLoginCookie(),
                null, new IHttpNofity() {
                    //用来标记分组是否发生了变化，为true表示变化了
                    boolean groupChanged = false;

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object param, int nStatusCode) {
                        if (nStatusCode == HttpStatus.SC_OK) {
                            if (param != null && param instanceof HashMap<?, ?>) {
                                HashMap<String, Object> hashMap = (HashMap<String, Object>) param;
                                String newVersion = (String) hashMap.get("version");
                                String toastText = (String) hashMap.get("toast");
                                String errno = (String) hashMap.get(errnoKey);
                                if (TextUtils.isEmpty(errno)) {
                                    errno = "";
                                }
                                // When a failure listener is given, a non-empty toast shown
                                // because of showToast or a negative errno counts as failure and
                                // ends processing. Without a listener the response is still
                                // applied.
                                if (showToast || errno.contains("-")) {
                                    if (!TextUtils.isEmpty(toastText)) {
                                        ToastManager.showActivityToastWithDuration(toastText, 2000);
                                        if (listener != null) {
                                            listener.customGroupReqFailed();
                                            return;
                                        }
                                    }
                                }

                                //判断是否需要更新自选股列表
                                boolean isTopNotify = SelfCodeTabbarConstants.NOTIFY_TYPE_FORCE_REFRESH.equals(notifyType)
                                        || SelfCodeTabbarConstants.NOTIFY_TYPE_FORCE_RELOAD.equals(notifyType)
                                        || SelfCodeTabbarConstants.NOTIFY_TYPE_FORCE_UPDATE.equals(notifyType);
                                List<SelfCodeGroupBean> list = (List<SelfCodeGroupBean>) hashMap.get("tree");
                                // Example: groupVersion "7", response version "7", forceRefresh
                                // false and a non-force notifyType leads to noNewData. With
                                // notifyType set to force refresh, the same response replaces the
                                // groups.
                                if (list != null && ((newVersion != null
                                        && (forceRefresh || !(newVersion.equals(groupVersion))))
                                        || isTopNotify)) {
                                    forceRefresh = false;
                                    groupVersion = newVersion;
                                    MiddlewareProxy.refreshSelfStock();

                                    List<SelfCodeGroupBean> cloneList = new ArrayList<>();
                                    for (SelfCodeGroupBean bean : list) {
                                        cloneList.add(new SelfCodeGroupBean(bean));
                                    }
                                    groupBeans = cloneList;

                                    saveGroupCache();
                                    // Only tab requests compute groupChanged in onParse, so only
                                    // they can report "no change" after a replacement.
                                    if (isTab) {
                                        notifyListeners(groupChanged, notifyType);
                                    } else {
                                        notifyTabChanged(notifyType);
                                    }

                                    return;
                                }
                                // Reached when the tree is missing or unchanged; listeners get
                                // noNewData. A non-map param skips this line entirely.
                                notifyListeners(false, notifyType);
                            }
                        } else {
                            MiddlewareProxy.showToast(MiddlewareProxy.getAppContext().getResources().getString(com.evtanix.form.R.string.http_request_error), Toast.LENGTH_SHORT);
                            if (listener != null) {
                                listener.customGroupReqFailed();
                            }
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String strJson) {
                        HashMap<String, Object> map = parseGroupJson(strJson);
                        if (map != null) {
                            // groupChanged is computed only when isTab is set, from the parsed
                            // map's "tree" entry.
                            ArrayList<SelfCodeGroupBean> trees = (ArrayList<SelfCodeGroupBean>) map.get("tree");
                            if (isTab) {
                                groupChanged = isGroupListChanged(groupBeans, trees);
                            }
                        }
                        return map;
                    }

                    @Override
                    public Object onProcessControl(int nFlags) {
                        return null;
                    }
                });
    }

    /**
     * Group-list request with no failure listener, so error toasts never stop the response from
     * being applied.
     */
    private void postGroupUrls(String url, HashMap<String, String> requestParams
            , final boolean showToast, String notifyType) {
        this.requestGroupUrls(url, requestParams, showToast, null, notifyType);
    }

    /**
     * 复制分组的个股列表
     */
    private List<SelfCodeGroupItemBean> copyGroupItems(List<SelfCodeGroupItemBean> groupItems) {
        List<SelfCodeGroupItemBean> list = new ArrayList<>();
        if (groupItems != null) {
            for (int i = 0; i < groupItems.size(); i++) {
                list.add(new SelfCodeGroupItemBean(groupItems.get(i)));
            }
        }
        return list;
    }

    /**
     * 添加公共参数
     */
    private void addCommonParams(HashMap<String, String> requestParams) {
        SelfCodeConfig config = SelfCodeConfig.INSTANCE;
        if (config.isDebugEnabled()) {
            requestParams.put("tops", "1");
        }
        if (config.isAddDefaultGroupEnabled()) {
            requestParams.put("categories", "1");
        }
    }

    /**
     * Puts the self group first, followed by beans flagged as default groups. The self group is a
     * copy, but the default-group beans are the stored instances.
     */
    public List<SelfCodeGroupBean> getAllGroups() {
        ArrayList<SelfCodeGroupBean> temp = new ArrayList<>();
        temp.add(getSelfGroup());
        temp.addAll(getDefaultGroups());
        return temp;
    }

    /**
     * 获取我的自选分组
     */
    public SelfCodeGroupBean getSelfGroup() {
        if (groupBeans != null) {
            for (int i = 0; i < groupBeans.size(); i++) {
                SelfCodeGroupBean bean = groupBeans.get(i);
                if (SelfCodeConfig.INSTANCE.getDefaultGroupId().equals(bean.getId())) {
                    return new SelfCodeGroupBean(bean);
                }
            }
        }
        return new SelfCodeGroupBean(defaultGroupBean);
    }

    public String getGroupVersion() {
        return groupVersion;
    }

    /**
     * Depends on MiddlewareProxy's current user id, so it must be read after login for the cache
     * to belong to the right user.
     */
    private String getCacheFileName() {
        return MiddlewareProxy.getUserId() + "_" + selfTabListFileName;
    }

    /**
     * 将当前分组的个股列表同步给MiddlewareProxy
     *
     * @param groupItemList 当前分组的个股列表
     */
    private void syncItemsToMiddleware(List<SelfCodeGroupItemBean> groupItemList) {

        if (groupItemList != null) {
            int j = groupItemList.size();
            String[] codes = new String[j];
            String[] codesInurls = new String[j];
            String[] names = new String[j];
            String[] marks = new String[j];
            for (int i = 0; i < j; i++) {
                SelfCodeGroupItemBean itemBean = groupItemList.get(i);
                codesInurls[i] = itemBean.getItemCode();
                codes[i] = itemBean.getThsCode();
                names[i] = itemBean.getItemName();
                marks[i] = itemBean.getMarketId();
            }
            // Argument order is quote codes, names, ths codes, markets, which differs from the
            // order the arrays are declared in.
            MiddlewareProxy.updateSelfStockBatch(codesInurls, names, codes, marks);
        }
    }

    /**
     * 获取接口请求的URL
     */
    private String getRequestUrl(String keyInTreeEntity) {
        return MiddlewareProxy.getUrlByName(keyInTreeEntity);
    }

    /**
     * Returns the field itself, unlike getCustomGroups and getSelfGroup, which return copies.
     */
    public List<SelfCodeGroupBean> getGroupBeans() {
        return groupBeans;
    }

    /**
     * 加载最近使用的分组
     */
    public void loadRecentGroups() {
        String ids = SPConfig.readString(MiddlewareProxy.getAppContext(),
                "sp_name_self_code_group_recent_use",
                UserInfoManager.Companion.getInstance().currentUserId());
        if (ids != null) {
            String[] split = ids.split(groupIdSeparator);
            recentGroupIds.clear();
            recentGroupIds.addAll(Arrays.asList(split));
        }
    }

    /**
     * Null or empty names give false without comparing.
     */
    public boolean isAllGroupName(String name) {
        if (!TextUtils.isEmpty(name)) {
            return name.equals(allGroupName);
        }
        return false;
    }

    /**
     * 分组列表是否发生变化：分组个数对不上；分组id号不对应；分组名称不对应；分组类型不对应
     *
     * @param oldList 老的列表
     * @param newList 新的列表
     * @return true：发生变化；否则false
     */
    public boolean isGroupListChanged(List<SelfCodeGroupBean> oldList, List<SelfCodeGroupBean> newList) {
        if (oldList == null || oldList.size() == 0 || newList == null || oldList.size() == 0) {
            return true;
        }
        int oldCount = oldList.size();
        int nowCount = newList.size();
        if (oldCount != nowCount) {
            return true;
        }
        for (int i = 0; i < nowCount; i++) {
            SelfCodeGroupBean oldBean = oldList.get(i);
            SelfCodeGroupBean newBean = newList.get(i);
            String oldGroupId = oldBean.getId();
            String newGroupId = newBean.getId();
            if (oldGroupId == null || !oldGroupId.equals(newGroupId)) {
                return true;
            }

            String oldGroupName = oldBean.getName();
            String newGroupName = newBean.getName();
            if (oldGroupName == null || !oldGroupName.equals(newGroupName)) {
                return true;
            }
            String oldCodes = oldBean.getCategories();
            String newCodes = newBean.getCategories();
            if (oldCodes == null || !oldCodes.equals(newCodes)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once any response or updateGroupVersion has stored a non-empty version.
     */
    public boolean hasGroupVersion() {
        return !TextUtils.isEmpty(groupVersion);
    }

    /**
     * 这个分组是否在获取到的分组列表里面
     */
    public boolean isGroupInList(SelfCodeGroupBean selfCodeGroupBean) {

        if (selfCodeGroupBean == null) {
            return false;
        }
        List<SelfCodeGroupBean> beans = getAllGroups();
        for (int i = 0; i < beans.size(); i++) {
            SelfCodeGroupBean entityTreeItemEntity = beans.get(i);
            if (selfCodeGroupBean.getId().equals(entityTreeItemEntity.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces groupBeans with the cached list for the current user, or with an empty list when
     * the file is absent or unparseable. groupVersion is left untouched.
     */
    public void loadGroupCache() {
        String str = FileUtils.readFileString(HXCommonContext.getAppContext(), getCacheFileName());
        HXLog.selfcodeLogger().i("SelfCodeCustomGroupManager", "loadSelfTabDataListCache()\t" + str);
        List<SelfCodeGroupBean> list = (List<SelfCodeGroupBean>) GsonUtil.fromJsonType(str, new TypeToken<List<SelfCodeGroupBean>>() {
        }.getType());
        if (list != null) {
            groupBeans = list;
        } else {
            groupBeans = new ArrayList<>();
        }
    }

    /**
     * Overwrites the current user's cache file with the whole list as JSON.
     */
    private void saveGroupCache() {
        String str = GsonUtil.toJson(groupBeans);
        HXLog.selfcodeLogger().i("SelfCodeCustomGroupManager", "saveSelfTabDataListCache()\t" + str);
        FileUtils.writeInternalString(HXCommonContext.getAppContext(), getCacheFileName(), str);
    }


    /**
     * Acts only for the "all" group with a non-null list and a non-empty name. It replaces
     * allGroupItems, drops any queued sync, and sends a new one. The payload holds codes then
     * markets, each ended by "|", and the two parts are joined by a comma.
     */
    public void mergeAndSyncItems(List<SelfCodeGroupItemBean> groupItems, String groupName, boolean isAllGroup) {
        synchronized (syncLock) {
            if (groupItems != null && !TextUtils.isEmpty(groupName)) {
                if (isAllGroup) {
                    allGroupItems.clear();
                    allGroupItems.addAll(groupItems);
                    if (synSelfList != null) {
                        synSelfList.removeFromQueue();
                    }
                    synSelfList = new SynSelfList(5203);
                    StringBuffer codeBuffer = new StringBuffer();
                    StringBuilder nameBuilder = new StringBuilder();
                    int size = allGroupItems.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            SelfCodeGroupItemBean itemBean = allGroupItems.get(i);
                            codeBuffer.append(itemBean.getItemCode()).append("|");
                            nameBuilder.append(itemBean.getMarketId()).append("|");
                        }
                        // Example: items with codes A and B in markets 1 and 2 give "A|B|,1|2|".
                        // An empty list sends an empty string.
                        codeBuffer.append(",").append(nameBuilder);
                    }
                    Log.info("self_stock", logTagPrefix + "mergeDefaultListAndSyncToServer syncToServer count = "
                            + size + " " + codeBuffer.toString());
                    //新增自选代码至服务器
                    synSelfList.sendRequest(codeBuffer.toString());
                }
            }
        }
    }


    /**
     * 通知所有自选tab页自选列表代码数据发生变化
     */
    public void notifyTabChanged(String notifyType) {
        notifyListeners(true, notifyType);
    }

    /**
     * Notifies only tabSwitchListeners. Cleared references are skipped here but not removed from
     * the list.
     */
    public void notifyListeners(boolean contentChanged, String notifyType) {
        if (tabSwitchListeners != null) {
            synchronized (tabSwitchListeners) {
                if (tabSwitchListeners.size() > 0) {
                    for (WeakReference<OnSelfCodeTabChangedListener> weakReference : tabSwitchListeners) {
                        if (weakReference != null && weakReference.get() != null) {
                            OnSelfCodeTabChangedListener tabChangedListener = weakReference.get();
                            if (contentChanged) {
                                tabChangedListener.onSelfCodeTabChanged(notifyType);
                            } else {
                                tabChangedListener.noNewData(notifyType);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when a local version exists, differs from the new one, and is numerically older.
     * For example, local "3" with incoming "4" stores "4", sets forceRefresh and notifies
     * listeners. An empty local version ignores every call.
     */
    public void updateGroupVersion(String currentVersion) {
        if (TextUtils.isEmpty(currentVersion)) {
            return;
        }
        if (!TextUtils.isEmpty(groupVersion) && !(groupVersion.equals(String.valueOf(currentVersion)))) {
            if (isVersionNewer(currentVersion, groupVersion)) {
                forceRefresh = true;
                groupVersion = currentVersion;
                if (realDataGroupListeners != null) {
                    for (RealDataSelfGroupInterface listener : realDataGroupListeners) {
                        listener.onSelfGroupVersionChanged(currentVersion);
                    }
                }
            }
        }
    }

    /**
     * 按股票代码新增自选股
     */
    public synchronized void addStockCodeToGroup(String groupId, String stockCode, OnSelfCodeDataRequestListener dataListener
            , boolean showToast) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url = getRequestUrl("selfcode_custom_group_content_add_new");
        requestParams.put(idParamKey, groupId);
        requestParams.put(stockCodeParam, stockCode);
        requestParams.put(typeParam, appType);
        addCommonParams(requestParams);
        requestGroupData(url, requestParams, dataListener, showToast);
    }

    /**
     * 新建自定义分组
     */
    public synchronized void createCustomGroup(String name, String notifyType) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url = getRequestUrl("selfcode_create_custom_group_url_new");
        requestParams.put(typeParam, appType);
        addCommonParams(requestParams);
        postGroupUrls(String.format(url, name), requestParams, true, notifyType);
    }

    /**
     * 获取分组列表
     */
    public synchronized List<SelfCodeGroupBean> requestGroupList(String notifyType) {
        return requestGroupListWithListener(false, null, notifyType);
    }


    /**
     * Returns the custom groups cached at call time; the list from this request arrives later
     * through listeners. Tab requests may report failures to reqFailedListener, while other
     * requests ignore failures.
     */
    public synchronized List<SelfCodeGroupBean> requestGroupListWithListener(boolean isTab, OnSelfCodeCustomGroupUrlsReqFailedListener reqFailedListener, String notifyType) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url = MiddlewareProxy.getUrlByName("selfcode_group_url");
        requestParams.put("v", groupVersion);
        requestParams.put("type", "login");
        addCommonParams(requestParams);
        if (isTab) {
            sendGroupUrlsRequest(url, requestParams, false, reqFailedListener, isTab, notifyType);
        } else {
            postGroupUrls(url, requestParams, false, notifyType);
        }
        //自定义的分组
        return getCustomGroups();
    }

    /**
     * 获取接口返回的所有groups
     */
    public synchronized void requestAppGroupList(OnSelfCodeCustomGroupUrlsReqFailedListener reqFailedListener, String notifyType) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url = MiddlewareProxy.getUrlByName("selfcode_group_url");
        requestParams.put("v", groupVersion);
        requestParams.put("type", "app");
        addCommonParams(requestParams);
        requestGroupUrls(url, requestParams, false, reqFailedListener, notifyType);
    }

    /**
     * 新增自选股
     */
    public synchronized int addSelfCodeToGroup(String groupId, String stockCode, OnSelfCodeDataRequestListener dataListener
            , boolean showToast) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url = getRequestUrl("selfcode_custom_group_content_add_new");
        requestParams.put(idParamKey, groupId);
        requestParams.put(thsCodeParam, stockCode);
        requestParams.put(typeParam, appType);
        addCommonParams(requestParams);
        return requestGroupData(url, requestParams, dataListener, showToast);
    }

    /**
     * 注册分组版本变化监听
     */
    public void addRealDataListener(RealDataSelfGroupInterface groupDataListener) {
        if (realDataGroupListeners == null) {
            realDataGroupListeners = new Vector<>();
        }
        if (groupDataListener != null && !realDataGroupListeners.contains(groupDataListener)) {
            realDataGroupListeners.add(groupDataListener);
        }
    }

    /**
     * 调整分组内个股的顺序
     *
     * @param groupId      分组id号
     * @param selfCodeBean 调整后的个股列表
     */
    public synchronized int adjustGroupOrder(String groupId, List<SelfCodeGroupItemBean> selfCodeBean, OnSelfCodeDataRequestListener dataListener) {
        if (selfCodeBean == null) {
            return -1;
        }
        StringBuilder allBuilder = new StringBuilder();
        StringBuilder topBuilder = new StringBuilder();
        Iterator<SelfCodeGroupItemBean> iterator = selfCodeBean.iterator();
        while (iterator.hasNext()) {
            SelfCodeGroupItemBean itemBean = iterator.next();
            if (itemBean.isStickyTop()) {
                topBuilder.append(itemBean.getThsCode()).append(groupIdSeparator);
            } else {
                allBuilder.append(itemBean.getThsCode()).append(groupIdSeparator);
            }
        }
        HashMap<String, String> requestParams = new HashMap<>(2);
        String url = getRequestUrl("selfcode_custom_group_adjust_order");
        requestParams.put(idParamKey, groupId);
        requestParams.put(thsCodeParam, allBuilder.toString());
        requestParams.put(thsCodeTopsParam, topBuilder.toString());
        requestParams.put(typeParam, appType);
        addCommonParams(requestParams);
        return requestGroupData(url, requestParams, dataListener, false);
    }

    /**
     * 注册tab变化监听
     */
    public void addTabChangeListener(OnSelfCodeTabChangedListener changedListener) {
        if (tabChangeListeners == null) {
            tabChangeListeners = new ArrayList<>();
        }
        synchronized (tabChangeListeners) {
            for (Iterator<WeakReference<OnSelfCodeTabChangedListener>> iterator = tabChangeListeners.iterator(); iterator.hasNext(); ) {
                WeakReference<OnSelfCodeTabChangedListener> weakReference = iterator.next();
                if (weakReference.get() == null || changedListener == weakReference.get()) {
                    iterator.remove();
                }
            }
            tabChangeListeners.add(new WeakReference(changedListener));
        }
    }

    /**
     * Sends with changeGroup false, so the group list is never replaced. A toast appears only when
     * errno contains "-".
     */
    public synchronized int requestGroupContent(String groupId, OnSelfCodeDataRequestListener dataListener) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(idParamKey, groupId);
        requestParams.put(typeParam, appType);
        addCommonParams(requestParams);
        String url = getRequestUrl("selfcode_custom_group_content_new");
        return sendGroupRequest(url, requestParams, dataListener, false, false);
    }

    /**
     * 注册自选Tab切换接口
     */
    public void addTabSwitchListener(OnSelfCodeTabChangedListener switchListener) {
        if (tabSwitchListeners == null) {
            tabSwitchListeners = new ArrayList<>();
        }
        synchronized (tabSwitchListeners) {
            for (Iterator<WeakReference<OnSelfCodeTabChangedListener>> iterator = tabSwitchListeners.iterator(); iterator.hasNext(); ) {
                WeakReference<OnSelfCodeTabChangedListener> weakReference = iterator.next();
                if ((weakReference.get() == null) || (switchListener == weakReference.get())) {
                    iterator.remove();
                }
            }
            tabSwitchListeners.add(new WeakReference(switchListener));
        }
    }

    /**
     * needReturnAll is "1" or "0", depending on whether the caller wants the remaining items back.
     */
    public synchronized int deleteSelfCodesFromGroup(String groupId, String stockCodes, boolean needData, boolean showToast, OnSelfCodeDataRequestListener dataListener) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url = getRequestUrl("selfcode_custom_group_content_del_new");
        requestParams.put(needReturnAllParam, needData ? "1" : "0");
        requestParams.put(idParamKey, groupId);
        requestParams.put(thsCodeParam, stockCodes);
        requestParams.put(typeParam, appType);
        addCommonParams(requestParams);
        return requestGroupData(url, requestParams, dataListener, showToast);
    }


    /**
     * Clears the list in place, so holders of the getGroupBeans reference see it emptied. The
     * version resets only when the list exists, and the stored recent ids are left in SPConfig.
     */
    public void clearGroupData() {
        if (groupBeans != null) {
            groupBeans.clear();
            groupVersion = "";
        }
        recentGroupIds.clear();
    }

    /**
     * Sends only the source group id and the codes.
     */
    public synchronized int moveSelfCodes(String fromId, String codes, OnSelfCodeDataRequestListener listener) {
        HashMap<String, String> requestParams = new HashMap<>(2);
        String url = getRequestUrl("selfcode_custom_group_move");
        requestParams.put(idParamKey, fromId);
        requestParams.put(thsCodeParam, codes);
        requestParams.put(typeParam, appType);
        addCommonParams(requestParams);

        return requestGroupData(url, requestParams, listener, false);
    }

    /**
     * 获取操作分组的URL，并发送请求。
     * 删除组，排序组，重命名组
     */
    public synchronized void editGroups(String delete, String sort, String rename, String notifyType) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url = getRequestUrl("selfcode_custom_group_del_sort_rename_url_new");
        requestParams.put("del", delete);
        requestParams.put("order", sort);
        requestParams.put("rename", rename);
        requestParams.put(needReturnAllParam, "1");
        requestParams.put(typeParam, appType);
        addCommonParams(requestParams);
        postGroupUrls(url, requestParams, true, notifyType);
    }


    /**
     * Sends the code under "stockCode", and always shows the response toast.
     */
    public synchronized void deleteStockCodeFromGroup(String groupId, String selfCodeItemString, boolean needAllData, OnSelfCodeDataRequestListener dataRequestListener) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url = getRequestUrl("selfcode_custom_group_content_del_new");
        requestParams.put(needReturnAllParam, needAllData ? "1" : "0");
        requestParams.put(idParamKey, groupId);
        requestParams.put(stockCodeParam, selfCodeItemString);
        requestParams.put(typeParam, appType);
        addCommonParams(requestParams);
        requestGroupData(url, requestParams, dataRequestListener, true);
    }

    /**
     * Covers every stored group. When names repeat, the later group's id wins, and groups with a
     * null name are skipped.
     */
    public HashMap<String, String> getGroupNameToIdMap() {
        HashMap<String, String> nameToIdMap = new HashMap<>();
        if (groupBeans != null) {
            for (SelfCodeGroupBean treeItemEntity : groupBeans) {
                String id = treeItemEntity.getId();
                String name = treeItemEntity.getName();
                if (name != null) {
                    nameToIdMap.put(name, id);
                }
            }
        }
        return nameToIdMap;
    }


    /**
     * Cancels the previous query first, so only the newest one can reach its listener. The
     * groupIds argument is sent as "thscode". The listener gets the "ids" string of the first data
     * element, and only when errno is "0".
     */
    public synchronized void queryGroupsOfCodes(String groupIds, OnSelfCodeDataRequestListener listener) {
        HashMap<String, String> requestParams = new HashMap<>(1);
        String url = getRequestUrl("selfcode_custom_query_group");
        requestParams.put(typeParam, appType);
        requestParams.put(thsCodeParam, groupIds);
        addCommonParams(requestParams);
        EQHttpManager.cancelHttpRequest(pendingRequestId);
        EQHttpReqContent content = new EQHttpReqContent("requestCustomGroupContentUrls", url);
        pendingRequestId = EQHttpManager.sendFormPost(content, requestParams, null, 8000, MiddlewareProxy.getLoginCookie(),
                null, new IHttpNofity() {

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object param, int nStatusCode) {
                        if (nStatusCode == HttpStatus.SC_OK) {
                            if (param != null && param instanceof String && !TextUtils.isEmpty((String) param)) {
                                try {
                                    JSONObject jsonObject = new JSONObject((String) param);
                                    String errno = jsonObject.optString(errnoKey);
                                    if (SelfCodeCustomGroupManager.successErrno.equals(errno)) {
                                        JSONArray dataArray = jsonObject.optJSONArray("data");
                                        if (dataArray != null && dataArray.length() > 0) {
                                            JSONObject dataObj = dataArray.optJSONObject(0);
                                            if (dataObj != null && dataObj.has(SelfCodeCustomGroupManager.idsKey) && listener != null) {
                                                listener.dataReceive("", dataObj.optString(SelfCodeCustomGroupManager.idsKey), false,
                                                        SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.QUERY_CUSTOM_GROUP);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int i) {
                        return null;
                    }

                    @Override
                    public Object onParse(int i, String s) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int i) {
                        return null;
                    }
                });
    }

    /**
     * 对所有自定义分组 获取分组名称列表
     *
     * @return strings
     */
    public List<String> getGroupNames() {
        return convertToNames(getCustomGroups());
    }

    /**
     * 自定义分组名到分组简称的映射；同名分组以后一个为准，名称为空的分组不计入
     */
    public HashMap<String, String> getCustomGroupShortNames() {
        HashMap<String, String> shortNames = new HashMap<>();
        for (SelfCodeGroupBean groupBean : getCustomGroups()) {
            if (groupBean.getName() != null) {
                shortNames.put(groupBean.getName(), groupBean.getShortName());
            }
        }
        return shortNames;
    }

    /**
     * pintype is "top" or "bottom" according to the flag; the response toast is always shown.
     */
    public synchronized void pinSelfCode(String groupId, String stockCode, boolean top, OnSelfCodeDataRequestListener listener) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url = getRequestUrl("selfcode_custom_group_content_pin");
        requestParams.put(idParamKey, groupId);
        requestParams.put(thsCodeParam, stockCode);
        requestParams.put(typeParam, appType);
        if (top) {
            requestParams.put(pinTypeParam, topValue);
        } else {
            requestParams.put(pinTypeParam, bottomValue);
        }
        addCommonParams(requestParams);
        requestGroupData(url, requestParams, listener, true);
    }

    /**
     * 获取“全部”分组个股列表的副本
     */
    public List<SelfCodeGroupItemBean> getGroupItems(String groupName) {
        if (!TextUtils.isEmpty(groupName) && groupName.equals(allGroupName)) {
            return copyGroupItems(allGroupItems);
        }
        return new ArrayList<>();
    }

    /**
     * Sticking uses the add URL and unsticking uses the delete URL. Both send mtype=tops, so the
     * server treats them as top-list changes rather than group membership.
     */
    public synchronized void setSelfCodeTop(String groupId, String selfCodeItemString, boolean stickTop, OnSelfCodeDataRequestListener dataRequestListener) {
        HashMap<String, String> requestParams = new HashMap<>();
        String url;
        if (stickTop) {
            url = getRequestUrl("selfcode_custom_group_content_add_new");
        } else {
            url = getRequestUrl("selfcode_custom_group_content_del_new");
        }
        requestParams.put(idParamKey, groupId);
        requestParams.put(thsCodeParam, selfCodeItemString);
        requestParams.put(typeParam, appType);
        requestParams.put(mtypeParam, topsType);
        addCommonParams(requestParams);
        requestGroupData(url, requestParams, dataRequestListener, true);

    }


    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * 设置最近使用的分组
     */
    public void saveRecentGroup(String groupId) {
        if (TextUtils.isEmpty(groupId) || allGroupId.equals(groupId)) {
            return;
        }
        recentGroupIds.remove(groupId);
        recentGroupIds.add(0, groupId);
        while (recentGroupIds.size() > maxRecentGroups) {
            recentGroupIds.remove(recentGroupIds.size() - 1);
        }
        StringBuilder ids = new StringBuilder();
        for (String id : recentGroupIds) {
            if (ids.length() > 0) {
                ids.append(groupIdSeparator);
            }
            ids.append(id);
        }
        SPConfig.writeString(MiddlewareProxy.getAppContext(), "sp_name_self_code_group_recent_use",
                UserInfoManager.Companion.getInstance().currentUserId(), ids.toString());
    }

    public String getCurrentTabName() {
        return currentTabName;
    }

    public void setCurrentTabIndex(int index) {
        this.currentTabIndex = index;
    }

    /**
     * 获取最近使用的分组
     */
    public List<SelfCodeGroupBean> getRecentGroups() {
        if (recentGroupIds.isEmpty()) {
            loadRecentGroups();
        }
        List<SelfCodeGroupBean> usedTreeEntities = new ArrayList<>();
        Iterator<String> iterator = recentGroupIds.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            SelfCodeGroupBean treeEntity = getGroupById(id);
            if (treeEntity != null) {
                usedTreeEntities.add(treeEntity);
            } else {
                iterator.remove();
            }
        }
        return usedTreeEntities;
    }

    public void setCurrentTabName(String tabName) {
        currentTabName = tabName;
    }

    /**
     * Default ids resolve through getSelfGroup; other ids are searched in groupBeans. A match is
     * returned as a copy.
     */
    @Nullable
    public SelfCodeGroupBean getGroupById(String groupId) {
        if (groupId == null) {
            return null;
        }
        if (SelfCodeConfig.INSTANCE.isDefaultGroup(groupId)) {
            return getSelfGroup();
        }
        for (SelfCodeGroupBean entity : groupBeans) {
            if (groupId.equals(entity.getId())) {
                return new SelfCodeGroupBean(entity);
            }
        }
        return null;
    }

    /**
     * Passes null as the second argument of onSetTab; cleared references are skipped.
     */
    public void notifyTabSet(int tabIndex) {
        if (tabSwitchListeners != null) {
            synchronized (tabSwitchListeners) {
                if (tabSwitchListeners.size() > 0) {
                    for (WeakReference<OnSelfCodeTabChangedListener> weakReference : tabSwitchListeners) {
                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().onSetTab(tabIndex, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取配置的自选股分组
     */
    public List<SelfCodeGroupBean> getCustomGroups() {
        ArrayList<SelfCodeGroupBean> list = new ArrayList<>();
        if (groupBeans == null) {
            return list;
        }
        for (int i = 0; i < groupBeans.size(); i++) {
            SelfCodeGroupBean bean = groupBeans.get(i);
            if (!SelfCodeConfig.INSTANCE.isDefaultGroup(bean.getId()) && !bean.isDefaultGroup()) {
                list.add(new SelfCodeGroupBean(groupBeans.get(i)));
            }
        }
        return list;
    }

    /**
     * Returns the stored bean instances, so changes to them affect groupBeans.
     */
    public List<SelfCodeGroupBean> getDefaultGroups() {
        ArrayList<SelfCodeGroupBean> list = new ArrayList<>();
        if (groupBeans != null) {
            for (int i = 0; i < groupBeans.size(); i++) {
                SelfCodeGroupBean bean = groupBeans.get(i);
                if (bean.isDefaultGroup()) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Removes only the first matching entry, and leaves cleared references in place.
     */
    public synchronized void removeTabSwitchListener(OnSelfCodeTabChangedListener removeListener) {

        if (tabSwitchListeners != null) {
            synchronized (tabSwitchListeners) {
                WeakReference<OnSelfCodeTabChangedListener> removeReference = null;
                for (WeakReference<OnSelfCodeTabChangedListener> weakReference : tabSwitchListeners) {
                    if (weakReference.get() != null && removeListener == weakReference.get()) {
                        removeReference = weakReference;
                        break;
                    }
                }
                if (removeReference != null) {
                    tabSwitchListeners.remove(removeReference);
                }
            }
        }
    }

    /**
     * Also prunes cleared references while searching for the listener.
     */
    public void removeTabChangeListener(OnSelfCodeTabChangedListener removeListener) {
        if (tabChangeListeners != null && tabChangeListeners.size() > 0) {
            synchronized (tabChangeListeners) {
                for (final Iterator<WeakReference<OnSelfCodeTabChangedListener>> iterator = tabChangeListeners.iterator(); iterator.hasNext(); ) {
                    final WeakReference<OnSelfCodeTabChangedListener> weakReference = iterator.next();
                    if ((weakReference.get() == null) || (removeListener == weakReference.get())) {
                        iterator.remove();
                    }

                }
            }
        }
    }


    /**
     * Does nothing if the listener was never registered.
     */
    public void removeRealDataListener(RealDataSelfGroupInterface removeListener) {
        if (realDataGroupListeners != null && realDataGroupListeners.contains(removeListener)) {
            realDataGroupListeners.remove(removeListener);
        }
    }
}
