package com.evtanix.ifind.weituo.moni;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.webkit.WebView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * My simulation trading as route 2808 opens it: the address it is handed loads in its browser.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMoniPageTest {

    @Test
    public void handedAddressLoadsInTheBrowser() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyMoniPage page = (MyMoniPage) LayoutInflater.from(activity)
                .inflate(new MyMoniPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onPageFinishInflate();
        page.parseRuntimeParam(new EQParam(19, "https://moni.example.invalid/my.html"));
        WebView browser = (WebView) page.findViewById(R.id.browser);
        assertEquals("https://moni.example.invalid/my.html", Shadows.shadowOf(browser).getLastLoadedUrl());
        page.onRemove();
    }
}
