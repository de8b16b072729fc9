/*
 * Shows the indicator labels and values of one curve unit as coloured text, either wrapped by
 * width or one item per row. createModel builds a CurveColorTextModel from the unit's visible
 * indicator lines and stores it on the unit model. setModel then reads that model into textModel,
 * and updateModelData fills each item from the data point under the touch or the latest point.
 * onMeasure and updateLineWrap turn item widths into breakIndexes and lineCount, and draw uses
 * these to place each item. When displayTechName and drawNeeded are both set, draw shows only the
 * tech name, in a bordered box whose bounds isTouchInside hit-tests.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveColorTextModel;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.util.data.HXMath;
import com.fennevex.RefitView;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标附加数值文本
 */
public class CurveColorText extends CurveBase {


    /**
     * 按宽度折行显示
     */
    public static final int MODE_WRAP = 1;

    /**
     * 每个数据一行
     */
    public static final int MODE_NEWLINE = 2;


    /**
     * Read from the unit model by setModel; createModel only fills a local of the same name.
     * Drawing, measuring and updating all stop early while it is null.
     */
    protected CurveColorTextModel textModel;

    /**
     * 是否可见
     */
    protected boolean visibleFlag;

    /**
     * 直接使用的text文本
     */
    protected StringBuffer textBuffer;

    /**
     * 每项间的间隔大小
     */
    protected float spacing = 2;

    /**
     * Kept beside the base class copy so the RefitView measuring and drawing calls use the same
     * size that setTextSize received.
     */
    private float textSize = 20.0F;

    /**
     * 折行后的文本
     */
    protected SpannableStringBuilder spannableText;
    /**
     * 触摸点无效时为true，决定是否绘制指标名称
     */
    private boolean drawNeeded = true;
    /**
     * Combined with drawNeeded in isDrawTechName. Only setDisplayTechName changes it.
     */
    private boolean displayTechName = false;
    /**
     * True selects the bordered box in drawLabelBox; false draws the name as plain text through
     * drawLabelValue.
     */
    private boolean showBackground = true;
    /**
     * Local bounds of the last drawn name box, null until drawLabelBox first runs. isTouchInside
     * offsets it by mLeft and mTop.
     */
    private RectF textRect;

    /**
     * These pixel defaults apply only when context is null; otherwise initDefaults loads them from
     * dimension resources.
     */
    private int paddingX = 10;
    private int paddingY = 4;
    private int originX = 0;
    private int originY = 8;
    private int cornerRadius = 4;
    private Paint borderPaint;//边框paint
    /**
     * Added on every side of textRect in isTouchInside, so touches slightly outside the box still
     * count.
     */
    private int touchSlop = 8;
    /**
     * initDefaults reads context and mPaint from the base class, so it must run after super.
     */
    public CurveColorText(Context context) {
        super(context);
        initDefaults();
    }
    /**
     * 清除model中的数据并请求重绘
     *
     * @param needResetGraphVisiable
     */
    @Override
    public void clearModel(boolean needResetGraphVisiable) {
        // Items are blanked rather than removed, so each item keeps its position beside the tech
        // line that addTechLine stored with it.
        if (this.textModel != null) {
            final int count = textModel.getItemCount();
            for (int i = 0; i < count; i++) {
                textModel.getItem(i).setValue("");
                textModel.getItem(i).setLabel("");
            }
            textModel.setChanged(true);
        }
        // Runs even without a model; it sets drawNeeded back to true, so the tech name can show
        // again.
        requestRedraw();
    }

    /**
     * 构造标签文本
     *
     * @param lineList  需要显示的指标曲线列表
     * @param unitModel 单元数据容器
     * @param upperUnit true离X轴坐标近的单元
     */
    @Override
    public void createModel(List<TechLine> lineList, CurveUnitModel unitModel, boolean upperUnit) {
        // lineList itself must not be null, because its size is read without a check.
        if (unitModel == null) {
            return;
        }

        final int size = lineList.size();
        // Created lazily, so a unit with no line passing both filters never has setExtraTextModel
        // called.
        CurveColorTextModel textModel = null;
        for (int i = 0; i < size; i++) {
            TechLine unitLine = lineList.get(i);
            // Hidden lines, and lines whose descriptor turns the indicator off, add no item.
            if (unitLine.isHide()) {
                continue;
            }

            CurveLineParser.EQCurveLineDesc lineDesc = unitLine.getLineDesc();
            if (!lineDesc.showIndicator()) {
                continue;
            }

            if (textModel == null) {
                textModel = new CurveColorTextModel();
                unitModel.setExtraTextModel(textModel);
            }

            addTechLine(textModel, unitLine);
        }
        // The tech name is copied only when at least one item was added.
        if (textModel != null) {
            textModel.setTechName(unitModel.getTechName());
        }
    }

