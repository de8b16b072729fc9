/*
 * A table row built as a LinearLayout: the first fixCount values go into a header column and the
 * rest into a content column that scrolls sideways. The constructor that takes an AttributeSet
 * reads sizes, cell layouts and column widths or weights, and onFinishInflate then finds the
 * header, content, arrow and check views and creates the inflater. After that, each setValues
 * overload splits its arrays by fixCount and passes each column to one of the setValue overloads,
 * which either reuse an existing cell or create and add one. The scroll methods of
 * ScrollableListItem compare the column widths with the content column's width and scroll
 * position, and Checkable state drives the check view. Most methods first offer the call to
 * PatchProxy with changeQuickRedirect and return its result when isSupported is true.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.StockRequestParam;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * The row reports itself as scrollable and hands contentColumn to the list as the view to scroll,
 * so only the non-fixed columns move sideways.
 */
public class DragableListViewItemOld extends LinearLayout implements ColumnDragableListView.ScrollableListItem, Checkable {
    /**
     * Static, so it is shared by every row: it holds the last nonzero measured content width that
     * any instance has seen.
     */
    private static int contentWidthCache;
    /**
     * Passed to each PatchProxy.proxy call below; when the returned result is supported, the
     * method returns it and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LinearLayout headerColumn;
    protected ImageView leftArrow;
    public LinearLayout contentColumn;
    protected ImageView rightArrow;
    /**
     * Read in onFinishInflate; when false, leftArrow and rightArrow stay null and the arrow
     * setters return at once.
     */
    protected boolean arrowsEnabled;
    protected TextView checkView;
    /**
     * When false, checkView is never looked up, so check state changes no view.
     */
    protected boolean checkVisible;
    protected LayoutInflater inflater;
    private Drawable tingpaiDrawable;
    /**
     * Number of columns the last setValues call laid out; a different length there clears the
     * content column before cells are refilled.
     */
    protected int columnCount = 0;
    /**
     * Columns with an index below this value go to headerColumn and the rest go to contentColumn
     * at index minus fixCount.
     */
    protected int fixCount = 1;
    /**
     * Fractions that add up to 1, from parseWeights; when set, initFromAttributes replaces widths
     * with screen-width shares.
     */
    protected float[] weights = null;
    /**
     * Pixel widths indexed by absolute column number, fixed columns first; null means cells use
     * defaultColumnWidth and fixColumnWidth.
     */
    protected int[] widths = null;
    /**
     * The three size defaults are used directly as pixel values in LayoutParams when the
     * single-argument constructor leaves them unchanged.
     */
    protected int defaultColumnWidth = 125;
    protected int fixColumnWidth = 60;
    protected int cellHeight = 50;
    protected boolean checked = false;
    protected int cellLayoutRes = 0;
    protected int fixCellLayoutRes = 0;
    /**
     * -1 is the ARGB int for opaque white; setValues(String[]) applies it to every cell.
     */
    protected int defaultColor = -1;
    /**
     * Taken from the last entry of the value array in self-code mode; shown under fixed cells and
     * passed to MiddlewareProxy.isTingPai.
     */
    protected String selfcodeName = null;
    protected int selfcodeColor = -1;
    /**
     * Set through setSelfcode; it decides whether setValues(String[], int[]) treats the last array
     * entry as self-code data instead of a column.
     */
    private boolean selfcode = false;
    /**
     * Cells that the setValue overloads create for the header column, in creation order; the
     * seven-argument setValue reuses them by index.
     */
    public ArrayList<View> childViewsFix = new ArrayList<>();
    /**
     * Cells created for the content column, in creation order; entries stay here even after
     * removeAllViews detaches them from the column.
     */
    public ArrayList<View> childViews = new ArrayList<>();

