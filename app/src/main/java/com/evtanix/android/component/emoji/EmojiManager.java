/*
 * Loads emoji definitions into a static list and a text-keyed map, and turns emoji text such as
 * [smile] into drawables. initialize reads a package JSON named after the first package id, fills
 * entries and entryMap, compiles the bracket pattern and creates the bitmap cache; it must run
 * before loadDrawable or getDrawable, which read the cache. Callers find emoji text with
 * getPattern, then loadDrawable looks the text up in entryMap (or asks StickerManager), decodes
 * the image from assets or an absolute file path, and caches the bitmap by path. An XML loader
 * fills the same shared collections by catalog.
 */
package com.evtanix.android.component.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import androidx.collection.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 管理表情的操作（读取、匹配等操作）
 */
public class EmojiManager {

    /**
     * Entry count limit, not bytes: LruCache's default sizeOf counts each bitmap as 1, so up to
     * 1024 bitmaps are held.
     */
    private static final int maxCacheSize = 1024;
    /**
     * Emoji in load order; getCount, getText and getDrawable index into it, and duplicate texts
     * stay here as separate items.
     */
    private static final List<Entry> entries = new ArrayList<>();
    /**
     * Text-to-entry lookup used by loadDrawable; a later entry with the same text replaces the
     * earlier one, so getDrawable(i) for a duplicate shows the image of the last one loaded.
     */
    private static final Map<String, Entry> entryMap = new HashMap<>();
    private static Pattern pattern;
    /**
     * Keyed by the entry's assetPath, either asset-relative or an absolute file path; null until
     * initialize runs.
     */
    private static LruCache<String, Bitmap> bitmapCache;

     /**
      * Replaced by initialize with the first package id plus .json, e.g. id abc gives abc.json.
      */
     static String jsonFileName = "emoji_emoji.json";
       /**
        * Prefix for the JSON file and every image path; paths are built when entries load, so a
        * new value only affects later loads. A value starting with the file separator sends both
        * reads to the file system instead of assets.
        */
       static String emojiDir = "emoji_ifind/";

    /**
     * 获得表情大小
     */
    public static final int getCount() {
        // When the proxy routes this call to a patch, isSupported is true and the patched result
        // replaces the body; the same check opens every proxied method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21292, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Counts list items, so each duplicate text is counted separately.
        return entries.size();
    }

    /**
     * Passed to every PatchProxy.proxy call in this class; the proxy uses it to decide whether a
     * patched body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取第i个表情,并且加载成Drawable
     *
     * @param context
     * @param i       位置
     * @return
     */
    public static final Drawable getDrawable(Context context, int i) {
        String text;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, 21293, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // An out-of-range index yields null rather than an exception.
        if (i < 0 || i >= entries.size()) {
            text = null;
        } else {
            text = entries.get(i).text;
        }

        if (text != null) {
            // Goes through the text lookup, so when texts repeat the image comes from entryMap,
            // not necessarily from item i.
            return loadDrawable(context, text);
        } else {
            return null;
        }
    }

    /**
     * 获取第i个表情的文本结果
     *
     * @param i
     * @return
     */
    public static final String getText(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 21294, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (i < 0 || i >= entries.size()) {
            return null;
        }
        return entries.get(i).text;
    }

