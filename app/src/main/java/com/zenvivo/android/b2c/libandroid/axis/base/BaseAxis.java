/*
 * Holds the state and geometry shared by chart axes. Each subclass implements drawLabels and uses
 * the helpers here to choose a label's paint, typeface and position within the chart rectangle it
 * is given. One Paint and one Rect are reused for every label, so each label needs
 * applyEntityPaint and measuring before it is drawn. Settings such as typeface and alignment carry
 * over between labels and across draws. The inverted flag switches each position helper between
 * placing labels outside an edge and just inside it.
 */
package com.zenvivo.android.b2c.libandroid.axis.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.zenvivo.android.b2c.libandroid.axis.entity.LabelEntity;
import com.zenvivo.android.b2c.libandroid.util.HXChartUtil;

import java.util.Collections;
import java.util.List;

public abstract class BaseAxis {

    //默认的标签文字大小14
    public static final int DEFAULT_LABEL_TEXT_SIZE = 14;
    //默认title文字大小 28
    public static final int DEFAULT_TITLE_TEXT_SIZE = 28;
    //默认标题和坐标刻度的间距
    public static final int DEFAULT_TITLE_MARGIN = 20;
    //刻度颜色
    protected int labelColor = Color.GRAY;
    // 坐标刻度偏移量
    protected int labelOffset;
    //坐标刻度文字 大小
    protected int labelTextSize;
    //起点距离画布边缘的距离
    protected float startPadding;
    /**
     * Distance from the far end of the axis to the last label position; the counterpart of
     * startPadding.
     */
    protected float endPadding;
    //坐标刻度数据源
    protected List<LabelEntity> labelEntities;
    //是否反向绘制
    protected boolean inverted = false;
    //坐标轴 title
    protected String title;
    //坐标轴 title 大小
    protected int titleTextSize = DEFAULT_TITLE_TEXT_SIZE;
    //坐标轴 title 颜色
    protected int titleColor = Color.BLACK;
    //标题和坐标刻度的间距
    protected int titleMargin = DEFAULT_TITLE_MARGIN;
    /**
     * Applied only to the title; labels use their own LabelEntity typeface.
     */
    protected Typeface typeface;

    /**
     * The centre alignment set in the constructors holds for top and bottom axes; left and right
     * axes overwrite it for each label.
     */
    protected final android.graphics.Paint paint = new android.graphics.Paint();
    /**
     * Scratch bounds filled by getTextBounds and read by the position helpers, so the text must be
     * measured before those helpers are called.
     */
    protected final android.graphics.Rect textBounds;

    public BaseAxis() {
        paint.setAntiAlias(true);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        textBounds = new android.graphics.Rect();
        // Uses the default size as raw pixels, unlike the Context constructor, which passes it
        // through HXChartUtil.spToPx.
        labelTextSize = DEFAULT_LABEL_TEXT_SIZE;
    }

    public BaseAxis(Context context) {
        paint.setAntiAlias(true);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        textBounds = new android.graphics.Rect();
        labelTextSize = HXChartUtil.spToPx(DEFAULT_LABEL_TEXT_SIZE, context);
    }

    //子类重写
    public abstract String getPosition();

    public abstract void drawLabels(Canvas canvas, int left, int top, int width, int height);

    /**
     * 获取bottom坐标刻度y值
     *
     * @param y             y坐标
     * @param height        高度
     * @param labelOffset   刻度偏移量
     * @param inverted      是否反转坐标，即起点和终点反向
     * @param labelEntity
     * @return
     */
    protected float getBottomLabelY(int y, int height, int labelOffset, boolean inverted, LabelEntity labelEntity) {
        // When not inverted, the baseline goes one text height plus the offset below the bottom
        // edge, so the text hangs under the chart; when inverted, it sits the offset above the
        // edge. For example, y 0, height 200, text height 20 and offset 5 give 225 versus 195.
        return inverted ? y + height - labelOffset - labelEntity.getPaddingTop() : y + height + textBounds.height() + labelOffset + labelEntity.getPaddingTop();
    }

    /**
     * 获取top坐标刻度y值
     *
     * @param top           y坐标
     * @param labelOffset   刻度偏移量
     * @param inverted      是否反转坐标，即起点和终点反向
     * @param labelEntity
     * @return
     */
    protected float getTopLabelY(int top, int labelOffset, boolean inverted, LabelEntity labelEntity) {
        // Mirrors the bottom case: when inverted, the baseline sits one text height plus the
        // offset below the top edge; otherwise it sits the offset above that edge.
        return inverted ? top + textBounds.height() + labelOffset + labelEntity.getPaddingTop() : top - labelOffset - labelEntity.getPaddingTop();
    }

