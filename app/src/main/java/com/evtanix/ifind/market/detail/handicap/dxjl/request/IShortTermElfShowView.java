package com.evtanix.ifind.market.detail.handicap.dxjl.request;

import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel;

import java.util.List;

/**
 * Class Name:IShortTermElfShowView
 * Function:短线精灵数据展示视图接口
 */
public interface IShortTermElfShowView{
	
	/**
	 * 获取目前可见的数据
	 */
	List<DxjlDataModel> getShowingDataModel() ;

	/**
	 * 显示解析成功后的结果
	 * （1）直接展示请求到的数据
	 */
	void showResultDataModel(List<DxjlDataModel> dataModels) ;

	/**
	 * 显示解析成功后的结果
	 * （2）根据请求结果跟当前展示的数据的展开状态合并数据，然后再展示
	 */
	void showResultWithExpandedStatus(List<DxjlDataModel> dataModels) ;

	/**获取当前的页面*/
	int getCurrentTabIndex() ;
}
