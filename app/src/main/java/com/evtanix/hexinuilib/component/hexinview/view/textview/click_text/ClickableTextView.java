/*
 * Lays out a character-based text in rows, draws it, and reports taps on it. setText or
 * setItemBeanList stores per-character source beans. On each onMeasure with needRefresh,
 * splitTextLines joins their text and cuts it into one ItemBean per line: it estimates characters
 * from singleWidth, then refines them with measured widths, and measureHeight sizes the view from
 * the line count. The next onDraw positions the lines and shortens the last allowed row for an
 * ellipsis, once per split, as guarded by needsRebuild. Touches go to the line beans first and
 * otherwise become a whole-view click; textPaint, singleWidth and the source text must be set
 * before the first measure.
 */
package com.evtanix.hexinuilib.component.hexinview.view.textview.click_text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennevex.RefitView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ClickableTextView extends View {
    /**
     * Every PatchProxy.proxy call in this class reads this field; when the proxy reports
     * isSupported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnTextViewClickListener clickListener;
    /**
     * Estimated characters per line: the content width divided by singleWidth. splitTextLines sets
     * it, and ellipsizeLines also reads it to decide whether the last row is full.
     */
    private int charsPerLine;
    /**
     * Point of the last ACTION_DOWN that no line bean took, used for the 10 px move check.
     */
    private int downX;
    private int downY;
    private ItemBean ellipsisBean;// 末行被截断时显示的省略号
    /**
     * One bean per laid-out line, rebuilt by every split; null before the first measure and after
     * clearData.
     */
    private List<ItemBean> itemBeans;
    /**
     * Set once the finger drifts past 10 px after a down, which suppresses the view click on
     * release.
     */
    private boolean moved;

    /**
     * Set by each split and cleared by ellipsizeLines, so positioning and truncation run once per
     * split rather than on every draw; truncation shortens line text in place, so running it twice
     * would cut the row again.
     */
    private boolean needsRebuild = true;
    /**
     * Copies made by setItemBeanList; only their text is used, joined into one string at every
     * split.
     */
    private List<ItemBean> sourceBeans;
    private TextPaint textPaint;
    private final int touchSlop = 10;
    private int viewHeight;
    private int viewWidth;

    /**
     * Upper bound on split lines, and the row that ellipsizeLines may truncate.
     */
    private int maxLines = 3;

    private String ellipsis = "...";

    /**
     * When false, onMeasure reuses the size that the last onDraw recorded instead of resplitting
     * the text.
     */
    private boolean needRefresh = true;

    /**
     * Assumed pixel width of one character, used to turn widths into character counts, so it must
     * be set to a nonzero value before measuring.
     */
    private float singleWidth;

    /**
     * Binary search over prefix lengths between start and end for the longest prefix of s whose
     * measured width is at most width; returns -1 for a null s or a nonpositive width. Example
     * with end 10 and room for 6 characters: prefix 5 fits, 7 is too wide, 6 fits, then start
     * equals mid at 6 and 6 is returned. If the prefix at start is itself too wide, start - 1
     * comes back.
     */
    private int findFitIndex(String s, int start, int end, int width) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(end), Integer.valueOf(width)}, this, changeQuickRedirect, false, 54311, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (s == null || width <= 0) {
            return -1;
        } else {
            int mid = (start + end) / 2;
            String substring = s.substring(0, mid);
            // Integer division makes mid equal start once end is start + 1, which ends the
            // recursion.
            if (start == mid) {
                if (RefitView.getTextWidth(substring, this.textPaint.getTextSize()) > width) {
                    mid = start - 1;
                }
                return mid;
            } else if (RefitView.getTextWidth(substring, this.textPaint.getTextSize()) > width) {
                return findFitIndex(s, start, mid, width);
            } else {
                return findFitIndex(s, mid, end, width);
            }
        }
    }

    /**
     * Gives the number of split lines, or 1 when nothing has been split; tmpWidth and the padding
     * reads do not change the result.
     */
    private int getLineCount(int tmpWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(tmpWidth)}, this, changeQuickRedirect, false, 54307, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        getTextPaint().getTextSize();
        getPaddingTop();
        getPaddingLeft();
        getPaddingRight();
        getPaddingBottom();
        List<ItemBean> list = this.itemBeans;
        if (list != null) {
            return list.size();
        }
        return 1;
    }

    /**
     * Places each line bean at the left padding, one text size below the previous line. When the
     * row numbered maxLines is full, it shortens that row and sets the ellipsis right after it. It
     * does nothing unless lines exist and a split is pending.
     */
    private void ellipsizeLines() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.itemBeans != null) {
            if (this.needsRebuild) {
                this.needsRebuild = false;
                int width = getWidth();
                getHeight();
                int textSize = (int) getTextPaint().getTextSize();
                int paddingTop = getPaddingTop();
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                getPaddingBottom();
                int measureText = (int) getTextPaint().measureText(this.ellipsis);
                // A new ellipsis bean starts dead each pass, so it is drawn only if the last
                // allowed row is truncated below.
                this.ellipsisBean = new ItemBean();
                this.ellipsisBean.setText(this.ellipsis);
                this.ellipsisBean.setPaint(this.textPaint);
                this.ellipsisBean.setDead(true);
                this.ellipsisBean.measure();
                // The ellipsis check below compares lineRight, which includes paddingLeft, against
                // the content's right edge.
                int contentRight = width - paddingRight;
                int lineTop = 0;
                int lineNumber = 1;
                for (int index = 0; index < this.itemBeans.size(); index++) {
                    ItemBean itemBean = this.itemBeans.get(index);
                    if (itemBean.getPaint() == null) {
                        itemBean.setPaint(getTextPaint());
                    }
                    itemBean.measure();
                    // Clears any dead flag left on the bean so every line is drawn.
                    itemBean.setDead(false);
                    itemBean.left = paddingLeft;
                    // Row tops advance by the text size with no added spacing, e.g. padding 8 and
                    // size 30 give tops 8, 38 and 68; draw then adds the bean height to get the
                    // baseline.
                    itemBean.top = paddingTop + lineTop;
                    lineTop += textSize;
                    if (this.maxLines == lineNumber) {
                        int lineRight = itemBean.width + paddingLeft;
                        // The last allowed row is truncated when the ellipsis would reach the
                        // content's right edge or the row holds charsPerLine or more characters,
                        // e.g. 16 characters with 15 per line.
                        if (lineRight + measureText >= contentRight || itemBean.getText().length() >= this.charsPerLine) {
                            String text = itemBean.getText();
                            this.ellipsisBean.measure();
                            // Dropping one character is enough unless that character is narrower
                            // than the ellipsis; then two go, e.g. a 10 px last character against
                            // a 24 px ellipsis removes two.
                            if (RefitView.getTextWidth(text.substring(text.length() - 1), this.textPaint.getTextSize()) < this.ellipsisBean.width) {
                                itemBean.setText(itemBean.getText().substring(0, itemBean.getText().length() - 2));
                            } else {
                                itemBean.setText(itemBean.getText().substring(0, itemBean.getText().length() - 1));
                            }
                            itemBean.measure();
                            // The ellipsis starts where the shortened text now ends, on the same
                            // row.
                            this.ellipsisBean.left = itemBean.width + paddingLeft;
                            this.ellipsisBean.top = itemBean.top;
                            this.ellipsisBean.setDead(false);
                        }
                    }
                    lineNumber++;
                }
            }
        }
    }

    /**
     * Sets the layout height to the line count times the text size, without padding, from the
     * lines of the last split. For example, 3 lines at 28 px give 84. The view must already have
     * layout params, which are assigned back to trigger a new layout.
     */
    public void calculateHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int width = getWidth();
        getHeight();
        getTextPaint().getTextSize();
        getPaddingTop();
        getPaddingLeft();
        getPaddingRight();
        getPaddingBottom();
        int lineCount = getLineCount(width);
        int textSize = (int) getTextPaint().getTextSize();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = lineCount * textSize;
        setLayoutParams(layoutParams);
    }

    /**
     * Drops the split lines so no line beans are drawn or take touches; sourceBeans stays, so the
     * next measure with needRefresh splits the same text again.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.itemBeans = null;
        invalidate();
    }

    /**
     * Always splits the text first, so the line count reflects tmpWidth. Integer.MIN_VALUE is
     * AT_MOST and 1073741824 is EXACTLY; with maxLines -1 and UNSPECIFIED the content height is 0.
     * The vertical padding is added once, on return.
     */
    private int measureHeight(int tmpWidth, int measureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(tmpWidth), Integer.valueOf(measureSpec)}, this, changeQuickRedirect, false, 54305, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        splitTextLines(tmpWidth);
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int height = 0;
        if (this.maxLines == -1) {
            if (mode == Integer.MIN_VALUE) {
                // With AT_MOST and a width of 0, the content height stays 0.
                if (tmpWidth > 0) {
                    int lineCount = getLineCount(tmpWidth);
                    int textSize = (int) getTextPaint().getTextSize();
                    height = 0 + (lineCount * textSize);
                }
            } else if (mode == 1073741824) {
                height = 0 + size;
            }
        } else {
            // With a line limit the spec is ignored; e.g. 2 lines at text size 30 give 60, and
            // padding of 4 at top and bottom makes the returned value 68.
            int lineCount = getLineCount(tmpWidth);
            int limit = this.maxLines;
            if (lineCount > limit) {
                lineCount = limit;
            }
            height = 0 + (lineCount * ((int) getTextPaint().getTextSize()));
        }
        return height + getPaddingTop() + getPaddingBottom();
    }

    /**
     * AT_MOST and EXACTLY both take the spec size, so the view fills the offered width;
     * UNSPECIFIED gives 0.
     */
    private int measureWidth(int measureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(measureSpec)}, this, changeQuickRedirect, false, 54308, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int width = 0;
        if (mode != Integer.MIN_VALUE) {
            if (mode == 1073741824) {
                width = 0 + size;
            }
        } else {
            width = 0 + size;
        }
        return width;
    }

    /**
     * Rebuilds itemBeans from the joined source text, up to maxLines lines. Each line first takes
     * charsPerLine characters. If their measured width is under tmpWidth, it adds extra
     * characters, estimated from the leftover width and then refined by growing and shrinking. The
     * next line's end starts charsPerLine past the current line's end. Setting needsRebuild makes
     * the next draw reposition and re-ellipsize.
     */
    private synchronized void splitTextLines(int tmpWidth) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tmpWidth)}, this, changeQuickRedirect, false, 54312, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: width 300, no padding and singleWidth 20 give 15 characters per line.
        this.charsPerLine = (int) (((tmpWidth - getPaddingLeft()) - getPaddingRight()) / this.singleWidth);
        StringBuilder sb = new StringBuilder();
        this.itemBeans = new ArrayList<>();
        this.needsRebuild = true;
        // sourceBeans must already exist, through setText or setItemBeanList, or this read fails.
        int sourceCount = this.sourceBeans.size();
        for (int index = 0; index < sourceCount; index++) {
            sb.append(this.sourceBeans.get(index).getText());
        }
        String text = sb.toString();
        int end = this.charsPerLine;
        int start = 0;
        for (int line = 0; line < this.maxLines; line++) {
            // When the text ends before this line's estimated end, the remainder becomes the last
            // line.
            if (text.length() < end) {
                ItemBean lastBean = new ItemBean();
                lastBean.setText(text.substring(start, text.length()));
                this.itemBeans.add(lastBean);
                break;
            }
            ItemBean itemBean = new ItemBean();
            String substring = text.substring(start, end);
            float textWidth = RefitView.getTextWidth(substring, this.textPaint.getTextSize());
            float maxWidth = tmpWidth;
            if (textWidth < maxWidth) {
                // 剩余宽度可容纳的额外字符数
                int extra = (int) ((maxWidth - textWidth) / this.singleWidth);
                int nextEnd;
                if (extra > 0) {
                    int lineNumber = line + 1;
                    // If the estimate already reaches past the text, the rest of the text goes on
                    // this line and splitting ends.
                    if ((this.charsPerLine * lineNumber) + extra > text.length()) {
                        itemBean.setText(text.substring(start, text.length()));
                        this.itemBeans.add(itemBean);
                        return;
                    }
                    // Grows extra by 2, then 4, then 6 while the candidate still fits, keeping the
                    // last fitting value in fitExtra. On the first overflow it steps back by 2
                    // until the text fits, then tries one more character. Trace: 15 characters at
                    // 270 of 300 px give extra 1, and 16 at 288 fit, so extra becomes 3. Then 18
                    // at 324 overflow, extra drops back to 1 and 16 fit. Finally 17 at 306 do not
                    // fit, so fitExtra is 1 and the line ends at 16.
                    int step = 1;
                    int fitExtra = extra;
                    search:
                    while ((this.charsPerLine * lineNumber) + extra <= text.length()) {
                        int candidateEnd = end + extra;
                        if (candidateEnd > text.length()) {
                            break;
                        }
                        if (RefitView.getTextWidth(text.substring(start, candidateEnd), this.textPaint.getTextSize()) < maxWidth) {
                            int grown = (step * 2) + extra;
                            step++;
                            fitExtra = extra;
                            extra = grown;
                            continue;
                        }
                        do {
                            if (extra <= 0) {
                                // If extra runs out while shrinking, fitExtra keeps its last value
                                // from the growing phase.
                                break search;
                            }
                            extra -= 2;
                        } while (!(RefitView.getTextWidth(text.substring(start, end + extra), this.textPaint.getTextSize()) < maxWidth));
                        fitExtra = RefitView.getTextWidth(text.substring(start, end + extra + 1), this.textPaint.getTextSize()) < maxWidth ? extra + 1 : extra;
                        break;
                    }
                    end += fitExtra;
                    // The chosen end may pass the text length; then the line takes the remainder
                    // and splitting stops.
                    if (end > text.length()) {
                        itemBean.setText(text.substring(start));
                        this.itemBeans.add(itemBean);
                        return;
                    }
                    String fitted = text.substring(start, end);
                    // The next estimated end is charsPerLine past this line's real end, e.g. 16 +
                    // 15 = 31.
                    nextEnd = this.charsPerLine + end;
                    itemBean.setText(fitted);
                } else {
                    itemBean.setText(substring);
                    nextEnd = end + this.charsPerLine;
                }
                start = end;
                end = nextEnd;
            } else {
                // A line already at or over the width keeps its charsPerLine characters unchanged.
                itemBean.setText(substring);
                int nextEnd = this.charsPerLine + end;
                start = end;
                end = nextEnd;
            }
            this.itemBeans.add(itemBean);
        }
    }

    /**
     * Lays the line beans end to end from x 0, overwriting each left with the running sum of
     * widths, and returns the total plus horizontal padding. Example: widths 40 and 55 with
     * padding 5 on each side give lefts 0 and 40 and a result of 105; with no lines only the
     * padding is returned.
     */
    private int getTotalLength() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54306, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int total;
        if (this.itemBeans != null) {
            int left = 0;
            int index = 0;
            while (index < this.itemBeans.size()) {
                ItemBean itemBean = this.itemBeans.get(index);
                if (itemBean.getPaint() == null) {
                    itemBean.setPaint(getTextPaint());
                }
                itemBean.measure();
                itemBean.left = left;
                index++;
                left += itemBean.width;
            }
            total = left;
        } else {
            total = 0;
        }
        return total + getPaddingLeft() + getPaddingRight();
    }

    public List<ItemBean> getItemBeanList() {
        return this.itemBeans;
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    @Override // android.view.View
    public void invalidate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.invalidate();
    }

    /**
     * Records the current size for the reuse path in onMeasure. It then positions and ellipsizes
     * the lines if a split is pending, fills the drawing-cache background color, and draws each
     * line. Finally it draws the ellipsis, which is skipped when maxLines is -1 and draws nothing
     * while dead.
     */
    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 54300, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        // Must come before drawing, because it sets the positions the beans draw at.
        ellipsizeLines();
        canvas.drawColor(getDrawingCacheBackgroundColor());
        List<ItemBean> list = this.itemBeans;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).draw(canvas);
            }
        }
        if (this.maxLines != -1 && this.ellipsisBean != null) {
            this.ellipsisBean.draw(canvas);
        }
    }

    @Override // android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 54302, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * With needRefresh, measures the width from the spec and then the height, which resplits the
     * text at that width. Otherwise it reuses viewWidth and viewHeight from the last onDraw, both
     * 0 before any draw.
     */
    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 54304, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (this.needRefresh) {
            int measureWidth = measureWidth(widthMeasureSpec);
            setMeasuredDimension(measureWidth, measureHeight(measureWidth, heightMeasureSpec));
            return;
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    /**
     * Offers the event to each line bean in order and stops at the first that handles it. If none
     * does, it runs its own click detection: ACTION_DOWN records the point, ACTION_MOVE marks a
     * move past the slop, and ACTION_UP fires the view listener only without a move and inside the
     * view. It returns true for every event so the view keeps the whole gesture.
     */
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 54303, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean handled = false;
        if (this.itemBeans != null) {
            int i = 0;
            while (true) {
                if (i >= this.itemBeans.size()) {
                    break;
                } else if (this.itemBeans.get(i).handleTouchEvent(motionEvent)) {
                    handled = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (!handled) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    // A move counts when either x or y drifts more than 10 px, which cancels
                    // the click.
                    if (action == 2 && (Math.abs(x - this.downX) > 10 || Math.abs(y - this.downY) > 10)) {
                        this.moved = true;
                    }
                } else if (!this.moved && x > 0 && x <= getWidth() && y > 0 && y <= getHeight() && this.clickListener != null) {
                    this.clickListener.onTextViewClick(this);
                }
            } else {
                this.moved = false;
                this.downX = x;
                this.downY = y;
            }
        }
        return true;
    }

    /**
     * Replaces the source with copies of the given beans, or with an empty list for null. It
     * neither remeasures nor redraws; the new text is split on the next onMeasure with
     * needRefresh.
     */
    public void setItemBeanList(List<ItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 54310, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sourceBeans = new ArrayList<>();
        if (list != null) {
            for (ItemBean itemBean : list) {
                this.sourceBeans.add(new ItemBean(itemBean));
            }
        }
    }

    /**
     * The value -1 switches measureHeight to its spec-driven branch and hides the ellipsis in
     * onDraw; any value takes effect at the next measure.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {
        this.clickListener = onTextViewClickListener;
    }

    public void setSingleWidth(float singleWidth) {
        this.singleWidth = singleWidth;
    }

    /**
     * Wraps each char in its own bean and stores them as the source, so "ab" becomes two beans;
     * null leaves the current source unchanged.
     */
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 54314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (text != null) {
            ArrayList<ItemBean> arrayList = new ArrayList<>();
            for (int i = 0; i < text.length(); i++) {
                ItemBean itemBean = new ItemBean();
                itemBean.setText("" + text.charAt(i));
                arrayList.add(itemBean);
            }
            setItemBeanList(arrayList);
        }
    }

    /**
     * Used for every measurement and handed to beans that have no paint of their own; needed
     * before measuring.
     */
    public void setTextPaint(TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClickableTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
