package com.evtanix.ifind.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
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
 * The multi-account introduction as route 2937 opens it: its open button goes on to the quick
 * password setting frame 2938 with the param the page was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenMultiAccountsProtocalPageTest {

    private IModule hostBefore;

    @After
    public void tearDown() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void openButtonGoesToPasswordSetting() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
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
        OpenMultiAccountsProtocalPage page = (OpenMultiAccountsProtocalPage) LayoutInflater.from(activity)
                .inflate(new OpenMultiAccountsProtocalPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onPageFinishInflate();
        EQParam param = new EQParam(25, "from_bind");
        page.parseRuntimeParam(param);

        page.findViewById(R.id.open_multiaccount_btn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, jumps.size());
        assertTrue(jumps.get(0) instanceof EQGotoFrameAction);
        EQGotoFrameAction jump = (EQGotoFrameAction) jumps.get(0);
        assertEquals(2938, jump.getGotoFrameId());
        assertEquals(param, jump.getParam());
    }
}
