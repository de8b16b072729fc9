package com.zenvivo.android.buffett.internal.entity;

import android.os.Bundle;

import com.evtanix.hxutils.CommonLog;
import com.zenvivo.android.buffett.MimeType;
import com.zenvivo.android.buffett.OnResultCallbackListener;
import com.zenvivo.android.buffett.engine.CropFileEngine;
import com.zenvivo.android.buffett.engine.ImageEngine;

import java.util.Set;

/**
 * The settings of the current picker launch, shared by the creator and the picker screens. The
 * selection of the last apply is kept across launches.
 */
public final class BuffettConfig {

    private static final String TAG = "BuffettConfig";

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean enable;
    public CaptureStrategy captureStrategy;
    public OnResultCallbackListener resultListener;
    public int imageSize;
    public ImageEngine imageEngine;
    public boolean frontCamera;
    public int maxSelectable;
    public boolean capture;
    public boolean directCapture;
    public boolean publicCapture;
    public boolean countable;
    public Bundle cacheSelectBundle;
    public CropFileEngine cropHandler;
    public boolean gotoLastTab;
    public int spanCount;
    public float scale;

    private static final BuffettConfig INSTANCE = new BuffettConfig();

    private BuffettConfig() {
        reset();
    }

    public static BuffettConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Back to the defaults of a new launch; the kept selection stays.
     */
    public void reset() {
        mimeTypeSet = MimeType.ofImageWithoutGIF();
        mediaTypeExclusive = true;
        enable = true;
        captureStrategy = null;
        resultListener = null;
        imageSize = 0;
        imageEngine = null;
        frontCamera = false;
        maxSelectable = 3;
        capture = false;
        directCapture = false;
        publicCapture = false;
        countable = false;
        cropHandler = null;
        gotoLastTab = false;
        spanCount = 3;
        scale = 0.50f;
    }

    public Bundle getSelectedBundle() {
        return cacheSelectBundle;
    }

    public void setSelectedBundle(Bundle bundle) {
        cacheSelectBundle = bundle;
    }

    /**
     * True when the type is one of the chosen types; an empty choice accepts everything.
     */
    public boolean accepts(String mimeType) {
        if (mimeTypeSet == null || mimeTypeSet.isEmpty()) {
            return true;
        }
        for (MimeType type : mimeTypeSet) {
            if (type.getMimeTypeName().equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    public static void onPreviewClick() {
        CommonLog.info(TAG, "onPreviewClick", "preview");
    }

    public static void onApplyClick(int count) {
        CommonLog.info(TAG, "onApplyClick", "apply " + count);
    }
}
