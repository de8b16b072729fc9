/*
 * Builds dialogs with HXDialogFactory and DialogFactory on a Robolectric activity and inspects the
 * inflated views by id without showing them. The factory methods share one set of views: ok_btn,
 * cancel_btn, middle_btn and the vline dividers. Each test checks which of these a given method
 * shows or hides, and where the caller's texts and views end up.
 */
package com.evtanix.ifind.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HXDialogFactoryTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void promptDialogShowsTitleTextAndOnlyTheOkButton() {
        // Arguments are title, content and the single button label.
        CustomDialog dialog = HXDialogFactory.createPromptDialog(activity, "Notice", "Body text", "OK");

        assertEquals("Notice", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        TextView content = (TextView) dialog.findViewById(R.id.prompt_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("Body text", content.getText().toString());
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.ok_btn)).getText().toString());
        // With one button, the cancel and middle buttons and the divider next to them are hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.middle_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.vline1).getVisibility());
    }

    @Test
    public void viewDialogHoldsTheCallersViewBetweenItsTwoButtons() {
        TextView custom = new TextView(activity);
        CustomDialog dialog = HXDialogFactory.createTwoBtnDialogByView(activity, "", custom, "Cancel", "Confirm", false);

        // An empty title hides the whole title view instead of showing blank text.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_title).getVisibility());
        // Compared by identity: the caller's own view object is added directly under
        // content_layout.
        assertTrue(custom.getParent() == dialog.findViewById(R.id.content_layout));
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.cancel_btn)).getText().toString());
        assertEquals("Confirm", ((TextView) dialog.findViewById(R.id.ok_btn)).getText().toString());
        // Two buttons need only the first divider, so the second stays hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vline1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.vline2).getVisibility());
    }

    @Test
    public void oneButtonViewDialogPutsItsButtonOnTheLeft() {
        // With 1 as the last argument, the single label lands on cancel_btn and ok_btn is hidden.
        CustomDialog dialog = HXDialogFactory.createViewDialog(activity, "Add", new View(activity), "Close", 1);

        assertEquals("Close", ((TextView) dialog.findViewById(R.id.cancel_btn)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ok_btn).getVisibility());
    }

    @Test
    public void progressDialogCarriesItsProgressDeal() {
        // Even the no-message style fills the message view with the given text, and the dialog
        // keeps its progress deal reachable.
        CustomDialog dialog = DialogFactory.createProgressDialog(activity, HXProgressDeal.STYLE_NO_MESSAGE, "Loading");

        assertNotNull(dialog.getDialogDeal());
        assertEquals("Loading", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }
}
