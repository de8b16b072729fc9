/*
 * Tab item for the search tab bar that switches its label and bottom line between a default look
 * and a selected look. onFinishInflate looks up the label TextView and the bottom line View. The
 * styling methods then set the text size from dimension resources, the text color through
 * SkinManager, and the line's visibility. Each styling method checks these views for null, so
 * calls made before inflation finishes change nothing.
 */
package com.evtanix.android.component.searchdata.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.BaseTabItem;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchTabItem extends BaseTabItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tabNameView;
    private View bottomLineView;

    public SearchTabItem(Context context) {
        super(context);
    }

    public SearchTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31034, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        tabNameView = findViewById(R.id.tabbar_item_textview);
        bottomLineView = findViewById(com.evtanix.form.R.id.bottomLine);
    }

    @Override
    public void setDefaultBg(boolean isShowRedPoint) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowRedPoint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 31036, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The red-point flag is ignored; this does the same as the no-argument version.
        setDefaultBg();
    }

    @Override
    public void setDefaultBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31035, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (tabNameView != null && bottomLineView != null) {
            float defaultSize =
                    getResources().getDimension(com.evtanix.form.R.dimen.search_tab_textsize);
            // getDimension already returns pixels, so the size is applied in px; the default sp
            // unit would scale it a second time.
            tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
            tabNameView.setTextColor(
                    SkinManager.getInstance().getColor(R.color.search_tab_default_text_color));
            // INVISIBLE keeps the line's space in the layout, so the tab keeps the same height in
            // both states.
            bottomLineView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setSelectedBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31037, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (tabNameView != null && bottomLineView != null) {
            float selectedSize =
                    getResources().getDimension(com.evtanix.form.R.dimen.search_tab_textsize_selected);
            tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize);
            tabNameView.setTextColor(
                    SkinManager.getInstance().getColor(R.color.search_tab_selected_text_color));
            bottomLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initTheme() {

    }

    @Override
    public void showNewTip(boolean isShow) {

    }

    @Override
    public void setStyleOnlyOneTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31039, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (tabNameView != null) {
            // Applies the default look, which hides the bottom line, then aligns the label to the
            // left and centers it vertically. The gravity is still set when only the bottom line
            // is missing and setDefaultBg does nothing.
            setDefaultBg();
            tabNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    @Override
    public void setTabName(String tabName) {
        if (PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 31038, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // A null name is ignored, so the label keeps its previous text.
        if (tabNameView != null && null != tabName) {
            tabNameView.setText(tabName);
        }
    }


}
