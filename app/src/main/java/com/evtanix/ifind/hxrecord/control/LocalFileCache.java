/*
 * Caches file lists per folder in two layers: an in-memory map guarded by the instance lock, and
 * JSON files in the app cache directory written and read with Gson. The two layers are independent
 * and nothing here copies between them, so callers decide when to load from disk and fill the map.
 */
package com.evtanix.ifind.hxrecord.control;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.hxrecord.bean.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class LocalFileCache {

    private Map<String, List<FileModel>> folderCache = new HashMap<>();

    private static volatile LocalFileCache instance;

    private LocalFileCache() {
    }

    public static LocalFileCache getInstance() {
        if (instance == null) {
            synchronized (LocalFileCache.class) {
                if (instance == null) {
                    instance = new LocalFileCache();
                }
            }
        }
        return instance;
    }

    public synchronized void putFileList(String folder, List<FileModel> fileList) {
        folderCache.put(folder, fileList);
    }

    /**
     * Concatenates every non-null cached list into a new list; the order between folders follows
     * HashMap iteration and is not fixed.
     */
    public synchronized List<FileModel> getAllFiles() {
        List<FileModel> list = new ArrayList<>();
        for (List<FileModel> models : folderCache.values()) {
            if (models != null) {
                list.addAll(models);
            }
        }
        return list;
    }

    public synchronized void clear() {
        folderCache.clear();
    }

    @Nullable
    public ArrayList<FileModel> readFileList(String folderPath) {
        // An empty or null path yields an empty list, whereas a null read from the cache file
        // yields null.
        if (TextUtils.isEmpty(folderPath)) {
            return new ArrayList<>();
        }
        // the cache file is named after the folder path
        String cacheName = folderPath.replace("/", "-");

        String json = FileUtils.readString(new File(HXCommonContext.getAppContext().getCacheDir(), cacheName));
        if (json != null) {
            return new Gson().fromJson(json, new TypeToken<ArrayList<FileModel>>() {
            }.getType());
        }
        return null;
    }

    public void writeFileList(String folderPath, List<FileModel> fileModels) {
        if (TextUtils.isEmpty(folderPath)) {
            return;
        }
        // Same naming as readFileList, e.g. "/storage/rec" becomes "-storage-rec"; a null list
        // writes an empty file, which Gson reads back as null.
        String cacheName = folderPath.replace("/", "-");
        String content = fileModels != null ? new Gson().toJson(fileModels) : "";
        FileUtils.writeString(new File(HXCommonContext.getAppContext().getCacheDir(), cacheName), content);
    }
}
