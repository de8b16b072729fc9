/*
 * Settings page that lets the user drag to reorder chart period tabs. When its adapter is built,
 * it loads tabs from PeriodRepository and removes the day-1 line tab, so that tab never appears in
 * the list. Drops reorder the adapter's list in place. When the view is destroyed, the day-1 tab
 * is put back at index 0 and the whole list is saved, so that tab always ends up first.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.annotation.RouterUri;
import com.mobeta.android.dslv.DragSortListView;
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage;

import java.util.List;

@RouterUri(path = "ifind.id/1728")
@SupportPage(cbasId = "zhouqi_set", frameId = 1728, stackLevel = 100)
public class PeriodSettingFragment extends Fragment {

    public static final int FRAME_ID = 1728;
    private Adapter adapter;

    public PeriodSettingFragment() {
        super(R.layout.period_setting_page);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DragSortListView dragSortListView = view.findViewById(R.id.drag_sort_list);
        adapter = new Adapter();
        dragSortListView.setAdapter(adapter);
        dragSortListView.setDropListener(adapter);
        ViewGroup.LayoutParams layoutParams = dragSortListView.getLayoutParams();
        // The list height is set to one row-height dimension per tab, based on the count after the
        // day-1 tab is removed. All rows are laid out at full height instead of scrolling.
        layoutParams.height = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_52) * adapter.getCount();
        dragSortListView.setDivider(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host title bar is hidden on every resume, and the null check covers contexts where
        // no title bar is returned.
        RelativeLayout titleBarView = MiddlewareProxy.getTitleBar(getContext());
        if (titleBarView!=null){
            titleBarView.setVisibility(View.GONE);
        }
    }

    public class Adapter extends BaseAdapter
            implements com.evtanix.hexinuilib.component.sortview.DragSortListView.DropListener {

        /**
         * Loaded once when the adapter is constructed. Later drops and the save in onDestroyView
         * all work on this same list object.
         */
        private List<AbstractTab> tabs = loadTabs();

        private Adapter() {
        }

        /**
         * Only the first day-1 tab found is removed. The removal edits the list returned by a new
         * PeriodRepository, which may be that repository's own default list.
         */
        private List<AbstractTab> loadTabs() {
            List<AbstractTab> tabs = new PeriodRepository().loadTabs();
            AbstractTab.PriceLineChartTabDay1 needRemove = null;
            for (AbstractTab item : tabs) {
                if (item instanceof AbstractTab.PriceLineChartTabDay1) {
                    needRemove = (AbstractTab.PriceLineChartTabDay1) item;
                    break;
                }
            }
            if (needRemove != null) {
                tabs.remove(needRemove);
            }
            return tabs;
        }

        public List<AbstractTab> getTabs() {
            return tabs;
        }

        /**
         * Removes the tab, then inserts it at the target index. For example, [A, B, C] with
         * drop(0, 2) becomes [B, C] and then [B, C, A].
         */
        @Override
        public void drop(int from, int to) {
            AbstractTab removed = tabs.remove(from);
            tabs.add(to, removed);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Object getItem(int position) {
            return tabs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row identity depends on position alone.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result;
            if (convertView == null) {
                result = LayoutInflater.from(getContext()).inflate(R.layout.period_setting_item, parent, false);
            } else {
                result = convertView;
            }
            AbstractTab tab = tabs.get(position);
            ((TextView) result.findViewById(R.id.period_text)).setText(tab.getTitle());
            return result;
        }
    }

    /**
     * The adapter is null if the view was never created, and then nothing is saved. Otherwise a
     * fresh day-1 tab is prepended to the adapter's own list, and saveTabs writes it locally and
     * uploads it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            List<AbstractTab> allTab = adapter.getTabs();
            allTab.add(0, new AbstractTab.PriceLineChartTabDay1());
            new PeriodRepository().saveTabs(allTab);
        }
    }


}
