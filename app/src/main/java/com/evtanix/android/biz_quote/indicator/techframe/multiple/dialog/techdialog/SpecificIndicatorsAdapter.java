/*
 * Shows a list of technical indicators in a RecyclerView and lets the user switch the indicator
 * drawn by one chart unit. Each row gets a name from TechIdNameMap when isKline is set, or from
 * CurveUtil otherwise. It also gets a mark image and a selected or unselected style driven by
 * selectedPosition. A tap stores the row's position as selectedPosition and, if the child at
 * techUnitIndex in the chart's root view group is a TechUnit, switches it to the entry at that
 * position in its own tech list. It then rebinds every row and sends a behavior event built from
 * eventFormat.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.techdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechIdNameMap;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpecificIndicatorsAdapter extends RecyclerView.Adapter<SpecificIndicatorsAdapter.SpecificIndicatorsViewHolder> {
    // <editor-fold desc="Fields">
    private int techUnitIndex;
    /**
     * Only used as the first value filled into eventFormat.
     */
    private int selectIndex;
    /**
     * Adapter position of the highlighted row. A value outside 0..size-1 highlights no row and
     * sends no event.
     */
    private int selectedPosition;
    private List<Integer> techIds;

    private Context context;
    private CurveSurfaceView curveSurfaceView;
    private boolean isKline;
    /**
     * Positional pattern filled with selectIndex, techUnitIndex and the indicator's event name,
     * e.g. 2, 1 and name X give optzb_zbchart2.1.X.
     */
    private static final String eventFormat = "optzb_zbchart%1$s.%2$s.%3$s";
    // </editor-fold>

    public SpecificIndicatorsAdapter(List<Integer> techIds, Context context, int selectedPosition,
                                     CurveSurfaceView curveSurfaceView, int techUnitIndex, boolean isKline, int selectIndex) {
        this.techIds = techIds;
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.curveSurfaceView = curveSurfaceView;
        this.techUnitIndex = techUnitIndex;
        this.isKline = isKline;
        this.selectIndex = selectIndex;
    }

    private String getTechName(int techId){
        if (isKline){
            return TechIdNameMap.INSTANCE.getTechName(techId);
        }else {
            return CurveUtil.getFenshiTechName(techId);
        }
    }

    private void bindClickListener(@NotNull SpecificIndicatorsViewHolder viewHolder) {
        // Set once per holder in onCreateViewHolder. The listener reads the holder's position at
        // tap time, so a recycled holder reports the row it currently shows.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
    }

    private void onItemClick(SpecificIndicatorsViewHolder viewHolder, View view) {
        // Stored before the chart is touched, so the highlight moves even when the child at
        // techUnitIndex is not a TechUnit.
        setSelectedPosition(viewHolder.getAdapterPosition());
        CurveViewGroup curveViewGroup = curveSurfaceView.getCurveRootView();
        List<CurveView> curveUnits = curveViewGroup.getChilds();
        // get throws if techUnitIndex is outside the child list. Only a TechUnit child is changed.
        if (curveUnits.get(techUnitIndex) instanceof TechUnit) {
            TechUnit techUnit = (TechUnit) curveUnits.get(techUnitIndex);
            int position = viewHolder.getAdapterPosition();
            // 进入来的技术指标集合
            List<Integer> originTechList = new ArrayList<>(techUnit.getTechList());
            // NO_POSITION (-1) during a pending layout, or a position past the unit's list, leaves
            // the chart unchanged.
            if (position >= 0 && position < originTechList.size()) {
                techUnit.changeTechById(originTechList.get(position));
            }
        }
        // A full refresh rebinds every row, so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
        if (getSelectedPosition() >= 0 && getSelectedPosition() < techIds.size()) {
            // The event uses techIds, not the unit's list, to name the indicator.
            HexinCBASUtil.sendBehaviorCbas(String.format(eventFormat, selectIndex,techUnitIndex, HexinCBASUtil.getTechCbasName(techIds.get(getSelectedPosition()))),true);
        }
    }


    /**
     * 每次绑定的时候都需要调用获取选中专用坐标轴的
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull SpecificIndicatorsViewHolder holder, int position) {
        int techId = techIds.get(position);
        holder.titleView.setText(getTechName(techId));
        // The mark image depends on the list type, the indicator id and the chart unit index.
        int indicatorMarkDrawable= IndicatorMarkDrawableSelect.getMarkDrawable(isKline,techId,techUnitIndex);
        holder.markView.setImageResource(indicatorMarkDrawable);
        // Both branches set color and background, so a recycled view never keeps the previous
        // row's style.
        if (getSelectedPosition() == position) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.titlebar_bg_color));
            holder.titleView.setBackground(context.getResources().getDrawable(R.drawable.specific_indicator_item_select_bg));
        } else {
            // 未选中情况
            holder.titleView.setTextColor(CommonThemeManager.getColor(context, R.color.wencai_card_99000000));
            holder.titleView.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.specific_indicator_item_unselect_bg));
        }
    }

    @NonNull
    @Override
    public SpecificIndicatorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.specific_indicator_item_layout, parent, false);
        SpecificIndicatorsViewHolder viewHolder = new SpecificIndicatorsViewHolder(rootView);
        bindClickListener(viewHolder);
        return viewHolder;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return techIds.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class SpecificIndicatorsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView markView;

        private SpecificIndicatorsViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.specific_indicator_item);
            markView = itemView.findViewById(R.id.markIv);
        }
    }

}
