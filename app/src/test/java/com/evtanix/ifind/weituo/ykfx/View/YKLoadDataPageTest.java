package com.evtanix.ifind.weituo.ykfx.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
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
 * The profit-and-loss data loading page as route 2671 opens it: a failed update shows the error
 * block, reloading shows the loading block again, and a finished update goes on to the frame the
 * page was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class YKLoadDataPageTest {

    private IModule hostBefore;

    @After
    public void tearDown() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void failureShowsRetryAndSuccessGoesOn() {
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
        YKLoadDataPage page = (YKLoadDataPage) LayoutInflater.from(activity)
                .inflate(new YKLoadDataPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        EQGotoFrameAction next = new EQGotoFrameAction(1, 2153);
        page.parseRuntimeParam(new EQParam(93, next));
        page.onForeground();

        page.notifyYKUpdateDataFail();
        assertEquals(View.GONE, page.findViewById(R.id.loaddata_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loaderror_layout).getVisibility());

        page.findViewById(R.id.refresh_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loaddata_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loaderror_layout).getVisibility());

        page.notifyYKUpdateDataSucc();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, jumps.size());
        assertSame(next, jumps.get(0));
        page.onRemove();
    }
}
