package com.evtanix.android.component.selfcode.group;

/**
 * Tab IDs passed to notifyTabChanged. The fields are not final, so reassigning one changes the ID
 * for every sender and receiver.
 */
public class SelfCodeTabbarConstants {
    public static String refreshRequest ="self_refresh_request";
    public static String requestDefaultList ="self_request_default_list";
    public static String grouplistCompleted = "self_grouplist_completed";
    public static String grouplistAddgroup = "self_grouplist_addgroup";
    public static String grouplistRequest = "self_grouplist_request";
    public static String firstpageAddgroup = "self_firstpage_addgroup";
    public static String addselfcodeAddgroup = "self_addselfcode_addgroup";
    public static String addselfcodeRequestGroup = "self_addselfcode_request_group";
    public static String doSelfCode = "self_do_self_code";
    /**
     * Notify types of the group-list request: the content of a custom group changed, and the three
     * types that make a response replace the cached groups whatever its version.
     */
    public static final String NOTIFY_TYPE_GROUP_CONTENT_CHANGED = "self_group_content_changed";
    public static final String NOTIFY_TYPE_FORCE_REFRESH = "self_force_refresh";
    public static final String NOTIFY_TYPE_FORCE_RELOAD = "self_force_reload";
    public static final String NOTIFY_TYPE_FORCE_UPDATE = "self_force_update";
    /**
     * Notify type of the group-list request the add-stock search sends to check that its custom
     * group still exists.
     */
    public static final String TAB_TYPE_SHOW_SELF_DEFINE_GROUP = "self_show_self_define_group";
}
