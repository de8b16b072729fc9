/*
 * Loads the "kline" and "kline_no_cfq" heads through ThreeToOneCacheManager and checks that the
 * first child of each CurveView root is a KlineUnit drawing a KlineGraph. registerHost installs a
 * host module of the test's own under "ifind". restoreHost puts the earlier module back, or
 * removes the key, through HxModuleManager's private modules map, so the registration does not
 * leak into other tests.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBase;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.KlineGraph;
import com.evtanix.ifind.market.detail.newcurve.view.KlineUnit;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.middleware.imp.HostModuleImp;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stock page's K-line heads (ThreeToOneCacheManager's "kline" and "kline_no_cfq" contents):
 * the CurveView's tag names its assembler, which builds the K-line tree (a K-line unit drawing
 * the K-line graph on top), not the default intraday chart.
 */
@RunWith(RobolectricTestRunner.class)
public class KlineCurveAssemblerTest {

    /**
     * The module under "ifind" before the test, or null when there was none. restoreHost branches
     * on this.
     */
    private IModule previousHost;

    /** The app's host module, as AndroidAppFrame.checkModule registers it; it answers the chart's
     * context (event 81) with the activity the page shows in. */
    @Before
    public void registerHost() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // Declared final so that the anonymous host below can return it for event 81.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        previousHost = HxModuleManager.getInstance().getModule("ifind");
        HostModuleImp host = new HostModuleImp() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(ModuleEvent moduleEvent) {
                // Any event other than 81 falls through to the HostModuleImp implementation.
                return moduleEvent.getType() == 81 ? (T) activity : super.get(moduleEvent);
            }
        };
        // The host receives the application in a type-4096 event before it is registered.
        host.execute(new ModuleEvent(4096, RuntimeEnvironment.getApplication()));
        HxModuleManager.getInstance().registerModule("ifind", host);
    }

    @After
    @SuppressWarnings("unchecked")
    public void restoreHost() throws Exception {
        // The private modules map is opened by reflection so that the entry can be restored or
        // dropped directly.
        Field field = HxModuleManager.class.getDeclaredField("modules");
        field.setAccessible(true);
        Map<String, IModule> modules = (Map<String, IModule>) field.get(HxModuleManager.getInstance());
        // A null earlier module means the key did not exist, so the test's host is removed rather
        // than replaced.
        if (previousHost != null) {
            modules.put("ifind", previousHost);
        } else {
            modules.remove("ifind");
        }
    }

    @Test
    public void klineHeadsBuildTheKlineTree() {
        for (String type : new String[]{"kline", "kline_no_cfq"}) {
            View head = (View) ThreeToOneCacheManager.getInstance()
                    .loadFirstContent(RuntimeEnvironment.getApplication(), 0, type, true);
            CurveView curveView = head.findViewById(R.id.curveView);
            // Only the root's first child is checked. The test does not pin how many children the
            // root has.
            CurveBase upper = curveView.getCurveRootView().getChilds().get(0);
            // The head type is the assertion message, so a failure names which of the two heads
            // built the wrong tree.
            assertTrue(type, upper instanceof KlineUnit);
            assertTrue(type, ((KlineUnit) upper).getCurveGraph() instanceof KlineGraph);
        }
    }
}
