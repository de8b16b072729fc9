/*
 * Reads the fold position and posture from a global setting string and maps them to a fold status.
 * Each change to that setting triggers the base refresh. When the screen is fully expanded,
 * handleFoldingFeature reads the string and parses it with featurePattern into a
 * CommonFoldingFeature. A flat posture schedules EXPAND; a half-opened one compares the feature's
 * height with the display width to choose HORIZONTAL_HALF_FOLD or EXPAND. A missing or malformed
 * string, an empty-area feature, or a feature without a posture schedules nothing.
 */
package com.evtanix.b2c.android.common_video_lib.fold.trackers;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.fold.FoldObserver;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OppoTracker extends BaseContentTracker {

    private static final String displayFeaturesSettingKey = "display_features";
    private static final String flatState = "flat";
    private static final String halfOpenedState = "half-opened";
    private static final String TAG = "OppoObserver";
    /**
     * Must match the whole string: lowercase letters, four bracketed integers, then an optional
     * flat or half-opened suffix. For example, fold-[1000,0,1000,2200]-half-opened yields the
     * groups fold, 1000, 0, 1000, 2200 and half-opened.
     */
    private static final Pattern featurePattern = Pattern.compile("([a-z]+)-\\[(\\d+),(\\d+),(\\d+),(\\d+)]-?(flat|half-opened)?");

    private static final Uri displayFeaturesUri =
            Settings.Global.getUriFor(displayFeaturesSettingKey);

    public OppoTracker(@NonNull Activity activity) {
        super(activity);
    }


    @Override
    public @NonNull
    Uri getObservedUri() {
        return displayFeaturesUri;
    }

    private String readSettingsFeature() {
        String featureString = Settings.Global.getString(getContentResolver(), displayFeaturesSettingKey);
        if (TextUtils.isEmpty(featureString)) {
            // Turns null into an empty string so logging and parsing never see null;
            // parseFoldingFeature then returns null for it.
            featureString = "";
        }
        VLog.getLogger().i(TAG, "settingsFeature = " + featureString);
        return featureString;
    }

    private boolean isEmptyRect(@NonNull Rect rect) {
        // True only when both sides are zero, so a zero-width line that has height is kept.
        return rect.height() == 0 && rect.width() == 0;
    }


    private CommonFoldingFeature parseFoldingFeature(@NonNull String featureString) {
        if (TextUtils.isEmpty(featureString)) {
            return null;
        }
        Matcher matcher = featurePattern.matcher(featureString);
        if (!matcher.matches()) {
            return null;
        }
        int state;
        try {
            Rect storageBounds;

            // The four numbers go into Rect as left, top, right and bottom, so width is group 4
            // minus group 2. For 1000,0,1000,2200 the width is 0 and the height 2200. Digits too
            // large for an int throw NumberFormatException, and the method returns null.
            int rawBoundsX = Integer.parseInt(matcher.group(2));
            int rawBoundsY = Integer.parseInt(matcher.group(3));
            int rawBoundsW = Integer.parseInt(matcher.group(4));
            int rawBoundsH = Integer.parseInt(matcher.group(5));
            storageBounds = new Rect(
                    rawBoundsX,
                    rawBoundsY,
                    rawBoundsW,
                    rawBoundsH
            );
            if (isEmptyRect(storageBounds)) {
                return null;
            }
            String group = matcher.group(6);
            // A missing posture suffix becomes state -1, which updateFoldStatus logs and ignores.
            if (group == null) group = "";
            switch (group) {
                case halfOpenedState:
                    state = CommonFoldingFeature.STATE_HALF_OPENED;
                    break;
                case flatState:
                    state = CommonFoldingFeature.STATE_FLAT;
                    break;
                default:
                    state = -1;
                    break;
            }
            return new CommonFoldingFeature(storageBounds, state);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void updateFoldStatus(@NonNull Activity activity, @NonNull CommonFoldingFeature foldingFeature) {
        VLog.getLogger().i(TAG, "updateFoldStatus foldingFeature = {} ", foldingFeature);
        if (foldingFeature.getState() == CommonFoldingFeature.STATE_FLAT) {//已展开
            scheduleStateChange(FoldObserver.FoldStatus.EXPAND);
        } else if (foldingFeature.getState() == CommonFoldingFeature.STATE_HALF_OPENED) {//折叠状态，半展开状态，根据 bounds 的 height 是否等于 device 的 width 反推横竖屏
            updateHalfOpenedStatus(activity, foldingFeature);
        } else {
            //异常状态不处理
            VLog.getLogger().i(TAG, "状态异常,不处理!  state={}", foldingFeature.getState());
        }
    }

    private void updateHalfOpenedStatus(@NonNull Activity activity, @NonNull CommonFoldingFeature foldingFeature) {
        Rect size = new Rect();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRectSize(size);
        VLog.getLogger().d(TAG, "updateFoldStatus  width={} height={}", size.width(), size.height());

        //根据展示屏的宽高，分辨是否横屏还是竖屏
        if (foldingFeature.getBounds().height() == size.width()) {//横屏
            // Continuing the example, a display 2200 wide matches the feature height of 2200 and
            // gives HORIZONTAL_HALF_FOLD; any other width gives EXPAND. The orientation is written
            // into the Configuration object that getResources().getConfiguration() returns, before
            // the status is scheduled.
            Configuration config = activity.getResources().getConfiguration();
            config.orientation = Configuration.ORIENTATION_LANDSCAPE;
            scheduleStateChange(FoldObserver.FoldStatus.HORIZONTAL_HALF_FOLD);
        } else {
            Configuration config = activity.getResources().getConfiguration();
            config.orientation = Configuration.ORIENTATION_PORTRAIT;
            scheduleStateChange(FoldObserver.FoldStatus.EXPAND);
        }
    }


    @Override
    void handleFoldingFeature(@NonNull Activity activity) {
        String featureString = readSettingsFeature();
        CommonFoldingFeature foldingFeature = parseFoldingFeature(featureString);
        VLog.getLogger().i(TAG, "featureString={}  foldingFeature= {}", featureString, foldingFeature);
        // A null feature schedules no status, so observers keep the previous one.
        if (foldingFeature == null) return;
        updateFoldStatus(activity, foldingFeature);
    }

    public static class CommonFoldingFeature {

        public static final int STATE_FLAT = 1;
        public static final int STATE_HALF_OPENED = 2;

        private final Rect bounds;
        private final int state;

        public CommonFoldingFeature(Rect bounds, int state) {
            // Bounds are copied both here and in getBounds, so callers cannot change a feature's
            // rectangle.
            this.bounds = new Rect(bounds);
            this.state = state;
        }

        public Rect getBounds() {
            return new Rect(bounds);
        }

        public int getState() {
            return state;
        }

        @Override
        public String toString() {
            String out = "ExtensionDisplayFoldFeature { " +
                    bounds + ", " + "state=" + stateName(state) + " }";
            return out;
        }

        /**
         * Unknown states are named with their number, for example -1 for a missing posture.
         */
        private String stateName(int state) {
            switch (state) {
                case STATE_FLAT:
                    return "FLAT";
                case STATE_HALF_OPENED:
                    return "HALF_OPENED";
                default:
                    return "Unknown feature state (" + state + ")";
            }
        }
    }
}
