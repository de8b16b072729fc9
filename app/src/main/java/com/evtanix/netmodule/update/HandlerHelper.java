/*
 * Groups fixed string constants used as keys; nothing here has behaviour, and each value is a
 * literal that any code reading the same key must match exactly.
 */
package com.evtanix.netmodule.update;

public class HandlerHelper {

    public static final String DIALOG_KEY = "DIALOG_KEY";

    public static final String NOTIFICATION_ID_KEY = "notifacation_id";

    public static final String PUSH_DB_ID_KEY = "push_db_id";

    public static final String PUSH_DIALOG_TITLE_KEY = "pushDialogTitle";

    public static final String PUSH_DIALOG_BODY_KEY = "pushDialogBody";

    public static final String RESET_TAB_INDEX_KEY = "resetTabIndex";

    /**
     * Readers match on the stored literal text, not on the constant's name, so these values must
     * be kept exactly as written.
     */
    public static final String PROGRESS_DIALOG_TITLE_KEY = "progressDialigTitle";

    public static final String PROGRESS_DIALOG_BODY_KEY = "progressDialigBody";

    public static final String ZIXUN_COOKIE_URL_KEY = "zixunCookieUrl";


    public static final String TIP_DIALOG_TITLE_KEY = "tipDialogTitle";

    public static final String TIP_DIALOG_BODY_KEY = "tipDialogBody";


    public static final String CHANGE_TAB_TO_KEY = "changeTabTo";

    public static final String TOAST_LENGTH_SHORT_KEY = "toastLengthShort";

    public static final String TOAST_IN_CENTER_KEY = "toastInCenter";

    public static final String TOAST_BODY_KEY = "toastBody";

    public static final String SCREEN_ORIENTATION_KEY = "screenOrientation";

    public static final String TO_TAB_INDEX_KEY = "toTabIndex";

}
