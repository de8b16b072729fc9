/*
 * A list adapter that shows each int in items as one row, with the number followed by a section
 * string resource. The row whose value equals selectedIndex is drawn in red and the others in
 * gray. Every getView call inflates and themes a new row through createItemView.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FilterAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int[] items;
    /**
     * Compared against item values, not positions: with items {5, 10} and selectedIndex 10, the
     * second row is highlighted.
     */
    private int selectedIndex;
    Context context;


    public FilterAdapter(Context context, int[] items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items != null ? items.length : 1;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4454, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the boxed int at that position, or null when items is null or the position is at
        // or past the end.
        return items != null && position < items.length ? items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 4455, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Row text is the value concatenated with the mainforces_section string, so item 5 shows
        // as "5" followed by that string.
        return createItemView(items[position] + context.getResources().getString(com.evtanix.ifind.android.R.string.mainforces_section), items[position] == selectedIndex);
    }

    View createItemView(String text, boolean select) {
        // The boolean is passed to the proxy boxed as a Byte, 1 for selected and 0 otherwise.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Byte(select ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4456, new Class[]{String.class, Boolean.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Each row fills the list's width and is dp_48 pixels high.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ApplicationUtil.getApp().getResources().getDimensionPixelOffset(R.dimen.dp_48));
        // Inflated with no parent, so the params set on the next line are the ones the list uses.
        View inflate = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.filter_dialog_list_item, null);
        inflate.setLayoutParams(layoutParams);
        TextView view = inflate.findViewById(hux.m.R.id.text);
        // Divider and background colors are looked up from the current theme each time a row is
        // built.
        inflate.findViewById(R.id.divide).setBackgroundColor(ThemeManager.getThemeColor(context, R.color.gray_EEEEEE));
        inflate.setBackgroundColor(ThemeManager.getThemeColor(context, R.color.white_FFFFFF));
        view.setText(text);
        if (select) {
            view.setTextColor(ThemeManager.getThemeColor(context, R.color.red_E93030));
        } else {
            view.setTextColor(ThemeManager.getThemeColor(context, R.color.gray_323232));
        }
        return inflate;
    }

}
