package com.evtanix.ifind.market.detail.handicap.dxjl.interfaces;

import android.view.View;

/**
 * 分时页列表列表适配器接口
 */

public interface FenshiListViewAdapter {
        /**
         * 获取列表项视图
         */
        View getView(int position, View convertView);

        /**
         * 获取条目数量
         */
        int getCount();

        /**
         * 获取条目值
         */
        Object getItem(int position);
}
