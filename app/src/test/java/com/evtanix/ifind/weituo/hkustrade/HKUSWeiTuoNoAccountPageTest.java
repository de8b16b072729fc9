/*
 * Drives the no-account page through the lifecycle a host frame gives it and checks that its
 * open-account entry both shows and navigates. The singleton module under "ifind" is swapped for a
 * stub that records the parameter of each event 4097 and passes get requests to a real
 * HostModuleImp. The page can then still read host data while its jumps are captured rather than
 * carried out. The page is inflated from the fragment's own layout, attached, finish-inflated and
 * brought to the foreground. The main looper is idled after the foreground step and after the tap,
 * so posted work has run before the asserts.
 */
package com.evtanix.ifind.weituo.hkustrade;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.other.HkusWeituoFirstAddAccountPageFragment;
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
 * The HK/US no-account page as route 2616 opens it: without a stored open-account config it shows
 * the default open-account button, whose tap opens the account-opening frame 2919.
 */
@RunWith(RobolectricTestRunner.class)
public class HKUSWeiTuoNoAccountPageTest {

    /**
     * Whatever module was registered under "ifind" before the swap; tearDown registers it back so
     * the recording stub does not stay in the shared manager for later tests.
     */
    private IModule hostBefore;
    private HKUSWeiTuoNoAccountPage page;

    @After
    public void tearDown() {
        // Null when the test failed before the page was inflated. Otherwise the page leaves the
        // foreground before it is removed, the reverse of how the test brought it up.
        if (page != null) {
            page.onBackground();
            page.onRemove();
        }
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void defaultOpenAccountButtonOpensAccountOpening() {
        // the app context and the skin manager, as the application starts them
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the app's host module, recording the frame jumps the page asks for (event 4097)
        final List<Object> jumps = new ArrayList<>();
        final HostModuleImp host = new HostModuleImp();
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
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
        // Inflated with a null parent, so the returned view is the layout's root itself, and the
        // cast holds only if that root is HKUSWeiTuoNoAccountPage.
        page = (HKUSWeiTuoNoAccountPage) LayoutInflater.from(activity)
                .inflate(new HkusWeituoFirstAddAccountPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onPageFinishInflate();
        page.onForeground();
        // Runs anything the foreground step posted to the main thread before the button's
        // visibility and text are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.kaihu_layout).getVisibility());
        assertEquals("免费低佣金开户", ((TextView) page.findViewById(R.id.kaihu_text)).getText().toString());
        page.findViewById(R.id.kaihu_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only the last recorded jump is checked, so earlier jumps made while the page came up do
        // not affect the result. The cast fails if that parameter is not an EQGotoFrameAction.
        assertEquals(2919, ((EQGotoFrameAction) jumps.get(jumps.size() - 1)).getGotoFrameId());
    }
}
