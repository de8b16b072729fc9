/*
 * Abstract ConstraintLayout base for feed-flow nodes that ties setup to inflation: when the layout
 * finishes inflating, it runs the subclass hooks initObject, initTheme and initEvent in that
 * order, then registers with ThemeManager so each later theme change runs initTheme again.
 * onRemove undoes that registration. The other Component callbacks are empty defaults that
 * subclasses may override.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

public abstract class HsBaseNode extends ConstraintLayout implements Component, OnThemeChangeListener {

    public HsBaseNode(Context context) {
        super(context);
    }

    public HsBaseNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsBaseNode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    public int getThemeColor(int id) {
        return ThemeManager.getThemeColor(getContext(), id);

    }

    public int getThemeDrawableRes(int id) {
        return ThemeManager.getThemeResourceColor(getContext(), id);
    }

    /**
     * Converts the dimension resource to whole pixels through getDimensionPixelSize.
     */
    public int getDimension(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public abstract void initObject();
    public abstract void initEvent();
    public abstract void initTheme();


    @Override
    public void notifyThemeChanged() {
        initTheme();
    }


    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }
    @Override
    public void lock() {

    }
    @Override
    public void unlock() {

    }
    @Override
    public void onPageFinishInflate() {

    }
    @Override
    public void onBackground() {

    }
    @Override
    public void onForeground() {

    }
    @Override
    public void onRemove() {
        // Undoes the listener registration made in onFinishInflate, so theme changes stop reaching
        // this node once it is removed.
        ThemeManager.removeThemeChangeListener(this);
    }
    @Override
    public void onActivity() {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initEvent and initTheme run after initObject, so they can rely on whatever it sets up.
        // The listener is added only after all three hooks have run.
        initObject();
        initTheme();
        initEvent();
        ThemeManager.addThemeChangeListener(this);
    }
}
