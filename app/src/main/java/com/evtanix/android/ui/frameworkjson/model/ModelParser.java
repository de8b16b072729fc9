package com.evtanix.android.ui.frameworkjson.model;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helpers for the json-configured pages: reads a page's json config (kept in memory after the
 * first read), turns config sizes into pixels, and gives pages and cells their skin backgrounds.
 */
public class ModelParser {

    /** Cell background styles: all corners round, top corners round, bottom corners round, none. */
    public static final int CELL_ROUND_ALL = 0;
    public static final int CELL_ROUND_TOP = 1;
    public static final int CELL_ROUND_BOTTOM = 2;
    public static final int CELL_ROUND_NONE = 3;

    private static final Map<String, String> tabJsonCache = new ConcurrentHashMap<>();

    private ModelParser() {
    }

    /**
     * The config file's text from the file update cache, read once and kept; null when the file
     * can't be read (nothing is kept then, so a later call tries again).
     */
    public static String getTabJsonStringCache(Context context, String filePath) {
        if (context == null || filePath == null) {
            return null;
        }
        String cached = tabJsonCache.get(filePath);
        if (cached != null) {
            return cached;
        }
        InputStream inputStream = FileUpdateCtrl.getInstance().getFileCache(filePath);
        if (inputStream == null) {
            return null;
        }
        String json = FileUtil.readStreamAsString(inputStream);
        if (json != null && json.length() > 0) {
            tabJsonCache.put(filePath, json);
        }
        return json;
    }

    /**
     * A config size in dp (a number, or a numeric string such as "12" or "12.5") in pixels; a value
     * that is not a number gives 0.
     */
    public static int dimensConfig2Px(Context context, Object config) {
        float dp;
        if (config instanceof Number) {
            dp = ((Number) config).floatValue();
        } else if (config instanceof String) {
            try {
                dp = Float.parseFloat(((String) config).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A width or height config: "match_parent" and "wrap_content" give the layout constants, any
     * other value is a size in dp (see dimensConfig2Px).
     */
    public static int transViewWHConfig(Context context, Object config) {
        if ("match_parent".equals(config)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap_content".equals(config)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return dimensConfig2Px(context, config);
    }

    /** Gives a page the skin's page background colour. */
    public static void handlePageBackground(View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg));
    }

    /**
     * Gives a cell (ext is its view's config ext) the skin's content background with the corners
     * of its style (CELL_ROUND_*).
     */
    public static void handleCellBackground(View view, Map<String, Object> ext, int style) {
        if (view == null) {
            return;
        }
        float r = view.getResources().getDimensionPixelSize(R.dimen.DP_8);
        float top = (style == CELL_ROUND_ALL || style == CELL_ROUND_TOP) ? r : 0;
        float bottom = (style == CELL_ROUND_ALL || style == CELL_ROUND_BOTTOM) ? r : 0;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinManager.getInstance().getColor(R.color.common_content_bg));
        drawable.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        view.setBackground(drawable);
    }
}
