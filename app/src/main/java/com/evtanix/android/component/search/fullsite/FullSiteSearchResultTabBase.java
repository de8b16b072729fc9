package com.evtanix.android.component.search.fullsite;

import java.util.HashMap;

/**
 * 全站搜索中各个搜索结果tab的接口对外暴露接口
 */

public interface FullSiteSearchResultTabBase {

    /**
     * 请求键盘弹出显示
     * @param constraint 搜索关键字
     */
    void requestKeyBoard(String constraint);

    /**
     * 根据关键字搜索需要的内容
     * @param constraint 搜索关键字
     * @param params 各tab需要的一些设置
     */
    void requestSearchContent(String constraint, HashMap<String, Object> params);

}
