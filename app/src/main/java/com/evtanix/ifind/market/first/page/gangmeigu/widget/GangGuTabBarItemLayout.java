/*
 * A single tab cell: a LinearLayout holding a label TextView and an indicator view, both looked up
 * by id after inflation. onFinishInflate has to run before setText or setOnSelect, because those
 * use the views it finds. setOnSelect switches between a visible red indicator with red text and
 * an invisible indicator with grey text, reading the colours from SkinManager so they follow the
 * current skin.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GangGuTabBarItemLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields stay null until onFinishInflate finds them in the inflated layout.
     */
    protected TextView textView;
    protected View selectView;

    public GangGuTabBarItemLayout(Context context) {
        super(context);
    }

    public GangGuTabBarItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangGuTabBarItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Clickable and focusable so the whole row takes the click listener set by the tab bar;
        // FOCUS_BEFORE_DESCENDANTS lets the row take focus before its children.
        setClickable(true);
        setFocusable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        textView = findViewById(R.id.tabbar_textview);
        selectView = findViewById(R.id.tabbar_select_view);
    }

    public void setOnSelect(boolean isOnSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOnSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 82894, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(isOnSelect) {
            selectView.setVisibility(VISIBLE);
            selectView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_red_E93030));
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_red_E93030));
        }else{
            // INVISIBLE rather than GONE keeps the indicator's space, so the text does not shift
            // when the selection changes; its background keeps the last colour set.
            selectView.setVisibility(INVISIBLE);
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.market_color_A9A9A9_666666));
        }
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 82893, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        textView.setText(text);
    }
}
