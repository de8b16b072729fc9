/*
 * Runs a permission-gated location request and reports the outcome through OnLocationFinish.
 * locate() posts to GlobalHandler, and requestPermission then reaches startLocation, either
 * directly or through permissionCallback. startLocation arms an 8-second timeout, and when
 * timeoutTask runs it calls stopLocating and reports false to the listener. cancelLocation drops
 * the listener and the pending timeout, so no callback arrives afterwards.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.Manifest;
import android.content.Context;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.app.RuntimePermissionUtil;

public class SalesDepartmentlistLocation {

    /**
     * Milliseconds between startLocation and timeoutTask: a call at time t reports failure at t +
     * 8 s unless cancelLocation removes it first.
     */
    private static final long LOCATION_TIMEOUT = 8000;
    //定位结束
    public static final int LOCATION_FINISH = 161;


    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;

    /**
     * Starts as an empty string, so it is not null until a caller assigns it; this class never
     * writes it.
     */
    public String province = "";

    private Context context;

    public SalesDepartmentlistLocation(Context context) {
        this.context = context;
    }

    private OnLocationFinish listener;

    public interface OnLocationFinish {

        void onLocationFinish(boolean isSuccess);
    }

    /**
     * Reads listener when it runs, so a listener cleared by cancelLocation is not called.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            stopLocating();
            if (listener != null) {
                listener.onLocationFinish(false);
            }
        }
    };

    /**
     * Ignores isAllow and isNoprompt, so startLocation runs whatever the user chose in the prompt.
     */
    private PermissionRequestManager.OnPermissionRequestResultCallback permissionCallback = new PermissionRequestManager.OnPermissionRequestResultCallback() {
        @Override
        public void onPermissionRequestResult(boolean isAllow, boolean isNoprompt) {
            startLocation();
        }
    };

    /**
     * Posting defers the permission check and any prompt to GlobalHandler, after the current call
     * returns.
     */
    public void locate() {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                requestPermission(permissionCallback);
            }
        });
    }

    private void startLocation() {
        // Removing first keeps at most one timeout pending, so repeated locate() calls restart the
        // 8 s window instead of stacking failure callbacks.
        GlobalHandler.removeCallbacks(timeoutTask);
        prepareLocation();
        //超时未定位成功则视为失败
        GlobalHandler.postDelayed(timeoutTask, LOCATION_TIMEOUT);
    }

    private void prepareLocation() {
        //空实现
    }

    private void stopLocating() {
        //空实现
    }

    public void setOnLocationFinish(OnLocationFinish onLocationFinish) {
        listener = onLocationFinish;
    }


    public void cancelLocation() {
        listener = null;
        stopLocating();
        GlobalHandler.removeCallbacks(timeoutTask);
    }

    /**
     * 申请权限
     */
    private void requestPermission(PermissionRequestManager.OnPermissionRequestResultCallback permissionCallback) {
        String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // When the util reports no check is needed, location starts without looking at granted
        // permissions.
        if (!RuntimePermissionUtil.shouldCheckPermissions(TradeProxy.getCurrentActivity(), permissions)) {
            startLocation();
            return;
        }
        // Both permissions are checked, but only ACCESS_FINE_LOCATION is requested from the user;
        // the answer returns through permissionCallback.
        if (!RuntimePermissionUtil.hasAllPermissions(context, permissions)) {
            PermissionRequestManager.getInstance().requestPermission(TradeProxy.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                    , permissionCallback, "提示", context.getString(R.string.permission_kaihu_location), "不允许", "允许", null, null);
            return;
        } else {
            startLocation();
            return;
        }
    }


}
