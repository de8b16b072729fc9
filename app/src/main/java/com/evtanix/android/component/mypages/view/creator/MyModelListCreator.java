/*
 * Assembles model items into vertical LinearLayout groups of rows, and stacks several groups,
 * separated by spacer bars, into one view. Each row comes from MyModelItemViewFactory and is
 * recorded in itemMap, so callers can find it later through getItemMap. createGroupedListView
 * clears that map before building, while a direct group build only adds to it. As with the
 * factory, one instance is shared per Context and is replaced when a different non-null context is
 * passed.
 */
package com.evtanix.android.component.mypages.view.creator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.mypages.model.IModelClickListener;
import com.evtanix.android.component.mypages.model.MyModelViewItem;
import com.evtanix.android.component.mypages.model.bean.MyModelItem;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

public class MyModelListCreator {
    private static volatile MyModelListCreator instance = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Rows built since the last createGroupedListView, keyed by viewItem.getItem().getItem(); a
     * later row with an equal key replaces the earlier one.
     */
    private HashMap<String, MyModelViewItem> itemMap;

    private MyModelListCreator(Context context) {
        this.context = context;
        itemMap = new HashMap<>();
    }

    public static MyModelListCreator getInstance(Context context) {
        // When the patch redirect handles the call, its result is returned and the body is
        // skipped, as in every method here.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 27183, new Class[]{Context.class}, MyModelListCreator.class);
        if (patch.isSupported) {
            return (MyModelListCreator) patch.result;
        }
        // Identity check on the context, repeated inside the lock; a null context reuses the
        // current instance.
        if (instance == null || (context != null && instance.context != context)) {
            synchronized (MyModelListCreator.class) {
                if (instance == null || (context != null && instance.context != context)) instance = new MyModelListCreator(context);
            }
        }
        return instance;
    }

    public View createGroupView(List<MyModelItem> list, IModelClickListener listener, boolean popItem) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{list, listener, new Byte(popItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27185, new Class[]{List.class, IModelClickListener.class, Boolean.TYPE}, View.class);
        if (patch.isSupported) {
            return (View) patch.result;
        }
        // Always applies the configured popup size, since useOriginDimen is passed as false.
        return buildGroupView(list, listener, popItem, false);
    }

    public View buildGroupView(List<MyModelItem> list, IModelClickListener listener, boolean popItem, boolean useOriginDimen) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{list, listener, new Byte(popItem ? (byte) 1 : (byte) 0), new Byte(useOriginDimen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27186, new Class[]{List.class, IModelClickListener.class, Boolean.TYPE, Boolean.TYPE}, View.class);
        if (patch.isSupported) {
            return (View) patch.result;
        }
        // A null list gives null; an empty list still gives an empty container with its
        // background.
        if (list != null) {
            LinearLayout groupContainer = new LinearLayout(context);
            groupContainer.setOrientation(LinearLayout.VERTICAL);
            if (!popItem) {
                groupContainer.setBackgroundColor(ThemeManager.getSkinColor(groupContainer.getContext(), R.color.my_page_list_group_bg));
            } else {
                groupContainer.setBackgroundColor(ThemeManager.getSkinColor(groupContainer.getContext(), com.fennevex.R.color.transparent));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < list.size(); i++) {
                MyModelViewItem viewItem;
                if (popItem) {
                    viewItem = MyModelItemViewFactory.getInstance(context).createPopItemView(list.get(i), listener);
                    // With useOriginDimen set, the popup row keeps whatever params it has, having
                    // been inflated without a parent. Otherwise it gets the fixed popup width and
                    // the list row height.
                    if (!useOriginDimen) {
                        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.my_page_pop_item_width), context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.my_page_list_item_height));
                        viewItem.getView().setLayoutParams(itemParams);
                    }
                } else {
                    viewItem = MyModelItemViewFactory.getInstance(context).createListItemView(list.get(i), listener);
                    // List rows always span the container width, at the fixed list row height.
                    ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.my_page_list_item_height));
                    viewItem.getView().setLayoutParams(itemParams);
                }

                itemMap.put(viewItem.getItem().getItem(), viewItem);
                groupContainer.addView(viewItem.getView());
                // The last item of a group shows no divider
                if (i == list.size() - 1) {
                    // For example, with three items only i == 2 hides its divider; the lookup
                    // needs the row layout to contain that divider view.
                    viewItem.getView().findViewById(R.id.my_page_item_divider).setVisibility(View.GONE);
                }
            }
            // The container itself wraps its content in both directions.
            groupContainer.setLayoutParams(params);
            return groupContainer;
        }
        return null;
    }

    public View createGroupedListView(List<List<MyModelItem>> listList, IModelClickListener listener) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{listList, listener}, this, changeQuickRedirect, false, 27184, new Class[]{List.class, IModelClickListener.class}, View.class);
        if (patch.isSupported) {
            return (View) patch.result;
        }
        if (listList == null) return null;
        // Clearing first means the map holds only the rows of this grouped list, not those of
        // earlier builds.
        itemMap.clear();
        LinearLayout groupContainer = new LinearLayout(context);
        groupContainer.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < listList.size(); i++) {
            groupContainer.addView(createGroupView(listList.get(i), listener, false));
            // Bars go only between groups. For example, three groups get two bars, one after the
            // first group and one after the second, each full width and my_page_list_group_bet
            // high.
            if (i != listList.size() - 1) {
                View bar = new View(context);
                bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.my_page_list_group_bet)));
                groupContainer.addView(bar);
            }
        }
        return groupContainer;
    }

    /**
     * Returns the live map, so later builds change what the caller holds.
     */
    public HashMap<String, MyModelViewItem> getItemMap() {
        return itemMap;
    }
}
