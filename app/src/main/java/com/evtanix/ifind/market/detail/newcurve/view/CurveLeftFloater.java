/*
 * Draws a semi-transparent rounded panel over a curve, listing label/value rows for one data
 * point. createModel gathers visible lines flagged as Y-dependent into one text model stored on
 * the unit model, and setModel picks that model up. updateModelData fills its items for a data
 * point, rebuilds the parallel label, value and colour arrays, and places the panel on the side
 * away from the given x. draw reads those arrays and that position, sizes the panel from the
 * widest label and value, and may insert an extra registration-date row under a time row. While
 * showAlways is on, setGone requests do not hide it.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.curve.CurveColorTextModel;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.fennevex.RefitView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * CurveFloater的子类
 * 曲线中显示数值的浮标，位置随触摸点在左右两侧切换
 */

public class CurveLeftFloater extends CurveFloater {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 浮标宽度，由内容决定
     */
    private float floaterWidth = 0.0F;
    private float extraWidth = 0.0F;
    private String[] labels;
    private int[] labelColors;
    private float labelMaxWidth = 0.0F;
    private String[] values;
    private int[] valueColors;
    private float valueMaxWidth = 0.0F;
    private boolean cybSwitchOn = false;

    private CurveObj curveObj;
    private int padding = 10;

    /**
     * When set, requests to hide the floater are ignored, so it stays drawn with the last values.
     */
    private boolean showAlways = false;

    public CurveLeftFloater(Context context) {
        super(context);
        // Read once here, so the extra registration-date row in draw follows the switch value
        // stored when the floater was built.
        cybSwitchOn = CodeSwitch.getStoredSwitchFlag("switch_hangqing_cyb", ProtocalDef.flag);
        // Without a context the 10 px default stays; otherwise the DP_5 dimension sets both the
        // left inset of the rows and the gap between the label and value columns.
        padding = context == null ? padding : context.getResources().getDimensionPixelSize(R.dimen.DP_5);
    }

    /**
     * 计算总宽度
     */
    private void computeWidth() {

        // Each method first asks PatchProxy whether the call is handled elsewhere; when it reports
        // supported, the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75174, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //总宽度不得超过曲线区宽度的 1/2，再减去留边20px
        int maxWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2 - 20;
        //给浮标预留的宽度
        int fZone = measureWidth(getPaint());

        // The content width is three paddings plus the widest label and widest value, raised to
        // fZone if that is larger, and capped at maxWidth. Example: measured width 800 with no
        // padding gives maxWidth 380; padding 10, labels 60 and values 80 give 170, so
        // floaterWidth is 170 unless fZone exceeds it.
        if (Math.max(padding * 3 + labelMaxWidth + valueMaxWidth, fZone) < maxWidth) {
            floaterWidth = Math.max(padding * 3 + labelMaxWidth + valueMaxWidth, fZone);
        } else {
            floaterWidth = maxWidth;
        }
    }

