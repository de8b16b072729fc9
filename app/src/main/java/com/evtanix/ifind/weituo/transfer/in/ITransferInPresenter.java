package com.evtanix.ifind.weituo.transfer.in;

import android.text.Editable;
import android.view.View;

import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.Map;

/**
 * The presenter driving the transfer-in page; hitIndex values follow the view's index numbering.
 */
public interface ITransferInPresenter {
    /**
     * 点击事件
     *
     * @param v        View
     * @param hitIndex 点击的位置
     * @param data     数据
     */
    void onViewClick(View v, int hitIndex, Map<Integer, Object> data);

    /**
     * 文字变化
     *
     * @param hitIndex 点击的位置
     * @param s        文字
     */
    void onTextChanged(int hitIndex, Editable s);

    /**
     * 页面进入后台
     */
    void onBackground();

    /**
     * 页面返回前台
     */
    void onForeground();

    /**
     * 页面移除
     */
    void onRemove();

    /**
     * 请求
     */
    void request();

    /**
     * Reads the runtime parameters the page was opened with.
     */
    void parseRuntimeParam(EQParam param);
}
