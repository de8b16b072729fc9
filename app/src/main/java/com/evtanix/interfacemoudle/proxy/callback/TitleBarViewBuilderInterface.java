/*
 * Builds title bar Views from text, a resource id, text plus an icon, or a button with a click
 * listener, each using the given Context.
 */
package com.evtanix.interfacemoudle.proxy.callback;

import android.content.Context;
import android.view.View;

/**
 * 该组件用于标题条构建工作
 */
public interface TitleBarViewBuilderInterface {
    View buildTextTitle(Context context, String content);

    View buildResTitle(Context context, int res);

    View buildTextTitleWithIcon(Context context, String txt, int res);

    View buildButton(Context context, int txtRes, int res, View.OnClickListener listener);
}
