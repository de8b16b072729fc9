/*
 * A custom View that lays out and draws the label/value items of a CurveColorTextModel as flowing
 * rows of text. onFinishInflate builds the paint and the spacing values that measuring and drawing
 * rely on. onMeasure and drawItems walk the same item list with the same row-break rules.
 * onMeasure computes the total height and decides the wrapped flag, and drawItems reads that flag,
 * so the drawn rows match the measured height. createModel and addItemToModel build item models
 * for a unit from its technical lines, and refreshView asks for a new layout and a redraw.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveColorTextModel;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * description:显示每根线对象的当前值等文字
 */
public class CurveColorView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the items that are measured and drawn; while it is null, onMeasure keeps the
     * default size and drawItems draws nothing.
     */
    private CurveColorTextModel textViewModel = null;
    private float paddingStart; // 绘图起点距离最小边沿的距离
    private float lineGap; // 测量高度时额外附加的间距
    private String valueText;
    /**
     * Shared text paint created in onFinishInflate; its text size sets lineHeight and every width
     * measurement.
     */
    private Paint paint;

    /**
     * Set by setShowTime; while false, a leading "时间" item is dropped in both measuring and
     * drawing.
     */
    private boolean timeStripped; // 为 false 时不显示首个“时间”项

    private final int valueModeOn = 1;
    private final int valueModeOff = -1;
    private final int valueModeZero = 0;

    private Bitmap bitmapPlus;
    private Bitmap bitmapMinus;
    /**
     * Left margin of each row in raw pixels, not scaled by density, and in drawArrow the gap left
     * after an arrow bitmap.
     */
    private int itemSpacing = 8;
    private int lineHeight = 0; //每行item中字体的高度
    /** 箭头项的标签，该项不绘制 */
    private static final String arrowLabel = "\u7bad\u5934";
    private boolean showTime = true;

    /** 用于标识是否自动换行。true 下一个字符后如果放不下，则要换行。
     * <p>
     * false 字符长度超过View宽度则换行 */
    private boolean wrapped = false;
    private int backgroundColor = R.color.common_cover_color;

    public CurveColorView(Context context) {
        super(context);

    }

    public CurveColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measuring and drawing items need the paint and spacing set here, and this runs only when the
     * view is inflated from a layout.
     */
    @Override
    public void onFinishInflate() {
        // When PatchProxy reports the call as handled by an installed patch, the original body is
        // skipped; the same guard recurs in the methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 74883, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        Resources resources = this.getResources();
        this.paddingStart = (float) resources.getDimensionPixelSize(R.dimen.DP_6);
        this.lineGap = (float) resources.getDimensionPixelSize(R.dimen.DP_4);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(HxViewUtil.getDigitalTypeface());
        this.paint.setTextSize((float) resources.getDimensionPixelSize(R.dimen.DP_11));
        // The ascent is negative above the baseline, so its absolute value gives the text height
        // used for rows; an ascent of -10.5 gives 10 after the int cast.
        this.lineHeight = (int) Math.abs(this.paint.ascent());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect,
                false, 74885, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }

        super.onDraw(canvas);
        this.drawItems(canvas);
    }

    /** 根据数值的正负绘制箭头，返回下一个绘制位置的x坐标 */
    private int drawArrow(Canvas canvas, int x, int y, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, new Integer(x), new Integer(y), value},
                this, changeQuickRedirect, false, 74888,
                new Class[]{Canvas.class, int.class, int.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only numeric strings are handled. Any decimal part is cut off, and the integer part
        // picks the bitmap: -1 picks minus and 1 picks plus. Any other value draws nothing and
        // returns x unchanged; for example "-1.00" becomes "-1" and draws the minus bitmap.
        if (HexinUtils.isNumeric(value)) {
            if (value.indexOf(".") > 0) {
                value = value.substring(0, value.indexOf("."));
            }
            if (!StringUtils.isInt(value)) {
                return x;
            }
            prepareDraw();
            int sign = Integer.parseInt(value);
            if (sign == -1) {
                // The bitmap is placed with its bottom edge on the text baseline y.
                canvas.drawBitmap(this.bitmapMinus, x, y - this.bitmapMinus.getHeight(), null);
            } else if (sign == 1) {
                canvas.drawBitmap(this.bitmapPlus, x, y - this.bitmapMinus.getHeight(), null);
            } else {
                return x;
            }
            // The position advances by the bitmap width plus itemSpacing, so the next text starts
            // after the arrow.
            x += this.bitmapMinus.getWidth() + this.itemSpacing;
        }
        return x;
    }

    /**
     * An item counts when its label or its value is non-empty. Items where both are empty are
     * skipped and do not move x.
     */
    private boolean hasText(String label, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{label, value}, this, changeQuickRedirect, false, 74887,
                new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return !TextUtils.isEmpty(label) || !TextUtils.isEmpty(value);
        }
    }

    /** description:估测每行最大的文字占有的宽度
     * 此值用于自动换行时的参考边界
     * @return 宽度
     * */
    private float measureSampleWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74889,
                new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            // Returns the width of four zero digits in the current paint. In wrapped mode this
            // width must stay free to the right of each item, so rows break earlier.
            return paint.measureText("0000");
        }
    }

    private void prepareDraw() {
    }


    /**
     * Places each item where onMeasure accounted for it, with the same start point, row pitch and
     * break rule. A change to one method's layout must be made in the other too.
     */
    private void drawItems(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 74886,
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }

        List<CurveColorTextModel.ColorTextItem> list = getListItem();
        if (list == null) {
            return;
        }
        List<CurveColorTextModel.ColorTextItem> its;

        // When timeStripped is false and the first label is "时间", that item is left out. The
        // subList is a view backed by the model's list, not a copy.
        if (!timeStripped && !list.isEmpty() && "时间".equals(list.get(0).getLabel())) { // 去除item中的时间
            its = list.subList(1, list.size());
        } else {
            its = list;
        }

        //初始位置
        int marginLeft = itemSpacing; // 控件内的每个Item前部的间隔距离
        int x = marginLeft; //  每行开始绘图的x轴坐标
        // y is the baseline of the first row. For example, with lineHeight 10 and paddingStart 6,
        // two rows have baselines at 16 and 32, while onMeasure adds lineGap 4 and reports a
        // height of 36.
        int y = (int) (lineHeight + paddingStart); // 每行开始绘图的y轴坐标

        //间隙
        int lineSpacing = (int) (this.lineHeight + this.paddingStart);

        // Collects the text of every item, including empty and arrow items, for the content
        // description set after the loop.
        StringBuilder builder = new StringBuilder();

        //文字字号
        float textSize = this.paint.getTextSize();
        float spacingWidth = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_8); //item之间的间隙距离
        float sampleWidth = this.measureSampleWidth(); // 估测文字项占有的宽度

        for (CurveColorTextModel.ColorTextItem item : its) {
            String label = this.checkAndGetValue(item.getLabel());
            String value = this.checkAndGetValue(item.getValue());

            builder.append(label);
            builder.append(value);
            if (!this.hasText(label, value)) {
                continue;
            }

            //单个item的总宽度
            float itemWidth = this.paint.measureText(label + value);
            // Row break rule. In wrapped mode an item must also leave sampleWidth free before the
            // right edge; otherwise it only has to fit. With width 300, x 200, itemWidth 80 and
            // sampleWidth 30, the fit-only rule keeps the row (280) but the wrapped rule breaks it
            // (310).
            if (this.wrapped) {
                // 自动换行
                if (x + itemWidth + sampleWidth > this.getMeasuredWidth()) {
                    x = marginLeft;// 显示不下 换第二行
                    y += lineSpacing;
                }
            } else {
                if (x + itemWidth > this.getMeasuredWidth()) {
                    x = marginLeft;// 显示不下 换第二行
                    y += lineSpacing;
                }
            }

            // Items labelled arrowLabel are neither drawn nor counted in x, although they can
            // still cause a row break above.
            if (!arrowLabel.equals(label)) {
                int valueColor = item.getValueColor();
                this.paint.setColor(valueColor);
                canvas.drawText(label, x, y, this.paint);
                this.paint.setColor(valueColor);
                // The value starts right after the label, at x plus the label's measured width.
                canvas.drawText(value,
                        this.paint.measureText(label) + x,
                        y, this.paint);
                // x moves past the item and the DP_8 gap and is truncated to whole pixels, the
                // same way onMeasure advances it.
                x = (int) (x + (itemWidth + spacingWidth));
            }
        }

        // The description joins label and value text with no separators.
        this.setContentDescription(builder.toString());
        this.paint.setTextSize(textSize);
    }

    public List<CurveColorTextModel.ColorTextItem> getListItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74890,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Returns null when no model is set; both onMeasure and drawItems treat null as
            // nothing to lay out.
            return this.textViewModel != null ? this.textViewModel.getItems() : null;
        }
    }

    /**
     * Maps null to an empty string, so concatenation and measureText never receive null.
     */
    public String checkAndGetValue(String aValue) {
        return aValue == null ? "" : aValue;
    }

    /**
     * timeStripped is the flag that onMeasure and drawItems check: true keeps a leading "时间" item
     * and false drops it.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        this.timeStripped = showTime;
    }

    public void addItemToModel(CurveColorTextModel model, TechLine techLine) {
        if (PatchProxy.proxy(new Object[]{model, techLine}, this, changeQuickRedirect,
                false, 74893, new Class[]{CurveColorTextModel.class, TechLine.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tech types 8258 and 8259 start with a null value instead of the "--" placeholder. The
        // label is null when the target name is hidden, and it takes the fixed target text color
        // when useFixedColor is set, otherwise color 0.
        CurveLineParser.EQCurveLineDesc lineDesc = techLine.getLineDesc();
        String valueValue = (lineDesc.getTechType() == 8258 || lineDesc.getTechType() == 8259)
                ? null : "--";

        String labelValue = lineDesc.hiddenTargetName() ? null : lineDesc.getParamName();
        int valueColor = lineDesc.getColor(0);

        int labelColor = lineDesc.useFixedColor() ? lineDesc.getTargetTextColor() : valueColor;
        model.addItem(labelValue, labelColor, valueValue, valueColor);
        model.addTechLine(techLine);
    }

    /**
     * Fills the unit's extra text model from its lines. Hidden lines and lines with showIndicator
     * false are skipped, and the model is created and attached on the first remaining line. When
     * no line qualifies, the unit's extra text model is left as it was.
     */
    public void createModel(
            List<TechLine> paramMap,
            CurveUnitModel model,
            boolean bNewUnit) {
        if (PatchProxy.proxy(new Object[]{paramMap, model, new Byte(
                        bNewUnit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74892, new Class[]{List.class,
                        CurveUnitModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (model == null) {
            return;
        }
        int nKeyCount = paramMap.size();
        CurveColorTextModel textViewModel = null;
        for (int i = 0; i < nKeyCount; i++) {
            TechLine desc = paramMap.get(i);
            if (desc.isHide()) {
                continue;
            }
            if (!desc.getLineDesc().showIndicator()) {
                continue;
            }
            if (textViewModel == null) {
                textViewModel = new CurveColorTextModel();
                model.setExtraTextModel(textViewModel);
            }
            this.addItemToModel(textViewModel, desc);
        }

        // The unit's tech name is copied only after all items are added, and only when a model was
        // created.
        if (textViewModel != null) {
            textViewModel.setTechName(model.getTechName());
        }
    }

    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 74891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // requestLayout makes onMeasure recompute the height and wrap mode for the changed items;
        // invalidate redraws them.
        this.requestLayout();
        this.invalidate();
    }

    public void onForeground() {
        // Clears wrap mode, so the next measure first tries the looser fit-only rule again.
        this.wrapped = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Object[] args = new Object[]{widthMeasureSpec, heightMeasureSpec};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 74884, paramTypes, Void.TYPE).isSupported) {
            return;
        }

        // super.onMeasure runs first, so getMeasuredWidth holds the width that the row-break tests
        // below compare against. With no items that default size is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        List<CurveColorTextModel.ColorTextItem> list = getListItem();
        if (list == null) {
            return;
        }
        List<CurveColorTextModel.ColorTextItem> its;

        if (!timeStripped && !list.isEmpty() && "时间".equals(list.get(0).getLabel())) { // 去除item中的时间
            its = list.subList(1, list.size());
        } else {
            its = list;
        }

        //初始位置
        int marginLeft = itemSpacing; // 控件内的每个Item前部的间隔距离
        int x = marginLeft; //  每行开始绘图的x轴坐标
        int y = (int) (lineHeight + paddingStart + lineGap); // 测量的总高度
        int lineSpacing = (int) (lineHeight + paddingStart);

        float spacingWidth = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_8); //item之间的间隙距离
        float sampleWidth = this.measureSampleWidth();
        boolean changeLine = false;

        for (CurveColorTextModel.ColorTextItem item : its) {
            String label = this.checkAndGetValue(item.getLabel());
            String value = this.checkAndGetValue(item.getValue());

            if (!this.hasText(label, value)) {
                continue;
            }

            //单个item的总宽度
            float itemWidth = this.paint.measureText(label + value);
            if (this.wrapped) {
                // 自动换行
                if (x + itemWidth + sampleWidth > this.getMeasuredWidth()) {
                    changeLine = true;
                    x = marginLeft;// 显示不下 换第二行
                    y += lineSpacing;
                }
            } else {
                if (x + itemWidth > this.getMeasuredWidth()) {
                    changeLine = true;
                    x = marginLeft;// 显示不下 换第二行
                    y += lineSpacing;
                }
            }

            // Arrow items take no width, the same as in drawItems.
            if (!arrowLabel.equals(label)) {
                x = (int) (x + (itemWidth + spacingWidth));
            }
        }
        // Wrap mode is switched on after any row break, so the next measure and draw use the
        // stricter sampleWidth rule. The measure is then repeated at once, so the height matches
        // the drawn rows.
        if (changeLine && !wrapped) {
            // The recursion happens at most once, because wrapped is already true when the nested
            // call reaches this test.
            wrapped = true;
            onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // After the second pass wrapped records whether that pass broke rows, and a single row
        // leaves it false. The width is kept and the height is the last baseline plus lineGap.
        wrapped = changeLine;
        setMeasuredDimension(getMeasuredWidth(), y);
    }

    public CurveColorTextModel getTextViewModel() {
        return textViewModel;
    }

    public void setCurveTextBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Does not trigger a layout or redraw; refreshView must follow so the new items are measured
     * and drawn.
     */
    public void setTextViewModel(CurveColorTextModel textViewModel) {
        this.textViewModel = textViewModel;
    }
}
