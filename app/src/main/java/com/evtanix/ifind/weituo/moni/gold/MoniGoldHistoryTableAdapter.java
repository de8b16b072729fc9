/*
 * Shows MoniGoldHistoryTableModel rows, for history orders or fills, as a table-style list.
 * getView inflates item_view_moni_gold_table for a new row and stores its cells in a ViewHolder
 * kept as the view's tag. bindItemView then colours the cells from the current skin through
 * applyItemTheme and writes the model's strings into them. The list set by setTableData is read
 * directly by getCount and getItem. Each method that calls PatchProxy.proxy returns the proxied
 * result when it is supported, instead of running its own body.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 历史委托，成交 的 表格数据
 */
public class MoniGoldHistoryTableAdapter extends BaseAdapter {
    /**
     * Hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 数据列表
     */
    private List<MoniGoldHistoryTableModel> tableData;
    /**
     * Used to look up skin colours for text, divider and row background.
     */
    private Context context;
    /**
     * Built once from the constructor's context and reused for every inflated row.
     */
    private LayoutInflater inflater;

    public MoniGoldHistoryTableAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Fills one row. A null model, such as the null getItem returns past the end of the list, or a
     * null holder, returns before any view is touched. The theme is applied on every bind, so a
     * recycled row also takes up a skin change made after it was inflated.
     */
    private void bindItemView(MoniGoldHistoryTableModel model, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{model, holder}, this, changeQuickRedirect, false, 95945,
                new Class[]{MoniGoldHistoryTableModel.class, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (model == null || holder == null) {
            return;
        }
        applyItemTheme(model, holder);

        holder.nameView.setText(model.getName());
        holder.timeView.setText(model.getTime());
        holder.priceView.setText(model.getPrice());
        holder.countView.setText(model.getCount());
        holder.typeView.setText(model.getType());
        holder.otherView.setText(model.getOther());
    }

    /**
     * One skin lookup gives the text colour for all six text cells. The icon is chosen by
     * substring: a type containing 多 gets the duo icon, otherwise one containing 空 gets the kong
     * icon, otherwise the icon is cleared so a recycled row does not keep an old one. 多 is tested
     * first, so text containing both shows duo. getType() is dereferenced, so the model's type is
     * expected to be non-null.
     */
    private void applyItemTheme(MoniGoldHistoryTableModel model, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{model, holder}, this, changeQuickRedirect, false, 95946,
                new Class[]{MoniGoldHistoryTableModel.class, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        int textColor = HxThemeManager.getSkinColor(context,R.color.ifind_common_text);
        holder.nameView.setTextColor(textColor);
        holder.timeView.setTextColor(textColor);
        holder.priceView.setTextColor(textColor);
        holder.countView.setTextColor(textColor);
        holder.typeView.setTextColor(textColor);
        holder.otherView.setTextColor(textColor);

        //分割线
        holder.dividerView.setBackgroundColor(HxThemeManager.getSkinColor(context,R.color.ifind_list_divide_color));

        //多空
        if( model.getType().contains("多"))
            holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_duo));
        else if( model.getType().contains("空"))
            holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_kong));
        else
            holder.typeIcon.setImageDrawable(null);
    }

    /**
     * Stores the caller's list reference as is. No change notification is sent from here.
     */
    public void setTableData(List<MoniGoldHistoryTableModel> tableData) {
        this.tableData = tableData;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 95942, new Class[]{}, Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        } else {
            // A null list counts as zero rows.
            return  tableData != null ? tableData.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 95943, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported){
            return (Object) result.result;
        } else {
            // Returns null for a null list or for a position at or past the end. For example, with
            // 3 rows, position 3 gives null.
            return tableData != null && position < tableData.size() ? this.tableData.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent}, this, changeQuickRedirect, false, 95944, new Class[]{Integer.TYPE,View.class,ViewGroup.class}, View.class);
        if (result.isSupported){
            return (View) result.result;
        } else {
            ViewHolder holder = null;
            // A null convertView means a brand-new row: inflate it and find its cells once.
            // Otherwise the cached holder is reused.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_view_moni_gold_table, null);
                holder.nameView = (AutoAdaptContentTextView) convertView.findViewById(R.id.moni_gold_name);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.moni_gold_transaction_type);
                // Cells are found by layout id, so the time goes into the moni_gold_baozhengjin
                // slot, the price into moni_gold_chicang, and so on. The on-screen column order
                // follows the layout.
                holder.timeView = (AutoAdaptContentTextView) convertView.findViewById(R.id.moni_gold_baozhengjin);
                holder.priceView = (AutoAdaptContentTextView) convertView.findViewById(R.id.moni_gold_chicang);
                holder.countView = (AutoAdaptContentTextView) convertView.findViewById(R.id.moni_gold_kemai);
                holder.typeView = (AutoAdaptContentTextView) convertView.findViewById(R.id.moni_gold_chengben);
                holder.otherView = (AutoAdaptContentTextView) convertView.findViewById(R.id.moni_gold_xianjia);
                // part4 is hidden only when a row is inflated. Recycled rows were all inflated
                // through this branch, so it stays hidden on them.
                View split2 = convertView.findViewById(R.id.part4);
                split2.setVisibility(View.GONE);
                holder.dividerView = convertView.findViewById(R.id.item_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cast is sound because getItem yields either a list element or null, and
            // bindItemView ignores null.
            bindItemView((MoniGoldHistoryTableModel) getItem(position), holder);
            // The background colour is set again on every call so it follows the current skin.
            convertView.setBackgroundColor(HxThemeManager.getSkinColor(context,R.color.weituo_view_container_bg_color));
            return convertView;
        }
    }

    /**
     * Cache of one inflated row's cell views, kept in the row's tag so findViewById runs only once
     * per row.
     */
    public class ViewHolder {

        AutoAdaptContentTextView nameView; //合约

        ImageView typeIcon; //多空

        AutoAdaptContentTextView timeView; //时间

        AutoAdaptContentTextView priceView; //价格

        AutoAdaptContentTextView countView; //数量

        AutoAdaptContentTextView typeView; //买涨，买跌

        AutoAdaptContentTextView otherView; //其他

        View dividerView; //分割线

        ViewHolder() {
        }
    }
}
