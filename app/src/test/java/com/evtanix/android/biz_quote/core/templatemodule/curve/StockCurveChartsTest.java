package com.evtanix.android.biz_quote.core.templatemodule.curve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXMLParser;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.DPFenshiVerticalPage;
import com.evtanix.android.biz_quote.charts.curve.view.DpKlinePage;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiVerticalPage;
import com.evtanix.android.biz_quote.charts.curve.view.KlinePage;
import com.evtanix.android.biz_quote.core.QuoteContentViewModel;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock page's time-share and K-line tabs place their charts: each tab fragment, hosted by a
 * stock item that shares the stock's view model, shows the curve page of its kind, and the rid
 * it carries finds its curve in curve.xml (fenshi: price then volume; K-line: candles drawn from
 * open/high/low/close).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StockCurveChartsTest {

    /** The stock item that hosts the chart tabs: it holds the view models the page shares with
     * them (stock, toolbar, content). */
    public static class StockItem extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.fenshicontainer);
            return root;
        }
    }

    private final List<ActivityController<FragmentActivity>> shown = new ArrayList<>();

    /** The charts are left as a user leaves them (their activity goes), so no chart stays bound to the curve controller. */
    @After
    public void leaveTheCharts() {
        shown.forEach(activity -> activity.pause().stop().destroy());
    }

    private CurveSurfaceView openChart(EQBasicStockInfo stock, Fragment chart, int chartId) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        shown.add(controller);
        FragmentActivity activity = controller.get();
        StockItem item = new StockItem();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, item).commitNow();
        StockViewModel.create(item, Stock.create(stock.mMarket, stock.mStockCode, stock.mStockName, null, null, null), stock, 0, 0);
        ToolbarViewModel.obtainFromFragment(item);
        QuoteContentViewModel.getInstance(item);
        item.getChildFragmentManager().beginTransaction().add(R.id.fenshicontainer, chart).commitNow();
        return chart.requireView().findViewById(chartId);
    }

    @Test
    public void stockTabsPlaceFenshiAndKlineCharts() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        EQBasicStockInfo stock = new EQBasicStockInfo("浦发银行", "600000", "17");

        CurveSurfaceView fenshi = openChart(stock, FenShiChartFragment.builder().setStockInfo(stock).setPosition(0).build(), R.id.fenshi);
        assertTrue(fenshi instanceof FenshiVerticalPage);
        int fenshiRid = fenshi.getmRid();
        assertTrue(CurveConfig.isFenshiCurve(fenshiRid));
        CurveXmlConfig fenshiConfig = CurveXMLParser.getInstance().getConfigMap().get(fenshiRid);
        assertEquals(2, fenshiConfig.getUnitNum());
        assertTrue(fenshiConfig.getUnit(0).containsKey(7001));
        assertTrue(fenshiConfig.getUnit(1).containsKey(7003));
        // bound to the curve controller, the page gets a page key of its own and its time-share unit asks, under
        // that key, for the stock's data
        CurveCtrlNew.getInstance().bindDefaultContainer(fenshi);
        assertNotNull(fenshi.getPageKey());
        assertEquals(fenshi.getPageKey(), fenshi.getFenshiUnit().getPageKey());
        RequestStruct request = CurveCtrlNew.getInstance().getPage(fenshi.getPageKey()).getRequestStructs().get(0);
        assertEquals("600000", request.getRequestParams().get("stockcode"));
        // its first sub chart asks for 分时量, a free tech no permission decides
        assertTrue(CurveCtrlNew.getInstance().getPage(fenshi.getPageKey()).getRequestStructs().stream()
                .anyMatch(sub -> sub.getTechUnitPosition() == 1 && sub.getTechId() == 7003));

        CurveSurfaceView kline = openChart(stock, CandleStickFragment.builder().setStockInfo(stock).setPosition(1).setPeriod(5).build(), R.id.curveview);
        assertTrue(kline instanceof KlinePage);
        int klineRid = kline.getmRid();
        assertTrue(CurveConfig.isKline(klineRid));
        CurveTech candles = CurveXMLParser.getInstance().getConfigMap().get(klineRid).getUnit(0).get(7101);
        // after the K-line's time line (tech type 8215), its candles
        CurveLineParser.EQCurveLineDesc desc = candles.getLines().get(1).getLineDesc();
        assertEquals(105, desc.getLineType());
        assertArrayEquals(new int[]{7, 8, 9, 11}, desc.getDrawDataIds());
    }

    @Test
    public void indexTabsPlaceItsFenshiAndKlineCharts() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        EQBasicStockInfo index = new EQBasicStockInfo("上证指数", "1A0001", "16");

        // the index's time-share asks for its own tech (7002 大盘分时), which its curve holds, on the index's
        // time-share frame (UnitiveCurveUtils' frames of an index: 2210, 5356, 5355)
        CurveSurfaceView fenshi = openChart(index, FenShiChartFragment.builder().setStockInfo(index).setPosition(0).build(), R.id.fenshi);
        assertTrue(fenshi instanceof DPFenshiVerticalPage);
        CurveCtrlNew.getInstance().bindDefaultContainer(fenshi);
        RequestStruct request = CurveCtrlNew.getInstance().getPage(fenshi.getPageKey()).getRequestStructs().get(0);
        assertEquals(7002, request.getTechId());
        CurveXmlConfig fenshiConfig = CurveXMLParser.getInstance().getConfigMap().get(fenshi.getmRid());
        assertTrue(fenshiConfig.getUnit(0).containsKey(7002));
        assertEquals(2210, fenshiConfig.getFrameid());

        // its K-line asks on the index's K-line frame
        CurveSurfaceView kline = openChart(index, CandleStickFragment.builder().setStockInfo(index).setPosition(1).setPeriod(5).build(), R.id.curveview);
        assertTrue(kline instanceof DpKlinePage);
        assertEquals(5356, CurveXMLParser.getInstance().getConfigMap().get(kline.getmRid()).getFrameid());
    }
}
