/*
 * Base model for data passed to an edit page, holding the id of the page that opened it, where the
 * default -1 means none was recorded.
 */
package com.evtanix.common.component.editpage;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Title: IJumpEditPageDataModel
 * Description: 编辑页面数据模型适配 <br>
 */

public abstract class IJumpEditPageDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int fromPageId = -1;

    public int getFromPageId() {
        return fromPageId;
    }

    public void setFromPageId(int fromPageId) {
        this.fromPageId = fromPageId;
    }
}
