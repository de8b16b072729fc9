/*
 * Shows a list of names above an anchor view and reports the chosen name with its matching id.
 * setItems supplies the arrays and discards any built popup, show builds the popup lazily from the
 * current arrays, and an item click dismisses the popup before calling the listener.
 */
package com.evtanix.hexinuilib.widget.pop;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 列表Popupwindow，有多个条目供选择
 *
 */
public class ListPopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View anchor;

    private PopupWindow popupWindow;

    private OnItemClickListener itemClickListener;

    private int yOffset = 0;

    private String[] items;
    private int[] itemIds;

    public ListPopupWindow(View anchor) {
        this.anchor = anchor;
    }

    /**
     * 创建popupwindow
     */
    private void createPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds nothing when there are no names or when the id array is missing or has a
        // different length; show then finds no popup, does nothing, and tries to build again on
        // its next call.
        String[] names = this.items;
        if (names == null || names.length == 0) {
            return;
        }
        int[] ids = this.itemIds;
        if (ids == null || ids.length != names.length) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this.anchor.getContext());
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.listpopupwindow_contentview, (ViewGroup) null);
        View.OnClickListener itemClickHandler = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58421, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ListPopupWindow.this.popupWindow.dismiss();
                // Each item view is tagged with its index, so a missing or out-of-range tag gives
                // an empty name and id -1 instead of failing.
                Object tag = view.getTag();
                int intValue = -1;
                if (tag != null) {
                    intValue = ((Integer) tag).intValue();
                }
                int i = -1;
                String str = "";
                if (intValue >= 0 && intValue < ListPopupWindow.this.items.length) {
                    str = ListPopupWindow.this.items[intValue];
                    i = ListPopupWindow.this.itemIds[intValue];
                }
                if (ListPopupWindow.this.itemClickListener != null) {
                    ListPopupWindow.this.itemClickListener.onItemClick(str, i);
                }
            }
        };
        for (int i = 0; i < this.items.length; i++) {
            String str = this.items[i];
            TextView textView = (TextView) inflater.inflate(R.layout.listpopupwindow_item, viewGroup, false);
            textView.setText(str);
            textView.setTag(Integer.valueOf(i));
            textView.setOnClickListener(itemClickHandler);
            viewGroup.addView(textView);
        }
        // Width follows the anchor's measured width and height wraps the content (-2), so the
        // anchor must already be measured or the popup is 0 wide.
        PopupWindow popupWindow = new PopupWindow((View) viewGroup, this.anchor.getMeasuredWidth(), -2);
        this.popupWindow = popupWindow;
        popupWindow.setAnimationStyle(R.style.report_table_popupwindow_anim_style);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        // A background drawable is set so that, together with the outside-touchable and focusable
        // flags, outside touches can dismiss the popup.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measuring with an unspecified size gives the list its natural height, used to lift the
        // popup: for an anchor 40 px high and a list 120 px high, yOffset is -160, so
        // showAsDropDown puts the list's bottom at the anchor's top.
        viewGroup.measure(0, 0);
        this.yOffset = -(this.anchor.getMeasuredHeight() + viewGroup.getMeasuredHeight());
    }

    /**
     * Keeps the arrays by reference and drops any popup already built, so the next show rebuilds
     * the list from the new arrays.
     */
    public void setItems(String[] names, int[] ids) {
        this.items = names;
        this.itemIds = ids;
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reuses a popup built earlier, together with its yOffset, until setItems discards it.
        if (this.popupWindow == null) {
            createPopup();
        }
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.showAsDropDown(this.anchor, 0, this.yOffset);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String name, int mapid);
    }
}
