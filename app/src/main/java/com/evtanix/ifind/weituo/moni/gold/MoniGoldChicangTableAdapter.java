/*
 * Binds position rows to list item views. The table view hands over a list through setTableData
 * and then calls notifyDataSetChanged. Since only the reference is kept, changes made to that list
 * in place show on the next redraw. getView inflates or recycles a row and caches its child views
 * in a ViewHolder stored as the row's tag. bindItemData then colours the row and fills every field
 * from the model.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MoniGoldChicangTableAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, which the adapter treats as an empty table.
     */
    private List<MoniGoldChicangTablemodel> dataList;
    private Context context;
    private LayoutInflater inflater;

    public MoniGoldChicangTableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference as is and does not redraw. The caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setTableData(List<MoniGoldChicangTablemodel> list) {
        this.dataList = list;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95900, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.dataList != null ? this.dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 95901, new Class[]{Integer.TYPE}, Object.class);
        // Returns null for a position at or past the end, or when there is no data.
        return proxy.isSupported ? proxy.result : (this.dataList == null || i >= this.dataList.size()) ? null : this.dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not follow a row when the list order changes.
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 95902, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view;
        ViewHolder vh;
        // A new row is inflated with no parent and its holder is attached as the tag. A recycled
        // row gets its holder back from the tag.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.item_view_moni_gold_table, null);
            vh = new ViewHolder();
            vh.nameView = view.findViewById(R.id.moni_gold_name);
            vh.typeIcon = view.findViewById(R.id.moni_gold_transaction_type);
            vh.depositView = view.findViewById(R.id.moni_gold_baozhengjin);
            vh.holdingView = view.findViewById(R.id.moni_gold_chicang);
            vh.availableView = view.findViewById(R.id.moni_gold_kemai);
            vh.costView = view.findViewById(R.id.moni_gold_chengben);
            vh.priceView = view.findViewById(R.id.moni_gold_xianjia);
            vh.floatProfitView = view.findViewById(R.id.moni_gold_fudongyingkui);
            vh.profitRateView = view.findViewById(R.id.moni_gold_fuddong_rate);
            vh.dividerView = view.findViewById(R.id.item_divider);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // When getItem returns null, bindItemData does nothing and the row keeps whatever it last
        // showed.
        bindItemData((MoniGoldChicangTablemodel) getItem(position), vh);
        // Set on every bind so that recycled rows pick up the current skin.
        view.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.weituo_view_container_bg_color));
        return view;
    }

    /**
     * Fields are written every time: if the open price is not numeric, the cost view shows "--".
     */
    private void bindItemData(MoniGoldChicangTablemodel model, ViewHolder vh) {
        // Does nothing unless both model and vh are non-null. Colours are applied before the texts
        // are set.
        if (!PatchProxy.proxy(new Object[]{model, vh}, this, changeQuickRedirect, false, 95903, new Class[]{MoniGoldChicangTablemodel.class, ViewHolder.class}, Void.TYPE).isSupported && model != null && vh != null) {
            applyItemColors(model, vh);

            vh.nameView.setText(model.getName());
            vh.depositView.setText(model.getMargin());
            vh.holdingView.setText(model.getShouShu());
            vh.availableView.setText(model.getKeYong());
            // The isNumeric check comes first because Double.valueOf throws on text it cannot
            // parse. The parsed price goes to formatDecimal with a precision argument of 2.
            if (StringUtils.isNumeric(model.getKaiCangJunJia())) {
                String cbamount = MoniGoldTradeUtils.formatDecimal(Double.valueOf(model.getKaiCangJunJia()), 2);
                vh.costView.setText(cbamount);
            } else {
                vh.costView.setText("--");
            }
            // An empty or null latest price shows "--". The margin, lots, available, floating P/L
            // and rate texts are shown exactly as the model gives them.
            if (TextUtils.isEmpty(model.getZuixinjia())) {
                vh.priceView.setText("--");
            } else {
                vh.priceView.setText(model.getZuixinjia());
            }
            vh.floatProfitView.setText(model.getNewFuDongYingKui());
            vh.profitRateView.setText(model.getHoldProfitRate());
        }
    }

    /**
     * Colours are read from the skin on every call. The fixed fields are reset to the normal
     * colour because a recycled row may still carry the colours of another model.
     */
    private void applyItemColors(MoniGoldChicangTablemodel model, ViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{model, holder}, this, changeQuickRedirect, false, 95904, new Class[]{MoniGoldChicangTablemodel.class, ViewHolder.class}, Void.TYPE).isSupported) {
            int colorNormal = HxThemeManager.getSkinColor(context, R.color.ifind_common_text);
            int colorRed = HxThemeManager.getSkinColor(context, R.color.hexin_common_red);
            int colorBlue = HxThemeManager.getSkinColor(context, R.color.ifind_blue_4691EE);

            holder.nameView.setTextColor(colorNormal);
            holder.depositView.setTextColor(colorNormal);
            holder.holdingView.setTextColor(colorNormal);
            holder.availableView.setTextColor(colorNormal);
            holder.costView.setTextColor(colorNormal);
            holder.priceView.setTextColor(colorNormal);
            holder.dividerView.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_list_divide_color));

            // red for profit, blue for loss, normal for zero or non-numeric
            if (StringUtils.isNumeric(model.getNewFuDongYingKui()) && Double.valueOf(model.getNewFuDongYingKui()) > 0) {
                holder.floatProfitView.setTextColor(colorRed);
            } else if (StringUtils.isNumeric(model.getNewFuDongYingKui()) && Double.valueOf(model.getNewFuDongYingKui()) != 0) {
                holder.floatProfitView.setTextColor(colorBlue);
            } else {
                holder.floatProfitView.setTextColor(colorNormal);
            }

            // The rate is judged by its text. For example, "-1.25%" is blue, "--" is normal even
            // though it contains '-', and "0%" is normal. "0.00%" and "3.1%" are red, because only
            // the exact text "0%" counts as zero.
            if (model.getHoldProfitRate().contains("-") && !TextUtils.equals("--", model.getHoldProfitRate())) {
                holder.profitRateView.setTextColor(colorBlue);
            } else if (model.getHoldProfitRate().equals("0%") || TextUtils.equals("--", model.getHoldProfitRate())) {
                holder.profitRateView.setTextColor(colorNormal);
            } else {
                holder.profitRateView.setTextColor(colorRed);
            }

            // If the direction contains neither character, the icon is cleared.
            if (model.getDuoKong().contains("多")) {
                holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_duo));
            } else if (model.getDuoKong().contains("空")) {
                holder.typeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_kong));
            } else {
                holder.typeIcon.setImageDrawable(null);
            }
        }
    }

    /**
     * Filled once per inflated row and kept as its tag, so a recycled row needs no further
     * findViewById lookups.
     */
    public class ViewHolder {
        AutoAdaptContentTextView nameView;
        ImageView typeIcon;
        AutoAdaptContentTextView depositView;
        AutoAdaptContentTextView holdingView;
        AutoAdaptContentTextView availableView;
        AutoAdaptContentTextView costView;
        AutoAdaptContentTextView priceView;
        AutoAdaptContentTextView floatProfitView;
        AutoAdaptContentTextView profitRateView;
        View dividerView;
        ViewHolder() {
        }
    }
}
