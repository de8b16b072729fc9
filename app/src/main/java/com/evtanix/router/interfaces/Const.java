package com.evtanix.router.interfaces;

/**
 * Router 常量定义
 *
 */
public class Const {
    /** 日志标签 */
    public static final String LOG_TAG = "Router";

    /** Router 包名前缀 */
    public static final String ROUTER_PACKAGE_PREFIX = "com.evtanix.router.";

    /** 生成代码的包名 */
    public static final String GENERATED_PACKAGE = ROUTER_PACKAGE_PREFIX + "generated";

    /** ServiceInit 生成的包名 */
    public static final String GENERATED_SERVICE_PACKAGE = ROUTER_PACKAGE_PREFIX + "generated.service";

    /** 分隔符 */
    public static final String SEPARATOR = "_";

    /** 包名分隔符 */
    public static final char PACKAGE_SEPARATOR_CHAR = '.';

    /** 生成的初始化方法名 */
    public static final String INIT_METHOD_NAME = "init";

    /** Activity 类名 */
    public static final String ACTIVITY_CLASS_NAME = "android.app.Activity";

    /** Fragment 类名 */
    public static final String LEGACY_FRAGMENT_CLASS_NAME = "android.app.Fragment";

    /** AndroidX Fragment 类名 */
    public static final String ANDROIDX_FRAGMENT_CLASS_NAME = "androidx.fragment.app.Fragment";

    /** AndroidX Fragment 别名 */
    public static final String ANDROIDX_FRAGMENT_ALIAS_CLASS_NAME = "androidx.fragment.app.Fragment";

    /** UriHandler 类名 */
    public static final String URI_HANDLER_CLASS_NAME = ROUTER_PACKAGE_PREFIX + "core.UriHandler";

    /** ActivityHandler 类名 */
    public static final String ACTIVITY_HANDLER_CLASS_NAME = ROUTER_PACKAGE_PREFIX + "activity.ActivityHandler";

    /** FragmentTransactionHandler 类名 */
    public static final String FRAGMENT_HANDLER_CLASS_NAME = ROUTER_PACKAGE_PREFIX + "fragment.FragmentTransactionHandler";

    /** UriInterceptor 类名 */
    public static final String URI_INTERCEPTOR_CLASS_NAME = ROUTER_PACKAGE_PREFIX + "core.UriInterceptor";

    /** UriAnnotationHandler 类名 */
    public static final String URI_ANNOTATION_HANDLER_CLASS_NAME = ROUTER_PACKAGE_PREFIX + "common.UriAnnotationHandler";

    /** IUriAnnotationInit 接口名 */
    public static final String URI_ANNOTATION_INIT_INTERFACE_NAME = ROUTER_PACKAGE_PREFIX + "common.IUriAnnotationInit";

    /** UriAnnotationInit 简单名 */
    public static final String URI_ANNOTATION_INIT_SIMPLE_NAME = "UriAnnotationInit";

    /** RegexAnnotationHandler 类名 */
    public static final String REGEX_ANNOTATION_HANDLER_CLASS_NAME = ROUTER_PACKAGE_PREFIX + "regex.RegexAnnotationHandler";

    /** IRegexAnnotationInit 接口名 */
    public static final String REGEX_ANNOTATION_INIT_INTERFACE_NAME = ROUTER_PACKAGE_PREFIX + "regex.IRegexAnnotationInit";

    /** RegexAnnotationInit 简单名 */
    public static final String REGEX_ANNOTATION_INIT_SIMPLE_NAME = "RegexAnnotationInit";

    /** ServiceLoader 类名 */
    public static final String SERVICE_LOADER_CLASS_NAME = ROUTER_PACKAGE_PREFIX + "service.ServiceLoader";

    /** ServiceLoaderInit 类名 */
    public static final String SERVICE_LOADER_INIT_CLASS_NAME = GENERATED_PACKAGE + ".ServiceLoaderInit";

    /** ServiceInit 简单名 (生成的单独ServiceInit类名前缀) */
    public static final String SERVICE_INIT_SIMPLE_NAME = "ServiceInit";
}
