/*
 * Contract for one item in a quote list: the item builds its own view, exposes a top icon and a
 * divider, reports a content key and a name, and receives foreground, background, position,
 * removal and theme callbacks from its host.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface IHqItem {
    /**
     * 获取第一个图标
     */
    public ImageView getTopView();
    /**
     * 转换item view
     */
    public View getItemView(Context context);
    /**
     * 恢复显示
     */
    public void onForeground();
    /**
     * 切换后台
     */
    public void onBackground();
    /**
     * 位置发生变化
     */
    public void onPositionChange(int position);
    /**
     * item 被移除
     */
    public void onRemove();
    /**
     * 由外部调用刷新主题
     */
    public void initTheme();
    /**
     * 获取item代表的内容key
     */
    public String getKey();
    /**
     * 获取分割线
     */
    public View getDivide();

    String getName();
}
