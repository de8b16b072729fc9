/*
 * Paints a quote header straight onto a Canvas, in one of many layouts picked by viewCombination,
 * and opens a tip dialog when a small tip icon is tapped. Data comes in through the full
 * constructor, update() and updateBondList(), which store the field map, stock info and type and
 * then invalidate. onMeasure picks a height for each style, and onDraw sends the style to a
 * drawing routine that looks up beans by the ids in itemIds and fits text through RefitView. Some
 * styles first call a width helper that writes columnOneWidth and columnTwoWidth, which the
 * drawing steps after it read. Icons drawn during a pass record their bounds in clickItems, and
 * onTouchEvent hit-tests those bounds on ACTION_UP; the share methods build text or a share
 * structure from fixed field keys.
 */
package com.evtanix.ifind.market.detail.view.threetoone;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.model.TTOFCIndexTipModel;
import com.evtanix.ifind.market.detail.view.RefitView;
import com.evtanix.ifind.market.detail.view.ThreeToOneFirstScreenLayout;
import com.evtanix.ifind.market.detail.view.log.TTOShareLog;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.share.model.StockInfoShareData;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 首屏车头视图，按车头样式绘制名称、代码及行情数据
 */
public class TTOFheadView extends View implements TTOFiView, View.OnClickListener {

    /**
     * Tag used for local logs, share logs and the ELK error upload.
     */
    private static final String TAG = "TTOFheadView";
    /**
     * Key looked up only by drawThreeRowGridWithTime; when its bean holds something other than
     * "--", that value goes in front of the first item's value in the time text.
     */
    private static final String FUND_KEY = "35038";
    /**
     * Static hook passed to every PatchProxy.proxy call at the top of each method. Whenever the
     * proxy reports isSupported, the method returns at once, with the proxy's result where there
     * is one, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key of the update-time item. Most routines show a time only when this key is the last entry
     * of itemIds, and they format it only when its value is all digits.
     */
    private static final String TIME_KEY = String.valueOf(34321);
    /**
     * Kept as a constant; none of the drawing or measuring code in this class reads it.
     */
    private final int defaultPadding = 20;

    /**
     * The sample strings are only measured, never drawn. Sizing against fixed text of a typical
     * width and height keeps the measured height and column widths steady while live values change
     * length or read "--".
     */
    private final String sampleVolumeText = "成交额";
    private final String sampleValueText = "99.999";
    private final String samplePercentText = "+99.99%";
    private final String sampleLabelText = "最新7日年化%";
    private final String sampleTimeText = "9999-99-99 99:99:99";
    private final String sampleNameText = "股票名称";
    private final String sampleCodeText = "000000.XX";

    /**
     * 车头样式
     */
    private ThreeToOneFirstScreenLayout.ViewCombination viewCombination;
    /**
     * 车头id
     */
    private String[] itemIds;
    /**
     * Field id string mapped to its bean. It is replaced as a whole by update(), and onDraw draws
     * nothing while it is null.
     */
    private ArrayMap<String, TTOFbean> dataMap;
    /**
     * 股票信息
     */
    private EQBasicStockInfo stockInfo;
    /**
     * 股票类型
     */
    private IStockType.TTOFstockType stockType;

    /**
     * Number of three-item rows needed for bondList, from computeRowCount in onMeasure. The
     * BANK_BOND height and the grid's row loop both use it, so 7 items give 3 rows.
     */
    private int rowCount;
    /**
     * Set in onMeasure for some styles from the height of a sample string.
     */
    private float measuredRowHeight;
    private float rowTextSize;
    private float columnInset;
    /**
     * Holds a dimension, not a ratio. It is passed as the smallest allowed text size to
     * drawFittedText in the flex-row and bank-bond routines.
     */
    private float minScale;
    /**
     * Extra-large size for the main value. initDimens sets it only for the flex, bank-bond,
     * JJ_B/JJ_C and ASSET_C_H groups and leaves it at 0 for the rest.
     */
    private float extraLargeTextSize;
    private float largeTextSize;
    private float middleTextSize;
    private float smallTextSize;
    private float smallestTextSize;
    /**
     * Vertical gap between rows. initDimens sets a base value, overrides it for BANK_BOND and then
     * per style, and the last assignment wins.
     */
    private float rowGap;
    private float verticalInset;
    private float columnGap;
    private float bottomGap;
    private float minTextSize;
    private float timeTextSize;
    private int labelColor;
    private float contentGap;
    private float valueTextSize;
    /**
     * Height of the fund value block. It is set only for the JJ_B/JJ_C family and feeds both that
     * family's measured height and its baselines.
     */
    private float topBlockHeight;
    private float nameMeasureTextSize;
    private float paddingStart;
    private float blockPaddingY;
    private float itemSpacing;
    private float columnSpacing;
    private float labelSize;
    private float labelTextSize;
    private float subValueTextSize;
    private Paint paint;
    /**
     * Width taken off the left of the view before the ten-unit column grid is laid out in the two
     * flex-row routines.
     */
    private float headerWidth;
    private float tipIconGap;
    private float nameGap;
    /**
     * These two widths are rewritten by onMeasure, updateHalfWidth, computeAssetWidths,
     * computeSplitLayout and computeNameLayout just before drawing. The draw routines only read
     * them, so a style that uses them must compute them first in the same pass.
     */
    private float columnOneWidth = 0;       // 第一列的宽度
    private float columnTwoWidth = 0;       // 第二列的宽度
    private float edgeMargin;

    /**
     * Items for the bank-bond layouts, three per grid row. updateBondList replaces the whole list,
     * and the full constructor sets it from its argument.
     */
    private List<TTOFbean> bondList = new ArrayList<>();

