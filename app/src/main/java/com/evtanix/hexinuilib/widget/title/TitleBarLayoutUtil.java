/*
 * Re-centres a TitleBar's middle container by giving it fresh RelativeLayout parameters, and caps
 * the ems of a leading TextView title. One method wraps the content; the other uses a width
 * bounded by the wider side container, so the title never spreads under either side. Both read the
 * containers through the TitleBar getters and change only the middle container.
 */
package com.evtanix.hexinuilib.widget.title;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 标题栏的布局的工具类
 */
public class TitleBarLayoutUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TitleBarLayoutUtil() {
    }

    /**
     * 将标题栏的middle布置在标题栏的中央
     *
     * @param titleBar 标题栏
     */
    public static void centerMiddleContainer(TitleBar titleBar) {
        // When the patch proxy reports that it supports this call, the body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{titleBar}, null, changeQuickRedirect, true, 58874, new Class[]{TitleBar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleBar == null) {
            return;
        }

        LinearLayout middleContainer = titleBar.getmMiddleContainer();
        // New parameters replace whatever the middle container had, so earlier rules or margins
        // are dropped, and MATCH_PARENT keeps the full bar height.
        RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        middleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Only a TextView in the first child slot is limited; any other first child, or an empty
        // container, is left untouched.
        if (middleContainer.getChildCount() > 0 && middleContainer.getChildAt(0) instanceof TextView) {
            ((TextView) ((middleContainer.getChildAt(0)))).setMaxEms(9);
        }
        middleContainer.setLayoutParams(middleLayoutParams);

    }

    /**
     * 标题栏的Middle，放置在左右两侧的中间，适用于两侧的宽度不一致，为防止对称居中时，太长的Text会盖住左右的View
     *
     * @param titleBar 原标题栏
     */
    public static void layoutMiddleContainerBetweenSides(TitleBar titleBar) {
        if (PatchProxy.proxy(new Object[]{titleBar}, null, changeQuickRedirect, true, 58873, new Class[]{TitleBar.class}, Void.TYPE).isSupported) {
            return;
        }


        if (titleBar == null) {
            return;
        }

        LinearLayout middleContainer = titleBar.getmMiddleContainer();
        LinearLayout rightContainer = titleBar.getmRightContainer();
        LinearLayout leftContainer = titleBar.getmLeftContainer();
        int leftContainerWidth = 0;
        int rightContainerWidth = 0;
        // A side with no children counts as zero width even if it is measured, and getWidth reads
        // zero before layout, so this result is meaningful only after the bar has been laid out.
        if (leftContainer != null && leftContainer.getChildCount() > 0) {
            leftContainerWidth = leftContainer.getWidth();
        }

        if (rightContainer != null && rightContainer.getChildCount() > 0) {
            rightContainerWidth = rightContainer.getWidth();
        }

        int largerSideWidth = leftContainerWidth;
        if (rightContainerWidth > leftContainerWidth) {
            largerSideWidth = rightContainerWidth;
        }

        // Doubling the wider side keeps the centred middle clear of both sides: screen 1080, left
        // 200 and right 300 give 1080 - 600 = 480.
        int middleWidth = UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext()) - largerSideWidth * 2;
        RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(
                middleWidth,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        middleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (middleContainer.getChildCount() > 0 && middleContainer.getChildAt(0) instanceof TextView) {
            TextView textItem = ((TextView) ((middleContainer.getChildAt(0))));

            textItem.setMaxEms(11);
        }
        middleContainer.setLayoutParams(middleLayoutParams);

    }
}
