/*
 * Shows three PieChatView pies for one day's ZhangDieModel, each given a title and a pair of
 * counts, and a "暂无数据" placeholder when there is no model. onFinishParamInflate inflates the
 * layout and starts with the placeholder showing. upDataPieChatView either detaches the
 * placeholder and updates the three pies, or, for a null model, attaches a freshly inflated
 * placeholder again.
 */
package com.evtanix.android.component.hotresolution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.moneyshot.R;
import com.evtanix.android.widget.ParameterLayoutView;
import com.evtanix.retrofit.bean.hotdepthresolution.ZhangDieModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZDPieChartView extends ParameterLayoutView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looked up in onFinishParamInflate, which must run before upDataPieChatView uses them.
     */
    private PieChatView limitUpPieView, limitDownPieView, sealPieView;
    private View noDataView;

    public ZDPieChartView(Context context) {
        super(context);
    }

    public ZDPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZDPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onFinishParamInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26047, new Class[]{}, void.class).isSupported) {
            return;
        }
        // A paramLayoutId of -1 means no layout was given in the view parameters, so the default
        // pie layout is used.
        if (paramLayoutId == -1) {
            paramLayoutId = R.layout.view_zd_pie_chat;
        }
        FrameLayout.inflate(getContext(), paramLayoutId, this);

        limitUpPieView = findViewById(R.id.zt_pie_view);
        limitDownPieView = findViewById(R.id.zd_pie_view);
        sealPieView = findViewById(R.id.fb_pie_view);

        showNoDataView();
    }


    /**
     * @param model
     * @category 更新饼图
     */
    public void upDataPieChatView(ZhangDieModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 26048, new Class[]{ZhangDieModel.class}, void.class).isSupported) {
            return;
        }
        // The placeholder is detached but noDataView keeps its reference, so a later null model
        // can remove it again before inflating a new one.
        if (model != null) {
            if (noDataView != null) {
                removeView(noDataView);
            }
            // Each pie gets a title and two counts from the model: hardenNum and dropNum, roseNum
            // and downNum, and sealNum and openNum.
            limitUpPieView.upDataView("涨停比", model.getHardenNum(), model.getDropNum());
            limitDownPieView.upDataView("跌停比", model.getRoseNum(), model.getDownNum());
            sealPieView.upDataView("封板比", model.getSealNum(), model.getOpenNum());
        } else {
            showNoDataView();
        }
    }

    private void showNoDataView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26049, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Each call removes any earlier placeholder before inflating and adding a new one, so only
        // one copy stays attached.
        if (noDataView != null) {
            removeView(noDataView);
        }
        noDataView = LayoutInflater.from(getContext()).inflate(R.layout.view_hot_pie_chat_no_data, this, false);
        ((TextView) noDataView.findViewById(R.id.text)).setText("暂无数据");
        addView(noDataView);
    }
}
