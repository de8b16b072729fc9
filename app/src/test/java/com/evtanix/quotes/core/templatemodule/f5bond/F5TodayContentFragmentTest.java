/*
 * Hosts the today tab the way the app nests it: a bond item fragment inside a FragmentActivity,
 * with a StockViewModel created for that item before the tab is added into the item's container. A
 * logging component is registered with the tab. The activity is then driven through resume, pause
 * and resume, and the last notice logged must be foreground.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The today tab hands its components the background notice on pause and the foreground notice on
 * resume.
 */
@RunWith(RobolectricTestRunner.class)
public class F5TodayContentFragmentTest {

    /** The bond item that hosts the today tab and holds the stock's view model. */
    public static class BondItem extends Fragment {
        /**
         * Returns a bare container carrying the id fenshicontainer, the slot where the test adds
         * the today tab through the item's child fragment manager.
         */
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.fenshicontainer);
            return root;
        }
    }

    /** A component that notes the notices it gets. */
    private static class NoticeLog extends View implements Component {
        /**
         * Notices are kept in arrival order; the test reads only the last one.
         */
        final List<String> notices = new ArrayList<>();

        NoticeLog(Context context) {
            super(context);
        }

        @Override public void onForeground() { notices.add("foreground"); }
        @Override public void onBackground() { notices.add("background"); }
        /**
         * The remaining Component calls are left empty or return 0, since only the foreground and
         * background notices are logged.
         */
        @Override public int OnNotifyProcess(String message) { return 0; }
        @Override public void lock() { }
        @Override public void unlock() { }
        @Override public void onActivity() { }
        @Override public void onPageFinishInflate() { }
        @Override public void onRemove() { }
        @Override public void parseRuntimeParam(EQParam param) { }
    }

    @Test
    public void aTabResumedAfterAPauseBringsItsComponentsBackToTheForeground() {
        // Done first, so the app context is in place before any fragment below is built.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // Set before create(), so the theme is in force from the first inflation.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        // Only created and started here; resuming is left to the lifecycle sequence at the end.
        FragmentActivity activity = controller.create().start().get();
        BondItem item = new BondItem();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, item).commitNow();
        EQBasicStockInfo bond = new EQBasicStockInfo("21国债01", "019647", "20");
        // The view model is created for the item before the today tab is added, so it already
        // exists when the tab attaches beneath the item.
        StockViewModel.create(item, Stock.create(bond.mMarket, bond.mStockCode, bond.mStockName, null, null, null), bond, 0, 0);
        F5TodayContentFragment today = new F5TodayContentFragment();
        item.getChildFragmentManager().beginTransaction().add(R.id.fenshicontainer, today).commitNow();
        NoticeLog log = new NoticeLog(activity);
        // Registered after the tab is committed, so the log holds only the notices from the
        // resume, pause, resume run below.
        today.registerComponents(log);

        // The pause in the middle sends a background notice; the second resume must follow it with
        // foreground for the last entry to match.
        controller.resume().pause().resume();

        assertEquals("foreground", log.notices.get(log.notices.size() - 1));
    }
}
