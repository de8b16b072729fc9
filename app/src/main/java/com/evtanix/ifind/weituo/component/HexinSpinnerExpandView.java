/*
 * A themed dropdown list that hosts a ListView, fills it from a string array and passes item
 * clicks on to a caller-supplied listener. onFinishInflate finds the list and applies skin
 * drawables and theme colours to it. Each setAdapter variant builds a WeituoYYBAdapter, installs
 * it, registers this view as the list's click handler and stores the caller's listener.
 * onItemClick then forwards each click together with the adapter's type. setAdapter must run only
 * after inflation, because listView is assigned in onFinishInflate.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Item展开View
 */

public class HexinSpinnerExpandView extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Hot-patch redirect that PatchProxy checks at the top of each patched method; when a patch
     * reports the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView listView;
    private WeituoYYBAdapter adapter;
    private IHexinSpinnerExpandListOnItemClickLister itemClickListener;

    public HexinSpinnerExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinSpinnerExpandView(Context context) {
        super(context);
    }

    /**
     * Drops the references that onItemClick needs, so later clicks are ignored; the ListView still
     * holds the adapter it was given earlier.
     */
    public void clearData() {
        if (null != adapter) {
            adapter = null;
        }
        if (null != itemClickListener) {
            itemClickListener = null;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // listView is assigned only here, so calling setAdapter before inflation finishes would
        // dereference null.
        this.listView = (ListView) findViewById(R.id.yyb_listview);
        this.listView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_pulldown_listview_bg));
        this.listView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color)));
        this.listView.setDividerHeight(1);
        this.listView.setSelector(HxThemeManager.resolveDayKey(getContext(), R.drawable.bg_common_list_item));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 88795, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both must be set, so clicks before any setAdapter or after clearData are ignored. The
        // adapter's type lets one listener tell apart several lists.
        if (this.itemClickListener != null && this.adapter != null) {
            this.itemClickListener.onItemClick(adapterView, view, position, id, adapter.getType());
        }
    }

    /**
     * Each call replaces the previous adapter and listener with no need to call clearData first.
     */
    public void setAdapter(Context context, String[] textStr, int type, IHexinSpinnerExpandListOnItemClickLister listener) {
        if (PatchProxy.proxy(new Object[]{context, textStr, new Integer(type), listener}, this, changeQuickRedirect, false, 88792, new Class[]{Context.class, String[].class, Integer.TYPE, IHexinSpinnerExpandListOnItemClickLister.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter = new WeituoYYBAdapter(context, textStr, type);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        itemClickListener = listener;
    }

    /**
     * 设置适配器
     *
     * @param context
     * @param textStr
     * @param type
     * @param listener
     */
    public void setAdapter(Context context, String[] textStr, int type, IHexinSpinnerExpandListOnItemClickLister listener, int centerType) {
        // Same as the four-argument form, except that centerType is also passed to the adapter.
        if (PatchProxy.proxy(new Object[]{context, textStr, new Integer(type), listener, new Integer(centerType)}, this, changeQuickRedirect, false, 88793, new Class[]{Context.class, String[].class, Integer.TYPE, IHexinSpinnerExpandListOnItemClickLister.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter = new WeituoYYBAdapter(context, textStr, type, centerType);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.itemClickListener = listener;
    }

    /**
     * Same as the four-argument form, and also gives the adapter a dismiss listener.
     */
    public void setAdapter(Context context, String[] textStr, int type, IHexinSpinnerExpandListOnItemClickLister listener, IHexinSpinnerDismissListener closeListener) {
        if (PatchProxy.proxy(new Object[]{context, textStr, new Integer(type), listener, closeListener}, this, changeQuickRedirect, false, 88794, new Class[]{Context.class, String[].class, Integer.TYPE, IHexinSpinnerExpandListOnItemClickLister.class, IHexinSpinnerDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter = new WeituoYYBAdapter(context, textStr, type);
        // Set before the adapter is attached, so the list never holds an adapter that lacks its
        // dismiss listener.
        this.adapter.setDismissListener(closeListener);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        this.itemClickListener = listener;
    }


    /**
     * Receives the standard click arguments plus the adapter type taken at click time.
     */
    public interface IHexinSpinnerExpandListOnItemClickLister {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id, int type);
    }

    /**
     * Handed only to the adapter through setDismissListener; this view never calls it itself.
     */
    public interface IHexinSpinnerDismissListener {
        void closePopupWindow();

        void deleteSpinnerItem();
    }
}
