package com.evtanix.hexinuilib.component.hexinview.view.textview.click_text;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemBeanTest {

    @Test
    public void horizontalDragCancelsTheClick() {
        final int[] clicks = {0};
        ItemBean bean = new ItemBean();
        bean.left = 0;
        bean.top = 0;
        bean.width = 100;
        bean.height = 20;
        bean.setClickListener(new OnStringSpanClickListener() {
            @Override
            public void onSpanClick(View view, ItemBean itemBean) {
                clicks[0]++;
            }
        });

        bean.handleTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bean.handleTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 10, 0));
        bean.handleTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 10, 0));

        assertEquals(0, clicks[0]);
    }
}
