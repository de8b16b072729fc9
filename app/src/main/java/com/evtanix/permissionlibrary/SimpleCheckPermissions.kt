/*
 * Wraps Android runtime permission requests so that each call reports through one
 * OnRequestListener, reached through a lazily built shared instance. Camera, storage and recording
 * requests go through requestPermission, which moves to the main thread and, for a
 * FragmentActivity, builds a PermissionRequester with an optional branch grantor. Phone state,
 * contacts and calendar requests build a PermissionRequester directly. For all of these,
 * permissionCallBack reports the result and, after a denial with no rationale left, offers a
 * dialog leading to app settings. requestSinglePermission instead registers a static result
 * interface handled by handlePermissionResult, keeping its listener in requestListener until a
 * result clears it.
 */
package com.evtanix.permissionlibrary

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.Settings

import androidx.fragment.app.FragmentActivity

import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.app.RuntimePermissionUtil
import com.evtanix.ifind.tool.log.Log
import com.evtanix.permission.requester.Permission
import com.evtanix.permission.requester.PermissionBranch
import com.evtanix.permission.requester.PermissionCallBack
import com.evtanix.permission.requester.PermissionRequester
import com.evtanix.permission.requester.PermissionResult
import com.evtanix.permission.requester.strategy.BranchGrantor

import java.io.File
import java.util.ArrayList

/**
 * Has no constructor arguments; callers use the companion's instance, so the requestListener field
 * is shared by every request made through it.
 */
class SimpleCheckPermissions {

    /**
     * isSync is true when the answer is given at once without a system prompt, such as an already
     * held permission or the recording probe, and false when it arrives from a request callback.
     */
    interface OnRequestListener {
        fun onSuccess(isSync: Boolean): Boolean
        /**
         * The return value steers follow-up UI: on the recording probe path true stops before the
         * toast, and in handlePermissionResult only false lets the settings dialog appear.
         */
        fun onFailed(isSync: Boolean): Boolean
    }

    /**
     * Set by requestSinglePermission and setRequestListener and nulled once a result is delivered;
     * a later call overwrites it, so only the newest listener is held.
     */
    private var requestListener: OnRequestListener? = null

    /**
     * 请求权限
     */
    private fun requestPermission(
        context: Context,
        permission: String,
        permissionBranch: Any?,
        permissionTips: String,
        onRequestListener: OnRequestListener
    ) {
        //请求流程和callback在主线程中执行
        GlobalHandler.runOnMain {
            // The companion function has no instance of its own, so this is passed in as self to
            // reach permissionCallBack.
            doRequestPermission(context, permission, permissionBranch, onRequestListener, this, permissionTips)
        }
    }

