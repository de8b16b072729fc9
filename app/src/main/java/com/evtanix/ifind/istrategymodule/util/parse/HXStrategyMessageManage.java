/*
 * Loads localized message texts from a JSON asset fetched through HxModuleManager into a static
 * map from language to a key/value table, and answers lookups from the Chinese table.
 * loadMessagesAsync runs loadMessages on HexinThreadPool and then clears the static loading flag.
 * Until that happens, getMessage returns null for every key. Each data entry names a language and
 * lists "key=value" strings, which are split at the first '='.
 */
package com.evtanix.ifind.istrategymodule.util.parse;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息改变语言管理类
 */
public class HXStrategyMessageManage {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static HXStrategyMessageManage getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 69297, new Class[0], HXStrategyMessageManage.class);
        if (result.isSupported) {
            return (HXStrategyMessageManage) result.result;
        }
        if (instance == null) {
            instance = new HXStrategyMessageManage();
        }
        return instance;
    }

    /**
     * 获取key对应的文字
     */
    public static String getMessage(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 69300, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null while loading is still true, for a null key, or when the Chinese table or
        // the key is missing; only the "chinese" table is ever consulted.
        if (loading) return null;
        if (key == null) return null;
        if (messagesByLanguage == null) return null;
        HashMap<String, String> temp = messagesByLanguage.get(LANGUAGE_CHINESE);
        if (temp == null) return null;
        return temp.get(key);
    }

    /**
     * 异步加载文字列表
     */
    public void loadMessagesAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69301, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadMessages();
                // loading is cleared once loadMessages returns, even when the asset was missing or
                // failed to parse, so later lookups see whatever tables were stored.
                loading = false;
            }
        });
    }

    private void loadMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests the asset through a ModuleEvent with code 51 and a path under
        // /android_asset/fileupdate/. A null result leaves the tables as they were.
        String string = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(51, "/android_asset/fileupdate/" + MESSAGE_FILE_PATH));
        if (string != null) {
            try {
                JSONObject root = new JSONObject(string);
                // version falls back to "1.0" when the file lacks it.
                version = root.optString("version", "1.0");
                JSONArray root_data = root.optJSONArray("data");
                // Without a data array the load ends and no table is stored.
                if (root_data == null) return;
                int size = root_data.length();
                for (int i = 0; i < size; i++) {
                    JSONObject item = root_data.getJSONObject(i);
                    if (item == null) continue;
                    String language = item.optString("language");
                    JSONArray content = item.optJSONArray("content");
                    // optString gives an empty string, not null, for a missing language, so the
                    // empty test is what skips such entries.
                    if (language == null || language.equals("")) continue;
                    if (content == null) continue;
                    int subItemSize = content.length();
                    HashMap<String, String> messages = new HashMap<String, String>();
                    for (int j = 0; j < subItemSize; j++) {
                        String subItemText = content.optString(j);
                        if (subItemText == null || !subItemText.contains("=")) continue;
                        // Limit 2 keeps any later '=' in the value, so "a=b=c" stores key "a" with
                        // value "b=c". Only the key is trimmed: " k = v" stores key "k" with value
                        // " v".
                        String[] subItems = subItemText.split("=", 2);//为了防止提取的字符串中包含=，将最大分割数设置为2
                        if (subItems != null)
                            messages.put(subItems[0].trim(), subItems[1]);
                        Log.i(tag, "" + subItemText);
                    }
                    // A later entry with the same language replaces the earlier table entirely.
                    messagesByLanguage.put(language, messages);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts true and is set false only by the background task; being volatile, that write is seen
     * by getMessage on other threads.
     */
    private static volatile boolean loading = true;

    public static HXStrategyMessageManage instance;

    public static HashMap<String, HashMap<String, String>> messagesByLanguage = new HashMap<String, HashMap<String, String>>();

    public static String tag = "HXStrategyMessageManage";

    public String version = null;

    public static final String MESSAGE_FILE_PATH = "istrategy/strategymessage.json", LANGUAGE_CHINESE = "chinese";
}
