package com.evtanix.common.component.editpage;

/**
 * Title: IJumpToEditPage
 * Description: 定义跳转到编辑页接口 <br>
 */

public interface IJumpToEditPage {
    /**
     * Implementations may overwrite the model's fromPageId with the current page id before
     * jumping.
     */
    void jumpToEditPage(EditPageType editPageType, IJumpEditPageDataModel dataModel);
}
