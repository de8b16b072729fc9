/*
 * Draws a run of styled text pieces as a custom View, wrapping them across lines and, when a line
 * limit is set, cutting off at the last allowed line with an end marker. setData turns a map
 * payload into ItemBean pieces, setItemBeanList splits each piece into one ItemBean per character,
 * and calculateHeight resizes the layout params from the wrapped line count. onMeasure uses
 * measureWidth and measureHeight, which measure pieces through getTotalLength and countLines,
 * while onDraw recomputes every position through layoutItems before drawing. Touches are offered
 * to every piece, and a piece carrying a ProtocolActionBean reports its click to the
 * OnIndicatorItemClickListener through onStringSpanClick.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item.spantext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItemDataListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 可点击的文字标签，支持换行
 */
public class ClickableTextView extends View implements IIndicatorItem, OnStringSpanClickListener {
    /**
     * 默认行数
     */
    private final int defaultLines = 10;
    /**
     * 最大行数
     */
    private int maxLines = -1;
    /**
     * 文字大小
     */
    private int textSize = 12;

    /**
     * 最后一行文字的末尾显示的字符
     */
    private String endStr = "...";

    /**
     * 文字颜色
     */
    private int textColor = Color.WHITE;

    /**
     * 文字行间隔
     */
    private int textLineSpace = 0;

    /**
     * 文字对象
     */
    private TextPaint textPaint;

    /**
     * 末尾省略字符对象
     */
    private ItemBean endItem;

    /**
     * 文字列表
     */
    private List<ItemBean> itemBeans;

    /**
     * 外部监听器
     */
    private IIndicatorItemDataListener dataListener;

    /**
     * 外部监听器
     */
    private OnIndicatorItemClickListener itemClickListener;

    /**
     * 点击动作
     */
    private ProtocolActionBean actionBean;

    /**
     * ID
     */
    private String valueId;

    /**
     * 辅助变量
     */
    private int pendingWidth;

    /**
     * 辅助变量
     */
    private int pendingHeight;

    /**
     * 辅助变量
     */
    private boolean pendingFlag;

