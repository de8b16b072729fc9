/*
 * Draws a floating info box over a curve from the label/value items of a CurveColorTextModel.
 * buildColoredText turns them into HTML-like markup with one item per line, and buildPlainText
 * makes a single run with an optional break; both also leave a plain-text copy in the model's temp
 * buffer for measuring. measureWidth and measureLineHeight size the box, and setPositionX and
 * setPositionY center it on a given point and clamp it inside the view. draw then paints a
 * translucent rounded background, with an optional border, at that position. On minute curves of
 * certain market codes, the two labels listed in isExcludedLabel are dropped from the colored text
 * and from the row count.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.detail.curve.CurveColorTextModel;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurveFloater extends CurveColorText {
    //region fields
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ALIGN_LEFT = 1, ALIGN_RIGHT = 2;

    /**
     * index is the item after which buildPlainText inserts a line break; indentation is the count
     * of leading &nbsp; in that text.
     */
    protected int borderColor = Color.WHITE, backgroundColor = Color.BLACK, indentation = 0, index = 0;
    /**
     * isLocked makes setVisibleablity ignore every request. hasBorder decides whether draw strokes
     * an outline after filling the background.
     */
    protected boolean isGone, hasBorder = true, isLocked = false;
    /**
     * Corner radii passed to drawRoundRect for both the fill and the border; 0 gives square
     * corners.
     */
    protected int cornerRadiusX = 0, cornerRadiusY = 0;
    /**
     * Text padding inside the floater box that the intraday and K-line graphs set (5 each).
     */
    protected int textPaddingLeft = 0, textPaddingRight = 0;
    /**
     * When isAutoX is false, measureWidth returns mWidth minus the right padding instead of
     * measuring text. When isAutoHeight is false, measureLineHeight leaves out the line spacing.
     */
    protected boolean isAutoX = true, isAutoHeight = true;
    protected RectF rect;
    protected String label, text = "";
    /**
     * Offsets that draw translates the canvas by; clearModel sets both to -1.
     */
    protected int positionY, positionX;
    protected float textWidth;
    protected static final float STROKE_INSET = 0.5f;//描边宽度
    /**
     * Row count that setPositionY multiplies the line height by, 7 until setLineCount changes it.
     * Any value other than 1 also switches measureWidth over to measureTextWidth.
     */
    protected int lineCount2 = 7;
    //endregion

    public CurveFloater(Context context) {
        super(context);
        initDefaults();
    }

    private void initDefaults() {
        borderColor = Color.WHITE;
        isAutoX = true;
        isAutoHeight = true;
    }

    // 指定市场下不显示"均价"和"成交"项
    private boolean isExcludedLabel(String label) {
        // As in the other methods that go through PatchProxy.proxy, a result marked supported is
        // returned and the code below is skipped.
        PatchProxyResult processResult = PatchProxy.proxy(new Object[]{label}
                , this, changeQuickRedirect, false, 75092, new Class[]{String.class}, Boolean.TYPE);
        if (processResult.isSupported) {
            return ((Boolean) processResult.result);
        } else {
            // True only when every condition holds: curveCtrlNew is set and reports a minute
            // curve, getCurveCode yields one of the eight listed codes, and the label is one of
            // the two listed labels. A null code or label gives false. Calling getCurveCode here
            // can write a resolved market back to curveCtrlNew.
            if (this.curveCtrlNew != null && this.curveCtrlNew.isMinuteCurve()) {
                String code = this.getCurveCode();
                if (code != null && label != null && (code.equals("65") || code.equals("66") || code.equals("67") || code.equals("129") || code.equals("217") || code.equals("97") || code.equals("98") || code.equals("99")) && (label.equals("均价") || label.equals("成交"))) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Counts the rows that draw gives the background: the item count minus null items and excluded
     * labels. So 6 items with one null and one excluded label give 4. A null model, or a count of
     * 0 or less, gives 0.
     */
    private int countVisibleItems(CurveColorTextModel model) {
        PatchProxyResult procResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75091, new Class[]{CurveColorTextModel.class}, Integer.TYPE);
        if (procResult.isSupported) {
            return (int) procResult.result;
        } else {
            if (null == model) {
                return 0;
            }
            int n = model.getItemCount();
            if (n <= 0) {
                return 0;
            }
            int visibleCount = n;

            for (int i = 0; i < n; ++i) {
                CurveColorTextModel.ColorTextItem colorTextItem = model.getItem(i);
                if (colorTextItem == null || isExcludedLabel(colorTextItem.getLabel())) {
                    --visibleCount;
                }
            }
            return visibleCount;
        }
    }


    /**
     * Measures each item of the textModel field, not a passed model, as label, three spaces, then
     * value, and returns the widest in pixels at the given text size. A one-character label is
     * first padded with three more spaces, so label "X" with value "10.5" is measured as "X" plus
     * six spaces plus "10.5".
     */
    public float measureTextWidth(float textSize) {
        PatchProxyResult procResult = PatchProxy.proxy(new Object[]{textSize}, this, changeQuickRedirect, false, 75089, new Class[]{Float.TYPE}, Float.TYPE);
        if (procResult.isSupported) {
            return ((Float) procResult.result).floatValue();
        } else {
            float maxWidth = 0.0F;
            // A fresh Paint carries only the text size, so the result ignores the typeface and
            // other settings of mPaint.
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            int itemCount = textModel.getItemCount();

            for (int i = 0; i < itemCount; ++i) {
                String itemLabel = textModel.getItem(i).getLabel();
                if (itemLabel != null && itemLabel.length() == 1) {
                    itemLabel = itemLabel + "   ";
                }

                String line = itemLabel + "   " + textModel.getItem(i).getValue();
                if (paint.measureText(line) > maxWidth) {
                    maxWidth = paint.measureText(line);
                }
            }

            return maxWidth;
        }
    }


    /**
     * Returns curveCtrlNew's market code when HexinUtils.isValidMarketId accepts it. Otherwise, if
     * that code is empty, "--", "null" or "-1", the method asks
     * StockInfoManager.getStockNameByCode with the stock code instead. It writes the result back
     * through setMarket only if that result is accepted, and a rejected code is still returned.
     * curveCtrlNew must be non-null.
     */
    public String getCurveCode() {
        PatchProxyResult procResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75099, new Class[0], String.class);
        if (procResult.isSupported) {
            return (String) procResult.result;
        } else {
            String mMarketCode = curveCtrlNew.getMarketCode();
            if (!HexinUtils.isValidMarketId(mMarketCode)) {
                String stockCode = curveCtrlNew.getStockCode();
                mMarketCode = curveCtrlNew.getMarketCode();
                if (TextUtils.isEmpty(mMarketCode) || "--".equals(mMarketCode) || "null".equals(mMarketCode) || "-1".equals(mMarketCode)) {
                    mMarketCode = StockInfoManager.getInstance().getStockNameByCode(stockCode);
                }

                if (HexinUtils.isValidMarketId(mMarketCode)) {
                    curveCtrlNew.setMarket(mMarketCode);
                }
            }

            return mMarketCode;
        }
    }

    public String getText() {
        return this.text;
    }


    /**
     * Returns markup with one line per visible item in theme-adjusted colors, or null for a null
     * or empty model. textBuffer and the temp buffer are cleared first, so earlier output is lost.
     * An excluded label contributes nothing, not even a break.
     */
    public String buildColoredText(CurveColorTextModel model) {
        PatchProxyResult procResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75085, new Class[]{CurveColorTextModel.class}, String.class);
        if (procResult.isSupported) {
            return (String) procResult.result;
        } else if (model == null) {
            return null;
        } else {
            int itemCount = model.getItemCount();
            if (itemCount <= 0) {
                return null;
            } else {
                //region 定义相关变量
                this.textBuffer.setLength(0);
                this.getTempBuffer().setLength(0);
                String label;
                String content;
                int labelColor;
                int valueColor;
                int mItemLength = 0;
                int i = 0;
                //endregion
                while (i < itemCount) {
                    CurveColorTextModel.ColorTextItem item = model.getItem(i);
                    if (item != null) {
                        label = item.getLabel();
                        content = item.getValue();
                        labelColor = item.getLabelColor();
                        valueColor = item.getValueColor();
                        // Both colors go through HxThemeManager.getLineColor with the float-label
                        // type, so the markup carries the mapped value rather than the raw model
                        // color.
                        labelColor = HxThemeManager.getLineColor(labelColor, HxThemeManager.LineColorType.OTHERS_FLOAT_LABEL);
                        valueColor = HxThemeManager.getLineColor(valueColor, HxThemeManager.LineColorType.OTHERS_FLOAT_LABEL);
                        // A signed percentage loses its plus sign: "+1.23%" becomes "1.23%", while
                        // "+1.23" and "-1.23%" stay as they are.
                        if (content.endsWith("%") && content.startsWith("+")) {
                            content = content.substring(1);
                        }

                        if (!this.isExcludedLabel(label)) {
                            // Counts label and value characters only, without padding or markup.
                            // It is used both to decide on the break and to pick the measuring
                            // text.
                            mItemLength = 0;
                            // When label and value share a color, one font tag covers both.
                            // Otherwise the value gets a tag of its own.
                            if (labelColor == valueColor && (label != null || content != null)) {
                                this.textBuffer.append("<font color=\"");
                                this.textBuffer.append(labelColor);
                                this.textBuffer.append("\">");
                                if (label != null) {
                                    this.textBuffer.append(label);
                                    this.textBuffer.append("&nbsp;");
                                    this.textBuffer.append("&nbsp;");
                                    // A one-character label gets four extra &nbsp; so its value
                                    // lines up with values after two-character labels.
                                    if (label.length() == 1) {
                                        this.textBuffer.append("&nbsp;");
                                        this.textBuffer.append("&nbsp;");
                                        this.textBuffer.append("&nbsp;");
                                        this.textBuffer.append("&nbsp;");
                                    }

                                    mItemLength += label.length();
                                }

                                if (content != null) {
                                    this.textBuffer.append(content);
                                    mItemLength += content.length();
                                }
                            } else {
                                if (label != null) {
                                    this.textBuffer.append("<font color=\"");
                                    this.textBuffer.append(labelColor);
                                    this.textBuffer.append("\">");
                                    this.textBuffer.append(label);
                                    this.textBuffer.append("&nbsp;");
                                    this.textBuffer.append("&nbsp;");
                                    if (label.length() == 1) {
                                        this.textBuffer.append("&nbsp;");
                                        this.textBuffer.append("&nbsp;");
                                        this.textBuffer.append("&nbsp;");
                                        this.textBuffer.append("&nbsp;");
                                    }

                                    mItemLength += label.length();
                                }

                                if (content != null) {
                                    this.textBuffer.append("<font color=\"");
                                    this.textBuffer.append(valueColor);
                                    this.textBuffer.append("\">");
                                    this.textBuffer.append(content);
                                    this.textBuffer.append("</font>");
                                    mItemLength += content.length();
                                }
                            }

                            // A break follows every item except the last one, provided that item
                            // had any label or value text.
                            if (i != itemCount - 1 && mItemLength > 0) {
                                this.textBuffer.append("<br>");
                            }

                            // The temp buffer keeps one item's plain text and is replaced when the
                            // current item's label-plus-value character count exceeds the buffer's
                            // length, padding spaces included. The first item always fills the
                            // empty buffer: label "X" with value "10.5" gives "X" plus six spaces
                            // plus "10.5", length 11. A later "AB"/"10.20" (7 characters) then
                            // leaves it unchanged.
                            if (mItemLength > this.getTempBuffer().length()) {
                                this.getTempBuffer().setLength(0);

                                if (label != null) {
                                    this.getTempBuffer().append(label);
                                    this.getTempBuffer().append("  ");
                                    if (label.length() == 1) {
                                        // Matches the &nbsp; padding above with plain spaces so
                                        // the measured width matches the rendered width.
                                        this.getTempBuffer().append("    ");
                                    }
                                }

                                if (content != null) {
                                    this.getTempBuffer().append(content);
                                }
                            }
                        }
                    }
                    ++i;
                }

                return this.textBuffer.toString();
            }
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setGone(boolean gone) {
        this.isGone = gone;
    }

    public void setIndentation(int indentation) {
        this.indentation = indentation;
    }

    /**
     * Creates rect on first use and afterwards updates the same RectF in place, so repeated draws
     * reuse one rectangle.
     */
    public void setRect(float left, float top, float right, float botttom) {
        if (PatchProxy.proxy(new Object[]{left, top, right, botttom}, this, changeQuickRedirect, false, 75093, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.rect == null) {
            this.rect = new RectF(left, top, right, botttom);
        } else {
            this.rect.set(left, top, right, botttom);
        }

    }

    public void setLineCount(int textLinNum) {
        this.lineCount2 = textLinNum;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Centers the box on startX and clamps it inside the view, using temp-buffer text plus padding
     * without measureWidth's half-screen cap. With 200 px of text, paddings of 10 and 10 and a
     * 1080 px view, the box is 220 wide. So startX 50 gives 0 (-60 raised to 0), and startX 1050
     * gives 860 (940 capped). If the box is wider than the view, maxWidth is negative and wins the
     * min.
     */
    public void setPositionX(int startX, int startY) {
        if (PatchProxy.proxy(new Object[]{startX, startY}, this, changeQuickRedirect, false, 75096, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int measuredWidth = (int) this.mPaint.measureText(this.getTempBuffer().toString());
        int textWidth = measuredWidth + this.mParams.paddingLeft + this.mParams.paddingRight;
        int maxWidth = this.getWidth() - textWidth;

        this.positionX = Math.min(Math.max(startX - textWidth / 2, 0), maxWidth);
    }

    /**
     * Centers lineCount2 rows on endY and clamps them inside the view. A 30 px line height and 7
     * rows give 210, so endY 50 gives 0 (-55 raised to 0). In a 600 px view, endY 580 gives 390
     * (475 capped).
     */
    public void setPositionY(int endX, int endY) {
        if (PatchProxy.proxy(new Object[]{endX, endY}, this, changeQuickRedirect, false, 75095, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int textHeight = this.measureLineHeight(this.mPaint) * this.lineCount2;
        int maxHeight = this.getHeight() - textHeight;
        this.positionY = Math.min(Math.max(endY - textHeight / 2, 0), maxHeight);
    }

    /**
     * updateModel is empty in this class, so this is the way to run the base class's updateModel.
     */
    public void refreshModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75098, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.updateModel();
        }
    }


    /**
     * Empty, so the updateModel call in clearModel, and any call made on this type, does nothing;
     * refreshModel reaches the base version.
     */
    @Override
    public void updateModel() {
    }

    /**
     * Blanks each item's value while keeping its label, marks the model changed, and moves the box
     * to -1,-1 before asking to hide it. Nothing happens when textModel is null, and while
     * isLocked the visibility request is ignored.
     */
    @Override
    public void clearModel(boolean needResetGraphVisiable) {
        if (PatchProxy.proxy(new Object[]{needResetGraphVisiable}, this, changeQuickRedirect, false, 75086, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.textModel == null) {
            return;
        }
        int itemCount = this.textModel.getItemCount();

        for (int i = 0; i < itemCount; ++i) {
            this.textModel.getItem(i).setValue("");
            this.textModel.setChanged(true);
        }

        this.updateModel();
        // Both positionX and positionY are reset.
        this.positionX = -1;
        this.positionY = -1;

        this.setVisibleablity(4);
    }


    /**
     * Draws the base content first. Then, only if getText is non-empty, it paints the box on a
     * saved canvas translated to positionX, positionY. The box extends 5% of measureWidth past
     * each side and is one line height tall per visible item. Width 200, line height 30 and 4
     * visible items give a rect from (-10, 0) to (210, 120).
     */
    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 75090, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        canvas.save();

        canvas.translate((float) this.positionX, (float) this.positionY);

        CharSequence sequence = this.getText();
        if (sequence != null && sequence.length() > 0) {
            Paint paint = this.getPaint();
            Paint.Style style = paint.getStyle();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.backgroundColor);
            // Alpha 200 of 255 makes the fill translucent. Restoring the saved color afterwards
            // also restores its alpha, since the color int holds it.
            paint.setAlpha(200);
            int width = this.measureWidth(paint);
            int visibleCount = this.countVisibleItems(this.textModel);
            this.setRect(0.0F - 0.05F * (float) width, 0.0F, (float) width * 1.05F, this.measureLineHeight(paint) * visibleCount);
            canvas.drawRoundRect(this.rect, (float) this.cornerRadiusX, (float) this.cornerRadiusY, paint);
            paint.setStyle(style);
            paint.setColor(color);

            if (this.hasBorder) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(this.borderColor);
                // Moves the outline half a pixel inward from the fill. setRect rebuilds rect on
                // the next draw, so the inset does not accumulate.
                this.rect.inset(0.5F, 0.5F);
                canvas.drawRoundRect(this.rect, (float) this.cornerRadiusX, (float) this.cornerRadiusY, paint);
                paint.setStyle(style);
                paint.setColor(color);
            }

        }

        // Undoes the translate, so later drawing on this canvas uses the original origin.
        canvas.restore();
    }

    //region 实现基类方法
    @Override
    public CurveComponentModel getModel() {
        return this.textModel;
    }

    @Override
    public void setVisibleablity(int visibleablity) {
        if (PatchProxy.proxy(new Object[]{visibleablity}, this, changeQuickRedirect, false, 75094, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.isLocked) {
            return;
        }
        super.setVisibleablity(visibleablity);
    }
    //endregion

    public int measureLineHeight(Paint paint) {
        // In displayMode 1, the height is descent minus ascent, plus mParams.lineSpacing when
        // isAutoHeight is set, truncated to int. For example, ascent -28, descent 7 and spacing 6
        // give 41. Any other displayMode gives 0, which makes the background zero high.
        PatchProxyResult processResult = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 75088, new Class[]{Paint.class}, Integer.TYPE);
        if (processResult.isSupported) {
            return (int) processResult.result;
        } else {
            if (this.displayMode == 1) {
                if (!this.isAutoHeight) {
                    return (int) (paint.descent() - paint.ascent());
                }

                return (int) (paint.descent() - paint.ascent() + this.mParams.lineSpacing);
            }

            return 0;
        }
    }

    public int measureWidth(Paint paint) {
        // In displayMode 1 with isAutoX off, the width is mWidth minus the right padding.
        // Otherwise it is the temp-buffer text plus both paddings; when lineCount2 is not 1,
        // measureTextWidth at the paint's text size plus both paddings is used instead. Either
        // result is capped at half the screen width, so 600 on a 1080 px screen gives 540. Other
        // display modes give 0.
        PatchProxyResult procResult = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 75087, new Class[]{Paint.class}, Integer.TYPE);
        if (procResult.isSupported) {
            return ((Integer) procResult.result).intValue();
        } else {
            if (this.displayMode == 1) {
                if (!this.isAutoX) {
                    return this.mWidth - this.mParams.paddingRight;
                }

                int measuredWidth = (int) paint.measureText(this.getTempBuffer().toString());
                int padding = this.mParams.paddingLeft + this.mParams.paddingRight;
                int totalWidth = measuredWidth + padding;

                if (this.lineCount2 != 1) {
                    totalWidth = (int) this.measureTextWidth(paint.getTextSize()) + this.mParams.paddingLeft + this.mParams.paddingRight;
                }
                if (totalWidth >= ScreenUtils.getScreenWidthLegacy(this.getContext()) / 2) {
                    return ScreenUtils.getScreenWidthLegacy(this.getContext()) / 2;
                } else {
                    return totalWidth;
                }
            }
            return 0;
        }
    }

    /**
     * Fetched from textModel on each call, so textModel must be set before anything reaches here.
     * The build methods fill this buffer, and measureWidth and setPositionX measure its contents.
     */
    private StringBuffer getTempBuffer() {
        PatchProxyResult procResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75097, new Class[0], StringBuffer.class);
        if (procResult.isSupported) {
            return (StringBuffer) procResult.result;
        } else {
            return this.textModel.getTextBuffer();
        }
    }

    /**
     * Builds a single run of markup: indentation &nbsp; first, then each non-null item, while a
     * plain copy of all labels, values and separating spaces builds up in the temp buffer. Unlike
     * buildColoredText, it keeps raw model colors, joins label and value with no gap, and does not
     * skip excluded labels. It returns null for a null or empty model.
     */
    public String buildPlainText(CurveColorTextModel model) {
        PatchProxyResult procResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75084, new Class[]{CurveColorTextModel.class}, String.class);
        if (procResult.isSupported) {
            return (String) procResult.result;
        } else if (model == null) {
            return null;
        } else {
            int n = model.getItemCount();
            if (n <= 0) {
                return null;
            } else {
                this.textBuffer.setLength(0);
                this.getTempBuffer().setLength(0);
                String label;
                String content;
                int labelColor;
                int valueColor;
                int j;

                for (j = 0; j < this.indentation; ++j) {
                    this.textBuffer.append("&nbsp;");
                }

                for (j = 0; j < n; ++j) {
                    CurveColorTextModel.ColorTextItem item = model.getItem(j);
                    if (item != null) {
                        label = item.getLabel();
                        content = item.getValue();
                        labelColor = item.getLabelColor();
                        valueColor = item.getValueColor();
                        // Same plus-sign stripping as in buildColoredText: "+0.50%" becomes
                        // "0.50%".
                        if (content.endsWith("%") && content.startsWith("+")) {
                            content = content.substring(1);
                        }

                        if (labelColor == valueColor && (label != null || content != null)) {
                            this.textBuffer.append("<font color=\"");
                            this.textBuffer.append(labelColor);
                            this.textBuffer.append("\">");
                            if (label != null) {
                                this.textBuffer.append(label);
                                this.getTempBuffer().append(label);
                            }

                            if (content != null) {
                                this.textBuffer.append(content);
                                this.getTempBuffer().append(content);
                            }

                            this.textBuffer.append("</font>");
                        } else {
                            if (label != null) {
                                this.textBuffer.append("<font color=\"");
                                this.textBuffer.append(labelColor);
                                this.textBuffer.append("\">");
                                this.textBuffer.append(label);
                                this.textBuffer.append("</font>");
                                this.getTempBuffer().append(label);
                            }

                            if (content != null) {
                                this.textBuffer.append("<font color=\"");
                                this.textBuffer.append(valueColor);
                                this.textBuffer.append("\">");
                                this.textBuffer.append(content);
                                this.textBuffer.append("</font>");
                                this.getTempBuffer().append(content);
                            }
                        }

                        // The break is only added when index is not the first or last item; in all
                        // other cases items are separated by spacing &nbsp;.
                        if (j == this.index && j > 0 && j != n - 1) {
                            this.textBuffer.append("<br>");
                        } else if (j != n - 1 && this.getTempBuffer().length() > 0) {
                            for (int k = 0; k < this.spacing; ++k) {
                                this.textBuffer.append("&nbsp;");
                                this.getTempBuffer().append(' ');
                            }
                        }
                    }
                }

                return this.textBuffer.toString();
            }
        }
    }
}
