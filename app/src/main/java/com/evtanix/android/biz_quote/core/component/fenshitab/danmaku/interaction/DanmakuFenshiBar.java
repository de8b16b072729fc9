/*
 * A RelativeLayout that takes part in the page component lifecycle and receives click, danmaku
 * switch, quote data and cursor callbacks. The only state it keeps is the IDanmakuAction handed to
 * setDanmakuAction, which getDanmakuAction returns as given. Each callback returns without acting,
 * OnNotifyProcess answers 0 and isSupportDanmaku answers false, so the bar builds no children and
 * registers no listeners of its own.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.biz_quote.charts.curve.CursorVisibilityModifier;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.IDanmakuAction;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim.SuperLikeLayout;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.DanmakuSwitch;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;

public class DanmakuFenshiBar extends RelativeLayout implements Component, View.OnClickListener, DanmakuSwitch.OnSwitchChanged, DanmakuHQDataUpdater, CursorVisibilityModifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only stored and read back through the getter and setter below; no method in this class calls
     * into it.
     */
    private IDanmakuAction danmakuAction;

    public IDanmakuAction getDanmakuAction() {
        return this.danmakuAction;
    }

    public void setDanmakuAction(IDanmakuAction iDanmakuAction) {
        this.danmakuAction = iDanmakuAction;
    }

    /**
     * The three constructors cover creation from code and inflation from XML, and only forward to
     * RelativeLayout, so the danmaku action must be set separately.
     */
    public DanmakuFenshiBar(Context context) {
        super(context);
    }

    public DanmakuFenshiBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuFenshiBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Returns 0 for every fname, whatever it is.
     */
    @Override
    public int OnNotifyProcess(String fname) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam paramValue) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onClick(View v) {
    }

    public void refreshTheme() {
    }

    @Override
    public void onSwitchChanged(boolean turnOn, boolean toast) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Always false, whatever was passed to setHorizontalTabSupport or any other setter.
     */
    public boolean isSupportDanmaku() {
        return false;
    }

    public void setHorizontalTabSupport(boolean isHorizontalTabSupport) {
    }

    @Override
    public void onActivity() {
    }

    /**
     * The price, zf and limit values are received as strings and not stored or parsed here.
     */
    @Override // com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction.DanmakuHQDataUpdater
    public void onDataUpdate(String price, String zf, String limitUp, String limitDown) {
    }

    @Override
    public void setCursorHolder(View view) {
    }

    @Override
    public void showCursor() {
    }

    @Override
    public void hideCursor() {
    }

    public void setAnimLayout(SuperLikeLayout animLayout) {
    }
}
