/*
 * Declares what a DB template table page supplies: its page id, title summary and title bar
 * structure.
 */
package com.evtanix.ifind.databrowser;

import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;

/**
 * DBTemplate表格数据接口类
 */
public interface IDBTemplateTable {
    public int getPageId();        // 获取表格页ID
    public String getTitle();       // 获取标题摘要
    public TitleBarStruct getTitleStruct();     // 获取标题栏
}