    /**
     * 检测是否能录音
     */
    private fun canRecordAudio(context: Context): Boolean {
        // Checks recording access by recording a clip into the app's external ringtones folder,
        // stopping, and asking whether any data was captured; any exception, including a denied
        // microphone, yields false.
        return try {
            val manager: AudioRecordManager = AudioRecordManager()
            val externalFilesDir: File? = context.getExternalFilesDir(
                Environment.DIRECTORY_RINGTONES
            )
            manager.startRecording(externalFilesDir?.toString() + "/voice.3gp")
            manager.stopRecording()
            manager.hasRecordedData()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 显示弹出框
     */
    private fun showPermissionDialog2(
        activity: Activity?,
        tip: String,
        needM: Boolean
    ) {
        Log.i(TAG, "showPermissionDialog(),tip:$tip")
        if (activity != null) {
            // With needM true, the dialog is skipped below API 23, where runtime permissions do
            // not exist; both callers here pass false.
            if (needM && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return
            }
            CustomDialog.Builder(activity)
                .setTitleRes(R.string.ifind_string_notification)
                .setMessage(tip)
                .setPositiveButtonRes(
                    R.string.setting
                ) label@{ `di`: DialogInterface, i: Int ->
                    `di`.dismiss()
                    // The dialog has already been dismissed; the helper opens this app's system
                    // settings page, where the user can grant the permission.
                    HeXinCheckPermissions.openAppSettings(activity)
                }
                .setNegativeButtonRes(
                    R.string.cancel
                ) label@{ `di`: DialogInterface, i: Int -> `di`.dismiss() }
                .create().show()
        }
    }

    /**
     * Callback of a permission request: success or failure goes to the listener, and a denial
     * also shows the settings dialog once none of the permissions still allows a rationale. The
     * tip is read only when that dialog is shown.
     */
    private fun permissionCallBack(
        activity: FragmentActivity,
        permissions: Array<String>,
        tip: () -> String,
        onRequestListener: OnRequestListener
    ): PermissionCallBack = object : PermissionCallBack {
        override fun onResult(result: PermissionResult) {
            if (result.isAllGranted) {
                onRequestListener.onSuccess(false)
            } else {
                onRequestListener.onFailed(false)
                // Example: for the calendar pair, if either permission still allows a rationale,
                // no dialog is shown; only when both report false, as after a permanent denial,
                // does the settings dialog appear.
                if (!RuntimePermissionUtil.shouldShowAnyRationale(activity, permissions)) {
                    showPermissionDialog2(activity, tip(), false)
                }
            }
        }

        // A request that throws is reported as an ordinary failure with no dialog.
        override fun onFailure(e: Exception) {
            onRequestListener.onFailed(false)
        }
    }

    /**
     * 请求相机权限
     */
    fun requestCameraPermission2(
        context: Context,
        subPermission: Any,
        onRequestListener: OnRequestListener
    ) {
        requestPermission(
            context,
            Manifest.permission.CAMERA,
            subPermission,
            context.resources.getString(
                R.string.ifind_string_permission_tip_camera
            ),
            onRequestListener
        )
    }

    companion object {
        private const val TAG = "SimpleCheckPermissions"

        /**
         * SYNCHRONIZED means concurrent first accesses create a single instance, so all callers
         * share the same requestListener.
         */
        private val instanceLazy: Lazy<SimpleCheckPermissions> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SimpleCheckPermissions()
        }

        val instance: SimpleCheckPermissions
            get() = instanceLazy.value

        /**
         * Picks the permission by API level: 33 and up gives READ_MEDIA_IMAGES, 29 to 32 gives
         * READ_EXTERNAL_STORAGE, and 28 or lower gives WRITE_EXTERNAL_STORAGE.
         */
        val storagePermission: String get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return Manifest.permission.READ_MEDIA_IMAGES
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return  Manifest.permission.READ_EXTERNAL_STORAGE
            } else {
                return Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        }

        private fun doRequestPermission(
            context: Context,
            permission: String,
            permissionBranch: Any?,
            onRequestListener: OnRequestListener,
            self: SimpleCheckPermissions,
            permissionTips: String
        ) {
            // PermissionRequester needs a FragmentActivity; any other context makes no request and
            // never calls the listener.
            if (context is FragmentActivity) {
                val requester = PermissionRequester.create(context)

                requester.setPermissionKeys(permission)
                // Without a branch, the default grantor is kept; with one, BranchGrantor decides
                // how the grant flow is presented.
                if (permissionBranch != null) {
                    val branch = if (permissionBranch is PermissionBranch) {
                        permissionBranch
                    } else {
                        // Any other non-null value, such as a string key, is turned into a branch
                        // through its toString form.
                        PermissionBranch.create(permissionBranch.toString())
                    }
                    requester.setGrantor(
                        BranchGrantor.of(
                            context,
                            branch
                        )
                    )
                }

                // The tips string is already resolved here, so the lambda only returns it when the
                // denial dialog is shown.
                requester.request(
                    self.permissionCallBack(context, arrayOf(permission), { permissionTips }, onRequestListener)
                )
            }
        }

        private fun handlePermissionResult(
            permission: String,
            self: SimpleCheckPermissions,
            onRequestListener: OnRequestListener,
            context: Context,
            permissionTips: String,
            dataList: ArrayList<HeXinCheckPermissions.PermissionEle>?
        ) {
            // A null list delivers nothing, and the listener stays stored and the interface
            // registered.
            if (dataList != null) {
                for (data in dataList) {
                    // Every entry for this permission is handled in turn, so a duplicated entry
                    // would call the listener twice.
                    if (data.permission == permission) {
                        if (data.granted) {
                            onRequestListener.onSuccess(false)
                            self.requestListener = null
                        } else if (!onRequestListener.onFailed(false)) {
                            self.requestListener = null
                            self.showPermissionDialog2(
                                context as Activity,
                                permissionTips,
                                false
                            )
                        }
                        // Unregisters the shared result interface once the matching entry is
                        // handled, so later results from other callers do not reach this closure.
                        HeXinCheckPermissions.clearResultInterface()
                    }
                }
            }
        }
    }

