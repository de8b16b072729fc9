/*
 * Packs the picked photos into a result intent marked with from_local set to true, and reads them
 * back later as a list.
 */
package com.evtanix.android.component.imagepickermodule.picker.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图页面返回结果的约定：选中的图片列表，以及表示来自本地相册的标记 "from_local"。
 */
public class PickerContract {

    public static final String EXTRA_FROM_LOCAL = "from_local";
    static final String EXTRA_PHOTO_LIST = "photo_list";

    private PickerContract() {
    }

    /**
     * 生成选图结果。
     */
    public static Intent makeResult(ArrayList<PhotoInfo> photos) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FROM_LOCAL, true);
        intent.putExtra(EXTRA_PHOTO_LIST, photos);
        return intent;
    }

    /**
     * 取出选中的图片，没有时返回 null。
     */
    @SuppressWarnings("unchecked")
    public static List<PhotoInfo> getPhotos(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            // A stored value that is not a List makes the cast throw ClassCastException, which is
            // caught and turned into null, as for a missing intent.
            return (List<PhotoInfo>) intent.getSerializableExtra(EXTRA_PHOTO_LIST);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
