/*
 * Launches a camera app for a result with a file to write into. It checks that a camera activity
 * exists, creates a timestamped JPEG in a pictures folder, and turns that file into a content uri
 * through FileProvider with the capture strategy's authority. It passes the uri as the output
 * target and keeps the uri and the absolute path in fields, so the caller can read them when the
 * result arrives. setCaptureStrategy has to be called first; without it the uri cannot be built,
 * the exception is logged and nothing starts.
 */
package com.zenvivo.android.buffett.internal.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.evtanix.hxutils.CommonLog;
import com.zenvivo.android.buffett.internal.entity.BuffettConfig;
import com.zenvivo.android.buffett.internal.entity.CaptureStrategy;
import com.zenvivo.android.buffett.utils.DateUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Starts the camera app on a new file shared through the capture strategy's FileProvider, and
 * remembers that file for the result.
 */
public class MediaStoreCompat {

    /**
     * Added only when the config asks for the front camera.
     */
    private static final String EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING";

    private final WeakReference<Activity> context;
    private CaptureStrategy captureStrategy;
    private Uri currentPhotoUri;
    private String currentPhotoPath;

    public MediaStoreCompat(Activity activity) {
        context = new WeakReference<>(activity);
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
    }

    /**
     * The picture goes to the public pictures folder when isPublic, else to the app's own one.
     * Nothing starts when no camera app answers or the file cannot be made.
     */
    public void dispatchCaptureIntent(Activity activity, int requestCode, boolean isPublic) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        File dir = isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs is tried only when the folder is missing. If it fails, the capture is dropped.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        File photoFile = new File(dir, DateUtils.withTimestamp("JPEG_") + ".jpg");
        try {
            currentPhotoPath = photoFile.getAbsolutePath();
            // getUriForFile throws when the file lies outside the paths the provider declares for
            // that authority. The exception is logged and the capture is dropped.
            currentPhotoUri = FileProvider.getUriForFile(activity, captureStrategy.authority, photoFile);
        } catch (Exception e) {
            CommonLog.logException(e);
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri);
        // Grants the camera app access to the content uri, so it can write the picture there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (BuffettConfig.getInstance().frontCamera) {
            intent.putExtra(EXTRA_CAMERA_FACING, 1);
        }
        // The result comes back to this activity with requestCode. The photo is then found through
        // getCurrentPhotoUri or getCurrentPhotoPath.
        activity.startActivityForResult(intent, requestCode);
    }

    public Uri getCurrentPhotoUri() {
        return currentPhotoUri;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