    /**
     * 请求读取手机状态的权限
     */
    fun requestReadPhoneState(
        context: Context,
        onRequestListener: OnRequestListener
    ) {
        // Uses the version with a title and content notice above the prompt, rather than
        // requestPhoneStateWithTip.
        requestPhoneStateWithTopNotice(
            context,
            onRequestListener
        )
    }

    /**
     * 读取手机状态弹框
     */
    private fun requestPhoneStateWithTip(
        context: Context,
        onRequestListener: OnRequestListener
    ) {
        requestSinglePermission(
            context,
            Manifest.permission.READ_PHONE_STATE,
            context.resources.getString(
                R.string.ifind_string_permission_tip_read_phone_state
            ),
            onRequestListener
        )
    }

    /**
     * 读取手机状态取顶弹框
     */
    private fun requestPhoneStateWithTopNotice(
        context: Context,
        onRequestListener: OnRequestListener
    ) {
        // Like doRequestPermission, a context that is not a FragmentActivity gets no request and
        // no callback.
        if (context is FragmentActivity) {
            val phoneStatePermission =
                Permission.builder(Manifest.permission.READ_PHONE_STATE)
                    .setTitle(R.string.ifind_strign_read_phone_state_permission_dialog_title_text)
                    .setContent(R.string.ifind_strign_read_phone_state_permission_dialog_content_text)
                    .build()
            PermissionRequester.create(context).setPermission(
                phoneStatePermission
            ).request(permissionCallBack(context, arrayOf(Manifest.permission.READ_PHONE_STATE), {
                // The tip string is loaded only when the settings dialog is about to appear.
                context.resources.getString(
                    R.string.ifind_string_permission_tip_read_phone_state
                )
            }, onRequestListener))
        }
    }


    /**
     * 请求录音权限
     */
    fun requestVoicePermission(
        context: Context,
        onRequestListener: OnRequestListener
    ) {
        requestRecordAudioPermission(
            context,
            context.resources.getString(
                R.string.ifind_string_permission_tip_voice
            ),
            onRequestListener
        )
    }


