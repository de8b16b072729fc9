/*
 * Abstract chart component that keeps a window of CurveObj data in a CurveGraphModel, draws that
 * window and turns touches into chart actions. The requestAxisPos variants choose which data
 * indices are on screen. They write start and end index, start, end and cursor times into the
 * model and set visibleScreenStart/End, and drawCurve then reads that window for each tech line.
 * draw paints the background, grid, curves, cursor, left and right scales and floater in that
 * order, translating the canvas into graph coordinates for each child. Data source, parent, model
 * and cursor updates are passed on to the cursor, both scales, the floater and the optional color
 * text, and the data source and parent also go to the grid. setModel with a CurveUnitModel has to
 * come before any axis request or draw, since both do nothing without a model. dispatchEvent and
 * GestureHandler share the gesture flags and send taps, long presses and pinch steps to the
 * CurveCtrlNew held by the data source.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CfqLocation;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphLine;
import com.evtanix.ifind.market.detail.curve.CurveGraphModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphSharingData;
import com.evtanix.ifind.market.detail.curve.CurveGraphSize;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscape;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Curve contains all the method which related to
 * view of curve , data of curve.
 *
 */
public abstract class CurveGraph extends CurveBase {
    private static final String TAG = "CurveGraph";
    /**
     * Message code for the delayed long-press check. dispatchEvent posts it 400 ms after
     * ACTION_DOWN and removes it on cancel, on up and on a move beyond touchSlop, so
     * GestureHandler only receives it for a finger held in place.
     */
    private static final int LONG_PRESS = 2;
    /**
     * Redirect target passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean forQueue = true;
    /**
     * Icon anchor points collected by drawCQGraph for line type 102. The list is emptied on every
     * such draw and hit-tested on ACTION_UP, so a tap only matches icons from the most recent
     * frame.
     */
    private List<CfqLocation> cfqLocationArray;
    /**
     * Width used to work out how many data items fit on screen; the requestAxisPos methods divide
     * it by the item width for the current index.
     */
    private int visiableWidth;
    /**
     * Stroke width set on the per-line Paint copy in drawCurve; init reads it from the
     * graphLineWidth attribute, with the stroke width of a fresh Paint as the default.
     */
    private float linewidth;
    /**
     * Last touch coordinates as the event reports them; before they go to
     * CurveCtrlNew.onGraphTouch, x gains the scroll offset and loses mLeft, and y loses mTop.
     */
    private int lastMotionX;
    private int lastMotionY;
    /**
     * Set by GestureHandler once the long-press delay has run out; while it holds, each
     * ACTION_MOVE is passed on to onGraphTouch.
     */
    private boolean isLongPress;
    /**
     * isZoomed records that a pinch step fired in the current gesture and, like zoom, blocks move
     * forwarding and the tap on ACTION_UP until up or cancel clears both flags.
     */
    private boolean isZoomed;
    private boolean zoom;
    private Bitmap cqIcon;
    private Bitmap fqIcon;
    private int touchSlop;    // 触屏最小距离，大于这个值视为有效滑动

    /**
     * When false, requestAxisPos pins a scrollable visible window to the end of the data;
     * clearModel clears it only when asked to reset visibility, and requestAxisPos(int) clears it
     * too.
     */
    private boolean scrollerd;
    /**
     * True when the last requestAxisPos2 left the window ending at the final data point.
     */
    private boolean isEnd;
    /**
     * Optional extras: a Boolean under "clickable" sets isCanClick, and an OnGraphClickListener
     * under "OnGraphClickListener" receives onClick.
     */
    private Map<String, Object> extMap;
    /**
     * Set once a move passes touchSlop in the current gesture; a moved gesture does not count as a
     * tap on ACTION_UP.
     */
    private boolean graphMoved;
    /**
     * Reference finger distance for pinch zoom; after each step it is placed 20 px beyond the new
     * distance in the zoom direction, so the next step needs a further clear change.
     */
    private float oldArea;
    /**
     * Read from the scrollable attribute; decides whether requestAxisPos keeps its own visible
     * window or copies the draw window.
     */
    private boolean scrollable;
    /**
     * Data index range of the visible screen: the start is inclusive and the end exclusive,
     * matching the model's start and end indices.
     */
    private int visibleScreenStart;
    private int visibleScreenEnd;
    private ThreeToOneLandscape.ToLandAction toLandAction;

    /**
     * Left margin taken from the layout params in onMeasure before the base measure runs.
     */
    private int mLeftMargin;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the graph; dispatchEvent schedules long-press messages on it.
     */
    private Handler mHandler = new GestureHandler();

    /**
     * Turns the delayed LONG_PRESS message into a touch at the stored down position and asks the
     * controller to keep the parent from intercepting; any other message code throws.
     */
    public class GestureHandler extends Handler {
        GestureHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 75139,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            switch (msg.what) {
                case LONG_PRESS: {
                    isLongPress = true;

                    CurveCtrlNew ccn = ((CurveCtrlNew) dataSource.getData(31));
                    // The stored point is converted to graph coordinates as scroll offset plus x
                    // minus mLeft, so scroll 120, x 300 and mLeft 20 give 400; y only loses mTop,
                    // and raw coordinates are passed as zero.
                    ccn.onGraphTouch(getScrollX() + lastMotionX - mLeft, lastMotionY - mTop, 0, 0, 0);
                    ccn.setParentDisallowIntercept(true);
                    break;
                }
                default:
                    // Only LONG_PRESS is ever posted by this class, so any other code is treated
                    // as an error.
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }

    /**
     * Marks that a press started inside the graph. A lower unit needs down and up inside before it
     * switches tech, and the cursorable path needs it before it treats ACTION_UP as a tap.
     */
    private boolean onDown = false;

    /**
     * Cleared when a leftward requestAxisPos2 finds the window already at index 0, so repeated
     * left drags return -1 until a rightward move or requestAxisPos sets it again.
     */
    private boolean isCanMoveToLeft = true;

    /**
     * Only cursorable graphs run the gesture state machine in dispatchEvent; init can also read it
     * from the cursorable attribute.
     */
    private boolean isCursorable = false;

    public boolean isQihuo = false;

    /**
     * Child components drawn inside the graph; each receives the data source, parent, model and
     * cursor updates passed on by this class.
     */
    protected CurveCursor curveCursor;
    protected CurveFloater curveFloater;
    protected CurveScale leftCurveScale;
    protected CurveScale rightCurveScale;

    /**
     * Optional child; every method that passes things on checks it for null, so it must be set
     * before setDataSource and setParent to receive them.
     */
    protected CurveColorText curveColorText;

    /**
     * Graph model taken from a CurveUnitModel in setModel; while it is null, drawing, clearing and
     * axis requests return early or report failure.
     */
    protected CurveGraphModel model;

    /**
     * Passed to the type-100 line drawings on every draw.
     */
    private boolean isNeedTwinkle = false;      //next cycle data refresh, is need twinkle

    /**
     * Skin colour resource for the background fill; -1 skips the fill.
     */
    protected int mBgColorRes = -1;
    /**
     * Grid band heights and gap that getCurveTop and getCurveBottom use to place the curve's
     * vertical range inside the graph height.
     */
    protected int mGridHeightTop;
    protected int mGridHeightBtm;
    protected int mGapHeight;
    /**
     * Colour resource used by getGridColor only when mGridColorKey is non-empty, so a non-empty
     * key needs a matching setGridColor.
     */
    private int mGridColor = -1;
    private String mGridColorKey = "";

    protected boolean isFenshi = true;
    /**
     * Passed to the k-line drawings for line types 105 and 150.
     */
    protected boolean needShowMaxMinArrow = false;
    protected CurveGrid curveGrid;
    /**
     * Chooses between the two k-line drawings for line type 105.
     */
    private boolean isTrend = false;
    /**
     * Chooses 273 over 272 as the tech status sent when a cfq icon is tapped.
     */
    private boolean isCQ;
    /**
     * Height and top copied by updateLayoutParam; drawCurve and drawCursor use these copies rather
     * than the live mTop and mHeight.
     */
    protected int tempHeight;
    protected int tempTop;

    /**
     * When true, dispatchEvent consumes every event and treats only an ACTION_UP inside the graph
     * as a click.
     */
    private boolean isCanClick = false;

    public CurveGraph(Context context) {
        // The single-argument form starts in isFenshi mode.
        this(context, true);
    }

