/*
 * Custom view that draws a colour legend of labelled squares and a pseudo-3D pie. The constructors
 * call initSizes, which reads the screen metrics, sets the horizontal pie offset and sizes the
 * colour arrays to the number of stock names. onMeasure stores the measured width and height, and
 * onDraw derives the oval bounds from them. The pie is stacked from ringThickness + 1 layers of
 * shade-coloured wedges, each shifted up one pixel, with the main colours drawn on the top layer.
 * The setters replace the arrays directly without redrawing; only setThickness invalidates.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 饼图组件
 */
public class PieView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 默认颜色
    private int[] defaultColors = new int[] {
            // 红,黄,紫,蓝,绿,黑
        Color.RED, Color.YELLOW, Color.MAGENTA, Color.BLUE, Color.GREEN
                , Color.DKGRAY};

    // 默认阴影颜色
    private int[] defaultShadeColors = new int[] {
            // 红,黄,紫,蓝,绿,黑
            Color.rgb(180, 20, 10),
            Color.rgb(180, 180, 0),
            Color.rgb(180, 20, 180),
            Color.rgb(3, 23, 163),
            Color.rgb(15, 165, 0),
            Color.rgb(54, 56, 54)};
    private DisplayMetrics dm;
    WindowManager windowManager;

    /**
     * Holds the screen width from initSizes until onMeasure overwrites it with the measured width.
     */
    public int width;

    public int height;

    int[] colors;

    int shadeColors[];

    int percents[];

    /**
     * Left edge of the pie oval, set in initSizes from the screen width.
     */
    int originX = 1;
    //弧圆上部
    int arcTop = 22;

    //	块状：长与左边的距离
    int barLeft = 10;

    //	块状：结束位置（值一定要比barHeight大）
    int barRight = 25;
    // 块状：行高
    int barHeight = 20;
    // 弧圆底部
    int arcBottom;

    // 文字离左边的距离
    int textX = 30;

    // 圆的宽度
    int arcWidth;

    private int screenWidth;
    String stockNames[];

    // 圆环厚度
    private int ringThickness = 15;

    public PieView(Context context, int[] colors, int[] shade_colors, int[] percent
            , String[] percentStockName) {

        super(context);
        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        this.colors = colors;
        this.shadeColors = shade_colors;
        percents = percent;
        stockNames = percentStockName;
        // initSizes reads stockNames.length, so a non-null name array is required here.
        initSizes();
    }

    public PieView(Context context, int[] percent, String[] percentStockName) {
        super(context);
        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        percents = percent;
        stockNames = percentStockName;
        initSizes();
    }

    private void initSizes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18616,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Display display = null;
        dm = new DisplayMetrics();
        display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        // Worked examples: at a width of 1080, originX = 1070 / 10 * 3 = 321. At a width of 240,
        // originX = 230 / 10 * 4 = 92 and the ring is thinned to 10.
        screenWidth = dm.widthPixels;
        width = dm.widthPixels;
        // 根据分辨率设置大小
        if (screenWidth == 240) {
            originX = (screenWidth - 10) / 10 * 4;
            ringThickness = 10;
        } else {
            originX = (screenWidth - 10) / 10 * 3;
        }
        // Legend entries beyond six reuse the default colours from the start.
        int len = stockNames.length;
        // Colours passed to the constructor are replaced at this point by arrays sized to the
        // stock names. Because onDraw indexes these arrays by percents position, percents may hold
        // no more entries than stockNames.
        colors = new int[len];
        shadeColors = new int[len];
        for (int i = 0; i < len; i++) {
            colors[i] = defaultColors[i % defaultColors.length];
            shadeColors[i] = defaultShadeColors[i % defaultShadeColors.length];

        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 18618,
                new Class[] { Canvas.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // 圆的宽度
        arcWidth = width - originX;
        arcBottom = height - 2;
        // 画块状的图标
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        //设置线条宽度
        paint.setStrokeWidth(1);
        paint.setTextSize(16);
        // 根据分辨率设置大小

        if (width == 240) {
            barHeight = 10;
            barRight = 15;
            textX = 20;
            paint.setTextSize(11);
        }
        // 绘制上面的块状提示图
        for (int i = 0; i < stockNames.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(barLeft, i * barHeight + 10, barRight, barRight + barHeight * i, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(stockNames[i], textX, barRight + barHeight * i, paint);
        }
        int sum = 0;
        // 积淀圆环
        for (int i = 0; i <= ringThickness; i++) {
            sum = 0;
            for (int j = 0; j < percents.length; j++) {
                paint.setColor(shadeColors[j]);
                // 也可用此函数画实心扇形

                canvas.drawArc(new RectF(originX, arcTop - i, originX + arcWidth, arcBottom - i)
                        , sum, percents[j], true, paint);
                sum += percents[j];
            }
            // Only the last, highest layer is repainted in the main colours. Its start angle
            // continues from the shade sum, so when percents total 360 it begins at 360, the same
            // position as 0.
            if (i == ringThickness) {
                for (int k = 0; k < percents.length; k++) {

                    paint.setColor(colors[k]);
                    canvas.drawArc(new RectF(originX, arcTop - i, originX + arcWidth, arcBottom - i)
                            , sum, percents[k], true, paint);
                    sum += percents[k];

                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(
                new Object[] { widthMeasureSpec, heightMeasureSpec }, this, changeQuickRedirect,
                false, 18619, new Class[] { int.class, int.class }, Void.TYPE)
                .isSupported) {
            return;
        }
        // Spec sizes are stored directly into the fields that onDraw uses for the oval bounds.
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setPercent(int[] percent) {
        percents = percent;
    }

    public void setPercentStockName(String[] percentStockName) {
        stockNames = percentStockName;
    }

    public void setShade_colors(int[] shade_colors) {
        shadeColors = shade_colors;
    }

    public void setThickness(int thickness) {
        if (PatchProxy.proxy(new Object[] { thickness }, this, changeQuickRedirect, false, 18617,
                new Class[] { int.class }, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the top layer 2px below the view's top. For example, a thickness of 15 gives
        // arcTop = 17, so the highest oval starts at 17 - 15 = 2, matching the 2px bottom margin.
        ringThickness = thickness;
        arcTop =ringThickness + 2;
        this.invalidate();
    }
}
