/*
 * Loads the simulated-trading operations config, which holds banners and grouped entries, and
 * routes clicks on those items to a browser frame, a module page or a trade frame. requestConfig
 * builds the request URL with getYunyingUrl and fetches it. It falls back to the file in the cache
 * directory when the fetch is empty. It parses the JSON with parseBanners and parseEntryLists,
 * rewrites the cache when either parse succeeds, and hands both lists to a listener. The click
 * helpers are static, and the config reader is a lazily created singleton.
 */
package com.evtanix.ifind.weituo.moni;

import android.app.Activity;
import android.text.TextUtils;

import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.model.BaseAdItemForQs;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.util.WeituoJumpUtil;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoniChaoguConfigManager {
    /**
     * Passed to the PatchProxy.proxy call at the top of the methods below; whenever that call
     * reports isSupported, the method returns the supplied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_SUB_TITLE = "sub_title";
    private static final String KEY_JUMP_TYPE = "jump_type";
    private static final String KEY_JUMP_URL = "jump_url";
    private static final String KEY_GPHONE_PROTOCOL = "gphone_protocol";
    private static final String KEY_IS_NEXT_PAGE = "is_nextPage";
    private static final String KEY_YYW_LIST = "yywList";
    private static final String KEY_YYW = "yyw";
    private static final String KEY_NEW_YYW = "newyyw";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TJID = "tjid";
    private static final String KEY_WEBRSID = "webrsid";
    private static final String KEY_QSID = "qsid";
    private static final String KEY_MOCKID = "mockid";
    private static final String KEY_IS_ACCEPT_YYBID = "is_accept_yybid";
    private static final String CONFIG_FILE_TXT = "mncgconfig.txt";
    private static final String CONFIG_FILE_JSON = "mncgconfig.json";
    /**
     * Created on the first getInstance call and then reused, so every caller of getInstance shares
     * the same manager.
     */
    private static MoniChaoguConfigManager sInstance = null;
    private static final String KEY_PAGE_CONTENT = "content";
    private static final String KEY_TOP = "top";
    private static final String KEY_MIDDLE = "middle";
    private static final String KEY_BOTTOM = "bottom";
    private static final String KEY_ITEM_ID = "id";
    private static final String KEY_ITEM_TITLE = "title";
    private static final String KEY_ITEM_SUBTITLE = "subtitle";
    private static final String KEY_ITEM_HOT = "hot";
    private static final String KEY_ITEM_JUMPURL = "jumpurl";
    private static final String KEY_ITEM_NEED_TITLEBAR = "needtitlebar";
    private static final String VALUE_IS_NEXT_PAGE = "1";
    private static final String PREFIX_HTTP = "http";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_ONE = "1";
    private static final String VALUE_ACCEPT_YYBID = "1";
    private static final String PARAM_YYBID = "yybid=";
    private static final long ONE_DAY_MILLIS = 86400000;
    private static final String KEY_BANNER = "banner";
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_ICON = "icon";
    private static final String KEY_FLAG_ICON = "flag_icon";

    /**
     * Returns the current simulated account's yybId, or the literal "1" when MoniAccountManager
     * has no current account; appendYybidParam puts this value into outgoing URLs.
     */
    public static String getYybid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95387, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        MoniAccount currentUserAccount = MoniAccountManager.getInstance().getCurrentUserAccount();
        return currentUserAccount != null ? currentUserAccount.yybId : "1";
    }

    /**
     * Reads "groupid" from the "sp_group_ad" shared preferences; getYunyingUrl adds it to the
     * request only when it is non-empty.
     */
    private String getGroupId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95379, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SPUtils.getString(HXCommonContext.getAppContext(), "sp_group_ad", "groupid");
    }

    public static MoniChaoguConfigManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95376, new Class[0], MoniChaoguConfigManager.class);
        if (proxyResult.isSupported) {
            return (MoniChaoguConfigManager) proxyResult.result;
        }
        if (sInstance == null) {
            sInstance = new MoniChaoguConfigManager();
        }
        return sInstance;
    }

    // Appends the current account's yybid only when the entry is flagged to accept it
    private static String appendYybidParam(String jumpUrl, String isAcceptYybid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumpUrl, isAcceptYybid}, null, changeQuickRedirect, true, 95386, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The yybid is added only when both strings are non-empty and the flag equals "1".
        // Example: jumpUrl "page?a=1", flag "1", yybid "5" gives "page?a=1&yybid=5"; a flag of "0"
        // or "" returns jumpUrl unchanged.
        return (TextUtils.isEmpty(isAcceptYybid) || TextUtils.isEmpty(jumpUrl) || !TextUtils.equals(isAcceptYybid, "1")) ? jumpUrl : jumpUrl + "&" + PARAM_YYBID + getYybid();
    }

    /**
     * parseEntryLists uses this filter, so an entry whose title is missing or empty is dropped
     * from its group.
     */
    private boolean isValidEntry(YunYingEntryModel yunYingEntryModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yunYingEntryModel}, this, changeQuickRedirect, false, 95382, new Class[]{YunYingEntryModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return !TextUtils.isEmpty(yunYingEntryModel.title);
    }

    /**
     * Sends the url as parameter 19 of a goto-frame action for frame 2808 and runs it on the main
     * thread; an empty url does nothing.
     */
    private static void openTradeFrame(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 95388, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2808);
        eQGotoFrameAction.setParam(new EQParam(19, url));
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    /**
     * Chooses the first matching route. A jumpUrl starting with "http" opens in the browser, with
     * the yybid added when the entry accepts it. Otherwise an isNextPage of "1" opens jumpUrl in a
     * module page. Otherwise jumpUrl is treated as a protocol string and its url segment opens the
     * trade frame.
     */
    public static void handleEntryClick(YunYingEntryModel yunYingEntryModel) {
        if (PatchProxy.proxy(new Object[]{yunYingEntryModel}, null, changeQuickRedirect, true, 95385, new Class[]{YunYingEntryModel.class}, Void.TYPE).isSupported || yunYingEntryModel == null) {
            return;
        }
        String jumpUrl = yunYingEntryModel.jumpUrl;
        // The prefix test is case sensitive, so a URL starting with uppercase "HTTP" skips the
        // browser branch and falls through to the next-page or protocol handling.
        if (jumpUrl != null && jumpUrl.startsWith("http")) {
            openBrowser(appendYybidParam(yunYingEntryModel.jumpUrl, yunYingEntryModel.isAcceptYybid), yunYingEntryModel.title);
            return;
        }
        if (TextUtils.equals(yunYingEntryModel.isNextPage, "1")) {
            Activity currentActivity = TradeProxy.getCurrentActivity();
            // Without a live, non-finishing activity the module page has no host, so the click is
            // dropped silently.
            if (currentActivity == null || currentActivity.isFinishing()) {
                return;
            }
            WeituoJumpUtil.openInModule(yunYingEntryModel.jumpUrl, yunYingEntryModel.title, currentActivity);
            return;
        }
        if (TextUtils.isEmpty(yunYingEntryModel.jumpUrl)) {
            return;
        }
        // Protocol string is "^"-separated; the first segment carrying a url is opened
        String[] segments = StringUtils.splitIgnoringTrailingEmpty(yunYingEntryModel.jumpUrl, "^");
        // Matching ignores case, and only the first segment that contains "url" is used; when no
        // segment matches, the click has no effect.
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].toLowerCase().contains("url")) {
                openTradeFrame(StringUtils.substringAfter("url", segments[i]));
                return;
            }
        }
    }

    /**
     * Follows the same routing as handleEntryClick but without yybid handling or protocol parsing:
     * "http" URLs go to the browser and anything else goes to a module page.
     */
    public static void openUrl(String url, String title) {
        if (PatchProxy.proxy(new Object[]{url, title}, null, changeQuickRedirect, true, 95383, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            openBrowser(url, title);
            return;
        }
        Activity currentActivity = TradeProxy.getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        WeituoJumpUtil.openInModule(url, title, currentActivity);
    }

    /**
     * Wraps the title and url through CommonBrowserUtil.createWithTitle into parameter 19 of a
     * goto-frame action for frame 2804, posted to the main thread; an empty url is ignored.
     */
    public static void openBrowser(String url, String title) {
        if (PatchProxy.proxy(new Object[]{url, title}, null, changeQuickRedirect, true, 95384, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2804);
        eQGotoFrameAction.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithTitle(title, url)));
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    /**
     * Returns false when the "banner" array is absent or the JSON is malformed. Banners are
     * collected in a local list and added to modelList only after the whole array parses, so a
     * failure part-way through leaves modelList unchanged.
     */
    private boolean parseBanners(String configStr, ArrayList<ViewPageModel> modelList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configStr, modelList}, this, changeQuickRedirect, false, 95389, new Class[]{String.class, ArrayList.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            JSONArray bannerArray = new JSONObject(configStr).optJSONArray(KEY_BANNER);
            ArrayList bannerList = new ArrayList();
            if (bannerArray == null) {
                return false;
            }
            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject bannerObject = bannerArray.getJSONObject(i);
                // The image comes from the item's "banner" key and the jump URL from its "url"
                // key; a missing key becomes "" through optString.
                bannerList.add(new ViewPageModel(bannerObject.optString("id"), bannerObject.optString("title"), bannerObject.optString("banner"), bannerObject.optString("url"), bannerObject.optString(KEY_TJID), bannerObject.optString(KEY_WEBRSID), bannerObject.optString(KEY_QSID), bannerObject.optString(KEY_MOCKID)));
            }
            modelList.addAll(bannerList);
            return true;
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * Needs a top-level "newyyw" array, and every group in it needs a "yywList" array, because
     * getJSONArray throws when either is missing. Groups are appended one by one, so a
     * JSONException in a later group returns false but leaves the earlier groups in modelLists.
     */
    private boolean parseEntryLists(String configStr, ArrayList<YunYingEntryList> modelLists) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configStr, modelLists}, this, changeQuickRedirect, false, 95381, new Class[]{String.class, ArrayList.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            if (TextUtils.isEmpty(configStr)) {
                return false;
            }
            JSONObject configObject = new JSONObject(configStr);
            JSONArray groupArray = configObject.getJSONArray(KEY_NEW_YYW);
            // The top-level "content" is read once and copied into every group; it is "" when
            // absent.
            String content = configObject.optString("content");
            for (int i = 0; i < groupArray.length(); i++) {
                YunYingEntryList yunYingEntryList = new YunYingEntryList();
                yunYingEntryList.content = content;
                JSONObject groupObject = groupArray.getJSONObject(i);
                JSONArray entryArray = groupObject.getJSONArray(KEY_YYW_LIST);
                yunYingEntryList.type = groupObject.optString("type");
                yunYingEntryList.id = groupObject.optString("id");
                ArrayList entries = new ArrayList();
                for (int j = 0; j < entryArray.length(); j++) {
                    JSONObject entryObject = entryArray.getJSONObject(j);
                    YunYingEntryModel yunYingEntryModel = new YunYingEntryModel();
                    yunYingEntryModel.id = entryObject.optString("id");
                    yunYingEntryModel.groupId = entryObject.optString("group_id");
                    yunYingEntryModel.icon = entryObject.optString("icon");
                    yunYingEntryModel.title = entryObject.optString("title");
                    yunYingEntryModel.flagIcon = entryObject.optString("flag_icon");
                    yunYingEntryModel.subTitle = entryObject.optString("sub_title");
                    yunYingEntryModel.jumpType = entryObject.optString("jump_type");
                    yunYingEntryModel.jumpUrl = entryObject.optString("jump_url");
                    yunYingEntryModel.gphoneProtocol = entryObject.optString("gphone_protocol");
                    yunYingEntryModel.isNextPage = entryObject.optString("is_nextPage");
                    yunYingEntryModel.tjid = entryObject.optString(KEY_TJID);
                    yunYingEntryModel.webrsid = entryObject.optString(KEY_WEBRSID);
                    yunYingEntryModel.isAcceptYybid = entryObject.optString(KEY_IS_ACCEPT_YYBID);
                    // A group is still added when all of its entries are filtered out, leaving it
                    // with an empty entries list.
                    if (isValidEntry(yunYingEntryModel)) {
                        entries.add(yunYingEntryModel);
                    }
                }
                yunYingEntryList.entries = entries;
                modelLists.add(yunYingEntryList);
            }
            return true;
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * The listener is not called at all when both the fetch and the cache come back empty. In
     * every other case it receives the freshly parsed lists or the lists parsed from the cache.
     * When configStr itself came from the cache and parses, it is written back to the same file.
     */
    public void requestConfig(MoniChaoguYunYingListener moniChaoguYunYingListener) {
        if (PatchProxy.proxy(new Object[]{moniChaoguYunYingListener}, this, changeQuickRedirect, false, 95377, new Class[]{MoniChaoguYunYingListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String configStr = HttpUtils.fetchString(getYunyingUrl());
        if (TextUtils.isEmpty(configStr)) {
            configStr = readCacheFile("mncgconfig.json");
            if (TextUtils.isEmpty(configStr)) {
                return;
            }
        }
        ArrayList<ViewPageModel> bannerList = new ArrayList<>();
        // Both parsers always run, so a config with banners but no valid "newyyw" still counts as
        // usable and gets cached.
        boolean bannersParsed = parseBanners(configStr, bannerList);
        ArrayList<YunYingEntryList> entryLists = new ArrayList<>();
        boolean entriesParsed = parseEntryLists(configStr, entryLists);
        // Cache a usable config; otherwise fall back to the previously cached one
        if (bannersParsed || entriesParsed) {
            writeCacheFile(configStr, "mncgconfig.json");
        } else {
            // The entry list may hold partial groups from the failed parse, so it is cleared
            // first. If the cache is unreadable both lists stay empty, and the listener gets two
            // empty lists.
            entryLists.clear();
            String cachedConfig = readCacheFile("mncgconfig.json");
            // bannerList needs no clearing, because parseBanners adds nothing when it returns
            // false.
            parseBanners(cachedConfig, bannerList);
            parseEntryLists(cachedConfig, entryLists);
        }
        if (moniChaoguYunYingListener != null) {
            moniChaoguYunYingListener.notifyConfigData(bannerList, entryLists);
        }
    }

    /**
     * Builds the request as: base URL, then the version query, then the last three characters of
     * the user id, then the group id. Example: version 3708211, user id "123456789" and group "g7"
     * append "?platform=gphone&version=3708211&userid=789&groupid=g7". The user id part is left
     * out when the id is missing or shorter than three characters.
     */
    public String getYunyingUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95378, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = TradeProxy.getUrlByKey("monichaogu_yunyin_url", true);
        int versionCode = getVersionCode();
        if (versionCode != -1) {
            url = url + "?platform=gphone&version=" + versionCode;
        }
        UserInfo userInfo = TradeProxy.getUserInfo();
        String userId = userInfo != null ? userInfo.getUserId() : null;
        if (userId != null && userId.length() >= 3) {
            url = url + "&userid=" + userId.substring(userId.length() - 3);
        }
        String groupId = getGroupId();
        if (!TextUtils.isEmpty(groupId)) {
            url = url + "&groupid=" + groupId;
        }
        Log.info("AM_ADS", "MoniChaoguConfigManager--getVersionUrl(): " + url);
        return url;
    }

    /**
     * Strips the dots from the version literal and parses the digits. "037.08.211" becomes
     * "03708211", which gives 3708211. The method returns -1 only when the stripped text is not
     * numeric.
     */
    public int getVersionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95380, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (!TextUtils.isEmpty("AF037.08.211")) {
            String versionDigits = "037.08.211".replaceAll("\\.", "");
            if (StringUtils.isNumeric(versionDigits)) {
                return Integer.valueOf(versionDigits).intValue();
            }
        }
        return -1;
    }

    /**
     * Writes to the cache dir's "firstpage" subfolder. readCacheFile builds the same path, so the
     * two must change together or the fallback in requestConfig will read a different file.
     */
    public void writeCacheFile(String configStr, String fileName) {
        if (PatchProxy.proxy(new Object[]{configStr, fileName}, this, changeQuickRedirect, false, 95390, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileUtils.writeString(new File(HXCommonContext.getAppContext().getCacheDir().getAbsoluteFile() + File.separator + "firstpage" + File.separator + fileName), configStr);
    }

    public String readCacheFile(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 95391, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return FileUtils.readString(new File(HXCommonContext.getAppContext().getCacheDir().getAbsoluteFile() + File.separator + "firstpage" + File.separator + fileName));
    }

    /**
     * Implemented by callers of requestConfig. It is invoked at most once per request, with
     * banners first and entry groups second, and either list may be empty.
     */
    public interface MoniChaoguYunYingListener {
        void notifyConfigData(ArrayList<ViewPageModel> bannerList, ArrayList<YunYingEntryList> entryLists);
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing manager; parseBanners
     * supplies it implicitly. qsId and isParamErr are inherited from BaseAdItemForQs.
     */
    public class ViewPageModel extends BaseAdItemForQs {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String id;
        public String image;
        public String jumpUrl;
        public List<String> mockids;
        public String tjid;
        public String title;
        public String webrsid;

        public ViewPageModel(String id, String title, String image, String jumpUrl, String tjid, String webrsid, String qsid, String mockid) {
            this.id = id;
            this.title = title;
            this.image = image;
            this.jumpUrl = jumpUrl;
            this.tjid = tjid;
            this.webrsid = webrsid;
            this.mockids = parseMockids(mockid);
            this.qsId = qsid;
        }

        /**
         * Expects a JSON array of strings. For example, "[\"a\",\"b\"]" gives [a, b]. Both "[]"
         * and a parse failure give null, but only the failure sets isParamErr. Because
         * parseBanners passes optString values, an absent mockid arrives as "" and is treated as a
         * failure.
         */
        private List<String> parseMockids(String mockidJson) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mockidJson}, this, changeQuickRedirect, false, 95392, new Class[]{String.class}, List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
            Log.info("AM_ADS", "ViewPageModel--parseMockid(): " + mockidJson);
            ArrayList arrayList = null;
            try {
                JSONArray mockidArray = new JSONArray(mockidJson);
                if (mockidArray.length() > 0) {
                    arrayList = new ArrayList();
                    for (int i = 0; i < mockidArray.length(); i++) {
                        arrayList.add(mockidArray.getString(i));
                    }
                }
            } catch (Exception unused) {
                this.isParamErr = true;
            }
            return arrayList;
        }
    }

    /**
     * Filled field by field by parseEntryLists; any key missing from the JSON leaves "" rather
     * than null. handleEntryClick routes on jumpUrl, isNextPage and isAcceptYybid.
     */
    public class YunYingEntryModel {
        public String flagIcon;
        public String gphoneProtocol;
        public String groupId;
        public String icon;
        public String id;
        public String isAcceptYybid;
        public String isNextPage;
        public String jumpType;
        public String jumpUrl;
        public String subTitle;
        public String tjid;
        public String title;
        public String webrsid;

        public YunYingEntryModel() {
        }
    }

    /**
     * One "newyyw" group. It holds its type and id, the shared top-level content, and the entries
     * that passed the title filter.
     */
    public class YunYingEntryList {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public List<YunYingEntryModel> entries;
        public String id;
        public String type;

        public YunYingEntryList() {
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95393, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Reads entries.size(), so it expects entries to have been set, as parseEntryLists
            // always does before adding the group.
            return this.id + "---type---" + this.type + "--" + this.content + "---" + this.entries.size();
        }
    }
}
