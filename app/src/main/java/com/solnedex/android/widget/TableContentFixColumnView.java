/*
 * A table content row for the fixed left columns. Its width is pinned to the table column width,
 * and its column count comes from the fixContentColumnCount attribute, 0 when unset. After each
 * item view update, item 0 gets the dark black skin text color and automatic text sizing, and item
 * 1 gets the light gray skin color.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.moneyshot.R;
import com.evtanix.android.themeskin.SkinUtils;

/**
 * 内容选项子视图<br>
 */

public class TableContentFixColumnView extends TableTextItemContentView implements FixableView {

    private int fixColumnCount;

    public TableContentFixColumnView(Context context) {
        this(context, null);
    }

    public TableContentFixColumnView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableContentFixColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableContentFixColumnView);
        // Read once at construction; getColumnCount returns it unchanged.
        fixColumnCount = typedArray.getInt(R.styleable.TableContentFixColumnView_fixContentColumnCount, 0);
        typedArray.recycle();
    }

    /**设置固定列字体或颜色的变化*/
    @Override
    public void afterUpdateContentItemView(View itemView,int itemId){
        if(itemView!=null && itemId==0 && itemView instanceof TextView){
            SkinUtils.dynamicCreateView(itemView,"textColor", R.color.style_font_black_dark);
            autoChangedTextSize(itemView,0);
        }
        if(itemView!=null && itemId==1 && itemView instanceof TextView){
            SkinUtils.dynamicCreateView(itemView,"textColor", R.color.style_font_gray_light);
        }
    }

    @Override
    protected void populateChildViews() {
        super.populateChildViews();
    }

    @Override
    public int getColumnCount() {
        return fixColumnCount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs the content update as soon as inflation is done, before the first layout.
        updateContentItemView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured height but replaces the width with the table column width, whatever
        // the width spec allowed.
        setMeasuredDimension(getTableColumnWidth(),getMeasuredHeight());
    }

    @Override
    public void updateContentItemView() {
        super.updateContentItemView();
    }
}
