/*
 * Keeps one shared catalog of tool models and grouped page blocks built from the
 * FirstpageFeedNodeManager feed, and reads and writes the user's own tool lists as card id lists
 * in GlobalCardManager. parsePages fills the catalog, so until it runs the lookups fall back to
 * store data and the grouped views come back empty. Lookups by id check the parsed map first and
 * the store second. Every list write goes through saveSPtoolConfig, which saves the card and then
 * tells each registered OnItemsChangeListener which key changed. The instance lock guards the map,
 * the block tree and the listener list.
 */
package com.evtanix.android.component.moretools;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.card.GlobalCardManager;
import com.evtanix.android.card.GlobalCardModel;
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedModel;
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager;
import com.evtanix.android.component.moretools.model.RvNode;
import com.evtanix.android.component.moretools.model.SPEXTInfo;
import com.evtanix.android.component.moretools.model.SPPageBlockModel;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 特色工具配置管理：工具模型、分组、我的工具、常用工具、最近使用及搜索
 * Tools and groups come from the app store config of FirstpageFeedNodeManager; the user's lists
 * are the GlobalCardManager pages "specialTools", "commonUseTools" and "commonUseStoreTools".
 */
public class SpecialToolConfigManager {

    public static final String KEY_MY_APP = "specialTools";
    public static final String KEY_COMMON_USE = "commonUseTools";
    public static final String KEY_MY_STORE = "commonUseStoreTools";
    public static final String KEY_RECENT_USE = "recent_use";

    /** 解析完成回调 */
    public interface OnConfigParseFinishedListener {
        void parseFinished();
    }

    /** 列表数据变化回调，key 为变化的列表 */
    public interface OnItemsChangeListener {
        void onItemsChange(String key);
    }

    /**
     * Volatile so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile SpecialToolConfigManager sInstance;

    /**
     * Keyed by model id; only models with a non-empty id are stored.
     */
    private final Map<String, SPappModel> appModelMap = new HashMap<>();
    /**
     * Integer keys keep the blocks in ascending key order, which fixes the group order in
     * wrapSpecialTools and wrapGroupTitles and picks the block that getLastItemAppCount reads.
     */
    private final TreeMap<Integer, SPPageBlockModel> pageBlocks = new TreeMap<>();
    private final List<OnItemsChangeListener> itemsChangeListeners = new ArrayList<>();
    /**
     * A plain holder with no locking; nothing in this class reads it except the getter.
     */
    private SPappModel currentJumpModel;

