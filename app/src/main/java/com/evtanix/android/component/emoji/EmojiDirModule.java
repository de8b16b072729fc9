/*
 * Lists the emoji packages by reading the names in the emoji directory, from the file system when
 * the path is absolute and from the app's assets otherwise. Names are sorted, only those ending in
 * ".json" are kept, and the suffix is cut off to give each package id.
 */
package com.evtanix.android.component.emoji;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表情目录：表情目录（EmojiManager.emojiDir）下每个 "<id>.json" 是一个表情包，按文件名排序。
 * 第一个是表情面板的表情包，其余是贴图包（StickerManager）。
 */
public class EmojiDirModule {
    private static final String JSON_SUFFIX = ".json";

    private final List<EmojiDirItem> packages = new ArrayList<>();

    /**
     * Lists the packages found in the emoji directory now; a directory without packages gives an
     * empty list.
     */
    public static EmojiDirModule getDirModule() {
        EmojiDirModule module = new EmojiDirModule();
        Context context = EmojiModuleProxy.getModule().getContext();
        String dir = EmojiManager.emojiDir;
        String[] names = null;
        // File.list gives null for a path that is not a readable directory, and an IOException
        // from the assets leaves names null too; both give an empty module. The assets path loses
        // one trailing slash, so "emoji/" is listed as "emoji".
        if (dir.startsWith(File.separator)) {
            names = new File(dir).list();
        } else {
            try {
                names = context.getAssets().list(dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (names != null) {
            // Plain string order: "10.json" comes before "2.json"; "a.json" becomes id "a" while
            // "a.png" is skipped.
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(JSON_SUFFIX)) {
                    module.packages.add(new EmojiDirItem(name.substring(0, name.length() - JSON_SUFFIX.length())));
                }
            }
        }
        return module;
    }

    public List<EmojiDirItem> getPackages() {
        return packages;
    }

    public static class EmojiDirItem {
        private final String id;

        EmojiDirItem(String id) {
            this.id = id;
        }

        /**
         * The package id: its json file name and its image folder.
         */
        public String getId() {
            return id;
        }
    }
}
