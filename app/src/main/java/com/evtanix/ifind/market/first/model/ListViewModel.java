/*
 * Turns a list of child view models into the groups of an HxGroupListView and draws a pinned
 * header for whichever group is at the top of the list. buildView stores the Context that later
 * header inflation and group rendering need. initViewModels picks and orders the children by the
 * "sections" ids in ext and binds them to the list held in lastView. The list then calls back into
 * getPinnedHeader and updatePinnedHeader, which read viewModels by group position. Group-state
 * fields persist between header updates so the header is only remeasured on change.
 */
package com.evtanix.ifind.market.first.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.page.BasePage;
import com.evtanix.android.ui.frameworkjson.view.HQNoneItem;
import com.evtanix.android.ui.frameworkjson.view.IGroupItem;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.view.HxGroupListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 *  列表的视图model
 */
public class ListViewModel extends HxViewModel implements PinnedHeaderExpandableListView.OnHeaderUpdateListener{
    /**
     * Optional ext flag read by initViewModels; when absent, supportPinnedHeader stays true.
     */
    private static final String KEY_SUPPORT_PINNED_HEADER = "supportPinnedHeader";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Children in "sections" order, so an index here equals a group position in the list and in
     * updatePinnedHeader.
     */
    private ArrayList<HxViewModel> viewModels;
    // 是否支持头部置顶
    private boolean supportPinnedHeader = true;
    /**
     * -1 means no header has been drawn yet, so the first real group always counts as a change and
     * triggers a remeasure.
     */
    private int lastGroupIndex = -1;
    // 上次置顶分组的展开或折叠状态
    private boolean lastExpanded = false;
    /**
     * Last nonzero header height seen, used to restore the header after it was hidden by setting
     * its height to 0.
     */
    private int mGroupHeight = 1;

    /**
     * Set in buildView and cast to Activity in getPinnedHeader, so buildView must run first.
     */
    private Context mContext;

