/*
 * Checks the chart tree that the assembler named by a layout's curveView tag builds for the two
 * arbitrage heads, by building that view straight from its XML attributes. A second test loads six
 * intraday heads through ThreeToOneCacheManager and checks that each holds a CurveView. Before
 * each test a host module of the test's own is registered under "ifind"; it answers event type 81
 * with the test activity. Afterwards the earlier entry is put back, or the key is removed, by
 * editing HxModuleManager's private modules map.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBase;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiGraph;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiUnit;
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
import org.xmlpull.v1.XmlPullParser;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stock page's 分时套利 heads ("fenshi_arbitrage" and its landscape form): their CurveView's tag
 * builds one intraday unit filling the chart, its time scale laid over the strip the graph group
 * leaves at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class FenshiArbitrageAssemblerTest {

    /**
     * Holds the module registered under "ifind" before the test, or null. restoreHost uses it to
     * choose between putting that module back and removing the key.
     */
    private IModule previousHost;
    /**
     * Kept as a field so that the anonymous host's get can return it and curveViewOf can read
     * layouts through its resources.
     */
    private Activity activity;

    @Before
    public void registerHost() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        previousHost = HxModuleManager.getInstance().getModule("ifind");
        HostModuleImp host = new HostModuleImp() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(ModuleEvent moduleEvent) {
                // Only event type 81 is answered here, with the test activity. Every other event
                // goes to the HostModuleImp implementation.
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
        // The private map is edited through reflection so that the exact earlier entry is restored
        // or removed. Otherwise the test's host would stay registered for later tests run in the
        // same JVM.
        Field field = HxModuleManager.class.getDeclaredField("modules");
        field.setAccessible(true);
        Map<String, IModule> modules = (Map<String, IModule>) field.get(HxModuleManager.getInstance());
        if (previousHost != null) {
            modules.put("ifind", previousHost);
        } else {
            modules.remove("ifind");
        }
    }

    /** The layout's curveView element alone, built from its attributes (its android:tag names the assembler). */
    private static CurveView curveViewOf(Activity activity, int layout) throws Exception {
        // Walks the compiled layout event by event. The first start tag whose android:id resource
        // is R.id.curveView stops the walk, and the parser stays on that element.
        XmlResourceParser parser = activity.getResources().getLayout(layout);
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) == R.id.curveView) {
                // While the parser sits on that element, asAttributeSet exposes only its
                // attributes, including the android:tag that picks the assembler. The rest of the
                // layout is never inflated.
                return new CurveView(activity, Xml.asAttributeSet(parser));
            }
        }
        // Reaching END_DOCUMENT without a match fails the test instead of returning null.
        throw new AssertionError("no curveView");
    }

    @Test
    public void arbitrageHeadsPutTheTimeScaleBelowTheGraph() throws Exception {
        for (int layout : new int[]{R.layout.component_three_to_one_fenshi_arbitrage,
                R.layout.component_three_to_one_landscape_fenshi_arbitrage}) {
            CurveView curveView = curveViewOf(activity, layout);
            CurveBaseGroup root = curveView.getCurveRootView();
            // The root must hold exactly one child: the intraday unit, whose graph must be a
            // FenshiGraph.
            assertEquals(1, root.getChilds().size());
            FenshiUnit unit = (FenshiUnit) root.getChilds().get(0);
            assertTrue(unit.getCurveGraph() instanceof FenshiGraph);

            // Canvas bounds are compared only after the root has a 1080 by 600 canvas and has been
            // measured.
            root.setCanvasSize(1080, 600);
            root.dispatchMeasure(0, 0);
            CurveBase scale = unit.getChilds().get(0);
            assertTrue(scale instanceof CurveTimeScale);
            // The unit's first child is the time scale. It shares the unit's bottom edge, and its
            // top lies below the graph's top. So it fills a strip at the bottom rather than
            // overlaying the whole graph.
            assertEquals(unit.getBottomOfCanvas(), scale.getBottomOfCanvas());
            assertTrue(scale.getTopOfCanvas() > unit.getCurveGraph().getTopOfCanvas());
        }
    }

    /** Every intraday head inflates (its order-book buttons, tech tab bar and chart units were missing or unbound). */
    @Test
    public void intradayHeadsInflate() {
        // The portrait and landscape forms of three heads. Each type string doubles as the
        // assertion message, so a failure names the head that did not produce a CurveView.
        for (String type : new String[]{"fenshi", "fenshi_days", "fenshi_landscape", "fenshi_days_landscape",
                "fenshi_arbitrage", "fenshi_arbitrage_landscape"}) {
            View head = (View) ThreeToOneCacheManager.getInstance()
                    .loadFirstContent(RuntimeEnvironment.getApplication(), 0, type, true);
            assertTrue(type, head.findViewById(R.id.curveView) instanceof CurveView);
        }
    }
}
