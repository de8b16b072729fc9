/*
 * Holds per-qsid trade permission rules, which are fetched as JSON from a configured URL and
 * cached as a file in the app cache directory, and uses them to pick dialog texts and a rule type
 * for a qsid. The single lazily created instance captures the cache directory and URL when it is
 * constructed. refreshAsync runs refreshRules on a pool thread, which downloads the JSON, rewrites
 * the cache file and swaps in the parsed map. The synchronized getters load and parse the cache
 * file whenever the in-memory map is null or empty, and fall back to resource defaults when
 * nothing usable is found. applyRule maps the qsid's rule type onto the useUDID flag exposed by
 * getUseUDID.
 */
package com.evtanix.ifind.weituo;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TradePermissionRule {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FLAG_KEY = "flag";
    private static final String CONTENT_KEY = "content";
    private static final String LEFT_KEY = "left";
    private static final String RIGHT_KEY = "right";
    /**
     * Starts true; applyRule sets it to false only for TYPE_NO_UDID, and setUseUDID can overwrite
     * it directly.
     */
    private boolean useUDID = true;
    public static final int DEFAULT_TYPE = 1;//原通用规则
    public static final int TYPE_NO_UDID = 2;//不使用udid规则
    public static final int TYPE_ALT = 3;
    private static final String configFileName = "trade_qs_rule_config.txt";
    public static final int MAX_TYPE_VALUE = 100;
    /**
     * Whitelist used by validateType and getRuleType; the elements are boxed Integers, so
     * contains(int) autoboxes the argument and compares with equals. Any value not listed, such as
     * 0 from a rule with no flag, ends up as DEFAULT_TYPE.
     */
    public static final Integer[] validTypes = {DEFAULT_TYPE, TYPE_NO_UDID, TYPE_ALT};
    private String ruleUrl;
    private File cacheDir;
    /**
     * Keyed by the trimmed JSON key (the qsid). It stays null if initialize found no app context,
     * and it is replaced as a whole by setRules or by the lazy cache load in the getters.
     */
    private HashMap<String, TradeRuleModel> rules = null;
    private OnCancelLoginByBindKey loginCancelListener = null;

    private static TradePermissionRule instance = null;

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private TradePermissionRule() {
        initialize();
    }

    /**
     * Synchronized so that concurrent first calls create exactly one instance; if the app context
     * was null at that moment, cacheDir, ruleUrl and rules stay null for the life of that
     * instance.
     */
    public synchronized static TradePermissionRule getInstance() {
        // When the patch hook reports a supported replacement, its result is returned and the body
        // is skipped; the other hooked methods in this class follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 86735, new Class[0], TradePermissionRule.class);
        if (result.isSupported) return (TradePermissionRule) result.result;
        if (instance == null) {
            instance = new TradePermissionRule();
        }
        return instance;
    }

    /**
     * Fields are set only when an app context exists; otherwise refreshAsync does nothing and the
     * lazy load in the getters finds no cache, so they return defaults.
     */
    private void initialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HXCommonContext.getAppContext() != null) {
            cacheDir = HXCommonContext.getAppContext().getCacheDir();
            ruleUrl = TradeProxy.getUrlByKey("trade_qs_permission_rule", true);
            rules = new HashMap<>();
        }
    }

    /**
     * A null map is ignored, so the current rules are kept. It locks the same monitor as the
     * getters, so a swap never interleaves with a lookup.
     */
    private synchronized void setRules(HashMap<String, TradeRuleModel> tradeRuleModelHashMap) {
        if (tradeRuleModelHashMap == null){
            return;
        }
        this.rules = tradeRuleModelHashMap;
    }

    /**
     * Blocks on the network fetch, so it is meant for the pool thread started by refreshAsync;
     * nothing happens without both a cache directory and a URL.
     */
    private void refreshRules() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86745, new Class[0], Void.TYPE).isSupported) return;
        if (cacheDir != null && ruleUrl != null) {
            File cacheFile = new File(cacheDir, configFileName);
            FileWriter fileWriter = null;
            try {
                String json = HttpUtils.fetchString(ruleUrl);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // An empty response returns before the cache file is touched, which leaves the
                // previous file and map in place.
                if (json == null || TextUtils.isEmpty(json)) {
                    return;
                }
                // The parsed object is discarded; this only validates the text, so malformed JSON
                // throws before anything is written and the cache never holds it.
                new JSONObject(json);
                // This creates the file only if it is absent; FileWriter then truncates it, so
                // each successful fetch fully replaces the cached text.
                cacheFile.createNewFile();
                fileWriter = new FileWriter(cacheFile);
                fileWriter.write(json);
                fileWriter.flush();
                // The map is swapped only after the write succeeded, so an IOException while
                // writing leaves the in-memory rules unchanged.
                HashMap<String, TradeRuleModel> rules = parseRules(json);
                setRules(rules);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so that the file handle is released on the early return and on
                // every exception path.
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Parses a top-level JSON object of per-qsid entries; e.g. {" 123
     * ":{"flag":2,"content":"c","left":"l","right":"r"}} gives key "123" with type 2. Values that
     * are not objects are skipped, a missing flag becomes 0 and missing strings become "". A null
     * or empty input returns null, while malformed JSON returns an empty map. If two keys are
     * equal after trimming, the one iterated later wins.
     */
    private HashMap<String, TradeRuleModel> parseRules(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 86746, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) return (HashMap) result.result;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        HashMap<String, TradeRuleModel> model = new HashMap<>();
        try {
            JSONObject rawObject = new JSONObject(json);
            model = new HashMap<>();
            Iterator<String> keys = rawObject.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject value = rawObject.optJSONObject(key);
                    if (value != null) {
                        int flag = value.optInt(FLAG_KEY);
                        String content = value.optString(CONTENT_KEY);
                        String left = value.optString(LEFT_KEY);
                        String right = value.optString(RIGHT_KEY);
                        TradeRuleModel tradeRuleModel = new TradeRuleModel(flag, content, left, right);
                        model.put(key.trim(), tradeRuleModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Inner value holder whose fields the outer getters read directly: type in getRuleType,
     * content in getRequestTip, left in getConfirmText and right in getGotoSetText.
     */
    public class TradeRuleModel {
    	public static ChangeQuickRedirect changeQuickRedirect;
        private int type = 0;
        private String content = "";//提示
        private String left = "";//左按钮内容
        private String right = "";//右按钮内容

        public TradeRuleModel(int type, String content, String left, String right) {
            this.type = type;
            this.content = content;
            this.left = left;
            this.right = right;
        }
    }

    public interface OnCancelLoginByBindKey {
        //取消登录账号
        void onCancel();
    }

    public OnCancelLoginByBindKey getLoginCancelListener() {
        return this.loginCancelListener;
    }

    /**
     * Passes whitelisted types through and maps everything else to DEFAULT_TYPE; e.g. 3 returns 3,
     * while 5 or 0 returns 1.
     */
    public int validateType(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 86742, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) return (Integer) result.result;
        if (Arrays.asList(validTypes).contains(type)) {
            return type;
        }
        return DEFAULT_TYPE;
    }

    /**
     * Reads the whole cache file as UTF-8 into a buffer sized by available(). It returns null when
     * there is no cache directory, when the file does not exist, or when reading fails.
     */
    public String readCachedRules() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86744, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        String content = null;
        if (cacheDir != null) {
            File cacheFile = new File(cacheDir, configFileName);
            try {
                FileInputStream ins = new FileInputStream(cacheFile);
                try {
                    byte[] data = new byte[ins.available()];
                    ins.read(data);
                    content = new String(data, "UTF-8");
                } finally {
                    ins.close();
                }
            } catch (FileNotFoundException fne) {
                fne.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Lookup order: an empty qsid gets the default at once; an empty map is first filled from the
     * cache file; the entry's content is then used if it is non-empty, and the resource default is
     * used otherwise.
     */
    public synchronized String getRequestTip(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 86739, new Class[]{String.class}, String.class);
        if (result.isSupported) return (String) result.result;
        Resources resources = HXCommonContext.getAppContext().getResources();
        String defaultContent = resources.getString(R.string.trade_permission_request);
        if (TextUtils.isEmpty(qsid)) {
            return defaultContent;
        }
        if (rules == null || rules.isEmpty()) {
            String cached = readCachedRules();
            rules = parseRules(cached);
        }
        if (rules == null || rules.isEmpty()) {
            // The new map is empty, so the next call tries the cache file again; this repeats
            // until a refresh or a cached file supplies rules.
            rules = new HashMap<>();
            return defaultContent;
        } else {
            TradeRuleModel model = rules.get(qsid);
            if (model != null) {
                String content = model.content;
                if (!TextUtils.isEmpty(content)) {
                    return content;
                } else {
                    return defaultContent;
                }
            }
            return defaultContent;
        }
    }

    /**
     * Same lookup as getRequestTip, but it returns the entry's left text, with
     * applypurchase_confirm as the default.
     */
    public synchronized String getConfirmText(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 86740, new Class[]{String.class}, String.class);
        if (result.isSupported) return (String) result.result;
        Resources resources = HXCommonContext.getAppContext().getResources();
        String defaultText = resources.getString(R.string.applypurchase_confirm);
        if (TextUtils.isEmpty(qsid)) {
            return defaultText;
        }
        if (rules == null || rules.isEmpty()) {
            String cached = readCachedRules();
            rules = parseRules(cached);
        }
        if (rules == null || rules.isEmpty()) {
            rules = new HashMap<>();
            return defaultText;
        } else {
            TradeRuleModel model = rules.get(qsid);
            if (model != null) {
                String content = model.left;
                if (!TextUtils.isEmpty(content)) {
                    return content;
                } else {
                    return defaultText;
                }
            }
            return defaultText;
        }
    }

    /**
     * Same lookup as getRequestTip, but it returns the entry's right text, with
     * trade_permission_gotoset as the default.
     */
    public synchronized String getGotoSetText(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 86741, new Class[]{String.class}, String.class);
        if (result.isSupported) return (String) result.result;
        Resources resources = HXCommonContext.getAppContext().getResources();
        String defaultText = resources.getString(R.string.trade_permission_gotoset);
        if (TextUtils.isEmpty(qsid)) {
            return defaultText;
        }
        if (rules == null || rules.isEmpty()) {
            String cached = readCachedRules();
            rules = parseRules(cached);
        }
        if (rules == null || rules.isEmpty()) {
            rules = new HashMap<>();
            return defaultText;
        } else {
            TradeRuleModel model = rules.get(qsid);
            if (model != null) {
                String content = model.right;
                if (!TextUtils.isEmpty(content)) {
                    return content;
                } else {
                    return defaultText;
                }
            }
            return defaultText;
        }
    }

    /**
     * Same lazy cache load as the text getters, and the stored flag is filtered through
     * validTypes; e.g. flag 2 returns 2, while flag 0 or 7 returns 1.
     */
    public synchronized int getRuleType(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 86738, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) return (Integer) result.result;
        if (TextUtils.isEmpty(qsid)) {
            return DEFAULT_TYPE;
        }
        if (rules == null || rules.isEmpty()) {
            String cached = readCachedRules();
            rules = parseRules(cached);
        }
        if (rules == null || rules.isEmpty()) {
            rules = new HashMap<>();
            return DEFAULT_TYPE;
        } else {
            // When rules are loaded but qsid has no entry, the result is DEFAULT_TYPE (1).
            int type = TradePermissionRule.DEFAULT_TYPE;
            if (rules.get(qsid) != null) {
                type = rules.get(qsid).type;
            }
            //判断是否是有效的规则
            if (Arrays.asList(validTypes).contains(type)) {
                return type;
            }
            return DEFAULT_TYPE;
        }
    }

    public boolean getUseUDID() {
        return this.useUDID;
    }

    /**
     * Returns at once after queuing refreshRules on the shared executor; getters called before the
     * task finishes still see the old map or cache.
     */
    public void refreshAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86743, new Class[0], Void.TYPE).isSupported) return;
        if (cacheDir != null) {
            HexinThreadPool.getExecutor().execute(new Runnable() {
            	public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86747, new Class[0], Void.TYPE).isSupported) return;
                    refreshRules();
                }
            });
        }
    }

    public void setLoginCancelListener(OnCancelLoginByBindKey listener) {
        this.loginCancelListener = listener;
    }

    /**
     * An empty qsid leaves useUDID untouched. Otherwise only TYPE_NO_UDID turns it off: a qsid
     * with flag 2 sets false, and a later qsid with no entry resolves to DEFAULT_TYPE and sets it
     * back to true.
     */
    public void applyRule(String qsid) {
        if (PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 86737, new Class[]{String.class}, Void.TYPE).isSupported) return;
        if (TextUtils.isEmpty(qsid)) {
            return;
        }
        int type = getRuleType(qsid);
        int requestType = validateType(type);
        switch (requestType) {
            case DEFAULT_TYPE:
                setUseUDID(true);
                break;
            case TYPE_ALT:
                setUseUDID(true);
                break;
            case TYPE_NO_UDID:
                setUseUDID(false);
                break;
            default:
                setUseUDID(true);
                break;
        }
    }

    /**
     * Public, so callers can override the value that applyRule chose.
     */
    public void setUseUDID(boolean useUDID) {
        this.useUDID = useUDID;
    }

}
