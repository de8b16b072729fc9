package com.evtanix.hexinuilib.component.customchart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.evtanix.hexinuilib.component.customchart.control.OnTouchColumnListener;
import com.evtanix.hexinuilib.component.customchart.model.ColumnChartData;
import com.evtanix.hexinuilib.component.customchart.model.ColumnData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColumnChartRendererTest {
    @Test
    public void movingOffTheColumnsEndsTheSelection() {
        Context context = RuntimeEnvironment.getApplication();
        ColumnChartRenderer renderer = new ColumnChartRenderer(context, new ChartView(context));
        ColumnData column = new ColumnData();
        column.setTouchRect(new Rect(0, 0, 100, 100));
        renderer.setChartData(new ColumnChartData(new ArrayList<>(Collections.singletonList(column))));
        final List<ColumnData> heard = new ArrayList<>();
        renderer.setTouchListener(new OnTouchColumnListener() {
            @Override
            public void onTouchColumn(ColumnData data) {
                heard.add(data);
            }
        });
        renderer.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        renderer.handleTouch(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 50, 0));
        assertEquals(2, heard.size());
        assertNull(heard.get(1));
    }
}
