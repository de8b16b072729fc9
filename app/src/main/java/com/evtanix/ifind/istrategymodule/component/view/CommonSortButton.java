/*
 * Turns three parallel string arrays into a sort menu built on ListMenu and reports each pick as
 * sort and order values. setMenu stores the names, ids and orders. initMenu then builds one
 * SortMenuItem per index, gives the names to the menu as its rows and installs a selection
 * listener. That listener looks up the item for the chosen index and calls the
 * OnSortChangedListener with the item's sort, order and the row text. getAdapter supplies rows
 * with a small icon on the left and right-aligned text filling the rest.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.strategycenter.IStrategyCenter;
import com.evtanix.ifind.istrategymodule.component.strategycenter.ListMenu;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序按钮，基于列表式菜单实现整体功能，支持自定义样式和排序选择监听
 *
 */
public class CommonSortButton extends ListMenu {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When null, selections are ignored without error.
     */
    private OnSortChangedListener sortChangedListener;

    private List<IStrategyCenter.SortMenuItem> sortItems;

    /**
     * names, ids and orders are read index by index, so entry i of each array describes the same
     * menu row.
     */
    private String[] names;

    private String[] ids;

    private String[] orders;

    public CommonSortButton(Context context) {
        super(context);
    }

    public CommonSortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    /**
     * 连续调用setMenu()时，新的设置将覆盖此前的设置
     */
    public void setMenu(String[] names, String[] ids, String[] orders) {
        // All three arrays must be non-null, because buildSortItems reads their lengths. They are
        // stored by reference.
        if (PatchProxy.proxy(new Object[]{names, ids, orders}, this, changeQuickRedirect, false, 68934, new Class[]{String[].class, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.names = names;
        this.ids = ids;
        this.orders = orders;
        // Each call rebuilds sortItems and replaces the selection listener, so only the latest
        // arrays take effect.
        initMenu();
    }

    private void initMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buildSortItems();
        // The full names array goes to the menu, so the menu can show more rows than sortItems
        // holds when the arrays differ in length.
        setMenuStringArray(names);
        setOnListMenuSelectedListener(new OnListMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, String menuStr) {
                if (PatchProxy.proxy(new Object[]{new Integer(index), menuStr}, this, changeQuickRedirect, false, 68938, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Skips rows that have no matching item. With 4 names but 3 ids, picking index 3
                // returns here without a callback. The check also relies on setMenu having built
                // sortItems.
                if (index < 0 || index >= sortItems.size()) {
                    return;
                }
                if (sortChangedListener == null) {
                    return;
                }
                // Empty strings are passed when the item at the index is null.
                String sort = "";
                String order = "";

                IStrategyCenter.SortMenuItem sortMenuItem = sortItems.get(index);
                if (sortMenuItem != null) {
                    sort = sortItems.get(index).getSort();
                    order = sortItems.get(index).getOrder();
                }
                // menuStr, the displayed text, is forwarded as mark.
                sortChangedListener.onSortChanged(index, sort, order, menuStr);
            }
        });
    }

    private void buildSortItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sortItems = new ArrayList<IStrategyCenter.SortMenuItem>();
        // Items are built only up to the shortest array. Names of length 4 with ids and orders of
        // length 3 yield 3 items.
        int length = Math.min(Math.min(names.length, ids.length), orders.length);

        for (int i = 0; i < length; i++) {
            IStrategyCenter.SortMenuItem menuItem = new IStrategyCenter.SortMenuItem(names[i], ids[i], orders[i]);
            sortItems.add(menuItem);
        }
    }

    public void setOnSortChangedListener(OnSortChangedListener listener) {
        sortChangedListener = listener;
    }

    public OnSortChangedListener getOnSortChangedListener() {
        return sortChangedListener;
    }

    @Override
    public ListMenuAdapter getAdapter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68935, new Class[0], ListMenuAdapter.class);
        if (proxyResult.isSupported) {
            return (ListMenuAdapter) proxyResult.result;
        }
        // A new adapter instance is created on every call.
        ListMenuAdapter adapter = new CommonSortButtonListMenuAdapter();
        return adapter;
    }

    /**
     * 排序菜单选择监听
     *
     */
    public interface OnSortChangedListener {
        /**
         * 排序变化方法
         */
        public void onSortChanged(int pos, String sort, String order, String mark);

    }

    /**
     * 自定义样式适配器，文字靠右显示，左侧显示排序图标
     */
    public class CommonSortButtonListMenuAdapter extends ListMenuAdapter {

        /**
         * Private, so only the enclosing button can create it.
         */
        private CommonSortButtonListMenuAdapter() {
            super();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 68939, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // A row is built only when no recycled view is offered. A recycled row is passed on
            // unchanged.
            if (convertView == null) {
                List<View> viewCache = new ArrayList<View>();
                LinearLayout layout = new LinearLayout(getContext());
                // AbsListView.LayoutParams is used because the row's parent is a list view: full
                // width, height fitted to content.
                layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // Padding values are raw pixels, not density-scaled.
                layout.setPadding(20, 15, 25, 15);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.contentBackGroundColor));

                TextView textView = new TextView(getContext());
                // Width 0 with weight 1 lets the text take all the width left after the icon.
                // Right gravity pushes the words to the right edge of that area.
                textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                // getDimension returns pixels, which is why the PX unit is used.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.listmenu_textsize));
                textView.setGravity(Gravity.RIGHT);

                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Scaling only shrinks how the icon is drawn. The layout still reserves its full
                // measured size.
                imageView.setScaleX(0.6f);
                imageView.setScaleY(0.6f);

                // The image is added first so the icon sits to the left of the text.
                layout.addView(imageView);
                layout.addView(textView);
                viewCache.add(textView);
                viewCache.add(imageView);

                // The tag list holds the text view at index 0 and the image view at index 1, the
                // reverse of their on-screen order.
                layout.setTag(viewCache);
                convertView = layout;
            }
            // Every row, new or recycled, goes through the inherited getView, and its return value
            // is the row shown.
            convertView = super.getView(position, convertView, parent);
            return convertView;
        }
    }
}
