package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.imp.InterfaceImp;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account-analysis browser as route 2932 opens it: a url with a title extra shows the title
 * bar; a url alone hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoZHFXBrowserTest {

    @After
    public void tearDown() {
        ModuleProxy.setMiddleware(null);
    }

    private WeiTuoZHFXBrowser open() {
        // the app's context and middleware, as ApplicationManager sets them up (the browser asks
        // the middleware about urls)
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        ModuleProxy.setMiddleware(new InterfaceImp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return (WeiTuoZHFXBrowser) LayoutInflater.from(activity)
                .inflate(new WeiTuoZHFXBrowserFragment().getLayoutResId(), null);
    }

    @Test
    public void titleBarShowsOnlyWithTitleExtra() {
        WeiTuoZHFXBrowser titled = open();
        titled.parseRuntimeParam(new EQParam(19, "about:blank",
                Collections.<String, Object>singletonMap("title", "账户分析"), null));
        assertTrue(titled.getTitleStruct().isTitleBarVisible());

        WeiTuoZHFXBrowser plain = open();
        plain.parseRuntimeParam(new EQParam(19, "about:blank"));
        assertFalse(plain.getTitleStruct().isTitleBarVisible());
    }
}
