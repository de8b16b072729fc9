/*
 * Checks the state views of StatusFrameLayout. add registers a state type, show makes that state's
 * view visible and records it as current, and get returns the view for a type. Type 3 is expected
 * to show the loading view with the common loading text, and type 1 a PageReload whose reload
 * button calls the load callback. Showing a type that was never added changes nothing, and an
 * animated switch must not leave the old state faded when it is shown again.
 */
package com.evtanix.hexinuilib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.customview.PageReload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatusFrameLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadingStateInflatesWithTheCommonLoadingText() {
        StatusFrameLayout layout = new StatusFrameLayout(context);
        // Type 3 is the loading state in this test.
        layout.add(3);
        layout.show(3, false);
        assertEquals(3, layout.getCurrentType());
        View loading = layout.get(3);
        TextView text = loading.findViewById(R.id.loading_text);
        assertEquals(context.getString(R.string.ui_string_common_loading), text.getText().toString());
        // setLoadingText updates the TextView that was already inflated for the loading state.
        layout.setLoadingText("wait");
        assertEquals("wait", text.getText().toString());
    }

    @Test
    public void errorStateWiresTheReloadButtonAndHidesThePreviousState() {
        StatusFrameLayout layout = new StatusFrameLayout(context);
        final int[] reloads = {0};
        layout.setLoadCallBack(() -> reloads[0]++);
        layout.add(2);
        layout.add(1);
        layout.show(2, false);
        layout.show(1, false);
        // Showing type 1 hides the type 2 view with GONE.
        assertEquals(View.GONE, layout.get(2).getVisibility());
        View reload = layout.get(1);
        assertTrue(reload instanceof PageReload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        // A click on btn_reload inside the PageReload runs the callback once.
        reload.findViewById(R.id.btn_reload).performClick();
        assertEquals(1, reloads[0]);

        // Type 7 was never added, so the current type stays 1.
        layout.show(7, false);
        assertEquals(1, layout.getCurrentType());
    }

    @Test
    public void aStateFadedOutByAnAnimatedSwitchIsOpaqueWhenShownAgain() {
        StatusFrameLayout layout = new StatusFrameLayout(context);
        layout.add(2);
        layout.add(1);
        layout.show(2, false);
        // An animated switch from 2 to 1, which fades out the outgoing view.
        layout.show(1, true);
        // Advances the main looper by one second so the animation runs to its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, layout.getCurrentType());

        layout.show(2, false);
        assertEquals(View.VISIBLE, layout.get(2).getVisibility());
        // Alpha is back at 1, so a show without animation clears the fade left by the earlier
        // switch.
        assertEquals(1f, layout.get(2).getAlpha(), 0f);
    }
}
