/*
 * Drives a full-screen QR scanning page built from a ZXingView limited to QR codes, a flashlight
 * toggle, back and album buttons, and a tip mask. When the container comes to the foreground, the
 * page requests camera permission and starts the camera. It starts decoding and two tip timers
 * only while the network is up. Going to the background stops all of this and unregisters the
 * network listener. Network loss, the 30 second timeout and unreadable album pictures all lead to
 * showTipMask, which stops scanning and covers the view. Decoded text goes to ScanQRCodeHelper
 * first, then to a browser page, a Falcon jump or a result page.
 */
package com.evtanix.android.component.qrcode;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanBoxView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.app.framework.listener.NavigationViewVisibilityListener;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.net.NetWorkConnectListener;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

/**
 * 扫描正在扫描界面
 */
public class ScanScanningPage extends RelativeLayout implements Component, ComponentContainer, View.OnClickListener, QRCodeView.Delegate {
    /**
     * Read by the PatchProxy call at the top of each method; when that call reports isSupported,
     * the method returns at once, with the proxy's result where a value is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ScanPage";
    /**
     * Tip types understood by showTipMask; callers pass the literals 1 and 2.
     */
    private static final int TIP_TYPE_NET_UNAVAILABLE = 1;
    private static final int TIP_TYPE_NOT_FOUND = 2;
    private static final int DEFAULT_MIN = 20;
    private static final int DEFAULT_MAX = 100;
    /**
     * Flashlight button captions, loaded from resources in onFinishInflate; the open caption is
     * shown whenever the light is off.
     */
    private String openFlashlightTip = null;
    private String closeFlashlightTip = null;
    private ZXingView zxingView;
    private CustomDialog customDialog;
    private NetWorkConnectListener netWorkConnectListener;
    /**
     * Created in onFinishInflate. The two runnables below are kept so they can be removed before
     * being posted again or when scanning stops.
     */
    private Handler handler;
    private Runnable focusTipRunnable;
    private Runnable notFoundRunnable;
    /**
     * Last brightness the camera reported. Used to skip repeated notifications and to decide
     * whether the flashlight button stays visible after the light is switched off.
     */
    private boolean ambientDark = false;
    private boolean netAvailable = true;
    private ImageView flashlightIcon;
    private TextView flashlightText;
    private LinearLayout flashlightLayout;
    private ImageView backView;
    private TextView albumText;
    private RelativeLayout dialogMask;
    private TextView tipsText;
    private boolean flashlightOn = false;


    /**
     * Set when the album picker is launched, so the next container background, caused by the
     * picker covering the page, leaves the bottom bar hidden; that background call resets it.
     */
    private boolean albumOpened = false;

    public ScanScanningPage(Context context) {
        super(context);
    }

    public ScanScanningPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanScanningPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        openFlashlightTip = getResources().getString(R.string.ifind_scaning_tip_to_open_flashlight);
        closeFlashlightTip = getResources().getString(R.string.ifind_scaning_tip_to_close_flashlight);
        // setDelegate routes decode results and brightness changes back to this view's
        // QRCodeView.Delegate methods.
        zxingView = findViewById(R.id.zxingview);
        zxingView.setDelegate(this);
        // Restricts decoding to QR codes; the second argument, the decode hint map, is passed as
        // null.
        zxingView.setType(BarcodeType.ONLY_QR_CODE,null);
        flashlightIcon = findViewById(R.id.iv_flashlight);
        flashlightText = findViewById(R.id.tv_flashlight);
        flashlightLayout = findViewById(R.id.ll_flashlight);
        backView = findViewById(com.fennevex.R.id.iv_back);
        albumText = findViewById(R.id.tv_album);
        dialogMask = findViewById(R.id.rl_dialog_mask);
        tipsText = findViewById(com.evtanix.form.R.id.tv_tips);

        flashlightIcon.setSelected(false);
        // The flashlight button stays hidden until the camera reports a dark scene.
        flashlightLayout.setVisibility(GONE);
        flashlightLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        albumText.setOnClickListener(this);



