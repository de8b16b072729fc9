/*
 * Shows a ten-row order book panel, five sell levels above five buy levels, and lets the user pick
 * a row by touch. Each row has a label and two text columns. receive fills twenty cells from a
 * StuffTableStruct, onDraw lays them out, and onTouchEvent maps the touch height to a row and
 * passes that row's first-column text to the registered listeners. request and
 * addRequestToRealdataBuff ask for data for the current stock code, while the remove and stop
 * methods drop the queue client and requests and reset the cells to placeholders through
 * clearData. Every method with a PatchProxy check uses the proxy's result and skips its own body
 * when that result is supported.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.interfacemoudle.proxy.callback.StockWDMMSelectChangeListner;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 五档盘口view
 */
public class StockWDMMView extends View implements NetWorkClinet, ClearDataListener {

    /**
     * Values accepted by setPresType; any other value keeps the current labels.
     */
    public static final int COMMON_WU = 1;
    public static final int GUOZHAI_WU = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从卖5到买5，每档两个字段的id，依次成对排列
     */
    private static final int[] fieldIds = {
            156,
            157,
            152,
            153,
            34,
            35,
            32,
            33,
            30,
            31,
            24,
            25,
            26,
            27,
            28,
            29,
            150,
            151,
            154,
            155
    };


    /**
     * Row labels from top to bottom. Row k shows fields fieldIds[2k] and fieldIds[2k+1], so each
     * label array must hold half as many entries as fieldIds.
     */
    private static final String commonLabels[] = {
            "卖5",
            "卖4",
            "卖3",
            "卖2",
            "卖1",
            "买1",
            "买2",
            "买3",
            "买4",
            "买5"
    };

    /**
     * Same ten-row layout with other labels, chosen by setPresType(GUOZHAI_WU).
     */
    private static final String guozhaiLabels[] = {
            "借出5",
            "借出4",
            "借出3",
            "借出2",
            "借出1",
            "借入1",
            "借入2",
            "借入3",
            "借入4",
            "借入5"
    };
    /**
     * Frame id sent with every request, buffer and clearRequests call; replaced through
     * setFrameid.
     */
    private int frameId = 2250;
    /**
     * When false, receive drops incoming tables, so the cells keep what they last showed.
     */
    private boolean needSetData = true;

    /**
     * Its length sets the row count that onDraw uses for row height and that onTouchEvent uses for
     * clamping.
     */
    private String[] currentLabels = commonLabels;

    /**
     * Row picked by touch, or -1 for none; reset by setStockInfo, clearData and touches made
     * before data arrives.
     */
    private int selectedIndex = -1;

    /**
     * 五档盘口数据是否已收到
     */
    private boolean dataReady = false;

    /**
     * Read only by clear, where 1 clears the cells and 3 becomes 2.
     */
    private int state;

    /**
     * Created lazily in onDraw and dropped by onRemove, so the next draw rebuilds it.
     */
    private Paint paint;
    private Paint  linePaint;

    /**
     * Twenty rows parallel to fieldIds, each using only its first element. Example: the top row
     * draws cellTexts[0] and cellTexts[1]. While this or cellColors is null, onDraw draws nothing.
     */
    private String[][] cellTexts;
    private int[][] cellColors;
    /**
     * Source of the stock code for request and addRequestToRealdataBuff; both send nothing when it
     * or its code is null or empty.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * 每行高度
     */
    private float rowHeight;

    /**
     * Created on the first add; notifySelectPrice tells each entry in insertion order.
     */
    private ArrayList<StockWDMMSelectChangeListner> selectChangeListeners;
    /**
     * 通过代码形式创建View
     */
    public StockWDMMView(Context context) {
        // Views built in code start with null cells and draw nothing until clearData or receive
        // runs, because onFinishInflate is called only for inflated views.
        super(context);
    }

