package com.evtanix.android.ui.frameworkjson.view;

/**
 * 简述：Hummer组件
 */

public abstract class BaseHummerViewItem extends BaseViewItem implements IHummerViewItem {
}
