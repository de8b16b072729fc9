/*
 * Lists the kinds of edit page that JumpToEditPageProxy can be asked to open.
 */
package com.evtanix.common.component.editpage;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 编辑页类型 <br>
 */

public enum EditPageType {
    NOMAL_EDIT_PAGE, // 普通编辑页面
    other_edit_page; // 其他编辑页面

    public static ChangeQuickRedirect changeQuickRedirect;
}