    /**
     * 通过标签属性创建View
     */
    public StockWDMMView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 通过style创建View 。
     */
    public StockWDMMView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
    }

    /**
     * Height from the font's top to its descent, used by onDraw to centre text vertically in a
     * row.
     */
    private float getTextHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 56996, new Class[]{Paint.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();

        return fm.descent - fm.top;
    }

    /**
     * Gives the cell's first string, or an empty string when the row is null, empty or starts with
     * null, so width measuring never receives null.
     */
    private String textAt(int index) {
        String[] row = this.cellTexts[index];
        return row != null && row.length > 0 && row[0] != null ? row[0] : "";
    }

    /**
     * Inflated views get placeholder cells here, so the first draw shows "--" rows rather than
     * nothing.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56988, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();

        clearData();
    }


    /**
     * commonLabels 普通五档盘口
     * guozhaiLabels 国债逆回购五档盘口
     */
    public void setPresType(int type) {
        // Only the two known types switch labels; the view is not invalidated, so the change shows
        // on the next draw.
        if (type == GUOZHAI_WU) {
            currentLabels = guozhaiLabels;
        } else if (type == COMMON_WU) {
            currentLabels = commonLabels;
        }
    }
    public void setFrameid(int frameid) {
        this.frameId = frameid;
    }

    /**
     * Resets readiness and selection but keeps the old cells on screen until new data or clearData
     * arrives; no request is sent here.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.dataReady = false;
        this.selectedIndex = -1;
        this.stockInfo = stockInfo;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 56994, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        try {


            if (this.cellTexts == null || this.cellColors == null) {
                return;
            }

            // Theme colours are fetched on every draw, so a skin change shows without rebuilding
            // the view.
            final int labelColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_text_dark_color);
            final int rectColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_list_divide_color);

            final float lx = getPaddingLeft();
            final float ly = getPaddingTop();
            // Inner size after padding. The frame is stroked on this box, and rows use the box
            // shrunk by one pixel on each side.
            final float width = getWidth() - lx - getPaddingRight();
            final float height = getHeight() - ly - getPaddingBottom();
            if (this.paint == null) {
                this.paint = new Paint();
                this.paint.setAntiAlias(true);
                float defaultTextSize = getResources().getDimension(R.dimen.weituo_font_size_smaller);
                this.paint.setTextSize(defaultTextSize);
            }
            // The style is set explicitly because the paint is reused across draws and is left in
            // FILL after the text pass.
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(rectColor);

            canvas.drawRect(lx, ly, lx + width, ly + height, this.paint);

            final float contentWidth = width - 2.0f;
            final float rectLeft = lx + 1;
            final float rectTop = ly + 1;
            final float contentHeight = height - 2.0f;


            // Example: a 202-pixel-high view with no padding gives contentHeight 200 and rowHeight
            // 20 for ten labels. onTouchEvent divides by this value, so it holds a row height only
            // after a draw.
            this.rowHeight = contentHeight / currentLabels.length;

            if (this.cellTexts != null && this.cellTexts.length >= 2) {
                // Finds the widest text in each column, starting from row 0, so the column split
                // follows the content.
                String maxText1 = textAt(0);
                String maxText2 = textAt(1);
                for (int i = 1; i < currentLabels.length; i++) {
                    // receive can store null rows; textAt measures those as empty text.
                    if (this.paint.measureText(textAt(2 * i)) > this.paint.measureText(maxText1)) {
                        maxText1 = textAt(2 * i);
                    }
                    if (this.paint.measureText(textAt(2 * i + 1)) > this.paint.measureText(maxText2)) {
                        maxText2 = textAt(2 * i + 1);
                    }
                }

                final float txtMaxWidth1 = (int) this.paint.measureText(maxText1);
                final float txtMaxWidth2 = (int) this.paint.measureText(maxText2);
                // Splits the width left after the label between the two columns in proportion to
                // their widest texts. Example: contentWidth 300, label width 30 and widest texts
                // 60 and 40 give 40*270/100 = 108. The first column then ends at x=192 and the
                // second at x=300, both right-aligned.
                final float txtMaxWidth = (int) (txtMaxWidth2 * (contentWidth - this.paint.measureText(currentLabels[0])) / (txtMaxWidth1 + txtMaxWidth2));

                // Baseline of the first row is half a row down, plus half the text height, minus
                // the descent, which centres the text box in the row. Each later row adds
                // rowHeight.
                float startY = rowHeight / 2.0f + getTextHeight(this.paint) / 2.0f - this.paint.getFontMetrics().descent;
                this.paint.setStyle(Paint.Style.FILL);

                for (int i = 0; i < currentLabels.length; i++) {

                    this.paint.setColor(labelColor);
                    this.paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(currentLabels[i], rectLeft + 1, startY, this.paint);
                    this.paint.setTextAlign(Paint.Align.RIGHT);

                    String[] v1 = this.cellTexts[2 * i];
                    int[] c1 = this.cellColors[2 * i];
                    // A cell is left blank when its text or colour entry is missing. The first
                    // column uses the cell's own colour mapped through the theme.
                    if (v1 != null && v1.length > 0 && v1[0] != null && c1 != null && c1.length > 0) {
                        this.paint.setColor(HxThemeManager.getNormalThemeColor(c1[0], getContext()));
                        canvas.drawText(v1[0], contentWidth - txtMaxWidth, startY, this.paint);
                    }

                    String[] v2 = this.cellTexts[2 * i + 1];
                    int[] c2 = this.cellColors[2 * i + 1];
                    if (v2 != null && v2.length > 0 && v2[0] != null && c2 != null && c2.length > 0) {
                        // The second column always uses the label colour, but its colour entry
                        // must still be present for it to draw.
                        this.paint.setColor((labelColor));
                        canvas.drawText(v2[0], contentWidth, startY, this.paint);
                    }
                    // After row index 4 a divider separates the upper five rows from the lower
                    // five, drawn a quarter row below this row's baseline.
                    if (i == 4) {
                        linePaint = getLinePaint();
                        canvas.drawLine(rectLeft, startY + rowHeight / 4, lx + width, startY + rowHeight / 4, linePaint);
                    }
                    // The highlight is painted after the row's text, so it covers that text with a
                    // fixed colour from the inner left edge to the frame's right edge.
                    if (i != -1 && i == selectedIndex) {
                        this.paint.setStyle(Paint.Style.FILL);

                        this.paint.setColor(0x88CB3D3D);

                        canvas.drawRect(rectLeft, rectTop + i * rowHeight,
                                lx + width, rectTop + (i + 1) * rowHeight,
                                this.paint);
                    }
                    startY += rowHeight;
                }

            }
        } catch (Exception e) {
            // A drawing exception is printed instead of propagating, leaving whatever was drawn
            // before it.
            e.printStackTrace();
        }

    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56997, new Class[0], void.class).isSupported) {
            return;
        }
        // Any other state value leaves the view unchanged.
        if (this.state == 1) {
            clearData();
        } else if (this.state == 3) {
            this.state = 2;
        }
    }


    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56998, new Class[0], void.class).isSupported) {
            return;
        }
        this.dataReady = false;
        this.selectedIndex = -1;
        // Twenty placeholder cells keep the count equal to fieldIds, which the 2*i and 2*i+1
        // indexing in onDraw needs.
        this.cellTexts = new String[][]{
                {"--"}, {"--"},
                {"--"}, {"--"},
                {"--"}, {"--"},
                {"--"}, {"--"},
                {"--"}, {"--"},
                {"--"}, {"--"},
                {"--"}, {"--"},
                {"--"}, {"--"},
                {"--"}, {"--"},
                {"--"}, {"--"}
        };

        this.cellColors = new int[][]{
                {-1}, {-1},
                {-1}, {-1},
                {-1}, {-1},
                {-1}, {-1},
                {-1}, {-1},
                {-1}, {-1},
                {-1}, {-1},
                {-1}, {-1},
                {-1}, {-1},
                {-1}, {-1}
        };
        // postInvalidate lets this be called from threads other than the UI thread.
        postInvalidate();
    }

    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56991, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing stockInfo makes later requests send nothing. With cellTexts null, the view
        // draws nothing until clearData or receive refills it.
        QueueManagement.removeClient(this);
        this.stockInfo = null;

        this.cellTexts = null;
        this.paint = null;

    }

    private Paint getLinePaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56995, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        // The paint is built once, but its size and colour are refreshed on every call so theme
        // changes reach the divider.
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setFakeBoldText(true);
        }

        float defaultTextSize = getResources().getDimension(R.dimen.weituo_font_size_largest);
        linePaint.setTextSize(defaultTextSize);

        linePaint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));

        return linePaint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 56999, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!this.dataReady) {
            this.selectedIndex = -1;
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                // Dragging moves the selection and reports
                // the price on every event, not just on release.
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    // Example with rowHeight 20 and no top padding: y=65 gives row 3, y=-5
                    // truncates to 0, and y=250 gives 12, which is clamped to 9 for ten labels.
                    int index2 = (int) ((event.getY() - ((float) getPaddingTop())) / this.rowHeight);
                    Log.debug("KOP", "onTouchEvent currentIndex" + index2);
                    if (index2 <= 0) {
                        index2 = 0;
                    } else if (index2 >= this.currentLabels.length) {
                        index2 = this.currentLabels.length - 1;
                    }
                    // Redraws only when the row changes, while listeners are told on every event.
                    if (index2 != this.selectedIndex) {
                        this.selectedIndex = index2;
                        postInvalidate();
                    }
                    Log.debug("KOP", "MotionEvent.ACTION_UP");
                    notifySelectPrice();
                    // Returning true keeps the view receiving the rest of the gesture.
                    return true;
                // It sends the current selection again without changing it.
                case MotionEvent.ACTION_UP:
                    Log.debug("KOP", "MotionEvent.ACTION_UP");
                    notifySelectPrice();
                    return true;
                // Other actions, such as cancel, are consumed without notifying listeners.
                default:
                    return true;
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct basestuff) {
        if (PatchProxy.proxy(new Object[]{basestuff}, this, changeQuickRedirect, false, 56990, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        // Other struct types, and every table while needSetData is false, are ignored.
        if ((basestuff instanceof StuffTableStruct)&&needSetData) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) basestuff;
            // Both arrays are filled fully before being assigned. getData results may be null,
            // which onDraw and textAt tolerate.
            String[][] cellTexts2 = new String[fieldIds.length][];
            int[][] cellColors2 = new int[fieldIds.length][];
            int i = 0;
            while (true) {
                if (i >= fieldIds.length) {
                    break;
                }
                cellTexts2[i] = stuffTableStruct.getData(fieldIds[i]);
                cellColors2[i] = stuffTableStruct.getDataColor(fieldIds[i]);
                i++;
            }
            this.cellTexts = cellTexts2;
            this.cellColors = cellColors2;
            // Marks data as ready, which lets touches select rows.
            this.dataReady = true;
            postInvalidate();
        }
    }

    private int getInstanceid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56989, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // A full queue prints the exception and yields id 0, and callers still send that id.
            return QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void addRequestToRealdataBuff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56993, new Class[0], void.class).isSupported) {
            return;
        } else if (this.stockInfo != null && this.stockInfo.mStockCode != null && !TextUtils.equals("", this.stockInfo.mStockCode)) {
            // Buffers the request rather than sending it; the parameter is a CRLF followed by
            // stockcode and the code.
            ModuleProxy.bufferRequest(this.frameId, 1211, getInstanceid(), "\r\nstockcode=" + this.stockInfo.mStockCode);
        }
    }

    public void removeRequestToRealdataBuff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57004, new Class[0], void.class).isSupported) {
            return;
        }
        // Removes the client, clears requests for this frame and instance, then resets the cells
        // to placeholders.
        QueueManagement.removeClient(this);
        ModuleProxy.clearRequests(this.frameId, 1211, getInstanceid());
        clearData();
    }

    public void requestStopRealTimeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57003, new Class[0], void.class).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        ModuleProxy.clearRequests(this.frameId, 1211, getInstanceid());
        // Unlike removeRequestToRealdataBuff, this also switches ModuleProxy to background mode
        // before clearing the cells.
        ModuleProxy.setBackgroundMode(true);
        clearData();
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56992, new Class[0], void.class).isSupported) {
            return;
        } else if (this.stockInfo != null && this.stockInfo.mStockCode != null && !"".equals(this.stockInfo.mStockCode)) {
            // Sends the same parameter string as addRequestToRealdataBuff, but directly through
            // sendRequest.
            ModuleProxy.sendRequest(this.frameId, 1211, getInstanceid(), "\r\nstockcode=" + this.stockInfo.mStockCode, true, false);
        }
    }

    public void addStockWDMMSelectChangeListner(StockWDMMSelectChangeListner mStockWDMMSelectChangeListner) {
        if (PatchProxy.proxy(new Object[]{mStockWDMMSelectChangeListner}, this, changeQuickRedirect, false, 57001, new Class[]{StockWDMMSelectChangeListner.class}, void.class).isSupported) {
            return;
        }
        if (this.selectChangeListeners == null) {
            this.selectChangeListeners = new ArrayList<>();
        }
        // There is no duplicate check, so adding a listener twice makes it fire twice per
        // notification.
        this.selectChangeListeners.add(mStockWDMMSelectChangeListner);
    }

    public void removeStockWDMMSelectChangeListner(StockWDMMSelectChangeListner mStockWDMMSelectChangeListner) {
        if (PatchProxy.proxy(new Object[]{mStockWDMMSelectChangeListner}, this, changeQuickRedirect, false, 57002, new Class[]{StockWDMMSelectChangeListner.class}, void.class).isSupported) {
            return;
        } else {
            // The list is created only on the first add, so it may still be null here.
            if (this.selectChangeListeners != null) {
                this.selectChangeListeners.remove(mStockWDMMSelectChangeListner);
            }
        }
    }

    public boolean isIsNeedSetData() {
        return needSetData;
    }
    public void setIsNeedSetData(boolean mIsNeedSetData) {
        // Set to false to freeze the shown cells against further receive calls.
        this.needSetData = mIsNeedSetData;
    }

    public void notifySelectPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57000, new Class[0], void.class).isSupported) {
            return;
        }
        // Sends the first-column text of the selected row, cell 2*selectedIndex; for example,
        // selectedIndex 4 sends cellTexts[8][0]. Nothing is sent with no selection or no
        // listeners. A null listener or a null or empty cell is skipped.
        if (this.cellTexts != null && this.cellTexts.length > 0 && this.selectedIndex >= 0 && this.selectedIndex * 2 < this.cellTexts.length) {
            String[] selectedV1 = this.cellTexts[this.selectedIndex * 2];
            if (this.selectChangeListeners != null && this.selectChangeListeners.size() > 0) {
                Iterator<StockWDMMSelectChangeListner> it = this.selectChangeListeners.iterator();
                while (it.hasNext()) {
                    StockWDMMSelectChangeListner mStockWDMMSelectChangeListner = it.next();
                    if (mStockWDMMSelectChangeListner != null && selectedV1 != null && selectedV1.length > 0) {
                        mStockWDMMSelectChangeListner.notifySelectPrice(selectedV1[0]);
                    }
                }
            }
        }
    }
}
