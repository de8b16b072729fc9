/*
 * Feeds a list view with rows of trade data, one row per item, or a single "no data" row when the
 * list is null or empty. getCount and getView agree on that placeholder: the count is 1 and the
 * row is a freshly inflated empty layout with a centered message. Data rows reuse recycled views
 * through a tag holder, which caches the text views and sets their colors and margins once, when
 * the row is first inflated.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MainForcesListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;


    List<MainForcesServerData.TradeData> tradeList;

    Context context;

    public List<MainForcesServerData.TradeData> getTradeList() {
        return tradeList;
    }

    public MainForcesListAdapter(Context context, List<MainForcesServerData.TradeData> tradeList) {
        this.tradeList = tradeList;
        this.context = context;
    }

    /**
     * Takes a raw List and does not call notifyDataSetChanged, so the list view shows the new data
     * only once that method is called.
     */
    public void setTradeList(List tradeList) {
        this.tradeList = tradeList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4538,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returning 1 for a null or empty list leaves room for the placeholder row that getView
        // builds.
        if (tradeList == null || tradeList.size() == 0)
            return 1;
        return tradeList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect,
                false, 4539, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns null past the end of the list, which includes position 0 while the placeholder
        // row is shown.
        return (tradeList == null || tradeList.size() <= position ? null : tradeList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this,
                changeQuickRedirect, false, 4540, new Class[]{Integer.TYPE, View.class, ViewGroup.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The placeholder is inflated on every call and convertView is ignored; the placeholder
        // has no tag, so if the list view hands it back later as convertView, the tag check below
        // inflates a proper row instead of casting it.
        if (tradeList == null || tradeList.size() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.empty, null);
            TextView textView = (TextView) view.findViewById(hux.m.R.id.text);
            textView.setText(R.string.main_forces_no_data);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16));
            textView.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_323232));
            textView.setGravity(Gravity.CENTER);

            return view;
        }
        final MainForcesServerData.TradeData tradeData = tradeList.get(position);

        ViewHold viewHold;

        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, null);

            // Row height is fixed at the dp_48 dimension and width follows the parent; with no
            // parent, no layout params are set here.
            if (parent != null) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(),
                        ApplicationUtil.getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_48)));
            }

            viewHold = new ViewHold();
            viewHold.nameView = (TextView) convertView.findViewById(com.evtanix.form.R.id.name);
            viewHold.timeView = (TextView) convertView.findViewById(hux.m.R.id.time);
            ViewGroup.LayoutParams nameParams = viewHold.nameView.getLayoutParams();
            ViewGroup.LayoutParams timeParams = viewHold.timeView.getLayoutParams();
            // Margins change only when both views use margin params; otherwise the layout's own
            // margins stay.
            if (nameParams instanceof ViewGroup.MarginLayoutParams && timeParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams nameViewParms = (ViewGroup.MarginLayoutParams) nameParams;
                nameViewParms.leftMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
                nameViewParms.topMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_5);
                ViewGroup.MarginLayoutParams timeVieParams = (ViewGroup.MarginLayoutParams) timeParams;
                timeVieParams.leftMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_16);

            }

            viewHold.volumeView = (TextView) convertView.findViewById(R.id.volume);
            viewHold.dividerView = convertView.findViewById(com.fennevex.R.id.divide);
            viewHold.sumView = (TextView) convertView.findViewById(R.id.sum);
            viewHold.avgPriceView = (TextView) convertView.findViewById(R.id.avgprice);

            // Colors are set only here, when the row is created, and recycled rows keep them.
            viewHold.nameView.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_323232));
            viewHold.volumeView.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_323232));
            viewHold.avgPriceView.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_323232));
            viewHold.sumView.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_323232));
            viewHold.timeView.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_999999));
            viewHold.dividerView.setBackgroundColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_EEEEEE));


            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        //赋值
        if (viewHold != null && viewHold.nameView != null) {
            viewHold.nameView.setText(tradeData.getNature());
            viewHold.timeView.setText(tradeData.getCTime());
            viewHold.volumeView.setText(tradeData.getVolume());
            viewHold.sumView.setText(tradeData.getValue());
            viewHold.avgPriceView.setText(tradeData.getAvgPrice());

        }

        return convertView;
    }


    /**
     * Holds the views of one row so recycled rows skip the lookups; it is an inner class, so each
     * instance keeps a reference to the adapter.
     */
    public class ViewHold {
        public TextView nameView;
        public TextView timeView;
        public TextView volumeView;
        public View dividerView;
        public TextView sumView;
        public TextView avgPriceView;

        ViewHold() {}
    }
}
