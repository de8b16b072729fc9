/*
 * Loads the road-show type list from a JSON config into a process-wide singleton list. loadTypes
 * asks FileUpdateCtrl for the file and, when no stream arrives, reads the bundled asset at the
 * same path. The list is rebuilt inside that listener, and getTypeList hands out the same list
 * object.
 */
package com.evtanix.istrategy.mine.luyan_create;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 路演分类
 */
public class LuyanTypeConfigManager {
    private static final String configPath = "luyan_create/luyan_create_type.json";
    private static LuyanTypeConfigManager instance;
    /**
     * The one list instance lives as long as the singleton; each load clears and refills it, so
     * holders of the reference see the new contents.
     */
    private List<LuyanTypeBean> typeList = new ArrayList<LuyanTypeBean>();

    public static LuyanTypeConfigManager getInstance() {
        if (instance == null) {
            synchronized (LuyanTypeConfigManager.class) {
                if (instance == null) {
                    instance = new LuyanTypeConfigManager();
                }
            }
        }
        return instance;
    }

    public List<LuyanTypeBean> getTypeList() {
        return typeList;
    }

    public void loadTypes(final Context context) {
        FileUpdateCtrl.getInstance().loadFile(configPath, new OnFileLoadSucceedListener() {
            @Override
            public void onFileLoaded(InputStream inputStream) {
                String json;
                // Fall back to the bundled asset when no updated file is available
                if (inputStream != null) {
                    json = FileUtil.readStreamAsString(inputStream);
                } else {
                    json = FileUtil.readAssetAsString(context.getAssets(), configPath);
                }
                // Empty text or JSON that is not an array leaves the previous list untouched,
                // because clear runs only after the array parses.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONArray array = new JSONArray(json);
                        typeList.clear();
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jb = array.getJSONObject(i);
                                LuyanTypeBean luyanTypeBean = new LuyanTypeBean();
                                // Missing keys fall back to the opt defaults, "" for strings and
                                // false for grey, so {"name":"A"} yields name A, grey false and
                                // cbas "" rather than null.
                                luyanTypeBean.setName(jb.optString("name"));
                                luyanTypeBean.setDesc(jb.optString("desc"));
                                luyanTypeBean.setGrey(jb.optBoolean("grey"));
                                luyanTypeBean.setType(jb.optString("type"));
                                luyanTypeBean.setCbas(jb.optString("cbas"));
                                typeList.add(luyanTypeBean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
