/*
 * Tab widget whose tabs are inflated text labels. createTab inflates each tab and records its
 * title TextView, so setTextColor and setTextSize restyle every tab created so far; tabs created
 * later keep the layout's default style.
 */
package com.evtanix.android.component.qita;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.view.AbstractTabWidget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TextViewTabWidget extends AbstractTabWidget {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by createTab, in creation order.
     */
    private List<TextView> tabTextViews = new ArrayList<TextView>();

    /**
     * 构造函数
     */
    public TextViewTabWidget(Context context) {
        super(context);
    }

    /**
     * 构造函数
     */
    public TextViewTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createTab(String title, Drawable tabItemBackground) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, tabItemBackground}, this,
                changeQuickRedirect, false, 28815, new Class[]{String.class, Drawable.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Inflated against this widget for layout params but not attached; the caller adds the
        // returned view.
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.textview_tabwidget, this,
                false);
        TextView tv = (TextView) tab.findViewById(R.id.tabtitle);
        tv.setText(title);
        tabTextViews.add(tv);
        return tab;
    }

    public void setTextColor(int colorId) {

        if (PatchProxy.proxy(new Object[]{colorId}, this, changeQuickRedirect, false, 28817,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        for (int i = 0; i < tabTextViews.size(); i++) {
            // colorId is a colour state list resource, so the text can change with the tab's
            // state.
            tabTextViews.get(i).setTextColor(getResources().getColorStateList(colorId));
        }
    }

    public void setTextSize(int textSize) {

        if (PatchProxy.proxy(new Object[]{textSize}, this, changeQuickRedirect, false, 28816,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        for (int i = 0; i < tabTextViews.size(); i++) {
            // Passed to TextView.setTextSize(float), which treats the number as sp.
            tabTextViews.get(i).setTextSize(textSize);
        }
    }
}
