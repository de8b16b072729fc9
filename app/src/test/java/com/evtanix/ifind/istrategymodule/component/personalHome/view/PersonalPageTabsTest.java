package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayoutFragment;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The personal page (10079) as the strategy detail's creator opens it: the person from istrategy_personal_baseinfo
 * (the web stand-in, from the creator's strategies), its 观点 tab with their opinions and its 研报 tab with the reports
 * they wrote; a creator with neither shows each tab's empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PersonalPageTabsTest {

    @Test
    public void theCreatorsPageShowsTheirOpinionsAndReports() throws Exception {
        try (SignedInRun run = signedIn()) {
            TabLayout tabs = creatorsPage(run, "3001", "王五");
            SignedInRun.waitFor(() -> shown(tabs).contains("年末仍看高股息"), 20000);
            assertTrue(shown(tabs), shown(tabs).startsWith("观点|研报|") && shown(tabs).contains("银行股股息率仍在高位，继续持有。"));
            tabs.getTabBar().getTabItemView(1).performClick();
            SignedInRun.waitFor(() -> shown(tabs).contains("银行业年度策略"), 20000);
            assertTrue(shown(tabs), shown(tabs).contains("甲证券/王五"));
            assertFalse(shown(tabs).contains("新能源车行业周报"));
        }
    }

    /** A creator with neither opinions nor reports: each tab shows its own empty state. */
    @Test
    public void aCreatorWithNeitherShowsEachTabsEmptyState() throws Exception {
        try (SignedInRun run = signedIn()) {
            TabLayout none = creatorsPage(run, "3002", "钱七");
            View opinions = none.getCurrentTabView();
            SignedInRun.waitFor(() -> opinions.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE, 20000);
            assertEquals(View.VISIBLE, opinions.findViewById(R.id.noDataLayout).getVisibility());
            none.getTabBar().getTabItemView(1).performClick();
            SignedInRun.waitFor(() -> shown(none).contains("暂无研报"), 20000);
            assertTrue(shown(none), shown(none).contains("暂无研报"));
        }
    }

    /**
     * A signed-in run with the user's own page information (my_page_type), which the personal page asks for, as the
     * app refreshes it (the sign-in's own request may answer before the quote session's auth success clears it).
     */
    private static SignedInRun signedIn() throws Exception {
        SignedInRun run = new SignedInRun("/standin/strategy");
        MiddlewareProxy.resetAuth();
        SignedInRun.waitFor(() -> PublicInterface.getMyPageBaseInfo() != null, 20000);
        if (PublicInterface.getMyPageBaseInfo() == null) {
            run.close();
            fail("the user's own page information came not");
        }
        return run;
    }

    /** The strategy's detail (10037), then a tap on its creator's name: the tabs of the creator's personal page. */
    private static TabLayout creatorsPage(SignedInRun run, String strategy, String creator) {
        HashMap<String, String> id = new HashMap<>();
        id.put("id", strategy);
        EQGotoFrameAction detail = new EQGotoFrameAction(1, 10037);
        detail.setParam(new EQParam(0, id));
        MiddlewareProxy.executeAction(run.hexin, detail);
        SignedInRun.waitFor(() -> run.showing(IStrategyDetailFrameLayoutFragment.class) != null, 20000);
        TextView name = run.showing(IStrategyDetailFrameLayoutFragment.class).requireView().findViewById(R.id.username);
        SignedInRun.waitFor(() -> creator.equals(name.getText().toString()), 20000);
        name.performClick();
        return tabs(run, creator);
    }

    /** The tabs of the personal page once it shows the person's name. */
    private static TabLayout tabs(SignedInRun run, String person) {
        SignedInRun.waitFor(() -> run.showing(PersonalPageContainer10079Fragment.class) != null
                && shown(run.showing(PersonalPageContainer10079Fragment.class).requireView()).contains(person + "|"), 20000);
        View page = run.showing(PersonalPageContainer10079Fragment.class).requireView();
        assertTrue(shown(page), shown(page).contains(person + "|"));
        return page.findViewById(R.id.personaltabLayout);
    }

    /** The texts shown under a view, in order, joined by "|". */
    private static String shown(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return String.join("|", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
