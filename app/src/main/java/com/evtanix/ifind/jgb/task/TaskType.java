/*
 * Keys that TaskFactory.create switches on; IFIND_ID_TYPE and MY_PAGE_BASE_INFO_TYPE also key the
 * values in the TaskParams that getResult returns.
 */
package com.evtanix.ifind.jgb.task;

public interface TaskType {
    public static final String SESSION_ID_TYPE = "sessionid";
    public static final String IFIND_ID_TYPE = "ifindid";
    public static final String DATA_REMINDER_TYPE = "data_reminder";
    public static final String MY_PAGE_BASE_INFO_TYPE = "my_page_base_info";
    public static final String IFIND_AUTH_TYPE = "ifind_auth_type";
    public static final String LME_AUTH_TYPE = "lme_auth_type";
    public static final String FOREIGN_EXCHANGE_AUTH_TYPE = "foreign_exchange_auth_type";
}
