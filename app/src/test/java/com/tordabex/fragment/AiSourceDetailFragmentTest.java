/*
 * Checks AiSourceDetailFragment opened through the router for frame 11174, with a JSON source
 * description in the extra:general argument. The open helper registers the app context, sets up
 * the router, builds the fragment from the frame id, attaches it to an activity and returns its
 * view. For a web source the browser shows and the PDF view hides, and text elements become an AI
 * summary behind a header that expands on click. A source with no text element hides both AI
 * panels.
 */
package com.tordabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentAdd;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentRouterNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AiSourceDetailFragmentTest {

    /**
     * Returns the fragment's view once it is attached; commitNow runs the transaction at once, so
     * getView is available when this returns.
     */
    private static View open(String general) {
        // the page's browser reads its font list through the app context
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // the frame's page class comes from the router's registrations, as the app's start sets the router up
        Router.init(new RouterUriHandler.Builder(RuntimeEnvironment.getApplication()).build());
        Bundle args = new Bundle();
        // The JSON string under extra:general is the only input that changes from one test to the
        // other.
        args.putString("extra:general", general);
        // Frame 11174 is resolved through the router's registrations, so the next line also checks
        // that the frame maps to AiSourceDetailFragment.
        Fragment page = new FragmentRouterNavigation().createFragment(new FragmentAdd().setFrameId(11174).setArguments(args));
        assertTrue(page instanceof AiSourceDetailFragment);
        // setup() takes the activity through create, start and resume, so the fragment added next
        // reaches the same state straight away.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    @Test
    public void webSourceShowsItsPageAndTheAiTextSummary() {
        // fileType web selects the browser over the PDF view, and the content of the single txt
        // element is the expected summary.
        View root = open("{\"fileType\":\"web\",\"url\":\"https://source.example/a.html\",\"uid\":\"7\","
                + "\"reportData\":{\"config\":{\"elements\":[{\"show_type\":\"txt\",\"content\":\"摘要一段\"}]}}}");
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_browser).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.pdf_horizontal_scroll_view).getVisibility());
        // The txt element's content is shown word for word as the summary text.
        assertEquals("摘要一段", ((TextView) root.findViewById(R.id.tv_ai_content_text)).getText().toString());
        // Before any click, the collapsed header is visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_ai_header).getVisibility());

        // the collapsed header opens the summary panel
        root.findViewById(R.id.rl_ai_header).performClick();
        // Clicking swaps the header for the content panel.
        assertEquals(View.GONE, root.findViewById(R.id.rl_ai_header).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_ai_content).getVisibility());
    }

    @Test
    public void aSourceWithoutTextElementsHidesTheAiPanel() {
        // The only element is an img one, so there is no text to summarise.
        View root = open("{\"fileType\":\"web\",\"url\":\"https://source.example/a.html\","
                + "\"reportData\":{\"config\":{\"elements\":[{\"show_type\":\"img\",\"content\":\"x\"}]}}}");
        // With no txt element, neither the header nor the content panel is shown.
        assertEquals(View.GONE, root.findViewById(R.id.rl_ai_header).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_ai_content).getVisibility());
    }
}
