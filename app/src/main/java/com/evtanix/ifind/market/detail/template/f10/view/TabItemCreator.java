/*
 * Builds a row of equal-width text tabs inside a LinearLayout, one per bean's tabName, and keeps
 * at most one highlighted as the user taps. addTabs creates each TextView through createTabView,
 * which applies updateTabStyle, and attaches a click handler to it. The handler swaps the styles
 * of the old and new tab, moves selectedView, and reports the tapped position to the registered
 * OnTabChangeListener. selectedView is the only selection state, and all click handlers share it.
 * Each method first gives a Robust hot patch the chance to replace its body.
 */
package com.evtanix.ifind.market.detail.template.f10.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.template.f10.model.HYBJBean;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TabItemCreator {
    private Context context;
    /**
     * The currently highlighted tab; it is null until addTabs is given an index that matches a
     * position, and every tab's click handler reads and replaces it.
     */
    private TextView selectedView; // 追踪当前选中的 View
    private OnTabChangeListener tabChangeListener;


    /**
     * Creates one unlabelled tab with its selected or unselected style already applied; the caller
     * sets its text, tag and click handling.
     */
    private TextView createTabView(boolean isSelected) {
        // When changeQuickRedirect carries a patch for this method, the patched result is returned
        // and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76951, new Class[]{Boolean.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);
        // 设置字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) context.getResources().getDimensionPixelSize(R.dimen.global_13));
        textView.setGravity(Gravity.CENTER);

        // 设置初始样式
        updateTabStyle(textView, isSelected);
        // 设置宽度和权重（水平排列）
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        // 设置 TextView 之间的间距
        layoutParams.setMargins(3, 3, 3, 3);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public TabItemCreator(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Robust patch hook that the PatchProxy calls in this class consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 向 LinearLayout 中添加 Tab 项
     */
    public void addTabs(LinearLayout container, List<HYBJBean> tabNames, int initSelectedIndex) {
        if (PatchProxy.proxy(new Object[]{container, tabNames, new Integer(initSelectedIndex)}, this, changeQuickRedirect, false, 76950, new Class[]{LinearLayout.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is added for a null list or container; an empty list adds no tabs and leaves
        // selectedView unchanged.
        if (tabNames == null || container == null) return;

        for (int i = 0; i < tabNames.size(); i++) {
            String tabName = tabNames.get(i).tabName;
            // Only the position equal to initSelectedIndex starts selected. With 3 beans and index
            // 1 the middle tab is highlighted, while an index such as -1 or 3 highlights none and
            // selectedView keeps its earlier value.
            boolean isSelected = (i == initSelectedIndex);
            TextView tabView = createTabView(isSelected);

            if (isSelected) {
                selectedView = tabView; // 初始选中项
            }

            tabView.setText(tabName);
            // The position is stored on the view so the shared click logic can report which tab
            // was tapped.
            tabView.setTag(R.id.tag_1,i);

            tabView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 76953, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 只响应非选中 View 的点击
                    if (v instanceof TextView && v != selectedView) {
                        // 恢复旧的选中 View 样式
                        updateTabStyle(selectedView, false);

                        // 设置当前点击的 View 为选中状态
                        updateTabStyle((TextView) v, true);

                        // 更新 selectedView 为当前点击的 View
                        selectedView = (TextView) v;

                        // Reads back the position set in addTabs, for example 2 for the third tab.
                        int index = (int) v.getTag(R.id.tag_1);
                        // The listener is looked up at click time, so it may be set before or
                        // after addTabs.
                        if (tabChangeListener != null) {
                            tabChangeListener.onTabSelected(index);
                        }
                    }
                }
            });

            container.addView(tabView);
        }
    }

    /**
     * 更新 Tab 样式
     */
    private void updateTabStyle(TextView tabView, boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{tabView, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76952, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabView != null) {
            if (isSelected) {
                // 选中状态（选中项有圆角背景）
                tabView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.corner_f10_hybj_item));
                tabView.setTextColor(CompatibilityMethod.getColor(context, R.color.color_e9e9e9_323232));
            } else {
                // 未选中状态
                tabView.setBackgroundColor(CompatibilityMethod.getColor(context, R.color.color_15141a_e0e0e0));
                tabView.setTextColor(CompatibilityMethod.getColor(context, R.color.color_6f6f6f));
            }
        }
    }

    /**
     * 设置 Tab 切换监听器
     */
    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public interface OnTabChangeListener {
        void onTabSelected(int index);
    }
}
