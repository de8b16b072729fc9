/*
 * Backs a custom list view with rows of DxjlDataModel items: setData copies the incoming list,
 * records a label and asks the attached HXCustomListView to redraw, after which the list reads
 * getCount and getItem and builds each row through getView, which hands off to bindView. Rows are
 * inflated once and then reused through a view holder kept in the row's tag. setListView has to be
 * called before setData for a data change to request a redraw. getView, setData, getCount, getItem
 * and bindView first let PatchProxy answer the call and return its result when isSupported is set.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.dxjl.interfaces.FenshiListViewAdapter;
import com.evtanix.ifind.market.detail.handicap.dxjl.view.HXCustomListView;
import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name:FenshiPankouDxjlListAdapter
 * Function:个股盘口页列表适配器类
 */
public class FenshiPankouDxjlListAdapter implements FenshiListViewAdapter
{
        /**
         * Passed to every PatchProxy.proxy call in this class; nothing here assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The adapter's own copy of the last list given to setData, or null; getCount and getItem
         * treat null as an empty list.
         */
        private List<DxjlDataModel> dataModels ;
        private Context context;
        /**
         * -1 means no layout was given, and bindView then inflates pankou_dxjl_list_item instead.
         */
        private int layoutResId = -1;
        /**
         * Label from the last setData call, kept only so callers can read it back through
         * getCurrentLabel.
         */
        private int currentLabel;
        /**
         * Optional; when set, setData calls notifyAllDataChanged on it.
         */
        private HXCustomListView listView;

        public FenshiPankouDxjlListAdapter(Context context) {
                super();
                this.context = context ;
        }

        /**
         * The given layout replaces the default row and must contain the txt_time,
         * txt_show_stock_name, txt_show_type_name and txt_show_value TextViews that bindView casts
         * to.
         */
        public FenshiPankouDxjlListAdapter(Context context, @LayoutRes int resource) {
                super();
                this.context = context ;
                this.layoutResId = resource;
        }

        /**
         * convertView is either null or a row this adapter built earlier, since bindView reads its
         * tag back as a PankouDXJLViewHolder.
         */
        @Override
        public View getView(int position, View convertView) {
                PatchProxyResult result = PatchProxy
                        .proxy(new Object[] { new Integer(position), convertView }, this, changeQuickRedirect, false,
                                73738, new Class[] { int.class, View.class },
                                View.class);
                if (result.isSupported) {
                        return (View) result.result;
                }
                return bindView(position, convertView);
        }

        public int getCurrentLabel()
        {
                return this.currentLabel;
        }

        /**
         * Returns the adapter's copy by reference, so changes made through it reach getCount and
         * getItem directly without another setData.
         */
        public List<DxjlDataModel> getDataModels()
        {
                return this.dataModels;
        }

        public void  setListView(HXCustomListView listView) {
                this.listView = listView;
        }

        /**
         *重新设置该类的数据
         * @param dataModels 新数据
         */
        public void setData(List<DxjlDataModel> dataModels, int label) {
                // When PatchProxy handles the call, the copy, the label and the redraw below are
                // all skipped.
                if (PatchProxy.proxy(new Object[] { dataModels, new Integer(label) }, this, changeQuickRedirect, false,
                        73735, new Class[] { List.class, Integer.TYPE },
                        Void.TYPE).isSupported) {
                        return;
                }
                if(dataModels != null){
                        // Copying means later edits to the caller's list don't reach the rows
                        // until setData is called again.
                        this.dataModels = new ArrayList<>(dataModels) ;
                }else{
                        // A null list clears the rows, because getCount then reports 0.
                        this.dataModels = null ;
                }
                this.currentLabel = label;
                // Without an attached list view the data and label are stored but no redraw is
                // requested.
                if (listView != null) {
                        this.listView.notifyAllDataChanged();
                }
        }

