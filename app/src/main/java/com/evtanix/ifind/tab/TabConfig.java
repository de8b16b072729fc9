/*
 * Loads a JSON tab layout configuration when the class is initialized and keeps it in static maps
 * that are looked up by layout id. loadConfig reads an external file, or else a stream from
 * HxModuleManager, and hands the parsed object to parseTabLayouts. parseTabLayouts walks the data
 * array and calls parseTabItems on each entry's tabs; parseTabItems calls parseTabItem on each
 * tab, and the resulting lists go into tabItemsByLayoutId. parseTabItem turns each numeric
 * layoutid into a layout resource through layoutIdMap, so that map must be filled before parsing.
 * getTabItems serves copies of the stored lists.
 */
package com.evtanix.ifind.tab;

import android.content.Context;
import android.util.SparseIntArray;

import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab配置类
 */
public class TabConfig {

    private static final String LOG_TAG = "TabConfig";
    /**
     * 标签布局配置文件件中tablayoutid字段名称
     */
    private static final String TABLAYOUT_ID_KEY = "tablayoutid";
    /**
     * 标签布局配置文件中数据字段名称
     */
    private static final String DATA_KEY = "data";
    /**
     * 标签布局配置文件中标签字段名称
     */
    private static final String TABS_KEY = "tabs";
    /**
     * 读取配置文件的key
     */
    private static final String CONFIG_KEY = "tabconfig";

    /**
     * Field that Robust's PatchProxy consults on every guarded method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标签项列表<tablayoutid,TabItemData>
     */
    private static Map<String, List<TabItemData>> tabItemsByLayoutId = new HashMap<>();
    /**
     * 映射配置中的layoutid到客户端布局资源
     */
    private static SparseIntArray layoutIdMap = new SparseIntArray();

    // 映射layoutid
    static {
        // Keys 1 through 29 are all mapped. Key 21 is added after 24, but SparseIntArray keeps
        // entries sorted by key, so insertion order does not affect lookups.
        layoutIdMap.put(1, R.layout.istrategy_center_all);  //全部
        layoutIdMap.put(2, R.layout.istrategy_center_institution);  //机构端
        layoutIdMap.put(3, R.layout.istrategy_center_personal);  //个人端
        layoutIdMap.put(4, R.layout.istrategy_msg_prompt_message);  //Istrategy显示消息
        layoutIdMap.put(5, R.layout.istrategy_msg_prompt_attation);  //Istrategy显示关注
        layoutIdMap.put(6, R.layout.istrategy_msg_prompt_question);  //Istrategy显示回答
        layoutIdMap.put(7, R.layout.istrategy_msg_prompt_comment);  //Istrategy显示评论
        layoutIdMap.put(8, R.layout.istrategy_msg_prompt_praise);  //Istrategy显示点赞
        layoutIdMap.put(9, R.layout.istrategy_strategydetail_tab4_ingredient);  //Istrategy查看成分组合
        layoutIdMap.put(10, R.layout.istrategy_strategydetail_transaction_record);  //Istrategy策略详情
        layoutIdMap.put(11, R.layout.istrategy_detail_analysi);  //Istrategy策略详情
        layoutIdMap.put(12, R.layout.istrategy_strategydetail_tab4_relatezixun);  //Istrategy策略详情
        layoutIdMap.put(13, R.layout.istrategy_fans_view);  //Istrategy粉丝
        layoutIdMap.put(14, R.layout.istrategy_opinion_view);  //Istrategy观点
        layoutIdMap.put(15, R.layout.istrategy_strategydetail_trendall);  //Istrategy策略详情
        layoutIdMap.put(16, R.layout.istrategy_strategydetail_trendweek);  //Istrategy策略详情
        layoutIdMap.put(17, R.layout.istrategy_strategydetail_trendmonth);  //Istrategy策略详情
        layoutIdMap.put(18, R.layout.istrategy_strategydetail_trendyear);  //Istrategy策略详情

        // 组合详情 tablayout 对应key 布局
        layoutIdMap.put(19, R.layout.combination_tab_position);
        layoutIdMap.put(20, R.layout.combination_tab_news);
        layoutIdMap.put(22, R.layout.combination_tab_announc);
        layoutIdMap.put(23, R.layout.combination_tab_yanbao);
        layoutIdMap.put(24, R.layout.combination_tab_analysis);

        layoutIdMap.put(21, R.layout.component_caibao_announce_viewpager);

        //datareminder
        layoutIdMap.put(25, R.layout.dataremind_list_mrts);
        layoutIdMap.put(26, R.layout.dataremind_list_yb);  //研报
        layoutIdMap.put(27, R.layout.dataremind_list_cw);  //财务
        layoutIdMap.put(28, R.layout.dataremind_list_gg);  //公告
        layoutIdMap.put(29, R.layout.dataremind_list_djts);
        // Runs after every put above because parseTabItem reads layoutIdMap while parsing; calling
        // it earlier would store 0 as every tab's layout. If no config text can be read,
        // loadConfig throws IllegalArgumentException, which in a static initializer surfaces as
        // ExceptionInInitializerError.
        loadConfig(HXCommonContext.getAppContext(), "");
    }

