/*
 * A LinearLayout panel with a header title, a selectable OrderList of menu entries and a clickable
 * footer. onFinishInflate binds these child views, so setData and setHeadTitle need it to have run
 * first. setData copies each EQMenuItem title into the list and keeps the items themselves, which
 * lets getItemID map a row back to its data id. Tapping the footer notifies the registered
 * TextOnclickListener callbacks, reports the function point, navigates to another frame and clears
 * the red tip and the guide.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_quote.core.component.OrderList;
import com.evtanix.hexinuilib.component.tabconfig.RedTipTextView;
import com.evtanix.common.ui.component.EQMenuItem;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.UserGuideUtil;
import com.landevex.utils.UIFrameworkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 曲线按键数字中间列布局器
 */
public class CurveButtonLayout extends LinearLayout implements View.OnClickListener{
    private static final String techSettingKey = "zhibiaoshezhi";

    private OrderList orderList;

    private TextView headerText;

    private RedTipTextView footerTip;

    private View footerLayout;

    /**
     * Rows built by setData; this one Vector is cleared, refilled and handed to orderList, and its
     * order matches menuItems index for index.
     */
    private Vector<OrderList.OrderListData> orderListData = new Vector<OrderList.OrderListData>();

    private List<TextOnclickListener> clickListeners = new ArrayList<>();

    private List<EQMenuItem> menuItems = new ArrayList<>();
    public CurveButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveButtonLayout(Context context) {
        super(context);
    }

    public void addClickListener(TextOnclickListener listener){
        clickListeners.add(listener);
    }


    public void clearOrderListItemClickListener(){
        if(orderList != null){
            orderList.removeListener();
        }
    }

    /**
     * With 3 items, positions 0 to 2 return their data ids and position 3 or more returns -1.
     */
    public int getItemID(int position){
        if (menuItems != null && menuItems.size() > position) {
            return menuItems.get(position).getDataId();
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (v == footerLayout){
            synchronized (clickListeners) {
                if (clickListeners != null && !clickListeners.isEmpty()) {
                    for (TextOnclickListener listener : clickListeners) {
                        listener.onTextClick();
                    }
                }
            }
            HexinCBASUtil.reportFunctionPointForPage("zhibiaoshezhi");
            EQGotoFrameAction action = new EQGotoFrameAction(1, 20007, false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            // 2 is the value onFinishInflate uses once the guide need not show; the guide is then
            // dismissed under the same key that onFinishInflate checks.
            footerTip.setRedTipVisibility(2);
            UserGuideUtil.dismissGuide("key_curvetechdialogguide");
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        orderList =  findViewById(R.id.curve_button_orderlist);
        headerText =  findViewById(R.id.curve_button_header);
        footerTip = findViewById(R.id.curve_button_footer);
        footerLayout = findViewById(R.id.curve_footer_layout);
        footerLayout.setOnClickListener(CurveButtonLayout.this);
        // 指标设置引导未展示过时显示红点
        boolean canShowGuide = UserGuideUtil.shouldShowGuide("key_curvetechdialogguide");
        // 0 while the guide is still pending, otherwise 2, the same value onClick sets after a
        // tap.
        footerTip.setRedTipVisibility(canShowGuide ? 0 : 2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Caps the list once the panel reaches 80% of the screen height. For a 2000 px screen, a
        // measured 1700 px is at least 1600 px, so the list height becomes 1400 px. The new params
        // take effect on a later layout pass, not in this measurement.
        if( 0.8 * UIFrameworkConfig.getScreenHeight(getContext()) <=getMeasuredHeight() ){
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) orderList.getLayoutParams();
            params.height = (int)(UIFrameworkConfig.getScreenHeight(getContext())*0.7);
            orderList.setLayoutParams(params);
        }
    }

    public void removeListener(){
        clickListeners.clear();
    }

    /**
     * Nothing in this class makes the footer visible again, so once hidden it stays hidden.
     */
    public void setCurveFooterLayouGone() {
        if (footerLayout != null && footerLayout.getVisibility() != GONE) {
            footerLayout.setVisibility(GONE);
        }
    }

    /**
     * Null data leaves everything unchanged. An out-of-range index falls back to 0: with 4 items,
     * an index of 4 or -1 selects row 0. The selection is set only after orderList has the new
     * rows.
     */
    public void setData(List<EQMenuItem> data, String title, int checkItemIndex, boolean isCurveFooterShowDefault) {
        if(data == null){
            return;
        }
        if (checkItemIndex >= data.size() || checkItemIndex < 0){
            checkItemIndex = 0;
        }
        setHeadTitle(title);
        menuItems.clear();
        orderListData.clear();
        for (int i = 0; i < data.size(); i++) {
            EQMenuItem eqItemData = data.get(i);
            OrderList.OrderListData listData = new OrderList.OrderListData();
            listData.setText(eqItemData.getTitle());
            orderListData.add(listData);
        }
        if (!isCurveFooterShowDefault) {
            setCurveFooterLayouGone();
        }
        menuItems.addAll(data);
        orderList.setData(orderListData);
        orderList.setCurrentSelected(checkItemIndex);
    }

    public void setHeadTitle(String title){
        headerText.setText(title);
    }

    /**
     * 子项的OnclickListener
     */
    public void setOrderListItemClickListener(OrderList.OrderListItemOnclickListener listener){
        // Does nothing if called before onFinishInflate has found the list.
        if(orderList!=null) {
            orderList.addClickListener(listener);
        }
    }

    public static interface TextOnclickListener{
        void onTextClick();
    }
}