    public static SpecialToolConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (SpecialToolConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new SpecialToolConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 解析工具与分组配置，完成后回调 listener（可为空）
     */
    public void parsePages(Context context, OnConfigParseFinishedListener listener) {
        // The models are built into a local map outside the lock, then swapped in under the lock,
        // so readers never see a half-filled catalog.
        FirstpageFeedNodeManager nodeManager = FirstpageFeedNodeManager.getInstance();
        Map<String, SPappModel> models = new HashMap<>();
        List<FirstpageFeedModel.AppInfoNode> nodes = nodeManager.getAppInfoNodes();
        if (nodes != null) {
            for (FirstpageFeedModel.AppInfoNode node : nodes) {
                SPappModel model = nodeManager.toSPappModel(node);
                if (model != null && !TextUtils.isEmpty(model.getId())) {
                    // The icon name is turned into a drawable id here; it is 0 when the name is
                    // empty, the context is null or no such drawable exists.
                    model.setIconResId(getResIdByString(context, "drawable", model.getIcon()));
                    models.put(model.getId(), model);
                }
            }
        }
        Map<Integer, SPPageBlockModel> blocks = nodeManager.getPageBlocks();
        synchronized (this) {
            appModelMap.clear();
            appModelMap.putAll(models);
            pageBlocks.clear();
            pageBlocks.putAll(blocks);
            // Each block's id list is resolved against the new catalog. Ids with no model are
            // dropped, so itemList can be shorter than items.
            for (SPPageBlockModel block : pageBlocks.values()) {
                List<SPappModel> itemList = new ArrayList<>();
                for (String item : block.getItems()) {
                    SPappModel model = appModelMap.get(item);
                    if (model != null) {
                        itemList.add(model);
                    }
                }
                block.setItemList(itemList);
            }
        }
        // Called on the caller's thread once the lock is released.
        if (listener != null) {
            listener.parseFinished();
        }
    }

    public int getResIdByString(Context context, String defType, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    public synchronized Map<String, SPappModel> getAppModelMap() {
        // Returns a copy of the map so callers can iterate without the lock; the models themselves
        // are shared.
        return new HashMap<>(appModelMap);
    }

    public SPappModel getAppModelByName(String name) {
        return getAppModelByName(name, true);
    }

    /**
     * @param fromStore 配置里没有时是否再从应用商店数据里查找
     */
    public SPappModel getAppModelByName(String name, boolean fromStore) {
        // A null or empty name returns null before either lookup.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        SPappModel model;
        synchronized (this) {
            model = appModelMap.get(name);
        }
        // The store fallback runs outside the lock and only when the parsed catalog has no such
        // id.
        if (model == null && fromStore) {
            model = FirstpageFeedNodeManager.getInstance().getAppModelById(name);
        }
        return model;
    }

    public boolean hasAppModelByName(String name) {
        // Checks the parsed catalog only, not the store data.
        return getAppModelByName(name, false) != null;
    }

    public String[] getMyAppConfig() {
        return getConfig(KEY_MY_APP).toArray(new String[0]);
    }

    public String[] getCommonUseAppConfig() {
        return getConfig(KEY_COMMON_USE).toArray(new String[0]);
    }

    public List<String> getMyStoreAppConfig() {
        return getConfig(KEY_MY_STORE);
    }

    private List<String> getConfig(String key) {
        // All three user lists are the shown card ids of the GlobalCardManager page named by the
        // key.
        return GlobalCardManager.Companion.getInstance().getShowCardIds2(key);
    }

    public List<SPappModel> getMyAppStoreModels() {
        List<SPappModel> models = new ArrayList<>();
        for (String id : getMyStoreAppConfig()) {
            SPappModel model = getAppModelByName(id);
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }

    public List<SPappModel> getMyAppStoreModelsWithMore() {
        List<SPappModel> models = getMyAppStoreModels();
        // The "more tools" entry always goes last; getMyAppStoreModels builds a new list, so
        // appending does not touch stored data.
        models.add(getStoreMoreTool());
        return models;
    }

    /** 应用商店“更多工具”入口 */
    public SPappModel getStoreMoreTool() {
        return FirstpageFeedNodeManager.getInstance().toSPappModelFromParam(
                SpecialToolsModel.getStoreMoreItem(MiddlewareProxy.getAppContext()));
    }

    public SPPageBlockModel getOwnAppBlockModel() {
        return buildUserBlock(KEY_MY_APP, getMyAppConfig());
    }

    public SPPageBlockModel getCommonBlockModel() {
        return buildUserBlock(KEY_COMMON_USE, getCommonUseAppConfig());
    }

    /**
     * Builds a draggable block whose name and title are both the key. Ids that do not resolve stay
     * in items but are left out of itemList. For example, items {"a","b"} with only "a" known
     * gives an items length of 2 and an itemList size of 1.
     */
    private SPPageBlockModel buildUserBlock(String name, String[] items) {
        SPPageBlockModel block = new SPPageBlockModel();
        block.setName(name);
        block.setTitle(name);
        block.setItems(items);
        SPEXTInfo ext = new SPEXTInfo();
        ext.setDragable(true);
        ext.setDragable_relation(new int[0]);
        block.setSpextInfo(ext);
        List<SPappModel> itemList = new ArrayList<>();
        for (String item : items) {
            SPappModel model = getAppModelByName(item);
            if (model != null) {
                itemList.add(model);
            }
        }
        block.setItemList(itemList);
        return block;
    }

    public void saveSPtoolConfig(Context context, GlobalCardModel.Data data) {
        saveSPtoolConfig(context, data, KEY_MY_APP);
    }

    public void saveSPtoolConfig(Context context, GlobalCardModel.Data data, String key) {
        // Saves under the current user id.
        GlobalCardManager.Companion.getInstance().saveCard(context, key, MiddlewareProxy.getUserId(),
                data, true, true, true);
        // Listeners are told only after the save call returns, and they get the key so they can
        // tell which list changed.
        notifyItemsChange(key);
    }

    public void saveCommonUseConfig(Context context, GlobalCardModel.Data data) {
        saveSPtoolConfig(context, data, KEY_COMMON_USE);
    }

    /** 加入我的工具（应用商店） */
    public void addToMyApp(Context context, SPappModel appModel) {
        // Saving is skipped when no id can be found or the id is already in the list, so listeners
        // are not notified in either case.
        String appId = getStoreId(appModel);
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>(getMyStoreAppConfig());
        if (ids.contains(appId)) {
            return;
        }
        ids.add(appId);
        saveStoreIds(context, ids);
    }

    /** 用 newModel 替换我的工具里的 oldModel，位置不变 */
    public void replaceToMyApp(Context context, SPappModel oldModel, SPappModel newModel) {
        // Keeps the position. For example, [x,y,z] with old y and new w becomes [x,w,z]. Nothing
        // is saved if y is absent or w is already in the list.
        String oldId = getStoreId(oldModel);
        String newId = getStoreId(newModel);
        if (TextUtils.isEmpty(oldId) || TextUtils.isEmpty(newId)) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>(getMyStoreAppConfig());
        int index = ids.indexOf(oldId);
        if (index < 0 || ids.contains(newId)) {
            return;
        }
        ids.set(index, newId);
        saveStoreIds(context, ids);
    }

    private String getStoreId(SPappModel appModel) {
        if (appModel == null) {
            return null;
        }
        if (!TextUtils.isEmpty(appModel.getId())) {
            return appModel.getId();
        }
        // A model with no id is matched by its title in the store data; a null or empty result
        // makes both callers return without saving.
        return FirstpageFeedNodeManager.getInstance().getAppIdByTitle(appModel.getTitle());
    }

    private void saveStoreIds(Context context, ArrayList<String> ids) {
        // A fresh Data carrying only the id list is saved under KEY_MY_STORE.
        GlobalCardModel.Data data = new GlobalCardModel.Data();
        data.setShowCardIds(ids);
        saveSPtoolConfig(context, data, KEY_MY_STORE);
    }

    public SPappModel getCurrentJumpModel() {
        return currentJumpModel;
    }

    public void setCurrentJumpModel(SPappModel currentJumpModel) {
        this.currentJumpModel = currentJumpModel;
    }

    /**
     * 分组列表：每组一个标题节点加其应用节点，分隔的组后加分割线，末尾一个空白节点；
     * groupPositions 填入每组标题的位置
     */
    public synchronized List<RvNode> wrapSpecialTools(List<Integer> groupPositions) {
        // For example, block A with 2 apps and a divider, then block B with 1 app and no divider,
        // gives title A, app, app, divider, title B, app, fill. That is 7 nodes with
        // groupPositions [0,4].
        List<RvNode> nodes = new ArrayList<>();
        if (groupPositions != null) {
            // Cleared first so positions from an earlier call do not remain; a null list is
            // allowed and simply not filled.
            groupPositions.clear();
        }
        for (SPPageBlockModel block : pageBlocks.values()) {
            if (groupPositions != null) {
                groupPositions.add(nodes.size());
            }
            nodes.add(newNode(RvNode.TYPE_GROUP_TITLE, block.getTitle()));
            for (SPappModel model : block.getItemList()) {
                nodes.add(newNode(RvNode.TYPE_APP, model));
            }
            if (block.getSpextInfo() != null && block.getSpextInfo().isDivider()) {
                nodes.add(newNode(RvNode.TYPE_DIV, null));
            }
        }
        // The trailing fill node is added only when there is at least one block.
        if (!nodes.isEmpty()) {
            nodes.add(newNode(RvNode.TYPE_FILL, null));
        }
        return nodes;
    }

    public synchronized List<String> wrapGroupTitles() {
        List<String> titles = new ArrayList<>();
        for (SPPageBlockModel block : pageBlocks.values()) {
            titles.add(block.getTitle());
        }
        return titles;
    }

    /** 最后一组的应用数 */
    public synchronized int getLastItemAppCount() {
        if (pageBlocks.isEmpty()) {
            return 0;
        }
        // The block with the highest key; this counts resolved models, not raw ids.
        return pageBlocks.lastEntry().getValue().getItemList().size();
    }

    /** 最近使用的工具，来自以“-”连接保存的 id */
    public List<RvNode> getRecentUseList() {
        List<RvNode> nodes = new ArrayList<>();
        String recentTools = SPConfig.readString(MiddlewareProxy.getAppContext(),
                SPConfig.ToolsItemsName, SPConfig.ToolsRecentUseItems);
        if (TextUtils.isEmpty(recentTools)) {
            return nodes;
        }
        // The ids keep their saved order; an id found neither in the catalog nor in the store is
        // skipped.
        for (String id : recentTools.split("-")) {
            SPappModel model = getAppModelByName(id);
            if (model != null) {
                nodes.add(newNode(RvNode.TYPE_APP, model));
            }
        }
        return nodes;
    }

    private static RvNode newNode(int type, Object data) {
        RvNode node = new RvNode();
        node.setType(type);
        node.setData(data);
        return node;
    }

    public List<SPappModel> getSpecialToolSearchResult(String keyword, int limit) {
        // Search is delegated completely, with the keyword and limit passed through.
        return FirstpageFeedNodeManager.getInstance().searchApps(keyword, limit);
    }

    public synchronized void addOnItemsChangeListener(OnItemsChangeListener listener) {
        // Null and repeated registrations are ignored, so each listener is called once per change.
        if (listener != null && !itemsChangeListeners.contains(listener)) {
            itemsChangeListeners.add(listener);
        }
    }

    public synchronized void removeOnItemsChangeListener(OnItemsChangeListener listener) {
        itemsChangeListeners.remove(listener);
    }

    private void notifyItemsChange(String key) {
        List<OnItemsChangeListener> listeners;
        synchronized (this) {
            // The list is copied under the lock and the listeners are called outside it. A
            // listener can then add or remove itself during the callback without hitting a
            // concurrent-modification error.
            listeners = new ArrayList<>(itemsChangeListeners);
        }
        for (OnItemsChangeListener listener : listeners) {
            listener.onItemsChange(key);
        }
    }
}
