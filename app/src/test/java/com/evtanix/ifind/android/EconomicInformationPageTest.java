/*
 * Runs with the landscape qualifier and inflates an EconomicInformationPage from its fragment's
 * layout into a plain Activity. It then checks that neither the page's back message nor the back
 * key leaves the page. setUp swaps the static urlParser in MiddlewareProxy for one with an
 * economic_data_url template and also saves URLParse.instance. tearDown restores both, so other
 * tests see the values they had before.
 */
package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 经济数据 (route ifind.id/8020) held sideways: the web page's "back" message and the back key both stay on
 * the page and ask the user to turn the phone upright first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = HexinApplication.class, shadows = ShadowMMKV.class,
        instrumentedPackages = "com.tencent.mmkv")
public class EconomicInformationPageTest {

    private URLParse savedParser;
    private URLParse savedInstance;

    @Before
    public void setUp() {
        // the page reads its address from the app's URL configuration
        savedParser = ReflectionHelpers.getStaticField(MiddlewareProxy.class, "urlParser");
        savedInstance = URLParse.instance;
        URLParse parser = new URLParse();
        parser.putExtraParam("economic_data_url", "https://economic.example/data?%s");
        ReflectionHelpers.setStaticField(MiddlewareProxy.class, "urlParser", parser);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(MiddlewareProxy.class, "urlParser", savedParser);
        URLParse.instance = savedInstance;
    }

    @Test
    public void backInLandscapeAsksForPortrait() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is built from EconomicInformationPageFragment's layout id rather than through
        // the fragment itself.
        EconomicInformationPage page = (EconomicInformationPage) LayoutInflater.from(activity)
                .inflate(new EconomicInformationPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        // Called by hand once the page is attached, before the browser is looked up.
        page.onPageFinishInflate();
        Browser browser = page.findViewById(R.id.browser);

        browser.setJsProtocolStr("gotoPage");
        assertTrue(page.onJSCallBack(browser, "{}"));
        // Idling the main looper lets a toast posted by the callback show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.notice_back_to_portrait), ShadowToast.getTextOfLatestToast());
        // The callback is expected to clear the browser's JS protocol string as well.
        assertEquals("", browser.getJsProtocolStr());
        // onInnerBack returning true is the check that the back key stays on the page in
        // landscape.
        assertTrue(page.onInnerBack());
    }
}
