/*
 * Builds a vertical list of collapsible position-adjustment entries once, at inflation.
 * addItemViews fills timeList with six maps. For each map it inflates a title row, a hidden
 * PositionAdjustmentItem and a 10 px spacer, in that order. Tapping a title's right arrow toggles
 * only its own item between GONE and VISIBLE.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.PositionAdjustmentItem;
import com.evtanix.ifind.istrategymodule.component.view.TabViewComponent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @brief 策略详情--买入策略--历史调仓
 */
public class Tab4PositionAdjustment extends LinearLayout implements TabViewComponent {

    /**
     * Obtained in both constructors, so it is ready before onFinishInflate calls addItemViews.
     */
    private LayoutInflater inflater;

    /**
     * Each map holds one "time" entry. Its size sets how many title, item and spacer triples are
     * added.
     */
    private List<HashMap<String, String>> timeList = new ArrayList<HashMap<String, String>>();

    /**
     * 构造方法
     * 
     * @param context
     */
    public Tab4PositionAdjustment(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     */
    public Tab4PositionAdjustment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does nothing; the rows shown come only from addItemViews.
     */
    @Override
    public void initData(Object object) {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64051, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();

        addItemViews();

    }

    /**
     * Read by every PatchProxy.proxy call in this class, including the one in the arrow listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化view和数据,并且添加到布局中
     */
    private void addItemViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64052, new Class[0], void.class).isSupported) {
            return;
        }
        for (int i = 0; i < 6; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("time", "08-18 16:54");
            timeList.add(map);
        }
        // One LayoutParams object, MATCH_PARENT wide and 10 px high, is shared by every spacer.
        LinearLayout.LayoutParams flavors = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10);
        for (int i = 0; i < timeList.size(); i++) {
            // Inflated with a null root, so each layout's own root layout attributes are dropped.
            // addView then gives it this vertical layout's defaults: full width, wrapped height.
            final LinearLayout title = (LinearLayout) inflater.inflate(R.layout.istrategy_strategydetail_positionadjustment_title, null);
            final PositionAdjustmentItem item = (PositionAdjustmentItem) inflater.inflate(R.layout.istrategy_strategydetail_positionadjustment_item, null);
            item.setVisibility(View.GONE);
            ImageView arrow = (ImageView) title.findViewById(R.id.positionadjustment_title_right);
            // The listener captures this iteration's final item, so each arrow toggles only the
            // item added right after its own title.
            arrow.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64053, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // A visibility other than GONE or VISIBLE, such as INVISIBLE, is left
                    // unchanged.
                    if (item.getVisibility() == View.GONE) {
                        item.setVisibility(View.VISIBLE);
                    } else if (item.getVisibility() == View.VISIBLE) {
                        item.setVisibility(View.GONE);
                    }
                }
            });
            View view = new View(getContext());
            view.setLayoutParams(flavors);

            addView(title);
            addView(item);
            addView(view);
        }
    }
}