    public CurveGraph(Context context, boolean isFenshi) {
        // Builds the children, each with its own CurveLayoutParams: a grid, a cursor that starts
        // hidden, left and right scales with three labels each and padding on their own side plus
        // top and bottom, and a CurveLeftFloater. Data source, parent and model come later through
        // setDataSource, setParent and setModel.
        super(context);
        this.isFenshi = isFenshi;
        mPaint.setAntiAlias(true);
        curveGrid = new CurveGrid();
        curveGrid.setParams(new CurveLayoutParams());
        curveCursor = new CurveCursor(context);
        curveCursor.setParams(new CurveLayoutParams());
        curveCursor.setVisibleablity(View.GONE);
        leftCurveScale = new CurveScale(context);
        CurveLayoutParams leftParams = new CurveLayoutParams();
        leftParams.paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.global_5);
        leftParams.paddingTop = context.getResources().getDimensionPixelSize(R.dimen.global_3);
        leftParams.paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.global_3);
        leftCurveScale.setParams(leftParams);
        leftCurveScale.setTextSize(context.getResources().getDimensionPixelSize(
                R.dimen.font_smallest_ex1));
        leftCurveScale.setTotalScaleCount(3);
        leftCurveScale.setShowScaleCount(3);
        leftCurveScale.setScaleOrientation(11);

        rightCurveScale = new CurveScale(context);
        CurveLayoutParams rightParam = new CurveLayoutParams();
        rightParam.paddingRight = context.getResources().getDimensionPixelSize(
                R.dimen.global_5);
        rightParam.paddingTop = context.getResources().getDimensionPixelSize(
                R.dimen.global_3);
        rightParam.paddingBottom = context.getResources().getDimensionPixelSize(
                R.dimen.global_3);
        rightCurveScale.setParams(rightParam);
        rightCurveScale.setTextSize(context.getResources().getDimensionPixelSize(
                R.dimen.font_smallest_ex1));
        rightCurveScale.setTotalScaleCount(3);
        rightCurveScale.setShowScaleCount(3);
        rightCurveScale.setScaleAlign(2);
        rightCurveScale.setScaleOrientation(11);

