/*
 * Holds pixel sizes and spacings for a header layout and fills them from dimension resources.
 * loadDimensions must run before the fields are read. Until then, and after a landscape call, each
 * field stays 0 or keeps what an earlier portrait call set. toString prints every field, which
 * helps when checking the loaded values.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.view;

import android.content.res.Resources;

import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZoneStatHeadConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 左右表格行间距 */
    protected int rowSpace = 0;

    /** 指数涨幅表格文字大小 */
    protected float leftIncreaseTextSize = 0;

    /** 表格文字大小 */
    protected float rightTableDataTextSize = 0;

    /** 大字指标名称文字大小 */
    protected float leftBigLabelTextSize = 0;

    /** 小字指标名称文字大小 */
    protected float leftSmallLabelTextSize = 0;

    /** 大字指标名称文字距离近指数涨幅值距离*/
    protected int leftLabelTopSpace = 0;

    /** 指数涨幅值距离近指数涨幅距离*/
    protected int leftIncreaseTopSpace = 0;

    /** 指数涨幅值左侧空白*/
    protected int leftIncreaseLeftSpace = 0;

    /** 指数涨幅值左侧箭头距离顶部距离*/
    protected int leftArrowMarginTopSpace = 0;

    /** 和区间内日均值距离差值*/
    protected int leftAverageDiffValue = 0;

    /** 指数涨幅值区域距离左侧指标名称区域距离*/
    protected int leftEndSpace = 0;

    /** 左侧指标名称区域距离右侧表格区域距离*/
    protected int rightStartSpace = 0;

    /**
     * Returns without change when the PatchProxy call is supported or when mResources is null.
     * Only the portrait branch, where isLand is false, assigns values, so a landscape call after a
     * portrait one leaves the portrait sizes in place.
     */
    public void loadDimensions(Resources mResources, boolean isLand) {
        if (PatchProxy.proxy(new Object[]{mResources, new Byte(isLand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10020, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE).isSupported || mResources == null) {
            return;
        }
        if (!isLand) {
            rowSpace = mResources.getDimensionPixelSize(R.dimen.dp_8);
            // getDimensionPixelSize returns whole pixels, so the float text sizes hold integer
            // values.
            leftIncreaseTextSize = mResources.getDimensionPixelSize(R.dimen.dp_27);
            rightTableDataTextSize = mResources.getDimensionPixelSize(R.dimen.dp_15);
            leftBigLabelTextSize = mResources.getDimensionPixelSize(R.dimen.dp_15);
            leftSmallLabelTextSize = mResources.getDimensionPixelSize(R.dimen.dp_12);
            leftLabelTopSpace = mResources.getDimensionPixelSize(R.dimen.dp_3);
            leftIncreaseTopSpace = mResources.getDimensionPixelSize(R.dimen.dp_5);
            leftIncreaseLeftSpace = mResources.getDimensionPixelSize(R.dimen.dp_13);
            leftArrowMarginTopSpace = mResources.getDimensionPixelSize(R.dimen.dp_2);
            // Fixed at 0 in portrait rather than read from resources.
            leftAverageDiffValue = 0;
            leftEndSpace = mResources.getDimensionPixelSize(R.dimen.dp_2);
            rightStartSpace = mResources.getDimensionPixelSize(R.dimen.dp_10);
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10021, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The printed keys carry an m prefix that the field names lack, so match them by the part
        // after the m.
        return "ZoneStatHeadConfig{" +
                "mRowSpace=" + rowSpace +
                ", mLeftIncreaseTextSize=" + leftIncreaseTextSize +
                ", mRightTableDataTextSize=" + rightTableDataTextSize +
                ", mLeftBigLabelTextSize=" + leftBigLabelTextSize +
                ", mLeftSmallLabelTextSize=" + leftSmallLabelTextSize +
                ", mLeftLabelTopSpace=" + leftLabelTopSpace +
                ", mLeftIncreaseTopSpace=" + leftIncreaseTopSpace +
                ", mLeftIncreaseLeftSpace=" + leftIncreaseLeftSpace +
                ", mLeftArrowMarginTopSpace=" + leftArrowMarginTopSpace +
                ", mLeftAverageDiffValue=" + leftAverageDiffValue +
                ", mLeftEndSpace=" + leftEndSpace +
                ", mRightStartSpace=" + rightStartSpace +
                '}';
    }
}