    /**
     * 绘制一行
     *
     * @param canvas      画布
     * @param textSize    字体大小
     * @param label       描述文本
     * @param labelColor  描述文本颜色
     * @param value       数值文本
     * @param valueColor  数值文本颜色
     * @param baseLine    绘制基点
     * @param startX      起始X坐标
     */
    private void drawRow(Canvas canvas, float textSize, String label, int labelColor,
                         String value, int valueColor, float baseLine, float startX) {

        if (PatchProxy.proxy(new Object[]{canvas, new Float(textSize), label, new Integer(labelColor), value,
                        new Integer(valueColor), new Float(baseLine), new Float(startX)}, this, changeQuickRedirect, false, 75171,
                new Class[]{Canvas.class, Float.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Float.TYPE,
                        Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Both widths are measured at the given textSize and passed as the space each text may
        // fill.
        float labelWidth = RefitView.getTextWidth(label, textSize);
        float valueWidth = RefitView.getTextWidth(value, textSize);
        float destX = getContext().getResources().getDimension(com.evtanix.ifind.market.R.dimen.global_9);

        mPaint.setColor(labelColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        com.evtanix.ifind.market.detail.view.RefitView.drawFittedText(label, textSize, labelWidth, baseLine, mPaint, startX, canvas, destX);

        mPaint.setColor(valueColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        // Values start one padding right of the widest label rather than this row's label, so
        // every value in the panel lines up in one column.
        RefitView.drawFittedText(value, textSize, valueWidth, baseLine, mPaint, startX + labelMaxWidth + padding, canvas, destX);

    }

    /**
     * A date counts only for stocks HexinUtils treats as gem stocks, only when the configured
     * registration date is not -1, and only when the date string is numeric and equals that value
     * as a double.
     */
    private boolean isRegisterDate(CurveObj curveObj, String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, date}, this, changeQuickRedirect, false, 75168,
                new Class[]{CurveObj.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (HexinUtils.isGemStock(curveObj.getStockCode(), curveObj.getMarketId())) {
            return TTOConfigFileManager.getInstance().getCybRegisterDate().doubleValue() != -1.0 && HexinUtils.isNumeric(date) &&
                    TTOConfigFileManager.getInstance().getCybRegisterDate().doubleValue() == Double.parseDouble(date);
        }
        return false;
    }

    /**
     * 根据提供的Model，更新画面(不包含位置)
     */
    public void updateLabels(CurveColorTextModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75172, new Class[]{CurveColorTextModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the checks, so a null or empty model leaves draw with nothing to paint.
        this.labels = null;
        this.values = null;

        if (model == null) {
            return;
        }

        int count = model.getItemCount();
        if (count <= 0) {
            return;
        }

        // The widths are reset only when there are items, because they are maxima rebuilt over
        // this model's labels and values.
        this.labelMaxWidth = 0.0F;
        this.valueMaxWidth = 0.0F;
        this.labels = new String[count];
        this.values = new String[count];
        this.labelColors = new int[count];
        this.valueColors = new int[count];

        for (int i = 0; i < count; i++) {
            CurveColorTextModel.ColorTextItem item = model.getItem(i);
            // A null item leaves null entries at that index in the label and value arrays.
            if (item == null) {
                continue;
            }
            String label = item.getLabel();
            String value = item.getValue();
            int labelColor = HxThemeManager.getLineColor(item.getLabelColor(), HxThemeManager.LineColorType.OTHERS_FLOAT_LABEL);
            int valueColor = HxThemeManager.getLineColor(item.getValueColor(), HxThemeManager.LineColorType.OTHERS_FLOAT_LABEL);
            // Only a leading plus is dropped, and only on percentages: "+1.23%" becomes "1.23%",
            // while "+5" stays as it is.
            if (value.endsWith("%") && value.startsWith("+")) {
                value = value.substring(1);
            }

            this.labels[i] = label;
            this.values[i] = value;
            this.labelColors[i] = labelColor;
            this.valueColors[i] = valueColor;

            //更新宽度
            if (label != null) {
                this.labelMaxWidth = Math.max(this.labelMaxWidth,
                        com.evtanix.ifind.market.detail.view.RefitView.measureTextWidth(label, mPaint.getTextSize()));
            }
            if (value != null) {
                this.valueMaxWidth = Math.max(this.valueMaxWidth,
                        com.evtanix.ifind.market.detail.view.RefitView.measureTextWidth(value, mPaint.getTextSize()));
            }
        }
    }

    /**
     * 放置view
     */
    public void layoutAt(float endX, float endY) {
        if (PatchProxy.proxy(new Object[]{endX, endY}, this, changeQuickRedirect, false, 75173, new Class[]{Float.TYPE, Float.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // The panel's left side is chosen when endX lies past the middle; otherwise it sits
        // against the right edge.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = (this.getMeasuredWidth() - this.getPaddingRight());
        // Zeroed so a left placement does not keep the last width; draw recomputes it before
        // painting.
        this.floaterWidth = 0.0f;

        // The midpoint adds the left padding. Example: width 800 with no padding gives 400, so
        // endX 500 puts the panel at x 20.
        int mid = getMeasuredWidth() / 2 + left;
        this.positionY = top + 20;
        if (endX > mid) {//点击在了右面，应该悬浮在左面
            this.positionX = left + 20;
        } else {
            this.computeWidth();
            right -= 10;
            // The width is widened by 5% so the panel stays inside the inset right edge. Example:
            // width 800, no padding and floaterWidth 170 give right 790 and positionX 790 - 178 =
            // 612.
            this.positionX = right - (int) (this.floaterWidth * 1.05F);
        }
    }

    @Override
    public void createModel(List<TechLine> lines, CurveUnitModel componentModel, boolean isUpperUnit) {
        if (PatchProxy.proxy(new Object[]{lines, componentModel, new Byte(isUpperUnit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75166, new Class[]{List.class, CurveUnitModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int count = lines.size();
        // One text model is created lazily and attached to componentModel on the first qualifying
        // line. If no visible line is Y-dependent, setFloaterY is not called.
        CurveColorTextModel tm = null;
        for (int i = 0; i < count; i++) {
            TechLine line = lines.get(i);
            if (line.isHide()) {
                continue;
            }
            CurveLineParser.EQCurveLineDesc curveLineDesc = lines.get(i).getLineDesc();
            if (curveLineDesc.isFloaterDependY()) {
                if (tm == null) {
                    tm = new CurveColorTextModel();
                    componentModel.setFloaterY(tm);
                }
                int lineElementColor = curveLineDesc.getColor(0);
                // Items start with "--" as the value until updateModelData fills them. The label
                // is null when the target name is hidden, and it takes the fixed target text
                // colour or the line's first colour.
                tm.addItem(curveLineDesc.hiddenTargetName() ? null : curveLineDesc.getParamName(),
                        curveLineDesc.useFixedColor() ? curveLineDesc.getTargetTextColor() : lineElementColor,
                        "--",
                        lineElementColor
                );
                tm.addTechLine(line);
            }
        }
    }

    /**
     * Keeps the floater on screen: while on, it is shown and setGone(true) no longer hides it.
     */
    public void setShowAlways(boolean showAlways) {
        this.showAlways = showAlways;
        if (showAlways) {
            // Clearing isGone directly makes the panel visible at once, since setGone(false) might
            // not be called.
            isGone = false;
        }
    }

    @Override
    public void setGone(boolean gone) {
        // A hide request reaches the superclass as false while showAlways is on.
        super.setGone(gone && !showAlways);
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 75170, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        //如果浮标隐藏,或者字符数组没有初始化,或者浮标显示的位置x,y无效,则不进行绘图
        boolean isTimeValue = false;
        if (isGone || (labels == null && values == null) || (positionX < 0 || positionY < 0)) {
            return;
        }
        //时间为创业板注册日时，额外显示一行注册日提示
        if (cybSwitchOn && (labels != null && labels.length > 0 && "时间".equals(labels[0])) && (values != null && values.length > 0)) {
            // curveObj is whatever updateModelData last stored.
            isTimeValue = isRegisterDate(curveObj, values[0]);
        }

        canvas.save();

        float extraHeight = mHeight;
        float rowCount = lineCount;
        if (isTimeValue) {
            // The extra row is counted in rowCount before the header height is derived from it.
            rowCount++;
        }
        // The header height is two row-slots out of rowCount + 2. For example, mHeight 300 and
        // rowCount 4 give 100. A positive mTop overrides this.
        extraHeight = extraHeight / (rowCount + 2) * 2.0F;
        // A positive mTop replaces the derived header height, and the panel height is what remains
        // of mHeight.
        extraHeight = this.mTop > 0 ? this.mTop : extraHeight;
        float floaterHeight = mHeight - extraHeight;

        canvas.translate(positionX, positionY);
        Paint pinter = getPaint();
        Paint.Style style = pinter.getStyle();
        int prvColor = pinter.getColor();

        pinter.setStyle(Paint.Style.FILL);
        pinter.setColor(backgroundColor);
        pinter.setAlpha(200);

        // Recomputed on every draw because layoutAt zeroes the width when it places the panel on
        // the left.
        this.computeWidth();
        int count = values.length;
        if (isTimeValue) {
            count += 1;
        }


        setRect(0, 0, floaterWidth, floaterHeight);

        // The fill uses backgroundColor at alpha 200 and covers the full floaterWidth by
        // floaterHeight rectangle.
        canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, pinter);

        //绘制边框
        if (hasBorder) {
            pinter.setStyle(Paint.Style.STROKE);
            pinter.setColor(borderColor);
            // Insetting by half a pixel keeps the stroke inside the filled shape. The style and
            // colour are restored only on this path.
            rect.inset(0.5F, 0.5F);
            canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, pinter);

            pinter.setStyle(style);
            pinter.setColor(prvColor);
        }

        int index = 0;
        float x = padding;
        float y = 0;
        float offX = x;
        // Each row occupies a slot of height floaterHeight / count, with the baseline placed at
        // odd multiples of half that slot.
        float offY = floaterHeight / (count * 2);
        pinter.setTextAlign(Paint.Align.LEFT);

        float textSize = mPaint.getTextSize();

        for (int i = 0; i < count; i++) {
            y = i * 2 * offY + offY;
            // The registration-date row takes slot 1 without advancing index, so the data rows
            // after the time row move down one slot.
            if (isTimeValue && i == 1) {
                drawRow(canvas, textSize, HXCommonContext.getAppContext().getResources().getString(R.string.market_string_cyb_register_date), -1, "", -1, y, offX);
                continue;
            }
            // Rows are drawn only while every parallel array still has an entry at index.
            if (values.length > index && labels.length > index && valueColors.length > index && labelColors.length > index) {
                drawRow(canvas, textSize, labels[index], labelColors[index], values[index], valueColors[index], y, offX);
                index++;
            }
        }

        canvas.restore();
    }

    @Override
    public void setModel(CurveComponentModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75175, new Class[]{CurveComponentModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model instanceof CurveUnitModel) {
            // Only a CurveUnitModel supplies a text model; other model types leave textModel
            // unchanged.
            this.floaterWidth = 0.0F;
            this.textModel = ((CurveUnitModel) model).getFloaterY();
        }
    }

    @Override
    public void updateModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.updateModel();
        if (textModel != null) {
            textModel.refresh();
        }
    }

    @Override
    public void updateModelData(int dataPoint, CurveObj curveObj, float x, float y, int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{dataPoint, curveObj, new Float(x), new Float(y), new Integer(zoomIndex)}, this, changeQuickRedirect, false, 75167, new Class[]{Integer.TYPE, CurveObj.class, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A -1 coordinate or a negative data point skips the update, so the floater keeps its
        // previous content.
        if (y == -1.0F || x == -1.0F || dataPoint < 0) {
            return;
        }
        if (this.textModel == null) {
            return;
        }
        // Stored here because draw uses it later to test the time row for the registration date.
        this.curveObj = curveObj;
        int size = this.textModel.getItemCount();
        if (size <= 0) {
            return;
        }
        if (this.getVisibleAblity() != View.VISIBLE) {
            setVisibleablity(View.VISIBLE);
        }
        boolean valid = false;
        for (int i = 0; i < size; i++) {
            CurveLineParser.EQCurveLineDesc curveLineDesc = this.textModel.getLineDesc4(i);
            CurveColorTextModel.ColorTextItem item = this.textModel.getItem(i);
            if (curveLineDesc == null || item == null) {
                continue;
            }
            // valid ends true if any item updated, and it decides whether the text model is
            // enabled afterwards.
            valid |= updateItemByDataPoint(item, curveLineDesc, dataPoint, curveObj);
        }
        this.label = buildColoredText(this.textModel);
        // updateLabels must run before layoutAt, because computeWidth in layoutAt uses the label
        // and value widths it sets.
        this.updateLabels(this.textModel);
        this.layoutAt(x, y);
        this.textModel.setEnabled(valid);
    }
}
