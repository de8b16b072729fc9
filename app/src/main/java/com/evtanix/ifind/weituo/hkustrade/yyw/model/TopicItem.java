/*
 * Holds one topic entry in public fields that callers read and write directly, with no accessors.
 * The single effectBroker string and the effectBrokers array are kept independently. toString
 * first defers to the Robust patch hook.
 */
package com.evtanix.ifind.weituo.hkustrade.yyw.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 专题活动
 */
public class TopicItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String buryId;               //埋点 id
    public String mainTitle;               //主标题
    public String viceTitle;               //副标题
    public String guideText;               //引导文字
    public String imgUrl;               //专题图片url
    public String jumpUrl;               //jumpUrl
    public int close;
    public String effectBroker;               // 生效券商
    public String effectTimeType;               // 生效时间类型

    public List<EffectTimeGap> effectTimeGaps; //生效时间段
    public String[] effectBrokers; //生效券商

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94482, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints five fields, the first unlabeled: buryId b1, mainTitle T, close 0, effectTimeType
        // 1 and jumpUrl u give b1,mMainTitle = T,mClose = 0,mEffectTimeType = 1,mJumpUrl = u; a
        // null field prints as null.
        return "" + this.buryId + ",mMainTitle = " + this.mainTitle + ",mClose = " + this.close + ",mEffectTimeType = " + this.effectTimeType + ",mJumpUrl = " + this.jumpUrl;
    }
}
