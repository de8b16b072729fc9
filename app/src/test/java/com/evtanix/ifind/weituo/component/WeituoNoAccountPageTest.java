/*
 * Swaps the "ifind" host module for one that records the parameter of every type-4097 event and
 * forwards lookups to a real HostModuleImp. The page is then driven through inflate,
 * finish-inflate and foreground before its add-account button is clicked and the last recorded
 * jump is checked. The teardown backgrounds and removes the page before it restores the earlier
 * host, so the page's lifecycle ends while the recording module is still registered.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import com.evtanix.android.component.other.WeituoFirstAddAccountPageFragment;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The A-share no-account page as route 2601 opens it: its add-account button opens the add-account
 * frame 2012.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoNoAccountPageTest {

    /**
     * The module registered under "ifind" before the test, put back in tearDown so later tests see
     * the same host.
     */
    private IModule hostBefore;
    private WeituoNoAccountPage page;

    @After
    public void tearDown() {
        // The page is still null if the test stops before inflation, and then the lifecycle calls
        // are skipped.
        if (page != null) {
            page.onBackground();
            page.onRemove();
        }
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void addAccountOpensAddAccountFrame() {
        // the app context and the skin manager, as the application starts them
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the app's host module, recording the frame jumps the page asks for (event 4097)
        final List<Object> jumps = new ArrayList<>();
        final HostModuleImp host = new HostModuleImp();
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        // Only execute filters: events other than 4097 are dropped, while get hands every lookup
        // to the real host so the page's queries still get answers.
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
                if (event.getType() == 4097) {
                    jumps.add(event.getParam());
                }
            }

            @Override
            public <T> T get(ModuleEvent event) {
                return host.get(event);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = (WeituoNoAccountPage) LayoutInflater.from(activity)
                .inflate(new WeituoFirstAddAccountPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onPageFinishInflate();
        page.onForeground();
        // Runs the main looper so work posted during foreground finishes before the click.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.add_tianjiakaihu_relativelayout_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The last jump is checked rather than the first, so the test does not assume the click is
        // the only 4097 event the page sends.
        assertTrue(jumps.get(jumps.size() - 1) instanceof EQGotoFrameAction);
        assertEquals(2012, ((EQGotoFrameAction) jumps.get(jumps.size() - 1)).getGotoFrameId());
    }
}
