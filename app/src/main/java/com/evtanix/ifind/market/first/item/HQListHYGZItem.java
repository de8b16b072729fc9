/*
 * Shows one row with a name, a price and a signed zdf value, read by childPosition from the view
 * model's HQDataModel. Price and zdf colors come from the model's color ids, adjusted for night
 * mode. The row view is reused through its tag, and any click listener left on it is removed on
 * every bind.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.view.IViewItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;

public class HQListHYGZItem implements IViewItem {
    private Context context;
    private HxViewModel viewModel;
    private Drawable background;
    private int index;
    private LinkedTreeMap<String, Object> extData;

    /**
     * Holds the three row TextViews and is stored as the view's tag so recycled rows skip the
     * lookups.
     */
    public static class ViewHolderHYGZ {
        public TextView name;
        public TextView price;
        public TextView zdf;

        ViewHolderHYGZ() {}
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }



    @Override
    public void onForeground(boolean pull) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public View buildView(View convertView, int groupPosition, final int childPosition) {

        View v;
        ViewHolderHYGZ viewHolderHYGZ;

        // Only a view tagged with this holder type is reused. Any other convertView is replaced by
        // a freshly inflated one.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderHYGZ)) {
            v = ((Activity) context).getLayoutInflater().inflate(R.layout.view_shanghaitong_industry, null);
            viewHolderHYGZ = new ViewHolderHYGZ();
            viewHolderHYGZ.name = (TextView) v.findViewById(R.id.view_simple_table_item_name);
            viewHolderHYGZ.price = (TextView) v.findViewById(R.id.view_simple_table_item_price);
            viewHolderHYGZ.zdf = (TextView) v.findViewById(R.id.view_simple_table_item_zdf);
            v.setTag(viewHolderHYGZ);
        } else {
            viewHolderHYGZ = (ViewHolderHYGZ) convertView.getTag();
            v = convertView;
        }
        // Removes a listener that a recycled view may still carry, so rows of this item never
        // react to taps.
        v.setOnClickListener(null);
        // This requires setModel to have been called first.
        HQDataModel dataModel = (HQDataModel) viewModel.getData();
        String name = "";

        String price = "";
        int colorPrice = 0;
        String zdf = "";
        int colorZdf = 0;


        // Rows outside totalSize are shown with empty texts.
        if (dataModel != null && dataModel.totalSize > childPosition) {
            name = dataModel.getValueById(childPosition,55);
            name=name.equals("--")?"--":name;
            // replaceAll removes every plain space character, so "A B C" becomes "ABC", while tabs
            // and other whitespace remain.
            name=name.replaceAll(" ","");

            SkinManager.getInstance().getColor(R.color.new_textcolor);
            int colorId = dataModel.getColorById(childPosition,36000);
            // The color id is passed through adjustColorForNight before being mapped to a theme
            // color. The color is set on the view before its text.
            colorPrice =  HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(colorId),context);
            viewHolderHYGZ.price.setTextColor(colorPrice);
            price = dataModel.getValueById(childPosition,36000);
            // The zdf color comes from the same column id 36001 that its text is read from.
            colorId = dataModel.getColorById(childPosition,36001);
            colorZdf =  HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(colorId),context);
            viewHolderHYGZ.zdf.setTextColor(colorZdf);
            zdf = dataModel.getValueById(childPosition,36001);
            // StringUtils.formatWithSign gets a new StringBuffer on every bind, and its result
            // replaces the raw zdf text.
            zdf = StringUtils.formatWithSign(zdf,new StringBuffer());
            viewHolderHYGZ.name.setText(name);
            viewHolderHYGZ.price.setText(price);
            viewHolderHYGZ.zdf.setText(zdf);

        } else {
            // Only the three texts are set to empty strings here. The text colors from an earlier
            // bind are left unchanged.
            viewHolderHYGZ.name.setText(name);
            viewHolderHYGZ.price.setText(price);
            viewHolderHYGZ.zdf.setText(zdf);
        }
        return v;
    }

    @Override
    public void setExtData(LinkedTreeMap<String, Object> linkedTreeMap) {
    }

    @Override
    public void setModel(IModel iModel) {
        // Throws ClassCastException for any IModel that is not an HxViewModel.
        this.viewModel = (HxViewModel) iModel;
    }

    @Override
    public void onParam(EQParam eqParam) {

    }
}