    /**
     * 获取表情文本的匹配规则
     *
     * @return
     */
    public static final Pattern getPattern() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21295, new Class[0], Pattern.class);
        if (result.isSupported) {
            return (Pattern) result.result;
        }
        // Compiled lazily if getPattern runs before initialize; the pattern does not depend on the
        // loaded entries.
        if (pattern == null) {
            pattern = createPattern();
        }
        return pattern;
    }

    /**
     * 通过文本结果获取drawable
     *
     * @param context
     * @param text
     * @return
     */
    public static final Drawable loadDrawable(Context context, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 21296, new Class[]{Context.class, String.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        } else {
            // Unknown text falls back to StickerManager for a path; that entry is built per call
            // and not stored in entryMap.
            Entry entry = entryMap.get(text);
            if (entry == null) {
                String path = StickerManager.getInstance().getStickerPath(text);
                entry = new Entry(text, path);
            }

            // A null path, as when StickerManager has none for the text, returns null.
            if (entry.assetPath == null) {
                return null;
            }
            // Requires initialize to have created bitmapCache. On a miss loadBitmap decodes the
            // image and, if that succeeds, caches it under the same path.
            Bitmap bitmap = bitmapCache.get(entry.assetPath);
            if (bitmap == null) {
                bitmap = loadBitmap(context, entry.assetPath);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    /**
     * 加载表情包配置，并初始化匹配规则和图片缓存
     */
    public static void initialize() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = EmojiModuleProxy.getModule().getContext();
        // Needs at least one package, since get(0) on an empty list throws; this call also needs
        // setModule to have stored the module.
        EmojiDirModule.EmojiDirItem emojiDirItem = (EmojiDirModule.EmojiDirItem) EmojiDirModule.getDirModule().getPackages().get(0);
        jsonFileName = emojiDirItem.getId() + ".json";
        // With the default emojiDir and id abc this reads the asset emoji_ifind/abc.json.
        loadJsonEntries(context, emojiDir + jsonFileName);
        pattern = createPattern();
        // A bitmap removed from the cache is not recycled: drawables returned earlier may still
        // draw it, so it is left to the garbage collector.
        bitmapCache = new LruCache<String, Bitmap>(maxCacheSize);
    }

    /**
     * 加载表情
     *
     * @param context
     * @param name
     */
    private final static void loadXmlEntries(Context context, String name) {
        if (PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 21300, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Each call makes a fresh EntryLoader, so catalog state starts empty; parsed entries
            // are appended to the shared collections.
            new EntryLoader().loadAssetXml(context, name);
        }
    }

    /**
     * 加载一个Bitmap
     *
     * @param context
     * @param name       名称
     * @return
     */
    private static Bitmap loadBitmap(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 21298, new Class[]{Context.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        InputStream is = null;
        try {

            Bitmap bitmap = null;
            Resources res = context.getResources();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 按240dpi解码，再缩放到屏幕密度
            opts.inDensity = 240;
            // Setting screen and target to the display density scales the 240 dpi source: a
            // 48-pixel image becomes 96 pixels at 480 dpi and 32 at 160 dpi.
            opts.inScreenDensity = res.getDisplayMetrics().densityDpi;
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;


            // Absolute paths are read from the file system, anything else from the APK assets.
            if (name.startsWith(File.separator)) {
                is = new FileInputStream(new File(name));
            } else {
                is = context.getAssets().open(name);

            }

            // The Rect receives the image padding and is then discarded.
            bitmap = BitmapFactory.decodeStream(is, new Rect(), opts);
            if (bitmap != null) {
                // Only successful decodes are cached, so a path that fails is tried again on each
                // call.
                bitmapCache.put(name, bitmap);
            }

            return bitmap;
        } catch (Exception e) {
            // Any failure, including a missing file, is logged and falls through to return null.
            e.printStackTrace();
        } finally {
            // Runs whether decoding succeeded or threw, so the stream is closed in both cases.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 加载Json格式的信息
     *
     * @param context
     * @param jsonName
     */
    private final static void loadJsonEntries(Context context, String jsonName) {
        if (PatchProxy.proxy(new Object[]{context, jsonName}, null, changeQuickRedirect, true, 21299, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        String json = null;

        // Same absolute-versus-asset rule as loadBitmap.
        if (jsonName.startsWith(File.separator)) {
            json = FileUtil.readFileText(context, jsonName);
        } else {
            json = FileUtil.readAssetText(context, jsonName);
        }
        EmojiJsonModel emojiJsonModel = FileUtil.getGson().fromJson(json,
                EmojiJsonModel.class);

        String packageId = emojiJsonModel.getId();
        List<EmojiJsonItem> emojiJsonItems = emojiJsonModel.getEmotions();
        for (EmojiJsonItem item : emojiJsonItems) {
            String colicName = item.getChs();// 文字名称
            String colicDir = item.getPng();
            // Example: package id abc and png smile.png give emoji_ifind/abc/smile.png under the
            // default emojiDir.
            Entry entry = new Entry(colicName, emojiDir + packageId + "/" + colicDir);
            // The list is appended without clearing, so loading again adds each item a second
            // time, while the map keeps one entry per text.
            entryMap.put(entry.text, entry);
            entries.add(entry);
        }
    }

    /**
     * 编译表情文本的匹配规则
     *
     * @return
     */
    private static Pattern createPattern() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21297, new Class[0], Pattern.class);
        if (result.isSupported) {
            return (Pattern) result.result;
        }
        return Pattern.compile(buildRegex());
    }

    /**
     * 设置emoji表情包图片文件路径。
     *
     * @param emotDir
     */
    public static void setEmojiDir(String emotDir) {

        // Call before initialize, and end the value with a separator, since paths are joined by
        // plain concatenation.
        emojiDir = emotDir;
    }

    /**
     * 匹配 [xxx] 形式（1到10个字符）的表情文本
     *
     * @return
     */
    private static String buildRegex() {
        // Matches one bracket pair holding 1 to 10 characters that are not brackets: [smile]
        // matches, [] does not, an 11-character name does not, and in [a[b] only [b] matches.
        String regex = "\\[[^\\[\\]]{1,10}\\]";
        return regex;
    }

    /**
     * SAX handler for an XML emoji config: each Catalog element sets the current folder name, and
     * each Emoticon after it becomes an entry under that folder.
     */
    public static class EntryLoader extends DefaultHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Empty until the first Catalog, so an Emoticon before any Catalog gets a path with an
         * empty folder and is not listed.
         */
        private String currentCatalog = "";

        private EntryLoader() {
        }

        void loadAssetXml(Context context, String xmlName) {
            if (PatchProxy.proxy(new Object[]{context, xmlName}, this, changeQuickRedirect, false, 21302, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            InputStream is = null;
            try {
                is = context.getAssets().open(xmlName);
                // Reads the stream as UTF-8 and calls startElement for each opening tag.
                Xml.parse(is, Xml.Encoding.UTF_8, this);

            } catch (IOException e) {
                // Errors are only logged; entries added before the failure remain in the shared
                // collections.
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            if (PatchProxy.proxy(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, 21303, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE).isSupported) {
                return;
            } else if (localName.equals("Catalog")) {
                // Later Emoticon elements use this Title as their folder until the next Catalog.
                this.currentCatalog = attributes.getValue(uri, "Title");
            } else if (localName.equals("Emoticon")) {
                String tag = attributes.getValue(uri, "Tag");
                String fileName = attributes.getValue(uri, "File");
                String catalog = this.currentCatalog;
                // Example: Catalog default and File a.png give emoji_ifind/default/a.png with the
                // default emojiDir.
                Entry entry = new Entry(tag, EmojiManager.emojiDir + catalog + "/" + fileName);
                EmojiManager.entryMap.put(entry.text, entry);
                // Every emoticon goes into the map for text lookup, but only those in the default
                // catalog are indexed in the list used by getCount and getDrawable.
                if (this.currentCatalog.equals("default")) {
                    EmojiManager.entries.add(entry);
                }
            }
        }
    }

    /**
     * An emoji's text and the path of its image; the path is asset-relative unless it starts with
     * the file separator.
     */
    public static class Entry {
        String assetPath;
        String text;

        Entry(String tag, String assetPath) {
            this.text = tag;
            this.assetPath = assetPath;
        }
    }
}
