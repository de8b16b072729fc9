package com.evtanix.android.component.emoji;

import android.content.Context;

import com.evtanix.hxutils.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;

/**
 * 表情包配置文件的读取：解压后的文件或 assets 中的文件，以及解析用的 Gson
 */
public class FileUtil {
    private static final Gson GSON = new Gson();

    /**
     * Text of the file at the absolute path, or null when it is missing or empty.
     */
    public static String readFileText(Context context, String path) {
        return FileUtils.readFileText(new File(path));
    }

    /**
     * Text of the asset, or null when it is missing or empty.
     */
    public static String readAssetText(Context context, String name) {
        return FileUtils.readAssetText(context.getAssets(), name);
    }

    public static Gson getGson() {
        return GSON;
    }
}
