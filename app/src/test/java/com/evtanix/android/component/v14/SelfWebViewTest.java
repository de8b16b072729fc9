/*
 * Opens the news detail page through the router, adds its fragment to a fresh activity, finds the
 * SelfWebView in its view tree and checks the title bar's right-hand button. The button's
 * background must be an AnimationDrawable that is not running after the page is shown, since the
 * test starts nothing.
 */
package com.evtanix.android.component.v14;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The news detail page opened by its route (ifind.id/5219): its title bar's read-aloud button carries
 * the playing animation it starts and stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class SelfWebViewTest {
    /**
     * Depth-first, pre-order search that returns the first SelfWebView it meets, the given view
     * included, or null when the tree holds none; a null here makes the lookup in the test throw.
     */
    private static SelfWebView find(View view) {
        if (view instanceof SelfWebView) {
            return (SelfWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SelfWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void titleBarVoiceButtonAnimates() {
        Application app = RuntimeEnvironment.getApplication();
        // The router must be set up before the request is built and started, because starting it
        // resolves the route into the fragment read back two lines below.
        Router.init(new RouterUriHandler.Builder(app).build());
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/5219");
        request.start();
        Fragment page = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when requireView
        // is called; a plain commit would leave it pending.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        View voice = find(page.requireView()).getTitleStruct().getRightView().findViewById(com.fennevex.R.id.title_bar_right1);

        assertTrue(voice.getBackground() instanceof AnimationDrawable);
        // The instanceof check comes first so this cast cannot fail.
        assertFalse(((AnimationDrawable) voice.getBackground()).isRunning());
    }
}
