/*
 * Checks that a CandidateView given 40 suggestions, more than 32, ends up with a positive
 * horizontal scroll range.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CandidateViewTest {

    @Test
    public void aListOfMoreThan32SuggestionsIsLaidOut() {
        CandidateView strip = new CandidateView(RuntimeEnvironment.getApplication());
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < 40; i++) {
            words.add("word" + i);
        }

        // The forty words word0 to word39 are passed with both flags true.
        strip.setSuggestions(words, true, true);

        assertTrue(strip.computeHorizontalScrollRange() > 0);
    }
}
