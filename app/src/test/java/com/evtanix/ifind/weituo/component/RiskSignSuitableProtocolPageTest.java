package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.imp.HostModuleImp;
import com.evtanix.middleware.imp.InterfaceImp;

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
 * The risk mismatch confirmation as route 2653 opens it: the caller's title stands on the confirm
 * button, which waits for the protocol to load, and the reply to the confirmation goes on to 2635.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskSignSuitableProtocolPageTest {

    private IModule hostBefore;

    @After
    public void tearDown() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
        ModuleProxy.setMiddleware(null);
    }

    @Test
    public void confirmedProtocolGoesOn() {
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
        // the app's middleware, which the protocol's browser asks how to open its url
        ModuleProxy.setMiddleware(new InterfaceImp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiskSignSuitableProtocolPage page = (RiskSignSuitableProtocolPage) LayoutInflater.from(activity)
                .inflate(new RiskSignSuitableProtocolPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        RiskSignSuitableProtocolPage.Model model = new RiskSignSuitableProtocolPage.Model();
        model.url = "about:blank";
        model.title = "我已知晓风险并确认";
        page.parseRuntimeParam(new EQParam(0, model));
        page.onForeground();

        TextView confirm = (TextView) page.findViewById(R.id.btn);
        assertEquals("我已知晓风险并确认", confirm.getText().toString());
        assertFalse(confirm.isClickable());

        page.receive(new StuffTextStruct(0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, jumps.size());
        assertEquals(2635, ((EQGotoFrameAction) jumps.get(0)).getGotoFrameId());
    }
}
