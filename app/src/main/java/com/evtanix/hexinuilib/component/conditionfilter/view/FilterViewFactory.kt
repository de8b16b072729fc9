/*
 * Turns a filter config's type code into the view that hosts a filter and the controller that lays
 * out its choices. Both factory paths switch on the same string constants. createSelectionControl
 * only unwraps the model's type and defers to createSelectionControlByType. Each call builds a new
 * object. A null model, a null type or an unknown code falls back to the plain classes: FilterView
 * and SelectionLayoutControl.
 */
package com.evtanix.hexinuilib.component.conditionfilter.view

import android.content.Context
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.CommonTitleGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.FilterSelectedConditionControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.GridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiTabSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.SearchSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.SelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.SelectionStartEndDateLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.SelectionTileLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.SupportTitleGridSelectionLayoutControl
import com.evtanix.hexinuilib.component.conditionfilter.selection.ThreeLevelSelectionLayoutControl

//filter view构造逻辑统一到此处
class FilterViewFactory {

    companion object {

        /**
         * Codes are strings matched by equality with the config's type. TYPE_12 is declared after
         * TYPE_13, which has no effect on matching.
         */
        const val TYPE_1 = "1"//单行全显示：业绩披露/增减持公告/个股异动/机构调研
        const val TYPE_2 = "2"//单行只显示选中值：行业
        const val TYPE_3 = "3"//搜索类：股票，概念
        const val TYPE_4 = "4"//表格类：事件
        const val TYPE_5 = "5"//多选类：板块
        const val TYPE_6 = "6"//时间选择类：自选日期
        const val TYPE_7 = "7"//表格类：有标题有多选，投资评级
        const val TYPE_8 = "8"//表格类：有标题无多选，交易提醒
        const val TYPE_9 = "9"//表格类：跟踪机构
        const val TYPE_10 = "10"//多级多选类：行业列表
        const val TYPE_11 = "11"//投资日历：报告期
        const val TYPE_13 = "13"//事件多选
        const val TYPE_12 = "12"//已选条件：所有类型
        const val TYPE_14 = "14"//三级筛选：行业、区域、概念选择
        const val TYPE_15 = "15"//各筛选条件下的tile，金额区间、倍数区间
        const val TYPE_16 = "16"//数据筛选控件，排序筛选控件，都可以用的控件
        const val TYPE_17 = "17" // 交易提醒 起止时间


        /**
         * Only TYPE_6 gets a DateFilterView; a null model or any other type, including TYPE_17's
         * start and end dates, gets a plain FilterView.
         */
        fun createFilterView(context: Context, model: FilterConfigModel?): FilterView {
            return if (model?.type == TYPE_6) {
                DateFilterView(context)
            } else {
                FilterView(context)
            }
        }


        /**
         * 根据筛选类型构造对应的筛选布局控制器
         * @param model 筛选类型model
         * @return 返回对应的布局控制器对象
         */
        fun createSelectionControl(model: FilterConfigModel?): ISelectionControl {
            // A null model passes a null type, which lands in the else branch.
            return createSelectionControlByType(model?.type)
        }

        /**
         * 根据筛选类型值构造对应的筛选布局控制器
         * @param type 筛选类型
         * @return 返回对应的布局控制器对象
         */
        fun createSelectionControlByType(type: String?): ISelectionControl {
            // Several codes share one controller class. Codes 1, 2, 6 and any unmatched value use
            // SelectionLayoutControl, and codes 8, 11, 13 and 16 use
            // CommonTitleGridSelectionLayoutControl.
            return when (type) {
                TYPE_1 -> SelectionLayoutControl() //布局类型为单行类型
                TYPE_2 -> SelectionLayoutControl() //布局类型为单行类型
                TYPE_3 -> SearchSelectionLayoutControl()//布局类型为搜索类型 股票和概念
                TYPE_4 -> GridSelectionLayoutControl()//布局类型为表格控件 事件
                TYPE_5 -> MultiSelectionLayoutControl()//布局类型为复选类型 板块
                // Type 6 pairs the DateFilterView from createFilterView with the ordinary
                // single-row controller.
                TYPE_6 -> SelectionLayoutControl()//布局类型为时间选择
                TYPE_7 -> SupportTitleGridSelectionLayoutControl()//表格控件，有标题，有多选 投资评级
                TYPE_8 -> CommonTitleGridSelectionLayoutControl()//表格控件，有标题，无多选 交易提醒
                TYPE_9 -> MultiGridSelectionLayoutControl()//表格控件，该类型需要保存选中联动状态  跟踪机构
                TYPE_10 -> MultiTabSelectionLayoutControl()//多级筛选，行业
                TYPE_11 -> CommonTitleGridSelectionLayoutControl() //报告期
                TYPE_12 -> FilterSelectedConditionControl() // 已选条件
                TYPE_13 -> CommonTitleGridSelectionLayoutControl() // 业绩披露事件
                TYPE_14 -> ThreeLevelSelectionLayoutControl() // 三级筛选：行业、地域、概念
                TYPE_15 -> SelectionTileLayoutControl() //金额区间、倍数区间
                TYPE_16 -> CommonTitleGridSelectionLayoutControl()  //用作数据筛选控件、排序筛选控件
                TYPE_17 -> SelectionStartEndDateLayoutControl() //交易提醒起止时间
                else -> SelectionLayoutControl() //布局类型为单行类型
            }
        }
    }
}
