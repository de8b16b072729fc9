/*
 * Group header variant whose layout also holds a list header that is shown only while the group is
 * expanded. getView swaps the inflated layout, and getGroupView runs the base binding first, then
 * toggles that header.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.view.View;

import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HQGroupItemAh extends HQGroupItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HQGroupItemAh() {
    }

    @Override
    public View getView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80081, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return ((Activity) context).getLayoutInflater().inflate(R.layout.hangqing_ah_label_bar, null);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView}, this, changeQuickRedirect, false, 80082, new Class[]{Integer.TYPE, Boolean.TYPE, View.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        int visibility = isExpanded ? View.VISIBLE : View.GONE;
        // The base binding runs first, so the header is toggled on a fully bound row; a view
        // without the header, such as a reused view of another layout, is returned as the base
        // left it.
        View labelView = super.getGroupView(groupPosition, isExpanded, convertView);
        View mAHebangListHeader = labelView.findViewById(R.id.ll_ah_listheader);
        if (mAHebangListHeader == null) {
            return labelView;
        }
        mAHebangListHeader.setVisibility(visibility);
        // The empty listener makes the header clickable, so taps on it are consumed there and have
        // no effect.
        mAHebangListHeader.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
        return labelView;
    }
}
