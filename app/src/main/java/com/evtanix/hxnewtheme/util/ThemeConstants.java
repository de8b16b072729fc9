/*
 * Shared constants: the asset folder layout for theme files, the field names read from theme JSON,
 * the resource type names that ResItemFactory switches on, and view attribute names.
 */
package com.evtanix.hxnewtheme.util;

import java.io.File;

/**
 * 主题文件夹路径，json皮肤名称相关关键词
 */
public class ThemeConstants {

    //皮肤资源放置在assets下面的theme文件夹中
    public static final String THEME_DIR = "theme";
    /**
     * On Android File.separator is "/", so this is "theme/json" and the drawable folder is
     * "theme/drawable".
     */
    public static final String THEME_JSON_DIR = THEME_DIR + File.separator + "json";
    public static final String THEME_DRAWABLE_DIR = THEME_DIR + File.separator + "drawable";

    /**
     * The extension is given without a leading dot.
     */
    public static final String JSON_EXT = "json";

    //皮肤资源json格式中的字段
    //value部分的key
    public static final String KEY_NAME = "name";
    public static final String KEY_KEY = "key";
    public static final String KEY_DATA = "data";
    /**
     * Each type object keeps its id-to-value pairs under this field, which ResPool reads with
     * ThemeUtils.getMap.
     */
    public static final String KEY_ITEMS = "items";

    //资源类型
    public static final String TYPE_COLOR = "color";
    public static final String TYPE_DRAWABLE = "drawable";
    public static final String TYPE_BITMAP = "bitmap";

    //组件属性
    public static final String KEY_BACKGROUND = "background";
    public static final String KEY_TEXT_COLOR = "textColor";
    public static final String KEY_TEXT_COLOR_HINT = "textColorHint";
    public static final String KEY_DIVIDER = "divider";
    public static final String KEY_SRC = "src";
    public static final String KEY_PROGRESS_DRAWABLE = "progressDrawable";

}
