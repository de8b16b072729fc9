/*
 * Shows one row per sub-chart title in figureList, and each row holds a three-column grid of that
 * sub-chart's indicators. Binding row p reads child p+1 of the curve root view. When that child is
 * a TechUnit, its tech list is copied and handed to a new SpecificIndicatorsAdapter in the row's
 * nested grid. figureList is the dialog's own list, so row count follows whatever the dialog puts
 * in it.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.techdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IndicatorSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final boolean debugEnabled = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int rid;
    private Context context;
    private boolean kLineDialog;
    /**
     * The dialog's selected index, passed unchanged to every SpecificIndicatorsAdapter; each
     * sub-chart's own selection comes from its TechUnit instead.
     */
    private int currentIndex;
    private CurveSurfaceView curveSurfaceView;
    /**
     * Used both for the grid's column count and for the spacing decoration, so cells and gaps stay
     * aligned.
     */
    private static final int spanCount = 3;
    /**
     * Held by reference, not copied; the dialog clears and refills this same list and then calls
     * notifyDataSetChanged.
     */
    private List<String> figureList;

    public IndicatorSquareAdapter(Context mContext, List<String> figureList, CurveSurfaceView curveSurfaceView, int rid, boolean isKLineDialog, int currentIndex) {
        this.context = mContext;
        this.figureList = figureList;
        this.rid = rid;
        this.kLineDialog = isKLineDialog;
        this.curveSurfaceView = curveSurfaceView;
        this.currentIndex = currentIndex;
    }
    /**
     * Each holder builds its nested grid once, at creation; binding only swaps the nested adapter.
     */
    public class IndicatorSquareViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView nameView;
        private RecyclerView indicatorRecyclerView;
        public IndicatorSquareViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.figure_number_name);
            this.indicatorRecyclerView = (RecyclerView) itemView.findViewById(R.id.figure_indicator_recycler_view);
            //使用GridLayoutManager做多列列表
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
            // Every cell takes one of the three spans, so seven indicators lay out as rows of 3, 3
            // and 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 返回当前position所占spanCount的大小
                    return 1;
                }
            });
            indicatorRecyclerView.setLayoutManager(gridLayoutManager);
            //添加item之间的间距
            indicatorRecyclerView.addItemDecoration(CurveNeedProxyUtil.curveNeedProxyApi.new_GridSpacingItemDecoration(spanCount, context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8), false));

        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If a patch registered in changeQuickRedirect handles this method, its result is returned
        // and the body below is skipped; the same guard opens every method in this file.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,Integer.valueOf(viewType)},this,changeQuickRedirect,false,16179,new Class[]{ViewGroup.class,Integer.TYPE},RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so the layout params are resolved.
        View layout = LayoutInflater.from(context).inflate(R.layout.figure_number_recycler_layout, parent, false);
        return new IndicatorSquareViewHolder(layout);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder,Integer.valueOf(position)},this,changeQuickRedirect,false,16180,new Class[]{RecyclerView.ViewHolder.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // The nested grid is rebuilt on every bind, so a recycled holder picks up the indicators
        // of its new row.
        bindSpecificAdapter(holder);
        // onCreateViewHolder's own body only builds IndicatorSquareViewHolder.
        IndicatorSquareViewHolder figureViewHolder = (IndicatorSquareViewHolder) holder;
        figureViewHolder.nameView.setText(figureList.get(position));
        figureViewHolder.nameView.setTextColor(CommonThemeManager.getColor(context, R.color.black_d6000000_d6ffffff));
    }
    /**
     * 设置各个不同的Adapter
     * @param viewHolder
     */
    private void bindSpecificAdapter(@NonNull RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 16181, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Row 0 maps to child 1 of the root view and row 3 to child 4, so child 0 never gets a
        // row.
        final int size = viewHolder.getAdapterPosition() + 1;
        CurveViewGroup techRootView = curveSurfaceView.getCurveRootView();
        List<Integer> techList = collectTechList(size);
        // With three children, row 2 asks for child 3 and returns here, leaving the nested grid as
        // it was.
        if (techRootView.getChildCount() <= size || !(techRootView.getChilds().get(size) instanceof TechUnit)) {
            return;
        }
        TechUnit childUnit = (TechUnit) techRootView.getChilds().get(size);
        // childUnit.getCurrentIndex() gives that sub-chart's own selection, and size tells the
        // adapter which sub-chart it serves.
        SpecificIndicatorsAdapter specificIndicatorsAdapter = new SpecificIndicatorsAdapter(techList, context, childUnit.getCurrentIndex(), curveSurfaceView, size, kLineDialog, currentIndex);
        ((IndicatorSquareViewHolder) viewHolder).indicatorRecyclerView.setAdapter(specificIndicatorsAdapter);
        specificIndicatorsAdapter.notifyDataSetChanged();
    }
    @NotNull
    private List<Integer> collectTechList(int techUnitIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(techUnitIndex)}, this, changeQuickRedirect, false, 16183, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Integer> techList = new ArrayList();
        CurveViewGroup viewGroup = curveSurfaceView.getCurveRootView();
        if (viewGroup.getChildCount() <= techUnitIndex) {
            return techList;
        }
        if (viewGroup.getChilds().get(techUnitIndex) instanceof TechUnit) {
            List<Integer> techList2 = ((TechUnit) viewGroup.getChilds().get(techUnitIndex)).getTechList();
            if (techList2 != null && !techList2.isEmpty()) {
                techList.addAll(techList2);
            }
        }
        return techList;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16182,new Class[0],Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Follows figureList, which refreshFigureList in the dialog resizes to between one and
        // four titles.
        return figureList.size();
    }
}
