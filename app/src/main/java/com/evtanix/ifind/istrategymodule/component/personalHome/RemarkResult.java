/*
 * Plain holder for a stock's info, remark text, title and id; QuestionEdit's handler reads only
 * remarkText.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class RemarkResult {
	public EQBasicStockInfo stockInfo;
	public String remarkText;
	public String title;
	public String id;
}