    /**
     * 存储每个点击事件的Id、坐标
     */
    private ArrayMap<String, ClickItem> clickItems = new ArrayMap<>();
    /**
     * Platform touch slop in pixels. onTouchEvent compares it with the summed movement to tell a
     * swipe from a tap.
     */
    final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Last pointer position. Each ACTION_MOVE resets it, so movement is summed one step at a time.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Time of ACTION_DOWN, used to measure how long the gesture lasted.
     */
    private long touchStartTime;
    /**
     * Sum of absolute x steps since ACTION_DOWN. A finger moving back and forth keeps adding to
     * it, even if it ends where it started.
     */
    private float totalMoveX;
    private float totalMoveY;
    /**
     * The open tip dialog is kept so a second tap while it shows does not open another, and so its
     * button can dismiss it.
     */
    private CustomDialog tipDialog = null;
    /**
     * Text drawn in place of the change values whenever isFundHolder() is true. It is read once
     * from the application context when the view is created.
     */
    private String delistText = HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_stock_delist);
    /**
     * Reused rectangle for getTextBounds, so the exact ink height of a fitted value can set the
     * next baseline without allocating during onDraw.
     */
    private Rect textBounds;
    /**
     * Side output of hasTipFor, read right after by drawTipIcon as the key under which the icon's
     * bounds are stored. The two calls must stay paired for the same bean, or an icon registers
     * under the wrong key.
     */
    private String tipKey;
    /**
     * initPaint resets any value outside the open range 0 to 10; since both start at 0, they
     * become 1 and 2 in the shown code.
     */
    private float ratioA = 0;
    private float ratioB = 0;
    /**
     * Colour of the vertical divider in the split layouts. initPaint sets it to a fixed value, not
     * a skin colour.
     */
    private int dividerColor;
    /**
     * Told about a tap that did not land on any tip icon, so the owner can handle it.
     */
    private TTOFcontentView.OnCustomTouchListener customTouchListener;

    /**
     * The layout-inflation constructors run only initDimens. At that point viewCombination is
     * still null, so only the shared base dimensions are set. initPaint, which creates the Paint,
     * runs only from the full constructor.
     */
    public TTOFheadView(Context context) {
        super(context);
        initDimens();
    }

    public TTOFheadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public TTOFheadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    /**
     * Full constructor. The four text sizes are stored first, but initDimens then overwrites
     * large, middle and small sizes for most styles. smallestTextSize is treated as dp and
     * converted later in initPaint.
     */
    public TTOFheadView(Context context, float textSizeLarge, float textSizeSmall, float textSizeMiddle,
                        float smallestTextSize, EQBasicStockInfo stockInfo, ArrayMap<String, TTOFbean> dataMap,
                        ThreeToOneFirstScreenLayout.ViewCombination type, String[] ids, List<TTOFbean> list) {
        super(context);
        this.largeTextSize = textSizeLarge;
        this.smallTextSize = textSizeSmall;
        this.middleTextSize = textSizeMiddle;
        this.smallestTextSize = smallestTextSize;

        // Data and style are stored before initDimens and initPaint, because both branch on
        // viewCombination.
        this.stockInfo = stockInfo;
        this.dataMap = dataMap;
        this.viewCombination = type;
        this.itemIds = ids;
        this.bondList = list;

        initDimens();

        initPaint();

        // Logs the initial map keys under the stock code, or an empty code when stock info is
        // missing.
        EQBasicStockInfo logInfo = this.stockInfo;
        String stockCode = (logInfo == null) ? "" : logInfo.mStockCode;
        String debugMsg = "TTOFheadView(): mDataMap = " + getDatamapKey(this.dataMap);
        TTOShareLog.logShareLocal(stockCode, TAG, debugMsg);
    }

    /**
     * 初始化所有维度
     */
    private void initDimens() {
        // Reads every dimension from resources in three steps: shared base values, then the
        // BANK_BOND override, then the per-style switch. Later assignments replace earlier ones;
        // for example, BANK_BOND moves columnInset from global_10 to global_15 and rowGap from
        // global_5dp to global_10.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78886, new Class[0], void.class).isSupported) {
            return;
        }
        rowTextSize = getContext().getResources().getDimension(R.dimen.global_20);
        tipIconGap = getContext().getResources().getDimension(R.dimen.global_3);
        columnInset = getContext().getResources().getDimension(R.dimen.global_10);
        verticalInset = getContext().getResources().getDimension(R.dimen.global_15);
        rowGap = getContext().getResources().getDimension(R.dimen.global_5dp);
        columnGap = getContext().getResources().getDimension(R.dimen.global_22dp);
        // BANK_BOND gets wider insets and gaps here. It also appears in the flex group of the
        // switch below, which sets its text sizes.
        if (viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_BANK_BOND) {
            columnInset = getContext().getResources().getDimension(R.dimen.global_15);
            verticalInset = getContext().getResources().getDimension(R.dimen.global_13);
            rowGap = getContext().getResources().getDimension(R.dimen.global_10);
            columnGap = getContext().getResources().getDimension(R.dimen.global_18);
        }

        // Margin and content gap used by the split, single-column and asset layouts. The ASSET_C
        // styles override both below.
        edgeMargin = getContext().getResources().getDimension(R.dimen.ttof_head_margin);
        contentGap = getContext().getResources().getDimension(R.dimen.ttof_head_content_between);
        minTextSize = getContext().getResources().getDimension(R.dimen.global_2);
        minScale = getContext().getResources().getDimension(R.dimen.global_2);
        nameGap = getContext().getResources().getDimension(R.dimen.global_1);
        headerWidth = getContext().getResources().getDimension(R.dimen.global_80);
        nameMeasureTextSize = getContext().getResources().getDimension(R.dimen.global_20);
        paddingStart = getContext().getResources().getDimension(R.dimen.global_10);
        blockPaddingY = getContext().getResources().getDimension(R.dimen.global_10);
        itemSpacing = getContext().getResources().getDimension(R.dimen.global_8);
        columnSpacing = getContext().getResources().getDimension(R.dimen.global_15);
        labelSize = getContext().getResources().getDimension(R.dimen.global_18);
        labelTextSize = getContext().getResources().getDimension(R.dimen.global_12);
        subValueTextSize = getContext().getResources().getDimension(R.dimen.global_20);
        valueTextSize = getContext().getResources().getDimension(R.dimen.global_14);

        // With no style yet, as after the inflation constructors, the text sizes keep the
        // constructor values or 0.
        if (viewCombination == null) {
            return;
        }
        switch (viewCombination) {
            // Fund and private-fund styles read their three text sizes from dedicated ttof
            // dimensions.
            case TTOF_STYLE_JJ_SM:
            case TTOF_STYLE_JJ_HB_V:
                largeTextSize = getContext().getResources().getDimension(R.dimen.ttof_text_size_large);
                smallTextSize = getContext().getResources().getDimension(R.dimen.ttof_text_size_small);
                middleTextSize = getContext().getResources().getDimension(R.dimen.ttof_text_size_middle);
                break;
            case TTOF_STYLE_FLEX_WITH_TIME:
            case TTOF_STYLE_FLEX_NO_TIME:
            case TTOF_STYLE_QQ_V:
            case TTOF_STYLE_BANK_BOND:
            case TTOF_STYLE_QQ_RGRG_V:
                extraLargeTextSize = getContext().getResources().getDimension(R.dimen.global_30);
                // QQ_RGRG_V draws its main value at DP_22, while the other styles in this group
                // use global_14.
                largeTextSize = viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_QQ_RGRG_V ? getContext().getResources().getDimension(R.dimen.DP_22) : getContext().getResources().getDimension(R.dimen.global_14);
                middleTextSize = getContext().getResources().getDimension(R.dimen.global_12);
                smallTextSize = getContext().getResources().getDimension(R.dimen.global_10);
                break;

            // Fixed-investment fund styles get their own tighter insets and gaps, plus the top
            // block height and bottom gap that their height and baselines need.
            case TTOF_STYLE_JJ_B:
            case TTOF_STYLE_JJ_C:
            case TTOF_STYLE_JJ_B_H:
            case TTOF_STYLE_JJ_C_H:
                middleTextSize = getContext().getResources().getDimension(R.dimen.DP_12);
                smallTextSize = getContext().getResources().getDimension(R.dimen.DP_10);
                largeTextSize = getContext().getResources().getDimension(R.dimen.DP_14);
                extraLargeTextSize = getContext().getResources().getDimension(R.dimen.DP_22);
                verticalInset = getContext().getResources().getDimension(R.dimen.DP_10);
                rowGap = getContext().getResources().getDimension(R.dimen.DP_4);
                columnInset = getContext().getResources().getDimension(R.dimen.DP_16);
                columnGap = getContext().getResources().getDimension(R.dimen.DP_6);
                // The horizontal variants put a name block before the data row, so they widen the
                // gap between columns.
                if (viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_B_H || viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_C_H) {
                    columnGap = getContext().getResources().getDimension(R.dimen.DP_16);
                }
                topBlockHeight = getContext().getResources().getDimension(R.dimen.DP_24);
                bottomGap = getContext().getResources().getDimension(R.dimen.DP_16);
                break;
            // Vertical asset style: large and small sizes plus its own margins. Its middle and
            // extra-large sizes stay unset.
            case TTOF_STYLE_ASSET_C_V:
                largeTextSize = getContext().getResources().getDimension(R.dimen.DP_24);
                smallTextSize = getContext().getResources().getDimension(R.dimen.DP_14);
                columnInset = getContext().getResources().getDimension(R.dimen.DP_12);
                rowGap = getContext().getResources().getDimension(R.dimen.DP_2);
                edgeMargin = getContext().getResources().getDimension(R.dimen.DP_16);
                contentGap = getContext().getResources().getDimension(R.dimen.DP_10);
                break;
            case TTOF_STYLE_ASSET_C_H:
                extraLargeTextSize = getContext().getResources().getDimension(R.dimen.DP_18);
                largeTextSize = getContext().getResources().getDimension(R.dimen.DP_15);
                middleTextSize = getContext().getResources().getDimension(R.dimen.DP_14);
                smallTextSize = getContext().getResources().getDimension(R.dimen.DP_12);
                columnInset = getContext().getResources().getDimension(R.dimen.DP_8);
                rowGap = getContext().getResources().getDimension(R.dimen.DP_4);
                edgeMargin = getContext().getResources().getDimension(R.dimen.DP_8);
                contentGap = getContext().getResources().getDimension(R.dimen.DP_10);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化画笔、颜色设置
     */
    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78887, new Class[0], void.class).isSupported) {
            return;
        }
        // Both ratios start at 0 and are outside the range, so this block sets them to 1 and 2.
        if (ratioA <= 0 || ratioA >= 10 || ratioB <= 0 || ratioB >= 10) {
            ratioA = 1;
            ratioB = 2;
        }
        this.paint = new Paint();
        this.textBounds = new Rect();
        // Converts from dp to px in place. This holds only because initPaint runs once per
        // instance; a second call would convert again.
        smallestTextSize = DpToPXUtil.dpToPx(getContext(), smallestTextSize);

        dividerColor = Color.parseColor("#d5d5d5");
        timeTextSize = getResources().getDimension(R.dimen.ttof_head_time_text_size);
        // Default label colour. It is replaced below for the fund and vertical asset styles.
        labelColor = SkinManager.getInstance().getColor(R.color.ifind_color_999999_676767);

        paint.setAntiAlias(true);   // 设置抗锯齿

        if (viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_B
                || viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_C
                || viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_B_H
                || viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_JJ_C_H
                || viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_ASSET_C_V) {
            labelColor = SkinManager.getInstance().getColor(R.color.color_T2);
        }
        // Registering a listener, even the empty onClick, makes the view clickable.
        // super.onTouchEvent then accepts ACTION_DOWN, so the later ACTION_UP reaches this view.
        // QQ_RGRG_V skips this, so it gets no taps through this path.
        if (viewCombination != ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_QQ_RGRG_V) {
            this.setOnClickListener(this);
        }
    }

    /**
     * Left empty on purpose. Taps are handled in onTouchEvent; the listener exists only to make
     * the view clickable.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void getWeiXinData(ShareModel structure) {
        // Chooses which three beans go into the share structure by stock type. The fund types and
        // the private-fund type share one key trio, the money-market type uses another, and all
        // other types use "10" and "34315" plus the first key present from a priority list.
        if (PatchProxy.proxy(new Object[]{structure}, this, changeQuickRedirect, false, 78936, new Class[]{ShareModel.class}, void.class).isSupported) {
            return;
        }
        if (IStockType.TTOFstockType.TTOF_JJ_KF.equals(stockType)
                || IStockType.TTOFstockType.TTOF_SM.equals(stockType)) {
            fillShareData(structure, dataMap.get("3054"), dataMap.get("3058"), dataMap.get("3062"));
        } else if (IStockType.TTOFstockType.TTOF_JJ_HB.equals(stockType)) {
            fillShareData(structure, dataMap.get("1321"), dataMap.get("3059"), dataMap.get("3062"));
        } else {
            // Third slot goes to the first key found, in the order tested; if none exists it stays
            // null and fillShareData writes "--".
            TTOFbean tTOFbean = null;
            if (dataMap.containsKey("34318")) {
                tTOFbean = dataMap.get("34318");
            } else if (dataMap.containsKey("3006")) {
                tTOFbean = dataMap.get("3006");
            } else if (dataMap.containsKey("3004")) {
                tTOFbean = dataMap.get("3004");
            } else if (dataMap.containsKey("264649")) {
                tTOFbean = dataMap.get("264649");
            }

            fillShareData(structure, dataMap.get("10"), dataMap.get("34315"), tTOFbean);
        }

    }

    @Override
    public String getWeiXinData() {
        // Tries fixed key trios in order and uses the first trio whose three keys are all present.
        // The label text passed with each trio matches the order of its beans. If no trio matches,
        // it returns an empty string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78933, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (dataMap.containsKey("3054") && dataMap.containsKey("3058") && dataMap.containsKey("3062")) {
            return buildWeixinText("最新净值  ", "\n涨幅  ", "\n涨跌  ", dataMap.get("3054"),
                    dataMap.get("3058"), dataMap.get("3062"));
        }
        if (dataMap.containsKey("10") && dataMap.containsKey("34315") && dataMap.containsKey("34318")) {
            return buildWeixinText("最新价  ", "\n涨跌幅  ", "\n涨跌额  ", dataMap.get("10"),
                    dataMap.get("34315"), dataMap.get("34318"));
        }
        // Here the beans are passed as "10", "34315" and "3006", a different order from the keys
        // tested, so they line up with the labels.
        if (dataMap.containsKey("10") && dataMap.containsKey("3006") && dataMap.containsKey("34315")) {
            return buildWeixinText("最新价  ", "\n涨跌幅  ", "\n涨跌额  ", dataMap.get("10"),
                    dataMap.get("34315"), dataMap.get("3006"));
        }
        if (dataMap.containsKey("10") && dataMap.containsKey("264649") && dataMap.containsKey("34315")) {
            return buildWeixinText("最新价  ", "\n涨跌幅  ", "\n涨跌额  ", dataMap.get("10"),
                    dataMap.get("34315"), dataMap.get("264649"));
        }
        if (dataMap.containsKey("1321") && dataMap.containsKey("3059") && dataMap.containsKey("3062")) {
            return buildWeixinText("最新7日年化  ", "\n上期7日年化  ", "\n涨跌  ",
                    dataMap.get("1321"), dataMap.get("3059"), dataMap.get("3062"));
        }
        return "";
    }

    public String getDatamapKey(ArrayMap<String, TTOFbean> dataMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 78938, new Class[]{ArrayMap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds the keys joined by commas with a trailing comma: keys a and b give "a,b,". A null
        // map gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (dataMap == null) {
            return sb.toString();
        }

        for (Object key : dataMap.keySet()) {
            sb.append(key + ",");
        }
        return sb.toString();
    }

    public String getFirstThree(int stockType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(stockType)}, this, changeQuickRedirect, false, 78935, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Picks three ids from the numeric type, then builds "v1 (v2 v3)" with a "+" in front of
        // v3 when it has no minus sign. With the default ids and values 12.30, 0.15 and 1.23 this
        // gives "12.30 (0.15 +1.23)". It returns null when itemIds or dataMap is null.
        String result = null;
        int[] mId = new int[3];

        switch (stockType) {
            case 5:
            case 10:
                mId[0] = 3054;
                mId[1] = 3062;
                mId[2] = 3058;
                break;
            case 6:
                mId[0] = 1321;
                // For type 6 the third id is -1, which selects the short form "v1 (v2)" below.
                mId[1] = 1320;
                mId[2] = -1;
                break;
            case 13:
                mId[0] = 10;
                mId[1] = 264649;
                mId[2] = 34315;
                break;
            default:
                mId[0] = 10;
                mId[1] = 34318;
                mId[2] = 34315;
                break;
        }
        if (itemIds != null && dataMap != null) {
            TTOFbean tTOFbean1 = dataMap.get(String.valueOf(mId[0]));
            TTOFbean tTOFbean2 = dataMap.get(String.valueOf(mId[1]));
            TTOFbean tTOFbean3 = dataMap.get(String.valueOf(mId[2]));

            StringBuffer buffer = new StringBuffer();
            buffer.append((tTOFbean1 == null ? "" : tTOFbean1.getValue()) + " ");

            // Special asset stocks get only the first value and a trailing space; the bracket part
            // is left out.
            if (!StockMarketUtils.isSpecialAssetStock(stockInfo)) {
                if (mId[2] == -1) {
                    buffer.append("(" + (tTOFbean2 == null ? "" : tTOFbean2.getValue()) + ")");
                } else {
                    buffer.append("(" + (tTOFbean2 == null ? "" : tTOFbean2.getValue()) + " ");
                    String string = tTOFbean3 == null ? "" : tTOFbean3.getValue();
                    // A value of "--" contains "-", so it gets no plus sign.
                    if (string != null && !string.contains("-")) {       // 不含负号时，前面加上加号
                        string = "+" + string;
                    }
                    buffer.append(string + ")");
                }
            }
            result = buffer.toString();
        }
        return result;
    }

    @Override
    public void update(ArrayMap<String, TTOFbean> dataMap, ArrayMap<String, TTOFbean> popMap, EQBasicStockInfo stockInfo, IStockType.TTOFstockType stockType) {
        if (PatchProxy.proxy(new Object[]{dataMap, popMap, stockInfo, stockType}, this, changeQuickRedirect, false, 78931,
                new Class[]{ArrayMap.class, ArrayMap.class, EQBasicStockInfo.class, IStockType.TTOFstockType.class}, void.class).isSupported) {
            return;
        }
        // A null map leaves the previous data and stock info in place and draws nothing new.
        if (dataMap == null) {
            return;
        }
        this.dataMap = dataMap;
        this.stockInfo = stockInfo;
        this.stockType = stockType;
        // invalidate only redraws. Measurement does not run again, so the height stays as measured
        // for the previous data.
        invalidate();
        if (this.dataMap != null) {
            // The map's toString becomes the content description, so accessibility services read
            // the raw field values.
            setContentDescription(this.dataMap.toString());
        }

        EQBasicStockInfo logInfo = this.stockInfo;
        String stockCode = (logInfo == null) ? "" : logInfo.mStockCode;
        String debugMsg = "update(): mDataMap = " + getDatamapKey(this.dataMap) + ", mStockType = " + this.stockType;
        TTOShareLog.logShareLocal(stockCode, TAG, debugMsg);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78889, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Nothing is drawn until both the id list and the map are set. Most routines below index
        // itemIds directly and need enough entries for their style.
        if (itemIds == null || dataMap == null) {
            return;
        }

        super.onDraw(canvas);

        // Sends each style to its routine. The split and asset styles first compute column widths
        // from the current measured width and data, because their drawing reads those widths.
        switch (viewCombination) {
            case TTOF_STYLE_FLEX_H_WITH_TIME:
            case TTOF_STYLE_FLEX_H:
                drawFlexByStyle(canvas);
                break;
            case TTOF_STYLE_QQ_V:
            case TTOF_STYLE_FLEX_NO_TIME:
                drawThreeRowGridAlt(canvas);
                break;
            case TTOF_STYLE_FLEX_WITH_TIME:
                drawFlexWithTime(canvas);
                break;
            case TTOF_STYLE_JJ_B:
                drawFundRow(canvas, false, columnInset);
                break;
            case TTOF_STYLE_JJ_C:
                drawFundRow(canvas, true, columnInset);
                break;
            case TTOF_STYLE_JJ_B_H:
                drawFundBHeader(canvas, false);
                break;
            case TTOF_STYLE_JJ_C_H:
                drawFundBHeader(canvas, true);
                break;
            case TTOF_STYLE_BANK_BOND:
                drawBankBondGrid(canvas);
                break;
            case TTOF_STYLE_QQ_RGRG_V:
                drawQqRgrgRows(canvas);
                break;
            case TTOF_STYLE_QQ_H:
            case TTOF_STYLE_JJ_HB_H:
                // Both QQ_H and JJ_HB_H compute the split for two change values, but
                // drawJjHbBody(true) draws only the first of them.
                computeSplitLayout(true);
                drawJjHbBody(canvas, true);
                break;
            case TTOF_STYLE_JJ_SM_H:
                computeSplitLayout(true);
                drawJjHbBody(canvas, false);
                break;
            case TTOF_STYLE_JJ_HB_V:
                computeNameLayout();
                drawSingleColumnHead(canvas, false);
                break;
            case TTOF_STYLE_JJ_SM:
                computeNameLayout();
                drawSingleColumnHead(canvas, true);
                break;
            case TTOF_STYLE_BANK_BOND_H:
                drawBankBondHead(canvas);
                break;
            case TTOF_STYLE_ASSET_C_V:
                computeAssetWidths();
                drawAssetCHeader(canvas);
                break;
            case TTOF_STYLE_ASSET_C_H:
                // Splits the width evenly, since the horizontal asset layout uses quarters of each
                // half.
                updateHalfWidth();
                drawAssetHead(canvas);
                break;
            default:
                // Other styles go to onOwnDraw, which draws nothing here.
                onOwnDraw(canvas);
                break;
        }
    }

    private void drawFlexByStyle(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78898, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        if (viewCombination == ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_FLEX_H_WITH_TIME) {
            drawFlexRowsWithTime(canvas);
        } else {
            drawFlexRows(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 78888, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // super.onMeasure sets a default size first. Width is then always the spec size, and only
        // the height depends on the style.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Must run before the switch, because the BANK_BOND height depends on the row count.
        computeRowCount();

        int measuredHeight;
        float minTextHeight;
        float h;
        switch (viewCombination) {
            case TTOF_STYLE_FLEX_H_WITH_TIME:
            case TTOF_STYLE_FLEX_H:
                // Two name-height lines, one item gap and top and bottom padding make up the
                // two-row flex layouts.
                h = RefitView.measureTextHeight(sampleNameText, nameMeasureTextSize) * 2 + itemSpacing + blockPaddingY * 2;
                measuredHeight = (int) h;
                break;
            case TTOF_STYLE_FLEX_WITH_TIME:
                measuredRowHeight = RefitView.measureTextHeight(sampleVolumeText, rowTextSize);
                h = RefitView.measureTextHeight(sampleVolumeText, rowTextSize) * 3 + verticalInset;
                // Three sample rows plus the inset and two row gaps, rounded to the nearest pixel
                // by adding 0.5 before the cast. With a row height of 20, inset 15 and gap 5: 60 +
                // 15 + 10 = 85.
                measuredHeight = (int) (h + 2 * rowGap + 0.5f);
                break;
            case TTOF_STYLE_BANK_BOND:
                measuredRowHeight = RefitView.measureTextHeight(sampleValueText, rowTextSize);
                // Rows times sample height, plus insets top and bottom, plus gaps between rows.
                // With 3 rows of 20, inset 13 and gap 10: 60 + 26 + 20 = 106.
                h = RefitView.measureTextHeight(sampleValueText, rowTextSize) * rowCount + 2 * verticalInset;
                measuredHeight = (int) (h + rowGap * (rowCount - 1) + 0.5f);
                break;
            case TTOF_STYLE_FLEX_NO_TIME:
            case TTOF_STYLE_QQ_V:
                measuredRowHeight = RefitView.measureTextHeight(sampleValueText, rowTextSize);
                h = RefitView.measureTextHeight(sampleValueText, rowTextSize) * 3 + verticalInset;
                measuredHeight = (int) (h + 2 * rowGap + 0.5f);
                break;
            case TTOF_STYLE_QQ_H:
            case TTOF_STYLE_BANK_BOND_H:
            case TTOF_STYLE_JJ_SM_H:
            case TTOF_STYLE_JJ_HB_H:
                // Height is the larger of two name lines with gap and margins, and 1.2 times the
                // value height, capped at the spec height. The 40/60 split set here is replaced in
                // onDraw for the styles that call computeSplitLayout.
                measuredHeight = (int) Math.min(Math.max((RefitView.measureTextHeight(sampleNameText, middleTextSize) * 2 + contentGap + 2 * edgeMargin),
                        (RefitView.measureTextHeight(sampleValueText, largeTextSize) * 1.2f)), height);
                columnOneWidth = width * 0.4f;
                columnTwoWidth = width * 0.6f;
                break;
            case TTOF_STYLE_QQ_RGRG_V:
                h = RefitView.measureTextHeight(sampleVolumeText, rowTextSize) * 2;
                measuredHeight = (int) (h + 2 * rowGap + 0.5f);
                break;

            // 基金定投
            case TTOF_STYLE_JJ_B:
            // Fixed-investment fund styles: the value block, the bottom gap, a row gap and the
            // insets top and bottom, rounded to the nearest pixel.
            case TTOF_STYLE_JJ_C:
            case TTOF_STYLE_JJ_B_H:
            case TTOF_STYLE_JJ_C_H:
                measuredHeight = (int) (topBlockHeight + bottomGap + rowGap + 2 * verticalInset + 0.5);
                break;
            case TTOF_STYLE_ASSET_C_V:
                // Height is the larger of the stacked value lines with five row gaps and two
                // insets, and two time lines with three gaps and two insets.
                minTextHeight = Math.max(RefitView.measureTextHeight(sampleValueText, largeTextSize) + RefitView.measureTextHeight(sampleValueText, smallTextSize) + columnInset * 2 + rowGap * 5,
                        RefitView.measureTextHeight(sampleTimeText, smallTextSize) * 2 + columnInset * 2 + rowGap * 3);
                measuredHeight = (int) minTextHeight;
                break;
            case TTOF_STYLE_ASSET_C_H:
                // The horizontal asset style has a fixed height taken from a dimension.
                h = getContext().getResources().getDimension(R.dimen.dp_44);
                measuredHeight = (int) h;
                break;
            case TTOF_STYLE_JJ_SM:
            case TTOF_STYLE_JJ_HB_V:
                // The value plus label stack with a 20 px pad, compared with two time lines plus
                // margins and gap; the larger wins.
                minTextHeight = Math.max(RefitView.measureTextHeight(sampleValueText, largeTextSize) + 20 + RefitView.measureTextHeight(sampleLabelText, largeTextSize) + contentGap,
                        RefitView.measureTextHeight(sampleTimeText, smallTextSize) * 2 + edgeMargin * 2 + contentGap);
                measuredHeight = (int) minTextHeight;
                break;
            default:
                minTextHeight = Math.max(RefitView.measureTextHeight(sampleValueText, largeTextSize) + 20,
                        RefitView.measureTextHeight(sampleTimeText, smallTextSize) * 2 + edgeMargin * 2 + contentGap);
                measuredHeight = (int) minTextHeight;
                break;
        }

        // TTOF_STYLE_OTHER hands off to onOwnMeasure, which does nothing here, so the size set by
        // super.onMeasure stays.
        if (viewCombination.equals(ThreeToOneFirstScreenLayout.ViewCombination.TTOF_STYLE_OTHER)) {
            onOwnMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(width, measuredHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 78906, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Coordinates are truncated to ints for hit-testing in findClickId.
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean isClicked;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                totalMoveX = 0;
                totalMoveY = 0;
                // A new gesture resets the movement sums and starts the timer.
                touchStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:        // 响应点击事件
                long clickTime = System.currentTimeMillis() - touchStartTime;
                // A gesture counts as a swipe only when it lasted more than 100 ms and moved past
                // the slop on either axis. An 80 ms flick of 50 px is still tested as a tap.
                if (clickTime > 100 && (totalMoveX > touchSlop || totalMoveY > touchSlop)) {      // 认为此手势为滑动事件
                    break;
                }
                String clickId = findClickId(x, y);                      // 根据点击坐标找到对应的提示key
                // An empty key from a miss finds no tip model, so isClicked is false.
                isClicked = handleTipClick(clickId);                     // 响应点击事件

                // 没有响应点击事件时通知外部
                if (!isClicked && customTouchListener != null) {
                    customTouchListener.onCustomTouch();
                }

                // ACTION_UP returns here, and super.onTouchEvent is not called for it, so the
                // empty onClick never fires from a tap.
                return isClicked;
            case MotionEvent.ACTION_MOVE:
                // Adds the absolute distance since the last event, then moves the reference point,
                // so jitter adds up rather than cancelling.
                totalMoveX += Math.abs(event.getX() - touchDownX);
                totalMoveY += Math.abs(event.getY() - touchDownY);
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setmIds(String[] mIds) {
        this.itemIds = mIds;
    }

    /**
     * Changing the style after construction does not rerun initDimens or initPaint, so sizes and
     * colours stay those of the style given at construction.
     */
    public void setmType(ThreeToOneFirstScreenLayout.ViewCombination mType) {
        this.viewCombination = mType;
    }

    public void setCustomTouchListener(TTOFcontentView.OnCustomTouchListener listener) {
        customTouchListener = listener;
    }

    public String[] getmIds() {
        return itemIds;
    }

    public ThreeToOneFirstScreenLayout.ViewCombination getmType() {
        return viewCombination;
    }

    public void updateBondList(List<TTOFbean> bondList, EQBasicStockInfo stockInfo, IStockType.TTOFstockType stockType) {
        if (PatchProxy.proxy(new Object[]{bondList, stockInfo, stockType}, this, changeQuickRedirect, false, 78932,
                new Class[]{List.class, EQBasicStockInfo.class, IStockType.TTOFstockType.class}, void.class).isSupported) {
            return;
        }
        // rowCount is recomputed only in onMeasure. If the new list needs a different number of
        // rows, the grid keeps the old height until a new layout pass.
        this.bondList = bondList;
        this.stockInfo = stockInfo;
        this.stockType = stockType;
        invalidate();
    }

    @Override
    public void onOwnDraw(Canvas canvas) {

    }

    @Override
    public void onOwnMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    }

    private void computeRowCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78910, new Class[0], void.class).isSupported) {
            return;
        }
        // Rounds up to whole rows: 6 items give 2 rows, 7 give 3, and an empty list gives 0.
        rowCount = bondList.size() / 3;
        if (bondList.size() % 3 != 0) {
            rowCount++;
        }
    }

    /**
     * 设置两列的宽度，各占50%
     */
    private void updateHalfWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78892, new Class[0], void.class).isSupported) {
            return;
        }
        // Each column gets half of the current measured width.
        columnOneWidth = columnTwoWidth = getMeasuredWidth() * 0.5f;
    }

    private void computeAssetWidths() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78891, new Class[0], void.class).isSupported) {
            return;
        }
        // The right column needs the wider of the time sample and two percent samples side by
        // side. The left column needs the wider of the main value and twice the wider of the two
        // small values plus a gap. Indices 0 to 2 must hold beans, because their values are
        // measured directly.
        float width = getMeasuredWidth();
        float h = Math.max(RefitView.measureTextWidth(sampleTimeText, timeTextSize) + edgeMargin,
                RefitView.measureTextWidth(samplePercentText, smallTextSize) * 2 + contentGap + edgeMargin);
        float h2 = Math.max(RefitView.measureTextWidth(dataMap.get(itemIds[0]).getValue(), largeTextSize),
                Math.max(RefitView.measureTextWidth(dataMap.get(itemIds[1]).getValue(), smallTextSize),
                        RefitView.measureTextWidth(dataMap.get(itemIds[2]).getValue(), smallTextSize)) * 2 + contentGap);
        float total = h + h2 + contentGap * 2;
        // If the two needs, gaps and margin overflow the width, it falls back to 40/60. With width
        // 1000 it uses 400 and 600; otherwise the left gets its need plus the margin, and the
        // right gets exactly its need.
        if (total + edgeMargin >= width) {
            columnTwoWidth = 3 * width / 5;
            columnOneWidth = width * 2 / 5;
        } else {
            columnOneWidth = h2 + edgeMargin;
            columnTwoWidth = h;
        }
    }

    /**
     * 计算左右两列的宽度
     */
    private void computeSplitLayout(boolean isSingle) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSingle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78894, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        float width = getMeasuredWidth();

        // Defaults of two thirds and one third. Both branches at the end replace them, so they act
        // only as defaults.
        columnOneWidth = width * 0.6666667f;
        columnTwoWidth = width * 0.33333334f;

        float h;
        // The right column must hold the time sample or the change values: three percent samples
        // when isSingle is false, two when it is true, plus gaps and margins.
        if (!isSingle) {
            h = Math.max(RefitView.measureTextWidth(sampleTimeText, timeTextSize) + edgeMargin, RefitView.measureTextWidth(samplePercentText, smallTextSize) * 3 + contentGap + 2 * edgeMargin);
        } else {
            h = Math.max(RefitView.measureTextWidth(sampleTimeText, timeTextSize) + edgeMargin, RefitView.measureTextWidth(samplePercentText, smallTextSize) * 2 + contentGap + edgeMargin);
        }

        String value = dataMap.get(itemIds[0]).getValue();

        // A "--" value is measured as the sample value, so the left column does not shrink while
        // data is loading.
        String string = "--".equals(value) ? sampleValueText : value;

        float f2 = Math.max(RefitView.measureTextWidth(stockInfo.mStockName, middleTextSize), RefitView.measureTextWidth(stockInfo.mHexinCode, middleTextSize))
                + edgeMargin + RefitView.measureTextWidth(string, largeTextSize);

        // Both needs get 10% slack. With width 1000, right need 300, left need 500, gap 20 and
        // margin 20, the total 300 + 500 + 40 + 20 = 860 fits, so the left gets 500 and the right
        // 1000 - 500 - 20 = 480. If it did not fit, the right would get 300 and the left 680.
        float change = h * 1.1f;
        float measureChangeAndRate = f2 * 1.1f;

        if (change + measureChangeAndRate + 2 * contentGap + edgeMargin >= width) {
            columnTwoWidth = change;
            columnOneWidth = width - change - contentGap;
        } else {
            columnOneWidth = measureChangeAndRate;
            columnTwoWidth = width - measureChangeAndRate - contentGap;
        }
    }

    private void computeNameLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78893, new Class[0], void.class).isSupported) {
            return;
        }
        float width = getMeasuredWidth();
        // Right column needs the time sample or two percent samples with the gap and both margins.
        // Left column needs the wider of the main value at large size and its label at middle
        // size.
        float h = Math.max(RefitView.measureTextWidth(sampleTimeText, timeTextSize) + edgeMargin, RefitView.measureTextWidth(samplePercentText, smallTextSize) * 2 + contentGap + edgeMargin * 2);
        float textSize2 = Math.max(RefitView.measureTextWidth(dataMap.get(itemIds[0]).getValue(), largeTextSize), RefitView.measureTextWidth(dataMap.get(itemIds[0]).getIdZh(), middleTextSize));

        // Overflow falls back to 40/60. Otherwise each column gets exactly its need, with no
        // margin added to the left as computeAssetWidths adds.
        if (h + textSize2 + contentGap * 2 + edgeMargin >= width) {
            columnTwoWidth = 3 * width / 5;
            columnOneWidth = width * 2 / 5;
        } else {
            columnOneWidth = textSize2;
            columnTwoWidth = h;
        }
    }

    private String findClickId(int x, int y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(x), Integer.valueOf(y)}, this, changeQuickRedirect, false, 78907, new Class[]{int.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        // Each icon's rectangle is widened by 20 px on every side, so a 20 px icon takes taps over
        // about 60 px square. Icons are checked in the map's index order, the first hit wins, and
        // a miss returns an empty string.
        for (int i = 0; i < clickItems.size(); i++) {
            ClickItem clickItem = this.clickItems.valueAt(i);
            if (clickItem != null && x > (clickItem.left - 20) && x < (clickItem.right + 20)) {
                if (y > (clickItem.top - 20) && y < (clickItem.bottom + 20)) {       // 命中图标
                    return clickItem.key;
                }
            }
        }
        return result;
    }

    private String getStockCodeDisplayValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78929, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty code when StockTypeAnalyse.isTlbjStock matches; otherwise the code, or
        // "--" when it is null.
        if (StockTypeAnalyse.isTlbjStock(stockInfo)) {
            return "";
        }
        return stockInfo.mHexinCode != null ? stockInfo.mHexinCode : "--";
    }

    private void drawFlexWithTime(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78890, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // A remote code switch decides whether the first row shows the time text; when it is off,
        // the plain three-row grid is drawn.
        if (CodeSwitch.getSwitchFlag("tto_first_screen_code_switch")) {
            drawThreeRowGridWithTime(canvas);
        } else {
            drawThreeRowGrid(canvas);
        }
    }

    private String buildWeixinText(String label1, String label2, String label3, TTOFbean f1, TTOFbean f2, TTOFbean f3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{label1, label2, label3, f1, f2, f3}, this, changeQuickRedirect, false, 78934,
                new Class[]{String.class, String.class, String.class, TTOFbean.class, TTOFbean.class, TTOFbean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        // A missing bean becomes "--". The result is labels and values on three lines, for example
        // "最新价  12.3\n涨跌幅  1.2%\n涨跌额  0.15".
        sb.append(label1).append(f1 != null ? f1.getValue() : "--").append(label2).append(f2 != null ? f2.getValue() : "--").append(label3).append(f3 != null ? f3.getValue() : "--");
        String shareData = sb.toString();
        boolean isError = false;

        // Any "--" or literal "null" in the text marks it as an error and uploads it to ELK; the
        // text is still returned to the caller.
        if (shareData.contains("--") || shareData.contains("null")) {
            isError = true;
        }

        if (isError) {
            ElkLogUploadManager.logWithType("ERROR", TAG, "createWeiXinShareText(), shareText:" + shareData + "\tmStockType:" + stockType);
        }

        String stockCode = stockInfo == null ? "" : stockInfo.mStockCode;
        TTOShareLog.logShare(stockCode, TAG, "createWeiXinShareText: " + shareData + ", mStockType = " + stockType, isError);
        return shareData;
    }

    private boolean handleTipClick(String tipKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tipKey}, this, changeQuickRedirect, false, 78908, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean clickItem = false;
        // True only when the key has a tip model in the config file; only then does the dialog
        // open and the tap count as consumed.
        if (TTOConfigFileManager.getInstance().getIndexTipModels().containsKey(tipKey)) {
            showTipDialog((TTOFCIndexTipModel) TTOConfigFileManager.getInstance().getIndexTipModels().get(tipKey));
            clickItem = true;
        }
        return clickItem;
    }

    /**
     * 资产类横向车头
     */
    private void drawAssetHead(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78918, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // The left half of column one holds name over code, the right half holds price over the
        // two change values, and column two holds time over its label. Rows sit at 2·rowGap +
        // block and 2·height − rowGap − block.
        int measuredHeight = getMeasuredHeight();
        paint.reset();

        TTOFbean tTOFbean = dataMap.get(itemIds[0]);
        String name = stockInfo.mStockName != null ? stockInfo.mStockName : "--";
        String codeString = stockInfo.mHexinCode != null ? stockInfo.mHexinCode : "--";

        // With height 100 and rowGap 4: block = (100 − 4 − 2) / 2 = 47, top y = 8 + 47 = 55,
        // bottom y = 200 − 4 − 47 = 149.
        float block = (measuredHeight - rowGap - rowGap / 2) / 2;

        // 股票名称和代码
        paint.setColor(SkinManager.getInstance().getColor(R.color.color_T1));
        paint.setTextAlign(Paint.Align.LEFT);
        // Saves the starting typeface so the time label and delisting text can go back to it after
        // the medium and money faces.
        Typeface typeface = paint.getTypeface();
        paint.setTypeface(FontManager.getInstance().getMediumTypeface(getContext()));
        RefitView.drawFittedText(name, largeTextSize, columnOneWidth / 2 - edgeMargin - contentGap, rowGap + rowGap + block, paint, columnInset, canvas, smallestTextSize);
        paint.setColor(SkinManager.getInstance().getColor(R.color.color_T3));
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
        RefitView.drawFittedText(codeString, middleTextSize, columnOneWidth / 2 - edgeMargin - contentGap, measuredHeight - rowGap / 2 + measuredHeight - rowGap / 2 - block, paint, columnInset, canvas, smallestTextSize);

        // 最新价
        if (tTOFbean != null) {
            paint.setStrokeWidth(2);
            paint.setColor(tTOFbean.getColor());
            paint.setTypeface(FontManager.getInstance().getBoldTypeface(getContext()));
            if (tTOFbean.getValue() != null) {
                tTOFbean.getValue().length();
            }
            RefitView.drawFittedText(tTOFbean.getValue(), extraLargeTextSize, columnOneWidth / 2 - contentGap, rowGap + rowGap + block, paint, columnOneWidth / 2 + contentGap, canvas, smallestTextSize);
        }

        // A delisted item shows the delisting text in place of both change values.
        if (isFundHolder()) {
            paint.setTypeface(typeface);
            paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(delistText, smallTextSize, columnOneWidth / 2 - contentGap, measuredHeight - rowGap / 2 + measuredHeight - rowGap / 2 - block, paint, columnOneWidth / 2 + contentGap, canvas, smallestTextSize);
            paint.setTypeface(typeface);
        } else {
            paint.reset();

            TTOFbean tTOFbean2 = dataMap.get(itemIds[1]);
            TTOFbean tTOFbean3 = dataMap.get(itemIds[2]);
            // Without both change beans, the time column is skipped as well, because the method
            // returns here.
            if (tTOFbean2 == null || tTOFbean3 == null) {
                return;
            }

            paint.setColor(tTOFbean2.getColor());
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(FontManager.getInstance().getMediumTypeface(getContext()));
            // Splits the right half of column one into two slots. With columnOneWidth 400 and
            // contentGap 10: inner = (200 − 20) / 2 = 90, the first change value starts at x 210
            // and the second at 210 + 90 + 10 = 310.
            float inner = (columnOneWidth / 2 - contentGap * 2) / 2;
            RefitView.drawFittedText(tTOFbean2.getValue(), smallTextSize, inner, measuredHeight - rowGap / 2 + measuredHeight - rowGap / 2 - block, paint, columnOneWidth / 2 + contentGap, canvas, smallestTextSize);
            paint.setColor(tTOFbean3.getColor());
            RefitView.drawFittedText(tTOFbean3.getValue(), smallTextSize, inner + contentGap, measuredHeight - rowGap / 2 + measuredHeight - rowGap / 2 - block, paint, columnOneWidth / 2 + contentGap + inner + contentGap, canvas, smallestTextSize);
        }

        // The time stays "--" unless the last id is the time key and its value is all digits,
        // which formatTime needs.
        String timeText = "--";
        if (TIME_KEY.equals(itemIds[itemIds.length - 1]) && dataMap.get(TIME_KEY) != null) {     // 判断时间条数据
            String upTime = dataMap.get(TIME_KEY).getValue();
            if (upTime != null && TextUtils.isDigitsOnly(upTime)) {
                timeText = formatTime(upTime);
            }
        }
        paint.setColor(SkinManager.getInstance().getColor(R.color.color_T1));
        RefitView.drawFittedText(timeText, middleTextSize, columnTwoWidth * 3 / 4, rowGap + rowGap + block, paint, columnOneWidth + contentGap * 2, canvas, smallestTextSize);
        paint.setColor(SkinManager.getInstance().getColor(R.color.color_T2));
        paint.setTypeface(typeface);
        String timeString = getContext().getResources().getString(R.string.ifind_str_asset_update_time);
        RefitView.drawFittedText(timeString, middleTextSize, columnTwoWidth * 3 / 4, measuredHeight - rowGap / 2 + measuredHeight - rowGap / 2 - block, paint, columnOneWidth + contentGap * 2, canvas, smallestTextSize);
    }

    /**
     * 资产类竖向车头
     */
    private void drawAssetCHeader(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78913, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Requires beans at itemIds 0 to 2. Index 3 is checked for null later in
        // drawPriceRowForAsset.
        float measuredHeight = getMeasuredHeight();
        paint.setStrokeWidth(2);
        TTOFbean tTOFbean = dataMap.get(itemIds[0]);
        // Half of the height left after the value line, the change line and five row gaps; it
        // centres the stack vertically.
        float block = (measuredHeight - RefitView.measureTextHeight(tTOFbean.getValue(), largeTextSize) - RefitView.measureTextHeight(tTOFbean.getValue(), smallTextSize) - rowGap * 5) / 2;

        paint.reset();

        // 最新价
        paint.setTypeface(FontManager.getInstance().getBoldTypeface(getContext()));
        // Sets the fitted size before getTextBounds, so hValue is the real ink height of the value
        // as it will be drawn.
        paint.setTextSize(RefitView.fitTextSize(tTOFbean.getValue(), largeTextSize, columnOneWidth - edgeMargin * 2, smallestTextSize));
        paint.setColor(tTOFbean.getColor());
        paint.getTextBounds(tTOFbean.getValue(), 0, tTOFbean.getValue().length(), textBounds);
        float hValue = textBounds.height();
        paint.setTextAlign(Paint.Align.LEFT);
        // The value baseline is 2·block + hValue; the change row then sits 5·rowGap below, in the
        // same doubled form.
        float valueY = block + block + hValue;
        RefitView.drawFittedText(tTOFbean.getValue(), largeTextSize, columnOneWidth - edgeMargin, valueY, paint, edgeMargin, canvas, smallestTextSize);

        paint.setTypeface(FontManager.getInstance().getMediumTypeface(getContext()));
        if (isFundHolder()) {
            paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
            RefitView.drawFittedText(delistText, smallTextSize, (columnOneWidth - edgeMargin - contentGap) / 2, block + hValue + rowGap * 5 + measuredHeight - block, paint, edgeMargin, canvas, smallestTextSize);
        } else {
            TTOFbean tTOFbean2 = dataMap.get(itemIds[1]);
            paint.setColor(tTOFbean2.getColor());
            paint.setTextAlign(Paint.Align.LEFT);
            float rowTop = block + hValue;
            RefitView.drawFittedText(tTOFbean2.getValue(), smallTextSize, (columnOneWidth - edgeMargin - contentGap) / 2, rowTop + rowGap * 5 + measuredHeight - block, paint, edgeMargin, canvas, smallestTextSize);
            TTOFbean tTOFbean3 = dataMap.get(itemIds[2]);
            paint.setColor(tTOFbean3.getColor());
            paint.setTextAlign(Paint.Align.LEFT);
            // The second change value gets half of the column, less the margin and gap; a tip icon
            // takes back tipIconGap·2 + 20 px from that.
            float f0 = (columnOneWidth - edgeMargin - contentGap) / 2;

            if (hasTipFor(tTOFbean)) {
                drawTipIcon(edgeMargin, (columnOneWidth - edgeMargin - contentGap) / 2, rowTop + rowGap * 5 + measuredHeight - block, canvas);
                f0 -= tipIconGap * 2 + 20;
            }
            RefitView.drawFittedText(tTOFbean3.getValue(), smallTextSize, f0, rowTop + rowGap * 5 + measuredHeight - block, paint, (columnOneWidth + edgeMargin) / 2, canvas, smallestTextSize);
        }
        // Part −1 divides column two into two slots for the label and value pairs.
        drawPriceRowForAsset(canvas, -1, valueY, hValue + block + rowGap * 5 + measuredHeight - block);
    }

    /**
     * 资产类车头右侧：标签、数值及更新时间
     */
    private void drawPriceRowForAsset(Canvas canvas, int part, float firstBaseLine, float secondBaseLine) {
        if (PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(part), Float.valueOf(firstBaseLine), Float.valueOf(secondBaseLine)}, this, changeQuickRedirect, false, 78924,
                new Class[]{Canvas.class, int.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        getMeasuredHeight();
        // Zero or negative part means two slots.
        int row = part <= 0 ? 2 : part;
        float availableWidth = columnTwoWidth / row;
        paint.reset();
        // Needs a fourth id. Nothing on the right is drawn when that bean is missing.
        TTOFbean tTOFbean = dataMap.get(itemIds[3]);
        if (tTOFbean == null) {
            return;
        }
        paint.setColor(labelColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The value returned by drawFittedText is used as the label's drawn width, so the value
        // starts DP_8 after the label ends.
        float labelWidth = RefitView.drawFittedText(tTOFbean.getIdZh(), smallTextSize, availableWidth, firstBaseLine, paint, columnOneWidth + edgeMargin * 2, canvas, smallestTextSize);
        float timeLabelWidth = RefitView.drawFittedText(getContext().getResources().getString(R.string.ifind_str_asset_update_time), smallTextSize, availableWidth,
                secondBaseLine, paint, columnOneWidth + edgeMargin * 2, canvas, smallestTextSize);
        float dimension = getContext().getResources().getDimension(R.dimen.DP_8);
        paint.setColor(tTOFbean.getColor());
        paint.setTypeface(FontManager.getInstance().getBoldTypeface(getContext()));
        RefitView.drawFittedText(tTOFbean.getValue(), smallTextSize, availableWidth, firstBaseLine, paint, columnOneWidth + edgeMargin * 2 + labelWidth + dimension, canvas, smallestTextSize);

        // Same time rule as drawAssetHead: "--" unless the last id is the time key and its value
        // is all digits.
        String timeText = "--";
        if (TIME_KEY.equals(itemIds[itemIds.length - 1]) && dataMap.get(TIME_KEY) != null) {     // 判断时间条数据
            String upTime = dataMap.get(TIME_KEY).getValue();
            if (upTime != null && TextUtils.isDigitsOnly(upTime)) {
                timeText = formatTime(upTime);
            }
        }
        RefitView.drawFittedText(timeText, smallTextSize, columnTwoWidth * 3 / 4, secondBaseLine, paint, columnOneWidth + edgeMargin * 2 + timeLabelWidth + dimension, canvas, smallestTextSize);
    }

    /**
     * BANK_BOND_H 样式车头
     */
    private void drawBankBondHead(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78902, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        float measuredWidth = getMeasuredWidth();
        // Two rows. The unit is one sixth of the width left after padding and two column gaps;
        // name and code take two units, and each pair takes two.
        float block = (getMeasuredHeight() - blockPaddingY * 2) / 2;
        float mstockName = (measuredWidth - paddingStart * 2 - columnSpacing * 2) / 6;

        String name = stockInfo.mStockName != null ? stockInfo.mStockName : "--";
        String codeString = stockInfo.mHexinCode != null ? stockInfo.mHexinCode : "--";

        List<TTOFbean> bonds = new ArrayList<>();

        // Needs at least six bond items. It takes items 0, 1, 5 and 2 in that order, so item 5
        // fills the top-right slot.
        if (bondList != null && bondList.size() > 5) {
            // The label colour is written onto the beans themselves, and drawPairItem reads that
            // colour for the value text.
            bondList.get(0).setColor(labelColor);
            bonds.add(bondList.get(0));
            bondList.get(1).setColor(labelColor);
            bonds.add(bondList.get(1));
            bondList.get(5).setColor(labelColor);
            bonds.add(bondList.get(5));
            bondList.get(2).setColor(labelColor);
            bonds.add(bondList.get(2));
        }
        if (bonds.size() < 4) {
            return;
        }
        for (int i = 0; i < 2; i++) {
            // With height 100, blockPaddingY 10 and itemSpacing 8: block 40, row 0 at 80 − 40 + 8
            // = 48, row 1 at 160 − 40 + 16 = 136.
            float textY = (float) (i + 1) * block * 2 - block + itemSpacing * (float) (i + 1);
            if (i == 0) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float mstockCode = paddingStart;
                RefitView.drawFittedText(name, labelSize, mstockName * 2 - nameGap, textY, paint, mstockCode, canvas, minScale);

                // Each slot moves right by one column spacing plus two units.
                mstockCode += (columnSpacing + mstockName * 2);
                drawPairItem(canvas, mstockName, bonds.get(0), textY, mstockName - nameGap, mstockCode);

                mstockCode += (columnSpacing + mstockName * 2);
                drawPairItem(canvas, mstockName, bonds.get(1), textY, mstockName - nameGap, mstockCode);
            }
            if (i == 1) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float mstockCode = paddingStart;
                RefitView.drawFittedText(codeString, valueTextSize, mstockName * 2, textY, paint, mstockCode, canvas, minScale);

                mstockCode += (columnSpacing + mstockName * 2);
                drawPairItem(canvas, mstockName, bonds.get(2), textY, mstockName - nameGap, mstockCode);

                mstockCode += (columnSpacing + mstockName * 2);
                drawPairItem(canvas, mstockName, bonds.get(3), textY, mstockName - nameGap, mstockCode);
            }
        }
    }

    /**
     * BANK_BOND 样式：每行三项的网格
     */
    private void drawBankBondGrid(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78901, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        float measuredWidth = getMeasuredWidth();
        // Height inside the top and bottom insets. It is split into rowCount blocks with rowGap
        // between them.
        float measuredHeight = getMeasuredHeight() - verticalInset * 2;

        // With rowCount 0 this float division gives infinity, but the row loop below never runs.
        float block = (measuredHeight - (rowCount - 1) * rowGap) / rowCount;
        // Six units across, each cell two units. With width 720, columnInset 15 and columnGap 18:
        // unit = (720 − 66) / 6 = 109, cell 218, and cells start at x 15, 251 and 487.
        float mstockName = (measuredWidth - (columnInset + columnGap) * 2) / 6;

        for (int i = 0; i < rowCount; i++) {
            float textY = (float) (i + 1) * block * 2 - 0.5f * block + i * 2 * rowGap + verticalInset;
            int rowStart = i * 3;
            // The size check stops a short final row, for example 7 items put one cell in the
            // third row.
            for (int j = rowStart; j < rowStart + 3 && j < bondList.size(); j++) {
                TTOFbean tTOFbean = bondList.get(j);

                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float column = j - rowStart;
                float cellWidth = mstockName * 2;
                float mstockCode = columnInset + columnGap * column + column * cellWidth;
                float mLabelWidth = RefitView.measureTextWidth(tTOFbean.getIdZh(), smallTextSize);
                // The label is fitted to its own measured width, with smallTextSize as the
                // minimum, so it keeps its full size and the value takes what is left.
                RefitView.drawFittedText(tTOFbean.getIdZh(), smallTextSize, mLabelWidth, textY, paint, mstockCode, canvas, smallTextSize);

                paint.setTextAlign(Paint.Align.RIGHT);
                // The right-aligned value ends at the cell's right edge and gets the cell width
                // minus the label and one gap, less tipIconGap·2 + 20 px when an icon is drawn.
                float tipIconWidth = cellWidth - tipIconGap - mLabelWidth;
                if (hasTipFor(tTOFbean)) {
                    drawTipIcon(mstockCode, mLabelWidth, textY, canvas);
                    tipIconWidth -= tipIconGap * 2 + 20;
                }
                Typeface typeface = paint.getTypeface();
                paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                RefitView.drawFittedText(tTOFbean.getValue(), middleTextSize, tipIconWidth, textY, paint, mstockCode + cellWidth, canvas, minTextSize);
                paint.setTypeface(typeface);
            }
        }
    }

    private void drawPairItem(Canvas canvas, float columnWidth, TTOFbean tTOFbean, float textY, float textWidth, float startX) {
        if (PatchProxy.proxy(new Object[]{canvas, Float.valueOf(columnWidth), tTOFbean, Float.valueOf(textY), Float.valueOf(textWidth), Float.valueOf(startX)}, this, changeQuickRedirect, false, 78912,
                new Class[]{Canvas.class, float.class, TTOFbean.class, float.class, float.class, float.class}, void.class).isSupported) {
            return;
        }

        // The label sits at startX in a one-unit column. The value is right-aligned at startX +
        // 2·columnWidth, so a pair spans two units.
        paint.setColor(labelColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float labelEndX = RefitView.drawFittedText(tTOFbean.getIdZh(), labelTextSize, columnWidth, textY, paint, startX, canvas, minScale);

        paint.setColor(tTOFbean.getColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        // The tip icon is drawn just after the label's drawn end, and the value gives up the
        // icon's 20 px plus two gaps.
        float valueAvailableWidth = columnWidth - tipIconGap;
        if (hasTipFor(tTOFbean)) {
            drawTipIcon(startX, labelEndX, textY, canvas);
            valueAvailableWidth -= tipIconGap * 2 + 20;
        }

        Typeface typeface = paint.getTypeface();
        paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
        RefitView.drawFittedText(tTOFbean.getValue(), valueTextSize, valueAvailableWidth, textY, paint, startX + columnWidth * 2, canvas, minScale);
        paint.setTypeface(typeface);
    }

    /**
     * 根据mType和mIds画两行数据（带时间）
     */
    private void drawFlexRowsWithTime(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78899, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Ten units across the width left of headerWidth, after padding. Each slot advances by
        // columnSpacing + 2 units, so with padding 10, unit 50 and spacing 15 the slots start at
        // 10, 125, 240, 355 and 470.
        float contentWidth = getMeasuredWidth() - headerWidth;

        float portion = (getMeasuredHeight() - blockPaddingY * 2) / 2;
        float charWidth = (contentWidth - paddingStart * 2) / 10;

        // 股票名称和代码
        final String name = stockInfo.mStockName != null ? stockInfo.mStockName : "--";
        final String code = getStockCodeDisplayValue();

        for (int i = 0; i < 2; i++) {
            // Same baselines as drawBankBondHead: row i at (i + 1)·2·portion − portion +
            // itemSpacing·(i + 1).
            float mstockCode = (float) (i + 1) * portion * 2 - portion + itemSpacing * (float) (i + 1);

            if (i == 0) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float labelX = paddingStart;
                RefitView.drawFittedText(name, labelSize, charWidth * 2 - nameGap, mstockCode, paint, labelX, canvas, minScale);

                paint.setTextAlign(Paint.Align.LEFT);

                labelX += (columnSpacing + charWidth * 2);
                // Row 0 shows the name, the item at index 3, pairs 1 and 2, and pair 8 when there
                // are more than eight ids. The ids must reach at least index 7.
                paint.setColor(dataMap.get(itemIds[3]).getColor());

                Typeface typeface = paint.getTypeface();
                paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                RefitView.drawFittedText(dataMap.get(itemIds[3]).getValue(), subValueTextSize, charWidth * 2 - nameGap, mstockCode, paint, labelX, canvas, minScale);
                paint.setTypeface(typeface);

                paint.setTextAlign(Paint.Align.RIGHT);
                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[1]), mstockCode, charWidth - nameGap, labelX);

                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[2]), mstockCode, charWidth - nameGap, labelX);

                if (itemIds.length > 8) {
                    labelX += (columnSpacing + charWidth * 2);
                    drawPairItem(canvas, charWidth, dataMap.get(itemIds[8]), mstockCode, charWidth - nameGap, labelX);
                }
            }

            if (i == 1) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);

                float labelX = paddingStart;

                Typeface typeface2 = paint.getTypeface();
                paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                RefitView.drawFittedText(code, valueTextSize, charWidth * 2, mstockCode, paint, labelX, canvas, minScale);

                paint.setTextAlign(Paint.Align.LEFT);

                labelX += (columnSpacing + charWidth * 2);

                // Row 1 shows the code, then items 6 and 7 in one slot (or the delisting text),
                // pairs 4 and 5, and pair 9 when there are more than nine ids.
                if (isFundHolder()) {
                    paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    RefitView.drawFittedText(delistText, valueTextSize, charWidth - nameGap, mstockCode, paint, labelX, canvas, minScale);
                } else {
                    paint.setColor(dataMap.get(itemIds[6]).getColor());

                    paint.setTextAlign(Paint.Align.LEFT);
                    RefitView.drawFittedText(dataMap.get(itemIds[6]).getValue(), valueTextSize, charWidth - nameGap, mstockCode, paint, labelX, canvas, minScale);

                    paint.setTextAlign(Paint.Align.RIGHT);

                    paint.setColor(dataMap.get(itemIds[7]).getColor());
                    // The second value is right-aligned two units along, so it shares a slot with
                    // the left-aligned first value.
                    RefitView.drawFittedText(dataMap.get(itemIds[7]).getValue(), valueTextSize, charWidth - nameGap, mstockCode, paint, labelX + charWidth * 2, canvas, minScale);
                }
                paint.setTypeface(typeface2);

                paint.setTextAlign(Paint.Align.LEFT);
                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[4]), mstockCode, charWidth - nameGap, labelX);

                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[5]), mstockCode, charWidth - nameGap, labelX);

                if (itemIds.length > 9) {
                    labelX += (columnSpacing + charWidth * 2);
                    drawPairItem(canvas, charWidth, dataMap.get(itemIds[9]), mstockCode, charWidth - nameGap, labelX);
                }
            }
        }
    }

    private void drawFlexRows(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78900, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Same grid as drawFlexRowsWithTime with a different mapping: row 0 is value 0 and pairs
        // 1, 2 and 7; row 1 is values 5 and 6 and pairs 3, 4 and 8. At least nine ids are
        // required.
        float contentWidth = getMeasuredWidth() - headerWidth;

        float portion = (getMeasuredHeight() - blockPaddingY * 2) / 2;
        float charWidth = (contentWidth - paddingStart * 2) / 10;

        // 股票名称和代码
        final String name = stockInfo.mStockName != null ? stockInfo.mStockName : "--";
        final String codeString = stockInfo.mHexinCode != null ? stockInfo.mHexinCode : "--";

        for (int i = 0; i < 2; i++) {
            float mstockCode = (float) (i + 1) * portion * 2 - portion + itemSpacing * (float) (i + 1);

            if (i == 0) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float labelX = paddingStart;

                RefitView.drawFittedText(name, labelSize, charWidth * 2 - nameGap, mstockCode, paint, labelX, canvas, minScale);
                paint.setTextAlign(Paint.Align.LEFT);

                labelX += (columnSpacing + charWidth * 2);
                paint.setColor(dataMap.get(itemIds[0]).getColor());
                Typeface typeface = paint.getTypeface();
                paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                RefitView.drawFittedText(dataMap.get(itemIds[0]).getValue(), subValueTextSize, charWidth * 2 - nameGap, mstockCode, paint, labelX, canvas, minScale);
                paint.setTypeface(typeface);

                paint.setTextAlign(Paint.Align.RIGHT);

                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[1]), mstockCode, charWidth - nameGap, labelX);

                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[2]), mstockCode, charWidth - nameGap, labelX);

                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[7]), mstockCode, charWidth - nameGap, labelX);
            }

            if (i == 1) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);

                float labelX = paddingStart;

                Typeface typeface2 = paint.getTypeface();
                paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                RefitView.drawFittedText(codeString, valueTextSize, charWidth * 2, mstockCode, paint, labelX, canvas, minScale);

                paint.setTextAlign(Paint.Align.LEFT);

                labelX += (columnSpacing + charWidth * 2);

                if (isFundHolder()) {
                    paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
                    RefitView.drawFittedText(delistText, valueTextSize, charWidth - nameGap, mstockCode, paint, labelX, canvas, minScale);
                } else {
                    paint.setColor(dataMap.get(itemIds[5]).getColor());

                    paint.setTextAlign(Paint.Align.LEFT);
                    RefitView.drawFittedText(dataMap.get(itemIds[5]).getValue(), valueTextSize, charWidth - nameGap, mstockCode, paint, labelX, canvas, minScale);

                    paint.setTextAlign(Paint.Align.RIGHT);

                    paint.setColor(dataMap.get(itemIds[6]).getColor());
                    RefitView.drawFittedText(dataMap.get(itemIds[6]).getValue(), valueTextSize, charWidth - nameGap, mstockCode, paint, labelX + charWidth * 2, canvas, minScale);
                }
                paint.setTypeface(typeface2);

                paint.setTextAlign(Paint.Align.LEFT);
                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[3]), mstockCode, charWidth - nameGap, labelX);

                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[4]), mstockCode, charWidth - nameGap, labelX);

                labelX += (columnSpacing + charWidth * 2);
                drawPairItem(canvas, charWidth, dataMap.get(itemIds[8]), mstockCode, charWidth - nameGap, labelX);
            }
        }
    }

    private void drawFlexNormalCell(Canvas canvas, float contentCode, TTOFbean tTOFbean, float stockNameIndex, float textWidth, float labelX) {
        if (PatchProxy.proxy(new Object[]{canvas, Float.valueOf(contentCode), tTOFbean, Float.valueOf(stockNameIndex), Float.valueOf(textWidth), Float.valueOf(labelX)}, this, changeQuickRedirect, false, 78911,
                new Class[]{Canvas.class, float.class, TTOFbean.class, float.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        // A missing bean or canvas is logged and skipped, so an absent field leaves a blank cell
        // instead of failing.
        if (tTOFbean == null || canvas == null) {
            Log.d(TAG, "bean or canvas is null when call drawFlexNormal()");
            return;
        }
        // The label is drawn at its own measured width at middle size. The right-aligned value
        // ends at labelX + 2·contentCode.
        float labelWidth = RefitView.measureTextWidth(tTOFbean.getIdZh(), middleTextSize);

        // draw label
        paint.setColor(labelColor);
        paint.setTextAlign(Paint.Align.LEFT);
        RefitView.drawFittedText(tTOFbean.getIdZh(), middleTextSize, labelWidth, stockNameIndex, paint, labelX, canvas, minTextSize);

        // draw value
        paint.setColor(tTOFbean.getColor());
        paint.setTextAlign(Paint.Align.RIGHT);

        // With contentCode 100, label width 40 and tipIconGap 3, the value gets 157 px, or 157 −
        // 26 = 131 when a tip icon is drawn.
        float valueAvailableWidth = contentCode * 2 - labelWidth - tipIconGap;
        if (hasTipFor(tTOFbean)) {
            drawTipIcon(labelX, labelWidth, stockNameIndex, canvas);
            valueAvailableWidth -= tipIconGap * 2 + 20;
        }

        Typeface typeface = paint.getTypeface();
        paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
        RefitView.drawFittedText(tTOFbean.getValue(), middleTextSize, valueAvailableWidth, stockNameIndex, paint, labelX + contentCode * 2, canvas, minTextSize);
        paint.setTypeface(typeface);
    }

    private void drawThreeRowGrid(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78896, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        float width = getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        // Three equal row blocks after the inset and two row gaps; with height 150, inset 15 and
        // gap 5 each block is about 41.7.
        float block = (measuredHeight - verticalInset - rowGap * 2) / 3;
        // 单元格行高按数据项个数分为两行或三行
        float cellBlock = (measuredHeight - verticalInset - rowGap * 2) / (itemIds.length > 8 ? 3 : 2);
        // Six units across after two insets and two column gaps, giving three two-unit columns per
        // row.
        float contentStartX = (width - (columnGap + columnInset) * 2) / 6;
        // Extra lift for the large value in row 1, the inset minus the column inset, plus
        // global_16 at the draw call.
        float mstockName = verticalInset - columnInset;

        for (int i = 0; i < 3; i++) {
            float textY = (float) (i + 1) * block * 2 - block * 0.5f + verticalInset + i * 2 * rowGap;
            float cellY = (float) (i + 1) * cellBlock * 2 - 0.5f * cellBlock + verticalInset + i * 2 * rowGap;
            if (i == 0) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                // Row 0 skips its first slot. The large value drawn on row 1 is raised toward that
                // space.
                float mstockCode = columnInset;

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[1]), cellY, contentStartX - tipIconGap, mstockCode);

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[2]), cellY, contentStartX - tipIconGap, mstockCode);
            }

            if (i == 1) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);

                float mstockCode = columnInset;
                float contentWidth = getContext().getResources().getDimension(R.dimen.global_16);

                TTOFbean tTOFbean = dataMap.get(itemIds[3]);
                if (tTOFbean != null) {
                    paint.setColor(tTOFbean.getColor());
                    Typeface typeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    // The value at index 3 spans two units plus a column gap, fitted at the
                    // extra-large size.
                    RefitView.drawFittedText(tTOFbean.getValue(), extraLargeTextSize, contentStartX * 2 + columnGap - tipIconGap, textY - mstockName - contentWidth, paint, mstockCode, canvas, minTextSize);
                    paint.setTypeface(typeface);
                }

                paint.setTextAlign(Paint.Align.RIGHT);
                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[4]), cellY, contentStartX - tipIconGap, mstockCode);

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[5]), cellY, contentStartX - tipIconGap, mstockCode);
            }

            if (i == 2) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float mstockCode = columnInset;

                // Row 2's first slot holds items 6 and 7 side by side, or the delisting text.
                if (isFundHolder()) {
                    paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
                    Typeface typeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    RefitView.drawFittedText(delistText, largeTextSize, contentStartX - tipIconGap / 2, textY, paint, mstockCode, canvas, minTextSize);
                    paint.setTypeface(typeface);
                } else {
                    paint.setColor(dataMap.get(itemIds[6]).getColor());
                    Typeface typeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    RefitView.drawFittedText(dataMap.get(itemIds[6]).getValue(), largeTextSize, contentStartX - tipIconGap / 2, textY, paint, mstockCode, canvas, minTextSize);

                    paint.setTextAlign(Paint.Align.RIGHT);
                    paint.setColor(dataMap.get(itemIds[7]).getColor());
                    RefitView.drawFittedText(dataMap.get(itemIds[7]).getValue(), largeTextSize, contentStartX - tipIconGap / 2, textY, paint, mstockCode + contentStartX * 2, canvas, minTextSize);

                    paint.setTypeface(typeface);
                }

                // Extra cells appear only when the id list is long enough; the tenth id places its
                // cell one slot further right.
                if (itemIds.length > 8) {
                    mstockCode += (columnGap + contentStartX * 2);
                    drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[8]), cellY, contentStartX - tipIconGap, mstockCode);
                }

                if (itemIds.length > 9) {
                    float nextX = mstockCode + (columnGap + contentStartX * 2);
                    drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[9]), cellY, contentStartX - tipIconGap, nextX);
                }
            }
        }
    }

    private void drawThreeRowGridAlt(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78897, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        float width = getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        // Same layout as drawThreeRowGrid with a single row height for all text, the large value
        // from index 0, cells 1 and 2, 3 and 4, and 7 and 8, and the pair 5 and 6 in row 2. At
        // least nine ids are required.
        float block = (measuredHeight - verticalInset - rowGap * 2) / 3;
        float contentStartX = (width - (columnGap + columnInset) * 2) / 6;
        float mstockName = verticalInset - columnInset;

        for (int i = 0; i < 3; i++) {
            float textY = (float) (i + 1) * block * 2 - block * 0.5f + verticalInset + i * 2 * rowGap;
            if (i == 0) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float mstockCode = columnInset;

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[1]), textY, contentStartX - tipIconGap, mstockCode);

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[2]), textY, contentStartX - tipIconGap, mstockCode);
            }

            if (i == 1) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);

                float mstockCode = columnInset;
                float contentWidth = getContext().getResources().getDimension(R.dimen.global_16);

                paint.setColor(dataMap.get(itemIds[0]).getColor());
                Typeface typeface = paint.getTypeface();
                paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                RefitView.drawFittedText(dataMap.get(itemIds[0]).getValue(), extraLargeTextSize, contentStartX * 2 + columnGap - tipIconGap, textY - mstockName - contentWidth, paint, mstockCode, canvas, minTextSize);
                paint.setTypeface(typeface);

                paint.setTextAlign(Paint.Align.RIGHT);
                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[3]), textY, contentStartX - tipIconGap, mstockCode);

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[4]), textY, contentStartX - tipIconGap, mstockCode);
            }

            if (i == 2) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float mstockCode = columnInset;

                if (isFundHolder()) {
                    paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
                    Typeface typeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    RefitView.drawFittedText(delistText, largeTextSize, contentStartX - tipIconGap / 2, textY, paint, mstockCode, canvas, minTextSize);
                    paint.setTypeface(typeface);
                } else {
                    paint.setColor(dataMap.get(itemIds[5]).getColor());
                    Typeface typeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    RefitView.drawFittedText(dataMap.get(itemIds[5]).getValue(), largeTextSize, contentStartX - tipIconGap / 2, textY, paint, mstockCode, canvas, minTextSize);

                    paint.setTextAlign(Paint.Align.RIGHT);
                    paint.setColor(dataMap.get(itemIds[6]).getColor());
                    RefitView.drawFittedText(dataMap.get(itemIds[6]).getValue(), largeTextSize, contentStartX - tipIconGap / 2, textY, paint, mstockCode + contentStartX * 2, canvas, minTextSize);
                    paint.setTypeface(typeface);
                }

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[7]), textY, contentStartX - tipIconGap, mstockCode);

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[8]), textY, contentStartX - tipIconGap, mstockCode);
            }
        }
    }

    private void drawThreeRowGridWithTime(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78895, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        float measuredWidth = getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        // Here mstockName holds the row block and textHeight the column unit, computed as in
        // drawThreeRowGrid.
        float mstockName = (measuredHeight - verticalInset - rowGap * 2) / 3;
        float textHeight = (measuredWidth - (columnGap + columnInset) * 2) / 6;
        float offsetY = verticalInset - columnInset;

        for (int i = 0; i < 3; i++) {
            float mstockCode = (float) (i + 1) * mstockName * 2 - 0.5f * mstockName + verticalInset + i * 2 * rowGap;

            if (i == 0) {
                // 时间
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float stockNameIndex = columnInset;
                final TTOFbean firstTimeItem = dataMap.get(itemIds[0]);
                final TTOFbean secondTimeItem = dataMap.get(FUND_KEY);

                // The time text is built in this order: stock type value 0 shows the first value
                // alone; otherwise a usable FUND_KEY value goes in front of it; otherwise "----"
                // does. A missing first item, or one reading "--", gives the full placeholder.
                String clockTimeString;

                if (firstTimeItem != null && !firstTimeItem.getValue().equals("--")) {
                    if (stockType != null && stockType.value() == 0) {
                        clockTimeString = firstTimeItem.getValue();
                    } else if (secondTimeItem != null && !secondTimeItem.getValue().equals("--")) {
                        clockTimeString = secondTimeItem.getValue() + " " + firstTimeItem.getValue();
                    } else {
                        clockTimeString = "---- " + firstTimeItem.getValue();
                    }
                } else {
                    clockTimeString = "----  --/--  --:--";
                }

                // Drawn one row gap above the row baseline, fitted to two units.
                RefitView.drawFittedText(clockTimeString, timeTextSize, textHeight * 2 - tipIconGap, mstockCode - rowGap, paint, stockNameIndex, canvas, smallestTextSize);

                stockNameIndex += (columnGap + textHeight * 2);
                drawFlexNormalCell(canvas, textHeight, dataMap.get(itemIds[1]), mstockCode, textHeight - tipIconGap, stockNameIndex);

                stockNameIndex += (columnGap + textHeight * 2);
                drawFlexNormalCell(canvas, textHeight, dataMap.get(itemIds[2]), mstockCode, textHeight - tipIconGap, stockNameIndex);
            }

            if (i == 1) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);

                float stockNameIndex = columnInset;

                paint.setColor(dataMap.get(itemIds[3]).getColor());
                Typeface typeface = paint.getTypeface();
                paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                // The large value's minimum size is middleTextSize, so it stays larger than the
                // grid text when space is tight.
                RefitView.drawFittedText(dataMap.get(itemIds[3]).getValue(), extraLargeTextSize, textHeight * 2 + columnGap - tipIconGap, mstockCode - offsetY, paint, stockNameIndex, canvas, middleTextSize);
                paint.setTypeface(typeface);

                paint.setTextAlign(Paint.Align.RIGHT);
                stockNameIndex += (columnGap + textHeight * 2);
                drawFlexNormalCell(canvas, textHeight, dataMap.get(itemIds[4]), mstockCode, textHeight - tipIconGap, stockNameIndex);

                stockNameIndex += (columnGap + textHeight * 2);
                drawFlexNormalCell(canvas, textHeight, dataMap.get(itemIds[5]), mstockCode, textHeight - tipIconGap, stockNameIndex);
            }

            if (i == 2) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float stockNameIndex = columnInset;

                if (isFundHolder()) {
                    paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
                    Typeface typeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    RefitView.drawFittedText(delistText, largeTextSize, textHeight - tipIconGap / 2, mstockCode, paint, stockNameIndex, canvas, minTextSize);
                    paint.setTypeface(typeface);
                } else {
                    paint.setColor(dataMap.get(itemIds[6]).getColor());
                    Typeface typeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    RefitView.drawFittedText(dataMap.get(itemIds[6]).getValue(), largeTextSize, textHeight - tipIconGap / 2, mstockCode, paint, stockNameIndex, canvas, minTextSize);

                    paint.setTextAlign(Paint.Align.RIGHT);
                    paint.setColor(dataMap.get(itemIds[7]).getColor());
                    RefitView.drawFittedText(dataMap.get(itemIds[7]).getValue(), largeTextSize, textHeight - tipIconGap / 2, mstockCode, paint, stockNameIndex + textHeight * 2, canvas, minTextSize);

                    paint.setTypeface(typeface);
                }
                // Cells 8 and 9 are drawn whatever the id count, so this style needs at least ten
                // ids.
                stockNameIndex += (columnGap + textHeight * 2);
                drawFlexNormalCell(canvas, textHeight, dataMap.get(itemIds[8]), mstockCode, textHeight - tipIconGap, stockNameIndex);

                stockNameIndex += (columnGap + textHeight * 2);
                drawFlexNormalCell(canvas, textHeight, dataMap.get(itemIds[9]), mstockCode, textHeight - tipIconGap, stockNameIndex);
            }
        }
    }

    /**
     * QQ_RGRG_V 样式：两行数据
     */
    private void drawQqRgrgRows(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78914, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        float width = getMeasuredWidth();
        // Two row blocks after the inset and one row gap. Row 0 has value 0 and cells 3 and 4; row
        // 1 has values 1 and 2 (or the delisting text) and cells 5 and 6.
        float block = (getMeasuredHeight() - verticalInset - rowGap) / 2;
        float contentStartX = (width - (columnInset + columnGap) * 2) / 6;

        for (int i = 0; i < 2; i++) {
            float textY = (float) (i + 1) * block * 2 - 0.5f * block + verticalInset + i * 2 * rowGap;
            if (i == 0) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float mstockCode = columnInset;
                getContext().getResources().getDimension(R.dimen.global_16);
                paint.setColor(dataMap.get(itemIds[0]).getColor());
                Typeface typeface = paint.getTypeface();
                paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                RefitView.drawFittedText(dataMap.get(itemIds[0]).getValue(), largeTextSize, contentStartX * 2 + columnGap - tipIconGap, textY, paint, mstockCode, canvas, minTextSize);
                paint.setTypeface(typeface);

                paint.setTextAlign(Paint.Align.RIGHT);
                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[3]), textY, contentStartX - tipIconGap, mstockCode);

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[4]), textY, contentStartX - tipIconGap, mstockCode);
            }
            if (i == 1) {
                paint.setColor(labelColor);
                paint.setTextAlign(Paint.Align.LEFT);
                float mstockCode = columnInset;
                if (isFundHolder()) {
                    paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
                    Typeface typeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    RefitView.drawFittedText(delistText, largeTextSize, contentStartX - tipIconGap / 2, textY, paint, mstockCode, canvas, minTextSize);
                    paint.setTypeface(typeface);
                } else {
                    paint.setColor(dataMap.get(itemIds[1]).getColor());
                    Typeface typeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    RefitView.drawFittedText(dataMap.get(itemIds[1]).getValue(), middleTextSize, contentStartX - tipIconGap / 2, textY, paint, mstockCode, canvas, minTextSize);

                    paint.setTextAlign(Paint.Align.RIGHT);
                    paint.setColor(dataMap.get(itemIds[2]).getColor());
                    RefitView.drawFittedText(dataMap.get(itemIds[2]).getValue(), middleTextSize, contentStartX - tipIconGap / 2, textY, paint, mstockCode + contentStartX * 2, canvas, minTextSize);
                    paint.setTypeface(typeface);
                }

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[5]), textY, contentStartX - tipIconGap, mstockCode);

                mstockCode += (columnGap + contentStartX * 2);
                drawFlexNormalCell(canvas, contentStartX, dataMap.get(itemIds[6]), textY, contentStartX - tipIconGap, mstockCode);
            }
        }
    }

    /**
     * 添加点击事件图标
     */
    private void drawTipIcon(float mstockCodeIndex, float labelXIndex, float mstockNameIndex, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(mstockCodeIndex), Float.valueOf(labelXIndex), Float.valueOf(mstockNameIndex), canvas}, this, changeQuickRedirect, false, 78904,
                new Class[]{float.class, float.class, float.class, Canvas.class}, void.class).isSupported) {
            return;
        }
        // The icon is 20 px wide, placed one gap after the label. Its top and bottom are 10 px
        // either side of half of the y passed in, so callers pass y in doubled form. With x 251,
        // label 60 and gap 3: left 314, right 334; y 154 gives top 67 and bottom 87.
        float left = mstockCodeIndex + labelXIndex + tipIconGap;
        float right = 20 + left;
        float top = mstockNameIndex / 2 - 10;
        float bottom = mstockNameIndex / 2 + 10;
        drawBitmapResource(canvas, R.drawable.ifind_drawable_ttof_tip_icon, left, top, right, bottom);
        // The bounds are stored under the tipKey left by the hasTipFor call just before, so taps
        // later map to that key's model.
        clickItems.put(tipKey, new ClickItem(tipKey, left, right, top, bottom));
    }

    private void drawBitmapResource(Canvas canvas, int resId, float left, float top, float right, float bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(resId), Float.valueOf(left), Float.valueOf(top), Float.valueOf(right), Float.valueOf(bottom)}, this, changeQuickRedirect, false, 78905,
                new Class[]{Canvas.class, int.class, float.class, float.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        // The drawable is decoded on every draw and recycled right after drawing. Only left and
        // top position it; it is drawn at its natural size.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, paint);
            bitmap.recycle();
        }
    }

    /**
     * 基金横向车头：名称、代码及数据行
     */
    private void drawFundBHeader(Canvas canvas, boolean isFundCType) {
        if (PatchProxy.proxy(new Object[]{canvas, Byte.valueOf(isFundCType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78916, new Class[]{Canvas.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The name block takes the left quarter of the width, and the fund row starts after it
        // plus a column gap.
        float strokeWidth = getContext().getResources().getDimension(R.dimen.DP_18);
        float textSize2 = getMeasuredWidth() / 4;
        float strokeHalfWidth = columnInset;
        float textSize = largeTextSize;

        paint.setColor(SkinManager.getInstance().getColor(R.color.color_T1));
        paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
        paint.setTextSize(textSize);

        // 股票名称
        String name = stockInfo.mStockName != null ? stockInfo.mStockName : "--";
        // A name that fits in one quarter is drawn on one line. A longer name is shrunk and
        // wrapped onto two lines.
        if (paint.measureText(name) < textSize2) {
            RefitView.drawFittedText(name, textSize, textSize2, (verticalInset + topBlockHeight) * 2 - strokeWidth, paint, strokeHalfWidth, canvas, minTextSize);
        } else { // 名称过长时缩小字号并分两行显示
            // One extra character is measured with the name to leave slack for the line break. The
            // size drops by 1 px at a time until the text fits in two quarter widths or the size
            // falls below minTextSize.
            String measureName = name + "国";
            float characterWidth = paint.measureText(measureName);
            while (characterWidth > textSize2 * 2) {
                textSize--;
                paint.setTextSize(textSize);
                characterWidth = paint.measureText(measureName);
                if (textSize < minTextSize) {
                    break;
                }
            }

            // The layout is at most two lines wide as one quarter, with DP_2 extra spacing, drawn
            // from DP_4 below the top at the column inset.
            StaticLayout layout = HxViewUtil.createStaticLayout(paint, name, textSize2, 2, 1f, getContext().getResources().getDimension(R.dimen.DP_2));
            canvas.save();
            canvas.translate(strokeHalfWidth, getContext().getResources().getDimension(R.dimen.DP_4));
            layout.draw(canvas);
            canvas.restore();
        }
        // 股票代码
        paint.setColor(SkinManager.getInstance().getColor(R.color.color_T3));
        String code = getStockCodeDisplayValue();
        RefitView.drawFittedText(code, middleTextSize, textSize2, (verticalInset + topBlockHeight + rowGap + bottomGap) * 2 - bottomGap, paint, strokeHalfWidth, canvas, minTextSize);
        drawFundRow(canvas, isFundCType, strokeHalfWidth + textSize2 + columnGap);
    }

    /**
     * 基金数据行：按比例分配各列宽度，上方数值、下方标签
     *
     * @param canvas
     * @param isFundCType 是否为基金c类
     * @param xOffset     起始横坐标
     */
    private void drawFundRow(Canvas canvas, boolean isFundCType, float xOffset) {
        if (PatchProxy.proxy(new Object[]{canvas, Byte.valueOf(isFundCType ? (byte) 1 : (byte) 0), Float.valueOf(xOffset)}, this, changeQuickRedirect, false, 78915,
                new Class[]{Canvas.class, boolean.class, float.class}, void.class).isSupported) {
            return;
        }
        float measuredWidth = getMeasuredWidth();
        float dimension = getContext().getResources().getDimension(R.dimen.DP_18);

        // Column weights: 10, 7, 7, 7 for the B type and 8, 8, 8, 7 for the C type, which draws
        // its first two values at extra-large size. The vertical offsets grow with the text size
        // of each column.
        float[] columnStep = new float[]{10f, 7f, 7f, 7f};
        float[] textSizes = new float[]{extraLargeTextSize, largeTextSize, largeTextSize, largeTextSize};
        float[] strokeHalfWidth = (new float[]{topBlockHeight, dimension, dimension, dimension});
        if (isFundCType) {
            columnStep = new float[]{8f, 8f, 8f, 7f};
            textSizes = new float[]{extraLargeTextSize, extraLargeTextSize, largeTextSize, largeTextSize};
            strokeHalfWidth = (new float[]{topBlockHeight, topBlockHeight, dimension, dimension});

        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(FontManager.getInstance().getMoneyTypeface());

        float mstockCodeIndex = verticalInset + topBlockHeight;
        float mainIndex = (verticalInset + topBlockHeight + rowGap + bottomGap);
        // Space after xOffset, the inset and three column gaps. With 600 px left and weights
        // summing to 31, the B columns are about 193.5 and 135.5 px, and the C columns about 154.8
        // ×3 and 135.5.
        float availableWidth = measuredWidth - xOffset - columnInset - (columnStep.length - 1) * columnGap;
        float stepSum = 0;
        for (float step : columnStep) {
            stepSum += step;
        }

        for (int i = 0; i < columnStep.length; i++) {
            float columnWidth = columnStep[i] * availableWidth / stepSum;
            paint.setColor(dataMap.get(itemIds[i]).getColor());
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            String data = dataMap.get(itemIds[i]).getValue();
            String value = dataMap.get(itemIds[i]).getIdZh();
            // The time column shows the formatted time. The 3058 column gets the formatted time in
            // brackets after its label. The ids must have at least four entries with beans.
            if (TIME_KEY.equals(itemIds[i]) && TextUtils.isDigitsOnly(data)) {     // 判断时间条数据
                data = formatTime(data);
            } else if (String.valueOf(3058).equals(itemIds[i]) && dataMap.get(TIME_KEY) != null && TextUtils.isDigitsOnly(dataMap.get(TIME_KEY).getValue())) {     // 标签后追加日期
                value = value + "(" + formatTime(dataMap.get(TIME_KEY).getValue()) + ")";
            }

            // Values are drawn above labels. Value baselines subtract a per-column offset from
            // 2·(inset + block height), and labels sit at 2·mainIndex − bottomGap.
            RefitView.drawFittedText(data, textSizes[i], columnWidth, mstockCodeIndex * 2 - strokeHalfWidth[i], paint, xOffset, canvas, minTextSize);
            paint.setColor(labelColor);
            paint.setTypeface(Typeface.DEFAULT);
            RefitView.drawFittedText(value, middleTextSize, columnWidth, 2 * mainIndex - bottomGap, paint, xOffset, canvas, minTextSize);
            xOffset += columnWidth + columnGap;
        }
    }

    private boolean hasTipFor(TTOFbean field) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{field}, this, changeQuickRedirect, false, 78903, new Class[]{TTOFbean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Clears tipKey, then sets it from the numeric id if the config has it, otherwise from the
        // English id. The key stays empty when neither has a tip.
        tipKey = "";
        if (TTOConfigFileManager.getInstance().getIndexTipModels().containsKey(String.valueOf(field.getId()))) {
            tipKey = String.valueOf(field.getId());
        } else if (TTOConfigFileManager.getInstance().getIndexTipModels().containsKey(field.getEnId())) {
            tipKey = field.getEnId();
        } else {
            return false;
        }
        return true;
    }

    private String formatTime(String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 78927, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no stock type, or for the private-fund type, an 8-digit value is split into year,
        // month and day, so "12345678" becomes "1234-56-78". Any other length is returned
        // unchanged.
        if (stockType == null || stockType.equals(IStockType.TTOFstockType.TTOF_SM)) {
            if (time.length() == 8) {
                time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6);
            }
            return time;
        } else {
            if (TextUtils.isEmpty(time)) {
                return "--";
            }
            // For other types the value is read as epoch seconds: appending "000" gives
            // milliseconds, so "5" becomes 5000. Callers check isDigitsOnly first because
            // Long.valueOf throws on anything else.
            long timeLong = Long.valueOf(time.toString() + "000");
            Date d = new Date(timeLong);
            SimpleDateFormat sdf = null;
            // The pattern depends on the type: full date for money-market and asset types, month
            // and day for the fund types, date and minutes otherwise. All are formatted in GMT+8.
            if (stockType.equals(IStockType.TTOFstockType.TTOF_JJ_HB) || stockType.equals(IStockType.TTOFstockType.TTOF_ASSET_C)) {
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            } else if (stockType.equals(IStockType.TTOFstockType.TTOF_JJ_FB_FJ) || stockType.equals(IStockType.TTOFstockType.TTOF_JJ_KF)) {
                sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            }

            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return sdf.format(d);
        }
    }

    private void fillShareData(ShareModel object, TTOFbean tTOFbean1, TTOFbean tTOFbean2, TTOFbean tTOFbean3) {
        if (PatchProxy.proxy(new Object[]{object, tTOFbean1, tTOFbean2, tTOFbean3}, this, changeQuickRedirect, false, 78937,
                new Class[]{ShareModel.class, TTOFbean.class, TTOFbean.class, TTOFbean.class}, void.class).isSupported) {
            return;
        }
        // Colour used for any missing bean, so the share card still has a colour for every slot.
        int backgroundColor = SkinManager.getInstance().getColor(R.color.ttof_head_content_defalut_text_color);

        StockInfoShareData structure = new StockInfoShareData();
        // The first, second and third beans fill stockName, priceText and stockCode; a missing
        // bean becomes "--".
        structure.stockName = (tTOFbean1 == null) ? "--" : tTOFbean1.getValue();
        structure.colorInfo.latestPrice = (tTOFbean1 == null) ? backgroundColor : tTOFbean1.getColor();
        structure.priceText = (tTOFbean2 == null) ? "--" : tTOFbean2.getValue();
        structure.colorInfo.changePercent = (tTOFbean2 == null) ? backgroundColor : tTOFbean2.getColor();
        structure.stockCode = (tTOFbean3 == null) ? "--" : tTOFbean3.getValue();
        structure.colorInfo.changeAmount = (tTOFbean3 == null) ? backgroundColor : tTOFbean3.getColor();

        object.stockInfo = structure;

        String stockName = structure.stockName;
        String priceText = structure.priceText;
        String stockCode = structure.stockCode;
        boolean isError = false;
        // Flags an error when any of the three is null or "--". The structure is still set on the
        // share model before logging.
        if ((stockName == null) || (priceText == null) || (stockCode == null)
                || (stockName.equals("--")) || priceText.equals("--") || stockCode.equals("--")) {
            isError = true;
        }

        String tmpStockCode = (stockInfo == null) ? "" : stockInfo.mStockCode;
        TTOShareLog.logShare(tmpStockCode, TAG, "setWeixinStruct: " + structure.stockName + ", " + structure.priceText + ", " + structure.stockCode + " || mStockType = " + stockType, isError);
    }

    private void showTipDialog(TTOFCIndexTipModel tTOFCIndexTipModel) {
        if (PatchProxy.proxy(new Object[]{tTOFCIndexTipModel}, this, changeQuickRedirect, false, 78909, new Class[]{TTOFCIndexTipModel.class}, void.class).isSupported) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The dialog shows the tip title and message. The "123456" text in the message is a link
        // that dials the same string, and the single button dismisses the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setLineVisible(true)
                .setUseCustomContent(true)
                .setOutsideCancelable(true)
                .setCancelable(true)
                .setTitleText(tTOFCIndexTipModel.getTipTitle())
                .setTitleSize(context.getResources().getDimension(R.dimen.DP_20))
                .setMessageSize(context.getResources().getDimension(R.dimen.DP_17))
                .setMessageViewGravity(Gravity.LEFT)
                .setClickableMessage(tTOFCIndexTipModel.getTipMessage(), "123456",
                        new ClickableSpan() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(@NonNull View widget) {
                                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 78941, new Class[]{View.class}, void.class).isSupported) {
                                    return;
                                }

                                HexinUtils.dialPhone(context, "123456");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 78942, new Class[]{TextPaint.class}, void.class).isSupported) {
                                    return;
                                }

                                // Link text uses a chart colour without underline.
                                ds.setColor(SkinManager.getInstance().getColor(R.color.common_chart_column1));
                                ds.setUnderlineText(false);
                            }
                        }
                )
                .setSingleButtonChangeColor(false)
                .setPositiveButton(tTOFCIndexTipModel.getSureStr(), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 78940, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                    }
                }).setPositiveColor(SkinManager.getInstance().getColor(R.color.ifind_color_cccccc_333333));

        Dialog dialog = tipDialog;
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            this.tipDialog = builder.create();
            // ClickableSpan gets taps only with LinkMovementMethod on the message view. The
            // transparent highlight hides the press flash.
            tipDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
            tipDialog.getMessageView().setHighlightColor(getContext().getResources().getColor(com.evtanix.evmelin.R.color.transparent));
            tipDialog.show();
        }

    }

    /**
     * 部分股票类型在时间前加上日期前缀
     *
     * @param upTime
     * @return
     */
    private String formatTimeWithPrefix(String upTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{upTime}, this, changeQuickRedirect, false, 78928, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fund stocks and private-fund stock types get a "最新日期：" prefix; everything else is
        // returned unchanged.
        if (stockInfo != null && (StockTypeAnalyse.isFundStock(stockInfo) || StockInfoManager.getInstance().isSmStockType(stockInfo.stockType))) {
            return "最新日期：" + upTime;
        } else {
            return upTime;
        }
    }

    private void drawJjHbBody(Canvas canvas, boolean isJJHB) {
        if (PatchProxy.proxy(new Object[]{canvas, Byte.valueOf(isJJHB ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78919, new Class[]{Canvas.class, boolean.class}, void.class).isSupported) {
            return;
        }
        int measuredHeight = getMeasuredHeight();

        // The divider resets the paint itself, so it is drawn first and the paint is reset again
        // after it.
        drawDivider(canvas);

        paint.reset();
        TTOFbean headerLeft = dataMap.get(itemIds[0]);
        String name = stockInfo.mStockName != null ? stockInfo.mStockName : "--";
        String codeString = stockInfo.mHexinCode != null ? stockInfo.mHexinCode : "--";

        // Two blocks inside the margins and gap; name and code sit centred at a quarter of column
        // one.
        float block = (measuredHeight - edgeMargin * 2 - contentGap) / 2;

        // 股票名称和代码
        paint.setColor(SkinManager.getInstance().getColor(R.color.white));
        // CENTER alignment stays set for the price too, so the price is centred at three quarters
        // of column one.
        paint.setTextAlign(Paint.Align.CENTER);
        RefitView.drawFittedText(name, middleTextSize, columnOneWidth / 2 - edgeMargin - contentGap, edgeMargin + edgeMargin + block, paint, columnOneWidth / 4, canvas, smallestTextSize);
        paint.setColor(SkinManager.getInstance().getColor(R.color.white));
        Typeface typeface = paint.getTypeface();
        paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
        RefitView.drawFittedText(codeString, middleTextSize, columnOneWidth / 2 - edgeMargin - contentGap, measuredHeight - edgeMargin + measuredHeight - edgeMargin - block, paint, columnOneWidth / 4, canvas, smallestTextSize);

        // 最新价
        paint.setStrokeWidth(2);
        paint.setColor(headerLeft.getColor());
        float h2 = columnOneWidth / 2 - edgeMargin - contentGap;
        // The icon takes tipIconGap·2 + 20 px from the price's fitted width.
        if (hasTipFor(headerLeft)) {
            drawTipIcon(columnOneWidth / 4, columnOneWidth / 2 - edgeMargin - contentGap, measuredHeight - edgeMargin + measuredHeight - edgeMargin - block, canvas);
            h2 -= (tipIconGap * 2) + 20;
        }
        RefitView.drawFittedText(headerLeft.getValue(), largeTextSize, h2, measuredHeight, paint, columnOneWidth * 3 / 4, canvas, smallestTextSize);
        paint.setTypeface(typeface);

        // Two slots on the right. Passing !isJJHB means QQ_H and JJ_HB_H draw only the first
        // change value, and JJ_SM_H draws both.
        drawOneColumn(canvas, !isJJHB, 2);
    }

    private void drawSingleColumnHead(Canvas canvas, boolean singleColumn) {
        if (PatchProxy.proxy(new Object[]{canvas, Byte.valueOf(singleColumn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78917, new Class[]{Canvas.class, boolean.class}, void.class).isSupported) {
            return;
        }
        getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        TTOFbean tTOFbean = dataMap.get(itemIds[0]);
        // block is half the space left after the label and value lines and the gap, so the stack
        // is centred vertically.
        float block = (measuredHeight - RefitView.measureTextHeight(tTOFbean.getIdZh(), middleTextSize) - RefitView.measureTextHeight(tTOFbean.getValue(), largeTextSize) - contentGap) / 2;

        paint.reset();
        // 股票名称
        paint.setTextSize(RefitView.fitTextSize(tTOFbean.getIdZh(), middleTextSize, columnOneWidth - 2 * edgeMargin, smallestTextSize));
        paint.setColor(SkinManager.getInstance().getColor(R.color.white));
        paint.getTextBounds(tTOFbean.getIdZh(), 0, tTOFbean.getIdZh().length(), textBounds);
        float h1 = textBounds.height();
        paint.setTextAlign(Paint.Align.LEFT);
        float nameY = block + block + h1;
        RefitView.drawFittedText(tTOFbean.getIdZh(), middleTextSize, columnOneWidth - 2 * edgeMargin, nameY, paint, edgeMargin, canvas, smallestTextSize);
        paint.setStrokeWidth(2);

        // 最新价
        paint.setColor(tTOFbean.getColor());
        paint.setTextAlign(Paint.Align.LEFT);
        float h2 = columnOneWidth - 2 * edgeMargin;
        if (hasTipFor(tTOFbean)) {
            drawTipIcon(edgeMargin, columnOneWidth - 2 * edgeMargin, nameY, canvas);
            h2 -= (tipIconGap * 2) + 20;
        }
        Typeface typeface = paint.getTypeface();
        paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
        RefitView.drawFittedText(tTOFbean.getValue(), largeTextSize, h2, h1 + block + contentGap + measuredHeight - block, paint, edgeMargin, canvas, smallestTextSize);
        paint.setTypeface(typeface);

        // Row −1 gives three slots. The private-fund style draws both change values, and the
        // money-market style draws only the first.
        drawPriceRow(canvas, singleColumn, -1);
    }

    private void drawDivider(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78930, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }

        int measuredHeight = getMeasuredHeight();
        // Resets the paint and draws a 1 dp line at columnOneWidth, from one margin below the top
        // to one margin above the bottom.
        paint.reset();
        paint.setColor(dividerColor);
        paint.setStrokeWidth(DpToPXUtil.dpToPx(getContext(), 1));
        canvas.drawLine(columnOneWidth, edgeMargin, columnOneWidth, measuredHeight - edgeMargin, paint);
    }

    private void drawOneColumn(Canvas canvas, boolean isShenzhen, int row) {
        if (PatchProxy.proxy(new Object[]{canvas, Byte.valueOf(isShenzhen ? (byte) 1 : (byte) 0), Integer.valueOf(row)}, this, changeQuickRedirect, false, 78922,
                new Class[]{Canvas.class, boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        float measuredHeight = getMeasuredHeight();
        // Zero or negative means three slots. Each slot is column two minus margin and gap,
        // divided by the slot count.
        if (row <= 0) {
            row = 3;
        }
        float availableWidth = (columnTwoWidth - edgeMargin - contentGap) / row;
        float block = (measuredHeight - 2 * edgeMargin - contentGap) / 2;

        if (isFundHolder()) {
            paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
            paint.setTextAlign(Paint.Align.LEFT);
            Typeface typeface = paint.getTypeface();
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(delistText, smallTextSize, availableWidth, measuredHeight, paint, columnOneWidth + edgeMargin, canvas, smallestTextSize);
            paint.setTypeface(typeface);
            // With delisting, block becomes the full height, so the time baseline falls to height
            // − 2·edgeMargin.
            block = measuredHeight;
        } else {
            paint.reset();
            TTOFbean headerLeft = dataMap.get(itemIds[1]);
            TTOFbean tTOFbean2 = dataMap.get(itemIds[2]);
            if (headerLeft == null || tTOFbean2 == null) {
                return;
            }

            paint.setColor(headerLeft.getColor());
            paint.setTextAlign(Paint.Align.LEFT);
            // Without a time item, the values sit on the full-height baseline. With one, they move
            // to 2·edgeMargin + block and the time goes below. With height 100, margin 10 and gap
            // 10: block 35, values at 55, time at 145.
            float verticalOffset = !TIME_KEY.equals(itemIds[itemIds.length - 1]) ? measuredHeight : edgeMargin + edgeMargin + block;

            Typeface typeface = paint.getTypeface();
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(headerLeft.getValue(), smallTextSize, availableWidth, verticalOffset, paint, columnOneWidth + edgeMargin, canvas, smallestTextSize);

            if (isShenzhen) {
                paint.setColor(tTOFbean2.getColor());
                RefitView.drawFittedText(tTOFbean2.getValue(), smallTextSize, availableWidth, verticalOffset, paint, columnOneWidth + edgeMargin + availableWidth + contentGap, canvas, smallestTextSize);
            }
            paint.setTypeface(typeface);
        }
        drawTimeValue(canvas, measuredHeight - edgeMargin + measuredHeight - edgeMargin - block, columnOneWidth + edgeMargin);
    }

    private void drawTwoValueColumn(Canvas canvas, int row) {
        if (PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(row)}, this, changeQuickRedirect, false, 78921, new Class[]{Canvas.class, int.class}, void.class).isSupported) {
            return;
        }
        float measuredHeight = getMeasuredHeight();
        if (row <= 0) {
            row = 3;
        }
        // Same as drawOneColumn except that both values are always drawn and each slot is simply
        // columnTwoWidth divided by the slot count.
        float availableWidth = columnTwoWidth / row;
        float block = (measuredHeight - 2 * edgeMargin - contentGap) / 2;

        if (isFundHolder()) {
            paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
            paint.setTextAlign(Paint.Align.LEFT);
            Typeface typeface = paint.getTypeface();
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(delistText, smallTextSize, availableWidth, measuredHeight, paint, columnOneWidth + edgeMargin, canvas, smallestTextSize);
            paint.setTypeface(typeface);
            block = measuredHeight;
        } else {
            paint.reset();
            TTOFbean headerLeft = dataMap.get(itemIds[1]);
            TTOFbean tTOFbean2 = dataMap.get(itemIds[2]);
            if (headerLeft == null || tTOFbean2 == null) {
                return;
            }

            paint.setColor(headerLeft.getColor());
            paint.setTextAlign(Paint.Align.LEFT);
            float verticalOffset = !TIME_KEY.equals(itemIds[itemIds.length - 1]) ? measuredHeight : edgeMargin + edgeMargin + block;

            Typeface typeface = paint.getTypeface();
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(headerLeft.getValue(), smallTextSize, availableWidth, verticalOffset, paint, columnOneWidth + edgeMargin, canvas, smallestTextSize);
            paint.setColor(tTOFbean2.getColor());
            RefitView.drawFittedText(tTOFbean2.getValue(), smallTextSize, availableWidth, verticalOffset, paint, columnOneWidth + edgeMargin + availableWidth + contentGap, canvas, smallestTextSize);
            paint.setTypeface(typeface);
        }
        drawTimeValue(canvas, measuredHeight - edgeMargin + measuredHeight - edgeMargin - block, columnOneWidth + edgeMargin);
    }

    private void drawPriceColumn(Canvas canvas, boolean isShenzhen, int row) {
        if (PatchProxy.proxy(new Object[]{canvas, Byte.valueOf(isShenzhen ? (byte) 1 : (byte) 0), Integer.valueOf(row)}, this, changeQuickRedirect, false, 78923,
                new Class[]{Canvas.class, boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        float measuredHeight = getMeasuredHeight();
        if (row <= 0) {
            row = 3;
        }
        float availableWidth = columnTwoWidth / row;
        // Like drawOneColumn but starts two margins into column two, reads its two beans by fixed
        // keys instead of from itemIds, and hands the time to drawTimeLine.
        float block = (measuredHeight - 2 * edgeMargin - contentGap) / 2;

        if (isFundHolder()) {
            paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
            paint.setTextAlign(Paint.Align.LEFT);
            Typeface typeface = paint.getTypeface();
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(delistText, smallTextSize, availableWidth, measuredHeight, paint, columnOneWidth + 2 * edgeMargin, canvas, smallestTextSize);
            paint.setTypeface(typeface);
            block = measuredHeight;
        } else {
            paint.reset();
            TTOFbean headerLeft = dataMap.get(34318);
            TTOFbean tTOFbean2 = dataMap.get(34315);
            if (headerLeft == null || tTOFbean2 == null) {
                return;
            }

            paint.setColor(headerLeft.getColor());
            paint.setTextAlign(Paint.Align.LEFT);
            float verticalOffset = !TIME_KEY.equals(itemIds[itemIds.length - 1]) ? measuredHeight : edgeMargin + edgeMargin + block;
            RefitView.drawFittedText(headerLeft.getValue(), smallTextSize, availableWidth, verticalOffset, paint, columnOneWidth + 2 * edgeMargin, canvas, smallestTextSize);

            if (isShenzhen) {
                paint.setColor(tTOFbean2.getColor());
                RefitView.drawFittedText(tTOFbean2.getValue(), smallTextSize, availableWidth, verticalOffset, paint, columnOneWidth + 2 * edgeMargin + availableWidth + contentGap, canvas, smallestTextSize);
            }
        }
        drawTimeLine(canvas, measuredHeight - edgeMargin + measuredHeight - edgeMargin - block);
    }

    private void drawPriceRow(Canvas canvas, boolean isShenzhen, int row) {
        if (PatchProxy.proxy(new Object[]{canvas, Byte.valueOf(isShenzhen ? (byte) 1 : (byte) 0), Integer.valueOf(row)}, this, changeQuickRedirect, false, 78920,
                new Class[]{Canvas.class, boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        float measureHeight = getMeasuredHeight();
        if (row <= 0) {
            row = 3;
        }

        float charWidth = columnTwoWidth / row;
        float block = (measureHeight - edgeMargin * 2 - contentGap) / 2;
        // Line height is 1.1 times the taller of the name sample at time size and the percent
        // sample at small size, capped at one block.
        float h = Math.min(Math.max(RefitView.measureTextHeight(sampleNameText, timeTextSize), RefitView.measureTextHeight(samplePercentText, smallTextSize)) * 1.1f, block);
        float contentHeight = Math.max(edgeMargin, (measureHeight - contentGap - h * 2) / 2);

        paint.reset();
        if (isFundHolder()) {
            paint.setColor(HxThemeManager.getNormalThemeColor(-1, getContext()));
            paint.setTextAlign(Paint.Align.LEFT);
            Typeface typeface = paint.getTypeface();
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(delistText, smallTextSize, charWidth, measureHeight, paint, columnOneWidth + edgeMargin * 2, canvas, smallestTextSize);
            paint.setTypeface(typeface);
            // With delisting, the line height shrinks by DP_10, which moves the time line down.
            h = h - getContext().getResources().getDimension(R.dimen.DP_10);
        } else {
            TTOFbean headerLeft = dataMap.get(itemIds[1]);
            TTOFbean tTOFbean2 = dataMap.get(itemIds[2]);
            if (headerLeft == null || tTOFbean2 == null) {
                return;
            }

            paint.setColor(headerLeft.getColor());
            paint.setTextAlign(Paint.Align.LEFT);
            float verticalOffset = !TIME_KEY.equals(itemIds[itemIds.length - 1]) ? measureHeight : contentHeight + contentHeight + h;

            Typeface typeface = paint.getTypeface();
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(headerLeft.getValue(), smallTextSize, charWidth, verticalOffset, paint, columnOneWidth + edgeMargin * 2, canvas, smallestTextSize);

            if (isShenzhen) {
                paint.setColor(tTOFbean2.getColor());
                RefitView.drawFittedText(tTOFbean2.getValue(), smallTextSize, charWidth, verticalOffset, paint, columnOneWidth + edgeMargin * 2 + charWidth + contentGap, canvas, smallestTextSize);
            }
            paint.setTypeface(typeface);
        }
        drawTimeLine(canvas, measureHeight - contentHeight + measureHeight - contentHeight - h);
    }

    private void drawTimeLine(Canvas canvas, float contentHeight) {
        if (PatchProxy.proxy(new Object[]{canvas, Float.valueOf(contentHeight)}, this, changeQuickRedirect, false, 78925, new Class[]{Canvas.class, float.class}, void.class).isSupported) {
            return;
        }
        // Time starts two margins into column two, to match the value slots of drawPriceRow.
        drawTimeValue(canvas, contentHeight, columnOneWidth + edgeMargin * 2);
    }

    private void drawTimeValue(Canvas canvas, float heightOffset, float timeStartX) {
        if (PatchProxy.proxy(new Object[]{canvas, Float.valueOf(heightOffset), Float.valueOf(timeStartX)}, this, changeQuickRedirect, false, 78926,
                new Class[]{Canvas.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        // Nothing is drawn unless the last id is the time key and its bean exists.
        if (!TIME_KEY.equals(itemIds[itemIds.length - 1]) || dataMap.get(TIME_KEY) == null || dataMap.get(TIME_KEY).equals("--")) {
            return;
        }
        String upTime;
        paint.setColor(SkinManager.getInstance().getColor(R.color.ttof_head_time_text_color));

        upTime = dataMap.get(TIME_KEY).getValue();
        // Only all-digit values are drawn, formatted by stock type and then given the date prefix
        // when one applies, fitted to three quarters of column two.
        if (upTime != null && TextUtils.isDigitsOnly(upTime)) {
            upTime = formatTime(upTime);

            Typeface typeface = paint.getTypeface();
            paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            RefitView.drawFittedText(formatTimeWithPrefix(upTime), timeTextSize, columnTwoWidth * 3 / 4, heightOffset, paint, timeStartX, canvas, smallestTextSize);
            paint.setTypeface(typeface);
        }
    }

    /**
     * 是否显示退市提示
     *
     * @return
     */
    private boolean isFundHolder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78939, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The flag comes from a fixed key's value through HexinUtils.parseBoolean. When the key is
        // absent the item is not treated as delisted.
        TTOFbean timeBean = dataMap.get(String.valueOf(34393));

        if (timeBean != null) {
            return HexinUtils.parseBoolean(timeBean.getValue());
        } else {
            return false;
        }
    }

}
