/*
 * Stand-in for the Meizu push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives.
 */
package com.meizu.cloud.pushsdk.notification;

/** How notifications look: their icons. */
public class PushNotificationBuilder {
    private int largeIcon;
    private int statusBarIcon;

    public void setLargeIcon(int icon) { largeIcon = icon; }
    public int getLargeIcon() { return largeIcon; }
    public void setmStatusbarIcon(int icon) { statusBarIcon = icon; }
    public int getmStatusbarIcon() { return statusBarIcon; }
}
