/*
 * Curve colour text whose onCursorVisible override is empty, so cursor visibility changes leave it
 * untouched.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 光标显示变化时不做处理的曲线名称文本
 */
public class NoShowParamCurveColorText extends CurveColorText {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCursorVisible(boolean isCursorVisible) {
    }
}
