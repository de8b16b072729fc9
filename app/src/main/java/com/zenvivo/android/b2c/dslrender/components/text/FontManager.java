/*
 * Resolves font family names to typefaces through one shared instance, created lazily with
 * double-checked locking. getTypeface is synchronized, so the unsynchronized HashMap cache is only
 * touched under the instance lock.
 */
package com.zenvivo.android.b2c.dslrender.components.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体管理：按字体名从 assets/fonts/ 加载字体（.ttf 或 .otf），加载过的按名缓存；找不到返回 null
 */
public class FontManager {

    private static final String FONT_DIR = "fonts/";
    private static final String[] FONT_EXTS = {".ttf", ".otf"};

    private static volatile FontManager instance;

    private final Map<String, Typeface> cache = new HashMap<>();

    public static FontManager getInstance() {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    public synchronized Typeface getTypeface(Context context, String family, int style) {
        if (context == null || family == null || family.isEmpty()) {
            return null;
        }
        Typeface base = cache.get(family);
        // A family stored with a null value records a failed lookup, so containsKey keeps a
        // missing font from being retried on every call.
        if (base == null && !cache.containsKey(family)) {
            for (String ext : FONT_EXTS) {
                try {
                    base = Typeface.createFromAsset(context.getAssets(), FONT_DIR + family + ext);
                    break;
                } catch (RuntimeException e) {
                    // not in assets under this extension
                }
            }
            cache.put(family, base);
        }
        // The cache holds only the base typeface; each call derives the requested style from it,
        // for example Typeface.BOLD gives a bold variant.
        return base == null ? null : Typeface.create(base, style);
    }
}
