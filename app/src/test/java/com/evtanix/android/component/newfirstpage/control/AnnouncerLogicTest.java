/*
 * Checks AnnouncerLogic.getStartPlayIndex against a RecyclerView sized 500 by 300 px that holds
 * ten 100 px rows. Each row's only child has id ll_card and fills the row, so each card's top
 * equals its row's top. The test scrolls the list, lays it out again by hand, and reads the index
 * after each step. That way each expected value follows directly from the scroll offset.
 */
package com.evtanix.android.component.newfirstpage.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncerLogicTest {

    /** A news list whose rows (100px each) hold their card: playback starts at the first row whose card shows from its top. */
    @Test
    public void playStartsAtTheFirstCardShownFromItsTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout row = new FrameLayout(parent.getContext());
                // With fixed 100 px rows and a 300 px list, rows 0 to 2 fill the screen at offset
                // 0.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                View card = new View(parent.getContext());
                // The id the logic looks for in each row; the card fills the row, so row and card
                // bounds match.
                card.setId(R.id.ll_card);
                row.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(500, 300));
        // Laid out after each change, so the positions the layout manager reports match the
        // current offset before the index is read.
        layout(list);
        AnnouncerLogic logic = new AnnouncerLogic(activity);
        // At offset 0, row 0 starts at y 0, so its card shows from its top.
        assertEquals(0, logic.getStartPlayIndex(layoutManager));

        list.scrollBy(0, 150);
        layout(list);
        // After 150 px, row 1 spans -50 to 50 and is cut at the top, while row 2 starts at 50, so
        // row 2 is the first card shown from its top.
        assertEquals(2, logic.getStartPlayIndex(layoutManager));

        list.scrollBy(0, 50);
        layout(list);
        // At 200 px, row 2's top sits exactly at 0, and the index is still 2, so a top on the
        // list's edge counts as shown.
        assertEquals(2, logic.getStartPlayIndex(layoutManager));
    }

    /**
     * Measures and lays out exactly 500 by 300, matching the size the content view was given.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 300);
    }
}
