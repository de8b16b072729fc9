/*
 * Draws one two-row cell of futures trade detail straight onto a canvas, splitting the width into
 * three equal columns. onMeasure sets the column width, the digit limit for the quantity, and a
 * fixed two-row height. setValueAndDraw stores five texts and their raw colours and asks for a
 * redraw. onDraw fills a background band under the second and third columns, then draws the first
 * row (side, price, quantity) and the second row (latest, average). Values must be set before the
 * first draw, because onDraw reads values and colors without checking them.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

public class QhCJMXTextView extends View{
    private Paint paint;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    /**
     * Longest quantity string drawn as is; set in onMeasure and never below MAX_ROWS (4).
     */
    private int charLimit;
    private int gap;
    private int textSize;
    private int smallTextSize;
    // 每个格子的宽度
    private int columnWidth;
    private static final int SEGMENT_COUNT = 3;
    private static final int MIN_ROWS = 3;
    private static final int MAX_ROWS = 4;
    private static final String tenThousandUnit = "万";
    private static final int TEXT_LIMIT = 10;

    private static final int STATE_NONE = 0;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_SELECTED = 2;

    private static final int STATE_LAST = 3;
    private static final int STATE_MAX = 4;

    /**
     * Indexed like values; onDraw reads only entries 1 to 4, and they are theme-mapped through
     * resolveRawColor.
     */
    private int[] colors;
    private String[] values;//0:买卖,1:价格,2:量,3:最新，4:均

    private float rectTop;
    private float rectBottom;
    private float rectLeft;
    private float rectRight;
    private float textBaseOffset;
    private float baseline;
    private float currentX;

    private int adjustedTextSize;

    public QhCJMXTextView(Context context) {
        super(context);
        initPaint();
    }

    public QhCJMXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public QhCJMXTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Font ascent is negative above the baseline, so its negation added to a row top gives the
     * baseline that puts the glyph tops on that row top.
     */
    private float getTextAscent(Paint p){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p},this,changeQuickRedirect,false,11241,new Class[]{Paint.class},float.class);
        if(result.isSupported){
            return (Float)result.result;
        }
        Paint.FontMetrics fm = p.getFontMetrics();
        return - fm.ascent;
    }

    /**
     * Takes a colour resource id; resolveRawColor below takes an actual colour value to be mapped
     * for the theme.
     */
    private int resolveColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)},this,changeQuickRedirect,false,11244,new Class[]{int.class},int.class);
        if(result.isSupported){
            return (Integer)result.result;
        }
        return ThemeManager.getThemeColor(getContext(), color);
    }

    private int resolveRawColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)},this,changeQuickRedirect,false,11243,new Class[]{int.class},int.class);
        if(result.isSupported){
            return (Integer)result.result;
        }
        return HexinUtils.getThemeColorForRawColor(getContext(), color);
    }

    private void initPaint() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11238,new Class[0],void.class).isSupported){
            return;
        }
        // The null check makes repeated calls harmless; each constructor calls this once.
        if(paint == null){
            paint = new Paint();
            paint.setAntiAlias(true);
            paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_4);
            paddingRight = getResources().getDimensionPixelSize(R.dimen.dp_4);
            paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_4);
            paddingBottom = getResources().getDimensionPixelSize(R.dimen.dp_4);
            gap = getResources().getDimensionPixelSize(R.dimen.dp_2);
            // Under this flag both text sizes come from the same dimension, so there is no size
            // difference between the small and normal text.
            if(PSConfig.isGaldaBex){
                smallTextSize = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.view_ps_ten);
                textSize = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.view_ps_ten);
            }else{
                smallTextSize = getResources().getDimensionPixelSize(R.dimen.font_18);
                textSize = getResources().getDimensionPixelSize(R.dimen.font_22);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,11239,new Class[]{Canvas.class},void.class).isSupported){
            return;
        }
        super.onDraw(canvas);
        //draw background
        rectTop = paddingTop +1 + textSize + gap;
        // Top of the first text row, one pixel below the top padding.
        textBaseOffset = paddingTop  + 1 ;

        // The band covers the second and third columns and starts one textSize plus gap below the
        // first row, so it sits behind the second row's texts.
        rectLeft = paddingLeft  + columnWidth ;
        rectRight = rectLeft  + columnWidth * 2 ;
        rectBottom = rectTop + textSize + gap * 2;
        paint.setColor(resolveColor(com.evtanix.ifind.android.R.color.fenshi_qh_cjmx_kp_bg));
        canvas.drawRect(rectLeft,rectTop,rectRight,rectBottom,paint);

        //draw text
        paint.setTextSize(smallTextSize);
        paint.setColor(resolveColor(R.color.gray_323232));
        paint.setTextAlign(Paint.Align.LEFT);
        baseline = textBaseOffset + getTextAscent(paint);
        currentX = paddingLeft;
        canvas.drawText(values[0], currentX ,baseline ,paint);

        //买卖价
        adjustedTextSize = textSize;
        if(values[1].length() > 0){
            // Shrinks long prices: with columnWidth 107 and 12 characters, 107/12 = 8, and 8*2 =
            // 16, which is below a textSize of 22, so 16 is used; 8 characters give 26, so 22 is
            // kept.
            adjustedTextSize = columnWidth / values[1].length() * 2;// 设定字符宽度
        }
        paint.setTextSize(Math.min(textSize,adjustedTextSize));
        paint.setColor(resolveRawColor(colors[1]));
        paint.setTextAlign(Paint.Align.LEFT);
        currentX += columnWidth + gap;
        baseline = textBaseOffset + getTextAscent(paint);
        canvas.drawText(values[1], currentX ,baseline ,paint);


        //数量
        paint.setTextSize(textSize);
        paint.setColor(resolveRawColor(colors[2]));
        paint.setTextAlign(Paint.Align.RIGHT);
        String tempValue = values[2];
        // With columnWidth 107 and textSize 22, charLimit is 8; "123456789" has 9 digits, drops
        // its last three to 123456, and divides by 10 to give 12345.6 in units of ten thousand.
        if(tempValue.length() > charLimit && StringUtils.isNumeric(tempValue)){
            String tempHead = tempValue.substring(0,tempValue.length() - 3);
            float floatValue = Float.valueOf(tempHead) / 10;
            // The shortened text is written back into the stored array, so later draws reuse it,
            // and because it now ends in the unit it no longer passes isNumeric.
            values[2] = floatValue + tenThousandUnit;
            adjustedTextSize = columnWidth / (String.valueOf(floatValue).length() + 2) * 2;
            paint.setTextSize(Math.min(textSize,adjustedTextSize));
        }
        // Right-aligned at the right edge of the third column, the end of the band.
        currentX = paddingLeft + columnWidth * SEGMENT_COUNT ;
        baseline = textBaseOffset + getTextAscent(paint);
        canvas.drawText(values[2], currentX ,baseline ,paint);

        paint.setTextSize(textSize);
        // The second row starts one textSize plus paddingBottom below the first row's top.
        baseline = textBaseOffset + textSize + paddingBottom + getTextAscent(paint);
        //最新
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(resolveRawColor(colors[3]));
        currentX = paddingLeft + columnWidth + gap;
        canvas.drawText(values[3], currentX ,baseline ,paint);

        //均
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(resolveRawColor(colors[4]));
        currentX = paddingLeft + columnWidth * SEGMENT_COUNT ;
        canvas.drawText(values[4], currentX ,baseline ,paint);
    }
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,11240,new Class[]{int.class,int.class},void.class).isSupported){
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For a width of 330 with both paddings 4: (330-8)/3 = 107 per column, and 107/22 = 4,
        // doubled to a limit of 8.
        columnWidth = (width - paddingLeft - paddingRight) / SEGMENT_COUNT ;
        charLimit = columnWidth / textSize * 2;
        charLimit = charLimit < MAX_ROWS ? MAX_ROWS :charLimit;
        // 包含两行
        int height = paddingTop * 2 + paddingBottom + textSize * 2 + 2;
        setMeasuredDimension(width,height);

    }

    /**
     * 把传递过来的值统一赋值并绘制
     * @param values 各格显示的文字
     * @param colors 各格文字的原始颜色
     */
    public void setValueAndDraw(String[] values,int[] colors) {
        if(PatchProxy.proxy(new Object[]{values,colors},this,changeQuickRedirect,false,11242,new Class[]{String[].class,int[].class},void.class).isSupported){
            return;
        }
        this.values = values;
        this.colors = colors;
        // postInvalidate queues the redraw, so this may be called off the UI thread; the arrays
        // are kept by reference, not copied.
        postInvalidate();
    }


}
