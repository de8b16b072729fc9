/*
 * Opens the radio in a signed-in run, waits for the shown list page and its channel's items in the
 * radio manager, and checks their titles. It then taps the second row and waits for the player to
 * take that item. The qualifiers give a phone-sized portrait screen, so the list lays out its rows
 * without a manual measure, and both waits allow 20,000 ms.
 */
package com.evtanix.android.component.zixun.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.tts.TtsPlayProxy;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The radio (frame 11143): its channel's items from the run's folder (webcontent/web/news/radio.json) through the
 * web stand-in, and a tapped item taken by the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv",
        qualifiers = "w411dp-h891dp-port-420dpi")
public class ZixunRadioPageFragmentTest {

    @Test
    public void listsItemsAndPlaysATappedOne() throws Exception {
        try (SignedInRun run = new SignedInRun("/webcontent")) {
            ZixunRadioPageFragment radio = run.open(11143, ZixunRadioPageFragment.class);
            ZixunRadioListPageView[] page = new ZixunRadioListPageView[1];
            // The wait ends only when a shown list page exists and the manager holds a list under
            // that page's type.
            SignedInRun.waitFor(() -> (page[0] = find(radio.requireView(), ZixunRadioListPageView.class)) != null
                    && ZixunRadioManager.INSTANCE.getContentMap().get(page[0].getType()) != null, 20000);
            List<String> titles = new ArrayList<>();
            ZixunRadioManager.INSTANCE.getContentMap().get(page[0].getType()).forEach(item -> titles.add(item.getTitle()));
            // Titles must match exactly and in order.
            assertEquals(Arrays.asList("早间快讯", "午间回顾"), titles);

            // on a phone's screen the list lays out its rows
            RecyclerView rows = find(page[0], RecyclerView.class);
            // Index 1 is the second row, the item checked as r2 below.
            rows.getChildAt(1).performClick();
            // the player takes the tapped item and speaks its text through the synthesis stand-in
            SignedInRun.waitFor(() -> !run.standIns.speech.synthesis.getTexts().isEmpty(), 20000);
            // Text reaching synthesis ends the wait; the proxy is then asked whether r2 is its
            // current item.
            assertTrue("the player takes the tapped item", TtsPlayProxy.getInstance().isCurrentSeq("r2"));
            assertTrue("its text goes to synthesis: " + run.standIns.speech.synthesis.getTexts(),
                    String.join("", run.standIns.speech.synthesis.getTexts()).contains("成交额较昨日放大"));
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Only a shown view counts, so a list page on a hidden tab is skipped; the search is
        // pre-order and returns null when nothing matches.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
