package com.evtanix.ifind.market.detail.financial.page;

import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.ifind.AbstractPageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.router.annotation.RouterUri;
import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 财务页面，基于 AbstractPageFragment 页面。如果你想使用 PageFragment 可参考此写法。
 */
@FragmentInfo(title = "财务", cbasId = "caibao")
@RouterUri(path = "ifind.id/2723")
public class FinancialDetailPageFragment extends AbstractPageFragment {
    private static final String TAG = "FinancialDetailPage";
    private QMUITabSegment tabSegment;
    /**
     * FinancialDetailView 既是 Component，也可以自定义渲染 View 的方法
     */
    private FinancialDetailView detailView;

    /**
     * 加载的 Layout Resource Id
     *
     * @return
     */
    @Override
    public int getLayoutResId() {
        return R.layout.market_layout_financial_detail;
    }


    /**
     * 当布局中的Ui已经加载解析，你可以在这里做一些初始化的操作。
     */
    @Override
    public void onContentViewCreated(@NonNull View contentView) {
        // Same setup as FinancialDetailPage; keep the two pages in step when the layout changes.
        tabSegment = (QMUITabSegment) contentView.findViewById(R.id.top_tabSegment);
        tabSegment.setIndicatorWidthAdjustContent(false);
        tabSegment.setIndicatorWidth(getResources().getDimensionPixelOffset(R.dimen.global_69dp));

        detailView = contentView.findViewById(R.id.view_financial_detail);
    }


    /**
     * 移除页面内容之前将调用此方法, 可以在这里释放资源
     *
     */
    @Override
    public void onRemove() {
        // Without this the manager keeps its request and the table keeps its resources after the
        // fragment goes away.
        super.onRemove();
        // Component 需要手动 remove
        detailView.onRemove();
    }

    /**
     * 运行时参数， 把这个理解成一个 Intent 就好啦
     *
     * @param para 运行时参数
     */
    @Override
    public void setParam(EQParam para) {
        super.setParam(para);
        // 根据需求，将 QMUITabSegment 放到 EQParam 中, 提供给 detailView 对 tabSegment 对各种操作。
        para.setValue(223, tabSegment);
        detailView.parseRuntimeParam(para);

    }
}
