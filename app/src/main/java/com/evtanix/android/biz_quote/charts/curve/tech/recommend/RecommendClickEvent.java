/*
 * Int constants 1 to 3 for clicks in the recommend window, checked by lint through @IntDef.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.recommend;

import androidx.annotation.IntDef;

@IntDef({RecommendClickEvent.CLICK_INSTALL,RecommendClickEvent.CLICK_DETAIL,RecommendClickEvent.CLICK_CLOSE})
public @interface RecommendClickEvent {
    int CLICK_INSTALL = 1;//指标安装
    int CLICK_DETAIL = 2;//点击查看详情
    int CLICK_CLOSE = 3;//指标推荐窗关闭
}
