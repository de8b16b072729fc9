/*
 * Turns a table of buy and sell rows into display models, and draws one model as two horizontal
 * bars, buy on top and sell below. getEQCjtjList sums the counts of both halves of the table. It
 * then appends a summary model and one model per buy/sell pair to the caller's list, and every
 * model carries the larger of the two totals as a shared scale. A model reaches the view through
 * updateModel or setEqModel. onDraw then scales both bars against that maximum and labels each
 * with its name, rounded percentage and count. Most methods first ask PatchProxy whether a patch
 * handles the call, and return early if it does.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.data.List;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 买入/卖出对比显示view
 */

public class CJTJListItem extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-static inner class, so each instance is tied to an enclosing CJTJListItem; getEQCjtjList
     * creates them through its own view. Colors are ARGB ints, counts are raw volumes, and
     * percentages are already on a 0–100 scale.
     */
    public class EQCJTJListItemModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int inColor;
        private int outColor;
        private float inPercentage;
        private float outPercentage;
        private long inCount;
        private long outCount;
        private String buyName;
        private String sellName;
        /**
         * Bar scale: onDraw draws a count equal to this at full width, and draws no bars when it
         * is zero or less.
         */
        private long maxCount;

        /**
         * Defaults are zero counts, opaque red for buy and opaque green for sell, matching the
         * summary row colors; the names stay null until they are set.
         */
        public EQCJTJListItemModel() {
            inPercentage = 0.0f;
            outPercentage = 0.0f;
            inCount = 0l;
            outCount = 0l;
            maxCount = 0l;
            inColor = 0xffff0000;
            outColor = 0xff00ff00;
        }

        public int getInColor() {
            return inColor;
        }

        public long getInCount() {
            return inCount;
        }

        public String getBuyName() {
            return buyName;
        }

        public float getInPercentage() {
            return inPercentage;
        }

        public long getMaxCount() {
            return maxCount;
        }

        public int getOutColor() {
            return outColor;
        }

        public long getOutCount() {
            return outCount;
        }

        public String getSellName() {
            return sellName;
        }

        public float getOutPercentage() {
            return outPercentage;
        }

        public void setInColor(int inColor) {
            this.inColor = inColor;
        }

        public void setInCount(long inCount) {
            this.inCount = inCount;
        }

        public void setBuyName(String inName) {
            this.buyName = inName;
        }

        public void setInPercentage(float inPercentage) {
            this.inPercentage = inPercentage;
        }

        public void setMaxCount(long maxCount) {
            this.maxCount = maxCount;
        }

        public void setOutColor(int outColor) {
            this.outColor = outColor;
        }

        public void setOutCount(long outCount) {
            this.outCount = outCount;
        }

        public void setSellName(String outName) {
            this.sellName = outName;
        }

        public void setOutPercentage(float outPercentage) {
            this.outPercentage = outPercentage;
        }
    }

    /**
     * Model being drawn; it is set through setEqModel or updateModel.
     */
    private EQCJTJListItemModel model;
    /**
     * Pixel lengths of the two bars. Every onDraw overwrites them, so values given through
     * setInLength or setOutLength last only until the next draw.
     */
    private float inLength = 0.0f;
    private float outLength = 0.0f;
    private float barHeight = 0.0f;	//单根柱子的高度
    /**
     * Vertical gap in pixels between the buy bar and the sell bar; it is also added to the text
     * baseline when moving from the first label line to the second.
     */
    private int paddingBetweenTwo = 5;
    /**
     * Horizontal gaps in pixels: startPadding goes before a label, and endPadding is kept from the
     * right edge when a label is pulled back inside the width.
     */
    private int startPadding = 2;
    private int endPadding = 2;
    /**
     * Passed straight to Paint.setTextSize, so it is in pixels, not scaled sp.
     */
    private float textSize = 14.0f;
    private Paint fillPaint, textPaint;

    public CJTJListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public CJTJListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CJTJListItem(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Builds both paints once per view. The fill paint's color is replaced before each bar, and
     * the text paint switches between white and gray for each label pair.
     */
    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
    }

    /**
     * Reads the number in front of the first '%'. "12.5%" gives 12.5, while null, empty, a string
     * without '%', one starting with '%', or a non-numeric prefix such as "a%" all give 0.
     */
    public static float convertStringToFloat(String str) {
        int i;
        String temp;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17817, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (str != null && !"".equals(str)) {
            i = str.indexOf("%");
            if (i > 0 && str.length() > 1) {
                temp = str.substring(0, i);
                try {
                    return Float.parseFloat(temp);
                } catch (NumberFormatException e) {
                    return 0.0f;
                }
            }
        }
        return 0.0f;
    }

    /**
     * Each row is read as {color, name, count, percent text}. The first half of the rows are buy
     * entries and the second half are sell entries: with 6 rows len is 3, and buy rows 0–2 pair
     * with sell rows 3–5. Models are appended to the given list, which is also returned.
     */
    public List getEQCjtjList(String[][] data, List list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, list}, this, changeQuickRedirect, false, 17816, new Class[]{String[][].class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        long bTotal = 0;
        long sTotal = 0;
        float bPercent = 0.0f;
        float sPercent = 0.0f;
        long total = 0;
        EQCJTJListItemModel model;
        String inName;
        String outName;
        int len = data.length / 2;
        for (int i = 0; i < len; i++) {
            long value = 0;
            try {
                // A count that does not parse is logged and adds 0 to the total.
                value = Long.parseLong(data[i][2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            bTotal += value;
        }
        // Walks the second half backward; the order does not matter because only the sum is kept.
        for (int i = data.length - 1; i >= len; i--) {
            long value = 0;
            try {
                value = Long.parseLong(data[i][2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            sTotal += value;
        }
        total = sTotal + bTotal;
        // Each side's share of the combined total: buy 300 and sell 100 give 75 and 25. Both stay
        // 0 when the totals are both 0, so there is no division by zero.
        if(total != 0) {
            bPercent = (float) bTotal * 100 / total;
            sPercent = (float) sTotal * 100 / total;
        }
        model = new EQCJTJListItemModel();
        // Summary labels come from string resources, so this needs a view with resources, not just
        // a model.
        inName = getResources().getString(R.string.total_buy_in);
        outName = getResources().getString(R.string.total_sale_out);
        model.setBuyName(inName);
        model.setInCount(bTotal);
        model.setInPercentage(bPercent);
        model.setSellName(outName);
        model.setOutCount(sTotal);
        model.setOutPercentage(sPercent);
        // The larger total, for example 300 for buy 300 and sell 100, scales every model in the
        // list. Pair bars are therefore fractions of the bigger side's total, not of their own
        // pair.
        model.setMaxCount((bTotal > sTotal ? bTotal : sTotal));
        //汇总行：买入红色，卖出绿色
        model.setInColor(0xffff0000);
        model.setOutColor(0xff00ff00);

        // The summary model is added before the pairs, so it is the first entry this call appends.
        list.add(model);
        for (int i = 0; i < len; i++) {
            model = new EQCJTJListItemModel();
            // Row labels are the entry name plus a buy or sell suffix; the row percentages come
            // from the preformatted text in column 3, not from the totals.
            inName = data[i][1] + "买";
            outName = data[i + len][1] + "卖";
            model.setBuyName(inName);
            model.setInPercentage(convertStringToFloat(data[i][3]));
            model.setSellName(outName);
            try {
                model.setInCount(Long.parseLong(data[i][2]));
                model.setOutCount(Long.parseLong(data[i + len][2]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            model.setOutPercentage(convertStringToFloat(data[i + len][3]));
            model.setMaxCount((bTotal > sTotal ? bTotal : sTotal));
            // Column 0 is parsed as a decimal RGB integer and OR-ed with an opaque alpha, so
            // "16711680" becomes opaque red 0xffff0000.
            model.setInColor(0xff000000 | Integer.parseInt(data[i][0]));
            model.setOutColor(0xff000000 | Integer.parseInt(data[i + len][0]));
            list.add(model);
        }

        return list;
    }

    public float getInLength() {
        return inLength;
    }

    public float getOutLength() {
        return outLength;
    }

    public int getPaddingBetweenTwo() {
        return paddingBetweenTwo;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Draws the buy bar at the top and the sell bar at the bottom of the padded area, both
     * starting at the left padding, then one label line centered in each bar. Any exception is
     * printed and the rest of the frame is skipped.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int width;
        int height;
        float x;
        float y;	    //文字y轴坐标
        String text;
        float txtWidth;	//文字宽度
        float fontHeight;
        boolean isInBack;

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17813, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onDraw(canvas);
            width = getWidth() - getPaddingLeft() - getPaddingRight();
            height = getHeight() - getPaddingTop() - getPaddingBottom();
            // Two equal bars share the height left after the gap: a padded height of 45 with a gap
            // of 5 gives 20 pixels each.
            barHeight = (height - paddingBetweenTwo) / 2.0f;
            // Bar length is the count's fraction of maxCount times the padded width: count 150,
            // max 300 and width 200 give 100 pixels.
            if (model.getMaxCount() > 0) {
                inLength = (float) model.getInCount()
                        / (float) model.getMaxCount() * width;
                outLength = (float) model.getOutCount()
                        / (float) model.getMaxCount() * width;
            } else {
                inLength = 0.0f;
                outLength = 0.0f;
            }

            fillPaint.setColor(model.getInColor());
            // For a zero-length bar, a line running down the bar's height at the left edge is
            // drawn instead of a rectangle, so a zero value still leaves a mark.
            if (inLength != 0.0f) {
                canvas.drawRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + inLength, getPaddingTop() + barHeight,
                    fillPaint);
            } else {
                canvas.drawLine(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + inLength, getPaddingTop() + barHeight,
                    fillPaint);
            }

            txtWidth = textPaint.measureText(model.getBuyName());
            // The name sits inside the bar only when its width plus startPadding fits in the bar's
            // length; otherwise it is drawn just past the bar's end.
            if((txtWidth + startPadding) > inLength) {
                isInBack = true;
            } else {
                isInBack = false;
            }
            fontHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
            textPaint.setColor(Color.WHITE);
            // The baseline is -ascent plus the top padding plus half of (barHeight - fontHeight),
            // which centers the text roughly within the bar.
            y =  - textPaint.ascent();
            if(isInBack) {
                x = inLength + getPaddingLeft() + startPadding;
            } else {
                x = getPaddingLeft() + startPadding;
            }
            y += getPaddingTop() + (barHeight - fontHeight) / 2;
            canvas.drawText(model.getBuyName(), x, y, textPaint);

            text = Integer.toString(Math.round((float)model.getInPercentage())) + "%" + "(" + Long.toString(model.getInCount()) + ")";
            // The percentage text follows the name when the name sits past the bar, and follows
            // the bar's end when the name fits inside it.
            if(isInBack) {
                x += txtWidth;
            } else {
                x = inLength + getPaddingLeft();
            }
            txtWidth = textPaint.measureText(text);
            // If the percentage and count would run past the padded width, they move left by their
            // own width plus endPadding so they end inside the view.
            if(width < inLength + txtWidth) {
                x = x - endPadding - txtWidth;
            } else {
                x = x + startPadding;
            }
            // Drawn in two parts: the rounded percentage in white, then the count in parentheses
            // in gray, placed right after the measured width of the first part. For example, 74.6
            // and 1200 give "75%" and "(1200)".
            text = Integer.toString(Math.round((float)model.getInPercentage())) + "%";
            String text1 = "(" + Long.toString(model.getInCount()) + ")";
            float txtWidth1 = textPaint.measureText(text);
            canvas.drawText(text, x, y, textPaint);
            textPaint.setColor(Color.GRAY);
            canvas.drawText(text1, x + txtWidth1, y, textPaint);
            textPaint.setColor(Color.WHITE);

            // The sell side repeats the buy-side layout against the bottom bar, which ends at the
            // bottom of the padded area.
            fillPaint.setColor(model.getOutColor());
            if(outLength > 0.0f) {
                canvas.drawRect(getPaddingLeft(), getPaddingTop() + height - barHeight, getPaddingLeft() + outLength, getPaddingTop() + height, fillPaint);
            } else {
                canvas.drawLine(getPaddingLeft(), getPaddingTop() + height - barHeight, getPaddingLeft() + outLength, getPaddingTop() + height, fillPaint);
            }

            txtWidth = textPaint.measureText(model.getSellName());
            if((txtWidth + startPadding) > outLength) {
                isInBack = true;
            } else {
                isInBack = false;
            }
            textPaint.setColor(Color.WHITE);
            if(isInBack) {
                x = outLength + getPaddingLeft() + startPadding;
            } else {
                x = getPaddingLeft() + startPadding;
            }
            // Moves the baseline down by one bar plus the gap, so the sell label sits at the same
            // offset in the bottom bar as the buy label in the top bar.
            y += (paddingBetweenTwo + barHeight);
            canvas.drawText(model.getSellName(), x, y, textPaint);

            text = Integer.toString(Math.round((float)model.getOutPercentage())) + "%" + "(" + Long.toString(model.getOutCount()) + ")";
            if(isInBack) {
                x += txtWidth;
            } else {
                x = getPaddingLeft() + outLength;
            }
            txtWidth = textPaint.measureText(text);
            if(width < outLength + txtWidth) {
                x = x - endPadding - txtWidth;
            } else {
                x = x + startPadding;
            }
            text = Integer.toString(Math.round((float)model.getOutPercentage())) + "%";
            text1 = "(" + Long.toString(model.getOutCount()) + ")";
            txtWidth1 = textPaint.measureText(text);
            canvas.drawText(text, x, y, textPaint);	//百分比文本
            textPaint.setColor(Color.GRAY);
            canvas.drawText(text1, x + txtWidth1, y, textPaint);	//数量文本（灰色）
            textPaint.setColor(Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts any object but keeps it only if it is a model; anything else leaves the current
     * model in place. Neither this method nor updateModel asks for a redraw, so new values appear
     * at the next onDraw.
     */
    public void setEqModel(Object object) {
        if(object instanceof EQCJTJListItemModel) {
            this.model = (EQCJTJListItemModel) object;
        }
    }

    public void setInLength(float inLength) {
        this.inLength = inLength;
    }

    public void setOutLength(float outLength) {
        this.outLength = outLength;
    }

    public void setPaddingBetweenTwo(int paddingBetweenTwo) {
        this.paddingBetweenTwo = paddingBetweenTwo;
    }

    /**
     * Updates both the stored size and the text paint, so the next draw measures and draws text at
     * the new size.
     */
    public void setTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 17815, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    /**
     * Null is ignored; a non-null model is passed on to setEqModel.
     */
    public void updateModel(EQCJTJListItemModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 17814, new Class[]{EQCJTJListItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if(model != null) {
            if(model instanceof EQCJTJListItemModel) {
                setEqModel(model);
            }
        }
    }

    /**
     * Fixed answers: class type 0, no description and no request string; setDescription keeps
     * nothing.
     */
    public int getClassType() {
        return 0;
    }

    public String getDescription() {
        return null;
    }

    public String getReqStr() {
        return null;
    }

    public void setDescription(String description) {
    }
}
