/*
 * Maps Android permission names to the string resources used for the title and body of a
 * permission explanation dialog. Each enum constant pairs one permission with two resource ids. A
 * static block indexes all constants by permission name, so getText can find an entry with a
 * single map lookup.
 */
package com.evtanix.permissionlibrary;

import android.Manifest;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Map;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public final class PermissionConstants {

    /**
     *  权限内容文本构造工厂
     *  用于存储公共各权限相关描述信息
     */
    public enum PermissionTextFactory {

        STORAGE_WRITE_PERMISSION(WRITE_EXTERNAL_STORAGE
                , R.string.ifind_storage_permission_dialog_title_text
                , R.string.ifind_storage_permission_dialog_content_text),

        /**
         * Uses the same title and content resources as the write constant, so both storage
         * permissions show identical text.
         */
        STORAGE_READ_PERMISSION(READ_EXTERNAL_STORAGE,
                R.string.ifind_storage_permission_dialog_title_text,
                R.string.ifind_storage_permission_dialog_content_text),

        CAMERA_PERMISSION(CAMERA
                , R.string.ifind_camera_permission_dialog_title_text
                , R.string.ifind_camera_permission_dialog_content_text),

        RECORD_AUDIO_PERMISSION(Manifest.permission.RECORD_AUDIO
                , R.string.ifind_record_audio_permission_dialog_title_text
                , R.string.ifind_record_audio_permission_dialog_content_text),

        READ_PHONE_PERMISSION(READ_PHONE_STATE
                , R.string.ifind_strign_read_phone_state_permission_dialog_title_text
                ,R.string.ifind_strign_read_phone_state_permission_dialog_content_text);

        @NonNull
        private final String mPermission;
        @StringRes
        private final int mTitle;
        @StringRes
        private final int mContent;


        /**
         * Arguments are ordered permission, title id, content id, as every constant above passes
         * them.
         */
        PermissionTextFactory(String permission,int title,int content) {
            this.mPermission = permission;
            this.mTitle = title;
            this.mContent = content;
        }
        /**
         * Returns a resource id rather than text; resolve it through a Context to get the string.
         */
        public int getTitle(){
            return mTitle;
        }
        public int getContent(){
            return mContent;
        }

        /**
         * Filled in the static block after every constant exists; if two constants shared a
         * permission name, the later one would replace the earlier one.
         */
        static final Map<String, PermissionTextFactory> MAP;

        static {
            final Map<String, PermissionTextFactory> map = new ArrayMap<>();
            for (PermissionTextFactory factory : PermissionTextFactory.values()) {
                map.put(factory.mPermission, factory);
            }
            MAP = map;
        }

        /**
         * 根据权限key获取权限相关描述文本信息
         * @param permissionKeys 权限名称
         * @return 对应的描述文本，没有时返回null
         */
        @Nullable
        public static PermissionTextFactory getText(@NonNull String permissionKeys) {
            // Returns null both for a null key and for any permission not listed, such as
            // ACCESS_FINE_LOCATION, so callers must handle a missing entry.
            return permissionKeys != null ? MAP.get(permissionKeys) : null;
        }
    }


    /**
     * 默认key
     */
    public static final String DEFAULT_KEY = "default";
}
