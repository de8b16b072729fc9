/*
 * Process-wide settings holder: a lazily created singleton carries the Context that the push
 * service sets in onCreate and clears in onDestroy, and it derives the base key from the device id
 * of that context. getToken is static and does not use the singleton; it reads the token string
 * from the application's manifest meta-data.
 */
package com.evtanix.android.pushservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evtanix.android.pushservice.util.PushUtils;

public class PushSetting {
    
    /**
     * Returned by getVersion, which together with getBaseKey supplies the two parts that
     * PushManager.buildKey joins.
     */
    public static final String VERSION = "v1";
    
    /**
     * Meta-data name that getToken reads, so the manifest entry must use exactly this key.
     */
    public static final String TOKEN_META_KEY = "TOCKEN";

    private static PushSetting instance = null;

    private Context context = null;

    private PushSetting() {

    }

    /**
     * synchronized so that concurrent first calls all share one instance.
     */
    public synchronized static PushSetting getInstance() {
        if (null == instance) {
            instance = new PushSetting();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
    
    public String getBaseKey() {
        // Uses whatever context is currently set, which is null before the service's onCreate and
        // after its onDestroy.
        return PushUtils.getDeviceId(context);
    }
    
    public String getVersion() {
        return VERSION;
    }
    
    public String getExtra() {
        return null;
    }
    
    public static String getToken(final Context context){
        if (null == context) {
            return null;
        }
        String token = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Yields null when the application has no meta-data bundle or has no string entry
            // under the key.
            token = null == appInfo.metaData ? null : appInfo.metaData.getString(TOKEN_META_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only prints the stack trace and leaves token null.
            e.printStackTrace();
        }
        return token;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
