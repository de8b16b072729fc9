package com.evtanix.android.biz_hangqing.dstx.interfaces;

import com.evtanix.android.biz_hangqing.dstx.data.FenshiDstxData;

import java.util.List;

/**
 * 大事提醒组件接口
 * <p>
 */

public interface IFenshiDstxComponent {
    /**
     * 设置展示文本
     *
     * @param textList
     */
    public void setScrollContent(List<String> textList);

    /**
     * 设置弹窗内容
     *
     * @param resData
     */
    public void setDialogContent(List<FenshiDstxData> resData);

    /**
     * 是否为美股
     *
     * @return
     */
    public boolean isUsType();

    /**
     * 是否展示大事提醒
     *
     * @param show
     */
    public void showDstx(boolean show);
}
