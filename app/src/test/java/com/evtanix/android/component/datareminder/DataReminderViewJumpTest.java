/*
 * Checks how DataReminderViewJump titles itself. The test sets the application context and
 * installs an InterfaceImp middleware on ModuleProxy. It then inflates the page from the layout id
 * that DataReminderViewJumpFragment reports, so the page and fragment share one layout. After
 * onPageFinishInflate the title bar struct is read once, then again after parseRuntimeParam
 * receives a NewsParamsStruct. tearDown removes the middleware afterwards.
 */
package com.evtanix.android.component.datareminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.imp.InterfaceImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data reminder page (route ifind.id/2915): on its index it is titled 数据提醒 with the
 * settings button; a news parameter titles it by the news type and hides the button.
 */
@RunWith(RobolectricTestRunner.class)
public class DataReminderViewJumpTest {

    @After
    public void tearDown() {
        // The middleware is set through a static call, so it is reset after each test and later
        // tests do not inherit it.
        ModuleProxy.setMiddleware(null);
    }

    @Test
    public void newsParamRetitlesThePage() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        ModuleProxy.setMiddleware(new InterfaceImp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataReminderViewJump page = (DataReminderViewJump) LayoutInflater.from(activity)
                .inflate(new DataReminderViewJumpFragment().getLayoutResId(), null);
        page.onPageFinishInflate();

        TitleBarStruct bar = page.getTitleStruct();
        assertEquals("数据提醒", bar.getTitle());
        assertTrue(bar.isTitleBarRightVisible());

        page.parseRuntimeParam(new EQParam(48, new NewsParamsStruct("研报提醒", "", "about:blank")));
        bar = page.getTitleStruct();
        assertEquals("研报提醒", bar.getTitle());
        assertFalse(bar.isTitleBarRightVisible());
    }
}
