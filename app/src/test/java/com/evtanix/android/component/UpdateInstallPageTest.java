/*
 * Inflates the layout that UpdateInstallFragment reports and makes it the activity's content. It
 * then installs a listener through setButtonListener and clicks the cancel button, expecting
 * exactly one click that carries the cancel button itself.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evtanix.form.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The install prompt as route 2057 opens it: its cancel button hands the click to the host's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallPageTest {

    @Test
    public void cancelGoesToTheHostListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateInstall page = (UpdateInstall) LayoutInflater.from(activity)
                .inflate(new UpdateInstallFragment().getLayoutResId(), null);
        activity.setContentView(page);
        final List<View> clicks = new ArrayList<>();
        page.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(v);
            }
        });

        Button cancel = (Button) page.findViewById(R.id.btn_cancel);
        // performClick runs the click on the spot, so the list can be checked on the next line.
        cancel.performClick();

        // One entry shows the click reached the host listener exactly once.
        assertEquals(1, clicks.size());
        assertSame(cancel, clicks.get(0));
    }
}