    /**
     * Adds one item for a line. The value starts as "--", or null for tech types 8258 and 8259,
     * which updateModelData later blanks. The label is null when the descriptor hides the target
     * name. The label colour is the fixed target colour or else the line's first colour.
     */
    public void addTechLine(CurveColorTextModel model, TechLine techLine) {
        CurveLineParser.EQCurveLineDesc lineDesc = techLine.getLineDesc();
        String valueText = null;
        int techType = lineDesc.getTechType();
        if (techType != 8258 && techType != 8259) {
            valueText = "--";
        } else {
            valueText = null;
        }
        int defColor = lineDesc.getColor(0);
        String label = lineDesc.hiddenTargetName() ? null : lineDesc.getParamName();
        int labelColor = lineDesc.useFixedColor() ? lineDesc.getTargetTextColor() : defColor;
        // The item and the line are appended in the same order, so getLineDesc4(i) in
        // updateModelData returns the descriptor for item i.
        model.addItem(label, labelColor, valueText, defColor);
        model.addTechLine(techLine);
    }



    /**
     * Sizes the box from the text plus padding on each side. For example, with text width 60,
     * paddingX 5, paddingY 2, font height 14 and origin (0, 8), the rect is (0, 8, 70, 26). The
     * baseline is 8 + 9 + 7 - fm.bottom, which centres the glyph box vertically.
     */
    private void drawLabelBox(Context context, Canvas canvas, String text) {
        // 计算文本宽度
        float textWidth = mPaint.measureText(text);
        // 计算文本高度（基于 Paint 的字体度量信息）
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Uses top and bottom rather than ascent and descent, so the height covers the full glyph
        // box of the font.
        float textHeight = fm.bottom - fm.top;
        // 计算矩形的位置
        textRect = new RectF(
                originX,  // 左边
                originY,  // 上边
                originX + paddingX * 2 + textWidth,  // 右边
                originY + paddingY * 2 + textHeight  // 下边
        );
        // The border colour is read from the current skin each time the box is drawn.
        borderPaint.setColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_DDDDDD)); // 设置边框颜色
        // 计算文本的垂直居中位置
        float textY = textRect.top + (textRect.bottom - textRect.top) / 2 + textHeight / 2 - fm.bottom; // 上下居中
        // 绘制垂直居中的文本
        canvas.drawText(text, paddingX, textY, mPaint);
        // 绘制矩形边框，设置圆角
        canvas.drawRoundRect(textRect, cornerRadius, cornerRadius, borderPaint); // 在文本上方绘制矩形边框，设置圆角

    }

    /**
     * Returns -1 when the parent is not a CurveUnit. That matches neither id checked in
     * updateItemByDataPoint, so no suffix is added.
     */
    private int getParentTechId() {
        CurveBase parent = this.getParent();
        if (parent instanceof CurveUnit) {
            return ((CurveUnit) parent).getCurrentTechId();
        }
        return -1;
    }

    /**
     * Starts in wrap mode. Each spacing value has a fixed pixel fallback for a null context.
     */
    private void initDefaults() {
        this.displayMode = MODE_WRAP;
        this.textBuffer = new StringBuffer();
        paddingX = context == null ? 10 : context.getResources().getDimensionPixelSize(R.dimen.DP_5);
        paddingY = context == null ? 4 : context.getResources().getDimensionPixelSize(R.dimen.DP_2);
        originX =  0;
        originY = context == null ? 8 : context.getResources().getDimensionPixelSize(R.dimen.global_4);
        cornerRadius = context == null ? 4 : context.getResources().getDimensionPixelSize(R.dimen.DP_2);
        touchSlop = context == null ? 8 : context.getResources().getDimensionPixelSize(R.dimen.global_4);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建画笔
        borderPaint.setStyle(Paint.Style.STROKE); // 设置为边框样式
        borderPaint.setStrokeWidth(2); // 设置边框宽度
        // mPaint with this typeface also measures the name box and the HTML wrap checks.
        mPaint.setTypeface(FontManager.getInstance().getMoneyTypeface());
    }

    /**
     * 按当前宽度重新计算折行位置，行数变化时返回true
     */
    private boolean updateLineWrap() {
        // Repeats the wrap pass of onMeasure against the current width on every draw. It returns
        // true only when the line count differs from the previous lineCount. In newline mode
        // breakIndexes is left empty and the method returns false.
        boolean updated = false;
        if (!isLayoutReady()) {
            return false;
        }
        if (textModel == null) {
            return false;
        }
        // measureBuffer accumulates "label value " for every item so far, so each test measures
        // the whole run up to this item.
        measureBuffer.setLength(0);
        breakIndexes.clear();
        final int count = textModel.getItemCount();
        if (displayMode == MODE_WRAP) {
            int lines = 1;
            for (int i = 0; i < count; i++) {
                CurveColorTextModel.ColorTextItem colorTextItem = textModel.getItem(i);
                String tagName = colorTextItem.getLabel() == null ? "" : colorTextItem.getLabel();
                String tagValue = colorTextItem.getValue();
                measureBuffer.append(tagName);
                measureBuffer.append(tagValue + " ");
                if ((i <= (newLineIndex - 1)) && (i > 0)
                        && (getPaint().measureText(measureBuffer.toString()) > getWidth() * lines)
                        && (getWidth() > 0)) {
                    wrappedText.append(tagName);
                    wrappedText.append(tagValue);
                    lines++;
                    breakIndexes.add(i);
                }
                // Items at or past newLineIndex are checked against the same cumulative limit.
                if ((newLineIndex > 0) && (i >= newLineIndex)) {
                    wrappedText.append(tagName);
                    wrappedText.append(tagValue);
                    if ((getPaint().measureText(measureBuffer.toString()) > getWidth() * lines)
                            && (getWidth() > 0)) {
                        wrappedText.setLength(0);
                        lines++;
                        breakIndexes.add(i);
                    }
                }
            }
            // lineCount and linesChanged are shared with onMeasure, which reads linesChanged to
            // decide whether to dispatch its event.
            if (lineCount != lines) {
                lineCount = lines;
                linesChanged = true;
                updated = true;
            } else {
                linesChanged = false;
            }
        }
        return updated;
    }

    @Override
    public void draw(int x, int y, Canvas canvas) {
        // After the translate below, all coordinates are local to this component's top-left
        // corner.
        super.draw(x, y, canvas);
        // The canvas is saved before the early returns below, and each of those returns restores
        // it first.
        Log.info("stuffCurveData","CurveColorText.draw():"+drawNeeded+"\t"+canDraw()+"\t"+textModel);
        canvas.save();
        canvas.translate(mLeft, mTop);
        if (!canDraw()) {
            canvas.restore();
            return;
        }
        if (textModel == null) {
            canvas.restore();
            return;
        }
        // Rewraps before placing rows so breakIndexes matches the current width. A changed line
        // count dispatches event 1010 through dataSource.
        boolean updated =  updateLineWrap();
        if (updated) {
            dataSource.execute(new CurveEvent(1010));
        }
        // The name shows while the last touch was invalid or after requestRedraw. Otherwise the
        // items are drawn.
        if (isDrawTechName()) {
            String text = textModel.getTechName();
            if (text != null) {
                if (context != null){
                    mPaint.setColor(HxThemeManager.getNormalThemeColor(Color.WHITE, context));
                    if (showBackground){
                        drawLabelBox(context, canvas, text);
                    }else {
                        // Without a background, the name is drawn at half the height from x 0 with
                        // an empty value.
                        drawLabelValue(canvas, textSize, text, HxThemeManager.getNormalThemeColor(Color.WHITE, context), "", HxThemeManager.getNormalThemeColor(Color.WHITE, context), mHeight / 2.0F, 0);
                    }
                }
            }
        } else {
            int count = textModel.getItemCount();
            // Here wrappedText holds the text of the current row, and its width gives the x of the
            // next item.
            wrappedText.setLength(0);
            float drawX = 0f;
            // Rows share the height evenly. For example, a height of 60 with one break gives rows
            // of 30. Later rows step down by one row.
            float unitHeight = (mHeight) / ((displayMode == MODE_NEWLINE ? count - 1 : breakIndexes.size()) + 1f);
            float drawY = 0;
            int breakIndex = 0;
            for (int i = 0; i < count; i++) {
                CurveColorTextModel.ColorTextItem colorTextItem = textModel.getItem(i);
                String tagName = colorTextItem.getLabel() == null ? "" : colorTextItem.getLabel();
                String tagValue = colorTextItem.getValue();
                int defTagColor = HxThemeManager.getLineColor(colorTextItem.getLabelColor(), HxThemeManager.LineColorType.STOCK_CURVE_COLOR_TEXT);
                int defValueColor = HxThemeManager.getLineColor(colorTextItem.getValueColor(), HxThemeManager.LineColorType.STOCK_CURVE_COLOR_TEXT);
                // Because && binds tighter than ||, newline mode moves every item after the first
                // down a row. Wrap mode moves only at the next recorded break index.
                if (i == 0) {
                    drawY = unitHeight * 1.0f;
                } else if ((displayMode == MODE_NEWLINE) || (displayMode == MODE_WRAP) && (breakIndexes.size() > breakIndex) && (breakIndexes.size() != 0) && (i == breakIndexes.get(breakIndex))) {
                    breakIndex++;
                    wrappedText.setLength(0);
                    drawY += unitHeight;
                    drawX = 0;
                }
                wrappedText.append(tagName);
                wrappedText.append(tagValue + " ");

                // The value carries a trailing space, which separates it from the next item on the
                // row.
                drawLabelValue(canvas, textSize, tagName, defTagColor, tagValue + " ", defValueColor, drawY, drawX);

                // 为下一轮比较做准备
                drawX = RefitView.getTextWidth(wrappedText.toString(), textSize, true);
            }
        }
        canvas.restore();
    }

    /**
     * 画一行文字：标签和数值，数值紧接在标签之后
     */
    public void drawLabelValue(Canvas canvas, float textSize, String labelText, int
            labelColor, String valueText, int valueColor, float drawY, float drawX) {
        // Both widths use textSize and are passed as the fit width, so neither part is shrunk. The
        // value starts at drawX plus the label width. mPaint keeps valueColor after the call.
        float tagWidth = RefitView.getTextWidth(labelText, textSize, true);
        float valueWidth = RefitView.getTextWidth(valueText, textSize, true);
        mPaint.setColor(labelColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        RefitView.drawFittedTextWithFont(labelText, textSize, tagWidth, drawY, mPaint, drawX, canvas, textSize, true);
        mPaint.setColor(valueColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        RefitView.drawFittedTextWithFont(valueText, textSize, valueWidth, drawY, mPaint, drawX + tagWidth, canvas, textSize, true);
    }

    /**
     * Builds the same items as HTML with font colour tags. Colours pass through the theme and are
     * written as decimal ints. Null labels or values are left out. textModel must be non-null.
     */
    public String buildHtmlText() {
        int count = textModel.getItemCount();
        StringBuilder text = new StringBuilder();
        int lastIndex = count - 1;
        String wrapBuff = "";
        boolean breaked = false;
        for (int i = 0; i < count; i++) {
            CurveColorTextModel.ColorTextItem colorTextItem = textModel.getItem(i);
            String tagName = colorTextItem.getLabel();
            String tagValue = colorTextItem.getValue();
            int defTagColor = HxThemeManager.getLineColor(colorTextItem.getLabelColor(), HxThemeManager.LineColorType.STOCK_CURVE_COLOR_TEXT);
            int defValueColor = HxThemeManager.getLineColor(colorTextItem.getValueColor(), HxThemeManager.LineColorType.STOCK_CURVE_COLOR_TEXT);
            // The hook always returns false here, so every item is emitted unless a subclass
            // overrides it.
            if (shouldSkipLabel(tagName)) {
                continue;
            }
            if (displayMode == MODE_WRAP) {
                // At the item before newLineIndex, the text so far is converted to plain text by
                // Html.fromHtml, and the text plus this item is measured. If it is too wide, a
                // <br> goes before the item and breaked stops a second break after it.
                if ((i == ((newLineIndex - 1)))) {
                    if ((i > 0) && i != lastIndex) {
                        String str0 = Html.fromHtml(text.toString()).toString() + tagName + tagValue;
                        if ((mPaint.measureText(str0) > getWidth()) && (getWidth() > 0)) {
                            text.append("<br>");
                            wrapBuff = tagName + tagValue;
                            breaked = true;
                        }
                    }
                }
                // Past newLineIndex, wrapBuff collects item text since the last break. When it
                // exceeds the width, a <br> goes before this item and the buffer restarts empty.
                if ((newLineIndex > 0) && (i >= newLineIndex)) {
                    wrapBuff = wrapBuff + tagName + tagValue;
                    if ((mPaint.measureText(wrapBuff) > getWidth()) && (getWidth() > 0)) {
                        text.append("<br>");
                        wrapBuff = "";
                    }
                }
            }

            // 如果两值是相同颜色的，用一个font标签即可
            if (defTagColor == defValueColor && (tagName != null || tagValue != null)) {
                text.append("<font color=\"");
                text.append(defTagColor);
                text.append("\">");

                if (tagName != null) {
                    text.append(tagName);
                }
                if (tagValue != null) {
                    text.append(tagValue);
                }
                text.append("</font>");
            }
            // 两颜色不同
            else {
                if (tagName != null) {
                    text.append("<font color=\"");
                    text.append(defTagColor);
                    text.append("\">");
                    text.append(tagName);
                    text.append("</font>");
                }
                if (tagValue != null) {
                    text.append("<font color=\"");
                    text.append(defValueColor);
                    text.append("\">");
                    text.append(tagValue);
                    text.append("</font>");
                }
            }

            // 追加间隔和换行
            if ((i != lastIndex) && (text.length() > 0)) {
                switch (displayMode) {
                    // 按宽度折行
                    case MODE_WRAP: {
                        // This adds the break after the item before newLineIndex, unless the width
                        // check already broke there.
                        if ((i == ((newLineIndex - 1)))) {
                            if ((i > 0) && i != lastIndex) {
                                if (!breaked)
                                    text.append("<br>");
                            }
                        } else {
                            // 添加间隔空格
                            if (spacing > 0) {
                                // spacing is truncated, so 2 gives two &nbsp; inserted before the
                                // last "</font>" written so far.
                                int spaceCount = (int) spacing;
                                for (int j = 0; j < spaceCount; j++) {
                                    text.insert(text.length() - "</font>".length(), "&nbsp;");
                                }
                            }
                        }
                        break;
                    }
                    // 每个数据一行
                    case MODE_NEWLINE:
                        // One item per line.
                        text.append("<br>");
                        break;
                }
            }
        }
        return text.toString();
    }



    /**
     * May return null before setModel has found an extra text model.
     */
    @Override
    public CurveComponentModel getModel() {
        return textModel;
    }

    public float getLabelTextSize() {
        return textSize;
    }

    /**
     * True only when the name display is enabled and the last touch was invalid or requestRedraw
     * ran.
     */
    public boolean isDrawTechName() {
        Log.info("stuffCurveData","CurveColorText.isDrawTechName(),"+displayTechName+"\t"+drawNeeded);
        return displayTechName && drawNeeded;
    }

    /**
     * Called by buildHtmlText for each label. Always false here.
     */
    public boolean shouldSkipLabel(String name) {
        return false;
    }

    /**
     * textRect is local, so it is shifted by mLeft and mTop and widened by touchSlop. For example,
     * with rect x 0–70, mLeft 100 and slop 8, x must lie in 92–178. It is false until the box has
     * been drawn once.
     */
    public boolean isTouchInside(float touchX, float touchY) {
        if(isDrawTechName() && textRect != null){
            return  (touchX >= textRect.left +  mLeft - touchSlop && touchX <= textRect.right  +  mLeft + touchSlop) &&
                    (touchY >= textRect.top  + mTop - touchSlop && touchY <= textRect.bottom   + mTop + touchSlop);
        }else {
            return false;
        }
    }

    /**
     * Intentionally does nothing here.
     */
    @Override
    public void onBackGround() {

    }

    @Override
    public void onMeasure(int maxWidth, int maxHeight) {
        // Width comes from the base measure. Only the height is derived from the line count, and
        // without a model the base size stays.
        super.onMeasure(maxWidth, maxHeight);
        if(canMeasure()){
            final int width = mWidth;
            if (textModel == null) {
                return;
            }
            final int count = textModel.getItemCount();
            // Unless setNewLineIndex was called, every item lies before newLineIndex, so only the
            // first branch below applies.
            if (!newLineIndexSet) {
                newLineIndex = count;
            }
            breakIndexes.clear();
            lineCount = 1;
            float height = 0;
            measureBuffer.setLength(0);
            switch (displayMode) {
                case MODE_WRAP:
                    for (int i = 0; i < count; i++) {
                        CurveColorTextModel.ColorTextItem colorTextItem = textModel.getItem(i);
                        String tagName = colorTextItem.getLabel() == null ? "" : colorTextItem.getLabel();
                        String tagValue = colorTextItem.getValue();
                        measureBuffer.append(tagName);
                        measureBuffer.append(tagValue + " ");
                        // Uses the same cumulative-width rule as updateLineWrap, which recomputes
                        // these breaks at draw time.
                        if ((i <= (newLineIndex - 1)) && (i > 0)) {
                            if ((getPaint().measureText(measureBuffer.toString()) > getWidth() * lineCount)
                                    && (getWidth() > 0)) {
                                // 记录下当前数据的索引和总行数
                                wrappedText.append(tagName);
                                wrappedText.append(tagValue);
                                lineCount++;
                                breakIndexes.add(i);
                            }
                        }
                        else if ((newLineIndex > 0) && (i >= newLineIndex)) {
                            wrappedText.append(tagName);
                            wrappedText.append(tagValue);
                            if ((getPaint().measureText(measureBuffer.toString()) > getWidth() * lineCount)
                                    && (getWidth() > 0)) {
                                wrappedText.setLength(0);
                                lineCount++;
                                breakIndexes.add(i);
                            }
                        }
                    }
                    // Each line takes lineHeight plus the height of "X", plus one extra
                    // lineHeight. For example, 2 lines with lineHeight 15 and text height 20 give
                    // 2 × 35 + 15 = 85.
                    height = lineCount * (lineHeight + RefitView.getTextHeight("X", getLabelTextSize(), true)) + lineHeight;
                    break;
                case MODE_NEWLINE:
                    lineCount = count;
                    // Reserves two rows beyond the item count. For example, 3 items give 5 × 35 +
                    // 15 = 190.
                    height = (lineCount + 2) * (lineHeight + RefitView.getTextHeight("X", getLabelTextSize(), true)) + lineHeight;
                    break;
            }
            mWidth = width;
            mHeight = (int) height;

            // linesChanged was set by the last updateLineWrap in draw, not by this pass.
            if (linesChanged) {
                dataSource.execute(new CurveEvent(1014));
            }
        }

    }

    /**
     * Hook for subclasses; measuring is always allowed here.
     */
    public boolean canMeasure(){
        return true;
    }

    /**
     * Sets drawNeeded so the name may show again, and dispatches event 1014 only while the name
     * display is enabled.
     */
    public void requestRedraw() {
        drawNeeded = true;
        if (displayTechName) {
            dataSource.execute(new CurveEvent(1014));
        }
    }

    /**
     * Hook for subclasses; draw proceeds when this returns true.
     */
    public boolean canDraw() {
        return true;
    }

    /**
     * Takes effect on the next draw, together with drawNeeded.
     */
    public void setDisplayTechName(boolean displayTechName) {
        this.displayTechName = displayTechName;
    }

    @Override
    public void setModel(CurveComponentModel model) {
        // Other model types leave textModel unchanged. It picks up the model that createModel
        // stored on the unit.
        if (model instanceof CurveUnitModel) {
            textModel = (((CurveUnitModel) model).getExtraTextModel());
        }
    }

    /**
     * Hook for subclasses; updateLineWrap returns false when this returns false.
     */
    public boolean isLayoutReady() {
        return true;
    }

    @Override
    public void setTextSize(float textSize) {
        // Stores the local copy that the RefitView calls use, as well as the base size.
        this.textSize = textSize;
        super.setTextSize(textSize);
    }

    /**
     * 折行显示，或每个数据一行
     */
    protected int displayMode;

    /**
     * 最多支持的文本行数
     */
    protected int maxLineCount;

    /**
     * 每一行的高度
     */
    protected int lineHeight = 15;

    /**
     * 测量用的标志位，对比前次测量的结果
     */
    protected boolean linesChanged = false;

    /**
     * 用于对比折行数字符串是否超出当前控件宽度
     */
    protected StringBuffer measureBuffer = new StringBuffer();
    /**
     * A scratch buffer. In draw it holds the current row's text for computing the x of the next
     * item.
     */
    protected StringBuffer wrappedText = new StringBuffer("");

    /**
     * 折行的标识，用于判断最终是几行，以及折行的位置
     */
    protected int lineCount = 1;

    /**
     * 每一行开始位置的索引（不包括起始0位置）
     */
    protected List<Integer> breakIndexes = new ArrayList<>();

    /**
     * After this call onMeasure stops resetting newLineIndex to the item count. No method in this
     * class clears the flag.
     */
    public void setNewLineIndex(int value) {
        this.newLineIndex = value;
        this.newLineIndexSet = true;
    }

    /**
     * 强制换行的位置索引
     */
    private int newLineIndex = 0;
    private boolean newLineIndexSet = false;

    /**
     * 百分比数值额外按两位小数格式化
     */
    private boolean extraPrecision = false;

    /**
     * Formats the value at pointX into item and returns whether the text or colour changed.
     * Missing item data or an invalid number gives "--" and returns true.
     */
    public boolean updateItemByDataPoint(CurveColorTextModel.ColorTextItem item, CurveLineParser.EQCurveLineDesc lineDesc,
                                         int pointX, CurveObj obj) {
        boolean changed = false;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.setLength(0);

        // Decimal places come from the server-side data object or from the line descriptor.
        int decimalDigits = (lineDesc.useServerDecimal()) ? obj.getDecimal() : lineDesc.getParamDec();
        int[] fundation = lineDesc.getDrawDataIds();
        int drawFirstIndex = 0;
        if (obj != null && obj.getCurveStruct() != null) {
            drawFirstIndex = obj.getCurveStruct().getDrawFirstIndex();
        }
        // The last id in the descriptor's draw data ids selects the series.
        CurveObj.EQCurveItemData itemData = obj.getItemData(fundation[fundation.length - 1]);
        if (itemData == null) {
            // Both branches show the name with "--".
            if (lineDesc.isFloaterDependY()) {
                item.setText(lineDesc.getParamName(), "--");
            }
            else {
                item.setText(lineDesc.getParamName(), "--");
            }
            changed = true;
            return true;
        }

        double data = 0;
        double[] valueDatas = null;
        // Extended data counts only when it is a Double; anything else leaves 0.
        if (lineDesc.useExtData()) {
            Object objExt = itemData.getExtData();
            if (objExt instanceof Double) {
                data = (Double) objExt;
            }
        }
        else {
            valueDatas = itemData.getValues();
            // An index outside the values, or before the first drawn index, gets a marker value
            // that is then passed to isInvalidNumber.
            if (pointX < 0 || valueDatas != null && pointX >= valueDatas.length) {
                data = -2.147483648E9;
            }
            else if (pointX < drawFirstIndex) {
                data = -2.147483648E9;
            } else {
                // A null values array with a usable index yields 0.
                if (valueDatas != null) {
                    data = valueDatas[pointX];
                } else {
                    data = 0;
                }
            }
        }

        if (CurveObjRobustExcept.isInvalidNumber(data)) {
            item.setText(lineDesc.getParamName(), "--");
            changed = true;
            return changed;
        } else {
            // The label is cleared when the descriptor hides it, unless the floater depends on Y.
            if (lineDesc.hiddenTargetName() && !lineDesc.isFloaterDependY()) {
                item.setLabel(null);
            } else {
                String lableStr = lineDesc.getParamName();
                if (lableStr != null) {
                    int lastCount = obj.getDataCount() - 1;
                    // The label "数值" becomes "最新" only at the last data point.
                    if ("数值".equals(lableStr) && lastCount == pointX) {
                        lableStr = "最新";
                    }
                    item.setLabel(lableStr);
                }
            }

            boolean stockSuffixRequired = false;
            int curveId = getParentTechId();
            // Scales by the divisor. For example, 12345 with a divisor of 100 becomes 123.45.
            if (lineDesc.getParamDiv() != 1) {
                data = data / lineDesc.getParamDiv();
            }
            if (lineDesc.isTimeType()) {
                stockSuffixRequired = false;
            } else if (curveId == 7130 || curveId == 7030) {
                stockSuffixRequired = true;
            }
            String suffix = stockSuffixRequired ? "股" : null;
            String valueStr = null;
            // Special formatting is tried first; a null result falls back to decimal formatting.
            if (itemData.isSpecialFormat()) {
                valueStr = CurveObj.formatSpecialValue(data, stringBuffer);
            }
            if (valueStr != null) {
                stringBuffer.append(valueStr);
                if (suffix != null) {
                    stringBuffer.append(suffix);
                }
            } else {
                HXMath.formatDecimal(data,
                        decimalDigits, true, stringBuffer);
                // Percent values get '+' when non-negative and rise/down colouring is on, then a
                // trailing '%'.
                if (lineDesc.isPercentType()) {
                    if (data >= 0 && lineDesc.useRisedownColor())
                        stringBuffer.insert(0, '+');
                    if (extraPrecision) {
                        HXMath.formatDecimal(data, 2, true, stringBuffer);
                    }
                    stringBuffer.append('%');
                } else if (lineDesc.isScaleType() && data >= 0) {
                    stringBuffer.insert(0, '+');
                } else if (lineDesc.isTimeType()) {
                    if (stringBuffer.length() < 4) {
                        if (stringBuffer.length() == 1) {
                            stringBuffer.insert(0, "00:0");
                        } else if (stringBuffer.length() == 2) {
                            stringBuffer.insert(0, "00:");
                        } else {
                            stringBuffer.insert(0, '0');
                        }
                    }
                    if (stringBuffer.length() == 4) {
                        stringBuffer.insert(2, ":");
                    }
                } else if (lineDesc.getTechType() == 8042 && "时间:".equals(lineDesc.getParamName())) {
                    if (stringBuffer.length() < 6) {
                        StringBuilder builder = new StringBuilder();
                        for (int k = 0; k < 6 - stringBuffer.length(); k++) {
                            builder.append("0");
                        }
                        stringBuffer = new StringBuffer(builder.append(stringBuffer));
                    }
                    if (stringBuffer.length() > 6) {
                        stringBuffer = new StringBuffer(stringBuffer.substring(0, 6));
                    }
                    if (stringBuffer.length() == 6) {
                        stringBuffer.insert(2, ":");
                        stringBuffer.insert(5, ":");
                    }
                }
            }

            // Compares against the previous text, so an unchanged value does not count as a change
            // by itself.
            String oldValue = item.getValue();
            String newValue = stringBuffer.toString();
            item.setValue(newValue);
            changed = !newValue.equals(oldValue);

            // 有些附加值根据涨跌显示颜色，这里处理这种情况
            if (lineDesc.useRisedownColor()) {
                int oldColor = item.getValueColor();
                int[] colorArray = itemData.getColors();
                // A missing colour array, or one too short for pointX, keeps the current colour and
                // reports only whether the text changed.
                if (colorArray == null || pointX >= colorArray.length) {
                    Log.debug("AM_CURVE", "CurveButtomFloater_updateColorTextItemByDataPoint1:point= " + pointX);
                    return changed;
                }
                int newColor = colorArray[pointX];
                item.setValueColor(newColor);
                if (oldColor != newColor) {
                    changed = true;
                }
            } else {
                // A descriptor with at most one colour keeps both colours as they are.
                if (lineDesc.getColors().length <= 1) {
                    return changed;
                }
                int oldColor = item.getValueColor();
                int[] colorArray = itemData.getColors();
                if (colorArray == null || pointX >= colorArray.length) {
                    Log.debug("AM_CURVE", "CurveButtomFloater_updateColorTextItemByDataPoint2:point= " + pointX);
                    return changed;
                }
                int newColor = colorArray[pointX];
                item.setValueColor(newColor);
                // 数值标签颜色跟随colors配置的颜色显示
                if (!lineDesc.useFixedColor()) {
                    item.setLabelColor(newColor);
                }
                if (oldColor != newColor) {
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Refreshes every item for pointX. It stops without changing anything for a negative index, an
     * invisible component, no model or no items.
     */
    @Override
    public void updateModelData(int pointX, CurveObj obj, float touchCurveX, float touchCurveY, int zoomLevelIndex) {
        if (pointX < 0 || getVisibleAblity() != View.VISIBLE) {
            Log.error("AM_CURVE", "CurveColorText_updateModelData:dataPoint < 0 || getVisibility() != VISIBLE");
            return;
        }
        CurveColorTextModel targetModel = textModel;
        if (targetModel == null) {
            Log.error("AM_CURVE", "CurveColorText_updateModelData:targetModel == null");
            return;
        }

        final int count = targetModel.getItemCount();
        if (count <= 0) {
            Log.error("AM_CURVE", "CurveColorText_updateModelData:count <= 0 count = " + count);
            return;
        }

        boolean changed = false;
        for (int i = 0; i < count; i++) {
            // Each descriptor is paired with the item at the same position, as added by
            // addTechLine.
            CurveLineParser.EQCurveLineDesc lineDesc = targetModel.getLineDesc4(i);
            CurveColorTextModel.ColorTextItem item = targetModel.getItem(i);
            int techType = lineDesc.getTechType();
            // These two tech types always show the name with an empty value and mark the model
            // changed.
            if (techType == 8258 || techType == 8259) {
                item.setText(lineDesc.getParamName(), "");
                changed = true;
            } else {
                if (item != null) {
                    // Lines that use the latest data replace pointX with the last index. An object
                    // without data ends the update before setChanged runs.
                    if (lineDesc.useLastestData()) {
                        int len = obj.getDataCount() - 1;
                        if (len < 0) {
                            return;
                        }
                        pointX = len;
                    }
                    changed |= updateItemByDataPoint(item, lineDesc, pointX, obj);
                }
            }
        }
        // changed is the OR over all items. drawNeeded becomes true when either touch coordinate
        // is negative, which lets the tech name show.
        targetModel.setChanged(changed);
        drawNeeded = touchCurveX < 0 || touchCurveY < 0;

    }

    /**
     * Intentionally does nothing here; updates arrive through updateModelData.
     */
    @Override
    public void updateModel() {

    }
}
