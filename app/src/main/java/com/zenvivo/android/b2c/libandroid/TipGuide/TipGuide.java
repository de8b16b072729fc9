/*
 * Adds a small tip view, by default a DefaultTipView dot, to parentView and keeps it centred on
 * targetView's top-right corner. show defers the attach through targetView.post. attachTip checks
 * both views, builds the default dot unless a custom view was inflated, adds it, and registers a
 * parent layout listener that repositions the tip on each parent layout. dismiss removes the tip
 * and that listener.
 */
package com.zenvivo.android.b2c.libandroid.TipGuide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivo.android.b2c.libandroid.Other.Base.BaseGuide;
import com.zenvivo.android.b2c.libandroid.Other.Utils.ViewUtils;

/**
 * 在目标View右上角显示提示点的引导, 可通过 {@code setCustomView(int)} 使用自定义布局
 */
public class TipGuide extends BaseGuide<TipGuide> {
    private int radius;// 以像素为单位
    private int color;
    private int offsetX = 0;
    private int offsetY = 0;
    private View tipView;
    private View.OnLayoutChangeListener layoutListener;
    private Context context;

    public TipGuide(Context context) {
        super(context);
        this.context = context;
        color = Color.RED;
    }

    @Override
    public void show() {
        // Posting runs attachTip later on the UI thread's message queue rather than inside this
        // call.
        targetView.post(new Runnable() {
            @Override
            public void run() {
                attachTip();
            }
        });
    }

    /**
     * 将提示View添加到父布局, 并在布局变化时跟随目标View定位
     */
    private void attachTip() {
        checkTargetView();
        checkParentView();
        // The default dot is built only when setCustomView has supplied no view, and it reads
        // radius and color once, so they must be set before show.
        createDefaultTipView();
        parentView.addView(tipView);
        layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rectView = ViewUtils.getRelativeRect(parentView, targetView);

                int width = tipView.getWidth();
                int height = tipView.getHeight();

                // Offsets move the tip right by offsetX and up by offsetY; e.g. target right 300,
                // top 100, a 6 px tip and zero offsets give bounds 297, 97, 303, 103.
                int leftPosition = rectView.right + offsetX - width / 2;
                int topPosition = rectView.top - offsetY - height / 2;
                int rightPosition = rectView.right + offsetX + width / 2;
                int bottomPosition = rectView.top - offsetY + height / 2;

                tipView.layout(leftPosition, topPosition, rightPosition, bottomPosition);
            }
        };
        parentView.addOnLayoutChangeListener(layoutListener);
        shown = true;
        recordShow();
        notifyShow();
    }

    public View getTipView() {
        return tipView;
    }

    public void createDefaultTipView() {
        if (tipView == null) {
            DefaultTipView defaultTipView = new DefaultTipView(context);
            // radius defaults to 0, which DefaultTipView.setRadius ignores, so its 3 dp default
            // stays unless a positive radius was set.
            defaultTipView.setRadius(radius);
            defaultTipView.setColor(color);
            tipView = defaultTipView;
        }
    }

    /**
     * Offsets are in pixels and are read on each parent layout.
     */
    public TipGuide setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        return this;
    }


    public TipGuide setColor(int color) {
        this.color = color;
        return this;
    }

    public TipGuide setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public TipGuide setCustomView(int layoutId) {
        checkLayoutId(layoutId);
        // Inflated with no root, so the layout's root layout_ attributes are not applied.
        tipView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    @Override
    public void dismiss(boolean animated) {
        super.dismiss(animated);
        // The tip and its layout listener are removed and showing cleared only once it was
        // attached.
        if (parentView != null && tipView != null) {
            parentView.removeView(tipView);
            if (layoutListener != null) {
                parentView.removeOnLayoutChangeListener(layoutListener);
                layoutListener = null;
            }
            shown = false;
        }
    }
}
