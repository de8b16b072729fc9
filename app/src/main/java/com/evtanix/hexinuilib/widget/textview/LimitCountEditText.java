/*
 * An EditText that caps input length from the limitCount attribute or setLimitCount and draws a
 * "current/limit" counter inside its right padding. Attributes are read before initPaint, because
 * initPaint needs the limit, colour and size to build the counter paint. initPaint then installs a
 * length filter and reserves right padding as wide as the widest counter. onDraw paints the
 * counter after the normal text.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evtanix.hexinuilib.R;

public class LimitCountEditText extends EditText {

    private Paint paint;
    private int limitCount;
    private int limitTextColor;
    private float limitTextSize;
    private int countWidth;

    public LimitCountEditText(Context context) {
        this(context, null);
    }

    public LimitCountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public LimitCountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(limitTextColor);
        paint.setTextSize(limitTextSize);
        // A limit of 0 or less, including the default -1, installs no length filter and also hides
        // the counter in onDraw; setFilters replaces any filters already set.
        if (limitCount > 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitCount)});
        }
        // With a limit of 20, the width is measured from "20/20", and that width overwrites
        // whatever right padding the view had.
        String desStr = limitCount + "/" + limitCount;
        countWidth = (int) paint.measureText(desStr);
        this.setPadding(getPaddingLeft(), getPaddingTop(), countWidth, getPaddingBottom());
    }

    private void readAttributes(AttributeSet attrs) {
        //读取xml中声明的属性，此处LimitCountEditText为declare-styleable标签中的name
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.LimitCountEditText);

        try{
            // Defaults are -1 (no limit), the view's own default text colour and its text size.
            limitCount = attributes.getInt(R.styleable.LimitCountEditText_limitCount, -1);
            //增口自定义属性的获取
            limitTextColor = attributes.getColor(R.styleable.LimitCountEditText_limitTextColor,getTextColors().getDefaultColor());
            limitTextSize = attributes.getDimension(R.styleable.LimitCountEditText_limitTextSize, getTextSize());
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if (attributes != null) {
                attributes.recycle();
            }
        }
    }

    public int getLimitCount() {
        return limitCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (limitCount > 0) {
            Editable editable = getText();
            String text = editable.length() + "/" + limitCount;
            // The counter normally starts countWidth from the right edge; if the typed text,
            // measured from the left padding, is wider than that, the counter is pushed right to
            // follow the text.
            float x = Math.max(getMeasuredWidth() - countWidth,
                    getPaint().measureText(String.valueOf(editable)) + getPaddingLeft());
            int y = getBaseline();

            canvas.drawText(text, x, y, paint);
        }
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
        initPaint();
        invalidate();
    }
}
