/*
 * Declares the setters through which a search page receives its first page, page number, title,
 * HycodeInfo list, code, researcher, institution, selected label and extra parameters.
 */
package com.evtanix.android.component.researchReport;

import java.util.List;
import java.util.Map;

/**
 * 检索页面传递参数的接口
 *
 */
public interface IReportSearchPassParam {

	void setFirstPage(ReportSearchFirstPage firstPage);

	void setPageData(int page);

	void setTitle(String title);

	void setHyData(List<HycodeInfo> list);

	void setCodeData(String code);

	void setResearcherData(String researcher);

	void setResearchDepartData(String depart);

	void setWhichLabel(int whichLabel);

	void setOtherParam(Map<String, Object> params);
}
