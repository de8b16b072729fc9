/*
 * Share data builder whose only method ignores its stock arguments and returns an empty string.
 */
package com.evtanix.android.component.share;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能描述：分享数据构建
 */
public class BuildShareHXData {

    public static ChangeQuickRedirect changeQuickRedirect;

    //获取分享数据
    public static String buildShareData(String stockName, String stockCode, int frameId, String marketId) {
        return "";
    }
}
