/*
 * Draws a grid of market indicator names and values straight onto a canvas, picking a layout from
 * the ViewCombination style and from the kvFormat and rowColumnFormat settings. The data
 * constructors store the maps and item ids, then initView loads sizes and builds displayItems from
 * the itemIds past headerCount, filling values from dataMap. It also counts rows and validates the
 * row-column format. onMeasure picks a height per style, and onDraw hands off to the flex, HB,
 * three-column or key-value grid drawing; the flex drawing records tip-icon hit rectangles in
 * clickItems. onTouchEvent turns a short, still touch into a lookup in those rectangles that opens
 * a time tip or an index tip dialog, and update swaps in new data and redraws.
 */
package com.evtanix.ifind.market.detail.view.threetoone;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.model.TTOFCIndexTipModel;
import com.evtanix.ifind.market.detail.view.RefitView;
import com.evtanix.ifind.market.detail.view.ThreeToOneFirstScreenLayout;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心内容view
 */
public class TTOFcontentView extends View implements TTOFiView {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final float          defaultMargin = 10;
    private final int            hitSlop       = 20;

    /**
     * When true, drawPopLayout and drawThreeColumns reserve room on the right and draw the
     * ttof_pop_bn bitmap there; onDraw sets it to false for the HB and SM styles, and it stays
     * false afterwards.
     */
    private       boolean        showPopUp     = false;
    /**
     * Rows and columns written as "R-C"; parseRowColumnFormat reads it only while kvFormat is
     * non-zero.
     */
    private       String         rowColumnFormat = "2-3";
    /**
     * A non-zero value sends onMeasure to calculateContentWidth and onDraw to drawPopLayout;
     * onMeasure also sets it to 1 itself for the JJ_HB_V and JJ_SM styles.
     */
    private       int            kvFormat        = 0;//0-默认，1-键值同行显示，2-键值分两行显示

    /**
     * Height produced by calculateContentWidth for the key-value grids, rounded to int in
     * onMeasure.
     */
    private float measuredContentHeight;
    /**
     * A text height from RefitView.measureTextHeight of the turnover label at valueTextSize, set
     * in onMeasure and used as the row height in drawFlexLayout.
     */
    private float measuredTextSize;

    /**
     * Bean per item id, replaced as a whole by update; applyDataToItems does nothing while it
     * holds fewer than 9 entries.
     */
    private ArrayMap<String, TTOFbean> dataMap;
    private ArrayMap<String, TTOFbean> popDataMap;
    private ThreeToOneFirstScreenLayout.ViewCombination viewCombination;
    /**
     * Ordered ids; buildDisplayItems skips the first headerCount of them, and the HB, three-column
     * and key-value grids index into it directly.
     */
    private String[]             itemIds;
    private String[]             popItemIds;
    private float                textSize;
    private float                myHeight;
    private boolean flexEnabled = true;

    private float subTextSize;
    private float timeTextSize;
    private float smallGap;
    /**
     * Rows for the flex layout: ceil(itemTotal / 3) at init, later corrected by drawFlexLayout
     * when single-column items push items onto extra rows.
     */
    private int            lineCount;

    private final String   timeCode                      = "2946";//时间key
    private              boolean specialMode = false;
    /**
     * When false, onMeasure takes calculateHeight as the height instead of the spec height and
     * skips the per-style switch.
     */
    private              boolean selfCalculateHeight = true;
    /**
     * Last flex-style height computed by onMeasure, or a value set through setCalculateHeight for
     * use when self calculation is off.
     */
    private int              calculateHeight = 0;

    /**
     * 绘制的画笔
     */
    private Paint paint;
    /**
     * System touch slop in pixels; onTouchEvent compares the accumulated move distance on each
     * axis against it.
     */
    final int  touchSlop;
    private float downX;
    private float downY;
    /**
     * Sum of absolute movement since ACTION_DOWN, not net displacement, so moving away and back
     * still adds up.
     */
    private float moveDistanceX;
    private float moveDistanceY;
    /**
     * Time of ACTION_DOWN; ACTION_UP uses it to tell a drag from a tap.
     */
    private long pressTime;

    /**
     * Grid size for drawGridRowFirst and drawGridRowSecond, taken from rowColumnFormat or forced
     * to 1 by 2 in onMeasure for the JJ_HB_V and JJ_SM styles.
     */
    private int rowCount;
    private int columnCount;
    private float valueTextSize;
    private float headMargin;
    private float sideMargin;
    private float contentGap;
    private float lineSpacing;
    /**
     * 绘制的矩形
     */
    private Rect textBounds;
    private float smallestTextSize;
    private float innerPadding;
    /**
     * itemIds.length minus headerCount; it stays 0 when dataMap had fewer than 9 entries at init,
     * which makes lineCount 0.
     */
    private int itemTotal;
    private float columnGap;
    private float iconPadding;
    /**
     * Extra horizontal space placed before each column in drawFlexLayout, and subtracted twice
     * from the width when sizing cells.
     */
    private float labelWidth;
    private float cellGap;
    private float popIconMargin;

    private int   textColor;
    /**
     * applyDataToItems lowers this to 9, 6 or 4 for the FLEX_NO_TIME, JJ_B/JJ_C and ASSET_C_V
     * styles; other styles keep 10.
     */
    private int                              headerCount             = 10;      // 头部固定项数量
    private final String   placeholderNumber = "0000.00";        // 数值占位
    private final String   turnoverLabel     = "成交额";               // 成交额文字占位
    private final String   timePlaceholder   = "9999-99-99 99:99:99";            // 时间占位字符串
    private final int      defaultRowCount   = 3;                                        // 默认分3列显示