        // Built here but registered with NetWorkStatusObservable only while the container is in
        // the foreground; a type of 0 counts as network available, any other type as unavailable.
        netWorkConnectListener = new NetWorkConnectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void notifyNetTypeChanged(int type) {
                if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 28941, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onNetAvailableChanged(type == 0);

            }
        };

        // The no-argument Handler binds to the inflating thread's looper, so the tip runnables run
        // on that thread.
        handler = new Handler();


    }

    /**
     * Switches between the scanning state and the network-unavailable state; also called directly
     * from onComponentContainerForeground when the first network check fails.
     */
    private void onNetAvailableChanged(boolean available) {
        if (PatchProxy.proxy(new Object[]{new Byte(available ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28924, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        netAvailable = available;
        // Coming back online hides whatever mask is showing, including a not-found one, and
        // restarts decoding and the tip timers.
        if (available) {
            dialogMask.setVisibility(GONE);
            startScan();
            albumText.setTextColor(Color.argb(255, 255, 255, 255));
            albumText.setOnClickListener(this);
        } else {
            stopScan();
            // Offline, the album entry is dimmed to alpha 50 of 255 and loses its click listener,
            // so no picture can be picked; the net mask shown next has no tap action, so only a
            // network change clears it.
            albumText.setTextColor(Color.argb(50, 255, 255, 255));
            albumText.setOnClickListener(null);
            showTipMask(1);
        }
    }


    private void openFlashlight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onClick and the brightness callback test the icon's selected state, not flashlightOn, to
        // decide whether the light is on.
        zxingView.openFlashlight();
        flashlightOn = true;
    }

    private void closeFlashlight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zxingView.closeFlashlight();
        flashlightOn = false;
    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28934, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only transitions are handled; a repeat of the current state is ignored.
        if (ambientDark == isDark) {
            return;
        }

        Log.i("ScanPage", "isDark:" + isDark);
        ambientDark = isDark;
        if (isDark) {//光线比较暗的时候
            // While the light is on (icon selected), only ambientDark is updated, and the button
            // is left as it is so the user can still switch the light off.
            if (flashlightIcon.isSelected()) {
                return;
            }
            flashlightIcon.setSelected(false);
            flashlightText.setText(openFlashlightTip);
            // In the dark, the button appears and offers to turn the light on.
            flashlightLayout.setVisibility(VISIBLE);

        } else {//光线比较亮时,白天的时候
            if (flashlightIcon.isSelected()) {
                return;
            }
            flashlightIcon.setSelected(false);
            flashlightText.setText(openFlashlightTip);
            // In bright light with the light already off, the button is hidden, and
            // closeFlashlight is still called so the torch is forced off.
            flashlightLayout.setVisibility(GONE);
            closeFlashlight();
        }


    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A camera open failure is only logged; the page stays as it is.
        Log.i(TAG, "onScanQRCodeOpenCameraError");
    }

    @Override
    public void onScanQRCodeSuccess(final String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 28933, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.e(TAG, "result:" + result);
        // A null result shows the not-found mask, which also stops scanning.
        if (result == null) {
            showTipMask(2);
            return;
        }
        // ScanQRCodeHelper gets the first chance; when it returns true it has taken the result and
        // nothing else runs.
        if (ScanQRCodeHelper.getInstance().handleResult(getContext(), result)) {
            return;
        }

        // Allowed domains open in the in-app browser, but only once the session auth request calls
        // back.
        if (MiddlewareProxy.isDomainAllowed(result)){

            HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void authRet(boolean bRet, Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 28946, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The browser action replaces the current page and passes 7401, the route id
                    // declared on ScanScanningPageFragment, as the page to remove.
                    EQGotoFrameAction qrcodePage = new EQGotoFrameAction(1, 2804);
                    CommonBrowserEnity commonBrowserEnity = CommonBrowserLayout.createCommonBrowserEnity("", result);
                    qrcodePage.setReplaceOld(true);
                    commonBrowserEnity.supportThsMobileComment = true;
                    EQGotoParam gotoParam = new EQGotoParam(19, commonBrowserEnity);
                    qrcodePage.setParam(gotoParam);
                    qrcodePage.setNeedRemovePage(7401);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), qrcodePage);
                }

            });
        }else if(FalconJumpClient.isFalconLaunchUrl(result)){
            FalconJumpClient.getInstance().jumpToFalcon(getContext(),result);
        }else {
            // Any other text is passed raw to frame 7402 under parameter type 224, again naming
            // 7401 for removal.
            EQGotoFrameAction qrcodePage = new EQGotoFrameAction(1, 7402);
            qrcodePage.setParam(new EQParam(224,result));
            qrcodePage.setNeedRemovePage(7401);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), qrcodePage);
        }


    }


    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28940, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Records the back event and returns false, so the back press is not consumed here.
        MiddlewareProxy.reportBehavior("af_scan_back");
        return false;
    }


    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28932, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();

        if (id == R.id.ll_flashlight) {
            MiddlewareProxy.reportBehavior("af_scan_flashlight");
            // The icon's selected state acts as the on/off flag for this toggle.
            if (flashlightIcon.isSelected()) {
                flashlightIcon.setSelected(false);
                flashlightText.setText(openFlashlightTip);
                closeFlashlight();
                // After the light is switched off, the button stays only while the scene is dark;
                // in bright light it hides, matching what the brightness callback does.
                if (!ambientDark) {
                    flashlightLayout.setVisibility(GONE);
                }

            } else {

                flashlightIcon.setSelected(true);
                flashlightText.setText(closeFlashlightTip);
                openFlashlight();

            }
        } else if (id == com.fennevex.R.id.iv_back) {
            // The on-screen back arrow reports the same behaviour key as onInnerBack and then asks
            // the middleware to go back.
            MiddlewareProxy.reportBehavior("af_scan_back");
            MiddlewareProxy.performBackAction(getContext());

        } else if (id == R.id.tv_album) {

            MiddlewareProxy.reportBehavior("af_scan_album");
            //相册扫描二维码

            albumOpened = true;
            // albumOpened is set before the picker opens because the picker sends this page to the
            // background. The callback ignores picPath and reads the picked image's Uri from
            // CameraHelper's static state.
            CameraHelper.startAlbumPicker(getContext(), false, null, new CameraHelperListener.OnCameraBackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCameraBack(String picPath) {
                    if (PatchProxy.proxy(new Object[]{picPath}, this, changeQuickRedirect, false, 28945, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null Uri only logs; no mask is shown and scanning state is untouched.
                    if (CameraHelper.getImageUri() != null) {
                        Log.i(TAG, "uri != null ," + CameraHelper.getImageUri().toString());
                        try {
                            // The bitmap goes to zxingView.decodeQRCode, whose result comes back
                            // through onScanQRCodeSuccess just like a camera scan.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), CameraHelper.getImageUri());
                            zxingView.decodeQRCode(bitmap);
                            // CameraHelper's stored path and Uri are cleared after the decode, so
                            // a later callback cannot decode the same picture again.
                            CameraHelper.setPicPath(null);
                            CameraHelper.setImageUri(null);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e(TAG, "MediaStore.Images.Media.getBitmap error");
                            // An image that cannot be read shows the not-found mask.
                            showTipMask(2);
                        }
                    } else {
                        Log.i(TAG, "uri == null");
                    }
                }
            });

        }
    }


    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tears down the ZXingView once the component is removed.
        zxingView.onDestroy();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28939, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The container's title bar is hidden; backView provides the way back.
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "onComponentContainerForeground");
        // The bottom tab bar is hidden while scanning; onComponentContainerBackground restores it.
        UIFrameUtils.getBottomBar(getContext()).setVisibility(View.GONE);

        // Entering with no network goes straight to the unavailable state and its mask, before the
        // permission request.
        boolean allowedInputConnect = MiddlewareProxy.checkNetworkAndToast(getContext(), false);
        if (!allowedInputConnect) {//没有网络的情况下进入页面提示没有网络
            onNetAvailableChanged(false);
        }
        //离开它界面 再进来如果没有权限则finish页面

        SimpleCheckPermissions.Companion.getInstance().requestCameraPermission2(getContext(), PermissionBranch.SCAN_CODE, new SimpleCheckPermissions.OnRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onFailed(boolean isSync) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28948, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                Log.i(TAG, "onComponentContainerForeground, camera onFailed");
                // Without camera permission, the page performs a back action instead of scanning.
                MiddlewareProxy.performBackAction(getContext());
                return false;
            }

            @Override
            public boolean onSuccess(boolean isSync) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28947, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                Log.i(TAG, "onComponentContainerForeground, camera onSuccess");
                // The camera is started only after permission is granted. Scanning and the tip
                // timers start right after when the network is available.
                zxingView.startCamera();
                // The network is checked again because it may have dropped while the permission
                // request was pending; offline, the camera runs but nothing is decoded.
                if (MiddlewareProxy.checkNetworkAndToast(getContext(), false)) {
                    startScan();
                }
                return false;
            }
        });


        // Added here and removed in onComponentContainerBackground, so network callbacks arrive
        // only while the page is in front.
        NetWorkStatusObservable.getInstance().addConnectListener(netWorkConnectListener);

    }


    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "onComponentContainerBackground");

        // A background caused by the album picker leaves the bottom bar hidden and only clears the
        // flag; otherwise the bar is restored unless the navigation view keeps it hidden.
        if (!albumOpened) {//点击相册不需要 显示底部tab栏
            if (!NavigationViewVisibilityListener.isBottomBarHidden()) {
                UIFrameUtils.getBottomBar(getContext()).setVisibility(View.VISIBLE);
            }

        } else {
            albumOpened = false;
        }
        // Decoding, the tip timers and the camera all stop while the page is hidden; foreground
        // restarts them after the permission check.
        stopScan();
        zxingView.stopCamera();
        NetWorkStatusObservable.getInstance().removeConnectListener(netWorkConnectListener);
    }


    private void cancelTipTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes any pending focus and not-found runnables and nulls the fields, so neither fires
        // after scanning stops.
        if (this.focusTipRunnable != null) {
            handler.removeCallbacks(this.focusTipRunnable);
            this.focusTipRunnable = null;
        }
        if (this.notFoundRunnable != null) {
            handler.removeCallbacks(this.notFoundRunnable);
            this.notFoundRunnable = null;
        }

    }

    private void stopScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stopSpot halts decoding but leaves the camera preview open; the camera itself is stopped
        // only in onComponentContainerBackground.
        zxingView.stopSpot();
        cancelTipTimers();
    }

    private void startScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // startSpotAndShowRect starts decoding and shows the scan box; every start also restarts
        // the tip timers from zero.
        zxingView.startSpotAndShowRect();
        startTipTimers();
    }

    private void startTipTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pending runnables are removed first, so repeated starts, such as dismissing the
        // not-found mask or the network returning, never stack two sets of timers.
        if (this.focusTipRunnable != null) {
            handler.removeCallbacks(this.focusTipRunnable);
            this.focusTipRunnable = null;
        }
        if (this.notFoundRunnable != null) {
            handler.removeCallbacks(this.notFoundRunnable);
            this.notFoundRunnable = null;
        }

        final ScanBoxView scanBoxView = zxingView.getScanBoxView();
        // The tip text resets to the default on every start.
        scanBoxView.setTipText(getResources().getString(R.string.ifind_scaning_tip_default));

        this.focusTipRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28943, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                scanBoxView.setTipText(getResources().getString(R.string.ifind_scaning_tip_focus_and_wait));
            }
        };
        this.notFoundRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28944, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showTipMask(2);
            }
        };
        // Example: a start at t=0 shows the focus tip at 5 s and, with no stop in between, the
        // not-found mask at 30 s; any stopScan before then cancels both.
        handler.postDelayed(this.focusTipRunnable, 5000L);
        handler.postDelayed(this.notFoundRunnable, 30000L);

    }

    private void showTipMask(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 28925, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Type 2 (not found) stops scanning and shows a mask the user can tap to scan again; type
        // 1 (network unavailable) is handled at the bottom; any other type does nothing.
        if (type != 1) {
            if (type == 2) {
                stopScan();
                dialogMask.setVisibility(View.VISIBLE);
                dialogMask.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28942, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Tapping hides the mask and restarts decoding with fresh tip timers.
                        dialogMask.setVisibility(GONE);
                        startScan();
                    }
                });
                tipsText.setText(getResources().getString(R.string.ifind_scaning_tip_did_not_find));
                return;
            }
            return;
        }
        stopScan();
        dialogMask.setVisibility(View.VISIBLE);
        // Clearing the tap listener left by a not-found mask keeps a tap from resuming scanning
        // while offline.
        dialogMask.setOnClickListener(null);
        tipsText.setText(getResources().getString(R.string.ifind_scaning_tip_net_unavailable));
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override

    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }


}
