/*
 * Scans QR codes with a ZXing camera view and sends each decoded text to ScanQRCodeHelper, or, if
 * the helper does not take it, to a frame-navigation action. onContentViewCreated binds the views
 * and builds a network listener. onForeground hides the bottom bar, asks for camera permission,
 * starts the camera and, when online, recognition, then registers the listener; onBackground
 * undoes each of these. While recognition runs, a Handler posts a focus tip at 5 seconds and a
 * not-found mask at 30 seconds, and stopSpotting cancels both. Network changes switch scanning on
 * or off through setScanning, and a bitmap picked from the album is decoded by the same view.
 */
package com.evtanix.android.component.qrcode

import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.app.framework.listener.NavigationViewVisibilityListener
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.net.NetWorkConnectListener
import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.istrategy.component.CameraHelper
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permission.requester.PermissionBranch
import com.evtanix.permissionlibrary.SimpleCheckPermissions

import java.io.IOException

class ScanForWebPage : AbstractPage(), View.OnClickListener, QRCodeView.Delegate {

    /**
     * Last brightness state the camera reported; used to skip repeated callbacks and to decide
     * whether the flashlight bar stays visible after the light is turned off.
     */
    private var isDark: Boolean = false

    /**
     * Flashlight bar texts, loaded in init and swapped whenever the light is toggled.
     */
    private lateinit var tipsOpen: String
    private lateinit var tipsClose: String

    private lateinit var zxingView: ZXingView
    private lateinit var ivFlashlight: ImageView
    private lateinit var tvFlashlight: TextView
    private lateinit var llFlashlight: LinearLayout
    private lateinit var ivBack: ImageView
    private lateinit var tvAlbum: TextView
    private lateinit var rlDialogMask: RelativeLayout
    private lateinit var netWorkConnectListener: NetWorkConnectListener

    /**是否在扫描中*/
    private var scanning: Boolean = true
    private var falshlightOn: Boolean = false
    /**
     * Set just before the album picker opens, so the onBackground that follows leaves the bottom
     * bar hidden; that onBackground resets it.
     */
    private var fromAlbum = false

    /**
     * Created in init with the no-argument constructor, so it posts to the looper of the thread
     * running init; it runs both tip runnables.
     */
    private lateinit var handler: Handler
    /**
     * Both runnables are kept so that scheduleTips and cancelTips can remove a pending post; a
     * runnable stays non-null after it has run until one of those clears it.
     */
    private var focusRunnable: Runnable? = null //5秒后提示对焦
    private var timeOutRunnable: Runnable? = null //超过30秒显示未发现二维码

    private lateinit var tvTips: TextView

    override fun onContentViewCreated(rootView: View) {
        init(rootView)
    }

    /**
     * Must run before any other member, because every lateinit field is assigned here;
     * BarcodeType.ONLY_QR_CODE limits decoding to QR codes.
     */
    fun init(rootView: View) {
        tipsOpen = resources.getString(R.string.ifind_scaning_tip_to_open_flashlight)
        tipsClose = resources.getString(R.string.ifind_scaning_tip_to_close_flashlight)
        zxingView = rootView.findViewById(R.id.zxingview)
        zxingView.setDelegate(this)
        zxingView.setType(BarcodeType.ONLY_QR_CODE, null)
        ivFlashlight = rootView.findViewById(R.id.iv_flashlight)
        tvFlashlight = rootView.findViewById(R.id.tv_flashlight)
        llFlashlight = rootView.findViewById(R.id.ll_flashlight)
        ivBack = rootView.findViewById(com.fennevex.R.id.iv_back)
        tvAlbum = rootView.findViewById(R.id.tv_album)
        rlDialogMask = rootView.findViewById(R.id.rl_dialog_mask)
        tvTips = rootView.findViewById(com.evtanix.form.R.id.tv_tips)

        // The flashlight bar starts hidden and is shown only once the camera reports darkness.
        ivFlashlight.isSelected = false
        llFlashlight.visibility = View.GONE
        llFlashlight.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        tvAlbum.setOnClickListener(this)

        // 网络状态为0时恢复扫描，否则提示网络不可用
        netWorkConnectListener = NetWorkConnectListener { type ->
            setScanning(type == 0)
        }

        handler = Handler()
    }