    /**
     * Without attributes, every size, layout and flag keeps its field default, and widths and
     * weights stay null.
     */
    public DragableListViewItemOld(Context context) {
        super(context);
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public boolean isCanScrollAble() {
        return true;
    }

    /**
     * Attributes are read here, before inflation finishes, so onFinishInflate already sees
     * arrowsEnabled and checkVisible.
     */
    public DragableListViewItemOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public LinearLayout getScrollableView() {
        return this.contentColumn;
    }

    /**
     * Keeps the check view in step with the checked state when the row has one.
     */
    private void updateCheckVisibility(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18306, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.checkView;
        if (textView != null && this.checkVisible) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE; INVISIBLE still takes its space, so the
            // row layout does not shift when toggled.
            textView.setVisibility(checked ? 0 : 4);
        }
    }

    /**
     * Turns a comma list of integers into fractions of their sum; for example "1,3" gives a total
     * of 4 and the result [0.25, 0.75].
     */
    private float[] parseWeights(String weightStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{weightStr}, this, changeQuickRedirect, false, 18308, new Class[]{String.class}, float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        // A null or empty string means that no weights were given.
        if (weightStr == null || weightStr.equals("")) {
            return null;
        }
        String[] parts = weightStr.split(",");
        int length = parts.length;
        float[] result = new float[parts.length];
        int i = 0;
        try {
            int total = 0;
            for (String part : parts) {
                total += Integer.parseInt(part);
            }
            // A zero total would be a zero divisor below, so it counts as having no weights.
            if (total == 0) {
                return null;
            }
            while (i < length) {
                // The cast makes this a float division; integer division would truncate every
                // share to 0.
                result[i] = (float) Integer.parseInt(parts[i]) / total;
                i++;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each comma-separated token is a width in dp and is converted to pixels; for example "60,100"
     * becomes two pixel widths in the same order.
     */
    private int[] parseWidths(String widthStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{widthStr}, this, changeQuickRedirect, false, 18307, new Class[]{String.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (widthStr == null) {
            return null;
        }
        // No try block here: an empty or non-numeric token throws NumberFormatException to
        // initFromAttributes.
        String[] parts = widthStr.split(",");
        int length = parts.length;
        int[] result = new int[parts.length];
        int i = 0;
        while (i < length) {
            result[i] = EQConstants.dpToPx(Integer.parseInt(parts[i]));
            i++;
        }
        return result;
    }

    private void initFromAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 18287, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The numeric indices below are positions in the DragableListViewItem styleable array, and
        // getDimension returns pixels.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.DragableListViewItem, 0, 0);
        this.cellHeight = (int) obtainStyledAttributes.getDimension(0, 50.0f);
        this.defaultColumnWidth = (int) obtainStyledAttributes.getDimension(2, 125.0f);
        this.fixColumnWidth = (int) obtainStyledAttributes.getDimension(5, 60.0f);
        this.fixCount = obtainStyledAttributes.getInteger(4, 1);
        this.cellLayoutRes = obtainStyledAttributes.getResourceId(7, com.evtanix.form.R.layout.column_dragable_list_item_cell);
        // Without its own fixed-cell layout, the header uses the same cell layout as the content.
        this.fixCellLayoutRes = obtainStyledAttributes.getResourceId(6, this.cellLayoutRes);
        this.widths = parseWidths(obtainStyledAttributes.getString(3));
        this.weights = parseWeights(obtainStyledAttributes.getString(1));
        this.checkVisible = obtainStyledAttributes.getBoolean(9, true);
        this.arrowsEnabled = obtainStyledAttributes.getBoolean(8, true);
        // Every value has been copied into fields, so the TypedArray can be recycled before the
        // weight step.
        obtainStyledAttributes.recycle();
        // Weights, when given, override the explicit widths
        if (this.weights != null) {
            this.widths = new int[this.weights.length];
            // For example, a screen width of 1080 with weights [0.25, 0.75] gives widths [270,
            // 810].
            int screenWidth = HexinUtils.getScreenWidth();
            int i = 0;
            while (true) {
                float[] fArr = this.weights;
                if (i >= fArr.length) {
                    break;
                }
                // The cast truncates, so the widths can add up to a few pixels less than the
                // screen width.
                this.widths[i] = (int) (screenWidth * fArr[i]);
                i++;
            }
            int[] iArr = this.widths;
            if (iArr.length != 0) {
                // The first weighted width also becomes fixColumnWidth.
                this.fixColumnWidth = iArr[0];
            }
        }
    }

    /**
     * Averages only the scrollable widths, from index fixCount on; for example widths [60, 100,
     * 140] with fixCount 1 give (100 + 140) / 2 = 120. Integer division truncates, and widths
     * needs more entries than fixCount.
     */
    private int getAverageWidth() {
        int[] iArr = this.widths;
        if (iArr == null) {
            return 0;
        }
        int length = iArr.length;
        int sum = 0;
        for (int i = this.fixCount; i < length; i++) {
            sum += this.widths[i];
        }
        return sum / (length - this.fixCount);
    }

    /**
     * Builds two lines: the value, then the year-on-year value. The second line is red, or green
     * when it starts with "-"; the span is exclusive at both ends.
     */
    public SpannableStringBuilder GetStringBuilder(String strValue, String strTBValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strValue, strTBValue}, this, changeQuickRedirect, false, 18298, new Class[]{String.class, String.class}, SpannableStringBuilder.class);
        if (proxy.isSupported) {
            return (SpannableStringBuilder) proxy.result;
        }
        String firstLine = strValue + "\n";
        // The span starts after the newline, so it covers only the second value; "12.5" and "-3%"
        // give the text "12.5\n-3%" with a span from 5 to 8.
        int length = firstLine.length();
        // A null strTBValue is joined as the text "null", and that text stays red.
        String text = firstLine + strTBValue;
        int length2 = text.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-65536);
        if (strTBValue != null && !strTBValue.equals("") && strTBValue.length() > 0 && strTBValue.substring(0, 1).equals("-")) {
            foregroundColorSpan = new ForegroundColorSpan(-16711936);
        }
        spannableStringBuilder.setSpan(foregroundColorSpan, length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public int getColumnWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18303, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // With explicit widths, the scroll math treats every scrollable column as having the
        // average scrollable width.
        if (this.widths == null) {
            return this.defaultColumnWidth;
        }
        return getAverageWidth();
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public int getColumnCount() {
        return this.columnCount;
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public int getFixCount() {
        return this.fixCount;
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public int getScrollColumnCount() {
        return this.columnCount - this.fixCount;
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public int totalToScroll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18302, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Total content width minus visible width; for example 120 × (6 − 1) − 400 = 200. The
        // result is clamped at 0 when all columns fit.
        int columnWidth = this.contentColumn != null ? (getColumnWidth() * (this.columnCount - this.fixCount)) - this.contentColumn.getWidth() : 0;
        return columnWidth >= 0 ? columnWidth : 0;
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public int availableToScroll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18301, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Subtracts the current scroll offset as well, giving what is left to the right; with
        // scrollX 150 the example above gives 50. The result is not clamped, so it can be
        // negative.
        int columnWidth = this.contentColumn != null ? ((getColumnWidth() * (this.columnCount - this.fixCount)) - this.contentColumn.getScrollX()) - this.contentColumn.getWidth() : 0;
        Log.debug("ColumnDragableTType", (getColumnWidth() * (this.columnCount - this.fixCount)) + "{" + this.contentColumn.getScrollX() + "{" + this.contentColumn.getWidth());
        return columnWidth;
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public int availableToScrollLeftView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18309, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The distance back to the left edge equals the current horizontal scroll offset.
        int scrollX = this.contentColumn != null ? this.contentColumn.getScrollX() : 0;
        Log.debug("ColumnDragableTType", (getColumnWidth() * (this.columnCount - this.fixCount)) + "{" + this.contentColumn.getScrollX() + "{" + this.contentColumn.getWidth());
        return scrollX;
    }

    @Override // android.widget.Checkable
    public boolean isChecked() {
        return this.checked;
    }

    public int getContentScrollX() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18310, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        LinearLayout linearLayout = this.contentColumn;
        if (linearLayout != null) {
            return linearLayout.getScrollX();
        }
        return 0;
    }

    public void scrollContentScrollX(int x) {
        if (PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 18311, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout linearLayout = this.contentColumn;
        if (linearLayout != null) {
            // Only the horizontal offset changes; the vertical scroll is kept.
            linearLayout.scrollTo(x, linearLayout.getScrollY());
        }
    }

    /**
     * Before the first measure pass, the measured width is 0, so the width any row last measured
     * is returned instead; contentColumn must already be found by onFinishInflate.
     */
    public int getContentColumnWith() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18312, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int measuredWidth = this.contentColumn.getMeasuredWidth();
        if (measuredWidth != 0) {
            contentWidthCache = measuredWidth;
        }
        return contentWidthCache;
    }

    public boolean isSelfcode() {
        return this.selfcode;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super call comes first so that the inflated children exist before the findViewById
        // calls.
        super.onFinishInflate();
        this.headerColumn = (LinearLayout) findViewById(com.evtanix.form.R.id.item_header);
        this.contentColumn = (LinearLayout) findViewById(com.evtanix.form.R.id.item_content);
        if (this.arrowsEnabled) {
            this.leftArrow = (ImageView) findViewById(com.evtanix.form.R.id.item_left_arrow);
            this.rightArrow = (ImageView) findViewById(com.evtanix.form.R.id.item_right_arrow);
        }
        if (this.checkVisible) {
            this.checkView = (TextView) findViewById(com.evtanix.form.R.id.item_check);
        }
        // Cell creation in setValue needs this inflater, so values can only be set after inflation
        // has finished.
        this.inflater = LayoutInflater.from(getContext());
    }

    public void setLeftArrowVisiable(boolean visiable) {
        // Returns early when arrows were disabled or the view is absent from the layout.
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18289, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.leftArrow == null) {
            return;
        }
        // The arrow is made visible in both cases; the flag only chooses the normal (true) or
        // click (false) image, loaded through SkinManager.
        this.leftArrow.setVisibility(View.VISIBLE);
        if (visiable) {
            SkinManager.getInstance().setImageResource(this.leftArrow, com.evtanix.form.R.drawable.horizon_left_normal);
        } else {
            SkinManager.getInstance().setImageResource(this.leftArrow, com.evtanix.form.R.drawable.horizon_left_click);
        }
    }

    public void setRightArrowVisiable(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18290, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.rightArrow == null) {
            return;
        }
        // Same scheme as the left arrow: always visible, with the flag choosing between the normal
        // and the click image.
        this.rightArrow.setVisibility(View.VISIBLE);
        if (visiable) {
            SkinManager.getInstance().setImageResource(this.rightArrow, com.evtanix.form.R.drawable.horizon_right_normal);
        } else {
            SkinManager.getInstance().setImageResource(this.rightArrow, com.evtanix.form.R.drawable.horizon_right_click);
        }
    }

    /**
     * For example, fixCount 1 and ["A","B","C"] put "A" at header index 0 and "B" and "C" at
     * content indices 0 and 1, all in defaultColor and not touchable.
     */
    public void setValues(String[] values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 18291, new Class[]{String[].class}, Void.TYPE).isSupported || values == null) {
            return;
        }
        // Only the content column is cleared when the column count changes; header cells stay and
        // are overwritten in place.
        if (this.columnCount != values.length) {
            this.contentColumn.removeAllViews();
            this.columnCount = values.length;
        }
        for (int i = 0; i < this.columnCount; i++) {
            int fix = this.fixCount;
            if (i < fix) {
                setValue(this.headerColumn, i, values[i], this.defaultColor);
            } else {
                setValue(this.contentColumn, i - fix, values[i], this.defaultColor);
            }
        }
    }

    public void setValues(String[] values, int[] colors, boolean[] touchable) {
        // Nothing is drawn unless colors matches values in length; touchable is indexed the same
        // way, so it needs at least as many entries.
        if (PatchProxy.proxy(new Object[]{values, colors, touchable}, this, changeQuickRedirect, false, 18292, new Class[]{String[].class, int[].class, boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null && colors != null && colors.length == values.length) {
            if (this.columnCount != values.length) {
                this.contentColumn.removeAllViews();
                this.columnCount = values.length;
            }
            for (int i = 0; i < this.columnCount; i++) {
                if (i < this.fixCount) {
                    setValue(this.headerColumn, i, values[i], colors[i], touchable[i]);
                } else {
                    setValue(this.contentColumn, i - this.fixCount, values[i], colors[i], touchable[i]);
                }
            }
        }
    }

    public void setValues(String[] values, int[] colors, String username, int userid) {
        if (PatchProxy.proxy(new Object[]{values, colors, username, new Integer(userid)}, this, changeQuickRedirect, false, 18293, new Class[]{String[].class, int[].class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null && colors != null && colors.length == values.length) {
            // The last entry carries the self-code name and color
            if (this.columnCount != values.length - 1) {
                this.contentColumn.removeAllViews();
                this.columnCount = values.length - 1;
            }
            for (int i = 0; i < this.columnCount; i++) {
                // Set before the first setValue call so that the fixed cell shows this name and
                // the tingpai check reads it.
                int last = this.columnCount;
                this.selfcodeName = values[last];
                this.selfcodeColor = colors[last];
                int fix = this.fixCount;
                if (i < fix) {
                    setValue(this.headerColumn, i, values[i], colors[i]);
                } else {
                    setValue(this.contentColumn, i - fix, values[i], colors[i]);
                }
            }
        }
    }

    public void setValues(String[] values, int[] colors) {
        if (PatchProxy.proxy(new Object[]{values, colors}, this, changeQuickRedirect, false, 18294, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null && colors != null && colors.length == values.length) {
            // setSelfcode must be called before this method for the last entry to be read as
            // self-code data rather than drawn as a column.
            if (this.selfcode) {
                if (this.columnCount != values.length - 1) {
                    this.contentColumn.removeAllViews();
                    this.columnCount = values.length - 1;
                }
            } else if (this.columnCount != values.length) {
                this.contentColumn.removeAllViews();
                this.columnCount = values.length;
            }
            for (int i = 0; i < this.columnCount; i++) {
                if (this.selfcode) {
                    int last = this.columnCount;
                    this.selfcodeName = values[last];
                    this.selfcodeColor = colors[last];
                }
                int fix = this.fixCount;
                if (i < fix) {
                    setValue(this.headerColumn, i, values[i], colors[i]);
                } else {
                    setValue(this.contentColumn, i - fix, values[i], colors[i]);
                }
            }
        }
    }

    @Override // android.widget.Checkable
    public void setChecked(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18304, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The field is stored first, and the check view follows it.
        this.checked = b;
        updateCheckVisibility(b);
    }

    @Override // android.widget.Checkable
    public void toggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean newChecked = !this.checked;
        this.checked = newChecked;
        updateCheckVisibility(newChecked);
    }

    public void setSelfcode(boolean selfcode) {
        // Changes how setValues(String[], int[]) counts columns, so a change here clears the
        // content column on the next call.
        this.selfcode = selfcode;
    }

    public void setColumnCount(int count) {
        // The next setValues call compares its array length with this value to decide whether to
        // clear the content column.
        this.columnCount = count;
    }

    /**
     * Columns before fixCount go to the header and the rest use i - fixCount, as in the other
     * overloads. m_IsSetTongbi must not be null.
     */
    public void setValues(String[] values, String[] values_tb, Boolean m_IsSetTongbi, int[] colors, String bold) {
        if (PatchProxy.proxy(new Object[]{values, values_tb, m_IsSetTongbi, colors, bold}, this, changeQuickRedirect, false, 18295, new Class[]{String[].class, String[].class, Boolean.class, int[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null && colors != null && colors.length == values.length) {
            if (this.columnCount != values.length) {
                this.contentColumn.removeAllViews();
                this.columnCount = values.length;
            }
            Log.debug("draggable", "" + this.columnCount);
            // Unboxing here needs a non-null flag; bold is later compared with "0", so it must be
            // non-null too.
            if (m_IsSetTongbi.booleanValue()) {
                Boolean tongbi;
                // Rows with these header titles never show the year-on-year value
                if (!values[0].equals("报告起始日期") && !values[0].equals("报告截止日期") && !values[0].equals("公告日期") && !values[0].equals("公告货币") && !values[0].equals("公告币种") && !values[0].equals("会计准则")) {
                    tongbi = m_IsSetTongbi;
                } else {
                    tongbi = Boolean.FALSE;
                }
                for (int i = 0; i < this.columnCount; i++) {
                    if (i < this.fixCount) {
                        // values_tb is indexed for every column in this branch, even when tongbi
                        // was forced to false, so it must be as long as values.
                        setValue(this.headerColumn, i, values[i], values_tb[i], tongbi.booleanValue(), colors[i], bold);
                    } else {
                        setValue(this.contentColumn, i - this.fixCount, values[i], values_tb[i], tongbi.booleanValue(), colors[i], bold);
                    }
                }
                return;
            }
            // Without year-on-year values, each cell gets an empty second value and plain text.
            for (int i = 0; i < this.columnCount; i++) {
                Log.debug("draggable", i + " ] count");
                if (i < this.fixCount) {
                    setValue(this.headerColumn, i, values[i], "", false, colors[i], bold);
                } else {
                    setValue(this.contentColumn, i - this.fixCount, values[i], "", false, colors[i], bold);
                    Log.debug("draggable", values[i] + " ] value :" + colors[i]);
                }
            }
        }
    }

    /**
     * Matches the plain branch of the overload above: text with colors and a size picked by bold,
     * with no second value.
     */
    public void setValues(String[] values, int[] colors, String bold) {
        if (PatchProxy.proxy(new Object[]{values, colors, bold}, this, changeQuickRedirect, false, 18296, new Class[]{String[].class, int[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (values != null && colors != null && colors.length == values.length) {
            if (this.columnCount != values.length) {
                this.contentColumn.removeAllViews();
                this.columnCount = values.length;
            }
            for (int i = 0; i < this.columnCount; i++) {
                int fix = this.fixCount;
                if (i < fix) {
                    setValue(this.headerColumn, i, values[i], "", false, colors[i], bold);
                    Log.debug("head", values[i]);
                } else {
                    setValue(this.contentColumn, i - fix, values[i], "", false, colors[i], bold);
                    Log.debug("head", values[i]);
                }
            }
        }
    }

    public void getValues() {
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.ScrollableListItem
    public void resetView(StockRequestParam param) {
    }

    /**
     * The cell is found or made in one of three ways: reuse the group's child at index, build a
     * new cell sized by the defaults when widths is null, or build one sized from widths. Then
     * text, enabled state, color and, for fixed cells, the tingpai drawable are applied.
     */
    public void setValue(ViewGroup viewGroup, int index, String value, int color, boolean touchable) {
        Object[] objArr = {viewGroup, new Integer(index), value, new Integer(color), new Byte(touchable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intClass = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, redirect, false, 18300, new Class[]{ViewGroup.class, intClass, String.class, intClass, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView;
        // Reuse here depends on the group's current children, not on childViews or childViewsFix;
        // this overload only appends to those lists.
        if (viewGroup.getChildCount() > index) {
            if (viewGroup.getChildAt(index) instanceof TextView) {
                textView = (TextView) viewGroup.getChildAt(index);
            } else if (viewGroup.getChildAt(index) instanceof LinearLayout) {
                // A container made by the widths-null branch below: its first child is the value
                // text, and its second child shows the self-code name, refreshed on reuse.
                LinearLayout cellLayout = (LinearLayout) viewGroup.getChildAt(index);
                if (cellLayout.getChildAt(0) instanceof TextView) {
                    textView = (TextView) cellLayout.getChildAt(0);
                    TextView nameView = (TextView) cellLayout.getChildAt(1);
                    nameView.setEnabled(touchable);
                    nameView.setText(this.selfcodeName);
                    nameView.setTextColor(this.selfcodeColor);
                } else {
                    // A child of any other shape leaves textView null, so the value is not shown
                    // and only the index is logged.
                    textView = null;
                }
            } else {
                textView = null;
            }
        } else if (this.widths == null) {
            LinearLayout.LayoutParams layoutParams;
            LinearLayout container;
            if (viewGroup == this.contentColumn) {
                textView = (TextView) this.inflater.inflate(this.cellLayoutRes, (ViewGroup) null);
                textView.setGravity(Gravity.CENTER);
                // Content cells get a fixed width and height and centred text.
                layoutParams = new LinearLayout.LayoutParams(this.defaultColumnWidth, this.cellHeight);
                this.childViews.add(textView);
                container = null;
            } else {
                // Fixed cell: value on top, self-code name below
                container = new LinearLayout(getContext());
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER);
                // The outer cell is sized by the header column's LayoutParams below
                // (fixColumnWidth by MATCH_PARENT); this setting is replaced when it is added.
                container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.childViewsFix.add(container);
                textView = (TextView) this.inflater.inflate(this.fixCellLayoutRes, (ViewGroup) null);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                layoutParams = new LinearLayout.LayoutParams(this.fixColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(this.fixColumnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                // AutoTextView is given the self-code name and color from the current row values.
                TextView autoTextView = new AutoTextView(getContext(), null);
                autoTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams autoTextParams = new LinearLayout.LayoutParams(this.fixColumnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                autoTextView.setEnabled(touchable);
                autoTextView.setText(this.selfcodeName);
                autoTextView.setTextColor(this.selfcodeColor);
                container.addView(textView, textParams);
                container.addView(autoTextView, autoTextParams);
            }
            if (viewGroup == this.contentColumn) {
                viewGroup.addView(textView, layoutParams);
            } else {
                viewGroup.addView(container, layoutParams);
            }
        } else {
            if (viewGroup == this.contentColumn) {
                textView = (TextView) this.inflater.inflate(this.cellLayoutRes, (ViewGroup) null);
                textView.setGravity(Gravity.CENTER);
                // widths is indexed by absolute column, so a content index is moved past the fixed
                // columns before the lookup.
                index += this.fixCount;
                this.childViews.add(textView);
            } else {
                textView = (TextView) this.inflater.inflate(this.fixCellLayoutRes, (ViewGroup) null);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                this.childViewsFix.add(textView);
                Log.debug("SELFCODE", "股票名称--");
            }
            int[] iArr = this.widths;
            if (index >= iArr.length) {
                // Columns past the end of widths reuse the last width; for example, 3 widths with
                // fixCount 1 turn content index 3 into 4 and clamp it to 2.
                index = iArr.length - 1;
            }
            viewGroup.addView(textView, new LinearLayout.LayoutParams(this.widths[index], this.cellHeight));
        }
        if (textView == null) {
            Log.debug("list", "index ======== " + index);
            return;
        }
        textView.setEnabled(touchable);
        textView.setText(value);
        // Colors go through ThemeManager.darkenWhiteColor for the current theme before they are
        // set.
        textView.setTextColor(ThemeManager.darkenWhiteColor(color));
        // Only fixed cells carry the tingpai marker; it is cleared otherwise because the same cell
        // is reused for rows whose self-code name differs.
        if (viewGroup != this.contentColumn) {
            if (MiddlewareProxy.isTingPai(this.selfcodeName)) {
                Drawable drawable = SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.tingpai);
                this.tingpaiDrawable = drawable;
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), this.tingpaiDrawable.getMinimumHeight());
                textView.setCompoundDrawables(this.tingpaiDrawable, null, null, null);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Plain cells made through this path are never touchable.
     */
    public void setValue(ViewGroup viewGroup, int index, String value, int color) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color)}, this, changeQuickRedirect, false, 18299, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setValue(viewGroup, index, value, color, false);
    }

    /**
     * Reuse is decided by the cached lists, not by the group's children; a cached cell detached by
     * removeAllViews on the content column is added back to the group when it is reused.
     */
    public void setValue(ViewGroup viewGroup, int index, String value, String value_tb, boolean isTongbi, int color, String bold) {
        Object[] objArr = {viewGroup, new Integer(index), value, value_tb, new Byte(isTongbi ? (byte) 1 : (byte) 0), new Integer(color), bold};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intClass = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, redirect, false, 18297, new Class[]{ViewGroup.class, intClass, String.class, String.class, Boolean.TYPE, intClass, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<View> cachedViews;
        if (viewGroup == this.contentColumn) {
            cachedViews = this.childViews;
        } else {
            cachedViews = this.childViewsFix;
        }
        TextView textView;
        // Cache positions equal group positions only because each new cell is both appended to its
        // list and added to its group in the same order.
        if (cachedViews.size() > index) {
            // This cast needs every cached entry to be a TextView, so the header must not also be
            // filled by the five-argument overload while widths is null, which caches LinearLayout
            // containers.
            textView = (TextView) cachedViews.get(index);
            if (textView.getParent() == null) {
                // addView without params keeps the LayoutParams the cell got when it was first
                // added.
                viewGroup.addView(textView);
            }
        } else {
            LinearLayout.LayoutParams layoutParams;
            if (this.widths == null) {
                if (viewGroup == this.contentColumn) {
                    textView = (TextView) this.inflater.inflate(this.cellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.CENTER);
                    layoutParams = new LinearLayout.LayoutParams(this.defaultColumnWidth, this.cellHeight);
                    this.childViews.add(textView);
                } else {
                    textView = (TextView) this.inflater.inflate(this.fixCellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    // Unlike the five-argument overload, a fixed cell here is a single TextView
                    // with no self-code line, at fixColumnWidth by cellHeight.
                    layoutParams = new LinearLayout.LayoutParams(this.fixColumnWidth, this.cellHeight);
                    this.childViewsFix.add(textView);
                }
            } else {
                if (viewGroup == this.contentColumn) {
                    textView = (TextView) this.inflater.inflate(this.cellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.CENTER);
                    index += this.fixCount;
                    this.childViews.add(textView);
                } else {
                    textView = (TextView) this.inflater.inflate(this.fixCellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    this.childViewsFix.add(textView);
                }

                int[] widths = this.widths;
                // The same clamp as in the five-argument overload: an index past the end of widths
                // takes the last width.
                int widthIndex = index >= widths.length ? widths.length - 1 : index;

                layoutParams = new LinearLayout.LayoutParams(this.widths[widthIndex], this.cellHeight);
            }

            viewGroup.addView(textView, layoutParams);
        }

        if (isTongbi) {
            // The two-line span text from GetStringBuilder is used; its span color takes priority
            // over the base text color set next.
            textView.setText(GetStringBuilder(value, value_tb));
            textView.setTextColor(ThemeManager.darkenWhiteColor(color));
            // bold "0" gives 12 and anything else gives 14; setTextSize(float) uses scaled-pixel
            // (sp) units.
            if (bold.equals("0")) {
                textView.setTextSize(12.0F);
            } else {
                textView.setTextSize(14.0F);
            }
        } else {
            textView.setText(value);
            textView.setTextColor(ThemeManager.darkenWhiteColor(color));
            if (bold.equals("0")) {
                textView.setTextSize(12.0F);
            } else {
                textView.setTextSize(14.0F);
            }
        }
    }
}
