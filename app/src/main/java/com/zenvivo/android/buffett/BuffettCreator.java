/*
 * Builds and launches the picker. The constructor resets the config from
 * BuffettConfig.getInstance() and stores the mime types, and the chainable setters then write more
 * options into that same object. Dark mode is the exception: it stays on the creator and travels
 * only as an Intent extra. A start method first requests the storage permission that matches the
 * running SDK. Only when every requested permission is granted does launchBuffett store the
 * listener in the config and start BuffettActivity for a result.
 */
package com.zenvivo.android.buffett;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.hxutils.CommonLog;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permission.requester.PermissionCallBack;
import com.evtanix.permission.requester.PermissionRequester;
import com.evtanix.permission.requester.PermissionResult;
import com.evtanix.permission.requester.strategy.BranchGrantor;
import com.zenvivo.android.buffett.engine.CropFileEngine;
import com.zenvivo.android.buffett.engine.ImageEngine;
import com.zenvivo.android.buffett.internal.entity.BuffettConfig;
import com.zenvivo.android.buffett.internal.entity.CaptureStrategy;

import java.util.Set;

public final class BuffettCreator {
    public static final String TAG = "BuffettCreator";
    private final Buffett buffett;
    private final BuffettConfig config;
    /**
     * Kept on the creator, not in the config, and passed to the picker only as the key_is_dark
     * Intent extra.
     */
    private boolean dark;

    BuffettCreator(Buffett buffett, @NonNull Set<MimeType> mimeType, boolean mediaTypeExclusive) {
        this.buffett = buffett;
        // The config is reset before this creator writes into it, and every setter below changes
        // this same object.
        config = BuffettConfig.getInstance();
        config.reset();
        config.mimeTypeSet = mimeType;
        config.mediaTypeExclusive = mediaTypeExclusive;
    }

