/*
 * Shows a ten-row, two-column order-book table and lets the user pick a row by touch. request or
 * addRequestToRealdataBuff sends the current stock code under frameId, and receive copies the
 * twenty fields listed in dataIndices into cellTexts and cellColors, two cells per row. onDraw
 * lays the rows out from those arrays and the current label set, and onTouchEvent maps a touch to
 * selectedIndex and passes that row's even-indexed cell to every registered listener. setStockInfo
 * must come before a request, since nothing is sent while stockInfo or its code is null or empty.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class StockWDMMView extends View implements NetWorkClinet, ClearDataListener {

    /**
     * 普通卖五
     */
    public static final int COMMON_WU = 1;
    /**
     * 国债卖五
     */
    public static final int GUOZHAI_WU = 2;

    /**
     * In every method that checks it, a redirect result with isSupported set makes the method
     * return at once and skip its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily in onDraw and set to null by onRemove, so it is rebuilt on the next draw
     * after removal.
     */
    private Paint textPaint;
    private Paint linePaint;

    // 卖5、卖4、卖3、卖2、卖1、买1、买2、买3、买4、买5
    private String[][] cellTexts;
    // 卖5、卖4、卖3、卖2、卖1、买1、买2、买3、买4、买5
    private int[][] cellColors;

    /**
     * Source of the stock code for requests; requests send nothing while this is null.
     */
    private EQBasicStockInfo stockInfo;

    // 表格数据的字段 id，每档两个
    private static final int[] dataIndices = new int[]{
            156, 157, 152, 153, 34, 35, 32, 33, 30, 31,
            24, 25, 26, 27, 28, 29, 150, 151, 154, 155
    };

    private static final String[] commonLabels = new String[]{
            "卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5"
    };

    private static final String[] guozhaiLabels = new String[]{
            "借出5", "借出4", "借出3", "借出2", "借出1", "借入1", "借入2", "借入3", "借入4", "借入5"
    };

    /**
     * clear() reads this, and no shown code assigns it, so it stays 0 unless changed elsewhere.
     */
    private int state;

    private int frameId = 2250;

    /**
     * Written by onDraw and read by onTouchEvent to turn a touch y into a row, so it is 0 until
     * the first draw.
     */
    private float rowHeight;

    /**
     * True only after receive has stored real data; while false, touches select nothing and notify
     * no one.
     */
    private boolean dataReady = false;

    /**
     * Row highlighted by onDraw and reported by notifySelectPrice; -1 means no selection.
     */
    private int selectedIndex = -1;

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // State 1 resets the table to placeholders, state 3 only moves to state 2, and any other
        // value leaves everything as it is.
        if (state == 1) {
            clearData();
        } else if (state == 3) {
            this.state = 2;
        }
    }

    @Override
    public void receive(StuffBaseStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18984, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Non-table structs are ignored, and while needSetData is false even tables are dropped,
        // so the shown values stay frozen.
        if (data instanceof StuffTableStruct) {
            if (needSetData) {
                StuffTableStruct struct = (StuffTableStruct) data;
                int count = dataIndices.length;
                String[][] texts = new String[count][];
                int[][] colors = new int[count][];
                // Builds fresh arrays and swaps them in at the end, so a draw never sees a
                // half-filled table.
                for (int i = 0; i < count; i++) {
                    texts[i] = struct.getData(dataIndices[i]);
                    colors[i] = struct.getDataColor(dataIndices[i]);
                }
                cellTexts = texts;
                cellColors = colors;
                dataReady = true;
                postInvalidate();
            }
        }
    }


    private int getInstanceid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18983, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // If the queue is full the failure is printed and 0 is used as the instance id.
        try {
            return QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request body is a CRLF followed by stockcode=<code>; for code 600000 it is
        // "\r\nstockcode=600000".
        if (stockInfo != null) {
            String code = stockInfo.mStockCode;
            if (code != null && !"".equals(code)) {
                StringBuffer sb = new StringBuffer();
                sb.append("\r\nstockcode=").append(code);
                MiddlewareProxy.A5(frameId, 1211, getInstanceid(), sb.toString(), true, false);
            }
        }
    }


    public void addRequestToRealdataBuff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null) {
            String code = stockInfo.mStockCode;
            // Same body and same frameId and 1211 as request, but handed to a different middleware
            // call.
            if (code != null && !TextUtils.equals("", code)) {
                StringBuffer sb = new StringBuffer();
                sb.append("\r\nstockcode=").append(code);
                MiddlewareProxy.j(frameId, 1211, getInstanceid(), sb.toString());
            }
        }
    }

    public void removeRequestToRealdataBuff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters this view before the removal call, then shows placeholders so stale values
        // are not left on screen.
        QueueManagement.removeClient(this);
        MiddlewareProxy.s5(frameId, 1211, getInstanceid());
        clearData();
    }

    public void requestStopRealTimeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does the same as removeRequestToRealdataBuff, with an extra middleware call before the
        // table is reset.
        QueueManagement.removeClient(this);
        MiddlewareProxy.s5(frameId, 1211, getInstanceid());
        MiddlewareProxy.K5(true);
        clearData();
    }

    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        // After this, onDraw returns early on the null cellTexts until clearData or receive fills
        // the table again.
        stockInfo = null;
        cellTexts = null;
        textPaint = null;
    }

    /**
     * Gate read by receive; set it false to ignore incoming data without unregistering.
     */
    private boolean needSetData = true;

    public void setIsNeedSetData(boolean mIsNeedSetData) {
        this.needSetData = mIsNeedSetData;
    }

    public boolean isIsNeedSetData() {
        return needSetData;
    }

    /**
     * 清除显示的tablestuff数据
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Selection and touch handling are turned off until the next receive.
        dataReady = false;
        selectedIndex = -1;
        // Twenty single-element entries, one per field id, so onDraw's i*2 and i*2+1 indexing up
        // to 19 stays in bounds and every cell shows "--".
        cellTexts = new String[][]{
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"},
                new String[]{"--"}
        };

        // One -1 color per placeholder cell; onDraw skips a cell whose color entry is missing, so
        // these must be present for the placeholders to draw.
        cellColors = new int[][]{
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1},
                new int[]{-1}
        };

        postInvalidate();
    }

    /**
     * Changing the stock only disables touch selection; the old values stay visible until
     * clearData or the next receive.
     */
    public void setStockInfo(EQBasicStockInfo stock) {
        dataReady = false;
        selectedIndex = -1;
        this.stockInfo = stock;
    }


    /**
     * Used by request, addRequestToRealdataBuff and both removal methods, so set it before
     * requesting, or the removal is sent under a different frame id than the request.
     */
    public void setFrameid(int frameid) {
        this.frameId = frameid;
    }

    public StockWDMMView(Context context) {
        super(context);
    }

    public StockWDMMView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockWDMMView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Gives the first draw placeholder content, since onDraw draws nothing while cellTexts is
        // null.
        clearData();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 18988, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception during drawing is caught at the bottom, printed, and the rest of the
            // frame is skipped.
            if (cellTexts == null || cellColors == null) {
                return;
            }

            int textColor = ThemeManager.e(getContext(), 1, R.color.ifind_text_dark_color);
            int lineColor = ThemeManager.e(getContext(), 1, R.color.ifind_list_divide_color);
            float startX = getPaddingLeft();
            float startY = getPaddingTop();
            float totalWidth = getWidth() - startX - getPaddingRight();
            float totalHeight = getHeight() - startY - getPaddingBottom();

            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
                float fontSize = getResources().getDimension(R.dimen.weituo_font_size_smaller);
                textPaint.setTextSize(fontSize);
            }

            // textPaint draws the outer border first, in stroke style with the divider color,
            // before being switched to fill for text.
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(lineColor);
            float right = startX + totalWidth;
            canvas.drawRect(startX, startY, right, startY + totalHeight, textPaint);
            int steps = 2;
            int padding = 1;
            // Insets the content by 1 px on each side; with padding 0 and a 202 px height, the
            // inner height is 200 and rowHeight is 20 for ten labels.
            startX = startX + padding;
            startY = startY + padding;
            totalWidth = totalWidth - steps;
            totalHeight = totalHeight - steps;
            float headWidth = 0;
            rowHeight = totalHeight / currentLabels.length;

            if (cellTexts != null && cellTexts.length >= 2) {
                String maxoutString = cellTexts[0][0];    //左边
                String maxinString = cellTexts[1][0];    //右面
                if (maxoutString != null && maxinString != null) {

                    // Finds the widest text in the left column (even entries) and in the right
                    // column (odd entries) across all rows.
                    for (int i = 1; i < currentLabels.length; ++i) {
                        if (textPaint.measureText(cellTexts[i * 2][0]) > textPaint.measureText(maxoutString)) {
                            maxoutString = cellTexts[i * 2][0];
                        }
                        if (textPaint.measureText(cellTexts[i * 2 + 1][0]) > textPaint.measureText(maxinString)) {
                            maxinString = cellTexts[i * 2 + 1][0];
                        }
                    }

                    int outlen = (int) textPaint.measureText(maxoutString);
                    int inlen = (int) textPaint.measureText(maxinString);

                    // Splits the width left after the first label in proportion to the two widest
                    // texts; with totalWidth 300, label 40, outlen 60 and inlen 40, indrawlen is
                    // 40*260/100 = 104, so left cells end at x 196 and right cells at x 300.
                    int indrawlen = (int) (inlen * (totalWidth - textPaint.measureText(currentLabels[0])) / ((float) (inlen + outlen)));
                    float textheight = getTextHeight(textPaint);
                    float lineHeight = rowHeight / 2;
                    // Baseline of the first row, centered on half a row; with rowHeight 20, text
                    // height 14 and descent 3 it is 10 + 7 - 3 = 14.
                    float starty = lineHeight + textheight / 2 - textPaint.getFontMetrics().descent;
                    textPaint.setStyle(Paint.Style.FILL);
                    for (int i = 0; i < currentLabels.length; ++i) {

                        textPaint.setColor(textColor);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(currentLabels[i], (startX) + headWidth + padding, starty, textPaint);

                        textPaint.setTextAlign(Paint.Align.RIGHT);
                        // Only the left cell takes its own color from cellColors; the right cell
                        // is always drawn in the theme text color, though it still needs a color
                        // entry.
                        if (cellTexts[i * 2] != null && cellTexts[i * 2].length > 0 && cellColors[i * 2] != null && cellColors[i * 2].length > 0) {
                            textPaint.setColor(HexinUtils.X0(cellColors[i * 2][0], getContext()));
                            canvas.drawText(cellTexts[i * 2][0], totalWidth - indrawlen, starty, textPaint);
                        }

                        if (cellTexts[i * 2 + 1] != null && cellTexts[i * 2 + 1].length > 0 && cellColors[i * 2 + 1] != null && cellColors[i * 2 + 1].length > 0) {
                            textPaint.setColor(textColor);
                            canvas.drawText(cellTexts[i * 2 + 1][0], totalWidth, starty, textPaint);
                        }

                        // Divider below the fifth row, drawn a quarter row under the baseline,
                        // separating the first five labels from the last five.
                        if (i == 4) {
                            Paint tempPaint = getLinePaint();
                            canvas.drawLine(startX, starty + rowHeight / 4, right, starty + rowHeight / 4, tempPaint);
                        }

                        // The translucent fill is drawn after the row's text, so it tints that
                        // row; the next iteration resets the paint color.
                        if (i != -1 && i == selectedIndex) {
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setColor(0x88cb3d3d);
                            canvas.drawRect(startX + 0, startY + rowHeight * i, right, startY + rowHeight * (i + 1), textPaint);
                        }
                        starty = starty + rowHeight;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Paint getLinePaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18989, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        // Created once, but size and color are refreshed on every call so a theme change shows on
        // the next draw.
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setFakeBoldText(true);
        }
        float fontSize = getResources().getDimension(R.dimen.weituo_font_size_largest);
        linePaint.setTextSize(fontSize);
        linePaint.setColor(ThemeManager.d(getContext(), R.color.ifind_list_divide_color));
        return linePaint;
    }


    private float getTextHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 18990, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint.FontMetrics fr = paint.getFontMetrics();
        // top is negative, so this is the full height from the top of the font to its descent.
        return (float) (fr.descent - fr.top);
    }

    /**
     * Picks which label set names the rows; any value other than the two constants keeps the
     * current labels.
     */
    public void setPresType(int type) {
        if (type == GUOZHAI_WU) {
            currentLabels = guozhaiLabels;
        } else if (type == COMMON_WU) {
            currentLabels = commonLabels;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 18993, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without data the touch goes to the default View handling and any selection is dropped.
        if (!dataReady) {
            selectedIndex = -1;
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Row from the touch y; with rowHeight 20 and top padding 0, y 47 gives row 2, and
                // values above or below the table clamp to the first or last row.
                int currentIndex = (int) ((e.getY() - getPaddingTop()) / rowHeight);
                Log.debug("KOP", "onTouchEvent currentIndex" + currentIndex);
                if (currentIndex <= 0) {
                    currentIndex = 0;
                } else if (currentIndex >= currentLabels.length) {
                    currentIndex = currentLabels.length - 1;
                }

                // Redraws only when the row changes, so a move within one row does not repaint.
                if (currentIndex != selectedIndex) {
                    selectedIndex = currentIndex;
                    postInvalidate();
                }
                // 按下和移动时同样通知选中价格
            case MotionEvent.ACTION_UP:
                Log.debug("KOP", "MotionEvent.ACTION_UP");
                notifySelectPrice();
                break;
        }
        // Returning true keeps MOVE and UP events coming after DOWN; other actions such as cancel
        // are consumed without effect.
        return true;
    }


    private ArrayList<StockWDMMSelectChangeListner> selectChangeListeners;


    public void addStockWDMMSelectChangeListner(StockWDMMSelectChangeListner listner) {
        if (PatchProxy.proxy(new Object[]{listner}, this, changeQuickRedirect, false, 18995, new Class[]{StockWDMMSelectChangeListner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is created on first add and allows the same listener twice, in which case it is
        // notified twice; remove drops one occurrence.
        if (selectChangeListeners == null) {
            selectChangeListeners = new ArrayList<>();
        }
        selectChangeListeners.add(listner);
    }

    public void removeStockWDMMSelectChangeListner(StockWDMMSelectChangeListner listner) {
        if (PatchProxy.proxy(new Object[]{listner}, this, changeQuickRedirect, false, 18996, new Class[]{StockWDMMSelectChangeListner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectChangeListeners != null) {
            selectChangeListeners.remove(listner);
        }
    }

    public void notifySelectPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the first string of the selected row's left cell; selectedIndex 2 sends
        // cellTexts[4][0], and nothing is sent with no selection or no listeners.
        if (cellTexts != null && cellTexts.length > 0 && selectedIndex >= 0 && selectedIndex * 2 < cellTexts.length) {
            String[] strings = cellTexts[selectedIndex * 2];
            if (selectChangeListeners != null && selectChangeListeners.size() > 0) {
                for (StockWDMMSelectChangeListner listner : selectChangeListeners) {
                    if (listner != null && strings != null && strings.length > 0)
                        listner.notifySelectPrice(strings[0]);
                }
            }
        }
    }

    public interface StockWDMMSelectChangeListner {
        void notifySelectPrice(String select);
    }


    /**
     * 当前的标签（普通卖五还是国债卖五）
     */
    private String[] currentLabels = commonLabels;
}
