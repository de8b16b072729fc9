/*
 * Loads the first-screen stock configuration from a hot-update JSON file and keeps it in one
 * lazily created shared instance. parseConfig reads the file text through HotUpdateCtrl, stores
 * the parsed object for getConfig, and hands its "stock_first_screen_tip" string to
 * TTOConfigFileManager. parseFinished records whether the last parse got that far. Views in the
 * same package read it through the package-private isParseFinished, and setParseFinished lets
 * callers reset it.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TTOFirstScreenParseManager {

    /**
     * Robust hot-patch hook: when a patch is installed, each PatchProxy.proxy call below reports
     * isSupported and the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static TTOFirstScreenParseManager instance;

    private JSONObject config;

    private boolean parseFinished = false;

    public static TTOFirstScreenParseManager getInstance() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78668, new Class[0], TTOFirstScreenParseManager.class);
        if (proxy.isSupported) {
            return (TTOFirstScreenParseManager)proxy.result;
        }
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // creating two instances.
        if (instance == null) {
            synchronized (TTOFirstScreenParseManager.class) {
                if (instance == null) {
                    instance = new TTOFirstScreenParseManager();
                }
            }
        }
        return instance;
    }

    public TTOFirstScreenParseManager() {
    }

    public JSONObject getConfig() {
        return this.config;
    }

    boolean isParseFinished() {
        return this.parseFinished;
    }

    public void parseConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78669, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String text = HotUpdateCtrl.readText(context, "fileupdate/stock/tto_first_stock_config.json");
            // Missing or empty file text clears the flag but leaves any config from an earlier
            // successful parse in place.
            if (TextUtils.isEmpty(text)) {
                this.parseFinished = false;
                return;
            }
            this.config = new JSONObject(text);
            // optString yields a string even when the key is absent, so parseIndexTipModels is
            // never passed null from here.
            String optString = this.config.optString("stock_first_screen_tip");
            TTOConfigFileManager.getInstance().parseIndexTipModels(optString);
            // Set only after both the JSON parse and the tip parsing return, so a thrown
            // JSONException leaves it false through the catch below.
            this.parseFinished = true;
        } catch (JSONException e) {
            this.parseFinished = false;
            e.printStackTrace();
        }
    }

    public void setParseFinished(boolean finished) {
        this.parseFinished = finished;
    }
}
