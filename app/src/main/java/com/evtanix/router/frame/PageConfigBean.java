/*
 * Parses a JSON page configuration into a process-wide singleton and answers lookups on it.
 * parseJson fills the navigation list, the tab-bar, max-alive, stack-level and page-cache id
 * collections and the Lua script holder. The getters hand out those same live collections, and
 * getTabIds, getPageIds, getMaxAliveCount and isInStackLevel derive answers from them. Page and
 * tab ids, except page-cache entries, go through parsePageId, which maps anything not made only of
 * digits to -1. parseJson must run before the lookups return anything, and updateIds can later
 * replace the parsed navigation order.
 */
package com.evtanix.router.frame;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageConfigBean {
    /**
     * Patch redirect passed to each PatchProxy.proxy call below; when the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static   ChangeQuickRedirect changeQuickRedirect;
    static volatile PageConfigBean instance;
    /**
     * Parsed navigations in JSON order, minus the skipped one, until updateIds replaces the list
     * with a reordered one.
     */
    private ArrayList<Navigation> navigations = new ArrayList<>();

    private ArrayList<Integer> showTabBarWhenPushedIds = new ArrayList<>();
    /**
     * Page id to maximum alive count, filled only for keys that parse to a real id.
     */
    private HashMap<Integer, Integer> maxAliveCounts = new HashMap<>();
    /**
     * Every key listed under maxAliveCount, including ones parsed to -1; getMaxAliveCount checks
     * this list before reading maxAliveCounts.
     */
    private ArrayList<Integer> maxAliveCountPageIds = new ArrayList<>();
    /**
     * Each inner list is one stack level; isInStackLevel asks whether a set of pages fits inside
     * one of them.
     */
    private ArrayList<ArrayList<Integer>> stackLevels = new ArrayList<>();
    private ArrayList<Integer> pageCacheIds = new ArrayList<>();
    /**
     * Stays null until parseJson has built the root JSON object.
     */
    private LuaBean luaBean;

    /**
     * Lazily creates the single instance with double-checked locking. The field is volatile, so
     * other threads see the instance only once it is fully built.
     */
    public static PageConfigBean getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 109920, new Class[0], PageConfigBean.class);
        if (result.isSupported) {
            return (PageConfigBean) result.result;
        }
        if (instance == null) {
            synchronized (PageConfigBean.class) {
                if (instance == null) {
                    instance = new PageConfigBean();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps -1 for unparseable entries so positions match the source array; a missing array yields
     * an empty list rather than null.
     */
    private ArrayList<Integer> parsePageIds(JSONArray pageIdArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageIdArray}, this, changeQuickRedirect, false, 109922, new Class[]{JSONArray.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<Integer> pageIds = new ArrayList<>();
        if (pageIdArray != null) {
            int length = pageIdArray.length();
            for (int i = 0; i < length; i++) {
                pageIds.add(Integer.valueOf(parsePageId(pageIdArray.optString(i))));
            }
        }
        return pageIds;
    }

    private int parsePageId(String option) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option}, this, changeQuickRedirect, false, 109923, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Only non-empty, digits-only strings are parsed, so "12" gives 12 while "", "-3" or "1a"
        // give -1, making -1 the no-id marker throughout.
        if (TextUtils.isEmpty(option) || !TextUtils.isDigitsOnly(option)) {
            return -1;
        }
        // A digits-only string beyond int range, such as "99999999999", makes Integer.valueOf
        // throw NumberFormatException.
        return Integer.valueOf(option).intValue();
    }

    public int getMaxAliveCount(int pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 109924, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Membership is checked against the key list, not the map; a listed page returns its
        // stored count, which is -1 when the configured value was not a digit string.
        if (this.maxAliveCountPageIds == null || !this.maxAliveCountPageIds.contains(Integer.valueOf(pageId))) {
            return -1;
        }
        return this.maxAliveCounts.get(Integer.valueOf(pageId)).intValue();
    }

    /**
     * Returns the live map, so changes by callers alter this singleton's state; the list getters
     * below behave the same way.
     */
    public HashMap<Integer, Integer> getMaxAliveCountMap() {
        return this.maxAliveCounts;
    }

    public ArrayList<Integer> getMaxAliveCountPageIds() {
        return this.maxAliveCountPageIds;
    }

    /**
     * The tab ids (navigation ids) in navigation order.
     */
    public ArrayList<Integer> getTabIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Navigation navigation : navigations) {
            ids.add(navigation.navId);
        }
        return ids;
    }

    /**
     * Every page id that some navigation lists, each once, in navigation order.
     */
    public ArrayList<Integer> getPageIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Navigation navigation : navigations) {
            if (navigation.pageIds == null) {
                continue;
            }
            for (Integer pageId : navigation.pageIds) {
                // The contains check keeps only the first occurrence, e.g. navigations listing
                // [1,2] and [2,3] give [1,2,3].
                if (!ids.contains(pageId)) {
                    ids.add(pageId);
                }
            }
        }
        return ids;
    }

    /**
     * Puts the navigations in the order of the given tab ids (e.g. after the user reorders the
     * tabs). Returns false, changing nothing, unless the list holds exactly the current tab ids;
     * true when the order is applied.
     */
    public boolean updateIds(ArrayList<Integer> tabIds) {
        // Comparing sizes and id sets rejects lists with missing, extra or foreign ids; e.g.
        // current ids [1,2,3] accept [3,1,2] but reject [1,2] or [1,2,4].
        if (tabIds == null || tabIds.size() != navigations.size()
                || !new java.util.HashSet<>(tabIds).equals(new java.util.HashSet<>(getTabIds()))) {
            return false;
        }
        ArrayList<Navigation> ordered = new ArrayList<>();
        // For each requested id, the first navigation with that navId not yet placed is taken, so
        // [3,1,2] over navigations with ids 1,2,3 yields the order 3,1,2; the contains check lets
        // duplicate navIds each be used once.
        for (Integer tabId : tabIds) {
            for (Navigation navigation : navigations) {
                if (navigation.navId == tabId && !ordered.contains(navigation)) {
                    ordered.add(navigation);
                    break;
                }
            }
        }
        // The field is replaced, not edited, so a list obtained earlier from getNavigations keeps
        // the old order.
        navigations = ordered;
        return true;
    }

    public ArrayList<Navigation> getNavigations() {
        return this.navigations;
    }

    public ArrayList<Integer> getPageCacheIds() {
        return this.pageCacheIds;
    }

    public ArrayList<Integer> getShowTabBarWhenPushedIds() {
        return this.showTabBarWhenPushedIds;
    }

    public ArrayList<ArrayList<Integer>> getStackLevels() {
        return this.stackLevels;
    }

    public LuaBean getLuaBean() {
        return this.luaBean;
    }

    public boolean isInStackLevel(ArrayList<Integer> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 109925, new Class[]{ArrayList.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when a single level contains every id in list; e.g. levels [[1,2,3],[4,5]] give
        // true for [2,3] but false for [3,4], which spans two levels. An empty list is true as
        // soon as any level exists.
        if (this.stackLevels != null) {
            int size = this.stackLevels.size();
            for (int i = 0; i < size; i++) {
                if (this.stackLevels.get(i).containsAll(list)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void parseJson(String json) {
        int maxCount;
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 109921, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds to the existing collections without clearing them, so a second call appends again
        // while luaBean is replaced. Malformed JSON fails in the root constructor and is caught,
        // leaving everything unchanged, since the opt accessors below do not throw.
        if (json != null) {
            try {
                JSONObject root = new JSONObject(json);
                JSONArray navigationArray = root.optJSONArray("navigations");
                if (navigationArray != null) {
                    int length = navigationArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject navObject = navigationArray.optJSONObject(i);
                        if (navObject != null) {
                            String id = navObject.optString("id");
                            // The navigation whose id is "jiaoyi_nav" is skipped entirely; any
                            // other id is parsed, so a non-numeric id gives navId -1.
                            if (id == null || !id.equals("jiaoyi_nav")) {
                                ArrayList<Integer> pageIds = parsePageIds(navObject.optJSONArray("pageId"));
                                ArrayList<Integer> stacks = parsePageIds(navObject.optJSONArray("stacks"));
                                ArrayList<Integer> retainPageIds = parsePageIds(navObject.optJSONArray("retainPageIdsJumpOtherNav"));
                                int navId = parsePageId(id);
                                String indexString = navObject.optString("index");
                                Navigation navigation = new Navigation();
                                navigation.navId = navId;
                                navigation.pageIds = pageIds;
                                navigation.stacks = stacks;
                                navigation.retainPageIds = retainPageIds;
                                // index goes through parsePageId too, so a missing or non-numeric
                                // index becomes -1.
                                navigation.index = parsePageId(indexString);
                                this.navigations.add(navigation);
                            }
                        }
                    }
                }
                // Expects an object with a "key" array; each entry is stored as parsed, -1
                // included.
                JSONObject tabBarObject = root.optJSONObject("showTabBarWhenPushed");
                if (tabBarObject != null) {
                    JSONArray tabBarKeys = tabBarObject.optJSONArray("key");
                    if (tabBarKeys != null) {
                        int length = tabBarKeys.length();
                        for (int i = 0; i < length; i++) {
                            this.showTabBarWhenPushedIds.add(Integer.valueOf(parsePageId(tabBarKeys.optString(i))));
                        }
                    }
                }
                // Each listed key names a sibling field holding its count, e.g.
                // {"key":["12"],"12":"3"} stores 12 in maxAliveCountPageIds and 12→3 in
                // maxAliveCounts.
                JSONObject maxAliveObject = root.optJSONObject("maxAliveCount");
                if (maxAliveObject != null) {
                    JSONArray maxAliveKeys = maxAliveObject.optJSONArray("key");
                    if (maxAliveKeys != null) {
                        int length = maxAliveKeys.length();
                        for (int i = 0; i < length; i++) {
                            String key = maxAliveKeys.optString(i);
                            this.maxAliveCountPageIds.add(Integer.valueOf(parsePageId(key)));
                            String value = maxAliveObject.optString(key);
                            int keyId = key != null ? parsePageId(key) : -1;
                            if (value != null) {
                                maxCount = parsePageId(value);
                            } else {
                                maxCount = -1;
                            }
                            // Keys parsed to -1 stay in maxAliveCountPageIds but get no map entry.
                            if (keyId != -1) {
                                this.maxAliveCounts.put(Integer.valueOf(keyId), Integer.valueOf(maxCount));
                            }
                        }
                    }
                }
                // optString gives "" when lua_script is absent, so luaBean is never null after the
                // root object parses.
                String luaScript = root.optString("lua_script");
                this.luaBean = new LuaBean();
                this.luaBean.script = luaScript;
                JSONArray luaFilters = root.optJSONArray("lua_filters");
                if (luaFilters != null) {
                    int length = luaFilters.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject filterObject = luaFilters.optJSONObject(i);
                        if (filterObject != null) {
                            String funcId = filterObject.optString("id");
                            String funcName = filterObject.optString("luaFunc");
                            // A new LuaFunc per filter; addFunc's contains check compares by
                            // identity since LuaFunc does not override equals, so filters with the
                            // same id and name are all kept.
                            LuaFunc luaFunc = new LuaFunc();
                            luaFunc.funcId = funcId;
                            luaFunc.luaFuncName = funcName;
                            this.luaBean.addFunc(luaFunc);
                        }
                    }
                }
                JSONArray stackLevelArray = root.optJSONArray("stacklevel");
                if (stackLevelArray != null) {
                    int length = stackLevelArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONArray levelArray = stackLevelArray.optJSONArray(i);
                        if (levelArray != null) {
                            int levelLength = levelArray.length();
                            ArrayList<Integer> level = new ArrayList<>();
                            for (int j = 0; j < levelLength; j++) {
                                int pageId = parsePageId(levelArray.optString(j));
                                // Unlike the other id lists, unparseable entries are dropped here,
                                // and a level left empty is still added.
                                if (pageId != -1) {
                                    level.add(Integer.valueOf(pageId));
                                }
                            }
                            this.stackLevels.add(level);
                        }
                    }
                }
                JSONArray pageCacheArray = root.optJSONArray("pagecache");
                if (pageCacheArray != null) {
                    int length = pageCacheArray.length();
                    for (int i = 0; i < length; i++) {
                        // optInt reads numbers or numeric strings and falls back to 0, not -1, for
                        // anything else.
                        this.pageCacheIds.add(Integer.valueOf(pageCacheArray.optInt(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing PageConfigBean.
     */
    public class LuaBean {
        public static   ChangeQuickRedirect changeQuickRedirect;
        public String script;
        ArrayList<LuaFunc> funcs = new ArrayList<>();

        public void addFunc(LuaFunc mLuaFunc) {
            if (PatchProxy.proxy(new Object[]{mLuaFunc}, this, changeQuickRedirect, false, 109926, new Class[]{LuaFunc.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!this.funcs.contains(mLuaFunc)) {
                this.funcs.add(mLuaFunc);
            }
        }
    }

    public class LuaFunc {
        public String funcId;
        public String luaFuncName;
    }

    /**
     * One tab: navId and index are parsed values, and the three lists come from pageId, stacks and
     * retainPageIdsJumpOtherNav, none of them null once parseJson built it.
     */
    public class Navigation {
        public int index;
        public ArrayList<Integer> pageIds;
        public ArrayList<Integer> retainPageIds;
        public ArrayList<Integer> stacks;
        public int navId;
    }
}
