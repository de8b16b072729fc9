/*
 * Defines the two sides of the related-sector screen. The view receives per-type sector lists
 * along with empty or content states. The presenter is attached to a view, fetches data for a
 * possibly null stock, can cancel that fetch, and detaches on release.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.market.detail.quotation.relatedplate.model.PanKouExpandableViewModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

public class PanKouBanKuaiContract {

    /**
     * Implemented by PanKouBanKuaiComponent, where position takes the type keys 0 to 3.
     */
    public interface View {
        /**
         * @param allDataList 所有板块数据
         * @param dataList    该类型的板块数据
         * @param position    板块类型
         */
        void showBanKuai(@NonNull SparseArray<List<PanKouExpandableViewModel>> allDataList,
                         @Nullable List<PanKouExpandableViewModel> dataList, int position);

        /**
         * 显示空数据视图
         */
        void showEmptyView();

        /**
         * 显示内容
         */
        void showContentView();

    }

    /**
     * attachView may be called again after release, as the component does on each return to the
     * foreground.
     */
    public interface Presenter {
        /**
         * 绑定view
         */
        void attachView(View view);

        /**
         * 请求板块数据
         */
        void requestData(@Nullable EQBasicStockInfo params, Context context);

        /**
         * 取消网络请求
         */
        void cancelRequest();

        /**
         * 解绑view
         */
        void release();
    }


}
