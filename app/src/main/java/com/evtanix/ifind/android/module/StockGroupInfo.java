/*
 * Keeps one shared list of IM group items and answers lookups by group type or by gid. The list is
 * filled by either of two asynchronous loaders: requestGroupList takes it from a network response,
 * and loadFilterInfo reads an updatable JSON file chosen by the server environment, falling back
 * to a bundled asset. Each loader replaces the whole list and then writes it to shared preferences
 * as JSON, so whichever callback finishes last decides the contents. Until a loader succeeds, the
 * list is empty and both lookups return null.
 */
package com.evtanix.ifind.android.module;

import android.util.Log;

import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.model.IMGroupChatListBean;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StockGroupInfo {

    /**
     * Patch redirect checked at the top of each method; when PatchProxy.proxy reports isSupported,
     * the method returns the proxy's result, or returns at once if it is void, instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static StockGroupInfo instance;
    /**
     * Starts empty rather than null, so lookups before any load simply find nothing; each loader
     * replaces it instead of merging into it.
     */
    private List<IMGroupItem> groupItems = new ArrayList<>();

    // 服务器环境
    public static final int ENV_INNER = 1;
    /**
     * Values compared against ImSdkInit.serverEnv in loadFilterInfo; production and preview read
     * the same filter file.
     */
    public static final int ENV_PRODUCTION = 2;
    public static final int ENV_PREVIEW = 3;

    public static StockGroupInfo getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60969, new Class[0], StockGroupInfo.class);
        if (result.isSupported) {
            return (StockGroupInfo) result.result;
        }
        if (instance == null) {
            instance = new StockGroupInfo();
        }
        return instance;
    }

    /**
     * 缓存聊天室
     */
    private void saveToCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty or null list is not written, so the previously cached JSON stays in place; for
        // example, an empty server response leaves the old cache untouched.
        if (groupItems != null && groupItems.size() > 0) {
            // The whole list is stored as one JSON array under key sp_key_stock_chatroom in the
            // sp_file_social preferences.
            String cacheRomInfo = HexinUtils.getGson().toJson(groupItems);
            SPConfig.writeString(HXCommonContext.getAppContext(), "sp_file_social", "sp_key_stock_chatroom", cacheRomInfo);
        }
    }

    /**
     * 获取聊天室
     */
    public void requestGroupList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request is asynchronous, so this method returns before groupItems changes; the
        // update happens only inside the callback.
        RequestSdk.fetchSpecialGroupList(new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String url, Object object, int code) {
                if (PatchProxy.proxy(new Object[]{url, object, new Integer(code)}, this, changeQuickRedirect, false, 60976, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only HTTP 200 with an IMGroupChatListBean counts as success; any other result
                // leaves both the list and the cache unchanged.
                if (code == 200 && object instanceof IMGroupChatListBean) {
                    IMGroupChatListBean imGroupChatListBean = (IMGroupChatListBean) object;
                    groupItems = imGroupChatListBean.getGroup_list();
                    saveToCache();
                    Log.e("StockGroupInfo", "get list ok" + groupItems.size());
                } else {
                    Log.e("StockGroupInfo", "get list failed");
                }
            }
        });
    }

    /**
     * 获取一条聊天室
     *
     * @param gType 聊天室类型
     * @return 聊天室
     */
    public IMGroupItem getStockGroup(int gType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(gType)}, this, changeQuickRedirect, false, 60970, new Class[]{Integer.TYPE}, IMGroupItem.class);
        if (result.isSupported) {
            return (IMGroupItem) result.result;
        }
        // Returns the first item whose gtype string equals the decimal form of gType; for example,
        // gType 3 matches "3" but not "03".
        for (int i = 0; i < this.groupItems.size(); i++) {
            IMGroupItem imGroupItem = this.groupItems.get(i);
            if ((String.valueOf(gType)).equals(imGroupItem.getGtype())) {
                Log.e("StockGroupInfo", "getStockGroup room");
                return imGroupItem;
            }
        }
        Log.e("StockGroupInfo", "getStockGroup null");
        return null;
    }

    public IMGroupItem getGroupByStockId(String stockId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockId}, this, changeQuickRedirect, false, 60971, new Class[]{String.class}, IMGroupItem.class);
        if (result.isSupported) {
            return (IMGroupItem) result.result;
        }
        // Returns the first item whose gid equals stockId exactly; stockId must not be null,
        // because equals is called on it.
        for (int i = 0; i < groupItems.size(); i++) {
            IMGroupItem group = groupItems.get(i);
            if (stockId.equals(group.getGid())) {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns the live field rather than a copy, so changes made by callers affect later lookups
     * and the next cache write.
     */
    public List<IMGroupItem> getGroupItems() {
        return groupItems;
    }

    public void loadFilterInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String path;
        // A serverEnv of 1 selects the inner file, 2 or 3 the ft file, and any other value the
        // testft file.
        int serverEnv = ImSdkInit.serverEnv;
        if (serverEnv == ENV_INNER) {
            path = "stock_group_info/filterInfo_inner.json";
        } else if (serverEnv == ENV_PRODUCTION || serverEnv == ENV_PREVIEW) {
            path = "stock_group_info/filterInfo_ft.json";
        } else {
            path = "stock_group_info/filterInfo_testft.json";
        }
        FileUpdateCtrl.getInstance().loadFile(path, new OnFileLoadSucceedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 60975, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (inputStream == null) {
                    FileUpdateCtrl.log(path + " inputStream is null");
                } else {
                    FileUpdateCtrl.log(path + " inputStream is not null");
                }
                // When the updated file gives no stream, the bundled asset at the same relative
                // path under fileupdate/ is used instead; for example,
                // fileupdate/stock_group_info/filterInfo_ft.json.
                if (inputStream == null) {
                    inputStream = FileUtil.openAssetStream(HXCommonContext.getAppContext().getAssets(), "fileupdate/" + path);
                }
                String content = FileUtil.readStreamAsString(inputStream);
                if (content != null) {
                    IMGroupChatListBean imGroupChatListBean = null;
                    // A parse failure is caught and leaves the bean null, so the existing list and
                    // cache are kept.
                    try {
                        imGroupChatListBean = HexinUtils.getGson().fromJson(content, IMGroupChatListBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The list is replaced only when the file's errno is 0; the network path
                    // checks the HTTP code instead.
                    if (imGroupChatListBean != null && imGroupChatListBean.getErrno() == 0) {
                        groupItems = imGroupChatListBean.getGroup_list();
                        saveToCache();
                    }
                }
            }
        });
    }

    private void init() {
    }
}
