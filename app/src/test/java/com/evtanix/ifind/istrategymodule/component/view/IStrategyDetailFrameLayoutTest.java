/*
 * Each test opens a StandIns on a resource directory, and ResearchReportDetailPageTest.pointAt
 * points the activity's app at it. open() also wraps the registry's ifind module so that type 4097
 * events carrying an EQGotoFrameAction are recorded in a list instead of executed. detail()
 * inflates the detail layout and passes the strategy id to both tab groups and the base
 * information view. Assertions read what is on screen through texts(), find() and lines(), after
 * waitFor has pumped the main looper until the condition holds or 15 seconds pass. restoreHost
 * puts the original ifind module back.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.researchReport.ResearchReportDetailPageTest;
import com.evtanix.android.uiframe.page.UIControllerParamTransfer;
import com.evtanix.android.ui.framework.SimpleUIManager;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.AndroidAppFrame;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.istrategymodule.component.SimpleEditPage;
import com.evtanix.ifind.istrategymodule.component.SimpleEditPageFragment;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo;
import com.evtanix.ifind.istrategymodule.component.view.LineView;
import com.evtanix.ifind.istrategymodule.view.DigitCycleRelativeLayoutOther;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The strategy detail (route ifind.id/10037, layout istrategy_strategy_detail): its two tab groups from the tab
 * configs "5" and "3" (assets/tabconfig), and, for the strategy the page is opened with, its base information and
 * statistics from istrategy_strategy_detal_baseinfo (the web stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class IStrategyDetailFrameLayoutTest {
    /**
     * The ifind module that open() replaced; a new test instance starts with null, and it stays
     * null when open() is not called.
     */
    private IModule host;

    /**
     * Runs after each test so the recording wrapper does not stay registered; with host null
     * nothing is re-registered.
     */
    @After
    public void restoreHost() {
        if (host != null) {
            HxModuleManager.getInstance().registerModule("ifind", host);
        }
    }

    @Test
    public void showsTheTabsAndTheStrategysBaseInformation() throws Exception {
        // This test uses the research resource directory and a plain Activity without open(), so
        // no jumps are recorded and host stays null.
        try (StandIns standIns = new StandIns(new File(getClass().getResource("/standin/research").toURI()))) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ResearchReportDetailPageTest.pointAt(standIns, activity);
            // Inflated directly rather than through detail(), so the tab groups get no parameter;
            // only the base information view is given the id below.
            View page = LayoutInflater.from(activity).inflate(R.layout.istrategy_strategy_detail, null);
            activity.setContentView(page);
            // texts() collects every non-empty TextView whatever its visibility, so the four
            // footer labels are counted even when not on screen.
            List<String> tabs = texts(page.findViewById(R.id.strategy_detail_tabbar2_footer));
            assertEquals(4, tabs.size());
            assertEquals("调仓记录", tabs.get(1));
            assertTrue(texts(page.findViewById(R.id.strategy_detail_tabbar3_footer)).contains("每日观点"));

            HashMap<String, String> strategy = new HashMap<>();
            strategy.put("id", "3001");
            ((StrategyDetailBaseInfo) page.findViewById(R.id.strategy_detail_baseinfo)).parseRuntimeParam(new EQParam(0, strategy));
            TextView creator = page.findViewById(R.id.username);
            // The creator's name appears only once the base information request has answered.
            // Waiting on it first means dayRate and netWorth, filled from that answer, are read
            // after they are set.
            waitFor(() -> creator.getText().length() > 0);
            assertEquals("王五", creator.getText().toString());
            assertEquals("1.25%", ((TextView) page.findViewById(R.id.dayRate)).getText().toString());
            assertEquals("1.0830", ((TextView) page.findViewById(R.id.netWorth)).getText().toString());
        }
    }

    /** The centre (10042) lists the file's strategies under its tabs, best return first; a tapped row opens 10037. */
    @Test
    public void theCentreListsTheStrategiesAndATapOpensTheDetail() throws Exception {
        // strategies() opens a StandIns on /standin/strategy; leaving the try block closes it.
        try (StandIns standIns = strategies()) {
            List<EQGotoFrameAction> opened = new ArrayList<>();
            Activity activity = open(standIns, opened);
            View page = LayoutInflater.from(activity).inflate(R.layout.istrategy_center, null);
            activity.setContentView(page);
            // Only the tab bar is read, so the list rows below it do not enter this comparison.
            assertEquals(List.of("全部", "机构", "分析师"), texts(((TabLayout) page.findViewById(R.id.strategy_center_tablayout)).getTabBar()));
            // The list fills after its request answers. 科技成长 coming before 低估值红利 in tree order is
            // what shows best return first.
            assertTrue(waitFor(() -> texts(page).contains("低估值红利")));
            List<String> texts = texts(page);
            assertTrue(texts.indexOf("科技成长") >= 0 && texts.indexOf("科技成长") < texts.indexOf("低估值红利"));
            assertTrue(texts.contains("8.30%"));

            // find() climbs from the matching text to the nearest ancestor with a click listener,
            // so the click lands on the row rather than on the text.
            find(page, "低估值红利").performClick();
            // The wrapper from open() records the jump instead of performing it, so its frame id
            // and the id in its HashMap parameter can be read back.
            assertEquals(10037, opened.get(0).getGotoFrameId());
            assertEquals("3001", ((HashMap<?, ?>) opened.get(0).getParam().getValue()).get("id"));
        }
    }

    /** 持仓成分 shows the holdings, 调仓记录 the trades by day, 分析 the daily net worth against the index. */
    @Test
    public void theTabsShowHoldingsTradesAndTrend() throws Exception {
        try (StandIns standIns = strategies()) {
            Activity activity = open(standIns, new ArrayList<>());
            // detail() gives both tab groups and the base information the id 3001.
            View page = detail(activity, "3001");
            TabLayout tabs = page.findViewById(R.id.strategy_detail_tabLayout2);
            // The first tab of tabLayout2 shows holdings without any tab being clicked.
            assertTrue(waitFor(() -> texts(tabs).contains("浦发银行")));
            assertTrue(texts(tabs).containsAll(List.of("600000", "1000", "平安银行", "40")));

            // Tab indexes follow the footer order: 1 for trades, then 2 for the chart.
            tabs.getTabBar().getTabItemView(1).performClick();
            assertTrue(waitFor(() -> texts(tabs).contains("2026-12-15")));
            assertTrue(texts(tabs).containsAll(List.of("2026-12-14", "平安银行 000001", "买入", "11.20", "800")));

            tabs.getTabBar().getTabItemView(2).performClick();
            LineView line = tabs.findViewById(R.id.lineView);
            // lines() stays null until the LineView's dataList is set, so the wait ends once the
            // chart has data. The names are then compared in list order: the strategy, then the
            // index.
            assertTrue(waitFor(() -> lines(line) != null));
            assertEquals("[低估值红利, 沪深300]", lines(line).toString());
        }
    }

    /**
     * 相关资讯 shows the strategy's news and announcements under their titles (研报 its own empty line); 每日观点, opened
     * after the base information has come, the strategy's opinions. A strategy with neither shows each tab's empty state.
     */
    @Test
    public void theNewsAndOpinionsTabsListTheStrategys() throws Exception {
        try (StandIns standIns = strategies()) {
            Activity activity = open(standIns, new ArrayList<>());
            View page = detail(activity, "3001");
            // Waiting on the username makes the rest of the test run after the base information
            // has loaded.
            assertTrue(waitFor(() -> ((TextView) page.findViewById(R.id.username)).getText().length() > 0));
            TabLayout tabs = page.findViewById(R.id.strategy_detail_tabLayout2);
            // Index 3 of tabLayout2 is the news tab.
            tabs.getTabBar().getTabItemView(3).performClick();
            assertTrue(waitFor(() -> texts(tabs).contains("银行板块估值修复")));
            List<String> news = texts(tabs);
            assertTrue(news.containsAll(List.of("新闻", "公告", "研报", "浦发银行分红派息实施公告", "暂无相关研报")));
            // The news title sits before the 公告 heading, so news items are listed ahead of
            // announcements.
            assertTrue(news.indexOf("银行板块估值修复") < news.indexOf("公告"));

            TabLayout opinions = page.findViewById(R.id.strategy_detail_tabLayout3);
            opinions.getTabBar().getTabItemView(1).performClick();
            assertTrue(waitFor(() -> texts(opinions).contains("年末仍看高股息")));
            assertTrue(String.join("|", texts(opinions)).contains("银行股股息率仍在高位，继续持有。"));

            // A second detail replaces the first as the activity content. Strategy 3002 has
            // neither news nor opinions, so each section must show its own empty text.
            View empty = detail(activity, "3002");
            assertTrue(waitFor(() -> ((TextView) empty.findViewById(R.id.username)).getText().length() > 0));
            TabLayout emptyTabs = empty.findViewById(R.id.strategy_detail_tabLayout2);
            emptyTabs.getTabBar().getTabItemView(3).performClick();
            assertTrue(waitFor(() -> texts(emptyTabs).contains("暂无相关新闻")));
            assertTrue(texts(emptyTabs).containsAll(List.of("暂无相关公告", "暂无相关研报")));
            TabLayout emptyOpinions = empty.findViewById(R.id.strategy_detail_tabLayout3);
            emptyOpinions.getTabBar().getTabItemView(1).performClick();
            // The empty opinions state is a no-data layout becoming visible rather than a text, so
            // visibility is polled instead.
            assertTrue(waitFor(() -> emptyOpinions.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE));
        }
    }

    /**
     * A question asked from the detail's 提问 on the edit page (10092) and its 完成 comes back to the detail as the
     * jump back hands it (the new parameter merged into the page's arguments, its view shown again): it is posted and
     * shows in 粉丝互动 above the file's.
     */
    @Test
    public void aPostedQuestionShowsInTheFansTab() throws Exception {
        try (StandIns standIns = strategies()) {
            List<EQGotoFrameAction> opened = new ArrayList<>();
            // open() built a FragmentActivity, so this cast holds.
            FragmentActivity activity = (FragmentActivity) open(standIns, opened);
            HashMap<String, String> strategy = new HashMap<>();
            strategy.put("id", "3001");
            // page() saves the parameter through UIControllerParamTransfer and puts its key in the
            // arguments, the way a jump hands it over. commitNow attaches the fragment before its
            // view is read.
            Fragment detail = page(new IStrategyDetailFrameLayoutFragment(), new EQParam(0, strategy));
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
            View fans = detail.requireView().findViewById(R.id.strategy_detail_tabLayout3);
            // The fans tab already shows the resource data's question before anything is posted.
            assertTrue(waitFor(() -> String.join("|", texts(fans)).contains("还会加仓银行吗？")));

            // Clicking 提问 records a jump to 10092. The recorded parameter then builds an edit
            // fragment that replaces the detail on the back stack, doing by hand what that jump
            // would do.
            detail.requireView().findViewById(R.id.strategy_detail_pinglun).performClick();
            assertEquals(10092, opened.get(opened.size() - 1).getGotoFrameId());
            Fragment edit = page(new SimpleEditPageFragment(), opened.get(opened.size() - 1).getParam());
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, edit).addToBackStack(null).commit();
            activity.getSupportFragmentManager().executePendingTransactions();
            // The edit page is the first child of the edit fragment's root view.
            SimpleEditPage editPage = (SimpleEditPage) ((ViewGroup) edit.requireView()).getChildAt(0);
            ((TextView) editPage.findViewById(R.id.et_remark)).setText("明年还持有浦发吗");
            // The title bar's right view posts the question and asks to go back to the detail;
            // that request is recorded too.
            editPage.getTitleStruct().getRightView().findViewById(R.id.tv_right_view).performClick();

            EQGotoFrameAction back = opened.get(opened.size() - 1);
            assertEquals(10037, back.getGotoFrameId());
            // The back jump's parameter is saved under param_transfer_id in the detail's own
            // arguments before popping. The detail then sees the new parameter when its view is
            // shown again.
            detail.getArguments().putString("param_transfer_id", UIControllerParamTransfer.INSTANCE.saveParam(back.getParam()));
            activity.getSupportFragmentManager().popBackStack();
            activity.getSupportFragmentManager().executePendingTransactions();
            // The failure message carries the fans texts. The new question must sit above the one
            // from the resource data.
            assertTrue(texts(fans).toString(), waitFor(() -> String.join("|", texts(fans)).contains("明年还持有浦发吗")));
            String shown = String.join("|", texts(fans));
            assertTrue(shown.indexOf("明年还持有浦发吗") < shown.indexOf("还会加仓银行吗？"));
        }
    }

    /** The tab counts come with the base information; a fans count of ten thousand or more shows in 万. */
    @Test
    public void aLargeFansCountShowsInTenThousands() throws Exception {
        try (StandIns standIns = strategies()) {
            Activity activity = open(standIns, new ArrayList<>());
            View page = detail(activity, "3001");
            View footer = page.findViewById(R.id.strategy_detail_tabbar3_footer);
            // 粉丝互动(1) shows the counts from the base information have arrived, so the large count
            // sent next is not overwritten by that first answer.
            assertTrue(waitFor(() -> texts(footer).contains("粉丝互动(1)")));
            DigitCycleRelativeLayoutOther counts = page.findViewById(R.id.dcrelativelayoutother);
            // The page's own count requests answer too, so the large count is sent until it has shown once.
            AtomicBoolean shown = new AtomicBoolean();
            // Each pass answers with 25000 fans and idles the looper: 25000 / 10000 = 2.5, shown
            // as 2.50万. The flag stays true once the text has been seen, even if a later answer
            // from the page replaces it.
            waitFor(() -> {
                counts.NotifyHttpFinish(0, "{\"fansnumber\":25000,\"viewnumber\":7}", 200);
                shadowOf(Looper.getMainLooper()).idle();
                if (texts(footer).contains("粉丝互动(2.50万)")) {
                    shown.set(true);
                }
                return shown.get();
            });
            assertTrue(shown.get());
        }
    }

    /** A page fragment with its parameter as a jump hands it over (through the parameter transfer). */
    private static Fragment page(Fragment page, EQParam param) {
        Bundle arguments = new Bundle();
        arguments.putString("param_transfer_id", UIControllerParamTransfer.INSTANCE.saveParam(param));
        page.setArguments(arguments);
        return page;
    }

    /** 收藏 on the detail lists the strategy in the collection (550); 取消收藏 takes it out. */
    @Test
    public void aCollectedStrategyIsListedUntilUncollected() throws Exception {
        try (StandIns standIns = strategies()) {
            Activity activity = open(standIns, new ArrayList<>());
            // Strategy 3002 is collected here. The state text is compared with the one read before
            // the click rather than with a fixed label.
            View page = detail(activity, "3002");
            View collect = page.findViewById(R.id.strategy_detail_collection);
            TextView state = page.findViewById(R.id.strategy_detail_collection_textview);
            assertTrue(waitFor(() -> ((TextView) page.findViewById(R.id.username)).getText().length() > 0));
            String uncollected = state.getText().toString();
            collect.performClick();
            assertTrue(waitFor(() -> !state.getText().toString().equals(uncollected)));
            // A fresh collection page is inflated and its onPageFinishInflate called by hand, so
            // it requests the list after the collect has gone through.
            View collection = LayoutInflater.from(activity).inflate(R.layout.mycollection_istrategy, null);
            activity.setContentView(collection);
            ((Component) collection).onPageFinishInflate();
            assertTrue(texts(collection).toString(), waitFor(() -> texts(collection).contains("科技成长")));

            // The detail goes back as content so its collect button, still bound to 3002, can be
            // clicked again to take it out.
            activity.setContentView(page);
            collect.performClick();
            assertTrue(waitFor(() -> state.getText().toString().equals(uncollected)));
            View again = LayoutInflater.from(activity).inflate(R.layout.mycollection_istrategy, null);
            activity.setContentView(again);
            ((Component) again).onPageFinishInflate();
            // Another new collection page is read so the list reflects the state after
            // uncollecting; the no-data image shows when nothing is collected.
            assertTrue(waitFor(() -> again.findViewById(R.id.nodata_img).getVisibility() == View.VISIBLE));
            assertFalse(texts(again).contains("科技成长"));
        }
    }

    /** The collection's edit page (10080) lists the strategies collected on the detail. */
    @Test
    public void theCollectionsEditPageListsTheCollected() throws Exception {
        try (StandIns standIns = strategies()) {
            Activity activity = open(standIns, new ArrayList<>());
            View page = detail(activity, "3001");
            TextView state = page.findViewById(R.id.strategy_detail_collection_textview);
            assertTrue(waitFor(() -> ((TextView) page.findViewById(R.id.username)).getText().length() > 0));
            String uncollected = state.getText().toString();
            page.findViewById(R.id.strategy_detail_collection).performClick();
            assertTrue(waitFor(() -> !state.getText().toString().equals(uncollected)));

            // Only 3001 is collected in this test, so the edit page must list 低估值红利 and not 科技成长.
            View edit = LayoutInflater.from(activity).inflate(R.layout.istrategy_page_collection_setting, null);
            activity.setContentView(edit);
            assertTrue(waitFor(() -> texts(edit).contains("低估值红利")));
            assertFalse(texts(edit).contains("科技成长"));
        }
    }

    private StandIns strategies() throws Exception {
        return new StandIns(new File(getClass().getResource("/standin/strategy").toURI()));
    }

    /** An activity with the app pointed at the stand-ins; the app's host module keeps the pages asked for (event 4097). */
    private Activity open(StandIns standIns, List<EQGotoFrameAction> opened) {
        // A FragmentActivity, so the fans test can cast it and add fragments.
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResearchReportDetailPageTest.pointAt(standIns, activity);
        IModule app = HxModuleManager.getInstance().getModule("ifind");
        // The original module is kept both for delegation below and for restoreHost.
        host = app;
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
                // Only 4097 events whose parameter is a jump action are taken out. Everything
                // else, including 4097 with another parameter, still reaches the original module.
                if (event.getType() == 4097 && event.getParam() instanceof EQGotoFrameAction) {
                    opened.add((EQGotoFrameAction) event.getParam());
                } else {
                    app.execute(event);
                }
            }

            @Override
            public <T> T get(ModuleEvent event) {
                return app.get(event);
            }
        });
        return activity;
    }

    /** The detail page opened on a strategy: its tab groups and base information get the page's parameter. */
    private static View detail(Activity activity, String id) {
        View page = LayoutInflater.from(activity).inflate(R.layout.istrategy_strategy_detail, null);
        activity.setContentView(page);
        HashMap<String, String> strategy = new HashMap<>();
        strategy.put("id", id);
        // Both tab groups get the same id parameter as the base information view below.
        for (int tabs : new int[] {R.id.strategy_detail_tabLayout2, R.id.strategy_detail_tabLayout3}) {
            ((TabLayout) page.findViewById(tabs)).parseRuntimeParam(new EQParam(0, strategy));
        }
        ((StrategyDetailBaseInfo) page.findViewById(R.id.strategy_detail_baseinfo)).parseRuntimeParam(new EQParam(0, strategy));
        return page;
    }

    /**
     * Reads LineView's private dataList and each entry's private name field by reflection. Null
     * means no data yet, and a missing field fails the test as an AssertionError.
     */
    private static List<String> lines(LineView line) {
        try {
            java.lang.reflect.Field data = LineView.class.getDeclaredField("dataList");
            data.setAccessible(true);
            List<?> lines = (List<?>) data.get(line);
            if (lines == null) {
                return null;
            }
            List<String> names = new ArrayList<>();
            for (Object each : lines) {
                java.lang.reflect.Field name = each.getClass().getDeclaredField("name");
                name.setAccessible(true);
                names.add((String) name.get(each));
            }
            return names;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The clickable view (a row) holding a text. */
    private static View find(View root, String text) {
        // Only an exact text match counts. The climb returns null when no ancestor has a click
        // listener, and the search is depth-first in child order, so the first match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Depth-first in child order, so the list follows the view tree. Unlike collect in the
     * personal page tabs test, visibility is not checked.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Polls every 50 ms for up to 15 seconds, idling the main looper each time so posted work and
     * callbacks run. It then idles once more and returns the final check, so callers assert on the
     * result instead of relying on a timeout.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
