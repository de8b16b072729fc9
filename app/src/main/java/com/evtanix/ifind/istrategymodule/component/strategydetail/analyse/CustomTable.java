/*
 * Builds a grid of TextViews with border lines inside a vertical LinearLayout, using a
 * CustomTableDataStruct. buildTable first clears old children. For each data row it then adds a
 * horizontal line, an optional header row (only before row 0), and a horizontal LinearLayout of
 * cells separated by vertical lines; a bottom line follows the last row. Each cell has zero width
 * and uses its column's Head width as a layout weight, so columns share the row in proportion. The
 * two-argument constructors build nothing; the other constructors and every setData overload store
 * their inputs and rebuild. Body cells pass clicks to OnTableTextViewClick and are handed to
 * SetTableAttribute for per-cell styling.
 */
package com.evtanix.ifind.istrategymodule.component.strategydetail.analyse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 动态表格创建
 * 可用于创建表格UI,也可作为基本Table数据填充UI
 */

public class CustomTable extends LinearLayout {
    /**
     * Static field passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so that child views can be created and dp values converted against this context's
     * display density.
     */
    private Context context;
    private boolean showMarginLine = false;//是否绘制边框
    private boolean showHead = false;//是否添加头部
    /**
     * Source of rows, heads and line settings; buildTable dereferences it without a null check, so
     * it must be set before any build.
     */
    private CustomTableDataStruct dataStruct = null;
    /**
     * Copied from dataStruct at the start of each build. The two sizes are dp values that dip2px
     * converts to pixels.
     */
    private int lineColor;//线颜色
    private float lineHeight;//线高度
    private float lineWidth;//线宽度
    private OnTableTextViewClick onTableTextViewClick = null;//表格中TextView点击事件实现接口
    /**
     * Called once for each body cell while the cell is created, before the cell is added to its
     * row.
     */
    private SetTableAttribute setTableAttribute;

    /**
     * Used for plain or XML creation; no table is built until setData is called.
     */
    public CustomTable(Context context) {
        super(context);
        this.context = context;
    }

    public CustomTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 动态创建表
     *
     * @param showMarginLine 是否显示边框
     * @param showHead       是否显示头部
     * @param dataStruct     数据结构
     */
    public CustomTable(Context context, boolean showMarginLine, boolean showHead, CustomTableDataStruct dataStruct) {
        super(context);
        this.showMarginLine = showMarginLine;
        this.showHead = showHead;
        this.context = context;
        this.dataStruct = dataStruct;
        // Builds at once, so dataStruct must already be non-null here.
        this.buildTable();
    }

    /**
     * 动态创建表,单元格点击事件实现接口
     *
     * @param showMarginLine    是否显示边框
     * @param showHead          是否显示头部
     * @param dataStruct        数据结构
     * @param onTableTextViewClick 单元格点击事件接口
     */
    public CustomTable(final Context context, boolean showMarginLine, boolean showHead, CustomTableDataStruct dataStruct, OnTableTextViewClick onTableTextViewClick, SetTableAttribute setTableAttribute) {
        super(context);
        this.context = context;
        this.showMarginLine = showMarginLine;
        this.showHead = showHead;
        this.dataStruct = dataStruct;
        this.onTableTextViewClick = onTableTextViewClick;
        this.setTableAttribute = setTableAttribute;
        // Same as the four-argument constructor, but also stores both callbacks before building so
        // that body cells pick them up.
        this.buildTable();
    }

