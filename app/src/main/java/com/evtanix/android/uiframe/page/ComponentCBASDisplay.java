package com.evtanix.android.uiframe.page;

/**
 * May be put on a page's ComponentContainer or fragment. PageFragment.getSpecialId asks the
 * container first, then the fragment.
 */
public interface ComponentCBASDisplay {
    /**
     * 正常情况下返回null，如果希望上报CBAS类型特殊化实现该接口。
     *
     * @return page_name 上的特殊id
     */
    String getSpecialId();
    
    /**
     * 对个股title_{*}_{cbasId}上的id进行修改。
     *
     * @return 返回null，title_{*}_{cbasId} 中的* = 个股类型
     * 返回指定字符串，title_{*}_{cbasId} 中的* = 指定字符串
     */
    String getCBASId();
}
