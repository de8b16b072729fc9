/*
 * Inflates the entry page for a given EQParam type and reads the text of the title bar's middle
 * view. Before inflating, each run sets the shared app context and installs an InterfaceImp
 * middleware in ModuleProxy. tearDown clears the middleware so it does not leak into other tests.
 */
package com.evtanix.android.component.realnameentry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.imp.InterfaceImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The real-name entry page (route ifind.id/7331): the param type picks the step, and the title bar
 * names it (221 the identity card step, any other type the choice of entry type).
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameEntryPageTest {

    @After
    public void tearDown() {
        ModuleProxy.setMiddleware(null);
    }

    /**
     * A fresh activity and page are built on every call, so each type is checked on a page that no
     * earlier call has touched.
     */
    private static String titleFor(int paramType) {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        ModuleProxy.setMiddleware(new InterfaceImp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RealNameEntryPage page = (RealNameEntryPage) LayoutInflater.from(activity)
                .inflate(new RealNameEntryPageFragment().getLayoutResId(), null);
        // Only the type varies and the value is null, so the step can depend on the type alone.
        page.parseRuntimeParam(new EQParam(paramType, null));
        return ((TextView) page.getTitleStruct().getMiddleView()).getText().toString();
    }

    @Test
    public void paramTypePicksTheStep() {
        assertEquals("身份信息", titleFor(221));
        assertEquals("认证类型", titleFor(0));
    }
}
