/*
 * Exercises two DialogManager factory calls. The first shows a two-button dialog and checks that
 * the content text and the ok-button label are the ones passed in. It also checks that the ok
 * button reports once to the listener and that the dialog then closes. The second expects
 * createPromptDialog to return null when the content text is empty.
 */
package com.zenvivo.android.b2c.falcon.version.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivo.android.b2c.falcon.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void twoButtonDialogShowsItsTextsAndReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // The last text, "Now", is expected on ok_btn, as the label check below shows.
        DialogManager.showTwoButtonDialog(activity, "Update", "A new package is ready", "Later", "Now",
                new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        clicks.add("ok");
                    }

                    @Override
                    public void onNegativeClick() {
                        clicks.add("cancel");
                    }
                });
        // No looper idle comes before this, so the dialog must already be a FalconDialog and
        // showing when showTwoButtonDialog returns.
        FalconDialog dialog = (FalconDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("A new package is ready", ((TextView) dialog.findViewById(R.id.prompt_content)).getText().toString());
        Button ok = dialog.findViewById(R.id.ok_btn);
        assertEquals("Now", ok.getText().toString());
        ok.performClick();
        assertEquals(List.of("ok"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingTextsGiveNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the content argument is empty while the title and button text are set, so the null
        // is tied to the missing content.
        assertNull(DialogManager.createPromptDialog(activity, "Title", "", "OK"));
    }
}
