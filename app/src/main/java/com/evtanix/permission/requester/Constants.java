/*
 * Maps permission strings, plus two combined-permission keys, to the title and content string
 * resources of a permission dialog. TextFactory builds a lookup table from each constant's key
 * once, when the enum initializes. getText then picks one entry from the requested permissions: a
 * single permission is looked up directly, a read/write pair of storage or calendar permissions
 * uses the first one's entry, and other sets fall back to a camera-with-storage or
 * audio-with-storage key, or to null. Every static lookup first offers the call to PatchProxy and
 * returns its result when isSupported is set.
 */
package com.evtanix.permission.requester;

import android.Manifest;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evtanix.permission.requester.utils.PermissionKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Constants {
    public static final String DEFAULT_KEY = "default";
    /**
     * These keys serve as mPermission of the two combined entries, so they sit in MAP next to real
     * permission strings.
     */
    public static final String STORAGE_CAMERA_MIX_KEY = "storage_camera_mix";
    public static final String STORAGE_RECORD_AUDIO_MIX_KEY = "storage_record_audio_mix";
    public static final int STORAGE_CAMERA_TITLE_RES = R.string.storage_camera_dialog_title_text;
    public static final int STORAGE_CAMERA_CONTENT_RES = R.string.storage_camera_dialog_content_text;
    public static final int RECORD_AUDIO_CAMERA_TITLE_RES = R.string.record_audio_camera_dialog_title_text;
    public static final int RECORD_AUDIO_CAMERA_CONTENT_RES = R.string.record_audio_camera_dialog_content_text;


    /**
     * Each constant pairs a key, normally a Manifest permission string, with a title and a content
     * string resource. The storage read, write and READ_MEDIA_IMAGES entries share the same two
     * resources, and so do both calendar entries.
     */
    public enum TextFactory {
        // 存储写权限
        STORAGE_WRITE_PERMISSION(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.storage_permission_dialog_title_text, R.string.storage_permission_dialog_content_text),
        // 存储读权限
        STORAGE_READ_PERMISSION(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.storage_permission_dialog_title_text, R.string.storage_permission_dialog_content_text),
        // 存储读权限,33版本及以上
        STORAGE_READ_PERMISSION_FROM_SDK33(
                Manifest.permission.READ_MEDIA_IMAGES,
                R.string.storage_permission_dialog_title_text, R.string.storage_permission_dialog_content_text),
        // 相机权限
        CAMERA_PERMISSION(
                Manifest.permission.CAMERA,
                R.string.camera_permission_dialog_title_text,
                R.string.camera_permission_dialog_content_text),
        // 麦克风权限
        RECORD_AUDIO_PERMISSION(
                Manifest.permission.RECORD_AUDIO,
                R.string.record_audio_permission_dialog_title_text,
                R.string.record_audio_permission_dialog_content_text),
        // 日历写权限
        WRITE_CALENDAR_PERMISSION(Manifest.permission.WRITE_CALENDAR,
                R.string.calendar_permission_dialog_title_text,
                R.string.calendar_permission_dialog_content_text),
        // 日历读权限
        READ_CALENDAR_PERMISSION(Manifest.permission.READ_CALENDAR,
                R.string.calendar_permission_dialog_title_text,
                R.string.calendar_permission_dialog_content_text),
        //存储_相机_组合权限
        STORAGE_CAMERA_MIX(STORAGE_CAMERA_MIX_KEY, STORAGE_CAMERA_TITLE_RES, STORAGE_CAMERA_CONTENT_RES),
        //存储_录音
        STORAGE_RECORD_AUDIO_MIX(STORAGE_RECORD_AUDIO_MIX_KEY, RECORD_AUDIO_CAMERA_TITLE_RES, RECORD_AUDIO_CAMERA_CONTENT_RES);

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keys are distinct across all constants, so no entry in this table is overwritten.
         */
        static final Map<String, TextFactory> MAP;

        static {
            // An enum's static block runs after every constant is built, so values() is complete
            // here. The table is filled in a local and only then published to MAP.
            final Map<String, TextFactory> map = new ArrayMap<>();
            for (TextFactory factory : TextFactory.values()) {
                map.put(factory.mPermission, factory);
            }
            MAP = map;
        }

        @NonNull
        private final String mPermission;
        @StringRes
        private final int mTitle;
        @StringRes
        private final int mContent;

        TextFactory(String permission, int title, int content) {
            this.mPermission = permission;
            this.mTitle = title;
            this.mContent = content;
        }

        /**
         * True only when both calendar permissions are present; their order and any other entries
         * don't matter.
         */
        private static boolean bothCalendar(@NonNull List<String> permissions) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 107272, new Class[]{List.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return permissions.contains(Manifest.permission.READ_CALENDAR) && permissions.contains(Manifest.permission.WRITE_CALENDAR);
        }

        /**
         * True only when both external storage read and write are present.
         */
        private static boolean bothStorage(@NonNull List<String> permissions) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 107271, new Class[]{List.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        }

        /**
         * True when either external storage permission is present; READ_MEDIA_IMAGES is not
         * counted here.
         */
        private static boolean containsStorage(@NonNull List<String> permissions) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 107269, new Class[]{List.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        }

        /**
         * Camera plus storage is checked before record-audio plus storage, so [CAMERA,
         * RECORD_AUDIO, READ_EXTERNAL_STORAGE] gives STORAGE_CAMERA_MIX_KEY. Without a storage
         * permission, or with neither camera nor audio, the result is null.
         */
        @Nullable
        private static String getMixKey(@NonNull List<String> permissions) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 107268, new Class[]{List.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (permissions.contains(Manifest.permission.CAMERA) && containsStorage(permissions)) {
                return STORAGE_CAMERA_MIX_KEY;
            } else if (permissions.contains(Manifest.permission.RECORD_AUDIO) && containsStorage(permissions)) {
                return STORAGE_RECORD_AUDIO_MIX_KEY;
            }
            return null;
        }

        /**
         * Example: getText(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE) is a storage pair, so it
         * returns MAP's entry for the first, STORAGE_WRITE_PERMISSION. getText(CAMERA,
         * WRITE_EXTERNAL_STORAGE) is not a pair and resolves through getMixKey to
         * STORAGE_CAMERA_MIX.
         */
        @Nullable
        public static Constants.TextFactory getText(@NonNull @PermissionKey String... permissions) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 107267, new Class[]{String[].class}, Constants.TextFactory.class);
            if (result.isSupported) {
                return (Constants.TextFactory) result.result;
            }
            List<String> arrayList = Arrays.asList(permissions);
            switch (permissions.length) {
                case 0:
                    return null;
                case 1:
                    // A permission without its own constant gives null.
                    return MAP.get(permissions[0]);
                case 2:
                    // For a same-kind pair the first permission decides. Both entries of each pair
                    // share resources, so swapping the two doesn't change the texts.
                    return isGroup(arrayList) ? MAP.get(permissions[0]) : MAP.get(getMixKey(arrayList));
                default:
                    // Three or more permissions can only match a combined entry. When getMixKey
                    // returns null, MAP holds no null key, so the result is null.
                    return MAP.get(getMixKey(arrayList));
            }
        }

        private static boolean isGroup(@NonNull List<String> permissions) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 107270, new Class[]{List.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return bothStorage(permissions) || bothCalendar(permissions);
        }

        /**
         * Returns the string resource id, not the resolved text.
         */
        public int getContent() {
            return mContent;
        }

        public int getTitle() {
            return mTitle;
        }
    }

}
