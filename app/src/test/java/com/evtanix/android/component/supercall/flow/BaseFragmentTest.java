/*
 * Checks the page frame that BaseFragment builds around a subclass. A minimal ChatPage supplies a
 * title, a content view and a left icon. The test finds the title in the title bar, the content as
 * the container's first child, and a visible back button whose click reaches onAfterLeftClick.
 */
package com.evtanix.android.component.supercall.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Keeps the view it created and counts back taps, so the test can compare them with what the
     * frame shows and does.
     */
    public static class ChatPage extends BaseFragment {
        View content;
        int backs;

        @Override
        public void onAfterLeftClick() {
            backs++;
        }

        @Override
        public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle bundle) {
            content = new TextView(layoutInflater.getContext());
            return content;
        }

        @Override
        public String getTitle4() {
            return "Chat";
        }

        @Override
        public void initView(View view) {
        }

        /**
         * Returning true is what the visible-back-button assertion relies on.
         */
        @Override
        public boolean showLeftIcon() {
            return true;
        }
    }

    @Test
    public void pageShowsItsTitleContentAndBackButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatPage page = new ChatPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LinearLayout root = (LinearLayout) page.getView();
        assertEquals("Chat", ((TextView) root.findViewById(R.id.tv_titlebar_middle)).getText().toString());
        assertSame(page.content, ((ViewGroup) root.findViewById(R.id.container)).getChildAt(0));
        View back = root.findViewById(R.id.iv_titlebar_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // One click gives exactly one call, so the frame forwards each tap once.
        assertEquals(1, page.backs);
    }
}