        /**
         * 获取总个数
         */
        @Override
        public int getCount()
        {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73736,
                        new Class[0], Integer.TYPE);
                if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                }
                if(dataModels != null){
                        return dataModels.size() ;
                }else{
                        return 0 ;
                }
        }

        @Override
        public Object getItem(int position)
        {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                        changeQuickRedirect, false, 73737, new Class[]{Integer.TYPE},
                        Object.class);
                if (result.isSupported) {
                        return result.result;
                }

                // Only positions at or past the end yield null; the caller must pass a
                // non-negative position.
                if(dataModels != null){
                        if(position < dataModels.size()){
                                return dataModels.get(position) ;
                        }else{
                                return null ;
                        }
                }else{
                        return null ;
                }
        }


        /**
         * Function:绑定视图
         */
        private View bindView(int position, View convertView) {
                PatchProxyResult result = PatchProxy
                        .proxy(new Object[] { new Integer(position), convertView }, this, changeQuickRedirect, false,
                                73739, new Class[] { int.class, View.class },
                                View.class);
                if (result.isSupported) {
                        return (View) result.result;
                }
                // May be null for a position past the end; the row is then still created or
                // reused, but its texts are left as they were.
                DxjlDataModel dataModel = (DxjlDataModel) getItem(position) ;

                PankouDXJLViewHolder viewHolder = null ;
                // A new row is built only when nothing is recycled; otherwise the holder stored in
                // the tag is reused.
                if (convertView == null) {
                        AbsListView.LayoutParams layoutParams ;
                        // For example, layoutResId -1 from the one-argument constructor picks
                        // pankou_dxjl_list_item; any other value is inflated as given.
                        int trueLayoutId = layoutResId;
                        if (layoutResId == -1) {
                                trueLayoutId = R.layout.pankou_dxjl_list_item;
                        }
                        // Inflating with a null parent normally leaves the row without layout
                        // params, which is why the else branch below creates them.
                        convertView = LayoutInflater.from(context).inflate(trueLayoutId, null);

                        viewHolder = new PankouDXJLViewHolder() ;
                        viewHolder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
                        viewHolder.stockNameView = (TextView) convertView.findViewById(R.id.txt_show_stock_name);
                        viewHolder.typeNameView = (TextView) convertView.findViewById(R.id.txt_show_type_name);
                        viewHolder.valueView = (TextView) convertView.findViewById(R.id.txt_show_value) ;
                        viewHolder.dividerView = convertView.findViewById(R.id.bottom_divider) ;
                        // Either way the row height becomes the DP_48 dimension, and newly built
                        // params also match the parent's width.
                        layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
                        if (layoutParams != null) {
                                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.DP_48);
                        } else {
                                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.DP_48));
                        }


                        // The holder goes into the tag so later reuse finds the child views
                        // without calling findViewById again.
                        convertView.setTag(viewHolder);
                        convertView.setLayoutParams(layoutParams);
                }else{
                        viewHolder = (PankouDXJLViewHolder) convertView.getTag();
                }
                if(dataModel != null && viewHolder != null){

                        // One theme color derived from the item's data color is shared by the type
                        // label and the value, so the two always match.
                        int dataColor = HxThemeManager.getNormalThemeColor(dataModel.getDataColor(), context);

                        viewHolder.timeView.setText(dataModel.getTimeText());
                        // Time and stock name use fixed skin colors, unlike the type and value
                        // columns.
                        int timeTextColorId = SkinManager.getInstance().getColor(R.color.ifind_color_666666_999999) ;
                        viewHolder.timeView.setTextColor(timeTextColorId);

                        // The display name is shortened by HexinUtils.ellipsize with a limit of 5
                        // before it is shown.
                        String stockNameShowText = HexinUtils.ellipsize(dataModel.getDisplayStockName(), 5) ;
                        viewHolder.stockNameView.setText(stockNameShowText);
                        viewHolder.stockNameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));

                        viewHolder.typeNameView.setText(dataModel.getDataLabel()) ;

                        viewHolder.typeNameView.setTextColor(dataColor);
                        viewHolder.valueView.setText(dataModel.getValue());
                        viewHolder.valueView.setTextColor(dataColor);
                }

                // A recycled row comes back as the same object, so the list can keep reusing it.
                return convertView;
        }

        /**
         * 内部类，缓存列表项中的视图
         */
        public static class PankouDXJLViewHolder{
                /**
                 * Filled once in bindView when a row is inflated, then read back from the row's
                 * tag on every reuse.
                 */
                TextView timeView ;
                TextView stockNameView ;
                TextView typeNameView;
                TextView valueView ;
                View dividerView;

                PankouDXJLViewHolder() {
                }
        }
}