    /**
     * Entries are null where dataMap lacks the id; drawFlexLayout draws a "--" placeholder for
     * those.
     */
    private List<TTOFbean>                   displayItems        = new ArrayList<>();      // 容器内显示的指标项处理
    /**
     * Keyed by tip key; drawFlexLayout puts a rectangle for each tip icon it draws, replacing the
     * one for the same key on each redraw.
     */
    private ArrayMap<String, ClickItem> clickItems     = new ArrayMap<>();      // 可点击区域缓存
    /**
     * A new dialog is built and shown only when this one is null or not showing, so taps never
     * stack two tip dialogs.
     */
    private CustomDialog                tipDialog;            // 绘制提示弹窗
    private OnCustomTouchListener touchListener;
    /**
     * Set by hasTipIcon as a side effect and read right after that call in drawFlexLayout, so the
     * two must stay together.
     */
    private String                      clickKey;             // 当前点击的指标键名

    /**
     * The framework constructors set only touchSlop; they leave dataMap, itemIds and
     * viewCombination null and do not run initView.
     */
    public TTOFcontentView(Context context) {
        super(context);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TTOFcontentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TTOFcontentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Stores the inputs and then runs initView, which needs viewCombination, dataMap and itemIds
     * in place first. This form keeps kvFormat 0 and showPopUp false, so parseRowColumnFormat
     * leaves kvFormat at 0 and drawing goes by style.
     */
    public TTOFcontentView(Context context, float textSize, float smallestTextSize, ArrayMap<String,TTOFbean> dataLis, ThreeToOneFirstScreenLayout.ViewCombination viewCombination, String[] items, String[] popItems, ArrayMap<String,TTOFbean> popDataMap, boolean felxState) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.textSize = textSize;
        this.dataMap = dataLis;
        this.viewCombination = viewCombination;
        this.itemIds = items;
        this.popItemIds = popItems;
        this.popDataMap = popDataMap;
        this.smallestTextSize = smallestTextSize;
        this.flexEnabled = felxState;
        initView();
    }

