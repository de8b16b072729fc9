/*
 * Group header variant with its own layout and a three-column list header visible only while the
 * group is expanded. After the base binding, getGroupView writes the header's column titles and
 * styles on every call, so a recycled row always gets the same labels.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HQGroupItemHYGZ extends HQGroupItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HQGroupItemHYGZ() {
    }

    @Override
    public View getView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80085, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return ((Activity) context).getLayoutInflater().inflate(R.layout.hangqing_hygz_label_bar, null);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView}, this, changeQuickRedirect, false, 80086, new Class[]{Integer.TYPE, Boolean.TYPE, View.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        int visibility = isExpanded ? View.VISIBLE : View.GONE;
        // Base binding first; the list header is toggled and styled afterwards so nothing in the
        // base binding overrides it.
        View labelView = super.getGroupView(groupPosition, isExpanded, convertView);
        View mHYGZListHeader = labelView.findViewById(R.id.ll_hygz_listheader);
        // A view without the header, such as a reused view of another layout, is returned as the
        // base left it.
        if (mHYGZListHeader == null) {
            return labelView;
        }
        mHYGZListHeader.setVisibility(visibility);
        // The empty listener makes the header clickable, so taps on it are consumed there and have
        // no effect.
        mHYGZListHeader.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });

        TextView hangyeName = mHYGZListHeader.findViewById(R.id.view_simple_table_item_name);
        hangyeName.setText("行业名称");
        hangyeName.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
        // getDimensionPixelSize already converts the dimension to pixels, so the size is applied
        // in px units to avoid scaling it twice.
        hangyeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.DP_14));

        TextView hangyeA = mHYGZListHeader.findViewById(R.id.view_simple_table_item_price);
        hangyeA.setText("A股PE[TTM]");
        // The two value columns get the default typeface set explicitly, overriding any typeface
        // their layout gives them.
        hangyeA.setTypeface(Typeface.DEFAULT);
        hangyeA.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.DP_14));
        hangyeA.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));

        TextView hangyeH = mHYGZListHeader.findViewById(R.id.view_simple_table_item_zdf);
        hangyeH.setText("H股PE[TTM]");
        hangyeH.setTypeface(Typeface.DEFAULT);
        hangyeH.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.DP_14));
        hangyeH.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
        return labelView;
    }
}
