/*
 * Checks that an ad list holding only null entries ends the launch ad screen. The view is inflated
 * from its layout, a jump listener records onLogoFinished, and getAdData receives a one-element
 * list containing null.
 */
package com.evtanix.android.view;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import com.evtanix.android.component.adnew.NewAdResponseModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.start.logointerface.ILauncherView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchAdViewTest {

    @Test
    public void adListOfOnlyNullEntriesFinishesTheAdScreen() {
        LaunchAdView view = (LaunchAdView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.launch_adview, null);
        // A one-element array lets the anonymous listener set the flag, because a captured local
        // must be effectively final.
        final boolean[] finished = {false};
        view.setOnJumpPageListener(new ILauncherView.IOnJumpPageListener() {
            @Override
            public void onHomeJump() {
            }

            @Override
            public void onLogoFinished() {
                finished[0] = true;
            }
        });
        List<NewAdResponseModel.NewAdModel> ads = new ArrayList<>();
        ads.add(null);

        view.getAdData(ads);

        // No looper is idled between the call and this check, so onLogoFinished has to run within
        // getAdData.
        assertTrue(finished[0]);
    }
}
