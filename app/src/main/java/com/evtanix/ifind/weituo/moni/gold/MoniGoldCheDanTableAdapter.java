/*
 * Adapts a list of MoniGoldChedanTableModel rows for a list-style table and produces three kinds
 * of row: a divider row, an empty-data placeholder and a data row. Divider and empty rows are
 * inflated fresh on every call with a null tag, while data rows reuse a convertView only when its
 * tag holds a ViewHolder. Data rows are filled by bindViewHolder, which first calls applyRowColors
 * to pick the text colour and direction icon from the model's chedan status and type. The list
 * comes from setTableData and may be null, which counts as zero rows.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.ifind.weituo.R;

import java.util.List;

public class MoniGoldCheDanTableAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference as given. A null list makes getCount return 0 and getItem
     * return null.
     */
    private List<MoniGoldChedanTableModel> tableData;
    private LayoutInflater inflater;

    public MoniGoldCheDanTableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (tableData != null) {
            return tableData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null. getView then routes a null model to the
        // data-row branch, where bindViewHolder returns early and the row stays unbound.
        if (tableData != null && position < tableData.size()) {
            return tableData.get(position);
        } else {
            return null;
        }
    }

    /**
     * Replaces the list reference only; the displayed rows change once the adapter is notified.
     */
    public void setTableData(List<MoniGoldChedanTableModel> mTableData) {
        this.tableData = mTableData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoniGoldChedanTableModel chedanListmodel = (MoniGoldChedanTableModel) getItem(position);
        // The divider check comes first, so a model flagged both as a divider and as an empty view
        // renders as a divider.
        if (chedanListmodel != null && chedanListmodel.isDivider()) {
            View convertViewDivider = inflater.inflate(R.layout.moni_gold_chedan_table_divider_view, null);
            View divider1 = convertViewDivider.findViewById(R.id.moni_gold_chedan_divider1);
            divider1.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_DDDDDD));
            View divider2 = convertViewDivider.findViewById(R.id.moni_gold_chedan_divider2);
            divider2.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_DDDDDD));
            TextView tv = (TextView) convertViewDivider.findViewById(R.id.moni_gold_chedan_divider_text);
            tv.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_color_999999_8e8e8e));
            View container = convertViewDivider;
            container.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.weituo_global_bg_color));
            // A null tag keeps this view from being treated as a recycled data row, because the
            // data branch reuses convertView only when its tag is non-null.
            container.setTag(null);

            return container;
        } else if (chedanListmodel != null && chedanListmodel.isEmptyView()) {
            View container = inflater.inflate(R.layout.moni_gold_chedan_empty_view, parent, false);
            ViewGroup.LayoutParams para = container.getLayoutParams();
            // The placeholder height is forced to the dp_110 dimension, replacing whatever height
            // the layout declared. Inflating with parent is what gives the view layout params to
            // edit here.
            para.height = context.getResources().getDimensionPixelSize(R.dimen.dp_110);
            container.setLayoutParams(para);
            TextView textView = (TextView) container.findViewById(R.id.nodata_tips);
            textView.setText(context.getResources().getString(R.string.weituo_no_chedan_data));
            textView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_common_text));
            container.setTag(null);

            container.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.weituo_view_container_bg_color));
            return container;
        } else {
            ViewHolder viewHolder = null;
            View root;
            // A convertView with a null tag, such as a recycled divider or empty row, falls
            // through to a fresh inflation instead of being rebound.
            if (convertView != null) {
                Object obj = convertView.getTag();
                if (obj != null) {
                    viewHolder = (ViewHolder) obj;
                }
            }
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                root = inflater.inflate(R.layout.item_view_moni_gold_table, null);
                viewHolder.nameText = (AutoAdaptContentTextView) root.findViewById(R.id.moni_gold_name);
                viewHolder.typeIcon = (ImageView) root.findViewById(R.id.moni_gold_transaction_type);
                viewHolder.baozhengjinText = (AutoAdaptContentTextView) root.findViewById(R.id.moni_gold_baozhengjin);
                viewHolder.chicangText = (AutoAdaptContentTextView) root.findViewById(R.id.moni_gold_chicang);
                // The kemai column of the shared row layout is hidden for this table.
                root.findViewById(R.id.moni_gold_kemai).setVisibility(View.GONE);
                viewHolder.chengbenText = (AutoAdaptContentTextView) root.findViewById(R.id.moni_gold_chengben);
                viewHolder.xianjiaText = (AutoAdaptContentTextView) root.findViewById(R.id.moni_gold_xianjia);
                viewHolder.fudongyingkuiText = (AutoAdaptContentTextView) root.findViewById(R.id.moni_gold_fudongyingkui);
                viewHolder.fuddongRateText = (AutoAdaptContentTextView) root.findViewById(R.id.moni_gold_fuddong_rate);
                viewHolder.dividerView = root.findViewById(R.id.item_divider);
                root.setTag(viewHolder);
            } else {
                root = convertView;
            }
            bindViewHolder(chedanListmodel, viewHolder);

            root.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.weituo_view_container_bg_color));
            return root;
        }
    }

    /**
     * Model fields are placed into the shared row layout by column position, not by view name.
     * Time goes into the baozhengjin view, weituojia into chicang, weituo number into chengben,
     * chengjiao number into xianjia, type into fudongyingkui and weituo status into fuddong rate.
     */
    private void bindViewHolder(MoniGoldChedanTableModel chedanListmodel, ViewHolder viewHolder) {
        if (chedanListmodel == null || viewHolder == null) {
            return;
        }
        applyRowColors(chedanListmodel, viewHolder);
        viewHolder.nameText.setText(chedanListmodel.getName());
        viewHolder.baozhengjinText.setText(chedanListmodel.getTime());
        viewHolder.chicangText.setText(chedanListmodel.getWeituojia());
        viewHolder.chengbenText.setText(chedanListmodel.getWeituoNumber());
        viewHolder.xianjiaText.setText(chedanListmodel.getChengjiaoNumber());
        viewHolder.fudongyingkuiText.setText(chedanListmodel.getType());
        viewHolder.fuddongRateText.setText(chedanListmodel.getWeituoStatus());
        // Because row views are reused, the divider is set visible or gone explicitly on every
        // bind.
        if (chedanListmodel.isNeedShowDivider()) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * A chedan status of "1" gets the common text colour and the plain duo/kong icons. Any other
     * status, including null, gets the ifind_color_666666_a9a9a9 colour and the chedan icon
     * variants.
     */
    private void applyRowColors(MoniGoldChedanTableModel chedanListmodel, ViewHolder holder) {
        holder.dividerView.setBackgroundColor(
                HxThemeManager.getSkinColor(context, R.color.ifind_list_divide_color));
        int textColor;
        int positiveIcon;
        int negativeIcon;
        if (TextUtils.equals("1", chedanListmodel.getChedanStatus())) {
            textColor = HxThemeManager.getSkinColor(context, R.color.ifind_common_text);
            positiveIcon = R.drawable.icon_moni_gold_duo;
            negativeIcon = R.drawable.icon_moni_gold_kong;
        } else {
            textColor = HxThemeManager.getSkinColor(context, R.color.ifind_color_666666_a9a9a9);
            positiveIcon = R.drawable.icon_moni_gold_chedan_duo;
            negativeIcon = R.drawable.icon_moni_gold_chedan_kong;
        }
        holder.nameText.setTextColor(textColor);
        holder.baozhengjinText.setTextColor(textColor);
        holder.chicangText.setTextColor(textColor);
        holder.chengbenText.setTextColor(textColor);
        holder.xianjiaText.setTextColor(textColor);
        holder.fudongyingkuiText.setTextColor(textColor);
        holder.fuddongRateText.setTextColor(textColor);
        int icon = 0;
        // The type text is matched by substring, with 多 tested first, so a type containing both
        // characters shows the positive icon.
        String transactionType = chedanListmodel.getType();
        if (transactionType.contains("多")) {
            icon = positiveIcon;
        } else if (transactionType.contains("空")) {
            icon = negativeIcon;
        }
        // When neither marker is found, the icon is cleared.
        if (icon != 0) {
            holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(icon));
        } else {
            holder.typeIcon.setImageDrawable(null);
        }
    }

    /**
     * Holds the child views of one data row so a recycled row can be rebound without repeated
     * findViewById calls. It is stored as the row view's tag.
     */
    public class ViewHolder {
        AutoAdaptContentTextView nameText;
        ImageView typeIcon;
        AutoAdaptContentTextView baozhengjinText;
        AutoAdaptContentTextView chicangText;
        AutoAdaptContentTextView chengbenText;
        AutoAdaptContentTextView xianjiaText;
        AutoAdaptContentTextView fudongyingkuiText;
        AutoAdaptContentTextView fuddongRateText;
        View dividerView;

        ViewHolder() {}
    }
}