    /**
     * Key-value grid form: rowColumnFormat and kvFormat must be set before initView, because
     * parseRowColumnFormat checks them there and may reset kvFormat to 0.
     */
    public TTOFcontentView(Context context, float textSize, float smallestTextSize, ArrayMap<String,TTOFbean> dataLis, ThreeToOneFirstScreenLayout.ViewCombination viewCombination, String[] items, String[] popItemIds, ArrayMap<String,TTOFbean> popDataMap, String rowColumnFormat, int kvFormat, boolean showPop) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.textSize = textSize;
        this.dataMap = dataLis;
        this.viewCombination = viewCombination;
        this.itemIds = items;
        this.popItemIds = popItemIds;
        this.popDataMap = popDataMap;
        this.smallestTextSize = smallestTextSize;
        this.rowColumnFormat = rowColumnFormat;
        this.kvFormat = kvFormat;
        this.showPopUp = showPop;
        initView();
    }

    /**
     * Order matters here: loadDimensions reads viewCombination; applyDataToItems sets headerCount
     * and itemTotal, which computeLineCount needs; and parseRowColumnFormat may clear kvFormat
     * before the first measure.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadDimensions();

        paint = new Paint();
        paint.setAntiAlias(true);
        textBounds = new Rect();
        textColor = SkinManager.getInstance().getColor(R.color.ifind_color_999999_676767);
        applyDataToItems();   // 根据风格过滤指标

        computeLineCount();  // 按每行3项计算行数
        parseRowColumnFormat();  // 行列格式校验

        BitmapCacheManager.getInstance().getResourceBitmap(getContext(), R.drawable.ttof_pop_close_icon);  // 预加载关闭图标
        // Makes super.onTouchEvent return true on ACTION_DOWN, so the view keeps receiving the
        // gesture and onTouchEvent sees ACTION_UP.
        setClickable(true);
    }

    /**
     * Ceiling division by 3: itemTotal 7 gives 7 / 3 = 2 plus 1 for the remainder, so 3 lines,
     * while itemTotal 6 gives exactly 2.
     */
    private void computeLineCount(){
        lineCount = itemTotal / 3;
        if(itemTotal % 3 != 0){
            ++lineCount;
        }
    }

    /**
     * Loads pixel sizes from resources, with columnGap and lineSpacing defaulting to cellGap. Must
     * run after viewCombination is set, because the JJ_B, JJ_C and ASSET_C_V styles swap in their
     * own sizes.
     */
    private void loadDimensions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        timeTextSize = getResources().getDimension(R.dimen.ttof_head_time_text_size);
        subTextSize = getResources().getDimension(R.dimen.global_12);
        smallGap = getResources().getDimension(R.dimen.global_8);
        popIconMargin = DpToPXUtil.dpToPx(getContext(),10);
        valueTextSize = getContext().getResources().getDimension(R.dimen.global_20);
        headMargin = getContext().getResources().getDimension(R.dimen.ttof_head_margin);
        contentGap = getContext().getResources().getDimension(R.dimen.ttof_head_content_between);
        iconPadding = getContext().getResources().getDimension(R.dimen.global_3);
        sideMargin = getContext().getResources().getDimension(R.dimen.global_10);
        innerPadding = getContext().getResources().getDimension(R.dimen.global_15);
        cellGap = getContext().getResources().getDimension(R.dimen.global_5dp);
        labelWidth = getContext().getResources().getDimension(R.dimen.global_22dp);
        columnGap = cellGap;
        lineSpacing = columnGap;

        // 调整特殊组合的视觉参数
        if(viewCombination==ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_B ||
                viewCombination==ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_C ||
                viewCombination==ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_ASSET_C_V){
            valueTextSize = getContext().getResources().getDimension(R.dimen.DP_12);
            sideMargin = getContext().getResources().getDimension(R.dimen.DP_16);
            columnGap = getContext().getResources().getDimension(R.dimen.DP_10);
            lineSpacing = getContext().getResources().getDimension(R.dimen.DP_12);
            labelWidth = getContext().getResources().getDimension(R.dimen.DP_20);
            cellGap = getContext().getResources().getDimension(R.dimen.DP_8);
            // ASSET_C_V additionally raises both the name and value text sizes to DP_14.
            if(viewCombination ==ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_ASSET_C_V) {
                subTextSize = getResources().getDimension(R.dimen.DP_14);
                valueTextSize = getContext().getResources().getDimension(R.dimen.DP_14);
            }
        }
    }

    /**
     * Sets headerCount by style, rebuilds displayItems, then copies value and color from dataMap
     * onto each bean. An id missing from dataMap gets value "--" and keeps its previous color.
     * With fewer than 9 entries in dataMap nothing is rebuilt, so displayItems and itemTotal keep
     * their earlier contents.
     */
    private void applyDataToItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_FLEX_NO_TIME) {
            headerCount = 9;
        } else if (viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_B
                || viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_C) {
            headerCount = 6;
        } else if (viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_ASSET_C_V) {
            headerCount = 4;
        }
        if (dataMap.size() < 9) {
            return;
        }
        // Counted from itemIds before any filtering, e.g. 16 ids with headerCount 10 gives
        // itemTotal 6.
        itemTotal = itemIds.length - headerCount;
        buildDisplayItems();
        if (displayItems != null && dataMap != null) {
            for (int i = 0; i < displayItems.size(); i++) {
                TTOFbean displayItem = displayItems.get(i);
                // Null beans, from ids absent in dataMap, are left null here and replaced by
                // placeholders at draw time.
                if (displayItem != null) {
                    if (dataMap.get(displayItem.getId()) != null) {
                        displayItem.setValue(dataMap.get(displayItem.getId()).getValue());
                        displayItem.setColor(dataMap.get(displayItem.getId()).getColor());
                    } else {
                        displayItem.setValue("--");
                    }
                }
            }
        }
    }

    /**
     * Walks itemIds from headerCount to the end and adds dataMap's bean for each id, null when
     * absent; in the ASSET_C_V style the id 34321 is not added.
     */
    private void buildDisplayItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        displayItems.clear();
        int i = headerCount;
        while (i < itemIds.length) {
            if (viewCombination != ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_ASSET_C_V
                    || !String.valueOf(34321).equals(itemIds[i])) {
                TTOFbean item = dataMap.get(itemIds[i]);
                displayItems.add(item);
            }
            i++;
        }
    }

    /**
     * Keeps kvFormat only when it is non-zero and rowColumnFormat splits on "-" into exactly two
     * digit-only parts that parse to positive ints; e.g. "2-3" gives rowCount 2 and columnCount 3.
     * Any other case, such as "0-3", "2-" or a part too large for an int (caught as
     * NumberFormatException), sets kvFormat back to 0, so the style layouts are used.
     */
    private void parseRowColumnFormat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (kvFormat != 0 && rowColumnFormat != null) {
            String[] split = rowColumnFormat.split("-");
            if (split != null && split.length == 2 && TextUtils.isDigitsOnly(split[0]) && TextUtils.isDigitsOnly(split[1])) {
                try {
                    rowCount = Integer.valueOf(split[0]).intValue();
                    columnCount = Integer.valueOf(split[1]).intValue();
                } catch (NumberFormatException e) {
                    kvFormat = 0;
                    return;
                }
                if (rowCount > 0 && columnCount > 0) {
                    return;
                }
                kvFormat = 0;
                return;
            }
            kvFormat = 0;
            return;
        }
        kvFormat = 0;
    }


    /**
     * Boxed access to flexEnabled, which only the first data constructor and setFlex assign.
     */
    public Boolean getFlex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78861, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return flexEnabled;
    }

    public void setFlex(Boolean flex) {
        if (PatchProxy.proxy(new Object[]{flex}, this, changeQuickRedirect, false, 78862, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        flexEnabled = flex;
    }

    /**
     * Width is always the spec size. With kvFormat 0 and self calculation on, the height depends
     * on style: JJ_HB_V and JJ_SM switch to a 1 by 2 key-value grid, the flex styles size from
     * lineCount, BANK_BOND leaves the height 0, and other styles take the spec height. A non-zero
     * kvFormat always sizes through calculateContentWidth.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 78842, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (!isNeedSelfCalculateHeight()) {
            heightSize = getCalculateHeight();
        }
        int measuredHeight = 0;
        if (kvFormat == 0) {
            if (isNeedSelfCalculateHeight()) {
                switch (viewCombination) {
                    case TTOF_STYLE_JJ_HB_V:
                    case TTOF_STYLE_JJ_SM:
                        // Setting kvFormat here also sends every later onDraw to drawPopLayout
                        // instead of the style switch, and the value stays set for later measures.
                        kvFormat = 1;
                        rowCount = 1;
                        columnCount = 2;
                        calculateContentWidth(heightSize, widthSize);
                        measuredHeight = (int) (this.measuredContentHeight + 0.5f);
                        break;
                    case TTOF_STYLE_QQ_V:
                    case TTOF_STYLE_FLEX_NO_TIME:
                    case TTOF_STYLE_FLEX_WITH_TIME:
                    case TTOF_STYLE_JJ_B:
                    case TTOF_STYLE_JJ_C:
                    case TTOF_STYLE_ASSET_C_V:
                        this.measuredTextSize = RefitView.measureTextHeight(turnoverLabel, valueTextSize);
                        // Text lines, cellGap between lines, then columnGap and lineSpacing as
                        // extra room; e.g. text height 30, 2 lines and every gap 5: 60 + 5 + 5 + 5
                        // = 75, plus 0.5, truncates to 75.
                        measuredHeight = (int) ((this.measuredTextSize * this.lineCount) + (this.cellGap * (this.lineCount - 1)) + this.columnGap + this.lineSpacing + 0.5f);
                        // Saved so a caller can read it with getCalculateHeight and feed it back
                        // when self calculation is turned off.
                        calculateHeight = measuredHeight;
                        break;
                    // measuredHeight stays 0 for this style.
                    case TTOF_STYLE_BANK_BOND:
                        break;
                    case TTOF_STYLE_OTHER:
                        onOwnMeasure(widthMeasureSpec, heightMeasureSpec);
                        measuredHeight = heightSize;
                        break;
                    default:
                        measuredHeight = heightSize;
                        break;
                }
            } else {
                measuredHeight = heightSize;
            }
        } else {
            calculateContentWidth(heightSize, widthSize);
            measuredHeight = (int) (this.measuredContentHeight + 0.5f);
        }
        // onOwnMeasure is empty in this class, so for OTHER no setMeasuredDimension call is made
        // here and the size set by super.onMeasure stands.
        if (viewCombination.equals(ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_OTHER)) {
            onOwnMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(widthSize, measuredHeight);
        }
    }

    /**
     * Computes a height for the key-value grids: headMargin, plus 1.5 text heights per text line,
     * plus contentGap between lines, where format 2 has two lines per row. E.g. headMargin 10,
     * text height 20, rowCount 2, contentGap 4: format 1 gives 10 + 60 + 4 = 74, and format 2
     * gives 10 + 120 + 12 = 142. Any other format stores 0.
     */
    private void calculateContentWidth(int height, int width) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(height), Integer.valueOf(width)}, this, changeQuickRedirect, false, 78843, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            int format = this.kvFormat;
            if (format <= 0 && format >= 3) {
                return;
            }
            float contentHeight = 0.0f;
            float textHeight = RefitView.measureTextHeight(turnoverLabel, textSize);
            int currentFormat = this.kvFormat;
            if (currentFormat == 1) {
                contentHeight = this.headMargin + (this.rowCount * textHeight * 1.5f) + (this.contentGap * (this.rowCount - 1));
            } else if (currentFormat == 2) {
                contentHeight = this.headMargin + (this.rowCount * textHeight * 1.5f * 2.0f) + (this.contentGap * ((this.rowCount * 2) - 1));
            }
            this.measuredContentHeight = contentHeight;
        }
    }

    // 按样式分发绘制
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78844, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The key-value formats win over the style, including the 1 by 2 grid that onMeasure
        // forces for JJ_HB_V and JJ_SM.
        if (kvFormat != 0) {
            drawPopLayout(canvas);
            return;
        }
        switch (viewCombination) {
            case TTOF_STYLE_JJ_HB_V:
            case TTOF_STYLE_JJ_HB_H:
                // The flag is cleared on each draw of these styles and is not set back anywhere in
                // this class.
                showPopUp = false;
                drawHBLayout(canvas, true);
                return;
            case TTOF_STYLE_JJ_SM:
                showPopUp = false;
                drawDefaultLayout(canvas);
                return;
            case TTOF_STYLE_QQ_V:
            case TTOF_STYLE_FLEX_NO_TIME:
            case TTOF_STYLE_FLEX_WITH_TIME:
            case TTOF_STYLE_JJ_B:
            case TTOF_STYLE_JJ_C:
            case TTOF_STYLE_ASSET_C_V:
                // Passes the expected line count so drawFlexLayout can spot a mismatch and request
                // a new layout.
                drawFlexLayout(canvas, lineCount);
                return;
            case TTOF_STYLE_BANK_BOND:
                onOwnDraw(canvas);
                return;
            default:
                onOwnDraw(canvas);
                return;
        }
    }

    // 抬起时若未明显滑动，则按点击处理提示图标
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 78849, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Truncated to int for hit testing against the float rectangles in clickItems.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                // The touch is left to the default handling only when it both lasted over 100 ms
                // and moved more than touchSlop on either axis; a fast flick under 100 ms is still
                // treated as a tap.
                if (System.currentTimeMillis() - this.pressTime > 100 && (this.moveDistanceX > this.touchSlop || this.moveDistanceY > this.touchSlop)) {
                    return super.onTouchEvent(motionEvent);
                }
                // A tap outside every recorded rectangle opens no tip, so the custom listener is
                // notified and false is returned.
                boolean handled = handleItemClick(getClickKey(x, y));
                if (!handled && this.touchListener != null) {
                    this.touchListener.onCustomTouch();
                }
                return handled;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                // Adds the distance from the last event position, then makes the current position
                // the new reference.
                this.moveDistanceX += Math.abs(motionEvent.getX() - this.downX);
                this.moveDistanceY += Math.abs(motionEvent.getY() - this.downY);
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
            }
        } else {
            // Resets the gesture state; returning super's result keeps the rest of the gesture
            // coming, because the view is clickable.
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.moveDistanceX = 0.0f;
            this.moveDistanceY = 0.0f;
            this.pressTime = System.currentTimeMillis();
        }
        return super.onTouchEvent(motionEvent);
    }

    public boolean isSpecial() {
        return this.specialMode;
    }

    public void setSpecial(boolean special) {
        this.specialMode = special;
    }

    /**
     * Notified on a tap that opens no tip dialog.
     */
    public void setCustomTouchListener(OnCustomTouchListener onCustomTouchListener) {
        this.touchListener = onCustomTouchListener;
    }

    /**
     * Returns the key of the first recorded icon rectangle, in map order, whose bounds grown by 20
     * pixels on every side contain the point; the tests are strict, so an icon from left 100 to
     * right 120 accepts x from 81 to 139. Returns an empty key when nothing matches.
     */
    private String getClickKey(int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(x), Integer.valueOf(y)}, this, changeQuickRedirect, false, 78847, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 点击区域四周各放宽20像素
        for (int index = 0; index < this.clickItems.size(); index++) {
            ClickItem item = this.clickItems.valueAt(index);
            if (item != null && x > item.left - 20.0f && x < item.right + 20.0f && y > item.top - 20.0f && y < item.bottom + 20.0f) {
                return item.key;
            }
        }
        return "";
    }

    /**
     * Key "2946", the timeCode id, opens the time tip, and any other key present in the config's
     * index tip models opens that model's dialog. Returns whether a dialog was requested.
     */
    private boolean handleItemClick(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 78848, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ("2946".equals(key)) {
            showTimeTipDialog();
            return true;
        } else if (TTOConfigFileManager.getInstance().getIndexTipModels().containsKey(key)) {
            showIndexTipDialog((TTOFCIndexTipModel) TTOConfigFileManager.getInstance().getIndexTipModels().get(key));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lays out displayItems three to a row, each cell holding a left-aligned name, an optional tip
     * icon and a right-aligned value; a single-column item takes a whole row from sideMargin to
     * the right edge. Rows are counted while drawing, and if the count differs from flexLine,
     * lineCount is updated and requestLayout is called so onMeasure can size for it.
     */
    private void drawFlexLayout(Canvas canvas, int flexLine) {
        if (PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(flexLine)}, this, changeQuickRedirect, false, 78845, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float measuredWidth = getMeasuredWidth();
        // Width left after sideMargin and labelWidth on both sides, split into six halves so each
        // of the three cells is two halves wide; e.g. width 600, sideMargin 10, labelWidth 20:
        // (600 - 60) / 6 = 90, giving a cell of 180.
        float halfCellWidth = (measuredWidth - (this.sideMargin + this.labelWidth) * 2.0f) / 6.0f;
        int row = 0;
        int column = 0;
        for (TTOFbean item : displayItems) {
            // column starts at 0, so the first item opens row 1; setting column to 3 after a
            // single-column item forces the next item onto a new row.
            if (column % 3 == 0) {
                row++;
                column = 0;
            }
            // Baseline is twice the row's band end minus one text height; e.g. columnGap 5,
            // cellGap 5, text height 30: row 1 gives (5 + 0 + 30) * 2 - 30 = 40 and row 2 gives (5
            // + 5 + 60) * 2 - 30 = 110.
            float textY = ((this.columnGap + this.cellGap * (row - 1)) + row * this.measuredTextSize) * 2.0f - this.measuredTextSize;
            if (item == null) {
                item = new TTOFbean(-1, "--", "--", -1);
            }
            this.paint.setColor(textColor);
            this.paint.setTextAlign(Paint.Align.LEFT);
            float cellWidth = halfCellWidth * 2.0f;
            // Each column starts one labelWidth and one cell further right; with the numbers
            // above, column 2 starts at 10 + 40 + 360 = 410.
            float left = this.sideMargin + this.labelWidth * column + column * cellWidth;
            if (item.isSingleColumn()) {
                left = this.sideMargin;
                // A single-column item met mid-row first moves to a new row; at column 0 it reuses
                // the row just opened.
                if (column != 0) {
                    row++;
                    textY = ((this.columnGap + this.cellGap * (row - 1)) + row * this.measuredTextSize) * 2.0f - this.measuredTextSize;
                    column = 0;
                }
            }
            float nameWidth = RefitView.measureTextWidth(item.getIdZh(), this.subTextSize);
            // The name is given its own measured width plus iconPadding, so the value gets
            // whatever is left of the cell.
            RefitView.drawFittedText(item.getIdZh(), this.subTextSize, nameWidth + this.iconPadding, textY, this.paint, left, canvas, this.smallGap);
            this.paint.setColor(item.getColor());
            this.paint.setTextAlign(Paint.Align.RIGHT);
            // Saved here and restored after the value, so the next name is drawn in the original
            // typeface.
            Typeface typeface = this.paint.getTypeface();
            if (this.viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_ASSET_C_V) {
                this.paint.setTypeface(FontManager.getInstance().getMediumTypeface(getContext()));
            } else {
                this.paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            }
            // Also sets clickKey, which the icon block below reads.
            boolean hasTip = hasTipIcon(item);
            float valueWidth = cellWidth - (this.iconPadding + nameWidth);
            float right = cellWidth + left;
            if (item.isSingleColumn()) {
                right = measuredWidth - this.sideMargin;
                valueWidth = right - left - (this.iconPadding + nameWidth);
            }
            if (hasTip) {
                float iconLeft = left + nameWidth + this.iconPadding;
                // The hit box is a fixed 20 pixels wide, matching the 20 taken off valueWidth
                // below.
                float iconRight = iconLeft + 20.0f;
                // Top and bottom are half of textY minus and plus the text height, shifted down by
                // cellGap; drawIcon uses only left and top and draws the bitmap at its own size,
                // while all four bounds go into the hit rectangle.
                float iconTop = (textY - this.measuredTextSize) / 2.0f + this.cellGap;
                float iconBottom = (textY + this.measuredTextSize) / 2.0f + this.cellGap;
                drawIcon(canvas, R.drawable.ifind_drawable_ttof_tip_icon, iconLeft, iconTop, iconRight, iconBottom);
                String key = this.clickKey;
                this.clickItems.put(key, new ClickItem(key, iconLeft, iconRight, iconTop, iconBottom));
                // The value loses the icon width plus 1.5 times iconPadding, so it does not run
                // into the icon.
                valueWidth = (float) (valueWidth - (this.iconPadding * 1.5d + 20.0d));
            }
            // Right-aligned at the cell's right edge, or at the view's right margin for a
            // single-column item.
            RefitView.drawFittedText(item.getValue(), this.subTextSize, valueWidth, textY, this.paint, right, canvas, this.smallGap);
            this.paint.setTypeface(typeface);
            column = item.isSingleColumn() ? 3 : column + 1;
        }
        // When the counts agree nothing is requested, so the relayout and redraw happen once per
        // change in row count.
        if (row != flexLine) {
            this.lineCount = row;
            requestLayout();
        }

    }

    /**
     * 从本地解析图片，绘制
     */
    private void drawIcon(Canvas canvas, int resId, float left, float top, float right, float bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(resId), Float.valueOf(left), Float.valueOf(top), Float.valueOf(right), Float.valueOf(bottom)}, this, changeQuickRedirect, false, 78857, new Class[]{Canvas.class, Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Decodes the resource on each call and recycles it right after drawing; if decoding
        // returns null, nothing is drawn.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, this.paint);
            bitmap.recycle();
        }
    }

    // 多列网格布局
    private void drawDefaultLayout(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78850, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing -1 makes drawThreeColumns start at index 3.
        drawThreeColumns(canvas, -1);
    }

    /**
     * Checks the bean's getId, then its getEnId, against the config's index tip models, then
     * compares getId with the time id "2946"; the first match becomes clickKey. With no match
     * clickKey stays cleared and false is returned.
     */
    private boolean hasTipIcon(TTOFbean item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 78846, new Class[]{TTOFbean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        this.clickKey = "";
        if (TTOConfigFileManager.getInstance().getIndexTipModels().containsKey(item.getId())) {
            this.clickKey = item.getId();
        } else if (TTOConfigFileManager.getInstance().getIndexTipModels().containsKey(item.getEnId())) {
            this.clickKey = item.getEnId();
        } else if ("2946".equals(item.getId())) {
            this.clickKey = "2946";
        } else {
            return false;
        }
        return true;
    }

    // The bean of itemIds[index], or a "--" placeholder where the index is past itemIds or no
    // bean came for that id.
    private TTOFbean itemOrPlaceholder(int index) {
        TTOFbean item = index < this.itemIds.length ? this.dataMap.get(this.itemIds[index]) : null;
        return item != null ? item : new TTOFbean(-1, "--", "--", -1);
    }

    // 左右两项，名称在上、数值在下
    private void drawHBLayout(Canvas canvas, boolean isHBjj) {
        if (PatchProxy.proxy(new Object[]{canvas, Byte.valueOf(isHBjj ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78852, new Class[]{Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float measuredWidth = getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        // Each half gets the width minus both margins, halved.
        float maxTextWidth = (measuredWidth - this.headMargin * 2.0f) / 2.0f;
        // Names sit at half of the height left after headMargin and contentGap; e.g. height 100,
        // headMargin 10, contentGap 6 gives (100 - 16) / 2 = 42.
        float nameY = (measuredHeight - this.headMargin - this.contentGap) / 2.0f;
        this.paint.reset();
        TTOFbean leftItem;
        TTOFbean rightItem;
        // isHBjj picks ids at indexes 2 and 3, which needs at least 4 ids; otherwise it picks 3
        // and 4, which needs at least 5. With fewer ids nothing is drawn, and onDraw always passes
        // true.
        if (!isHBjj) {
            if (this.itemIds.length < 5) {
                return;
            }
            leftItem = itemOrPlaceholder(3);
            rightItem = itemOrPlaceholder(4);
        } else {
            if (this.itemIds.length < 4) {
                return;
            }
            leftItem = itemOrPlaceholder(2);
            rightItem = itemOrPlaceholder(3);
        }
        this.paint.setColor(textColor);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Both name and value of each item are centred at a quarter and three quarters of the
        // width.
        float leftCenterX = measuredWidth / 4.0f;
        RefitView.drawFittedText(leftItem.getIdZh(), this.textSize, maxTextWidth, nameY, this.paint, leftCenterX, canvas, this.smallestTextSize);
        float rightCenterX = measuredWidth * 3.0f / 4.0f;
        RefitView.drawFittedText(rightItem.getIdZh(), this.textSize, maxTextWidth, nameY, this.paint, rightCenterX, canvas, this.smallestTextSize);
        this.paint.setColor(leftItem.getColor());
        Typeface typeface = this.paint.getTypeface();
        this.paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
        // The value baseline mirrors nameY across measuredHeight minus headMargin.
        float valueY = measuredHeight - this.headMargin + measuredHeight - this.headMargin - nameY;
        RefitView.drawFittedText(leftItem.getValue(), this.textSize, maxTextWidth, valueY, this.paint, leftCenterX, canvas, this.smallestTextSize);
        this.paint.setColor(rightItem.getColor());
        RefitView.drawFittedText(rightItem.getValue(), this.textSize, maxTextWidth, valueY, this.paint, rightCenterX, canvas, this.smallestTextSize);
        this.paint.setTypeface(typeface);
    }

    /**
     * Draws the key-value grid for kvFormat 1 or 2, first reserving the right part of the width
     * for the ttof_pop_bn bitmap when showPopUp is set. Row height and column width come from the
     * measured size minus headMargin and the contentGap gaps. Format 1 gives each column a name
     * half and a value half, so it divides the width by columnCount * 2; e.g. width 400,
     * headMargin 10, contentGap 4, columnCount 2: (400 - 20 - 12) / 4 = 92.
     */
    private void drawPopLayout(Canvas canvas) {
        float contentWidth;
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78853, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        float measuredWidth = getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        if (this.showPopUp) {
            Bitmap popBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ttof_pop_bn);
            paint.reset();
            canvas.drawBitmap(popBitmap, (measuredWidth - this.popIconMargin) - this.headMargin, (measuredHeight / 2.0f) - (popBitmap.getHeight() / 2), paint);
            popBitmap.recycle();
            // The content area gives up 1.5 bitmap widths to the icon.
            contentWidth = measuredWidth - (popBitmap.getWidth() * 1.5f);
        } else {
            contentWidth = measuredWidth;
        }
        int format = this.kvFormat;
        if (format == 1) {
            drawGridRowFirst(canvas, ((measuredHeight - this.headMargin) - ((this.rowCount - 1) * this.contentGap)) / this.rowCount, ((contentWidth - (this.headMargin * 2.0f)) - (this.contentGap * ((this.columnCount * 2) - 1))) / (this.columnCount * 2));
        } else if (format == 2) {
            drawGridRowSecond(canvas, ((measuredHeight - this.headMargin) - (((this.rowCount * 2) - 1) * this.contentGap)) / (this.rowCount * 2), ((contentWidth - (this.headMargin * 2.0f)) - (this.contentGap * (this.columnCount - 1))) / this.columnCount);
        }
    }

    // 键值分两行显示
    private void drawGridRowSecond(Canvas canvas, float rowHeight, float columnWidth) {
        if (PatchProxy.proxy(new Object[]{canvas, Float.valueOf(rowHeight), Float.valueOf(columnWidth)}, this, changeQuickRedirect, false, 78855, new Class[]{Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.paint.reset();
        for (int row = 0; row < this.rowCount; row++) {
            for (int column = 0; column < this.columnCount; column++) {
                // Items are read row by row from itemIds index 3 on; e.g. columnCount 3, row 1,
                // column 2 reads 3 + 3 + 2 = 8, and an index past the end draws "--".
                int index = (this.columnCount * row) + column + 3;
                this.paint.reset();
                TTOFbean item = itemOrPlaceholder(index);
                this.paint.setColor(textColor);
                this.paint.setTextAlign(Paint.Align.CENTER);
                float centerX = this.headMargin + (column * columnWidth) + (column * this.contentGap) + (columnWidth / 2.0f);
                // E.g. rowHeight 20 and contentGap 4: the name baseline of row 0 is 20 and of row
                // 1 is (40 + 4 + 4) * 2 + 20 = 116, while the value of row 0 sits at (20 + 4) * 2
                // + 20 = 68.
                RefitView.drawFittedText(item.getIdZh(), this.textSize, columnWidth - this.contentGap, ((rowHeight * row * 2.0f) + (this.contentGap * row) + (this.contentGap * row)) * 2.0f + rowHeight, this.paint, centerX, canvas, this.smallestTextSize);
                this.paint.setColor(item.getColor());
                this.paint.setTextAlign(Paint.Align.CENTER);
                RefitView.drawFittedText(item.getValue(), this.textSize, columnWidth - this.contentGap, (((row * 2.0f + 1.0f) * rowHeight) + ((row + 1) * this.contentGap) + (this.contentGap * row)) * 2.0f + rowHeight, this.paint, centerX, canvas, this.smallestTextSize);
            }
        }
    }

    // 键值同行显示
    private void drawGridRowFirst(Canvas canvas, float rowHeight, float columnWidth) {
        if (PatchProxy.proxy(new Object[]{canvas, Float.valueOf(rowHeight), Float.valueOf(columnWidth)}, this, changeQuickRedirect, false, 78854, new Class[]{Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.paint.reset();
        // A cell spans the name half, the gap and the value half.
        float cellWidth = (2.0f * columnWidth) + this.contentGap;
        for (int row = 0; row < this.rowCount; row++) {
            // Row baselines step by twice (rowHeight + contentGap); e.g. rowHeight 20 and
            // contentGap 4 give 20, 68, 116.
            float textY = rowHeight + ((rowHeight + this.contentGap) * row * 2.0f);
            for (int column = 0; column < this.columnCount; column++) {
                // Same row-major indexing from itemIds index 3 as the two-line grid.
                int index = (this.columnCount * row) + column + 3;
                this.paint.reset();
                TTOFbean item = itemOrPlaceholder(index);
                this.paint.setColor(textColor);
                this.paint.setTextAlign(Paint.Align.CENTER);
                float left = this.headMargin + (column * cellWidth) + (this.contentGap * column);
                // The name is centred in the left half, and the value is right-aligned at the
                // cell's right edge.
                RefitView.drawFittedText(item.getIdZh(), this.textSize, columnWidth - this.contentGap, textY, this.paint, left + (columnWidth / 2.0f), canvas, this.smallestTextSize);
                this.paint.setColor(item.getColor());
                this.paint.setTextAlign(Paint.Align.RIGHT);
                RefitView.drawFittedText(item.getValue(), this.textSize, columnWidth - this.contentGap, textY, this.paint, left + cellWidth, canvas, this.smallestTextSize);
            }
        }
    }

    /**
     * Draws up to two rows of three name and value cells, reading itemIds from startIndex (3 when
     * it is not positive) and stopping at the end of itemIds. Cell width is a third of the width
     * left after headMargin on both sides, and, with showPopUp, after the pop bitmap and
     * popIconMargin; e.g. width 360, headMargin 12, no pop: 336 / 6 = 56, giving a cell of 112.
     */
    private void drawThreeColumns(Canvas canvas, int startIndex) {
        Bitmap bitmap;
        float availableWidth;
        if (PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(startIndex)}, this, changeQuickRedirect, false, 78851, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float measuredWidth = getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        if (this.showPopUp) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ttof_pop_bn);
            availableWidth = measuredWidth - (bitmap.getWidth() * 1.5f) - this.popIconMargin - (this.headMargin * 2.0f);
        } else {
            bitmap = null;
            availableWidth = measuredWidth - (this.headMargin * 2.0f);
        }
        float halfCellWidth = availableWidth / 6.0f;
        float nameY = ((measuredHeight - this.headMargin) - this.contentGap) / 2.0f;
        if (startIndex <= 0) {
            startIndex = 3;
        }
        this.paint.reset();
        if (this.showPopUp) {
            canvas.drawBitmap(bitmap, (measuredWidth - this.popIconMargin) - this.headMargin, (measuredHeight / 2.0f) - (bitmap.getHeight() / 2), this.paint);
            bitmap.recycle();
        }
        float cellWidth = halfCellWidth * 2.0f;
        // 第一行
        for (int index = startIndex; index < startIndex + 3 && index < this.itemIds.length; index++) {
            TTOFbean item = itemOrPlaceholder(index);
            this.paint.setColor(textColor);
            this.paint.setTextAlign(Paint.Align.LEFT);
            float offset = index - startIndex;
            // Cells are spaced by one cell width plus contentGap per column offset.
            float left = this.headMargin + (this.contentGap * offset) + (offset * cellWidth);
            RefitView.drawFittedText(item.getIdZh(), this.textSize, halfCellWidth - this.contentGap, nameY, this.paint, left, canvas, this.smallestTextSize);
            this.paint.setColor(item.getColor());
            this.paint.setTextAlign(Paint.Align.RIGHT);
            Typeface typeface = this.paint.getTypeface();
            this.paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            // The value's right edge is pulled in by contentGap from the cell end.
            RefitView.drawFittedText(item.getValue(), this.textSize, halfCellWidth - this.contentGap, nameY, this.paint, left + cellWidth - this.contentGap, canvas, this.smallestTextSize);
            this.paint.setTypeface(typeface);
        }
        // 第二行
        float secondRowY = (measuredHeight - this.headMargin) + (measuredHeight - this.headMargin) - nameY;
        // Covers indexes startIndex + 3 to startIndex + 5, with the same bound on itemIds length.
        for (int index = startIndex + 3; index < startIndex + 6 && index < this.itemIds.length; index++) {
            TTOFbean item = itemOrPlaceholder(index);
            this.paint.setColor(textColor);
            this.paint.setTextAlign(Paint.Align.LEFT);
            float offset = index - startIndex - 3;
            float left = this.headMargin + (this.contentGap * offset) + (offset * cellWidth);
            RefitView.drawFittedText(item.getIdZh(), this.textSize, halfCellWidth - this.contentGap, secondRowY, this.paint, left, canvas, this.smallestTextSize);
            this.paint.setColor(item.getColor());
            this.paint.setTextAlign(Paint.Align.RIGHT);
            Typeface typeface = this.paint.getTypeface();
            this.paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(item.getValue(), this.textSize, halfCellWidth - this.contentGap, secondRowY, this.paint, left + cellWidth - this.contentGap, canvas, this.smallestTextSize);
            this.paint.setTypeface(typeface);
        }
    }


    // 数据变更后刷新
    @Override
    public void update(ArrayMap<String, TTOFbean> data, ArrayMap<String, TTOFbean> popMap, EQBasicStockInfo stockInfo, IStockType.TTOFstockType stockType) {
        if (PatchProxy.proxy(new Object[]{data, popMap, stockInfo, stockType}, this, changeQuickRedirect, false, 78856, new Class[]{ArrayMap.class, ArrayMap.class, EQBasicStockInfo.class, IStockType.TTOFstockType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map is ignored, and the old data stays on screen.
        if(data == null){
            return;
        }
        this.dataMap = data;
        this.popDataMap = popMap;
        // Rebuilding again needs at least 9 entries; lineCount is not recomputed here, but
        // drawFlexLayout corrects it on the next draw if the row count changes.
        applyDataToItems();
        invalidate();
        SimpleArrayMap map = this.dataMap;
        if (map != null) {
            // Exposes the map's toString as the content description read by accessibility
            // services.
            setContentDescription(map.toString());
        }
    }

    /**
     * Empty in this class; OTHER-style measuring keeps the size from super.onMeasure.
     */
    @Override
    public void onOwnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    /**
     * Empty in this class, so the BANK_BOND, OTHER and unlisted styles draw nothing.
     */
    @Override
    public void onOwnDraw(Canvas canvas) {
    }

    public int getCalculateHeight() {
        return this.calculateHeight;
    }

    public void setCalculateHeight(int calculateHeight) {
        this.calculateHeight = calculateHeight;
    }

    /**
     * Returns null, and the ShareModel overload below does nothing.
     */
    @Override
    public String getWeiXinData() {
        return null;
    }

    @Override
    public void getWeiXinData(ShareModel shareModel) {
    }

    public boolean isNeedSelfCalculateHeight() {
        return this.selfCalculateHeight;
    }

    public void setNeedSelfCalculateHeight(boolean needSelfCalculateHeight) {
        this.selfCalculateHeight = needSelfCalculateHeight;
    }

    /**
     * Inflates the tip layout, lets its tv_click view dismiss the dialog, and shows the dialog
     * only if no tip dialog is showing; otherwise the builder is dropped.
     */
    private void showTimeTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        View contentView = layoutInflater.inflate(R.layout.ifind_layout_ttof_content_tip, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_click);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        CustomDialog.Builder builder = new CustomDialog.Builder(context).setLineVisible(false).setUseCustomContent(true).setOutsideCancelable(true).setCancelable(true).setCustomView(contentView);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78866, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reads the field at click time, so it dismisses whichever tip dialog is
                    // current.
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                }
            });
        }
        Dialog dialog = this.tipDialog;
        if (dialog == null || !dialog.isShowing()) {
            this.tipDialog = builder.create();
            this.tipDialog.show();
        }
    }

    /**
     * Builds a titled dialog from the model's title, message and button text; the "952555" text in
     * the message becomes a clickable span that passes that string to HexinUtils.dialPhone. The
     * dialog is shown only if no tip dialog is already showing.
     */
    private void showIndexTipDialog(TTOFCIndexTipModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 78858, new Class[]{TTOFCIndexTipModel.class}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context).setLineVisible(true).setUseCustomContent(true).setOutsideCancelable(true).setCancelable(true).setTitleText(model.getTipTitle()).setTitleSize(context.getResources().getDimension(R.dimen.DP_20)).setMessageSize(context.getResources().getDimension(R.dimen.DP_17)).setMessageViewGravity(Gravity.LEFT).setClickableMessage(model.getTipMessage(), "952555", new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(@NonNull View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78864, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HexinUtils.dialPhone(context, "952555");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 78865, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Colours the span and removes its underline.
                textPaint.setColor(SkinManager.getInstance().getColor(R.color.common_chart_column1));
                textPaint.setUnderlineText(false);
            }
        }).setSingleButtonChangeColor(false).setPositiveButton(model.getSureStr(), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(which)}, this, changeQuickRedirect, false, 78863, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        }).setPositiveColor(SkinManager.getInstance().getColor(R.color.ifind_color_cccccc_333333));
        Dialog dialog = this.tipDialog;
        if (dialog == null || !dialog.isShowing()) {
            this.tipDialog = builder.create();
            // LinkMovementMethod is required for the ClickableSpan in the message to receive
            // clicks, and the transparent highlight hides the press background.
            this.tipDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
            this.tipDialog.getMessageView().setHighlightColor(getContext().getResources().getColor(com.evtanix.evmelin.R.color.transparent));
            this.tipDialog.show();
        }
    }

    /**
     * Callback for taps that open no tip dialog.
     */
    public interface OnCustomTouchListener {
        void onCustomTouch();
    }
}
