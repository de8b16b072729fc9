/*
 * Keeps one lazily created manager that loads three JSON configs through FileUpdateCtrl, or the
 * bundled asset under "fileupdate/" when no stream is given, and holds the parsed results. init
 * parses the main config into an ordered list of detail models plus a map from entry id to tab
 * item models, then parses the first table config. loadGuanliTableConfig parses the third file
 * separately, so getGuanliTableHeader returns null until it has been called and succeeded. Every
 * load goes through the shared fileContent field, and the getters hand out the stored objects
 * themselves.
 */
package com.evtanix.android.component.portfoliomanagement;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evtanix.android.component.portfoliomanagement.model.ItemCtrlModel;
import com.evtanix.android.component.portfoliomanagement.model.TableConfigItemModel;
import com.evtanix.android.component.portfoliomanagement.model.TableConfigModel;
import com.evtanix.android.component.portfoliomanagement.model.ZuheDetailCtrlModel;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhglModuleManager {

    private static final String ZHGL_CONFIG_PATH = "portfoliomanagement/zhgl.json";
    private static final String ZUHE_CHICANG_TABLE_CONFIG_PATH = "portfoliomanagement/zuhechicang_table_config.json";
    private static final String ZUHE_GUANLI_TABLE_CONFIG_PATH = "portfoliomanagement/zuheguanli_table_config.json";
    private static ZhglModuleManager instance;
    /**
     * Written only by the load listener and returned as is by loadFileContent, so a load whose
     * listener has not yet written returns the text left by the previous load (null before any).
     */
    private String fileContent;
    /**
     * One model per non-null object in the config's "data" array, in array order; emptied at the
     * start of each successful parse.
     */
    private List<ZuheDetailCtrlModel> zuheDetailModels = new ArrayList<ZuheDetailCtrlModel>();
    /**
     * Holds only tab entries that have a non-empty "param.data" array; a repeated id keeps the
     * later list here while both entries stay in zuheDetailModels.
     */
    private HashMap<String, List<ItemCtrlModel>> itemCtrlModelsById = new HashMap<String, List<ItemCtrlModel>>();
    private TableConfigModel chicangTableConfig;
    private TableConfigModel guanliTableConfig;

    /**
     * Hands the path to FileUpdateCtrl with a listener that fills fileContent, then returns
     * fileContent after loadFile returns.
     */
    private String loadFileContent(final String path) {
        FileUpdateCtrl.getInstance().loadFile(path, new OnFileLoadSucceedListener() {
            @Override
            public void onFileLoaded(InputStream inputStream) {
                if (inputStream != null) {
                    fileContent = FileUtil.readStreamAsString(inputStream);
                } else {
                    // fall back to the bundled asset copy
                    AssetManager am = MiddlewareProxy.getAppContext().getAssets();
                    // For ZHGL_CONFIG_PATH this reads the asset
                    // "fileupdate/portfoliomanagement/zhgl.json".
                    fileContent = HexinUtils.readAssetsFile(am, "fileupdate" + File.separator + path);
                }
            }
        });
        return fileContent;
    }

    /**
     * A new instance comes back on the first call and again after releaseInstance, and it stays
     * empty until init runs.
     */
    public static ZhglModuleManager getInstance() {
        if (instance == null) {
            instance = new ZhglModuleManager();
        }
        return instance;
    }

    /**
     * Expects an object whose "data" array holds entries with name, id, moduleCtrl, tabModule and
     * param; a tab entry's param.data array describes its tabs.
     */
    private void parseZuheDetails(Context context, String content) {
        // Returning here clears nothing, so a missing or empty file keeps the models from the last
        // parse.
        if (context == null || content == null || content.isEmpty()) {
            return;
        }
        // Both collections are cleared before parsing so that a repeated init does not append
        // duplicates.
        if (zuheDetailModels != null) {
            zuheDetailModels.clear();
        }
        itemCtrlModelsById.clear();
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // With no "data" array, both collections end up empty rather than stale.
            if (dataArray == null || dataArray.length() == 0) {
                return;
            }
            for (int i = 0, len = dataArray.length(); i < len; i++) {
                JSONObject da = dataArray.optJSONObject(i);
                if (da == null) {
                    continue;
                }
                ZuheDetailCtrlModel zuheDetailCtrlModel = new ZuheDetailCtrlModel();
                zuheDetailCtrlModel.setName(da.optString("name"));
                String id = da.optString("id");
                zuheDetailCtrlModel.setId(id);
                zuheDetailCtrlModel.setModuleCtrl(da.optString("moduleCtrl"));
                // optBoolean gives false for a missing key, so such entries take the non-tab path
                // below.
                boolean tabModule = da.optBoolean("tabModule");
                zuheDetailCtrlModel.setTabModule(tabModule);
                JSONObject paramObject = da.optJSONObject("param");
                // An entry without param, or one that is not a tab module, is listed with no item
                // models and gets no map entry.
                if (paramObject == null) {
                    zuheDetailModels.add(zuheDetailCtrlModel);
                    continue;
                }
                if (!tabModule) {
                    zuheDetailModels.add(zuheDetailCtrlModel);
                    continue;
                }
                JSONArray itemsArray = paramObject.optJSONArray("data");
                // A tab entry whose items array is missing or empty is still listed but gets no
                // map entry, so getItemCtrlModels returns null for its id.
                if (itemsArray != null && itemsArray.length() > 0) {
                    List<ItemCtrlModel> ctrlModelList = new ArrayList<ItemCtrlModel>();
                    for (int a = 0, tabLen = itemsArray.length(); a < tabLen; a++) {
                        JSONObject tabObj = itemsArray.optJSONObject(a);
                        if (tabObj != null) {
                            ItemCtrlModel itemCtrlModel = new ItemCtrlModel();
                            itemCtrlModel.setTitle(tabObj.optString("title"));
                            itemCtrlModel.setId(tabObj.optString("id"));
                            itemCtrlModel.setModuleItemCtrl(tabObj.optString("moduleItemCtrl"));
                            // optString returns "" for a missing key, and getIdentifier returns 0
                            // when no layout of that name exists in the app package.
                            String layout = tabObj.optString("layout");
                            itemCtrlModel.setBurryPoint(tabObj.optString("burryPoint"));
                            if (layout != null) {
                                itemCtrlModel.setLayout(context.getResources().getIdentifier(layout, "layout", MiddlewareProxy.getAppContext().getPackageName()));
                            }
                            // A missing tabIndex becomes 0.
                            itemCtrlModel.setTabIndex(tabObj.optInt("tabIndex"));
                            ctrlModelList.add(itemCtrlModel);
                        }
                    }
                    // The map and the detail model share this same list instance.
                    itemCtrlModelsById.put(id, ctrlModelList);
                    zuheDetailCtrlModel.setCtrlModels(ctrlModelList);
                }
                zuheDetailModels.add(zuheDetailCtrlModel);
            }

        } catch (JSONException e) {
            // A JSON error ends parsing; entries added before it stay in both collections.
            e.printStackTrace();
        }
    }

    private void parseChicangTableConfig(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // A failed parse leaves the earlier chicangTableConfig in place.
            chicangTableConfig = GsonUtil.fromJsonClass(content, TableConfigModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseGuanliTableConfig(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // A failed parse leaves the earlier guanliTableConfig in place.
            guanliTableConfig = GsonUtil.fromJsonClass(content, TableConfigModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the static reference is cleared; the next getInstance builds an empty manager that
     * needs init again.
     */
    public void releaseInstance() {
        instance = null;
    }

    public List<ZuheDetailCtrlModel> getZuheDetails() {
        // Returns the live list, which the next parse clears and refills.
        return zuheDetailModels;
    }

    /**
     * Returns null for a null id, an unknown id, or an entry that got no item models.
     */
    public List<ItemCtrlModel> getItemCtrlModels(String id) {
        if (id == null) {
            return null;
        }
        return itemCtrlModelsById.get(id);
    }

    public List<TableConfigItemModel> getChicangTableGroup() {
        // Null before init, or when the file was empty or failed to parse.
        return chicangTableConfig != null ? chicangTableConfig.getGroup() : null;
    }

    public List<TableConfigItemModel> getChicangTableHeader() {
        return chicangTableConfig != null ? chicangTableConfig.getHeader() : null;
    }

    public List<TableConfigItemModel> getGuanliTableHeader() {
        return guanliTableConfig != null ? guanliTableConfig.getHeader() : null;
    }

    public void init(Context context) {
        // The context is needed only for resolving the layout names in the main config.
        parseZuheDetails(context, loadFileContent(ZHGL_CONFIG_PATH));
        parseChicangTableConfig(loadFileContent(ZUHE_CHICANG_TABLE_CONFIG_PATH));
    }

    public void loadGuanliTableConfig() {
        parseGuanliTableConfig(loadFileContent(ZUHE_GUANLI_TABLE_CONFIG_PATH));
    }
}
