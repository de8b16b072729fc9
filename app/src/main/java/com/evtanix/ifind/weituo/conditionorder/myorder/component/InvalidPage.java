/*
 * Configures the list page for invalid condition orders on top of MyOrderListPage. The only
 * behaviour it adds is the state column of each row, which shows the order's formatted expire date
 * followed by "失效". Requests and apply conditions are ignored. The lifecycle and theme hooks only
 * call the parent class.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.interfaces.ConditionOrder;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.List;

public class InvalidPage extends MyOrderListPage implements ConditionOrder {

    public InvalidPage(Context context) {
        super(context);
    }

    public InvalidPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getListType() {
        return 3;
    }


    /**
     * Requesting is a no-op here, and the apply-condition callback below is also empty, so this
     * page only renders what the parent class supplies.
     */
    @Override
    public void request() {

    }


    @Override
    public void onReceiveApplyCondition(List<Condition> conditions) {

    }


    @Override
    public void bindListData(CommonViewHolder helper, ConditionOrderData item) {
        super.bindListData(helper, item);
        if (item != null) {
            // The expire date is turned into a string before DateUtil reformats it to the
            // yyyy-MM-dd pattern.
            String expireDate = String.valueOf(item.getExpiredate());
            //将失效日期格式化为yyyy-MM-dd
            expireDate = DateUtil.reformatCompactDate(expireDate, "yyyy-MM-dd");
            // The state text overrides whatever the parent wrote into condition_state, in grey.
            helper.setTextAndColor(R.id.condition_state, expireDate + "失效", R.color.gray_666666);
        }
    }


    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
    }

    @Override
    public void onBackground() {
        super.onBackground();
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    @Override
    public void onRemove() {
        super.onRemove();
    }

    @Override
    public void setTheme() {
        super.setTheme();
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        super.receive(stuffBaseStruct);
    }
}
