/*
 * Exercises the forecast dialog views inside a Robolectric activity. It covers the condition
 * dialog with its preset marks and click handling, the maps from label text to request parameters,
 * and the trend detail dialog. Before each test a host module that hands out the test activity is
 * registered. Afterwards the module that was there before is put back.
 */
package com.evtanix.android.forecast.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.forecast.select.ForecastKlineUnit;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ForecastDialogViewManagerTest {

    private Activity activity;
    /**
     * The module registered before the test, or null when there was none, so restoreHost can bring
     * the registry back to that state.
     */
    private IModule previousHost;

    /** The chart asks the app's host module for its context (event 81), as the running app answers. */
    @Before
    public void setUp() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        previousHost = HxModuleManager.getInstance().getModule("ifind");
        // Only get is overridden, so every other event still goes through HostModuleImp as usual.
        HostModuleImp host = new HostModuleImp() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(ModuleEvent moduleEvent) {
                // The cast is unchecked: the caller asking with type 81 must expect an Activity.
                return moduleEvent.getType() == 81 ? (T) activity : super.get(moduleEvent);
            }
        };
        host.execute(new ModuleEvent(4096, RuntimeEnvironment.getApplication()));
        // Registering replaces whatever module sat under this key; previousHost keeps the old one
        // for restoreHost.
        HxModuleManager.getInstance().registerModule("ifind", host);
    }

    @After
    @SuppressWarnings("unchecked")
    public void restoreHost() throws Exception {
        // The private modules map is edited through reflection so the key can be removed when
        // nothing was registered before, instead of leaving the test host behind for later tests.
        Field field = HxModuleManager.class.getDeclaredField("modules");
        field.setAccessible(true);
        Map<String, IModule> modules = (Map<String, IModule>) field.get(HxModuleManager.getInstance());
        if (previousHost != null) {
            modules.put("ifind", previousHost);
        } else {
            modules.remove("ifind");
        }
    }

    @Test
    public void conditionDialogMarksTheShownChoicesAndMapsThemToRequestParams() {
        List<TextView> ranges = new ArrayList<>();
        List<TextView> periods = new ArrayList<>();
        // The two empty lists are filled by the call with the range and period labels, and the
        // last two arguments name the labels that start out marked.
        View view = ForecastDialogViewManager.getChoiceAnalysisConditionView(activity, v -> { }, v -> { },
                ranges, periods, "同行业", "20日");

        // A label counts as marked when its text has this skin colour, so the colour is what the
        // asserts compare.
        int chosen = SkinManager.getInstance().getColor(R.color.forecast_analysis_and_trend_font);
        TextView industry = view.findViewById(R.id.forecast_dialog_same_industry_text_view);
        TextView twenty = view.findViewById(R.id.forecast_dialog_twenty_day_text_view);
        TextView allStocks = view.findViewById(R.id.forecast_dialog_hu_shen_ab_text_view);
        // Three labels in each list, one per choice row.
        assertEquals(3, ranges.size());
        assertEquals(3, periods.size());
        assertEquals(chosen, industry.getCurrentTextColor());
        assertEquals(chosen, twenty.getCurrentTextColor());
        // The all-stocks label was not named as preset, so it must not carry the mark.
        assertNotEquals(chosen, allStocks.getCurrentTextColor());

        // a click moves the mark to the clicked label only
        ForecastDialogViewManager.processClickEvent(activity, R.color.forecast_analysis_and_trend_font,
                new ColorDrawable(), com.fennevex.R.color.gray_666666, new ColorDrawable(), allStocks, ranges);
        // Only the ranges list is passed, so the click moves the mark within the range row.
        assertEquals(chosen, allStocks.getCurrentTextColor());
        // The label marked before in the same list loses the colour.
        assertNotEquals(chosen, industry.getCurrentTextColor());

        // Both maps are keyed by the text on screen, so reading the text from the view checks that
        // the layout and the map agree: the industry label gives sample type 2 and the twenty-day
        // label gives 20.
        assertEquals(Integer.valueOf(2), ForecastDialogViewManager.getSampleTypeMap().get(industry.getText().toString()));
        assertEquals(Integer.valueOf(20), ForecastDialogViewManager.getPredictDayMap().get(twenty.getText().toString()));
        // The same two label texts also build a fixed dotted suffix, asserted here as a literal.
        assertEquals(".hangye.day20", ForecastDialogViewManager.getChoiceAnalysisConditionSuffixCBAS("同行业", "20日"));
    }

    @Test
    public void trendDetailDialogDrawsOnAForecastUnitWithThePeriodLabel() {
        // The second argument is null and the period is 60; the period label is built from that
        // number.
        View view = ForecastDialogViewManager.getForecastTrendDetailGraphView(activity, null, 60);

        JustKlinePage page = view.findViewById(R.id.forecast_dialog_kline_page_b);
        // The page must hold the forecast kline unit, not a generic one.
        assertTrue(page.getKlineUnit() instanceof ForecastKlineUnit);
        TextView period = view.findViewById(R.id.period_text);
        assertEquals("60日", period.getText().toString());
    }
}
