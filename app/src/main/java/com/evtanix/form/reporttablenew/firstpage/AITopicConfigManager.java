/*
 * A lazily created singleton that reads one JSON config when it is constructed and exposes its
 * "treeTypes" and "categoryNames" arrays as string arrays. A stored boolean flag picks the source:
 * the asset copy under "fileupdate/", or the file-update cache copy of the same path. Loading runs
 * only in the private constructor, so the arrays reflect whichever source was readable on the
 * first getInstance call. isQOrLater is a separate OS version check with no link to the config.
 */
package com.evtanix.form.reporttablenew.firstpage;

import android.os.Build;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.util.FileParserUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AI专题 - 目录配置管理器
 * 从配置文件 items/ai_topic_config.json 中加载 treeTypes 和 categoryNames
 */
public class AITopicConfigManager {

    // PatchProxy >>>
    public static ChangeQuickRedirect changeQuickRedirect;
    // <<< PatchProxy

    private static volatile AITopicConfigManager instance;

    public static final String topicConfigPath = "items/ai_topic_config.json";

    /**
     * Both arrays stay null when no stream is available, parsing fails or the key is absent, so
     * the getters can return null.
     */
    private String[] treeTypes;
    private String[] categoryNames;

    private AITopicConfigManager() {
        loadConfig();
    }

    public static AITopicConfigManager getInstance() {
        // If a runtime patch is installed for this method, PatchProxy returns its result and the
        // body is skipped; each guarded method here follows this pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 51656, new Class[]{}, AITopicConfigManager.class);
        if (proxyResult.isSupported) {
            return (AITopicConfigManager) proxyResult.result;
        }
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check stops two threads from both constructing and loading.
        if (instance == null) {
            synchronized (AITopicConfigManager.class) {
                if (instance == null) {
                    instance = new AITopicConfigManager();
                }
            }
        }
        return instance;
    }

    private void loadConfig() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 51657, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The flag defaults to false, so the file-update cache is read unless the flag was stored
        // as true.
        boolean canUseSP = SPUtils.getBoolean("sp_name_user_control", "sp_key_ifind_topic_tree", false);
        InputStream is = null;
        if (canUseSP) {
            is = FileUtils.openAsset(AppProvider.instance.getCurrentActivity(), "fileupdate/" + topicConfigPath);
        } else {
            is = com.evtanix.ifind.fileupdate.FileUpdateCtrl.getInstance().getFileCache(topicConfigPath);
        }
        if (is != null) {
            try {
                String content = FileParserUtils.readStreamToString(is);
                JSONObject obj = new JSONObject(content);
                JSONArray treeTypesArr = obj.optJSONArray("treeTypes");
                JSONArray categoryNamesArr = obj.optJSONArray("categoryNames");
                if (treeTypesArr != null) {
                    treeTypes = new String[treeTypesArr.length()];
                    for (int i = 0; i < treeTypesArr.length(); i++) {
                        treeTypes[i] = treeTypesArr.optString(i);
                    }
                }
                if (categoryNamesArr != null) {
                    categoryNames = new String[categoryNamesArr.length()];
                    for (int i = 0; i < categoryNamesArr.length(); i++) {
                        categoryNames[i] = categoryNamesArr.optString(i);
                    }
                }
            } catch (Exception e) {
                // Parsing fails before either array is assigned, so a failure here is only logged
                // and both arrays stay null.
                e.printStackTrace();
            }
        }
    }

    /**
     * True for API levels above P (28), that is Android 10 and later.
     */
    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    /**
     * Returns the internal array itself, so a caller's writes are seen by every other caller;
     * getTreeTypes behaves the same way.
     */
    public String[] getCategoryNames() {
        return categoryNames;
    }

    public String[] getTreeTypes() {
        return treeTypes;
    }

}
