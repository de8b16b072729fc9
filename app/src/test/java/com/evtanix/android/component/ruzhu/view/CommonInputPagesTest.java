/*
 * Drives the roadshow creation form through two round trips in a signed-in run. A tap on the type
 * row opens the single-choice page, and a tap on one type returns to the form with that type shown
 * and the whitelist row visible. A tap on the title row opens the text input page, whose typed
 * text returns on its finish button. Each page change and each list fill is awaited with
 * SignedInRun.waitFor, because none of them is in place right after the click that starts it.
 */
package com.evtanix.android.component.ruzhu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.istrategy.mine.luyan_create.LuyanCreatePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The common single-choice page (10304) and text input page (10302) as 发起路演 (10134) opens them: its type row lists
 * the roadshow types (luyan_create/luyan_create_type.json) and the chosen one comes back to the form; its title row
 * takes the typed title, with the count of characters left, back to the form on 完成.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class CommonInputPagesTest {

    @Test
    public void theTypeAndTitleComeBackToTheRoadshowForm() throws Exception {
        try (SignedInRun run = new SignedInRun("/standin/strategy")) {
            View form = run.open(10134, LuyanCreatePageFragment.class).requireView();
            form.findViewById(R.id.ll_luyan_type).performClick();
            SignedInRun.waitFor(() -> run.showing(CommonSingleClickPageFragment.class) != null, 20000);
            View types = run.showing(CommonSingleClickPageFragment.class).requireView();
            // The page can show before its rows are filled, so this waits for the row text itself.
            // The next line then checks that 公有路演 appears exactly once, not duplicated.
            SignedInRun.waitFor(() -> !found(types, "私有路演").isEmpty(), 10000);
            assertEquals(1, found(types, "公有路演").size());
            // The view that holds the text need not be the one with the listener, so clickable
            // walks up to the row that takes the click.
            clickable(found(types, "私有路演").get(0)).performClick();
            SignedInRun.waitFor(() -> run.showing(LuyanCreatePageFragment.class) != null, 20000);
            assertEquals("私有路演", ((TextView) form.findViewById(R.id.ifind_id_luyan_create_type)).getText().toString());
            // Choosing 私有路演 is expected to reveal the whitelist row on the form.
            assertEquals(View.VISIBLE, form.findViewById(R.id.ll_whitelist_settings).getVisibility());

            form.findViewById(R.id.ll_title).performClick();
            SignedInRun.waitFor(() -> run.showing(CommonStringInputPageFragment.class) != null, 20000);
            View input = run.showing(CommonStringInputPageFragment.class).requireView();
            assertEquals("路演标题", ((TextView) input.findViewById(R.id.text_titlebar_middle)).getText().toString());
            ((EditText) input.findViewById(R.id.et_input)).setText("新能源年度策略");
            // 93 is what is left after the seven characters of 新能源年度策略, so the test expects a
            // limit of 100 characters.
            assertEquals("93", ((TextView) input.findViewById(R.id.tv_input_length_count)).getText().toString());
            input.findViewById(R.id.text_titlebar_finish).performClick();
            SignedInRun.waitFor(() -> run.showing(LuyanCreatePageFragment.class) != null, 20000);
            // The form view fetched at the start is reused here, so that same view must now hold
            // the typed title.
            assertTrue(found(form, "新能源年度策略").size() > 0);
        }
    }

    /**
     * Collects every view under root whose text contains the string, ignoring case. An empty list
     * means no such view is there yet, which is what the waits poll for.
     */
    private static ArrayList<View> found(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** The view or its nearest parent that takes a click. */
    private static View clickable(View view) {
        // Assumes some ancestor takes clicks. Past the view root the parent is no longer a View,
        // so the cast would throw.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