    /**
     * If the network check fails, scanning is switched off before permission is requested;
     * onSuccess checks the network again, so an offline page shows the camera preview behind the
     * network mask.
     */
    override fun onForeground(showType: Int) {
        Log.i(TAG, "onForeground")
        super.onForeground(showType)
        val tabWidget = UIFrameUtils.getBottomBar(context)
        tabWidget?.visibility = View.GONE
        if (!MiddlewareProxy.checkNetworkAndToast(context, false)) {
            setScanning(false)
        }
        val easyPermission = SimpleCheckPermissions.instance
        easyPermission.requestCameraPermission2(context, PermissionBranch.SCAN_CODE, object : SimpleCheckPermissions.OnRequestListener {
            // Once permission is granted, the camera is opened and then, when online, recognition
            // and the tip timers start.
            override fun onSuccess(isForceRequest: Boolean): Boolean {
                Log.i(TAG, "onComponentContainerForeground, camera onSuccess")
                zxingView.startCamera()
                if (MiddlewareProxy.checkNetworkAndToast(context, false)) {
                    startScanning()
                }
                return false
            }

            // Denied camera permission leaves the page through the middleware back action.
            override fun onFailed(isfail: Boolean): Boolean {
                Log.i(TAG, "onComponentContainerForeground, camera onFailed")
                MiddlewareProxy.performBackAction(context)
                return false
            }
        })
        // Registered on every foreground and removed on every background, so the two calls stay
        // paired.
        val netWorkStatusObservable = NetWorkStatusObservable.getInstance()
        netWorkStatusObservable.addConnectListener(netWorkConnectListener)
    }

    /**
     * The camera view is released when the page is removed; going to the background only stops
     * the camera.
     */
    override fun onRemove(isRemoveRequest: Boolean) {
        zxingView.onDestroy()
    }

    /**
     * The bottom bar comes back unless the album picker caused this background; recognition and
     * timers are stopped before the camera, and the network listener is dropped last.
     */
    override fun onBackground(showType: Int) {
        Log.i(TAG, "onBackground")
        super.onBackground(showType)
        if (!fromAlbum) {
            if (!NavigationViewVisibilityListener.isBottomBarHidden()) {
                val tabWidget = UIFrameUtils.getBottomBar(context)
                tabWidget?.visibility = View.VISIBLE
            }
        } else {
            fromAlbum = false
        }
        stopSpotting()
        zxingView.stopCamera()
        val netWorkStatusObservable = NetWorkStatusObservable.getInstance()
        netWorkStatusObservable.removeConnectListener(netWorkConnectListener)
    }

