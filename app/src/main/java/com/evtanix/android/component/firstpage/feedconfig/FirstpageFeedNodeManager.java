/*
 * Holds the home-page tool-store configuration in memory and answers lookups against it. init
 * calls initCacheDirAndLoad, which reads a per-user cache file or a bundled default on a pool
 * thread. fetchModelAsync runs fetchRemoteModel on a pool thread to download a fresh copy. In both
 * paths parsing happens off the caller's thread, and applyCachedModel or applyFetchedModel is
 * posted through GlobalHandler to replace feedModel and rebuild the two lookup maps. A successful
 * fetch also merges cards, reports the result and writes the raw JSON back to the cache; public
 * readers check the model with isCurrentModelUnusable before reading feedModel or the maps.
 */
package com.evtanix.android.component.firstpage.feedconfig;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.card.CardEditRequestManager;
import com.evtanix.android.card.GlobalCardManager;
import com.evtanix.android.card.GlobalCardModel;
import com.evtanix.android.component.firstpage.FirstPageToolManager;
import com.evtanix.android.component.firstpage.FirstpageItemParam;
import com.evtanix.android.component.firstpage.tools.ReplaceAppsRecyclerAdapter;
import com.evtanix.android.component.firstpage.tools.ReplaceBottomHelper;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.model.SPEXTInfo;
import com.evtanix.android.component.moretools.model.SPPageBlockModel;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.business.ClientHtmlJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton; feedModel, nodesById and nodesByJumpUrl are the state shared between the
 * loading paths and every public lookup.
 */
public class FirstpageFeedNodeManager {
    /**
     * Created lazily by getInstance under a class lock; the constructor also registers the
     * user-change listener, so this happens once per process.
     */
    private static FirstpageFeedNodeManager instance ;
    private static final String TAG = "FirstpageFeedNodeManager";
    /**
     * Name handed to FileUpdateCtrl.getFileCache for the bundled default config, read only when
     * the per-user cache file is empty or missing.
     */
    private static final String STORE_APP_GRAY_FILE_NAME = "first_page_sp_tool/store_app_gray.json";
    /**
     * Path prefix of the per-user cache file; getCacheFilePath appends "_", the stored login user
     * id and ".json" under the app cache directory.
     */
    private static final String STORE_APP_GRAY_DIR = "first_page_sp_tool/store_app_gray";
    /**
     * Passed to every PatchProxy.proxy call together with a per-method number; when the proxy
     * reports the call as supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Current config, null until an apply method accepts one; it is replaced only after
     * isModelUnusable has passed, so a rejected cache or fetch leaves the previous model in place.
     */
    private FirstpageFeedModel feedModel;

    /**
     * Visible app nodes keyed by node id, rebuilt from feedModel by rebuildNodeMaps; if two nodes
     * share an id, the later one in the list wins.
     */
    private Map<String, FirstpageFeedModel.AppInfoNode> nodesById ;
    /**
     * Visible nodes whose jumpurl is a falcon jump URL, keyed by the app id FalconJumpClient
     * parses from that URL; findNodeInMaps and isFalconIdInStore use it as a second index.
     */
    private Map<String, FirstpageFeedModel.AppInfoNode> nodesByJumpUrl ;
    /**
     * Set by init so that later init calls return before touching the cache again.
     */
    private volatile boolean started = false;


