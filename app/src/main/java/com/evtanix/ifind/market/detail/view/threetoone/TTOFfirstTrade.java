/*
 * Draws a single-row trade strip: a status label with one value, two side-by-side values, and a
 * right-aligned value preceded by an arrow bitmap. Table responses arrive through dataReceive,
 * receive and handleData, which under the shared lock rebuild beans in dataMap for the listed ids
 * and then post a debounced message to the handler. refreshFirstTrade derives hasTradeData from
 * the status bean and requests layout and redraw. onMeasure keeps the view at zero height until a
 * valid status arrives, and onDraw reads dataMap under the same lock. Methods that call PatchProxy
 * first return early when a Robust patch handles the call.
 */
package com.evtanix.ifind.market.detail.view.threetoone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.view.RefitView;
import com.evtanix.ifind.market.detail.view.ThreeToOneFirstScreenLayout;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TTOFfirstTrade extends View implements TTOFiView, IDataReceive<StuffBaseStruct> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by the id strings in ids; held by reference from the constructing caller and
     * overwritten per id by updateBeans.
     */
    private ArrayMap<String, TTOFbean> dataMap;
    private EQBasicStockInfo stockInfo;
    /**
     * Drawing reads positions 1 to 5: 1 is the status, 2 the value beside it, 3 and 4 the middle
     * pair, 5 the arrow column, so the array needs at least six entries.
     */
    private String[] ids;
    private ThreeToOneFirstScreenLayout.ViewCombination viewCombination;
    private Paint paint;
    private float textPadding;
    private float horizontalPadding;
    private float verticalPadding;
    private float leftPadding;
    private float titleTextSize;
    private float minColumnWidth;
    private float bitmapSize;
    private float secondaryTextSize;
    private Bitmap arrowBitmap;
    private float fontSize;
    private int normalColor;

    /**
     * Set only in onMeasure when hasTradeData is true, so it stays 0 until the first measure with
     * data; drawContent uses it for the baseline.
     */
    private float titleHeight;
    private int frameId;
    /**
     * Templates per id that createBean copies; the full constructor replaces this initial empty
     * map with the caller's.
     */
    private ArrayMap<String, TTOFbean> beanMap = new ArrayMap<>();
    /**
     * Written by refreshFirstTrade and read by onMeasure; false until a status bean passes
     * hasValidStatus.
     */
    private boolean hasTradeData;

    /**
     * Zero-length array used only as a monitor, so that receive calls run handleData one at a
     * time and dataMap is not read while it is being written.
     */
    private byte[] lock = new byte[0];

    /**
     * Label texts that getStatusLabel returns for the status codes "1", "0" and "2".
     */
    private final String preMarketLabel = "盘前";
    private final String inMarketLabel = "盘中";
    private final String postMarketLabel = "盘后";
    private final String preMarketCode = "1";
    private final String inMarketCode = "0";
    private final String postMarketCode = "2";
    private final String emptyValue = "--";
    private final String turnoverLabel = "成交额";

    /**
     * Height used while there is no valid status, which hides the row.
     */
    private final int noDataHeight = 0;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the view; refreshFirstTrade and its layout calls therefore run there even when
     * receive is called from another thread.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 78885, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Message 0 is the only one posted, by handleData.
            if (msg.what == 0) {
                refreshFirstTrade();
            }
        }
    };

    private float textSize;


    private int unusedCount;

    @Override
    public void getWeiXinData(ShareModel shareModel) {
    }

    @Override
    public String getWeiXinData() {
        return null;
    }

    @Override
    public void onOwnDraw(Canvas canvas) {
    }

    @Override
    public void onOwnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    public TTOFfirstTrade(Context context) {
        super(context);
    }

    public TTOFfirstTrade(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TTOFfirstTrade(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only constructor that sets up paint, the bitmap, dimensions, ids and maps; with the
     * three standard constructors those fields stay null.
     */
    public TTOFfirstTrade(Context context, EQBasicStockInfo stockInfo, int frameid, ArrayMap<String, TTOFbean> dataMap, ArrayMap<String, TTOFbean> mBeanMap, ThreeToOneFirstScreenLayout.ViewCombination type, String[] ids) {
        super(context);
        this.stockInfo = stockInfo;
        this.dataMap = dataMap;
        this.viewCombination = type;
        this.ids = ids;
        this.beanMap = mBeanMap;
        this.frameId = frameid;
        initPaint();
    }

    /**
     * Takes no action and stores none of its arguments; this view's beans are updated through
     * receive instead.
     */
    @Override
    public void update(ArrayMap<String, TTOFbean> dataMap, ArrayMap<String, TTOFbean> beanMap, EQBasicStockInfo stockInfo, IStockType.TTOFstockType stockType) {
    }

    /**
     * 发生异步，刷新
     */
    private void refreshFirstTrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TTOFbean statusBean;
        // The status bean is read under the lock because updateBeans may be writing dataMap on
        // another thread.
        synchronized (this.lock) {
            statusBean = this.dataMap.get(this.ids[1]);
        }
        // A missing status bean leaves hasTradeData at its previous value rather than clearing it.
        if (statusBean != null) {
            this.hasTradeData = hasValidStatus(statusBean);
        }
        // requestLayout is needed because hasTradeData switches the measured height between 0 and
        // one text row; invalidate redraws the new values.
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78874, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Holding the lock for the whole draw keeps handleData from replacing beans midway, so one
        // frame does not mix old and new values.
        synchronized (this.lock) {
            drawContent(canvas);
        }
    }


    /**
     * 绘制各个 BODY
     *
     * @param canvas 画布
     */
    private void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78876, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        // The baseline sits at titleHeight plus both vertical paddings, the same sum onMeasure
        // rounds into the view height.
        float baseLine = titleHeight + (verticalPadding * 2);
        float left = leftPadding;
        float padding = horizontalPadding;
        // Six equal columns after both side margins: e.g. width 1080, leftPadding 30 and
        // horizontalPadding 66 give (1080 - 192) / 6 = 148.
        float columnWidth = (width - (left + padding + left + padding)) / 6;
        // The divider color is fetched from the skin on every draw, whereas normalColor is read
        // once in initPaint.
        paint.setColor(SkinManager.getInstance().getColor(R.color.ifind_color_999999_dddddd));
        canvas.drawLine(0.0f, 0.0f, width, 0.0f, paint);
        //状态
        drawTradeRow(canvas, columnWidth, getStatusLabel(dataMap.get(ids[1])), dataMap.get(ids[2]), baseLine, columnWidth - textPadding, left);
        float gap = horizontalPadding;
        // With the example values the status group spans 30 to 326 and the pair starts at 30 + 66
        // + 296 = 392.
        float pairStartX = left + gap + (columnWidth * 2);

        drawPairColumn(canvas, columnWidth, dataMap.get(ids[3]), dataMap.get(ids[4]), baseLine, columnWidth - textPadding, pairStartX);
        // The arrow group then starts at 392 + 66 + 296 = 754, so its right-aligned text ends at
        // 754 + 296 = 1050, which is the width minus leftPadding.
        float iconStartX = pairStartX + gap + (2 * columnWidth);
        //带图标的一列
        drawIconColumn(canvas, columnWidth, dataMap.get(ids[5]), height, baseLine, 2 * columnWidth, iconStartX);
    }

    private void drawPairColumn(Canvas canvas, float width, TTOFbean tto1, TTOFbean tto2, float baseLine, float textWidth, float startWidth) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(width), tto1, tto2, new Float(baseLine), new Float(textWidth), new Float(startWidth)}, this, changeQuickRedirect, false, 78880, new Class[]{Canvas.class, Float.TYPE, TTOFbean.class, TTOFbean.class, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are left-aligned one column apart, with the example at 392 and 540, each
        // given columnWidth minus textPadding as its width.
        paint.setColor(tto1.getColor());
        paint.setTextAlign(Paint.Align.LEFT);
        RefitView.drawFittedText(tto1.getValue(), fontSize, textWidth, baseLine, paint, startWidth, canvas, textSize);
        paint.setColor(tto2.getColor());
        RefitView.drawFittedText(tto2.getValue(), fontSize, textWidth, baseLine, paint, startWidth + width, canvas, textSize);
    }

    private void drawIconColumn(Canvas canvas, float width, TTOFbean tto, float height, float baseLine, float columnWidth, float startWidth) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(width), tto, new Float(height), new Float(baseLine), new Float(columnWidth), new Float(startWidth)}, this, changeQuickRedirect, false, 78881, new Class[]{Canvas.class, Float.TYPE, TTOFbean.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The text width is measured at fontSize so the arrow can be placed just left of the
        // right-aligned value.
        float measureTextWidth = RefitView.measureTextWidth(tto.getValue(), fontSize);
        // Arrow x is the group's right edge minus the bitmap width, a 6 px gap and the text width;
        // y centers the bitmap on half the view height.
        canvas.drawBitmap(arrowBitmap, ((startWidth + columnWidth) - ((float) arrowBitmap.getWidth())) - (6 + measureTextWidth), (height / 2.0f) - (arrowBitmap.getHeight() / 2), paint);
        paint.setColor(tto.getColor());
        //绘制成交资金
        paint.setTextAlign(Paint.Align.RIGHT);
        // startWidth + 2 * width equals startWidth + columnWidth here, because the caller passes
        // one column as width and two as columnWidth; the text width leaves room for the arrow and
        // its gap.
        RefitView.drawFittedText(tto.getValue(), fontSize, columnWidth - ((float) (arrowBitmap.getWidth() + 6)), baseLine, paint, startWidth + (2 * width), canvas, textSize);
    }

    private void drawTradeRow(Canvas canvas, float width, String statusString, TTOFbean tto, float baseLine, float textWidth, float startWidth) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(width), statusString, tto, new Float(baseLine), new Float(textWidth), new Float(startWidth)}, this, changeQuickRedirect, false, 78879, new Class[]{Canvas.class, Float.TYPE, String.class, TTOFbean.class, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(normalColor);
        float measureTextWidth = RefitView.measureTextWidth(statusString, fontSize);
        // The status label gets its own measured width plus textPadding, so it keeps its size, and
        // is drawn left-aligned at startWidth.
        RefitView.drawFittedText(statusString, fontSize, textPadding + measureTextWidth, baseLine, paint, startWidth, canvas, textSize);
        paint.setColor(tto.getColor());
        //绘制成交额
        paint.setTextAlign(Paint.Align.RIGHT);
        // The value is right-aligned at the end of the two-column group with what remains after
        // the label: e.g. with textPadding 9 and a label 40 wide, 296 - 49 = 247.
        RefitView.drawFittedText(tto.getValue(), fontSize, (2.0f * width) - (measureTextWidth + textPadding), baseLine, paint, startWidth + (width * 2), canvas, textSize);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 78873, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width follows the spec size whatever its mode; only the height depends on the data.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight;
        if (!hasTradeData) {
            measuredHeight = noDataHeight;
        } else {
            titleHeight = RefitView.measureTextHeight(this.turnoverLabel, titleTextSize);
            // Adding 0.5 before the int cast rounds to nearest: 27.4 + 2 * 7.5 + 0.5 = 42.9 gives
            // 42.
            measuredHeight = (int) (titleHeight + (verticalPadding * 2.0f) + 0.5f);
        }
        setMeasuredDimension(size, measuredHeight);
    }

    /**
     * 数据更新
     */
    public void receive(StuffBaseStruct recData) {
        if (PatchProxy.proxy(new Object[]{recData}, this, changeQuickRedirect, false, 78869, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Serialized on lock so two responses cannot update dataMap at once and onDraw never sees
        // a half-done update.
        synchronized (this.lock) {
            handleData(recData);
        }
    }

    /**
     * 处理数据
     *
     * @param recData 行情响应数据
     */
    private void handleData(StuffBaseStruct recData) {
        if (PatchProxy.proxy(new Object[]{recData}, this, changeQuickRedirect, false, 78870, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only table responses carry per-id data; anything else, including null, is dropped
        // without scheduling a refresh.
        if (recData == null || !(recData instanceof StuffTableStruct)) {
            return;
        }
        if (this.ids == null) {
            return;
        }
        updateBeans((StuffTableStruct) recData);
        // Removing any pending message before posting a new one debounces bursts: responses at 0,
        // 30 and 60 ms yield a single refresh near 160 ms.
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * 更新数据表
     */
    private void updateBeans(StuffTableStruct recData) {
        if (PatchProxy.proxy(new Object[]{recData}, this, changeQuickRedirect, false, 78871, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.ids == null) {
            return;
        }
        int i = 0;
        while (true) {
            String[] idArray = this.ids;
            if (i < idArray.length) {
                String id = idArray[i];
                // Ids that isNumeric2 rejects are skipped, since the table is looked up by int id.
                if (HexinUtils.isNumeric2(id)) {
                    int parseInt = Integer.parseInt(id);
                    // Ids absent from this response keep the bean from an earlier one, so partial
                    // updates merge into dataMap.
                    if (recData.containsData(parseInt)) {
                        // The raw table color goes through HxThemeManager.getTtofThemeColor before
                        // it is stored in the bean.
                        this.dataMap.put(id, createBean(id, getDataValue(recData, parseInt), HxThemeManager.getTtofThemeColor(getDataColor(recData, parseInt), getContext())));
                    }
                }
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * 获取颜色
     */
    private int getDataColor(StuffTableStruct recData, int id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{recData, new Integer(id)}, this, changeQuickRedirect, false, 78883, new Class[]{StuffTableStruct.class, Integer.TYPE}, int.class);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Uses the first color of the id's column, or -1 when the table has no data for that id.
        return recData.getData(id) != null ? recData.getDataColor(id)[0] : -1;
    }

    /**
     * 获取数据
     */
    private String getDataValue(StuffTableStruct recData, int id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{recData, new Integer(id)}, this, changeQuickRedirect, false, 78882, new Class[]{StuffTableStruct.class, Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // First cell of the id's column, or "--" when there is none.
        return recData.getData(id) != null ? recData.getData(id)[0] : "--";
    }

    /**
     * 判断是否存在有效状态
     */
    private boolean hasValidStatus(TTOFbean tto1) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tto1}, this, changeQuickRedirect, false, 78877, new Class[]{TTOFbean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // A status of "0" counts as no trade data, so the row is collapsed for that code and shown
        // for "1", "2" or any other non-null value.
        return (tto1 == null || tto1.getValue() == null || tto1.getValue().equals("0")) ? false : true;
    }

    /**
     * 获取状态信息
     */
    private String getStatusLabel(TTOFbean tto) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tto}, this, changeQuickRedirect, false, 78878, new Class[]{TTOFbean.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A missing bean or value is shown as pre-market; an unknown code shows "--".
        if (tto == null || tto.getValue() == null) {
            return this.preMarketLabel;
        }
        String value = tto.getValue();
        switch (value) {
            case "0":
                value = "盘中";
                break;
            case "1":
                value= this.preMarketLabel;
                break;
            case "2":
                value = this.postMarketLabel;
                break;
            default:
                value = this.emptyValue;
                break;
        }
        return value;
    }


    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.paint = new Paint();
        // The bitmap comes from BitmapCacheManager, and normalColor is resolved from the skin once
        // at construction.
        this.arrowBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), R.drawable.ifind_drawable_usa_first_trade);
        this.normalColor = SkinManager.getInstance().getColor(R.color.ifind_color_999999_676767);
        initDimens();
    }

    private void initDimens() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All sizes are resource dimensions in pixels; fontSize and textSize go to RefitView for
        // fitted text, and titleTextSize is used to measure the row height.
        this.titleTextSize = getContext().getResources().getDimension(R.dimen.global_20);
        this.textPadding = getContext().getResources().getDimension(R.dimen.global_3);
        this.leftPadding = getContext().getResources().getDimension(R.dimen.global_10);
        this.minColumnWidth = getContext().getResources().getDimension(R.dimen.global_15);
        this.verticalPadding = getContext().getResources().getDimension(R.dimen.global_5dp);
        this.horizontalPadding = getContext().getResources().getDimension(R.dimen.global_22dp);
        this.bitmapSize = getContext().getResources().getDimension(R.dimen.global_30);
        this.secondaryTextSize = getContext().getResources().getDimension(R.dimen.global_14);
        this.fontSize = getContext().getResources().getDimension(R.dimen.global_12);
        this.textSize = getContext().getResources().getDimension(R.dimen.global_10);
    }

    private TTOFbean createBean(String id, String value, int color) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{id, value, new Integer(color)}, this, changeQuickRedirect, false, 78872, new Class[]{String.class, String.class, Integer.TYPE}, TTOFbean.class);
        if (patchProxyResult.isSupported) {
            return (TTOFbean) patchProxyResult.result;
        }
        // A template from beanMap is copied so its labels, position and shared maps carry over
        // while value and color come from the response.
        TTOFbean template = this.beanMap.get(id);
        if (template != null) {
            TTOFbean copy = template.copy();
            copy.setValue(value);
            copy.setColor(color);
            return copy;
        }
        // Without a template the received value and color are not kept: the new bean has an empty
        // value, color 0 and a null id.
        return new TTOFbean();
    }

    @Override
    public void dataReceive(String transKey, StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{transKey, stuffBaseStruct}, this, changeQuickRedirect, false, 78884, new Class[]{String.class, StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes only the struct on; transKey is not used.
        receive(stuffBaseStruct);
    }
}