    /**
     * buildTable 实现动态
     */
    private void buildTable() {
        // The whole layout below is skipped when the proxy reports the call as handled.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68823, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing first makes each setData call replace the table instead of adding a second copy
        // beneath it.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Replaces any layout params set from XML with match-parent width and wrap-content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);//竖向排列
        // Read once per build, so later changes to dataStruct only appear after the next build.
        lineColor = dataStruct.getLineColor();
        lineWidth = dataStruct.getLineWidth();
        lineHeight = dataStruct.getLineHeight();

        // Child order per row is top line, the header block (row 0 only, with showHead), then the
        // body row. The last row is followed by a bottom line. Example: two rows with a header
        // give line, header, line, row0, line, row1, line, which is seven children. With empty
        // data the loop never runs, so even the header is not shown.
        for (int row = 0; row < dataStruct.getData().size(); row++) {
            //每行上方的水平边框线
            View lineHorizontal1 = getLineHorizontal(lineColor, lineHeight);
            addView(lineHorizontal1);

            if (showHead) {
                if (row == 0) {
                    LinearLayout llTitle = new LinearLayout(context);//该布局包括左/右边框和里面内容
                    llTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    llTitle.setOrientation(LinearLayout.HORIZONTAL);//横向排列
                    // The column count comes from the head list, so every data row needs at least
                    // that many entries; extra entries are not shown.
                    for (int i = 0; i < dataStruct.getHead().size(); i++) {
                        View lineVertical1 = getLineVertical(lineColor, lineWidth);//单元格左边框
                        llTitle.addView(lineVertical1);

                        CustomTableDataStruct.Head head = dataStruct.getHead().get(i);
                        // Header cells are built by the same method as body cells, with the Head
                        // name as text and isHead true.
                        TextView tv = getTableUnit((float) head.width, head.style, head.align, head.size, head.height, head.name, row, i, true);
                        llTitle.addView(tv);

                        // The closing border is added only after the last cell, so n columns give
                        // n+1 vertical lines.
                        if (i == dataStruct.getHead().size() - 1) {
                            View lineVertical2 = getLineVertical(lineColor, lineWidth);
                            llTitle.addView(lineVertical2);
                        }
                    }
                    addView(llTitle);
                    View lineHorizontal3 = getLineHorizontal(lineColor, lineHeight);
                    addView(lineHorizontal3);
                }
            }

            LinearLayout ll = new LinearLayout(context);//该布局包括左/右边框和里面内容
            ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.HORIZONTAL);//横向排列
            for (int i = 0; i < dataStruct.getHead().size(); i++) {
                View lineVertical1 = getLineVertical(lineColor, lineWidth);//单元格左边框
                ll.addView(lineVertical1);

                CustomTableDataStruct.Head head = dataStruct.getHead().get(i);
                // Text comes from the data row, while width, alignment, text size and height come
                // from the Head of the same column.
                TextView tv = getTableUnit((float) head.width, head.style, head.align, head.size, head.height, dataStruct.getData().get(row).get(i), row, i, false);
                ll.addView(tv);

                if (i == dataStruct.getHead().size() - 1) {
                    View lineVertical2 = getLineVertical(lineColor, lineWidth);
                    ll.addView(lineVertical2);
                }
            }
            addView(ll);

            // Only the last row adds a bottom border; the line above each row serves as the border
            // between rows.
            if (row == dataStruct.getData().size() - 1) {
                View lineHorizontal2 = getLineHorizontal(lineColor, lineHeight);
                addView(lineHorizontal2);
            }
        }
    }

    /**
     * 单元格
     *
     * @param align  单元格文字显示位置
     *               1表示left，2表示center,3表示right
     * @param weight 单元格权重
     * @param text   单元格显示文本内容
     * @param row    单元格在表格中第几行
     * @param col    单元格在表格中第几列
     */
    public TextView getTableUnit(float weight, int style, int align, float size, float height, String text, final int row, final int col, boolean isHead) {
        // The boolean isHead is boxed as a Byte of 1 or 0 for the proxy call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(weight), new Integer(style), new Integer(align), new Float(size), new Float(height), text, new Integer(row), new Integer(col), new Byte(isHead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68826, new Class[]{float.class, int.class, int.class, float.class, float.class, String.class, int.class, int.class, boolean.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        final TextView tv = new TextView(context);
        // Height 0 means wrap-content; otherwise it is in dp. Example: 30 dp at density 2 gives 60
        // px. Width 0 with a weight makes cells split the row space left after the fixed-width
        // border lines; weights 1 and 2 give one third and two thirds.
        if (height == 0) {
            tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        } else {
            tv.setLayoutParams(new LayoutParams(0, CustomTable.dip2px(context, height), weight));
        }
        // A size of 0 or less keeps the TextView default size; the one-argument setTextSize treats
        // the value as sp.
        if (size > 0) {
            tv.setTextSize(size);
        }
        tv.setText(text);
        // Any value other than 1, 2 or 3, including the Head default of 0, leaves the TextView's
        // default gravity.
        switch (align) {
            case 1:
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                tv.setGravity(Gravity.CENTER);
                break;
            case 3:
                tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
        }
        // Header cells get no click listener and are not passed to setTableAttribute.
        if (!isHead) {
            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68829, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // The listener is checked at click time, so a callback swapped in by a later
                    // setData would apply. However, that setData also rebuilds every cell. row and
                    // col are the values captured when the cell was created.
                    if (onTableTextViewClick != null) {
                        onTableTextViewClick.onCellClick(row, col, tv);
                    }
                }
            });
            // This runs after text, size and gravity are set, so it can change them. setSingleLine
            // and setEllipsize below are applied afterwards to every cell, however.
            if (setTableAttribute != null) {
                setTableAttribute.setAttribute(row, col, tv);
            }
        }
        // Every cell shows one line; text that does not fit is cut at the end with an ellipsis.
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        return tv;

    }

    /**
     * 获取table左右两边的边框
     *
     * @param lineColor 线条颜色
     * @param lineWidth 线条的宽度
     */
    public View getLineVertical(int lineColor, float lineWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(lineColor), new Float(lineWidth)}, this, changeQuickRedirect, false, 68825, new Class[]{int.class, float.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Height match-parent makes the line span the full height of its row; its width is
        // lineWidth converted from dp.
        View line = new View(context);
        line.setLayoutParams(new LayoutParams(CustomTable.dip2px(context, lineWidth), LayoutParams.MATCH_PARENT));
        line.setBackgroundColor(lineColor);
        // When showMarginLine is false, the line is still created but is GONE, so it takes no
        // space and cells fill the row.
        if (showMarginLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        return line;
    }

    /**
     * 获取table上下两边的边框
     *
     * @param lineColor  线条颜色
     * @param lineHeight 线条的高度
     */
    public View getLineHorizontal(int lineColor, float lineHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(lineColor), new Float(lineHeight)}, this, changeQuickRedirect, false, 68824, new Class[]{int.class, float.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Full-width line whose thickness is lineHeight converted from dp; visibility follows
        // showMarginLine, as in getLineVertical.
        View line = new View(context);
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, CustomTable.dip2px(context, lineHeight)));
        line.setBackgroundColor(lineColor);
        if (showMarginLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        return line;
    }

    /**
     * dp转像素
     */
    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 68827, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adding 0.5 before truncating to int rounds positive results to the nearest pixel.
        // Example: 1 dp at density 2.75 gives 3.25, which becomes 3. A line of 0.1 dp at density 2
        // gives 0.7, which becomes 0 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 像素转dp
     */
    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 68828, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same rounding in the other direction. Example: 100 px at density 3 gives 33.33 + 0.5,
        // which becomes 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 显示数据
     * @param showMarginLine 是否显示边框
     * @param showHead       是否显示头部
     * @param dataStruct     数据结构
     */
    public void setData(boolean showMarginLine, boolean showHead, CustomTableDataStruct dataStruct) {
        if (PatchProxy.proxy(new Object[]{new Byte(showMarginLine ? (byte) 1 : (byte) 0), new Byte(showHead ? (byte) 1 : (byte) 0), dataStruct}, this, changeQuickRedirect, false, 68821, new Class[]{boolean.class, boolean.class, CustomTableDataStruct.class}, void.class).isSupported) {
            return;
        }
        // Delegates with both callbacks null, so cells of the rebuilt table have no click handling
        // or per-cell attributes.
        this.setData(showMarginLine, showHead, dataStruct, null, null);
    }

    /**
     * 显示数据
     * @param showMarginLine 是否显示边框
     * @param showHead       是否显示头部
     * @param dataStruct     数据结构
     */
    public void setData(boolean showMarginLine, boolean showHead, CustomTableDataStruct dataStruct, SetTableAttribute setTableAttribute) {
        if (PatchProxy.proxy(new Object[]{new Byte(showMarginLine ? (byte) 1 : (byte) 0), new Byte(showHead ? (byte) 1 : (byte) 0), dataStruct, setTableAttribute}, this, changeQuickRedirect, false, 68822, new Class[]{boolean.class, boolean.class, CustomTableDataStruct.class, SetTableAttribute.class}, void.class).isSupported) {
            return;
        }
        // Delegates with a null click listener and keeps only the attribute callback.
        this.setData(showMarginLine, showHead, dataStruct, null, setTableAttribute);
    }

    /**
     * 显示数据
     * @param showMarginLine 是否显示边框
     * @param showHead       是否显示头部
     * @param dataStruct     数据结构
     * @param onTableTextViewClick        表格中TextView点击事件实现
     */
    public void setData(boolean showMarginLine, boolean showHead, CustomTableDataStruct dataStruct, OnTableTextViewClick onTableTextViewClick, SetTableAttribute setTableAttribute) {
        if (PatchProxy.proxy(new Object[]{new Byte(showMarginLine ? (byte) 1 : (byte) 0), new Byte(showHead ? (byte) 1 : (byte) 0), dataStruct, onTableTextViewClick, setTableAttribute}, this, changeQuickRedirect, false, 68820, new Class[]{boolean.class, boolean.class, CustomTableDataStruct.class, OnTableTextViewClick.class, SetTableAttribute.class}, void.class).isSupported) {
            return;
        }
        // All five fields are overwritten, so a callback left out of a call is cleared rather than
        // kept. The table is then rebuilt from scratch.
        this.showMarginLine = showMarginLine;
        this.showHead = showHead;
        this.dataStruct = dataStruct;
        this.onTableTextViewClick = onTableTextViewClick;
        this.setTableAttribute = setTableAttribute;
        this.buildTable();
    }

    /**
     * 文本点击监听
     */
    public interface OnTableTextViewClick {
        /**
         * TextView 点击事件实现接口（TextView即单元格内容）
         *
         * @param row      单元格在表格中第几行
         * @param col      单元格在表格中第几列
         * @param textView 被点击的表格内容控件
         */
        void onCellClick(int row, int col, TextView textView);
    }

    /**
     * Lets the owner style each body cell by position while the table is built; header cells are
     * never passed to it.
     */
    public interface SetTableAttribute {

        void setAttribute(int row, int col, TextView textView);
    }
}
