/*
 * Builds a forecast kline page from an attribute set whose tag names the assembler class, then
 * toggles the shade flag and taps a period item. ShadeAssembler builds the page's curve out of a
 * forecast kline unit that holds one shade graph. The host module setup and teardown work as in
 * the dialog test. Each test registers a host that returns the activity, and the previous module
 * is restored by reflection afterwards.
 */
package com.evtanix.android.forecast.select;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.newcurve.template.ICurveAssembler;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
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
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ForecastKlinePageTest {

    /** Builds the period page's curve: a forecast kline unit holding a shade graph. */
    public static class ShadeAssembler implements ICurveAssembler {
        @Override
        public void assembleCurve(CurveView curveView) {
            curveView.curveCtrlNew.setCurveType(11);
            CurveLayoutParams params = new CurveLayoutParams();
            params.width = -1;
            params.height = -1;
            curveView.getCurveRootView().setParams(params);
            ForecastKlineUnit klineUnit = new ForecastKlineUnit(curveView.getContext());
            klineUnit.setOrientation(LinearLayout.VERTICAL);
            klineUnit.setParams(params);
            ForecastShadeKlineGraph graph = new ForecastShadeKlineGraph(curveView.getContext());
            graph.setParams(params);
            // The graph is linked both ways: it gets the unit as its parent, and the unit keeps it
            // both as its curve graph and as a child.
            graph.setParent(klineUnit);
            klineUnit.setCurveGraph(graph);
            klineUnit.addChild(graph);
            // The unit is added to the root only after its graph is attached, so the root receives
            // a complete unit.
            curveView.getCurveRootView().addChild(klineUnit);
        }
    }

    private Activity activity;
    /**
     * The module that was registered before the test, or null; restoreHost puts it back.
     */
    private IModule previousHost;

    @Before
    public void setUp() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        previousHost = HxModuleManager.getInstance().getModule("ifind");
        HostModuleImp host = new HostModuleImp() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(ModuleEvent moduleEvent) {
                // Any event other than type 81 is left to HostModuleImp.
                return moduleEvent.getType() == 81 ? (T) activity : super.get(moduleEvent);
            }
        };
        host.execute(new ModuleEvent(4096, RuntimeEnvironment.getApplication()));
        HxModuleManager.getInstance().registerModule("ifind", host);
    }

    @After
    @SuppressWarnings("unchecked")
    public void restoreHost() throws Exception {
        Field field = HxModuleManager.class.getDeclaredField("modules");
        field.setAccessible(true);
        // Reflection reaches the private map so the key can be removed outright when nothing was
        // registered before.
        Map<String, IModule> modules = (Map<String, IModule>) field.get(HxModuleManager.getInstance());
        if (previousHost != null) {
            modules.put("ifind", previousHost);
        } else {
            modules.remove("ifind");
        }
    }

    @Test
    public void anInflatedPageTakesPeriodTapsAndTheShadeFlag() {
        // The assembler reaches the page only as a class name in the tag attribute.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.tag, ShadeAssembler.class.getName()).build();
        ForecastKlinePage page = new ForecastKlinePage(activity, attrs);
        // The page is built directly rather than inflated from a layout, so onFinishInflate is
        // called by hand to run its setup.
        page.onFinishInflate();

        page.setGraphDrawShade(false);
        // There are no assertions; the test passes when switching the shade off and tapping item 1
        // with a null view throw nothing.
        page.onBarItemClick(null, 0, 1);
    }
}
