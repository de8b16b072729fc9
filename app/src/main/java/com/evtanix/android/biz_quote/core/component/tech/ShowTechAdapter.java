/*
 * Adapts a caller-supplied LinkedList of Tech items into rows of a drag-sortable list. The adapter
 * keeps the reference it is given, so each reorder it makes changes the caller's list in place.
 * Tapping a row's settings area or delete area passes that Tech to the IAddTechView, and a drop
 * reorders the list and redraws. Drops and accepted delete taps set hasMoved, which the owner
 * reads with getHasMoved and clears with setHasMoved. They also set hasSpecialTech when the
 * affected item has id 7134, and nothing here resets that flag.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.hexinuilib.component.sortview.DragSortListView;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.res.DimensHelper;

import java.util.LinkedList;
import java.util.List;

public class ShowTechAdapter extends BaseAdapter implements DragSortListView.DragSortListener {
    private LinkedList<Tech> techs;
    private Context context;
    private AddTechContract.IAddTechView addTechView;
    private boolean hasSpecialTech = false;
    /**
     * Ids whose rows show the red dot; while this is null, no row shows it.
     */
    private List<Integer> redTipTechs;

    private boolean hasMoved = false;


    public ShowTechAdapter(Context context, LinkedList<Tech> techs, AddTechContract.IAddTechView addTechView) {
        this.context = context;
        this.techs = techs;
        this.addTechView = addTechView;
    }

    @Override
    public int getCount() {
        return techs.size();
    }

    @Override
    public Object getItem(int position) {
        return techs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        MyTechSettingItemView view;
        // Rows are recycled: a null convertView inflates a new item view and any other is reused,
        // so every piece of row state below must be set on each bind.
        if (myView == null) {
            view = (MyTechSettingItemView) LayoutInflater.from(context).inflate(R.layout.view_mytech_setting_item, parent, false);
            myView = view;
        } else {
            view = (MyTechSettingItemView) myView;
        }

        Tech tech = techs.get(position);
        //构建视图
        view.setData(tech, techs.size() + 2);
        // Listeners are reattached on every bind so that a recycled row reports the Tech and
        // position it shows now, not the ones from its earlier use.
        view.findViewById(R.id.layout_setting).setOnClickListener(v -> {
            onSettingClick(tech, v);
        });
        view.findViewById(R.id.removeflag_layout).setOnClickListener(v -> {
            onDeleteClick(tech, position, v);
        });
        TextView technamet = view.findViewById(R.id.view_touchinterceptor_techname);
        technamet.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimension(R.dimen.setting_item_text_size));
        technamet.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.systemsetting_text));

        TextView red_Tip_View = view.findViewById(R.id.red_view);
        if (redTipTechs != null && redTipTechs.contains(tech.getTechId())) {
            red_Tip_View.setVisibility(View.VISIBLE);
            red_Tip_View.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.circle_bac));
        } else {
            red_Tip_View.setVisibility(View.GONE);
        }

        View divide = myView.findViewById(com.fennevex.R.id.divide);
        // Only the last row hides its divider; with five items, position 4 hides it and positions
        // 0 to 3 show it.
        if (position == getCount() - 1) {
            divide.setVisibility(View.GONE);
        } else {
            divide.setVisibility(View.VISIBLE);
            divide.setBackgroundColor(CommonThemeManager.getColor(context, R.color.fenshi_bk_more_divide_line_color));
        }

        return myView;
    }

    /**
     * Reads the item at index from, so it must run before the list is reordered or it would test a
     * different Tech.
     */
    private void flagSpecialTech(int from) {
        if (techs.get(from).getTechId() == 7134) hasSpecialTech = true;
    }

    private void onSettingClick(Tech tech, View v) {
        if (TechConfig.INSTANCE.isSmallTech(tech))
            // 打中区域日志配置
            HexinCBASUtil.reportFunctionPointsWithPage("zhibiaoshezhi.shezhi", tech.getTechName());

        addTechView.jumpToTechEditPage(tech.getTechId());
    }

    private void onDeleteClick(Tech tech, int position, View v) {
        // Ids in undeletableTechs ignore the tap, leaving hasMoved and the special flag
        // unchanged.
        if (MyTechDataConstant.undeletableTechs.contains(tech.getTechId())) return;
        // The adapter does not remove the Tech itself; removal is left to the view callback below,
        // and the flags are set before that callback runs.
        hasMoved = true;
        flagSpecialTech(position);
        addTechView.onShowTechListDeleteClick(tech);
    }

    public void setHasMoved(boolean flag) {
        hasMoved = flag;
    }

    public boolean getHasMoved() {
        return hasMoved;
    }

    public boolean getHasSpecialTech() {
        return this.hasSpecialTech;
    }

    public void setRedTipTechs(List<Integer> showRedTipTechs) {
        this.redTipTechs = showRedTipTechs;
    }

    @Override
    public void drag(int from, int to) {

    }

    @Override
    public void drop(int from, int to) {
        handleDrop(from, to);
        // Redraws so that each row binds to the Tech at its new index.
        notifyDataSetChanged();
    }

    private void handleDrop(int from, int to) {
        hasMoved = true;
        // The flag check comes before moveTech because after the move index from holds a different
        // Tech.
        flagSpecialTech(from);
        moveTech(from, to);
    }

    public void moveTech(int from, int to) {
        // remove returns the moved Tech and shortens the list, so to is applied to the shorter
        // list: from [A,B,C], moveTech(0,2) gives [B,C] and then [B,C,A]. Indexes outside the list
        // throw IndexOutOfBoundsException.
        techs.add(to, techs.remove(from));
    }


    @Override
    public void remove(int which) {

    }

}