    /**
     * A null result shows the not-found mask. ScanQRCodeHelper gets the text first, and a true
     * return ends handling. Otherwise the raw text is wrapped in an EQParam on an
     * EQGotoFrameAction and executed against the hosting activity.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        Log.i(TAG, "result:$result")
        if (result == null) {
            showErrorTip(TYPE_NOT_FOUND)
            return
        }
        if (ScanQRCodeHelper.getInstance().handleResult(getContext(), result)) {
            return
        }

        val action: EQAction = EQGotoFrameAction(1, 11071)
        action.setParam(EQParam(224, result))
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    /**
     * Only real changes pass the first check. While the light is on (ivFlashlight selected), both
     * branches return early: if dark is reported, the bar is shown; if the user then turns the
     * light on and bright is reported, the bar stays visible with the close text.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        if (this.isDark == isDark) {
            return
        }
        Log.i(TAG, "isDark:" + isDark)

        this.isDark = isDark
        if (isDark) {
            if (ivFlashlight.isSelected) {
                return
            }

            ivFlashlight.isSelected = false
            tvFlashlight.text = tipsOpen
            llFlashlight.visibility = View.VISIBLE
        } else {
            if (ivFlashlight.isSelected) {
                return
            }

            ivFlashlight.isSelected = false
            tvFlashlight.text = tipsOpen
            llFlashlight.visibility = View.GONE
            turnOffFlashlight()
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        Log.i(TAG, "onScanQRCodeOpenCameraError")
    }

    /**
     * Each tap is reported under its own behaviour key before it is handled.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.fennevex.R.id.iv_back -> {
                MiddlewareProxy.reportBehavior("af_scan_back")
                MiddlewareProxy.performBackAction(context)
            }
            R.id.ll_flashlight -> {
                MiddlewareProxy.reportBehavior("af_scan_flashlight")
                // Turning the light off hides the bar only in bright conditions; in the dark it
                // stays so that the light can be turned on again.
                if (ivFlashlight.isSelected) {
                    ivFlashlight.isSelected = false
                    tvFlashlight.text = tipsOpen
                    turnOffFlashlight()
                    if (!isDark) {
                        llFlashlight.visibility = View.GONE
                    }
                } else {
                    ivFlashlight.isSelected = true
                    tvFlashlight.text = tipsClose
                    turnOnFlashlight()
                }
            }
            R.id.tv_album -> {
                MiddlewareProxy.reportBehavior("af_scan_album")
                // Set before the picker opens, because opening it sends the page through
                // onBackground.
                fromAlbum = true
                CameraHelper.startAlbumPicker(context, false, null) { uri ->
                    if (CameraHelper.getImageUri() != null) {
                        val imageUri: Uri = CameraHelper.getImageUri()
                        Log.i(TAG, "uri != null ,$imageUri")
                        try {
                            val bm = MediaStore.Images.Media.getBitmap(context.contentResolver, CameraHelper.getImageUri())
                            zxingView.decodeQRCode(
                                    bm
                            )
                            CameraHelper.cameraBackListener = null
                            CameraHelper.setImageUri(null)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            Log.e(TAG, "MediaStore.Images.Media.getBitmap error")
                            showErrorTip(TYPE_NOT_FOUND)
                        }

                    } else {
                        Log.i(TAG, "uri == null")
                    }
                }
            }
        }
    }

    /**
     * Records the state and applies it. With true, the mask is hidden, recognition and timers
     * restart, and the album button is fully white and clickable. With false, recognition stops,
     * the album text drops to alpha 0x32 (50 of 255, about 20% opacity) with no click listener,
     * and the network mask is shown.
     */
    private fun setScanning(scanning: Boolean) {
        this.scanning = scanning
        if (scanning) {
            rlDialogMask.visibility = View.GONE
            startScanning()
            tvAlbum.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff))
            tvAlbum.setOnClickListener(this)
        } else {
            stopSpotting()
            tvAlbum.setTextColor(Color.argb(0x32, 0xff, 0xff, 0xff))
            tvAlbum.setOnClickListener(null)
            showErrorTip(TYPE_NET_UNAVAILABLE)
        }
    }

    /**
     * Both types stop recognition first. The network mask gets no click handler, so only
     * setScanning(true) dismisses it. The not-found mask hides itself on tap and restarts
     * scanning. Any other value does nothing.
     */
    private fun showErrorTip(errorType: Int) {
        when (errorType) {
            TYPE_NET_UNAVAILABLE -> {
                stopSpotting()
                rlDialogMask.visibility = View.VISIBLE
                rlDialogMask.setOnClickListener(null)
                tvTips.text = resources.getString(R.string.ifind_scaning_tip_net_unavailable)
            }
            TYPE_NOT_FOUND -> {
                stopSpotting()
                rlDialogMask.visibility = View.VISIBLE
                rlDialogMask.setOnClickListener {
                    rlDialogMask.visibility = View.GONE
                    startScanning()
                }
                tvTips.text = resources.getString(R.string.ifind_scaning_tip_did_not_find)
            }
        }
    }

    /**
     * Each start reschedules the tips, so the 30-second timeout always counts from the latest
     * start.
     */
    private fun startScanning() {
        zxingView.startSpotAndShowRect() // 显示扫描框并开始识别
        scheduleTips()
    }

    /**
     * Pending posts are removed first so that repeated calls never stack. For example, calls at
     * t=0 and t=10s give the focus tip at 15s and the timeout at 40s. The scan box tip is reset to
     * the default text each time.
     */
    private fun scheduleTips() {
        if (focusRunnable != null) {
            handler.removeCallbacks(focusRunnable)
            focusRunnable = null
        }
        if (timeOutRunnable != null) {
            handler.removeCallbacks(timeOutRunnable)
            timeOutRunnable = null
        }

        val scanBoxView = zxingView.scanBoxView
        scanBoxView.tipText = resources.getString(R.string.ifind_scaning_tip_default)
        focusRunnable = Runnable {
            //提示对焦
            scanBoxView.tipText = resources.getString(R.string.ifind_scaning_tip_focus_and_wait)
        }
        timeOutRunnable = Runnable {
            //超过30秒，显示未识别到二维码
            showErrorTip(TYPE_NOT_FOUND)
        }
        handler.postDelayed(focusRunnable, 5000)
        handler.postDelayed(timeOutRunnable, 30000)
    }

    /**
     * Removes both posts the same way scheduleTips does, without reposting and without resetting
     * the tip text.
     */
    private fun cancelTips() {
        if (focusRunnable != null) {
            handler.removeCallbacks(focusRunnable)
            focusRunnable = null
        }
        if (timeOutRunnable != null) {
            handler.removeCallbacks(timeOutRunnable)
            timeOutRunnable = null
        }
    }

    /**
     * Stops recognition and the timers while the camera preview keeps running; the camera itself
     * is stopped only in onBackground.
     */
    private fun stopSpotting() {
        zxingView.stopSpot()
        cancelTips()
    }

    /**
     * Keeps falshlightOn in step with the view call; the click and brightness logic reads
     * ivFlashlight.isSelected instead.
     */
    private fun turnOnFlashlight() {
        zxingView.openFlashlight() // 打开闪光灯
        falshlightOn = true
    }

    private fun turnOffFlashlight() {
        zxingView.closeFlashlight() // 关闭闪光灯
        falshlightOn = false
    }

    /**
     * The system title bar is hidden; the layout provides its own back button, ivBack.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setTitleBarVisible(false)
        return titleBarStruct
    }

    /**
     * System back is reported under the same behaviour key as the on-screen back button.
     */
    override fun onInnerBack(): Boolean {
        MiddlewareProxy.reportBehavior("af_scan_back")
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_scan_for_web
    }

    /**
     * Error types select which mask showErrorTip shows.
     */
    companion object {
        private const val TAG = "ScanForWebPage"
        private const val TYPE_NET_UNAVAILABLE = 1
        private const val TYPE_NOT_FOUND = 2

    }
}
