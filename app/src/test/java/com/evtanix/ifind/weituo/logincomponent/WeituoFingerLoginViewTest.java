package com.evtanix.ifind.weituo.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The fingerprint login of the trade login dialog, as the view factory builds it for login type 8:
 * tapping the fingerprint icon only tells the user where to put the finger.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoFingerLoginViewTest {

    @Test
    public void iconTapShowsFingerHint() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the app's log is set up on the main thread when the app starts, before any background
        // task (here the trade flag fetch the keep-login row starts) writes to it
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        IWeituoLoginComponentView view = WeituoLoginComponentViewFactory.createLoginComponentView(activity, parent, 8);
        assertTrue(view instanceof WeituoFingerLoginView);
        parent.addView(view.getContentView());
        activity.setContentView(parent);

        view.getContentView().findViewById(R.id.icon).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.fp_put_finger_in_target), ShadowToast.getTextOfLatestToast());
    }
}
