/*
 * Decides whether a registered user guide may appear, and builds the popup guides that show one.
 * shouldShowGuide reads a per-key counter through SPUtils from the userGuide preference file and
 * raises it when the guide's config has a finite limit. dismissGuide stores a marker that stops
 * the guide for good. The create methods only configure and return a PopGuide without displaying
 * it. Most methods first consult PatchProxy and return its result when isSupported is set.
 */
package com.evtanix.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.Other.Base.BaseGuide;
import com.zenvivo.android.b2c.libandroid.Other.Enum.Position;
import com.zenvivo.android.b2c.libandroid.PopGuide.PopGuide;
import com.zenvivo.android.b2c.libandroid.UserGuide;

import java.util.HashMap;
import java.util.Map;

public class UserGuideUtil {
    private UserGuideUtil() {
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String PREF_NAME="userGuide";
    public static final String KEY_RED_POINT_GUIDE="key_curvebuttonredpoint";
    public static final String KEY_TECH_DIALOG_GUIDE="key_curvetechdialogguide";

    /**
     * Stored and configured values share one int space: showing counts are 0 or more,
     * DISMISSED_VALUE marks a dismissed guide in storage, and COUNT_UNLIMITED as a config count
     * means no limit. The two negatives must stay distinct from each other and from any count.
     */
    private static final int COUNT_UNLIMITED=-2;
    private static final int DISMISSED_VALUE=-1;



    /**
     * Only a config in STATE_ACTIVE can be shown; any other state makes shouldShowGuide return
     * false.
     */
    public static final int STATE_ACTIVE=1;
    public static final int STATE_INACTIVE=0;

    /**
     * Keys missing from this map are never shown and cannot be dismissed. Both entries are active
     * and unlimited, so they show until dismissGuide is called for them.
     */
    private static final Map<String,DrawPointData> guideConfigs=new HashMap<String,DrawPointData>();
    static {
        guideConfigs.put(KEY_RED_POINT_GUIDE,new DrawPointData(1,COUNT_UNLIMITED));
        guideConfigs.put(KEY_TECH_DIALOG_GUIDE,new DrawPointData(1,COUNT_UNLIMITED));

    }

    public static void dismissGuide(String key){
        if(PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 111184, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }

        if(TextUtils.isEmpty(key)){
            return;
        }


        DrawPointData val=guideConfigs.get(key);


        // An unregistered key leaves storage untouched.
        if(val!=null){
            SPUtils.commitInt(HexinApplication.getApplication(), PREF_NAME, key, DISMISSED_VALUE);
        }
    }

    /**
     * With a limit of 3, a stored 0 becomes 1 and the call returns true, and so on until a stored
     * 3 returns false. A stored DISMISSED_VALUE returns false at any limit. An empty, unregistered
     * or inactive key returns false without touching storage.
     */
    public static boolean shouldShowGuide(String key){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 111183, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if(TextUtils.isEmpty(key)){
            return false;
        }

        DrawPointData configData = guideConfigs.get(key);

        if((configData!=null)&&(configData.state==STATE_ACTIVE)){


            // A key that has never been written reads as 0, meaning not yet shown.
            int val=SPUtils.getInt(HexinApplication.getApplication(), PREF_NAME, key, 0);



            if(val==DISMISSED_VALUE){
                return false;
            }

            // Unlimited guides return before the write below, so their counter is never raised.
            if(configData.count==COUNT_UNLIMITED){
                return true;
            }

            if(val>=configData.count){
                return false;
            }
            // The counter is raised before returning true, so this call itself counts as one
            // showing.
            SPUtils.commitInt(HexinApplication.getApplication(), PREF_NAME, key,val+1);
            return true;

        }

        return false;
    }
    /**
     * Text popup with an arrow and auto-dismiss. It closes on an outside touch or a back press but
     * not on a tap on itself.
     */
    public static PopGuide createTextGuide(Context context, int popMsgResids) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(popMsgResids)}, null, changeQuickRedirect, true, 111185, new Class[]{Context.class, Integer.TYPE}, PopGuide.class);
        if (proxyResult.isSupported) {
            return (PopGuide) proxyResult.result;
        }

        return UserGuide
                .popGuide(context)
                .setText(popMsgResids)
                .setTextSize(DimensHelper.Companion.getDimension(R.dimen.font_28))
                .setBackgroundColor(CommonThemeManager.getColor(context, R.color.blue_4691EE))
                .setShowArrow(true)
                .setDismissOnOutsideTouch(true)
                .setBackPressDismiss(true)
                .setDismissOnClick(false)
                .setAutoDismiss(true);
    }
    /**
     * Like createTextGuide, except that the text takes a click listener, a tap dismisses the
     * popup, and auto-dismiss is not set.
     */
    public static PopGuide createGuideWithClick(Context context, int popMsgResid, BaseGuide.OnViewClickListener onViewClickListener){
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(popMsgResid), onViewClickListener}, null, changeQuickRedirect, true, 111187, new Class[]{Context.class, Integer.TYPE, BaseGuide.OnViewClickListener.class}, PopGuide.class);
                if (proxyResult.isSupported) {
                    return (PopGuide) proxyResult.result;
                }
                return UserGuide
                        .popGuide(context)
                        .setText(popMsgResid,onViewClickListener)
                        .setTextSize(DimensHelper.Companion.getDimension(R.dimen.font_28))
                        .setBackgroundColor(CommonThemeManager.getColor(context, R.color.blue_4691EE))
                        .setShowArrow(true)
                        .setDismissOnOutsideTouch(true)
                        .setBackPressDismiss(true)
                        .setDismissOnClick(true);

    }

    /**
     * Shows the given view as the popup body instead of text, and closes on a tap, an outside
     * touch or a back press.
     */
    public static PopGuide createGuideForView(Context context,@NonNull View v){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, v}, null, changeQuickRedirect, true, 111186, new Class[]{Context.class, View.class}, PopGuide.class);
        if (proxyResult.isSupported) {
            return (PopGuide) proxyResult.result;
        }
        return UserGuide
                .popGuide(context)
                .setCustomView(v)
                .setShowArrow(true)
                .setDismissOnOutsideTouch(true)
                .setBackPressDismiss(true)
                .setDismissOnClick(true);
    }
    /**
     * createTextGuide placed at Position.BOTTOM; createTopGuide below differs only in using
     * Position.TOP.
     */
    public static PopGuide createBottomGuide(Context context, int textResId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(textResId)}, null, changeQuickRedirect, true, 111189, new Class[]{Context.class, Integer.TYPE}, PopGuide.class);
        if (proxyResult.isSupported) {
            return (PopGuide) proxyResult.result;
        }
        return createTextGuide(context, textResId).setPosition(Position.BOTTOM);
    }

    public static PopGuide createTopGuide(Context context, int textResId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(textResId)}, null, changeQuickRedirect, true, 111188, new Class[]{Context.class, Integer.TYPE}, PopGuide.class);
        if (proxyResult.isSupported) {
            return (PopGuide) proxyResult.result;
        }
        return createTextGuide(context, textResId).setPosition(Position.TOP);
    }

    /**
     * state is compared with STATE_ACTIVE, and count is the show limit or COUNT_UNLIMITED; the
     * enclosing class reads the private fields directly.
     */
    public static class DrawPointData{

        public static ChangeQuickRedirect changeQuickRedirect;
        private int state;
        private int count;

        public DrawPointData(int state, int count) {
            this.state = state;
            this.count = count;
        }
    }

}
