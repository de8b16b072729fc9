package com.evtanix.ifind.market.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Observer;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.data.HttpRequestResult;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.ITTOFirstContent;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.model.TTOTemplateHeadModel;
import com.evtanix.ifind.market.detail.model.bankbond.BankBondHeadModel;
import com.evtanix.ifind.market.detail.quotation.relatedplate.StockMappingDataManager;
import com.evtanix.ifind.market.detail.quotation.relatedplate.view.StockLinkageManagerView;
import com.evtanix.ifind.market.detail.template.generated.anno.EventsDefineAsTTOTabChangeEvents;
import com.evtanix.ifind.market.detail.template.newf10.listener.FirstScreenDateReceive;
import com.evtanix.ifind.market.detail.view.log.TTOShareLog;
import com.evtanix.ifind.market.detail.view.threetoone.TTOFbean;
import com.evtanix.ifind.market.detail.view.threetoone.TTOFcontentView;
import com.evtanix.ifind.market.detail.view.threetoone.TTOFfirstTrade;
import com.evtanix.ifind.market.detail.view.threetoone.TTOFheadView;
import com.evtanix.ifind.market.detail.view.threetoone.TTOFiView;
import com.evtanix.ifind.market.detail.view.threetoone.TTOStateControl;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.common.cache.service.OnCacheFindListener;
import com.evtanix.ifind.tool.common.json.JsonParse;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeToOneFirstScreenLayout extends LinearLayout implements Component, OnCacheFindListener, IStockType, ITTOFirstContent, IDataReceive {
    /**
     * Field id of the time cell; initDefaultData and fillItemsFromStruct write an entry under this
     * same id, labelled 时间 or 时间状态.
     */
    private final int timeFieldId = 35038;
    /**
     * Config keys that resolveTypeKey picks when stockType is 0, indexed from the market code that
     * TTOConfigFileManager returns; index 3 is the replacement that setFallbackTypeKey uses for
     * stocks that are not tech-index stocks.
     */
    private final String[] stockTypeKeys = new String[]{"ttof_gz_a", "ttof_gz_hk", "ttof_gz_qq_y", "ttof_gz_qq_n", "ttof_gz_jj", "ttof_gz_zq", "ttof_gz_sb"};
    private int defaultTextColor;

    /**
     * Config key that loadConfigData uses when resolveTypeKey has left typeKey empty.
     */
    public static final String DEFAULT_TYPE = "ttof_hs";
    public static String TAG = "ThreeToOneFirstScreenLayout";
    /**
     * Indices into stockTypeKeys for market codes "1", "2" and "3" in resolveTypeKey.
     */
    private final int stockTypeZero = 0;
    private final int stockTypeOne = 1;
    private final int stockTypeTwo = 2;
    /**
     * Key of the id list in the first-screen config JSON; loadConfigData may add "_level2" and/or
     * "_zhucezhi" to it before the lookup.
     */
    private String typeKey;

    private Context context;

    /**
     * Row/column layout string from XML; only when it is non-empty and contentKvFormat is non-zero
     * does initView use the formatted TTOFcontentView constructor.
     */
    private String rowColumnFormat = "";
    private boolean showPopupWindow = false;
    /**
     * View whose tap toggles expansion; the constructor sets it to this layout, the handler
     * disables it while a height animation runs and animateHeight re-enables it at the end.
     */
    private LinearLayout clickTarget;
    /**
     * One-pixel rule with 16dp side margins, added below the head only for the JJ_B, JJ_C and
     * ASSET_C_V combinations.
     */
    private View divider;

    /**
     * 水平方向
     */
    public static final int HORIZONTAL = 0;
    /**
     * 垂直方向
     */
    public static final int VERTICAL = 1;

    /**
     * Header text sizes read from XML as dimensions in pixels, falling back to 20, 10 and 15 when
     * an attribute is absent; initView passes them into the head view.
     */
    private float headTextSizeLarge;
    private float headTextSizeSmall;
    private float headTextSizeMiddle;

    private float contentTextSize;
    /**
     * Smallest text size, capped by the constructor so it never exceeds headTextSizeSmall.
     */
    private float smallestTextSize;
    /**
     * Integer type code that indexes stockTypeArray for the config key and selects the
     * ViewCombination; code 2 also adds the first-trade view. Starts from the XML attribute
     * (default 2), is kept in step with currentStockType by updateStockType, and clear sets it to
     * -1.
     */
    private int stockType;
    /**
     * VERTICAL or HORIZONTAL from XML; horizontal layouts get no content view and use the *_H
     * combinations.
     */
    private int orientation;

    private EQBasicStockInfo stockInfo = null;
    private IStockType.TTOFstockType currentStockType;
    private String stockName;
    /**
     * Suspension-state value reported by getTitleTag; -1 until a struct is parsed and again after
     * clear.
     */
    private int titleTag = -1;

    private int pageId = -1;

    /**
     * Template beans from the config keyed by field id. obtainBean copies these so that label,
     * position and extras carry over when a new value and color are set; entries are only added
     * here, so beans from earlier config loads stay available.
     */
    private ArrayMap<String, TTOFbean> allBeans = new ArrayMap<>();
    /**
     * Current display beans keyed by field id. refreshView replaces it with an empty map,
     * loadConfigData fills it, initDefaultData may set it to null when no ids are configured, and
     * setDataMap can swap in an outside map.
     */
    private ArrayMap<String, TTOFbean> dataMap = new ArrayMap<>();
    /**
     * Passed to the content view as its second map; this class hands it on but never writes to it.
     */
    private ArrayMap<String, TTOFbean> secondDataMap = new ArrayMap<>();
    /**
     * Beans for the first-trade ids from "usa_first_trade", filled by loadConfigData and reset to
     * "--" by initDefaultData.
     */
    private ArrayMap<String, TTOFbean> firstTradeMap = new ArrayMap<>();
    /**
     * Config beans for the first-screen ids, consulted by fillItemsFromStruct for position and
     * extras and by parseFundData for color rules; fillDataMap clears and refills it together with
     * dataMap.
     */
    private ArrayMap<String, TTOFbean> mappingBeanMap = new ArrayMap<>();
    /**
     * First-screen field ids from the config. fillDataMap overwrites each slot with the config
     * entry's own "id", and parseFirstScreenIds appends -55, the name item, when needsExtraField
     * is set.
     */
    private String[] firstScreenIds;
    private String[] contentIds;
    /**
     * First-trade ids from the config's "usa_first_trade" array; non-string entries leave null
     * slots.
     */
    private String[] usaFirstTradeIds;
    private TTOFiView headView;
    private TTOFiView contentView;
    private TTOFiView firstTradeView;

    /**
     * Display style chosen by combinationTypeInit and handed to every child view in initView;
     * initLayout also reads it to decide dividers, the content view and collapse behaviour.
     */
    private ViewCombination viewCombination;
    private StockLinkageManagerView linkageView;

    /**
     * Label/value rows shown by the head view for bank bonds. buildBankBondList fills them with
     * "--" from config, parseHttpData rebuilds them from server data, and clearBondList resets
     * them.
     */
    private List<TTOFbean> bankBondList = new ArrayList<>();
    /**
     * True when the stock has an extension alias; it makes parseFirstScreenIds append the -55 name
     * item and lets parseRuntimeParam patch that item with stockName.
     */
    private boolean needsExtraField = false;
    /**
     * Maps a row index to {label, field key} for bank bonds; indices count only config ids present
     * in hq_items, so they run 0, 1, 2 … without gaps and parseHttpData can loop by size.
     */
    private ArrayMap<Integer, String[]> bankBondIndexMap = new ArrayMap<>();
    /**
     * Zero-length array used only as a monitor; receive, onCacheFind and onRemove hold it so
     * cached data, live data and teardown never interleave.
     */
    private byte[] lockObject = new byte[0];
    /**
     * Set by refreshView; parseRuntimeParam clears it first and afterwards reads it to skip the
     * name-only update when a rebuild already ran.
     */
    private boolean needsRefresh = false;

    private String[] id;
    /**
     * Color for the field-80 item, refreshed from the skin by initLayout and notifyThemeChange.
     */
    private int iopvColor;
    private String stockIdCode;
    /**
     * Cache key pattern for the last quote struct, formatted with the stock's mHexinCode, e.g.
     * code "X" gives "hq_ttof_X"; onBackground writes and onCacheFind matches this key.
     */
    private String quoteCacheKeyFormat = "hq_ttof_%s";
    /**
     * Set once a live struct arrives through receive; after that onCacheFind ignores cached
     * structs, so cached data cannot replace live data.
     */
    private boolean hasReceivedStruct = false;
    /**
     * Most recent live struct, saved to the cache by onBackground for 10 seconds.
     */
    private StuffBaseStruct lastBaseStruct;
    /**
     * Last table struct applied by parseReceiveStruct2, returned by getStuffTableStructSelf.
     */
    private StuffTableStruct lastStuffTableStruct;

    /**
     * Whether the collapsible content view is shown; drives the icon, the animation direction and
     * TTOStateControl's flex flag.
     */
    private boolean isExpanded = false;
    /**
     * Set by resolveTypeKey for market codes "4", "5" and "7"; combinationTypeInit consumes it for
     * stockType 0 to pick the style without a time column and resets it.
     */
    private Boolean expandFlag = false;

    /**
     * Stock type seen by the previous parseRuntimeParam call; a different type forces the full
     * update path there.
     */
    private IStockType.TTOFstockType lastStockType;
    /**
     * Config keys from the ttof_stock_type_arrays resource, indexed by stockType.
     */
    private String[] stockTypeArray = null;
    /**
     * True when the content view can collapse; initLayout sets it when the config lists more ids
     * than the style shows in the head. It gates the expand icon, the tap listeners and the height
     * animation.
     */
    private boolean hasTimeColumn = false;
    /**
     * Whether the content view is added; initLayout clears it for horizontal orientation and the
     * QQ_RGRG_V style.
     */
    private boolean hasSecondaryView = true;

    private ImageView expandIcon;

    /**
     * YTM text from the last bank-bond rows, returned by getValue(1).
     */
    private String bankBondYtm;

    /**
     * Expected value of the permission flag in the bank-bond response; any other value shows the
     * permission dialog once.
     */
    private static final String FLAG_ON = "1";
    private static final String FLAG_OFF = "0";

    /**
     * JSON key of the permission flag inside the bank-bond "data" object.
     */
    private static final String ZHONGZHAI_PERMISSION_KEY = "ZZQX";
    /**
     * Dialog created on the first showPermissionDialog call and reused afterwards.
     */
    private CustomDialog permissionDialog;

    private TTOTemplateHeadModel headModel;

    private int headModelIndex;

    /**
     * Optional callback that parseReceiveStruct2 passes each applied table struct to.
     */
    private FirstScreenDateReceive firstScreenDateReceive;

    private int dataSource;

    private int measuredWidth;
    private int layoutOrientation;

    /**
     * Delegates to the three-argument constructor, which reads the XML attributes; child views and
     * data are built later in onFinishInflate.
     */
    public ThreeToOneFirstScreenLayout(Context context) {
        this(context, null);
    }

    public ThreeToOneFirstScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads attributes only. Nothing is shown until onFinishInflate calls initLayout, so a layout
     * created in code must have onFinishInflate called before use.
     */
    public ThreeToOneFirstScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ThreeToOneFirstScreen);
        stockTypeArray = getContext().getResources().getStringArray(R.array.ttof_stock_type_arrays);
        // A value of 0 makes initView use the content view constructor without row/column
        // formatting.
        contentKvFormat = mTypedArray.getInt(R.styleable.ThreeToOneFirstScreen_ttof_content_kv_format, 0);
        int index = R.styleable.ThreeToOneFirstScreen_ttof_content_row_column_format;
        if (mTypedArray.hasValue(index)) {
            rowColumnFormat = mTypedArray.getString(index);
        }
        showPopupWindow = mTypedArray.getBoolean(R.styleable.ThreeToOneFirstScreen_ttof_content_show_popup_window, false);

        headTextSizeLarge = mTypedArray.getDimension(R.styleable.ThreeToOneFirstScreen_ttof_head_text_size_large, 20);
        headTextSizeSmall = mTypedArray.getDimension(R.styleable.ThreeToOneFirstScreen_ttof_head_text_size_small, 10);
        headTextSizeMiddle = mTypedArray.getDimension(R.styleable.ThreeToOneFirstScreen_ttof_head_text_size_middle, 15);
        contentTextSize = mTypedArray.getDimension(R.styleable.ThreeToOneFirstScreen_ttof_content_text_size, 8);
        smallestTextSize = mTypedArray.getDimension(R.styleable.ThreeToOneFirstScreen_ttof_smallest_text_size, 9);
        // Default 2 also makes initLayout add the first-trade view.
        stockType = mTypedArray.getInt(R.styleable.ThreeToOneFirstScreen_ttof_stock_type, 2);
        orientation = mTypedArray.getInt(R.styleable.ThreeToOneFirstScreen_ttof_orientation, ThreeToOneFirstScreenLayout.VERTICAL);
        layoutOrientation = mTypedArray.getInt(R.styleable.ThreeToOneFirstScreen_ttof_layout_orientation, ThreeToOneFirstScreenLayout.VERTICAL);
        dataSource = mTypedArray.getInt(R.styleable.ThreeToOneFirstScreen_ttof_data_source, 0);
        // The layout itself is the tap target for expand and collapse.
        clickTarget = this;

        // Caps the smallest size, e.g. an XML value of 12px against a small head size of 10px
        // becomes 10px; with the defaults 9 and 10 nothing changes.
        if (smallestTextSize >= headTextSizeSmall) {
            smallestTextSize = headTextSizeSmall;
        }

        // Recycles the TypedArray only after the last attribute has been read.
        mTypedArray.recycle();
        // Renders this view and its children in a software layer instead of a hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 字段80使用IOPV颜色，其余沿用传入的颜色
     */
    private int resolveColor(TTOFbean bean, int defaultColor) {
        // Matches id 80 as a string: a bean with id "80" gets iopvColor, any other bean or a null
        // bean keeps the passed color.
        if (bean != null && String.valueOf(80).equals(bean.getId())) {
            return iopvColor;
        }

        return defaultColor;
    }

    /**
     * 根据字段返回数据不同的颜色的问题
     */
    private int resolveValueColor(TTOFbean dataBean, String dataValue) {
        if (dataBean != null) {
            String id = dataBean.getId();
            // Fund value colors by id: the first five ids always use the neutral T1 color, 3054
            // borrows the color of the 3058 bean, and every other id is colored by the sign of its
            // value. A null bean, or 3054 with no 3058 bean, ends at T1.
            switch (id) {
                case "1320":
                case "3055":
                case "3056":
                case "3059":
                case "34321":
                    return SkinManager.getInstance().getColor(R.color.color_T1);
                case "3054":
                    // Depends on the 3058 bean already holding its color in dataMap; parseFundData
                    // walks ids in config order, so 3058 must have been set earlier or come from a
                    // previous update.
                    TTOFbean mTTOFbeanT = dataMap.get("3058");
                    if (mTTOFbeanT != null) {
                        return mTTOFbeanT.getColor();
                    }
                    break;
                default:
                    // A positive sign gives red, a negative sign green and zero the T1 color,
                    // through resolveSignColor.
                    return resolveSignColor(HexinUtils.getValueSign(dataValue));
            }
        }

        return SkinManager.getInstance().getColor(R.color.color_T1);
    }

    /**
     * 字段747474为字段10与字段74的乘积
     */
    private void putProductItem(int id, int extra, StuffTableStruct stuffTableStruct) {
        // Only id 747474 is computed; any other id gets the default value. Both inputs must be
        // non-empty and numeric: e.g. field 10 "12.5" and field 74 "200" multiply to 2500.0, which
        // formatNumberWithUnit formats; otherwise "--" is stored.
        if (id == 747474) {
            String numberOne = getDisplayData(stuffTableStruct, 10);
            String numberTwo = getDisplayData(stuffTableStruct, 74);
            if (!TextUtils.isEmpty(numberOne) && !TextUtils.isEmpty(numberTwo) && StringUtils.isNumeric(numberOne) && StringUtils.isNumeric(numberTwo)) {
                BigDecimal one = new BigDecimal(numberOne);
                BigDecimal two = new BigDecimal(numberTwo);
                BigDecimal value = one.multiply(two);
                String mResult = StringUtils.formatNumberWithUnit(value.toString());
                // The color comes from the struct's color code for 747474, mapped through the
                // theme.
                dataMap.put(String.valueOf(id), createBean(id, mResult, HxThemeManager.getTtofThemeColor(extra, getContext())));
            } else {
                dataMap.put(String.valueOf(id), createBean(id, getDefaultValue(id), HxThemeManager.getTtofThemeColor(extra, getContext())));
            }
        } else {
            dataMap.put(String.valueOf(id), createBean(id, getDefaultValue(id), HxThemeManager.getTtofThemeColor(extra, getContext())));
        }
    }

    /**
     * 字段74除以100取整
     *
     * @param id
     * @param extra
     * @param stuffTableStruct
     */
    private void putDividedItem(int id, int extra, StuffTableStruct stuffTableStruct) {
        // Divides field 74 by 100 to scale 0 with rounding mode 4 (half up): e.g. "12345" gives
        // 123.45 and shows "123", "150" gives 1.5 and shows "2". Non-numeric input or any
        // exception stores "--".
        if (id == 74) {
            try {
                String dataSource = getDisplayData(stuffTableStruct, 74);
                if (!TextUtils.isEmpty(dataSource) && StringUtils.isNumeric(dataSource)) {
                    BigDecimal mValue = new BigDecimal(dataSource);
                    BigDecimal divider = new BigDecimal(100);
                    String mRetultValue = mValue.divide(divider, 0, 4).toString();
                    dataMap.put(String.valueOf(id), createBean(id, mRetultValue, HxThemeManager.getTtofThemeColor(extra, getContext())));
                } else {
                    dataMap.put(String.valueOf(id), createBean(id, getDefaultValue(id), HxThemeManager.getTtofThemeColor(extra, getContext())));
                }
            } catch (Exception e) {
                dataMap.put(String.valueOf(id), createBean(id, getDefaultValue(id), HxThemeManager.getTtofThemeColor(extra, getContext())));
            }
        } else {
            dataMap.put(String.valueOf(id), createBean(id, getDefaultValue(id), HxThemeManager.getTtofThemeColor(extra, getContext())));
        }
    }

    /**
     * 返回是不是level2
     */
    private boolean isLevel2Enabled() {
        // Level-2 needs the get_user_info_temp result to be false and permission bit 12 to be set
        // in the sid. For TTOF_SB that alone decides; other types also need a market that
        // StockTypeAnalyse treats as special, and an empty or "--" market gives false.
        boolean isLevel2Enabled = false;
        boolean hasLevel2Permission = !(Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp")) && hasUserPermission(12);
        if (currentStockType != null && currentStockType.equals(IStockType.TTOFstockType.TTOF_SB)) {
            return hasLevel2Permission;
        }
        if (null != stockInfo && null != stockInfo.mMarket && !stockInfo.mMarket.equals("") && !stockInfo.mMarket.equals("--")) {
            isLevel2Enabled = StockTypeAnalyse.isSpecialMarketId(stockInfo.mMarket);
        }
        // Both flags are computed before this line, so the non-short-circuit & only combines them.
        return isLevel2Enabled & hasLevel2Permission;
    }

    /**
     * 检验权限, sid中index位是否有权限
     *
     * @param index index of permission
     */
    private boolean hasUserPermission(int index) {
        // Tests one character of the sid: e.g. sid "0000000000001" has '1' at index 12, so
        // hasUserPermission(12) is true; a negative index, a null sid or one no longer than the
        // index gives false.
        if (index < 0)
            return false;
        String sid = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_sid"));
        if ((sid != null ? sid.length() : 0) <= index)
            return false;
        if (sid == null)
            return false;
        return sid.charAt(index) == '1';
    }

    /**
     * Builds the whole layout from the current stockType, stockInfo and orientation. The order
     * matters: resolveTypeKey sets typeKey, loadFirstScreenConfig uses it to fill the ids and
     * maps, combinationTypeInit picks viewCombination, and initView builds children from those
     * ids, maps and style. Runs from onFinishInflate and from refreshView after removeAllViews.
     */
    private void initLayout() {
        setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg));

        defaultTextColor = SkinManager.getInstance().getColor(R.color.ttof_head_content_defalut_text_color);
        iopvColor = SkinManager.getInstance().getColor(R.color.iopv_color);
        // Must come before loadFirstScreenConfig, whose config lookup depends on typeKey.
        resolveTypeKey();
        loadFirstScreenConfig();
        combinationTypeInit();

        initView();

        // Reset on each rebuild so a previous stock's style does not carry over.
        hasTimeColumn = false;
        hasSecondaryView = true;
        if (orientation == HORIZONTAL) {
            hasSecondaryView = false;
        } else if (viewCombination == ViewCombination.TTOF_STYLE_QQ_RGRG_V) {
            hasSecondaryView = false;
        }

        // Collapsing is only possible when the config lists more ids than the head holds: e.g.
        // with FLEX_NO_TIME, 12 ids (more than 9) make the content view collapsible, 9 do not;
        // FLEX_WITH_TIME needs more than 10.
        if (viewCombination == ViewCombination.TTOF_STYLE_FLEX_NO_TIME || viewCombination == ViewCombination.TTOF_STYLE_QQ_V) {
            hasTimeColumn = firstScreenIds.length > 9;
        } else if (viewCombination == ViewCombination.TTOF_STYLE_FLEX_WITH_TIME) {
            hasTimeColumn = firstScreenIds.length > 10;
        }

        // The head is always the first child; the other children follow in a fixed order below it.
        addView((View) headView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (viewCombination == ViewCombination.TTOF_STYLE_JJ_B || viewCombination == ViewCombination.TTOF_STYLE_JJ_C || viewCombination == ViewCombination.TTOF_STYLE_ASSET_C_V) {
            LinearLayout.LayoutParams LP2 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            LP2.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.DP_16));
            LP2.setMarginEnd(getContext().getResources().getDimensionPixelSize(R.dimen.DP_16));
            addView(divider, LP2);
        }

        // A collapsible content view starts hidden or shown according to isExpanded and gets the
        // expand icon below it; a non-collapsible one is always visible.
        if (hasSecondaryView) {
            addView((View) contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (hasTimeColumn) {
                ((View) contentView).setVisibility(isExpanded ? VISIBLE : GONE);
                LinearLayout.LayoutParams LP4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                LP4.gravity = Gravity.CENTER;
                LP4.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DP_2);
                addView(expandIcon, LP4);
                ((TTOFcontentView) contentView).setCustomTouchListener(() -> sendExpandMessage());
                ((TTOFheadView) headView).setCustomTouchListener(() -> sendExpandMessage());
                // Taps on the head, the content or this layout all end in message 1, which the
                // handler turns into the expand or collapse animation.
                clickTarget.setOnClickListener(v -> onExpandClick(v));
            } else {
                ((View) contentView).setVisibility(View.VISIBLE);
            }

        }

        // Type code 2 adds the first-trade view, vertically centred, below the content.
        if (stockType == 2) {
            LinearLayout.LayoutParams firstTradeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            firstTradeParams.gravity = Gravity.CENTER_VERTICAL;
            ((View) firstTradeView).setLayoutParams(firstTradeParams);
            addView((View) firstTradeView);
        }


        // The linkage view is always added last.
        addView(linkageView);
    }

    /**
     * 构造银行债券的信息
     *
     * @param bankBondList
     * @param bankBond
     * @param hqItems
     */
    private void buildBankBondList(List<TTOFbean> bankBondList, JSONArray bankBond, JSONObject hqItems) {
        // Copies the config's bank_bond ids, then adds a "--" row with its label for each id found
        // in hq_items and records index → {label, id}. Ids missing from hq_items are skipped, e.g.
        // ids [a, b, c] with only a and c present give rows 0→a and 1→c.
        int bankBondLength = bankBond.length();
        String[] bankIdArray = new String[bankBondLength];
        for (int m = 0; m < bankBond.length(); m++) {
            Object result = bankBond.opt(m);
            if (result instanceof String) {
                String ID = result.toString();
                bankIdArray[m] = ID;
            }
        }
        // Both collections are rebuilt together so row indices and list positions match.
        bankBondIndexMap.clear();
        bankBondList.clear();
        int i = 0;
        for (int m = 0; m < bankIdArray.length; m++) {
            JSONObject temp = hqItems.optJSONObject("" + bankIdArray[m]);
            if (temp != null) {
                TTOFbean mTTOFbean = new TTOFbean();
                mTTOFbean.setIdZh(temp.optString("text"));
                mTTOFbean.setColor(defaultTextColor);
                mTTOFbean.setValue("--");
                bankBondList.add(mTTOFbean);
                bankBondIndexMap.put(i, new String[]{temp.optString("text"), bankIdArray[m]});
                i++;
            }
        }
    }

    /**
     * 默认数据填充的问题
     */
    private void initDefaultData() {
        // Resets the maps to placeholders: each first-screen id gets a copy of its template bean
        // showing "--", plus the time and suspension cells, and each first-trade id gets a new
        // "--" bean; the bank-bond rows are reset by clearBondList.
        if (firstScreenIds != null) {
            for (String id : firstScreenIds) {
                dataMap.put(id, obtainBean(id, "--", defaultTextColor));
            }
            // The time and suspension cells are written even when the config does not list them,
            // so the head always finds both keys.
            dataMap.put(String.valueOf(35038), new TTOFbean(35038, "时间", "--", defaultTextColor));
            dataMap.put(String.valueOf(34393), new TTOFbean(34393, "停牌状态", "--", defaultTextColor));
        } else {
            // With no configured ids the map itself becomes null; getWeiXinData and getPirce check
            // for this.
            dataMap = null;
        }
        if (usaFirstTradeIds != null) {
            int infoArraySize = usaFirstTradeIds.length;
            for (int k = 0; k < infoArraySize; k++) {
                String key = usaFirstTradeIds[k];
                TTOFbean usaBean = new TTOFbean(key, "--", "--", defaultTextColor);
                firstTradeMap.put(key, usaBean);
            }
        } else {
            firstTradeMap = null;
        }
        clearBondList();
    }

    /**
     * 同步展开状态
     */
    private void syncExpandState() {
        // Mirrors the shared flex flag, so every instance opens with the expand state last chosen
        // on any instance.
        if (TTOStateControl.getInstance().getFlex()) {
            isExpanded = true;
        } else {
            isExpanded = false;
        }
    }

    /**
     * 这个的key,是我们取第一屏的key
     */
    private void resolveTypeKey() {
        // A non-zero stockType indexes stockTypeArray, with two overrides: a bond of type TTOF_ZQ
        // that has related stocks uses the convertible key, and the fund type on pages 5234 or
        // 5232 uses the JJ_FB_FJ_H key. stockType 0 maps the market code to stockTypeKeys, e.g.
        // code "2" picks "ttof_gz_hk", replaced by "ttof_gz_qq_n" unless the stock is a tech-index
        // stock.
        if (stockType != 0) {
            if (currentStockType == IStockType.TTOFstockType.TTOF_ZQ && stockType == currentStockType.value() && hasRelatedStocks(stockInfo)) {
                // Requires currentStockType to match stockType as well, so a stale enum for
                // another code does not select the convertible key.
                typeKey = stockTypeArray[IStockType.TTOFstockType.TTOF_ZQ_CONVERTIBLE.value()];
            } else if (isJjFbFjSpecialAccount()) {
                typeKey = stockTypeArray[IStockType.TTOFstockType.TTOF_JJ_FB_FJ_H.value()];
            } else {
                typeKey = stockTypeArray[stockType];
            }
        } else {
            boolean isTechIndexStock = TTOConfigFileManager.getInstance().isTechIndexStock(stockInfo);
            String stockMarketCode = TTOConfigFileManager.getInstance().getStockMarketCode(stockInfo);

            if (stockMarketCode != null) {
                switch (stockMarketCode) {
                    case "1":
                        typeKey = stockTypeKeys[stockTypeZero];
                        setFallbackTypeKey(isTechIndexStock);
                        break;
                    case "2":
                        typeKey = stockTypeKeys[stockTypeOne];
                        setFallbackTypeKey(isTechIndexStock);
                        break;
                    case "3":
                        typeKey = stockTypeKeys[stockTypeTwo];
                        setFallbackTypeKey(isTechIndexStock);
                        break;
                    // Codes "4" and "5" keep their key whatever the tech-index flag; codes "4",
                    // "5" and "7" set expandFlag so combinationTypeInit chooses the style without
                    // a time column.
                    case "4":
                        expandFlag = true;
                        typeKey = stockTypeKeys[5];
                        break;
                    case "5":
                        expandFlag = true;
                        typeKey = stockTypeKeys[4];
                        break;
                    case "6":
                        typeKey = stockTypeKeys[2];
                        setFallbackTypeKey(isTechIndexStock);
                        break;
                    case "7":
                        expandFlag = true;
                        typeKey = stockTypeKeys[6];
                        setFallbackTypeKey(isTechIndexStock);
                        break;
                    default:
                        typeKey = stockTypeArray[stockType];
                        break;
                }
            } else {
                // Without a market code the default key is used for this build, and loading the
                // configs is posted to the current thread's looper; only a later rebuild sees the
                // loaded market codes.
                typeKey = stockTypeArray[stockType];
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TTOConfigFileManager.getInstance().loadConfigs(getContext());
                    }
                });
            }
        }
    }

    /**
     * 解析美股的首次交易
     *
     * @param array
     */
    private void parseUsaFirstTradeIds(JSONArray array) {
        // Sizes the array from the config length; non-string entries leave null slots that fillMap
        // then fails to find in hq_items.
        usaFirstTradeIds = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            Object result = array.opt(i);
            if (result instanceof String) {
                String ID = result.toString();
                usaFirstTradeIds[i] = ID;
            }
        }
    }

    /**
     * 加载第一屏的配置信息
     */
    private void loadFirstScreenConfig() {
        // The shared config is parsed once and reused by every instance until the parse manager is
        // marked unfinished.
        if (!TTOFirstScreenParseManager.getInstance().isParseFinished()) {
            TTOFirstScreenParseManager.getInstance().parseConfig(context);
        }
        loadConfigData();
    }

    /**
     * 解析第一屏的ids
     *
     * @param currentListScreenId
     */
    private void parseFirstScreenIds(JSONArray currentListScreenId) {
        // With the fund-class type and a non-AETF stock outside the "ttof_jj_fb_fj_h" key, field
        // 80 is dropped and the array is one shorter when it is present. If non-string items
        // appear, trailing slots stay null.
        if (currentListScreenId == null)
            return;
        int targetLen = currentListScreenId.length();
        boolean hasCorInScreen = false;
        int count = 0;
        // Quoting the id in the JSON text matches exactly "80", not ids such as "180"; e.g.
        // ["10","80","74"] under these conditions yields ["10","74"].
        if (stockType == IStockType.TTOFstockType.TTOF_JJ_FB_FJ.value() && !stockInfo.isFundAETF() && !"ttof_jj_fb_fj_h".equals(typeKey)
                && currentListScreenId.toString().contains("\"80\"")) {
            targetLen--;
            hasCorInScreen = true;
        }
        firstScreenIds = new String[targetLen];
        for (int i = 0; i < currentListScreenId.length(); i++) {
            Object result = currentListScreenId.opt(i);
            if (result instanceof String) {
                String ID = result.toString();
                if (hasCorInScreen) {
                    if (!String.valueOf(80).equals(ID)) {
                        firstScreenIds[count++] = ID;
                    }
                } else {
                    firstScreenIds[count++] = ID;
                }
            }
        }

        // Appends the name item, e.g. ["10","74"] becomes ["10","74","-55"]; fillDataMap then
        // looks up "-55" in hq_items for its label.
        if (needsExtraField) {
            firstScreenIds = Arrays.copyOf(firstScreenIds, firstScreenIds.length + 1);
            firstScreenIds[firstScreenIds.length - 1] = String.valueOf(-55);
        }
    }

    /**
     * 构建map
     *
     * @param dataMap
     * @param mappingBeanMap
     * @param screenIds
     * @param source
     */
    private synchronized void fillDataMap(ArrayMap<String, TTOFbean> dataMap, ArrayMap<String, TTOFbean> mappingBeanMap, String[] screenIds, JSONObject source) {
        // Clears the target maps, then for each id present in source builds a template bean: label
        // from "text", id from "id", the default value, and a position that a "special" block
        // overrides together with its extras map; "configs" becomes the configs map. Ids missing
        // from source get no entry, and every built bean also goes into allBeans.
        dataMap.clear();
        if (mappingBeanMap != null) {
            mappingBeanMap.clear();
        }
        for (int n = 0; n < screenIds.length; n++) {
            JSONObject temp = source.optJSONObject("" + screenIds[n]);
            if (temp != null) {
                TTOFbean mTTOFbean = new TTOFbean();
                mTTOFbean.setIdZh(temp.optString("text"));
                String idList = temp.optString("id");
                // Writes the config's id back into the caller's array, so later loops over
                // firstScreenIds use the same keys as dataMap.
                screenIds[n] = idList;
                mTTOFbean.setId(idList);
                mTTOFbean.setColor(defaultTextColor);
                mTTOFbean.setValue(getDefaultValue(idList));
                mTTOFbean.setPosition(temp.optInt("position", -1));
                // A "special" block gives the character position and the value-to-text map that
                // fillItemsFromStruct applies to raw values.
                JSONObject special = temp.optJSONObject("special");
                if (special != null) {
                    mTTOFbean.setPosition(special.optInt("position", -1));
                    mTTOFbean.setExtras(JsonParse.parseJsonMap(special.optJSONObject("map").toString()));
                }
                JSONObject config = temp.optJSONObject("configs");
                if (config != null) {
                    mTTOFbean.setConfigs(JsonParse.parseJsonMap(config.toString()));
                }
                dataMap.put(idList, mTTOFbean);
                if (mappingBeanMap != null) {
                    mappingBeanMap.put(idList, mTTOFbean);
                }
                allBeans.put(idList, mTTOFbean);
            }
        }
    }

    /**
     * 解析数据的map
     *
     * @param dataMap
     * @param currentListScreenId
     * @param oneTotheChoiceType
     */
    private void fillMap(ArrayMap<String, TTOFbean> dataMap, String[] currentListScreenId, JSONObject oneTotheChoiceType) {
        // Same as fillDataMap without a mapping map, used for the first-trade beans.
        fillDataMap(dataMap, null, currentListScreenId, oneTotheChoiceType);
    }

    /**
     * 这个检验的是关联的股票代码的信息
     *
     * @param myStockInfo
     */
    private boolean hasRelatedStocks(EQBasicStockInfo myStockInfo) {
        // A stock counts as having related stocks when the mapping manager returns a non-empty
        // bond list for its code and market; a null stock gives false.
        if (myStockInfo != null) {
            ArrayList<EQBasicStockInfo> relatedList = StockMappingDataManager.getInstance().findBondStockInfos(myStockInfo.mStockCode, myStockInfo.mMarket);
            return relatedList != null && !relatedList.isEmpty();
        }
        return false;
    }

    /**
     * 当前页面为5234或5232时特殊处理
     */
    private boolean isJjFbFjSpecialAccount() {
        // Reads the app's current page id at call time, not the pageId field set by
        // parseRuntimeParam.
        int pageId = AppProvider.instance.getCurrentPageId(getContext());
        return (stockType == TTOFstockType.TTOF_JJ_FB_FJ.value()) && (pageId == 5234
                || pageId == 5232);
    }

    /**
     * 切换股票时判断市场类型是否变化
     */
    private boolean isMarketChanged(EQBasicStockInfo oldInfo, EQBasicStockInfo newInfo) {
        // True for a first stock (no old info), for a move between the markets tested by
        // isHuMarket and isShMarket, or for crossing the listed-stock boundary inside the same
        // market. Outside those markets a change of the fund AETF flag counts, and otherwise the
        // result is whether the new stock is a special-market stock, so such stocks always count
        // as changed.
        if (oldInfo != null) {
            if (stockInfo != null) {
                if (StockMarketUtils.isHuMarket(oldInfo.mMarket)) {
                    if (StockMarketUtils.isShMarket(newInfo.mMarket)) {
                        return true;
                    } else if (StockMarketUtils.isHuListedStock(newInfo) && !StockMarketUtils.isHuListedStock(oldInfo)) {
                        return true;
                    } else if (StockMarketUtils.isHuListedStock(oldInfo) && !StockMarketUtils.isHuListedStock(newInfo)) {
                        return true;
                    }
                } else if (StockMarketUtils.isShMarket(oldInfo.mMarket)) {
                    if (StockMarketUtils.isHuMarket(newInfo.mMarket)) {
                        return true;
                    } else if (StockMarketUtils.isShListedStock(newInfo) && !StockMarketUtils.isShListedStock(oldInfo)) {
                        return true;
                    } else if (StockMarketUtils.isShListedStock(oldInfo) && !StockMarketUtils.isShListedStock(newInfo)) {
                        return true;
                    }
                } else if (newInfo.isFundAETF() != oldInfo.isFundAETF()) {
                    return true;
                } else return MarketUtil.isSpecialMarketStock(newInfo);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 点击展开/收起
     */
    private void onExpandClick(View view) {
        sendExpandMessage();
    }

    /**
     * Tab切换时刷新
     *
     * @param mTabName
     */
    private void onTabChanged(String mTabName) {
        // Rebuilds for a tab change. Listeners come off before refreshView because unregistering
        // needs the old first-trade view instance, and go back on after it so the new instance
        // receives "firstEXT"; request group 1 is then started to fetch fresh data.
        Log.i(TAG, "onChanged()" + '\t' + mTabName);

        unregisterDataListeners();
        updateStockType();
        refreshView();
        registerDataListeners();
        // Starts request group 1 only after the listeners are back in place, so the responses
        // reach the new views.
        MarketRequestManager.getInstance().startRequestGroup(1);
    }

    /**
     * 更新类型
     */
    private boolean updateStockType() {
        // Brings currentStockType and stockType into line and returns true when the caller should
        // rebuild. Fund types map to the open-fund or money-fund type (JJ_FB_FJ follows the fund
        // template state); the QQ_RGRG code never rebuilds; otherwise a mismatch between the two
        // type fields, or a pending flex change, returns true.
        if (stockInfo != null && stockInfo.stockType == TTOFstockType.TTOF_JJ_FB_FJ) {
            if (MarketStateManager.getFundTemplateState(getContext())) {
                currentStockType = IStockType.TTOFstockType.TTOF_JJ_KF;
            } else {
                currentStockType = IStockType.TTOFstockType.TTOF_JJ_FB_FJ;
            }
            stockType = currentStockType.value();
            return true;
        } else if (StockMarketUtils.isOpenFund(stockInfo)) {
            currentStockType = IStockType.TTOFstockType.TTOF_JJ_KF;
            stockType = currentStockType.value();
            return true;
        } else if (StockMarketUtils.isEtfFund(stockInfo) || StockMarketUtils.isOpenFund(stockInfo) || StockMarketUtils.isLofFund(stockInfo) || StockMarketUtils.isOtcFund(stockInfo) ||
                StockMarketUtils.isClosedFund(stockInfo) || StockMarketUtils.isGradedFund(stockInfo) || StockMarketUtils.isQdiiFund(stockInfo) || StockMarketUtils.isFofFund(stockInfo)) {
            currentStockType = IStockType.TTOFstockType.TTOF_JJ_KF;
            stockType = currentStockType.value();
            return true;
        } else if (StockMarketUtils.isMoneyFund(stockInfo) || StockMarketUtils.isOtcMoneyFund(stockInfo) || StockMarketUtils.isCashFund(stockInfo) || StockMarketUtils.isWealthFund(stockInfo)) {
            currentStockType = IStockType.TTOFstockType.TTOF_JJ_HB;
            stockType = currentStockType.value();
            return true;
        } else if (stockType == IStockType.TTOFstockType.TTOF_QQ_RGRG.value()) {
            return false;
        } else if (currentStockType.equals(IStockType.TTOFstockType.TTOF_QQ) && stockType != IStockType.TTOFstockType.TTOF_QQ.value()) {
            stockType = IStockType.TTOFstockType.TTOF_QQ.value();
            return true;
        } else if (currentStockType.value() != stockType) {
            stockType = currentStockType.value();
            return true;
        } else if (TTOStateControl.getInstance().getFlexChange()) {
            return true;
        }
        return false;
    }

    /**
     * 由int类型的id获得bean
     *
     * @param id
     * @param value
     * @param color
     */
    private TTOFbean createBean(int id, String value, int color) {
        // Looks up the template by the id's string form, e.g. 74 uses key "74".
        return obtainBean(String.valueOf(id), value, color);
    }

    /**
     * 这里由原始的bean获得一个新的bean,方便重用
     *
     * @param id
     * @param value
     * @param color
     */
    private TTOFbean obtainBean(String id, String value, int color) {
        // Copies the config template so label, position and extras survive, then sets value and
        // color; an id without a template gets an empty TTOFbean without the given value or color.
        TTOFbean oldBean = allBeans.get(id);
        if (oldBean != null) {
            TTOFbean newBean = oldBean.copy();
            newBean.setValue(value);
            newBean.setColor(color);
            return newBean;
        }
        return new TTOFbean();
    }

    /**
     * 显示银行债券的ytm
     */
    private void postBankBondYtm() {
        // Finds the first row whose label equals the fixed YTM label, stores its value for
        // getValue(1) and posts it as a sticky BankBondHeadModel; nothing is posted when no row
        // matches.
        if (bankBondList == null) return;
        for (TTOFbean ttoFbean : bankBondList) {
            if ("中债YTM".equals(ttoFbean.getIdZh())) {
                String s = bankBondYtm = ttoFbean.getValue();
                BankBondHeadModel model = new BankBondHeadModel(1);
                model.setHeadText(s);
                // A sticky post is kept by the bus, so subscribers that register later still
                // receive the last model.
                EventBus.getDefault().postSticky(model);
                return;
            }
        }
    }

    /**
     * 基金数据的解析
     *
     * @param data
     */
    private synchronized void parseFundData(String data) {
        // Expects {"data": {...}} keyed by field id. Only first-screen ids present in the data are
        // updated, each through its template bean with a color from resolveValueColor; malformed
        // JSON leaves dataMap as it was and resets the bank-bond rows instead.
        try {
            JSONObject orgData = new JSONObject(data);
            JSONObject structData = orgData.getJSONObject("data");

            for (int i = 0; i < firstScreenIds.length; i++) {
                String[] idArray = firstScreenIds;
                String id = idArray[i];
                boolean hasData = structData.has(id);
                if (hasData) {
                    TTOFbean beanT = mappingBeanMap.get(id);
                    String value = structData.optString(id);
                    dataMap.put(id, obtainBean(id, value, resolveValueColor(beanT, value)));
                }
            }
            // Removing pending messages first collapses a burst of updates into one redraw.
            uiHandler.removeMessages(0);
            uiHandler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();

            clearBondList();
        }
    }

    /**
     * 数据结构的解析
     *
     * @param data
     */
    private void parseHttpData(String data) {
        // Rebuilds the bank-bond rows from {"data": {...}} in bankBondIndexMap order, so rows
        // follow the config order; an empty or missing value becomes "--". Malformed JSON resets
        // the rows to placeholders.
        try {
            bankBondList.clear();
            JSONObject orgData = new JSONObject(data);
            JSONObject structData = orgData.getJSONObject("data");

            for (int i = 0; i < bankBondIndexMap.size(); i++) {
                String[] item = bankBondIndexMap.get(i);
                if (item != null && item.length > 1) {
                    String key = item[1];
                    String value = structData.optString(item[1]);
                    if (TextUtils.isEmpty(value)) {
                        value = "--";
                    }
                    String idZh = item[0];
                    TTOFbean mTempOne = new TTOFbean();
                    mTempOne.setEnId(key);
                    mTempOne.setValue(value);
                    mTempOne.setIdZh(idZh);
                    bankBondList.add(mTempOne);
                }
            }

            // The stored flag is written before the dialog is shown, so the permission tip appears
            // once per install even if the dialog is dismissed at once; an absent permission key
            // counts as FLAG_ON.
            boolean hasTipShow = SPConfig.readBoolean(getContext(), "sp_name_zhongzhai_permission_has_tip", "sp_key_zhongzhai_permission_has_tip", false);
            String permission = structData.optString(ZHONGZHAI_PERMISSION_KEY, FLAG_ON);
            if (!hasTipShow && !FLAG_ON.equals(permission)) {
                SPConfig.writeBoolean(getContext(), "sp_name_zhongzhai_permission_has_tip", "sp_key_zhongzhai_permission_has_tip", true);
                showPermissionDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            clearBondList();
        }
    }

    /**
     * 解析扩展别名，作为股票名称展示
     *
     * @param data
     */
    private void parseExtensionAlias(Object data) {
        // A 200 result with {"data":{"value":alias}} replaces stockName and the name item unless
        // the alias is empty or the text "null". Any HttpRequestResult, even a failed one, still
        // queues a redraw.
        if (data instanceof HttpRequestResult) {
            HttpRequestResult result = (HttpRequestResult) data;
            if (result.statusCode == 200 && result.data instanceof String) {
                try {
                    JSONObject object = new JSONObject((String) result.data).optJSONObject("data");
                    if (object != null) {
                        String alias = object.optString("value");
                        if (!TextUtils.isEmpty(alias) && !"null".equals(alias)) {
                            stockName = alias;
                            updateStockNameItem();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Redraw runs on the handler, since this callback may not be on the UI thread.
            uiHandler.removeMessages(0);
            uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 读取第一屏的配置信息
     */
    private void loadConfigData() {
        // Picks the id list for typeKey: the "_level2" variant when level-2 is enabled and
        // present, with "_zhucezhi" added for ttof_cyb and ttof_kcb; e.g. ttof_kcb with level-2
        // reads "ttof_kcb_level2_zhucezhi". With no config loaded, the parse manager is marked
        // unfinished so the next parseRuntimeParam rebuilds.
        JSONObject jsonObject = TTOFirstScreenParseManager.getInstance().getConfig();
        if (jsonObject != null) {
            if (TextUtils.isEmpty(typeKey)) {
                typeKey = DEFAULT_TYPE;
            }
            JSONArray mCurrentListScreenId;
            // The presence check is only on the plain "_level2" key; a missing "_level2_zhucezhi"
            // array gives null, and parseFirstScreenIds then returns early, keeping the previous
            // ids.
            if (isLevel2Enabled() && jsonObject.has(typeKey + "_level2")) {
                if (typeKey.equals("ttof_cyb") || typeKey.equals("ttof_kcb")) {
                    mCurrentListScreenId = jsonObject.optJSONArray(typeKey + "_level2_zhucezhi");
                } else {
                    mCurrentListScreenId = jsonObject.optJSONArray(typeKey + "_level2");
                }
            } else {
                if (typeKey.equals("ttof_cyb") || typeKey.equals("ttof_kcb")) {
                    mCurrentListScreenId = jsonObject.optJSONArray(typeKey + "_zhucezhi");
                } else {
                    mCurrentListScreenId = jsonObject.optJSONArray(typeKey);
                }
            }
            // Non-listed stocks in the markets tested by isHuMarket or isShMarket override the
            // list with ttof_hu or ttof_sh regardless of typeKey.
            if (stockInfo != null) {
                if (StockMarketUtils.isHuMarket(stockInfo.mMarket) && !StockMarketUtils.isHuListedStock(stockInfo)) {
                    mCurrentListScreenId = jsonObject.optJSONArray("ttof_hu");
                } else if (StockMarketUtils.isShMarket(stockInfo.mMarket) && !StockMarketUtils.isShListedStock(stockInfo)) {
                    mCurrentListScreenId = jsonObject.optJSONArray("ttof_sh");
                }
            }
            JSONObject hqItems = jsonObject.optJSONObject("hq_items");
            JSONArray bankBond = jsonObject.optJSONArray("bank_bond");
            JSONArray usaFirstTrade = jsonObject.optJSONArray("usa_first_trade");

            // Ids are parsed before the maps are filled, because fillMap and fillDataMap iterate
            // these arrays.
            parseFirstScreenIds(mCurrentListScreenId);
            parseUsaFirstTradeIds(usaFirstTrade);
            fillMap(firstTradeMap, usaFirstTradeIds, hqItems);
            fillDataMap(dataMap, mappingBeanMap, firstScreenIds, hqItems);
            buildBankBondList(bankBondList, bankBond, hqItems);
        } else {
            // Clearing the finished flag makes loadFirstScreenConfig parse again on the next
            // build.
            TTOFirstScreenParseManager.getInstance().setParseFinished(false);
        }
    }

    /**
     * 解析传递过来的struct
     *
     * @param structReceived
     */
    private void parseReceiveStruct2(StuffBaseStruct structReceived) {
        // Applies a table struct to dataMap and the views. Non-table structs are ignored.
        if (structReceived != null && structReceived instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) structReceived;
            String stockStateValue = getDisplayData(stuffTableStruct, 34393);
            // The suspension state starts as the color code of field 34393 and becomes its value
            // when that is all digits, e.g. value "2" gives 2. This runs before the null-ids
            // return, so getTitleTag is current even without a layout.
            titleTag = getDataColor(stuffTableStruct, 34393);
            if (!TextUtils.isEmpty(stockStateValue) && TextUtils.isDigitsOnly(stockStateValue)) {
                titleTag = Integer.parseInt(stockStateValue);
            }
            if (firstScreenIds == null) {
                return;
            }
            // A struct tagged in ext data 4 with a different stock code, or arriving while no
            // stock is set, is dropped; a struct without the tag is applied.
            Object receiverObj = stuffTableStruct.getExtData(4);
            String receiverStockCode = "";
            if (receiverObj != null && receiverObj instanceof String) {
                receiverStockCode = (String) receiverObj;
                String stockCode = "";
                if (stockInfo != null) {
                    stockCode = stockInfo.mStockCode;
                }
                TTOShareLog.logShareLocal(stockCode, TAG, "parseReceiveStruct(): receiverStockCode = " + receiverObj);

                if (stockInfo == null || !receiverStockCode.equals(stockInfo.mStockCode)) {
                    Log.i(TAG, TAG + "-------->stockcode is erro");
                    return;
                }
            }
            String stockCode = "";
            if (stockInfo != null) {
                stockCode = stockInfo.mStockCode;
            }
            TTOShareLog.logShareLocal(stockCode, TAG, "parseReceiveStruct(): wrapData()");
            fillItemsFromStruct(stuffTableStruct);

            // On the main thread the views are updated at once; from any other thread the update
            // goes through message 0 so views are touched only on the handler's thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                headView.update(copyDataMap(dataMap), null, stockInfo, currentStockType);
                if (contentView != null) {
                    contentView.update(copyDataMap(dataMap), copyDataMap(secondDataMap), stockInfo, currentStockType);

                    if (dataUpdateListener != null) {
                        dataUpdateListener.onDataUpdate(null);
                    }
                }
            } else {
                uiHandler.removeMessages(0);
                uiHandler.sendEmptyMessage(0);
            }
            // Kept for getStuffTableStructSelf and forwarded to the callback after dataMap has
            // been updated.
            lastStuffTableStruct = stuffTableStruct;

            if (firstScreenDateReceive != null) {
                firstScreenDateReceive.onStuffTableReceived(stuffTableStruct);
            }
        }
    }

    /**
     * 注册数据监听
     */
    private void registerDataListeners() {
        // Registers under the stock's mHexinCode. "firstEXT" goes to the current first-trade view,
        // so this must run after initView has created it; without stockInfo nothing is registered.
        if (stockInfo != null) {
            MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "firstTcp", this);
            MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "firstHttp", this);
            MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "firstHttpFund", this);
            MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "firstHttpExtensionAlias", this);
            // The first-trade view receives "firstEXT" data itself; this class only registers it.
            MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "firstEXT", (IDataReceive) firstTradeView);
        }
    }

    private void unregisterTabObserver() {
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsTTOTabChangeEvents.class).observeTabChangeString().removeObserver(tabChangeObserver);
    }

    private void notifyLinkageBackground() {
        if (linkageView != null)
            linkageView.onBackground();
    }

    /**
     * One observer instance, so registerTabObserver and unregisterTabObserver add and remove the
     * same object; observeForever keeps it attached until removed.
     */
    private Observer<String> tabChangeObserver = this::onTabChanged;

    /**
     * 展示权限的dialog
     */
    private void showPermissionDialog() {
        // Configures a builder on every call but creates the dialog only once; a dialog already
        // showing is left alone. Tapping the highlighted number in the message starts a phone
        // dial.
        Context activity = getContext();
        if (activity != null) {
            CustomDialog.Builder permissionBuilder = new CustomDialog.Builder(activity).setLineVisible(true)
                    .setUseCustomContent(true).setOutsideCancelable(true).setCancelable(true).setTitleText("")
                    .setTitleSize(activity.getResources().getDimension(R.dimen.DP_20))
                    .setMessageSize(activity.getResources().getDimension(R.dimen.DP_17))
                    .setMessageViewGravity(Gravity.LEFT);
            permissionBuilder.setClickableMessage(getContext().getString(R.string.zz_permission_dialog_tip), "952555", new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    HexinUtils.dialPhone(activity, "952555");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(SkinManager.getInstance().getColor(R.color.common_chart_column1));
                    ds.setUnderlineText(false);
                }
            }).setSingleButtonChangeColor(false).setPositiveButton(getContext().getString(R.string.konwed), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                }
            });
            permissionBuilder.setPositiveColor(SkinManager.getInstance().getColor(R.color.ifind_color_cccccc_333333));
            // Creation happens only the first time, so later calls reuse the same dialog and its
            // button listener.
            if (permissionDialog == null) permissionDialog = permissionBuilder.create();

            if (permissionDialog != null && !permissionDialog.isShowing()) {
                PopupWindow mPopupWindow = HexinGuideManager.currentPopup;
                // 引导弹窗正在展示时，等其消失后再展示权限弹窗
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    HexinGuideManager.setGuideDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            permissionDialog.show();
                        }
                    });
                } else {
                    permissionDialog.show();
                }
            }
        }
    }

    /**
     * Mirrors registerDataListeners and must use the same firstTradeView instance that was
     * registered, so it has to run before refreshView replaces it.
     */
    private void unregisterDataListeners() {
        if (stockInfo != null) {
            MarketRequestManager.getInstance().unregisterDataReceiver(stockInfo.mHexinCode, "firstTcp", this);
            MarketRequestManager.getInstance().unregisterDataReceiver(stockInfo.mHexinCode, "firstHttp", this);
            MarketRequestManager.getInstance().unregisterDataReceiver(stockInfo.mHexinCode, "firstHttpFund", this);
            MarketRequestManager.getInstance().unregisterDataReceiver(stockInfo.mHexinCode, "firstHttpExtensionAlias", this);
            MarketRequestManager.getInstance().unregisterDataReceiver(stockInfo.mHexinCode, "firstEXT", (IDataReceive) firstTradeView);
        }
    }

    /**
     * Told with null each time the content view receives new data.
     */
    private IDataUpdateListener dataUpdateListener;
    private int contentKvFormat;

    /**
     * Posts message 1 instead of animating here, so taps on any of the three targets are handled
     * in order on the handler's thread.
     */
    private void sendExpandMessage() {
        Message expandMessage = new Message();
        expandMessage.what = 1;
        uiHandler.sendMessage(expandMessage);
    }

    /**
     * Sets the -55 name item to stockName, or when that is empty to its default (the stock's
     * mStockName, or "--" without stockInfo). It changes the bean in place, so views see it only
     * on their next copy; nothing happens when the item is absent.
     */
    private void updateStockNameItem() {
        synchronized (this) {
            String nameKey = String.valueOf(-55);
            TTOFbean nameBean = dataMap.get(nameKey);
            if (nameBean != null) {
                nameBean.setValue(!TextUtils.isEmpty(stockName) ? stockName : getDefaultValue(nameKey));
            }
        }
    }

    /**
     * Writes struct values into dataMap under this object's monitor. Non-numeric ids are skipped,
     * 747474 and 74 are derived, and other ids are updated only when the struct contains them, so
     * absent fields keep their previous bean.
     */
    private synchronized void fillItemsFromStruct(StuffTableStruct stuffTableStruct) {
        if (firstScreenIds == null) {
            return;
        }

        int[] fixedFieldIds = {35038, 34393};
        String[] fixedFieldLabels = new String[]{"时间状态", "停牌状态"};

        // Walks ids in config order; each numeric id is parsed once and used both as struct field
        // and as the map key.
        for (int k = 0; k < firstScreenIds.length; k++) {
            String firstId = firstScreenIds[k];
            if (HexinUtils.isNumeric2(firstId)) {
                int cidValue = Integer.parseInt(firstId);
                if (cidValue == 747474) {
                    putProductItem(cidValue, getDataColor(stuffTableStruct, cidValue), stuffTableStruct);
                } else if (cidValue == 74) {
                    putDividedItem(cidValue, getDataColor(stuffTableStruct, cidValue), stuffTableStruct);
                } else {
                    TTOFbean mFieldConfig = mappingBeanMap.get(firstId);
                    if (stuffTableStruct.containsData(cidValue)) {
                        String source = getDisplayData(stuffTableStruct, cidValue);
                        if (mFieldConfig != null) {
                            int specialPosition = mFieldConfig.getPosition();
                            // Position -1 maps the whole value through extras: e.g. extras
                            // {"1":"A","default":"B"} turn "1" into "A" and "7" into "B"; without
                            // extras the raw value stays.
                            if (specialPosition == -1) {
                                Map<String, Object> mTempMap = mFieldConfig.getExtras();
                                if (mTempMap != null) {
                                    if (mTempMap.containsKey(source)) {
                                        source = (String) mTempMap.get(source);
                                    } else {
                                        source = (String) mTempMap.get("default");
                                    }
                                }
                            } else if ((specialPosition < 1) || (source.length() < specialPosition)) {
                                source = "--";
                            } else {
                                String singlePosition = source.substring(specialPosition - 1, specialPosition);
                                Map<String, Object> mTempMap = mFieldConfig.getExtras();
                                if ((mTempMap == null) || (singlePosition == null) || !mTempMap.containsKey(singlePosition)) {
                                    if (mTempMap != null) {
                                        source = (String) mTempMap.get("default");
                                    }
                                } else {
                                    source = (String) mTempMap.get(singlePosition);
                                }
                            }
                        }
                        // The struct's color code is mapped through the theme; resolveColor then
                        // swaps in iopvColor for field 80.
                        int mRealColor = HxThemeManager.getNormalThemeColor(
                                getDataColor(stuffTableStruct, cidValue), getContext()
                        );
                        dataMap.put(firstId, createBean(cidValue, source, resolveColor(mFieldConfig, mRealColor)));
                    }
                }
            }
        }

        // The name item and the two fixed cells are written after the loop, so they are present
        // even when the config does not list them.
        updateStockNameItem();
        fillFixedItems(fixedFieldIds, fixedFieldLabels, stuffTableStruct);
    }

    /**
     * Acts only when the content view is collapsible. Expanding measures the content with the
     * display's width and height values to get a target height; collapsing animates from the
     * current measured height to 0. onForeground passes 0 ms, so the final size applies at once.
     */
    private void animateContentVisibility(final Activity context, final TTOFiView ttoFiView, final boolean isToShow, final long duration) {
        if (hasTimeColumn) {
            View targetView = (View) ttoFiView;
            TTOFcontentView currentView = (TTOFcontentView) ttoFiView;
            if (isToShow) {
                // The activity's display size supplies the measure values for the content view
                // before it has been laid out.
                Display display = context.getWindowManager().getDefaultDisplay();
                Point p = new Point();
                display.getSize(p);
                targetView.measure(p.x, p.y);
                animateHeight(currentView, targetView, 0, targetView.getMeasuredHeight(), isToShow, duration);
            } else {
                animateHeight(currentView, targetView, targetView.getMeasuredHeight(), 0, isToShow, duration);
            }
        }
    }

    /**
     * 填充固定的和默认的fill问题
     *
     * @param dataCids      对应商品的cid
     * @param dataLabels    对应商品的name
     * @param stuffStruct   对应的struct
     */
    private void fillFixedItems(int[] dataCids, String[] dataLabels, StuffTableStruct stuffStruct) {
        // Writes every fixed cell each time: a field in the struct gets its value and theme color,
        // an absent one gets "--" with a fixed line color, so an old value is cleared when the
        // field disappears.
        for (int i = 0; i < dataCids.length; i++) {
            if (stuffStruct.containsData(dataCids[i])) {
                dataMap.put(String.valueOf(dataCids[i]),
                        new TTOFbean(dataCids[i], dataLabels[i], getDisplayData(stuffStruct, dataCids[i]),
                                HxThemeManager.getTtofThemeColor(getDataColor(stuffStruct, dataCids[i]), getContext())
                        )
                );
            } else {
                // Absent fields get the fixed OTHERS_WHITE_TO_BLACK line color instead of a data
                // color.
                dataMap.put(String.valueOf(dataCids[i]),
                        new TTOFbean(dataCids[i], dataLabels[i], "--",
                                HxThemeManager.getLineColor(-1, HxThemeManager.LineColorType.OTHERS_WHITE_TO_BLACK)
                        )
                );
            }
        }
    }

    /**
     * Drives the content's layout height from "from" to "to" on each frame and tells the content
     * view that height, turning off its own height calculation during the run. At the end the view
     * is hidden when collapsing, self-calculation is restored and clickTarget is clickable again.
     */
    private void animateHeight(final TTOFcontentView contentView, final View targetView, final int from, final int to, final boolean isToShow, long duration) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(from, to);
        heightAnimator.setInterpolator(new LinearInterpolator());
        // The same LayoutParams object is changed and reapplied on every frame.
        ViewGroup.LayoutParams mLayoutParam = targetView.getLayoutParams();
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                contentView.setNeedSelfCalculateHeight(false);
                int heightValue = (int) animation.getAnimatedValue();
                mLayoutParam.height = heightValue;
                targetView.setLayoutParams(mLayoutParam);
                contentView.setCalculateHeight(heightValue);
                targetView.requestLayout();
            }
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding only at the end lets the collapsing height stay visible while it shrinks;
                // for expanding, visibility is set at the start instead.
                if (!isToShow) {
                    targetView.setVisibility(GONE);
                }
                contentView.setNeedSelfCalculateHeight(true);
                clickTarget.setClickable(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (isToShow) {
                    targetView.setVisibility(VISIBLE);
                }
                super.onAnimationStart(animation);
            }
        });
        heightAnimator.setDuration(duration);
        heightAnimator.start();
    }

    /**
     * Display styles passed to the child views; combinationTypeInit and setBankBondStyle choose
     * from a subset of them, with the *_H names used for horizontal orientation.
     */
    public enum ViewCombination {
        TTOF_STYLE_QQ_RGRG_V,
        TTOF_STYLE_QQ_V,
        TTOF_STYLE_QQ_H,

        TTOF_STYLE_JJ_HB_V,
        TTOF_STYLE_JJ_HB_H,

        TTOF_STYLE_JJ_SM,
        TTOF_STYLE_JJ_SM_H,

        TTOF_STYLE_ASSET_C_V,
        TTOF_STYLE_ASSET_C_H,

        TTOF_STYLE_BANK_BOND,
        TTOF_STYLE_BANK_BOND_H,

        TTOF_STYLE_OTHER,

        TTOF_STYLE_FLEX_WITH_TIME,
        TTOF_STYLE_FLEX_NO_TIME,

        TTOF_STYLE_FLEX_H,
        TTOF_STYLE_FLEX_H_WITH_TIME,

        TTOF_STYLE_JJ_B,
        TTOF_STYLE_JJ_C,
        TTOF_STYLE_JJ_B_H,
        TTOF_STYLE_JJ_C_H
    }


    /**
     * Maps stockType to a style per orientation, e.g. 9 gives QQ_RGRG_V when vertical but FLEX_H
     * when horizontal; unlisted codes get the style with time. Codes 11 and 23 are then decided by
     * frame id, which reads stockInfo, so it must be set for them.
     */
    public void combinationTypeInit() {
        if (orientation == VERTICAL) {
            // Each rebuild starts non-clickable; in initLayout, setting a click listener for a
            // collapsible layout makes the target clickable again.
            clickTarget.setClickable(false);
            switch (stockType) {
                case 0:
                    // expandFlag from resolveTypeKey is consumed here, so it affects only this
                    // rebuild.
                    if (expandFlag) {
                        viewCombination = ViewCombination.TTOF_STYLE_FLEX_NO_TIME;
                        expandFlag = false;
                    } else {
                        viewCombination = ViewCombination.TTOF_STYLE_FLEX_WITH_TIME;
                    }
                    break;
                case 25:
                    viewCombination = ViewCombination.TTOF_STYLE_FLEX_NO_TIME;
                    break;
                case 5:
                    viewCombination = ViewCombination.TTOF_STYLE_JJ_B;
                    break;
                case 6:
                    viewCombination = ViewCombination.TTOF_STYLE_JJ_C;
                    break;
                case 7:
                case 8:
                case 12:
                case 13:
                case 14:
                case 15:
                    viewCombination = ViewCombination.TTOF_STYLE_FLEX_NO_TIME;
                    break;
                case 9:
                    viewCombination = ViewCombination.TTOF_STYLE_QQ_RGRG_V;
                    break;
                case 10:
                    viewCombination = ViewCombination.TTOF_STYLE_JJ_SM;
                    break;
                case 16:
                    viewCombination = ViewCombination.TTOF_STYLE_ASSET_C_V;
                    break;
                default:
                    viewCombination = ViewCombination.TTOF_STYLE_FLEX_WITH_TIME;
                    break;
            }
        } else {
            //横屏下的样式问题
            clickTarget.setClickable(false);
            switch (stockType) {
                case 0:
                    if (expandFlag) {
                        viewCombination = ViewCombination.TTOF_STYLE_FLEX_H;
                        expandFlag = false;
                    } else {
                        viewCombination = ViewCombination.TTOF_STYLE_FLEX_H_WITH_TIME;
                    }
                    break;
                case 5:
                    viewCombination = ViewCombination.TTOF_STYLE_JJ_B_H;
                    break;
                case 6:
                    viewCombination = ViewCombination.TTOF_STYLE_JJ_C_H;
                    break;
                case 7:
                case 8:
                case 9:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    viewCombination = ViewCombination.TTOF_STYLE_FLEX_H;
                    break;
                case 10:
                    viewCombination = ViewCombination.TTOF_STYLE_JJ_SM_H;
                    break;
                case 16:
                    viewCombination = ViewCombination.TTOF_STYLE_ASSET_C_H;
                    break;
                case 25:
                    viewCombination = ViewCombination.TTOF_STYLE_FLEX_H;
                    break;
                default:
                    viewCombination = ViewCombination.TTOF_STYLE_FLEX_H_WITH_TIME;
                    break;
            }
        }
        // Codes 11 and 23 get the bank-bond style for frame 5228, or for frame 0 when the template
        // is "bond"; every other case uses the flex style without time.
        if (stockType == 11 || stockType == 23) {
            // 取两个frameId中较大者
            int frameId = stockInfo.defaultFrameId;
            if (frameId < stockInfo.stockFrameId) {
                frameId = stockInfo.stockFrameId;
            }
            if (frameId == 0) {
                if (stockInfo.template != null && stockInfo.template.equals("bond")) {
                    setBankBondStyle();
                } else {
                    viewCombination = orientation == VERTICAL ? ViewCombination.TTOF_STYLE_FLEX_NO_TIME : ViewCombination.TTOF_STYLE_FLEX_H;
                }
            } else if (frameId == 5228) {
                setBankBondStyle();
            } else {
                viewCombination = orientation == VERTICAL ? ViewCombination.TTOF_STYLE_FLEX_NO_TIME : ViewCombination.TTOF_STYLE_FLEX_H;
            }
        }
    }

    /**
     * Writes 5228 into the shared stockInfo, so later calls see the bank-bond frame id directly,
     * then picks the bank-bond style for the orientation.
     */
    private void setBankBondStyle() {
        stockInfo.stockFrameId = 5228;
        if (TTOCodeSwitch.isBankBondSecondSwitch()) {
            viewCombination = orientation == VERTICAL ? ViewCombination.TTOF_STYLE_BANK_BOND : ViewCombination.TTOF_STYLE_BANK_BOND_H;
        } else {
            viewCombination = orientation == VERTICAL ? ViewCombination.TTOF_STYLE_BANK_BOND : ViewCombination.TTOF_STYLE_BANK_BOND_H;
        }
    }

    /**
     * 使用备用的typekey
     *
     * @param isTechIndexStock
     */
    private void setFallbackTypeKey(boolean isTechIndexStock) {
        // Tech-index stocks keep the market key; all others switch to stockTypeKeys[3].
        if (!isTechIndexStock) {
            typeKey = stockTypeKeys[3];
        }
    }

    /**
     * Removing first means repeated foreground or parameter calls leave exactly one observer
     * attached.
     */
    private void registerTabObserver() {
        unregisterTabObserver();
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsTTOTabChangeEvents.class).observeTabChangeString().observeForever(tabChangeObserver);
    }

    /**
     * Replaces the rows with "--" placeholders keeping the labels in index order; with an empty
     * index map the list ends up empty.
     */
    private void clearBondList() {
        bankBondList.clear();
        for (int k = 0; k < bankBondIndexMap.size(); k++) {
            String idZH = bankBondIndexMap.get(k)[0];
            TTOFbean beanTemp = new TTOFbean();
            beanTemp.setValue("--");
            beanTemp.setIdZh(idZH);
            bankBondList.add(beanTemp);
        }
    }

    /**
     * Red for positive, green for negative and the neutral T1 color for zero.
     */
    private int resolveSignColor(int value) {
        if (value > 0) {
            return SkinManager.getInstance().getColor(R.color.color_hangqing_red);
        }
        if (value < 0) {
            return SkinManager.getInstance().getColor(R.color.color_hangqing_green);
        }
        return SkinManager.getInstance().getColor(R.color.color_T1);
    }

    /**
     * Hands views a snapshot: under this object's monitor, each entry with a non-null label and
     * value is copied into a new map, so views get new bean objects rather than the ones writers
     * change. A null source gives null; the start log describes the live dataMap, not source.
     */
    private ArrayMap<String, TTOFbean> copyDataMap(ArrayMap<String, TTOFbean> source) {
        String stockCode = "";
        if (this.stockInfo != null) {
            stockCode = this.stockInfo.mStockCode;
        }
        TTOShareLog.logShareLocal(stockCode, TAG, "getDataMap() start: mDataMap = " + describeDataMap(dataMap));
        synchronized (this) {
            if (source != null) {
                ArrayMap<String, TTOFbean> copy = new ArrayMap<>();
                for (Map.Entry<String, TTOFbean> entry : source.entrySet()) {
                    TTOFbean item = entry.getValue();
                    // Entries missing a label or value are left out of the copy, so beans that
                    // never got a template do not reach the views.
                    if (item != null && item.getIdZh() != null && item.getValue() != null) {
                        copy.put(entry.getKey(), item.copy());
                    }
                }
                stockCode = "";
                if (this.stockInfo != null) {
                    stockCode = this.stockInfo.mStockCode;
                }
                TTOShareLog.logShareLocal(stockCode, TAG, "getDataMap() end: mDataMapTemp = " + describeDataMap(copy));
                return copy;
            } else
                return null;
        }
    }

    /**
     * Key summary for the share log, taken from the head view; empty before initView.
     */
    private String describeDataMap(ArrayMap<String, TTOFbean> dataMap) {
        if (headView == null) {
            return "";
        }
        return ((TTOFheadView) headView).getDatamapKey(dataMap);
    }

    /**
     * First color code of the field, or -1 when the struct has no data for it.
     */
    private int getDataColor(StuffTableStruct stuffTableStruct, int id) {
        int mDataColor;
        if (stuffTableStruct.getData(id) != null) {
            mDataColor = stuffTableStruct.getDataColor(id)[0];
        } else {
            mDataColor = -1;
        }

        return mDataColor;
    }

    /**
     * Int overload that delegates with the id's string form.
     */
    public String getDefaultValue(int id) {
        return getDefaultValue(String.valueOf(id));
    }

    /**
     * "--" for every id except -55, the name item, which defaults to the stock's name when
     * stockInfo is set.
     */
    public String getDefaultValue(String id) {
        String defaultValue = "--";
        if (String.valueOf(-55).equals(id) && stockInfo != null) {
            defaultValue = stockInfo.mStockName;
        }
        return defaultValue;
    }

    /**
     * First value of the field, or "--" when the struct has none; e.g. for 3059 "1.25" shows
     * "1.25%", while "--" and "3%" stay unchanged.
     */
    private String getDisplayData(StuffTableStruct stuffTableStruct, int id) {
        String targetData = "--";
        if (stuffTableStruct.getData(id) != null) {
            String sourceData = stuffTableStruct.getData(id)[0];

            // 字段3059、1321以百分比展示
            if (id == 3059 || id == 1321) {
                targetData = "--".equals(sourceData) ? sourceData : sourceData.endsWith("%") ? sourceData : sourceData + "%";
                return targetData;
            }

            targetData = sourceData;
        }

        return targetData;
    }

    /**
     * Pushes the current maps, usually just reset by initDefaultData, to all views, then drops the
     * stock type, name and title tag. stockType stays -1 until parseRuntimeParam, updateStockType
     * or setStockType sets it again.
     */
    public void clear() {
        String stockCode = "";
        if (this.stockInfo != null) {
            stockCode = this.stockInfo.mStockCode;
        }
        TTOShareLog.logShareLocal(stockCode, TAG, "clear(): update");
        headView.update(copyDataMap(dataMap), null, stockInfo, currentStockType);
        if (contentView != null) {
            contentView.update(copyDataMap(dataMap), copyDataMap(secondDataMap), stockInfo, currentStockType);

            if (dataUpdateListener != null) {
                dataUpdateListener.onDataUpdate(null);
            }
        }
        if (firstTradeView != null) {
            firstTradeView.update(copyDataMap(firstTradeMap), null, stockInfo, currentStockType);
        }
        // Cleared after the views are updated, so they still receive the old type with the
        // placeholder data.
        currentStockType = null;
        stockType = -1;
        stockName = "";
        titleTag = -1;
        notifyLinkageBackground();
    }

    /**
     * Component callbacks this layout does not act on.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Handler on the looper of the constructing thread that serializes UI work: 0 pushes map
     * copies to head and content, 1 toggles expansion with a 100 ms animation and updates the
     * shared flex flags, 2 posts the YTM and refreshes the bond rows in the head.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is the common redraw path for data that arrived off the main thread.
                case 0:
                    TTOShareLog.logShareLocal(stockInfo == null ? "" : stockInfo.mStockCode, TAG, "parseReceiveStruct(): update()");
                    headView.update(copyDataMap(dataMap), null, stockInfo, currentStockType);
                    if (contentView != null) {
                        contentView.update(copyDataMap(dataMap), copyDataMap(secondDataMap), stockInfo, currentStockType);
                        if (dataUpdateListener != null) {
                            dataUpdateListener.onDataUpdate(null);
                        }
                    }
                    break;
                case 1:
                    // Taps stay disabled until animateHeight's end listener turns them back on.
                    clickTarget.setClickable(false);
                    Activity activity = HexinUtils.getActivity(getContext());
                    if (isExpanded) {
                        animateContentVisibility(activity, contentView, false, 100L);
                        SkinManager.getInstance().setImageResource(expandIcon, R.drawable.ifind_icon_list_open_new);
                        isExpanded = false;
                    } else {
                        animateContentVisibility(activity, contentView, true, 100L);
                        SkinManager.getInstance().setImageResource(expandIcon, R.drawable.icon_list_fewer_new);
                        isExpanded = true;
                    }
                    // Storing the new state shares it with other instances through syncExpandState
                    // and onForeground.
                    TTOStateControl.getInstance().setFlex(isExpanded);
                    // Toggled on every expand or collapse; updateStockType treats a true value as
                    // a reason to rebuild.
                    TTOStateControl.getInstance().setFlexChange(!TTOStateControl.getInstance().getFlexChange());
                    break;
                case 2:
                    // The YTM is posted before the head redraws its bond rows from the same list.
                    postBankBondYtm();
                    ((TTOFheadView) headView).updateBondList(bankBondList, stockInfo, currentStockType);
                    break;
            }
        }
    };

    /**
     * Builds the layout once inflation is done; before this no child views exist.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first vertical instance seeds the shared flex flag, with isExpanded still false
        // here.
        if (orientation == VERTICAL && TTOStateControl.getInstance().getFirst()) {
            TTOStateControl.getInstance().setFlex(isExpanded);
            TTOStateControl.getInstance().setFirst(false);
        }
        initLayout();
    }

    /**
     * Points the linkage view at the current stock with type 0; nothing happens without a stock or
     * a linkage view.
     */
    public void onForegroundForAH() {
        if (linkageView != null) {
            if (stockInfo != null) {
                linkageView.setType(0);
                linkageView.setStockInfo(stockInfo);
            }
        }
    }

    /**
     * Caches the last live struct for 10 seconds under the stock's key, which onCacheFind can
     * apply while no live struct has arrived, then pauses the linkage view and stops tab updates.
     */
    @Override
    public void onBackground() {
        if (this.stockInfo != null) {
            String hexinCode = this.stockInfo.mHexinCode;
            if (hexinCode != null && !String.format(quoteCacheKeyFormat, hexinCode).equals(quoteCacheKeyFormat)) {
                if (lastBaseStruct != null) {
                    CacheCtrl.getInstance().setCache(String.format(quoteCacheKeyFormat, stockInfo.mHexinCode), lastBaseStruct, System.currentTimeMillis(), 10 * 1000);
                }
            }
        }

        if (linkageView != null) {
            linkageView.onBackground();
        }
        unregisterTabObserver();
    }

    /**
     * Applies a cached struct only when its key matches the current stock and no live struct has
     * arrived; the check runs under lockObject so it cannot interleave with receive.
     */
    @Override
    public void onCacheFind(String key, Object cacheStruct) {
        if (key != null && cacheStruct != null && key.equals(String.format(quoteCacheKeyFormat, stockInfo.mHexinCode))) {
            synchronized (lockObject) {
                if (!hasReceivedStruct && cacheStruct instanceof StuffBaseStruct) {
                    parseReceiveStruct2(((StuffBaseStruct) cacheStruct));
                }
            }
        }
    }

    /**
     * Starts data and tab listening and restores the vertical expand state from the shared flex
     * flag with a 0 ms animation.
     */
    @Override
    public void onForeground() {
        // The QQ_RGRG_V style returns before any listener is registered.
        if (viewCombination == ViewCombination.TTOF_STYLE_QQ_RGRG_V) {
            return;
        }
        registerDataListeners();
        // Only vertical layouts have a collapsible content view and the linkage refresh.
        if (orientation == VERTICAL) {
            onForegroundForAH();
            Activity mActivity = HexinUtils.getActivity(getContext());
            if (!TTOStateControl.getInstance().getFlex()) {
                isExpanded = false;
                animateContentVisibility(mActivity, contentView, false, 0);
                SkinManager.getInstance().setImageResource(expandIcon, R.drawable.ifind_icon_list_open_new);
            } else {
                isExpanded = true;
                animateContentVisibility(mActivity, contentView, true, 0);
                SkinManager.getInstance().setImageResource(expandIcon, R.drawable.icon_list_fewer_new);
            }
        }
        registerTabObserver();
    }

    /**
     * Under lockObject: stops tab updates, resets maps to placeholders, pushes them to the views
     * and clears stock state, then stops data listeners.
     */
    @Override
    public void onRemove() {
        synchronized (lockObject) {
            unregisterTabObserver();

            initDefaultData();
            clear();
            unregisterDataListeners();
        }
    }

    @Override
    public void onRemoveView() {
    }

    public boolean onInnerBack() {
        return false;
    }

    @Override
    public int getTitleTag() {
        return titleTag;
    }

    /**
     * Stock info arrives through parseRuntimeParam or setDataMap; this setter leaves everything
     * unchanged.
     */
    @Override
    public void setStockInfo(EQBasicStockInfo myStockInfo) {

    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public IStockType.TTOFstockType getStockType() {
        return currentStockType;
    }

    @Override
    public View getHeadView() {
        return (View) headView;
    }

    @Override
    public void getWeiXinData(ShareModel shareModel) {
        headView.getWeiXinData(shareModel);
    }

    /**
     * Returns "" when no ids were configured and dataMap is null; otherwise the head view builds
     * the text.
     */
    @Override
    public String getWeiXinData() {
        if (dataMap == null) {
            return "";
        } else {
            return headView.getWeiXinData();
        }
    }

    /**
     * Uses the enum's value when a stock type is set, otherwise the integer code.
     */
    @Override
    public String getFirstThree() {
        if (headView != null) {
            return ((TTOFheadView) headView).getFirstThree(currentStockType != null ? currentStockType.value() : stockType);
        }
        return null;
    }

    /**
     * Value of field 10 from dataMap, or "0" when the map, entry or bean is missing; it can still
     * be "--" before data arrives.
     */
    @Override
    public String getPirce() {
        String defaultValue = "0";
        String key =  String.valueOf(10);

        if (dataMap != null) {
            if (dataMap.containsKey(key) && dataMap.get(key) != null) {
                defaultValue = dataMap.get(key).getValue();
            }
        }

        return defaultValue;
    }

    /**
     * Entry point when a stock is opened. It syncs the expand state, swaps in the new stock, fills
     * a missing mHexinCode from the stock code, takes the full update path when the type, expand
     * state, alias need or market changed (and always for GZ, MG and bond types), and finally
     * registers listeners and the tab observer.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            this.pageId = eqParam.pageId;
            Object paramValue = eqParam.getValue();

            boolean oldExpandState = isExpanded;
            // The old state is saved first so a change made on another instance forces the full
            // update path.
            syncExpandState();
            if (paramValue instanceof EQBasicStockInfo) {

                EQBasicStockInfo oldInfo = this.stockInfo;
                this.stockInfo = (EQBasicStockInfo) paramValue;
                boolean marketChanged = isMarketChanged(oldInfo, stockInfo);
                if (stockInfo != null) {
                    // An empty or "--" code is looked up from the stock code, so listener
                    // registration and cache keys have a code to use.
                    if (stockInfo.getmHexinCode() == null || stockInfo.getmHexinCode().equals("") || stockInfo.getmHexinCode().equals("--")) {
                        if (stockInfo.mStockCode != null && !stockInfo.mStockCode.equals("") && !stockInfo.mStockCode.equals("--")) {
                            stockInfo.setmHexinCode(StockInfoManager.getInstance().getHexinCode(stockInfo.mStockCode));
                        }
                    }
                }
                currentStockType = stockInfo.stockType;
                TTOShareLog.logShareLocal(stockInfo.mStockCode, TAG, "parseRuntimeParam(): , oldStockType = " + stockType + ", newStockType = " + stockInfo.stockType);
                stockName = stockInfo.mStockName;
                boolean oldNeedsExtraField = needsExtraField;
                needsExtraField = StockMarketUtils.hasExtensionAlias(stockInfo);
                needsRefresh = false;
                // GZ, MG and bond types always take this path, even when nothing else changed.
                if (lastStockType == null || lastStockType != stockInfo.stockType || IStockType.TTOFstockType.TTOF_GZ == currentStockType || IStockType.TTOFstockType.TTOF_MG == currentStockType || StockTypeAnalyse.isBondType(currentStockType) || oldExpandState != isExpanded || oldNeedsExtraField != needsExtraField || marketChanged) {
                    lastStockType = stockInfo.stockType;
                    // && binds tighter than ||, so updateStockType runs whenever currentStockType
                    // is non-null and normalizes stockType even if an alias or market change
                    // already forces the rebuild.
                    if (currentStockType != null && updateStockType() || oldNeedsExtraField != needsExtraField || marketChanged) {
                        TTOShareLog.logShareLocal(stockInfo.mStockCode, TAG, "parseRuntimeParam(): refreshView");
                        refreshView();
                    }
                    if (headView != null) {
                        TTOShareLog.logShareLocal(stockInfo.mStockCode, TAG, "parseRuntimeParam(): update");
                        headView.update(copyDataMap(dataMap), null, stockInfo, currentStockType);
                    }
                    if (contentView != null) {
                        ((TTOFcontentView) contentView).setFlex(isExpanded);
                        contentView.update(copyDataMap(dataMap), null, stockInfo, currentStockType);
                    }
                } else {
                    if (!TTOFirstScreenParseManager.getInstance().isParseFinished()) {
                        updateStockType();
                        refreshView();
                    }
                }
                // needsRefresh is false only when no rebuild ran, so the name item is patched in
                // place and a redraw is queued.
                if (!needsRefresh && needsExtraField) {
                    updateStockNameItem();
                    uiHandler.sendEmptyMessage(0);
                }

                if (linkageView != null) {
                    onForegroundForAH();
                }

                // Registers for the new stock's code after the rebuild, so "firstEXT" reaches the
                // new first-trade view.
                registerDataListeners();
            }
        }
        // Runs even for a null parameter, so the tab observer is attached on every call.
        registerTabObserver();
    }

    /**
     * Reads the stream line by line in the default charset, ending each line with "\n", and always
     * closes it; a read error is printed and the text read so far is returned.
     */
    public String parserFile(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line = "";
        StringBuilder Result = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null)
                Result.append(line + "\n");
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Result.toString();
    }

    /**
     * Live struct entry: under lockObject it marks live data as received and keeps the struct for
     * the background cache before parsing.
     */
    public void receive(StuffBaseStruct dataStruct) {
        synchronized (lockObject) {
            hasReceivedStruct = true;
            lastBaseStruct = dataStruct;
            parseReceiveStruct2(dataStruct);
        }
    }

    /**
     * Dispatches by request key: firstTcp structs go to receive, firstHttp rebuilds or resets the
     * bond rows, firstHttpFund updates fund fields, and alias results go to parseExtensionAlias.
     * Other keys and unexpected data types are ignored.
     */
    @Override
    public void dataReceive(String requestKey, Object data) {
        if ("firstTcp".equals(requestKey)) {
            if (data instanceof StuffBaseStruct) {
                receive((StuffBaseStruct) data);
            }
        } else if ("firstHttp".equals(requestKey)) {
            if (data instanceof HttpRequestResult) {
                HttpRequestResult result = (HttpRequestResult) data;
                if (result.statusCode == 200) {
                    Object body = result.data;
                    if (body instanceof String) {
                        parseHttpData((String) body);
                    }
                } else {
                    clearBondList();
                }
                // Message 2 is queued for every firstHttp result, so the head redraws either real
                // rows or "--" placeholders.
                Message message = new Message();
                message.what = 2;
                uiHandler.sendMessage(message);
            }
        } else if ("firstHttpFund".equals(requestKey)) {
            if (data instanceof HttpRequestResult) {
                HttpRequestResult result = (HttpRequestResult) data;
                if (result.statusCode == 200) {
                    Object body = result.data;
                    if (body instanceof String) {
                        parseFundData((String) body);
                    }
                }
                Message message = new Message();
                message.what = 0;
                uiHandler.sendMessage(message);
            }
        } else if ("firstHttpExtensionAlias".equals(requestKey)) {
            parseExtensionAlias(data);
        }
    }

    /**
     * Discards the child views and dataMap and rebuilds from current state; values show "--" until
     * new data arrives. needsRefresh tells parseRuntimeParam that a rebuild happened.
     */
    public void refreshView() {
        removeAllViews();
        headView = null;
        contentView = null;
        dataMap = new ArrayMap<>();
        initLayout();
        needsRefresh = true;
    }

    /**
     * Creates new child views constructed with the current maps, id arrays and style, so it must
     * follow loadFirstScreenConfig and combinationTypeInit; a new linkage view and expand icon are
     * made on every call.
     */
    public void initView() {
        headView = new TTOFheadView(context, headTextSizeLarge, headTextSizeSmall, headTextSizeMiddle, smallestTextSize, stockInfo, dataMap, viewCombination, firstScreenIds, bankBondList);
        linkageView = new StockLinkageManagerView(context);
        String stockCode = "";
        if (this.stockInfo != null) {
            stockCode = this.stockInfo.mStockCode;
        }
        TTOShareLog.logShareLocal(stockCode, TAG, "initView()");

        divider = new View(context);
        divider.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2));

        // The formatted constructor needs both XML format attributes; otherwise the plain one
        // receives isExpanded.
        if (contentKvFormat != 0 && rowColumnFormat != null && !rowColumnFormat.equals("")) {
            contentView = new TTOFcontentView(context, contentTextSize, smallestTextSize, dataMap, viewCombination, firstScreenIds, contentIds, secondDataMap, rowColumnFormat, contentKvFormat, showPopupWindow);
        } else {
            contentView = new TTOFcontentView(context, contentTextSize, smallestTextSize, dataMap, viewCombination, firstScreenIds, contentIds, secondDataMap, isExpanded);
        }
        // The first-trade view gets allBeans so it can use the same config templates.
        firstTradeView = new TTOFfirstTrade(context, stockInfo, pageId, firstTradeMap, allBeans, viewCombination, usaFirstTradeIds);
        expandIcon = new ImageView(getContext());
        SkinManager.getInstance().setImageResource(expandIcon, isExpanded ? R.drawable.icon_list_fewer_new : R.drawable.ifind_icon_list_open_new);
    }


    /**
     * Called with null after the content view has received new data.
     */
    public interface IDataUpdateListener {
        void onDataUpdate(Object data);
    }

    public void setDataUpdateListener(ThreeToOneFirstScreenLayout.IDataUpdateListener listener) {
        this.dataUpdateListener = listener;
    }

    /**
     * Affects beans built afterwards; initLayout and notifyThemeChange overwrite it from the skin.
     */
    public void setDefaultColor(int color) {
        defaultTextColor = color;
    }

    /**
     * Refreshes the background and cached colors; beans already built keep their colors until the
     * next update rebuilds them.
     */
    public void notifyThemeChange() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg));
        defaultTextColor = SkinManager.getInstance().getColor(R.color.ttof_head_content_defalut_text_color);
        iopvColor = SkinManager.getInstance().getColor(R.color.iopv_color);
    }

    /**
     * Stored only for getHeadModel.
     */
    public void setHeadModel(TTOTemplateHeadModel headModel, int headModelIndex) {
        this.headModel = headModel;
        this.headModelIndex = headModelIndex;
    }

    public TTOTemplateHeadModel getHeadModel() {
        return headModel;
    }

    /**
     * 设置首屏数据接收回调
     *
     * @param firstScreenDateReceive
     */
    public void setFirstScreenDateReceive(FirstScreenDateReceive firstScreenDateReceive) {
        this.firstScreenDateReceive = firstScreenDateReceive;
    }

    public StuffTableStruct getStuffTableStructSelf() {
        return lastStuffTableStruct;
    }

    /**
     * Key 1 returns the bank-bond YTM text with an unchecked cast to T; other keys return null.
     */
    @Override
    public <T> T getValue(int key) {
        switch (key) {
            case 1:
                return (T) bankBondYtm;
        }
        return null;
    }

    /**
     * Shows an outside map instead of the config-driven one: a null map is ignored, the given map
     * becomes dataMap without copying, and the head switches to the JJ_SM style for the
     * orientation.
     */
    public void setDataMap(ArrayMap<String, TTOFbean> dataMap, IStockType.TTOFstockType stockType, EQBasicStockInfo stockInfo, String[] firstScreenData) {
        if (dataMap == null) {
            return;
        }
        this.stockInfo = stockInfo;
        this.dataMap = dataMap;
        if (firstScreenData != null) {
            this.firstScreenIds = firstScreenData;
        }
        // Horizontal heads also get the new ids, since their layout depends on the id order.
        if (orientation == VERTICAL) {
            ((TTOFheadView) headView).setmType(ViewCombination.TTOF_STYLE_JJ_SM);
        } else {
            ((TTOFheadView) headView).setmIds(firstScreenIds);
            ((TTOFheadView) headView).setmType(ViewCombination.TTOF_STYLE_JJ_SM_H);
        }
        headView.update(copyDataMap(this.dataMap), null, this.stockInfo, stockType);
        if (contentView != null) {
            // Vertical content gets a copy plus the live map as its second map; horizontal content
            // gets only the live map as its second map.
            if (orientation == VERTICAL) {
                contentView.update(copyDataMap(this.dataMap), this.dataMap, this.stockInfo, stockType);
            } else {
                contentView.update(null, this.dataMap, this.stockInfo, stockType);
            }
        }
        if (dataUpdateListener != null) {
            dataUpdateListener.onDataUpdate(null);
        }
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Sets only the integer code; updateStockType later reconciles it with currentStockType.
     */
    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    /**
     * Sets only the enum type; the integer stockType is unchanged until updateStockType runs.
     */
    @Override
    public void setStockType(TTOFstockType stockType) {
        currentStockType = stockType;
    }

}
