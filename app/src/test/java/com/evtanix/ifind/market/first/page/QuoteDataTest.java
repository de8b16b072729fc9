package com.evtanix.ifind.market.first.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj.EQCurveItemData;
import com.evtanix.android.biz_quote.charts.curve.view.ActionEvent;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.DpKlinePage;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiVerticalPage;
import com.evtanix.android.biz_quote.charts.curve.view.KlinePage;
import com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve.FenshiFiveDayPage;
import com.evtanix.android.biz_quote.core.component.fenshinavi.NaviTitleGroup;
import com.evtanix.android.biz_quote.core.QuoteDetailFragment;
import com.evtanix.android.biz_quote.core.templatemodule.price.TimeLineTopView;
import com.evtanix.android.view.FenShiTitleBarFlipper;
import com.evtanix.ifind.market.detail.fund.FundTableVertical;
import com.evtanix.ifind.market.first.page.fund.HotTopicPageFragment;
import com.evtanix.android.view.FenshiStockInfo;
import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.evmelin.LoginAndroid;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.StartRunner;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.imsdk.service.HXIMService;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIns;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The market page and the stock detail on the quote server's stand-in, fed from the test's quotes file
 * (test resources quotedata/quotes.txt): signed in, the 行情 tab's A股 page lists the file's stocks, and a tap on
 * one opens its detail page with its price head and its time-share curve from the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv",
        qualifiers = "w411dp-h891dp-port-420dpi")
public class QuoteDataTest {
    private StandIns standIns;
    private ServiceController<CommunicationService> communication;
    private Hexin hexin;

    @Before
    public void signInAndOpenTheMarketPage() throws Exception {
        File data = new File(getClass().getResource("/quotedata/quotes.txt").toURI()).getParentFile();
        standIns = new StandIns(data);
        StartRunner.pointAt(standIns);
        Application app = RuntimeEnvironment.getApplication();
        SPConfig.writeInt(app, "sp_login_type", "sp_key_login_type", LoginAndroid.LOGIN_ACCOUNT);
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup(new Bundle()).get();
        communication = Robolectric.buildService(CommunicationService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        waitFor(SignedInRun::sessionOpened);
        ((CustomEditText) login.findViewById(R.id.login_acc_edit)).getInnerEditText().setText("demo01");
        ((CustomEditText) login.findViewById(R.id.login_pwd_edit)).getInnerEditText().setText("secret88");
        ((CheckBox) login.findViewById(R.id.agree_select)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> PassportDataManager.INSTANCE.isLogin(app) && shadowOf(login).peekNextStartedActivity() != null);
        Intent im = new Intent(app, HXIMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
        hexin = Robolectric.buildActivity(Hexin.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> texts().contains("行情"));
        // the app goes to the market page's frame (as its links do): it opens on A股
        MiddlewareProxy.executeAction(hexin, new EQGotoFrameAction(1, 2833));
        waitFor(() -> texts().contains("贵州茅台"));
    }

    @After
    public void stop() throws Exception {
        communication.destroy();
        standIns.close();
    }

    @Test
    public void marketPageListsTheFilesStocks() {
        List<String> texts = texts();
        // the index bar: the file's index with its price and change
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("上证指数", "3050.12", "+29.62", "+0.98%")));
        // the rise ranking: each stock with its code, price and change in percent, the highest rise first
        List<String> rows = texts.subList(texts.indexOf("涨幅"), texts.size());
        assertEquals(Arrays.asList("浦发银行", "600000", "+1.94%", "10.50"), rows.subList(1, 5));
        assertEquals(Arrays.asList("贵州茅台", "600519", "+0.12%", "1702.00"), rows.subList(5, 9));
        assertEquals(Arrays.asList("平安银行", "000001", "-2.61%", "11.20"), rows.subList(9, 13));
    }

