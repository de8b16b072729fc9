/*
 * Swaps the static URL parser that MiddlewareProxy reads for one with an economic_data_url
 * template, then launches EconomicInformationActivity and checks the address its browser loaded.
 * setUp saves both MiddlewareProxy's urlParser field and URLParse.instance, and tearDown puts both
 * back, so later tests in the same process see the earlier values.
 */
package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evtanix.app.URLParse;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The economic data activity (the page's activity form) loads the configured address with the
 * platform parameters, and the web page's "back" message closes it when held upright.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class,
        instrumentedPackages = "com.tencent.mmkv")
public class EconomicInformationActivityTest {

    /**
     * Values kept so that tearDown can restore both static fields.
     */
    private URLParse savedParser;
    private URLParse savedInstance;

    @Before
    public void setUp() {
        savedParser = ReflectionHelpers.getStaticField(MiddlewareProxy.class, "urlParser");
        savedInstance = URLParse.instance;
        URLParse parser = new URLParse();
        // The %s is where the platform parameters go, as the assert on the loaded URL shows.
        parser.putExtraParam("economic_data_url", "https://economic.example/data?%s");
        ReflectionHelpers.setStaticField(MiddlewareProxy.class, "urlParser", parser);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(MiddlewareProxy.class, "urlParser", savedParser);
        URLParse.instance = savedInstance;
    }

    @Test
    public void loadsDataPageAndClosesOnPageBack() {
        EconomicInformationActivity activity =
                Robolectric.buildActivity(EconomicInformationActivity.class).setup().get();
        Browser browser = activity.findViewById(R.id.browser);
        // The expected address is the template with buildPlatformParams() put in place of %s.
        assertEquals("https://economic.example/data?" + MiddlewareProxy.buildPlatformParams(),
                shadowOf(browser).getLastLoadedUrl());

        browser.setJsProtocolStr("gotoPage");
        // With the JS protocol string set to "gotoPage", an empty JSON object is enough for the
        // callback to report the message handled and to finish the activity.
        assertTrue(activity.onJSCallBack(browser, "{}"));
        assertTrue(activity.isFinishing());
    }
}
