/*
 * Maps a quote's market id to the layout resources used for its chart, button, headline and pop
 * panels, and builds the CBAS id strings that describe what a fenshi, five-day or kline screen
 * currently shows. A market id is first turned into a three-element array of frame ids, indexed by
 * LAYOUT_FENSHI, LAYOUT_KLINE and LAYOUT_FIVEDAY. Each layout getter then looks the chosen frame
 * id up in one of the static SparseIntArray maps filled by the static initializer.
 * getFrameIdsByMarket and getFrameIdsByStock use different market lists and return different first
 * and second ids, so a caller must pick the one whose ids match the map it reads. The CBAS
 * builders read the live components, runtime curve data and global settings at call time and join
 * the parts with "^".
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabLayout;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.KlineMaHelper;
import com.evtanix.android.biz_quote.tab.bussiness.component.FenShiHeadLineComponent;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;
import com.galdabex.model.TechNameMap;

import java.util.List;
import java.util.Vector;

public class UnitiveCurveUtils {
    /**
     * Private so the class is used only through its static members.
     */
    private UnitiveCurveUtils() {
    }

    /**
     * These values index the three-element arrays returned by getFrameIdsByMarket and
     * getFrameIdsByStock, so any layoutType passed to the getters must be 0, 1 or 2; a larger
     * value throws ArrayIndexOutOfBoundsException.
     */
    public static final int LAYOUT_FENSHI = 0;
    public static final int LAYOUT_KLINE = 1;
    public static final int LAYOUT_FIVEDAY = 2;

    /**
     * Written into EQBasicStockInfo.mMarket by resetInvalidMarket when the stored id is null or
     * rejected by isBlankMarket.
     */
    public static final String MARKET_ID_INVALID = "-1";

    /**
     * Frame ids of the five-day pages; each is the third element of one frame-id array and a key
     * in the button, curve, headline and PS headline maps.
     */
    private static final int FRAME_ID_GG_FIVEDAY = 5352;
    private static final int FRAME_ID_GZ_FIVEDAY = 5355;
    private static final int FRAME_ID_HK_FIVEDAY = 5387;
    private static final int FRAME_ID_AM_FIVEDAY = 5374;
    private static final int FRAME_ID_HK_GZ_FIVEDAY = 5363;
    private static final int FRAME_ID_GUOZHAI_FIVEDAY = 5380;
    private static final int FRAME_ID_METAL_FIVEDAY = 5368;
    private static final int FRAME_ID_GGQQ_FIVEDAY = 5383;
    private static final int FRAME_ID_SH_METAL_FIVEDAY = 5371;
    private static final int FRAME_ID_GJS_FIVEDAY = 5377;
    private static final int FRAME_ID_A50_FIVEDAY = 5361;
    private static final int FRAME_ID_GUONEI_QIHUO_FIVEDAY = 5385;
    private static final int FRAME_ID_HUSHEN_FUND_FIVEDAY = 5358;

    /**
     * Public and not final, so other code can reassign these maps or add entries; every getter
     * here reads whatever they hold at call time. A lookup of a missing key returns 0, the
     * SparseIntArray default.
     */
    public static SparseIntArray CURVE_LAYOUTS;
    public static SparseIntArray HEADLINE_LAYOUTS;
    public static SparseIntArray BUTTON_LAYOUTS;
    public static SparseIntArray PS_HEADLINE_LAYOUTS;
    public static SparseIntArray PS_ELEMENT_LAYOUTS;

    static {
        // The maps must exist before the puts below; the initializer runs once when the class is
        // loaded.
        CURVE_LAYOUTS = new SparseIntArray();
        HEADLINE_LAYOUTS = new SparseIntArray();
        BUTTON_LAYOUTS = new SparseIntArray();
        PS_HEADLINE_LAYOUTS = new SparseIntArray();
        PS_ELEMENT_LAYOUTS = new SparseIntArray();

        // Keys include both the 2xxx fenshi ids and the 53xx kline ids, so every frame id
        // getFrameIdsByMarket can return, at any of the three indices, has a button layout here;
        // getButtonLayout never falls back to 0 for those ids.
        BUTTON_LAYOUTS.put(2205, R.layout.component_stock_button);
        BUTTON_LAYOUTS.put(5353, R.layout.component_stock_button);
        BUTTON_LAYOUTS.put(2338, R.layout.component_hk_button);
        BUTTON_LAYOUTS.put(5388, R.layout.component_hk_button);
        BUTTON_LAYOUTS.put(2340, R.layout.folding_hk_dp_button);
        BUTTON_LAYOUTS.put(5364, R.layout.folding_hk_dp_button);
        BUTTON_LAYOUTS.put(2351, R.layout.folding_metal_dp_button);
        BUTTON_LAYOUTS.put(5369, R.layout.folding_metal_dp_button);
        BUTTON_LAYOUTS.put(2360, R.layout.folding_us_gg_button);
        BUTTON_LAYOUTS.put(5375, R.layout.folding_us_gg_button);
        BUTTON_LAYOUTS.put(5356, R.layout.folding_gz_button);
        BUTTON_LAYOUTS.put(2210, R.layout.folding_gz_button);
        BUTTON_LAYOUTS.put(4003, R.layout.component_qiquan_button);
        BUTTON_LAYOUTS.put(5384, R.layout.component_qiquan_button);
        BUTTON_LAYOUTS.put(2384, R.layout.component_guozhai_stock_button);
        BUTTON_LAYOUTS.put(5381, R.layout.component_guozhai_stock_button);
        BUTTON_LAYOUTS.put(2323, R.layout.page_sh_gold_price_button);
        BUTTON_LAYOUTS.put(5372, R.layout.page_sh_gold_price_button);
        BUTTON_LAYOUTS.put(2327, R.layout.folding_lundon_metal_button);
        BUTTON_LAYOUTS.put(5378, R.layout.folding_lundon_metal_button);
        BUTTON_LAYOUTS.put(2233, R.layout.component_a50_stock_button);
        BUTTON_LAYOUTS.put(2376, R.layout.folding_oversea_button);
        BUTTON_LAYOUTS.put(2566, R.layout.component_stock_button);
        BUTTON_LAYOUTS.put(5359, R.layout.component_stock_button);
        // Five-day entries reuse the button layout of the matching market family, for example the
        // HK five-day frame uses component_hk_button like 2338 and 5388.
        BUTTON_LAYOUTS.put(FRAME_ID_GG_FIVEDAY, R.layout.component_stock_button);
        BUTTON_LAYOUTS.put(FRAME_ID_METAL_FIVEDAY, R.layout.folding_metal_dp_button);
        BUTTON_LAYOUTS.put(FRAME_ID_GZ_FIVEDAY, R.layout.folding_gz_button);
        BUTTON_LAYOUTS.put(FRAME_ID_HK_FIVEDAY, R.layout.component_hk_button);
        BUTTON_LAYOUTS.put(FRAME_ID_AM_FIVEDAY, R.layout.folding_us_gg_button);
        BUTTON_LAYOUTS.put(FRAME_ID_HK_GZ_FIVEDAY, R.layout.folding_hk_dp_button);
        BUTTON_LAYOUTS.put(FRAME_ID_GUOZHAI_FIVEDAY, R.layout.component_guozhai_stock_button);
        BUTTON_LAYOUTS.put(FRAME_ID_GGQQ_FIVEDAY, R.layout.component_qiquan_button);
        BUTTON_LAYOUTS.put(FRAME_ID_GUONEI_QIHUO_FIVEDAY, R.layout.component_stock_button);
        BUTTON_LAYOUTS.put(FRAME_ID_SH_METAL_FIVEDAY, R.layout.page_sh_gold_price_button);
        BUTTON_LAYOUTS.put(FRAME_ID_GJS_FIVEDAY, R.layout.folding_lundon_metal_button);
        BUTTON_LAYOUTS.put(FRAME_ID_A50_FIVEDAY, R.layout.component_a50_stock_button);
        BUTTON_LAYOUTS.put(5366, R.layout.folding_oversea_button);
        BUTTON_LAYOUTS.put(FRAME_ID_HUSHEN_FUND_FIVEDAY, R.layout.component_stock_button);

        //--------------------------------------------------
        CURVE_LAYOUTS.put(2205,
                R.layout.curveview_gg_fenshi_v_new);
        // Between them these curve entries cover every frame id returned by getFrameIdsByMarket
        // and getFrameIdsByStock. Some keys, such as 2216 and 2342, are returned by neither method
        // and in this class are reached only through getCurveLayoutByFrame.
        CURVE_LAYOUTS.put(2216,
                R.layout.curveview_gg_kline_h_new);
        CURVE_LAYOUTS.put(2338,
                R.layout.curveview_hk_fenshi_v);  //港股分时竖屏
        CURVE_LAYOUTS.put(2342,
                R.layout.curveview_hk_kline_h);  //港股k线横屏
        CURVE_LAYOUTS.put(2340,
                R.layout.curveview_hk_dp_fenshi_v);
        CURVE_LAYOUTS.put(2344,
                R.layout.curveview_hk_dp_kline_h);
        CURVE_LAYOUTS.put(2351,
                R.layout.curveview_metal_dp_fenshi_v);
        CURVE_LAYOUTS.put(2352,
                R.layout.curveview_metal_dp_kline_h);
        CURVE_LAYOUTS.put(2360,
                R.layout.curveview_us_fenshi_v);
        CURVE_LAYOUTS.put(2361,
                R.layout.curveview_us_kline_h);
        CURVE_LAYOUTS.put(2225,
                R.layout.curveview_dp_kline_h_new);
        CURVE_LAYOUTS.put(2210,
                R.layout.curveview_dp_fenshi_v_new);
        CURVE_LAYOUTS.put(4003,
                R.layout.curveview_qiquan_fenshi_v_new);
        CURVE_LAYOUTS.put(4004,
                R.layout.curveview_qiquan_kline_h_new);
        CURVE_LAYOUTS.put(2384,
                R.layout.curveview_guozhai_fenshi_v_new);
        CURVE_LAYOUTS.put(2386,
                R.layout.curveview_guozhai_kline_h_new);
        CURVE_LAYOUTS.put(2323,
                R.layout.curveview_sh_gold_fenshi_v);
        CURVE_LAYOUTS.put(2324,
                R.layout.curveview_sh_gold_kline_h);
        CURVE_LAYOUTS.put(2327,
                R.layout.curveview_lundon_metal_fenshi_v);
        CURVE_LAYOUTS.put(2328,
                R.layout.curveview_lundon_metal_kline_h);

        //---------------------
        CURVE_LAYOUTS.put(2233,
                R.layout.curveview_a50_fenshi_v_new);
        CURVE_LAYOUTS.put(2376,
                R.layout.curveview_overseas_index_fenshi_v);
        CURVE_LAYOUTS.put(2566,
                R.layout.curveview_hushen_fund_v_new);
        CURVE_LAYOUTS.put(2567,
                R.layout.curveview_hushen_fund_kline_h_new);

        //----------------
        CURVE_LAYOUTS.put(5351,
                R.layout.curveview_gg_fenshi_h_new);
        CURVE_LAYOUTS.put(2306,
                R.layout.curveview_gg_fenshi_h_new);
        CURVE_LAYOUTS.put(2307,
                R.layout.curveview_gg_kline_h_new);
        CURVE_LAYOUTS.put(5353,
                R.layout.curveview_gg_kline_h_new);
        CURVE_LAYOUTS.put(5386,
                R.layout.curveview_hk_fenshi_h);   //港股分时横屏
        CURVE_LAYOUTS.put(5388,
                R.layout.curveview_hk_kline_h);   //港股k线 横屏
        CURVE_LAYOUTS.put(5362,
                R.layout.curveview_hk_dp_fenshi_h);
        CURVE_LAYOUTS.put(5364,
                R.layout.curveview_hk_dp_kline_h);
        CURVE_LAYOUTS.put(5367,
                R.layout.curveview_metal_dp_fenshi_h);
        CURVE_LAYOUTS.put(5369,
                R.layout.curveview_metal_dp_kline_h);
        CURVE_LAYOUTS.put(5373,
                R.layout.curveview_us_fenshi_h);
        CURVE_LAYOUTS.put(5375,
                R.layout.curveview_us_kline_h);
        CURVE_LAYOUTS.put(5356,
                R.layout.curveview_dp_kline_h_new);
        CURVE_LAYOUTS.put(5354,
                R.layout.curveview_dp_fenshi_h_new);
        CURVE_LAYOUTS.put(5382,
                R.layout.curveview_qiquan_fenshi_h_new);
        CURVE_LAYOUTS.put(5384,
                R.layout.curveview_qiquan_kline_h_new);
        CURVE_LAYOUTS.put(5379,
                R.layout.curveview_guozhai_fenshi_h_new);
        CURVE_LAYOUTS.put(5381,
                R.layout.curveview_guozhai_kline_h_new);
        CURVE_LAYOUTS.put(5370,
                R.layout.curveview_sh_gold_fenshi_h);
        CURVE_LAYOUTS.put(5372,
                R.layout.curveview_sh_gold_kline_h);
        CURVE_LAYOUTS.put(5376,
                R.layout.curveview_lundon_metal_fenshi_h);
        CURVE_LAYOUTS.put(5378,
                R.layout.curveview_lundon_metal_kline_h);
        CURVE_LAYOUTS.put(5360,
                R.layout.curveview_a50_fenshi_h_new);
        CURVE_LAYOUTS.put(5365,
                R.layout.curveview_overseas_index_fenshi_h);
        CURVE_LAYOUTS.put(5357,
                R.layout.curveview_hushen_fund_h_new);
        CURVE_LAYOUTS.put(5359,
                R.layout.curveview_hushen_fund_kline_h_new);

        //fiveday
        CURVE_LAYOUTS.put(FRAME_ID_GG_FIVEDAY,
                R.layout.page_gg_fiveday_fenshi);
        // The GG and GGQQ five-day frames share page_gg_fiveday_fenshi; the other five-day frames
        // each have their own page layout.
        CURVE_LAYOUTS.put(FRAME_ID_METAL_FIVEDAY,
                R.layout.page_metal_fiveday_fenshi);
        CURVE_LAYOUTS.put(FRAME_ID_GZ_FIVEDAY,
                R.layout.page_gz_fiveday_fenshi);
        CURVE_LAYOUTS.put(FRAME_ID_HK_FIVEDAY,
                R.layout.page_gg_fiveday_fenshi_hk);
        CURVE_LAYOUTS.put(FRAME_ID_AM_FIVEDAY,
                R.layout.page_gg_fiveday_fenshi_am);
        CURVE_LAYOUTS.put(FRAME_ID_HK_GZ_FIVEDAY,
                R.layout.page_gg_fiveday_fenshi_hk_gz);
        CURVE_LAYOUTS.put(FRAME_ID_GUOZHAI_FIVEDAY,
                R.layout.page_gg_fiveday_fenshi_guozhai);
        CURVE_LAYOUTS.put(FRAME_ID_GGQQ_FIVEDAY,
                R.layout.page_gg_fiveday_fenshi);
        CURVE_LAYOUTS.put(FRAME_ID_GUONEI_QIHUO_FIVEDAY,
                R.layout.page_guoneiqihuo_fiveday_fenshi);
        CURVE_LAYOUTS.put(FRAME_ID_SH_METAL_FIVEDAY,
                R.layout.page_shanghai_metal_fiveday_fenshi);
        CURVE_LAYOUTS.put(FRAME_ID_GJS_FIVEDAY,
                R.layout.page_gjs_fiveday_fenshi);
        CURVE_LAYOUTS.put(FRAME_ID_A50_FIVEDAY,
                R.layout.page_a50_fiveday_fenshi);
        CURVE_LAYOUTS.put(5366,
                R.layout.page_oversea_index_fiveday_fenshi);
        CURVE_LAYOUTS.put(FRAME_ID_HUSHEN_FUND_FIVEDAY,
                R.layout.page_gg_fiveday_fenshi_hushen_fund);

        // getHeadlineLayout reads this map with the first id from getFrameIdsByStock; every such
        // 53xx id has an entry in the second block below, while the 2xxx keys here are not reached
        // by that getter.
        HEADLINE_LAYOUTS.put(2233,
                R.layout.component_stock_fenshi_gz_headline);
        HEADLINE_LAYOUTS.put(2340,
                R.layout.component_stock_fenshi_gz_headline);
        HEADLINE_LAYOUTS.put(2338,
                R.layout.component_stock_hk_fenshi_headline);
        HEADLINE_LAYOUTS.put(2351,
                R.layout.component_stock_fenshi_gjs_headline);
        HEADLINE_LAYOUTS.put(2360,
                R.layout.component_stock_fenshi_us_headline);
        HEADLINE_LAYOUTS.put(4003,
                R.layout.component_stock_fenshi_ggqq_headline);
        HEADLINE_LAYOUTS.put(2384,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(2205,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(2210,
                R.layout.component_stock_fenshi_gz_headline);
        HEADLINE_LAYOUTS.put(2323,
                R.layout.component_stock_fenshi_shgold_headline);
        HEADLINE_LAYOUTS.put(2327,
                R.layout.component_stock_fenshi_lundon_headline);
        HEADLINE_LAYOUTS.put(2376,
                R.layout.component_stock_fenshi_gz_headline);
        HEADLINE_LAYOUTS.put(2566,
                R.layout.component_stock_fenshi_headline);

        HEADLINE_LAYOUTS.put(5360,
                R.layout.component_stock_fenshi_gz_headline);
        HEADLINE_LAYOUTS.put(5362,
                R.layout.component_stock_fenshi_gz_headline);
        HEADLINE_LAYOUTS.put(5386,
                R.layout.component_stock_hk_fenshi_headline);
        HEADLINE_LAYOUTS.put(5367,
                R.layout.component_stock_fenshi_gjs_headline);
        HEADLINE_LAYOUTS.put(5373,
                R.layout.component_stock_fenshi_us_headline);
        HEADLINE_LAYOUTS.put(5382,
                R.layout.component_stock_fenshi_ggqq_headline);
        HEADLINE_LAYOUTS.put(5379,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(5351,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(2306,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(5354,
                R.layout.component_stock_fenshi_gz_headline);
        HEADLINE_LAYOUTS.put(5370,
                R.layout.component_stock_fenshi_shgold_headline);
        HEADLINE_LAYOUTS.put(5376,
                R.layout.component_stock_fenshi_lundon_headline);
        HEADLINE_LAYOUTS.put(5365,
                R.layout.component_stock_fenshi_gz_headline);
        HEADLINE_LAYOUTS.put(5357,
                R.layout.component_stock_fenshi_headline);

        // Only the GGQQ five-day frame gets a distinct headline; every other five-day frame uses
        // the plain component_stock_fenshi_headline.
        HEADLINE_LAYOUTS.put(FRAME_ID_GG_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_HK_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_METAL_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_GZ_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_AM_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_GUOZHAI_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_HK_GZ_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_GGQQ_FIVEDAY,
                R.layout.component_stock_fenshi_ggqq_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_GUONEI_QIHUO_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_SH_METAL_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_GJS_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_A50_FIVEDAY,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(5366,
                R.layout.component_stock_fenshi_headline);
        HEADLINE_LAYOUTS.put(FRAME_ID_HUSHEN_FUND_FIVEDAY,
                R.layout.component_stock_fenshi_headline);

        //ps
        PS_HEADLINE_LAYOUTS.put(5360,
                R.layout.ps_component_stock_fenshi_headline);
        // This map is not read anywhere in this class; its keys mix 2xxx ids, 4007, 53xx ids and
        // five-day frame ids.
        PS_HEADLINE_LAYOUTS.put(2341,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(2339,
                R.layout.ps_component_stock_hk_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(2354,
                R.layout.ps_stock_fenshi_gjs_headline);
        PS_HEADLINE_LAYOUTS.put(2363,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(4007,
                R.layout.ps_component_stock_fenshi_ggqq_headline);
        PS_HEADLINE_LAYOUTS.put(2385,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(2215,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(2306,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(2224,
                R.layout.ps_component_stock_fenshi_gz_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_GG_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_HK_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_METAL_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_GZ_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_AM_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_GUOZHAI_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_HK_GZ_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_GGQQ_FIVEDAY,
                R.layout.ps_component_stock_fenshi_ggqq_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_GUONEI_QIHUO_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_SH_METAL_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_GJS_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_A50_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(5370,
                R.layout.ps_component_stock_fenshi_shgold_headline);
        PS_HEADLINE_LAYOUTS.put(5376,
                R.layout.ps_component_stock_fenshi_lundon_headline);
        PS_HEADLINE_LAYOUTS.put(5365,
                R.layout.ps_component_stock_fenshi_gz_headline);
        PS_HEADLINE_LAYOUTS.put(5366,
                R.layout.ps_component_stock_fenshi_headline);
        PS_HEADLINE_LAYOUTS.put(FRAME_ID_HUSHEN_FUND_FIVEDAY,
                R.layout.ps_component_stock_fenshi_headline);

        //element
        PS_ELEMENT_LAYOUTS.put(4007,
                R.layout.view_qiquan_fenshi_element);
        // getPsElementLayout reads this map with the first id from getFrameIdsByStock, so only
        // keys that method can return are reached through it, such as 5365 for market "88".
        PS_ELEMENT_LAYOUTS.put(2325,
                R.layout.view_ps_sh_gold_fenshi_element);
        PS_ELEMENT_LAYOUTS.put(2234,
                R.layout.view_ps_a50_fenshi_element);
        PS_ELEMENT_LAYOUTS.put(2224,
                R.layout.view_ps_dapan_fenshi_element);
        PS_ELEMENT_LAYOUTS.put(2354,
                R.layout.view_ps_metal_dp_element);
        PS_ELEMENT_LAYOUTS.put(2339,
                R.layout.view_ps_hk_fenshi_element);
        PS_ELEMENT_LAYOUTS.put(2215,
                R.layout.view_ps_gg_fenshi_element);
        PS_ELEMENT_LAYOUTS.put(2363,
                R.layout.view_ps_us_fenshi_element);
        PS_ELEMENT_LAYOUTS.put(2385,
                R.layout.view_ps_guozhai_fenshi_element);
        PS_ELEMENT_LAYOUTS.put(2329,
                R.layout.view_ps_lundon_metal_element);
        PS_ELEMENT_LAYOUTS.put(2341,
                R.layout.view_ps_hk_dp_element);
        PS_ELEMENT_LAYOUTS.put(5365,
                R.layout.view_ps_dapan_fenshi_element);
    }

    /**
     * Builds the fenshi CBAS id from the current tech, the first matched panel, the visible tab and the headline.
     */
    public static String getFenshiCbasId(Vector<Component> components, EQBasicStockInfo stockInfo) {
        // A null component list yields a null id, not a partly built string.
        if (components == null) {
            return null;
        }
        int size = components.size();
        // Each part stays null when no matching component is found, and is passed on as null to
        // the CBAS builder.
        String techCbas = null;
        String panelCbas = null;
        String tabCbas = null;
        String panhouCbas = null;
        // Once set, later components skip the four panel checks entirely and fall through to the
        // tab and headline checks.
        boolean panelFound = false;
        for (int index = 0; index < size; index++) {
            Component component = components.elementAt(index);
            // Only the first TechUnit child of each CurveSurfaceView is read; if the list holds
            // several surface views, the last one seen decides techCbas.
            if (component instanceof CurveSurfaceView) {
                CurveViewGroup curveRootView = ((CurveSurfaceView) component).getCurveRootView();
                int childCount = curveRootView.getChildCount();
                List<CurveView> childs = curveRootView.getChilds();
                // Iterates by the group's child count while indexing the childs list, so the two
                // are expected to have the same length.
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    CurveView view = childs.get(childIndex);
                    if (view instanceof TechUnit) {
                        techCbas = HexinCBASUtil.getTechCbasName(((TechUnit) view).getCurrentTechId());
                        break;
                    }
                }
            }
            // The panel found on the earliest component wins; within one component the order is
            // maimai, shidang, wudang, mingxi. Example: if component 0 shows wudang and component
            // 1 shows maimai, the result is "wudang".
            if (!panelFound && HexinCBASUtil.isYdmmVisible(component)) {
                panelCbas = "maimai";
                panelFound = true;
            } else if (!panelFound && HexinCBASUtil.isSdmmVisible(component)) {
                panelCbas = "shidang";
                panelFound = true;
            } else if (!panelFound && HexinCBASUtil.isWdmmVisible(component)) {
                panelCbas = "wudang";
                panelFound = true;
            } else if (!panelFound && HexinCBASUtil.isCjmxVisible(component)) {
                panelCbas = "mingxi";
                panelFound = true;
            } else {
                // These checks run only in the else branch, so a component that matches a panel
                // before panelFound is set is never read as a tab or headline. The last visible
                // TabLayout and the last headline component seen overwrite earlier ones.
                if (component instanceof TabLayout) {
                    TabLayout layout = (TabLayout) component;
                    if (layout.getVisibility() == View.VISIBLE) {
                        tabCbas = layout.getCbasId();
                    }
                }
                if (component instanceof FenShiHeadLineComponent) {
                    panhouCbas = ((FenShiHeadLineComponent) component).getKCBPanhouCBASID();
                }
            }
        }
        // The page name is fixed as "fenshi"; how the parts are joined is left to the CBAS helper.
        return HexinCBASUtil.buildTechCbas(stockInfo, "fenshi", techCbas, panelCbas, tabCbas, panhouCbas);
    }

    /**
     * Builds "fivefenshi." followed by the tech name and two literal null parts. Example: with no
     * TechUnit found the result is "fivefenshi.null^null^null"; with a tech whose CBAS name is X
     * it is "fivefenshi.X^null^null". Null components yield null.
     */
    public static String getFiveDayCbasId(Vector<Component> components) {
        if (components == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int size = components.size();
        String techCbas = null;
        for (int index = 0; index < size; index++) {
            Component component = components.elementAt(index);
            if (component instanceof CurveSurfaceView) {
                CurveViewGroup curveRootView = ((CurveSurfaceView) component).getCurveRootView();
                int childCount = curveRootView.getChildCount();
                List<CurveView> childs = curveRootView.getChilds();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    CurveView view = childs.get(childIndex);
                    if (view instanceof TechUnit) {
                        techCbas = HexinCBASUtil.getTechCbasName(((TechUnit) view).getCurrentTechId());
                        break;
                    }
                }
            }
        }
        // StringBuilder.append((String) null) appends the four characters "null", so the last two
        // fields are always the text null.
        return builder.append("fivefenshi").append(".").append(techCbas).append("^").append((String) null).append("^")
                .append((String) null).toString();
    }

    /**
     * The components argument is only checked for null here; the id is built from global settings
     * and the runtime curve data. Example with every option off, fuquan setting 0 and no runtime
     * manager: "kxian.chu^null^null^null^null^null^null^null".
     */
    public static String getKlineCbasId(Vector<Component> components, EQBasicStockInfo stockInfo) {
        if (components == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("kxian.");
        // Setting 0 gives "chu", 1 gives "hou", and any other value, including unexpected ones,
        // gives "fu".
        int fuquanType = MiddlewareProxy.getCfqSetting();
        if (fuquanType == 0) {
            builder.append("chu");
            builder.append("^");
        } else if (fuquanType == 1) {
            builder.append("hou");
            builder.append("^");
        } else {
            builder.append("fu");
            builder.append("^");
        }
        // Each optional feature takes one field: its keyword when on, the text "null" when off,
        // always followed by "^" so the field count stays fixed.
        if (HexinCBASUtil.isKlineDkEnabled()) {
            builder.append("duokong");
            builder.append("^");
        } else {
            builder.append("null");
            builder.append("^");
        }
        if (HexinCBASUtil.isKlineGapEnabled()) {
            builder.append("quekou");
            builder.append("^");
        } else {
            builder.append("null");
            builder.append("^");
        }
        if (HexinCBASUtil.isKlineAverageOpen()) {
            // The field carries the second moving-average parameter, for example "junxian10" when
            // that parameter is 10.
            builder.append(String.format("junxian%s", Integer.valueOf(KlineMaHelper.INSTANCE.getSecondMaParam())));
            builder.append("^");
        } else {
            builder.append("null");
            builder.append("^");
        }
        // VOL is written only when volume is enabled in the framework config and not hidden, and
        // the stock is not known to be in a no-volume market; a null stock or an invalid market id
        // counts as showing volume.
        if (UIFrameworkConfig.isShowVolume(HexinApplication.getApplication()) && !HexinUtils.isVolumeHidden()
                && (stockInfo == null || !stockInfo.isMarketIdValiable()
                || !StockMarketUtils.isNoVolumeMarket(stockInfo.mMarket))) {
            builder.append("VOL");
            builder.append("^");
        } else {
            builder.append("null");
            builder.append("^");
        }
        // Without a runtime manager both tech fields become "null"; with one, the two kline tech
        // ids are turned into CBAS names, separated by "^".
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            builder.append(HexinCBASUtil.getTechCbasName(manager.getCurveData().getKlineTechId()));
            builder.append("^");
            builder.append(HexinCBASUtil.getTechCbasName(
                    manager.getCurveData().getKlineTechId2()));
        } else {
            builder.append("null");
            builder.append("^");
            builder.append("null");
        }
        // Appended after either branch, so the xianfeng field is always the last, eighth field.
        builder.append("^");
        if (CFXFSettingUtil.isAnyTechActive()) {
            builder.append("xianfeng");
        } else {
            builder.append("null");
        }
        return builder.toString();
    }

    /**
     * Mutates the passed stock in place: a null or blank market id is replaced by "-1"; a valid id
     * is left unchanged and a null stock is ignored.
     */
    public static void resetInvalidMarket(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        if (!isValidMarketId(stockInfo.mMarket)) {
            stockInfo.mMarket = MARKET_ID_INVALID;
        }
    }

    /**
     * Uses the getFrameIdsByMarket ids. Example: market "176" with LAYOUT_KLINE picks 5364, which
     * maps to folding_hk_dp_button.
     */
    public static int getButtonLayout(@Nullable String market, int layoutType) {
        int[] ids = getFrameIdsByMarket(market);
        int frameId = ids[layoutType];
        return BUTTON_LAYOUTS.get(frameId);
    }

    /**
     * Each call returns a new array of {fenshi frame id, kline frame id, five-day frame id}, so
     * callers may change it without affecting later calls.
     */
    public static int[] getFrameIdsByMarket(@Nullable String market) {

        // A switch on a null String throws NullPointerException, so null and empty ids are both
        // turned into "" and end in the default branch.
        market = TextUtils.isEmpty(market) ? "" : market;
        switch (market) {
            case "16":
            case "24":
            case "32":
            case "48":
            case "49":
            case "89":
            case "90":
            case "120":
            case "144":
            case "208":
            case "216":
            case "UZJI":
            case "UZXI":
                return new int[]{2210, 5356, FRAME_ID_GZ_FIVEDAY};
            case "19":
            case "35":
                return new int[]{2384, 5381, FRAME_ID_GUOZHAI_FIVEDAY};
            case "20":
            case "36":
                return new int[]{2566, 5353, FRAME_ID_HUSHEN_FUND_FIVEDAY};
            case "41":
                return new int[]{2351, 5369, FRAME_ID_METAL_FIVEDAY};
            case "57":
            case "233":
                return new int[]{4003, 5384, FRAME_ID_GGQQ_FIVEDAY};
            case "65":
            case "66":
            case "67":
            case "UGFF":
                return new int[]{2205, 5353, FRAME_ID_GUONEI_QIHUO_FIVEDAY};
            case "81":
                return new int[]{2323, 5372, FRAME_ID_SH_METAL_FIVEDAY};
            case "88":
                // Market "88" uses the plain 5366 five-day frame rather than one of the named
                // constants.
                return new int[]{2376, 5356, 5366};
            case "92":
            case "217":
                return new int[]{2233, 5356, FRAME_ID_A50_FIVEDAY};
            case "129":
            case "160":
                return new int[]{2205, 5353, FRAME_ID_GG_FIVEDAY};
            case "161":
            case "162":
            case "169":
            case "170":
            case "171":
            case "185":
            case "186":
            case "188":
            case "189":
            case "UOCC":
                return new int[]{2360, 5375, FRAME_ID_AM_FIVEDAY};
            case "176":
                return new int[]{2340, 5364, FRAME_ID_HK_GZ_FIVEDAY};
            case "177":
            case "178":
            case "179":
            case "180":
            case "181":
                return new int[]{2338, 5388, FRAME_ID_HK_FIVEDAY};
            case "182":
                // Market "182" shares the HK fenshi and five-day frames with 177 to 181 but takes
                // its kline frame 5369 from the metal family.
                return new int[]{2338, 5369, FRAME_ID_HK_FIVEDAY};
            case "218":
            case "UAGM":
                return new int[]{2327, 5378, FRAME_ID_GJS_FIVEDAY};
            // Any id not listed, including "", falls back to the GG set {2205, 5353,
            // FRAME_ID_GG_FIVEDAY}.
            default:
                return new int[]{2205, 5353, FRAME_ID_GG_FIVEDAY};
        }
    }

    /**
     * Every id getFrameIdsByMarket returns has a curve entry, so for layoutType 0 to 2 this never
     * falls back to 0. Example: market "41" with LAYOUT_FENSHI gives 2351 and so
     * curveview_metal_dp_fenshi_v.
     */
    public static int getCurveLayout(@Nullable String market, int layoutType) {
        int[] ids = getFrameIdsByMarket(market);
        int frameId = ids[layoutType];
        return CURVE_LAYOUTS.get(frameId);
    }

    /**
     * Unlike getFrameIdsByMarket, the first and second ids here are the 53xx frames, and the
     * market list differs: "113", "114" and several letter codes join the futures set, "218",
     * "219" and "UAGM" join the A50 set, and "182" joins the HK set.
     */
    public static int[] getFrameIdsByStock(@Nullable EQBasicStockInfo stock) {
        // A null stock is treated like an empty market id.
        String market = stock != null ? stock.mMarket : "";
        market = TextUtils.isEmpty(market) ? "" : market;

        switch (market) {
            case "16":
            case "24":
            case "32":
            case "48":
            case "49":
            case "89":
            case "90":
            case "120":
            case "144":
            case "208":
            case "216":
            case "UZJI":
            case "UZXI":
                return new int[]{5354, 5356, FRAME_ID_GZ_FIVEDAY};
            case "19":
            case "35":
                return new int[]{5379, 5381, FRAME_ID_GUOZHAI_FIVEDAY};
            case "20":
            case "36":
                return new int[]{5357, 5359, FRAME_ID_HUSHEN_FUND_FIVEDAY};
            case "41":
                return new int[]{5367, 5369, FRAME_ID_METAL_FIVEDAY};
            case "57":
            case "233":
                return new int[]{5382, 5384, FRAME_ID_GGQQ_FIVEDAY};
            // This set returns the same frames as the GG default except for the five-day frame,
            // which is the domestic futures one.
            case "65":
            case "66":
            case "67":
            case "113":
            case "114":
            case "UCTF":
            case "UCXF":
            case "UGFF":
            case "UMEF":
            case "UNXF":
                return new int[]{5351, 5353, FRAME_ID_GUONEI_QIHUO_FIVEDAY};
            case "81":
                return new int[]{5370, 5372, FRAME_ID_SH_METAL_FIVEDAY};
            case "88":
                return new int[]{5365, 5356, 5366};
            // In getFrameIdsByMarket, "218" and "UAGM" go to the GJS frames instead; here they use
            // the A50 frames.
            case "92":
            case "217":
            case "218":
            case "219":
            case "UAGM":
                return new int[]{5360, 5356, FRAME_ID_A50_FIVEDAY};
            case "129":
            case "160":
                return new int[]{5351, 5353, FRAME_ID_GG_FIVEDAY};
            case "161":
            case "162":
            case "169":
            case "170":
            case "171":
            case "185":
            case "186":
            case "188":
            case "189":
            case "UOCC":
                return new int[]{5373, 5375, FRAME_ID_AM_FIVEDAY};
            case "176":
                return new int[]{5362, 5364, FRAME_ID_HK_GZ_FIVEDAY};
            case "177":
            case "178":
            case "179":
            case "180":
            case "181":
            // Here "182" gets the full HK set {5386, 5388, HK five-day}, unlike in
            // getFrameIdsByMarket.
            case "182":
                return new int[]{5386, 5388, FRAME_ID_HK_FIVEDAY};
            default:
                // Unlisted markets are split by the index-market check instead of always getting
                // the GG set.
                return getFrameIdsByDefault(stock);
        }

    }

    private static int[] getFrameIdsByDefault(EQBasicStockInfo stock) {
        // A null stock passes "" to the index check. Index markets get the same frames as the GZ
        // set; all others get the GG set.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isIndexMarket(stock != null ? stock.mMarket : "")) {
            return new int[]{5354, 5356, FRAME_ID_GZ_FIVEDAY};
        }
        return new int[]{5351, 5353, FRAME_ID_GG_FIVEDAY};
    }

    /**
     * Every first id getFrameIdsByStock can return has a headline entry, so this does not fall
     * back to 0. Example: market "177" gives 5386 and component_stock_hk_fenshi_headline.
     */
    public static int getHeadlineLayout(@Nullable EQBasicStockInfo stock) {
        int[] ids = getFrameIdsByStock(stock);
        int frameId = ids[0];
        return HEADLINE_LAYOUTS.get(frameId);
    }


    /**
     * The asset A-stock check comes first and applies only to the five-day layout; for such stocks
     * the fenshi and kline layouts still come from the frame-id lookup below.
     */
    public static int getCurveLayoutForStock(@Nullable EQBasicStockInfo stock, int layoutType) {
        if (stock != null && com.evtanix.ifind.tool.util.StockMarketUtils.isAssetAStock(stock)
                && LAYOUT_FIVEDAY == layoutType) {
            return R.layout.page_asset_a_fiveday_fenshi;
        }

        int[] frameIds = getFrameIdsByStock(stock);
        int frameId = frameIds[layoutType];
        return CURVE_LAYOUTS.get(frameId);
    }

    /**
     * Direct lookup by frame id; an id with no entry yields 0.
     */
    public static int getCurveLayoutByFrame(int frameid) {
        return CURVE_LAYOUTS.get(frameid);
    }

    public static int getPsElementLayout(@Nullable String market) {
        // A temporary stock carrying only the market id lets the stock-based mapping and its
        // index-market fallback be reused for a bare market string.
        EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo();
        eqBasicStockInfo.mMarket = market;
        int[] frameIds = UnitiveCurveUtils.getFrameIdsByStock(eqBasicStockInfo);
        // Only the fenshi frame id is used. Example: market "88" gives 5365 and
        // view_ps_dapan_fenshi_element.
        int frameId = frameIds[0];
        return PS_ELEMENT_LAYOUTS.get(frameId);
    }


    /**
     * Null stocks, invalid market ids and blank markets return 53, the same value as the final
     * fallback.
     */
    public static int getMarketType(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null || !eqBasicStockInfo.isMarketIdValiable()
                || StockMarketUtils.isBlankMarket(eqBasicStockInfo.mMarket)) {
            return 53;
        }
        // The market id read here is used only by the chuangye check below; the other checks take
        // the whole stock or its mMarket field.
        String stockcode = eqBasicStockInfo.getMarketId();
        // Checks run in a fixed order and the first match wins, so the narrow product checks come
        // before the broad stock and index-market checks; moving a branch can change the result
        // for stocks that match more than one check.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isA50(eqBasicStockInfo)) {
            return 55;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isShGold(eqBasicStockInfo)) {
            return 57;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isLondonGold(eqBasicStockInfo)) {

            return 65;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isGuozhai(eqBasicStockInfo)) {

            return 56;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isThreeCityIndex(eqBasicStockInfo)) {

            return 54;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isOptionStock(eqBasicStockInfo)) {
            return 52;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(eqBasicStockInfo.mMarket)) {
            return 38;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isMetal(eqBasicStockInfo)) {
            return 39;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isAssetAStock(eqBasicStockInfo)) {
            return 32;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isAStockIndex(eqBasicStockInfo)) {
            return 33;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isForeignOption(eqBasicStockInfo)) {
            return 69;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isGoldSpot(eqBasicStockInfo)) {
            return 70;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isChuangyeMarket(stockcode)
                || com.evtanix.ifind.tool.util.StockMarketUtils.isCybStock(eqBasicStockInfo)) {
            return 36;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isGeneralStock(eqBasicStockInfo)) {
            return 34;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isIndexMarket(eqBasicStockInfo.mMarket)) {

            return 37;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isFirstVersionStock(eqBasicStockInfo)) {
            return 40;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isCommodityMarket(eqBasicStockInfo.mMarket)) {
            return 41;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isGjsMarket(eqBasicStockInfo.mMarket)
                || com.evtanix.ifind.tool.util.StockMarketUtils.isGoldExchangeMarket(eqBasicStockInfo.mMarket)) {
            return 49;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isSpotContractMarket(eqBasicStockInfo.mMarket)) {
            return 48;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isFinanceFutureMarket(eqBasicStockInfo.mMarket)) {
            return 50;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isEtfMarket(eqBasicStockInfo.mMarket)) {
            return 51;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isForexMarket(eqBasicStockInfo.mMarket)) {
            return 64;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isGzFundStock(eqBasicStockInfo)) {
            return 66;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isHushenFuture(eqBasicStockInfo)) {
            return 67;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isDomesticFuture(eqBasicStockInfo)) {
            // Each branch returns a fixed code; none is computed from the stock.
            return 68;
        } else {
            // Stocks that pass every check unmatched get 53.
            return 53;
        }
    }

    /**
     * Returns false for ids rejected by isBlankMarket and for the five markets listed. Every
     * other id is supported.
     */
    public static boolean isMarketSupported(String market) {
        if (StockMarketUtils.isBlankMarket(market)) {
            return false;
        } else {
            switch (market) {
                case "UAGM":
                case "24":
                case "41":
                case "208":
                case "218":
                    return false;
                default:
                    return true;
            }
        }
    }

    public static boolean isSpecialMarket(EQBasicStockInfo stock) {
        // The list is rebuilt on each call and is compared by exact string equality with mMarket.
        String[] marketArr = new String[]{
                "22",
                "18",
                "17",
                "33",
                "34"
        };

        try {
            // Ignored stocks and blank market ids are rejected before the list is checked.
            if (StockMarketUtils.isIgnoredStock(stock)) {
                return false;
            }

            if (StockMarketUtils.isBlankMarket(stock.mMarket)) {
                return false;
            }

            // Example: a stock with mMarket "33" that is not ignored returns true; "35" returns
            // false.
            for (String market : marketArr) {
                if (TextUtils.equals(market, stock.mMarket)) {
                    return true;
                }
            }

        } catch (NumberFormatException e) {
        }

        // Also reached when one of the checks above throws NumberFormatException, which the empty
        // catch turns into false.
        return false;
    }

    /**
     * Null is rejected here before isBlankMarket is called. Invalid ids are logged at debug
     * level.
     */
    public static boolean isValidMarketId(String marketid) {
        if (marketid == null) {
            return false;
        }

        if (StockMarketUtils.isBlankMarket(marketid)) {
            // Logged under the FenshiKlineUnitiveContainer tag.
            Log.debug("FenshiKlineUnitiveContainer", "the marketid is invalid :" + marketid);
            return false;
        }

        return true;
    }

    /**
     * Two lists match only when they have the same length and equal ids at each position; names
     * are not compared. Example: ids [1, 2] against [2, 1] returns false. Null lists throw
     * NullPointerException on size().
     */
    public static boolean isSameTechList(List<TechNameMap> data1, List<TechNameMap> data2) {
        if (data1.size() != data2.size()) {
            return false;
        }
        for (int i = 0; i < data1.size(); i++) {
            TechNameMap TechNameMap1 = data1.get(i);
            TechNameMap TechNameMap2 = data2.get(i);
            if (TechNameMap1.id != TechNameMap2.id) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the stock is either a domestic future or a foreign option, by the ifind
     * StockMarketUtils checks.
     */
    public static boolean isSpecialMarketType(EQBasicStockInfo stock) {
        return com.evtanix.ifind.tool.util.StockMarketUtils.isDomesticFuture(stock) ||
                com.evtanix.ifind.tool.util.StockMarketUtils.isForeignOption(stock);
    }

    /**
     * True for A-share stocks, whose landscape head opens the tabbed pop (quote, sector and fund
     * flow tabs) instead of the single pankou panel.
     */
    public static boolean isPankouTabStock(EQBasicStockInfo stock) {
        return com.evtanix.ifind.tool.util.StockMarketUtils.isAStock(stock);
    }
}
