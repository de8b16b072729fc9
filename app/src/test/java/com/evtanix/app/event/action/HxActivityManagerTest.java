/*
 * Checks the intents HxActivityManager builds for a web page jump with an about:blank url. The
 * intent must resolve against declared activities and launch WebViewActivity with its browser
 * view. It must also still be produced when the action carries a list parameter.
 */
package com.evtanix.app.event.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * A web page jump (the HTML pages' frame 2300: activity 1 with its url) opens the web page activity, a page Android
 * can start, which shows its browser under its own title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class HxActivityManagerTest {

    @Test
    public void webJumpOpensTheWebPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = HxActivityManager.getInstance().createIntent(from, new EQGotoActivityAction(1, 1, false, "about:blank"));
        // resolveActivity returns null when no declared activity matches, so a non-null result
        // shows the manifest declares the target.
        assertNotNull("a declared page takes it", from.getPackageManager().resolveActivity(intent, 0));
        // Building with the intent and calling setup runs the activity's creation, so the browser
        // view must exist once it returns.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertNotNull(page.findViewById(R.id.browser));
    }

    @Test
    public void listParamOfPlainTextStillGivesThePageIntent() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An EQParam whose list holds plain text. The intent must still target WebViewActivity and
        // carry the url in the "param" extra.
        EQParam param = new EQParam(0, Collections.singletonList("title"));
        Intent intent = HxActivityManager.getInstance().createIntent(from, new EQGotoActivityAction(1, 1, false, "about:blank", param));
        assertNotNull(intent);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("about:blank", intent.getStringExtra("param"));
    }
}
