/*
 * Pairs the indicator settings view with its presenter. The view reports row clicks and lifecycle
 * events, and the presenter keeps the shown and hidden indicator lists and changes them. AddTech
 * implements IAddTechView and builds an AddTechPresenter with itself. After addTech or
 * removeShowTech it calls onDataChanged to redraw.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;

import java.util.LinkedList;

public interface AddTechContract {

    /**
     * Implemented by AddTech. The click methods are called back from its list adapters.
     */
    interface IAddTechView {

        /**
         * 广场顶部是否有变化
         */
        boolean hasSQDBMoved();

        /**
         * 已添加列表是否有变化
         */
        boolean hasShowTechListMoved();

        /**
         * 初始化view
         */
        void initViews();

        /**
         * 调转到指标编辑页面
         */
        void jumpToTechEditPage( int techId );

        /**
         * 刷新数据
         */
        void onDataChanged();

        /**
         * 点击平台指标卸载按钮
         */
        void onHidePlatFormTechUninstallClick( Tech data );

        /**
         * 点击+号添加到已添加指标列表
         */
        void onHideTechListAddClick( Tech data );

        /**
         * 点击-号从已添加的列表删除指标
         */
        void onShowTechListDeleteClick( Tech data );

        /**
         * 设置已添加指标拖动变化
         */
        void setShowTechListMoved( boolean hasMoved );

        /**
         * 显示卸载指标成功失败 toast
         *
         * @param isSuccess 是否卸载成功
         */
        void showUninstallTip( boolean isSuccess );

    }

    interface IAddTechPresenter {
        /**
         * 添加指标
         *
         * @param data 指标对象
         */
        void addTech( final Tech data );

        /**
         * 移除一个已添加的指标
         *
         * @param data 指标对象
         */
        void removeShowTech( final Tech data );

        /**
         * 卸载平台指标
         */
        void uninstallTech(final Tech data);

        /**
         * AddTech passes these lists to its adapters in setupAdapters. It later reads their sizes
         * for the shown count and the list heights.
         */
        LinkedList<Tech> getShowTechList();

        LinkedList<Tech> getHideTechList();

        /**
         * AddTech calls onForeground before its own refresh, onBackground before reloading user
         * indicators, and onRemove after the done report.
         */
        void onForeground();

        void onBackground();

        void onRemove();
    }
}