    /**
     * Built without attributes, the default text size and color are used for textPaint.
     */
    public ClickableTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }


    /**
     * 计算所需要占的总高度
     *
     * @return 总高度，单位px
     */
    private int computeHeight(int totalWidth) {
        // Height is rows times the truncated text size, plus rows times the line space, plus
        // vertical padding. For example, 4 rows at size 12 with space 3 and padding 5+5 give 10 +
        // 48 + 12 = 70, and a maxLines of 2 cuts that to 10 + 24 + 6 = 40.
        int rowCount = countLines(totalWidth);
        float textHeight = getTextSize();
        int lineSpacing = getTextLineSpace();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        if (maxLines != -1 && rowCount > maxLines) {
            rowCount = maxLines;
        }
        return paddingTop + paddingBottom + (rowCount * ((int) textHeight)) + (rowCount * lineSpacing);
    }


    /**
     * 计算需要多少行
     *
     * @param totalWidth
     * @return 行
     */
    private int countLines(int totalWidth) {
        // Greedy wrap over the width between paddings: a piece starts a new line when adding it to
        // the running width would exceed that width. For example, width 100 and five 30px pieces
        // run 30, 60, 90, then 120 > 100 wraps, giving 2 lines.
        float textHeight = getTextPaint().getTextSize();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int contentWidth = totalWidth - paddingLeft - paddingRight;
        // A null list counts zero lines, and an empty list also gives zero through the starting
        // count below.
        if (null == itemBeans) {
            return 0;
        }
        int lines = itemBeans.size() > 0 ? 1 : 0;
        int nowW = 0;
        for (int i = 0; i < itemBeans.size(); i++) {
            ItemBean beanSpan = itemBeans.get(i);
            int tempSpanW;
            // A piece without its own paint is given the shared textPaint, so the setTextSize call
            // below also writes to the view's own paint.
            if (null == beanSpan.getPaint()) {
                beanSpan.setPaint(getTextPaint());
            }
            beanSpan.getPaint().setTextSize(getTextSize());
            beanSpan.measureSize();
            tempSpanW = beanSpan.width;
            if (nowW + tempSpanW > contentWidth) {
                nowW = 0;
                lines++;
            }
            nowW += tempSpanW;
        }
        return lines;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // Two styleables are read in turn, and each TypedArray is recycled before the next one
            // is obtained.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClickableTextView);
            maxLines = ta.getInt(R.styleable.ClickableTextView_ct_maxLines, -1);
            textSize = ta.getDimensionPixelSize(R.styleable.ClickableTextView_ct_textSize, 12);
            //choose color
            int index = ta.getColor(R.styleable.ClickableTextView_ct_textColorType, 1);
            // The type attribute picks one of three skin colors: 1 or any unmatched value keeps
            // the title color, 2 picks the time color and 3 the content color. An explicit
            // ct_textColor below overrides that choice.
            int color = SkinManager.getInstance().getColor(R.color.istrategy_personal_tab_title_color);
            if (index == 1) {
                color = SkinManager.getInstance().getColor(R.color.istrategy_personal_tab_title_color);
            }else if (index == 2) {
                color = SkinManager.getInstance().getColor(R.color.istrategy_personal_tab_time_color);
            }else if (index == 3) {
                color = SkinManager.getInstance().getColor(R.color.istrategy_personal_tab_content_color);
            }
            textColor = ta.getColor(R.styleable.ClickableTextView_ct_textColor, color);
            textLineSpace = ta.getDimensionPixelSize(R.styleable.ClickableTextView_ct_textLineSpace, 0);
            ta.recycle();
            ta = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
            valueId = ta.getString(R.styleable.Indicator_i_valueId);
            ta.recycle();
        }
        // textPaint is built on every path, including null attrs, and seeded with the resolved
        // size and color; pieces without their own paint measure and draw with it.
        textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Positions are recomputed on every draw from the current width, so each piece holds fresh
        // left and top values before its draw call.
        layoutItems();

        if (null != itemBeans) {
            for (int i = 0; i < itemBeans.size(); i++) {
                ItemBean itemBean = itemBeans.get(i);
                itemBean.draw(canvas);
            }
        }
        // The end marker is drawn only under a line limit. layoutItems marks it dead at the start
        // of each pass and clears that only when a piece overflows the last allowed line.
        if (maxLines != -1 && endItem != null) {
            endItem.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 对主题内的文字进行换行分行
     */
    private void layoutItems() {
        if (itemBeans == null) {
            return;
        }
        int contentWidth = getWidth();
        int contentHeight = getHeight();
        // This is the step between line tops, text size plus line space; for example, 12 + 4 =
        // 16px per wrapped line.
        int lineSpan = this.getTextSize() + this.getTextLineSpace();

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // This is the marker width, reserved on the last allowed line so the marker still fits
        // after the last piece shown.
        int endLength = (int) getTextPaint().measureText(endStr);

        // The end marker is reused across draws and re-measured with textPaint on each pass.
        if (endItem == null) {
            endItem = new ItemBean();
        }
        endItem.setText(endStr);
        endItem.setPaint(textPaint);
        endItem.setDead(true);
        endItem.measureSize();

        // nowX is an absolute x that starts at the left padding, while contentWidth shrinks to the
        // space between paddings, so each comparison subtracts paddingLeft to get the width
        // already used. paddingTop is reused as the running top of the current line.
        int nowLine = 1;
        int nowX = 0;
        nowX = paddingLeft;
        contentWidth -= paddingLeft;
        contentWidth -= paddingRight;


        for (int i = 0; i < itemBeans.size(); i++) {
            ItemBean item = itemBeans.get(i);
            if (item.getPaint() == null) {
                item.setPaint(getTextPaint());
            }
            item.measureSize();
            // Every piece is first marked live; only the line-limit branch below can mark it dead
            // again.
            item.setDead(false);
            if (maxLines != -1) {//有最大行数的限制
                if (nowLine >= maxLines) {//如果已经达到等于最大行数，则检查右边是否还有空间，如果有空间(==maxLines)，则继续显示，如果没有(>maxLines)，则只显示omit符号
                    if (nowLine == maxLines) {
                        // On the last allowed line the marker width is reserved. For example,
                        // content 100, used 70, piece 12 and marker 18 give 100 <= 100, so the
                        // piece still shows; with a 13px piece the marker is placed instead.
                        if (nowX - paddingLeft + item.width + endLength <= contentWidth) {//还有空间，继续显示
                            item.left = nowX;
                            item.top = paddingTop;
                            nowX += item.width;
                        } else {//没有空间了，只显示omit字符,下面的所有文字都不显示
                            endItem.left = nowX;
                            endItem.top = paddingTop;
                            nowX += endItem.width;

                            item.setDead(true);
                            endItem.setDead(false);
                            // Moving past maxLines sends every remaining piece to the dead branch,
                            // so the marker is placed at most once per pass.
                            nowLine++;
                        }
                    } else {
                        item.setDead(true);
                    }
                } else {
                    if (nowX - paddingLeft + item.width <= contentWidth) {//横向空间还有剩余，继续显示
                        item.left = nowX;
                        item.top = paddingTop;
                        nowX += item.width;
                    } else {//始于下一行，换行
                        // A wrapped piece starts at the left padding one lineSpan lower, and nowX
                        // continues from its right edge.
                        item.left = paddingLeft;
                        paddingTop += lineSpan;
                        item.top = paddingTop;
                        nowLine++;
                        nowX = paddingLeft;
                        nowX += item.width;
                    }
                }
            } else {//没有最大行数的限制
                if (nowX - paddingLeft + item.width <= contentWidth) {//横向空间还有剩余，继续显示
                    item.left = nowX;
                    item.top = paddingTop;
                    nowX += item.width;
                } else {//始于下一行，换行
                    item.left = paddingLeft;
                    paddingTop += lineSpan;
                    item.top = paddingTop;
                    nowX = paddingLeft;
                    nowLine++;
                    nowX += item.width;
                }
            }
        }
    }

    /**
     * 计算高度
     *
     * @param width
     * @param heightMeasureSpec
     * @return 高度
     */
    private int measureHeight(int width, int heightMeasureSpec) {
        // Without a limit, AT_MOST derives the height from the wrapped line count and EXACTLY
        // takes the spec size. UNSPECIFIED or a zero width leaves 0, so only padding remains.
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (maxLines == -1) {//没有最大行数的限制
            if (specMode == MeasureSpec.AT_MOST) {
                if (width > 0) {
                    result = countLines(width)
                            * ((int) getTextPaint().getTextSize() + getTextLineSpace());
                }
            } else if (specMode == MeasureSpec.EXACTLY) {
                result = specSize;
            }
        } else {
            // With a limit the spec mode is ignored and lines are capped. For example, 5 wrapped
            // lines with maxLines 3, size 12 and space 4 give 3 * 16 = 48 before padding.
            int lines = countLines(width);
            lines = lines > maxLines ? maxLines : lines;
            // With a line limit, the vertical padding is added in the return.
            result = lines
                    * ((int) getTextPaint().getTextSize() + getTextLineSpace());
        }
        // Padding is added on every path, so an EXACTLY spec also returns the spec size plus
        // vertical padding.
        return result + getPaddingTop() + getPaddingBottom();
    }

    /**
     * 计算宽度
     *
     * @param widthMeasureSpec
     * @return 宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // Under AT_MOST the natural width is the sum of all item widths on one row, capped at
        // the spec size; UNSPECIFIED yields 0.
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(getTotalLength(), specSize);
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    /**
     * get maxWidth
     *
     * @return maxWidth
     */
    private int getTotalLength() {
        // This sums each piece's measured width as if all sat on one row, then adds horizontal
        // padding; with no list it returns only the padding. As it goes, each piece's left is set
        // to its running offset and its paint size is set to textSize.
        int length = 0;
        if (null == itemBeans) {
            return length + getPaddingLeft() + getPaddingRight();
        }
        for (int i = 0; i < itemBeans.size(); i++) {
            ItemBean beanSpan = itemBeans.get(i);
            if (null == beanSpan.getPaint()) {
                beanSpan.setPaint(getTextPaint());
            }
            beanSpan.getPaint().setTextSize(getTextSize());
            beanSpan.measureSize();
            beanSpan.left = length;
            length += beanSpan.width;
        }
        length += getPaddingLeft() + getPaddingRight();
        return length;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is settled first because the height depends on how the pieces wrap at that width.
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, measureHeight(width, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every piece sees the event even after one has handled it. The view consumes the event if
        // any piece did, otherwise normal View handling applies.
        boolean result = false;
        if (null != itemBeans) {
            for (int i = 0; i < itemBeans.size(); i++) {
                ItemBean itemBean = itemBeans.get(i);
                if (itemBean.handleTouch(event)) {
                    result = true;
                }
            }
        }
        if (result) {
            return true;
        }


        return super.onTouchEvent(event);
    }

    @Override
    public boolean isHasChildIndicator() {
        return false;
    }

    @Override
    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    @Override
    public String getValueId() {
        return valueId;
    }

    @Override
    public void setData(Object o) {
        // The payload is expected as a map whose "v" key holds a list of maps, each with text "v",
        // an optional color string "c", an action type "at" and a params map "a". Any other shape
        // leaves beans null, so the view ends up empty.
        List<ItemBean> beans = null;
        if (null != o && o instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) o;
            Object arrO = map.get("v");
            if (null != arrO && arrO instanceof List) {
                List<Map<String, Object>> arr = (List<Map<String, Object>>) arrO;
                beans = new ArrayList<>();
                for (int i = 0; i < arr.size(); i++) {
                    Map<String, Object> itemMap = arr.get(i);
                    ItemBean item = new ItemBean();
                    TextPaint paint = new TextPaint();
                    paint.setTextSize(textSize);
                    paint.setColor(textColor);
                    // The cast throws ClassCastException for a non-String value, and a piece with
                    // null text is skipped entirely.
                    String text = (String) itemMap.get("v");

                    if (null != text) {
                        item.setText(text);
                        String color = (String) itemMap.get("c");

                        if (null != color) {
                            // Color.parseColor throws IllegalArgumentException for an unrecognized
                            // color string.
                            paint.setColor(Color.parseColor(color));
                        }
                        item.setPaint(paint);
                        ProtocolActionBean actionBean = null;
                        String type = (String) itemMap.get("at");
                        Map<String, Object> params = (Map<String, Object>) itemMap.get("a");
                        // An action is attached only if a click listener is already set at this
                        // point, so setOnIndicatorItemClickListener must run before setData.
                        // Otherwise the piece gets no click listener and its external data stays
                        // null.
                        if (null != type && null != params) {//带有动作的文字
                            if (itemClickListener != null) {//只需要处理动作的直接交给indicatorlayout处理
                                item.setClickListener(this);
                                actionBean = new ProtocolActionBean(type, params);
                            } else {
                                item.setClickListener(null);
                                setOnClickListener(null);
                            }
                        }
                        item.setExternalData(actionBean);
                        beans.add(item);
                    }
                }
            }
        }



        // The order is: clear, split into per-character pieces, resize the layout params from
        // them, then redraw.
        clearData();
        setItemBeanList(beans);
        calculateHeight();
        invalidate();
    }


    @Override
    public void onRefresh() {
        if (null != dataListener) {
            setData(dataListener.getIndicatorItemData(this));
        }
    }

    @Override
    public void setDataListener(IIndicatorItemDataListener l) {
        this.dataListener = l;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        itemBeans = null;
        invalidate();
    }

    /**
     * 通过内部所有spanItem来确定textview高度
     */
    public void calculateHeight() {
        // Before the view has a width the resize is skipped and the layout params keep their
        // previous height.
        if (getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        int height = computeHeight(getWidth());
        lp.height = height;
        setLayoutParams(lp);

    }


    public void setTextColor(ColorStateList colorStateList) {
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextLineSpace() {
        return textLineSpace;
    }

    public void setTextLineSpace(int textLineSpace) {
        this.textLineSpace = textLineSpace;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    public List<ItemBean> getItemBeanList() {
        return itemBeans;
    }

    public void setItemBeanList(List<ItemBean> textSpanList) {
        // A null list leaves itemBeans as it was; setData clears it first, so there it stays null.
        if (null != textSpanList) {
            this.itemBeans = new ArrayList<>();
            int size = textSpanList.size();
            //把每个span, 拆成一个字一个span
            for (int i = 0; i < size; i++) {
                ItemBean item = textSpanList.get(i);
                String text = item.getText();
                if (null != text) {
                    // split("") yields one string per UTF-16 char, so "ab" gives "a" and "b",
                    // while an empty text still yields one empty piece. Each copy is linked back
                    // to its source through setRealItem.
                    String[] contents = text.split("");
                    for (int j = 0; j < contents.length; j++) {
                        ItemBean splitItem = new ItemBean(item);
                        splitItem.setText(contents[j]);
                        splitItem.setRealItem(item);
                        itemBeans.add(splitItem);
                    }
                }
            }
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * A value of -1 means no limit; any other value caps the line count in measuring,
     * computeHeight and layout. This setter does not itself remeasure or redraw.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener l) {
        this.itemClickListener = l;
    }

    @Override
    public void onStringSpanClick(View v, ItemBean itemBean) {
        // A click is reported only when a listener is set and the piece's external data is a
        // ProtocolActionBean, which setData attaches only to pieces that have an action.
        ProtocolActionBean actionBean = null;
        if (null != itemClickListener && null != itemBean) {
            Object data = itemBean.getExternalData();
            if (null != data) {
                if (data instanceof ProtocolActionBean) {
                    actionBean = (ProtocolActionBean) data;
                    itemClickListener.onIndicatorItemClick(this, actionBean);
                }
            }
        }
    }

    public String getEndStr() {
        return endStr;
    }

    /**
     * The marker text is re-read and re-measured on each layoutItems pass, so a new value takes
     * effect at the next draw.
     */
    public void setEndStr(String endStr) {
        this.endStr = endStr;
    }
}
