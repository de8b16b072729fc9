package com.evtanix.android.component.emoji;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴图包：表情目录中除第一个表情包以外的包，按表情文字查找贴图的图片路径
 */
public class StickerManager {
    private static StickerManager instance;

    /**
     * Sticker text to image path, filled on first use from the sticker packages.
     */
    private Map<String, String> paths;

    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    /**
     * The image path of the sticker with this text, in the same form as the emoji entries (an
     * asset path or an absolute file path), or null when no sticker package has it.
     */
    public synchronized String getStickerPath(String text) {
        if (paths == null) {
            paths = loadPaths();
        }
        return paths.get(text);
    }

    private static Map<String, String> loadPaths() {
        Map<String, String> result = new HashMap<>();
        Context context = EmojiModuleProxy.getModule().getContext();
        String dir = EmojiManager.emojiDir;
        List<EmojiDirModule.EmojiDirItem> packages = EmojiDirModule.getDirModule().getPackages();
        for (int i = 1; i < packages.size(); i++) {
            String jsonName = dir + packages.get(i).getId() + ".json";
            String json = jsonName.startsWith(File.separator)
                    ? FileUtil.readFileText(context, jsonName) : FileUtil.readAssetText(context, jsonName);
            EmojiJsonModel model = json == null ? null : FileUtil.getGson().fromJson(json, EmojiJsonModel.class);
            if (model == null || model.getEmotions() == null) {
                continue;
            }
            for (EmojiJsonItem item : model.getEmotions()) {
                result.put(item.getChs(), dir + model.getId() + "/" + item.getPng());
            }
        }
        return result;
    }
}
