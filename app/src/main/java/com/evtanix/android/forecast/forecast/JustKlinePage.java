/*
 * A CurveView subclass used as a chart page. Once inflated, it handles its own touches, takes a
 * transparent background and turns off multi-point mode through initView. Setting new layout
 * params also forces a redraw. The lifecycle, measure and draw overrides only pass through to
 * CurveView.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.ifind.market.detail.newcurve.view.CurveView;

public class JustKlinePage extends CurveView
{

    public JustKlinePage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public JustKlinePage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public JustKlinePage(Context context)
    {
        super(context);
    }

    /**
     * 初始化绘图界面
     */
    public void initView()
    {

        // Runs from onFinishInflate after super.onFinishInflate(), so this value is set after the
        // superclass's inflate-time setup.
        mAbleMultiPoint = false;
    }

    @Override
    public void onForeground()
    {
        super.onForeground();
    }

    @Override
    public void onBackground()
    {
        super.onBackground();
    }


    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        mHandleTouchSelf = true;
        // 初始化透明背景
        setBackgroundColor(0);
        initView();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        // Invalidating here makes a width set from outside, as ForecastStockPage.setCurveWidth
        // does for pages A and B, redraw at the new size.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }
}
