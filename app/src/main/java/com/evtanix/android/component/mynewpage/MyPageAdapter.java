/*
 * Feeds a list of MyPageContentBean to a list widget: getCount and getItem read the shared list,
 * and getView inflates or reuses a my_new_page_item row, then fills its icon, title, description,
 * arrow and red dot from the bean at that position. Colors and drawables come through SkinManager,
 * so rows follow the current skin. The list is held by reference, so the owner's changes show on
 * the next getCount and getView calls.
 */
package com.evtanix.android.component.mynewpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.mynewpage.bean.MyPageContentBean;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

public class MyPageAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to inflate rows and to look up drawable ids by name.
     */
    private Context context;
    /**
     * These view fields are overwritten on every getView call and only point at the row most
     * recently bound.
     */
    private ImageView iconView;
    private ImageView arrowView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView redPointView;
    /**
     * Not copied; the caller's list is read directly, so it must not be null.
     */
    private LinkedList<MyPageContentBean> items;

    public MyPageAdapter(LinkedList<MyPageContentBean> mData, Context context) {
        this.items = mData;
        this.context = context;
    }

    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27012, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return this.items.size();
    }

    public Object getItem(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 27013, new Class[]{Integer.TYPE}, Object.class);
        return proxyResult.isSupported ? proxyResult.result : this.items.get(i);
    }

    /**
     * Uses the position itself as the id, so ids change if the list is reordered.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Child views are looked up by id on each call, so a recycled view only needs to be a
     * RelativeLayout built from my_new_page_item.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        RelativeLayout relativeLayout;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 27014, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (view == null) {
            // Passes the parent for layout parameters but does not attach, because the list widget
            // adds the row itself.
            relativeLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.my_new_page_item, viewGroup, false);
            itemView = relativeLayout;
        } else {
            relativeLayout = (RelativeLayout) view;
            itemView = view;
        }
        this.iconView = (ImageView) relativeLayout.findViewById(R.id.ifind_my_new_page_content_icon);
        this.arrowView = (ImageView) relativeLayout.findViewById(R.id.ifind_iv_jump);
        this.titleView = (TextView) relativeLayout.findViewById(R.id.ifind_tv_my_page_title);
        this.descriptionView = (TextView) relativeLayout.findViewById(R.id.ifind_tv_my_page_description);
        this.redPointView = (TextView) relativeLayout.findViewById(R.id.my_new_page_redpoint);
        MyPageContentBean bean = this.items.get(i);
        // The bean's img is a drawable resource name resolved at runtime through ResFinder rather
        // than a compiled id.
        SkinManager.getInstance().setImageResource(this.iconView, ResFinder.getResourceId(this.context, bean.getImg(), "drawable"));
        this.titleView.setText(bean.getName());
        this.descriptionView.setText(bean.getDescription());
        // Both branches set enabled state, colors and arrow, because a recycled row may still
        // carry the other state from its previous position.
        if (!bean.isClickable()) {
            itemView.setEnabled(false);
            this.titleView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_cccccc));
            this.descriptionView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_343434_cacaca));
            this.arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.my_page_arrow_disable));
        } else {
            itemView.setEnabled(true);
            this.titleView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_323232));
            this.descriptionView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_8e8e8e_999999));
            this.arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.my_page_arrow));
        }
        // Hidden with GONE rather than INVISIBLE, so the dot takes no space when the entry is
        // read.
        if (bean.isUnread()) {
            this.redPointView.setVisibility(View.VISIBLE);
        } else {
            this.redPointView.setVisibility(View.GONE);
        }
        return itemView;
    }
}
