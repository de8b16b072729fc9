/*
 * Configures a condition-order list page on top of MyOrderListPage. It turns off load-more paging
 * once the parent has inflated the list. When the AutoApplyDataManager singleton reports that
 * stock apply is not supported, it stores the conditions sent by the server in that manager. Each
 * row also shows a countdown derived from the order's expire date. The request and lifecycle
 * overrides either do nothing or only call the parent class.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyDataManager;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.ArrayList;
import java.util.List;

public class ControlPage extends MyOrderListPage {

    public ControlPage(Context context) {
        super(context);
    }

    public ControlPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void request() {

    }

    @Override
    public void onPageFinishInflate() {
        // The parent must inflate first so that mRecyclerView exists. The null check covers a
        // layout that has no list.
        super.onPageFinishInflate();
        if (mRecyclerView != null) {
            mRecyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void onReceiveApplyCondition(List<Condition> conditions) {
        // Conditions are saved only when stock apply is not supported; otherwise they are dropped.
        // If listSize reports zero, null is stored instead of an empty list.
        if (!AutoApplyDataManager.getInstance().isSupportStockApply()) {
            if (WeiTuoUtil.listSize(conditions) == 0) {
                AutoApplyDataManager.getInstance().saveConditionsFromServer(null);
            } else {
                // Conditions go into a new ArrayList, so the manager's list is separate from the
                // caller's list object, though the Condition elements are shared.
                List<Condition> mConditions = new ArrayList<>();
                mConditions.addAll(conditions);
                AutoApplyDataManager.getInstance().saveConditionsFromServer(mConditions);
            }
        }
    }

    @Override
    public int getListType() {
        return 1;
    }

    @Override
    public void bindListData(CommonViewHolder helper, ConditionOrderData conditionOrderData) {
        super.bindListData(helper, conditionOrderData);
        if (conditionOrderData != null) {
            // MyOrderUtil builds the countdown text from the expire date. An empty result hides
            // the countdown view; any other result is shown in the subtitle colour.
            String displayedCountdown = MyOrderUtil.getCountdownText(getContext(),
                    conditionOrderData.getExpiredate());
            if (TextUtils.isEmpty(displayedCountdown)) {
                helper.setVisibility(R.id.condition_countdown, View.GONE);
            } else {
                helper.setTextAndColor(R.id.condition_countdown,
                        displayedCountdown, R.color.weituo_textyunying_subtitle);
            }
        } else {
            // A null item still hides the countdown, so a reused row never keeps the previous
            // order's text.
            helper.setVisibility(R.id.condition_countdown, View.GONE);
        }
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
