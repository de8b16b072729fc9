package com.solnedex.android.theme.skin.config;

/**
 * 自定义属性
 *
 */

public class GGSkinConfig {

    // 换肤属性命名空间
    public static final String SKIN_NAMESPACE = "http://schemas.android.com/android/skin";

    // 自定义属性
    public static final String ENABLE_ATTRIBUTE_NAME = "enable";

    // 全局换肤属性
    public static final String GLOBAL_THEME_SKIN_ENABLE_ATTRIBUTE_NAME = "globalThemeSkinEnable";
}
