/*
 * Lays out a 60-row ListView beside a 40 by 300 LetterIndexView and joins them with a LivIndex
 * that maps A, B and C to rows 0, 20 and 30. It then checks that touching or dragging over the
 * letter strip scrolls the list to the row of the letter under the finger.
 */
package com.evtanix.android.component.supercall.util.liv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LivIndexTest {

    @Test
    public void touchingALetterSelectsItsGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            rows.add("row" + i);
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        LetterIndexView letters = new LetterIndexView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(listView, new LinearLayout.LayoutParams(400, 800));
        root.addView(letters, new LinearLayout.LayoutParams(40, 300));
        activity.setContentView(root, new ViewGroup.LayoutParams(440, 800));
        root.measure(440, 800);
        root.layout(0, 0, 440, 800);
        // The letter view is placed again at 400..440 by 0..300, which sets the height the touch y
        // values are measured against; with three letters, y 250 falls on C and y 150 on B.
        letters.layout(400, 0, 440, 300);

        Map<String, Integer> indexes = new LinkedHashMap<>();
        indexes.put("A", 0);
        indexes.put("B", 20);
        indexes.put("C", 30);
        LivIndex livIndex = new LivIndex(listView, letters, null, null, indexes);
        livIndex.setLetters(new String[]{"A", "B", "C"});
        livIndex.refresh();

        long now = SystemClock.uptimeMillis();
        // A down event at y 250 selects C, so the list's first visible row becomes 30.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 250, 0));
        assertEquals(30, listViewSelection(listView));
        // A move to y 150 switches to B and row 20 with no new down event.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 150, 0));
        assertEquals(20, listViewSelection(listView));
    }

    /**
     * Measures and lays out the list again so that any pending scroll takes effect before the
     * first visible position is read.
     */
    private static int listViewSelection(ListView listView) {
        listView.measure(400, 800);
        listView.layout(0, 0, 400, 800);
        return listView.getFirstVisiblePosition();
    }
}
