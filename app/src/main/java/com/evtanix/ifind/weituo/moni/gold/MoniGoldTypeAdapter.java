/*
 * Adapts a list of MoniGoldMetalModel entries to rows that show each entry's name and code. The
 * row whose code equals the selected code is drawn in red and the others in the common text color.
 * The list is held by reference, and selection is compared by code string.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

import java.util.List;

/**
 * 模拟贵金属类型选择adapter
 */
public class MoniGoldTypeAdapter extends BaseAdapter {
    /**
     * Held by reference as passed in. A null list is treated as empty by getCount.
     */
    private List<MoniGoldMetalModel> metalModels;
    private LayoutInflater inflater;
    private String selectedCode;
    private Context context;

    public MoniGoldTypeAdapter(List<MoniGoldMetalModel> models, Context context) {
        this.metalModels = models;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return metalModels != null ? metalModels.size() : 0;
    }

    @Override
    public MoniGoldMetalModel getItem(int position) {
        // Only the upper bound is checked, so a position at or past the end returns null.
        if (metalModels != null && position < metalModels.size()) {
            return metalModels.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedCode(String code) {
        // Only stores the code. The caller must refresh the list, for example with
        // notifyDataSetChanged, before rows recolor.
        selectedCode = code;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dialog_transaction_type, null);
        }
        // Background and both text colors are set on every bind because a recycled row keeps the
        // colors of its previous item.
        convertView.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.weituo_view_container_bg_color));
        TextView typeName = (TextView) convertView.findViewById(R.id.tv_typeName);
        TextView typeCode = (TextView) convertView.findViewById(R.id.tv_typeCode);
        typeName.setText(getItem(position).name);
        typeCode.setText(getItem(position).code);
        if (TextUtils.equals(getItem(position).code, selectedCode)) {
            typeName.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_red_E93030));
            typeCode.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_red_E93030));
        } else {
            typeName.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_common_text));
            typeCode.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_common_text));
        }
        return convertView;
    }

}
