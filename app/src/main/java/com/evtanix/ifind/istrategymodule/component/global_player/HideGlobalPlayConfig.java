/*
 * Keeps the page ids for which the global player should be hidden, hidden only in landscape, or
 * hidden and paused, plus a string table read from a "remove" object, and answers whether a newly
 * opened page should hide the player. loadConfig reads the JSON config on the thread pool. It
 * prefers the stream handed back by the file-update loader and falls back to the bundled asset at
 * the same path, then rebuilds each map from its key. Until that callback runs the maps stay
 * empty, so shouldHidePage returns false for every page. The getters hand out the live maps, so
 * holders see later reloads of the cleared-and-refilled maps but keep an old removeMap, which is
 * replaced rather than cleared.
 */
package com.evtanix.ifind.istrategymodule.component.global_player;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HideGlobalPlayConfig {

    /**
     * Lazily created by getInstance with double-checked locking on the class object.
     */
    private static HideGlobalPlayConfig instance;

    public static HideGlobalPlayConfig getInstance() {
        if (instance == null) {
            synchronized (HideGlobalPlayConfig.class) {
                if (instance == null) {
                    instance = new HideGlobalPlayConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Keys are page ids as decimal strings; values are only a fixed tag, and shouldHidePage looks
     * at keys alone.
     */
    private Map<String, String> hideMap = new HashMap<>(); //隐藏的页面
    private Map<String, String> landscapeHideMap = new HashMap<>(); //横屏时隐藏播放器的页面
    /**
     * Filled from the "remove" JSON object as a string-to-string table and reassigned, not
     * cleared, on each load.
     */
    private Map<String, String> removeMap = new HashMap<>();
    private Map<String, String> hideAndPauseMap = new HashMap<>(); //隐藏并暂停播放器的页面
    private final static String hideKey = "hide";
    private final static String landscapeHideKey = "actionIsLandscapeHide";

    private final static String hideConfigPath = "global_play/hideGlobalPlayPage.json";

    /**
     * Clears the target before adding, so a missing or empty array leaves it empty rather than
     * keeping the previous load's ids. Each element is keyed by its toString form, so the number
     * 2201 and the string "2201" give the same key, and duplicates collapse into one entry. Every
     * entry gets the "hide" tag, including those in the landscape map.
     */
    private void fillHideMap(Map<String, String> hideMap, JSONArray jsonList) {
        hideMap.clear();
        if (jsonList != null && jsonList.length() > 0) {
            for (int i = 0; i < jsonList.length(); i++) {
                try {
                    hideMap.put(jsonList.get(i).toString(), hideKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Map<String, String> getHideAndPauseMap() {
        return hideAndPauseMap;
    }

    public Map<String, String> getHideMap() {
        return hideMap;
    }

    public Map<String, String> getRemoveMap() {
        return removeMap;
    }


    /**
     * 加载隐藏播放器配置
     */
    public void loadConfig(final Context context) {
        // The read and the parse run on the thread pool, so loadConfig returns before any map
        // changes.
        HexinThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                FileUpdateCtrl.getInstance().loadFile(hideConfigPath, new OnFileLoadSucceedListener() {
                    @Override
                    public void onFileLoaded(InputStream inputStream) {
                        String data;
                        if (inputStream != null) {
                            data = FileUtil.readStreamAsString(inputStream);
                        } else {
                            // With no stream from the loader, the copy bundled in assets under the
                            // same path is read instead.
                            data = FileUtil.readAssetAsString(context.getAssets(), hideConfigPath);
                        }
                        // Empty data leaves every map as it was after the previous load.
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                // Malformed text throws here, before any map is touched, so all
                                // maps keep the previous load's entries.
                                JSONObject jsonObject = new JSONObject(data);
                                JSONArray hideArray = jsonObject.optJSONArray(hideKey);
                                fillHideMap(hideMap, hideArray);
                                JSONArray landArray = jsonObject.optJSONArray(landscapeHideKey);
                                fillHideMap(landscapeHideMap, landArray);
                                JSONArray hideAndPauseArray = jsonObject.optJSONArray("hideAndPause");
                                // Same clear-then-fill as fillHideMap, but entries are tagged
                                // "hideAndPause".
                                hideAndPauseMap.clear();
                                if (hideAndPauseArray != null && hideAndPauseArray.length() > 0) {
                                    for (int i = 0; i < hideAndPauseArray.length(); i++) {
                                        hideAndPauseMap.put(hideAndPauseArray.get(i).toString(), "hideAndPause");
                                    }
                                }
                                JSONObject removeJsonObject = jsonObject.optJSONObject("remove");
                                // removeMap is swapped for a new map instead of cleared; an
                                // absent "remove" object, for which optJSONObject returns null,
                                // leaves it empty.
                                if (removeJsonObject == null) {
                                    removeMap = new HashMap<>();
                                } else {
                                    // Gson turns the object into a map of its keys to string
                                    // values, e.g. {"2201":"x"} gives the single entry "2201" to
                                    // "x".
                                    removeMap = HexinUtils.getGson().fromJson(removeJsonObject.toString(), new TypeToken<HashMap<String, String>>() {
                                    }.getType());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 新页面是否需要隐藏播放器
     */
    public boolean shouldHidePage(int newPageId, boolean isLandscape) {
        // Ids are looked up as decimal strings, e.g. 2201 becomes "2201". A page in hideMap hides
        // in any orientation. A page listed only under actionIsLandscapeHide gives false in
        // portrait and true in landscape.
        String key = String.valueOf(newPageId);
        boolean shouldHide = hideMap.containsKey(key);
        if (!shouldHide) {
            shouldHide = landscapeHideMap.containsKey(key) && isLandscape;
        }
        return shouldHide;
    }


}