    /**
     * 获取left坐标刻度x值
     *
     * @param x           起点x位置
     * @param labelOffset 刻度偏移量
     * @param inverted    是否反转坐标，即起点和终点反向
     * @param labelEntity
     * @return
     */
    protected float getLeftLabelX(int x, int labelOffset, boolean inverted, LabelEntity labelEntity) {
        // Paired with setLeftAlign: when inverted, left-aligned text is anchored inside the left
        // edge; otherwise right-aligned text is anchored outside it. Either way the text extends
        // away from the edge.
        return inverted ? x + labelOffset + labelEntity.getPaddingLeft() : x - labelOffset - labelEntity.getPaddingLeft();
    }

    /**
     * 获取right坐标刻度x值
     *
     * @param x           起点x位置
     * @param width       宽度
     * @param labelOffset 刻度偏移量
     * @param inverted    是否反转坐标，即起点和终点反向
     * @param labelEntity
     * @return
     */
    protected float getRightLabelX(int x, int width, int labelOffset, boolean inverted, LabelEntity labelEntity) {
        // Paired with setRightAlign: when inverted, right-aligned text is anchored the offset
        // inside the right edge; otherwise left-aligned text is anchored the offset outside it.
        return inverted ? x + width - labelOffset - labelEntity.getPaddingLeft() : x + width + labelOffset + labelEntity.getPaddingLeft();
    }

    /* 设置title 字体 */
    protected void applyTitleTypeface() {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    /* 设置标签 字体 */
    protected void applyEntityTypeface(LabelEntity labelEntity) {
        // A null typeface leaves the paint's current typeface in place, which may be one set by an
        // earlier label or by the title.
        if (labelEntity.getTypeface() != null) {
            paint.setTypeface(labelEntity.getTypeface());
        }
    }

    /**
     * 应用标签,若没有标签文字返回,true；
     *
     * @param labelEntity
     * @return
     */
    protected boolean isEmptyLabel(LabelEntity labelEntity) {
        if (labelEntity == null) {
            return true;
        }
        String label = labelEntity.getText();
        // The literal text "null" also counts as empty, so such entries are skipped when drawing.
        if (TextUtils.isEmpty(label) || TextUtils.equals(label, "null")) {
            return true;
        }
        return false;
    }

    protected void setLeftAlign() {
        if (inverted) {  //反向时左对齐
            paint.setTextAlign(android.graphics.Paint.Align.LEFT);
        } else {
            paint.setTextAlign(android.graphics.Paint.Align.RIGHT);
        }
    }

    protected void setRightAlign() {
        if (inverted) {
            paint.setTextAlign(android.graphics.Paint.Align.RIGHT);
        } else {
            paint.setTextAlign(android.graphics.Paint.Align.LEFT);
        }
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setLabelOffset(int labelOffset) {
        this.labelOffset = labelOffset;
    }

    public void setLabelTextSize(int labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public void setLabelEntities(List<LabelEntity> labelEntities) {
        this.labelEntities = labelEntities;
    }

    /**
     * 子坐标设置标签
     *
     * @param labelEntities
     * @param needLeftRightRevert 是否需要反向标签
     */
    public void setLabelEntitiesReversed(List<LabelEntity> labelEntities, boolean needLeftRightRevert) {
        // Reverses the caller's own list in place before storing it, so the caller also sees the
        // new order.
        if (needLeftRightRevert && labelEntities != null && labelEntities.size() > 0) {
            Collections.reverse(labelEntities);
        }
        this.labelEntities = labelEntities;
    }

    public void setEndPadding(float endPadding) {
        this.endPadding = endPadding;
    }

    public void setStartPadding(float startPadding) {
        this.startPadding = startPadding;
    }

    protected void applyEntityPaint(LabelEntity labelEntity, int labelColor, int labelTextSize) {
        // Any textColor other than -1000 overrides labelColor, including 0, which is transparent.
        // A text size of 0 or less falls back to the axis default.
        if (labelEntity.getTextColor() != -1000) {
            //防止默认的-1000会覆盖掉真实颜色值
            paint.setColor(labelEntity.getTextColor());
        } else {
            paint.setColor(labelColor);
        }
        if (labelEntity.getTextSize() > 0) {
            paint.setTextSize(labelEntity.getTextSize());
        } else {
            paint.setTextSize(labelTextSize);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTitleMargin(int titleMargin) {
        this.titleMargin = titleMargin;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * 对外提供坐标数据变更的接口
     *
     * @param label    新的标签文本
     * @param position 要更新的刻度位置
     */
    public void setLabelText(String label, int position) {
        //请求的position 大于原有数据集大小,或者小于0 则不处理
        if (labelEntities == null || position < 0 || position >= labelEntities.size()) {
            return;
        }
        // The entity is changed in place inside the list stored by setLabelEntities; the new text
        // appears on the next drawLabels call.
        LabelEntity labelEntity = labelEntities.get(position);
        if (labelEntity != null) {
            labelEntity.setText(label);
        }
    }

}
