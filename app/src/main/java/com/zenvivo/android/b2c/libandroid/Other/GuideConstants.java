/*
 * Holds the name of the SharedPreferences file where BaseGuide keeps its guide show counters.
 */
package com.zenvivo.android.b2c.libandroid.Other;

public class GuideConstants {

    public static final String SP_NAME = "hexin_user_guide";

}