    /**
     * Both maps are empty until the first apply method runs, so every lookup misses before a model
     * has loaded.
     */
    private FirstpageFeedNodeManager() {
        this.nodesById = new ConcurrentHashMap<>();
        this.nodesByJumpUrl = new HashMap<>();
        UserInfoManager.Companion.getInstance().addUserChangeListener(new UserChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceiveSid(String newSid) {

            }

            @Override
            public void onSidChanged(String oldSid, String newSid) {

            }

            @Override
            public void onNameChanged(String oldName, String newName) {
                if (PatchProxy.proxy(new Object[]{oldName, newName}, this, changeQuickRedirect, false, 22702, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty new name never triggers a fetch.
                if (TextUtils.isEmpty(newName)) {
                    return;
                }
                String token = UserInfoManager.Companion.getInstance().currentSid();
                // Refetches only when the new name does not start with "mt_" and a non-empty sid
                // exists; for example a change to "mt_123" is ignored even with a sid.
                if (!newName.startsWith("mt_") && !TextUtils.isEmpty(token)) {
                    fetchModelAsync();
                }
            }
        });
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads from each building one.
     */
    public static FirstpageFeedNodeManager getInstance() {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22658, new Class[0], FirstpageFeedNodeManager.class);
        if (patchProxyResult2.isSupported) {
            return (FirstpageFeedNodeManager) patchProxyResult2.result;
        }
        if (instance == null) {
            synchronized (FirstpageFeedNodeManager.class) {
                if (instance == null) {
                    instance = new FirstpageFeedNodeManager();
                }
            }
        }
        return instance;

    }

    // One cache file per logged-in user id
    private String getCacheFilePath() {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22668, new Class[0], String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // The user id comes from the same stored preference that loadCachedModel records as the
        // cached model's owner; for id "42" the path is
        // <cacheDir>/first_page_sp_tool/store_app_gray_42.json.
        String userId = SPConfig.readString(MiddlewareProxy.getAppContext(), "sp_name_global_card", "login_userid");
        return HXCommonContext.getAppContext().getCacheDir().getAbsolutePath() + File.separator + STORE_APP_GRAY_DIR + "_" + userId + ".json";
    }

    /**
     * Returns null for empty input, otherwise whatever GsonUtil.fromJsonClass yields; callers
     * treat a null result as "nothing to apply".
     */
    private FirstpageFeedModel parseModel(String localString) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{localString}, this, changeQuickRedirect, false, 22670, new Class[]{String.class}, FirstpageFeedModel.class);
        if (patchProxyResult2.isSupported) {
            return (FirstpageFeedModel) patchProxyResult2.result;
        }
        if (TextUtils.isEmpty(localString)) {
            return null;
        }
        return GsonUtil.fromJsonClass(localString, FirstpageFeedModel.class);
    }

    /**
     * Appends "=" and the user id right after the given URL, so the configured string must end
     * with a query parameter name. For example "X?uid" with user 42 becomes
     * "X?uid=42&platform=gphone&versionid=V&width=W&height=H&appid=10", using the current version
     * code and screen size.
     */
    private String buildRequestUrl(String url) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22669, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // An empty URL is returned unchanged and is still passed to requestUrlContent by
        // fetchRemoteModel.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("=");
        sb.append(MiddlewareProxy.getUserId());
        sb.append("&platform=gphone&versionid=");
        sb.append(HangqingConfigManager.getVersionCode());
        sb.append("&width=");
        sb.append(HexinUtils.getScreenWidth());
        sb.append("&height=");
        sb.append(HexinUtils.getScreenHeight());
        sb.append("&appid=");
        sb.append(10);
        return sb.toString();
    }

    /**
     * Reads feedModel, so both apply methods assign it before calling here. When the model has no
     * appIdInfo list, the method returns before clearing, and the maps keep the previous model's
     * entries.
     */
    private void rebuildNodeMaps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getData() is non-null here because both callers have already rejected models without
        // data.
        List<FirstpageFeedModel.AppInfoNode> nodes = feedModel.getData().getAppIdInfo();
        if (nodes == null) {
            return;
        }
        nodesById.clear();
        nodesByJumpUrl.clear();
        for (FirstpageFeedModel.AppInfoNode appInfoNode : nodes) {
            // Hidden nodes are left out of both maps, so isAppInStore, findNodeInMaps and the
            // image-URL getters miss them, while findAppInfoNode, which scans the full list, still
            // finds them.
            if (EntryUtils.isNodeVisible(appInfoNode)) {
                nodesById.put(appInfoNode.getId(), appInfoNode);
                FirstpageFeedModel.AppInfoNode node = appInfoNode;
                if (ClientHtmlJump.isFalconJumpUrl(appInfoNode.getJumpurl())) {
                    nodesByJumpUrl.put(FalconJumpClient.getAppIdFromUrl(appInfoNode.getJumpurl()), node);
                }
            }
        }
    }

    /**
     * A model is unusable when it is null, has no data or is not marked as a successful request.
     * When checkUser is true, a model whose user id differs from the current user is also
     * rejected.
     */
    private boolean isModelUnusable(FirstpageFeedModel model, boolean checkUser) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{model, new Byte(checkUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22661, new Class[]{FirstpageFeedModel.class, Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult2.isSupported) {
            return ((Boolean) patchProxyResult2.result).booleanValue();
        }
        if (model == null || model.getData() == null || !model.isRequestSuccess()) {
            return true;
        }
        // The cached path passes checkUser true, while the fetched path passes false because the
        // fetched model is stamped with the current user only after this check.
        if (!checkUser || !isUserMismatch(model)) {
            return false;
        }
        return true;
    }

    /**
     * A model with a null user id never counts as a mismatch; for example model id "42" against
     * current user "43" is a mismatch, while a null model id against "43" is not.
     */
    private boolean isUserMismatch(FirstpageFeedModel model) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 22663, new Class[]{FirstpageFeedModel.class}, Boolean.TYPE);
        if (patchProxyResult2.isSupported) {
            return ((Boolean) patchProxyResult2.result).booleanValue();
        }
        if (model == null || model.getUserId() == null || model.getUserId().equals(MiddlewareProxy.getUserId())) {
            return false;
        }
        return true;
    }

    /**
     * Same test as isModelUnusable(feedModel, true); every public reader calls it before
     * dereferencing feedModel.getData().
     */
    private boolean isCurrentModelUnusable() {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22662, new Class[0], Boolean.TYPE);
        if (patchProxyResult2.isSupported) {
            return ((Boolean) patchProxyResult2.result).booleanValue();
        }
        if (feedModel == null || feedModel.getData() == null || !feedModel.isRequestSuccess() || isUserMismatch(feedModel)) {
            return true;
        }
        return false;
    }

    // Reads the per-user cache file, falling back to the bundled default config
    private void loadCachedModel() {
        // Runs on a pool thread started by initCacheDirAndLoad. The file read and JSON parse
        // happen here, and only the final assignment is posted through GlobalHandler.
        FirstpageFeedModel   cachedModel;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22700, new Class[0], Void.TYPE).isSupported)
            return;    String raw = FileUtils.readFileText(new File(getCacheFilePath()));
        // Stays null for the bundled default, so that model is stored with no owner and never
        // fails the user-mismatch test afterwards.
        String cachedUserId = null;
        if (!TextUtils.isEmpty(raw)) {
            cachedModel = parseModel(raw);
            cachedUserId = SPConfig.readString(MiddlewareProxy.getAppContext(), "sp_name_global_card", "login_userid");
        } else {
            // Fallback when the per-user file is empty or missing; a null stream or empty text
            // ends the load with feedModel unchanged.
            InputStream inputStream = FileUpdateCtrl.getInstance().getFileCache(STORE_APP_GRAY_FILE_NAME);
            if (inputStream == null)
                return;
            String jsonFromRaw = FileUtil.readStreamAsString(inputStream);
            if (TextUtils.isEmpty(jsonFromRaw))
                return;
            cachedModel = parseModel(jsonFromRaw);
        }
        if (cachedModel == null)
            return;
        final FirstpageFeedModel finalModel = cachedModel;
        final String finalUserId = cachedUserId;
        // The parsed model and its owner id are captured in final locals so the posted lambda
        // applies exactly these values.
        GlobalHandler.post(() -> applyCachedModel(finalModel, finalUserId));
    }

    /**
     * The mismatch check sees whatever user id the parsed JSON carried, and the id read from
     * preferences, or null for the bundled file, is stored on the model only after the check
     * passes.
     */
    private void applyCachedModel(FirstpageFeedModel model, String userId) {
        if (PatchProxy.proxy(new Object[]{model, userId}, this, changeQuickRedirect, false, 22701, new Class[]{FirstpageFeedModel.class, String.class}, Void.TYPE).isSupported)
            return;
        if (isModelUnusable(model, true))
            return;
        feedModel = model;
        model.setUserId(userId);
        rebuildNodeMaps();
    }

    /**
     * Writes the raw server JSON, not a re-serialised model, so the next loadCachedModel parses
     * the same text the server sent.
     */
    private void saveCache(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 22699, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        FileUtils.writeFileText(new File(getCacheFilePath()), content);
    }

    /**
     * Makes a blocking network call, so it runs only through fetchModelAsync on a pool thread.
     * Parsing happens here, and the result is applied through GlobalHandler.
     */
    private void fetchRemoteModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22697, new Class[0], Void.TYPE).isSupported)
            return;
        String url = MiddlewareProxy.getCurrentActivity().getResources().getString(R.string.firstpage_config_url_feed_new);
        int type = SPConfig.readInt(MiddlewareProxy.getAppContext(), "sp_address_http_index", "sp_address_http_index_type", 0);
        // The test URL resource is used when web app test mode is on or when the stored HTTP
        // address index type is anything other than 0; otherwise the normal URL is used.
        String realityUrl = (HxNativeWebEngineInitializaor.isWebappTest() || type != 0)
                ? MiddlewareProxy.getCurrentActivity().getResources().getString(R.string.firstpage_config_url_feed_new_test) : url;
        realityUrl = buildRequestUrl(realityUrl);
        String result = HexinUtils.requestUrlContent(realityUrl);
        try {
            // An empty response and any exception from parsing both end as a failed request
            // report, and feedModel is left unchanged.
            if (TextUtils.isEmpty(result)) {
                reportRequestResult(false);
            } else {
                FirstpageFeedModel model = GsonUtil.getGson().fromJson(result,FirstpageFeedModel.class);
                GlobalHandler.post(() -> applyFetchedModel(model, result));
            }
        } catch (Exception e) {
            reportRequestResult(false);
         }
    }

    /**
     * Runs on the GlobalHandler thread. Steps in order: validate, stamp with the current user,
     * rebuild the maps, merge cards, notify, sync common tools, then save the cache on a pool
     * thread. The maps are rebuilt before any notification goes out, so code reached from
     * refreshCards or the reports reads lookups from the new model.
     */
    private void applyFetchedModel(FirstpageFeedModel model, String content) {
        if (PatchProxy.proxy(new Object[]{model, content}, this, changeQuickRedirect, false, 22698, new Class[]{FirstpageFeedModel.class, String.class}, Void.TYPE).isSupported)
            return;
        // A model the server marks as failed, or one that has no data, is reported as a failed
        // request, and the previous model stays in place.
        if (isModelUnusable(model, false)) {
            reportRequestResult(false);
            return;
        }
        feedModel = model;
        model.setUserId(MiddlewareProxy.getUserId());
        rebuildNodeMaps();
        refreshCards();
        // Only one notification goes out: a success report when the first-page tool can be shown,
        // otherwise an EventResult with code 135 and no request report.
        if (FirstPageToolManager.INSTANCE.canShowFirstPageTool()) {
            reportRequestResult(true);
        } else {
            EventBus.getDefault().post(new EventResult(135));
        }
        // Sync uses the user id stored in preferences, the same source getCacheFilePath uses,
        // rather than MiddlewareProxy.getUserId stamped on the model above.
        String simpleUserId = SPConfig.readString(MiddlewareProxy.getAppContext(), "sp_name_global_card", "login_userid");
        GlobalCardManager.Companion.getInstance().syncCommonUseStoreTools(simpleUserId);
        final String finalContent = content;
        // The cache file is written on a pool thread, so the handler thread never waits on disk.
        HexinThreadPool.execute3(() -> saveCache(finalContent));
    }

    private void reportRequestResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22666, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Every outcome of a fetch is reported under the key "store_request_key" to
        // FirstPageToolManager.
        FirstPageToolManager.INSTANCE.onRequestFinished(success, "store_request_key");
    }

    private void refreshCards() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22667, new Class[0], Void.TYPE).isSupported)
            return;
        // Reads the "firstPageMarket" and "specialTools" card data and merges them through
        // CardEditRequestManager; the final true argument is passed through as is.
        GlobalCardModel.Data marketData = GlobalCardManager.Companion.getInstance().getCardModel("firstPageMarket");
        GlobalCardModel.Data specialData = GlobalCardManager.Companion.getInstance().getCardModel("specialTools");
        CardEditRequestManager.Companion.getInstance().mergeToolCards(specialData, marketData, true);
    }

    /**
     * Creates the cache directory if absent, then starts loadCachedModel on a pool thread; the
     * cached model appears later, once the posted apply runs.
     */
    public void initCacheDirAndLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22660, new Class[0], Void.TYPE).isSupported)
            return;
        if (!HXCommonContext.getAppContext().getCacheDir().exists()) {
            HXCommonContext.getAppContext().getCacheDir().mkdirs();
        }
        HexinThreadPool.execute3(() -> loadCachedModel());
    }

    /**
     * Called from the user-name listener and from outside; every call starts its own request, and
     * nothing here stops two fetches from overlapping.
     */
    public void fetchModelAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22665, new Class[0], Void.TYPE).isSupported)
            return;    HexinThreadPool.execute3(() -> fetchRemoteModel());
    }

    /**
     * Repeated calls return at the started check; init loads only the cache and starts no network
     * fetch.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22659, new Class[0], Void.TYPE).isSupported)
            return;    if (started)
            return;    started = true;
        initCacheDirAndLoad();
    }

    /**
     * True only for an id present in nodesById, meaning a node that was visible when the maps were
     * last rebuilt.
     */
    public boolean isAppInStore(String appId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 22675, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult2.isSupported) {
            return ((Boolean) patchProxyResult2.result).booleanValue();
        }
        return (!TextUtils.isEmpty(appId) && nodesById != null && !nodesById.isEmpty() && nodesById.get(appId) != null);
    }

    /**
     * Looks up by the app id parsed from falcon jump URLs, not by node id.
     */
    public boolean isFalconIdInStore(String falconId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{falconId}, this, changeQuickRedirect, false, 22676, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult2.isSupported) {
            return ((Boolean) patchProxyResult2.result).booleanValue();
        }
        return (!TextUtils.isEmpty(falconId) && nodesByJumpUrl != null && !nodesByJumpUrl.isEmpty() && nodesByJumpUrl.get(falconId) != null);
    }

    /**
     * Keeps the order of itemIds, skips null or unknown ids, and checks visibility again at call
     * time. A duplicate id in the input yields the same node twice, and the method returns null
     * rather than an empty list when itemIds is null or the model is unusable.
     */
    private List<FirstpageFeedModel.AppInfoNode> getAppInfosByIds(List<String> itemIds) {
        List<FirstpageFeedModel.AppInfoNode> nodes = null;
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{itemIds}, this, changeQuickRedirect, false, 22678, new Class[]{List.class}, List.class);
        if (patchProxyResult2.isSupported) {
            return (List) patchProxyResult2.result;
        }
        if (itemIds == null || isCurrentModelUnusable() || feedModel.getData().getAppIdInfo() == null) {
            return null;
        }
        nodes = new ArrayList<>();
        for (String itemId :itemIds) {
            Log.info("FirstpageFeedNodeManager", "getAppInfos: id = " + itemId);
            if (itemId != null && nodesById.containsKey(itemId)) {
                FirstpageFeedModel.AppInfoNode node = nodesById.get(itemId);
                if (node != null && EntryUtils.isNodeVisible(node)) {
                    nodes.add(node);
                }
            } else {
                Log.info("FirstpageFeedNodeManager", "getAppInfos: id  not contains");
            }
        }
        return nodes;
    }

    /**
     * Picks the id source by mode: the model's default app ids when the first-page tool can be
     * shown, otherwise the filtered ids of the "firstPageMarket" card. If that source gives null
     * or an empty list, it falls back to the model's default list, and to a new empty list when
     * the model is unusable.
     */
    public List<String> getCommonUseToolIds() {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22680, new Class[0], List.class);
        if (patchProxyResult2.isSupported) {
            return (List) patchProxyResult2.result;
        }
        List<String> ids = FirstPageToolManager.INSTANCE.canShowFirstPageTool()
                ? getDefaultAppIds()
                :GlobalCardManager.Companion.getInstance().getFilteredShowCardIds("firstPageMarket", false);
        if (ids != null && !ids.isEmpty()) {
            return ids;
        }
        if (isCurrentModelUnusable() || feedModel.getData().getmDefaultApp() == null) {
            return new ArrayList<>();
        }
        return feedModel.getData().getmDefaultApp();
    }

    /**
     * An empty id is never counted as a common tool; otherwise the result follows
     * getCommonUseToolIds for the current mode.
     */
    public boolean isInCommonTools(String appId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 22681, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult2.isSupported) {
            return ((Boolean) patchProxyResult2.result).booleanValue();
        }
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        return getCommonUseToolIds().contains(appId);
    }

    /**
     * Scans the model's full appIdInfo list rather than nodesById, so hidden nodes are found too,
     * and the first node with a matching id is returned. Id "436" always returns null in the pro
     * app.
     */
    public FirstpageFeedModel.AppInfoNode findAppInfoNode(String appId) {
        List<FirstpageFeedModel.AppInfoNode> nodes;
        FirstpageFeedModel.AppInfoNode result = null;
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 22684, new Class[]{String.class}, FirstpageFeedModel.AppInfoNode.class);
        if (patchProxyResult2.isSupported) {
            return (FirstpageFeedModel.AppInfoNode) patchProxyResult2.result;
        }
        if (isCurrentModelUnusable() || TextUtils.isEmpty(appId)) {
            return null;
        }
        if ("436".equals(appId) && AppProvider.Companion.isProApp()) {
            return null;
        }
        nodes = feedModel.getData().getAppIdInfo();
        if (nodes == null)
            return null;
        for (FirstpageFeedModel.AppInfoNode node : nodes) {
            if (node != null && appId.equals(node.getId())) {
                result = node;
            } else {
                continue;
            }
            return result;
        }
        return null;
    }

    /**
     * Returns null for an empty id or an id findAppInfoNode does not find, otherwise a fresh
     * SPappModel built by toSPappModel.
     */
    public SPappModel buildAppModelById(String appId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 22685, new Class[]{String.class}, SPappModel.class);
        if (patchProxyResult2.isSupported) {
            return (SPappModel) patchProxyResult2.result;
        }
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        FirstpageFeedModel.AppInfoNode node = findAppInfoNode(appId);
        if (node == null) {
            return null;
        }
        return toSPappModel(node);
    }

    /**
     * Adds no behaviour beyond buildAppModelById; the empty-id check is repeated there.
     */
    public SPappModel getAppModelById(String appId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 22686, new Class[]{String.class}, SPappModel.class);
        if (patchProxyResult2.isSupported) {
            return (SPappModel) patchProxyResult2.result;
        }
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        return buildAppModelById(appId);
    }

    /**
     * Returns the id of the first node whose title equals the given title exactly, case-sensitive,
     * or null when none matches.
     */
    public String getAppIdByTitle(String title) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 22687, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        String nodeId = null;
        if (isCurrentModelUnusable() || TextUtils.isEmpty(title)) {
            return null;
        }
        List<FirstpageFeedModel.AppInfoNode> nodes = feedModel.getData().getAppIdInfo();
        if (nodes == null) {
            return null;
        }
        for (FirstpageFeedModel.AppInfoNode node : nodes) {
            if (node != null && title.equals(node.getTitle())) {
                nodeId = node.getId();
            } else {
                continue;
            }
            break;
        }
        return nodeId;
    }

    /**
     * Builds a new SPappModel on each call, marked as a store tool with jump id 30000. The node's
     * jumpurl is copied both as the jump URL and under the "client" web parameter.
     */
    public SPappModel toSPappModel(FirstpageFeedModel.AppInfoNode appInfoNode) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{appInfoNode}, this, changeQuickRedirect, false, 22688, new Class[]{FirstpageFeedModel.AppInfoNode.class}, SPappModel.class);
        if (patchProxyResult2.isSupported) {
            return (SPappModel) patchProxyResult2.result;
        }
        if (appInfoNode == null) {
            return null;
        }
        SPappModel model = new SPappModel();
        model.setTitle(appInfoNode.getTitle());
        model.setId(appInfoNode.getId());
        model.setJumpUrl(appInfoNode.getJumpurl());
        model.setNewImgUrl(appInfoNode.getNewimgurl());
        model.setGrayImgUrl(appInfoNode.getGrayImgUrl());
        model.setStoreTool(true);
        model.setJump_id(30000);
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", appInfoNode.getJumpurl());
        model.setWebParams(params);
        return model;
    }

    @Nullable
    public List<FirstpageFeedModel.AppInfoNode> getOwnApps(List<String> commonToolIds) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{commonToolIds}, this, changeQuickRedirect, false, 22677, new Class[]{List.class}, List.class);
        if (patchProxyResult2.isSupported) {
            return (List) patchProxyResult2.result;
        }
        List<FirstpageFeedModel.AppInfoNode> commonToolNodes = getAppInfosByIds(commonToolIds);
        Log.info("FirstpageFeedNodeManager", "getOwnApps: nodes" + ((commonToolNodes == null) ? "null" : commonToolNodes.toString()));
        if (commonToolNodes != null && commonToolNodes.size() > 9) {
            return (new ArrayList<>(commonToolNodes)).subList(0, 9);
        }
        return commonToolNodes;
    }

    /**
     * Returns the model's own app list, not a copy, or a new empty list when the model is unusable
     * or has no list.
     */
    public List<FirstpageFeedModel.AppNode> getAppNodes() {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22682, new Class[0], List.class);
        if (patchProxyResult2.isSupported) {
            return (List) patchProxyResult2.result;
        }
        if (isCurrentModelUnusable() || feedModel.getData().getApp() == null) {
            return new ArrayList<>();
        }
        return feedModel.getData().getApp();
    }

    /**
     * Turns each non-empty app group into a page block keyed by its index in the app list. Empty
     * or null groups are skipped, so for groups [A, empty, C] the keys are 0 and 2. All blocks
     * share one SPEXTInfo with divider and drag turned off.
     */
    public Map<Integer, SPPageBlockModel> getPageBlocks() {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22683, new Class[0], Map.class);
        if (patchProxyResult2.isSupported) {
            return (Map) patchProxyResult2.result;
        }
        Map<Integer, SPPageBlockModel> blocks = new HashMap<>();
        List<FirstpageFeedModel.AppNode> appNodes = getAppNodes();
        if (appNodes == null || appNodes.isEmpty()) {
            return blocks;
        }
        SPEXTInfo ext = new SPEXTInfo();
        ext.setDivider(false);
        ext.setDragable(false);
        for (int i = 0, size = appNodes.size(); i < size; i++) {
            SPPageBlockModel block = new SPPageBlockModel();
            FirstpageFeedModel.AppNode node = appNodes.get(i);
            if (node != null && node.getData() != null && !node.getData().isEmpty()) {
                block.setTitle(node.getTitle());
                block.setName(node.getTitle());
                block.setItems(node.getData().toArray(new String[0]));
                block.setPosition(i);
                block.setItem_style("special_tool_edit_item2");
                block.setStyle("component_special_tool_title1");
                // Layout resource ids are looked up by name at call time, in the same "layout"
                // resource type as the style strings set above.
                block.setItemStyleResId(SpecialToolConfigManager.getInstance().getResIdByString(MiddlewareProxy.getAppContext(), "layout", "special_tool_edit_item2"));
                block.setStyleResId(SpecialToolConfigManager.getInstance().getResIdByString(MiddlewareProxy.getAppContext(), "layout", "component_special_tool_title1"));
                block.setSpextInfo(ext);
                blocks.put(i, block);
            }
        }
        return blocks;
    }

    /**
     * Builds one FirstpageItemParam per visible node in input order, passing empty strings for the
     * two image fields; it returns an empty list, not null, when there are no nodes.
     */
    public List<FirstpageItemParam> getItemParams(List<String> itemIds) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{itemIds}, this, changeQuickRedirect, false, 22679, new Class[]{List.class}, List.class);
        if (patchProxyResult2.isSupported) {
            return (List) patchProxyResult2.result;
        }
        List<FirstpageItemParam> params = new ArrayList<>();
        List<FirstpageFeedModel.AppInfoNode> nodes = getAppInfosByIds(itemIds);
        if (nodes == null || nodes.isEmpty()) {
            return params;
        }
        for (int i = 0, size = nodes.size(); i < size; i++) {
            FirstpageFeedModel.AppInfoNode node = nodes.get(i);
            params.add(new FirstpageItemParam(node.getTitle(), node.getId(), "", "", node.getJumpurl()));
        }
        return params;
    }

    public String getCommonUseStoreToolsKey() {
        return "commonUseStoreTools";
    }

    /**
     * Returns a new empty list when the model is unusable, otherwise the model's own default list
     * as stored, which may be null; getCommonUseToolIds checks for that.
     */
    public List<String> getDefaultAppIds() {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22671, new Class[0], List.class);
        if (patchProxyResult2.isSupported) {
            return (List) patchProxyResult2.result;
        }
        List<String> defaultAppIds = new ArrayList<>();
        if (isCurrentModelUnusable()) {
            return defaultAppIds;
        }
        return feedModel.getData().getmDefaultApp();
    }

    /**
     * Resolved through findNodeInMaps, so only visible nodes give a URL, and an empty or unknown
     * id gives null.
     */
    public String getNewImgUrl(String appId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 22672, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        FirstpageFeedModel.AppInfoNode node = findNodeInMaps(appId);
        if (node == null) {
            return null;
        }
        return node.getNewimgurl();
    }

    /**
     * Same lookup as getNewImgUrl, returning the node's gray image URL instead.
     */
    public String getGrayImgUrl(String appId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 22673, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        FirstpageFeedModel.AppInfoNode node = findNodeInMaps(appId);
        if (node == null) {
            return null;
        }
        return node.getGrayImgUrl();
    }

    // Looks up by app id first, then by falcon id taken from the jump url
    public FirstpageFeedModel.AppInfoNode findNodeInMaps(String appId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 22674, new Class[]{String.class}, FirstpageFeedModel.AppInfoNode.class);
        if (patchProxyResult2.isSupported) {
            return (FirstpageFeedModel.AppInfoNode) patchProxyResult2.result;
        }
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        // The node-id map is checked first, so when a key appears in both maps the node with that
        // id wins over a falcon-id match.
        if (nodesById != null && nodesById.containsKey(appId)) {
            return nodesById.get(appId);
        }
        if (nodesByJumpUrl != null && nodesByJumpUrl.containsKey(appId)) {
            return nodesByJumpUrl.get(appId);
        }
        return null;
    }


    /**
     * Unlike toSPappModel, this uses only the param's fields. The id is also used as the name, the
     * icon is set only when the image string is non-empty, and the store-tool flag depends on the
     * jump URL containing "action=iFindGotoTool".
     */
    @Nullable
    public SPappModel toSPappModelFromParam(FirstpageItemParam itemParam) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{itemParam}, this, changeQuickRedirect, false, 22692, new Class[]{FirstpageItemParam.class}, SPappModel.class);
        if (patchProxyResult2.isSupported) {
            return (SPappModel) patchProxyResult2.result;
        }
        if (itemParam == null) return null;
        SPappModel sPappModel = new SPappModel();
        sPappModel.setId(itemParam.getId());
        sPappModel.setName(itemParam.getId());
        sPappModel.setTitle(itemParam.getName());
        sPappModel.setJump_id(30000);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("client", itemParam.getJumpUrl());
        sPappModel.setWebParams(hashMap);
        if (!TextUtils.isEmpty(itemParam.getImage())) {
            sPappModel.setIcon(itemParam.getImage());
            sPappModel.setIconResId(itemParam.getImageResId());
        }
        String jumpUrl = itemParam.getJumpUrl();
        if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("action=iFindGotoTool")) {
            sPappModel.setStoreTool(true);
        }
        return sPappModel;
    }

    /**
     * Matches a case-insensitive substring of the keyword in titles of visible nodes, in list
     * order. It keeps at most maxNum - 1 matches and then adds the store "more" entry. For example
     * maxNum 5 with 8 matches gives 4 matches plus "more"; maxNum 1 breaks at the first match and
     * returns an empty list.
     */
    public List<SPappModel> searchApps(String keyword, int maxNum) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{keyword, new Integer(maxNum)}, this, changeQuickRedirect, false, 22691, new Class[]{String.class, Integer.TYPE}, List.class);
        if (patchProxyResult2.isSupported) {
            return (List) patchProxyResult2.result;
        }
        List<SPappModel> result = new ArrayList<>();
        List<FirstpageFeedModel.AppInfoNode> nodes = getAppInfoNodes();
        if (nodes == null || nodes.isEmpty() || TextUtils.isEmpty(keyword)) {
            return result;
        }
        for (int i = 0, size = nodes.size(); i < size; ++i) {
            FirstpageFeedModel.AppInfoNode node = nodes.get(i);
            if (node == null || node.getTitle() == null) continue;
            String title = node.getTitle();
            boolean match = title.toLowerCase().contains(keyword.toLowerCase());
            // In the pro app, the node titled with the ifind_string_create_new_record string is
            // never returned.
            if (match && AppProvider.Companion.isProApp() && title.equals(HXCommonContext.getAppContext().getString(R.string.ifind_string_create_new_record)))
                continue;
            if (match && EntryUtils.isNodeVisible(node)) {
                SPappModel spModel = toSPappModel(node);
                if (result.size() < maxNum - 1 && spModel != null) {
                    result.add(spModel);
                } else {
                    break;
                }
            }
        }
        if (result.size() > 0) {
            result.add(SpecialToolConfigManager.getInstance().getStoreMoreTool());
        }
        return result;
    }

    /**
     * Chooses by theme: theme 0 uses the new image URL, theme 1 uses the gray one, and otherwise
     * the model's icon resource is used when it is non-zero. If none applies, the ImageView is
     * left unchanged; the URLs come from visible nodes only.
     */
    public void loadAppIcon(SPappModel model, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{model, imageView}, this, changeQuickRedirect, false, 22690, new Class[]{SPappModel.class, ImageView.class}, Void.TYPE).isSupported)
            return;
        if (model == null || imageView == null)
            return;
        String newUrl = FirstpageFeedNodeManager.getInstance().getNewImgUrl(model.getId());
        String grayUrl = FirstpageFeedNodeManager.getInstance().getGrayImgUrl(model.getId());
        if (ThemeManager.getCurrentTheme() == 0 && !TextUtils.isEmpty(newUrl)) {
            HexinUtils.displayImage(imageView, newUrl);
        } else if (ThemeManager.getCurrentTheme() == 1 && !TextUtils.isEmpty(grayUrl)) {
            HexinUtils.displayImage(imageView, grayUrl);
        } else if (model.getIconResId() != 0) {
            imageView.setImageDrawable(SkinManager.getInstance().getDrawable(model.getIconResId()));
        }
    }

    /**
     * Returns the model's full node list, hidden nodes included, so callers such as searchApps
     * apply isNodeVisible themselves.
     */
    public List<FirstpageFeedModel.AppInfoNode> getAppInfoNodes() {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22689, new Class[0], List.class);
        if (patchProxyResult2.isSupported) {
            return (List) patchProxyResult2.result;
        }
        if (isCurrentModelUnusable() || feedModel.getData().getAppIdInfo() == null) {
            return new ArrayList<>();
        }
        return feedModel.getData().getAppIdInfo();
    }

    /**
     * The ids list must be an ArrayList because of the cast, or a ClassCastException is thrown.
     * The config is stamped with the server time and saved under "firstPageMarket", and then the
     * change event is posted.
     */
    public void saveToolConfig(List<String> ids) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 22693, new Class[]{List.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        GlobalCardModel.Data cardModel = new GlobalCardModel.Data();
        cardModel.setShowCardIds((ArrayList<String>) ids);
        cardModel.setTimeStamp(String.valueOf(ServerTimeProvider.Companion.getCurrentTimeMillis()));
        SpecialToolConfigManager.getInstance().saveSPtoolConfig(AppProvider.Companion.getApplication(), cardModel, "firstPageMarket");
        postStoreChangedEvent();
    }

    /**
     * Returns without calling the callback when context is null or oldToolId has no node in the
     * full list. Otherwise it sets the old tool as the current jump model and shows the replace
     * sheet with the store tools plus a "more" entry.
     */
    public void replaceTool(Context context, String oldToolId, ReplaceBottomHelper.ReplaceCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, oldToolId, callback}, this, changeQuickRedirect, false, 22695, new Class[]{Context.class, String.class, ReplaceBottomHelper.ReplaceCallback.class}, Void.TYPE).isSupported)
            return;
        if (context == null) return;
        ReplaceBottomHelper helper = new ReplaceBottomHelper(context);
        List<SPappModel> toolList = SpecialToolConfigManager.getInstance().getMyAppStoreModelsWithMore();
        FirstpageFeedModel.AppInfoNode selectedNode = findAppInfoNode(oldToolId);
        if (selectedNode == null)
            return;
        SPappModel selectedTool = FirstpageFeedNodeManager.getInstance().toSPappModel(selectedNode);
        SpecialToolConfigManager.getInstance().setCurrentJumpModel(selectedTool);
        // Forwards the result to callback, which may be null, after first clearing itself from the
        // helper.
        helper.setCallback(success -> {
            if (PatchProxy.proxy(new Object[]{helper, callback, new Byte(success ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 22696, new Class[]{ReplaceBottomHelper.class, ReplaceBottomHelper.ReplaceCallback.class, Boolean.TYPE}, Void.TYPE).isSupported)
                return;        helper.setCallback(null);
            if (callback != null) {
                callback.onReplaceResult(success);
            }
        });
        helper.show(selectedTool, toolList, ReplaceAppsRecyclerAdapter.viewTypeAddMore);
    }

    /**
     * Posts EventResult with code 133, value 2, card key "firstPageMarket" and false, so listeners
     * reload the saved tool order.
     */
    public void postStoreChangedEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22694, new Class[0], Void.TYPE).isSupported)
            return;
        EventBus.getDefault().post(new EventResult(133, 2, "firstPageMarket", Boolean.valueOf(false)));
    }
}
