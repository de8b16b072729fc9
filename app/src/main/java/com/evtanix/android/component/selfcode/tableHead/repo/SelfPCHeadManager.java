/*
 * Holds the selected head id and the list of Wencai head entries for the self-selected page,
 * reached through one shared, lazily created instance. The static parseWencaiHeads turns a JSON
 * object keyed by numeric ids into WencaiHead objects, and hasHeads reports whether the public
 * wencaiHeads list has any entries. isSameHead compares two head ids while ignoring the bits in
 * 0x7000. Every method that calls PatchProxy.proxy first offers the call to the Robust patch hook
 * and returns the patched result when a patch supports it.
 */
package com.evtanix.android.component.selfcode.tableHead.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 自选页的表头
 */
public class SelfPCHeadManager {

    /**
     * Robust patch hook shared by the proxied methods below; when an installed patch reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SelfPCHeadManager";
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile SelfPCHeadManager instance;
    /**
     * 网络超时时间.
     */
    public static final int TIMEOUT_MS = 3000;
    /**
     * 缓存的udata文件名称.
     */
    private static final String CACHE_FILE_NAME = "pc_head_udata_cache.txt";
    /**
     * 默认表头.
     */
    public static final String DEFAULT_ID = "0";
    private static final String MY_HEAD_TITLE_WITH_BANG = "0" + "我的表头" + "!";
    private static final String MY_HEAD_TITLE_KEY = "0" + "我的表头";

    private static final String PC_HEAD_TYPE = "pc_head";

    /**
     * 表头个数最大限制
     */
    private static final int MAX_HEAD_COUNT = 80;

    /**
     * 特殊的自选id列表
     */
    private static final int[] SPECIAL_IDS = {920372};

    private static final String HQ_SCHEME = "hq,392,0";
    private static final String HQ_ROUTE = "/hq,392,0";
    private static final String SEPARATOR = "_";
    private static final String WENCAI_DATA_KEY = "IwcData";
    /**
     * 当前表头的id(选中的)
     */
    public volatile String currentId = DEFAULT_ID;
    /**
     * 问财表头的数据.
     */
    public List<WencaiHead> wencaiHeads = new ArrayList<>();

    private static final int COLUMN_LIMIT = 3;
    /**
     * 比较表头id时清除0x7000这几位.
     */
    private static final int TYPE_BITS_CLEAR_MASK = ~0x7000;

    /**
     * Package-private, so only code in this package can construct it directly.
     */
    SelfPCHeadManager() {

    }

    /**
     * Two ids match when they are equal or differ only in the bits cleared by
     * TYPE_BITS_CLEAR_MASK; for example 0x7001 and 0x1001 both reduce to 0x0001 and match, while
     * 0x7001 and 0x7002 reduce to 1 and 2 and do not.
     */
    public static boolean isSameHead(int headId, int pcId) {
        if (headId == pcId) {
            return true;
        }
        int headIdTemp = headId & TYPE_BITS_CLEAR_MASK;
        int pcIdTemp = pcId & TYPE_BITS_CLEAR_MASK;
        return headIdTemp == pcIdTemp;
    }

    /**
     * 通过传入的json获取问财对象list.
     */
    public static List<WencaiHead> parseWencaiHeads(JSONObject wencaiHeadJson) {
        // A patched implementation wins if present; otherwise a null input yields an empty list
        // rather than null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wencaiHeadJson}, null, changeQuickRedirect, true, 32225, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<WencaiHead> wencaiHeads = new ArrayList<>();
        if (wencaiHeadJson == null) {
            return wencaiHeads;
        }
        // Each key is a candidate head id; values that are not JSON objects are skipped, and
        // missing fields fall back to optString's empty string and optInt's 0.
        Iterator iterable = wencaiHeadJson.keys();
        while (iterable.hasNext()) {
            String key = (String) iterable.next();
            JSONObject json = wencaiHeadJson.optJSONObject(key);
            if (json == null) {
                continue;
            }
            WencaiHead wencaiHead = new WencaiHead();
            String chunk = json.optString("Chunk");
            int chunkIndex = json.optInt("ChunkIndex");
            String indexShowName = json.optString("IndexShowName");
            String name = json.optString("Name");
            int optionCount = json.optInt("Option");
            String scheme = json.optString("Scheme");
            String showName = json.optString("ShowName");
            String timeStamp = json.optString("TimeStamp");
            int type = json.optInt("Type");

            // Only keys that StringUtils.isNumeric accepts produce a head, with the key itself
            // parsed as the id; key "1234" gives id 1234, while for a key like "abc" the fields
            // are read but no head is added.
            if (StringUtils.isNumeric(key)) {
                wencaiHead.setName(name);
                wencaiHead.setChunk(chunk);
                wencaiHead.setChunkIndex(chunkIndex);
                wencaiHead.setId(Integer.valueOf(key));
                wencaiHead.setOption(optionCount);
                wencaiHead.setScheme(scheme);
                wencaiHead.setShowName(showName);
                wencaiHead.setTimeStamp(timeStamp);
                wencaiHead.setIndexShowName(indexShowName);
                // Every parsed entry carries the fixed source "wencai".
                wencaiHead.setSource("wencai");
                wencaiHead.setType(type);
                wencaiHeads.add(wencaiHead);
            }
        }
        return wencaiHeads;
    }

    @NonNull
    public static SelfPCHeadManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32222, new Class[0], SelfPCHeadManager.class);
        if (result.isSupported) {
            return (SelfPCHeadManager) result.result;
        }
        // Double-checked locking: the unlocked check skips synchronization once the field is set,
        // and the second check inside the lock stops two racing threads from both assigning it.
        if (instance == null) {
            synchronized (SelfHeadManager.class) {
                if (instance == null) {
                    instance = new SSTHDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否有表头可用.
     */
    public boolean hasHeads() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32223, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False when the list is null or empty; the list is public, so the answer depends on
        // whoever last assigned or filled it.
        if (wencaiHeads != null && wencaiHeads.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Unless an installed patch handles the call, this always ends in a RuntimeException.
     */
    public void requestHeads(@Nullable PCHeadDataCallBack pcHeadDataCallBack) {
        if (PatchProxy.proxy(new Object[]{pcHeadDataCallBack}, this, changeQuickRedirect, false, 32224, new Class[]{PCHeadDataCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        throw new RuntimeException("should not be called.");
    }

    /**
     * Like requestHeads, only a patch gives this method any behaviour; otherwise it throws.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        throw new RuntimeException("should not be called.");
    }

}