    @Override
    public View buildView(Context context, View parentView, BasePage page) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped; the other methods follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parentView, page}, this, changeQuickRedirect, false, 80929, new Class[]{Context.class, View.class, BasePage.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mContext = context;
        return super.buildView(context, parentView, page);
    }

    @Override
    public void onForeground(boolean b) {

    }

    public void onParam(Object o) {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void request(Object... objects) {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public View getPinnedHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80932, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so no layout params come from a parent and they are set
        // explicitly on the next line.
        View v = ((Activity) mContext).getLayoutInflater().inflate(R.layout.hangqing_label_bar, null);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * True only when lastView still refers to a live HxGroupListView.
     */
    private boolean checkLastViewValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80935, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.lastView == null || this.lastView.get() == null || !(this.lastView.get() instanceof HxGroupListView)) {
            return false;
        }
        return true;
    }

    @NonNull
    public ArrayList<HxViewModel> getViewModels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80936, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Returns a new empty list that is not stored, so adding to it does not change this model.
        if (this.viewModels == null) {
            return new ArrayList<>();
        }
        return this.viewModels;
    }

    public void initViewModels(List<HxViewModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 80927, new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        if (getExt().containsKey(KEY_SUPPORT_PINNED_HEADER)) {
            supportPinnedHeader = (Boolean) getExt().get(KEY_SUPPORT_PINNED_HEADER);
        }

        this.viewModels = new ArrayList<>();
        // Section order decides list order, and children whose id matches no section are dropped.
        // Example: sections [b, a] with children a, b, c gives [b, a]. A child matching two
        // sections is added twice.
        ArrayList<String> sectionList = (ArrayList<String>) (ArrayList) getExt().get("sections");
        for (String section : sectionList) {
            for (HxViewModel viewModel : list) {
                if (viewModel.getJsonModel().getId().equals(section)) {
                    this.viewModels.add(viewModel);
                }
            }
        }
        // Without a live view the models are kept but not bound to any list.
        if (this.lastView == null || this.lastView.get() == null) {
            return;
        }
        HxGroupListView listView = (HxGroupListView) this.lastView.get();
        // A transparent selector, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.initGroupViewModel(this.viewModels);
        if (supportPinnedHeader) {
            listView.setOnHeaderUpdateListener(this);
        }
    }

    public boolean isGroupExpanded(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 80930, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.lastView == null || this.lastView.get() == null) {
            return false;
        } else {
            HxGroupListView listView = (HxGroupListView) this.lastView.get();
            // Turns a flat position into a group index by removing list header rows, clamping
            // negatives to 0. Example: 2 headers, i = 5 gives group 3; i = 1 gives -1, read as
            // group 0.
            int position = i - listView.getHeaderViewsCount();
            return listView.isGroupExpanded(position > 0 ? position : 0);
        }
    }

    public void moveToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80934, new Class[0], void.class).isSupported) {
            return;
        } else if (checkLastViewValid()) {
            HxGroupListView listView = (HxGroupListView) this.lastView.get();
            // Jumps near the top first, so the smooth scroll covers at most 16 rows, however far
            // down the list is.
            if (listView.getFirstVisiblePosition() > 16) {
                listView.setSelection(16);
            }
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onUpdateUI(String id, BaseDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{id, dataModel}, this, changeQuickRedirect, false, 80931, new Class[]{String.class, BaseDataModel.class}, void.class).isSupported) {
            return;
        } else {
            super.onUpdateUI(id, dataModel);
        }
    }

    @Override
    public void updatePinnedHeader(View headerView, int pos) {
        if (PatchProxy.proxy(new Object[]{headerView, new Integer(pos)}, this, changeQuickRedirect, false, 80933, new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        } else if (this.lastView != null && this.lastView.get() != null) {
            View view = this.lastView.get();
            boolean isPinnedList = view instanceof PinnedHeaderExpandableListView;

            if (isPinnedList) {
                PinnedHeaderExpandableListView listView = (PinnedHeaderExpandableListView) view;
                // Remembers the current height only while it is nonzero, so a hidden header does
                // not overwrite the saved value.
                if (listView.getHeaderHeight() != 0) {
                    mGroupHeight = listView.getHeaderHeight();
                }
            }

            // Position -1 (no group at the top) or a group drawn with HQNoneItem hides the header
            // by zeroing its height.
            if (pos == -1 || this.viewModels.get(pos).getGroupClass().equals(HQNoneItem.class.getName())) {
                if (isPinnedList) {
                    ((PinnedHeaderExpandableListView) view).setHeaderHeight(0);
                }
            } else {
                headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                headerView.setVisibility(View.VISIBLE);
                if (isPinnedList) {
                    PinnedHeaderExpandableListView listView = (PinnedHeaderExpandableListView) view;
                    // Restores the saved height after an earlier hide.
                    if (listView.getHeaderHeight() == 0) {
                        listView.setHeaderHeight(mGroupHeight);
                    }
                }
                String classString = this.viewModels.get(pos).getGroupClass();
                boolean isExpanded = this.viewModels.get(pos).isExpanded();
                IGroupItem groupItem = null;
                try {
                    // A new group item is created by reflection on each update; if any of the
                    // three exceptions occurs, groupItem stays null and the method returns before
                    // drawing.
                    groupItem = (IGroupItem) Class.forName(classString).newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (ClassNotFoundException e3) {
                    e3.printStackTrace();
                }
                if (groupItem == null) {
                    return;
                }
                groupItem.init(mContext);
                groupItem.setExtData(this.viewModels.get(pos).getExt());
                groupItem.setAction(this.viewModels.get(pos).getMoreAction());
                groupItem.setTitle(this.viewModels.get(pos).getJsonModel().getTitle());
                // Draws the group's title, ext data and action into the shared header view, using
                // the current expanded state.
                groupItem.getGroupView(pos, isExpanded, headerView);

                boolean notifyGroupViewContentChanged = false;

                // 置顶分组或其展开状态变化时需要重新测量头部
                if (lastGroupIndex != pos || lastExpanded != isExpanded) {
                    notifyGroupViewContentChanged = true;
                }

                // The last group and expanded state are recorded only for a pinned list, so a
                // different group or a toggle forces reMeasureHeaderWH once.
                if (notifyGroupViewContentChanged && isPinnedList) {
                    lastGroupIndex = pos;
                    lastExpanded = isExpanded;
                    ((PinnedHeaderExpandableListView) view).reMeasureHeaderWH();
                }
                com.evtanix.android.ui.frameworkjson.model.ModelParser.handlePageBackground(headerView);
            }
        }
    }

    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80928, new Class[0], void.class).isSupported) {
            return;
        } else if (this.lastView != null && this.lastView.get() != null) {
            HxGroupListView listView = (HxGroupListView) this.lastView.get();

            // Refreshes the group rows from the adapter's current data.
            listView.getGroupAdapter().notifyDataSetChanged();
        }
    }
}