    /**
     * 请求录音权限
     */
    fun requestRecordAudioPermission(
        context: Context,
        tips: String,
        onRequestListener: OnRequestListener
    ) {
        Log.i(TAG, "SDK_INT:" + Build.VERSION.SDK_INT)
        // The range covers API 21 and 22 inclusive. For example, SDK 22 with a positive
        // MICheckPermission check uses the recording probe, while SDK 23 always goes through
        // requestPermission.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (MICheckPermission.isXiaomi()) {
                Log.i(TAG, "before check record audio")
                if (canRecordAudio(context)) {
                    Log.i(TAG, "onSuccess")
                    onRequestListener.onSuccess(true)
                    requestListener = null
                } else {
                    // A true return means the caller handles the failure, so requestListener is
                    // left as it is and no toast is shown.
                    if (onRequestListener.onFailed(true)) {
                        Log.i(TAG, "onFailed")
                        return
                    }
                    requestListener = null
                    Log.i(TAG, "to show permission dialog")
                    // Shows the tip as a toast for 4000 ms instead of the settings dialog.
                    ToastUtil.showTextToastOnMain(
                        context,
                        tips,
                        4000
                    )
                }
            } else {
                Log.i(TAG, "to request permission")
                requestPermission(
                    context,
                    Manifest.permission.RECORD_AUDIO,
                    PermissionBranch.RECORD_AUDIO,
                    tips,
                    onRequestListener
                )
            }
        } else {
            Log.i(TAG, "to request permission")
            requestPermission(
                context,
                Manifest.permission.RECORD_AUDIO,
                PermissionBranch.RECORD_AUDIO,
                tips,
                onRequestListener
            )
        }
    }

    /**
     * 请求读写权限
     */
    fun requestStoragePermission(
        context: Context,
        subPermission: Any,
        onRequestListener: OnRequestListener
    ) {
        // Matches the tip to the permission chosen by API level, for example the media tip on API
        // 33 and the storage tip on API 30.
        val permissionTip = if (storagePermission == Manifest.permission.READ_MEDIA_IMAGES) {
            context.resources.getString(R.string.ifind_string_permission_tip_media)
        } else {
            context.resources.getString(R.string.ifind_string_permission_tip_storage)
        }
        requestPermission(
            context,
            storagePermission,
            subPermission,
            permissionTip,
            onRequestListener
        )
    }

    /**
     * 请求文件管理权限 适用高版本(33及以上)
     */
    fun requestManageStoragePermission(
        context: Context,
        subPermission: Any,
        onRequestListener: OnRequestListener
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // When access is missing, the user is sent to the system screen for all-files access;
            // neither that path nor cancelling calls the listener.
            if (!Environment.isExternalStorageManager()) {
                CustomDialog.Builder(context) .setTitleRes(R.string.ifind_string_notification)
                    .setMessage(
                        context.resources.getString(R.string.ifind_string_permission_tip_manage_all_storage)
                    )
                    .setPositiveButtonRes(
                        R.string.empower
                    ) label@{ `di`: DialogInterface, i: Int ->
                        `di`.dismiss()
                        context.startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
                    }
                    .setNegativeButtonRes(
                        R.string.cancel
                    ) label@{ `di`: DialogInterface, i: Int -> `di`.dismiss() }
                    .create().show()
            } else {
                // Access is already held, so success is reported at once with isSync true.
                onRequestListener.onSuccess(true)
            }
        } else {
            // Below API 33, the plain storage permission for that level is requested instead.
            requestStoragePermission(context, subPermission, onRequestListener)
        }
    }

    /**
     * 请求通讯录权限
     */
    fun requestReadContactsPermissionWithTopNotice(context: Context, onRequestListener: OnRequestListener) {
        if (context is FragmentActivity) {
            val permission = Permission.builder(Manifest.permission.READ_CONTACTS).setTitle(R.string.ifind_string_read_contacts_permission_dialog_title_text).setContent(R.string.ifind_string_read_contacts_permission_dialog_content_text).build()
            // The closure reads the contact tip only if the denial dialog is needed; a
            // non-FragmentActivity context gets no callback.
            PermissionRequester.create(context).setPermission(permission).request(permissionCallBack(context, arrayOf(Manifest.permission.READ_CONTACTS), { context.resources.getString(R.string.contact_permission_tip) }, onRequestListener))
        }
    }

    /**
     * 请求读写日历权限
     */
    fun requestCalendarPermission(
        fragmentActivity: FragmentActivity,
        onRequestListener: OnRequestListener
    ) {
        // Both calendar permissions are requested together; success needs every one granted, and a
        // denial of either reports failure.
        PermissionRequester.create(fragmentActivity).setPermissionKeys(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        ).setGrantor(
            BranchGrantor.of(
                fragmentActivity,
                PermissionBranch.CALENDAR,
                PermissionBranch.CALENDAR
            )
        ).request(permissionCallBack(fragmentActivity, arrayOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        ), {
            fragmentActivity.getString(
                R.string.ifind_string_permission_tip_calendar
            )
        }, onRequestListener))
    }

    /**
     * 使用当前类提供的权限提示框弹出权限设置提示
     */
    fun requestSinglePermission(
        context: Context,
        permission: String,
        tips: String,
        onRequestListener: OnRequestListener
    ) {
        // The context is cast to Activity both here and in handlePermissionResult, so callers must
        // pass an Activity.
        Log.i(TAG, "requestCameraPermission()")
        // Stored so the immediate-success check below can use it; handlePermissionResult clears it
        // after delivering a result.
        requestListener = onRequestListener
        val self = this
        // Registered before the request starts, so the result closure already holds the
        // permission, context, tips and listener when results arrive.
        HeXinCheckPermissions.setResultInterface { dataList ->
            handlePermissionResult(
                permission,
                self,
                onRequestListener,
                context,
                tips,
                dataList
            )
        }
        // 已有权限时直接回调成功
        if (HeXinCheckPermissions.requestPermissions(context as Activity, arrayOf(permission))) {
            // Reads the field rather than the parameter, so a setRequestListener call made in
            // between would receive this success.
            requestListener?.onSuccess(true)
            requestListener = null
        }
    }

    /**
     * 设置requestListener
     */
    fun setRequestListener(onRequestListener: OnRequestListener) {
        // Replaces any listener still stored from an earlier requestSinglePermission call, which
        // then gets no immediate-success callback.
        requestListener = onRequestListener
    }
}