        curveFloater = new CurveLeftFloater(context);
        curveFloater.setParams(new CurveLayoutParams());
    }

    public CurveGrid getCurveGrid() {
        return curveGrid;
    }

    public void setCurveGrid(CurveGrid curveGrid) {
        if (PatchProxy.proxy(new Object[]{curveGrid}, this, changeQuickRedirect, false, 75103,
                new Class[]{CurveGrid.class}, void.class).isSupported) {
            return;
        }
        // The replacement grid gets the current parent but not the data source, so setDataSource
        // has to run again if the new grid needs it.
        this.curveGrid = curveGrid;
        this.curveGrid.setParent(getParent());
    }

    public CurveCursor getCurveCursor() {
        return curveCursor;
    }

    public void setCurveCursor(CurveCursor curveCursor) {
        this.curveCursor = curveCursor;
    }

    public CurveFloater getCurveFloater() {
        return curveFloater;
    }

    public void setCurveFloater(CurveFloater curveFloater) {
        this.curveFloater = curveFloater;
    }

    public int getVisibleWidth() {
        return visiableWidth;
    }

    public void setVisibleScreenStart(int visibleScreenStart) {
        this.visibleScreenStart = visibleScreenStart;
    }

    public void setVisibleScreenEnd(int visibleScreenEnd) {
        this.visibleScreenEnd = visibleScreenEnd;
    }

    public int getVisibleScreenStart() {
        return visibleScreenStart;
    }

    public int getVisibleScreenEnd() {
        return visibleScreenEnd;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isCanMoveToLeft() {
        return isCanMoveToLeft;
    }

    public void setCanMoveToLeft(boolean isCanMoveToLeft) {
        this.isCanMoveToLeft = isCanMoveToLeft;
    }

    public boolean isCursorable() {
        return isCursorable;
    }

    public void setCursorable(boolean cursorable) {
        this.isCursorable = cursorable;
    }

    public boolean isFenshi() {
        return isFenshi;
    }

    public void setFenshi(boolean fenshi) {
        this.isFenshi = fenshi;
    }

    public void setForQueue(boolean forQueue) {
        this.forQueue = forQueue;
    }

    public boolean isForQueue() {
        return forQueue;
    }


    private final void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 75108,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        // Private setup that swaps mPaint for a new anti-aliased stroke paint. When both context
        // and attributes are given it reads text size, line width, scrollable and cursorable from
        // the AndroidCurveGraph styleable and recycles the TypedArray afterwards; without them the
        // fields keep their current values.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.AndroidCurveGraph);
            setTextSize(array.getDimension(R.styleable.AndroidCurveGraph_graphTextSize, 0));
            linewidth = array.getFloat(R.styleable.AndroidCurveGraph_graphLineWidth, mPaint.getStrokeWidth());
            scrollable = array.getBoolean(R.styleable.AndroidCurveGraph_scrollable, false);
            isCursorable = array.getBoolean(R.styleable.AndroidCurveGraph_cursorable, false);
            array.recycle();
        }
    }

    public void clearExtMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75137,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Drops the extras map and its entries; isCanClick keeps whatever value setExtMap last
        // gave it.
        if (extMap != null) {
            extMap.clear();
            extMap = null;
        }
    }

    @Override
    public void clearModel(boolean needResetGraphVisiable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needResetGraphVisiable ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 75135, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Without a model there is nothing to reset and the children are left alone too.
        if (model == null) {
            return;
        }

        // The model is reset first; scrollerd is cleared only when visibility is to be reset, so
        // the next requestAxisPos pins the window to the data end. The children are cleared with
        // the same flag, and updateModel runs last.
        model.reset();
        if (needResetGraphVisiable) {
            scrollerd = false;
        }
        this.curveCursor.clearModel(needResetGraphVisiable);
        this.leftCurveScale.clearModel(needResetGraphVisiable);
        this.rightCurveScale.clearModel(needResetGraphVisiable);
        this.curveFloater.clearModel(needResetGraphVisiable);
        if (curveColorText != null) {
            this.curveColorText.clearModel(needResetGraphVisiable);
        }
        updateModel();
    }

    @Override
    public void setDataSource(CurveDataSource dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource,}, this, changeQuickRedirect, false, 75107,
                new Class[]{CurveDataSource.class}, void.class).isSupported) {
            return;
        }
        // Every child gets the same data source; curveColorText gets it only if it was set before
        // this call.
        super.setDataSource(dataSource);
        this.curveGrid.setDataSource(dataSource);
        this.curveCursor.setDataSource(dataSource);
        this.leftCurveScale.setDataSource(dataSource);
        this.rightCurveScale.setDataSource(dataSource);
        this.curveFloater.setDataSource(dataSource);
        if (curveColorText != null) {
            this.curveColorText.setDataSource(dataSource);
        }
    }

    private void graphsScrollBy(final int deltaX, final int deltaY) {
    }

    @Override
    public void setParent(CurveBase mParent) {
        if (PatchProxy.proxy(new Object[]{mParent}, this, changeQuickRedirect, false, 75102,
                new Class[]{CurveBase.class}, void.class).isSupported) {
            return;
        }
        // Grid, cursor, floater and color text get the argument, while the two scales get
        // getParent() as read after super.setParent.
        super.setParent(mParent);
        this.curveGrid.setParent(mParent);
        this.curveCursor.setParent(mParent);
        this.leftCurveScale.setParent(getParent());
        this.rightCurveScale.setParent(getParent());
        this.curveFloater.setParent(mParent);
        if (curveColorText != null) {
            this.curveColorText.setParent(mParent);
        }
    }

    /**
     * 按屏幕大小和指定的指数决定图形要显示的起始位置
     *
     * @param zoomIndex 当前屏幕分几个点
     * @return 是否调整位置成功
     */
    public boolean requestAxisPos(int zoomIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zoomIndex}, this,
                changeQuickRedirect, false, 75120, new Class[]{int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Keeps the model's end index and places the start one screen of axis positions earlier
        // for the given index; returns false without a model, a CurveObj or axis positions.
        if (model == null) {
            return false;
        }
        CurveObj obj = model.getCurveObj();
        if (obj != null) {
            float[] axisPos = obj.getAxisPos(zoomIndex);
            if (axisPos == null) {
                return false;
            }
            double[] xAxis = null;
            if (obj.getCurveStruct() != null) {
                xAxis = obj.getCurveStruct().getData(1);
            }
            int endIndex = model.getEndIndex();
            // The start is the end minus the number of positions, clamped at 0; for example, end
            // 120 with 80 positions gives start 40.
            int startIndex = endIndex - axisPos.length;
            if (startIndex < 0) {
                startIndex = 0;
            }

            Log.debugLocal("AM_CURVE", "CurveGraph_requestAxisPos:newStart = " + startIndex + ",  newEnd = " + endIndex, false);
            // A start clamped to 0 means less than a screen of data lies before the end. The upper
            // unit then asks the controller for more history with a count of positions minus
            // (total minus end) plus 5, for example 80 - (60 - 60) + 5 = 85, anchored at xAxis[4]
            // when more than five times exist; the window stays unchanged and false is returned.
            if (endIndex - startIndex < axisPos.length && startIndex == 0) {
                if (isUpUnit() && null != xAxis) {
                    int pointCount = axisPos.length - (obj.getCurveStruct().getTotalPoint() - endIndex) + 5;
                    CurveCtrlNew ccn = (CurveCtrlNew) dataSource.getData(31);
                    if (xAxis.length > 5) {
                        ccn.requestKlineUntil(xAxis[4], pointCount);
                    } else {
                        ccn.requestKlineUntil(xAxis[0], pointCount);
                    }
                }
                return false;
            }

            // The start time is taken from the entry one before the window start, except at index
            // 0, while the end time is the last entry inside the window.
            if (xAxis != null && startIndex < endIndex && endIndex - 1 < xAxis.length) {
                //前一个时间
                int preStartIndex = startIndex > 0 ? startIndex - 1 : startIndex;
                //设置当前屏显示的起始时间
                model.setStartTime(xAxis[preStartIndex]);
                model.setEndTime(xAxis[endIndex - 1]);
            }

            model.setStartIndex(startIndex);
            model.setEndIndex(endIndex);

            // The visible count is the visible width divided by the item width, rounded; 600 px at
            // 8 px per item gives 75. The visible window keeps its end and its start is clamped at
            // 0.
            float dataLen = CurveObj.getItemWidths()[zoomIndex];
            double scale = getVisibleWidth() * 1.0 / dataLen;
            int visibleDataLen = (int) Math.round(scale);

            visibleScreenStart = Math.max(visibleScreenEnd - visibleDataLen, 0);
            this.scrollerd = false;

            // The data source's stock info (getData(15)) is merged into the model's max and min
            // after every successful window change.
            this.model.mergeMaxMinFromBid((EQBasicStockInfo) dataSource.getData(15));
            return true;
        }
        return false;
    }

    /**
     * 根据屏幕自动计算图形的位置
     *
     * @return
     */
    public boolean requestAxisPos() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 75119, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // checkValid needs a model whose CurveObj has data; a graph with zero size is not rejected
        // here.
        if (!checkValid()) {
            Log.info("AM_CURVE", "CurveGraph_requestAxisPos:checkValid");
            return false;
        }

        CurveObj obj = this.model.getCurveObj();
        if (obj != null) {
            // Gives the CurveObj the current drawing size before its axis positions are read.
            calcGraphWidthAndHeight(obj);
            double[] xAxis = null;
            if (obj.getCurveStruct() != null) {
                xAxis = obj.getCurveStruct().getData(1);
            }
            // getData(6) must be an Integer that indexes both CurveObj.getItemWidths() and
            // getAxisPos, so one index picks both the item width and the positions.
            int perWidthIndex = (Integer) dataSource.getData(6);
            float dataLen = CurveObj.getItemWidths()[perWidthIndex];
            float[] axisPos = obj.getAxisPos(perWidthIndex);
            if (axisPos == null) {
                Log.info("AM_CURVE", "CurveGraph_requestAxisPos:axisPos == null");
                return false;
            }
            int pointCount = obj.getDataCount();
            int drawStart = 0, drawEnd = 0;
            // The draw window is chosen in one of three ways: a fixed window when getData(16) is
            // true, the available range in isFenshi mode, or otherwise by finding the previous
            // window again through its times.
            boolean isInitStartAndEndIndex = (boolean) dataSource.getData(16);
            if (isInitStartAndEndIndex) {
                // The fixed window is 0 to 600 whatever pointCount is; the visible window copies
                // it unless the graph is scrollable.
                drawEnd = 600;
                model.setStartIndex(drawStart);
                model.setEndIndex(drawEnd);
            } else if (isFenshi) {
                Log.d("11259bug", "进入分时");
                // When the struct holds data 32784, the window runs from its draw-first index to
                // its total point count; otherwise it covers all pointCount points.
                if (obj.getCurveStruct() != null && obj.getCurveStruct().containsData(32784)) {
                    drawStart = obj.getCurveStruct().getDrawFirstIndex();
                    drawEnd = obj.getCurveStruct().getTotalPoint();
                } else {
                    drawStart = 0;
                    drawEnd = pointCount;
                }

                model.setStartIndex(drawStart);
                model.setEndIndex(drawEnd);
            } else {
                int startIndex = model.getStartIndex();
                int endIndex = model.getEndIndex();
                int cursorIndex = getUnit().getCursorDataPoint();
                boolean needZoomToAxis = false;
                drawStart = -1;
                // With the model's end on screen, the last axisPos.length points are shown, so 200
                // points and 80 positions give 120 to 200; with fewer points than positions the
                // start is 0.
                if (model.isEndPosOnScreen() && axisPos.length != -1) {
                    if (pointCount >= axisPos.length) {
                        drawStart = pointCount - axisPos.length;
                    } else {
                        drawStart = 0;
                    }

                    if (xAxis != null && drawStart > 0 && drawStart < xAxis.length && pointCount - 1 > 0 && pointCount - 1 < xAxis.length) {
                        Log.info("AM_CURVE", "CurveGraph_requestAxisPos:startTime333 = " + xAxis[drawStart] + ",  endTime = " + xAxis[pointCount - 1]);
                    }
                    drawEnd = pointCount;
                } else if (xAxis != null && startIndex >= 0 && endIndex > startIndex) {
                    drawEnd = pointCount;
                    double startTIme = 0;
                    startTIme = model.getStartTime();
                    double endTime = model.getEndTime();
                    double cursorDataTime = model.getCursorTime();
                    for (int i = 0; i < xAxis.length; i++) {
                        if (startTIme == xAxis[i]) {
                            drawStart = i;
                        } else if (endTime == xAxis[i]) {
                            drawEnd = i + 1;
                        } else if (cursorDataTime == xAxis[i]) {
                            cursorIndex = i;
                        }
                    }
                    // A span narrower than one screen is widened to the left. If that goes below 0
                    // while data lies past drawEnd, the window jumps to the last screen instead:
                    // start 10 and end index 40 give drawEnd 41 and start -39, which with 200
                    // points becomes 120 to 200. The unit then runs zoomToCursorAxis.
                    int alen = drawEnd - drawStart;
                    if (alen < axisPos.length) {        //周期放大了，需要补数据
                        drawStart = drawEnd - axisPos.length;
                        if (drawStart < 0) {
                            if (pointCount > drawEnd) {        //补到末尾不够，需要从前面补，采用新图处理方式
                                drawStart = pointCount - axisPos.length;
                                if (drawStart <= 0) {
                                    drawStart = 0;
                                }
                                drawEnd = pointCount;

                            } else {
                                drawStart = 0;
                            }
                        }
                        needZoomToAxis = true;
                    } else if (alen > axisPos.length) {
                        drawStart = drawEnd - axisPos.length;
                    }
                } else {
                    // With no usable previous window, the last screen of data is shown, starting
                    // at 0 when data is short.
                    drawStart = pointCount - axisPos.length;
                    if (drawStart < 0) {
                        drawStart = 0;
                    }
                    drawEnd = pointCount;
                }


                // Times are stored only for a window that lies inside xAxis; a cursor at index 0
                // or outside xAxis keeps its old time.
                if (xAxis != null) {
                    if ((drawEnd <= xAxis.length) && (drawStart < drawEnd) && (drawStart >= 0)) {
                        this.model.setStartTime(xAxis[drawStart]);
                        this.model.setEndTime(xAxis[drawEnd - 1]);
                        if (cursorIndex > 0 && cursorIndex >= 0 && cursorIndex < xAxis.length) {
                            this.model.setCursorTime(xAxis[cursorIndex]);
                        }
                        Log.info("AM_CURVE", "CurveGraph_requestAxisPos:startTime22 = " + xAxis[drawStart] + ",  endTime = " + xAxis[drawEnd - 1]);
                    }
                }

                model.setStartIndex(drawStart);
                model.setEndIndex(drawEnd);
                // The cursor index goes back to the unit even when no time matched, in which case
                // it is the unit's own earlier value.
                this.getUnit().setCursorDataPoint(cursorIndex);
                if (needZoomToAxis) {
                    this.getUnit().zoomToCursorAxis();
                }
                Log.info("AM_CURVE", "CurveGraph_requestAxisPos:axisPos.length22 = " + axisPos.length + ",drawStart = " + drawStart + ",drawEnd = " + drawEnd + "--cursorDataPoint=" + cursorIndex);
            }

            Log.info("AM_CURVE", "CurveGraph_requestAxisPos:axisPos.length2211 = " + axisPos.length + ",drawStart = " + drawStart + ",drawEnd = " + drawEnd);
            double scale = getVisibleWidth() * 1.0 / dataLen;
            int visibleDataLen = (int) Math.round(scale);
            // A scrollable graph keeps its own visible window. Unscrolled, it is the last
            // visibleDataLen points; scrolled, it keeps its start and extends, or moves to the end
            // when it would run past pointCount. For example, 200 points, 75 visible and start 150
            // give 125 to 200, and an exact fit leaves both ends as they were.
            if (scrollable) {
                if (scrollerd == false) {
                    visibleScreenEnd = pointCount;
                    visibleScreenStart = visibleScreenEnd - visibleDataLen;
                    if (visibleScreenStart < 0) {
                        visibleScreenStart = 0;
                    }
                } else {
                    if (visibleScreenStart + visibleDataLen < pointCount) {
                        visibleScreenEnd = visibleScreenStart + visibleDataLen;

                    } else if (visibleScreenStart + visibleDataLen > pointCount) {
                        visibleScreenEnd = pointCount;
                        visibleScreenStart = visibleScreenEnd - visibleDataLen;
                        if (visibleScreenStart < 0) {
                            visibleScreenStart = 0;
                        }
                    }
                }
            } else {
                // A non-scrollable graph shows exactly the draw window.
                visibleScreenStart = drawStart;
                visibleScreenEnd = drawEnd;

            }
            this.model.mergeMaxMinFromBid((EQBasicStockInfo) dataSource.getData(15));

            // A successful layout re-enables left moves that requestAxisPos2 had blocked.
            isCanMoveToLeft = true;
            return true;
        }
        return false;
    }


    /**
     * 向左或是向右拖动滚动条时，调用的为这个方法
     * direct 为 true : 向右走
     */
    public int requestAxisPos2(boolean direct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(direct ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 75121, new Class[]{boolean.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Returns -1 when invalid or blocked, 3 when a right move is already at the end, 0 after a
        // right move, 2 when a left move on the upper unit hits index 0, 1 after a left move, or 4
        // after a left move on an upper unit whose start is at most 40.
        if (!checkValid()) {
            Log.info("AM_CURVE", "CurveGraph_requestAxisPos2:invalid");
            return -1;
        }

        if (model == null) {
            return -1;
        }

        CurveObj obj = model.getCurveObj();
        if (obj != null) {
            calcGraphWidthAndHeight(obj);
            float[] axisPos = obj.getAxisPos((Integer) dataSource.getData(6));
            if (axisPos == null) {
                return -1;
            }

            int ret = -1;
            int pointCount = obj.getDataCount();
            int end = model.getEndIndex();
            int start = model.getStartIndex();
            double[] xAxis = null;
            if (obj.getCurveStruct() != null) {
                xAxis = obj.getCurveStruct().getData(1);
            }
            CurveUnit unit = this.getUnit();
            int cursorDataPointIndex = unit.getCursorDataPoint();


            if (direct) {// 向右
                if (!isCanMoveToLeft) {
                    isCanMoveToLeft = true;
                }

                // A right move shifts the window by one point: the end gains one, the start is one
                // screen back and clamped at 0, and the cursor index moves by one too, so 40 to
                // 120 with 80 positions becomes 41 to 121.
                if (end == pointCount) {
                    return 3;
                }

                end++;
                start = end - axisPos.length;
                if (start < 0) {
                    start = 0;
                }
                cursorDataPointIndex++;

                this.model.setStartIndex(start);
                this.model.setEndIndex(end);
                ret = 0;
            } else {

                // After the start has been reached, left moves return -1 until isCanMoveToLeft is
                // set again.
                if (!isCanMoveToLeft) {
                    Log.info("AM_CURVE", "CurveGraph_requestAxisPos:isCanMove = " + isCanMoveToLeft);
                    return -1;
                }

                // At index 0 the flag is cleared and the window is left as it was; the upper unit
                // returns 2 and any other unit -1.
                if (start <= 0) {
                    isCanMoveToLeft = false;
                    return isUpUnit() ? 2 : -1;
                }
                if (start > 0) {
                    // A left move takes one off the end and the cursor and puts the start one
                    // screen back, so 40 to 120 with 80 positions becomes 39 to 119; on an upper
                    // unit that returns 4, since 39 is at most 40.
                    end--;
                    start = end - axisPos.length;
                    if (start < 0) {
                        start = 0;
                    }
                    cursorDataPointIndex--;
                    this.model.setStartIndex(start);
                    this.model.setEndIndex(end);
                }

                ret = (unit.isUpUnit && start <= 40) ? 4 : 1;
            }

            // The new cursor index goes to the unit in both directions. Its time is stored only
            // when it lies inside xAxis, while the start and end times follow the new window.
            unit.setCursorDataPoint(cursorDataPointIndex);
            if (xAxis != null && start < end && end - 1 < xAxis.length) {
                if (cursorDataPointIndex >= 0 && cursorDataPointIndex < xAxis.length) {
                    this.model.setCursorTime(xAxis[cursorDataPointIndex]);
                }
                this.model.setStartTime(xAxis[start]);
                this.model.setEndTime(xAxis[end - 1]);
                Log.info("AM_CURVE", "CurveGraph_requestAxisPos2:startTime = " + xAxis[start] + ",  endTime = " + xAxis[end - 1]);
            }
            // After a step the visible window always equals the draw window, whether or not the
            // graph is scrollable.
            visibleScreenStart = start;
            visibleScreenEnd = end;

            this.model.mergeMaxMinFromBid((EQBasicStockInfo) dataSource.getData(15));

            // Tells callers whether the window now reaches the last data point.
            isEnd = (end == pointCount) ? true : false;
            return ret;
        }
        return -1;
    }

    /**
     * @param canvas
     * @param topOfCanvas  画布的top
     * @param leftOfCanvas 画布的left
     */
    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas,}, this, changeQuickRedirect, false, 75110,
                new Class[]{int.class, int.class, Canvas.class}, void.class).isSupported) {
            return;
        }
        // super.draw runs first. The layers are then painted back to front, so each covers the
        // ones before it: background, grid, curves, the cursor over the curves, both scales and
        // the floater on top.
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        if (Log.isEnabled()) {
            Log.i(TAG, "draw() called with: topOfCanvas = [" + topOfCanvas + "], leftOfCanvas = [" + leftOfCanvas +
                    "], canvas = [" + canvas + "], width = [" + canvas.getWidth() + "], height = [" +
                    canvas.getHeight() + "]");
        }
        drawBg(topOfCanvas, leftOfCanvas, canvas);
        drawGrid(topOfCanvas, leftOfCanvas, canvas);
        drawCurve(topOfCanvas, leftOfCanvas, canvas);
        drawCursor(canvas);
        drawLeftScale(topOfCanvas, leftOfCanvas, canvas);
        drawRightScale(topOfCanvas, leftOfCanvas, canvas);
        drawFloater(topOfCanvas, leftOfCanvas, canvas);
    }

    public void drawBg(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 75111,
                new Class[]{int.class, int.class, Canvas.class}, void.class).isSupported) {
            return;
        }
        // Fills the graph rectangle with the skin colour. mPaint keeps FILL style and this colour
        // afterwards, and drawCurve copies mPaint for each line, so those copies start from that
        // state.
        if (mBgColorRes != -1) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(SkinManager.getInstance().getColor(mBgColorRes));
            canvas.drawRect(mLeft, mTop, mLeft + mWidth, mTop + mHeight, mPaint);
        }
    }

    public void drawGrid(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 75112,
                new Class[]{int.class, int.class, Canvas.class}, void.class).isSupported) {
            return;
        }
        // The grid draws in graph-local coordinates, so the canvas is shifted to the graph's
        // corner and restored afterwards so later layers are not shifted.
        canvas.save();
        canvas.translate(mLeft, mTop);
        curveGrid.draw(topOfCanvas, leftOfCanvas, canvas);
        canvas.restore();
    }

    public void drawCursor(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 75113,
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }

        // The cursor and the curves use tempTop from updateLayoutParam as their vertical offset
        // rather than mTop.
        canvas.save();
        canvas.translate(mLeft, tempTop);
        curveCursor.draw(tempTop, mLeft, canvas);
        canvas.restore();

    }

    public void drawCurve(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 75114,
                new Class[]{int.class, int.class, Canvas.class}, void.class).isSupported) {
            return;
        }
        canvas.save();
        canvas.translate(mLeft, tempTop);
        drawCurve(canvas);
        canvas.restore();
    }

    public void drawLeftScale(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 75115,
                new Class[]{int.class, int.class, Canvas.class}, void.class).isSupported) {
            return;
        }
        // Each scale is drawn only while it is VISIBLE, shifted to the graph's corner like the
        // grid.
        if (leftCurveScale.getVisibleAblity() == View.VISIBLE) {
            canvas.save();
            canvas.translate(mLeft, mTop);
            leftCurveScale.draw(topOfCanvas, leftOfCanvas, canvas);
            canvas.restore();
        }
    }

    public void drawRightScale(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 75116,
                new Class[]{int.class, int.class, Canvas.class}, void.class).isSupported) {
            return;
        }
        if (rightCurveScale.getVisibleAblity() == View.VISIBLE) {
            canvas.save();
            canvas.translate(mLeft, mTop);
            rightCurveScale.draw(topOfCanvas, leftOfCanvas, canvas);
            canvas.restore();
        }
    }

    public void drawFloater(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 75117,
                new Class[]{int.class, int.class, Canvas.class}, void.class).isSupported) {
            return;
        }
        canvas.save();
        canvas.translate(mLeft, mTop);
        // The floater receives the graph's own top and left rather than the offsets passed to
        // draw.
        curveFloater.draw(mTop, mLeft, canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int topOfCanvas, int leftOfCanvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas}, this, changeQuickRedirect, false, 75118,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // The old width and the margin are saved first. After the base measure, sizes go to the
        // children, and only a change in width recomputes the axis window, because the graph size
        // given to the CurveObj is derived from mWidth.
        int oldWidth = mWidth;
        mLeftMargin = mParams.leftMargin;
        super.onMeasure(topOfCanvas, leftOfCanvas);
        updateLayoutParam();

        if (mWidth != oldWidth) {
            Log.i("AM_CURVE", "onMeasure on Graph mWidth != oldWidth");
            requestAxisPos();
        }

        // Only the floater and the color text are measured here; the other children get their
        // sizes from updateLayoutParam.
        curveFloater.onMeasure(topOfCanvas, leftOfCanvas);
        if (curveColorText != null) {
            curveColorText.onMeasure(topOfCanvas, leftOfCanvas);
        }
    }

    /**
     * 更新图形的大小
     */
    public void updateLayoutParam() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75125, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Copies height and top for drawing and gives every child the same width and height; in
        // overscroll the width is first corrected back to the original margins.
        int w = this.mWidth, h = this.mHeight;
        tempHeight = h;
        tempTop = mTop;
        if (isInOverScrollStatus()) {
            w = getCorrectWidth();
            getCorrectLeft();
        }

        curveGrid.mWidth = w;
        curveGrid.mHeight = h;
        leftCurveScale.mWidth = w;
        rightCurveScale.mWidth = w;
        leftCurveScale.mHeight = h;
        rightCurveScale.mHeight = h;
        curveCursor.mWidth = w;
        curveCursor.mHeight = h;
        curveFloater.mWidth = w;
        curveFloater.mHeight = h;
    }

    private boolean isContain(float x, float y, float x1, float y1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{x, y, x1, y1},
                this, changeQuickRedirect, false, 75109, new Class[]{float.class, float.class,
                        float.class, float.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The hit box is the icon bitmap's size with (x1, y1) as its top-left corner and inclusive
        // bounds; without a bitmap nothing is hit.
        Bitmap bp = getCQIcon();
        if (bp == null) {
            return false;
        }
        int bpWidth = bp.getWidth();
        int bpHeight = bp.getHeight();
        if (x >= x1 && x <= (x1 + bpWidth) && y >= y1 && y <= (y1 + bpHeight)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchEvent(android.view.MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this,
                changeQuickRedirect, false, 75126, new Class[]{android.view.MotionEvent.class},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        Log.i(TAG, "dispatchEvent():x=" + event.getX() + ",y=" + event.getY() + ",action:" + event.getAction());
        // A clickable graph consumes every event, inside or outside, and turns only an ACTION_UP
        // inside into onClick.
        if (isCanClick) {
            if (contain(event.getX(), event.getY())) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onClick();
                }
            }
            return true;
        }

        boolean isup = isUpUnit();
        // getData(11) must be a Boolean. When it is false, any event inside the upper unit, not
        // only a tap, raises CurveEvent 1002, and handling carries on below.
        boolean fullflag = (boolean) dataSource.getData(11);
        Log.i(TAG, "dispatchEvent: isUpUnit:" + isup + "\t" + fullflag + "\tcontains:" + contain(event.getX(), event.getY()));

        // 单击曲线图空白处，曲线全屏，上下带动，依然全屏
        if (isup && !fullflag && contain(event.getX(), event.getY())) {
            Log.i(TAG, "dispatchEvent: excute(FULL)");
            dataSource.execute(new CurveEvent(1002, event));
        }


        // For a visible lower unit on ACTION_UP, a touch on the color text opens the tech dialog;
        // otherwise an up inside after a down inside switches to the next tech and clears onDown.
        if (!isup && event.getAction() == android.view.MotionEvent.ACTION_UP && getVisibleAblity() == View.VISIBLE) {

            //亮点文字曲线&技术线转换 click
            if (curveColorText != null && curveColorText.isTouchInside(event.getX(), event.getY())) {
                getUnit().showTechDialog();
                return true;
            }
            if (contain(event.getX(), event.getY()) && onDown) {
                getUnit().changeNextTech();
                onDown = false;
                return true;
            }
        } else if (!isup && event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            if (contain(event.getX(), event.getY())) {
                onDown = true;
            }
        }

        // Outside the graph, ACTION_DOWN is refused and ACTION_UP only passes if the press began
        // inside; other actions outside carry on.
        if (!contain(event.getX(), event.getY())) {
            if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_UP && !onDown) {
                return false;
            }
        }

        // getData(31) must be the CurveCtrlNew and getData(10) an orientation value compared with
        // the Configuration constants.
        CurveCtrlNew ccn = ((CurveCtrlNew) dataSource.getData(31));
        int orientation = (int) dataSource.getData(10);
        Log.i(TAG, "dispatchEvent(), orientation:" + orientation + ",isCursorable:" + isCursorable);
        // A cursorable upper unit consumes every event that reaches this point; a cursorable lower
        // unit returns false.
        if (isCursorable) {
            if (!isup) {
                return false;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            int mRawX = (int) event.getRawX();
            int mRawY = (int) event.getRawY();
            int action = event.getAction();
            boolean isMovedContain = false;

            switch (action & android.view.MotionEvent.ACTION_MASK) {
                case android.view.MotionEvent.ACTION_DOWN:
                    Log.i(TAG, "ACTION_DOWN");
                    // A new press resets the gesture flags and schedules LONG_PRESS at downTime +
                    // 400 ms. Both values use the uptime clock, so the delay counts from the
                    // original touch rather than from when the event arrived.
                    lastMotionX = x;
                    lastMotionY = y;
                    isLongPress = false;
                    graphMoved = false;
                    onDown = true;
                    removeLongPress();
                    mHandler.sendEmptyMessageAtTime(LONG_PRESS, event.getDownTime()
                            + 400L);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.i(TAG, "ACTION_CANCEL");
                    // Cancel clears all gesture state, the pending long-press message and any long
                    // press the controller is showing.
                    onDown = false;
                    isLongPress = false;
                    removeLongPress();
                    ccn.cancelLongPress();
                    zoom = false;
                    isZoomed = false;
                    break;
                case android.view.MotionEvent.ACTION_MOVE:
                    Log.i(TAG, "ACTION_MOVE");
                    // Only horizontal travel is compared with touchSlop, and lastMotionX is
                    // updated on each non-zoom move, so the distance is measured from the previous
                    // move rather than the down point.
                    int touchDistance = Math.abs(x - lastMotionX);
                    if (touchDistance > touchSlop) {
                        removeLongPress();
                        graphMoved = true;
                        ccn.cancelLongPress();
                    }

                    // Pinch steps work in landscape only: a distance change above 40 px zooms in
                    // and one below -40 zooms out. For example, oldArea 200 and a new distance of
                    // 245 zoom in and set oldArea to 265, so the next step needs more than 305 or
                    // less than 225. An IllegalArgumentException from the pointer lookup is caught
                    // and printed.
                    if (zoom && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        try {
                            float newDist = spacing(event);
                            float result = newDist - oldArea;
                            if (result > 40) {
                                ccn.zoom(true);
                                oldArea = newDist + 20;
                                isZoomed = true;
                            } else if (result < -40) {
                                ccn.zoom(false);
                                oldArea = newDist - 20;
                                isZoomed = true;
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    } else if (!zoom && !isZoomed) {
                        // Without zoom, a held long press sends each move to the controller with
                        // the raw screen coordinates.
                        if (isLongPress) {
                            Log.i(TAG, "onGraphClickOrLongPress");
                            ccn.onGraphTouch(getScrollX() + x - mLeft, y - mTop, 0, mRawX, mRawY);
                        }
                        lastMotionX = x;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i(TAG, "ACTION_UP");
                    // The up position becomes the tap point and the pending long-press message is
                    // dropped.
                    ccn.setParentDisallowIntercept(true);
                    lastMotionX = x;
                    lastMotionY = y;
                    isLongPress = false;
                    removeLongPress();

                    // A tap on any recorded cfq icon sets tech status 273 when isCQ and 272
                    // otherwise, then returns at once, before the tap handling and flag reset
                    // below.
                    if (cfqLocationArray != null) {
                        for (int i = 0; i < cfqLocationArray.size(); i++) {
                            isMovedContain = isContain(getScrollX() + event.getX(),
                                    event.getY(), cfqLocationArray.get(i).getCfqLeft(),
                                    cfqLocationArray.get(i).getCfqTop());

                            if (isMovedContain) {
                                ccn.setTechStatus(isCQ ? 273 : 272);
                                // 处于复权点击区域内
                                return true;
                            }
                        }
                    }

                    // A tap is a press with no zoom, no move past touchSlop and a down seen by
                    // this graph; it goes to the controller at the up position, and any long press
                    // is cancelled.
                    if (!zoom && !isZoomed && !graphMoved && onDown) {
                        ccn.onGraphTouch(getScrollX() + lastMotionX - mLeft, lastMotionY - mTop,
                                0, mRawX, mRawY);
                        ccn.cancelLongPress();
                    }
                    zoom = false;
                    isZoomed = false;
                    onDown = false;
                    break;
            }

            return true;
        } else {
            // A non-cursorable graph only checks the cfq icons on a portrait ACTION_UP; everything
            // else returns false.
            if (orientation == Configuration.ORIENTATION_PORTRAIT
                    && (event.getAction() & android.view.MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                    && cfqLocationArray != null) {
                for (int i = 0; i < cfqLocationArray.size(); i++) {
                    if (isContain(getScrollX() + event.getX(), event.getY(),
                            cfqLocationArray.get(i).getCfqLeft(), cfqLocationArray.get(i).getCfqTop())) {
                        ccn.setTechStatus(isCQ ? 273 : 272);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void removeLongPress() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75104,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        // Removing the queued message stops GestureHandler from starting a long press later.
        mHandler.removeMessages(LONG_PRESS);
    }

    private int getScrollX() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 75127, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The scroll offset comes from getData(12), which must be an Integer; it is added to x for
        // hit tests and touches.
        return (Integer) dataSource.getData(12);
    }

    @NonNull
    public CurveUnit getUnit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 75131, new Class[]{}, CurveUnit.class);
        if (proxyResult.isSupported) {
            return (CurveUnit) proxyResult.result;
        }
        // The parent must be a CurveUnit; otherwise, including when there is no parent, this
        // throws NullPointerException.
        CurveBase parent = getParent();
        if (!(parent instanceof CurveUnit)) {
            throw new NullPointerException("CurveGraph has no Unit Parent");
        }
        return (CurveUnit) parent;
    }

    /**
     * 曲线顶部距离
     *
     * @return
     */
    public int getCurveTop() {
        // The curve starts below the top grid band and the gap, so 20 + 5 gives 25.
        return (mGridHeightTop + mGapHeight);
    }

    /**
     * 曲线底部居界
     *
     * @return
     */
    public int getCurveBottom() {
        // For example, height 300, bottom grid 30 and gap 5 give 265.
        return mHeight - mGridHeightBtm - mGapHeight;
    }

    /**
     * Float first data model
     *
     * @param dataPoint Data Index
     */
    @Override
    public void updateModelData(int dataPoint, CurveObj curveObj, float relaX, float y, int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{dataPoint, curveObj, relaX, y, zoomIndex}, this, changeQuickRedirect,
                false, 75133, new Class[]{int.class, CurveObj.class, float.class, float.class, int.class},
                void.class).isSupported) {
            return;
        }
        // The cursor time is stored only for an index inside xAxis; the same arguments then go to
        // the cursor, both scales, the floater and the color text, but not to the grid.
        double[] xAxis = null;
        if (curveObj.getCurveStruct() != null) {
            xAxis = curveObj.getCurveStruct().getData(1);
        }
        if (xAxis != null && dataPoint >= 0 && dataPoint < xAxis.length) {
            model.setCursorTime(xAxis[dataPoint]);
        }

        curveCursor.updateModelData(dataPoint, curveObj, relaX, y, zoomIndex);
        leftCurveScale.updateModelData(dataPoint, curveObj, relaX, y, zoomIndex);
        rightCurveScale.updateModelData(dataPoint, curveObj, relaX, y, zoomIndex);
        curveFloater.updateModelData(dataPoint, curveObj, relaX, y, zoomIndex);
        if (curveColorText != null) {
            curveColorText.updateModelData(dataPoint, curveObj, relaX, y, zoomIndex);
        }

    }

    /**
     * 根据技术线创建图形模型
     */
    @Override
    public void createModel(List<TechLine> lines, CurveUnitModel componentModel, boolean isUpperUnit) {
        if (PatchProxy.proxy(new Object[]{lines, componentModel, Byte.valueOf(isUpperUnit ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 75134,
                new Class[]{List.class, CurveUnitModel.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Gathers the lines that are not hidden and either show a graph or take part in max/min
        // calculation into one CurveGraphModel. If none qualify the unit model gets null, so a
        // later setModel leaves this graph without a model and drawing and axis requests do
        // nothing.
        int count = lines.size();
        CurveGraphModel graphModel = null;
        for (int i = 0; i < count; i++) {
            TechLine techLine = lines.get(i);
            if (techLine.isHide()) {
                continue;
            }
            CurveLineParser.EQCurveLineDesc lineDesc = lines.get(i).getLineDesc();
            if (lineDesc.showGraph() || lineDesc.needCalculateMaxMin()) {
                if (graphModel == null) {
                    graphModel = new CurveGraphModel();
                }
                graphModel.addTechLine(techLine);
            }
        }
        componentModel.setGraphModel(graphModel);
        curveCursor.createModel(lines, componentModel, isUpperUnit);

        // A scale builds its model only if it is visible at this moment; making it visible later
        // needs another createModel.
        if (leftCurveScale.getVisibleAblity() == View.VISIBLE) {
            leftCurveScale.createModel(lines, componentModel, isUpperUnit);
        }
        if (rightCurveScale.getVisibleAblity() == View.VISIBLE) {
            rightCurveScale.createModel(lines, componentModel, isUpperUnit);
        }
        curveFloater.createModel(lines, componentModel, isUpperUnit);
        if (curveColorText != null) {
            curveColorText.createModel(lines, componentModel, isUpperUnit);
        }
    }

    @Override
    public void setModel(CurveComponentModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75130,
                new Class[]{CurveComponentModel.class}, void.class).isSupported) {
            return;
        }
        // Only a CurveUnitModel changes this graph's model; with any other type the previous model
        // stays, while the children still receive the argument.
        if (model instanceof CurveUnitModel) {
            this.model = ((CurveUnitModel) model).getGraphModel();
        }
        curveCursor.setModel(model);
        leftCurveScale.setModel(model);
        rightCurveScale.setModel(model);
        curveFloater.setModel(model);
        if (curveColorText != null) {
            curveColorText.setModel(model);
        }
    }


    /**
     * Update Curve Model
     */
    @Override
    public void updateModel() {
    }

    /**
     * draw Curve
     *
     * @param canvas
     */
    private void drawCurve(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 75106,
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // FLAG_ABOVE_VALUE is a static shared by every graph, set from the current orientation on
        // each draw before the lines are painted.
        CurveGraphLine.FLAG_ABOVE_VALUE = getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        CurveGraphModel graphModel = this.model;
        CurveObj obj = graphModel.getCurveObj();
        if (obj == null) {
            return;
        }
        // Holds the CurveObj's monitor while reading its data, so code that synchronizes on the
        // same object cannot run in the middle of the draw.
        synchronized (obj) {
            int lineCount = graphModel.getTechLineCount();
            int width = mWidth;
            int height = tempHeight;
            for (int i = 0; i < lineCount; i++) {
                CurveLineParser.EQCurveLineDesc desc = graphModel.getLineDesc4(i);
                if (desc == null) {
                    continue;
                }
                desc.getParamName();
                int techType = desc.getTechType();
                int lineType = desc.getLineType();
                // Each line gets a fresh copy of mPaint with linewidth, and the per-width index
                // and window are read again for each line.
                int perWidthIndex = (Integer) dataSource.getData(6);
                int start = graphModel.getStartIndex();
                int end = graphModel.getEndIndex();
                Paint paint = new Paint(mPaint);
                paint.setStrokeWidth(linewidth);
                switch (lineType) {
                    case 100: {
                        // Line type 100 picks its drawing by parameter name first: "K:", the WR
                        // names and names starting with RSI use the default colour with their own
                        // set of flags, ahead of any tech-type check.
                        String paramName = desc.getParamName();
                        if (paramName != null && (paramName.equals("K:") || paramName.equals("WR:")
                                || paramName.equals("WR(6):") || paramName.equals("WR(10):")
                                || paramName.startsWith("RSI"))) {
                            CurveGraphLine.drawLineDefaultColor(canvas, desc, obj, perWidthIndex, start, end, width,
                                    height, true, false, true, isNeedTwinkle);
                        } else if (techType == 8042) {
                            boolean hasDataIds = desc.getDataIds() != null && desc.getDataIds().length > 0;
                            // For tech type 8042 the first data id picks the colour resource: 25
                            // and 31 each have their own, and any other id or an empty id list
                            // uses the default colour.
                            if (hasDataIds && desc.getDataId(0) == 25) {
                                CurveGraphLine.drawLineWithWidth(canvas, desc, obj, perWidthIndex, start, end, width,
                                        height, false, true, R.color.market_color_4cff280c, false, isNeedTwinkle);
                            } else if (hasDataIds && desc.getDataId(0) == 31) {
                                CurveGraphLine.drawLineWithWidth(canvas, desc, obj, perWidthIndex, start, end, width,
                                        height, false, true, R.color.market_color_4c3eca62, false, isNeedTwinkle);
                            } else {
                                CurveGraphLine.drawLineDefaultColor(canvas, desc, obj, perWidthIndex, start, end, width,
                                        height, true, false, true, isNeedTwinkle);
                            }
                        } else if (techType == 8036) {
                            // Bid lines draw with the shared mPaint rather than the per-line copy,
                            // starting at x 0.
                            CurveGraphLine.drawBidLine(getContext(), canvas, mPaint, desc, obj, perWidthIndex,
                                    start, end, 0, height);
                        } else {
                            // All other type-100 lines use the default colour, with the second
                            // flag set only for tech type 8001.
                            CurveGraphLine.drawLineDefaultColor(canvas, desc, obj, perWidthIndex, start, end, width, height,
                                    false, techType == 8001, false, isNeedTwinkle);
                        }
                        break;
                    }
                    case 101:
                        // Types 101 through 113 each hand the line to one CurveGraphLine routine
                        // with the per-line paint; 103 and 116 share the bottom-column drawing.
                        CurveGraphLine.drawRedGreen(canvas, paint, desc, obj, perWidthIndex, start, end, width,
                                height);
                        break;
                    case 102:
                        if (cfqLocationArray == null) {
                            cfqLocationArray = new ArrayList<>();
                        } else {
                            cfqLocationArray.clear();
                        }
                        CurveGraphLine.drawCQGraph(canvas, paint, desc, obj, perWidthIndex, start, end, height,
                                getCQIcon(), cfqLocationArray);
                        break;
                    case 103:
                    case 116:
                        CurveGraphLine.drawBottomColumn(canvas, paint, desc, obj, perWidthIndex, start, end, height);
                        break;
                    case 104:
                        CurveGraphLine.drawStockHistogramBars(canvas, paint, desc, obj, perWidthIndex, start, end, width,
                                height);
                        break;
                    case 105:
                        // isTrend picks the full k-line drawing over the one with max/min marks;
                        // both read CurveGraphSharingData from getData(7).
                        if (isTrend) {
                            CurveGraphLine.drawKLineFull(getContext(), canvas, paint, desc, obj, perWidthIndex,
                                    (CurveGraphSharingData) dataSource.getData(7), start, end, height,
                                    needShowMaxMinArrow, true, true);
                        } else {
                            CurveGraphLine.drawKLineWithMaxMin(getContext(), canvas, paint, desc, obj, perWidthIndex,
                                    (CurveGraphSharingData) dataSource.getData(7), start, end, height,
                                    needShowMaxMinArrow);
                        }
                        break;
                    case 106:
                        CurveGraphLine.drawHistogramPath(canvas, paint, desc, obj, perWidthIndex, start, end, height);
                        break;
                    case 108:
                        CurveGraphLine.drawBar(canvas, paint, desc, obj, perWidthIndex, start, end, height);
                        break;
                    case 111:
                        CurveGraphLine.drawBoolLine(canvas, paint, desc, obj, perWidthIndex, start, end, height);
                        break;
                    case 112:
                        CurveGraphLine.drawSAR(canvas, paint, desc, obj, perWidthIndex, start, end, height);
                        break;
                    case 113:
                        CurveGraphLine.drawBreakPointLine(canvas, paint, desc, obj, perWidthIndex, start, end, height,
                                techType == 8001, false);
                        break;
                    // Type 135 paints histogram lines with the shared mPaint rather than the
                    // per-line copy before falling into the type-134 drawing.
                    case 135:
                        Log.i(TAG, "CurveView CURVE_GRAPH_BID_BS");
                        CurveGraphLine.drawHistogramLines(canvas, mPaint, desc, obj, perWidthIndex, start, end, height);
                        // 继续绘制 134 类型的线
                    case 134: {
                        // The virtual line runs from getCurveTop() down to the copied height,
                        // using the axis positions for the current per-width index.
                        float[] axisPos = obj.getAxisPos(perWidthIndex);
                        CurveGraphLine.drawVirtualLine(canvas, mPaint, desc, obj, axisPos, perWidthIndex, start, end,
                                getCurveTop(), height);
                        break;
                    }
                    case 150:
                        // Type 150 uses the plain k-line drawing with its last flag false.
                        CurveGraphLine.drawKLine(getContext(), canvas, paint, desc, obj, perWidthIndex,
                                (CurveGraphSharingData) dataSource.getData(7), start, end, height,
                                needShowMaxMinArrow, false);
                        break;
                    // Line types not listed draw nothing.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * On background request callback
     */
    @Override
    public void onBackGround() {
    }

    public boolean shouldDrawRow() {
        return true;
    }

    public String getReqStr() {
        return "";
    }

    public void onClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75132,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        // Clicks go to the listener stored in extMap; without one the click is dropped.
        OnGraphClickListener listener = getOnGraphClickListener();
        if (listener != null) {
            listener.onGraphClick();
        }
    }

    public interface OnGraphClickListener {
        public void onGraphClick();
    }

    private OnGraphClickListener getOnGraphClickListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 75138, new Class[]{}, OnGraphClickListener.class);
        if (proxyResult.isSupported) {
            return (OnGraphClickListener) proxyResult.result;
        }
        OnGraphClickListener listener = null;
        // A value of another type under the key is ignored and gives null.
        if (extMap != null) {
            Object value = extMap.get("OnGraphClickListener");
            if (value != null && value instanceof OnGraphClickListener) {
                listener = (OnGraphClickListener) value;
            }
        }
        return listener;
    }

    @Override
    public CurveComponentModel getModel() {
        return model;
    }

    public void setNeedTwinkle(boolean needTwinkle) {
        // Read by the type-100 line drawings on the next draw.
        this.isNeedTwinkle = needTwinkle;
    }

    private Bitmap getCQIcon() {
        return null;
    }

    public void setBgColorRes(int bgColorRes) {
        this.mBgColorRes = bgColorRes;
    }

    public void setCurveColorText(CurveColorText curveColorText) {
        // Set this before setDataSource and setParent so the color text receives them.
        this.curveColorText = curveColorText;
    }

    public CurveColorText getCurveColorText() {
        return this.curveColorText;
    }

    public CurveScale getLeftCurveScale() {
        return leftCurveScale;
    }

    public CurveScale getRightCurveScale() {
        return rightCurveScale;
    }

    public void setIsTrend(boolean isTrend) {
        this.isTrend = isTrend;
    }

    public void setCQ(boolean isCQ) {
        this.isCQ = isCQ;
    }


    private void calcGraphWidthAndHeight(CurveObj obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 75122,
                new Class[]{CurveObj.class}, void.class).isSupported) {
            return;
        }
        int width = 0;
        int height = 0;
        // The usable size is the graph size minus padding, so 400 px wide with 10 px padding on
        // each side gives 380.
        width = mWidth - mParams.paddingLeft - mParams.paddingRight;
        height = mHeight - mParams.paddingTop - mParams.paddingBottom;
        Log.info("AM_CURVE", "CurveGraph_calcGraphWidthAndHeight:width = " + width + " height = " + height);

        boolean showAxis = (boolean) dataSource.getData(3);
        boolean showLabels = (boolean) dataSource.getData(3);
        boolean showGrid = (boolean) dataSource.getData(3);
        // The three display flags, read from the data source, build the key into
        // MarketStateManager's shared size map.
        String key = CurveGraphSize.getCurveKey(showAxis, showLabels, showGrid);

        CurveGraphSize graphSize = (CurveGraphSize) MarketStateManager.getCurveGraphSizeMap().get(key);
        // With no positive size and switch_curve_default_width on, which is its default, nothing
        // is stored and the CurveObj keeps its earlier size. With the switch off, the cached size
        // is used, and screen estimates fill any part still not positive; here selectedIndex holds
        // a width and lastIndex a height.
        if (width <= 0 || height <= 0) {
            if (!CodeSwitch.getSwitchFlagWithDefault("switch_curve_default_width", true)) {
                if (graphSize != null) {
                    width = graphSize.selectedIndex;
                    height = graphSize.lastIndex;
                }
                if (height <= 0) {
                    height = getEstimateHeight(showGrid);
                }
                if (width <= 0) {
                    width = getEstimateWidth(showGrid, showLabels, showAxis);
                }
            } else {
                return;
            }
        } else {
            // With a real size and showGrid false, a narrower cached width wins along with its
            // height; without a cached entry, a width above the display width is replaced by the
            // estimate.
            if (!showGrid) {
                if (graphSize != null) {
                    if (graphSize.selectedIndex < width) {
                        width = graphSize.selectedIndex;
                        height = graphSize.lastIndex;
                    }
                } else {
                    int screenWidth = ScreenUtils.getDisplayWidth(getContext());
                    if (screenWidth > 0 && screenWidth < width) {
                        width = getEstimateWidth(showGrid, showLabels, showAxis);
                    }
                }
            }
        }
        if (null == graphSize) {
            graphSize = new CurveGraphSize();
        }
        // The chosen size and flags are written into the CurveGraphSize before the CurveObj is
        // resized.
        graphSize.lastIndex = height;
        graphSize.selectedIndex = width;
        graphSize.showLabels = showLabels;
        graphSize.showAxis = showAxis;
        graphSize.showGrid = showGrid;

        obj.setGraphSize(width, height, false, false);

    }

    private int getEstimateHeight(boolean isLand) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isLand ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 75124, new Class[]{boolean.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // When the screen height is unknown it falls back to 480 for isLand and 800 otherwise.
        int height = ScreenUtils.getScreenHeight(getContext());
        if (height <= 0) {
            height = isLand ? 480 : 800;
        }
        return height;
    }

    private int getEstimateWidth(boolean isLand, boolean isDapan, boolean isKline) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isLand ? (byte) 1 : (byte) 0),
                        Byte.valueOf(isDapan ? (byte) 1 : (byte) 0), Byte.valueOf(isKline ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 75123, new Class[]{boolean.class, boolean.class,
                        boolean.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // An unknown display width falls back to 800 for isLand and 480 otherwise. For 1080 px,
        // isLand gives 907, isKline 918, and otherwise the width minus density times 94 for
        // isDapan or 120, rounded, so density 3 without isDapan gives 1080 - 360 = 720.
        int width = ScreenUtils.getDisplayWidth(getContext());
        if (width <= 0) {
            width = isLand ? 800 : 480;
        }
        double ratio = 0.0;
        if (isLand) {
            ratio = 0.84;
        } else {
            if (isKline) {
                ratio = 0.85;
            } else {
                return width - (int) (0.5 + getContext().getResources().getDisplayMetrics().density * (isDapan ? 94f : 120f));
            }
        }
        return (int) (width * ratio);
    }

    public int getGridColor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 75129, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A non-empty key takes mGridColor through the skin manager; otherwise a fixed gray
        // resource is used.
        if (!TextUtils.isEmpty(mGridColorKey)) {
            return SkinManager.getInstance().getColor(mGridColor);
        } else {
            return SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE);
        }
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setGridColorKey(String colorKey) {
        mGridColorKey = colorKey;
    }

    public void setExtMap(Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{extMap}, this, changeQuickRedirect, false, 75136, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        this.extMap = extMap;
        // isCanClick changes only when the map holds a Boolean under "clickable"; a null map or a
        // missing key leaves it as it was.
        if (this.extMap != null) {
            Object value = this.extMap.get("clickable");
            if (value != null && value instanceof Boolean) {
                isCanClick = ((Boolean) value).booleanValue();
            }
        }
    }

    /**
     * 获取两个触点间的距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event},
                this, changeQuickRedirect, false, 75128, new Class[]{MotionEvent.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // Straight-line distance between pointers 0 and 1, so (0, 0) and (30, 40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 是否超出边界，进入超限模式
     */
    public boolean isInOverScrollStatus() {
        // Overscroll means the current left or right margin differs from the original; without
        // both sets of params there is no overscroll.
        return (mOriginalParams != null && mParams != null)
                && (mOriginalParams.leftMargin != mParams.leftMargin
                || mOriginalParams.rightMargin != mParams.rightMargin);
    }

    public boolean isScrollable() {
        return this.scrollable;
    }


    /**
     * 数据正确，返回true
     *
     * @return
     */
    private boolean checkValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 75105, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (this.model == null) {
            Log.info("AM_CURVE", "CurveGraph_checkValid: model == null");
            return false;
        }
        int width = mWidth;
        int height = mHeight;
        // A zero or negative size is only logged; validity depends only on a model whose CurveObj
        // holds at least one data point.
        if (width <= 0 || height <= 0) {
            Log.info("AM_CURVE", "CurveGraph_checkValid: w<= 0 , h<=0");
        }
        CurveObj obj = model.getCurveObj();
        if (obj != null && obj.getDataCount() > 0) {
            return true;
        }
        Log.info("AM_CURVE", "CurveGraph_checkValid: cureObj== null");
        return false;
    }

    /**
     * 得到矫正后的left
     *
     * @return
     */
    private int getCorrectLeft() {
        int left = mLeft;
        if (mOriginalParams != null && mParams != null) {
            // Undoes the margin shift, so mLeft 50, current left margin 30 and original 10 give
            // 30.
            left = left - mParams.leftMargin + mOriginalParams.leftMargin;
        }
        return left;
    }

    /**
     * 得到矫正后的width
     *
     * @return
     */
    private int getCorrectWidth() {
        int width = mWidth;
        if (mOriginalParams != null && mParams != null) {
            // The corrected left is the current left with the margin shift undone, and the
            // original right margin is taken off on the right side.
            width = mCanvasWidth - (mLeft - mParams.leftMargin + mOriginalParams.leftMargin) - mOriginalParams.rightMargin;

        }
        return width;
    }

    /**
     * 是否为上面的曲线，不在下面的指标曲线，上下曲线交互处理不同
     *
     * @return
     */
    public boolean isUpUnit() {
        // Anything that is not a TechGraph counts as the upper unit, which gets the full-screen
        // event, the cursor gestures and history requests.
        return !(this instanceof TechGraph);
    }
}
