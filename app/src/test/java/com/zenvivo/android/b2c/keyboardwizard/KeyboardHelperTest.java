/*
 * Drives KeyboardHelper end to end on a FragmentActivity whose content is a single EditText. The
 * helper is built with that field, an activity host, day mode and listeners, then attached and
 * focused. The test expects the number keyboard to appear first, with its digit and delete keys
 * editing the field. The abc key should switch to the alpha keyboard, and the alpha search key
 * should report IME_ACTION_SEARCH and save the alpha type under "keyboard_type" in the
 * "keyboard_wizard" preferences. Keys are found by their visible label through a recursive search
 * of the content view.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardHelperTest {

    @Test
    public void keysOfTheNumberAndAlphaKeyboardsEditTheFieldAndSearch() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        List<Integer> actions = new ArrayList<>();
        // Each action code the helper reports is added to actions; state changes are ignored.
        KeyboardHelper helper = new KeyboardHelper.Builder()
                .setEditText(editText)
                .setHost(KeyboardHost.ofActivity(activity))
                .setNightMode(KeyboardHelper.NightMode.MODE_DAY)
                .setActionListener(actions::add)
                .setStateListener(state -> { })
                .build();
        helper.attachListeners();
        helper.requestEditFocus();
        // Idling runs whatever the focus request posted to the main thread before visibility is
        // checked.
        idle();
        assertTrue(helper.isKeyboardVisible());

        // nothing saved yet: the number keyboard comes first
        View content = activity.findViewById(android.R.id.content);
        key(content, "6").performClick();
        key(content, "0").performClick();
        key(content, "0").performClick();
        activity.findViewById(R.id.number_keyboard_delete).performClick();
        // Typing 6, 0, 0 gives "600", and delete removes the last character, leaving "60".
        assertEquals("60", editText.getText().toString());

        activity.findViewById(R.id.number_keyboard_abc).performClick();
        idle();
        key(content, "A").performClick();
        activity.findViewById(R.id.alpha_keyboard_search).performClick();
        idle();
        // The alpha key appends to the same text, giving "60A", and the search key adds no text of
        // its own.
        assertEquals("60A", editText.getText().toString());
        assertEquals(List.of(EditorInfo.IME_ACTION_SEARCH), actions);
        // Mode 0 is Context.MODE_PRIVATE; the stored int must equal ALPHA_KEYBOARD_TYPE after the
        // switch.
        assertEquals(KeyboardHelper.ALPHA_KEYBOARD_TYPE, activity
                .getSharedPreferences("keyboard_wizard", 0).getInt("keyboard_type", 0));
    }

    /**
     * Runs every task on the main looper that is due now, so posted keyboard changes take effect
     * before the next lookup.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The key showing the given label, among the shown keyboard's views. */
    private static View key(View view, String label) {
        // Depth-first search in child order, so the first matching view wins. EditText is a
        // TextView subclass and is excluded so the field's own text is never returned as a key;
        // contentEquals compares the characters, so spans in the label do not matter.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())
                && !(view instanceof EditText)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view carries the label; a performClick on that result would throw
        // NullPointerException.
        return null;
    }
}