    @Test
    public void tapOnAStockOpensItsDetail() {
        clickText("浦发银行");
        waitFor(() -> headPrice() != null && !"--".equals(headPrice()));
        assertTrue("the detail page shows", hexin.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof QuoteDetailFragment && f.isVisible()));
        assertEquals("10.50", headPrice());
        // under the price its change and change in percent, as the file gives them
        String[][] head = ((TimeLineTopView) hexin.findViewById(R.id.fenshi_headline_view)).getFenShiHeadLineData()
                .getValueTable();
        assertEquals(Arrays.asList("+0.20", "+1.94%"), Arrays.asList(head[1][0], head[2][0]));
        // the page's title bar: the stock's name over its code
        waitFor(() -> "浦发银行".contentEquals(((NaviTitleGroup) hexin.findViewById(R.id.navi_title)).getText()));
        assertEquals("浦发银行", ((NaviTitleGroup) hexin.findViewById(R.id.navi_title)).getText().toString());
        FenShiTitleBarFlipper code = hexin.findViewById(R.id.al_viewfilpper_text2);
        assertEquals("600000", ((FenshiStockInfo) code.getChildAt(0)).getStockCode());
        // on a phone's screen the price head and the time-share lie in sight
        assertTrue("the price head in sight", onScreen(hexin.findViewById(R.id.fenshi_headline_view)));
        assertTrue("the time-share in sight", onScreen(hexin.findViewById(R.id.fenshi)));
        // a tap on 日K selects its tab
        TabLayout periods = hexin.findViewById(R.id.tab_layout);
        clickText("日K");
        waitFor(() -> periods.getSelectedTabPosition() == 1);
        assertEquals("日K", periods.getTabAt(periods.getSelectedTabPosition()).getText());
        leaveTheStockPage();
    }

    private boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View screen = hexin.getWindow().getDecorView();
        return view.isShown() && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= screen.getHeight();
    }

    @Test
    public void detailShowsTheFilesTimeShare() {
        clickText("浦发银行");
        waitFor(() -> timeShare() != null);
        // the time-share curve holds the file's points of the stock: its prices, in their order
        assertArrayEquals(new double[]{10.35, 10.42, 10.50}, timeShare().getDataRange(0, 3, 10), 0.001);
        // drawn: the chart takes its height on the screen, its line is computed and its range spans the points
        FenshiVerticalPage page = hexin.findViewById(R.id.fenshi);
        assertTrue("the chart's height " + page.getHeight(), page.getHeight() > page.getWidth() / 2);
        waitFor(() -> timeShare().getTagMaxMin(1) != null);
        assertArrayEquals(new double[]{10.35, 10.42, 10.50}, ((EQCurveItemData) timeShare().getEqDataTable().get(10)).data, 0.001);
        // the range is centred on the previous close (10.30) and reaches the day's high (10.60)
        assertArrayEquals(new double[]{10.60, 10.00, 10.30}, new double[]{timeShare().getTagMaxMin(1).getMaxValue(),
                timeShare().getTagMaxMin(1).getMinValue(), timeShare().getTagMaxMin(1).getCenterValue()}, 0.001);
        // the scale shows it: the prices on the left, their change from the previous close on the right
        waitFor(() -> scaleLabels(page).contains("0.00%"));
        assertEquals(Arrays.asList("10.60", "10.30", "10.00", "+2.91%", "0.00%", "-2.91%"), scaleLabels(page));
        // its 分时量 sub chart: each minute's volume of the file in lots (100 shares), drawn as bars (the price rose)
        waitFor(() -> volumes(page, 3) != null);
        assertArrayEquals(new double[]{120, 80, 95}, volumes(page, 3), 0.001);
        assertTrue("the 分时量 bars drawn", drawn(page.getTechUnit()).contains(RISE));
        // 五日's 分时量 draws the same bars
        clickText("五日");
        waitFor(() -> fiveDay() != null && volumes(fiveDay(), 3) != null);
        assertArrayEquals(new double[]{120, 80, 95}, volumes(fiveDay(), 3), 0.001);
        assertTrue("五日's 分时量 bars drawn", drawn(fiveDay().getTechUnit()).contains(RISE));
        leaveTheStockPage();
    }

    /** The rise colour (red) as the charts draw it. */
    private static final int RISE = 0xFFE93030;

    /** The five-day chart in sight. */
    private FenshiFiveDayPage fiveDay() {
        return (FenshiFiveDayPage) find(hexin.getWindow().getDecorView(), FenshiFiveDayPage.class);
    }

    /** The drawn volumes (data id 13) of the chart's first sub chart, its first points. */
    private static double[] volumes(CurveSurfaceView page, int points) {
        CurveObj curve = page.getTechUnit() == null ? null : page.getTechUnit().getCurveObj();
        EQCurveItemData drawn = curve == null ? null : curve.getEqCurveItemData(13);
        return drawn == null || drawn.data.length < points ? null : Arrays.copyOf(drawn.data, points);
    }

    /** The colours of the bars (lines and rects) the unit draws on the screen's canvas. */
    private static List<Integer> drawn(CurveUnit unit) {
        List<Integer> colours = new ArrayList<>();
        unit.dispatchDraw(0, 0, new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, android.graphics.Paint paint) {
                colours.add(paint.getColor());
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    @Test
    public void indexPageDrawsItsTimeShareAndDayKline() {
        clickText("上证指数");
        waitFor(() -> timeShare() != null && timeShare().getTagMaxMin(1) != null);
        // the index's time-share (大盘分时): the file's points, in a chart of its height, centred on the previous close
        assertArrayEquals(new double[]{3021.00, 3035.40, 3050.12}, timeShare().getDataRange(0, 3, 10), 0.001);
        CurveSurfaceView page = hexin.findViewById(R.id.fenshi);
        assertTrue("the chart's height " + page.getHeight(), page.getHeight() > page.getWidth() / 2);
        assertArrayEquals(new double[]{3055.80, 2985.20, 3020.50}, new double[]{timeShare().getTagMaxMin(1).getMaxValue(),
                timeShare().getTagMaxMin(1).getMinValue(), timeShare().getTagMaxMin(1).getCenterValue()}, 0.001);
        // its 日K: the file's daily bars
        clickText("日K");
        waitFor(() -> indexKline() != null && indexKline().getTagMaxMin(1) != null);
        assertArrayEquals(new double[]{3020.50, 3050.12}, indexKline().getDataRange(0, 2, 11), 0.001);
        leaveTheStockPage();
    }

    /** The index K-line's curve of the period tab shown. */
    private CurveObj indexKline() {
        DpKlinePage page = (DpKlinePage) find(hexin.getWindow().getDecorView(), DpKlinePage.class);
        return page == null || page.getKlineUnit() == null ? null : page.getKlineUnit().getCurveObj();
    }

    /** The texts of the time-share's price and percentage scales, top to bottom. */
    private static List<String> scaleLabels(CurveSurfaceView page) {
        List<String> labels = new ArrayList<>();
        for (CurveScale scale : page.getFenshiUnit().getCurveGraph().getCurveScaleList()) {
            if (scale.getScaleOrientation() == CurveScale.ScaleOrientation.VERTICAL && scale.getScaleModel() != null) {
                for (int i = 0; i < scale.getScaleModel().getScaleCount(); i++) {
                    labels.add(scale.getScaleModel().getItemValue(i));
                }
            }
        }
        return labels;
    }

    @Test
    public void dayAndWeekKlineDrawTheFilesBars() {
        clickText("浦发银行");
        waitFor(() -> timeShare() != null);
        clickText("日K");
        waitFor(() -> kline() != null && kline().getTagMaxMin(1) != null);
        // the day K-line: the file's daily bars, their closes in their order, drawn within their lows and highs
        assertArrayEquals(new double[]{10.20, 10.30, 10.50}, kline().getDataRange(0, 3, 11), 0.001);
        assertArrayEquals(new double[]{10.60, 10.05},
                new double[]{kline().getTagMaxMin(1).getMaxValue(), kline().getTagMaxMin(1).getMinValue()}, 0.001);
        // each bar closes above its open: drawn in the rise colour (red), none in the fall colour (green)
        List<Integer> drawn = colours(find(hexin.getWindow().getDecorView(), KlinePage.class));
        assertTrue(drawn.contains(0xFFE93030) && !drawn.contains(0xFF009A3E));
        // under the candles the VOL sub chart: the days' volumes in lots, drawn as bars in the colour of their day
        KlinePage page = (KlinePage) find(hexin.getWindow().getDecorView(), KlinePage.class);
        waitFor(() -> volumes(page, 3) != null);
        assertArrayEquals(new double[]{9000, 10000, 12345.67}, volumes(page, 3), 0.001);
        assertTrue("the VOL bars drawn", drawn(page.getTechUnit()).contains(RISE));
        // its name 成交量 drawn in the sub chart, not over the candles ([0]: how far down the canvas is moved till restored)
        float[] nameAt = new float[2];
        page.getTechUnit().dispatchDraw(0, 0, new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float dx, float dy) {
                nameAt[0] += dy;
            }

            @Override
            public void restore() {
                nameAt[0] = 0;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                nameAt[1] = "成交量".equals(text) ? nameAt[0] + y : nameAt[1];
            }
        });
        assertTrue("成交量 at " + nameAt[1], nameAt[1] > page.getTechUnit().mTop);
        // the week K-line: the three days of one week make one bar
        clickText("周K");
        waitFor(() -> kline() != null && kline().getDataLength() == 1);
        assertArrayEquals(new double[]{10.10, 10.60, 10.05, 10.50},
                new double[]{kline().getDataRange(0, 1, 7)[0], kline().getDataRange(0, 1, 8)[0],
                        kline().getDataRange(0, 1, 9)[0], kline().getDataRange(0, 1, 11)[0]}, 0.001);
        leaveTheStockPage();
        // a stock with more day bars (400) than the K-line asks first (200 and a screen's) and its window holds opens
        // on the latest: the window ends at the last loaded bar, the file's last close, and the VOL sub chart shows
        // the same days
        clickText("贵州茅台");
        waitFor(() -> headPrice() != null && !"--".equals(headPrice()));
        clickText("日K");
        waitFor(() -> kline() != null && kline().getDataLength() > 0);
        KlinePage more = (KlinePage) find(hexin.getWindow().getDecorView(), KlinePage.class);
        int loaded = kline().getDataLength();
        assertTrue("loaded " + loaded, loaded > 200 && loaded < 400);
        waitFor(() -> volumes(more, loaded) != null);
        CurveDataGraphModel window = more.getKlineUnit().getGraphModel();
        int holds = more.getKlineUnit().getDrawCount(more.getKlineUnit().getPageZoomIndex());
        assertEquals(Arrays.asList(loaded - holds, loaded), Arrays.asList(window.getStart(), window.getEnd()));
        assertTrue("bars before the window: " + window.getStart(), window.getStart() > 0);
        assertEquals(1700.00, kline().getDataRange(window.getEnd() - 1, window.getEnd(), 11)[0], 0.001);
        CurveDataGraphModel vol = more.getTechUnit().getGraphModel();
        assertEquals(Arrays.asList(window.getStart(), window.getEnd()), Arrays.asList(vol.getStart(), vol.getEnd()));
        // zoomed out (the page's zoom, as its zoom button and pinch do): more bars in sight, still ending at the last,
        // and the VOL sub chart on the same days as the zoom leaves them (before the page's next measure)
        more.forceZoomDown();
        assertEquals(Arrays.asList(loaded - more.getKlineUnit().getDrawCount(more.getKlineUnit().getPageZoomIndex()), loaded),
                Arrays.asList(window.getStart(), window.getEnd()));
        assertTrue("bars in sight: " + (loaded - window.getStart()), window.getStart() < loaded - holds);
        assertEquals(Arrays.asList(window.getStart(), window.getEnd()), Arrays.asList(vol.getStart(), vol.getEnd()));
        // moved left (the move button's action) to the oldest loaded bar: the older bars come (all 400) and go before
        // it, the same bar first in sight (its date and close), the VOL sub chart on the same days
        double[] oldest = {kline().getDataRange(0, 1, 1)[0], kline().getDataRange(0, 1, 11)[0]};
        ActionEvent left = new ActionEvent(9);
        left.startX = window.getStart();
        CurveCtrlNew.getInstance().dispatchAction(more.getPageKey(), 11, left);
        waitFor(() -> kline().getDataLength() == 400 && volumes(more, 400) != null);
        assertEquals(400, kline().getDataLength());
        CurveDataGraphModel moved = more.getKlineUnit().getGraphModel();
        CurveDataGraphModel volMoved = more.getTechUnit().getGraphModel();
        assertArrayEquals(oldest, new double[]{kline().getDataRange(moved.getStart(), moved.getStart() + 1, 1)[0],
                kline().getDataRange(moved.getStart(), moved.getStart() + 1, 11)[0]}, 0.001);
        assertEquals(Arrays.asList(moved.getStart(), moved.getEnd()), Arrays.asList(volMoved.getStart(), volMoved.getEnd()));
        leaveTheStockPage();
    }

    @Test
    public void klineOfAStockWithoutBarsShowsTheEmptyChart() {
        clickText("五粮液");
        waitFor(() -> headPrice() != null && !"--".equals(headPrice()));
        clickText("日K");
        // the stock has no daily bars: its K-line holds none, and the page shows it without stopping
        waitFor(() -> kline() != null);
        assertEquals(0, kline().getDataLength());
        leaveTheStockPage();
    }

    @Test
    public void indexHandicapShowsTheFilesAmount() {
        clickText("上证指数");
        waitFor(() -> drawnAmount() != null && !"--".equals(drawnAmount()));
        // 成交额: the file's 310000000000 (more than ten digits) in 亿, not cut to its first ten
        assertEquals("3100.00亿", drawnAmount());
        leaveTheStockPage();
    }

    /** The value the 盘口 table draws after 成交额, null before the table shows. */
    private String drawnAmount() {
        View view = hexin.findViewById(R.id.fenshi_hangqing_detail_layout);
        if (view == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts.contains("成交额") ? texts.get(texts.indexOf("成交额") + 1) : null;
    }

    @Test
    public void stockPageLeftWithBackOpensAgainWithItsData() {
        clickText("浦发银行");
        waitFor(() -> timeShare() != null);
        clickText("日K");
        waitFor(() -> kline() != null && kline().getTagMaxMin(1) != null);
        QuoteDetailFragment left = detail();
        KlinePage leftKline = (KlinePage) find(hexin.getWindow().getDecorView(), KlinePage.class);
        CurveObj leftBars = kline();
        leaveTheStockPage();
        assertTrue(texts().containsAll(Arrays.asList("贵州茅台", "平安银行")));
        // opened again: a page of its own, in the foreground, with the time-share and the K-line of the file
        clickText("浦发银行");
        waitFor(() -> timeShare() != null);
        assertTrue("a new page", detail() != null && detail() != left);
        assertArrayEquals(new double[]{10.35, 10.42, 10.50}, timeShare().getDataRange(0, 3, 10), 0.001);
        clickText("日K");
        waitFor(() -> kline() != null && kline().getTagMaxMin(1) != null);
        assertArrayEquals(new double[]{10.20, 10.30, 10.50}, kline().getDataRange(0, 3, 11), 0.001);
        // the K-line that was left gets none of it
        assertTrue(kline() != leftBars && leftKline.getKlineUnit().getCurveObj() == leftBars);
        leaveTheStockPage();
    }

    private QuoteDetailFragment detail() {
        return hexin.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuoteDetailFragment && f.isResumed()).map(f -> (QuoteDetailFragment) f)
                .findFirst().orElse(null);
    }

    /**
     * Leaves the stock page as a user does, with the back key (where the page's tab guide shows, the first back
     * closes it), back to the market page.
     */
    private void leaveTheStockPage() {
        for (int presses = 0; presses < 2 && detail() != null; presses++) {
            long now = SystemClock.uptimeMillis();
            hexin.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            hexin.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("the stock page left", detail());
    }

    /** The K-line curve of the period tab shown (the chart pager's page in sight). */
    private CurveObj kline() {
        KlinePage page = (KlinePage) find(hexin.getWindow().getDecorView(), KlinePage.class);
        return page == null || page.getKlineUnit() == null ? null : page.getKlineUnit().getCurveObj();
    }

    /** The colours of the view's pixels as the screen draws it. */
    private static List<Integer> colours(View view) {
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        return Arrays.stream(pixels).boxed().collect(java.util.stream.Collectors.toList());
    }

    private static View find(View view, Class<?> type) {
        if (!view.isShown()) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (type.isInstance(view) && at[0] >= 0 && at[0] < view.getRootView().getWidth()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hkThenUsTabShowTheFilesStocks() {
        clickText("港股");
        // the list's leading stock in its place (the A/H row below fills at its own pace), the texts as they show then:
        // the page lists its rows twice as it opens (its auth listener asks again), and a row listed again shows -- till
        // its leading stock is asked for again
        List<String> shown = new ArrayList<>();
        waitFor(() -> {
            shown.clear();
            shown.addAll(texts());
            return shown.indexOf("腾讯控股") == shown.indexOf("全部港股") + 3;
        });
        // the HK list's rise and fall counts (the web stand-in) and its leading stock (the quote stand-in)
        List<String> texts = shown;
        assertEquals(Arrays.asList("全部港股", "1", "0", "腾讯控股", "+2.15%"),
                texts.subList(texts.indexOf("全部港股"), texts.indexOf("全部港股") + 5));
        // a second tab switch: the US list 全部 holds the file's US stock
        clickText("美股");
        waitFor(() -> texts().contains("苹果"));
        texts = texts();
        assertEquals(Arrays.asList("苹果", "AAPL", "190.50", "+1.33%"),
                texts.subList(texts.indexOf("苹果"), texts.indexOf("苹果") + 4));
    }

    @Test
    public void usStockPageShowsItsTimeShare() {
        clickText("美股");
        waitFor(() -> texts().contains("苹果"));
        // the list's rows take a finger's tap
        tap("苹果");
        waitFor(() -> timeShare() != null && headPrice() != null && !"--".equals(headPrice()));
        // the US page's head and its 盘中 time-share: the file's price and points of the stock
        assertEquals("190.50", headPrice());
        assertArrayEquals(new double[]{188.50, 189.60, 190.50}, timeShare().getDataRange(0, 3, 10), 0.001);
        assertTrue("the time-share in sight", onScreen(hexin.findViewById(R.id.fenshi)));
        // drawn: the 盘中 chart takes its height (the time-share's height goes on the view around it, center)
        FenshiVerticalPage page = hexin.findViewById(R.id.fenshi);
        assertTrue("the chart's height " + page.getHeight(), page.getHeight() > page.getWidth() / 2);
    }

    @Test
    public void hkTabShowsTheAhPairAndOpensIt() {
        clickText("港股");
        waitFor(() -> texts().contains("0.00%"));
        // the A/H row: the pair's name, its H share and its A share with their changes
        List<String> texts = texts();
        assertEquals(Arrays.asList("中芯国际", "中芯国际", "0.00%", "中芯国际", "-4.44%"),
                texts.subList(texts.indexOf("0.00%") - 2, texts.indexOf("0.00%") + 3));
        // a tap on the A share opens its stock page
        clickText("-4.44%");
        waitFor(() -> headPrice() != null && !"--".equals(headPrice()));
        assertEquals("86.00", headPrice());
    }

    @Test
    public void fundTabListsTheFilesFunds() {
        clickText("基金");
        waitFor(() -> texts().contains("沪深300ETF"));
        assertTrue(texts().toString(), texts().contains("510300"));
    }

    @Test
    public void fundTabHotTopicsLeadToTheirListTopicAndFunds() {
        clickText("基金");
        waitFor(() -> texts().contains("+6.20%"));
        // the 热门主题 card on 近一月: the topics highest rate first, each with its leading fund, the first one's line
        List<String> card = texts().subList(texts().indexOf("热门主题"), texts().size());
        assertEquals(Arrays.asList("更多", "实时", "近一月", "近三月", "半导体", "+6.20%", "半导体ETF", "新能源车", "+5.12%",
                "新能源车ETF", "医疗器械", "+1.25%", "医疗器械ETF"), card.subList(1, 14));
        LineChart line = hexin.findViewById(R.id.top_company_line_chart);
        waitFor(() -> line.getData() != null && line.getData().getEntryCount() == 4);
        assertEquals("the first topic's day bars", 4, line.getData().getEntryCount());
        // 更多: the list page on the card's tab, in 涨跌幅 order; a tap on 涨跌幅 reverses it
        clickText("更多");
        waitFor(() -> shown(HotTopicPageFragment.class) != null && pageTexts(HotTopicPageFragment.class).contains("+6.20%"));
        assertEquals(Arrays.asList("半导体", "+6.20%", "新能源车", "+5.12%", "医疗器械", "+1.25%"), topics());
        clickText("涨跌幅");
        waitFor(() -> topics().indexOf("医疗器械") == 0);
        assertEquals(Arrays.asList("医疗器械", "+1.25%", "新能源车", "+5.12%", "半导体", "+6.20%"), topics());
        // 近三月: no topic has its rate, the page's empty state; 实时: the quote server's table of the topic indexes
        clickText("近三月");
        waitFor(() -> pageTexts(HotTopicPageFragment.class).contains("暂无数据"));
        assertEquals(Collections.emptyList(), topics());
        clickText("实时");
        waitFor(() -> topics().contains("+1.67%"));
        assertEquals(Arrays.asList("半导体", "-1.15%", "医疗器械", "+0.45%", "新能源车", "+1.67%"), topics());
        // a topic opens 11087: its introduction and its funds; a fund opens its stock page
        clickText("半导体");
        waitFor(() -> shown(HotFundDetailPageFragment.class) != null
                && pageTexts(HotFundDetailPageFragment.class).contains("覆盖芯片设计、制造与封测环节的龙头公司。"));
        FundTableVertical funds = shown(HotFundDetailPageFragment.class).requireView().findViewById(R.id.mySelfCodeTable);
        waitFor(() -> funds.getModel() != null && funds.getModel().getRowCount() == 2);
        List<String> names = Arrays.asList(funds.getValueById(0, 55), funds.getValueById(1, 55));
        assertEquals(new HashSet<>(Arrays.asList("半导体ETF", "芯片ETF")), new HashSet<>(names));
        ListView rows = funds.getListView();
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        waitFor(() -> names.get(1).contentEquals(((NaviTitleGroup) hexin.findViewById(R.id.navi_title)).getText()));
        assertNotNull("the fund's stock page shows", detail());
    }

    /** The topic list's names and rates, in the order the page shows them. */
    private List<String> topics() {
        List<String> texts = pageTexts(HotTopicPageFragment.class);
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            if (Arrays.asList("半导体", "新能源车", "医疗器械").contains(texts.get(i))) {
                topics.addAll(texts.subList(i, i + 2));
            }
        }
        return topics;
    }

    private <T extends Fragment> T shown(Class<T> type) {
        return hexin.getSupportFragmentManager().getFragments().stream().filter(f -> type.isInstance(f) && f.isVisible())
                .map(type::cast).findFirst().orElse(null);
    }

    private List<String> pageTexts(Class<? extends Fragment> type) {
        List<String> texts = new ArrayList<>();
        Fragment page = shown(type);
        if (page != null && page.getView() != null) {
            collect(page.getView(), texts);
        }
        return texts;
    }

    private CurveObj timeShare() {
        CurveSurfaceView page = hexin.findViewById(R.id.fenshi);
        return page == null || page.getFenshiUnit() == null ? null : page.getFenshiUnit().getCurveObj();
    }

    private String headPrice() {
        TimeLineTopView head = hexin.findViewById(R.id.fenshi_headline_view);
        return head == null || head.getFenShiHeadLineData() == null ? null : head.getZuiXinJia();
    }

    private void clickText(String text) {
        ArrayList<View> found = new ArrayList<>();
        hexin.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View shows : found) {
            // a row's click listener, or the clickable view (a tab) the text belongs to
            for (View view = shows; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.hasOnClickListeners() || view.isClickable()) {
                    view.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("nothing to tap on " + text);
    }

    private void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        View screen = hexin.getWindow().getDecorView();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        found.get(0).getLocationInWindow(at);
        float x = at[0] + found.get(0).getWidth() / 2f;
        float y = at[1] + found.get(0).getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(hexin.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (hexin != null) {
                // the screen draws its frame, as a phone does (a pager's scroll to the tab tapped goes on as it draws)
                View screen = hexin.getWindow().getDecorView();
                screen.draw(new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                        Bitmap.Config.ARGB_8888)));
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
