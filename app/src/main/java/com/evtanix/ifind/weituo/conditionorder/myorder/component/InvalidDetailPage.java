/*
 * Shows the details of an invalid condition order, reusing the binding of MyOrderDetailPage. For
 * each bound item, the entrust type decides whether a themed restart button and its divider lines
 * are shown or hidden. The restart button checks that the order can be restarted and then opens
 * the parent's request dialog. The result and error callbacks are empty, so this page does nothing
 * when a request returns.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;

public class InvalidDetailPage extends MyOrderDetailPage {


    public InvalidDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvalidDetailPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void bindDataIntoView(final ConditionOrderData item) {
        super.bindDataIntoView(item);
        if (item != null) {
            // Entrust type 16 is the case the code names isForever. Only that value hides the
            // restart controls; every other type gets a styled, clickable button.
            boolean isForever = 16 == item.getEntrusttype();
            if (!isForever) {
                // The colours are set each time an item is bound, so the button follows the
                // current skin whenever data is rebound.
                TextView tv_restart = (TextView) findViewById(R.id.restart);
                //设置重启条件单按钮的样式，跟随主题
                tv_restart.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
                tv_restart.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
                //重启条件单跳转,弹出重启确认框
                tv_restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order is rejected with a toast when its condition type is
                        // unsupported or its condition number is empty. Both checks run on click,
                        // against the item captured at bind time.
                        if (!MyOrderUtil.isSupportedConditionType(item.getConditiontype()) || TextUtils.isEmpty(item.getConditionNo())) {
                            MyOrderUtil.showToast(getContext(), getResources().getString(R.string.condition_not_support));
                            return;
                        }
                        showRequestDialog(4);
                    }
                });
                findViewById(R.id.space_split).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));//分割线背景颜色
                findViewById(R.id.divide_above).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
            } else {
                // The restart button, the spacer and the divider above it are all hidden together,
                // so no empty gap or stray line is left.
                findViewById(R.id.restart).setVisibility(GONE);
                findViewById(R.id.space_split).setVisibility(GONE);
                findViewById(R.id.divide_above).setVisibility(GONE);
            }

        }
    }

    /**
     * No result or error handling happens here. Whatever the request started by showRequestDialog
     * returns, this page ignores it.
     */
    @Override
    public void doWhenGetResult(ConditionResponse conditionResponse) {

    }

    @Override
    public void doWhenError(ConditionResponse error) {

    }
}
