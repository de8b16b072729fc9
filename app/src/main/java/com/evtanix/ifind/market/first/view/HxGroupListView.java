/*
 * Hosts an HxGroupAdapter in a pinned-header expandable list and keeps each model's expanded flag
 * in step with the list. initGroupViewModel builds the adapter and numbers the distinct child and
 * group class names into the type maps the adapter requires. It then removes dividers, installs
 * click, collapse and expand listeners, attaches the adapter, and expands the groups already
 * marked as expanded. Clicking an expandable group expands it, and after a short delay the list
 * scrolls up so the new rows come into view. computeGroupOffset estimates how far the content
 * below the click runs past the list's bottom edge. Clicks on groups that are not expandable are
 * consumed without effect.
 */
package com.evtanix.ifind.market.first.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.ui.frameworkjson.model.HQJsonView;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

public class HxGroupListView extends PinnedHeaderExpandableListView {

    /**
     * Passed as the redirect argument to the PatchProxy.proxy calls in this class and its
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initGroupViewModel runs, and replaced on each run.
     */
    private HxGroupAdapter groupAdapter;

    public HxGroupListView(Context context) {
        super(context);

        // Removes the default group indicator, as every constructor does.
        setGroupIndicator(null);
    }

    public HxGroupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setGroupIndicator(null);
    }

    public HxGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGroupIndicator(null);
    }

    @Override
    public View findTouchTargetSelf(View touchTarget) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{touchTarget}, this, changeQuickRedirect, false, 83119, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Narrows a touch target to its descendant with the id rightCklick. A null target, or a
        // target without that descendant, yields null.
        return touchTarget == null ? null : touchTarget.findViewById(R.id.rightCklick);
    }

    public HxGroupAdapter getGroupAdapter() {
        return groupAdapter;
    }

    public List<HxViewModel> getListGroups() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83116, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns null before initGroupViewModel has run, and otherwise the adapter's current
        // list.
        return groupAdapter != null ? groupAdapter.getGroupModels() : null;
    }

    public void initGroupViewModel(final List<HxViewModel> viewModels) {
        if (PatchProxy.proxy(new Object[]{viewModels}, this, changeQuickRedirect, false, 83117, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates a new adapter on each call, dropping the previous adapter and its cached views.
        groupAdapter = new HxGroupAdapter(getContext(), viewModels);
        HashMap<String, Integer> childViewTypes = new HashMap<String, Integer>();
        HashMap<String, Integer> groupViewTypes = new HashMap<String, Integer>();

        // Type numbers are handed out in the order names are first seen. For example, class names
        // A, B, A give A = 0 and B = 1, so every type stays below the matching type count. Each
        // model must have a JSON model with a view.
        for (HxViewModel model : viewModels) {
            HQJsonView view = model.getJsonModel().getView();
            if (!childViewTypes.containsKey(view.getClassName())) {
                childViewTypes.put(view.getClassName(), childViewTypes.size());
            }

            if (!groupViewTypes.containsKey(view.getGroupClass())) {
                groupViewTypes.put(view.getGroupClass(), groupViewTypes.size());
            }
        }

        groupAdapter.setChildViewTypes(childViewTypes);
        groupAdapter.setGroupViewTypes(groupViewTypes);

        // With dividers off, the divider height that computeGroupOffset adds is zero.
        setDivider(null);
        setDividerHeight(0);


        setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, final View v,
                                        final int groupPosition, long id) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, v, new Integer(groupPosition), new Long(id)}, this, changeQuickRedirect, false, 83120, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Reads the list passed to initGroupViewModel, not any list set on the adapter
                // later. Groups that are not expandable consume the click without expanding or
                // collapsing.
                if (!viewModels.get(groupPosition).getJsonModel().isExpandable()) {
                    return true;
                }

                if (!isGroupExpanded(groupPosition)) {
                    // The scroll waits 32 ms when the group has children and 450 ms when it has
                    // none. It is posted before expandGroup but runs after it.
                    int delay = groupAdapter.getChildrenCount(groupPosition) > 0 ? 32 : 450;
                    HxGroupListView.this.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83121, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            int groupScrollHeight = v.getTop();
                            int realRequestHeight = computeGroupOffset(v, groupPosition);

                            // Scroll by the smaller of the group's top and the computed overflow,
                            // so the list never scrolls past the clicked group; zero or less means
                            // nothing to do.
                            if (realRequestHeight < groupScrollHeight) {
                                groupScrollHeight = realRequestHeight;
                            }
                            if (groupScrollHeight <= 0) {
                                return;
                            }
                            // Scrolls by that distance over a duration in milliseconds equal to
                            // the distance in pixels, so 120 px takes 120 ms.
                            smoothScrollBy(groupScrollHeight, groupScrollHeight);
                        }
                    }, delay);


                    expandGroup(groupPosition);


                    // Marks the model expanded. The expand listener below sets the same flag.
                    viewModels.get(groupPosition).setExpanded(true);


                } else {
                    collapseGroup(groupPosition);

                    viewModels.get(groupPosition).setExpanded(false);
                }

                return true;
            }

        });

        setOnGroupCollapseListener(new OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                if (PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 83122, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the model's flag in step with collapses that happen through any path, not
                // only clicks.
                viewModels.get(groupPosition).setExpanded(false);

            }
        });

        setOnGroupExpandListener(new OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                if (PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 83123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Also fires for the expandGroup calls in the loop at the end of
                // initGroupViewModel.
                viewModels.get(groupPosition).setExpanded(true);
            }
        });

        // The adapter is attached only after its type maps are set, because the list can ask for
        // view types as soon as it has the adapter.
        setAdapter(groupAdapter);


        // Restores the groups the models mark as expanded. Each expandGroup call also fires the
        // expand listener, which sets the flag again.
        for (int i = 0; i < viewModels.size(); i++) {
            if (viewModels.get(i).isExpanded()) {
                expandGroup(i);
            }
        }
    }

    /**
     * Estimates how many pixels the content from the clicked group down to the last group extends
     * below the list's bottom edge. It returns 0 for a null view or an out-of-range position.
     */
    private int computeGroupOffset(View v, int groupPosition) {
        int offsetHeight = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(groupPosition)}, this, changeQuickRedirect, false, 83118, new Class[]{View.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        List<HxViewModel> listGroups = getListGroups();
        int listHeight = listGroups != null ? listGroups.size() : 0;

        if (v == null) {
            return offsetHeight;
        }

        if (groupPosition < 0 || groupPosition >= listHeight) {
            return offsetHeight;
        }
        // clickViewTop holds the header's bottom edge, and listViewBottom holds the list's own
        // height.
        int clickViewTop = v.getBottom();
        int listViewBottom = getBottom() - getTop();

        String viewClass = groupAdapter.getViewClassName(groupPosition);
        // Every child row is taken as list_itemcontent_height tall, doubled for column items. The
        // clicked group's view class sets this height for all groups below it.
        int childHeight = getResources().getDimensionPixelSize(R.dimen.list_itemcontent_height);
        if (HxGroupAdapter.isColumnItemClass(viewClass)) {
            childHeight = 2 * childHeight; // 处理两行显示
        }
        // Every group header is taken to be as tall as the clicked one.
        int groupHeight = v.getHeight();
        int dHeight = getDividerHeight();

        // Adds a header plus a divider for each group from the clicked one onward, plus the rows
        // of each expanded group. This runs after expandGroup, so the clicked group's rows are
        // included.
        for (int i = groupPosition; i < listHeight; i++) {
            offsetHeight += groupHeight + dHeight;
            if (isGroupExpanded(i)) {
                offsetHeight += groupAdapter.getChildrenCount(i) * childHeight + groupAdapter.getChildrenCount(i) * dHeight;
            }
        }

        // For example, take a 100 px header, no dividers, the clicked group plus one more, 3
        // expanded rows of 80 px, a list height of 1000 and a header bottom at 800. That gives 200
        // + 240 - 200 - 100 = 140 px of overflow.
        offsetHeight = offsetHeight - (listViewBottom - clickViewTop) - groupHeight;

        return offsetHeight;
    }
}
