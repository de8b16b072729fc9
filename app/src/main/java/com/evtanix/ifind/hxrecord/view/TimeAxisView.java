/*
 * Draws a single red dashed vertical line down the horizontal center of the view, from the top
 * edge to the bottom edge. The line is drawn as two segments with the same paint, split at
 * lineEndY, which sits bottomOffset pixels above the bottom. The offset and spacings are dimension
 * resources read once at construction.
 */
package com.evtanix.ifind.hxrecord.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.hxrecord.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeAxisView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private float measuredWidth;
    private float measuredHeight;

    /**
     * Pixel height of the lower segment, read from R.dimen.global_105 in init.
     */
    private float bottomOffset;//底部偏移量

    /**
     * Both values are read from the same dimension resource in initDimens.
     */
    private float spacingX;//横纵坐标间距
    private float spacingY;
    private float lineEndY;//线终止位置

    public TimeAxisView(Context context) {
        super(context);
        init(context);
    }

    public TimeAxisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeAxisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 63501, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        bottomOffset = context.getResources().getDimension(R.dimen.global_105);
        initDimens();
    }

    private void initDimens() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        spacingX = context.getResources().getDimension(R.dimen.global_10);
        spacingY = context.getResources().getDimension(R.dimen.global_10);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 63503, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps View's default measuring. onDraw reads the measured size again on every draw, so a
        // resize moves the line.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 63504, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        //获取view的宽高
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // For example, a height of 800 px with a 210 px offset ends the first segment at y = 590,
        // and the path then covers 590 to 800.
        lineEndY = measuredHeight - bottomOffset;
        // The paint and effect are built on each draw, so the color is fetched from SkinManager
        // every time and follows a skin change on the next redraw.
        Paint centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        Path path2 = new Path();
        centerLinePaint.setStyle(Paint.Style.STROKE);//绘制空心图形
        centerLinePaint.setStrokeWidth(2);//设置线条宽度
        centerLinePaint.setColor(SkinManager.getInstance().getColor(R.color.red));
        //设置虚线通路
        PathEffect pathEffect = new DashPathEffect(new float[]{10, 10, 10}, 0);
        centerLinePaint.setPathEffect(pathEffect);

        // The straight segment and the path below it share one paint, so together they read as one
        // continuous dashed line over the full height.
        canvas.drawLine(measuredWidth / 2, 0, measuredWidth / 2, lineEndY, centerLinePaint);
        path2.moveTo(measuredWidth / 2, lineEndY);
        path2.lineTo(measuredWidth / 2, measuredHeight);
        canvas.drawPath(path2, centerLinePaint);
    }
}
