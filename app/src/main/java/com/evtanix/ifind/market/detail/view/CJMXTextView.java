/*
 * Draws one row of column text cells, three by default, in a custom view. The first value is
 * left-aligned at the padded left edge, and the rest are right-aligned in equal-width slots, each
 * colored and shrunk to fit its slot. Callers pass values and raw color codes through
 * setValueAndDraw or setValueAndDrawOptionTitle, which map the colors through the theme and
 * request a redraw. onMeasure creates the Paint, so onDraw depends on a measure pass having run
 * first, and a null paint there throws and is caught. The third column is number-formatted, either
 * with units or rounded using keepNum.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.util.DataUnitUtils;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.RoundingMode;

public class CJMXTextView extends View
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] values;
    private int[] colors;
    /**
     * Must be at least 2, because onDraw divides by column - 1, and must not exceed the lengths of
     * values and colors.
     */
    private int column = 3;// 字符串数组数量
    Paint paint;
    float textSize;
    /**
     * -1 formats the third column with units; any other value is passed as the precision for
     * half-up rounding.
     */
    private int keepNum = -1;

    public CJMXTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CJMXTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CJMXTextView(Context context)
    {
        super(context);
    }

    private int getFontHeight(Paint paint)
    {
        // When a hot patch handles this method, its result is returned instead of the local
        // computation; most methods here start with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 78257, new Class[]{Paint.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height runs from top to descent, rounded up, plus 2 px; for example, top -14.2 and
        // descent 3.6 give ceil(17.8) + 2 = 20.
        return ((int) Math.ceil(fm.descent - fm.top)) + 2;
    }

    private String formatText(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 78255, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.keepNum == -1) {
            return StringUtils.formatNumberWithUnit(str);
        }
        return DataUnitUtils.INSTANCE.roundStringValue(this.keepNum, str, RoundingMode.HALF_UP);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78254, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try
        {
            int plr = getPaddingLeft();
            int prr = getPaddingRight();
            // The usable width excludes padding and a 2 px margin, and the left start shifts 2 px
            // right to match.
            int width = (getWidth()-plr-prr) - 2;
            plr += 2;
            String formattedText;
            paint.setAntiAlias(true);
            textSize = getResources().getDimension(R.dimen.global_12dp);
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            // 第一项绘制
            if (values != null)
            {
                int base = width - 4;
                float firstWidth = paint.measureText(values[0]);
                // Each of the column - 1 right slots gets an equal share of what the first value
                // leaves. For example, with width 300, first text 60 wide and 3 columns, base is
                // 296 and pl = (296 - 60) / 2 = 118.
                int pl = (int)(base-firstWidth)/(column-1);
                paint.setColor(colors[0]);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(CommonUtils.calculateFitTextSize(pl, values[0], textSize, paint));
                // The baseline sits a quarter of the font height below the vertical center.
                int textHeight = getHeight()/2 + getFontHeight(paint)/4;
                canvas.drawText(values[0], plr, textHeight, paint);
                // 其余项绘制
                for (int i = 1; i < column; i++)
                {
                    paint.setColor(colors[i]);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    formattedText = values[i];
                    // The right edge for column i gives each later column pl plus 2 px. With width
                    // 300, pl 118 and 3 columns, i=1 gives 300 - 118 - 2 = 180 and i=2 gives 300.
                    int xAxis = width-(column-i-1)*pl-(column-i-1)*2;//右对齐坐标
                    // Only the third column gets number formatting.
                    if (i == 2)
                    {
                        formattedText = formatText(formattedText);
                    }
                    // The fit width keeps 10 px of the slot as a gap.
                    paint.setTextSize(CommonUtils.calculateFitTextSize(pl-10, formattedText, textSize, paint));
                    canvas.drawText(formattedText, xAxis, textHeight, paint);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 78256, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            textSize = getResources().getDimension(R.dimen.global_12dp);
            paint.setTextSize(textSize);
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize;
        // Exact heights are kept; otherwise the height is the font height plus 5 px, for example
        // 20 + 5 = 25. The width always takes the spec size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            heightSize = getFontHeight(paint) + 5;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 设置列数
     */
    public void setCOLUMN(int column)
    {
        this.column = column;
    }

    public void setKeepNum(int keepNum)
    {
        this.keepNum = keepNum;
    }

    public void setValueAndDraw(String[] text, int[] cValue)
    {
        if (PatchProxy.proxy(new Object[]{text, cValue}, this, changeQuickRedirect, false, 78258, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.values = text;
        // Both setters keep the text array as given and differ only in the theme line-color type
        // used to map cValue.
        this.colors = HxThemeManager.getLineColorsWithContext(cValue, HxThemeManager.LineColorType.STOCK_HEAD_INFO, getContext());
        postInvalidate();
    }

    public void setValueAndDrawOptionTitle(String[] text, int[] cValue)
    {
        if (PatchProxy.proxy(new Object[]{text, cValue}, this, changeQuickRedirect, false, 78259, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.values = text;
        this.colors = HxThemeManager.getLineColorsWithContext(cValue, HxThemeManager.LineColorType.OTHERS_OPTION_TITLE, getContext());
        postInvalidate();
    }

}