    /**
     * Returns a new ArrayList holding the same TabItemData objects stored for layoutId. Callers
     * can add or remove entries without altering the cache, but changes to an item are shared.
     * Returns null, not an empty list, when the id was never loaded.
     */
    public static List<TabItemData> getTabItems(String layoutId) {
        // When a redirect for this method is active, PatchProxy reports isSupported and the method
        // returns its result without running the body below; the same guard opens every method
        // here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutId}, null, changeQuickRedirect, true, 84494,
                new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<TabItemData> tabItemsReturned = null;

        List<TabItemData> tabItems = tabItemsByLayoutId.get(layoutId);
        if (tabItems != null && tabItems.size() != 0) {
            tabItemsReturned = new ArrayList<>();
            int size = tabItems.size();
            for (int i = 0; i < size; i++) {
                TabItemData tabItem = tabItems.get(i);
                tabItemsReturned.add(tabItem);
            }
        }
        return tabItemsReturned;
    }

    /**
     * 获取tablayout实体对象
     *
     * @param jsonObject JSONObject对象
     * @throws Exception Exception
     */
    private static void parseTabLayouts(JSONObject jsonObject) throws JSONException,
            Exception {
        if (PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 84491,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object stores nothing.
        if (jsonObject != null) {
            /*
              data对应的json数组
             */
            JSONArray jsonArray = jsonObject.getJSONArray(DATA_KEY);

            // A missing or non-array data field makes getJSONArray throw JSONException before this
            // point; loadConfig catches it, and nothing from this config is stored.
            if (jsonArray != null) {
                int length = jsonArray.length();

                // Each layout is stored as soon as it is parsed. An exception from a later entry,
                // such as one lacking tabs or tablayoutid, ends the loop but keeps the layouts
                // already put in the map.
                for (int i = 0; i < length; i++) {
                    Object object = jsonArray.get(i);
                    // Elements of data that are not objects are skipped without logging.
                    if (object instanceof JSONObject) {
                        JSONObject tabLayoutJSONObject = (JSONObject) object;
                        List<TabItemData> tabItems = parseTabItems(
                                tabLayoutJSONObject.getJSONArray(TABS_KEY));
                        // Layouts whose tabs yield no items are not stored, so any list loaded
                        // earlier for the same id stays in place.
                        if (tabItems != null && tabItems.size() > 0) {
                            // 存储配置到集合
                            if (tabLayoutJSONObject.getString(TABLAYOUT_ID_KEY) != null) {
                                String layoutId = tabLayoutJSONObject.getString(
                                        TABLAYOUT_ID_KEY).toString();
                                // A later layout with the same id replaces the earlier list,
                                // including one stored by a previous loadConfig call.
                                tabItemsByLayoutId.put(layoutId, tabItems);
                            } else {
                                Log.debug(LOG_TAG, "parse():tablayoutid is empty!");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 读取配置文件
     *
     * @param context  Context
     * @param filePath filePath
     */
    public static void loadConfig(Context context, String filePath) {
        // Merges one configuration into tabItemsByLayoutId without clearing it, so ids absent from
        // this config keep their earlier lists. Null arguments are logged and ignored, unreadable
        // text throws, and malformed JSON is only logged.
        if (PatchProxy.proxy(new Object[]{context, filePath}, null, changeQuickRedirect, true, 84490,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || filePath == null) {
            Log.debug(LOG_TAG, "parseConfig():" + "context=" + context
                    + ", filePath=" + filePath);
            return;
        }
        // 读取外部自定义配置文件（首选）
        String configData = HexinUtils.readFileToString(new File(filePath));
        // The file at filePath takes precedence; only when reading it gives null is the
        // configuration requested from the ifind module under CONFIG_KEY.
        if (configData == null) {
            // 读取内部配置文件
            InputStream is  = (InputStream)HxModuleManager.getInstance()
                    .getResult("ifind", new ModuleEvent(65618, CONFIG_KEY)) ;
            configData = HexinUtils.readStreamToString(is);
        }

        if (configData == null) {
            // Unlike the JSON errors below, a missing configuration is thrown to the caller.
            throw new IllegalArgumentException("Tab Config Is Error!");
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(configData);
                // 获取tablayout对象
                parseTabLayouts(jsonObject);
            } catch (JSONException e) {
                // Because the exception is caught here, a parse failure leaves the map holding
                // whatever parseTabLayouts stored before it.
                e.printStackTrace();
                Log.debug(LOG_TAG, "parseConfig():JSONException=" + e);
            } catch (Exception e) {
                e.printStackTrace();
                Log.debug(LOG_TAG, "parseConfig():Exception=" + e);
            }
        }

    }

    /**
     * 获取tab实体对象
     *
     * @param jsonArray 标签布局配置文件中标签字段tabs对应的json数组
     * @return 标签实体对象列表
     * @throws Exception Exception
     */
    private static List<TabItemData> parseTabItems(JSONArray jsonArray) throws JSONException,
            Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 84492,
                new Class[]{JSONArray.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns null for a null array; otherwise it returns a list, possibly empty, in array
        // order. An empty list makes parseTabLayouts skip the layout.
        List<TabItemData> tabItems = null;
        if (jsonArray != null) {
            int length = jsonArray.length();
            tabItems = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                Object object = jsonArray.get(i);
                // Elements that are not objects are skipped; exceptions from parseTabItem
                // propagate and abort the whole parse.
                if (object instanceof JSONObject) {
                    JSONObject tabItemJSONObject = (JSONObject) object;
                    TabItemData tabItem = parseTabItem(tabItemJSONObject);
                    if (tabItem != null) {
                        tabItems.add(tabItem);
                    } else {
                        Log.debug(LOG_TAG, "parseData():"
                                + "Tab item is empty," + " jsonObject=" + tabItemJSONObject);
                    }
                }
            }
        }
        return tabItems;
    }

    /**
     * 解析标签项实体对象
     *
     * @param object json对象
     * @return 标签项实体
     * @throws Exception Exception
     */
    private static TabItemData parseTabItem(JSONObject object) throws JSONException,
            Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 84493,
                new Class[]{JSONObject.class}, TabItemData.class);
        if (proxy.isSupported) {
            return (TabItemData) proxy.result;
        }
        // tabname and layoutid are required: getString and getInt throw JSONException when either
        // is missing. The other fields are optional, with optInt giving 0 for datasrc and
        // optString giving an empty string for url, permission and key.
        if (object != null) {
            TabItemData data = new TabItemData();
            String tabName = object.getString("tabname");
            int layoutId = object.getInt("layoutid");
            int dataSrc = object.optInt("datasrc");
            String url = object.optString("url");
            String permission = object.optString("permission");
            int src = object.optInt("datasrc");
            String key = object.optString("key");

            data.setTabName(tabName);
            data.setUrl(url);
            data.setKey(key);
            data.setDataSrc(dataSrc);

            data.setPermission(permission);
            // Turns the config id into a resource: layoutid 20 gives
            // R.layout.combination_tab_news. An id not in layoutIdMap, such as 30, gives 0,
            // because SparseIntArray.get returns 0 for missing keys.
            data.setLayoutId(layoutIdMap.get(layoutId));
            data.setDataSrc(src);

            return data;
        }
        // Reached only for a null object; parseTabItems logs and skips such results.
        return null;
    }

}
