/*
 * Checks the two steps of TabManagerImp on a small view tree. collectTabComponents walks a root
 * view and files the Component views it finds under a tab id. dispatchEvent then passes an event
 * code to each filed component. The Part stub logs each lifecycle callback into the shared calls
 * list, so the test can read which components were reached and in what order.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabManagerImpTest {

    /**
     * Shared log that every Part instance writes to, in the form name:callback.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * An inner class, so its callbacks can append to the test's calls list; the first five
     * callbacks do nothing.
     */
    private class Part extends FrameLayout implements Component {
        private final String name;

        Part(Context context, String name) {
            super(context);
            this.name = name;
        }

        @Override public void lock() { }
        @Override public void unlock() { }
        @Override public void onPageFinishInflate() { }
        @Override public int OnNotifyProcess(String notifyName) { return 0; }
        @Override public void parseRuntimeParam(EQParam param) { }
        @Override public void onForeground() { calls.add(name + ":fg"); }
        @Override public void onBackground() { calls.add(name + ":bg"); }
        @Override public void onActivity() { calls.add(name + ":act"); }
        @Override public void onRemove() { calls.add(name + ":rm"); }
    }

    @Test
    public void componentsOfATabAreCollectedAndToldOfTabEvents() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        LinearLayout nested = new LinearLayout(context);
        Part outer = new Part(context, "outer");
        // inner sits inside another Component, while deep sits inside a plain LinearLayout.
        outer.addView(new Part(context, "inner"));
        nested.addView(new Part(context, "deep"));
        root.addView(outer);
        root.addView(nested);

        TabManagerImp manager = new TabManagerImp();
        SparseArray<List<Component>> tabs = new SparseArray<>();
        manager.collectTabComponents(root, 1, tabs);
        // Two of the three Parts are collected, outer and deep; inner, which is nested in outer,
        // is not.
        assertEquals(2, tabs.get(1).size());

        manager.dispatchEvent(2, tabs.get(1));
        manager.dispatchEvent(3, tabs.get(1));
        // In the expected log, event 2 reached outer and deep as onForeground and event 3 reached
        // them as onRemove, in collection order each time.
        assertEquals(List.of("outer:fg", "deep:fg", "outer:rm", "deep:rm"), calls);
    }
}
