/*
 * open() records the registry's istrategy module and replaces it with a fake. The fake's get
 * returns a robot_info URL template for event type 3 and null for every other type. open() then
 * takes the device offline and gives the tab a person with ifindid 1001, and tearDown registers
 * the recorded module again. Each answer test passes a JSON string straight to NotifyHttpFinish,
 * idles the main looper, and reads the K-line points through chart(). K_LINE is shared, so both
 * answers carry the same three days.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.view.LinePointInfo;
import com.evtanix.ifind.istrategymodule.component.view.RobotView;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The personal home page's robot tab (智能预警, robot_smart_alert_tab): the robot answer for the
 * person puts its K-line points on the robot chart, laid out right to left one spacing apart, and
 * its alert list, with the more entry once the total passes three; an answer without alert points
 * leaves the list alone. The device is offline, so the tab sends no request and the test hands it
 * the answer; the istrategy module answers the page URL the tab asks for, as the host does.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSmartAlertTabTest {

    /**
     * Three days of data: date, kdata (four numbers and a label per row), volume and kstate each
     * have three entries, qxdata one row of three, and kpoint2 is empty, so the chart yields three
     * points. The fragment has no outer braces, so each test wraps it and adds or leaves out
     * kpoint.
     */
    private static final String K_LINE = "\"date\":[\"20260101\",\"20260102\",\"20260103\"],"
            + "\"kdata\":[[10,11,12,9,\"a\"],[11,12,13,10,\"b\"],[12,11,13,10,\"c\"]],"
            + "\"volume\":[1,2,3],\"kstate\":[[\"1\",\"1\",\"1\",\"1\",\"1\"],[\"1\",\"1\",\"1\",\"1\",\"1\"],"
            + "[\"1\",\"1\",\"1\",\"1\",\"1\"]],\"kpoint2\":[],\"qxdata\":[[1,2,3]]";

    /**
     * The istrategy module seen by the last open(), or null when none was registered.
     */
    private IModule moduleBefore;

    /**
     * Runs after every test so the fake from open() does not stay registered for later tests in
     * the same run.
     */
    @After
    public void tearDown() {
        // registerModule ignores null: with no module before, one that answers nothing takes the fake's place
        HxModuleManager.getInstance().registerModule("istrategy", moduleBefore != null ? moduleBefore : new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                return null;
            }
        });
    }

    /**
     * getModule is read before the fake is registered so tearDown can restore it, and the fake is
     * in place before the tab is inflated and given its parameter.
     */
    private PersonalSmartAlertTab open() {
        moduleBefore = HxModuleManager.getInstance().getModule("istrategy");
        HxModuleManager.getInstance().registerModule("istrategy", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                // Only type 3 gets an answer, a URL with one %s slot; any other type gets null.
                return moduleEvent.getType() == 3 ? (T) "http://localhost/robot_info?ifindid=%s" : null;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PersonalSmartAlertTab tab = (PersonalSmartAlertTab) LayoutInflater.from(app).inflate(R.layout.robot_smart_alert_tab, null);
        PersonalInfoBean person = new PersonalInfoBean();
        person.setIfindid("1001");
        // The runtime parameter is a PersonalInfoBean with only the ifindid filled.
        tab.parseRuntimeParam(new EQParam(0, person));
        return tab;
    }

    /**
     * Looks at direct children only, and fails the test instead of returning null when no
     * RobotView is among them.
     */
    private static RobotView chart(PersonalSmartAlertTab tab) {
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof RobotView) {
                return (RobotView) tab.getChildAt(i);
            }
        }
        throw new AssertionError("no robot chart");
    }

    @Test
    public void answerFillsChartAndAlertList() {
        PersonalSmartAlertTab tab = open();
        // kpoint is a JSON object sent as an escaped string inside the answer. Its total of 5
        // passes three, which is what turns the more entry on, and one body row is enough to fill
        // the list.
        String kpoint = "{\\\"total\\\":5,\\\"pages\\\":1,\\\"curpage\\\":1,\\\"body\\\":[{\\\"col\\\":{\\\"v\\\":\\\"7\\\"}}]}";
        tab.NotifyHttpFinish(0, "{" + K_LINE + ",\"kpoint\":\"" + kpoint + "\"}", 200);
        shadowOf(Looper.getMainLooper()).idle();

        List<LinePointInfo> points = chart(tab).getmRobotKLine().getLinePoints();
        assertEquals(3, points.size());
        // Each point lies to the right of the one before it and has a positive body width. So x
        // positions and widths are computed even though this tab is never attached to a window.
        assertTrue(points.get(0).positionX < points.get(1).positionX);
        assertTrue(points.get(1).positionX < points.get(2).positionX);
        assertTrue(points.get(0).bodyWidth > 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.more_alert).getVisibility());
    }

    @Test
    public void answerWithoutAlertPointsLeavesListAlone() {
        PersonalSmartAlertTab tab = open();
        // The kpoint key is left out entirely rather than sent empty, so neither the more entry
        // nor the no-data layout is turned on.
        tab.NotifyHttpFinish(0, "{" + K_LINE + "}", 200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, chart(tab).getmRobotKLine().getLinePoints().size());
        assertEquals(View.GONE, tab.findViewById(R.id.more_alert).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.noDataLayout).getVisibility());
    }

    @Test
    public void moreEntryOutsideTabLayoutDoesNothing() {
        PersonalSmartAlertTab tab = open();
        // Setting the tab as a plain Activity's content puts it outside any tab layout. The click
        // must return without throwing or detaching the tab, which the attached check confirms.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(tab);
        tab.findViewById(R.id.more_alert).performClick();
        assertTrue(tab.isAttachedToWindow());
    }
}
