/*
 * Collects constants shared by the report search: label indexes 0 to 2, a page size of 10, step
 * numbers 1 and 2 with a step count of 2, parameter keys, and display strings for the unlimited
 * choice and the page-count ranges.
 */
package com.evtanix.android.component.researchReport;

public class ReportConstants {

	public static final int LABEL_FIRST = 0;
	public static final int LABEL_SECOND = 1;
	public static final int LABEL_THIRD = 2;
	public static final int PAGE_SIZE = 10;

	public static final int STEP_FIRST = 1;
	public static final int STEP_SECOND = 2;

	public static final String KEY_DEPARTMENT = "department";
	public static final String KEY_RESEARCHER = "researcher";

	public static final String KEY_STOCKCODE = "stockcode";
	public static final String KEY_HYFL = "hyfl";
	public static final String KEY_PAGENUM = "pagenum";

	public static final String KEY_NODE = "node";

    /**
     * 不限
     */
    public static final String UNLIMITED = "不限";

    public static final String KEY_IS_RESULT = "isresult";

	/**
	 * 1-8 页
	 */
	public static final String PAGES_1_TO_8 = "1-8页";

	public static final String PAGES_MORE_THAN_8 = "大于8页";
	public static final int STEP_COUNT = 2;
}
