/*
 * Contract the transfer-out view calls into for page lifecycle, runtime parameters, requests and
 * user input, with input events identified by view control ids rather than server ids.
 */
package com.evtanix.ifind.weituo.transfer.out;

import android.text.Editable;
import android.view.View;

import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.Map;

/**
 * 银证转账转出
 */
public interface ITransferOutPresenter {

    void onForeground();

    void onBackground();

    void onRemove();

    void parseRuntimeParam(EQParam runtimeParam);

    void request();

    /**
     * 可输入的View的内容变化监听
     */
    void onTextChanged(int ctrlId, Editable text);

    /**
     * 其他View的如click等监听交互事件处理
     */
    void handleViewAction(View view, int ctrlId, Map<Integer, Object> data);

}
