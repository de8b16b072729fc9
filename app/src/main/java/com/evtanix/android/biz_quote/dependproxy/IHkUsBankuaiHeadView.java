/*
 * Header view that parses an EQParam, issues a request, and follows foreground, background and
 * removal events.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.ifind.tool.bean.param.EQParam;

public interface IHkUsBankuaiHeadView {

    void request();

    void parseRuntimeParam(EQParam eqParam);

    void onForeground();

    void onBackground();

    void onRemove();
}
