/*
 * Shows the optional-upgrade dialog on a Robolectric activity and checks three things. The body
 * text must come from the upgrade description string, the cancel button must report "later"
 * through the listener, and the dialog must close after the click. The answers list records which
 * callback fired and how many times.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivo.android.b2c.falcon.core.R;
import com.zenvivo.android.b2c.falcon.version.ui.OnDialogClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FalconAppGuideManagerTest {

    @Test
    public void upgradeDialogAsksAndPassesOnTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        new FalconAppGuideManager().showUpgradeDialog(activity, new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                answers.add("upgrade");
            }

            @Override
            public void onNegativeClick() {
                answers.add("later");
            }
        });
        // Idling the main looper runs any work the manager posted to the main thread, so the
        // dialog is in place before its views are looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content);
        assertEquals(activity.getString(R.string.falcon_optional_upgrade_dialog_description), content.getText().toString());
        Button later = ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn);
        later.performClick();
        // A list holding exactly one "later" shows that only the negative callback fired, and only
        // once.
        assertEquals(List.of("later"), answers);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
