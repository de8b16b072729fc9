/*
 * Feeds an expandable list with one group per result, each group showing a date header row and,
 * when the result has a stock list, exactly one child row that holds a whole table of that date's
 * stocks. addData appends results and redraws; getGroupView binds the date text, while
 * getChildView builds a ListComponent wired to a PreviousListComponentAdapter and hands it the
 * date and stock list. Holders cached in each view's tag keep inflation and table setup out of the
 * rebind path, so a recycled view only gets new data. The list only grows, since nothing here
 * removes entries.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model.PreviousDataBean;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.view.PreviousDataTableHeader;
import com.evtanix.hexinuilib.component.scrollview.ListComponent;
import com.evtanix.hexinuilib.component.scrollview.SlidingRecyclerView;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PreviousDataListAdapter extends BaseExpandableListAdapter {

    private Context context;

    public PreviousDataListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Created empty and only ever appended to by addData, so it is non-null for the adapter's
     * lifetime.
     */
    private List<PreviousDataBean.ResultBean> resultBeans = new ArrayList<>();


    /**
     * Ids are plain positions, which stay stable because addData only appends at the end and
     * existing groups never shift.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return resultBeans != null ? resultBeans.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PreviousDataBean.ResultBean resultBean = resultBeans.get(groupPosition);
        // One child carries the entire stock list as a single table. A result with a null stock
        // list shows only its date header, while an empty but non-null list still gets one (empty)
        // table child.
        return resultBean == null ? 0 : (resultBean.getStockList() == null ? 0 : 1);//只有一个child
    }

    @Override
    public PreviousDataBean.ResultBean getGroup(int groupPosition) {
        return resultBeans.get(groupPosition);
    }

    /**
     * childPosition is ignored because each group has at most one child, which is the whole list.
     */
    @Override
    public List<PreviousDataBean.ResultBean.StockListBean> getChild(int groupPosition, int childPosition) {
        return resultBeans.get(groupPosition).getStockList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 in practice, since getChildrenCount never reports more than one child.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child clicks are not delivered as list selections, so the table row is not treated as a
        // selectable item.
        return false;
    }


    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PreviousDateContentHolder previousDateContentHolder = null;
        // Only a fresh view is inflated and wired up; a recycled view reuses the holder stored in
        // its tag.
        if (convertView == null) {
            previousDateContentHolder = new PreviousDateContentHolder();
            convertView = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.view_previous_data_item_content, null);
            convertView.setBackgroundColor(getColor(R.color.white_FFFFFF));
            initContentHolder(convertView, previousDateContentHolder);
            convertView.setTag(previousDateContentHolder);
        } else {
            previousDateContentHolder = (PreviousDateContentHolder) convertView.getTag();
        }
        // Rebinding on every call is required because a recycled child view may still be showing
        // another date's stocks.
        previousDateContentHolder.adapter.setData(resultBeans.get(groupPosition).getDate(), resultBeans.get(groupPosition).getStockList());

        return convertView;
    }

    public static class PreviousDateContentHolder {
        ListComponent listComponent;
        PreviousListComponentAdapter adapter;
        PreviousDataTableHeader header;

        PreviousDateContentHolder() {
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PreviousDataHeadHolder previousDataHeadHolder = null;
        if (convertView == null) {
            previousDataHeadHolder = new PreviousDataHeadHolder();
            convertView = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.view_previous_data_item_head, null);
            convertView.setBackgroundColor(getColor(R.color.gray_F5F5F5));
            previousDataHeadHolder.dateText = (TextView) convertView.findViewById(com.evtanix.ifind.android.R.id.tv_head_date);
            convertView.setTag(previousDataHeadHolder);
        } else {
            previousDataHeadHolder = (PreviousDataHeadHolder) convertView.getTag();
        }

        previousDataHeadHolder.dateText.setText(resultBeans.get(groupPosition).getDate());
        previousDataHeadHolder.dateText.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232));
        return convertView;
    }


    /**
     * Order matters: the adapter must exist before setupTableHeader hands it the header. The same
     * 16dp left padding on the rows and the title keeps header columns aligned with row columns.
     */
    private void initContentHolder(View view, PreviousDateContentHolder holder) {
        holder.listComponent = (ListComponent) view.findViewById(com.evtanix.ifind.android.R.id.item_lc_previous_data);
        SlidingRecyclerView recyclerView =
                holder.listComponent.getRecyclerView();
        holder.adapter = new PreviousListComponentAdapter(context);
        recyclerView.setAdapter(holder.adapter);
        recyclerView.addItemDecoration(createItemDecoration());
        int padding16Dp = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        recyclerView.setPadding(padding16Dp, 0, 0, 0);
        setupTableHeader(holder, padding16Dp);
        addDivider(holder);
    }

    private void addDivider(PreviousDateContentHolder holder) {
        View divider = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1 // Height of divider in pixels
        );
        divider.setLayoutParams(params);
        divider.setBackgroundColor(getColor(R.color.gray_EEEEEE));
        // Inserted as the ListComponent's second child rather than appended at the end.
        holder.listComponent.addView(divider, 1);
    }

    private void setupTableHeader(PreviousDateContentHolder holder, int padding16Dp) {
        // Inflated with attachToRoot false so the parent's layout params apply, while setTitleView
        // does the actual attaching.
        holder.header = (PreviousDataTableHeader) LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.previous_header_layout, holder.listComponent, false);
        holder.adapter.setHeader(holder.header);
        holder.listComponent.setTitleView(holder.header);
        // The title view is read back and checked for null before the padding is applied to it.
        if (holder.listComponent.getTitleView() != null) {
            holder.listComponent.getTitleView().setPadding(padding16Dp, 0, 0, 0);
        }
    }

    @NotNull
    private DividerItemDecoration createItemDecoration() {
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        ColorDrawable colorDrawable = new ColorDrawable(getColor(R.color.gray_EEEEEE));
        divider.setDrawable(colorDrawable);
        return divider;
    }

    public static class PreviousDataHeadHolder {
        TextView dateText;

        PreviousDataHeadHolder() {
        }
    }

    /**
     * 根据资源Id获取颜色代码
     */
    private Integer getColor(Integer colorRId) {
        return CommonThemeManager.getColor(context, colorRId);
    }


    /**
     * New results are appended, not swapped in, so each load stacks below the dates already shown,
     * and notifyDataSetChanged redraws every group. A null list would throw from addAll.
     */
    public void addData(List<PreviousDataBean.ResultBean> resultBeanList) {
        resultBeans.addAll(resultBeanList);
        notifyDataSetChanged();
    }
}
