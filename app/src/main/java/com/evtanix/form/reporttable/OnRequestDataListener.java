package com.evtanix.form.reporttable;

/**
 * 请求数据的回调接口，从外部实现请求接口
 */
public interface OnRequestDataListener {
	
	/***
	 * 请求表格数据接口，由外部实现该方法
	 * 
	 * @param code 股票code或板块code
	 * @param id 表Id
	 */ 
	public String requestData(String code,String market,String startnum,
			String endnum, int id);

	/**
	 * Returns the report object for the given report kind.
	 */
	public ReportBaseObject getReportObject(String reportKind);

    /**
     * 表格数据回调
     * @param object
     */
    public void onTableData(TableBaseObj object);

    /**
     * 获取指定表id的表模板数据
     */
    public String requestTemplate(String id);
    
    /**
     * 请求数据异常的回调
     * @param message 具体信息
     * @param status 请求状态值
     */
    public void onRequestError(String message, int status);
    
    /**
     * 数据请求结束回调
     */
    public void onRequestFinish();
    
    /**
     * 数据请求开始回调
     */
    public void onRequestStart();
}
