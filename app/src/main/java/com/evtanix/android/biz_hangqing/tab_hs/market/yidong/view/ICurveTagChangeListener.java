/*
 * Single callback reporting a tag id together with its new selected state.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

/**
 * 异动分时线，标签tag选择改变
 */
public interface ICurveTagChangeListener {
    public void onCurveTagChange(String tagId,boolean isSelect);
}
