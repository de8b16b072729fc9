package com.evtanix.common.component.floatview.inter;

import android.view.View;

/**
 * 浮动列表数据
 */
public interface IFloatDataAdapter {
    /**
     * 数据的个数
     */
    int getItemNum();

    /**
     * 列表部分的View
     */
    View getContentView(int position);

    /**
     * 浮动的部分
     */
    View getTitleView(int position);

    /**
     * 浮动部分的高度
     */
    int getHeadHeight();
}
