/*
 * Declares the host side of the layered report: managers push titles, the filter button, bottom
 * visibility and the manager to display into it, and read its context, content group and scale
 * from it.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

/**
 * 报表容器，用于使用报表的多个布局传递事件
 */
public interface ReportTableLayerInterface {


    /**
     * 修改
     */
    void setTitle(String config);

    void setTitle(View view);

    void setFilterView(View choiceView);

    /**
     * 自定义Bottom
     */
    void setBottomVisible(boolean bottom);


    void setChoiceViewOpen(boolean isOpen);

    boolean gotoLandscape();

    void showLayerManager(ReportTableLayerManager creator);

    /**
     * 刷新时，需要更新标题 bottom和选择框
     */
    void updateLayer(ReportTableLayerManager creator, boolean showTitle, boolean showBottom);

    /**
     * ReportTableLayerManager casts this result to FrameLayout in toggleFilterPanel and goBack, so
     * an implementation must return a FrameLayout or null.
     */
    ViewGroup getContentView();

    void setReportName(String reportName);

    float getScale(float dimension);

    Objects getLayerTag();

    Context getLayerContext();

    void showWeiXinDialog();

}