    /**
     * @param requestCode     request code
     * @param buffettInstance activity that starts the picker
     */
    private void launchBuffett(int requestCode, Activity buffettInstance, OnResultCallbackListener listener) {
        // Stored even when null, as start and startWithToast pass null, so any listener from an
        // earlier launch is replaced.
        config.resultListener = listener;
        Intent intent = new Intent(buffettInstance, BuffettActivity.class);
        intent.putExtra("key_is_dark", dark);
        Fragment fragment = buffett.getFragment();
        // With a fragment, the result comes back to that fragment's onActivityResult; otherwise it
        // goes to the given activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            buffettInstance.startActivityForResult(intent, requestCode);
        }
    }

    @NonNull
    private FragmentActivity getFragmentActivity(@Nullable Context context) {
        Activity activity;
        // A null or non-Activity context, such as an application context, falls back to the top
        // activity from ActivityUtils.
        if (context instanceof Activity) {
            activity = ((Activity) context);
        } else {
            activity = ActivityUtils.getTopActivity();
        }
        // instanceof is false for null, so a missing top activity also throws here, before any
        // permission request is made.
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException(activity + " is not a fragmentActivity");
        }
        return ((FragmentActivity) activity);
    }

    /**
     * Lets callers replace the default toast that is shown when the storage permission is fully
     * denied.
     */
    public interface CustomPermissionRequestFailToast {
        void show();
    }

    /**
     * @param enable enable flag
     */
    public BuffettCreator setEnable(boolean enable) {
        config.enable = (enable);
        return this;
    }

    public BuffettCreator setCaptureStrategy(CaptureStrategy captureStrategy) {
        this.config.captureStrategy = captureStrategy;
        return this;
    }

    /**
     * Starts with no result listener, so config.resultListener becomes null.
     */
    public void start(final int requestCode) {
        requestAndStart(requestCode,null,null);
    }

    public void startWithToast(final int requestCode, final CustomPermissionRequestFailToast customToast) {
        requestAndStart(requestCode,customToast,null);
    }

    /**
     * requestCode, customToast and listener are captured by the callback, which runs once the
     * permission flow has finished.
     */
    public void requestAndStart(final int requestCode, final CustomPermissionRequestFailToast customToast,final OnResultCallbackListener listener) {
        final FragmentActivity activity = getFragmentActivity(buffett.getActivity());
        // Requests a single permission key, chosen by getStoragePermission from the device SDK.
        PermissionRequester.create(activity)
                .setPermissionKeys(getStoragePermission(Build.VERSION.SDK_INT))
                .setGrantor(BranchGrantor.of(activity, PermissionBranch.STORAGE_DEFAULT))
                .request(new PermissionCallBack() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed request is only logged: the picker does not open and no toast
                        // is shown.
                        CommonLog.logException(e);
                    }

                    @Override
                    public void onResult(@NonNull PermissionResult result) {
                        // There are three outcomes: all granted opens the picker, all denied shows
                        // a toast, and any other mix does nothing.
                        if (result.isAllGranted()) {
                            launchBuffett(requestCode, activity,listener);
                        }else if (result.isAllDenied()){
                            if (customToast!=null){
                                customToast.show();
                            }else{
                                ToastUtils.showShort(activity.getResources().getString(R.string.buffett_permission_accessphoto_denied_notic));
                            }
                        }
                    }
                });
    }
    /**
     * Uses request code 0 and no custom toast.
     */
    public void startWithListener(OnResultCallbackListener listener){
        requestAndStart(0,null,listener);
    }
    /**
     * Image size
     *
     * @param count size
     */
    public BuffettCreator setImageSize(int count) {
        config.imageSize = count;
        return this;
    }

    /**
     * Image loading engine
     *
     * @param engine engine implementation
     */
    public BuffettCreator setImageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    /**
     * Whether to use dark mode
     */
    public BuffettCreator setDark(boolean isDark) {
        this.dark = isDark;
        return this;
    }

    /**
     * Select the front or rear camera
     *
     */
    public BuffettCreator setFrontCamera(boolean isFrontCamera) {
        config.frontCamera = (isFrontCamera);
        return this;
    }

    /**
     * The maximum selectable number
     *
     * @param maxSelectable values below 1 fall back to 3
     */
    public BuffettCreator setMaxSelectable(int maxSelectable) {
        // Example: 0 or -5 becomes 3, while 1 and above are kept as given.
        if (maxSelectable < 1)
            config.maxSelectable = 3;
        else
            config.maxSelectable = (maxSelectable);
        return this;
    }

    /**
     * Whether to open the camera
     *
     */
    public BuffettCreator setOpenCamera(boolean openCamera) {
        config.capture = openCamera;
        return this;
    }

    /**
     * Whether the check marks show the picking order
     */
    public BuffettCreator setCountable(boolean countable) {
        config.countable = countable;
        return this;
    }

    /**
     * Whether the camera opens at once, without the grid
     */
    public BuffettCreator setDirectCapture(boolean directCapture) {
        config.directCapture = directCapture;
        return this;
    }

    /**
     * Cached selection
     *
     * @param cacheBundle bundle
     */
    public BuffettCreator setCacheSelectBundle(Bundle cacheBundle) {
        config.cacheSelectBundle = cacheBundle;
        return this;
    }

    /**
     * Crop engine
     *
     * @param engine engine implementation
     */
    public BuffettCreator setCropEngine(CropFileEngine engine) {
        config.cropHandler = engine;
        return this;
    }

    /**
     * @param mIsGotoLastTab Is go to last tab
     */
    public BuffettCreator setGotoLastTab(boolean mIsGotoLastTab) {
        config.gotoLastTab = mIsGotoLastTab;
        return this;
    }

    /**
     * @param spanCount span count, values of 0 or less fall back to 3
     */
    public BuffettCreator setSpanCount(int spanCount) {
        // Example: 0 or -2 becomes 3, while 4 stays 4.
        if (spanCount <= 0) {
            config.spanCount = 3;
        } else {
            config.spanCount = spanCount;
        }
        return this;
    }

    /**
     * Scale
     *
     * @param scale in (0, 1], otherwise 0.50
     */
    public BuffettCreator setScale(float scale) {
        // Example: 1.0 and 0.3 are kept, while 0 or 1.5 becomes 0.50.
        if (scale <= 0 || scale > 1) {
            config.scale = 0.50f;
        } else {
            config.scale = scale;
        }
        return this;
    }

    /**
     * Get the storage permission to request for the given SDK version
     *
     * @param version buildVersion
     */
    public String getStoragePermission(int version) {
        // Example: SDK 33 (TIRAMISU) or later gets READ_MEDIA_IMAGES, SDK 30 to 32 gets
        // READ_EXTERNAL_STORAGE, and anything older gets WRITE_EXTERNAL_STORAGE.
        if (version >= Build.VERSION_CODES.TIRAMISU) {
            return "android.permission.READ_MEDIA_IMAGES";

        } else if (version >= Build.VERSION_CODES.R) {
            return "android.permission.READ_EXTERNAL_STORAGE";

        } else {
            return "android.permission.WRITE_EXTERNAL_STORAGE";
        }
    }
}
