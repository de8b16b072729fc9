/*
 * Keeps the column headers for the self-selected quote list: which PC header ids map to which
 * names, which socket and Wencai headers the mobile client supports, a bundled default set, and
 * the list currently shown. Each source is read from an internal cache file first and falls back
 * to a bundled asset or a network fetch, and a successful fetch is written back to the cache.
 * initHeads fills the support lists, the PC name table, the defaults and then the preferred heads,
 * and that order matters because preferred heads are picked from the defaults. updateCurrentHeads
 * then matches incoming heads against the support and name tables, moves the preferred heads to
 * the front and publishes the result on the GlobalHandler thread. Lists are replaced wholesale
 * rather than edited in place, so readers keep whatever list they already hold.
 */
package com.evtanix.android.component.selfcode.tableHead.repo;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead;
import com.evtanix.android.component.selfcode.tableHead.model.FuyaoHead;
import com.evtanix.android.component.selfcode.tableHead.model.SelfCodeHqSocketHeaders;
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead;
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.elk.ResponseData;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.ListUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SelfHeadManager {

    private static final String logTag = "SelfHeadManager";

    public static final String headLabel = "推荐";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String defaultHeadFile = "selfhead_default.txt";
    private static final String allPcHeadFile = "allpchead.txt";

    /**
     * 问财文件名
     */
    private static final String wencaiHeadFile = "IwcHead.txt";

    /**
     * 定制行情表头配置文件
     */
    private static final String customizeHqHeaderFile = "CustomizeHqHeader.txt";


    private static final String defaultSupportHeaderConfig = "config/default_support_self_header.json";

    private static final String mobileIdKey = "mobileid";
    private static final String pcIdKey = "pcid";
    private static final String nameKey = "name";
    private static final String typeKey = "type";
    private static final String hqDataKey = "hqData";
    private static final String cbasKey = "cbas";

    /**
     * 默认优先的表头id
     */
    private static final int[] supportedIds = {
            55, 4, 10, 34818
    };

    public static volatile SelfHeadManager instance;

    /**
     * Replaced as a whole by parseSupportWencaiHeads; every entry it holds is marked
     * mobile-supported.
     */
    List<WencaiHead> wencaiHeads;
    /**
     * Flattened from headerGroups by parseSupportSocketHeads and replaced only when a parse yields
     * at least one group, so a failed fetch keeps the previous list.
     */
    List<SocketHead> supportSocketHeads;
    List<SelfCodeHqSocketHeaders> headerGroups = null;


    /**
     * Loaded once from the bundled asset; it stays empty if that asset is missing or bad, and a
     * later loadDefaultHeads call then retries.
     */
    List<SocketHead> defaultSocketHeads;
    /**
     * Replaced wholesale on the GlobalHandler thread, never edited in place; getCurrentHeads hands
     * out copies.
     */
    List<BaseHead> currentHeads;

    /**
     * 所有支持的PC的pcid标题  key pcId  value  head name
     */
    SparseArray<String> pcHeadNames;

    /**
     * Filled once from the default heads, and updateCurrentHeads puts these at the front of every
     * new current list.
     */
    List<BaseHead> preferredHeads;

    /**
     * Only markRefreshRequested writes this flag; nothing here resets it.
     */
    private boolean refreshRequested = false;

    private SelfHeadManager() {
        wencaiHeads = new ArrayList<>();
        supportSocketHeads = new ArrayList<>();
        defaultSocketHeads = new ArrayList<>();
        currentHeads = new CopyOnWriteArrayList<>();
        pcHeadNames = new SparseArray<>();
        preferredHeads = new CopyOnWriteArrayList<>();
    }


    /**
     * Linear scan that looks only at SocketHead entries, so Wencai heads never count as a match.
     */
    private boolean containsMobileId(int mobileId, @NonNull List<BaseHead> temp) {

        // When PatchProxy reports isSupported, its result replaces the method body; every method
        // here opens with the same check.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(mobileId), temp}, this, changeQuickRedirect, false, 32201, new Class[]{Integer.TYPE, List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        for (BaseHead head : temp) {
            if (head instanceof SocketHead && mobileId == ((SocketHead) head).getMobileId()) return true;
        }
        return false;
    }

    /**
     * Moves the preferred heads to the front of temp in preferredHeads order, and adds them even
     * when temp lacks them. For example, preferred [A, B] and temp [X, B, Y]: i=1 removes B and
     * inserts it, giving [B, X, Y]; i=0 finds no A and inserts it, giving [A, B, X, Y].
     */
    private void prependPreferredHeads(List<BaseHead> temp) {
        if (PatchProxy.proxy(new Object[]{temp}, this, changeQuickRedirect, false, 32199, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Walking backwards while inserting at index 0 keeps the preferred order; a forward walk
        // would reverse it.
        for (int i = preferredHeads.size() - 1; i >= 0; --i) {
            BaseHead pre = preferredHeads.get(i);
            Iterator<BaseHead> it = temp.iterator();
            while (it.hasNext()) {
                BaseHead c = it.next();
                if (pre.getId() == c.getId()) {
                    it.remove();
                    // Only the first entry with a matching id is removed, so later duplicates in
                    // temp remain.
                    break;
                }
            }
            temp.add(0, pre);
        }
    }


    /**
     * Parsing is posted, so pcHeadNames may still be empty when this method returns and callers
     * must not expect the table to be filled yet.
     */
    private void parseAllPcHeads(final String content, final boolean save) {

        if (PatchProxy.proxy(new Object[]{content, new Byte((byte) (save ? 1 : 0))}, this, changeQuickRedirect, false, 32193, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Log.debug(logTag, " parseAllPcHeadContent content == null ");
            return;
        }

        GlobalHandler.post(new Runnable() {


            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32219, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String name = jsonObject.optString(SelfHeadManager.nameKey);
                        // The PC id is read under "id", not under pcIdKey.
                        int pcid = jsonObject.optInt("id");
                        pcHeadNames.put(pcid, name);
                    }
                    // The cache is written only after every entry parsed; a JSONException skips
                    // the save, so bad content never replaces a good cache.
                    if (save) {
                        saveToFile(allPcHeadFile, content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Returns the data only when the wrapped response has status code 0; empty content, a failed
     * parse or any other status gives null.
     */
    private List<SelfCodeHqSocketHeaders> parseHeaderGroups(String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 32203, new Class[]{String.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<SelfCodeHqSocketHeaders>) patchProxyResult.result;
        }
        ResponseData<List<SelfCodeHqSocketHeaders>> responseData = null;
        if (!TextUtils.isEmpty(content)) {
            responseData = (ResponseData<List<SelfCodeHqSocketHeaders>>) GsonUtil.fromJsonType(content, new TypeToken<ResponseData<List<SelfCodeHqSocketHeaders>>>() {
            }.getType());
        }

        if (responseData != null && responseData.getStatusCode() == 0) {
            return responseData.getData();
        }
        return null;
    }

    /**
     * The return value decides whether callers cache the content and save its version, so it is
     * true only when at least one header group came back.
     */
    private boolean parseSupportSocketHeads(String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 32207, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(content)) {
            List<SelfCodeHqSocketHeaders> groups = parseHeaderGroups(content);
            if (ListUtils.isNotEmptyList(groups)) {
                headerGroups = groups;
                supportSocketHeads = flattenSocketHeads(groups);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true whenever the content parses as a JSON object, whatever number of heads it
     * yields; the old wencaiHeads is replaced only in that case.
     */
    private boolean parseSupportWencaiHeads(String content) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 32212, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            Log.debug(logTag, " parseSupportWencaiHead  content  = null  ");
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            wencaiHeads = SelfPCHeadManager.parseWencaiHeads(jsonObject);
            for (WencaiHead head : wencaiHeads) {
                head.setMobileSupport(true);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empty content is never written, so an existing cache survives an empty response. The bytes
     * use the platform default charset, the same one readCacheFile decodes with.
     */
    private void saveToFile(String fileName, String content) {
        if (PatchProxy.proxy(new Object[]{fileName, content}, this, changeQuickRedirect, false, 32208, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            FileUtils.writeInternalBytes(HXCommonContext.getAppContext(), content.getBytes(), fileName);
        }

    }

    /**
     * FuyaoHead entries are added as they are; other Wencai heads need both a chunk and a name,
     * and are then marked mobile-supported.
     */
    private void addWencaiHead(WencaiHead baseHead, List<BaseHead> localHeads) {

        if (PatchProxy.proxy(new Object[]{baseHead, localHeads}, this, changeQuickRedirect, false, 32202, new Class[]{WencaiHead.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseHead == null) {
            return;
        }

        if (baseHead instanceof FuyaoHead) {
            localHeads.add(baseHead);
        } else {
            if (TextUtils.isEmpty(baseHead.getChunk()) || TextUtils.isEmpty(baseHead.getHeadName())) {
                return;
            }
            baseHead.setMobileSupport(true);
            localHeads.add(baseHead);
        }
    }

    /**
     * Sorts each head to its type-specific filler; heads that are neither Wencai nor socket are
     * dropped, and a null list adds nothing.
     */
    private void collectHeads(List<BaseHead> heads, List<BaseHead> localHeads) {
        if (PatchProxy.proxy(new Object[]{heads, localHeads}, this, changeQuickRedirect, false, 32198, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (heads != null) {
            for (BaseHead head : heads) {
                if (head instanceof WencaiHead) {
                    addWencaiHead((WencaiHead) head, localHeads);
                } else if (head instanceof SocketHead) {
                    fillSocketHead((SocketHead) head, localHeads);
                }
            }
        }
    }

    /**
     * Always appends the head. Its name first comes from pcHeadNames, which gives null for an
     * unknown PC id; the first supported head with the same PC id then overrides mobile id, name,
     * type and cbas.
     */
    private void fillSocketHead(SocketHead baseHead, List<BaseHead> localHeads) {
        if (PatchProxy.proxy(new Object[]{baseHead, localHeads}, this, changeQuickRedirect, false, 32200, new Class[]{SocketHead.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean mobileSupport = false;
        baseHead.setName(pcHeadNames.get(baseHead.getPcId()));
        for (SocketHead head : supportSocketHeads) {
            if (!SelfPCHeadManager.isSameHead(head.getPcId(), baseHead.getPcId())) {
                continue;
            }
            baseHead.setMobileId(head.getMobileId());
            baseHead.setName(head.getHeadName());
            baseHead.setType(head.getType());
            baseHead.setCbas(head.getCbas());
            // A second head mapping to a mobile id that is already in localHeads is still added
            // but marked unsupported, so getSupportedCurrentHeads shows each mobile id once.
            mobileSupport = !containsMobileId(head.getMobileId(), localHeads);
            break;
        }
        baseHead.setMobileSupport(mobileSupport);
        localHeads.add(baseHead);
    }

    private String readAsset(String assetName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{assetName}, this, changeQuickRedirect, false, 32204, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return FileUtils.readAssetText(HXCommonContext.getAppContext().getAssets(), assetName);
    }

    /**
     * Returns null for a missing or empty file, which callers treat as no cache.
     */
    private String readCacheFile(String fileName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 32209, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        byte[] bytes = FileUtils.readInternalBytes(HXCommonContext.getAppContext(), fileName);
        if (bytes != null && bytes.length > 0) {
            return new String(bytes);
        } else {
            return null;
        }
    }

    public static SelfHeadManager getInstance() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32185, new Class[0], SelfHeadManager.class);
        if (patchProxyResult.isSupported) {
            return (SelfHeadManager) patchProxyResult.result;
        }
        // Double-checked locking on the class. The field is volatile.
        if (instance == null) {
            synchronized (SelfHeadManager.class) {
                if (instance == null) {
                    instance = new SelfHeadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps group order and skips null groups and groups with no headers. buildSocketHeads must
     * run before getSocketHeads so each group has its socket heads built.
     */
    private List<SocketHead> flattenSocketHeads(List<SelfCodeHqSocketHeaders> headerGroups) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{headerGroups}, this, changeQuickRedirect, false, 32214, new Class[]{List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<SocketHead>) patchProxyResult.result;
        }
        List<SocketHead> deHeads = new ArrayList<>();
        if (headerGroups != null) {
            for (SelfCodeHqSocketHeaders group : headerGroups) {
                if (group == null || !ListUtils.isNotEmptyList(group.headers)) {
                    continue;
                }
                group.buildSocketHeads();
                deHeads.addAll(group.getSocketHeads());
            }
        }
        return deHeads;
    }

    /**
     * Missing keys fall back to 0 or an empty string through the opt getters, and each head is
     * marked mobile-supported. A null array gives an empty list, not null.
     */
    private List<SocketHead> parseSocketHeads(JSONArray jsonArray) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 32215, new Class[]{JSONArray.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<SocketHead>) patchProxyResult.result;
        }
        List<SocketHead> heads = new ArrayList<>();
        if (null == jsonArray) {
            Log.debug(logTag, " handlePCData  jsonArray == null ");
            return heads;
        }


        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            String name = jsonObject.optString(nameKey);
            int pcId = jsonObject.optInt(pcIdKey);
            int mobileId = jsonObject.optInt(mobileIdKey);
            int type = jsonObject.optInt(typeKey);
            String cbas = jsonObject.optString(cbasKey);
            SocketHead head = new SocketHead();
            head.setName(name);
            head.setType(type);
            head.setMobileId(mobileId);
            head.setPcId(pcId);
            head.setCbas(cbas);
            head.setMobileSupport(true);
            heads.add(head);
        }
        return heads;
    }

    /**
     * Runs only while the default list is empty, so once it has loaded, later calls skip the asset
     * read.
     */
    private void loadDefaultHeads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (defaultSocketHeads.size() == 0) {
            String content = FileUtils.readAssetText(HXCommonContext.getAppContext().getAssets(), defaultHeadFile);
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray jsonArray = jsonObject.optJSONArray(hqDataKey);
                    defaultSocketHeads = parseSocketHeads(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized so that two threads cannot both see an empty list and add the defaults twice.
     * It relies on loadDefaultHeads having run first; with no defaults yet it adds nothing and
     * fills on a later call.
     */
    private synchronized void fillPreferredHeads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (preferredHeads.size() == 0) {
            for (SocketHead defaultHead : defaultSocketHeads) {
                if (isSupportedHead(defaultHead)) preferredHeads.add(defaultHead);
            }
        }
    }




    /**
     * For example, 10 gives true and 11 gives false.
     */
    public static boolean isSupportedId(int id) {
        for (int sId : supportedIds) {
            if (id == sId) return true;
        }
        return false;
    }

    public static boolean isSupportedHead(SocketHead head) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{head}, null, changeQuickRedirect, true, 32216, new Class[]{SocketHead.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (head == null) return false;
        return isSupportedId(head.getId());
    }

    public void markRefreshRequested() {
        refreshRequested = true;
    }

    /**
     * Runs initHeads, which may block on network fetches, on the thread pool instead of the
     * calling thread.
     */
    public void refreshAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getInstance().execute(new Runnable() {


            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32218, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                initHeads();
            }
        });
    }

    /**
     * A positive allHeadTime first tries the versioned URL and falls back to the unversioned one
     * if the result is empty; zero or a negative value, such as the -1 from initAllPcHeads, goes
     * straight to the unversioned URL. The fetch blocks the calling thread.
     */
    public void requestAllPcHeads(int allHeadTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(allHeadTime)}, this, changeQuickRedirect, false, 32194, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String url;
        String AllHeadContent;
        //带版本号请求结果为空时，再不带版本号请求一次
        if (allHeadTime > 0) {
            url = String.format(MiddlewareProxy.resolveServerUrl("selfhead_allpc_url"), allHeadTime);
            AllHeadContent = HexinUtils.fetchUrlContent(url);
            if (TextUtils.isEmpty(AllHeadContent)) {
                url = String.format(MiddlewareProxy.resolveServerUrl("selfhead_allpc_url"), "");
                AllHeadContent = HexinUtils.fetchUrlContent(url);
            }
        } else {
            url = String.format(MiddlewareProxy.resolveServerUrl("selfhead_allpc_url"), "");
            AllHeadContent = HexinUtils.fetchUrlContent(url);

        }

        Log.debug(logTag, " initAllPcHead   from request url  " + url);
        Log.debug(logTag, " initAllPcHead   from request AllHeadContent  " + AllHeadContent);
        // save is true, so content fetched from the network is cached once it parses.
        parseAllPcHeads(AllHeadContent, true);
    }

    /**
     * Unlike the other requests there is no unversioned retry, and the given time is formatted
     * into the URL even when it is -1.
     */
    public void requestCustomizeHqHeads(int hqHeadUpdateTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(hqHeadUpdateTime)}, this, changeQuickRedirect, false, 32210, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String url = String.format(MiddlewareProxy.resolveServerUrl("selfhead_customize_hq_head_url"), hqHeadUpdateTime);
        String content = HexinUtils.fetchUrlContent(url);
        Log.debug("am_selfcode", "SelfHeadManager.requestSocketHead() url=" + url + ",data=" + content);

        if (parseSupportSocketHeads(content)) {
            saveToFile(customizeHqHeaderFile, content);
            // The cache and the version are saved together, and only after a parse succeeds, so
            // the saved version always matches cached content.
            SelfHeadGroup.saveHqHeadVersion(hqHeadUpdateTime);
        }
    }

    public void requestWencaiHeads(int allWCHeadTime) {

        if (PatchProxy.proxy(new Object[]{new Integer(allWCHeadTime)}, this, changeQuickRedirect, false, 32213, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String url;
        String content;
        //带版本号请求结果为空时，再不带版本号请求一次
        if (allWCHeadTime > 0) {
            url = String.format(MiddlewareProxy.resolveServerUrl("selfhead_iwchead_url"), allWCHeadTime);
            content = HexinUtils.fetchUrlContent(url);
            if (TextUtils.isEmpty(content)) {
                url = String.format(MiddlewareProxy.resolveServerUrl("selfhead_iwchead_url"), "");
                content = HexinUtils.fetchUrlContent(url);
            }
        } else {
            url = String.format(MiddlewareProxy.resolveServerUrl("selfhead_iwchead_url"), "");
            content = HexinUtils.fetchUrlContent(url);
        }

        Log.debug(logTag, " requestWencaiData from  requestWencaiData  url: " + url);
        Log.debug(logTag, " requestWencaiData from  requestWencaiData  content: " + content);
        if (parseSupportWencaiHeads(content)) {
            saveToFile(wencaiHeadFile, content);
        }
    }

    /**
     * Returns a copy, so callers may edit it without touching the shared list.
     */
    public List<BaseHead> getCurrentHeads() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32195, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<BaseHead>) patchProxyResult.result;
        }
        return new ArrayList<>(currentHeads);
    }

    /**
     * Works on a snapshot, so a list swapped in by a concurrent update does not change this
     * result.
     */
    public List<BaseHead> getSupportedCurrentHeads() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32196, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<BaseHead>) patchProxyResult.result;
        }
        List<BaseHead> support = new ArrayList<>();
        List<BaseHead> heads = getCurrentHeads();
        for (BaseHead head : heads) {
            if (head.isMobileSupport()) {
                support.add(head);
            }
        }
        return support;
    }

    /**
     * Returns the live field and not a copy; a later successful parse replaces the field, so a
     * caller's old reference keeps the old list.
     */
    @NonNull
    public List<SocketHead> getSupportSocketHeads() {
        return supportSocketHeads;
    }

    /**
     * Loads the bundled defaults on first use, so this never returns an unloaded list while the
     * asset is readable.
     */
    public List<SocketHead> getDefaultSocketHeads() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32191, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<SocketHead>) patchProxyResult.result;
        }
        loadDefaultHeads();
        return defaultSocketHeads;
    }

    /**
     * The order is required: fillPreferredHeads picks from the defaults, and updateCurrentHeads
     * depends on the support list and the PC names. It may block on the network, so refreshAsync
     * is the non-blocking way in.
     */
    public void initHeads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initSupportHeads();
        initAllPcHeads();
        loadDefaultHeads();
        ensurePreferredHeads();
    }

    public void initAllPcHeads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32192, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Runs only while the table is empty. Because parseAllPcHeads is posted, a second call
        // made right after the first can still see it empty and read or fetch again.
        if (pcHeadNames.size() == 0) {
            String content = readCacheFile(allPcHeadFile);
            if (!TextUtils.isEmpty(content)) {
                Log.debug(logTag, " initAllPcHead   from cache " + content);
                parseAllPcHeads(content, false);
            } else {
                requestAllPcHeads(-1);
            }
        }
    }

    /**
     * If the defaults have not loaded yet, the current list becomes empty.
     */
    public void copyDefaultToCurrent() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {


            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32221, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Publishes a filled copy-on-write list with a single reference swap. It runs
                // on the GlobalHandler thread, after this method returns.
                currentHeads = new CopyOnWriteArrayList<>(defaultSocketHeads);
            }
        });

    }

    /**
     * The list is built on the caller's thread from the support list and the PC names, so
     * initHeads should have run first or every socket head ends up unsupported and possibly
     * unnamed. Only the finished list reaches the GlobalHandler thread.
     */
    public void updateCurrentHeads(List<BaseHead> heads) {

        if (PatchProxy.proxy(new Object[]{heads}, this, changeQuickRedirect, false, 32197, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        final List<BaseHead> localHeads = new ArrayList<>();
        collectHeads(heads, localHeads);
        prependPreferredHeads(localHeads);
        GlobalHandler.post(new Runnable() {


            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32220, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                currentHeads = localHeads;

                if (Log.isEnabled()) {
                    for (BaseHead head : currentHeads) {
                        Log.debug(logTag, " initCurrent  post  id：  " + head.getId() + "  pcId: " + head.getPcId() + "  name: " + head.getHeadName() + "  support: " + head.isMobileSupport());
                    }
                }
            }
        });
    }

    public void ensurePreferredHeads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fillPreferredHeads();
    }

    /**
     * Each source loads only while its list is empty, so repeated calls cost nothing once both
     * lists hold data.
     */
    public void initSupportHeads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wencaiHeads.size() == 0) {
            initSupportWencaiHeads();
        }
        if (supportSocketHeads.size() == 0) {
            initSupportSocketHeads();
        }
    }

    /**
     * Without a cache, the bundled asset fills the support list at once and a network request
     * follows; the request replaces the list and writes the cache only if it succeeds.
     */
    public void initSupportSocketHeads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String cachedConfig = readCacheFile(customizeHqHeaderFile);
        if (!TextUtils.isEmpty(cachedConfig)) {
            Log.debug(logTag, " initSupportSocketHead " + " from  cache  content: " + cachedConfig);
            parseSupportSocketHeads(cachedConfig);
        } else {
            String content = readAsset(defaultSupportHeaderConfig);
            parseSupportSocketHeads(content);
            requestCustomizeHqHeads(-1);
        }
    }

    /**
     * Without a cache the list stays as it is until requestWencaiHeads gets a parseable response;
     * there is no bundled fallback.
     */
    public void initSupportWencaiHeads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String cachedWencaiHead = readCacheFile(wencaiHeadFile);
        //判断wencai缓存是否为空，而不管是否有效
        if (!TextUtils.isEmpty(cachedWencaiHead)) {
            Log.debug(logTag, " initSupportWencaiHead  from cache : " + cachedWencaiHead);
            parseSupportWencaiHeads(cachedWencaiHead);
        } else {
            requestWencaiHeads(-1);
        }
    }

    public boolean isRefreshRequested() {
        return refreshRequested;
    }
}
