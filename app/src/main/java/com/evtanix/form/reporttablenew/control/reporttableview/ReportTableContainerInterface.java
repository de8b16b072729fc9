/*
 * Declares what a host layout provides to the layouts that show a report, so they can change the
 * title and choice view, control the bottom bar and progress indicator, switch to landscape, and
 * reach the host's context and content group.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 报表容器，用于使用报表的多个布局传递事件
 */
public interface ReportTableContainerInterface {


    /**
     * 修改
     */
    void setTitle(String name);

    void setTitle(View view);

    void setChoiceView(View choiceView);

    /**
     * 自定义Bottom
     */
    void setBottom(boolean visible, boolean bottom);

    /**
     * 用于外部改变中Bottom的状态
     */
    void setBottomVisible(boolean b);

    Context getCustomContext();

    void setChoiceViewOpen(boolean isOpen);

    void setProgressVisible(boolean visible);

    boolean gotoLandscape();

    ViewGroup getContent();

    void showWeiXinDialog();
}
