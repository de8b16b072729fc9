/*
 * Binds a list of ForecastHistoryDetailBean records to rows of a table shown by an adapter view,
 * one row per record. The host view asks getCount for the row total, then calls getView for each
 * visible position; getView fetches the record through getItem, inflates a new row or reuses a
 * recycled one, and fills four text cells and six divider views. Every overridden method except
 * getItemId first offers its call to PatchProxy and returns the patched result when one is
 * supported, running its own body only otherwise. The list, context and inflater are set once in
 * the constructor and shared by all rows.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.forecast.ForecastUtil;
import com.evtanix.android.forecast.forecast.pojo.ForecastHistoryDetailBean;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ForecastHistoryAccuracyRateTableAdapter extends BaseAdapter {

    // Hot-patch hook: when a patch is installed, PatchProxy may replace a method's result
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;

    private List<ForecastHistoryDetailBean> list;

    private Context context;

    public ForecastHistoryAccuracyRateTableAdapter(Context context,
                                                   List<ForecastHistoryDetailBean> list) {
        this.context = context;
        // Keeps the caller's list reference itself, so items added to or removed from that list
        // later change what getCount and getItem report.
        this.list = list;
        // The inflater is built once from the constructor's context so getView does not have to
        // obtain one per row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Caches the ten child views of one row layout so a recycled row skips the findViewById
     * lookups; one holder is attached to each inflated row as its tag.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView timeId;
        private TextView allAStock;
        private TextView sameIndustry;
        private TextView sameFileMarketValue;
        private View tableLineOne;
        private View tableLineTwo;
        private View tableLineThree;
        private View tableLineFour;
        private View tableLineFive;
        private View tableLineSix;
    }


    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 41086, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Reports 0 rows when no list was given, so the host view asks for no rows against a null
        // list.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 41087, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Reads the list directly with no null or bounds check, so position must lie in
        // 0..getCount()-1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so a record's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 41088, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder mViewHolder;
        // Goes through getItem rather than the list, so a patched getItem also changes what this
        // row shows.
        ForecastHistoryDetailBean bean = (ForecastHistoryDetailBean) getItem(position);

        // A null convertView means no recycled row is available, so a new row is inflated with
        // attachToRoot false; the parent is passed so the row's layout params are resolved against
        // it.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.forecast_history_accuracy_table_item, parent, false);

            mViewHolder.timeId = (TextView) convertView.findViewById(R.id.history_accuracy_rate_table_description_text_view);
            mViewHolder.allAStock = (TextView) convertView.findViewById(R.id.history_accuracy_rate_table_description_content_text_view);
            mViewHolder.sameIndustry = (TextView) convertView.findViewById(R.id.history_accuracy_rate_table_detail_text_view);
            mViewHolder.sameFileMarketValue = (TextView) convertView.findViewById(R.id.history_accuracy_rate_table_detail_content_text_view);
            mViewHolder.tableLineOne = convertView.findViewById(R.id.history_accuracy_rate_table_one);
            mViewHolder.tableLineTwo = convertView.findViewById(R.id.history_accuracy_rate_table_two);
            mViewHolder.tableLineThree = convertView.findViewById(R.id.history_accuracy_rate_table_three);
            mViewHolder.tableLineFour = convertView.findViewById(R.id.history_accuracy_rate_table_four);
            mViewHolder.tableLineFive = convertView.findViewById(R.id.history_accuracy_rate_table_five);
            mViewHolder.tableLineSix = convertView.findViewById(R.id.history_accuracy_rate_table_six);
            // Stores the holder on the row so a later reuse of this same view can recover its
            // children in the else branch.
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row must carry the holder set above; a view inflated elsewhere would fail
            // this cast.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Text, sizes and colors are reapplied on every bind, new or recycled, so nothing from the
        // row's previous record is left showing.
        mViewHolder.timeId.setText(bean.getTimeId());
        // getDimensionPixelOffset yields whole pixels, and COMPLEX_UNIT_PX makes setTextSize take
        // them as raw pixels rather than scaling them again; the time cell uses font_26 while the
        // three ratio cells use font_28.
        mViewHolder.timeId.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.font_26));
        mViewHolder.timeId.setTextColor(ThemeManager.getSkinColor(context, com.fennevex.R.color.gray_666666));
        // The three ratio cells pass the bean's values through
        // ForecastUtil.formatPercentForTwoDecimal, so their shown text depends on that helper's
        // formatting.
        mViewHolder.allAStock.setText(ForecastUtil.formatPercentForTwoDecimal(bean.getAllAStock()));
        mViewHolder.allAStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.font_28));
        mViewHolder.allAStock.setTextColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.new_textcolor));
        mViewHolder.sameIndustry.setText(ForecastUtil.formatPercentForTwoDecimal(bean.getSameIndustry()));
        mViewHolder.sameIndustry.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.font_28));
        mViewHolder.sameIndustry.setTextColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.new_textcolor));
        mViewHolder.sameFileMarketValue.setText(ForecastUtil.formatPercentForTwoDecimal(bean.getSameFileMarketValue()));
        mViewHolder.sameFileMarketValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.font_28));
        mViewHolder.sameFileMarketValue.setTextColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.new_textcolor));
        // All six divider views get the same skin color, looked up anew for each view on each
        // bind.
        mViewHolder.tableLineOne.setBackgroundColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.ifind_gray_EEEEEE));
        mViewHolder.tableLineTwo.setBackgroundColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.ifind_gray_EEEEEE));
        mViewHolder.tableLineThree.setBackgroundColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.ifind_gray_EEEEEE));
        mViewHolder.tableLineFour.setBackgroundColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.ifind_gray_EEEEEE));
        mViewHolder.tableLineFive.setBackgroundColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.ifind_gray_EEEEEE));
        mViewHolder.tableLineSix.setBackgroundColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.ifind_gray_EEEEEE));

        // Returns the view it just filled, whether freshly inflated or recycled.
        return convertView;
    }
}
