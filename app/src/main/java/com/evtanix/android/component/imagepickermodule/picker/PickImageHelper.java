/*
 * Starts PickImageActivity from a fragment and copies each PickImageOption field into an intent
 * extra, so the picker page can read its title, selection mode, count limit and crop size. The
 * picked photos come back through the fragment's onActivityResult under the same request code.
 */
package com.evtanix.android.component.imagepickermodule.picker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 打开本地相册选图，结果在 onActivityResult 中用
 * {@link com.evtanix.android.component.imagepickermodule.picker.model.PickerContract} 取出。
 */
public class PickImageHelper {

    public static class PickImageOption {
        /**
         * 选图页标题，0 为不设置。
         */
        public int titleResId;
        public boolean multiSelect;
        /**
         * The default limit is 9, and it is sent as EXTRA_MAX_COUNT even when multiSelect is
         * false.
         */
        public int maxSelectCount = 9;
        /**
         * 单选时按 outputWidth x outputHeight 居中裁剪。
         */
        public boolean crop;
        public int outputWidth;
        public int outputHeight;
    }

    private PickImageHelper() {
    }

    public static void pickImage(Fragment fragment, int requestCode, PickImageOption option) {
        // A fragment that has no context yet starts no page and gets no result; the call just
        // returns.
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), PickImageActivity.class);
        intent.putExtra(PickImageActivity.EXTRA_TITLE, option.titleResId);
        intent.putExtra(PickImageActivity.EXTRA_MULTI_SELECT, option.multiSelect);
        intent.putExtra(PickImageActivity.EXTRA_MAX_COUNT, option.maxSelectCount);
        intent.putExtra(PickImageActivity.EXTRA_CROP, option.crop);
        intent.putExtra(PickImageActivity.EXTRA_OUTPUT_WIDTH, option.outputWidth);
        intent.putExtra(PickImageActivity.EXTRA_OUTPUT_HEIGHT, option.outputHeight);
        fragment.startActivityForResult(intent, requestCode);
    }
}
