/*
 * Resolves a page name to a RobotPageModel (page, numeric id, class name) from a JSON array read
 * out of the file cache at robot/robot_goto_page.json. One shared instance parses the file on the
 * first getPageModel call with a non-empty page and answers later lookups from the map. clear
 * drops both the map and the shared instance, so the next getInstance builds a manager that reads
 * the file again.
 */
package com.evtanix.android.component.robot;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.robot.model.RobotPageModel;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 跳转界面管理类
 */
public class RobotInterfaceManager {

    private static RobotInterfaceManager instance;

    private static final String GOTO_PAGE_JSON_PATH = "robot/robot_goto_page.json";

    private Map<String, RobotPageModel> pageModels;

    private RobotInterfaceManager() {
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once an instance exists, and the
     * test inside the lock stops two threads that both saw null from each creating one.
     */
    public static RobotInterfaceManager getInstance() {
        if (instance == null) {
            synchronized (RobotInterfaceManager.class) {
                if (instance == null) {
                    instance = new RobotInterfaceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the cache has no stream for the path or when reading or parsing throws; a
     * stream that was obtained is closed in every case.
     */
    private Map<String, RobotPageModel> loadPageModels(Context context) {
        Map<String, RobotPageModel> pageModels = null;

        InputStream inputStream = null;
        try {
            inputStream = FileUpdateCtrl.getInstance().getFileCache(GOTO_PAGE_JSON_PATH);
            if (inputStream != null) {
                pageModels = parsePageModels(FileUtil.readStreamAsString(inputStream));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return pageModels;
    }

    /**
     * Entries that are not objects are skipped, a missing pageId becomes 0 and a missing page
     * becomes the empty string. Later entries with the same page overwrite earlier ones. Empty
     * text, or text that is not an array, gives null rather than an empty map.
     */
    private Map<String, RobotPageModel> parsePageModels(String json) {
        Map<String, RobotPageModel> pageModels = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                pageModels = new HashMap<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        RobotPageModel pageModel = new RobotPageModel();
                        pageModel.setPage(object.optString("page"));
                        pageModel.setPageId(object.optInt("pageId"));
                        pageModel.setClassName(object.optString("className"));
                        pageModels.put(pageModel.getPage(), pageModel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pageModels;
    }

    public void clear() {
        if (pageModels != null) {
            pageModels.clear();
            pageModels = null;
        }
        instance = null;
    }

    @Nullable
    public RobotPageModel getPageModel(@NonNull Context context, String page) {
        RobotPageModel pageModel = null;
        if (!TextUtils.isEmpty(page)) {
            // A null result is not remembered, so while the file is absent or invalid every lookup
            // retries the load.
            if (pageModels == null) {
                pageModels = loadPageModels(context);
            }

            if (pageModels != null && pageModels.containsKey(page)) {
                pageModel = pageModels.get(page);
            }
        }
        return pageModel;
    }
}
