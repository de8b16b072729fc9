/*
 * Checks how ExpandTextView folds long text. With a line limit it shows the text cut to that many
 * lines and ending in the expand label, and a click restores the full text. A maxLines attribute
 * from XML sets the same limit, and an intercept listener that returns true keeps the text folded.
 * Native graphics mode gives real text measurement, so the line counts depend on actual glyph
 * widths.
 */
package com.evtanix.hexinuilib.component.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandTextViewTest {

    /**
     * Long enough to need far more than two lines at a width of 60 px.
     */
    private static final String LONG_TEXT = "The quarterly report shows revenue growing in every region, "
            + "with the strongest gains in services and a steady rise in subscriptions across all markets.";

    /**
     * Builds a view with a 60 px wide layout param and the given line limit, sets LONG_TEXT and
     * lays it out.
     */
    private static ExpandTextView laidOut(int maxLines) {
        ExpandTextView view = new ExpandTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(60, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMaxLines(maxLines);
        view.updateText(LONG_TEXT);
        return layOut(view);
    }

    /** Measures the view 60 px wide with unbounded height and lays it out at that size. */
    private static ExpandTextView layOut(ExpandTextView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 60, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void longTextFoldsWithTheExpandLabelAndUnfoldsOnClick() {
        ExpandTextView view = laidOut(2);
        String shown = view.getText().toString();
        // The assertion message shows the actual text if the suffix is missing.
        assertTrue(shown, shown.endsWith("…展开"));
        assertTrue(view.getLayout().getLineCount() <= 2);

        // With no intercept listener, a click unfolds the view to the exact original text.
        view.performClick();
        assertEquals(LONG_TEXT, view.getText().toString());
    }

    @Test
    public void theLayoutsMaxLinesIsTheFoldLimit() {
        ExpandTextView view = new ExpandTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "2").build());
        view.updateText(LONG_TEXT);
        layOut(view);
        // Exactly two lines are required here, whereas the first test only required at most two.
        assertEquals(2, view.getLayout().getLineCount());
    }

    @Test
    public void aClickTheInterceptListenerTakesLeavesTheTextFolded() {
        ExpandTextView view = laidOut(2);
        boolean[] folded = new boolean[1];
        // The listener records the folded state it was called with and returns true to take the
        // click.
        view.setOnClickInterceptListener((v, isFolded) -> {
            folded[0] = isFolded;
            return true;
        });
        view.performClick();
        assertTrue(folded[0]);
        // The text still ends with the label, so the view did not unfold.
        assertTrue(view.getText().toString().endsWith("展开"));
    }
}
